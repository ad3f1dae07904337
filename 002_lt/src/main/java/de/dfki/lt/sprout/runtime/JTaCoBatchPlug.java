/*
 * Connects the SProUT interpreter to JTaCo as its Parser: the constructor builds the plugged batch
 * UI and a JTaCo instance that calls back into parse. parse reads the corpus, runs a
 * SproutInterpreter configured from the static sproutcfgfile, and turns every match into a
 * StringTag. main must set both static config paths before constructing, since the constructor
 * passes jtacocfgfile on and parse reads sproutcfgfile later. Options given to parse are kept in
 * fields across calls.
 */
package de.dfki.lt.sprout.runtime;

import de.dfki.lt.sprout.ide.JTaCoPlugPanel;
import de.dfki.lt.sprout.runtime.interpreter.SproutInterpreter;
import de.unisb.coli.jtaco.JTaCo;
import de.unisb.coli.jtaco.Parser;
import de.unisb.coli.jtaco.SortedTagSet;
import de.unisb.coli.jtaco.bees.FeatureTag;
import de.unisb.coli.jtaco.bees.FlatAliasTaggingComparator;
import de.unisb.coli.jtaco.bees.StatsnListsReporter;
import de.unisb.coli.jtaco.bees.StringTag;
import de.unisb.coli.jtaco.bees.XMLAnnotationParser;
import de.unisb.coli.jtaco.gui.OutputPanel;
import de.unisb.coli.jtaco.gui.PluggedBatchUI;
import de.unisb.coli.jtaco.gui.TagPanel;
import de.unisb.coli.jtaco.gui.XMLAnnotationPanel;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * This programs give Coli some string and gets Back a list of Matches
 */

public class JTaCoBatchPlug implements Parser {
    static Logger log = Logger.getLogger(JTaCoBatchPlug.class); 
    static String sproutcfgfile = null;
    static String jtacocfgfile = null;
        
    JTaCo         jtaco;
    PluggedBatchUI jtacoUI;
    
	JTaCoPlugPanel plugPanel;
    
    
    public final static String COMPONENTS = new String("COMPONENTS");
    public final static String TAGNAMEPATTERN = new String("TAGNAMEPATTERN");

    protected Vector componentsOpt;
    protected String tagNamePattern = null;
        
    public JTaCoBatchPlug(String logFileName) {
    	
    	super();
    	
		// create the panel that is plugged into the batch user interface
    	plugPanel = new JTaCoPlugPanel();
    	
		XMLAnnotationParser xmlParser = new XMLAnnotationParser();	

        jtacoUI = null;
        try {
        	jtacoUI = new PluggedBatchUI(new XMLAnnotationPanel(xmlParser), plugPanel, new TagPanel(), new OutputPanel(), new File(logFileName));
        } catch (Exception ex) {
        	System.err.println("Could not init batch ui: " + ex.getMessage());
        	// On failure jtaco is left unset and no JTaCo is created.
        	return;
        }
    	
    	// create the JTaCo object
    	jtaco = new JTaCo(
    			xmlParser, 
    			this, 
    			new FlatAliasTaggingComparator(), 
    			new StatsnListsReporter(), 
    			jtacoUI, 
    			jtacocfgfile);
    }
    
    public void close() {
    	jtaco.close();
    }
    
    /**
     * A null map, or a missing or empty entry, keeps the earlier value, so options persist across
     * parse calls.
     */
    protected void configureOptions(Map options) {
        if (options == null) {
            return;
        }
        
        Vector tmpVector = (Vector) options.get(COMPONENTS);
        if (tmpVector != null) {
            componentsOpt = tmpVector;
        }
        
        String tmpString = (String) options.get(TAGNAMEPATTERN);
        if (tmpString != null && !tmpString.equals("")) {
            tagNamePattern = tmpString;
        }
    }

    /**
     * Only COMPONENTS is required; a missing tag name pattern makes asTag fall back to rule names.
     */
    protected void checkNeededOptions() throws IllegalArgumentException {
        if (componentsOpt == null) {
            throw new IllegalArgumentException("Sprout COMPONENTS setting for JTaCoPlug parse.");
        }
    }

  
    public SortedTagSet parse(Reader corpus, Map parseOptions) throws IOException {
    	if ( corpus == null ) return new SortedTagSet();
        configureOptions(parseOptions);
        checkNeededOptions();
        
    	StringBuffer corpusBuffer = new StringBuffer();
        char[] inChars = new char[1024];
        int numberRead = 0;
        // Reads in chunks of up to 1024 characters until read returns -1 at end of input.
        numberRead = corpus.read(inChars);
        while (numberRead > -1) {
            corpusBuffer.append(inChars, 0, numberRead);
            numberRead = corpus.read(inChars);
        }
        
    	// Passing null keeps the options just configured, since configureOptions returns at once
    	// on null.
    	return parse(new String(corpusBuffer), null);
    }
    
    /**
     * MatchInfo ends are inclusive and StringTag ends exclusive, hence the +1: a match with CStart
     * 4 and CEnd 8 becomes a tag from 4 to 9 over corpus.substring(4, 9), five characters.
     */
    public StringTag asTag(MatchInfo match, String corpus) {
        return  new StringTag(
        			tagNamePattern == null 
        				? match.getRuleName()
        				: FeatureTag.constructName(match.getFs(), tagNamePattern),
        			match.getCStart(),
        			match.getCEnd() + 1,
        			corpus.substring(match.getCStart(), match.getCEnd() + 1));
    }
    
    public static void main(String[] args) {
    	if (args.length < 2 || args.length > 3) {  
    	      System.out.println("USAGE:  <sprout config file (cfg) 1> <jtaco config file (cfg) 2> [<log file (log)>]");
    	      System.exit(-1);
    	    }
    	
    	sproutcfgfile = args[0];
    	jtacocfgfile = args[1];
    	
    	// Without a third argument the log goes to logfile.log in the working directory.
    	if (args.length == 2)
    		new JTaCoBatchPlug("logfile.log");
    	else	
    		new JTaCoBatchPlug(args[2]);
    }
    
    public SortedTagSet parse(String corpus, Map parseOptions) {
        configureOptions(parseOptions);
        checkNeededOptions();

        SortedTagSet resultTags = new SortedTagSet();

			   plugPanel.getProject();

			  
			   // A new interpreter is created and initialized from sproutcfgfile on every call.
			   SproutInterpreter sprout = new SproutInterpreter();
			   
		      log.info("Initializing SProUT interpreter...");
		      System.out.println("...initializing of the SProUT interpreter");

		      // A failed initialize is logged, and an empty result is returned without running.
		      boolean status = sprout.initialize(sproutcfgfile);
		      if (status == false) {
		        log.error("Could not initialize SProUT interpreter");
		        return resultTags;
		      }
		      log.info("SProUT interpreter initialized.");
		  
			  System.out.println("...SProUT interpreter initialized");


			  sprout.setNewInputTextfromString(corpus);
			  
			  System.out.println("...running the sprout interpreter");

		      ArrayList output = sprout.RunInterpreter();
		      
	

		      ArrayList vMI;

		      // Each element of output is itself a list of MatchInfo, all flattened into one tag
		      // set.
		      for (int match = 0; match < output.size(); match++) {
		        vMI = (ArrayList) output.get(match);
		        for(Iterator i = vMI.iterator(); i.hasNext(); ) {
					resultTags.add(asTag((MatchInfo) i.next(), corpus));
		        }
		      }
		        
		      System.out.println("..and gave back the results!");

        return resultTags;

    }
    
}
