/*
 * Loads a compiled finite-state transducer from a binary stream and runs single matching steps
 * over feature-structure input. loadFSM reads the stream sections in a fixed order: the automaton,
 * a feature-structure table, negation data, right-hand-side XML, function info, rule names,
 * rule-call variants and an optional sort automaton. It then builds per-symbol and per-state
 * lookup tables in the fields. The getNextStatesWithEmissions methods use those tables to turn
 * each compatible arc into a Search carrying its accumulated emissions. Seek-call arcs run the
 * abstract seek on a sub-automaton, then restore the shared start state, search lists and input
 * position.
 */
package de.dfki.lt.sprout.runtime.interpreter;

import de.dfki.lt.fsm.FSA;
import de.dfki.lt.sortfsm.TopSortFSA;
import de.dfki.lt.sprout.compiler.FncnInfo;
import de.dfki.lt.sprout.compiler.NegationContainer;
import de.dfki.lt.sprout.runtime.FsCorefContainer;
import de.dfki.lt.sprout.runtime.OutputInfo;
import de.dfki.lt.sprout.runtime.OutputInfoArrayList;
import de.dfki.lt.sprout.runtime.RhsXmlContainer;
import de.dfki.lt.sprout.runtime.SproutFeatureStructure;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FSXMLHandler;
import de.dfki.lt.tfs.FeatureStructure;
import de.dfki.lt.tfs.ShUG;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Every lookup field below is null or empty until loadFSM has run. Subclasses supply seek and the
 * sentence-boundary index that the seek-call handling saves and restores.
 */
public abstract class SproutNonDetFSTImpl implements NonDetFST {
  private static Logger logger = Logger.getLogger(SproutNonDetFSTImpl.class);

  /**
   * Static, so shared by every instance. loadFSM resets iCounter, and lUnifiableTestTime adds up
   * the milliseconds spent in the sort automaton's compatible-transition lookups.
   */
  public static int iCounter = 0;
  public static long lUnifiableTestTime = 0;

  /**
   * Owns the matches and search lists, which are swapped out and restored around each seek call.
   */
  NonDetFSTIP pNonDetFSTIP;
  boolean bIncludeStartEndPos = false;


  /**
   * Grammar feature number for "OUT", looked up once in the constructor. It extracts the output
   * structure from a seek result.
   */
  private short iOUT_NUMBER;
  int iStartState;
  int iStatesCount;
  int iTrasitionCount;
  int iMaxTrasitionCount;
  int iStartStateTrasitionCount;
  int iMaxRuleID;
  /**
   * Despite the name, the first index is the seek-call symbol, then the rule id, then the variant.
   * Each variant is a pair {FS id, negation id}. A null rule entry means that rule's output is not
   * accepted by that call.
   */
  int[][][][] aiFsNegIDFor_State_RuleID_Variant;

  FSDisjInputIterator pInputIterator;
  TopSortFSA pTopSortFSA;
  NegationContainer pNegationContainer;

  /**
   * Maps the symbol id of a "#<n>" symbol to its rule id n, which may be negative.
   */
  Hashtable htEndImputSymbols;
  /**
   * Maps the FS id written before the underscore in a symbol string to the vector of every symbol
   * that carries it.
   */
  Hashtable htFsTextIDToISymbol;
  /**
   * Maps a position in vCmpFsList to the original FS ids whose structures are equivalent to the
   * one at that position.
   */
  Hashtable htIFsIdToCFsID;
  FsCorefContainer[] aFsCorefContainer;
  Hashtable htFsIdToFS;

  /**
   * Maps a symbol id to the deduplicated feature structure in vCmpFsList, not to the original one.
   */
  Hashtable htISymbolToFsPos;
  HashMap hmRuleNameToID;
  String[] asRuleIDToName;
  RhsXmlContainer[] aRhsIdToXml;
  FncnInfo[][] ahtRhsIdToFncn;

  /**
   * Seek rule id to the state reached by that rule's "#S" arc. An id with no such arc stays at the
   * array default 0.
   */
  int[] aSeekRuleIDToStartState;

  /**
   * Negation id per symbol; 0 means the symbol's arcs need no negation test.
   */
  int[] aiSymbolToNegList;
  FSA pFSA = new FSA();

  /**
   * Deduplicated feature structures. A position here is the key used by htIFsIdToCFsID.
   */
  Vector vCmpFsList;
  AbstractGrammar pGrammar;
  FsFncnContainer[] aFsFncnList;

  /**
   * Per state, the non-negative rule ids whose end symbol has an arc leaving that state, or null
   * if there are none.
   */
  int[][] aStateFinalEmissions;
  boolean[] abIsFinalState;


  public SproutNonDetFSTImpl(AbstractGrammar grammar, NonDetFSTIP parNonDetFSTIP) {
    pGrammar = grammar;
    pNonDetFSTIP = parNonDetFSTIP;
    iOUT_NUMBER = grammar.mapFeatureToNumber("OUT");
  }

  public void includeStartEndPos(boolean b) {
    bIncludeStartEndPos = b;
  }

  public boolean includeStartEndPos() {
    return bIncludeStartEndPos;
  }

  public void setInput(FSDisjInputIterator pInput) {
    pInputIterator = pInput;
  }

  public int getStatesCount() {
    return iStatesCount;
  }
 
  public int getTrasitionCount() {
    return iTrasitionCount;
  }

  public int getStartStateTrasitionCount() {
    return iStartStateTrasitionCount;
  }

  public int getMaxTrasitionCount() {
    return iMaxTrasitionCount;
  }

  /**
   * Linear scan with equivalentFS that returns the first matching position, or -1. Calling it once
   * per loaded entry makes the load quadratic in the table size.
   */
  private int getFsListPos(FeatureStructure pFS) {
    int iPos = 0;

    Enumeration en = vCmpFsList.elements();
    while (en.hasMoreElements()) {
      FeatureStructure pListFS = (FeatureStructure)en.nextElement();
      if (pListFS.equivalentFS(pFS))
        return iPos;
      iPos++;
    }
    return -1;
  }

  /**
   * Collects every position whose structure unifies with pFS. invalidateEffects runs after each
   * attempt, successful or not, before the next entry is tried.
   */
  private Vector getFsUnifiedListPos(FeatureStructure pFS) {
    Vector vOutList = new Vector();
    int iPos = 0;

    Enumeration en = vCmpFsList.elements();
    while (en.hasMoreElements()) {
      FeatureStructure pListFS = (FeatureStructure)en.nextElement();
      if (pListFS.unifyFS(pFS) != null)
        vOutList.add(new Integer(iPos));
      pListFS.invalidateEffects();
      iPos++;
    }
    return vOutList;
  }

