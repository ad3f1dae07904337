package de.dfki.lt.regcompiler;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * class RC_MainFrame is the main frame of the application
 */
public class RC_MainFrame extends JFrame {
	
	/** holds the tree model of the xml text */
    DefaultTreeModel xmlTreeModel;
    /** the DEFS node of the xml text tree, new patterns and macros are inserted below it */
    RC_MutableTreeNode nodeDEFS;
    /** last selected path in the xml text tree */
    TreePath xmlLastSelPath;
    /** pattern IDs of the ID-value nodes below the <DEFS>-node */
    Hashtable htPatterIDs;
    /** feature descriptions; if not empty, a hint is shown for a new ATOM */
    Hashtable htFeatureDescr;
    /** used for a text edit area in the macro tab */
    JEditorPane MacroEditTArea = new JEditorPane();
    /** pane with the tabs of macro text edit field and XML tree */
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    /** default XML tree */
    JTree xmlTree = new JTree();
    /**
     * @param iType 1 for a pattern, any other value for a macro
     */
    void PATTERN_MACRO_But_pressed(int iType) {
    	String sText;
    	int iID;
    	
    	if (iType == 1) {
    		sText = "PATTERN";
    		iID = 20;
    	} else {
    		sText = "MACRO";
    		iID = 21;
    	}

    	// Tab 1 is the macro text area, where a pattern or macro skeleton is inserted as text at
    	// the caret and the tree is left untouched.
    	if (jTabbedPane1.getSelectedIndex() == 1) {
    		final int iCarPos = MacroEditTArea.getCaretPosition();
    		String sToInsert = "\n<"+sText+">";
    		sToInsert += "\n  <ID>";
    		sToInsert += "\n    1";
    		sToInsert += "\n  </ID>";
    		sToInsert += "\n  <NAME>";
    		sToInsert += "\n    new "+sText; 
    		sToInsert += "\n  </NAME>";
    		sToInsert += "\n  <REG-EXP>";
    		sToInsert += "\n  </REG-EXP>";
    		sToInsert += "\n</"+sText+">"; 
			final Document pDoc = MacroEditTArea.getDocument();
			try {
				// If the caret offset is rejected, the exception is swallowed and nothing is
				// inserted.
				pDoc.insertString(iCarPos, sToInsert, null);
			} catch (BadLocationException err) {
			} // BadLocationException
    		return;
    	} // if (jTabbedPane1.getSelectedIndex() == 1)

    	final RC_MutableTreeNode pDefParent = nodeDEFS;
    	// When nodeDEFS is itself a pattern or macro, pressing either button toggles its kind in
    	// place instead of adding a child.
    	switch (pDefParent.iType) {
    		// if the DEFS node itself is a pattern or macro node,
    		// only change its type and text
	    	case 20: // fall through
	    	case 21:
				pDefParent.iType = iID;
				pDefParent.setUserObject(sText);
				xmlTreeModel.nodeStructureChanged(pDefParent);
				return;
	    
	    	default:
	    		RC_MutableTreeNode pNode = new RC_MutableTreeNode(sText, iID);
	    		xmlTreeModel.insertNodeInto(pNode, pDefParent, pDefParent.getChildCount());
	    	
	    		xmlTree.makeVisible(new TreePath(pNode.getPath()));
	    	
	    		final RC_MutableTreeNode pPar = pNode;
	    		
        		pNode = new RC_MutableTreeNode("ID", 25);
        		xmlTreeModel.insertNodeInto(pNode, pPar, pPar.getChildCount());
        		xmlTree.makeVisible(new TreePath(pNode.getPath()));
        		RC_MutableTreeNode pPar2 = pNode;
        		// check in htPatterIDs to find the biggest ID
        		int iMaxID;
        		if (htPatterIDs.size() > 0) {
        			iMaxID = 0;
        			final Enumeration e = htPatterIDs.elements();
        			while (e.hasMoreElements()) {
        				final Integer I = (Integer)e.nextElement();
        				if (iMaxID < I.intValue()) {
        					iMaxID = I.intValue();
        				}
        			}
        			++iMaxID;
        		} else {
            		iMaxID = 1;
        		}
        		// A text node carries the negated type of its tag node (-25 under ID 25, -22 under
        		// NAME 22); the same pairing holds for all specs below.
        		pNode = new RC_MutableTreeNode(Integer.toString(iMaxID), -25);
        		xmlTreeModel.insertNodeInto(pNode, pPar2, pPar2.getChildCount());
        		xmlTree.makeVisible(new TreePath(pNode.getPath()));
        		// The new ID node is registered right away, so the next press gets the next number
        		// (9 after 8 in the example).
        		htPatterIDs.put(pNode, new Integer(iMaxID));
        		
        		pNode = new RC_MutableTreeNode("NAME", 22);
        		xmlTreeModel.insertNodeInto(pNode, pPar, pPar.getChildCount());
	    	
        		xmlTree.makeVisible(new TreePath(pNode.getPath()));
        		pPar2 = pNode;
	    		// The NAME text starts empty; it is the node the editor is opened on once REG-EXP
	    		// has been added.
	    		pNode = new RC_MutableTreeNode("", -22);
	    		xmlTreeModel.insertNodeInto(pNode, pPar2, pPar2.getChildCount());
	    		final TreePath pNamePath = new TreePath(pNode.getPath());
	    		
	    		pNode = new RC_MutableTreeNode("REG-EXP", 23);
        		xmlTreeModel.insertNodeInto(pNode, pPar, pPar.getChildCount());
	    	
        		xmlTree.makeVisible(new TreePath(pNode.getPath()));
			
        		// This becomes the last selected path, so a following operator press with no
        		// explicit parent inserts below the NAME text node.
        		xmlLastSelPath = pNamePath;
        		final int iRow = xmlTree.getRowForPath(pNamePath);
        		xmlTree.requestFocus();
        		xmlTree.scrollRowToVisible(iRow);
        		xmlTree.expandPath(pNamePath);

        		xmlTree.startEditingAtPath(pNamePath);
    		
        } // switch pDefParent.iType
    } // PATTERN_MACRO_But_pressed(int iType)

