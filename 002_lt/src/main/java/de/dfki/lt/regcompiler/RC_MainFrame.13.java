package de.dfki.lt.regcompiler;

import de.dfki.lt.fsm.FSM;
import de.dfki.lt.tools.TConfiguration;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class RC_MainFrame extends JFrame {

    DefaultTreeModel xmlTreeModel;
    RC_MutableTreeNode nodeCOMPILER_SETTINGS;
    RC_MutableTreeNode nodeDEFS;
    TreePath xmlLastSelPath;
    RC_CompileBox pRC_CompileBox;
    RC_PaternList pRC_PaternList;
    Hashtable htNodeId;
    Hashtable htUserPass;
    int iFinalAutID;
    int iEncoding;

    static TConfiguration pConf;
    String sOutputDir;
    String sMacroFName;
    private boolean bDocChanged;

    JPanel contentPane;
    JTree xmlTree = new JTree();
    JTextArea messageTArea = new JTextArea();
    JMenu MMNU_Info = new JMenu();

    // Passwords are cached per user, database and server; the user is asked only on a cache miss.
    String getPass(String sUser, String sDB, String sServer){
        String sPass = null;
        Hashtable htDB = null;
        Hashtable htU = (Hashtable) htUserPass.get(sUser);
        if(htU != null){
            htDB = (Hashtable) htU.get(sDB);
            if(htDB != null){
                sPass = (String) htDB.get(sServer);
            }
        }
        if(sPass == null){
            JPasswordField PF = new JPasswordField(null, 50);
            int selection = JOptionPane.showConfirmDialog(pRC_CompileBox, PF, "Please enter password for user: " + sUser + ", database: "+sDB, JOptionPane.OK_CANCEL_OPTION);
            // Cancel or closing the dialog returns null and caches nothing, so the next call for
            // the same user, database and server asks again.
            if (selection != JOptionPane.OK_OPTION) {
                return null;
            }
            sPass = new String(PF.getPassword());
            // The new password is stored at every level that was missing. An existing server map
            // is reused, otherwise a new one is built, and a new user map is registered in
            // htUserPass.
            if(htDB != null){
                htDB.put(sServer, sPass);
            }else{
                htDB = new Hashtable();
                htDB.put(sServer, sPass);
            }
            if(htU != null){
                // The database map is attached only when the user had none for this database. If
                // it had one, htDB is that same map and already holds the new password.
                if(htU.get(sDB) == null){
                    htU.put(sDB, htDB);
                }
            }else{
                htU = new Hashtable();
                htU.put(sDB, htDB);
                htUserPass.put(sUser, htU);
            }
        }
        return sPass;
    }

  void MNU_TRUE_actionPerformed(ActionEvent e) {
      TRUE_FALSE_Pressed(true);
  }

  void MNU_FALSE_actionPerformed(ActionEvent e) {
      TRUE_FALSE_Pressed(false);
  }

  /**
   * Sets the selected node to TRUE (type 1120) or FALSE (type 1121). Does nothing without a
   * selection.
   */
  void TRUE_FALSE_Pressed(boolean b) {
      if(xmlLastSelPath != null){
          String sText;
          int iID;
          if(b){
              sText = "TRUE";
              iID = 1120;
          }else{
              sText = "FALSE";
              iID = 1121;
          }
          RC_MutableTreeNode pDefParent = (RC_MutableTreeNode) (xmlLastSelPath.getLastPathComponent());
          // A node that already is TRUE or FALSE is relabelled in place. Any other node has all
          // its children replaced by a single new TRUE/FALSE child.
          switch(pDefParent.iType){
              case 1120:
              case 1121:
                  pDefParent.iType = iID;
                  pDefParent.setUserObject(sText);
                  xmlTreeModel.nodeStructureChanged(pDefParent);
                  break;
              default:
                  pDefParent.removeAllChildren();
                  xmlTreeModel.nodeStructureChanged(pDefParent);

                  RC_MutableTreeNode pNode = new RC_MutableTreeNode(sText, iID);
                  xmlTreeModel.insertNodeInto(pNode, pDefParent, pDefParent.getChildCount());

                  xmlTree.makeVisible(new TreePath(pNode.getPath()));
                  break;
          }
      }
  }

  void MNU_ALLOW_AMBIGUITIES_actionPerformed(ActionEvent e) {
      Operator_But_pressed(13);
  }

  int getEncoding() {
      return(getEncoding(null));
  }

  /**
   * Returns 1 to 5 for the first of the child types 141 to 145 found under the type-14 node of the
   * parent, which defaults to the compiler settings node. Returns 0 when there is no type-14 node
   * or none of those children. The check order decides which one wins when several are present.
   */
  int getEncoding(RC_MutableTreeNode pParentNode) {
      if(pParentNode == null){
          pParentNode = nodeCOMPILER_SETTINGS;
      }
      RC_MutableTreeNode pNode = getNodeForType(pParentNode, 14);
      if(pNode != null){
          RC_MutableTreeNode pChild1 = getNodeForType(pNode, 141);
          if(pChild1 != null){
              return(1);
          }
          pChild1 = getNodeForType(pNode, 142);
          if(pChild1 != null){
              return(2);
          }
          pChild1 = getNodeForType(pNode, 143);
          if(pChild1 != null){
              return(3);
          }
          pChild1 = getNodeForType(pNode, 144);
          if(pChild1 != null){
              return(4);
          }
          pChild1 = getNodeForType(pNode, 145);
          if(pChild1 != null){
              return(5);
          }
      }
      return(0);
  }

  void PREFIX_But_actionPerformed(ActionEvent e) {
      Operator_But_pressed(2316);
  }

  void SUFFIX_But_actionPerformed(ActionEvent e) {
      Operator_But_pressed(2317);
  }

  void FUNCTION_But_actionPerformed(ActionEvent e) {
      Operator_But_pressed(26, nodeDEFS);
  }

  /**
   * Builds a FUNCTION skeleton under the selected node: a NAME node holding an empty text child of
   * type -22, and an empty ARGS node. The hint is then shown on that empty name.
   */
  void MNU_FUNCTION_actionPerformed(ActionEvent e) {
      if(xmlLastSelPath != null){
          RC_MutableTreeNode pDefParent = (RC_MutableTreeNode) (xmlLastSelPath.getLastPathComponent());
          RC_MutableTreeNode pNode = new RC_MutableTreeNode("FUNCTION", 26);
          xmlTreeModel.insertNodeInto(pNode, pDefParent, pDefParent.getChildCount());
          xmlTree.makeVisible(new TreePath(pNode.getPath()));
          pDefParent = pNode;
          pNode = new RC_MutableTreeNode("NAME", 22);
          xmlTreeModel.insertNodeInto(pNode, pDefParent, pDefParent.getChildCount());
            RC_MutableTreeNode pName = new RC_MutableTreeNode("", -22);
            xmlTreeModel.insertNodeInto(pName, pNode, pNode.getChildCount());

          pNode = new RC_MutableTreeNode("ARGS", 261);
          xmlTreeModel.insertNodeInto(pNode, pDefParent, pDefParent.getChildCount());

          TreePath pPath = new TreePath(pName.getPath());
          xmlTree.makeVisible(pPath);
          xmlTree.scrollPathToVisible(pPath);
          // The path is made visible and scrolled to first, because getPathBounds gives null for a
          // row that is not shown.
          Rectangle pRect = xmlTree.getPathBounds(pPath);
          // The hint sits 5 pixels inside the bottom-right corner of the row. For example, x=100
          // and width=40 give x=135.
          int x = (int)(pRect.getX() +pRect.getWidth())-5;
          int y = (int)(pRect.getY() +pRect.getHeight())-5;
          showFUNCTION_Hint(x, y, pName);
      }
  }

  void MNU_DB_FIELD_actionPerformed(ActionEvent e) {
      Operator_But_pressed(23061241);
  }

  void MNU_SEPARATOR_actionPerformed(ActionEvent e) {
      Operator_But_pressed(23061242);
  }

  /**
   * Any edit discards the node-to-ID map, so showInfo warns for every node until the map is filled
   * again. The info menu is hidden at the same time.
   */
  void setDocChanged(){
      htNodeId = new Hashtable();
      bDocChanged = true;
      MMNU_Info.setVisible(false);
  }

  /**
   * Returns 0 only when the user chose Yes and saveMacro returned less than 1. Choosing No,
   * closing the dialog, or an unchanged document all give 1.
   */
  private int docChanged(){
      if(bDocChanged){
            Object[] options = { "Yes", "No" };
            int n = JOptionPane.showOptionDialog(null,
                "Document has changed. Do you want to save it?",
                "Warning",
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                options,
                options[1]);
            if((n == 0)&&(saveMacro(sMacroFName)<1)){
                return(0);
            }
      }
      return 1;
  }

  void MNU_Info_Text_actionPerformed(ActionEvent e) {
      showInfo(1);
  }

  void MNU_Info_Graph_actionPerformed(ActionEvent e) {
      showInfo(2);
  }

  void showInfo(int iInfoType){
      showInfo(iInfoType, 0);
  }
  /**
   * An iID below 1 means the ID is looked up for the selected node in htNodeId, and a missing or
   * non-positive entry shows a warning. With an explicit ID, pSel stays null and is passed as null
   * to the dialogs.
   */
  void showInfo(int iInfoType, int iID){
      RC_MutableTreeNode pSel = null;
      if (iID < 1){
        if(xmlLastSelPath == null)
            return;
        pSel = (RC_MutableTreeNode) (xmlLastSelPath.getLastPathComponent());
        Integer I = (Integer)htNodeId.get(pSel);
        if (I == null)
        {
            I = new Integer(-1);
        }
        if (I.intValue() < 1)
        {
            JOptionPane.showMessageDialog(contentPane, "No information found for element: " + pSel + "!","Warning.",JOptionPane.ERROR_MESSAGE);
            return;
        }
        iID = I.intValue();
      }
        // The readers below expect the result in sOutputDir: inf.$$$ for the text view and
        // inf.$$$.dot for the graph view.
        if (RC_JNI.saveInfo(iID, "inf.$$$", iInfoType) < 1)
        {
            JOptionPane.showMessageDialog(contentPane, "Error saving info!","Warning.",JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Any other info type only saves and repaints.
        switch(iInfoType){
            case 1:
                FSM pFSM = new FSM();
                if(!pFSM.initialize(sOutputDir+System.getProperty("file.separator") + "inf.$$$"))
                {
                    JOptionPane.showMessageDialog(contentPane, "Error on initialize fsm from:"+sOutputDir+System.getProperty("file.separator") + "inf.$$$"+" !","Warning.",JOptionPane.ERROR_MESSAGE);
                    return;
                }
                RC_AutomInfo dlg = new RC_AutomInfo(this, pFSM, pSel);
                dlg.showModal(true);
                break;
            case 2:
                RC_GraphInfo dlgG = new RC_GraphInfo(this, pConf, sOutputDir+System.getProperty("file.separator") + "inf.$$$.dot", pSel);
                dlgG.showModal(true);
                break;
        }
    repaint();
  }

    /**
     * Uses the final automaton's ID rather than the selection. If that ID is below 1, showInfo
     * falls back to the selected node.
     */
    void MMNU_Info_Text_actionPerformed(ActionEvent e) {
        showInfo(1, iFinalAutID);
    }

    void MMNU_Info_Graph_actionPerformed(ActionEvent e) {
        showInfo(2, iFinalAutID);
    }

    /**
     * Renders a subtree as one line of expression text by recursing over node types. Missing
     * operands give placeholders such as "COMPL(?)". Range errors append a message, select the
     * offending node and return an empty string.
     */
    String translateExprToLine(RC_MutableTreeNode pNode) {
        String sRet = "";
        RC_MutableTreeNode pChild;
        RC_MutableTreeNode pChild2;
        String[] sRegExprs;
        switch (pNode.iType) {
            case 24:
                if (pNode.getChildCount() < 1) {
                    return ("PRE-DEF name");
                }
                pChild = (RC_MutableTreeNode) pNode.getChildAt(0);
                // A reference is resolved by name, ignoring case, among the definitions. A found
                // type-23 node with children is expanded from its first child. When nothing is
                // found, the bare name is emitted.
                pChild2 = getPreDefNode(pChild.toString(), 23);

                if(pChild2 != null){
                    if(pChild2.getChildCount()>0){
                        pChild2 = (RC_MutableTreeNode) pChild2.getChildAt(0);
                    }
                }
                if (pChild2 == null) {
                    sRet = pChild.toString();
                } else {
                    sRet = translateExprToLine(pChild2);
                }
                break;
            case 2301:
                if (pNode.getChildCount() < 1) {
                    return ("no ATOM text");
                }
                pChild = (RC_MutableTreeNode) pNode.getChildAt(0);
                sRet = "\"" + pChild.toString() + "\"";
                break;
            case 2302:
                RC_MutableTreeNode pChild1 = getNodeForType(pNode, 23021);
                if (pChild1 == null) {
                    messageTArea.append("\r\nFROM not defined!");
                    selectNode(pNode);
                    return ("");
                }
                if (pChild1.getChildCount() < 1) {
                    messageTArea.append("\r\nFROM not specified!");
                    selectNode(pChild1);
                    return ("");
                }
                pChild2 = (RC_MutableTreeNode) pChild1.getChildAt(0);
                String s = pChild2.toString();
                if(s.length()<1){
                    messageTArea.append("\r\ncharacter not specified!");
                    selectNode(pChild2);
                    return ("");
                }
                // Only the first character of the FROM and TO text counts.
                char cFrom = s.charAt(0);
                pChild1 = getNodeForType(pNode, 23022);
                if (pChild1 == null) {
                    messageTArea.append("\r\nTO not defined!");
                    selectNode(pNode);
                    return ("");
                }
                if (pChild1.getChildCount() < 1) {
                    messageTArea.append("\r\nTO not specified!");
                    selectNode(pChild1);
                    return ("");
                }
                pChild2 = (RC_MutableTreeNode) pChild1.getChildAt(0);
                s = pChild2.toString();
                if(s.length()<1){
                    messageTArea.append("\r\ncharacter not specified!");
                    selectNode(pChild2);
                    return ("");
                }
                char cTo = s.charAt(0);
                int iFrom = (int)cFrom;
                int iTo = (int)cTo;
                // The bounds are compared as char codes. An equal FROM and TO gives a
                // one-character range.
                if(iTo < iFrom){
                    messageTArea.append("\r\nStart character after end character!");
                    selectNode(pNode);
                    return ("");
                }
                int iEncoding = getEncoding();
                if (iEncoding < 1) {
                    messageTArea.append("\r\nEncoding not defined!");
                    selectNode(pNode);
                    return ("");
                }
                char[] Chars = new char[1];
                // There is one entry per character of the inclusive range. For example, 'a' to 'c'
                // gives 3 entries.
                String[] sChars = new String[iTo-iFrom+1];
                switch(iEncoding){
                    // Encoding 1 emits each character literally.
                    case 1:
                        for(int i=iFrom;i<=iTo;i++){
                            Chars[0] = (char)i;
                            sChars[i-iFrom] = new String(Chars);
                        }
                    break;
                    case 2:
                        for(int i=iFrom;i<=iTo;i++){
                            // Encoding 2 emits $ followed by the hex code, zero-padded to four
                            // digits. For example, 'A' (65) gives "$0041". A char never needs more
                            // than four hex digits.
                            s = Integer.toString(i,16);
                            String s2 = "$";
                            for(int ii = 4-s.length(); ii>0; ii--){
                                s2 += "0";
                            }
                            s2 += s;
                            sChars[i-iFrom] = s2;
                        }
                    break;
                    default:
                        messageTArea.append("\r\nEncoding type not supported!");
                        selectNode(pNode);
                        return ("");
                }


                // The characters become alternatives joined by " | ". For example, 'a' to 'c' in
                // encoding 1 gives "a" | "b" | "c".
                for (int i = 0; i < sChars.length; i++){
                    if(i>0)
                        sRet += " | ";
                    sRet += ("\"" + sChars[i] + "\"");
                }

                break;
            case 2303:
                sRegExprs = getChildExpr(pNode);
                if (sRegExprs == null) {
                    return ("COMPL(?)");
                }
                sRet += "COMPL(";
                for (int i = 0; i < sRegExprs.length; i++){
                    if(i>0)
                        sRet+=",";
                    sRet += sRegExprs[i];
                }
                sRet += ")";
                break;
                case 2304:
                    sRegExprs = getChildExpr(pNode);
                    if (sRegExprs == null) {
                        return ("CONCAT(?)");
                    }
                    // Concatenation has no wrapper and joins with a space. Grouping comes from the
                    // parentheses getChildExpr adds.
                    for (int i = 0; i < sRegExprs.length; i++){
                        if(i>0)
                            sRet+=" ";
                        sRet += sRegExprs[i];
                    }
                    break;
            case 2305:
                sRegExprs = getChildExpr(pNode);
                if (sRegExprs == null) {
                    return ("DIFF(?)");
                }
                sRet += "DIFF(";
                for (int i = 0; i < sRegExprs.length; i++){
                    if(i>0)
                        sRet+=",";
                    sRet += sRegExprs[i];
                }
                sRet += ")";
                break;
                case 2307:
                    sRegExprs = getChildExpr(pNode);
                    if (sRegExprs == null) {
                        return ("INTERSECT(?)");
                    }
                    sRet += "INTERSECT(";
                    for (int i = 0; i < sRegExprs.length; i++){
                        if(i>0)
                            sRet+=",";
                        sRet += sRegExprs[i];
                    }
                    sRet += ")";
                    break;
            case 2309:
                if (pNode.getChildCount() < 1) {
                    return ("");
                }
                pChild = (RC_MutableTreeNode) pNode.getChildAt(0);
                // Only the first child is rendered, and any further children are ignored. The same
                // holds for type 2313.
                sRet = "(" + translateExprToLine(pChild) + ")+";
                break;
           case 2311:
                sRegExprs = getChildExpr(pNode);
                if (sRegExprs == null) {
                    return ("INFIX(?)");
                }
                sRet += "INFIX(";
                for (int i = 0; i < sRegExprs.length; i++){
                    if(i>0)
                        sRet+=",";
                    sRet += sRegExprs[i];
                }
                sRet += ")";
                break;
           case 2312:
                sRet = "SIGMA";
                break;
            case 2313:
                if (pNode.getChildCount() < 1) {
                    return ("");
                }
                pChild = (RC_MutableTreeNode) pNode.getChildAt(0);
                sRet = "(" + translateExprToLine(pChild) + ")*";
                break;
                case 2314:
                    sRegExprs = getChildExpr(pNode);
                    if (sRegExprs == null) {
                        return ("UNION(?)");
                    }
                    // Union has no wrapper and joins with " | ". Each non-2301 operand is already
                    // parenthesised by getChildExpr.
                    for (int i = 0; i < sRegExprs.length; i++){
                        if(i>0)
                            sRet+=" | ";
                        sRet += sRegExprs[i];
                    }
                    break;
            case 2315:
                sRegExprs = getChildExpr(pNode);
                if (sRegExprs == null) {
                    return ("ZERO-ONE(?)");
                }
                sRet += "ZERO-ONE(";
                for (int i = 0; i < sRegExprs.length; i++){
                    if(i>0)
                        sRet+=",";
                    sRet += sRegExprs[i];
                }
                sRet += ")";
                break;
            case 2316:
                sRegExprs = getChildExpr(pNode);
                if (sRegExprs == null) {
                    return ("PREFIX(?)");
                }
                sRet += "PREFIX(";
                for (int i = 0; i < sRegExprs.length; i++){
                    if(i>0)
                        sRet+=",";
                    sRet += sRegExprs[i];
                }
                sRet += ")";
                break;
            case 2317:
                sRegExprs = getChildExpr(pNode);
                if (sRegExprs == null) {
                    return ("SUFFIX(?)");
                }
                sRet += "SUFFIX(";
                for (int i = 0; i < sRegExprs.length; i++){
                    if(i>0)
                        sRet+=",";
                    sRet += sRegExprs[i];
                }
                sRet += ")";
                break;
            default:
                sRet = "not yet supported:" + pNode.iType;
                break;
        }
        return (sRet);
    }

    /**
     * Returns null for a childless node so callers can print their placeholder. Every child except
     * type 2301, which renders as a single quoted string, is wrapped in parentheses to keep
     * grouping in the joined text.
     */
    String[] getChildExpr(RC_MutableTreeNode pNode) {
        if (pNode.getChildCount() < 1) {
            return (null);
        }
        String[] sRegExprs = new String[pNode.getChildCount()];
        for (int i = 0; i < pNode.getChildCount(); i++) {
            RC_MutableTreeNode pChild = (RC_MutableTreeNode) pNode.getChildAt(i);
            String sLParenthesis;
            String sRParenthesis;
            switch (pChild.iType) {
                case 2301:
                    sLParenthesis = "";
                    sRParenthesis = "";
                    break;
                default:
                    sLParenthesis = "(";
                    sRParenthesis = ")";
                    break;
            }

            sRegExprs[i] = sLParenthesis + translateExprToLine(pChild) + sRParenthesis;
        }
        return (sRegExprs);
    }

    /**
     * Searches only the direct children of nodeDEFS, matching the first child of each one's NAME
     * (type 22) node while ignoring case. Definitions without a named NAME node are skipped, and
     * the first match wins. An iType of 0 returns the definition itself; any other type returns
     * its child of that type, or null.
     */
    RC_MutableTreeNode getPreDefNode(String sName, int iType) {
        Enumeration e = nodeDEFS.children();
        while (e.hasMoreElements()) {
            RC_MutableTreeNode pChild = (RC_MutableTreeNode) e.nextElement();
            RC_MutableTreeNode pNameNode = getNodeForType(pChild, 22);
            if (pNameNode == null) {
                continue;
            }
            if(pNameNode.getChildCount()<1){
                continue;
            }
            RC_MutableTreeNode pNameNodeS = (RC_MutableTreeNode) pNameNode.getChildAt(0);
            if (sName.compareToIgnoreCase(pNameNodeS.toString()) == 0) {
                switch(iType){
                    case 0:
                        return pChild;
                    default:
                        return(getNodeForType(pChild, iType));
                }
            }
        }
        return (null);
    }

    /**
     * Collects one Vector per type-20 or type-21 definition in the order [name, Integer ID,
     * "PATTERN" or "MACRO", node]. A missing name or a rejected ID aborts the whole list with null
     * after a message.
     */
    Vector getPatternList() {
        Vector vPatterns = new Vector();
        Enumeration e = nodeDEFS.children();
        while (e.hasMoreElements()) {
            RC_MutableTreeNode pNode = (RC_MutableTreeNode) e.nextElement();
            if((pNode.iType != 20)&&(pNode.iType != 21)){
                continue;
            }
            Vector vVals = new Vector();
            RC_MutableTreeNode pChild1 = getNodeForType(pNode, 22);
            if (pChild1 == null) {
                messageTArea.append("\r\nNo NAME defined!");
                selectNode(pNode);
                return (null);
            }

            if(pChild1.getChildCount() < 1){
                    messageTArea.append("\r\nNo NAME defined!");
                    selectNode(pChild1);
                    return (null);
            }
            RC_MutableTreeNode pChild2 = (RC_MutableTreeNode) pChild1.getChildAt(0);
            vVals.add(pChild2.toString());

            // Results from -4 through 0 abort the list. Every other value is stored as the ID.
            int iID = getintIDFromChild(pNode);
            switch(iID){
                case -1:
                case -2:
                    messageTArea.append("\r\nID not defined!");
                    return(null);
                case -3:
                case -4:
                    messageTArea.append("\r\nID should be a natural number!");
                    return(null);
                case 0:
                    messageTArea.append("\r\nget ID not error!");
                    selectNode(pNode);
                    return(null);
                default:
                    vVals.add(new Integer(iID));
                    break;
            }
            if(pNode.iType == 20){
                vVals.add("PATTERN");
            }else{
                vVals.add("MACRO");
            }
            vVals.add(pNode);
            vPatterns.add(vVals);
        }
        return (vPatterns);
    }

    /**
     * Variant without a frame that reports to the console. It builds the same element layout, but
     * reads the ID directly from the first child of the type-25 node. It returns null without a
     * message when that node, its text or a parsable integer is missing.
     */
    static Vector getPatternList(RC_MutableTreeNode nodeDEFS) {
        Vector vPatterns = new Vector();
        Enumeration e = nodeDEFS.children();
        while (e.hasMoreElements()) {
            RC_MutableTreeNode pNode = (RC_MutableTreeNode) e.nextElement();
            if((pNode.iType != 20)&&(pNode.iType != 21)){
                continue;
            }
            Vector vVals = new Vector();
            RC_MutableTreeNode pChild1 = getNodeForType(pNode, 22);
            if (pChild1 == null) {
                System.out.println("No NAME defined!");
                return (null);
            }

            if(pChild1.getChildCount() < 1){
                    System.out.println("No NAME defined!");
                    return (null);
            }
            RC_MutableTreeNode pChild2 = (RC_MutableTreeNode) pChild1.getChildAt(0);
            vVals.add(pChild2.toString());

            pChild1 = getNodeForType(pNode, 25);
            if (pChild1 == null) {
                return (null);
            }

            int iID = 0;
            if(pChild1.getChildCount() == 0){
                return (null);
            }
            pChild2 = (RC_MutableTreeNode) pChild1.getChildAt(0);
            try{
                Integer Iid = new Integer(pChild2.toString());
                iID = Iid.intValue();
            }catch(NumberFormatException err){
                return(null);
            }

            switch(iID){
                case -1:
                case -2:
                    System.out.println("ID not defined!");
                    return(null);
                case -3:
                case -4:
                    System.out.println("ID should be a natural number!");
                    return(null);
                case 0:
                    System.out.println("get ID not error!");
                    return(null);
                default:
                    vVals.add(new Integer(iID));
                    break;
            }
            if(pNode.iType == 20){
                vVals.add("PATTERN");
            }else{
                vVals.add("MACRO");
            }
            vVals.add(pNode);
            vPatterns.add(vVals);
        }
        return (vPatterns);
    }

    /**
     * Any open list window is closed first so that only one exists. If the new list cannot be
     * built, no window remains open.
     */
    void MNU_PaternList_actionPerformed(ActionEvent event) {
        if(pRC_PaternList != null){
            pRC_PaternList.OnClose();
        }
        Vector vPatterns = getPatternList();
        if(vPatterns == null)
            return;
        pRC_PaternList = new RC_PaternList(this, vPatterns);
        pRC_PaternList.showModal(false);
        repaint();
    }
}
