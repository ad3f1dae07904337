package de.dfki.lt.fs;

import de.dfki.lt.fs.gui.Renderer;

import java.awt.Graphics;

/**
 * Atomic string value with an optional coref; null values are stored as an empty string.
 */
public class StringFeatureValue implements FeatureValue
{
    /**
     * The coref index.
     */
    private String coref;
    
    /**
     * The value.
     */
    private String value;
    
    /**
     * The width in pixels of this string feature value.
     */
    private int width;
    
    /**
     * The height in pixels of this string feature value.
     */
    private int height;
    
    public StringFeatureValue(String v)
    {
        setValue(v);
        coref = null;
        width = 0;
        height = 0;
    }
    
    public StringFeatureValue(String v, String c)
    {
        setValue(v);
        setCoref(c);
        width = 0;
        height = 0;
    }
    
    /**
     * Width is recomputed from zero on every call;
     * height is the type font line height.
     */
    public void computeDimension(Graphics g, Renderer r)
    {
        int hSpace = r.getHSpace(g);
        width = 0;
        if (null != coref)
        {
            width = r.getCorefWidth(coref, g);
            width += hSpace;
        }
        width += r.getAtomWidth(value,g);
        height = r.getTypeHeight(g);
    }
    
    public String getCoref()
    {
        return coref;
    }
    
    public short getType()
    {
        return FeatureValue.VALUETYPE_STRING;
    }
    
    public String getValue()
    {
        return value;
    }
    
    public int getWidth()
    {
        return width;
    }
    
    public int getHeight()
    {
        return height;
    }
    
    public void setCoref(String s)
    {
        coref = s;
    }
    
    public void setValue(String v)
    {
        // Never leaves value null, so the atom measuring and drawing calls always get a string.
        if (null == v)     // convenience: set value to empty string
            value = "";
        else
            value = v;
    }
}
