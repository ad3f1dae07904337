package de.dfki.lt.sprout.runtime.tokenizer;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * The class TextHandler holds the text that is tokenized, so that the text of a token can be
 * taken from its positions.
 */
public class TextHandler {

  /** The text. */
  String sText;

  /** Constructor. */
  public TextHandler() { sText = ""; }

  /** Assigns the text. */
  public void setText( String sPar ) { sText = sPar; }

  /**
   * Loads the text from a UTF-8 file, skipping a leading byte order mark as AsciiStreamReader does.
   * Returns 1 on success, 0 on a read error.
   */
  public int loadText( String sFileName ) {
    try {
      FileInputStream pFIS = new FileInputStream( sFileName );
      // Always decoded as UTF-8, whatever encoding is configured elsewhere.
      sText = new String( pFIS.readAllBytes(), "UTF-8" );
      pFIS.close();
    } catch( IOException err ) {
      // On a read error the previous text stays.
      return 0;
    }
    // A kept mark would shift every token position against the reader's text by one.
    if ( sText.startsWith( "\uFEFF" ) ) sText = sText.substring( 1 );
    return 1;
  }

  /** Returns a reader over the text. */
  public StreamReader getStreamReader() { return new MyStringReader( sText ); }

  /** Returns the text between iStart (inclusive) and iEnd (exclusive). */
  public String substring( int iStart, int iEnd ) { return sText.substring( iStart, iEnd ); }
}
