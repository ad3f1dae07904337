package uk.ac.soton.ecs.grimoires.jena.sesame;

import com.hp.hpl.jena.rdf.model.InfModel;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.reasoner.Reasoner;
import com.hp.hpl.jena.reasoner.ReasonerRegistry;
import com.hp.hpl.jena.util.FileManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Sesame-to-Jena adapter that opens a Sesame 1.x repository with the OWLIM SAIL as
 * a Jena Model (stubs-jena). Neither Sesame 1.x nor OWLIM can be had, so the repository is a Jena
 * model: the files of "imports" (";"-separated, each read with the matching "defaultNS" entry as
 * base) and the KB file "file" if it exists, under the Jena reasoner closest to the OWLIM
 * "ruleset": empty (none), rdfs, owl-horst (OWL Mini), owl-max (full OWL rules). Custom OWLIM rule
 * files (.pie) are not supported. Tuning settings (indexSize, stackSafe, ...) are ignored.
 */
public class ModelSesame {
	private static final String OWLIM = "org.openrdf.sesame.sailimpl.OWLIMSchemaRepository";

	/**
	 * @param inferencing not used: the ruleset decides
	 * @param sailClass only the OWLIM SAIL is supported
	 * @param params keys and values alternating
	 * @return a writable model over the repository's statements and their entailments
	 */
	public static Model createSAILModel(boolean inferencing, String sailClass, List<String> params) {
		if (!OWLIM.equals(sailClass))
			throw new UnsupportedOperationException("SAIL " + sailClass + " is not supported, only " + OWLIM);
		Map<String, String> p = new HashMap<String, String>();
		for (int i = 0; i + 1 < params.size(); i += 2)
			p.put(params.get(i), params.get(i + 1));

		Reasoner reasoner;
		String ruleset = p.containsKey("ruleset") ? p.get("ruleset") : "owl-max";
		if (ruleset.equals("empty"))
			reasoner = null;
		else if (ruleset.equals("rdfs"))
			reasoner = ReasonerRegistry.getRDFSReasoner();
		else if (ruleset.equals("owl-horst"))
			reasoner = ReasonerRegistry.getOWLMiniReasoner();
		else if (ruleset.equals("owl-max"))
			reasoner = ReasonerRegistry.getOWLReasoner();
		else
			throw new UnsupportedOperationException("OWLIM ruleset " + ruleset
					+ " is not supported (only empty, rdfs, owl-horst, owl-max)");

		Model data = ModelFactory.createDefaultModel();
		String[] files = p.containsKey("imports") ? p.get("imports").split(";") : new String[0];
		String[] bases = p.containsKey("defaultNS") ? p.get("defaultNS").split(";") : new String[0];
		for (int i = 0; i < files.length; i++) {
			if (files[i].trim().length() > 0)
				FileManager.get().readModel(data, files[i].trim(), i < bases.length ? bases[i].trim() : null, null);
		}
		if (p.containsKey("file") && new File(p.get("file")).exists())
			FileManager.get().readModel(data, p.get("file"));

		if (reasoner == null)
			return data;
		InfModel model = ModelFactory.createInfModel(reasoner, data);
		model.prepare();
		return model;
	}
}
