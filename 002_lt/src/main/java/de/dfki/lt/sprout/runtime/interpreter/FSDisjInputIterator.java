/*
 * Builds and walks a table of per-token input slots, where each FSInputPositionIterator holds
 * alternative feature structures that begin at that token. The table is filled from an XML input
 * file, from a tokenizer (one token structure per slot), or from disjunction and match lists from
 * an earlier pass. The tokenizer fill can then be extended in place with morphology, gazetteer and
 * extended gazetteer readings. Wherever positions are computed from tokens, the character and
 * token offsets are added, so a buffer window maps onto whole-text positions. A cursor then walks
 * the slots from iStartPos up to iLen through hasNext, next, previous and the reset variants; fill
 * methods return 1 on success and -1 on failure.
 */
package de.dfki.lt.sprout.runtime.interpreter;

import de.dfki.lt.sprout.runtime.MatchInfo;
import de.dfki.lt.sprout.runtime.MatchLocator;
import de.dfki.lt.sprout.runtime.SproutFeatureStructure;
import de.dfki.lt.sprout.runtime.gazetteer.AbstractExtendedGazetteer;
import de.dfki.lt.sprout.runtime.gazetteer.AbstractExtendedGazetteerInfo;
import de.dfki.lt.sprout.runtime.gazetteer.Gazetteer;
import de.dfki.lt.sprout.runtime.gazetteer.GzIterator;
import de.dfki.lt.sprout.runtime.gazetteer.GzToken;
import de.dfki.lt.sprout.runtime.morphology.Morphology;
import de.dfki.lt.sprout.runtime.morphology.compoundRecognizer.CompoundRecognizer;
import de.dfki.lt.sprout.runtime.tokenizer.TToken;
import de.dfki.lt.sprout.runtime.tokenizer.TokenIterator;
import de.dfki.lt.sprout.runtime.tokenizer.Tokenizer;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.Disjunction;
import de.dfki.lt.tfs.FSXMLHandler;
import de.dfki.lt.tfs.FeatureStructure;
import de.dfki.lt.tfs.FeatureValuePair;
import de.dfki.lt.tfs.ShUG;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

import org.apache.log4j.Logger;

public class FSDisjInputIterator implements DisjInputIterator {

	/**
	 * Messages go to the logger category of MatchLocator, not one named after this class.
	 */
	private static Logger logger = Logger.getLogger(MatchLocator.class);

	/**
	 * Double quote used to wrap every SURFACE value built here.
	 */
	final static String APOS = "\"";

	/**
	 * Slot table indexed by token position; null until the first fill creates it, and every later
	 * add method writes into it.
	 */
	FSInputPositionIterator[] pInputItrTbl;
	ShUG pGrammar;
	/**
	 * iLen is how many slots the cursor may visit; iStartPos is where reset() puts the cursor
	 * back.
	 */
	int iLen, iStartPos;

	static int iResetCnt = 0;

	// is this values included to the output FS
	boolean bIncludeStartEndPos = false;

	/**
	 * The table starts null, so the first add method sizes it from its own input.
	 */
	public FSDisjInputIterator() {
		iCurPos = 0;
		iLen = 0;
		iStartPos = 0;
		iCharOffset = 0;
		iTokenOffset = 0;
		pInputItrTbl = null;
	}

	// distance from start of buffer to character position
	int iCharOffset;

	/**
	 * Add number to character position in input text
	 *
	 * @param int i
	 */
	public void increseCharOffset(int i) {
		// Offsets accumulate; for example, an offset of 100 makes a token at characters 3 to 5 get
		// CSTART 103 and CEND 105.
		iCharOffset += i;
	}

	/**
	 * Set the character offset
	 *
	 * @param int i
	 */
	public void setCharOffset(int i) {
		iCharOffset = i;
	}

	// distance from start of buffer to token position
	int iTokenOffset;

	/**
	 * Increase token offset
	 *
	 * @param int i
	 */
	public void increseTokenOffset(int i) {
		iTokenOffset += i;
	}

	/**
	 * Set the token offset
	 *
	 * @param int i
	 */
	public void setTokenOffset(int i) {
		iTokenOffset = i;
	}

	/**
	 * Set variable for including or not including start and end position into output FS
	 *
	 * @param boolean b
	 */
	public void includeStartEndPos(boolean b) {
		bIncludeStartEndPos = b;
	}

	/**
	 * true if start end positions included into output FS
	 */
	public boolean includeStartEndPos() {
		return bIncludeStartEndPos;
	}

	/**
	 * Set the grammar
	 *
	 * @param ShUG pGrm
	 */
	public void setGrammar(ShUG pGrm) {
		// Must be set before initFromTokenizer or either gazetteer method, because they build
		// structures and feature values against this grammar.
		pGrammar = pGrm;
	}

