package de.dfki.lt.sprout.runtime.gazetteer;

/**
 * 
 * Abstract writer for gazetteer tokens. The <CODE>writeGzToken</CODE> method
 * receives each gazetteer token to be output.
 */

public abstract class GzTokenWriter {

  /**  Outputs a gazetteer token.
   * @param pToken the gazetteer token
   */
  
  public abstract void writeGzToken(GzToken pToken);
  
} // public abstract class GzTokenWriter {
