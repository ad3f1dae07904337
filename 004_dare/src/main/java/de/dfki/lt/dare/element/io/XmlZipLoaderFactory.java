/*
 * Builds zip loaders only for classes registered in XmlIOUtils; each method returns null after a
 * logged warning instead of a loader that could not map elements.
 */
package de.dfki.lt.dare.element.io;

import de.dfki.lt.dare.element.XmlRepresentable;

import java.io.File;
import java.io.IOException;

/**
 * A factory to create the XmlZipLoader and XmlListZipLoader
 * 
 */
public final class XmlZipLoaderFactory {

    public static <T extends XmlRepresentable> XmlZipLoader<T> getLoader(Class<? extends XmlRepresentable> c, File f) throws IOException {
        
        if(!XmlIOUtils.checkRegistry(c))
            return null;
    
        // This loader reads one object per entry, while getListLoader's reads one list per entry.
        return new XmlZipLoader<T>(c, f);
    }
    
    public static <T extends XmlRepresentable> XmlListZipLoader<T> getListLoader(Class<? extends XmlRepresentable> c, File f) throws IOException {
        
        if(!XmlIOUtils.checkRegistry(c))
            return null;
    
        return new XmlListZipLoader<T>(c, f);
    }
    
}
