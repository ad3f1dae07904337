/*
 * Keeps an application's settings in a TProperties map of strings, with typed setters that turn
 * booleans, ints, fonts and rectangles into text and typed getters that parse them back, falling
 * back to a default when a key is missing or unparsable. A font or rectangle is split over several
 * keys made from a base name plus fixed suffixes, and booleans are stored as 1 or 0.
 * loadFromStream or loadFromFile replace the whole map and refresh iLangID from the "LangID" key,
 * while store and saveToFile write the map with sHeader as its comment line.
 */
package de.dfki.lt.tools;

import java.awt.Font;
import java.awt.Rectangle;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

public class TConfiguration
{
 /**
  * Holds every setting as a string; loadFromStream swaps in a new map, so an Enumeration taken
  * from getKeys before a reload still walks the old one.
  */
 TProperties Props;
 
 String           sLastOpenDir;
 String           sFileDir; //katalog z plikami danych

 String sHeader="";
 
 String sUserName;
 
 int iLastAlias=0;

 /**
  * Defaults to 2 and is updated only by loadFromStream, from the "LangID" key.
  */
 int iLangID=2;
 
 /**
  * Merges the stream into the existing map without clearing it, and leaves iLangID unchanged;
  * returns false on an IOException.
  */
 public boolean load(InputStream inStream) {
  try {
   Props.load( inStream );
  } catch (IOException E) {
   return false;
  }
  return true;
 }

 /**
  * The stream is not closed here, so the caller still owns it; sHeader is written as the comment
  * line at the top.
  */
 public boolean store(FileOutputStream pFile) {
  try {
   Props.store(pFile,sHeader);
  } catch (FileNotFoundException E) {
   return false;
  } catch (IOException     E) {
   return false;
  }  
  return true;
 }

 
 public TConfiguration() {
  Props=new TProperties();
  iLangID=2;
  sHeader="";
 }
 
 public TConfiguration(String sHead) {
  Props    =new TProperties();
  sHeader=sHead;
  iLangID =2;
 }
 
 
 /**
  * Hashtable.clone keeps the runtime class, so the cast to TProperties holds; the copy gets its
  * own map, and only the header and language id are carried over besides it.
  */
 public TConfiguration(TConfiguration configuration) {
  Props   =(TProperties)configuration.Props.clone();
  sHeader =configuration.sHeader;
  iLangID =configuration.iLangID;
 }
 
 /**
  * Creates or truncates the file; on an I/O error it prints the error and returns false.
  */
 public boolean saveToFile(String sFN) {
  try {
   FileOutputStream pFile=new FileOutputStream(sFN);
   Props.store(pFile,sHeader);
   pFile.close();
  } catch (FileNotFoundException E) {
   System.out.println("error saving configuration:"+E);
   return false;
  } catch (IOException     E) {
   System.out.println("error saving configuration:"+E);
   return false;
  }
  return true;
 }
 
 
 public int getPropertyVal(Properties Props,String sPropertyName) {
        return getPropertyVal(Props,sPropertyName,0);
 }
 

 /**
  * A missing key yields the default's own text, which parses back to the default; a stored "14"
  * gives 14, while "abc" or "1.5" give iDefaultVal.
  */
 public int getPropertyVal(Properties Props,String sPropertyName,int iDefaultVal) {
        String s=Props.getProperty(sPropertyName,Integer.toString(iDefaultVal));
        try {
                Integer I = new Integer(s);
                return  I.intValue();
        } catch (NumberFormatException E) {
                return iDefaultVal;
        }
 }

 /**
  * Same as the int version but parses a long; chosen only when the default argument is a long.
  */
 public long getPropertyVal(Properties Props,String sPropertyName,long lDefaultVal) {
        String s=Props.getProperty(sPropertyName,Long.toString(lDefaultVal));
        try {
                Long L = new Long(s);
                return  L.longValue();
        } catch (NumberFormatException E) {
                return lDefaultVal;
        }
 }
 
 /**
  * Booleans are stored as the integers 1 and 0.
  */
 public void setProperty(String sPropertyName,boolean bVal) {
	if (bVal)	//pseudo boolean
		Props.setProperty(sPropertyName,1);
	else
		Props.setProperty(sPropertyName,0);		
 }
 
 public void setProperty(String sPropertyName,String  sVal) {
	Props.setProperty(sPropertyName,sVal);
 }
 
 public void setProperty(String sPropertyName,int  iVal) {
	Props.setProperty(sPropertyName,iVal);
 }
 
