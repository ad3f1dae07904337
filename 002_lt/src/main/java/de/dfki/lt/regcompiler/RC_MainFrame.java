package de.dfki.lt.regcompiler;

import de.dfki.lt.tools.TConfiguration;
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;
import org.xml.sax.Locator;

/*
 * Main window of the regular expression compiler. Holds the undo and redo
 * actions and the window's state, menus, toolbar and panels.
 */
public class RC_MainFrame
    extends JFrame {

  /**
   * Undo is enabled only while undoManager can undo. Its label follows the manager's presentation
   * name, so the menu shows what will be undone.
   */
  class UndoAction
      extends AbstractAction {
    /**
     * Starts disabled because a new UndoManager has nothing to undo. update() is not called here,
     * since tbButUndo is declared after this action's field and is not yet set while field
     * initializers run.
     */
    public UndoAction() {
      super("Undo");
      setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
      // A failed undo is only printed. update() still runs afterwards, so the action and button
      // resync with the manager's real state.
      try {
        undoManager.undo();
      }
      catch (CannotUndoException ex) {
        System.out.println("Unable to undo: " + ex);
        ex.printStackTrace();
      }
      // Both actions are refreshed because an undo changes what can be redone as well as what can
      // still be undone.
      update();
      redoAction.update();
    }

    /**
     * Keeps the toolbar button's enabled state in step with this action's, since the button is
     * switched here by hand.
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
        // Resets to the plain label when the manager's history has no undoable edit left.
        putValue(Action.NAME, "Undo");
      }
    }
  }

  /**
   * Mirror of UndoAction: enabled only while undoManager can redo, labelled with the redo
   * presentation name.
   */
  class RedoAction
      extends AbstractAction {
    /**
     * Starts disabled. update() is not called here for the same reason as in UndoAction: tbButRedo
     * is declared after this field.
     */
    public RedoAction() {
      super("Redo");
      setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
      // A failed redo is only printed. The state refresh below still runs.
      try {
        undoManager.redo();
      }
      catch (CannotRedoException ex) {
        System.out.println("Unable to redo: " + ex);
        ex.printStackTrace();
      }
      // Redoing changes both histories, so the undo side is refreshed too.
      update();
      undoAction.update();
    }

    /**
     * Keeps tbButRedo's enabled state matched to this action's.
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

  static RC_SplashScreen pSplashDlg;

  static final int iOperatorMaxID = 2317;

  RC_xmlValidation pxmlValidation;
  javax.swing.tree.DefaultTreeModel xmlTreeModel;
  JTextField xmlTreeTextField;

  RC_MutableTreeNode xmlRoot;
  RC_MutableTreeNode nodeCOMPILER_SETTINGS;
  RC_MutableTreeNode nodeDEFS;

// ====================================================
// current copied node
  RC_MutableTreeNode pCopyNode;
  RC_MutableTreeNode pCutNode;

  boolean bExpanded_COMPILER_SETTINGS;

// ====================================================
// previous node - used when user edit text per subnode(pattern line)
  TreePath xmlLastSelPath;

// ====================================================
// used for xml node editing
  JList xmlTextAreaList = null;
  JScrollPane xmlHintScrollPane = null;

  XmlHintList pXmlHintList = null;

  JComboBox cbINPUT_TYPE;

  RC_CompileBox pRC_CompileBox;

  boolean bStopCompile;

  int iGlobalOptimize;
  boolean bAllowAmbiguities;
  boolean bSeparatedFSM;

  Locator mylocator = null;

  RCompiler pRCompiler;
  RC_PaternList pRC_PaternList;
  RC_TextSearch pRC_TextSearch;

// =======================================
// used for xml parsing
  Hashtable htPatterIDs;
  Hashtable htNodeId;

  Hashtable htDBStructure;
  Hashtable htFeatureDescr;
  Hashtable htHintList;
  Hashtable htNames;
  Hashtable htFnNames;
  FunctionInfo pCurrentFunctionDef;
  Hashtable htUserPass;
//==========================================

  HashSet hsAlphabet;
  int iExpFreeID;
  int iFinalAutID;

  int iEncoding;
  String sIncludeDir;
  String sJDBC_Driver;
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

  final String sTitle = "Regular expression compiler";

  private boolean bDocChanged;

  private boolean bIgnoreTabChange = true;

  static boolean bParseUnicode;

  /**
   * These depend on undoManager and the toolbar buttons only inside actionPerformed and update(),
   * never in their constructors. So their place in the field order is only safe while that stays
   * true.
   */
  private UndoAction undoAction = new UndoAction();
  private RedoAction redoAction = new RedoAction();
  /**
   * Shared by both actions. canUndo and canRedo on this manager decide whether the undo and redo
   * actions are enabled.
   */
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
   * Builds the frame. Fields with initializers are already set when this body runs, so jbInit can
   * use every component declared above.
   */
  public RC_MainFrame() {
    // Window events are delivered to this frame's processWindowEvent even when no WindowListener
    // is registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    // The working directory starts as the JVM's current directory.
    sWorkingDir = System.getProperty("user.dir");
    sMacroFName = "";

    pxmlValidation = null;
    // the compile box
    pRC_CompileBox = null;

    // A failure inside jbInit is only printed. The constructor still returns, so the frame may be
    // only partly laid out.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

}
