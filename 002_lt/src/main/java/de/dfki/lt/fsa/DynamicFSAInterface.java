package de.dfki.lt.fsa;

import de.dfki.lt.util.arraylist.IntArrayList;

/**
 * Editing operations on an automaton whose states are plain int numbers. The boolean results
 * report whether the edit could be made.
 */
public interface DynamicFSAInterface {

    /**
     * Add a new state.
     * @return the state number of the newly added state
     */
    public int addState();

    /**
     * Remove a state. If the state had been reachable, return the (one) state it was connected with 
     * (will usually be done via removing only one transition)
     * Remove all incoming and outgoing transitions.
     * @param state
     * @return the state it was previously connected with (if given, else -1)
     */
    public int removeState(int state);

    /**
     * Makes the given state accepting; the return value reports whether that succeeded.
     */
    public boolean setFinalState(int state);

    /**
     * Makes the given state non-accepting; the return value reports whether that succeeded.
     */
    public boolean setNonFinalState(int state);
	
    /**
     * Add a transition from state state to state state2 labelled with label.
     * @param state
     * @param state2
     * @param label
     */
    public boolean addTransition(int state, int state2, char label);
	
    /**
     * remove all transitions outgoing from this state
     * @param state
     */
    public void removeAllTransitionsFromState(int state);

    /**
     * Delete transitions from state state labelled with label.
     * @param state
     * @param label
     */
    public boolean removeTransition(int state, char label);

    /**
     * Delete first transition from state state labelled with label.
     * @param state
     * @param label
     */
    public boolean removeFirstTransition(int state, char label);


    /**
     * Delete the (first) transition from state state to state state2.
     * @param state
     * @param state2
     */
    public boolean removeTransition(int state, int state2);

    /**
     * Delete first transition from state state to state state2.
     * @param state
     * @param state2
     */
    public boolean removeFirstTransition(int state, int state2);


    /**
     * Add a branch from state labelled with word.
     * @param state
     * @param word
     */
    public boolean addBranch(int state, String word);
	
    /**
     * Add a branch from state labelled with word, returning states added in IntArrayList
     * @param state
     * @param word
     */
    public IntArrayList addWordReturnNewStates(int state, String word);
	
    /**
     * Add a path from state labelled with word, leading to a final state.
     * @param state
     * @param word
     * @param finalState
     */
    public boolean addWord(int state, String word, int finalState);

    /**
     * Add a path from state labelled with word, leading to a final state, returning (new) states in IntArrayList
     * @param state
     * @param word
     * @param finalState
     */
    public IntArrayList addWordReturnNewStates(int state, String word, int finalState);
	
    /**
     * Replace a transition obtained from state on label in transition state3 labelled newLabel.
     * @param state
     * @param state2
     * @param label
     * @param state3
     * @param newLabel
     */
    public boolean replaceTransition(int state, int state2, char label
                                     , int state3, char newLabel);
	

    /**
     * Replace a FIRST transition obtained from state on label in transition state3 labelled newLabel.
     * @param state
     * @param state2
     * @param label
     * @param state3
     * @param newLabel
     */
    public boolean replaceFirstTransition(int state, int state2, char label
                                     , int state3, char newLabel);

    /** 
     * go through transitions outgoing from state
     * and replace outgoing pointers to oldState with pointers to newState
     * @param state
     * @param oldState
     * @param newState
     */
    public boolean modifyTargetInTransitions(int state, int oldState, int newState);

    /** 
     * go through transitions outgoing from state
     * select first occurrence of a transition to oldState and replace to newState
     * @param state
     * @param oldState
     * @param newState
     */
    public boolean modifyTargetInFirstTransition(int state, int oldState, int newState);

    /**
     * go through transitions outgoing from state 
     * and replaces all labels oldLabel by newLabel
     * @param state
     * @param oldLabel
     * @param newLabel
     */
    public boolean modifyLabelInTransitions(int state, char oldLabel, char newLabel);

    /**
     * go through transitions outgoing from state
     * until the first occurrence of a transition with label oldLabel has been found
     * and replace that label by newLabel
     * @param state
     * @param oldLabel
     * @param newLabel
     */
    public boolean modifyLabelInFirstTransition(int state, char oldLabel, char newLabel);

    /** go through transitions outgoing from source state
     * until the first occurrence of a transition to target with label oldLabel has been found
     * and replace that label by newLabel
     * @param source
     * @param target
     * @param oldLabel
     * @param newLabel
     */
    public boolean modifyLabelInTransition(int source, int target, char oldLabel, char newLabel);

    /** go through transitions outgoing from source state
     * until the first occurrence of a transition with label to oldTarget has been found
     * and replace its target by newTarget
     * @param source
     * @param oldTarget
     * @param label
     * @param newTarget
     */
    public boolean modifyTargetInTransition(int source, int oldTarget, char label, int newTarget);
	
}
