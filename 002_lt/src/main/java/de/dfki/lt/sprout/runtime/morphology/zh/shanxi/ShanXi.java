package de.dfki.lt.sprout.runtime.morphology.zh.shanxi;

import de.dfki.lt.sprout.runtime.SproutFeatureStructure;
import de.dfki.lt.sprout.runtime.morphology.zh.AbstractMorphology;
import de.dfki.lt.tfs.Disjunction;
import de.dfki.lt.tfs.FS;
import de.dfki.lt.tfs.FeatureStructure;
import de.dfki.lt.tfs.ShUG;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * A socket client for Shandong University's Chinese word segmentation server.
 *
 */
public class ShanXi extends AbstractMorphology {
	/** Logger */
	private static Logger logger = Logger.getLogger(ShanXi.class);

	/**
	 * Encoding used by the segmentation server
	 */
	final static String ENCODING = "GB2312";

	/**
	 * is sent to signify a segmentation error.
	 */
	public final static String cfError = "~ER";

	/**
	 * used for global configurations.
	 */
	public final static String cfCommand = "~CM";

	/**
	 * prompts the calculation program to segment
	 */
	public final static String cfFcRequest = "~TX";

	/**
	 * used for returning the results of the segmentation.
	 */
	public final static String cfFcResult = "~FR";

	/**
	 * This option allows to adjust the precision of the calculation.
	 */
	public final static String cmFCSETTING = "ST=";

	public final static int cDefaultFCSetting = 65533;


	// Options
	public final static int cwsTag = 0x01;
	public final static int cwsUserDict = 0x02;
	public final static int cwsCPlaceName = 0x04;
	public final static int cwsCName = 0x08;
	public final static int cwsIdiom = 0x40;
	public final static int cwsTranslationName = 0x10;
	public final static int cwsOrganiseName = 0x80;

	Socket sock;
	DataInputStream dis;
	PrintStream dat;
	private Vector fsvec;
	String sentence = "";
	boolean send = false;
	Nummer nummer;
	Title title;
	SurName surname;

	/**
	 * Returns text from start up to the next delimiter, with leading spaces included. start is a
	 * local copy, so callers step past the token themselves with s.length() + 1. Empty text gives
	 * "".
	 */
	static String TokenAsString(String text, char delimiter, int start) {
		String s = new String();
		int len = text.length();
		if (len > 0) {
			int begin = start;

			while (start < len && text.charAt(start) == ' ')
				start++;

			while (start < len && text.charAt(start) != delimiter)
				start++;

			s = text.substring(begin, start);
			start++;
		}
		return s;
	}

	/**
	 * Initializes the sockets needed to talk to the Chinese wordsegmentation
	 * with the configuration properties passed in.
	 *
	 * @param host
	 *            The host where the Chinese wordsegmentor is running
	 */
	public ShanXi(String host, ShUG shug) {
		super(shug);
		try {
			// Port 10240 is fixed, and reads time out with a SocketTimeoutException after 10000
			// ms.
			sock = new Socket(host, 10240);
			sock.setReceiveBufferSize(8192);
			sock.setSoTimeout(10000);

			// 0xD9 = 217 = cwsOrganiseName | cwsIdiom | cwsTranslationName | cwsCName | cwsTag, so
			// the line sent is "~CM&ST=217". cDefaultFCSetting is not used here.
			int setting = 0xD9;

			// Nach der Verbindung wird die configuration an den Server
			// geschickt
			String s0;
			s0 = new String(cfCommand + "&" + cmFCSETTING
					+ Integer.toString(setting));
			dat = new PrintStream(sock.getOutputStream());
			dat.println(s0);

		} catch (IOException ee) {
			// Connection errors are only logged, so the object is built even without a socket.
			logger.error(ee);
		}

		nummer = new Nummer();
		title = new Title();
		surname = new SurName();
	}

	/**
	 * Closes the connection to the segmentation server
	 */
	public void close() {
		try {
			sock.close();
		} catch (IOException e) {
			logger.error(e);
		}
	}

	/**
	 * Sends a segmentation request to the server
	 *
	 * @param input
	 * @throws IOException
	 */
	public void sendRequest(String input) throws IOException {
		// The untrimmed input is kept because lineToFS and get_cxlist look up segment offsets in
		// it.
		sentence = input;
		input = input.trim();

		// Blank or whitespace-only input sends nothing, and the following getResult then returns
		// an empty list without reading.
		if (input.length() <= 0) {
			send = false;
			return;
		}

		dat = new PrintStream(sock.getOutputStream(), false, ENCODING);
		send = true;
		dat.println(cfFcRequest + "&" + input);
	}

