package de.dfki.lt.dare.element.io;

import de.dfki.lt.dare.element.AnnotatedSentence;
import de.dfki.lt.dare.element.Concept;
import de.dfki.lt.dare.element.ConceptMention;
import de.dfki.lt.dare.element.DependencyGraph;
import de.dfki.lt.dare.element.Document;
import de.dfki.lt.dare.element.RelationInstance;
import de.dfki.lt.dare.element.RelationMention;
import de.dfki.lt.dare.element.Sentence;
import de.dfki.lt.dare.element.XmlRepresentable;
import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.util.Assertion;
import de.dfki.lt.dare.util.StringUtils;
import de.dfki.lt.dare.util.io.IOUtils;
import de.dfki.lt.dare.util.io.XmlInputUtils;
import de.dfki.lt.dare.util.io.XmlOutputUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tools to read/write XMLRepresentable objects
 * 
 */
public final class XmlIOUtils {

    /** Default logger */
    private static final Logger LOG = LoggerFactory.getLogger(XmlIOUtils.class);

    /** load from the element is normally based on a default constructor */
    /* but sometimes, to ensure the uniquie, the object has an other method */
    /* getInstance(Element) is normally the fitted one */

    /** root name of elements */
    private static final Map<Class<? extends XmlRepresentable>, String> rootMap = new HashMap<>();

    static {
        // Built-in root names. Classes outside this list must call register before any reader or
        // writer is made for them.
        rootMap.put(Document.class, "documents");
        rootMap.put(Sentence.class, "sentences");
        rootMap.put(AnnotatedSentence.class, "annotated_sentences");
        rootMap.put(ConceptMention.class, "concept_mentions");
        rootMap.put(RelationMention.class, "relation_mentions");
        rootMap.put(Concept.class, "concepts");
        rootMap.put(RelationInstance.class, "relations");
        rootMap.put(DependencyGraph.class, "dependency_graphs");
    }

    /**
     * Add a class to the load factory. The class must have a default constructor or has a static
     * {@code getInstance(Element)} method, and the {@code rootName} should not be an empty string.
     * Otherwise, the class can not be added into the factory.
     * 
     * @param c target class to read
     * @param rootName name of the root
     */
    public static void register(Class<? extends XmlRepresentable> c, String rootName) throws RuntimeException {

        // A class that cannot be built from an element is only logged, not registered, so later
        // checkRegistry calls fail for it.
        if (!checkClass(c)) {
            LOG.warn(
                    "Register failed! The class {} should have a visible default constructor or a static getInstance(Element) method!",
                    c.getName());
            return;
        }

        // Runs after checkClass, so an empty root name is caught only for classes that pass it.
        Assertion.check(!StringUtils.isEmpty(rootName));

        // Registering again replaces the root name. The map is a plain HashMap, so registering at
        // the same time as lookups from other threads has no guard.
        rootMap.put(c, rootName);
    }

    /**
     * check the class with parameter {@code c} is registered or not
     * 
     * @param c class to be diagnosed
     * @return true if {@code c} is registered and can be converted from/to XML elements; false if
     *         not
     */
    public static boolean isRegistry(Class<? extends XmlRepresentable> c) {
        return rootMap.containsKey(c);
    }

    /**
     * check the class to read or write, this method will output the warning information if the
     * class is not registerd in the format class
     * 
     * @param c class to be diagnosed
     * @return true if {@code c} is registered and can be converted from/to XML elements; false if
     *         not
     */
    public static boolean checkRegistry(Class<? extends XmlRepresentable> c) {

        // load the class so that its static registration code has run
        try {
            // Running the static initializer lets a class register itself in its own static block
            // before the map is checked. A failure is only logged and the lookup still runs.
            Class.forName(c.getName());
        } catch (Throwable e) {
            LOG.warn("can not initialize the class {}", c);
        }
        
        if (!isRegistry(c)) {
            LOG.warn("The class {} does not be registered in the factory. "
                    + "Please register it at first with XmlIOUtils.register(Class, String)", c);
            return false;
        }

        return true;
    }

    /**
     * get the root name of a class
     * 
     * @param c registered class
     * @return root name of the class; null if the class is not registered
     */
    public static String getRootName(Class<? extends XmlRepresentable> c) {
        return rootMap.get(c);
    }

    /**
     * write a XML object into an OutputStream
     * 
     * @param obj Object to write
     * @param stream OutputStream to write to
     * @throws IOException if can not write to the output stream
     */
    public static void write(XmlRepresentable obj, OutputStream stream) throws IOException {
        XmlOutputUtils.write(obj.toElement(), stream);
    }

