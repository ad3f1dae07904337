package de.dfki.lt.loot.gui.util;

import java.io.File;
import java.io.IOException;

import javax.swing.filechooser.FileFilter;

/** The processor interface identifying a file structure and processing to
 * obtain high level data out of it.
 * 
 * A class implementing this interface is assumed to have two functionalities:
 * <ul>
 * <li>Identify a suitable {@link FileFilter} for selecting files.
 * <li>Process a file, select a suitability for a certain file and process it.
 * </ul>
 */
public interface FileProcessor
{
  /** Processes a certain file and imports it into the model.
   * No checking if file exists is made - this has to be done by the caller.
   * @return <code>true</code> if <code>file</code> contains a suitable
   * structure and was imported successfully, <code>false</code> otherwise.
   * @throws IOException if an I/O error occurred trying to read/uncompress the
   * file.  
   */
  public boolean processFile (File file) throws IOException;
  
  /** Returns the file association for the given source. */
  public FileAssociation getAssociation(String source);
  
  /** Returns a FileFilter that accepts all files this processor is able to
   * import.
   */
  public FileFilter getFileFilter();
}
