package de.dfki.lt.sprout.runtime.morphology.compoundRecognizer;

import de.dfki.lt.sprout.runtime.morphology.lexicon.Lexicon;
import de.dfki.lt.tfs.Disjunction;
import de.dfki.lt.tfs.DisjunctionIterator;
import de.dfki.lt.tfs.FS;
import de.dfki.lt.tfs.FeatureStructure;
import de.dfki.lt.tfs.FeatureValuePair;
import de.dfki.lt.tries_for_nlp.LetterTrie;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 *  This class controls the recognition of compound words following 
 *  the rules of Dutch language. It has separated lists for compound morphemes 
 *  in their shorter versions and verbs and the lexicon is used for morphemes 
 *  that in compound appear as main words. 
 */

public class DutchCompoundRecognizer extends CompoundRecognizer {
    /**
     * Logs for this class
     */
    private static Logger logger = Logger.getLogger(DutchCompoundRecognizer.class);
    /**
     * Full form lexicon used to look up the morphemes of a compound.
     */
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
    private static final int ADJECTIVE_CODE = 1;
    private static final int ADVERB_CODE = 2;
    private static final int CONJ_CODE = 3;
    private static final int DET_CODE = 4;
    private static final int INTERJECTION_CODE = 5;
    private static final int NOUN_CODE = 6;
    private static final int NUM_CODE = 7;
    private static final int PNOUN_CODE = 8;
    private static final int PART_CODE = 9;
    private static final int PREP_CODE = 10;
    private static final int PRON_CODE = 11;
    private static final int VERB_CODE = 12;
    private static final int COMP_MORPH = 1;
    private static final int VERB_COMP_MORPH = 2;
    private LetterTrie CompoundMorphemes;
    private HashSet ProhibitedMorphemes;
    private FeatureStructure AUX_ModeCurrent;
    private FeatureStructure AUX_NumberCurrent;
    private FeatureStructure AUX_VFormCurrent;
    
    private Disjunction SplitSufix(String First, String Last) {
        // at this point, the compounding "s" is separated from an existing compound joined word
        if(Last.charAt(0) == 's' && First.charAt(First.length()-1) != 's') {
            String newSufix = new String(Last.substring(1, Last.length()));
            Disjunction Result = (Disjunction)FullFormLexicon.search(newSufix);

            if(Result != null) {
                // The suffix that remains after dropping the 's' must itself pass the suffix
                // check. Otherwise no split is made and the caller keeps the original suffix.
                if(!isValidCompSufix(newSufix, Result))
                    return null;
                // The split is accepted only when the full suffix is one of the listed words, or
                // when the preceding part contains one of the listed endings. Otherwise null is
                // returned and the 's' stays part of the suffix.
                boolean OK = false;
                if ("steile".equals(Last)) OK = true;
                if ("steilen".equals(Last)) OK = true;
                if ("sintern".equals(Last)) OK = true;
                if ("stafel".equals(Last)) OK = true;
                if ("stafeln".equals(Last)) OK = true;
                if ("stafels".equals(Last)) OK = true;
                if ("stag".equals(Last)) OK = true;
                if ("stages".equals(Last)) OK = true;
                if ("stagen".equals(Last)) OK = true;
                if(!OK && First.indexOf("heit") != -1) OK = true;
                if(!OK && First.indexOf("haft") != -1) OK = true;
                if(!OK && First.indexOf("tum") != -1) OK = true;
                if(!OK && First.indexOf("it\u00e4t") != -1) OK = true;
                if(!OK && First.indexOf("ion") != -1) OK = true;
                if(!OK && First.indexOf("ling") != -1) OK = true;
                if(!OK && First.indexOf("ung") != -1) OK = true;
                if(!OK && First.indexOf("at") != -1) OK = true;
                if(!OK && First.indexOf("ut") != -1) OK = true;
                if(OK) return Result;
            }
        }
        return null;
    }
    
