package de.dfki.lt.tfs;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;

/**
 * A node of a feature structure graph: a {@link FeatureStructure} or an {@link FSSet}.
 * <p>
 * Unification is destructive but pending: it changes the nodes in place (type, added arcs or
 * elements, and a forward pointer from a merged node to the node it was merged into), so its
 * effects show through every structure that shares the touched nodes. The state of each node is
 * saved on one global trail before its first change, and {@link #invalidateEffects()}, called on
 * any node, restores all of them. Tests of unifiability and subsumption undo only their own
 * changes, so other pending effects stay.
 */
public abstract class FSBag implements FS {

    /**
     * the arcs ({@link FeatureValuePair}) of a feature structure, or the elements (FSBag) of a set
     */
    protected ArrayList elements = new ArrayList();

    /**
     * the trail segment in which the state of this node was last saved; a node is saved again in
     * each new segment
     */
    protected int generation;

    /**
     * the node this one was merged into by a pending unification, or null
     */
    FSBag forward;

    /**
     * the saved states of the changed nodes, in the order of their changes
     */
    private static final ArrayList trail = new ArrayList();

    /**
     * Starts at 1 while new nodes have generation 0, so every node is saved on its first change.
     */
    private static int currentGeneration = 1;

    /**
     * @return the node this one stands for now, following the forward pointers
     */
    public FSBag derefFS() {
        FSBag bag = this;
        while (bag.forward != null)
            bag = bag.forward;
        return bag;
    }

    public ArrayList getElementList() {
        return elements;
    }

    /**
     * Undoes all pending effects of unifications, in every structure.
     */
    public void invalidateEffects() {
        // Undoes from position 0, so every uncommitted change in every structure goes; committed
        // changes are off the trail and stay. The new generation makes changed nodes save again.
        undo(0);
        currentGeneration++;
    }

    /**
     * @return true if both structures subsume each other; no effects are left
     */
    public boolean equivalentFS(FSBag other) {
        // subsumes only reads nodes; each direction gets its own map.
        return subsumes(this, other, new IdentityHashMap()) && subsumes(other, this, new IdentityHashMap());
    }

    /**
     * Unifies every node with the constraints of its type (see {@link AbstractGrammar#fillFS}); the
     * result stays when later effects are invalidated. A failure leaves the structure as it was.
     */
    public abstract void normalizeFS();

    /**
     * Drops, recursively, the arcs whose value is an untyped node without arcs.
     */
    public void simplifyFS() {
        // The identity map visits every node once, shared or cyclic.
        simplify(this, new IdentityHashMap());
    }

    public FS copyFS() {
        // A node reached twice gets one copy, so reentrancies survive.
        return copy(this, new IdentityHashMap());
    }

    public void xmlFS(StringBuffer sb) {
        FSPrinter printer = new FSPrinter(sb);
        // Counting comes first so shared nodes are numbered before they are written.
        printer.count(this);
        printer.xml(this);
    }

    /**
     * @return the readable form: the type name first, then one line per arc, shared nodes marked
     *         #n
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        FSPrinter printer = new FSPrinter(sb);
        printer.count(this);
        printer.avm(this, 0);
        return sb.toString();
    }

    // -----------------------------------------------
    // THE TRAIL OF PENDING EFFECTS
    // -----------------------------------------------

    /**
     * Saves the state of this node before it is changed, once per trail segment.
     */
    void touch() {
        // Once per segment is enough: restoring goes back to the first saved state of the segment.
        if (generation != currentGeneration) {
            trail.add(new SavedState(this));
            generation = currentGeneration;
        }
    }

    /**
     * Starts a new trail segment.
     *
     * @return the position to undo or commit to
     */
    static int mark() {
        // Nodes already saved earlier are saved again after this mark, so undo(mark) can restore
        // them.
        currentGeneration++;
        return trail.size();
    }

    /**
     * Restores the nodes changed since the mark, latest first.
     */
    static void undo(int mark) {
        // Latest first, so a node saved in several segments ends in its oldest restored state.
        for (int i = trail.size() - 1; i >= mark; i--)
            ((SavedState) trail.remove(i)).restore();
    }

