/*
 * Wraps a step's flag token as a named value.
 */
package de.dfki.lt.tr.planverb.history;

public class Flag {

	private String flag;

	public Flag(String flag) {
		this.flag = flag;
	}
	
	public String getName() {
		return flag;
	}
}
