/*
 * A Swing panel that shows one rule at a time as a rendered attribute-value matrix on the left of
 * a split pane, with the rule's text on the right. Rules are kept in a map by id and in an id list
 * sorted by score, highest first. currentIndex is the position of the shown rule in that list. The
 * navigation buttons and the id field all lead to the private show(long), which moves
 * currentIndex, sets which buttons are enabled, rebuilds the matrix panel and redraws. The save
 * button writes the shown matrix as a PNG image.
 */
package de.dfki.lt.dare.gui.pattern;

import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.pattern.RePattern;
import de.dfki.lt.dare.util.DareUtils;
import de.dfki.lt.dare.util.StringUtils;
import de.dfki.lt.fs.gui.FSPanel;
import de.dfki.lt.fs.gui.RendererConfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

public class PatternViewerPanel extends JPanel
{

  private static final long serialVersionUID = -3847593060995924332L;

  /**
   * These three arrays are read in parallel by index: 0 first, 1 prev, 2 next, 3 last.
   */
  private static final String[] BUTTON_IMAGES = { "first.gif", "prev.gif", "next.gif", "last.gif" };

  private static final String[] BUTTON_NAMES = { "first", "prev", "next", "last" };

  private static final String[] BUTTON_TIPPS = { "first rule", "prev rule", "next rule", "last rule" };

  private static final String AVM_PROP_FILE = "de/dfki/lt/dare/gui/pattern/avm.properties";

  /**
   * Null while no rule is shown; draw and save test for this.
   */
  private FSPanel fsPanel;

  private RendererConfiguration rconfig = null;

  private Map<Long, RePattern> rules;

  /**
   * Rule ids in display order, highest score first; currentIndex points into this list.
   */
  private List<Long> indexing;
  
  private JPanel controlP;

  private JButton prev;

  private JButton next;

  private JButton last;

  private JButton first;

  private JTextArea infoPanel;

  private JSplitPane centerP;

  /**
   * -1 means no rule has been selected yet.
   */
  private int currentIndex;

  /**
   * One chooser is kept for the panel, so the directory picked in one save is offered again in the
   * next.
   */
  private JFileChooser imageFileChooser;

  public PatternViewerPanel() throws InitializationException
  {
    this.rconfig = new RendererConfiguration(DareUtils.readPropertiesFile(AVM_PROP_FILE));
    
    rules=new HashMap<Long, RePattern>();
    indexing=new ArrayList<Long>();
    currentIndex=-1;
    // Must run before the layout below, because it assigns controlP.
    createControlPanel();

    fsPanel=null;
    infoPanel= new JTextArea();
    infoPanel.setEditable(false);
    centerP = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    centerP.setRightComponent(new JScrollPane(infoPanel));
    centerP.setOneTouchExpandable(true);
    // Gives 80% of any extra width to the matrix side.
    centerP.setResizeWeight(0.8);
    centerP.setContinuousLayout(true);
    
    this.imageFileChooser = createFileChooser();
    
    setLayout(new BorderLayout());
    
    add("Center", centerP);
    add("South", controlP);
    
  }

  /**
   * Replaces all loaded rules and shows the best-scored one; null only clears the matrix view and
   * keeps the old rules. With duplicate ids the map keeps the later rule while the list holds the
   * id twice.
   */
  public void show(List<RePattern> ruleList)
  {
    if (null==ruleList)
    {
      fsPanel=null;
      draw();
      return;
    }
    rules.clear();
    indexing.clear();
    currentIndex=-1;
    for (RePattern rule : ruleList)
    {
      rules.put(Long.valueOf(rule.getId()), rule);
      indexing.add(Long.valueOf(rule.getId()));
    }
    
    // Orders by score descending and breaks ties by ascending id: scores 0.9 (id 7), 0.9 (id 3),
    // 0.5 (id 1) give the order 3, 7, 1.
    Comparator<Long> comparator = new Comparator<Long>()
      {

        @Override
        public int compare(Long id1, Long id2)
        {
          RePattern rule1 = rules.get(id1);
          RePattern rule2 = rules.get(id2);
          if (null == rule1) return (null==rule2) ? 1 : -1;
          if (null == rule2) return -1;
          
          double r1 = rule1.getScore();
          double r2 = rule2.getScore();
          int cmp = Double.compare(r2, r1);
          if (0==cmp) return Long.compare(id1, id2);
          return cmp;
        }
      };
    Collections.sort(indexing, comparator);
    if (rules.size()>0)
      show(indexing.get(0).longValue());
    else
    {
      // For an empty list every child of this panel is removed, including the split pane and the
      // control bar.
      this.removeAll();
    }

  }

