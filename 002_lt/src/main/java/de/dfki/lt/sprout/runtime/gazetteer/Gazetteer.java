package de.dfki.lt.sprout.runtime.gazetteer;

import de.dfki.lt.fsm.FSM;
import de.dfki.lt.sprout.runtime.tokenizer.TToken;
import de.dfki.lt.sprout.runtime.tokenizer.TokenReader;
import de.dfki.lt.tfs.ShUG;
import de.dfki.lt.tools.TConfiguration;
import de.dfki.lt.tools.WD_String;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Simple gazetteer on an FSM (the Tokenizer's conventions: alphabet entries "$hhhh", the class ID
 * of an entry is its path weight). From each token the FSM is walked over the texts of the
 * following tokens, joined by the space character where the tokens are not adjacent; the longest
 * match that ends with a token becomes a GzToken with its class ID, and the search goes on after it.
 */
public class Gazetteer {

  private static Logger logger = Logger.getLogger(Gazetteer.class);

  /** the gazetteer FSM */
  FSM pMainFSM;

  /** character -> input symbol */
  Hashtable htInputSymbols = new Hashtable();

  /** class ID (Integer) -> class name */
  Hashtable htMainTClasses = new Hashtable();

  /** the character put between tokens that are not adjacent, none if 0 */
  char cSpaceChar = ' ';

  boolean bCaseInsensitive = false;

  /** the iterator over the results */
  GzIterator pGzIterator;

  /**
   * Reads the FSM (property MainClassesFSM) and the class names (property MainClassNames, lines
   * "<id> <name>").
   */
  public Gazetteer(TConfiguration pConf) {
    String sFSM = pConf.getPropertysVal("MainClassesFSM");
    pMainFSM = FSM.readFSM(sFSM);
    if (pMainFSM == null) {
      logger.error("Error on initialize gazetteer fsm from: " + sFSM);
      return;
    }
    for (int i = 0; i < pMainFSM.ialphabet_size(); i++) {
      String s = pMainFSM.getstring_IA(i);
      // Only 5-character alphabet entries ("$hhhh") map to characters; a character missing from
      // the map ends the walk.
      if (s.length() == 5)
        htInputSymbols.put(new Character(WD_String.convertToUnicode(s)), new Integer(i));
    }
    try {
      BufferedReader pBR = new BufferedReader(new InputStreamReader(
          new FileInputStream(pConf.getPropertysVal("MainClassNames"))));
      String sLine;
      while ((sLine = pBR.readLine()) != null) {
        int iPos = sLine.indexOf(" ");
        // Lines without a space, or starting with one, are skipped.
        if (iPos < 1) continue;
        try {
          htMainTClasses.put(new Integer(sLine.substring(0, iPos)), sLine.substring(iPos + 1).trim());
        } catch (NumberFormatException err) {
          // A non-numeric ID skips only that line.
          logger.warn("Wrong class line: " + sLine);
        }
      }
      pBR.close();
    } catch (IOException err) {
      logger.error("Error reading the class names: " + err);
    }
  }

  /**
   * Checks the type 'gazetteer' and its attribute GTYPE, which the gazetteer structures use.
   */
  public ArrayList CheckConsistency(ShUG grammar) {
    ArrayList Errors = new ArrayList();
    // Only a result of 1 counts as GTYPE being defined.
    if (!grammar.isTypeName("gazetteer"))
      Errors.add("The type 'gazetteer' is missing in the type hierarchy");
    else if (grammar.featureIsAppropriate("gazetteer", "GTYPE") != 1)
      Errors.add("The attribute 'GTYPE' is not defined for the type 'gazetteer'");
    if (Errors.size() > 0)
      Errors.add("In order to run the system properly You must modify the type hierarchy appropriately !");
    return Errors;
  }

  /** Finds the gazetteer tokens in the tokens and writes them. */
  public void process(TokenReader pTokenReader, GzTokenWriter pWriter) {
    ArrayList alTokens = new ArrayList();
    // All tokens are read from position 0 before matching, so the reader ends at its end.
    pTokenReader.setPosition(0);
    while (pTokenReader.isNextTokenAvailable())
      alTokens.add(pTokenReader.getNextToken());

    int iStart = 0;
    while (iStart < alTokens.size()) {
      int iState = pMainFSM.initial_state();
      // The class ID is the path weight: initial weight plus transition costs plus the final
      // weight, each cast to int.
      int iWeight = (int) pMainFSM.initial_weight();
      int iLast = -1, iClassID = 0;
      for (int iTok = iStart; iTok < alTokens.size() && iState >= 0; iTok++) {
        TToken pToken = (TToken) alTokens.get(iTok);
        String sText = pToken.getText();
        if (iTok > iStart && cSpaceChar != 0
            && pToken.getStartPos() > ((TToken) alTokens.get(iTok - 1)).getEndPos() + 1)
          sText = cSpaceChar + sText;
        for (int i = 0; i < sText.length() && iState >= 0; i++) {
          // Only the input is lower-cased, so the FSM must hold lower-case entries for this mode.
          char c = bCaseInsensitive ? Character.toLowerCase(sText.charAt(i)) : sText.charAt(i);
          Integer I = (Integer) htInputSymbols.get(new Character(c));
          if (I == null) {
            iState = -1;
            break;
          }
          int iNext = pMainFSM.get_nextstate(iState, I.intValue());
          // The cost is added only when the transition exists.
          if (iNext >= 0) iWeight += (int) pMainFSM.get_cost(iState, I.intValue());
          iState = iNext;
        }
        // A match counts only at the end of a token, so a final state inside a token is ignored.
        if (iState >= 0 && pMainFSM.is_final(iState)) {
          iLast = iTok;
          iClassID = iWeight + (int) pMainFSM.final_weight(iState);
        }
      }
      if (iLast < 0) {
        iStart++;
        continue;
      }
      GzToken pGzToken = new GzToken(((TToken) alTokens.get(iStart)).getStartPos(),
          ((TToken) alTokens.get(iLast)).getEndPos(), iStart, iLast);
      pGzToken.addClassID(iClassID);
      pWriter.writeGzToken(pGzToken);
      // The search resumes after the match, so gazetteer tokens never overlap.
      iStart = iLast + 1;
    }
  }

  /** Returns the class names (Integer ID -> name). */
  public Hashtable getMainTClasses() { return htMainTClasses; }

  public void setCaseInsensitive(boolean b) { bCaseInsensitive = b; }

  /**
   * 0 disables the separator, so non-adjacent tokens are joined directly.
   */
  public void setSpacechar(char c) { cSpaceChar = c; }

  public GzIterator getIterator() { return pGzIterator; }

  public void setIterator(GzIterator pPar) { pGzIterator = pPar; }
}
