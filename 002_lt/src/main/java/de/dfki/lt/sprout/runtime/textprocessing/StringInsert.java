package de.dfki.lt.sprout.runtime.textprocessing;

import de.dfki.lt.fsm.FSM;
import de.dfki.lt.tools.WD_String;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * The class StringInsert allows the insertion of strings in a input 
 * string at the specified position. Thereby for a given label 
 * the corresponding string for insertion is taken.
 * This procedure is, for example, used for the positioning of
 * punctuation marks surrounding parentheses and quotes.
 * 
 * The application may combine these and other text processing 
 * routines in several posssible orders.
 */
public class StringInsert {

  /** Logger. */
  private static Logger logger =  Logger.getLogger( StringInsert.class );  
  
  /** The FSM that defines the automaton for string insertion.
      The FSM automaton is composed by the input of a class symbol 
     for each element of the input string  and the oputput of a "weight"
     that defines the class symbol for the operation of the insertion.
  */ 
  static FSM pFSM;
  
  /** Weight to text information. */
  static Hashtable htClassToTextPar;

  /** Hast table to code text chars. */
  static Hashtable htImputSymbols;

  /** First 128 characters of the WdString code. */
  static int[] iImputSymbols;


  //======================================================================

  public static void main( String[] args ) {
    if ( args.length < 3 ) {
      System.out.println( "Usage: StringInsert classes.fsm schedule.txt \"text\"" );
      return;
    }
    StringInsert pStringInsert = new StringInsert();
    if ( pStringInsert.init( args[0], args[1] ) < 1 )
      System.exit( 1 );
    System.out.println( pStringInsert.process( args[2] ) );
  }
  
  //======================================================================

  /** Loads schedule values for text tranformation.
   * For each class Id the relative text insertion position
   * and the insertion string is stored in the hashtable
   * <CODE>htClassToTextPar</CODE>.
   */
  static int loadSchedule( String sSchedule ) {
    // Each line is "ID POS STRING", split on single spaces, and STRING runs to the end of the
    // line. Lines starting with # are skipped. Returns 1 on success, 0 at the first malformed line
    // (earlier entries stay loaded) and -1 on an I/O error.
    Integer I_ID = null;
    Integer I_Pos = null;
    htClassToTextPar = new Hashtable();

    try {
     FileInputStream pFIS = new FileInputStream( sSchedule );
     InputStreamReader pISR = new InputStreamReader( pFIS );
     BufferedReader pBR = new BufferedReader( pISR );

     String sL;
     while ((sL = pBR.readLine()) != null) {
       if ( sL.trim().startsWith( "#" ) ) continue;

       int iPos = sL.indexOf( " " );
       // A result below 1 rejects both a missing space (-1) and an empty ID (space at index 0).
       if ( iPos < 1 ) { 
         logger.error( "loadSchedule: wrong line: "+sL+" (int int String  required)" );
         return 0;
       } try {
         I_ID = new Integer ( sL.substring( 0, iPos ) );
       } catch( NumberFormatException err ) {
         logger.error( "loadSchedule: wrong line: "+sL+" (int int String  required)" );
         return 0;
       }  

       int iPosS = iPos+1;
       iPos = sL.indexOf(" ", iPosS );
       if ( iPos < 1 ) { 
         logger.error( "loadSchedule: wrong line: "+sL+" (int int String  required)" );
         return 0;
       } try {
         I_Pos = new Integer( sL.substring( iPosS, iPos) );
       } catch( NumberFormatException err ) {
         logger.error( "loadSchedule: wrong line: "+sL+" (int int String  required)" );
         return 0;
       }  
       iPosS = iPos+1;
       iPos = sL.indexOf(" ", iPosS );
       // STRING is everything after the second space, so it may contain spaces. For example, "3 0
       // ," maps class 3 to inserting "," at offset 0.
       String s = sL.substring( iPosS, sL.length() );
       if ( s.length() == 0 ) { 
         logger.error( "loadSchedule: wrong line: "+sL+" (int int String  required)" );
         return 0;
       }  
       StringInfo pStringInfo = new StringInfo( I_Pos.intValue(), s );
       htClassToTextPar.put( I_ID, pStringInfo );
     }
     pBR.close();
     pISR.close();
    } catch (IOException e) {
       logger.error( "Error loading feature list - " +e );
       return -1;
    }
    return 1;
  } 

