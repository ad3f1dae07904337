package de.dfki.lt.fs;

import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.util.DareUtils;
import de.dfki.lt.fs.gui.FSPanel;
import de.dfki.lt.fs.gui.Renderer;
import de.dfki.lt.fs.gui.RendererConfiguration;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Attribute-value matrix: a type name, an optional coref and an ordered list of features whose
 * values may be strings, lists or nested matrices.
 */
public class AVMatrix implements FeatureValue {

	/**
	 * The coref index.
	 */
	private String coref = null;

	/**
	 * The width computed by {@link #computeDimension(Graphics, Renderer)}.
	 */
	private int width;
	
	/**
	 * The height computed by {@link #computeDimension(Graphics, Renderer)}.
	 */
	private int height;

	/**
	 * The maximum width of the attributes of this fs.
	 */
	private int maxAttrWidth;

	/**
	 * The maximum width of the values of this fs.
	 */
	private int maxFValueWidth;

	private String name;
	
	private List<AVFeature> features;

	public AVMatrix(String name) {
		this.name = name;
		width = 0;
		height = 0;
		features = new ArrayList<AVFeature>();
		maxAttrWidth = 0;
		maxFValueWidth = 0;
	}
	
	public void addFeature(String fn, FeatureValue fv) {
		AVFeature f = new AVFeature();
		f.name = fn;
		f.fvalue = fv;
		features.add(f);
	}

	/**
	 * @return Returns the features.
	 */
	public List<AVFeature> getFeatures() {
		return features;
	}

	/**
	 * @param features The features to set.
	 */
	public void setFeatures(List<AVFeature> features) {
		if (null == features)  // convenience: clear the feature list
			this.features.clear();
		else
			this.features = features;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		if (null == name)     // convenience: set name to empty string
			this.name = "";
		else
			this.name = name;
	}

	/**
	 * Children must be measured first because this layout reads their getWidth and getHeight. Each
	 * feature row costs three vSpace plus its value height.
	 */
	public void computeDimension(Graphics g, Renderer r) {
		// first we get the width of all values
		for (AVFeature f : features) {
			f.fvalue.computeDimension(g, r);
		}

		// then we compute the fs dimension
		int hSpace = r.getHSpace(g);
		int vSpace = r.getVSpace(g);

		int corefWidth = 0;
		if (coref != null) {
			corefWidth = r.getCorefWidth(coref, g);
			corefWidth += hSpace;
		}
		
		height = r.getTypeHeight(g) + vSpace;
		int nameWidth = r.getTypeWidth(name, g);
		maxAttrWidth = 0;
		maxFValueWidth = 0;
		
		for (AVFeature feature : features) {
			height += 3 * vSpace + feature.fvalue.getHeight();
			// maxAttrWidth and maxFValueWidth are reset above, so each call measures from scratch.
			maxAttrWidth = Math.max(maxAttrWidth, r.getAttrWidth(feature.name, g));
			maxFValueWidth = Math.max(maxFValueWidth, feature.fvalue.getWidth() + hSpace);
		}
		maxAttrWidth += hSpace;
		maxFValueWidth += hSpace;
		// Width is the wider of the attribute and value columns or the type name, plus the coref
		// and its gap. Example: attr 40, value 60, hSpace 8, name 50, no coref gives max(48+76,
		// 58) = 124.
		width = corefWidth + Math.max(maxAttrWidth + maxFValueWidth, nameWidth + hSpace);
		height += vSpace;
	}

	public String getCoref() {
		return coref;
	}

	public int getHeight() {
		return height;
	}

	public short getType() {
		return FeatureValue.VALUETYPE_FS;
	}

	public int getWidth() {
		return width;
	}

	public int getMaxAttrWidth() {
		return maxAttrWidth;
	}

	public void setCoref(String s) {
		coref = s;
	}    

	public static class AVFeature {
		public String name;
		public FeatureValue fvalue;
	}

	public void toImage(OutputStream stream) {
		toImage(stream, new RendererConfiguration());
	}

	public void toImage(OutputStream stream, String config) throws InitializationException {
		toImage(stream, new RendererConfiguration(DareUtils.readPropertiesFile(config)));
	}
	
	/**
	 * Does nothing for a null stream. Layout and painting run on the Swing event thread and block
	 * the caller until the GIF is written; failures are printed, never thrown.
	 */
	public void toImage(final OutputStream stream, final RendererConfiguration conf) {
		try {
			if (null == stream)
				return;
			final AVMatrix cfs = this;
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					try {
						FSPanel panel = new FSPanel(cfs, conf);
						JFrame frame = new JFrame();
						frame.getContentPane().add(panel);
						// pack() gives the panel a native peer, so getGraphics() inside init()
						// returns a usable Graphics for measuring.
						frame.pack();
						panel.init();
						Dimension d = panel.getSize();
						BufferedImage bi = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
						Graphics2D g2d = bi.createGraphics();
						// Painting targets the image's Graphics2D directly, so the frame never has
						// to be shown.
						panel.paint(g2d);
						frame.dispose();
						ImageIO.write(bi, "gif", stream);
					}
					catch (Exception err) {
						err.printStackTrace();
					}
				}
			});
		}
		catch (Exception err) {
			System.err.println(err);
		}
	}

}
