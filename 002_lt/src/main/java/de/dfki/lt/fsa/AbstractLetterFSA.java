/*
 * Holds the state and transition counts that subclasses keep up to date and exposes them through
 * getters; both counts start at zero.
 */
package de.dfki.lt.fsa;

public abstract class AbstractLetterFSA implements LetterFSAInterface {
    
    /** Marks an undefined state */
    public static final int UNDEFINED = -1;

    public int getNumberOfTransitions() {
        return numTransitions;
    }

    public int getNumberOfStates() {
        return numStates;
    }

    protected int numStates = 0;
    protected int numTransitions = 0;
}
