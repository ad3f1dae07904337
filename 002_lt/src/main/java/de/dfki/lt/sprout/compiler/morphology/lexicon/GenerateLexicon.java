/*
 * Forwards at least five arguments to CompileLexicon.main, whose own check then rejects any count
 * other than five.
 */
package de.dfki.lt.sprout.compiler.morphology.lexicon;

public class GenerateLexicon {

    public static void main(String args[]) {
	if (args.length < 5) {
	    System.out.println("5 parameters required: xml file, dtd file, grm file, destination file, language (encoded as string)");
	    return;
	}
	CompileLexicon.main(args);
    }
}
