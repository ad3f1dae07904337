package de.dfki.lt.dare.element;

import de.dfki.lt.dare.exception.InitializationException;

import java.io.Serializable;

/**
 * A TextUnit represents a basic unit of (raw) text.
 * 
 */
public interface TextUnit extends Serializable, XmlRepresentable {

    /**
     * Set the id of the text unit.
     * 
     * @param id id of the text unit
     * @throws InitializationException if the id can not be set
     */
    public void setId(String id) throws InitializationException;

    /**
     * Fetch the id of the text unit
     * 
     * @return ID of the text unit
     */
    public String getId();

    /**
     * Set the text of the text unit.
     * 
     * @param text text of the text unit
     */
    public void setText(String text);

    /**
     * Fetch the text of text unit
     * 
     * @return text unit content
     */
    public String getText();

}
