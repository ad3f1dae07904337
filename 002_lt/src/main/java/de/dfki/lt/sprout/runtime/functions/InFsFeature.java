/*
 * Looks up a feature path in a feature structure and returns the value found there, or an empty
 * structure when there is none. The first argument is the path name and the second is the
 * structure. Exactly two arguments are required, and only the first is checked for being unbound.
 */
package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FeatureStructure;

public class InFsFeature extends FunctionalOperators {
	public InFsFeature(Object[] args, boolean er, boolean ai)
			throws UnboundParameterError {
		initialize(args, er, ai);
		if (ai)
			callCode();
	}

	public InFsFeature(Object[] args) throws UnboundParameterError {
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
		String featureName = (String) getArgValue(0);
		FeatureStructure pFs = (FeatureStructure) getArgValue(1);
		// A null structure argument short-circuits to an empty structure result.
		if (pFs == null) {
			pFs = new FeatureStructure(pG);// empty FS returned
			setResult(pFs);
			return;
		}
		if (pG == null) 
			pG = pFs.getGrammar();
		// The path is read from what copyFS returns, not from the argument object itself.
		pFs = (FeatureStructure) pFs.copyFS();
		FeatureStructure l = pFs.getPathValue(featureName);
		if (l != null) {		
			setResult(l);
			return;
		}
		pFs = new FeatureStructure(pG); // empty FS returned
	    setResult(pFs);		
	}
}
