package de.dfki.lt.fsm;

/**
 * Automaton of type FSC written by the regular expression compiler. It has the layout of
 * {@link FSA}: the text file read by initialize is the FSA text layout, and save writes it with
 * Java serialization.
 */
public class FSC extends FSA {

	/**
	 * Fixed so automata saved with Java serialization stay readable after recompiling.
	 */
	static final long serialVersionUID = 2986377461329115433L;
}