    /**
     * A lexicon entry counts as a prefix when at least one reading in its disjunction is allowed.
     * An unknown POS anywhere rejects the whole word at once.
     */
    private boolean isValidCompPrefix(String word, FS LexInfo) {
        // check if word is a prohibited morpheme
        if(ProhibitedMorphemes.contains(word))
            return false;
        // check if LexInfo is a valid compound prefix
        boolean result = true;
        Disjunction NewEntry = (Disjunction)LexInfo;
        DisjunctionIterator DisjIter = NewEntry.disjunctionIterator();
        while(DisjIter.hasNext()) {
            FeatureStructure NextEntry = (FeatureStructure)DisjIter.next();
            String Pos = NextEntry.getPathValue("POS").getTypeName();
            // The check returns as soon as it meets a POS missing from PosCode, even if an earlier
            // reading had no problem. Only a reading that passes ends the loop early.
            if(PosCode.get(Pos) == null) return false;
            switch(((Integer)PosCode.get(Pos)).intValue()) {
            case CONJ_CODE:
            case DET_CODE:
            case INTERJECTION_CODE:
            case PNOUN_CODE:
            case PART_CODE:
            case PREP_CODE:
            case PRON_CODE:
                result = false;
                break;
            case VERB_CODE:
                result = false;
                // A verb reading ending in 'e' is never a prefix. Other verb readings count only
                // when their mode and number subsume imperative and singular.
                if(word.charAt(word.length()-1) == 'e')
                    break;
                FeatureStructure Infl = NextEntry.getPathValue("INFL");
                FeatureStructure Mode, Number;
                // The entry must have an INFL path, or getPathValue on Infl is called on null.
                if((Mode = Infl.getPathValue(ATTR_MODE_DEF)) != null && (Number = Infl.getPathValue(ATTR_NUMBER_DEF)) != null 
                    && Mode.subsumesFS(AUX_ModeCurrent) && Number.subsumesFS(AUX_NumberCurrent)) {
                    result = true;
                }
                break;
            default:
                result = true;
                break;
            }
            if(result)
                break;
        }
        return result;
    }

    /**
     * Same scheme as the prefix check, but adverbs are also rejected, and verbs must have a VFORM
     * that subsumes inf.
     */
    private boolean isValidCompSufix(String word, FS LexInfo) {
        // check if word is a prohibited morpheme
        if(ProhibitedMorphemes.contains(word))
            return false;
        // check if LexInfo is a valid compound suffix
        boolean result = true;
        Disjunction NewEntry = (Disjunction)LexInfo;
        DisjunctionIterator DisjIter = NewEntry.disjunctionIterator();
        while(DisjIter.hasNext()) {
            FeatureStructure NextEntry = (FeatureStructure)DisjIter.next();
            String Pos = NextEntry.getPathValue("POS").getTypeName();
            if(PosCode.get(Pos) == null) return false;
            switch(((Integer)PosCode.get(Pos)).intValue()) {
            case ADVERB_CODE:
            case CONJ_CODE:
            case DET_CODE:
            case INTERJECTION_CODE:
            case PNOUN_CODE:
            case PART_CODE:
            case PREP_CODE:
            case PRON_CODE:
                result = false;
                break;
            case VERB_CODE:
                result = false;
                FeatureStructure Infl = NextEntry.getPathValue("INFL");
                FeatureStructure Vform;
                if((Vform = Infl.getPathValue(ATTR_VFORM_DEF)) != null && Vform.subsumesFS(AUX_VFormCurrent))
                    result = true;
                break;
            default:
                result = true;
                break;
            }
            if(result)
                break;
        }
        return result;
    }

    /**
     * Same as the suffix check except that adverbs are allowed as infixes.
     */
    private boolean isValidCompInfix(String word, FS LexInfo) {
        // check if word is a prohibited morpheme
        if(ProhibitedMorphemes.contains(word))
            return false;
        // check if LexInfo is a valid compound infix
        boolean result = true;
        Disjunction NewEntry = (Disjunction)LexInfo;
        DisjunctionIterator DisjIter = NewEntry.disjunctionIterator();
        while(DisjIter.hasNext()) {
            FeatureStructure NextEntry = (FeatureStructure)DisjIter.next();
            String Pos = NextEntry.getPathValue("POS").getTypeName();
            if(PosCode.get(Pos) == null) return false;
            switch(((Integer)PosCode.get(Pos)).intValue()) {
            case CONJ_CODE:
            case DET_CODE:
            case INTERJECTION_CODE:
            case PNOUN_CODE:
            case PART_CODE:
            case PREP_CODE:
            case PRON_CODE:
                result = false;
                break;
            case VERB_CODE:
                result = false;
                FeatureStructure Infl = NextEntry.getPathValue("INFL");
                FeatureStructure Vform;
                if((Vform = Infl.getPathValue(ATTR_VFORM_DEF)) != null && Vform.subsumesFS(AUX_VFormCurrent))
                    result = true;
                break;
            default:
                result = true;
                break;
            }
            if(result)
                break;
        }
        return result;
    }

