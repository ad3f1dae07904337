package de.dfki.lt.loot.gui;

import de.dfki.lt.loot.gui.nodes.GraphicalNode;

import java.awt.event.MouseEvent;

/**
 * Receives pointer events per graphical node rather than per component, so an implementation gets
 * the node under the mouse together with the raw AWT event, including its coordinates and
 * modifiers.
 */
public interface MouseListener {
	/**
	 * called if the mouse was moved over the graphical node
	 * 
	 * @param event the occured mouse event that called this listener
	 * @param graphNode the graphical node for which this event was called
	 */
	void mouseEnters(MouseEvent event, GraphicalNode graphNode);
	/**
	 * called if the mouse was moved away from the graphical node
	 * 
	 * @param event the occured mouse event that called this listener
	 * @param graphNode the graphical node for which this event was called
	 */
	void mouseLeaves(MouseEvent event, GraphicalNode graphNode);
	/**
	 * called if the mouse was clicked while over the graphical node
	 * 
	 * @param event the occured mouse event that called this listener
	 * @param graphNode the graphical node for which this event was called
	 */
	void mouseClicked(MouseEvent event, GraphicalNode graphNode);
}
