package de.dfki.lt.sprout.runtime;

import de.dfki.lt.funop.Funcall;
import de.dfki.lt.funop.FuncallException;
import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.sprout.compiler.FncnInfo;
import de.dfki.lt.sprout.compiler.FncnParam;
import de.dfki.lt.sprout.runtime.interpreter.FSDisjInputIterator;
import de.dfki.lt.sprout.runtime.interpreter.MatchWithEmissions;
import de.dfki.lt.sprout.runtime.interpreter.NoDataException;
import de.dfki.lt.sprout.runtime.interpreter.NonDetFST;
import de.dfki.lt.sprout.runtime.interpreter.NonDetFSTIP;
import de.dfki.lt.sprout.runtime.interpreter.SearchArrayList;
import de.dfki.lt.sprout.runtime.interpreter.SproutNonDetFSTImpl;
import de.dfki.lt.sprout.runtime.interpreter.TransitionEmission;
import de.dfki.lt.sprout.runtime.tokenizer.TextHandler;
import de.dfki.lt.tfs.Disjunction;
import de.dfki.lt.tfs.FSBag;
import de.dfki.lt.tfs.FSSet;
import de.dfki.lt.tfs.FSXMLHandler;
import de.dfki.lt.tfs.FeatureStructure;
import de.dfki.lt.tfs.FeatureValuePair;
import de.dfki.lt.tfs.ShUG;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * MatchLocator interprets preprocessed grammars and applies them to a
 * disjunctive input chart. Typical usage:
 * 
 * <OL>
 * <LI>set the grammar via the setGrammar method</LI>
 * <LI>load the preprocessed grammar (fsm) via one of the loadFSM methods</LI>
 * <LI>invoke the processNew method with an FSDisjInputIterator over the 
 *     input chart and a MatchWriter which handles the output</LI>
 * </OL>
 */
