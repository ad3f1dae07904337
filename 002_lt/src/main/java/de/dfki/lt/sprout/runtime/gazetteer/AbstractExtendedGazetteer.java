package de.dfki.lt.sprout.runtime.gazetteer;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Extended gazetteer, which uses trie to find input strings in 
 * a gazetteer list. Here the Gazetteer is able to store not 
 * only the gazetteer entry itself but also attributes of the
 * entry, which can be returned in order to be further processed 
 * by other systems.
 */
public abstract class AbstractExtendedGazetteer
{
  /**
   * Shared by all subclasses; their messages appear under this abstract class's name.
   */
  protected static Logger logger = Logger.getLogger(AbstractExtendedGazetteer.class);
  
  /** 
  * compiles a gazetteer file (with attributes) into the binary format. 
  * Stores the compiled gazetteer in the memory.
  * 
  **/
  public abstract boolean compileAndSave(String AttributeFile, String DataFileName,
                                         String CharSet, char DataFileSeparator,
                                         boolean UseCaseSensitiveGazetteer, char AttributeValueSeparator,
                                         boolean FirstLineIsReserved,
                                         String BinaryFileName);
  

  
  /** 
  * compiles a gazetteer file (with attributes) into the binary format. 
  * Stores the compiled gazetteer in the memory.
  * 
  **/
  public abstract boolean compileAndSave(String AttributeFile, String DataFileName,
                                         String CharSet, char DataFileSeparator,
                                         boolean UseCaseSensitiveGazetteer, char AttributeValueSeparator,
                                         boolean FirstLineIsReserved,
                                         String BinaryFileName, int MemoryBlockSize);
  

  /** 
  * compiles a gazetteer file (with attributes) into the binary format. 
  * Stores the compiled gazetteer in the memory.
  * 
  **/
  public abstract boolean compile(String AttributeFile, String DataFileName,
                                  String CharSet, char DataFileSeparator,
                                  boolean UseCaseSensitiveGazetteer, char AttributeValueSeparator,
                                  boolean FirstLineIsReserved);
  


  /** 
  * compiles a gazetteer file (with attributes) into the binary format. 
  * Stores the compiled gazetteer in the memory.
  * 
  **/
  public abstract boolean compile(String AttributeFile, String DataFileName,
                                  String CharSet, char DataFileSeparator,
                                  boolean UseCaseSensitiveGazetteer, char AttributeValueSeparator,
                                  boolean FirstLineIsReserved, int MemoryBlockSize);
  

  /**
  * Configures the Logger when applicatoin is running. Returns true on success, false otherwise.
  * If the reading of a configuration file fails or the file is not found, then DefaultLogger
  * with INFO level is used and printout is leaded to the stdout.
  * 
  **/
  public boolean configureLogger(String LoggerPropertyFile)
  {
    // On any exception the console fallback below is installed and false is returned.
    try
    {
      PropertyConfigurator.configure(LoggerPropertyFile);
      return true;
    }
    catch(Exception E)
    {
      BasicConfigurator.configure();
      logger.info("Could not read the log property file: "+LoggerPropertyFile);
      logger.info("Deafault Logging to standard output active");
      return false;
    }
  }

  /**
  * Sets the very basic level of logging (standard out)
  * 
  **/
  public void setBasicLogger()
  {
    // Each log4j BasicConfigurator call adds another console appender to the root logger, so
    // calling this repeatedly, or after a failed configureLogger, duplicates output.
    BasicConfigurator.configure();
  }
  
  /**
   * @return the charset used to read input data and write the output
   */
  public String getCharset()
  {
    // Null until a subclass sets InputCharSet.
    return InputCharSet;
  }
  
  /**
  * returns start and end token positions
  */
  public void returnTokenPositions()
  {
    // Token positions are the default.
    returnTokenPosition = true;
  }

  /**
  * returns start and end character positions
  */
  public void returnCharacterPositions()
  {
    returnTokenPosition = false;
  }

  /**
  * checks if start and end token positions are returned
  */
  public boolean returnsTokenPositions()
  {
    return returnTokenPosition;
  }
  
  /**
  * Turns case insensitive mode on. If case insensitive mode is on then algorithm ignores  the 
  * "Case Sensitive For All" field in the gazetteer entries
  */
  public void caseInsensitiveModeActive()
  {
    // Only flips the flag; entries already compiled are not changed here.
    caseSensitive = false;
  }

