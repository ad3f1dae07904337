package de.dfki.lt.dare.element.io;

import de.dfki.lt.dare.element.XmlRepresentable;
import de.dfki.lt.dare.util.io.AbstractZipSaver;
import de.dfki.lt.dare.util.io.IOUtils;
import de.dfki.lt.dare.util.io.XmlOutputUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.jdom2.Document;

/**
 * A XmlZipSaver saves each XML object as a single entry of a zip file.
 *
 * @param <T> class of the objects to write
 */
public class XmlZipSaver<T extends XmlRepresentable> extends AbstractZipSaver<T> {

    /**
     * Create a new XmlZipSaver.
     * @param f Target file to save the zipfile
     * @throws IOException can not open the {@code f} for writing
     */
    public XmlZipSaver(File f) throws IOException {
        super(f);
    }
    
    /**
     * Create a new XmlZipSaver with customized capacity
     * @param f Target file to save the zipfile
     * @param capacity capacity of the saver
     * @throws IOException can not open the {@code f} for writing
     */
    public XmlZipSaver(File f, int capacity) throws IOException {
        super(f, capacity);
    }


    @Override
    protected void writeEntry(T t) throws IOException {
        ByteArrayOutputStream bos = null;
        
        try {
            bos = new ByteArrayOutputStream();
            // Each object becomes its own document with its element as root, which is what
            // XmlZipLoader expects.
            XmlOutputUtils.write(new Document(t.toElement()), bos);
        } finally {
            IOUtils.closeSilently(bos);
        }
        
        // write the element...
        outputStream.write(bos.toByteArray());
    }

}
