/*
 * Parses a zip entry as a JDOM XML document; if opening or parsing fails, it logs the entry name
 * and returns null.
 */
package de.dfki.lt.dare.util.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.jdom2.Document;
import org.jdom2.JDOMException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlFileZipLoader extends AbstractZipLoader<Document> {
  private static final Logger LOG = LoggerFactory.getLogger(XmlFileZipLoader.class);
  
  private String encoding = "UTF-8";
  
  public XmlFileZipLoader(File f) throws IOException {
    super(f);
  }

  public String getEncoding() {
    return encoding;
  }

  public void setEncoding(String encoding) {
    this.encoding = encoding;
  }

  @Override
  protected Document load(ZipFile f, ZipEntry entry) {
    InputStream stream = null;
    Document result = null;

    try {
      stream = f.getInputStream(entry);
      // getDocument uses a non-validating builder that neither loads external DTDs nor resolves
      // external entities.
      result = XmlInputUtils.getDocument(stream);
    } catch (IOException | JDOMException e) {
      LOG.error("can not read string from zip entry {}", entry.getName());
    } finally {
      // The stream is closed whether parsing succeeded or failed; the built Document is fully in
      // memory and does not need the stream afterwards.
      IOUtils.closeSilently(stream);
    }
    
    return result;
  }

}
