package de.dfki.lt.czmorph;

import cz.cuni.mff.ufal.cesilko.Document;
import cz.cuni.mff.ufal.cesilko.Word;

import de.dfki.lt.sprout.runtime.SproutFeatureStructure;
import de.dfki.lt.sprout.runtime.tokenizer.TToken;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.Disjunction;
import de.dfki.lt.tfs.FeatureStructure;
import de.dfki.lt.tfs.FeatureValuePair;
import de.dfki.lt.tfs.ShUG;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Czech morphological analyzer wrapper
 */
public abstract class CzechMorphology {

	public static final int APP_BINARY = 1;
	public static final int APP_SERVER = 2;

	public static String inFile  = "/home/cl-home/jdoe/morph/sprout.in";
	public static String outFile = "/home/cl-home/jdoe/morph/sprout.out";
	public static String execLine = "/home/cl-home/jdoe/morph/ma T ";
	public static String serverUrl = "localhost";
	public static int portNumber = 8099;

	protected static AbstractGrammar m_grammar;

/**
 * Call external app: Supply names of input and output files to run and call the external binary
 * Reads the word forms in the given iterator (of TToken)
 * Produces one disjunction of Feature Structures per given word
 * Resulting feature structures will contain multiple disambiguations
 * @param pGrammar Processor grammar to be applied
 * @param vector List of TToken objects
 * @param inFile String input file for external app
 * @param outFile String output file from external app
 * @param execLine (can be null)
 * @return ArrayList of Disjunction's
 * @throws CzechMorphologyException
 */
	public static ArrayList readVector(ShUG pGrammar, ArrayList vector, String inFile, String outFile, String execLine)
		throws CzechMorphologyException {
		// These set static fields that iterate and callExternalApp read later, so concurrent calls
		// with different files overwrite each other's settings.
		CzechMorphology.inFile = inFile;
		CzechMorphology.outFile = outFile;
		if(execLine != null) {
			// The command becomes the given prefix followed by the input and output paths,
			// separated by spaces, so the binary receives both files as its last two arguments.
			CzechMorphology.execLine = execLine + " " + inFile + " " + outFile;
		} else {
			// A null command skips running the binary, and the output file is read as it already
			// stands.
			CzechMorphology.execLine = null;
		}
		return readVector(pGrammar, vector,APP_BINARY, true);
	}

/**
 * Server option: Supply server name and port number
 * Same as above, with disambiguation switched on
 * @param pGrammar Processor grammar to be applied
 * @param vector List of TToken objects
 * @param url String url of server
 * @param port port number of server
 * @return ArrayList of Disjunction's
 * @throws CzechMorphologyException
 */
	public static ArrayList readVector(ShUG pGrammar, ArrayList vector, String url, int port)
		throws CzechMorphologyException {
		return readVector(pGrammar, vector, url, port, true);
	}
/**
 * Disambiguation is optional. If false, lookup result is given in a disjunction
 * @param pGrammar Processor grammar to be applied
 * @param vector List of TToken objects
 * @param url String url of server
 * @param port port number of server
 * @param disambiguate whether the disambiguated reading is included
 * @return ArrayList of Disjunction's
 * @throws CzechMorphologyException
 */
	public static ArrayList readVector(
			ShUG pGrammar, ArrayList vector, String url, int port, boolean disambiguate)
				throws CzechMorphologyException {
			// Static state like the binary settings: the last caller's host and port are used by
			// sendServerRequest.
			portNumber = port;
			serverUrl = url;
			return readVector(pGrammar, vector, APP_SERVER, disambiguate);
		}

