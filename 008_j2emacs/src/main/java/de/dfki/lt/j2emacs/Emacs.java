package de.dfki.lt.j2emacs;

import java.io.IOException;

/**
 * This class is for the communication with the Emacs and for controlling the
 * Emacs. In order to establish this communication a server process of Emacs has
 * to run. To inform Emacs on file changes, text marking and so on a client
 * application is started which uses the server process to interact with Emacs.
 * 
 */
public class Emacs extends AbstractEditor {
	/**
	 * If this field is set, no emacs is running. This configuration is only
	 * interesting for debugging propose.
	 */
	public static final short EMACS_CLIENT_METHOD_NOEMACS = 0;

	/**
	 * If this field is set, Emacs is used as server and the GNU program
	 * gnuclient is used as client. <br>
	 * Hint from the manual: <blockquote> The gnuserv package contains an emacs
	 * based server and a client executable called gnuclient. It also contains a
	 * standalone server called gnudoit which can be used with other editors to
	 * achieve the equivalent functionality (remote control of a running emacs).
	 * You would typically have gnuserv running in one of your xterms, though
	 * there is some support for detaching the process from the terminal it was
	 * called from. The gnuclient executable is very fast and is ideal to use as
	 * a client editor to other applications. </blockquote>
	 */
	public static final short EMACS_CLIENT_METHOD_GNUCLIENT = 1;

	/**
	 * If this field is set, Emacs is used as a server and the Emacs program
	 * itself is used as client.
	 */
	public static final short EMACS_CLIENT_METHOD_EMACSCLIENT = 2;

	/**
	 * If this field is set, Emacs is used as a server and the sub.process
	 * winclient is used as client.
	 */
	public static final short EMACS_CLIENT_METHOD_WINCLIENT = 3;
	
	/** Method to use as client. (Default is {@link #EMACS_CLIENT_METHOD_GNUCLIENT}.)*/
	private short emacsClientMethod = EMACS_CLIENT_METHOD_NOEMACS;
	
	/** Command that is used to start the server. If set to null, the client method is used to determine this command.*/
	private String EMACS_SERVER_START = null;
	
	/** Command that is used to start the client. If set to null, the client method is used to determine this command.*/
	private String EMACS_CLIENT_START = null;
	
	/**
	 * Commands for starting the client. The field <em>emacsClientMethod</em>
	 * indicates which command is choosen.
	 */
	private String[] EMACS_CLIENT_STARTS = { "noemacs", "gnuclient", "emacsclient", "winclient.exe" };

	/**
	 * Commands for starting the server. The field <em>emacsClientMethod</em>
	 * indicates which command is choosen.
	 */
	private String[] EMACS_SERVER_STARTS = { "noemacs", "xemacs  -f gnuserv-start", "emacs  -f server-start", "xemacs.exe -f gnuserv-start" };

	/** Runtime instance for executing command lines.*/
	private Runtime runtime;

	/**
	 * The order matters: the client method must be set first, because both default commands are
	 * looked up from it. The system properties override each step; without them "gnu" selects
	 * gnuclient.
	 */
	public void init() {
		this.runtime = Runtime.getRuntime();
		this.setClientMethod(System.getProperty("editor.emacs.client.method", "gnu"));
		this.EMACS_SERVER_START = System.getProperty("editor.emacs.server.start", this.getDefaultServerStart());
		this.EMACS_CLIENT_START = System.getProperty("editor.emacs.client.start", this.getDefaultClientStart());
		// No server is started when no Emacs is in use.
		if (this.getClientMethod() != EMACS_CLIENT_METHOD_NOEMACS) {
			this.serverStart();
		}
	}

	public void gotoLineAndColumn(int beginLine, int beginColumn,
			String file, String encoding) {
		// An end line of 0 means no region is marked.
		clientGotoPosition(beginLine, beginColumn, 0, 0, file, encoding, false);
	}

	public void gotoLineAndColumn(int beginLine, int beginColumn,
			String file, String encoding, boolean waitForSelectionFeedback) {
		clientGotoPosition(beginLine, beginColumn, 0, 0, file, encoding, waitForSelectionFeedback);
	}

