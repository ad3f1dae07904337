/*
 * Turns a Polish last name into its base form, using a fixed table of inflected endings and,
 * failing that, part-of-speech, gender and case information from the caller. A single instance is
 * built when the class is loaded. Its constructor fills the shared static trie that maps each
 * inflected ending to a base ending and a masculine flag, so the first call to the static
 * Lemmatize initializes the class and builds the table before use. Lemmatize then uses the stored
 * ending, else an adjective or noun rule, and upper-cases the first letter.
 */
package de.dfki.lt.sprout.runtime.functions.subcomponents;

import de.dfki.lt.tfs.FeatureStructure;
import de.dfki.lt.tries_for_nlp.LetterTrie;

import org.apache.log4j.Logger;

public class LastNameLemmatizerForPolish 
{
  private static Logger logger = Logger.getLogger(LastNameLemmatizerForPolish.class);

  //// information stored in tries
  private static LetterTrie TRIE; // Trie with stored lemmatization information
  /**
   * Declared before LEM so its false initializer runs before the constructor sets it to true,
   * since static initializers run in textual order.
   */
  private static boolean LemmatizerInitialized = false; // if lemmatizer is initialized
  /**
   * Built eagerly during class initialization; the private constructor keeps this the only
   * instance.
   */
  private static LastNameLemmatizerForPolish LEM = new LastNameLemmatizerForPolish(); // lemmatizer
  
  private LastNameLemmatizerForPolish()
  {
    // The trie is static and has no initializer of its own, so the assignment made here is the one
    // kept.
    TRIE = new LetterTrie();
    LemmatizerTrieInfo TRIE_INFO = new LemmatizerTrieInfo();   
    logger.info("START LEMMATIZER");
    // male patronymics (endings)
    TRIE_INFO = new LemmatizerTrieInfo("ski",true);
    // Several inflected endings share one info object, e.g. skiego, skiemu and skim all map to the
    // base ending ski with masculine set.
    TRIE.add("skiego",TRIE_INFO);
    TRIE.add("skiemu",TRIE_INFO);
    TRIE.add("skim",TRIE_INFO);
    TRIE_INFO = new LemmatizerTrieInfo("dzki",true);
    TRIE.add("dzkiego",TRIE_INFO);
    TRIE.add("dzkiemu",TRIE_INFO);
    TRIE.add("dzkim",TRIE_INFO);
    TRIE_INFO = new LemmatizerTrieInfo("cki",true);
    TRIE.add("ckiego",TRIE_INFO);
    TRIE.add("ckiemu",TRIE_INFO);
    TRIE.add("ckim",TRIE_INFO);
    TRIE_INFO = new LemmatizerTrieInfo("icz",true);
    TRIE.add("icza",TRIE_INFO);
    TRIE.add("iczowi",TRIE_INFO);
    TRIE.add("iczu",TRIE_INFO);
    TRIE.add("iczem",TRIE_INFO);
    TRIE_INFO = new LemmatizerTrieInfo("arz",true);
    TRIE.add("arza",TRIE_INFO);
    TRIE.add("arzowi",TRIE_INFO);
    TRIE.add("arzu",TRIE_INFO);
    TRIE.add("arzem",TRIE_INFO);
    TRIE_INFO = new LemmatizerTrieInfo("ak",true);
    TRIE.add("aka",TRIE_INFO);
    TRIE.add("akowi",TRIE_INFO);
    TRIE.add("akiem",TRIE_INFO);
    TRIE.add("aku",TRIE_INFO);
    TRIE_INFO = new LemmatizerTrieInfo("uk",true);
    TRIE.add("uka",TRIE_INFO);
    TRIE.add("ukowi",TRIE_INFO);
    TRIE.add("ukiem",TRIE_INFO);
    TRIE.add("uku",TRIE_INFO);
    TRIE_INFO = new LemmatizerTrieInfo("yk",true);
    TRIE.add("yka",TRIE_INFO);
    TRIE.add("ykowi",TRIE_INFO);
    TRIE.add("ykiem",TRIE_INFO);
    TRIE.add("yku",TRIE_INFO);
    // female patronymics (endings)
    TRIE_INFO = new LemmatizerTrieInfo("ska",false);
    TRIE.add("skiej",TRIE_INFO);
    TRIE.add("sk\u0105",TRIE_INFO);
    TRIE_INFO = new LemmatizerTrieInfo("dzka",false);
    TRIE.add("dzkiej",TRIE_INFO);
    TRIE.add("dzk\u0105",TRIE_INFO);
    TRIE_INFO = new LemmatizerTrieInfo("cka",false);
    TRIE.add("ckiej",TRIE_INFO);
    TRIE.add("ck\u0105",TRIE_INFO);
    
    LemmatizerInitialized = true;
    logger.info("LEMMATIZER STARTED"); 
  }
  /** 
  * Returning instance of the lemmatizer
  */
  public static synchronized LastNameLemmatizerForPolish getLemmatizer()
  {
    return LEM;
  }
  /** 
  * Lemmatizing names with respect to information about the names (lemmatized) and case (if possible).
  */  
  public static String Lemmatize(String LAST_NAME, String LAST_STEM, String LAST_POS, String LAST_GENDER, 
                                 String GIVEN_NAME, String GIVEN_STEM, String GIVEN_GENDER,
                                 FeatureStructure LAST_CASE, FeatureStructure GIVEN_CASE)

