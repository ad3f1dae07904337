/*
 * Hooks this table into AWT drag and drop. The constructor builds a drag source whose default
 * recognizer reports move gestures back to the table, and a drop target that sends all drop events
 * to the same table.
 */
package de.dfki.lt.tools;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * A table that is its own drag source and drop target. The listener methods do nothing;
 * subclasses override the ones they need.
 */
public class DNDTable extends JTable implements DragGestureListener, DragSourceListener, DropTargetListener
{
	private DragSource dragSource;

	public DNDTable(TableModel model)
	{
		super(model);
		dragSource = new DragSource();
		// Only move gestures are recognized, so copy or link gestures start no drag here.
		dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);
		// The DropTarget attaches itself to the table when built, so no reference to it needs
		// keeping.
		new DropTarget(this, this);
	}

	public DragSource getDragSource()
	{
		return dragSource;
	}

	/** Scrolls the pane so that the row can be seen */
	public void scrollRowToVisible(JScrollPane pane, int row)
	{
		// The rectangle of the row's first cell, spacing included, is passed up to the enclosing
		// viewport, which scrolls vertically to show it.
		scrollRectToVisible(getCellRect(row, 0, true));
	}

	/**
	 * A drag begins only if an override calls startDrag on this event; otherwise the gesture is
	 * dropped.
	 */
	public void dragGestureRecognized(DragGestureEvent event) {}

	public void dragEnter(DragSourceDragEvent event) {}

	public void dragOver(DragSourceDragEvent event) {}

	public void dropActionChanged(DragSourceDragEvent event) {}

	public void dragExit(DragSourceEvent event) {}

	public void dragDropEnd(DragSourceDropEvent event) {}

	public void dragEnter(DropTargetDragEvent event) {}

	public void dragOver(DropTargetDragEvent event) {}

	public void dropActionChanged(DropTargetDragEvent event) {}

	public void dragExit(DropTargetEvent event) {}

	public void drop(DropTargetDropEvent event) {}
}
