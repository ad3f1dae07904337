/*
 * Describes one feature structure: a type, a coref name, a flag marking the coref as a collect,
 * and a feature-to-value map. toString labels the sCoref value "Collect" or "Coref" by that flag.
 */
package de.dfki.lt.sprout.compiler;

import java.util.HashMap;

class FSInfo {
    String sType;
    String sCoref;
    boolean bIsCollect;
    HashMap hmFeatureValueList = new HashMap();

    public FSInfo() {
        bIsCollect = false;
    }

    public String toString() {
        String sRet = "FSInfo: [ Type = " + sType;
        sRet += ", ";
        if (bIsCollect) {
            sRet += "Collect";
        } else {
            sRet += "Coref";
        }
        sRet += " = " + sCoref;
        sRet += ", FeatureValueList = " + hmFeatureValueList + "]";
        return sRet;
    }
}
