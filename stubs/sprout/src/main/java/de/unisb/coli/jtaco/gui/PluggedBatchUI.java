// Part of the stand-in for JTaCo (see de.unisb.coli.jtaco.JTaCo), which has no window: an empty
// panel for the batch user interface with the plug-in's panel.
package de.unisb.coli.jtaco.gui;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class PluggedBatchUI extends JPanel {

    public PluggedBatchUI(XMLAnnotationPanel annotationPanel, JComponent plugPanel, TagPanel tagPanel,
            OutputPanel outputPanel, File logFile) throws Exception {
    }
}
