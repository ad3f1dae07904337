package de.dfki.lt.regcompiler;

import de.dfki.lt.tools.WD_String;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.jdom.Element;

/**
 * Editor frame that checks XML against RC_xmlValidation, mirrors it as a tree of
 * RC_MutableTreeNode whose iType holds the element id, and drives the operator menus and tool
 * buttons from those ids.
 */
public class RC_MainFrame extends JFrame {
    // Validation of xml input:

    RC_xmlValidation pxmlValidation;

    // The xml tree with COMPILER_SETTINGS and DEFS nodes as children:
    DefaultTreeModel xmlTreeModel;
    RC_MutableTreeNode xmlRoot;

    /**
     * Contains all info 'under' COMPILER_SETTINGS element in xml tree
     */
    RC_MutableTreeNode nodeCOMPILER_SETTINGS;
    RC_MutableTreeNode nodeDEFS;

    /**
     * Last path reported by the tree selection listener; MNU_ARG_N_actionPerformed inserts under
     * its last component, so it must be set before an ARG_ item is chosen.
     */
    TreePath xmlLastSelPath;

    /**
     * Keeps pairs RC_MutableTreeNode - Id of pattern.
     * Here the RC_MutableTreeNode is the text node of a pattern element.
     */
    Hashtable htPatterIDs;
    /**
     * True if xml contains elements encoding special characters
     */
    static boolean bParseUnicode;

    /**
     * Parses the xml text and builds the corresponding xml tree.
     * Sets encode tree nodes id.
     *
     * @return true if OK.
     */
    boolean parseTextXmlToTree(
                    boolean bClearMessageWin)
    {
        if(bClearMessageWin)
        {
            messageTArea.setText("");
            messageTArea.repaint();
        }
        // Structure is checked before the current tree is cleared, so a document rejected by
        // checkChildren leaves the displayed tree as it was.
        org.jdom.Document pDoc = parseTextXML();
        if(pDoc == null)
            return false;
        Element pRoot = pDoc.getRootElement();
        String sRootN = pRoot.getName();
        if(! pxmlValidation.checkRootName(sRootN))
        {
            messageTArea.setText("Invalid xml root name! Allowed name: " + pxmlValidation.sRootName);
            return false;
        }
        if(! checkChildren(pRoot))
            return false;

        // From here on the old tree is gone, so a later failure returns with only part of the new
        // tree built.
        xmlRoot.removeAllChildren();
        xmlTreeModel.nodeStructureChanged(xmlRoot);

        htPatterIDs.clear();
        // Static flag reset per parse; xmlToTree sets it once it meets an element with id 142.
        bParseUnicode = false;

        if(! xmlToTree(xmlRoot, pRoot))
        {
            return false;
        }
        // Type 1 is looked up as COMPILER_SETTINGS and type 2 as DEFS; both must be direct
        // children of the root.
        nodeCOMPILER_SETTINGS = getNodeForType(xmlRoot, 1);
        if(nodeCOMPILER_SETTINGS == null)
        {
            messageTArea.append("\r\nCOMPILER_SETTINGS have to be defined!");
            return false;
        }
        nodeDEFS = getNodeForType(xmlRoot, 2);
        if(nodeDEFS == null)
        {
            messageTArea.append("\r\nDEFS have to be defined!");
            return false;
        }
        loadFeatureList();
        return true;
    }

