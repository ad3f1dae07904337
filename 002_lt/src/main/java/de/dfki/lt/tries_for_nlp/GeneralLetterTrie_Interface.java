package de.dfki.lt.tries_for_nlp;

/**
 * Operations shared by all letter trie types.
 */
public interface GeneralLetterTrie_Interface {
	/**Returns the number of entries of the trie*/
	public long getNumberEntries();

	/**Returns true if the trie contains the query string*/
	public boolean contains(String s);
	
	/**Removes all data of the trie*/
	public void clear();


}
