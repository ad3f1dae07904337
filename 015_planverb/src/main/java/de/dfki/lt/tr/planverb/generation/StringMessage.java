package de.dfki.lt.tr.planverb.generation;

/**
 * A {@code StringMessage} contains a {@code String}.
 */
public class StringMessage implements Message {

  /**
   * Final, so the text cannot change after construction.
   */
  private final String cannedText;

  public StringMessage(String cannedText) {
    this.cannedText = cannedText;
  }

  public String getText() {
    return cannedText;
  }
}
