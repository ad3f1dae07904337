/*
 * Combines the letter automaton contract with operations for editing states and transitions.
 */
package de.dfki.lt.fsa;

public interface DynamicLetterFSAInterface extends LetterFSAInterface, DynamicFSAInterface {
}
