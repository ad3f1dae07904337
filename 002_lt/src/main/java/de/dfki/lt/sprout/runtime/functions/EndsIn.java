/*
 * Tests whether a word ends in any of several endings and stores a java.lang.Boolean result. The
 * first argument must be a feature structure whose type name, without enclosing double quotes, is
 * the word. The second is a string of whitespace-separated endings. Any failure while reading
 * either argument gives false instead of an exception.
 */
package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.tfs.FeatureStructure;

import java.util.StringTokenizer;

public class EndsIn extends FunctionalOperators {
  
  // Standard-Konstruktor
  public EndsIn(Object[] args, boolean error, boolean active) throws UnboundParameterError {
    initialize(args, error, active);
    if (active)
      callCode();
  }
  
  public EndsIn(Object[] args) throws UnboundParameterError {
    this(args, true, true);
  }
  
  @Override
  protected void callCode() throws UnboundParameterError {
    int length = getNoOfArgs();
    for (int i = 0; i < length; i++) {
      if (argIsUnbound(i)) {
        if (errorOnUnbound())
          throw new UnboundParameterError("parameter " + (i + 1) + " is unbound");
        return;
      }
    }
    String word;
    StringTokenizer patterns;
    boolean b;
    try {
      Object arg0 = getArgValue(0);
      FeatureStructure pFs = (FeatureStructure) arg0;
      // Type 0 carries no word, so it falls through to false.
      if (pFs.getType() == 0)
        throw new Exception();
      word = pFs.getTypeName();
      if (word.startsWith("\"") && word.endsWith("\""))
        word = word.substring(1, word.length() - 1);
      patterns = new StringTokenizer((String) (getArgValue(1)));
      b = false;
    } catch (Exception e) {
      setResult(new java.lang.Boolean(false));
      return;
    }
    // Stops at the first match: the word "Hauses" with endings "en es" gives true at "es".
    while ((!b) && patterns.hasMoreTokens()) {
      String ending = patterns.nextToken();
      if (word.endsWith(ending))
        b = true;
    }
    setResult(new java.lang.Boolean(b));
  }
}
