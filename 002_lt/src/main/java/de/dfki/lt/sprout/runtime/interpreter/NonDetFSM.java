package de.dfki.lt.sprout.runtime.interpreter;

import java.util.Iterator;

/**
 * This interface specifies a nondeterministic finite state machine.
 *
 */
public interface NonDetFSM extends FSMData {
  /**
   * Retrieve the starting states when such a
   * machine is about to become the active one.
   */
  public Iterator getStartStates();

  /**
   * Returns
   * all the states that can be reached from state
   * with respect to input.
   * If state is not a valid state, then an empty iterator is returned.
   */
  public Iterator getNextStates(Object state, Object input);

  /**
   * Advances from state start over one disjunctive input position. NonDetFSTIP passes a cleared
   * results list and takes whatever is left in it as the next generation of searches.
   */
  public void getNextStatesWithEmissionsInputItr(int start, TokDisjIterator input, Search s,  SearchArrayList results);

   /**
    * Seeds results from the first input position when there is no earlier search.
    */
   public void getNextStatesWithEmissionsInputItrForFirstState(TokDisjIterator input, SearchArrayList results) ;


  /**
   * Returns all states that can be reached from state without reading
   * any additional input.
   * If state is not a valid state, then an empty iterator is returned.
   */
  public Iterator getNextStatesByEpsilon(Object state);

}
