package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FeatureStructure;

import org.apache.log4j.Logger;

/**
 * Functional operator that turns a magnitude word, given as a feature structure type name, into a
 * magnitude string feature structure.
 */
public class MakeMagnitude extends FunctionalOperators {

  private static Logger logger = Logger.getLogger(MakeMagnitude.class);

  /** Create a new MakeMagnitude instance with the given arguments.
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
  public MakeMagnitude(Object[] args, boolean sof, boolean active) throws UnboundParameterError {
    initialize(args,sof,active);
    if (active)
      callCode();
  }

  /** Create a new MakeMagnitude instance with the given arguments and call
    * {@link #callCode()}.
    *
    * @param args Argument objects
    * @exception de.dfki.lt.funop.UnboundParameterError
    */
  public MakeMagnitude(Object[] args) throws UnboundParameterError {
    this(args, true, true);
  }

  @Override
  protected void callCode() throws UnboundParameterError {

    // The count is not checked; only argument 0 is read.
    getNoOfArgs();

    if (argIsUnbound(0)) {
      if (errorOnUnbound())
        throw new UnboundParameterError("parameter 1 is either unbound ");
      return;
    }

    String mymagnitude = "";
    AbstractGrammar myGrammar = null;
    
    Object param;

      param = getArgValue(0);
      // A plain String argument gives no grammar, so the call ends at the grammar check without a
      // result.
      if (param instanceof String) {
        mymagnitude += getArgValue(0);
      } else {
        FeatureStructure pFs=(FeatureStructure) param;
        if (myGrammar == null) myGrammar=pFs.getGrammar();
         // Type 0 skips the word lookup, so the magnitude string stays empty.
         if (pFs.getType()!=0) {
        String s=pFs.getTypeName();
        if (s.startsWith("\""))
           s=s.substring(1,s.length()-1); // fpl strings are quoted...
        if (s.equals("hundred")) {
           mymagnitude = "10e2";
        } 
        else  if (s.equals("thousand")) {
           mymagnitude = "10e3";
        } else if (s.equals("million")) {
           mymagnitude = "10e6"; 
        } else if (s.equals("billion")) {
           mymagnitude = "10e12";
        } else {
          // Unknown words give a null result, not an error, whatever success-or-fail is set to.
          setResult(null);
          return;
        }
      }
     }

    // Only a feature structure argument supplies the grammar needed to build the result.
    if (myGrammar == null) {
      System.out.println("at least one parameter have to be of FeatureStructure, AbstractGrammar has to be provided.");
      return;
    }

    
      FeatureStructure pFs=new FeatureStructure(mymagnitude,myGrammar);

      setResult(pFs);

  }
 
}
