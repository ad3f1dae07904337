package de.dfki.lt.sprout.runtime.morphology.lexicon;

import de.dfki.lt.sprout.runtime.SproutFeatureStructure;
import de.dfki.lt.tfs.Disjunction;
import de.dfki.lt.tfs.DisjunctionIterator;
import de.dfki.lt.tfs.FS;
import de.dfki.lt.tfs.FSXMLHandler;
import de.dfki.lt.tfs.FeatureStructure;
import de.dfki.lt.tfs.FeatureValuePair;
import de.dfki.lt.tfs.ShUG;
import de.dfki.lt.tries_for_nlp.LetterTrie;
import de.dfki.lt.tries_for_nlp.SproutTrie;
import de.dfki.lt.tries_for_nlp.SproutTrieInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/** This class represents a lexicon used in the SPROUT Morphology Component. 
 * It provides several methods which are useful when dealing with 
 * a lexicon for morphology: searching the lexicon for possible morphologies
 * of a word, add entries from an XML file, load an existing lexicon from disk, save it
 * into a file and etc.
 * 
 */

public class Lexicon implements GeneralLexicon,Serializable{
    private static Logger logger = Logger.getLogger(Lexicon.class);
        /** "Unique" identifyer for serialization */
    static final long serialVersionUID = 9092731878910713202L;

        /**
         * String constant(transient) denoting the "POS" attribute in the grammar.
         */
    public static final transient String POS_DEF = "POS";
    
        /**
         * String constant(transient) denoting the "STEM" attribute in the grammar.
         */
    public static final transient String STEM_DEF = "STEM";
    
        /**
         * String constant(transient) denoting the "SURFACE" attribute in the grammar.
         */
    public static final transient String SURFACE_DEF = "SURFACE";
 
        /**
         * String constant(transient) denoting the "SEGMENTATION" attribute in the grammar.
         */
    public static final transient String SEGMENTATION_DEF = "SEGMENTATION";
   
        /**
         * String constant(transient) denoting the "INFL" attribute in the grammar.
         */
    public static final transient String INFL_DEF = "INFL";

        /**
         * String constant(transient) denoting the "morph" type in the grammar.
         */
    public static final transient String MORPH_DEF = "morph";

        /** "String" (") constant */
    private static final transient String QUOTE = "\"";
        /** "Double String" ("") constant */
    private static final transient String DOUBLE_QUOTE = "\"\"";
        
        /**
         * The TFS grammar of the lexicon.
         */
    private transient ShUG grammar;

        /**
         * String representing the language of the lexicon.
         */
    private String Language;
    
        /**
         * Boolean indicating whether or not the segmentation of a word should 
         * be output into the resulting FS.
         */
    private transient boolean OutputSegmentation;
    
        /**
         * The number code of the "POS" attribute in the grammar.
         */
    private transient short POSCode;    
    
        /**
         * The number code of the "STEM" attribute in the grammar.
         */
    private transient short STEMCode;
    
        /**
         * The number code of the "SURFACE" attribute in the grammar.
         */
    private transient short SURFACECode;
       
       /**
         * The number code of the "SEGMENTATION" attribute in the grammar.
         */
    private transient short SEGMENTATIONCode;
   
       /**
         * The number code of the "INFL" attribute in the grammar.
         */
    private transient short INFLCode;
    
        /**
         * The main data structure of the lexicon, the SproutTrie into which the
         * words are stored, that leads to the corresponding morphologies.
         */
    private SproutTrie MainTrie;
    
         /**
         * Array of Strings containing different stems of the words in the lexicon. 
         * (useful for reducing the complexity of storing the lexicon)
         */
    private String[] Stems; 
    
         /**
         * Array of feature structures representing the possible values of the 
         * combination POS and INFL. (useful for reducing the complexity of storing 
         * the lexicon)
         */
    private transient FeatureStructure[] PosInflTable;
        
         /**
         * Array of integers containing the start point of each POS-list or INFL-list. 
         * (useful for reducing the complexity of storing the lexicon)
         */
    private int[] StartOfPosInflSequence; 
        
         /**
         * Array of integers containing the length of each POS-list or INFL-list. 
         * (useful for reducing the complexity of storing the lexicon)
         */
    private int[] LengthOfPosInflSequence; 
   
         /**
         * Array of integers containing the common list of POS-list or INFL-list,
         * the polymorfic part.
         * (useful for reducing the complexity of storing the lexicon)
         */
    private short[] PosInflSequences; 
    
         /**
         * Array of Strings of feature structures representing the possible values of
         * the combination POS and INFL. (useful for reducing the complexity of storing 
         * the lexicon)
         */
    private String[] PosInflStrings; // final string array for the Pos-INFL sequence

    
    /** This static method takes an integer as argument and 
     * returns the value of the segment selected by the parameters s and e. 
         * @param s The start position of the segment.
         * @param e The end position of the segment.
         * @param D The integer from which a segment is taken.
         */
    private static int _getbits(int s, int e, int D)
    {
      // Returns bits s..e of D, counted from the low end and both ends included. The mask
      // ~(-1<<(e-s+1)) has e-s+1 low one bits. Example: s=20, e=31 gives a 12-bit mask 0xFFF.
      // After the shift D>>s, only these 12 bits are kept, so a negative D still gives a value in
      // 0..4095.
      return (D>>s) & ~(-1<<(e-s+1));
    }

    /** This static method takes a segment defined by s and e from the integer D
     * and replaces it with the new integer "val".
     * @param s The start position of the segment.
         * @param e The end position of the segment.
         * @param D The integer from which a segment is replaced.
         * @param val The new integer for the replacement.
    */
    private static int _setbits(int s, int e, int D, int val)
    {
      // Clears bits s..e of D and ORs in val<<s. val is not masked first, so any bits of val wider
      // than e-s+1 leak into the bits above e.
      return (D & ~(~(-1<<(e-s+1))<<s)) | (val<<s) ;
    }

    /** This static method takes an integer and 
     * returns the part containing the stem code of its two segments.
         * @param x An integer consisting of two segments. The first segment 
         * containing a word's stem code and the other segment 
         * containing a number for its morphology codes.
    */
    private static int getStemCode(int x)
    {
      // The stem code is the low 20 bits (0..19), so at most 1048576 distinct stems can be
      // addressed. A stem code at or above that wraps into the morphology field.
      return _getbits(0,19, x);
    }

    /** This static method takes an integer and 
     * returns the part containing the morphology code of its two segments.
         * @param x An integer consisting of two segments. The first segment 
         * containing a word's stem code and the other segment 
         * containing a number for its morphology codes.
    */
   private static short getMorphologyCode(int x)
    {
      // The morphology code is the high 12 bits (20..31), giving values 0..4095. The result
      // indexes StartOfPosInflSequence and LengthOfPosInflSequence, so more than 4096 distinct
      // sequences cannot be addressed.
      return (short) _getbits(20, 31, x);
    }

         /** This method returns the grammar that is used on this lexicon.
         * 
         * @return The grammar of the lexicon.
    */
    public ShUG getGrammar(){
    return grammar;
    }
    
         /** This method returns the number of different words in the lexicon.
         * @return Number of different words in the lexicon
    */
    public int getNumberEntries(){
        return (int) MainTrie.getNumberEntries();
    }
   
        /** This method checks whether a given word exists in the lexicon or not. 
         * It is case sensitive.
         * @param word The word to look for in the lexicon.
         * @return True or false, depending on whether the given word exists in the 
         * lexicon or not.
    */
    public boolean contains(String word){
       return MainTrie.contains(word);
    }
        
        
    /** This method returns the morphological information for a given 
     * word, if it is in the lexicon as an outgoing disjunction with all 
     * possible morphological readings of the word.
         * @param word The word to look for in the lexicon.
         * @return The wordform's morphological information as an outgoing 
         * feature structure disjunction.
    */      
    public FS search(String word){
        int [] S =  MainTrie.getObject(word);
	if(S != null) 
 	    return retrieve(S,word);
	return null;
    }

        /** This method sets a logger for the Lexicon object. (e.g. for the process of 
         * loading a lexicon from a file), if you do not set the output stream, 
         * the default stream will be the console.
         * @param LoggerPropertyFile Path for the property file you want to be used for 
         * the logging.
         * @return True or false, depending on whether the properties for the logger were 
         * loaded (have been set) successfully.
    */
    public boolean configureLogger(String LoggerPropertyFile){
      try{
         PropertyConfigurator.configure(LoggerPropertyFile);
         return true;
      }
      catch(Exception E){
          BasicConfigurator.configure();
    	  logger.info("Could not read the log property file: " + LoggerPropertyFile);
          logger.info("Deafault Logging to standard output active");
          return false;    
      }
    }
    
        /** In order to use the default for logging the user does not have
         * to use this call, when creating the lexicon object.
    */
    public void setBasicLogger(){
        BasicConfigurator.configure();
    }

        /** This method returns the morphological information for a given 
         * word, if it is in the lexicon as an outgoing disjunction with all 
         * possible morphological readings of the longest known prefix of the word.
         * @param word The wordform to look for in the lexicon.
         * @return The known prefix's morphological information as an outgoing 
         * feature structure disjunction.
    */
    public FS searchLongestPrefix(String word){
	int len = MainTrie.get_longest_prefix_length(word);
	if(len > 0){
	  
	    // The prefix is looked up again by exact match. It has to be a full entry, not just a trie
	    // path, or getObject returns null and retrieve returns null.
	    return retrieve(MainTrie.getObject(word.substring(0,len)),word.substring(0,len));
	 }	
	return null;
    }

          /** This method returns the prefix of a word 
         *  if it is in the lexicon.
         * @param word The wordform to look for in the lexicon.
         * @return The longest prefix known by the lexicon.
    */
    public String longestPrefix(String word){
	 int len = MainTrie.get_longest_prefix_length(word);
	 if(len > 0){
           return word.substring(0,len);
	 }
	 return null;
    }

        
        /** This method returns the morphological information for a given 
         * word, if it is in the lexicon as an outgoing disjunction with all 
         * possible morphological readings of the shortest known prefix of the word.
         * @param word The wordform to look for in the lexicon.
         * @return The known prefix's morphological information as an outgoing 
         * feature structure disjunction.
    */
    public FS searchShortestPrefix(String word){
	int len = MainTrie.get_shortest_prefix_length(word);
	if(len > 0){
	    return retrieve(MainTrie.getObject(word.substring(0,len)),word.substring(0,len));
	}	
	return null;
    }

                /** This method returns the prefix of a word 
         *  if it is in the lexicon.
         * @param word The wordform to look for in the lexicon.
         * @return The shortest prefix known by the lexicon.
    */
    public String shortestPrefix(String word){
	int len = MainTrie.get_shortest_prefix_length(word);
	if(len > 0){
          return word.substring(0,len);
	}
	return null;
    }

