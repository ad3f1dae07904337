/*
 * Splits the words of a CXList so that runs recognized by the digit machine become separate words
 * of type M. The constructor loads the machine from a resource. seg_nummer takes over the input
 * list's words. It replaces each word that contains matches with pieces: the non-number pieces
 * keep the old type, and the number pieces are typed M with a subtype chosen from their first
 * character.
 */
package de.dfki.lt.sprout.runtime.morphology.zh.shanxi;

import java.util.Hashtable;

import org.apache.log4j.Logger;

public class Nummer {

  private static Logger logger = Logger.getLogger(Nummer.class);

  CToken ctoken = new CToken();

 
  public Nummer(){
    try {
      this.ctoken.initialize(ShanXi.class.getResource("resource/digit.fsm").openStream());
    } catch (Exception e) {
      logger.error(e);
    }
  }
    
  public CXList seg_nummer(CXList list){
    final CXList nlist = new CXList(list);
    for (int i=0; i< nlist.size();){
      final CXObject cxobj =nlist.get(i);
      final String cxstr = cxobj.getname();
      final String type =cxobj.gettype();
      final int beginn = cxobj.getfirst();
      final Hashtable nhash = this.ctoken.tokennizerH(cxstr);
      if(nhash.size()<=0){
        i++;
        continue;
      }else{
        nlist.remove(i);
        StringBuffer s = new StringBuffer();
        // word remembers where the current non-number run began in the word, so its piece gets the
        // correct absolute start.
        int word =-1;
        for (int j=0;j<cxstr.length();){
          if(nhash.containsKey(new Integer(j))){
            if(s.length()>0){
              nlist.addObject(i,new CXObject(s.toString(),word+beginn,type));
              s =new StringBuffer();
              i++;
            } 
            word =-1;
            String n = (String)nhash.get(new Integer(j));
            int x = n.charAt(0);
            String mtype;
            // The subtype is ME when the first character is an ASCII digit, MCE when it is a
            // fullwidth digit (U+FF10 to U+FF19), and MC otherwise.
            if(x>=48 && x<=57 ){
              mtype="ME"; // zahl
            }
            else if (x>=65296 && x<=65305){
              mtype="MCE"; // fullwidth digit
                            
            }
            else{
              mtype="MC";
            }
            nlist.addObject(i,new CXObject(n,j+beginn,"M",mtype));
            // Example: for a word ab12 starting at 10 with a match 12 at index 2, this emits ab at
            // 10 and then 12 at 12, typed M.
            j=j+n.length();
            // i moves past each inserted piece, so the outer loop resumes after the replaced word
            // without rescanning its parts.
            i++;
          }else{
            if(word==-1){
              word=j;
  
            }
            s.append(cxstr.charAt(j));
            j++;
          }
        }
        if(s.length()>0){
          nlist.addObject(i,new CXObject(s.toString(),word+beginn,type));
          s =new StringBuffer();
          i++;
        }
      }
    }     
    return nlist;
        
  }

}
