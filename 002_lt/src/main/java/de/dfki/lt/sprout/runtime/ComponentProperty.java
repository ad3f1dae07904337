/*
 * Describes a configurable component property: its name, one of the type codes below, and a
 * default value that stays the empty string until setDefaultValue replaces it.
 */
package de.dfki.lt.sprout.runtime;

public class ComponentProperty {
	
	public static final int OTHER_PROPERTY = 0;
	public static final int FILE_PROPERTY = 1;
	public static final int BOOL_PROPERTY = 2;
	public static final int NUMBER_PROPERTY = 3;
	public static final int APPLICATION_PROPERTY = 4;
	public static final int FILE_PROPERTY_OPTIONAL = 5;
		
	int iType;
	String sName;
	String sDefaultValue;
	
	public ComponentProperty(String s,int i) {
		iType = i;
		sName = s;
		sDefaultValue = "";
	}
	
	public void setDefaultValue(String sDef) {
		sDefaultValue = sDef;
	}
	
	public String getName() {
		return sName;
	}

	public String getDefaultValue() {
		return sDefaultValue;
	}
	
	public int getType() {
		return iType;
	}

}
