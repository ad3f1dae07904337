/*
 * Collects every GzToken handed to writeGzToken in memory, in arrival order, and later writes the
 * whole list either as an XML document or as two binary files. The XML form also lists the
 * gazetteer's main token classes. The list is never cleared, so each write call outputs all tokens
 * gathered so far. Both writers print the error and return -1 on an IOException, and return 1 on
 * success.
 */
package de.dfki.lt.sprout.runtime.gazetteer;

import de.dfki.lt.sprout.runtime.tokenizer.TextHandler;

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
 * 
 * this class writes all GzTokens into an internal ArrayList; 
 * GzTokens can be written to XML or to a binary file (class IDs go to a
 * second file with suffix _x)
 * 
 *
 */
public class ComplexGzTokenWriter extends GzTokenWriter {

	/**
	 * Holds GzToken objects only; it only grows.
	 */
	ArrayList alResults;
	/**
	 * Supplies the main token class table for the XML output; with null, writeResultsToXML writes
	 * nothing.
	 */
	Gazetteer pGazetteer;
		
	public ComplexGzTokenWriter(Gazetteer pGazetteerPar) {
		pGazetteer = pGazetteerPar;
		alResults = new ArrayList();
	}
	
	@Override
	public void writeGzToken(GzToken pGzToken) {
		alResults.add(pGzToken);		
	}

	public ArrayList getResults() {
		return alResults;
	}

	/**
	 * "&" is replaced first so the entities made by the later replacements are not escaped again,
	 * e.g. "a<b&c" becomes "a&lt;b&amp;c".
	 */
	private static String escapeXml(String s) {
		if (s==null) return s;
		return s.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;")
				.replace("'","&apos;").replace("\"","&quot;");
	}
	
	public int writeResultsToXML(String sFileName,TextHandler pTextHandler) {
		// Returns 0 without creating the file when there is no gazetteer.
		if (pGazetteer==null) return 0;
		try {
			FileOutputStream pFOS = new FileOutputStream(sFileName);
			PrintWriter pPW = new PrintWriter(pFOS);
			
			pPW.println("<?xml version=\"1.0\" ?>");
			pPW.println("<Gazetteer_XML>");
			pPW.println("<VERSION>02-2002</VERSION>");
			pPW.println("<ENCODING_TABLES>");
			pPW.println("<MAIN_TOKEN_CLASS>");			
			Hashtable htTokenCl = pGazetteer.getMainTClasses();
			if (htTokenCl!=null) {
				Vector vKeys = new Vector();
				Enumeration en = htTokenCl.keys();
				while(en.hasMoreElements()) vKeys.add(en.nextElement());
				// Keys are sorted so MAIN_ITEM elements appear in ascending id order; the cast at
				// the next loop expects Integer keys.
				Collections.sort(vKeys);
						
				  Enumeration en1 = vKeys.elements();
				  while (en1.hasMoreElements()) {
					Integer I = (Integer)en1.nextElement();
					String sName = (String)htTokenCl.get(I);
					if (sName==null) continue;
					pPW.println("<MAIN_ITEM id='"+I.toString()+"' type='"+escapeXml(sName)+"'>");
					pPW.println("</MAIN_ITEM>");
				  }
			}			
			pPW.println("");
			pPW.println("");
			pPW.println("</MAIN_TOKEN_CLASS>");
			pPW.println("</ENCODING_TABLES>");
			pPW.println("<DOCUMENT_STATISTICS tokens=''/>");
			pPW.println("<DOCUMENT_INFO>");
				
			int iSize = alResults.size();
			for(int i=0;i<iSize;i++) {
				GzToken pGzToken = (GzToken)alResults.get(i);
				int iStart = pGzToken.getStartPos();
				int iEnd = pGzToken.getEndPos();
                int iStartToken = pGzToken.getStartToken();
                int iEndToken = pGzToken.getEndToken();
								
				// endPos is inclusive, which is why the text is taken up to iEnd+1.
				pPW.print("<TOKEN pos='"+iStart+"' end='"+iEnd+"' startToken ='"+iStartToken+"' endToken='"+iEndToken+"'>");
					// Token text is written only when a TextHandler is given; otherwise the
					// element holds just its CLASS_TYPE children.
					if (pTextHandler!=null) {
						String sToken = pTextHandler.substring(iStart,iEnd+1);
			            pPW.println(escapeXml(sToken));
					}
                    
                    Vector vCl = pGzToken.getClassIDs();
					for(int iCl=0;iCl<vCl.size();iCl++) {
						Integer I = (Integer)vCl.elementAt(iCl);					
						pPW.print("<CLASS_TYPE id='"+I.toString()+"' />");
					}
					pPW.println("</TOKEN>");
	        }
			
			pPW.println("</DOCUMENT_INFO>");
		   	pPW.println("</Gazetteer_XML>");
			
    		pPW.close();
	    	pFOS.close();
	    	
		} catch (IOException err) {
	    	System.out.println("IIError: "+err);
			return -1;
		}

		return 1;
	}
	
