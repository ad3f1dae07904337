package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FeatureStructure;

/**
 * Builds a quoted, " | "-separated list of name variants from a position (argument 0), a title
 * (argument 1) and a last name (argument 2).
 */
public class PersonVariant extends FunctionalOperators { 
 /** Create a new PersonVariant instance with the given arguments.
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
  public PersonVariant(Object[] args, boolean sof, boolean active) throws UnboundParameterError {
    initialize(args,sof,active);
    if (active)
      callCode();
  }

  /** Create a new PersonVariant instance with the given arguments and call
    * {@link #callCode()}.
    *
    * @param args Argument objects
    * @exception de.dfki.lt.funop.UnboundParameterError
    */
  public PersonVariant(Object[] args) throws UnboundParameterError {
    this(args, true, true);
  }

  @Override
  protected void callCode() throws UnboundParameterError {

    int noArgs = getNoOfArgs();
    int i;
    for (i = 0; i < noArgs; i++)
      if (argIsUnbound(i)) {
        if (errorOnUnbound())
          throw new UnboundParameterError("parameter " + (i + 1) + " is either unbound ");
        return;
      }

    String result = "";
    AbstractGrammar myGrammar = null;
 
    String position = null, title = null, lastname = null;
    
    FeatureStructure myFs;
    Object param = getArgValue(0);
    // This stays -1 when argument 0 is a String, so for the title only type 0 counts as having no
    // value.
    int stringType=-1;
    if (param instanceof String) {
      position = (String) getArgValue(0);
    } else {
      FeatureStructure pFs=(FeatureStructure) param;
      if (myGrammar == null) myGrammar=pFs.getGrammar();
      stringType=myGrammar.getNumberFromType("string");
      // The bare "string" type and type 0 count as no value. The position then stays null and its
      // variant is left out.
      if (pFs.getTypeAndDeref()!=stringType && pFs.getTypeAndDeref()!=0) {
        String s=pFs.getTypeNameAndDeref();
        if (s.startsWith("'"))
          s=s.substring(1,s.length()-1); 
        if(s.startsWith("\"") && s.endsWith("\""))
          s = s.substring(1, s.length()-1);
        position = s;
      }
    }

    param=getArgValue(1);
    if (param instanceof String) {
      title = (String) getArgValue(1);
    } else {
      FeatureStructure pFs=(FeatureStructure) param;
      if (myGrammar == null) myGrammar=pFs.getGrammar();
      if (pFs.getTypeAndDeref()!=stringType && pFs.getTypeAndDeref()!=0) {
        String s=pFs.getTypeNameAndDeref();
        if (s.startsWith("'"))
          s=s.substring(1,s.length()-1); 
        if(s.startsWith("\"") && s.endsWith("\""))
          s = s.substring(1, s.length()-1);
        title = s;
      }
    }
    
    param = getArgValue(2);
    if (param instanceof String) {
      lastname = (String) getArgValue(2);
    } else {
      FeatureStructure pFs=(FeatureStructure) param;
      if (myGrammar == null) myGrammar=pFs.getGrammar();
      // The last name comes from toString rather than the type name, so it is compared to the
      // literal "string" and may carry blanks and quotes.
      String s = pFs.toString();
      if (s.compareTo("string") != 0) {
          s = s.trim(); // strings may be surrounded by blanks
          if (s.startsWith("'"))   // strings may be surrounded by single quotes
            s = s.substring(1, s.length()-1);
          // Strips any run of leading and trailing double quotes. For example, ""Smith"" becomes
          // Smith.
          int startLoop = 0;
          int endLoop = s.length()-1;
          int maxLength = s.length();
          while (startLoop < maxLength && s.charAt(startLoop) == '\"')
            startLoop++;
          while (endLoop >= 0 && s.charAt(endLoop) == '\"')
            endLoop--;
          // Input made only of quotes ends with startLoop not below endLoop and gives an empty
          // name.
          if (startLoop < endLoop) { // otherwise treated as an empty value
            s = s.substring(startLoop, endLoop+1);
            if(s.startsWith("\"") && s.endsWith("\""))
              s = s.substring(1, s.length()-1);
          } else
              s = "";
          lastname = s;
      }
    }   
    
    if (myGrammar == null) {
      System.out.println("at least one parameter have to be of FeatureStructure, AbstractGrammar has to be provided.");
      return;
    }

    // Without a last name the result is an empty quoted string. With lastname Smith, title Dr and
    // position President the result is "Smith | Dr Smith | President Smith".
    if (lastname != null) {
      result += lastname;
      if (title != null) {
        result += " | " + title + " " + lastname;
      }
      if (position != null) {
        result += " | " + position + " " + lastname;
      }
    }
    result = "\"" + result + "\"";
    myFs = new FeatureStructure(result, myGrammar);

    setResult(myFs);

  }
 
}
