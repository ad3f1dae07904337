/*
 * Turns a grammar plus either an XML file path or an XML string into the ArrayList that XmlReader
 * produces, passing along the input path set beforehand (null when none was set).
 */
package de.dfki.lt.sprout.runtime.components;

import de.dfki.lt.sprout.runtime.XmlReader;
import de.dfki.lt.tfs.ShUG;

import java.util.ArrayList;

public class XmlInput { 

  String sXmlInputPath;

  public static void main(String[] args) {
  }

  public XmlInput() {
    
  }
  
  /**
   * An empty string is stored as null, so the reader sees the same value as when no path was
   * given; null itself is stored unchanged.
   */
  public void setXmlInputPath(String sPath) {
    if (sPath != null && sPath.length() == 0) {
      sXmlInputPath = null;
    }
    else {
      sXmlInputPath = sPath;
    }
  }
  
  public ArrayList process(ShUG grammar, String sXmlFile) {
    XmlReader reader = new XmlReader();
    ArrayList al = reader.readFromFile(sXmlFile, grammar, sXmlInputPath);
    return al;
  }
  
  public ArrayList processXmlFromString(ShUG grammar, String sXml) {
    XmlReader reader = new XmlReader();
    ArrayList al = reader.readFromString(sXml, grammar, sXmlInputPath);
    return al;
  }

  
  
  public String toString() {
    return "";
  }

}
