package de.dfki.lt.regcompiler;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * RC_MainFrame
 * <P>Main form of the regular expression compiler.
 *
 */
public class RC_MainFrame extends JFrame {
// Main menu
  JMenuBar menuBar1 = new JMenuBar();
  JMenu menuFile = new JMenu();
  JMenuItem menuFileExit = new JMenuItem();
  JMenu menuHelp = new JMenu();
  JMenuItem menuHelpAbout = new JMenuItem();
  JLabel jLabel2 = new JLabel();
  JMenuItem MNU_OpenMFile = new JMenuItem();
  JMenuItem MNU_SaveMFile = new JMenuItem();
  JLabel jLabel3 = new JLabel();
  JButton jButton3 = new JButton();
  JMenuItem MNU_NewMacro = new JMenuItem();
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


  JPanel contentPane;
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
  // Toolbar icons
  ImageIcon image1;
  ImageIcon image2;
  ImageIcon image3;
  ImageIcon image4;
  ImageIcon image5;
  ImageIcon image6;
  ImageIcon imageFind;
  ImageIcon imageCompile;
// Context menu for XML tree item
  JPopupMenu xmlPopupMenu = new JPopupMenu();
  // Images for main menu and tree icons
  static ImageIcon imageTrue;
  static ImageIcon imageFalse;
  static ImageIcon imageFN_CLOSED;
  static ImageIcon imageFN_OPEN;
  static ImageIcon imageFN_ARG;
  static ImageIcon imageOperatorExp;
  static ImageIcon imageOperator;
  static ImageIcon imageChar;
  static ImageIcon imageEditing;
  static ImageIcon imageText;
  Border border1;

