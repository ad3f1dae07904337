package de.dfki.lt.sprout.runtime.interpreter;

/**
 * This interface represents a match of a Finite State Automata.
 *
 */
public interface Match {

  /**
   * Returns the length of the match.
   */
  public int getLength();
}