	/**
	 * Common part of all readVector methods.
	 * @param pGrammar Processor grammar
	 * @param vector List of TToken objects
	 * @param externApp APP_BINARY or APP_SERVER
	 * @param disambiguate whether the disambiguated reading is included
	 * @return List of Disjunction objects
	 * @throws CzechMorphologyException
	 */
	public static ArrayList readVector(
		ShUG pGrammar, ArrayList vector, int externApp, boolean disambiguate)
		throws CzechMorphologyException {
		ArrayList result = null; 
		try {
			// Word.codePage is set globally before any Document is built, so parsing and output of
			// CSTS use this code page for every call.
			Word.codePage = 2;
			m_grammar = pGrammar;
			result = iterate(vector.iterator(), externApp, disambiguate);
		} catch (IOException io) {
			throw new CzechMorphologyException(io.toString());
		} catch (InterruptedException in) {
			throw new CzechMorphologyException(in.toString());
		}
		return result;
	}

	public static ArrayList iterate(Iterator iterator, int externApp, boolean disambiguate)
		throws IOException, InterruptedException, UnknownHostException, CzechMorphologyException {
		Document doc;
		String csts;

		// put tokens into an ArrayList variable to avoid invalid iterators
		ArrayList strings = new ArrayList();
		while (iterator.hasNext()) {
			TToken token = (TToken) iterator.next();
			strings.add(token);
		}
		// The tokens are copied into a list first, and Document walks this iterator rather than
		// the caller's.
		iterator = strings.iterator();

		// create a CSTS document tree of the word tokens
		doc = new Document(iterator);

		// generate an external representation of the CSTS document
		csts = doc.getCsts(true);
		// Any externApp value other than APP_BINARY or APP_SERVER skips the external step, and the
		// result is built from the unanalysed input document.
		if (externApp == APP_BINARY) {
			PrintWriter writer = new PrintWriter(new FileWriter(inFile));
			writer.println(csts);
			writer.close();
			callExternalApp();
			FileReader reader = new FileReader(outFile);
			// The output is parsed from the file only after callExternalApp returns, because
			// callExternalApp waits for the process to finish.
			doc = new Document(reader, 3);
			reader.close();
		} else if (externApp == APP_SERVER) {
			Reader response;
			response = sendServerRequest(csts);
			// sendServerRequest as shown either returns a reader or throws, so this branch is
			// defensive.
			if (response == null) {
				throw new CzechMorphologyException("Cannot reach server");
			} else {
				doc = new Document(response, 3);
				// Closing the reader also ends the use of the socket stream, and the socket itself
				// is not closed here.
				response.close();
			}
		}

		return buildResult(doc,disambiguate);
	}

	protected static void callExternalApp() throws IOException, InterruptedException {
		if(execLine != null) {
			// the output of the binary is thrown away, so that it cannot fill the pipes and block
			Process process = new ProcessBuilder(execLine.trim().split("\\s+"))
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
			process.waitFor();
		}
	}

	protected static Reader sendServerRequest(String outboundData)
		throws UnknownHostException, IOException {

		Socket socket = new Socket(serverUrl, portNumber);
		PrintWriter writer = new PrintWriter(socket.getOutputStream());
		Reader reader = new InputStreamReader(socket.getInputStream());

		// The protocol sends the character count on its own line first, then the CSTS text.
		// MorphologyServer parses that line only to reject requests whose first line is not an
		// integer.
		writer.println(outboundData.length());
		writer.flush();
		writer.println(outboundData);
		writer.flush();
		// The response is read lazily by the caller, and the socket stays open until that reader
		// is closed.
		return reader;
	}

	/**
	 * One Disjunction is produced per Word in document order, so the result lines up with the
	 * words Document yields.
	 */
	protected static ArrayList buildResult(Document doc, boolean disambiguate) {
		ArrayList vector = new ArrayList();
		// The grammar comes from the static field set in readVector, so buildResult depends on
		// readVector having run first.
		AbstractGrammar grammar = getGrammar();
		Iterator iter = doc.iterator();
		
		while (iter.hasNext()) {
			Word word = (Word) iter.next();
			Disjunction disj = createFeatureStructures(word, grammar, disambiguate);
			vector.add(disj);
		}
		return vector;
	}

