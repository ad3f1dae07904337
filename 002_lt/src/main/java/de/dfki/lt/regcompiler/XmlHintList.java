/*
 * A borderless pop-up window that shows hint rows in a single-selection, light-yellow table, with
 * an optional header. Rows arrive as Vectors; with no header, one unnamed column is made for each
 * non-Color value of the first row. A column set through setColorColumn gives each row its text
 * colour. Enter, Escape and a left double click call EnterClick, EscPressed and DblClick, which
 * are empty here, with the iTextCol text of the selected row, so a subclass overrides them to act.
 * The select* methods let a caller move the selection, and show() sizes the columns and widens the
 * window to fit the widest plain-text cell.
 */
package de.dfki.lt.regcompiler;

import de.dfki.lt.tools.DNDTable;
import de.dfki.lt.tools.SortedTableModel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.JWindow;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class XmlHintList extends JWindow {
  DefaultTableCellRenderer pTableRenderer;
  JScrollPane jScrollPane1;
  SortedTableModel pTableModel;
  Vector vCols;
  DNDTable jList1;
  Font pListFont = null;
  int xOrigin;
  int yOrigin;
  /**
   * Added to the coordinates passed to setLocationInComponent when the window is placed.
   */
  int xOffset;
  int yOffset;
  /**
   * This is the row count at construction, and the navigation methods use it as their upper bound.
   */
  int iDataCount;
  /**
   * The column whose value is returned as the selected text; the casts require that its values are
   * Strings.
   */
  int iTextCol = 0;
  /**
   * -1 means rows carry no colour; otherwise that column's values must be Color or null.
   */
  int iColorColumn = -1;

  public XmlHintList(Window owner, Vector vListElements, Vector vHeader) {
    super(owner);

    pTableRenderer = new DefaultTableCellRenderer() {
      // Every cell uses a bold version of pListFont when one is set. With a colour column,
      // selected rows are white, other rows use their colour, and rows with a null colour are
      // black.
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (pListFont != null) {
          setFont(new Font(pListFont.getName(), Font.BOLD, pListFont.getSize()));
        }
        if (iColorColumn>-1) {
          Color pCol=(Color)pTableModel.getValueAt(row,iColorColumn);
          if (isSelected) {
            setForeground(Color.white);
          } else if (pCol != null) {
            setForeground(pCol);
          } else {
            setForeground(Color.black);
          }
        }
        return this;
      }
    };
    JPanel contentPane = (JPanel) this.getContentPane();
    BorderLayout borderLayout = new BorderLayout();
    contentPane.setLayout(borderLayout);
    boolean bHeader = true;
    vCols = new Vector();
    if (vHeader == null) {
      bHeader = false;
      // One unnamed column per non-colour entry of the first row
      if (vListElements.size() > 0) {
        Vector v = (Vector) vListElements.elementAt(0);
        Enumeration enumeration = v.elements();
        while (enumeration.hasMoreElements()) {
          Object element = enumeration.nextElement();
          if (element instanceof Color) {
          } else {
            vCols.add("C_1");
          }
        }
      } else {
        vCols.add("C_1");
      }
    } else {
      vCols = vHeader;
    }
    iDataCount = vListElements.size();
    pTableModel = new SortedTableModel(vListElements, vCols);
    jList1 = new DNDTable(pTableModel) {
      // Enter presses are taken here, before JTable's default handling, and go straight to
      // EnterClick. Enter releases are dropped as well, so the key listener below does not call
      // EnterClick a second time for the same keystroke.
      public void processEvent(AWTEvent e) {
        if (e instanceof KeyEvent) {
          KeyEvent pKE = (KeyEvent) e;
          if (pKE.getID() == KeyEvent.KEY_PRESSED) {
            switch (pKE.getKeyCode()) {
              case KeyEvent.VK_ENTER: {
                int iRow;
                iRow = jList1.getSelectedRow();
                if (iRow < 0) {
                  return;
                }
                String sText = (String) pTableModel.getValueAt(iRow, iTextCol);
                EnterClick(sText);
                return;
              }
              default:
            }
          }
          if (pKE.getID() == KeyEvent.KEY_RELEASED) {
            switch (pKE.getKeyCode()) {
              case KeyEvent.VK_ENTER: {
                return;
              }
              default:
            }
          }
        }
        super.processEvent(e);
      }
    };
    // Style 1 is Font.BOLD.
    jList1.setFont(new java.awt.Font("Dialog", 1, 12));
    // Auto-resize is off so that the widths set in show() are kept and a horizontal scroll bar can
    // appear.
    jList1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    if (!bHeader) {
      jList1.setTableHeader(null);
    }
    for (int i = 0; i < vCols.size(); i++) {
      jList1.getColumnModel().getColumn(i).setCellRenderer(pTableRenderer);
    }
    jList1.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        jList1_mouseClicked(e);
      }
    });
    jList1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
      }

      public void keyReleased(KeyEvent e) {
        switch (e.getKeyCode()) {
          case KeyEvent.VK_ESCAPE:
            EscPressed();
            return;
          case KeyEvent.VK_ENTER: {
            int iRow;
            iRow = jList1.getSelectedRow();
            if (iRow < 0) {
              return;
            }
            String sText = (String) pTableModel.getValueAt(iRow, iTextCol);
            EnterClick(sText);
            return;
          }
          default:
        }
      }
    });
    jList1.setBackground(new Color(255, 255, 202));
    jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jScrollPane1 = new JScrollPane();
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    contentPane.add(jScrollPane1, BorderLayout.CENTER);
    contentPane.setBackground(new Color(255, 255, 202));
    jScrollPane1.getViewport().add(jList1, null);
    contentPane.setBorder(BorderFactory.createLineBorder(Color.black));
    // Focus given to the window is passed on to the table so that key events reach it.
    this.addFocusListener(new FocusListener() {
      public void focusGained(FocusEvent e) {
        jList1.requestFocus();
      }

      public void focusLost(FocusEvent e) {
      }
    });
  }

  /**
   * Returns an empty string when no row is selected.
   */
  String getSelectedString() {
    int iRow = jList1.getSelectedRow();
    if (iRow < 0) {
      return "";
    }
    String sSelText;
    sSelText = (String)pTableModel.getValueAt(iRow,iTextCol);
    return sSelText;
  }
  void setOrigin(int x, int y) {
    xOrigin = x;
    yOrigin = y;
  }

  public void requestFocus() {
    super.requestFocus();
    jList1.requestFocus();
    jList1.grabFocus();
  }
  void selectNextItem() {
    // The index stops at the last row: with 5 rows and row 4 selected it stays 4, and with nothing
    // selected it moves to 0.
    int iSelInd = jList1.getSelectedRow() + 1;
    if (iSelInd == iDataCount) {
      iSelInd--;
    }
    jList1.scrollRowToVisible(jScrollPane1,iSelInd);
    jList1.setRowSelectionInterval(iSelInd,iSelInd);
    repaint();
  }

  int getVisibleLinesCount() {
    Rectangle viewPortRect = jScrollPane1.getViewport().getViewRect();
    // The visible height is divided by the row height and truncated, e.g. 200 / 16 gives 12 lines
    // per page.
    int iCnt = (int)(viewPortRect.getHeight()/jList1.getRowHeight());
    return iCnt;
  }

  void selectItemPgUp() {
    int iVisLines = getVisibleLinesCount();
    // One page up, stopping at row 0: with row 5 selected and 12 visible lines, the selection goes
    // to 0.
    int iSelInd = jList1.getSelectedRow() - iVisLines;
    if (iSelInd < 0) {
      iSelInd = 0;
    }
    jList1.scrollRowToVisible(jScrollPane1,iSelInd);
    jList1.setRowSelectionInterval(iSelInd,iSelInd);
    repaint();
  }
  void selectItemPgDn() {
    int iVisLines = getVisibleLinesCount();
    int iSelInd = jList1.getSelectedRow() + iVisLines;
    // One page down, stopping at the last row.
    if (iSelInd >= iDataCount) {
      iSelInd = iDataCount - 1;
    }
    jList1.scrollRowToVisible(jScrollPane1,iSelInd);
    jList1.setRowSelectionInterval(iSelInd,iSelInd);
    repaint();
  }
  void selectPreviousItem() {
    int iSelInd = jList1.getSelectedRow() - 1;
    if (iSelInd < 0) {
      iSelInd = 0;
    }
    jList1.scrollRowToVisible(jScrollPane1,iSelInd);
    jList1.setRowSelectionInterval(iSelInd,iSelInd);
    repaint();
  }
  public void selectFirstItem() {
    if (jList1.getRowCount()==0) return;
    jList1.setRowSelectionInterval(0,0);
    jList1.scrollRowToVisible(jScrollPane1,0);
    repaint();
  }
  void selectLastItem() {
    if (jList1.getRowCount()==0) return;
    // Returns early on an empty table, since index -1 would be invalid.
    jList1.setRowSelectionInterval(iDataCount-1,iDataCount-1);
    jList1.scrollRowToVisible(jScrollPane1,iDataCount-1);
    repaint();
  }

  public void setOffset(int x, int y) {
    xOffset = x;
    yOffset = y;
  }

  public void setColorColumn(int iCol) {
    iColorColumn=iCol;
  }

  void setLocationInComponent(int x, int y) {
    setBounds(x + xOffset, y + yOffset, getWidth(), getHeight());
  }

  void jList1_mouseClicked(MouseEvent e) {
    // Only a double click with the left button triggers the hook.
    if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
      if (e.getClickCount() == 2) {
        String sText;
        sText = getSelectedString();
        DblClick(sText);
        return;
      }
    }
  }

  /**
   * DblClick, EnterClick and EscPressed do nothing here and are meant to be overridden.
   */
  public void DblClick(String sSelText) {
  }

  public void EnterClick(String sSelText) {
  }

  public void EscPressed() {
  }

  public void show() {
    Font pFont;
    int iW;
    int iFMaxW=0;
    if (pListFont == null) {
      pFont = new Font("Dialog", Font.BOLD, 12);
    } else {
      pFont = new Font(pListFont.getName(), Font.BOLD, pListFont.getSize());
    }
    // The current window width is read before any resizing.
    iW = getWidth();
    // Used to strip HTML markup from cell values before measuring them
    JTextPane jTextPane1=new JTextPane();
    jTextPane1.setContentType("text/html");
    int[] iMaxRowW=new int[vCols.size()];
    for (int iC=0;iC<vCols.size();iC++) {
      String s=jList1.getColumnModel().getColumn(iC).getHeaderValue().toString();
      Rectangle2D pRect = pFont.getStringBounds(s, new FontRenderContext(null, false, false));
      // Each column starts at its header width plus 12 pixels of padding.
      iMaxRowW[iC]=(int)pRect.getWidth()+12;
    }
    for (int i=0;i<pTableModel.getRowCount();i++) {
      for (int iC=0;iC<vCols.size();iC++) {
        // Calls toString, so every cell must be non-null.
        String s=pTableModel.getValueAt(i,iC).toString();
        jTextPane1.setText(s);
        Document pDoc = jTextPane1.getDocument();
        int iLen=pDoc.getLength();
        try {
          s=pDoc.getText(0,iLen);
        } catch (BadLocationException err) {
        }
        Rectangle2D pRect = pFont.getStringBounds(s, new FontRenderContext(null, false, false));
        int iRowW=(int)pRect.getWidth()+12;
        if (iMaxRowW[iC]<iRowW) {
          iMaxRowW[iC]=iRowW;
        }
      }
    }
    iFMaxW=0;
    for (int iC=0;iC<vCols.size();iC++) {
      iFMaxW+=iMaxRowW[iC];
    }
    JScrollBar pSB=jScrollPane1.createVerticalScrollBar();
    // The total includes the width of a vertical scroll bar plus 10 pixels.
    iFMaxW=(int)(iFMaxW+(pSB.getPreferredSize().getWidth()+10));
    int iWindowW=getWidth();
    JPanel contentPane = (JPanel) this.getContentPane();
    // The window only grows to fit its contents and is never narrowed.
    if (iFMaxW>getWidth()) {
      this.setBounds(getX(),getY(),iFMaxW,getHeight());
      iWindowW=iFMaxW;
    }
    // The earlier columns get their measured widths and the last takes the rest minus 8: in a
    // 300-wide window with measured widths 80 and 120, the columns become 80 and 212.
    for (int iC=0;iC<vCols.size();iC++) {
      if (iC==vCols.size()-1) {
        iW=iWindowW-8;
      } else {
        iW=iMaxRowW[iC];
      }
      jList1.getColumnModel().getColumn(iC).setPreferredWidth(iW);
      iWindowW-=iW;
    }
    super.show();
  }
}
