package de.dfki.lt.tries_for_nlp;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * interface TrieObject - define behaviour that an object that can be added
 * to a trie must have.
 */
public interface TrieObject {
	/**
	 * @return hashcode that is used when building a trie
	 */
	public abstract int hashCode();
	
	/**
	 * @param o object to be compared
	 */
	public boolean equals(Object o);
	
	/**
	 * @return The clone of this Object
	 */
	public Object clone();
	
	/**
	 * Writes this object's state to the stream; get is the matching read from a ByteBuffer.
	 */
	public void put(DataOutputStream stream) throws IOException;

	/**
	 * Fills this object from the bytes in buf, the counterpart of put.
	 */
	public void get(ByteBuffer buf);	
}
