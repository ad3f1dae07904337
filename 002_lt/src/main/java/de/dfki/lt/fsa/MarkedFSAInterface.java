package de.dfki.lt.fsa;

/**
 * This interface adds Marking capabilities to the automaton
 * interface. Here, flags on states can be set and later be
 * retrieved.
 *
 */
public interface MarkedFSAInterface {

    /**
     * Unmarks the state 'state'.
     *
     * @param state a state of the automaton.
     */

    void unmarkState(int state);


    /**
     * Marks the state 'state'.
     *
     * @param state a state of the automaton.
     */


    void markState(int state);


    /**
     * Checks whether the state 'state' is marked.
     *
     * @param state a state of the automaton.
     */

    boolean isMarkedState(int state);

}
