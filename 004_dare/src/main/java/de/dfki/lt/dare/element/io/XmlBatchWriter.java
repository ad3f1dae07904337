package de.dfki.lt.dare.element.io;

import de.dfki.lt.dare.element.XmlRepresentable;
import de.dfki.lt.dare.util.io.DefaultFileBatchWriter;
import de.dfki.lt.dare.util.io.XmlOutputUtils;

import java.io.File;
import java.io.IOException;

/**
 * A XmlBatchWriter is to write XML objects to a xml files .
 * 
 */
public class XmlBatchWriter<T extends XmlRepresentable> extends DefaultFileBatchWriter<T> {

    /**
     * Root element that wraps all objects in each written file.
     */
    private String rootName;

    /**
     * Create a XmlBatchWriter for the files in the directory specified by {@code f}.
     * 
     * @param f File to writer to
     * @param root name of the root element
     * @throws IOException if con not creator or fetch the target directory
     */
    protected XmlBatchWriter(File f, String root) throws IOException {
        super(f);
        this.rootName = root;
    }

    /**
     * @param f File to writer to
     * @param root name of the root element
     * @param capacity capacity of the elements to save in one file
     * @throws IOException if con not creator or fetch the target directory
     */
    protected XmlBatchWriter(File f, String root, int capacity) throws IOException {
        super(f, capacity);
        this.rootName = root;
    }

    @Override
    protected void createWriter() throws IOException {
        // A new file is opened with the root element started; objects are appended to it one at a
        // time.
        this.currentWriter = XmlOutputUtils.createXmlWriter(getFile(), rootName, "UTF-8");
    }

    @Override
    protected void closeWriter() throws IOException {
        // Close may come before any file was opened, so the writer may still be null.
        if (null != currentWriter) {
            currentWriter.flush();
            // Writes the closing root tag; without it the file is not well-formed XML.
            XmlOutputUtils.closeXmlWriter(this.currentWriter, rootName);
        }
    }

    @Override
    protected void writeObject(T x) throws IOException {
        XmlOutputUtils.write(x.toElement(), currentWriter);
        // One element per line; flushing after each object keeps written objects on disk if the
        // run stops.
        currentWriter.write("\n");
        currentWriter.flush();
    }

    @Override
    protected String getFileExtension() {
        return "xml";
    }

    public static void main(String[] args) {

    }
}
