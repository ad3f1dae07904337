package de.dfki.lt.regcompiler;

import de.dfki.lt.fsm.FSM;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class RC_MainFrame extends JFrame {
    
    RC_xmlValidation pxmlValidation;
    DefaultTreeModel xmlTreeModel;
    RC_MutableTreeNode xmlRoot;
    TreePath xmlLastSelPath;
    XmlHintList pXmlHintList = null;
    RC_CompileBox pRC_CompileBox;
    boolean bStopCompile;
    int iGlobalOptimize;
    boolean bAllowAmbiguities;
    boolean bSeparatedFSM ;
    RCompiler pRCompiler;
    Hashtable htNodeId;
    Hashtable htNames;
    int iExpFreeID; // free ID for expressions
    int iFinalAutID;
    int iEncoding;
    String sHashString;
    String sOutputDir;
    String sMacroFName;
    
    JPanel contentPane;
    JEditorPane MacroEditTArea = new JEditorPane();
    JTree xmlTree = new JTree();
    JTextArea messageTArea = new JTextArea();
    JMenu MMNU_Info = new JMenu();
    JMenuItem MMNU_TextSearch = new JMenuItem();
    
    
    /**
     * Replaces any open hint list. iType 1 lists the children allowed under the previous open tag,
     * falls back to all elements when getAllChildren gives null, and shows nothing when the list
     * is empty. iType 2 offers the open tag itself, and other values show nothing. Returns false
     * only when the caret cannot be mapped to a point.
     */
    boolean showTagHint(int iType) {
        hideHintList();
        String sText;
        
        Vector vList;
        
        sText = getPreviousOpenTag();
        switch (iType) {
            case 1: { // show children
                Vector vList2;
                
                vList2 = pxmlValidation.getAllChildren(sText);
                if (vList2 == null) vList2 = pxmlValidation.vElements;
                else
                if (vList2.size() == 0) return true;
                
                vList = new Vector();
                Enumeration e = vList2.elements();
                while (e.hasMoreElements()) {
                    sText = (String)e.nextElement();
                    Vector v = new Vector();
                    v.add(sText);
                    vList.add(v);
                }
            }
            break;
            case 2: { // show the previous open tag
                vList = new Vector();
                Vector v = new Vector();
                v.add(sText);
                vList.add(v);
                break;
            }
            default : return true; 
        }
        pXmlHintList = new XmlHintList(this,vList,null) {
            // A double-click inserts the choice plus '>' at the caret; if the caret position is
            // invalid, nothing is inserted and the list stays open.
            public void DblClick(String sSelText) {
                try {
                    int iCarPos = MacroEditTArea.getCaretPosition();
                    Document pDoc = MacroEditTArea.getDocument();
                    pDoc.insertString(iCarPos,sSelText+">",null);
                    hideHintList();
                }
                catch (BadLocationException err) { }
            }
        };
        
        MacroEditTArea.getCaret().getMagicCaretPosition();
        int iCarPos = MacroEditTArea.getCaretPosition();
        Point pPoint = getPositionForChar(iCarPos);
        if (pPoint == null) return false;
        int iCarLine = (int)pPoint.getY()+1;
        
        int iCarCol = (int)pPoint.getX();
        
        
        // Adds one per preceding line before indexing getText(). For example, caret 20 on the
        // third line (y 2, so iCarLine 3) at column 5 becomes 22, and the text measured is
        // substring(17,21), four characters.
        iCarPos += iCarLine-1;
        sText = MacroEditTArea.getText().substring(iCarPos-iCarCol,iCarPos-1);
        
        // add hight of Font*
        Font pFont = MacroEditTArea.getFont();
        Graphics pGr = MacroEditTArea.getGraphics();
        int iFontH = pGr.getFontMetrics(pFont).getHeight();
        
        // offset
        pGr.getFontMetrics(pFont).getStringBounds(sText,pGr);
        // The popup sits 10 pixels right of the line's text before the caret, and one font height
        // per line plus 2 down. For example, height 16 on line 3 gives yO 50.
        int xO =10+ (int)pGr.getFontMetrics(pFont).stringWidth(sText);
        int yO = iCarLine*iFontH+2;
        
        
        
        // set offset in pixels
        pPoint = MacroEditTArea.getLocationOnScreen();
        int x = (int)pPoint.x+xO;
        int y = (int)pPoint.y+yO;
        
        pXmlHintList.setBounds(x,y,170,100);
        pXmlHintList.setOffset(xO,yO);
        pXmlHintList.show();
        // Gives focus back to the editor so typing continues while the list is shown.
        MacroEditTArea.requestFocus();
        return true;
    }
    
    /**
     * Clearing the field makes a second call a no-op.
     */
    void hideHintList() {
        if (pXmlHintList != null) {
            pXmlHintList.dispose();
            pXmlHintList = null;
        }
    }
    
    void MNU_OS_FILE_actionPerformed(ActionEvent e) {
        if (xmlLastSelPath == null) return;
        RC_MutableTreeNode pDefParent = (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
        
        RC_MutableTreeNode pNode = new RC_MutableTreeNode("FILE",110);
        xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
        xmlTree.makeVisible(new TreePath(pNode.getPath()));
    }
    
    void MNU_FSM_FILE_actionPerformed(ActionEvent e) {
        if (xmlLastSelPath == null) return;
        
        RC_MutableTreeNode pDefParent = (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
        
        RC_MutableTreeNode pNode = new RC_MutableTreeNode("FSM_FILE",111);
        xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
        xmlTree.makeVisible(new TreePath(pNode.getPath()));
        // The nodes that follow become children of the new FSM_FILE node.
        pDefParent = pNode;
        
        pNode = new RC_MutableTreeNode("FILE_FORMAT",1110);
        xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
        xmlTree.makeVisible(new TreePath(pNode.getPath()));
        
        pNode = new RC_MutableTreeNode("OUTPUT_DIR",1111);
        xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
        xmlTree.makeVisible(new TreePath(pNode.getPath()));
        RC_MutableTreeNode pPar = pNode;
        
        // Value nodes carry the negated type code of their parent (-1111 under 1111) and start
        // empty.
        pNode = new RC_MutableTreeNode("",-1111);
        xmlTreeModel.insertNodeInto(pNode,pPar,pPar.getChildCount());
        xmlTree.makeVisible(new TreePath(pNode.getPath()));
        
        pNode = new RC_MutableTreeNode("OUTPUT_EXT",1112);
        xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
        xmlTree.makeVisible(new TreePath(pNode.getPath()));
        pPar = pNode;
        
        pNode = new RC_MutableTreeNode("",-1112);
        xmlTreeModel.insertNodeInto(pNode,pPar,pPar.getChildCount());
        xmlTree.makeVisible(new TreePath(pNode.getPath()));
        
        pNode = new RC_MutableTreeNode("EPSILON_SYMBOL",1113);
        xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
        xmlTree.makeVisible(new TreePath(pNode.getPath()));
    }
    
    // checked if file name is correct
    boolean isFileNameCorrect(String sFile) {
        // An existing path is accepted as is. Otherwise the name is tested by creating and
        // deleting an empty file, so this needs write access and touches the file system.
        File f = new File(sFile);
        if (f.exists()) return true;
        try {
            f.createNewFile();
            f.delete();
        }
        catch (java.io.IOException err) {
            return false;
        }
        return true;
    }
    
    
    
    //---------------------- compilator ------------------------------------
    void compileThr() {
        bStopCompile = false;
        // The project must be saved first, because the compiler is given sMacroFName.
        if (sMacroFName.length() == 0) {
            JOptionPane.showMessageDialog(contentPane,"Please save macros - project name not specyfied","Warning.",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        pRCompiler = new RCompiler() {
            public void showMessageDialog(String sMessage) {
                JOptionPane.showMessageDialog(contentPane,sMessage,"Warning.",
                        JOptionPane.ERROR_MESSAGE);
            }
            public void selectNode(RC_MutableTreeNode pNode) { selectRCNode(pNode); }
            public void writeMessage(String sMessage,int iPar) {
                if (iPar == 0) messageTArea.setText(sMessage); else messageTArea.append(sMessage);
            }
        };
        
        // cancelFn sets both flags so the frame and the running compiler both see the stop
        // request.
        pRC_CompileBox = new RC_CompileBox(this) {
            public void cancelFn() {
                bStopCompile = true;
                pRCompiler.setStopCompile(true);
            }
            public int compile() {
                pRCompiler.Compile(sMacroFName,xmlRoot);
                // sOutputDir is captured here so fsmToDB can later find files the compile wrote.
                sOutputDir = pRCompiler.getOutputDir();
                return 1;
            }
        };
        
        pRCompiler.setCompileBox(pRC_CompileBox);
        pRCompiler.setXmlValidation(pxmlValidation);
        
        Dimension dlgSize = pRC_CompileBox.getPreferredSize();
        Dimension frmSize = getSize();
        Point loc = getLocation();
        // Centres the box over the frame. For example, a frame of 800x600 at (100,50) and a box of
        // 300x200 give (350,250).
        pRC_CompileBox.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                (frmSize.height - dlgSize.height) / 2 + loc.y);
        // The window close button does not dismiss the box while a compile runs.
        pRC_CompileBox.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        // The box is modal, so show() blocks until it closes; the compiler results read below are
        // complete only because of that wait.
        pRC_CompileBox.setModal(true);
        pRC_CompileBox.setMacroName(sMacroFName);
        pRC_CompileBox.show();
        
        htNodeId = pRCompiler.getNodeId();
        htNames = pRCompiler.getNamesToExpressions();
        sHashString = pRCompiler.getHashString();
        bAllowAmbiguities = pRCompiler.getAllowAmbiguities();
        iEncoding = pRCompiler.getEncoding();
        iFinalAutID = pRCompiler.getFinalAutID();
        iExpFreeID = pRCompiler.getExpFreeID();
        iGlobalOptimize = pRCompiler.getOptimize();
        bSeparatedFSM = pRCompiler.getSeparatedFSM();
        // Separated FSMs hide the Info and Text Search menus; otherwise both are shown, so a later
        // compile restores them.
        if (bSeparatedFSM) 
        {
            MMNU_Info.setVisible(false);
            MMNU_TextSearch.setVisible(false);
        } 
        else 
        {
            MMNU_Info.setVisible(true);
            MMNU_TextSearch.setVisible(true);
        }
    }
    
    
    /**
     * Builds a two-level table: each child's upper-cased name maps to a table from each
     * grandchild's upper-cased name to the text of that grandchild's first child. Grandchildren
     * without a child are skipped, on duplicate names the later one wins, and values keep their
     * case.
     */
    Hashtable getDBStruct(RC_MutableTreeNode pNode) {
        Hashtable htStruct = new Hashtable();
        
        Enumeration e = pNode.children();
        while (e.hasMoreElements()) {
            RC_MutableTreeNode pChild = (RC_MutableTreeNode)e.nextElement();
            Hashtable htTMP = new Hashtable();
            Enumeration e2 = pChild.children();
            while (e2.hasMoreElements()) {
                RC_MutableTreeNode pChild2 = (RC_MutableTreeNode)e2.nextElement();
                if (pChild2.getChildCount() > 0) {
                    RC_MutableTreeNode pChild3 = (RC_MutableTreeNode)pChild2.getChildAt(0);
                    htTMP.put(pChild2.toString().toUpperCase(),pChild3.toString());
                }
            }
            htStruct.put(pChild.toString().toUpperCase(),htTMP);
        }
        return htStruct;
    }
    
    void fsmToDB(Hashtable htStruct,int iExpID,String sName,
            String sServer,String sDB,
            String sUser, String sPass) {
        
        // The saved file is read back from sOutputDir, which compileThr sets after a compile.
        if (RC_JNI.saveInfo(iExpID,"inf.$$$",1) < 1) {
            JOptionPane.showMessageDialog(contentPane,"Error saving info!","Warning.",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        FSM pFSM = new FSM();
        if (!pFSM.initialize(sOutputDir+System.getProperty("file.separator")+"inf.$$$")) {
            JOptionPane.showMessageDialog(this,
                    "Error on initialize fsm from:"+sOutputDir+System.getProperty("file.separator")+"inf.$$$ !",
                    "Warning.", 
                    JOptionPane.ERROR_MESSAGE
            );
            return;
        }
        
        // htStruct must hold AUTOMATA_TABLE, STATES_TABLE and ARCS_TABLE under these upper-case
        // keys, as getDBStruct builds them; a missing table throws a NullPointerException here.
        Hashtable htTmp = (Hashtable)htStruct.get("AUTOMATA_TABLE");
        String sAut_ID = (String)htTmp.get("AUTOMATON_ID");
        String sStartSt_ID = (String)htTmp.get("INITIAL_STATE_ID");
        String sInitW = (String)htTmp.get("INITIAL_WEIGHT");
        String sFName = (String)htTmp.get("FNAME");
        String sTblName = (String)htTmp.get("TABLE_NAME");
        
        htTmp = (Hashtable)htStruct.get("STATES_TABLE");
        String sStAut_ID = (String)htTmp.get("AUTOMATON_ID");
        String sSt_ID = (String)htTmp.get("STATE_ID");
        String sIsFinal = (String)htTmp.get("IS_FINAL");
        String sWeight = (String)htTmp.get("FINAL_WEIGHT");
        String sStTblName = (String)htTmp.get("TABLE_NAME");
        
        htTmp = (Hashtable)htStruct.get("ARCS_TABLE");
        String sArcAut_ID = (String)htTmp.get("AUTOMATON_ID");
        String sStartStID = (String)htTmp.get("START_STATE_ID");
        String sEndStID = (String)htTmp.get("END_STATE_ID");
        String sInSymbolFld = (String)htTmp.get("IN_SYMBOL");
        String sOutSymbolFld = (String)htTmp.get("OUT_SYMBOL");
        String sArcWeight = (String)htTmp.get("WEIGHT");
        String sArcTblName = (String)htTmp.get("TABLE_NAME");
        
        try {
            Connection DBcon = java.sql.DriverManager.getConnection(sServer+"/"+sDB,sUser,sPass);
            Statement stmt = DBcon.createStatement();
            // Only the automaton name and the symbol strings are bound as parameters; table and
            // column names come from the tree, and numbers are appended as text.
            String sSQL = "SELECT * FROM "+sTblName+" WHERE "+sFName+"=?";
            PreparedStatement pstmt = DBcon.prepareStatement(sSQL);
            pstmt.setString(1,sName);
            ResultSet rs = pstmt.executeQuery();
            // An automaton already stored under the same name is replaced: its rows in the
            // automata, states and arcs tables are deleted by its ID first.
            if (rs.next()
            ) {
                int iA_ID = rs.getInt(sAut_ID);
                rs.close();
                sSQL = "DELETE FROM "+sTblName+" WHERE "+sAut_ID+"="+Integer.toString(iA_ID);
                stmt.executeUpdate(sSQL);
                sSQL = "DELETE FROM "+sStTblName+" WHERE "+sStAut_ID+"="+Integer.toString(iA_ID);
                stmt.executeUpdate(sSQL);
                sSQL = "DELETE FROM "+sArcTblName+" WHERE "+sArcAut_ID+"="+Integer.toString(iA_ID);
                stmt.executeUpdate(sSQL);
            } else rs.close();
            // The new ID is the largest remaining ID plus one, read after any old copy was
            // deleted. For example, with IDs 3 and 7 and 7 being replaced, the new ID is 4. On an
            // empty table MAX is NULL, getInt reads it as 0, and the ID is 1.
            sSQL = "SELECT MAX("+sAut_ID+") AS MAX_ID FROM "+sTblName;
            rs = stmt.executeQuery(sSQL);
            int iA_ID;
            if (rs.next()) 
                iA_ID = rs.getInt("MAX_ID")+1;
            else 
                iA_ID = 1;
            rs.close();
            
            sSQL = "INSERT INTO "+sTblName+" ("+sAut_ID+" , ";
            sSQL += sStartSt_ID+" , "+sInitW+" , "+sFName+") ";
            sSQL += "VALUES ("+Integer.toString(iA_ID)+" , ";
            sSQL += Integer.toString(pFSM.initial_state())+" , ";
            sSQL += Double.toString(pFSM.initial_weight())+" , ?)";
            
            pstmt = DBcon.prepareStatement(sSQL);
            pstmt.setString(1,sName);
            pstmt.executeUpdate();
            
            String sSQL0 = "INSERT INTO "+sArcTblName+" ("+sArcAut_ID+" , ";
            sSQL0 += sStartStID+" , "+sEndStID+" , "+sInSymbolFld+" , ";
            sSQL0 += sOutSymbolFld+" , "+sArcWeight+") ";
            sSQL0 += "VALUES (";
            
            // One states row is written per state 0..num_states()-1; non-final states are stored
            // with final weight 0.
            for (int iStateID=0; iStateID<pFSM.num_states();iStateID++) {
                int iIsFinal = pFSM.is_final(iStateID) ? 1:0;
                double dWeight = 0;
                if (iIsFinal > 0) dWeight = pFSM.final_weight(iStateID);
                
                
                sSQL = "INSERT INTO "+sStTblName+" ("+sStAut_ID+" , ";
                sSQL += sSt_ID+" , "+sIsFinal+" , "+sWeight+") ";
                sSQL += "VALUES ("+Integer.toString(iA_ID)+" , ";
                
                sSQL += Integer.toString(iStateID)+" , "+Integer.toString(iIsFinal)+" , ";
                sSQL += Double.toString(dWeight)+")";
                stmt.executeUpdate(sSQL);
                //--- arc
                for (int j=0;j<pFSM.ialphabet_size(); j++) {
                    int na = pFSM.get_numarcs(iStateID,j);
                    if (na > 0) {
                        for (int k=0; k<na;k++) {
                            sSQL = sSQL0+Integer.toString(iA_ID)+" , ";
                            sSQL += Integer.toString(iStateID)+" , "+Integer.toString(pFSM.get_nextstate(iStateID,j,k))+" , ";
                            sSQL += "? , ? , ";
                            sSQL += Double.toString(pFSM.get_cost(iStateID,j,k))+")";
                            pstmt = DBcon.prepareStatement(sSQL);
                            pstmt.setString(1,pFSM.getstring_IA(j));
                            pstmt.setString(2,pFSM.getstring_OA(pFSM.get_output(iStateID,j,k)));
                            pstmt.executeUpdate();
                        }
                    }
                }
            }
        }
        catch (SQLException Err) {
            messageTArea.append("\r\n Database connection error: "+Err.toString());
        }
    }
    
    //---------------------- operators decoding -----------------------------
    int getintIDFromChild(RC_MutableTreeNode pParent) { // -1 - error with selection
        
        int iRet = 0;
        // Looks for a child of type 25; without one it selects the parent and returns -1.
        // Otherwise the value must be at least 1.
        RC_MutableTreeNode pChild1 = getNodeForType(pParent,25);
        if (pChild1 == null) {
            selectNode(pParent);
            return -1;
        }
        return getintValueFromChild(pChild1,1);
    }
    
    /**
     * Returns the first child's text as an int if it is at least iMinVal. Error codes are -2 for
     * no child, -3 for text that is not an integer (surrounding spaces included) and -4 for a
     * value below iMinVal; each selects the node at fault. Callers treat negative results as
     * errors, so a negative iMinVal would let real values clash with these codes.
     */
    int getintValueFromChild(RC_MutableTreeNode pParent,int iMinVal) { // negative value - error with selection
        
        int iRet = 0;
        if (pParent.getChildCount() == 0) {
            selectNode(pParent);
            return -2;
        }
        RC_MutableTreeNode pChild2 = (RC_MutableTreeNode)pParent.getChildAt(0);
        try {
            Integer Iid = new Integer(pChild2.toString());
            iRet = Iid.intValue();
            if (iRet >= iMinVal) return iRet;
            selectNode(pChild2);
            return -4;
        }
        catch (java.lang.NumberFormatException err) {
            selectNode(pChild2);
            return -3;
        }
    }
    
    int[] getArray(Vector v) {
        // Empty input yields null rather than an empty array; elements must be Integer.
        if (v.size() == 0) return null;
        int[] iArr = new int[v.size()];
        int i=0;
        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
            Integer I1 = (Integer)e.nextElement();
            iArr[i] = I1.intValue();
            i++;
        }
        return iArr;
    }
    
    int[] getChildrenIDs(RC_MutableTreeNode pNode,FunctionInfo pCurrentFunction,String sTag) {
        return getChildrenIDs(pNode,pCurrentFunction,sTag,0);
    }
    
    
    /**
     * Returns null on any error after reporting it and selecting the node. It also returns null
     * when there are no children and no count check applies, since getArray maps an empty list to
     * null.
     */
    int[] getChildrenIDs(RC_MutableTreeNode pNode,FunctionInfo pCurrentFunction,String sTag,int iMaxChCount) {
        // iMaxChCount: positive number - maximum number of children (at least 1 is required)
        // iMaxChcount: negative number - means that it must have at least absolute value of iMaxChCount
        
        int iChCnt = pNode.getChildCount();;

        
        // Zero skips both checks. For example, -2 needs two or more children, and 3 allows one to
        // three.
        if (iMaxChCount>0) {
            if (iChCnt < 1) {
                messageTArea.append("\r\n"+sTag+" must contain at least 1 expression!");
                selectNode(pNode);
                return null;
            }
            if (iChCnt > iMaxChCount) {
                messageTArea.append("\r\n"+sTag+" cannot contain more than "+iMaxChCount+" expressions!'");
                selectNode(pNode);
                return null;
            }
        } else if (iMaxChCount < 0) {
            int iMinCount = -1*iMaxChCount;
            System.out.println(iMinCount);
            if (iChCnt < iMinCount) {
                messageTArea.append("\r\n"+sTag+" must contain at least "+iMinCount+" expressions!");
                selectNode(pNode);
                return null;
            }
        }
        
        
        Vector vIDList = new Vector();
        Enumeration e = pNode.children();
        
        while (e.hasMoreElements()) {
            int iID;
            RC_MutableTreeNode pChild1 = (RC_MutableTreeNode)e.nextElement();
            // A type 24 child is resolved by its name, upper-cased, in htNames, so the name
            // matches regardless of case. Only positive IDs are recorded against the node in
            // htNodeId.
            if (pChild1.iType == 24) {
                RC_MutableTreeNode pChild2 = pChild1.getChildCount() > 0 ? (RC_MutableTreeNode)pChild1.getChildAt(0) : null;
                if (pChild2 == null) {
                    messageTArea.append("\r\nPRE-DEF without a name!");
                    selectNode(pChild1);
                    return null;
                }
                String sName = pChild2.toString();
                RC_Expression pRegExpression = (RC_Expression)htNames.get(sName.toUpperCase());
                if (pRegExpression == null) {
                    messageTArea.append("\r\nUnknown macro or pattern name: "+sName+"!");
                    selectNode(pChild2);
                    return null;
                }
                vIDList.add(new Integer(pRegExpression.iID));
                if (pRegExpression.iID > 0) htNodeId.put(pChild1,new Integer(pRegExpression.iID));
            } else {
                // Any other child is decoded recursively; an ID below 1 aborts the whole list.
                iID = iDecodeOperatorNode(pChild1,pCurrentFunction);
                if (iID < 1) return null;
                vIDList.add(new Integer(iID));
            }
        }
        
        int[] iArr = getArray(vIDList);
        return iArr;
    }
    
    
    /**
     * Checks each child not of type 24 with iAlphaOperatorNode and returns -1 at the first ID
     * below 1; the IDs are not collected. Returns 1 otherwise, including when there are no
     * children.
     */
    int getAlphaChildren(RC_MutableTreeNode pNode) {
        
        
        Vector vIDList = new Vector();
        Enumeration e = pNode.children();
        while (e.hasMoreElements()) {
            RC_MutableTreeNode pChild1 = (RC_MutableTreeNode)e.nextElement();
            if (pChild1.iType != 24) {
                int iID = iAlphaOperatorNode(pChild1);
                if (iID < 1) return -1;
                
            }
        }
        return 1;
    }
    
    
    
    
    
}
