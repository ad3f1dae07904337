package de.dfki.lt.regcompiler;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class RC_MainFrame extends JFrame {
    RC_MutableTreeNode nodeCOMPILER_SETTINGS = null;

    RC_MutableTreeNode nodeDEFS = null;

    TreePath xmlLastSelPath = null;   // Path for last selected Node

    Hashtable htNodeId = null;    // key = RC_MutableTreeNode, obj = Id

    JTree xmlTree = new JTree();
    JButton ATOM_But  = new JButton();
    JButton CHAR_SET_But = new JButton();
    JButton COMPL_But = new JButton();
    JButton CONCAT_But = new JButton();
    JButton DIFF_But = new JButton();
    JButton INCLUDE_BUT = new JButton();
    JButton INTERSECT_But = new JButton();
    JButton N_TIMES_But = new JButton();
    JButton PLUS_But = new JButton();
    JButton PREFIX_But = new JButton();
    JButton RANGE_But = new JButton();
    JButton INFIX_But = new JButton();
    JButton SIGMA_But = new JButton();
    JButton STAR_But = new JButton();
    JButton SUFFIX_But = new JButton();
    JButton UNION_But = new JButton();
    JButton ZERO_ONE_But = new JButton();
    JButton MACRO_But = new JButton();
    JButton PATTERN_But = new JButton();

    JPopupMenu xmlPopupMenu = new JPopupMenu();
    JSeparator MNUxmlSep1 = new JSeparator();
    JMenuItem MNU_PATTERN = new JMenuItem();
    JMenuItem MNU_MACRO = new JMenuItem();
    JMenuItem MNU_Del = new JMenuItem();
    JMenuItem MNU_Edit = new JMenuItem();
    JMenuItem MNU_OS_FILE = new JMenuItem();
    JMenuItem MNU_FSM_FILE = new JMenuItem();
    JMenuItem MNU_SCANNER = new JMenuItem();
    JMenuItem MNU_GENERAL_EXPRESSION = new JMenuItem();
    JMenuItem MNU_CHOOSE_DIR = new JMenuItem();
    JMenuItem MNU_INPUT_TYPE = new JMenuItem();
    JMenuItem MNU_PRE_DEF = new JMenuItem();
    JMenuItem MNU_BIN_F = new JMenuItem();
    JMenuItem MNU_TEXT_F = new JMenuItem();
    JMenuItem MNU_TEXT_JAVA = new JMenuItem();
    JMenuItem MNU_BIN_JAVA = new JMenuItem();
    JMenuItem MNU_SET_MACRO = new JMenuItem();
    JMenuItem MNU_SET_PATTERN = new JMenuItem();
    JMenuItem MNU_DATABASE_ENTRY = new JMenuItem();
    JMenuItem MNU_FSM_BIN = new JMenuItem();
    JMenuItem MNU_WORD_LIST = new JMenuItem();
    JMenuItem MNU_ChooseFile = new JMenuItem();
    JMenuItem MNU_TRUE = new JMenuItem();
    JMenuItem MNU_FALSE = new JMenuItem();
    JMenu     MNU_GLOBAL = new JMenu();
    JMenuItem MNU_GLOBAL_SKIP_MINIMIZATION = new JMenuItem();
    JMenuItem MNU_GLOBAL_WITH_MINIMIZATION_HOPCROFT = new JMenuItem();
    JMenuItem MNU_GLOBAL_WITH_MINIMIZATION_BRZOZOWSKI = new JMenuItem();
    JMenu     MNU_LOCAL = new JMenu();
    JMenuItem MNU_LOCAL_SKIP_MINIMIZATION = new JMenuItem();
    JMenuItem MNU_LOCAL_WITH_MINIMIZATION_HOPCROFT = new JMenuItem();
    JMenuItem MNU_LOCAL_WITH_MINIMIZATION_BRZOZOWSKI = new JMenuItem();
    JMenuItem MNU_SEPARATOR = new JMenuItem();
    JMenuItem MNU_DB_FIELD = new JMenuItem();

    JMenu MNU_Info = new JMenu();
    JMenuItem MNU_DB_WORD_LIST = new JMenuItem();
    JMenuItem MNU_DB_FSM_BIN = new JMenuItem();

    JMenuItem MNU_Cut = new JMenuItem();
    JMenuItem MNU_Copy = new JMenuItem();
    JMenuItem MNU_Paste = new JMenuItem();

    JMenuItem MNU_ASCII = new JMenuItem();
    JMenuItem MNU_UNICODE = new JMenuItem();
    JMenuItem MNU_GB2312 = new JMenuItem();
    JMenuItem MNU_EUC_JP = new JMenuItem();
    JMenuItem MNU_UTF_8 = new JMenuItem();
    JMenuItem MNU_ENCODING = new JMenuItem();

	/* path compression */
    private JMenuItem MNU_PATH_COMPRESSION = new JMenuItem();

    private JMenuItem MNU_OS_TYPE = new JMenuItem();
    private JMenuItem MNU_OS_TYPE_FSM = new JMenuItem();
    private JMenuItem MNU_OS_TYPE_FSA = new JMenuItem();
    private JMenuItem MNU_OS_TYPE_FSC = new JMenuItem();

    //Handle mouse-click for tree
    void xmlTree_mouseClicked(MouseEvent e)
    {
        TreePath path = xmlTree.getPathForLocation(e.getX(), e.getY());
        if (path == null) {
            hideHintList();
            return;
        }

        //Double click
        if (e.getClickCount() == 2)
            xmlTree_doubleClicked(e);

        // Only right clicks go past this point. A double click is handled just above, so a left
        // double click still reaches xmlTree_doubleClicked and then returns here without a popup.
        if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) == 0)
            return;  // No right button -> return

        //ERROR checks
        RC_MutableTreeNode pNode = (RC_MutableTreeNode)path.getLastPathComponent();
        RC_MutableTreeNode pParent = (RC_MutableTreeNode)pNode.getParent();
        // The root has no parent and gets no menu. Later cases read pParent.iType (26, 110) and
        // compare pParent (14), so it must be non-null from here on.
        if (pParent == null)
            return;  // No parent? Problem!!

        int iChCnt = pNode.getChildCount();

        // Hide all popup entries; the ones that fit the node are shown below
        for (int i = 0; i < xmlPopupMenu.getComponentCount(); i++) {
            Component pMNU = xmlPopupMenu.getComponent(i);
            pMNU.setVisible(false);
        }

        //Several nodes selected: show the menu for the whole selection
        if (xmlTree.getSelectionCount() > 1) {
            xmlLastSelPath = path;
            xmlPopupMenu.show(xmlTree, e.getX(), e.getY());
            return;
        }

        // This one-element array replaces the whole selection with the clicked path, both before
        // hints and before the popup.
        TreePath[] pSelPaths2 = new TreePath[1];
        pSelPaths2[0] = path;

        // htNodeId must be set before any right click reaches this line. The info menu appears
        // only for nodes mapped to a positive id; a missing or non-positive id leaves it hidden.
        Integer nodeId = (Integer) htNodeId.get(pNode);
        if (nodeId != null && nodeId.intValue() > 0)
            MNU_Info.setVisible(true);

        //Different menues for different nodes
        RC_MutableTreeNode pChild;
        // Cases that return (-24, and -22 when its hint is shown) skip both the popup and the
        // Copy/Cut/Del ranges after the switch. Cases that break still get those ranges. For -2301
        // this means the ATOM hint and the popup are both shown.
        switch (pNode.iType) {
            case -230602:
                MNU_ChooseFile.setVisible(true);
                MNU_Edit.setVisible(true);
                break;
            case -230601:
                MNU_ChooseFile.setVisible(true);
                break;
			case -2301:
                xmlLastSelPath = path;
                xmlTree.setSelectionPaths(pSelPaths2);
				showATOM_Hint(e.getX(), e.getY(), pNode);
                break;
            case -1111:
            case -101:
                MNU_CHOOSE_DIR.setVisible(true);

                break;
			case -161:
				MNU_ChooseFile.setVisible(true);
				break;
			case -24:
                xmlLastSelPath = path;
                xmlTree.setSelectionPaths(pSelPaths2);
                showPRE_DEFHint(e.getX(), e.getY(), pNode);
				return;
            case -22:
                {
                    // The function hint needs a grandparent of type 26 whose own parent is not
                    // nodeDEFS. Any other grandparent falls through to the plain popup. A missing
                    // ancestor ends the click with no menu at all.
                    RC_MutableTreeNode pParent2 = (RC_MutableTreeNode)pParent.getParent();
                    if (pParent2 == null)
                        return;
                    if (pParent2.iType != 26)
                        break;
                    pParent2 = (RC_MutableTreeNode)pParent2.getParent();
                    if (pParent2 == null)
                        return;
                    if (pParent2 == nodeDEFS)
                        break;
                    xmlLastSelPath = path;
                    xmlTree.setSelectionPaths(pSelPaths2);
                    showFUNCTION_Hint(e.getX(), e.getY(), pNode);
                    return;
                }
            case 2:
                MNU_PATTERN.setVisible(true);
                MNU_MACRO.setVisible(true);

                break;
            case 10:
                MNU_INPUT_TYPE.setVisible(true);

                break;
			case 11:
                MNU_OS_FILE.setVisible(true);
				// The OS type entry is offered only while the node has no type 114 child, so that
				// child can be added once.
				pChild = getNodeForType(pNode,114);
				if(pChild!=null)MNU_OS_TYPE.setVisible(false);
				else MNU_OS_TYPE.setVisible(true);

				break;
			case 12:
                MNU_LOCAL.setVisible(true);
				MNU_GLOBAL.setVisible(true);
				// Each minimization entry is shown only while its child type is absent, so every
				// option can be added at most once. Mapping: 121 local skip, 123 local Hopcroft,
				// 124 local Brzozowski, 122 global skip, 125 global Hopcroft, 126 global
				// Brzozowski, 127 path compression.
				pChild = getNodeForType(pNode,121);
                if(pChild==null)MNU_LOCAL_SKIP_MINIMIZATION.setVisible(true);
                else MNU_LOCAL_SKIP_MINIMIZATION.setVisible(false);
                pChild = getNodeForType(pNode,123);
                if(pChild==null)MNU_LOCAL_WITH_MINIMIZATION_HOPCROFT.setVisible(true);
                else MNU_LOCAL_WITH_MINIMIZATION_HOPCROFT.setVisible(false);
                pChild = getNodeForType(pNode,124);
                if(pChild==null)MNU_LOCAL_WITH_MINIMIZATION_BRZOZOWSKI.setVisible(true);
                else MNU_LOCAL_WITH_MINIMIZATION_BRZOZOWSKI.setVisible(false);
                pChild = getNodeForType(pNode,122);
                if(pChild==null)MNU_GLOBAL_SKIP_MINIMIZATION.setVisible(true);
                else MNU_GLOBAL_SKIP_MINIMIZATION.setVisible(false);
                pChild = getNodeForType(pNode,125);
                if(pChild==null)MNU_GLOBAL_WITH_MINIMIZATION_HOPCROFT.setVisible(true);
                else MNU_GLOBAL_WITH_MINIMIZATION_HOPCROFT.setVisible(false);
                pChild = getNodeForType(pNode,126);
                if(pChild==null)MNU_GLOBAL_WITH_MINIMIZATION_BRZOZOWSKI.setVisible(true);
                else MNU_GLOBAL_WITH_MINIMIZATION_BRZOZOWSKI.setVisible(false);

				/* path compression */
				pChild = getNodeForType(pNode,127);
                if(pChild==null)MNU_PATH_COMPRESSION.setVisible(true);
                else MNU_PATH_COMPRESSION.setVisible(false);
                break;
            case 13:
            case 112:
                MNU_TRUE.setVisible(true);
                MNU_FALSE.setVisible(true);

                break;

            case 14:
                MNU_ASCII.setVisible(true);
                MNU_UNICODE.setVisible(true);
                
                if(pParent != nodeCOMPILER_SETTINGS){
                    MNU_GB2312.setVisible(true);
                    MNU_EUC_JP.setVisible(true);
                    MNU_UTF_8.setVisible(true);
                }

                break;

            case 20:
                MNU_Del.setVisible(true);
                MNUxmlSep1.setVisible(true);

                MNU_SET_MACRO.setVisible(true);
                break;

            case 21:
                MNU_Del.setVisible(true);
                MNUxmlSep1.setVisible(true);

                MNU_SET_PATTERN.setVisible(true);
                break;

            case 23:
                // A type 23 node that already has a child gets nothing from the switch. Type 23 is
                // outside both ranges below, so it gets no entries at all.
                if (pNode.getChildCount() > 0)
                    break;

                if (isNodeToPaste()) {
                    MNU_Paste.setVisible(true);
                    MNUxmlSep1.setVisible(true);
                }

                showMNU_Operators(pNode);
                MNU_PRE_DEF.setVisible(true);
                break;
            case 24:
                MNU_Copy.setVisible(true);
                MNU_Cut.setVisible(true);
                MNU_Del.setVisible(true);
                break;
            case 26:
                if (pParent.iType != 2) {
                    MNU_Copy.setVisible(true);
                    MNU_Cut.setVisible(true);
                }
                MNU_Del.setVisible(true);
                break;
            case 100:
                MNU_SCANNER.setVisible(true);
                MNU_GENERAL_EXPRESSION.setVisible(true);
                break;
			case 110:
                // Under a type 11 parent only the FSM file entry is offered. Elsewhere the FSM
                // binary and word list entries are offered.
                if (pParent.iType == 11) {
                    MNU_FSM_FILE.setVisible(true);
                    break;
                }
                MNU_FSM_BIN.setVisible(true);
                MNU_WORD_LIST.setVisible(true);

                break;
			case 114:
				// Same once-only rule as above: 1141, 1142 and 1143 hide FSM, FSA and FSC
				// respectively once present.
				pChild = getNodeForType(pNode,1141);
				if(pChild==null)MNU_OS_TYPE_FSM.setVisible(true);
				else MNU_OS_TYPE_FSM.setVisible(false);
				pChild = getNodeForType(pNode,1142);
				if(pChild==null)MNU_OS_TYPE_FSA.setVisible(true);
				else MNU_OS_TYPE_FSA.setVisible(false);
				pChild = getNodeForType(pNode,1143);
				if(pChild==null)MNU_OS_TYPE_FSC.setVisible(true);
				else MNU_OS_TYPE_FSC.setVisible(false);
			break;
            case 121:
            case 122:
            case 123:
            case 124:
            case 125:
            case 126:
                MNU_Del.setVisible(true);
                break;
			/* path compression */
			case 127:
                MNU_SEPARATOR.setVisible(true);
				MNU_Del.setVisible(true);
                break;
            case 261:
                showMNU_Operators(pNode);
                MNU_PRE_DEF.setVisible(true);
                break;
            case 1110:
                MNU_TEXT_F.setVisible(true);
                MNU_BIN_F.setVisible(true);
                MNU_TEXT_JAVA.setVisible(true);
                MNU_BIN_JAVA.setVisible(true);

                break;
			case 1112:
                MNU_Del.setVisible(true);

                break;
            case 1120:
                MNU_FALSE.setVisible(true);

                break;
            case 1121:
                MNU_TRUE.setVisible(true);

                break;
            case 2303:
                // Paste is offered only into an empty node here. Types 2304 and 2314 below offer
                // it whatever their child count.
                if (iChCnt == 0 && isNodeToPaste())
                    MNU_Paste.setVisible(true);
                MNUxmlSep1.setVisible(true);

                MNU_PRE_DEF.setVisible(true);
                showMNU_Operators(pNode);
                break;

            case 2304:
                if (isNodeToPaste())
                    MNU_Paste.setVisible(true);
                MNUxmlSep1.setVisible(true);

                MNU_PRE_DEF.setVisible(true);
                showMNU_Operators(pNode);
                break;

            case 2305:
                if (iChCnt == 0 && isNodeToPaste())
                    MNU_Paste.setVisible(true);
                MNUxmlSep1.setVisible(true);

                MNU_PRE_DEF.setVisible(true);
                showMNU_Operators(pNode);
                break;

            case 2306:
                // A type 2306 node with children shows no entries of its own. It still gets
                // Copy/Cut/Del from the range check after the switch.
                if (pNode.getChildCount() > 0)
                    break;
                MNUxmlSep1.setVisible(true);
                MNU_DATABASE_ENTRY.setVisible(true);

                MNU_OS_FILE.setVisible(true);

                break;

            case 2307:
                if (iChCnt == 0 && isNodeToPaste())
                    MNU_Paste.setVisible(true);
                MNUxmlSep1.setVisible(true);

                MNU_PRE_DEF.setVisible(true);
                showMNU_Operators(pNode);
                break;

            case 2309:
                if (iChCnt == 0 && isNodeToPaste())
                    MNU_Paste.setVisible(true);
                MNUxmlSep1.setVisible(true);

                MNU_PRE_DEF.setVisible(true);
                showMNU_Operators(pNode);
                break;

            case 2311:
            case 2316:
            case 2317:
                if (iChCnt == 0 && isNodeToPaste())
                    MNU_Paste.setVisible(true);
                MNUxmlSep1.setVisible(true);

                MNU_PRE_DEF.setVisible(true);
                showMNU_Operators(pNode);
                break;

            case 2313:
                if (iChCnt == 0 && isNodeToPaste())
                    MNU_Paste.setVisible(true);
                MNUxmlSep1.setVisible(true);

                MNU_PRE_DEF.setVisible(true);
                showMNU_Operators(pNode);
                break;

            case 2314:
                if (isNodeToPaste())
                    MNU_Paste.setVisible(true);
                MNUxmlSep1.setVisible(true);

                MNU_PRE_DEF.setVisible(true);
                showMNU_Operators(pNode);
                break;

            case 2315:
                if (iChCnt == 0 && isNodeToPaste())
                    MNU_Paste.setVisible(true);
                MNUxmlSep1.setVisible(true);

                MNU_PRE_DEF.setVisible(true);
                showMNU_Operators(pNode);
                break;
            case 23061:
                MNU_DB_FSM_BIN.setVisible(true);
                MNU_DB_WORD_LIST.setVisible(true);
                break;
            case 230602:
                MNU_ENCODING.setVisible(true);
                break;
            case 2306122:
                MNU_DB_FIELD.setVisible(true);

                MNU_SEPARATOR.setVisible(true);

                break;
            case 23061241:
            case 23061242:
                MNU_Del.setVisible(true);
                break;
                default:
                break;
        }

        // These range checks run after the switch, so they add entries on top of whatever the case
        // showed. The bounds are exclusive below and inclusive above: 261001..261999 and
        // 2301..2317.
        if (pNode.iType > 261000 && pNode.iType <= 261999)  {
            MNU_Del.setVisible(true);
        }
        if (pNode.iType > 2300 && pNode.iType <= 2317)  {
            MNU_Copy.setVisible(true);
            MNU_Cut.setVisible(true);
            MNU_Del.setVisible(true);
        }

        // The selection is reset to the clicked node so that menu actions, which read the
        // selection and xmlLastSelPath, act on it.
        xmlLastSelPath = path;
        xmlTree.setSelectionPaths(pSelPaths2);
        xmlPopupMenu.show(xmlTree, e.getX(), e.getY());
    }

    /**
     * This method only enables controls and never disables them; anything it does not touch keeps
     * its current state. The paste and copy/cut rules mirror the popup rules in
     * xmlTree_mouseClicked.
     */
    void enableToolButtons(RC_MutableTreeNode pSelNode, int iType)
    {
        int iChCnt = 0;
        // With no node, copy/cut/paste are left alone, but the second switch still runs on iType.
        // Only case 1 needs the node there.
        if (pSelNode != null) {
            iChCnt = pSelNode.getChildCount();

            if (iType > 2300 && iType <= 2317)  {
                tbButCopy.setEnabled(true);
                tbButCut.setEnabled(true);
            }

            switch(iType) {
                case 24:
                    tbButCopy.setEnabled(true);
                    tbButCut.setEnabled(true);
                    break;
                case 26:
                // A type 26 node is expected to have a parent; copy and cut are withheld when that
                // parent is type 2.
                if (((RC_MutableTreeNode)pSelNode.getParent()).iType != 2) {
                    tbButCopy.setEnabled(true);
                    tbButCut.setEnabled(true);
                }
                    break;
                case 2303:
                case 2305:
                case 2307:
                case 2309:
                case 2311:
                case 2313:
                case 2315:
                case 2316:
                case 2317:
                    if (iChCnt == 0 && isNodeToPaste())
                        tbButPaste.setEnabled(true);
                break;

                // As in the popup, 2304 and 2314 allow paste even when they already have children.
                case 2304:
                case 2314:
                    if (isNodeToPaste())
                        tbButPaste.setEnabled(true);
                    break;

                default:
                    break;
            }
        }

        switch(iType) {
            case 1:
                {
                    if (pSelNode == null)
                        break;
                    RC_MutableTreeNode pNode = getNodeForType(pSelNode, 12);
                    pNode = getNodeForType(pSelNode, 13);
                    // The ambiguity item is enabled only when no type 13 node is found for the
                    // selected node.
                    if (pNode == null)
                        MNU_ALLOW_AMBIGUITIES.setEnabled(true);
                    break;
                }
            case 2:
                PATTERN_But.setEnabled(true);
                MACRO_But.setEnabled(true);
                FUNCTION_But.setEnabled(true);
                break;
            case 23:
                // Type 23 checks paste and then falls through to enable the same operator buttons
                // as 261 and the 23xx types listed below.
                if (isNodeToPaste())
                    tbButPaste.setEnabled(true);
                case 261: //FALLTHROUGH
                case 2303:
                case 2304:
                case 2305:
                case 2307:
                case 2309:
                case 2311:
                case 2313:
                case 2314:
                case 2315:
                case 2316:
                case 2317:
                // Types 2306, 2308, 2310 and 2312 are absent from this list, so they get no
                // operator buttons even though they fall inside the copy/cut range.
                PRE_DEF.setEnabled(true);
                ATOM_But.setEnabled(true);
                CHAR_SET_But.setEnabled(true);
                COMPL_But.setEnabled(true);
                CONCAT_But.setEnabled(true);
                DIFF_But.setEnabled(true);
                INCLUDE_BUT.setEnabled(true);
                INTERSECT_But.setEnabled(true);
                N_TIMES_But.setEnabled(true);
                PLUS_But.setEnabled(true);
                RANGE_But.setEnabled(true);
                INFIX_But.setEnabled(true);
                PREFIX_But.setEnabled(true);
                SUFFIX_But.setEnabled(true);
                SIGMA_But.setEnabled(true);
                STAR_But.setEnabled(true);
                UNION_But.setEnabled(true);
                ZERO_ONE_But.setEnabled(true);
                break;
            default:
                break;
        }
    }

    void disableToolButtons()
    {
        // Only JButtons in jPanel8 are disabled, and PATTERN, MACRO and FUNCTION are skipped.
        // Those three keep their current state, and enableToolButtons turns them on only for type
        // 2.
        for (int i = 0; i < jPanel8.getComponentCount(); i++) {
            Component pComp = jPanel8.getComponent(i);
            if (!(pComp instanceof JButton) ||
                pComp == PATTERN_But || pComp == MACRO_But || pComp == FUNCTION_But)
                continue;

            JButton pBut = (JButton) pComp;
            pBut.setEnabled(false);
        }
    }
}
