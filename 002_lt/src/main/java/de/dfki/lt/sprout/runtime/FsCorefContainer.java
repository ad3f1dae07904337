package de.dfki.lt.sprout.runtime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

public class FsCorefContainer {
	
	static final String COREF = "coref=\"";
	
	CorefInfo pCorefInfo;
	CorefInfo[] aCorefInfos;
	String sFsXml;
	Integer I;
	
	/**
	 * The constructor strips each coref name after "coref=\"%" and records the offset where the
	 * empty value begins. The XML is then cut at those offsets into a head and one tail per coref.
	 */
	public FsCorefContainer (String sXml) {
		
		ArrayList alListCorefPositions = new ArrayList();
		Hashtable htPositionToCorefInfo = new Hashtable();

		//Read all coref names and store the CorefInfos as CorefInfos
		//in a hashtable. Also get the positions of the coref attributes.
		while(true) {
			int iPos = sXml.indexOf(COREF +"%");
			if(iPos < 0) {
				break;
			}		
			// A missing closing quote gives -1 here, and substring then throws.
			int iPos2 = sXml.indexOf("\"",iPos + (COREF + "%").length());
			String sFullCorefName = sXml.substring(iPos + (COREF + "%").length(),iPos2);
			// Offsets are taken in the rewritten string, so earlier removals have already shifted
			// later ones.
			I = new Integer(iPos + COREF.length());
			alListCorefPositions.add(I);
			pCorefInfo = new CorefInfo(sFullCorefName,0);
			htPositionToCorefInfo.put(I,pCorefInfo);			
			//replace the coref name by the empty coref name
			sXml = sXml.substring(0,iPos) + COREF +  sXml.substring(iPos2,sXml.length());
		}
		//have the coref positions in the correct order
		Collections.sort(alListCorefPositions);
		sFsXml = sXml;
		aCorefInfos = null;
		if(alListCorefPositions.size() > 0) {
			//for every coref(!) provide the info + rest-xml-fragment
			aCorefInfos = new CorefInfo[alListCorefPositions.size()];
			I = (Integer) alListCorefPositions.get(0);
			// The head is everything before the first coref value; each tail runs from its own
			// offset to the next one.
			sFsXml = sXml.substring(0,I.intValue());
		}
		for(int i=0;i<alListCorefPositions.size();i++) {
			I = (Integer) alListCorefPositions.get(i);
			pCorefInfo = (CorefInfo) htPositionToCorefInfo.get(I);
			String sRestXml;
			if(i+1 < alListCorefPositions.size()) {
				Integer I2 = (Integer) alListCorefPositions.get(i+1);
				sRestXml = sXml.substring(I.intValue(),I2.intValue());				
			}
			else {
				sRestXml = sXml.substring(I.intValue(),sXml.length());
			}
			pCorefInfo.setRestXml(sRestXml);
			aCorefInfos[i] = pCorefInfo;
		}
	}
	
	public String getFsXml() {
		return sFsXml;
	}

}