	/**
	 * the Grammar
	 */
	public AbstractGrammar getGrammar() {
		return pGrammar;
	}

	/**
	 * Index of the slot the next call to next() returns; once it equals iLen, iteration is over.
	 */
	int iCurPos;

	/**
	* no change in grammar!
	*
	* external file format
<pre>
	<?xml version="1.0" ?>
	<Input_List>
	   <VERSION>05-2003</VERSION>
	   <DOCUMENT_INFO>
	      <FS f=0 type=token CSTART=0 CEND=3 START=0 END=0>
         <F n=OUT>
         <F n=SURFACE>"Der"
         ...
	   </DOCUMENT_INFO>
	   </Input_List>
</pre>
	 * @param AbstractGrammar pGrammar
	 * @param String sFileName
	 * @return int
	 */
	public int init(AbstractGrammar pGrammar, String sFileName) {
		// Only lines strictly between these two markers are read, and each such line must hold one
		// complete structure because lines are parsed one at a time.
		String sStartText = "<DOCUMENT_INFO>";
		String sEndText = "</DOCUMENT_INFO>";
		boolean bStarted = false;

		Vector vFs = new Vector(100, 100); //SproutFeatureStructure
		FSXMLHandler pFSXMLHandler = new FSXMLHandler();

		String input;

		try {
			FileInputStream pFIS = new FileInputStream(sFileName);
			BufferedReader pBR = new BufferedReader(new InputStreamReader(pFIS));
			while ((input = pBR.readLine()) != null) {
				if (bStarted == true) {
					if (input.indexOf(sEndText) > -1)
						break;
					else {
						// Parsed with the grammar passed in, which shadows the field of the same
						// name.
						FeatureStructure pFS = (FeatureStructure) pFSXMLHandler.parseFSFromString(input, pGrammar);
						pFS = (FeatureStructure) pFS.copyFS();
						vFs.add(pFS);
					}
				}
				else {
					if (input.indexOf(sStartText) > -1)
						bStarted = true;
				}
			}
		}
		catch (IOException err) {
			// On a read error the method returns before the table is touched, so earlier contents
			// survive.
			logger.error(err);
			return -1;
		}
		// The table is replaced, and every parsed structure gets its own slot in file order with
		// no offsets applied.
		this.pInputItrTbl = new FSInputPositionIterator[vFs.size()];
		int i = 0;
		Enumeration en = vFs.elements();
		while (en.hasMoreElements()) {
			FSInputPositionIterator pFSInputPositionIterator = new FSInputPositionIterator();
			pFSInputPositionIterator.addItem(en.nextElement());
			this.pInputItrTbl[i] = pFSInputPositionIterator;
			i++;
		}

		iLen = vFs.size();
		return 1;
	}

	/**
	* reinitialises the iteratior
	*
	*/
	public void clear() {
		// Offsets, grammar and the start/end flag are kept, so they still apply to the next fill.
		iCurPos = 0;
		iLen = 0;
		iStartPos = 0;
		pInputItrTbl = null;
	}

	/**
	 * Puts the elements of disjunction i into slot i and stamps each with token i's character span
	 * and index plus both offsets. It returns 0 when there is no token iterator, and -1 on the
	 * first element with a token length below 1; elements added before that stay in place.
	 */
	public int addDisjList(TokenIterator pTI, ArrayList alDisjList) {
		if (pTI == null)
			return 0;
		if (pInputItrTbl == null) {
			pInputItrTbl = new FSInputPositionIterator[alDisjList.size()]; // first FE copy to input
		}
		// A longer list grows the table; existing slots are copied over, and the new ones start
		// null.
		if (alDisjList.size() > pInputItrTbl.length) {
			FSInputPositionIterator[] pInputItrTblTMP = new FSInputPositionIterator[alDisjList.size()];
			System.arraycopy(this.pInputItrTbl, 0, pInputItrTblTMP, 0, this.pInputItrTbl.length);
			pInputItrTbl = pInputItrTblTMP;
		}

		FSInputPositionIterator pFSInputPositionIterator;
		TToken pToken;
		Iterator itr2;
		SproutFeatureStructure fs;
		String sV;
		for (int i = 0; i < alDisjList.size(); i++) {
			pFSInputPositionIterator = pInputItrTbl[i];
			if (pFSInputPositionIterator == null) {
				pFSInputPositionIterator = new FSInputPositionIterator();
				pInputItrTbl[i] = pFSInputPositionIterator;
			}
			Disjunction pDisjunction = (Disjunction)alDisjList.get(i);
			if (pDisjunction != null) {
				ArrayList vDisjArr = pDisjunction.getElements();
				if (vDisjArr != null) {
					pToken = pTI.getToken(i);
					int iCStart = pToken.getStartPos();
					int iCEnd = pToken.getEndPos();
					int iStart = i;
					int iEnd = i;
					for (itr2 = vDisjArr.iterator(); itr2.hasNext();) {
						fs = (SproutFeatureStructure)itr2.next();
						fs.setCStart(iCStart + iCharOffset);
						fs.setCEnd(iCEnd + iCharOffset);
						fs.setStart(iStart + iTokenOffset);
						fs.setEnd(iEnd + iTokenOffset);
						// The length checked here is the one the structure already carries, since
						// this method never sets it.
						if (fs.getTokenLength() < 1) {
							logger.error("addDisjList: token length should be greater then 0 !");
							fs.printFS();
							return -1;
						}
						sV = fs.getTypeName();
						// Type codes are 1 for token, 2 for morph, 3 for Gazetteer and 0 for any
						// other type name.
						int iType = 0;
						if (sV.compareTo("token") == 0) {
							iType = 1;
						}
						else if (sV.compareTo("morph") == 0) {
							iType = 2;
						}
						else if (sV.compareTo("Gazetteer") == 0) {
							iType = 3;
						}
						fs.setFsType(iType);
						pFSInputPositionIterator.addItem(fs);
					}
				}
			}
		}

		// The cursor range covers the whole table, which may be longer than the list just added.
		iLen = pInputItrTbl.length;
		return 1;
	}

