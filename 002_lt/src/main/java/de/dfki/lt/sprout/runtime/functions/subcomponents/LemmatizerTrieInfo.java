package de.dfki.lt.sprout.runtime.functions.subcomponents;

import de.dfki.lt.tries_for_nlp.TrieObject;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.apache.log4j.Logger;

/**
 * Trie payload pairing a base ending with its masculine flag; one instance is shared by every
 * ending added with it.
 */
class LemmatizerTrieInfo  implements TrieObject {

    private static Logger logger = Logger.getLogger(LemmatizerTrieInfo.class);

    private String Stem;
    private boolean Masculine; 
    
    /**
     ** equals() operator for two LemmatizerTrieInfo
     ** @param o Object to compare with
     ** @return true if all features of both objects match (deep comparison), false otherwise
     **/
    @Override
    public boolean equals(Object o) 
    {
        if (o == this) 
            return true;
        
        // The argument must be a LemmatizerTrieInfo: another type throws ClassCastException and
        // null throws NullPointerException.
        String otherStem = ((LemmatizerTrieInfo)o).Stem;
        if (this.Stem == null ? otherStem != null : !this.Stem.equals(otherStem))
          return false;
        if (this.Masculine != ((LemmatizerTrieInfo)o).Masculine)
          return false;
        
        return true;
    }


    /**
     ** clonable LemmatizerTrieInfo
     ** @return Clones this object
     **/
    @Override
    public Object clone() 
    {
  
        LemmatizerTrieInfo o = null;
        try 
        {
          // The copy shares Stem, which cannot change in place since String is immutable.
          o = (LemmatizerTrieInfo)super.clone();
        } 
        catch(CloneNotSupportedException e) 
        {
          // On failure null is returned.
          logger.error("MyObject can't clone");
        }
    
        return o;
    }
  
    /**
     ** Saving to stream is not supported; nothing is written
     ** @param data stream for data saving
     ** @throws IOException when writing data to stream is impossible
     **/
    public void put(DataOutputStream data) throws IOException
    {
    }
  
    /**
     ** Retrieving from a ByteBuffer is not supported; nothing is read
     ** @param data ByteBuffer for retrieving the data
     **/
    public void get(ByteBuffer data) { }
  
    /**
     ** Sets data for LemmatizerTrieInfo
     ** @param stem lemmatized stem
     ** @param masculine true if lemmatized stem is masculine, false otherwise
     **/
    public void set(String stem, boolean masculine)
    {
        // A null stem throws NullPointerException here, as in the two-argument constructor.
        Stem = new String(stem);
        Masculine = masculine;
    }
  
    /**
     ** Returns the stem
     ** @return stem
     **/
    public String getStem()
    {
        return Stem;
    }
    
    /**
     ** Returns masculinity
     ** @return true if it is masculine, false otherwise
     **/
    public boolean isMasculine()
    {
        return Masculine;
    }
  
    /** Constructor
     * Creates an empty TrieInfo
     */
    public LemmatizerTrieInfo()
    {}
  
    /**
    * A constructor creating the LemmatizerTrieInfo that stores stem and masculinity 
    **/
    public LemmatizerTrieInfo(String stem, boolean masculine)
    {
        Stem = new String(stem);
        Masculine = masculine;
    }
}
