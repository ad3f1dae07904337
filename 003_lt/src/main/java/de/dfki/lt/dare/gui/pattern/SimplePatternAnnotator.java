/*
 * Provides a Swing panel for stepping through a list of RePattern rules and rating each one as
 * GOOD, BAD or UNKNOW. show(List) loads the rules into an id map and an ordered id list and resets
 * the rating sets. Every navigation path (id field, arrow buttons, showPrevious/showNext) ends in
 * the private show(long), which sets currentIndex, enables the arrows, rebuilds the AVM view on
 * the left of the split pane and the XML text on the right, and selects the matching radio button.
 * Radio buttons move the current id between rating sets, saveAnnotation writes one id file per
 * rating, and the save button renders the AVM view to a PNG.
 */
package de.dfki.lt.dare.gui.pattern;

import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.pattern.RePattern;
import de.dfki.lt.dare.util.DareUtils;
import de.dfki.lt.dare.util.StringUtils;
import de.dfki.lt.dare.util.io.XmlOutputUtils;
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
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

public class SimplePatternAnnotator extends JPanel {
	private static final long serialVersionUID = -3847593060995924332L;

	/**
	 * Loaded with getResource relative to this class; index i here matches BUTTON_NAMES and
	 * BUTTON_TIPPS, in the order first, prev, next, last.
	 */
	private static final String[] BUTTON_IMAGES = {
		    "first.gif",
		    "prev.gif",
		    "next.gif",
		    "last.gif"
		};

	private static final String[] BUTTON_NAMES = {
	    "first",
	    "prev",
	    "next",
	    "last"
	};

	private static final String[] BUTTON_TIPPS = {
	    "first rule",
	    "prev rule",
	    "next rule",
	    "last rule"
	};

	private static final String AVM_PROP_FILE = "de/dfki/lt/dare/gui/pattern/avm.properties";

	/**
	 * Order matters: show(long) uses index 2 as the default rating, and annoButtons and
	 * counterLabels are built in this order, so index i in each list refers to the same rating.
	 */
	private static final List<String> EVAL = Arrays.asList(
			new String[] { "GOOD", "BAD", "UNKNOW" }
			);

	//	-- panels / renderer
	private FSPanel 		fsPanel;
	private RendererConfiguration rconfig = null;

	//    -- data storage
	private final Map<Long, RePattern> rules = new HashMap<Long, RePattern>();
	/**
	 * Display order of rule ids; a duplicate id appears twice here but only once in rules, and
	 * indexOf finds its first position, so for ids 5, 7, 5 showing 5 always lands on index 0.
	 */
	private final List<Long> indexing = new ArrayList<Long>();

	/**
	 * Rating name to rule ids; the radio listener removes an id from the other sets when adding
	 * it, and show(long) adds to UNKNOW only ids found in no set, so each id sits in at most one
	 * set.
	 */
	private final Map<String, Set<Long>> annotation = new HashMap<String, Set<Long>>();

	//	-- gui element, layout
	private JPanel 		controlP;
	private JButton 	prev;
	private JButton 	next;
	private JButton 	last;
	private JButton 	first;


	private JTextArea 	infoPanel;

	private JSplitPane 	centerP;

	//	-- index of the currently shown rule
	private int currentIndex;

	//	-- file chooser
	private JFileChooser imageFileChooser;
	private JFileChooser annoDirChooser;

	private List<JRadioButton> annoButtons;
	private List<JLabel> counterLabels;


