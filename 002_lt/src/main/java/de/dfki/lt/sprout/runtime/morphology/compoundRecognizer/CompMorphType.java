/*
 * Wraps a single int type code so it can be stored as a trie payload: equals and hashCode compare
 * only that code, clone gives an independent copy, and put and get write and read it as one
 * four-byte int.
 */
package de.dfki.lt.sprout.runtime.morphology.compoundRecognizer;

import de.dfki.lt.tries_for_nlp.TrieObject;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;

import org.apache.log4j.Logger;

class CompMorphType implements Serializable,Cloneable,TrieObject
{
	 private static Logger logger = Logger.getLogger(CompMorphType.class);
	 static final long serialVersionUID = -80060498420497419L;
	 private int type;

	 
	 
	 public boolean equals(Object o)
	 {
		 if (o==this) return true;
		 if (type==((CompMorphType) o).type) return true;
		 return false;
	 }
	 
	 
	@Override
	 public Object clone()
	 {
	 	Object o = null;
		try {
			 o = super.clone();
	 	}
	 	catch(CloneNotSupportedException e) {
			logger.error("MyObject can't clone");
		}
	 	return o;
	 }

	 
	 public void set (int t)
	 {
		 this.type=t;
	 }

	 public CompMorphType(int t)
	 {
		 set(t);		 
	 }
	 
	 public CompMorphType()
	 {
		 ;
	 }
	 
	 public int getType()
	 {
		 return type;
	 }
	 
	// Consistent with equals: both use only the type code
	@Override
	 public int hashCode()
	 {
		 return type;
	 }
	 
   	@Override
	 public void put(DataOutputStream s) throws IOException
   	{
   		s.writeInt(type);
   	}
   
	@Override
   	public void get(ByteBuffer s)
   	{
   		// ByteBuffer.getInt reads in the buffer's byte order, which matches the big-endian
   		// DataOutputStream.writeInt in put only while the buffer keeps its default order.
   		type=s.getInt();
   	}

	 
	}
