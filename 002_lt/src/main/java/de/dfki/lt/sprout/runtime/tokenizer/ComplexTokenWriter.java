/*
 * Collects every token the tokenizer reports, in arrival order, and writes the collected list in
 * one of three formats: a feature-structure XML, a plain XML with class encoding tables, or a
 * compact pair of binary files. writeToken only appends, so the list grows until the writer is
 * discarded. setTokenizer must run before either XML writer, because both return 0 without a
 * tokenizer, and it also loads the grammar that the feature-structure writer needs.
 */
package de.dfki.lt.sprout.runtime.tokenizer;

import de.dfki.lt.tfs.FeatureStructure;
import de.dfki.lt.tfs.FeatureValuePair;
import de.dfki.lt.tfs.ShUG;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The class <CODE>ComplexTokenWriter</CODE> generates a list of token objects
 * as intermediate result of the tokenization.
 */
public class ComplexTokenWriter extends TokenWriter {
  
  /**
   * Tokens in the order writeToken received them; every writer reads this list and none clears it.
   */
  ArrayList alResults;
   
  Tokenizer pTokenizer;

  /**
   * Stays null unless setTokenizer finds a non-empty GrammarFile property; writeResultsToFSxml
   * returns -2 while it is null.
   */
  ShUG grammar = null; /* grammar loaded from the tokenizer configuration */

  /** Constructor.*/
  public ComplexTokenWriter() {
    pTokenizer = null;
    alResults = new ArrayList();
  }
  
  /** This cass is invocated for each found token. 
   * Stores the token in the arraylist of tokens.
   * @param pToken the found token.
   * @return always 1.
   */
  public int writeToken( TToken pToken ) {
    alResults.add( pToken );
    return 1;
  }
  
  /** This function returns the arraylist of tokens.
   * @return list of token instances <CODE>TToken</CODE>.
   */
  public ArrayList getResults() {  
    // Returns the list itself, not a copy, so later writeToken calls show up in it.
    return alResults;
  }

  /**
   * Keeps the tokenizer for the XML writers and loads the grammar named by its GrammarFile
   * configuration property; an empty value leaves the grammar field unchanged.
   */
  public void setTokenizer( Tokenizer parTok ) {  

    pTokenizer = parTok;
   
    String sGrammarFile =  pTokenizer.getConfigProperty( "GrammarFile" );
    if ( sGrammarFile.length() > 0 ) {
      grammar = new ShUG(sGrammarFile);
    }

  }

  public Tokenizer getTokenizer() {
    return( pTokenizer );
  }
  
  /** Writes the obtained token list in a XML format 
   * defined by a feature structure.
   *
   * @param sFileName name of the XML file.
   * @return 0 if the tokenizer is inactive, -1 if any unexpected error occured during execution,
   * -2 if grammar was not loaded correctly.
   */
  public int writeResultsToFSxml( String sFileName ) {

    if ( pTokenizer == null ) return 0;
    if ( grammar == null ) return -2;
    Hashtable htTokenCl = pTokenizer.getMainTokenClasses();

    try
    {

      FileOutputStream pFOS = new FileOutputStream( sFileName );
      PrintWriter pPW = new PrintWriter( pFOS );

      pPW.println( "<?xml version=\"1.0\" ?>" );
      pPW.println( "<SPROUT_Tokenizer_FS_XML>" );
      pPW.println( "<VERSION>03-2002</VERSION>" );
      pPW.println( "<DOCUMENT_INFO>" );

      System.out.println( alResults.size() );
      int iSize =  alResults.size();
      for ( int i = 0; i < iSize; i++ ) {
        TToken pToken = (TToken)alResults.get( i );
        int iStart = pToken.getStartPos();
        int iEnd = pToken.getEndPos();
        int iMainClID = pToken.getMainClassID();

        String sTypeName = (String)htTokenCl.get( new Integer( iMainClID ) );

        // A main class ID with no name gets this fallback type name, so grammar.getPi is still
        // asked for a TYPE value.
        if ( sTypeName == null ) sTypeName = "sepatator_symbol";


        // Each token becomes a feature structure of type token with a DOMAIN taken from the
        // grammar entry area, START and END as decimal strings, and TYPE from the main class name;
        // xmlFS then prints it to the open writer.
        FeatureStructure fs = new FeatureStructure(grammar);
        fs.setType("token");
        FeatureStructure domain = grammar.getPi("area");
        fs.addFeatureValuePair("DOMAIN",domain);

        FeatureValuePair start = new FeatureValuePair("START", Integer.toString(iStart),grammar);
        FeatureValuePair end = new FeatureValuePair("END",Integer.toString(iEnd),grammar);

        fs.addFeatureValuePair(start);
        fs.addFeatureValuePair(end);

        FeatureStructure pi = grammar.getPi(sTypeName);
        fs.addFeatureValuePair("TYPE", pi);

        fs.xmlFS(pPW);

        fs = null;
        start = null;
        end = null;
        
        if ( i < -1 ) {
          System.gc();
          i = 0;
          System.out.println( "i 1000" );
        }
      }

      pPW.println( "</DOCUMENT_INFO>" );	   
      pPW.println( "</SPROUT_Tokenizer_FS_XML>" );	   
      pPW.close();
      pFOS.close();

    } catch ( IOException err ) {
      System.out.println( "IIError: " + err );
      return -1;
    }
    return 1;
  } 

