package de.dfki.lt.crowl;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Line-based reader over configuration and query files. It counts physical lines for error
 * messages and allows one line of pushback.
 */
public class CrowlReader {
	private int lineNo;
	private BufferedReader reader;
	private String savedLine;

    /**
     * wrap the given reader
     */
	
	public CrowlReader(BufferedReader in) {
		reader = in;
		lineNo = 0;
		savedLine = null;
	}
	
	public boolean ready() throws IOException {
		return reader.ready();
	}

	/**
	 * read text lines, skipping comments and empty lines
	 * @return null on EOF, a line else
	 * @throws IOException
	 */
	
	public String readLine() throws IOException {
		String line = null;
		// A line that was unread is returned first and is not counted again.
		if (savedLine != null) {
			line = savedLine;
			savedLine = null;
		}
		while (line == null) {
			if (!reader.ready())
				return null;
			line = reader.readLine();
			lineNo++;
			// Lines are trimmed first, so an indented '#' line still counts as a comment.
			line = line.trim();
			if (line.length() == 0 || line.charAt(0) == '#') 
				line = null;
		}
		return line;
	}

	/**
	 * only a single line can be unread
	 * @param line -- a line gotten by readLine
	 * @throws IOException
	 */
	
	public void unRead(String line) throws IOException {
		if (savedLine != null)
			throw new IOException("Only one line can be unread");
		savedLine = line;
	}

	/**
	 * 
	 * @return null on EOF, else the non-comment lines up to the next empty
	 *         line as a multiline string
	 * @throws IOException
	 */
	
	public String readUntilEmptyLine() throws IOException {
		String line;
		if (!reader.ready())
			return null;
		StringBuffer result = new StringBuffer();
		do {
			line = reader.readLine();
			lineNo++;
			line = line.trim();
			// Leading empty and comment lines are skipped until some content is found. The block
			// ends at the first empty line after that; comment lines do not end it.
			if (line.length() > 0 && line.charAt(0) != '#') {
				result.append(line);
				result.append('\n');
			}
		} while (reader.ready() && (line.length() > 0 || result.length() == 0));
		line = result.toString();
		if (line.length() == 0)
			return null;
		return line;
	}

	public int lineNo() {
		return lineNo;
	}
}
