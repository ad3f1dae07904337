package de.dfki.lt.sprout.runtime.sentenceBoundary;

/**
 * A token as the sentence boundary recognizer sees it: inclusive start and end character
 * positions and its text.
 */
public class sbToken {

  /** the start position */
  int start;

  /** the end position */
  int end;

  /** the text */
  String text;

  /** Constructor */
  public sbToken(int start, int end, String text) {
    // Positions are inclusive; ComputeBoundaries compares the text, so it has to be set.
    this.start = start;
    this.end = end;
    this.text = text;
  }

  public int getStart() { return start; }

  public int getEnd() { return end; }

  public String getText() { return text; }
}
