package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FeatureStructure;

/**
 * capitalize the word uni[`de.dfki.lt.sprout.runtime.functions.CapitalizeWord`:f(X1)] =>  first letter is uppercased
 * <br>
 * e.g. uni[`de.dfki.lt.sprout.runtime.functions.CapitalizeWord`:f(king)], the result of this operation is the FeatureStructure 'King'
 *
 */

public class CapitalizeWord extends FunctionalOperators {

  // Standard-Konstruktor
  public CapitalizeWord(Object[] args, boolean error, boolean active) throws UnboundParameterError {
    initialize(args, error, active);
    if (active)
      callCode();
  }


  /** default Konstruktor: beide Variablen true: error und active */
  public CapitalizeWord(Object[] args) throws UnboundParameterError { this(args, true, true); }

    /**
     * diese Methode muss in jeder abgeleiteten Klasse redefiniert werden.
     */
    protected void callCode() throws UnboundParameterError  {
        /**
         * ueberpruefe, ob alle Parameter gebunden sind.
         */
        int i, length = getNoOfArgs();
        // Every argument must be bound, though only the first is used.
        for(i=0; i<length; i++)
        {
            if (argIsUnbound(i))
            {
                if (errorOnUnbound())
                    throw new UnboundParameterError("parameter " + (i+1) + " is either unbound ");
                return;
            }
        }

        String result = "";
        AbstractGrammar grammar = null;
         
        Object oArg = getArgValue(0);
        // A string argument must have at least one character. Only the first character is
        // uppercased, e.g. king gives King.
        if (oArg instanceof String)  {
            String s = (String) oArg;
            result = String.valueOf(s.charAt(0)).toUpperCase();
            result += s.substring(1, s.length());
        } else {
            FeatureStructure pFs = (FeatureStructure) oArg;
              // Grammatik wird uns in der ersten Feature Struktur zurueckgegeben.
            // Bei dieser muss an der Wurzel also der Typ angegeben sein:
            if (grammar==null)
                  grammar = pFs.getGrammar();

            // was wird ueberhaupt uebergeben?
            if (pFs.getType() != 0) {
              String s = pFs.getTypeName();
            // Quotes are removed first so that the word's own first letter is uppercased, e.g.
            // 'king' gives King.
            if (s.startsWith("'"))
              s = s.substring(1, s.length() - 1);
            if (s.startsWith("\"") && s.endsWith("\""))
            s = s.substring(1, s.length()-1);
            result += String.valueOf(s.charAt(0)).toUpperCase(); 
            result += s.substring(1,s.length());
          }
        }

        // Only a feature structure argument supplies the grammar. Without it, no result is set.
        if (grammar==null) {
          System.out.println("at least one parameter have to be of FeatureStructure, AbstractGrammar has to be provided.");
          return;
        }
                  
        // The result is passed on as a quoted type name.
        result = "\"" + result + "\"";
        FeatureStructure pFs = new FeatureStructure(result, grammar);
        setResult(pFs);
    }
}
