package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FeatureStructure;

/**
 * Returns a new structure of the direct parent type of its one argument's type. Each type's parent
 * is worked out once and stored in parentType.
 */
public class GetParentType extends FunctionalOperators {
	
	AbstractGrammar grammar;
	/**
	 * Indexed by type number. -1 means not yet computed, -2 means more than one direct parent was
	 * found, and any other value is the stored parent.
	 */
	int[] parentType;
	
	public GetParentType(Object[] args, boolean er, boolean ai)
			throws UnboundParameterError {
		initialize(args, er, ai);
		if (args.length < 1) {
			throw new UnboundParameterError("too less parameters");
		}
		    // The table is sized from the grammar of the argument given at construction, so later
		    // calls only cover type numbers below that count.
		    FeatureStructure pFs = (FeatureStructure) getArgValue(0);
		    grammar = pFs.getGrammar();
			int iTyNo = grammar.getNoOfTypes();
			parentType = new int[iTyNo];
			for (int i = 0; i<iTyNo; i++)
				parentType[i] = -1;
		if (ai)
			callCode();
	}

	public GetParentType(Object[] args) throws UnboundParameterError {
		this(args, true, true);
	}

	protected void callCode() throws UnboundParameterError {

		int length = getNoOfArgs();
		if (length < 1) {
			throw new UnboundParameterError("too less parameters");
		}
		if (length > 1) {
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
		
		// Cleared first, so every early return below leaves null as the result.
		setResult(null);
	    FeatureStructure pFs = (FeatureStructure) getArgValue(0);
	    int iType = pFs.getTypeAndDeref();
	    if (iType > parentType.length - 1)
	    	return;
	    
	    int iParentType = parentType[iType];
	    
	    if (iParentType < 0) { // either -1 (unknown) or -2 (multiple inheritance, unknown)
	    	if (iParentType < -1) // we can't do it for multiple inheritance so far
	    		return;
	/*
	 * We want the parent for a type, which is the nearest (in terms of types)
	 * type that subsumes the given type.
	 */
	/* 
	 * So we get the list of all types that subsume the given type. Type T is a direct parent of type U, if 
	 * There is no type V such that T subsumes V and V subsumes U
	 * We check multiple inheritance , i.e. we might have more than one direct parent.
	 * If we have a single parent we set if.
	 * If we have multiple(direct) parents we mark it.  
	 */
	    	int iTyNo = parentType.length;
	    	for (int ii = 0;ii < iTyNo;ii++)
	    		if (ii != iType && grammar.subsumesType(ii, iType)) {
	    			// ii is a direct parent only if no third type lies strictly between ii and
	    			// iType.
	    			boolean bDirect = true;
					for (int iii = 0;iii < iTyNo;iii++) 
						if (ii != iii && grammar.subsumesType(ii, iii)
								&& grammar.subsumesType(iii, iType)) 
							if (iii != iType) {
								bDirect = false;
								break;
							}
					if (bDirect) { // no type iii such that iii between ii and iType
						if (parentType[iType] == -1) {
							parentType[iType] = ii;
							iParentType = ii;
						} else {
							// On a second direct parent the type is marked -2 and the call returns
							// null; later calls see -2 and return at once.
							parentType[iType] = -2; // > 1 direct parent
							return;
						}
					}
	    		}
	    }
		if (iParentType < 0) // no type subsumes iType
			return;
		pFs = new FeatureStructure(iParentType, grammar);
	    setResult(pFs);		
	}	
}
