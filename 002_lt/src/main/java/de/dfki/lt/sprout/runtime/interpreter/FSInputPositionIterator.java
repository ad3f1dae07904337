/*
 * Collects objects through addItem and hands them back in insertion order through next; reset
 * rewinds the read cursor but keeps the items, so the list can be read again. The setPos value is
 * kept apart from the cursor.
 */
package de.dfki.lt.sprout.runtime.interpreter;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public class FSInputPositionIterator implements TokDisjIterator {


	ArrayList vList;   
	int iCurPos = 0, iListPos;
	
	public FSInputPositionIterator(){
		
		 vList = new ArrayList(5);	
	}
	
	public void addItem(Object oIn){
		
		vList.add(oIn);
	}
	public boolean hasNext(){
		if (iCurPos < vList.size())
			return true;
		return false;		
	}

    public ArrayList getList(){
        return vList;
    }

	public Object next() throws NoSuchElementException{    
		// Past the end, next returns null instead of throwing NoSuchElementException.
		if (iCurPos < vList.size())
			 return vList.get(iCurPos++);
		else 
			return null;
	}
	
	public void remove(){
		
	}
	
	public void reset(){
	    iCurPos = 0;
	}
	

	public void setPos(int iPos){
	    iListPos = iPos;
	}
	
	public int getPos(){
	    return iListPos;
	}
	
	public void clear(){
	}
}
