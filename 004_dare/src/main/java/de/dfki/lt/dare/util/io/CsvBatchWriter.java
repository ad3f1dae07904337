/*
 * Writes string arrays as semicolon-separated lines into batch files, and each file starts with a
 * header line prefixed by "#". Cell text is changed so it cannot break the format: semicolons,
 * double quotes, apostrophes and newlines become commas. A first cell that starts with "#" has
 * that character replaced, so data rows are not taken for the header.
 */
package de.dfki.lt.dare.util.io;

import de.dfki.lt.dare.util.StringUtils;

import java.io.File;
import java.io.IOException;

public class CsvBatchWriter extends DefaultFileBatchWriter<String[]> {

	public static final String SPLITTER = ";";
	public static final String REPLACE_STRING = ",";
	public static final String START_LINE_PRE = "#";

	private String[] columnNames;

	public CsvBatchWriter(File f, String[] tableHeader) throws IOException {
		super(f);
		columnNames = tableHeader;
	}

	public CsvBatchWriter(File f, int fileCapacity, String[] tableHeader) throws IOException {
		super(f, fileCapacity);
		columnNames = tableHeader;
	}

	/**
	 * Every batch file, including those opened on rollover, starts with the header line.
	 */
	@Override
	protected void createWriter() throws IOException {
		super.createWriter();
		currentWriter.write(getStartLine());
	}

	/**
	 * A null row writes nothing, and every cell including the last is followed by ";". For
	 * example, {"#a", null} becomes ",a;;". Each row is flushed at once.
	 */
	protected void writeObject(String[] columns) throws IOException {

		if (null == columns) {
			return;
		}
		boolean first = true;
		for (String c : columns) {
			String content = getColumnContent(c);
			if (first && content.startsWith(START_LINE_PRE)) {
				content = REPLACE_STRING + content.substring(START_LINE_PRE.length());
			}
			first = false;
			currentWriter.write(content);
			currentWriter.write(SPLITTER);
		}
		currentWriter.write("\n");
		currentWriter.flush();
	}

	private String getStartLine() {
		StringBuilder sb = new StringBuilder(START_LINE_PRE);

		if (null != columnNames) {
			for (String n : columnNames) {
				sb.append(getColumnContent(n)).append(SPLITTER);
			}
		}
		sb.append("\n");
		return sb.toString();
	}

	/**
	 * Null, empty or whitespace-only cells become empty. The replaceAll patterns have no special
	 * regex meaning here, so each replacement is literal.
	 */
	private String getColumnContent(String s) {
		if (StringUtils.isEmpty(s)) {
			return "";
		}
		return s.replaceAll(SPLITTER, REPLACE_STRING).replaceAll("\"", REPLACE_STRING).replaceAll("'", REPLACE_STRING)
				.replaceAll("\n", REPLACE_STRING);
	}

}
