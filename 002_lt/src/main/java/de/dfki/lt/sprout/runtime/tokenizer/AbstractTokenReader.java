/*
 * Declares a token source that yields tokens one after another or by position, and can be
 * repositioned.
 */
package de.dfki.lt.sprout.runtime.tokenizer;

public abstract class AbstractTokenReader {
  public abstract TToken getNextToken();
  public abstract TToken getTokenAt( int iPos );
  public abstract void setPosition( int iPos );
  public abstract boolean isNextTokenAvailable();
}
