package de.dfki.lt.sprout.runtime;

import de.dfki.lt.tfs.FeatureStructure;

/**
 * One output of a match: the character span (cend is the end of the last input element), the
 * input positions, the name of the rule and the whole rule structure (NAME, IN, OUT, FUNOP).
 */
public class MatchInfo {
    int iCStart;
    int iCEnd;
    int iStart;
    int iEnd;
    String sRuleName;
    /**
     * Not set by the constructor; it stays null until setFs.
     */
    FeatureStructure pFS;

    public MatchInfo(int iParCStart, int iParCEnd, int iParStart, int iParEnd, String sParRuleName) {
        iCStart = iParCStart;
        iCEnd = iParCEnd;
        iStart = iParStart;
        iEnd = iParEnd;
        sRuleName = sParRuleName;
    }

    public int getCStart() {
        return iCStart;
    }

    public int getCEnd() {
        return iCEnd;
    }

    public int getStart() {
        return iStart;
    }

    public int getEnd() {
        return iEnd;
    }

    /**
     * Start and end can change after construction, but the character span cannot.
     */
    public void setStart(int i) {
        iStart = i;
    }

    public void setEnd(int i) {
        iEnd = i;
    }

    public String getRuleName() {
        return sRuleName;
    }

    public FeatureStructure getFs() {
        return pFS;
    }

    public void setFs(FeatureStructure fs) {
        pFS = fs;
    }

    /**
     * Leaves out the structure, so the text stays on one line.
     */
    public String toString() {
        return "Rule=" + sRuleName + " CStart=" + iCStart + " CEnd=" + iCEnd + " Start=" + iStart
                + " End=" + iEnd;
    }
}
