package de.dfki.lt.sprout.compiler.morphology.lexicon;

import de.dfki.lt.sprout.runtime.morphology.lexicon.Lexicon;

public class GenerateLexicon {

    public static void main(String args[]) {
	// The check accepts four arguments although the message asks for five; no arguments are read
	// either way.
	if (args.length < 4) {
	    System.out.println("5 parameters required: xml file, dtd file, grm file, destination file, language (encoded as string)");
	    return;
	}
	new Lexicon();
    }
}