  /** Writes the obtained token list in a compact file format. 
   *
   * @param sFileName name of the output file.
   * @return -1 if any unexpected error occured during execution.
   */
  public int writeResultsToFile( String sFileName ) {

    try {
      FileOutputStream pFOS = new FileOutputStream( sFileName );
      DataOutputStream pDOS = new DataOutputStream( pFOS );

      // A second file, named with the suffix _x, holds the specific classes; the main file stores
      // only an index into it.
      FileOutputStream pFOSX = new FileOutputStream( sFileName + "_x" );
      DataOutputStream pDOSX = new DataOutputStream( pFOSX );

      int iSpecClIndPos = 0;

      // Main file layout: an int token count, then per token an int start, a short length, one
      // byte for the main class ID and an int index into the _x file.
      pDOS.writeInt( alResults.size() );
      int iSize =  alResults.size();
      for ( int i = 0; i < iSize; i++ ) {
        TToken pToken = (TToken)alResults.get( i );
        int iStart = pToken.getStartPos();

        pDOS.writeInt( iStart );
        // The length counts both ends, e.g. start 10 and end 14 give 5.
        short shLen = (short)( pToken.getEndPos() - iStart + 1 );

        pDOS.writeShort( shLen );
        pDOS.writeByte( pToken.getMainClassID() );

        Vector vSpecCl = pToken.getSpecificClasses();

        // The index is the byte offset of this token's record in the _x file, or -1 without
        // specific classes. A record is a count byte plus one byte per class ID, so a first token
        // with two classes gets index 0 and moves the offset to 3, and the next token with classes
        // gets index 3.
        int iSpecClInd;
        if ( vSpecCl.size() > 0 ) {
          iSpecClInd = iSpecClIndPos;
          pDOSX.writeByte( vSpecCl.size() );
          iSpecClIndPos++;
          for ( int iCl = 0; iCl < vSpecCl.size(); iCl++ ) {
            // Each specific class entry is a Vector whose first element is the Integer class ID;
            // writeByte keeps only its low eight bits.
            Vector v   = (Vector)vSpecCl.elementAt( iCl );
            Integer I  = (Integer)v.elementAt( 0 );

            pDOSX.writeByte( I.intValue() );
            iSpecClIndPos++;
          }
        }
        else
          iSpecClInd = -1;

        pDOS.writeInt( iSpecClInd );
      }

      pFOSX.close();
      pFOSX.close();

      pFOS.close();
      pFOS.close();

    } catch ( IOException err ) {
      System.out.println( "IIError: " + err );
      return -1;
    }
    return 1;
  } 
  
