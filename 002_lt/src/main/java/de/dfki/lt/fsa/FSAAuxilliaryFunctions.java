package de.dfki.lt.fsa;

import de.dfki.lt.util.arraylist.IntArrayList;

/**
 * Functions on letter automata.
 */
public class FSAAuxilliaryFunctions {

    /**
     * Returns the in- and out-degree of every state of the automaton, indexed by state id (the
     * array has the size of the largest id plus one; ids that are no state get 0 and 0).
     */
    public static InOutDegree[] inOutDegree(LetterFSAInterface fsa) {
        IntArrayList states = fsa.getStates();
        // Starting at -1 gives an empty array for an automaton with no states.
        int max = -1;
        for (int i = 0; i < states.size(); i++) {
            if (states.get(i) > max) max = states.get(i);
        }
        InOutDegree[] result = new InOutDegree[max + 1];
        for (int i = 0; i <= max; i++) {
            result[i] = new InOutDegree(0, 0);
        }
        for (int i = 0; i < states.size(); i++) {
            TransitionArrayList transitions = fsa.getTransitions(states.get(i));
            for (int k = 0; k < transitions.size(); k++) {
                result[states.get(i)].incrementOutDegree();
                // Every transition target must be one of the states, else the index is out of
                // range. Parallel transitions each count: two from 0 to 2 give state 0 out-degree
                // 2 and state 2 in-degree 2.
                result[transitions.getTarget(k)].incrementInDegree();
            }
        }
        return result;
    }
}