	public SimplePatternAnnotator() throws InitializationException {
		rconfig =
			new RendererConfiguration(
					DareUtils.readPropertiesFile(AVM_PROP_FILE)); // getting pattern settings

		// -1 means no rule has been shown yet.
		currentIndex = -1;

		createControlPanel();

		// -- create fsPanel
		fsPanel = null;

		// -- create Info Panel
		infoPanel = new JTextArea();
		infoPanel.setEditable(false);

		// -- center panel (left: avm, right: xml)
		centerP = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		centerP.setRightComponent(new JScrollPane(infoPanel));
		centerP.setOneTouchExpandable(true);
		// The AVM side on the left receives 80 percent of any extra width.
		centerP.setResizeWeight(0.8);
		centerP.setContinuousLayout(true);

		// file choosers for pictures and annotation directories
		imageFileChooser = createFileChooser();
		annoDirChooser 	 = createDirChooser();

		setLayout(new BorderLayout());
		add(BorderLayout.CENTER, centerP);
		add(BorderLayout.SOUTH, controlP);

	}

	/**
	 * Shows the given rules, starting with the first one. A null list clears
	 * the AVM view; an empty list removes all components.
	 * @param ruleList
	 */
	public void show(List<RePattern> ruleList) {
		// -- set data
		if (null == ruleList) { //set to empty
			// Only the left view is emptied; rules, ratings and the current index are kept.
			fsPanel = null;
			draw();
			return;
		}

		rules.clear();
		indexing.clear();
		currentIndex = -1;


		// One empty set per rating, so after any load saveAnnotation writes all three files, even
		// when a set is empty.
		annotation.clear();
		for(String s : EVAL) {
			annotation.put(s, new HashSet<Long>());
		}


		for (RePattern rule : ruleList) {
			rules.put(rule.getId(), rule);
			indexing.add(rule.getId());
		}

		// -- show
		if (rules.size() > 0) { // if rule index list not empty get the first
			long firstKey = indexing.get(0);
			show(firstKey);
		} else { // else clear the panel
			// Removes the split pane and the control panel from this panel.
			removeAll();
		}
	}

	public void showPrevious() {
		// At index 0 (or -1 before anything is shown) the call does nothing.
		if (currentIndex > 0) {
			currentIndex--;
			show(indexing.get(currentIndex));
		}
	}

	public void showNext() {
		if (currentIndex < (indexing.size() - 1)) {
			currentIndex++;
			show(indexing.get(currentIndex));
		}

	}

	public void saveAnnotation() {
		int returnVal = annoDirChooser.showSaveDialog(SimplePatternAnnotator.this);
		if (returnVal != JFileChooser.APPROVE_OPTION) { // only if select ok save
			return;
		}

		File dir = annoDirChooser.getSelectedFile();

		for (Map.Entry<String, Set<Long>> entry : annotation.entrySet()) {
			// One file per rating named after it, for example GOOD.txt, overwriting an existing
			// file; ids are written one per line in HashSet order.
			File f = new File(dir, entry.getKey() + ".txt");
			try (FileWriter w = new FileWriter(f)) {
				for (Long id : entry.getValue()) {
					w.write(id+"\n");
				}
			} catch (IOException e) {
				// A failure is printed and the loop goes on with the remaining ratings.
				e.printStackTrace();
			}
		}
	}

