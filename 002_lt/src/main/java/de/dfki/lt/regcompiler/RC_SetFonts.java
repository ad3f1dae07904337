/*
 * Shows a dialog for choosing a font for each named screen element, previewing fonts in a test
 * pane and writing the choices into a font configuration. Opening the window restores the saved
 * geometry and then builds the font, character and screen-element tables from the configurations.
 * The user enters required characters, lists the installed fonts that can show them, and adjusts
 * size, bold and italic on the selected font; those edits are stored back into that font's row.
 * "set font" copies the chosen font to the selected screen element, and OK writes every element's
 * font to the font configuration. Each way of closing records the window bounds and split
 * positions first; setFontTypeList must run before the window opens, because the element names are
 * read when it opens.
 */
package de.dfki.lt.regcompiler;

import de.dfki.lt.tools.SortedTableModel;
import de.dfki.lt.tools.TConfiguration;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class RC_SetFonts  extends JDialog 
{
  /**
   * Holds the dialog's own layout: bounds and the three divider positions, written in OnClose and
   * read back when the window opens.
   */
  private TConfiguration pConf;
  /**
   * Read in Init for each element's current font; written only by the OK button, so Cancel leaves
   * it unchanged.
   */
  private TConfiguration pFontConf;   // saved font settings
  /**
   * Stays 0 unless OK was pressed, which sets it to 1; read through getResult.
   */
  private int iResult=0;

  /**
   * Screen-element names; if nothing was set before opening, Init fills it with the single name
   * "MainFont".
   */
  ArrayList alFontTypes;
  /**
   * Rows of the font table, each a Vector of the face name and a Font; the Font at index 1 carries
   * the size and style edits.
   */
  Vector vFontList;
  /**
   * Rows of the required-character table, each a one-element Vector holding the typed text.
   */
  Vector vCharList;
  /**
   * Rows of the screen-element table: name, font name, and the Font at index 2 that OK stores.
   */
  Vector vScrElemList;
  SortedTableModel fontTableModel;
  DefaultTableModel charTableModel;
  SortedTableModel screenElementTableModel;

  JPanel panel1 = new JPanel();
  JPanel insetsPanel1 = new JPanel();
  JButton Cancel_But = new JButton();
  ImageIcon imageIcon;
  BorderLayout borderLayout1 = new BorderLayout();
  JButton Ok_But = new JButton();
        JPanel jPanel1 = new JPanel();
        BorderLayout borderLayout2 = new BorderLayout();
        JSplitPane HSplitPane = new JSplitPane();
        JSplitPane topVSplitPane = new JSplitPane();
        JSplitPane bottomVSplitPane = new JSplitPane();
        JPanel jPanel2 = new JPanel();
        JPanel jPanel3 = new JPanel();
        JPanel jPanel4 = new JPanel();
        JPanel jPanel5 = new JPanel();
        BorderLayout borderLayout3 = new BorderLayout();
        BorderLayout borderLayout4 = new BorderLayout();
        BorderLayout borderLayout5 = new BorderLayout();
        BorderLayout borderLayout6 = new BorderLayout();
        JLabel jLabel1 = new JLabel();
        JPanel jPanel6 = new JPanel();
        JButton addRequiredChar_But = new JButton();
        JButton removeRequiredChar_But = new JButton();
        JScrollPane jScrollPane1 = new JScrollPane();
        JTable tblChars = new JTable();
        JButton jButton3 = new JButton();
        JLabel jLabel2 = new JLabel();
        JPanel jPanel7 = new JPanel();
        JButton jButton4 = new JButton();
        JScrollPane jScrollPane2 = new JScrollPane();
        JTable screenElementTable = new JTable();
        JLabel jLabel3 = new JLabel();
        JScrollPane jScrollPane3 = new JScrollPane();
        JLabel jLabel4 = new JLabel();
        JScrollPane jScrollPane4 = new JScrollPane();
        JTextPane testTextPane = new JTextPane();
        JTable fontTable = new JTable();
        JPanel jPanel8 = new JPanel();
        BorderLayout borderLayout7 = new BorderLayout();
        JLabel jLabel5 = new JLabel();
        JPanel jPanel9 = new JPanel();
        GridLayout gridLayout1 = new GridLayout();
        JPanel jPanel10 = new JPanel();
        JPanel jPanel11 = new JPanel();
        JPanel jPanel12 = new JPanel();
        JLabel jLabel6 = new JLabel();
        BorderLayout borderLayout8 = new BorderLayout();
        JTextField fontSize = new JTextField();
        BorderLayout borderLayout9 = new BorderLayout();
        JCheckBox cbBold = new JCheckBox();
        BorderLayout borderLayout10 = new BorderLayout();
        JCheckBox cbItalic = new JCheckBox();
        Border border1;
        Border border2;
        Border border3;
        Border border4;

  public RC_SetFonts(JFrame parent,TConfiguration pParConf,TConfiguration pParFontConf)
  {
    // The window-event mask lets processWindowEvent see the closing event; if jbInit throws, the
    // trace is printed and the dialog is still packed.
    super(parent);
    pConf = pParConf;
    pFontConf = pParFontConf;
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    pack();
  }

  //Component initialization
  private void jbInit() throws Exception
  {
    // The three tables placed into the scroll panes here are placeholders; Init builds new tables
    // and adds them to the same viewports, which replaces the view each viewport shows.
    border1 = BorderFactory.createEmptyBorder(5,5,5,5);
    border2 = BorderFactory.createEmptyBorder(5,5,5,5);
    border3 = BorderFactory.createEmptyBorder(5,5,5,5);
    border4 = BorderFactory.createEmptyBorder(5,5,5,5);
    this.setTitle("Set fonts");
    this.addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent e) {
        this_windowOpened(e);
      }
    });
    panel1.setLayout(borderLayout1);
    Cancel_But.setText("Cancel");
    Cancel_But.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Cancel_But_actionPerformed(e);
      }
    });
    Ok_But.setText("Ok");
    Ok_But.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Ok_But_actionPerformed(e);
      }
    });
    jPanel1.setLayout(borderLayout2);
    HSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
    jPanel5.setLayout(borderLayout3);
    jPanel3.setLayout(borderLayout4);
    jPanel2.setLayout(borderLayout5);
    jPanel4.setLayout(borderLayout6);
    jLabel1.setText("Required characters");
    addRequiredChar_But.setMargin(new Insets(2, 8, 2, 8));
    addRequiredChar_But.setText("+");
    addRequiredChar_But.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addRequiredChar_But_actionPerformed(e);
      }
    });
    removeRequiredChar_But.setMargin(new Insets(2, 8, 2, 8));
    removeRequiredChar_But.setText("-");
    removeRequiredChar_But.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        removeRequiredChar_But_actionPerformed(e);
      }
    });
    jButton3.setMargin(new Insets(2, 2, 2, 2));
    jButton3.setText("show fonts");
    jButton3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton3_actionPerformed(e);
      }
    });
    jLabel2.setText("Screen element");
    jButton4.setText("set font");
    jButton4.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton4_actionPerformed(e);
      }
    });
    jLabel3.setText("Font family");
    jLabel4.setText("Test window");
    testTextPane.setText("");
    jPanel8.setLayout(borderLayout7);
    jLabel5.setText("Font attributes");
    jPanel9.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(0);
    jLabel6.setText("Size ");
    jPanel10.setLayout(borderLayout8);
    jPanel12.setLayout(borderLayout9);
    cbBold.setText("Bold");
    cbBold.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        cbBold_stateChanged(e);
      }
    });
    jPanel11.setLayout(borderLayout10);
    cbItalic.setText("Italic");
    cbItalic.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        cbItalic_stateChanged(e);
      }
    });
    jPanel2.setBorder(border1);
    jPanel3.setBorder(border2);
    jPanel5.setBorder(border3);
    jPanel4.setBorder(border4);
    fontSize.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        fontSize_keyReleased(e);
      }
    });
    // This preferred size, together with the window decorations that pack adds, gives the dialog
    // size that showModal centres.
    panel1.setPreferredSize(new Dimension(620, 400));
    this.getContentPane().add(panel1, null);
    insetsPanel1.add(Ok_But, null);
    insetsPanel1.add(Cancel_But, null);
    panel1.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(HSplitPane, BorderLayout.CENTER);
    HSplitPane.add(topVSplitPane, JSplitPane.TOP);
    topVSplitPane.add(jPanel2, JSplitPane.LEFT);
    jPanel2.add(jLabel1, BorderLayout.NORTH);
    jPanel2.add(jPanel6, BorderLayout.SOUTH);
    jPanel6.add(addRequiredChar_But, null);
    jPanel6.add(removeRequiredChar_But, null);
    jPanel6.add(jButton3, null);
    jPanel2.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(tblChars, null);
    topVSplitPane.add(jPanel3, JSplitPane.RIGHT);
    jPanel3.add(jLabel2, BorderLayout.NORTH);
    jPanel3.add(jPanel7, BorderLayout.SOUTH);
    jPanel7.add(jButton4, null);
    jPanel3.add(jScrollPane2, BorderLayout.CENTER);
    jScrollPane2.getViewport().add(screenElementTable, null);
    HSplitPane.add(bottomVSplitPane, JSplitPane.BOTTOM);
    bottomVSplitPane.add(jPanel4, JSplitPane.LEFT);
    jPanel4.add(jScrollPane3, BorderLayout.CENTER);
    jPanel4.add(jLabel3, BorderLayout.NORTH);
    jPanel4.add(jPanel8, BorderLayout.SOUTH);
    jPanel8.add(jLabel5, BorderLayout.NORTH);
    jPanel8.add(jPanel9, BorderLayout.CENTER);
    jPanel9.add(jPanel10, null);
    jPanel10.add(fontSize, BorderLayout.CENTER);
    jPanel10.add(jLabel6,  BorderLayout.WEST);
    jPanel9.add(jPanel12, null);
    jPanel12.add(cbBold, BorderLayout.WEST);
    jPanel9.add(jPanel11, null);
    jPanel11.add(cbItalic, BorderLayout.WEST);
    jScrollPane3.getViewport().add(fontTable, null);
    bottomVSplitPane.add(jPanel5, JSplitPane.RIGHT);
    jPanel5.add(jLabel4, BorderLayout.NORTH);
    jPanel5.add(jScrollPane4, BorderLayout.CENTER);
    jScrollPane4.getViewport().add(testTextPane, null);
    this.panel1.add(insetsPanel1, BorderLayout.SOUTH);
    HSplitPane.setDividerLocation(130);
    bottomVSplitPane.setDividerLocation(150);
    topVSplitPane.setDividerLocation(170);
  }

  //Overridden so the layout is saved when the window is closed
  protected void processWindowEvent(WindowEvent e)
  {
    // Closing with the window control therefore also saves the layout, the same as Cancel, but
    // keeps iResult at 0.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      OnClose();
    }
    super.processWindowEvent(e);
  }

  public void showModal(boolean bModal)
  {
    // center dlg on screen
    Dimension dlgSize   = getPreferredSize();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension frameSize = screenSize;
    setLocation((frameSize.width - dlgSize.width) / 2,
           (frameSize.height - dlgSize.height) / 2);
    setModal(bModal);
    show();
  }

  void OnClose()
  {
    // Written before dispose so that the next dialog can restore them in this_windowOpened; the
    // keys must match the ones read there.
    pConf.setProperty("RC_SetFonts",getBounds());
    pConf.setProperty("RC_SetFontsHSplit",HSplitPane.getDividerLocation());
    pConf.setProperty("RC_SetFontsTopVSplit",topVSplitPane.getDividerLocation());
    pConf.setProperty("RC_SetFontsBottomVSplit",bottomVSplitPane.getDividerLocation());
    dispose();
  }

  void Cancel_But_actionPerformed(ActionEvent e)
  {
    OnClose();
  }

  void Init()
  {
    // Lets the dialog work when no element list was supplied, falling back to a single "MainFont"
    // element.
    if (alFontTypes == null)
    {
      alFontTypes = new ArrayList();
      alFontTypes.add("MainFont");
    }

    testTextPane.setText("\u4e00");
    // When a main font is stored, the test pane starts in it; the pane's text is then cleared so
    // that the later preview shows only the required characters.
    Font pMainFont = pFontConf.getPropertyFontVal("MainFont");
    if (pMainFont != null)
      testTextPane.setFont(pMainFont);
    testTextPane.setText("");


// font list
    vFontList = new Vector();
    // The same column-name Vector is passed to both the font and the character models; the
    // screen-element model later gets a new Vector with two names.
    Vector vColNames = new Vector();
    vColNames.add("Name");
    // Rows are read-only here; edits to a font happen through the size field and the check boxes,
    // not in the cells.
    fontTableModel = new SortedTableModel(vFontList,vColNames) {
       public boolean isCellEditable(int row, int col) { return false; } };

    fontTable = new JTable(fontTableModel);
    fontTable.setTableHeader(null);
    fontTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    fontTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        fontTable_valueChanged(e);
      }
    });
    jScrollPane3.getViewport().add(fontTable, null);

