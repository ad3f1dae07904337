import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.ReasonerVocabulary;

/**
 * Interface for rule-based fixpoint computation.
 * 
 */
abstract class RuleFixpoint {

	/**
	 * Compute a fixpoint for a given data and ruleset.
	 * 
	 * @param data
	 *            the model to apply the rules onto. The argument model might be changed during the
	 *            process.
	 * @param rulefile
	 *            the filename of the rule file
	 * @return the model holding the deductions
	 */
	public abstract Model computeFixpoint(Model data, String rulefile);

	/**
	 * Describe the type of rule applier
	 * 
	 * @return a descriptive string of the fixpoint computation
	 */
	public abstract String description();

	/**
	 * Get a configuration resource object for a RETE rule-based reasoning.
	 * 
	 * @param rulefile
	 *            the filename of the rule file
	 * @return the configuration resource
	 */
	protected static Resource getForwardRETEConfig(String rulefile) {
		// The configuration lives in its own throwaway model; only the resource is passed to the
		// reasoner factory.
		Model m = ModelFactory.createDefaultModel();
		Resource configuration = m.createResource();
		// Forward RETE mode computes deductions eagerly, so getDeductionsModel after prepare holds
		// them.
		configuration.addProperty(ReasonerVocabulary.PROPruleMode, "forwardRETE");
		// The rule file is named by path and read by the reasoner factory.
		configuration.addProperty(ReasonerVocabulary.PROPruleSet, rulefile);
		return configuration;
	}
}
