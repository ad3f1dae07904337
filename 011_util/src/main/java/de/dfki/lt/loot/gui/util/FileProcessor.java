/*
 * Declares a callback that takes one file and returns a boolean result.
 */
package de.dfki.lt.loot.gui.util;

import java.io.File;

public interface FileProcessor {
        boolean processFile(File file);
    }
