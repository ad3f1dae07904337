/*
 * Splits a character stream into tokens and classifies each one with finite-state automata loaded
 * from configured files. A whitespace FSM finds chunk boundaries, the main FSM classifies a whole
 * chunk, a separator FSM splits chunks the main FSM rejects, and a sub-classes FSM can refine a
 * main class. A token's main class ID is the weight the main FSM accumulates along the accepted
 * path, so classification is path-weight arithmetic. Loading has to come first: loadFromConf reads
 * the configuration, then init reads the schedule file and the four FSMs and builds per-character
 * symbol tables. Only after that can tokenize run, writing TToken objects with stream offsets to a
 * TokenWriter; chunks that cannot be classified come out with class 0. CheckConsistency compares
 * the configured class names with a grammar's type hierarchy.
 */
package de.dfki.lt.sprout.runtime.tokenizer;

import de.dfki.lt.fsm.FSM;
import de.dfki.lt.tfs.ShUG;
import de.dfki.lt.tools.TConfiguration;
import de.dfki.lt.tools.WD_String;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

/**<pre>
 * Tokenizer 
 * performs classification (individual tokens only, unigrams) of tokens
 * classified tokens are written to 'output'
 *
 @see TokenIterator
 *
 FSMs
 1. main token classes
 2. separator tokens
 3. white spaces
 4. sub token classes

 *
 * characters:
 * 1. table iImputSymbols: ASCII code -> input FSM symbol;
 * 2. hash table htImputSymbols: character  -> input FSM symbol;
 *
 *schedule file - maps main token classes to specific (sub) token classes
 *format:
 *main TokenID sub TokenID
 *</pre>
 *
 **/

public class Tokenizer
{
    private static Logger logger = Logger.getLogger(Tokenizer.class);

    //tokenizer status
    int iStatus; //0-not initialized,1-initialized,2-done

    /**
     * Type and feature names that CheckConsistency requires the grammar to define: a type "token"
     * whose features include SURFACE and TYPE.
     */
    public static final transient String TOKEN_DEF = "token";
    public static final transient String SURFACE_DEF = "SURFACE";
    public static final transient String TYPE_DEF = "TYPE";

    /**
     * Supertype that every main class name and the unknown symbol name must fall under, as checked
     * by CheckConsistency.
     */
    public static final transient String TOKENTYPE_DEF = "tokentype";
    //default name for error tokens
    public static final transient String DEFAULT_UNKNOWN_SYMBOL_NAME = "other_symbol";
    // mandatory configuration file fields (properties)
    public static final String TOKENIZER_FILE_PROPERTIES [] =
    {
	"MainTokenClassesFSM", "SeparatorClassesFSM",
	"WSClassesFSM", "SubClassesFSM", "ScheduleFile", 
	"MainClassNameList", "SubClassNameList"
    };

    /**
     * Class name for unknown symbols, taken from the "Unknown symbol name" property with
     * DEFAULT_UNKNOWN_SYMBOL_NAME as fallback; CheckConsistency requires it to be a subtype of
     * tokentype.
     */
    private String sUnknownSymbolName = null;
    /**
     * When true, tokenize and the splitting methods attach sub classes from getSpecificCL to
     * non-separator tokens; both constructors leave it false.
     */
    private boolean computeSpecificTokenClasses = false;

    /**
     * The four automata, read by init in this order; if one fails to load, init stops early with
     * iStatus still 0.
     */
    FSM pMainFSM;
    FSM pSeparatorFSM;
    FSM pWSpaceFSM;
    FSM pSubClassesFSM;
    /**
     * Separator alphabet characters with codes of 128 and above, mapped to separator FSM symbol
     * indices; lower codes use iSepImputSymbols.
     */
    Hashtable htSepImputSymbols;
    //hash table: character -> input symbol
    //for characters outside the ASCII table
    Hashtable htImputSymbols;
    /**
     * Every single-character symbol of the sub classes FSM, ASCII included, mapped to its symbol
     * index; getSpecificCL has no array fast path.
     */
    Hashtable htSubClImputSymbols;
    /**
     * Symbol index of each non-character sub classes symbol mapped to the sub class ID parsed from
     * its text; getSpecificCL tries these as end markers after the last character.
     */
    Hashtable htSubClEndImputSymbols;
    //whitespace symbols (character->int)
    Hashtable htWSImputSymbols;
    //map ASCII code to FSM symbol code (-1: not in FSM); for non-white space
    int[] iImputSymbols;
    //map ASCII code to FSM symbol code for white space char.
    int[] iWSImputSymbols;
    //map ASCII code to FSM symbol code for separator char
    int[] iSepImputSymbols;

    //is first,last separator splitting enabled ?
    boolean bInitialFinal_Separator_TokenTrimming;

    Vector vTokenList;
    TokenIterator pTokenIterator;
    Hashtable htMTokenClasses; //(Integer ID - String Name(e.g.NOUN))
    Hashtable htMTokenClassesToId; //(String Name(e.g.NOUN) - Integer ID)
    Hashtable htSpTokenClNames; //(Integer ID - String Name(e.g.DET-DE))//for optional sub tokenization
    Hashtable htSpTokenClNamesToId; //(String Name(e.g.DET-DE) - Integer ID)//for optional sub tokenization
    Hashtable htDomains; //(Integer ID - String Name)
    Hashtable htLanguages; //(Integer ID - String Name)

    //main Token class ID -> specific token classes
    //(vector(int[] specific token class IDs))
    Hashtable htSpecificTCl;
    /**
     * Configuration given to loadFromConf, kept so getConfigProperty can read further properties
     * later.
     */
    TConfiguration pConf;

    /**
     * baseDir is prepended to every file name by plain string concatenation, so it needs its own
     * trailing separator: "data/" + "main.fsm" gives "data/main.fsm", while "data" would give
     * "datamain.fsm".
     */
    public Tokenizer(String sConfigFile, String baseDir) throws Exception
    {
	// This local shadows the field; loadFromConf stores the object in the field.
	TConfiguration pConf = new TConfiguration("Tokenizer config");
	pConf.loadFromFile(sConfigFile);
	loadFromConf(pConf, baseDir);
	// Specific sub class lookup stays off until setComputeSpecificTokenClasses(true) is called.
	computeSpecificTokenClasses = false;
    }

    /**
     * With no base directory, file names from the configuration are used exactly as written.
     */
    public Tokenizer(TConfiguration pParConf) throws Exception
    {
	loadFromConf(pParConf, null);
	computeSpecificTokenClasses = false;
    }

    /**
     * Only getSeparatedClassesNew reads this flag: when true, a single leading and trailing
     * separator character is split off a chunk before any other splitting is tried.
     */
    public void setInitialFinalSeparatorTrimming(boolean b)
    {
	bInitialFinal_Separator_TokenTrimming = b;
	return;
    }

    public boolean getInitialFinalSeparatorTrimming()
    {
	return bInitialFinal_Separator_TokenTrimming;
    }

    /**
     * Takes effect on the next tokenize call and decides whether getSpecificCL runs for each
     * emitted non-separator token.
     */
    public void setComputeSpecificTokenClasses(boolean b)
    {
	computeSpecificTokenClasses = b;
	return;
    }

    public boolean getComputeSpecificTokenClasses()
    {
	return computeSpecificTokenClasses;
    }

