import com.hp.hpl.jena.rdf.model.InfModel;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.reasoner.Reasoner;
import com.hp.hpl.jena.util.FileManager;

import org.mindswap.pellet.jena.PelletReasonerFactory;

/**
 * Class for creation of a base model from an ontology file via Pellet reasoner.
 * 
 */
class Pellet implements BaseModel {

	public Model create(String filename) {
		Model data = null;
		data = FileManager.get().loadModel("file:" + filename);
		// A new Pellet reasoner is made for each model.
		Reasoner reasoner = PelletReasonerFactory.theInstance().create();
		InfModel infmodel = ModelFactory.createInfModel(reasoner, data);
		// Runs inference now, so load time in the caller's timing includes reasoning.
		infmodel.prepare();
		return infmodel;
	}

	public String description() {
		return "Pellet";
	}
}
