package de.dfki.lt.fsa;

import de.dfki.lt.util.arraylist.StringArrayList;

public class DictionaryLetterFSATraversing {
    /**
     * Follows word from the initial state and returns the state reached, or null if any letter has
     * no transition. An empty word returns the initial state.
     */
    public static DictionaryLetterFSA.State delta(DictionaryLetterFSA automaton
                                                  , char [] word) {
        DictionaryLetterFSA.State currentState = automaton.getInitialState();
        DictionaryLetterFSA.Transition currentTransition = null;
        int i = 0;
        int len = word.length;
        for (; i < len && currentState != null; i++) {
            currentTransition = currentState.getTransitionLabelledWith(word[i]);
            if (currentTransition == null) {
                break;
            }
            else {
                currentState = currentTransition.getTargetState();
            }
        }
        // i equals len only if every letter was consumed without a missing transition.
        if (i == len && currentState != null) {
            return currentState;
        }
        else {
            return null;
        }
    }
    /**
     * Returns an array of strings containing the entries (stored in the automaton rooted in initialState)
     * as separate entries
     **/	
    public static synchronized StringArrayList getPathLabels(DictionaryLetterFSA.State state) {
        // Starts the depth-first walk with an empty prefix in the shared label buffer.
        StringArrayList result = new StringArrayList();
        getPathLabels(result, 0, state);
        return result;
    }

    /**
     * Builds each prefix as a new String at every level; the buffer-based overload below is the
     * one used.
     */
    private static void getPathLabels(StringArrayList result, String currentEntry, DictionaryLetterFSA.State state) {
        DictionaryLetterFSA.Transition nextTransition = state.getFirstTransition();
        while (nextTransition != null) {
            String nextLabel = new Character(nextTransition.getLabel()).toString();
            if (nextTransition.pointsToFinalState()) {
                result.add(currentEntry+nextLabel);
            }
            DictionaryLetterFSA.State nextState = nextTransition.getTargetState();
            if (nextState != null) {
                getPathLabels(result, currentEntry+nextLabel, nextState);
            }
            nextTransition = state.getNextTransition(nextTransition);
        }
    }

    /** Shared buffer holding the labels of the current path */
    private static char [] label = new char [1000]; 
	
    /**
     * Depth-first walk writing the current path into label at position len. Paths longer than 1000
     * letters overflow the buffer. Because the buffer is static, the public entry point is
     * synchronized so that walks do not overlap.
     */
    private static void getPathLabels(StringArrayList result, int len, DictionaryLetterFSA.State state) {
        DictionaryLetterFSA.Transition nextTransition = state.getFirstTransition();
        while (nextTransition != null) {
            // The slot at len is overwritten for each sibling, so deeper slots from an earlier
            // branch never show in shorter results.
            label[len] = nextTransition.getLabel();
            if (nextTransition.pointsToFinalState()) {
                // An entry is emitted as soon as its last transition reaches a final state, even
                // if the path goes on to longer entries.
                result.add(new String(label, 0, len+1));
            }
            DictionaryLetterFSA.State nextState = nextTransition.getTargetState();
            if (nextState != null) {
                getPathLabels(result, len+1, nextState);
            }
            nextTransition = state.getNextTransition(nextTransition);
        }
    }

	
}