    /**
     * This is a constructor method for the class. It is used for initializing the 
     * CompoundMorphemes trie, the ProhibitedMorphemes set and the part of speech codes. 
     */
    public DutchCompoundRecognizer(String ComMorphFile, String VerbComMorphFile, String ProMorphFile, Lexicon L) {
        String st = new String();
        this.FullFormLexicon = L;
        CompoundMorphemes = new LetterTrie();
        ProhibitedMorphemes = new HashSet();
        // Maps the type name of each entry's POS value to the codes used in the switch statements
        // of the validity checks.
        PosCode = new Hashtable(20,20);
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
        // read the common compound morphemes
        try {
            // Each resource file is read one morpheme per line. A failed read is only printed, so
            // the recognizer still works with whatever was loaded up to that point.
            URL pURL = getClass().getResource("/de/dfki/lt/sprout/runtime/morphology/compoundRecognizer/resource/" + ComMorphFile);
            // If the resource is missing, getResource returns null and openStream throws a
            // NullPointerException, which this catch does not handle.
            BufferedReader in = new BufferedReader(new InputStreamReader(pURL.openStream()));
            while ((st = in.readLine()) != null) {
                CompoundMorphemes.add(st, new CompMorphType(COMP_MORPH));
            }
            in.close();
        }
        catch (IOException err) {
            System.out.println("IO Exception: " + err);
        }
        // read the prohibited compound morphemes
        try {
            URL pURL = getClass().getResource("/de/dfki/lt/sprout/runtime/morphology/compoundRecognizer/resource/" + ProMorphFile);
            BufferedReader in = new BufferedReader(new InputStreamReader(pURL.openStream()));
            while ((st = in.readLine()) != null) {
                ProhibitedMorphemes.add(st);
            }
            in.close();
        }
        catch (IOException err) {
            System.out.println("IO Exception: " + err);
        }
        // read the common compound verbs
        try {
            URL pURL = getClass().getResource("/de/dfki/lt/sprout/runtime/morphology/compoundRecognizer/resource/" + VerbComMorphFile);
            BufferedReader in = new BufferedReader(new InputStreamReader(pURL.openStream()));
            while ((st = in.readLine()) != null) 
                CompoundMorphemes.add(st, new CompMorphType(VERB_COMP_MORPH)); 
            in.close();
        }
        catch (IOException err) {
            System.out.println("IO Exception: " + err);
        }
        // Initialize some auxiliary objects
        AUX_ModeCurrent = new FeatureStructure("imperative", FullFormLexicon.getGrammar());
        AUX_NumberCurrent = new FeatureStructure("singular", FullFormLexicon.getGrammar());
        // Each auxiliary structure is built once and used only as the argument of subsumesFS in
        // the validity checks, so a lexicon verb passes only if its own value subsumes imperative,
        // singular or inf.
        AUX_VFormCurrent = new FeatureStructure("inf", FullFormLexicon.getGrammar());
    }  