    /**
     * Reads properties in a fixed order: options, the five required file names, init, then the
     * optional class name lists. A missing required name is logged and ends loading without an
     * exception, leaving the FSMs null and getStatus() at 0, so the status has to be checked
     * before tokenizing.
     */
    private void loadFromConf(TConfiguration pParConf, String baseDir) throws Exception
    {
	// Trimming is on by default; only a value equal to "false", ignoring case, turns it off, and
	// any other value, including an empty one, keeps it on.
	bInitialFinal_Separator_TokenTrimming = true;

	pConf = pParConf;
	if (baseDir == null)
	{
	    baseDir = "";
	}

	// An empty value falls back to DEFAULT_UNKNOWN_SYMBOL_NAME.
	sUnknownSymbolName = pConf.getPropertysVal("Unknown symbol name");
	if (sUnknownSymbolName.length() == 0)
	{
	    sUnknownSymbolName = DEFAULT_UNKNOWN_SYMBOL_NAME;
	}

	String s = pConf.getPropertysVal("Initial_final_separator token splitting");
	if (s.compareToIgnoreCase("false") == 0)
	{
	    bInitialFinal_Separator_TokenTrimming = false;
	}

	String sMainTCl_FN = pConf.getPropertysVal("MainTokenClassesFSM");
	if (sMainTCl_FN.length() == 0)
	{
	    logger.error("Main token classes file not defined!");
	    return;
	}

	String sSepCl = pConf.getPropertysVal("SeparatorClassesFSM");
	if (sSepCl.length() == 0)
	{
	    logger.error("Separator classes file not defined!");
	    return;
	}

	String sWSCl = pConf.getPropertysVal("WSClassesFSM");
	if (sWSCl.length() == 0)
	{
	    logger.error("Whitespace classes file not defined!");
	    return;
	}

	String sSubClasses_FN = pConf.getPropertysVal("SubClassesFSM");
	if (sSubClasses_FN.length() == 0)
	{
	    logger.error("Subclasses file not defined!");
	    return;
	}

	String sSchedule = pConf.getPropertysVal("ScheduleFile");
	if (sSchedule.length() == 0)
	{
	    logger.error("Schedule file not defined!");
	    return;
	}
	// Failing to open the schedule file throws out of the constructor, while a failed FSM load
	// inside init is only logged.
	init(baseDir, sMainTCl_FN, sSepCl, sWSCl, sSubClasses_FN,
	    sSchedule);

	// The name lists must be loaded after init, because init resets htMTokenClasses and
	// htSpTokenClNames to null; when a list property is empty its tables stay null.
	String NameList = pConf.getPropertysVal("MainClassNameList");
	if (NameList.length() > 0)
	{
	    htMTokenClasses = new Hashtable();
	    htMTokenClassesToId = new Hashtable();
	    loadMainClasses(NameList, baseDir, htMTokenClasses, htMTokenClassesToId);
	}
	NameList = pConf.getPropertysVal("SubClassNameList");
	if (NameList.length() > 0)
	{
	    htSpTokenClNames = new Hashtable();
	    htSpTokenClNamesToId = new Hashtable();
	    loadMainClasses(NameList, baseDir, htSpTokenClNames, htSpTokenClNamesToId);
	}
    }

    /**
     * Parses the schedule file into pairs of main class ID and sub class ID, then hands them to
     * the vector-based init.
     */
    private void init(String baseDir, String sMainTCl_FN, String sSepCl, String sWSCl, String sSubClasses_FN,
	String sSchedule)
	throws Exception
    {
	if (baseDir == null)
	{
	    baseDir = "";
	}

	Vector vSpTCl = new Vector();

	FileInputStream pFIS;
	pFIS = new FileInputStream(baseDir + sSchedule);
	BufferedReader pBR = new BufferedReader(new InputStreamReader(pFIS));
	String sInputLine;
	while ((sInputLine = pBR.readLine()) != null)
	{
	    // After trimming, blank lines and lines starting with '#' are skipped.
	    sInputLine = sInputLine.trim();
	    if (sInputLine.length() == 0)
	    {
		continue;
	    }
	    if (sInputLine.startsWith("#"))
	    {
		continue;
	    }
	    Vector v = new Vector();
	    // A line is split at its first space and both halves must parse as integers: "12 34"
	    // yields the pair [12, 34], while "12 x" is logged and skipped. The second half must be
	    // only an integer, so two spaces between the numbers also make the line invalid.
	    int iPos = sInputLine.indexOf(" ");
	    String s = sInputLine.substring(0, iPos);
	    try
	    {
		Integer I = new Integer(s);
		v.add(I);
		s = sInputLine.substring(iPos + 1);
		I = new Integer(s);
		v.add(I);
		vSpTCl.add(v);
	    }
	    catch (NumberFormatException err)
	    {
		logger.error("Init: Invalid line - " + sInputLine + " , not int: " + s);
	    }
	}
	pBR.close();
	pFIS.close();
	init(baseDir, sMainTCl_FN, sSepCl, sWSCl, sSubClasses_FN, vSpTCl);
    }

    /**
     * Loads the four FSMs, builds the character-to-symbol tables that every scanning method uses,
     * then groups the schedule pairs by main class.
     */
    private void init(String baseDir, String sMainTCl_FN, String sSepCl, String sWSCl, String sSubClasses_FN,
	Vector vSpTCl)
    {
	if (baseDir == null)
	{
	    baseDir = "";
	}

	// Status stays 0 until all four FSMs are read; an early return leaves every lookup table
	// unbuilt.
	iStatus = 0;
	vTokenList = null;
	htMTokenClasses = null;
	htSpTokenClNames = null;

	htDomains = null;
	htLanguages = null;

	pMainFSM = FSM.readFSM(baseDir + sMainTCl_FN);
	if (pMainFSM == null)
	{
	    logger.error("Error on initialize Main fsm from:" + baseDir + sMainTCl_FN);
	    return;
	}
	pSeparatorFSM = FSM.readFSM(baseDir + sSepCl);
	if (pSeparatorFSM == null)
	{
	    logger.error("Error on initialize Separator fsm from:" + baseDir + sSepCl);
	    return;
	}
	pWSpaceFSM = FSM.readFSM(baseDir + sWSCl);
	if (pWSpaceFSM == null)
	{
	    logger.error("Error on initialize whitespace fsm from:" + baseDir + sWSCl);
	    return;
	}
	pSubClassesFSM = FSM.readFSM(baseDir + sSubClasses_FN);
	if (pSubClassesFSM == null)
	{
	    logger.error("Error on initialize sub classes fsm from:" + baseDir + sSubClasses_FN);
	    return;
	}

	iStatus = 1;

	htSubClImputSymbols = new Hashtable();
	htSubClEndImputSymbols = new Hashtable();
	Character C;
	Integer I1;
	int i, iC, iMaxSymb;
	// Five-character alphabet entries become input characters through WD_String.convertToUnicode.
	// Every other entry is an end marker: its leading '#' characters are stripped and the rest is
	// parsed as a sub class ID, so "##17" maps its symbol index to 17. Entries that still fail to
	// parse only produce a warning.
	for (i = 0; i < pSubClassesFSM.ialphabet_size(); i++)
	{
	    String sHText = pSubClassesFSM.getstring_IA(i);
	    if (sHText.length() == 5)
	    {
		char c = WD_String.convertToUnicode(sHText);
		htSubClImputSymbols.put(new Character(c), new Integer(i));
	    }
	    else
	    {
		String s;
		for (s = sHText; s.startsWith("#"); s = s.substring(1))
		{
		}
		try
		{
		    I1 = new Integer(s);
		    htSubClEndImputSymbols.put(new Integer(i), I1);
		}
		catch (NumberFormatException err)
		{
		    logger.warn("Wrong symbol=" + sHText + ", s=" + s);
		}
	    }
	}
	// Characters with codes below 128 are looked up by array index and the rest by hashtable; -1
	// in an array means the character is not in that FSM's alphabet.
	iMaxSymb = 128; //max. ASCII code

	iImputSymbols = new int[128];
	iWSImputSymbols = new int[128];
	iSepImputSymbols = new int[128];
	//init
	for (i = 0; i < iMaxSymb; i++)
	{
	    iImputSymbols[i] = -1;
	    iWSImputSymbols[i] = -1;
	    iSepImputSymbols[i] = -1;
	}
	htWSImputSymbols = new Hashtable();
	// In the whitespace, separator and main alphabets only five-character entries are mapped, so
	// other symbols are never reached from input. If two entries convert to the same character,
	// the higher symbol index wins.
	for (i = 0; i < pWSpaceFSM.ialphabet_size(); i++)
	{
	    String sHText = pWSpaceFSM.getstring_IA(i);
	    if (sHText.length() == 5)
	    { //special char
		char c = WD_String.convertToUnicode(sHText);

		iC = (int) c;
		if (iC < iMaxSymb)
		{
		    iWSImputSymbols[iC] = i;
		}
		else
		{
		    C = new Character(c);
		    htWSImputSymbols.put(C, new Integer(i));
		}
	    }
	}

	htSepImputSymbols = new Hashtable();
	for (i = 0; i < pSeparatorFSM.ialphabet_size(); i++)
	{
	    String sHText = pSeparatorFSM.getstring_IA(i);
	    if (sHText.length() == 5)
	    { //special char
		char c = WD_String.convertToUnicode(sHText);

		iC = (int) c;
		if (iC < iMaxSymb)
		{
		    iSepImputSymbols[iC] = i;
		}
		else
		{
		    C = new Character(c);
		    htSepImputSymbols.put(C, new Integer(i));
		}
	    }
	}

	htImputSymbols = new Hashtable();
	for (i = 0; i < pMainFSM.ialphabet_size(); i++)
	{
	    String sHText = pMainFSM.getstring_IA(i);
	    if (sHText.length() == 5)
	    { //special char
		char c = WD_String.convertToUnicode(sHText);

		iC = (int) c;
		if (iC < iMaxSymb)
		{
		    iImputSymbols[iC] = i;
		}
		else
		{
		    C = new Character(c);
		    htImputSymbols.put(C, new Integer(i));
		}
	    }
	}

	// Built last, so that getSpecificCL can look up the scheduled sub classes by main class ID.
	htSpecificTCl = initSpecificTC(vSpTCl);
    }