    /**
     * Depth first, in document order. Each element becomes a node typed with its validation id,
     * and its trimmed text becomes a child node typed with the negated id.
     */
    boolean xmlToTree(RC_MutableTreeNode pNodeParent,
                      Element            pElementPar)
    {
        Iterator itr = pElementPar.getChildren().iterator();
        while(itr.hasNext())
        {
            Element pChild = (Element) itr.next();
            String sName = pChild.getName();
            int iID = pxmlValidation.getID(sName);
            // The flag only affects elements visited after this one, because decoding below reads
            // it during the same traversal.
            if(iID == 142)
                bParseUnicode = true;
            Integer I;
            // Negative id: the name is a known prefix followed by a number
            if(iID < 0)
            {
                // getID returned -N for a numbered name: a suffix of "3" gives id N+3. A suffix
                // that is not a positive integer leaves id 0, which is rejected just below.
                int iID2 = iID;
                iID = 0;
                Element pStarWElem = pxmlValidation.getStartWElementForName(sName);
                if(pStarWElem != null)
                {
                    String sID = sName.substring(pStarWElem.getName().length());
                    try
                    {
                        I = new Integer(sID);
                        if(I.intValue() > 0)
                            iID = (-1)*iID2 + I.intValue();
                    }
                    catch(NumberFormatException e) {}
                }
            }
            if(iID == 0)
            {
                messageTArea.setText("No id defined for <" + sName + "> in validation structure!");
                return false;
            }

            String sText = pChild.getText();
            if(sText == null)
                sText = "";
            sText = sText.trim();
            int iTextStat = pxmlValidation.getTextStatus(sName);
            boolean isText = sText.length()>0;
            I = new Integer(0);
            if(isText)
            {
                if(iTextStat < 0)
                {
                    messageTArea.setText("Text not allowed for element: "+pChild.getName() + "!");
                    return false;
                }
                if(iTextStat == 2)
                {
                    try
                    {
                        I = new Integer(sText);
                    }
                    catch(NumberFormatException err)
                    {
                        messageTArea.setText("Natural value required for element: "+pChild.getName() + "!");
                        return false;
                    }
                }
            }
            else if(iTextStat > 0)
            {
                messageTArea.setText("Text required for element: "+pChild.getName() + "!");
                return false;
            }

            RC_MutableTreeNode pNode = new RC_MutableTreeNode(pChild.getName(), iID);
            xmlTreeModel.insertNodeInto(pNode, pNodeParent, pNodeParent.getChildCount());
            xmlTree.makeVisible(new TreePath(pNode.getPath()));
            if(isText)
            {
                String sT = sText;
                // Only ids 2301, 23021 and 23022 get "$" unicode decoding, and only once the flag
                // is set. With the flag set, other elements keep "$0020" as written.
                if(bParseUnicode)
                {
                    if((iID == 2301) || (iID == 23021) || (iID == 23022))
                    {
                        sText = WD_String.decodeUnicode(sT, "$");
                        sText = replaceUnder33WithUnicode(sText, 1);
                        sText = WD_String.replaceSWithS(sText, "$0020", " ");
                    }
                }
                else
                    sText = WD_String.replaceSWithS(sT, "$0020", " ");
                // "x" is a single line, so exactly one node is made, and its user object is then
                // replaced by the full text, so multi-line text stays in one node.
                RC_MutableTreeNode pTxtNode = addText(pNode, "x", (-1)*iID);
                pTxtNode.setUserObject(sText);
                if(pTxtNode == null)
                    return false;

                // Pattern elements (id 25) record their text node with the integer read from the
                // text, or 0.
                if(iID == 25)
                    htPatterIDs.put(pTxtNode, I);
            }
            if(! xmlToTree(pNode, pChild))
                return false;
        }
        return true;
    }

    /**
     * One node per trimmed line of sText, appended in order. Returns the last node, or null when
     * sText has no lines or reading fails. getBytes and InputStreamReader both use the default
     * charset, so the round trip keeps the characters.
     */
    RC_MutableTreeNode addText(RC_MutableTreeNode pParNode,
                               String             sText,
                               int                iID)
    {
        RC_MutableTreeNode pNode=null;
        try
        {
            ByteArrayInputStream pBAIS = new ByteArrayInputStream(sText.getBytes());
            BufferedReader d = new BufferedReader(new InputStreamReader(pBAIS));
            String input;
            while ((input = d.readLine()) != null)
            {
                pNode = new RC_MutableTreeNode(input.trim(), iID);
                xmlTreeModel.insertNodeInto(pNode, pParNode, pParNode.getChildCount());
            }
        }
        catch(IOException err)
        {
            messageTArea.setText("Error adding text: " + err.toString());
            return null;
        }
        return pNode;
    }

