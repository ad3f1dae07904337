/*
 * Creates zip savers; a list saver needs a registered class because that class's root name wraps
 * each entry's elements, while a single-object saver needs none, since each object's own element
 * becomes the document root.
 */
package de.dfki.lt.dare.element.io;

import de.dfki.lt.dare.element.XmlRepresentable;

import java.io.File;
import java.io.IOException;

/**
 * A factory to create the XMLZipSaver and XMLListZipSaver
 * 
 */
public final class XmlZipSaverFactory {

    public static <T extends XmlRepresentable> XmlZipSaver<T> getSaver(File f)
            throws IOException {
        return new XmlZipSaver<T>(f);
    }
    
    public static <T extends XmlRepresentable> XmlZipSaver<T> getSaver(File f, int capacity)
            throws IOException {
        return new XmlZipSaver<T>(f, capacity);
    }
    
    public static <T extends XmlRepresentable> XmlListZipSaver<T> getListSaver(Class<? extends XmlRepresentable> c, File f)
            throws IOException {
        
        // An unregistered class yields null here, which also keeps getRootName from supplying null
        // as the root element name.
        if(!XmlIOUtils.checkRegistry(c))
            return null;
    
        return new XmlListZipSaver<T>(f, XmlIOUtils.getRootName(c));
    }
    
    public static <T extends XmlRepresentable> XmlListZipSaver<T> getListSaver(Class<? extends XmlRepresentable> c, File f, int capacity)
            throws IOException {
        
        if(!XmlIOUtils.checkRegistry(c))
            return null;
    
        // capacity is passed straight on to AbstractZipSaver.
        return new XmlListZipSaver<T>(f, XmlIOUtils.getRootName(c), capacity);
    }

}
