/*
 * Wraps a Jena forward RETE reasoner built from a single rule file, for a first inference and
 * repeated inference over growing data. With rebind true, one reasoner is built once, on
 * construction or in setSpec, and recompute rebinds the existing inference model. With rebind
 * false, each initializeWithModel and recompute builds a fresh reasoner and a new inference model.
 */
package de.dfki.lt.crowl;

import com.hp.hpl.jena.rdf.model.InfModel;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.reasoner.rulesys.GenericRuleReasonerFactory;
import com.hp.hpl.jena.vocabulary.ReasonerVocabulary;

/**
 * Class JenaRule implements a Jena forward RETE rule reasoner
 * for a given rule file
 */

public class JenaRule extends RuleReasoner {
    private String rulefile;
    private boolean rebind;
    private com.hp.hpl.jena.reasoner.Reasoner reasoner;

    protected static Resource getForwardRETEConfig(String rulefile) {
	Model m = ModelFactory.createDefaultModel();
	Resource configuration =  m.createResource();
	configuration.addProperty(ReasonerVocabulary.PROPruleMode, "forwardRETE");
	configuration.addProperty(ReasonerVocabulary.PROPruleSet, rulefile);
	return configuration;
    }

    private com.hp.hpl.jena.reasoner.Reasoner createReasoner() {
	Resource configuration = getForwardRETEConfig(rulefile);
	return GenericRuleReasonerFactory.theInstance().create(configuration);
    }

    public JenaRule(String rulefile, boolean rebind) {
	this.rulefile = rulefile;
	this.rebind = rebind;
	this.reasoner = null;
	// A reasoner is built up front only when it will be reused and a rule file is already known;
	// otherwise setSpec builds it.
	if (rebind && rulefile != null) {
	    this.reasoner = createReasoner();
	}
    }

    public JenaRule(boolean rebind) {
	this(null, rebind);
    }

    public JenaRule() {
	this(null, true);
    }

    public void setSpec(CrowlSpec spec) {
	// FIXME: this might not work
	this.rulefile = spec.get(CrowlSpec.Fields.RULES).get(0);
	if (rebind) {
	    this.reasoner = createReasoner();
	}
    }

    public InfModel initializeWithModel(Model data) {
	com.hp.hpl.jena.reasoner.Reasoner reasoner = this.reasoner;
	// Without rebind, the stored field is ignored and a reasoner is built for this call alone.
	if (!this.rebind) {
	    reasoner = createReasoner();
	}
	InfModel infmodel = ModelFactory.createInfModel(reasoner, data);
	return infmodel;
    }

    public InfModel recompute(InfModel inf) {
	if (!this.rebind) {
	    com.hp.hpl.jena.reasoner.Reasoner reasoner = createReasoner();
	    // getRawModel gives the base data without earlier deductions, so the new reasoner derives
	    // everything again from it.
	    inf = ModelFactory.createInfModel(reasoner, inf.getRawModel());
	} else {
	    // The same inference model object is returned after its reasoner restarts over the current
	    // data.
	    inf.rebind();
	}
	return inf;
    }
    
    public String description() {
	// The label depends on whether a reasoner is held, not on the flag. For example, rebind true
	// with no rule file before setSpec gives "[DMnew reasoner](null)".
	return "[DM" + (reasoner != null ? "rebind" : "new reasoner" ) + "](" + rulefile + ")";
    }
}