    boolean checkChildren(Element pParent)
    {
        // Numbered names such as a prefix plus a digit have no exact entry, so the prefix entry is
        // used.
        Element pValidPar = pxmlValidation.getElementForName(pParent.getName());
        if(pValidPar == null)
        {
            pValidPar = pxmlValidation.getStartWElementForName(pParent.getName());
            if(pValidPar == null)
            {
                messageTArea.setText("Element :" + pParent.getName() + " not found in validation structure");
                return false;
            }
        }

        // -1 means no limit on the number of children.
        int iChCnt = pxmlValidation.getAllowedChildCount(pValidPar);
        if(iChCnt > -1)
            if(pParent.getChildren().size() > iChCnt)
            {
                messageTArea.setText("Element :" + pParent.getName() +
                                     " can contain at most " + iChCnt + " subelement(s)!");
                return false;
            }
        Vector vChildren = new Vector();

        Iterator itr = pParent.getChildren().iterator();

        while(itr.hasNext())
        {
            Element pChild = (Element) itr.next();
            if(vChildren.contains(pChild.getName()))
                if(pxmlValidation.isMultiAppearanceAllowed(pValidPar, pChild.getName()) < 1)
                {
                    messageTArea.setText("Element :" + pParent.getName() + " cannot contain more than one " +
                                         pChild.getName() + " as subelement!");
                    return false;
                }

            // The name returned here, not the raw child name, is what the required-children check
            // below compares against; an empty result means the child is not allowed.
            String sChild = pxmlValidation.isSubElementAllowed(pValidPar, pChild.getName());
            if(sChild.length() < 1)
            {
                messageTArea.setText("Element :" + pChild.getName() +
                                     " not allowed as subelement of " + pParent.getName() + "!");
                return false;
            }
            vChildren.add(sChild);
        }

        Vector vReqChildren = pxmlValidation.getRequiredChildren(pValidPar);
        Enumeration e = vReqChildren.elements();
        while(e.hasMoreElements())
        {
            String sReqChild = (String) e.nextElement();
            if(! vChildren.contains(sReqChild))
            {
                messageTArea.setText("Element :" + pParent.getName() + " must contain <" + sReqChild + "> as subelement!");
                return false;
            }
        }

        // All children of this element are validated before any of them is descended into.
        itr = pParent.getChildren().iterator();
        while(itr.hasNext())
        {
            Element pChild = (Element) itr.next();
            if(!checkChildren(pChild))
                return false;
        }
        return true;
    }

    void jPanel7_componentResized(ComponentEvent e)
    {
        if(jPanel7.getHeight() < jPanel9.getPreferredSize().getHeight())
            jScrollPane3.setPreferredSize(new Dimension(jScrollPane3.getWidth(), (int)jPanel9.getPreferredSize().getHeight()));
        JScrollBar pSB = jScrollPane3.getVerticalScrollBar();
        if(pSB != null)
            if(pSB.isVisible())
            {
                // Widens the panel by the scrollbar width plus 6 pixels so the content is not
                // covered while the scrollbar shows.
                jPanel7.setPreferredSize(new Dimension((int)jPanel10.getPreferredSize().getWidth() + pSB.getWidth() + 6, jPanel7.getHeight()));
                jPanel7.revalidate();
            }
            else
                jPanel7.setPreferredSize(new Dimension((int)jPanel10.getPreferredSize().getWidth(), jPanel7.getHeight()));
    }

    void setToolButonsState(TreePath pPath)
    {
        disableToolButtons();
        if(pPath != null)
        {
            // With a selection, copy, cut and paste stay disabled whatever the node type.
            tbButCopy.setEnabled(false);
            tbButCut.setEnabled(false);
            tbButPaste.setEnabled(false);

            RC_MutableTreeNode pNode = (RC_MutableTreeNode) pPath.getLastPathComponent();
            int iType = pNode.iType;
            // Nodes that already hold their allowed number of children get no tool buttons
            switch(iType)
            {
            case 23:
            case 2303:
            case 2309:
            case 2311:
            case 2313:
            case 2315:
            case 2316:
            case 2317:  if(pNode.getChildCount()>0)
                            iType = 0;
                        break;
            // 2305 allows two children, the others one; type 0 is passed on once the limit is
            // reached.
            case 2305:  if(pNode.getChildCount()>1)
                            iType = 0;
                        break;
            }
            enableToolButtons(pNode, iType);
        }
    }

    void xmlTree_valueChanged(TreeSelectionEvent e) {
        hideHintList();
        xmlLastSelPath = e.getPath();
        setToolButonsState(xmlLastSelPath);
    }

    void showMNU_Operators()
    {
        showMNU_Operators(null);
    }

    void MNU_ARG_N_actionPerformed(ActionEvent e)
    {
        if(! (e.getSource() instanceof JMenuItem))
            return;
        JMenuItem pMI = (JMenuItem) e.getSource();
        String sText = pMI.getText();
        // Menu item text is "ARG_" followed by the argument number
        String sID = sText.substring(4);
        int iID = 261001;
        try
        {
            Integer I = new Integer(sID);
            iID = 261000 + I.intValue();
        }
        catch(NumberFormatException err)
        {
            return;
        }
        RC_MutableTreeNode pDefParent = (RC_MutableTreeNode) xmlLastSelPath.getLastPathComponent();
        RC_MutableTreeNode pNode = new RC_MutableTreeNode(sText, iID);
        xmlTreeModel.insertNodeInto(pNode, pDefParent, pDefParent.getChildCount());
        xmlTree.makeVisible(new TreePath(pNode.getPath()));
        setToolButonsState(xmlLastSelPath);
    }