    /**
     * @param iType type of the node to insert
     */
    void Operator_But_pressed(int iType) {
    	Operator_But_pressed(iType, null);
    } // Operator_But_pressed(int iType)

    /**
     * @param iType type of the node to insert
     * @param pDefParent parent of the new node, or null for the last selected node
     */
    void Operator_But_pressed(int iType, RC_MutableTreeNode pDefParent) {
    	// Tab 0 is the XML tree. Without an explicit parent, the new node goes below the last
    	// selected node, and nothing happens when none is selected.
    	if (jTabbedPane1.getSelectedIndex() == 0)  {
    		if (pDefParent == null) {
    			if (xmlLastSelPath == null) {
    				return;
    			}
    			pDefParent = (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
    		}
    		switch (pDefParent.iType) {
    			case 12:
    				// remove existing minimization nodes of the same group (local or global)
    				Vector v = new Vector();
    				for (int i = 0; i < pDefParent.getChildCount(); ++i) {
    					final RC_MutableTreeNode pNode = (RC_MutableTreeNode)pDefParent.getChildAt(i);
    					// The minimization options form two groups, local (121, 123, 124) and
    					// global (122, 125, 126). A new option removes every existing option of
    					// its own group, so at most one per group remains.
    					switch (pNode.getType()) {
    						case 121:
    						case 123:
    						case 124:
    							if (iType == 121 || 
    								iType == 123 || 
    								iType == 124) {
    				    		v.add(pNode);
    							}
    							break;
    						case 122:
    						case 125:
    						case 126:
    							if (iType == 122 || 
    								iType == 125 || 
    								iType == 126) {
    				    		v.add(pNode);
    							}
    							break;
    					} // switch pNode.getType()
    				} // for i
    				for (Enumeration en = v.elements(); en.hasMoreElements();) {
    					final RC_MutableTreeNode pNode = (RC_MutableTreeNode)en.nextElement();
    					pDefParent.remove(pNode);
    				} // for en
    				// The removal went past the model, so the tree has to be told that this node's
    				// structure changed.
    				xmlTreeModel.nodeStructureChanged(pDefParent);
    				break;

    			// For these types of the target node, the tool buttons are disabled before the new
    			// node is added.
    			case 2303:
    			case 2309:
    			case 2313:
    			case 2315:
    				disableToolButtons();
    				break;
    		} // switch pDefParent.iType
		}
    	String sText;
    	// Each child spec is a Vector of [name, Integer type, Vector of child specs or null]. A
    	// positive type makes a tag and any other type a text line.
    	Vector vChildren = new Vector();
    	boolean bEditText = false;
    	switch (iType) {
    		case 13: sText = "ALLOW_AMBIGUITIES"; break;
    		case 26: {
    			sText = "FUNCTION";
    			Vector vTmp2;
    			Vector vTmp;
    			// FUNCTION gets an empty NAME text, a PARAM_COUNT starting at "1", and an empty
    			// REG-EXP.
    			vTmp2 = new Vector();
	    		vTmp = new Vector();
	    		vTmp.add("");
	    		vTmp.add(new Integer(-22));
	    		vTmp.add(null);
	    		vTmp2.add(vTmp);
	    		vTmp = new Vector();
	    		vTmp.add("NAME");
	    		vTmp.add(new Integer(22));
	    		vTmp.add(vTmp2);
	    		vChildren.add(vTmp);
	    		vTmp2 = new Vector();
	    		vTmp = new Vector();
	    		vTmp.add("1");
	    		vTmp.add(new Integer(-260));
	    		vTmp.add(null);
	    		vTmp2.add(vTmp);
	    		vTmp = new Vector();
	    		vTmp.add("PARAM_COUNT");
	    		vTmp.add(new Integer(260));
	    		vTmp.add(vTmp2);
	    		vChildren.add(vTmp);
	    		vTmp = new Vector();
	    		vTmp.add("REG-EXP");
	    		vTmp.add(new Integer(23));
	    		vTmp.add(null);
	    		vChildren.add(vTmp);
    			break; }
    		case 114: sText = "TYPE"; break;
    		case 121: sText = "LOCAL_SKIP_MINIMIZATION"; break;
    		case 122: sText = "GLOBAL_SKIP_MINIMIZATION"; break;
    		case 123: sText = "LOCAL_WITH_MINIMIZATION_HOPCROFT"; break;
    		case 124: sText = "LOCAL_WITH_MINIMIZATION_BRZOZOWSKI"; break;
    		case 125: sText = "GLOBAL_WITH_MINIMIZATION_HOPCROFT"; break;
    		case 126: sText = "GLOBAL_WITH_MINIMIZATION_BRZOZOWSKI"; break;
    		case 127: sText = "PATH_COMPRESSION"; break;
    		case 1141: sText = "FSM"; break;
    		case 1142: sText = "FSA"; break;
    		case 1143: sText = "FSC"; break;
    		case 2301:  {
    			sText = "ATOM"; 
				// The ATOM text starts empty and is opened for editing, or the hint is shown for
				// it.
				Vector vTmp = new Vector();
				vTmp.add("");
				vTmp.add(new Integer(-2301));
				vTmp.add(null);
				vChildren.add(vTmp);
    			bEditText = true;
    			break; }
    		case 2302: {
    			sText = "CHAR_SET"; 
    			Vector vTmp2;
    			Vector vTmp;
    			// CHAR_SET starts with FROM and TO both set to "1".
    			vTmp2 = new Vector();
	    		vTmp = new Vector();
	    		vTmp.add("1");
	    		vTmp.add(new Integer(-23021));
	    		vTmp.add(null);
	    		vTmp2.add(vTmp);
	    		vTmp = new Vector();
	    		vTmp.add("FROM");
	    		vTmp.add(new Integer(23021));
	    		vTmp.add(vTmp2);
	    		vChildren.add(vTmp);
	    		// TO
	    		vTmp2 = new Vector();
	    		vTmp = new Vector();
	    		vTmp.add("1");
	    		vTmp.add(new Integer(-23022));
	    		vTmp.add(null);
	    		vTmp2.add(vTmp);
	    		vTmp = new Vector();
	    		vTmp.add("TO");
	    		vTmp.add(new Integer(23022));
	    		vTmp.add(vTmp2);
	    		vChildren.add(vTmp);
    			
    			break; }
    		case 2303: sText = "COMPL"; break;
    		case 2304: sText = "CONCAT"; break;
    		case 2305: sText = "DIFF"; break;
    		case 2306: sText = "INCLUDE"; break;
    		case 2307: sText = "INTERSECT"; break;
    		case 2308: {
    		//		<N-TIMES>
    		//		  <END>
    		//		  <REG-EXP>
    		//		  </REG-EXP>
    		//		</N-TIMES>
    			sText = "N-TIMES";
    			Vector vTmp2;
    			Vector vTmp;
    			vTmp2 = new Vector();
	    		vTmp = new Vector();
	    		vTmp.add("1");
	    		vTmp.add(new Integer(-23080));
	    		vTmp.add(null);
	    		vTmp2.add(vTmp);
	    		vTmp = new Vector();
	    		vTmp.add("END");
	    		vTmp.add(new Integer(23080));
	    		vTmp.add(vTmp2);
	    		vChildren.add(vTmp);
	    		vTmp = new Vector();
	    		vTmp.add("REG-EXP");
	    		vTmp.add(new Integer(23));
	    		vTmp.add(null);
	    		vChildren.add(vTmp);
    			break; }
    		case 2309: sText = "PLUS"; break;
    		case 2310: {
    		//		<RANGE>
    		//		  <START>
    		//		  <END>
    		//		  <REG-EXP>
    		//		  </REG-EXP>
    		//		</RANGE>
    			sText = "RANGE";
    			Vector vTmp2;
    			Vector vTmp;
    			vTmp2 = new Vector();
	    		vTmp = new Vector();
	    		vTmp.add("1");
	    		vTmp.add(new Integer(-23100));
	    		vTmp.add(null);
	    		vTmp2.add(vTmp);
	    		vTmp = new Vector();
	    		vTmp.add("START");
	    		vTmp.add(new Integer(23100));
	    		vTmp.add(vTmp2);
	    		vChildren.add(vTmp);
	    		vTmp2 = new Vector();
	    		vTmp = new Vector();
	    		vTmp.add("1");
	    		vTmp.add(new Integer(-23080));
	    		vTmp.add(null);
	    		vTmp2.add(vTmp);
	    		vTmp = new Vector();
	    		vTmp.add("END");
	    		vTmp.add(new Integer(23080));
	    		vTmp.add(vTmp2);
	    		vChildren.add(vTmp);
	    		vTmp = new Vector();
	    		vTmp.add("REG-EXP");
	    		vTmp.add(new Integer(23));
	    		vTmp.add(null);
	    		vChildren.add(vTmp);
    			break; }
    		case 2311: sText = "INFIX"; break;
    		case 2312: sText = "SIGMA"; break;
    		case 2313: sText = "STAR"; break;
    		case 2314: sText = "UNION"; break;
    		case 2315: sText = "ZERO-ONE"; break;
    		case 2316: sText = "PREFIX"; break;
    		case 2317: sText = "SUFFIX"; break;
    		case 23061: sText = "DATABASE_ENTRY"; break;
    		case 230601: {
    			sText = "FSM_BIN";
    			Vector vTmp = new Vector();
				vTmp.add("");
				vTmp.add(new Integer(-230601));
				vTmp.add(null);
				vChildren.add(vTmp);
    			break; }
    		case 230602: {
    			sText = "WORD_LIST";
    			Vector vTmp = new Vector();
				vTmp.add("");
				vTmp.add(new Integer(-230602));
				vTmp.add(null);
				vChildren.add(vTmp);
				// The ENCODING tag is added with no text below it.
				vTmp = new Vector();
				vTmp.add("ENCODING");
				vTmp.add(new Integer(14));
				vTmp.add(null);
				vChildren.add(vTmp);
    			
    			break; }
    		case 230611: {
    		//	<DB_FSM_BIN>
    		//	  <DB_NAME> TEXT FIELD
    		//	  </DB_NAME>
    		//	  <USER_NAME> TEXT FIELD
    		//	  </USER_NAME>
    		//	  <NAME> TEXT FIELD
    		//	  </NAME>
    		//	</DB_FSM_BIN>
    			sText = "DB_FSM_BIN";
    			Vector vTmp2;
    			Vector vTmp;
    			vTmp2 = new Vector();
	    		vTmp = new Vector();
	    		vTmp.add("");
	    		vTmp.add(new Integer(-2306111));
	    		vTmp.add(null);
	    		vTmp2.add(vTmp);
	    		vTmp = new Vector();
	    		vTmp.add("DB_NAME");
	    		vTmp.add(new Integer(2306111));
	    		vTmp.add(vTmp2);
	    		vChildren.add(vTmp);
	    		vTmp2 = new Vector();
	    		vTmp = new Vector();
	    		vTmp.add("");
	    		vTmp.add(new Integer(-2306112));
	    		vTmp.add(null);
	    		vTmp2.add(vTmp);
	    		vTmp = new Vector();
	    		vTmp.add("USER_NAME");
	    		vTmp.add(new Integer(2306112));
	    		vTmp.add(vTmp2);
	    		vChildren.add(vTmp);
	    		vTmp2 = new Vector();
	    		vTmp = new Vector();
	    		vTmp.add("");
	    		vTmp.add(new Integer(-22));
	    		vTmp.add(null);
	    		vTmp2.add(vTmp);
	    		vTmp = new Vector();
	    		vTmp.add("NAME");
	    		vTmp.add(new Integer(22));
	    		vTmp.add(vTmp2);
	    		vChildren.add(vTmp);

    			break; }
    		case 230612: {
    		//	<DB_WORD_LIST>
    		//	  <DB_NAME> TEXT FIELD
    		//	  </DB_NAME>
    		//	  <USER_NAME> TEXT FIELD
    		//	  </USER_NAME>
    		//	  <SQL_QUERY> TEXT FIELD
    		//	  </SQL_QUERY>
    		//	  <ROW_STRUCTURE>
    		//	    <DB_FIELD> TEXT FIELD
    		//	    </DB_FIELD>
    		//	  </ROW_STRUCTURE>
    		//	</DB_WORD_LIST>
    			sText = "DB_WORD_LIST";
    			Vector vTmp2;
    			Vector vTmp;
    			vTmp2 = new Vector();
	    		vTmp = new Vector();
	    		vTmp.add("");
	    		vTmp.add(new Integer(-2306111));
	    		vTmp.add(null);
	    		vTmp2.add(vTmp);
	    		vTmp = new Vector();
	    		vTmp.add("DB_NAME");
	    		vTmp.add(new Integer(2306111));
	    		vTmp.add(vTmp2);
	    		vChildren.add(vTmp);
	    		vTmp2 = new Vector();
	    		vTmp = new Vector();
	    		vTmp.add("");
	    		vTmp.add(new Integer(-2306112));
	    		vTmp.add(null);
	    		vTmp2.add(vTmp);
	    		vTmp = new Vector();
	    		vTmp.add("USER_NAME");
	    		vTmp.add(new Integer(2306112));
	    		vTmp.add(vTmp2);
	    		vChildren.add(vTmp);
	    		vTmp2 = new Vector();
	    		vTmp = new Vector();
	    		vTmp.add("");
	    		vTmp.add(new Integer(-2306123));
	    		vTmp.add(null);
	    		vTmp2.add(vTmp);
	    		vTmp = new Vector();
	    		vTmp.add("SQL_QUERY");
	    		vTmp.add(new Integer(2306123));
	    		vTmp.add(vTmp2);
	    		vChildren.add(vTmp);
	    		// ROW_STRUCTURE is nested two levels deep and holds one DB_FIELD with an empty
	    		// text.
	    		Vector vTmp3;
	    		Vector vTmp4;
	  			vTmp3 = new Vector();
	    		vTmp4 = new Vector();
	    		vTmp3.add("");
	    		vTmp3.add(new Integer(-23061241));
	    		vTmp3.add(null);
	    		vTmp4.add(vTmp3);
	    		vTmp2 = new Vector();
	    		vTmp = new Vector();
	    		vTmp.add("DB_FIELD");
	    		vTmp.add(new Integer(23061241));
	    		vTmp.add(vTmp4);
	    		vTmp2.add(vTmp);
	    		vTmp = new Vector();
	    		vTmp.add("ROW_STRUCTURE");
	    		vTmp.add(new Integer(2306124));
	    		vTmp.add(vTmp2);
	    		vChildren.add(vTmp);
    			
    			break; }
    		case 23061241: {
    			sText = "DB_FIELD";
    			Vector vTmp = new Vector();
				vTmp.add("");
				vTmp.add(new Integer(-23061241));
				vTmp.add(null);
				vChildren.add(vTmp);
    			bEditText = true;
    			break; }
    		case 23061242: {
    			sText = "SEPARATOR";
    			Vector vTmp = new Vector();
				vTmp.add("");
				vTmp.add(new Integer(-23061242));
				vTmp.add(null);
				vChildren.add(vTmp);
    			bEditText = true;
    			break; }
    		// Unknown types insert nothing in either tab.
    		default: return;
    	} // switch (iType)
    	
    	// Tab 1 is the macro text area, where the same structure is inserted as XML text at the
    	// caret instead of as tree nodes.
    	if (jTabbedPane1.getSelectedIndex() == 1) {
    		final int iCarPos = MacroEditTArea.getCaretPosition();
    		String sToInsert = "\n<"+sText+">";
    		sToInsert += addChildrenToText("\n  ", vChildren, bEditText);
    		sToInsert += "\n</"+sText+">"; 
			final Document pDoc = MacroEditTArea.getDocument();
			try {
				// If the caret offset is rejected, the exception is swallowed and nothing is
				// inserted.
				pDoc.insertString(iCarPos, sToInsert, null);
			} catch (BadLocationException err) {
			} // BadLocationException
    		return;
    	} // if (jTabbedPane1.getSelectedIndex() == 1)

    	int iID = iType;
    		RC_MutableTreeNode pNode = new RC_MutableTreeNode(sText, iID);
    		xmlTreeModel.insertNodeInto(pNode, pDefParent, pDefParent.getChildCount());
    	
    		xmlTree.makeVisible(new TreePath(pNode.getPath()));
    	
    		// The spec children are added only after their parent node is in the model, so that
    		// each child insert has a parent whose path can be made visible.
    		addChildrenToNode(pNode, vChildren, bEditText); 
    		if (pDefParent == null) {
	    		setToolButonsState(xmlLastSelPath);
    		}
    } // Operator_But_pressed(int iType, RC_MutableTreeNode pDefParent)

    /**
     * Renders child specs as indented XML text, adding two spaces of indentation per level. For
     * example, FROM with its text child "1" gives "\n  <FROM>\n    1\n  </FROM>".
     */
    String addChildrenToText(String sIdent, Vector vChildren, boolean bEditText) {
    	String sRet = "";
		for (Enumeration e = vChildren.elements(); e.hasMoreElements();) {
			final Vector vChild = (Vector)e.nextElement();
			if (vChild == null) {
				continue;
			}
			String sName = (String)vChild.elementAt(0);
			final Integer I = (Integer)vChild.elementAt(1);
			if (I.intValue() > 0) {
				sRet += (sIdent + "<"+sName+">");
			} else {
				// Empty text is written as "new text", so that the inserted XML has visible
				// content to overwrite.
				if (sName.length() == 0) {
					sName = "new text";
				}
				sRet += (sIdent + sName);
			}
			
			if (bEditText && sName.length() == 0) {
			}
			final Vector vTmp = (Vector)vChild.elementAt(2);
			if (vTmp != null) {
				sRet += addChildrenToText(sIdent + "  ", vTmp, bEditText);
			}
			// Only tag specs get a closing tag; text specs are single lines.
			if (I.intValue() > 0) {
				sRet += (sIdent + "</"+sName+">");
			}
		} // for e	    		
		
    	return sRet;
    }
	
    /**
     * Builds tree nodes from child specs depth-first, in spec order, appending each one as the
     * parent's last child.
     */
    void addChildrenToNode(RC_MutableTreeNode pPar, Vector vChildren, boolean bEditText) {
		for (Enumeration e = vChildren.elements(); e.hasMoreElements();) {
			final Vector vChild = (Vector)e.nextElement();
			// Null entries in the spec list are skipped.
			if (vChild == null) {
				continue;
			}
			final String sName = (String)vChild.elementAt(0);
			final Integer I = (Integer)vChild.elementAt(1);
			final RC_MutableTreeNode pNode = new RC_MutableTreeNode(sName, I.intValue());
			xmlTreeModel.insertNodeInto(pNode, pPar, pPar.getChildCount());
			final TreePath pNamePath = new TreePath(pNode.getPath());
			xmlTree.makeVisible(pNamePath);
			
			// the first empty text node is selected for editing
			if (bEditText && sName.length() == 0) {
				xmlLastSelPath = pNamePath;
				final int iRow = xmlTree.getRowForPath(pNamePath);
				xmlTree.requestFocus();
				xmlTree.scrollRowToVisible(iRow);
				xmlTree.expandPath(pNamePath);

				// With feature descriptions loaded, an empty ATOM text node gets the hint instead
				// of the cell editor. The path is made visible and scrolled first so that its row
				// bounds can be read.
				if (I.intValue() == -2301 && htFeatureDescr.size() > 0) {
					final TreePath pPath = pNamePath;
					xmlTree.makeVisible(pPath);
					xmlTree.scrollPathToVisible(pPath);
					Rectangle pRect = xmlTree.getPathBounds(pPath);
					// The hint is anchored 5 pixels inside the bottom-right corner of the row. For
					// example, bounds x=40, width=60, y=100, height=18 give (95, 113).
					final int x = (int)(pRect.getX() + pRect.getWidth()) - 5;
					final int y = (int)(pRect.getY() + pRect.getHeight()) - 5;
					xmlTree.setSelectionPath(pNamePath);
					showATOM_Hint(x, y, pNode);
				} else {
					xmlTree.startEditingAtPath(pNamePath);
				}
				bEditText = false;
			}
			final Vector vTmp = (Vector)vChild.elementAt(2);
			if (vTmp != null) {
				addChildrenToNode(pNode, vTmp, bEditText);
			}
		} // for e	    		
		
    }

    /**
     * 1 selects a pattern and any other value a macro.
     */
    void MNU_PATTERN_actionPerformed(ActionEvent e) {
    	PATTERN_MACRO_But_pressed(1);
    }

    /**
     * 2 is used for a macro; any value other than 1 would do the same.
     */
    void MNU_MACRO_actionPerformed(ActionEvent e) {
    	PATTERN_MACRO_But_pressed(2);
    }

    void PATTERN_But_actionPerformed(ActionEvent e) {
    	PATTERN_MACRO_But_pressed(1);
    }

    void MACRO_But_actionPerformed(ActionEvent e) {
    	PATTERN_MACRO_But_pressed(2);
    }

    void MNU_ATOM_actionPerformed(ActionEvent e) {
    	Operator_But_pressed(2301);
    }

    void ATOM_But_actionPerformed(ActionEvent e) {
    	Operator_But_pressed(2301);
    }

    void CHAR_SET_But_actionPerformed(ActionEvent e) {
    	Operator_But_pressed(2302);
    }

    void COMPL_But_actionPerformed(ActionEvent e) {
    	Operator_But_pressed(2303);
    }

    void CONCAT_But_actionPerformed(ActionEvent e) {
    	Operator_But_pressed(2304);
    }

    void DIFF_But_actionPerformed(ActionEvent e) {
    	Operator_But_pressed(2305);
    }

    void UNION_But_actionPerformed(ActionEvent e) {
    	Operator_But_pressed(2314);
    }

    void INCLUDE_BUT_actionPerformed(ActionEvent e) {
    	Operator_But_pressed(2306);
    }

    void INTERSECT_But_actionPerformed(ActionEvent e) {
    	Operator_But_pressed(2307);
    }

    void N_TIMES_But_actionPerformed(ActionEvent e) {
    	Operator_But_pressed(2308);
    }

    void PLUS_But_actionPerformed(ActionEvent e) {
    	Operator_But_pressed(2309);
    }

    void RANGE_But_actionPerformed(ActionEvent e) {
    	Operator_But_pressed(2310);
    }

    void INFIX_But_actionPerformed(ActionEvent e) {
    	Operator_But_pressed(2311);
    }

    void SIGMA_But_actionPerformed(ActionEvent e) {
    	Operator_But_pressed(2312);
    }

    void STAR_But_actionPerformed(ActionEvent e) {
    	Operator_But_pressed(2313);
    }

    void ZERO_ONE_But_actionPerformed(ActionEvent e) {
    	Operator_But_pressed(2315);
    }    
}
