/*
 * Joins the dynamic letter-marked automaton interface and the traversing interface into one type.
 */
package de.dfki.lt.fsa;

public interface DynamicLetterMarkedTravFSAInterface extends DynamicLetterMarkedFSAInterface, TraversingFSAInterface {
}
