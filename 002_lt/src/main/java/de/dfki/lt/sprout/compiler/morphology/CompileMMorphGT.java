package de.dfki.lt.sprout.compiler.morphology;

import de.dfki.lt.sprout.runtime.morphology.lexicon.Lexicon;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.ParseException;
import java.util.MissingResourceException;

public class CompileMMorphGT {

	/**
	 * @param args
	 * This program reads in a morphology input file
	 * and writes the xml-files and tdl-files (morphology) to the disk.
	 * Furthermore it compresses the lexicon for faster morphology
	 * processing
	 */
	public static void main(String[] args) throws IOException, ParseException,MissingResourceException, InterruptedException  {
		// Needs four arguments; with fewer it prints usage and exits with status 1.
		if (args.length < 4) {
            System.err.println("USAGE: java de.dfki.lt.sprout.comipiler.morphology.CompileMMorphGT " +
            		"<language> <inputfile>  <output_file_name> <separator-symbol: \"-\">");
            System.exit(1);
        }

		System.getProperties();
	 	String user_dir = null;
	 	user_dir = System.getProperty("user.dir");
	 	System.out.println("user-dir:" + user_dir);

	 	String file_separator = System.getProperty("file.separator");
	 	String home_dir = user_dir;
	 	// All paths derive from the working directory, so results depend on where the program is
	 	// started.
	 	String out_dir = home_dir.concat(file_separator).concat("run").concat(file_separator).concat("data");
		String src_dir = home_dir.concat(file_separator).concat("src").concat(file_separator).concat("grammar").
		concat(file_separator).concat("tdl").concat(file_separator).concat(args[0]).concat(file_separator);
		System.out.println("home_dir: " + home_dir + "\n out_dir: "
				+ out_dir + "\n src_dir: " +src_dir);

		 String separator = "-";
		 // Only "_" replaces the default "-"; any other fourth argument leaves "-".
		 if (args[3].equals("_")) { separator = args[3];}
		// start the process of converting mopho input-file to XML lexicon
	 	// and dump out this XML lexicon
		Mmorph2TFS m2t = new Mmorph2TFS(args[0], args[0].toUpperCase(), separator);
        // The output directory and base name language-output_file_name are the same ones the tdl,
        // dtd and xml paths below are built from.
        m2t.init(args[1], out_dir + "/lexicon/xml/" + args[0] + "/", args[0] + "-" + args[2], "", true);

		try {
			BufferedReader theReader = null;
			// Example: language "de", output name "grm" and user.dir "/w" give
			// /w/run/data/lexicon/xml/de/de-grm-morph.tdl; the dtd and xml paths differ only in
			// suffix.
			String tdl_file = out_dir.concat("/lexicon/xml").concat("/").
					concat(args[0]).concat("/").concat(args[0]).concat("-").concat(args[2]).concat("-morph.tdl");
			String dtd_file = out_dir.concat("/lexicon/xml").concat("/").
					concat(args[0]).concat("/").concat(args[0]).concat("-").concat(args[2]).concat(".dtd");
			String xml_file = out_dir.concat("/lexicon/xml").concat("/").
					concat(args[0]).concat("/").concat(args[0]).concat("-").concat(args[2]).concat(".xml");

			// create a load file for this grammar
			BufferedWriter writer = new BufferedWriter(new FileWriter(src_dir + "/load-new-" + args[0] + "-" + args[2] + ".tdl"));
			writer.write(";;;;;; top level load file for the " + args[2] + " grammar ;;;\n");
			writer.write(":begin :type.\n");
			writer.write(":include \"" + src_dir +  "tdl-built-ins.tdl\".\n");
			writer.write(":include \"" + src_dir + args[0] +"-" + args[2] + "-morph.tdl\".\n");
			writer.write(":include \"" + src_dir + "tokennew-gazetteer-ne.tdl\".\n");
			writer.write(":end :type.\n");
			writer.flush();
			writer.close();

			// move tdl_file: from output-directory to the tdl-directory of the grammar
			StringBuffer shell_command_tdl = new StringBuffer ("mv ").
				append(tdl_file).append(" ").append(src_dir);
			// command for copying the load file to the output mopho data directory (only printed)
			StringBuffer shell_command_grm = new StringBuffer ("cp ").append(src_dir).append("load-new-")
				.append(args[0]).append("-").append(args[2]).append(".grm ").append(out_dir).append("/tdl/").append(args[0]).append("/.");

			StringBuffer shell_command_flop =
            new
            StringBuffer("/project/cl/sprout/public/bin/linux/newflop ").
            append(src_dir).append("load-new-").
            append(args[0]).append("-").append(args[2]).append(".tdl");

			System.out.println("finishing dumping MMorph to XML format \n\n" + shell_command_tdl.toString());
			Process theProcess = Runtime.getRuntime().exec(shell_command_tdl.toString());
			// the load file names the moved tdl file, so newflop starts only after the move
			theProcess.waitFor();

		  System.out.println(shell_command_flop.toString());
			 // newflop's output goes to this program's, so that a full pipe can't block it
			 theProcess = new ProcessBuilder(shell_command_flop.toString().split(" "))
					 .redirectOutput(ProcessBuilder.Redirect.INHERIT).start();

			 System.out.println(shell_command_grm.toString());

			// Closing newflop's standard input gives it end of input at once.
			PrintStream commandStream = new PrintStream(theProcess.getOutputStream());
            commandStream.flush();
            commandStream.flush();
            commandStream.close();

            // get error messages of the compilation step
			theReader = new BufferedReader(new InputStreamReader(theProcess.getErrorStream()));
			String line = new String();
           // Reading stderr to its end drains the pipe and waits until newflop closes it, so
           // compaction starts afterwards.
           do{
               line =  theReader.readLine();
               System.out.println(line);
            }while(line != null);

				System.out.println("beginning compacting the lexicon ...");
				Lexicon L = new Lexicon();
				String language=args[0];
				// Only "de" is mapped to a full name; other codes are passed on as given.
				if (language.equals("de")){
					language="german";
				}
				L.constructBlockwise(xml_file,dtd_file,
						src_dir + "/load-new-" + args[0] + "-" + args[2] + ".grm", out_dir +
				             "/lexicon/new_format/"+args[0] +"/" + args[0] + "-" + args[2] + ".slx", language, false);
		} catch(IOException ie) {
			System.out.println("Exception  in compilation running: " + ie.toString());
		}

	}

}
