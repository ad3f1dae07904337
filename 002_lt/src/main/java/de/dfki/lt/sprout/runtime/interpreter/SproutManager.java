/*
 * Process-wide singleton built by a static initialiser. It reads a list file named by the
 * SPROUT_MANAGER system property and turns each non-empty line into a config path, prefixed with
 * SPROUT_CONFIGURATION_ROOT when that property is set. It then initialises one SproutInterpreter
 * per path. Each static synchronized Apply method sets the input on the interpreter chosen by
 * index, runs it and returns its result list. Every setup failure ends the process through
 * Terminate. Calls through the Apply methods are serialised on the class lock.
 */
package de.dfki.lt.sprout.runtime.interpreter;

import de.dfki.lt.tfs.FeatureStructure;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;

public class SproutManager {

    private static Logger logger = Logger
	    .getLogger(SproutManager.class);

    private static SproutManager SPM;
    /**
     * Becomes true only as the constructor's last step; initialize() polls it.
     */
    private static boolean SproutInitialized = false;
    private static SproutInterpreter[] SproutSystem;
    private static String[] SproutSystemConfigFile;

    static {
	SPM = new SproutManager();
    }

    private String getFileSeparator() {
	return System.getProperty("file.separator");
    }

    private SproutManager() {

	logger.info("Start Initialization of Sprout Manager singleton");

	String ConfigRoot = null;
	String ConfigPath = null;

	try {
	    // Reads a JVM system property (set with -D), not an environment variable. An absent key
	    // yields null, which is handled below.
	    ConfigPath = System.getProperty("SPROUT_MANAGER");
	} catch (SecurityException E) {
	    Terminate("Cannot access the specified system property: SPROUT_MANAGER");
	} catch (NullPointerException E) {
	    Terminate("");
	} catch (IllegalArgumentException E) {
	    Terminate("");
	}

	if (ConfigPath == null) {
	    Terminate("The system variable SPROUT_MANAGER is not defined");
	}

	try {
	    ConfigRoot = System.getProperty("SPROUT_CONFIGURATION_ROOT");
	} catch (SecurityException E) {
	    logger.info("Could not access the system property: "
		    + "SPROUT_CONFIGURATION_ROOT");
	} catch (NullPointerException E) {
	    // Without a root, config paths are used exactly as written in the list file.
	    ConfigRoot = null;
	} catch (IllegalArgumentException E) {
	    ConfigRoot = null;
	}

	ArrayList ConfigFiles = new ArrayList();

	try {

	    BufferedReader in = new BufferedReader(
		    new InputStreamReader(new FileInputStream(ConfigPath)));

	    String Line;
	    String fileSeparator = getFileSeparator();
	    char fileSeparatorChar = fileSeparator.charAt(0);

	    while ((Line = in.readLine()) != null) {

		Line = Line.trim();

		if (Line.length() == 0)
		    continue;

		// Example with separator '/': root "/etc/sprout" and line "conf/a.cfg" take the else
		// branch and give "/etc/sprout/conf/a.cfg".
		if (ConfigRoot != null) {

		    int len = ConfigRoot.length();

		    // When a root is set, the root must be non-empty, because charAt otherwise throws.
		    // Empty lines were already skipped above.
		    char lastInRoot = ConfigRoot.charAt(len - 1);
		    char firstInPath = Line.charAt(0);

		    if (lastInRoot == fileSeparatorChar
			    && firstInPath == fileSeparatorChar)
			Line = ConfigRoot + Line;
		    else
			Line = ConfigRoot + fileSeparator + Line;
		}
		// Each non-empty line yields one interpreter, in file order. The sproutID passed to the Apply
		// methods indexes this order.
		ConfigFiles.add(Line);
	    }
	    in.close();
	} catch (FileNotFoundException e) {
	    Terminate("File Not Found:" + ConfigPath);
	} catch (IOException e) {
	    Terminate("IO Exception while processing file: " + ConfigPath);
	}

	// A list file that is empty or holds only blank lines is fatal.
	if (ConfigFiles.size() == 0)
	    Terminate("The Sprout manager configuration file: " + ConfigPath
		    + " is empty.");

	int SproutSize = ConfigFiles.size();

	SproutSystem = new SproutInterpreter[SproutSize];
	SproutSystemConfigFile = new String[SproutSize];

	// Initialisation is sequential and any failure exits the process, so a constructed manager
	// holds only instances whose initialize returned true.
	for (int i = 0; i < SproutSystem.length; i++) {
	    SproutSystem[i] = new SproutInterpreter();
	    boolean status = SproutSystem[i]
		    .initialize((String) ConfigFiles.get(i));

	    if (!status)
		Terminate("Could not initialize SProUT instance from file: "
			+ (String) ConfigFiles.get(i) + " properly");

	    SproutSystemConfigFile[i] = (String) ConfigFiles.get(i);
	}

	logger.info("End of Initialization of Sprout singleton");
	SproutInitialized = true;
    }

