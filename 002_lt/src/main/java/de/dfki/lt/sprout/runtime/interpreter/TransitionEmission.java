/*
 * Records the input feature structure a transition consumed together with the rule
 * feature-structure ID, and optionally a function ID, that it emits.
 */
package de.dfki.lt.sprout.runtime.interpreter;

import de.dfki.lt.sprout.runtime.SproutFeatureStructure;

public class TransitionEmission {
    private SproutFeatureStructure pInputFS;
    private int iRuleFsID;
    private int iFncnID;

    /**
     * Parses sFs as int_int and keeps only the part before the first underscore, so "12_3" gives
     * rule ID 12; the function ID stays 0, and a missing underscore or one at index 0 prints a
     * message and throws.
     */
    public TransitionEmission(SproutFeatureStructure pFS, String sFs) throws Exception{
        pInputFS = pFS;
        int iPos = sFs.indexOf("_");
        if(iPos<1) { System.out.println("Wrong symbol="+sFs+", should be: int_int"); throw new Exception();  }
        String sRuleFsID = sFs.substring(0,iPos);
        Integer I = new Integer(sRuleFsID);
        iRuleFsID = I.intValue(); 
    }

    public TransitionEmission(SproutFeatureStructure pFS, int iFs){
        this(pFS, iFs, 0);
    }
    
    public TransitionEmission(SproutFeatureStructure pFS, int iFs, int iFncn){
        pInputFS = pFS;
        iRuleFsID = iFs;
        iFncnID = iFncn;        
    }

    @Override
    public String toString(){
        return pInputFS.toString() + " sRuleFsID=" + iRuleFsID;
    }
    
    
    public SproutFeatureStructure getInputFs(){
        return pInputFS;
    }
    
    public int getRuleFsID(){
        return iRuleFsID;
    }    
    
    public String getRuleFsIDString(){
        return Integer.toString(iRuleFsID);
    }
}
