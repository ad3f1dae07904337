/*
 * A command-line tool that runs an extended gazetteer over a text file. It reads the input as
 * bytes in the gazetteer's charset and tokenizes it with the run-time tokenizer. It turns each
 * token into a gazToken span, searches for matches and writes each match's covered text and info
 * entries to the output file. The gazetteer is loaded before its position and case modes are set.
 * Every error path goes through message, which prints and ends the process.
 */
package de.dfki.lt.sprout.runtime.gazetteer;

import de.dfki.lt.sprout.runtime.tokenizer.TToken;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * Class to apply an extended gazetteer to a run-time tokenization and output the
 * match result for later inspection.
 */
public class ApplyExtendedGazetteer {

  /**
   * Prints out a generic message on the program usage
   */
  public static void usage() {
    // Ends the process with status 0, even on error, so a call to usage never returns to its
    // caller.
    System.out.println("Usage: ApplyExtendedGAzetteer <TokenizerConfig> <GazetterFile> <InputFile> <OutputFile> -[i][t]");
    System.out.println("       <TokenizerConfig> - a path to the tokenizer configuration file");
    System.out.println("       <GazetteerFile> - a path to the file containing the gazetteer");
    System.out.println("       <InputFile> - a path to the file containing the input text");
    System.out.println("       <OutputFIle> - a path to the output file");
    System.out.println("       -i tells gazetteer to switch to the case-insensitive modus (downcasing the input !!!)");
    System.out.println("       -t tells gazetteer to output token positions instead of character positions in the output structures");
    System.exit(0);
  }


  /**
   * Prints a message and displays the program usage info
   * @param Text - the message to display
   */
  public static void message(String Text) {
    // Because usage() exits, message never returns; main relies on this, for example by not going
    // on with a null byte buffer after a failed read.
    System.out.println(Text);
    usage();
    System.exit(0);
  }