	/**
	* Adds a list of feature structure from a array list,
	**/
	public int addDisjList(ArrayList alDisjList) {
		return addDisjList(alDisjList, false, true);
	}

	/**
	 * Adds a list of feature structure from a array list,
	 *
	* If bCopyStructures is true it copies the feature structure before adding.
	**/
	public int addDisjList(ArrayList alDisjList, boolean bCopyStructures, boolean bNoPositionInfoInInput) {

		int iStartToken = 0;
		// When this call creates the table, disjunction i simply goes to slot i. When the table
		// already exists, the first element of each disjunction chooses the slot, and later
		// elements follow it.
		boolean bListExists = true;

		if (pInputItrTbl == null) {
			int iSize = alDisjList.size();
			pInputItrTbl = new FSInputPositionIterator[iSize]; // first FE copy to input
			bListExists = false;
		}
		if (alDisjList.size() > pInputItrTbl.length) {
			FSInputPositionIterator[] pInputItrTblTMP = new FSInputPositionIterator[alDisjList.size()];
			System.arraycopy(this.pInputItrTbl, 0, pInputItrTblTMP, 0, this.pInputItrTbl.length);
			pInputItrTbl = pInputItrTblTMP;
		}
		for (int i = 0; i < alDisjList.size(); i++) {
			FSInputPositionIterator pFSInputPositionIterator = null;

			if (bListExists == false)
			{
				pFSInputPositionIterator = pInputItrTbl[i];
				if (pFSInputPositionIterator == null) {
					pFSInputPositionIterator = new FSInputPositionIterator();
					pInputItrTbl[i] = pFSInputPositionIterator;
				}
			}
			ArrayList vDisjArr = ((Disjunction)alDisjList.get(i)).getElements();
			if (vDisjArr != null) {
				boolean bFirst = true;
				for (Iterator itr2 = vDisjArr.iterator(); itr2.hasNext();) {
					SproutFeatureStructure fs;
					if (bCopyStructures == true) {
						fs = new SproutFeatureStructure((SproutFeatureStructure)itr2.next());
					}
					else {
						fs = (SproutFeatureStructure)itr2.next();
					}
					if (bListExists == true) {
						if (bFirst == true) {
							bFirst = false;
							// Get token
							if (fs.getStart() >= pInputItrTbl.length) {
								break;
							}

							// With no token index, the start slot is the first non-empty slot
							// whose first structure's character span holds CSTART. For example,
							// CSTART 7 and a slot spanning 5 to 9 give START = END = that slot.
							// The scan resumes at the slot found for the previous disjunction, so
							// it only looks forward.
							if (fs.getStart() <= -1) // there no token number definied
							{
								int iT = iStartToken;

								for (; iT < pInputItrTbl.length; iT++) {
									FSInputPositionIterator pFSInputPositionIteratorTMP = pInputItrTbl[iT];
									if (pFSInputPositionIteratorTMP == null)
										continue;
									ArrayList al = pFSInputPositionIteratorTMP.getList();
									if (al.size() == 0)
										continue;
									SproutFeatureStructure fsTMP = (SproutFeatureStructure)al.get(0);

									if (fs.getCStart() >= fsTMP.getCStart()
										&& fs.getCStart() < fsTMP.getCEnd()) {
										iStartToken = iT;
										fs.setStart(iT);
										fs.setEnd(iT);
										break;
									}
								}

								// The end search continues from the start slot and takes the first
								// slot whose span holds CEND, with its start excluded and its end
								// included. For example, CEND 12 against a span of 10 to 12 sets
								// END to that slot.
								for (; iT < pInputItrTbl.length; iT++) {
									FSInputPositionIterator pFSInputPositionIteratorTMP = pInputItrTbl[iT];
									if (pFSInputPositionIteratorTMP == null)
										continue;
									ArrayList al = pFSInputPositionIteratorTMP.getList();
									if (al.size() == 0)
										continue;
									SproutFeatureStructure fsTMP = (SproutFeatureStructure)al.get(0);
									if (fs.getCEnd() > fsTMP.getCStart() && fs.getCEnd() <= fsTMP.getCEnd()) {
										fs.setEnd(iT);
										break;
									}

								}
								// If no slot matched the start, the structure goes to the slot of
								// the previous match, or slot 0 if there was none.
								pFSInputPositionIterator = pInputItrTbl[iStartToken];
								if (pFSInputPositionIterator == null) {
									pFSInputPositionIterator = new FSInputPositionIterator();
									pInputItrTbl[iStartToken] = pFSInputPositionIterator;
								}
							}
							else {
								pFSInputPositionIterator = pInputItrTbl[fs.getStart()];
								if (pFSInputPositionIterator == null) {
									pFSInputPositionIterator = new FSInputPositionIterator();
									pInputItrTbl[fs.getStart()] = pFSInputPositionIterator;
								}
							} // if
						} // bFirst
					}
					else {
						// A freshly created table means one token per disjunction, so position is
						// the list index plus the token offset, with length 1.
						fs.setStart(i + iTokenOffset); // token pos
						fs.setEnd(i + iTokenOffset); // token pos
						fs.setTokenLength(1);
					}

					// In the existing-table path the length is not set here, so it must already be
					// at least 1.
					if (fs.getTokenLength() < 1) {
						logger.error("addDisjList: token length should be greater then 0 !");
						fs.printFS();
						return -1;
					}

					int iType = 0;

					// maybe pFSInputPositionIterator is null if there are conditions
					// with second FE
					if (pFSInputPositionIterator != null) {
						pFSInputPositionIterator.addItem(fs);
					}
				} // iterator
			} // not null
		} // for

		iLen = pInputItrTbl.length;
		return 1;
	}

