package com.hp.hpl.jena.reasoner.dig;

import org.mindswap.pellet.jena.PelletReasoner;

/**
 * Stand-in for Jena's DIG reasoner (stubs-jena): instead of sending the ontology to a DIG server,
 * it reasons with Pellet in process.
 */
public class DIGReasoner extends PelletReasoner {
}
