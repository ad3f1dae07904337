package de.dfki.lt.j2emacs;

/**
 * Callers must call init before any other method and shutdown last, since Emacs only obtains its
 * Runtime in init. Lines and columns are 1-based; Emacs opens files at line 1, column 1. An end
 * line that is not positive moves only the cursor and marks nothing.
 */
public abstract class AbstractEditor {
	/**
	 * Does all the necessary startup for a Emacs module, like starting the
	 * server process.
	 */
	public abstract void init();

	/**
	 * Opens a buffer for <em>filename</em> if necessary (accounting for the
	 * <em>encoding</em>) and jumps either to the position designated by
	 * <em>line</em> and <em>column</em>.
	 * 
	 * @param line Line of the position to jump to.
	 * @param column Column of the position to jump to.
	 * @param filename Name of the file to open.
	 * @param encoding Encoding of the file to open.
	 */
	public abstract void gotoLineAndColumn(int line, int column,
			String filename, String encoding);

	/**
	 * Opens a buffer for <em>filename</em> if necessary (accounting for the
	 * <em>encoding</em>) and jumps either to the position designated by
	 * <em>line</em> and <em>column</em>.
	 * 
	 * @param line Line of the position to jump to.
	 * @param column Column of the position to jump to.
	 * @param filename Name of the file to open.
	 * @param encoding Encoding of the file to open.
	 * @param waitForSelectionFeedback indicates whether the marked selection should get the change to be visible	
	 */
	public abstract void gotoLineAndColumn(int line, int column,
			String filename, String encoding, boolean waitForSelectionFeedback);

	/**
	 * Same does as {@link #gotoLineAndColumn(int, int, String, String)} but
	 * marks the area between the designated position and the position given by
	 * <em>endLine</em> and <em>endColumn</em>.
	 * 
	 * @param beginLine
	 * @param beginColumn
	 * @param endLine
	 * @param endColumn
	 * @param filename
	 * @param encoding
	 */
	public abstract void markText(int beginLine, int beginColumn, int endLine,
			int endColumn, String filename, String encoding);

	/**
	 * Opens the file <em>filename</em> and creates a buffer for it.
	 * 
	 * @param filename Name of the file to open.
	 * @param encoding Encoding of the file.
	 */
	public abstract void openFile(String filename, String encoding);

	/**
	 * Does all the necessary shutdown stuff.
	 */
	public abstract void shutdown();
}
