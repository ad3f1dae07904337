/*
 * Bundles a SproutObject with the integers iFsID, iFncnID and iNegID so they travel together, and
 * getFS reads the structure straight from the wrapped SproutObject.
 */
package de.dfki.lt.sprout.runtime.interpreter;

import de.dfki.lt.tfs.FeatureStructure;

public class FsFncnContainer {

    SproutObject   pSproutObject;
    int             iFsID;
    int             iFncnID;
    int             iNegID = 0;
    
    /**
     * Delegates to the four-argument constructor with iNegID 0, so containers built this way
     * always report getNegID() == 0.
     */
    public FsFncnContainer(SproutObject pParSproutO, int iParFsID, int iFncn) {
        this(pParSproutO, iParFsID, iFncn, 0);      
    }
    
    public FsFncnContainer(SproutObject pParSproutO, int iParFsID, int iFncn, int iParNegID) {
        pSproutObject = pParSproutO;
        iFsID = iParFsID;
        iFncnID = iFncn;
        iNegID = iParNegID;
    }
    
    FeatureStructure getFS() {
        return pSproutObject.getFS();
    }
    
    SproutObject getSproutObject() {
        return pSproutObject;
    }
    
    int getNegID() {
        return iNegID;
    }
    
    int getFsID() {
        return iFsID;
    }
    
    int getFncnID() {
        return iFncnID;
    }
    
}
