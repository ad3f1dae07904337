/*
 * Lays out an AVMatrix and paints it through a Renderer in a Swing panel. The private init
 * measures the matrix with computeDimension and sizes the panel to fit it, adding 10-pixel margins
 * and one extra type-font line height vertically. paintComponent calls init with the paint
 * Graphics before drawing, so measuring happens on the first paint unless init() ran earlier.
 */
package de.dfki.lt.fs.gui;

import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.util.DareUtils;
import de.dfki.lt.fs.AVMatrix;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The Swing GUI component for displaying an AVMatrix.
 * 
 */
public class FSPanel extends JPanel 
{
	private static final long serialVersionUID = 860031374437270710L;
	
	/**
	 * The renderer that paints the feature structure.
	 */
	private Renderer renderer;
	
	/**
	 * The feature structure.
	 */
	private AVMatrix fs;
	
	public FSPanel(AVMatrix afs)
    {
        renderer = new Renderer();
        fs = afs;
    }
    
    public FSPanel(AVMatrix afs, RendererConfiguration rc)
    {
        renderer = new Renderer(rc);
        fs = afs;
    }
    
    public FSPanel(AVMatrix afs, String config) throws InitializationException
    {
        if (null == config)
            renderer = new Renderer();
        else
            renderer = new Renderer(new RendererConfiguration(DareUtils.readPropertiesFile(config)));
        fs = afs;
    }
    
    public void init()
    {
        // Uses the panel's own Graphics, so the panel should already be displayable;
        // AVMatrix.toImage packs its frame before calling this.
        init(getGraphics());
    }
    
    private void init(Graphics g)
    {
        // Once the matrix has both a positive width and a positive height, it is not measured
        // again, so later calls keep the first layout.
        if (0 < fs.getHeight() && 0 < fs.getWidth())
            return;
        
        fs.computeDimension(g, renderer);
        // The extra type height matches the y offset passed to paint in paintComponent; for
        // example, zero insets, a 200x150 matrix and a type height of 17 give 220 x 194.
        Dimension dim = new Dimension ((getInsets().left + 10 + fs.getWidth() + 10),
                						(getInsets().top + 10 + renderer.getTypeHeight(g) + fs.getHeight() + 10));
        setSize(dim);
        setPreferredSize(dim);
    }
    
    public void paintComponent(Graphics g)
    {
        if (renderer == null)
            return;
        
        init(g);
        
        if (renderer.getRendererConfiguration().getClearBeforePaint())
        {
            g.setColor(renderer.getRendererConfiguration().getBackgroundColor());
            g.fillRect(0, 0, getPreferredSize().width, getPreferredSize().height);
        }
        renderer.paint(fs, getInsets().left + 10, getInsets().top + 10 + renderer.getTypeHeight(g), g);
    }
    
    public Renderer getRenderer()
    {
    	return renderer;
    }
}
