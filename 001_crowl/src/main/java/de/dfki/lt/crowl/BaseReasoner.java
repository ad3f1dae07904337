package de.dfki.lt.crowl;

import com.hp.hpl.jena.rdf.model.Model;

/**
 * A reasoner that produces the model which is the basis for all further
 * reasoning steps. Base reasoners come first in the configuration; the rule
 * reasoners configured after them work on the model they produce.
 * 
 * @see RuleReasoner
 */

public abstract class BaseReasoner extends Reasoner {
    /**
     * @return the model as supplied by the reasoner implementation
     */
    abstract Model getModel();

    /**
     * Subclasses may be able to operate on more than one input model and
     * override this method. The default implementation throws an exception.
     * 
     * @param orig
     *            the original model -- this will be closed by the calling
     *            context
     * @return the newly built model
     */

    Model addModel(Model orig) {
        // Needed when a configuration lists several base reasoners in a row. prepare calls this
        // for each base reasoner after the first, then closes the model it passed in.
        throw new RuntimeException(description()
                + " does not support addModel");
    }
}
