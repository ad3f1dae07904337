package de.dfki.lt.sprout.runtime.morphology.compoundRecognizer;

import de.dfki.lt.sprout.runtime.morphology.lexicon.Lexicon;
import de.dfki.lt.tfs.Disjunction;
import de.dfki.lt.tfs.DisjunctionIterator;
import de.dfki.lt.tfs.FS;
import de.dfki.lt.tfs.FeatureStructure;
import de.dfki.lt.tfs.FeatureValuePair;
import de.dfki.lt.tfs.ShUG;
import de.dfki.lt.tries_for_nlp.LetterTrie;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

public class GermanCompoundRecognizer extends CompoundRecognizer
{
   private static Logger logger = Logger.getLogger(CompoundSegmentation.class);

   private Lexicon FullFormLexicon;
   private Hashtable PosCode;

   private static final String ATTR_MODE_DEF = "MODE_VERB";
   private static final String ATTR_NUMBER_DEF = "NUMBER_VERB";
   private static final String ATTR_VFORM_DEF = "VFORM_VERB";
   private static final String ATTR_STEM_DEF = "STEM";
   private static final String ATTR_SURFACE_DEF = "SURFACE";
   private static final String ATTR_SEGMENTATION_DEF = "SEGMENTATION";

   private static final String ADJECTIVE_DEF = "adjective";
   private static final String ADVERB_DEF = "adverb";
   private static final String CONJ_DEF = "conj";
   private static final String DET_DEF = "det";
   private static final String INTERJECTION_DEF = "interjection";
   private static final String NOUN_DEF = "noun";
   private static final String NUM_DEF = "num";
   private static final String PNOUN_DEF = "pnoun";
   private static final String PART_DEF = "part";
   private static final String PREP_DEF = "prep";
   private static final String PRON_DEF = "pron";
   private static final String VERB_DEF = "verb";

   private final static int ADJECTIVE_CODE = 1;
   private final static int ADVERB_CODE = 2;
   private final static int CONJ_CODE = 3;
   private final static int DET_CODE = 4;
   private final static int INTERJECTION_CODE = 5;
   private final static int NOUN_CODE = 6;
   private final static int NUM_CODE = 7;
   private final static int PNOUN_CODE = 8;
   private final static int PART_CODE = 9;
   private final static int PREP_CODE = 10;
   private final static int PRON_CODE = 11;
   private final static int VERB_CODE = 12;

   private final static int COMP_MORPH = 1;
   private final static int VERB_COMP_MORPH = 2;

   private LetterTrie CompoundMorphemes;
   private HashSet ProhibitedMorphemes;

   // information for the current part-of-speech tag is stored in these 3 elements
   private FeatureStructure  AUX_ModeCurrent;
   private FeatureStructure  AUX_NumberCurrent;
   private FeatureStructure  AUX_VFormCurrent;


   //--------------------------- Sufix treatment routine ---------------------------

   private Disjunction SplitSufix(String First, String Last)
   {
     // An "s" can be split off the suffix only when the suffix starts with "s" and the morpheme
     // before it does not end in "s"; Last needs at least one character and First must not be
     // empty.
     if((Last.charAt(0)=='s') && (First.charAt(First.length()-1)!='s'))
     {
        // The remainder after the "s" may be empty, which goes straight to the lexicon lookup.
        String newSufix = new String(Last.substring(1,Last.length()));

        // The splitted sufix must be in the lexicon
        Disjunction Result = (Disjunction) FullFormLexicon.search(newSufix);
        if(Result != null)
        {
          if(!isValidCompSufix(newSufix,Result))
            return null;

          // Currently well known hard-wired exceptions
          // ----------------------------------------------------------------------
          boolean OK = false;

          // These suffixes are accepted as an "s" link plus a word even though the preceding
          // morpheme does not match any of the endings below.
          if(Last.equals("steile"))
             OK = true;
          if(Last.equals("steilen"))
             OK = true;
          if(Last.equals("sintern"))
             OK = true;
          if(Last.equals("stafel"))
             OK = true;
          if(Last.equals("stafeln"))
             OK = true;
          if(Last.equals("stafels"))
             OK = true;
          if(Last.equals("stag"))
             OK = true;
          if(Last.equals("stages"))
             OK = true;
          if(Last.equals("stagen"))
             OK = true;

          // Functional exaplanation for the possible filler compounds
          if((!OK) && (First.indexOf("heit") != -1))
             OK = true;
          if((!OK) && (First.indexOf("haft") != -1))
             OK = true;
          if((!OK) && (First.indexOf("tum") != -1))
             OK = true;
          if((!OK) && (First.indexOf("it\u00e4t") != -1))
             OK = true;
          if((!OK) && (First.indexOf("ion") != -1))
             OK = true;
          if((!OK) && (First.indexOf("ling") != -1))
             OK = true;
          if((!OK) && (First.indexOf("ung") != -1))
             OK = true;
          if((!OK) && (First.indexOf("at") != -1))
             OK = true;
          if((!OK) && (First.indexOf("ut") != -1))
             OK = true;
          // ----------------------------------------------------------------------

          // The splitted sufix is OK
          if (OK)
           return Result;
        }
     }
     // Null means no split, and callers then keep the original suffix and its readings.
     return null;
   }


