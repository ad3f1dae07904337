package com.hp.hpl.jena.reasoner.dig;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.reasoner.Reasoner;
import com.hp.hpl.jena.reasoner.ReasonerFactory;

import org.mindswap.pellet.jena.PelletReasonerFactory;

/**
 * Stand-in for the DIG reasoner factory of Jena before 2.6 (stubs-jena). Jena 2.6 dropped DIG, and
 * no DIG server (e.g. FaCT++) can be had, so the reasoners made here reason with Pellet in process;
 * the DIG server URL in the configuration is not used. Jena no longer registers this factory, so
 * its user registers it under getURI().
 */
public class DIGReasonerFactory implements ReasonerFactory {
	private static DIGReasonerFactory theInstance = new DIGReasonerFactory();

	public static DIGReasonerFactory theInstance() {
		return theInstance;
	}

	public Reasoner create(Resource configuration) {
		return new DIGReasoner();
	}

	public Model getCapabilities() {
		return PelletReasonerFactory.theInstance().getCapabilities();
	}

	public String getURI() {
		return "http://jena.hpl.hp.com/2003/DIGReasoner";
	}
}
