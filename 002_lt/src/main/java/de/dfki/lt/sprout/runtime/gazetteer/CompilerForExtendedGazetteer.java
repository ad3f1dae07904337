package de.dfki.lt.sprout.runtime.gazetteer;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Class to control the ExtendedGazetteer compilation
 */
public class CompilerForExtendedGazetteer {

  /* the configuration as written in the gazetteer config file */
  private String InputFeaturesFile;
  private String InputDataFile;
  private String CharacterSet;
  private char InputSeparator;
  private char AttributeValueSeparator;
  private boolean caseSensitive; 
  private String OutputFile;

  /* additional program properties */
  private boolean useExternalMemory;
  /**
   * The block size is only passed to the compiler when UseExternalMemory is "true"; it defaults to
   * 20000.
   */
  private int memoryBlockSize;

  /**
   * Prints out a generic message on the program usage
   */
  public static void usage() {
    System.out.println("Usage: CompilerForExtendedGazetteer <CompilerConfigFile>");
    System.out.println("       <CompilerConfigFile> - a path to the configuration file for the compiler");
    System.exit(0);
  }


  /**
   * Prints a message
   * @param Text - the message to display
   */
  public static void message(String Text) {
    System.out.println(Text);
  }


  /**
   * Prints the message and then exits the program.
   */
  public static void messageExit(String Text) {
    System.out.println(Text);
    System.exit(0);
  }


  /**
   * Reads configuration values from the configuration file
   * @param FileName - a path to config file
   * @return true if the function was successful
   *         false as soon as an error occurs.
   */
  public boolean initialize(String FileName) {

    // An unreadable file returns false here; missing or bad keys are reported by the Properties
    // overload.
    Properties GazetteerProperties = new Properties();

    try {
      FileInputStream FIS = new FileInputStream(FileName);
      GazetteerProperties.load(FIS);
      FIS.close();
    } catch(IOException e) {
      System.out.println("IO ERROR while reading "+FileName);
      return false;
    }

    return initialize(GazetteerProperties);

  }


  /**
   * Resets the configuration values to their defaults
   */
  private void init() {

    this.CharacterSet = null;
    this.InputDataFile = null;
    this.InputFeaturesFile = null;
    this.OutputFile = null;

    this.useExternalMemory = false;
    this.memoryBlockSize = 20000;
  }


  /**
   * Prints the error message message for missing configuration parameter
   * @param PropertyName - the name of the missing parameter
   */
  private void PropertyError(String PropertyName) {
    System.out.println("Missing Property: "+PropertyName);
  }


  /**
   * Initializes the configuration from the properties loaded from the file
   * @param CFG - loaded properties
   */
  private boolean initialize(Properties CFG) {

    // Checks stop at the first missing required property, so the fields after it stay at the
    // defaults set by init().
    this.init();
    if (CFG.getProperty("InputFeaturesFile")==null) {
      PropertyError("InputFeaturesFile");
      return false;
    } else {
      this.InputFeaturesFile = CFG.getProperty("InputFeaturesFile");
    }

    if (CFG.getProperty("InputDataFile")==null) {
      PropertyError("InputDataFile");
      return false;
    } else
      this.InputDataFile = CFG.getProperty("InputDataFile");

    if (CFG.getProperty("CharacterSet")==null) {
      PropertyError("CharacterSet");
      return false;
    } else
      this.CharacterSet = CFG.getProperty("CharacterSet");

    String propertyName = "CaseSensitive";
    if (CFG.getProperty(propertyName)==null) {
      PropertyError(propertyName);
      return false;
    } else {
      // The value must be exactly "true" or "false", case-sensitive and untrimmed; anything else
      // fails the configuration.
      this.caseSensitive = false;
      if ("true".equals(CFG.getProperty(propertyName)))
        this.caseSensitive=true;
      else if (! "false".equals(CFG.getProperty(propertyName))) {
        System.out.println("Property: "+propertyName+" - wrong value: "+CFG.getProperty(propertyName));
        return false;
      }
    }

    if (CFG.getProperty("OutputFile")==null) {
      PropertyError("OutputFile");
      return false;
    } else
      this.OutputFile = CFG.getProperty("OutputFile");

    if (CFG.getProperty("InputSeparator")==null) {
      PropertyError("InputSeparator");
      return false;
    } else
      this.InputSeparator = CFG.getProperty("InputSeparator").charAt(0);

    if (CFG.getProperty("AttributeValueSeparator")==null) {
      PropertyError("AttributeValueSeparator");
      return false;
    } else
      this.AttributeValueSeparator = CFG.getProperty("AttributeValueSeparator").charAt(0);

    if (CFG.getProperty("UseExternalMemory")==null)
      useExternalMemory = false;
    else {
      // ExternalMemoryBlock is only read when UseExternalMemory is present. A value that does not
      // parse as an integer ends the program.
      useExternalMemory = CFG.getProperty("UseExternalMemory").trim().compareTo("true")==0;
      if (CFG.getProperty("ExternalMemoryBlock")!=null) {
	Integer memSize=null;
	try {
	  memSize = new Integer(CFG.getProperty("ExternalMemoryBlock").trim());
	} catch (Exception e) {
	  messageExit("Invalid value of parameter: ExternalMemoryBlock");
	}
	memoryBlockSize = memSize.intValue();
      }
    }

    return true;
  }


  /**
   * Class contructor
   */
  public CompilerForExtendedGazetteer() {
    init();
  }


  /**
   * Initiates the gazetteer compilation
   */
  public boolean compile() {

    ExtendedGazetteer_Impl_v1 GAZ = new ExtendedGazetteer_Impl_v1();
    GAZ.setBasicLogger();

    boolean status;
    // Both calls are the same except for the block size, which only the external-memory call
    // takes.
    if ( useExternalMemory )
      status = GAZ.compileAndSave(InputFeaturesFile, InputDataFile,
                                  CharacterSet, InputSeparator,
                                  caseSensitive, AttributeValueSeparator,
				  false, OutputFile, memoryBlockSize);
    else
      status = GAZ.compileAndSave(InputFeaturesFile, InputDataFile,
                                  CharacterSet, InputSeparator,
                                  caseSensitive, AttributeValueSeparator,
				  false, OutputFile);

    return status;
  }


  /**
   * Main entry point
   * @param args - command line arguments
   */
  public static void main(String args[]) {

    // for compiler
    CompilerForExtendedGazetteer CGAZ = new CompilerForExtendedGazetteer();

    //Read arguments
    if (args.length != 1){
     message("Invalid Number of Arguments");
     usage();
    }

    boolean status = CGAZ.initialize(args[0]);
    if (!status)
      messageExit("Configuration file is not valid.");

    // compile the gazetteer data into binary file
    status = CGAZ.compile();
    if (!status)
      messageExit("Compilation error.");

  }


}
