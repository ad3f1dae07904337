/*
 * Shows a DOT file as a picture in a dialog. The constructor builds a scroll pane with a Close
 * button and fills it from graphView, which runs the external dot program to a PNG beside the DOT
 * file and loads it, or falls back to the DOT text. After construction, showModal places the
 * dialog at the bounds saved in the configuration, or centres it. Closing it by button or window
 * frame stores its bounds under "RC_GraphInfo", so the next dialog opens there.
 */
package de.dfki.lt.regcompiler;

import de.dfki.lt.tools.TConfiguration;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Info dialog that shows an automaton as a graph: the Graphviz DOT file written by the native
 * library, drawn by the program dot when it is installed, else as DOT text.
 */
public class RC_GraphInfo extends JDialog implements ActionListener {

    TConfiguration pConf;
    JButton button1 = new JButton();
    JScrollPane jScrollPane1 = new JScrollPane();

    public RC_GraphInfo(RC_MainFrame parent, TConfiguration pConfIn, String sDotFile, RC_MutableTreeNode pSelItem) {
        super(parent);
        // Without this mask processWindowEvent would not receive the closing event, and the bounds
        // would not be saved.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        pConf = pConfIn;
        // With a selected node, the title also shows that node's expression as a line.
        setTitle("Info" + (pSelItem != null ? ": " + parent.translateExprToLine(pSelItem) : ""));
        button1.setText("Close");
        button1.addActionListener(this);
        JPanel insetsPanel1 = new JPanel();
        insetsPanel1.add(button1);
        jScrollPane1.setPreferredSize(new Dimension(500, 400));
        getContentPane().add(jScrollPane1, BorderLayout.CENTER);
        getContentPane().add(insetsPanel1, BorderLayout.SOUTH);
        // The view is added before pack, so the dialog is sized around the 500x400 scroll pane.
        jScrollPane1.getViewport().add(graphView(sDotFile));
        pack();
    }

    /** the picture drawn by dot, or the DOT text if dot can't draw it */
    JComponent graphView(String sDotFile) {
        File pPng = new File(sDotFile + ".png");
        try {
            // Removing an old PNG first keeps the exists check below from showing a stale picture
            // when dot writes nothing.
            pPng.delete();
            // inheritIO sends dot's messages to this program's console; if dot is not installed,
            // start throws and the catch below falls back to text.
            Process p = new ProcessBuilder("dot", "-Tpng", sDotFile, "-o", pPng.getPath()).inheritIO().start();
            // waitFor blocks the caller until dot ends; only exit code 0 together with an existing
            // file counts as success.
            if (p.waitFor() == 0 && pPng.exists()) {
                ImageIcon pImage = new ImageIcon(Files.readAllBytes(pPng.toPath()));
                // The image was built from bytes already in memory, so the file can go at once.
                pPng.delete();
                return new JLabel(pImage);
            }
        } catch (Exception e) {
            System.out.println("No graph drawn (" + e + "), showing the DOT text");
        }
        JTextArea pText = new JTextArea();
        pText.setEditable(false);
        try {
            // The DOT file is read as UTF-8; a read failure shows its error text in the area
            // instead.
            pText.setText(new String(Files.readAllBytes(new File(sDotFile).toPath()), "UTF-8"));
        } catch (Exception e) {
            pText.setText("Error reading " + sDotFile + ": " + e);
        }
        return pText;
    }

    /**
     * Takes the saved bounds, else centres on the screen.
     */
    public void showModal(boolean bModal) {
        if (pConf.getPropertyRectVal("RC_GraphInfo") != null) {
            // Saved bounds set both the position and the size, overriding the packed size.
            setBounds(pConf.getPropertyRectVal("RC_GraphInfo"));
        } else {
            Dimension dlgSize = getPreferredSize();
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            setLocation((screenSize.width - dlgSize.width) / 2, (screenSize.height - dlgSize.height) / 2);
        }
        setModal(bModal);
        setVisible(true);
    }

    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            OnClose();
        }
        // The superclass still handles the event after OnClose has saved the bounds and disposed
        // the dialog.
        super.processWindowEvent(e);
    }

    void OnClose() {
        // Bounds must be read before dispose so that the next dialog reopens at the same place.
        pConf.setProperty("RC_GraphInfo", getBounds());
        dispose();
    }

    public void actionPerformed(ActionEvent e) {
        OnClose();
    }
}
