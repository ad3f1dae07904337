/*
 * Adds the integer arguments of a functional operator and returns the sum as a feature structure.
 * The constructor stores the arguments through initialize and runs callCode when doExecution is
 * set. callCode first checks every argument for binding, then sums the Integer arguments and takes
 * the grammar, which the result needs, from the first feature-structure argument.
 */
package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FeatureStructure;

/**
 *  tests all input values for binding and add the integer values
 */
public class testop extends FunctionalOperators {

  /**
   *{@inheritDoc}
   */ 
  public testop(Object[] args, boolean errorOnUnbound, boolean doExecution) 
    throws UnboundParameterError
  {
    initialize(args,errorOnUnbound,doExecution);
    if(doExecution)
      callCode();
  }
  
  /**
   *{@inheritDoc}
   */ 
  public testop(Object[] args) throws UnboundParameterError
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
    // All arguments are checked before any summing, so one unbound argument throws or, with
    // unbound errors off, ends the call with no result.
    for (int i=0;i<length;i++)
    { 
      if(argIsUnbound(i)) 
        if(errorOnUnbound()) 
          throw new UnboundParameterError("parameter "+(i+1)+" is either unbound ");
        else
          return;
    }
    
    int result = 0;
    AbstractGrammar gr = null;
    for (int i=0;i<length;i++)
    { 
      Object oArg = getArgValue(i);
      // Any argument that is not an Integer is cast to FeatureStructure; e.g. arguments 2, 3 and a
      // feature structure give 5.
      if(oArg instanceof Integer)
        result += ((Integer)getArgValue(i)).intValue();
      else
      {
        FeatureStructure fs = (FeatureStructure)oArg;
        if(gr==null) 
          gr = fs.getGrammar();
        if(fs.getType()!=0)
          fs.getTypeNameAndDeref();       
      }
    }
    // With no feature-structure argument, including the case of zero arguments, there is no
    // grammar, so only a message is printed and no result is set.
    if(gr==null)
    {
      System.out.println("at least one parameter have to be of FeatureStructure, "+ 
                         "AbstractGrammar has to be provided.");
      return;
    }
      
    FeatureStructure fs = new FeatureStructure(result,gr);
    setResult(fs);
  }
    
}
