package de.dfki.lt.loot.gui.nodes;

/** A node of the graphical view that a {@link de.dfki.lt.loot.gui.MouseListener} is told about. */
public abstract class GraphicalNode {
}
