package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FeatureStructure;

/**
 * Removes space characters from one string argument and returns the result as a double-quoted
 * string feature structure. Only ' ' is removed; tabs and other whitespace are kept.
 */
public class RemoveBlanks extends FunctionalOperators {

  /** Create a new RemoveBlanks instance with the given arguments.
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
  public RemoveBlanks(Object[] args, boolean sof, boolean active) throws UnboundParameterError {
    initialize(args,sof,active);
    if (active)
      callCode();
  }

  /** Create a new RemoveBlanks instance with the given arguments and call
    * {@link #callCode()}.
    *
    * @param args Argument objects
    * @exception de.dfki.lt.funop.UnboundParameterError
    */
  public RemoveBlanks(Object[] args) throws UnboundParameterError {
    this(args, true, true);
  }

  @Override
  protected void callCode() throws UnboundParameterError {

    int noArgs = getNoOfArgs();
    // Exactly one argument is accepted. Both checks throw whatever success-or-fail is set to.
    if (noArgs == 0) {
      throw new UnboundParameterError("not enough parameters");
    }
    if (noArgs > 1) {
      throw new UnboundParameterError("to many parameters");
    }

    if (argIsUnbound(0)) {
        if (errorOnUnbound())
          throw new UnboundParameterError("parameter 1 is either unbound or not a string");
        return;
      }

    StringBuffer mystring = new StringBuffer();
    AbstractGrammar myGrammar = null;
    FeatureStructure myFs;
    Object param = getArgValue(0);
    // A plain String is stripped of spaces, but it gives no grammar, so the call ends at the
    // grammar check without a result.
    if (param instanceof String) {
      String Input = (String) getArgValue(0);
      for(int i=0,len=Input.length();i<len;i++)
           if(Input.charAt(i)!=' ')
                mystring.append(Input.charAt(i));
    } else {
      FeatureStructure pFs=(FeatureStructure) param;
      if (myGrammar == null) myGrammar=pFs.getGrammar();
      // Type 0 leaves the buffer empty, giving an empty quoted string.
      if (pFs.getType()!=0) {
        String s=pFs.getTypeName();
        if (s.startsWith("'"))
           s=s.substring(1,s.length()-1); 
        // Quotes are removed before the spaces and added back when the result is built. For
        // example, "New York" in quotes gives "NewYork" in quotes.
        if(s.startsWith("\"") && s.endsWith("\""))
          s = s.substring(1, s.length()-1); 
        for(int i=0,len=s.length();i<len;i++)
           if(s.charAt(i)!=' ')
                mystring.append(s.charAt(i));
      }
    }

    if (myGrammar == null) {
      System.out.println("at least one parameter have to be of FeatureStructure, AbstractGrammar has to be provided.");
      return;
    }

    myFs = new FeatureStructure("\"" + mystring.toString() + "\"", myGrammar);

    setResult(myFs);

  }

}
