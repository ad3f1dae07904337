/*
 * Runs the ChaSen morphological analyzer, either as a local process started for each analyze call
 * or over a socket opened once in the constructor, writes text to its input and turns each
 * tab-separated output line into a morph feature structure. analyze resets the position counters
 * and collected text, splits long Windows input into chunks, and hands each piece to processText,
 * which reads lines until an EOS marker with nothing more buffered. lineToFS parses surface,
 * reading, stem and part of speech and assigns token and character offsets that run on across the
 * chunks of one call. quit closes the streams, then the process or socket.
 */
package de.dfki.lt.sprout.runtime.morphology;

import de.dfki.lt.sprout.runtime.SproutFeatureStructure;
import de.dfki.lt.tfs.Disjunction;
import de.dfki.lt.tfs.FS;
import de.dfki.lt.tfs.FeatureStructure;
import de.dfki.lt.tfs.ShUG;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;

/* Interacts with the command line application ChaSen and turns its
 * output into morph feature structures.
 */

public class Chasen
{
    
    private static Logger logger = Logger.getLogger(Chasen.class);
    private static final int MAX_BUFFER_SIZE = 4096;
    /**
     * Static, so shared by all instances: each path constructor sets it from the OS, and the
     * socket constructor wraps its streams in whatever value is current, SHIFT-JIS unless a path
     * constructor has run.
     */
    static String ENCODING    = "SHIFT-JIS";
    /**
     * A line holding only this marker ends one analysis in the output read by processText and
     * fetchString.
     */
    static final String EOS_MARKER = "EOS"; // end of sentence
    static final String EOL        = System.getProperty("line.separator");
    static final String EXECUTABLE = "D:\\ChaSen21\\chasen -r D:\\ChaSen21\\dic\\chasenrc";

    private String T_MORPH = "morph";
    private String T_INFL  = "infl";
    private String T_POS   = "pos";
    
    private String A_SURFACE= "SURFACE";
    private String A_STEM = "STEM";
    
    //jpos gives the part of speech in Japanese, as defined in ChaSen
    private String A_JPOS = "JPOS";
    
    //POS is the part of speech in English (see convertPOS)
    private String A_POS = "POS";
    private String A_INFL = "INFL";
    private String A_PHON = "PHON";
    private String A_FIRST_CHAR="FIRST_CHAR";
    
    private ShUG shug;
    private String chaSenPath;
	
	private Process process;
	private Socket socket;

    private BufferedWriter chasenIn;
    private BufferedReader chasenOut;
    
    // use these to calculate SType indices and morph tokens' offsets
    private int tokenPosition;
    /**
     * Both counters are zeroed at the start of analyze, so offsets count from the beginning of
     * each call's input, across all its chunks.
     */
    private int charPosition;

    //collects the text of the analyzed morphs; reset on every call of analyze.
    private StringBuffer currentText;    

    /**
     * Only the path constructor sets this; a socket-based instance keeps false and so never splits
     * its input into chunks.
     */
    private boolean isWindows;
	
	/**
	 * Only records the command and picks the encoding; no process starts and the streams stay
	 * unset until analyze runs.
	 */
	public Chasen(ShUG shug, String sProgramPath) throws IOException{
		

		this.shug = shug;

        String sOS = System.getProperty("os.name");

        if(sOS.toLowerCase().indexOf("windows") > -1){
            ENCODING = "SHIFT-JIS";
            isWindows = true;
        }
        else{
            ENCODING = "EUC_JP";
            isWindows = false;
        }


        chaSenPath = sProgramPath;
	}
	
