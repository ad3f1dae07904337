package de.dfki.lt.fs;

import de.dfki.lt.fs.gui.Renderer;

import java.awt.Graphics;

/**
 * Common contract for everything a feature can hold. computeDimension must run before getWidth or
 * getHeight, since they return stored values.
 */
public interface FeatureValue {
	
	/**
	 * Identifier for feature structure values.
	 */
	final short VALUETYPE_FS = 0;
	
	/**
	 * Identifier for list feature structure values.
	 */
	final short VALUETYPE_LIST_FS = 1;
	
	/**
	 * Identifier for string feature structure values.
	 */
	final short VALUETYPE_STRING = 2;
	
    /**
     * Returns the coreference index associated with this feature value. If there
     * is no index assigned, <code>null</code> is returned.
     * 
     * @return the coreference index
     */
    public String getCoref();
    
    /**
     * Sets the coreference index.
     * 
     * @param s the new coreference index.
     */
    public void setCoref(String s);
    
    /**
     * Returns the type of this feature value.
     * 
     * @see FeatureValue#VALUETYPE_STRING
     * @see FeatureValue#VALUETYPE_FS
     * @see FeatureValue#VALUETYPE_LIST_FS
     * @return the type of this feature value.
     */
    public short getType();
    
    /**
     * Computes the width and height of this feature, i.e. the 
     * original Image, in pixels, using the given {Graphics} object and the
     * properties of the renderer. 
     * 
     * @param g
     *      Graphics object which determines the width and height of an object
     *      in pixels
     * @param r
     *      contains the properties of this renderer object that influence the
     *      computation of the dimension
     */
    public void computeDimension(Graphics g, Renderer r);
    
    
    /**
     * Returns a <code>int</code> representing the width in pixels of this 
     * feature value, i.e. the original image, using a <code>Graphics</code>
     * object.
     * 
     * @precondition This method must be called after <code>computeDimension</code>
     * defined above.
     * 
     * @return
     *      The width in pixels of this feature value
     */
    public int getWidth();
    
    /**
     * Returns a <code>int</code> representing the height in pixel of this 
     * feature value, i.e. the original image, using a <code>Graphics</code>
     * object.
     * 
     * @precondition This method must be called after <code>computeDimension</code>
     * defined above.
     * 
     * @return
     *      The height in pixels of this feature value
     */
    public int getHeight();
    
    
}
