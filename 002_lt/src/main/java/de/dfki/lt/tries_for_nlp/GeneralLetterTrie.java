package de.dfki.lt.tries_for_nlp;

import java.io.Serializable;

/**Abstract class to define interface for the other letter trie objects*/
public abstract class GeneralLetterTrie implements GeneralLetterTrie_Interface, Serializable,Cloneable {

	static final long serialVersionUID = -5210125957071432131L;
	/**
	 * Number of stored strings. Subclasses copy it when building or loading.
	 */
	protected int inumEntries;
	
	
	/**Returns the number of entries of the trie*/	
	public long getNumberEntries(){return this.inumEntries;}	

	
	
	
	
}
