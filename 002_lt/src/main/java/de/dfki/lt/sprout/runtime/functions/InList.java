/*
 * Tests whether the first argument unifies with any element of the FIRST/REST list given as the
 * second argument, and sets a Boolean result. Elements are visited from the front, and the search
 * stops at the first one that unifies.
 */
package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FeatureStructure;

public class InList extends FunctionalOperators {
	public InList(Object[] args, boolean er, boolean ai)
			throws UnboundParameterError {
		initialize(args, er, ai);
		if (ai)
			callCode();
	}

	public InList(Object[] args) throws UnboundParameterError {
		this(args, true, true);
	}

	protected void callCode() throws UnboundParameterError {

		int length = getNoOfArgs();
		AbstractGrammar pG = null;
		if (length == 0) {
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
		// A list without FIRST, such as an empty list, gives false straight away.
		if (firstFs == null) {
			setResult(new java.lang.Boolean(false));
			return;
		}
		String path = "";
		// The path grows by one REST per element: the second element is read at REST|FIRST and the
		// third at REST|REST|FIRST. The loop ends with false when such a lookup returns null.
		for (;;) {
			path = path + "REST";
			if (firstFs.unifiableFsSlow(pFs, false)) {
				setResult(new java.lang.Boolean(true));
				return;
			}
			FeatureStructure restFirstFs = pFsList.getPathValue(path + "|FIRST");
			if (restFirstFs == null) {
				setResult(new java.lang.Boolean(false));
				return;
			}
			else {
				firstFs = restFirstFs;
				path = path + "|";
			}
		}			
	}
}