   // checks if the current prefix is prohibited or its information is inappropriate
   private boolean isValidCompPrefix(String word, FS LexInfo)
   {
     // Check if the compound splitting is prohibited by dictionary
     if(ProhibitedMorphemes.contains(word))
        return false;

     // Check if the current part-of-speech tag is prohibited
     boolean result = true;
     Disjunction NewEntry = (Disjunction) LexInfo;
     DisjunctionIterator DisjIter = NewEntry.disjunctionIterator();
     while (DisjIter.hasNext()) {
       FeatureStructure NextEntry = (FeatureStructure) DisjIter.next();
       String Pos = NextEntry.getPathValue("POS").getTypeName();
       if(PosCode.get(Pos) == null)
         return false;

       switch(((Integer) (PosCode.get(Pos))).intValue())
       {
        case CONJ_CODE :
        case DET_CODE :
        case INTERJECTION_CODE:
        case PNOUN_CODE:
        case PART_CODE:
        case PREP_CODE:
        case PRON_CODE:    result = false; break;
        case VERB_CODE :   result = false;
                           // A verb reading counts only when the prefix does not end in "e" and
                           // its mode and number subsume the imperative singular built in the
                           // constructor.
                           if(word.charAt(word.length()-1) != 'e')
                           {
                             // Check if the inflection information is valid
                             FeatureStructure Infl = NextEntry.getPathValue("INFL");
                             FeatureStructure Mode = null;
                             FeatureStructure Number = null;
                             // Both features are read in the condition; if either is missing the
                             // verb reading is rejected.
                             if(   ((Mode = Infl.getPathValue(ATTR_MODE_DEF)) != null)
                                && ((Number = Infl.getPathValue(ATTR_NUMBER_DEF)) != null ))
                             {
                               if (   (Mode.subsumesFS(AUX_ModeCurrent))
                                   && (Number.subsumesFS(AUX_NumberCurrent)))
                                result = true;
                             }
                           }
                           break;
        default :          result = true;
       }
       // If we can use at least one analysis the prefix is valid
       if(result)
         break;
     }
     return result;
   }

   // checks if the current sufix is prohibited or its information is inappropriate
   private boolean isValidCompSufix(String word, FS LexInfo)
   {
     // Check if the compound splitting is prohibited by dictionary
     if(ProhibitedMorphemes.contains(word))
        return false;

     // Check if the current part-of-speech tag is prohibited
     boolean result = true;
     Disjunction NewEntry = (Disjunction) LexInfo;
     DisjunctionIterator DisjIter = NewEntry.disjunctionIterator();
     while (DisjIter.hasNext()) {
       FeatureStructure NextEntry = (FeatureStructure) DisjIter.next();
       String Pos = NextEntry.getPathValue("POS").getTypeName();
       if(PosCode.get(Pos) == null)
         return false;

       switch(((Integer) (PosCode.get(Pos))).intValue())
       {
        case ADVERB_CODE   :
        case CONJ_CODE     :
        case DET_CODE      :
        case INTERJECTION_CODE:
        case PNOUN_CODE:
        case PART_CODE:
        case PREP_CODE:
        case PRON_CODE:    result = false; break;
        case VERB_CODE :   {
                           // Check if the inflection information is valid
                           result = false;
                           FeatureStructure Infl = NextEntry.getPathValue("INFL");
                           FeatureStructure Vform = null;
                           if((Vform = Infl.getPathValue(ATTR_VFORM_DEF)) != null)
                           {
                             if (Vform.subsumesFS(AUX_VFormCurrent))
                               result = true;
                           }
                           break;
                           }
        default :          result = true;
       }
       // If we can use at least one analysis the sufix is valid
       if(result)
         break;
     }
     return result;
   }

   // checks if the current infix is prohibited or its information is inappropriate
   private boolean isValidCompInfix(String word, FS LexInfo)
   {
     // Check if the compound splitting is prohibited by dictionary
     if(ProhibitedMorphemes.contains(word))
        return false;

     // Check if the current part-of-speech tag is prohibited
     boolean result = true;
     Disjunction NewEntry = (Disjunction) LexInfo;
     DisjunctionIterator DisjIter = NewEntry.disjunctionIterator();
     while (DisjIter.hasNext()) {
       FeatureStructure NextEntry = (FeatureStructure) DisjIter.next();
       String Pos = NextEntry.getPathValue("POS").getTypeName();
       if(PosCode.get(Pos) == null)
         return false;

       switch(((Integer) (PosCode.get(Pos))).intValue())
       {
        case CONJ_CODE     :
        case DET_CODE      :
        case INTERJECTION_CODE:
        case PNOUN_CODE:
        case PART_CODE:
        case PREP_CODE:
        case PRON_CODE:    result = false; break;
        case VERB_CODE :   {
                           // Check if the inflection information is valid
                           result = false;
                           FeatureStructure Infl = NextEntry.getPathValue("INFL");
                           FeatureStructure Vform = null;
                           if((Vform = Infl.getPathValue(ATTR_VFORM_DEF)) != null)
                           {
                             if (Vform.subsumesFS(AUX_VFormCurrent))
                               result = true;
                           }
                           break;
                           }
        default :          result = true;
       }
       // If we can use at least one analysis the infix is valid
       if(result)
         break;
     }
     return result;
   }


