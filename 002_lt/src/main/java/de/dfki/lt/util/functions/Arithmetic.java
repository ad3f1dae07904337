package de.dfki.lt.util.functions;

/**
 * a static class with functions that support simple arithmetic
 * operations, especially for long, int and short
 * For more information see the methods.
 * 
 */
public final class Arithmetic {
	/** Compute the log2 of a number without using [float] logarithm.
	 *  The parameter is of type long, so it can be used for int and long numbers.
	 *  @param p the long type number
	 *  @return the last bit that is set, 0 for 0 etc ..
	 */	
	public static int log2(long p){
		// Counts significant bits: 8 (binary 1000) gives 4, and 0 or negative input gives 0.
		int c = 0;
		while(p > 0){
			// increment the bit counter & drop the lowest bit of the number
			++c; p = p >>> 1;
		}
		return c;
	}
}
