/*
 * Iterator contract that also allows rewinding and reading or setting the position directly.
 */
package de.dfki.lt.sprout.runtime.interpreter;

import java.util.Iterator;

public interface TokDisjIterator extends Iterator{
    public boolean hasNext();
    public Object next();
    public void reset();
    public void setPos(int iParPos);
    
    public int getPos();
    
}
