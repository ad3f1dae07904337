/*
 * Checked exception for a query that has no logical form; its message includes the query.
 */
package de.dfki.lt.tr.planverb.domain;

public class NoAnnotationFoundException extends Exception {
	public NoAnnotationFoundException() {
		super();
	}

	public NoAnnotationFoundException(String query) {
		super("No LF found for query: "+query);
	}
}
