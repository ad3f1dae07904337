package de.dfki.lt.dare.util.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.input.sax.XMLReaders;

/**
 * This is the basic class to handle all the xml input operations related to jdom.
 *
 */
public final class XmlInputUtils {
  
  /**
   * This is basic utils class. It will not be created in any means.
   *
   */
  private XmlInputUtils() {
    
  }
  
  /**
   * A new builder is created on each call. The method is package-private so that XmlOutputUtils
   * parses with the same settings.
   */
  static SAXBuilder getSaxBuilder() {
    SAXBuilder builder = new SAXBuilder(XMLReaders.NONVALIDATING);
    // Lets the XML declaration name Java charset names as well as IANA names.
    builder.setFeature("http://apache.org/xml/features/allow-java-encodings", true);
    // The DTD named in a DOCTYPE is not fetched even though validation is off, so parsing needs no
    // network access or DTD file.
    builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    // do not resolve external entities
    builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    return builder;
  }
  
  public static Document getDocument(File xmlFile) throws JDOMException, IOException {
    SAXBuilder builder = getSaxBuilder();
    return builder.build(xmlFile);
  }

  public static Document getDocument(URL url) throws JDOMException, IOException {
    SAXBuilder builder = getSaxBuilder();
    return builder.build(url);
  }

  public static Document getDocument(InputStream stream) throws JDOMException, IOException {
    SAXBuilder builder = getSaxBuilder();
    return builder.build(stream);
  }

  public static Element getRootElement(File xmlFile) throws JDOMException, IOException {
    SAXBuilder builder = getSaxBuilder();
    Document xmlDoc = builder.build(xmlFile);

    Element root = xmlDoc.getRootElement();
    return root;
  }

  /**
   * getChildText looks only at direct children of the root and returns null when no child has that
   * name.
   */
  public static String getRootText(File xmlFile, String element) throws JDOMException, IOException {
    SAXBuilder builder = getSaxBuilder();
    Document xmlDoc = builder.build(xmlFile);

    Element root = xmlDoc.getRootElement();
    return root.getChildText(element);
  }
  
  /**
   * convert from string to element
   * @param s
   * @return
   * @throws JDOMException
   * @throws IOException
   */
  public static Element toElement(String s) throws JDOMException, IOException {
    Document doc = toDocument(s);
    return doc.getRootElement(); 
  }

  /**
   * convert from string to document
   * @param s
   * @return
   * @throws JDOMException
   * @throws IOException 
   */
  public static Document toDocument(String s) throws JDOMException, IOException {
    StringReader reader = new StringReader(s);
    SAXBuilder builder = getSaxBuilder();
    Document doc = builder.build(reader); 
    // StringReader holds no system resource, so skipping this close when build throws frees
    // nothing.
    reader.close();
    return doc;
  }
  
}
