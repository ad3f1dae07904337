/*
 * Iterator over nothing: hasNext is always false and next always throws NoSuchElementException.
 */
package de.dfki.lt.sprout.runtime.interpreter;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator without elements.
 */
class EmptyIterator implements Iterator {

    public boolean hasNext() {
        return false;
    }

    public Object next() {
        throw new NoSuchElementException();
    }

    public void remove() {
        // Removal is refused, since next never returns an element to remove.
        throw new UnsupportedOperationException();
    }
}
