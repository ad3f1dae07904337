/*
 * Compiles a list of names or phrases, each tagged with attribute:value pairs, into a
 * path-compressed automaton and matches it against text. initializeFromData uses prepareInput to
 * turn the feature and data files into numbered attribute and value codes. It then has the native
 * RC_JNI compiler build the automaton, decodes the automaton's alphabet and marks the states where
 * an entry can end. writeToStream and readFromStream store and restore that state in one fixed
 * order. The findMatch methods walk the automaton over raw characters or over tokens, remember the
 * last point where an entry ended, and turn the label paths behind that point into
 * ExtendedGazetteerInfo results. Match progress lives in instance fields (currTransition,
 * currLength, aPointChar, Labels, TempAttrID), so calls on one object must not overlap.
 */
package de.dfki.lt.sprout.runtime.gazetteer;

import de.dfki.lt.fsm.FSA;
import de.dfki.lt.regcompiler.RC_JNI;
import de.dfki.lt.sprout.runtime.tokenizer.TToken;
import de.dfki.lt.sprout.runtime.tokenizer.TokenIterator;
import de.dfki.lt.tfs.FeatureStructure;
import de.dfki.lt.tfs.ShUG;
import de.dfki.lt.tools.WD_String;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/** A gazetteer that supports strings of attribute\value pairs.
*/
public class ExtendedGazetteer
{
private static Logger logger = Logger.getLogger(ExtendedGazetteer.class);

/**
 * Number of attributes in the feature file; it sizes AttributeNames, ValueMappings and the
 * TempAttrID/TempValID scratch arrays.
 */
private int NumberAttributes;
  /** The value of AttributeNames[i] is the name of the attribute coded by i.
  */
private String[] AttributeNames;
  /** The value of ValueMappings[i][j] gives the name of the value coded by j
      for the attribute coded by i.
  */
private String[][] ValueMappings;
  /** The automaton that encodes the whole gazetteer data.
  */
private FSA Automaton;
  /** The array with all alphabet symbol of the automaton Automaton.
  */
private char[][] AutomatonAlphabet;
  /** The table that contains true the coresponding symbols in 
      AutomatonAlphabet represent a final state in the automaton.
  */
private boolean[] SpecialFinalState;
/**
 * Characters treated as whitespace when matching raw text; a run of them in the input matches one
 * ' ' in the automaton, and WhiteSpaces[0] is taken as the next character once the input ends, so
 * the end of text counts as a boundary.
 */
private char[] WhiteSpaces;
/**
 * Separates an entry's text from its attribute:value codes, both in the compiled data and on
 * automaton paths; an arc whose symbol starts with it marks the point where an entry's text ends.
 */
private char SeparatorSymbol;
  /** Charset name
  */
private String InputCharSet;
/**
 * When false, input characters are lowercased before comparison, while automaton symbols are
 * compared exactly as stored.
 */
private transient boolean caseSensitive;
/**
 * When true, the token-based search reports token indices; findMatchInText(char[]) always clears
 * it so that character offsets are reported.
 */
private transient boolean tokenPosition;
/**
 * When true, a raw-text match must be followed by whitespace or the end of input, and
 * findMatchInText(char[]) only starts matches at the text start or after whitespace; the token
 * search ignores this flag.
 */
private transient boolean EnforceWhitespaceSeparation;

/**
 * SeparatorSymbol as a one-character String, used together with ':' as the delimiter set when
 * extractInfo splits labels; it is rebuilt by both initializeFromData and readFromStream.
 */
private transient String SeparatorSymbols;
  /** Used during label extraction, store the labels as they are sequentially
      generated
  */
private transient ArrayList Labels;
/**
 * Scratch arrays that extractInfo fills with the attribute and value codes of one label.
 * NumberAttributes slots suffice for data built by prepareInput, because it allows each attribute
 * at most once per entry.
 */
private transient int[] TempAttrID;
private transient int[] TempValID;

/**
 * Character fed to the automaton between two tokens that are not adjacent in the text; set by the
 * token-based findMatchInText.
 */
transient char SpecialSeparator;

/**
 * Token source, index of the last token of the current best match, and the text the tokens point
 * into; all are set for the token-based search.
 */
transient TokenIterator TOKIT;
transient int LastTokenConsumed;
transient char[] InputText;
/**
 * Position inside a path-compressed arc while matching tokens. currTransition is the arc index out
 * of the current state, or -1 when the walk sits exactly on a state. currLength counts the symbol
 * characters already matched on that arc.
 */
transient int currTransition;
transient int currLength;

