/*
 * Holds one piece of a compound word with its lexical information as a Disjunction; set and clone
 * pass that data through copyFS rather than keeping the given reference.
 */
package de.dfki.lt.sprout.runtime.morphology.compoundRecognizer;

import de.dfki.lt.tfs.Disjunction;
import de.dfki.lt.tfs.FS;

import org.apache.log4j.Logger;

public class CompoundSegment implements Cloneable
{
	private static Logger logger = Logger.getLogger(CompoundSegment.class);
   	
	public String getSegmentWord()
	{
		return segmentWord;		
	}

	public FS getSegmentInfo()
	{
		return LexicalInformation;		
	}

	private String segmentWord;
	private Disjunction LexicalInformation;
	
	public CompoundSegment()
	{
		segmentWord=null;
		LexicalInformation=null;
	}
			
	public void set(String word, FS LexInfo)
	{
		segmentWord=new String(word);
		// copyFS on LexInfo must yield a Disjunction or the cast fails; a null LexInfo leaves the
		// segment without lexical information.
		if (LexInfo!=null) LexicalInformation=(Disjunction)LexInfo.copyFS();
		else LexicalInformation=null;		
	}

	 

	public Object clone()
	{
		CompoundSegment o = null;
		try {
			o = (CompoundSegment)super.clone();
		}
		catch(CloneNotSupportedException e) {
			logger.error("MyObject can't clone");
		}
		// super.clone copied the reference, so it is replaced here with copyFS output; the word
		// String may stay shared because strings are immutable.
		if (LexicalInformation!=null) o.LexicalInformation=(Disjunction)LexicalInformation.copyFS();
		else o.LexicalInformation=null;
		return o;
	}

	public void printCS()
	{
		System.out.println("segment: "+segmentWord);
		if (LexicalInformation!=null)
		{
			System.out.println("lexical information: ");
			LexicalInformation.printFS();
		}
		else System.out.println("lexical information: UNDEFINED");
	}
}
