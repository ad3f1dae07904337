package de.dfki.lt.sprout.runtime.sentenceBoundary;

import de.dfki.lt.sprout.runtime.tokenizer.TToken;
import de.dfki.lt.sprout.runtime.tokenizer.TokenIterator;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Finds the sentence boundaries of a tokenized text. A sentence ends after a token ".", "!" or "?"
 * that another token follows, unless the token before it is a listed abbreviation (e.g. "Dr." or
 * "Dr"). With the two-end-of-line rule, two line breaks between two tokens end a sentence too.
 * A boundary is the position of the last character of the sentence.
 */
public class SentenceBoundaryRecognizer {

  /** the abbreviations */
  HashSet abbreviations = new HashSet();

  /** is the two-end-of-line rule active ? */
  boolean twoEndOfLineRule = false;

  /**
   * Reads the abbreviations (UTF-8, one per line). Returns false if the file can't be read.
   */
  public boolean readFromFile(String fileName) {
    try {
      BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
      String line;
      while ((line = in.readLine()) != null) {
        line = line.trim();
        // Lines are trimmed and blank lines skipped, so " Dr. " and "Dr." give the same entry.
        if (line.length() > 0) abbreviations.add(line);
      }
      in.close();
    } catch (IOException e) {
      return false;
    }
    return true;
  }

  public void activateTwoEndOfLineRule() { twoEndOfLineRule = true; }

  public void deactivateTwoEndOfLineRule() { twoEndOfLineRule = false; }

  /** Converts the tokens of the tokenizer. */
  public static sbToken[] ConvertSproutTokens(TokenIterator tokens) {
    // getToken fills in a missing token text from the text handler.
    sbToken[] result = new sbToken[tokens.getTokenCount()];
    for (int i = 0; i < result.length; i++) {
      TToken t = tokens.getToken(i);
      result[i] = new sbToken(t.getStartPos(), t.getEndPos(), t.getText());
    }
    return result;
  }

  /** Returns the sentence boundaries (ascending character positions). */
  public int[] ComputeBoundaries(char[] text, sbToken[] tokens) {
    ArrayList boundaries = new ArrayList();
    // The last token never gives a boundary, since a boundary needs a following token.
    for (int i = 0; i + 1 < tokens.length; i++) {
      String s = tokens[i].getText();
      boolean boundary = false;
      if (s.equals(".") || s.equals("!") || s.equals("?")) {
        String before = i > 0 ? tokens[i - 1].getText() : "";
        // Both forms are checked: before "Dr" and s "." match an entry "Dr" or "Dr.".
        boundary = !abbreviations.contains(before) && !abbreviations.contains(before + s);
      }
      if (!boundary && twoEndOfLineRule) {
        int lineBreaks = 0;
        // Only the characters strictly between the two tokens are counted, from one past token i's
        // end to before token i+1's start.
        for (int c = tokens[i].getEnd() + 1; c < tokens[i + 1].getStart(); c++)
          if (text[c] == '\n') lineBreaks++;
        boundary = lineBreaks >= 2;
      }
      // The boundary is the last character of token i, e.g. the position of the "." itself.
      if (boundary) boundaries.add(new Integer(tokens[i].getEnd()));
    }
    int[] result = new int[boundaries.size()];
    for (int i = 0; i < result.length; i++) result[i] = ((Integer)boundaries.get(i)).intValue();
    return result;
  }
}
