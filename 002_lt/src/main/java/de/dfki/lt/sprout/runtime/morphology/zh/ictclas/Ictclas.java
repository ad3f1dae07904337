/*
 * Splits one sentence into words by calling an external splitter, then wraps each word as a
 * one-element disjunction holding a morph feature structure. Word numbers keep counting upward in
 * the inherited startpos from one sentence to the next. Character positions add the sentence
 * offset in the inherited cpos to the word's place, which is found by searching the original
 * sentence.
 */
package de.dfki.lt.sprout.runtime.morphology.zh.ictclas;

import com.blogever.RssReader.SplitCaller;

import de.dfki.lt.sprout.runtime.SproutFeatureStructure;
import de.dfki.lt.sprout.runtime.morphology.zh.AbstractMorphology;
import de.dfki.lt.tfs.Disjunction;
import de.dfki.lt.tfs.FeatureStructure;
import de.dfki.lt.tfs.ShUG;

import java.util.ArrayList;

public class Ictclas
  extends AbstractMorphology {
  
  final String DELIMITER = "  ";

  public Ictclas (ShUG shug)
    throws Exception
  {
    super(shug);
  } // constructor


  public ArrayList getResult (String str)
    throws Exception
  {
    final ArrayList vec = new ArrayList();
    final String original = str;
    System.out.println(original);
    System.out.println(str);
    final String analyzed = SplitCaller.split(str,0,0);
    System.out.println(analyzed);
    // a sentence of blanks (a line's newline) has no words
    if (analyzed.length() == 0)
      return vec;
    int startPos = 0;
    int endPos = 0;
    int i = 0;
    // position in this sentence; the inherited cpos (set by segString) is the sentence's offset
    int cpos = 0;
    
    do {
      final String token;
      // Words are separated by two blanks. After the last word indexOf returns -1, so the rest of
      // the string is taken and the loop ends. A delimiter at index 0 is also treated as no
      // delimiter.
      endPos = analyzed.indexOf(DELIMITER,startPos);
      if (endPos > 0) {
        token = analyzed.substring(startPos,endPos);
        startPos = endPos + DELIMITER.length();
      }
      else
        token = analyzed.substring(startPos);
      final String s = token;
      // The search starts at the end of the previous word, so repeated words map to successive
      // places. For example, after a first word of length 2 found at 0, the next search starts at
      // 2.
      final int orgPos = original.indexOf(s,cpos);
      if (orgPos < 0)
        throw new RuntimeException("token: '" + s  +
                                   "' not found in original string!");
      else
        cpos = orgPos;
      
      final SproutFeatureStructure analysis =
        new SproutFeatureStructure("morph",shug);
      final Disjunction disj = new Disjunction();
           
      analysis.addFeatureValuePair("SURFACE",new FeatureStructure("\""+ s +"\"",shug));
      analysis.addFeatureValuePair("START",new FeatureStructure("\'"+ String.valueOf(startpos)+"\'",shug));
      analysis.addFeatureValuePair("END",new FeatureStructure("\'"+ String.valueOf(startpos)+"\'",shug));
      analysis.addFeatureValuePair("CSTART",new FeatureStructure("\'"+ String.valueOf(super.cpos+cpos)+"\'",shug));
      // CEND is inclusive: a two-character word at local position 3 in a sentence with offset 10
      // gets CSTART 13 and CEND 14.
      analysis.addFeatureValuePair("CEND",new FeatureStructure("\'"+ String.valueOf(super.cpos+cpos+s.length()-1 )+"\'",shug));
      analysis.setStart(startpos);
      analysis.setEnd(startpos);
      analysis.setCStart(super.cpos+cpos);
      analysis.setCEnd(super.cpos+cpos+s.length()-1);
      analysis.setTokenLength(1);
      disj.addElement(analysis);
      vec.add(disj);
      // startpos lives in the object, so the next sentence continues the word numbering where this
      // one stopped.
      startpos = startpos+1; 
      cpos = cpos + s.length();
    } while (endPos > 0);
    return vec;
  } // getResult
  
} // Ictclas
