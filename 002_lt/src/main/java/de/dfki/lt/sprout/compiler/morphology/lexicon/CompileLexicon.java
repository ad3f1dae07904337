/*
 * Compiles a lexicon from the command line. main accepts exactly five arguments, and
 * readParameters copies them in order into the path and language fields. compile then hands those
 * fields, with a final false, to a new Lexicon's constructBlockwise. A wrong argument count prints
 * a message and the usage text and ends the process, so in main compile only runs after
 * readParameters has filled the fields.
 */
package de.dfki.lt.sprout.compiler.morphology.lexicon;

import de.dfki.lt.sprout.runtime.morphology.lexicon.Lexicon;

public class CompileLexicon {
    public static void usage() {
	System.out.println("Usage: CompileLexicon <LexiconEntryFile> <EntitiesFile> <TypeHierarchyFile> <OutputFile> <LanguageID>");
	System.out.println("       <LexiconEntryFile> a path to the lexicon entry file");
	System.out.println("       <EntitiesFile> a path to the file containing the entity mapping");
	System.out.println("       <TypeHierarchyFile> a path to the file containing the type hierarchy");
	System.out.println("       <OutputFile> specifies the output file");
	System.out.println("       <LanguageID> specifies the language (for German use the tag \u0091german\u0092, and for Dutch,");
	System.out.println("           please use the tag \u0091nl\u0092, for other languages feel free to use any naming");
	System.out.println("           convention)");
	// Exits with status 0, which is what stops main from going on to readParameters when the count
	// is wrong.
	System.exit(0);
    }
    public static void message(String Text) {
	System.out.println(Text);
    }
    public static void messageExit(String Text) {
	System.out.println(Text);
	System.exit(0);
    }
    private String LexiconEntryFile;
    private String EntitiesFile;
    private String TypeHierarchyFile;
    private String OutputFile;
    private String LanguageID;
    private void init() {
	LexiconEntryFile = null;
	EntitiesFile = null;
	TypeHierarchyFile = null;
	OutputFile = null;
	LanguageID = null;
    }
    public CompileLexicon() {
	init();
    }
    /**
     * Runs with whatever the fields hold; before readParameters they are all null from init.
     */
    public void compile(){
	Lexicon L = new Lexicon();
	L.setBasicLogger();
	L.constructBlockwise(LexiconEntryFile, EntitiesFile, TypeHierarchyFile, OutputFile, LanguageID, false);
    }
    private void readParameters(String args[]) {
	LexiconEntryFile = args[0];
	EntitiesFile = args[1];
	TypeHierarchyFile = args[2];
	OutputFile = args[3];
	LanguageID = args[4];
    }
    public static void main(String args[]) {
	CompileLexicon L = new CompileLexicon();
	if (args.length != 5) {
	    message("Invalid Number of Arguments");
	    usage();
	}
	L.readParameters(args);
	L.compile();
    }
}
