/*
 * Wraps a finite-state machine loaded from a file or a stream and uses it to find tokens in a
 * string by longest match. The scan turns each character into a hex key, looks it up among the
 * machine's input symbols and follows transitions. At a dead end it emits the longest accepted
 * prefix and restarts after it. If nothing was accepted, it restarts one character past the last
 * start. The result maps each token's start index to the token text.
 */
package de.dfki.lt.sprout.runtime.morphology.zh.shanxi;

import de.dfki.lt.fsm.FSM;
import de.dfki.lt.tools.WD_String;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

public class CToken {
   private static Logger logger = Logger.getLogger(CToken.class);
   FSM pFsm = new FSM();
   String text,file;
   char typ;
    
   public CToken(){
       
   }
    
   public void read(String bistr){
     this.file=bistr;
     if(pFsm.read(file)==false) {logger.error("Error on initialize fsm from " +file);}
   }
    
   public void initialize(String str){
     this.file=str;
     if(pFsm.initialize(file)==false) {logger.error("Error on initialize fsm from " +file);}

   }

   public void initialize(InputStream stream){
     if(pFsm.read(stream)==false) {logger.error("Error on initialize fsm from " +stream.toString());}
   }
    
   // longest-match scan with the fsm; maps each start position to the accepted token
   public Hashtable tokennizerH(String str){
     // The appended blank gives the scan one character after the input, where a pending accepted
     // match is emitted if the blank leads nowhere in the machine.
     text= str+" ";
     int startState = pFsm.initial_state();

     Hashtable htInputSym = new Hashtable();
     // The table from input alphabet strings to symbol indices is rebuilt on every call.
     for( int index=0;index<pFsm.ialphabet_size();index++ ){
       String sym = pFsm.getstring_IA(index);
       htInputSym.put(sym,new Integer(index));
     }
    
     Hashtable find = new Hashtable();
     int z=0;
     int size = text.length();
     int lastPos =0;   
     // outputPos holds the index of the last character at which a final state was reached since
     // lastPos, or -1 if there was none.
     int outputPos = -1;
     int state = startState;
     while (z<size) {
       String sInputSymbol=text.substring(z,z+1);
       int inputSymbol = (int)sInputSymbol.charAt(0); 
     
       sInputSymbol = WD_String.getHexUnicode(inputSymbol, "$"); 
       Integer I = (Integer)htInputSym.get(sInputSymbol);
     
       if( I == null ){
         if( outputPos >=0){
           String accept= text.substring(lastPos,outputPos+1);
           find.put(new Integer(lastPos),accept);
           z=outputPos+1;
           lastPos = z;
           state=startState;
           outputPos = -1;
         }else{
           // Backs up to one past the start of the failed attempt, so when nothing matches, each
           // start position is tried in turn.
           if(state !=startState){
             z=lastPos +1;
             lastPos=z;
             state=startState;
           }else{
             z++;
             lastPos=z;
           }
         }      
       }else{
         int nextstate = pFsm.get_nextstate(state,I.intValue());
         if( nextstate  >=0){
           if(pFsm.is_final(nextstate)){
             // Records the latest accepting end but keeps scanning, which yields the longest
             // match.
             outputPos=z;
           }
           z++;
           state=nextstate;
         }else{
           if( outputPos >=0){
             String accept= text.substring(lastPos,outputPos+1);
             find.put(new Integer(lastPos),accept);
           
             z=outputPos+1;
             lastPos = z;
             state=startState;
             outputPos = -1;
           }else{
             if(state !=startState){
               z=lastPos +1;
               lastPos=z;
               state=startState;
             }else{
               z++;
               lastPos=z;
             }
           }
         }
       }
     }
     return find;
   }
    
   /**
    * The returned tokens follow the Hashtable's key enumeration order, not their positions in the
    * string.
    */
   public Vector tokennizerV(String str){
     Hashtable hash = tokennizerH(str);
     Vector vec = new Vector();
     Enumeration  e = hash.keys();
     while(e.hasMoreElements()){
       Integer I = (Integer)e.nextElement();
       String s = (String)hash.get(I);    
       vec.addElement(s);
     }    
     return vec;
   }
    
} // CToken
