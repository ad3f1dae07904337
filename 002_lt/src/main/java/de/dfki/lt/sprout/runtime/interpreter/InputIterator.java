package de.dfki.lt.sprout.runtime.interpreter;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * This interface is for any kind of Iterator that could be used
 * as the input to an interpreter implementation. All interpreter
 * input iterators support resetting.
 *
 */
public interface InputIterator extends Iterator {
	
	/**
	 * Rewinds to the beginning. The object-based overloads may throw NoSuchElementException; the
	 * int range overload declares no exception.
	 */
	public void reset();

	public void reset(Object start)throws NoSuchElementException;

	public void reset(Object start, int inter)throws NoSuchElementException;

	public void reset(int start, int end);
}
