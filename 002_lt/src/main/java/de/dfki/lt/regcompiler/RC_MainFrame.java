/*
 * Provides the main window of a regular expression compiler that edits one XML document in two
 * views: a text view in an editor pane, and a tree view whose nodes carry integer type codes taken
 * from a validation structure. Switching tabs converts one view into the other through
 * parseTextXmlToTree and xmlTtreeToText. Most menu and button handlers insert or change typed
 * nodes under the last selected path, xmlLastSelPath. Alphabet collection (iAlphaOperatorNode) and
 * decoding (iDecodeOperatorNode) walk operator nodes recursively, asking RC_JNI to build one
 * automaton per operator and numbering them from the shared counter iExpFreeID. The constructor
 * only lays out widgets; Init must run afterwards, once the static pConf and pSplashDlg are set.
 */
package de.dfki.lt.regcompiler;

import de.dfki.lt.fsm.FSM;
import de.dfki.lt.tools.TConfiguration;
import de.dfki.lt.tools.WD_FileChooser;
import de.dfki.lt.tools.WD_String;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Keymap;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.LocatorImpl;
import org.xml.sax.helpers.XMLFilterImpl;

/*
 * Main window of the regular expression compiler. Holds the undo and redo
 * actions and the window's state, menus, toolbar and panels.
 */
public class RC_MainFrame
    extends JFrame {

  /**
   * Undo action shared by the Ctrl+Z binding of the text view and the toolbar undo button. After
   * each undo it refreshes its own state and the redo action's, because undoing an edit is exactly
   * what makes a redo possible.
   */
  class UndoAction
      extends AbstractAction {
    /**
     * Starts disabled because the undo manager holds no edits until the text view's document
     * reports its first one through RCUndoableEditListener.
     */
    public UndoAction() {
      super("Undo");
      setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
      try {
        undoManager.undo();
      }
      catch (CannotUndoException ex) {
        // A failing undo is only logged; the state refresh below still runs so the action and
        // button match what the manager can now do.
        System.out.println("Unable to undo: " + ex);
        ex.printStackTrace();
      }
      update();
      redoAction.update();
    }

    /**
     * Copies undoManager.canUndo() onto both this action and the toolbar button so they never
     * disagree. While something can be undone, the action's name becomes the manager's undo
     * presentation name; otherwise the plain label "Undo" is restored.
     */
    protected void update() {
      if (undoManager.canUndo()) {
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

  /**
   * Redo counterpart of UndoAction, triggered only from the toolbar button. After each redo it
   * refreshes itself and the undo action, since a redo makes the edit undoable again.
   */
  class RedoAction
      extends AbstractAction {
    public RedoAction() {
      super("Redo");
      setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
      try {
        undoManager.redo();
      }
      catch (CannotRedoException ex) {
        // A failing redo is only logged, and the refresh below still runs.
        System.out.println("Unable to redo: " + ex);
        ex.printStackTrace();
      }
      update();
      undoAction.update();
    }

    /**
     * Mirrors undoManager.canRedo() onto the toolbar button and this action, and uses the
     * manager's redo presentation name as the action name while a redo is possible, "Redo"
     * otherwise.
     */
    protected void update() {
      if (undoManager.canRedo()) {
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

  /**
   * Splash window shown during start-up. Init hides and disposes it and then clears this
   * reference, so it must be set before Init runs and is null afterwards.
   */
  static RC_SplashScreen pSplashDlg;

  /**
   * Highest operator type code. Types above 2300 up to this value count as operator nodes: the
   * popup offers Copy, Cut and Delete for them, and enableToolButtons enables the copy and cut
   * buttons.
   */
  static final int iOperatorMaxID = 2317;

  /**
   * Validation structure for element names: it supplies each element's type id, its text rule, its
   * allowed and required children and the root name. Parsing, tag hints and verifyStructure all
   * read it; the constructor leaves it null.
   */
  RC_xmlValidation pxmlValidation;
  /**
   * Model behind the tree view. Inserting and removing through it repaints the tree and fires the
   * listener registered in Init, which sets bDocChanged on every change.
   */
  javax.swing.tree.DefaultTreeModel xmlTreeModel;
  JTextField xmlTreeTextField;

  /**
   * Hidden root of the tree view (type 0); its children mirror the children of the XML root
   * element, whose name comes from the validation structure.
   */
  RC_MutableTreeNode xmlRoot;
  /**
   * Top-level COMPILER_SETTINGS node (type 1). newDocument and parseTextXmlToTree refresh it after
   * rebuilding the tree, and getEncoding, loadFeatureList and getINCLUDE_DIR start their searches
   * from it.
   */
  RC_MutableTreeNode nodeCOMPILER_SETTINGS;
  /**
   * Top-level DEFS node (type 2). New patterns, macros and functions are appended here, and the
   * pattern list, PRE-DEF lookup and hints scan its children.
   */
  RC_MutableTreeNode nodeDEFS;

// ====================================================
// current copied node
  RC_MutableTreeNode pCopyNode;
  /**
   * Node marked by Cut; a paste moves this very node instead of copying it. Cut clears pCopyNode
   * and Copy clears this one, so at most one of the two references is set at a time.
   */
  RC_MutableTreeNode pCutNode;

  /**
   * Remembers whether COMPILER_SETTINGS was expanded when the user left the tree tab, so returning
   * to the tree can collapse that branch again if it was closed.
   */
  boolean bExpanded_COMPILER_SETTINGS;

// ====================================================
// previous node - used when user edit text per subnode(pattern line)
  TreePath xmlLastSelPath;

// ====================================================
// used for xml node editing
  JList xmlTextAreaList = null;
  JScrollPane xmlHintScrollPane = null;

  /**
   * The hint popup currently open, or null. Every show*Hint method calls hideHintList first, so at
   * most one popup exists, and the editor pane's key filter forwards navigation keys to it while
   * it is set.
   */
  XmlHintList pXmlHintList = null;

  /**
   * Combo offering the two input types SCANNER (1000) and GENERAL_EXPRESSION (1001). It doubles as
   * the in-place editor for those nodes, and the chosen item's text and type are copied onto the
   * node being edited.
   */
  JComboBox cbINPUT_TYPE;

  /**
   * Compile dialog of the running compile; getPass uses it as the parent of the password prompt.
   */
  RC_CompileBox pRC_CompileBox;

  /**
   * Cancel flag raised by the compile dialog. iDecodeOperatorNode checks it on entry, so an
   * ongoing decode unwinds with -1 at the next operator it reaches.
   */
  boolean bStopCompile;

  /**
   * Optimization, ambiguity and separated-automata settings as reported by the compiler after the
   * last compile; bSeparatedFSM decides whether the Data menu offers Info and Text search.
   */
  int iGlobalOptimize;
  boolean bAllowAmbiguities;
  boolean bSeparatedFSM;

  /**
   * Locator stored by the SAX filter created in parseTextXML when the parser hands one over.
   */
  Locator mylocator = null;

  /**
   * Compiler of the last compile and the two optional tool windows; the pattern list window is
   * closed before a new one opens, while the text search window is reused once created.
   */
  RCompiler pRCompiler;
  RC_PaternList pRC_PaternList;
  RC_TextSearch pRC_TextSearch;

// =======================================
// used for xml parsing
  Hashtable htPatterIDs;
  /**
   * Maps tree nodes to the expression id the compiler built for them. A positive entry makes the
   * Info submenu appear for that node; setDocChanged replaces the table, so any deletion forgets
   * all ids until the next compile.
   */
  Hashtable htNodeId;

  /**
   * Default table and column names per database table; verifyStructure fills in whatever a
   * DB_FSM_BIN node's own structure leaves out.
   */
  Hashtable htDBStructure;
  /**
   * Feature name mapped to a two-element Vector: the description lines joined with "<br>" for
   * tooltips, and the same lines joined with ", " for the ATOM hint list. loadFeatureList refills
   * it.
   */
  Hashtable htFeatureDescr;
  /**
   * Tooltip text for tree nodes, keyed by Integer node type, loaded once by loadHintList.
   */
  Hashtable htHintList;
  /**
   * Upper-cased pattern or macro name mapped to its RC_Expression, taken from the compiler after a
   * compile; PRE-DEF nodes resolve their names through it.
   */
  Hashtable htNames;
  /**
   * Upper-cased function name mapped to its FunctionInfo; function-call nodes look up their target
   * here while decoding.
   */
  Hashtable htFnNames;
  /**
   * Function whose body is currently being decoded, or null; a call naming this same function is
   * rejected as a self-call.
   */
  FunctionInfo pCurrentFunctionDef;
  /**
   * Password cache laid out as user name, then database name, then server, then password; getPass
   * fills and reads it.
   */
  Hashtable htUserPass;
//==========================================

  HashSet hsAlphabet;
  /**
   * Next free expression id. Every automaton built through RC_JNI takes the current value as its
   * id, and the counter is incremented only after a successful build.
   */
  int iExpFreeID;
  /**
   * Id of the final automaton from the last compile; the Data menu's Info and Text search use it,
   * and Text search does nothing while it is below 1.
   */
  int iFinalAutID;

  /**
   * Encoding code from the last compile, numbered as getEncoding returns it. convertStringToArray
   * and the ATOM alphabet step escape every character when it is 2.
   */
  int iEncoding;
  /**
   * Directory in which INCLUDE nodes resolve bare file names, and where temporary files for
   * database sources are written.
   */
  String sIncludeDir;
  String sJDBC_Driver;
  /**
   * Server, database and user used by database sources whose own nodes leave out the matching
   * child; an empty default makes that omission an error.
   */
  String sDefaultServer;
  String sDefaultDB;
  String sDefaultUser;

  String sHashString;

// =======================================
  // the properties
  static TConfiguration pConf;
// the current working directory
  String sWorkingDir;
// the current output directory
  String sOutputDir;
// the storing file's name
  String sMacroFName;

  /**
   * Title shown while no macro file is named; loading or saving appends " - " and the file name.
   */
  final String sTitle = "Regular expression compiler";

  /**
   * True after an unsaved change; docChanged() asks to save only while it is set. Loading, saving
   * and view conversion reset or restore it themselves, because those steps fire tree-model and
   * document events that would otherwise set it.
   */
  private boolean bDocChanged;

  /**
   * Result of the last OnClose: true only after the configuration was written. The exit paths call
   * System.exit only when it is true.
   */
  private boolean bCloseDone;

  /**
   * Makes the tab listener skip exactly one change. Code that switches tabs itself sets it first
   * so the listener does not convert the views again; it starts true, so the first change the pane
   * reports is skipped.
   */
  private boolean bIgnoreTabChange = true;

  /**
   * Set during parsing once an element with id 142 (UNICODE in setEncoding) has been seen; from
   * then on ATOM, FROM and TO texts are decoded from "$" escapes.
   */
  static boolean bParseUnicode;

  /**
   * The two actions are created with the frame but touch tbButUndo and tbButRedo only when update
   * runs, which happens after jbInit has configured those buttons.
   */
  private UndoAction undoAction = new UndoAction();
  private RedoAction redoAction = new RedoAction();
  protected UndoManager undoManager = new UndoManager();

  JPanel contentPane;
  JMenuBar menuBar1 = new JMenuBar();
  JMenu menuFile = new JMenu();
  JMenuItem menuFileExit = new JMenuItem();
  JMenu menuHelp = new JMenu();
  JMenuItem menuHelpAbout = new JMenuItem();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JSplitPane jSplitPane1 = new JSplitPane();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  JLabel jLabel1 = new JLabel();
  BorderLayout borderLayout4 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  BorderLayout borderLayout5 = new BorderLayout();
  JLabel jLabel2 = new JLabel();
  JMenuItem MNU_OpenMFile = new JMenuItem();
  JMenuItem MNU_SaveMFile = new JMenuItem();
  JLabel jLabel3 = new JLabel();
  JButton jButton3 = new JButton();
  JMenuItem MNU_NewMacro = new JMenuItem();
  JEditorPane MacroEditTArea = new JEditorPane();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel jPanel6 = new JPanel();
  BorderLayout borderLayout6 = new BorderLayout();
  JScrollPane jScrollPane2 = new JScrollPane();
  JTree xmlTree = new JTree();
  JPanel jPanel7 = new JPanel();
  BorderLayout borderLayout7 = new BorderLayout();
  JPanel jPanel8 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JButton ATOM_But = new JButton();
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
  JPanel jPanel9 = new JPanel();
  JPanel jPanel10 = new JPanel();
  BorderLayout borderLayout8 = new BorderLayout();
  BorderLayout borderLayout10 = new BorderLayout();
  JLabel jLabel4 = new JLabel();
  JScrollPane jScrollPane3 = new JScrollPane();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel6 = new JLabel();
  JButton MACRO_But = new JButton();
  JButton PATTERN_But = new JButton();
  JButton FUNCTION_But = new JButton();
  JButton PRE_DEF = new JButton();
  JButton MNU_ALLOW_AMBIGUITIES = new JButton();
  ImageIcon image1;
  ImageIcon image2;
  ImageIcon image3;
  ImageIcon image4;
  ImageIcon image5;
  ImageIcon image6;

  static ImageIcon imageOperator;
  static ImageIcon imageOperatorExp;
  static ImageIcon imageText;
  static ImageIcon imageEditing;

  static ImageIcon imageTrue;
  static ImageIcon imageFalse;
  static ImageIcon imageChar;

  static ImageIcon imageFN_CLOSED;
  static ImageIcon imageFN_OPEN;
  static ImageIcon imageFN_ARG;

  ImageIcon imageCompile;
  ImageIcon imageFind;

  JPopupMenu xmlPopupMenu = new JPopupMenu();
  JSeparator MNUxmlSep1 = new JSeparator();
  JMenuItem MNU_PATTERN = new JMenuItem();
  JMenuItem MNU_MACRO = new JMenuItem();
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
  JMenuItem MNU_Del = new JMenuItem();
  JMenuItem MNU_Edit = new JMenuItem();
  JScrollPane jScrollPane4 = new JScrollPane();
  JTextArea messageTArea = new JTextArea();
  JMenuItem MNU_OS_FILE = new JMenuItem();
  JMenuItem MNU_FSM_FILE = new JMenuItem();
  JToolBar toolBar = new JToolBar();
  JButton jButton1 = new JButton();
  JButton jButton4 = new JButton();
  JButton jButton5 = new JButton();
  JLabel jLabel7 = new JLabel();
  JButton tbButCopy = new JButton();
  JButton tbButCut = new JButton();
  JButton tbButPaste = new JButton();
  JMenuItem MNU_SCANNER = new JMenuItem();
  JMenuItem MNU_GENERAL_EXPRESSION = new JMenuItem();
  JLabel jLabel8 = new JLabel();
  JButton jButton9 = new JButton();
  JMenuItem MNU_CHOOSE_DIR = new JMenuItem();
  JMenuItem MNU_INPUT_TYPE = new JMenuItem();
  JMenuItem MNU_REG_EXP = new JMenuItem();
  JMenuItem MNU_AddText = new JMenuItem();
  JMenuItem MNU_PRE_DEF = new JMenuItem();
  JMenuItem MNU_BIN_F = new JMenuItem();
  JMenuItem MNU_TEXT_F = new JMenuItem();
  JMenuItem MNU_TEXT_JAVA = new JMenuItem();
  JMenuItem MNU_BIN_JAVA = new JMenuItem();
  JMenuItem MNU_SET_MACRO = new JMenuItem();
  JMenuItem MNU_SET_PATTERN = new JMenuItem();
  JButton jButton15 = new JButton();
  JLabel jLabel9 = new JLabel();
  JMenuItem MNU_SaveMacroAs = new JMenuItem();
  JMenuItem MNU_DATABASE_ENTRY = new JMenuItem();
  JMenuItem MNU_FSM_BIN = new JMenuItem();
  JMenuItem MNU_WORD_LIST = new JMenuItem();
  JMenuItem MNU_ChooseFile = new JMenuItem();
  JMenuItem MNU_TRUE = new JMenuItem();
  JMenuItem MNU_FALSE = new JMenuItem();
  JMenu MNU_GLOBAL = new JMenu();
  JMenuItem MNU_GLOBAL_SKIP_MINIMIZATION = new JMenuItem();
  JMenuItem MNU_GLOBAL_WITH_MINIMIZATION_HOPCROFT = new JMenuItem();
  JMenuItem MNU_GLOBAL_WITH_MINIMIZATION_BRZOZOWSKI = new JMenuItem();
  JMenu MNU_LOCAL = new JMenu();
  JMenuItem MNU_LOCAL_SKIP_MINIMIZATION = new JMenuItem();
  JMenuItem MNU_LOCAL_WITH_MINIMIZATION_HOPCROFT = new JMenuItem();
  JMenuItem MNU_LOCAL_WITH_MINIMIZATION_BRZOZOWSKI = new JMenuItem();
  JMenuItem MNU_FUNCTION = new JMenuItem();
  JMenu MNU_ARGS = new JMenu();
  JMenuItem jMenuItem1 = new JMenuItem();
  JMenuItem MNU_SEPARATOR = new JMenuItem();
  JMenuItem MNU_DB_FIELD = new JMenuItem();
  JMenu MNU_Info = new JMenu();
  JMenuItem MNU_Info_Text = new JMenuItem();
  JMenuItem MNU_Info_Graph = new JMenuItem();
  JMenu MMNU_Data = new JMenu();
  JMenu MMNU_Info = new JMenu();
  JMenuItem MMNU_Info_Text = new JMenuItem();
  JMenuItem MMNU_Info_Graph = new JMenuItem();
  JMenuItem MNU_PaternList = new JMenuItem();
  JMenuItem MNU_DB_WORD_LIST = new JMenuItem();
  JMenuItem MNU_DB_FSM_BIN = new JMenuItem();
  JMenuItem MMNU_TextSearch = new JMenuItem();
  JMenu jMenu1 = new JMenu();
  JMenuItem MNU_Fonts = new JMenuItem();
  JMenuItem MNU_Cut = new JMenuItem();
  JMenuItem MNU_Copy = new JMenuItem();
  JMenuItem MNU_Paste = new JMenuItem();
  JMenu jMenu2 = new JMenu();
  JMenuItem jMenuItem2 = new JMenuItem();
  JMenuItem MNU_ASCII = new JMenuItem();
  JMenuItem MNU_UNICODE = new JMenuItem();
  JMenuItem MNU_GB2312 = new JMenuItem();
  JMenuItem MNU_EUC_JP = new JMenuItem();
  JMenuItem MNU_UTF_8 = new JMenuItem();
  JButton tbButUndo = new JButton();
  JButton tbButRedo = new JButton();
  JLabel jLabel10 = new JLabel();

  Border border1;
  Border border2;

  JLabel jLabel11 = new JLabel();
  JMenuItem MNU_ENCODING = new JMenuItem();
  private JMenuItem MNU_PATH_COMPRESSION = new JMenuItem();
  private JMenuItem MNU_OS_TYPE = new JMenuItem();
  private JMenuItem MNU_OS_TYPE_FSM = new JMenuItem();
  private JMenuItem MNU_OS_TYPE_FSA = new JMenuItem();
  private JMenuItem MNU_OS_TYPE_FSC = new JMenuItem();



  /**
   * Lays out the widgets through jbInit. The working tree, tree model, combo editor and the editor
   * pane actually used are created later in Init. Closing is routed through OnClose, hence
   * DO_NOTHING_ON_CLOSE.
   */
  public RC_MainFrame() {
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    sWorkingDir = System.getProperty("user.dir");
    sMacroFName = "";

    pxmlValidation = null;
    // the compile box
    pRC_CompileBox = null;

    try {
      // Layout errors are only printed, leaving a partly built window rather than failing the
      // construction.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** Component initialization.
   * @throws java.lang.Exception
   */
  private void jbInit() throws Exception {
    // Load images
    image1 = new ImageIcon(RC_MainFrame.class.getResource("resource/new.gif"));
    // All icons are loaded from the resource folder beside this class; a missing resource makes
    // getResource return null, and the ImageIcon constructor then throws, which the constructor
    // catches and prints.
    image2 = new ImageIcon(RC_MainFrame.class.getResource("resource/open.gif"));
    image3 = new ImageIcon(RC_MainFrame.class.getResource("resource/save.gif"));
    image4 = new ImageIcon(RC_MainFrame.class.getResource("resource/copy.gif"));
    image5 = new ImageIcon(RC_MainFrame.class.getResource("resource/cut.gif"));
    image6 = new ImageIcon(RC_MainFrame.class.getResource("resource/paste.gif"));
    imageText = new ImageIcon(RC_MainFrame.class.getResource("resource/text.gif"));
    imageOperator = new ImageIcon(RC_MainFrame.class.getResource("resource/tools2.gif"));
    imageOperatorExp = new ImageIcon(RC_MainFrame.class.getResource("resource/tools3.gif"));
    imageEditing = new ImageIcon(RC_MainFrame.class.getResource("resource/editing.gif"));
    imageCompile = new ImageIcon(RC_MainFrame.class.getResource("resource/compile.gif"));
    imageFind = new ImageIcon(RC_MainFrame.class.getResource("resource/menu_find.gif"));
    imageTrue = new ImageIcon(RC_MainFrame.class.getResource("resource/true.gif"));
    imageFalse = new ImageIcon(RC_MainFrame.class.getResource("resource/false.gif"));
    imageChar = new ImageIcon(RC_MainFrame.class.getResource("resource/char.gif"));
    imageFN_CLOSED = new ImageIcon(RC_MainFrame.class.getResource("resource/FN_Closed.gif"));
    imageFN_OPEN = new ImageIcon(RC_MainFrame.class.getResource("resource/FN_Open.gif"));
    imageFN_ARG = new ImageIcon(RC_MainFrame.class.getResource("resource/FN_Arg.gif"));

    contentPane = (JPanel) this.getContentPane();
    border1 = BorderFactory.createEmptyBorder();
    border2 = BorderFactory.createEmptyBorder(0,0,20,0);

    contentPane.setLayout(borderLayout1);
    // Initial size only; a saved geometry from the configuration can be applied by whoever creates
    // the frame.
    this.setSize(new Dimension(524, 371));
    this.setTitle("Regular expression compiler");
    // Moving the window makes this_componentMoved reposition an open hint list so it stays over
    // the view it belongs to.
    this.addComponentListener(new ComponentAdapter() {
    public void componentMoved(ComponentEvent e) {
        this_componentMoved(e);
      }
    });
    // Opening the window restores the working directory from the configuration; the close request
    // runs OnClose, after which processWindowEvent exits only if the close completed.
    this.addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent e) {
        this_windowOpened(e);
      }
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });

    // Main menu
    menuFile.setText("File");
    menuFileExit.setText("Exit");
    menuFileExit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fileExit_actionPerformed(e);
      }
    });
    menuHelp.setText("Help");
    menuHelpAbout.setText("About");
    menuHelpAbout.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        helpAbout_actionPerformed(e);
      }
    });

    jPanel1.setLayout(borderLayout2);
    jPanel3.setLayout(borderLayout3);

    jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
    jSplitPane1.setDividerSize(2);

    jLabel1.setText("Expression window");
    jPanel5.setLayout(borderLayout4);
    jPanel4.setLayout(borderLayout5);
    jLabel2.setText("Message window");

    MNU_OpenMFile.setText("Open macro file");
    MNU_OpenMFile.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_OpenMFile_actionPerformed(e);
      }
    });
    MNU_SaveMFile.setText("Save macro file");
    MNU_SaveMFile.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_SaveMFile_actionPerformed(e);
      }
    });
    // Space-filled labels serve as spacers in the bottom panel and the toolbar.
    jLabel3.setText("     ");
    jButton3.setBackground(Color.blue);
    jButton3.setFont(new Font("SansSerif", 0, 12));
    jButton3.setForeground(Color.white);
    jButton3.setText("Help");
    jButton3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton3_actionPerformed(e);
      }
    });
    MNU_NewMacro.setText("New macro(s)");
    MNU_NewMacro.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_NewMacro_actionPerformed(e);
      }
    });
