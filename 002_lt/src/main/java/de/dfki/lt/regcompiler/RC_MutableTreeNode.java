/*
 * Provides a Swing tree node that keeps a label as its user object plus an integer ID and type,
 * which getInfo joins into one descriptive string.
 */
package de.dfki.lt.regcompiler;

import javax.swing.tree.DefaultMutableTreeNode;

public class RC_MutableTreeNode extends DefaultMutableTreeNode
{
  // node ID
  int iID;
  // node type
  int iType;
  
  
  public RC_MutableTreeNode(String s, int iT)
  {
    super(s);
    iType = iT;
    iID = 0;
  }
  
  public RC_MutableTreeNode(String s, int id, int iT)
  {
    super(s);
    iType = iT;
    iID = id;
  }

  /**
   * Copies the label reference, ID and type but no parent or children, so the copy starts detached
   * from any tree.
   */
  public RC_MutableTreeNode(RC_MutableTreeNode pNode)
  {
    super(pNode.getUserObject());
    iType = pNode.iType;
    iID = pNode.iID;
    
  }
  
  public int getType()
  {
    return iType;
  }
  
  public void setType(int type)
  {
    iType = type;
  }
  
  public int getID()
  {
    return iID;
  }
  
  public void setID(int iPar)
  {
    iID = iPar;
  }
  
  String getInfo()
  {
    // Casts the user object to String, so a label of another type throws ClassCastException; a
    // node labelled ATOM with ID 3 and type 1 yields "ATOM, ID=3, type=1".
    return (String) getUserObject() + ", ID=" + Integer.toString(iID) + ", type=" + Integer.toString(iType);
  }
}