  /** Component initialization.
   * @throws java.lang.Exception
   */
  private void jbInit() throws Exception {
    // Load images
    image1 = new ImageIcon(RC_MainFrame.class.getResource("resource/new.gif"));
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
    // These icons are static fields but are assigned here, per instance. Every frame shares one
    // set, and each new frame replaces it with freshly loaded copies.
    imageTrue = new ImageIcon(RC_MainFrame.class.getResource("resource/true.gif"));
    imageFalse = new ImageIcon(RC_MainFrame.class.getResource("resource/false.gif"));
    imageChar = new ImageIcon(RC_MainFrame.class.getResource("resource/char.gif"));
    imageFN_CLOSED = new ImageIcon(RC_MainFrame.class.getResource("resource/FN_Closed.gif"));
    imageFN_OPEN = new ImageIcon(RC_MainFrame.class.getResource("resource/FN_Open.gif"));
    imageFN_ARG = new ImageIcon(RC_MainFrame.class.getResource("resource/FN_Arg.gif"));

    // The cast holds for a JFrame's default content pane, which is a JPanel. Installing a content
    // pane of another type before jbInit runs would make it throw ClassCastException.
    contentPane = (JPanel) this.getContentPane();
    border1 = BorderFactory.createEmptyBorder();
    // An empty border with 20 px at the bottom only. It is set on xmlTree so the last tree row
    // does not sit flush against the scroll pane's lower edge.
    border2 = BorderFactory.createEmptyBorder(0,0,20,0);

    contentPane.setLayout(borderLayout1);
    // This is the initial size only. The divider position set at the end of jbInit is measured
    // within this height.
    this.setSize(new Dimension(524, 371));
    this.setTitle("Regular expression compiler");
    // Moving the window is reported to this_componentMoved. Resizing is not listened for on the
    // frame itself, only on jPanel7.
    this.addComponentListener(new ComponentAdapter() {
    public void componentMoved(ComponentEvent e) {
        this_componentMoved(e);
      }
    });
    // Window opening and closing go to handlers. This listener does not set what the close button
    // does by default.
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

    // Vertical split: the expression window (jPanel5) goes on top and the message window (jPanel4)
    // below. Both are added further down.
    jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
    // A 2 px divider keeps the split line thin. It can still be dragged.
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
    jLabel3.setText("     ");
    // Font style 0 is Font.PLAIN, so this is plain SansSerif 12 in white on blue. It sets the Help
    // button apart from the rest of the window.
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
    gridLayout1.setColumns(1);
    // Zero rows with one column lets GridLayout add as many rows as there are components. jPanel8
    // receives 25 components, so it has 25 equal-height rows, and the heading labels take a full
    // button-height row each.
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
    jPanel9.setLayout(borderLayout10);
    jLabel4.setText("Tags");

    jPanel7.setBorder(BorderFactory.createLoweredBevelBorder());
    // Only jPanel7, the operator column, reports resizes. The frame itself reports only moves.
    jPanel7.addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        jPanel7_componentResized(e);
      }
    });
    // Style 1 is Font.BOLD. The "Operators" heading stands out from the buttons in the same grid
    // column.
    jLabel5.setFont(new Font("Dialog", 1, 12));
    jLabel5.setText("Operators");
    jLabel6.setText("Compiler options");
    MACRO_But.setText("MACRO");
    MACRO_But.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        MACRO_But_actionPerformed(e);
      }
    });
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
    // Empty text, an icon and zero insets make this an icon-only toolbar button sized tightly to
    // its image. The other toolbar buttons follow the same pattern.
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
    // The new font copies the current name and size and only switches to bold. Delete stands out
    // in the popup without breaking from the look-and-feel font.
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
    // Switching between the tree view tab and the text view tab is reported here.
    jTabbedPane1.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jTabbedPane1_stateChanged(e);
      }
    });

    // The message window is read-only for the user. Only code can put text into it.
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
    // The clipboard buttons start disabled. Nothing in jbInit enables them, so some later handler
    // must turn them on.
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
    // This creates a separate ImageIcon from its own resource rather than reusing a field loaded
    // above. MNU_Cut loads the same file again as another instance.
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
    // The mnemonic is the digit '0', not a letter of "TRUE".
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
    // Style 1 is bold. Bold blue text makes FUNCTION stand out among the many popup entries.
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
    // The Data menu gets its own Info, Text and Graphical items, separate from the MNU_Info ones
    // used in the tree popup. A Swing component can have only one parent, so sharing one item
    // between the menu bar and the popup would pull it out of the first container.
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
    // As with the clipboard buttons, Undo and Redo start disabled, and jbInit never enables them.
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
    // This sets the menu bar order: File, Settings (jMenu1), Data, Help.
    menuBar1.add(menuFile);
    menuBar1.add(jMenu1);
    menuBar1.add(MMNU_Data); // Add Data menu
    menuBar1.add(menuHelp);

    contentPane.add(jPanel1, BorderLayout.CENTER);
    // The bottom strip holds the spacer label and the blue Help button.
    jPanel1.add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(jLabel3, null);
    jPanel2.add(jButton3, null);
    jPanel1.add(jPanel3, BorderLayout.CENTER);
    // The TOP and BOTTOM constraints place the panes regardless of the order of these add calls.
    jSplitPane1.add(jPanel5, JSplitPane.TOP);
    jPanel3.add(jSplitPane1, BorderLayout.CENTER);
    jSplitPane1.add(jPanel4, JSplitPane.BOTTOM);
    jPanel4.add(jLabel2, BorderLayout.NORTH);
    jPanel4.add(jScrollPane4, BorderLayout.CENTER);
    // The scroll pane views are set through the viewport, so the message area, tree and editor
    // scroll instead of being clipped.
    jScrollPane4.getViewport().add(messageTArea, null);
    jPanel5.add(jLabel1, BorderLayout.NORTH);
    jPanel5.add(jTabbedPane1, BorderLayout.CENTER);
    // Tabs get their indices in insertion order: 0 is "Tree view" and 1 is "Text view". Reordering
    // these lines changes the index any tab-change code sees.
    jTabbedPane1.add(jPanel6, "Tree view");
    jTabbedPane1.add(jScrollPane1, "Text view");
    jPanel5.add(jPanel7, BorderLayout.WEST);
    // In the one-column grid, add order is top-to-bottom order. jLabel11, jLabel5 and jLabel6 act
    // as headings between the tag buttons, the operator buttons and the compiler-option buttons.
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
    // MNU_ALLOW_AMBIGUITIES is a JButton despite its prefix. It sits under the "Compiler options"
    // heading, not in any menu.
    jPanel8.add(MNU_ALLOW_AMBIGUITIES, null);
    jPanel7.add(jScrollPane3, BorderLayout.CENTER);
    // The button column is nested inside jScrollPane3 so its 25 rows can scroll when the window is
    // shorter than the column.
    jScrollPane3.getViewport().add(jPanel10, null);
    jPanel10.add(jPanel9, BorderLayout.NORTH);
    jPanel7.add(jLabel4, BorderLayout.NORTH);
    jPanel9.add(jPanel8, BorderLayout.CENTER);
    jPanel6.add(jScrollPane2, BorderLayout.CENTER);
    // The tree sits in its own scroll pane, and border2's 20 px bottom margin applies inside the
    // scrolled area.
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
    // LOCAL and GLOBAL are submenus, each offering three choices: skip minimization, or minimize
    // with Hopcroft or with Brzozowski.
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
    // The TYPE entry and its FSM, FSA and FSC choices are added flat to the popup, not as a
    // submenu.
    xmlPopupMenu.add(MNU_OS_TYPE);
    xmlPopupMenu.add(MNU_OS_TYPE_FSM);
    xmlPopupMenu.add(MNU_OS_TYPE_FSA);
    xmlPopupMenu.add(MNU_OS_TYPE_FSC);
// =========== End PopupMenu ===================


    this.setJMenuBar(menuBar1);
    // The toolbar takes NORTH and jPanel1 takes CENTER, so the toolbar stays above both panes of
    // the split.
    contentPane.add(toolBar, BorderLayout.NORTH);
    // Groups appear left to right: new, open and save; then copy, cut and paste; then undo and
    // redo; then find; then compile. Labels containing only spaces act as gaps between the groups.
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
    // The divider sits 188 px from the top of the split pane. With the 524x371 starting frame, the
    // message window gets the rest of the height once the menu bar, toolbar and Help row are taken
    // out. This call comes last, after both panes are in place.
    jSplitPane1.setDividerLocation(188);
  }

}
