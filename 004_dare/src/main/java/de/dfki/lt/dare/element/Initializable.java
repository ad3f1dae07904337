package de.dfki.lt.dare.element;

import de.dfki.lt.dare.exception.InitializationException;

/**
 * All classes implementing this interface can be configurated and initialized
 *
 */
public interface Initializable extends Configurable{
	
	/**
	 * Takes any number of string arguments, including none, and declares both failure kinds.
	 */
	public void initialize(String...string) throws InitializationException, IllegalStateException;

	public boolean isInitialized();	
}