	/**
	 * Defaults to taking the character span from each match.
	 */
	public int addFromMatchInfoList(ArrayList alDisjList) {
		return addFromMatchInfoList(alDisjList, true);
	}

	/**
	 * Each list element is a list of MatchInfo. Every match's OUT value is wrapped in a new
	 * structure and placed like addDisjList does, except that an existing table uses only the
	 * START of the first structure, with no character search.
	 */
	public int addFromMatchInfoList(ArrayList alDisjList, boolean bPositionInfoInInput) {
		boolean bListExists = true;

		if (this.pInputItrTbl == null) {
			int iSize = alDisjList.size();
			this.pInputItrTbl = new FSInputPositionIterator[iSize]; // first FE copy to input
			bListExists = false;
		}
		if (alDisjList.size() > this.pInputItrTbl.length) {
			FSInputPositionIterator[] pInputItrTblTMP = new FSInputPositionIterator[alDisjList.size()];
			System.arraycopy(this.pInputItrTbl, 0, pInputItrTblTMP, 0, this.pInputItrTbl.length);
			this.pInputItrTbl = pInputItrTblTMP;
		}

		for (int i = 0; i < alDisjList.size(); i++) {
			FSInputPositionIterator pFSInputPositionIterator = null;

			if (bListExists == false)
			{
				pFSInputPositionIterator = this.pInputItrTbl[i];
				if (pFSInputPositionIterator == null) {
					pFSInputPositionIterator = new FSInputPositionIterator();
					this.pInputItrTbl[i] = pFSInputPositionIterator;
				}
			}
			ArrayList vDisjArr = (ArrayList)alDisjList.get(i);
			if (vDisjArr != null) {
				boolean bFirst = true;
				Iterator itr2 = vDisjArr.iterator();
				while (itr2.hasNext()) {
					MatchInfo pMatch = (MatchInfo)itr2.next();
					// A new structure per match, so the stored match is not altered by the
					// position setters below.
					SproutFeatureStructure fs = new SproutFeatureStructure(pMatch.getFs().getPathValue("OUT"));
					if (bPositionInfoInInput == true) {
						fs.setCEnd(pMatch.getCEnd());
						fs.setCStart(pMatch.getCStart());
					}
					if (bListExists == true) {
						if (bFirst == true) {
							bFirst = false;
							// Get token
							if (fs.getStart() >= this.pInputItrTbl.length) {
								break;
							}
							// The slot is created on demand so matches may land on positions that
							// were empty.
							pFSInputPositionIterator = this.pInputItrTbl[fs.getStart()];
							if (pFSInputPositionIterator == null) {
								pFSInputPositionIterator = new FSInputPositionIterator();
								this.pInputItrTbl[fs.getStart()] = pFSInputPositionIterator;
							}
						} // bFirst
					}
					else {
						fs.setStart(i + iTokenOffset); // token pos
						fs.setEnd(i + iTokenOffset); // token pos
					}

					// Returns -1 partway through; matches already added remain in their slots.
					if (fs.getTokenLength() < 1) {
						this.logger.error("addDisjList: token length should be greater then 0 !");
						fs.printFS();
						return -1;
					}

					int iType = 0;

					pFSInputPositionIterator.addItem(fs);
				} // iterator
			} // not null
		} // for

		iLen = this.pInputItrTbl.length;
		return 1;
	}

