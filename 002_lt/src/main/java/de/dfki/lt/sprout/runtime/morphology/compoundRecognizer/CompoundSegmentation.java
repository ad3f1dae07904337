/*
 * Stores the segments of one compound analysis in order, the last one being the head; set and
 * clone copy every segment through CompoundSegment.clone, and indexed getters return null for
 * positions outside the array. Apart from getNumberSegments and printCS, which handle the unset
 * state, the getters read the array directly, so set must have been called first.
 */
package de.dfki.lt.sprout.runtime.morphology.compoundRecognizer;

import de.dfki.lt.tfs.FS;

import org.apache.log4j.Logger;

public class CompoundSegmentation implements Cloneable
{
	private static Logger logger = Logger.getLogger(CompoundSegmentation.class);
	
	// the last segment is the head of the compound
	
	private CompoundSegment[] segmentation;
	public int getNumberSegments()
	{
		if (segmentation==null) return 0;
		else return segmentation.length;				
	}
	
	public CompoundSegment getLastCompoundSegment()
	{
		if (segmentation.length>0) return segmentation[segmentation.length-1];		
		return null;
	}

	//The following two methods give informations about the compound segment that is the head of the compound
	
	public String getLastSegment()
	{
		if (segmentation.length>0) return segmentation[segmentation.length-1].getSegmentWord();		
		return null;
	}

	public FS getLastLexInfo()
	{
		if (segmentation.length>0) return segmentation[segmentation.length-1].getSegmentInfo();		
		return null;
	}
	
	/**
	 * Valid positions are 0 to length-1; with three segments, 3 or -1 return null rather than
	 * throwing.
	 */
	public CompoundSegment getCompoundSegment(short i)
	{
		if (i>=0 && i<segmentation.length) return segmentation[i];
		return null;
	}

	public String getSegment(short i)
	{
		if (i>=0 && i<segmentation.length) return segmentation[i].getSegmentWord();
		return null;
	}

	public FS getLexInfo(short i)
	{
		if (i>=0 && i<segmentation.length) return segmentation[i].getSegmentInfo();
		return null;
	}

			
	public CompoundSegmentation()
	{
		segmentation=null;
	}
	
	/**
	 * Each element of segm must be non-null; an empty array is accepted and makes the getLast
	 * methods return null.
	 */
	public void set(CompoundSegment[] segm)
	{
		segmentation=null;
		segmentation= new CompoundSegment[segm.length];
		for (int i=0; i<segm.length; i++) segmentation[i]=(CompoundSegment)segm[i].clone();
	}
	
	public Object clone()
	{
		CompoundSegmentation o = null;
	 	try {
			o = (CompoundSegmentation) super.clone();
		}
		catch(CloneNotSupportedException e) {
			logger.error("MyObject can't clone");
		}
		// The array is rebuilt here because super.clone left the copy pointing at this object's
		// array.
		o.segmentation= new CompoundSegment[segmentation.length];
		for (int i=0; i<segmentation.length; i++) o.segmentation[i]=(CompoundSegment)segmentation[i].clone();		
		return o;
	}
	
	public void printCS()
	{
		if (segmentation==null) System.out.println("NO SEGMENTATION");
		else
		{
			System.out.print("SEGMENTATION: ");
			for (int i=0; i<segmentation.length; i++) System.out.print(segmentation[i].getSegmentWord()+" ");
			System.out.println();
			for (int i=0; i<segmentation.length; i++) segmentation[i].printCS();
		}
	}
}
