/*
 * Abstract base pairing shared counters with the marked, traversable editable contract.
 */
package de.dfki.lt.fsa;

public abstract class AbstractDynamicLetterMarkedTravFSA extends AbstractLetterFSA
                                                         implements DynamicLetterMarkedTravFSAInterface {
}
