package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FSSet;
import de.dfki.lt.tfs.FeatureStructure;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * uni[`de.dfki.lt.sprout.runtime.functions.Append`:f(X1,X2,...)] =>  append the unified words.
 * <br>
 * The result is, e.g. for `mannes` a FeatureStructure 'mannes'
 *
 */
public class Append extends FunctionalOperators
{

  private static Logger logger = Logger.getLogger(Append.class);

  /**
   * Set from the first feature structure argument met, in argument order. A FeatureStructure
   * result can only be built once it is set.
   */
  AbstractGrammar grammar = null;

  // Standard-Konstruktor
  public Append(Object[] args, boolean error, boolean active) throws UnboundParameterError {
    // Arguments must be stored before callCode reads them. With active false, no result is
    // computed here.
    initialize(args, error, active);
    if (active)
      callCode();
  }


  /** default Konstruktor: beide Variablen true: error und active */
  public Append(Object[] args) throws UnboundParameterError { this(args, true, true); }

    /**
     * diese Methode muss in jeder abgeleiteten Klasse redefiniert werden.
     */
    protected void callCode() throws UnboundParameterError
    {
        /**
         * ueberpruefe, ob alle Parameter gebunden sind.
         */
        int i, length = getNoOfArgs();
        for(i=0; i<length; i++)
        {
            // The first unbound argument ends the call. It throws when errorOnUnbound is set;
            // otherwise it returns and no result is set.
            if (argIsUnbound(i))
            {
                if (errorOnUnbound())
                    throw new UnboundParameterError("parameter " + (i+1) + " is either unbound ");
                return;
            }
        }

        String result = "";

        /**
         * jetzt werden alle Parameter zusammengesammelt.
         */
        for(i=0; i<length; i++) {
            Object oArg =  getArgValue(i);
            FeatureStructure pFs;
            if (oArg instanceof String) {
                result += getArgValue(i);

            } else {
                if (oArg instanceof FeatureStructure) {
                    pFs = (FeatureStructure) oArg;
                    // Grammatik wird uns in der ersten Feature Struktur zurueckgegeben.
                    // Bei dieser muss an der Wurzel also der Typ angegeben sein:
                    if (grammar==null)
                        grammar = pFs.getGrammar();
                    result += getStringFromFeatureStructure(pFs);
                } else {
                    // Any argument that is neither a String nor a FeatureStructure is cast to
                    // FSSet. Its elements are appended in list order.
                    FSSet pFSSet = (FSSet) oArg;
                    ArrayList alElements = pFSSet.getElements();
                    for (int ii=0;ii<alElements.size();ii++) {
                        pFs = (FeatureStructure) alElements.get(ii);
                        if (grammar==null)
                            grammar = pFs.getGrammar();
                        result += getStringFromFeatureStructure(pFs);
                        }                   
                }
            }
        }

        // If every argument was a plain String, no grammar is known, so no result is set.
        if (grammar==null) {
            System.out.println("at least one parameter have to be of FeatureStructure, AbstractGrammar has to be provided.");
            return;
        }

        // The joined text is passed on as a quoted type name, e.g. parts mann and es give "mannes"
        // in double quotes.
        result = "\"" +result+ "\"";        
        FeatureStructure pFs = new FeatureStructure(result, grammar);
        setResult(pFs);
    }
    
    /**
     * Returns the dereferenced type name without its outer quotes, e.g. "ba" gives ba. A leading
     * single quote drops both the first and the last character. *top* is returned as it is.
     */
    static String getStringFromFeatureStructure(FeatureStructure pFs) {
        String s = pFs.getTypeNameAndDeref();
        if (!s.equals("*top*")) {
            if (s.startsWith("'"))
              s = s.substring(1, s.length() - 1);
      if (s.startsWith("\"") && s.endsWith("\""))
      	s = s.substring(1, s.length()-1);
         }
        return s;
    }
}
