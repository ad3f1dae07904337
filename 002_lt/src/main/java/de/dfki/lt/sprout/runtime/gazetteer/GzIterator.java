package de.dfki.lt.sprout.runtime.gazetteer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Iterator over the gazetteer tokens (GzToken) found in a text.
 */
public class GzIterator implements Iterator {

  /** the gazetteer tokens */
  ArrayList alGzTokens;

  /** the position of the next gazetteer token */
  int iPos;

  /** Constructor */
  public GzIterator(ArrayList alPar) {
    // The list is kept by reference, so tokens added later are seen by hasNext.
    alGzTokens = alPar;
    iPos = 0;
  }

  public boolean hasNext() { return iPos < alGzTokens.size(); }

  public Object next() { return alGzTokens.get(iPos++); }

  /** sets the iterator back to the first gazetteer token */
  public void reset() { iPos = 0; }

  /** sets the position of the next gazetteer token */
  public void setPosition(int iParPos) { iPos = iParPos; }

  /** not implemented, just to satisfy the implements relation */
  public void remove() { }

} // public class GzIterator implements Iterator {
