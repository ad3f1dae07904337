package de.dfki.lt.dare.util;

import java.util.Collection;
import java.util.Set;

/**
 * Interface for loading elements based on their textual identifiers.
 *
 * @param <T> The type of the elements to load.
 */
public interface Loader<T> extends AutoCloseable {

	/**
	 * Loads the element which corresponds to the given name {@code name}
	 *
	 * @param name the name of the object to load
	 * @return the loaded object
	 * @throws Exception
	 */
	public T load(String name) throws Exception;

	/**
	 * Loads all the elements whose names are stored in the given collection
	 * {@code names}.
	 *
	 * @param names a collection of names
	 * @return the loaded objects
	 * @throws Exception
	 */
	public Set<T> load(Collection<String> names) throws Exception;

	/**
	 * @return a Collection-derived data-structure implementing the Collection
	 *         interface containing all loaded values
	 */
	public Collection<? extends T> values() throws Exception;

	/**
	 * @return the names of the elements managed by this Loader
	 */
	public Set<String> getNames();
}
