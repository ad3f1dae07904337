package de.dfki.lt.crowl;

import com.hp.hpl.jena.graph.Graph;
import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.hp.hpl.jena.reasoner.rulesys.RuleContext;
import com.hp.hpl.jena.reasoner.rulesys.builtins.BaseBuiltin;
import com.hp.hpl.jena.util.iterator.ExtendedIterator;

import java.util.HashMap;

/**
 * Base for rule builtins that compare two timeslice individuals field by field from year down to
 * second.
 */
public abstract class TimesliceCompare extends BaseBuiltin {
    /**
     * Namespace used in timeslice description in Musing OWL files
     */
    private static final String timeNamespace = "http://musing.deri.at/ontologies/v0.7/temporal/time#";
    
    /**
     * Granularity classes
     */
    private static Node[] granularityClasses = {
	Node.createURI(timeNamespace + "ProperInstantYear"),
	Node.createURI(timeNamespace + "ProperInstantMonth"),
	Node.createURI(timeNamespace + "ProperInstantDay"),
	Node.createURI(timeNamespace + "ProperInstantHour"),
	Node.createURI(timeNamespace + "ProperInstantMinute"),
	Node.createURI(timeNamespace + "ProperInstantSecond")
    };
    /*
     * Granularity classes, mapped to their precision in terms of number of
     * timeslice properties
     */
    private static HashMap<Node,Integer> granularity = null;

    /*
     * Data properties used for time comparison
     */
    private static Node[] properties = {
	Node.createURI(timeNamespace + "year"),
	Node.createURI(timeNamespace + "month"),
	Node.createURI(timeNamespace + "day"),
	Node.createURI(timeNamespace + "hour"),
	Node.createURI(timeNamespace + "minute"),
	Node.createURI(timeNamespace + "second")
    };

    private static Node rdfType = Node.createURI("http://www.w3.org/1999/02/22-rdf-syntax-ns#type");

    public TimesliceCompare() {
	// Rebuilt by every constructor; ranks run 1 (Year) to 6 (Second), so a rank is never 0.
	granularity = new HashMap<Node,Integer>();
	for (int i = 0; i< granularityClasses.length; ++i) {
	    granularity.put(granularityClasses[i], Integer.valueOf(i + 1));
	}	    
    }

    public int getArgLength() {
	return 2;
    }

    private Integer getFunctionalIntValue(Node individual, Node property, Graph g) {
	Integer result = null;
	Node variable = Node.createVariable("very_intermediate_variable");
	// Only the first matching value is used; a non-integer literal yields null.
	ExtendedIterator literals = g.find(individual, property, variable);
	if (literals.hasNext()) {
	    Triple t = (Triple) literals.next();
	    String lexicalForm = t.getObject().getLiteral().getLexicalForm();
	    try {
		result = Integer.valueOf(lexicalForm);
	    } catch (NumberFormatException e) {}
	}
	return result;
    }

    private Node getRDFType(Node arg, Graph g) {
	Node variable = Node.createVariable("type_intermediate_variable");
	ExtendedIterator types = g.find(arg, rdfType, variable);
	// Takes the first rdf:type that is a granularity class (a reasoner adds others, e.g.
	// owl:Thing); a node with none throws NoSuchElementException.
	Node type;
	do {
	    type = ((Triple) types.next()).getObject();
	} while (!granularity.containsKey(type));
	return type;
    }

    // semantics are like strcmp: less->negative, greater->positive, equal->0
    protected Integer compare(Node[] args, int length, RuleContext context) {
	Graph g = context.getGraph();
	
	Node node0 = args[0];
	Node node1 = args[1];
	
	Node type0 = getRDFType(node0, g);
	Node type1 = getRDFType(node1, g);

	int gran = Math.min(granularity.get(type0), granularity.get(type1));
	if (gran == 0) {
	    return null;
	}

	Integer val1 = null;
	Integer val2 = null;
	// The fields down to the coarser granularity are compared; a missing field on either side
	// returns null.
	for (int i = 0; i < gran; ++i) {
	    Node property = properties[i];
	    if ((val1 = getFunctionalIntValue(node0, property, g)) == null) {
		return null; // something went wrong, bail out.
	    }

	    if ((val2 = getFunctionalIntValue(node1, property, g)) == null) {
		return null; // something went wrong, bail out.
	    }
	    
	    if (!val1.equals(val2)) {
		break;
	    }
	}
	// Difference at the first differing field, e.g. month 3 versus 5 gives -2; equal throughout
	// gives 0.
	return val1 - val2;
    }	
}
