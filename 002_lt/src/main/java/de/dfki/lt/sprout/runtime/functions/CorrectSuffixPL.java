package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FeatureStructure;

/**
 * replaces the last letter of the word by a gender suffix ("a" for fem, "e" for neutrum1_neutrum2). X1 - original word, x1 - Gender
 * <br>
 * uni[`de.dfki.lt.sprout.runtime.functions.CorrectSuffixPL`:f(X1,x1)]
 */


public class CorrectSuffixPL extends FunctionalOperators {

	
	// Standard-Konstruktor
	public CorrectSuffixPL(Object[] args, boolean error, boolean active) throws UnboundParameterError {
		initialize(args, error, active);
		if (active)
			callCode();
	}


	/** default Konstruktor: beide Variablen true: error und active */
	public CorrectSuffixPL(Object[] args) throws UnboundParameterError { this(args, true, true); }
	

	private String Trim(String S){
		if (S==null) return S;
		String result = new String(S);
		if (result.startsWith("'"))
			result = result.substring(1, result.length() - 1);
		if (result.startsWith("\"") && result.endsWith("\""))
			result = result.substring(1, result.length()-1);
		return result;	
	}
	
	
	/**
	 * diese Methode muss in jeder abgeleiteten Klasse redefiniert werden.
	 */
	protected void callCode() throws UnboundParameterError
	{
		/**
		 * ueberpruefe, ob alle Parameter gebunden sind.
		 */
	  
		int i, length = getNoOfArgs();
		for(i=0; i<length; i++)
		{
			if (argIsUnbound(i))
			{
				if (errorOnUnbound()) 
					throw new UnboundParameterError("parameter " + (i+1) + " is either unbound ");
				return;
			}
		}
 
		String result = "";
		AbstractGrammar grammar = null;   		

		// The first argument is the word and the second the gender. Both must be feature
		// structures, and any further argument is only checked for binding.
		Object oArg =  getArgValue(0);
		FeatureStructure WordFS = (FeatureStructure) oArg;
    
    oArg = getArgValue(1);
    FeatureStructure GenderFS = (FeatureStructure) oArg;

    // The grammar always comes from the word.
    if (grammar == null)
      grammar = WordFS.getGrammar();

	  // Reference gender structures, tested against the given gender by unification.
	  FeatureStructure FEM = new FeatureStructure("fem", grammar);
    
	  FeatureStructure NEUT = new FeatureStructure("neutrum1_neutrum2", grammar);
    
    result = "";
      
		  // If either structure has type 0, the result stays the empty string.
		  if (WordFS.getType() != 0 && GenderFS.getType() != 0) {
        
        result = WordFS.getTypeName();
        
        if (result.startsWith("'"))
        	result = result.substring(1, result.length() - 1);
        if (result.startsWith("\"") && result.endsWith("\""))
        	result = result.substring(1, result.length()-1);
    
	      // The fem test runs first, so a gender that unifies with both gets a. The word needs at
	      // least one character, e.g. dobry gives dobra, or dobre for neutrum1_neutrum2.
	      if (GenderFS.unifiableFsFast(FEM)) {    
	        result = result.substring(0,result.length()- 1) + "a"; 
	        result = "\"" + result + "\"";
	       } else 
         if (GenderFS.unifiableFsFast(NEUT)) {
           result = result.substring(0,result.length() - 1) + "e";
           result = "\"" + result + "\""; 
          } else
           // If neither gender unifies, the word is passed on unchanged, as a string again.
           result = "\"" + result + "\"";
			
		}
		
  		
  if (grammar==null) {
  	System.out.println("at least one parameter have to be of FeatureStructure, AbstractGrammar has to be provided.");
  	return;
  }			
 
	FeatureStructure pFs = new FeatureStructure(result, grammar);

  setResult(pFs);
	}

	
}
