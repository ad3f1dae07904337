/*
 * Holds one found reference: a character span plus the matches whose variant strings that span
 * spells. Coreferencer fills it through the package-private setters. Callers read it or turn it
 * into new MatchInfo objects.
 */
package de.dfki.lt.sprout.runtime.coreferencer;

import de.dfki.lt.sprout.runtime.MatchInfo;
import de.dfki.lt.tfs.FeatureStructure;
import de.dfki.lt.tfs.ShUG;

import java.util.ArrayList;

public class Reference implements Cloneable{
    
    private int StartChar;
    
    private int EndChar;
    
    private MatchInfo[] References;
    
    public int getStartChar() {
        return StartChar;
    }
    
    public int getEndChar() {
        return EndChar;
    }
    
    public int getNumReferences() {
        return References.length;
    }
    
    public MatchInfo getReference(int index) {
        if (index >= 0 && index < References.length) {
            return References[index];
        } else return null;
    }
    
    void setStartChar(int position) {
        StartChar = position;
    }
    
    void setEndChar(int position) {
        EndChar = position;
    }
    
    /**
     * Copies the elements into a new array, so later changes to the caller's array leave this
     * reference unchanged.
     */
    void setReferences(MatchInfo[] Ref) {
        References = null;
        References = new MatchInfo[Ref.length];
        for (int i = 0; i < Ref.length; i++) {
            References[i] = Ref[i];
        }
    }
    
    void setReferences(ArrayList Ref) {
        int len = Ref.size();
        References = null;
        References = new MatchInfo[len];
        for (int i = 0; i < len; i++) {
            References[i] = (MatchInfo)Ref.get(i);
        }
    }
    
    void setAll(int start, int end, MatchInfo[] Ref) {
        setStartChar(start);
        setEndChar(end);
        setReferences(Ref);
    }
    
    public Reference() {
        clear();
    }
    
    private void clear() {
        StartChar = -1;
        EndChar = -1;
        References = null;
    }
    
    /**
     * Returns true while any of start, end or references still holds the cleared value of -1 or
     * null that the constructor sets. Until setReferences is called, getNumReferences,
     * produceMatchInfos and printCS fail on the null array.
     */
    public boolean notInstantiatedProperly() {
        if (StartChar != -1 && EndChar != -1 && References != null) {
            return false;
        } else return true;
    }
    
    /**
     * Builds one MatchInfo per referenced match, spanning this reference's characters and labelled
     * "Reference Match". Each takes the result of cloneFS on that match's feature structure, with
     * the NAME type prefixed. Example: a NAME type of person becomes "Reference Match: person".
     * Each referenced match needs a feature structure with a NAME value.
     */
    public ArrayList produceMatchInfos() {
        ArrayList Result = new ArrayList();
        int len = References.length;
        for (int i = 0; i < len; i++) {
            MatchInfo Entry = new MatchInfo(StartChar,EndChar,-1,-1,"Reference Match"); 
            FeatureStructure FeatStr = (FeatureStructure) (References[i].getFs().cloneFS());
            FeatureStructure NewRuleName = FeatStr.getPathValue("NAME");
            String RuleName = "Reference Match: " + NewRuleName.getTypeName();
            NewRuleName.setType(RuleName,(ShUG)FeatStr.getGrammar());
            Entry.setFs(FeatStr);
            Result.add(Entry);
        }
        return Result;
    }

    public void printCS() {
        System.out.println("START: " + StartChar);
        System.out.println("END: " + EndChar);
        for (int i = 0; i < References.length; i++) {
            System.out.println("Reference " + i + ":");
            System.out.println(References[i].toString());
        }
    }
    
}
