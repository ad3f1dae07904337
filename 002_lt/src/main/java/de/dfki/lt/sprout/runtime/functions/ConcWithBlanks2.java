package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FSListIterator;
import de.dfki.lt.tfs.FeatureStructure;

/**
 * white-space separated concatenation uni[`de.dfki.lt.sprout.runtime.functions.ConcWithBlanks2`:f(X1,X2,...)] => concatenates with white-space delimiter
 * <br>
 * e.g. uni[`de.dfki.lt.sprout.runtime.functions.ConcWithBlanks2`:f(welches,'kind lacht,',bunt)] result is the FeatureStructure 'welches kind lacht, bunt'
 *
 */

public class ConcWithBlanks2 extends FunctionalOperators
{
  // Standard-Konstruktor
  public ConcWithBlanks2(Object[] args, boolean error, boolean active) throws UnboundParameterError {
    initialize(args, error, active);
    if (active)
      callCode();
  }


  /** default Konstruktor: beide Variablen true: error und active */
  public ConcWithBlanks2(Object[] args) throws UnboundParameterError { this(args, true, true); }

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
                // List arguments are flattened into blank-separated words.
                result += concatValues(pFs,  " ", grammar);
                if (i<length-1)
                  result += " ";
            }
        }

        if (grammar==null) {
          System.err.println("at least one parameter have to be of FeatureStructure, AbstractGrammar has to be provided.");
          return;
        }            

        // Outer blanks are trimmed. Inner doubled blanks from empty parts stay.
        result = "\"" + result.trim() + "\"";
        FeatureStructure pFs;
        // Empty text gives the type string rather than an empty quoted literal.
        if (result.compareTo("\"\"")==0)
          pFs = new FeatureStructure("string", grammar);
        else 
          pFs  = new FeatureStructure(result, grammar);
        setResult(pFs);
    }
    /** 
     * Static-Methode zum rekursiven zusammenfuegen von 
     * FS <A,B,C,D>
     *
     * erzeugt folgenden String: "A<separator>B<separator>C<separator>D"
     */
    public static String concatValues(FeatureStructure fs, String separator, AbstractGrammar grammar) {
        StringBuffer result = new StringBuffer();
        if (fs.getType() != 0) {
            String s = fs.getTypeNameAndDeref();
            // Any type subsumed by *opencons* is treated as a list and read through its iterator.
            if (grammar.subsumesType(grammar.getNumberFromType("*opencons*"), fs.getType())) {
                FSListIterator fiter = fs.fsListIterator();
                while (fiter.hasNext()) {
                  FeatureStructure fs1 = (FeatureStructure) fiter.next();
                  result.append(concatValues(fs1, separator, grammar)).append(separator);
                 }
               // Drops the separator after the last element. The list must yield at least one
               // element.
               result.setLength(result.length() - separator.length());
            } else {
               // Quotes are stripped. The bare type string contributes no text, but inside a list
               // its separator is still added.
               if (s.startsWith("'"))
                  s = s.substring(1, s.length() - 1);
               if (s.startsWith("\"") && s.endsWith("\""))
              	  s = s.substring(1, s.length()-1);
               if (s.compareTo("string")!=0)
                 result.append(s);
               }
        }
        return result.toString();
    }
}
