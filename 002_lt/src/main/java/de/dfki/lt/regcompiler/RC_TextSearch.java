/*
 * Lets the user run a set of compiled regular-expression automata over typed text, highlight each
 * match in a colour per expression, and inspect matches with a right-click. When the window opens,
 * the dialog restores its saved bounds, builds the expression table and colour map, and obtains an
 * automaton ID. If the first row's column-1 value is negative, it reuses that one expression's ID;
 * otherwise it asks RC_JNI to build a combined automaton from every row. Search writes that
 * automaton to an info file, loads it as an FSM and walks the text to fill vPosition, which the
 * right-click hint popup later searches. Closing saves geometry to the shared configuration and
 * releases any automaton this dialog created.
 */
package de.dfki.lt.regcompiler;

import de.dfki.lt.fsm.FSM;
import de.dfki.lt.tools.SortedTableModel;
import de.dfki.lt.tools.WD_String;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 *	Dialog for search and analyze the input text.
 *	Search is performed using generated automaton witch contian all selected expressions.
 */
//**************************************************************************************************
//							           RC_TextSearch
//**************************************************************************************************
public class RC_TextSearch extends JDialog
{
	Vector vAutomataList;						//list of Automata
	/**
	 * Filled by a search: one entry per match, in text order, each a Vector of [start Integer,
	 * last-character Integer, Vector of [end position, expression ID or weight] pairs].
	 */
	Vector vPosition;							//positions in text of find automata

	/**
	 * Used for the expression name map, the pattern list's colours, the next free automaton ID and
	 * the search options.
	 */
	RC_MainFrame pParent;						//pointer om main wndow for calling some method for syncronization

	SortedTableModel automTableModel;				//table with all list of get automat
	DefaultTableCellRenderer automTableRenderer;	//renderer of atomata names

	/**
	 * Keyed by the table's column-1 Integer, the same key the search stores with each end
	 * position, so table text and highlights share one colour.
	 */
	Hashtable htColors;							//table of colors for each expresion

	XmlHintList pXmlHintList;			        //window with all automata in that position

	/**
	 * 0 when the table is empty, otherwise the ID of an existing expression or of the automaton
	 * built by generateExpID.
	 */
	int iExpID;									//unique ID for automaton generated on expression list
	/**
	 * True only while iExpID names an automaton that generateExpID built, so it is removed on
	 * regeneration or close and never otherwise.
	 */
	boolean bNewAutom;


	JPanel panel1 = new JPanel();
	JPanel insetsPanel1 = new JPanel();
	JButton Ok_But = new JButton();
	ImageIcon imageIcon;
	BorderLayout borderLayout1 = new BorderLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	TitledBorder titledBorder1;
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JButton Search_But = new JButton();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTextPane jTextPane1 = new JTextPane();
	JPanel jPanel3 = new JPanel();
	JLabel jLabel1 = new JLabel();
	BorderLayout borderLayout4 = new BorderLayout();
	JSplitPane jSplitPane1 = new JSplitPane();
	JPanel jPanel4 = new JPanel();
	BorderLayout borderLayout5 = new BorderLayout();
	JPanel jPanel5 = new JPanel();
	JLabel jLabel2 = new JLabel();
	BorderLayout borderLayout6 = new BorderLayout();
	JScrollPane jScrollPane2 = new JScrollPane();
	JTable jTable1 = new JTable();
	JPopupMenu jPopupMenu1 = new JPopupMenu();
	JMenuItem PUMNU_ChooseColor = new JMenuItem();
	JMenuBar jMenuBar1 = new JMenuBar();
	JMenu jMenu1 = new JMenu();
	JMenuItem jMenuItem1 = new JMenuItem();
	JMenuItem jMenuItem2 = new JMenuItem();

