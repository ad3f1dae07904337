package de.dfki.lt.dare.element;

import java.io.Serializable;

/**
 * The edge of a DefaultRelationGraph: a label only. Equality is identity, because the graph
 * keys its edges by object.
 */
public class DefaultRelationEdge implements RelationEdge, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setLabel, and then both checks below return false.
	 */
	private String label;

	public DefaultRelationEdge() {
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * The constant is the receiver, so a null label gives false instead of a NullPointerException.
	 */
	public boolean isPunct() {
		return STANFORD_PUNCT_LABEL.equals(label);
	}

	public boolean isPassive() {
		return STANFORD_AUXPASS_LABEL.equals(label);
	}
}
