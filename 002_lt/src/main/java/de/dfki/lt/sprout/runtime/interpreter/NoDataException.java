package de.dfki.lt.sprout.runtime.interpreter;

/**
 * This exception should be thrown when an interpreter is called
 * but no Automaton data has been set yet.
 *
 */
public class NoDataException extends Exception {
  /**
   * NonDetFSTIP uses this message when no FSM or no input iterator has been set.
   */
  public NoDataException() {
    super("No interpreter data available!");
  }
  public NoDataException(String s) {
    super(s);
  }
}
