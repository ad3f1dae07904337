package de.dfki.lt.sprout.runtime.tokenizer;

import java.util.Vector;

/**
 * A token found by the tokenizer: inclusive start and end character positions, the main token
 * class ID (the path weight in the main class FSM) and the specific (sub) token classes.
 */
public class TToken extends AbstractShallowObject {

  /** The main token class ID. */
  int iMainClassID;

  /** The specific token classes: vector(vector(Integer ID)). */
  Vector vSpecificClasses;

  /** Constructor. */
  public TToken( int iParStartPos, int iParEndPos, int iParMainClassID ) {
    // The positions are inherited fields; both are inclusive.
    iStartPos = iParStartPos;
    iEndPos = iParEndPos;
    iMainClassID = iParMainClassID;
    // Type 1 marks this object as a token among the shallow objects.
    iObejctType = 1;
    // A single token covers exactly one token.
    iTokenCnt = 1;
    // setSpecificClasses replaces this vector; it doesn't copy the new one.
    vSpecificClasses = new Vector();
  }

  /** Returns the main token class ID. */
  public int getMainClassID() { return iMainClassID; }

  /** Returns the specific token classes. */
  public Vector getSpecificClasses() { return vSpecificClasses; }

  /** Assigns the specific token classes. */
  public void setSpecificClasses( Vector vPar ) { vSpecificClasses = vPar; }

  /** Returns a string representation of the token. */
  @Override
  public String toString() {
    // The token text is not part of this form.
    return "StartPos = " + iStartPos + ", EndPos = " + iEndPos + ", MainClassID = " + iMainClassID;
  }
}
