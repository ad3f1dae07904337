/*
 * Turns each entry into bytes with Java object serialization, buffered in memory, then appends
 * those bytes to the inherited outputStream.
 */
package de.dfki.lt.dare.util.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class ObjectZipSaver<T> extends AbstractZipSaver<T> {

  public ObjectZipSaver(File f) throws IOException {
    super(f);
  }

  public ObjectZipSaver(File f, int c) throws IOException {
    super(f, c);
  }
  

  @Override
  protected void writeEntry(T t) throws IOException {
    ObjectOutputStream oos = null;
    ByteArrayOutputStream bos = null;

    try {
      bos = new ByteArrayOutputStream();
      oos = new ObjectOutputStream(bos);
      oos.writeObject(t);
      oos.flush();
    } finally {
      IOUtils.closeSilently(oos);
      IOUtils.closeSilently(bos);
    
    }

    // Runs after the finally block so the buffer already holds the flushed, complete serialized
    // form; closing a ByteArrayOutputStream keeps its bytes readable.
    outputStream.write(bos.toByteArray());    
  }

}
