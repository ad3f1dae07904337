package de.dfki.lt.fs;

import de.dfki.lt.fs.gui.Renderer;

import java.awt.Graphics;
import java.util.ArrayList;

/**
 * A list value that is itself a feature value; it is drawn as a brace, then the items separated by
 * SPLIT_WORD, then a closing brace.
 */
public class ListFeatureValue extends ArrayList<FeatureValue> implements FeatureValue
{
	private static final long serialVersionUID = 6890582778485326745L;
	
	public static final String LEFTPAR = "{";
	public static final String RIGHTPAR = "}";
	
	public static final String SPLIT_WORD = " , ";
	
	/**
	 * The coref index.
	 */
	private String coref = null;
	
	/**
	 * The width of the feature value, i.e. the original image, in pixels.
	 */
	private int width = 0;
	
	/**
	 * The height in pixels.
	 */
	private int height = 0;
	
	/**
     * Computes the width and height of this feature, i.e. the 
     * original Image, in pixels, using the given {Graphics} object and the
     * properties of the renderer. 
     * 
     * @param g
     *      Graphics object which determines the width and height of an object
     *      in pixels
     * @param renderer
     *      contains the properties of this renderer object that influence the
     *      computation of the dimension
     */
	public void computeDimension(Graphics g, Renderer renderer)
	{
		// Items are measured first because the loop below reads their sizes.
		for (int i=0; i<size(); i++)
			get(i).computeDimension(g, renderer);
		
		int hSpace = renderer.getHSpace(g);
		int vSpace = renderer.getVSpace(g);
		
		width = 0;
		if (coref!=null)
        {
            // Width starts from zero on every call, so a repeated call does not add to the
            // previous width.
            width=renderer.getCorefWidth(coref,g);
            width += hSpace;
        }
        width += renderer.getOperatorWidth(LEFTPAR,g); 
        width += hSpace;
    
        height=renderer.getTypeHeight(g);
        // Height is the tallest of the type line, the operator glyphs and any item, so the braces
        // can be centred against it.
        height=Math.max(height , renderer.getOperatorHeight(g));
    		
		for (int i=0; i<size(); i++)
	    {	    
			height=Math.max(height , get(i).getHeight());
			// Each separator after the first item adds its own width plus hSpace. Example: items
			// 20 and 30, hSpace 5, braces 6, separator 10, no coref gives 6+5+25+15+35+6 = 92.
			if (i>0)
			    width+=(renderer.getOperatorWidth(SPLIT_WORD,g)+hSpace);
	        width+=(get(i).getWidth()+hSpace);
		}
        width += renderer.getOperatorWidth(RIGHTPAR,g);

        height += vSpace;
	}
	
	/**
     * Returns the coreference index associated with this feature value. If there
     * is no index assigned, <code>null</code> is returned.
     * 
     * @return the coreference index
     */
	public String getCoref()
	{
		return coref;
	}

	/**
     * Sets the coreference index.
     * 
     * @param s the new coreference index.
     */
	public void setCoref(String s)
	{
		coref = s;
	}

	public int getHeight()
	{
		return height;
	}

	/**
     * Returns the type of this feature value.
     * 
     * @see FeatureValue#VALUETYPE_STRING
     * @see FeatureValue#VALUETYPE_FS
     * @see FeatureValue#VALUETYPE_LIST_FS
     * @return the type of this feature value.
     */
	public short getType()
	{
		return FeatureValue.VALUETYPE_LIST_FS;
	}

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
	public int getWidth()
	{
		return width;
	}

	
}
