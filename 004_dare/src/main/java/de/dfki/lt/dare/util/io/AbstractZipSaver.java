/*
 * Saves named objects as zip entries, either into one zip file or into numbered zips "1.zip",
 * "2.zip" and so on inside a directory. The constructor creates the target. save() opens the
 * stream on first use and, in directory mode, moves to the next numbered zip after capacity
 * entries. Subclasses write each entry's bytes to outputStream between putNextEntry and
 * closeEntry.
 */
package de.dfki.lt.dare.util.io;

import de.dfki.lt.dare.util.Saver;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractZipSaver<T> implements Saver<T>, Closeable {

	private static final Logger LOG = LoggerFactory.getLogger(AbstractZipSaver.class);

	public static final int DEFAULT_LIMIT = 500_000;

	protected int batchCounter = 1;
	protected int capacity;
	protected int objectNumber = 0;
	protected File file;
	protected ZipOutputStream outputStream = null;

	public AbstractZipSaver(File f) throws IOException {
		this(f, DEFAULT_LIMIT);
	}

	/**
	 * For a missing target, FileUtils.isZipFile decides whether to create a file or a directory. A
	 * capacity of zero or less falls back to DEFAULT_LIMIT.
	 */
	public AbstractZipSaver(File file, int capacity) throws IOException {
		if (!file.exists()) {
			if (FileUtils.isZipFile(file)) {
				file.getAbsoluteFile().getParentFile().mkdirs();
				file.createNewFile();
			} else {
				file.mkdirs();
			}
		} else {
			LOG.warn("File {} exists alreay, this file or the files in this directory would be rewritten!",
					file.getAbsolutePath());
		}
		if (!file.exists()) {
			throw new IOException("Can not open: " + file.getAbsolutePath());
		}
		this.file = file;
		setCapacity(capacity > 0 ? capacity : DEFAULT_LIMIT);
	}

	/**
	 * A single zip file is never full, so capacity applies only in directory mode.
	 */
	protected boolean isFull() {
		return file.isDirectory() ? objectNumber >= capacity : false;
	}
	
	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	@Override
	public void close() {
		closeOutputStream();
	}

	protected void createOutputStream() throws IOException {
		// In directory mode with batchCounter 3, the output is "3.zip" inside file.
		File outputFile = file.isFile() ? file : new File(file, batchCounter + ".zip");
		outputStream = new ZipOutputStream(new FileOutputStream(outputFile));
	}

	protected void closeOutputStream() {
		IOUtils.closeSilently(outputStream);
	}

	protected abstract void writeEntry(T t) throws IOException;

	@Override
	public void save(String name, T t) throws IOException {

		if (null == outputStream) {
			createOutputStream();
		}

		// The full check runs after the lazy open, so with capacity 2 the third save closes 1.zip
		// and writes into 2.zip.
		if (isFull()) {
			closeOutputStream();
			batchCounter++;
			createOutputStream();
			objectNumber = 0;
		}

		outputStream.putNextEntry(new ZipEntry(name));
		writeEntry(t);
		outputStream.closeEntry();
		objectNumber++;
	}
}
