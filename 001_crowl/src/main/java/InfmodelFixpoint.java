/*
 * Computes a forward-RETE rule closure by stacking inference models from one shared reasoner, each
 * round wrapping the previous result, until a round deduces nothing new.
 */
import com.hp.hpl.jena.rdf.model.InfModel;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.reasoner.Reasoner;
import com.hp.hpl.jena.reasoner.rulesys.GenericRuleReasonerFactory;

/**
 * Rule-based fixpoint computation via repeated creation of inference models.
 * 
 */
class InfmodelFixpoint extends RuleFixpoint {

	@Override
	public String description() {
		return "[Infmodel]";
	}

	@Override
	public Model computeFixpoint(Model data, String rulefile) {
		Resource configuration = getForwardRETEConfig(rulefile);
		Reasoner reasoner = GenericRuleReasonerFactory.theInstance().create(
				configuration);
		Model curr = data;
		Model diffmodel;
		do {
			InfModel infmodel = ModelFactory.createInfModel(reasoner, curr);
			infmodel.prepare();
			diffmodel = infmodel.getDeductionsModel();
			// The next round reasons over this whole inference model, base triples plus
			// deductions, so rules can fire on earlier deductions.
			curr = infmodel;
		} while (!diffmodel.isEmpty());
		return curr;
	}
}
