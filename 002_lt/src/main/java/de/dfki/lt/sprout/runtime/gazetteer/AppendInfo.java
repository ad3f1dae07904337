/*
 * Copies a text file line by line, trimming each line and appending a space and a fixed string.
 * The arguments are the input file, the output file, the charset name used for both reading and
 * writing, and the text to append.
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
* Simple utility that appends some info after
* each trimmed line, separated by a space
**/
public class AppendInfo
{ 
  public static void main(String args[]) 
  { 
    String InputFile, OutputFile, CharSet, Info;
    InputFile = args[0];
    OutputFile = args[1];
    CharSet = args[2];
    Info = args[3];
    
    try
    {
    BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(InputFile), CharSet));
    BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(OutputFile), CharSet));
    String Line;
    while( (Line = in.readLine()) != null) 
    {
      Line = Line.trim();
      // E.g. the line "  Berlin " with info LOC is written as "Berlin LOC"; an empty line becomes
      // a space followed by LOC.
      Line = Line+" "+Info;
      out.write(Line);
      out.newLine();
    }
    
    out.close();
    in.close();
    }
    catch(FileNotFoundException fileNotFound)
    {
      // Failures are only printed; the message names both paths because either file may be the one
      // that failed to open.
      System.out.println("File Not Found:" + args[0] + " or " + args[1]); 
    }
    catch(IOException ioException)
    {
      System.out.println("IO Exception while processing file: " 
                         + args[0] + " or " + args[1]); 
    }
  }
}
