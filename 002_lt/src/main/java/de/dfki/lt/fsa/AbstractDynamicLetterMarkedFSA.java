/*
 * Abstract base pairing shared counters with the marked, editable letter-automaton contract.
 */
package de.dfki.lt.fsa;

public abstract class AbstractDynamicLetterMarkedFSA extends AbstractLetterFSA
                                                     implements DynamicLetterMarkedFSAInterface {
}
