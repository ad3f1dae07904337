package de.dfki.lt.sprout.runtime.tokenizer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Iterator over the tokens of a text. A token without text gets it from the text handler.
 */
public class TokenIterator implements Iterator {

  /** The tokens. */
  ArrayList alTokens;

  /** The position of the next token. */
  int iPos;

  /** The text handler. */
  TextHandler pTextHandler;

  /** Constructor. */
  public TokenIterator( ArrayList alParTokens ) {
    alTokens = alParTokens;
    iPos = 0;
  }

  /** Assigns the text handler from which the token texts are taken. */
  public void setTextHandler( TextHandler pPar ) { pTextHandler = pPar; }

  /** Returns the token at position i, with its text. */
  public TToken getToken( int i ) {
    // The text is taken on first access and kept on the token. Start 4 and end 6 give substring(4,
    // 7), three characters. Without a handler the text stays null.
    TToken pToken = (TToken)alTokens.get( i );
    // The end position is inclusive.
    if ( pToken.getText() == null && pTextHandler != null )
      pToken.setText( pTextHandler.substring( pToken.getStartPos(), pToken.getEndPos() + 1 ) );
    return pToken;
  }

  /** Returns the number of tokens. */
  public int getTokenCount() { return alTokens.size(); }

  /** Sets the iterator back to the first token. */
  public void reset() { iPos = 0; }

  public boolean hasNext() { return iPos < alTokens.size(); }

  /**
   * Goes through getToken so that each token returned has its text.
   */
  public Object next() { return getToken( iPos++ ); }

  /** not implemented, just to satisfy the implements relation */
  public void remove() { }
}
