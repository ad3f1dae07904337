package de.dfki.lt.fs.gui;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;
import java.util.Properties;

/**
 * 
 * Holds a set of properties for rendering a feature structure.
 * 
 */
public class RendererConfiguration {
	/**
	 * Built-in defaults keyed by element name: type, coref, attr, atom, operator, plus avm and
	 * background for colours.
	 */
	private static Hashtable<String, String> fontFamilies = new Hashtable<String, String>();
	
	private static Hashtable<String, Integer> fontStyles;
	
	private static Hashtable<String, Integer> fontSizes;
	
	private static Hashtable<String, Color> colors;
	
	static {
		// init the serif and sans serif fonts
		fontFamilies.put("type", "Serif");
		fontFamilies.put("coref", "SansSerif");
		fontFamilies.put("attr", "SansSerif");
		fontFamilies.put("atom", "Serif");
		fontFamilies.put("operator", "Serif");

		// init the font styles: italic for the type, plain for the rest
		fontStyles = new Hashtable<String, Integer>();
		fontStyles.put("type", Font.ITALIC);
		fontStyles.put("coref", Font.PLAIN);
		fontStyles.put("attr", Font.PLAIN);
		fontStyles.put("atom", Font.PLAIN);
		fontStyles.put("operator", Font.PLAIN);
		
		// init the font sizes
		fontSizes = new Hashtable<String, Integer>();
		fontSizes.put("type", 14);
		fontSizes.put("coref", 11);
		fontSizes.put("attr", 16);
		fontSizes.put("atom", 18);
		fontSizes.put("operator", 14);
		
		// init the colors
		colors = new Hashtable<String, Color>();
		colors.put("type", Color.red);
		colors.put("coref", Color.magenta);
		colors.put("attr", Color.black);
		colors.put("atom", Color.blue);
		colors.put("operator", Color.blue);
		colors.put("avm", Color.black);
		colors.put("background", Color.white);
	}

	/** The font of the type of an AVM. */
	private Font typeFont;

	/** The font of the coref element of an AVM or an atom. */
	private Font corefFont;

	/** The font of the attributes inside an AVM. */
	private Font attrFont;

	/** The font of the atoms. */
	private Font atomFont;

	/** The font of the BRACKETS. */
	private Font operatorFont;

	/** The color of the avm type. */
	private Color typeColor;

	/** The color of the coref. */
	private Color corefColor;

	/** The color of the attributes in one AVM. */
	private Color attrColor;

	/** The color of the atoms. */
	private Color atomColor;

	/** The color of the operator, e.g. the list braces. */
	private Color operatorColor;

	/** The color of the canvas visualizing the feature structure. */
	private Color backgroundColor;

	/** The color of the AVM graphics, i.e. the BEGIN, END brackets. */
	private Color avmColor;
	
	/** Specifies whether there should be a clear operation before painting. */
	private boolean clearBeforePaint = true;

	/** The amount the AVM braces go from the corner back. */
	private int avmSerife = 6;

	public RendererConfiguration() {
		init();
	}

	/**
	 * Builds fonts and colours from Properties keys like "type.font.size" or "atom.color.r". A
	 * parse error in a font size or avm.serife drops every setting, including ones already read,
	 * back to the built-in defaults.
	 */
	public RendererConfiguration(Properties pro) {
		try {
			typeFont = createFont("type", pro);
			corefFont = createFont("coref", pro);
			attrFont = createFont("attr", pro);
			atomFont = createFont("atom", pro);
			operatorFont = createFont("operator", pro);
			
			typeColor = createColor("type", pro);
			corefColor = createColor("coref", pro);
			attrColor = createColor("attr", pro);
			atomColor = createColor("atom", pro);
			operatorColor = createColor("operator", pro);
			backgroundColor = createColor("background", pro);
			avmColor = createColor("avm", pro);
			
			String avms = pro.getProperty("avm.serife");
			if (null != avms)
				avmSerife = Integer.parseInt(avms);
	
			String cstr = pro.getProperty("clearBeforePaint");
			// Boolean.parseBoolean gives false for any text other than "true", ignoring case.
			if (null != cstr)
				clearBeforePaint = Boolean.parseBoolean(cstr);
		}
		catch (Exception err) {
			err.printStackTrace();
			init();
		}
	}
	