  private void createControlPanel()
  {
    final JTextField inputArea = new JTextField(10);
    // Shared by Enter in the text field and by the show button. Input that is not a number prints
    // a trace and looks up id -1 instead.
    ActionListener inputListener = new ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent e)
      {
        String s = inputArea.getText();
        if (StringUtils.isEmpty(s)) return;
        long id=-1;
        try
        {
          id=Long.parseLong(s.trim());
        }
        catch (NumberFormatException err)
        {
          err.printStackTrace();
        }
        PatternViewerPanel.this.show(id);
      }
    };
    inputArea.addActionListener(inputListener);
    
    JButton showButton = new JButton("show");
    showButton.addActionListener(inputListener);

    first = createImageButton(BUTTON_NAMES[0], BUTTON_TIPPS[0], BUTTON_IMAGES[0]);
    first.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent e)
      {
        if (PatternViewerPanel.this.indexing.size()>0)
          PatternViewerPanel.this.show(indexing.get(0).longValue());
      }
    });
    prev = createImageButton(BUTTON_NAMES[1], BUTTON_TIPPS[1], BUTTON_IMAGES[1]);
    prev.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent e)
      {
        // Steps one position back or forward; show(long) disables these buttons at the ends of the
        // list.
        PatternViewerPanel.this.currentIndex--;
        PatternViewerPanel.this.show(indexing.get(PatternViewerPanel.this.currentIndex).longValue());
      }
    });
    next = createImageButton(BUTTON_NAMES[2], BUTTON_TIPPS[2], BUTTON_IMAGES[2]);
    next.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent e)
      {
        PatternViewerPanel.this.currentIndex++;
        PatternViewerPanel.this.show(indexing.get(PatternViewerPanel.this.currentIndex).longValue());
      }
    });
    last = createImageButton(BUTTON_NAMES[3], BUTTON_TIPPS[3], BUTTON_IMAGES[3]);
    last.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent e)
      {
        PatternViewerPanel.this.show(indexing.get(indexing.size()-1).longValue());
      }
    });

    
    JPanel selectP = new JPanel();
    selectP.setLayout(new FlowLayout(FlowLayout.RIGHT));
    selectP.add(inputArea);
    selectP.add(showButton);
    selectP.add(first);
    selectP.add(prev);
    selectP.add(next);
    selectP.add(last);

    JButton saveButton = new JButton("save");
    saveButton.setFocusable(false);
    saveButton.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        PatternViewerPanel.this.save();
      }
    });

    // The save button takes column 0, and the navigation bar spans the next ten columns and takes
    // the extra width.
    controlP = new JPanel();
    controlP.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx = 0;
    c.gridy = 0;
    controlP.add(saveButton,c);
    c.weightx = 0.5;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth=10;
    controlP.add(selectP,c);
    
  }

  private JButton createImageButton(String s, String tip, String imgSource)
  {
    JButton button;
    if (null != imgSource) {
      // The image name is resolved against this class's package; a null image name gives a plain
      // text button.
      button = new JButton(new ImageIcon(getClass().getResource(imgSource)));
    }
    else {
      button = new JButton(s);
    }
    button.setToolTipText(tip);
    button.setFocusable(false);
    button.setBorderPainted(false);
    button.setContentAreaFilled(false);

    button.setMargin(new Insets(0, 0, 0, 0));
    button.setEnabled(true);
    button.setVisible(true);
    return button;
  }

  private static JFileChooser createFileChooser()
  {
    JFileChooser fc = new JFileChooser();
    // Starts in the working directory and lists only .png files.
    File dir = new File(System.getProperty("user.dir"));
    fc.setCurrentDirectory(dir);
    FileNameExtensionFilter filter = new FileNameExtensionFilter("PNG(*.png)", "png");
    fc.setFileFilter(filter);
    return fc;
  }

  private void draw()
  {
    // The divider position is saved and restored because replacing the left component would
    // otherwise move it.
    int dLocation = centerP.getDividerLocation();
    if (null==fsPanel)
    {
      centerP.setLeftComponent(new JPanel());
    }
    else
      centerP.setLeftComponent(new JScrollPane(fsPanel));
    centerP.setDividerLocation(dLocation);
    
  }

  private void save()
  {
    // Does nothing while no rule is shown.
    if (null==fsPanel) return;
    int returnVal = imageFileChooser.showSaveDialog(this);

    if (returnVal == JFileChooser.APPROVE_OPTION) {
      File file = imageFileChooser.getSelectedFile();
      String name = file.getName();
      // The extension test ignores case: "rule.PNG" is kept as is, "rule" becomes "rule.png".
      if (!name.toLowerCase().endsWith(".png")) {
        file = new File(file.getParent(), name + ".png");
      }
      try {
        FileOutputStream stream = new FileOutputStream(file);
        // The image takes the panel's preferred size, so the whole matrix is drawn even if it is
        // partly scrolled out of view.
        Dimension d = this.fsPanel.getPreferredSize();
        BufferedImage bi = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = bi.createGraphics();
        this.fsPanel.paint(g2d);
        ImageIO.write(bi, "png", stream);
        stream.close();
      } catch (IOException err) {
        err.printStackTrace();
      }
    }
  }

  private void show(long id)
  {
    // The long id is boxed to a Long, so indexOf matches by value; an unknown id gives -1.
    currentIndex=indexing.indexOf(id);
    
    boolean showL=true;
    boolean showN=true;
    // At position 0, or for an unknown id, first and prev are disabled; at the last position next
    // and last are disabled.
    if (currentIndex<=0) showL=false;
    if (currentIndex>=indexing.size()-1) showN=false;
    this.first.setEnabled(showL);
    this.prev.setEnabled(showL);
    this.last.setEnabled(showN);
    this.next.setEnabled(showN);
    
    RePattern rule=rules.get(id);
    // For an unknown id only the message is printed; the previous rule stays on screen.
    if (null==rule){
      System.err.println("No rule for id");
      return;
    }
    
    // A new matrix panel is built on each call from a fresh conversion of the rule.
    fsPanel= new FSPanel(PatternUIUtils.convert(rule),rconfig);
    fsPanel.setAlignmentX(0.5f);
    this.infoPanel.setText(rule.toString());
    // Moves the caret to the start so the text view opens at its top.
    this.infoPanel.setCaretPosition(0);
    draw();
  }
  
}
