package de.dfki.lt.regcompiler;
import de.dfki.lt.tools.WD_String;
import java.awt.Color;
import java.awt.Event;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.text.BadLocationException;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.undo.UndoManager;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.LocatorImpl;
import org.xml.sax.helpers.XMLFilterImpl;

public class RC_MainFrame extends JFrame {


	RC_xmlValidation pxmlValidation;

	DefaultTreeModel xmlTreeModel;
	RC_MutableTreeNode xmlRoot;
	RC_MutableTreeNode nodeCOMPILER_SETTINGS;
	RC_MutableTreeNode pCopyNode;
	RC_MutableTreeNode pCutNode;
	boolean bExpanded_COMPILER_SETTINGS;
	TreePath xmlLastSelPath;


	XmlHintList pXmlHintList = null;
	Locator mylocator = null;
	Hashtable htFeatureDescr;

	int iEncoding;

	private boolean bIgnoreTabChange = true;
	private UndoAction undoAction = new UndoAction();
	private RedoAction redoAction = new RedoAction();
	protected UndoManager undoManager = new UndoManager();
	JEditorPane MacroEditTArea = new JEditorPane();
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	JTree xmlTree = new JTree();
	JButton MACRO_But = new JButton();
	JButton PATTERN_But = new JButton();
	JButton FUNCTION_But = new JButton();
	JTextArea messageTArea = new JTextArea();

	void jTabbedPane1_stateChanged(ChangeEvent e) {
		// Starts true, so the first state change is swallowed. It is set again before each
		// programmatic tab switch below, so the change event that switch fires does not convert
		// again.
		if (bIgnoreTabChange) {
			bIgnoreTabChange = false;
			return;
		}
		switch (jTabbedPane1.getSelectedIndex()) {
		case 0://tree-view
			if (!parseTextXmlToTree()) {
				bIgnoreTabChange = true;
				jTabbedPane1.setSelectedIndex(1);
			}
			if (!bExpanded_COMPILER_SETTINGS) {
				xmlTree.collapsePath(new TreePath(
						nodeCOMPILER_SETTINGS.getPath()));
			}
			PATTERN_But.setEnabled(true);
			MACRO_But.setEnabled(true);
			FUNCTION_But.setEnabled(true);
			break;
		case 1://text-view
			if (!xmlTtreeToText()) {
				bIgnoreTabChange = true;
				jTabbedPane1.setSelectedIndex(0);
			}
			// Text was just replaced wholesale by setText, so earlier undo edits no longer match
			// the document and are dropped.
			undoManager.discardAllEdits();
			undoAction.update();
			redoAction.update();
			// Remembered on leaving the tree so that line 81 can collapse the settings node again
			// on return.
			bExpanded_COMPILER_SETTINGS = xmlTree
					.isExpanded(new TreePath(nodeCOMPILER_SETTINGS.getPath()));
			break;
		}
	}

	boolean xmlTtreeToText() {
		// Header and root lines end in "\r\n", inner lines in "\n".
		String sXML = "<?xml version=\"1.0\" ?>\r\n";
		sXML += "<" + pxmlValidation.sRootName + ">\r\n";
		try {
			sXML += decodeNode(xmlRoot, "  ");
		} catch (ParseException err) {
			return false;
		}
		sXML += "</" + pxmlValidation.sRootName + ">\r\n";
		MacroEditTArea.setText(sXML);
		return true;
	}

	/*
	 * Splits sText into single-character strings. Characters below '!', or every
	 * character when the encoding is 2, are written as "$"-prefixed hex Unicode.
	 */
	String[] convertStringToArray(String sText) {
		Vector v = new Vector();
		for (int i = 0; i < sText.length(); i++) {
			char c = sText.charAt(i);
			if (c >= '!' && iEncoding != 2) {
				v.add(sText.substring(i, i + 1));
			} else {
				v.add(WD_String.getHexUnicode(c, "$"));
			}
		}
		String[] sT = new String[v.size()];
		int i = 0;
		for (Enumeration e = v.elements(); e.hasMoreElements();) {
			sT[i] = (String) e.nextElement();
			i++;
		}
		return sT;
	}

