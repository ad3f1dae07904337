package de.dfki.lt.sprout.compiler;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * A grammar file held in memory with its path, encoding and dirty flag. The grammar directory and
 * the default file type are shared by all instances through static fields.
 */
public class GrammarFile implements GrammarFileInterface {
	
	
	protected int iFormat;
	
	/** ID des Grammar-Objekts. */
	protected int iGrmID;
	
	/** Datum der letzten Modifikation der Datei. */
	protected long lLastModified;

	
	/** Filename without path. */
	protected String sFile;
	/** Content of this Grammar file. */
	protected String sText;

	/** Full Path name */
	protected String sPath;
	
	/** File encoding. "" as default, which means the platform default encoding */
	protected String sEncoding = "";
	
	/* Tells if grammar file has changed in documentview (dirty-bit). */
	protected boolean bDocumentChanged;
	
	
	/** Default file type used by loadFile(String) */ 
	protected static int iDefaultFileType = 0;
	
	/** Szenario-Dir, from which all grammar files will be loaded */ 
	protected static String sGrammarDir = "";

	
	/** c'tor. */
	public GrammarFile()  {
	}
	
	public GrammarFile(int iID)  {
		iGrmID = iID;
		sFile =  "New grammar";
		sPath = "";
	}
	
	public GrammarFile(int iID, int iNewID)  {
		iGrmID = iID;
		sFile =  "New grammar" + Integer.toString(iNewID);
		sPath = "";
	}
	
	/**
	 * Loads the file right away. A failed load leaves the text as "".
	 */
	public GrammarFile(int iID, String sParPath, int iFormatPar, String sParEncoding)  {
		
		
		iFormat = iFormatPar;
		
		iGrmID = iID;
		sPath = sParPath;
		File pF = new File(sPath);
		sFile = pF.getName();
		sEncoding = sParEncoding;
		
		loadFile(sPath, iFormat);
	}

	
	public GrammarFile(int iID, String sParPath, String sParEncoding)  {
		iGrmID = iID;
		sPath = sParPath;
		File pF = new File(sPath);
		sFile = pF.getName();
		sEncoding = sParEncoding;
		
		loadFile(sPath);
	}

	/** Loads the file sFile with the default file type.
	@param sFile Name des Files.
	@return always 1 */
	public int loadFile(String sFile)  {
		return loadFile(sFile, getDefaultFileType());
	}

	/** Loads the file sFile into the text of this object.
	@param sFile Name des Files.
	@param iType file format
	@return always 1, errors are only printed */
	public int loadFile(String sFile, int iType)  {
		
		sText = "";
		iFormat = iType;
		File pF = null;
		try {
			StringBuffer txt = new StringBuffer(200);
			pF = new File(getFullPath(sFile));
			if (pF != null) {
				lLastModified = pF.lastModified();
			}
			FileInputStream pFIS = new FileInputStream(pF);
			int iLen = pFIS.available();
			byte[] byA = new byte[iLen];
			pFIS.read(byA, 0, iLen);
			pFIS.close();
			ByteArrayInputStream pBAIS = new ByteArrayInputStream(byA);
			BufferedReader readsr;
			// Consider grammar file encoding
			if (sEncoding.length() > 0) {
				readsr = new BufferedReader(new InputStreamReader(pBAIS, sEncoding));
			} else {
				readsr = new BufferedReader(new InputStreamReader(pBAIS));
			}
			while (true) {
				int word = readsr.read();
				if (word == -1) {
					readsr.close();
					pBAIS.close();
					sText = txt.toString();
					return 1;
				}
				txt.append((char) word);
			}
		} catch (IOException err) {
			System.out.println("Error loading grammar file: " + err);
		}
		return 1;

	}

	public String getText()  {
		return sText;
	}
   


	/**
	 * Returns 0 without loading when the file has no path yet (a new grammar).
	 */
	public int reloadFile() {
	
		// Ist diese Datei neu
		if ( sPath.length() == 0 ) {
			return 0;
		}

		return loadFile(sPath, iFormat);
	}


	
	/** Getter fuer Datum der letzten Modifikation.
	@return Datum der letzten Modifikation. */
	public long lastModified()  {
		return lLastModified;
	}
	
	public void setLastModified(long l)  {
		lLastModified = l;
	}

	/** Getter for Encoding.
	@return Encoding. */
	public String getEncoding()  {
		return sEncoding;
	}
	
