/*
 * Feature structure subclass that adds position data: a token length, two pairs of start and end
 * offsets, an integer type and a flag telling whether start and end positions are present. The
 * fields are plain values set through accessors. Only the copy constructor from another
 * SproutFeatureStructure carries them over; the other constructors leave token length at 1 and the
 * rest at zero or false.
 */
package de.dfki.lt.sprout.runtime;

import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FeatureStructure;

public final class SproutFeatureStructure extends FeatureStructure
{
   int iTokenLength = 1; //token length
   int iCStart;
   int iCEnd;
   int iStart;
   int iEnd;

   boolean bFSContainsStartEndPosition;
   /**
    * Read and written through getFsType and setFsType, separately from the grammar type set by
    * setType.
    */
   int iType;

   public SproutFeatureStructure()
   {
      super();
   }
   /**
    * creates a feature structure
    * @param typeName String the containing type
    * @param grammar AbstractGrammar
    */
   public SproutFeatureStructure(String typeName, AbstractGrammar grammar)
   {
      super(typeName, grammar);
   }

   /**
    * copy constructor
    * @param source FeatureStructure
    */
   public SproutFeatureStructure(FeatureStructure source)
   {
      FeatureStructure fs;

      // Builds from copyFS of the source and takes the copy's element list, generation and
      // grammar; the position fields keep their defaults.
      fs = (FeatureStructure)source.copyFS();

      this.setType(fs.getType());
      this.elements = fs.getElementList();
      this.generation = fs.getGeneration();
      this.grammar = fs.getGrammar();
   }


   /**
    * copy constructor
    * @param source FeatureStructure
    */
   public SproutFeatureStructure(SproutFeatureStructure source)
   {
      FeatureStructure fs;
      // Makes the same copy as the FeatureStructure constructor, then carries over every position
      // field from the source.
      fs = (FeatureStructure)source.copyFS();

      this.setType(fs.getType());
      this.elements = fs.getElementList();
      this.generation = fs.getGeneration();
      this.grammar = fs.getGrammar();

      // The start/end flag is copied along with the offsets.
      this.setFsContainsStartEndPosition(source.fsContainsStartEndPosition());
      this.setFsType(source.getFsType());
      this.setTokenLength(source.getTokenLength());
      this.setCStart(source.getCStart());
      this.setCEnd(source.getCEnd());
      this.setStart(source.getStart());
      this.setEnd(source.getEnd());
   }
   /**
    * creates an empty feature structure
    * @param grammar AbstractGrammar
    */
   public SproutFeatureStructure(AbstractGrammar grammar)
   {
      super(grammar);
   }

   public  int getTokenLength()
   {
      return iTokenLength;
   }

   public  void setTokenLength(int value)
   {
      iTokenLength = value;
   }


   public int getFsType()
   {
      return this.iType;
   }

   public void setFsType(int value)
   {
      this.iType = value;
   }





   public void setCStart(int value)
   {
      iCStart = value;
   }

   public int getCStart()
   {
      return iCStart;
   }




   public void setCEnd(int value)
   {
      iCEnd = value;
   }

   public int getCEnd()
   {
      return iCEnd;
   }




   public void setStart(int value)
   {
      iStart = value;
   }

   public int getStart()
   {
      return iStart;
   }




   public void setEnd(int value)
   {
      iEnd = value;
   }

   public int getEnd()
   {
      return iEnd;
   }

   public boolean fsContainsStartEndPosition()
   {
      return bFSContainsStartEndPosition;
   }

   public void setFsContainsStartEndPosition(boolean value)
   {
      bFSContainsStartEndPosition = value;
   }
}
