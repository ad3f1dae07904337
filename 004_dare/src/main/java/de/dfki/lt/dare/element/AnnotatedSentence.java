package de.dfki.lt.dare.element;

import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.exception.WrongParameterException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom2.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The objects of this class encapsulates a raw sentence and a set of detected
 * (concept and relation) mentions found in it.
 * 
 */
public class AnnotatedSentence extends Sentence implements AnnotatedText{
	
	public static final String XML_ELEMENT_TAG = "annotated_sentence";
	public static final String XML_CONCEPTS_TAG = "concept_mentions";
	public static final String XML_STERMS_TAG = "semantic_terms";
	public static final String XML_RELATIONS_TAG = "relation_mentions";
	private static final long serialVersionUID = -1570050875830624304L;
	private static final Logger LOG = LoggerFactory
			.getLogger(AnnotatedSentence.class);
	private static final String ANNOTATION_TYPE = "annotated_sentence";
	/** The set of extracted relations. */
	private final List<RelationMention> rels = new ArrayList<RelationMention>();
	/** The set of extracted concept mentions. */
	private final List<ConceptMention> concepts = new ArrayList<ConceptMention>();
	private final List<SemanticTerm> semanticTerms = new ArrayList<SemanticTerm>();

	private DependencyGraph graph;

	/**
	 * Inhibits default constructor.
	 */
	protected AnnotatedSentence() {
		super();
	}

	/**
	 * The constructor.
	 * 
	 * @param text
	 *            the text of the sentence
	 * @param start
	 *            the start position of the current sentence
	 * @param end
	 *            the end position of the current sentence
	 */
	public AnnotatedSentence(String text, int start, int end)
			throws InitializationException {
		super(text, start, end);
	}

	/**
	 * @param sent
	 *            the sentence whose text, positions, source unit id and id are
	 *            copied
	 */
	public AnnotatedSentence(Sentence sent) throws InitializationException {
		// Only text, positions, source unit and id are copied; the copy starts with no mentions or
		// graph.
		super(sent.getText(), sent.getStart(), sent.getEnd());
		this.setSourceUnitId(sent.getSourceUnitId());
		if (null != sent.getId()) {
			this.setId(sent.getId());
		}
	}

	@Override
	public String getType() {
		return ANNOTATION_TYPE;
	}
	
	@Override
	public List<? extends Mention> getMentions(){
		List<Mention> mentions = new ArrayList<>();
		mentions.addAll(concepts);
		mentions.addAll(rels);
		return mentions;
	}

	public List<ConceptMention> getConceptMentions() {
		return this.concepts;
	}

	public List<RelationMention> getRelationMentions() {
		return this.rels;
	}

	public List<SemanticTerm> getSemanticTerms() {
		return this.semanticTerms;
	}
	
	public boolean removeMention(Mention m){
		// Concept mentions are tried first; relation mentions are searched only if no concept was
		// removed.
		return concepts.remove(m) || rels.remove(m);
	}
	
	public void addMention(Mention m){
		if(m instanceof ConceptMention){
			addConceptMention((ConceptMention) m);
		}else if(m instanceof RelationMention){
			addRelationMention((RelationMention) m,false);
		}else{
			LOG.info("Can not add this annotation in class {} to a sentence.",m.getClass().getName());
		}
	}

	public void addConceptMention(ConceptMention cm) {

		// Mentions are tied to this sentence through their source unit id, even if already
		// present.
		cm.setSourceUnitId(this.getId());
		if (!this.concepts.contains(cm)) {
			this.concepts.add(cm);
			// The list is kept sorted by start and then end after each insertion.
			Collections.sort(this.concepts, Annotation.POSITION_COMPARATOR_EXT);
		}
	}

	public void addConceptMention(Collection<? extends ConceptMention> cms) {
		if (null == cms || cms.isEmpty())
			return;
		for (ConceptMention cm : cms) {
			cm.setSourceUnitId(this.getId());
			if (!this.concepts.contains(cm))
				this.concepts.add(cm);
		}
		// Sorts once after the batch instead of after each added mention.
		Collections.sort(this.concepts, Annotation.POSITION_COMPARATOR_EXT);
	}

	/**
	 * This method adds a relational mention to the set of extracted relational
	 * mentions within the given sentence.
	 * 
	 * @param m
	 *            The relation mention detected.
	 * @param addConcepts
	 *            This boolean flag set to true if the concepts detected in the
	 *            relation are also to be registered as concepts in the set.
	 */
	public void addRelationMention(RelationMention m, boolean addConcepts) {
		m.setSourceUnitId(this.getId());
		// Relation mentions are not checked for duplicates, unlike concept mentions.
		this.rels.add(m);
		if (addConcepts)
			this.addConceptMention(m.getConceptMentions());
	}

