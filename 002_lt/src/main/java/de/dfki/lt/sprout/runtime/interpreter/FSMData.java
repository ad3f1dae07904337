package de.dfki.lt.sprout.runtime.interpreter;

/**
 * An Interface for representing an abstract FSM.
 *
 */

public interface FSMData {


	/**
	 * returns <code> true </code> if the argument is a final state, otherwise <code>false</code>
	 */
	public boolean isFinalState(int iState);

     /**
    *
    * Assigns a new input feed to the FSM.
    *
    */

    public void setInput(FSDisjInputIterator iter);


}
