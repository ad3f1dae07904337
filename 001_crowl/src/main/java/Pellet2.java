import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;

import org.mindswap.pellet.jena.PelletReasonerFactory;

/**
 * Class for creation of a base model from an ontology file via Pellet reasoner and
 * {@link OntModelSpec}.
 * 
 */
class Pellet2 implements BaseModel {

	public Model create(String filename) {
		// The ontology model spec wires the Pellet reasoner in, unlike Pellet, which wraps a plain
		// loaded model.
		OntModel model = ModelFactory.createOntologyModel(PelletReasonerFactory.THE_SPEC);
		model.read("file:" + filename);
		// Triggers reasoning up front as the other base models do.
		model.prepare();
		return model;
	}

	public String description() {
		return "Pellet via THE_SPEC";
	}
}
