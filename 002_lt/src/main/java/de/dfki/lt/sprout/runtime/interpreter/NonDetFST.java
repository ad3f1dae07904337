package de.dfki.lt.sprout.runtime.interpreter;

import java.util.Comparator;
import java.util.Iterator;

/**
 *
 * This interface specifies a nondeterministic finite state transducer.
 *
 */
public interface NonDetFST extends NonDetFSM {
  /**
   * Retrieve the starting state of the transducer.
   */
  public int getStartState();

  /**
   * Sets the state that getStartState returns.
   */
  public void setStartState(int iState);

  /**
   * Key for the final emissions of iState.
   */
  public int getFinalEmissionsArrID(int iState);

  /**
   * Return any emissions that are triggered when the FST is taking its starting state.
   */
  public Iterator getStartEmissions(Object state);

  /**
   * Return any emissions (outputs) that are triggered when the FST rests at state <code>state</code>.
   * If state is not a final state, then an empty iterator is returned.
   */
  public Iterator getFinalEmissions(int state);

  /**
   * Returns all the emissions (outputs) that are triggered when the FST moves from state <code>srcState</code>
   * to state <code>dstState</code> reading the input <code>input</code>.
   */
  public Iterator getTransitionsEmission(Object srcState, Object input, Object dstState);

  /**
   * Returns all the emissions (outputs) that are triggered when the FST moves from state <code>srcState</code>
   * to state <code>dstState</code> without reading any input.
   */
  public Iterator getEpsTransitionsEmissions(Object srcState, Object dstState);

  /**
   * NonDetFSTIP wraps this comparator to order searches by their last emission object. setData
   * reads it once per FSM.
   */
  public Comparator getEmissionComparator();

}
