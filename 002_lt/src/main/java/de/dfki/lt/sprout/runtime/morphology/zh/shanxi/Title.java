/*
 * Merges runs of segmented items into single named units, using pattern automata listed in
 * resource/parse.txt. The constructor parses that list into typevec and fsmvec, parallel lists of
 * a tag and its loaded automaton. einigen then runs each automaton over the raw sentence and
 * replaces the items covered by each match with one N item carrying that tag.
 */
package de.dfki.lt.sprout.runtime.morphology.zh.shanxi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Names of organizations, places orthographic idioms
 *
 */
public class Title {
	private static Logger logger = Logger.getLogger(Title.class);

	Vector typevec;
	Vector fsmvec;

	public Title() {
		typevec = new Vector();
		fsmvec = new Vector();
		try {
			parse();
		} catch (Exception e) {
			logger.error(e);
		}
	}

	void parse() throws IOException {
		String str;
		String type;
		String fsm;

		InputStream in = ShanXi.class.getResource("resource/parse.txt")
				.openStream();

		BufferedReader in01 = new BufferedReader(new InputStreamReader(in));

		while ((str = in01.readLine()) != null) {
			if ((str.length() <= 0) | str.startsWith("#"))
				continue;
			if ((str.indexOf("type") < 0) | (str.indexOf("fsm") < 0))
				continue;

			// The first double-quoted value is the tag and the second is the automaton file name
			// under resource/. A line missing either quote pair is skipped, and an empty pair
			// gives an empty string.
			int pos = str.indexOf("\"", 0);
			int end = str.indexOf("\"", pos + 1);
			if ((pos < 0) | (end < 0))
				continue;

			if (pos + 1 >= end) {
				type = "";
			} else {
				type = str.substring(pos + 1, end);
			}

			pos = str.indexOf("\"", end + 1);
			end = str.indexOf("\"", pos + 1);
			if ((pos < 0) | (end < 0))
				continue;

			if (pos + 1 >= end) {
				fsm = "";
			} else {
				fsm = str.substring(pos + 1, end);
			}

			typevec.add(type);

			// set fsm
			CToken fsmtoken = new CToken();
			fsmtoken.initialize(ShanXi.class.getResource("resource/" + fsm)
					.openStream());

			fsmvec.add(fsmtoken);
		}

		return;
	}

	public CXList einigen(String str, CXList list) {
		CXList zlist;
		zlist = new CXList(list);
		String hashstr;
		String sentence = str;
		String tstr;

		for (int i = 0; i < typevec.size(); i++) {
			CToken token = (CToken) fsmvec.elementAt(i);
			tstr = (String) typevec.elementAt(i);
			Hashtable hash = token.tokennizerH(sentence);

			// The hash maps the start offset of each match in the sentence to the matched text,
			// and Hashtable enumerates its keys in no set order.
			if (hash.size() > 0) {
				Enumeration e = hash.keys();
				while (e.hasMoreElements()) {
					Integer key = (Integer) e.nextElement();
					hashstr = (String) hash.get(key);
					int pos = key.intValue();

					// Matches that ifAmbig rejects against the current list are left as they are.
					if (zlist.ifAmbig(hashstr, pos))
						continue;

					// segmentoeren
					int beginn = zlist.getIndex(pos);
					int end = zlist.getIndex(pos + hashstr.length() - 1);

					// Example: a four-character match at offset 3 whose first and last characters
					// fall in items 2 and 4 removes those three items and inserts one merged item
					// at index 2.
					if (beginn == end) {
						if (beginn >= 0)
							zlist.set(beginn,
									new CXObject(hashstr, pos, "N", tstr));
					} else {
						while (end >= beginn) {
							if (beginn >= 0)
								zlist.remove(beginn);
							end--;
						}
						zlist.addObject(beginn, new CXObject(hashstr, pos, "N",
								tstr));

					}

				}
			}
		}

		return zlist;
	}
}