        /** This method returns the morphological information for a given 
         * word, if it is in the lexicon as an outgoing disjunction with all 
         * possible morphological readings of the shortest known sufix of the word.
         * @param word The wordform to look for in the lexicon.
         * @return The known sufix's morphological information as an outgoing 
         * feature structure disjunction.
    */
    public FS searchShortestSufix(String word){
	int len = MainTrie.get_shortest_sufix_length(word);
	if(len > 0){
	    // The suffix is the last len characters of the word. Its readings are reported with the
	    // suffix as SURFACE, not with the whole word.
	    return retrieve(MainTrie.getObject(word.substring(word.length()-len,
                word.length())),word.substring(word.length()-len,word.length()));
	}	
	return null;
    }                

    
        /** This method returns the sufix of a word 
         *  if it is known by the lexicon.
         * @param word The wordform to look for in the lexicon.
         * @return The shortest sufix known by the lexicon.
    */
    public String shortestSufix(String word){
	int len = MainTrie.get_shortest_sufix_length(word);
	if(len > 0){
          return word.substring(word.length()-len,word.length());
	}
	return null;  
    }                

    
        /** This method returns the morphological information for a given 
         * word, if it is in the lexicon as an outgoing disjunction with all 
         * possible morphological readings of the longest known sufix of the word.
         * @param word The wordform to look for in the lexicon.
         * @return The known sufix's morphological information as an outgoing 
         * feature structure disjunction.
    */
    public FS searchLongestSufix(String word){
	int len = MainTrie.get_longest_sufix_length(word);
	if(len > 0){
	    return retrieve(MainTrie.getObject(word.substring(word.length()-len,
               word.length())),word.substring(word.length()-len,word.length()));
	} 	
	return null;
    }                
    
        /** This method returns the sufix of a word 
         *  if it is in the lexicon.
         * @param word The wordform to look for in the lexicon.
         * @return The longest sufix known by the lexicon.
    */
    public String longestSufix(String word){
	int len = MainTrie.get_longest_sufix_length(word);
	if(len > 0){
          return word.substring(word.length()-len,word.length());
	}
	return null;  
    }                

        /** This method returns the morphologies of a word with INFL as FS.
         * @param MTObject
         * @param word The wordform to look for in the lexicon.
         * @return The wordform's morphological information as an outgoing 
         * feature structure disjunction.
    */
     private FS retrieve(int [] MTObject, String word){
	Disjunction Result = new Disjunction();
	if(MTObject != null){
               
            // One surface structure is built per call and attached to every reading. The word is
            // wrapped in quotes, so it becomes a string type in the grammar.
            FeatureStructure surface = new FeatureStructure(QUOTE + word + QUOTE, grammar);
            for (int i = 0; i < MTObject.length; i++) {
        
	      int StemCode = getStemCode(MTObject[i]);
              short MorphologyIndex = getMorphologyCode(MTObject[i]);
	      
              // This is the exclusive end of the slice of PosInflSequences that belongs to this
              // sequence index.
              int LastInSequence = LengthOfPosInflSequence[MorphologyIndex] + StartOfPosInflSequence[MorphologyIndex];
              for (int j = StartOfPosInflSequence[MorphologyIndex]; j < LastInSequence; j++) {
                int MorphCode = (int) PosInflSequences[j];
                // The shared table entry is copied so that adding SURFACE and STEM below does not
                // change PosInflTable for later lookups.
                FeatureStructure NextEntry = (FeatureStructure) PosInflTable[MorphCode].copyFS();
                        // Set surface and stem
                FeatureStructure stem = new FeatureStructure("\"" + Stems[StemCode] + "\"", grammar);
                NextEntry.addFeatureValuePair(new FeatureValuePair(SURFACECode,surface));
                NextEntry.addFeatureValuePair(new FeatureValuePair(STEMCode,stem));
                Result.addElement(NextEntry);
              } 
	    }
            return Result;
    	}	
	return null; 
    }
          
        /**
         * This method returns the stems of a word if they are in the Lexicon. 
         * @param word The wordform to look for in the lexicon.
         * @return String[] An array of Strings, each element is a stem possible 
         * for the given word or null if it is not in the lexicon.
         */
    public String[] get_stems(String word){	
        int [] MTObject = MainTrie.getObject(word);
        if(MTObject == null)
            return null;
        String[] stems = new String[MTObject.length];
	
	for (int i = 0; i < MTObject.length; i++) {
	  int StemCode = getStemCode(MTObject[i]);
	  stems[i] = Stems[StemCode];
	}
        return stems;
    }
   
        /** Very similar to the search method, returns an array of all the 
         * possible POS known by the lexicon for that wordform.
         * @param word The wordform to look for in the lexicon.
         * @return An array of Strings, where each of these strings represents 
         * a POS for the word.
    */

    public String[] get_pos_information(String word){
        int[] MTObject = MainTrie.getObject(word);
	if(MTObject == null)
	    return null;
	// The set removes a POS that occurs in several readings or stems. The order of the returned
	// array is whatever the HashSet iteration gives.
	HashSet posList = new HashSet(5);
	for(int i=0;i<MTObject.length;i++){
	    short MorphologyIndex = getMorphologyCode(MTObject[i]);
	    int LastInSequence = StartOfPosInflSequence[MorphologyIndex] + LengthOfPosInflSequence[MorphologyIndex];
	    for(int j=StartOfPosInflSequence[MorphologyIndex];j<LastInSequence;j++)
		posList.add(PosInflTable[PosInflSequences[j]].getPathValue(POS_DEF).getTypeName());
	}
	
	String[] pos_information = new String[posList.size()];
	int i=0;
	Iterator it = posList.iterator();
	while(it.hasNext())
           pos_information[i++] = (String) it.next();
        return pos_information;
    }  
    
        /**This method writes the current lexicon into an output stream. 
         * 
         * @param s data stream. 
    */
    public void writeToStream(DataOutputStream s) throws IOException {
        // The five array lengths are written first because readFromStream allocates all arrays
        // from them before reading any contents. The order of these ints and of the blocks below
        // must match readFromStream exactly.
        s.writeInt(StartOfPosInflSequence.length);
        s.writeInt(LengthOfPosInflSequence.length);
        s.writeInt(PosInflSequences.length);
        s.writeInt(PosInflStrings.length);
        s.writeInt(Stems.length);
	int i;
        for (i = 0; i < StartOfPosInflSequence.length; i++)
          s.writeInt(StartOfPosInflSequence[i]);
        for (i = 0; i < LengthOfPosInflSequence.length; i++)
	  s.writeInt(LengthOfPosInflSequence[i]);
        for (i = 0; i < PosInflSequences.length; i++)
	  s.writeShort((int) PosInflSequences[i]);
	  MainTrie.writeToStream(s);
          s.writeInt(Language.length());
          // writeChars writes two bytes per char with no terminator, so each string is preceded by
          // its char count.
          s.writeChars(Language);
	 
	  for (i = 0; i < PosInflStrings.length; i++) {
              s.writeInt(PosInflStrings[i].length());
              s.writeChars(PosInflStrings[i]);
          }
          for ( i = 0; i < Stems.length; i++) {
              // A stem's length is written as a single byte and read back with get(), which is
              // signed. A stem longer than 127 chars comes back with a negative or truncated
              // length and corrupts the rest of the stream.
              s.writeByte(Stems[i].length());
              s.writeChars(Stems[i]);
          }
	      
    }

        /** This method reads a lexicon from a file.
         * 
         * @param filename Path to the file to be read from.
         * @param grammar The grammar which is used for the lexicon.
         * @return Boolean value true, if reading the lexicon was successful, false otherwise.
    */
    public boolean readFromFile(String filename, ShUG grammar) {
        logger.info("Start Reading Lexicon from File: " + filename);

        File FileName = new File(filename);
        // The whole file is read into memory in one block. The int cast limits this to files under
        // 2 GB.
        byte[] randomAccess = new byte[(int) FileName.length()];
        try {
            FileInputStream out = new FileInputStream(FileName);
            DataInputStream s = new DataInputStream(out);
            int maxLen = randomAccess.length;
            // A single read() call is assumed to fill the buffer. The return value is not checked.
            s.read(randomAccess, 0, maxLen);
            s.close();
            out.close();
        }
        catch (IOException e) {
            logger.error("Exception in readFromFile");
            return false;
        }
        ByteBuffer b = ByteBuffer.allocate(randomAccess.length);
        b.put(randomAccess);
        b.rewind();
        // This must come before the grammar is set, because readFromStream calls init(), which
        // nulls grammar and the other fields.
        readFromStream(b);
	randomAccess = null;
        //setting the grammar
        this.grammar = grammar;
        POSCode = grammar.getNumberFromFeature(POS_DEF);
        STEMCode = grammar.getNumberFromFeature(STEM_DEF);
        SEGMENTATIONCode = grammar.getNumberFromFeature(SEGMENTATION_DEF);
        SURFACECode = grammar.getNumberFromFeature(SURFACE_DEF);
        INFLCode = grammar.getNumberFromFeature(INFL_DEF);
        
        FSXMLHandler fsxmlhandler = new FSXMLHandler();
	// PosInflStrings is only the serialized form. The FeatureStructure table used by lookups is
	// rebuilt by parsing the strings against the grammar just set.
	PosInflTable = new FeatureStructure[PosInflStrings.length];
        for (int i = 0; i < PosInflStrings.length; i++)
	  PosInflTable[i] = (FeatureStructure) fsxmlhandler.parseFSFromString(PosInflStrings[i], grammar);
        if (this.grammar == null)
            logger.warn("Error: Could not initialize the grammar");
        logger.info("End Reading Lexicon");
        return true;
    }


    
        /** This method reads a lexicon from a file.
         * 
         * @param filename Path to the file to be read from.
         * @param grammar_name Path to the Tfs XML grammar.
         * @return Boolean value true, if reading the lexicon was successful, false otherwise.
    */

    public boolean readFromFile(String filename, String grammar_name) {
        logger.info("Start Reading Lexicon from File: " + filename);
	
        File FileName = new File(filename);
        byte[] randomAccess = new byte[(int) FileName.length()];
        try {
            FileInputStream out = new FileInputStream(FileName);
            DataInputStream s = new DataInputStream(out);
            int maxLen = randomAccess.length;
            s.read(randomAccess, 0, maxLen);
            s.close();
            out.close();
        }
        catch (IOException e) {
            logger.error("Exception in readFromFile");
            return false;
        }
        ByteBuffer b = ByteBuffer.allocate(randomAccess.length);
        b.put(randomAccess);
        b.rewind();
        // As in the other overload, the stream is read before the grammar is assigned, because
        // init() inside readFromStream resets grammar to null.
        readFromStream(b);
	randomAccess = null;
        //loading the grammar
        grammar = new ShUG(grammar_name);
        POSCode = grammar.getNumberFromFeature(POS_DEF);
        STEMCode = grammar.getNumberFromFeature(STEM_DEF);
        SEGMENTATIONCode = grammar.getNumberFromFeature(SEGMENTATION_DEF);
        SURFACECode = grammar.getNumberFromFeature(SURFACE_DEF);
        INFLCode = grammar.getNumberFromFeature(INFL_DEF);
        
        FSXMLHandler fsxmlhandler = new FSXMLHandler();
	PosInflTable = new FeatureStructure[PosInflStrings.length];
        for (int i = 0; i < PosInflStrings.length; i++)
	  PosInflTable[i] = (FeatureStructure) fsxmlhandler.parseFSFromString(PosInflStrings[i], grammar);
        if (grammar == null)
            logger.warn("Error: Could not initialize the grammar");
        logger.info("End Reading Lexicon");
        return true;
    }
   
