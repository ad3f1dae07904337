/*
 * Paints a measured AVMatrix tree with a Graphics and supplies the font-metric helpers that the
 * computeDimension methods use to measure it. All spacing comes from the configured fonts: hSpace
 * is the width of "n" in the attribute font, and vSpace is one tenth of the attribute font height.
 * paintFS and paintFeatureValue advance x and y by the same amounts that the dimension code adds
 * up, so the two must be changed together. computeDimension has to run before paint, because paint
 * reads the stored widths and heights.
 */
package de.dfki.lt.fs.gui;

import de.dfki.lt.fs.AVMatrix;
import de.dfki.lt.fs.FeatureValue;
import de.dfki.lt.fs.ListFeatureValue;
import de.dfki.lt.fs.StringFeatureValue;

import java.awt.Graphics;

/**
 * Core class of the GUI for displaying an AV Matrix.
 * 
 */
public class Renderer {

	/** Object storing the current properties for rendering. */
	private RendererConfiguration config;

	public Renderer() {
		config = new RendererConfiguration();
	}

	public Renderer(RendererConfiguration rc) {
		config = rc;
	}

	public RendererConfiguration getRendererConfiguration() {
		return config;
	}

	public void setRendererConfiguration(RendererConfiguration rc) {
		config = rc;
	}

	public void paint(AVMatrix fs, int xOffset, int yOffset, Graphics g) {
		paintFS(fs, xOffset, yOffset, g);
	}

	/*
	 * x,y is the top-left position of the AVM.
	 */
	protected void paintFS(AVMatrix fsgeo, int x, int y, Graphics g) {
		int hSpace = getHSpace(g);
		int vSpace = getVSpace(g);

		/* Coreferenz-Kringel */
		drawCoref(fsgeo.getCoref(), x, y, g);
		// getCorefWidth returns 0 for a null coref, so x moves only when a coref box was drawn.
		x += getCorefWidth(fsgeo.getCoref(), g);
		if (fsgeo.getCoref() != null)
			x += hSpace;

		/* Avm-Zeichnen */
		y -= getTypeHeight(g);
		// The stored AVMatrix width includes the coref width and its gap, so these are subtracted
		// to get the bracket width.
		if (fsgeo.getCoref() == null)
			drawAvm(x, y + 2, fsgeo.getWidth(), fsgeo.getHeight() - 2, g);
		else
			drawAvm(x, y + 2, fsgeo.getWidth() - getCorefWidth(fsgeo.getCoref(), g) - hSpace, fsgeo.getHeight() - 2, g);

		/* Typ ausgeben */
		x += hSpace;
		// This undoes the earlier subtraction, so the type name is drawn on the baseline that was
		// passed in, while the bracket top sits a type line above it.
		y += getTypeHeight(g);

		drawType(fsgeo.getName(), x, y, g);

		/* Attribut-Werte-Paare ausgeben */
		y += getTypeHeight(g) + vSpace;

		// The value column starts at maxAttrWidth, which already includes one hSpace after the
		// widest attribute.
		for (AVMatrix.AVFeature feature : fsgeo.getFeatures()) {
			// attribute
			drawAttr(feature.name, x, y, g);
			// value
			paintFeatureValue(feature.fvalue, x + fsgeo.getMaxAttrWidth(), y, g);
			// This step equals the per-feature height that AVMatrix.computeDimension adds: value
			// height plus 3 * vSpace.
			y += feature.fvalue.getHeight() + 3 * vSpace;
		}
	} // paintFS()

	/*
	 * x,y is the top-left position of the FeatureValue.
	 */
	protected void paintFeatureValue(FeatureValue value, int x, int y, Graphics g) {
		int hSpace = getHSpace(g);
		// The casts below rely on getType matching the concrete class; any other type code draws
		// nothing.
		switch (value.getType()) {
			case FeatureValue.VALUETYPE_FS:
				paintFS((AVMatrix) value, x, y, g);
				break;
			case FeatureValue.VALUETYPE_STRING:
				drawCoref(value.getCoref(), x, y, g);
				x += getCorefWidth(value.getCoref(), g);
				if (value.getCoref() != null)
					x += hSpace;				
				drawAtom(((StringFeatureValue) value).getValue(), x, y, g);
				break;
			case FeatureValue.VALUETYPE_LIST_FS:
				drawCoref(value.getCoref(), x, y, g);
				x += getCorefWidth(value.getCoref(), g);
				if (value.getCoref() != null)
					x += hSpace;
				ListFeatureValue listF = (ListFeatureValue) value;
				int ysize = listF.getHeight();
				int wordHeight = getTypeHeight(g);
				
				// The operators are shifted down by half the spare height. For example, a list
				// height of 40 and a type height of 16 place them 12 pixels below y.
				x = drawOperator(ListFeatureValue.LEFTPAR, x, y + (ysize - wordHeight) / 2, g);
				x += hSpace;
				
				for (int i = 0; i < listF.size(); i++) {
					if (i > 0) {
						x = drawOperator(ListFeatureValue.SPLIT_WORD, x, y + (ysize - wordHeight) / 2, g);
						x += hSpace;
					}
					paintFeatureValue(listF.get(i), x, y, g);

					// This mirrors ListFeatureValue.computeDimension, which adds each element's
					// width plus hSpace.
					x += hSpace + listF.get(i).getWidth();
				}
				drawOperator(ListFeatureValue.RIGHTPAR, x, y + (ysize - wordHeight) / 2, g);
				break;
		} // switch()
	} // paintFeatureValue()

