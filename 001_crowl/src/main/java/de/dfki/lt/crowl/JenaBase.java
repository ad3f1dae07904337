/*
 * Builds a Jena rule-based OWL reasoner from the spec's rule list and applies it to the spec's
 * documents. setSpec must run first: it stores the spec, chooses the reasoner and sets the
 * description. getModel then reads every URI into one plain model and wraps it in an inference
 * model bound to that reasoner.
 */
package de.dfki.lt.crowl;

import com.hp.hpl.jena.rdf.model.InfModel;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.reasoner.ReasonerRegistry;
import com.hp.hpl.jena.reasoner.rulesys.FBRuleReasoner;
import com.hp.hpl.jena.reasoner.rulesys.GenericRuleReasonerFactory;
import com.hp.hpl.jena.reasoner.rulesys.OWLFBRuleReasonerFactory;
import com.hp.hpl.jena.reasoner.rulesys.OWLMicroReasonerFactory;
import com.hp.hpl.jena.reasoner.rulesys.OWLMiniReasonerFactory;
import com.hp.hpl.jena.util.FileManager;
import com.hp.hpl.jena.vocabulary.ReasonerVocabulary;

import java.util.Iterator;
import java.util.List;

/**
 * Class JenaBase implements a Jena OWL configuration, which
 * can be any one of JenaMicro, JenaMini, and JenaMax, or a custom rule file
 *
 * TODO: Make this compatible with JenaRule, to avoid code duplication
 */

public class JenaBase extends BaseReasoner {

    public enum JenaReasonerType { MICRO, MINI, MAX, CUSTOM };

    private FBRuleReasoner reasoner;
    private String desc;

    /**
     * Describes a generic rule reasoner in a throwaway model: forward RETE mode over the rules at
     * the given path.
     */
    protected static Resource getConfig(String rulefile) {
	// FIXME: re-use code from JenaRule
	Model m = ModelFactory.createDefaultModel();
	Resource configuration =  m.createResource();
	configuration.addProperty(ReasonerVocabulary.PROPruleMode, "forwardRETE");
	configuration.addProperty(ReasonerVocabulary.PROPruleSet, rulefile);
	return configuration;
    }

    public void setSpec(CrowlSpec spec) throws ConfigError {
	JenaReasonerType type = JenaReasonerType.MAX;
	super.setSpec(spec);
	List<String> rulefiles = spec.get(CrowlSpec.Fields.RULES);
	// Without a rule list, Jena's registry OWL reasoner is used and desc is not assigned here.
	if (rulefiles == null) {
	    reasoner = (FBRuleReasoner)ReasonerRegistry.getOWLReasoner();
	    return;
	}

	Iterator<String> it = rulefiles.iterator();
	String firstName = it.next();
	try {
	    // valueOf matches only exact constant names such as "MINI". Any other string, such as a
	    // file path or "mini", throws IllegalArgumentException and takes the custom branch.
	    type = JenaReasonerType.valueOf(firstName);

	    switch (type) {
	    case MICRO:	
		reasoner = (FBRuleReasoner)OWLMicroReasonerFactory.theInstance().create(null);
		break;
	    case MINI:
		reasoner = (FBRuleReasoner)OWLMiniReasonerFactory.theInstance().create(null);
		break;
	    case MAX:
		reasoner = (FBRuleReasoner)OWLFBRuleReasonerFactory.theInstance().create(null);
		break;
	    }
	} catch (IllegalArgumentException ex) {
	    type = JenaReasonerType.CUSTOM;
	    Resource configuration = getConfig(firstName);
	    reasoner = (FBRuleReasoner)GenericRuleReasonerFactory.theInstance().create(configuration);
	}

	// Every entry after the first is loaded as an extra rule file into the chosen reasoner. For
	// example, [MINI, a.rules] gives the mini OWL rules plus those in a.rules.
	while (it.hasNext()) {
	    reasoner.addRules(FBRuleReasoner.loadRules(it.next()));
	}
	// Uses the list's toString, e.g. "Jena[MINI, a.rules]".
	desc = "Jena" + rulefiles; // FIXME get this right!
    }

    /**
     * Get a Jena inference model from a set of URIs and the reasoner
     */
    public Model getModel() {
	Model data = ModelFactory.createDefaultModel();
	// Every URI is read into the same model, so their triples are merged before reasoning.
	for (String uri : spec.get(CrowlSpec.Fields.URIS)) {
	    FileManager.get().readModel(data, uri);
	}
	
	InfModel infmodel = ModelFactory.createInfModel(reasoner, data);
	// prepare does the inference now, inside this call, rather than on the first query.
	infmodel.prepare();
	return infmodel;
    }

    public String description() {
	return desc;
    }
}