        /**  This method saves the current lexicon into a file, i.e, writes its binary
         * equivalent into the disk file. 
         * 
         * @param filename Path to the file where the current lexicon is 
         * going to be written into as a file.
         * @return Boolean value true if writting the lexicon to the disk was 
         * successful, false otherwise.
    */

     public boolean saveToFile(String filename) {
        logger.info("Start Saving Lexicon to File: " + filename);
        // The XML strings are regenerated from PosInflTable so that writeToStream stores the
        // current table, not whatever the strings held when the lexicon was loaded.
        PosInflStrings = new String[PosInflTable.length];
        for (int i = 0; i < PosInflTable.length; i++) {
          StringBuffer sb = new StringBuffer();
          PosInflTable[i].xmlFS(sb);     
          PosInflStrings[i] = new String(sb.toString());
        }
	
        ByteArrayOutputStream byteOS;
        DataOutputStream d;
        byte[] fill;
        try {
            byteOS = new ByteArrayOutputStream();
            d = new DataOutputStream(byteOS);
            writeToStream(d);
            d.close();
            byteOS.close();
            // The whole lexicon is serialized into memory first. A failure while writing it leaves
            // the output file untouched.
            fill = byteOS.toByteArray();
        }
        catch (IOException e) {
            return false;
        }
        File FileName = new File(filename);
        try {
            FileOutputStream out = new FileOutputStream(FileName);
            DataOutputStream s = new DataOutputStream(out);
            s.write(fill, 0, fill.length);
            s.flush();
            s.close();
            out.close();
        }
        catch (IOException e) {
            return false;
        }
        fill = null;
        logger.info("Start Saving Lexicon");
        return true;
    }
    
        /**  This method reads all the information out of a buffer and initializes the 
         * Lexicon object.
         * @param b The buffer from which the initialization is done.
    */
    public void readFromStream(ByteBuffer b) {
        // init() clears all fields, including the transient grammar and PosInflTable. Callers have
        // to set the grammar and rebuild the table afterwards.
        init();
        int zahl1 = b.getInt();
        int zahl2 = b.getInt();
        int zahl3 = b.getInt();
        int zahl4 = b.getInt();
        int zahl5 = b.getInt();
        
	Stems = new String[zahl5];
        PosInflStrings = new String[zahl4];
        StartOfPosInflSequence = new int[zahl1];
        LengthOfPosInflSequence = new int[zahl2];
        PosInflSequences = new short[zahl3];
	
	int i;
        for (i = 0; i < zahl1; i++)
          StartOfPosInflSequence[i] = b.getInt();
        for (i = 0; i < zahl2; i++)
          LengthOfPosInflSequence[i] = b.getInt();
        for (i = 0; i < zahl3; i++)
          PosInflSequences[i] = b.getShort();
	
	MainTrie = new SproutTrie();
	MainTrie.readFromStream(b);
        int len = b.getInt();
        char[] temp = new char[len];
        for (i = 0; i < len; i++)
            temp[i] = b.getChar();
	
        Language = new String(temp);
	
        // Only the exact language string "german" turns on the SEGMENTATION output in the
        // list-based retrieve.
        if(Language.compareTo("german") == 0)
	    OutputSegmentation = true;
	
	int j;
        for (i = 0; i < PosInflStrings.length; i++) {
              len = b.getInt();
              char[] temp1 = new char[len];
              for ( j = 0; j < len; j++)
                temp1[j] = b.getChar();
              PosInflStrings[i] = new String(temp1);
        }
        for (i = 0; i < Stems.length; i++) {
              // The byte length matches the single byte written in writeToStream. It is a signed
              // read, so it only works for lengths 0..127.
              len = (int) b.get();
              char[] temp2 = new char[len];
              for ( j = 0; j < len; j++)
                 temp2[j] = b.getChar();
              Stems[i] = new String(temp2);
        }
    }
    

    private boolean save(String filename) {
        logger.info("Start Saving Lexicon (Serialization) to File: " + filename);
	
        // PosInflTable is transient and is not serialized, so its XML strings must be refreshed
        // before writeObject for a deserialized lexicon to rebuild it.
        PosInflStrings = new String[PosInflTable.length];
        for (int i = 0; i < PosInflTable.length; i++) {
          StringBuffer sb = new StringBuffer();
          PosInflTable[i].xmlFS(sb);
          PosInflStrings[i] = new String(sb.toString());
        }
        try {
          FileOutputStream out = new FileOutputStream(filename);
          BufferedOutputStream outBuf = new BufferedOutputStream(out);
          ObjectOutputStream s = new ObjectOutputStream(outBuf);
          s.writeObject(this);
          s.flush();
          s.close();
          outBuf.close();
          out.close();
        }
        catch (IOException e) {
          logger.error("Error while saving to file: " + filename);
          return false;
        }
        logger.info("End Saving Lexicon");
        return true;
    }
    

        /** This method initializes the current lexicon.
    */
    private void init() {
	this.grammar = null;
	this.MainTrie = null;
	this.Stems = null;
	this.PosInflTable = null;
	this.StartOfPosInflSequence = null;
	this.LengthOfPosInflSequence = null;
	this.PosInflSequences = null;
	this.PosInflStrings = null;
	this.Language = null;
        this.OutputSegmentation = false;
    }

        /** Constructor for Lexicon objects.
    */
    public Lexicon() { 
	init();
    }

        /** This method constructs a lexicon object from a given lexicon in XML format, 
         * reading the XML file block by block. 
         * The resulting lexicon is written to the given output file, either 
         * serialized or in binary format, depending on the "useSerialization" flag. 
         * @param filename Path to the file containing a lexicon in XML format, from 
         * where the words with their morphological information should be added as 
         * entries to the lexicon.
         * @param Entitiesfile Path to the file containing a list of XML entities.
         * @param GrammarFile Path to the grammar which is used for the lexicon.
         * @param OutputFile Filename where the resulting lexicon should be written to 
         * (after the lexicon construction).
         * @param Lang String representing the language for which the lexicon is 
         * constructed.
         * @param useSerialization Boolean indicating whether serialization is used or not.
    */