    /**
     * Returns TTokens whose positions are relative to sToken with inclusive ends; callers add the
     * chunk start to get stream offsets. Each piece, separator pieces included, carries the class
     * getClassID gives it. sToken must not be empty, since its first character is read
     * unconditionally.
     */
    private Vector getSeparatedClassesNew(String sToken)
    {
	//splits a token into separator (SE) and non-separator sub tokens
	//returns a zero-length vector if a sub token has no valid class

	int iLen = sToken.length();
	int iSepLastStart = 0; //last starting position
	int iSepStartState = pSeparatorFSM.initial_state();
	int iSepState = iSepStartState;
	int iPos = 0;
	// Holds the last index where the separator FSM was in a final state; a negative value means no
	// separator chunk is pending.
	int iSepOutputPos = -100;

	Vector vRet = new Vector();

	if (bInitialFinal_Separator_TokenTrimming)
	{
	    //check first char <--- SE
	    boolean bPrefixSeparator = false;
	    // A character counts as a one-character separator only if the separator FSM reaches a
	    // final state on it in one step from the initial state.
	    char cIn = sToken.charAt(0);
	    int iCode;
	    int iC = (int) cIn;
	    if (iC < 128)
	    {
		iCode = iSepImputSymbols[iC];
	    }
	    else
	    {
		Integer I1 = (Integer) htSepImputSymbols.get(new Character(cIn));
		if (I1 == null)
		{
		    iCode = -1;
		}
		else
		{
		    iCode = I1.intValue();
		}
	    }
	    if (iCode >= 0)
	    {
		int iSepNextState = pSeparatorFSM.get_nextstate(iSepState, iCode);
		if (iSepNextState >= 0 && pSeparatorFSM.is_final(iSepNextState))
		{
		    bPrefixSeparator = true; //e.g. "''' """
		}
	    }
	    //check last char
	    boolean bSuffixSeparator = false;
	    cIn = sToken.charAt(sToken.length() - 1);
	    iC = (int) cIn;
	    if (iC < 128)
	    {
		iCode = iSepImputSymbols[iC];
	    }
	    else
	    {
		Integer I1 = (Integer) htSepImputSymbols.get(new Character(cIn));
		if (I1 == null)
		{
		    iCode = -1;
		}
		else
		{
		    iCode = I1.intValue();
		}
	    }
	    if (iCode >= 0)
	    {
		int iSepNextState = pSeparatorFSM.get_nextstate(iSepState, iCode);
		if (iSepNextState >= 0 && pSeparatorFSM.is_final(iSepNextState))
		{
		    bSuffixSeparator = true; //e.g. "''' """
		}
	    }

	    int iSeparatorClID;
	    int iStartPos = 0;
	    int iEndPos = sToken.length();
	    if (bPrefixSeparator)
	    {
		// A token that is a single separator character is returned as one piece, classified by the
		// main FSM.
		if (sToken.length() == 1)
		{//only " -> "
		    iSeparatorClID = getClassID(sToken);
		    TToken pToken2 = new TToken(0, 0, iSeparatorClID);

		    vRet.add(pToken2);
		    return vRet;
		}
		iStartPos = 1;
	    }
	    if (bSuffixSeparator)
	    {
		iEndPos--;
	    }
	    String sTokenTmp = sToken.substring(iStartPos, iEndPos);
	    // Starts at 1 so that a two-character token made of a leading and a trailing separator,
	    // whose inner part is empty, still takes this branch and yields two separator pieces.
	    int iClID = 1;
	    if (sTokenTmp.length() > 0)
	    {
		// If the inner part has no main class, the trimmed result is dropped and the whole token
		// is rescanned below.
		iClID = getClassID(sTokenTmp); //should handle separators (e.g. "''" - word)
	    }
	    if (iClID > 0)
	    {
		if (bPrefixSeparator)
		{
		    iSeparatorClID = getClassID(sToken.substring(0, 1));
		    TToken pToken2 = new TToken(0, 0, iSeparatorClID);

		    vRet.add(pToken2);
		}
		if (sTokenTmp.length() > 0)
		{
		    // iEndPos is exclusive, hence the -1; for a five-character token with separators at
		    // both ends the pieces are [0,0], [1,3] and [4,4].
		    TToken pToken2 = new TToken(iStartPos, iEndPos - 1, iClID);
		    if (computeSpecificTokenClasses)
		    {
			pToken2.setSpecificClasses(getSpecificCL(iClID, sTokenTmp));
		    }
		    vRet.add(pToken2);
		}
		if (bSuffixSeparator)
		{
		    iSeparatorClID = getClassID(sToken.substring(sToken.length() - 1, sToken.length()));
		    TToken pToken2 = new TToken(iEndPos, iEndPos, iSeparatorClID);

		    vRet.add(pToken2);
		}
		return vRet;//e.g. SE+[a]SE+          
	    } //else -> process like [E]*[a]SE+[a]+
	}

	// First pass: collect separator chunks as placeholder TTokens with class -1; the second pass
	// uses only their spans.
	Vector vCList = new Vector();
	while (iPos < iLen)
	{
	    //find separator chunks if exist
	    char cIn = sToken.charAt(iPos);
	    int iCode;
	    int iC = (int) cIn;
	    if (iC < 128)
	    {
		iCode = iSepImputSymbols[iC];
	    }
	    else
	    {
		Integer I1 = (Integer) htSepImputSymbols.get(new Character(cIn));
		if (I1 == null)
		{
		    iCode = -1;
		}
		else
		{
		    iCode = I1.intValue();
		}
	    }
	    // A character outside the separator alphabet closes a pending chunk, which ends at the
	    // last final position, and restarts the separator FSM.
	    if (iCode < 0)
	    {
		if (iSepOutputPos > -1)
		{
		    TToken pToken = new TToken(iSepLastStart, iSepOutputPos, -1);
		    vCList.add(pToken);

		    iSepOutputPos = -1;
		    iSepState = iSepStartState;
		}
		iPos++;
		continue;
	    }
	    int iSepNextState = pSeparatorFSM.get_nextstate(iSepState, iCode);
	    if (iSepNextState >= 0)
	    {
		if (iSepState == iSepStartState)
		{
		    iSepLastStart = iPos; //start splitting new chunk
		}
		if (pSeparatorFSM.is_final(iSepNextState))
		{ //finish splitting chunk
		    iSepOutputPos = iPos;
		    // A chunk that is final on the last character must be stored here, because the loop
		    // ends right after.
		    if (iPos == iLen - 1)
		    {
			TToken pToken = new TToken(iSepLastStart, iSepOutputPos, -1);
			vCList.add(pToken);
		    }
		}
		iSepState = iSepNextState;
		iPos++;
		continue;
	    }
	    // The transition failed after a final state: the chunk is stored and the same character is
	    // retried from the initial state without advancing.
	    if (iSepOutputPos > -1)
	    {
		TToken pToken = new TToken(iSepLastStart, iSepOutputPos, -1);
		vCList.add(pToken);
		iSepOutputPos = -1;
		iSepState = iSepStartState;
		continue;
	    }
	    iPos++;
	}

	// Second pass: the text before each separator chunk and the chunk itself are classified by
	// getClassID. If any part has no class, the whole token yields an empty vector, which tokenize
	// turns into one class-0 token. For "a-b" with chunk [1,1], the pieces are "a" [0,0], "-"
	// [1,1] and "b" [2,2].
	iPos = 0; //seek other classes between separators
	Enumeration en = vCList.elements();
	TToken pToken;
	while (en.hasMoreElements())
	{
	    pToken = (TToken) en.nextElement();
	    if (pToken.getStartPos() > iPos)
	    {
		int iClID = getClassID(sToken.substring(iPos, pToken.getStartPos()));
		if (iClID < 1)
		{
		    return new Vector();
		} //bad sub token?
		TToken pToken2 = new TToken(iPos, pToken.getStartPos() - 1, iClID);
		if (computeSpecificTokenClasses)
		{
		    pToken2.setSpecificClasses(getSpecificCL(iClID,
			sToken.substring(iPos, pToken.getStartPos())));
		}
		vRet.add(pToken2);
	    }
	    int iClID = getClassID(sToken.substring(pToken.getStartPos(), pToken.getEndPos() + 1));
	    if (iClID < 1)
	    {
		return new Vector();
	    } //bad sub token?
	    TToken pToken2 = new TToken(pToken.getStartPos(), pToken.getEndPos(), iClID);

	    vRet.add(pToken2);
	    iPos = pToken.getEndPos() + 1;
	}
	if (iPos < sToken.length())
	{ //some rest
	    int iClID = getClassID(sToken.substring(iPos));
	    if (iClID < 1)
	    {
		return new Vector();
	    }
	    TToken pToken2 = new TToken(iPos, sToken.length() - 1, iClID);
	    if (computeSpecificTokenClasses)
	    {
		pToken2.setSpecificClasses(getSpecificCL(iClID, sToken.substring(iPos)));
	    }
	    vRet.add(pToken2);
	}

	return vRet;
    } //separated classes new