	public void setEncoding(String sEnc)  {
		sEncoding = sEnc;
	}

	
	/* Sets the grammar dir in front of sFile, if the resulting file exists */
	public String getFullPath(String sFile)  {
		
		String sFSeparator = System.getProperty("file.separator");
		
		if (sGrammarDir.length() > 0) {
	
			File pF = new File(sGrammarDir + sFile);
			if (pF.exists()) {
				sFile = sGrammarDir + sFile;
			} else {
				pF = new File(sGrammarDir + sFSeparator + sFile);
				if (pF.exists()) {
					sFile = sGrammarDir + sFSeparator + sFile;
				} 
			}
		}
			
		return sFile;
	}

	public String getPath() {
		return sPath;
	}
	
	public  void setPath(String s) {
		sPath = s;
		
	}

	public String getFileName() {
		return sFile;
	}
	
	public  void setFileName(String s) {
		sFile = s;
		
	}

	/**
	 * A path under the grammar dir is returned as is. A relative path is prefixed with the dir
	 * only if that file exists.
	 */
	public String getWholeFileName()  {
		
		String sFSeparator = System.getProperty("file.separator");
		
		String sFileName = getPath();
		String sFileName2 = getPath();

		if (sGrammarDir.length() > 0) {
			
			String sGrmDir = sGrammarDir;
			if (!sGrmDir.endsWith(sFSeparator)) {
				sGrmDir += sFSeparator;
			}
			
			if ( sFileName.startsWith(sGrmDir) )  {	
				sFileName = sFileName.substring(sGrmDir.length());
			} else {
				File pF = new File(sGrmDir + sFileName);
				if (pF.exists()) {
					sFileName2 = sGrmDir + sFileName;
				} 
			}
		}
		
		return sFileName2;
	}
	
	/** Getter fuer ID des Grammar-Objekts.
	@return ID des Grammar-Objekts. */
	public int getID()  {
		return iGrmID;
	}
	
	public int getEditableFormatID() {
		return iFormat;
	}
	
	
	public void setText(String s)  {
		sText = s;
	}

	/** Speichern des Inhalts in Datei sFileName. */
public int saveContent(String sFileName) throws IOException  {
		bDocumentChanged = false;
		String sFSeparator = System.getProperty("file.separator");

	String sFileName2 = sFileName;

		if (sGrammarDir.length() > 0) {
			
			String sGrmDir = sGrammarDir;
			if (!sGrmDir.endsWith(sFSeparator)) {
				sGrmDir += sFSeparator;
			}
			if ( sFileName.startsWith(sGrmDir) )  {	
				sFileName = sFileName.substring(sGrmDir.length());
			} else {
				File pF = new File(sGrmDir + sFileName);
				if (pF.exists()) {
					sFileName2 = sGrmDir + sFileName;
				} else {
					// Creates the file inside the grammar dir so the save goes there. If creation
					// fails, the name as given is used.
					boolean b = false;
					try{
					b = pF.createNewFile();
					}
					catch (IOException err) {}
					if (b) {
						sFileName2 = sGrmDir + sFileName;
					}
						
				}
			}
					
		}
		
		File pFCopy = new File(sFileName2 + "~");
		if (pFCopy.exists()) {
			pFCopy.delete();
		}
		
		File pFGrammar = new File(sFileName2);
		if ( pFGrammar.exists() ) {
			pFGrammar.renameTo(pFCopy);
		}
		
		FileOutputStream pFOS = new FileOutputStream(sFileName2);
		OutputStreamWriter write;
		
		// Consider grammar file encoding
		if (sEncoding.length() > 0) {
			// If encoding is given, then save in this encoding format
			write = new OutputStreamWriter(pFOS, sEncoding);
		} else {
			// If no encoding, save with default encoding
			write = new OutputStreamWriter(pFOS);
		}

		write.write( sText );
		
		write.flush();
		pFOS.close();

		// Also save this file name as grammar path name
		sPath = sFileName;
		
		File pF = new File(sPath);
		sFile = pF.getName();
		
		return 1;
	}
	
	public boolean hasChanged() {
		return bDocumentChanged;
	}

	public void setHasChanged(boolean b) {
		bDocumentChanged = b;
	}
	

	
	public static void setDefaultFileType(int iType)
	{
		iDefaultFileType = iType;
	}
	
	public static int getDefaultFileType()
	{
		return iDefaultFileType;
	}
	

	
	public static void setGrammarDir(String sDir)  {
		sGrammarDir = sDir;
	}

	public static String getGrammarDir()  {
		return sGrammarDir;
	}

}
