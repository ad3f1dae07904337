package de.dfki.lt.sprout.runtime.interpreter;

import de.dfki.lt.tfs.FeatureStructure;

/**
 * Pairs a feature structure with the token length and a type code that says what kind of input it
 * came from.
 */
public class SproutObject  {
    
    FeatureStructure pFS;
    int iTokenLength;
    int iType;
        
    public SproutObject(FeatureStructure pParFS, int iLen, int iT){
        iTokenLength = iLen;
        iType = iT;
        pFS = pParFS;
    }
    
    /**
     * @return the String length of the token for pure tokens and
     * gazetteer, or for morphs (generated from ChaSen) always 1.
     */
    public int getTokLen(){
        return iTokenLength;
    }
    /**
     * Returns the type of affected FS by the SPROUT transition.
     * 1 = isa = "token";
     * 2 = isa = "morph";
     * 3 = isa  = "Gazetteer";
     */
    public int getType(){
        return iType;
    }

    public String getTypeName(){
        // Only the codes 1, 2 and 3 have names; any other value reads as "unknown".
        switch (iType) {
        case 1: {return "token"; }
        case 2: {return "morph"; }
        case 3: {return "Gazetteer"; }
        default : {return "unknown"; }
        }        
    }
    
    public FeatureStructure getFS(){
        return pFS;
    }
}
