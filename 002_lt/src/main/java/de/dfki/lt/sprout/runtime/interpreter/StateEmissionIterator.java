/*
 * Collects emissions of mixed kinds (Search objects, StateEmissions or object arrays) in insertion
 * order and walks them with a position counter, so callers must cast each element from next back
 * to its kind; next returns null past the end.
 */
package de.dfki.lt.sprout.runtime.interpreter;

import java.util.ArrayList;
import java.util.Iterator;

public class StateEmissionIterator implements Iterator {
    
    ArrayList   alStates;
    int         iPos;
    public StateEmissionIterator(){
        alStates = new ArrayList();
        iPos=0;
    }
    
    public void addEmission(Search pSearch){
        alStates.add(pSearch);
    }
    
    public void addEmission(StateEmissions pStateEmissions){
        alStates.add(pStateEmissions);
    }
    
    public void addEmission(Object [] paStateEmmision){
        alStates.add(paStateEmmision);
    }
    
    public boolean hasNext() {
        if(iPos<alStates.size())   return true;
        else return false;
    }

    public Object next() {
      if(iPos<alStates.size()){
          iPos++;
          return alStates.get(iPos-1);
      }
      else return null;
    }
    
    /**
     * Rewinds to the first element without dropping any, so the same list can be walked again.
     */
    public void reset(){
        iPos = 0;
    }
    public void remove(){
        
    }
}
