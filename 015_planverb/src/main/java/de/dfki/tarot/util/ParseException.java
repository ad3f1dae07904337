package de.dfki.tarot.util;

/**
 * Thrown when a logical form string does not follow the notation.
 */
public class ParseException extends Exception {

  /**
   * Checked, like BuildException; either may come from checkedFromString.
   */
  public ParseException(String message) {
    super(message);
  }
}