    //returns the main token class ID of the whole string, or -1 if it has none
    int getClassID(String sToken)
    {
	// The class ID is the path weight: initial weight plus every transition cost plus the end
	// state's final weight, each cast to int. For example, initial weight 0, costs 0 and 0 and
	// final weight 42 give class 42 for a two-character string. The whole string must be consumed,
	// so an unknown character, a missing transition, a non-final end state or an empty string
	// yields -1.
	int iWeight = (int) pMainFSM.initial_weight();
	int iStartState = pMainFSM.initial_state();
	int iState = iStartState;
	int iLen = sToken.length();
	int iLastStart = 0; //last starting position
	int iOutputPos = -100;
	int iLastWeight = -1;

	int iNextState = -1;
	for (int iPos = 0; iPos < iLen; iPos++)
	{
	    char cIn = sToken.charAt(iPos);
	    int iCode;
	    int iC = (int) cIn;
	    if (iC < 128)
	    {
		iCode = iImputSymbols[iC];
	    }
	    else
	    {
		Integer I1 = (Integer) htImputSymbols.get(new Character(cIn));
		if (I1 == null)
		{
		    iCode = -1;
		}
		else
		{
		    iCode = I1.intValue();
		}
	    }
	    if (iCode < 0)
	    {
		return -1;//no way
	    }
	    iNextState = pMainFSM.get_nextstate(iState, iCode); //followed following char
	    if (iNextState >= 0)
	    {
		iWeight += (int) (pMainFSM.get_cost(iState, iCode));
		iState = iNextState;
	    }
	    else if (iPos < iLen - 1)
	    {
		return -1;
	    }
	}
	if (iNextState >= 0 && pMainFSM.is_final(iNextState))
	{
	    iLastWeight = iWeight + (int) (pMainFSM.final_weight(iNextState));
	    return iLastWeight;
	}
	return -1;
    }

    //this method is not recursive!!! - based on assumption (|FS_R| > 0) and:
    //a) FS_C to FS_C' : [FS_C]{<-SE}*['FS_C]
    //b) FS_C to SE FS_C' : SE{<-SE}*[FS_C]
    //c) FS_C to FS_C' SE : [FS_C]{<-SE}*[FS_C']SE
    //d) (|FS_R|==0) or (invalid system) : random char seq.
    //-> return zero-length vector

    private Vector getSeparatedClasses(String sToken)
    {
	// Starts scanning at position 0 with no pre-classified prefix.
	return getSeparatedClasses(sToken, 0, 0);
    }

    //iInitPos[0,) has classID iCl_ID