// Macro edit window
    MacroEditTArea.setText("jEditorPane1");
    MacroEditTArea.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        MacroEditTArea_keyReleased(e);
      }
    });
    MacroEditTArea.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        MacroEditTArea_mouseClicked(e);
      }
    });
    MacroEditTArea.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        MacroEditTArea_focusGained(e);
      }
  });
    jPanel6.setLayout(borderLayout6);
    jPanel7.setLayout(borderLayout7);
    jPanel8.setLayout(gridLayout1);
    ATOM_But.setText("ATOM");
    ATOM_But.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ATOM_But_actionPerformed(e);
      }
    });
    STAR_But.setText("STAR");
    STAR_But.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        STAR_But_actionPerformed(e);
      }
    });
    // One column and a variable number of rows, so the operator buttons and section labels stack
    // vertically in the order they are added below.
    gridLayout1.setColumns(1);
    gridLayout1.setRows(0);
    CONCAT_But.setText("CONCAT");
    CONCAT_But.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        CONCAT_But_actionPerformed(e);
      }
    });
    UNION_But.setText("UNION");
    UNION_But.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        UNION_But_actionPerformed(e);
      }
    });
    jPanel9.setLayout(borderLayout8);
    // The second setLayout replaces the first, so jPanel9 ends up with borderLayout10.
    jPanel9.setLayout(borderLayout10);
    jLabel4.setText("Tags");

    // Resizing the operator column runs jPanel7_componentResized, which adjusts its width when a
    // vertical scroll bar appears.
    jPanel7.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel7.addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        jPanel7_componentResized(e);
      }
    });
    jLabel5.setFont(new Font("Dialog", 1, 12));
    jLabel5.setText("Operators");
    jLabel6.setText("Compiler options");
    MACRO_But.setText("MACRO");
    MACRO_But.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MACRO_But_actionPerformed(e);
      }
    });
    // The tooltips show the tag pair each definition button inserts.
    PATTERN_But.setToolTipText("<PATTERN><\\PATTERN>");
    PATTERN_But.setText("PATTERN");
    PATTERN_But.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        PATTERN_But_actionPerformed(e);
      }
    });

    FUNCTION_But.setToolTipText("<FUNCTION><\\FUNCTION>");
    FUNCTION_But.setText("FUNCTION");
    FUNCTION_But.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        FUNCTION_But_actionPerformed(e);
      }
    });
    jButton1.setText("");
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jButton1.setToolTipText("New macro");
    jButton1.setIcon(image1);
    jButton1.setMargin(new Insets(0, 0, 0, 0));
    PRE_DEF.setText("PRE-DEF");
    PRE_DEF.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        PRE_DEF_actionPerformed(e);
      }
    });
    MNU_ALLOW_AMBIGUITIES.setText("ALLOW_AMBIGUITIES");
    MNU_ALLOW_AMBIGUITIES.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_ALLOW_AMBIGUITIES_actionPerformed(e);
      }
    });
    // Listeners for the JTree created with the field. Init builds a new tree on its own model and
    // registers the same selection and mouse handlers on it before showing it.
    xmlTree.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        xmlTree_valueChanged(e);
      }
    });
    xmlTree.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        xmlTree_mouseClicked(e);
      }
    });
    MNU_PATTERN.setText("PATTERN");
    MNU_PATTERN.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_PATTERN_actionPerformed(e);
      }
    });
    MNU_MACRO.setText("MACRO");
    MNU_MACRO.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_MACRO_actionPerformed(e);
      }
    });
    MNU_ATOM.setText("ATOM");
    MNU_ATOM.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_ATOM_actionPerformed(e);
      }
    });
    MNU_CONCAT.setText("CONCAT");
    MNU_CONCAT.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_CONCAT_actionPerformed(e);
      }
    });
    MNU_STAR.setText("STAR");
    MNU_STAR.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_STAR_actionPerformed(e);
      }
    });
    MNU_ZERO_ONE.setText("ZERO-ONE");
    MNU_ZERO_ONE.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_ZERO_ONE_actionPerformed(e);
      }
    });
    MNU_Edit.setText("Edit");
    MNU_Edit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_Edit_actionPerformed(e);
      }
    });
    MNU_Del.setText("Delete");
    // Delete is drawn in bold, keeping its size and face, to set it apart in the long popup.
    MNU_Del.setFont(new java.awt.Font(MNU_Del.getFont().getName(),Font.BOLD,MNU_Del.getFont().getSize()));
    MNU_Del.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_Del_actionPerformed(e);
      }
    });
    MNU_UNION.setText("UNION");
    MNU_UNION.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_UNION_actionPerformed(e);
      }
    });
    CHAR_SET_But.setText("CHAR_SET");
    CHAR_SET_But.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        CHAR_SET_But_actionPerformed(e);
      }
    });
    COMPL_But.setText("COMPL");
    COMPL_But.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        COMPL_But_actionPerformed(e);
      }
    });
    DIFF_But.setText("DIFF");
    DIFF_But.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        DIFF_But_actionPerformed(e);
      }
    });
    INCLUDE_BUT.setText("INCLUDE");
    INCLUDE_BUT.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        INCLUDE_BUT_actionPerformed(e);
      }
    });
    INTERSECT_But.setText("INTERSECT");
    INTERSECT_But.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        INTERSECT_But_actionPerformed(e);
      }
    });
    N_TIMES_But.setText("N-TIMES");
    N_TIMES_But.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        N_TIMES_But_actionPerformed(e);
      }
    });
    PLUS_But.setText("PLUS");
    PLUS_But.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        PLUS_But_actionPerformed(e);
      }
    });
    RANGE_But.setText("RANGE");
    RANGE_But.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        RANGE_But_actionPerformed(e);
      }
    });
    PREFIX_But.setText("PREFIX");
    PREFIX_But.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        PREFIX_But_actionPerformed(e);
      }
    });
    SUFFIX_But.setText("SUFFIX");
    SUFFIX_But.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        SUFFIX_But_actionPerformed(e);
      }
    });
    INFIX_But.setText("INFIX");
    INFIX_But.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        INFIX_But_actionPerformed(e);
      }
    });
    SIGMA_But.setText("SIGMA");
    SIGMA_But.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        SIGMA_But_actionPerformed(e);
      }
    });
    ZERO_ONE_But.setText("ZERO-ONE");
    ZERO_ONE_But.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ZERO_ONE_But_actionPerformed(e);
      }
    });
    MNU_CHAR_SET.setText("CHAR_SET");
    MNU_CHAR_SET.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_CHAR_SET_actionPerformed(e);
      }
    });
    MNU_COMPL.setText("COMPL");
    MNU_COMPL.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_COMPL_actionPerformed(e);
      }
    });
    MNU_DIFF.setText("DIFF");
    MNU_DIFF.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_DIFF_actionPerformed(e);
      }
    });
    MNU_INCLUDE.setText("INCLUDE");
    MNU_INCLUDE.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_INCLUDE_actionPerformed(e);
      }
    });
    MNU_INTERSECT.setText("INTERSECT");
    MNU_INTERSECT.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_INTERSECT_actionPerformed(e);
      }
    });
    MNU_N_TIMES.setText("N-TIMES");
    MNU_N_TIMES.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_N_TIMES_actionPerformed(e);
      }
    });
    MNU_PLUS.setText("PLUS");
    MNU_PLUS.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_PLUS_actionPerformed(e);
      }
    });
    MNU_RANGE.setText("RANGE");
    MNU_RANGE.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_RANGE_actionPerformed(e);
      }
    });
    MNU_SIGMA.setText("SIGMA");
    // Every tab switch converts between text and tree through jTabbedPane1_stateChanged.
    jTabbedPane1.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jTabbedPane1_stateChanged(e);
      }
    });

    // The message window is only written by the program: parse errors, validation problems and
    // compiler output.
    messageTArea.setEditable(false);

    MNU_OS_FILE.setText("FILE");
    MNU_OS_FILE.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_OS_FILE_actionPerformed(e);
      }
    });
    MNU_FSM_FILE.setText("FSM_FILE");
    MNU_FSM_FILE.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_FSM_FILE_actionPerformed(e);
      }
    });
    jButton4.setToolTipText("Open macro");
    jButton4.setIcon(image2);
    jButton4.setMargin(new Insets(0, 0, 0, 0));
    jButton4.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton4_actionPerformed(e);
      }
    });
    jButton5.setToolTipText("Save macro");
    jButton5.setIcon(image3);
    jButton5.setMargin(new Insets(0, 0, 0, 0));
    jButton5.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton5_actionPerformed(e);
      }
    });
    jLabel7.setText("           ");
    // Copy, cut and paste start disabled and are enabled per selected node by enableToolButtons.
    tbButCopy.setEnabled(false);
    tbButCopy.setToolTipText("Copy");
    tbButCopy.setIcon(image4);
    tbButCopy.setMargin(new Insets(0, 0, 0, 0));
    tbButCopy.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        tbButCopy_actionPerformed(e);
      }
    });
    tbButCut.setEnabled(false);
    tbButCut.setToolTipText("Cut");
    tbButCut.setIcon(new ImageIcon(RC_MainFrame.class.getResource("resource/Cut24.gif")));
    tbButCut.setMargin(new Insets(0, 0, 0, 0));
    tbButCut.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        tbButCut_actionPerformed(e);
      }
    });
    tbButPaste.setEnabled(false);
    tbButPaste.setToolTipText("Paste");
    tbButPaste.setIcon(image6);
    tbButPaste.setMargin(new Insets(0, 0, 0, 0));
    tbButPaste.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        tbButPaste_actionPerformed(e);
      }
    });
    MNU_SCANNER.setText("SCANNER");
    MNU_SCANNER.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_SCANNER_actionPerformed(e);
      }
    });
    MNU_GENERAL_EXPRESSION.setText("GENERAL_EXPRESSION");
    MNU_GENERAL_EXPRESSION.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_GENERAL_EXPRESSION_actionPerformed(e);
      }
    });
    jLabel8.setText("           ");
    jButton9.setToolTipText("Compile");
    jButton9.setIcon(imageCompile);
    jButton9.setMargin(new Insets(0, 0, 0, 0));
    jButton9.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton9_actionPerformed(e);
      }
    });
    MNU_CHOOSE_DIR.setText("CHOOSE DIRECTORY");
    MNU_CHOOSE_DIR.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_CHOOSE_DIR_actionPerformed(e);
      }
    });
    MNU_INPUT_TYPE.setText("INPUT_TYPE");
    MNU_INPUT_TYPE.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_INPUT_TYPE_actionPerformed(e);
      }
    });
    MNU_REG_EXP.setText("REG-EXP");
    MNU_REG_EXP.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_REG_EXP_actionPerformed(e);
      }
    });
    MNU_AddText.setText("Add text");
    MNU_AddText.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_AddText_actionPerformed(e);
      }
    });
    MNU_PRE_DEF.setText("PRE-DEF");
    MNU_PRE_DEF.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_PRE_DEF_actionPerformed(e);
      }
    });
    MNU_BIN_JAVA.setText("BIN_JAVA");
    MNU_BIN_JAVA.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_BIN_JAVA_actionPerformed(e);
      }
    });
    MNU_BIN_F.setText("BIN_F");
    MNU_BIN_F.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_BIN_F_actionPerformed(e);
      }
    });
    MNU_TEXT_JAVA.setText("TEXT_JAVA");
    MNU_TEXT_JAVA.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_TEXT_JAVA_actionPerformed(e);
      }
    });
    MNU_TEXT_F.setText("TEXT_F");
    MNU_TEXT_F.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_TEXT_F_actionPerformed(e);
      }
    });
    MNU_SET_MACRO.setText("set as MACRO");
    MNU_SET_MACRO.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_SET_MACRO_actionPerformed(e);
      }
    });
    MNU_SET_PATTERN.setText("set as PATTERN");
    MNU_SET_PATTERN.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_SET_PATTERN_actionPerformed(e);
      }
    });
// Find in text
    jButton15.setToolTipText("Find");
    jButton15.setIcon(imageFind);
    jButton15.setMargin(new Insets(0, 0, 0, 0));
    jButton15.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton15_actionPerformed(e);
      }
    });
    jLabel9.setText("   ");
    MNU_SaveMacroAs.setText("Save macro as");
    MNU_SaveMacroAs.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_SaveMacroAs_actionPerformed(e);
      }
    });
    MNU_DATABASE_ENTRY.setText("DATABASE_ENTRY");
    MNU_DATABASE_ENTRY.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_DATABASE_ENTRY_actionPerformed(e);
      }
    });
    MNU_FSM_BIN.setText("FSM_BIN");
    MNU_FSM_BIN.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_FSM_BIN_actionPerformed(e);
      }
    });
    MNU_WORD_LIST.setText("WORD_LIST");
    MNU_WORD_LIST.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_WORD_LIST_actionPerformed(e);
      }
    });
    MNU_ChooseFile.setText("Choose file");
    MNU_ChooseFile.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_ChooseFile_actionPerformed(e);
      }
    });
    MNU_TRUE.setIcon(imageTrue);
    MNU_TRUE.setMnemonic('0');
    MNU_TRUE.setText("TRUE");
    MNU_TRUE.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_TRUE_actionPerformed(e);
      }
    });
    MNU_FALSE.setIcon(imageFalse);
    MNU_FALSE.setText("FALSE");
    MNU_FALSE.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_FALSE_actionPerformed(e);
      }
    });
    MNU_GLOBAL.setText("GLOBAL");
    MNU_LOCAL.setText("LOCAL");
    // The FUNCTION entry is shown in bold blue to set function calls apart from the operators
    // around it.
    MNU_FUNCTION.setFont(new Font("Dialog", 1, 12));
    MNU_FUNCTION.setForeground(Color.blue);
    MNU_FUNCTION.setText("FUNCTION");
    MNU_FUNCTION.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_FUNCTION_actionPerformed(e);
      }
    });
    MNU_ARGS.setText("ARGS");
    jMenuItem1.setText("x");
    MNU_SEPARATOR.setText("SEPARATOR");
    MNU_SEPARATOR.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_SEPARATOR_actionPerformed(e);
      }
    });
    MNU_DB_FIELD.setText("DB_FIELD");
    MNU_DB_FIELD.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_DB_FIELD_actionPerformed(e);
      }
    });
    MNU_Info.setText("Info");
    MNU_Info_Text.setText("Text");
    MNU_Info_Text.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_Info_Text_actionPerformed(e);
      }
    });
    MNU_Info_Graph.setText("Graphical");
    MNU_Info_Graph.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_Info_Graph_actionPerformed(e);
      }
    });
    MMNU_Data.setText("Data");
    MMNU_Info.setText("Info");
    MMNU_Info_Text.setText("Text");
    MMNU_Info_Text.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MMNU_Info_Text_actionPerformed(e);
      }
    });
    MMNU_Info_Graph.setText("Graphical");
    MMNU_Info_Graph.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MMNU_Info_Graph_actionPerformed(e);
      }
    });
    MNU_PaternList.setText("Pattern/Macro list");
    MNU_PaternList.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_PaternList_actionPerformed(e);
      }
    });
    MNU_DB_WORD_LIST.setText("DB_WORD_LIST");
    MNU_DB_WORD_LIST.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_DB_WORD_LIST_actionPerformed(e);
      }
    });
    MNU_DB_FSM_BIN.setText("DB_FSM_BIN");
    MNU_DB_FSM_BIN.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_DB_FSM_BIN_actionPerformed(e);
      }
    });
    MMNU_TextSearch.setText("Text search");
    MMNU_TextSearch.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MMNU_TextSearch_actionPerformed(e);
      }
    });
    jMenu1.setText("Settings");
    MNU_Fonts.setText("Fonts");
    MNU_Fonts.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_Fonts_actionPerformed(e);
      }
    });

    // XML editor standard actions - Cut, Copy, Paste
    MNU_Cut.setIcon(new ImageIcon(RC_MainFrame.class.getResource("resource/Cut24.gif")));
    MNU_Cut.setText("Cut");
    MNU_Cut.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_Cut_actionPerformed(e);
      }
    });

    MNU_Copy.setIcon(image4);
    MNU_Copy.setText("Copy");
    MNU_Copy.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_Copy_actionPerformed(e);
      }
    });

    MNU_Paste.setIcon(image6);
    MNU_Paste.setText("Paste");
    MNU_Paste.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_Paste_actionPerformed(e);
      }
    });
    jMenu2.setText("Export");
    jMenuItem2.setText("Pattern/Macro names and IDs");
    jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jMenuItem2_actionPerformed(e);
      }
    });

    MNU_ASCII.setText("ASCII");
    MNU_ASCII.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_ASCII_actionPerformed(e);
      }
    });
    MNU_GB2312.setText("GB2312");
    MNU_GB2312.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_GB2312_actionPerformed(e);
      }
    });
    MNU_EUC_JP.setText("EUC_JP");
    MNU_EUC_JP.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_EUC_JP_actionPerformed(e);
      }
    });
    MNU_UTF_8.setText("UTF-8");
    MNU_UTF_8.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_UTF_8_actionPerformed(e);
      }
    });
    MNU_UNICODE.setText("UNICODE");
    MNU_UNICODE.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_UNICODE_actionPerformed(e);
      }
    });
    // The undo and redo buttons start disabled; UndoAction.update and RedoAction.update switch
    // them on and off.
    tbButUndo.setMargin(new Insets(0, 0, 0, 0));
    tbButUndo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        tbButUndo_actionPerformed(e);
      }
    });
    tbButUndo.setIcon(new ImageIcon(RC_MainFrame.class.getResource("resource/Undo24.gif")));
    tbButUndo.setEnabled(false);
    tbButUndo.setToolTipText("Undo");
    tbButRedo.setMargin(new Insets(0, 0, 0, 0));
    tbButRedo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        tbButRedo_actionPerformed(e);
      }
    });
    tbButRedo.setIcon(new ImageIcon(RC_MainFrame.class.getResource("resource/Redo24.gif")));
    tbButRedo.setEnabled(false);
    tbButRedo.setToolTipText("Redo");
    jLabel10.setText("   ");

    jPanel6.setBorder(border1);
    xmlTree.setBorder(border2);
    jLabel11.setFont(new Font("Dialog", 1, 12));
    MNU_ENCODING.setText("ENCODING");
    MNU_LOCAL_SKIP_MINIMIZATION.setText("LOCAL_SKIP_MINIMIZATION");
    MNU_LOCAL_SKIP_MINIMIZATION.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_LOCAL_SKIP_MINIMIZATION_actionPerformed(e);
      }
    });
    MNU_LOCAL_WITH_MINIMIZATION_HOPCROFT.setText("LOCAL_WITH_MINIMIZATION_HOPCROFT");
    MNU_LOCAL_WITH_MINIMIZATION_HOPCROFT.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_LOCAL_WITH_MINIMIZATION_HOPCROFT_actionPerformed(e);
      }
    });
    MNU_LOCAL_WITH_MINIMIZATION_BRZOZOWSKI.setText("LOCAL_WITH_MINIMIZATION_BRZOZOWSKI");
    MNU_LOCAL_WITH_MINIMIZATION_BRZOZOWSKI.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_LOCAL_WITH_MINIMIZATION_BRZOZOWSKI_actionPerformed(e);
      }
    });
    MNU_GLOBAL_SKIP_MINIMIZATION.setText("GLOBAL_SKIP_MINIMIZATION");
    MNU_GLOBAL_SKIP_MINIMIZATION.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_GLOBAL_SKIP_MINIMIZATION_actionPerformed(e);
      }
    });
    MNU_GLOBAL_WITH_MINIMIZATION_HOPCROFT.setText("GLOBAL_WITH_MINIMIZATION_HOPCROFT");
    MNU_GLOBAL_WITH_MINIMIZATION_HOPCROFT.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_GLOBAL_WITH_MINIMIZATION_HOPCROFT_actionPerformed(e);
      }
    });
    MNU_GLOBAL_WITH_MINIMIZATION_BRZOZOWSKI.setText("GLOBAL_WITH_MINIMIZATION_BRZOZOWSKI");
    MNU_GLOBAL_WITH_MINIMIZATION_BRZOZOWSKI.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_GLOBAL_WITH_MINIMIZATION_BRZOZOWSKI_actionPerformed(e);
      }
    });
    MNU_PATH_COMPRESSION.setText("PATH_COMPRESSION");
    MNU_PATH_COMPRESSION.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_PATH_COMPRESSION_actionPerformed(e);
      }
    });
    MNU_OS_TYPE.setText("TYPE");
    MNU_OS_TYPE.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_OS_TYPE_actionPerformed(e);
      }
    });
    MNU_OS_TYPE_FSM.setText("FSM");
    MNU_OS_TYPE_FSM.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_OS_TYPE_FSM_actionPerformed(e);
      }
    });
    MNU_OS_TYPE_FSA.setText("FSA");
    MNU_OS_TYPE_FSA.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_OS_TYPE_FSA_actionPerformed(e);
      }
    });
    MNU_OS_TYPE_FSC.setText("FSC");
    MNU_OS_TYPE_FSC.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MNU_OS_TYPE_FSC_actionPerformed(e);
      }
    });

    // Main menu - create
    menuFile.add(MNU_NewMacro);
    menuFile.add(MNU_OpenMFile);
    menuFile.add(MNU_SaveMFile);
    menuFile.add(MNU_SaveMacroAs);
    menuFile.addSeparator();
    menuFile.add(jMenu2);
    menuFile.addSeparator();
    menuFile.add(menuFileExit);

    menuHelp.add(menuHelpAbout);
    menuBar1.add(menuFile);
    menuBar1.add(jMenu1);
    menuBar1.add(MMNU_Data); // Add Data menu
    menuBar1.add(menuHelp);

    // The centre holds a vertical split: the expression window with the operator column and the
    // view tabs on top, the message window below; the help button sits at the bottom.
    contentPane.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(jLabel3, null);
    jPanel2.add(jButton3, null);
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    jSplitPane1.add(jPanel5, JSplitPane.TOP);
    jPanel3.add(jSplitPane1, BorderLayout.CENTER);
    jSplitPane1.add(jPanel4, JSplitPane.BOTTOM);
    jPanel4.add(jLabel2, BorderLayout.NORTH);
    jPanel4.add(jScrollPane4, BorderLayout.CENTER);
    jScrollPane4.getViewport().add(messageTArea, null);
    jPanel5.add(jLabel1, BorderLayout.NORTH);
    jPanel5.add(jTabbedPane1, BorderLayout.CENTER);
    // Tab index 0 is the tree view and index 1 the text view; many handlers branch on
    // getSelectedIndex with exactly these numbers.
    jTabbedPane1.add(jPanel6, "Tree view");
    jTabbedPane1.add(jScrollPane1, "Text view");
    jPanel5.add(jPanel7, BorderLayout.WEST);
    // Order matters only for display; disableToolButtons walks this panel and skips labels and the
    // three definition buttons.
    jPanel8.add(PATTERN_But, null);
    jPanel8.add(MACRO_But, null);
    jPanel8.add(FUNCTION_But, null);
    jPanel8.add(jLabel11, null);
    jPanel8.add(PRE_DEF, null);
    jPanel8.add(jLabel5, null);
    jPanel8.add(ATOM_But, null);
    jPanel8.add(CHAR_SET_But, null);
    jPanel8.add(COMPL_But, null);
    jPanel8.add(CONCAT_But, null);
    jPanel8.add(DIFF_But, null);
    jPanel8.add(INCLUDE_BUT, null);
    jPanel8.add(INFIX_But, null);
    jPanel8.add(INTERSECT_But, null);
    jPanel8.add(N_TIMES_But, null);
    jPanel8.add(PLUS_But, null);
    jPanel8.add(PREFIX_But, null);
    jPanel8.add(RANGE_But, null);
    jPanel8.add(SIGMA_But, null);
    jPanel8.add(STAR_But, null);
    jPanel8.add(SUFFIX_But, null);
    jPanel8.add(UNION_But, null);
    jPanel8.add(ZERO_ONE_But, null);
    jPanel8.add(jLabel6, null);
    jPanel8.add(MNU_ALLOW_AMBIGUITIES, null);
    jPanel7.add(jScrollPane3, BorderLayout.CENTER);
    jScrollPane3.getViewport().add(jPanel10, null);
    jPanel10.add(jPanel9, BorderLayout.NORTH);
    jPanel7.add(jLabel4, BorderLayout.NORTH);
    jPanel9.add(jPanel8, BorderLayout.CENTER);
    jPanel6.add(jScrollPane2, BorderLayout.CENTER);
    jScrollPane2.getViewport().add(xmlTree, null);
    jScrollPane1.getViewport().add(MacroEditTArea, null);

