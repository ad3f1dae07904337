/*
 * Reads one file, or every file in a directory that passes the filter, and returns one parsed list
 * per read() call. The constructor fixes the file array, and currentIndex moves through it as
 * read() is called. Subclasses only supply readFile for a single file.
 */
package de.dfki.lt.dare.util.io;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractFileBatchReader<T> implements BatchReader<T> {

	protected File[] files;

	protected int currentIndex = 0;

	protected String encoding = "UTF-8";

	private static final Logger LOG = LoggerFactory.getLogger(AbstractFileBatchReader.class);

	public AbstractFileBatchReader(File f) throws IOException {
		this(f, null);
	}

	public AbstractFileBatchReader(File f, FileFilter filter) throws IOException {
		if (!f.exists()) {
			throw new IOException("File " + f.getAbsolutePath() + " does not exist!");
		} else if (f.isFile()) {
			if (null != filter && !filter.accept(f)) {
				files = new File[0];
			} else {
				files = new File[] { f };
			}
		} else {
			// Directory entries are filtered by listFiles and then sorted with the FileUtils
			// comparator, so the read order stays fixed.
			files = f.listFiles(filter);
			Arrays.sort(files, FileUtils.FILE_NATURE_NAME_COMPARATOR);
		}
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	/**
	 * A file that throws or yields null is logged or skipped, and the loop moves on, so each call
	 * returns the next non-null list. Null means every file has been used.
	 */
	public List<T> read() {

		while (currentIndex < files.length) {
			List<T> list = null;
			try {
				LOG.debug("Reading file: {}", files[currentIndex].getAbsolutePath());
				list = readFile(files[currentIndex]);
			} catch (IOException e) {
				e.printStackTrace();
				LOG.warn("Can not read file: {}", files[currentIndex].getAbsolutePath());
			}
			currentIndex++;

			if (null != list) {
				return list;
			}
		}
		return null;
	}

	protected abstract List<T> readFile(File f) throws IOException;
}
