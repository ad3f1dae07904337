package de.dfki.lt.sprout.runtime.tokenizer;

/**
 * Sequential and positioned reading of the tokens of a token iterator.
 */
public class TokenReader extends AbstractTokenReader {

  /** The tokens. */
  TokenIterator pTokenIterator;

  /** The position of the next token. */
  int iPos;

  /** Constructor. */
  public TokenReader( TokenIterator pPar ) {
    pTokenIterator = pPar;
    iPos = 0;
  }

  /** Returns the next token, null at the end. */
  public TToken getNextToken() {
    // Returns null at the end rather than throwing.
    if ( !isNextTokenAvailable() ) return null;
    // Shares the iterator's tokens but keeps its own position; the iterator's position is not
    // moved.
    return pTokenIterator.getToken( iPos++ );
  }

  /** Returns the token at the given position. */
  public TToken getTokenAt( int iParPos ) { return pTokenIterator.getToken( iParPos ); }

  /** Sets the position of the next token. */
  public void setPosition( int iParPos ) { iPos = iParPos; }

  /** Tests if a next token is available. */
  public boolean isNextTokenAvailable() { return iPos < pTokenIterator.getTokenCount(); }
}