	public int initFromTokenizer(Tokenizer pParTokenizer) {

		// Registers the position features in the grammar before any token structure is built.
		this.pGrammar.mapFeatureToNumber("START");
		this.pGrammar.mapFeatureToNumber("END");
		this.pGrammar.mapFeatureToNumber("CSTART");
		this.pGrammar.mapFeatureToNumber("CEND");

		TokenIterator pTI = pParTokenizer.getTokenIterator();
		if (pTI == null) {
			this.logger.error("TokenIterator null in Tokenizer object!");
			return -1;
		}

		int iStart, iEnd, iMainClID, iTokenPos;
		FeatureStructure tokentype;

		Hashtable htTokenCl = pParTokenizer.getMainTokenClasses();
		FeatureValuePair surface;

		// The table is replaced and sized to the tokenizer's token count, one slot per token.
		pInputItrTbl = new FSInputPositionIterator[pTI.getTokenCount()];
		pTI.reset();
		int i = 0;
		String sTypeName;
		// create input structures
		for (Iterator itr = pTI; itr.hasNext(); i++) {
			TToken pToken = (TToken)itr.next();
			iStart = pToken.getStartPos();
			iEnd = pToken.getEndPos();
			iMainClID = pToken.getMainClassID();
			String s = (String)htTokenCl.get(new Integer(iMainClID));
			// Class IDs missing from the main class table fall back to the tokenizer's unknown
			// class name, whatever the ID.
			if (s == null) {
				if (iMainClID == -1) {
					s = pParTokenizer.getUnknownTokenClassName();
				}
				else {
					s = pParTokenizer.getUnknownTokenClassName();
				}
			}
			sTypeName = s;
			iTokenPos = i + iTokenOffset;
			SproutFeatureStructure fs = new SproutFeatureStructure(pGrammar);
			fs.setType("token");
			fs.setFsType(1);
			fs.setCStart(iStart + iCharOffset);
			fs.setCEnd(iEnd + iCharOffset);
			fs.setStart(iTokenPos);
			fs.setEnd(iTokenPos);
			// SURFACE holds the token text in quotes, for example "Der" for the text Der.
			surface = new FeatureValuePair("SURFACE", APOS + pToken.getText() + APOS, pGrammar);
			fs.addFeatureValuePair(surface);
			// TYPE is the grammar's structure for the token class name.
			tokentype = pGrammar.getPi(sTypeName);
			fs.addFeatureValuePair("TYPE", tokentype);
			// create iterator list
			FSInputPositionIterator pFSInputPositionIterator = new FSInputPositionIterator();
			pFSInputPositionIterator.addItem(fs);
			pInputItrTbl[i] = pFSInputPositionIterator;
		}
		// iteratorarray is filled
		iLen = i;
		return 1;
	}

