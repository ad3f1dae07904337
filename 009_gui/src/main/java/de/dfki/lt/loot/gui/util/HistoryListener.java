/*
 * Declares callbacks for history text entries and for model or file changes.
 */
package de.dfki.lt.loot.gui.util;

import java.io.File;

public interface HistoryListener {
	public void removeFirst();
	public void addLast(String text);
	public void modelChanged();
	public void fileChanged(File file);
}
