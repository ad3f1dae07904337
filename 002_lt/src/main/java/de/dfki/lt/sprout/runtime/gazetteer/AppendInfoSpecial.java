/*
 * Copies a gazetteer file line by line, appending to each trimmed line a G_CONCEPT field built
 * from the text before its first '|'. The arguments are the input file, the output file and the
 * charset used for both.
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

/**
* Add column to gazetteer that indicates entity
**/
public class AppendInfoSpecial
{ 
  public static void main(String args[]) 
  { 
    String InputFile, OutputFile, CharSet;
    InputFile = args[0];
    OutputFile = args[1];
    CharSet = args[2];
    
    try
    {
    BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(InputFile), CharSet));
    BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(OutputFile), CharSet));
    String Line;
    while( (Line = in.readLine()) != null) 
    {
      Line = Line.trim();
      int i=0;
      // Trimmed lines without a '|' after their first character are skipped.
      if (Line.indexOf('|') < 1)
        continue;
      // indexOf already found a '|' at position 1 or later, so this scan always stops there.
      while(Line.charAt(i) != '|')
        i++;
      // Stepping back one also excludes the character just before '|': in "Berlin | x" the '|' is
      // at 7, so i becomes 6 and the concept is "Berlin", positions 0 to 5.
      i--;
      String Info = Line.substring(0,i);
      // The example line is written as "Berlin | x | G_CONCEPT:Berlin".
      Line = Line+" | G_CONCEPT:"+Info;
      out.write(Line);
      out.newLine();
    }
    
    out.close();
    in.close();
    }
    catch(FileNotFoundException fileNotFound)
    {
      // Errors are printed rather than thrown, so main returns normally either way.
      System.out.println("File Not Found:" + args[0] + " or " + args[1]); 
    }
    catch(IOException ioException)
    {
      System.out.println("IO Exception while processing file: " 
                         + args[0] + " or " + args[1]); 
    }
  }
}
