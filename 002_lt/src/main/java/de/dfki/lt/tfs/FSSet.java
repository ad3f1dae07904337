package de.dfki.lt.tfs;

import java.util.ArrayList;

/**
 * A set value (<code>&lt;SET&gt;</code>): a list of feature structures or sets. A set unifies with
 * a set, giving the union of both, and with an untyped node without arcs.
 */
public class FSSet extends FSBag {

    public ArrayList getElements() {
        return elements;
    }

    /**
     * Each element is normalized as the node it now stands for, not the set itself.
     */
    public void normalizeFS() {
        for (int i = 0; i < elements.size(); i++)
            ((FSBag) elements.get(i)).derefFS().normalizeFS();
    }
}
