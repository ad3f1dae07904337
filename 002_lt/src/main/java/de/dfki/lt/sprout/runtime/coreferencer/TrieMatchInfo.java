/*
 * Value object stored in Coreferencer's letter trie for each variant, holding the index in the
 * Matches list of the newest chain entry; addEntry updates it in place whenever another entry for
 * the same variant is added.
 */
package de.dfki.lt.sprout.runtime.coreferencer;

import de.dfki.lt.tries_for_nlp.TrieObject;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.apache.log4j.Logger;

class TrieMatchInfo implements TrieObject {

    private static Logger logger = Logger.getLogger(TrieMatchInfo.class);

    private int index;
    
    public void setIndex(int index) {
      this.index = index;
    }
    
    public int getIndex() {
      return index;
    }

    /**
     * Two instances are equal exactly when their indexes are equal.
     */
    public boolean equals(Object o) {
      if(o == this)
  return true;
      if(index != ((TrieMatchInfo) o).index)
  return false;
      return true;
    }
    
    public TrieMatchInfo(int index) {
      this.index = index;
    }
        
    public Object clone() {
      TrieMatchInfo o = null;
      try {
  o = (TrieMatchInfo)super.clone();
      } catch ( CloneNotSupportedException e ) {
  logger.error("TrieMatchInfo: MyObject can't clone");
      }
      o.index = this.index;
      return o;
    }
    
    public void put(DataOutputStream s) throws IOException {
    }
        
    public void get(ByteBuffer b) {
    }
}