	/**
	 *
	 * @param pMorphology Morphology
	 * @return int
	 */
	public int addFromMorphology(Morphology pMorphology, TokenIterator pTokenIterator) {

		ArrayList vDisjArr;
		TToken pToken;

		int iLanguage = 0;

		int iStart, iEnd;

		CompoundRecognizer pCpdR = null;
		pMorphology.getGrammar();

		// The iterator is reset here and again below, because feeding the tagger consumes it.
		pTokenIterator.reset();

		pCpdR = pMorphology.getCompoundRecognizer();

		int iToken = 0;

		// set sentence to tagger
		if (pMorphology.getTagger() != null) {
			ArrayList tokens = new ArrayList();
			for (Iterator itr = pTokenIterator; itr.hasNext();) {
				pToken = (TToken)itr.next();
				tokens.add(pToken.getText());
			}
			pMorphology.getTagger().setInput(tokens);
		}

		pTokenIterator.reset();

		for (Iterator itr = pTokenIterator; itr.hasNext();) {
			String sText;
			pToken = (TToken)itr.next();
			sText = pToken.getText();

			FSInputPositionIterator pFSInputPositionIterator = this.pInputItrTbl[iToken];
			vDisjArr = pFSInputPositionIterator.getList();
			int iSize = vDisjArr.size();
			boolean bNewItems = false;

			// search anyway !
			bNewItems = pMorphology.getLexicon().search(sText, vDisjArr, pMorphology.getAllowedPos(iToken));

			// Compound decomposition is tried only when the lexicon added nothing.
			if (bNewItems == false && pCpdR != null) {
				// try to decompose compound
				Disjunction Disj = pCpdR.DecomposeLight(sText);
				if (Disj != null) {
					bNewItems = true;
					ArrayList vDisjArr2 = Disj.getElements();
					for (Iterator itr2 = vDisjArr2.iterator(); itr2.hasNext();) {
						SproutFeatureStructure fs = new SproutFeatureStructure((FeatureStructure)itr2.next());
						vDisjArr.add(fs);
					}
				}
			}
			// if new items added
			if (bNewItems != false) {
				iStart = pToken.getStartPos();
				iEnd = pToken.getEndPos();
				int iNewSize = vDisjArr.size();
				// Only the appended tail is stamped. For example, a slot with one token structure
				// that gains two readings has indices 1 and 2 set to morph type, length 1 and this
				// token's position.
				for (int i = iSize; i < iNewSize; i++) {
					SproutFeatureStructure fs = (SproutFeatureStructure)vDisjArr.get(i);
					fs.setCStart(iStart + iCharOffset);
					fs.setCEnd(iEnd + iCharOffset);
					fs.setFsType(2); // FS_MORPH_FS
					fs.setTokenLength(1);
					int iTokenPos = iTokenOffset + iToken;
					fs.setStart(iTokenPos);
					fs.setEnd(iTokenPos);
				}
			}
			iToken++;
		}

		return 1;
	}

	/**
	 *
	 * @param pExtendedGazetteer AbstractExtendedGazetteer
	 * @param pTI TokenIterator
	 * @param alResults ArrayList
	 * @param cSpaceChar char
	 * @return int
	 */

	public int addFromExtendedGazetteer(AbstractExtendedGazetteer pExtendedGazetteer, TokenIterator pTI, ArrayList alResults, char cSpaceChar) {
		Vector vIds = new Vector(100, 100);
		int iStart = 0;
		int iEnd = 0;
		int iCStart = 0;
		int iCEnd = 0;

		if (alResults == null)
			return 1; // nothing can be match

		pTI.reset();
		int iTokenPos = 0;
		FeatureValuePair surface;
		FeatureValuePair GzType;
		int iTokens = pTI.getTokenCount();

		StringBuffer pSB = new StringBuffer();

		for (int i = 0; i < alResults.size(); i++) {
			AbstractExtendedGazetteerInfo[] Res = (AbstractExtendedGazetteerInfo[])alResults.get(i);

			for (int j = 0; j < Res.length; j++) {

				// compute frequently the same variables only once
				if (j == 0) {
					int iToken = -1;

					iStart = Res[0].getStartPos();
					iEnd = Res[0].getEndPos();

					TToken pTToken = pTI.getToken(iStart);
					iCStart = pTToken.getStartPos();
					pTToken = pTI.getToken(iEnd);
					iCEnd = pTToken.getEndPos();

					// create text
					int iS, iGzToken, iEndPos;
					pSB = new StringBuffer();
					iEndPos = 0;
					for (iGzToken = iStart; iGzToken <= iEnd; iGzToken++) {
						pTToken = pTI.getToken(iGzToken);
						iS = pTToken.getStartPos();
						// A separator goes in only between tokens with a character gap. With a
						// previous end of 4, a start of 6 adds the separator, but a start of 5
						// does not; a zero cSpaceChar turns separators off.
						if (iGzToken > iStart && cSpaceChar > 0 && iS > iEndPos + 1) {
							pSB.append(cSpaceChar);
						}
						pSB.append(pTToken.getText());
						iEndPos = pTToken.getEndPos();
					}

				} // j==0
				SproutFeatureStructure fs = new SproutFeatureStructure(pGrammar);
				fs.setType("gazetteer");

				fs.setCStart(iCStart + iCharOffset);
				fs.setCEnd(iCEnd + iCharOffset);
				fs.setStart(iStart + iTokenOffset);
				fs.setEnd(iEnd + iTokenOffset);
				// Token count of the span; tokens 3 to 5 give 3. It shadows the field iLen.
				int iLen = iEnd - iStart + 1;

				surface = new FeatureValuePair("SURFACE", APOS + pSB.toString() + APOS, pGrammar);
				fs.addFeatureValuePair(surface);
				int iAVSize = Res[j].getSize();
				for (int iAV = 0; iAV < iAVSize; iAV++) {
					int iAttrID = Res[j].getAttributeID(iAV);
					ArrayList al = Res[j].getValue(iAV);
					// Only the first value of each attribute becomes a feature; attributes with no
					// values are skipped.
					if (al.size() > 0) {
						GzType = new FeatureValuePair(pExtendedGazetteer.getAttributeName(iAttrID),
														al.get(0).toString(), pGrammar);
						fs.addFeatureValuePair(GzType);
					}
				}

				fs.setFsType(3); // GzFS
				fs.setTokenLength(iLen);
				// Indexed without the token offset, so the slot for iStart must already exist in
				// the table.
				FSInputPositionIterator pFSInputPositionIterator = pInputItrTbl[iStart];
				pFSInputPositionIterator.addItem(fs);

			} // j
		} // i
		return 1;
	}

