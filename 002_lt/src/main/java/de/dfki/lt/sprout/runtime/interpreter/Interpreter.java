package de.dfki.lt.sprout.runtime.interpreter;

/**
 * This interface is for any kind of interpreter for applying Finite State
 * Automata operations on the input.
 *
 */
public interface Interpreter {

  public FSMData getData() throws NoDataException;

  public void setData(FSMData data);

  public FSDisjInputIterator getInput() throws NoDataException;

  public void setInput(FSDisjInputIterator iin);

  /**
   * NonDetFSTIP's getMatch reads the first collected match, so call it only after this returned
   * true.
   */
  public boolean computeAllMatches();

  public Match getMatch();
}
