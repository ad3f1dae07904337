package de.dfki.lt.plmorph;

import de.dfki.lt.sprout.runtime.SproutFeatureStructure;
import de.dfki.lt.tfs.Disjunction;
import de.dfki.lt.tfs.FeatureValuePair;
import de.dfki.lt.tfs.ShUG;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;

/**
 * Client of the Polish morphology server (the Polish_Morph component).
 * <p>
 * Protocol (one request per connection, UTF-8 lines): the client sends the words, one per line,
 * and an empty line. The server answers for each word in turn with one line per reading,
 * <code>lemma TAB tag</code>, and an empty line; the tag is the part of speech and the
 * inflection, separated by the first ':' (e.g. <code>subst:sg:nom:m1</code>).
 * <p>
 * Each reading becomes a <code>morph</code> structure [SURFACE "word", STEM "lemma",
 * POS "subst", INFL "sg:nom:m1"].
 */
public class MorphologyClient {

	static final String[] MORPH_FEATURES = {"SURFACE", "STEM", "POS", "INFL"};

	/**
	 * Must be set before readVector; it is 0 until then.
	 */
	public int portNumber;
	public String serverUrl = "localhost";

	ShUG pGrammar;

	public MorphologyClient(ShUG pParGrammar) {
		pGrammar = pParGrammar;
	}

	/**
	 * @return the names of the type morph and its features that the type hierarchy lacks, or null
	 *         if it has them all
	 */
	public ArrayList getUnknownTypes() {
		ArrayList al = new ArrayList();
		// -1 means the type is unknown; its features are checked only when it exists.
		if (pGrammar.getNumberFromType("morph") == -1)
			al.add("morph");
		else
			for (int i = 0; i < MORPH_FEATURES.length; i++)
				if (pGrammar.featureIsAppropriate("morph", MORPH_FEATURES[i]) != 1)
					al.add("morph|" + MORPH_FEATURES[i]);
		// null rather than an empty list when nothing is missing.
		return al.size() == 0 ? null : al;
	}

	/**
	 * @return false: the analysis runs on the server at serverUrl:portNumber
	 */
	public boolean isLocal() {
		return false;
	}

	/**
	 * @param alWords the words (String)
	 * @return one Disjunction of the readings per word
	 */
	public ArrayList readVector(ArrayList alWords) throws PolishMorphologyException {
		ArrayList alRet = new ArrayList();
		try {
			// A new connection for each call, since the server takes one request per connection.
			Socket pSocket = new Socket(serverUrl, portNumber);
			try {
				PrintWriter pOut = new PrintWriter(new OutputStreamWriter(pSocket.getOutputStream(), "UTF-8"));
				// Words must not be empty or hold a newline: an empty line ends the request.
				for (int i = 0; i < alWords.size(); i++)
					pOut.print(alWords.get(i) + "\n");
				pOut.print("\n");
				// Flushed before reading, or the server would still wait for the request.
				pOut.flush();
				BufferedReader pIn = new BufferedReader(new InputStreamReader(pSocket.getInputStream(), "UTF-8"));
				for (int i = 0; i < alWords.size(); i++) {
					Disjunction pDisj = new Disjunction();
					String sL;
					// An empty line ends one word's readings; one that comes at once gives an
					// empty Disjunction.
					while ((sL = pIn.readLine()) != null && sL.length() > 0) {
						int iTab = sL.indexOf('\t');
						if (iTab < 0)
							throw new PolishMorphologyException("No tag in the reading '" + sL + "' of " + alWords.get(i));
						String sTag = sL.substring(iTab + 1);
						// Only the first ':' splits: subst:sg:nom:m1 gives POS subst and INFL
						// sg:nom:m1; a tag without ':' gives POS only.
						int iColon = sTag.indexOf(':');
						SproutFeatureStructure pFS = new SproutFeatureStructure("morph", pGrammar);
						addFeature(pFS, "SURFACE", alWords.get(i).toString());
						addFeature(pFS, "STEM", sL.substring(0, iTab));
						addFeature(pFS, "POS", iColon < 0 ? sTag : sTag.substring(0, iColon));
						if (iColon > -1)
							addFeature(pFS, "INFL", sTag.substring(iColon + 1));
						pDisj.addElement(pFS);
					}
					// The stream ended before word i's empty line, so only words 0 to i-1 were
					// answered.
					if (sL == null)
						throw new PolishMorphologyException("The server answered only " + i + " of " + alWords.size() + " words");
					alRet.add(pDisj);
				}
			} finally {
				// Closed also when a reading is rejected.
				pSocket.close();
			}
		} catch (IOException err) {
			// Only the text of the I/O error is kept.
			throw new PolishMorphologyException(err.toString());
		}
		return alRet;
	}

	private void addFeature(SproutFeatureStructure pFS, String sFeature, String sValue) {
		pFS.addFeatureValuePair(new FeatureValuePair(sFeature, "\"" + sValue + "\"", pGrammar));
	}
}