	public Font getTypeFont() {
		return typeFont;
	}
	
	public void setTypeFont(Font font) {
		typeFont = font;
	}
	
	public Color getTypeColor() {
		return typeColor;
	}
	
	public void setTypeColor(Color color) {
		typeColor = color;
	}
	
	public Font getCorefFont() {
		return corefFont;
	}
	
	public void setCorefFont(Font font) {
		corefFont = font;
	}
	
	public Color getCorefColor() {
		return corefColor;
	}
	
	public void setCorefColor(Color color) {
		corefColor = color;
	}
	
	public Font getAttrFont() {
		return attrFont;
	}
	
	public void setAttrFont(Font font) {
		attrFont = font;
	}
	
	public Color getAttrColor() {
		return attrColor;
	}
	
	public void setAttrColor(Color color) {
		attrColor = color;
	}
	
	public Font getAtomFont() {
		return atomFont;
	}
	
	public void setAtomFont(Font font) {
		atomFont = font;
	}
	
	public Color getAtomColor() {
		return atomColor;
	}
	
	public void setAtomColor(Color color) {
		atomColor = color;
	}
	
	public Font getOperatorFont() {
		return operatorFont;
	}
	
	public void setOperatorFont(Font font) {
		operatorFont = font;
	}
	
	public Color getOperatorColor() {
		return operatorColor;
	}
	
	public void setOperatorColor(Color color) {
		operatorColor = color;
	}	
	
	public boolean getClearBeforePaint() {
		return clearBeforePaint;
	}
	
	public void setClearBeforePaint(boolean b) {
		clearBeforePaint = b;
	}
	
	public Color getBackgroundColor() {
		return backgroundColor;
	}
	
	public void setBackgroundColor(Color color) {
		backgroundColor = color;
	}
	
	public int getAvmSerife() {
		return avmSerife;
	}
	
	public void setAvmSerife(int i) {
		avmSerife = i;
	}
	
	public Color getAvmColor() {
		return avmColor;
	}
	
	public void setAvmColor(Color color) {
		avmColor = color;
	}
	
	private void init() {
		typeFont = createFont("type");
		corefFont = createFont("coref");
		attrFont = createFont("attr");
		atomFont = createFont("atom");
		operatorFont = createFont("operator");

		typeColor = colors.get("type");
		corefColor = colors.get("coref");
		attrColor = colors.get("attr");
		atomColor = colors.get("atom");
		operatorColor = colors.get("operator");
		backgroundColor = colors.get("background");
		avmColor = colors.get("avm");
	}

	private Font createFont(String k) {
		// Throws NullPointerException for any key missing from the default tables.
		return (new Font(fontFamilies.get(k), fontStyles.get(k).intValue(), fontSizes.get(k).intValue()));
	}
	
	private Font createFont(String k, Properties p) {
		String f = p.getProperty(k + ".font.family", fontFamilies.get(k)); 
		int style = fontStyles.get(k).intValue();
		String pstyle = p.getProperty(k + ".font.style");
		// Unrecognised style names keep the default style; there is no way to set bold together
		// with italic.
		if ("plain".equalsIgnoreCase(pstyle))
			style = Font.PLAIN;
		if ("italic".equalsIgnoreCase(pstyle))
			style = Font.ITALIC;
		if ("bold".equalsIgnoreCase(pstyle))
			style = Font.BOLD;
		int size = fontSizes.get(k).intValue();
		// A non-numeric size throws NumberFormatException, which the calling constructor catches.
		if (p.containsKey(k + ".font.size"))
			size = Integer.parseInt(p.getProperty(k + ".font.size"));
		return (new Font(f, style, size));
	}
	
	/**
	 * All three components must parse as integers from 0 to 255; if any is missing, non-numeric or
	 * out of range, the default colour for the key is returned.
	 */
	private Color createColor(String k, Properties p) {
		String rstr = p.getProperty(k + ".color.r"); 
		String gstr = p.getProperty(k + ".color.g"); 
		String bstr = p.getProperty(k + ".color.b");
		try {
			return (new Color(Integer.parseInt(rstr), Integer.parseInt(gstr), Integer.parseInt(bstr)));
		}
		catch (Exception e) {
			e.printStackTrace();
			return (colors.get(k));
		}
	}

} // RendererConfiguration
