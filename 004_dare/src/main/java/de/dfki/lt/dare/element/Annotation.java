package de.dfki.lt.dare.element;

import de.dfki.lt.dare.exception.InitializationException;

import java.util.Comparator;

/**
 * This interface covers the general use of annotations.
 * 
 */
public interface Annotation extends TextUnit{

	public static final Comparator<Annotation> POSITION_COMPARATOR = new Comparator<Annotation>() {
		@Override
		public int compare(Annotation s1, Annotation s2) {
			// Subtraction order by start; overflows only for extreme positions.
			return s1.getStart() - s2.getStart();
		}
	};

	public static final Comparator<Annotation> POSITION_COMPARATOR_EXT = new Comparator<Annotation>() {
		@Override
		public int compare(Annotation s1, Annotation s2) {
			// Equal starts are ordered by end, so shorter spans come before longer ones.
			if (s1.getStart() == s2.getStart()) {
				return s1.getEnd() - s2.getEnd();
			}
			return s1.getStart() - s2.getStart();
		}
	};

	/**
	 * Returns the id of the sentence passage to which this annotation can be
	 * propagated back.
	 * 
	 * @return the id of the sentence containing the current annotation.
	 */
	String getSourceUnitId();
	
	/**
	 * Sets the id of the unit where the annotation has been detected or induced
	 * from.
	 * 
	 * @param sourceId
	 */
	void setSourceUnitId(String sourceId);
	
	/**
	 * returns the document id from which the annotation was extracted.
	 * 
	 * @return the document id.
	 */
	String getDocId();
	
	/**
	 * Sets the document from which the annotation was detected/extracted.
	 * 
	 * @param docId
	 */
	void setDocId(String docId);
	
	/**
	 * returns the start position of the current annotation in its containing
	 * sentence.
	 * 
	 * @return the starting position
	 */
	int getStart();

	/**
	 * Sets the start position of the annotation in the containing passage.
	 * 
	 * @param start
	 */
	void setStart(int start) throws InitializationException;
	
	/**
	 * Returns the text-unit-level end position of the annotation.
	 * 
	 * @return the end position.
	 */
	int getEnd();

	/**
	 * Sets the end position of the annotation in the containing text unit.
	 * NOTE: the end position should not be smaller than the start position.
	 * 
	 * @param end
	 */
	void setEnd(int end) throws InitializationException;
	
	/**
	 * Returns the type of the annotation.
	 * 
	 * @return the type of implying text unit.
	 */
	String getType();

	/**
	 * This method sets the type attribute of an annotation instance.
	 * 
	 * @param t
	 *            the type of the given instance.
	 */
	void setType(String t) throws InitializationException;

}