  /** A global index to last involved character, used by getNumMatchingSymbolsExtra
  */
transient int aPointChar;

/**
 * Static, so the trimming choice is shared by every instance; prepareInput reads it for each entry
 * it writes.
 */
static boolean useTrimmingWhileCompiling = true;

/** Initialize the internals of this Gazetteer 
  @param InputFeaturesFile the name of the feature descriptions file.
  @param InputDataFile Name of the name or phrase database.
  @param InputCharSet character set of the gazetteer definition.
  @param WhiteSpaces A string, that contains all characters that are to be considered white spaces.
  @param InputSeparator The character that separates the feature description from the name or phrase database.
  @param GazFile the name of the file that will contain the raw gazetteer. 
 */	
public boolean initializeFromDataAndSave(
    String InputFeaturesFile, String InputDataFile, String InputCharSet,
    char InputSeparator, String WhiteSpaces, String GazFile)
{
  // Compilation happens entirely first, so nothing is written to GazFile when it fails.
  boolean status = initializeFromData(InputFeaturesFile, InputDataFile, InputCharSet, InputSeparator, WhiteSpaces);
  if (!status) return false;
  status = saveToFile(GazFile);
  return status;
}

/** For Gazetteer file with white space (e.g New York) enforce trimming
   of leading and trailing white space of the entries while compiling.
  */
public void useTrimmingWhileCompiling()
{
  useTrimmingWhileCompiling = true;
}

/** Configure logger using a propety file */
public boolean configureLogger(String LoggerPropertyFile)
{
  // Falls back to BasicConfigurator's console setup when the property file cannot be used, and
  // returns false so the caller can tell.
  try
  {
    PropertyConfigurator.configure(LoggerPropertyFile);
    return true;
  }
  catch(Exception E)
  {
    BasicConfigurator.configure();
    logger.info("Could not read the log property file: " + LoggerPropertyFile);
    logger.info("Deafault Logging to standard output active");
    return false;
  }
}

public void setBasicLogger()
{
  BasicConfigurator.configure();
}

/** For Gazetteer file with white space (e.g New York) definitely
    turn off trimming of leading and trailing white space of the entries while compiling.
  */
public void DoNotuseTrimmingWhileCompiling()
{
  useTrimmingWhileCompiling = false;
}

public boolean isActiveTrimmingWhileCompiling()
{
  return useTrimmingWhileCompiling;
}

public String getCharset()
{
  return InputCharSet;
}

public void ReturnTokenPositions()
{
  tokenPosition = true;
}

public void ReturnCharacterPositions()
{
  tokenPosition = false;
}

public boolean ReturnsTokenPositions()
{
  return tokenPosition;
}

public void NotCaseSensitive()
{
  caseSensitive = false;
}

public void CaseSensitive()
{
  caseSensitive = true;
}

public boolean IsCaseSensitive()
{
  return caseSensitive;
}

/** Initialize the internals of this Gazetteer.
 @param InputFeaturesFile the name of the feature descriptions file.
 @param InputDataFile Name of the name or phrase database.
 @param InputSeparator The character that separates the feature description from the name or phrase database.
This information will be deleted after initialization.
 @param InputCharSet character set of the gazetteer definition.
 @param WhiteSpaces A string, that contains all characters that are to be considered white spaces.
 */
public boolean initializeFromData(
  String InputFeaturesFile, String InputDataFile,String InputCharSet,
  char InputSeparator, String WhiteSpaces)
{
  // Intermediate files go into the current working directory under fixed names, so any left-over
  // copy is deleted first. If an existing one can't be written or deleted, initialization stops
  // before anything is compiled.
  String TempFSA = "TempFSA.fsa";
  String TempDataFSMFile = "TempDataFSMFile.txt";
  String TempDataFile = "TempDataFile.txt";
  String TempFeatFile = "TempFeatFile.txt";
  boolean access = true;
  File F;
  // Detect, if access to file TempFSA is possible
  try{
    F = new File(TempFSA);
    if (F.exists())
    {
      if (!F.canWrite()) access = false;
      else if (!F.delete()) access = false;
    } 
  }catch(Exception e){access = false;}
  if (!access) return exceptionMessage(
      "Security Exception while accessing the file "+TempFSA+
      "\nBe sure You have the access to this file.");

  // Detect, if access to file TempDataFSMFile is possible
  access = true;
  try{
    F = new File(TempDataFSMFile);
    if (F.exists())
    {
      if (!F.canWrite()) access = false;
      else if (!F.delete()) access = false;
    } 
  }catch(Exception e){access = false;}
  if (!access) return exceptionMessage(
      "Security Exception while accessing the file "+TempDataFSMFile+
      "\nBe sure You have the access to this file.");

  // Detect, if access to file TempDataFile is possible
  access = true;
  try{
    F = new File(TempDataFile);
    if (F.exists())
    {
      if (!F.canWrite()) access = false;
      else if (!F.delete()) access = false;
    } 
  }catch(Exception e){access = false;}
  if (!access) return exceptionMessage(
      "Security Exception while accessing the file "+TempDataFile+
      "\nBe sure You have the access to this file.");

  // Detect, if access to file TempFeatFile is possible
  access = true;
  try{
    F = new File(TempFeatFile);
    if (F.exists())
    {
      if (!F.canWrite()) access = false;
      else if (!F.delete()) access = false;
    } 
  }catch(Exception e){access = false;}
  if (!access) return exceptionMessage(
      "Security Exception while accessing the file "+TempFeatFile+
      "\nBe sure You have the access to this file.");


  // A freshly compiled gazetteer starts case-sensitive and reporting token positions, whereas
  // readFromStream leaves a loaded one case-insensitive.
  this.CaseSensitive();
  this.ReturnTokenPositions();

  SeparatorSymbol = InputSeparator;
  char[] x = new char[1];
  x[0] = SeparatorSymbol;
  SeparatorSymbols = new String(x);

  // An empty whitespace string falls back to a single space, so WhiteSpaces holds at least one
  // char for the end-of-input check in findMatch.
  if ("".equals(WhiteSpaces)) setWhiteSpaces(" ");
  else setWhiteSpaces(WhiteSpaces);
  EnforceWhitespaceSeparation = true;

  this.InputCharSet = new String(InputCharSet);

  logger.info("Compiling Input Files: "+InputFeaturesFile+" and "+InputDataFile);
  // The same charset and separator are used on both sides, so the temporary files only renumber
  // things: each data line becomes the entry text followed by separator+attributeCode:valueCode
  // pairs.
  boolean status = prepareInput(
      InputFeaturesFile,InputDataFile,TempFeatFile,TempDataFile,
      this.InputCharSet,this.InputCharSet,SeparatorSymbol,SeparatorSymbol);
  if (!status)
  {
    logger.error("Problems encountered while compiling Input Files: "+InputFeaturesFile+" and "+InputDataFile);
    return false;
  }  
  logger.info("Compiling Input Files successful to: "+TempFeatFile+" and "+TempDataFile);

  logger.info("Converting TempDataFile to special format for FSM processing: "+TempDataFSMFile);
  Vector vList = new Vector();
  // Each non-empty line of the renumbered data becomes its characters' WD_String.getHexUnicode
  // codes joined by spaces, one line per entry; that file is what createWORD_LIST_UC reads.
  ConvertListToUC(TempDataFile,this.InputCharSet,vList);
  try
  {
    FileOutputStream pFOS = new FileOutputStream(TempDataFSMFile);
    PrintWriter pPW = new PrintWriter(pFOS);
    Enumeration e = vList.elements();
    while (e.hasMoreElements()) pPW.println(e.nextElement());
    pPW.close();
    pFOS.close();
  }
  catch(IOException err){
    logger.error("Problems encountered while converting "+TempDataFile);  
    return false;
  }
  logger.info("Converting "+TempDataFile+" to "+TempDataFSMFile+" successful.");

  // The native library must be loaded before any RC_JNI call. The word list is compiled under ID
  // 1, pathCompression is given IDs 2 and 1, and the automaton under ID 2 is the one saved to
  // TempFSA.
  System.loadLibrary("RC_JNI");
  logger.info("Compile TempDataFSMFile to a corresponding automaton in file "+TempFSA);

  //create a free ID that can be used for identifying main and temporary FST
  int iExpFreeID = 1;
  int iExpFreeID2 = 2;
  
  //initialize using default filename etc.
  RC_JNI.initialize();
    
  RC_JNI.setOutputDir(".");
  RC_JNI.setFileSeparator(System.getProperty("file.separator"));
    
  RC_JNI.startCompile();
    
  int iAutomatonType = 0;

  //create automaton from UNICODE word list file
  RC_JNI.createWORD_LIST_UC(iExpFreeID, TempDataFSMFile);
  
  // Path compression of the word list automaton
  RC_JNI.pathCompression(iExpFreeID2,iExpFreeID,"");

  //save FSM to simple FSA format
  iAutomatonType=1;
    
  RC_JNI.setType(iAutomatonType);
  RC_JNI.saveInfo(iExpFreeID2,TempFSA,1);
  logger.info("Automaton created successfully in "+TempFSA);

  logger.info("Initailize automaton from file "+TempFSA);
  Automaton = new FSA();
  // On failure here, the method returns before the cleanup below, so the temporary files stay on
  // disk.
  if (!Automaton.initialize(TempFSA))
  { 
    logger.error("Problems encountered while initializing the automaton from file "+TempFSA);
    return false;
  }
  logger.info("Initailization of the  automaton from file succesfull");

  logger.info("Create attribute\\value name mappings from the "+TempFeatFile);
  try
  {
    BufferedReader in = new BufferedReader(
      new InputStreamReader(new FileInputStream(TempFeatFile),this.InputCharSet));
    // Consume possible BOM-character
    in.mark(1);
    int FirstSymbol = in.read();
    // If not BOM-character, discard the result
    if (FirstSymbol != 0xFEFF) in.reset();
    NumberAttributes = Integer.decode(in.readLine());
    AttributeNames = new String[NumberAttributes];
    // Names are stored at their written code, not in reading order, because prepareInput writes
    // them in HashMap order; the codes are expected to run from 0 to count-1.
    for (int i = 0; i < NumberAttributes; i++)
    {
      int Code = Integer.decode(in.readLine());
      AttributeNames[Code] = new String(in.readLine());
    }
    ValueMappings = new String[NumberAttributes][];
    for (int i = 0; i < NumberAttributes; i++)
    {
      int numValues = Integer.decode(in.readLine());
      ValueMappings[i] = new String[numValues];
      for (int j = 0; j < numValues; j++)
      {
        int Code = Integer.decode(in.readLine());
        ValueMappings[i][Code] = in.readLine();
      }
    }
    in.close();
  }
  catch (FileNotFoundException e)
  {return exceptionMessage("File Not Found:"+TempFeatFile);} 
  catch (IOException e)
  {return exceptionMessage("IO Exception while processing file: "+TempFeatFile);}
  logger.info("Creating attribute\\value name mappings from the "+TempFeatFile+" successful");
  logger.info("Additional Initializations");
  // Both tables read Automaton, and the final-state table also reads AutomatonAlphabet and
  // SeparatorSymbol, so the alphabet must be built first and only after the automaton is loaded
  // and the separator is set.
  createAutomatonAlphabet();
  createSpecialFinalStateTable();
  TempAttrID = new int[NumberAttributes];
  TempValID = new int[NumberAttributes];
  logger.info("Additional Initializations successful");

  try
  {
    // A failed delete is only logged; the next initializeFromData deletes the file before reusing
    // its name.
    F = new File(TempFSA);
    if (!F.delete()) logger.info("Could not delete the temporary file: "+TempFSA);

    F = new File(TempDataFSMFile);
    if (!F.delete()) logger.warn("Could not delete the temporary file: "+TempDataFSMFile);
    
    F = new File(TempDataFile);
    if (!F.delete()) logger.warn("Could not delete the temporary file: "+TempDataFile);

    F = new File(TempFeatFile);
    if (!F.delete()) logger.warn("Could not delete the temporary file: "+TempFeatFile);
  }catch(Exception e){
    return exceptionMessage("IO Exception while deleting temporary files");
  }

  logger.info("Gazetteer has been successfully initailized from the input data.");
  return true;
}

/**
 * Writes the state in a fixed order: attribute names, value names per attribute, the automaton,
 * the decoded alphabet, the final-state flags as bytes, the whitespace chars, the separator and
 * the charset name. Each string goes out as an int length plus two bytes per char. readFromStream
 * reads in exactly this order, so the two must change together. The case, position and
 * whitespace-enforcement flags are not written.
 */
public void writeToStream(DataOutputStream s)
  throws IOException
{
  s.writeInt(NumberAttributes);
  int i;
  for (i = 0; i < NumberAttributes; i++)
  {
    s.writeInt(AttributeNames[i].length());
    s.writeChars(AttributeNames[i]);
  }
  for (i = 0; i < NumberAttributes; i++)
  {
    s.writeInt(ValueMappings[i].length);
    for (int j = 0; j < ValueMappings[i].length; j++)
    {
      s.writeInt(ValueMappings[i][j].length());
      s.writeChars(ValueMappings[i][j]);
    }
  }

  Automaton.writeToStream(s);

  s.writeInt(AutomatonAlphabet.length);
  for (i = 0; i < AutomatonAlphabet.length; i++)
  {
    s.writeInt(AutomatonAlphabet[i].length);
    s.writeChars(new String(AutomatonAlphabet[i]));
  }

  s.writeInt(SpecialFinalState.length);
  for (i = 0; i < SpecialFinalState.length; i++)
    if (SpecialFinalState[i]) s.writeByte(1);
    else s.writeByte(0);

  s.writeInt(WhiteSpaces.length);
  s.writeChars(new String(WhiteSpaces));

  s.writeChar(SeparatorSymbol);

  s.writeInt(InputCharSet.length());
  s.writeChars(InputCharSet);
}

public boolean saveToFile(String filename)
{
  logger.info("Saving Gazetteer to file: "+filename);
  byte[] fill;
  try
  {
    // The whole image is built in a byte array before the file is opened, so an exception in
    // writeToStream leaves any existing file untouched.
    ByteArrayOutputStream byteOS = new ByteArrayOutputStream();
    DataOutputStream d = new DataOutputStream(byteOS); 
    writeToStream(d);
    d.close();
    byteOS.close();
    fill = byteOS.toByteArray();
  }
  catch (IOException e) {return false;}
  File FileName = new File(filename);
  try{
    FileOutputStream out = new FileOutputStream(FileName);
    DataOutputStream s = new DataOutputStream(out);
    s.write(fill,0,fill.length);
    s.flush();
    s.close();
    out.close();
  }
  catch (IOException e) {return false;}
  fill = null;
  logger.info("Saving Gazetteer successful");
  return true;
}

/**
 * Mirrors writeToStream field for field; ByteBuffer's default big-endian order matches what
 * DataOutputStream wrote. Any flag byte other than 1 reads as false. Afterwards the separator
 * string and scratch arrays are rebuilt, and the gazetteer is set to case-insensitive, token
 * positions and enforced whitespace separation.
 */
public void readFromStream(ByteBuffer b)
{
  NumberAttributes = b.getInt();
  AttributeNames = new String[NumberAttributes];
  int i;
  for (i = 0; i < NumberAttributes; i++)
  {
    int len = b.getInt();
    char[] temp2 = new char[len];
    for (int j = 0; j < len; j++) temp2[j] = b.getChar();
    AttributeNames[i] = new String(temp2);
  }

  ValueMappings = new String[NumberAttributes][];
  for (i = 0; i < NumberAttributes; i++)
  {
    int len = b.getInt();
    ValueMappings[i] = new String[len];
    for (int j = 0; j < len; j++)
    {
      int len2 = b.getInt();
      char[] temp2 = new char[len2];
      for (int k = 0; k < len2; k++) temp2[k] = b.getChar();
      ValueMappings[i][j] = new String(temp2);
    }
  }

  Automaton = new FSA();
  Automaton.readFromStream(b);

  int len = b.getInt();
  AutomatonAlphabet = new char[len][];
  for (i = 0; i < AutomatonAlphabet.length; i++)
  {
    len = b.getInt();
    AutomatonAlphabet[i] = new char[len];
    for (int j = 0; j < len; j++) AutomatonAlphabet[i][j] = b.getChar();
  }

  len = b.getInt();
  SpecialFinalState = new boolean[len];
  for (i = 0; i < SpecialFinalState.length; i++)
  {
    byte next = b.get();
    SpecialFinalState[i] = next == 1;
  }

  len = b.getInt();
  WhiteSpaces = new char[len];
  for (i = 0; i < WhiteSpaces.length; i++) WhiteSpaces[i] = b.getChar();

  SeparatorSymbol = b.getChar();
  TempAttrID = new int[NumberAttributes];
  TempValID = new int[NumberAttributes];
  char[] x = new char[1];
  x[0] = SeparatorSymbol;
  SeparatorSymbols = new String(x);

  int len2 = b.getInt();
  char[] temp2 = new char[len2];
  for (int k = 0; k < len2; k++) temp2[k] = b.getChar();
  InputCharSet = new String(temp2); 

  EnforceWhitespaceSeparation = true;
  this.NotCaseSensitive();
  this.ReturnTokenPositions();
}

public boolean readFromFile(String filename)
{
  logger.info("Reading Gazetteer from file: "+filename);
  File FileName = new File(filename);
  // The file is read into one array of its length and copied into a ByteBuffer, which
  // readFromStream consumes from position 0 after the rewind.
  int maxLen = (int)FileName.length();
  byte[] randomAccess = new byte[maxLen];
  try{
    FileInputStream out = new FileInputStream(FileName);
    DataInputStream s = new DataInputStream(out);
    s.read(randomAccess,0,maxLen);
    s.close();
    out.close();
  }
  catch (IOException e) {
    logger.error("Exception in readFromFile");
    return false;}
  ByteBuffer b = ByteBuffer.allocate(maxLen);
  b.put(randomAccess);
  b.rewind();
  readFromStream(b);
  randomAccess = null;
  logger.info("Reading Gazetteer from file successful");
  return true;
}

public void enforceWhitespaces()
{
  EnforceWhitespaceSeparation = true;
}

public void ignoreWhitespaces()
{
  EnforceWhitespaceSeparation = false;
}

private static int IndexOf(StringBuffer S, char symbol)
{
  // Linear scan that returns the first index of symbol in S, or -1 when it is absent.
  int len = S.length();
  for (int i = 0; i < len; i++) if (S.charAt(i) == symbol) return i;
  return -1;
}

