package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FeatureStructure;

/**
 * returns the last element of the SPROUT list uni[`de.dfki.lt.sprout.runtime.functions.GetLast`:f(N1)] =>  X1 is the last element of N1
 * <br>
 * e.g. =>  uni[`de.dfki.lt.sprout.runtime.functions.GetLast`:f(<[ 'deutscher' ,das,ist]>)] =>  FeatureStructure ist
 */
public class GetLast extends FunctionalOperators
{

  // Standard-Konstruktor
  public GetLast(Object[] args, boolean error, boolean active) throws UnboundParameterError {
    initialize(args, error, active);
    if (active)
      callCode();
  }


  /** default Konstruktor: beide Variablen true: error und active */
  public GetLast(Object[] args) throws UnboundParameterError { this(args, true, true); }

    /**
     * diese Methode muss in jeder abgeleiteten Klasse redefiniert werden.
     */
    protected void callCode() throws UnboundParameterError
    {
        /**
         * ueberpruefe Anzahl der Parameter und ob der Parameter gebunden ist.
         */
        int length = getNoOfArgs();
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
        
        // The argument must be a list FeatureStructure.
        FeatureStructure pFs = (FeatureStructure) getArgValue(0);

            // Grammatik wird uns in der ersten Feature Struktur zurueckgegeben.
            // Bei dieser muss an der Wurzel also der Typ angegeben sein:
        if (grammar==null)
             grammar = pFs.getGrammar();
        
        // assume that we get cons <.. |..> and no *newcons*

        FeatureStructure firstFs = pFs.getPathValue("FIRST");
        // A list without FIRST gives a structure built from the empty type name.
        if (firstFs==null) {
            pFs        = new FeatureStructure("", grammar);
            setResult(pFs);
            return;
        }

        String path="";
        // For <a,b,c>, REST|FIRST and REST|REST|FIRST are found but REST|REST|REST|FIRST is not,
        // so firstFs ends at c. Each step reads from the list root.
        for(;;) {
           path += "REST";
           FeatureStructure restFirstFs = pFs.getPathValue(path+"|FIRST");
           if (restFirstFs == null) {
             break;
           } else {
                firstFs = restFirstFs;
                path += "|";
           }
        }

        String result = "";
        // Only the last element's type name is kept, quotes included. Features below it are not
        // copied into the result.
        result  = firstFs.getTypeName();

        pFs = new FeatureStructure(result,grammar);
        setResult(pFs);
    }
}
