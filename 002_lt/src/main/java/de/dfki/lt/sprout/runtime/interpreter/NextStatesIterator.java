/*
 * Accumulates state numbers as boxed Integers through addState and returns them in insertion
 * order. Once exhausted, next returns null rather than throwing, and the cursor cannot be rewound.
 */
package de.dfki.lt.sprout.runtime.interpreter;

import java.util.Iterator;
import java.util.Vector;

public class NextStatesIterator implements Iterator {
	
	Vector vStates = new Vector();
	
	int iPos = 0;
	
	public NextStatesIterator() {
	}
	
	public void addState(int iState) {
		vStates.add(new Integer(iState));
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
}
