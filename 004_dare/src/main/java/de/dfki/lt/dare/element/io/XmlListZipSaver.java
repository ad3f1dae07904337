package de.dfki.lt.dare.element.io;

import de.dfki.lt.dare.element.XmlRepresentable;
import de.dfki.lt.dare.util.io.AbstractZipSaver;
import de.dfki.lt.dare.util.io.IOUtils;
import de.dfki.lt.dare.util.io.XmlOutputUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;

/**
 * A XmlListZipSaver saves a list of elements as one XML entry of a zip file.
 *
 * @param <T> class of the elements
 */
public class XmlListZipSaver<T extends XmlRepresentable> extends AbstractZipSaver<List<T>> {
    
    private String rootName = null;

    /**
     * Create a new XmlListZipSaver.
     * @param f Target file to save the zip file
     * @param root name of the root element
     * @throws IOException can not open the {@code f} for writing
     */
    public XmlListZipSaver(File f, String root) throws IOException {
        super(f);
        this.rootName = root;
    }
    
    /**
     * Create a new XmlListZipSaver with customized capacity
     * @param f Target file to save the zip file
     * @param root name of the root element
     * @param capacity capacity of the saver
     * @throws IOException can not open the {@code f} for writing
     */
    public XmlListZipSaver(File f, String root, int capacity) throws IOException {
        super(f, capacity);
        this.rootName = root;
    }

    @Override
    protected void writeEntry(List<T> list) throws IOException {
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            
            // All objects of the batch go under one root element, so one entry is one XML
            // document.
            Element rootEle = new Element(rootName);
            for(T t : list)
                rootEle.addContent(t.toElement());
            
            // The document is built in memory first, so a failing toElement leaves the zip output
            // untouched.
            XmlOutputUtils.write(new Document(rootEle), bos);
        } finally {
            IOUtils.closeSilently(bos);
        }
        
        // bos is only used after the try block; closing a ByteArrayOutputStream does not discard
        // its bytes.
        outputStream.write(bos.toByteArray());
    }

}
