/*
 * Pairs the state a transition leads to with the TransitionEmission produced on the way there.
 */
package de.dfki.lt.sprout.runtime.interpreter;

public class StateEmissions {
    int iNextState;
    TransitionEmission pTransitionEmission;
   
    public StateEmissions(int iParNextState, TransitionEmission pParTransitionEmission){
      iNextState = iParNextState;
      pTransitionEmission = pParTransitionEmission;
    }
    
}