    public int getNumSproutInstances() {
	return SproutSystem.length;
    }

    /**
     * An out-of-range index yields null rather than an exception; the config-file lookup below
     * follows the same rule.
     */
    public SproutInterpreter getSproutInterpreter(int i) {

	if (i >= 0 && i < SproutSystem.length)
	    return SproutSystem[i];
	else
	    return null;
    }

    public String getSproutInterpreterConfigurationFile(int i) {
	if (i >= 0 && i < SproutSystem.length)
	    return SproutSystemConfigFile[i];
	else
	    return null;
    }

    /**
     * Logs the message at error level and ends the JVM through System.exit, so the constructor
     * code after a Terminate call is never reached on failure.
     */
    private void Terminate(String Message) {
	logger.error(Message);
	System.exit(0);
    }

    public synchronized static SproutManager getSproutManager() {
	return SPM;
    }

    /**
     * Returns null for a null structure; otherwise it collects the XML written by xmlFS into a
     * fresh buffer.
     */
    public synchronized static StringBuffer convertToXML(FeatureStructure F) {

	if (F == null)
	    return null;
	StringBuffer NextInterpretation = new StringBuffer();
	F.xmlFS(NextInterpretation);
	return NextInterpretation;
    }

    private static void initialize() {

	// Polls every 500 ms and swallows interrupts. The class initialiser completes the constructor
	// before another thread can enter a static method, so the flag is already true by then.
	while (!SproutInitialized) {

	    try {
		Thread.sleep(500);
	    } catch (InterruptedException E) {
	    }
	}
    }

    public synchronized static ArrayList ApplySproutToInputArray(
	    ArrayList input, int sproutID) {

	ArrayList Result = null;
	initialize();

	// An invalid sproutID returns null without touching any interpreter. Setting input and running
	// happen under the class lock, so a concurrent call cannot swap the input between the two
	// steps.
	if (sproutID >= 0 && sproutID < SproutSystem.length) {
	    SproutSystem[sproutID].setNewInputArray(input);
	    Result = SproutSystem[sproutID].RunInterpreter();
	    return Result;
	}

	return null;
    }

    public synchronized static ArrayList ApplySproutToInputSource(
	    InputSource input, int sproutID) {

	ArrayList Result = null;
	initialize();

	if (sproutID >= 0 && sproutID < SproutSystem.length) {
	    SproutSystem[sproutID].setNewInputSource(input);
	    Result = SproutSystem[sproutID].RunInterpreter();
	    return Result;
	}

	return null;
    }

    public synchronized static ArrayList ApplySproutToInputText(String input,
	    int sproutID) {

	ArrayList Result = null;
	initialize();

	if (sproutID >= 0 && sproutID < SproutSystem.length) {
	    // A false return from the input setter ends the call with null before the interpreter
	    // runs; the XML variant below does the same.
	    if (!SproutSystem[sproutID].setNewInputText(input))
		return null;
	    Result = SproutSystem[sproutID].RunInterpreter();
	    return Result;
	}

	return null;
    }

    public synchronized static ArrayList ApplySproutToInputTextFromString(
	    String input, int sproutID) {

	ArrayList Result = null;
	initialize();

	if (sproutID >= 0 && sproutID < SproutSystem.length) {
	    // No status from this setter is checked, so for a valid ID the interpreter always runs.
	    SproutSystem[sproutID].setNewInputTextfromString(input);
	    Result = SproutSystem[sproutID].RunInterpreter();
	    return Result;
	}

	return null;
    }

    public synchronized static ArrayList ApplySproutToXMLInputText(
	    String input, int sproutID) {

	ArrayList Result = null;
	initialize();

	if (sproutID >= 0 && sproutID < SproutSystem.length) {
	    if (!SproutSystem[sproutID].setNewXMLInputText(input))
		return null;
	    Result = SproutSystem[sproutID].RunInterpreter();
	    return Result;
	}

	return null;
    }

    public synchronized static ArrayList ApplySproutToXMLInputFromString(
	    String input, int sproutID) {

	ArrayList Result = null;
	initialize();

	if (sproutID >= 0 && sproutID < SproutSystem.length) {
	    SproutSystem[sproutID].setNewXMLInputTextfromString(input);
	    Result = SproutSystem[sproutID].RunInterpreter();
	    return Result;
	}

	return null;
    }
}
