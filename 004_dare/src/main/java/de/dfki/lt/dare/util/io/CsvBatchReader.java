package de.dfki.lt.dare.util.io;

import de.dfki.lt.dare.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CsvBatchReader extends AbstractFileBatchReader<String[]> {

	public static final String[] SPECIAL_USTR = new String[] { "\u0000", "\uFFFD" };

	public CsvBatchReader(File f) throws IOException {
		super(f);
	}

	public CsvBatchReader(File f, FileFilter filter) throws IOException {
		super(f, filter);
	}

	public void close() {
		currentIndex = files.length;
	}

	protected List<String[]> readFile(File f) throws IOException {

		BufferedReader reader = null;

		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(f), encoding));

			List<String[]> list = new ArrayList<String[]>();

			String line = "";
			while (null != (line = reader.readLine())) {
				if (StringUtils.isEmpty(line) || line.startsWith("#")) {
					continue;
				}
				list.add(readLine(line));
			}
			return list;
		} finally {
			IOUtils.closeSilently(reader);
		}
	}

	private static String[] readLine(String line) {
		for (String u : SPECIAL_USTR) {
			line = line.replaceAll(u, "");
		}

		String[] tokens = line.split(";");

		for (int i = 0; i < tokens.length; i++) {
			if (StringUtils.isEmpty(tokens[i])) {
				tokens[i] = null;
			}
		}
		return tokens;
	}
}
