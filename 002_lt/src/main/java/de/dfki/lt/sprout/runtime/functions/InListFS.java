/*
 * Finds the first element of the FIRST/REST list in the second argument that unifies with the
 * first argument, and returns that unification. When the list has no FIRST or no element unifies,
 * an empty structure built with the first argument's grammar is returned instead.
 */
package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FeatureStructure;

public class InListFS extends FunctionalOperators {
	public InListFS(Object[] args, boolean er, boolean ai)
			throws UnboundParameterError {
		initialize(args, er, ai);
		if (ai)
			callCode();
	}

	public InListFS(Object[] args) throws UnboundParameterError {
		this(args, true, true);
	}

	protected void callCode() throws UnboundParameterError {

		int length = getNoOfArgs();
		AbstractGrammar pG = null;
		if (length < 2) {
			throw new UnboundParameterError("too less parameters");
		}
		if (length > 2) {
			throw new UnboundParameterError("too many parameters");
		}
		/*
		 * Extratcting the Values of the arguments (the actual parameters)
		 */
		if (argIsUnbound(0)) {
			if (errorOnUnbound()) {
				throw new UnboundParameterError(
						"parameter 1 is either unbound or not of type string");
			} else
				return;
		}
		FeatureStructure pFs = (FeatureStructure) getArgValue(0);
		if (pG == null) 
			pG = pFs.getGrammar();
		FeatureStructure pFsList =(FeatureStructure) getArgValue(1);
		FeatureStructure firstFs = pFsList.getPathValue("FIRST");
		if (firstFs == null) {
			firstFs = new FeatureStructure(pG);// empty FS returned
			setResult(firstFs);
			return;
			
		}
		String path = "";
		for (;;) {
			path = path + "REST";
			// Unification runs on what copyFS returns for both the element and the argument, so
			// the list and the argument objects are not the operands. A null from unifyFS means
			// that element failed.
			firstFs = (FeatureStructure) firstFs.copyFS();
			FeatureStructure pFs2 = (FeatureStructure) pFs.copyFS();
			FeatureStructure u = (FeatureStructure) firstFs.unifyFS(pFs2);
			if (u != null) {
				u = (FeatureStructure) u.copyFS();
				setResult(u);
				return;
			}
			// Element paths grow as REST|FIRST, REST|REST|FIRST and so on, and a null lookup ends
			// the search.
			FeatureStructure restFirstFs = pFsList.getPathValue(path + "|FIRST");
			if (restFirstFs == null) {
				firstFs = new FeatureStructure(pG);// empty FS returned
				setResult(firstFs);
				return;			
			}
			else {
				firstFs = restFirstFs;
				path = path + "|";
			}
		}
	}
}
