/*
 * Command-line tool that reads file args[0] and writes file args[1], both in charset args[2]. It
 * trims each line and title-cases the part before the first '|'. The first letter, and the first
 * letter after each blank or hyphen, become upper case, and everything from the '|' on is copied
 * unchanged. For example "new york-city|x" becomes "New York-City|x".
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
 * 
 * Converts, in each line up to the first separator, the first letter of the line
 * and every first letter after a blank or hyphen to upper case.
 * 
 */

public class UpperCase {

  public static void main(String[] args) {
    
    String InputFile = args[0];
    String OutputFile = args[1];
    String CharSet = args[2];
    char Separator = '|';
    try {
      BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(
          InputFile), CharSet));
      BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
          new FileOutputStream(OutputFile), CharSet));
      String Line;
      while ((Line = in.readLine()) != null) {
        Line = Line.trim();
        int i;
        // Stops at the first '|', so i equals the line length when there is none and the whole
        // line is title-cased.
        for (i=0;i < Line.length() && Line.charAt(i) != Separator;i++);
        StringBuffer NewLine = new StringBuffer();
        char next;
        boolean nextToUpper = true;
        for (int j=0;j<i;j++){
          next = Line.charAt(j);
          // Only a blank or hyphen re-arms the flag, while other non-letters leave it set. So
          // "1st" gives "1St" because the digit does not consume the flag, and "o'neil" gives
          // "O'neil".
          if (nextToUpper & Character.isLetter(next)) {
            NewLine.append(Character.toUpperCase(next));
            nextToUpper = false;
          } else {
            NewLine.append(next);
            if (next == ' ' || next == '-') {
              nextToUpper = true;
            }
          }
        }
        // Copies the separator itself and everything after it unchanged; for a line without '|'
        // this appends nothing.
        NewLine.append(Line.substring(i,Line.length()));
        out.write(NewLine.toString());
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

  } // public class UpperCase {