	/**
	 * constructor that initializes the internal reader and writer on the streams of a socket
	 * connection instead of those of a local process.
	 */
	public Chasen(ShUG shug, String host, int port) throws UnknownHostException, IOException{
		
		this.shug = shug;

		socket = new Socket(host,port);
		chasenIn  = new BufferedWriter(new OutputStreamWriter (socket.getOutputStream(), ENCODING));
        chasenOut = new BufferedReader(new InputStreamReader(socket.getInputStream(), ENCODING));
		
		// The server is sent RUN first, and its reply up to the EOS line is read and discarded by
		// fetchString(false).
		chasenIn.write("RUN"); // initial request
		chasenIn.newLine();
		chasenIn.flush();
		fetchString(false);
	}
	
	
	/**
	 * Matches by prefix, so any ChaSen POS starting with one of these categories, subtypes
	 * included, maps to the English name; anything else is returned unchanged.
	 */
	private String convertPOS(String sJPOS){
		if(sJPOS.startsWith("名詞")) return "noun";
        else  if(sJPOS.startsWith("動詞")) return "verb";
        else  if(sJPOS.startsWith("形容詞")) return "adjective";
        else  if(sJPOS.startsWith("副詞")) return "adverb";
        else  if(sJPOS.startsWith("接続詞")) return "conjunction";
        else return sJPOS;
	}
	
	ArrayList processText(String input) throws IOException{
		String line = "";
		FS fs = null;
		ArrayList al = new ArrayList();

        // Carriage-return pairs must go before lone newlines, or the second replace would leave
        // stray carriage returns; both swaps make the text one line without changing its length.
        input = input.replaceAll("\r\n", "  ");

        input = input.replace('\n', ' ');

		chasenIn.write(input);
		chasenIn.newLine();
		chasenIn.flush();

        int i=0;
        // Every non-EOS line is added, even when lineToFS returns null for it; an EOS line ends
        // the loop only when no further output is already buffered, so output for several
        // sentences keeps being read.
        for(i=0; (line = chasenOut.readLine())!=null; i++){
            if(!line.equals(EOS_MARKER)){
                fs = lineToFS(line);
                al.add(fs);

            }
            else if(! chasenOut.ready()) break;
        }

        return al;

	}
    
    public ArrayList analyze( String input ) throws IOException{
       
		// Without a socket, every call starts a new ChaSen process and destroys it at the end, so
		// process is null between calls.
		if(socket == null){
			process = Runtime.getRuntime().exec(chaSenPath);

			chasenIn  = new BufferedWriter(new OutputStreamWriter(process.getOutputStream(), ENCODING));
	        chasenOut = new BufferedReader(new InputStreamReader(process.getInputStream(), ENCODING));
		}
        
        tokenPosition = 0;
        charPosition  = 0;
        currentText = new StringBuffer();
        
        ArrayList al = new ArrayList();
        
        int iStartPos=0;
        int iEndPos=0;

        // on Windows long input is passed in chunks, split at line ends where possible
        if(isWindows && input.length() > MAX_BUFFER_SIZE){

            while(iStartPos < input.length()){

	            iEndPos = iStartPos + Math.min(MAX_BUFFER_SIZE, input.length()-iStartPos);
               
                String sBuf = input.substring(iStartPos, iEndPos);
                int iPos = sBuf.lastIndexOf("\n");
                
                if(iPos > 1){
                    iPos = iPos + 1;
                  al.addAll(processText(sBuf.substring(0, iPos)));
                }
                else{
                   al.addAll(processText(sBuf));
                   iPos = sBuf.length();                    
                }
                iStartPos += iPos;               
                
            } // while


        }
        else{
          al = processText(input);
        }     
		
		if(process != null){
			process.destroy();
	        process = null;
		}

		
        return al;
    }
    
    /**
     * Reads up to the next EOS line and joins the lines with the platform line separator; with
     * parseLine each line is first rendered as XML by lineToString.
     */
    public String fetchString( boolean parseLine ) throws IOException{
        String line;
		StringBuffer sb = new StringBuffer();
        while (!(line = chasenOut.readLine()).equals(EOS_MARKER)){
			if(parseLine) line = lineToString(line);
			sb.append(line).append(EOL);
		}
        
        return sb.toString();
    }
    
    public String getCurrentText(){
       return currentText.toString(); 
    }
    
    public void quit() throws IOException{
		chasenIn.close();
		chasenOut.close();
		// Only a running process is destroyed; otherwise an open socket is closed.
		if(process != null){
			process.destroy();
        }
			
		else if(socket != null){
			socket.close();
		}
    }
    
