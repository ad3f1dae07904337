package de.dfki.lt.dare.element.io;

import de.dfki.lt.dare.element.XmlRepresentable;

import java.io.File;
import java.io.IOException;

/**
 * Create a XmlBatchReader
 * 
 */
public class XmlBatchReaderFactory {

    /**
     * Create a XmlBatchReader.
     * 
     * @param c A class that implements the XmlRepresentable interface
     * @param directory A directory or an XML file to read
     * @return XmlBatchReader to read from the file; null if the class is not registered
     * @throws IOException file is not a directory of a xml file.
     */
    public static <T extends XmlRepresentable> XmlBatchReader<T> getReader(Class<? extends XmlRepresentable> c,
            File directory) throws IOException {

        // Returns null rather than throwing for an unregistered class, so callers must check the
        // result.
        if (!XmlIOUtils.checkRegistry(c))
            return null;

        return new XmlBatchReader<>(c, directory);
    }

}
