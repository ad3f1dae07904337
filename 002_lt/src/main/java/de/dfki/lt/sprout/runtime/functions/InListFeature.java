/*
 * Looks for the first element of the FIRST/REST list in the third argument that both unifies with
 * the structure in the second argument and has the feature path named by the first argument. It
 * returns the value at that path, read from a copy of the unification. It returns null when the
 * list has no FIRST or no element qualifies.
 */
package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FeatureStructure;

public class InListFeature extends FunctionalOperators {
	public InListFeature(Object[] args, boolean er, boolean ai)
			throws UnboundParameterError {
		initialize(args, er, ai);
		if (ai)
			callCode();
	}

	public InListFeature(Object[] args) throws UnboundParameterError {
		this(args, true, true);
	}

	protected void callCode() throws UnboundParameterError {

		int length = getNoOfArgs();
		AbstractGrammar pG = null;
		if (length < 3) {
			throw new UnboundParameterError("too less parameters");
		}
		if (length > 3) {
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
		String featureName = (String) getArgValue(0);
		FeatureStructure pFs = (FeatureStructure) getArgValue(1);
		if (pG == null) 
			pG = pFs.getGrammar();
		FeatureStructure pFsList =(FeatureStructure) getArgValue(2);
		FeatureStructure firstFs = pFsList.getPathValue("FIRST");
		if (firstFs == null) {
			setResult(null);
			return;
			
		}
		String path = "";
		for (;;) {
			path = path + "REST";
			// Unlike InListFS, unification runs on the list element and the argument directly. An
			// element whose unification lacks the path is skipped just like one that fails.
			FeatureStructure u = (FeatureStructure) firstFs.unifyFS(pFs);
			if (u != null) {
				FeatureStructure l = u.getPathValue(featureName);
				if (l != null) {				
					u = (FeatureStructure) u.copyFS();
					setResult(u.getPathValue(featureName));
					return;
				}			
			}
			// This is called on the element after every attempt that did not return, before the
			// next element is read.
			firstFs.invalidateEffects();
			FeatureStructure restFirstFs = pFsList.getPathValue(path + "|FIRST");
			if (restFirstFs == null) {
				setResult(null);
				return;			
			}
			else {
				firstFs = restFirstFs;
				path = path + "|";
			}
		}			
	}
}
