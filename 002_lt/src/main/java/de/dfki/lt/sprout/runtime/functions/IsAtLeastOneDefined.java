/*
 * Sets true when some argument is a feature structure whose dereferenced type name is not *top*,
 * and false otherwise. Arguments are checked in order. Any unbound argument either throws or
 * leaves no result, depending on errorOnUnbound.
 */
package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FeatureStructure;

import org.apache.log4j.Logger;

public class IsAtLeastOneDefined extends FunctionalOperators {
	private static Logger logger = Logger.getLogger(Append.class);
	AbstractGrammar grammar = null;

	public IsAtLeastOneDefined(Object[] args, boolean er, boolean ai)
			throws UnboundParameterError {
		initialize(args, er, ai);
		if (ai)
			callCode();
	}

	public IsAtLeastOneDefined(Object[] args) throws UnboundParameterError {
		this(args, true, true);
	}

	protected void callCode() throws UnboundParameterError {

		int length = getNoOfArgs();
		/*
		 * Extratcting the Values of the arguments (the actual parameters)
		 */
		for (int i = 0; i < length; i++) {
			if (argIsUnbound(i)) {
				if (errorOnUnbound()) {
					throw new UnboundParameterError("parameter " + (i + 1)
							+ " is either unbound ");
				} else {
					return;
				}
			}
		}

		String result = "";

		for (int i = 0; i < length; i++) {
			Object oArg = getArgValue(i);
			// A non-structure argument ends the scan with false, even if a later argument would
			// count as defined. For example, a string first and a typed structure second gives
			// false, because the scan stops at the string.
			if (!(oArg instanceof FeatureStructure)) {
				setResult(new java.lang.Boolean(false));
				return;
			}
			FeatureStructure pFs = (FeatureStructure) oArg;
			String s = pFs.getTypeNameAndDeref();
			if (!s.equals("*top*")) {
				setResult(new java.lang.Boolean(true));
				return;
			}
		}
		// This is reached when every argument is *top*, or when there are no arguments at all.
		setResult(new java.lang.Boolean(false));
	}

	String getStringFromFeatureStructure(FeatureStructure pFs) {
		if (grammar == null)
			grammar = pFs.getGrammar();
		String s = pFs.getTypeNameAndDeref();
		if (!s.equals("*top*")) {
			if (s.startsWith("'"))
				s = s.substring(1, s.length() - 1);
			if (s.startsWith("\"") && s.endsWith("\""))
				s = s.substring(1, s.length() - 1);
		}
		return s;
	}
}
