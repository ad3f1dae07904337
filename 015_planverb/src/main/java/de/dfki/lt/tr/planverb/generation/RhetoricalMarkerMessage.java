package de.dfki.lt.tr.planverb.generation;

/**
 * A {@code RhetoricalMarkerMessage} contains a conjunction like "and", "first",
 * etc. The conjunction is transported as {@code String}
 */
public class RhetoricalMarkerMessage extends StringMessage {

  /**
   * Kept as its own copy of the text that was also passed to the parent.
   */
  private String cannedText;

  public RhetoricalMarkerMessage(String cannedText) {
    super(cannedText);
    this.cannedText = cannedText;
  }
  
  @Override
  public String getText() {
    return cannedText;
  }
}