  /** Extracts from every label the information it contains.
  */
private ExtendedGazetteerInfo[] extractInfo(ArrayList FoundLabels)
{
  // Each label is the separator-led tail of an automaton path. For example, with '|' as separator,
  // "|0:3|2:1" tokenizes to 0, 3, 2, 1 and yields the pairs (0,3) and (2,1). An odd number of
  // codes makes the whole call return null. One ExtendedGazetteerInfo is built per label, so an
  // entry stored with several label sets gives several results.
  int numLabels = FoundLabels.size();
  ExtendedGazetteerInfo[] Result = new ExtendedGazetteerInfo[numLabels];
  for (int i = 0; i < numLabels; i++)
  {
    int currentNumPairs = 0;
    StringTokenizer ST = new StringTokenizer(
      ((StringBuffer)FoundLabels.get(i)).toString(),new String(SeparatorSymbols)+":");
    while (ST.hasMoreTokens())
    {
      // new Integer throws NumberFormatException on a non-numeric token; labels from prepareInput
      // data hold only codes between the delimiters.
      TempAttrID[currentNumPairs] = new Integer(ST.nextToken()).intValue();
      if (ST.hasMoreTokens())
      {
        TempValID[currentNumPairs] = new Integer(ST.nextToken()).intValue();
        currentNumPairs++;
      }
      else return null;
    }
    Result[i] = new ExtendedGazetteerInfo(currentNumPairs, TempAttrID, TempValID);
  }
  return Result;
}

private boolean isWhitespace(char c)
{
  // Membership test against WhiteSpaces, linear in its length.
  for (int i = 0; i < WhiteSpaces.length; i++)
    if (c == WhiteSpaces[i]) return true;
  return false;
}