    /**
     * Returns 1 on success. It returns -1 when the FSA, a feature structure or the negation data
     * cannot be built, -2 on a malformed number or a symbol reached twice, and -3 on a plain
     * symbol with no FS prefix. The sections must be read in exactly this order, because each one
     * starts where the previous one stopped.
     */
    public int loadFSM(DataInputStream pDIS) throws IOException {
    iCounter = 0;

    int iMaxFsID = 0;
    Hashtable htFsIdToOrgXml = new Hashtable();
    htEndImputSymbols = new Hashtable();
    htFsTextIDToISymbol = new Hashtable();
    htIFsIdToCFsID = new Hashtable();
    htISymbolToFsPos = new Hashtable();
    htFsIdToFS = new Hashtable();
    FSXMLHandler pFSXMLHandler = new FSXMLHandler();
    vCmpFsList = new Vector();
    // header separator byte
    pDIS.readByte();

    // The automaton is a length-prefixed block parsed from its own byte array.
    int iLen = pDIS.readInt();
    byte[] byA = new byte[iLen];
    pDIS.readFully(byA, 0, iLen);
    ByteArrayInputStream pBAIS = new ByteArrayInputStream(byA);
    pFSA = FSA.readFSA(pBAIS);
    if (pFSA == null)
      return -1;

    iStartState = pFSA.initial_state();
    // These per-symbol arrays are indexed by the input-alphabet symbol id.
    aFsFncnList = new FsFncnContainer[pFSA.ialphabet_size()];

    Vector[] avSymbolToFsFncnPair = new Vector[pFSA.ialphabet_size()];
    aiSymbolToNegList = new int[pFSA.ialphabet_size()];
    for (int i = 0; i < pFSA.ialphabet_size(); i++) {
      aiSymbolToNegList[i] = 0;
    }

    // FS table: an entry count, then per entry an int id, the coref XML and the FS XML. Each
    // string is a short length followed by that many readChar values.
    iLen = pDIS.readInt();
    int iMaxID = 1;
    for (int i = 0; i < iLen; i++) {
        int iID = pDIS.readInt();
        if (iMaxID < iID)
          iMaxID = iID;

        short shLen = pDIS.readShort();
        char[] ca = new char[shLen];
        for (int ic = 0; ic < shLen; ic++) {
          ca[ic] = pDIS.readChar();
        }
        String s = new String(ca);
        FsCorefContainer pFsCorefContainer = new FsCorefContainer(s);
        shLen = pDIS.readShort();
        ca = new char[shLen];
        for (int ic = 0; ic < shLen; ic++) {
          ca[ic] = pDIS.readChar();
        }
        s = new String(ca);
        FeatureStructure pFS = (FeatureStructure) pFSXMLHandler.parseFSFromString(s, pGrammar);
        if (pFS == null) {
            System.out.println("Error parsing FS: null Value - " + s);
            return -1;
        }

          // Equivalent structures share one position. For example, ids 7 and 12 with equivalent
          // structures both land at position 0, so htIFsIdToCFsID maps 0 to [7, 12].
          int iFsID = getFsListPos(pFS);
          if (iFsID < 0) {
            iFsID = vCmpFsList.size();
            vCmpFsList.add(pFS);
          }

          Integer IFsID = new Integer(iFsID);
          Vector v = (Vector)htIFsIdToCFsID.get(IFsID);
          if (v == null) {
            v = new Vector();
            htIFsIdToCFsID.put(IFsID, v);
          }

          Integer I_ID = new Integer(iID);
          v.add(I_ID);
          htFsIdToOrgXml.put(I_ID, pFsCorefContainer);

      if (iMaxFsID < iID)
        iMaxFsID = iID;

          htFsIdToFS.put(I_ID, pFS);
    }

    // The top FS id is one above the largest id read, and at least 2 because iMaxID starts at 1.
    // With an empty table the top id is 2.
    iMaxID ++;
    int iTopFsID = iMaxID;
    Integer I_ID = new Integer(iTopFsID);
    // The top structure is the default FS for every seek-call arc (see iSeekRuleFsID below).
    String sTopFs = "<FS type=\"*top*\"></FS>";
    FsCorefContainer pFsCorefContainer = new FsCorefContainer(sTopFs);

    htFsIdToOrgXml.put(I_ID, pFsCorefContainer);
    if (iMaxFsID < iTopFsID)
      iMaxFsID = iTopFsID;


    // find a coref prefix that does not occur in any FS xml
    String sSafeCorefPrefix = "_";
    boolean bPrefixFound = false;
    while (!bPrefixFound) {
      bPrefixFound = true;
      for (Enumeration en = htFsIdToOrgXml.elements(); en.hasMoreElements(); ) {
        pFsCorefContainer = (FsCorefContainer)en.nextElement();
        // Only an occurrence at index 2 or later counts. Each such hit appends one underscore and
        // rescans all containers from the start.
        if (pFsCorefContainer.getFsXml().indexOf(sSafeCorefPrefix) > 1) {
          sSafeCorefPrefix += "_";
          bPrefixFound = false;
          break;
        }
      }
    }

    // Indexed directly by FS id, so it is sized to include the top id.
    aFsCorefContainer = new FsCorefContainer[iMaxFsID +1];
    Enumeration en;
    for (en = htFsIdToOrgXml.keys(); en.hasMoreElements(); ) {
      Integer I = (Integer)en.nextElement();
      pFsCorefContainer = (FsCorefContainer)htFsIdToOrgXml.get(I);
      if (I == null)
      {
        logger.warn("loadFSM: pFsCorefContainer = null for id = " + I);
        continue;
      }
      aFsCorefContainer[I.intValue()] = pFsCorefContainer;
    }

    iStatesCount = pFSA.num_states();

    int iMaxSeekRuleID = 1;
    iMaxRuleID = 0;
    int iMaxRuleIDInc = 0;
    Hashtable htCombinationIDToSymbolID = new Hashtable();
    Hashtable htSymbolToSeekRuleID = new Hashtable();
    aiFsNegIDFor_State_RuleID_Variant = new int[pFSA.ialphabet_size()][][][];

    // Symbol strings take these forms: "#S<n>" is the entry arc of seek rule n; "#C<n>" or
    // "#C<n>_<m>" is a call of seek rule n with combination id m; "#<n>" ends rule n. Any other
    // string is "<fsid>_<negid>". For example, "12_3" gives FS id 12 with negation 3, and "#C4_9"
    // calls rule 4 with combination 9.
    for (int iSymbol = 0; iSymbol < pFSA.ialphabet_size(); iSymbol++) {
      String sHText = pFSA.getstring_IA(iSymbol);
      if (sHText.startsWith("#")) {
        String s = sHText.substring(1);
        Integer I = null;
        if (s.startsWith("S")) { // Seek
          s = s.substring(1);
          Integer I_RuleID;
          try {
            I_RuleID = new Integer(s);
          } catch (NumberFormatException err) {
            System.out.println("Wrong symbol=" + sHText);
            return -2;
          }
          if (iMaxSeekRuleID < I_RuleID.intValue())
            iMaxSeekRuleID = I_RuleID.intValue();
          htSymbolToSeekRuleID.put(new Integer(iSymbol), I_RuleID);
        } else
        if (s.startsWith("C")) { // seek call
          s = s.substring(1);
          int iSeekRuleFsID = iTopFsID;
          int iSeekRuleID = 0;
          int iSeekRuleNegID = 0;
          int iPos = s.indexOf("_");
          Integer I_RuleID;
          // The part after the underscore is the combination id that links this symbol to its
          // variants in the rule-call section read later.
          if (iPos > 0) { // combined call
            try {
              I_RuleID = new Integer(s.substring(0, iPos));
              iSeekRuleID = I_RuleID.intValue();
              I_RuleID = new Integer(s.substring(iPos + 1));
              htCombinationIDToSymbolID.put(I_RuleID, new Integer(iSymbol));
            } catch (NumberFormatException err) {
              System.out.println("Wrong symbol=" + sHText);
              return -2;
            }
          } else { // single call
            try {
              I_RuleID = new Integer(s);
              iSeekRuleID = I_RuleID.intValue();
            } catch (NumberFormatException err) {
              System.out.println("Wrong symbol=" + sHText);
              return -2;
            }
          }
          // Seek-call containers carry no input object, use the top FS id and have negation id 0.
          // The seek rule id is read back through getFncnID.
          FsFncnContainer pFsFncnContainer = new FsFncnContainer(null, iSeekRuleFsID, iSeekRuleID, iSeekRuleNegID);
          aFsFncnList[iSymbol] = pFsFncnContainer;
        }  else {
          try {
            I = new Integer(s);
            htEndImputSymbols.put(new Integer(iSymbol), I);
            if (I.intValue() > iMaxRuleID)
              iMaxRuleID = I.intValue();
                        // Negative end-rule ids are counted here and added to iMaxRuleID after the
                        // loop. For example, a maximum of 10 with two negative ids gives 12.
                        if (I.intValue() < 0)
                                iMaxRuleIDInc ++;
          } catch (NumberFormatException err) {
            System.out.println("Wrong symbol=" + sHText);
            return -2;
          }
        }
      } else {
        int iPos = sHText.indexOf("_");
        // iPos < 1 covers both a missing underscore (-1) and an underscore at index 0.
        if (iPos < 1) { // error
          System.out.println("Wrong symbol=" + sHText);
          return -3;
        }

        String s = sHText.substring(0, iPos);
        try {
          Integer IFsID = new Integer(s);
          Vector v = (Vector)htFsTextIDToISymbol.get(IFsID);
          if (v == null) {
            v = new Vector();
            htFsTextIDToISymbol.put(IFsID, v);
          }
          v.add(new Integer(iSymbol));

          s = sHText.substring(iPos + 1, sHText.length());
          Integer I = new Integer(s);

          Vector vFsFncnPair = new Vector();
          vFsFncnPair.add(IFsID);
          vFsFncnPair.add(I);
          avSymbolToFsFncnPair[iSymbol] = vFsFncnPair;

          // Only a positive negation id is recorded, so 0 or a negative value means no test.
          if (I.intValue() > 0)
            aiSymbolToNegList[iSymbol] = I.intValue();
        } catch (NumberFormatException err) {
          System.out.println("Wrong symbol=" + sHText);
          return -2;
        }

      }
    }

    iMaxRuleID += iMaxRuleIDInc;
        // Sized by the largest "#S" rule id, which is at least 1.
        aSeekRuleIDToStartState = new int[iMaxSeekRuleID +1];

    pNegationContainer = new NegationContainer();
    pNegationContainer.readFromStream(pDIS);
    // initializeFS returns an empty string on success and a message otherwise. On failure the
    // stream is closed and loading stops with -1.
    String sResult = pNegationContainer.initializeFS(pGrammar);
    if (sResult.length() > 0) {
      pDIS.close();
      System.out.println(sResult);
      return -1;
    }

    Hashtable htTmp = new Hashtable();
    iMaxID = 1;
    // RHS XML section: per entry a short length. If the length is positive, an int id follows,
    // then that many chars, each stored as an int. Entries with a negative id are read and then
    // dropped.
    iLen = pDIS.readInt();
    for (int i = 0; i < iLen; i++) {
        short shLen = pDIS.readShort();
        if (shLen > 0) {
            int iID = pDIS.readInt();
            if (iID > iMaxID)
              iMaxID = iID;
      char[] ca = new char[shLen];
      for (int ic = 0; ic < shLen; ic++) {
        ca[ic] = (char)pDIS.readInt();
      }
            if (iID < 0)
                continue;
      String s = new String(ca);
      htTmp.put(new Integer(iID), s);
        }
    }

    // The prefix keeps growing against the RHS strings too. It is then published through a static
    // field, so it is shared by every RhsXmlContainer.
    bPrefixFound = false;
    while (!bPrefixFound) {
      bPrefixFound = true;
      for (Enumeration en1 = htTmp.elements(); en1.hasMoreElements(); ) {
        String s = (String)en1.nextElement();
        if (s.indexOf(sSafeCorefPrefix) > 1) {
          sSafeCorefPrefix += "_";
          bPrefixFound = false;
          break;
        }
      }
    }
    RhsXmlContainer.sSafeCorefPrefix = sSafeCorefPrefix;

    // Sized to cover both the largest RHS id and every rule id, so getRuleRhs can index by any
    // rule id up to getMaxRuleID.
    if (getMaxRuleID() > iMaxID)
      iMaxID = getMaxRuleID();
    aRhsIdToXml = new RhsXmlContainer[iMaxID +1];
    Enumeration en1 = htTmp.keys();
    while (en1.hasMoreElements()) {
      Integer I = (Integer)en1.nextElement();
      String s = (String)htTmp.get(I);
      RhsXmlContainer pRhsXmlContainer = new RhsXmlContainer(s);
      aRhsIdToXml[I.intValue()] = pRhsXmlContainer;
    }
    htTmp = new Hashtable();

    iMaxID = 1;
    // Function section: per entry a short count of FncnInfo records. When the count is positive,
    // an int id follows and then the records, which each read themselves and build their parameter
    // structures.
    iLen = pDIS.readInt();
    for (int i = 0; i < iLen; i++) {
        short shLen = pDIS.readShort();
        if (shLen > 0) {
            int iID = pDIS.readInt();
            if (iID > iMaxID)
              iMaxID = iID;
      ArrayList alFNCNs = new ArrayList();
      for (int ic = 0; ic < shLen; ic++) {
        FncnInfo pFncnInfo = new FncnInfo();
        pFncnInfo.readFromStream(pDIS);
        pFncnInfo.buildFsForParams(pGrammar);
        alFNCNs.add(pFncnInfo);
      }
      htTmp.put(new Integer(iID), alFNCNs);
    }
    }

    if (getMaxRuleID() > iMaxID)
      iMaxID = getMaxRuleID();
    ahtRhsIdToFncn = new FncnInfo[iMaxID +1][];
    Enumeration en2 = htTmp.keys();
    while (en2.hasMoreElements()) {
      Integer I = (Integer)en2.nextElement();
      ArrayList alFNCNs = (ArrayList)htTmp.get(I);
      int ii = I.intValue();
      ahtRhsIdToFncn[ii] = new FncnInfo[alFNCNs.size()];
      for (int i = 0; i < alFNCNs.size(); i++)
        ahtRhsIdToFncn[ii][i] = (FncnInfo)alFNCNs.get(i);
    }

    // Rule names: a short count, then per name an int id, a short length and that many chars, each
    // stored as an int. Negative ids are skipped, and each id is used directly as an index into an
    // array of size getMaxRuleID()+1.
    short shLen = pDIS.readShort();
    asRuleIDToName = new String[getMaxRuleID() +1];
    hmRuleNameToID = new HashMap();
    for (int i = 0; i < shLen; i++) {
      int iID = pDIS.readInt();
      short sh = pDIS.readShort();
      char[] ca = new char[sh];
      for (int ic = 0; ic < sh; ic++) {
        ca[ic] = (char)pDIS.readInt();
      }
            if (iID < 0)
                continue;
      String sName = new String(ca);
      asRuleIDToName[iID] = sName;
      hmRuleNameToID.put(sName, new Integer(iID));
    }

    // A rule-id table is allocated for every symbol, but only seek-call symbols with a combination
    // id get entries below.
    for (int iSymbol = 0; iSymbol < pFSA.ialphabet_size(); iSymbol++) {
      aiFsNegIDFor_State_RuleID_Variant[iSymbol] = new int[iMaxRuleID +1][][];
    }
    // Rule-call section: a container id, a rule count, then per rule an id, a variant count and
    // {FS id, negation id} pairs. Containers that match no symbol are still read in full to keep
    // the stream aligned.
    int iRuleCallCombinationsSize = pDIS.readInt();
    for (int i = 0; i < iRuleCallCombinationsSize; i++) {
      int iContainerID = pDIS.readInt();
      Integer I_Symbol = (Integer)htCombinationIDToSymbolID.get(new Integer(iContainerID));
      int iRuleCnt = pDIS.readInt();
      if (I_Symbol == null) {
        // unknown call: skip rule id and variant entries
        for (int iR = 0; iR < iRuleCnt; iR++) {
          pDIS.readInt();
          int iVariantCnt = pDIS.readInt();
          for (int iVariant = 0; iVariant < iVariantCnt; iVariant++) {
            pDIS.readInt();
            pDIS.readInt();
          }
        }
        continue;
      }
      for (int iR = 0; iR < iRuleCnt; iR++) {
        int iRuleID = pDIS.readInt();
        int iVariantCnt = pDIS.readInt();
        int[][] aiRuleVariants = new int[iVariantCnt][];
        aiFsNegIDFor_State_RuleID_Variant[I_Symbol.intValue()][iRuleID] = aiRuleVariants;
        for (int iVariant = 0; iVariant < iVariantCnt; iVariant++) {
          aiRuleVariants[iVariant] = new int[2];
          aiRuleVariants[iVariant][0] = pDIS.readInt();
          aiRuleVariants[iVariant][1] = pDIS.readInt();
        }
      }
    }


    byte byMode = pDIS.readByte();
    if (byMode == 1)
    {
      // The sort FSA takes the remainder of the stream, read until its end. It is
      // read only when the mode byte is 1; otherwise pTopSortFSA stays null, and the InputItr
      // methods dereference it.
      ByteArrayOutputStream pBAOS = new ByteArrayOutputStream();
      byte[] byChunk = new byte[4096];
      int iRead;
      while ((iRead = pDIS.read(byChunk)) != -1)
        pBAOS.write(byChunk, 0, iRead);
      byA = pBAOS.toByteArray();
      iLen = byA.length;

      pTopSortFSA = new TopSortFSA();
      // Copies the remaining bytes into a rewound ByteBuffer, which is the form
      // TopSortFSA.readFromStream takes.
      ByteBuffer pBBuf = ByteBuffer.allocate(iLen);
      pBBuf.put(byA);
      pBBuf.rewind();
      pTopSortFSA.setGrammar((ShUG)pGrammar);
      pTopSortFSA.readFromStream(pBBuf);
      pTopSortFSA.resetUnifCounter();
    }

    pDIS.close();
    aStateFinalEmissions = new int[pFSA.num_states()][];
    abIsFinalState = new boolean[pFSA.num_states()];
    int iSymbSum = 0;
    iMaxTrasitionCount = 0;
    // One pass per state does three things: it gathers transition statistics, records the target
    // of each "#S" arc, and collects the end symbols that have an arc leaving the state.
    for (int iState = 0; iState < pFSA.num_states(); iState++) {
      Vector v = new Vector();
      int iNumSymb = pFSA.get_numarcs(iState);
      iSymbSum += iNumSymb;
      if (iNumSymb > iMaxTrasitionCount)
        iMaxTrasitionCount = iNumSymb;
      if (pFSA.initial_state() == iState)
        iStartStateTrasitionCount = iNumSymb;
      for (int iSymbol = 0; iSymbol < iNumSymb; iSymbol++) {
        int iSymbolID = pFSA.get_symbol(iState, iSymbol);
        Integer I = (Integer)htSymbolToSeekRuleID.get(new Integer(iSymbolID));
        if (I != null) {
          int iNextState = pFSA.get_state(iState, iSymbol);
          // If several states carry an arc for the same seek rule, the state processed last wins.
          if (iNextState >= 0)
            aSeekRuleIDToStartState[I.intValue()] = iNextState;
        }
      }
      for (Enumeration en3 = htEndImputSymbols.keys();
           en3.hasMoreElements(); ) {
        Integer I = (Integer)en3.nextElement();
        // get_nextstate returns -1 when the state has no arc for the symbol, so only present end
        // arcs are kept.
        if (pFSA.get_nextstate(iState, I.intValue()) > -1) {
          Object oEndSymbol = htEndImputSymbols.get(I);
          if (oEndSymbol != null) {
            v.add(oEndSymbol);
          }
        }
      }


      // negative rule ids are not emitted
      int iSize = v.size();
      // Two passes: first count the non-negative ids, then copy them. For example, v = [3, -1, 5]
      // gives iSize 2 and the emissions [3, 5].
      for (int i = 0; i < v.size(); i++) {
          if (((Integer) v.elementAt(i)).intValue() < 0)
              iSize--;
      }



      if (iSize > 0) {
          int[] aEmissions = new int[iSize];
          int iEmission = 0;
          for (int i = 0; i < v.size(); i++) {
              if (((Integer) v.elementAt(i)).intValue() >= 0)
                  aEmissions[iEmission++] = ((Integer) v.elementAt(i)).intValue();
          }
          aStateFinalEmissions[iState] = aEmissions;
      } else {
          aStateFinalEmissions[iState] = null;
      }
    }


    // A state is final exactly when it has at least one non-negative end emission.
    for (int i = 0; i < aStateFinalEmissions.length; i++) {
        if (aStateFinalEmissions[i] != null) {
            abIsFinalState[i] = true;
        }
        else {
            abIsFinalState[i] = false;
        }
    }


    iTrasitionCount = iSymbSum;
    Vector vFsFncnPair;
    // For each deduplicated position, each original FS id it stands for, and each symbol carrying
    // that id, builds the symbol's FsFncnContainer from the original structure and the symbol's
    // negation id.
    for (en = htIFsIdToCFsID.keys(); en.hasMoreElements(); ) {
      Integer IFsID = (Integer)en.nextElement();
      Vector v1 = (Vector)htIFsIdToCFsID.get(IFsID);
      if (v1 == null)
        continue;

      for (Enumeration en21 = v1.elements(); en21.hasMoreElements(); ) {
        Integer FS_ID = (Integer)en21.nextElement();
        Vector v2 = (Vector)htFsTextIDToISymbol.get(FS_ID);
        if (v2 == null)
          continue;

        for (Enumeration en31 = v2.elements(); en31.hasMoreElements(); ) {
          Integer I = (Integer)en31.nextElement();
          vFsFncnPair = avSymbolToFsFncnPair[I.intValue()];
          FeatureStructure pListFS = (FeatureStructure)htFsIdToFS.get(vFsFncnPair.elementAt(0));
          String sV = pListFS.getTypeName();
          // The type code is 1 for token, 2 for morph, 3 for Gazetteer and 0 for any other type
          // name.
          int iType = 0;
          if (sV.compareTo("token") == 0) {
              iType = 1;
          }
          else {
              if (sV.compareTo("morph") == 0) {
                  iType = 2;
              }
              else {
                  if (sV.compareTo("Gazetteer") == 0) {
                      iType = 3;
                  }

              }

          }

          SproutObject pSproutObject =  new SproutObject(pListFS, 1, iType);
          FsFncnContainer pFsFncnContainer = new FsFncnContainer(pSproutObject,
                                                                 ((Integer)vFsFncnPair.elementAt(0)).intValue(),
                                                                 ((Integer)vFsFncnPair.elementAt(1)).intValue());
          aFsFncnList[I.intValue()] = pFsFncnContainer;

          // A symbol that is reached a second time aborts the whole load with -2.
          if (htISymbolToFsPos.containsKey(I)) {
            System.out.println("Error: symbol " + I + "already exists!");
            return -2;
          }
          pListFS = (FeatureStructure)vCmpFsList.elementAt(IFsID.intValue());
          htISymbolToFsPos.put(I, pListFS);
        }
      }
    }
    return 1;
  }


