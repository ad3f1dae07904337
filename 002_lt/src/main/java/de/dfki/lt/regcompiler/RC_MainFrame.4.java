package de.dfki.lt.regcompiler;
import de.dfki.lt.tools.TConfiguration;
import de.dfki.lt.tools.WD_FileChooser;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Keymap;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Main frame of the regular expression compiler.
 */
public class RC_MainFrame extends JFrame {

  static RC_SplashScreen pSplashDlg;

  DefaultTreeModel xmlTreeModel;
  RC_MutableTreeNode xmlRoot;
  RC_MutableTreeNode pCopyNode;
  RC_MutableTreeNode pCutNode;
  TreePath xmlLastSelPath;

  XmlHintList pXmlHintList = null;
  JComboBox cbINPUT_TYPE;
  RC_PaternList pRC_PaternList;
  RC_TextSearch pRC_TextSearch;

  Hashtable htPatterIDs;
  Hashtable htNodeId;
  Hashtable htFeatureDescr;
  Hashtable htHintList;

  static TConfiguration pConf;

  String sWorkingDir;
  String sOutputDir;
  String sMacroFName;

  private boolean bDocChanged;
  private boolean bIgnoreTabChange = true;
  private UndoAction undoAction = new UndoAction();

  JPanel contentPane;
  JSplitPane jSplitPane1 = new JSplitPane();
  JScrollPane jScrollPane1 = new JScrollPane();
  JButton jButton3 = new JButton();
  JEditorPane MacroEditTArea = new JEditorPane();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JScrollPane jScrollPane2 = new JScrollPane();
  JTree xmlTree = new JTree();
  JButton MACRO_But = new JButton();
  JButton PATTERN_But = new JButton();
  JButton FUNCTION_But = new JButton();
  ImageIcon imageCompile;
  JButton tbButCopy = new JButton();
  JButton tbButCut = new JButton();
  JButton tbButPaste = new JButton();
  JMenu MMNU_Info = new JMenu();
  JMenuItem MMNU_TextSearch = new JMenuItem();

  class CaretListenerLabel
      extends JLabel
      implements CaretListener {

    /**
     * Toolbar state follows the nearest open tag before the caret. Inside DEFS only the pattern,
     * macro and function buttons are enabled.
     */
    public void caretUpdate(CaretEvent e) {
      String sText = getPreviousOpenTag();
      int iID = pxmlValidation.getID(sText);

      disableToolButtons();
      PATTERN_But.setEnabled(false);
      MACRO_But.setEnabled(false);
      FUNCTION_But.setEnabled(false);

      if (sText.compareTo("DEFS") == 0) {
        PATTERN_But.setEnabled(true);
        MACRO_But.setEnabled(true);
        FUNCTION_But.setEnabled(true);
        return;
      }

      enableToolButtons(null, iID);
    }
  }

  protected class RCUndoableEditListener
      implements UndoableEditListener {

    /**
     * Every edit is recorded, and both actions are refreshed so their enabled state matches the
     * undo history.
     */
    public void undoableEditHappened(UndoableEditEvent e) {
      //Remember the edit and update the undo/redo actions
      undoManager.addEdit(e.getEdit());
      undoAction.update();
      redoAction.update();
    }
  }

