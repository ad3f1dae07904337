package de.dfki.lt.crowl;

import com.hp.hpl.jena.rdf.model.InfModel;
import com.hp.hpl.jena.rdf.model.Model;

/**
 * Rule reasoners that can rerun the same rules on data that grows between runs.
 */
public abstract class RuleReasoner extends Reasoner {
    // Used for the first computation of a rule set
    public abstract InfModel initializeWithModel(Model rawData);

    // Used for the second and subsequent computations of the same rule set on augmented data
    public abstract InfModel recompute(InfModel derivation);
}
