/*
 * Wraps a Tokenizer to tokenize a file or an in-memory string, and from the command line prints
 * each token with its class name and text. initTokenizer must run first, since both tokenize
 * methods use the tokenizer it creates.
 */
package de.dfki.lt.sprout.runtime.tokenizer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

public class RunTokenizer {

  /** Logger. */
  private static Logger logger =  Logger.getLogger( Tokenizer.class );  
  
  Tokenizer pTokenizer;	
	
  /**
   * Returns the status code the tokenizer reports after being built from the configuration file
   * and base directory.
   */
  public int initTokenizer( String sConfigFile, String baseDir ) throws Exception {  	
    pTokenizer = new Tokenizer( sConfigFile, baseDir );
    return pTokenizer.getStatus();
  }

  public ArrayList tokenize( String sFileName, String sEncoding ) throws Exception {  

	ArrayList al;
	ComplexTokenWriter pComplexTokenWriter = new ComplexTokenWriter();

	// The file is read into a byte array sized by available() and then decoded from memory.
	FileInputStream pFIS = new FileInputStream( sFileName );	

	byte[] byA = new byte[pFIS.available()];
	pFIS.read( byA, 0, pFIS.available() );
	pFIS.close();

	ByteArrayInputStream pBAIS = new ByteArrayInputStream( byA );
	AsciiStreamReader pASR;

	// Without an encoding the bytes are decoded with the platform default; with one, a leading
	// byte order mark is dropped.
	if ( ( sEncoding == null ) || ( sEncoding.length() == 0 ) ) {
		pASR = new AsciiStreamReader( pBAIS );
	} else pASR = new AsciiStreamReader( pBAIS, sEncoding );

	pComplexTokenWriter.setTokenizer( pTokenizer ); 
	pTokenizer.tokenize( pASR, pComplexTokenWriter );

	al = pComplexTokenWriter.getResults();

	return al;

  }

  public ArrayList tokenize( String sInputText ) {
	
	TextHandler pTextHandler = new TextHandler();
	pTextHandler.setText( sInputText );
	ComplexTokenWriter pComplexTokenWriter = new ComplexTokenWriter();
	pComplexTokenWriter.setTokenizer( pTokenizer );
	// The text held in the TextHandler reaches the tokenizer through its stream reader.
	pTokenizer.tokenize( pTextHandler.getStreamReader(), pComplexTokenWriter );
	return pComplexTokenWriter.getResults();

  }

  
public static void main( String[] args ) {	

	BasicConfigurator.configure(); 	
	// Fewer than two arguments end the program with status 0 and no message.
	if(args.length < 2)
		System.exit(0);
	ArrayList al;
	RunTokenizer runTokenizer = new RunTokenizer();
	try {
		// The tokenizer gets a null base directory, and the input file is always decoded as UTF-8.
		runTokenizer.initTokenizer(args[0], null);
		al = runTokenizer.tokenize(args[1], "UTF-8");
		// the tokens get their text from the input file, as gazetteer.RunTokenizer.RunTok does
		TextHandler pTextHandler = new TextHandler();
		pTextHandler.loadText(args[1]);
		TokenIterator pTI = new TokenIterator(al);
		pTI.setTextHandler(pTextHandler);
		System.out.println("Count = " + al.size());
		for(int i=0; i<al.size(); i++) {
			TToken token = pTI.getToken(i);
			String s = token.getText();
			// the type is the name of the main token class
			String sType = (String)runTokenizer.pTokenizer.getMainTokenClasses().get(new Integer(token.getMainClassID()));
			// Main class IDs that have no name in the tokenizer's table are reported under the
			// unknown class name.
			if (sType == null) sType = runTokenizer.pTokenizer.getUnknownTokenClassName();
			System.out.print(al.get(i) + " ");
			System.out.print("type = " + sType);
			System.out.println(", text = " + s);
		}
	}
	catch( Exception err ) {		
      System.out.println( "error: "+err );
    }	  	
 }
}