  /* Searches All possible matches in the input text represented as TokenIterator TI.
     NumTokens gives the number of tokens in the text.
     if (TI.getToken(i).getEndPos()+1 == TI.getToken(i+1).getStartPos() then the separator 
     symbol will be SeparatorSymbol, else
     it will be SpecialSeparator.
  */
public ArrayList findMatchInText(TokenIterator TI, char[] S, char SpecialSeparator)
{
  // Tries a match at each token index in turn. After a hit, scanning resumes at the token after
  // LastTokenConsumed, so results never overlap; after a miss it moves on by one token. Returns
  // null rather than an empty list when nothing matched. Adjacent tokens are joined with nothing
  // in between, and only a gap feeds SpecialSeparator.
  ArrayList Result = new ArrayList();
  this.SpecialSeparator = SpecialSeparator;
  this.TOKIT = TI;
  this.InputText = S;

  int NumTokens = TOKIT.getTokenCount();
  int startPos = 0;
  while (startPos < NumTokens)
  {
    LastTokenConsumed = startPos;
    ExtendedGazetteerInfo[] GazInfo = findMatch(startPos);
    if (GazInfo == null) startPos++;
    else
    {
      Result.add(GazInfo);
      startPos = LastTokenConsumed+1;
    }
  }  
  if (Result.size() == 0) return null; 
  else return Result;
}