   /**
    * The three names are files under the resource package; each line of a file is one morpheme.
    * Verb morphemes go into the same trie as the others.
    */
   public GermanCompoundRecognizer(String ComMorphFile,
                                   String VerbComMorphFile,
                                   String ProMorphFile,
                                   Lexicon lexicon)
   {
     String st = new String();
     // The full-form lexicon must be attached to the compound recognizer
     // as a keeper of the dictionary
     FullFormLexicon = lexicon;

     // The trie containing all compound morphemes (normal + verb)
     CompoundMorphemes = new LetterTrie();

     // The dictionary containing prohibited compound morphemes
     ProhibitedMorphemes = new HashSet();

     // Initialization of the POS hashtable
     PosCode = new Hashtable(20,20);
     // The integer codes only drive the switches in the validity checks; a POS name missing here
     // makes every check reject that word.
     PosCode.put(ADJECTIVE_DEF, new Integer(ADJECTIVE_CODE));
     PosCode.put(ADVERB_DEF, new Integer(ADVERB_CODE));
     PosCode.put(CONJ_DEF, new Integer(CONJ_CODE));
     PosCode.put(DET_DEF, new Integer(DET_CODE));
     PosCode.put(INTERJECTION_DEF, new Integer(INTERJECTION_CODE));
     PosCode.put(NOUN_DEF, new Integer(NOUN_CODE));
     PosCode.put(NUM_DEF, new Integer(NUM_CODE));
     PosCode.put(PNOUN_DEF, new Integer(PNOUN_CODE));
     PosCode.put(PART_DEF, new Integer(PART_CODE));
     PosCode.put(PREP_DEF, new Integer(PREP_CODE));
     PosCode.put(PRON_DEF, new Integer(PRON_CODE));
     PosCode.put(VERB_DEF, new Integer(VERB_CODE));

     // Initialization of the compound morpheme dictionary
     try
     {
        URL pURL = getClass().getResource("/de/dfki/lt/sprout/runtime/morphology/compoundRecognizer/resource/" + ComMorphFile);
        // getResource returns null for a missing file, and the openStream call on null then throws
        // a NullPointerException, which the IOException handler does not catch.
        BufferedReader in = new BufferedReader(new InputStreamReader(pURL.openStream()));

        while((st = in.readLine()) != null)
          CompoundMorphemes.add(st,new CompMorphType(COMP_MORPH));

        // The reader is closed only when reading finishes without error; an exception in the loop
        // leaves it open.
        in.close();
     } catch (IOException err) {logger.error("IO Exception: " + err);}

     // Initialization of the prohibited compound morpheme dictionary
     try
     {
        URL pURL = getClass().getResource("/de/dfki/lt/sprout/runtime/morphology/compoundRecognizer/resource/" + ProMorphFile);
        BufferedReader in = new BufferedReader(new InputStreamReader(pURL.openStream()));

        while((st = in.readLine()) != null)
          ProhibitedMorphemes.add(st);

        in.close();
     } catch (IOException err) {logger.error("IO Exception: " + err);}

     // Initialization of the verb compound morpheme dictionary
     try
     {
         URL pURL = getClass().getResource(
                 "/de/dfki/lt/sprout/runtime/morphology/compoundRecognizer/resource/" + VerbComMorphFile);
        BufferedReader in = new BufferedReader(new InputStreamReader(pURL.openStream()));

        // A morpheme in both lists is added twice to the trie; the later add, with the verb type,
        // is the one that follows the normal one.
        while((st = in.readLine()) != null)
          CompoundMorphemes.add(st,new CompMorphType(VERB_COMP_MORPH));

        in.close();
     } catch (IOException err) {logger.error("IO Exception: " + err);}

     // We refresh BY default the auxiliary structures for the current verb information
     // which is used inside Decompose
     AUX_ModeCurrent = new FeatureStructure("imperative",FullFormLexicon.getGrammar());
     AUX_NumberCurrent = new FeatureStructure("singular",FullFormLexicon.getGrammar());
     AUX_VFormCurrent = new FeatureStructure("inf",FullFormLexicon.getGrammar());
   }


   //----------------------------- Main dcomposition routines ----------------------------

