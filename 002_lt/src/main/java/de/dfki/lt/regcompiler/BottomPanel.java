/*
 * Draws the hex column header 0 to f under a 400-pixel-wide character grid. When the owning
 * RC_CharTable has iType 2, it also draws a row of 16 selectable 25-pixel cells below the header.
 * Pressing or dragging the mouse picks a cell, stores it in myI, repaints, and passes the index to
 * RC_CharTable.setIOff.
 */
package de.dfki.lt.regcompiler;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

class BottomPanel extends Canvas implements MouseMotionListener, MouseListener { 

    RC_CharTable pRC_CharTable;
    int myI;

    void setI(int i) {
    	myI = i;
    }
	
	public

	BottomPanel(RC_CharTable pRC_CharTableI) {
		pRC_CharTable = pRC_CharTableI;
	}
	
	public void paint(Graphics g) {
		// The header is filled with the current colour and the digits are drawn in white at
		// 25-pixel steps; the colour is then restored for the selector row.
		g.fillRect(0,0,400,25);
		
		Color aColor = g.getColor();
		g.setColor(Color.white);
		for (int i=0;i<16;i++) {
			g.drawString(Integer.toString(i,16),i*25+7,20);
		}
		g.setColor(aColor);

		// the column selector is only shown for the UNICODE map
		if (pRC_CharTable.iType==2) {
			g.drawRect(0,50,399,24);
			for (int i=1;i<16;i++) {
				g.drawLine(i*25,50,i*25,75);
			}
			g.fillRect(myI*25,50,25,25);
		}

	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		if (pRC_CharTable.iType==2) {
			// Each cell is 25 pixels wide, so x=130 selects column 5.
			int i = e.getX()/25;
			myI = i;
			repaint();
			pRC_CharTable.setIOff(i);
		}
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
		if (pRC_CharTable.iType==2) {
			int i = e.getX()/25;
			myI = i;
			repaint();
			pRC_CharTable.setIOff(i);
		}
	}

	public void mouseMoved(MouseEvent e) {
	}

} /* end of class BottomPanel */
