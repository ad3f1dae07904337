/*
 * Abstract base joining shared state and transition counters with dynamic editing.
 */
package de.dfki.lt.fsa;

public abstract class AbstractDynamicLetterFSA extends AbstractLetterFSA
                                               implements DynamicLetterFSAInterface {
}
