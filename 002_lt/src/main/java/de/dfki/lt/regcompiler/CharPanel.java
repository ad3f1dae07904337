/*
 * Shows one character: its code in hex at the top, then the glyph at twice the font size inside a
 * 50-pixel box. setChar rebuilds the character from four hex digits and repaints.
 */
package de.dfki.lt.regcompiler;

import java.awt.Canvas;
import java.awt.Font;
import java.awt.Graphics;

class CharPanel extends Canvas {

    char theChar;


	public

	CharPanel(char cInitChar) {
		theChar = cInitChar;
		String sFont = RC_MainFrame.pConf.getPropertysVal("MainFont");
		if (sFont.length()==0) {sFont = "Dialog";}
		setFont(new Font(sFont,0,12));
	}
	
	public void paint(Graphics g) {
		g.drawString(Integer.toString(theChar,16),23,20);
		g.drawRect(25,25,49,49);

		Font baseFont = g.getFont();
		Font bigFont = new Font( 
			baseFont.getFamily(), baseFont.getStyle(), 2 * baseFont.getSize() );  
		g.setFont(bigFont);

		char aChar[] = new char[1]; aChar[0] = theChar;
		g.drawChars(aChar,0,1,32,68);
		
	}
	
	public void setChar(int digit0,int digit1,int digit2,int digit3)
	{
		int i;
		// digit0 is the least significant digit, so digits 1,4,0,0 give 0x41.
		i = digit0 + digit1*0x10 + digit2*0x100 + digit3*0x1000;
		theChar = (char) i;
		repaint();
	}

} /* end of class CharPanel */
