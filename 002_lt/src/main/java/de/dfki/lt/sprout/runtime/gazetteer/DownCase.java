/*
 * Reads a text file line by line in the charset given as the third argument and trims each line.
 * It lower-cases only the part before the first '|', keeps the rest unchanged, and writes the
 * result to the output file in the same charset. Errors are printed, not thrown.
 */
package de.dfki.lt.sprout.runtime.gazetteer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class DownCase {

  public static void main(String args[]) {

    String InputFile = args[0];
    String OutputFile = args[1];
    String CharSet = args[2];
    char Separator = '|';

    try {

	BufferedReader in = new BufferedReader(new InputStreamReader( new FileInputStream(InputFile),CharSet));
	BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(OutputFile),CharSet));

	String Line;
	while ((Line = in.readLine()) != null) {

	  // lower-case only the part before the first separator
	  Line = Line.trim();
	  int i;
	  // i stops at the first separator, or at Line.length() when there is none, so such lines are
	  // lower-cased whole.
	  for (i=0; i<Line.length();i++)
	    if (Line.charAt(i)==Separator)
	      break;
	  // For example, "New York|city=NY" becomes "new york|city=NY".
	  String NewLine = Line.substring(0,i).toLowerCase()+Line.substring(i,Line.length());
	  out.write(NewLine);
	  out.newLine();

	}
        
	out.close();
        in.close();

      } catch (FileNotFoundException e) {
        System.out.println("File Not Found:" + args[0] + " or " + args[1]);
      } catch (IOException e) {
        System.out.println("IO Exception while processing file: " + args[0] + " or " + args[1]);
      }
    
  }

}
