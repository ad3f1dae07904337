/*
 * Carries one gazetteer hit: span, the entry index, and parallel arrays of attribute IDs and their
 * value lists. set stores the caller's arrays directly, without copying, and getValue copies one
 * value list into a fresh ArrayList. toString maps IDs to names through the shared name array.
 */
package de.dfki.lt.sprout.runtime.gazetteer;

import de.dfki.lt.util.arraylist.StringArrayList;

import java.util.ArrayList;

/**
 * Gazetteer information object of ExtendedGazetteer_Impl_v1: the position of a match, the entry
 * (entity) it comes from, and the entry's attribute IDs with their values.
 */
public class ExtendedGazetteerInfo_Impl_v1 extends AbstractExtendedGazetteerInfo
{
  /** the attribute names of the gazetteer, for toString */
  private String[] AttributeNames;

  /**
   * Index of the entry in the gazetteer's entry arrays.
   */
  private int entity;
  private int[] AttributeIDs;
  private StringArrayList[] Values;

  public ExtendedGazetteerInfo_Impl_v1(String[] attributeNames)
  {
    AttributeNames = attributeNames;
  }

  public void set(int startPosition, int endPosition,
                  int entity, int[] attributeId, StringArrayList[] values)
  {
    setStartEndPos(startPosition, endPosition);
    set(entity, attributeId, values);
  }

  public void set(int entity, int[] attributeId, StringArrayList[] values)
  {
    this.entity = entity;
    AttributeIDs = attributeId;
    Values = values;
    // size follows the ID array's length, so the values array must be at least as long for
    // getValue and toString to stay in range.
    size = attributeId.length;
  }

  public int getAttributeID(int AttributeIndex)
  {
    return AttributeIDs[AttributeIndex];
  }

  /**
   * Each call builds a new list, so callers can change it without touching the stored
   * StringArrayList.
   */
  public ArrayList getValue(int AttributeIndex)
  {
    ArrayList values = new ArrayList();
    for (int i = 0; i < Values[AttributeIndex].size(); i++)
      values.add(Values[AttributeIndex].get(i));
    return values;
  }

  public String toString()
  {
    StringBuffer s = new StringBuffer("Span: " + getStartPos() + ":" + getEndPos()
                                      + " Entity: " + entity + " A/V List: {");
    for (int i = 0; i < size; i++)
      s.append("(" + AttributeNames[AttributeIDs[i]] + ": " + String.join(", ", getValue(i)) + ")");
    return s.append("}").toString();
  }
}