    /**
     * write a XML object to a URL
     * 
     * @param obj Object to write
     * @param url target document to write
     * @throws IOException if can not write to the target url
     */
    public static void write(XmlRepresentable obj, URL url) throws IOException {
        // url.openStream() opens the url for reading, so the output stream of the connection is
        // used instead
        URLConnection connection = url.openConnection();
        connection.setDoOutput(true);
        OutputStream stream = connection.getOutputStream();
        XmlOutputUtils.write(obj.toElement(), stream);
        IOUtils.closeSilently(stream);
        // an HTTP request is sent only when its answer is read
        if (connection instanceof HttpURLConnection) {
            connection.getInputStream().close();
        }
    }

    /**
     * write a XML object into the file {@code f}
     * 
     * @param obj Object to write
     * @param f file to write to
     * @throws IOException if can not write to the target file
     */
    public static void write(XmlRepresentable obj, File f) throws IOException {
        XmlOutputUtils.write(obj.toElement(), f);
    }

    /**
     * write a List of objects of the class {@code c} to the output stream {@code stream}
     * 
     * @param c class to write
     * @param list List of objects
     * @param stream output stream to write to
     * @throws IOException if can not write to the outputstream
     */
    public static void write(Class<? extends XmlRepresentable> c, Collection<? extends XmlRepresentable> list,
            OutputStream stream) throws IOException {

        if (!checkRegistry(c))
            return;

        String root = rootMap.get(c);
        // Everything below the root element uses this writer, and closeXmlWriter must close the
        // root with the same name.
        Writer writer = XmlOutputUtils.createXmlWriter(stream, root);

        for (XmlRepresentable x : list) {
            XmlOutputUtils.write(x.toElement(), writer);
            writer.write("\n");
        }

        XmlOutputUtils.closeXmlWriter(writer, root);
    }

    /**
     * write a List of objects of the class {@code c} to the file {@code f}
     * 
     * @param c class to write
     * @param list List of objects
     * @param f target file to write to
     * @throws IOException if can not write to the target file
     * @see #write(Class, Collection, OutputStream)
     */
    public static void write(Class<? extends XmlRepresentable> c, Collection<? extends XmlRepresentable> list,
            File f) throws IOException {
        // The stream is not closed here; closing depends on closeXmlWriter.
        write(c, list, new FileOutputStream(f));
    }

    /**
     * check that the class has a default constructor or a static getInstance(Element) method
     */
    private static boolean checkClass(Class<? extends XmlRepresentable> c) {

        try {
            // Only public constructors count, because getConstructor finds no others.
            c.getConstructor();
            return true;
        } catch (NoSuchMethodException | SecurityException e) {
            LOG.debug(e.getMessage());
        }

        try {
            Method m = c.getMethod("getInstance", Element.class);
            // getInstance must be static and return an XmlRepresentable; an instance method cannot
            // be called without an object.
            return (Modifier.isStatic(m.getModifiers()) && XmlRepresentable.class
                    .isAssignableFrom(m.getReturnType()));
        } catch (NoSuchMethodException | SecurityException e) {
            LOG.debug(e.getMessage());
        }

        LOG.warn("Can load the object from the XML element. The Class {} should have a visiable default"
                    + " constructor or a static getInstance() methode!", c.getName());
        return false;

    }

    private static XmlRepresentable fromElement(Class<? extends XmlRepresentable> c, Element element)
            throws InitializationException {

        XmlRepresentable x = null;
        // default constructor exits, use it as the default one
        try {
            // Class.newInstance also needs a visible no-arg constructor; any failure falls back to
            // getInstance.
            x = c.newInstance();
        } catch (IllegalAccessException | InstantiationException | ExceptionInInitializerError
                | SecurityException e) {
            // fall back to getInstance(Element) below
        }

        if (null != x) {
            // Load errors are passed to the caller, not swallowed as they are for getInstance
            // below.
            x.load(element);
            return x;
        }

        // use the getInstance(Element) as the default one....
        Method m = null;
        try {
            m = c.getMethod("getInstance", Element.class);
            if (!Modifier.isStatic(m.getModifiers()))
                return null;

            // Exceptions thrown inside getInstance come as InvocationTargetException and end in
            // null. Sentence.getInstance itself returns null when loading fails.
            return (XmlRepresentable) m.invoke(null, element);
        } catch (NoSuchMethodException | SecurityException | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException e) {
            LOG.debug(e.getMessage());
        }

        // no fitted method, so we do not know how to create the object....
        return null;
    }

    /**
     * Read an object from the element
     * 
     * @param element Element to read
     * @return serialized object; null if the class {@code c} is not registered or can not use the
     *         default constructor or getInstance(Element) method
     * @throws InitializationException if the object can not be loaded from the element
     */
    public static <T extends XmlRepresentable> T read(Class<? extends XmlRepresentable> c, Element element)
            throws InitializationException {

        if (!checkRegistry(c))
            return null;

        // Unchecked cast: the caller's T must match c or a ClassCastException comes later at the
        // use site.
        return (T) fromElement(c, element);
    }