	public void markText(int beginLine, int beginColumn, int endLine,
			int endColumn, String file, String encoding) {
		clientGotoPosition(beginLine, beginColumn, endLine, endColumn, file,
				encoding, false);
	} // markText

	public void openFile(String file, String encoding) {
		clientGotoPosition(1, 1, 0, 0, file, encoding, false);
	} // openFile

	/**
	 * Does all the necessary shutdown stuff, like closing the client
	 * connections, shutting down the server and so on. This method is currently
	 * not implemented.
	 */
	public void shutdown() {
		// NOOP
		// not implemented
	}

	public static void main(String[] args) {
	}

	/**
	 * Returns the emacs client method that is used at the moment.
	 * 
	 * @return The emacs client method that is used at the moment.
	 * @see #EMACS_CLIENT_METHOD_EMACSCLIENT
	 * @see #EMACS_CLIENT_METHOD_GNUCLIENT
	 * @see #EMACS_CLIENT_METHOD_NOEMACS
	 * @see #EMACS_CLIENT_METHOD_WINCLIENT
	 */
	public short getClientMethod() {
		return emacsClientMethod;
	}

	/**
	 * Sets the client method to use.
	 * 
	 * @param method Client method to use.
	 * @see #EMACS_CLIENT_METHOD_EMACSCLIENT
	 * @see #EMACS_CLIENT_METHOD_GNUCLIENT
	 * @see #EMACS_CLIENT_METHOD_NOEMACS
	 * @see #EMACS_CLIENT_METHOD_WINCLIENT
	 */
	public void setClientMethod(short method) {
		this.emacsClientMethod = method;
	}

	/**
	 * Sets the client method to use.
	 * 
	 * @param method Client method to use.
	 * @see #EMACS_CLIENT_METHOD_EMACSCLIENT
	 * @see #EMACS_CLIENT_METHOD_GNUCLIENT
	 * @see #EMACS_CLIENT_METHOD_NOEMACS
	 * @see #EMACS_CLIENT_METHOD_WINCLIENT
	 */
	public void setClientMethod(String method) {
		short result = EMACS_CLIENT_METHOD_NOEMACS;
		try {
			// A numeric string is stored without a range check. For example, "2" selects
			// emacsclient, while "7" gives empty default commands and no client command at all.
			result = Short.parseShort(method);
		} catch (NumberFormatException nfe) {
			// The checks run in order, so "gnuemacs" gives gnuclient and "winemacs" gives
			// emacsclient. Only these three spellings match. Anything else leaves NOEMACS.
			if (method.indexOf("gnu") > -1 || method.indexOf("Gnu") > -1 || method.indexOf("GNU") > -1) {
				result = EMACS_CLIENT_METHOD_GNUCLIENT;
			} else if (method.indexOf("emacs") > -1 || method.indexOf("Emacs") > -1 || method.indexOf("EMACS") > -1) {
				result = EMACS_CLIENT_METHOD_EMACSCLIENT;
			} else if (method.indexOf("win") > -1 || method.indexOf("Win") > -1 || method.indexOf("WIN") > -1) {
				result = EMACS_CLIENT_METHOD_WINCLIENT;
			}
		}
		this.setClientMethod(result);
	}

	/**
	 * Returns the client command that will be executed depending on the chosen
	 * <em>clientMethod</em>.
	 * 
	 * @return The client command that will be executed depending on the chosen
	 * <em>clientMethod</em>.
	 */
	public String getDefaultClientStart() {
		short method = this.getClientMethod();
		// NOEMACS and out-of-range methods give "" rather than the "noemacs" entry.
		if (method <= 0 || method >= EMACS_CLIENT_STARTS.length) {
			return "";
		}
		return EMACS_CLIENT_STARTS[method];
	}

