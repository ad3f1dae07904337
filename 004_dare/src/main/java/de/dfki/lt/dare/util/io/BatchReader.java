/*
 * Contract for reading items in batches, with one list returned per read() call.
 */
package de.dfki.lt.dare.util.io;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

public interface BatchReader<T> extends Closeable {

	List<T> read() throws IOException;
}
