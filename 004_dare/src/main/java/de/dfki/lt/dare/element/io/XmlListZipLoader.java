/*
 * Turns one zip entry into a list of objects: each child of the entry's XML root element is built
 * as an instance of the class kept in cls, through XmlIOUtils.readList.
 */
package de.dfki.lt.dare.element.io;

import de.dfki.lt.dare.element.XmlRepresentable;
import de.dfki.lt.dare.util.io.AbstractZipLoader;
import de.dfki.lt.dare.util.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.jdom2.JDOMException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A XmlListZipLoader loads xml elements from zip files saved by the {@code XmlListZipSaver}
 *
 * @param <T> class of the elements
 */
public class XmlListZipLoader<T extends XmlRepresentable> extends AbstractZipLoader<List<T>> {
    
    /** Default logger */
    private static final Logger LOG = LoggerFactory.getLogger(XmlListZipLoader.class);

    /**
     * Class handed to readList; the factory constructs this loader only after checkRegistry has
     * passed for it.
     */
    private Class<? extends XmlRepresentable> cls;
    
    protected XmlListZipLoader(Class<? extends XmlRepresentable> c, File f) throws IOException {
        super(f);
        this.cls = c; 
    }

    @Override
    protected List<T> load(ZipFile f, ZipEntry entry) {
        
        InputStream stream = null;
        
        try {
            stream = f.getInputStream(entry);
            // readList returns null when cls is not registered, and it skips a child whose load
            // throws InitializationException, so one bad element does not drop the whole entry.
            return XmlIOUtils.readList(cls, stream);
        } catch(JDOMException | IOException e) {
            LOG.warn("can not load objects from the zip file {} and the zip entry {}", f.getName(), entry.getName());
            // Read and parse failures are logged and reported as null instead of being thrown.
            return null;
        } finally {
            // Runs on every path, so the entry stream is closed even when parsing fails.
            IOUtils.closeSilently(stream);
        }
    }
    
}
