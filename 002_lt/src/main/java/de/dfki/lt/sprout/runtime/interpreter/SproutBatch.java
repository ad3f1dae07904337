/*
 * Command-line driver. It initialises one SproutInterpreter from a config file, optionally
 * replaces its input with a text file, runs it, and prints every result of every match.
 */
package de.dfki.lt.sprout.runtime.interpreter;

import de.dfki.lt.sprout.runtime.MatchInfo;

import java.util.ArrayList;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

public class SproutBatch {

    private static Logger logger = Logger
	    .getLogger(SproutBatch.class);

    public static void main(String[] args) {

	BasicConfigurator.configure();

	// Accepts exactly one or two arguments; otherwise it prints usage and exits with status 0.
	if (args.length < 1 || args.length > 2) {
	    System.out.println("Number of parameters incorrect !");
	    System.out.println("usage: SproutBatch ConfigFile [InputTextFile]");
	    System.out
		    .println("Note that, if InputTextFile is not defined, "
			    + "then the input text must be specified in the ConfigFile");
	    System.exit(0);
	}

	String ConfigFile = new String();
	ConfigFile = args[0];

	ArrayList Output = null;
	SproutInterpreter IT = new SproutInterpreter();

	// The initialisation status is checked only after the optional input file is set, so a missing
	// input file is reported before a failed initialisation.
	boolean status = IT.initialize(ConfigFile);

	if (args.length == 2) {
	    if (IT.setNewInputText(args[1]) == false) {
		System.out.println("InputTextFile: " + args[1]
			+ " was not found");
		System.exit(0);
	    }
	}

	if (status) {
	    Output = IT.RunInterpreter();
	} else {
	    System.out.println("System could not be initialized !!!");
	    System.exit(0);
	}

	if (Output != null) {
	    // print the rule name, offsets and feature structure of every result
	    System.out.println("Number matches: " + Output.size());
	    for (int i = 0; i < Output.size(); i++) {

		System.out.println("Match no. " + i);
		System.out.println("-------------------------");
		System.out.println(" ");

		// Each element of Output is itself an ArrayList of MatchInfo, hence the nested loops: i
		// counts matches, and j counts the results within one match.
		ArrayList vMI = (ArrayList) (Output.get(i));

		for (int j = 0; j < vMI.size(); j++) {

		    System.out.println("Result: " + j);
		    MatchInfo Result = (MatchInfo) vMI.get(j);

		    System.out.println("Rule Name: " + Result.getRuleName());
		    System.out.println("iCStart: " + Result.getCStart()
			    + ", iCEnd: " + Result.getCEnd() + ", iStart: "
			    + Result.getStart() + ", iEnd: " + Result.getEnd());
		    System.out.println("Structure: ");
		    Result.getFs().printFS();
		    System.out.println(" ");
		}
	    }
	}
    }
}
