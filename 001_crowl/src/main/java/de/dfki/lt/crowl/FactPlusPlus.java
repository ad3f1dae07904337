package de.dfki.lt.crowl;

import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.reasoner.ReasonerRegistry;
import com.hp.hpl.jena.reasoner.dig.DIGReasoner;
import com.hp.hpl.jena.reasoner.dig.DIGReasonerFactory;
import com.hp.hpl.jena.vocabulary.ReasonerVocabulary;

/**
 * use FP++ as a back-end reasoner; an instance may have properties -- the URL
 * at which the DIG server runs
 */

public class FactPlusPlus extends BaseReasoner {
	private OntModelSpec _spec;

	@Override
	public Model getModel() {
		// The spec must contain a URIS subsection. Each URI is read into one ontology model that
		// uses the DIG reasoner.
		OntModel model = ModelFactory.createOntologyModel(_spec, null);

		for (String uri : this.spec.get(CrowlSpec.Fields.URIS)) {
			model.read(uri);
		}

		return model;
	}

	@Override
	public String description() {return "Fact++";}

	/**
	 * c'tor
	 * 
	 * @param URI
	 *            the DIG server URI
	 */

	public FactPlusPlus(String URI) {
		// Configuration model carrying the external reasoner URL that the DIG factory reads.
		Model cModel = ModelFactory.createDefaultModel();
		Resource conf = cModel.createResource();
		conf.addProperty(ReasonerVocabulary.EXT_REASONER_URL,
				cModel.createResource(URI));
		// This Jena no longer registers a DIG factory itself.
		ReasonerRegistry.theRegistry().register(DIGReasonerFactory.theInstance());
		DIGReasonerFactory drf = (DIGReasonerFactory) ReasonerRegistry
				.theRegistry().getFactory(
						"http://jena.hpl.hp.com/2003/DIGReasoner");
		DIGReasoner r = (DIGReasoner) drf.create(conf);
		// A copy is made so that setting the reasoner does not change the shared OWL_DL_MEM spec.
		_spec = new OntModelSpec(OntModelSpec.OWL_DL_MEM);
		_spec.setReasoner(r);
	}

	/**
	 * getReasoner only calls this constructor, so instances created from a configuration always
	 * use this URL.
	 */
	public FactPlusPlus() {
		this("http://localhost:3490");
	}

}