    private Vector getSeparatedClasses(String sToken, int iInitPos,
	int iCl_ID)
    {
	// Alternates between main mode, which extends the main FSM and remembers the last final
	// position and weight in iOutputPos and iLastWeight, and separator mode (bEndMain true), which
	// feeds the separator FSM. When one mode cannot continue, scanning rewinds to just after the
	// last accepted piece and switches mode. Main pieces carry their path weight as class and
	// separator pieces carry -1. The iLastCheckSep and iLastStart checks catch a rewind that would
	// make no progress, and the method then returns an empty vector.
	Vector vCList = new Vector();
	int iSepLastStart = 0;
	int iLastStart = 0; //last starting position
	int iStartState = pMainFSM.initial_state();
	int iState = iStartState;
	int iSepStartState = pSeparatorFSM.initial_state();
	int iSepState = iSepStartState;
	int iWeight = (int) pMainFSM.initial_weight();
	int iOutputPos = -100;
	int iSepOutputPos = -100;

	int iLen = sToken.length();

	int iPos = 0;
	int iLastWeight = -1;
	int iLastSep = -100, iLastCheckSep = -100;

	boolean bEndMain = false;
	// With iInitPos > 0 the span [0, iInitPos] becomes one token of class iCl_ID, and scanning
	// continues in separator mode right after it.
	if (iInitPos > 0)
	{
	    TToken pToken = new TToken(0, iInitPos, iCl_ID);
	    iPos = iInitPos + 1;
	    if (computeSpecificTokenClasses)
	    {
		pToken.setSpecificClasses(getSpecificCL(iCl_ID, sToken.substring(0, iPos)));
	    }
	    vCList.add(pToken);
	    iSepLastStart = iInitPos + 1;
	    bEndMain = true;
	}
	while (iPos < iLen)
	{
	    // a) find {<-FS_C}+ chars if exist
	    char cIn = sToken.charAt(iPos);
	    int iCode;
	    if (bEndMain)
	    {
		int iC = (int) cIn;
		if (iC < 128)
		{
		    iCode = iSepImputSymbols[iC];
		}
		else
		{
		    Integer I1 = (Integer) htSepImputSymbols.get(new Character(cIn));
		    if (I1 == null)
		    {
			iCode = -1;
		    }
		    else
		    {
			iCode = I1.intValue();
		    }
		}
		// A non-separator character ends separator mode. If main mode would restart at this same
		// position, or a main piece ended right before it, no progress is possible and an empty
		// vector is returned.
		if (iCode < 0)
		{
		    if (iLastStart == iPos || iOutputPos == iPos - 1)
		    {
			return new Vector(); //end loop like that ???
		    }
		    // Otherwise scanning rewinds to just after the last final separator position, or to
		    // where separator scanning began, and re-reads that character in main mode.
		    if (iSepOutputPos > -1)
		    {
			iPos = iSepOutputPos + 1; //last [SE]
		    }
		    else
		    {
			iPos = iSepLastStart;
		    }
		    //hack - if no valid split below -> treat "[FS_C]] SE~SE" -> [FS_C] SE SE ... (new)
		    bEndMain = false;
		    iState = iStartState; //restart
		    iLastStart = iPos; //last starting position
		    iWeight = (int) pMainFSM.initial_weight();
		    iOutputPos = -100;
		    cIn = sToken.charAt(iPos);
		    iLastCheckSep = iLastSep;
		}
		else
		{
		    // A separator character at or before the last separator seen before the previous
		    // rewind means the same text is being rescanned.
		    if (iLastCheckSep >= iPos)
		    {
			return new Vector();
		    } // end loop like that ???

		    int iSepNextState = pSeparatorFSM.get_nextstate(iSepState, iCode);
		    if (iSepNextState >= 0)
		    {//valid preterminal substring
			// A main piece ending right before this separator is stored now, because switching to
			// separator mode on a character outside the main alphabet does not store it.
			if (iOutputPos == iPos - 1)
			{ // terminal sub token
			    TToken pToken = new TToken(iLastStart, iOutputPos, iLastWeight);
			    if (computeSpecificTokenClasses)
			    {
				pToken.setSpecificClasses(
				    getSpecificCL(iLastWeight, sToken.substring(iLastStart, iOutputPos + 1)));
			    }
			    vCList.add(pToken);
			}
			if (pSeparatorFSM.is_final(iSepNextState))
			{
			    iSepOutputPos = iPos;
			    if (iPos == iLen - 1)
			    { //terminal sub token
				TToken pToken = new TToken(iSepLastStart, iSepOutputPos, -1);
				vCList.add(pToken);
			    }
			}
			iLastSep = iPos;
			iState = iStartState; //restart
			iSepState = iSepNextState;
			iPos++; //shift pointer
			continue;
		    } //else
		    // A failure in the middle of a separator sequence stores any finished chunk and
		    // retries the same character from the initial separator state.
		    if (iSepState != iSepStartState)
		    {
			iSepState = iSepStartState;
			if (iSepOutputPos >= 0)
			{
			    TToken pToken = new TToken(iSepLastStart, iSepOutputPos, -1);
			    vCList.add(pToken);
			    iSepLastStart = iPos;
			    iSepOutputPos = -100;
			}
			continue;
		    }
		    if (iLastStart >= iPos)
		    {
			return new Vector(); // end loop like that ???
		    }

		    if (iSepOutputPos > -1)
		    {
			iPos = iSepOutputPos + 1; //last [SE]
		    }
		    else
		    {
			iPos = iSepLastStart;
		    }

		    iLastStart = iPos; //last starting position
		    //hack - if no valid split below -> treat "[FS_C]] SE~SE" -> [FS_C] SE SE ... (new)                                  
		    // using bEndMain=true and  iOutputPos
		    iLastCheckSep = iLastSep;
		    bEndMain = false;

		    iState = iStartState; //restart
		    iWeight = (int) pMainFSM.initial_weight();
		    iOutputPos = -100;
		    cIn = sToken.charAt(iPos);
		}
		// A pending separator chunk is stored before scanning leaves separator mode.
		if (iSepOutputPos >= 0)
		{
		    TToken pToken = new TToken(iSepLastStart, iSepOutputPos, -1);
		    vCList.add(pToken);

		    iSepOutputPos = -100;
		}
		if (bEndMain)
		{
		    iPos++;
		    continue;
		}
	    }
	    int iC = (int) cIn;
	    if (iC < 128)
	    {
		iCode = iImputSymbols[iC];
	    }
	    else
	    {
		Integer I1 = (Integer) htImputSymbols.get(new Character(cIn));
		if (I1 == null)
		{
		    iCode = -1;
		}
		else
		{
		    iCode = I1.intValue();
		}
	    }
	    // A character outside the main alphabet switches to separator mode at this same position,
	    // without advancing.
	    if (iCode < 0)
	    {
		bEndMain = true;
		iSepState = iSepStartState;
		iSepLastStart = iPos;

		continue;
	    }
	    int iNextState = pMainFSM.get_nextstate(iState, iCode); //followed following char
	    if (iNextState >= 0)
	    {
		iWeight += (int) (pMainFSM.get_cost(iState, iCode));
		if (pMainFSM.is_final(iNextState))
		{
		    iOutputPos = iPos;
		    iLastWeight = iWeight + (int) (pMainFSM.final_weight(iNextState));
		    if (iPos == iLen - 1)
		    {
			TToken pToken = new TToken(iLastStart, iOutputPos, iLastWeight);
			if (computeSpecificTokenClasses)
			{
			    pToken.setSpecificClasses(getSpecificCL(iLastWeight, sToken.substring(iLastStart, iPos + 1)));
			}
			vCList.add(pToken);
		    }
		}
		else if (iPos == iLen - 1)
		{
		    // At the last character in a non-final state, scanning rewinds to just after the last
		    // final main position, if there is one, and retries from there in separator mode.
		    iSepState = iSepStartState;
		    if (iOutputPos > -1)
		    {
			iPos = iOutputPos + 1;
		    }
		    iSepLastStart = iPos;
		    bEndMain = true;
		    continue;
		}
		iState = iNextState;
		iPos++;
		continue;
	    }
	    // The main transition failed: the longest match found so far is stored and scanning
	    // rewinds to just after it, continuing in separator mode.
	    if (iOutputPos > -1)
	    {
		TToken pToken = new TToken(iLastStart, iOutputPos, iLastWeight);
		if (computeSpecificTokenClasses)
		{
		    pToken.setSpecificClasses(getSpecificCL(iLastWeight, sToken.substring(iLastStart, iOutputPos + 1)));
		}
		vCList.add(pToken);
		iPos = iOutputPos + 1;
		iOutputPos = -100;
	    }
	    bEndMain = true;
	    iSepState = iSepStartState;
	    iSepLastStart = iPos;
	}
	return vCList;
    } //get separated classes

