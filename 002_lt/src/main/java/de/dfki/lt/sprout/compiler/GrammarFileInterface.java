/*
 * Declares what a grammar source file offers: loading its text with a format type, reloading,
 * access to path, file name and encoding, modification time, ID, editable format and a changed
 * flag.
 */
package de.dfki.lt.sprout.compiler;

public interface GrammarFileInterface {

	public int loadFile(String sFile); 
	public int loadFile(String sFile, int iType); 
	public String getText();
	public int reloadFile();
	public long lastModified();
	public void setLastModified(long l);
	public String getEncoding();
	public void setEncoding(String sEncoding);		
	public String getFullPath(String sFile);
	public String getPath();
	public void setPath(String sPath);
	public String getFileName();
	public void setFileName(String sFile);
	public String getWholeFileName();
	public int getID();
	public int getEditableFormatID();
	public void setText(String s);
	public boolean hasChanged();
	public void setHasChanged(boolean b);
	
}