	/**
	 * @param pGazetteer Gazetteer
	 * @param pTI TokenIterator
	 * @param cSpaceChar char
	 * @return int
	 */
	public int addFromGazetteer(Gazetteer pGazetteer, TokenIterator pTI, char cSpaceChar) {
		Vector vIds = new Vector(100, 100);
		String sTypeName;
		int iStart, iEnd, iCStart, iCEnd;
		TToken pTToken;
		FeatureValuePair surface;
		FeatureValuePair GzType;
		GzIterator pGzIterator = pGazetteer.getIterator();
		Hashtable htGazetteerCl = pGazetteer.getMainTClasses();

		pGzIterator.reset();

		for (Iterator itr = pGzIterator; itr.hasNext();) {
			GzToken pGzToken = (GzToken)itr.next();
			iStart = pGzToken.getStartToken();
			iEnd = pGzToken.getEndToken();
			iCStart = pGzToken.getStartPos();
			iCEnd = pGzToken.getEndPos();

			// create text
			int iS, iToken, iEndPos;
			StringBuffer pSB = new StringBuffer();
			iEndPos = 0;
			for (iToken = iStart; iToken <= iEnd; iToken++) {
				pTToken = pTI.getToken(iToken);
				iS = pTToken.getStartPos();
				if (iToken > iStart && cSpaceChar > 0 && iS > iEndPos + 1) {
					pSB.append(cSpaceChar);
				}
				pSB.append(pTToken.getText());
				iEndPos = pTToken.getEndPos();
			}
			int iLen = iEnd - iStart + 1;
			Vector vClIDs = pGzToken.getClassIDs();
			Enumeration en = vClIDs.elements();
			while (en.hasMoreElements()) {
				Integer I_CL = (Integer)en.nextElement();
				sTypeName = (String)htGazetteerCl.get(I_CL);
				// Class IDs not in the class table get the type name undefined.
				if (sTypeName == null)
					sTypeName = "undefined";
				SproutFeatureStructure fs = new SproutFeatureStructure(pGrammar);
				fs.setType("gazetteer");
				fs.setCStart(iCStart + iCharOffset);
				fs.setCEnd(iCEnd + iCharOffset);
				fs.setStart(iStart + iTokenOffset);
				fs.setEnd(iEnd + iTokenOffset);

				surface = new FeatureValuePair("SURFACE", APOS + pSB.toString() + APOS, pGrammar);
				fs.addFeatureValuePair(surface);
				GzType = new FeatureValuePair("GTYPE", sTypeName, pGrammar);
				fs.addFeatureValuePair(GzType);

				fs.setFsType(3); // GzFS
				fs.setTokenLength(iLen);
				// As in the extended variant, the slot must already exist, since it is indexed by
				// the raw start token.
				FSInputPositionIterator pFSInputPositionIterator = pInputItrTbl[iStart];
				pFSInputPositionIterator.addItem(fs);

			}
		}
		return 1;
	}

	/**
	* reset the iterator, following next() returns the first element in the list
	*
	*/
	public void reset() {
		// Goes back to iStartPos, not to 0, so a moved start hides the earlier slots.
		iCurPos = iStartPos;
	}

	public void setStartToCurPos() {
		// Makes later reset() calls return to where the cursor is now.
		iStartPos = iCurPos;
	}

	public void setStartPos(int iPos) {
		iStartPos = iPos;
	}

	public int getStartPos() {
		return iStartPos;
	}

	public void moveStartFromStartPos(int iLen) {
		// Shifts the restart point forward, for example past iLen tokens already consumed.
		iStartPos += iLen;
	}

	/**
	 * reset the iterator, following next() returns the element after the object o
	 * within the list
	 * @param Object o
	 * @exception NoSuchElementException
	 */
	public void reset(Object o) throws NoSuchElementException {
		// Searches backward from the cursor, or from the last slot when the cursor is past the
		// end, for the same slot object by identity. The cursor is placed just after it; for
		// example, a cursor of 5 and a match at slot 3 give 4.
		int iPos;
		if (iCurPos < iLen)
			iPos = iCurPos;
		else
			iPos = iLen - 1;
		for (; iPos > -1; iPos--) {
			if (pInputItrTbl[iPos] == (FSInputPositionIterator)o) {
				iCurPos = iPos + 1;
				return;
			}
		}
		throw new NoSuchElementException();
	}

