/*
 * Wraps one int ID so it can be stored as a trie value, with equality by ID only and a shallow
 * clone. put writes the ID as a four-byte big-endian int, and get(ByteBuffer) reads it back, so
 * the two must be used as a matched pair.
 */
package de.dfki.lt.sortfsm;

import de.dfki.lt.tries_for_nlp.TrieObject;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;

import org.apache.log4j.Logger;

class FSFilterInfo implements Serializable,Cloneable,TrieObject
{
	static final long serialVersionUID = 3732110780043628192L;
	private static Logger logger = Logger.getLogger(FSFilterInfo.class);
	private int ID;

	public boolean equals(Object o) {
		if (o==this)
			return true;
		if (ID==((FSFilterInfo)o).ID)
			return true;
		else
			return false;
	}
	public Object clone() {
	   FSFilterInfo o = null;
	   try {
		  o = (FSFilterInfo) super.clone();
	   } catch(CloneNotSupportedException e) {
		 logger.error("FSFilterInfo: MyObject can't clone");
	   }
	   return o;
	}

	public void set(int ID)
	{
		this.ID=ID;
	}
	public int get()
	{
		return ID;
	}

	public FSFilterInfo(int ID)
	{
		set(ID);
	}

	public FSFilterInfo()
	{
		
	}
	
	public void put(DataOutputStream s) throws IOException
	{
		s.writeInt(ID);
	}

	public void get(ByteBuffer s)
	{
		// Reads four bytes at the buffer's current position and advances it by four, overwriting
		// any ID set earlier.
		ID=s.getInt();
	}	
}
