package de.dfki.lt.sprout.runtime.tokenizer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The class AsciiStreamReader reads the data from a stream in ASCII format.
 */
public class AsciiStreamReader extends StreamReader {
    
  /** The length of the string to read. */
  int iLen;
    
  /** The actual position of the reader in the string. */
  int iPos;

  /** The string to read. */
  String sText;
    
  /** Constructor. */
  public AsciiStreamReader( InputStream pISt ) {
    try {
      // available() is taken as the full input length. This holds for the ByteArrayInputStream
      // passed by RunTokenizer. Characters are decoded with the platform default charset.
      iLen = pISt.available();
      char ca[] = new char[iLen];
      BufferedReader pISR = new BufferedReader( new InputStreamReader(pISt) );
      pISR.read( ca, 0, iLen ); 
      pISR.close();
      sText = new String( ca );
      iLen = sText.length();
    }
    catch( IOException err ) 
      { iLen = 0; }
    iPos = 0;
  }

  /** Constructor. */
  public AsciiStreamReader( InputStream pISt, String sEncoding ) {
    try {

      BufferedReader pISR = new BufferedReader( new InputStreamReader(pISt,sEncoding) );
      
      // mark(1) lets the first character be pushed back unless it is a byte order mark.
      pISR.mark(1);

      int FirstSymbol = pISR.read();

      /* skip a leading byte order mark */
      if ( FirstSymbol != '\uFEFF' )
        pISR.reset();

      StringBuffer txt = new StringBuffer();
      while(true) {

        int word = pISR.read();

        if ( word == -1 ) break;
        txt.append((char) word);
      }
      
      sText = txt.toString();
      iLen = sText.length();
    }
    catch( IOException err ) {
      System.out.println( "Error: "+err );
      iLen = 0;
    }
    iPos = 0;
  }
    
  /** Reads the next character. */
  public char getNextChar() {
    // Returns NUL once the text is exhausted. Use isNextCharAvailable to tell this apart from a
    // real NUL character.
    if ( iPos < iLen ) return sText.charAt( iPos++ );
    else return (char)0;
  }
    
  /** Tests if a next char is available. */
  public boolean isNextCharAvailable() {
    if ( iPos < iLen ) return true;
    else return false;
  }
}