  //Component initialization
  void Init() {
    loadHintList();

    setIconImage(imageCompile.getImage());

    jButton3.setVisible(false);

    htFeatureDescr = new Hashtable();

    ToolTipManager.sharedInstance().setInitialDelay(100);

    pCopyNode = null;
    pCutNode = null;
    pRC_PaternList = null;
    pRC_TextSearch = null;

    // Called before the tree and editor are built. OnClose releases it with RC_JNI.discard().
    RC_JNI.initialize();

    Vector vVals = new Vector();
    vVals.add(new RC_MutableTreeNode("SCANNER", 1000));
    vVals.add(new RC_MutableTreeNode("GENERAL_EXPRESSION",
                                     1001));
    // The order of these items sets the combo indices used for types 1000 and 1001 in the cell
    // editor.
    cbINPUT_TYPE = new JComboBox(vVals);

    cbINPUT_TYPE.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        cbINPUT_TYPE_itemStateChanged(e);
      }
    });
    // Releasing Enter in the combo commits the tree edit through stopCellEditing.
    cbINPUT_TYPE.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          xmlTree.stopEditing();
        }
      }

    });

    RC_TreeCellRenderer xmlTreeRenderer = new RC_TreeCellRenderer();

    xmlTreeRenderer.cbINPUT_TYPE = cbINPUT_TYPE;
    xmlTreeRenderer.iMinID = 0;

    xmlRoot = new RC_MutableTreeNode("", 0);
    xmlTreeModel = new DefaultTreeModel(xmlRoot);
    // Replaces the tree created at field initialization. The tooltip shows a feature description
    // for feature-value nodes and the hint text for the node type otherwise. Empty space or a
    // missing entry yields an empty tooltip.
    xmlTree = new JTree(xmlTreeModel) {
      public String getToolTipText(MouseEvent event) {
        TreePath pSelPath = getPathForLocation(event.getX(), event.getY());
        String s;
        Vector v;

        if (pSelPath == null) {
          return new String("");
        }

        RC_MutableTreeNode pNode = (RC_MutableTreeNode) pSelPath.
            getLastPathComponent();

        //special case: show feature description
        switch (pNode.iType) {
          case -2301: //feature value
            // htFeatureDescr starts empty in Init, so these tooltips stay empty until it has
            // entries. The description is the first element of the stored Vector.
            v = (Vector) htFeatureDescr.get(pNode.getUserObject());
            if (v == null) {
              return new String("");
            }
            s = (String) v.elementAt(0);
            return s;

          default:
            // Hints are keyed by the node type as an Integer.
            s = (String) htHintList.get(new Integer(pNode.iType));
            if (s == null) {
              return new String("");
            }
            return s;
        }
      }

    };

    pConf.getPropertyFontVal("MainFont");

    DefaultTreeCellEditor xmlTreeEditor = new DefaultTreeCellEditor(
        xmlTree, xmlTreeRenderer) {
      public Component getTreeCellEditorComponent(JTree tree, Object value,
                                                  boolean isSelected,
                                                  boolean expanded,
                                                  boolean leaf, int row) {
        Component comp;
        comp = super.getTreeCellEditorComponent(tree, value, isSelected,
                                                expanded, leaf, row);

        if (value instanceof RC_MutableTreeNode) {
          RC_MutableTreeNode pNode = (RC_MutableTreeNode) value;
          switch (pNode.iType) {
            case 1000:
            case 1001:
              // Types 1000 and 1001 map to combo indices 0 and 1, following the order the items
              // were added in Init. For example, GENERAL_EXPRESSION has type 1001, so it selects
              // index 1.
              cbINPUT_TYPE.setSelectedIndex(pNode.iType -
                                            1000);
              cbINPUT_TYPE.requestFocus();
              return cbINPUT_TYPE;
          }
        }
        return comp;
      }

      /**
       * Return true if the default editor allows editing and the frame
       * allows editing the selected item.
       * @param event EventObject
       * @return boolean
       */
      public boolean isCellEditable(EventObject event) {
        // Editing needs both the default editor's consent and canEditXMLTreeItem().
        boolean isEditable = super.isCellEditable(event);

        if (isEditable) {
          isEditable = canEditXMLTreeItem();
        }
        return isEditable;
      }

      public boolean stopCellEditing() {
        boolean b = super.stopCellEditing();
        // Without a remembered selection there is no node to update. Otherwise the combo's current
        // item text and type are written into that node.
        if (xmlLastSelPath == null) {
          return b;
        }

        RC_MutableTreeNode pNode = (RC_MutableTreeNode) xmlLastSelPath.
            getLastPathComponent();
        cbINPUT_TYPE.getSelectedIndex();
        RC_MutableTreeNode pSelItem = (RC_MutableTreeNode) cbINPUT_TYPE.
            getSelectedItem();
        pNode.setUserObject(pSelItem.toString());
        pNode.iType = pSelItem.iType;

        // Tells the model the node changed, so the tree redraws it with its new text and type.
        xmlTreeModel.nodeStructureChanged(pNode);
        return b;
      }

      public void cancelCellEditing() {
        super.cancelCellEditing();
      }

    };
    xmlTreeEditor.addCellEditorListener(new CellEditorListener() {

      public void editingStopped(ChangeEvent e) {
        if (xmlLastSelPath == null) {
          return;
        }

        RC_MutableTreeNode pNode = (RC_MutableTreeNode) xmlLastSelPath.
            getLastPathComponent();
        Integer I;

        switch (pNode.iType) {
          case -25:
            try {
              // A pattern-ID node must hold an integer. For non-numeric text the editor is
              // reopened and htPatterIDs is left unchanged, with the old entry still present.
              I = new Integer(pNode.toString());
            } catch (NumberFormatException err) {
              xmlTree.startEditingAtPath(xmlLastSelPath);
              return;
            }
            // The node's own entry is removed before the duplicate check so that its previous ID
            // is not counted as a clash with itself.
            htPatterIDs.remove(pNode);
            if (htPatterIDs.values().contains(I)) {
              xmlTree.startEditingAtPath(xmlLastSelPath);
              JOptionPane.showMessageDialog(contentPane,
                                            "ID: " + I.toString() +
                                            " already exists!",
                                            "Warning.", JOptionPane.ERROR_MESSAGE);
            }
            // The new ID is stored even after a duplicate warning. The editor is reopened so the
            // user can change it.
            htPatterIDs.put(pNode, I);
        }
      }

      public void editingCanceled(ChangeEvent e) {
        if (xmlLastSelPath == null) {
          return;
        }

        RC_MutableTreeNode pNode = (RC_MutableTreeNode) xmlLastSelPath.
            getLastPathComponent();

        Integer I;

        switch (pNode.iType) {
          // Same ID check as editingStopped, run on the node's text when editing is cancelled.
          case -25:
            try {
              I = new Integer(pNode.toString());
            } catch (NumberFormatException err) {
              xmlTree.startEditingAtPath(xmlLastSelPath);
              return;
            }
            htPatterIDs.remove(pNode);
            if (htPatterIDs.values().contains(I)) {
              JOptionPane.showMessageDialog(contentPane,
                                            "ID: " + I.toString() +
                                            " already exists!",
                                            "Warning.", JOptionPane.ERROR_MESSAGE);
              xmlTree.requestFocus();
              xmlTree.makeVisible(xmlLastSelPath);
              xmlTree.startEditingAtPath(xmlLastSelPath);
            }
            htPatterIDs.put(pNode, I);
        }

      }

    });
    xmlTree.addTreeSelectionListener(new TreeSelectionListener() {

      public void valueChanged(TreeSelectionEvent e) {
        xmlTree_valueChanged(e);
      }

    });
    xmlTree.addMouseListener(new MouseAdapter() {

      public void mouseClicked(MouseEvent e) {
        xmlTree_mouseClicked(e);
      }

    });

    xmlTree.setEditable(true);
    xmlTree.setCellEditor(xmlTreeEditor);
    xmlTree.setCellRenderer(xmlTreeRenderer);
    xmlTree.setShowsRootHandles(true);
    // The root has an empty name and is hidden. Its children appear as top-level items with
    // handles.
    xmlTree.setRootVisible(false);

    jScrollPane2.getViewport().add(xmlTree, null);

    //Turn on ToolTips for XML tree
    ToolTipManager.sharedInstance().registerComponent(xmlTree);

    newDocument();

    MacroEditTArea = new JEditorPane() {
      public void processEvent(AWTEvent e) {

        if (e instanceof KeyEvent) {
          KeyEvent pKE = (KeyEvent) e;

          // When the hint list is shown, releasing Enter inserts the chosen string plus ">" at the
          // caret and closes the list. The event is consumed and not passed to the default
          // handling.
          if ( (pKE.getID() == KeyEvent.KEY_RELEASED) &&
              (pXmlHintList != null)) {
            switch (pKE.getKeyCode()) {
              case KeyEvent.VK_ENTER:
                {
                  String sSel = pXmlHintList.getSelectedString();
                  if (sSel != null) {
                    try {
                      int iCarPos = this.getCaretPosition();
                      Document pDoc = this.getDocument();
                      // A BadLocationException is ignored, so the insertion is simply dropped.
                      pDoc.insertString(iCarPos, sSel + ">", null);
                    }
                    catch (BadLocationException err) {}
                  }
                }
                hideHintList();
                this.requestFocus();
                return;
            }
          }
          // While the hint list is shown, navigation keys move its selection and return early, so
          // the caret does not move. Enter is consumed here, so no newline is typed. Escape, Left
          // and Right close the list and fall through to the normal handling.
          if (pKE.getID() == KeyEvent.KEY_PRESSED) {
            if ( (pXmlHintList != null) && (pKE.getID() == KeyEvent.KEY_PRESSED)) {
              if ( (pKE.getKeyCode() > 64) && (pKE.getKeyCode() < 91)) {
              } switch (pKE.getKeyCode()) {
                case KeyEvent.VK_ENTER:
                  requestFocus();
                  return;

                case KeyEvent.VK_ESCAPE:
                  hideHintList();
                  break;

                case KeyEvent.VK_PAGE_UP:
                  pXmlHintList.selectItemPgUp();
                  return;
                case KeyEvent.VK_PAGE_DOWN:
                  pXmlHintList.selectItemPgDn();
                  return;
                case KeyEvent.VK_UP:
                  pXmlHintList.selectPreviousItem();
                  return;
                case KeyEvent.VK_DOWN:
                  pXmlHintList.selectNextItem();
                  return;
                case KeyEvent.VK_HOME:
                  pXmlHintList.selectFirstItem();
                  return;
                case KeyEvent.VK_END:
                  pXmlHintList.selectLastItem();
                  return;
                case KeyEvent.VK_RIGHT:
                case KeyEvent.VK_LEFT:
                  hideHintList();
              }
            }
            else { //pXmlHintList == null

              // With no hint list, Tab inserts a space at the caret. The event is then still
              // passed on to the default handling.
              switch (pKE.getKeyCode()) {
                case KeyEvent.VK_TAB:
                  try {
                    int iCarPos = this.getCaretPosition();
                    Document pDoc = this.getDocument();
                    pDoc.insertString(iCarPos, " ", null);
                  }
                  catch (BadLocationException err) {
                  }
                  ;
              }
            }
          }
        }

        super.processEvent(e);
      }
    };

    CaretListenerLabel pCaretListenerLabel = new CaretListenerLabel();

    MacroEditTArea.getDocument().addUndoableEditListener(
        new RCUndoableEditListener());

    Keymap keymap = MacroEditTArea.addKeymap("RCBindings",
                                             MacroEditTArea.getKeymap());
    KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_Z,
                                           java.awt.Event.CTRL_MASK);
    keymap.addActionForKeyStroke(key, undoAction);

    MacroEditTArea.addCaretListener(pCaretListenerLabel);
    MacroEditTArea.addFocusListener(new FocusAdapter() {

      public void focusGained(FocusEvent e) {
        MacroEditTArea_focusGained(e);
      }

    });
    MacroEditTArea.addMouseListener(new MouseAdapter() {

      public void mouseClicked(MouseEvent e) {
        MacroEditTArea_mouseClicked(e);
      }

    });
    MacroEditTArea.addKeyListener(new KeyAdapter() {

      public void keyReleased(KeyEvent e) {
        MacroEditTArea_keyReleased(e);
      }

    });

    new JavaEditorKit();

    MacroEditTArea.setBackground(SystemColor.window);
    MacroEditTArea.setSelectionColor(Color.blue);
    MacroEditTArea.setEditable(true);

    jScrollPane1.getViewport().add(MacroEditTArea, null);

    // The splash screen is closed and the field set to null here, so Init can run only once. A
    // second call would fail on pSplashDlg.
    pSplashDlg.setVisible(false);
    pSplashDlg.dispose();
    pSplashDlg = null;
  } //Init()

  private void OnClose() {
    // A docChanged() result below 1 stops the close here. Then nothing is discarded on the JNI
    // side and no settings are saved.
    if (docChanged() < 1) {
      return;
    }

    // Pairs with RC_JNI.initialize() in Init.
    RC_JNI.discard();

    pConf.setProperty("WorkingDir", sWorkingDir);
    pConf.setProperty("MainFrameX", getX());
    pConf.setProperty("MainFrameY", getY());
    pConf.setProperty("MainFrameW", getWidth());
    pConf.setProperty("MainFrameH", getHeight());
    pConf.setProperty("MainFrameHSplit", jSplitPane1.getDividerLocation());

    // Window position, size, divider location and working directory persist in RegCompiler.cfg in
    // the user's home directory.
    pConf.saveToFile(System.getProperty("user.home") +
                     System.getProperty("file.separator") + "RegCompiler.cfg");

  }

  void this_windowClosing(WindowEvent e) {
    OnClose();
  }

  void MNU_OpenMFile_actionPerformed(ActionEvent e) {
    openMacro();
  }

  void openMacro() {
    if (docChanged() < 1) {
      return;
    }

    String s;
    String sN;
    String sP;

    JFileChooser jFileChooser1 = new JFileChooser();
    jFileChooser1.setCurrentDirectory(new File(sWorkingDir));
    jFileChooser1.setDialogTitle("Open macro file");
    int iRes = jFileChooser1.showOpenDialog(this);
    if (JFileChooser.CANCEL_OPTION == iRes) {
      return;
    }

    if (JFileChooser.APPROVE_OPTION == iRes) {
      sP = jFileChooser1.getSelectedFile().getPath();
      sN = jFileChooser1.getSelectedFile().getName();

      // The directory is the path up to the first occurrence of the file name. For example,
      // "/home/u/m.xml" with name "m.xml" gives "/home/u/", which keeps the trailing separator.
      int i = sP.indexOf(sN);
      if (i > -1) {
        s = sP.substring(0, i);
        sWorkingDir = s;
        sOutputDir = s;
      }

      try {
        FileInputStream pFIS = new FileInputStream(sP);

        i = pFIS.available();
        // The whole file is read into one buffer sized by available(). It is decoded with the
        // platform default charset at the String construction below.
        byte[] byA = new byte[i];
        pFIS.read(byA, 0, i);
        pFIS.close();

        sMacroFName = sN;
        setTitle("Regular expression compiler - " + sN);
        bDocChanged = false;

        htNodeId = new Hashtable();

        MMNU_Info.setVisible(false);
        MMNU_TextSearch.setVisible(false);

        s = new String(byA);
        MacroEditTArea.setText(s);

        // Parsing into the tree happens only when the tree tab is showing. On failure the flag is
        // set before switching to the text tab.
        if (jTabbedPane1.getSelectedIndex() == 0) {
          if (!parseTextXmlToTree()) {
            bIgnoreTabChange = true;
            jTabbedPane1.setSelectedIndex(1);
          } else {
            PATTERN_But.setEnabled(true);
            MACRO_But.setEnabled(true);
            FUNCTION_But.setEnabled(true);
          }
        }

        tbButCopy.setEnabled(false);
        tbButCut.setEnabled(false);
        tbButPaste.setEnabled(false);

      }
      catch (IOException err) {
        System.err.println("Error reading file :" + err);
      }
    }
  }

  void jButton3_actionPerformed(ActionEvent e) {
    RC_Help dlg = new RC_Help(this);
    dlg.showModal(true);
    repaint();
  }

  void MNU_SaveMFile_actionPerformed(ActionEvent e) {
    saveMacro(sMacroFName);
  }

  /**
   * Returns 0 if the tree cannot be turned into text or the save dialog is not approved, and 1
   * otherwise. A write IOException is only printed, and 1 is still returned.
   */
  int saveMacro(String sFileName) {
    switch (jTabbedPane1.getSelectedIndex()) {
      case 0:

        if (!xmlTtreeToText()) {
          return 0;
        }
        loadFeatureList();
        PATTERN_But.setEnabled(true);
        MACRO_But.setEnabled(true);
        FUNCTION_But.setEnabled(true);

        break;
    }

    String sN; //name (no path)
    String sP; //path incl. name

    // A non-empty argument only selects this branch. The path is then always rebuilt from
    // sWorkingDir and sMacroFName.
    if (sFileName.length() == 0)
    {
      WD_FileChooser jFileChooser1 = new WD_FileChooser();
      jFileChooser1.setCurrentDirectory(new File(sWorkingDir));
      jFileChooser1.setDialogTitle("Save macro file");
      int iRes = jFileChooser1.showSaveDialog(this);
      repaint();
      if (JFileChooser.CANCEL_OPTION == iRes) {
        repaint();
        return 0;
      }
      if (JFileChooser.APPROVE_OPTION != iRes) {
        repaint();
        return 0;
      }

      sP = jFileChooser1.getSelectedFile().getPath();
      sN = jFileChooser1.getSelectedFile().getName();
      sMacroFName = sN;

      int i = sP.indexOf(sN);
      setTitle("Regular expression compiler - " + sN);
      if (i > -1) {
        String s = sP.substring(0, i);
        sWorkingDir = s;
      }
    }
    else {
      sP = sWorkingDir + System.getProperty("file.separator") + sMacroFName;
      sN = sMacroFName;
    }

    try {
      FileOutputStream pFOS = new FileOutputStream(sP);

      String s = MacroEditTArea.getText();
      // Encoded with the platform default charset, matching how openMacro decodes.
      byte[] byA = s.getBytes();
      int i = byA.length;
      pFOS.write(byA, 0, i);
      pFOS.close();
    }
    catch (IOException err) {
      System.err.println("Error writing file :" + err);
    }

    return 1;
  }

  void MNU_NewMacro_actionPerformed(ActionEvent e) {
    newMacro();
  }

  /**
   * The no-argument form always passes true.
   */
  boolean parseTextXmlToTree()
  { return parseTextXmlToTree(true); }

}