    public void constructBlockwise(String filename, String Entitiesfile, String GrammarFile, 
            String OutputFile, String Lang, boolean useSerialization) { 
        
        //construction
        int count = 0;
        int count_byte_read = 0;
        
        int NextFreePosCode = 0;
        int NextFreePosInflCode = 0;
        int NextFreeStemCode = 0;
        int NextFreePosInflSequence = 0;
	int[] temp = new int[200]; // temp int array
	
        Language = new String(Lang);

     
        //read entities from the entities file
        logger.info("Start Reading Entities File");
        File in_name = new File(Entitiesfile);
        byte[] byteBuffer = new byte[(int) in_name.length()];
        logger.info("File length: " + in_name.length());

        try {
            FileInputStream in = new FileInputStream(in_name);
            in.read(byteBuffer);
            in.close();
        } catch (java.io.FileNotFoundException e) {
            logger.error("File Not Found:" + Entitiesfile);
        } catch (IOException e) {
            logger.error("IO Exception");
        }
        String buffer = new String(byteBuffer); //Buffer has all data of the entities file
	byteBuffer = null;

	
	logger.info("End Reading Entities File");
	// A load factor of 200 lets each bucket hold many entries before rehashing, which trades
	// lookup speed for fewer resizes.
	Hashtable EntitiesDefinitions = new Hashtable(200, (float) 200.0);
	String Def = new String(); // String buffer for entity definitions
	String Extension = new String(); // String buffer for entity extensions
	
	int first_index = buffer.indexOf("<!ENTITY",0); //pos of the first occurance of "<!ENTITY"
            int last_index;
	while (first_index >= 0 ) { //while entities found
	  // skip spaces
          first_index = first_index + "<!ENTITY".length();
	  
          // The entity name runs up to the next space, and its value is the text between the next
          // pair of single quotes. Double-quoted values are not recognised, and charAt throws if a
          // quote is missing.
          while (buffer.charAt(first_index) == ' ')
              first_index++ ;
	  //entity definition
	  last_index = first_index;
          while (buffer.charAt(last_index) != ' ')
              last_index++;
	  
	  Def = buffer.substring(first_index,last_index);

	  //skip to the opening quote
	  first_index = last_index;
          while (buffer.charAt(first_index) != '\'')
              first_index++;
	  //skip the quote
          first_index++;
	  //read definition
           last_index = first_index;
            while (buffer.charAt(last_index) != '\'')
                 last_index++;

	  Extension = buffer.substring(first_index, last_index);
	  //build next search position
	  first_index = buffer.indexOf("<!ENTITY",last_index+1);

	  //adding entitiy definition to the hash
	  if(!EntitiesDefinitions.containsKey(Def))
	    EntitiesDefinitions.put(Def, Extension);
	  else 
	    logger.warn("Multiple Definition of same Entity");
        }
        
        
        //reading the main lexicon and loading it into a buffer
        logger.info("Start Reading");
        in_name = new File(filename);
        int buf_size = (int) in_name.length();
        int file_size = buf_size;
        
        // The lexicon is read in blocks of at most 1000000 bytes. The buffer is twice that size so
        // the next block can go into its second half.
        if(buf_size > 1000000) buf_size = 1000000;
        byteBuffer = new byte[2*buf_size];
        logger.info("File length: " + in_name.length());
        logger.info("Buf length: "+buf_size);
        RandomAccessFile in = null; 
        try {
            in = new RandomAccessFile(in_name,"r");
            //read first block 
            in.read(byteBuffer,0,buf_size);
            count_byte_read += buf_size;
            
        } catch (java.io.FileNotFoundException e) {
            logger.error("File Not Found:" + filename);
        } catch (IOException e) {    
            logger.error("IO Exception");
        }
        
        // Bytes are decoded with the platform charset, all blocks by one decoder: the bytes of a
        // character split by a block's end stay in "bytes" until the next block completes them.
        CharsetDecoder decoder = Charset.defaultCharset().newDecoder()
                .onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
        ByteBuffer bytes = ByteBuffer.wrap(byteBuffer,0,buf_size);
        CharBuffer chars = CharBuffer.allocate(2*buf_size);
        decoder.decode(bytes, chars, count_byte_read == file_size);
        buffer = chars.flip().toString(); //Buffer has the first block of the xml-file
        logger.info("End Reading");
        
        LetterTrie MMainTrie = new LetterTrie(100000, 5, 100000, 100000);
        FSXMLHandler fsxmlhandler = new FSXMLHandler();
 
        grammar = new ShUG(GrammarFile);
        
        POSCode = grammar.getNumberFromFeature(POS_DEF);
        STEMCode = grammar.getNumberFromFeature(STEM_DEF);
        SEGMENTATIONCode = grammar.getNumberFromFeature(SEGMENTATION_DEF);
        SURFACECode = grammar.getNumberFromFeature(SURFACE_DEF);
        INFLCode = grammar.getNumberFromFeature(INFL_DEF);
        
	Vector VPosInflTable = new Vector(1000, 1000); // Vector for Pos-INFL-Sequences
	Vector VIndexMorphInfo = new Vector(200);  // Vector for Index of PosINfl-Sequences
	Vector VStartOfPosInflSequence = new Vector(1000, 1000);
	Vector VLengthOfPosInflSequence = new Vector(1000, 1000);
	Vector VPosInflSequences = new Vector(5000, 5000);

	first_index = buffer.indexOf("<DISJ",0); //pos of the first occurance of "<Disj" (when last_index not defined, then use first occurance
	String s2 = new String();
	
	Hashtable DifferentPos = new Hashtable(100, (float) 100.0);
	Hashtable DifferentInflPosSequences = new Hashtable(1000, (float) 1000.0);
	Hashtable DifferentStems = new Hashtable(30000, (float)30000.0);

	CompareExtraTrieInfo c = new CompareExtraTrieInfo();
	Vector ListOfInfl = new Vector(100);
	Vector TempIndexMorphInfo = new Vector(200);
        boolean read_new_data = false;
        int new_first_index=-1;
        int x = 0;
        
	//for each DISJ description
        first_index = 1;
        last_index = 1;
	while (first_index > 0) { 
          if (count%1000 == 0) logger.info("Currently processed: " + count);
          
          //find next entry in the XML File
          first_index = buffer.indexOf("<DISJ>", last_index);
          
          if (first_index > 0)  
              last_index = buffer.indexOf("</DISJ>", first_index + 1);
            
          if(first_index < 0 || last_index < 0){
              // This stops only when the whole file has been read and no further opening tag
              // remains in the buffer.
              if((count_byte_read==file_size)&&(first_index<0)) break;
              
              //the bytes left undecoded go just before the second half of the byte buffer
              System.arraycopy(byteBuffer, bytes.position(), byteBuffer, buf_size - bytes.remaining(), bytes.remaining());
              try {
                if(count_byte_read+buf_size<file_size) {
                    //read more data into the second half of the byte buffer
                  x = in.read(byteBuffer,buf_size,buf_size);
                  count_byte_read += buf_size;
                }
                else {
                    //read the rest of data until the end of the file
                    x = in.read(byteBuffer,buf_size,file_size-count_byte_read);
                    count_byte_read = file_size;
                }
              }
              catch (IOException e) {
                  logger.info("IO Exception");
              }
              // The refill is decoded, after the bytes left over, up to the byte count x that
              // read() actually returned.
              bytes = ByteBuffer.wrap(byteBuffer, buf_size - bytes.remaining(), bytes.remaining() + x);
              decoder.decode(bytes, chars.clear(), count_byte_read == file_size);
              String extra = chars.flip().toString();
              buffer = buffer.concat(extra);
              extra=null;
              if(first_index < 0) 
                   first_index = buffer.indexOf("<DISJ>", last_index);
              last_index = buffer.indexOf("</DISJ>", first_index + 1);
              // The text from just before the closing tag of this entry is kept. After this entry
              // is processed, the buffer is cut down to that tail so it does not grow without
              // bound.
              new_first_index = last_index - 1;
              read_new_data = true;
          }
                
          // The length 7 is that of "</DISJ>", so the substring ends just after the closing tag.
          s2 = buffer.substring(first_index, last_index + 7);
	  //search for "<Disj.*/Disj>"
	  //replaced by entity content
	  //do this for each entity in the string
	  
	  int first_index_entity = s2.indexOf("&inf", 1);
	  String s3 = s2;
	  
	  if (first_index_entity > 0) {
	    s3 = s2.substring(0, first_index_entity);
	    while (first_index_entity > 0) {
		int last_index_entity = first_index_entity;
		while (s2.charAt(last_index_entity) != ';')
		   last_index_entity++;
		Def = s2.substring(first_index_entity + 1, last_index_entity);
		Extension = (String) EntitiesDefinitions.get(Def);
		
                // An unknown entity name gives a null Extension, and concat throws a
                // NullPointerException.
                s3 = s3.concat(Extension);
		first_index_entity = s2.indexOf("&inf", last_index_entity);
		if (first_index_entity > 0)
		  s3 = s3.concat(s2.substring(last_index_entity + 1, first_index_entity));
		else
		  s3 = s3.concat(s2.substring(last_index_entity + 1, s2.length()));
	    }
	  }
	  s2 = s3;
	  Disjunction NewEntry = (Disjunction) fsxmlhandler.parseFSFromString(s2, grammar);
	  
	  DisjunctionIterator DisjIter = NewEntry.disjunctionIterator();
	  short ActNumber = 0;
          int ActStem;
	  
	  VIndexMorphInfo.clear();
	  String SurfaceString = null;
	  TempIndexMorphInfo.clear();
          
	  while(DisjIter.hasNext()){
	    //construct initial list of POS-INFL: ExtraTrieInfo
	    // + fill VposInflTable so that we can search POS-INFL for its equality
	    FeatureStructure NextEntry = (FeatureStructure) DisjIter.next();
	    SurfaceString = NextEntry.getPathValue(SURFACE_DEF).getTypeName();
	    String StemString = NextEntry.getPathValue(STEM_DEF).getTypeName();
	    
	    if(DifferentStems.containsKey(StemString))
                        ActStem = ((Integer)DifferentStems.get(StemString)).intValue();
	    else {
                        ActStem = NextFreeStemCode;
                        // Stem codes are handed out densely from 0 in order of first appearance.
                        // This lets Stems be rebuilt as an array indexed by code.
                        DifferentStems.put(StemString, new Integer(NextFreeStemCode++));
	    }
	    //add POS and Infl into one fs
	    FeatureStructure PosFS = NextEntry.getPathValue(POS_DEF);
	    String PosFsString = NextEntry.getPathValue(POS_DEF).getTypeName();
	    FeatureStructure InflFS = NextEntry.getPathValue(INFL_DEF);
	    FeatureStructure PosInflFS = new FeatureStructure(MORPH_DEF, grammar);
	    PosInflFS.addFeatureValuePair(new FeatureValuePair(POSCode, (FeatureStructure) PosFS.copyFS()));
	    if (InflFS != null)
		PosInflFS.addFeatureValuePair(new FeatureValuePair(INFLCode, (FeatureStructure) InflFS.copyFS()));
	    
	    //search for PosFsString in the Hashtable "DifferentPos"
	    if (!DifferentPos.containsKey(PosFsString)) {
	      // if not yet in hashtable, add it to hashtable and add it to the ListOfInfl
	      DifferentPos.put(PosFsString, new Integer(NextFreePosCode));
	      ListOfInfl.addElement(new Vector());
	      NextFreePosCode++;
	    }
	    
	    // Candidate POS+INFL structures are grouped by POS type name, so the equivalence scan
	    // below only compares against entries with the same POS.
	    Vector ActVector = (Vector) ListOfInfl.elementAt(((Integer) DifferentPos.get(PosFsString)).intValue());
	    //search in Vector int it can find the list of POS-INFL
	    boolean found = false;
	    short ActMorph = (short) -1;
	    for (int i = 0; i < ActVector.size(); i++) {	      
	      if (PosInflFS.equivalentFS((FeatureStructure) VPosInflTable.elementAt(((Integer) ActVector.elementAt(i)).intValue()))) {
		found = true;
		ActMorph = ((Integer) ActVector.elementAt(i)).shortValue();
		break;
	      }
	    }
	    if (!found) {
	      ActVector.addElement(new Integer(NextFreePosInflCode));
	      ActMorph = (short) NextFreePosInflCode;
	      // A copy is stored so the table entry is independent of this parse. ActMorph becomes its
	      // index in VPosInflTable.
	      VPosInflTable.add(PosInflFS.copyFS());
	      NextFreePosInflCode++;
	    }
	    // add found ActMorph and Stem into ExtraTrie and also into the just created ExtraTrieInfo
	    // so now you have all information in ExtraTrieInfo which can be used to recreate
	    // the information in IndexMorph which in return will be added into the trie
	    TempIndexMorphInfo.add(new ExtraTrieInfo(ActStem, ActMorph));
	  }
	  // Sort the Vector
	  Collections.sort(TempIndexMorphInfo, c);

	  // remove Duplicate
	  int i = 1;

	  // Adjacent entries with the same stem and morph code are merged, so each pair (stem, morph)
	  // occurs once.
	  while (i < TempIndexMorphInfo.size()) {
	    if (((ExtraTrieInfo) TempIndexMorphInfo.elementAt(i - 1)).getStemCode() == ((ExtraTrieInfo) TempIndexMorphInfo.elementAt(i)).getStemCode()) {
	      if (((ExtraTrieInfo) TempIndexMorphInfo.elementAt(i - 1)).getMorphologyCode() == ((ExtraTrieInfo) TempIndexMorphInfo.elementAt(i)).getMorphologyCode())
		TempIndexMorphInfo.remove(i);
	      else
		i++;
	    }
	    else
	      i++;
	  }
	  //now from VIndexMorphInfo construct a new description with all same stems in one row
	  // in the same time convert pos-infl information and stem information to IndexMorphInfo
	  // and add it to the trie	

	  int last = TempIndexMorphInfo.size();
	  i = 0;
	  int min = 0;
	  // This assumes the disjunction had at least one reading. With none, elementAt(0) throws.
	  int CurrentStem = ((ExtraTrieInfo) TempIndexMorphInfo.elementAt(0)).getStemCode();
	  //Now do smt like merge: for each element check if next element has same stem
	  //  if yes continue
	  //  else add since min --> i into the Posinflsequence
	  while (i <= last) {
	    if (i == last) { // last element	      
	      // add since min and i into the posinflSequence
	      StringBuffer InflSeqString = new StringBuffer();

	      for (int j = min; j < i; j++) {
		// A sequence is keyed by its morph codes joined with "_". For example, codes 3 and 7 give
		// "3_7", so identical sequences from different words share one entry.
		InflSeqString.append(((ExtraTrieInfo) TempIndexMorphInfo.elementAt(j)).getMorphologyCode());
		if (j < i - 1)
		  InflSeqString.append("_");
	      }
	      //search for posinfl sequence in hashtable DifferentInflPosSequences
	      short ActPosInflSeq = (short) -1;
	      if (!DifferentInflPosSequences.containsKey(InflSeqString.toString())) {
		DifferentInflPosSequences.put(InflSeqString.toString(), new Integer(NextFreePosInflSequence));
		// add to Poslist
		VStartOfPosInflSequence.add(new Integer(VPosInflSequences.size()));
		// This is the group length i-min. For min=2 and i=5 it is 3 codes.
		VLengthOfPosInflSequence.add(new Integer(i - 1 - min + 1));

		for (int j = min; j < i; j++) {
		  VPosInflSequences.add(new Short(((ExtraTrieInfo) TempIndexMorphInfo.elementAt(j)).getMorphologyCode()));
		}
		ActPosInflSeq =(short) NextFreePosInflSequence;
		NextFreePosInflSequence++;
	      }
	      else {
		Integer x1 = (Integer) DifferentInflPosSequences.get(InflSeqString.toString());
		ActPosInflSeq = x1.shortValue();
	      }
	      // The morph field of the packed int is a sequence index (0..4095), not a POS-INFL table
	      // code. retrieve expands it through StartOf/LengthOfPosInflSequence.
	      VIndexMorphInfo.add(new ExtraTrieInfo(CurrentStem, ActPosInflSeq));
	      ActNumber++;
	    }
	    else {
	      if (((ExtraTrieInfo) TempIndexMorphInfo.elementAt(i)).getStemCode() != CurrentStem) {
		//add since min --> i into the Posinflsequence
		StringBuffer InflSeqString = new StringBuffer();
		for (int j = min; j < i; j++) {
		  InflSeqString.append(((ExtraTrieInfo) TempIndexMorphInfo.elementAt(j)).getMorphologyCode());
		  if (j < i - 1)
		    InflSeqString.append("_");
		}
		//search for posinfl sequence in hashtable DifferentInflPosSequences
		short ActPosInflSeq = (short) -1;
		if (!DifferentInflPosSequences.containsKey(InflSeqString.toString())) {
                    DifferentInflPosSequences.put(InflSeqString.toString(), new Integer(NextFreePosInflSequence));
		    // add to Poslist
		    VStartOfPosInflSequence.add(new Integer(VPosInflSequences.size()));
		    VLengthOfPosInflSequence.add(new Integer(i - 1 - min + 1));
		    for (int j = min; j < i; j++)
		      VPosInflSequences.add(new Short(((ExtraTrieInfo) TempIndexMorphInfo.elementAt(j)).getMorphologyCode()));
		    ActPosInflSeq = (short) NextFreePosInflSequence;
		    NextFreePosInflSequence++;
		}
	        else {
		  Integer x1 = (Integer) DifferentInflPosSequences.get(InflSeqString.toString());
		  ActPosInflSeq = x1.shortValue();
		}
		ActNumber++;
		VIndexMorphInfo.add(new ExtraTrieInfo(CurrentStem, ActPosInflSeq));
		CurrentStem = ((ExtraTrieInfo) TempIndexMorphInfo.elementAt(i)).getStemCode();
		min = i;
	      }
	    }
	    i++;
	  } // end of while
	  
	  // The entry is still added after the warning. Whether it replaces or merges with the
	  // existing one depends on LetterTrie.add.
	  if (MMainTrie.contains(SurfaceString)) {
	    logger.warn("DoubleEntry: " + SurfaceString);
	  }
	  // The scratch array is only grown, never shrunk. SproutTrieInfo receives the real count
	  // separately.
	  if (temp.length < VIndexMorphInfo.size()) temp = new int[VIndexMorphInfo.size()];
	  for (int y = 0; y < VIndexMorphInfo.size(); y++)
	    temp[y] = ((ExtraTrieInfo) VIndexMorphInfo.elementAt(y)).get();
	  
	  SproutTrieInfo S1 = new SproutTrieInfo(temp, VIndexMorphInfo.size());
	  MMainTrie.add(SurfaceString, S1);
	  
	  count++;
          if(read_new_data){
            read_new_data = false;
    	    String extra = new String(buffer.substring(new_first_index, buffer.length()));
    	    buffer = new String(extra);
    	    extra=null;
    	    last_index = 0;
          }

	} // while
	
        //close buffer used for reading the xml file 
	try{
	in.close();
	}catch (IOException e) {
           logger.error("IO Exception");	
        }
        
	int number = DifferentStems.size();
	Stems = new String[number];
	Enumeration EnDiffStemsKeys = DifferentStems.keys();
	while (EnDiffStemsKeys.hasMoreElements()) {
	  String NextPos = (String)EnDiffStemsKeys.nextElement();
	  int NextStemCode = ((Integer) DifferentStems.get(NextPos)).intValue();

	  Stems[NextStemCode] = new String(NextPos);
	  
	}
	
	number = VPosInflTable.size();
	PosInflTable = new FeatureStructure[number];
	int i;
        
	for (i = 0; i < number; i++) // filled as long of number of different pos-infl
	  PosInflTable[i] = (FeatureStructure) ((FeatureStructure) VPosInflTable.elementAt(i)).copyFS();
	
	number = VStartOfPosInflSequence.size();
	StartOfPosInflSequence = new int[number];
	LengthOfPosInflSequence = new int[number];
	for (i = 0; i < number; i++) {
	  StartOfPosInflSequence[i] = ((Integer) VStartOfPosInflSequence.elementAt(i)).intValue();
	  LengthOfPosInflSequence[i] = ((Integer) VLengthOfPosInflSequence.elementAt(i)).intValue();
	}
        
	number = VPosInflSequences.size();
	PosInflSequences = new short[number];
	for (i = 0; i < number; i++)
	  PosInflSequences[i] = ((Short) VPosInflSequences.elementAt(i)).shortValue();
	
	logger.info("Num different POSINFL Sequences: " + DifferentInflPosSequences.size());
	logger.info("VStartOfPosInflSequence: " + VStartOfPosInflSequence.size());
	logger.info("VlengthOfPosInflSequence: " + VLengthOfPosInflSequence.size());
	logger.info("VPosInflSequences: " + VPosInflSequences.size());
	
	logger.info("Num entries: " + count);
	logger.info("Num Entries in Trie: " + MMainTrie.getNumberEntries());
	logger.info("Num different Stems: " + DifferentStems.size());
	logger.info("Num different POS: " + DifferentPos.size());
	logger.info("Num different POS_INFL: " + VPosInflTable.size());
	
	logger.info("Convert Trie ...");
	// The mutable LetterTrie is converted into the SproutTrie used for lookups and for
	// serialization.
	MainTrie = new SproutTrie(MMainTrie); 
	logger.info("End Convert Trie");
	MMainTrie = null;
        // This runs only after PosInflTable has been filled, because the check walks that table.
        ArrayList Error = checkConsistencyDeeper(grammar);
        if (Error.size() > 0) {
            logger.fatal("Some of the lexicon entries are not properly encoded");
            int size = Error.size();
            for (i = 0; i < size; i++) 
                logger.error((String) Error.get(i));
            logger.fatal("Fatal error: Compilation process aborted !");
            // An inconsistent lexicon ends the JVM with status 1, and nothing is written to
            // OutputFile.
            System.exit(1); 
        }
        
    //store the data in a binary file

       if(useSerialization) save(OutputFile);
       else saveToFile(OutputFile);
    }


