package de.dfki.lt.fsa;

import de.dfki.lt.util.arraylist.CharacterArrayList;
import de.dfki.lt.util.arraylist.IntArrayList;

/**
 * State ids are plain ints. Callers should not assume an unknown id gives false or -1, since some
 * implementations do not range-check the ids.
 */
public interface LetterFSAInterface {

    // TODO replace the integers currently used as node identifiers
    // with some Node class

    // TODO some methods in LetterDynamicFSA should possibly also be
    // part of the interface. Are all the operations on states
    // defensive? I.e. if some node is not in the automaton, is false
    // or nothing returned? Can non-Node objects be passed on as
    // arguments?

    /**
     * Returns the number of transitions. It represents the number of
     * distinct (labelled) transitions of the whole automaton. If the
     * automaton has no Epsilon transitions, this is equal to the
     * number of distinct (transition1, transition2, symbol) triples.
     *
     * @return the number of transitions of the automaton.
     */

    int getNumberOfTransitions();



    /**
     * Returns the number of states (nodes) of the automaton.
     *
     * @return the number of states of the automaton.
     */

    int getNumberOfStates();



    /**
     * Returns the initial state of the automaton.
     *
     * @return the identifier of the initial state.
     */

    int getInitialState();



    /**
     * Returns 'true', iff 'state' is a final state of the automaton.
     *
     * @param state a state of the automaton.
     * @return 'true' iff 'state' is a final state.
     */

    boolean isFinalState(int state);



    /**
     * Returns all transitions that depart from 'state'.
     *
     * @param state a state of the automaton.
     * @return all transitions departing from that state. Can be null
     * if 'state' has no outgoing transitions.
     */

    TransitionArrayList getTransitions(int state);


    /**
     * Checks if the state has transitions (is not a leaf).
     *
     * @param state state to be checked.
     * @return true, if the state has transitions.
     */

    boolean hasTransitions(int state);



    /**
     * getFirstTargetState: This method returns the first target
     * state of the specified source state, that is connected with the
     * specified label.
     *
     * @param source the node of the target node we want
     * @param symbol the label of the target node we want
     * @return the first target node that is connected in the edge
     * with the specified label.
     */

    int getFirstTargetState(int source, char symbol);


    /**
     * Finds all target states of transitions with a certain symbol.
     *
     * @param state state from which the transition departs.
     * @param symbol character with which the transition must be
     * labeled.
     * @return the target states (indicated by its number) of all
     * transitions departing from the given state, and labeled with
     * the given symbol, as an IntArrayList.
     */

    IntArrayList getAllTargetStates(int state, char symbol);


    /**
     * Finds all the states of the automaton.
     *
     * @return an IntArrayList with the different states of the
     * automaton.
     */

    IntArrayList getStates();



    /**
     * Computes the alphabet of the automaton. Depending on the actual
     * implementation, the alphabet can either be an explicitely given
     * set of symbols or determined from the actual transitions being
     * used. Epsilon or blank symbols should not be taken into account
     * even if used in some implementation
     *
     * @return a CharacterArrayList with the different characters
     * used in the automaton.
     */

    CharacterArrayList getAlphabet();



}