    public static void printMorphTokens(Vector v){
        for(Enumeration e = v.elements(); e.hasMoreElements();)
           ((FS)e.nextElement()).printFS(); 
    }
    
    
    /**
     * Example: abc becomes "abc", wrapped in double quotes and otherwise unchanged.
     */
    public static String quoteString( String str ){
        return new StringBuffer("\"").append(str).append("\"").toString();
    }
    
    /**
     * constructs morph token from a line of ChaSen output
     */
    private FS lineToFS(String line){
		// Expects surface, reading, stem and POS as the first four tab-separated fields, with a
		// tab after the POS; an empty reading or stem falls back to the surface, so fields A, B,
		// empty, N give phon B and stem A. A missing tab or an empty surface logs a warning and
		// returns null; otherwise the morph is wrapped in a one-element Disjunction.
		String token = "";
        String phon  = "";
        String stem  = "";
    	String pos   = "";
		
		
		int iPos = line.indexOf("\t");

		if(iPos <  1) {
			logger.warn("Malformed analysis, line = " + line);
			return null;
		}
		token = line.substring(0, iPos);
		iPos++;
		int iPos2 = line.indexOf("\t", iPos);

		if(iPos2 <  1) {
			logger.warn("Malformed analysis, line = " + line);
			return null;
		}
		phon = line.substring(iPos, iPos2 );
		if(phon.length() == 0 ) phon = token;
		iPos = iPos2+1;
		iPos2 = line.indexOf("\t", iPos);

		if(iPos2 <  1) {
			logger.warn("Malformed analysis, line = " + line);
			return null;
		}
		stem = line.substring(iPos, iPos2 );
		if(stem.length() == 0 ) stem = token;

		iPos = iPos2+1;
		iPos2 = line.indexOf("\t", iPos);
		if(iPos2 <  1) {
			logger.warn("Malformed analysis, line = " + line);
			return null;
		}            
		pos = line.substring(iPos, iPos2);

		//initialize features names and values of the morph token.
		SproutFeatureStructure analysis = new SproutFeatureStructure(T_MORPH, shug);
		// Each morph counts as one token, so start and end both take its index: the third morph of
		// a call gets 2 for both.
		int iPosition = tokenPosition++;
        // Name of the Unicode block of the surface's first character, such as BASIC_LATIN for a
        // Latin letter.
        String firstCharType = String.valueOf(Character.UnicodeBlock.of(token.charAt(0)));
        
        currentText.append(token);
        //loading features and values
        analysis.addFeatureValuePair(A_SURFACE, new FeatureStructure(quoteString(token), shug));
        analysis.addFeatureValuePair(A_PHON, new FeatureStructure(quoteString(phon), shug));
        analysis.addFeatureValuePair(A_STEM, new FeatureStructure(quoteString(stem), shug));
        analysis.addFeatureValuePair(A_POS, new FeatureStructure(convertPOS(pos), shug));
        analysis.addFeatureValuePair(A_JPOS, new FeatureStructure(pos, shug));
        analysis.addFeatureValuePair(A_FIRST_CHAR, new FeatureStructure(firstCharType, shug));

        analysis.setStart(iPosition);
        analysis.setEnd(iPosition);

        // Character offsets are inclusive: a 3-character morph at position 5 gets CStart 5 and
        // CEnd 7, and the next morph starts at 8.
        analysis.setCStart(charPosition);
        analysis.setCEnd( (charPosition += token.length()) - 1 );
        
        analysis.setTokenLength(1);
        Disjunction disj = new Disjunction();
        disj.addElement( analysis );
        return disj;
        
    }
    
    
	/**
	 * XML form of one output line for fetchString; null when lineToFS rejects the line.
	 */
	private String lineToString(String line){
        FS fs = lineToFS(line);
		if(fs == null) return null;
		
		StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
		fs.xmlFS(pw);
        return sw.toString();

    }
    
}
