package de.dfki.lt.sprout.compiler;

import java.util.HashMap;

/**
 * Node of the array-backed grammar tree (Tree): an XML element with its type ID (from the
 * validation table), its text, its attributes and the line it starts on. Children are linked by
 * index: iFirstChildIndex, then iNextBrother of each child; -1 means none.
 */
public class TreeNode {
    String sName;
    int iType;
    String sText;
    HashMap hmAttributes = new HashMap();
    int iLine;
    /**
     * Stays 0, the int default, until setID is called.
     */
    int iID;

    public int iFirstChildIndex = -1;
    public int iNextBrother = -1;

    public TreeNode(String sParName, int iParType, int iParLine) {
        sName = sParName;
        iType = iParType;
        iLine = iParLine;
        // sText starts empty, so it is never null after construction.
        sText = "";
    }

    public void setID(int i) {
        iID = i;
    }
}
