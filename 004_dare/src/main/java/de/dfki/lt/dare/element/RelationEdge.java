package de.dfki.lt.dare.element;

/**
 * An edge holds only its label. Its endpoints are known to the RelationGraph that contains it.
 */
public interface RelationEdge{
	
	/** Stanford dependency labels for punctuation and passive auxiliaries */
	public static final String STANFORD_PUNCT_LABEL = "punct";
	public static final String STANFORD_AUXPASS_LABEL = "auxpass";
	
	public String getLabel();
	public void setLabel(String label);	
}