	/**
	 * Same rule as convertStringToArray, but takes the encoding as an argument and returns one
	 * string.
	 */
	String replaceUnder33WithUnicode(String sText, int iEncode) {
		String s = "";
		for (int i = 0; i < sText.length(); i++) {
			char c = sText.charAt(i);
			if (c >= '!' && iEncode != 2) {
				s += sText.substring(i, i + 1);
			} else {
				s += WD_String.getHexUnicode(c, "$");
			}
		}
		return s;
	}

	String decodeNode(RC_MutableTreeNode pNode, String sLinePrefix)
			throws ParseException {
		String sEndL = "\n";
		String sXML = "";
		for (Enumeration e = pNode.children(); e.hasMoreElements();) {
			RC_MutableTreeNode pChild = (RC_MutableTreeNode) e.nextElement();
			if (pChild.iType > 0) {
				String sSubItems = decodeNode(pChild, sLinePrefix + "  ");
				if (sSubItems.length() > 0) {
					// Elements with children get open and close tags; childless elements are
					// written self-closing.
					sXML += sLinePrefix + "<" + pChild.toString() + ">" + sEndL;
					sXML += sSubItems;
					sXML += sLinePrefix + "</" + pChild.toString() + ">"
							+ sEndL;
				} else {
					sXML += sLinePrefix + "<" + pChild.toString() + "/>" + sEndL;
				}
			} else {
				if (pChild.toString().length() == 0) {
					RC_MutableTreeNode pParent = (RC_MutableTreeNode) pChild
							.getParent();
					if (pParent != null) {
						TreePath pEmptyPath = new TreePath(pChild.getPath());
						xmlLastSelPath = pEmptyPath;
						xmlTree.makeVisible(pEmptyPath);
						int iRow = xmlTree.getRowForPath(pEmptyPath);
						xmlTree.scrollRowToVisible(iRow);
						xmlTree.requestFocus();
						xmlTree.expandPath(pEmptyPath);
						xmlTree.startEditingAtPath(pEmptyPath);
						JOptionPane.showMessageDialog(this, pParent.toString()
								+ " contains an empty subelement!",
								"Warning.", JOptionPane.ERROR_MESSAGE);
					}
					// Aborts the whole conversion, even without a parent; xmlTtreeToText then
					// returns false and leaves the editor text as it was.
					throw new ParseException();
				}
				String sInsert = pChild.toString();
				int iEncode = getEncoding();
				// Under encoding 2 every character is escaped; otherwise only spaces become
				// "$0020".
				if (pChild.iType == -2301) {
					if (iEncode != 2) {
						sInsert = WD_String.replaceSWithS(pChild.toString(),
								" ", "$0020");
					} else {
						sInsert = replaceUnder33WithUnicode(pChild.toString(),
								iEncode);
					}
				}
				if (pChild.iType == -23021
						|| pChild.iType == -23022) {
					sInsert = pChild.toString();
					// Only a single character is escaped, and only if it is below '!' or the
					// encoding is 2; longer text is written as is.
					if (sInsert.length() < 2) {
						sInsert = replaceUnder33WithUnicode(sInsert, iEncode);
					}
				}
				sXML += sLinePrefix + sInsert + sEndL;
			}
		}
		return sXML;
	}

