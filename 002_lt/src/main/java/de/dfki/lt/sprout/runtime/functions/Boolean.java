/*
 * Turns one bound string argument into a java.lang.Boolean result: true when it equals "true"
 * ignoring case, false for any other string. The constructor runs initialize before callCode, so
 * the arguments are set before the checks run. An unbound or non-string argument throws only when
 * errorOnUnbound is set; otherwise no result is stored.
 */
package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;

/**
 * uni[`de.dfki.lt.sprout.runtime.functions.Boolean`:f(X1)] =>  wrapper fuer Java-boolean Funktionen
 * <br>
 * e.g. uni[`de.dfki.lt.sprout.runtime.functions.Boolean`:f(`true`)]
 *
 */

public class Boolean extends FunctionalOperators {
  // Standard-Konstruktor
  public Boolean(Object[] args, boolean error, boolean active) throws UnboundParameterError {
    initialize(args, error, active);
    if (active)
      callCode();
  }


  /** default Konstruktor: beide Variablen true: error und active */
  public Boolean(Object[] args) throws UnboundParameterError { this(args, true, true); }

    /**
     * diese Methode muss in jeder abgeleiteten Klasse redefiniert werden.
     */
    protected void callCode() throws UnboundParameterError
    {
        int length = getNoOfArgs();
        if (length==0)
          throw new UnboundParameterError("to less parameters");
        if (length>1)
          throw new UnboundParameterError("to many parameters");

        if (  argIsUnbound(0) || !(getArgValue(0) instanceof String) )
        {
            if (errorOnUnbound())
                throw new UnboundParameterError("parameter 1 is either unbound or not of type string");
            return;
        }

        // The check ignores case, so "TRUE" or "True" give true, while "yes" or "1" give false.
        if ( ((String) (getArgValue(0))).compareToIgnoreCase("true") == 0 )
          setResult(new java.lang.Boolean(true));
        else setResult(new java.lang.Boolean(false));
    }
}
