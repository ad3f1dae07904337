/*
 * Iterator over one stored emission: hasNext is true until next has been called once, after which
 * next returns null instead of throwing, and remove does nothing.
 */
package de.dfki.lt.sprout.runtime.interpreter;

import java.util.Iterator;

/**
 * Iterator that yields a single emission once.
 */
class StartStateEmissionIterator implements Iterator{

    Object oEmission;

    boolean bRead;
    public StartStateEmissionIterator(Object o){
        oEmission = o;
        bRead = false;

    }
    public boolean hasNext() {
        if(bRead) return false;
        else return true;
    }

    public Object next() {
        if(bRead) return null;
        bRead = true;
        return oEmission;
    }

    public void remove() {
    }
}
