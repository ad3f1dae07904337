package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FeatureStructure;

/**
 * white-space separated concatenation uni[`de.dfki.lt.sprout.runtime.functions.ConcWithBlanks`:f(X1,X2,...)] => concatenates with white-space delimiter
 * <br>
 * e.g. uni[`de.dfki.lt.sprout.runtime.functions.ConcWithBlanks`:f(welches,'kind lacht,',bunt)] result is the FeatureStructure 'welches kind lacht, bunt'
 *
 */

public class ConcWithBlanks extends FunctionalOperators
{
  // Standard-Konstruktor
  public ConcWithBlanks(Object[] args, boolean error, boolean active) throws UnboundParameterError {
    initialize(args, error, active);
    if (active)
      callCode();
  }


  /** default Konstruktor: beide Variablen true: error und active */
  public ConcWithBlanks(Object[] args) throws UnboundParameterError { this(args, true, true); }

    /**
     * diese Methode muss in jeder abgeleiteten Klasse redefiniert werden.
     */
    protected void callCode() throws UnboundParameterError
    {
        /**
         * ueberpruefe, ob alle Parameter gebunden sind.
         */
        int i, length = getNoOfArgs();
        // Every argument must be bound before any text is built.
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

        /**
         * jetzt werden alle Parameter zusammengesammelt.
         */
        for(i=0; i<length; i++) {
            Object oArg =  getArgValue(i);
            FeatureStructure pFs;
            // Each argument except the last is followed by one blank.
            if (oArg instanceof String) {
                result += getArgValue(i);
                if (i<length-1) 
                  result += " ";
            } else {
                   pFs = (FeatureStructure) oArg;
                // Grammatik wird uns in der ersten Feature Struktur zurueckgegeben.
                // Bei dieser muss an der Wurzel also der Typ angegeben sein:
                 if (grammar==null)
                     grammar = pFs.getGrammar();
                   
                // A structure of type 0 adds nothing, not even a blank.
                if (pFs.getType() != 0) {
                    String s = pFs.getTypeNameAndDeref();
                    if (s.startsWith("'"))
                      s = s.substring(1, s.length() - 1);
                    if (s.startsWith("\"") && s.endsWith("\""))
                      s = s.substring(1, s.length()-1);
                    // string wird nicht zugewiesen
                    if (s.compareTo("string")!=0) {
                      result += s;
                    }
                    // The bare type string adds no text but still adds its blank. For welches,
                    // string, bunt the result is welches, two blanks, bunt. Only the outer blanks
                    // are trimmed.
                    if (i<length-1)
                      result += " ";
                }
            }
        }

        if (grammar==null) {
          System.out.println("at least one parameter have to be of FeatureStructure, AbstractGrammar has to be provided.");
          return;
        }            

        // For welches, 'kind lacht,', bunt, the result is "welches kind lacht, bunt" in double
        // quotes.
        result = "\"" + result.trim() + "\"";
        FeatureStructure pFs;
        // Empty text gives the type string rather than an empty quoted literal.
        if (result.compareTo("\"\"")==0)
          pFs = new FeatureStructure("string", grammar);
        else 
          pFs  = new FeatureStructure(result, grammar);
        setResult(pFs);
    }

}