   // 1st version of Decompose which
   // return complete decomposition of the word in a CompoundSegmentation structure
   // if the decomposition is not successful return null.
   public CompoundSegmentation Decompose(String word)
   {
     Vector Infix = new Vector(10);
     Vector InfixInfo = new Vector(10);

     // preprocess word for some specifics
     String ReducedWord = null;
     String PrePrefix = null;
     int splitType = 0;
     int k;

     // Skip all prefix numbers separators or just jump over the beginning number
     for(k=word.length()-1;(k>=0) && (Character.isLetter(word.charAt(k)));k--);
     // k must be above 0, so a single leading digit or hyphen at position 0 is not split off and
     // the word is handled whole.
     if(k>0)
       if((word.charAt(k) == '-') || Character.isDigit(word.charAt(k)))
       {
         // For "3-zimmer", k=1, so ReducedWord is "zimmer", PrePrefix is "3-" and splitType is 2;
         // for "3zimmer", k=0 and no split happens.
         ReducedWord = word.substring(k+1,word.length());
         PrePrefix = word.substring(0,k+1);
         // splitType also counts the segments placed before the compound: 1 for a number alone, 2
         // for a number followed by a separate "-" segment.
         if(word.charAt(k) == '-')
            splitType = 2;
         else
            splitType = 1;
       }
       else
         ReducedWord = word;
     else
       ReducedWord = word;

     // Using next_sufix_start we will loop over all possble sufixes of the ReducedWord
     int next_sufix_start = 0;

     // The final result of multiple segmentations for the ReducedWord
     CompoundSegmentation Result = new CompoundSegmentation();

     // Stops one character short of the end, so a suffix of at least two characters always
     // remains; words shorter than two characters never enter the loop and yield null.
     while(next_sufix_start < ReducedWord.length()-1)
     {
       // Get the current sufix
       String SufixCandidate = ReducedWord.substring(next_sufix_start,ReducedWord.length());

       // Lookup the longest sufix in the lexicon
       String CurrentSufix = FullFormLexicon.longestSufix(SufixCandidate);

       // If CurrentSufix has 1 character or less there is no possible decomposition so we stop here
       if((CurrentSufix == null) || (CurrentSufix.length() < 2))
         break;

       // If the sufix candidate is valid we then get all its morphosyntactic information
       Disjunction SufixLexInf = (Disjunction) FullFormLexicon.search(CurrentSufix);

       // We directly go to the position after the shifted sufix of the ReducedWord
       next_sufix_start = ReducedWord.length()-CurrentSufix.length()+1;

       // If the current sufix is Ok we must look for the longest prefix
       // and if possible as many as possible infiexes.
       if(isValidCompSufix(CurrentSufix,SufixLexInf))
       {
         // The whole reduced word is the sufix, only the number or hyphen part precedes it
         if((CurrentSufix.length() == ReducedWord.length()) && (splitType > 0))
         {
           // With nothing but the number or hyphen before the suffix, the segments are that part
           // plus the suffix: 2 for splitType 1, 3 for splitType 2.
           int SegmentNumber = splitType+1;
           CompoundSegment[] AllSegments = new CompoundSegment[SegmentNumber];
           for(int i=0;i<SegmentNumber;i++)
              AllSegments[i] = new CompoundSegment();

           if(splitType == 1)
             AllSegments[0].set(PrePrefix,null);
           else
           {
             // The trailing hyphen is dropped from PrePrefix and stored as its own segment.
             AllSegments[0].set(PrePrefix.substring(0,PrePrefix.length()-1),null);
             AllSegments[1].set("-",null);
           }
           AllSegments[0+splitType].set(CurrentSufix,SufixLexInf);
           Result.set(AllSegments);
           return Result;
         }

         //  Now we get the rest which should consist of 1+ prefixes and 0+ infixes
         String RestWord = ReducedWord.substring(0,ReducedWord.length()-CurrentSufix.length());

         // Using next_prefix_end we will loop over all possible prefixes of the RestWord
         int next_prefix_end = RestWord.length();

         // Each pass shortens the prefix window, so the search tries ever shorter prefixes until
         // one has a valid infix chain or the window is empty.
         while(next_prefix_end > 0)
         {
           boolean prefixFound = false;
           boolean prefixInLexicon = true;
           boolean prefixInList = true;

           // We have to get the current prefix padded until next_prefix_end
           String PrefixCandidate = RestWord.substring(0,next_prefix_end);
           // The lexicon gives the longest entry at the start of the candidate; the code treats
           // null or a one-letter entry as no lexicon prefix.
           String CurrentPrefix = FullFormLexicon.longestPrefix(PrefixCandidate);

           // Lookup the prefix in the lexicon (it must be at least 2 letters)
           Disjunction PrefixLexInf = null;
           if(CurrentPrefix == null)
              prefixInLexicon = false;
           else
             // If PrefixCandidate has less than 2 characters it is impossible to be a prefix
             if(CurrentPrefix.length() < 2)
             {
                prefixInLexicon = false;
             }
             else
             {
               // Get all morphosyntactic information for the current prefix
               PrefixLexInf = (Disjunction) FullFormLexicon.search(CurrentPrefix);
               // If the current prefix is not valid discard it right here and go forward
               if(!isValidCompPrefix(CurrentPrefix,PrefixLexInf))
               {
                 prefixInLexicon = false;
               }
               else
                 // We directly go to the position (-1) before the end of the current prefix
                 next_prefix_end = CurrentPrefix.length()-1;
             }
           // alternative prefix recognition
           int alt_pref_len = CompoundMorphemes.get_longest_prefix_length(RestWord.substring(0,next_prefix_end));
           if(alt_pref_len == 0)
             prefixInList = false;

           // Fast evaluation wheather a prefix has been found !
           prefixFound = prefixInLexicon || prefixInList;

           // merge data for prefix found
           if(prefixFound)
           {
             // When only the morpheme list matched, its length sets the prefix; PrefixLexInf stays
             // null, so that segment has no lexical information.
             if(!prefixInLexicon)
             {
                CurrentPrefix = RestWord.substring(0,alt_pref_len);
                PrefixLexInf = null;
                next_prefix_end = alt_pref_len - 1;
             }
             else
               if((prefixInList) && (alt_pref_len > CurrentPrefix.length()))
               {
                CurrentPrefix = RestWord.substring(0,alt_pref_len);
                next_prefix_end = alt_pref_len - 1;
               }
           }
           else
             next_prefix_end--;

           // If the current prefix candidate is Ok we must look for other inner morphemes
           // i.e. as much as possible infixes for the current RestSequence
           if(prefixFound)
           {
             // We must look for other inner morphemes i.e. as much as possible
             // infixes for the current RestSequence
             String RestSequence = RestWord.substring(CurrentPrefix.length(),RestWord.length());

             // Using next_infix_start we will loop over all possible infixes of the current long restsequence
             int next_infix_start = 0;
             // The vectors are shared across prefix attempts, so they have to be emptied before
             // each new infix chain.
             Infix.clear();
             InfixInfo.clear();
             boolean innerSegmentation = true;

             // The infixes have to cover RestSequence with no gap; an empty RestSequence gives a
             // plain prefix plus suffix compound.
             while(next_infix_start < RestSequence.length())
             {
               boolean infixFound = false;
               boolean infixInLexicon = true;
               boolean infixInList = true;

               // Get the current infix
               String InfixCandidate = RestSequence.substring(next_infix_start,RestSequence.length());
               String CurrentInfix = FullFormLexicon.longestPrefix(InfixCandidate);

               // Lookup the infix in the lexicon (it must be at least 2 letters)
               Disjunction InfixLexInf = null;
               if(CurrentInfix == null)
                 infixInLexicon = false;
               else
                 // If the infix has less than 2 characters it is impossible to be an infix
                 if(CurrentInfix.length() < 2)
                   infixInLexicon = false;
                 else
                 {
                   // Get all morphosyntactic information for the current infix
                   InfixLexInf = (Disjunction) FullFormLexicon.search(CurrentInfix);
                   // If the current infix is not valid discard it right here and go forward
                   if(!isValidCompInfix(CurrentInfix,InfixLexInf))
                     infixInLexicon = false;
                 }
               // alternative infix recognition
               alt_pref_len = CompoundMorphemes.get_longest_prefix_length(RestSequence.substring(next_infix_start,RestSequence.length()));
               if(alt_pref_len == 0)
                 infixInList = false;

               // Fast evaluation wheather an infix has been found !
               infixFound = infixInLexicon || infixInList;

               // merge data for infix found
               if(infixFound)
               {
                 if(!infixInLexicon)
                 {
                    CurrentInfix = RestSequence.substring(next_infix_start,next_infix_start+alt_pref_len);
                    InfixLexInf = null;
                 }
                 else
                   if((infixInList) && (alt_pref_len > CurrentInfix.length()))
                   {
                    CurrentInfix = RestSequence.substring(next_infix_start,next_infix_start+alt_pref_len);
                    // An infix taken from the morpheme list carries no lexical information, even
                    // when a shorter lexicon match existed.
                    InfixLexInf = null;
                   }
               }

               // A lone "s" is accepted as a linking element only as a last resort, after both the
               // lexicon and the morpheme list fail.
               if((!infixFound) && (RestSequence.charAt(next_infix_start) == 's'))
               {
                  CurrentInfix = new String("s");
                  infixFound = true;
               }

               // If no infix has been found don't check for more inner segmentations
               if(!infixFound)
               {
                 // One position without an infix rejects the whole chain for this prefix, and the
                 // outer loop tries a shorter prefix.
                 innerSegmentation = false;
                 break;
               }

               // At the end we set the next_infix_start just on the beginning of unprocessed part of the RestSequence
               next_infix_start = next_infix_start+CurrentInfix.length();

               // Add the current infix and its info to Vectors
               Infix.add(CurrentInfix);
               InfixInfo.add(InfixLexInf);
             }

             if(innerSegmentation)
             {
               // We got a fugene segmentation !
               // If we change the sufix for 's-' pattern
               Disjunction newSufix;
               // The "s" test looks at the last morpheme before the suffix: the final infix, or
               // the prefix when there are no infixes.
               if(Infix.size() > 0)
                 newSufix = SplitSufix((String)Infix.get(Infix.size()-1),CurrentSufix);
               else
                 newSufix = SplitSufix(CurrentPrefix,CurrentSufix);

               // Segments are the optional number/hyphen part, the prefix, the infixes and the
               // suffix, plus one when the suffix is split into "s" and the rest; e.g. "3-" with
               // two infixes and a split gives 2+2+2+1 = 7.
               int SegmentNumber = 2+Infix.size()+splitType;
               if(newSufix != null)
               {
                 SegmentNumber++;
               }

               CompoundSegment[] AllSegments = new CompoundSegment[SegmentNumber];
               for(int i=0;i<SegmentNumber;i++)
                 AllSegments[i] = new CompoundSegment();

               if(PrePrefix != null)
                 if(splitType == 1)
                   AllSegments[0].set(PrePrefix,null);
                 else
                 {
                   AllSegments[0].set(PrePrefix.substring(0,PrePrefix.length()-1),null);
                   AllSegments[1].set("-",null);
                 }

               AllSegments[0+splitType].set(CurrentPrefix,PrefixLexInf);
               for(int i=0;i<Infix.size();i++)
               {
                 AllSegments[i+1+splitType].set((String)Infix.get(i),(Disjunction)InfixInfo.get(i));
               }
               if(newSufix != null)
               {
                 // The split suffix takes the last two slots: a bare "s" segment and the suffix
                 // without its leading "s".
                 AllSegments[SegmentNumber-2].set("s",null);
                 AllSegments[SegmentNumber-1].set(CurrentSufix.substring(1,CurrentSufix.length()),newSufix); /* ->[-1] */
               }
               else
                 AllSegments[SegmentNumber-1].set(CurrentSufix,SufixLexInf); /* ->[-1] */

               Result.set(AllSegments);

               // The first full segmentation found is returned; the suffix loop stops and no other
               // readings are collected.
               return Result;
             }
           }
         }
       }
     }
     // If nothing has been better found we finish NULL (no segmentation)
     return null;
   }

