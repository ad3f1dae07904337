package de.dfki.lt.sprout.runtime.gazetteer;

import de.dfki.lt.sprout.runtime.tokenizer.AbstractShallowObject;

import java.util.Enumeration;
import java.util.Vector;

/**
 * 
 * token object to store gazetteer class IDs per lookup
 * 
 */

public class GzToken extends AbstractShallowObject {

  /** the token number of the long token to build a pseudo itearator over 
   *  shallow objects in combination with a token iterator */
  int iTokenStartPos;
  
  /** the class IDs of this GzToken */
  Vector vClassIDs;
  
  /**
   * 
   * Constructor
   * @param iParStartPos the start position
   * @param iParEndPos the end position
   * @param iParTokenStartPos the first token number
   * @param iParTokenEndPos the last token number
   * 
   */

  public GzToken(int iParStartPos, int iParEndPos, int iParTokenStartPos, int iParTokenEndPos) {

    iStartPos = iParStartPos;
    iEndPos = iParEndPos;
    iTokenStartPos = iParTokenStartPos;
    // Start and end token numbers are inclusive, e.g. tokens 4 to 6 give a count of 3.
    iTokenCnt = iParTokenEndPos - iParTokenStartPos + 1;
    // Type 2 marks this object as a gazetteer token among the shallow objects.
    iObejctType = 2;
    sText = null;
    vClassIDs = new Vector();
    
  } // public GzToken(int iParStartPos, int iParEndPos, int iParTokenStartPos, int iParTokenEndPos) {

  
  /**
   * 
   * Adds a class ID to the Token
   * 
   */

  public void addClassID(int iPar) {
    vClassIDs.add(new Integer(iPar));
  } // public void addClassID(int iPar) {
  
  
  /**
   * 
   * Appends the given class IDs to the list of class IDs
   * 
   */

  public void setClassIDs(Vector vPar) {

    // Elements are appended to the existing list, so earlier class IDs stay; calling this twice
    // with the same vector stores duplicates.
    Enumeration en = vPar.elements();
    while(en.hasMoreElements()) {
      vClassIDs.add(en.nextElement());
    } // while(en.hasMoreElements()) {
    
  } // public void setClassIDs(Vector vPar) {
  
  /**
   * 
   * Returns a string representation of the token
   * 
   */
  
  @Override
  public String toString() {
   
    String sRet = "StartPos = " + Integer.toString(iStartPos);
    sRet = sRet + ", EndPos = " + Integer.toString(iEndPos);
    sRet = sRet + ", StartToken = " + Integer.toString(iTokenStartPos);
    // The inclusive end token is start plus count minus 1, e.g. start 4 and count 3 give 6.
    sRet = sRet + ", EndToken = " + Integer.toString(iTokenStartPos + iTokenCnt - 1);
    sRet = sRet + ", iClassIDs = " + vClassIDs;

    return sRet;
    
  } // public String toString() {
  
  /** 
   * 
   * returns the start token number
   * 
   */
  
  public int getStartToken() {
    return iTokenStartPos;
  } // public int getStartToken() {
  
  /** 
   * 
   * returns the end token number
   * 
   */

  public int getEndToken() {
    // The last covered token, inclusive as in toString (start 4, count 3 gives 6).
    return iTokenStartPos + iTokenCnt - 1;
  } // public int getEndToken() {

  /** 
   * 
   * returns the class IDs
   * 
   */
  
  public Vector getClassIDs() {
    // The live vector is returned, so changes by the caller alter this token's class IDs.
    return vClassIDs;
  } // public Vector getClassIDs() {
  
} // public class GzToken extends AbstractShallowObject {
