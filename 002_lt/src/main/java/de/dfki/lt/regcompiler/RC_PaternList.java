/*
 * A dialog that lists patterns and macros as editable, sortable rows of name, ID and type, and
 * writes the edits back into the main frame's XML tree only when Ok is pressed. The constructor
 * keeps the row vectors, but the model and table are built in Init, which runs from the
 * window-opened handler, so the table fields are unset until the dialog is shown. Selecting a row
 * selects its tree node in the parent. Dragging reorders rows and renumbers IDs while the table is
 * sorted by type, and the popup menu changes types, deletes rows or starts a text search. Every
 * close path saves bounds and column widths to the shared configuration before disposing.
 */
package de.dfki.lt.regcompiler;

import de.dfki.lt.tools.DNDTable;
import de.dfki.lt.tools.SortedTableModel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public class RC_PaternList extends JDialog {

	/**
	 * Built in Init over vValues; each row is a vector holding name, ID (Integer) and type string
	 * at elements 0 to 2, plus the row's tree node at element 3, which has no visible column.
	 */
	SortedTableModel pSTM;
	Vector vValues;
	RC_MainFrame pParent;
	/**
	 * True while a drag is running, so row selections made by dragOver don't select tree nodes in
	 * the parent.
	 */
	boolean bIgnoreValChanged;
	/**
	 * View row where the current drag started, or -1; dragOver and dropOnList compare the target
	 * row against it.
	 */
	int iDraggedRow;
	/**
	 * Tree nodes of rows removed through the popup menu; they leave the tree only in the Ok
	 * handler, so Cancel leaves the tree as it was.
	 */
	Vector vDelPatterns;

	JComboBox column2CB;
	TableColumn column2;
	TableColumn column;
	TableColumn column0;

	JPanel panel1 = new JPanel();
	JPanel panel2 = new JPanel();
	JPanel insetsPanel1 = new JPanel();
	JButton Cancel_But = new JButton();
	ImageIcon imageIcon;

	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	TitledBorder titledBorder1;
	JButton Ok_But = new JButton();
	JScrollPane jScrollPane1 = new JScrollPane();
	/**
	 * Init assigns a new DNDTable to this field, which is why Init registers the click listener
	 * again on that instance.
	 */
	JTable jPatternTable = new JTable();
	JPopupMenu jPopupMenu1 = new JPopupMenu();
	JMenuItem PUMEN_Del = new JMenuItem();
	JMenuItem PUMEN_TextSearch = new JMenuItem();
	JMenuItem jMenuItem1 = new JMenuItem();
	JMenuItem jMenuItem2 = new JMenuItem();

	/**
	 * vPat becomes the model's row data in Init; nothing beyond the frame and menus is built until
	 * the window opens.
	 */
	public RC_PaternList(RC_MainFrame parent, Vector vPat) {
		super(parent);
		// Enables window events so that processWindowEvent below receives WINDOW_CLOSING.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		pParent = parent;
		vValues = vPat;
		iDraggedRow = -1;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		pack();
	}
	
	private void jbInit() throws Exception {
		setTitle("Pattern/Macro list");
		this.addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				this_windowOpened(e);
			}
		});
		panel1.setLayout(borderLayout1);
		panel2.setLayout(borderLayout2);
		Cancel_But.setText("Cancel");
		Cancel_But.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Cancel_But_actionPerformed(e);
			}
		});
		Ok_But.setText("Ok");
		Ok_But.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Ok_But_actionPerformed(e);
			}
		});
		jPatternTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				jPatternTable_mouseClicked(e);
			}
		});
		PUMEN_Del.setText("Delete");
		PUMEN_Del.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PUMEN_Del_actionPerformed(e);
			}
		});
		PUMEN_TextSearch.setText("Text search");
		PUMEN_TextSearch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PUMEN_TextSearch_actionPerformed(e);
			}
		});
		jMenuItem1.setText("set as PATTERN");
		jMenuItem1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItem1_actionPerformed(e);
			}
		});
		jMenuItem2.setText("set as MACRO");
		jMenuItem2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItem2_actionPerformed(e);
			}
		});
		panel1.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jPatternTable, null);
		this.getContentPane().add(panel1, null);
		insetsPanel1.add(Ok_But, null);
		insetsPanel1.add(Cancel_But, null);
		panel1.add(insetsPanel1, BorderLayout.SOUTH);
		panel1.add(panel2, BorderLayout.NORTH);
		jPopupMenu1.add(jMenuItem1);
		jPopupMenu1.add(jMenuItem2);
		jPopupMenu1.addSeparator();
		jPopupMenu1.add(PUMEN_Del);
		jPopupMenu1.addSeparator();
		jPopupMenu1.add(PUMEN_TextSearch);
	}

	/**
	 * Overridden so the settings are saved when the window is closed
	 */
	protected void processWindowEvent(WindowEvent e) {
		// Closing from the title bar runs the same save-and-dispose path as Cancel.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			OnClose();
		}
		super.processWindowEvent(e);
	}

	/**
	 * Alles Anzeigen, Modal...
	 * 
	 * @param bModal
	 */
	public void showModal(boolean bModal) {
		Dimension dlgSize = this.getPreferredSize();
		Dimension frameSize;
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		frameSize = screenSize;
		// Centres the dialog on the screen from its preferred size; this_windowOpened may then
		// move it to saved bounds.
		setLocation((frameSize.width - dlgSize.width) / 2, (frameSize.height - dlgSize.height) / 2);
		setModal(bModal);
		show();
	}

	/**
	 * Nutzereinstellungen sichern
	 * 
	 */
	void OnClose() {
		// Reads the three column fields set in Init, so this path needs the window to have been
		// opened first.
		RC_MainFrame.pConf.setProperty("RC_PaternListX", getX());
		RC_MainFrame.pConf.setProperty("RC_PaternListY", getY());
		RC_MainFrame.pConf.setProperty("RC_PaternListW", getWidth());
		RC_MainFrame.pConf.setProperty("RC_PaternListH", getHeight());
		RC_MainFrame.pConf.setProperty("RC_PaternListCol0", column0.getPreferredWidth());
		RC_MainFrame.pConf.setProperty("RC_PaternListCol1", column.getPreferredWidth());
		RC_MainFrame.pConf.setProperty("RC_PaternListCol2", column2.getPreferredWidth());
		dispose();
	}

	/**
	 * Builds the model and drag-and-drop table over the row vectors, sorts by type, and restores
	 * saved column widths.
	 */
	void Init() {
		vDelPatterns = new Vector();
		bIgnoreValChanged = false;
		Vector vColNames = new Vector();
		vColNames.add("Name");
		vColNames.add("ID");
		vColNames.add("Type");
		pSTM = new SortedTableModel(vValues, vColNames) {
			// Every cell is editable, including ID, so duplicate names or IDs can only be caught
			// by the Ok handler.
			public boolean isCellEditable(int row, int col) {
				return true;
			}
		};
		jPatternTable = new DNDTable(pSTM) {
			public void dragGestureRecognized(DragGestureEvent event) {
				// Drags start only while sorted by the type column; the absolute value is taken
				// because dropOnList reads the sign of the sorted column as the sort direction.
				if (Math.abs(RC_PaternList.this.pSTM.getSortedColumn()) != 2)
					return; // 2==TYPE
				iDraggedRow = getSelectedRow();
				if (iDraggedRow < 0)
					return;
				// The transferred text is a fixed marker; the drop handler ignores it and works
				// from iDraggedRow.
				StringSelection text = new StringSelection("DND_MovePattern");
				getDragSource().startDrag(event, DragSource.DefaultMoveDrop, text, this);
				bIgnoreValChanged = true;
			}

			public String getToolTipText(MouseEvent event) {
				return "";
			}

			public void dragDropEnd(DragSourceDropEvent event) {
				if (event.getDropSuccess()) {

				}
				// Reset whether or not the drop succeeded, so selection syncing with the parent
				// resumes.
				bIgnoreValChanged = false;
			}
			/**
			* Moves the dragged row to the row it is dropped on
			*/
			public void drop(java.awt.dnd.DropTargetDropEvent event) {
				// Converts the drop point to a view row; -1 when dropped outside any row, which
				// dropOnList ignores.
				int iRow = this.rowAtPoint(new Point((int) event.getLocation().getX(), (int) event.getLocation().getY()));
				dropOnList(event, iRow);
			}

			public void dragOver(java.awt.dnd.DropTargetDragEvent event) {
				super.dragOver(event);
				int iRow = this.rowAtPoint(new Point((int) event.getLocation().getX(), (int) event.getLocation().getY()));
				// Over another row, that row is selected to show the target and a move is allowed;
				// over the dragged row itself or empty space, dropping is refused.
				if (iRow > -1 && iRow != iDraggedRow) {
					this.setRowSelectionInterval(iRow, iRow);
					this.getDropTarget().setDefaultActions(TransferHandler.MOVE);
				} else {
					this.getDropTarget().setDefaultActions(TransferHandler.NONE);
				}
			}
		};
		jPatternTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				jPatternTable_mouseClicked(e);
			}
		});
		pSTM.addMouseListenerToHeaderInTable(jPatternTable);
		// Starts sorted by type, which is also the one sort that allows dragging.
		pSTM.setSortedColumn(2); // Typ sortieren
		pSTM.sort();
		ListSelectionModel rowSM = jPatternTable.getSelectionModel();
		rowSM.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				// Selection changes select the row's tree node in the parent, except while a drag
				// is running.
				if (!lsm.isSelectionEmpty() && !bIgnoreValChanged) {
					int iSelectedRow = 0;
					iSelectedRow = jPatternTable.getSelectedRow();
					selectPATTERN(iSelectedRow);
				}
			}
		});
		column2 = jPatternTable.getColumnModel().getColumn(2);
		column = jPatternTable.getColumnModel().getColumn(1);
		column0 = jPatternTable.getColumnModel().getColumn(0);
		// 0 is JTable.AUTO_RESIZE_OFF, so saved column widths are kept as they are instead of
		// being stretched to the viewport.
		jPatternTable.setAutoResizeMode(0);
		// Each column defaults to 80 pixels when no width has been saved.
		column0.setPreferredWidth(RC_MainFrame.pConf.getPropertyiVal("RC_PaternListCol0", 80));
		column.setPreferredWidth(RC_MainFrame.pConf.getPropertyiVal("RC_PaternListCol1", 80));
		column2.setPreferredWidth(RC_MainFrame.pConf.getPropertyiVal("RC_PaternListCol2", 80));
		column2CB = new JComboBox();
		column2CB.addItem("MACRO");
		column2CB.addItem("PATTERN");
		// The type column only offers MACRO and PATTERN, the two strings the Ok handler maps to
		// type codes 21 and 20.
		DefaultCellEditor column2Editor = new DefaultCellEditor(column2CB);
		column2.setCellEditor(column2Editor);
		final JTextField column1TextField = new JTextField();
		column1TextField.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
			}
		});
		DefaultCellEditor column1Editor = new DefaultCellEditor(column1TextField);
		column0.setCellEditor(column1Editor);
		jScrollPane1.getViewport().add(jPatternTable, null);
	}

	/**
	 * Moves the dragged row to iRow and shifts the IDs of the rows in between.
	 */
	void dropOnList(java.awt.dnd.DropTargetDropEvent event, int iRow) {
		// The dragged row takes the target row's ID and the rows between shift by one. Ascending
		// (iSign 1), IDs 10 to 15 in rows 0 to 5, drag row 5 onto row 2: it gets 12, rows 2 to 4
		// become 13 to 15, and reinsertion gives 10,11,12,13,14,15. Dragging downward flips the
		// sign: row 1 onto row 4 gives it 14, and rows 2 to 4 drop to 11 to 13.
		if (iRow > -1 && iRow != iDraggedRow) {
			Vector v = (Vector) pSTM.getRowAt(iDraggedRow);
			int iSign;
			if (pSTM.getSortedColumn() > 0)
				iSign = 1;
			else
				iSign = -1;
			// Read before the shifting loop so the dragged row gets the target's original ID; the
			// loop range never includes the dragged row itself.
			Integer I = (Integer) pSTM.getValueAt(iRow, 1);
			v.setElementAt(new Integer(I.intValue()), 1);
			int iStart;
			int iEnd;
			if (iDraggedRow > iRow) {
				iStart = iRow;
				iEnd = iDraggedRow;
			} else {
				iStart = iDraggedRow + 1;
				iEnd = iRow + 1;
				iSign *= -1;
			}
			for (int i = iStart; i < iEnd; i++) {
				I = (Integer) pSTM.getValueAt(i, 1);
				pSTM.setValueAt(new Integer(I.intValue() + iSign), i, 1);
			}
			// The shifts are applied in place first, and only then is the row moved, so the
			// indices used in the loop stay valid.
			pSTM.removeRow(iDraggedRow);
			pSTM.insert(iRow, v);
			jPatternTable.repaint();
		}
	}

	void this_windowOpened(WindowEvent e) {
		// Saved bounds are used only when a saved X or Y is positive, so a dialog saved at the
		// top-left corner opens centred again.
		if (RC_MainFrame.pConf.getPropertyiVal("RC_PaternListX") > 0 || RC_MainFrame.pConf.getPropertyiVal("RC_PaternListY") > 0) {
			this.setBounds(RC_MainFrame.pConf.getPropertyiVal("RC_PaternListX"), RC_MainFrame.pConf.getPropertyiVal("RC_PaternListY"), RC_MainFrame.pConf
					.getPropertyiVal("RC_PaternListW"), RC_MainFrame.pConf
					.getPropertyiVal("RC_PaternListH"));
			repaint();
			validate();
		}
		// Init runs only after the window is open, after any restore of bounds.
		Init();
	}

	void Cancel_But_actionPerformed(ActionEvent e) {
		OnClose();
	}

	void jPatternTable_mouseClicked(MouseEvent e) {
		// Double clicks and any click without the right button are ignored; only a right click
		// opens the popup.
		if (e.getClickCount() == 2)
			return;
		if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) == 0)
			return;
		int iRow = jPatternTable.rowAtPoint(new Point(e.getX(), e.getY()));
		int[] iSelRows = jPatternTable.getSelectedRows();
		int isSel = 0;
		if (iSelRows != null) {
			for (int i = 0; i < iSelRows.length; i++) {
				if (iSelRows[i] == iRow)
					isSel = 1;
			}
		}
		// A right click on an unselected row selects just that row; on a selected row, the whole
		// selection is kept so menu actions apply to all of it.
		if (isSel < 1)
			jPatternTable.setRowSelectionInterval(iRow, iRow);
		PUMEN_TextSearch.setVisible(false);
		// Text search is offered only when the parent's htNodeId table has entries.
		if (pParent.htNodeId.size() > 0)
			PUMEN_TextSearch.setVisible(true);
		jPopupMenu1.show(jPatternTable, e.getX(), e.getY());
	}

	RC_MutableTreeNode getNodeForName(String sName) {
		RC_MutableTreeNode pNode = null;
		// Looks up the row by name in column 0; a negative position means no such name and returns
		// null.
		int iRow = pSTM.getPos(sName, 0);
		if (iRow < 0)
			return null;
		pNode = (RC_MutableTreeNode) pSTM.getValueAt(iRow, 3);
		return pNode;
	}

	void selectPATTERN(int iSelectedRow) {
		RC_MutableTreeNode pNode = (RC_MutableTreeNode) pSTM.getValueAt(iSelectedRow, 3);
		pParent.selectNode(pNode, 1);
	}
	
	/**
	 * Two passes: the first checks all rows and changes nothing; the second writes rows into the
	 * tree one by one.
	 */
	void Ok_But_actionPerformed(ActionEvent e) {
		int i;
		HashSet hsNames = new HashSet();
		Integer I;
		HashSet hsIDs = new HashSet();
		for (i = 0; i < pSTM.getRowCount(); i++){
			Vector v = (Vector) pSTM.getRowAt(i);
			// NAME
			String sName = (String) v.elementAt(0);
			// Names are compared case-insensitively, so "Foo" and "FOO" conflict; the first
			// duplicate name or ID selects its row, shows an error and keeps the dialog open.
			if (hsNames.contains(sName.toUpperCase())) {
				jPatternTable.setRowSelectionInterval(i, i);
				JOptionPane.showMessageDialog(this, "Name: " + sName + " already exists!", "Warning.", JOptionPane.ERROR_MESSAGE);
				return;				
			}
			hsNames.add(sName.toUpperCase());
			// ID
			I = (Integer) v.elementAt(1);
			if (hsIDs.contains(I)) {
				jPatternTable.setRowSelectionInterval(i, i);
				JOptionPane.showMessageDialog(this, "ID: " + I + " already exists!", "Warning.", JOptionPane.ERROR_MESSAGE);
				return;				
			}
			hsIDs.add(I);
		}
		for (i = 0; i < pSTM.getRowCount(); i++){
			Vector v = (Vector) pSTM.getRowAt(i);
			// NAME
			String sName = (String) v.elementAt(0);
			I = (Integer) v.elementAt(1);
			String sType = (String) v.elementAt(2);
			RC_MutableTreeNode pNode = (RC_MutableTreeNode) v.elementAt(3);
			// The name lives in the first child of the node's type-22 child; a missing child
			// aborts, leaving earlier rows already written and the dialog open.
			RC_MutableTreeNode pChild1 = RC_MainFrame.getNodeForType(pNode, 22);
			if (pChild1 == null) {
				pParent.selectNode(pChild1);
				JOptionPane.showMessageDialog(this, "No NAME defined!", "Warning.", JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (pChild1.getChildCount() < 1) {
				pParent.selectNode(pChild1);
				JOptionPane.showMessageDialog(this, "No NAME defined!", "Warning.", JOptionPane.ERROR_MESSAGE);
				return;
			}
			RC_MutableTreeNode pChild2 = (RC_MutableTreeNode) pChild1.getChildAt(0);
			pChild2.setUserObject(sName);
			pParent.xmlTreeModel.nodeStructureChanged(pChild2);
			// ID
			pChild1 = RC_MainFrame.getNodeForType(pNode, 25);
			if (pChild1 == null) {
				pParent.selectNode(pChild1);
				JOptionPane.showMessageDialog(this, "No ID defined!", "Warning.", JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (pChild1.getChildCount()<1) {
				pParent.selectNode(pChild1);
				JOptionPane.showMessageDialog(this, "No ID defined!", "Warning.", JOptionPane.ERROR_MESSAGE);
				return;
			}
			pChild2 = (RC_MutableTreeNode) pChild1.getChildAt(0);
			pChild2.setUserObject(I.toString());
			pParent.xmlTreeModel.nodeStructureChanged(pChild2);
			// TYPE
			int iType;
			// Any type other than exactly "MACRO" is written as type 20; the node and the tree are
			// updated only when the type changed.
			if (sType.compareTo("MACRO") == 0)
				iType = 21;
			else
				iType = 20;
			if (pNode.iType != iType) {
				pNode.setUserObject(sType);
				pNode.iType = iType;
				pParent.xmlTreeModel.nodeStructureChanged(pNode);
			}
		}
		// Gelöschte Pattern/Makros löschen
		Enumeration it = vDelPatterns.elements();
		while (it.hasMoreElements()) {
			RC_MutableTreeNode pNode = (RC_MutableTreeNode) it.nextElement();
			// Deleted nodes leave the tree only here, after all rows are written; nodeDEFS is
			// reported changed after each removal.
			pParent.xmlTreeModel.removeNodeFromParent(pNode);
			pParent.xmlTreeModel.nodeChanged(pParent.nodeDEFS);
		}
		OnClose();
	}
	
	void PUMEN_Del_actionPerformed(ActionEvent e) {
		// Alle markierten Pattern löschen
		int i;
		int[] iSelRows = jPatternTable.getSelectedRows();
		if (iSelRows != null) {
			for (i = 0; i < iSelRows.length; i++) {
				// Rows are removed in ascending selection order, and each removal shifts later
				// rows up by one, hence minus i: selected rows 2 and 5 remove row 2, then row 4.
				Vector v = (Vector) pSTM.getRowAt(iSelRows[i] - i);
				RC_MutableTreeNode pNode = (RC_MutableTreeNode) v.elementAt(3);
				// The node is queued for removal from the tree on Ok; the table row is removed at
				// once.
				if (pNode != null) {
					vDelPatterns.add(pNode);
				}
				pSTM.removeRow(iSelRows[i] - i);
			}
		}
		jPatternTable.repaint();
		jPatternTable.clearSelection();
		jPatternTable.revalidate();
	}

	void PUMEN_TextSearch_actionPerformed(ActionEvent e) {
		if (pParent.htNodeId.size() < 1) {
			return;
		}
		int i;
		Vector vList = new Vector();
		int[] iSelRows = jPatternTable.getSelectedRows();
		if (iSelRows == null)
			return;		
		for (i = 0; i < iSelRows.length; i++) {
			Vector v = (Vector) pSTM.getRowAt(iSelRows[i]);
			RC_MutableTreeNode pNode = (RC_MutableTreeNode) v.elementAt(3);
			String sName = (String) v.elementAt(0);
			// Looks up each selected name, uppercased, in the parent's htNames; rows without an
			// entry are left out, and each entry found adds a name and iWeight pair.
			RC_Expression pRegExpression = (RC_Expression) pParent.htNames.get(sName.toUpperCase());
			if (pRegExpression != null) {
				Vector vLine = new Vector();
				vLine.add(sName);
				int iID = pRegExpression.iWeight;
				vLine.add(new Integer(iID));
				vList.add(vLine);
			}
		}
		// Opens one non-modal search window the first time and afterwards passes the new list to
		// that same window.
		if (pParent.pRC_TextSearch == null) {
			pParent.pRC_TextSearch = new RC_TextSearch(pParent, vList);
			pParent.pRC_TextSearch.showModal(false);
		} else {
			pParent.pRC_TextSearch.showAutomata(vList);
		}
	}

	void jMenuItem1_actionPerformed(ActionEvent e) {
		setAs(20);
	}

	void jMenuItem2_actionPerformed(ActionEvent e) {
		setAs(21);
	}

	/**
	 * Sets the type column of all selected rows (20 = PATTERN, 21 = MACRO).
	 */
	void setAs(int iType) {
		int i;
		int[] iSelRows = jPatternTable.getSelectedRows();
		if (iSelRows == null)
			return;
		String sText;
		switch (iType) {
			case 20:
				sText = "PATTERN";
				break;
			case 21:
				sText = "MACRO";
				break;
			default:
				sText = "?";
				break;
		}
		for (i = 0; i < iSelRows.length; i++) {
			pSTM.setValueAt(sText, iSelRows[i], 2);
		}
	}

}
