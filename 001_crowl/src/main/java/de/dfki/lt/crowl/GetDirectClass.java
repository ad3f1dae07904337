package de.dfki.lt.crowl;

import com.hp.hpl.jena.graph.Graph;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.ontology.Individual;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.reasoner.rulesys.RuleContext;
import com.hp.hpl.jena.reasoner.rulesys.builtins.BaseBuiltin;

import java.util.Iterator;

/**
 * Used to get to the most specific (direct) named types of the individual
 * given as second argument; one of these is bound to the first argument.
 */

public class GetDirectClass extends BaseBuiltin {

    @Override
    public String getName() {
        return "getdirectclass";
    }

    @Override
    public int getArgLength() {
        return 2;
    }

    public boolean bodyCall(Node[] args, int length, RuleContext context) {
        System.out.println("Rule called!");
        Graph g = context.getGraph();
        // The rule graph is wrapped as an ontology model with no reasoner, so that
        // listRDFTypes(true) yields the direct types.
        Model m = ModelFactory.createModelForGraph(g);
        OntModel om = ModelFactory.createOntologyModel(
                OntModelSpec.OWL_DL_MEM, m);
        // The second argument must be a URI node naming an individual in the graph.
        Individual _ind = om.getIndividual(args[1].getURI());
        boolean _return = false;

        // The first named type that binds is kept and the builtin succeeds; it is false when no
        // named type binds. Anonymous types are never bound.
        for (Iterator i = _ind.listRDFTypes(true); i.hasNext() && !_return;) {
            Resource _currAnswerRersource = (Resource) i.next();
            if (!_currAnswerRersource.isAnon()) {
                _return = context.getEnv().bind(args[0], _currAnswerRersource.asNode());
                System.out.println(_currAnswerRersource.getLocalName());
                System.out.println(_return);
            }
        }
        
        return _return;
    }

}
