package de.dfki.lt.loot.gui.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Callback that consumes one file's content supplied as an input stream.
 */
public interface ObjectHandler
{
  /** Processes the data read from the given stream, which belongs to the
   * given file.
   */
  public boolean process (File file, InputStream is) throws IOException;
}
