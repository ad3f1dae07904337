/*
 * Builds a token iterator over an input file using a tokenizer configured from a properties file.
 * Both RunTok overloads take the same path. They load the properties and copy seven required keys
 * into a TConfiguration. They read the whole input file into memory, run the Tokenizer into a
 * ComplexTokenWriter, and wrap its results in a TokenIterator. That iterator gets a TextHandler
 * loaded from the same file and is then handed back to the tokenizer. The overloads differ only in
 * whether an explicit character encoding reaches the AsciiStreamReader. A configuration problem
 * ends the process, while any later exception is logged and yields null.
 */
package de.dfki.lt.sprout.runtime.gazetteer;

import de.dfki.lt.sprout.runtime.tokenizer.AsciiStreamReader;
import de.dfki.lt.sprout.runtime.tokenizer.ComplexTokenWriter;
import de.dfki.lt.sprout.runtime.tokenizer.TextHandler;
import de.dfki.lt.sprout.runtime.tokenizer.TokenIterator;
import de.dfki.lt.sprout.runtime.tokenizer.Tokenizer;
import de.dfki.lt.tools.TConfiguration;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 
 * Helper class for including the actual tokenizer implementing the access to all the parameters
 * 
 */



public class RunTokenizer {
  
  /**
   * Shared by both RunTok overloads and by message for error output.
   */
  private static Logger logger = Logger.getLogger(RunTokenizer.class);
  
  
  /** logs an error message and stops the program */
  public static void message(String Text) {
    logger.error(Text);
    // System.exit does not return, so when a property is missing the setProperty call after its
    // null check is never reached; the exit status is 0 in every case.
    System.exit(0);
  } // message(String Text) {
  
  
  /**
   * 
   * Tokenizes the given input file 
   * 
   * @param InputFile  the input file, it is assumed that the document starts 
   *               with the first character of the file
   * @param CharEncoding  the character encoding
   * @param ConfigFile the configuration file name
   * 
   */
  
