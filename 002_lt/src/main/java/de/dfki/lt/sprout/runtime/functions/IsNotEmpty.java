/*
 * Gives the negation of IsEmpty for the same single argument. It is true for a non-empty string,
 * or for a structure whose type is not 0 and whose name is still non-empty after quote stripping.
 */
package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FeatureStructure;

public class IsNotEmpty extends FunctionalOperators {
	public IsNotEmpty(Object[] args, boolean er, boolean ai)
			throws UnboundParameterError {
		initialize(args, er, ai);
		if (ai)
			callCode();
	}

	public IsNotEmpty(Object[] args) throws UnboundParameterError {
		this(args, true, true);
	}

	protected void callCode() throws UnboundParameterError {

		int length = getNoOfArgs();
		AbstractGrammar pG = null;
		if (length == 0) {
			throw new UnboundParameterError("not enough parameters");
		}
		if (length > 1) {
			throw new UnboundParameterError("to many parameters");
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
		String S;
		Object value = getArgValue(0);
		
		if (value instanceof String) {
			S = (getArgValue(0)).toString();
		} else {
			FeatureStructure pFs = (FeatureStructure) value;
			if (pG == null) 
				pG = pFs.getGrammar();
			// Type 0 is treated as having no text, so a structure of that type always yields
			// false.
			if (pFs.getType() != 0) {
				S = pFs.getTypeName();
				// Quote stripping matches IsEmpty: 'abc' becomes abc. A name made of only two
				// double quotes becomes empty and so yields false.
				if (S.startsWith("'"))
					S = S.substring(1, S.length() - 1);
				if (S.startsWith("\"") && S.endsWith("\""))
					S = S.substring(1, S.length() - 1);
			} else  { 
				S = "";			
			}
		}
		if (S.length() != 0) {
			setResult(new java.lang.Boolean(true));	
		}
		else {
			setResult(new java.lang.Boolean(false));
		}
	}
}