  {
    String Result = LAST_NAME;
    // The returned length is used as a count of final characters of LAST_NAME; a value above 0
    // selects the ending-table path.
    int len = TRIE.get_longest_sufix_length(LAST_NAME);
    int totalLen = LAST_NAME.length();
    if(len>0)
    {
      // lemmatization for ski(ego|emu|im) endings etc.
      LemmatizerTrieInfo TRIE_INFO = (LemmatizerTrieInfo)TRIE.getObject(LAST_NAME.substring(totalLen-len, totalLen));
      // The matched ending is replaced by its base ending: for Kowalskiego the key is skiego (6
      // characters), so 11-6=5 characters, Kowal, are kept and ski is appended, giving Kowalski.
      Result = LAST_NAME.substring(0,totalLen-len)+TRIE_INFO.getStem();
      if (GIVEN_GENDER != null)
      {
        // Only the exact value masc1 counts as masculine here. A given-name gender that disagrees
        // with the ending's flag, e.g. fem with skiego, rejects the pair with an empty string.
        boolean given_masculine = GIVEN_GENDER.compareTo("masc1")==0;
        if(given_masculine!=TRIE_INFO.isMasculine())
          return "";
      }
    }
    else if (LAST_POS != null)
    {
      if (LAST_POS.compareTo("adjective")==0) 
      {
        // Adjective last names take the supplied stem. If both case structures are given and do
        // not unify, the pair is rejected; a fem given name swaps the stem's last character for a,
        // e.g. Nowy becomes Nowa.
        Result = LAST_STEM;
        // case agreement
        if(LAST_CASE != null && GIVEN_CASE != null && !GIVEN_CASE.unifiableFsFast(LAST_CASE))
          return "";
        // female names
        if(GIVEN_GENDER != null && GIVEN_GENDER.compareTo("fem")==0)
          Result = Result.substring(0,Result.length()-1)+"a";
      }
      else if (LAST_POS.compareTo("noun")==0 && GIVEN_GENDER != null) 
      {
        // keeping original name if names have different gender
        if(GIVEN_GENDER.compareTo("fem")==0) 
        {
          // female given names
          if(LAST_GENDER != null) 
          {
            // With a fem given name, only a fem noun last name is replaced by its stem, after the
            // case check. Any other last-name gender keeps the original, and a null LAST_GENDER
            // leaves Result as LAST_NAME.
            if (LAST_GENDER.compareTo("fem")==0)
            {
              Result = LAST_STEM;
              if(LAST_CASE != null && GIVEN_CASE != null && !GIVEN_CASE.unifiableFsFast(LAST_CASE))
                return "";
            }
            else
              Result = LAST_NAME;
          } 
        } 
        else
        {
          // non-female given names
          if(LAST_GENDER != null)
          {
            // For a non-fem given name, a last-name gender that is fem or contains masc takes the
            // stem with the case check; any other gender keeps the original name.
            if (LAST_GENDER.compareTo("fem")!=0 && LAST_GENDER.indexOf("masc")==-1)
              Result = LAST_NAME;
            else
            {
              Result = LAST_STEM;
              if(LAST_CASE != null && GIVEN_CASE != null && !GIVEN_CASE.unifiableFsFast(LAST_CASE))
                return "";
            }
          }
        }
      }
    }
    
    // The first character is upper-cased and the rest kept, e.g. kowalski becomes Kowalski; Result
    // must be non-empty here.
    Result = (new Character(Character.toUpperCase(Result.charAt(0))))
             .toString()+Result.substring(1,Result.length());
    
    return Result;   
  }
}
