package de.dfki.lt.sprout.runtime.gazetteer;

import de.dfki.lt.sprout.runtime.tokenizer.AbstractShallowObject;
import de.dfki.lt.sprout.runtime.tokenizer.TToken;
import de.dfki.lt.sprout.runtime.tokenizer.TextHandler;
import de.dfki.lt.sprout.runtime.tokenizer.TokenIterator;

import java.util.Iterator;

/**
 * 
 * Produces a joined enumeration of gz and token input for the
 * sprout like processing
 * 
 */

public class GzTokIterator implements Iterator {

  /** current list position */
  protected int iListPos;
  
  /** the input size */
  protected int iSize;

  /** the text handler */
  protected TextHandler pTextHandler;
  
  /** the gazetteer iterator */
  protected GzIterator pGzIterator;
  
  /** the token list iterator */
  protected TokenIterator pTokenIterator;
  
  /** the array of gazetteer tokens for each token in the list 0, 
   * if there is no gazetteer token */
  protected int[] iaGzForToken;

  /**
   *  
   * Constructor
   * 
   * @param parTokI  the token iterator
   * @param parGzI   the gazetteer iterator
   * 
   */

  public GzTokIterator(TokenIterator parTokI, GzIterator parGzI) {
    pTokenIterator = parTokI;
    pGzIterator = parGzI;

    // One slot per input token; 0 means no gazetteer token starts or covers it, so every entry
    // starts as "none".
    iaGzForToken = new int[pTokenIterator.getTokenCount()];
    iSize = pTokenIterator.getTokenCount();

    int iToken, iCnt, iGzPos;

    // build the token position -> gz lookup table
    pGzIterator.setPosition(0);
    // Gazetteer positions are stored 1-based so that 0 can mean "none"; getObject subtracts 1
    // again.
    iGzPos = 1;

    while(pGzIterator.hasNext()) {
      GzToken pGzToken = (GzToken)pGzIterator.next();
      iToken = pGzToken.getStartToken();
      // The first token of a gazetteer span gets the positive position, e.g. the 3rd gazetteer
      // token starting at token 5 stores 3 at index 5.
      iaGzForToken[iToken] = iGzPos;
      // Covered tokens after the first get the negated position, e.g. a span of 3 tokens from
      // token 5 stores -3 at indexes 6 and 7; a single-token span writes nothing here.
      for(iCnt = pGzToken.getTokenCount() - 1; iCnt > 0; iCnt--) 
        iaGzForToken[iToken+iCnt] = - 1* iGzPos;
      iGzPos++;
    } // while
    
  } //  public GzTokIterator(TokenIterator parTokI, GzIterator parGzI) {
  
  
  /** 
   * 
   * Returns true if there is a next element
   * 
   */
  
  public boolean hasNext() {
    if (iListPos < iSize) 
      return true;
    else 
      return false;
  } // public boolean hasNext() {
  

  /**
   * 
   * Returns the object for the given position
   * 
   */
  
  public AbstractShallowObject getObject(int iParTokenPos) {

    // Only positive entries start a gazetteer token; 0 and negative entries fall through to the
    // token branch.
    int iGzPos = iaGzForToken[iParTokenPos];
    if (iGzPos > 0) {
      // path through gazetteer
      pGzIterator.setPosition(iGzPos-1);
      GzToken pGzToken = (GzToken)pGzIterator.next();
      return pGzToken;
    }
    // else return Token
    AbstractShallowObject pShObject = new TToken(10,10,0);
    return pShObject;
  } // public AbstractShallowObject getObject(int iParTokenPos) {

  
  /** 
   * not implemented, just to satisfy the implements relation 
   */
  
  public void remove() {
  } // public void remove() {
  
  /**
   * 
   * Sets the list position
   *  
   */
  
  public void setPosition(int iParPos) {
    iListPos = iParPos;
  } // public void setPosition(int iParPos) {
  
 
  /** 
   * 
   * Returns the next element and advances by its token count
   * 
   */
  
  public Object next() {
    AbstractShallowObject pShObject = getObject(iListPos);
    // Advancing by the token count skips the tokens covered by a gazetteer span, so negative table
    // entries are never read through next().
    iListPos += pShObject.getTokenCount();
    return pShObject;
  }

  
  /** 
   * Sets the text handler
   * 
   * @param pTextHandlerPar  the text handler
   */
  
  public void setTextHandler(TextHandler pTextHandlerPar) {
    pTextHandler = pTextHandlerPar;
  } // setTextHandler(TextHandler pTextHandlerPar) {
  
} // public class GzTokIterator implements Iterator {
