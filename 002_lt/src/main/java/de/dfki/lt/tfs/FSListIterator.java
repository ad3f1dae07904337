package de.dfki.lt.tfs;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the FIRST values of a FIRST/REST list, up to the first node without FIRST (the
 * end of the list, e.g. <code>*null*</code>).
 */
public class FSListIterator implements Iterator {

    private FeatureStructure rest;
    private final short first;
    private final short restFeature;

    FSListIterator(FeatureStructure list) {
        rest = list;
        first = list.getGrammar().getNumberFromFeature("FIRST");
        restFeature = list.getGrammar().getNumberFromFeature("REST");
    }

    public boolean hasNext() {
        // A grammar without a FIRST feature gives -1 here, and the list then counts as empty.
        return rest != null && first != -1 && rest.getFeatureValueBag(first) != null;
    }

    public Object next() {
        if (!hasNext())
            throw new NoSuchElementException();
        Object value = rest.getFeatureValueBag(first);
        // A missing REST, or a set there, leaves rest null, which ends the iteration after this
        // value.
        rest = rest.getFeatureValue(restFeature);
        return value;
    }
}
