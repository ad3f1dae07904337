/*
 * Builds an ontology model with Pellet's spec, reads every spec URI into it and prepares it, so
 * reasoning is done before the model is returned. Each call replaces the stored model with a new
 * one.
 */
package de.dfki.lt.crowl;

import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;

import java.util.Iterator;

import org.mindswap.pellet.jena.PelletReasonerFactory;

public class Pellet2 extends BaseReasoner {

    private OntModel model = null;
    
    public Model getModel() 
    {
    	model = ModelFactory.createOntologyModel( PelletReasonerFactory.THE_SPEC );
        Iterator<String> it = spec.get(CrowlSpec.Fields.URIS).iterator();
        while (it.hasNext()) { 
            String uri = it.next();
            model.read( uri );
        }
    	
    	// Forces inference now, not on the first query.
    	model.prepare();
    	return model;
     }

    public String description() {
	return "Pellet via THE_SPEC";
    }
}
