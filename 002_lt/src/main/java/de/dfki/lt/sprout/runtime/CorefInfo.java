package de.dfki.lt.sprout.runtime;

public class CorefInfo {
	
	public static final int TYPE_SET = 1;
	public static final int TYPE_LIST = 2;
	
	//the complete name of the coreference tag, e.g. %Korg.PER.%aTargetID.PER
	String sCorefName;
	//the xml-fragment describing this coreference
	String sRestXml;
	/**
	 * It holds TYPE_SET, TYPE_LIST, or 0 as FsCorefContainer passes it.
	 */
	int iType;
	
	public CorefInfo(String sCorefNameIn, int iT) {
		sCorefName = sCorefNameIn;
		iType = iT;
	}

	
	public void setRestXml(String s) {
		sRestXml = s;
	}

}