	/**
	 * Copies the contents of the given collection to the annotated sentence.
	 * 
	 * @param rms
	 *            the relation mentions to add
	 */
	public void addRelationMention(Collection<? extends RelationMention> rms) {
		// A null collection is ignored; an empty one adds nothing.
		if (null == rms)
			return;
		for (RelationMention rm : rms) {
			rm.setSourceUnitId(this.getId());
			this.addRelationMention(rm, false);
		}
	}

	/**
	 * Returns the dependency graph of the sentence if there is any.
	 * 
	 * @return the dependency graph of the sentence if any, otherwise null.
	 */
	public DependencyGraph getGraph() {
		return this.graph;
	}

	/**
	 * Setting the dependency graph of a sentence. NOTE: This graph must
	 * correspond to the sentence itself.
	 * 
	 * @param graph
	 *            the dependency graph
	 */
	public void setGraph(DependencyGraph graph) {
		this.graph = graph;
	}

	@Override
	public Element toElement() {
		Element e = super.toElement();
		e.setName(XML_ELEMENT_TAG);

		Element conceptsE = new Element(XML_CONCEPTS_TAG);
		for (ConceptMention cm : concepts) {
			conceptsE.addContent(cm.toElement());
		}
		e.addContent(conceptsE);

		Element stsE = new Element(XML_STERMS_TAG);
		if (null != this.semanticTerms) {
			for (SemanticTerm st : semanticTerms) {
				stsE.addContent(st.toElement());
			}
		}
		e.addContent(stsE);

		Element relsE = new Element(XML_RELATIONS_TAG);
		for (RelationMention rm : this.rels) {
			relsE.addContent(rm.toElement());
		}
		e.addContent(relsE);

		if (null != graph) {
			e.addContent(graph.toElement());
		}

		return e;
	}

	@Override
	public void load(Element e) throws InitializationException {
		super.load(e);

		Element conceptsE = e.getChild(XML_CONCEPTS_TAG);
		if (null != conceptsE) {
			for (Element cmE : conceptsE
					.getChildren("concept_mention")) {
				ConceptMention cm = ConceptMention.getInstance(cmE);
				// Concept mentions that fail to load are skipped.
				if (null != cm) {
					this.concepts.add(cm);
				}
			}
		}

		Element stsE = e.getChild(XML_STERMS_TAG);
		if (null != stsE) {
			for (Element stE : stsE.getChildren("semantic_term")) {
				this.semanticTerms.add(SemanticTerm.getInstance(stE));
			}
		}

		// Relation arguments are linked to the concept mentions loaded above by id, so one shared
		// object stands for each concept.
		Map<String, ConceptMention> idMap = new HashMap<String, ConceptMention>();
		for (ConceptMention cm : this.concepts) {
			idMap.put(cm.getId(), cm);
		}

		Element relsE = e.getChild(XML_RELATIONS_TAG);
		if (null != relsE) {
			for (Element rmE : relsE.getChildren()) {
				RelationMention rm = RelationMention.getInstance(rmE);
				if (null != rm) {
					// Iterates over a copy of the argument names because setArgument is called
					// inside the loop.
					for (String arg : new HashSet<>(rm.getArgumentNames())) {
						Set<Mention> ms = new HashSet<>();
						for (Mention m : rm.getArgument(arg)) {
							if (!(m instanceof ConceptMention)) {
								// non-concept mentions are kept as they are
								ms.add(m);
								continue;
							}
							// replace the argument by the loaded concept mention with the same id
							ms.add(idMap.containsKey(m.getId()) ? idMap.get(m
									.getId()) : m);
						}
						try {
							rm.setArgument(arg, ms);
						} catch (WrongParameterException e1) {
							// the argument keeps its previous mentions
						}
					}
					this.rels.add(rm);
				}
			}
		}

		Element graphE = e.getChild("dependency_graph");
		if (null != graphE) {
			this.graph = DependencyGraph.getInstance(graphE);
		}
	}

	/**
	 * Returns null instead of throwing when the element cannot be loaded.
	 */
	public static AnnotatedSentence getInstance(Element e) {
		AnnotatedSentence sent;
		sent = new AnnotatedSentence();
		try {
			sent.load(e);
			return sent;
		} catch (InitializationException e1) {
			LOG.warn("Can not initialize the annotated sentence instance from the element");
		}
		return null;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder(super.toString());
		sb.append("\nConcept Mentions:");
		for (ConceptMention cm : concepts)
			sb.append("\n\t").append(cm);
		if (null != graph) {
			sb.append("\n\n Dependency Graph\n");
			sb.append(graph.toString());
		}
		if (!this.rels.isEmpty()) {
			sb.append("\nRelation Mentions:");
			for (RelationMention rm : this.rels)
				sb.append("\n\t").append(rm);
		}
		sb.append("\n");
		return sb.toString();
	}
}
