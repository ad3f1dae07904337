/*
 * One node of a variant chain in Coreferencer, holding a MatchInfo and the index in the Matches
 * list of the next older node for the same variant, with -1 ending the chain.
 */
package de.dfki.lt.sprout.runtime.coreferencer;

import de.dfki.lt.sprout.runtime.MatchInfo;

class MatchInfoIntern {

  private MatchInfo MI;
  
  private int next;
  
  public void setMatchInfo(MatchInfo MI) {
      this.MI = MI;
  }
  
  public void setNext(int next) {
      this.next = next;
  }
  
  public MatchInfoIntern(int next, MatchInfo MI) {
      setMatchInfo(MI);
      setNext(next);
  }
  
  public MatchInfo getMatchInfo() {
      return MI;
  }
  
  public int getNext(){
      return next;
  }
  
  public boolean hasNext(){
      if (next != -1) {
          return true;
      } else return false;
  }
  
  public void print() {
      System.out.println(next);
      System.out.println(MI.toString());
  }
  
}
