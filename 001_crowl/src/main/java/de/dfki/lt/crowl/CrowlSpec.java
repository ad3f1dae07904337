package de.dfki.lt.crowl;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A CrowlSpec is the recipe for getting a model in Crowl's knowledge base.
 * Values are mostly URIs as strings.
 */

/*
 * The spec matches a Hash of lists. An entry in a CrowlSpec looks like this:
 * $$ URIS
 * <uri1>
 * ...
 * <urin>
 * $$ RULES
 * i.e. a subsection header is a "$$" marker followed by the field name,
 * followed by all values of the field, each on one line. A line starting with
 * a single "$" begins the next reasoner section.
 */

public class CrowlSpec {

	public enum Fields {
		URIS, NAMESPACES, RULES, PREFIXES
	};

	private Map<Fields, List<String>> spec;

	/**
	 * c'tor
	 * 
	 * @param r
	 *            the Crowl Reader, will be driven until the next reasoner
	 *            section start
	 */

	public CrowlSpec (CrowlReader r) throws IOException, ConfigError {
		String line = "";
		spec = new HashMap<Fields, List<String>>();
		List<String> reasonerOptVals = null;

		while ((line = r.readLine()) != null) {
			// "$ Name" starts the next reasoner section and is pushed back for readConfig; "$$
			// FIELD" starts a subsection of this spec.
			if (line.charAt(0) == '$') {
				// new section
				if (line.charAt(1) != '$') {
					// a new Reasoner record begins
					r.unRead(line);
					return;
				}
				String[] parts = line.split("  *");
				Fields sectionHeader;
				if (parts.length < 2 || (sectionHeader = Fields.valueOf(parts[1])) == null)
					throw(new ConfigError("missing/wrong subsection name", r.lineNo()));
				reasonerOptVals = new LinkedList<String>();
				// A repeated subsection header replaces the earlier values of that field.
				spec.put(sectionHeader, reasonerOptVals);
				continue;
			}
			// Value lines before any "$$" header are rejected.
			if (reasonerOptVals == null)
				throw(new ConfigError("missing subsection header", r.lineNo()));
			reasonerOptVals.add(line);
		}
	}

	/**
	 * get all settings for a field
	 * 
	 * @param key
	 *            the Field enum value
	 * @return null if key is not found
	 */

	public List<String> get(Fields key) {
		// A field that never appeared yields null, not an empty list, so callers must check for
		// it, as readConfig does for PREFIXES.
		if (spec != null)
			return spec.get(key);
		return null;
	}

}
