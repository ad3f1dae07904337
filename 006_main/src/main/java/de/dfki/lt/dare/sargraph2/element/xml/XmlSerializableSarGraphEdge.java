package de.dfki.lt.dare.sargraph2.element.xml;

import de.dfki.lt.dare.element.DefaultRelationEdge;
import de.dfki.lt.dare.element.FeatureSet;

/**
 * An edge of a sar-graph: a label with features, e.g. the ids of the patterns it comes from.
 * Its endpoints are known to the graph.
 */
public class XmlSerializableSarGraphEdge extends DefaultRelationEdge {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept for the life of the edge; callers add features to the returned set in place.
	 */
	private final FeatureSet featureSet = new FeatureSet();

	public FeatureSet getFeatureSet() {
		return featureSet;
	}

	@Override
	public String toString() {
		// Only the label is printed; endpoints and features are left out.
		return getLabel();
	}
}
