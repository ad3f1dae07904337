package de.dfki.lt.regcompiler;
import de.dfki.lt.tools.TConfiguration;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * Main frame of the regular expression compiler.
 * Holds the node selection, copy, cut and paste handling, the
 * encoding and file type settings, the undo and redo actions, and the
 * menu and toolbar handlers that start operators.
 */
public class RC_MainFrame extends JFrame {

/**
 * Scrolling to the last row first and then back to the node leaves the node near the top of the
 * view rather than at the bottom edge.
 */
void selectNode(RC_MutableTreeNode pNode, int iMode) {
  TreePath pPath = xmlTree.getPathForRow(xmlTree.getRowCount()-1);
  xmlTree.scrollPathToVisible(pPath);
  pPath = new TreePath(pNode.getPath());
  xmlTree.scrollPathToVisible(pPath);
  xmlTree.setSelectionPath(pPath);
}

  void MNU_DB_FSM_BIN_actionPerformed(ActionEvent e) {
    Operator_But_pressed(230611);
  }

  void MNU_DB_WORD_LIST_actionPerformed(ActionEvent e) {
    Operator_But_pressed(230612);
  }


  void MMNU_TextSearch_actionPerformed(ActionEvent e) {
    // Search needs a final automaton; an id below 1 means none exists yet.
    if(iFinalAutID<1) return;
    Vector vPatterns = getPatternList();
    if(vPatterns==null) return;
    Vector v = new Vector();
    Vector vLine = new Vector();
    // The first row is always the final automaton, with its id negated; for id 7 the row is
    // ("Final automaton", -7). Pattern rows follow unchanged.
    vLine.add("Final automaton");
    vLine.add(new Integer(-1*iFinalAutID));
    v.add(vLine);
    for(Enumeration en = vPatterns.elements();en.hasMoreElements();) {
      vLine = (Vector)en.nextElement();
      v.add(vLine);
    }

    // The search dialog is built once and shown non-modally; later calls only hand it the new
    // list.
    if(pRC_TextSearch==null) {
      pRC_TextSearch = new RC_TextSearch(this,v);
      pRC_TextSearch.showModal(false);
    }
    else pRC_TextSearch.showAutomata(v);
    repaint();
  }


  void MNU_Fonts_actionPerformed(ActionEvent e) {
    RC_SetFonts pRC_SetFonts = new RC_SetFonts(this,pConf,pConf);
    // The dialog is modal, so the repaints below run only after it closes.
    pRC_SetFonts.showModal(true);
    repaint();
    pConf.getPropertyFontVal("MainFont");
    xmlTree.repaint();
    xmlTree.revalidate();
  }

  /**
   * The color is kept as a COLOR node (type 211) with one value child (type -211) holding the
   * decimal ARGB integer; opaque red is stored as "-65536". If a COLOR node exists without a value
   * child, nothing is written.
   */
  void setColorForNode(RC_MutableTreeNode pNode, Color pCol) {
    String sCol = Integer.toString(pCol.getRGB());
    RC_MutableTreeNode pColNode = getNodeForType(pNode,211);
    if(pColNode==null) {
      pColNode = new RC_MutableTreeNode("COLOR", 211);
      xmlTreeModel.insertNodeInto(pColNode, pNode, pNode.getChildCount());
      xmlTree.makeVisible(new TreePath(pColNode.getPath()));
      RC_MutableTreeNode pColValNode = new RC_MutableTreeNode(sCol, -211);
      xmlTreeModel.insertNodeInto(pColValNode, pColNode, pColNode.getChildCount());
    } else {
      RC_MutableTreeNode pColValNode = getNodeForType(pColNode,-211);
      if(pColValNode!=null) {
        pColValNode.setUserObject(sCol);
        xmlTreeModel.nodeStructureChanged(pColValNode);
      }
    }
  }

  Color getColorForNode(RC_MutableTreeNode pNode) {
    RC_MutableTreeNode pColNode = getNodeForType(pNode,211);
    if(pColNode==null) return null;
    RC_MutableTreeNode pColValNode = getNodeForType(pColNode,-211);
    if(pColValNode==null) return null;
    String sCol = pColValNode.toString();
    try {
      // A value that does not parse as an int yields null, the same as having no color. Alpha is
      // dropped when the color is rebuilt.
      Integer I = new Integer(sCol);
      Color pCol = new Color(I.intValue());
      return pCol;
    }
    catch(NumberFormatException er) {
    }
    return null;
  }