  public HashMap getRuleNameToID() {
      return hmRuleNameToID;
  }

  public String[] getRuleNameForID() {
      return asRuleIDToName;
  }

  /**
   * Indexed by FS id; the top id returns the "*top*" container created during loading.
   */
  public FsCorefContainer getOriginalRuleFsXml(int iID) {
    return aFsCorefContainer[iID];
  }

  public FeatureStructure getOriginalRuleFs(Integer I_ID) {
    return (FeatureStructure)htFsIdToFS.get(I_ID);
  }

  /**
   * Null before the RHS section has been loaded. Rule ids above the array size are not checked
   * here.
   */
  public RhsXmlContainer getRuleRhs(int iRuleID) {
    if (aRhsIdToXml == null)
      return null;
    return aRhsIdToXml[iRuleID];
  }


  public FncnInfo[] getRuleFncn(int iRuleID) {
    if (ahtRhsIdToFncn == null)
      return null;
    return ahtRhsIdToFncn[iRuleID];
  }

  public Iterator getStartEmissions(Object startState) {
    return new StartStateEmissionIterator(startState);
  }

  /**
   * The state argument is not used; a new iterator is created each time.
   */
  public Iterator getFinalEmissions(int iFinalState) {
      FinalStateEmissionIterator pFinalStateEmissionIterator = new FinalStateEmissionIterator();
      return pFinalStateEmissionIterator;
  }

