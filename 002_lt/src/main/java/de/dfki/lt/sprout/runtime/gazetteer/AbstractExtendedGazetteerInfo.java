package de.dfki.lt.sprout.runtime.gazetteer;

import de.dfki.lt.util.arraylist.StringArrayList;

import java.util.ArrayList;

/**
 * Gazetteer information object, which is returned by the
 * Gazetteer. Besides the found text piece in the document
 * it returns the ID of the entity (concept), which this
 * text piece belongs to and the values of the entity attributes
 * and their IDs.
 */
public abstract class AbstractExtendedGazetteerInfo
{
  /**
  Constructor of the Gazetteer info object, which sets the
  start and end position of the result parts.
  */
  public AbstractExtendedGazetteerInfo()
  { 
    // -1 marks positions not yet set; they are not valid offsets.
    startPos = -1;
    endPos = -1;
  }
  
  /**
   * Prints out the results of the match.
   */
  @Override
  public abstract java.lang.String toString();

  /**
   * Sets the result object parameters.
   * @param startPosition The start position of the result part.
   * @param endPosition The end position of the result part.
   * @param entity The entity ID, which this result belongs to.
   * @param attributeId The attribute IDs.
   * @param values The attribute values of the entity.
   */
  public abstract void set(int startPosition, int endPosition,
			   int entity, int[] attributeId, StringArrayList[] values);


  /**
   * Sets the result object parameters. 
   *
   * @param entity Entity ID, which this result belongs to.
   * @param attributeId Attribute IDs.
   * @param values Attribute values of the entity.
   */
  public abstract void set(int entity, int[] attributeId, StringArrayList[] values);
  
  /**
   * Zero unless a subclass assigns size.
   */
  public int getSize(){return size;}
 
  /*
   * Returns the start position of the result part.
   */
  public int getStartPos() { return startPos; }


  /*
   * Returns the end position of the result part.
   */
  public int getEndPos() { return endPos; }
  
  public abstract int getAttributeID(int AttributeIndex);
  public abstract ArrayList getValue(int AttributeIndex);
  
  /**
   * @param tmpStart the startPos to set
   * @param tmpEnd the endPos to set
   */
  public void setStartEndPos(int tmpStart, int tmpEnd)
  {
    // Both are stored with no check that start is not after end.
    endPos = tmpEnd;
    startPos = tmpStart;
  }

  /**
   * @param index the startPos to set
   */
  public void setStartPos(int index)
  {
    startPos = index;
  }

  /**
   * @param index the endPos to set
   */
  public void setEndPos(int index)
  {
    endPos = index;
  }

  private int endPos;
  private int startPos;

  protected int size=0; 
}
