/*
 * Evaluates matches read from a MUC file instead of from a running interpreter. main stores its
 * five arguments in static fields and builds the plugged UI. parse then feeds the disjunctions
 * from Muc2FsReader to JTaCo as tags.
 */
package de.dfki.lt.sprout.runtime;

import de.dfki.lt.tfs.Disjunction;
import de.dfki.lt.tfs.ShUG;
import de.unisb.coli.jtaco.SortedTagSet;

import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

public class JTaCoMucBatch extends JTaCoBatchPlug {
	public JTaCoMucBatch(String logFileName) {
		super(logFileName);

	}

	private static String sXMLInputPath = null;
	private static String sGrammarFile = null;

	private static ArrayList<Disjunction> output;
	private static String sInputFile = null;
	private static String configurationFile = null;
	/**
	 * These hide the superclass fields of the same names; the inherited configureOptions,
	 * checkNeededOptions and asTag read and set the superclass fields, not these.
	 */
	protected Vector componentsOpt;

	protected String tagNamePattern = null;

	public static void main(String[] args) {
		if (args.length != 5) {

			System.out
					.println("USAGE:  <XMLInputPath> <MUC input file> <grammar file (.grm)> <jtaco config file> <mucparser configruation file>");
			System.exit(-1);
		}

		// An empty first argument means no XML input path.
		if ("".equals(args[0]))sXMLInputPath = null;
		else sXMLInputPath = args[0];
		sInputFile = args[1];
		sGrammarFile = args[2];
		// Set before construction because the superclass constructor passes it to JTaCo.
		jtacocfgfile = args[3];
	    configurationFile =  args[4];
		
		System.out.println();
		System.out.println("_______Input arguments_____");
		System.out.println("Muc XML InputFile: " + sInputFile);
		System.out.println("XML input path: " + sXMLInputPath);
		System.out.println("SHUG Grammar: " +sGrammarFile);
		System.out.println("configuration file: " + configurationFile);
		System.out.println();
		new JTaCoMucBatch("logfile.log");

	}

	public SortedTagSet parse(String corpus, Map parseOptions) {

		configureOptions(parseOptions);
		checkNeededOptions();

		SortedTagSet resultTags = new SortedTagSet();

		// The grammar is loaded anew on every parse call, and the result is stored in the shared
		// static field.
		output = new Muc2FsReader().readFromFile(sInputFile, new ShUG(sGrammarFile), sXMLInputPath, configurationFile);

		System.out.println("Number of matching: " + output.size());
		MatchInfo m;
		for (Disjunction d : output) {
			ArrayList<SproutFeatureStructure> dElements = d.getElements();
			for (SproutFeatureStructure fs : dElements) {

				// No rule name is given, so asTag needs a tagNamePattern; otherwise the tag name
				// is null. The reader's CEnd is exclusive, a MatchInfo's inclusive.
				m = new MatchInfo(fs.getCStart(), fs.getCEnd() - 1, fs.getStart(),
						fs.getEnd(), null);

				m.setFs(fs);

				resultTags.add(asTag(m, corpus));
			}
		}
		System.out.println("Returned Sorted Set - Done");

		return resultTags;

	}

}
