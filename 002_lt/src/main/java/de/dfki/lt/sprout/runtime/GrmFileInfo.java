/*
 * Stores one grammar file path and its format in a TConfiguration under keys numbered by iID, so
 * iID 2 uses GrmFile2 and GrmFileFormat2; load reads the same keys that save writes.
 */
package de.dfki.lt.sprout.runtime;

import de.dfki.lt.tools.TConfiguration;

class GrmFileInfo {
	
	String sPath;
	int iFormat;
	
	public GrmFileInfo() {
	}
	
	public void save(TConfiguration pRsc, int iID) {

		pRsc.setProperty("GrmFile" + Integer.toString(iID), sPath);
		pRsc.setProperty("GrmFileFormat" + Integer.toString(iID), iFormat);

	}

	public void load(TConfiguration pRsc, int iID) {

		String sName;
		sName = "GrmFile" + Integer.toString(iID);
		sPath = pRsc.getPropertysVal(sName);
		iFormat = pRsc.getPropertyiVal("GrmFileFormat" + Integer.toString(iID), -1);

	}
	

}