  /**
   * Entry point: tokenizes the input file, applies the gazetteer and writes the matches
   */
  public static void main(String args[]) {

    boolean TokenPosition = false;
    boolean CaseSensitive = true;

    String GazetteerFile = null;
    String TextFile = null;
    String TokenizerConfigFile = null;
    String OutputFile      = null;

    int index = 0;
    String Options = null;

    boolean tokenizerArgument = false;
    boolean optionsArgument = false;

    // Four positional arguments are required; a fifth, if present, must be a flag string, and
    // anything after it is ignored.
    if (args.length < 4)
      message("Insuficient Arguments");
    else {
      index=0;
      TokenizerConfigFile = args[index++];
      GazetteerFile = args[index++];
      TextFile = args[index++];
      OutputFile = args[index++];
      if (index<args.length) {
        // Each character after '-' is one flag, so "-it" sets both case-insensitive mode and token
        // positions, while a lone "-" changes nothing; any other letter stops the program.
        if (args[index].charAt(0)=='-') {
          Options = args[index];
          for (int i=1; i< Options.length(); i++)
            switch (Options.charAt(i)) {
              case 'i': CaseSensitive=false; break;
              case 't': TokenPosition= true; break;
              default: message("invalid option");
            }
        } else
          message("Inconsistent Arguments");
      }
    } // end arguments

    AbstractExtendedGazetteer E = AbstractExtendedGazetteer.getInstance("BASIC");
    E.setBasicLogger();

    boolean status = E.readFromFile(GazetteerFile);
    if (!status)
      message("Could not read gazetteer from :"+GazetteerFile);

    // In token mode a match's start and end are indices into Tokens, and in character mode they
    // are offsets into IN; the output loop below branches on this.
    if (TokenPosition)
      E.returnTokenPositions();
    else
      E.returnCharacterPositions();

    if (CaseSensitive)
      E.caseSensitiveModeActive();
    else
      E.caseInsensitiveModeActive();

    byte byteBuffer[] = null;

    // read text file
    try {

      File in_name = new File(TextFile);
      long len=in_name.length();

      RandomAccessFile in = new RandomAccessFile(in_name,"r");
      // For UTF-8 the first three bytes are read; if they form a byte order mark the read position
      // stays after them and len drops by 3 (a 100-byte file gives a 97-byte buffer), otherwise
      // seek(0) rewinds so the whole file is read.
      if (E.getCharset().compareTo("UTF-8") == 0) {
		// skip a UTF-8 byte order mark if present
		byte eB[] = new byte[3];
		in.read(eB);
		int eB0 = eB[0] & 0xFF;
		int eB1 = eB[1] & 0xFF;
		int eB2 = eB[2] & 0xFF;
		if ((eB0 == 0xEF) && (eB1 == 0xBB) && (eB2 == 0xBF))
		  len-=3;
		else
		  in.seek(0);
      }
      byteBuffer = new byte[(int)len];
      in.read(byteBuffer,0,(int)len);
      in.close();

    } catch (FileNotFoundException e) {
      message("File Not Found: " + TextFile);
    } catch (IOException e) {
      message("IO Exception while processing: " + TextFile);
    }

    String IN = null;
    try {
      // Decoding uses the same charset, so character positions in the results are indices into IN.
      IN = new String(byteBuffer,E.getCharset());
    } catch (Exception e) {
      message("Unsupported Character Encoding");
    }

    AbstractExtendedGazetteerInfo Res[] = null;

    // tokenize the text
    ArrayList ResList = null;
    de.dfki.lt.sprout.runtime.tokenizer.RunTokenizer R = new de.dfki.lt.sprout.runtime.tokenizer.RunTokenizer();
    ArrayList originalTokens = null;
    
    try {
      R.initTokenizer(TokenizerConfigFile,null);

	System.out.println("Start Tokenization");
        originalTokens = R.tokenize(IN);

    } catch (Exception e) {
      message("Error during tokenization: " + e.getMessage());
    }

    // token conversion
    System.out.println("Token conversion");
    // Only each token's start and end offsets are kept, and Tokens keeps the tokenizer's order,
    // which token-position results index into.
    gazToken[] Tokens = new gazToken[originalTokens.size()];
    TToken t = null;
    for (int i=0;i<Tokens.length;i++) {
    		t = (TToken) originalTokens.get(i);
    		Tokens[i] = new gazToken(t.getStartPos(),t.getEndPos());
    }
    System.out.println("End Token conversion");

    System.out.println("End Tokenization");

    if (Tokens!=null) {
      System.out.println("Start Gazetteer Search");
      long time = System.currentTimeMillis();
      ResList = E.findMatchInText(Tokens,IN.toCharArray(),' ');
      // The elapsed milliseconds are divided by 1000.0 to give fractional seconds, e.g. 1530 ms
      // prints 1.53 secs.
      System.out.println("overall Gazetteer Search Time: "+((System.currentTimeMillis()-time)/1000.0)+" secs");
    } else
      message("Tokenization error");

    // check for results
    if (ResList!=null)
      System.out.println("#matches: "+ResList.size());
    else
      System.out.println("#matches: 0");
    try {

      // Output is written in the gazetteer's charset, the same one used to decode the input.
      BufferedWriter out = new BufferedWriter(
              new OutputStreamWriter(
                new FileOutputStream(OutputFile),E.getCharset()));

      // store the results into the output file
      int i,j;
      int start,end;
      if (ResList!=null)
	for (i=0; i<ResList.size(); i++) {
	  // Each element of ResList is an array of info entries, all written under one "Match" header.
	  Res = (AbstractExtendedGazetteerInfo [])ResList.get(i);
	  out.write("Match: "+i);
	  out.newLine();
	  out.write("--------------------");
	  out.newLine();
	  for (j=0; j<Res.length;j++)
	    if (E.returnsTokenPositions()) {
	      // Token indices are mapped back to character offsets; the end offset is inclusive, hence
	      // +1 in substring, so tokens 2..3 spanning chars 10-14 and 16-20 print
	      // IN.substring(10,21).
	      start = Tokens[Res[j].getStartPos()].getStart();
	      end   = Tokens[Res[j].getEndPos()].getEnd();
	      out.write("Text: "+IN.substring(start,end+1));
	      out.newLine();
	      out.write(Res[j].toString());
	      out.newLine();
	    }
	    else {
	      // Character-mode positions are used directly as an inclusive range of IN.
	      out.write("Text: "+IN.substring(Res[j].getStartPos(),Res[j].getEndPos()+1));
	      out.newLine();
	      out.write(Res[j].toString());
	      out.newLine();
	    }
	}
      out.close();

    } catch (IOException e) {
      message("IO Exception while processing file: "+OutputFile);
    }
  }


}