  void MNU_Copy_actionPerformed(ActionEvent e) {
    if(xmlLastSelPath==null) return;
    // Copy and cut exclude each other; the last one chosen decides what paste does.
    pCopyNode = (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
    pCutNode = null;
  }

  void MNU_Cut_actionPerformed(ActionEvent e) {
    if(xmlLastSelPath==null) return;
    pCutNode = (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
    pCopyNode = null;
  }

  void MNU_Paste_actionPerformed(ActionEvent e) {
    if(xmlLastSelPath==null) return;
    RC_MutableTreeNode pSelNode = (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
    if(pCutNode!=null) {
      // A cut node is moved, not copied, and cleared afterwards, so a second paste does nothing. A
      // copied node stays set and can be pasted again and again.
      xmlTreeModel.removeNodeFromParent(pCutNode);
      xmlTreeModel.insertNodeInto(pCutNode, pSelNode, pSelNode.getChildCount());
      xmlTree.makeVisible(new TreePath(pCutNode.getPath()));
      pCutNode = null;
      return;
    }
    if(pCopyNode!=null) {
      copyNodeIntoNode(pCopyNode,pSelNode);
      return;
    }
  }

  /**
   * Deep copy of label text and iType only; each new node is inserted before its children so the
   * model reports every insertion.
   */
  void copyNodeIntoNode(RC_MutableTreeNode pSrcNode, RC_MutableTreeNode pDestNode) {
    RC_MutableTreeNode pNewNode = new RC_MutableTreeNode(pSrcNode.toString(), pSrcNode.iType);
    xmlTreeModel.insertNodeInto(pNewNode, pDestNode, pDestNode.getChildCount());
    xmlTree.makeVisible(new TreePath(pNewNode.getPath()));
    for(int i=0;i<pSrcNode.getChildCount();i++) {
      RC_MutableTreeNode pChild = (RC_MutableTreeNode)pSrcNode.getChildAt(i);
      copyNodeIntoNode(pChild,pNewNode);
    }
  }

  void MNU_BIN_JAVA_actionPerformed(ActionEvent e) {
    setFileType(11104);
  }

  void MNU_TEXT_JAVA_actionPerformed(ActionEvent e) {
    setFileType(11103);
  }

  class CaretListenerLabel extends JLabel
    implements CaretListener {
    public void caretUpdate(CaretEvent e) {
      String sText = getPreviousOpenTag();
      int iID = pxmlValidation.getID(sText);
      // All tool buttons are disabled first, then only the ones valid for the enclosing tag are
      // enabled again. Inside DEFS (exact, case-sensitive match) only pattern, macro and function
      // are allowed.
      disableToolButtons();
      PATTERN_But.setEnabled(false);
      MACRO_But.setEnabled(false);
      FUNCTION_But.setEnabled(false);
      if(sText.compareTo("DEFS")==0) {
        PATTERN_But.setEnabled(true);
        MACRO_But.setEnabled(true);
        FUNCTION_But.setEnabled(true);
        return;
      }
      enableToolButtons(null, iID);
    }
  }

  void jMenuItem2_actionPerformed(ActionEvent e) {
    RC_Export_PM dlg = new RC_Export_PM(this);
    dlg.showModal(true);
    repaint();
  }

  void setNodeAs(int iType) {
    if(xmlLastSelPath==null) return;
    RC_MutableTreeNode pNode = (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
    // iType is always set; the label is replaced only for 20 (PATTERN) and 21 (MACRO).
    pNode.iType = iType;
    switch(iType) {
      case 20: pNode.setUserObject("PATTERN"); break;
      case 21: pNode.setUserObject("MACRO"); break;
    }
    xmlTreeModel.nodeStructureChanged(pNode);
  }

  void MNU_SET_MACRO_actionPerformed(ActionEvent e) {
    setNodeAs(21);
  }

  void MNU_SET_PATTERN_actionPerformed(ActionEvent e) {
    setNodeAs(20);
  }

  void MNU_ASCII_actionPerformed(ActionEvent e) {
    setEncoding(141);
  }

  void MNU_UNICODE_actionPerformed(ActionEvent e) {
    setEncoding(142);
  }

  /**
   * Codes 141 to 145 map to encoding names; any other code does nothing. The selected node keeps
   * exactly one child, the new encoding node.
   */
  void setEncoding(int iType) {
    String sText;
    switch(iType) {
      case 141: sText = "ASCII"; break;
      case 142: sText = "UNICODE"; break;
      case 143: sText = "GB2312"; break;
      case 144: sText = "EUC_JP"; break;
      case 145: sText = "UTF-8"; break;
      default: return;
    }
    if(xmlLastSelPath!=null) {
      RC_MutableTreeNode pDefParent =
        (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
      pDefParent.removeAllChildren();
      xmlTreeModel.nodeStructureChanged(pDefParent);
      RC_MutableTreeNode pNode = new RC_MutableTreeNode(sText, iType);
      xmlTreeModel.insertNodeInto(pNode, pDefParent, pDefParent.getChildCount());
      xmlTree.makeVisible(new TreePath(pNode.getPath()));
    }
  }


  void MNU_GB2312_actionPerformed(ActionEvent e) {
    setEncoding(143);
  }

  void MNU_EUC_JP_actionPerformed(ActionEvent e) {
    setEncoding(144);
  }

  void MNU_UTF_8_actionPerformed(ActionEvent e) {
    setEncoding(145);
  }

  void MNU_Edit_actionPerformed(ActionEvent e) {
    if(xmlLastSelPath==null) return;
    RC_MutableTreeNode pNode = (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
    switch(pNode.iType) {
      // Only word list file nodes (-230602) can be edited. The encoding comes from the parent node
      // and uses a numbering of 2 to 5, unlike 141 to 145 above; any other value passes an empty
      // encoding.
      case -230602:
        String sFileName = pNode.toString();
        String sInclDir = getINCLUDE_DIR();
        int iEnc = getEncoding((RC_MutableTreeNode)pNode.getParent());
        String sEncoding = "";
        switch(iEnc) {
          case 2:  sEncoding = "UTF-16"; break;
          case 3:  sEncoding = "GB2312"; break;
          case 4:  sEncoding = "EUC_JP"; break;
          case 5:  sEncoding = "UTF-8"; break;
        }
        editWordListFile(sFileName,sInclDir,sEncoding);
        break;
    }
  }

  /**
   * The file is looked up first under the include directory, then as given, relative to the
   * working directory. Only when both fail is the user asked to create or pick one.
   */
  void editWordListFile(String sFileName, String sInclDir, String sEncoding) {
    File pF;
    String sFN =  sInclDir;
    Object[] options = {"Yes, please", "No"};
    if(sFN.length()>0) sFN+=System.getProperty("file.separator");
    sFN += sFileName;
    pF = new File(sFN);
    if(!pF.exists()) {
      sFN = sFileName;
      pF = new File(sFN);
      if(!pF.exists()) {
        int n = JOptionPane.showOptionDialog(contentPane,
          "File: "+sFN+" does not exist! Create new one?",
          "Warning - question",
          JOptionPane.YES_NO_OPTION,
          JOptionPane.QUESTION_MESSAGE,
          null,     //don't use a custom Icon
          options,  //the titles of buttons
          options[0]); //default button title
        // n is the index into options, so 1 means "No".
        if(n>0) return;
        String sDir;
        RC_MutableTreeNode pNode=null;
        if(xmlLastSelPath!=null) {
          pNode = (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
          String sFile = (String)pNode.getUserObject();
          pF = new File(sFile);
          String sDir2 = pF.getPath();
          sDir = getINCLUDE_DIR();   // Is it the default?
          // If the stored name carries a directory part, browsing starts there; otherwise it
          // starts in the include directory.
          if(sDir2.compareToIgnoreCase(pF.getName())!=0) sDir = sDir2;
        }
        else sDir = System.getProperty("user.dir");
        String sFile = getFile("Select file",sDir);
        if(sFile.length()==0) return;
        pF = new File(sFile);
        String sDir2 = pF.getAbsolutePath();
        sDir = getINCLUDE_DIR()+System.getProperty("file.separator")
          +pF.getName();
        // A file lying directly in the include directory is stored by name only (compared ignoring
        // case); any other file is stored with its full path. With include directory /data/inc,
        // choosing /data/inc/words.txt stores "words.txt".
        if(sDir2.compareToIgnoreCase(sDir)==0) sFile = pF.getName();
        if(xmlLastSelPath!=null) {
          pNode.setUserObject(sFile);
          xmlTreeModel.nodeChanged(pNode);
        }
        sFN = pF.getAbsolutePath();
      }
    }

    RC_EditWRFile pDlg = new RC_EditWRFile(this,sFN,sEncoding);
    pDlg.showModal(true);
  }

  class UndoAction extends AbstractAction {
    public UndoAction() {
      super("Undo");
      setEnabled(false);
    }
    public void actionPerformed(ActionEvent e) {
      try {
        // A failed undo is only printed; both actions are refreshed either way.
        undoManager.undo();
      } catch (CannotUndoException ex) {
        System.out.println("Unable to undo: " + ex);
        ex.printStackTrace();
      }
      update();
      // Undoing makes a redo possible, so the redo action must be refreshed too.
      redoAction.update();
    }

    /**
     * Keeps the action, its toolbar button and the menu label in step with the manager.
     */
    protected void update() {
      if(undoManager.canUndo()) {
        setEnabled(true);
        tbButUndo.setEnabled(true);
        putValue(Action.NAME, undoManager.getUndoPresentationName());
      }
      else {
        setEnabled(false);
        tbButUndo.setEnabled(false);
        putValue(Action.NAME, "Undo");
      }
    }
  }

  class RedoAction extends AbstractAction {
    public RedoAction() {
      super("Redo");
      setEnabled(false);
    }
    public void actionPerformed(ActionEvent e) {
      try { undoManager.redo(); }
      catch (CannotRedoException ex) {
        System.out.println("Unable to redo: " + ex);
        ex.printStackTrace();
      }
      update();
      // Redoing makes an undo possible, so the undo action must be refreshed too.
      undoAction.update();
    }
    protected void update() {
      if(undoManager.canRedo()) {
        tbButRedo.setEnabled(true);
        setEnabled(true);
        putValue(Action.NAME, undoManager.getRedoPresentationName());
      }
      else {
        tbButRedo.setEnabled(false);
        setEnabled(false);
        putValue(Action.NAME, "Redo");
      }
    }
  }

  void tbButCopy_actionPerformed(ActionEvent e) {
    // Toolbar copy, cut and paste act only on the tree tab (index 0); on other tabs they do
    // nothing.
    switch(jTabbedPane1.getSelectedIndex()) {
      case 0:
        if(xmlLastSelPath==null) return;
        pCopyNode = (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
        pCutNode = null;
        break;
    }
  }

  void tbButCut_actionPerformed(ActionEvent e) {
    switch(jTabbedPane1.getSelectedIndex()) {
      case 0:
        if(xmlLastSelPath==null) return;
        pCutNode = (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
        pCopyNode = null;
        break;
    }
  }

  void tbButPaste_actionPerformed(ActionEvent e) {
    switch(jTabbedPane1.getSelectedIndex()) {
      case 0:
        if(xmlLastSelPath==null) return;
        RC_MutableTreeNode pSelNode =
          (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
        if(pCutNode!=null) {
          xmlTreeModel.removeNodeFromParent(pCutNode);
          xmlTreeModel.insertNodeInto(pCutNode, pSelNode, pSelNode.getChildCount());
          xmlTree.makeVisible(new TreePath(pCutNode.getPath()));
          pCutNode = null;
          return;
        }
        if(pCopyNode!=null) {
          copyNodeIntoNode(pCopyNode,pSelNode);
          return;
        }
        break;
    }
  }

  protected class RCUndoableEditListener implements UndoableEditListener {
    public void undoableEditHappened(UndoableEditEvent e) {
      // Adding an edit discards any edits that could still be redone, so redo is refreshed as well
      // as undo.
      undoManager.addEdit(e.getEdit());
      undoAction.update();
      redoAction.update();
    }
  }

  void tbButUndo_actionPerformed(ActionEvent e) {
    undoAction.actionPerformed(e);
  }

  void tbButRedo_actionPerformed(ActionEvent e) {
    redoAction.actionPerformed(e);
  }

  void PRE_DEF_actionPerformed(ActionEvent e) {
    MNU_PRE_DEF_Pressed(e);
  }

  void MNU_CHAR_SET_actionPerformed(ActionEvent e) {
    Operator_But_pressed(2302);
  }

  void MNU_COMPL_actionPerformed(ActionEvent e) {
    Operator_But_pressed(2303);
  }

  void MNU_CONCAT_actionPerformed(ActionEvent e) {
    Operator_But_pressed(2304);
  }

  void MNU_DIFF_actionPerformed(ActionEvent e) {
    Operator_But_pressed(2305);
  }

  void MNU_INTERSECT_actionPerformed(ActionEvent e) {
    Operator_But_pressed(2307);
  }

  void MNU_RANGE_actionPerformed(ActionEvent e) {
    Operator_But_pressed(2310);
  }

  void MNU_UNION_actionPerformed(ActionEvent e) {
    Operator_But_pressed(2314);
  }

  void MNU_ZERO_ONE_actionPerformed(ActionEvent e) {
    Operator_But_pressed(2315);
  }

  void MNU_LOCAL_SKIP_MINIMIZATION_actionPerformed(ActionEvent e) {
    Operator_But_pressed(121);
  }

  void MNU_LOCAL_WITH_MINIMIZATION_HOPCROFT_actionPerformed(ActionEvent e) {
    Operator_But_pressed(123);
  }

  void MNU_LOCAL_WITH_MINIMIZATION_BRZOZOWSKI_actionPerformed(ActionEvent e) {
    Operator_But_pressed(124);
  }

  void MNU_GLOBAL_SKIP_MINIMIZATION_actionPerformed(ActionEvent e) {
    Operator_But_pressed(122);
  }

  void MNU_GLOBAL_WITH_MINIMIZATION_HOPCROFT_actionPerformed(ActionEvent e) {
    Operator_But_pressed(125);
  }

  void MNU_GLOBAL_WITH_MINIMIZATION_BRZOZOWSKI_actionPerformed(ActionEvent e) {
    Operator_But_pressed(126);
  }

  void MNU_PATH_COMPRESSION_actionPerformed(ActionEvent e) {
    Operator_But_pressed(127);
  }

  void MNU_OS_TYPE_actionPerformed(ActionEvent e) {
    Operator_But_pressed(114);
  }

  void MNU_OS_TYPE_FSM_actionPerformed(ActionEvent e) {
    // Needs a selected node. Its children are cleared first so that only the newly chosen type
    // remains under it.
    RC_MutableTreeNode pDefParent =
      (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
    pDefParent.removeAllChildren();
    xmlTreeModel.nodeStructureChanged(pDefParent);
    Operator_But_pressed(1141);
  }

  void MNU_OS_TYPE_FSA_actionPerformed(ActionEvent e) {
    RC_MutableTreeNode pDefParent =
      (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
    pDefParent.removeAllChildren();
    xmlTreeModel.nodeStructureChanged(pDefParent);
    Operator_But_pressed(1142);
  }

  void MNU_OS_TYPE_FSC_actionPerformed(ActionEvent e) {
    RC_MutableTreeNode pDefParent =
      (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
    pDefParent.removeAllChildren();
    xmlTreeModel.nodeStructureChanged(pDefParent);
    Operator_But_pressed(1143);
  }

  RC_xmlValidation pxmlValidation;

  DefaultTreeModel xmlTreeModel;

    // copy & paste on xml tree:
  RC_MutableTreeNode pCopyNode;
  RC_MutableTreeNode pCutNode;
  TreePath xmlLastSelPath;

    // finding strings in input files
  RC_TextSearch pRC_TextSearch;
  /**
   * Id of the final automaton for text search; below 1 means none.
   */
  int iFinalAutID;  // For search in results

    // configuration object for paths and font parameters
  static TConfiguration pConf;

  private UndoAction undoAction = new UndoAction();
  private RedoAction redoAction = new RedoAction();
    //UndoManager that we add edits to.
  protected UndoManager undoManager = new UndoManager();

  JPanel contentPane;
  JTabbedPane jTabbedPane1 = new JTabbedPane();

  JTree xmlTree = new JTree();

  JButton MACRO_But = new JButton();
  JButton PATTERN_But = new JButton();
  JButton FUNCTION_But = new JButton();
  JButton tbButUndo = new JButton();
  JButton tbButRedo = new JButton();

  }
