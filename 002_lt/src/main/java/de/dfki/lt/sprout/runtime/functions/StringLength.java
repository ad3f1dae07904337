package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.tfs.FeatureStructure;

/**
 * Compares the length of argument 0's type name with the integer in argument 2, using the operator
 * in argument 1 ("eq", "gt" or "lt"), and returns a Boolean.
 */
public class StringLength extends FunctionalOperators {
 /** Create a new StringLength instance with the given arguments.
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
  public StringLength(Object[] args, boolean sof, boolean active) throws UnboundParameterError {
    initialize(args,sof,active);
    if (active)
      callCode();
  }

  /** Create a new StringLength instance with the given arguments and call
    * {@link #callCode()}.
    *
    * @param args Argument objects
    * @exception de.dfki.lt.funop.UnboundParameterError
    */
  public StringLength(Object[] args) throws UnboundParameterError {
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
    String l = null, s = null;
    int i1 = -1, i2 = -1;

    // Any failure gives false instead of an error, whatever success-or-fail is set to. This covers
    // a String in argument 0, type 0, missing arguments and a non-numeric limit.
    try {
      param = getArgValue(0);

      pFs=(FeatureStructure) param;
      if (pFs.getType()==0) {
        throw new Exception();
      }

      l=pFs.getTypeName();

      i1 = l.length();
      // Surrounding quotes do not count toward the length. For example, "abc" in quotes has 5
      // characters, so i1 is 3.
      if (l.startsWith("\"") && l.endsWith("\""))
      {
            i1-=2;
      }

      s=(String) getArgValue(1);
      i2 = Integer.parseInt((String) getArgValue(2));
    } catch (Exception e) {
      setResult(new java.lang.Boolean(false));
      return;
    }
  
    // An operator other than eq, gt or lt leaves the result false.
    boolean myBool = false;
    if (s.equals("eq"))
    	myBool = (i1 == i2);
    if (s.equals("gt"))
      myBool = (i1 > i2);
    if (s.equals("lt"))
    	myBool = (i1 < i2);  	

    setResult(new java.lang.Boolean(myBool));

  }

}