    /**
     * Main method of the class. It compares the word's parts to words in the lexicon, 
     * (the CompoundMorphemes trie) and (the ProhibitedMorphemes set) and returns a CompoundSegmentation 
     * object that contains the first decomposition found for the target word, or null if there is none. 
     * The decomposition analysis is carried out in three steps: find the word sufix, find the word 
     * prefix, and find all infixes in between. 
     */
    public CompoundSegmentation Decompose(String word) {
        int SegmentNumber;
        Vector Infix = new Vector(10);
        Vector InfixInfo = new Vector(10);
        String ReducedWord = null;
        String PrePrefix = null;
        int splitType = 0;
        // We must check if there is something like: 'Europa-liga', 'Anti-JFK', etc.
        int k=word.length()-1; 
        // This scans back over the trailing letters to find the last character that is not a
        // letter.
        while(k>=0 && Character.isLetter(word.charAt(k)))
            k--;
        // A hyphen or digit at index 0 is ignored (k>0), so a word that starts with one is
        // decomposed whole.
        if(k>0) {
            if(word.charAt(k) == '-' || Character.isDigit(word.charAt(k))) {
                // Only the trailing run of letters is decomposed. PrePrefix keeps everything up to
                // and including the separator.
                ReducedWord = word.substring(k+1, word.length());
                PrePrefix = word.substring(0, k+1);
                if(word.charAt(k) == '-')
                    splitType = 2; // there is a hyphen and the following part is a word
                else
                    splitType = 1; // it seems to be a sequence without any space or hyphen
            }
            else
                ReducedWord = word;
        }
        else
            ReducedWord = word;

        int next_sufix_start = 0;
        CompoundSegmentation Result = new CompoundSegmentation();
        // The loop stops once fewer than two characters are left, since a suffix shorter than 2 is
        // never accepted.
        while(next_sufix_start < ReducedWord.length()-1) {
            // try all possible sufix candidates
            String SufixCandidate = ReducedWord.substring(next_sufix_start, ReducedWord.length());
            String CurrentSufix = FullFormLexicon.longestSufix(SufixCandidate);
            if(CurrentSufix == null || CurrentSufix.length() < 2) // no more sufix candidates
                break;
            Disjunction SufixLexInf = (Disjunction)FullFormLexicon.search(CurrentSufix);
            // The next suffix search starts one character right of where this suffix began, so
            // each pass looks only at shorter tails. For a 10-letter word with a 6-letter suffix,
            // the next candidate is the last 5 letters.
            next_sufix_start = ReducedWord.length() - CurrentSufix.length() + 1; // a new start for the next sufix search
            // check if CurrentSufix is compound form
            if(!isValidCompSufix(CurrentSufix, SufixLexInf))
                continue;
            // This shortcut applies only when the whole part after the hyphen or digit is one
            // lexicon word. Without a hyphen or digit (splitType 0), a single word is never
            // reported as a compound.
            if((CurrentSufix.length() == ReducedWord.length()) && (splitType > 0)) { //all word is a sufix
                //store the result of segmentation
                SegmentNumber = splitType+1;
                CompoundSegment[] AllSegments = new CompoundSegment[SegmentNumber];
                for(int i=0; i<SegmentNumber; i++)
                    AllSegments[i] = new CompoundSegment();
                if(splitType == 1)
                    AllSegments[0].set(PrePrefix, null);
                else {
                    // PrePrefix ends with the hyphen, so it is stripped here and stored as a
                    // segment of its own.
                    AllSegments[0].set(PrePrefix.substring(0, PrePrefix.length()-1), null);
                    AllSegments[1].set("-", null);
                }
                AllSegments[0+splitType].set(CurrentSufix, SufixLexInf); 
                Result.set(AllSegments);
                return Result;
            }
            // The prefix and infixes must cover exactly the text left of the chosen suffix. If
            // they cannot, the search backs off to a shorter prefix or a shorter suffix.
            String RestWord = ReducedWord.substring(0, ReducedWord.length()-CurrentSufix.length());
            int next_prefix_end = RestWord.length();
            while(next_prefix_end > 0) {
                // try all possible prefix candidates
                boolean prefixFound = false;
                boolean prefixInLexicon = true;
                boolean prefixInList = true;
                String PrefixCandidate = RestWord.substring(0, next_prefix_end);
                String CurrentPrefix = FullFormLexicon.longestPrefix(PrefixCandidate);
                Disjunction PrefixLexInf = null;
                if(CurrentPrefix == null) // there is no morpheme in lexicon that matches prefix 
                    prefixInLexicon = false;
                else if(CurrentPrefix.length() < 2) // no more prefix candidates
                    prefixInLexicon = false;
                else { // update prefix boundary only if prefix is a morpheme
                    PrefixLexInf = (Disjunction)FullFormLexicon.search(CurrentPrefix);
                    if(!isValidCompPrefix(CurrentPrefix, PrefixLexInf)) // not a valid compound prefix
                        prefixInLexicon = false;
                    else
                        next_prefix_end = CurrentPrefix.length() - 1; // a new end for the word prefix
                }
                // The list lookup uses the updated end, so a list morpheme is only taken up to one
                // character less than the lexicon prefix just found. When the lexicon check
                // failed, the lookup uses the full candidate range instead.
                int alt_pref_len = CompoundMorphemes.get_longest_prefix_length(RestWord.substring(0, next_prefix_end));
                if(alt_pref_len == 0) // there is no morpheme in list that matches prefix
                    prefixInList = false;
                prefixFound = prefixInLexicon || prefixInList;
                if(prefixFound) {
                    if(!prefixInLexicon) { // prefix is only in list
                        CurrentPrefix = RestWord.substring(0, alt_pref_len);
                        PrefixLexInf = null;
                        // Moving the end back guarantees progress. Every pass of the prefix loop
                        // either lowers next_prefix_end or stops, so the loop ends.
                        next_prefix_end = alt_pref_len - 1; // update the new end for the word prefix
                    }
                    else if(prefixInList && alt_pref_len > CurrentPrefix.length()) { // an alternative longer prefix exist
                        CurrentPrefix = RestWord.substring(0, alt_pref_len);
                        next_prefix_end = alt_pref_len - 1; // update the new end for the word prefix
                    }
                }
                else
                    next_prefix_end--; // decrement for the next prefix candidate
                if(prefixFound) {  // there is a prefix candidate
                    // The prefix is taken from the start of RestWord, so everything after it has
                    // to split into infixes with no gaps.
                    String RestSequence = RestWord.substring(CurrentPrefix.length(), RestWord.length());
                    int next_infix_start = 0;
                    Infix.clear();
                    InfixInfo.clear();
                    boolean innerSegmentation = true;
                    // Infixes are matched greedily left to right with no backtracking. A single
                    // position that cannot be matched rejects this prefix and suffix pair as a
                    // whole.
                    while(next_infix_start < RestSequence.length()) {
                        // try all possible infix candidates
                        boolean infixFound = false;
                        boolean infixInLexicon = true;
                        boolean infixInList = true;
                        String InfixCandidate = RestSequence.substring(next_infix_start, RestSequence.length());
                        String CurrentInfix = FullFormLexicon.longestPrefix(InfixCandidate); // look up possible infix candidates in vocabulary
                        Disjunction InfixLexInf = null;
                        if(CurrentInfix == null) // there is no morpheme in lexicon that matches the infix candidate
                            infixInLexicon = false;
                        else if(CurrentInfix.length() < 2) // infix candidate too short
                            infixInLexicon = false;
                        else { // update the boundary only if infix is a morpheme
                            InfixLexInf = (Disjunction)FullFormLexicon.search(CurrentInfix);
                            if(!isValidCompInfix(CurrentInfix, InfixLexInf)) // not a valid compound infix
                                infixInLexicon = false;
                        }
                        alt_pref_len = CompoundMorphemes.get_longest_prefix_length(RestSequence.substring(next_infix_start, RestSequence.length()));
                        if(alt_pref_len == 0) // there is no morpheme in list that matches prefix
                            infixInList = false;
                        infixFound = infixInLexicon || infixInList;
                        if(infixFound) {
                            if(!infixInLexicon) { // infix is only in list
                                CurrentInfix = RestSequence.substring(next_infix_start, next_infix_start+alt_pref_len);
                                InfixLexInf = null;
                            }
                            else if(infixInList && (alt_pref_len > CurrentInfix.length())) { // an alternative longer prefix exist
                                CurrentInfix = RestSequence.substring(next_infix_start, next_infix_start+alt_pref_len);
                                // A list morpheme carries no lexicon entry, so its info is set to
                                // null to keep InfixInfo aligned with Infix.
                                InfixLexInf = null;
                            }                    
                        }
                        // an otherwise unmatched 's' is taken as a linking infix
                        if(!infixFound && RestSequence.charAt(next_infix_start) == 's') {
                            CurrentInfix = new String("s");
                            infixFound = true;
                        }
                        if(infixFound) { 
                            next_infix_start += CurrentInfix.length(); // a new start for the next infix search
                            Infix.add(CurrentInfix);
                            InfixInfo.add(InfixLexInf);
                        }
                        else {
                            innerSegmentation = false;
                            break;
                        }
                    }
                    // The first full segmentation found is returned. The order of the loops
                    // (longest suffix first, then the longest prefix) decides which split wins.
                    if(innerSegmentation) {
                        Disjunction newSufix;
                        // A leading 's' on the suffix is split off using the segment just before
                        // it, which is the last infix, or the prefix when there are no infixes.
                        if(Infix.size() > 0)  
                            newSufix = SplitSufix((String)Infix.get(Infix.size()-1), CurrentSufix);
                        else
                            newSufix = SplitSufix(CurrentPrefix, CurrentSufix);
                        // Segment count = prefix + infixes + suffix + leading segments, plus one
                        // more when a linking 's' is split from the suffix. For example, a
                        // hyphenated word with one infix and a split 's' gives 2+1+2+1 = 6.
                        SegmentNumber = 2 + Infix.size() + splitType;
                        if(newSufix != null)
                            SegmentNumber++;
                        CompoundSegment[] AllSegments = new CompoundSegment[SegmentNumber];
                        for(int i=0; i<SegmentNumber; i++)
                            AllSegments[i] = new CompoundSegment();
                        if(PrePrefix != null) {
                            if(splitType == 1)
                                AllSegments[0].set(PrePrefix, null);
                            else {
                                AllSegments[0].set(PrePrefix.substring(0, PrePrefix.length()-1), null);
                                AllSegments[1].set("-", null);
                            }
                        }
                        AllSegments[0+splitType].set(CurrentPrefix, PrefixLexInf); 
                        for(int i=0; i < Infix.size(); i++) 
                            AllSegments[i+1+splitType].set((String)Infix.get(i), (Disjunction)InfixInfo.get(i));
                        if(newSufix != null) {
                            // The split 's' always sits directly before the final suffix segment,
                            // and the suffix is stored without it.
                            AllSegments[SegmentNumber-2].set("s", null);
                            AllSegments[SegmentNumber-1].set(CurrentSufix.substring(1, CurrentSufix.length()), newSufix);
                        }
                        else
                            AllSegments[SegmentNumber-1].set(CurrentSufix, SufixLexInf); 
                        Result.set(AllSegments);
                        return Result;
                    } // end if(innerSegmentation)
                } // end if(prefixFound)
            } // end while(next_prefix_end > 0)
        } // end while(next_sufix_start < ReducedWord.length()-1)
        return null;
    }    