  /** Writes the obtained token list in a XML format. 
   *
   * @param sFileName name of the XML file.
   * @return 0 if the tokenizer is inactive, -1 if any unexpected error occured during execution.
   */
  public int writeResultsToXML( String sFileName, TextHandler pTextHandler ) {

    // Returns 0 before setTokenizer has been called, and nothing is written then.
    if ( pTokenizer == null ) return 0;

    try{

      FileOutputStream pFOS = new FileOutputStream( sFileName );
      PrintWriter pPW = new PrintWriter( pFOS );

      pPW.println( "<?xml version=\"1.0\" ?>" );
      pPW.println( "<Tokenizer_XML>" );
      pPW.println( "<VERSION>02-2002</VERSION>" );
      pPW.println( "<ENCODING_TABLES>" );
      pPW.println( "<MAIN_TOKEN_CLASS>" );
      Hashtable htTokenCl = pTokenizer.getMainTokenClasses();

      // Keys are copied and sorted so main classes appear in ascending ID order; the cast below
      // expects Integer keys.
      Vector vKeys = new Vector();
      Enumeration en = htTokenCl.keys();
      while ( en.hasMoreElements() )
        vKeys.add( en.nextElement() ); 
      
      Hashtable htSpecificTCl = pTokenizer.getSpecificTokenClasses();
      Hashtable htSpecTCl = pTokenizer.getSpecificTokenClassNames();

      Collections.sort( vKeys );
      Enumeration en1 = vKeys.elements();
      while ( en1.hasMoreElements() ) {
        Integer I1 = (Integer)en1.nextElement();
        String sName= (String)htTokenCl.get( I1 );
        if( sName == null ) continue;
        pPW.println( "<MAIN_ITEM id='"+ I1.toString()+"' type='"+sName+"'>" );

        // The first element of a main class's entry is an int array of its specific class IDs;
        // their names come from a separate table, with no name as the fallback.
        Vector vL = (Vector)htSpecificTCl.get( I1 );
        if( vL != null ) {
          int[] iClIDs = (int[])vL.elementAt( 0 );
          int iClCnt = iClIDs.length;
          pPW.println( "<SUB_TOKEN_CLASS>" );
          for ( int iCl = 0; iCl < iClCnt; iCl++ ) {
            I1 = new Integer( iClIDs[iCl] );
            String sSpecCl =  (String)htSpecTCl.get( I1 );
            if ( sSpecCl == null ) sSpecCl = "no name";
            pPW.println( "<ITEM id='" + I1.toString() + "' type='" + sSpecCl + "' /> " );
          }
          pPW.println( "</SUB_TOKEN_CLASS>" );
        }
        pPW.println( "</MAIN_ITEM>" );
      }
 
      pPW.println( "" );
      pPW.println( "" );
      pPW.println( "</MAIN_TOKEN_CLASS>" );
      pPW.println( "</ENCODING_TABLES>" );
      pPW.println( "<DOCUMENT_STATISTICS tokens=''/>" );
      pPW.println( "<DOCUMENT_INFO>" );

      int iSize = alResults.size();
      for ( int i = 0; i < iSize; i++ ) {
        TToken pToken = (TToken)alResults.get( i );  
        int iStart = pToken.getStartPos();
        int iEnd = pToken.getEndPos();
        int iMainClID = pToken.getMainClassID();

        // The id attribute carries the main class ID; pos and end are both inclusive character
        // positions.
        pPW.print( "<TOKEN id='" + iMainClID + "' pos='" + iStart + "' end='" + iEnd + "'>" );
        
        Vector vSpecCl = pToken.getSpecificClasses();


        if ( pTextHandler != null ) {
          // The end position is inclusive, hence iEnd+1 as the exclusive bound. Ampersands are
          // escaped before angle brackets so the & produced inside &lt; is not escaped a second
          // time.
          String sToken = pTextHandler.substring( iStart, iEnd+1 );
          pPW.println( sToken.replace( "&", "&amp;" ).replace( "<", "&lt;" ) );
        }

        // Every specific class of the token follows as an empty SUB_CLASS element with its ID,
        // after the text when a text handler is given.
        for ( int iCl = 0; iCl < vSpecCl.size() ; iCl++ ) {
          Vector v = (Vector)vSpecCl.elementAt( iCl );
          Integer I = (Integer)v.elementAt( 0 );

          pPW.print( "<SUB_CLASS id='" + I.toString() + "' />" );
        }
 
        pPW.println( "</TOKEN>" );
      }
      pPW.println( "</DOCUMENT_INFO>" );
      pPW.println( "</Tokenizer_XML>" );

      pPW.close();
      pFOS.close(); 
    } catch ( IOException err ) {
      System.out.println( "IIError: " + err );
      return -1;

    }
    return 1;
  } 
}
