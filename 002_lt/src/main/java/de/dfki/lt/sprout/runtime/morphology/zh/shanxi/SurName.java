/*
 * Refines a segmentation list by finding surnames with the surname.fsm automaton loaded at
 * construction. seg_surname works on a copy of the list and carries a chance flag from item to
 * item, which decides how an N4 or N5 item is split.
 */
package de.dfki.lt.sprout.runtime.morphology.zh.shanxi;

import java.io.IOException;
import java.util.Hashtable;

import org.apache.log4j.Logger;

public class SurName {
	private static Logger logger = Logger.getLogger(SurName.class);

	CToken stoken; // for segmentation of surname with token

	public SurName() {
		stoken = new CToken();
		try {
			stoken.initialize(ShanXi.class.getResource("resource/surname.fsm")
					.openStream());
		} catch (IOException e) {
			logger.error(e);
		}
	}

	public CXList seg_surname(CXList list) {
		CXList slist;
		boolean chance = true;

		slist = new CXList(list);

		// i is advanced inside the body, because a split inserts several items and each of them
		// must be stepped past.
		for (int i = 0; i < slist.size();) {
			CXObject cxobj = slist.get(i);

			String cxstr = cxobj.getname();
			String type = cxobj.gettype();
			int beginn = cxobj.getfirst();

			if (type.indexOf("N2") >= 0) {
				i++;
				continue;
			}

			// chance is false only right after an item whose type contains M or Q. An N4 or N5
			// item is then broken into one-character N items, and chance stays false.
			if (!chance) {
				if (type.indexOf("N4") >= 0 | type.indexOf("N5") >= 0) {
					// split into single characters
					slist.remove(i);
					for (int j = 0; j < cxstr.length(); j++) {
						slist.addObject(i, new CXObject(
								cxstr.substring(j, j + 1), beginn + j, "N"));
						i++;
					}
					continue;
				}
			}

			String tsurname, tname;
			// Key 0 in the result means a surname match that starts at the first character of the
			// item.
			Hashtable shash = stoken.tokennizerH(cxstr);

			if (type.indexOf("N4") >= 0 | type.indexOf("N5") >= 0) {

				// ohne Substantive

				// einige Surname
				if (!shash.containsKey(new Integer(0))) {
					i++;
					continue;
				}

				if (chance) {
					tsurname = "N2";
					tname = "NC4";
				} else {
					tsurname = "N";
					tname = "N";
				}

				// segmentation
				slist.remove(i);
				String surname = (String) shash.get(new Integer(0));
				slist.addObject(i, new CXObject(surname, beginn, "N", tsurname));
				i++;

				// Example: a three-character N4 item at offset 5 with a one-character surname
				// gives the surname at 5 tagged N2 and characters at 6 and 7 tagged NC4, moving i
				// by 3.
				for (int j = surname.length(); j < cxstr.length(); j++) {
					slist.addObject(i, new CXObject(cxstr.substring(j, j + 1),
							beginn + j, "N", tname));
					i++;
				}
				chance = true;
			} else {
				if (type.indexOf("M") >= 0 | type.indexOf("Q") >= 0)
					chance = false;
				else {
					chance = true;
				}

				// markiert Surname
				if (type.indexOf("N") >= 0) {
					// An item whose type contains N and whose whole text is a surname is retagged
					// N2, so the N2 check skips it later.
					if (shash.containsKey(new Integer(0))) {
						String surname = (String) shash.get(new Integer(0));
						if (surname.equals(cxstr)) {
							slist.remove(i);
							slist.addObject(i, new CXObject(cxstr, beginn, type,
									"N2"));
						}
					}
				}
				i++;
			}
		}

		return slist;
	}
}