	/**
	 * Creates the Disjunction structure for one input word (w/o further looking up)
	 * @param word analysed word
	 * @param grammar grammar the feature structures belong to
	 * @param disambiguate whether the disambiguated reading is included
	 * @return one Disjunction of the word's readings
	 */
	protected static Disjunction createFeatureStructures(
		Word word,
		AbstractGrammar grammar,
		boolean disambiguate) {
		Disjunction disj = new Disjunction();
		String form = word.form;
		String lemma = word.lemma;
		String tags = word.tags;
		int start = word.start;
		int end = word.end;
		// The main reading is kept when disambiguation is on, or when it is the only reading.
		// Without this, a word with no extra tags would get an empty disjunction.
		if(disambiguate || word.moreTags==null) {
			disj.addElement(createFeatureStructure(start,end,form,lemma, tags, true, grammar));
		}
		// Each lemma in moreTags maps to a set of tags, and each lemma and tag pair becomes its
		// own reading, not marked DISAMBIG.
		if(word.moreTags!=null) {
			Iterator iter = word.moreTags.entrySet().iterator();
			while(iter.hasNext()) {
				Map.Entry entry = (Map.Entry)iter.next();
				lemma = (String)entry.getKey();
				Set moreTagSet = (Set)entry.getValue();
				Iterator tagIter = moreTagSet.iterator();
				while(tagIter.hasNext()) {
					String moreTag = (String)tagIter.next();
					disj.addElement(
						createFeatureStructure(start,end,form,lemma,moreTag,false, grammar));
				}
			}
		}
		return disj;
	}

