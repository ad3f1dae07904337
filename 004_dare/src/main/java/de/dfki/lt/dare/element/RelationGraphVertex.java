package de.dfki.lt.dare.element;

import java.util.Comparator;

/**
 * This interface represents a basic element of a graph. It must have an id and a pos tag.
 * For example, a dependency parse node must be an id and a grammatical function label.
 * 
 */
public interface RelationGraphVertex extends XmlRepresentable{
	
	/** Used to indicate the POS tag for a concept vertex*/
	public static final String CONCEPT_POSTAG_PREFIX = "C_";
	/**
	 * These prefixes are matched against the start of POS tags with startsWith.
	 */
	public static final String VERB_POSTAG_PREFIX = "V";
	public static final String NOUN_POSTAG_PREFIX = "N";
	public static final String BE_LEMMA = "be";
	
	/** Comparator for vertex ordering*/
	public static final Comparator<RelationGraphVertex> ID_COMPARATOR = new Comparator<RelationGraphVertex>(){
		@Override
		public int compare(RelationGraphVertex v1, RelationGraphVertex v2) {
			// The two short ids are widened to int before subtracting, so this cannot overflow.
			// With ids 3 and 7, 3 - 7 = -4 puts 3 first.
			return v1.getVertexId() - v2.getVertexId();
		}				
	};
	
	public short getVertexId();
		
	public String getLemma();
	
	public String getPosTag();
	
}
