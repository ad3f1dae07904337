/*
 * Holds one word form's surface string and stem, plus its readings grouped by lowercased part of
 * speech, each reading being a Hashtable of attribute names to value strings. Readings are added
 * with setP_infls, then buildP_infls reduces each group by dropping readings that another one
 * covers and merging pairs that differ in one attribute. Attribute values are treated as sets of
 * tokens joined by SEPARATOR. getP_infls and print render the readings as "pos attr value ..."
 * strings.
 */
package de.dfki.lt.sprout.compiler.morphology;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MmorphWord {

	/**
	 * Used by compareHash to split and rebuild multi-valued attributes; String.split reads it as a
	 * regular expression.
	 */
	public String SEPARATOR="_";
	String surface;
	String stemm;
	Hashtable p_infls;
	public MmorphWord() {
		surface = "";
		stemm = "";
		p_infls = new Hashtable();
	}

	public MmorphWord(String surface, String stemm) {
		this.surface = surface;
		this.stemm = stemm;
		p_infls = new Hashtable();
	}

	public void setSurface(String s) {
		surface = s;
	}

	public void setStemm(String s) {
		stemm = s;
	}

	public String getSurface() {
		return surface;
	}

	public String getStemm() {
		return stemm;
	}

	public void print() {
		Vector vec = getP_infls();
			for (int i=0; i<vec.size(); i++) {
				System.out.print("\"" + surface + "\" ");
				System.out.print("= \"" + stemm + "\" ");
				// A well-formed reading splits into the part of speech plus name/value pairs, an
				// odd count; a value holding a space upsets the pairing and prints "Parsing
				// Error".
				String split[] = ((String)vec.elementAt(i)).split(" ");
				if (split.length % 2 != 0 && split.length > 0) {
					System.out.print(split[0]);
					System.out.print("[ ");
					for (int s=1; s < split.length; s++) {
						System.out.print(split[s] + "=");
						s++;
						System.out.print(split[s] + " ");
					}
					System.out.println("]");
				}
				else {
					System.out.println("Parsing Error");
				}
			}

	}

	public Vector getP_infls() {
		Vector vec = new Vector();
		Enumeration keys = p_infls.keys();
		while (keys.hasMoreElements()) {
			String pos = (String)keys.nextElement();
			Vector infls = (Vector)p_infls.get(pos);
			for (int i=0; i<infls.size(); i++){
				StringBuffer sb = new StringBuffer(100);
				sb.append(pos).append(" ");
				Hashtable hash = (Hashtable)infls.elementAt(i);
				// Sorting the attribute names makes equal readings render to equal strings; the
				// order of parts of speech still follows Hashtable enumeration.
				Object[] infl = hash.keySet().toArray();
				Arrays.sort(infl);
				for (int attribut=0; attribut<infl.length; attribut++) {
					String aname = (String)infl[attribut];
					sb.append(aname).append(" ");
					sb.append((String)hash.get(aname)).append(" ");
				}
				vec.addElement(sb.toString().trim());
			}
		}
		return vec;
	}

	/**
	 * Meant to run after every reading has been added with setP_infls, since it rewrites each
	 * group's Vector in place.
	 */
	public void buildP_infls() {
		Enumeration keys = p_infls.keys();
		while (keys.hasMoreElements()) {
			String pos = (String)keys.nextElement();
			Vector infls = (Vector)p_infls.get(pos);
			build_vector(infls);
		}
	}

	public void setP_infls(String pos, Hashtable infls) {
		String p = pos.toLowerCase();
		if (!p_infls.containsKey(p)) {
			Vector vec = new Vector();
			vec.add(infls);
			p_infls.put(p, vec);
		}
		else {
			((Vector)p_infls.get(p)).addElement(infls);
		}
	}

	private void build_vector(Vector vec) {

		if (vec == null) return;
		if (vec.size() < 2) return;

		Vector visited = new Vector();

		// Removed entries are set to null during the scan so that indices stay stable; the nulls
		// are compacted only at the end.
		for (int i=0; i<vec.size()-1; i++) {

			if (vec.elementAt(i) == null) continue;

			for (int j=i+1; j<vec.size(); j++) {
				if (vec.elementAt(j) == null) continue;

				// Index pairs already compared are skipped, so the restart after a merge only
				// compares pairs that involve newly appended entries.
				String code = i + "_" + j;
				if (visited.contains(code)) continue;
				visited.addElement(code);

				// Compare Hash-i with Hash-j
				Hashtable hash1 = (Hashtable)vec.elementAt(i);
				Hashtable hash2 = (Hashtable)vec.elementAt(j);
				Hashtable hash_end = new Hashtable();
				String compare = compareHash(hash1, hash2, hash_end);
				if (compare.equals("EQ") || compare.equals("GT")) {
					vec.setElementAt(null, j);
				}
				else if (compare.equals("SM")) {
					vec.setElementAt(null, i);
					break;
				}
				else if (compare.equals("NEW")) {
					vec.setElementAt(null, j);
					vec.setElementAt(null, i);
					vec.addElement(hash_end);
					// Setting i to -1 restarts the outer loop at 0 once the loop increments it,
					// because the merged entry may now cover or merge with earlier ones.
					i=-1;
					break;
				}
			}
		}

		// removing null elements
		int i=0;
		while (i < vec.size()) {
			if (vec.elementAt(i) == null) vec.remove(i);
			else i++;
		}
	}

	private String compareHash(Hashtable hash1, Hashtable hash2, Hashtable hash3) {

		// Readings with different attribute sets never compare, which keeps both of them.
		if (hash1.size() != hash2.size()) return "UNDEF";

		String compare = "";
		int counter = 0;

		Enumeration keys = hash1.keys();
		while (keys.hasMoreElements()) {
			String name = (String)keys.nextElement();
			String value1 = (String)hash1.get(name);

			if (!hash2.containsKey(name)) return "UNDEF";

			String value2 = (String)hash2.get(name);

			if (value1.equalsIgnoreCase(value2))
				{hash3.put(name, value1); continue;}
			// value-1 != value-2 -> check next
			else {
				// save longest value
				String swamm = "";
				// The longer value is kept as value1; for example, nom_acc against nom gives GT,
				// because every token of "nom" occurs in "_nom_acc_", and build_vector drops the
				// shorter reading.
				if (value1.length() >= value2.length()) swamm = "GT";
				else {
					swamm = "SM";
					String tt = value1;
					value1 = value2;
					value2 = tt;
				}
				String elseword = "";
				String[] v = value2.split(SEPARATOR);
				for (int i=0; i<v.length; i++) {
					String teststr = SEPARATOR + value1 + SEPARATOR;
					if (teststr.indexOf(SEPARATOR + v[i] + SEPARATOR) < 0)
						elseword += SEPARATOR + v[i];
					}
				// Tokens of the shorter value missing from the longer one give a merge; for
				// example, nom against dat yields NEW with "dat_nom". Only one attribute may
				// differ in this way.
				if (elseword.length() > 0) {
					// new value
					if (counter > 0) return "UNDEF";
					counter++;
					compare = "NEW";
					hash3.put(name, sortWithSeparator(value1 + elseword, SEPARATOR));
				} else {
					// Several attributes may differ by containment only if all point the same way;
					// mixing GT and SM, or containment with NEW, yields UNDEF.
					if (counter == 0) {
						counter++;
						compare = swamm;
					}
					else if (!compare.equals(swamm)) return "UNDEF";
				}
			}
		}
		if (compare == "") return "EQ";
		else return compare;
	}

	/**
	 * Sortiert einen String, der verschiedene Werte enthaelt, zwischen denen es
	 * eine definierte Trennung durch ein bestimmtes Zeichen (separator) gibt.
	 * Werte mit diesem Trennzeichen werden zu einem Array aufgeteilt. Dieses Array wird
	 * anschliessend sortiert und die einzelnen Werte werden wieder seperiert.
	 *
	 * @param src Wert, der sortiert werden soll
	 * @param separator Trennzeichen, mit dem die einzelnen Werte in src voneinander abgetrennt sind
	 * @return sortierter String
	 */
	public static String sortWithSeparator(String src, String separator ) {
		// return individual values of the input string
		String[] split = src.split(separator);
		// A value with no separator is returned unchanged.
		if (split.length < 2)
			return src;

		// sort these values
		Arrays.sort(split);
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<split.length; i++) {
			if (sb.length()>0)
				sb.append(separator);
			sb.append(split[i]);
		}
		return sb.toString();
	}

	/**
	 * Sortiert einen Vector und entfernt mehrfach vorkommende Werte
	 *
	 * @param vec Vector, der sortiert werden soll
	 * @return gibt true zurueck, wenn alles ok ist, ansonsten false
	 */
	public static boolean sortVector(Vector vec) {
		if (vec == null) return false;

		// Elements must be mutually Comparable for the sort; duplicates are then removed by
		// equals, keeping the sorted order.
		Object[] objlist = vec.toArray();
		Arrays.sort(objlist);
		vec.clear();
		for (int i=0; i<objlist.length; i++) {
			Object obj = objlist[i];
			if (!vec.contains(obj)) vec.addElement(obj);
		}

		return true;
	}


}