	/**
	 * Read the response. All responses from the server have this format: The
	 * structure of the segmentation result is [~FR &][Surface String][| part of
	 * speech tagging], where the subcomponents are delimited by '|'.
	 * Subcomponents and words are delimited by '|' and '&'.<br>
	 * Example (one single sentence):<br>
	 * Input:<br>
	 * ØåìÃÇÀ´Ó¦¸ÃÊÇÒ»¸öÔºËÉ·ÉÁ
	 *
	 * Output:<br>
	 * ~FR & ØåìÃ|NR| ÇÀ|VV| À´|VV| Ó¦¸Ã|MD| ÊÇ|VC| Ò»¸ö|IJ|
	 * Ôºëã|NN|·É Á|VV|
	 *
	 * This method reads from the socket connected to the segmentor server
	 * and converts the fetched result line into feature structures.
	 *
	 * @return the list of analyses, empty on error or if no request was sent
	 * @throws IOException
	 */
	public ArrayList getResult() throws IOException {
		ArrayList vec = new ArrayList();
		byte[] buff = new byte[40000];

		if (send) {
			dis = new DataInputStream(sock.getInputStream());

			// Reads one line of at most 40000 bytes, up to the first CR or LF. At end of stream
			// the line is empty, so the header check below fails.
			int co = readLine(buff);
			int i;
			for (i = 0; i < co && !(buff[i] == 0x0D | buff[i] == 0x0A); i++)
				;

			String tt = new String(buff, 0, i, ENCODING);

			int n = 0;
			String s = TokenAsString(tt, '&', n);
			// Skips the header and its '&': for "~FR&..." n is 4.
			n = s.length() + 1;

			if (s.compareTo(cfFcResult) != 0) {
				logger.error("Segmentation error!");
				return vec;
			}

			// handle leer line
			String output = tt.substring(n);
			vec = lineToFS(output);
		}

		send = false;
		return vec;
	}

	/**
	 * Fetches the result from the server
	 *
	 * @param unused
	 *            a boolean, ignored for this implementation
	 * @return The segmentation result of the fetched line
	 * @throws IOException
	 */
	public String fetchString(boolean unused) throws IOException {
		byte[] buff = new byte[40000];

		dis = new DataInputStream(sock.getInputStream());

		int co = readLine(buff);
		int i;
		for (i = 0; i < co && !(buff[i] == 0x0D | buff[i] == 0x0A); i++)
			;

		String tt = new String(buff, 0, i, ENCODING);

		int n = 0;
		String s = TokenAsString(tt, '&', n);
		n = s.length() + 1;

		if (s.compareTo(cfFcResult) == 0)
			return tt.substring(n);
		else {
			logger.error("Segmentation error!");
			return "";
		}
	}


	private int readLine(byte[] buff) throws IOException {
		int co = 0;
		int b;
		while (co < buff.length && (b = dis.read()) >= 0) {
			if (b == 0x0D || b == 0x0A) {
				if (co > 0)
					break;
			} else
				buff[co++] = (byte) b;
		}
		return co;
	}

	public static void printMorphTokens(Vector v) throws IOException {
		PrintWriter pw = new PrintWriter(new OutputStreamWriter(System.out,
				ENCODING));

		for (Enumeration e = v.elements(); e.hasMoreElements();) {
			((FS) e.nextElement()).printFS(pw);
		}

		pw.close();
	}

	private ArrayList lineToFS(String output) throws IOException {
		ArrayList vec = new ArrayList();

		if (output.length() <= 0)
			return vec;

		String str = sentence;
		// Order matters: surnames are split first, then numbers, then the sentence-level patterns
		// of Title are merged over the result.
		CXList list = title.einigen(str, nummer
				.seg_nummer(surname.seg_surname(get_cxlist(output))));

		for (int i = 0; i < list.size(); i++) {
			// token creation
			 CXObject cxobj = list.get(i);
			 String s = cxobj.getname();

			 String type = "c_" + cxobj.get_mtype().toLowerCase();
			 int beginnpos = cxobj.getfirst();
			 String POS = cxobj.getPos();

			SproutFeatureStructure analysis = new SproutFeatureStructure(
					"morph", shug);
			Disjunction d = new Disjunction();

			// Set feature-value pairs
			analysis.addFeatureValuePair("SURFACE", new FeatureStructure(
					"\"" + s + "\"", shug));
			analysis.addFeatureValuePair("POS",
					new FeatureStructure(POS, shug));
			analysis
					.addFeatureValuePair("CPOS", new FeatureStructure(type,
							shug));
			// START and END are both the running token counter, so each token spans one position.
			// startpos is advanced after every token.
			analysis.addFeatureValuePair("START", new FeatureStructure("'"
					+ String.valueOf((startpos)) + "'", shug));
			analysis.addFeatureValuePair("END", new FeatureStructure("'"
					+ String.valueOf((startpos)) + "'", shug));
			analysis
					.addFeatureValuePair("CSTART", new FeatureStructure("'"
							+ String.valueOf((cpos + beginnpos)) + "'", shug));
			// CEND is inclusive: with cpos 10, beginnpos 3 and a two-character surface, CSTART is
			// 13 and CEND is 14.
			analysis.addFeatureValuePair("CEND", new FeatureStructure("'"
					+ String.valueOf((cpos + beginnpos + s.length() - 1)) + "'",
					shug));

			// Set this analyses slots
			analysis.setStart(startpos);
			analysis.setEnd(startpos);
			analysis.setCStart(cpos + beginnpos);
			analysis.setCEnd((cpos + beginnpos + s.length() - 1));
			analysis.setTokenLength(1);

			// Wrap the analysis in its own disjunction
			d.addElement(analysis);

			// Each analysis sits alone in its own disjunction.
			vec.add(d);
			startpos++;
		}

		return vec;
	}

