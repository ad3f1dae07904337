package de.dfki.lt.sprout.runtime.textprocessing;

/**
 * This class represents data needed for text transformation
 * (e.g. insertion of new string).
 */
class StringInfo {

  /** The position where transformation is done. */
  int iPos;
     
  /** The string that is insrted in the input string. */
  String sString;

  /** Constructor. */
  public StringInfo( int iP, String s ) {
    // iP is an offset into the matched segment; StringInsert.convertText splits that segment at
    // this index to insert the string.
    iPos = iP;
    sString = s;
  }
  
  /** Returns the character position. */
  int getPos()
    { return iPos; }
    
  /** Returns the string. */
  String getString()
    { return sString; }
 
  /** String representation of an instance of this class. */
  public String toString() {
    return "StringInfo [Pos="+Integer.toString(iPos)+", String="+sString+"]";
  }
}
