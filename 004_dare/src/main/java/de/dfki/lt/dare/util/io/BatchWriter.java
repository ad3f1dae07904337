/*
 * Contract for a closeable writer that takes items one at a time, as varargs or from a collection.
 */
package de.dfki.lt.dare.util.io;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collection;

public interface BatchWriter<T> extends Closeable {

	void write(Collection<? extends T> c) throws IOException;
	
	void write(@SuppressWarnings("unchecked") T ... t) throws IOException;
	
	void write(T t) throws IOException;
}
