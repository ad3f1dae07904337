import com.hp.hpl.jena.rdf.model.InfModel;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.reasoner.Reasoner;
import com.hp.hpl.jena.reasoner.rulesys.GenericRuleReasonerFactory;

/**
 * Generic rule-based fixpoint computation via reasoner factory.
 * 
 */
class DMFixpoint extends RuleFixpoint {

	/** Either rebind or create a a new inference model */
	private boolean rebind;

	/**
	 * Initialise the forward RETE reasoner fixpoint computation.
	 * 
	 * @param rebind
	 *            either rebind or create a a new inference model
	 */
	DMFixpoint(boolean rebind) {
		this.rebind = rebind;
	}

	@Override
	public String description() {
		return new StringBuilder().append("[DM] ").append(rebind ? "rebind" : "new reasoner")
				.toString();
	}

	@Override
	public Model computeFixpoint(Model data, String rulefile) {
		Resource configuration = getForwardRETEConfig(rulefile);
		Reasoner reasoner = null;
		InfModel infmodel = null;
		// With rebind, one reasoner and inference model serve every round, and the model is
		// rebound to the grown data each time.
		if (rebind) {
			reasoner = GenericRuleReasonerFactory.theInstance().create(
					configuration);
			infmodel = ModelFactory.createInfModel(reasoner, data);
		}
		Model diffmodel;
		do {
			if (rebind) {
				infmodel.rebind();
			} else {
				// Without rebind, a fresh reasoner and inference model are built each round over
				// the data as it now stands.
				reasoner = GenericRuleReasonerFactory.theInstance().create(
						configuration);
				infmodel = ModelFactory.createInfModel(reasoner, data);
			}
			infmodel.prepare();
			diffmodel = infmodel.getDeductionsModel();
			// Deductions are copied into the argument model, so the caller's model grows; the next
			// round sees them as base facts.
			data.add(diffmodel);
		} while (!diffmodel.isEmpty());
		return infmodel;
	}
}
