/*
 * Loads every spec URI into one Jena model, binds it to a newly created Pellet reasoner and
 * prepares it, keeping the result in infmodel.
 */
package de.dfki.lt.crowl;

import com.hp.hpl.jena.rdf.model.InfModel;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.util.FileManager;

import org.mindswap.pellet.jena.PelletReasonerFactory;


public class Pellet extends BaseReasoner {
    InfModel infmodel; 

    public Model getModel() {
	Model data = ModelFactory.createDefaultModel();
        for (String uri : spec.get(CrowlSpec.Fields.URIS)) { 
	    // readModel returns the model it read into, so data stays the same merged model.
	    data = FileManager.get().readModel(data, uri);
	}

	com.hp.hpl.jena.reasoner.Reasoner reasoner = PelletReasonerFactory.theInstance().create();
	infmodel = ModelFactory.createInfModel(reasoner, data);

	if (infmodel != null) {
	    // Runs the reasoning here rather than on the first query.
	    infmodel.prepare();
	}
	return infmodel;
    }

    public String description() {
	return "Pellet";
    }    
}
