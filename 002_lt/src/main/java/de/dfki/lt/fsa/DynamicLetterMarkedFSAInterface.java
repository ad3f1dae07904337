/*
 * Adds the marking contract to the editable letter automaton interface.
 */
package de.dfki.lt.fsa;

public interface DynamicLetterMarkedFSAInterface extends DynamicLetterFSAInterface, MarkedFSAInterface {
	
}