	public RC_TextSearch(RC_MainFrame parent,Vector v)
	{
		super(parent);
		// Needed so processWindowEvent receives window events, including the closing event that
		// saves geometry.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		pParent = parent;

		// The caller's Vector becomes the table's row data in Init; rows need a String name at
		// index 0 and an Integer at index 1.
		vAutomataList = v;

		pXmlHintList = null;

		try {
			// Builds a first text pane and table; Init replaces both once the window opens, and
			// automTableModel and htColors exist only from then on.
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		pack();
	}
	private void jbInit() throws Exception
	{
		titledBorder1=new TitledBorder("");
		this.setTitle("Text search");
		this.addComponentListener(new java.awt.event.ComponentAdapter() {
			public void componentMoved(ComponentEvent e) {
				this_componentMoved(e);
			}
		});
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				this_windowOpened(e);
			}
		});
		panel1.setLayout(borderLayout1);
		Ok_But.setText("Close");
		Ok_But.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Ok_But_actionPerformed(e);
			}
		});
		jPanel1.setLayout(borderLayout2);
		Search_But.setText("Search");
		Search_But.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Search_But_actionPerformed(e);
			}
		});
		jPanel2.setLayout(borderLayout3);
		jLabel1.setText("Browsed text");
		jPanel3.setLayout(borderLayout4);
		jPanel4.setLayout(borderLayout5);
		jLabel2.setText("Automata list");
		jPanel5.setLayout(borderLayout6);
		jScrollPane2.setFont(new java.awt.Font("Dialog", 1, 12));
		jTable1.setFont(new java.awt.Font("Dialog", 1, 12));
		jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				jTable1_mouseClicked(e);
			}
		});
		PUMNU_ChooseColor.setText("Choose color");
		PUMNU_ChooseColor.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PUMNU_ChooseColor_actionPerformed(e);
			}
		});
		jTextPane1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				jTextPane1_mouseClicked(e);
			}
		});
		jMenu1.setText("Info");
		jMenuItem1.setText("Text");
		jMenuItem2.setText("Graphical");
		jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jMenuItem2_actionPerformed(e);
			}
		});
		getContentPane().add(panel1, null);
		panel1.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jSplitPane1, BorderLayout.CENTER);
		jSplitPane1.add(jPanel2,  JSplitPane.LEFT);
		jPanel2.add(jScrollPane1,  BorderLayout.CENTER);
		jPanel2.add(jPanel3,  BorderLayout.NORTH);
		jPanel3.add(jLabel1, BorderLayout.CENTER);
		jSplitPane1.add(jPanel4,  JSplitPane.RIGHT);
		jPanel4.add(jPanel5,  BorderLayout.NORTH);
		jPanel5.add(jLabel2, BorderLayout.CENTER);
		jPanel4.add(jScrollPane2,  BorderLayout.CENTER);
		jScrollPane2.getViewport().add(jTable1, null);
		jScrollPane1.getViewport().add(jTextPane1, null);
		panel1.add(insetsPanel1, BorderLayout.SOUTH);
		insetsPanel1.add(Ok_But, null);
		insetsPanel1.add(Search_But, null);
		jPopupMenu1.add(PUMNU_ChooseColor);
		jMenuBar1.add(jMenu1);
		jMenu1.add(jMenuItem1);
		jMenu1.add(jMenuItem2);
		setJMenuBar(jMenuBar1);
	}

	protected void processWindowEvent(WindowEvent e)
	{
		// OnClose runs before the default handling so the position and size are still readable
		// when they are saved.
		if(e.getID() == WindowEvent.WINDOW_CLOSING)  {
			OnClose();
		}
		super.processWindowEvent(e);
	}

	public void showModal(boolean bModal)
	{
		// Centres on the whole screen, not on the parent: for a 1280x1024 screen and a 400x300
		// dialog the location is (440, 362).
		Dimension dlgSize = getPreferredSize();
		Dimension frmSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = frmSize;
		setLocation((frameSize.width - dlgSize.width) / 2, (frameSize.height - dlgSize.height) / 2);
		setModal(bModal);
		show();
	}

	/**
	 * Shared by the Close button and the window-closing event; stores bounds and divider under the
	 * keys this_windowOpened reads back.
	 */
	void OnClose()
	{
		//save position
		RC_MainFrame.pConf.setProperty("RC_TextSearchX",getX());
		RC_MainFrame.pConf.setProperty("RC_TextSearchY",getY());
		RC_MainFrame.pConf.setProperty("RC_TextSearchW",getWidth());
		RC_MainFrame.pConf.setProperty("RC_TextSearchH",getHeight());
		RC_MainFrame.pConf.setProperty("RC_TextSearchHSplit",jSplitPane1.getDividerLocation());

		// An ID reused from an existing expression has bNewAutom false and is left alone.
		if(bNewAutom) RC_JNI.removeAutomaton(iExpID);
		this.dispose();
	}
	//------------------------------------------------------------------------------------------------
	private void Init()
	{
		//init color table and text pane
		htColors = new Hashtable();

		Font pFont = RC_MainFrame.pConf.getPropertyFontVal("MainFont");
		// A fresh pane replaces the one from jbInit, so it needs its own mouse listener and must
		// be put into the scroll viewport again.
		jTextPane1 = new JTextPane();
		jTextPane1.setFont(pFont);
		jTextPane1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				jTextPane1_mouseClicked(e);
			}
		});
		jScrollPane1.getViewport().add(jTextPane1, null);
		jTextPane1.setText("\u4e00");
		jTextPane1.repaint();

		//create table
		if(vAutomataList == null) {
			vAutomataList = new Vector();

		}

		Vector vColNames = new Vector();
		vColNames.add("col_1");

		// The colour of a row comes from htColors via its column-1 Integer; selected rows stay
		// white so they remain readable on the selection background.
		automTableRenderer = new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column)
			{
				super.getTableCellRendererComponent(table,value, isSelected, hasFocus,row, column) ;

				Integer I = (Integer)automTableModel.getValueAt(row, 1);

				Color pCol = (Color)htColors.get(I);

				if(isSelected) {
					setForeground(Color.white);
				}
				else if(pCol != null) {
					setForeground(pCol);
				}
				else {
					setForeground(Color.black);
				}
				return this;
			}
		};

		// The model shows one named column but its rows carry at least two values; column 1 holds
		// the Integer key used for colours, names and matches.
		automTableModel = new SortedTableModel(vAutomataList,vColNames);
		jTable1 = new JTable(automTableModel);

		jTable1.getColumnModel().getColumn(0).setCellRenderer(automTableRenderer);
		jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				jTable1_mouseClicked(e);
			}
		});

		jTable1.setFont(new java.awt.Font("Dialog", 1, 12));
		jTable1.setTableHeader(null);
		jScrollPane2.getViewport().add(jTable1, null);

		// Seeds the colour map from the pattern list: each row whose name resolves to a node with
		// a colour gets that colour under its column-1 key.
		if(pParent.pRC_PaternList != null) {
			for(int iRow=0;iRow<automTableModel.getRowCount();iRow++) {
				String sName = (String)automTableModel.getValueAt(iRow, 0);
				RC_MutableTreeNode pNode = pParent.pRC_PaternList.getNodeForName(sName);
				Color pCol = (pNode == null) ? null : pParent.getColorForNode(pNode);
				if(pCol != null) {
					Integer I = (Integer)automTableModel.getValueAt(iRow, 1);
					htColors.put(I,pCol);
				}
			}
		}
		// The ID must exist before Search is pressed; Search returns early while iExpID is below
		// 1.
		generateExpID();
	}
	//--------------------------------------------------------------------------------------------------------------
	void generateExpID()
	{
		// Releases the automaton from the previous call first, so at most one automaton built here
		// is alive at a time.
		if(bNewAutom) RC_JNI.removeAutomaton(iExpID);
		bNewAutom = false;
		iExpID = 0;
		if(automTableModel.getRowCount() < 1) return;

		//generate mata automaton for Expresion_List
		Vector vLine = (Vector)automTableModel.getRowAt(0);
		Integer I1  = (Integer)vLine.elementAt(1);
		// A negative key in the first row means a single existing expression: its registered ID is
		// used, or the key negated (-5 gives 5) if the name is not in htNames, and no automaton is
		// built.
		if(I1.intValue() <0) {
			String sName = (String)vLine.elementAt(0);
			RC_Expression pRegExpression = (RC_Expression)pParent.htNames.get(sName.toUpperCase());
			if(pRegExpression != null) {
				iExpID = pRegExpression.iID;
			}
			else {
				iExpID =-1*I1.intValue();
			}
			return;
		}

//****************************************************************************

		int iArr[] = new int[automTableModel.getRowCount()];
		int iWArr[] = new int[automTableModel.getRowCount()];
		int i = 0;
		for(int iRow = 0;iRow<automTableModel.getRowCount();iRow++){
			vLine = (Vector)automTableModel.getRowAt(iRow);
			I1  = (Integer)vLine.elementAt(1);
			if(I1.intValue() <0) {
				String sName = (String)vLine.elementAt(0);
				RC_Expression pRegExpression = (RC_Expression)pParent.htNames.get(sName.toUpperCase());
				if(pRegExpression != null) {
					iArr[i] = pRegExpression.iID;
					iWArr[i] = pRegExpression.iWeight;
					i++;
				}
				else {
					iArr[i] = 0;
					iWArr[i] = 0;
					i++;
				}
				continue;
			}
			String sName = (String)vLine.elementAt(0);
			RC_Expression pRegExpression = (RC_Expression)pParent.htNames.get(sName.toUpperCase());
			if(pRegExpression != null) {
				iArr[i] = pRegExpression.iID;
				iWArr[i] = pRegExpression.iWeight;
				i++;
			}
			else {
				iArr[i] = 0;
				iWArr[i] = 0;
				i++;
			}
		}
		// Combines all listed expressions into one automaton under the parent's next free ID,
		// which is then advanced so the next build gets a new one.
		iExpID = RC_JNI.createFinalA(pParent.iExpFreeID,iArr,iWArr,pParent.bAllowAmbiguities,pParent.iGlobalOptimize,pParent.sHashString);
		bNewAutom = true;
		pParent.iExpFreeID++;
	}
	//**************************************************************************************************
	void this_windowOpened(WindowEvent e)
	{
		// Geometry is restored only if a saved X or Y is positive; the divider falls back to 50
		// when no value is stored.
		if(RC_MainFrame.pConf.getPropertyiVal("RC_TextSearchX")>0 || RC_MainFrame.pConf.getPropertyiVal("RC_TextSearchY")>0) {
			setBounds(RC_MainFrame.pConf.getPropertyiVal("RC_TextSearchX"),RC_MainFrame.pConf.getPropertyiVal("RC_TextSearchY"),
					RC_MainFrame.pConf.getPropertyiVal("RC_TextSearchW"),RC_MainFrame.pConf.getPropertyiVal("RC_TextSearchH"));

			jSplitPane1.setDividerLocation(RC_MainFrame.pConf.getPropertyiVal("RC_TextSearchHSplit",50));

			repaint();
			validate();
		}
		// Table, colours and automaton are built here, on every window-opened event, after the
		// bounds are set.
		Init();
	}
 //***********************************************************************************************************
	void Search_But_actionPerformed(ActionEvent e)
	{
		StyledDocument StDoc = jTextPane1.getStyledDocument();

		Style def;

		if(automTableModel.getRowCount() < 1) return;

		// The shared default style is changed and applied to the whole text so highlights from an
		// earlier search are cleared before a new scan.
		def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);

		String sText = jTextPane1.getText();
		jTextPane1.setText("");
		StyleConstants.setFontSize(def,12);
		StyleConstants.setForeground(def,Color.black);
		StyleConstants.setBold(def,false);

		jTextPane1.setText(sText);
		StDoc.setCharacterAttributes(0,sText.length(),def,true);
		//find all intervals in text

		if(iExpID <1) return;
		// A result below 1 counts as failure; the file is then read back from the parent's output
		// directory.
		if(RC_JNI.saveInfo(iExpID,"inf.$$$",1)<1) {
			JOptionPane.showMessageDialog(this,"Error saving info!","Warning.",JOptionPane.ERROR_MESSAGE);
			return;
		}

		FSM pFSM = new FSM();
		if(pFSM.initialize(pParent.sOutputDir+System.getProperty("file.separator")+"inf.$$$") == false) {
			JOptionPane.showMessageDialog(this,"Error on initialize fsm from:"+pParent.sOutputDir+System.getProperty("file.separator")+"inf.$$$ !","Warning.",JOptionPane.ERROR_MESSAGE);
			return;
		}

		//get initial state
		sText += " ";
		int iStartState = pFSM.initial_state();
		Vector vHashSymbols = new Vector();

		//all symbols as Integere in imput werghted container
		String sHash = pParent.sHashString;
		Hashtable htImputSymbols = new Hashtable();
		// Maps each input-alphabet string to its index so characters can be looked up; with
		// ambiguities allowed, strings beginning with the hash string are also kept to read
		// expression IDs at final states.
		for(int i=0;i<pFSM.ialphabet_size();i++)  {
			String sHText = pFSM.getstring_IA(i);
			htImputSymbols.put(sHText,new Integer(i));
			if(pParent.bAllowAmbiguities && sHText.startsWith(sHash)) {
				vHashSymbols.add(sHText);
			}
		}

		StyleConstants.setBold(def,true);

		int iLastStart = 0;
		int iWeight = (int)pFSM.initial_weight();
		int iOutputPos = -1;
		int iLen = sText.length();
		int iPos = 0;
		int iState = iStartState;
		int iLastWeight = -1;
		vPosition = new Vector();
		Vector vEndPos = new Vector();
		while(iPos < iLen) {
			String sInSymbol = sText.substring(iPos,iPos+1);
			int iSymb = (int)sInSymbol.charAt(0);
			// Control characters and spaces (codes below 33), and every character when the
			// encoding is 2, are looked up by their hexadecimal form.
			if(iSymb<33 || pParent.iEncoding == 2) {
				sInSymbol = WD_String.getHexUnicode(iSymb,"$");
			}

			Integer I = (Integer)htImputSymbols.get(sInSymbol);
			// A character outside the alphabet ends the current attempt; if a match was recorded,
			// scanning resumes at the character after its end, otherwise after this character.
			if(I == null) {
				// Records the span from iLastStart to iOutputPos inclusive, colours it by the last
				// ID or weight (blue when htColors has none) and starts a fresh end-position list.
				if(iOutputPos >= 0) {  //print position
					Vector vToken = new Vector();
					vToken.add(new Integer(iLastStart));
					vToken.add(new Integer(iOutputPos));
					vToken.add(vEndPos);
					vPosition.add(vToken);
					vEndPos = new Vector();
					Color pCol = (Color)htColors.get(new Integer(iLastWeight));
					if(pCol == null) pCol = Color.blue;
					StyleConstants.setForeground(def,pCol);
					StyleConstants.setBold(def,true);
					StDoc.setCharacterAttributes(iLastStart,iOutputPos-iLastStart+1,def,true);
					// The iPos++ at the loop end then moves to the character after the match.
					iPos = iOutputPos;
				}
				iOutputPos = -1;
				iLastStart = iPos+1;

				iState = iStartState;
				iWeight = (int)pFSM.initial_weight();
			}
			else {
				int iNextState = pFSM.get_nextstate(iState,I.intValue());
				if(iNextState >= 0) {
					iWeight += (int)pFSM.get_cost(iState,I.intValue());

					// Each final state reached extends the longest match seen so far; all end
					// positions of the attempt are kept in vEndPos for the hint popup.
					if(pFSM.is_final(iNextState)) {
						iOutputPos = iPos;
						Vector vTmp;
						// With ambiguities allowed and a combined automaton, each hash-prefixed
						// symbol leaving the final state names a matching expression: a suffix of
						// 7 after the prefix adds the pair [iPos, 7]; suffixes that are not
						// integers are skipped.
						if(pParent.bAllowAmbiguities && bNewAutom) {
							Enumeration en = vHashSymbols.elements();
							while(en.hasMoreElements()) {
								String sSymb = (String)en.nextElement();
								I = (Integer)htImputSymbols.get(sSymb);
								if(I != null) {
									int iHashState = pFSM.get_nextstate(iNextState,I.intValue());
									if(iHashState >= 0) {
										sSymb = sSymb.substring(sHash.length());
										try {
											I = new Integer(sSymb);
											iLastWeight = I.intValue();

											vTmp = new Vector();
											vTmp.add(new Integer(iOutputPos));
											vTmp.add(new Integer(iLastWeight));
											vEndPos.add(vTmp);
										}
										catch(NumberFormatException err) {}
									}
								}
							}
						}
						else {
							// Otherwise the accumulated transition costs plus the final weight
							// serve as the key, both for the colour and in the end-position pair.
							iLastWeight = iWeight+(int)pFSM.final_weight(iNextState);

							vTmp = new Vector();
							vTmp.add(new Integer(iOutputPos));
							vTmp.add(new Integer(iLastWeight));
							vEndPos.add(vTmp);
						}
					}
					iState = iNextState;
				}
				else {
					// A dead transition ends the attempt. If a match was seen, scanning restarts
					// just after its end. If the walk had advanced without a match, it restarts at
					// the failing character. If it failed in the start state, that character is
					// skipped.
					iPos++;
					if(iOutputPos >= 0) {  //print position
						Vector vToken = new Vector();
						vToken.add(new Integer(iLastStart));
						vToken.add(new Integer(iOutputPos));
						vToken.add(vEndPos);
						vPosition.add(vToken);
						vEndPos = new Vector();
						Color pCol = (Color)htColors.get(new Integer(iLastWeight));
						if(pCol == null) pCol = Color.blue;
						StyleConstants.setForeground(def,pCol);
						StyleConstants.setBold(def,true);
						StDoc.setCharacterAttributes(iLastStart,iOutputPos-iLastStart+1,def,true);
						// Matches recorded here and in the lookup-miss branch are disjoint and
						// ascending, which getSubTexts relies on.
						iPos = iOutputPos+1;
					}
					else if(iState != iStartState) {
						iPos--;
					}
					iWeight = (int)pFSM.initial_weight();
					iOutputPos = -1;

					if(iState != iStartState) {
						iState = iStartState;
						iLastStart = iPos;
						continue;
					}

					iPos--;
					iLastStart = iPos+1;
					iState = iStartState;
				}
			}
			iPos ++;
		}
	}
	//************************************************************************************************
	void showAutomata(Vector v)
	{
		// The passed Vector's elements must be row Vectors in the same layout as the constructor's
		// list.
		automTableModel.clearTable();

		Enumeration e = v.elements();
		while(e.hasMoreElements()) {
			Vector vL = (Vector)e.nextElement();
			automTableModel.add(vL);
		}

		// Reinserting the text under the plain default style removes earlier highlights before the
		// automaton changes.
		Style def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
		try {
			String sText = jTextPane1.getText();
			if(sText.length() > 0) {
				Document doc = jTextPane1.getDocument();
				jTextPane1.setText("");
				StyleConstants.setFontSize(def,12);
				StyleConstants.setForeground(def,Color.black);
				StyleConstants.setBold(def,false);
				doc.insertString(0, sText, def);
			}
        } catch(BadLocationException ble) {
			System.err.println("Couldn't insert initial text.");
        }
        //generate automaton
		generateExpID();
		jTable1.revalidate();
		jTable1.repaint();

        this.show();
	}

	//******************************************************************************************************
	void jTable1_mouseClicked(MouseEvent e)
	{
		// Only single right-clicks open the popup; the clicked row is selected first so the colour
		// command knows which row to use.
		if(e.getClickCount()==2) return;
		if((e.getModifiers()&InputEvent.BUTTON3_MASK) == 0) return;  //right mouse button

		int iRow = jTable1.rowAtPoint(new Point(e.getX(),e.getY()));

		jTable1.setRowSelectionInterval(iRow,iRow);

		jPopupMenu1.show(jTable1,e.getX(),e.getY());
	}
	//******************************************************************************************************
	void PUMNU_ChooseColor_actionPerformed(ActionEvent e)
	{
		// The colour is stored under the row's column-1 key, so the table and any later search
		// highlight use it.
		int iRow = jTable1.getSelectedRow();
		if(iRow<0) return;

		Integer I = (Integer)automTableModel.getValueAt(iRow, 1);

		Color pCol = (Color)htColors.get(I);
		if(pCol == null) pCol = Color.black;

		JColorChooser pClrChbDlg = new JColorChooser();
		// Starts from the current colour, or black if none; a null result means the chooser was
		// cancelled and nothing changes.
		pCol = pClrChbDlg.showDialog(this,"Chose color",pCol);
		if(pCol != null) {
			htColors.put(I,pCol);
			//sinchronization with main List
			if(pParent.pRC_PaternList != null) {
				String sName = (String)automTableModel.getValueAt(iRow, 0);
				RC_MutableTreeNode pNode = pParent.pRC_PaternList.getNodeForName(sName);
				pParent.setColorForNode(pNode,pCol);
			}
		}
		repaint();
	}
