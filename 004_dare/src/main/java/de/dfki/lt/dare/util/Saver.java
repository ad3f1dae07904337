/*
 * Stores an element under a name; implementations are AutoCloseable, so try-with-resources can
 * release them.
 */
package de.dfki.lt.dare.util;

public interface Saver<T> extends AutoCloseable {
	
	public void save(String name, T element) throws Exception;
}
