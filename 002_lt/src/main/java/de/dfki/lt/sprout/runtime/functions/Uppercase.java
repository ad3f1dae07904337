/*
 * Upper-cases the one argument of a functional operator and returns it as a quoted-string feature
 * structure. The constructor stores the arguments through initialize and, when doExecution is set,
 * runs callCode at once. callCode checks the argument count and binding, takes the text from a
 * String or from a feature structure's type name, and builds the result with that feature
 * structure's grammar.
 */
package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FeatureStructure;

/**
 *  returns the string converted to all Uppercase 
 *  in the case of string input or as string with uppercase in case of feature structure
 */
public class Uppercase extends FunctionalOperators {

  /**
   *{@inheritDoc}
   */ 
  public Uppercase(Object[] args, boolean errorOnUnbound, boolean doExecution) throws UnboundParameterError
  {
    initialize(args,errorOnUnbound,doExecution);
    if(doExecution)
      callCode();
  }

  /**
   *{@inheritDoc}
   */ 
  public Uppercase(Object[] args) throws UnboundParameterError
  {
    this(args,true,true);
  }

  /**
   *{@inheritDoc}
   */
  @Override
  protected void callCode() throws UnboundParameterError
  {
    int length = getNoOfArgs();
    if(length==0)
      throw new UnboundParameterError("not enough parameters");
    if(length >1)
      throw new UnboundParameterError("to many parameters");
    // An unbound argument either throws or, when unbound errors are off, ends the call with no
    // result set.
    if(argIsUnbound(0)) 
      if(errorOnUnbound()) 
        throw new UnboundParameterError("parameter 1 is either unbound or not a string");
      else
        return;
    
    String result;
    AbstractGrammar gr = null;
    Object oArg = getArgValue(0);
    if(oArg instanceof String)
    {
      String input = (String)getArgValue(0);
      result = input.toUpperCase();
    }
    else // the parameter is a FeatureStructure
    {
      FeatureStructure fs = (FeatureStructure)oArg;
      // gr is still null here, so the grammar always comes from this feature structure; a String
      // argument never sets it.
      if(gr==null) 
        gr = fs.getGrammar();
      // Type 0 gives an empty string. Any other type uses its name with one outer pair of single
      // quotes and then one pair of double quotes removed, so a name '"ab"' becomes AB after
      // upper-casing.
      if(fs.getType()!=0)
      {
        String s = fs.getTypeName();
        if (s.startsWith("'"))
          s = s.substring(1, s.length()-1);
            // check if the surface begins with " and ends with "
        if(s.startsWith("\"") && s.endsWith("\""))
          s = s.substring(1, s.length()-1);
        result = s.toUpperCase();
      }
      else
        result = "";
    }
    // Only a feature-structure argument supplies a grammar, so a String argument ends here after
    // the message, with no result set.
    if(gr==null)
    {
      System.out.println("at least one parameter have to be of FeatureStructure, "+ 
                         "AbstractGrammar has to be provided.");
      return;
    }
      
    // The upper-cased text is wrapped in double quotes again, so AB becomes the type name "AB".
    FeatureStructure fs = new FeatureStructure("\""+result.toString()+"\"", gr);
    setResult(fs);
  }
}
