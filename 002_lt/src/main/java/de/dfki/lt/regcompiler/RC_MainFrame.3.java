package de.dfki.lt.regcompiler;

import de.dfki.lt.tools.TConfiguration;
import de.dfki.lt.tools.WD_String;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Main frame of the regular expression compiler, holding the document tree with
 * the compiler settings and the definitions.
 */
public class RC_MainFrame extends JFrame
{

    DefaultTreeModel xmlTreeModel;
    RC_MutableTreeNode xmlRoot;
    RC_MutableTreeNode nodeCOMPILER_SETTINGS ;
    RC_MutableTreeNode nodeDEFS;
    RC_MutableTreeNode pCopyNode; 
    RC_MutableTreeNode pCutNode;
    boolean bExpanded_COMPILER_SETTINGS;
    TreePath xmlLastSelPath;
    JComboBox cbINPUT_TYPE;
    Hashtable htPatterIDs;
    Hashtable htNodeId;
    static TConfiguration pConf;
    String sWorkingDir;
    String sMacroFName;
    private boolean bDocChanged;

    //Main menu
    JMenu MMNU_Info = new JMenu();
    JMenuItem MMNU_TextSearch = new JMenuItem();
    JTree xmlTree = new JTree();

    //File | Exit action performed
    public void fileExit_actionPerformed(ActionEvent e)
    {
        OnClose();
        // OnClose must run here, since System.exit does not return.
        System.exit(0);
    }



    //Help | About action performed
    public void helpAbout_actionPerformed(ActionEvent e)
    {
        RC_MainFrame_AboutBox dlg = new RC_MainFrame_AboutBox(this);
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = getSize();
        Point loc = getLocation();
        // Centres the dialog on the frame. A 800x600 frame at (100,50) with a 300x200 dialog puts
        // it at (350,250).
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
        dlg.setModal(true);
        dlg.show();
    }

    //Overridden so that presses and releases of the Enter key are swallowed
    @Override
    public void processEvent(AWTEvent e)
    {
        if (e instanceof KeyEvent)
        {
            KeyEvent pKE = (KeyEvent)e;
            // Only the press and release of Enter are dropped, so KEY_TYPED events and all other
            // keys still pass.
            if ((pKE.getID() == KeyEvent.KEY_PRESSED)||
                (pKE.getID() == KeyEvent.KEY_RELEASED))
            {
                switch (pKE.getKeyCode())
                {
                    case KeyEvent.VK_ENTER:
                        return;
                }
            }
        }
        super.processEvent(e);
    }