	private void createControlPanel() {
		// --- selct specific rule
		final JTextField inputArea = new JTextField(10);
		ActionListener l = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String s = inputArea.getText();
				if (StringUtils.isEmpty(s))
					return;

				// If parsing fails the id stays -1, so show(-1) then reports that no rule exists
				// unless a rule really has id -1.
				long id = -1;
				try {
					id = Long.parseLong(s.trim());
				} catch (NumberFormatException err) {
					err.printStackTrace();
				}

				show(id);
			}
		};

		inputArea.addActionListener(l);

		final JButton showButton = new JButton("show");
		showButton.addActionListener(l);

		// --- first
		first = createImageButton(BUTTON_NAMES[0], BUTTON_TIPPS[0], BUTTON_IMAGES[0]);
		first.addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						if (indexing.size() > 0) {
							show(indexing.get(0));
						}
					}
				}
				);

		// --- prev
		prev= createImageButton(BUTTON_NAMES[1], BUTTON_TIPPS[1], BUTTON_IMAGES[1]);
		prev.addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// show(long) disables prev at index 0 and next at the last index, so while
						// those states hold these clicks keep the index within the list.
						currentIndex --;
						show(indexing.get(currentIndex));
					}
				}
				);

		// --- next
		next = createImageButton(BUTTON_NAMES[2], BUTTON_TIPPS[2], BUTTON_IMAGES[2]);
		next.addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						currentIndex++;
						show(indexing.get(currentIndex));
					}
				}
				);


		// ---- last
		last = createImageButton(BUTTON_NAMES[3], BUTTON_TIPPS[3], BUTTON_IMAGES[3]);
		last.addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// The enabled state of last follows next, so it is off when indexing is
						// empty or the last rule is shown.
						show(indexing.get(indexing.size() - 1));
					}
				}
				);

		JPanel selectP = new JPanel();


		selectP.setLayout(
				new FlowLayout(FlowLayout.RIGHT));
		selectP.add(inputArea);
		selectP.add(showButton);
		selectP.add(first);
		selectP.add(prev);
		selectP.add(next);
		selectP.add(last);

		// radio button
		annoButtons = new ArrayList<>();
		counterLabels = new ArrayList<>();
		ActionListener al = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The action command is the rating name; the current id joins that set and leaves
				// the others, so an id 42 in UNKNOW that is rated GOOD moves out of UNKNOW.
				for (Map.Entry<String, Set<Long>> entry : annotation.entrySet()) {
					if(entry.getKey().equals(e.getActionCommand())) {
						entry.getValue().add(indexing.get(currentIndex));
					} else {
						entry.getValue().remove(indexing.get(currentIndex));
					}
				}

				// All counters are refreshed, since one click can change two sets.
				for (int i = 0; i < EVAL.size(); i ++) {
					String s = EVAL.get(i);
					JLabel l = counterLabels.get(i);
					l.setText("(" + annotation.get(s).size() + ")");
				}
			}
		};

		// The group keeps exactly one rating selected at a time.
		ButtonGroup group = new ButtonGroup();
		for (String s : EVAL) {
			JRadioButton button = new JRadioButton(s);
			button.setActionCommand(s);
			button.addActionListener(al);
			group.add(button);
			annoButtons.add(button);

			JLabel label = new JLabel("(0)");
			counterLabels.add(label);

			selectP.add(button);
			selectP.add(label);

		}

		JButton saveButton = new JButton("save as picture");
		saveButton.setFocusable(false);
		saveButton.addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						save();
					}
				}
				);

		controlP = new JPanel();

		controlP.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 0;
		c.gridy = 0;

		controlP.add(saveButton, c);

		// The selection row takes the spare width and spans ten grid cells next to the save
		// button.
		c.weightx = 0.5;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 10;

		controlP.add(selectP, c);
	}

	// Create button
	private JButton createImageButton(String s, String tip,
			String imgSource){
			JButton button;

			// Falls back to a text button only when no image name is given.
			if (null != imgSource) {
				button = new JButton(new ImageIcon(getClass().getResource(imgSource)));
			} else {
				button = new JButton(s);
			}

			// reduce the button to a minimun
			button.setToolTipText(tip);
			button.setFocusable(true);
			button.setBorderPainted(false);
			button.setContentAreaFilled(false);
			button.setMargin(new Insets(0,0,0,0));
			button.setEnabled(true);
			button.setVisible(true);

			return button;
	}

	// create JFileChooser
	private static JFileChooser createFileChooser() {
		JFileChooser fc = new JFileChooser();
		// Starts in the working directory of the JVM.
		File dir = new File(System.getProperty("user.dir"));
		fc.setCurrentDirectory(dir);

		FileNameExtensionFilter filter =
			new FileNameExtensionFilter("PNG(*.png)", "png");
		fc.setFileFilter(filter);

		return fc;
	}

	// create JFileChooser
	private static JFileChooser createDirChooser() {
		JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		File dir = new File(System.getProperty("user.dir"));
		fc.setCurrentDirectory(dir);

		return fc;
	}

	// ------------------------------ private functions ------------------------------

	private void draw() {
		// Replacing the left component can move the divider, so its position is kept and restored.
		int dLocation = centerP.getDividerLocation();
		if (null == fsPanel) {
			centerP.setLeftComponent(new JPanel());
		} else {
			centerP.setLeftComponent(new JScrollPane(fsPanel));
		}

		centerP.setDividerLocation(dLocation);
	}

	private void save() {
		// save as image
		if (null == fsPanel) return;

		int returnVal = imageFileChooser.showSaveDialog(
				SimplePatternAnnotator.this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = imageFileChooser.getSelectedFile();
			// check ending
			String name = file.getName();
			// Appends the extension when missing, for example rule1 becomes rule1.png, while a.PNG
			// is kept as it is.
			if (!name.toLowerCase().endsWith(".png")) {
				file = new File(file.getParent(), name + ".png");
			}



			// write image
			try {
				FileOutputStream stream = new FileOutputStream(file);
				// The image takes the preferred size of the AVM panel, not its size on screen, and
				// is painted in RGB without alpha.
				Dimension d = fsPanel.getPreferredSize();
				BufferedImage bi = new BufferedImage(
						d.width,
						d.height,
						BufferedImage.TYPE_INT_RGB);

				Graphics2D g2d = bi.createGraphics();

				fsPanel.paint(g2d);
				ImageIO.write(bi, "png", stream);

				stream.close();
			} catch (IOException err) {
				err.printStackTrace();
			}
		}


	}


	// -- central method: show current rule
	private void show(long id) {

		// get Rule with id
		RePattern rule = rules.get(id);
		// An unknown id returns here with the old rule, its index, arrows and selection still
		// shown, so an evaluation button still rates the shown rule.
		if (null == rule) {
			System.err.println("No rule for id");
			return;
		}

		// set currentIndex
		currentIndex = indexing.indexOf(id);

		// set button
		boolean showL = true;
		boolean showN = true;
		// A single loaded rule gives index 0 equal to the last index, which disables all four
		// arrows.
		if (currentIndex <= 0) {
			showL = false;
		}
		if (currentIndex >= (indexing.size() - 1)) {
			showN = false;
		}
		first.setEnabled(showL);
		prev.setEnabled(showL);
		last.setEnabled(showN);
		next.setEnabled(showN);

		// draw AVM
		fsPanel = new FSPanel(PatternUIUtils.convert(rule), rconfig);
		fsPanel.setAlignmentX(.5f);

		// write Info
		try {
			infoPanel.setText(XmlOutputUtils.toString(rule.toElement()));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Scrolls the XML view back to its top.
		infoPanel.setCaretPosition(0);

		String eval = getEval(id);

		int buttonIndex;
		// A rule with no rating counts as UNKNOW the first time it is shown, and its counter is
		// updated at once, for example from (3) to (4).
		if (eval == null) {
			buttonIndex = 2;
			Set<Long> unknows = annotation.get(EVAL.get(buttonIndex));
			unknows.add(id);
			counterLabels.get(buttonIndex).setText("(" + unknows.size() + ")");
		} else {
			buttonIndex = EVAL.indexOf(eval);
		}

		// setSelected does not fire the action listener, so this only updates the display and
		// leaves the rating sets unchanged.
		annoButtons.get(buttonIndex).setSelected(true);

		draw();
	}


	/**
	 * Returns the rating whose set holds the id, or null if none; since the sets are disjoint at
	 * most one can match.
	 */
	private String getEval(long id) {
		for (Map.Entry<String, Set<Long>> entry : annotation.entrySet()) {
			if (entry.getValue().contains(id)) {
				return entry.getKey();
			}
		}

		return null;
	}

}
