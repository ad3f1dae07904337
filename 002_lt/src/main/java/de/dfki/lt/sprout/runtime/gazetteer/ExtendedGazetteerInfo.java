package de.dfki.lt.sprout.runtime.gazetteer;

import java.io.BufferedWriter;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Class ExtendedGazetteerInfo
 *   defines the structure of the result returned by the extended
 *   gazetteer.
 *   The structure contains
 *     ( startPOs, endPos) - the starting and the ending position of the
 *                           matched string in the original text (the
 *                           positions are set by the caller of the
 *                           gazetteer).
 *     (Attribute-Value)* - list of pairs <attribute, value>
 */

public class ExtendedGazetteerInfo implements Cloneable {

  private static Logger logger =
		 Logger.getLogger(ExtendedGazetteerInfo.class);

  /**
   * Positions are -1 until the caller sets them; they may be character offsets or token indices,
   * depending on the gazetteer mode.
   */
  private int startPos;	                        // starting position of the terminal
  private int endPos;                           // ending position of the terminal
  /**
   * After set(), size equals the length of both index arrays, and pair i is (AttributeIndex[i],
   * ValueIndex[i]).
   */
  private int size;		                // number of (Att-Val) pairs
  private int AttributeIndex[];                 // attribute indexes
  private int ValueIndex[];			// value index
  
  /**
   * An empty result: no positions and no attribute/value pairs.
   */
  public ExtendedGazetteerInfo() {
    set(-1,-1,0,null,null);
  }


  public ExtendedGazetteerInfo(int startC, int endC, int size, int[] AttrInd, int[] ValInd) {
    set(startC,endC,size,AttrInd,ValInd);
  }

  /**
   * Constructor with a preset set ofAttibutes and values; the start and end positions
   * are initialized to -1
   * @param _size - the number of Attribute/VVaue pairs
   * @param _AttrInd - set of attribute indices
   * @param _ValInd - set of value indices
   */
  public  ExtendedGazetteerInfo(int _size, int[] _AttrInd, int[] _ValInd) {
    set(_size,_AttrInd,_ValInd);
    setStartEndPos(-1,-1);
  }



  /** prints out the whole object content.
   *
   */
  public void print(){
    // No newline is written, so the caller ends the line.
    System.out.print("Span: "+startPos+":"+endPos+" A/V List: {");
    for (int i=0;i<size;i++)
      System.out.print("("+this.AttributeIndex[i]+","+this.ValueIndex[i]+")");
    System.out.print("}");
  }

  public void print(BufferedWriter out)throws IOException{
    out.write("Span: "+startPos+":"+endPos+" A/V List: {");
    for (int i=0;i<size;i++)
      out.write("("+this.AttributeIndex[i]+","+this.ValueIndex[i]+")");
    out.write("}");
  }

  /**
   * Sets the starting and ending position infromation in the object.
   * The positions do not have any meaning by themselves. They only
   * have to mark the beginning of a terminal in the input text so
   * the caller can establish the link.
   * @param  start - starting position of the terminal (token) for the object; the meaning
   *                 of the value depends on the configuration object where the gazetteer is used
   * @param end    - ending position of the terminal (token) for this object;  the meaning
   *                 of the value depends on the configuration object where the gazetteer is used
   *
   */
  public void setStartEndPos(int start, int end) {
    // Values are stored as given, with no range or order check.
    startPos = start;
    endPos   = end;
  }

  /**
   * Sets the starting position of the terminal (token) for the current object. The meaning
   * of that parameter depends on the configuration object where the gazetteer is used.
   * @param index - the starting position of the terminal
   */
  public void setStartPos(int index) {
    startPos = index;
  }


  /**
   * Sets the ending position of the terminal (token) for the current object. The meaning
   * of that parameter depends on the configuration object where the gazetteer is used.
   * @param index - the ending position of the terminal
   */
  public void setEndPos(int index) {
    endPos = index;
  }


  /**
   * Sets all the values in the object
   * @param startC - starting position of the terminal (token) for the object; the meaning
   *                 of the value depends on the configuration object where the gazetteer is used
   * @param endC   - ending position of the terminal (token) for this object;  the meaning
   *                 of the value depends on the configuration object where the gazetteer is used
   * @param size   - the number of Attribute/VVaue pairs
   * @param AttrInd - set of attribute indices
   * @param ValInd - set of value indices
   */
  public void set(int startC, int endC, int size, int[] AttrInd, int[] ValInd) {
    setStartEndPos(startC,endC);
    set(size,AttrInd,ValInd);
  }


  /**
   * Sets the attribute and the values in the object
   * @param size   - the number of Attribute/VVaue pairs
   * @param AttrInd - set of attribute indices
   * @param ValInd - set of value indices
   */
  public void set(int size, int[] AttrInd, int[] ValInd) {
    // The first size entries are copied into fresh arrays, so later changes to the caller's arrays
    // do not affect this object. The caller's arrays need at least size elements, but with size 0
    // they are never read and may be null. A negative size throws NegativeArraySizeException.
    this.size = size;
    AttributeIndex = new int[size];
    ValueIndex     = new int[size];
    if (size > 0) {
      System.arraycopy(AttrInd,0,AttributeIndex,0,size);
      System.arraycopy(ValInd,0,ValueIndex,0,size);
    }
  }


  /**
   * Returns the number of Attribute/VVaue pairs.
   * @return The number of (attributes/value) pairs
   */
  public int getSize() { return size; }


  /**
   * Returns the starting position of the terminal (token) for the current object. The meaning
   * of the value depends on the configuration object where the gazetteer is used.
   * @return the starting position of the terminal
   */
  public int getStartPos(){ return startPos; }


  /**
   * Returns the ending position of the terminal (token) for the current object. The meaning
   * of the value depends on the configuration object where the gazetteer is used.
   * @return the end position of the terminal
   */
  public int getEndPos() { return endPos; }


  /**
   * Returns the attribute index at a specified position.
   * @param index - the position to return the attribute for
   * @return The index of the attribute at the specified position, or -1 if out of range
   */
  public int getAttributeID(int index) {
    // Out-of-range indices return -1 instead of throwing.
    if (index>=0 && index<size)
      return AttributeIndex[index];
    else
      return -1;
  }


  /**
   * Returns the value index at a specified position.
   * @param index - the position to return the value for
   * @return The index of the value at the specified position, or -1 if out of range
   */
  public int getValueID(int index) {
    if (index>=0 && index<size)
      return ValueIndex[index];
    else
      return -1;
  }


  /**
   * Creates a clone of the current object
   * @return a clone of the object
   */
  @Override
  public Object clone() {

    // super.clone() would share the index arrays, so the clone gets its own copies below and stays
    // independent of this object.
    ExtendedGazetteerInfo o = null;
    try {
      o = (ExtendedGazetteerInfo) super.clone();
    } catch (CloneNotSupportedException e) {
      logger.error("MyObject can't clone");
    }

    o.AttributeIndex = new int[size];
    o.ValueIndex     = new int[size];
    for (int i=0; i<size;i++){
      o.AttributeIndex[i]=this.AttributeIndex[i];
      o.ValueIndex[i]=this.ValueIndex[i];
    }

    return o;
  }

}