	private String lineToString(String output) throws IOException {
		ArrayList vec = lineToFS(output);
		String str;

		if (vec.size() <= 0)
			return null;

		str = "";
		for (int index = 0; index < vec.size(); index++) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);

			FS fs = (FS) vec.get(index);

			fs.xmlFS(pw);

			str += sw.toString();
		}

		return str;
	}

	/**
	 * Chinese word segmentation of a simple single line
	 *
	 * @param the
	 *            line/sentence to be segmented
	 */
	@Override
	public ArrayList getResult(String inp) throws IOException {
		ArrayList result = null;
		sendRequest(inp);
		result = getResult();
		return result;
	}

	/**
	 * Chinese word segmentation of a complete text file. Each line is segmented
	 * separately, its results are added to a list. This list is then returned.
	 *
	 * @param a
	 *            file stream that points to the text file
	 */
	public Vector segFile(InputStream is) throws IOException {
		String str = "";

		Vector fvec = new Vector();

		BufferedReader in = new BufferedReader(new InputStreamReader(is));

		this.set_start(0);
		this.set_cpos(0);

		int cout = 0;
		int zeile = 0;

		while ((str = in.readLine()) != null) {
			set_cpos(cout);

			sendRequest(str);

			fvec.addAll(getResult());
			// cout is the character offset where the next line starts, and the +1 counts the line
			// break, so lines of 5 and 3 characters start at 0 and 6. Blank lines still advance
			// it.
			cout = cout + str.length() + 1;
			zeile++;
		}

		in.close();

		return fvec;
	}

	/**
	 * Turns the server's "surface|TAG|" pairs, in order, into CXObjects placed at their positions
	 * in the sentence.
	 */
	CXList get_cxlist(String cx) {
		CXList cxlist;
		String s;
		int lpos;
		int rpos;
		int beginnpos;
		int endpos;

		cxlist = new CXList();

		if (cx.length() <= 0)
			return cxlist;

		try {
			String str = sentence;
			lpos = -1;
			rpos = -1;
			beginnpos = 0;
			endpos = 0;
			int or;

			// Stops once fewer than two '|' remain after the last pair.
			while (rpos < cx.length() - 1) {
				or = rpos;
				if ((lpos = cx.indexOf("|", or + 1)) < 0)
					break;
				rpos = cx.indexOf("|", lpos + 1);

				if (rpos < 0)
					break;

				s = cx.substring(or + 1, lpos);

				String type = cx.substring(lpos + 1, rpos);

				// Surfaces are searched from the end of the previous match, so positions only move
				// forward.
				beginnpos = str.indexOf(s, endpos);
				// Found exactly at endpos: the pair is appended. Found later: the skipped sentence
				// text is first added as an "S_" object. Not found: the pair is dropped and endpos
				// stays.
				if (beginnpos == endpos) {
					cxlist.addObject(new CXObject(s, beginnpos, type));
					endpos = beginnpos + (s.length());
				} else if (beginnpos > endpos) {
					// have Nicht gesegmente
					cxlist
							.addObject(new CXObject(str.substring(endpos,
									beginnpos), endpos, "S_"));
					cxlist.addObject(new CXObject(s, beginnpos, type));
					endpos = beginnpos + (s.length());

				}
			}

			return cxlist;
		} catch (Exception ee) {
			// Any exception is logged, and the objects built so far are returned.
			logger.error(ee);
			return cxlist;
		}
	}

}
