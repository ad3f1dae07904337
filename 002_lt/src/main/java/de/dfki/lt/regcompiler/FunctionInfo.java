/*
 * Holds a function's name, its declared parameter count, its regular-expression tree node and an
 * array of parameter ids.
 */
package de.dfki.lt.regcompiler;

public class FunctionInfo {

	String sName;
	int iParamCount;
	RC_MutableTreeNode pRegExpNode;
	int iParamIDs[];

	public

	FunctionInfo(String sFnName,int iParCount,RC_MutableTreeNode pRENode) {
		sName = sFnName;
		iParamCount = iParCount;
		pRegExpNode = pRENode;     			
	}

	public RC_MutableTreeNode getRegExpNode() {
		return pRegExpNode;
	}

	public void setParamIDs(int iaPar[]) {
		iParamIDs = iaPar;
	}
	/**
	 * setParamIDs must run first, or the array is null; that array is kept by reference, so these
	 * writes show in the caller's array.
	 */
	public void setParamID(int iParID,int iPar) {
		iParamIDs[iParID] = iPar;
	}
	public int getParamID(int iParID) {
		return iParamIDs[iParID];
	}
	public int[] getParamIDs() {
		return iParamIDs;
	}
	public int getParamCount() {
		return iParamCount;
	}
	public String getName() {
		return sName;
	}
} /* end of class FunctionInfo */
