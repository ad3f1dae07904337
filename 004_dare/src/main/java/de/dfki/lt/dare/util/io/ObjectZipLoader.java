/*
 * Deserializes one Java object from a zip entry by opening the entry's stream and handing it to
 * IOUtils.readObject, which casts the result to T.
 */
package de.dfki.lt.dare.util.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ObjectZipLoader<T extends Object> extends AbstractZipLoader<T> {
  private static final Logger LOG = LoggerFactory.getLogger(ObjectZipLoader.class);

  public ObjectZipLoader(File f) throws IOException {
    super(f);
  }

  @Override
  protected T load(ZipFile f, ZipEntry entry) {
    InputStream stream = null;
    try {
      stream = f.getInputStream(entry);
      return IOUtils.readObject(stream);
    } catch (IOException e) {
      LOG.warn("can not load object from the zip file {} and the zip entry {}", f.getName(), entry.getName());
    } finally {
      IOUtils.closeSilently(stream);
    }

    // Reached only when opening the entry throws; IOUtils.readObject returns null on its own read
    // or class errors, so callers must expect null either way.
    return null;
  }

}
