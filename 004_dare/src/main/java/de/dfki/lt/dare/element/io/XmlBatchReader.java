package de.dfki.lt.dare.element.io;

import de.dfki.lt.dare.element.XmlRepresentable;
import de.dfki.lt.dare.util.io.AbstractFileBatchReader;
import de.dfki.lt.dare.util.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.jdom2.JDOMException;

/**
 * A XmlBatchReader is an iterator to load XML objects from XML files. It initializes the object
 * with the default constructor and then load the content by the {@code load(Element)} mehtod; if
 * the class has no usable default constructor, it tries to create the object with the static
 * {@code getInstance(Element)} method.
 * 
 * The iterator is closed when the {@code close} is called, or after reading all the avaiable
 * files.
 * 
 */
public class XmlBatchReader<T extends XmlRepresentable> extends AbstractFileBatchReader<T> {

    /**
     * Class handed to XmlIOUtils.readList for every file; the factory has checked that it is
     * registered.
     */
    private Class<? extends XmlRepresentable> cls;

    /**
     * Create a XmlBatchReader based on the file (xml file or directory).
     * 
     * @param c class of the objects to read
     * @param f File to read
     * @throws IOException if the file can not be readed
     */
    protected XmlBatchReader(Class<? extends XmlRepresentable> c, File f) throws IOException {
        // Only files accepted by the XML filter are read.
        super(f, FileUtils.XML_FILTER);
        cls = c;
    }

    @Override
    protected List<T> readFile(File f) throws IOException {
        try {
            // One file gives a whole list of objects, one per child of the root element.
            return XmlIOUtils.readList(cls, f);
        } catch (JDOMException e) {
            // Parse errors are wrapped so that readFile keeps the IOException contract of the base
            // reader.
            throw new IOException(e);
        }
    }

    @Override
    public void close() throws IOException {
        // Moving the index past the last file ends the iteration; there is no stream to release
        // here.
        currentIndex = files.length;
    }

}
