package de.dfki.lt.sprout.runtime.interpreter;

import java.util.Iterator;

/**
 * This interface represents a match of a Finite State Automata which
 * was accepted after a series of state transitions who were emitting objects.
 *
 */
public interface MatchWithEmissions extends Match {

  /**
   * Retrieves the emissions as collected by the FSM, as an iterator.
   */
  public Iterator emissions();

  /**
   * Search returns its own emission array here, not a copy.
   */
  public TransitionEmission[] statesEmissions();

  public Iterator getFinalEmissions();
  
  /**
   * Search reports its current state as this id.
   */
  public int getFinalEmissionsArrID();

}