  /**
   * The emission array id is simply the state number, so it matches getFinalEmissionsArr.
   */
  public int getFinalEmissionsArrID(int iFinalState) {
      return iFinalState;
  }

  public int[] getFinalEmissionsArr(int iFinalState) {
      return aStateFinalEmissions[iFinalState];
  }


  /**
   * Implementations fill output with the matches found from startState. The returned value becomes
   * the token length of every seek result built from that call.
   */
  public abstract int seek(int startState, OutputInfoArrayList output);
  public abstract void setCurrentSBIndex(int index);
  public abstract int getCurrentSBIndex();

  /**
   * Seeds alTMPSearchList with one Search for each compatible arc, or each seek-call result,
   * leaving the start state. This path always uses the sort automaton's fast compatible-transition
   * lookup.
   */
  public void getNextStatesWithEmissionsInputItrForFirstState(TokDisjIterator inputObjects, SearchArrayList alTMPSearchList) {

      // we already know that originState = iStartState
      inputObjects.reset();
      while (inputObjects.hasNext()) {
  SproutFeatureStructure pInputSproutObject = (SproutFeatureStructure)inputObjects.next();
  long lT1 = System.currentTimeMillis();
  int[] aiTransitions = pTopSortFSA.getCompatibleTransitions(iStartState, pInputSproutObject);
  lUnifiableTestTime += System.currentTimeMillis() - lT1;

  // first entry holds the number of compatible transitions
  int iTransitionsCnt = aiTransitions[0] + 1;
  for (int iTr = 1; iTr < iTransitionsCnt; iTr++) {
      int iSymbol = pFSA.get_symbol(iStartState, aiTransitions[iTr]);
      FsFncnContainer pFsFncnContainer = aFsFncnList[iSymbol];

      // End and seek-entry symbols have no container, so their arcs produce no Search.
      if (pFsFncnContainer == null)
    continue;

      // When a negation id is set, the arc is kept only when isNegation returns true for this
      // input.
      if (aiSymbolToNegList[iSymbol] > 0 && !pNegationContainer.isNegation(aiSymbolToNegList[iSymbol], pInputSproutObject)) {
    continue;
      }

      int iNextState = pFSA.get_state(iStartState, aiTransitions[iTr]);
      Search pSearch = new Search(iNextState);


      // A token spanning 3 input positions gets a jump of 2 and a counter of 3.
      pSearch.setInputToJump(pInputSproutObject.getTokenLength() - 1);
      pSearch.setInputCounter(pInputSproutObject.getTokenLength());

      TransitionEmission[] newEmiss = new TransitionEmission[1];

      // The emission pairs the input object with the FS id of the arc it matched.
      newEmiss[0] = new TransitionEmission(pInputSproutObject, pFsFncnContainer.getFsID());

      pSearch.setEmission(newEmiss);

      alTMPSearchList.add(pSearch);

  }
      }

      // seek calls: run the called sub-automaton and restore the parser state after each call
      int[] aiTransitions = pTopSortFSA.getSeekCalls(iStartState);
      int iSeekCallsCnt = aiTransitions.length;
      if (iSeekCallsCnt > 0) {

  // seek changes the input position, start state, search lists and sentence-boundary index, so
  // their values are saved here and written back after each call.
  int iOldInputPos = pInputIterator.getCurPos();
  int iOldStartPos = pInputIterator.getStartPos();
  int iCurrentSBIndex = getCurrentSBIndex();
  int iOldStartState = getStartState();
  SearchArrayList matches = pNonDetFSTIP.getMatches();
  SearchArrayList vSearchList = pNonDetFSTIP.getSearchList();
  SearchArrayList vTMPSearchList = pNonDetFSTIP.getTmpSearchList();

  OutputInfoArrayList alSeekOutput = new OutputInfoArrayList();

  for (int i = 0; i < iSeekCallsCnt; i++) {
      int iSymbol = pFSA.get_symbol(iStartState, aiTransitions[i]);
      int iNextState = pFSA.get_state(iStartState, aiTransitions[i]);
      FsFncnContainer pFsFncnContainer = aFsFncnList[iSymbol];

      // Maps the call's seek rule id to its entry state; an id with no "#S" arc gives state 0.
      int iNewStartState = aSeekRuleIDToStartState[pFsFncnContainer.getFncnID()];

      // The sub-search starts one position before the current input position.
      pInputIterator.setStartPos(iOldInputPos - 1);

      // Fresh lists keep the sub-search from adding to the outer search. The matches list is not
      // replaced, but its reference is restored afterwards.
      SearchArrayList searchList = new SearchArrayList(20);
      pNonDetFSTIP.setSearchList(searchList);
      SearchArrayList tmpSearchList = new SearchArrayList(20);
      pNonDetFSTIP.setTmpSearchList(tmpSearchList);

      setStartState(iNewStartState);
      alSeekOutput.clear();

      int iMatchLen = seek(iNewStartState, alSeekOutput);

      for (int iOut = 0; iOut < alSeekOutput.size(); iOut++) {
    OutputInfo pOutputInfo = alSeekOutput.get(iOut);
    // Each output is accepted only if its rule id has variants for this call symbol.
    int[][] aiRuleVariants = aiFsNegIDFor_State_RuleID_Variant[iSymbol][pOutputInfo.getRuleID()];
    if (aiRuleVariants == null) // Call not available
        continue;

    // The OUT value of the matched structure becomes the input object passed along the call arc.
    FeatureStructure pSeekFS = pOutputInfo.getFS().getFeatureValue(iOUT_NUMBER);

    for (int iVariant = 0; iVariant < aiRuleVariants.length; iVariant++) {
        if (aiRuleVariants[iVariant][1] > 0) {
      if (!pNegationContainer.isNegation(aiRuleVariants[iVariant][1], pSeekFS))
          continue;
        }
        SproutFeatureStructure pInputSproutObject = new SproutFeatureStructure(pSeekFS);
        // Every output of one call gets the same token length, iMatchLen, while the character and
        // token positions come from each output.
        pInputSproutObject.setTokenLength(iMatchLen);
        pInputSproutObject.setCStart(pOutputInfo.getCStart());
        pInputSproutObject.setCEnd(pOutputInfo.getCEnd());
        pInputSproutObject.setStart(pOutputInfo.getStart());
        pInputSproutObject.setEnd(pOutputInfo.getEnd());

        Search pSearch = new Search(iNextState);

        pSearch.setInputToJump(pInputSproutObject.getTokenLength() - 1);
        pSearch.setInputCounter(pInputSproutObject.getTokenLength());

        TransitionEmission[] newEmiss = new TransitionEmission[1];

  // The emission uses the variant's FS id rather than the call container's top FS id.
  newEmiss[0] = new TransitionEmission(pInputSproutObject, aiRuleVariants[iVariant][0]);

        pSearch.setEmission(newEmiss);

  alTMPSearchList.add(pSearch);
    }
      }

      // Restores the start state first, then the lists, then the input start position, and rewinds
      // the input to the saved position, so the next seek call starts from the same point.
      setStartState(iOldStartState);
      pNonDetFSTIP.setMatches(matches);
      pNonDetFSTIP.setSearchList(vSearchList);
      pNonDetFSTIP.setTmpSearchList(vTMPSearchList);
      pInputIterator.setStartPos(iOldStartPos);
      pInputIterator.reset(iOldInputPos, 0);
      setCurrentSBIndex(iCurrentSBIndex);
  }
      }
  }

