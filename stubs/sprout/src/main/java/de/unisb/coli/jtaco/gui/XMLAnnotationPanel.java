// Part of the stand-in for JTaCo (see de.unisb.coli.jtaco.JTaCo), which has no window: an empty panel.
package de.unisb.coli.jtaco.gui;

import de.unisb.coli.jtaco.bees.XMLAnnotationParser;

import javax.swing.JPanel;

public class XMLAnnotationPanel extends JPanel {

    public XMLAnnotationPanel(XMLAnnotationParser parser) {
    }
}