	//write the GzToken entries in the internal ArrayList to a binary file; 
	//the class IDs are written to a second file with suffix _x
	public int writeResultsToFile(String sFileName) {
		try {
			FileOutputStream pFOS = new FileOutputStream(sFileName);
			DataOutputStream pDOS = new DataOutputStream(pFOS);

			FileOutputStream pFOSX = new FileOutputStream(sFileName+"_x");
			DataOutputStream pDOSX = new DataOutputStream(pFOSX);
			
			int iSpecClInd,iSpecClIndPos = 0;
			int iSize = alResults.size();
			// Layout per token after the leading count is int start, short character length, int
			// start token, one byte token count, and an int offset into the _x file or -1.
			pDOS.writeInt(iSize);
			
			for(int ii=0;ii<iSize;ii++) {
				GzToken pGzToken = (GzToken)alResults.get(ii);
				int iStart = pGzToken.getStartPos();
				pDOS.writeInt(iStart);
				
				// The inclusive end gives the length, e.g. start 10 and end 14 store 5.
				short shLen = (short)(pGzToken.getEndPos()-iStart+1);
				pDOS.writeShort(shLen);
				
                int iStartToken = pGzToken.getStartToken();
								
                pDOS.writeInt(iStartToken);
                int i = pGzToken.getEndToken()-iStartToken+1;
                // write(int) stores only the low 8 bits of the token count.
                pDOS.write(i);
                                
                Vector vSpecCl = pGzToken.getClassIDs();    
                // Each token with classes adds a count byte and one byte per class id to the _x
                // file. iSpecClIndPos counts those bytes, so the stored index is the offset of
                // this token's count byte. A first token with 2 classes gets 0 and fills bytes
                // 0-2, and the next token with classes gets 3.
                if (vSpecCl.size()>0) {
                    iSpecClInd = iSpecClIndPos;
                    pDOSX.writeByte(vSpecCl.size());
                    iSpecClIndPos++;
                    
                    for(int iCl=0;iCl<vSpecCl.size();iCl++) {
                        Integer I = (Integer)vSpecCl.elementAt(iCl);
                        // writeByte keeps only the low 8 bits of each class id.
                        pDOSX.writeByte(I.intValue());
                        iSpecClIndPos++;
                    }
                }
                else {
                    iSpecClInd = -1; //no classes
                }
                pDOS.writeInt(iSpecClInd);
	        }

			// DataOutputStream adds no buffer of its own, so closing the file streams is enough to
			// finish both files.
			pFOSX.close();
            pFOSX.close();
                
    		pFOS.close();
	    	pFOS.close();
		} catch (IOException err) {
	    	System.out.println("IIError: "+err);
			return -1;
		}

		return 1;
	}
	
}
