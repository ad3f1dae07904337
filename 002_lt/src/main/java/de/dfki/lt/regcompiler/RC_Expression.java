/*
 * Holds one named expression entry: an integer ID, a name, a weight set after construction, and a
 * flag that isSeekRule reports, false unless given. toString formats the name, ID and weight.
 */
package de.dfki.lt.regcompiler;

public class RC_Expression
{
  /**
   * iWeight is 0 until setWeight is called.
   */
  int iID, iWeight;
  boolean bSeekRule;
  String sName;

  public RC_Expression(int i,String s)
  {
    iID = i;
    sName = s;
    bSeekRule = false;
  }
  
  public RC_Expression(int i,String s,boolean b)
  {
    iID = i;
    sName = s;
    bSeekRule = b;
  }
  
  public String toString()
  {
    return "Name: "+sName+", ID: "+Integer.toString(iID)+", Weight: "+
      Integer.toString(iWeight);
  }
  
  public void setWeight(int iPar)
  {
    iWeight = iPar;
  }
  
  public int getWeight() { return iWeight; };

  public String getName() { return sName; };
  public int getID() { return iID; }
  public boolean isSeekRule() { return bSeekRule; }
  
}