public class  MatchLocator
implements InterpreterInterface {

  private static Logger logger = Logger.getLogger(MatchLocator.class);
  final static String APOS="\"";
  public static boolean bReleaseVersion=false;
  boolean bIncludeStartEndPos=false;
  boolean bEqualityMerge=false;
  ShUG  grammar;
  NonDetFSTIP pNonDetFSTIP;
  SproutNonDetFSTImpl  pSproutNonDetFSTImpl;
  FSDisjInputIterator  pFSDisjInputIterator;
  FSXMLHandler  pFSXMLHandler;
  String  sFsmFile; // contains full path
  String sErrorMessage;
  TextHandler  pTextHandler;
  private HashMap[] ahtRulesToStamps;
  private String[] asRuleNames;
  private HashMap htFunctionalOperators;
  private short shOUT_NUMBER;
  private int iCurrentSBIndex;
  
  // The following holds sentence boundaries. This is an array of ascending
  // character offsets.
  int [] aiSentenceBoundaries;
  
  // The following are "true" for rules which must not be applied across
  // a sentence boundary.
  boolean[] abSBLimitedRules;
  
  // If true, sentence boundary recognition is switched on.
  boolean bSentenceBoundaryRecognition;
    
  long lTimeUR=0,lTimeU=0,lTimeUnifyMatchesBySeek;

  /**
   * Empty constructor of the MatchLocator. It creates a new FSXMLHandler
   * and a new NonDetFSTIP.
   *
   */
  public MatchLocator() {
    this.sFsmFile="";
    this.pTextHandler=null;
    this.pFSXMLHandler=new FSXMLHandler();
    this.pNonDetFSTIP=new NonDetFSTIP();
  }
  
  
  /**
   * Method for getting the last error message.
   * 
   * @return The (last) error message set.
   */
  public String getErrorMessage() {
    return this.sErrorMessage;
  }
  
  public void setCurrentSBIndex (int iIndex) {
    this.iCurrentSBIndex = iIndex;
  }
  
  public int getCurrentSBIndex () {
    return this.iCurrentSBIndex;
  }
  
  /**
   * Loads the preprocessed grammar (*.fsm, encoded data file). The grammar
   * must have been compiled into preprocessed form beforehand.
   * 
   * @param inputStream the input stream to read the grammar from
   * @return 1 if everything went ok, -1 otherwise
   */
  int loadFSM(InputStream inputStream) {
    // Uses the grammar set by setGrammar; calling this before setGrammar hands a null grammar to
    // the automaton.
    this.pSproutNonDetFSTImpl=new SproutNonDetFSTImpl(this.grammar,this.pNonDetFSTIP) {
      
      public int seek(int iNewStartState, OutputInfoArrayList alSeekOutput) {
        return MatchLocator.this.seekImpl(iNewStartState,alSeekOutput);
      };
      
      public void setCurrentSBIndex (int i) {
        MatchLocator.this.setCurrentSBIndex(i);
      }
      
      public int getCurrentSBIndex () {
        return MatchLocator.this.getCurrentSBIndex();
      }
    };
    try {

      DataInputStream pDIS=new DataInputStream(inputStream);
      this.pSproutNonDetFSTImpl.loadFSM(pDIS);
      this.pSproutNonDetFSTImpl.includeStartEndPos(this.bIncludeStartEndPos);
      pDIS.close();
      // Rule names, the functional operator cache and the per-rule stamp caches are rebuilt on
      // every load, so cached rule feature structures never outlive the grammar they were built
      // from.
      this.asRuleNames=this.pSproutNonDetFSTImpl.getRuleNameForID();
      this.htFunctionalOperators=new HashMap();
      // Indexed directly by rule ID, hence the size of maximum ID plus one.
      this.ahtRulesToStamps=new HashMap[this.pSproutNonDetFSTImpl.getMaxRuleID()+1];
      return 1;
    }
    catch (IOException err) {
      logger.error("Error: "+err);
      return -1;
    }
  }
  
  /**
   * Loads the preprocessed grammar (*.fsm, encoded data file). The grammar
   * must have been compiled into preprocessed form beforehand.
   * 
   * @param sFileName path to the *.fsm file
   * @return 1 if everything went ok, -1 otherwise
   */
  public int loadFSM(String sFileName) {
    int iResult=-1;
      try {
        FileInputStream pFIS=new FileInputStream(sFileName);
        DataInputStream pDIS=new DataInputStream(pFIS);
        // The file and byte-array overloads delegate here; a failure inside returns -1 and the
        // streams are still closed below.
        iResult=loadFSM(pDIS);
        this.pSproutNonDetFSTImpl.includeStartEndPos(this.bIncludeStartEndPos);
        pDIS.close();
        pFIS.close();
        return iResult;
      }
      catch (IOException err) {
        logger.error("Error: "+err);
        return -1;
      }
  }
  
  /**
   * Method for loading the preprocessed grammar as an array of bytes which
   * is a serialization of some internal particular data structures.
   * 
   * @param byA contaning byte image of the grammar to be loaded
   * @return 1 if everything went ok, -1 otherwise
   */
  public int loadFSM(byte [] byA) {
    int iResult=-1;
      try {
        ByteArrayInputStream pBAIS=new ByteArrayInputStream(byA);
        DataInputStream pDIS=new DataInputStream(pBAIS);
        iResult=loadFSM(pDIS);
        this.pSproutNonDetFSTImpl.includeStartEndPos(this.bIncludeStartEndPos);
        pDIS.close();
        pBAIS.close();
        return iResult;
      }
      catch (IOException err) {
        logger.error("Error: "+err);
        return -1;
      }
  }
  
  /**
   * Clears the input and resets the cached level maps of all rule info
   * objects.
   * 
   */
  public void freeMem () {
    clearInput();
    // Only the per-input level caches are dropped; the rule feature structures keyed by stamp stay
    // cached, so the next chart reuses them.
    for (int i=0;i<this.ahtRulesToStamps.length;i++) {
      HashMap htStamps=this.ahtRulesToStamps[i];
      if (htStamps==null) 
        continue;
      htStamps.values();
      Iterator itr=htStamps.values().iterator();
      while (itr.hasNext()) {
        RuleInfo pRuleInfo=(RuleInfo) itr.next();
        pRuleInfo.hmLevels=null;
        pRuleInfo.hmLevels=new HashMap();
      }
    }
  }
  
  /**
   * Specifies sentence boundaries.
   * 
   * @param aiBoundaries Array of sentence boundaries (measured as char-offset
   *        in the chart (CStart/CEnd)).
   */
  public void  setSentenceBoundaries (int[] aiBoundaries) {
    aiSentenceBoundaries=aiBoundaries;
    // Keeps an earlier setSBLimitedRules result; only creates an all-false table when none exists,
    // so sentence boundaries alone limit no rule.
    if (this.abSBLimitedRules==null) {
      int iLen=this.pSproutNonDetFSTImpl.getMaxRuleID()+1;
      this.abSBLimitedRules=new boolean[iLen];
      for (int i=0;i<iLen;i++)
        this.abSBLimitedRules[i]=false;
    }
  }
  
  /**
   * Specifies those rules which must not be applied across sentence boundaries.
   * All rule names not appearing in this list are treated as not sentence
   * boundary limited. Rule names unknown to the grammar are ignored.
   * 
   * @param alSBLimitedRules an ArrayList of rule names which must not be spanned across
   *        sentence boundaries.
   * 
   */
  public void setSBLimitedRules(ArrayList alSBLimitedRules) {
    // Must be called after loadFSM, since the name-to-ID map and the maximum rule ID come from the
    // loaded automaton.
    HashMap hmRuleNameToID=this.pSproutNonDetFSTImpl.getRuleNameToID();
    //init abSBLimitedRules to all false
    int iLen=this.pSproutNonDetFSTImpl.getMaxRuleID()+1;
    // Replaces any earlier table, so each call states the complete set of limited rules.
    this.abSBLimitedRules=new boolean[iLen];
    for (int i=0;i<iLen;i++)
      this.abSBLimitedRules[i]=false;
    for (int i=0;i<alSBLimitedRules.size();i++) {
      String sName=alSBLimitedRules.get(i).toString();
      Integer ID=(Integer)hmRuleNameToID.get(sName);
      if (ID!=null)
        this.abSBLimitedRules[ID.intValue()]=true;
    }
  }
  
  /**
   * Method for obtaining the number of states contained in the FSM.
   *
   */
  public int getStatesCount () {
    return this.pSproutNonDetFSTImpl.getStatesCount();
  }
  
  
  /**
   * Method for obtaining the number of transitions contained in the FSM.
   *
   */
  public int getTrasitionCount () {
    return this.pSproutNonDetFSTImpl.getTrasitionCount();
  }
  
  
  /**
   * Method for obtaining the number of transitions starting from the start
   * state contained in the FSM.
   *
   */
  public int getStartStateTrasitionCount () {
    return this.pSproutNonDetFSTImpl.getStartStateTrasitionCount();
  }
  
  
  /**
   * Method for obtaining the maximum number of transitions contained in
   * one single state of the FSM.
   *
   */
  public int getMaxTrasitionCount () {
    return this.pSproutNonDetFSTImpl.getMaxTrasitionCount();
  }
  
  
  /**
   * Method for setting the grammar. The grammar has to be set before the
   * fsm is loaded.
   * 
   * @param pGrm the object representation of the grammar
   */
  public void setGrammar (ShUG  pGrm) {
    this.grammar=pGrm;
  }
  
  /**
   * Sets the fsm file.
   * 
   * @param sFsm path to the fsm file (full)
   */
  public void setFsmFile (String  sFsm) {
    this.sFsmFile=sFsm;
  }
  
  /**
   * Use equality-based merging of identical matches.
   * 
   * @param bMerge if true, a match result whose OUT value is equivalent to
   * one already produced for the same match is dropped.
   */
  public void setEqualityMerge (boolean bMerge) {
    this.bEqualityMerge=bMerge;
  }
  
  
  /**
   * Method to query, if matches are merged on the basis of equality.
   * 
   * @return true, if equivalent matches are merged.
   */
  public boolean getEqualityMerge () {
    return this.bEqualityMerge;
  }
  
  
  /**
   * When the parameter supplied is true, the start and end character
   * positions (features CSTART and CEND) are added to the input feature
   * structures of a match.
   * Default is false, i.e. position information is omitted.
   * 
   * @param b true (switch on) or false (switch off)
   */
  public void includeStartEndPos (boolean b) {
    this.bIncludeStartEndPos=b;
  }
  
  /**
   * true if start and end position are added to the input feature
   * structures of a match.
   * 
   * @return true, when the position is included.
   */
  public boolean includeStartEndPos () {
    return this.bIncludeStartEndPos;
  }
  
  
  /**
   * Method for obtaining the SproutNonDetFSTImpl object that stores the loaded
   * grammar automaton.
   * 
   */
  public SproutNonDetFSTImpl getSproutNonDetFSTImpl () {
    return this.pSproutNonDetFSTImpl;
  }
  
  
  /**
   * Sets the text handler.
   */
  public void setTextHandler (TextHandler pTextHandler) {
    this.pTextHandler=pTextHandler;
  }
  
  
  /**
   * Sets the FS input iterator to iterate over the input FS chart.
   * 
   * @param pFSDisjInputIterator InputIterator object to iterate over the chart 
   */
  public void setFSDisjInputIterator (FSDisjInputIterator  pFSDisjInputIterator) {
    this.pFSDisjInputIterator=pFSDisjInputIterator;
  }
  
  
  /**
   * Method for obtaining the input iterator.
   * 
   * @return Currently set FSDisjInputIterator object
   */
  public FSDisjInputIterator  getFSDisjInputIterator () {
    return this.pFSDisjInputIterator;
  }
  
  
  /**
   * Sets the XML to FS converter which is used to parse the rule feature
   * structures.
   * 
   * @param  pFSXMLHandler the FSXMLHandler object
   */
  public void  setFSXMLHandler(FSXMLHandler  pFSXMLHandler) {
    this.pFSXMLHandler=pFSXMLHandler;
  }

  
  /**
   * Internal debugging method.
   */
  String convertMatchToString(MatchWithEmissions  m) {
    StringBuffer  buf=new StringBuffer();
    buf.append("Match: Len="+m.getLength());
    buf.append(" emissions=");
    buf.append(" Final emissions=");
    return buf.toString();
  }
  
  /**
   * Computes the longest matches starting at the given state and applies
   * the rules on them.
   * 
   * @param alSeekOutput Contains the interpreted rules for that interpretation.
   * @return the length of the match, 0 if there was no match or the rule
   *         application failed, -1 if no data is set.
   * 
   */
  public int seekImpl(int iNewStartState, OutputInfoArrayList alSeekOutput)  {
    int iMLen=0;//match length

    //find longest matches
    try {
      // The input automaton is positioned at the requested start state before matching, so this
      // can be re-entered from inside the automaton during a search.
      NonDetFST pFSMData=(NonDetFST)this.pNonDetFSTIP.getData();

      pFSMData.setStartState(iNewStartState);

      if (!this.pNonDetFSTIP.computeLongestMatchNew()) {
        return iMLen;
      }
      //for the measurement of the time which the unification of matches needs
      long lT1=System.currentTimeMillis();

      //get Matches
      SearchArrayList liMatches=this.pNonDetFSTIP.getMatches();

      //get One best interpretation
      if (liMatches.size()==1) {
        iMLen=unifyMatch(liMatches.get(0), alSeekOutput);
      }
      else {
        iMLen=unifyMatchesNew(liMatches, alSeekOutput);
      }
        
        // Time spent here is counted apart so processNew can subtract it from the longest-match
        // time it reports.
        lTimeUnifyMatchesBySeek+=System.currentTimeMillis()-lT1;
      // The condition reduces to iMLen>=0, so 0 and positive lengths are returned and any negative
      // value from the unify step becomes 0.
      if ((iMLen>=1)||(iMLen>=0)) {
        return iMLen;
      }
      else {
        return 0;
      }
    }
    catch (NoDataException err) { 
      return -1; 
    }
  }
  
  
  /**
   * Method to deallocate certain memory.
   */
  public void  clearInput() {
    if (pSproutNonDetFSTImpl!=null)
      this.pSproutNonDetFSTImpl.setInput(null);
    if (this.pNonDetFSTIP!=null)
      this.pNonDetFSTIP.setInput(null);
  }
  
  
  /**
   * Main method which applies the grammar on the chart supplied by the input
   * iterator. At each position the longest matches are computed and the rules
   * are applied on them; the results are passed to the MatchWriter.
   * 
   * @param pInputIterator FSDisjInputIterator which refers to the chart to be 
   *        processed.
   *        
   * @param pMatchWriter Initialized MatchWriter object which handles match
   *        output.
   *        
   * @return 1 on success, a negative value if the rule application failed.
   *        
   */
  public int processNew(FSDisjInputIterator  pInputIterator, MatchWriter  pMatchWriter) {
    lTimeU=0;lTimeUnifyMatchesBySeek=0;
    long lT1=System.currentTimeMillis();
    //init
    this.iCurrentSBIndex = 0;
    // Boundary recognition is on only when setSentenceBoundaries supplied an array before this
    // call; the boundary index restarts at the first boundary for each chart.
    this.bSentenceBoundaryRecognition=false;
    if (this.aiSentenceBoundaries!=null)
      this.bSentenceBoundaryRecognition=true;
    //init the number of OUT (used as optimization)
    this.shOUT_NUMBER=this.grammar.mapFeatureToNumber("OUT");
    //pass rule names to the writer
    pMatchWriter.setRuleNames(this.asRuleNames);

    this.pSproutNonDetFSTImpl.setInput(pInputIterator);
    // The automaton, the interpreter and the iterator must all point at the same input, otherwise
    // matches are computed on a different chart than the one advanced below.
    this.pNonDetFSTIP.setData(this.pSproutNonDetFSTImpl);
    this.pNonDetFSTIP.setInput(pInputIterator);

    //find longest matches
    //init
    int iMLen=0;
    long lTimeLM=0;
    // Static timing counters are shared by all instances and reset here, so concurrent runs
    // distort each other's figures.
    SproutNonDetFSTImpl.lUnifiableTestTime=0;
    SearchTools.lCoreferenceMatcherTime=0;
    lTimeUR=0;
    NonDetFSTIP.lSortTime=0;
    while (pInputIterator.hasNext()) { 
        long lTLM1=System.currentTimeMillis();
      if (this.pNonDetFSTIP.computeLongestMatchNew()) {
          lTimeLM+=System.currentTimeMillis()-lTLM1;
          OutputInfoArrayList alOutput=new OutputInfoArrayList();
          long lTU1=System.currentTimeMillis();
          //get Matches
          SearchArrayList liMatches=this.pNonDetFSTIP.getMatches();
          //get One best interpretation
          if (liMatches.size()==1) {
            iMLen=unifyMatch(liMatches.get(0), alOutput);
          }
          else {
            iMLen=unifyMatchesNew(liMatches, alOutput);
          }
          lTimeU+=System.currentTimeMillis()-lTU1;
          // Zero means matches were found but no rule applied; the start moves to the current
          // position and the search continues instead of advancing by one.
          if (iMLen<1) {
            // A negative length is an error from a functional operator or a missing final
            // emissions table and aborts the whole run.
            if (iMLen<0)  //something went wrong
              return iMLen;
            else {
              pInputIterator.setStartToCurPos();
              continue;
            }
          }
          //write the result for iMLen>=1
          if (alOutput.size()>0) {
            pMatchWriter.writeMatch(alOutput);
          }
          else {
            // A successful match with no output, possible when every result was a duplicate, still
            // advances by one so the loop cannot stall.
            iMLen=1;
          }

          //advance input chart
          pInputIterator.moveStartFromStartPos(iMLen);
          // put input chart position 
          // back to current start position
          pInputIterator.reset();
      }
      else {
          lTimeLM+=System.currentTimeMillis()-lTLM1;
          // advance input iterator
          pInputIterator.moveStartFromStartPos(1);
          // put input iterator back 
          // to current start position
          pInputIterator.reset();          
      }
    }
    
    long lT2=System.currentTimeMillis();
    // Durations are formatted as dates, so only minutes, seconds and milliseconds are shown; runs
    // longer than an hour wrap around.
    SimpleDateFormat pDF=new SimpleDateFormat("mm:ss,SS");
    if (!bReleaseVersion) {
        if (SearchTools.pDate1!=null)  {
            SearchTools.pDate2=new Date();
            Date pDate=new Date(SearchTools.pDate2.getTime()-SearchTools.pDate1.getTime());
            logger.info("Process time="+pDF.format(pDate));
            pDate=new Date(lT2-lT1);
            logger.info("Total search time="+pDF.format(pDate));
            pDate=new Date(lTimeLM-lTimeUnifyMatchesBySeek);
            logger.info("computeLongestMatchNew time="+pDF.format(pDate));
            pDate=new Date(SproutNonDetFSTImpl.lUnifiableTestTime);
            logger.info("computeLongestMatchNew - unifiable test time="+pDF.format(pDate));
            pDate=new Date(lTimeU+lTimeUnifyMatchesBySeek);
            logger.info("unify matches time="+pDF.format(pDate));
            pDate=new Date(lTimeUR);
            logger.info("unify matches pure unification time="+pDF.format(pDate));
        }
    }
    return 1;
  }
 
  /**
   * Produces a SET of numbered coreference references, e.g. count 2 and name X gives two FS
   * elements with coref prefix+X1 and prefix+X2.
   */
  String generateSetCorefList (int iCnt,String  sName) {
    String sStart="";
    String sEnd="";
    for (int i=1;i<=iCnt;i++) {
      String sCorefName=RhsXmlContainer.sSafeCorefPrefix+sName+Integer.toString(i);
      sStart+="<FS coref=\""+sCorefName+"\"/>";
    }
    return "<SET>"+sStart+sEnd+"</SET>";
  }
  
  String generateCorefList (int iCnt,String  sName) {
    String sStart="";
    String sEnd="";
    for (int i=1;i<=iCnt;i++) {
      String sCorefName=RhsXmlContainer.sSafeCorefPrefix+sName+Integer.toString(i);
      sStart+="<FS type=\"*cons*\"><F name=\"FIRST\"><FS coref=\""+sCorefName+"\"/></F><F name=\"REST\">";
      sEnd="</F></FS>"+sEnd;
    }
    sStart+="<FS type=\"*null*\" />";
    return sStart+sEnd;
  }
  
  /**
   * Method used for creating the rule feature structure (input levels,
   * right hand side and functional operators) for the given emissions.
   * 
   * @param  aTransitionEmissions the emissions from the input feature structures
   *         from the input iterator
   * @param iRuleID the id of the rule that we want to apply on the input
   *        feature structure.
   * @return the rule info with the rule feature structure or null
   */
  RuleInfo  generateRuleFs (TransitionEmission[] aTransitionEmissions, int iRuleID) {
    
    StringBuffer  sbRuleUnfFs=new StringBuffer();
  
    sbRuleUnfFs.append("<FS type=\"sprout_rule\"><F name=\"IN\">");
    //the following is the uncomplete result for input
    String   sStart="";
    String   sEnd="";
    // Counts how often each coreference name occurs across the matched elements, so every
    // occurrence gets its own numbered tag and the right hand side can collect all of them.
    HashMap htCorefNameToCounter=new HashMap();
    int iRuleLevels=0;
    boolean bFirst=true;
    // Each emission becomes one level of the IN list, in match order; iRuleLevels ends equal to
    // the number of emissions.
    for (int iEmiss=0,iEmissCnt=aTransitionEmissions.length;iEmiss<iEmissCnt;iEmiss++) {
      TransitionEmission   pTransitionEmission=aTransitionEmissions[iEmiss];
      FsCorefContainer  pFsCorefContainer=this.pSproutNonDetFSTImpl.getOriginalRuleFsXml(pTransitionEmission.getRuleFsID());
      if (pFsCorefContainer==null) {
        logger.warn("generateRuleFs: pFsCorefContainer == null");
        return null;
      }
      String   sXml=pFsCorefContainer.sFsXml;
      if (pFsCorefContainer.aCorefInfos!=null) {
        for (int i=0;i<pFsCorefContainer.aCorefInfos.length;i++) {
          CorefInfo   pCorefInfo=pFsCorefContainer.aCorefInfos[i];
          Integer  I_Cnt=(Integer)htCorefNameToCounter.get(pCorefInfo.sCorefName);
          if (I_Cnt==null) {
            I_Cnt=new Integer(1);
          }
          else {
            I_Cnt=new Integer(I_Cnt.intValue()+1);
          }
          htCorefNameToCounter.put(pCorefInfo.sCorefName,I_Cnt);
          // The numbered name is spliced between the stored XML fragment and its remainder,
          // turning name X on its second occurrence into prefix+X2.
          sXml+=RhsXmlContainer.sSafeCorefPrefix+pCorefInfo.sCorefName+I_Cnt.toString();
          sXml+=pCorefInfo.sRestXml;
        }
      }
      sStart+="<FS type=\"*cons*\"><F name=\"FIRST\"> "+sXml+" </F><F name=\"REST\">";
      sEnd="</F></FS>"+sEnd;
      iRuleLevels++;
    }
    sStart+="<FS type=\"*null*\" />";
    sbRuleUnfFs.append(sStart);
    sbRuleUnfFs.append(sEnd);
    // generate rule right hand side
    RhsXmlContainer  pRhsXmlContainer=this.pSproutNonDetFSTImpl.getRuleRhs(iRuleID);
    String  sRhs=pRhsXmlContainer.sFsXml;
    if (pRhsXmlContainer.aCorefInfos!=null) {
      for (int i=0;i<pRhsXmlContainer.aCorefInfos.length;i++) {
        CorefInfo   pCorefInfo=pRhsXmlContainer.aCorefInfos[i];
        Integer  I_Cnt=(Integer)htCorefNameToCounter.get(pCorefInfo.sCorefName);
        // coreference type 1 is set-valued, all others are list-valued
        if (I_Cnt==null) {
          switch (pCorefInfo.iType) {
            case 1: sRhs+="<FS type=\"*top*\"></FS>"; break;
            default: sRhs+="<FS type=\"*null*\"></FS>"; break;
          }
        }
        else {
          switch (pCorefInfo.iType) {
            case 1: sRhs+=generateSetCorefList(I_Cnt.intValue(),pCorefInfo.sCorefName);break;
            default: sRhs+=generateCorefList(I_Cnt.intValue(),pCorefInfo.sCorefName);
          }
        }
        sRhs+=pCorefInfo.sRestXml;
      }
    }
    // This test comes after sRhs has already been extended, so a null right hand side fails
    // earlier; only the empty check can trigger here.
    if (sRhs==null) {
      logger.warn("generateRuleFs: sRhs.length() == null");
      return null;
    }
    if (sRhs.length()==0) {
      logger.warn("generateRuleFs: sRhs.length() == 0");
      return null;
    }
    sbRuleUnfFs.append("</F><F name=\"OUT\">");
    sbRuleUnfFs.append(sRhs);
    sbRuleUnfFs.append("</F>");
    // The rule name is taken by ID; a null entry is stored as the name "unknown".
    String sRName=this.asRuleNames[iRuleID];
    if (sRName==null)
      sRName="unknown";
    //generate functional operator part of rule
    sbRuleUnfFs.append("<F name=\"FUNOP\">");
    sStart="";
    sEnd="";
    FncnInfo[]  aFncnInfo=this.pSproutNonDetFSTImpl.getRuleFncn(iRuleID);
    if (aFncnInfo!=null) {
      for (int i=0;i<aFncnInfo.length;i++) {
        FncnInfo pFncnInfo=aFncnInfo[i];
        String sArgStart="";
        String sArgEnd="";
        FncnParam[] aFncnParam=pFncnInfo.getParams();
        String sArg="";
        for (int iPar=0;iPar<aFncnParam.length;iPar++) {
          FncnParam pFncnParam=aFncnParam[iPar];
          // parameter types 1 and 3 carry a feature structure, type 2 a string value
          switch (pFncnParam.getType()) {
            case 1:
            case 3: {
              sArg=pFncnParam.getFsXml();
              CorefInfo[] aCorefInfos=pFncnParam.getCorefInfos();
              if (aCorefInfos!=null) {
                for (int ii=0;ii<aCorefInfos.length;ii++) {
                  CorefInfo   pCorefInfo=aCorefInfos[ii];
                  Integer  I_Cnt=(Integer)htCorefNameToCounter.get(pCorefInfo.sCorefName);
                  if (I_Cnt==null) {
                    switch (pCorefInfo.iType) {
                      case 1: sArg+="<FS type=\"*top*\"></FS>"; break;
                      default: sArg+="<FS type=\"*null*\"></FS>"; break;
                    }
                  }
                  else {
                    switch (pCorefInfo.iType) {
                      case 1: sArg+=generateSetCorefList(I_Cnt.intValue(),pCorefInfo.sCorefName);break;
                      default: sArg+=generateCorefList(I_Cnt.intValue(),pCorefInfo.sCorefName);
                    }
                  }
                  sArg+=pCorefInfo.sRestXml;
                }
              }
            } 
            break;
            // A string parameter becomes an atom type written in single quotes inside the type
            // attribute.
            case 2: sArg="<FS type =\"'"+pFncnParam.getValue()+"'\"/>";
            break;
          }
          sArgStart+="<FS type=\"*cons*\"><F name=\"FIRST\"> "+sArg+" </F><F name=\"REST\">";
          sArgEnd="</F></FS>"+sArgEnd;
        }
        sArgStart+="<FS type=\"*null*\" />";
        String sXml="<FS type=\"operator\"><F name=\"NAME\"><FS type=\""+pFncnInfo.getOperatorName()+"\"/></F>";
        sXml+="<F name=\"ARGS\">"+sArgStart+sArgEnd+"</F>";
        
        String sCorefName=pFncnInfo.getCorefName();
        // The VALUE slot appears only for operators whose result is bound to a coreference;
        // operators without one act as boolean tests in unifyMatch.
        if (sCorefName.length()>0) {
          sXml+="<F name=\"VALUE\">"+sCorefName+"</F>";
        }
        sXml+="</FS>";
        sStart+="<FS type=\"*cons*\"><F name=\"FIRST\"> "+sXml+" </F><F name=\"REST\">";
        sEnd="</F></FS>"+sEnd;
      }
    }
    sStart+="<FS type=\"*null*\" />";
    sbRuleUnfFs.append(sStart);
    sbRuleUnfFs.append(sEnd);
    sbRuleUnfFs.append("</F></FS>");
    //parse rule unified fs from xml
    FeatureStructure  pFsRuleUnf=(FeatureStructure)this.pFSXMLHandler.parseFSFromString(sbRuleUnfFs.toString(),this.grammar);
    if (pFsRuleUnf==null) {
      logger.error("Unable to parse rule FS xml: "+sbRuleUnfFs.toString());
      return null;
    }
    // The parsed structure is copied before type unification, so the original parse result is not
    // changed by it.
    pFsRuleUnf=(FeatureStructure)pFsRuleUnf.copyFS();
    RuleInfo   pRuleInfo=null;
    //unify rule unf fs with all feature types
    if (unifyAllTypes(pFsRuleUnf)) {
      // A fresh copy after unification fixes the unification results into a structure without
      // pending effects.
      FeatureStructure  pNewFsRuleUnf=(FeatureStructure)pFsRuleUnf.copyFS();
      pFsRuleUnf=pNewFsRuleUnf;
      pFsRuleUnf.invalidateEffects();
      FeatureValuePair  pFsName=new FeatureValuePair("NAME",sRName,this.grammar);
      pFsRuleUnf.addFeatureValuePair(pFsName);
      short[][]  saLevelFeatureNumber=new short[iRuleLevels][];
      FeatureStructure[]   aFsRuleLevel=new FeatureStructure[iRuleLevels];
      String  sPath="IN";
      short sFeatureNumberIn=this.grammar.getNumberFromFeature("IN");
      short sFeatureNumberFirst=this.grammar.getNumberFromFeature("FIRST");
      short sFeatureNumberRest=this.grammar.getNumberFromFeature("REST");
      // Precomputes each level's path as feature numbers, e.g. level 2 is IN,REST,REST,FIRST, so
      // cached rule copies can be walked without parsing path strings.
      for (int i=0;i<iRuleLevels;i++) {
        FeatureStructure  pFs=pFsRuleUnf.getPathValue(sPath+"|FIRST");
        aFsRuleLevel[i]=pFs;
        short[] sa=new short[i+2];
        sa[0]=sFeatureNumberIn;
        sa[i+1]=sFeatureNumberFirst;
        for (int ii=1;ii<=i;ii++) {
          sa[ii]=sFeatureNumberRest;
        }
        saLevelFeatureNumber[i]=sa;
        sPath+="|REST";
      }
      // Returns null when type unification fails; callers skip the rule for this match.
      pRuleInfo=new RuleInfo(pFsRuleUnf,saLevelFeatureNumber,aFsRuleLevel);
    }
    return pRuleInfo;
  }
  
  /**
   * Hook for message output; does nothing here.
   * 
   * @param sMsg the message
   */
  public void  message(String  sMsg) {
  }
  
  
  /**
   * Unifies the elements of a set of feature structures with the feature
   * structures of their types. The method is recursive.
   * 
   * @param pFSSet set of feature structures to be unified.
   * @return false if some unification failed, true otherwise.
   */
  boolean  unifyAllTypesInSet(FSSet pFSSet) {
    ArrayList alFeatureValueList=pFSSet.getElements();
    for (int i=0;i<alFeatureValueList.size();i++) {
      FSBag  pFsB=(FSBag)alFeatureValueList.get(i);
      if (pFsB instanceof FSSet) {
        if (!unifyAllTypesInSet((FSSet)pFsB))
          return false;
      } else {
        FeatureStructure  pFs=(FeatureStructure)pFsB;
        if (!unifyAllTypes(pFs))
          return false;
      }
    }
    return true;
  }
  
  
  /**
   * Unifies the feature values of the given feature structure with the
   * feature structures of their types. The method is recursive.
   * 
   * @param pFsRuleUnf the rule feature structure without types.
   * @return false if some unification failed, true otherwise.
   */
  boolean  unifyAllTypes(FeatureStructure  pFsRuleUnf) {
    ArrayList alFeatureValueList=pFsRuleUnf.getFeatureValueList();
    for (int i=0;i<alFeatureValueList.size();i++) {
      FeatureValuePair   pFVP=(FeatureValuePair)alFeatureValueList.get(i);
      FSBag  pFsB=pFVP.getValue();
      if (pFsB instanceof FSSet) {
        if (!unifyAllTypesInSet((FSSet)pFsB))
          return false;
      } else {
        FeatureStructure  pFs=(FeatureStructure)pFsB;
        // Untyped values and list constructors carry no type constraint of their own, so only
        // other typed values are unified with their type's structure.
        if ((pFs.getType()!=0)&&
            (pFs.getTypeName().compareTo("*null*")!=0)&&
            (pFs.getTypeName().compareTo("*cons*")!=0)) {
              // The type's structure is copied so unification never changes the grammar's stored
              // definition.
              FeatureStructure  pGrmFs=(FeatureStructure)this.grammar.getPi(pFs.getType()).copyFS();
              if (pGrmFs!=null) {
                FeatureStructure  pUnfFs=(FeatureStructure)pFs.unifyFS(pGrmFs);
                if (pUnfFs==null) {
                  String sType1=this.grammar.getTypeFromNumber(this.grammar.get1stFailureType());
                  String sType2=this.grammar.getTypeFromNumber(this.grammar.get2ndFailureType());
                  String sMsg="Following types do not unify in unifyAllTypes:";
                  sMsg+="\r\n"+sType1+"\r\n"+sType2+"\r\n";
                  logger.warn(sMsg);

                  sMsg+="\r\n\r\nFeature structures that do not unify:\r\n";
                  sMsg+=pGrmFs.toString()+"\r\n";
                  sMsg+=pFs.toString()+"\r\n";
                  pGrmFs.printFS();pFs.printFS();
                  pGrmFs.invalidateEffects();
                  message(sMsg);
                  return  false;
                  
                }
                // Recursion continues into the value itself, so nested features are constrained by
                // their types too.
                if (pFs!=null) {
                  if (!unifyAllTypes(pFs))
                    return false;
                  
                }
              }
        }
      }
    }
    return true;
  }
  
  /**
   * Method for applying rules on one single match.
   * Inputs are obtained from the input iterator.
   * Rule output is stored in alOutput.
   * 
   * @return the length of the match, 0 if it has no emissions, -1 on error.
   */
  private int  unifyMatch(MatchWithEmissions m, OutputInfoArrayList  alOutput) {
    SproutFeatureStructure  pInputFs=null;
    FeatureStructure  pResultFs=null;
    int iCStart=0,iCEnd=0,iStart=0,iEnd=0,iRuleID=-1;
    FSBagArrayList  alResultFeaturesTmp;
    alResultFeaturesTmp=new FSBagArrayList();
    HashMap htStamps;
    FeatureStructure  pFsRuleUnf=null;
    boolean  bUnified;
    FncnInfo   pFncnInfo;
    FncnParam[]  aFncnParam;
    FncnParam  pFncnParam;
    FunctionalOperators  pFO;
    Object[]   oFncnParams;
    String  sCorefName,sArgPath,sOperatorPath,sOperatorsPath;
    FeatureStructure  pRuleFs,pFsResult;
    Disjunction   disj;
    int iTmpLen=m.getLength();
    RuleInfo   pRuleInfo=null;
    TransitionEmission[] aTransitionEmissions=m.statesEmissions();
    int iEmissCnt=aTransitionEmissions.length;
    // A match without emissions applies no rule and yields length 0.
    if (iEmissCnt==0) {
      return 0;
    }
    // A missing final emissions table is treated as an error and stops processNew.
    int[] aiFinalEm=this.pSproutNonDetFSTImpl.getFinalEmissionsArr(m.getFinalEmissionsArrID());
    if (aiFinalEm==null) {
      return -1;
    }
    boolean bFirst=true;
    // get the emission ids as a whole into the sb (for a hash ID)
    StringBuffer  sb1=new StringBuffer();
    for (int iEmiss=0;iEmiss<iEmissCnt;iEmiss++) {
      TransitionEmission  pTransitionEmission=aTransitionEmissions[iEmiss];
      pInputFs=pTransitionEmission.getInputFs();
      if (bFirst) {//initial values of iStart,iCStart
        bFirst=false;
        iCStart=pInputFs.getCStart();
        iStart=pInputFs.getStart();
      }
      if (this.bIncludeStartEndPos && !pInputFs.fsContainsStartEndPosition()) {
        //add cstart,cend to fs...
        FeatureValuePair  start=new FeatureValuePair("CSTART", APOS+Integer.toString(pInputFs.getCStart())+APOS, this.grammar);
        FeatureValuePair  end=new FeatureValuePair("CEND", APOS+Integer.toString(pInputFs.getCEnd())+APOS, this.grammar);
        pInputFs.addFeatureValuePair(start);
        pInputFs.addFeatureValuePair(end);
        pInputFs.setFsContainsStartEndPosition(true);
      }
      sb1.append(',');
      sb1.append(pTransitionEmission.getRuleFsID());
    }
    String  sRuleStamp=sb1.toString();
    int iEmissionPos=0;
    
    // Uses the end of the last element; the index only moves forward, since matches are visited
    // with ascending start offsets.
    if (bSentenceBoundaryRecognition && this.iCurrentSBIndex < this.aiSentenceBoundaries.length) {  //iCEnd only used if bSentenceBoundaryRecognition==true
      TransitionEmission  pTransitionEmission=aTransitionEmissions[iEmissCnt-1];
      pInputFs=pTransitionEmission.getInputFs();
      //we need the last match fs for finding out about the Sentence Boundary conditions.
      iCEnd=pInputFs.getCEnd();
      //inc iCurrentSBIndex according to iCStart
      while (this.iCurrentSBIndex < this.aiSentenceBoundaries.length
             && iCStart > this.aiSentenceBoundaries[this.iCurrentSBIndex]) {
        this.iCurrentSBIndex++;
      }
    }
    
    while (iEmissionPos<aiFinalEm.length) {
      iRuleID=aiFinalEm[iEmissionPos];
      iEmissionPos++;
      
      /* don't apply, if SB recognition mode is on and the rule must not cross a sentence boundary and the match ends behind the current boundary */
      if (bSentenceBoundaryRecognition && (abSBLimitedRules[iRuleID])
          && this.iCurrentSBIndex < this.aiSentenceBoundaries.length
          && (iCEnd > this.aiSentenceBoundaries[this.iCurrentSBIndex])) {
          continue;
      } else {
      //htStamps caches the rule infos of this rule by rule stamp.
      htStamps=this.ahtRulesToStamps[iRuleID];
      // The first use of a rule creates its stamp map before building; a failed build leaves the
      // map empty, and later matches retry.
      if (htStamps==null) {
        //ok, we have to generate the rule fs since it hasn't been done yet
        htStamps=new HashMap();
        this.ahtRulesToStamps[iRuleID]=htStamps;
        pRuleInfo=generateRuleFs(aTransitionEmissions,iRuleID);
          if (pRuleInfo==null) {
              continue;
          }
        htStamps.put(sRuleStamp,pRuleInfo);
        pFsRuleUnf=pRuleInfo.pFsRuleUnf;
    }
      else {
        //if stamp exists then get rule info
        pRuleInfo=(RuleInfo)htStamps.get(sRuleStamp);
        if (pRuleInfo==null) {//if stamp does not exist in stamps then create it
          pRuleInfo=generateRuleFs(aTransitionEmissions,iRuleID);
            if (pRuleInfo==null) {
                continue;
            }
          htStamps.put(sRuleStamp,pRuleInfo);
        }
        pFsRuleUnf=pRuleInfo.pFsRuleUnf;
      }
    
      //unify rule with input FS
      bFirst=true;
      bUnified=true;
      int iLevel=0;
    
      // Each input element is unified with its level of the cached rule structure; a failure
      // undoes that element's pending changes and rejects the rule.
      for (int iEmiss=0;iEmiss<iEmissCnt;iEmiss++) {
          TransitionEmission  pTransitionEmission=aTransitionEmissions[iEmiss];
          pInputFs=pTransitionEmission.getInputFs();
          pRuleFs=pRuleInfo.aFsRuleLevel[iLevel];
          long lTU1,lTU2;
          lTU1=System.currentTimeMillis();
          if (pInputFs.unifyFS(pRuleFs)!=null) {
            lTU2=System.currentTimeMillis();          
            lTimeUR+=lTU2-lTU1;
          }
          else {
            lTU2=System.currentTimeMillis();          
            lTimeUR+=lTU2-lTU1;
            bUnified=false;
            pInputFs.invalidateEffects();
            break;
          }
          iLevel++;
        }
          if (bUnified) {
      // The copy keeps the unification results, then the shared rule structure is reset for the
      // next rule or match.
      pResultFs=(FeatureStructure)pFsRuleUnf.copyFS();
      pFsRuleUnf.invalidateEffects();
      //apply functional operations
      FncnInfo[]  aFncnInfo=this.pSproutNonDetFSTImpl.getRuleFncn(iRuleID);
      if (aFncnInfo!=null) {
        sOperatorsPath="FUNOP";
        for (int i=0;i<aFncnInfo.length;i++) {
        sOperatorPath=sOperatorsPath+"|FIRST";
      sArgPath=sOperatorPath+"|ARGS";
      pFncnInfo=aFncnInfo[i];
      sCorefName=pFncnInfo.getCorefName();
      aFncnParam=pFncnInfo.getParams();
      oFncnParams=new Object[aFncnParam.length];
      for (int iPar=0;iPar<aFncnParam.length;iPar++) {
        pFncnParam=aFncnParam[iPar];
        switch (pFncnParam.getType()) {
          case 1:
          case 3: {
            // Feature structure arguments are read from ARGS of the current operator in the copied
            // result, taking the first disjunct.
            disj=pResultFs.getPathValueDisjunction(sArgPath+"|FIRST");
            oFncnParams[iPar]=disj.getElement(0);
          } break;
          case 2: {
            oFncnParams[iPar]=pFncnParam.getValue();
          } break;
        }
        sArgPath+="|REST";
      }
      try {
          // Operator instances are created once by class name and then reused with new arguments;
          // clearState must precede setArgs so no earlier result carries over.
          pFO=(FunctionalOperators)htFunctionalOperators.get(pFncnInfo.getOperatorName());
          if (pFO==null) {
            String  sOperatorName="de.dfki.lt.sprout.runtime.functions."+pFncnInfo.getOperatorName();
            pFO=Funcall.funcall(sOperatorName,oFncnParams);
            this.htFunctionalOperators.put(pFncnInfo.getOperatorName(),pFO);
          }
          else {
            pFO.clearState();
            pFO.setArgs(oFncnParams);
            pFO.recompute();
          }
          // An operator without a bound coreference must return Boolean and acts as a filter; a
          // bound one must return a structure that unifies into VALUE.
          if (sCorefName.length()==0) {
            if (!((Boolean)pFO.getResult()).booleanValue()) {
                bUnified=false;
              break;
            }
          }
          else {
            pFsResult=(FeatureStructure)pFO.getResult();
            if (pFsResult==null) {
                bUnified=false;
              break;
            }
            pRuleFs=pResultFs.getPathValue(sOperatorPath+"|VALUE");
            if (pRuleFs.unifyFS(pFsResult)==null) {
                bUnified=false;
              break;
            }
          }
      }
      catch (FuncallException err) {
        System.out.println("Error:"+err);
        this.sErrorMessage=err.toString();
            err.printStackTrace();
        return -1;
      }
      catch (Exception err) {
        logger.error("Error:"+err);
        this.sErrorMessage=err.toString();
            err.printStackTrace();
        return -1;
      }
      sOperatorsPath+="|REST";
        }
      }
      
      if (bUnified) {
          // pInputFs is the last element unified, so its offsets mark the end of the match.
          iCEnd=pInputFs.getCEnd();
     iEnd=pInputFs.getEnd();
      pResultFs=(FeatureStructure)pResultFs.copyFS();
      pResultFs.invalidateEffects();
        // Only the OUT value is compared; results of different rules with equivalent OUT for this
        // match are kept once, the first in rule order.
        if (this.bEqualityMerge) { // If we merge, we check that this match is not a duplicate (i.e. with the same OUT)
          boolean bEqual=false;
            FSBag pFSBagOut=  pResultFs.getFeatureValueBag(this.shOUT_NUMBER);
            for (int i = 0; i< alResultFeaturesTmp.size(); i++) {
              FSBag  pFSBagOutTmp=alResultFeaturesTmp.get(i);
              if (pFSBagOutTmp.equivalentFS(pFSBagOut)) {
                bEqual = true;
                break;
              }
            }
          if (!bEqual) {
              alResultFeaturesTmp.add(pFSBagOut);
              OutputInfo   pOutputInfo=new OutputInfo(iRuleID,pResultFs,iCStart,iCEnd,iStart,iEnd);
              alOutput.add(pOutputInfo);
          }
        }
        else { // No Equality based merging of duplicates
            OutputInfo   pOutputInfo=new OutputInfo(iRuleID,pResultFs,iCStart,iCEnd,iStart,iEnd);
            alOutput.add(pOutputInfo);
        }
          }
          }
      }
      }
    //return match len, also if rule wasnt applied
    if (pRuleInfo!=null)
      pRuleInfo.clearHmLevels();
    // The match length is returned even when no rule applied; processNew then treats an empty
    // output as a one-element step.
    return iTmpLen;
  }
   
  
  /**
   * Method which applies rules on a set of matches. It makes outputs which
   * contains the unified rules and the attached informations.
   * 
   * @param liMatches list of maximal matches.
   * @param alOutput list of objects which stores information about
   *        applied rules and the used/returned informations from the matches.
   * @return the length of the longest unified input from matches.
   * 
   */
  private int  unifyMatchesNew(SearchArrayList liMatches, OutputInfoArrayList  alOutput) {
    SproutFeatureStructure  pInputFs=null;
    FeatureStructure  pResultFs=null;
    int iCStart=0,iCEnd=0,iStart=0,iEnd=0,iRuleID=-1;
    FSBagArrayList  alResultFeaturesTmp;
    alResultFeaturesTmp=new FSBagArrayList();
    HashMap htStamps,htLevels=null;
    FeatureStructure  pFsRuleUnfCopy;
    FeatureStructure  pFsRuleUnf=null;
    boolean  bUnified,bFirst ;
    FncnInfo   pFncnInfo;
    FncnParam[]  aFncnParam;
    FncnParam  pFncnParam;
    FunctionalOperators  pFO;
    Object[]   oFncnParams;
    String  sCorefName,sArgPath,sOperatorPath,sOperatorsPath;
    FeatureStructure  pRuleFs,pFsResult;
    Disjunction   disj;
    int iTmpLen=0,iEmissionPos,iMLen=0;
    RuleInfo   pRuleInfo=null;
    boolean bHaveOutput=false;
    // Matches come in descending length; once output exists, shorter matches are skipped so only
    // the longest matches with results are written.
    for (int iM=0;iM<liMatches.size();iM++) {
      //for each match do rule application 
      MatchWithEmissions m=(MatchWithEmissions)liMatches.get(iM);
      iTmpLen=m.getLength();
      if ((iTmpLen<iMLen)&&bHaveOutput)
        break; //we stop here
      TransitionEmission[] aTransitionEmissions=m.statesEmissions();
      int iEmissCnt=aTransitionEmissions.length;
      if (iEmissCnt==0) {
        continue;
      }
      // iMLen is raised to each match tried, so a shorter match is used only while no longer one
      // produced output.
      iMLen=iTmpLen;
      int[] aiFinalEm=this.pSproutNonDetFSTImpl.getFinalEmissionsArr(m.getFinalEmissionsArrID());
      if (aiFinalEm==null) {
        continue;
      }
      
      bFirst=true;
      
      // get the emission ids as a whole into the sb (for a hash ID)
      StringBuffer  sb1=new StringBuffer();
      for (int iEmiss=0;iEmiss<iEmissCnt;iEmiss++) {
        TransitionEmission  pTransitionEmission=aTransitionEmissions[iEmiss];
        pInputFs=pTransitionEmission.getInputFs();
        if (bFirst) {//initial values of iStart,iCStart
          bFirst=false;
          iCStart=pInputFs.getCStart();
          iStart=pInputFs.getStart();
        }
        if (this.bIncludeStartEndPos && !pInputFs.fsContainsStartEndPosition()) {
          //add cstart,cend to fs...
          FeatureValuePair  start=new FeatureValuePair("CSTART", APOS+Integer.toString(pInputFs.getCStart())+APOS, this.grammar);
          FeatureValuePair  end=new FeatureValuePair("CEND", APOS+Integer.toString(pInputFs.getCEnd())+APOS, this.grammar);
          pInputFs.addFeatureValuePair(start);
          pInputFs.addFeatureValuePair(end);
          pInputFs.setFsContainsStartEndPosition(true);
        }
        sb1.append(',');
        // This stamp uses the string form of the IDs, unlike unifyMatch; both paths must produce
        // identical keys for the shared cache.
        sb1.append(pTransitionEmission.getRuleFsIDString());
      }
      String  sRuleStamp=sb1.toString();
       
      iEmissionPos=0;
      if (this.bSentenceBoundaryRecognition && this.iCurrentSBIndex < this.aiSentenceBoundaries.length) {  //iCEnd only used if bSentenceBoundaryRecognition==true
        TransitionEmission  pTransitionEmission=aTransitionEmissions[iEmissCnt-1];
        pInputFs=pTransitionEmission.getInputFs();
        iCEnd=pInputFs.getCEnd();
        //inc iCurrentSBIndex according to iCStart
        while (this.iCurrentSBIndex < this.aiSentenceBoundaries.length
               && iCStart > this.aiSentenceBoundaries[this.iCurrentSBIndex]) {
          this.iCurrentSBIndex++;
        }
      }
      
      while (iEmissionPos<aiFinalEm.length) {
        iRuleID=aiFinalEm[iEmissionPos];
        iEmissionPos++;
        
        /* don't apply, if SB recognition mode is on and the rule must not cross a sentence boundary and the match ends behind the current boundary */
        if (bSentenceBoundaryRecognition && abSBLimitedRules[iRuleID]
            && this.iCurrentSBIndex < this.aiSentenceBoundaries.length
            && iCEnd > this.aiSentenceBoundaries[this.iCurrentSBIndex]) {
          continue;
          
        } else {
          
            //htStamps caches the rule infos of this rule by rule stamp.
            htStamps=this.ahtRulesToStamps[iRuleID];
            if (htStamps==null){
              //ok, we have to generate the rule fs since it hasn't been done yet
              htStamps=new HashMap();
              this.ahtRulesToStamps[iRuleID]=htStamps;
              pRuleInfo=generateRuleFs(aTransitionEmissions,iRuleID);
              if (pRuleInfo==null) {
                  continue;
              } else {
                  htStamps.put(sRuleStamp,pRuleInfo);  
                  pFsRuleUnf=pRuleInfo.pFsRuleUnf;
                  htLevels=pRuleInfo.hmLevels;
              }
            }
            else { // htStamps exists, test if ruleinfo exists for this stamp:
              pRuleInfo=(RuleInfo)htStamps.get(sRuleStamp);
              if (pRuleInfo==null) {//if stamp does not exist in stamps then create it
                  pRuleInfo=generateRuleFs(aTransitionEmissions,iRuleID);
                  if (pRuleInfo==null) {
                      continue;
                  } else { 
                      htStamps.put(sRuleStamp,pRuleInfo);  
                      pFsRuleUnf=pRuleInfo.pFsRuleUnf;                  
                      htLevels=pRuleInfo.hmLevels;
                  }
              }
              else {//found old rule info
                  pFsRuleUnf=pRuleInfo.pFsRuleUnf;
                  htLevels=pRuleInfo.hmLevels;
              }
            }
      
          //unify rule with input FS; results are cached per input fs and level
          bFirst=true;
          bUnified=true;
          boolean  bFromBeginning=true;
          int iLevel=0;
          // The level cache is a tree keyed by input structures: each successful level stores a
          // copy of the rule structure and a map for the next level, so matches sharing a prefix
          // of elements reuse earlier unifications.
          for (int iEmiss=0;iEmiss<iEmissCnt;iEmiss++) {
            TransitionEmission  pTransitionEmission=aTransitionEmissions[iEmiss];
            pInputFs=pTransitionEmission.getInputFs();
            
            LevelObject  pLevelObject=(LevelObject)htLevels.get(pInputFs);
            if (pLevelObject==null) {
                // Until a cached level is used, the precomputed level structures of the rule
                // apply; afterwards the level must be fetched from the cached copy by its
                // feature-number path.
                if (bFromBeginning) {
                  pRuleFs=pRuleInfo.aFsRuleLevel[iLevel];
                }
                else {
                  pRuleFs=pFsRuleUnf.getPathValue(pRuleInfo.saLevelFeatureNumber[iLevel]);
                }
               long lTU1=System.currentTimeMillis(),lTU2;
               pLevelObject=new LevelObject();
              if (pInputFs.unifyFS(pRuleFs)!=null) {
                 lTU2=System.currentTimeMillis();
                 lTimeUR+=lTU2-lTU1;
                 // The copy is taken after the element unified, so it holds all levels so far and
                 // is the base for the next element.
                 pFsRuleUnfCopy=(FeatureStructure)pFsRuleUnf.copyFS();
                 pLevelObject.pFS=pFsRuleUnfCopy;
                 HashMap htLevel=htLevels;
                 htLevels=new HashMap();
                 pLevelObject.hmLevels=htLevels;
                 htLevel.put(pInputFs,pLevelObject);
              }
              else {
                  lTU2=System.currentTimeMillis();
                  lTimeUR+=lTU2-lTU1;
                bUnified=false;
    
                pInputFs.invalidateEffects();
                // A failure is cached too, with an empty LevelObject, so the same element at this
                // level later fails at once through the null checks below.
                htLevels.put(pInputFs,pLevelObject);
                break;
              }
            }
            else {
              bFromBeginning=false;
                pFsRuleUnf=pLevelObject.pFS;
                if (pFsRuleUnf==null) {
                    bUnified=false;
                  break;
                }
                htLevels=pLevelObject.hmLevels;
                if (htLevels==null) {
                  bUnified=false;
                  break;
                }
              }
                iLevel++;
          }
          
          if (bUnified) {
        pResultFs=(FeatureStructure)pFsRuleUnf.copyFS();
        pFsRuleUnf.invalidateEffects();
        //apply functional operations
        FncnInfo[]  aFncnInfo=this.pSproutNonDetFSTImpl.getRuleFncn(iRuleID);
        if (aFncnInfo!=null) {
          sOperatorsPath="FUNOP";
          for (int i=0;i<aFncnInfo.length;i++) {
          sOperatorPath=sOperatorsPath+"|FIRST";
          sArgPath=sOperatorPath+"|ARGS";
          pFncnInfo=aFncnInfo[i];
          sCorefName=pFncnInfo.getCorefName();
    
          aFncnParam=pFncnInfo.getParams();
          oFncnParams=new Object[aFncnParam.length];
          for (int iPar=0;iPar<aFncnParam.length;iPar++) {
            pFncnParam=aFncnParam[iPar];
            switch (pFncnParam.getType()) {
              case 1:
              case 3: {
                disj=pResultFs.getPathValueDisjunction(sArgPath+"|FIRST");
                oFncnParams[iPar]=disj.getElement(0);
              } break;
              case 2: {
                oFncnParams[iPar]=pFncnParam.getValue();
              } break;
            }
            
            sArgPath+="|REST";
          }
          try {
              pFO=(FunctionalOperators)this.htFunctionalOperators.get(pFncnInfo.getOperatorName());
              if (pFO==null) {
                String  sOperatorName="de.dfki.lt.sprout.runtime.functions."+pFncnInfo.getOperatorName();
                pFO=Funcall.funcall(sOperatorName,oFncnParams);
                this.htFunctionalOperators.put(pFncnInfo.getOperatorName(),pFO);
              }
              else {
                pFO.clearState();
                pFO.setArgs(oFncnParams);
                pFO.recompute();
              }
              
              if (sCorefName.length()==0) {
                //no coreferent result value
                if (!((Boolean)pFO.getResult()).booleanValue()) {
                  bUnified=false;
                  break;
                }
              }
              else {
                //coreferent result value exists - unify result into place
                pFsResult=(FeatureStructure)pFO.getResult();
                if (pFsResult==null) {
                    bUnified=false;
                  break;
                }
                pRuleFs=pResultFs.getPathValue(sOperatorPath+"|VALUE");
                if (pRuleFs.unifyFS(pFsResult)==null) {
                    bUnified=false;
                  break;
                }
              }
          }
          catch (FuncallException err) {
            System.out.println("Error:"+err);
            this.sErrorMessage=err.toString();
            err.printStackTrace();
            return -1;
          }
          catch (Exception err) {
            logger.error("Error:"+err);
            this.sErrorMessage=err.toString();
            err.printStackTrace();
            return -1;
          }
          sOperatorsPath+="|REST";
            }
          }
          
          if (bUnified) {
          iCEnd=pInputFs.getCEnd();
          iEnd=pInputFs.getEnd();
          pResultFs=(FeatureStructure)pResultFs.copyFS();
          pResultFs.invalidateEffects();
            if (this.bEqualityMerge) { // If we merge, we check that this match is not a duplicate (i.e. with the same OUT)
              boolean bEqual=false;
              FSBag pFSBagOut=  pResultFs.getFeatureValueBag(this.shOUT_NUMBER);
              for (int i = 0; i< alResultFeaturesTmp.size(); i++) {
                FSBag  pFSBagOutTmp=alResultFeaturesTmp.get(i);
                if (pFSBagOutTmp.equivalentFS(pFSBagOut)) {
                  bEqual = true;
                  break;
                }
              }
              if (!bEqual) {
                alResultFeaturesTmp.add(pFSBagOut);
                OutputInfo   pOutputInfo=new OutputInfo(iRuleID,pResultFs,iCStart,iCEnd,iStart,iEnd);
                alOutput.add(pOutputInfo);
                bHaveOutput=true;
              }
            }
            else { // No Equality based merging of duplicates
                OutputInfo   pOutputInfo=new OutputInfo(iRuleID,pResultFs,iCStart,iCEnd,iStart,iEnd);
                alOutput.add(pOutputInfo);
                bHaveOutput=true;
            }
          }
        }
            }
        }
        
      }
                  
    // Returns the length of the last match tried, which may exceed the longest one with output
    // only when no output was produced.
    return iMLen;
  }
   
  
} // MatchLocator
