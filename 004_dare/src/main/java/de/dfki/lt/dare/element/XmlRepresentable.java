package de.dfki.lt.dare.element;

import de.dfki.lt.dare.exception.InitializationException;

import org.jdom2.Element;

/**
 * A XmlRepresentable is a class or object that can be represented in XML.
 * 
 */
public interface XmlRepresentable {

    /**
     * Create the Element of the object
     * 
     * @return Element of the object
     */
    public Element toElement();

    /**
     * load the the object from the Element
     * 
     * @param ele Element to read from
     * @throws InitializationException if the object can not be loaded from the element
     */
    public void load(Element ele) throws InitializationException;

}