    /**
     * returns vector(vector(Integer(ID)))
     * for a sub FSM token id of an original token id (token ID argument)
     **/
    private Vector getSpecificCL(int iMainClID, String sToken)
    {
	// Walks the sub classes FSM over sToken; the result stays empty when the schedule lists
	// nothing for iMainClID. Element 0 of the scheduled entry is the int[] built by
	// initSpecificTC.
	Vector vCList = new Vector();
	Vector vL = (Vector) htSpecificTCl.get(new Integer(iMainClID));
	if (vL == null)
	{
	    return vCList;
	}
	int[] iClIDs = (int[]) vL.elementAt(0);
	int iPos = 0;
	int iLen = sToken.length();

	int iState = pSubClassesFSM.initial_state();
	while (iPos < iLen)
	{
	    char cIn = sToken.charAt(iPos);
	    // Characters outside the sub classes alphabet are skipped, and a failed transition keeps
	    // the current state, so neither ends the walk.
	    Integer I1 = (Integer) htSubClImputSymbols.get(new Character(cIn));
	    if (I1 == null)
	    {
		iPos++;
		continue;
	    }
	    int iNextState = pSubClassesFSM.get_nextstate(iState, I1.intValue());
	    if (iNextState >= 0)
	    {
		// End markers are tried only after the last character. Each end symbol with a transition
		// from the reached state gives a sub class ID, added as a one-element vector if scheduled
		// for this main class. Order follows Hashtable key enumeration, and an ID scheduled twice
		// is added twice. If the last character is skipped or has no transition, the result stays
		// empty.
		if (iPos == iLen - 1)
		{ //check type
		    Enumeration en = htSubClEndImputSymbols.keys();
		    while (en.hasMoreElements())
		    {
			I1 = (Integer) en.nextElement();
			int iEndState = pSubClassesFSM.get_nextstate(iNextState, I1.intValue());
			if (iEndState >= 0)
			{
			    Integer I_FSM_ID = (Integer) htSubClEndImputSymbols.get(I1);
			    if (I_FSM_ID == null)
			    {
				continue;
			    }
			    int iFsmID = I_FSM_ID.intValue();

			    for (int i = 0; i < iClIDs.length; i++)
			    {
				if (iClIDs[i] == iFsmID)
				{
				    vL = new Vector();
				    vL.add(new Integer(iClIDs[i]));
				    vCList.add(vL);
				}
			    }
			}
		    }
		}
		iState = iNextState;
	    }
	    iPos++;
	}

	return vCList;
    } //getSpecificCL

    /**
     * input vSpTC: main token class(Integer), sub token class (Integer)
     * returns : Hashtable(key=Token main class ID(Integer),content=
     * vector[0](int[] specific token class IDs))
     **/
    private Hashtable initSpecificTC(Vector vSpTC)
    {
	// Groups schedule pairs by main class ID, keeping file order and duplicates: pairs (5,10),
	// (5,12) and (7,3) give 5 -> [int[]{10,12}] and 7 -> [int[]{3}].
	Hashtable htSTC = new Hashtable();
	Enumeration e = vSpTC.elements();
	while (e.hasMoreElements())
	{
	    Vector v = (Vector) e.nextElement();
	    Integer I_Mid = (Integer) v.elementAt(0);
	    Integer I_SpID = (Integer) v.elementAt(1);
	    Vector v2 = new Vector();
	    v2.add(I_SpID);
	    Vector vL = (Vector) htSTC.get(I_Mid);
	    if (vL == null)
	    {
		vL = new Vector();
		htSTC.put(I_Mid, vL);
	    }
	    vL.add(v2);
	}

	Hashtable htSTC2 = new Hashtable();
	Enumeration e1 = htSTC.keys();
	while (e1.hasMoreElements())
	{
	    Integer I_Mid = (Integer) e1.nextElement();
	    Vector vL = (Vector) htSTC.get(I_Mid);
	    if (vL == null)
	    {
		continue;
	    }
	    int iLen = vL.size();
	    if (iLen < 1)
	    {
		continue;
	    }
	    int[] iClIDs = new int[iLen];
	    int[] iLangIDs = new int[iLen];
	    int[] iDomIDs = new int[iLen];
	    for (int i = 0; i < iLen; i++)
	    {
		Vector v = (Vector) vL.elementAt(i);
		Integer I_SpID = (Integer) v.elementAt(0);
		iClIDs[i] = I_SpID.intValue();
	    }

	    Vector v = new Vector();
	    v.add(iClIDs);
	    htSTC2.put(I_Mid, v);
	}
	logger.info("initSpecificTC OK");
	return htSTC2;
    } //initSpecificTC

    /**
     * load main token classes (id name)
     **/
    private int loadMainClasses(String sFileN, String baseDir, Hashtable htIdToName, Hashtable htNameToID)
    {
	// Each line holds an integer ID and a name, split at the first space, with the name trimmed.
	// Lines with no space, a leading space or a non-integer ID are skipped. A later line with the
	// same ID or name overwrites that direction's earlier entry. Returns 1 on success and 0 if
	// reading fails.
	String input;
	int iPos;
	String s;
	Integer I = null;
	try
	{
	    FileInputStream pFIS = new FileInputStream(baseDir + sFileN);
	    BufferedReader pBR = new BufferedReader(new InputStreamReader(pFIS));
	    while ((input = pBR.readLine()) != null)
	    {
		iPos = input.indexOf(" ");
		if (iPos < 1)
		{
		    continue;
		}
		s = input.substring(0, iPos);
		try
		{
		    I = new Integer(s);
		}
		catch (NumberFormatException err)
		{
		    continue;
		}
		s = input.substring(iPos + 1, input.length()).trim();
		htIdToName.put(I, s);
		htNameToID.put(s, I);
	    }
	    pBR.close();
	    pFIS.close();
	}
	catch (IOException err)
	{
	    logger.error("loadMainClasses: error: " + err);
	    return 0;
	}
	return 1;
    } //load main classes

