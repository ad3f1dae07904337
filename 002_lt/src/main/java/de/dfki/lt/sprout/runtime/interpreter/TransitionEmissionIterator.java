/*
 * Keeps TransitionEmission objects in a Vector in insertion order and walks them with a position
 * counter; next returns null past the end, reset rewinds without clearing, and remove does
 * nothing.
 */
package de.dfki.lt.sprout.runtime.interpreter;

import java.util.Iterator;
import java.util.Vector;

public class TransitionEmissionIterator implements Iterator {
    Vector vStates;
    int iPos;
    public TransitionEmissionIterator(){
        vStates = new Vector();
        iPos=0;
    }
    
    public void addEmission(TransitionEmission pTrEm){
        vStates.add(pTrEm);
    }
    
    public boolean hasNext() {
        if(iPos<vStates.size()) return true;
        else return false;
    }

    public Object next() {
      if(iPos<vStates.size()){
          iPos++;
          return vStates.elementAt(iPos-1);
      }
      else return null;
    }
    
    public void reset(){
        iPos = 0;
    }
    public void remove(){
        
    }
}
