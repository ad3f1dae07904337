package de.dfki.lt.fsa;

/**
 * Simple interface for experimenting with traversing FSAs
 *
 */
public interface TraversingFSAInterface {

	/**
	 * Recognition
	 * 
	 * @param input
	 * @return
	 */

	public boolean acccepts(String input);
	
	/**
	 * Recognition
	 * 
	 * @param input
	 * @param start
	 * @return
	 */
	
	public boolean acccepts(String input,int start);
	
	/**
	 * Longest prefix recognition
	 * 
	 * @param input
	 * @return position of the first character in input that is not part of the accepted sublanuage
	 */
	
	public int longestPrefix(String input);

	/**
	 * Longest prefix recognition from a given starting phase
	 * 
	 * @param input
	 * @param start
	 * @return
	 */
	
	public int longestPrefix(String input,int start);
	
	/**
	 * Delta operation using the FSA's start state
	 * 
	 * @param input
	 * @return
	 */

	public int delta(String input);
	
	/**
	 * Delta operation using a given state as starting point
	 * 
	 * @param input
	 * @param start
	 * @return
	 */
	
	public int delta(String input,int start);
	
	/**
	 * Delta operation using a given state as starting point
	 * 
	 * @param input
	 * @param pos
	 * @param start
	 * @return
	 */
	
	public int delta(String input,int pos,int start);
}
