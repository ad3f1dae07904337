package de.dfki.lt.fsa;

import de.dfki.lt.util.arraylist.CharacterArrayList;
import de.dfki.lt.util.arraylist.IntArrayList;

/*
  / Class LetterFSA
 */

/**
 * This class is a representation of a Finite State Automaton. In this
 * implementation, every state is marked by a unique identifier of
 * type Integer, one of which is flagged as the initial state. Any
 * state may be flagged whether or not it is a final state, and
 * therefore equivalent to a final symbol. The transitions of the
 * automaton are labelled by characters of type char. Transitions are
 * stored as an adjacency list, i.e. for each state a set of
 * transitions is stored which contains the states reachable from the
 * current state, with the characters being the labels of the
 * respective transitions. This should allow for quick access in case
 * of sparse transition matrices.
 */

public abstract class LetterFSA
{
/**
 * The value used for "no such state" where a state id is returned.
 */
public static final int UNDEFINED = -1;   // Marker for an undefined state.


/**
 * This method returns the number of transitions (edges).
 * @return The number of transitions (-> edges) of the automaton.
 */
public int getNumberOfTransitions() {
// These counts are private and are set only by their initializer, so in this class they stay 0.
return numTransitions;
}

/**
 * This method returns the number of states (nodes).
 * @return The number of states (-> nodes) of the automaton.
 */
public int getNumberOfStates() {
return numStates;
}

/**
 * isFinalState: Checks if a state is final or not.
 * @param state state to be checked.
 * @return true, if the state is final.
 */

public abstract boolean isFinalState(int state);

/**
 * getTransitions: Returns the transitions departing from a state.
 * @param state state whose transitions are requested.
 * @return the transitions of the state.
 */

public abstract TransitionArrayList getTransitions(int state);

/**
 * hasTransitions: Checks if the state has transitions (is not a leaf).
 * @param state state to be checked.
 * @return true, if the state has transitions.
 */
public abstract boolean hasTransitions(int state);

/**
 * getFirstTargetState: Finds the target state of the first transition with a certain symbol.
 * @param state state from which the transition departs.
 * @param symbol character with which the transition must be labeled.
 * @return the target state (indicated by its number) of the first transition departing from
 * the given state, and labeled with the given symbol.
 */
public abstract int getFirstTargetState(int state, char symbol);


/**
 * getAllTargetStates: Finds all target states of transitions with a certain symbol.
 * @param state state from which the transition departs.
 * @param symbol character with which the transition must be labeled.
 * @return the target states (indicated by its number) of all transitions departing from
 * the given state, and labeled with the given symbol, as an IntArrayList.
 */
public abstract IntArrayList getAllTargetStates(int state, char symbol);


/**
 * getStates: Finds all the states of the automaton.
 *
 * @return an IntArrayList with the different states of the automaton.
 */

public abstract IntArrayList getStates();


/**
 * get alphabet: Finds the alphabet of the automaton.
 * @return an CharacterArrayList with the different characters of the automaton.
 */

public abstract CharacterArrayList getAlphabet();

/**
 * The subclasses can't see these fields, so the two getters above keep returning 0.
 */
private int numStates = 0, numTransitions = 0;


}