	protected int drawOperator(String str, int x, int y, Graphics g) {
		g.setFont(config.getOperatorFont());
		g.setColor(config.getOperatorColor());
		g.drawString(str, x, y);
		// Returns the x just past the drawn string, so callers can continue drawing from there.
		return (x + getOperatorWidth(str, g));
	}

	protected void drawCoref(String coref, int x, int y, Graphics g) {
		if (coref != null) {
			g.setColor(config.getCorefColor());
			g.setFont(config.getCorefFont());
			// Draws the coref text and a rectangle around it, padded by about a pixel on each
			// side.
			g.drawString(coref, x + 1, y - getCorefHeight(g) / 2 + 2);
			g.drawRect(x - 1, y - getCorefHeight(g) - 2, getCorefWidth(coref, g) + 2, getCorefHeight(g) + 2);
		}
	}

	protected void drawType(String type, int x, int y, Graphics g) {
		g.setColor(config.getTypeColor());
		g.setFont(config.getTypeFont());
		g.drawString(type, x, y);
	}

	protected void drawAtom(String atom, int x, int y, Graphics g) {
		g.setColor(config.getAtomColor());
		g.setFont(config.getAtomFont());
		g.drawString(atom, x, y);
	}

	protected void drawAttr(String attr, int x, int y, Graphics g) {
		g.setColor(config.getAttrColor());
		g.setFont(config.getAttrFont());
		g.drawString(attr, x, y);
	}

	protected void drawAvm(int x, int y, int hsize, int vsize, Graphics g) {
		g.setColor(config.getAvmColor());
		// Draws a left and a right square bracket: vertical lines with horizontal ticks of
		// avmSerife pixels at the top and bottom.
		g.drawLine(x, y, x + config.getAvmSerife(), y);
		g.drawLine(x, y, x, y + vsize);
		g.drawLine(x, y + vsize, x + config.getAvmSerife(), y + vsize);
		g.drawLine(x + hsize - config.getAvmSerife(), y, x + hsize, y);
		g.drawLine(x + hsize, y, x + hsize, y + vsize);
		g.drawLine(x + hsize, y + vsize, x + hsize - config.getAvmSerife(), y + vsize);
	}

	/** Height of the attribute of an AVMatrix. */
	public int getAttrHeight(Graphics g) {
		return g.getFontMetrics(config.getAttrFont()).getHeight();
	}

	/** Height of the type of an AVMatrix. */
	public int getTypeHeight(Graphics g) {
		return g.getFontMetrics(config.getTypeFont()).getHeight();
	}

	public int getCorefWidth(String coref, Graphics g) {
		if (coref == null)
			return 0;
		return g.getFontMetrics(config.getCorefFont()).stringWidth(coref);
	}
	
	public int getCorefHeight(Graphics g) {
		// Uses the ascent, not the full line height, to size the coref box.
		return g.getFontMetrics(config.getCorefFont()).getAscent();
	}

	/** The height of a space for the AVMatrix. */
	public int getVSpace(Graphics g) {
		// Integer division: an attribute font height of 19 gives a vSpace of 1, and any height
		// below 10 gives 0.
		return getAttrHeight(g) / 10;
	}

	/** The width of a space for the AVMatrix. */
	public int getHSpace(Graphics g) {
		return g.getFontMetrics(config.getAttrFont()).stringWidth("n");
	}
	
	/**
	 * Returns the width of a string in pixels for the attribute font.
	 */
	public int getAttrWidth(String text, Graphics g) {
		return g.getFontMetrics(config.getAttrFont()).stringWidth(text);
	}

	public int getTypeWidth(String text, Graphics g) {
		return g.getFontMetrics(config.getTypeFont()).stringWidth(text);
	}

	public int getAtomWidth(String text, Graphics g) {
		return g.getFontMetrics(config.getAtomFont()).stringWidth(text);
	}
	
	public int getAtomHeight(Graphics g) {
		return g.getFontMetrics(config.getAtomFont()).getHeight();
	}

	public int getOperatorWidth(String op, Graphics g) {
		return g.getFontMetrics(config.getOperatorFont()).stringWidth(op);
	}

	public int getOperatorHeight(Graphics g) {
		return g.getFontMetrics(config.getOperatorFont()).getHeight();
	}
}
