package de.dfki.lt.dare.element;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Configurable instance, that can load/store configuration from xml file.
 */
public abstract interface Configurable {
	/**
	 * Configuration may come from several XML paths at once.
	 */
	public abstract void configurate(String... xmlPaths) throws Exception;
	public void storeConfiguration(OutputStream os) throws IOException;
}
