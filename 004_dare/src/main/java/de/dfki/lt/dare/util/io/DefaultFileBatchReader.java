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

/**
 * Simple implementation of a batch reader, that reads in files and returns the
 * lines of these files. Empty lines are discarded. You can use a
 * {@link FileFilter} to filter or skip specific files or directories.
 * This implementation is not thread safe.
 */
public class DefaultFileBatchReader extends AbstractFileBatchReader<String> {

	public DefaultFileBatchReader(File f) throws IOException {
		super(f);
	}

	public DefaultFileBatchReader(File f, FileFilter filter) throws IOException {
		super(f, filter);
	}

	@Override
	public void close() {
		// Marks every file as consumed, so iteration ends; no reader stays open between calls
		// because readFile closes its own.
		currentIndex = files.length;
	}

	@Override
	protected List<String> readFile(File f) throws IOException {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(f), encoding));
			List<String> list = new ArrayList<>();
			String line = "";
			while (null != (line = reader.readLine())) {
				if (!StringUtils.isEmpty(line)) {
					list.add(line);
				}
			}
			// A file with only empty lines yields null rather than an empty list.
			return list.isEmpty() ? null : list;
		} finally {
			IOUtils.closeSilently(reader);
		}
	}
}
