package de.dfki.lt.loot.gui.util;

/** What {@link FileProcessor#getAssociation(String)} associates with a source. */
public class FileAssociation {
}
