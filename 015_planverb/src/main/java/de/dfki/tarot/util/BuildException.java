package de.dfki.tarot.util;

/**
 * Thrown when a parsed logical form is not well built, e.g. a nominal without a sort.
 */
public class BuildException extends Exception {

  /**
   * Checked, so callers of checkedFromString must handle it as well as ParseException.
   */
  public BuildException(String message) {
    super(message);
  }
}
