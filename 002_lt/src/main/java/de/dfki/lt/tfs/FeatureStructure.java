package de.dfki.lt.tfs;

import java.util.ArrayList;
import java.util.IdentityHashMap;

/**
 * A typed feature structure node: a type number of its {@link AbstractGrammar} and a list of arcs
 * ({@link FeatureValuePair}), at most one per feature. Nodes may be shared and cycles are
 * allowed. Unification is pending until {@link #invalidateEffects()} (see {@link FSBag}).
 */
public class FeatureStructure extends FSBag {

    /**
     * the grammar that numbers the types and features
     */
    protected AbstractGrammar grammar;

    /**
     * the type number; 0 is the top type
     */
    int type;

    /**
     * Leaves grammar null, so everything that maps names or numbers fails until a grammar is set.
     */
    public FeatureStructure() {
    }

    public FeatureStructure(AbstractGrammar grammar) {
        this.grammar = grammar;
    }

    public FeatureStructure(String typeName, AbstractGrammar grammar) {
        this(grammar.mapTypeToNumber(typeName), grammar);
    }

    public FeatureStructure(int type, AbstractGrammar grammar) {
        this.type = type;
        this.grammar = grammar;
    }

    public int getGeneration() {
        return generation;
    }

    public AbstractGrammar getGrammar() {
        return grammar;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return grammar.getTypeFromNumber(type);
    }

    /**
     * @return the type of the node this one stands for now, or -1 if that is a set
     */
    public int getTypeAndDeref() {
        FSBag bag = derefFS();
        // -1 stands for a set, which has no type.
        return bag instanceof FeatureStructure ? ((FeatureStructure) bag).type : -1;
    }

