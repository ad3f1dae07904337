/*
 * Abstract source of match batches. getIterator adapts it to a plain Iterator: hasNext asks
 * hasDataToRead, and next fetches one batch through getNextMatches.
 */
package de.dfki.lt.sprout.runtime.interpreter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class ResultIterator {
 
 abstract public boolean init(int iMannerID) throws IOException;

 Iterator getIterator() {
     return new Iterator()  {
	    /* return an iterator */
	    public boolean hasNext() {
		return hasDataToRead(); 
	    }
	    public Object next() {
		try {
		    return getNextMatches();
		} catch (IOException err){
		    System.err.println("Error: "+err);
		    return null;
		}
	    }
	    public void remove() {
		//not needed/not possible to implement
	    }
	};
    } 

 abstract public boolean hasDataToRead();

 abstract public ArrayList getNextMatches() throws IOException;

}