    /**
     * main method - input - Stream Reader object,
     * output - Token Writer object
     * character sequences not covered by the main FSM are split by getSeparatedClassesNew
     * tokens are classified 'as they are'
     **/
    public void tokenize(StreamReader pSR, TokenWriter pTokenWriter)
    {
	// Reads characters until getNextChar returns 0, counting positions as offsets in the stream. A
	// chunk the main FSM accepts whole is written as one token whose class is its path weight. Any
	// other chunk is split by getSeparatedClassesNew, or written as one class-0 token if splitting
	// fails. Tokens are written when the whitespace FSM accepts the next character or at end of
	// input. Once the main FSM fails within a chunk, elimination mode (bEndMain) only collects
	// characters until the chunk ends.
	iStatus = 1;
	int i, iPos, iC, iWeight, iOutputPos;
	int iCode;
	boolean bEndMain;

	int iStartState = pMainFSM.initial_state();
	int iWSStartState = pWSpaceFSM.initial_state();

	int iState = iStartState;
	int iSPCState = iWSStartState; //whitespace state
	int iNextState, iSPCNextState, iLastStart;

	iLastStart = 0; //last starting position
	iWeight = (int) pMainFSM.initial_weight();
	iOutputPos = -100;
	iPos = 0;
	TToken pToken;
	int iLastW = -1;
	// Position of the last whitespace character; -100 means none yet, so the first chunk needs no
	// reset.
	int iLastSPC = -100;
	Vector vSubTokens;

	bEndMain = false;

	Integer I1;
	StringBuffer sTxt = new StringBuffer(20);
	char cIn = pSR.getNextChar();
	while (cIn != 0)
	{
	    iC = (int) cIn;
	    if (iC < 128)
	    {
		iCode = iWSImputSymbols[iC];
	    }
	    else
	    {
		I1 = (Integer) htWSImputSymbols.get(new Character(cIn));
		if (I1 == null)
		{
		    iCode = -1;
		}
		else
		{
		    iCode = I1.intValue();
		}
	    }
	    if (iCode < 0)
	    { //not a whitespace symbol
		// The first non-whitespace character after whitespace starts a new chunk, so the main FSM
		// state, weight, last final position and text buffer are reset.
		if (iLastSPC == iPos - 1)
		{ //e.g. " xyz..."
		    bEndMain = false;
		    iState = iStartState; //restart
		    iLastStart = iPos; //last starting position
		    iWeight = (int) pMainFSM.initial_weight();
		    iOutputPos = -100;
		    sTxt = new StringBuffer(20);
		}
	    }
	    else
	    {
		iSPCNextState = pWSpaceFSM.get_nextstate(iSPCState, iCode);
		if (iSPCNextState >= 0)
		{ //valid whitespace
		    // The main FSM was final exactly at the previous character, so the whole chunk is one
		    // token. An earlier prefix match does not count: if "end" is final but "end." is not,
		    // the chunk "end." goes to splitting instead.
		    if (iOutputPos == iPos - 1)
		    { //sth. to print
			pToken = new TToken(iLastStart, iOutputPos, iLastW);
			if (computeSpecificTokenClasses)
			{
			    pToken.setSpecificClasses(getSpecificCL(iLastW, sTxt.toString()));
			}
			pTokenWriter.writeToken(pToken);

		    }
		    else if (iLastSPC < iPos - 1 && sTxt.length() > 0)
		    {
			if (iOutputPos > -1)
			{
			    // Positions from getSeparatedClassesNew are chunk-relative and are shifted by
			    // iLastStart; this branch and the one below do the same work.
			    vSubTokens = getSeparatedClassesNew(sTxt.toString());
			    if (vSubTokens.size() == 0)
			    {
				// An empty split result means some piece has no class, so the whole chunk, from
				// iLastStart to the previous character, is written with class 0.
				pToken = new TToken(iLastStart, iPos - 1, 0);
				pTokenWriter.writeToken(pToken);
			    }
			    else
			    {
				for (i = 0; i < vSubTokens.size(); i++)
				{
				    TToken pSubToken = (TToken) vSubTokens.elementAt(i);
				    pToken = new TToken(iLastStart + pSubToken.getStartPos(),
					pSubToken.getEndPos() + iLastStart,
					pSubToken.getMainClassID());
				    pToken.setSpecificClasses(pSubToken.getSpecificClasses());
				    pTokenWriter.writeToken(pToken);
				}
			    }
			}
			else
			{
			    vSubTokens = getSeparatedClassesNew(sTxt.toString());
			    if (vSubTokens.size() == 0)
			    {
				pToken = new TToken(iLastStart, iPos - 1, 0);
				pTokenWriter.writeToken(pToken);
			    }
			    else
			    {
				for (i = 0; i < vSubTokens.size(); i++)
				{
				    TToken pSubToken = (TToken) vSubTokens.elementAt(i);
				    pToken = new TToken(iLastStart + pSubToken.getStartPos(),
					pSubToken.getEndPos() + iLastStart,
					pSubToken.getMainClassID());
				    pToken.setSpecificClasses(pSubToken.getSpecificClasses());
				    pTokenWriter.writeToken(pToken);
				}
			    }
			}
		    }
		    // iOutputPos is cleared and the main FSM restarts so the chunk is not written twice;
		    // the text buffer is cleared only when the next chunk begins.
		    iState = iStartState; //restart
		    iSPCState = iSPCNextState;
		    iLastSPC = iPos;
		    cIn = pSR.getNextChar();
		    iPos++;
		    iOutputPos = -100;
		    continue;
		}
		// A whitespace-alphabet character that breaks a longer whitespace sequence is retried from
		// the initial whitespace state without reading further.
		if (iSPCState != iWSStartState)
		{
		    iSPCState = iWSStartState; //restart
		    continue;
		}
		// A whitespace-alphabet character the whitespace FSM cannot start with is treated as text
		// and begins a new chunk.
		bEndMain = false;
		iState = iStartState; //restart
		iLastStart = iPos; //last starting position
		iWeight = (int) pMainFSM.initial_weight();
		iOutputPos = -100;
		sTxt = new StringBuffer(20);
	    }
	    sTxt.append(cIn);
	    //there is no return to 'common prefix' - elimination mode
	    if (bEndMain)
	    {
		// Elimination mode: characters are only collected, and at end of input the chunk is split.
		// The current character is already in the buffer, hence the end position iPos.
		cIn = pSR.getNextChar();
		if (cIn == 0)
		{
		    vSubTokens = getSeparatedClassesNew(sTxt.toString());
		    if (vSubTokens.size() == 0)
		    {
			pToken = new TToken(iLastStart, iPos, 0);
			pTokenWriter.writeToken(pToken);
		    }
		    else
		    {
			for (i = 0; i < vSubTokens.size(); i++)
			{
			    TToken pSubToken = (TToken) vSubTokens.elementAt(i);
			    pToken = new TToken(iLastStart + pSubToken.getStartPos(),
				pSubToken.getEndPos() + iLastStart,
				pSubToken.getMainClassID());
			    pToken.setSpecificClasses(pSubToken.getSpecificClasses());
			    pTokenWriter.writeToken(pToken);
			}
		    }
		}
		iPos++;
		continue;
	    }

	    iC = (int) cIn;
	    if (iC < 128)
	    {
		iCode = iImputSymbols[iC];
	    }
	    else
	    {
		I1 = (Integer) htImputSymbols.get(new Character(cIn));
		if (I1 == null)
		{
		    iCode = -1;
		}
		else
		{
		    iCode = I1.intValue();
		}
	    }
	    // A character outside the main alphabet also starts elimination mode; if it is the last
	    // input character, the chunk is split at once, since no later step would flush it.
	    if (iCode < 0)
	    {
		bEndMain = true;
		if (pSR.isNextCharAvailable() == false)
		{
		    vSubTokens = getSeparatedClassesNew(sTxt.toString());
		    if (vSubTokens.size() == 0)
		    {
			pToken = new TToken(iLastStart, iPos, 0);
			pTokenWriter.writeToken(pToken);
		    }
		    else
		    {
			for (i = 0; i < vSubTokens.size(); i++)
			{
			    TToken pSubToken = (TToken) vSubTokens.elementAt(i);
			    pToken = new TToken(iLastStart + pSubToken.getStartPos(),
				pSubToken.getEndPos() + iLastStart,
				pSubToken.getMainClassID());
			    pToken.setSpecificClasses(pSubToken.getSpecificClasses());
			    pTokenWriter.writeToken(pToken);
			}
		    }
		}
	    }
	    else
	    {
		iNextState = pMainFSM.get_nextstate(iState, iCode); //followed by following char
		if (iNextState < 0)
		{ // invalid char as a prefix - elimination mode
		    // The next character is read here and handled at the top of the loop. At end of input
		    // iPos has already moved past the last character, hence the end position iPos - 1.
		    bEndMain = true;
		    iPos++;
		    cIn = pSR.getNextChar();
		    if (cIn == 0)
		    {
			if (sTxt.length() > 0)
			{
			    vSubTokens = getSeparatedClassesNew(sTxt.toString());
			    if (vSubTokens.size() == 0)
			    {
				pToken = new TToken(iLastStart, iPos - 1, 0);
				pTokenWriter.writeToken(pToken);
				break;
			    }
			    for (i = 0; i < vSubTokens.size(); i++)
			    {
				TToken pSubToken = (TToken) vSubTokens.elementAt(i);
				pToken = new TToken(iLastStart + pSubToken.getStartPos(),
				    pSubToken.getEndPos() + iLastStart,
				    pSubToken.getMainClassID());
				pToken.setSpecificClasses(pSubToken.getSpecificClasses());
				pTokenWriter.writeToken(pToken);
			    }
			}
			break;
		    }
		    continue;
		}
		//valid main symbol substring
		iWeight += (int) (pMainFSM.get_cost(iState, iCode));
		// The transition cost is added before the final check, so iLastW at a final state is the
		// full path weight used as class ID.
		if (pMainFSM.is_final(iNextState))
		{
		    // a) main Token class prefix (terminal symbol)
		    iOutputPos = iPos;
		    iLastW = iWeight + (int) (pMainFSM.final_weight(iNextState));
		    // At end of input a chunk ending in a final state is written directly, because no
		    // whitespace will follow to trigger it.
		    if (pSR.isNextCharAvailable() == false)
		    {
			pToken = new TToken(iLastStart, iOutputPos, iLastW);
			if (computeSpecificTokenClasses)
			{
			    pToken.setSpecificClasses(getSpecificCL(iLastW, sTxt.toString()));
			}
			pTokenWriter.writeToken(pToken);
		    }
		}
		else if (pSR.isNextCharAvailable() == false)
		{
		    // e.g. No.4.html or just sth. not in the dictionary
		    vSubTokens = getSeparatedClassesNew(sTxt.toString());
		    // A chunk ending in a non-final state at end of input is split in the same way as at
		    // whitespace.
		    if (vSubTokens.size() == 0)
		    {
			pToken = new TToken(iLastStart, iPos, 0);
			pTokenWriter.writeToken(pToken);
		    }
		    else
		    {
			for (i = 0; i < vSubTokens.size(); i++)
			{
			    TToken pSubToken = (TToken) vSubTokens.elementAt(i);
			    pToken = new TToken(iLastStart + pSubToken.getStartPos(),
				pSubToken.getEndPos() + iLastStart,
				pSubToken.getMainClassID());
			    pToken.setSpecificClasses(pSubToken.getSpecificClasses());
			    pTokenWriter.writeToken(pToken);
			}
		    }
		}
		iState = iNextState;
	    }
	    iPos++;
	    cIn = pSR.getNextChar();
	}
	// Status 2 marks a finished run; a later call sets it back to 1 and counts positions from 0
	// again.
	iStatus = 2;
    } //tokenize

