/*
 * Turns one zip entry into a single object: the entry is parsed as an XML document, and its root
 * element is loaded into an instance of the class in cls through XmlIOUtils.read.
 */
package de.dfki.lt.dare.element.io;

import de.dfki.lt.dare.element.XmlRepresentable;
import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.util.io.AbstractZipLoader;
import de.dfki.lt.dare.util.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.jdom2.JDOMException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A XmlZipLoader load single object from zip file saved by the {@code XmlZipSaver}
 *
 * @param <T> class of the elements
 */
public class XmlZipLoader<T extends XmlRepresentable> extends AbstractZipLoader<T> {
    
    /** Default logger */
    private static final Logger LOG = LoggerFactory.getLogger(XmlZipLoader.class);

    /**
     * Class whose default constructor or static getInstance(Element) builds the object.
     */
    private Class<? extends XmlRepresentable> cls;
    
    protected XmlZipLoader(Class<? extends XmlRepresentable> c, File f) throws IOException {
        super(f);
        this.cls = c; 
    }

    @Override
    protected T load(ZipFile f, ZipEntry entry) {
        InputStream stream = null;
        
        try {
            stream = f.getInputStream(entry);
            // read returns null if cls is not registered or neither creation path works, and an
            // InitializationException from load propagates to the catch below.
            return XmlIOUtils.read(cls, stream);
        } catch(InitializationException | JDOMException | IOException e) {
            LOG.warn("can not load object from the zip file {} and the zip entry {}", 
                    f.getName(), entry.getName());
            // Parse, read and load failures all end here as null, after a warning that names the
            // zip file and the entry.
            return null;
        } finally {
            // Closes the entry stream after both success and failure.
            IOUtils.closeSilently(stream);
        }
    }
    
}