	/**
	 * Like reset(Object), but it jumps over iElemLen slots; a match at slot 3 with length 2 sets
	 * the cursor to 5.
	 */
	public void reset(Object o, int iElemLen) throws NoSuchElementException {
		int iPos;
		if (iCurPos < iLen)
			iPos = iCurPos;
		else
			iPos = iLen - 1;
		for (; iPos > -1; iPos--) {
			if (pInputItrTbl[iPos] == (FSInputPositionIterator)o) {
				iCurPos = iPos + iElemLen;
				return;
			}
		}
		throw new NoSuchElementException();
	}

	public void reset(int iPos, int iElemLen) {
		// Sets the cursor with no search and no range check.
		iCurPos = iPos + iElemLen;
	}

	/**
	* returns true if iteration has more elements. (In other words, returns true if next would return an element rather than throwing an exception.)
	*/
	public boolean hasNext() {
		if (iCurPos < iLen)
			return true;
		else
			return false;
	}

	/**
	* returns the next element in the iteration.
	*/
	public Object next() {
		// Each returned slot is told its own index, so callers can read its position from it.
		if (iCurPos < iLen) {
			FSInputPositionIterator pFSInputPositionIterator = pInputItrTbl[iCurPos];
			pFSInputPositionIterator.setPos(iCurPos);
			iCurPos++;
			return pFSInputPositionIterator;
		}
		else
			return null;
	}

	public FSInputPositionIterator[] getInputPositionIteratorList() {
		return pInputItrTbl;
	}

	/**
	* returns the previous elemet in the iteration.
	*/
	public Object previous() {
		// Steps back before reading, so right after next() this returns the same slot. It stops at
		// 0, not at iStartPos.
		if (iCurPos > 0) {
			iCurPos--;
			FSInputPositionIterator pFSInputPositionIterator = pInputItrTbl[iCurPos];
			pFSInputPositionIterator.setPos(iCurPos);
			return pFSInputPositionIterator;
		}
		else
			return null;
	}

	/* returns the current position of the returned FSInputPositionIterator
	when next() was called
	*
	*/
	public int getCurPos() {
		return iCurPos;
	}

	/**
	* removes from the underlying collection the last element returned by the iterator (optional operation).
	*
	*/
	public void remove() {
		// not implemented
	}

	/**
	* writes the input structures as XML to a text file, one structure per line
	*/
	public int writeToText(String sFileName) {
		try {
			FileOutputStream pFOS = new FileOutputStream(sFileName);
			PrintWriter pPW = new PrintWriter(pFOS);
			// Every slot must be non-null here, since each one is reset and read in turn.
			for (int i = 0; i < this.pInputItrTbl.length; i++) {
				FSInputPositionIterator pFSInputPositionIterator = pInputItrTbl[i];

				pFSInputPositionIterator.reset();
				while (pFSInputPositionIterator.hasNext()) {
					SproutFeatureStructure pSproutFeatureStructure = (SproutFeatureStructure)pFSInputPositionIterator.next();

					// Each structure is written as XML followed by a line break, giving one
					// structure per line.
					pSproutFeatureStructure.xmlFS(pPW);
					pPW.println();

				}

			}
			pPW.close();
			pFOS.close();

			return 1;
		}
		catch (IOException err) {
			logger.error("Error writing to Xml: " + err);
			return -1;
		}
	}

	/**
	* writes the input list document to XML file
	*/
	public int writeToXml(String sFileName) {
		try {
			FileOutputStream pFOS = new FileOutputStream(sFileName);
			// Delegates the content to the stream version, then closes the file.
			int res = writeToXml(pFOS);
			pFOS.close();
			return res;
		}
		catch (IOException err) {
			logger.error("Error writing to Xml: " + err);
			return -1;
		}
	}

	/**
	* writes an empty input list document in the external file format:
	* <?xml version="1.0" ?>
	* <Input_List>
	*    <VERSION>05-2003</VERSION>
	*    <DOCUMENT_INFO>
	*    </DOCUMENT_INFO>
	*    </Input_List>
	*/
	public int writeToXml(OutputStream pOS) {

		String sRName = "";
		// Closing the writer at the end also closes the stream passed in; only the envelope is
		// written, not the slots.
		PrintWriter pPW = new PrintWriter(pOS);
		pPW.println("<?xml version=\"1.0\" ?>");
		pPW.println("<Input_List>");
		pPW.println("<VERSION>05-2003</VERSION>");
		pPW.println("<DOCUMENT_INFO>");

		pPW.println("</DOCUMENT_INFO>");
		pPW.println("</Input_List>");
		pPW.close();
		return 1;
	}

}
