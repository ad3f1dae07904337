/*
 * Yields the one start state, boxed as an Integer at construction, on the first next call; later
 * calls return null, hasNext turns false, and remove does nothing.
 */
package de.dfki.lt.sprout.runtime.interpreter;

import java.util.Iterator;

/**
 * Iterator that yields a single start state once.
 */
class StartStatesIterator implements Iterator{

    Integer I_State;
    int iPointer = 0;

    public StartStatesIterator(int iState){
        I_State = new Integer(iState);
    }
    public boolean hasNext() {
        if(iPointer>0) return false;
        else return true;
    }

    public Object next() {
        if(iPointer>0) return null;
        iPointer++;
        return I_State;
    }

    public void remove() {
    }
}