 /** This method constructs a lexicon object from a given lexicon in XML format. 
        * The resulting lexicon is written to the given output file, either 
        * serialized or in binary format, depending on the "useSerialization" flag. 
        * @param filename Path to the file containing a lexicon in XML format, from 
        * where the words with their morphological information should be added as 
        * entries to the lexicon.
        * @param Entitiesfile Path to the file containing a list of XML entities.
        * @param GrammarFile Path to the grammar which is used for the lexicon.
        * @param OutputFile Filename where the resulting lexicon should be written to 
        * (after the lexicon construction).
        * @param Lang String representing the language for which the lexicon is 
        * constructed.
        * @param useSerialization Boolean indicating whether serialization is used or not.
   */

     public void construct(String filename, String Entitiesfile, String GrammarFile, 
            String OutputFile, String Lang, boolean useSerialization) { 
	
	//construction
	int count = 0;
		
	int NextFreePosCode = 0;
	int NextFreePosInflCode = 0;
	int NextFreeStemCode = 0;
	int NextFreePosInflSequence = 0;
	int[] temp = new int[200]; // temp int array
	
	Language = new String(Lang);
		
	//read entities from the entities file
	logger.info("Start Reading Entities File");
	  
	File in_name = new File(Entitiesfile);
	byte[] byteBuffer = new byte[(int) in_name.length()];
	
	logger.info("File length: " + in_name.length());
	
	try {
	  FileInputStream in = new FileInputStream(in_name);
	  in.read(byteBuffer);
	  in.close();
	  
	} catch (java.io.FileNotFoundException e) {
	  logger.error("File Not Found:" + Entitiesfile);
	} catch (IOException e) {
	  logger.error("IO Exception");
	}
		
	String buffer = new String(byteBuffer); //Buffer has all data of the entities file
	byteBuffer = null;
	logger.info("End Reading Entities File");
	
	Hashtable EntitiesDefinitions = new Hashtable(200, (float) 200.0);
	String Def = new String(); // String buffer for entity definitions
	String Extension = new String(); // String buffer for entity extensions
	
	int first_index = buffer.indexOf("<!ENTITY",0); //pos of the first occurance of "<!ENTITY"
        int last_index;
          
	
        while (first_index >= 0 ) { //while entities found
	  // skip spaces
          first_index = first_index + "<!ENTITY".length();
	  
          while (buffer.charAt(first_index) == ' ')
              first_index++ ;
	  //entity definition
	  last_index = first_index;
          while (buffer.charAt(last_index) != ' ')
              last_index++;
	  
	  Def = buffer.substring(first_index,last_index);
	  
	  //skip to the opening quote
	  first_index = last_index;
          while (buffer.charAt(first_index) != '\'')
              first_index++;
	  //skip the quote
          first_index++;
	  //read definition
           last_index = first_index;
            while (buffer.charAt(last_index) != '\'')
                 last_index++;
		   
	  Extension = buffer.substring(first_index, last_index);
	  
	  //build next search position
	  first_index = buffer.indexOf("<!ENTITY",last_index+1);
	  //adding entitiy definition to the hash
	  if (!EntitiesDefinitions.containsKey(Def)) 
	    EntitiesDefinitions.put(Def, Extension);
	  else
	    logger.warn("Multiple Definition of same Entity");
        }
        
        
	//reading the main lexicon
	//reading and temporay storing the file to be read in a String object
        logger.info("Start Reading Lexicon (XML)");
        
        in_name = new File(filename);
        byteBuffer = new byte[(int) in_name.length()];
        
        logger.info("File length: " + in_name.length());
        
        try {
            FileInputStream in = new FileInputStream(in_name);
            in.read(byteBuffer);
            in.close();
        } catch (java.io.FileNotFoundException e) {
            logger.error("File Not Found:" + filename);
        } catch (IOException e) {
            logger.error("IO Exception");
        }
        
        buffer = new String(byteBuffer); //Buffer has all data of the xml-file
	byteBuffer = null;
	
	
        logger.info("End Reading Lexicon (XML)");


	LetterTrie MMainTrie = new LetterTrie(100000, 5, 100000, 100000);
        FSXMLHandler fsxmlhandler = new FSXMLHandler();
 
        grammar = new ShUG(GrammarFile);
	
	Vector VPosInflTable = new Vector(1000, 1000); // Vector for Pos-INFL-Sequences
	Vector VIndexMorphInfo = new Vector(200);  // Vector for Index of PosINfl-Sequences
		
	POSCode = grammar.getNumberFromFeature(POS_DEF);
        STEMCode = grammar.getNumberFromFeature(STEM_DEF);
        SEGMENTATIONCode = grammar.getNumberFromFeature(SEGMENTATION_DEF);
        SURFACECode = grammar.getNumberFromFeature(SURFACE_DEF);
        INFLCode = grammar.getNumberFromFeature(INFL_DEF);

	Vector VStartOfPosInflSequence = new Vector(1000, 1000);
	Vector VLengthOfPosInflSequence = new Vector(1000, 1000);
	Vector VPosInflSequences = new Vector(5000, 5000);

	// Here the search pattern is "<DISJ" without ">", unlike the blockwise reader. Any tag that
	// begins with those letters starts an entry.
	first_index = buffer.indexOf("<DISJ",0); 			//pos of the first occurance of "<Disj" (when last_index not defined, then use first occurance
		
	String s2 = new String();
	
	Hashtable DifferentPos = new Hashtable(100, (float) 100.0);
	Hashtable DifferentInflPosSequences = new Hashtable(1000, (float) 1000.0);
	Hashtable DifferentStems = new Hashtable(10000, (float) 10000.0);

	CompareExtraTrieInfo c = new CompareExtraTrieInfo();
	Vector ListOfInfl = new Vector(100);
	
	Vector TempIndexMorphInfo = new Vector(200);
		
	//for each DISJ description
        
	while (first_index > 0) { 
	  // The whole XML file is held in one String. Entries are cut from the current start to the
	  // following closing tag.
	  if (count%1000 == 0) logger.info("Currently processed entities:"+count);
	  
	  last_index = buffer.indexOf("</DISJ>", first_index + 1);
	
	  s2 = buffer.substring(first_index, last_index + 7);
	
	  //search for "<Disj.*/Disj>"
	  //replaced by entity content
	  //do this for each entity in the string
	  
	  int first_index_entity = s2.indexOf("&inf", 1);
	  String s3 = s2;
	  
	  if (first_index_entity > 0) {
	    s3 = s2.substring(0, first_index_entity);
	    while (first_index_entity > 0) {
		int last_index_entity = first_index_entity;
		while (s2.charAt(last_index_entity) != ';')
		   last_index_entity++;
		Def = s2.substring(first_index_entity + 1, last_index_entity);
		Extension = (String) EntitiesDefinitions.get(Def);
		
                s3 = s3.concat(Extension);
		first_index_entity = s2.indexOf("&inf", last_index_entity);
		if (first_index_entity > 0)
		  s3 = s3.concat(s2.substring(last_index_entity + 1, first_index_entity));
		else
		  s3 = s3.concat(s2.substring(last_index_entity + 1, s2.length()));
	    }
	  }
	  s2 = s3;
	  
	  Disjunction NewEntry = (Disjunction) fsxmlhandler.parseFSFromString(s2, grammar);
	  
	  DisjunctionIterator DisjIter = NewEntry.disjunctionIterator();
	  short ActNumber = 0;
          int ActStem;
	  
	  VIndexMorphInfo.clear();
	  String SurfaceString = null;
	  TempIndexMorphInfo.clear();
	  while(DisjIter.hasNext()){
	    //construct initial list of POS-INFL: ExtraTrieInfo
	    // + fill VposInflTable so that we can search POS-INFL for its equality
	    FeatureStructure NextEntry = (FeatureStructure) DisjIter.next();
	    SurfaceString = NextEntry.getPathValue(SURFACE_DEF).getTypeName();
	    String StemString = NextEntry.getPathValue(STEM_DEF).getTypeName();
	    
	    
	    if (DifferentStems.containsKey(StemString))
	      ActStem = ((Integer) DifferentStems.get(StemString)).intValue();
	    else {
	      ActStem = NextFreeStemCode;
	      DifferentStems.put(StemString, new Integer(NextFreeStemCode++));
	    }
	    //add POS and Infl into one fs
	    FeatureStructure PosFS = NextEntry.getPathValue(POS_DEF);
	    String PosFsString = NextEntry.getPathValue(POS_DEF).getTypeName();
	    FeatureStructure InflFS = NextEntry.getPathValue(INFL_DEF);
	    if (InflFS == null)
		logger.warn("an entry without INFL value");
	
	    FeatureStructure PosInflFS = new FeatureStructure(MORPH_DEF, grammar);
	    // This overload adds features by name, where the blockwise reader uses the numeric codes.
	    // Both resolve to the same attributes.
	    PosInflFS.addFeatureValuePair(POS_DEF, (FeatureStructure) PosFS.copyFS());
	    if (InflFS != null)
		PosInflFS.addFeatureValuePair(INFL_DEF, (FeatureStructure) InflFS.copyFS());
	    
	    //search for PosFsString in the Hashtable "DifferentPos"
	    if (!DifferentPos.containsKey(PosFsString)) {
	      // if not yet in hashtable, add it to hashtable and add it to the ListOfInfl
	      DifferentPos.put(PosFsString, new Integer(NextFreePosCode));
	      ListOfInfl.addElement(new Vector());
	      NextFreePosCode++;
	    }
	    Vector ActVector = (Vector) ListOfInfl.elementAt(((Integer) DifferentPos.get(PosFsString)).intValue());
	    
	    //search in Vector int it can find the list of POS-INFL
	    boolean found = false;
	    short ActMorph = (short) -1;
	    for (int i = 0; i < ActVector.size(); i++) {	      
	      if (PosInflFS.equivalentFS((FeatureStructure) VPosInflTable.elementAt(((Integer) ActVector.elementAt(i)).intValue()))) {
		found = true;
		ActMorph = ((Integer) ActVector.elementAt(i)).shortValue();
		break;
	      }
	    }
	    if (!found) {
	      ActVector.addElement(new Integer(NextFreePosInflCode));
	      ActMorph =(short) NextFreePosInflCode;
	      VPosInflTable.add(PosInflFS.copyFS());
	      NextFreePosInflCode++;
	    }
	    // add found ActMorph and Stem into ExtraTrie and also into the just created ExtraTrieInfo
	    // so now you have all information in ExtraTrieInfo which can be used to recreate
	    // the information in IndexMorph which in return will be added into the trie
	    TempIndexMorphInfo.add(new ExtraTrieInfo(ActStem, ActMorph));
	  }
	  // Sort the Vector
	  Collections.sort(TempIndexMorphInfo, c);

	  // remove Duplicate
	  int i = 1;
        
	  while (i < TempIndexMorphInfo.size()) {
	    if (((ExtraTrieInfo) TempIndexMorphInfo.elementAt(i - 1)).getStemCode() == ((ExtraTrieInfo) TempIndexMorphInfo.elementAt(i)).getStemCode()) {
	      if (((ExtraTrieInfo) TempIndexMorphInfo.elementAt(i - 1)).getMorphologyCode() == ((ExtraTrieInfo) TempIndexMorphInfo.elementAt(i)).getMorphologyCode())
		TempIndexMorphInfo.remove(i);
	      else
		i++;
	    }
	    else
	      i++;
	  }
	  //now from VIndexMorphInfo construct a new description with all same stems in one row
	  // in the same time convert pos-infl information and stem information to IndexMorphInfo
	  // and add it to the trie	

	  int last = TempIndexMorphInfo.size();
	  i = 0;
	  int min = 0;
	  int CurrentStem = ((ExtraTrieInfo) TempIndexMorphInfo.elementAt(0)).getStemCode();
	  //Now do smt like merge: for each element check if next element has same stem
	  //  if yes continue
	  //  else add since min --> i into the Posinflsequence
	  while (i <= last) {
	    if (i == last) { // last element	      
	      // add since min and i into the posinflSequence
	      StringBuffer InflSeqString = new StringBuffer();

	      for (int j = min; j < i; j++) {
		InflSeqString.append(((ExtraTrieInfo) TempIndexMorphInfo.elementAt(j)).getMorphologyCode());
		if (j < i - 1)
		  InflSeqString.append("_");
	      }
	      //search for posinfl sequene in hashtable DifferentInflPosSequences
	      short ActPosInflSeq = (short) -1;
	      if (!DifferentInflPosSequences.containsKey(InflSeqString.toString())) {
		DifferentInflPosSequences.put(InflSeqString.toString(), new Integer(NextFreePosInflSequence));
		// add to Poslist
		VStartOfPosInflSequence.add(new Integer(VPosInflSequences.size()));
		VLengthOfPosInflSequence.add(new Integer(i - 1 - min + 1));

		for (int j = min; j < i; j++) {
		  VPosInflSequences.add(new Short(((ExtraTrieInfo) TempIndexMorphInfo.elementAt(j)).getMorphologyCode()));
		}
		ActPosInflSeq = (short) NextFreePosInflSequence;
		NextFreePosInflSequence++;
	      }
	      else {
		Integer x = (Integer) DifferentInflPosSequences.get(InflSeqString.toString());
		ActPosInflSeq = x.shortValue();
	      }
	      VIndexMorphInfo.add(new ExtraTrieInfo(CurrentStem, ActPosInflSeq));
	      ActNumber++;
	    }
	    else {
	      if (((ExtraTrieInfo) TempIndexMorphInfo.elementAt(i)).getStemCode() != CurrentStem) {
		//add since min --> i into the Posinflsequence
		StringBuffer InflSeqString = new StringBuffer();

		for (int j = min; j < i; j++) {
		  InflSeqString.append(((ExtraTrieInfo) TempIndexMorphInfo.elementAt(j)).getMorphologyCode());
		  if (j < i - 1)
		    InflSeqString.append("_");
		}
		//search for posinfl sequene in hashtable DifferentInflPosSequences
		short ActPosInflSeq = (short) -1;
		if (!DifferentInflPosSequences.containsKey(InflSeqString.toString())) {
		  DifferentInflPosSequences.put(InflSeqString.toString(), new Integer(NextFreePosInflSequence));
		  // add to Poslist
		  VStartOfPosInflSequence.add(new Integer(VPosInflSequences.size()));
		  VLengthOfPosInflSequence.add(new Integer(i - 1 - min + 1));

		  for (int j = min; j < i; j++)
		    VPosInflSequences.add(new Short(((ExtraTrieInfo) TempIndexMorphInfo.elementAt(j)).getMorphologyCode()));
		  ActPosInflSeq = (short) NextFreePosInflSequence;
		  NextFreePosInflSequence++;
		}
		else {
		  Integer x = (Integer) DifferentInflPosSequences.get(InflSeqString.toString());
		  ActPosInflSeq = x.shortValue();
		}
		ActNumber++;
		VIndexMorphInfo.add(new ExtraTrieInfo(CurrentStem, ActPosInflSeq));
		CurrentStem = ((ExtraTrieInfo) TempIndexMorphInfo.elementAt(i)).getStemCode();
		min = i;
	      }
	    }
	    i++;
	  } // end of while
	  if (MMainTrie.contains(SurfaceString)) {
	    logger.warn("DoubleEntry: " + SurfaceString);
	  }
	  if (temp.length < VIndexMorphInfo.size()) temp = new int[VIndexMorphInfo.size()];
	  for (int y = 0; y < VIndexMorphInfo.size(); y++)
	    temp[y] = ((ExtraTrieInfo) VIndexMorphInfo.elementAt(y)).get();
	  
	
	  SproutTrieInfo S1 = new SproutTrieInfo(temp, VIndexMorphInfo.size());
	  MMainTrie.add(SurfaceString, S1);
	  
	  count++;
	  //build next search position
	  first_index = buffer.indexOf("<DISJ", last_index + 1);
	  
	} 
	
	int number = DifferentStems.size();
	Stems = new String[number];
	Enumeration EnDiffStemsKeys = DifferentStems.keys();
	while (EnDiffStemsKeys.hasMoreElements()) {
	  String NextPos = (String)EnDiffStemsKeys.nextElement();
	  int NextStemCode = ((Integer) DifferentStems.get(NextPos)).intValue();
  	  Stems[NextStemCode] = new String(NextPos);
	}
	
	number = VPosInflTable.size();
	PosInflTable = new FeatureStructure[number];
	int i;
        
	for (i = 0; i < number; i++) // filled as long of number of different pos-infl
	  PosInflTable[i] = (FeatureStructure) ((FeatureStructure) VPosInflTable.elementAt(i)).copyFS();
	
	number = VStartOfPosInflSequence.size();
	StartOfPosInflSequence = new int[number];
	LengthOfPosInflSequence = new int[number];
	for (i = 0; i < number; i++) {
	  StartOfPosInflSequence[i] = ((Integer) VStartOfPosInflSequence.elementAt(i)).intValue();
	  LengthOfPosInflSequence[i] = ((Integer) VLengthOfPosInflSequence.elementAt(i)).intValue();
	}
	number = VPosInflSequences.size();
	PosInflSequences = new short[number];
	for (i = 0; i < number; i++)
	  PosInflSequences[i] = ((Short) VPosInflSequences.elementAt(i)).shortValue();
	
	logger.info("Num different POSINFL Sequences: " + DifferentInflPosSequences.size());
	logger.info("VStartOfPosInflSequence: " + VStartOfPosInflSequence.size());
	logger.info("VlengthOfPosInflSequence: " + VLengthOfPosInflSequence.size());
	logger.info("VPosInflSequences: " + VPosInflSequences.size());
	logger.info("Num entries: " + count);
	logger.info("Num Entries in Trie: " + MMainTrie.getNumberEntries());
	logger.info("Num different Stems: " + DifferentStems.size());
	logger.info("Num different POS: " + DifferentPos.size());
	logger.info("Num different POS_INFL: " + VPosInflTable.size());
	
	logger.info("Convert Trie");
	MainTrie = new SproutTrie(MMainTrie); 
	logger.info("End Convert Trie");
	MMainTrie = null;
        ArrayList Error = checkConsistencyDeeper(grammar);
        if(Error.size() > 0){
            logger.fatal("Some of the lexicon entries are not properly encoded:");
            int size = Error.size();
            for (i = 0; i < size; i++) 
	        logger.fatal((String) Error.get(i));
	    logger.fatal("Fatal error: Compilation process aborted !");
            System.exit(1); 
        }

	//store the data in a binary file
        if(useSerialization) save(OutputFile);
        else saveToFile(OutputFile);
    }