  // Tries to consume the Token currentToken in currentState
  // It suposes, that currTransition != -1 iff we are processing a symbol
  // from a previous token
private int consumeToken(int currentState, int currentToken)
{
  // Feeds every character of one token into the automaton from currentState, continuing a partly
  // matched compressed arc when currTransition is set. Returns the state reached, or -1 if some
  // character of the token could not be matched. When the token ends inside an arc, the returned
  // state is the arc's source and currTransition/currLength hold the position. Example: on an arc
  // whose symbol has length 5 with currLength 2, a matching 2-character token leaves currLength at
  // 4.
  TToken NextToken = TOKIT.getToken(currentToken);
  int startAt = NextToken.getStartPos();
  int finishAt = NextToken.getEndPos();
  int cState = currentState;
  while (startAt <= finishAt)
  {
    if (currTransition != -1)
    {
      int nextAutomatonSymbol   = Automaton.get_symbol(cState,currTransition);
      int nextAutomatonSymbolLen= AutomatonAlphabet[nextAutomatonSymbol].length;
      int matchingPositions =
          getNumMatchingSymbolsFinal(nextAutomatonSymbol,currLength,InputText,startAt,finishAt);
      startAt += matchingPositions;
      if (currLength+matchingPositions == nextAutomatonSymbolLen)
      {
        cState = Automaton.get_state(cState,currTransition);
        currTransition = -1;
        currLength = 0;
      }
      else
      {
        currLength += matchingPositions;
        break;
      }
    }
    else
    {
      // Only the first character selects the arc; getNumMatchingSymbolsFinal then checks the rest
      // of its symbol against the token.
      char nextSymbol = caseSensitive ?
          InputText[startAt] : Character.toLowerCase(InputText[startAt]);
      int nextTransition = getNextTransitionIndex(cState,nextSymbol);
      if (nextTransition != -1)
      {
        int nextAutomatonSymbol   = Automaton.get_symbol(cState,nextTransition);
        int nextAutomatonSymbolLen= AutomatonAlphabet[nextAutomatonSymbol].length;
        int matchingPositions =
            getNumMatchingSymbolsFinal(nextAutomatonSymbol,0,InputText,startAt,finishAt);
        startAt += matchingPositions;
        if (matchingPositions == nextAutomatonSymbolLen)
          cState = Automaton.get_state(cState,nextTransition);
        else
        {
          currTransition = nextTransition;
          currLength = matchingPositions;
          break;
        }
      }
      else break;
    }
  }
  // Characters left over in the token mean a mismatch, not a token boundary.
  if (startAt <= finishAt) return -1;
  return cState;
}
  
/**
 * Longest-match walk starting at token startAt. After each token it records a candidate end:
 * either a state with a separator arc, or a point inside a compressed arc whose next character is
 * the separator. LastTokenConsumed follows the latest candidate. A gap before the next token must
 * be matched by SpecialSeparator, or the walk stops. The labels behind the last candidate become
 * the results.
 */
private ExtendedGazetteerInfo[] findMatch(int startAt)
{
  int nextTransition   = -1;
  ExtendedGazetteerInfo[] Result = null;
  // Empty text yields no match even when tokens exist.
  if (InputText.length == 0) return null;
  int currentToken = startAt;
  int LastFinalState = -1;
  int LastFinalTransition = -1;
  int LastFinalLength = 0;
  LastTokenConsumed = startAt;
  int currentState = Automaton.initial_state();
  int maxToken = TOKIT.getTokenCount();
  currLength = 0;
  currTransition = -1;
  while (currentToken < maxToken)
  {
    int nextState = consumeToken(currentState,currentToken);
    if (nextState == -1) break;
    if (currTransition == -1)
    {
      if (SpecialFinalState[nextState])
      {
        LastFinalState = nextState;
        LastFinalTransition = -1;
        LastFinalLength = 0;
        LastTokenConsumed = currentToken;
      }
    }
    else
    {
      // Inside an arc, the entry text can only end here if the arc's next unread character is the
      // separator.
      int nextAutomatonSymbol = Automaton.get_symbol(nextState,currTransition);
      if (AutomatonAlphabet[nextAutomatonSymbol][currLength] == SeparatorSymbol)
      {
        LastFinalState = nextState;
        LastFinalTransition = currTransition;
        LastFinalLength = currLength;
        LastTokenConsumed = currentToken;
      }
    }
    // Tokens that touch (end+1 equals the next start) are joined directly; only a gap between them
    // is matched as SpecialSeparator.
    if ((currentToken < maxToken-1) &&
        (TOKIT.getToken(currentToken).getEndPos()+1 !=
         TOKIT.getToken(currentToken+1).getStartPos()))
    {
      char nextSymbol = SpecialSeparator;
      if (currTransition != -1)
      {
        int nextAutomatonSymbol   = Automaton.get_symbol(nextState,currTransition);
        int len = AutomatonAlphabet[nextAutomatonSymbol].length;
        if (AutomatonAlphabet[nextAutomatonSymbol][currLength] == nextSymbol)
        {
          if (currLength+1 == len)
          {
            nextState = Automaton.get_state(nextState,currTransition);
            currLength = 0;
            currTransition = -1;
          }
          else
          {
            currLength++;
          }
        }
        else break;
      }
      else
      {
        nextTransition = getNextTransitionIndex(nextState,nextSymbol);
        if (nextTransition == -1) break;
        int nextAutomatonSymbol   = Automaton.get_symbol(nextState,nextTransition);
        // A compressed arc entered through SpecialSeparator starts with one character already
        // matched, hence currLength 1.
        if (isSymbolSimple(nextAutomatonSymbol))
        {
          nextState = Automaton.get_state(nextState,nextTransition);
        }
        else
        {
          currTransition = nextTransition;
          currLength = 1;
        }
      }
    }
    currentState = nextState;
    currentToken++;
  }

  if (LastFinalState != -1)
  {
    ArrayList PathLabels; 
    // A candidate inside a compressed arc takes its labels from the unread rest of the arc symbol,
    // starting at the separator, followed by the arc's target state.
    if (LastFinalTransition == -1) PathLabels  = getPathLabels(LastFinalState);
    else
    {
      int nextAutomatonSymbol = Automaton.get_symbol(LastFinalState,LastFinalTransition);
      LastFinalState = Automaton.get_state(LastFinalState,LastFinalTransition);
      PathLabels = getPathLabels(LastFinalState,AutomatonAlphabet[nextAutomatonSymbol],LastFinalLength,AutomatonAlphabet[nextAutomatonSymbol].length-LastFinalLength);
    }
    Result = extractInfo(PathLabels);
    if (tokenPosition)
    {
      for (int i = 0; i < Result.length; i++)
        Result[i].setStartEndPos(startAt,LastTokenConsumed);
    }
    else
    {
      // Character positions run from the first token's start to the end of the last token
      // consumed.
      int len = TOKIT.getToken(LastTokenConsumed).getEndPos();
      for (int i = 0; i < Result.length; i++)
        Result[i].setStartEndPos(TOKIT.getToken(startAt).getStartPos(),len);
    }
  }
  return Result;
}

/**
 * Scans raw text left to right and switches the gazetteer to character positions for good. With
 * whitespace separation enforced, a position preceded by a non-whitespace char skips ahead to the
 * next whitespace. After a hit, scanning restarts just past its end, taken from the first result,
 * since all results of one match share it. Example: in "Big New York", from 1 it jumps to the
 * space at 3 and then tries 4; a hypothetical entry New York there ends at 11, so the next try
 * would be 12 and the loop ends.
 */
public ArrayList findMatchInText(char[] S)
{
  this.ReturnCharacterPositions();
	int startPos = 0;
  int endPos = S.length;
  ArrayList Result = new ArrayList();
  while (startPos < endPos)
  {
    
    if (this.EnforceWhitespaceSeparation)
    {
      // Trying to consume a token
      if (startPos > 0)
      {
        if (!isWhitespace(S[startPos-1]))
        {
          while ((startPos < endPos) && !isWhitespace(S[startPos])) startPos++;
          if (startPos >= endPos) break;
        }
      }
    }
    ExtendedGazetteerInfo[] GazInfo  = findMatch(S,startPos);
    if (GazInfo == null) startPos++;
    else
    {
      Result.add(GazInfo);
      startPos = GazInfo[0].getEndPos() + 1;
    }
  }
  if (Result.size() == 0) return null; 
  else return Result;
}




/**
 * Walks the automaton from startAt, mapping any whitespace char to ' ' and letting one ' ' arc
 * character absorb a whole run of input whitespace. When whitespace separation is enforced, a
 * candidate also needs whitespace or the end of input after it. Each time the walk reaches a state
 * with a separator arc and that condition holds, the point is remembered, so the longest such
 * entry wins. A compressed arc that matches only up to its own separator ends the walk at once
 * with that match. The reported end is the index of the last character consumed.
 */
public ExtendedGazetteerInfo[] findMatch(char[] S, int startAt)
{
  boolean EndOfInput    = false;
  char nextSymbol;
  ExtendedGazetteerInfo[] Result = null;
  if (S.length == 0) return Result;
  int currentPos = startAt;
  int LastFinalState = -1;
  int LastFinalLength = 0;
  int currentState = Automaton.initial_state();
  // A match can't start on the separator character, and a leading whitespace char is looked up as
  // ' '.
  nextSymbol =  (caseSensitive?S[currentPos]:Character.toLowerCase(S[currentPos]));
  if (nextSymbol == SeparatorSymbol) return null;
  if (isWhitespace(nextSymbol)) nextSymbol = ' ';
  int nextTransition = getNextTransitionIndex(currentState,nextSymbol);
  // The walk also stops on a separator character in the input.
  while ((nextTransition != -1) && (nextSymbol != SeparatorSymbol))
  {    
    int nextAutomatonSymbol = Automaton.get_symbol(currentState,nextTransition);
    currentState = Automaton.get_state(currentState,nextTransition);
    if (isSymbolSimple(nextAutomatonSymbol))
    {
      // Consume white spaces from input as they are.
      if (isWhitespace(nextSymbol))
        while (currentPos < S.length) 
        {
          if (isWhitespace(S[currentPos])) currentPos++; 
          else break;
        }
        else currentPos++;
      // Past the end of input, the next char is taken as WhiteSpaces[0]; that passes the boundary
      // test below, and EndOfInput stops the walk.
      EndOfInput = (currentPos >= S.length);
      nextSymbol = (EndOfInput? WhiteSpaces[0] : (caseSensitive?S[currentPos]:Character.toLowerCase(S[currentPos])));
      // LastFinalLength is the input index just after the candidate, so the entry covers startAt
      // to LastFinalLength-1.
      if (SpecialFinalState[currentState]
      && (!EnforceWhitespaceSeparation ||
      this.isWhitespace(nextSymbol)))
      {
        LastFinalState = currentState;
        LastFinalLength = currentPos;
      }
    }
    else 
    {
      // aPointChar is where input scanning stopped, which can lie more than matchingPositions
      // chars on when whitespace runs were absorbed.
      int matchingPositions = getNumMatchingSymbolsExtra(nextAutomatonSymbol,S,currentPos);
      currentPos = aPointChar;
      EndOfInput = (currentPos >= S.length);
      nextSymbol = (EndOfInput? WhiteSpaces[0] : (caseSensitive?S[currentPos]:Character.toLowerCase(S[currentPos])));
      // A partial match is a hit only when the arc's next char is the separator, i.e. the entry
      // text ends inside this compressed arc; the labels then start at that separator, and
      // currentState is already the arc's target.
      if (matchingPositions != AutomatonAlphabet[nextAutomatonSymbol].length)
      {
        if ((AutomatonAlphabet[nextAutomatonSymbol][matchingPositions] == SeparatorSymbol)
        && (!EnforceWhitespaceSeparation ||
        this.isWhitespace(nextSymbol)))
        {
          ArrayList PathLabels = getPathLabels(currentState,AutomatonAlphabet[nextAutomatonSymbol],matchingPositions,AutomatonAlphabet[nextAutomatonSymbol].length-matchingPositions);
          Result = extractInfo(PathLabels);
          for (int i = 0; i < Result.length; i++)
            Result[i].setStartEndPos(startAt, currentPos - 1);
          return Result;
        }
        else break;
      }
else
{
      if (SpecialFinalState[currentState]
      && (!EnforceWhitespaceSeparation ||
this.isWhitespace(nextSymbol)))
{
LastFinalState = currentState;
LastFinalLength = currentPos;
}
}
    }
    nextTransition = (EndOfInput ? -1 : getNextTransitionIndex(currentState,nextSymbol));
  }
  if (LastFinalState != -1)
  {
    ArrayList PathLabels = getPathLabels(LastFinalState);
    Result = extractInfo(PathLabels);
    for (int i = 0; i < Result.length; i++)
      Result[i].setStartEndPos(startAt, LastFinalLength - 1);
  }
  return Result;
}

/**
 * Same walk as findMatch(char[], int), but input stops at startAt+Len, and a result is returned
 * only when an entry covers exactly that span. Example: with startAt 4 and Len 8, maxLen is 12,
 * and a candidate ending before index 12 is dropped even if it is the longest found.
 */
public ExtendedGazetteerInfo[] findMatch(char[] S, int startAt, int Len)
{
  boolean EndOfInput    = false;
  char nextSymbol;
  ExtendedGazetteerInfo[] Result = null;
  int  maxLen = startAt+Len;   
  if (S.length == 0) return Result;
  int currentPos = startAt;
  int LastFinalState = -1;
  int LastFinalLength = 0;
  int currentState = Automaton.initial_state();
  nextSymbol =  (caseSensitive?S[currentPos]:Character.toLowerCase(S[currentPos]));
  if (nextSymbol == SeparatorSymbol) return null;
  if (isWhitespace(nextSymbol)) nextSymbol = ' ';
  int nextTransition = getNextTransitionIndex(currentState,nextSymbol);
  while ((nextTransition != -1) && (nextSymbol != SeparatorSymbol))
  {    
    int nextAutomatonSymbol = Automaton.get_symbol(currentState,nextTransition);
    currentState = Automaton.get_state(currentState,nextTransition);
    if (isSymbolSimple(nextAutomatonSymbol))
    {
      if (isWhitespace(nextSymbol))
        // Consume white spaces from input as they are.
        while (currentPos < maxLen) 
        {
          if (isWhitespace(S[currentPos])) currentPos++; 
          else break;
        }
        else currentPos++;
      EndOfInput = (currentPos >= maxLen);
      nextSymbol = (EndOfInput? WhiteSpaces[0] : (caseSensitive?S[currentPos]:Character.toLowerCase(S[currentPos])));
      if (SpecialFinalState[currentState]
      && (!EnforceWhitespaceSeparation ||
      this.isWhitespace(nextSymbol)))
      {
        LastFinalState = currentState;
        LastFinalLength = currentPos;
      }
    }
    else
    {
      int matchingPositions = getNumMatchingSymbolsExtra(nextAutomatonSymbol,S,currentPos);
      currentPos = aPointChar;
      EndOfInput = (currentPos >= maxLen);
      nextSymbol = (EndOfInput? WhiteSpaces[0] : (caseSensitive?S[currentPos]:Character.toLowerCase(S[currentPos])));
      if (matchingPositions != AutomatonAlphabet[nextAutomatonSymbol].length) 
      {
        if ((AutomatonAlphabet[nextAutomatonSymbol][matchingPositions] == SeparatorSymbol)
        && (!EnforceWhitespaceSeparation ||
        this.isWhitespace(nextSymbol)))
        {
          // An entry that ends inside a compressed arc short of maxLen returns null here, since
          // Result has not been set.
          if (currentPos == maxLen)
          {
            ArrayList PathLabels = getPathLabels(currentState,AutomatonAlphabet[nextAutomatonSymbol],matchingPositions,AutomatonAlphabet[nextAutomatonSymbol].length-matchingPositions);
            Result = extractInfo(PathLabels);
            for (int i = 0; i < Result.length; i++)
              Result[i].setStartEndPos(startAt, currentPos - 1);
          }
          return Result;
        }
        else break;
      }
      else
      {
        if (SpecialFinalState[currentState]
        && (!EnforceWhitespaceSeparation ||
        this.isWhitespace(nextSymbol)))
        {
          LastFinalState = currentState;
          LastFinalLength = currentPos;
        }
      }
    }
    // Reaching the end of the span ends the walk, since no further transition is looked up.
    nextTransition = (EndOfInput ? -1 : getNextTransitionIndex(currentState,nextSymbol));
  }
  if ((LastFinalState != -1) && (LastFinalLength == maxLen))
  {
    ArrayList PathLabels = getPathLabels(LastFinalState);
    Result = extractInfo(PathLabels);
    for (int i = 0; i < Result.length; i++)
      Result[i].setStartEndPos(startAt, LastFinalLength - 1);
  }
  return Result;
}

/**
 * Depth-first completion of label currentLabel from targetState down to a state without arcs. The
 * first arc extends the label in place. Every further arc gets a copy of the label as it stood
 * before that first append, plus its own symbol, added at the end of Labels and extended
 * recursively. Example: a state with two arcs a and b turns label L into L+a... and a new label
 * L+b.... Recursion depth equals the number of arcs on the path.
 */
private void extendLabels(int currentLabel, int targetState)
{
  StringBuffer OldPath = null;  
  int numOutTrans = Automaton.get_numarcs(targetState);
  if (numOutTrans == 0) return;
  // The copy must be taken before the in-place append below, and it is needed only when further
  // arcs follow.
  if (numOutTrans > 1) 
    OldPath = new StringBuffer(((StringBuffer)Labels.get(currentLabel)).toString());
  ((StringBuffer)Labels.get(currentLabel)).append(AutomatonAlphabet[Automaton.get_symbol(targetState, 0)]);
  extendLabels(currentLabel,Automaton.get_state(targetState, 0));
  for (int i = 1; i < numOutTrans; i++)
  {
    StringBuffer NextLabel = new StringBuffer(OldPath.toString());
    NextLabel.append(AutomatonAlphabet[Automaton.get_symbol(targetState, i)]);
    Labels.add(NextLabel);
    extendLabels(Labels.size()-1,Automaton.get_state(targetState, i));
  }
}

/**
 * Same as getPathLabels(state), for a match that ends inside a compressed symbol. Each label
 * starts with the unread rest of that symbol (len characters from offSet), followed by one
 * outgoing arc of state, or by nothing when state has no arcs. Callers pass offSet at the separator inside Prefix, so every arc passes
 * the check below.
 */
private ArrayList getPathLabels(int state, char Prefix[], int offSet, int len)
{
  // Labels is replaced on every call, so the previous list must be consumed before the next
  // lookup.
  Labels = new ArrayList();
  int numOutTrans = Automaton.get_numarcs(state);
  if (numOutTrans == 0)
    Labels.add(new StringBuffer().append(Prefix,offSet,len));
  for (int i = 0; i < numOutTrans; i++)
  {
    StringBuffer NextLabel = new StringBuffer();
    NextLabel.append(Prefix,offSet,len);
    NextLabel.append(AutomatonAlphabet[Automaton.get_symbol(state, i)]);
    if (NextLabel.charAt(0) == SeparatorSymbol)
    {
      Labels.add(NextLabel);    
      extendLabels(Labels.size()-1,Automaton.get_state(state, i));
    }
  }
  return Labels;
}

/**
 * Builds one label for each path from state to a state without arcs that leaves through a
 * separator-led arc. Arcs that continue the entry text into longer entries are skipped. The
 * results land in the Labels field, which this call replaces.
 */
private ArrayList getPathLabels(int state)
{
  Labels = new ArrayList();
  int numOutTrans = Automaton.get_numarcs(state);
  for (int i = 0; i < numOutTrans; i++)
  {
    StringBuffer NextLabel = new StringBuffer();
    NextLabel.append(AutomatonAlphabet[Automaton.get_symbol(state, i)]);
    if (NextLabel.charAt(0) == SeparatorSymbol)
    {
      Labels.add(NextLabel);    
      extendLabels(Labels.size()-1,Automaton.get_state(state, i));
    }
  }
  return Labels;
}

private boolean isSymbolSimple(int symbolIndex)
{
  // Path compression can merge several characters into one arc symbol; a simple symbol holds
  // exactly one char.
  return (AutomatonAlphabet[symbolIndex].length == 1);
}

/**
 * Counts how many characters of an arc symbol match the text from startPosition, leaving
 * aPointChar at the first unconsumed text index. It stops at the symbol's end, the text's end, a
 * separator in the text, or a mismatch. A ' ' in the symbol consumes a whole run of text
 * whitespace. Example, case-sensitive: symbol "w Y" against "w   Yes" from 0 matches 3 characters
 * and leaves aPointChar at 5.
 */
private int getNumMatchingSymbolsExtra(int alphabetSymbol, char[] currentText, int startPosition)
{
  int  consumedSymbols = 0;
  char tempChar;
  aPointChar = startPosition;
  int max = AutomatonAlphabet[alphabetSymbol].length;
  for (int i = 0; ((i < max) && (aPointChar < currentText.length)); i++)
  {
    tempChar = (caseSensitive?currentText[aPointChar]:Character.toLowerCase(currentText[aPointChar]));
    if (tempChar == SeparatorSymbol) break;
    if (isWhitespace(tempChar)) tempChar = ' ';
    if (AutomatonAlphabet[alphabetSymbol][i] == tempChar)
    {
      consumedSymbols++;
      if (isWhitespace(tempChar))
        while (aPointChar < currentText.length) 
        {
          if (isWhitespace(currentText[aPointChar])) aPointChar++; 
          else break;
        }
        else aPointChar++;
    }
    else break;
  }
  return consumedSymbols;
}

/**
 * Token variant without whitespace folding. It compares the symbol from index alreadyConsumed with
 * text[startPosition..endPosition], at most as many chars as both have left, and stops at a
 * separator in the text or at the first mismatch. Example: a 6-char symbol with 2 consumed against
 * a 3-char span compares at most 3 chars.
 */
private int getNumMatchingSymbolsFinal(int alphabetSymbol, int alreadyConsumed, char[] currentText, int startPosition, int endPosition)
{
  char tempChar;
  int consumedSymbols = 0;
  int max = AutomatonAlphabet[alphabetSymbol].length - alreadyConsumed;
  if ((endPosition-startPosition+1) < max) max = endPosition-startPosition+1;
  // The two branches differ only in lowercasing each text char before comparing.
  if (!caseSensitive)
  {
    for (int i = 0; i < max; i++)
    {
      tempChar = Character.toLowerCase(currentText[startPosition+i]);
      if (tempChar == SeparatorSymbol) 
        return consumedSymbols;
      if (AutomatonAlphabet[alphabetSymbol][alreadyConsumed+i] == tempChar)
      {
        consumedSymbols++;
      }
      else return consumedSymbols;
    }
  }
  else 
  {
    for (int i = 0; i < max; i++)
    {
      if (currentText[startPosition+i] == SeparatorSymbol) 
        break;
      if (AutomatonAlphabet[alphabetSymbol][alreadyConsumed+i] == currentText[startPosition+i])
      {
        consumedSymbols++;
      }
      else break;
    }
  }
  return consumedSymbols;
}