    //Overridden so we can exit when window is closed
    @Override
    protected void processWindowEvent(WindowEvent e)
    {
        // The super call runs first so registered listeners still see the event. Closing then
        // always ends the process through fileExit_actionPerformed.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            fileExit_actionPerformed(null);
        }
    }

    void this_windowOpened(WindowEvent e)
    {
        // pConf is static and must already be set when the window opens.
        sWorkingDir = pConf.getPropertysVal("WorkingDir");
    }

    void newDocument()
    {
        // The tree is rebuilt only when docChanged() returns 1 or more; any lower result leaves
        // the current document and all state untouched.
        if (docChanged() < 1) return;
        bDocChanged = false;
        bExpanded_COMPILER_SETTINGS = false;
        htPatterIDs = new Hashtable();
        htNodeId = new Hashtable();
        MMNU_Info.setVisible(false);
        MMNU_TextSearch.setVisible(false);
        sMacroFName = "";
        setTitle("Regular expression compiler");
        // The old children are dropped and the view notified before any new node is inserted.
        xmlRoot.removeAllChildren();
        xmlTreeModel.nodeStructureChanged(xmlRoot);
        nodeCOMPILER_SETTINGS = new RC_MutableTreeNode("COMPILER_SETTINGS", 1);
        // Each node is appended at getChildCount(), so the insertion order below fixes the child
        // order. COMPILER_SETTINGS always comes before DEFS.
        xmlTreeModel.insertNodeInto(nodeCOMPILER_SETTINGS, xmlRoot, xmlRoot.getChildCount());
        // makeVisible expands every ancestor so each new node shows in the tree.
        xmlTree.makeVisible(new TreePath(nodeCOMPILER_SETTINGS.getPath()));
        RC_MutableTreeNode pPar = nodeCOMPILER_SETTINGS;
        RC_MutableTreeNode pNode = new RC_MutableTreeNode("ENCODING", 14);
        xmlTreeModel.insertNodeInto(pNode, pPar, pPar.getChildCount());
        xmlTree.makeVisible(new TreePath(pNode.getPath()));
        pNode = new RC_MutableTreeNode("INPUT_SETTINGS", 10);
        xmlTreeModel.insertNodeInto(pNode, pPar, pPar.getChildCount());
        xmlTree.makeVisible(new TreePath(pNode.getPath()));
        RC_MutableTreeNode pPar2 = pNode;
        pNode = new RC_MutableTreeNode("INPUT_TYPE", 100);
        xmlTreeModel.insertNodeInto(pNode, pPar2, pPar2.getChildCount());
        xmlTree.makeVisible(new TreePath(pNode.getPath()));
        pNode = new RC_MutableTreeNode("OUTPUT_SETTINGS", 11);
        xmlTreeModel.insertNodeInto(pNode, pPar, pPar.getChildCount());
        xmlTree.makeVisible(new TreePath(pNode.getPath()));
        pPar2 = pNode;
        pNode = new RC_MutableTreeNode("SEPARATED_FSM", 112);
        xmlTreeModel.insertNodeInto(pNode, pPar2, pPar2.getChildCount());
        xmlTree.makeVisible(new TreePath(pNode.getPath()));
        pNode = new RC_MutableTreeNode("OPTIMIZATION_SETTINGS", 12);
        xmlTreeModel.insertNodeInto(pNode, pPar, pPar.getChildCount());
        xmlTree.makeVisible(new TreePath(pNode.getPath()));
        pNode = new RC_MutableTreeNode("ALLOW_AMBIGUITIES", 13);
        xmlTreeModel.insertNodeInto(pNode, pPar, pPar.getChildCount());
        xmlTree.makeVisible(new TreePath(pNode.getPath()));
        nodeDEFS = new RC_MutableTreeNode("DEFS", 2);
        xmlTreeModel.insertNodeInto(nodeDEFS, xmlRoot, xmlRoot.getChildCount());
        xmlTree.makeVisible(new TreePath(nodeDEFS.getPath()));
        disableToolButtons();
    }

    private boolean canEditXMLTreeItem()
    {
        if (xmlLastSelPath == null) return false;
        RC_MutableTreeNode pSel = (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
        // Character nodes open the character dialog and always return false. Types 1000 and 1001
        // and all non-positive types are editable, and any other positive type is not.
        switch (pSel.iType)
        {
            // character nodes are edited through the character table dialog
            case -23022:
            case -23021:
                String s = pSel.toString();
                char c;
                if (s.length() < 1) c = 'a';
                else c = s.charAt(0);
                // A five-character string starting with '$' is read back as an escape, matching
                // the '$'-prefixed form getChar writes for low codes.
                if ((s.length() == 5) && (s.charAt(0) == '$')) c = WD_String.convertToUnicode(s);
                s = getChar(c);
                if (s.length() > 0)
                {
                    pSel.setUserObject(s);
                    xmlTreeModel.nodeStructureChanged(pSel);
                }
                return(false);
            case 1000:
            case 1001:
                 return true;
            default:
                if (pSel.iType > 0) return false;
       }
       return true;
    }

    String getChar(char cInitC)
    {
        int iEncoding = getEncoding();
        if (iEncoding < 1) return "";
        RC_CharTable dlg = new RC_CharTable(this, iEncoding, cInitC);
        dlg.showModal(true);
        repaint();
        // A return value of 0 counts as cancel and yields "", so the caller leaves the node
        // unchanged.
        if (dlg.iRetVal == 0) return "";
        String sRet;
        switch (iEncoding)
        {
            case 1:
            case 2:
            {
                char[] Chars = new char[1];
                // control characters and space are written as hex escapes
                if (dlg.iRetVal < 33)
                {
                    sRet = WD_String.getHexUnicode(dlg.iRetVal, "$");
                    break;
                }
                Chars[0] = (char)dlg.iRetVal;
                sRet = new String(Chars);
                break;
            }
            // Encodings other than 1 and 2 still show the dialog, but always yield "".
            default:
            {
                sRet = ""; 
            }
        }
        return(sRet);
    }

    void cbINPUT_TYPE_itemStateChanged(ItemEvent e)
    {
        if (xmlLastSelPath == null) return;
        Object oSel = xmlLastSelPath.getLastPathComponent();
        if (oSel == null) return;
        if (oSel instanceof RC_MutableTreeNode)
        {
            RC_MutableTreeNode pNode = (RC_MutableTreeNode)oSel;
            cbINPUT_TYPE.getSelectedIndex();
            RC_MutableTreeNode pSelItem = (RC_MutableTreeNode)cbINPUT_TYPE.getSelectedItem();
            pNode.setUserObject(pSelItem.toString());
            // The node takes both the text and the type of the chosen entry, so later type checks
            // follow the selection.
            pNode.iType = pSelItem.iType;
            xmlTreeModel.nodeStructureChanged(pNode);
        }
    }

    boolean isNodeToPaste()
    {
        if ((pCopyNode == null) && (pCutNode == null)) return false;
        return true;
    }

}