    public String getTypeNameAndDeref() {
        return grammar.getTypeFromNumber(getTypeAndDeref());
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setType(String typeName) {
        this.type = grammar.mapTypeToNumber(typeName);
    }

    public void setType(String typeName, ShUG grammar) {
        // The grammar is replaced first, so the name is numbered by the new grammar.
        this.grammar = grammar;
        setType(typeName);
    }

    /**
     * Adds the arc itself (not a copy); it replaces an arc with the same feature.
     */
    public void addFeatureValuePair(FeatureValuePair fvp) {
        for (int i = 0; i < elements.size(); i++) {
            if (((FeatureValuePair) elements.get(i)).getFeature() == fvp.getFeature()) {
                // The new arc takes the old one's position.
                elements.set(i, fvp);
                return;
            }
        }
        elements.add(fvp);
    }

    public void addFeatureValuePair(String feature, FeatureStructure value) {
        addFeatureValuePair(new FeatureValuePair(grammar.mapFeatureToNumber(feature), value));
    }

    public void addFeatureValuePair(short feature, FSBag value) {
        addFeatureValuePair(new FeatureValuePair(feature, value));
    }

    /**
     * @return the arcs of the node this one stands for now
     */
    public ArrayList getFeatureValueList() {
        // The live list, not a copy: changes to it change the node.
        return derefFS().elements;
    }

    /**
     * @return the arc of this node with the feature, or null
     */
    FeatureValuePair getArc(short feature) {
        // Does not dereference; callers pass the node that is current. build does so by
        // dereferencing first.
        for (int i = 0; i < elements.size(); i++) {
            FeatureValuePair fvp = (FeatureValuePair) elements.get(i);
            if (fvp.getFeature() == feature)
                return fvp;
        }
        return null;
    }

    /**
     * @return the value at the feature, or null if there is none
     */
    public FSBag getFeatureValueBag(short feature) {
        FSBag bag = derefFS();
        FeatureValuePair fvp = bag instanceof FeatureStructure ? ((FeatureStructure) bag).getArc(feature) : null;
        // The value is dereferenced, so the caller gets the node it now stands for.
        return fvp == null ? null : fvp.getValue().derefFS();
    }

    /**
     * @return the value at the feature, or null if there is none or it is a set
     */
    public FeatureStructure getFeatureValue(short feature) {
        FSBag bag = getFeatureValueBag(feature);
        return bag instanceof FeatureStructure ? (FeatureStructure) bag : null;
    }

    /**
     * @param path feature names separated by '|', e.g. "IN|FIRST"
     * @return the value at the path, or null if there is none or it is a set
     */
    public FeatureStructure getPathValue(String path) {
        FSBag bag = getPathValueBag(path);
        return bag instanceof FeatureStructure ? (FeatureStructure) bag : null;
    }

    public FeatureStructure getPathValue(short[] path) {
        FeatureStructure fs = this;
        // Stops at a missing feature or a set, giving null. An empty path returns this node
        // itself, not dereferenced, unlike the String form.
        for (int i = 0; i < path.length && fs != null; i++)
            fs = fs.getFeatureValue(path[i]);
        return fs;
    }

    /**
     * @return a disjunction holding the value (a feature structure or a set) at the path, or null
     */
    public Disjunction getPathValueDisjunction(String path) {
        FSBag bag = getPathValueBag(path);
        if (bag == null)
            return null;
        Disjunction disj = new Disjunction();
        disj.addElement(bag);
        return disj;
    }

    private FSBag getPathValueBag(String path) {
        FSBag bag = derefFS();
        // An empty path gives the current node itself.
        if (path.length() == 0)
            return bag;
        String[] features = path.split("\\|");
        for (int i = 0; i < features.length; i++) {
            short feature = grammar.getNumberFromFeature(features[i]);
            // An unknown feature name, or a set met on the way, ends the path with null.
            if (feature == -1 || !(bag instanceof FeatureStructure))
                return null;
            bag = ((FeatureStructure) bag).getFeatureValueBag(feature);
            if (bag == null)
                return null;
        }
        return bag;
    }

    /**
     * @return an iterator over the FIRST values of the FIRST/REST list this node starts
     */
    public FSListIterator fsListIterator() {
        return new FSListIterator(this);
    }

    /**
     * Unifies this structure with the other one; the effects are pending (see {@link FSBag}).
     *
     * @return the unified node, or null if the structures do not unify (this unification then
     *         leaves no effects, and the clashing types are those of {@link ShUG#FAILURE})
     */
    public FSBag unifyFS(FeatureStructure other) {
        // The mark makes a failure revert everything this unification did; on success its effects
        // stay pending.
        int mark = mark();
        try {
            return unify(this, other);
        }
        catch (UnificationFailureException e) {
            undo(mark);
            return null;
        }
    }

    /**
     * Tests unifiability; other pending effects stay.
     */
    public boolean unifiableFsFast(FeatureStructure other) {
        int mark = mark();
        try {
            unify(this, other);
            return true;
        }
        catch (UnificationFailureException e) {
            return false;
        }
        finally {
            // Undoes a successful unification too, so the test leaves no trace.
            undo(mark);
        }
    }

    /**
     * Tests unifiability on copies of both structures; with fill set, the result must also meet
     * the constraints of its types. Other pending effects stay.
     */
    public boolean unifiableFsSlow(FeatureStructure other, boolean fill) {
        int mark = mark();
        try {
            // Works on copies, so fillFS runs on new nodes rather than on this and other.
            FSBag result = unify((FSBag) copyFS(), (FSBag) other.copyFS());
            return !fill || grammar.fillFS(result) != null;
        }
        catch (UnificationFailureException e) {
            return false;
        }
        finally {
            undo(mark);
        }
    }

    /**
     * @return true if this structure is at least as general as the other one
     */
    public boolean subsumesFS(FeatureStructure other) {
        // Each call starts with a new, empty identity map.
        return subsumes(this, other, new IdentityHashMap());
    }

    /**
     * Copies the structure; there are no pending effects when the callers use it, so this is
     * {@link #copyFS()}.
     */
    public FS cloneFS() {
        return copyFS();
    }

    public void normalizeFS() {
        int mark = mark();
        // A failed fill reverts everything since the mark; a successful one is kept through
        // commit.
        if (grammar.fillFS(derefFS()) == null)
            undo(mark);
        else
            commit(mark);
    }
}
