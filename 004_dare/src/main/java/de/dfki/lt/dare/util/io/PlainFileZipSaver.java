/*
 * Writes each string entry to the inherited outputStream as its bytes in the configured encoding,
 * which is UTF-8 unless setEncoding changes it.
 */
package de.dfki.lt.dare.util.io;

import java.io.File;
import java.io.IOException;

public class PlainFileZipSaver extends AbstractZipSaver<String> {
  private String encoding = "UTF-8";

  
  public PlainFileZipSaver(File file) throws IOException {
    super(file);
  }

  public PlainFileZipSaver(File file, int capacity) throws IOException {
    super(file, capacity);
  }


  public String getEncoding() {
    return encoding;
  }

  public void setEncoding(String encoding) {
    this.encoding = encoding;
  }

  @Override
  protected void writeEntry(String t) throws IOException {
    // An unsupported encoding name surfaces here as an IOException thrown by getBytes.
    outputStream.write(t.getBytes(encoding));
    
  }

}