  //======================================================================
  
  /** Initialisation of the string insertion.
   * @param sFsmFile name of the FSM file for the definition of the 
   *                 string insertion automaton.
   * @param sSchedule name of the file that defines the relative
   *                  insertion position and the insertion string
   *                  for each class identifier.
   * @return 1 if the initialisation was successful, -1 otherwise.
   */
  public int init( String sFsmFile, String sSchedule ) {
    // pFSM and the tables are static, so calling init on any instance replaces the state of every
    // instance.
    pFSM = FSM.readFSM( sFsmFile );
    if ( pFSM == null ) {
      logger.error( "FSM file: "+sFsmFile+" cannot be loaded!" );
      return -1;
    }
    int iResult = loadSchedule( sSchedule );
    if ( iResult < 1 ) {
      // Clearing the FSM makes process return its input unchanged after a failed schedule load.
      pFSM = null;
      return -1;
    }
     
    /* init tables for input of unicodes */
    int iMaxSymb = 128;
    // Fast lookup for ASCII characters: the entry is the FSM input symbol, or -1 if the character
    // is not in the alphabet.
    iImputSymbols = new int[128];
    for ( int i=0; i<iMaxSymb; i++ )
      iImputSymbols[i] = -1;
    
    htImputSymbols = new Hashtable();
    for ( int i=0; i<pFSM.ialphabet_size(); i++ ) {
      String sHText = pFSM.getstring_IA( i );
      // Only 5-character alphabet strings are converted to characters. Other alphabet entries can
      // never match an input character.
      if ( sHText.length() == 5 ) {
        char c = WD_String.convertToUnicode( sHText );
        int iC = (int)c;
        if ( iC < 128 ) iImputSymbols[iC] = i;
        else htImputSymbols.put( new Character(c), new Integer(i) );
      }
    }
    return 1;
  }
 
  //======================================================================
 
  /** Inserts a string in an input string. */ 
  String convertText( String sInput, String sStringToInsert, int iPos ) {
    // iPos must lie in 0..sInput.length(). For example, convertText("ab", ",", 1) gives "a,b".
    String sRet = sInput.substring( 0, iPos );
    sRet += sStringToInsert;
    sRet += sInput.substring( iPos, sInput.length()  );
    return sRet; 
  }
 
  //======================================================================
 
