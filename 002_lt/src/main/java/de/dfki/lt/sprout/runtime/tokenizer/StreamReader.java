package de.dfki.lt.sprout.runtime.tokenizer;

/**
 * The class StreamReader is the character source of the tokenizer.
 */
public abstract class StreamReader {

  /** Reads the next character; returns char 0 at the end of the input. */
  public abstract char getNextChar();

  /** Tests if a next char is available. */
  public abstract boolean isNextCharAvailable();
}