//*******************************************************************************************************
	String getAutomName(int iID)
	{
		// Looks up the row whose column-1 value equals iID; an ID with no row yields an empty
		// name.
		int iPos = automTableModel.getPos(new Integer(iID),1);
		if(iPos < 0) return "";

		return (String)automTableModel.getValueAt(iPos,0);
	}
	//******************************************************************************************************
    void Ok_But_actionPerformed(ActionEvent e)
	{
		OnClose();
	}
//------------------------------------------------------------------------------------------------------------------
	void hideHintList()
	{
		if(pXmlHintList != null)
		{
			pXmlHintList.dispose();
			pXmlHintList = null;
		}
	}
    //***********************************************************************************************************
	void jTextPane1_mouseClicked(MouseEvent e)
	{
		// Any click in the text closes an open popup, even when no new one is opened.
		hideHintList();

		if((e.getModifiers()&InputEvent.BUTTON3_MASK) == 0) return;  //right mouse button

		String sText = jTextPane1.getText();
		int iPos = jTextPane1.viewToModel(e.getPoint());
		if(iPos <0 || iPos >=sText.length()) return;

		if(vPosition == null) return;
		if(vPosition.size() == 0) return;

		int iLen = sText.length();
		// Returns the match containing the clicked character, or null when the click falls between
		// matches.
		Vector vTokenList = getSubTexts(iPos,iLen);
		if(vTokenList == null) return;

		Integer I  = (Integer)vTokenList.elementAt(0);
		int iStartPos = I.intValue();
		Vector vEndPos = (Vector)vTokenList.elementAt(2);

		Vector vListData = new Vector();
		Enumeration en = vEndPos.elements();
		// One popup row per end position: the text from the match start through that end, the
		// expression name for its key, and its colour (blue by default). A match at 10 with ends
		// 12 and 15 gives the texts of 10..12 and 10..15.
		while(en.hasMoreElements()) {
			Vector vInf = (Vector)en.nextElement();
			I  = (Integer)vInf.elementAt(0);
			int iEndPos = I.intValue();
			String s = sText.substring(iStartPos,iEndPos+1);
			I = (Integer)vInf.elementAt(1);
			Color pCol = (Color)htColors.get(I);
			if(pCol == null) pCol = Color.blue;
			Vector v = new Vector();
			v.add(s);
			s = getAutomName(I.intValue());
			v.add(s);
			v.add(pCol);
			vListData.add(v);
		}

		Vector vColNames = new Vector();
		vColNames.add("Text");
		vColNames.add("Automaton name");

		pXmlHintList = new XmlHintList(this,vListData,vColNames){
			public void EscPressed()
			{
				RC_TextSearch.this.hideHintList();
			}
		};

		Point pPoint = jTextPane1.getLocationOnScreen();

		int x=pPoint.x+e.getX();
		int y=pPoint.y+e.getY();

		int iOfx = e.getX();
		int iOfy = e.getY();
		try {
			Rectangle pR1 = jTextPane1.modelToView(iStartPos);
			Rectangle pR2 = jTextPane1.modelToView(iPos);

			// If the click is on the line where the match begins, the popup goes just below the
			// first matched character.
			if(pR1 != null) {
				if(e.getY() >= pR1.getY() && e.getY() <pR1.getY()+pR1.getHeight()) {
					x=pPoint.x+(int)pR1.getX();
					y=pPoint.y+(int)(pR1.getY()+pR1.getHeight());

					iOfx = (int)pR1.getX();
					iOfy = (int)(pR1.getY()+pR1.getHeight());
				}
				else {
					// Otherwise it walks back from the click to the first position on the clicked
					// line and places the popup just below that position.
					for(int iP2 = iPos;iP2>iStartPos;iP2--) {
						pR1 = jTextPane1.modelToView(iP2);
						if(pR1 == null) break;
						if(pR1.getY() != pR2.getY()) {
							pR1 = jTextPane1.modelToView(iP2+1);
							x=pPoint.x+(int)pR1.getX();
							y=pPoint.y+(int)(pR1.getY()+pR1.getHeight());
							iOfx = (int)pR1.getX();
							iOfy = (int)(pR1.getY()+pR1.getHeight());
							break;
						}
					}
				}
			}
		}
		catch(BadLocationException err) {}

		pXmlHintList.setBounds(x,y,200,150);
		// The offset is kept relative to the text pane so this_componentMoved can reposition the
		// popup when the dialog moves.
		pXmlHintList.setOffset(iOfx,iOfy);
		// Index 2 is where each popup row holds its Color.
		pXmlHintList.iColorColumn = 2;
		pXmlHintList.pListFont = RC_MainFrame.pConf.getPropertyFontVal("MainFont");
		pXmlHintList.show();
		return;
	}
