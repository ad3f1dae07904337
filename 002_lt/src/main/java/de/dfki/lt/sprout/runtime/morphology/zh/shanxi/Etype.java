/*
 * Maps a short type code to a part-of-speech word. Codes not in the table give pos, and S_ gives
 * an empty string.
 */
package de.dfki.lt.sprout.runtime.morphology.zh.shanxi;

import java.util.Hashtable;

public class Etype {
  public Etype(){
    
  }
  
  public static String get_etype (String t)
  {
    // The table is rebuilt on each call. A null code throws, because Hashtable rejects null keys.
    final Hashtable ehash = new Hashtable();
    ehash.put("N" , "noun");
    ehash.put("N2" , "noun");
    ehash.put("N4" , "noun");
    ehash.put("N5" , "noun");
    ehash.put("N7" , "noun");
    ehash.put("M","num" );
    ehash.put("V" , "verb");
    ehash.put("C" , "conj");
    ehash.put("A" , "adjective");
    ehash.put("Q" , "det");
    ehash.put("S_" , "");
    ehash.put("" , "pos");
    String etype = "";
    if(ehash.containsKey(t)){
      etype = (String)ehash.get(t);
    }
    else{
      etype="pos";//default type
    }
    return etype;
  } // get_etype
  
} // Etype