 /**
  * For base name "Editor" this writes "Editor" (font name), "EditorStyle" and "EditorSize".
  */
 public void setProperty(String sPropertyName,Font pFont) {
	Props.setProperty(sPropertyName,pFont.getName());
	Props.setProperty(sPropertyName+"Style",pFont.getStyle());
	Props.setProperty(sPropertyName+"Size",pFont.getSize());
 }
 
 /**
  * Coordinates are truncated to int and stored under the suffixes X, Y, W and H.
  */
 public void setProperty(String sPropertyName,Rectangle pRect ) {
	Props.setProperty(sPropertyName+"X",(int)pRect.getX());
	Props.setProperty(sPropertyName+"Y",(int)pRect.getY());
	Props.setProperty(sPropertyName+"W",(int)pRect.getWidth());
	Props.setProperty(sPropertyName+"H",(int)pRect.getHeight());
 }

 

 /**
  * Missing parts read as 0; a width and height both 0 mean no rectangle and give null, so a stored
  * 0x0 rectangle also reads back as null.
  */
 public Rectangle getPropertyRectVal(String sPropertyName ) {
	 int iX =getPropertyiVal(sPropertyName+"X",0);
	 int iY =getPropertyiVal(sPropertyName+"Y",0);
	 int iW =getPropertyiVal(sPropertyName+"W",0);
	 int iH =getPropertyiVal(sPropertyName+"H",0);
	 if (iW==0 && iH==0 )
		 return null;
	 else
		 return new Rectangle(iX,iY,iW,iH);
 }
  

 /**
  * Missing keys fall back to font name "Dialog", plain style and size 12.
  */
 public Font getPropertyFontVal(String sPropertyName ) {
	 String sName;  int iStyle;int iSize;
	 sName = Props.getProperty(sPropertyName,"Dialog");
	 iStyle= getPropertyiVal(sPropertyName+"Style",Font.PLAIN);
	 iSize = getPropertyiVal(sPropertyName+"Size",12);			
 	 return new Font(sName,iStyle,iSize);		
 }
 

 
 /**
  * A missing key gives an empty string rather than null.
  */
 public String getPropertysVal(String sPropertyName) {
        return Props.getProperty(sPropertyName,"");
 }
 
 
 public int getPropertyiVal(String sPropertyName) {
        return getPropertyVal(Props,sPropertyName);
 }
 
 /**
  * This resolves to the int overload, so the value is parsed as an int and widened; "5000000000"
  * fails the int parse and yields 0.
  */
 public long getProperty_lVal(String sPropertyName) {
        return getPropertyVal(Props,sPropertyName);
 }
 
 public long getProperty_lVal(String sPropertyName,long lDefaultVal ) {
        return getPropertyVal(Props,sPropertyName,lDefaultVal );
 }
 
 public int getPropertyiVal(String sPropertyName,int iDefaultVal) {
        return getPropertyVal(Props,sPropertyName,iDefaultVal);
 }
 

 
 /**
  * Only a stored integer 1 reads as true; a missing key, 0, any other number or unparsable text
  * read as false.
  */
 public boolean getPropertybVal(String sPropertyName,boolean bDefaultVal) {
  int i=getPropertyVal(Props,sPropertyName,0);
  if (i==1)	//pseudo boolean
   return true;
  return false;
 }
 

 public boolean getPropertybVal(String sPropertyName) {
  int i=getPropertyVal(Props,sPropertyName);
  if (i==1)	//pseudo boolean
   return true;
  return false;
 }
  
 public Object clone()
  {
		return new TConfiguration(this);
  }
 
 /**
  * A fresh map is made first, so keys from earlier loads are dropped; if reading fails part way,
  * Props keeps whatever was read before the error.
  */
 public boolean loadFromStream(InputStream pIS)
 {
  try 
  {  
   Props=new TProperties();
   Props.load(pIS);	 
   // A missing or non-numeric "LangID" leaves iLangID at 2.
   String s=Props.getProperty("LangID","2" );
   try {
    Integer I=new Integer(s);
    iLangID=I.intValue();
   } catch (NumberFormatException E) {
    iLangID=2;
   }
   return true;
  } catch (IOException E) {
   System.out.println("error loading configuration: "+E);
   return false;
  }
 }
 

 /**
  * A null name returns false, but a missing file throws FileNotFoundException to the caller
  * instead of returning false.
  */
 public boolean loadFromFile(String sFN) throws Exception {
  if (sFN==null) return false;
  
  FileInputStream pFile=new FileInputStream(sFN);
  boolean bRet=loadFromStream(pFile);
  pFile.close();
  return bRet;
 }
 
 public Enumeration getKeys() {
	 return Props.keys();
 }

}
