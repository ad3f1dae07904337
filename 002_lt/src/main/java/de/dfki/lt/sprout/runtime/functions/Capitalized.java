package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FeatureStructure;

/**
 * if string beginns with capital letter uni[`de.dfki.lt.sprout.runtime.functions.Capitalized`:f(X)] =>  true/false
 * <br>
 * checks if string beginns with capital letter, e.g.
 * uni[`de.dfki.lt.sprout.runtime.functions.Capitalized`:f('Hans')] => true
 *
 */
public class Capitalized extends FunctionalOperators {


  // Standard-Konstruktor
  public Capitalized(Object[] args, boolean error, boolean active) throws UnboundParameterError {
    initialize(args, error, active);
    if (active)
      callCode();
  }


  /** default Konstruktor: beide Variablen true: error und active */
  public Capitalized(Object[] args) throws UnboundParameterError { this(args, true, true); }

    /**
     * diese Methode muss in jeder abgeleiteten Klasse redefiniert werden.
     */
    protected void callCode() throws UnboundParameterError {
        /**
         * ueberpruefe Anzahl der Parameter und ob der Parameter gebunden ist.
         */
        int length = getNoOfArgs();
        String S;
        AbstractGrammar grammar = null;
        // Exactly one argument is accepted.
        if (length==0)
            throw new UnboundParameterError("too less parameters");
        if (length>1)
            throw new UnboundParameterError("too many parameters");
        if (argIsUnbound(0))
        {
            if (errorOnUnbound())
                throw new UnboundParameterError("parameter 1 is either unbound or not of type string");
            return;
        }

        // The argument must be a String or a FeatureStructure.
        Object value = getArgValue(0);
        if (value instanceof String)
                S = getArgValue(0).toString();
        else {
               FeatureStructure pFs = (FeatureStructure) value;
                // Grammatik wird uns in der ersten Feature Struktur zurueckgegeben.
                // Bei dieser muss an der Wurzel also der Typ angegeben sein:
                 if (grammar==null)
                     grammar = pFs.getGrammar();
                // A structure of type 0 is given the text a, so the result is false.
                if (pFs.getType() != 0) {
                    S = pFs.getTypeName();
                    // Quotes are removed so the word's first letter is tested, e.g. 'Hans' tests
                    // H.
                    if (S.startsWith("'"))
                      S = S.substring(1, S.length() - 1);
                    if (S.startsWith("\"") && S.endsWith("\""))
                      S = S.substring(1, S.length()-1);
                }
                else
                  S = "a";
        }
        // Only the first character decides, and the text must not be empty.
        if (Character.isUpperCase(S.charAt(0)))
          setResult(new java.lang.Boolean(true));
          else
          setResult(new java.lang.Boolean(false));
      }
}