	/**
	 * Returns the server command that will be executed depending on the choosen
	 * <em>clientMethod</em>.
	 * 
	 * @return The server command that will be executed depending on the choosen
	 * <em>clientMethod</em>.
	 */
	public String getDefaultServerStart() {
		short method = this.getClientMethod();
		// Same range rule as getDefaultClientStart: NOEMACS and unknown methods give "".
		if (method <= 0 || method >= EMACS_SERVER_STARTS.length) {
			return "";
		}
		return EMACS_SERVER_STARTS[method];
	}

	/**
	 * Internal method for indicating the editor a new position or marking in
	 * some file. If <tt>endLine</tt> is not positive, only the cursor is moved
	 * to the given position.
	 * 
	 * @param beginLine
	 * @param beginColumn
	 * @param endLine
	 * @param endColumn
	 * @param file
	 * @param encoding
	 * @param waitForSelectionFeedback To indicate whether presentation of the marked element previously should have some time. 
	 */
	public void clientGotoPosition(int beginLine, int beginColumn, int endLine,
			int endColumn, String file, String encoding, boolean waitForSelectionFeedback) {

		String[] command = null;
		// NOEMACS or any unknown method leaves command null, so nothing is executed.
		switch (emacsClientMethod) {
		case EMACS_CLIENT_METHOD_GNUCLIENT:
		case EMACS_CLIENT_METHOD_WINCLIENT:
			// Backslashes are escaped before quotes; otherwise the backslash added for a quote
			// would be doubled again. For example, C:\a"b becomes C:\\a\"b. move-to-column counts
			// from 0, so beginColumn 5 becomes 4. With a positive endLine the region is
			// highlighted and the cursor returns to the start.
			command = new String[] {
					EMACS_CLIENT_START,
					"-q",
					"-batch",
					"-eval",
					"(progn (find-file \""
							// escape the file name for use inside an elisp string literal
							+ (file == null ? null : file.replace("\\", "\\\\").replace("\"", "\\\""))
							+ "\""
							+ (encoding != null && !encoding.equals("") ? "(get-coding-system '"
									+ encoding + ")"
									: "")
							+ ") (goto-line "
							+ beginLine
							+ ") (move-to-column "
							+ (beginColumn - 1)
							+ ")"
							+ (endLine > 0 ? "(let ((pos1 (point))) (goto-line "
									+ endLine
									+ ") (move-to-column "
									+ endColumn
									+ ") (let ((pos2 (point)))(add-text-properties pos1 pos2 '(face highlight)) (goto-char pos1)))"
									: "") + ")" };
			break;
		case EMACS_CLIENT_METHOD_EMACSCLIENT:
			// emacsclient receives only the start position and file. Encoding and end position are
			// ignored, so nothing is marked.
			command = new String[] { EMACS_CLIENT_START,
					"--no-wait", "+" + beginLine + ":" + beginColumn, file };
			break;

		}

		if (command != null) {
			Process process;
			try {
				// The array form passes each element as a single argument, so the eval expression
				// and file names with spaces are not split.
				process = runtime.exec(command);
				// Without waiting, the call returns as soon as the client starts. Waiting blocks
				// until it exits, so a following call cannot replace the selection before it is
				// shown.
				if (waitForSelectionFeedback) {					

					process.waitFor();

				} 

			} catch (IOException e) {
				// Failures are only printed; the caller gets no signal.
				System.err.println(e.getMessage());
			} catch (InterruptedException ie) {
				System.err.println(ie.getMessage());
			}
		}
	}

	/**
	 * Starts the Emacs server process if it isn't already running. If a server
	 * is already running, this command would not have any effect. Anyway it is
	 * implemented with respect to the asynchronous nature of Emacs clients. For
	 * each server there is a port the clients connect to.
	 */
	public void serverStart() {
		// Setting editor.emacs.server.start to "" skips the server start. EMACS_SERVER_START is
		// only set in init.
		if (this.getClientMethod() != EMACS_CLIENT_METHOD_NOEMACS && !EMACS_SERVER_START.equals("")) {
			try {
				// The string form splits on whitespace, so the double spaces in the defaults are
				// harmless. The server process is not awaited.
				runtime.exec(EMACS_SERVER_START);
			} catch (IOException e) {
				System.err.println(e.getMessage());
			}
		}
	} // serverStart
}