  /**
  * Turns case sensitive mode on.
  */
  public void caseSensitiveModeActive()
  {
    caseSensitive = true;
  }

  /**
  * checks if case sensitive mode is active
  */
  public boolean isCaseSensitive()
  {
    return caseSensitive;
  }

  
  /** Saves the compiled Gazetteer to the specified file. 
  * Returns true on success, false otherwise.
  **/
  public abstract boolean saveToFile(String FileName);
  
  /** Reads the binary file with the compiled gazetteer into memory. 
  * Returns true on success, false otherwise.
  **/
  public abstract boolean readFromFile(String FileName);
  
  /** Writes the compiled gazetteer to a ByteBuffer. 
  * Returns true on success, false otherwise.
  **/
  public abstract boolean writeToByteBuffer(ByteBuffer BinaryInfoByteBuffer);
  
  /** Writes the binary file with the compiled gazetteer to DataOutputStream. 
  * Returns true on success, false otherwise.
  **/
  public abstract boolean writeToStream(DataOutputStream data) throws IOException;

  
  /** Reads the compiled gazetteer from a ByteBuffer into memory. 
  * Returns true on success, false otherwise.
  **/
  public abstract boolean readFromByteBuffer(ByteBuffer gazInfoByteBuffer);

  /**
  * returns the name of the attribute with the specified index.
  * If such attribute doesn't exist returns null
  **/
  public String getAttributeName(int AttrIndex)
  {
    // Bounds come from numberOfAttributes, so it must equal AttributeNames.length; a larger count
    // would throw ArrayIndexOutOfBoundsException.
    if(AttrIndex<0 || AttrIndex>=numberOfAttributes)
      return null;
    
    return AttributeNames[AttrIndex];
  }
  
  /**
  * returns the attribute names 
  **/
  public String[] getAttributeNames()
  {
    // Returns the field itself, not a copy, so changes by the caller alter this gazetteer; null
    // until attributes are set.
    return AttributeNames;
  }

  /**
  * Returns true if the idexth attribute is open-class (it must be interpreted as String)
  **/
  public abstract boolean isOpenClassAttribute(int Index); 

  /**
  * Returns a sorted array of all attribute values for given attribute
  **/
  public abstract ArrayList getValueSet(int Index);
  
  /**
  * returns the number of attributes
  **/
  public int getNumAttributes()
  {
    // Zero until a subclass sets it.
    return numberOfAttributes;
  }
  
  /** Performs text pre-processing and runs the gazetteer on the preprocessed text. 
  * Returns an array with the matches (found entries) from this single line.
  * Here the line is the char[], that contains the document text.
  **/
  public abstract ArrayList findMatchInText(gazToken[] textTokens, char[] text, char specialTokenSeparatorChar);


  /** Performs "cheapheap" search. It doesn't use candidate gazetteer selection mechanisms 
  * like in findMatchInText(...) just runs whole gazetteer on the text. It should be used 
  * for testing of gazetteer only. For real applications use findMatchInText(...) method, 
  * because it uses internally mechanisms that reduce the number of gazetteer runs so this
  * approach is much faster!
  * Returns an array with the matches (found entries) in the whole gazetteer text.
  * Here the text is the char[], that contains the document text.
  **/
  public abstract AbstractExtendedGazetteerInfo[] findString(char[] text);
 
  
  /**
  * Encoding of input
  **/
  protected String InputCharSet = null;

  /**
  * If this field is true then gazetteer returns token positions otherwise
  * it returns character positions.
  **/
  protected boolean returnTokenPosition = true;

  /**
  * Specifies whether use case sensitive algorithm
  **/
  protected boolean caseSensitive = true;
  
  
  /**
  *	number of attributes in the gazetteers
  */
  protected int numberOfAttributes = 0;
  
  /**
  * names of gazetteer attributes. AttributeNames.length = numberOfAttributes
  * Example ## AttributeNames[1] = "organisation"
  */
  protected String[] AttributeNames = null;
    
  /** 
	* Returns an ExtendedGazetteer_Impl_v1 for type "BASIC", null otherwise.
	**/
	public static AbstractExtendedGazetteer getInstance(String type)
	{
		// Exact, case-sensitive match; a null type throws NullPointerException.
		if(type.compareTo("BASIC")==0)
			return new ExtendedGazetteer_Impl_v1();
		else 
			return null;
	}
}