    /** This method copies a Lexicon object.
         * 
         * @param T The lexicon that is going to be copied
     */
    private void set(Lexicon T) {
        if(T == null) return;
        this.Language = new String(T.Language);
        // OutputSegmentation is only ever set to true here and never cleared. A lexicon that was
        // german before keeps it on.
        if(Language.compareTo("german") == 0)
	    OutputSegmentation = true;
        // Only persistent fields are copied. The grammar, feature codes and PosInflTable are left
        // for the caller to set.
        this.MainTrie = (SproutTrie) T.MainTrie.clone(); 
        this.Stems = new String[T.Stems.length];
        this.PosInflStrings = new String[T.PosInflStrings.length];
	this.StartOfPosInflSequence = new int[T.StartOfPosInflSequence.length];
	this.LengthOfPosInflSequence = new int[T.LengthOfPosInflSequence.length];
	this.PosInflSequences = new short[T.PosInflSequences.length];
	System.arraycopy(T.StartOfPosInflSequence, 0, this.StartOfPosInflSequence, 0, this.StartOfPosInflSequence.length);
	System.arraycopy(T.LengthOfPosInflSequence, 0, this.LengthOfPosInflSequence, 0, this.LengthOfPosInflSequence.length);
	System.arraycopy(T.PosInflSequences, 0, this.PosInflSequences, 0, this.PosInflSequences.length);
	
        for(int i=0;i<this.PosInflStrings.length;i++)
             this.PosInflStrings[i] = new String(T.PosInflStrings[i]);
        for(int i=0;i<this.Stems.length;i++)
             this.Stems[i] = new String(T.Stems[i]);
    }
    