    /**
     * Returns 0 if loading stopped early, 1 after init or while tokenize runs, and 2 after
     * tokenize has finished.
     */
    public int getStatus()
    {
	return iStatus;
    }

    public String getUnknownTokenClassName()
    {
	return sUnknownSymbolName;
    }

    /**
     * Class ID to name table read from MainClassNameList; null when that property is empty.
     */
    public Hashtable getMainTokenClasses()
    {
	return htMTokenClasses;
    }

    /**
     * Returns null for a name not in the table; the table is built only when MainClassNameList is
     * set.
     */
    public Integer getMainTokenClassID(String className)
    {
	return (Integer) htMTokenClassesToId.get(className);
    }

    /**
     * Collects messages instead of throwing: featureIsAppropriate must return 1 for each token
     * feature, and every main class name and the unknown symbol name must be subtypes of
     * tokentype. A closing message is appended whenever a problem was found, so an empty list
     * means the grammar fits. Main class names come from getMainTokenClassNames, which needs
     * MainClassNameList loaded.
     */
    public ArrayList CheckConsistency(ShUG grammar)
    {
		ArrayList Errors = new ArrayList();
        
        if (!grammar.isTypeName(TOKEN_DEF))
        {
            Errors.add(new String("The type '" + TOKEN_DEF + "' is missing in the type hierarchy"));
        }
        if (grammar.featureIsAppropriate(TOKEN_DEF, SURFACE_DEF)!=1)
        {
            Errors.add(new String("The attribute '" + SURFACE_DEF + "' is not defined for the type '" + TOKEN_DEF + "'"));
        }
        if (grammar.featureIsAppropriate(TOKEN_DEF, TYPE_DEF)!=1)
        {
            Errors.add(new String("The attribute '" + TYPE_DEF + "' is not defined for the type '" + TOKEN_DEF + "'"));
        }
        
        
        if (!grammar.isTypeName(TOKENTYPE_DEF))
        {
            Errors.add(new String("The type '" + TOKENTYPE_DEF + "' is missing in the type hierarchy"));
        }
        else
        {
            // Each class name must exist as a type and also be subsumed by tokentype; the two
            // failures produce different messages.
            int iTokenTypeID = grammar.getNumberFromType(TOKENTYPE_DEF);
	        ArrayList alTokenClassNames = getMainTokenClassNames();
	        for(int i=0;i<alTokenClassNames.size();i++)
	        {
                String sTokenType = alTokenClassNames.get(i).toString();
                if (!grammar.isTypeName(sTokenType))
                {
                    Errors.add(new String("The token type '" + sTokenType 
                                          + "' is not defined in the type hierarchy as subclass of '" + TOKENTYPE_DEF + "' !"));
                }
                else
                {
                    int ID = grammar.getNumberFromType(sTokenType);
                    if (!grammar.subsumesType(iTokenTypeID, ID))
                    {
                        Errors.add(new String("The token type '" + sTokenType 
                                           + "' used by the tokenizer is not defined in the type hierarchy as the subtype of '" 
                                           + TOKENTYPE_DEF + "' !"));
                    }
                }
            }
            if (!grammar.isTypeName(sUnknownSymbolName))
            {
                Errors.add(new String("The unknown token type '" + sUnknownSymbolName 
                                       + "' is not defined in the type hierarchy as subclass of '" + TOKENTYPE_DEF + "' !"));
            }
            else
            {
                int ID = grammar.getNumberFromType(sUnknownSymbolName);
                if (!grammar.subsumesType(iTokenTypeID, ID))
                {
                    Errors.add(new String("The unknown token type '" + sUnknownSymbolName 
                                       + "' used by the tokenizer is not defined in the type hierarchy as the subtype of '" 
                                       + TOKENTYPE_DEF + "' !"));
                }
            }
        }
        if (Errors.size()>0)
        {
            Errors.add(new String("In order to run the system properly You must modify the type hierarchy appropriately !"));
        }
		return Errors;
    }
    
	/**
	 * Returns the names in Hashtable enumeration order, so no particular order can be relied on.
	 */
	public ArrayList getMainTokenClassNames()
	{
		ArrayList alRet = new ArrayList();
		String sClassName;
		Hashtable htMtcn = getMainTokenClasses();
		Enumeration en = htMtcn.elements();
		while (en.hasMoreElements())
		{
			sClassName = (String)en.nextElement();
			alRet.add(sClassName);
		}
		return alRet;
	};
    
    /**
     * Reads any property of the stored configuration, not only those loadFromConf uses.
     */
    public String getConfigProperty(String sProp)
    {
	return pConf.getPropertysVal(sProp);
    }

    /**
     * Main class ID mapped to a Vector whose element 0 is the int[] of scheduled sub class IDs.
     */
    public Hashtable getSpecificTokenClasses()
    {
	return htSpecificTCl;
    }

    /**
     * ID to name table from SubClassNameList; null when that property is empty.
     */
    public Hashtable getSpecificTokenClassNames()
    {
	return htSpTokenClNames;
    }

    /**
     * The iterator is only stored and returned here; tokenize does not use it.
     */
    public TokenIterator getTokenIterator()
    {
	return pTokenIterator;
    }

    public void setTokenIterator(TokenIterator pTI)
    {
	pTokenIterator = pTI;
    }
}//end of class
