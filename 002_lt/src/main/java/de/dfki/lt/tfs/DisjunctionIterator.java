package de.dfki.lt.tfs;

import java.util.Iterator;

/**
 * Iterates over the elements of a {@link Disjunction}.
 */
public class DisjunctionIterator implements Iterator {

    private final Iterator elements;

    DisjunctionIterator(Iterator elements) {
        this.elements = elements;
    }

    public boolean hasNext() {
        return elements.hasNext();
    }

    public Object next() {
        // No remove override, so Iterator's default throws UnsupportedOperationException.
        return elements.next();
    }
}
