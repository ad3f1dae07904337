import com.hp.hpl.jena.rdf.model.InfModel;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.reasoner.Reasoner;
import com.hp.hpl.jena.reasoner.ReasonerRegistry;
import com.hp.hpl.jena.util.FileManager;

/**
 * Class for creation of a Jena base model of a given type.
 * 
 */
class JenaBase implements BaseModel {

	/**
	 * The type of the Jena base model.
	 */
	enum JenaReasonerType {
		MICRO, MINI, MAX
	}

	/** The type of the Jena base model. */
	private JenaReasonerType type;

	/**
	 * Create an object for initialising a base model of a Jena reasoner of the given type.
	 * 
	 * @param type
	 *            the type of base model
	 */
	JenaBase(JenaReasonerType type) {
		this.type = type;
	}

	/**
	 * Map from Jena reasoner type to a corresponding reasoner instance.
	 * 
	 * @param type
	 *            the reasoner type
	 * @return the matching reasoner, or null for an unknown type
	 */
	private Reasoner getReasoner(JenaReasonerType type) {
		Reasoner reasoner = null;
		// Every enum constant is handled, so null comes back only if a constant is added without a
		// case here.
		switch (type) {

		case MICRO:
			reasoner = ReasonerRegistry.getOWLMicroReasoner();
			break;
		case MINI:
			reasoner = ReasonerRegistry.getOWLMiniReasoner();
			break;
		case MAX:
			reasoner = ReasonerRegistry.getOWLReasoner();
			break;
		default:
			break;
		}
		return reasoner;
	}

	public Model create(String filename) {
		// The path is turned into a file URL, so a relative path resolves against the working
		// directory.
		Model data = FileManager.get().loadModel("file:" + filename);
		Reasoner reasoner = getReasoner(type);
		// A null reasoner from getReasoner would reach createInfModel here unchecked.
		InfModel infmodel = ModelFactory.createInfModel(reasoner, data);
		// Forces the reasoner to run now rather than on the first query, so load timing includes
		// inference.
		infmodel.prepare();
		return infmodel;
	}

	public String description() {
		return new StringBuilder().append("Jena/").append(type).toString();
	}
}
