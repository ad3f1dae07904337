/*
 * Converts a sar-graph to a JDOM element and back. toElement writes the optional id, then every
 * vertex, then every edge as label, source and target vertex ids plus its feature set. load
 * reverses this: it first builds all vertices into a map from id to vertex, then resolves each
 * edge's endpoints through that map. Any malformed or missing part stops loading with an
 * InitializationException, and any vertices and edges added before that point stay in the graph.
 */
package de.dfki.lt.dare.sargraph2.element.xml;

import de.dfki.lt.dare.element.DefaultRelationGraph;
import de.dfki.lt.dare.element.FeatureSet;
import de.dfki.lt.dare.element.XmlRepresentable;
import de.dfki.lt.dare.element.io.XmlIOUtils;
import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.util.Assertion;
import de.dfki.lt.dare.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.jdom2.Element;
import org.jgrapht.graph.DirectedPseudograph;

/**
 * A sar-graph: the graph that many extraction patterns are merged into. Merged vertices can be
 * joined by several edges, or by an edge to themselves, so the graph allows both. Its XML uses the
 * vocabulary of {@link DefaultRelationGraph}: vertices, then edges that name their endpoints by
 * vertex id.
 */
public class XmlSerializableSarGraph extends DirectedPseudograph<XmlSerializableSarGraphVertex, XmlSerializableSarGraphEdge>
		implements XmlRepresentable {

	private static final long serialVersionUID = 1L;

	public static final String XML_ELEMENT_TAG = "sar_graph";

	static {
		// Runs once, when the class is initialised, to register this graph type with XmlIOUtils
		// under the list name sar_graphs.
		XmlIOUtils.register(XmlSerializableSarGraph.class, "sar_graphs");
	}

	/**
	 * Null means the graph has no id. toElement then writes no id attribute, and load leaves the
	 * id unset when the attribute is absent.
	 */
	protected String graphId = null;

	public XmlSerializableSarGraph() {
		// The graph creates an instance of this edge class whenever addEdge is called with just
		// two vertices, as load does.
		super(XmlSerializableSarGraphEdge.class);
	}

	public void setGraphId(String graphId) throws InitializationException {
		// Null or empty ids fail here, so setGraphId never stores an empty id.
		Assertion.requireForInitialization(!StringUtils.isEmpty(graphId), "graph id can not be empty!");
		this.graphId = graphId;
	}

	@Override
	public Element toElement() {
		Element gEle = new Element(XML_ELEMENT_TAG);
		// Leaving out a null id keeps the element without an id attribute, which load reads back
		// as no id.
		if (null != graphId)
			gEle.setAttribute(DefaultRelationGraph.XML_ID_ATTR, graphId);
		Element vsEle = new Element(DefaultRelationGraph.XML_VERTICES_TAG);
		for (XmlSerializableSarGraphVertex v : vertexSet())
			vsEle.addContent(v.toElement());
		gEle.addContent(vsEle);

		Element esEle = new Element(DefaultRelationGraph.XML_EDGES_TAG);
		for (XmlSerializableSarGraphEdge e : edgeSet()) {
			Element eEle = new Element(DefaultRelationGraph.XML_EDGE_TAG);
			eEle.setAttribute(DefaultRelationGraph.XML_EDGE_LABEL_ATTR, e.getLabel());
			// Edges name their ends by vertex id, so ids must be unique for the XML to load; load
			// enforces this.
			eEle.setAttribute(DefaultRelationGraph.XML_EDGE_SOURCE_ATTR, getEdgeSource(e).getVertexId() + "");
			eEle.setAttribute(DefaultRelationGraph.XML_EDGE_TARGET_ATTR, getEdgeTarget(e).getVertexId() + "");
			eEle.addContent(e.getFeatureSet().toElement());
			esEle.addContent(eEle);
		}
		gEle.addContent(esEle);
		return gEle;
	}

	@Override
	public void load(Element ele) throws InitializationException {
		String id = ele.getAttributeValue(DefaultRelationGraph.XML_ID_ATTR);
		if (null != id)
			setGraphId(id);
		Element vsEle = ele.getChild(DefaultRelationGraph.XML_VERTICES_TAG);
		Element esEle = ele.getChild(DefaultRelationGraph.XML_EDGES_TAG);
		// Both containers are required, even when empty. If either is missing, loading fails
		// before anything is added.
		Assertion.requireForInitialization(null != vsEle && null != esEle, "a sar-graph needs vertices and edges");

		Map<Integer, XmlSerializableSarGraphVertex> vertices = new HashMap<>();
		for (Element vEle : vsEle.getChildren(XmlSerializableSarGraphVertex.XML_ELEMENT_TAG)) {
			XmlSerializableSarGraphVertex v = new XmlSerializableSarGraphVertex();
			v.load(vEle);
			// put returns any earlier vertex with the same id, so a non-null result means a
			// duplicate. The check runs before the vertex is added to the graph.
			Assertion.requireForInitialization(null == vertices.put(v.getVertexId(), v),
					"vertex id " + v.getVertexId() + " is used twice");
			addVertex(v);
		}
		for (Element eEle : esEle.getChildren(DefaultRelationGraph.XML_EDGE_TAG)) {
			XmlSerializableSarGraphVertex source, target;
			try {
				// A missing attribute makes parseInt throw NumberFormatException, which is
				// rethrown as InitializationException just like a non-numeric id. An unknown id
				// gives null from the map and fails the check below.
				source = vertices.get(Integer.parseInt(eEle.getAttributeValue(DefaultRelationGraph.XML_EDGE_SOURCE_ATTR)));
				target = vertices.get(Integer.parseInt(eEle.getAttributeValue(DefaultRelationGraph.XML_EDGE_TARGET_ATTR)));
			} catch (NumberFormatException e) {
				throw new InitializationException(e);
			}
			String label = eEle.getAttributeValue(DefaultRelationGraph.XML_EDGE_LABEL_ATTR);
			Assertion.requireForInitialization(null != source && null != target && !StringUtils.isEmpty(label),
					"can not add edge " + label + " between unknown vertices");
			// addEdge creates a new edge on every call, so edges with the same ends and label stay
			// separate, as the pseudograph allows.
			XmlSerializableSarGraphEdge e = addEdge(source, target);
			e.setLabel(label);
			Element fEle = eEle.getChild(FeatureSet.XML_ELEMENT_TAG);
			// Without a features element, the edge keeps an empty feature set.
			if (null != fEle)
				e.getFeatureSet().load(fEle);
		}
	}
}
