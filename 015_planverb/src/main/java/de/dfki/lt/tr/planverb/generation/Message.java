package de.dfki.lt.tr.planverb.generation;

/**
 * Interface for messages represented as string, LF and/or templates etc.
 * 
 */
public interface Message {

}