  /**
   * Extends the existing Search s by one input object or one seek-call result. When the current
   * state equals the start state it uses the fast lookup, otherwise the semi-slow one.
   */
  public void getNextStatesWithEmissionsInputItr(int iCurrentState,
        TokDisjIterator inputObjects,
        Search s,
        SearchArrayList alTMPSearchList) {
      int incounter = s.getInputCounter();
    TransitionEmission[] emiss = s.getEmission();
    int iEmissLenght = emiss.length;

      inputObjects.reset();
      while (inputObjects.hasNext()) {
  SproutFeatureStructure pInputSproutObject = (SproutFeatureStructure)inputObjects.next();

  long lT1 = System.currentTimeMillis();
  int[] aiTransitions;
         if (iStartState == iCurrentState) {
             aiTransitions = pTopSortFSA.getCompatibleTransitions(iCurrentState, pInputSproutObject);
         }
         else {
       aiTransitions = pTopSortFSA.getSemiSlowCompatibleTransitions(iCurrentState, pInputSproutObject);
         }
  lUnifiableTestTime += System.currentTimeMillis() - lT1;

  // first entry holds the number of compatible transitions
  int iTransitionsCnt = aiTransitions[0] + 1;
  for (int iTr = 1; iTr < iTransitionsCnt; iTr++) {
      int iSymbol = pFSA.get_symbol(iCurrentState, aiTransitions[iTr]);
      FsFncnContainer pFsFncnContainer = aFsFncnList[iSymbol];

      if (pFsFncnContainer == null)
        continue;

      if (aiSymbolToNegList[iSymbol] > 0 && !pNegationContainer.isNegation(aiSymbolToNegList[iSymbol], pInputSproutObject)) {
        continue;
      }

    int iNextState = pFSA.get_state(iCurrentState, aiTransitions[iTr]);
    Search pSearch = new Search(iNextState);


    pSearch.setInputToJump(pInputSproutObject.getTokenLength() - 1);
    // The counter accumulates along the path. For example, a counter of 4 plus a token of length 2
    // gives 6.
    pSearch.setInputCounter(incounter + pInputSproutObject.getTokenLength());

    // Each new branch gets its own copy of the emission array, with the new emission appended at
    // the end, so sibling branches never share one array.
    TransitionEmission[] newEmiss = new TransitionEmission[iEmissLenght + 1];
    System.arraycopy(emiss, 0, newEmiss, 0, iEmissLenght);

    newEmiss[iEmissLenght] = new TransitionEmission(pInputSproutObject, pFsFncnContainer.getFsID());

    pSearch.setEmission(newEmiss);

    alTMPSearchList.add(pSearch);

  }
      }

      // seek calls: run the called sub-automaton and restore the parser state after each call
      int[] aiTransitions = pTopSortFSA.getSeekCalls(iCurrentState);
      int iSeekCallsCnt = aiTransitions.length;
      if (iSeekCallsCnt > 0) {

  int iOldInputPos = pInputIterator.getCurPos();
  int iOldStartPos = pInputIterator.getStartPos();
  int iCurrentSBIndex = getCurrentSBIndex();
  int iOldStartState = getStartState();
  SearchArrayList matches = pNonDetFSTIP.getMatches();
  SearchArrayList vSearchList = pNonDetFSTIP.getSearchList();
  SearchArrayList vTMPSearchList = pNonDetFSTIP.getTmpSearchList();

  OutputInfoArrayList alSeekOutput = new OutputInfoArrayList();

  for (int i = 0; i < iSeekCallsCnt; i++) {
      int iSymbol = pFSA.get_symbol(iCurrentState, aiTransitions[i]);
      int iNextState = pFSA.get_state(iCurrentState, aiTransitions[i]);
      FsFncnContainer pFsFncnContainer = aFsFncnList[iSymbol];

      int iNewStartState = aSeekRuleIDToStartState[pFsFncnContainer.getFncnID()];

      pInputIterator.setStartPos(iOldInputPos - 1);

      SearchArrayList searchList = new SearchArrayList(20);
      pNonDetFSTIP.setSearchList(searchList);
      SearchArrayList tmpSearchList = new SearchArrayList(20);
      pNonDetFSTIP.setTmpSearchList(tmpSearchList);

      setStartState(iNewStartState);
      alSeekOutput.clear();

      int iMatchLen = seek(iNewStartState, alSeekOutput);

      for (int iOut = 0; iOut < alSeekOutput.size(); iOut++) {
    OutputInfo pOutputInfo = alSeekOutput.get(iOut);
    int[][] aiRuleVariants = aiFsNegIDFor_State_RuleID_Variant[iSymbol][pOutputInfo.getRuleID()];

    if (aiRuleVariants == null) {// Call not available
        continue;
    }
    FeatureStructure pSeekFS = pOutputInfo.getFS().getFeatureValue(iOUT_NUMBER);
    for (int iVariant = 0; iVariant < aiRuleVariants.length; iVariant++) {
        if ((aiRuleVariants[iVariant][1] > 0) && (!pNegationContainer.isNegation(aiRuleVariants[iVariant][1], pSeekFS))) {
          continue;
        }
        SproutFeatureStructure pInputSproutObject = new SproutFeatureStructure(pSeekFS);
        pInputSproutObject.setTokenLength(iMatchLen);
        pInputSproutObject.setCStart(pOutputInfo.getCStart());
        pInputSproutObject.setCEnd(pOutputInfo.getCEnd());
        pInputSproutObject.setStart(pOutputInfo.getStart());
        pInputSproutObject.setEnd(pOutputInfo.getEnd());

        Search pSearch = new Search(iNextState);

        pSearch.setInputToJump(pInputSproutObject.getTokenLength() - 1);
        // Seek results also add their match length to the inherited counter.
        pSearch.setInputCounter(incounter + pInputSproutObject.getTokenLength());

        TransitionEmission[] newEmiss = new TransitionEmission[iEmissLenght + 1];
        System.arraycopy(emiss, 0, newEmiss, 0, iEmissLenght);

        newEmiss[iEmissLenght] = new TransitionEmission(pInputSproutObject, aiRuleVariants[iVariant][0]);

        pSearch.setEmission(newEmiss);
        alTMPSearchList.add(pSearch);
    }
      }

      setStartState(iOldStartState);
      pNonDetFSTIP.setMatches(matches);
      pNonDetFSTIP.setSearchList(vSearchList);
      pNonDetFSTIP.setTmpSearchList(vTMPSearchList);
      pInputIterator.setStartPos(iOldStartPos);
      pInputIterator.reset(iOldInputPos, 0);
      setCurrentSBIndex(iCurrentSBIndex);
  }
      }
   }