  /** If a transition with symbol currentSymbol out of state state exists int the automaton, then
      this value is the index of this transition, else -1.
  */
private int getNextTransitionIndex(int state, char currentSymbol)
{
  // Compares only the first character of each arc's symbol and takes the first hit in arc order;
  // callers then match the rest of a compressed symbol.
  int numArcs = Automaton.get_numarcs(state);
  for (int i = 0; i < numArcs; i++)
  {
    if (currentSymbol == AutomatonAlphabet[Automaton.get_symbol(state,i)][0])
    {
      return i;
    }
  }
  return -1;
}

/**
 * Decodes each alphabet string from the FSA into chars. The string is read in groups of five
 * characters, and the four after the first in each group are parsed as a hexadecimal code unit. A
 * 10-character string thus yields a two-char symbol, and trailing characters short of a full group
 * are ignored.
 */
private void createAutomatonAlphabet()
{
  StringBuffer UNextSign = new StringBuffer(4);
  UNextSign.append("0000");
  int size = Automaton.ialphabet_size();
  AutomatonAlphabet = new char[size][];
  for (int i = 0; i < size; i++)
  {
    String NextSign = Automaton.getstring_IA(i);
    int len = NextSign.length()/5;
    AutomatonAlphabet[i] = new char[len];
    for (int j = 0; j < len; j++)
    {
      for (int k = 0; k < 4; k++) UNextSign.setCharAt(k,NextSign.charAt(j*5+1+k));
      AutomatonAlphabet[i][j] = (char)Integer.valueOf(UNextSign.toString(),16).intValue();
    }
  }
}

/**
 * A state is marked when one of its arcs has a symbol that starts with SeparatorSymbol, meaning an
 * entry's text can end there; the matchers read this table instead of scanning the arcs.
 */
private void createSpecialFinalStateTable()
{
  int max = Automaton.num_states();
  SpecialFinalState = new boolean[max];
  for (int i = 0; i < max; i++)
  {
    if (getNextTransitionIndex(i,SeparatorSymbol) != -1)
      SpecialFinalState[i] = true;
    else
      SpecialFinalState[i] = false;  
  }    
}

private void setWhiteSpaces(String whitespaces)
{
  WhiteSpaces = new char[whitespaces.length()];
  for (int i = 0; i < WhiteSpaces.length; i++)
    WhiteSpaces[i] = whitespaces.charAt(i);
}


/**
 * Returns null for an out-of-range index instead of throwing; getValueName does the same.
 */
public String getAttributeName(int AttrIndex)
{
  if ((AttrIndex < 0) || (AttrIndex >= NumberAttributes)) return null;
  return AttributeNames[AttrIndex];
}

public String getValueName(int AttrIndex, int ValIndex)
{
  if ((AttrIndex < 0) || (AttrIndex >= NumberAttributes)) return null;
  if ((ValIndex < 0) || (ValIndex >= ValueMappings[AttrIndex].length)) return null;
  return ValueMappings[AttrIndex][ValIndex];
}
  
public int getNumAttributes()
{
  return NumberAttributes;
}

/**
 * Returns 0 for an out-of-range attribute index.
 */
public int getNumValues(int AttrIndex)
{
  if ((AttrIndex < 0) || (AttrIndex >= NumberAttributes)) return 0;
  return ValueMappings[AttrIndex].length;
}

/**
 * Prints the automaton info, both name tables and the decoded alphabet to standard output for
 * inspection.
 */
public void testPrint()
{
  Automaton.print_info(true);  
  System.out.println("Attribute Names:");
  int i;
  for (i = 0; i < NumberAttributes; i++)
    System.out.println(i+" "+AttributeNames[i]);
  System.out.println("Attribute Values:");
  for (i = 0; i < NumberAttributes; i++)
  {
    System.out.println("Attribute: "+AttributeNames[i]);
    for (int j = 0; j < ValueMappings[i].length; j++)
      System.out.println(j+" "+ValueMappings[i][j]);
  }    
  System.out.println("Alphabet:");
  for (i = 0; i < AutomatonAlphabet.length; i++)
    System.out.println("Symbol: "+i+" "+(new String(AutomatonAlphabet[i])));
  return;
}

/**
 * Logs at info level and returns false, so callers can write return exceptionMessage(...).
 */
private static boolean exceptionMessage(String Message)
{
  logger.info(Message);
  return false;
}

/**
 * Reads sFileN in sEncoding, or in the platform default when sEncoding is empty. In the encoded
 * case it skips a leading byte order mark. Blank lines are skipped, and each other line becomes
 * its characters' WD_String.getHexUnicode codes joined by single spaces. Returns false on any
 * IOException.
 */
private static boolean ConvertListToUC(String sFileN,String sEncoding,Vector vList)
{
  try
  {
    String sInputLine;
    FileInputStream pFIS=new FileInputStream(sFileN);
    BufferedReader pBR;
    if (sEncoding.length()>0)
    {
      pBR=new BufferedReader(new InputStreamReader(pFIS,sEncoding));
      // Consume possible BOM-character
      pBR.mark(1);
      int FirstSymbol = pBR.read();
      // If not BOM-character, discard the result
      if (FirstSymbol != 0xFEFF) pBR.reset();
    }
    else
      pBR=new BufferedReader(new InputStreamReader(pFIS));

    while ((sInputLine=pBR.readLine())!=null)
    {
      if (sInputLine.length()==0) continue;
      String sLineUC="";
      for (int i=0;i<sInputLine.length();i++)
      {
        int iC=sInputLine.charAt(i);
        String sUC=WD_String.getHexUnicode(iC,"$");
        if (i>0) sLineUC=sLineUC+" ";
        sLineUC=sLineUC+sUC;
      }
      vList.add(sLineUC);
    }
    pBR.close();
    pFIS.close();
  }catch(IOException err){return false;}
  return true;
}

/**
 * First pass numbers the non-empty trimmed lines of AttributeFile 0, 1, 2 and so on, in order.
 * Second pass reads ListFile: blank lines and lines starting with '#' are skipped, and every other
 * line must contain InputSeparator. Such a line is split on that separator, ':', CR and LF into
 * the entry text followed by attribute, value, attribute, value. Values get per-attribute codes in
 * order of first appearance. Finally NewAttributeFile receives the counts and code and name pairs.
 * Any syntax error closes both files and returns false.
 */
private static boolean prepareInput(String AttributeFile, String ListFile,
    String NewAttributeFile, String NewListFile, String InputCs, String OutputCs, char InputSeparator, char OutputSeparator)
{
  char[] tempOutSep = new char[1];
  tempOutSep[0] = OutputSeparator;
  String OSep = new String(tempOutSep);

  HashMap AttributeMapping = new HashMap();
  int count = 0;
  String Line;
  try
  {
    BufferedReader in = new BufferedReader(
      new InputStreamReader(new FileInputStream(AttributeFile),InputCs));
    // Consume possible BOM-character
    in.mark(1);
    int FirstSymbol = in.read();
    // If not BOM-character, discard the result
    if (FirstSymbol != 0xFEFF) in.reset();
    while ((Line = in.readLine()) != null)
    {
      // Lines are trimmed, so attribute names never begin or end with whitespace.
      Line = Line.trim();
      if (Line.length() > 0) AttributeMapping.put(Line,new Integer(count++));
    }
    in.close();
  } 
  catch (FileNotFoundException e)
  {return exceptionMessage("File Not Found:"+AttributeFile);} 
  catch (IOException e)
  {return exceptionMessage("IO Exception while processing file: "+AttributeFile);}

  int NumberAttributes = count;
  int valueCounters[] = new int[NumberAttributes];
  HashMap AttributeValueMapping[] = new HashMap[NumberAttributes];
  for (int i = 0; i < NumberAttributes; i++)
  {
    AttributeValueMapping[i] = new HashMap();
    valueCounters[i] = 0;
  }
  int[] CurrAttrVal = new int[NumberAttributes];
  for (int i = 0; i < NumberAttributes; i++) CurrAttrVal[i] = -1;
  try
  {
    BufferedReader in = new BufferedReader(
      new InputStreamReader(new FileInputStream(ListFile),InputCs));
    BufferedWriter out = new BufferedWriter(
      new OutputStreamWriter(new FileOutputStream(NewListFile),OutputCs));
    count = 0;
    // Consume possible BOM-character
    in.mark(1);
    int FirstSymbol = in.read();
    // If not BOM-character, discard the result
    if (FirstSymbol != 0xFEFF) in.reset();
    while ((Line = in.readLine()) != null)
    {
      Line = Line.trim();
      if ((Line.length() > 0) && (Line.charAt(0) != '#'))
      {
        // Since ':' is a delimiter as well, attribute and value may be divided by ':' or by the
        // separator, and an entry text containing ':' would be cut there.
        StringTokenizer ST = new StringTokenizer(
          Line,":"+InputSeparator+"\n"+"\r");
        if ((Line.indexOf(InputSeparator) != -1) && ST.hasMoreTokens())
        {
          String NextEntry;
          // The whole line is already trimmed, so this only removes whitespace between the entry
          // text and the first separator.
          if (useTrimmingWhileCompiling) NextEntry = ST.nextToken().trim();
          else NextEntry = ST.nextToken();
          while (ST.hasMoreTokens())
          {
            String NextAttr = null;
            String NextValue = null;
            try{
              NextAttr = ST.nextToken().trim();
              if (NextAttr.length() == 0)
              {
                in.close();
                out.close();
                return exceptionMessage("Syntax error at line: "+count+
                " -> Missing attribute name");
              }
              NextValue = ST.nextToken().trim();
              if (NextValue.length() == 0)
              {
                in.close();
                out.close();
                return exceptionMessage("Syntax error at line: "+count+
                " Missing attribute value");
              }}catch(NoSuchElementException e)
            {
              in.close();
              out.close();
              return exceptionMessage("Syntax error at line: "+count);
            }
            Integer Code = (Integer)(AttributeMapping.get(NextAttr));
            if (Code == null)
            {
              in.close();
              out.close();
              return exceptionMessage("Syntax error at line: "+count+
              " Attribute name "+NextAttr+" unknown.");
            }
            int CCode = Code.intValue();
            // CurrAttrVal holds -1 for attributes not yet set on this line. A second value for the
            // same attribute is rejected, and each slot is reset to -1 as the line is written out.
            if (CurrAttrVal[CCode] != -1)
            {
              in.close();
              out.close();
              return exceptionMessage("Syntax error at line: "+count+
              " Double occurence of attribute: "+NextAttr);
            }
            Integer ValueCode = (Integer)(AttributeValueMapping[CCode].get(NextValue));
            int NextValueInt;
            if (ValueCode == null)
            {
              NextValueInt = valueCounters[CCode]++;
              AttributeValueMapping[CCode].put(NextValue,new Integer(NextValueInt));
            }
            else NextValueInt = ValueCode.intValue();
            CurrAttrVal[CCode] = NextValueInt;
          }
          // count numbers the entries written so far, and the syntax error messages report that
          // number.
          count++;
          // Pairs are written in attribute-code order, not input order. Example with separator '|'
          // and attributes type=0, country=1: "Berlin | country:DE | type:city" becomes
          // "Berlin|0:0|1:0" when both values are new.
          out.write(NextEntry);
          for (int i = 0; i < NumberAttributes; i++)
            if (CurrAttrVal[i] != -1)
            {
              out.write(OSep+i+":"+CurrAttrVal[i]);
              CurrAttrVal[i] = -1;
            }
          out.newLine();
        }
        else
        {
          in.close();
          out.close();
          return exceptionMessage("Syntax error at line: "+count);
        }
      }
    }
    out.close();
    in.close();
  } 
  catch (FileNotFoundException e)
  {return exceptionMessage("File Not Found:"+ListFile+" or "+NewListFile);} 
  catch (IOException e)
  {return exceptionMessage("IO Exception while processing file: "+ListFile+" or "+NewListFile);}

  try
  {
    BufferedWriter out = new BufferedWriter(
        new OutputStreamWriter(new FileOutputStream(NewAttributeFile),OutputCs));
    // HashMap order is arbitrary, so each name is written with its code, and initializeFromData
    // places it by that code.
    Iterator AttrMapIterator = AttributeMapping.keySet().iterator(); 
    out.write((new Integer(AttributeMapping.size())).toString()); out.newLine();
    while (AttrMapIterator.hasNext())
    {
      Line = (String)(AttrMapIterator.next());
      String Code = ((Integer)(AttributeMapping.get(Line))).toString();
      out.write(Code); out.newLine();
      out.write(Line); out.newLine();
    }
    for (int i = 0; i < NumberAttributes; i++)
    {
      AttrMapIterator = AttributeValueMapping[i].keySet().iterator(); 
      out.write((new Integer(AttributeValueMapping[i].size())).toString());
      out.newLine();
      while (AttrMapIterator.hasNext()) 
      {
        Line = (String)(AttrMapIterator.next());
        String Code = (((Integer)(AttributeValueMapping[i].get(Line)))).toString();
        out.write(Code); out.newLine();
        out.write(Line); out.newLine();
      }
    }
    out.close();
  }
  catch (FileNotFoundException e)
  {return exceptionMessage("File Not Found:"+NewAttributeFile);} 
  catch (IOException e)
  {return exceptionMessage("IO Exception while processing file: "+NewAttributeFile);}
  return true;
}