	org.jdom.Document parseTextXML() {
		String sXML = MacroEditTArea.getText();
		RC_SAXerrorHandler pRC_SAXerrorHandler = new RC_SAXerrorHandler();
		org.jdom.Document document = null;
		int iLine = -1;
		try {
			LocatorImpl loc = new LocatorImpl() {
				@Override
				public int getColumnNumber() {
					int i = super.getColumnNumber();
					return i;
				}
			};
			// This is a JVM-wide system property, so it stays set for every later lookup of the
			// default SAX driver.
			System.setProperty("org.xml.sax.driver", "regcompiler.RC_driver");

			XMLFilterImpl myfilter = new XMLFilterImpl() {
				@Override
				public void endElement(String uri, String localName,
						String qName) throws SAXException {
					super.endElement(uri, localName, qName);
				}

				@Override
				public void startDocument() throws SAXException {
					super.startDocument();
				}

				@Override
				public void setDocumentLocator(Locator locator) {
					mylocator = locator;
				}
			};
			SAXBuilder pSAXBuilder = new SAXBuilder();
			pSAXBuilder.setErrorHandler(pRC_SAXerrorHandler);

			ByteArrayInputStream pBAIS = new ByteArrayInputStream(sXML
					.getBytes());
			document = pSAXBuilder.build(pBAIS);
			pBAIS.close();
		} catch (JDOMException e) {
			System.out.println(e);
			messageTArea.setText(e.toString());
			iLine = pRC_SAXerrorHandler.errLineNumber;
			JTextArea pTA = new JTextArea();
			pTA.setText(sXML);
			int iStart, iEnd;
			try {
				iEnd = pTA.getLineEndOffset(iLine - 1) - 1;
				if (iLine > 1) {
					iStart = pTA.getLineEndOffset(iLine - 2);
				} else {
					iStart = 0;
				}
				// Offsets come from the raw string; both ends move back one character per
				// preceding line. For example, an error on line 3 moves the selection 2 left. An
				// error line below 1 makes getLineEndOffset throw, and nothing is highlighted.
				iStart -= iLine - 1;
				iEnd -= iLine - 1;
				MacroEditTArea.setSelectionColor(new Color(130, 50, 0));
				MacroEditTArea.setSelectionStart(iStart);
				MacroEditTArea.setSelectionEnd(iEnd);
			} catch (BadLocationException err) {
			}
			return null;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		if (document != null) {
			document.getRootElement();
		}
		messageTArea.append("\r\nParse: Done.");

		return document;
	}

	void newMacro() {
		newDocument();
		// Renders the new tree at once so the text view matches it.
		xmlTtreeToText();
	}

	void MNU_Del_actionPerformed(ActionEvent e) {
		if (xmlLastSelPath == null) {
			return;
		}
		RC_MutableTreeNode pNode = (RC_MutableTreeNode) xmlLastSelPath
				.getLastPathComponent();
		xmlTreeModel.removeNodeFromParent(pNode);
		setDocChanged();
		// Only the removed node itself is compared; a copied or cut descendant keeps its
		// reference.
		if (pNode == pCopyNode) {
			pCopyNode = null;
		}
		if (pNode == pCutNode) {
			pCutNode = null;
		}
	}

	void MacroEditTArea_focusGained(FocusEvent e) {
		// Undoes the error colour set in parseTextXML once the user returns to the editor.
		MacroEditTArea.setSelectionColor(Color.blue);
	}

	void MacroEditTArea_mouseClicked(MouseEvent e) {
		if (pXmlHintList != null) {
			pXmlHintList.hide();
			MacroEditTArea.repaint();
			pXmlHintList = null;
		}
		// Event.META_MASK has the same value as the right-button mask, so a right click passes
		// here too.
		if ((e.getModifiers() & Event.META_MASK) == 0) {
			return;
		}
		Vector vListData = new Vector();

		Vector v = new Vector();
		v.add("Item 1");
		v.add(Color.green);
		vListData.add(v);
		v = new Vector();
		v.add("Item 2");
		v.add(Color.gray);
		vListData.add(v);
		v = new Vector();
		v.add("Item 3");
		v.add(Color.darkGray);
		vListData.add(v);
		v = new Vector();
		v.add("Item 4");
		v.add(Color.cyan);
		vListData.add(v);
		v = new Vector();
		v.add("Item 5");
		v.add(Color.blue);
		vListData.add(v);
		v = new Vector();
		v.add("Item 1");
		v.add(Color.black);
		vListData.add(v);
		pXmlHintList = new XmlHintList(this, vListData, null);
		Point pPoint = MacroEditTArea.getLocationOnScreen();
		int x = pPoint.x + e.getX();
		int y = pPoint.y + e.getY();
		pXmlHintList.setBounds(x, y, 100, 100);
		pXmlHintList.setOffset(e.getX(), e.getY());
		pXmlHintList.iColorColumn = 1;
		pXmlHintList.show();
	}

	void this_componentMoved(ComponentEvent e) {
		// Keeps an open hint list anchored to whichever tab's component is visible while the frame
		// moves.
		if (pXmlHintList != null) {
			Point pPoint;
			switch (jTabbedPane1.getSelectedIndex()) {
			case 0:
				pPoint = xmlTree.getLocationOnScreen();
				pXmlHintList.setLocationInComponent(pPoint.x, pPoint.y);
				break;
			case 1:
				pPoint = MacroEditTArea.getLocationOnScreen();
				pXmlHintList.setLocationInComponent(pPoint.x, pPoint.y);
				MacroEditTArea.repaint();
				break;
			}
			pXmlHintList.repaint();
		}
	}

	void MacroEditTArea_keyReleased(KeyEvent e) {
		if (e.getKeyChar() == '<') {
			showTagHint(1);
		}
		if (e.getKeyChar() == '/') {
			String s = getTextLeftToCarret(2);
			if (s == null)
				return;
			// After release the typed '/' is at index 1, so this checks for "</". Near the
			// document start s is null.
			if (s.charAt(0) == '<') {
				showTagHint(2);
			}
		}
	}

	String getTextLeftToCarret(int iCharCnt) {
		String sRet = "";
		int iCarPos = MacroEditTArea.getCaretPosition();
		try {
			// Throws, giving null, when the caret is fewer than iCharCnt characters from the
			// start.
			sRet = MacroEditTArea.getText(iCarPos - iCharCnt, iCharCnt);
		} catch (BadLocationException err) {
			return null;
		}
		return sRet;
	}

	Point getPositionForChar(int iCharPosition) {
		int iStart, iEnd;
		iEnd = 0;
		JTextArea pTA = new JTextArea();
		pTA.setText(MacroEditTArea.getText());
		int iCarLine = -1;
		try {
			int iLine = 0;
			while (true) {
				iEnd = pTA.getLineEndOffset(iLine) - 1;
				if (iLine > 0) {
					iStart = pTA.getLineEndOffset(iLine - 1);
				} else {
					iStart = 0;
				}
				if ((iCharPosition < iStart) || iCharPosition > iEnd) {
					iLine++;
					// Each line passed raises the position by one, the inverse of the per-line
					// shift in parseTextXML. The result is (column, line), both zero-based; past
					// the last line it is null.
					iCharPosition++;
					continue;
				}
				Point pPoint = new Point(iCharPosition - iStart, iLine);
				return pPoint;
			}
		} catch (BadLocationException err) {
			System.out.println(err);
		}
		return null;
	}

	/*
	 * Returns the next opening tag in a direction from the carret to the beginning.
	 */
	String getPreviousOpenTag() {
		int iEndPos = -1;
		String sText = getTextLeftToCarret(MacroEditTArea.getCaretPosition());
		char lastC = '\0';
		Stack pClosedTags = new Stack();
		// Scans backwards: '>' marks a tag end and '<' takes the text in between. Closing tags
		// wait on a stack, self-closing tags are skipped, and a matching open tag cancels the
		// latest closing one. For "<a><b></b>" the result is "a". The whole bracket text,
		// attributes included, is compared. Returns "" when none is found.
		for (int i = sText.length() - 1; i >= 0; i--) {
			char c = sText.charAt(i);
			switch (c) {
			case '<':
				if (iEndPos > i) {
					String s = sText.substring(i + 1, iEndPos);
					if (s.length() > 0) {
						if (s.charAt(0) == '/') {
							s = s.substring(1);
							pClosedTags.push(s);
						} else {
							if (s.charAt(s.length() - 1) == '/') {
							} else {
								if (pClosedTags.empty()) {
									return s;
								} else {
									String sO = (String) pClosedTags.pop();
									if (sO.compareTo(s) != 0) {
										return s;
									}
								}
							}
						}
					}
				}
				iEndPos = -1;
				break;
			case '>':
				iEndPos = i;
				break;
			}
			lastC = c;
		}
		return "";
	}

	RC_MutableTreeNode getNParentOfType(RC_MutableTreeNode pNode, Vector vTypes) {
		RC_MutableTreeNode pLastParent = null;
		RC_MutableTreeNode pParent = (RC_MutableTreeNode) pNode.getParent();
		if (pParent == null)
			return null;
		Integer I = new Integer(pParent.iType);
		if (vTypes.contains(I)) {
			pLastParent = pParent;
		}
		// The deeper result wins, so this yields the outermost matching ancestor, or null if none
		// matches.
		RC_MutableTreeNode pP = getNParentOfType(pParent, vTypes);
		if (pP == null) {
			pP = pLastParent;
		}
		return pP;
	}

	Vector getBrothers(RC_MutableTreeNode pNode, int iMode) {
		Vector vBrothers = new Vector();
		RC_MutableTreeNode pParent = (RC_MutableTreeNode) pNode.getParent();
		if (pParent == null)
			return vBrothers;
		for (Enumeration e = pParent.children(); e.hasMoreElements();) {
			RC_MutableTreeNode pChild = (RC_MutableTreeNode) e.nextElement();
			if (pChild == pNode) {
				// Mode 2 skips pNode, mode 3 stops at pNode (earlier siblings only), and any other
				// mode returns all children. A node without a parent gives an empty vector.
				switch (iMode) {
				case 2:
					continue;
				case 3:
					return vBrothers;
				}
			}
			vBrothers.add(pChild);
		}
		return vBrothers;
	}

	void showFUNCTION_Hint(int xPos, int yPos, RC_MutableTreeNode pNode) {
		hideHintList();
		xmlLastSelPath = new TreePath(pNode.getPath());
		//Scan for $x functions= all brothers of preceding for Pre_Defs
		RC_MutableTreeNode pPar = null;
		// Finds the nearest type-2 ancestor and takes the next path component toward pNode. Index
		// 0, the root, is never tested.
		for (int iP = xmlLastSelPath.getPathCount() - 1; iP > 0; iP--) {
			RC_MutableTreeNode pChild = (RC_MutableTreeNode) xmlLastSelPath
					.getPathComponent(iP);
			if (pChild.iType == 2) {
				pPar = (RC_MutableTreeNode) xmlLastSelPath.getPathComponent(iP + 1);
				break;
			}
		}
		if (pPar == null)
			return;

		// Offers the first child of the type-22 child of each earlier type-26 sibling.
		Vector vPre_Defs = getBrothers(pPar, 3);
		Vector vList = new Vector();
		for (Enumeration e = vPre_Defs.elements(); e.hasMoreElements();) {
			RC_MutableTreeNode pBrother = (RC_MutableTreeNode) e.nextElement();
			if (pBrother.iType != 26) {
				continue;
			}
			RC_MutableTreeNode pChild = getNodeForType(pBrother, 22);
			if (pChild != null && pChild.getChildCount() > 0) {
				RC_MutableTreeNode pChild1 = (RC_MutableTreeNode) pChild
						.getChildAt(0);
				Vector v = new Vector();
				v.add(pChild1.toString());
				vList.add(v);
			}
		}
		pXmlHintList = new XmlHintList(this, vList, null) {
			@Override
			public void DblClick(String sSelText) {
				if (sSelText == null)
					return;
				RC_MutableTreeNode pSel = (RC_MutableTreeNode) RC_MainFrame.this.xmlLastSelPath
						.getLastPathComponent();
				// Writes the chosen text into the node captured when the list opened;
				// nodeStructureChanged repaints it.
				pSel.setUserObject((String) sSelText);
				RC_MainFrame.this.xmlTreeModel.nodeStructureChanged(pSel);
				RC_MainFrame.this.hideHintList();
			}

			@Override
			public void EnterClick(String sSelText) {
				DblClick(sSelText);
			}

			@Override
			public void EscPressed() {
				RC_MainFrame.this.hideHintList();
			}
		};
		int xO = xPos;
		int yO = yPos;
		Point pPoint = xmlTree.getLocationOnScreen();
		int x = pPoint.x + xO;
		int y = pPoint.y + yO;
		pXmlHintList.setBounds(x, y, 170, 100);
		pXmlHintList.setOffset(xO, yO);
		pXmlHintList.show();
		pXmlHintList.requestFocus();
	}

	void showATOM_Hint(int xPos, int yPos, RC_MutableTreeNode pNode) {
		hideHintList();
		// With an empty table no list opens and xmlLastSelPath stays unchanged.
		if (htFeatureDescr.size() == 0) {
			return;
		}
		xmlLastSelPath = new TreePath(pNode.getPath());
		Vector vList = new Vector();
		for (Enumeration e = htFeatureDescr.keys(); e.hasMoreElements();) {
			vList.add(e.nextElement());
		}
		Collections.sort(vList);

		Vector vList2 = new Vector();
		for (Enumeration e = vList.elements(); e.hasMoreElements();) {
			Vector v = new Vector();
			String sText = (String) e.nextElement();
			Vector vDescr = (Vector) htFeatureDescr.get(sText);
			String sDescr = "";
			if (vDescr != null) {
				// Element 1 of each table value holds the description.
				sDescr = (String) vDescr.elementAt(1);
			}
			v.add(sText);
			v.add(sDescr);
			vList2.add(v);
		}
		Vector vHeader = new Vector();
		vHeader.add("Feature name");
		vHeader.add("Feature description");
		pXmlHintList = new XmlHintList(this, vList2, vHeader) {
			@Override
			public void DblClick(String sSelText) {
				if (sSelText == null)
					return;
				RC_MutableTreeNode pSel = (RC_MutableTreeNode) RC_MainFrame.this.xmlLastSelPath
						.getLastPathComponent();
				pSel.setUserObject((String) sSelText);
				RC_MainFrame.this.xmlTreeModel.nodeStructureChanged(pSel);
				RC_MainFrame.this.hideHintList();
			}

			@Override
			public void EnterClick(String sSelText) {
				DblClick(sSelText);
			}

			@Override
			public void EscPressed() {
				RC_MainFrame.this.hideHintList();
			}
		};
		int xO = xPos;
		int yO = yPos;
		Point pPoint = xmlTree.getLocationOnScreen();
		int x = pPoint.x + xO;
		int y = pPoint.y + yO;
		pXmlHintList.setBounds(x, y, 170, 140);
		pXmlHintList.setOffset(xO, yO);
		pXmlHintList.show();
		pXmlHintList.requestFocus();
	}

	void showPRE_DEFHint(int xPos, int yPos, RC_MutableTreeNode pNode) {
		hideHintList();
		xmlLastSelPath = new TreePath(pNode.getPath());
		Vector vTypes = new Vector();
		vTypes.add(new Integer(20));
		vTypes.add(new Integer(21));
		vTypes.add(new Integer(26));
		// Names come from the earlier type-20 or type-21 siblings of the outermost type-20, 21 or
		// 26 ancestor.
		RC_MutableTreeNode pPar = getNParentOfType(pNode, vTypes);

		Vector vPre_Defs = getBrothers(pPar, 3);
		Vector vList = new Vector();
		for (Enumeration e = vPre_Defs.elements(); e.hasMoreElements();) {
			RC_MutableTreeNode pBrother = (RC_MutableTreeNode) e.nextElement();
			if (pBrother.iType != 20
					&& pBrother.iType != 21) {
				continue;
			}
			RC_MutableTreeNode pChild = getNodeForType(pBrother, 22);
			if (pChild != null && pChild.getChildCount() > 0) {
				RC_MutableTreeNode pChild1 = (RC_MutableTreeNode) pChild
						.getChildAt(0);
				vList.add(pChild1.toString());
			}
		}
		Collections.sort(vList);
		Vector vList2 = new Vector();
		for (Enumeration e = vList.elements(); e.hasMoreElements();) {
			Vector v = new Vector();
			v.add(e.nextElement());
			vList2.add(v);
		}

		pXmlHintList = new XmlHintList(this, vList2, null) {
			@Override
			public void DblClick(String sSelText) {
				if (sSelText == null)
					return;
				RC_MutableTreeNode pSel = (RC_MutableTreeNode) RC_MainFrame.this.xmlLastSelPath
						.getLastPathComponent();
				pSel.setUserObject((String) sSelText);
				RC_MainFrame.this.xmlTreeModel.nodeStructureChanged(pSel);
				RC_MainFrame.this.hideHintList();
			}

			@Override
			public void EnterClick(String sSelText) {
				DblClick(sSelText);
			}

			@Override
			public void EscPressed() {
				RC_MainFrame.this.hideHintList();
			}
		};
		int xO = xPos;
		int yO = yPos;
		Point pPoint = xmlTree.getLocationOnScreen();
		int x = pPoint.x + xO;
		int y = pPoint.y + yO;
		pXmlHintList.setBounds(x, y, 170, 100);
		pXmlHintList.setOffset(xO, yO);
		pXmlHintList.show();
		pXmlHintList.requestFocus();
	}
}