//---------------------------------------------------------------------------------------------------------------------
	Vector getSubTexts(int iPos,int iLen)
	{
		// Searches the ascending, disjoint matches in vPosition, first guessing in proportion to
		// iPos/iLen. With matches at 0-2, 5-7 and 10-12, iPos 6 and iLen 20 give a first guess of
		// 0; 6 lies after it, so index (3-0)/2 = 1 is tried and returned.
		double dProc = (double)iPos/(double)iLen;

		int iL = 0;
		int iH = vPosition.size();
		int iListPos = (int)(dProc*(iH-1));
		int iNewPos = -1;

		while(true) {
			Vector vToken = (Vector)vPosition.elementAt(iListPos);  //[inf ...]
			int i= getSign(vToken,iPos);
			if(i==0) return vToken;
			if(i <0) {
				if(iH> iListPos+1) iH = iListPos+1;
				else iH = iListPos;
			}
			else {
				iL = iListPos;
			}

			iNewPos = (iH-iL)/2+iL;

			// When the midpoint repeats, the range is narrowed by one; a range under two entries
			// with no hit ends the search and returns null.
			if(iNewPos == iListPos){
				if(iH-iL < 2) break;
				iNewPos --;
			}
			iListPos = iNewPos;
		}
		return null;
	}

	/**
	 * Returns -1 when iPos is before the token's start, 1 when after its last character, and 0
	 * when inside, both ends included.
	 */
	int getSign(Vector vToken,int iPos)
	{
		Integer I  = (Integer)vToken.elementAt(0);
		if(iPos < I.intValue()) return -1;

		I  = (Integer)vToken.elementAt(1);
		if(iPos > I.intValue()) return 1;

		return 0;
	}
	//******************************************************************************************************
	void jMenuItem2_actionPerformed(ActionEvent e)
	{
		// Opens the parent's graphical info view for the current automaton ID.
		pParent.showInfo(2,iExpID);
	}
	//******************************************************************************************************
    void this_componentMoved(ComponentEvent e)
	{
		// Keeps an open hint popup attached to the text pane when the dialog is moved.
		if(pXmlHintList != null) {
			Point pPoint = jTextPane1.getLocationOnScreen();
			pXmlHintList.setLocationInComponent(pPoint.x,pPoint.y);
			jTextPane1.repaint();
			pXmlHintList.repaint();
		}
	}
	//******************************************************************************************************
	//******************************************************************************************************
}