      /** This method reads a lexicon from a file.
         * 
         * @param LexiconFile Path to the file to be read from.
         * @param Grammar The grammar which is used for the lexicon.
         * @return Boolean value true, if reading the lexicon was successful, false otherwise.
    */
    public boolean read(String LexiconFile, ShUG Grammar) {
        logger.info("Start Reading Lexicon(Deserialization) from file: " + LexiconFile);
       
        // The grammar and codes are set before deserializing, because set() does not touch them
        // and the PosInflTable rebuild below needs the grammar.
        this.grammar = Grammar;
        POSCode = grammar.getNumberFromFeature(POS_DEF);
        STEMCode = grammar.getNumberFromFeature(STEM_DEF);
        SEGMENTATIONCode = grammar.getNumberFromFeature(SEGMENTATION_DEF);
        SURFACECode = grammar.getNumberFromFeature(SURFACE_DEF);
        INFLCode = grammar.getNumberFromFeature(INFL_DEF);
        File in_name = new File(LexiconFile);
        
        try {
            FileInputStream in = new FileInputStream(in_name);
            BufferedInputStream inBuf = new BufferedInputStream(in);
	    ObjectInputStream s = new ObjectInputStream(inBuf);
            Lexicon L = (Lexicon) s.readObject();
            s.close();
            inBuf.close();
            in.close();
            set(L);
            
        } 
        catch (IOException e) { return false;}
        catch (ClassNotFoundException e) { return false; }
        
	// The transient table is rebuilt from the deserialized XML strings.
	PosInflTable = new FeatureStructure[PosInflStrings.length];
        FSXMLHandler fsxmlhandler = new FSXMLHandler();
        for (int i = 0; i < PosInflStrings.length; i++) 
        {
            PosInflTable[i] = (FeatureStructure) fsxmlhandler.parseFSFromString(PosInflStrings[i], grammar);
        }
        if(grammar == null)
	    logger.warn("EMPTY GRAMMAR");
	logger.info("End Reading Lexicon");
        return true;
    }
    
    
    
    
        /** This method constructs a new lexicon object from a file containing 
         * another Lexicon (serialization). 
         * 
         * @param LexiconFile Path to the file to be read from. 
         * @param Grammar The grammar which is used for the lexicon.
         * @return The constructed Lexicon object.
    */
    public static Lexicon readLexicon(String LexiconFile, ShUG Grammar) {
        logger.info("Start Reading Lexicon(Deserialization) from file: " + LexiconFile);
        
        File in_name = new File(LexiconFile);
        Lexicon L;
        try {
            FileInputStream in = new FileInputStream(in_name);
            BufferedInputStream inBuf = new BufferedInputStream(in);
	    ObjectInputStream s = new ObjectInputStream(inBuf);
            L = (Lexicon) s.readObject();
            s.close();
            inBuf.close();
            in.close();
        } 
        catch (IOException e) { return null;}
        catch (ClassNotFoundException e) { return null; }
        
        // A deserialized Lexicon has a null grammar and zeroed codes because those fields are
        // transient. They are restored here.
        L.grammar = Grammar;
        L.POSCode = L.grammar.getNumberFromFeature(POS_DEF);
        L.STEMCode = L.grammar.getNumberFromFeature(STEM_DEF);
        L.SEGMENTATIONCode = L.grammar.getNumberFromFeature(SEGMENTATION_DEF);
        L.SURFACECode = L.grammar.getNumberFromFeature(SURFACE_DEF);
        L.INFLCode = L.grammar.getNumberFromFeature(INFL_DEF);
        
        L.PosInflTable = new FeatureStructure[L.PosInflStrings.length];
        FSXMLHandler fsxmlhandler = new FSXMLHandler();
        for (int i = 0; i < L.PosInflStrings.length; i++) 
            L.PosInflTable[i] = (FeatureStructure) fsxmlhandler.parseFSFromString(L.PosInflStrings[i], Grammar);
        if(L.grammar == null)
	    logger.warn("EMPTY GRAMMAR");
	logger.info("End Reading Lexicon");
        return L;
    }
   