    /** Checks that all attributes and values used by the gazetteer exist
        and are consistent with the type hierarchy of the grammar.
     */
public ArrayList CheckConsistency(ShUG grammar)
{
  // Returns a list of error messages, empty when the grammar fits. The attribute check runs even
  // when 'gazetteer' is missing, while the value check needs both the type and all attributes. A
  // featureIsAppropriate result other than 1 counts as an error. Attributes typed string or *top*
  // are skipped. For the others, each value name must be a type subsumed by the attribute's type
  // in the structure grammar.getPi returns for 'gazetteer'. Any error adds a closing advice line.
  ArrayList Errors = new ArrayList();
  boolean gazetteer_type_exist = true;
  
  // The type 'gazetteer' must exist
  if (!grammar.isTypeName("gazetteer"))
  {
    Errors.add(new String("The type 'gazetteer' is missing in the type hierarchy"));
    gazetteer_type_exist = false;
  }
  // Features used by the 'gazetteer' are defined
  for (int i = 0; i < this.getNumAttributes(); i++)
    if (grammar.featureIsAppropriate("gazetteer",this.getAttributeName(i)) != 1)
    {
      Errors.add(new String("The attribute '"+ this.getAttributeName(i) +"' used by " +
          "the gazetteer is not defined for the type 'gazetteer' in the type hierarchy"));
      gazetteer_type_exist = false;
    }

  // The appropriate attribute values must be subtypes of the types
  // defined for the attributes!
  if (gazetteer_type_exist)
  {
    FeatureStructure ProtoType = grammar.getPi("gazetteer");
    for (int i = 0; i < this.getNumAttributes(); i++)
    {
      String AttributeType = ProtoType.getPathValue(this.getAttributeName(i)).getTypeName();
      // No check for string or *top* types:
      if (AttributeType.compareTo("string") == 0 ||
          AttributeType.compareTo("*top*") == 0) continue;
      // Value names go through getNumberFromType the same way, so each value must name a grammar
      // type for subsumesType to compare.
      int AttributeNameID = grammar.getNumberFromType(AttributeType);
      for (int j = 0; j < this.getNumValues(i); j++)
      {
        int AttributeValueID = grammar.getNumberFromType(this.getValueName(i,j));
        if (!grammar.subsumesType(AttributeNameID, AttributeValueID))
        {
          Errors.add(new String("The specific value '"+this.getValueName(i, j) +
              "' used by the gazetteer is not defined in the type hierarchy as the subtype of " +
              "'"+ AttributeType + "' for the attribute " +
              "'"+ this.getAttributeName(i) + "' of the 'gazetter' type"));
        }
      }
    }
  }
  if (Errors.size() > 0)
    Errors.add(new String("In order to run the system properly " +
        "You must modify the type hierarchy appropriately !"));
  return Errors;
}

}
