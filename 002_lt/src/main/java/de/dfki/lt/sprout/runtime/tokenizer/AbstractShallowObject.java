package de.dfki.lt.sprout.runtime.tokenizer;

/** This class represents an abstract shalow object. */

public abstract class AbstractShallowObject {
    
  /** The position of the first token of the object. */      
  protected int iStartPos;

  /** The position of the last token of the object. */

  protected int iEndPos;
    
  /** The object type for interpretation. */

  protected int iObejctType = 0; 

  /** The number of token that are included in the object. */

  protected int iTokenCnt = 0; 

  /** The included text. */

  protected String sText;
    
  /** Constructor. */

  public AbstractShallowObject () { iEndPos = 0; iStartPos = 0; }

  /** Returns the token count. */
  public int getTokenCount() { return iTokenCnt; }

  /** Assigns the text. */
  public void setText( String sPar ) { sText = sPar; } 

  /** Returns the text. */
  public String getText() { return sText; } 
   
  /** Returns the object type. */
  public int getType() { return iObejctType; }   
  
  /** Assigns the object type. */
  public void setType( int iType ) { iObejctType = iType; }   
    
  /** Returns the start position of the object. */
  public int getStartPos() { return iStartPos; }
    
  /** Returns the end position of the object. */
  public int getEndPos() { return iEndPos; }
}