    // it returns a list of features structures that contains possible substitution for the unknown word
    @Override
    public Disjunction DecomposeLight(String word) {
        Vector Infix = new Vector(10);
        // Matching runs on the lower-cased word, while SURFACE is set to the original word.
        String word_normalized = word.toLowerCase();
        String ReducedWord = null;
        String PrePrefix = null;
        int splitType = 0;
        // We must check if there is something like: 'Europa-liga', 'Anti-JFK', etc.
        int k=word_normalized.length()-1; 
        while(k>=0 && Character.isLetter(word_normalized.charAt(k)))
            k--;
        if(k>0) {
            if(word_normalized.charAt(k) == '-' || Character.isDigit(word_normalized.charAt(k))) {
                // Slicing with word.length() works only because lower-casing keeps the length the
                // same as the original.
                ReducedWord = word_normalized.substring(k+1, word.length());
                PrePrefix = word_normalized.substring(0, k+1);
                if(word_normalized.charAt(k) == '-')
                    splitType = 2; // there is a hyphen and the following part is a word
                else
                    splitType = 1; // it seems to be a sequence without any space or hyphen
            }
            else
                ReducedWord = word_normalized;
        }
        else
            ReducedWord = word_normalized;

        int next_sufix_start = 0;
        while(next_sufix_start < ReducedWord.length()-1) {
            // try all possible sufix candidates
            String SufixCandidate = ReducedWord.substring(next_sufix_start, ReducedWord.length());
            String CurrentSufix = FullFormLexicon.longestSufix(SufixCandidate);
            if(CurrentSufix == null || CurrentSufix.length() < 2) // no more sufix candidates
                break;
            Disjunction SufixLexInf = (Disjunction)FullFormLexicon.search(CurrentSufix);
            next_sufix_start = ReducedWord.length() - CurrentSufix.length() + 1; // a new start for the next sufix search
            // check if CurrentSufix is compound form
            if(!isValidCompSufix(CurrentSufix, SufixLexInf))
                continue;
            if((CurrentSufix.length() == ReducedWord.length()) && (splitType > 0)) { //all word is a sufix
                //store the result of segmentation
                String BaseStem = new String("");
                if(splitType == 1)
                    BaseStem = BaseStem.concat(PrePrefix);
                else {
                    BaseStem = BaseStem.concat(PrePrefix.substring(0, PrePrefix.length()-1));
                    BaseStem = BaseStem.concat(" -");
                }
                BaseStem = BaseStem.concat(" ");
                // The loop changes the lexicon's own suffix entries in place, setting SURFACE and
                // adding SEGMENTATION to each reading before they are returned.
                DisjunctionIterator DisjIter = SufixLexInf.disjunctionIterator();
                while(DisjIter.hasNext()) {
                    FeatureStructure NextEntry = (FeatureStructure)DisjIter.next();
                    FeatureStructure NextAttr = NextEntry.getPathValue("STEM");
                    String CurrentStem = new String(NextAttr.getTypeName());
                    // STEM type names are quoted strings, so the outer quote marks are removed
                    // before the stem is reused and then quoted again.
                    CurrentStem = CurrentStem.substring(1, CurrentStem.length()-1);
                    NextAttr.setType("\"" + CurrentStem + "\"");
                    NextAttr = NextEntry.getPathValue("SURFACE"); 
                    NextAttr.setType("\"" + word + "\"");
                    NextEntry.addFeatureValuePair(new FeatureValuePair("SEGMENTATION", "\"" + BaseStem + CurrentStem + "\"", FullFormLexicon.getGrammar()));
                }
                return SufixLexInf;
            }
            String RestWord = ReducedWord.substring(0, ReducedWord.length()-CurrentSufix.length());
            int next_prefix_end = RestWord.length();
            while(next_prefix_end > 0) {
                // try all possible prefix candidates
                boolean prefixFound = false;
                boolean prefixInLexicon = true;
                boolean prefixInList = true;
                String PrefixCandidate = RestWord.substring(0, next_prefix_end);
                String CurrentPrefix = FullFormLexicon.longestPrefix(PrefixCandidate);
                Disjunction PrefixLexInf = null;
                if(CurrentPrefix == null) // there is no morpheme in lexicon that matches prefix 
                    prefixInLexicon = false;
                else if(CurrentPrefix.length() < 2) // no more prefix candidates
                    prefixInLexicon = false;
                else { // update prefix boundary only if prefix is a morpheme
                    PrefixLexInf = (Disjunction)FullFormLexicon.search(CurrentPrefix);
                    if(!isValidCompPrefix(CurrentPrefix, PrefixLexInf)) // not a valid compound prefix
                        prefixInLexicon = false;
                    else
                        next_prefix_end = CurrentPrefix.length() - 1; // a new end for the word prefix
                }
                int alt_pref_len = CompoundMorphemes.get_longest_prefix_length(RestWord.substring(0, next_prefix_end));
                if(alt_pref_len == 0) // there is no morpheme in list that matches prefix
                    prefixInList = false;
                prefixFound = prefixInLexicon || prefixInList;
                if(prefixFound) {
                    if(!prefixInLexicon) { // prefix is only in list
                        CurrentPrefix = RestWord.substring(0, alt_pref_len);
                        next_prefix_end = alt_pref_len - 1; // update the new end for the word prefix
                    }
                    else if(prefixInList && alt_pref_len > CurrentPrefix.length()) { // an alternative longer prefix exist
                        CurrentPrefix = RestWord.substring(0, alt_pref_len);
                        next_prefix_end = alt_pref_len - 1; // update the new end for the word prefix
                    }
                }
                else
                    next_prefix_end--; // decrement for the next prefix candidate
                if(prefixFound) {  // there is a prefix candidate
                    String RestSequence = RestWord.substring(CurrentPrefix.length(), RestWord.length());
                    int next_infix_start = 0;
                    Infix.clear();
                    boolean innerSegmentation = true;
                    while(next_infix_start < RestSequence.length()) {
                        // try all possible infix candidates
                        boolean infixFound = false;
                        boolean infixInLexicon = true;
                        boolean infixInList = true;
                        String InfixCandidate = RestSequence.substring(next_infix_start, RestSequence.length());
                        String CurrentInfix = FullFormLexicon.longestPrefix(InfixCandidate); // look up possible infix candidates in vocabulary
                        Disjunction InfixLexInf = null;
                        if(CurrentInfix == null) // there is no morpheme in lexicon that matches the infix candidate
                            infixInLexicon = false;
                        else if(CurrentInfix.length() < 2) // infix candidate too short
                            infixInLexicon = false;
                        else { // update the boundary only if infix is a morpheme
                            InfixLexInf = (Disjunction)FullFormLexicon.search(CurrentInfix);
                            if(!isValidCompInfix(CurrentInfix, InfixLexInf)) // not a valid compound infix
                                infixInLexicon = false;
                        }
                        alt_pref_len = CompoundMorphemes.get_longest_prefix_length(RestSequence.substring(next_infix_start, RestSequence.length()));
                        if(alt_pref_len == 0) // there is no morpheme in list that matches prefix
                            infixInList = false;
                        infixFound = infixInLexicon || infixInList;
                        if(infixFound) {
                            if(!infixInLexicon) { // infix is only in list
                                CurrentInfix = RestSequence.substring(next_infix_start, next_infix_start+alt_pref_len);
                            }
                            else if(infixInList && (alt_pref_len > CurrentInfix.length())) { // an alternative longer prefix exist
                                CurrentInfix = RestSequence.substring(next_infix_start, next_infix_start+alt_pref_len);
                                InfixLexInf = null;
                            }                    
                        }
                        // an otherwise unmatched 's' is taken as a linking infix
                        if(!infixFound && RestSequence.charAt(next_infix_start) == 's') {
                            CurrentInfix = new String("s");
                            infixFound = true;
                        }
                        if(infixFound) { 
                            next_infix_start += CurrentInfix.length(); // a new start for the next infix search
                            Infix.add(CurrentInfix);
                        }
                        else {
                            innerSegmentation = false;
                            break;
                        }
                    }
                    if(innerSegmentation) {
                        String BaseStem = new String("");                        
                        // The leading text goes in before the prefix. For a hyphen it is the text
                        // before the hyphen, then " -", then a space.
                        if(splitType > 0) {
                            if(splitType == 1)
                                BaseStem = BaseStem.concat(PrePrefix);
                            else {
                                BaseStem = BaseStem.concat(PrePrefix.substring(0, PrePrefix.length()-1));
                                BaseStem = BaseStem.concat(" -");
                            }
                            BaseStem = BaseStem.concat(" ");
                        }
                        BaseStem = BaseStem.concat(CurrentPrefix);
                        BaseStem = BaseStem.concat(" ");
                        for(int i=0; i < Infix.size(); i++) {
                            BaseStem = BaseStem.concat((String)Infix.get(i));
                            BaseStem = BaseStem.concat(" ");
                        }
                        Disjunction newSufix;
                        if(Infix.size() > 0)  
                            newSufix = SplitSufix((String)Infix.get(Infix.size()-1), CurrentSufix);
                        else
                            newSufix = SplitSufix(CurrentPrefix, CurrentSufix);
                        // When an 's' is split off, the readings of the shortened suffix replace
                        // the original readings and are the ones annotated. The STEM used is that
                        // of the shortened entry.
                        if(newSufix != null) {
                            BaseStem=BaseStem.concat("s ");
                            SufixLexInf = newSufix;
                        }
                        DisjunctionIterator DisjIter = SufixLexInf.disjunctionIterator();
                        while(DisjIter.hasNext()) {
                            FeatureStructure NextEntry = (FeatureStructure)DisjIter.next();
                            FeatureStructure NextAttr = NextEntry.getPathValue("STEM");
                            String CurrentStem = new String(NextAttr.getTypeName());
                            CurrentStem = CurrentStem.substring(1, CurrentStem.length()-1);
                            NextAttr.setType("\"" + CurrentStem + "\"");
                            NextAttr = NextEntry.getPathValue("SURFACE"); 
                            NextAttr.setType("\"" + word + "\"");
                            NextEntry.addFeatureValuePair(new FeatureValuePair("SEGMENTATION", "\"" + BaseStem + CurrentStem + "\"", FullFormLexicon.getGrammar()));
                        }
                        return SufixLexInf;
                    } // end if(innerSegmentation)
                } // end if(prefixFound)
            } // end while(next_prefix_end > 0)
        } // end while(next_sufix_start < ReducedWord.length()-1)
        return null;
    }
}
