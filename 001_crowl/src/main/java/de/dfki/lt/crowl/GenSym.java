package de.dfki.lt.crowl;

import com.hp.hpl.jena.graph.Graph;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.reasoner.rulesys.RuleContext;
import com.hp.hpl.jena.reasoner.rulesys.builtins.BaseBuiltin;

/**
 * generate a new symbol with the prefix given as second argument that does not
 * appear as an owl:Thing in the current graph, and bind it to the first
 * argument.
 */

public class GenSym extends BaseBuiltin {

	@Override
	public String getName() {
		return "gensym";
	}

	@Override
	public int getArgLength() {
		return 2;
	}

	private static Node rdfPropType = Node.createURI("rdf:type");
	private static Node owlClassThing = Node.createURI("owl:Thing");

	public boolean bodyCall(Node[] args, int length, RuleContext context) {
		Graph g = context.getGraph();
		Node newIndividual;
		String newname;
		// The second argument must be a literal whose value is a String.
		String prefix = (String) args[1].getLiteralValue();

		do {
			// The suffix is random, e.g. prefix "room" gives "room184467". A new one is drawn
			// while the name is already typed owl:Thing in the graph.
			newname = prefix + (int) (Math.random() * (Integer.MAX_VALUE - 1));
			newIndividual = Node.createURI(newname);
		}
		while (g.contains(newIndividual, rdfPropType, owlClassThing));
		return context.getEnv().bind(args[0], newIndividual);
	}
}
