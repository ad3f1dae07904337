package de.dfki.lt.tfs;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The symbol tables of a type hierarchy: type names to numbers and feature names to numbers, in
 * both directions. The types of the hierarchy are the known types 0 to noOfKnownTypes-1, type 0
 * being the top type; a name met later (an atom such as <code>"Berlin"</code>) gets the next free
 * number and counts as an unknown type. Feature names grow the same way.
 */
public abstract class AbstractGrammar {

    /**
     * the number of the type named "string", or -1
     */
    protected int stringType = -1;

    /**
     * A name's number is its index. The known slots 0 to noOfKnownTypes-1 hold null until a name
     * is set.
     */
    private final ArrayList typeNames = new ArrayList();
    private final HashMap typeNumbers = new HashMap();
    private final ArrayList featureNames = new ArrayList();
    private final HashMap featureNumbers = new HashMap();
    private int noOfKnownTypes;

    public AbstractGrammar() {
    }

    public AbstractGrammar(short noOfFeatures, int noOfTypes) {
        // Both calls only pad the name lists; no name is set here.
        setNoOfKnownFeatures(noOfFeatures);
        setNoOfKnownTypes(noOfTypes);
    }

    /**
     * @return the number of the type, a new number if the name is not known yet
     */
    public int mapTypeToNumber(String typeName) {
        // An unknown name is appended. With 10 known types and no atoms yet, "Berlin" gets 10 and
        // counts as unknown.
        Integer number = (Integer) typeNumbers.get(typeName);
        if (number != null)
            return number.intValue();
        int typeNo = typeNames.size();
        typeNames.add(typeName);
        typeNumbers.put(typeName, Integer.valueOf(typeNo));
        return typeNo;
    }

    /**
     * @return the number of the feature, a new number if the name is not known yet
     */
    public short mapFeatureToNumber(String featureName) {
        Short number = (Short) featureNumbers.get(featureName);
        if (number != null)
            return number.shortValue();
        // Feature numbers are shorts, so they must stay below 32768.
        short featureNo = (short) featureNames.size();
        featureNames.add(featureName);
        featureNumbers.put(featureName, Short.valueOf(featureNo));
        return featureNo;
    }

    /**
     * @return the number of the type, or -1 if the name is not known
     */
    public int getNumberFromType(String typeName) {
        Integer number = (Integer) typeNumbers.get(typeName);
        return number == null ? -1 : number.intValue();
    }

    public String getTypeFromNumber(int typeNo) {
        // Out-of-range numbers and named-less known slots both give null.
        return typeNo >= 0 && typeNo < typeNames.size() ? (String) typeNames.get(typeNo) : null;
    }

    /**
     * @return the number of the feature, or -1 if the name is not known
     */
    public short getNumberFromFeature(String featureName) {
        Short number = (Short) featureNumbers.get(featureName);
        return number == null ? -1 : number.shortValue();
    }

    public String getFeatureFromNumber(short featureNo) {
        return featureNo >= 0 && featureNo < featureNames.size() ? (String) featureNames.get(featureNo) : null;
    }

    /**
     * @return true if the name is a type of the hierarchy (not an atom)
     */
    public boolean isTypeName(String typeName) {
        return isKnownType(getNumberFromType(typeName));
    }

    public boolean isKnownType(int typeNo) {
        return typeNo >= 0 && typeNo < noOfKnownTypes;
    }

    public boolean isUnknownType(int typeNo) {
        // Negative numbers are neither known nor unknown.
        return typeNo >= noOfKnownTypes;
    }

    /**
     * @return the number of types of the hierarchy
     */
    public int getNoOfTypes() {
        return noOfKnownTypes;
    }

    public void setNoOfKnownTypes(int noOfTypes) {
        noOfKnownTypes = noOfTypes;
        // Pads, never shrinks. Names mapped before this call keep their lower numbers and so count
        // as known.
        while (typeNames.size() < noOfTypes)
            typeNames.add(null);
    }

    public void setTypeFromNumber(int typeNo, String typeName) {
        // The slot must already exist through setNoOfKnownTypes. typeNumbers is not updated here;
        // pair this with setNumberFromType.
        typeNames.set(typeNo, typeName);
    }

    public void setNumberFromType(String typeName, int typeNo) {
        typeNumbers.put(typeName, Integer.valueOf(typeNo));
    }

    public void setNoOfKnownFeatures(short noOfFeatures) {
        // The count is not stored; only the list grows.
        while (featureNames.size() < noOfFeatures)
            featureNames.add(null);
    }

    public void setFeatureFromNumber(short featureNo, String featureName) {
        featureNames.set(featureNo, featureName);
    }

    public void setNumberFromFeature(String featureName, short featureNo) {
        featureNumbers.put(featureName, Short.valueOf(featureNo));
    }

    /**
     * @return the name of an atom type, or null if the type is not an atom
     */
    public abstract String getAtomName(int typeNo);

    /**
     * @return the greatest lower bound of both types, or -1 (bottom)
     */
    public abstract int unifyTypes(int type1, int type2);

    /**
     * @return true if type1 is at least as general as type2
     */
    public abstract boolean subsumesType(int type1, int type2);

    public abstract int generalizeTypes(int type1, int type2);

    /**
     * Unifies every node of the structure with the constraints of its type.
     *
     * @return the structure, or null if some unification failed
     */
    public abstract FSBag fillFS(FSBag fs);
}
