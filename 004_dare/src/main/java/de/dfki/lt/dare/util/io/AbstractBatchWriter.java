/*
 * Writes objects into a sequence of batches, each holding at most capacity objects, while
 * subclasses decide how a batch is opened, closed and written to. The collection and varargs
 * overloads pass each item to write(T), which counts objects and starts a new batch when the
 * current one is full.
 */
package de.dfki.lt.dare.util.io;

import java.io.IOException;
import java.util.Collection;

public abstract class AbstractBatchWriter<T> implements BatchWriter<T> {

	public static final int DEFAULT_LIMIT = 1000;

	protected int batchCounter = 1;
	protected int capacity;
	protected int objectNumber = 0;

	protected abstract void createWriter() throws IOException;

	protected abstract void closeWriter() throws IOException;

	protected abstract void writeObject(T t) throws IOException;

	protected boolean isFull() {
		return objectNumber >= capacity;
	}

	public void write(Collection<? extends T> c) throws IOException {
		if (null == c) {
			return;
		}
		for (T t : c) {
			write(t);
		}
	}

	public void write(@SuppressWarnings("unchecked") T... ts) throws IOException {
		for (T t : ts) {
			write(t);
		}
	}

	public void write(T t) throws IOException {

		// The old batch is closed before batchCounter is incremented, so createWriter sees the new
		// number; with capacity 3, the fourth object opens batch 2 and resets the count.
		if (isFull()) {
			closeWriter();
			batchCounter++;
			createWriter();
			objectNumber = 0;
		}
		writeObject(t);
		objectNumber++;
	}

	public void close() throws IOException {
		closeWriter();
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}
}
