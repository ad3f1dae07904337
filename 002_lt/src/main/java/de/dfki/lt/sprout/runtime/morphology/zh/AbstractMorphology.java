package de.dfki.lt.sprout.runtime.morphology.zh;

import de.dfki.lt.tfs.ShUG;

import java.util.ArrayList;

public abstract class AbstractMorphology {
  
  protected ShUG shug;
  protected int startpos, cpos;
  
  public AbstractMorphology (ShUG shug) {
    this.shug = shug;
    startpos = cpos = 0;
  } // constructor
  
  
  public void set_cpos (int start) { cpos = start; }
  
  public void set_start (int s) { startpos = s; }
  
  // returns the morph. analyses of all sentences of the input
  public ArrayList segString (String input) throws Exception {
    final ArrayList fvec = new ArrayList();
    final SplitString split = new SplitString("GB2312",input);
    
    set_start(0);
    set_cpos(0);
    String str;
    String str_GB;
    int cout=0;
    str="";
    // The character offset of each sentence is the summed length of the sentences before it, so
    // cpos counts characters of the input, not bytes.
    while((str=split.get_nextsentence())!=null){
      set_cpos(cout);
      // Re-decodes the GB2312 bytes with GB2312 before handing the sentence
      // to getResult.
      str_GB = new String(str.getBytes("GB2312"), "GB2312");
      fvec.addAll(getResult(str_GB));
      cout += str.length();
    }
    return fvec;
  } // segString
  
  abstract public ArrayList getResult (String str) throws Exception;
  
} // AbstractMorphology
