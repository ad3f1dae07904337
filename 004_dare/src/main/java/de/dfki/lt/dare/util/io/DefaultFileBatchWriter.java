package de.dfki.lt.dare.util.io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A default implementation of a {@link AbstractBatchWriter}, that writes any
 * object to file(s). If the file is a directory, objects are written in several
 * files one file for each batch. An object is written per line using the
 * {@link Object#toString()} method. If the file has a filename, that contains a
 * filename extension, only one that file is opened and filled with all objects.
 * This implementation is not thread safe.
 */
public class DefaultFileBatchWriter<T> extends AbstractBatchWriter<T> {
	private static final Logger LOG = LoggerFactory.getLogger(DefaultFileBatchWriter.class);

	protected File file;
	protected Writer currentWriter;

	public DefaultFileBatchWriter(File f) throws IOException {
		this(f, 1000);
	}

	public DefaultFileBatchWriter(File f, int fileCapacity) throws IOException {
		file = f;
		if (!file.exists()) {
			String fileName = file.getName();
			// A name with a dot is taken as a single target file, otherwise as a directory that
			// receives one numbered file per batch.
			if (fileName.indexOf('.') >= 0) {
				file.getAbsoluteFile().getParentFile().mkdirs();
				file.createNewFile();
			} else {
				file.mkdirs();
			}
		} else {
			LOG.warn("File {} exists alreay, it would be rewritten!", f.getAbsolutePath());
		}
		if (!file.exists()) {
			throw new IOException("Can not open: " + f.getAbsolutePath());
		}
		// A capacity of zero or below falls back to 1000 objects per batch file.
		setCapacity(fileCapacity > 0 ? fileCapacity : 1000);
	}

	@Override
	protected boolean isFull() {
		//a single file is never full, only directory batches are
		return file.isFile() ? false : super.isFull();
	}

	@Override
	protected void createWriter() throws IOException {
		currentWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(getFile()), "UTF-8"));
	}

	@Override
	protected void closeWriter() throws IOException {
		if (null != currentWriter) {
			currentWriter.flush();
			currentWriter.close();
		}
	}

	@Override
	protected void writeObject(T t) throws IOException {
		currentWriter.write(null == t ? "null" : t.toString());
		currentWriter.write("\n");
		// Flushing after each object keeps the file complete up to the last write even if
		// closeWriter is never reached.
		currentWriter.flush();
	}

	protected File getFile() {
		// In directory mode the name comes from batchCounter, e.g. batch 3 with extension "txt"
		// gives "3.txt".
		return file.isFile() ? file : new File(file, batchCounter + "." + getFileExtension());
	}

	protected String getFileExtension() {
		return "txt";
	}

	@Override
	public void write(T t) throws IOException {
		// The writer is opened lazily, so no empty output file appears when nothing is written.
		if (null == currentWriter) {
			createWriter();
		}
		super.write(t);
	}
}
