package de.dfki.lt.crowl;

/**
 * Class Reasoner is abstract and represents an instantiated OWL reasoner
 * for an implementation-specific rule set
 */
public abstract class Reasoner {
    /**
     * Store the CrowlSpec for later reference
     */
    protected CrowlSpec spec;

    /**
     * Set the CrowlSpec for this run
     */
    void setSpec(CrowlSpec spec) throws ConfigError {
	// Subclasses that override this must call super so spec is available to getModel.
	this.spec = spec;
    }
    
    /**
     * Human-readable description of the rule set
     */
    abstract String description();
}
