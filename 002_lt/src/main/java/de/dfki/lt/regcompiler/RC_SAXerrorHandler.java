package de.dfki.lt.regcompiler;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Keeps the line number of the last error the parser reports in a macro file.
 */
public class RC_SAXerrorHandler implements ErrorHandler
{
  int errLineNumber = -1;

  /**
   * Warnings are ignored and leave the line number unchanged.
   */
  public void warning(SAXParseException e)
  {
  }

  public void error(SAXParseException e) throws SAXParseException
  {
    // Rethrown so parsing stops at the first error; the line number stays -1 if there is none.
    errLineNumber = e.getLineNumber();
    throw e;
  }

  public void fatalError(SAXParseException e) throws SAXParseException
  {
    errLineNumber = e.getLineNumber();
    throw e;
  }

  public int getLineNumber()
  {
    return errLineNumber;
  }
}
