/*
 * Records one path through the transducer: its current state, the number of input objects consumed
 * (also reported as the match length), an emission array, the last token disjunction read, and a
 * count of inputs still to skip. shallowCopy lets a path fork into several continuations.
 */
package de.dfki.lt.sprout.runtime.interpreter;

import java.util.Iterator;

public class Search implements MatchWithEmissions {
	
	private int              inobjcount;
	
	private TransitionEmission[] emiss;
	
	private int     iState;
	
	private TokDisjIterator lastTok;
	
	private int     iInputToJump;

	Search() {		
		emiss = new TransitionEmission[1];
		iState = -1;
		inobjcount = 0; 
		iInputToJump = 0;
	}
	
	/**
	 * Sets only the state, so emiss stays null and both counters stay 0.
	 */
	Search(int iSt) {
		iState = iSt;
	}
	
	void clear() 
	{
		lastTok = null;
		emiss = null;
		iState = -1;
		inobjcount = 0; 
		iInputToJump = 0;
	}	

	/**
	 * The copy shares the same emiss array and lastTok with the original instead of duplicating
	 * them. iInputToJump is not carried over and starts at 0 in the copy.
	 */
	Search shallowCopy() {
		Search ns = new Search();
		ns.setState(iState);
		ns.setEmission(emiss);
		ns.setInputCounter(inobjcount);
        ns.setLastTok(lastTok);
				
		return ns;
	}
	
	public Iterator getFinalEmissions() {
		// in this case do nothing
		return null;
	}
	/**
	 * The current state number serves as the ID of the final-emission array.
	 */
	public int getFinalEmissionsArrID() {
		return iState;
	}
	
	void setFinalEmissions(Iterator femiss) {
		// in this case do nothing
	}
	
    TokDisjIterator getLastTok(){

    	return lastTok;
    }
    
    void setLastTok(TokDisjIterator it){

    	lastTok = it;
    }
    
    void setInputToJump(int i){        

        iInputToJump = i;
    }

    int getInputToJump(){
        
        return iInputToJump;
    }
    
    void decInputToJump(){
        iInputToJump--;
    }

	int getInputCounter() {     
    	return inobjcount;
	}
	
	void setInputCounter(int i) {   
	    inobjcount = i;
	}   
	
	void incrementInputCounter() {   
	    inobjcount++;
	}   	
	
	int getState() {     
    	return iState;
	}
	
	void setState(int state) {
    	iState = state;
	}
	
	TransitionEmission[] getEmission() {
        return emiss;
    }
    
	public TransitionEmission[] statesEmissions() {
		return emiss;
	}
	
	void setEmission(TransitionEmission[] emiss) {
		this.emiss = emiss;
	}
	
	void extendEmission(Object emobj) {
    }
	
	// retrieve the emission stored before the final slot
	Object getLastEmissionObj() {
		// Needs an array of at least two slots; with length 3 this returns emiss[1].
		return emiss[emiss.length - 2];
	}	
	
	public int getLength() {
		return inobjcount;
	}

	public Iterator emissions() {
		return null;
	}
	
	 @Override
	 public String toString()
	    {
	        StringBuffer buf = new StringBuffer();
	        buf.append("{");

	        buf.append(iState); 
	        buf.append(": ");
	        buf.append("-");            
	        buf.append(" ");
	        // Appends the array's default Object text, not its elements.
	        buf.append(emiss);
	        buf.append("}");
	        return buf.toString();
	    }  
	
	
 }
