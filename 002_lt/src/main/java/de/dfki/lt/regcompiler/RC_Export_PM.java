/*
 * Exports pattern and macro IDs with their names to a text file chosen by the user. The dialog
 * holds a file name field, a Choose file button that asks the parent RC_MainFrame for a path, and
 * two checkboxes. On Export, the checkboxes are combined into a bitmask, the entry list is fetched
 * from the parent's getPatternList, and the static exportPatternMacroNames writes one "ID name"
 * line per matching entry. The window restores bounds from the shared configuration when it opens
 * and saves them on close under the key "RC_Export_PM".
 */
package de.dfki.lt.regcompiler;

import de.dfki.lt.tools.TConfiguration;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class RC_Export_PM extends JDialog
{
  /**
   * The owning main frame, which supplies the file chooser, the working directory and the pattern
   * list.
   */
  RC_MainFrame pParent;
  
  /**
   * The shared RC_MainFrame configuration, copied here at construction.
   */
  TConfiguration pConf;
  JPanel panel1 = new JPanel();
  JPanel insetsPanel1 = new JPanel();
  JButton closeBut = new JButton();
  BorderLayout borderLayout1 = new BorderLayout();
  JButton exportBut = new JButton();
  JPanel jPanel1 = new JPanel();
  Border border1;
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  Border border2;
  TitledBorder titledBorder1;
  JTextField exportFileFld = new JTextField();
  JButton ChFileBut = new JButton();
  JPanel jPanel3 = new JPanel();
  Border border3;
  TitledBorder titledBorder2;
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanel4 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JCheckBox patternCB = new JCheckBox();
  JCheckBox macroCB = new JCheckBox();

  public RC_Export_PM(RC_MainFrame parent)
  {
    super(parent);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    pConf = RC_MainFrame.pConf;
    pParent = parent;
    try {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
    pack();
  }

  private void jbInit() throws Exception
  {
    border1 = BorderFactory.createEmptyBorder(10,10,10,10);
    border2 = BorderFactory.createEmptyBorder();
    titledBorder1 = new TitledBorder(border2,"Export file");
    border3 = BorderFactory.createEmptyBorder();
    // The empty top inset of 20 separates the Options group from the file field above it.
    titledBorder2 = new TitledBorder(BorderFactory.createEmptyBorder(20,0,0,0),"Options");
    setTitle("Export pattern/macro names and IDs");
    addWindowListener(new WindowAdapter()
    {
      public void windowOpened(WindowEvent e)
      {
        this_windowOpened(e);
      }
    });
    panel1.setLayout(borderLayout1);
    closeBut.setText("Close");
    closeBut.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        closeBut_actionPerformed(e);
      }
    });
    exportBut.setText("Export");
    exportBut.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        exportBut_actionPerformed(e);
      }
    });
    jPanel1.setBorder(border1);
    jPanel1.setLayout(borderLayout2);
    jPanel2.setLayout(borderLayout3);
    jPanel2.setBorder(titledBorder1);
    ChFileBut.setText("Choose file");
    ChFileBut.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        ChFileBut_actionPerformed(e);
      }
    });
    jPanel3.setBorder(titledBorder2);
    jPanel3.setLayout(borderLayout4);
    jPanel4.setLayout(gridLayout1);
    // Both checkboxes start selected, so by default the export mask is 3 (patterns and macros).
    patternCB.setSelected(true);
    patternCB.setText("Export PATTERNs");
    macroCB.setSelected(true);
    macroCB.setText("Export MACROs");
    // One column of two rows stacks the two checkboxes vertically.
    gridLayout1.setColumns(1);
    gridLayout1.setRows(2);
    getContentPane().add(panel1, null);
    panel1.add(insetsPanel1, BorderLayout.SOUTH);
    insetsPanel1.add(exportBut, null);
    insetsPanel1.add(closeBut, null);
    panel1.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jPanel2, BorderLayout.NORTH);
    jPanel2.add(exportFileFld, BorderLayout.CENTER);
    jPanel2.add(ChFileBut, BorderLayout.EAST);
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(jPanel4, BorderLayout.WEST);
    jPanel4.add(patternCB, null);
    jPanel4.add(macroCB, null);
  }
    //Overridden method so we can do exit when window is closed
    protected void processWindowEvent(WindowEvent e)
    {
      if(e.getID() == WindowEvent.WINDOW_CLOSING)
      {
        OnClose();
      }
      super.processWindowEvent(e);
    }

    void OnClose()
    {
      // Stores bounds under the key that this_windowOpened reads back.
      RC_MainFrame.pConf.setProperty("RC_Export_PM",getBounds());
      dispose();
    }
  
  public void actionPerformed(ActionEvent e)
  {
    if(e.getSource() == closeBut)
    {
      OnClose();
    }
  }

  /**
   * Centers on the screen using the preferred size, then shows the dialog, modal if bModal is
   * true.
   */
  public void showModal(boolean bModal)
  {
    Dimension dlgSize = getPreferredSize();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = screenSize;
    setLocation((frameSize.width - dlgSize.width) / 2,
      (frameSize.height - dlgSize.height) / 2);
    setModal(bModal);
    show();
  }

  void closeBut_actionPerformed(ActionEvent e)
  {
    OnClose();
  }
  
  void Init()
  {
  }
  
  void this_windowOpened(WindowEvent e)
  {
    Init();
    Rectangle pRect = RC_MainFrame.pConf.getPropertyRectVal("RC_Export_PM");
    // With no stored bounds the packed size is kept.
    if(pRect != null)
    {
      setBounds(pRect);
      repaint();
      validate();
    }
  }

  void ChFileBut_actionPerformed(ActionEvent e)
  {
    String sFile = pParent.getFile("Select file",pParent.sWorkingDir);
    // An empty result means nothing was chosen, and the field keeps its previous text.
    if(sFile.length() == 0) return;
    exportFileFld.setText(sFile);
  }
  
  /**
   * Each element of vPatterns must be a Vector holding [String name, Integer ID, String type]. Bit
   * 1 of iType selects entries whose type is "PATTERN", and bit 2 selects all others. For example,
   * the entry ["NP", 7, "PATTERN"] with iType 3 writes the line "7 NP". It returns -1 for a null
   * list or when opening the file fails, and 1 otherwise.
   */
  public static int exportPatternMacroNames(String sFileName,Vector vPatterns,int iType)
  {
    if(vPatterns == null)
    {
      System.out.println("Unable to obtain pattern list!");
      return -1;
    }
    try {
      // FileWriter replaces any existing file and writes in the platform default encoding.
      FileWriter pFW = new FileWriter(sFileName);
      // PrintWriter does not throw on write errors, so a failure to open the file is the only I/O
      // problem that yields -1.
      PrintWriter pPW = new PrintWriter(pFW);
      Enumeration en = vPatterns.elements();
      while(en.hasMoreElements())
      {
        Vector vP = (Vector)en.nextElement();
        String sText = (String)vP.elementAt(0);
        Integer I = (Integer)vP.elementAt(1);
        String sType = (String)vP.elementAt(2);
        // Any type string other than exactly "PATTERN" is treated as a macro.
        if(sType.compareTo("PATTERN") == 0) { // PATTERN
          if((iType & 1) == 1)
            pPW.println(I.toString()+" "+sText);
        } else { // MACRO
          if((iType & 2) == 2)
            pPW.println(I.toString()+" "+sText);
        }
      }
      pPW.close();
      pFW.close();
    } catch(IOException err) { return -1; }
    return 1;
  }
  
  void exportBut_actionPerformed(ActionEvent e)
  {
    String sFileName = exportFileFld.getText();
    if(sFileName.length() == 0)
    {
      JOptionPane.showMessageDialog(this,"Please enter file name!",
        "Warning",JOptionPane.ERROR_MESSAGE);
      return;
    }
    Vector vPatterns = pParent.getPatternList();
    if(vPatterns == null)
    {
      JOptionPane.showMessageDialog(this,"Cannot get patterns!",
        "Warning",JOptionPane.ERROR_MESSAGE);
      return;
    }
    // Pattern alone gives 1, macro alone gives 2, and both give 3; with neither selected the mask
    // is 0, so an empty file is written and success is still reported.
    int iType = 0;
    if(patternCB.isSelected()) iType = 1;
    if(macroCB.isSelected()) iType |= 2;
    // A result of -1 shows no message at all; only a positive result reports success.
    if(exportPatternMacroNames(sFileName,vPatterns,iType) > 0)
      JOptionPane.showMessageDialog(this,"Data successfully exported.",
        "Message",JOptionPane.INFORMATION_MESSAGE);
  }
  
}
