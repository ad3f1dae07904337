package de.dfki.lt.dare.util.io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * This is the basic class to handle all the xml output operations related to jdom.
 *
 */
public class XmlOutputUtils {
  /**
   * Used both as the declared encoding and, for stream output, as the byte encoding.
   */
  public static final String DEFAULT_ENCODING = "UTF-8";
  
  /**
   * write the document to the file with the utf-8 encoding
   * @param doc
   * @param file
   * @throws IOException
   */
  public static void write(Document doc, File file) throws IOException {
    write(doc, file, DEFAULT_ENCODING);
  }
  
  public static void write(Document doc, File file, String encoding) throws IOException {
    FileOutputStream stream = new FileOutputStream(file);
    write(doc, stream, encoding);
    IOUtils.closeSilently(stream);
  }
  
  public static void write(Document doc, Writer writer) throws IOException {
    write(doc, writer, DEFAULT_ENCODING);
  }
  
  /**
   * With a Writer, encoding only changes the XML declaration, while the writer decides the actual
   * bytes. Both must agree, or the declaration will not match the content.
   */
  public static void write(Document doc, Writer writer, String encoding) throws IOException {
    // Pretty format indents the output and trims whitespace in text, so whitespace-sensitive
    // content may change.
    Format format = Format.getPrettyFormat();
    format.setEncoding(encoding);
    XMLOutputter xmlOut = new XMLOutputter(format);
    xmlOut.output(doc, writer);
  }
  
  public static void write(Document doc, OutputStream stream) throws IOException {
    write(doc, stream, DEFAULT_ENCODING);
  }
  
  /**
   * With an OutputStream, XMLOutputter encodes characters using the format's encoding, so the
   * declaration and the bytes match.
   */
  public static void write(Document doc, OutputStream stream, String encoding) throws IOException {
    Format format = Format.getPrettyFormat();
    format.setEncoding(encoding);
    XMLOutputter xmlOut = new XMLOutputter(format);
    xmlOut.output(doc, stream);
  }
  
  public static void write(Element element, File file) throws IOException {
    write(element, file, DEFAULT_ENCODING);
  }

  public static void write(Element element, File file, String encoding) throws IOException {
    FileOutputStream stream = new FileOutputStream(file);
    write(element, stream, encoding);
    IOUtils.closeSilently(stream);
  }

  public static void write(Element element, Writer writer) throws IOException {
    write(element, writer, DEFAULT_ENCODING);
  }

  public static void write(Element element, OutputStream stream) throws IOException {
    write(element, stream, DEFAULT_ENCODING);
  }

  public static void write(Element element, Writer writer, String encoding) throws IOException {
    Format format = Format.getPrettyFormat();
    format.setEncoding(encoding);
    XMLOutputter xmlOut = new XMLOutputter(format);
    xmlOut.output(element, writer);
  }

  public static void write(Element element, OutputStream stream, String encoding) throws IOException {
    Format format = Format.getPrettyFormat();
    format.setEncoding(encoding);
    XMLOutputter xmlOut = new XMLOutputter(format);
    xmlOut.output(element, stream);
  }

  /**
   * get the string with the default DEFAULT_ENCODING
   * @param element
   * @return
   * @throws IOException
   */
  public static String toString(Element element) throws IOException {
    return toString(element, DEFAULT_ENCODING);
  }
  
  public static String toString(Element element, String encoding) throws IOException {
    StringWriter writer = new StringWriter();
    Format format = Format.getPrettyFormat();
    format.setEncoding(encoding);
    XMLOutputter xmlOut = new XMLOutputter(format);
    xmlOut.output(element, writer);
    // Element strings get one extra trailing newline; the Document variant adds none.
    writer.write("\n");
    writer.flush();
    
    return writer.toString();
  }

  /**
   * get the string from xml with the encoding
   * @param doc
   * @param encoding
   * @return
   * @throws IOException
   */
  public static String toString(Document doc, String encoding) throws IOException {
    StringWriter writer = new StringWriter();
    Format format = Format.getPrettyFormat();
    format.setEncoding(encoding);
    XMLOutputter xmlOut = new XMLOutputter(format);
    xmlOut.output(doc, writer);
    writer.flush();
    
    return writer.toString();
  }

  /**
   * get the string from xml with the default DEFAULT_ENCODING 
   * @param doc
   * @return
   * @throws IOException
   */
  public static String toString(Document doc) throws IOException {
    return toString(doc, DEFAULT_ENCODING);
  }
  
  /**
   * pretty print the contents of {@code file} into {@code writer}
   * with the given charset {@code encoding}
   * @param file
   * @param writer
   * @param encoding
   * @throws IOException
   * @throws JDOMException 
   */
  public static void prettyPrint(File file, Writer writer, String encoding) throws IOException, JDOMException {
    SAXBuilder builder = XmlInputUtils.getSaxBuilder();
    Document doc = builder.build(file);
    // Reparses the file with the same builder settings as XmlInputUtils, then pretty-prints it.
    write(doc, writer, encoding);
  }

  /**
   * pretty print the contents of {@code file} into {@code writer}
   * with the default encoding
   * @param file
   * @param writer
   * @throws IOException
   * @throws JDOMException 
   */
  public static void prettyPrint(File file, Writer writer) throws IOException, JDOMException {
    prettyPrint(file, writer, DEFAULT_ENCODING);
  }

  /**
   * pretty print the contents of {@code file} into {@code out}
   * with the default encoding
   */
  public static void prettyPrint(File file, File out) throws IOException, JDOMException {
    SAXBuilder builder = XmlInputUtils.getSaxBuilder();
    Document doc = builder.build(file);
    write(doc, out, DEFAULT_ENCODING);
  }
  
  /**
   * Writes the declaration and the opening root tag right away. The caller then writes the
   * children and must finish with closeXmlWriter using the same root string.
   */
  public static Writer createXmlWriter(File file, String root) throws IOException {
    return createXmlWriter(file, root, DEFAULT_ENCODING);
  }

  public static Writer createXmlWriter(File file, String root, String encoding) throws IOException {
    return createXmlWriter(new FileOutputStream(file), root, encoding);
  }
  
  public static Writer createXmlWriter(OutputStream stream, String root) throws IOException {
    return createXmlWriter(stream, root, DEFAULT_ENCODING);
  }
  
  public static Writer createXmlWriter(OutputStream stream, String root, String encoding) throws IOException {
    // Output is buffered, so nothing is guaranteed to reach the stream until a flush or close.
    Writer writer = new BufferedWriter(new OutputStreamWriter(stream, encoding));
    createXmlHeader(writer, encoding, root);
    return writer;
  }

  private static void createXmlHeader(Writer xmlWriter, String encoding, String root) throws IOException {
    // encoding is inserted verbatim and must be a name that both Java and XML readers accept, for
    // example "UTF-8".
    xmlWriter.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n");
    // root is written unescaped, and closeXmlWriter repeats the same string as the end tag, so it
    // must be a plain element name.
    xmlWriter.write("<" + root + ">");
    xmlWriter.write("\n");
  }
  
  
  public static void closeXmlWriter(Writer writer, String root) throws IOException { 
    writer.write("</" + root + ">" + "\n");
    // Closing the writer also closes the underlying stream or file. Close errors only go to the
    // trace log.
    IOUtils.closeSilently(writer);    
  }

}
