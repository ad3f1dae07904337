/*
 * Sums numeric values, each multiplied by an integer factor, and returns the total as a quoted
 * number in a new feature structure. Arguments come in value and factor pairs, so the loop index
 * advances by two per pair.
 */
package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FeatureStructure;

public class Magnify extends FunctionalOperators {
	public Magnify(Object[] args, boolean er, boolean ai)
			throws UnboundParameterError {
		initialize(args, er, ai);
		if (ai)
			callCode();
	}

	public Magnify(Object[] args) throws UnboundParameterError {
		this(args, true, true);
	}

	protected void callCode() throws UnboundParameterError {

		int length = getNoOfArgs();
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

		String result="";
		double res = 0;

		AbstractGrammar pG = null;
		// arguments come in pairs: value, unit
		for (int i = 0; i < length; i++) {
			FeatureStructure pFs = (FeatureStructure) getArgValue(i);
			if (pG == null)
				pG = pFs.getGrammar();
			// A value of type 0 skips its whole pair and adds nothing to the sum.
			if (pFs.getType() != 0) {
				String s = pFs.getTypeName();
				if (s != null) {
					i++;
					int unit = 1;
					// A string factor is parsed directly, and a malformed number throws. A
					// structure factor of type 0, or one with an unparsable name, keeps the factor
					// at 1.
					if (getArgValue(i) instanceof String) {
						unit = Integer.valueOf((String) getArgValue(i)).intValue();						
					}
					else {
						FeatureStructure pFs2 = (FeatureStructure) getArgValue(i);
						if (pG == null) {
							pG = pFs2.getGrammar();
						}
						if (pFs2.getType() != 0) {
							String s2 = pFs2.getTypeName();
							if (s2 != null) {
								if (s2.startsWith("\"") && s2.endsWith("\""))
									s2 = s2.substring(1, s2.length() - 1);
								try {								
									unit = Integer.valueOf(s2).intValue();						
								} catch(java.lang.NumberFormatException err) {					
								}
							}
						}	
				
					}
					if (s.startsWith("\"") && s.endsWith("\"")) {
						s = s.substring(1, s.length() - 1);
					}
					// For example, values "2.5" and "3" with factors "1000" and "1" give 2500.0
					// plus 3.0. So res is 2503.0 and the result type is "2503.0".
					res += Double.valueOf(s).doubleValue() * unit;
				}
				else {
					res = 0;
					break;
				}
			}
			else {
				i++;
				}
		}
		
		// With no arguments the loop never runs, so no grammar is taken and no result is set.
		if (pG == null)
		{
		 System.out.println("at least one parameter have to be of FeatureStructure, AbstractGrammar has to be provided.");
		 return;
		}
		result = "\"" + res + "\""; // wrap in double quotes
		FeatureStructure pFs = new FeatureStructure(result, pG);
		setResult(pFs);
	}
}
