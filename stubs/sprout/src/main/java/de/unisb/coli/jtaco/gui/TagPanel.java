// Part of the stand-in for JTaCo (see de.unisb.coli.jtaco.JTaCo), which has no window: an empty panel.
package de.unisb.coli.jtaco.gui;

import javax.swing.JPanel;

public class TagPanel extends JPanel {
}
