package de.dfki.lt.sprout.runtime.interpreter;

import java.util.Iterator;
import java.util.Vector;

/**
 * Replayable iterator over collected emissions. next returns null past the end instead of
 * throwing. reset restarts from the first element and keeps all elements.
 */
class FinalStateEmissionIterator implements Iterator {
	
	Vector vStates = new Vector();
	
	int iPos = 0;
	
	public FinalStateEmissionIterator() {
	}
	
	/**
	 * Add a single emission to the vector.
	 *
	 */
	public void addEmission(Object obj) {
		vStates.add(obj);		
	}
	
	/**
	 * Add a whole vector of emissions to the existing one.
	 *
	 */
	public void addEmissions(Vector v) {
		vStates.addAll(v);
	}
				
	public boolean hasNext() {
		if(iPos < vStates.size()) {
			return true;
		} else {
			return false;
		}
	}
	
	public Object next() {
		if(iPos < vStates.size()) {
			iPos++;
			return vStates.elementAt(iPos-1);
		} else {
		  return null;
		}
	}
	
	public void remove() {
	}
	
	public void reset() {
		iPos = 0;
	}
}
