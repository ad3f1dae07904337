package de.dfki.lt.dare.element;

/**
 * A Mention is an Annotation about an Instance. It must have the id
 * 
 *
 */
public interface Mention extends Annotation {

	
	
	/**
	 * The id of the instance that this mention refers to
	 * @return The instance id
	 */
	public long getInstanceId();

	
	/**
	 * Set the id of the instance that this mention refers to
	 * @param instanceId - The id of the instance that this document mention refers to
	 */
	public void setInstanceId(long instanceId);	
}