  /** Performs the string insertion in the input string. */
  public String process( String sInput ) {
    if ( pFSM == null ) return sInput;
    
    StringBuffer sbOutput = new StringBuffer();
    int iStartState = pFSM.initial_state();
    int iState = iStartState;
    int iLastStart = 0;
    // The weight is the int sum of arc costs plus the final weight, and it is the key into
    // htClassToTextPar. For example, costs 2 and 1 with final weight 0 select class 3.
    int iWeight = (int)pFSM.initial_weight();
    // -100 means no final state has been reached in the current segment.
    int iOutputPos = -100;
    int iPos=0;
    int iLastWeight = -1;
    int iLastSPC = -100;
    boolean bEndMain = false;
    // sInput must be non-empty, because charAt(0) throws otherwise.
    char cIn = sInput.charAt(0);    
    int iEndPos = sInput.length() - 1;
    // A NUL character also ends the loop. The usual exit is the break once iPos passes iEndPos.
    while( cIn != 0 ) {
      int iCode;
      int iC = (int)cIn;
      if ( iC < 128 ) 
        iCode = iImputSymbols[iC];
      else {
        Integer I1 = (Integer) htImputSymbols.get( new Character(cIn) );
        if ( I1 == null ) iCode = -1;
        else iCode = I1.intValue();
      }
      
      // The character is outside the FSM alphabet. Flush up to the last accepted position, with
      // insertion, or up to here if nothing matched, then restart the automaton.
      if ( iCode < 0 ) {
        if ( iOutputPos >= 0 ) {
          StringInfo pStringInfo = (StringInfo)htClassToTextPar.get( new Integer(iLastWeight) );
          String sTxt;
          if ( pStringInfo != null )
            sTxt = convertText( sInput.substring(iLastStart,iOutputPos+1),
              pStringInfo.getString(), pStringInfo.getPos() );
          else
            sTxt = sInput.substring(iLastStart,iOutputPos+1);
          sbOutput.append( sTxt );
          // Rewinding to the match end makes the characters after it be rescanned from the start
          // state. This gives leftmost-longest matching.
          iPos = iOutputPos;  
        } else {
          String sTxt = sInput.substring(iLastStart,iPos+1);
          sbOutput.append( sTxt );
        }

        iLastStart = iPos+1;
        iState = iStartState;
        iWeight = (int)pFSM.initial_weight();
        iOutputPos = -100;
      } else {
        int iNextState = pFSM.get_nextstate(  iState, iCode );
        if ( iNextState >= 0 ) {
          iWeight += (int)pFSM.get_cost( iState, iCode );
          if ( pFSM.is_final( iNextState ) ) {
            // Remember the latest final state, i.e. the longest match so far and the class weight
            // it produced.
            iOutputPos = iPos;  
            iLastWeight = iWeight + (int)pFSM.final_weight( iNextState );

            // No later character would trigger the flush at the last position, so output the match
            // here.
            if ( iPos == iEndPos ) {
              StringInfo pStringInfo = (StringInfo)htClassToTextPar.get( new Integer(iLastWeight) );
              String sTxt;
              if ( pStringInfo != null )
                sTxt = convertText( sInput.substring(iLastStart,iPos+1),
                  pStringInfo.getString(), pStringInfo.getPos() );
              else
                sTxt = sInput.substring(iLastStart,iPos+1);
              sbOutput.append( sTxt );
            }
          } else if ( ( iPos == iEndPos ) && ( iOutputPos >= 0 ) ) { 
            StringInfo pStringInfo = (StringInfo)htClassToTextPar.get( new Integer(iLastWeight) );
            String sTxt;
            if ( pStringInfo != null ) {
              sTxt = convertText( sInput.substring(iLastStart,iOutputPos+1),
                pStringInfo.getString(), pStringInfo.getPos() );
              sTxt += sInput.substring( iOutputPos+1, iPos+1) ;
            } else
              sTxt = sInput.substring(iLastStart,iPos+1);
            sbOutput.append( sTxt );
          } else if ( iPos == iEndPos ) {
            sbOutput.append( sInput.substring(iLastStart,iPos+1) );
          }
          iState = iNextState;
        } else {

          // No transition exists, so flush exactly as for an unknown symbol.
          if ( iOutputPos >= 0 ) {
            StringInfo pStringInfo = (StringInfo)htClassToTextPar.get( new Integer(iLastWeight) );
            String sTxt;
            if ( pStringInfo != null )
              sTxt = convertText( sInput.substring(iLastStart,iOutputPos+1),
                pStringInfo.getString(), pStringInfo.getPos() );
            else
              sTxt = sInput.substring(iLastStart,iOutputPos+1);

            sbOutput.append( sTxt );
            iPos = iOutputPos;  
          } else {
            String sTxt = sInput.substring(iLastStart,iPos+1);
            sbOutput.append( sTxt );
          }
          iLastStart = iPos+1;
          iState = iStartState;
          iWeight = (int)pFSM.initial_weight();
          iOutputPos = -100;
        }
      }

      iPos++;
      if ( iPos > iEndPos )
        break;
      cIn = sInput.charAt( iPos );      
    }

    return sbOutput.toString();
  }
}
