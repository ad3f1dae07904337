package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.tfs.FeatureStructure;

/**
 * Returns true when argument 0's type name differs from the string in argument 1. Surrounding
 * double quotes are removed from both before comparing.
 */
public class StringNotEqual extends FunctionalOperators {

  /** Create a new StringNotEqual instance with the given arguments.
    * If success-or-fail is <code>false</code>, instead of signaling
    * a failure, the code will return a null result, this is hopefully
    * usefull for the code using the function.
    *
    * @param args Argument objects
    * @param sof  Set success-or-fail to true, ie. regard any operation
    *             that cannot produce a result as an error.
    * @param active call {@link #callCode()} immediatley
    * @exception de.dfki.lt.funop.UnboundParameterError
    */
  public StringNotEqual(Object[] args, boolean sof, boolean active) throws UnboundParameterError {
    initialize(args,sof,active);
    if (active)
      callCode();
  }

  /** Create a new StringNotEqual instance with the given arguments and call
    * {@link #callCode()}.
    *
    * @param args Argument objects
    * @exception de.dfki.lt.funop.UnboundParameterError
    */
  public StringNotEqual(Object[] args) throws UnboundParameterError {
    this(args, true, true);
  }

  @Override
  protected void callCode() throws UnboundParameterError {

    int noArgs = getNoOfArgs();
    int i;
    for (i = 0; i < noArgs; i++)
      if (argIsUnbound(i)) {
        if (errorOnUnbound())
          throw new UnboundParameterError("parameter " + (i + 1) + " is unbound");
        return;
		}	

    Object param = null;
    FeatureStructure pFs = null;
    String s1 = null, s2 = null;

    // Any failure gives true, so bad or missing input counts as "not equal" rather than raising an
    // error.
    try {
        param = getArgValue(0);

        pFs=(FeatureStructure) param;                                 // get str1
        if (pFs.getType()==0) {
          throw new Exception();
        }

        s1=pFs.getTypeName();
        // delete quotes if necessary    
        if (s1.startsWith("\"") && s1.endsWith("\""))
        {
            s1=s1.substring(1,s1.length()-1);
        }
  
        // get str2
        s2=(String) getArgValue(1);        
        // Both sides are unquoted the same way, so "abc" in quotes and bare abc compare equal and
        // give false. The comparison is case-sensitive.
        if (s2.startsWith("\"") && s2.endsWith("\""))
        {
            s2=s2.substring(1,s2.length()-1);
        }
    } catch (Exception e) {
      setResult(new java.lang.Boolean(true));
      return;
    }
  
  	// str1 != str2 ?
    boolean myBool = !s1.equals(s2);    

    setResult(new java.lang.Boolean(myBool));

  }

}
