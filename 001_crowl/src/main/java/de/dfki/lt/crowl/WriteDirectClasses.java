/*
 * Rule head builtin writedirectclasses. For the individual in its second argument, it views the
 * rule graph as an OWL DL ontology model and lists that individual's direct rdf:types. For each
 * named type, it adds a DIRECT triple from the individual to the class and prints the class URI.
 */
package de.dfki.lt.crowl;

import com.hp.hpl.jena.graph.Graph;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.reasoner.rulesys.RuleContext;
import com.hp.hpl.jena.reasoner.rulesys.builtins.BaseBuiltin;

import java.util.Iterator;

public class WriteDirectClasses extends BaseBuiltin {
    public String getName() { return "writedirectclasses"; }
    public int getArgLength() { return 2; }

    public void headAction(Node[] args, int length, RuleContext context) {
	System.out.println("Write direct classes called!");
	Graph g = context.getGraph();
	Model m = ModelFactory.createModelForGraph(g);
	OntModel om = ModelFactory.createOntologyModel(OntModelSpec.OWL_DL_MEM, m);
	// args[1] must be a URI node that the ontology model knows as an individual; otherwise
	// getIndividual gives null and the next line throws.
	Individual i = om.getIndividual(args[1].getURI());
	// true restricts the listing to direct types, those with no more specific type of the
	// individual.
	Iterator it = i.listRDFTypes(true);
	while (it.hasNext()) {
	    Resource __class = (Resource) it.next();
	    // Anonymous classes, such as restrictions, have no URI to write.
	    if (!__class.isAnon()) {
		Triple t = Triple.create(args[1], Node.createURI("http://www.dfki.de/cosy/officeenv.owl#DIRECT"),
					 Node.createURI(__class.getURI()));
		// Only new triples, or the rules' deductions never run dry and the fixpoint never ends.
		if (!context.contains(t))
		    context.add(t);
		System.out.println(__class.getURI());
	    }
	}
    }
}