  /**
   * Finds the arcs from srcstate to deststate that accept the input. It goes through the
   * structures that unify with the input, then their original FS ids, then the symbols carrying
   * those ids, and keeps only the arcs of srcstate that land on deststate.
   */
  public Iterator getTransitionsEmission(Object srcstate, Object input, Object deststate) {
    Integer I = (Integer)deststate;
    int iDestState = I.intValue();
    TransitionEmissionIterator pTransitionEmissionIterator = new TransitionEmissionIterator();
    SproutFeatureStructure pFS = (SproutFeatureStructure)input;
    Integer I_StartState = (Integer)srcstate;

    Vector vMatchList = getFsUnifiedListPos(pFS);
    if (vMatchList.size() < 1)
      return pTransitionEmissionIterator;

    Vector vList = new Vector();
    for (Enumeration en = vMatchList.elements(); en.hasMoreElements(); ) {
      Integer I_ID = (Integer)en.nextElement();
      Vector v = (Vector)htIFsIdToCFsID.get(I_ID);
      if (v != null)
        vList.addAll(v);
    }

    if (vList.size() == 0)
      return pTransitionEmissionIterator;

    // Sets remove duplicates, since one original FS id can be reached through several unifying
    // positions.
    HashSet hsFsSymbID = new HashSet();
    for (Enumeration en = vList.elements(); en.hasMoreElements(); ) {
      I = (Integer)en.nextElement();
      if (!hsFsSymbID.contains(I))
        hsFsSymbID.add(I);
    }

    HashSet hsSymb = new HashSet();
    for (Iterator itr = hsFsSymbID.iterator(); itr.hasNext(); ) {
        I = (Integer)itr.next();
        Vector v = (Vector)htFsTextIDToISymbol.get(I);
        if (v == null)
          continue;
        for (Enumeration en = v.elements(); en.hasMoreElements(); ) {
          Integer I_Symb = (Integer)en.nextElement();
          if (!hsSymb.contains(I_Symb))
            hsSymb.add(I_Symb);
        }
    }

    HashSet hsAccSymb = new HashSet();
    int iNumSymb = pFSA.get_numarcs(I_StartState.intValue());
    for (int i = 0;  i < iNumSymb;  i++) {
      int iSymbol = pFSA.get_symbol(I_StartState.intValue(), i);
      I = new Integer(iSymbol);
      if (hsSymb.contains(I) && !hsAccSymb.contains(I))
        hsAccSymb.add(I);
    }

    for (Iterator itr = hsAccSymb.iterator(); itr.hasNext(); ) {
      I = (Integer)itr.next();
      int iNextState = pFSA.get_nextstate(I_StartState.intValue(), I.intValue());
      if (iNextState == iDestState) {
        try {
          // This emission is built from the symbol string rather than from an FS id.
          TransitionEmission pTransitionEmission = new TransitionEmission(pFS, pFSA.getstring_IA(I.intValue()));
          pTransitionEmissionIterator.addEmission(pTransitionEmission);
        } catch (Exception err) {
          // symbols that cannot be turned into an emission are skipped
        }
      }
    }
    return pTransitionEmissionIterator;
  }