        /** This method reads a lexicon from a file.
         * 
         * @param LexiconFile Path to the file to be read from.
         * @param GrammarFile Path to the Tfs XML grammar.
         * @return Boolean value true, if reading the lexicon was successful, false otherwise.
    */
    public boolean read(String LexiconFile, String GrammarFile) {
        logger.info("Start Reading Lexicon(Deserialization) from file: " + LexiconFile);
       
        this.grammar = new ShUG(GrammarFile);
        
        POSCode = grammar.getNumberFromFeature(POS_DEF);
        STEMCode = grammar.getNumberFromFeature(STEM_DEF);
        SEGMENTATIONCode = grammar.getNumberFromFeature(SEGMENTATION_DEF);
        SURFACECode = grammar.getNumberFromFeature(SURFACE_DEF);
        INFLCode = grammar.getNumberFromFeature(INFL_DEF);
        File in_name = new File(LexiconFile);
        
        try {
            FileInputStream in = new FileInputStream(in_name);
            BufferedInputStream inBuf = new BufferedInputStream(in);
	    ObjectInputStream s = new ObjectInputStream(inBuf);
            Lexicon L = (Lexicon) s.readObject();
            s.close();
            inBuf.close();
            in.close();
            set(L);
            
        } 
        catch (IOException e) { return false;}
        catch (ClassNotFoundException e) { return false; }
        
	PosInflTable = new FeatureStructure[PosInflStrings.length];
        FSXMLHandler fsxmlhandler = new FSXMLHandler();
        for (int i = 0; i < PosInflStrings.length; i++) 
        {
            PosInflTable[i] = (FeatureStructure) fsxmlhandler.parseFSFromString(PosInflStrings[i], grammar);
        }
        if(grammar == null)
	    logger.warn("EMPTY GRAMMAR");
	logger.info("End Reading Lexicon");
        return true;
    }
    
    
    
    
        /** This method constructs a new lexicon object from a file containing 
         * another Lexicon (serialization). 
         * 
         * @param LexiconFile Path to the file to be read from. 
         * @param GrammarFile Path to the grammar which is used for the lexicon.
         * @return The constructed Lexicon object.
    */
    public static Lexicon readLexicon(String LexiconFile, String GrammarFile) {
        logger.info("Start Reading Lexicon(Deserialization) from file: " + LexiconFile);
        
        File in_name = new File(LexiconFile);
        Lexicon L;
        try {
            FileInputStream in = new FileInputStream(in_name);
            BufferedInputStream inBuf = new BufferedInputStream(in);
	    ObjectInputStream s = new ObjectInputStream(inBuf);
            L = (Lexicon) s.readObject();
            s.close();
            inBuf.close();
            in.close();
        } 
        catch (IOException e) { return null; }
        catch (ClassNotFoundException e) { return null; }
        
        L.grammar = new ShUG(GrammarFile);
        L.POSCode = L.grammar.getNumberFromFeature(POS_DEF);
        L.STEMCode = L.grammar.getNumberFromFeature(STEM_DEF);
        L.SURFACECode = L.grammar.getNumberFromFeature(SURFACE_DEF);
        L.SEGMENTATIONCode = L.grammar.getNumberFromFeature(SEGMENTATION_DEF);
        L.INFLCode = L.grammar.getNumberFromFeature(INFL_DEF);
        
        L.PosInflTable = new FeatureStructure[L.PosInflStrings.length];
        FSXMLHandler fsxmlhandler = new FSXMLHandler();
        for (int i = 0; i < L.PosInflStrings.length; i++) 
            L.PosInflTable[i] = (FeatureStructure) fsxmlhandler.parseFSFromString(L.PosInflStrings[i], L.grammar);
        if(L.grammar == null)
	    logger.warn("EMPTY GRAMMAR");
	logger.info("End Reading Lexicon");
        return L;
    }
   
        /** This method retrieves the specified language of the lexicon.
         * 
         * @return The language of the lexicon
    */
    public String getLanguage() {
        return this.Language;  
    }
    
    
        /** This method checks whether the attributes and and their corresponding
     * values are consistent with the defined grammar.
         * @param grammar The grammar to check the consistency against.
         * @return The vector of all errors returned as ArrayList array.
    */

    public ArrayList CheckConsistency(ShUG grammar) {
        ArrayList Errors = new ArrayList();
        // Rules checked: the type "morph" must exist and must accept POS, STEM, SURFACE and INFL.
        // SEGMENTATION is required only when segmentation output is on.
        if(!grammar.isTypeName(MORPH_DEF)) 
            Errors.add(new String("Error in type hierarchy: The type '" + MORPH_DEF 
                    + "' is missing"));
        if(grammar.featureIsAppropriate(MORPH_DEF,POS_DEF) != 1) 
            Errors.add(new String("Error in type hierarchy: The attribute '" + POS_DEF 
                    + "' is not defined for the type '" + MORPH_DEF + "'"));
        if(grammar.featureIsAppropriate(MORPH_DEF,STEM_DEF) != 1) 
           Errors.add(new String("Error in type hierarchy: The attribute '" + STEM_DEF 
                  + "' is not defined for the type '" + MORPH_DEF + "'"));
        if(grammar.featureIsAppropriate(MORPH_DEF,SURFACE_DEF) != 1) 
            Errors.add(new String("Error in type hierarchy: The attribute '" + SURFACE_DEF 
                + "' is not defined for the type '" + MORPH_DEF + "'"));
        if(grammar.featureIsAppropriate(MORPH_DEF,INFL_DEF) != 1) 
            Errors.add(new String("Error in type hierarchy: The attribute '" + INFL_DEF 
                       + "' is not defined for the type '" + MORPH_DEF + "'"));
        if(OutputSegmentation)
            if(grammar.featureIsAppropriate(MORPH_DEF,SEGMENTATION_DEF) != 1) 
                Errors.add(new String("Error in type hierarchy: The attribute '"
                       +  SEGMENTATION_DEF + "' is not defined for the type '" + MORPH_DEF + "'"));
	          
        ArrayList Errors2 = checkConsistencyDeeper(grammar);
        int size = Errors2.size();
        for (int i = 0; i < size; i++)
           Errors.add((String) Errors2.get(i));
        if(Errors.size() > 0)
            Errors.add(new String("In order to run the system properly You must modify the type hierarchy appropriately !"));
        return Errors;
    }

    
        /**
     * The recursive method, which can extract and check the types.
     */
    private void extractTypes(FeatureStructure F, HashSet Res, ShUG grammar){
      
	// A type missing from the hierarchy is reported. Its children are still walked, but their
	// attributes cannot be checked without a prototype.
	int type = F.getType();
        FeatureStructure Prototype = null;
	if(!grammar.isKnownType(type))
	    Res.add("Error in lexical entry: The type '" + F.getTypeName() 
                               + "' is not defined in the type hierarchy");
        else
           Prototype = grammar.getPi(F.getTypeName());    
	ArrayList Features = F.getFeatureValueList();
	int FeaturesSize = Features.size();
	for(int j = 0; j < FeaturesSize; j++){
	    FeatureValuePair FP = (FeatureValuePair) Features.get(j);
	    FeatureStructure FT = (FeatureStructure) FP.getValue();
	    short Feature = FP.getFeature();
	    extractTypes(FT,Res, grammar);
            if(Prototype != null) {
               FeatureStructure Value= Prototype.getFeatureValue(Feature);
               if(Value == null)
                  Res.add("Error in lexical entry: The attribute '" + grammar.getFeatureFromNumber(Feature) 
                      + "' is not defined for the type " + F.getTypeName()
                              + " in the type hierarchy");
               else {
                  int typeDef = Value.getType();
	          int typeLex = FT.getType();
		  // A value passes if its type and the declared type are related in either direction. Only
		  // unrelated types are reported.
		  if((!grammar.subsumesType(typeDef,typeLex)) && (!grammar.subsumesType(typeLex,typeDef)))
	              Res.add("Error in lexical entry: '" + FT.getTypeName() + 
	             "' is not an appropriate value for the attribute '" 
	                   + grammar.getFeatureFromNumber(Feature) + "' for the type '" 
                             + F.getTypeName() + "'");
                 }
            }
        }
    }

    
        /**
     * The method checks the lexical entries in all odds.
     */
    public ArrayList checkConsistencyDeeper(ShUG grammar){
      
	ArrayList Result = new ArrayList();
	// The set removes duplicate messages that come from the same bad type in many table entries.
	HashSet Res = new HashSet();
	int size = PosInflTable.length;
	for(int i=0;i<size;i++){
	    extractTypes(PosInflTable[i],Res,grammar);
        }

	Iterator I = Res.iterator();
	while(I.hasNext()){
	    String S = (String) I.next();
	    Result.add(S);
	}
	return Result;
    }
    
         /** This method adds the morphological readings of a given word 
        * (looked up in lower case) to the given list, if it is in the lexicon.
        * @param word The word to look for in the lexicon.
        * @param alList The ArrayList receiving the SproutFeatureStructure objects.
        * @param hsAllowedPos List of POS possible in the given context of the word, 
        * or null to allow all.
        * @return True if the word was found in the lexicon, false otherwise.
   */          
   public boolean search(String word, ArrayList alList, HashSet hsAllowedPos){
        boolean status = false;
        // The lookup key is lowercased, but the original case of the word is kept as SURFACE in
        // the results.
        int [] S =  MainTrie.getObject(word.toLowerCase());
	if(S != null)
        {
            status = retrieve(S, word, alList, hsAllowedPos);
	    
	}
	return status;
    }

    private boolean retrieve(int [] MTObject, String word, ArrayList alList, HashSet hsAllowedPos)
    {       

	if(MTObject != null)
        {
            FeatureStructure surface = new FeatureStructure(QUOTE + word + QUOTE, grammar);
            for (int i = 0; i < MTObject.length; i++) 
            {
	      int StemCode = getStemCode(MTObject[i]);
              short MorphologyIndex = getMorphologyCode(MTObject[i]);
	      
              int LastInSequence = LengthOfPosInflSequence[MorphologyIndex] + StartOfPosInflSequence[MorphologyIndex];
              for (int j = StartOfPosInflSequence[MorphologyIndex]; j < LastInSequence; j++) 
              {
                  int MorphCode = (int) PosInflSequences[j];
                
                  // A wrapper is built over the shared table entry, not a copyFS as in the other
                  // retrieve. Whether adding features below changes the table depends on the
                  // SproutFeatureStructure constructor.
                  SproutFeatureStructure NextEntry = new SproutFeatureStructure(PosInflTable[MorphCode]);
                  if(hsAllowedPos!=null)
                  {
                      // Readings whose POS type name is not in the allowed set are skipped. A null
                      // set allows every reading.
                      if(!hsAllowedPos.contains(NextEntry.getPathValue(POS_DEF).getTypeName()))
                          continue;
                  }
                  
                  FeatureStructure stem = new FeatureStructure("\"" + Stems[StemCode] + "\"", grammar);
                  NextEntry.addFeatureValuePair(new FeatureValuePair(SURFACECode,surface));
                  NextEntry.addFeatureValuePair(new FeatureValuePair(STEMCode,stem));
                  if(OutputSegmentation) {
                        // SEGMENTATION is filled with an empty quoted string rather than a real
                        // segmentation.
                        FeatureStructure segmentation = new FeatureStructure(DOUBLE_QUOTE, grammar);
                        NextEntry.addFeatureValuePair(SEGMENTATIONCode, segmentation);
                  }
                  alList.add(NextEntry);
              } 
	    }
            // This returns true whenever the word is in the trie, even if every reading was
            // filtered out by POS.
            return true;
    	}	
	return false; 
    }
}
