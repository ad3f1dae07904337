/*
 * Cuts a string into sentences one call at a time and keeps its read position between calls. Each
 * piece keeps its closing newline or ideographic full stop, and the last piece may have neither.
 */
package de.dfki.lt.sprout.runtime.morphology.zh;

import java.io.IOException;
import java.io.InputStreamReader;

public class SplitString {
  
  public static String DEFAULTENCODING =
    new InputStreamReader(System.in).getEncoding();
  String enc;
  String text;
  int pos;

  public SplitString (String enc, String txt) throws IOException{
    this.enc = enc;
    pos=0;
    text=txt;
  }
    
  // a sentence ends after a newline or an ideographic full stop
  public String get_nextsentence () throws IOException {
    // Returns null once all of the text has been handed out, which ends the caller's loop.
    if(pos>=text.length()) return null;
    final StringBuffer sb = new StringBuffer(100);
    while (pos<text.length()) {
      final int c = text.charAt(pos);
      sb.append((char) c);
      pos=pos+1;
      if(c=='\n' || c=='\u3002' ){                    
        break;
      }
    }
    return sb.toString();
  } // get_nextsentence
  
} // SplitString
