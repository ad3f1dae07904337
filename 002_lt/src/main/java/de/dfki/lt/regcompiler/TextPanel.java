/*
 * Shows a 16x16 grid of 25-pixel cells holding one 256-character block. The cell in column i and
 * row j holds character j + i*16 + jOff*256 + iOff*4096, so jOff picks the 256-block and iOff the
 * 4096-block. A mouse press or selChar reports the cell and offsets to CharPanel.setChar and marks
 * the cell by filling it and drawing its character in the background colour. The previously marked
 * cell, remembered in iLastX/iLastY, is redrawn normally. paint redraws the grid and the mark, and
 * setIOff/setJOff switch blocks and repaint.
 */
package de.dfki.lt.regcompiler;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class TextPanel extends Canvas implements MouseListener {
    int jOff;
    int iOff;
    CharPanel theCharPanel;
    RC_CharTable pRC_CharTable;
    /**
     * iLastX/iLastY are -1 until the first cell is marked; paint and the selection code test for
     * this before restoring the old cell.
     */
    int iLastX;
    int iLastY;

    public TextPanel(CharPanel theCharPanel) {
        this.theCharPanel = theCharPanel;
        iLastX = -1;
        iLastY = -1;
        String sFont = RC_MainFrame.pConf.getPropertysVal("MainFont");
        // An empty MainFont setting falls back to the Dialog font.
        if (sFont.length() == 0) {
          sFont= "Dialog";
        }
        setFont(new Font(sFont, Font.PLAIN, 12));
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
      char[] chars = new char[1];
      // For a press at (60,130), this gives column 2 and row 5; with jOff 1 and iOff 0 that is
      // character 5+32+256 = 293.
      int i = e.getX() / 25;
      int j = e.getY() / 25;
      theCharPanel.setChar(j, i, jOff, iOff);
      Graphics pG = getGraphics();
      Color savedColor;
      savedColor = pG.getColor();
      int charIndex;
      if (iLastX > -1) {
        pG.setColor(RC_CharTable.pBackgroundCol);
        // The old cell is cleared to the background, and its outline and character are redrawn in
        // the original colour, undoing the inverted look.
        pG.fillRect(iLastX * 25, iLastY * 25, 25, 25);
        pG.setColor(savedColor);
        pG.drawRect(iLastX * 25, iLastY * 25, 25, 25);
        charIndex = iLastY + iLastX * 16 + jOff * 256 + iOff * 4096;
        chars[0] = (char) charIndex;
        pG.drawChars(chars, 0, 1, iLastX * 25 + 4, iLastY * 25 + 21);
      }
      // The new cell is filled in the current colour and its character drawn in the background
      // colour, giving the inverted mark.
      pG.fillRect(i * 25, j * 25, 25, 25);
      iLastX = i;
      iLastY = j;
      pG.setColor(RC_CharTable.pBackgroundCol);
      charIndex = iLastY + iLastX * 16 + jOff * 256 + iOff * 4096;
      chars[0] = (char)charIndex;
      pG.drawChars(chars, 0, 1, iLastX * 25 + 4, iLastY * 25 + 21);
      pG.setColor(savedColor);
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void paint(Graphics g) {
        g.drawRect(0,0,399,399);
        for (int i = 1; i < 16; i++) {
          g.drawLine(0,i*25,400,i*25);
          g.drawLine(i*25,0,i*25,400);
        }
        for (int i = 0; i < 16; i++) {
          for (int j = 0; j < 16; j++) {
            char[] chars = new char[1];
            // Columns run over i and rows over j, so characters increase down each column first.
            int charIndex = j + i * 16 + jOff * 256 + iOff * 4096;
            chars[0] = (char)charIndex;
            g.drawChars(chars, 0, 1, i * 25 + 4,j * 25 + 21);
          }
        }
        // The mark is drawn after the grid so that a repaint keeps the current selection visible.
        if (iLastX > -1) {
          char[] chars = new char[1];
          Color savedColor;
          savedColor = g.getColor();
          g.fillRect(iLastX * 25, iLastY * 25, 25, 25);
          g.setColor(RC_CharTable.pBackgroundCol);
          int charIndex = iLastY + iLastX * 16 + jOff * 256 + iOff * 4096;
          chars[0] = (char) charIndex;
          g.drawChars(chars, 0, 1, iLastX * 25 + 4, iLastY * 25 + 21);
          g.setColor(savedColor);
        }
    }

    int getLastX() {
        return iLastX;
    }

    int getLastY() {
        return iLastY;
    }

    /**
     * Splits the code into the grid coordinates, e.g. 4660 gives iOff 1, remainder 564, jOff 2,
     * remainder 52, column 3, row 4. It then marks that cell the same way mousePressed does,
     * without a full repaint.
     */
    void selChar(char c) {
        int iC = c;
        int i,j;
        iOff = iC / 4096;
        jOff = (iC-iOff*4096) /256;
        i = (iC-(iOff*4096+jOff*256))/16;
        j = iC-(iOff*4096+jOff*256+i*16);
        char[] chars=new char[1];
            theCharPanel.setChar(j, i, jOff, iOff);
            Graphics pG = getGraphics();
            Color savedColor;
            savedColor = pG.getColor();
            int charIndex;
            if (iLastX > -1) {
              pG.setColor(RC_CharTable.pBackgroundCol);
              pG.fillRect(iLastX * 25, iLastY * 25, 25, 25);
              pG.setColor(savedColor);

              pG.drawRect(iLastX * 25, iLastY * 25, 25, 25);

              charIndex = iLastY + iLastX * 16 + jOff * 256 + iOff * 4096;
              chars[0] = (char) charIndex;
              pG.drawChars(chars, 0, 1, iLastX * 25 + 4, iLastY * 25 + 21);
            }
            pG.fillRect(i * 25, j * 25, 25, 25);
            iLastX = i;
            iLastY = j;
            pG.setColor(RC_CharTable.pBackgroundCol);
            charIndex = iLastY + iLastX * 16 + jOff * 256 + iOff * 4096;
            chars[0] = (char) charIndex;
            pG.drawChars(chars, 0, 1, iLastX * 25 + 4, iLastY * 25 + 21);
            pG.setColor(savedColor);
        }

    /**
     * The marked cell keeps its grid position after the repaint, so it now shows the character at
     * that position in the new block.
     */
    public void setIOff(int i) {
        iOff = i;
        repaint();
    }

    public void setJOff(int j) {
        jOff = j;
        repaint();
    }
}