    /**
     * Read an object from the document {@code doc}
     * 
     * @param doc Document to read
     * @return serialized object; null if the class {@code c} is not registered or can not use the
     *         default constructor or getInstance(Element) method
     * @throws InitializationException if the object can not be loaded from the element
     */
    public static <T extends XmlRepresentable> T read(Class<? extends XmlRepresentable> c, org.jdom2.Document doc)
            throws InitializationException {
        return read(c, doc.getRootElement());
    }

    /**
     * Read an object from the file {@code file}
     * 
     * @param file file to read
     * @return serialized object; null if the class {@code c} is not registered or can not use the
     *         default constructor or getInstance(Element) method
     * @throws InitializationException if the object can not be loaded from the element
     * @throws IOException if can not read the file
     * @throws JDOMException can not parse the file as an XML file
     */
    public static <T extends XmlRepresentable> T read(Class<? extends XmlRepresentable> c, File file)
            throws InitializationException, JDOMException, IOException {
        return read(c, XmlInputUtils.getDocument(file));
    }

    /**
     * Read an object from the path {@code u}
     * 
     * @param u path to read
     * @return serialized object; null if the class {@code c} is not registered or can not use the
     *         default constructor or getInstance(Element) method
     * @throws InitializationException if the object can not be loaded from the element
     * @throws IOException if can not read the file
     * @throws JDOMException can not parse the file as an XML file
     */
    public static <T extends XmlRepresentable> T read(Class<? extends XmlRepresentable> c, String u)
            throws InitializationException, JDOMException, IOException {
        // The stream is closed by try-with-resources even when parsing fails.
        try (InputStream stream = IOUtils.openStream(u)) {
            return read(c, XmlInputUtils.getDocument(stream));
        }
    }

    /**
     * Read an object from the inputstream
     * 
     * @param stream inputstream to read from
     * @return serialized object; null if the class {@code c} is not registered or can not use the
     *         default constructor or getInstance(Element) method
     * @throws InitializationException if the object can not be loaded from the element
     * @throws IOException if can not read from the stream
     * @throws JDOMException can not parse the stream as an XML stream
     */
    public static <T extends XmlRepresentable> T read(Class<? extends XmlRepresentable> c, InputStream stream)
            throws InitializationException, JDOMException, IOException {
        return read(c, XmlInputUtils.getDocument(stream));
    }

    /**
     * Read a list of objects of the class {@code c} from the document {@code doc}. Every child
     * element of the root element is read as one object.
     * 
     * @param doc Document to read
     * @return List of objects of the class {@code c}; null if the class {@code c} is not
     *         registered
     */
    public static <T extends XmlRepresentable> List<T> readList(Class<? extends XmlRepresentable> c,
            org.jdom2.Document doc) {
        if (!checkRegistry(c))
            return null;

        List<T> list = new ArrayList<>();

        Element root = doc.getRootElement();
        
        // read form the tags...
        for (Element e : root.getChildren()) {
            try {
                // fromElement may return null, and null entries are added to the list. Children
                // that fail to load are logged and skipped.
                T t = (T) fromElement(c, e);
                list.add(t);
            } catch (InitializationException e1) {
                LOG.warn("Can not read instance from element!");
            }
        }

        return list;
    }

    /**
     * Read a list of objects of the class {@code c} from the file {@code f}.
     * 
     * @param f file to read
     * @return List of objects of the class {@code c}
     * @throws IOException if can not read the file
     * @throws JDOMException if can not parse the XML file
     */
    public static <T extends XmlRepresentable> List<T> readList(Class<? extends XmlRepresentable> c,
            File f) throws JDOMException, IOException {
        return readList(c, XmlInputUtils.getDocument(f));
    }

    /**
     * Read a list of objects of the class {@code c} from the path {@code u}.
     * 
     * @param u path to read form
     * @return List of objects of the class {@code c}
     * @throws IOException if can not read the file
     * @throws JDOMException if can not parse the XML file
     */
    public static <T extends XmlRepresentable> List<T> readList(Class<? extends XmlRepresentable> c,
            String u) throws JDOMException, IOException {
        try (InputStream stream = IOUtils.openStream(u)) {
            return readList(c, stream);
        }
    }

    /**
     * Loading an list of class from the inputstream
     * 
     * @param stream inputstream to read from
     * @return collection of instance; an empty list if no instance could be extracted
     * @throws IOException if can not read from the stream
     * @throws JDOMException can not parse the stream as an XML stream
     */
    public static <T extends XmlRepresentable> List<T> readList(Class<? extends XmlRepresentable> c,
            InputStream stream) throws JDOMException, IOException {
        return readList(c, XmlInputUtils.getDocument(stream));
    }

}
