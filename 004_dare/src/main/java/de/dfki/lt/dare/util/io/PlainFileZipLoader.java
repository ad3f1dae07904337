/*
 * Reads a whole zip entry into one string, decoding its bytes with an encoding that defaults to
 * UTF-8 and can be changed through setEncoding.
 */
package de.dfki.lt.dare.util.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlainFileZipLoader extends AbstractZipLoader<String> {
  private static final Logger LOG = LoggerFactory.getLogger(PlainFileZipLoader.class);
  
  private String encoding = "UTF-8";
  
  public PlainFileZipLoader(File f) throws IOException {
    super(f);
  }

  public String getEncoding() {
    return encoding;
  }

  public void setEncoding(String encoding) {
    this.encoding = encoding;
  }

  @Override
  protected String load(ZipFile f, ZipEntry entry) {
    InputStream stream = null;
    String result = null;
    long length = entry.getSize();

    // One byte array cannot hold more than Integer.MAX_VALUE bytes, so larger entries return null
    // here instead of being cut down by the int cast below.
    if (length > Integer.MAX_VALUE ) {
        LOG.error("zip entry {} is too large to read!", entry.getName());
        return result;
    }

    byte[] buf = new byte[(int) length];
    int offset = 0;
    int numRead = 0;
    try {
      stream = f.getInputStream(entry);
      // Reads in chunks of at most 8192 bytes until the buffer is full or read returns -1; for
      // example, a 20000-byte entry could be read as 8192, 8192 and then 3616 bytes.
      while ((offset < buf.length)
              && ((numRead = stream.read(buf, offset,
                      Math.min(8192, buf.length - offset))) >= 0)) {
          offset += numRead;
      }

      result = new String(buf, encoding);
    } catch (IOException e) {
      LOG.error("can not read string from zip entry {}", entry.getName());
    } finally {
      IOUtils.closeSilently(stream);
    }
    
    return result;
  }

}
