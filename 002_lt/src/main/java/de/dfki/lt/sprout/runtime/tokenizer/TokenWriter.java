package de.dfki.lt.sprout.runtime.tokenizer;

/**
 * The class TokenWriter receives each token found by the tokenizer.
 */
public abstract class TokenWriter {

  /** Outputs a token. */
  public abstract int writeToken( TToken pToken );
}