// ========= Tree PopupMenu ========================
    xmlPopupMenu.add(MNU_Cut);
    xmlPopupMenu.add(MNU_Copy);
    xmlPopupMenu.add(MNU_Paste);
    xmlPopupMenu.add(MNU_Edit); // Add Edit menu item
    xmlPopupMenu.add(MNU_Del); // Add Delete menu item
    xmlPopupMenu.add(MNUxmlSep1);
    xmlPopupMenu.add(MNU_Info);
    xmlPopupMenu.add(MNU_ARGS);
    xmlPopupMenu.add(MNU_FUNCTION);
    xmlPopupMenu.add(MNU_DB_WORD_LIST);
    xmlPopupMenu.add(MNU_DB_FSM_BIN);
    xmlPopupMenu.add(MNU_DB_FIELD);
    xmlPopupMenu.add(MNU_SEPARATOR);
    xmlPopupMenu.add(MNU_ENCODING);
    xmlPopupMenu.add(MNU_ASCII);
    xmlPopupMenu.add(MNU_UNICODE);
    xmlPopupMenu.add(MNU_UTF_8);
    xmlPopupMenu.add(MNU_GB2312);
    xmlPopupMenu.add(MNU_EUC_JP);
    xmlPopupMenu.add(MNU_LOCAL);
    MNU_LOCAL.add(MNU_LOCAL_SKIP_MINIMIZATION);
    MNU_LOCAL.add(MNU_LOCAL_WITH_MINIMIZATION_HOPCROFT);
    MNU_LOCAL.add(MNU_LOCAL_WITH_MINIMIZATION_BRZOZOWSKI);

    xmlPopupMenu.add(MNU_GLOBAL);
    MNU_GLOBAL.add(MNU_GLOBAL_SKIP_MINIMIZATION);
    MNU_GLOBAL.add(MNU_GLOBAL_WITH_MINIMIZATION_HOPCROFT);
    MNU_GLOBAL.add(MNU_GLOBAL_WITH_MINIMIZATION_BRZOZOWSKI);
    xmlPopupMenu.add(MNU_TRUE);
    xmlPopupMenu.add(MNU_FALSE);
    xmlPopupMenu.add(MNU_SET_MACRO);
    xmlPopupMenu.add(MNU_SET_PATTERN);
    xmlPopupMenu.add(MNU_ChooseFile);
    xmlPopupMenu.add(MNU_FSM_BIN);
    xmlPopupMenu.add(MNU_WORD_LIST);
    xmlPopupMenu.add(MNU_DATABASE_ENTRY);
    xmlPopupMenu.add(MNU_BIN_F);
    xmlPopupMenu.add(MNU_BIN_JAVA);
    xmlPopupMenu.add(MNU_TEXT_F);
    xmlPopupMenu.add(MNU_TEXT_JAVA);
    xmlPopupMenu.add(MNU_AddText);
    xmlPopupMenu.add(MNU_PRE_DEF);
    xmlPopupMenu.add(MNU_REG_EXP);
    xmlPopupMenu.add(MNU_INPUT_TYPE);
    xmlPopupMenu.add(MNU_CHOOSE_DIR);
    xmlPopupMenu.add(MNU_SCANNER);
    xmlPopupMenu.add(MNU_GENERAL_EXPRESSION);
    xmlPopupMenu.add(MNU_FSM_FILE);
    xmlPopupMenu.add(MNU_OS_FILE);
    xmlPopupMenu.add(MNU_PATTERN);
    xmlPopupMenu.add(MNU_MACRO);
    xmlPopupMenu.add(MNU_ATOM);
    xmlPopupMenu.add(MNU_CHAR_SET);
    xmlPopupMenu.add(MNU_COMPL);
    xmlPopupMenu.add(MNU_CONCAT);
    xmlPopupMenu.add(MNU_DIFF);
    xmlPopupMenu.add(MNU_INCLUDE);
    xmlPopupMenu.add(MNU_INTERSECT);
    xmlPopupMenu.add(MNU_N_TIMES);
    xmlPopupMenu.add(MNU_PLUS);
    xmlPopupMenu.add(MNU_RANGE);
    xmlPopupMenu.add(MNU_SIGMA);
    xmlPopupMenu.add(MNU_STAR);
    xmlPopupMenu.add(MNU_UNION);
    xmlPopupMenu.add(MNU_ZERO_ONE);
    xmlPopupMenu.add(MNU_PATH_COMPRESSION);
    xmlPopupMenu.add(MNU_OS_TYPE);
    xmlPopupMenu.add(MNU_OS_TYPE_FSM);
    xmlPopupMenu.add(MNU_OS_TYPE_FSA);
    xmlPopupMenu.add(MNU_OS_TYPE_FSC);
// =========== End PopupMenu ===================


    this.setJMenuBar(menuBar1);
    // Toolbar layout: new, open and save; copy, cut and paste; undo and redo; find; compile, with
    // spacer labels between groups.
    contentPane.add(toolBar, BorderLayout.NORTH);
    toolBar.add(jButton1, null);
    toolBar.add(jButton4, null);
    toolBar.add(jButton5, null);
    toolBar.add(jLabel7, null);
    toolBar.add(tbButCopy, null);
    toolBar.add(tbButCut, null);
    toolBar.add(tbButPaste, null);
    toolBar.add(jLabel9, null);
    toolBar.add(tbButUndo, null);
    toolBar.add(tbButRedo, null);
    toolBar.add(jLabel10, null);
    toolBar.add(jButton15, null);
    toolBar.add(jLabel8, null);
    toolBar.add(jButton9, null);
// =========  Sub menu  =======================
    MNU_ARGS.add(jMenuItem1);
    MNU_Info.add(MNU_Info_Text);
    MNU_Info.add(MNU_Info_Graph);
