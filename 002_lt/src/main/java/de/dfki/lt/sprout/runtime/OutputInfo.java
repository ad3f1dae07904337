/*
 * Holds the output for one generated feature structure: the rule id, the structure itself, and two
 * start/end offset pairs. The constructor sets every field; afterwards only the feature structure
 * can be replaced, through setFS.
 */
package de.dfki.lt.sprout.runtime;

import de.dfki.lt.tfs.FeatureStructure;

/**
 * Stores output information for a single generated FS.
 */

public class OutputInfo {
    /**
     * The four offsets are package-private, so code in this package can read or change them
     * directly, not only through the getters.
     */
    int iCStart;
    int iCEnd;
    int iStart;
    int iEnd;
    private FeatureStructure pFS;
    private int iRuleID;

    /**
     * Package-private, so only this package creates instances; note the argument order puts rule
     * id and structure first.
     */
    OutputInfo( int iParRuleID, FeatureStructure pParFS,
                int iParCStart, int iParCEnd, int iParStart, int iParEnd) {
        iCStart = iParCStart;
        iCEnd = iParCEnd;
        iStart = iParStart;
        iEnd = iParEnd;
        iRuleID = iParRuleID;
        pFS = pParFS;
    }
    /**
     * @return iRuleID
     */
    public int getRuleID() {
            return iRuleID;
    }
    /**
     * @return iCStart
     */
    public int getCStart() {
            return iCStart;
    }
    /**
     * @return iCEnd
     */
    public int getCEnd() {
            return iCEnd;
    }
    /**
     * @return iStart
     */
    public int getStart() {
            return iStart;
    }
    /**
     * @return iEnd
     */
    public int getEnd() {
            return iEnd;
    }
    /**
     * @param fs the new pFS
     */
    public void setFS(FeatureStructure fs) {
            pFS = fs;
    }
    /**
     * @return pFS
     */
    public FeatureStructure getFS() {
            return pFS;
    }

    @Override
    public String toString(){
        String sRet = "RuleID=" + Integer.toString(iRuleID);
        // pFS must be non-null here, since its toString is called directly.
        sRet += " , FS=" + pFS.toString();
        return sRet;
    }
}
