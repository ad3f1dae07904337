package de.dfki.lt.sprout.runtime.gazetteer;

/**
 * A token as the extended gazetteer sees it: its inclusive start and end character positions.
 */
public class gazToken {

  /** the start position */
  int iStart;

  /** the end position */
  int iEnd;

  /** Constructor */
  public gazToken(int iParStart, int iParEnd) {
    // Both positions are inclusive, so a one-character token has equal start and end.
    iStart = iParStart;
    iEnd = iParEnd;
  }

  /** returns the start position */
  public int getStart() { return iStart; }

  /** returns the end position */
  public int getEnd() { return iEnd; }

} // public class gazToken {