	protected static FeatureStructure createFeatureStructure(
		int start,
		int end,
		String form,
		String lemma,
		String tags,
		boolean disambig,
		AbstractGrammar grammar) {

		SproutFeatureStructure fs = new SproutFeatureStructure("morph", grammar);
		fs.setTokenLength(1);
		addFeature(fs,"SURFACE", form, grammar);
		// A position of -1 means unknown, and that feature is then left out.
		if(start != -1) {
			addFeature(fs,"STARTPOS",start + "",grammar);
		}
		if(end != -1) {
			addFeature(fs,"ENDPOS",end + "",grammar);
		}
		if(disambig) {
			addFeature(fs,"DISAMBIG","true",grammar);
		}

		if (lemma != null) {
			// The lemma is wrapped in single quotes, the same as in addFeature, so it is stored as
			// a quoted string value.
			fs.addFeatureValuePair(new FeatureValuePair("STEM", "'" + lemma + "'", grammar));
		}


		if (tags != null) {
			FeatureStructure infl = new FeatureStructure("infl", grammar);
			fs.addFeatureValuePair(new FeatureValuePair("INFL", infl, grammar));

			// Tags are positional: 0 is the part of speech, 1 the subtype, 2 gender, 3 number, 4
			// case, 7 person, 8 tense, 9 degree, 10 negation. A tag shorter than the highest
			// position read throws StringIndexOutOfBoundsException, and an empty tag fails here.
			switch (tags.charAt(0)) {
				case 'A' :
					addFeature(fs, "POS", "adjective", grammar);
					addFeature(infl, "GENDER_ADJECTIVE", translateGender(tags.charAt(2)), grammar);
					addFeature(infl, "NUMBER_ADJECTIVE", translateNumber(tags.charAt(3)), grammar);
					addFeature(infl, "CASE_ADJECTIVE", translateCase(tags.charAt(4)), grammar);
					addFeature(infl, "DEGREE_ADJECTIVE", translateDegree(tags.charAt(9)), grammar);
					addFeature(infl, "NEGATION_ADJECTIVE", translateNegation(tags.charAt(10)), grammar);
					addFeature(infl, "FORM_ADJECTIVE", translateAForm(tags.charAt(1)), grammar);
					break;
				case 'C' :
					addFeature(fs, "POS", "num", grammar);
					addFeature(infl, "GENDER_NUM", translateGender(tags.charAt(2)), grammar);
					addFeature(infl, "NUMBER_NUM", translateNumber(tags.charAt(3)), grammar);
					addFeature(infl, "CASE_NUM", translateCase(tags.charAt(4)), grammar);
					addFeature(infl, "NEGATION_NUM", translateNegation(tags.charAt(10)), grammar);
					addFeature(infl, "FORM_NUM", translateNumType(tags.charAt(1)), grammar);
					break;
				case 'D' :
					addFeature(fs, "POS", "adverb", grammar);
					addFeature(infl, "DEGREE_ADVERB", translateDegree(tags.charAt(9)), grammar);
					addFeature(infl, "NEGATION_ADVERB", translateNegation(tags.charAt(10)), grammar);
					break;
				case 'I' :
					addFeature(fs, "POS", "interjection", grammar);
					break;
				case 'J' :
					addFeature(fs, "POS", "conj", grammar);
					break;
				case 'N' :
					addFeature(fs, "POS", "noun", grammar);
					addFeature(infl, "GENDER_NOUN", translateGender(tags.charAt(2)), grammar);
					addFeature(infl, "NUMBER_NOUN", translateNumber(tags.charAt(3)), grammar);
					addFeature(infl, "CASE_NOUN", translateCase(tags.charAt(4)), grammar);
					addFeature(infl, "NEGATION_NOUN", translateNegation(tags.charAt(10)), grammar);
					break;
				case 'P' :
					addFeature(fs, "POS", "pron", grammar);
					addFeature(infl, "GENDER_PRON", translateGender(tags.charAt(2)), grammar);
					addFeature(infl, "NUMBER_PRON", translateNumber(tags.charAt(3)), grammar);
					addFeature(infl, "CASE_PRON", translateCase(tags.charAt(4)), grammar);
					addFeature(infl, "PERSON_PRON", translatePerson(tags.charAt(7)), grammar);
					break;
				case 'R' :
					addFeature(fs, "POS", "prep", grammar);
					addFeature(infl, "CASE_PREP", translateCase(tags.charAt(4)), grammar);
					break;
				case 'T' :
					addFeature(fs, "POS", "part", grammar);
					break;
				case 'V' :
					addFeature(fs, "POS", "verb", grammar);
					addFeature(infl, "PERSON_VERB", translatePerson(tags.charAt(7)), grammar);
					addFeature(infl, "NUMBER_VERB", translateNumber(tags.charAt(3)), grammar);
					addFeature(infl, "MODE_VERB", translateMode(tags.charAt(1)), grammar);
					addFeature(infl, "GENDER_VERB", translateGender(tags.charAt(2)), grammar);
					addFeature(infl, "NEGATION_VERB", translateNegation(tags.charAt(10)), grammar);
					// The VFORM value returned is used to decide which tense position applies.
					// addFeature never returns null, so equals is safe to call on it.
					String vform = addFeature(infl, "VFORM_VERB", translateVForm(tags.charAt(1)), grammar);
					if (vform.equals("transgr")) {
						// For transgressives the tense is taken from the subtype at position 1,
						// not position 8. Position 1 holds 'm' or 'e' here, because translateVForm
						// only returns "transgr" for those two letters.
						addFeature(infl, "TENSE_VERB", translateTrTense(tags.charAt(1)), grammar);
					} else {
						addFeature(infl, "TENSE_VERB", translateTense(tags.charAt(8)), grammar);
					}
					break;
				// Unknown parts of speech get an empty INFL structure and no POS.
				default :
					break;
			}
		}
		return fs;
	}

	protected static String translateNumType(char tag) {
		switch(tag) {
			case 'v': return "nmult";
			case 'y': return "nfract";
			case 'h': case 'j': case 'k': return "ngeneric";
			case 'l': return "ncard";
			case 'd': return "ngenadj";
			case 'r': return "nord";
			default: return "-";
		}
	}

	protected static String translateVoice(char tag) {
		switch(tag) {
			case 'A': return "active";
			case 'P': return "passive";
			default: return "-";
		}
	}

	protected static String translateVForm(char tag) {
		switch(tag) {
			case 'f': return "inf";
			case 'm': case 'e': return "transgr";
			default: return "fin";
		}
	}
	protected static String translateAForm(char tag) {
		switch(tag) {
			case 'C': return "ashort";
			case 'U': return "aposs";
			default: return "along";
		}
	}