// ============= Main menu data =================
    MMNU_Data.add(MMNU_Info);
    MMNU_Data.add(MNU_PaternList);
    MMNU_Data.add(MMNU_TextSearch);
    MMNU_Info.add(MMNU_Info_Text);
    MMNU_Info.add(MMNU_Info_Graph);
    jMenu1.add(MNU_Fonts);

    jMenu2.add(jMenuItem2);
    // Initial divider position in pixels, later overridden by any saved MainFrameHSplit value that
    // is applied elsewhere.
    jSplitPane1.setDividerLocation(188);
  }

    //File | Exit action performed
    public void fileExit_actionPerformed(ActionEvent e)
    {
        // OnClose clears bCloseDone when the user chose to save and saving failed or was
        // cancelled, and then the window stays open.
        OnClose();
        if (!bCloseDone) return;
        System.exit(0);
    }



    //Help | About action performed
    public void helpAbout_actionPerformed(ActionEvent e)
    {
        RC_MainFrame_AboutBox dlg = new RC_MainFrame_AboutBox(this);
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = getSize();
        Point loc = getLocation();
        // Centres the dialog over the frame. Example: a 524x371 frame at (100, 50) with a 300x200
        // dialog puts it at (212, 135).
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
            // Only Enter presses and releases arriving at the frame are dropped; typed events and
            // all other keys go on to the normal handling.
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
        // The super call runs first so registered listeners, which run OnClose, still see the
        // event. The process ends only when that close went through.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            if (bCloseDone) System.exit(0);
        }
    }

    void this_windowOpened(WindowEvent e)
    {
        // Restores the directory OnClose stored under WorkingDir; pConf must already be loaded
        // when the window opens.
        sWorkingDir = pConf.getPropertysVal("WorkingDir");
    }

    void newDocument()
    {
        // Stops without touching the document when the user wanted to save and the save failed or
        // was cancelled.
        if (docChanged() < 1) return;
        bDocChanged = false;
        bExpanded_COMPILER_SETTINGS = false;
        // Fresh ID and node-id tables, and the Info and Text search entries are hidden, because
        // nothing in the new document has been compiled.
        htPatterIDs = new Hashtable();
        htNodeId = new Hashtable();
        MMNU_Info.setVisible(false);
        MMNU_TextSearch.setVisible(false);
        sMacroFName = "";
        setTitle("Regular expression compiler");
        // removeAllChildren bypasses the model, so nodeStructureChanged is needed for the tree to
        // forget the removed rows.
        xmlRoot.removeAllChildren();
        xmlTreeModel.nodeStructureChanged(xmlRoot);
        // Builds the skeleton: COMPILER_SETTINGS with ENCODING, INPUT_SETTINGS holding INPUT_TYPE,
        // OUTPUT_SETTINGS holding SEPARATED_FSM, OPTIMIZATION_SETTINGS and ALLOW_AMBIGUITIES,
        // followed by an empty DEFS.
        nodeCOMPILER_SETTINGS = new RC_MutableTreeNode("COMPILER_SETTINGS", 1);
        xmlTreeModel.insertNodeInto(nodeCOMPILER_SETTINGS, xmlRoot, xmlRoot.getChildCount());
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
        // Cleared again because each insertNodeInto above fired the model listener, which sets the
        // flag.
        bDocChanged = false;
    }

    /**
     * Decides whether the in-place editor may open on the last selected node. Text leaves (type
     * zero or below) are editable, while element nodes (positive types) are not, except the two
     * input-type nodes 1000 and 1001, which open the combo.
     */
    private boolean canEditXMLTreeItem()
    {
        if (xmlLastSelPath == null) return false;
        RC_MutableTreeNode pSel = (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
        switch (pSel.iType)
        {
            // character nodes are edited through the character table dialog
            case -23022:
            case -23021:
                String s = pSel.toString();
                char c;
                // An empty leaf starts the character table at 'a'. A five-character text beginning
                // with '$' is an escape and is converted to its character before the table opens.
                if (s.length() < 1) c = 'a';
                else c = s.charAt(0);
                if ((s.length() == 5) && (s.charAt(0) == '$')) c = WD_String.convertToUnicode(s);
                // The table's pick, if any, replaces the leaf's text; the false return keeps the
                // text editor closed in either case.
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
                // Any other positive type is an element and is not edited in place; zero and
                // negative types fall through to true.
                if (pSel.iType > 0) return false;
       }
       return true;
    }

    /**
     * Opens the character table for the document encoding, starting at cInitC, and returns the
     * picked character as text. Returns "" when no encoding is set, when the dialog returns 0, or
     * when the encoding is not 1 or 2.
     */
    String getChar(char cInitC)
    {
        int iEncoding = getEncoding();
        if (iEncoding < 1) return "";
        RC_CharTable dlg = new RC_CharTable(this, iEncoding, cInitC);
        dlg.showModal(true);
        repaint();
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
                    // For example a pick of 10 comes back as the "$" escape from getHexUnicode
                    // rather than a raw line break, so the leaf stays readable and decodeNode
                    // writes it unchanged.
                    sRet = WD_String.getHexUnicode(dlg.iRetVal, "$");
                    break;
                }
                Chars[0] = (char)dlg.iRetVal;
                sRet = new String(Chars);
                break;
            }
            default:
            {
                sRet = ""; 
            }
        }
        return(sRet);
    }

    /**
     * Copies the combo's current item onto the last selected node: its text becomes the node label
     * and its type, 1000 or 1001, the node type. nodeStructureChanged makes the tree redraw the
     * row.
     */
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
            pNode.iType = pSelItem.iType;
            xmlTreeModel.nodeStructureChanged(pNode);
        }
    }

    /**
     * True while a cut or copied node is waiting; tool buttons and popup use it to offer Paste.
     */
    boolean isNodeToPaste()
    {
        if ((pCopyNode == null) && (pCutNode == null)) return false;
        return true;
    }

  /**
   * Caret listener of the text view. It finds the innermost tag still open left of the caret and
   * enables the buttons that tag allows, so in the text view the operator panel follows the cursor
   * the way it follows the selection in the tree.
   */
  class CaretListenerLabel
      extends JLabel
      implements CaretListener {

    public void caretUpdate(CaretEvent e) {
      String sText = getPreviousOpenTag();
      // The tag's validation id stands in for a node type, so the same enableToolButtons rules
      // apply to text and tree.
      int iID = pxmlValidation.getID(sText);

      disableToolButtons();
      PATTERN_But.setEnabled(false);
      MACRO_But.setEnabled(false);
      FUNCTION_But.setEnabled(false);

      // Inside DEFS only the three definition buttons are useful, so the method returns with all
      // operator buttons still disabled.
      if (sText.compareTo("DEFS") == 0) {
        PATTERN_But.setEnabled(true);
        MACRO_But.setEnabled(true);
        FUNCTION_But.setEnabled(true);
        return;
      }

      // Null is passed as node because no tree node exists here; enableToolButtons then skips the
      // copy, cut and paste checks and uses only the type.
      enableToolButtons(null, iID);
    }
  }

  /**
   * Records each edit of the text view's document in undoManager and marks the document changed.
   * Both actions are refreshed so their enabled state and names follow.
   */
  protected class RCUndoableEditListener
      implements UndoableEditListener {

    public void undoableEditHappened(UndoableEditEvent e) {
      //Remember the edit and update the undo/redo actions
      undoManager.addEdit(e.getEdit());
      bDocChanged = true;
      undoAction.update();
      redoAction.update();
    }
  }

  //Component initialization
  void Init() {
    // Second-phase set-up, run after construction. It loads the tooltip hints, builds the tree
    // with its model, renderer and editors, creates the skeleton document, replaces the editor
    // pane with one that drives the hint list, and finally closes the splash. The hints come first
    // because the tree's tooltips read them.
    loadHintList();

    setIconImage(imageCompile.getImage());

    // The help button built in jbInit is hidden here.
    jButton3.setVisible(false);

    htFeatureDescr = new Hashtable();
    // the database passwords the compiler asks for through getPass
    htUserPass = new Hashtable();

    // Tooltips appear after 100 milliseconds instead of the Swing default.
    ToolTipManager.sharedInstance().setInitialDelay(100);

    pCopyNode = null;
    pCutNode = null;
    pRC_PaternList = null;
    pRC_TextSearch = null;

    // RC_JNI is initialized before any compile can start; OnClose calls RC_JNI.discard when the
    // window closes.
    RC_JNI.initialize();

    // The combo items are tree nodes, so a chosen item supplies both the label and the type. Their
    // order matters: the editor selects index iType - 1000, so 1000 maps to 0 and 1001 to 1.
    Vector vVals = new Vector();
    vVals.add(new RC_MutableTreeNode("SCANNER", 1000));
    vVals.add(new RC_MutableTreeNode("GENERAL_EXPRESSION",
                                     1001));
    cbINPUT_TYPE = new JComboBox(vVals);

    cbINPUT_TYPE.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        cbINPUT_TYPE_itemStateChanged(e);
      }
    });
    // Enter in the combo stops editing, which runs stopCellEditing and so copies the choice onto
    // the node.
    cbINPUT_TYPE.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          xmlTree.stopEditing();
        }
      }

    });

    RC_TreeCellRenderer xmlTreeRenderer = new RC_TreeCellRenderer();

    xmlTreeRenderer.cbINPUT_TYPE = cbINPUT_TYPE;
    // Minimum id passed to the renderer; its meaning lies in RC_TreeCellRenderer.
    xmlTreeRenderer.iMinID = 0;

    xmlRoot = new RC_MutableTreeNode("", 0);
    xmlTreeModel = new DefaultTreeModel(xmlRoot);
    // Every model change marks the document changed. This is why loading, conversion and
    // newDocument reset or restore bDocChanged after building the tree.
    xmlTreeModel.addTreeModelListener(new TreeModelListener() {
      public void treeNodesChanged(TreeModelEvent e) { bDocChanged = true; }
      public void treeNodesInserted(TreeModelEvent e) { bDocChanged = true; }
      public void treeNodesRemoved(TreeModelEvent e) { bDocChanged = true; }
      public void treeStructureChanged(TreeModelEvent e) { bDocChanged = true; }
    });
    xmlTree = new JTree(xmlTreeModel) {
      // Tooltip for the node under the mouse: an ATOM text leaf (-2301) shows the HTML description
      // of the feature it names, any other node the hint for its type; the empty string disables
      // the tooltip when nothing applies.
      public String getToolTipText(MouseEvent event) {
        TreePath pSelPath = getPathForLocation(event.getX(), event.getY());
        String s;
        Vector v;

        if (pSelPath == null) {
          return new String("");
        }

        RC_MutableTreeNode pNode = (RC_MutableTreeNode) pSelPath.
            getLastPathComponent();

        //special case: show feature description
        switch (pNode.iType) {
          case -2301: //feature value
            v = (Vector) htFeatureDescr.get(pNode.getUserObject());
            if (v == null) {
              return new String("");
            }
            s = (String) v.elementAt(0);
            return s;

          default:
            s = (String) htHintList.get(new Integer(pNode.iType));
            if (s == null) {
              return new String("");
            }
            return s;
        }
      }

    };

    pConf.getPropertyFontVal("MainFont");

    // Editor that returns the shared combo for the two input-type nodes and the default text field
    // for everything else; isCellEditable lets it open only where canEditXMLTreeItem agrees.
    DefaultTreeCellEditor xmlTreeEditor = new DefaultTreeCellEditor(
        xmlTree, xmlTreeRenderer) {
      public Component getTreeCellEditorComponent(JTree tree, Object value,
                                                  boolean isSelected,
                                                  boolean expanded,
                                                  boolean leaf, int row) {
        Component comp;
        comp = super.getTreeCellEditorComponent(tree, value, isSelected,
                                                expanded, leaf, row);

        if (value instanceof RC_MutableTreeNode) {
          RC_MutableTreeNode pNode = (RC_MutableTreeNode) value;
          switch (pNode.iType) {
            case 1000:
            case 1001:
              // Types 1000 and 1001 select combo indexes 0 and 1; focus goes to the combo so Enter
              // and the arrow keys work at once.
              cbINPUT_TYPE.setSelectedIndex(pNode.iType -
                                            1000);
              cbINPUT_TYPE.requestFocus();
              return cbINPUT_TYPE;
          }
        }
        return comp;
      }

      /**
       * Return true if the default editor allows editing and the frame
       * allows editing the selected item.
       * @param event EventObject
       * @return boolean
       */
      public boolean isCellEditable(EventObject event) {
        boolean isEditable = super.isCellEditable(event);

        if (isEditable) {
          isEditable = canEditXMLTreeItem();
        }
        return isEditable;
      }

      // After the default editor commits, the combo's current item is written onto the last
      // selected node in the same way as cbINPUT_TYPE_itemStateChanged does.
      public boolean stopCellEditing() {
        boolean b = super.stopCellEditing();
        if (xmlLastSelPath == null) {
          return b;
        }

        RC_MutableTreeNode pNode = (RC_MutableTreeNode) xmlLastSelPath.
            getLastPathComponent();
        cbINPUT_TYPE.getSelectedIndex();
        RC_MutableTreeNode pSelItem = (RC_MutableTreeNode) cbINPUT_TYPE.
            getSelectedItem();
        pNode.setUserObject(pSelItem.toString());
        pNode.iType = pSelItem.iType;

        xmlTreeModel.nodeStructureChanged(pNode);
        return b;
      }

      public void cancelCellEditing() {
        super.cancelCellEditing();
      }

    };
    xmlTreeEditor.addCellEditorListener(new CellEditorListener() {

      // Checks an edited ID leaf (-25). Text that is not an integer reopens the editor at once.
      // The node's own entry is removed from htPatterIDs before the duplicate test so an unchanged
      // ID does not clash with itself; a clash reopens the editor with a warning, and the new
      // value is stored in both cases.
      public void editingStopped(ChangeEvent e) {
        if (xmlLastSelPath == null) {
          return;
        }

        RC_MutableTreeNode pNode = (RC_MutableTreeNode) xmlLastSelPath.
            getLastPathComponent();
        Integer I;

        switch (pNode.iType) {
          case -25:
            try {
              I = new Integer(pNode.toString());
            } catch (NumberFormatException err) {
              xmlTree.startEditingAtPath(xmlLastSelPath);
              return;
            }
            htPatterIDs.remove(pNode);
            if (htPatterIDs.values().contains(I)) {
              xmlTree.startEditingAtPath(xmlLastSelPath);
              JOptionPane.showMessageDialog(contentPane,
                                            "ID: " + I.toString() +
                                            " already exists!",
                                            "Warning.", JOptionPane.ERROR_MESSAGE);
            }
            htPatterIDs.put(pNode, I);
        }
      }

      // Runs the same ID checks when editing is cancelled, because the leaf may already hold a
      // changed value; on a clash it also brings the tree into focus and reveals the path before
      // editing again.
      public void editingCanceled(ChangeEvent e) {
        if (xmlLastSelPath == null) {
          return;
        }

        RC_MutableTreeNode pNode = (RC_MutableTreeNode) xmlLastSelPath.
            getLastPathComponent();

        Integer I;

        switch (pNode.iType) {
          case -25:
            try {
              I = new Integer(pNode.toString());
            } catch (NumberFormatException err) {
              xmlTree.startEditingAtPath(xmlLastSelPath);
              return;
            }
            htPatterIDs.remove(pNode);
            if (htPatterIDs.values().contains(I)) {
              JOptionPane.showMessageDialog(contentPane,
                                            "ID: " + I.toString() +
                                            " already exists!",
                                            "Warning.", JOptionPane.ERROR_MESSAGE);
              xmlTree.requestFocus();
              xmlTree.makeVisible(xmlLastSelPath);
              xmlTree.startEditingAtPath(xmlLastSelPath);
            }
            htPatterIDs.put(pNode, I);
        }

      }

    });
    // Same handlers as in jbInit, attached to the tree that is actually shown.
    xmlTree.addTreeSelectionListener(new TreeSelectionListener() {

      public void valueChanged(TreeSelectionEvent e) {
        xmlTree_valueChanged(e);
      }

    });
    xmlTree.addMouseListener(new MouseAdapter() {

      public void mouseClicked(MouseEvent e) {
        xmlTree_mouseClicked(e);
      }

    });

    // Enables in-place editing with the custom editor and renderer; the hidden root makes
    // COMPILER_SETTINGS and DEFS look like top-level items with expand handles.
    xmlTree.setEditable(true);
    xmlTree.setCellEditor(xmlTreeEditor);
    xmlTree.setCellRenderer(xmlTreeRenderer);
    xmlTree.setShowsRootHandles(true);
    xmlTree.setRootVisible(false);

    jScrollPane2.getViewport().add(xmlTree, null);

    //Turn on ToolTips for XML tree
    ToolTipManager.sharedInstance().registerComponent(xmlTree);

    // Builds the skeleton once the model exists. bDocChanged is still false here, so no save
    // prompt appears.
    newDocument();

    // Replaces the editor pane built in jbInit. Its key filter drives the hint list while the text
    // keeps focus: navigation keys move the hint selection and are consumed, and Enter inserts the
    // chosen tag. Without a hint list, Tab inserts a space at the caret before the event is passed
    // on.
    MacroEditTArea = new JEditorPane() {
      public void processEvent(AWTEvent e) {

        if (e instanceof KeyEvent) {
          KeyEvent pKE = (KeyEvent) e;

          if ( (pKE.getID() == KeyEvent.KEY_RELEASED) &&
              (pXmlHintList != null)) {
            switch (pKE.getKeyCode()) {
              case KeyEvent.VK_ENTER:
                {
                  // On release of Enter the selected hint plus ">" is inserted at the caret,
                  // completing the tag, and the list closes; a list without selection just closes.
                  String sSel = pXmlHintList.getSelectedString();
                  if (sSel != null) {
                    try {
                      int iCarPos = this.getCaretPosition();
                      Document pDoc = this.getDocument();
                      pDoc.insertString(iCarPos, sSel + ">", null);
                    }
                    catch (BadLocationException err) {}
                  }
                }
                hideHintList();
                this.requestFocus();
                return;
            }
          }
          if (pKE.getID() == KeyEvent.KEY_PRESSED) {
            if ( (pXmlHintList != null) && (pKE.getID() == KeyEvent.KEY_PRESSED)) {
              if ( (pKE.getKeyCode() > 64) && (pKE.getKeyCode() < 91)) {
              } switch (pKE.getKeyCode()) {
                // Consuming the Enter press keeps the pane from inserting a line break; the
                // insertion happens on the release handled above.
                case KeyEvent.VK_ENTER:
                  requestFocus();
                  return;

                // Escape closes the list and the key still reaches the pane; Left and Right close
                // it too and then move the caret as usual.
                case KeyEvent.VK_ESCAPE:
                  hideHintList();
                  break;

                case KeyEvent.VK_PAGE_UP:
                  pXmlHintList.selectItemPgUp();
                  return;
                case KeyEvent.VK_PAGE_DOWN:
                  pXmlHintList.selectItemPgDn();
                  return;
                case KeyEvent.VK_UP:
                  pXmlHintList.selectPreviousItem();
                  return;
                case KeyEvent.VK_DOWN:
                  pXmlHintList.selectNextItem();
                  return;
                case KeyEvent.VK_HOME:
                  pXmlHintList.selectFirstItem();
                  return;
                case KeyEvent.VK_END:
                  pXmlHintList.selectLastItem();
                  return;
                case KeyEvent.VK_RIGHT:
                case KeyEvent.VK_LEFT:
                  hideHintList();
              }
            }
            else { //pXmlHintList == null

              switch (pKE.getKeyCode()) {
                case KeyEvent.VK_TAB:
                  try {
                    int iCarPos = this.getCaretPosition();
                    Document pDoc = this.getDocument();
                    pDoc.insertString(iCarPos, " ", null);
                  }
                  catch (BadLocationException err) {
                  }
                  ;
              }
            }
          }
        }

        // Events not consumed above reach the pane's normal handling.
        super.processEvent(e);
      }
    };

    CaretListenerLabel pCaretListenerLabel = new CaretListenerLabel();

    // The undo listener is attached to the document of the new pane, so only edits in the visible
    // text view are recorded.
    MacroEditTArea.getDocument().addUndoableEditListener(
        new RCUndoableEditListener());

    // Ctrl+Z runs undoAction through a child keymap that keeps the pane's own bindings as its
    // parent.
    Keymap keymap = MacroEditTArea.addKeymap("RCBindings",
                                             MacroEditTArea.getKeymap());
    KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_Z,
                                           java.awt.Event.CTRL_MASK);
    keymap.addActionForKeyStroke(key, undoAction);

    // The caret listener keeps the operator buttons in step with the tag around the caret.
    MacroEditTArea.addCaretListener(pCaretListenerLabel);
    MacroEditTArea.addFocusListener(new FocusAdapter() {

      public void focusGained(FocusEvent e) {
        MacroEditTArea_focusGained(e);
      }

    });
    MacroEditTArea.addMouseListener(new MouseAdapter() {

      public void mouseClicked(MouseEvent e) {
        MacroEditTArea_mouseClicked(e);
      }

    });
    MacroEditTArea.addKeyListener(new KeyAdapter() {

      public void keyReleased(KeyEvent e) {
        MacroEditTArea_keyReleased(e);
      }

    });

    new JavaEditorKit();

    MacroEditTArea.setBackground(SystemColor.window);
    MacroEditTArea.setSelectionColor(Color.blue);
    MacroEditTArea.setEditable(true);

    jScrollPane1.getViewport().add(MacroEditTArea, null);

    // Requires pSplashDlg to be set; after disposal the reference is cleared.
    pSplashDlg.setVisible(false);
    pSplashDlg.dispose();
    pSplashDlg = null;
  } //Init()

  /**
   * Offers to save, then releases RC_JNI and stores the working directory, window position and
   * size and the split position in RegCompiler.cfg under the user's home directory. bCloseDone
   * becomes true only at the end, so a failed save keeps the window open.
   */
  private void OnClose() {
    bCloseDone = false;
    if (docChanged() < 1) {
      return;
    }

    RC_JNI.discard();

    pConf.setProperty("WorkingDir", sWorkingDir);
    pConf.setProperty("MainFrameX", getX());
    pConf.setProperty("MainFrameY", getY());
    pConf.setProperty("MainFrameW", getWidth());
    pConf.setProperty("MainFrameH", getHeight());
    pConf.setProperty("MainFrameHSplit", jSplitPane1.getDividerLocation());

    pConf.saveToFile(System.getProperty("user.home") +
                     System.getProperty("file.separator") + "RegCompiler.cfg");
    bCloseDone = true;

  }

  void this_windowClosing(WindowEvent e) {
    OnClose();
  }

  void MNU_OpenMFile_actionPerformed(ActionEvent e) {
    openMacro();
  }

  /**
   * Loads a macro file into the text view after the save prompt. The file's directory becomes both
   * working and output directory. In the tree tab the text is parsed at once; a parse failure
   * switches to the text tab so the user can correct the XML there.
   */
  void openMacro() {
    if (docChanged() < 1) {
      return;
    }

    String s;
    String sN;
    String sP;

    JFileChooser jFileChooser1 = new JFileChooser();
    jFileChooser1.setCurrentDirectory(new File(sWorkingDir));
    jFileChooser1.setDialogTitle("Open macro file");
    int iRes = jFileChooser1.showOpenDialog(this);
    if (JFileChooser.CANCEL_OPTION == iRes) {
      return;
    }

    if (JFileChooser.APPROVE_OPTION == iRes) {
      sP = jFileChooser1.getSelectedFile().getPath();
      sN = jFileChooser1.getSelectedFile().getName();

      // The directory is the path up to the name, separator included; for example "/data/a.xml"
      // with name "a.xml" gives "/data/".
      int i = sP.indexOf(sN);
      if (i > -1) {
        s = sP.substring(0, i);
        sWorkingDir = s;
        sOutputDir = s;
      }

      try {
        FileInputStream pFIS = new FileInputStream(sP);

        // available() is taken as the file size and a single read fills the buffer; the bytes are
        // decoded with the platform charset, matching how saveMacro writes them.
        i = pFIS.available();
        byte[] byA = new byte[i];
        pFIS.read(byA, 0, i);
        pFIS.close();

        sMacroFName = sN;
        setTitle("Regular expression compiler - " + sN);
        // Cleared before setText because setting the text fires document edits, and cleared again
        // at the end because parsing fires model events.
        bDocChanged = false;

        // Node ids from an earlier compile refer to the old tree, so they are dropped and the Info
        // and Text search entries hidden.
        htNodeId = new Hashtable();

        MMNU_Info.setVisible(false);
        MMNU_TextSearch.setVisible(false);

        s = new String(byA);
        MacroEditTArea.setText(s);

        // Only the tree tab needs a parse; in the text tab the loaded text is already what the
        // user sees.
        if (jTabbedPane1.getSelectedIndex() == 0) {
          if (!parseTextXmlToTree()) {
            // Set before switching so the tab listener does not try to convert the failing text
            // again.
            bIgnoreTabChange = true;
            jTabbedPane1.setSelectedIndex(1);
          } else {
            PATTERN_But.setEnabled(true);
            MACRO_But.setEnabled(true);
            FUNCTION_But.setEnabled(true);
          }
        }

        // Nothing is selected after loading, so copy, cut and paste start disabled.
        tbButCopy.setEnabled(false);
        tbButCut.setEnabled(false);
        tbButPaste.setEnabled(false);
        bDocChanged = false;

      }
      catch (IOException err) {
        System.err.println("Error reading file :" + err);
      }
    }
  }

  void jButton3_actionPerformed(ActionEvent e) {
    // The help dialog is modal; the repaint clears what it covered.
    RC_Help dlg = new RC_Help(this);
    dlg.showModal(true);
    repaint();
  }

  void MNU_SaveMFile_actionPerformed(ActionEvent e) {
    // Saves under the current name; with no name yet, saveMacro opens the save dialog.
    saveMacro(sMacroFName);
  }

  /**
   * Returns 0 if the tree cannot be turned into text, the save dialog is not approved or the file
   * cannot be written, and 1 otherwise.
   */
  int saveMacro(String sFileName) {
    // Only the text is written to disk, so in the tree tab the tree is first turned into text. The
    // feature list is reloaded because the tree may now point to another feature file.
    switch (jTabbedPane1.getSelectedIndex()) {
      case 0:

        if (!xmlTtreeToText()) {
          return 0;
        }
        loadFeatureList();
        PATTERN_But.setEnabled(true);
        MACRO_But.setEnabled(true);
        FUNCTION_But.setEnabled(true);

        break;
    }

    String sN; //name (no path)
    String sP; //path incl. name

    // An empty name means Save As or a document never saved: the dialog supplies the name and
    // directory and the title follows. Otherwise the file is rewritten as sWorkingDir plus
    // separator plus the stored name.
    if (sFileName.length() == 0)
    {
      WD_FileChooser jFileChooser1 = new WD_FileChooser();
      jFileChooser1.setCurrentDirectory(new File(sWorkingDir));
      jFileChooser1.setDialogTitle("Save macro file");
      int iRes = jFileChooser1.showSaveDialog(this);
      repaint();
      if (JFileChooser.CANCEL_OPTION == iRes) {
        repaint();
        return 0;
      }
      if (JFileChooser.APPROVE_OPTION != iRes) {
        repaint();
        return 0;
      }

      sP = jFileChooser1.getSelectedFile().getPath();
      sN = jFileChooser1.getSelectedFile().getName();
      sMacroFName = sN;

      int i = sP.indexOf(sN);
      setTitle("Regular expression compiler - " + sN);
      if (i > -1) {
        String s = sP.substring(0, i);
        sWorkingDir = s;
      }
    }
    else {
      sP = sWorkingDir + System.getProperty("file.separator") + sMacroFName;
      sN = sMacroFName;
    }

    try {
      FileOutputStream pFOS = new FileOutputStream(sP);

      String s = MacroEditTArea.getText();
      // getBytes uses the platform charset, the same one openMacro reads with.
      byte[] byA = s.getBytes();
      int i = byA.length;
      pFOS.write(byA, 0, i);
      pFOS.close();
      bDocChanged = false;
    }
    catch (IOException err) {
      System.err.println("Error writing file :" + err);
      return 0;
    }

    return 1;
  }

  void MNU_NewMacro_actionPerformed(ActionEvent e) {
    newMacro();
  }

  /**
   * Parses with the message window cleared first.
   */
  boolean parseTextXmlToTree()
  { return parseTextXmlToTree(true); }

    /**
     * Parses the xml text and builds the corresponding xml tree.
     * Sets encode tree nodes id.
     *
     * @return true if OK.
     */
    boolean parseTextXmlToTree(
                    boolean bClearMessageWin)
    {
        // Steps run in order: parse the text, check the root name, validate all elements with
        // checkChildren, and only then clear and rebuild the tree, so text rejected by these
        // checks leaves the previous tree as it was. A failure inside xmlToTree, or a missing
        // COMPILER_SETTINGS or DEFS, returns false after the tree was rebuilt.
        if(bClearMessageWin)
        {
            messageTArea.setText("");
            messageTArea.repaint();
        }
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

        xmlRoot.removeAllChildren();
        xmlTreeModel.nodeStructureChanged(xmlRoot);

        htPatterIDs.clear();
        // Both are reset before rebuilding so IDs and unicode handling come only from this
        // document.
        bParseUnicode = false;

        if(! xmlToTree(xmlRoot, pRoot))
        {
            return false;
        }
        // The cached top-level nodes must be looked up again because the old ones were just
        // removed.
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
        // The feature file may be named in the new settings, so the descriptions are reloaded.
        loadFeatureList();
        return true;
    }

    /**
     * Mirrors the element children of pElementPar under pNodeParent, depth first in document
     * order. Each element becomes a node typed by its validation id. Its trimmed text is checked
     * against the element's text rule (below 0 forbids text, above 0 requires it, 2 requires an
     * integer) and stored as one leaf typed with the negated id.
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
            // Once the element with id 142 (UNICODE in setEncoding) has been seen, unicode
            // decoding stays on for all elements parsed after it.
            if(iID == 142)
                bParseUnicode = true;
            Integer I;
            // Negative id: the name is a known prefix followed by a number
            if(iID < 0)
            {
                int iID2 = iID;
                iID = 0;
                Element pStarWElem = pxmlValidation.getStartWElementForName(sName);
                if(pStarWElem != null)
                {
                    // The suffix after the prefix element's name is added to the negated id.
                    // Example: an id of -1000 and a suffix of 7 give type 1007; a suffix that is
                    // not a positive integer leaves the id at 0, and the element is rejected just
                    // below.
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
                // With unicode decoding on, "$" escapes in ATOM, FROM and TO texts become
                // characters, control characters and space are escaped again, and the "$0020"
                // escape becomes a plain space. Without it, only "$0020" is replaced.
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
                // addText with the one-line text "x" creates exactly one leaf, whose label is then
                // replaced by the whole text, so multi-line text stays in a single leaf.
                RC_MutableTreeNode pTxtNode = addText(pNode, "x", (-1)*iID);
                pTxtNode.setUserObject(sText);
                if(pTxtNode == null)
                    return false;

                // Each ID leaf (element 25) is registered with its integer so duplicates and the
                // next free ID can be found.
                if(iID == 25)
                    htPatterIDs.put(pTxtNode, I);
            }
            if(! xmlToTree(pNode, pChild))
                return false;
        }
        return true;
    }

    /**
     * Adds one leaf per line of sText under pParNode, each trimmed and typed iID, and returns the
     * last one. Returns null when sText has no line at all, or when reading fails, after writing
     * the error to the message window.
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

    /**
     * Validates an element and then its descendants against the validation structure. The element,
     * or its numbered-prefix form, must be known; it may not exceed its allowed child count (-1
     * means unlimited); repeated child names need permission; each child must be allowed; and
     * every required child must be present. The first problem is reported and stops the check.
     */
    boolean checkChildren(Element pParent)
    {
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
            // vChildren holds the names returned by isSubElementAllowed for earlier children, so a
            // second child with the same name needs isMultiAppearanceAllowed to return at least 1.
            if(vChildren.contains(pChild.getName()))
                if(pxmlValidation.isMultiAppearanceAllowed(pValidPar, pChild.getName()) < 1)
                {
                    messageTArea.setText("Element :" + pParent.getName() + " cannot contain more than one " +
                                         pChild.getName() + " as subelement!");
                    return false;
                }

            String sChild = pxmlValidation.isSubElementAllowed(pValidPar, pChild.getName());
            if(sChild.length() < 1)
            {
                messageTArea.setText("Element :" + pChild.getName() +
                                     " not allowed as subelement of " + pParent.getName() + "!");
                return false;
            }
            vChildren.add(sChild);
        }

        // Required children are looked up among the allowed names collected above; for example an
        // element needing ID fails if none of its children produced the name ID.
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

        // Children are checked only after the parent passed, so the first reported problem is the
        // one nearest the root.
        itr = pParent.getChildren().iterator();
        while(itr.hasNext())
        {
            Element pChild = (Element) itr.next();
            if(!checkChildren(pChild))
                return false;
        }
        return true;
    }

    /**
     * Keeps the operator column usable when the window is short. The scroll pane keeps the grid's
     * full height so a vertical scroll bar appears, and the column's preferred width then grows by
     * the bar's width plus 6 pixels. Example: a grid 120 pixels wide and a 16-pixel bar give 142.
     */
    void jPanel7_componentResized(ComponentEvent e)
    {
        if(jPanel7.getHeight() < jPanel9.getPreferredSize().getHeight())
            jScrollPane3.setPreferredSize(new Dimension(jScrollPane3.getWidth(), (int)jPanel9.getPreferredSize().getHeight()));
        JScrollBar pSB = jScrollPane3.getVerticalScrollBar();
        if(pSB != null)
            if(pSB.isVisible())
            {
                jPanel7.setPreferredSize(new Dimension((int)jPanel10.getPreferredSize().getWidth() + pSB.getWidth() + 6, jPanel7.getHeight()));
                jPanel7.revalidate();
            }
            else
                jPanel7.setPreferredSize(new Dimension((int)jPanel10.getPreferredSize().getWidth(), jPanel7.getHeight()));
    }

    void setToolButonsState(TreePath pPath)
    {
        // Every button is cleared first because enableToolButtons only ever enables; with no
        // selected path everything stays disabled.
        disableToolButtons();
        if(pPath != null)
        {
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
            // DIFF takes two operands, so it counts as full only once it holds two children.
            case 2305:  if(pNode.getChildCount()>1)
                            iType = 0;
                        break;
            }
            enableToolButtons(pNode, iType);
        }
    }

    void xmlTree_valueChanged(TreeSelectionEvent e) {
        // A new selection closes any hint list and becomes the target of later menu actions.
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
        // The new node's type is 261000 plus the argument number; for example ARG_3 gives 261003,
        // which iDecodeOperatorNode turns back into argument 3 of the surrounding function. A text
        // that does not end in a number adds nothing.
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
        // The buttons are refreshed because the selected node now has one child more.
        setToolButonsState(xmlLastSelPath);
    }

    /**
     * Shows every operator entry of the popup. For a node inside a FUNCTION definition, the ARGS
     * submenu is rebuilt with one ARG_n item per declared parameter. Example: a PARAM_COUNT of 2
     * gives ARG_1 and ARG_2; a count that is not a number leaves the submenu empty.
     */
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
                    // The path component right after DEFS is the pattern, macro or function
                    // definition that contains the node.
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
        // Type 1120 is TRUE and 1121 FALSE, as TRUE_FALSE_Pressed assigns them; label and type
        // change together.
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

    //Handle mouse-click for tree
    void xmlTree_mouseClicked(MouseEvent e)
    {
        // Handles every click on the tree. A click beside the nodes closes the hint list, a double
        // click toggles TRUE/FALSE values, and only a right click goes on to build the popup. Some
        // text leaves open a hint list instead and return without the popup.
        TreePath path = xmlTree.getPathForLocation(e.getX(), e.getY());
        if (path == null) {
            hideHintList();
            return;
        }

        //Double click
        if (e.getClickCount() == 2)
            xmlTree_doubleClicked(e);

        // A left or middle click ends here, after any double-click toggle.
        if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) == 0)
            return;  // No right button -> return

        //ERROR checks
        RC_MutableTreeNode pNode = (RC_MutableTreeNode)path.getLastPathComponent();
        // Only the hidden root lacks a parent, and it gets no popup.
        RC_MutableTreeNode pParent = (RC_MutableTreeNode)pNode.getParent();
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
            // With several nodes selected the selection is kept and the popup opens with every
            // entry still hidden from the loop above.
            xmlLastSelPath = path;
            xmlPopupMenu.show(xmlTree, e.getX(), e.getY());
            return;
        }

        // The right-clicked node becomes the only selection, replacing whatever was selected
        // before.
        TreePath[] pSelPaths2 = new TreePath[1];
        pSelPaths2[0] = path;

        // A node that has a compiled expression id gets the Info submenu.
        Integer nodeId = (Integer) htNodeId.get(pNode);
        if (nodeId != null && nodeId.intValue() > 0)
            MNU_Info.setVisible(true);

        //Different menues for different nodes
        RC_MutableTreeNode pChild;
        switch (pNode.iType) {
            case -230602:
                MNU_ChooseFile.setVisible(true);
                MNU_Edit.setVisible(true);
                break;
            case -230601:
                MNU_ChooseFile.setVisible(true);
                break;
			case -2301:
                // For an ATOM text leaf the feature hint list opens at the click; the break
                // continues to the end, so the popup opens as well.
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
                // A PRE-DEF name leaf gets the list of earlier pattern and macro names instead of
                // the popup.
                xmlLastSelPath = path;
                xmlTree.setSelectionPaths(pSelPaths2);
                showPRE_DEFHint(e.getX(), e.getY(), pNode);
				return;
            case -22:
                {
                    // A NAME leaf belongs to a function call when its NAME sits in a FUNCTION that
                    // is not a direct child of DEFS; only then does the list of function names
                    // open. A function's own definition name falls through to the popup.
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
                // DEFS accepts new patterns and macros from the popup.
                MNU_PATTERN.setVisible(true);
                MNU_MACRO.setVisible(true);

                break;
            case 10:
                MNU_INPUT_TYPE.setVisible(true);

                break;
			case 11:
                MNU_OS_FILE.setVisible(true);
				// OUTPUT_SETTINGS offers TYPE only while it has no TYPE (114) child, so at most
				// one is added this way.
				pChild = getNodeForType(pNode,114);
				if(pChild!=null)MNU_OS_TYPE.setVisible(false);
				else MNU_OS_TYPE.setVisible(true);

				break;
			case 12:
                // Each minimization choice is offered only while absent. Inserting one through
                // Operator_But_pressed removes the other choices of the same group, local or
                // global.
                MNU_LOCAL.setVisible(true);
				MNU_GLOBAL.setVisible(true);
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
                // The top-level ENCODING offers only ASCII and UNICODE; an ENCODING anywhere else,
                // such as inside WORD_LIST, also offers the three file encodings.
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

                // A pattern can be turned into a macro here, and the macro case below does the
                // reverse.
                MNU_SET_MACRO.setVisible(true);
                break;

            case 21:
                MNU_Del.setVisible(true);
                MNUxmlSep1.setVisible(true);

                MNU_SET_PATTERN.setVisible(true);
                break;

            case 23:
                // A REG-EXP holds one operator (iDecodeREG_EXP rejects more), so a filled one
                // offers nothing here besides what the checks after the switch add.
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
                // A function defined directly under DEFS can only be deleted; a function call
                // inside an expression can also be copied or cut.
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
                // A FILE under OUTPUT_SETTINGS offers FSM_FILE; anywhere else, as inside INCLUDE,
                // it offers the FSM_BIN and WORD_LIST sources.
                if (pParent.iType == 11) {
                    MNU_FSM_FILE.setVisible(true);
                    break;
                }
                MNU_FSM_BIN.setVisible(true);
                MNU_WORD_LIST.setVisible(true);

                break;
			case 114:
				// A TYPE node offers only the kinds not yet present; the FSM, FSA and FSC handlers
				// clear it before adding one, so it keeps a single kind.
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
                // COMPL takes one operand, so Paste is offered only while it is empty; the other
                // one-operand operators below follow the same rule.
                if (iChCnt == 0 && isNodeToPaste())
                    MNU_Paste.setVisible(true);
                MNUxmlSep1.setVisible(true);

                MNU_PRE_DEF.setVisible(true);
                showMNU_Operators(pNode);
                break;

            case 2304:
                // CONCAT accepts any number of operands, so Paste is offered whenever something is
                // waiting; UNION below does the same.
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
                // INCLUDE takes one source; once filled, only the generic operator entries added
                // after the switch remain.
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
            case 2306124:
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

        // Argument references (261001 to 261999) can be deleted.
        if (pNode.iType > 261000 && pNode.iType <= 261999)  {
            MNU_Del.setVisible(true);
        }
        // Every operator node can be copied, cut and deleted, whatever its case above offered.
        if (pNode.iType > 2300 && pNode.iType <= iOperatorMaxID)  {
            MNU_Copy.setVisible(true);
            MNU_Cut.setVisible(true);
            MNU_Del.setVisible(true);
        }

        // The right-clicked path becomes the target of the chosen entry, and the popup opens at
        // the click position.
        xmlLastSelPath = path;
        xmlTree.setSelectionPaths(pSelPaths2);
        xmlPopupMenu.show(xmlTree, e.getX(), e.getY());
    }

    /**
     * Enables, and never disables, the buttons that suit a node of type iType. With a node given,
     * copy, cut and paste depend on its kind and child count; with null (text view) only the type
     * counts. iType can differ from the node's own type, because setToolButonsState passes 0 for
     * operators that are already full.
     */
    void enableToolButtons(RC_MutableTreeNode pSelNode, int iType)
    {
        int iChCnt = 0;
        if (pSelNode != null) {
            iChCnt = pSelNode.getChildCount();

            // Every operator type may be copied and cut; PRE-DEF (24) and function calls (26)
            // outside DEFS are added below.
            if (iType > 2300 && iType <= iOperatorMaxID)  {
                tbButCopy.setEnabled(true);
                tbButCut.setEnabled(true);
            }

            switch(iType) {
                case 24:
                    tbButCopy.setEnabled(true);
                    tbButCut.setEnabled(true);
                    break;
                case 26:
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
                    // One-operand operators and DIFF accept a paste only while empty, since a
                    // pasted node would become an extra child.
                    if (iChCnt == 0 && isNodeToPaste())
                        tbButPaste.setEnabled(true);
                break;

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
                    // ALLOW_AMBIGUITIES can be added to COMPILER_SETTINGS only while it has no
                    // such child (13).
                    RC_MutableTreeNode pNode = getNodeForType(pSelNode, 12);
                    pNode = getNodeForType(pSelNode, 13);
                    if (pNode == null)
                        MNU_ALLOW_AMBIGUITIES.setEnabled(true);
                    break;
                }
            case 2:
                PATTERN_But.setEnabled(true);
                MACRO_But.setEnabled(true);
                FUNCTION_But.setEnabled(true);
                break;
            // An empty REG-EXP accepts a paste and then gets the same operator buttons as the
            // container types that follow.
            case 23:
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
                // The operator buttons insert into the selected node, so they are enabled only
                // where an operand can go.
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
        // Disables every button in the operator panel except the three definition buttons, which
        // callers set themselves; labels are skipped by the instanceof test.
        for (int i = 0; i < jPanel8.getComponentCount(); i++) {
            Component pComp = jPanel8.getComponent(i);
            if (!(pComp instanceof JButton) ||
                pComp == PATTERN_But || pComp == MACRO_But || pComp == FUNCTION_But)
                continue;

            JButton pBut = (JButton) pComp;
            pBut.setEnabled(false);
        }
    }
    /**
     * @param iType 1 for a pattern, any other value for a macro
     */
    void PATTERN_MACRO_But_pressed(int iType) {
    	String sText;
    	int iID;
    	
    	// Any value other than 1 selects a macro, which is why the macro handlers pass 2.
    	if (iType == 1) {
    		sText = "PATTERN";
    		iID = 20;
    	} else {
    		sText = "MACRO";
    		iID = 21;
    	}

    	// In the text view a template with ID 1, the name "new PATTERN" or "new MACRO" and an
    	// empty REG-EXP is inserted at the caret; the ID is not checked against existing ones
    	// there.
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
				pDoc.insertString(iCarPos, sToInsert, null);
			} catch (BadLocationException err) {
			} // BadLocationException
    		return;
    	} // if (jTabbedPane1.getSelectedIndex() == 1)

    	final RC_MutableTreeNode pDefParent = nodeDEFS;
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
	    		// In the tree view the definition gets ID, NAME and REG-EXP children; the NAME
	    		// leaf starts empty and the editor opens on it, so the user types the name first.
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
        		// Example: stored IDs 3, 7 and 5 give 8; with an empty table the first ID is 1.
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
        		pNode = new RC_MutableTreeNode(Integer.toString(iMaxID), -25);
        		xmlTreeModel.insertNodeInto(pNode, pPar2, pPar2.getChildCount());
        		xmlTree.makeVisible(new TreePath(pNode.getPath()));
        		// The new ID leaf is registered at once so the next definition gets a higher
        		// number.
        		htPatterIDs.put(pNode, new Integer(iMaxID));
        		
        		pNode = new RC_MutableTreeNode("NAME", 22);
        		xmlTreeModel.insertNodeInto(pNode, pPar, pPar.getChildCount());
	    	
        		xmlTree.makeVisible(new TreePath(pNode.getPath()));
        		pPar2 = pNode;
	    		pNode = new RC_MutableTreeNode("", -22);
	    		xmlTreeModel.insertNodeInto(pNode, pPar2, pPar2.getChildCount());
	    		final TreePath pNamePath = new TreePath(pNode.getPath());
	    		
	    		pNode = new RC_MutableTreeNode("REG-EXP", 23);
        		xmlTreeModel.insertNodeInto(pNode, pPar, pPar.getChildCount());
	    	
        		xmlTree.makeVisible(new TreePath(pNode.getPath()));
			
        		// The last selected path points at the empty name leaf so the editing listeners
        		// and later actions refer to it.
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
    	// Inserts a node of type iType with the sub-structure that type needs, under pDefParent or
    	// the last selected node in the tree view, or as XML text at the caret in the text view.
    	// Each child spec in vChildren is a Vector of name, Integer type and nested spec Vector
    	// (or null); positive types are elements, the rest are text leaves.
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
    				xmlTreeModel.nodeStructureChanged(pDefParent);
    				break;

    			case 2303:
    			case 2309:
    			case 2313:
    			case 2315:
    				// These one-operand operators are about to be filled by the new node, so their
    				// operator buttons are switched off.
    				disableToolButtons();
    				break;
    		} // switch pDefParent.iType
		}
    	String sText;
    	Vector vChildren = new Vector();
    	boolean bEditText = false;
    	switch (iType) {
    		case 13: sText = "ALLOW_AMBIGUITIES"; break;
    		// A function gets an empty NAME leaf, PARAM_COUNT starting at 1 and an empty REG-EXP
    		// for its body.
    		case 26: {
    			sText = "FUNCTION";
    			Vector vTmp2;
    			Vector vTmp;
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
				Vector vTmp = new Vector();
				vTmp.add("");
				vTmp.add(new Integer(-2301));
				vTmp.add(null);
				vChildren.add(vTmp);
    			bEditText = true;
    			break; }
    		// CHAR_SET gets FROM and TO leaves that both start at "1", ready for the character
    		// table.
    		case 2302: {
    			sText = "CHAR_SET"; 
    			Vector vTmp2;
    			Vector vTmp;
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
    		// DATABASE_ENTRY is inserted empty; DB_FSM_BIN or DB_WORD_LIST is then added from its
    		// popup.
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
    		// Types without a case insert nothing in either view.
    		default: return;
    	} // switch (iType)
    	
    	// The text view gets the same structure as indented XML at the caret; the tree is not
    	// touched.
    	if (jTabbedPane1.getSelectedIndex() == 1) {
    		final int iCarPos = MacroEditTArea.getCaretPosition();
    		String sToInsert = "\n<"+sText+">";
    		sToInsert += addChildrenToText("\n  ", vChildren, bEditText);
    		sToInsert += "\n</"+sText+">"; 
			final Document pDoc = MacroEditTArea.getDocument();
			try {
				pDoc.insertString(iCarPos, sToInsert, null);
			} catch (BadLocationException err) {
			} // BadLocationException
    		return;
    	} // if (jTabbedPane1.getSelectedIndex() == 1)

    	int iID = iType;
    		// The tree view gets the node itself followed by its children; bEditText makes
    		// addChildrenToNode open the first empty text leaf for editing.
    		RC_MutableTreeNode pNode = new RC_MutableTreeNode(sText, iID);
    		xmlTreeModel.insertNodeInto(pNode, pDefParent, pDefParent.getChildCount());
    	
    		xmlTree.makeVisible(new TreePath(pNode.getPath()));
    	
    		addChildrenToNode(pNode, vChildren, bEditText); 
    		if (pDefParent == null) {
	    		setToolButonsState(xmlLastSelPath);
    		}
    } // Operator_But_pressed(int iType, RC_MutableTreeNode pDefParent)

    /**
     * Renders a child spec list as indented XML text. Element entries become an open tag, their
     * nested children and a close tag; text entries become one line, with an empty name written as
     * "new text". Each level adds two spaces: FROM at "\n  " puts its "1" at "\n    ".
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
			if (I.intValue() > 0) {
				sRet += (sIdent + "</"+sName+">");
			}
		} // for e	    		
		
    	return sRet;
    }
	
    /**
     * Builds the same spec list as tree nodes under pPar. When bEditText is set, the first empty
     * text leaf becomes the selection: an ATOM text leaf opens the feature hint if features are
     * loaded, any other leaf opens the in-place editor. The flag is then cleared for the rest of
     * this call.
     */
    void addChildrenToNode(RC_MutableTreeNode pPar, Vector vChildren, boolean bEditText) {
		for (Enumeration e = vChildren.elements(); e.hasMoreElements();) {
			final Vector vChild = (Vector)e.nextElement();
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

				if (I.intValue() == -2301 && htFeatureDescr.size() > 0) {
					final TreePath pPath = pNamePath;
					xmlTree.makeVisible(pPath);
					xmlTree.scrollPathToVisible(pPath);
					Rectangle pRect = xmlTree.getPathBounds(pPath);
					// The hint opens 5 pixels inside the lower right corner of the new row.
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

    void MNU_PATTERN_actionPerformed(ActionEvent e) {
    	PATTERN_MACRO_But_pressed(1);
    }

    void MNU_MACRO_actionPerformed(ActionEvent e) {
    	// Value 2 selects MACRO; any value other than 1 would.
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

	void jTabbedPane1_stateChanged(ChangeEvent e) {
		// Skips one change the code caused itself by switching tabs.
		if (bIgnoreTabChange) {
			bIgnoreTabChange = false;
			return;
		}
		final boolean bChanged = bDocChanged;
		// Converts the views on each switch. Entering the tree parses the text; entering the text
		// writes out the tree and drops the undo history, since the rewritten text no longer
		// matches earlier edits. A failure switches back with bIgnoreTabChange set, and
		// bDocChanged is restored because conversion fires change events.
		switch (jTabbedPane1.getSelectedIndex()) {
		case 0://tree-view
			if (!parseTextXmlToTree()) {
				bIgnoreTabChange = true;
				jTabbedPane1.setSelectedIndex(1);
			}
			// COMPILER_SETTINGS stays collapsed unless the user had it expanded when leaving the
			// tree.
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
			undoManager.discardAllEdits();
			undoAction.update();
			redoAction.update();
			bExpanded_COMPILER_SETTINGS = xmlTree
					.isExpanded(new TreePath(nodeCOMPILER_SETTINGS.getPath()));
			break;
		}
		bDocChanged = bChanged;
	}

	/**
	 * Rebuilds the text view as an XML declaration and the validation root element wrapping the
	 * tree. Returns false without changing the text when decodeNode meets an empty leaf.
	 */
	boolean xmlTtreeToText() {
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
			// Example with iEncoding 1: "a b" yields "a", the "$" escape of the space and "b";
			// with iEncoding 2 all three would be escapes.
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
	 * Same character rule as convertStringToArray but joined into one string and driven by the
	 * encoding passed in; for example "x y" with iEncode 1 keeps x and y and escapes only the
	 * space.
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

	/**
	 * Writes the children of pNode as indented XML. Element children (positive type) become open
	 * and close tags around their content, or a self-closing tag when they produce nothing; text
	 * leaves become one line each. An empty leaf stops the whole conversion: it is selected and
	 * opened for editing, a dialog names its parent, and a ParseException unwinds to
	 * xmlTtreeToText.
	 */
	String decodeNode(RC_MutableTreeNode pNode, String sLinePrefix)
			throws ParseException {
		String sEndL = "\n";
		String sXML = "";
		for (Enumeration e = pNode.children(); e.hasMoreElements();) {
			RC_MutableTreeNode pChild = (RC_MutableTreeNode) e.nextElement();
			if (pChild.iType > 0) {
				String sSubItems = decodeNode(pChild, sLinePrefix + "  ");
				if (sSubItems.length() > 0) {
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
					throw new ParseException();
				}
				String sInsert = pChild.toString();
				int iEncode = getEncoding();
				// ATOM text keeps its characters and escapes only spaces as "$0020", except with
				// encoding 2, where every character is escaped.
				if (pChild.iType == -2301) {
					if (iEncode != 2) {
						sInsert = WD_String.replaceSWithS(pChild.toString(),
								" ", "$0020");
					} else {
						sInsert = replaceUnder33WithUnicode(pChild.toString(),
								iEncode);
					}
				}
				// FROM and TO leaves holding a single character are escaped when below 33 or when
				// the encoding is 2; longer texts are taken to be escapes already and are written
				// as they are.
				if (pChild.iType == -23021
						|| pChild.iType == -23022) {
					sInsert = pChild.toString();
					if (sInsert.length() < 2) {
						sInsert = replaceUnder33WithUnicode(sInsert, iEncode);
					}
				}
				sXML += sLinePrefix + sInsert + sEndL;
			}
		}
		return sXML;
	}

	/**
	 * Parses the text view with JDOM's SAXBuilder. On a syntax error the message goes to the
	 * message window and the line the error handler reports is selected in brown in the editor.
	 * Returns null on any failure, the document otherwise.
	 */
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
			// Sets the SAX driver system property for the whole program before the builder is
			// created.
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
		// Appended so it follows whatever the caller already wrote to the message window.
		messageTArea.append("\r\nParse: Done.");

		return document;
	}

	/**
	 * Resets the tree to the skeleton and writes it into the text view; the change flag from
	 * newDocument is kept because setText fires document edits.
	 */
	void newMacro() {
		newDocument();
		final boolean bChanged = bDocChanged;
		xmlTtreeToText();
		bDocChanged = bChanged;
	}

	void MNU_Del_actionPerformed(ActionEvent e) {
		if (xmlLastSelPath == null) {
			return;
		}
		RC_MutableTreeNode pNode = (RC_MutableTreeNode) xmlLastSelPath
				.getLastPathComponent();
		// Removing the node also removes its subtree. setDocChanged then drops all compiled node
		// ids, and a cut or copied reference to this node is cleared so it cannot be pasted.
		xmlTreeModel.removeNodeFromParent(pNode);
		setDocChanged();
		if (pNode == pCopyNode) {
			pCopyNode = null;
		}
		if (pNode == pCutNode) {
			pCutNode = null;
		}
	}

	void MacroEditTArea_focusGained(FocusEvent e) {
		MacroEditTArea.setSelectionColor(Color.blue);
	}

	/**
	 * Any click in the text closes an open hint list. With the meta modifier held, a list of six
	 * colour-coded sample items opens at the click position.
	 */
	void MacroEditTArea_mouseClicked(MouseEvent e) {
		if (pXmlHintList != null) {
			pXmlHintList.hide();
			MacroEditTArea.repaint();
			pXmlHintList = null;
		}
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
		// Keeps an open hint list at the same place relative to the visible view when the window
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
		// Typing "<" offers the children allowed in the enclosing tag. Typing "/" right after "<",
		// so that the two characters left of the caret are "</", offers the name of the tag to
		// close.
		if (e.getKeyChar() == '<') {
			showTagHint(1);
		}
		if (e.getKeyChar() == '/') {
			String s = getTextLeftToCarret(2);
			if (s == null)
				return;
			if (s.charAt(0) == '<') {
				showTagHint(2);
			}
		}
	}

	/**
	 * Returns the iCharCnt characters just before the caret, or null when fewer exist, for example
	 * with the caret at offset 1 and a request for 2.
	 */
	String getTextLeftToCarret(int iCharCnt) {
		String sRet = "";
		int iCarPos = MacroEditTArea.getCaretPosition();
		try {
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
		// Pairs each close tag with the next open tag of the same name found further left and
		// skips self-closing tags; the first open tag not paired that way is returned. Example:
		// for "<A><B></B>" and the caret at the end, "</B>" is pushed, "<B>" pops it, and "A" is
		// returned.
		int iEndPos = -1;
		String sText = getTextLeftToCarret(MacroEditTArea.getCaretPosition());
		char lastC = '\0';
		Stack pClosedTags = new Stack();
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

	/**
	 * Returns the topmost ancestor of pNode whose type is in vTypes, or null. The recursion
	 * reaches the root first, and a nearer match is used only when nothing higher matched.
	 */
	RC_MutableTreeNode getNParentOfType(RC_MutableTreeNode pNode, Vector vTypes) {
		RC_MutableTreeNode pLastParent = null;
		RC_MutableTreeNode pParent = (RC_MutableTreeNode) pNode.getParent();
		if (pParent == null)
			return null;
		Integer I = new Integer(pParent.iType);
		if (vTypes.contains(I)) {
			pLastParent = pParent;
		}
		RC_MutableTreeNode pP = getNParentOfType(pParent, vTypes);
		if (pP == null) {
			pP = pLastParent;
		}
		return pP;
	}

	/**
	 * Returns the children of pNode's parent in order. iMode 2 leaves pNode out, iMode 3 stops at
	 * pNode so only earlier siblings are returned, and other modes include pNode. A node without a
	 * parent yields an empty list.
	 */
	Vector getBrothers(RC_MutableTreeNode pNode, int iMode) {
		Vector vBrothers = new Vector();
		RC_MutableTreeNode pParent = (RC_MutableTreeNode) pNode.getParent();
		if (pParent == null)
			return vBrothers;
		for (Enumeration e = pParent.children(); e.hasMoreElements();) {
			RC_MutableTreeNode pChild = (RC_MutableTreeNode) e.nextElement();
			if (pChild == pNode) {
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
		// Offers the names of FUNCTION definitions placed before the definition containing pNode
		// under DEFS, so only earlier functions can be called. Double click or Enter writes the
		// chosen name into pNode; Escape closes the list.
		xmlLastSelPath = new TreePath(pNode.getPath());
		//Scan for $x functions= all brothers of preceding for Pre_Defs
		RC_MutableTreeNode pPar = null;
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
				pSel.setUserObject(sSelText);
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
		// Without a loaded feature list there is nothing to offer, and no list opens.
		if (htFeatureDescr.size() == 0) {
			return;
		}
		xmlLastSelPath = new TreePath(pNode.getPath());
		Vector vList = new Vector();
		// Feature names are sorted and shown with their one-line descriptions; choosing one writes
		// the name into pNode.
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
				pSel.setUserObject(sSelText);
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
		// Offers, sorted, the names of patterns and macros placed before the outermost pattern,
		// macro or function containing pNode, and writes the chosen name into pNode.
		xmlLastSelPath = new TreePath(pNode.getPath());
		Vector vTypes = new Vector();
		vTypes.add(new Integer(20));
		vTypes.add(new Integer(21));
		vTypes.add(new Integer(26));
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
				pSel.setUserObject(sSelText);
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
    
    
    /**
     * Opens a tag hint just below the caret line of the text view. Mode 1 lists the children
     * allowed in the enclosing open tag, or every element name when that tag is unknown, and opens
     * nothing for a tag that allows no children. Mode 2 offers the enclosing tag's name. Choosing
     * an entry inserts it plus ">".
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
        // Line and column come back zero-based; the line is made one-based here so the list lands
        // under the caret's line.
        int iCarLine = (int)pPoint.getY()+1;
        
        int iCarCol = (int)pPoint.getX();
        
        
        // The caret offset is raised by the line number minus one before the text in front of the
        // caret is cut out for measuring.
        iCarPos += iCarLine-1;
        sText = MacroEditTArea.getText().substring(iCarPos-iCarCol,iCarPos-1);
        
        // add hight of Font*
        Font pFont = MacroEditTArea.getFont();
        Graphics pGr = MacroEditTArea.getGraphics();
        int iFontH = pGr.getFontMetrics(pFont).getHeight();
        
        // offset
        pGr.getFontMetrics(pFont).getStringBounds(sText,pGr);
        // Example: with a 16-pixel font and the caret on the third line the list sits 3 * 16 + 2 =
        // 50 pixels below the pane's top, and 10 pixels right of the text before the caret.
        int xO =10+ pGr.getFontMetrics(pFont).stringWidth(sText);
        int yO = iCarLine*iFontH+2;
        
        
        
        // set offset in pixels
        pPoint = MacroEditTArea.getLocationOnScreen();
        int x = pPoint.x+xO;
        int y = pPoint.y+yO;
        
        pXmlHintList.setBounds(x,y,170,100);
        pXmlHintList.setOffset(xO,yO);
        pXmlHintList.show();
        MacroEditTArea.requestFocus();
        return true;
    }
    
    /**
     * Disposes the open hint list, if any, and clears the reference so the key filter stops
     * forwarding keys.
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
        
        // Adds an empty FILE (110) element; its popup then offers the file kinds that fit its
        // place.
        RC_MutableTreeNode pNode = new RC_MutableTreeNode("FILE",110);
        xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
        xmlTree.makeVisible(new TreePath(pNode.getPath()));
    }
    
    /**
     * Adds an FSM_FILE block with FILE_FORMAT, OUTPUT_DIR and OUTPUT_EXT (each with an empty text
     * leaf) and EPSILON_SYMBOL. The empty leaves must be filled before the tree can be written as
     * text, because decodeNode rejects empty text.
     */
    void MNU_FSM_FILE_actionPerformed(ActionEvent e) {
        if (xmlLastSelPath == null) return;
        
        RC_MutableTreeNode pDefParent = (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
        
        RC_MutableTreeNode pNode = new RC_MutableTreeNode("FSM_FILE",111);
        xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
        xmlTree.makeVisible(new TreePath(pNode.getPath()));
        pDefParent = pNode;
        
        pNode = new RC_MutableTreeNode("FILE_FORMAT",1110);
        xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
        xmlTree.makeVisible(new TreePath(pNode.getPath()));
        
        pNode = new RC_MutableTreeNode("OUTPUT_DIR",1111);
        xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
        xmlTree.makeVisible(new TreePath(pNode.getPath()));
        RC_MutableTreeNode pPar = pNode;
        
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
        // An existing file counts as correct; otherwise the name is tested by creating the file
        // and deleting it again, and only an IOException makes it incorrect.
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
        // Compiles the current tree through RCompiler inside the modal compile dialog. The
        // document must have a file name, which is passed as the project name. The anonymous
        // subclasses route compiler messages to the message window and dialogs, node selection to
        // the tree and password requests to the cache.
        bStopCompile = false;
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
            public String getPass(String sUser, String sDB, String sServer) {
                return RC_MainFrame.this.getPass(sUser, sDB, sServer);
            }
            public void writeMessage(String sMessage,int iPar) {
                if (iPar == 0) messageTArea.setText(sMessage); else messageTArea.append(sMessage);
            }
        };
        
        pRC_CompileBox = new RC_CompileBox(this) {
            public void cancelFn() {
                bStopCompile = true;
                pRCompiler.setStopCompile(true);
            }
            public int compile() {
                // Runs when the compile box calls compile(); the output directory the compiler
                // used becomes the one Info reads from.
                pRCompiler.Compile(sMacroFName,xmlRoot);
                sOutputDir = pRCompiler.getOutputDir();
                return 1;
            }
        };
        
        pRCompiler.setCompileBox(pRC_CompileBox);
        pRCompiler.setXmlValidation(pxmlValidation);
        
        Dimension dlgSize = pRC_CompileBox.getPreferredSize();
        Dimension frmSize = getSize();
        Point loc = getLocation();
        pRC_CompileBox.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                (frmSize.height - dlgSize.height) / 2 + loc.y);
        pRC_CompileBox.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        pRC_CompileBox.setModal(true);
        pRC_CompileBox.setMacroName(sMacroFName);
        pRC_CompileBox.show();
        
        // show() blocks because the box is modal, so these results are read only after the compile
        // ended or was cancelled.
        htNodeId = pRCompiler.getNodeId();
        htNames = pRCompiler.getNamesToExpressions();
        sHashString = pRCompiler.getHashString();
        bAllowAmbiguities = pRCompiler.getAllowAmbiguities();
        iEncoding = pRCompiler.getEncoding();
        iFinalAutID = pRCompiler.getFinalAutID();
        iExpFreeID = pRCompiler.getExpFreeID();
        iGlobalOptimize = pRCompiler.getOptimize();
        bSeparatedFSM = pRCompiler.getSeparatedFSM();
        // Info and Text search work on one combined automaton, so they are offered only when
        // separated automata were not produced.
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
     * Turns a table-structure subtree into a map: each table child maps, by upper-cased name, to a
     * map from upper-cased field name to the text of that field's first child. Example: a
     * STATES_TABLE child holding IS_FINAL with text "fin" gives {STATES_TABLE={IS_FINAL=fin}}.
     * Fields without text are left out, so verifyStructure can fill them from defaults.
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
    
    /**
     * Stores the automaton iExpID in three database tables described by htStruct. RC_JNI saves it
     * to inf.$$$ in the output directory, that file is loaded into an FSM, any automaton already
     * stored as sName is deleted with its states and arcs, and the automaton is inserted again
     * under a new id. htStruct must hold AUTOMATA_TABLE, STATES_TABLE and ARCS_TABLE.
     */
    void fsmToDB(Hashtable htStruct,int iExpID,String sName,
            String sServer,String sDB,
            String sUser, String sPass) {
        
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
            String sSQL = "SELECT * FROM "+sTblName+" WHERE "+sFName+"=?";
            PreparedStatement pstmt = DBcon.prepareStatement(sSQL);
            pstmt.setString(1,sName);
            ResultSet rs = pstmt.executeQuery();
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
            sSQL = "SELECT MAX("+sAut_ID+") AS MAX_ID FROM "+sTblName;
            rs = stmt.executeQuery(sSQL);
            int iA_ID;
            // On an empty table MAX yields SQL NULL, which getInt reads as 0, so the first id is 1
            // as well; with ids up to 7 the new one is 8.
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
            
            // One row per state, numbered 0 to num_states - 1, with the final weight written only
            // for final states and 0 otherwise.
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
        
        // Returns the integer in the ID (25) child of pParent: -1 with the parent selected when
        // there is no ID child, otherwise getintValueFromChild's result with a minimum of 1.
        int iRet = 0;
        RC_MutableTreeNode pChild1 = getNodeForType(pParent,25);
        if (pChild1 == null) {
            selectNode(pParent);
            return -1;
        }
        return getintValueFromChild(pChild1,1);
    }
    
    int getintValueFromChild(RC_MutableTreeNode pParent,int iMinVal) { // negative value - error with selection
        
        // Reads the first child of pParent as an integer of at least iMinVal. Errors return
        // negative codes after selecting the offending node: -2 no child, -3 not a number, -4
        // below the minimum. Example: text "0" with iMinVal 1 gives -4.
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
        // Converts a Vector of Integers to an int array in order; an empty Vector gives null
        // rather than an empty array.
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
    
    /**
     * Without a count limit: any number of children, including none, is accepted.
     */
    int[] getChildrenIDs(RC_MutableTreeNode pNode,FunctionInfo pCurrentFunction,String sTag) {
        return getChildrenIDs(pNode,pCurrentFunction,sTag,0);
    }
    
    
    int[] getChildrenIDs(RC_MutableTreeNode pNode,FunctionInfo pCurrentFunction,String sTag,int iMaxChCount) {
        // iMaxChCount: positive number - maximum number of children (at least 1 is required)
        // iMaxChcount: negative number - means that it must have at least absolute value of iMaxChCount
        
        int iChCnt = pNode.getChildCount();;

        
        // Examples: CONCAT passes -2, so one child fails; STAR passes 1, so no child or two
        // children fail; UNION passes -1 and needs at least one.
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
        
        
        // Each child yields one expression id, in order. PRE-DEF children resolve through htNames
        // to the named pattern or macro's id and the PRE-DEF node is recorded in htNodeId; all
        // other children are decoded recursively. The first failure returns null.
        Vector vIDList = new Vector();
        Enumeration e = pNode.children();
        
        while (e.hasMoreElements()) {
            int iID;
            RC_MutableTreeNode pChild1 = (RC_MutableTreeNode)e.nextElement();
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
                iID = iDecodeOperatorNode(pChild1,pCurrentFunction);
                if (iID < 1) return null;
                vIDList.add(new Integer(iID));
            }
        }
        
        int[] iArr = getArray(vIDList);
        return iArr;
    }
    
    
    /**
     * Collects alphabet symbols from every child except PRE-DEF; a child result below 1, including
     * 0 for an unknown operator, makes it return -1, otherwise 1.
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
	
	
	/**
	 * Alphabet pass over one operator node: adds to hsAlphabet the symbols it contributes without
	 * building automata. ATOM adds its whole text as one symbol, CHAR_SET every character of its
	 * range, INCLUDE the symbols its source reports, and compound operators recurse. Returns 1 on
	 * success, -1 on error, 0 for an unknown type.
	 */
	int iAlphaOperatorNode(RC_MutableTreeNode pOperatorNode)
	{
		RC_MutableTreeNode pNode = pOperatorNode;
		RC_MutableTreeNode pChild1;
		RC_MutableTreeNode pChild2;
		int iRet = 0;
		int iCnt;
		int iFrom;
		int iTo;
		String sVal;
		char cFrom;
		char cTo;
		
		switch (pNode.iType) {
			// PRE-DEF and function calls contribute nothing in this pass; their definitions are
			// visited on their own.
			case 24: // PRE-DEF 
				iRet = 1;
				break;

			case 26: // function call 
				iRet = 1;
				break;

			case 2301: // ATOM 
				pChild1 = (RC_MutableTreeNode)pNode.getChildAt(0); // Text()
				if (pChild1 == null) { //empty
					iRet = -1;
					break;
				}
				// The whole ATOM text is one symbol here, escaped the same way decodeNode writes
				// it, while decoding later splits it into characters.
				String sAlpha = replaceUnder33WithUnicode(pChild1.toString(), iEncoding);
				if (!hsAlphabet.contains(sAlpha)) {
					hsAlphabet.add(sAlpha);
				}
				iRet = 1;
				break;

			case 2302: // CHAR-SET 
				pChild1 = getNodeForType(pNode, 23021);
					// the child is FROM
				if (pChild1 == null) { //not defined!
					messageTArea.append("\r\nFROM not defined!");
					selectNode(pNode);
					return -1;
				}
				iCnt = pChild1.getChildCount();
				if (iCnt < 1) { // FROM not specified!
					messageTArea.append("\r\nFROM not specified!");
					selectNode(pChild1);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
				sVal = pChild2.toString();
				if (sVal.length() < 1) {
					messageTArea.append("\r\ncharacter not specified!");
					selectNode(pChild2);
					return -1;
				}
				cFrom = sVal.charAt(0);
					// simple character
				if ((sVal.length() == 5) &&
						(sVal.charAt(0) == '$')) { // hex coded 
					cFrom = WD_String.convertToUnicode(sVal);
				}
				
				pChild1 = getNodeForType(pNode, 23022);
				if (pChild1 == null) { //not defined!
					messageTArea.append("\r\nTO not defined!");
					selectNode(pNode);
					return -1;
				}
				iCnt = pChild1.getChildCount();
				if (iCnt < 1) { // TO not specified!
					messageTArea.append("\r\nTO not specified!");
					selectNode(pChild1);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
				sVal = pChild2.toString();
				if (sVal.length() < 1) {
					messageTArea.append("\r\ncharacter not specified!");
					selectNode(pChild2);
					return -1;
				}
				cTo = sVal.charAt(0);
					// simple character
				if ((sVal.length() == 5) &&
						(sVal.charAt(0) == '$')) { // hex coded 
					cTo = WD_String.convertToUnicode(sVal);
				}
				
				iFrom = (int)cFrom;
				iTo = (int)cTo;
				if (iTo < iFrom) {
					messageTArea.append("\r\nStart character after end character!");
					selectNode(pNode);
					return -1;
				}
				
				int iEncoding = getEncoding();
				if (iEncoding < 1) {
					messageTArea.append("\r\nEncoding not defined!");
					selectNode(pNode);
					return -1;
				}
				char[] Chars = new char[1];
				// Example: FROM "a" and TO "c" give three entries; with encoding 1 they are the
				// characters themselves (below 33 escaped), with encoding 2 every entry is a "$"
				// escape.
				String[] sChars = new String[iTo - iFrom + 1];
				switch (iEncoding) {
					case 1: // Unicode
						for (int i = iFrom; i <= iTo; i++) {
							if (i < 33) {
								sChars[i - iFrom] = 
										WD_String.getHexUnicode(i, "$");
							} else {
								Chars[0] = (char)i;
								sChars[i - iFrom] = new String(Chars);
							}
						}
						break;
					
					case 2: // Hex Unicode
						for (int i = iFrom; i <= iTo; i++) {
							sVal = WD_String.getHexUnicode(i, "$");
							sChars[i - iFrom] = sVal;
						}
						break;
						
					default:
						messageTArea.append("\r\nEncoding type not supported!");
						selectNode(pNode);
						return -1;
				}

				for (int i = 0; i < sChars.length; i++) {
					sAlpha = sChars[i];
					if (!hsAlphabet.contains(sAlpha)) {
						hsAlphabet.add(sAlpha);
					}
				}
				iRet = 1;
				break;

			// SIGMA stands for any symbol, so it adds nothing to the alphabet.
			case 2312: // SIGMA
				iRet = 1;
				break;

			case 2303: // COMPL
			case 2304: // CONCAT
			case 2305: // DIFF
			case 2307: // INTERSECT
			case 2309: // PLUS
			case 2311: // INFIX
			case 2313: // STAR
			case 2314: // UNION
			case 2315: // ZERO-ONE
			case 2316: // PREFIX
			case 2317: // SUFFIX
				iRet = getAlphaChildren(pNode);
				break;

			case 2306: // INCLUDE 
				// INCLUDE builds its source automaton in this pass too, and decodeINCLUDE records
				// the id so the decode pass can reuse it.
				Vector vAlphas = new Vector();
				iRet = decodeINCLUDE(pNode, vAlphas);
				for (Enumeration e = vAlphas.elements(); e.hasMoreElements();) {
					sAlpha = (String)e.nextElement();
					if (!hsAlphabet.contains(sAlpha)) {
						hsAlphabet.add(sAlpha);
					}
				}
				break;
				
			case 2308: // N-TIMES
			case 2310: // RANGE
				pChild1 = getNodeForType(pNode, 23);
				if (pChild1 == null) {
					messageTArea.append("\r\nNo REG-EXP defined!");
					selectNode(pNode);
					return -1;
				}
				// N-TIMES and RANGE take their symbols from their single REG-EXP child; END and
				// START are numbers.
				iRet = iAlphaREG_EXP(pChild1);
				break;

			default:
				// Argument references add nothing; the symbols of their values come from the call
				// site.
				if ((pNode.iType > 261000) && (pNode.iType < 262000)) {
					iRet = 1;
					break;
				}
				messageTArea.append("\r\niAlphaOperatorNode: Operator not yet supported. ID: " + pNode.iType + ". " + pNode);
				/* unknown */
				iRet = 0;
		}
		return iRet;
	}

	
	int iDecodeOperatorNode(RC_MutableTreeNode pOperatorNode, FunctionInfo pCurrentFunction)
	{
		// Builds the automaton for one operator node and returns its expression id, or -1 on
		// error. Each builder takes the current iExpFreeID as the new id and the counter advances
		// only on success; children are decoded first, so they get smaller ids than their parent.
		int iRet = 0;
		// A cancelled compile stops here, before the node is looked at.
		if (bStopCompile) {
			return -1;
		}
		RC_MutableTreeNode pNode = pOperatorNode;
		RC_MutableTreeNode pChild1;
		RC_MutableTreeNode pChild2;
		String sVal;
		char cFrom;
		char cTo;
		int iCnt;
		int iFrom;
		int iTo;
		switch (pNode.iType) {
			case 24: // PRE-DEF 
				if (pNode.getChildCount() == 0) { //no child
					messageTArea.append("\r\nPRE-DEF without a name!");
					selectNode(pNode);
					return -1;
				}
					// there's one child only
				pChild2 = (RC_MutableTreeNode)pNode.getChildAt(0); // Text()
				String sName = pChild2.toString();
				RC_Expression pRegExpression = (RC_Expression)htNames.get(sName.toUpperCase());
				if (pRegExpression == null) {
					messageTArea.append("\r\nUnknown macro or pattern name: " + sName + "!");
					selectNode(pChild2);
					return -1;
				}
				// A PRE-DEF reuses the id already built for the named pattern or macro, so nothing
				// new is created.
				iRet = pRegExpression.iID;
				break;

			// A call is expanded inline: every argument is decoded in the caller's scope into the
			// function's iParamIDs, then the function body is decoded with that function as scope,
			// so each call builds its own copy of the body.
			case 26: // function call 
				pChild1 = getNodeForType(pNode, 22);
				if (pChild1 == null) { //not defined!
					messageTArea.append("\r\nNo NAME defined!");
					selectNode(pNode);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0); // Text()
				if (pChild2 == null) { //not defined!
					messageTArea.append("\r\nNo NAME defined!");
					selectNode(pChild1);
					return -1;
				}
				sName = pChild2.toString();
				FunctionInfo pFunctionInfo = (FunctionInfo)htFnNames.get(sName.toUpperCase());
				if (pFunctionInfo == null) {
					messageTArea.append("\r\nFunction '" + sName + "' does not exist!");
					selectNode(pChild2);
					return -1;
				}
				if (pCurrentFunctionDef != null) {
						// don't call itself
					if (pCurrentFunctionDef.sName.compareToIgnoreCase(sName) == 0) {
						messageTArea.append("\r\nFunction '" + sName + "' cannot be called in its definition!");
						selectNode(pChild2);
						return -1;
					}
				}
					// check the function parameter count
				pChild1 = getNodeForType(pNode, 261);
				if (pChild1 == null) { //not defined!
					messageTArea.append("\r\nNo ARGS defined!");
					selectNode(pNode);
					return -1;
				}
				int iParamCnt = pChild1.getChildCount();
				// The ARGS child must hold exactly the declared number of arguments; for example a
				// function declared with 2 rejects 1 and 3.
				if (iParamCnt < pFunctionInfo.iParamCount) {
					messageTArea.append("\r\nTo few function arguments! Should be " + pFunctionInfo.iParamCount);
					selectNode(pChild1);
					return -1;
				}
				if (iParamCnt > pFunctionInfo.iParamCount) {
					messageTArea.append("\r\nTo many function arguments! Should be " + pFunctionInfo.iParamCount);
					selectNode(pChild1);
					return -1;
				}
				pFunctionInfo.iParamIDs = new int[iParamCnt];
				for (int iPar = 0; iPar < iParamCnt; iPar++) {
					RC_MutableTreeNode pParamNode = 
							(RC_MutableTreeNode)pChild1.getChildAt(iPar);
					pFunctionInfo.iParamIDs[iPar] = 
							iDecodeOperatorNode(pParamNode, pCurrentFunction);
				}
				iRet = iDecodeREG_EXP(pFunctionInfo.pRegExpNode, pFunctionInfo);
				break;

			case 2301: // ATOM 
				pChild1 = (RC_MutableTreeNode)pNode.getChildAt(0); // Text()
				if (pChild1 == null) { //empty
					messageTArea.append("\r\nATOM should contain a text!");
					selectNode(pNode);
					return -1;
				}
				String sAtom = pChild1.toString();
				// The text is split into one symbol per character before building, for example
				// "ab" into "a" and "b", with escapes where convertStringToArray adds them.
				if (RC_JNI.createATOM(iExpFreeID, convertStringToArray(sAtom)) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;

			case 2302: // CHAR-SET 
				pChild1 = getNodeForType(pNode, 23021);
					// the child is FROM
				if (pChild1 == null) { //not defined!
					messageTArea.append("\r\nFROM not defined!");
					selectNode(pNode);
					return -1;
				}
				iCnt = pChild1.getChildCount();
				if (iCnt < 1) { // FROM not specified!
					messageTArea.append("\r\nFROM not specified!");
					selectNode(pChild1);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
				sVal = pChild2.toString();
				if (sVal.length() < 1) {
					messageTArea.append("\r\ncharacter not specified!");
					selectNode(pChild2);
					return -1;
				}
				cFrom = sVal.charAt(0);
					// simple character
				if ((sVal.length() == 5) &&
						(sVal.charAt(0) == '$')) { // hex coded 
					cFrom = WD_String.convertToUnicode(sVal);
				}
				
				pChild1 = getNodeForType(pNode, 23022);
				if (pChild1 == null) { //not defined!
					messageTArea.append("\r\nTO not defined!");
					selectNode(pNode);
					return -1;
				}
				iCnt = pChild1.getChildCount();
				if (iCnt < 1) { // TO not specified!
					messageTArea.append("\r\nTO not specified!");
					selectNode(pChild1);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
				sVal = pChild2.toString();
				if (sVal.length() < 1) {
					messageTArea.append("\r\ncharacter not specified!");
					selectNode(pChild2);
					return -1;
				}
				cTo = sVal.charAt(0);
					// simple character
				if ((sVal.length() == 5) &&
						(sVal.charAt(0) == '$')) { // hex coded 
					cTo = WD_String.convertToUnicode(sVal);
				}
				
				iFrom = (int)cFrom;
				iTo = (int)cTo;
				if (iTo < iFrom) {
					messageTArea.append("\r\nStart character after end character!");
					selectNode(pNode);
					return -1;
				}
				
				int iEncoding = getEncoding();
				if (iEncoding < 1) {
					messageTArea.append("\r\nEncoding not defined!");
					selectNode(pNode);
					return -1;
				}
				char[] Chars = new char[1];
				String[] sChars = new String[iTo - iFrom + 1];
				switch (iEncoding) {
					case 1: // Unicode
						for (int i = iFrom; i <= iTo; i++) {
							if (i < 33) {
								sChars[i - iFrom] = 
										WD_String.getHexUnicode(i, "$");
							} else {
								Chars[0] = (char)i;
								sChars[i - iFrom] = new String(Chars);
							}
						}
						break;
					
					case 2: // Hex Unicode
						for (int i = iFrom; i <= iTo; i++) {
							String s = WD_String.getHexUnicode(i, "$");
							sChars[i - iFrom] = s;
						}
						break;
						
					default:
						messageTArea.append("\r\nEncoding type not supported!");
						selectNode(pNode);
						return -1;
				}
				System.out.println("char set done.");
				if (RC_JNI.createCHAR_SET(iExpFreeID, sChars) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;

			case 2303: // COMPL 
				// COMPL needs exactly one operand.
				int iID[] = getChildrenIDs(pNode, pCurrentFunction, "COMPL", 1);
				if (iID == null) {
					return -1;
				}
				if (RC_JNI.createCOMPL(iExpFreeID, iID[0]) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;

			case 2304: // CONCAT 
				iID = getChildrenIDs(pNode, pCurrentFunction, "CONCAT", -2);
				if (iID == null) {
					return -1;
				}
				if (RC_JNI.createCONCAT(iExpFreeID, iID) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;

			case 2305: // DIFF 
				// DIFF accepts at most 2 children, and the length check below makes exactly 2
				// required; the second is subtracted from the first.
				iID = getChildrenIDs(pNode, pCurrentFunction, "DIFF", 2);
				if (iID == null) {
					return -1;
				}
				if (iID.length < 2) {
					messageTArea.append("\r\nDIFF must contain 2 expressions!");
					selectNode(pNode);
					return -1;
				}
				if (RC_JNI.createDIFF(iExpFreeID, iID[0], iID[1]) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;

			case 2306: // INCLUDE 
				iRet = decodeINCLUDE(pNode, null);
				break;

			case 2307: // INTERSECT 
				iID = getChildrenIDs(pNode, pCurrentFunction, "INTERSECT", -2);
				if (iID == null) {
					return -1;
				}
				if (RC_JNI.createINTERSECT(iExpFreeID, iID) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;

			case 2308: // N-TIMES
				pChild1 = getNodeForType(pNode, 23080);
				if (pChild1 == null) {
					messageTArea.append("\r\nno END defined!");
					selectNode(pNode);
					return -1;
				}
				if (pChild1.getChildCount() < 1) {
					messageTArea.append("\r\nEND not specified!");
					selectNode(pChild1);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
				int iEnd;
				try {
					Integer boxedValue = new Integer(pChild2.toString());
					iEnd = boxedValue.intValue();
				} catch (NumberFormatException err) {
					messageTArea.append("\r\nEND value should be a natural number!");
					selectNode(pChild2);
					return -1;
				}
				// END must be at least 1; the operand comes from the REG-EXP child.
				if (iEnd < 1) {
					messageTArea.append("\r\nEND value should be a natural number!");
					selectNode(pChild2);
					return -1;
				}

				pChild1 = getNodeForType(pNode, 23);
				if (pChild1 == null) {
					messageTArea.append("\r\nNo REG-EXP defined!");
					selectNode(pNode);
					return -1;
				}
				int iExpID = iDecodeREG_EXP(pChild1, pCurrentFunction);
				if (iExpID < 1) {
					return -1;
				}
				if (RC_JNI.createN_TIMES(iExpFreeID, iExpID, iEnd) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
				
			case 2309: // PLUS 
				iID = getChildrenIDs(pNode, pCurrentFunction, "PLUS", 1);
				if (iID == null) {
					return -1;
				}
				if (RC_JNI.createPLUS(iExpFreeID, iID[0]) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
				
			case 2310: // RANGE
				pChild1 = getNodeForType(pNode, 23100);
				if (pChild1 == null) {
					messageTArea.append("\r\nno START defined!");
					selectNode(pNode);
					return -1;
				}
				if (pChild1.getChildCount() < 1) {
					messageTArea.append("\r\nSTART not specified!");
					selectNode(pChild1);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
				int iStart;
				try {
					Integer boxedValue = new Integer(pChild2.toString());
					iStart = boxedValue.intValue();
				} catch (NumberFormatException err) {
					messageTArea.append("\r\nSTART value should be a natural number!");
					selectNode(pChild2);
					return -1;
				}
				if (iStart < 1) {
					messageTArea.append("\r\nSTART value should be a natural number!");
					selectNode(pChild2);
					return -1;
				}

				pChild1 = getNodeForType(pNode, 23080);
				if (pChild1 == null) {
					messageTArea.append("\r\nno END defined!");
					selectNode(pNode);
					return -1;
				}
				if (pChild1.getChildCount() < 1) {
					messageTArea.append("\r\nEND not specified!");
					selectNode(pChild1);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
				try {
					Integer boxedValue = new Integer(pChild2.toString());
					iEnd = boxedValue.intValue();
				} catch (NumberFormatException err) {
					messageTArea.append("\r\nEND value should be a natural number!");
					selectNode(pChild2);
					return -1;
				}
				// Example: START 2 with END 5 is accepted, END 1 is rejected; START itself must be
				// at least 1.
				if (iEnd < iStart) {
					messageTArea.append("\r\nEND value cannot be lower than START!");
					selectNode(pChild2);
					return -1;
				}

				pChild1 = getNodeForType(pNode, 23);
				if (pChild1 == null) {
					messageTArea.append("\r\nNo REG-EXP defined!");
					selectNode(pNode);
					return -1;
				}
				iExpID = iDecodeREG_EXP(pChild1, pCurrentFunction);
				if (iExpID < 1) {
					return -1;
				}
				if (RC_JNI.createRANGE(iExpFreeID, iExpID, iStart, iEnd) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
				
			case 2311: // INFIX 
				iID = getChildrenIDs(pNode, pCurrentFunction, "INFIX", 1);
				if (iID == null) {
					return -1;
				}
				if (RC_JNI.createINFIX(iExpFreeID, iID[0]) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
				
			case 2312: // SIGMA
				if (RC_JNI.createSIGMA(iExpFreeID) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
				
			case 2313: // STAR
				iID = getChildrenIDs(pNode, pCurrentFunction, "STAR", 1);
				if (iID == null) {
					return -1;
				}
				if (RC_JNI.createSTAR(iExpFreeID, iID[0]) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
				
			case 2314: // UNION
				// UNION needs at least one operand.
				iID = getChildrenIDs(pNode, pCurrentFunction, "UNION", -1);
				if (iID == null) {
					return -1;
				}
				if (RC_JNI.createUNION(iExpFreeID, iID) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
				
			case 2315: // ZERO-ONE 
				iID = getChildrenIDs(pNode, pCurrentFunction, "ZERO-ONE", 1);
				if (iID == null) {
					return -1;
				}
				if (RC_JNI.createZERO_ONE(iExpFreeID, iID[0]) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
				
			case 2316: // PREFIX 
				iID = getChildrenIDs(pNode, pCurrentFunction, "PREFIX", 1);
				if (iID == null) {
					return -1;
				}
				if (RC_JNI.createPREFIX(iExpFreeID, iID[0]) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
				
			case 2317: // SUFFIX 
				iID = getChildrenIDs(pNode, pCurrentFunction, "SUFFIX", 1);
				if (iID == null) {
					return -1;
				}
				if (RC_JNI.createSUFFIX(iExpFreeID, iID[0]) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
				
			default:
				if ((pNode.iType > 261000) && (pNode.iType < 262000)) {
						// could be a function argument ID
					int iParID = pNode.iType - 261000;
					if (pCurrentFunction == null) {
						messageTArea.append("\r\nArgument not allowed here!");
						selectNode(pNode);
						return -1;
					}
					System.out.println(pNode.toString());
					System.out.println(pCurrentFunction.iParamIDs.length);
					System.out.println(pCurrentFunction.iParamIDs.length);
					if (iParID > pCurrentFunction.iParamCount) {
						messageTArea.append("\r\nExceeded max. allowed argument (ARG_" + pCurrentFunction.iParamCount + ") !");
						selectNode(pNode);
						return -1;
					}
						// this argument should be already decoded at this point
					iRet = pCurrentFunction.iParamIDs[iParID - 1];
					if (iRet > 0) {
						htNodeId.put(pNode, new Integer(iRet));
					}
					return iRet;
				}

				// Unknown types return 0 after selecting the node, and callers treat any result
				// below 1 as failure.
				messageTArea.append("\r\nOperator not yet supported. ID: " + pNode.iType);
				/* unknown */
				selectNode(pNode);
		} // end of switch
		
		if (iRet > 0) { // remember the expression ID of this node
			htNodeId.put(pNode, new Integer(iRet));
		}
		return iRet;
	}
	
	/**
	 * Puts all alphabet characters into the alphabet set.
	 * @param pREG_EXPNode REG-EXP node
	 * @return -1: error, 0: unsupported operator, 1: Ok
	 */ 
	int iAlphaREG_EXP(RC_MutableTreeNode pREG_EXPNode)
	{
		// An empty REG-EXP or one with several operators gives -1 without a message in this pass;
		// the decode pass reports those cases.
		int iRet = 0;
			// REG_EXP can only contain one operator!
		int iChCnt = pREG_EXPNode.getChildCount();
		if (iChCnt == 0) { // not defined!
			return -1;
		}
		if (iChCnt > 1) { // more than one operator
			return -1;
		}
		RC_MutableTreeNode pNode = (RC_MutableTreeNode)pREG_EXPNode.getChildAt(0);
		iRet = iAlphaOperatorNode(pNode);
		return iRet;
	}
	
	
	/**
	 * Decodes an REG-EXP node.
	 * @param pREG_EXPNode REG-EXP node
	 * @param pCurrentFunction Function info
	 * @return the expression ID, or -1 on error
	 */ 
	int iDecodeREG_EXP(RC_MutableTreeNode pREG_EXPNode, FunctionInfo pCurrentFunction)
	{
		// The REG-EXP wrapper builds nothing itself; its id is the id of its single operator.
		int iRet = 0;
			// REG_EXP can only contain one operator!
		int iChCnt = pREG_EXPNode.getChildCount();
		if (iChCnt == 0) { // not defined!
			messageTArea.append("\r\nNo expression defined!");
			selectNode(pREG_EXPNode);
			return -1;
		}
		if (iChCnt > 1) { // more than one operator
			messageTArea.append("\r\nREG-EXP cannot contain more than one operator!");
			selectNode(pREG_EXPNode);
			return -1;
		}
		RC_MutableTreeNode pNode = (RC_MutableTreeNode)pREG_EXPNode.getChildAt(0);
		iRet = iDecodeOperatorNode(pNode, pCurrentFunction);
		return iRet;
	}

 /**
  * Returns the first direct child of pParent with the given type, or null. Only one level is
  * searched, so callers walk down step by step, as getEncoding does.
  */
 static RC_MutableTreeNode getNodeForType(RC_MutableTreeNode pParent,int iType) {
   Enumeration e=pParent.children();
   while (e.hasMoreElements()) {
     RC_MutableTreeNode pNode=(RC_MutableTreeNode)e.nextElement();
     if (pNode.iType==iType) return pNode;
   }
   return null;
 }
  void jButton1_actionPerformed(ActionEvent e) {
    // Same as File | New macro: save prompt, skeleton tree and matching text.
    newMacro();
  }

  void jButton4_actionPerformed(ActionEvent e) {
    openMacro();
  }

  void jButton5_actionPerformed(ActionEvent e) {
    saveMacro(sMacroFName);
  }

  void MNU_SCANNER_actionPerformed(ActionEvent e) {
    // SCANNER replaces whatever the selected node held, so an INPUT_TYPE keeps a single value.
    if (xmlLastSelPath!=null) {
      RC_MutableTreeNode pDefParent= (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
      pDefParent.removeAllChildren();
      xmlTreeModel.nodeStructureChanged(pDefParent);
      RC_MutableTreeNode pNode=new RC_MutableTreeNode("SCANNER",1000);
      xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
      xmlTree.makeVisible(new TreePath(pNode.getPath()));
    }

  }

  void MNU_GENERAL_EXPRESSION_actionPerformed(ActionEvent e) {
    if (xmlLastSelPath!=null) {
      RC_MutableTreeNode pDefParent= (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
      pDefParent.removeAllChildren();
      xmlTreeModel.nodeStructureChanged(pDefParent);
      RC_MutableTreeNode pNode=new RC_MutableTreeNode("GENERAL_EXPRESSION",1001);
      xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
      xmlTree.makeVisible(new TreePath(pNode.getPath()));
    }
  }

  void jButton9_actionPerformed(ActionEvent e) {
    // Starts the compile; compileThr requires a saved document.
    compileThr();
  }


  /**
   * Returns the chosen directory path, or "" when the dialog is cancelled or ends any other way.
   */
  private String getDir(String sTitle, String sDir) {
    JFileChooser jFileChooser1=new JFileChooser();
    jFileChooser1.setCurrentDirectory(new File(sDir));
    jFileChooser1.setDialogTitle(sTitle);
    jFileChooser1.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    int iRes=jFileChooser1.showDialog(this,"Ok");
    if (JFileChooser.CANCEL_OPTION == iRes) return "";
    else if (JFileChooser.APPROVE_OPTION==iRes) {
      String sP=jFileChooser1.getSelectedFile().getPath();
      return sP;
    }
    return "";

  }

  /**
   * Reads the feature file named by the -161 leaf under COMPILER_SETTINGS/16/161. Each record is a
   * name line, a count n, then n description lines. Returns 1 when read, 0 when no file is named,
   * -1 on a bad count or read error; records read before an error stay in the table.
   */
  private int loadFeatureList()
  {
    htFeatureDescr=new Hashtable();

    RC_MutableTreeNode pNode=getNodeForType(nodeCOMPILER_SETTINGS,16 /*FEATURE_LIST*/);
    if (pNode==null) return 0;
    RC_MutableTreeNode pChild1=getNodeForType(pNode,161);
    if (pChild1==null) return 0;
    RC_MutableTreeNode pChild2=getNodeForType(pChild1,-161);
    if (pChild2==null) return 0;
    String sFile=pChild2.toString();

    System.getProperty("line.separator");
    int iL=0;
    try {
      FileInputStream pFIS=new FileInputStream(sFile);
      InputStreamReader pISR=new InputStreamReader(pFIS);
      BufferedReader pBR=new BufferedReader(pISR);
      String sL;
      while ((sL=pBR.readLine())!=null) {
        String sDescr="";
        String sOneLine="";
        iL++;
        String sName=sL;
        sL=pBR.readLine();
        iL++;
        Integer I;
        int i;
        // Example: the lines "color", "2", "red", "green" store color as {"red<br>green", "red,
        // green"}.
        try {I=new Integer(sL);} catch (NumberFormatException err) {messageTArea.append("\r\nError in feature file - not int, line:"+Integer.toString(iL)); return -1;}
        for (i=0; i<I.intValue(); i++) {
          sL=pBR.readLine();
          if (i>0) {
            sDescr=sDescr+"<br>";
            sOneLine=sOneLine+", ";
          }
          sDescr=sDescr+sL;
          sOneLine=sOneLine+sL;
          iL++;
        }
        Vector v= new Vector();
        v.add(sDescr);
        v.add(sOneLine);
        htFeatureDescr.put(sName,v);
      }
      pBR.close();
      pISR.close();
      pFIS.close();
      return 1;
    } catch (IOException e) {System.out.println("Error loading feature list - " + e);return -1;}
  }

  /**
   * Loads tooltips from the bundled resource, so it also works from a jar. Records are a numeric
   * node type, a count n and n text lines concatenated without separator. Returns 0 when the
   * resource is missing and -1 on a bad number or read error.
   */
  private int loadHintList()
  {
    int iL=0;
    htHintList=new Hashtable();
    try {
      URL pURL=this.getClass().getResource("/de/dfki/lt/regcompiler/resource/hintList.txt");
      if (pURL==null) return 0;
      int i;
      Integer I_ID=null,I;
      InputStreamReader pISR=new InputStreamReader(pURL.openStream()); // Loading from a JAR
      BufferedReader pBR=new BufferedReader(pISR);
      String sL;
      while ((sL=pBR.readLine())!=null) {
        String sDescr="";
        String sOneLine="";
        iL++;
        try {I_ID=new Integer(sL);} catch (NumberFormatException err) {messageTArea.append("\r\nError in feature file - not int, line:"+Integer.toString(iL)); return -1;}
        sL=pBR.readLine();
        iL++;
        try {I=new Integer(sL);} catch (NumberFormatException err) {messageTArea.append("\r\nError in feature file - not int, line:"+Integer.toString(iL)); return -1;}
        for (i=0; i<I.intValue(); i++) {
          sL=pBR.readLine();
          sDescr=sDescr+sL;
          iL++;
        }
        htHintList.put(I_ID,sDescr);
      }
      pBR.close();
      pISR.close();
      return 1;
    } catch (IOException e) {System.out.println("Error loading feature list - " + e);return -1;}
  }


  /**
   * Opens a file chooser in sDir, falling back to the program's start directory when sDir is empty
   * or missing; returns the chosen path or "" otherwise.
   */
  public String getFile(String sTitle, String sDir) {
    JFileChooser jFileChooser1=new JFileChooser();
    if (sDir.length()==0)  sDir=System.getProperty("user.dir");
    File pF=new File(sDir);
    if (!pF.exists()) sDir=System.getProperty("user.dir");
    jFileChooser1.setCurrentDirectory(new File(sDir));
    jFileChooser1.setDialogTitle(sTitle);
    jFileChooser1.setFileSelectionMode(JFileChooser.FILES_ONLY);
    int iRes=jFileChooser1.showDialog(this,"Ok");
    if (JFileChooser.CANCEL_OPTION == iRes) return "";
    else if (JFileChooser.APPROVE_OPTION==iRes) {
      String sP=jFileChooser1.getSelectedFile().getPath();
      return sP;
    }
    return "";
  }

 void MNU_CHOOSE_DIR_actionPerformed(ActionEvent e) {
   // The selected leaf's text is the chooser's starting directory and is replaced by the chosen
   // one; cancelling leaves it unchanged.
   if (xmlLastSelPath==null) return;
   RC_MutableTreeNode pNode=(RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
   String sDir = (String)pNode.getUserObject();
   if (sDir.length()==0) sDir=System.getProperty("user.dir");
   sDir=getDir("Select output directory", sDir);
   if (sDir.length()==0) return;
   pNode.setUserObject(sDir);
   xmlTreeModel.nodeChanged(pNode);
 }

  void MNU_INPUT_TYPE_actionPerformed(ActionEvent e) {
    if (xmlLastSelPath!=null) {
      RC_MutableTreeNode pDefParent= (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
      // Adds an INPUT_TYPE under the selected node without checking for an existing one.
      RC_MutableTreeNode pNode = new RC_MutableTreeNode("INPUT_TYPE",100);
      xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
      xmlTree.makeVisible(new TreePath(pNode.getPath()));
    }
  }
  void selectRCNode(RC_MutableTreeNode pNode) {
     selectNode(pNode);
  }

  /**
   * Makes pNode visible, scrolls to it and makes it the only selection. This fires the selection
   * listener, so xmlLastSelPath and the buttons follow; the compiler uses it to point at faulty
   * nodes.
   */
  void selectNode(RC_MutableTreeNode pNode) {
    TreePath pPath=new TreePath(pNode.getPath());
    xmlTree.clearSelection();
    xmlTree.makeVisible(pPath);
    int iRow=xmlTree.getRowForPath(pPath);
    xmlTree.requestFocus();
    xmlTree.scrollRowToVisible(iRow);
    xmlTree.setSelectionPath(pPath);
  }





  void MNU_REG_EXP_actionPerformed(ActionEvent e) {
    if (xmlLastSelPath!=null) {
      RC_MutableTreeNode pDefParent= (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
      RC_MutableTreeNode pNode = new RC_MutableTreeNode("REG-EXP",23);
      xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
      xmlTree.makeVisible(new TreePath(pNode.getPath()));
    }
  }

  void MNU_AddText_actionPerformed(ActionEvent e) {
    if (xmlLastSelPath!=null) {
      RC_MutableTreeNode pDefParent= (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
      // The leaf gets the negated type of its parent, the same rule xmlToTree uses for text read
      // from XML.
      RC_MutableTreeNode pNode = new RC_MutableTreeNode("",-1*pDefParent.iType);
      xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
      xmlTree.makeVisible(new TreePath(pNode.getPath()));
    }
  }

  void MNU_PRE_DEF_actionPerformed(ActionEvent e) {
    MNU_PRE_DEF_Pressed(e);
  }

  /**
   * Adds a PRE-DEF with an empty name leaf under the selection, selects that leaf and opens the
   * list of earlier pattern and macro names 5 pixels inside its lower right corner.
   */
  void MNU_PRE_DEF_Pressed(ActionEvent e) {
    if (xmlLastSelPath!=null) {
      RC_MutableTreeNode pDefParent= (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
      RC_MutableTreeNode pNode = new RC_MutableTreeNode("PRE-DEF",24);
      xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
      xmlTree.makeVisible(new TreePath(pNode.getPath()));
      pDefParent=pNode;
      pNode = new RC_MutableTreeNode("",-24);
      xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
      TreePath pPath=new TreePath(pNode.getPath());
      xmlTree.makeVisible(pPath);
      xmlTree.scrollPathToVisible(pPath);
      xmlTree.setSelectionPath(pPath);
      Rectangle pRect=xmlTree.getPathBounds(pPath);
      int x=(int)(pRect.getX()+pRect.getWidth())-5;
      int y=(int)(pRect.getY()+pRect.getHeight())-5;
      showPRE_DEFHint(x,y,pNode);
    }
  }

  /**
   * Replaces the children of the selected FILE_FORMAT node with one format entry; other codes
   * change nothing.
   */
  void setFileType(int iType) {
    String sText;
    switch (iType) {
      case 11101: sText="TEXT_F";break;
      case 11102: sText="BIN_F";break;
      case 11103: sText="TEXT_JAVA";break;
      case 11104: sText="BIN_JAVA";break;
      default: return;
    }
    if (xmlLastSelPath!=null) {
      RC_MutableTreeNode pDefParent= (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
      pDefParent.removeAllChildren();
      xmlTreeModel.nodeStructureChanged(pDefParent);
      RC_MutableTreeNode pNode = new RC_MutableTreeNode(sText,iType);
      xmlTreeModel.insertNodeInto(pNode,pDefParent,pDefParent.getChildCount());
      xmlTree.makeVisible(new TreePath(pNode.getPath()));
    }
  }

  void MNU_BIN_F_actionPerformed(ActionEvent e) {
     setFileType(11102);
  }
  void MNU_TEXT_F_actionPerformed(ActionEvent e) {
    setFileType(11101);
   }



  void MNU_STAR_actionPerformed(ActionEvent e) {
    Operator_But_pressed(2313);
  }

  void MNU_PLUS_actionPerformed(ActionEvent e) {
    Operator_But_pressed(2309);
  }

  void MNU_N_TIMES_actionPerformed(ActionEvent e) {
    Operator_But_pressed(2308);
  }

  /**
   * Shows a modeless compile box whose cancel only raises bStopCompile.
   */
  void showCompilingBox(String sMacroName) {
    RC_CompileBox pRC_CompileBox=new RC_CompileBox(this) {
      public void cancelFn() {bStopCompile=true;}
    };
    Dimension dlgSize = pRC_CompileBox.getPreferredSize();
    Dimension frmSize = getSize();
    Point loc = getLocation();
    pRC_CompileBox.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
    pRC_CompileBox.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    pRC_CompileBox.setModal(false);
    pRC_CompileBox.setMacroName(sMacroName);
    pRC_CompileBox.show();
  }

  void jButton15_actionPerformed(ActionEvent e) {
   // The search dialog is modal.
   RC_Search pRC_Search=new RC_Search(this);
   pRC_Search.showModal(true);
  }

  void MNU_INCLUDE_actionPerformed(ActionEvent e) {
    Operator_But_pressed(2306);
  }

  void MNU_SaveMacroAs_actionPerformed(ActionEvent e) {
    // An empty name forces the save dialog even when the document already has a name.
    saveMacro("");
  }

  void MNU_DATABASE_ENTRY_actionPerformed(ActionEvent e) {
    Operator_But_pressed(23061);

  }

  void MNU_FSM_BIN_actionPerformed(ActionEvent e) {
    Operator_But_pressed(230601);
  }

  void MNU_WORD_LIST_actionPerformed(ActionEvent e) {
    Operator_But_pressed(230602);
  }

  /**
   * Lets the user pick a file for the selected text leaf. The chooser starts in the leaf's own
   * directory when it holds a path, otherwise in the include directory. A file directly inside the
   * include directory is stored by bare name, anything else by full path; for example with include
   * directory "/inc", choosing "/inc/w.txt" stores "w.txt".
   */
  void MNU_ChooseFile_actionPerformed(ActionEvent e) {
    if (xmlLastSelPath==null) return;
    RC_MutableTreeNode pNode=(RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
    String sFile = (String)pNode.getUserObject();
    File pF=new File(sFile);
    String sDir2=pF.getPath();
    String sDir=getINCLUDE_DIR();
    if (sDir2.compareToIgnoreCase(pF.getName())!=0) sDir=sDir2;
    sFile=getFile("Select file", sDir);
    if (sFile.length()==0) return;
    pF=new File(sFile);
    sDir2=pF.getAbsolutePath();
    sDir=getINCLUDE_DIR()+System.getProperty("file.separator")+pF.getName();
    if (sDir2.compareToIgnoreCase(sDir)==0) {
      sFile=pF.getName();
    }
    pNode.setUserObject(sFile);
    xmlTreeModel.nodeChanged(pNode);
  }

  /**
   * Returns the text of the first leaf under the 101 child of the type-10 child of
   * COMPILER_SETTINGS, or "" when any step is missing.
   */
  String getINCLUDE_DIR() {
    RC_MutableTreeNode pNode=getNodeForType(nodeCOMPILER_SETTINGS,10 /*INCLUDE_DIR*/);
    if (pNode==null) return "";
    pNode=getNodeForType(pNode,101 /*INCLUDE_DIR_LIST*/);
    if (pNode==null) return "";
    if (pNode.getChildCount()==0) return "";
    RC_MutableTreeNode pChild=(RC_MutableTreeNode)pNode.getChildAt(0);
    return pChild.toString();
  }

  /**
   * Reads a word list with the given charset, or the platform default when sEncoding is empty.
   * Each non-empty line becomes its characters' "$" hex codes joined by single spaces and is added
   * to vList; the returned set holds every distinct code. Example: a line "ab" becomes the codes
   * of a and b with one space between. Returns null on a read error.
   */
  HashSet readUnicodeListToUC(String sFileN,Vector vList,String sEncoding) {
  HashSet hsAlpha=new HashSet();
   try {
      FileInputStream pFIS=new FileInputStream(sFileN);
      int i,iC;
      String sInputLine,sUC,sLineUC;
      BufferedReader pBR;
      if (sEncoding.length()>0) {
        pBR=new BufferedReader(new InputStreamReader(pFIS,sEncoding));
      }
      else {
        pBR=new BufferedReader(new InputStreamReader(pFIS));
      }
      while ((sInputLine=pBR.readLine())!=null) {
        if (sInputLine.length()==0) continue;
        sLineUC="";
        for (i=0; i<sInputLine.length(); i++) {
          iC=sInputLine.charAt(i);
          sUC=WD_String.getHexUnicode(iC,"$");
          if (!hsAlpha.contains(sUC)) hsAlpha.add(sUC);
          if (i>0) sLineUC+=" ";
          sLineUC+=sUC;
        }
        vList.add(sLineUC);
      }
      pBR.close();
      pFIS.close();
      return hsAlpha;
    }
    catch (IOException err) {return null;}
  }

   /**
    * Same as readUnicodeListToUC, always with the platform charset.
    */
   HashSet readASCIIListToUC(String sFileN,Vector vList) {
  HashSet hsAlpha=new HashSet();
   try {
      FileInputStream pFIS=new FileInputStream(sFileN);
      int i,iC;
      String sInputLine,sUC,sLineUC;
      BufferedReader pBR=new BufferedReader(new InputStreamReader(pFIS));
      while ((sInputLine=pBR.readLine())!=null) {
        if (sInputLine.length()==0) continue;
        sLineUC="";
        for (i=0; i<sInputLine.length(); i++) {
          iC=sInputLine.charAt(i);
          sUC=WD_String.getHexUnicode(iC,"$");
          if (!hsAlpha.contains(sUC)) hsAlpha.add(sUC);
          if (i>0) sLineUC+=" ";
          sLineUC+=sUC;
        }
        vList.add(sLineUC);
      }
      pBR.close();
      pFIS.close();
      return hsAlpha;
    }
    catch (IOException err) {return null;}
  }
	
	/**
	 * Decodes an INCLUDE node into an automaton id; during the alphabet pass vAlpha is given and
	 * also receives the source's symbols. A FILE source (110) holds FSM_BIN or WORD_LIST and loads
	 * the named file. A DATABASE_ENTRY source (23061) holds DB_FSM_BIN or DB_WORD_LIST and writes
	 * rows to a temporary file that is then loaded.
	 */
	int decodeINCLUDE(RC_MutableTreeNode pNode, Vector vAlpha){
		int iRet = 0;
		if(pNode.getChildCount() == 0){
			messageTArea.append("\r\nSource not defined for INCLUDE!");
			selectNode(pNode);
			return -1;
		}
		RC_MutableTreeNode pChild = (RC_MutableTreeNode) pNode.getChildAt(0);
		switch(pChild.iType){
		case 110:
			if(pChild.getChildCount() == 0){
				messageTArea.append("\r\nFile type not defined!");
				selectNode(pChild);
				return -1;
			}
			RC_MutableTreeNode pChild2 = (RC_MutableTreeNode) pChild.getChildAt(0);
			if(pChild2.getChildCount() == 0){
				messageTArea.append("\r\nFile name not defined!");
				selectNode(pChild2);
				return -1;
			}
			RC_MutableTreeNode pChild3 = (RC_MutableTreeNode) pChild2.getChildAt(0);
			// The id built in the alphabet pass is kept in the leaf's iID, so the decode pass,
			// which passes no vAlpha, reuses it instead of loading the file again.
			if(pChild3.iID >0 && vAlpha == null) return pChild3.iID;
			String sFileN = pChild3.toString();
			File pF = new File(sFileN);
			String sDir2 = pF.getPath();
			String sDir = sIncludeDir+System.getProperty("file.separator")+pF.getName();
			// A bare name is looked up in sIncludeDir; a name with any directory part is used as
			// given.
			if(sDir2.compareToIgnoreCase(pF.getName())==0)
				sFileN = sIncludeDir+System.getProperty("file.separator")+sFileN;
			
			pF = new File(sFileN);
			if(!pF.exists()){
				messageTArea.append("\r\nFile does not exist!");
				selectNode(pChild3);
				return -1;
			}
			Object[] pObjArr;
			switch(pChild2.iType){
			case 230601:
				pObjArr = RC_JNI.createFSM_BIN(iExpFreeID, sFileN);
				if(pObjArr != null){
					pChild3.iID = iExpFreeID;
					if(vAlpha != null){
						for(int i = 0; i<pObjArr.length;i++){
							vAlpha.add(pObjArr[i]);
						}
					}
					iRet = 1;
				}else{
					iRet = 0;
				}
				break;
			case 230602:
				int iEnc = getEncoding();
				// When COMPILER_SETTINGS declares encoding 1, RC_JNI reads the list itself;
				// otherwise the list is converted to hex codes using the encoding of its own
				// ENCODING child.
				if(iEnc == 1){
					pObjArr = RC_JNI.createWORD_LIST(iExpFreeID, sFileN);
					if(pObjArr != null){
						pChild3.iID = iExpFreeID;
						if(vAlpha != null){
							for(int i = 0; i<pObjArr.length;i++){
								vAlpha.add(pObjArr[i]);
							}
						}
						iRet = 1;
					}else{
						iRet = 0;
					}
					break;
				}
				iEnc = getEncoding(pChild2);
				HashSet hsAlpha = null;
				Vector vList = new Vector();
				// Codes follow getEncoding: 1 reads with the platform charset, 2 and 3 through
				// readUnicodeListToUC, where 3 forces GB2312 and 2 uses the platform default; any
				// other code is rejected.
				switch(iEnc){
				case 1:
					hsAlpha = readASCIIListToUC(sFileN, vList);
					if(hsAlpha == null){
						messageTArea.append("\r\nError reading file:"+sFileN+" !");
						return -1;
					}
					iRet = 1;
					break;
				case 2:
				case 3:
					String sEncoding;
					switch(iEnc){
					case 3:
						sEncoding = "GB2312";
						break;
					default:
						sEncoding = "";
						break;
					}
					hsAlpha = readUnicodeListToUC(sFileN, vList, sEncoding);
					if(hsAlpha == null){
						messageTArea.append("\r\nError reading file:"+sFileN+" !");
						return -1;
					}
					iRet = 1;
					break;
				default:
					messageTArea.append("\r\nWrong or missing encoding!");
					selectNode(pChild2);		
					return -1;
				}
				if(vAlpha != null){
					Iterator Itr = hsAlpha.iterator();
					while(Itr.hasNext()){
						vAlpha.add(Itr.next());
					}
				}
				FileOutputStream pFOS;
				PrintWriter pPW;
				try{
					// Find a temp file name that is not in use yet
					sDir = System.getProperty("user.home")+System.getProperty("file.separator");
					// Example: "$.txt" in the home directory is tried first, then "$$.txt", adding
					// one "$" at a time until the name is free.
					do{
						sDir +="$";
						pF = new File(sDir+".txt");
					}while(pF.exists());					
					pFOS = new FileOutputStream(pF);
					pPW = new PrintWriter(pFOS);
					Enumeration e = vList.elements();
					while(e.hasMoreElements()){
						pPW.println(e.nextElement());
					}
					pPW.close();
					pFOS.close();
					// The status from RC_JNI decides success, and the temporary file is deleted
					// right after loading.
					iRet = RC_JNI.createWORD_LIST_UC(iExpFreeID, pF.getAbsolutePath());
					pF.delete();
				}catch(IOException err){
					messageTArea.append("\r\nError writing temp file!");
					return -1;
				}
				break;
			default:
				messageTArea.append("\r\nWrong file type!");
				selectNode(pChild2);		
				return -1;
			}
			// A status below 1 is passed up unchanged, 0 for a failed load; on success the result
			// is the id just used and the counter moves on.
			if(iRet < 1) return iRet;
			iRet = iExpFreeID;
			iExpFreeID++;
			break;
		case 23061:
			RC_MutableTreeNode pCheckCol = null;
			// Database sources cache their id on the DATABASE_ENTRY node in the same way as file
			// sources.
			if(pChild.iID >0 && vAlpha == null) return pChild.iID;
			if(pChild.getChildCount() == 0){
				messageTArea.append("\r\nSource not defined!");
				selectNode(pChild);
				return -1;
			}
			RC_MutableTreeNode pChild4 = pChild;
			pChild = (RC_MutableTreeNode) pChild.getChildAt(0);
			// Server, database and user each come from their own child or, when that child is
			// absent, from the matching default; an absent child with an empty default is an
			// error.
			pChild2 = getNodeForType(pChild, 2306110);
			String sServer;
			if(pChild2 == null){
				if(sDefaultServer.length()>0) 
					sServer = sDefaultServer;
				else{
					messageTArea.append("\r\nServer not defined (no default)!");
					selectNode(pChild);		
					return -1;
				}
			}else{
				if(pChild2.getChildCount() == 0){
					messageTArea.append("\r\nServer not defined!");
					selectNode(pChild2);		
					return -1;
				}
				pChild3 = (RC_MutableTreeNode) pChild2.getChildAt(0);
				sServer = pChild3.toString();
			}
			pChild2 = getNodeForType(pChild, 2306111);
			String sDB;
			if(pChild2 == null){
				if(sDefaultDB.length()>0) 
					sDB = sDefaultDB;
				else{
					messageTArea.append("\r\nDatabase name not defined (no default)!");
					selectNode(pChild);		
					return -1;
				}
			}else{
				if(pChild2.getChildCount() == 0){
					messageTArea.append("\r\nDatabase name not defined!");
					selectNode(pChild2);		
					return -1;
				}
				pChild3 = (RC_MutableTreeNode) pChild2.getChildAt(0);
				sDB = pChild3.toString();
			}			
			pChild2 = getNodeForType(pChild, 2306112);
			String sUser;
			if(pChild2 == null){
				if(sDefaultUser.length()>0) 
					sUser = sDefaultUser;
				else{
					messageTArea.append("\r\nDatabase name not defined (no default)!");
					selectNode(pChild);		
					return -1;
				}				
			}else{
				if(pChild2.getChildCount() == 0){
					messageTArea.append("\r\nDatabase name not defined!");
					selectNode(pChild2);		
					return -1;
				}
				pChild3 = (RC_MutableTreeNode) pChild2.getChildAt(0);
				sUser = pChild3.toString();
			}
			String sPass;
			String sSQL;
			Connection DBcon;
			Statement stmt;
			ResultSet rs;
			switch(pChild.iType){
			// Reads an automaton from three tables and writes it as text: first the initial state
			// and weight, then one line "start end in out weight" per arc, then one line "state
			// weight" per final state. RC_JNI builds the automaton from that file. Each arc's
			// start and end must appear in the states table.
			case 230611:
				String sName = "";
				Hashtable htTmp;
				Hashtable htStruct = new Hashtable();
				pChild2 = getNodeForType(pChild, 22);
				if(pChild2 == null){
					messageTArea.append("\r\nNAME not defined!");
					selectNode(pChild);		
					return -1;
				}
				if(pChild2.getChildCount() == 0){
					messageTArea.append("\r\nNAME not defined!");
					selectNode(pChild2);		
					return -1;
				}
				pChild3 = (RC_MutableTreeNode) pChild2.getChildAt(0);
				sName = pChild3.toString();
				// Child 1131 holds a custom table structure; verifyStructure fills anything
				// missing from the defaults and rejects an incomplete result.
				pChild2 = getNodeForType(pChild, 1131);
				if(pChild2 != null){
					htStruct = getDBStruct(pChild2);
				}
				if(verifyStructure(htStruct) < 1){
					selectNode(pChild);		
					return -1;
				}
				sPass = getPass(sUser, sDB, sServer);
				htTmp = (Hashtable) htStruct.get("AUTOMATA_TABLE");
				String sAut_ID, sStartSt_ID, sInitW, sFName, sTblName;
				sAut_ID = (String)htTmp.get("AUTOMATON_ID");
				sStartSt_ID = (String)htTmp.get("INITIAL_STATE_ID");
				sInitW = (String)htTmp.get("INITIAL_WEIGHT");
				sFName = (String)htTmp.get("FNAME");
				sTblName = (String)htTmp.get("TABLE_NAME");
				try{
					DBcon = DriverManager.getConnection(sServer+"/"+sDB, sUser, sPass);
					stmt = DBcon.createStatement();
					sSQL = "SELECT * FROM "+sTblName+" WHERE "+sFName+"=?";
					PreparedStatement pStmt = DBcon.prepareStatement(sSQL);
					pStmt.setString(1, sName);
					rs = pStmt.executeQuery();
					int iA_ID, iInitialState;
					double dInitialW;
					if(rs.next() == false){
						pStmt.close();
						stmt.close();
						messageTArea.append("\r\nAutomaton: "+sName+" does not exist!");
						selectNode(pChild);		
						return -1;						
					}
					iA_ID = rs.getInt(sAut_ID);
					iInitialState = rs.getInt(sStartSt_ID);
					dInitialW = rs.getDouble(sInitW);
					rs.close();
					pStmt.close();
					// The temporary file goes into the include directory and is named as in the
					// file case: "$.txt", "$$.txt" and so on until free.
					sDir = sIncludeDir+System.getProperty("file.separator");
					do{
						sDir +="$";
						pF = new File(sDir+".txt");
					}while(pF.exists());					
					FileOutputStream pFOS = new FileOutputStream(pF);
					PrintWriter pPW = new PrintWriter(pFOS);
					// Example first line: initial state 0 with weight 0.0 is written as "0 0.0".
					pPW.println(Integer.toString(iInitialState)+" "+Double.toString(dInitialW));
					htTmp = (Hashtable) htStruct.get("STATES_TABLE");
					sAut_ID = (String)htTmp.get("AUTOMATON_ID");
					sStartSt_ID = (String)htTmp.get("STATE_ID");
					String sIsFinal, sWeight;
					sIsFinal = (String) htTmp.get("IS_FINAL");
					sWeight = (String)htTmp.get("FINAL_WEIGHT");
					sTblName = (String)htTmp.get("TABLE_NAME");
					int iStateID, iEndStID, iStartStID;
					Integer I;
					Vector vSt;
					double dWeight;
					int iIsFinal;
					Hashtable htStates = new Hashtable();
					sSQL = "SELECT * FROM "+sTblName+" WHERE "+sAut_ID+"="+Integer.toString(iA_ID);
					rs = stmt.executeQuery(sSQL);
					while(rs.next()){
						iStateID = rs.getInt(sStartSt_ID);
						iIsFinal = rs.getInt(sIsFinal);
						vSt = new Vector();
						vSt.add(new Boolean(iIsFinal>0));
						vSt.add(new Double(rs.getDouble(sWeight)));
						htStates.put(new Integer(iStateID), vSt);						
					}
					rs.close();
					htTmp = (Hashtable)htStruct.get("ARCS_TABLE");
					sAut_ID = (String)htTmp.get("AUTOMATON_ID");
					String sStartStID, sEndStID, sInSymbolFld, sOutSymbolFld, sInSymbol, sOutSymbol;
					sStartStID = (String)htTmp.get("START_STATE_ID");
					sEndStID = (String)htTmp.get("END_STATE_ID");
					sInSymbolFld = (String)htTmp.get("IN_SYMBOL");
					sOutSymbolFld = (String)htTmp.get("OUT_SYMBOL");
					sWeight = (String)htTmp.get("WEIGHT");
					sTblName = (String)htTmp.get("TABLE_NAME");
					sSQL = "SELECT * FROM "+sTblName+" WHERE "+sAut_ID+"="+Integer.toString(iA_ID);
					rs = stmt.executeQuery(sSQL);
					while(rs.next()){
						iStartStID = rs.getInt(sStartStID);
						vSt = (Vector)htStates.get(new Integer(iStartStID));
						if(vSt == null){
							stmt.close();
							messageTArea.append("\r\nState does not exist for start state: "+Integer.toString(iStartStID)+"!");
							selectNode(pChild);		
							return -1;	
						}
						iEndStID = rs.getInt(sEndStID);
						vSt = (Vector)htStates.get(new Integer(iEndStID));
						if(vSt == null){
							stmt.close();
							messageTArea.append("\r\nState does not exist for end state: "+Integer.toString(iEndStID)+"!");
							selectNode(pChild);		
							return -1;	
						}
						dWeight = rs.getDouble(sWeight);
						sInSymbol = rs.getString(sInSymbolFld);
						sInSymbol = sInSymbol.trim();
						sOutSymbol = rs.getString(sOutSymbolFld);
						sOutSymbol = sOutSymbol.trim();
						// Example arc line: from state 0 to 1 reading "a", writing "b", weight 0.5
						// gives "0 1 a b 0.5".
						pPW.println(Integer.toString(iStartStID)+" "+Integer.toString(iEndStID)+" "+sInSymbol+" "+sOutSymbol+" "+Double.toString(dWeight));
					}
					rs.close();
					Enumeration e = htStates.keys();
					while(e.hasMoreElements()){
						I = (Integer)e.nextElement();
						vSt = (Vector)htStates.get(I);
						if(vSt != null){
							if(((Boolean)vSt.elementAt(0)).booleanValue()){
								Double D = (Double) (vSt.elementAt(1));
								pPW.println(I.toString()+" "+D.toString());
							}
						}
					}
					pPW.close();
					pFOS.close();
					pObjArr = RC_JNI.createFSM_FromTextFile(iExpFreeID, pF.getAbsolutePath());
					if(pObjArr != null){
						pChild4.iID = iExpFreeID;
						if(vAlpha != null){
							for(int i = 0; i<pObjArr.length;i++){
								vAlpha.add(pObjArr[i]);
							}
						}
						iRet = 1; 
					}else{
						iRet = 0;						
					}
					pF.delete();
				}catch(SQLException Err){
					messageTArea.append("\r\n Database connection error: "+Err.toString());
					if(pCheckCol != null){
						messageTArea.append("\r\n Column name: "+pCheckCol.toString());
						selectNode(pCheckCol);									
					}else 
						selectNode(pChild4);									
					return -1;										
				}catch(IOException Err){
					messageTArea.append("\r\n IO error: "+Err.toString());
					return -1;										
				}
				break;
			// Runs the SQL text from the SQL_QUERY leaf and writes one line per row, joining the
			// trimmed DB_FIELD values and the SEPARATOR texts in ROW_STRUCTURE order. Example:
			// fields A and B with separator ";" between them give "x;y" for a row with x and y.
			// The file is then loaded as a word list.
			case 230612:
				//Search for SQL:
				pChild2 = getNodeForType(pChild, 2306123);
				if(pChild2 == null){
					messageTArea.append("\r\nSQL statement not defined!");
					selectNode(pChild);		
					return -1;
				}
				if(pChild2.getChildCount() == 0){
					messageTArea.append("\r\nSQL statement not defined!");
					selectNode(pChild2);		
					return -1;
				}
				pChild3 = (RC_MutableTreeNode) pChild2.getChildAt(0);
				sSQL = pChild3.toString();
				Vector vStruct = new Vector();
				RC_MutableTreeNode pROW_STRUCT = getNodeForType(pChild, 2306124);
				if(pROW_STRUCT == null){
					messageTArea.append("\r\nROW_STRUCTURE not defined!");
					selectNode(pChild);		
					return -1;
				}
				if(pROW_STRUCT.getChildCount() == 0){
					messageTArea.append("\r\nNo Field defined!");
					selectNode(pROW_STRUCT);		
					return -1;
				}
				Enumeration e = pROW_STRUCT.children();
				while(e.hasMoreElements()){
					pChild2 = (RC_MutableTreeNode)e.nextElement();
					switch(pChild2.iType){
					case 23061241:
						if(pChild2.getChildCount() == 0){
							messageTArea.append("\r\nDB_FIELD without a name!");
							selectNode(pChild2);		
							return -1;
						}
						pChild3 = (RC_MutableTreeNode) pChild2.getChildAt(0);
						if(pChild3.toString().length()==0){
							messageTArea.append("\r\nFIELD name cannot be empty!");
							selectNode(pChild2);		
							return -1;
						}
						break;
					case 23061242:
						if(pChild2.getChildCount() == 0){
							messageTArea.append("\r\nSeparator not defined!");
							selectNode(pChild2);		
							return -1;
						}
						pChild3 = (RC_MutableTreeNode) pChild2.getChildAt(0);
						break;
					default:
						break;
					}
					// vStruct keeps the text leaves in ROW_STRUCTURE order, which is the order the
					// row parts are written.
					vStruct.add(pChild3);
				}
				sPass = getPass(sUser, sDB, sServer);
				try{
					DBcon = DriverManager.getConnection(sServer+"/"+sDB, sUser, sPass);
					stmt = DBcon.createStatement();
					rs = stmt.executeQuery(sSQL);
					e = vStruct.elements();
					while(e.hasMoreElements()){
						pChild2 = (RC_MutableTreeNode) e.nextElement();
						switch(pChild2.iType){
						// Each field name is checked against the result set before any row is
						// read; pCheckCol names the field being checked so a failure can be
						// reported and selected.
						case -23061241:
							pCheckCol = pChild2;
							rs.findColumn(pChild2.toString());
							break;
						}
					}
					sDir = sIncludeDir+System.getProperty("file.separator");
					do{
						sDir +="$";
						pF = new File(sDir+".txt");
					}while(pF.exists());					
					FileOutputStream pFOS = new FileOutputStream(pF);
					PrintWriter pPW = new PrintWriter(pFOS);
					// Cleared so an error while reading rows is reported on the DATABASE_ENTRY
					// node instead of the last checked field.
					pCheckCol = null;
					while(rs.next()){
						String sRow = "";
						Enumeration ee = vStruct.elements();
						while(ee.hasMoreElements()){
							pChild2 = (RC_MutableTreeNode) ee.nextElement();
							switch(pChild2.iType){
							case -23061241:
								sRow += rs.getString(pChild2.toString()).trim();
								break;
							case -23061242:
								sRow += pChild2.toString();
							}
						}
						pPW.println(sRow);
					}
					pPW.close();
					pFOS.close();
					pObjArr = RC_JNI.createWORD_LIST(iExpFreeID, pF.getAbsolutePath());
					if(pObjArr != null){
						pChild4.iID = iExpFreeID;
						if(vAlpha != null){
							for(int i = 0; i<pObjArr.length;i++){
								vAlpha.add(pObjArr[i]);
							}
						}
						iRet = 1;
					}else{
						iRet = 0;						
					}
					pF.delete();
				}catch(SQLException Err){
					messageTArea.append("\r\n Database connection error: "+Err.toString());
					if(pCheckCol != null){
						messageTArea.append("\r\n Column name: "+pCheckCol.toString());
						selectNode(pCheckCol);									
					}else 
						selectNode(pChild4);									
					return -1;										
				}catch(IOException Err){
					messageTArea.append("\r\n IO error: "+Err.toString());
					return -1;										
				}
				break;				
			}
		break;			
		}
		
		return iRet;
	}
	
	/**
	 * Completes htStruct from the htDBStructure defaults, table by table and field by field,
	 * without overwriting names the document set. Then every table listed under DEFAULT_STRUCT in
	 * the validation structure must be present with all its fields. Returns 1 when complete, -1
	 * after reporting the first gap.
	 */
	int verifyStructure(Hashtable htStruct){
		Enumeration e = htDBStructure.keys();
		String sKey;
		Hashtable htDef1;
		Hashtable htTmp;
		while(e.hasMoreElements()){
			sKey = (String) e.nextElement();
			htDef1 = (Hashtable) htDBStructure.get(sKey);
			if(htDef1 == null) continue;
			htTmp = (Hashtable) htStruct.get(sKey);
			if(htTmp == null){
				htTmp = new Hashtable();
				htStruct.put(sKey, htTmp);
			}
			//Check for each field:
			Enumeration e2 = htDef1.keys();
			while(e2.hasMoreElements()){
				String sKeyField = (String) e2.nextElement();
				String sFieldName = (String) htTmp.get(sKeyField);
				if(sFieldName == null){
					sFieldName = (String) htDef1.get(sKeyField);
					if(sFieldName != null){//Set this field in the structure
						htTmp.put(sKeyField, sFieldName);
					}
				}
			}
		}
		//Now verify that each structure and field is OK
		Vector vTables = pxmlValidation.getAllChildren("DEFAULT_STRUCT");
		Enumeration e1 = vTables.elements();
		while(e1.hasMoreElements()){
			String sFName = (String) e1.nextElement();
			htTmp = (Hashtable) htStruct.get(sFName);
			if(htTmp == null){
				messageTArea.append("\r\n"+sFName+" structure not defined!");
				return -1;
			}
			Vector vFields = pxmlValidation.getAllChildren(sFName);
			Enumeration ee = vFields.elements();
			while(ee.hasMoreElements()){
				sKey = (String) ee.nextElement();
				String sFldN = (String)htTmp.get(sKey);
				if(sFldN == null){
					messageTArea.append("\r\nField: "+sKey+" not defined in "+sFName+"!");
					return -1;					
				}				
			}
		}
		return 1;
	}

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
        // A cancelled dialog returns null and caches nothing; an entered password is stored under
        // user, database and server, creating the inner maps as needed.
        if(sPass == null){
            JPasswordField PF = new JPasswordField(null, 50);
            int selection = JOptionPane.showConfirmDialog(pRC_CompileBox, PF, "Please enter password for user: " + sUser + ", database: "+sDB, JOptionPane.OK_CANCEL_OPTION);
            if (selection != JOptionPane.OK_OPTION) {
                return null;
            }
            sPass = new String(PF.getPassword());
            if(htDB != null){
                htDB.put(sServer, sPass);
            }else{
                htDB = new Hashtable();
                htDB.put(sServer, sPass);
            }
            if(htU != null){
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
   * On a TRUE or FALSE leaf the value flips in place; on any other node its children are replaced
   * by one new value leaf, so a flag holds a single value.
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

  /**
   * Encoding of COMPILER_SETTINGS.
   */
  int getEncoding() {
      return(getEncoding(null));
  }

  /**
   * Maps the first encoding child found under the ENCODING (14) child of pParentNode, or of
   * COMPILER_SETTINGS when null, to a code: ASCII 141 gives 1, UNICODE 142 gives 2, GB2312 143
   * gives 3, EUC_JP 144 gives 4, UTF-8 145 gives 5, and no encoding gives 0. The checks run in
   * that order, so the lowest code wins when several exist.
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
      // A function definition always goes under DEFS, whatever is selected.
      Operator_But_pressed(26, nodeDEFS);
  }

  /**
   * Inserts a function call under the selection: FUNCTION with an empty NAME leaf and an empty
   * ARGS, then opens the list of callable functions just inside the name's row.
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
          Rectangle pRect = xmlTree.getPathBounds(pPath);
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
   * Marks the document changed by a structural edit; compiled node ids no longer match, so they
   * are dropped and Info is hidden.
   */
  void setDocChanged(){
      htNodeId = new Hashtable();
      bDocChanged = true;
      MMNU_Info.setVisible(false);
  }

  /**
   * Returns 0 only when the user chose Yes and saving failed or was cancelled. Choosing No or
   * closing the dialog returns 1, and the caller goes on without saving.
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
   * Shows information about a compiled automaton. With iID below 1 the id comes from htNodeId for
   * the selected node; otherwise the given id is used with no selected node. RC_JNI writes inf.$$$
   * to the output directory; type 1 loads it into an FSM for the text dialog, type 2 opens
   * inf.$$$.dot from the same directory in the graph dialog.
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
        if (RC_JNI.saveInfo(iID, "inf.$$$", iInfoType) < 1)
        {
            JOptionPane.showMessageDialog(contentPane, "Error saving info!","Warning.",JOptionPane.ERROR_MESSAGE);
            return;
        }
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

    void MMNU_Info_Text_actionPerformed(ActionEvent e) {
        // The Data menu shows information for the final automaton of the last compile.
        showInfo(1, iFinalAutID);
    }

    void MMNU_Info_Graph_actionPerformed(ActionEvent e) {
        showInfo(2, iFinalAutID);
    }

    /**
     * Renders an operator subtree as a one-line readable expression: ATOM text in quotes, CHAR_SET
     * as a quoted alternation, CONCAT joined by spaces, UNION by " | ", STAR and PLUS as postfix,
     * other operators as NAME(arg,...). Example: STAR over UNION of ATOMs a and b gives ("a" |
     * "b")*. PRE-DEF names are replaced by the named definition's expression.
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
                String[] sChars = new String[iTo-iFrom+1];
                switch(iEncoding){
                    // Example for encoding 2: code 97 becomes "61" in hex and is padded to
                    // "$0061".
                    case 1:
                        for(int i=iFrom;i<=iTo;i++){
                            Chars[0] = (char)i;
                            sChars[i-iFrom] = new String(Chars);
                        }
                    break;
                    case 2:
                        for(int i=iFrom;i<=iTo;i++){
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
     * Translates each child, wrapping all but ATOMs in parentheses; a childless node gives null,
     * which callers turn into "NAME(?)".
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
     * Finds the DEFS child whose NAME text equals sName, ignoring case. iType 0 returns that
     * definition; any other value returns its first child of that type, such as 23 for its
     * REG-EXP, or null.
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
     * Lists patterns (20) and macros (21) under DEFS as Vectors of name, ID, "PATTERN" or "MACRO",
     * and the node; functions are skipped. A definition without a name or with a bad ID stops the
     * list with null after reporting and selecting the problem.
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
     * Same list built from a given DEFS node without a frame: messages go to standard output and
     * nothing is selected. The ID is parsed directly, so a literal ID of 0 or of -1 to -4 is
     * rejected with the matching message and any other integer is accepted.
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

    void MNU_PaternList_actionPerformed(ActionEvent event) {
        // An open pattern list is closed first so only one exists.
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

void selectNode(RC_MutableTreeNode pNode, int iMode) {
  // Scrolls to the last row first and then back to pNode, so the node is reached from below and
  // tends to appear near the top of the view.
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
    // The final automaton comes first with its id negated, followed by every pattern and macro; an
    // open search window gets the new list instead of a second window.
    if(iFinalAutID<1) return;
    Vector vPatterns = getPatternList();
    if(vPatterns==null) return;
    Vector v = new Vector();
    Vector vLine = new Vector();
    vLine.add("Final automaton");
    vLine.add(new Integer(-1*iFinalAutID));
    v.add(vLine);
    for(Enumeration en = vPatterns.elements();en.hasMoreElements();) {
      vLine = (Vector)en.nextElement();
      v.add(vLine);
    }

    if(pRC_TextSearch==null) {
      pRC_TextSearch = new RC_TextSearch(this,v);
      pRC_TextSearch.showModal(false);
    }
    else pRC_TextSearch.showAutomata(v);
    repaint();
  }


  void MNU_Fonts_actionPerformed(ActionEvent e) {
    // After the font dialog the tree is repainted and laid out again so its rows follow the new
    // font.
    RC_SetFonts pRC_SetFonts = new RC_SetFonts(this,pConf,pConf);
    pRC_SetFonts.showModal(true);
    repaint();
    pConf.getPropertyFontVal("MainFont");
    xmlTree.repaint();
    xmlTree.revalidate();
  }

  /**
   * Stores pCol as its packed RGB integer in a COLOR (211) child with a -211 text leaf, creating
   * both when absent; getColorForNode reads it back.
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

  /**
   * Returns the colour stored under COLOR, or null when the child, its leaf or a valid integer is
   * missing.
   */
  Color getColorForNode(RC_MutableTreeNode pNode) {
    RC_MutableTreeNode pColNode = getNodeForType(pNode,211);
    if(pColNode==null) return null;
    RC_MutableTreeNode pColValNode = getNodeForType(pColNode,-211);
    if(pColValNode==null) return null;
    String sCol = pColValNode.toString();
    try {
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
    // Copy keeps only a reference; the subtree is duplicated at paste time, so edits to the source
    // made before pasting are copied too.
    pCopyNode = (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
    pCutNode = null;
  }

  void MNU_Cut_actionPerformed(ActionEvent e) {
    if(xmlLastSelPath==null) return;
    // The cut node stays in place until it is pasted.
    pCutNode = (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
    pCopyNode = null;
  }

  void MNU_Paste_actionPerformed(ActionEvent e) {
    if(xmlLastSelPath==null) return;
    RC_MutableTreeNode pSelNode = (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
    // A cut node moves under the selection unless the selection lies inside the cut node's own
    // subtree, and is then forgotten; a copied node is duplicated and stays available for more
    // pastes.
    if(pCutNode!=null) {
      if(new TreePath(pCutNode.getPath()).isDescendant(new TreePath(pSelNode.getPath()))) return;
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
   * Recursively duplicates pSrcNode under pDestNode, copying only each node's text and type.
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

  void jMenuItem2_actionPerformed(ActionEvent e) {
    RC_Export_PM dlg = new RC_Export_PM(this);
    dlg.showModal(true);
    repaint();
  }

  /**
   * Changes the selected node's type; for pattern (20) and macro (21) the label follows, and its
   * children stay as they are.
   */
  void setNodeAs(int iType) {
    if(xmlLastSelPath==null) return;
    RC_MutableTreeNode pNode = (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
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
   * Replaces the children of the selected ENCODING node with one encoding leaf, so the node holds
   * a single choice; unknown codes change nothing.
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
    // A word list leaf opens in the editor with the Java charset name matching its ENCODING: 2
    // UTF-16, 3 GB2312, 4 EUC_JP, 5 UTF-8; ASCII passes "", the platform default.
    switch(pNode.iType) {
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
   * Opens the word list editor for sFileName, looked up first in sInclDir and then as given. If
   * neither exists the user may create one: a chooser picks the file, the selected leaf is updated
   * (bare name when inside the include directory), and the editor opens on the absolute path.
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
        if(n>0) return;
        String sDir;
        RC_MutableTreeNode pNode=null;
        if(xmlLastSelPath!=null) {
          pNode = (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
          String sFile = (String)pNode.getUserObject();
          pF = new File(sFile);
          String sDir2 = pF.getPath();
          sDir = getINCLUDE_DIR();   // Is it the default?
          if(sDir2.compareToIgnoreCase(pF.getName())!=0) sDir = sDir2;
        }
        else sDir = System.getProperty("user.dir");
        String sFile = getFile("Select file",sDir);
        if(sFile.length()==0) return;
        pF = new File(sFile);
        String sDir2 = pF.getAbsolutePath();
        sDir = getINCLUDE_DIR()+System.getProperty("file.separator")
          +pF.getName();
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

  void tbButCopy_actionPerformed(ActionEvent e) {
    // The toolbar copy works only in the tree view; in the text view it does nothing.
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

  /**
   * Same rules as the popup's Paste, limited to the tree view.
   */
  void tbButPaste_actionPerformed(ActionEvent e) {
    switch(jTabbedPane1.getSelectedIndex()) {
      case 0:
        if(xmlLastSelPath==null) return;
        RC_MutableTreeNode pSelNode =
          (RC_MutableTreeNode)xmlLastSelPath.getLastPathComponent();
        if(pCutNode!=null) {
          if(new TreePath(pCutNode.getPath()).isDescendant(new TreePath(pSelNode.getPath()))) return;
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

  void tbButUndo_actionPerformed(ActionEvent e) {
    // The toolbar buttons forward to the shared actions so their state handling runs as well.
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
    // Inserting a minimization choice removes the other choices of its group first, in
    // Operator_But_pressed.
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
    // Adds PATH_COMPRESSION under the selected OPTIMIZATION_SETTINGS.
    Operator_But_pressed(127);
  }

  void MNU_OS_TYPE_actionPerformed(ActionEvent e) {
    // Adds a TYPE under the selected OUTPUT_SETTINGS.
    Operator_But_pressed(114);
  }

  void MNU_OS_TYPE_FSM_actionPerformed(ActionEvent e) {
    // TYPE holds a single kind: its children are cleared before FSM (1141) is added; the FSA and
    // FSC handlers below do the same.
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

}
