/*
 * Draws a 25-pixel column with the hex digits 0 to f, one per 25-pixel row. When the owning
 * RC_CharTable has iType 2, it also draws a second 25-pixel strip at x 50 to 75. Pressing or
 * dragging in that strip stores the row in myJ, fills that row's cell and passes the row to
 * RC_CharTable.setJOff.
 */
package de.dfki.lt.regcompiler;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

class RightPanel extends Canvas implements MouseMotionListener,MouseListener {
    RC_CharTable pRC_CharTable;
    int myJ;

    void setJ(int j) {
        myJ = j;
    }

    public RightPanel(RC_CharTable pRC_CharTableI) {
        pRC_CharTable = pRC_CharTableI;
    }

    public void paint(Graphics g) {
        g.fillRect(0, 0, 25, 400);

        Color savedColor;
        savedColor = g.getColor();
        g.setColor(Color.white);
        for (int i = 0; i < 16; i++) {
            // The baseline at i*25+20 puts each digit inside its 25-pixel row.
            g.drawString(Integer.toString(i, 16), 7, i * 25 + 20);
        }
        g.setColor(savedColor);
	if (pRC_CharTable.iType==2) {
          g.drawRect(50,0,24,399);
          for (int i = 1; i < 16; i++) {
              g.drawLine(50,i  * 25, 75, i * 25);
          }
          // The filled cell marks the row last set by a mouse action or by setJ.
          g.fillRect(50,myJ * 25,25,25);
	}
    }
    public void mouseDragged(MouseEvent e) {
      if (pRC_CharTable.iType==2) {
        // Integer division maps y to a row, e.g. y 130 gives row 5, which selects the sixth
        // 256-character block in the table.
        int j = e.getY() / 25;
        myJ = j;
        repaint();
        pRC_CharTable.setJOff(j);
      }
    }
    public void mouseClicked(MouseEvent e) {
    }
    public void mousePressed(MouseEvent e) {
      if (pRC_CharTable.iType==2) {
        int j = e.getY() / 25;
        myJ = j;
        repaint();
        pRC_CharTable.setJOff(j);
      }
    }
    public void mouseReleased(MouseEvent e) {
    }
    public void mouseEntered(MouseEvent e) {
    }
    public void mouseExited(MouseEvent e) {
    }
    public void mouseMoved(MouseEvent e) {
    }
}
