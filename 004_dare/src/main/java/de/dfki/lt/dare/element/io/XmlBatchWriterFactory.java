package de.dfki.lt.dare.element.io;

import de.dfki.lt.dare.element.XmlRepresentable;

import java.io.File;
import java.io.IOException;

/**
 * Create a XmlBatchWriter with the XmlOutputFormat
 * 
 */
public class XmlBatchWriterFactory {

    /**
     * Create a XmlBatchWriter for the file in the directory specified by {@code f}. 
     * The default count of writting list is 1000. 
     * 
     * @param cls class to write
     * @param f target directory to save the objects
     * @return a XmlBatchWriter for the instances of the class {@code cls}
     * @throws IOException if can not create the target file
     */
    public static <T extends XmlRepresentable> XmlBatchWriter<T> getWriter(Class<? extends XmlRepresentable> cls, File f) throws IOException {
        // Default capacity of 1000 objects per file.
        return getWriter(cls, f, 1000);
    }

    /**
     * Create a XmlBatchWriter for the file in the directory specified by {@code f}. 
     * 
     * @param cls class to write
     * @param f target directory to save the objects
     * @param capacity capacity of the elements to save in one file
     * @return a XmlBatchWriter for the instances of the class {@code cls}; null if the class is
     *         not registered
     * @throws IOException if can not create the target file
     */
    public static <T extends XmlRepresentable> XmlBatchWriter<T> getWriter(Class<? extends XmlRepresentable> cls, File f, int capacity) throws IOException {
        if (!XmlIOUtils.checkRegistry(cls))
            return null;

        // Not null here, since checkRegistry has just confirmed the class is in the map.
        String rootName = XmlIOUtils.getRootName(cls);

        return new XmlBatchWriter<T>(f, rootName, capacity);
    }

}
