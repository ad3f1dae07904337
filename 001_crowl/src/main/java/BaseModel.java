import com.hp.hpl.jena.rdf.model.Model;

/**
 * Interface for creating a (semantic) base model from an file containing an ontology.
 * 
 */
interface BaseModel {

	/**
	 * Create a base model from an ontology file.
	 * 
	 * @param filename
	 *            the path to the ontology
	 * @return the base model
	 */
	public Model create(String filename);

	/**
	 * Decribe this model creator
	 * 
	 * @return a descriptive string for this model creator
	 */
	public String description();
}