    /**
     * @return true if some node was changed since the mark
     */
    static boolean changedSince(int mark) {
        return trail.size() > mark;
    }

    /**
     * Keeps the changes made since the mark: they can no longer be undone.
     */
    static void commit(int mark) {
        // Only the entries from the mark on are dropped; earlier ones can still be undone. The new
        // generation makes later changes save afresh.
        trail.subList(mark, trail.size()).clear();
        currentGeneration++;
    }

    private static final class SavedState {
        private final FSBag node;
        private final int type;
        private final int size;
        private final FSBag forward;
        private final int generation;

        SavedState(FSBag node) {
            this.node = node;
            // Sets have no type; 0 is stored and never restored for them.
            this.type = node instanceof FeatureStructure ? ((FeatureStructure) node).type : 0;
            this.size = node.elements.size();
            this.forward = node.forward;
            // The generation is restored too, so a node changed again after an undo is saved
            // again.
            this.generation = node.generation;
        }

        void restore() {
            if (node instanceof FeatureStructure)
                ((FeatureStructure) node).type = type;
            // unification only appends arcs and elements
            while (node.elements.size() > size)
                node.elements.remove(node.elements.size() - 1);
            node.forward = forward;
            node.generation = generation;
        }
    }

    // -----------------------------------------------
    // GRAPH OPERATIONS
    // -----------------------------------------------

    /**
     * Unifies two nodes in place: the second one (after dereferencing) is forwarded to the first
     * one, which gets the unified type and the arcs it lacks. A set unifies with a set (giving the
     * union of their elements) or with an untyped node without arcs. The clashing types of a
     * failure are recorded in {@link ShUG#FAILURE}; the changes made up to the failure stay.
     */
    static FSBag unify(FSBag a, FSBag b) throws UnificationFailureException {
        a = a.derefFS();
        b = b.derefFS();
        // Stops the recursion on shared and cyclic nodes once they are merged.
        if (a == b)
            return a;
        if (a instanceof FeatureStructure && b instanceof FeatureStructure) {
            FeatureStructure fa = (FeatureStructure) a;
            FeatureStructure fb = (FeatureStructure) b;
            // At least one node must carry a grammar.
            AbstractGrammar grammar = fa.grammar != null ? fa.grammar : fb.grammar;
            int type = grammar.unifyTypes(fa.type, fb.type);
            // The failure is thrown before either node of this pair is touched.
            if (type == -1)
                throw failure(fa.type, fb.type);
            // Both nodes are saved before forward, type or arcs change.
            fa.touch();
            fb.touch();
            // Forwarded before the arcs are unified, so a cycle back to fb dereferences to fa and
            // stops.
            fb.forward = fa;
            fa.type = type;
            // fb's arcs are added to fa as they are, not copied.
            for (int i = 0, n = fb.elements.size(); i < n; i++) {
                FeatureValuePair arc = (FeatureValuePair) fb.elements.get(i);
                FeatureValuePair own = fa.getArc(arc.getFeature());
                if (own == null)
                    fa.elements.add(arc);
                else
                    unify(own.getValue(), arc.getValue());
            }
            return fa;
        }
        if (a instanceof FSSet && b instanceof FSSet) {
            a.touch();
            b.touch();
            b.forward = a;
            for (int i = 0, n = b.elements.size(); i < n; i++)
                if (!a.elements.contains(b.elements.get(i)))
                    a.elements.add(b.elements.get(i));
            return a;
        }
        // Here exactly one side is a set.
        FSBag set = a instanceof FSSet ? a : b;
        FeatureStructure fs = (FeatureStructure) (set == a ? b : a);
        // Only an untyped node without arcs can become a set; -1 stands for the set's side.
        if (fs.type != 0 || !fs.elements.isEmpty())
            throw failure(fs.type, -1);
        fs.touch();
        fs.forward = set;
        return set;
    }