	protected static String translateMode(char tag) {
		switch(tag) {
			case 'c': return "subjunctive";
			case 'i': return "imperative";
			default: return "indicative";
		}
	}

	protected static String translatePerson(char tag) {
		switch(tag) {
			case '1': return "1";
			case '2': return "2";
			case '3': return "3";
			case 'X': return "1_2_3";
			default: return "-";
		}
	}
	protected static String translateTense(char tag) {
		switch(tag) {
			case 'H': return "past_present";
			case 'P': return "present";
			case 'R': return "past";
			case 'F': return "future";
			case 'X': return "future_past_present";
			default: return "-";
		}
	}
	protected static String translateTrTense(char tag) {
		switch(tag) {
			case 'm': return "past";
			case 'e': return "present";
			default: return null;
		}
	}
	protected static String translateNegation(char tag) {
		switch(tag) {
			case 'A': return "neg_no";
			case 'N': return "neg_yes";
			default: return "-";
		}
	}

	protected static String translateSubtype(char tag) {
		return "-";
	}


	protected static String translateGender(char tag) {
		switch (tag) {
			case 'F' :
				return "fem";
			case 'H' :
			case 'Q' :
				return "fem_neutrum";
			case 'I' :
				return "mascinan";
			case 'M' :
				return "mascanim";
			case 'N' :
				return "neutrum";
			case 'T' :
				return "fem_mascinan";
			case 'X' :
				return "fem_mascanim_mascinan_neutrum";
			case 'Y' :
				return "mascanim_mascinan";
			case 'Z' :
				return "mascanim_mascinan_neutrum";
		}
		// Unknown letters return null, and addFeature then stores an empty quoted value.
		return null;
	}

	protected static String translateNumber(char tag) {
		switch (tag) {
			case 'D' :
				return "dual";
			case 'P' :
				return "plural";
			case 'S' :
				return "singular";
			case 'W' :
				return "plural_singular";
			case 'X' :
				return "dual_plural_singular";
		}
		return null;
	}

	protected static String translateCase(char tag) {
		switch (tag) {
			case '1' :
				return "nom";
			case '2' :
				return "gen";
			case '3' :
				return "dat";
			case '4' :
				return "acc";
			case '5' :
				return "voc";
			case '6' :
				return "loc";
			case '7' :
				return "ins";
			case 'X' :
				return "acc_dat_gen_ins_loc_nom_voc";
		}
		return null;
	}

	protected static String translateDegree(char tag) {
		// must have value as default, since *any* adjective, adverb will return 'pos' as value

		switch(tag) {
			case '1': return "pos";
			case '2': return "comp";
			case '3': return "sup";
			default: return "pos";
		}
	}

	protected static String addFeature(FeatureStructure fs,String name, char value, AbstractGrammar grammar) {
		return addFeature(fs,name,value+"",grammar);
	}
	protected static String addFeature(FeatureStructure fs,String name, String value, AbstractGrammar grammar) {
		// A null value is stored as '' so that features always exist. For example,
		// translateGender('?') gives null and is stored as ''.
		String result = (value!=null)?value:"";
		fs.addFeatureValuePair(new FeatureValuePair(name,"'" + result + "'", grammar));
		return result;
	}

	protected static AbstractGrammar getGrammar() {
		return m_grammar;
	}

	/**
	 * Needs a server already listening on localhost:8099.
	 */
	public static void main(String[] args) throws CzechMorphologyException {
		ArrayList vector = new ArrayList();
		TToken token = new TToken(0,0,0);
		token.setText("moje");
		vector.add(token);
		token = new TToken(0,0,0);
		token.setText("vlast");
		vector.add(token);
		vector = readVector(new ShUG(),vector,"localhost",8099);
		Iterator iter = vector.iterator();
		while(iter.hasNext()) {
			Disjunction disj = (Disjunction)iter.next();
			disj.printFS();
		}
	}
}