    void showMNU_Operators(RC_MutableTreeNode pSelNode)
    {
        RC_MutableTreeNode pNode = null;
        if(pSelNode != null)
        {
            TreePath pPath = new TreePath(pSelNode.getPath());

            RC_MutableTreeNode pPar=null, pChild;
            // Find the definition node directly below DEFS on the selected path
            for(int iP=pPath.getPathCount()-1; iP>0; iP--)
            {
                pChild = (RC_MutableTreeNode) pPath.getPathComponent(iP);
                if(pChild.iType == 2)
                {
                    pPar = (RC_MutableTreeNode) pPath.getPathComponent(iP+1);
                    break;
                }
            }
            if(pPar != null)
                if(pPar.iType == 26)
                {
                    MNU_ARGS.removeAll();
                    pChild = getNodeForType(pPar, 260);
                    if(pChild != null)
                        if(pChild.getChildCount() > 0)
                        {
                            pChild = (RC_MutableTreeNode) pChild.getChildAt(0);
                             try
                             {
                                 Integer I = new Integer(pChild.toString());
                                 if(I.intValue() > 0)
                                     MNU_ARGS.setVisible(true);
                                 for(int i=0; i<I.intValue(); i++)
                                 {
                                     JMenuItem jMenuItem1 = new JMenuItem("ARG_"+Integer.toString(i+1));
                                     jMenuItem1.addActionListener(new ActionListener(){
                                        public void actionPerformed(ActionEvent e)
                                        {
                                            MNU_ARG_N_actionPerformed(e);
                                        }
                                     });
                                     MNU_ARGS.add(jMenuItem1);
                                 }
                             }
                             catch(NumberFormatException err) {}
                        }
                }
        }
        MNU_FUNCTION.setVisible(true);
        MNU_ATOM.setVisible(true);
        MNU_CHAR_SET.setVisible(true);
        MNU_COMPL.setVisible(true);
        MNU_CONCAT.setVisible(true);
        MNU_DIFF.setVisible(true);
        MNU_INCLUDE.setVisible(true);
        MNU_INTERSECT.setVisible(true);
        MNU_N_TIMES.setVisible(true);
        MNU_PLUS.setVisible(true);
        MNU_RANGE.setVisible(true);
        MNU_SIGMA.setVisible(true);
        MNU_STAR.setVisible(true);
        MNU_UNION.setVisible(true);
        MNU_ZERO_ONE.setVisible(true);
    }

    void xmlTree_doubleClicked(MouseEvent e)
    {
        TreePath path = xmlTree.getPathForLocation(e.getX(), e.getY());
        if(path == null) return;
        RC_MutableTreeNode pNode = (RC_MutableTreeNode) path.getLastPathComponent();
        // Double click toggles boolean value nodes
        switch(pNode.iType)
        {
        // 1120 and 1121 pair with the shown values TRUE and FALSE; type and user object are
        // changed together, so the two stay in step.
        case 1120:  pNode.iType = 1121;
                    pNode.setUserObject("FALSE");
                    xmlTreeModel.nodeStructureChanged(pNode);
                    break;
        case 1121:  pNode.iType = 1120;
                    pNode.setUserObject("TRUE");
                    xmlTreeModel.nodeStructureChanged(pNode);
                    break;
        }
    }

    JTree xmlTree = new JTree();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel9 = new JPanel();
    JPanel jPanel10 = new JPanel();
    JScrollPane jScrollPane3 = new JScrollPane();
    JMenuItem MNU_ATOM = new JMenuItem();
    JMenuItem MNU_CONCAT = new JMenuItem();
    JMenuItem MNU_STAR = new JMenuItem();
    JMenuItem MNU_UNION = new JMenuItem();
    JMenuItem MNU_ZERO_ONE = new JMenuItem();
    JMenuItem MNU_CHAR_SET = new JMenuItem();
    JMenuItem MNU_COMPL = new JMenuItem();
    JMenuItem MNU_DIFF = new JMenuItem();
    JMenuItem MNU_INCLUDE = new JMenuItem();
    JMenuItem MNU_INTERSECT = new JMenuItem();
    JMenuItem MNU_N_TIMES = new JMenuItem();
    JMenuItem MNU_PLUS = new JMenuItem();
    JMenuItem MNU_RANGE = new JMenuItem();
    JMenuItem MNU_SIGMA = new JMenuItem();
    JTextArea messageTArea = new JTextArea();
    JButton tbButCopy = new JButton();
    JButton tbButCut = new JButton();
    JButton tbButPaste = new JButton();
    JMenuItem MNU_FUNCTION = new JMenuItem();
    JMenu MNU_ARGS = new JMenu();
    JMenuItem jMenuItem1 = new JMenuItem();
}
