/*
 * Describes an automaton as states and transitions, walked either by first/next iteration or by
 * label lookup, plus abstract loading, saving and building from another letter automaton.
 * getInstance maps a type name to an implementation.
 */
package de.dfki.lt.fsa;

import de.dfki.lt.util.arraylist.CharacterArrayList;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * This abstract class represents a dictionary deterministic finite automaton.
 */
public abstract class DictionaryLetterFSA {
    public abstract int getNumberOfTransitions();
    public abstract int getNumberOfStates();
    public abstract CharacterArrayList getAlphabet();
    public abstract State getInitialState();	
    public abstract void initializeFrom(LetterFSAInterface fsa);
    public abstract boolean saveToFile(String filename);	
    public abstract boolean readFromFile(String filename);	
    public abstract boolean writeToByteBuffer(ByteBuffer bb);
    public abstract boolean writeToDataOutputStream(DataOutputStream dout)
        throws IOException;
    public abstract boolean readFromByteBuffer(ByteBuffer bb);
	
    public interface State {
        public Transition getFirstTransition();	
        /**
         * Pass the previous transition to get the next one; the traversal code stops when this
         * returns null.
         */
        public Transition getNextTransition(Transition t);
        public Transition getTransitionLabelledWith(char label);
    }
	
    public interface Transition {
        public char getLabel();
        /**
         * Finality sits on the transition, so a word is complete when the transition for its last
         * letter reports a final target.
         */
        public boolean pointsToFinalState();
        public State getTargetState();
    }
	
    public static DictionaryLetterFSA getInstance(String type) {
        // Only the exact name BASIC is recognised, and any other name yields null; a null type
        // throws NullPointerException from compareTo.
        if (type.compareTo("BASIC") == 0)
            return new DictionaryLetterFSAImpl_2();
        else
            return null;
    }
}
