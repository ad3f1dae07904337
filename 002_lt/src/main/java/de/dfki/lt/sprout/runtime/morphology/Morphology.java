/*
 * Loads a morphological lexicon checked against a grammar, picks a German or Dutch compound
 * recognizer from the lexicon's language and optionally builds a tagger, then maps each token of a
 * TokenIterator to its lexicon analyses. Init must run before getFsDisjList(TokenIterator), which
 * reads the lexicon and the recognizer and language that Init sets. Lookup lowercases each token;
 * tokens missing from the lexicon fall back to compound decomposition for German and Dutch, and
 * otherwise leave a null slot.
 */
package de.dfki.lt.sprout.runtime.morphology;

import de.dfki.lt.sprout.runtime.morphology.compoundRecognizer.CompoundRecognizer;
import de.dfki.lt.sprout.runtime.morphology.compoundRecognizer.DutchCompoundRecognizer;
import de.dfki.lt.sprout.runtime.morphology.compoundRecognizer.GermanCompoundRecognizer;
import de.dfki.lt.sprout.runtime.morphology.lexicon.Lexicon;
import de.dfki.lt.sprout.runtime.morphology.tagger.Tagger;
import de.dfki.lt.sprout.runtime.tokenizer.TToken;
import de.dfki.lt.sprout.runtime.tokenizer.TokenIterator;
import de.dfki.lt.tfs.Disjunction;
import de.dfki.lt.tfs.ShUG;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

public class Morphology {
    public static final String MORPH_LANG_NL = "nl";   
    public static final String MORPH_LANG_DE = "german";
    public static final int iMORPH_LANG_NL=2;        
    public static final int iMORPH_LANG_DE=1;    
    int iLanguage;     

    protected TokenIterator pTokenIterator;
    protected Lexicon pLexicon;
    protected Tagger pTagger;
    protected String sLexiconFile;
    protected ShUG pGrammar;
    protected Vector vFsDisjList;
    private ArrayList alErrors = new ArrayList();
    private CompoundRecognizer pCpdR;
    
    /**
     * Returns -1 when the lexicon file cannot be read, when the consistency check reports errors
     * (kept for getErrors) or when the tagger cannot be built, and 1 otherwise. A language other
     * than german or nl, in any case, leaves the compound recognizer null and iLanguage 0.
     */
    public int Init(String sLexicon, ShUG pParGrammar, String sTaggerFile){
            pGrammar = pParGrammar;
            pLexicon = new Lexicon();

            boolean b = pLexicon.readFromFile(sLexicon, pGrammar);
            if(!b) return -1;

            alErrors = pLexicon.checkConsistencyDeeper(pParGrammar);
            if(alErrors.size()>0) return -1;

            sLexiconFile = sLexicon;

            if(getLexicon().getLanguage().compareToIgnoreCase(MORPH_LANG_DE)==0){
                pCpdR = new GermanCompoundRecognizer("valid_compound_prefix.txt", "valid_compound_prefix_verb.txt", "not_valid_compound_morpheme.txt", getLexicon());
                iLanguage=iMORPH_LANG_DE;
            }
            else if(getLexicon().getLanguage().compareToIgnoreCase(MORPH_LANG_NL)==0){
                pCpdR = new DutchCompoundRecognizer("dutch_valid_compound_prefix.txt", "dutch_valid_compound_prefix_verb.txt", "dutch_not_valid_compound_morpheme.txt", getLexicon());
                iLanguage=iMORPH_LANG_NL;
            }

            // The tagger is optional: a null or empty path skips it, and getAllowedPos then
            // returns null.
            if(sTaggerFile!=null && sTaggerFile.length()>0){
                try{
                    pTagger = new Tagger(sTaggerFile);
                }
                catch(Exception err){ err.printStackTrace(); return -1; }
            }
            return 1;
    }

    public Tagger getTagger() { return pTagger; }

    public HashSet getAllowedPos(int iTokenPos){
        if(pTagger==null) return null;
        return pTagger.getAllowedPos(iTokenPos);
    }

    public ArrayList getErrors(){ return alErrors; }
    
    public CompoundRecognizer getCompoundRecognizer(){ return pCpdR; }
    
    public Lexicon getLexicon(){
        
        return pLexicon;
    }
    
    public ShUG getGrammar(){
        
        return pGrammar;
    }
    
    public String getLexiconFile(){    
        return sLexiconFile;
    }
    
    /**
     * Stores the vector as given; getFsDisjList(TokenIterator) builds a new one and does not touch
     * this field.
     */
    public void setFsDisjList( Vector vParam ){
        vFsDisjList = vParam;
    }
    
    public Vector getFsDisjList(){
        
        return vFsDisjList;
    }
    
    public Vector getFsDisjList(TokenIterator pTokenIterator){
        // These locals start from the fields of the same names; German still gets a recognizer
        // built on every call.
        CompoundRecognizer pCpdR=this.pCpdR;
        int iLanguage=this.iLanguage;
        Disjunction Disj;
        // Rewinds the iterator so every token is looked up from the first, and sizes the result to
        // the token count.
        pTokenIterator.reset();
        Vector vFsList = new Vector(pTokenIterator.getTokenCount());        

        if(pLexicon.getLanguage().compareToIgnoreCase("german")==0){
            pCpdR = new GermanCompoundRecognizer("valid_compound_prefix.txt","valid_compound_prefix_verb.txt","not_valid_compound_morpheme.txt",pLexicon);
            iLanguage=iMORPH_LANG_DE;
        }
        
        for (Iterator itr=pTokenIterator; itr.hasNext();) {
            TToken pToken = (TToken)itr.next();   
            
            String sText = pToken.getText();
            
            // Lookup is by lowercased text, so capitalised and lower-case forms share one lexicon
            // entry.
            Disj = (Disjunction)pLexicon.search(sText.toLowerCase());
            
            if(Disj==null) {
                    // German and Dutch words missing from the lexicon are tried as compounds
                    if((iLanguage==iMORPH_LANG_DE || iLanguage==iMORPH_LANG_NL) && pCpdR!=null){
                        // Decomposition also uses the lowercased text; a null result leaves a null
                        // slot for the token.
                        Disj = pCpdR.DecomposeLight(sText.toLowerCase());  
                        if(Disj==null)
                            vFsList.add(null);
                        else vFsList.add(Disj.getElements());
                    }
                    else{
                        vFsList.add(null);
                    }
               continue;
            }
            
            // Every branch adds exactly one entry per token, so index i of the result belongs to
            // token i.
            vFsList.add(Disj.getElements());
        } 
        
        return vFsList;
    }
}
