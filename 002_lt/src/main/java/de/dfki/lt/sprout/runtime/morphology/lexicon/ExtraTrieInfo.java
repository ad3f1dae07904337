/*
 * Packs a 20-bit stem code and a 12-bit morphology code into one int, which equality, ordering and
 * the four-byte put and get all use.
 */
package de.dfki.lt.sprout.runtime.morphology.lexicon;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;

import org.apache.log4j.Logger;

class ExtraTrieInfo implements Serializable, Cloneable
{
	 private static Logger logger = Logger.getLogger(ExtraTrieInfo.class);
	 static final long serialVersionUID = 3732110780043628192L; 
 	 // bits 0-19 hold the stem code, bits 20-31 the morphology code
 	 private int Stem_Morph;
	 
	/**
	 * Shifts D right by s and keeps its e-s+1 low bits; the mask drops sign bits brought in by the
	 * arithmetic shift.
	 */
	private int _getbits(int s, int e, int D)
	{
		return (D>>s)&(~( (-1)<<(e-s+1) ) );
	}
   
	/**
	 * Clears bits s..e of D and ORs in val shifted left by s; for example StemCode 5 and
	 * MorphologyCode 3 give 3<<20 | 5 = 3145733.
	 */
	private int _setbits(int s, int e, int D, int val)
	{
		return (D&( ~( (~( (-1)<<(e-s+1) ) )<<(s) )))|(val<<(s));
	}
	 
	 
	 public boolean equals(Object o)
	 {
		 if (o==this) return true;
		 if (Stem_Morph==((ExtraTrieInfo) o).Stem_Morph) return true;
		 return false;
	 }

		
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

	 
	 public void set (int StemCode, short MorphologyCode)
	 {
		 this.Stem_Morph=_setbits(0, 19, Stem_Morph, StemCode);
		 // Writing this field second clears bits 20-31 again, so stem bits above bit 19 never
		 // reach the morphology field.
		 this.Stem_Morph=_setbits(20, 31, Stem_Morph, (int) MorphologyCode);	 
	 }

	 public int get()
	 {
		 return Stem_Morph;
	 }
	 
	 public ExtraTrieInfo(int StemCode, short MorphologyCode)
	 {
		 set(StemCode, MorphologyCode);		 
	 }
	 
	 public ExtraTrieInfo()
	 {
		 ;
	 }
	 
	 public int getStemCode()
	 {
		 return _getbits(0, 19, Stem_Morph);
	 }
	 
	 public short getMorphologyCode()
	 {
		 return (short) _getbits(20, 31, Stem_Morph);
	 }	 
	
   	public void put(DataOutputStream s) throws IOException
	{
   		s.writeInt(Stem_Morph);
	}
	
	public void get(ByteBuffer s)
	{
		Stem_Morph=s.getInt();
	}
	
	}
