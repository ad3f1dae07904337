/*
 * Checks that a ShUG type hierarchy can hold what a gazetteer produces, and returns the problems
 * as a list of message strings that is empty when none are found. The type 'gazetteer' must exist,
 * and each gazetteer attribute must be an appropriate feature of it. Only if all of that holds are
 * the values of closed attributes checked against the hierarchy. Any non-empty error list ends
 * with a closing hint line.
 */
package de.dfki.lt.sprout.consistency;

import de.dfki.lt.sprout.runtime.gazetteer.AbstractExtendedGazetteer;
import de.dfki.lt.tfs.FeatureStructure;
import de.dfki.lt.tfs.ShUG;

import java.util.ArrayList;

public class TypeHierarchyConsistency {
public static ArrayList checkGazetteer(ShUG grammar,AbstractExtendedGazetteer gazetteer) {
	ArrayList Errors = new ArrayList();
	boolean gazetteer_type_exist = true;
	if (grammar.isTypeName("gazetteer")==false) {
		Errors.add(new String("The type 'gazetteer' is missing in the type hierarchy"));
		gazetteer_type_exist = false;
	}
	for(int i=0;i<gazetteer.getNumAttributes();i++) {
		if (grammar.featureIsAppropriate("gazetteer",gazetteer.getAttributeName(i))!=1) {
			Errors.add(new String("The attribute '"+gazetteer.getAttributeName(i)+"' used by the gazetteer is not defined for the type 'gazetteer' in the type hierarchy"));
			// Reusing the flag means one undefined attribute also skips every value check below.
			gazetteer_type_exist = false;	
		}
	}
	if (gazetteer_type_exist) {
		FeatureStructure ProtoType = grammar.getPi("gazetteer");
		for(int i=0;i<gazetteer.getNumAttributes();i++) {
			if (gazetteer.isOpenClassAttribute(i)==false) {
				String AttributeType = ProtoType.getPathValue(gazetteer.getAttributeName(i)).getTypeName();
				// Attributes typed 'string' or '*top*' are not value-checked; any other type must
				// subsume each value in the attribute's value set.
				if ((AttributeType.compareTo("string")!=0) && (AttributeType.compareTo("*top*")!=0)) {
					int AttributeNameID = grammar.getNumberFromType(AttributeType);
					ArrayList values = gazetteer.getValueSet(i);
					for(int j=0;j<values.size();j++) {
						int AttributeValueID = grammar.getNumberFromType((String)values.get(j));
						if (grammar.subsumesType(AttributeNameID,AttributeValueID)==false) {
							Errors.add(new String("The specific value '"+(String)values.get(j)+"' used by the gazetteer is not defined in the type hierarchy as the subtype of '"+AttributeType+"' for the attribute '"+gazetteer.getAttributeName(i)+"' of the 'gazetter' type"));
						}				
					}
				}
			}
		}
	}
	if (Errors.size()>0) {
		Errors.add(new String("In order to run the system properly You must modify the type hierarchy appropriately !"));
	}
	return(Errors);
}
}