    static UnificationFailureException failure(int type1, int type2) {
        // FAILURE is one shared instance; the next failure overwrites these types.
        ShUG.FAILURE.setTypes(type1, type2);
        return ShUG.FAILURE;
    }

    /**
     * Tests whether a subsumes b: b has every arc of a with a value a's value subsumes, types
     * included, and nodes shared in a are shared in b. An untyped node without arcs subsumes
     * anything; sets are compared element by element.
     *
     * @param map the nodes of a already met, to the nodes of b they met
     */
    static boolean subsumes(FSBag a, FSBag b, IdentityHashMap map) {
        a = a.derefFS();
        b = b.derefFS();
        Object seen = map.get(a);
        // A node of a met again must meet the same node of b, or a's sharing is missing in b.
        if (seen != null)
            return seen == b;
        // Recorded before the recursion, so cycles end.
        map.put(a, b);
        if (a instanceof FeatureStructure) {
            FeatureStructure fa = (FeatureStructure) a;
            // Subsumes anything, sets included.
            if (fa.type == 0 && fa.elements.isEmpty())
                return true;
            if (!(b instanceof FeatureStructure))
                return false;
            FeatureStructure fb = (FeatureStructure) b;
            AbstractGrammar grammar = fa.grammar != null ? fa.grammar : fb.grammar;
            if (!grammar.subsumesType(fa.type, fb.type))
                return false;
            for (int i = 0; i < fa.elements.size(); i++) {
                FeatureValuePair arc = (FeatureValuePair) fa.elements.get(i);
                FeatureValuePair other = fb.getArc(arc.getFeature());
                if (other == null || !subsumes(arc.getValue(), other.getValue(), map))
                    return false;
            }
            return true;
        }
        // Sets are compared by position, so element order matters.
        if (!(b instanceof FSSet) || a.elements.size() != b.elements.size())
            return false;
        for (int i = 0; i < a.elements.size(); i++)
            if (!subsumes((FSBag) a.elements.get(i), (FSBag) b.elements.get(i), map))
                return false;
        return true;
    }

    /**
     * Copies the current view of a node and all nodes below it.
     *
     * @param copies the nodes already copied, to their copies
     */
    static FSBag copy(FSBag bag, IdentityHashMap copies) {
        bag = bag.derefFS();
        FSBag copy = (FSBag) copies.get(bag);
        if (copy != null)
            return copy;
        if (bag instanceof FeatureStructure) {
            FeatureStructure fs = (FeatureStructure) bag;
            // The copy takes the current type and arcs without forward pointers, so undoing later
            // effects doesn't touch it.
            copy = new FeatureStructure(fs.type, fs.grammar);
            // Recorded before the arcs are copied, so cycles end and shared nodes stay shared.
            copies.put(bag, copy);
            for (int i = 0; i < fs.elements.size(); i++) {
                FeatureValuePair arc = (FeatureValuePair) fs.elements.get(i);
                copy.elements.add(new FeatureValuePair(arc.getFeature(), copy(arc.getValue(), copies)));
            }
        }
        else {
            copy = new FSSet();
            copies.put(bag, copy);
            for (int i = 0; i < bag.elements.size(); i++)
                copy.elements.add(copy((FSBag) bag.elements.get(i), copies));
        }
        return copy;
    }

    private static void simplify(FSBag bag, IdentityHashMap done) {
        bag = bag.derefFS();
        // A non-null previous value means the node was already visited.
        if (done.put(bag, bag) != null)
            return;
        for (Iterator it = bag.elements.iterator(); it.hasNext();) {
            Object element = it.next();
            // Set elements are all kept; only their contents are simplified.
            if (bag instanceof FSSet) {
                simplify((FSBag) element, done);
                continue;
            }
            FSBag value = ((FeatureValuePair) element).getValue().derefFS();
            // The child is simplified first. If all of an untyped child's arcs are dropped, the
            // arc to it is dropped too.
            simplify(value, done);
            if (value instanceof FeatureStructure && ((FeatureStructure) value).type == 0
                    && value.elements.isEmpty())
                it.remove();
        }
    }
}
