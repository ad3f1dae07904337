package de.dfki.lt.sprout.runtime.tokenizer;

/**
 * The class MyStringREader reads the data from a string.
 * In fact there is the StringReader form Java that is much
 * more efficient. The problem is, that we need the 
 * explicit access to the input string that is not 
 * possible using StringReader.
 */
class MyStringReader extends StreamReader {
  
  /** The position of the actual reading. */
  int iReadPos;

  /** The string from which tthe txet is taken. */
  String sInputStr;

  /** Constructor. */
  public MyStringReader( String sIStr ) {
    // Unlike java.io.StringReader, this keeps the input string accessible.
    sInputStr = sIStr;
    iReadPos = 0;
  }
   
  /** Reads the next character. */
  public char getNextChar() { 
    // Returns char 0 past the end. A NUL inside the string looks the same, so callers rely on
    // isNextCharAvailable.
    if ( iReadPos < sInputStr.length() ) {
      iReadPos++;
      return sInputStr.charAt( iReadPos - 1 );            
    } else  
      return (char)0;
  }
  
  /** Tests if a next char is vaiable. */
  public boolean isNextCharAvailable() { 
    if ( iReadPos < sInputStr.length() )
      return true;
    else
      return false;
  }
}
