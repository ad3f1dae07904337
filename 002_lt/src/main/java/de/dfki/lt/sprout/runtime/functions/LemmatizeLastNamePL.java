/*
 * Builds the lemma of a last name by reading its surface form, stem, part of speech, gender and
 * case from a name structure. These are passed to LastNameLemmatizerForPolish.Lemmatize, together
 * with the same data from an optional given-name structure. Only structures whose type name is
 * aux-name after quote stripping are read, and any other structure leaves its fields null. The
 * result string is wrapped in double quotes and returned as a new feature structure of that type.
 * It uses the grammar of the first argument whose type is not 0.
 */
package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.sprout.runtime.functions.subcomponents.LastNameLemmatizerForPolish;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FeatureStructure;

public class LemmatizeLastNamePL extends FunctionalOperators {

	public LemmatizeLastNamePL(Object[] args, boolean er, boolean ai)throws UnboundParameterError {
		initialize(args, er, ai);
		if (ai) callCode();
	}

	public LemmatizeLastNamePL(Object[] args) throws UnboundParameterError {
		this(args, true, true);
	}
	
	/**
	 * Removes one layer of quotes. A leading single quote drops the first and last characters, and
	 * a value that both starts and ends with a double quote drops those two, so "x" becomes x.
	 * Null passes through unchanged.
	 */
	private String Trim(String S) {
		if (S==null) return S;
	   String result = new String(S);
	   if (result.startsWith("'"))
			result = result.substring(1, result.length() - 1);
		if (result.startsWith("\"") && result.endsWith("\""))
			result = result.substring(1, result.length() - 1);
		return(result);
}

	protected void callCode() throws UnboundParameterError {

	    int length = getNoOfArgs();
	    int i;
	    // Every argument is checked, and one unbound argument either throws or returns with no
	    // result, depending on errorOnUnbound.
	    for (i = 0; i < length; i++) { 
	       if (argIsUnbound(i)) { 
	          if (errorOnUnbound()) {
	             throw new UnboundParameterError("parameter " + (i + 1) + " is either unbound " );
	          } 
	          else { 
	             return; 
	          }
		  }	
	     }
	     String result = "";
	     AbstractGrammar g = null;
	     
	     Object oArg = getArgValue(0);
	     FeatureStructure LastNameFS = (FeatureStructure) oArg;
	     FeatureStructure GivenNameFS=null;  
	     
	     // The given-name structure is optional and is read only when a second argument is
	     // present.
	     if (length>1) {
		     oArg = getArgValue(1);
		     GivenNameFS = (FeatureStructure) oArg;
	     }
	     
	     String LAST_NAME = null; 
	     String LAST_POS = null;
	     String LAST_GENDER = null;
	     String LAST_STEM = null;
	     FeatureStructure LAST_CASE = null;
	     
	     String FSTYPE = "";
	     String GIVEN_NAME = null;
	     String GIVEN_GENDER = null;
	     
	     String GIVEN_STEM = null;
	     FeatureStructure GIVEN_CASE = null;
// Retrieve the data from LastNameFS if its type is set
	     if (LastNameFS.getType() == 0) {
	   	}
	    else {
		     if (g == null) { 
		        g = LastNameFS.getGrammar(); 
		    }
		     FSTYPE = LastNameFS.getTypeName();
		     FSTYPE = Trim(FSTYPE);

		     if (FSTYPE.compareTo("aux-name") == 0) { 
		     	FeatureStructure TEMP = LastNameFS.getPathValue("N_SURFACE");
		        if (TEMP != null)  { 
		     	   LAST_NAME = Trim(TEMP.getTypeName());
		        }
		     	TEMP = LastNameFS.getPathValue("N_NAME");
		        if (TEMP != null)  { 
		     	   LAST_STEM = Trim(TEMP.getTypeName());
		        }
		     	TEMP = LastNameFS.getPathValue("N_POS");
		        if (TEMP != null)  { 
		     	   LAST_POS = Trim(TEMP.getTypeName());
		        }
		        
		    // retrieve the information about gender  
		     	TEMP = LastNameFS.getPathValue("N_GENDER");
		        if (TEMP != null) {
		     	   LAST_GENDER = Trim(TEMP.getTypeName());
		        }
		     
		        // Case is kept as a structure rather than a string, unlike the other last-name
		        // fields.
		        LAST_CASE = LastNameFS.getPathValue("N_CASE");
		      } 
		}
	      if (GivenNameFS != null) {
		    if (GivenNameFS.getType() == 0) {
		      } 
		      else { 
			     if (g == null) {
			        g = GivenNameFS.getGrammar(); 
		 	     }
		 	     FSTYPE = GivenNameFS.getTypeName();
			     FSTYPE = Trim(FSTYPE);
		         if (FSTYPE.compareTo("aux-name") == 0) { 
		     	  FeatureStructure TEMP = GivenNameFS.getPathValue("N_SURFACE");
		           if (TEMP != null)  { 
		     	      GIVEN_NAME = Trim(TEMP.getTypeName());
		           }
		     	  TEMP = GivenNameFS.getPathValue("N_NAME");
		           if (TEMP != null)  { 
		     	      GIVEN_STEM = Trim(TEMP.getTypeName());
		           }
		           
		        // retrieve the information about gender  
		     	  TEMP = GivenNameFS.getPathValue("N_GENDER");
		           if (TEMP != null) {
		     	      GIVEN_GENDER = Trim(TEMP.getTypeName());
		           }
		     	    // No N_POS is read for the given name, so only its surface form, stem, gender
		     	    // and case reach the lemmatizer.
		     	    GIVEN_CASE = GivenNameFS.getPathValue("N_CASE");
		     	  
		         } 
		    }
	      }
	      
	      /**
	       * IF we have a form to correct (the last name) we send it with its stem, part of speech,
	       * gender and case, together with the given name data, to the Lemmatize method.
	       */
	      if (LAST_NAME != null) result = LastNameLemmatizerForPolish.Lemmatize(LAST_NAME, LAST_STEM, LAST_POS, LAST_GENDER, GIVEN_NAME, GIVEN_STEM, GIVEN_GENDER, LAST_CASE, GIVEN_CASE);
	     
	      
	      // Neither argument had a type other than 0, so no grammar was found and no result is
	      // set.
	      if (g == null)
	      {
	         System.out.println("at least one parameter have to be of FeatureStructure, AbstractGrammar has to be provided.");
	           return;
	      }
	     // When no surface form was found, the lemmatizer is skipped and result stays empty. The
	     // returned type name is then just two double quotes.
	     result = "\"" + result + "\""; // wrap in double quotes
	     FeatureStructure pFs = new FeatureStructure(result, g);
	     setResult(pFs);
	}
}
