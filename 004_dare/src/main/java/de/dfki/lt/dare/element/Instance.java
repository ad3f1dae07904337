package de.dfki.lt.dare.element;

import de.dfki.lt.dare.exception.InitializationException;

import java.io.Serializable;
import java.util.Set;

/**
 * An instance has a long id and refers to its mentions by string identifiers. A mention points
 * back through getInstanceId.
 */
public interface Instance extends Serializable, XmlRepresentable {
	
	/**
	 * Get the id of this instance
	 * @return The id of this instance
	 */
	public long getId();
	
	/**
	 * Set the id of this instance. The id should be unique for the instance. 
	 * @param id
	 */
	public void setId(long id);
	
	/**
	 * Get all the mention identifiers that refers to this instance
	 */
	public Set<String> getMentions();
	
	
	/**
	 * Add a mention to this instance
	 * @param mention - The mention of this instance
	 * @throws InitializationException
	 */
	public void addMention(Mention mention)  throws InitializationException;
	
	/**
	 * Add a mention to this instance by its identifier
	 * @param mentionId - The identifier of the mention
	 * @throws InitializationException
	 */
	public void addMention(String mentionId) throws InitializationException;
	
	/**
	 * Load the instance from the given mention.
	 * @param mention
	 * @throws InitializationException
	 */
	public void load(Mention mention) throws InitializationException;
	
	
	public String getType();
}
