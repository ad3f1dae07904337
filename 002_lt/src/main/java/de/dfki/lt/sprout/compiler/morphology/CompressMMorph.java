package de.dfki.lt.sprout.compiler.morphology;

import de.dfki.lt.sprout.runtime.morphology.lexicon.Lexicon;

import java.io.IOException;
import java.text.ParseException;
import java.util.MissingResourceException;

public class CompressMMorph {

	/**
	 * @param args
	 * This program compresses an XML morphology lexicon (with its DTD
	 * and type hierarchy) into an .slx file for faster morphology
	 * processing
	 */
	public static void main(String[] args) throws IOException, ParseException,MissingResourceException {
		// Needs six arguments; otherwise it prints usage and exits with status 1.
		if (args.length < 6) {
            System.err.println("USAGE: java de.dfki.lt.sprout.comipiler.morphology.CompressMMorph " +
            		"<language> <xmlfile> <dtdfile>  <typehierarchy> <output_dir> <output_file_name>");
            System.exit(1);
        }

		System.getProperties();
		String language = args[0];
	 	// Only "de" is mapped to "german"; other codes pass through unchanged.
	 	if (language.equals("de")){
	 		language = "german";
	 	}

				System.out.println("beginning compressing the lexicon ...");
				Lexicon L = new Lexicon();
				// Output goes to output_dir/output_file_name.slx, e.g. "out" and "de-grm" give
				// out/de-grm.slx.
				L.constructBlockwise(args[1],args[2],
				args[3], args[4] + "/" +  args[5] + ".slx", language, false);
	}
}