  public static TokenIterator RunTok(String InputFile, String CharEncoding, String ConfigFile ) {
	  
    // Stays null unless the whole second try block completes, so callers receive null rather than
    // an exception when tokenizing fails.
    TokenIterator pTI = null;
    
    //  the token (character) reader
    AsciiStreamReader pASR;
	  
	  
    //  the token writer
    ComplexTokenWriter pComplexTokenWriter = new ComplexTokenWriter();
    
    Properties TokenizerProperties = new Properties();
    
    //  the tokenizer
    Tokenizer pTokenizer;
    
    // the tokenizer configuration
    TConfiguration pTokenizerConf;
    // An unreadable or missing configuration file ends the process through message instead of
    // continuing with empty properties.
    try {
      // initialize the project properties 
      FileInputStream FIS = new FileInputStream(ConfigFile);  
      TokenizerProperties.load(FIS);
      FIS.close();
    } catch (IOException e) {
      message("IO ERROR while reading " + ConfigFile);
    }    
    
    // Each of the seven keys is checked for presence before it is copied, so the Tokenizer
    // constructor only ever sees a configuration with every key set.
    pTokenizerConf = new TConfiguration("tokenizer configuration");
    if (TokenizerProperties.getProperty("MainTokenClassesFSM") == null) {
      message("MainTokenClassesFSM property missing");
    }
    pTokenizerConf.setProperty("MainTokenClassesFSM", TokenizerProperties.getProperty("MainTokenClassesFSM"));
    if (TokenizerProperties.getProperty("SeparatorClassesFSM") == null) {
      message("SeparatorClassesFSM property missing");
    }
    pTokenizerConf.setProperty("SeparatorClassesFSM", TokenizerProperties.getProperty("SeparatorClassesFSM"));
    if (TokenizerProperties.getProperty("WSClassesFSM") == null) {
      message("WSClassesFSM property missing");
    }
    pTokenizerConf.setProperty("WSClassesFSM", TokenizerProperties.getProperty("WSClassesFSM"));
    if (TokenizerProperties.getProperty("SubClassesFSM") == null) {
      message("SubClassesFSM property missing");
    }
    pTokenizerConf.setProperty("SubClassesFSM", TokenizerProperties.getProperty("SubClassesFSM"));
    if (TokenizerProperties.getProperty("ScheduleFile") == null) {
      message("ScheduleFile property missing");
    }
    pTokenizerConf.setProperty("ScheduleFile", TokenizerProperties.getProperty("ScheduleFile"));
    if (TokenizerProperties.getProperty("MainClassNameList") == null) {
      message("MainClassNameList property missing");
    }
    pTokenizerConf.setProperty("MainClassNameList", TokenizerProperties.getProperty("MainClassNameList"));
    if (TokenizerProperties.getProperty("SubClassNameList") == null) {
      message("SubClassNameList property missing");
    }
    pTokenizerConf.setProperty("SubClassNameList", TokenizerProperties.getProperty("SubClassNameList"));
      
    // From here on any Exception, including a missing input file or a tokenizer failure, is caught
    // and logged, and the method returns null.
    try {
      pTokenizer = new Tokenizer(pTokenizerConf);
      
      //Load the Text File
      FileInputStream pFIS = new FileInputStream(InputFile);
      
      // The whole file is buffered at once; the buffer size comes from available() on the freshly
      // opened stream, and the same call bounds the single read.
      byte[] byA = new byte[pFIS.available()];
      pFIS.read(byA, 0, pFIS.available());
      pFIS.close();

      // The tokenizer reads from this in-memory copy, so the file is already closed while
      // tokenizing runs.
      ByteArrayInputStream pBAIS = new ByteArrayInputStream(byA);
      
      // CharEncoding decides how the bytes are decoded into characters; the two-argument overload
      // leaves this to the reader's own default.
      pASR = new AsciiStreamReader(pBAIS,CharEncoding);
      

      
      // The writer is linked to the tokenizer before tokenize runs; tokenize pushes its output
      // into the writer, and getResults then returns the collected list.
      pComplexTokenWriter.setTokenizer(pTokenizer);
      pTokenizer.tokenize(pASR, pComplexTokenWriter);  
      
      // get the result vector
      ArrayList vOutput = pComplexTokenWriter.getResults();
      
      // The text is loaded again from the file path, separately from the bytes decoded above, so
      // the iterator can reach the source text through this handler.
      TextHandler pTextHandler = new TextHandler();
      pTextHandler.loadText(InputFile);

      pTI = new TokenIterator(vOutput);
      pTI.setTextHandler(pTextHandler);
      // The tokenizer is given the finished iterator over its own results, so the two refer to
      // each other after this call.
      pTokenizer.setTokenIterator(pTI);

    } catch (Exception e) {
    	logger.error("Error while tokenizing " + InputFile, e);
    }
    return pTI;  
    
  }
  /**
   * Same steps as the overload above, except that no character encoding is passed to the stream
   * reader.
   */
  public static TokenIterator RunTok(String InputFile, String ConfigFile ) {
	  
    TokenIterator pTI = null;
    
    //  the token (character) reader
    AsciiStreamReader pASR;
	  
	  
    //  the token writer
    ComplexTokenWriter pComplexTokenWriter = new ComplexTokenWriter();
    
    Properties TokenizerProperties = new Properties();
    
    //  the tokenizer
    Tokenizer pTokenizer;
    
    // the tokenizer configuration
    TConfiguration pTokenizerConf;
    try {
      // initialize the project properties 
      FileInputStream FIS = new FileInputStream(ConfigFile);  
      TokenizerProperties.load(FIS);
      FIS.close();
    } catch (IOException e) {
      message("IO ERROR while reading " + ConfigFile);
    }    
    
    pTokenizerConf = new TConfiguration("tokenizer configuration");
    if (TokenizerProperties.getProperty("MainTokenClassesFSM") == null) {
      message("MainTokenClassesFSM property missing");
    }
    pTokenizerConf.setProperty("MainTokenClassesFSM", TokenizerProperties.getProperty("MainTokenClassesFSM"));
    if (TokenizerProperties.getProperty("SeparatorClassesFSM") == null) {
      message("SeparatorClassesFSM property missing");
    }
    pTokenizerConf.setProperty("SeparatorClassesFSM", TokenizerProperties.getProperty("SeparatorClassesFSM"));
    if (TokenizerProperties.getProperty("WSClassesFSM") == null) {
      message("WSClassesFSM property missing");
    }
    pTokenizerConf.setProperty("WSClassesFSM", TokenizerProperties.getProperty("WSClassesFSM"));
    if (TokenizerProperties.getProperty("SubClassesFSM") == null) {
      message("SubClassesFSM property missing");
    }
    pTokenizerConf.setProperty("SubClassesFSM", TokenizerProperties.getProperty("SubClassesFSM"));
    if (TokenizerProperties.getProperty("ScheduleFile") == null) {
      message("ScheduleFile property missing");
    }
    pTokenizerConf.setProperty("ScheduleFile", TokenizerProperties.getProperty("ScheduleFile"));
    if (TokenizerProperties.getProperty("MainClassNameList") == null) {
      message("MainClassNameList property missing");
    }
    pTokenizerConf.setProperty("MainClassNameList", TokenizerProperties.getProperty("MainClassNameList"));
    if (TokenizerProperties.getProperty("SubClassNameList") == null) {
      message("SubClassNameList property missing");
    }
    pTokenizerConf.setProperty("SubClassNameList", TokenizerProperties.getProperty("SubClassNameList"));
      
    try {
      pTokenizer = new Tokenizer(pTokenizerConf);
      
      //Load the Text File
      FileInputStream pFIS = new FileInputStream(InputFile);
      
      byte[] byA = new byte[pFIS.available()];
      pFIS.read(byA, 0, pFIS.available());
      pFIS.close();

      ByteArrayInputStream pBAIS = new ByteArrayInputStream(byA);
      
      // No encoding argument here, so decoding depends on the AsciiStreamReader one-argument
      // constructor.
      pASR = new AsciiStreamReader(pBAIS);
      

      
      pComplexTokenWriter.setTokenizer(pTokenizer);
      pTokenizer.tokenize(pASR, pComplexTokenWriter);  
      
      // get the result vector
      ArrayList vOutput = pComplexTokenWriter.getResults();
      
      TextHandler pTextHandler = new TextHandler();
      pTextHandler.loadText(InputFile);

      pTI = new TokenIterator(vOutput);
      pTI.setTextHandler(pTextHandler);
      pTokenizer.setTokenIterator(pTI);

    } catch (Exception e) {
    	logger.error("Error while tokenizing " + InputFile, e);
    }
    return pTI;    
  }
}