// character list
    vCharList = new Vector();
    charTableModel = new DefaultTableModel(vCharList,vColNames) {
       // Character cells are editable, because the "+" button adds an empty row that the user
       // types into.
       public boolean isCellEditable(int row, int col) { return true; } };
    tblChars = new JTable(charTableModel);
    tblChars.setTableHeader(null);
    jScrollPane1.getViewport().add(tblChars, null);

// ScreenElement list
    vColNames = new Vector();
    vColNames.add("Name");
    vColNames.add("Font name");

    vScrElemList = new Vector();
    // Each element's font is taken from its own stored entry, then from "MainFont", then from the
    // test pane, so every row gets a non-null Font before getName is called.
    for (int i=0;i<alFontTypes.size();i++)
    {
      Vector v = new Vector();
      v.add(alFontTypes.get(i));
      Font pFont = pFontConf.getPropertyFontVal(alFontTypes.get(i).toString());
      if (pFont == null)
        pFont = pMainFont;
      // pMainFont is also null when neither the element's font nor "MainFont" is stored, and the
      // test pane's current font is used then.
      if (pFont == null)
        pFont = testTextPane.getFont();
      String sFont = pFont.getName();
      v.add(sFont);
      v.add(pFont);
      vScrElemList.add(v);
    }
    screenElementTableModel = new SortedTableModel(vScrElemList,vColNames) {
       public boolean isCellEditable(int row, int col) { return false; } };
    screenElementTable = new JTable(screenElementTableModel);
    screenElementTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        screenElementTable_valueChanged(e);
      }
    });
    screenElementTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jScrollPane2.getViewport().add(screenElementTable, null);
  }

  void this_windowOpened(WindowEvent e)
  {
    // Divider positions are restored only when saved bounds exist; 50 is passed as the fallback
    // for any missing divider key. Init runs after this on every opening, so the tables are
    // rebuilt from the configurations each time.
    Rectangle pRect = pConf.getPropertyRectVal("RC_SetFonts");
    if (pRect != null)
    {
      setBounds(pRect);
      HSplitPane.setDividerLocation(pConf.getPropertyiVal("RC_SetFontsHSplit",50));
      topVSplitPane.setDividerLocation(pConf.getPropertyiVal("RC_SetFontsTopVSplit",50));
      bottomVSplitPane.setDividerLocation(pConf.getPropertyiVal("RC_SetFontsBottomVSplit",50));
      repaint();
      validate();
    }
    Init();
  }

  // lists all fonts that can display the required characters
  void jButton3_actionPerformed(ActionEvent e)
  {
    // Builds one string from all required-character rows, then keeps each installed font for which
    // canDisplayUpTo reports the whole string (-1) or an index equal to its length. If every row
    // is empty the string is "", canDisplayUpTo returns -1 and every font is listed.
    Font[] allfonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
    if (vCharList.size() == 0)
    {
      JOptionPane.showMessageDialog(this, "No characters defined!","Warning.",JOptionPane.ERROR_MESSAGE);
      return;
    }
    fontTableModel.clearTable();

    String sChars = "";
    Enumeration en = vCharList.elements();
    while (en.hasMoreElements())
    {
      Vector v = (Vector)en.nextElement();
      String s = (String)v.elementAt(0);
      // "\\uXXXX" entries are hexadecimal code points
      if (s.startsWith("\\u"))
      {
        String s2 = s.substring(2,s.length());
        char c[] = new char[1];
        c[0] = 20;
        try
        {
          Long L = Long.valueOf(s2,16);
          c[0] = (char)L.longValue();
        }
        catch (NumberFormatException err)
        {
          JOptionPane.showMessageDialog(this, "No Unicode -" + s2,"Warning.",JOptionPane.ERROR_MESSAGE);
          return;
        }
        s = new String(c);
      }
      sChars += s;
    }
    // Listed fonts are rebuilt from the face name as plain style at size 12, so earlier size or
    // style edits are dropped on each listing.
    vFontList.clear();
    for (int j=0;j<allfonts.length;j++)
    {
      int iCanDisplay = allfonts[j].canDisplayUpTo(sChars);
      if ((iCanDisplay == sChars.length()) || (iCanDisplay == -1))
      {
        Vector v = new Vector();
        v.add(allfonts[j].getFontName());
        Font pFont = new Font(allfonts[j].getFontName(),0,12);
        v.add(pFont);
        fontTableModel.add(v);
      }
    }
    // The required characters become the preview text, so choosing a font shows them directly in
    // that font.
    testTextPane.setText(sChars);
    testTextPane.repaint();
    fontTable.revalidate();
  }

  private void screenElementTable_valueChanged(ListSelectionEvent e)
  {
    if (e.getValueIsAdjusting())
      return;
    int iSelRow = screenElementTable.getSelectedRow();
    if (iSelRow < 0)
      return;
    Vector v = (Vector)vScrElemList.elementAt(iSelRow);
  }

  private void fontTable_valueChanged(ListSelectionEvent e)
  {
    if (e.getValueIsAdjusting())
      return;
    int iSelRow = fontTable.getSelectedRow();
    if (iSelRow < 0)
      return;
    // The size typed into the field, when it parses as an integer, takes precedence over the
    // stored size; otherwise the stored size is kept.
    Font pFont = (Font)fontTableModel.getValueAt(iSelRow,1);
    int iSize = pFont.getSize();
    try
    {
      Integer I = new Integer(fontSize.getText());
      iSize = (int)I;
    }
    catch (NumberFormatException err)
    {}
    // font style (bold,italic)
    int iStyle = pFont.getStyle();
    pFont = new Font(pFont.getName(),iStyle,iSize);
    // Moving the check boxes to the stored style can fire their change listeners, which in turn
    // set the pane font from the stored row font.
    if ((iStyle & Font.BOLD) > 0)
      cbBold.setSelected(true);
    else
      cbBold.setSelected(false);
    if ((iStyle & Font.ITALIC) > 0)
      cbItalic.setSelected(true);
    else
      cbItalic.setSelected(false);
    testTextPane.setFont(pFont);
  }

  void addRequiredChar_But_actionPerformed(ActionEvent e)
  {
    Vector v = new Vector();
    v.add("");
    vCharList.add(v);
    tblChars.revalidate();
  }

  void fontSize_actionPerformed(ActionEvent e)
  {

  }

  void cbBold_stateChanged(ChangeEvent e)
  {
    // Without a selected font row a toggle has no effect; otherwise the bold bit is set or
    // cleared, keeping the other bits. For example, style 3 (bold+italic) with bold cleared
    // becomes 2.
    int iSelRow = fontTable.getSelectedRow();
    if (iSelRow < 0)
      return;
    Font pFont = (Font)fontTableModel.getValueAt(iSelRow,1);
    int iStyle = pFont.getStyle();
    if (cbBold.isSelected())
      iStyle |= Font.BOLD;
    else
      iStyle &= ~Font.BOLD;
    pFont = new Font(pFont.getName(),iStyle,pFont.getSize());
    testTextPane.setFont(pFont);
    // Storing the new Font in the row keeps the style for "set font" and for later size edits.
    fontTableModel.setValueAt(pFont,iSelRow,1);
  }

  void cbItalic_stateChanged(ChangeEvent e)
  {
    // The same as the bold handler but for the italic bit, e.g. style 1 (bold) with italic set
    // becomes 3.
    int iSelRow = fontTable.getSelectedRow();
    if (iSelRow < 0)
      return;
    Font pFont = (Font)fontTableModel.getValueAt(iSelRow,1);
    int iStyle = pFont.getStyle();
    if (cbItalic.isSelected())
      iStyle |= Font.ITALIC;
    else
      iStyle &= ~Font.ITALIC;
    pFont = new Font(pFont.getName(),iStyle,pFont.getSize());
    testTextPane.setFont(pFont);
    fontTableModel.setValueAt(pFont,iSelRow,1);
  }

  // assigns the selected font to the selected screen element
  void jButton4_actionPerformed(ActionEvent e)
  {
    // Both a font row and a screen-element row must be selected; the element row then takes the
    // font's name for display and the Font itself at index 2, which OK later saves.
    int iSelRow = fontTable.getSelectedRow();
    if (iSelRow < 0)
      return;
    int iSel2 = screenElementTable.getSelectedRow();
    if (iSel2 < 0)
      return;
    Font pFont = (Font)fontTableModel.getValueAt(iSelRow,1);
    String sScreenElement = (String)screenElementTableModel.getValueAt(iSel2,0);
    screenElementTableModel.setValueAt(pFont.getName(),iSel2,1);
    screenElementTableModel.setValueAt(pFont,iSel2,2);
    screenElementTable.revalidate();
  }

  void setFontTypeList(ArrayList al)
  {
    alFontTypes = al;
  }

  public void setFontTypeList(String[] as)
  {
    alFontTypes = new ArrayList();
    for (int i=0;i<as.length;i++)
      alFontTypes.add(as[i]);
  }

  void fontSize_keyReleased(KeyEvent e)
  {
    // Reacts after each key, so the preview follows typing; text that is not an integer, overflows
    // int, or is below 1 is ignored and the stored font stays as it was.
    int iSelRow = fontTable.getSelectedRow();
    if (iSelRow < 0)
      return;
    String s = fontSize.getText();
    if (s.length() < 0)
        return;
    try
    {
      Integer I = new Integer(s);
      if ((int)I < 1)
        return;
      Font pFont = (Font)fontTableModel.getValueAt(iSelRow,1);
      pFont = new Font(pFont.getName(),pFont.getStyle(),(int)I);
      testTextPane.setFont(pFont);
      fontTableModel.setValueAt(pFont,iSelRow,1);
    }
    catch (NumberFormatException err)
    {}
  }

  public int getResult()
  {
    return iResult;
  }

  void Ok_But_actionPerformed(ActionEvent e)
  {
    // Every element row is written, including those left unchanged, each under its element name as
    // key.
    for (int i=0;i<screenElementTableModel.getRowCount();i++)
    {
      Font pFont = (Font)screenElementTableModel.getValueAt(i,2);
      String sScreenElement = (String)screenElementTableModel.getValueAt(i,0);
      pFontConf.setProperty(sScreenElement,pFont);
    }
    // Set before OnClose so that the caller sees 1 after the dialog closes.
    iResult = 1;
    OnClose();
  }

  void removeRequiredChar_But_actionPerformed(ActionEvent e)
  {
    int iSelRows[] = tblChars.getSelectedRows();
    if (iSelRows == null)
      return;
    // selected rows are ascending, so each removal shifts the later ones up by one
    for (int i=0;i<iSelRows.length;i++)
    {
      // e.g. selected rows 1, 3, 4 are removed as indices 1, 2, 2.
      charTableModel.removeRow(iSelRows[i] - i);
    }
    tblChars.repaint();
    tblChars.revalidate();
  }

}
