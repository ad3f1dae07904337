package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FeatureStructure;

/**
 * appends the elements of lists uni[`de.dfki.lt.sprout.runtime.functions.AppendFromList`:f(X1,X2,...)] =>:
 * <br>
 * X1 is a list <[ [2],ba,ba ]> => 'bababa'
 *
 */

public class AppendFromList extends FunctionalOperators {


  // Standard-Konstruktor
  public AppendFromList(Object[] args, boolean error, boolean active) throws UnboundParameterError {
    initialize(args, error, active);
    if (active)
      callCode();
  }


  /** default Konstruktor: beide Variablen true: error und active */
  public AppendFromList(Object[] args) throws UnboundParameterError { this(args, true, true); }

    /**
     * diese Methode muss in jeder abgeleiteten Klasse redefiniert werden.
     */
    protected void callCode() throws UnboundParameterError {
        /**
         * ueberpruefe Anzahl der Parameter und ob der erste Parameter gebunden ist.
         */
        int i, length = getNoOfArgs();
        AbstractGrammar grammar = null;
        
        // At least one argument is required, but only the first is checked for binding.
        if (length<1)
          throw new UnboundParameterError("too less parameters");
        
        if (argIsUnbound(0))
        {
            if (errorOnUnbound())
                throw new UnboundParameterError("parameter 1 is either unbound or not of type string");
            return;
        }

        String result = "";

        /**
         * jetzt werden alle Parameter zusammengesammelt.
         */
        for(i=0; i<length; i++)  {

           // Every argument must be a list FeatureStructure.
           FeatureStructure pFsList = (FeatureStructure) getArgValue(i);

           // Grammatik wird uns in der ersten Feature Struktur zurueckgegeben.
           // Bei dieser muss an der Wurzel also der Typ angegeben sein:
           if (grammar==null)
              grammar = pFsList.getGrammar();
           
           // was wird ueberhaupt uebergeben?
           FeatureStructure firstFs = pFsList.getPathValue("FIRST");
           // A list with no FIRST adds nothing to the result; later arguments are still read.
           if (firstFs==null) {
              continue;
           }
           
           String path="";
           // Walks the list by growing paths. For three elements it reads FIRST, REST|FIRST and
           // REST|REST|FIRST, then stops at the first path with no FIRST.
           for(;;) {
             path += "REST";
             result += Append.getStringFromFeatureStructure(firstFs);
             FeatureStructure restFirstFs = pFsList.getPathValue(path+"|FIRST");
             if (restFirstFs == null) {
               break;
             } else {
                firstFs = restFirstFs;
                path += "|";
             }
           }

        }

        // The text of all lists is quoted and turned into a single FeatureStructure.
        result = "\"" +result+ "\"";        
        FeatureStructure pFs = new FeatureStructure(result, grammar);
        setResult(pFs);
    }

}