  /**
   * Every pair compares as equal, so emissions keep their order in any stable sort.
   */
  public Comparator getEmissionComparator() {
      return new Comparator(){
      public int compare(Object o1, Object o2){
  return 0;
      }
  };
  }

  /**
   * Returns null, whereas getNextStatesByEpsilon returns an empty iterator.
   */
  public Iterator getEpsTransitionsEmissions(Object srcstate, Object deststate) {
    return null;
  }

  public int getStartState() {
    return iStartState;
  }

  /**
   * Seek calls move the start state temporarily, which also changes which state gets the fast
   * lookup in getNextStatesWithEmissionsInputItr.
   */
  public void setStartState(int iState) {
    iStartState = iState;
  }

  /**
   * Built from the automaton's initial state, not from iStartState, which seek calls can change.
   */
  public Iterator getStartStates() {
    StartStatesIterator pStartStatesIterator = new StartStatesIterator(pFSA.initial_state());
    return pStartStatesIterator;
  }

  public Iterator getNextStatesByEpsilon(Object state) {
    return new EmptyIterator();
  }

  /**
   * Uses the same unification chain as getTransitionsEmission, but returns the target of every
   * accepting arc from the state.
   */
  public Iterator getNextStates(Object state, Object input) {
    NextStatesIterator pNextStatesIterator = new NextStatesIterator();
    FeatureStructure pFS = (FeatureStructure)input;
    Integer I_State = (Integer)state;
    Vector vMatchList = getFsUnifiedListPos(pFS);
    if (vMatchList.size() < 1)
      return pNextStatesIterator;

    Vector vList = new Vector();
    for (Enumeration en = vMatchList.elements(); en.hasMoreElements(); ) {
      Integer I_ID = (Integer)en.nextElement();
      Vector v = (Vector)htIFsIdToCFsID.get(I_ID);
      if (v != null)
        vList.addAll(v);
    }

    if (vList.size() == 0)
      return pNextStatesIterator;

    HashSet hsFsSymbID = new HashSet();
    for (Enumeration en = vList.elements(); en.hasMoreElements(); ) {
      Integer I = (Integer)en.nextElement();
      if (!hsFsSymbID.contains(I))
        hsFsSymbID.add(I);
    }

    HashSet hsSymb = new HashSet();
    for (Iterator itr = hsFsSymbID.iterator(); itr.hasNext(); ) {
        Integer I = (Integer)itr.next();
        Vector v = (Vector)htFsTextIDToISymbol.get(I);
        if (v == null)
          continue;
        for (Enumeration en = v.elements(); en.hasMoreElements(); ) {
          Integer I_Symb = (Integer)en.nextElement();
          if (!hsSymb.contains(I_Symb))
            hsSymb.add(I_Symb);
        }
    }

    HashSet hsAccSymb = new HashSet();
    int iNumSymb = pFSA.get_numarcs(I_State.intValue());
    for (int i = 0;  i < iNumSymb;  i++) {
      int iSymbol = pFSA.get_symbol(I_State.intValue(), i);
      Integer I = new Integer(iSymbol);
      if (hsSymb.contains(I) && !hsAccSymb.contains(I))
        hsAccSymb.add(I);
    }

    for (Iterator itr = hsAccSymb.iterator(); itr.hasNext(); ) {
      Integer I = (Integer)itr.next();
      int iNextState = pFSA.get_nextstate(I_State.intValue(), I.intValue());
      if (iNextState > -1)
        pNextStatesIterator.addState(iNextState);
    }
    return pNextStatesIterator;
  }

  /**
   * Reads the table filled by loadFSM; it is valid only for states of the loaded automaton.
   */
  public boolean isFinalState(int iState) {
      return abIsFinalState[iState];
  }
 
  /**
   * Includes the count of negative end-rule ids added during loading, so it can exceed the largest
   * rule id seen.
   */
  public int getMaxRuleID() {
      return iMaxRuleID;
  }

}