   // is a light version which
   // returns just the head of the compound which is a Sufix determining its part-of-speech
   // the other parts of the information (SURFACE, STEM and SEGMENTATION) are
   // updated respectively in the Disjunction.
   @Override
   public Disjunction DecomposeLight(String word)
   {
     Vector Infix = new Vector(10);

     // the word must be in small letters !!!
     String word_normalized = word.toLowerCase();

     // preprocess word for some specifics
     String ReducedWord = null;
     String PrePrefix = null;
     int splitType = 0;
     int k;

     // Skip all prefix numbers separators or just jump over the beginning number
     for(k=word_normalized.length()-1;(k>=0) && (Character.isLetter(word_normalized.charAt(k)));k--);
     if(k>0)
       if((word_normalized.charAt(k) == '-') || Character.isDigit(word_normalized.charAt(k)))
       {
         // The end index is taken from word, which is fine only while lowercasing keeps the length
         // the same.
         ReducedWord = word_normalized.substring(k+1,word.length());
         PrePrefix = word_normalized.substring(0,k+1);
         if(word_normalized.charAt(k) == '-')
            splitType = 2;
         else
            splitType = 1;
       }
       else
         ReducedWord = word_normalized;
     else
       ReducedWord = word_normalized;

     // Using next_sufix_start we will loop over all possble sufixes of the ReducedWord
     int next_sufix_start = 0;
     while(next_sufix_start < ReducedWord.length()-1)
     {
       // Get the current sufix
       String SufixCandidate = ReducedWord.substring(next_sufix_start,ReducedWord.length());

       // Lookup the longest sufix in the lexicon
       String CurrentSufix = FullFormLexicon.longestSufix(SufixCandidate);

       // If CurrentSufix has 1 character or less there is no possible decomposition so we stop here
       if((CurrentSufix == null) || (CurrentSufix.length() < 2))
         break;

       // If the sufix candidate is valid we then get all its morphosyntactic information
       Disjunction SufixLexInf = (Disjunction) FullFormLexicon.search(CurrentSufix);

       // We directly go to the position after the shifted sufix of the ReducedWord
       next_sufix_start = ReducedWord.length()-CurrentSufix.length()+1;

       // If the current sufix is Ok we must look for the longest prefix
       // and if possible as many as possible infiexes.
       if(isValidCompSufix(CurrentSufix,SufixLexInf))
       {
         // The whole reduced word is the sufix, only the number or hyphen part precedes it
         if((CurrentSufix.length() == ReducedWord.length()) && (splitType > 0))
         {
           // Compute the base stem of the current compound word which consists of
           // the number or hyphen part preceding the sufix
           String BaseStem = new String("");
           if(splitType == 1)
             BaseStem = BaseStem.concat(PrePrefix);
           else
           {
             BaseStem = BaseStem.concat(PrePrefix.substring(0,PrePrefix.length()-1));
             BaseStem = BaseStem.concat(" -");
           }
           BaseStem = BaseStem.concat(" ");

           // For every reading of the sufix we must update the result with
           // the information about the STEM, SURFACE, SEGMENTATION.
           DisjunctionIterator DisjIter = SufixLexInf.disjunctionIterator();
           while (DisjIter.hasNext()) {
            FeatureStructure NextEntry = (FeatureStructure) DisjIter.next();
            FeatureStructure NextAttr = NextEntry.getPathValue(ATTR_STEM_DEF);
            String CurrentStem = new String(NextAttr.getTypeName());
            // The STEM type name is stored with quotes around it; they are removed here and added
            // back on the next line.
            CurrentStem = CurrentStem.substring(1,CurrentStem.length()-1);
            NextAttr.setType("\""+CurrentStem+"\"");
            NextAttr = NextEntry.getPathValue(ATTR_SURFACE_DEF);
            // SURFACE gets the original word with its case kept, not the lowercased form.
            NextAttr.setType("\""+word+"\"");
            // A new SEGMENTATION pair is added each time; a reading that already has one gets the
            // pair added again.
            NextEntry.addFeatureValuePair(new FeatureValuePair(ATTR_SEGMENTATION_DEF,"\""+BaseStem+CurrentStem+"\"",FullFormLexicon.getGrammar()));
           }
           return SufixLexInf;
         }

         // Now we get the rest which should consist of 1+ prefixes and 0+ infixes
         String RestWord = ReducedWord.substring(0,ReducedWord.length()-CurrentSufix.length());

         // Using next_prefix_end we will loop over all possible prefixes of the RestWord
         int next_prefix_end = RestWord.length();
         while(next_prefix_end > 0)
         {
           boolean prefixFound = false;
           boolean prefixInLexicon = true;
           boolean prefixInList = true;

           // We have to get the current prefix padded until next_prefix_end
           String PrefixCandidate = RestWord.substring(0,next_prefix_end);
           String CurrentPrefix = FullFormLexicon.longestPrefix(PrefixCandidate);

           // Lookup the prefix in the lexicon (it must be at least 2 letters)
           Disjunction PrefixLexInf = null;
           if(CurrentPrefix == null)
              prefixInLexicon = false;
           else
             // If PrefixCandidate has less than 2 characters it is impossible to be a prefix
             if(CurrentPrefix.length() < 2)
             {
                prefixInLexicon = false;
             }
             else
             {
               // Get all morphosyntactic information for the current prefix
               PrefixLexInf = (Disjunction) FullFormLexicon.search(CurrentPrefix);
               // If the current prefix is not valid discard it right here and go forward
               if(!isValidCompPrefix(CurrentPrefix,PrefixLexInf))
               {
                 prefixInLexicon = false;
               }
               else
                 // We directly go to the position (-1) before the end of the current prefix
                 next_prefix_end = CurrentPrefix.length()-1;
             }
           // alternative prefix recognition
           int alt_pref_len = CompoundMorphemes.get_longest_prefix_length(RestWord.substring(0,next_prefix_end));
           if(alt_pref_len == 0)
             prefixInList = false;

           // merge data for prefix found
           prefixFound = prefixInLexicon || prefixInList;
           if(prefixFound)
           {
             if(!prefixInLexicon)
             {
               CurrentPrefix = RestWord.substring(0,alt_pref_len);
               next_prefix_end = alt_pref_len - 1;
             }
             else
               if((prefixInList) && (alt_pref_len > CurrentPrefix.length()))
               {
                 CurrentPrefix = RestWord.substring(0,alt_pref_len);
                 next_prefix_end = alt_pref_len - 1;
               }
           }
           else
             next_prefix_end--;

           // If the current prefix candidate is Ok we must look for other inner morphemes
           // i.e. as much as possible infixes for the current RestSequence
           if(prefixFound)
           {
             // We must look for other inner morphemes i.e. as much as possible
             // infixes for the current RestSequence
             String RestSequence = RestWord.substring(CurrentPrefix.length(),RestWord.length());

             // Using next_infix_start we will loop over all possible infixes of the current long restsequence
             int next_infix_start = 0;
             Infix.clear();
             boolean innerSegmentation = true;

             while(next_infix_start < RestSequence.length())
             {
               boolean infixFound = false;
               boolean infixInLexicon = true;
               boolean infixInList = true;

               // Get the current infix
               String InfixCandidate = RestSequence.substring(next_infix_start,RestSequence.length());
               String CurrentInfix = FullFormLexicon.longestPrefix(InfixCandidate);

               // Lookup the infix in the lexicon (it must be at least 2 letters)
               Disjunction InfixLexInf = null;
               if(CurrentInfix == null)
                 infixInLexicon = false;
               else
                 // If the infix has less than 2 characters it is impossible to be an infix
                 if(CurrentInfix.length() < 2)
                   infixInLexicon = false;
                 else
                 {
                   // Get all morphosyntactic information for the current infix
                   InfixLexInf = (Disjunction) FullFormLexicon.search(CurrentInfix);
                   // If the current infix is not valid discard it right here and go forward
                   if(!isValidCompInfix(CurrentInfix,InfixLexInf))
                     infixInLexicon = false;
                 }
               // alternative infix recognition
               alt_pref_len = CompoundMorphemes.get_longest_prefix_length(RestSequence.substring(next_infix_start,RestSequence.length()));
               if(alt_pref_len == 0)
                 infixInList = false;

               // Fast evaluation wheather an infix has been found !
               infixFound = infixInLexicon || infixInList;

               // merge data for infix found
               if(infixFound)
               {
                 if(!infixInLexicon)
                 {
                    CurrentInfix = RestSequence.substring(next_infix_start,next_infix_start+alt_pref_len);
                 }
                 else
                   if((infixInList) && (alt_pref_len > CurrentInfix.length()))
                   {
                    CurrentInfix = RestSequence.substring(next_infix_start,next_infix_start+alt_pref_len);
                    InfixLexInf = null;
                   }
               }

               if((!infixFound) && (RestSequence.charAt(next_infix_start) == 's'))
               {
                  CurrentInfix = new String("s");
                  infixFound = true;
               }

               // If no infix has been found don't check for more inner segmentations
               if(!infixFound)
               {
                 innerSegmentation = false;
                 break;
               }

               // At the end we set the next_infix_start just on the beginning of unprocessed part of the RestSequence
               next_infix_start = next_infix_start+CurrentInfix.length();

               // Add the current infix to Vector
               Infix.add(CurrentInfix);
             }

             if(innerSegmentation)
             {
               // We got a fugene segmentation !
               // We must update the result with the information about the STEM, SURFACE, SEGMENTATION

               // Compute the base stem of the current compound word which consists of
               // all stems of the prefix and inffixes in the decomposition
               String BaseStem = new String("");
               if(splitType > 0)
               {
                 if(splitType == 1)
                   BaseStem = BaseStem.concat(PrePrefix);
                 else
                 {
                   BaseStem = BaseStem.concat(PrePrefix.substring(0,PrePrefix.length()-1));
                   BaseStem = BaseStem.concat(" -");
                 }
                 BaseStem = BaseStem.concat(" ");
               }
               // Prefix and infixes are added as surface strings, not lexicon stems; only the
               // suffix uses its STEM value.
               BaseStem = BaseStem.concat(CurrentPrefix);
               BaseStem = BaseStem.concat(" ");
               for(int i=0;i<Infix.size();i++)
               {
                   BaseStem = BaseStem.concat((String)Infix.get(i));
                   BaseStem = BaseStem.concat(" ");
               }

               // We apply same analyses to the current sufix
               Disjunction newSufix;
               if(Infix.size() > 0)
                 newSufix = SplitSufix((String)Infix.get(Infix.size()-1),CurrentSufix);
               else
                 newSufix = SplitSufix(CurrentPrefix,CurrentSufix);

               if(newSufix != null)
               {
                 // When the suffix is split, the "s" goes into the segmentation and the readings
                 // come from the suffix without the "s"; the stems printed are the lexicon stems
                 // of those readings.
                 BaseStem = BaseStem.concat("s ");
                 SufixLexInf = newSufix;
               }

               DisjunctionIterator DisjIter = SufixLexInf.disjunctionIterator();
               while (DisjIter.hasNext()) {
                FeatureStructure NextEntry = (FeatureStructure) DisjIter.next();
                FeatureStructure NextAttr = NextEntry.getPathValue(ATTR_STEM_DEF);
                String CurrentStem = new String(NextAttr.getTypeName());
                CurrentStem = CurrentStem.substring(1,CurrentStem.length()-1);
                NextAttr.setType("\""+CurrentStem+"\"");
                NextAttr = NextEntry.getPathValue(ATTR_SURFACE_DEF);
                NextAttr.setType("\""+word+"\"");
                NextEntry.addFeatureValuePair(new FeatureValuePair(ATTR_SEGMENTATION_DEF,"\""+BaseStem+CurrentStem+"\"",FullFormLexicon.getGrammar()));
               }

               return SufixLexInf;
             }
           }
         }
       }
     }
     // If nothing has been better found we finish NULL
     return null;
   }


// CheckConsistency tests if the lexicon+trie+hashset+code are consistent
   public ArrayList CheckConsistency(ShUG grammar)
   {
     // First check the basic consistency
     ArrayList Errors = FullFormLexicon.CheckConsistency(grammar);

     // Then check the consistency of CompoundRecognizer's specific information
     // Check for the presence of specified types
     boolean part_of_speech_missing = false;
     if(!grammar.isTypeName(ADJECTIVE_DEF))
     {
        part_of_speech_missing = true;
        Errors.add(new String("The part-of-speech type '"+ADJECTIVE_DEF+"' is missing in the type hierarchy"));
     }
     if(!grammar.isTypeName(ADVERB_DEF))
     {
        part_of_speech_missing = true;
        Errors.add(new String("The part-of-speech type '"+ADVERB_DEF+"' is missing in the type hierarchy"));
     }
     if(!grammar.isTypeName(CONJ_DEF))
     {
        part_of_speech_missing = true;
        Errors.add(new String("The part-of-speech type '"+CONJ_DEF+"' is missing in the type hierarchy"));
     }
     if(!grammar.isTypeName(DET_DEF))
     {
        part_of_speech_missing = true;
        Errors.add(new String("The part-of-speech type '"+DET_DEF+"' is missing in the type hierarchy"));
     }
     if(!grammar.isTypeName(INTERJECTION_DEF))
     {
        part_of_speech_missing = true;
        Errors.add(new String("The part-of-speech type '"+INTERJECTION_DEF+"' is missing in the type hierarchy"));
     }
     if(!grammar.isTypeName(NOUN_DEF))
     {
        part_of_speech_missing = true;
        Errors.add(new String("The part-of-speech type '"+NOUN_DEF+"' is missing in the type hierarchy"));
     }
     if(!grammar.isTypeName(NUM_DEF))
     {
        part_of_speech_missing = true;
        Errors.add(new String("The part-of-speech type '"+NUM_DEF+"' is missing in the type hierarchy"));
     }
     if(!grammar.isTypeName(PNOUN_DEF))
     {
        part_of_speech_missing = true;
        Errors.add(new String("The part-of-speech type '"+PNOUN_DEF+"' is missing in the type hierarchy"));
     }
     if(!grammar.isTypeName(PART_DEF))
     {
        part_of_speech_missing = true;
        Errors.add(new String("The part-of-speech type '"+PART_DEF+"' is missing in the type hierarchy"));
     }
     if(!grammar.isTypeName(PREP_DEF))
     {
        part_of_speech_missing = true;
        Errors.add(new String("The part-of-speech type '"+PREP_DEF+"' is missing in the type hierarchy"));
     }
     if(!grammar.isTypeName(PRON_DEF))
     {
        part_of_speech_missing = true;
        Errors.add(new String("The part-of-speech type '"+PRON_DEF+"' is missing in the type hierarchy"));
     }
     if(!grammar.isTypeName(VERB_DEF))
     {
        part_of_speech_missing = true;
        Errors.add(new String("The part-of-speech type '"+VERB_DEF+"' is missing in the type hierarchy"));
     }
     if(!grammar.isTypeName("part_of_speech"))
     {
        part_of_speech_missing = true;
        Errors.add(new String("The type 'part_of_speech' is missing in the type hierarchy"));
     }

     // If the part-of-speech part of the type hierarchy is NOT OK reporting is finished here.
     if(!part_of_speech_missing)
     {
        // Check for the subsumption of the defined types to the part_of_speech type
        int pos_id = grammar.getNumberFromType("part_of_speech");
        int current_pos_val;
        current_pos_val = grammar.getNumberFromType(ADJECTIVE_DEF);
        if(!grammar.subsumesType(pos_id,current_pos_val))
          Errors.add(new String("The type '"+ADJECTIVE_DEF+"' is not a subtype of the type part_of_speech"));
        current_pos_val = grammar.getNumberFromType(ADVERB_DEF);
        if(!grammar.subsumesType(pos_id,current_pos_val))
          Errors.add(new String("The type '"+ADVERB_DEF+"' is not a subtype of the type part_of_speech"));
        current_pos_val = grammar.getNumberFromType(CONJ_DEF);
        if(!grammar.subsumesType(pos_id,current_pos_val))
          Errors.add(new String("The type '"+CONJ_DEF+"' is not a subtype of the type part_of_speech"));
        current_pos_val = grammar.getNumberFromType(DET_DEF);
        if(!grammar.subsumesType(pos_id,current_pos_val))
          Errors.add(new String("The type '"+DET_DEF+"' is not a subtype of the type part_of_speech"));
        current_pos_val = grammar.getNumberFromType(INTERJECTION_DEF);
        if(!grammar.subsumesType(pos_id,current_pos_val))
          Errors.add(new String("The type '"+INTERJECTION_DEF+"' is not a subtype of the type part_of_speech"));
        current_pos_val = grammar.getNumberFromType(NOUN_DEF);
        if(!grammar.subsumesType(pos_id,current_pos_val))
          Errors.add(new String("The type '"+NOUN_DEF+"' is not a subtype of the type part_of_speech"));
        current_pos_val = grammar.getNumberFromType(NUM_DEF);
        if(!grammar.subsumesType(pos_id,current_pos_val))
          Errors.add(new String("The type '"+NUM_DEF+"' is not a subtype of the type part_of_speech"));
        current_pos_val = grammar.getNumberFromType(PNOUN_DEF);
        if(!grammar.subsumesType(pos_id,current_pos_val))
          Errors.add(new String("The type '"+PNOUN_DEF+"' is not a subtype of the type part_of_speech"));
        current_pos_val = grammar.getNumberFromType(PART_DEF);
        if(!grammar.subsumesType(pos_id,current_pos_val))
          Errors.add(new String("The type '"+PART_DEF+"' is not a subtype of the type part_of_speech"));
        current_pos_val = grammar.getNumberFromType(PREP_DEF);
        if(!grammar.subsumesType(pos_id,current_pos_val))
          Errors.add(new String("The type '"+PREP_DEF+"' is not a subtype of the type part_of_speech"));
        current_pos_val = grammar.getNumberFromType(PRON_DEF);
        if(!grammar.subsumesType(pos_id,current_pos_val))
          Errors.add(new String("The type '"+PRON_DEF+"' is not a subtype of the type part_of_speech"));
        current_pos_val = grammar.getNumberFromType(VERB_DEF);
        if(!grammar.subsumesType(pos_id,current_pos_val))
          Errors.add(new String("The type '"+VERB_DEF+"' is not a subtype of the type part_of_speech"));
     }

     // Check the appropriateness of needed features for the VERB type
     if(grammar.featureIsAppropriate("infl_verb",ATTR_MODE_DEF) != 1)
        Errors.add(new String("The attribute '"+ATTR_MODE_DEF+"' is not defined for the type 'infl_verb'"));
     if(grammar.featureIsAppropriate("infl_verb",ATTR_NUMBER_DEF) != 1)
        Errors.add(new String("The attribute '"+ATTR_NUMBER_DEF+"' is not defined for the type 'infl_verb'"));
     if(grammar.featureIsAppropriate("infl_verb",ATTR_VFORM_DEF) != 1)
        Errors.add(new String("The attribute '"+ATTR_VFORM_DEF+"' is not defined for the type 'infl_verb'"));

     if(Errors.size() > 0)
       Errors.add(new String("In order to run the system properly You must modify the type hierarchy appropriately !"));

     return Errors;
   }

}
