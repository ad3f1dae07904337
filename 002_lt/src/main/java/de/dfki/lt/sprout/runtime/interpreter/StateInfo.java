/*
 * Holds the state a transition leads to together with its FsFncnContainer, read back through
 * package-private getters.
 */
package de.dfki.lt.sprout.runtime.interpreter;

class StateInfo{
    int iNextState;
    FsFncnContainer pFsFncnContainer;    
    
    public StateInfo(int iNS, FsFncnContainer pParFsFncnContainer){
        iNextState=iNS;
        pFsFncnContainer=pParFsFncnContainer;
    }
    
    int getNextState(){
        return iNextState;}

    FsFncnContainer getFsFncnContainer(){
        return pFsFncnContainer;}
    
}
