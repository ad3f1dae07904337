import com.hp.hpl.jena.rdf.model.Model;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

import uk.ac.soton.ecs.grimoires.jena.sesame.ModelSesame;

/**
 * Class for creation of base model for querying in SAIL repository of Sesame, with Owlim as the
 * reasoner plugin.
 * 
 */
class Owlim implements BaseModel {

	/**
	 * Run a shell command and return its result.
	 * 
	 * @param command
	 *            the shell command
	 * @return the result of the command.
	 */
	private String shellCommand(String command) {
		Process p = null;
		String result = null;
		// Run through sh -c so the pipe inside the command works; the command string goes to the
		// shell as is.
		String[] cmdarray = { "sh", "-c", command };
		try {
			p = Runtime.getRuntime().exec(cmdarray);
			// Output is read only after the process exits, so a command whose output fills the
			// pipe buffer could block here.
			p.waitFor();
			InputStream pipedOut = p.getInputStream();
			BufferedReader buf = new BufferedReader(new InputStreamReader(pipedOut));
			StringBuffer s = new StringBuffer();
			int ch;
			while ((ch = buf.read()) != -1) {
				s.append((char) ch);
			}
			// Drops one trailing newline; empty output makes charAt throw, which the catch turns
			// into a null result.
			if (s.charAt(s.length() - 1) == '\n') {
				s.deleteCharAt(s.length() - 1);
			}
			result = s.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (p != null) {
				p.destroy();
			}
		}
		// Null whenever the command fails or prints nothing.
		return result;
	}

	/**
	 * Run a script for finding the XML base from the RDF/XML file
	 * 
	 * @param filename
	 *            the path to the RDF/XML file
	 * @return the XML base specified in the header of the file.
	 */
	private String getDefaultNamespace(String filename) {
		// single-quote the filename so the shell takes it literally
		String quotedFilename = "'" + filename.replace("'", "'\\''") + "'";
		// Takes the first line holding xml:base and keeps only the quoted value, so the attribute
		// must sit on one line.
		String command = "grep -h -m1 'xml:base' " + quotedFilename
				+ " | sed 's/.*xml:base=\"\\([^\"]*\\)\".*/\\1/'";
		return shellCommand(command);
	}

	static String dataDir = "/home/user/src/ltworld/";

	/**
	 * Flat list of alternating key and value entries.
	 */
	static String[] owlimProtonParams = { "imports",
			dataDir + "owl.rdfs;\n" + dataDir + "PROTON/protons.owl;\n" + dataDir
					+ "PROTON/protont.owl;\n" + dataDir + "PROTON/protonu.owl;\n" + dataDir
					+ "PROTON/protonkm.owl;\n" + dataDir + "PROTON/kimso.owl;\n" + dataDir
					+ "PROTON/kimlo.owl", "defaultNS",
			"http://www.w3.org/2002/07/owl#;\nhttp://proton.semanticweb.org/2005/04/protons#;\nhttp://proton.semanticweb.org/2005/04/protont#;\nhttp://proton.semanticweb.org/2005/04/protonu#;\nhttp://proton.semanticweb.org/2005/04/protonkm#;\nhttp://www.ontotext.com/kim/2005/04/kimso#;\nhttp://www.ontotext.com/kim/2005/04/kimlo#",
			"dataFormat", "ntriples", "ruleset", "owl-horst", "partialRDFS", "true", "file",
			"/project/musing/SESAME/tomcat/webapps/sesame/WEB-INF/kb/kb.nt", "new-triples-file",
			"/project/musing/SESAME/tomcat/webapps/sesame/WEB-INF/kb/new-temp-triples.nt",
			"indexSize", "4000000", "stackSafe", "false", "compressFile", "no", };

	/**
	 * Positions matter: create appends to index 1 (imports) and 3 (defaultNS) and replaces index 5
	 * (ruleset).
	 */
	static String[] owlimParams = { "imports", dataDir + "owl.rdfs;\n", "defaultNS",
			"http://www.w3.org/2002/07/owl#;\n", "ruleset", "owl-max", "dataFormat", "ntriples",
			"partialRDFS", "true", "file", dataDir + "owlim/kb.nt", "new-triples-file",
			dataDir + "owlim/new-temp-triples.nt", "indexSize", "4000000", "stackSafe", "false",
			"compressFile", "no", };

	private String rulefile;

	public Model create(String filename) {
		Model model = null;
		String defaultNamespace = getDefaultNamespace(filename);
		// Fallback namespace when the file has no xml:base or the lookup fails.
		if (defaultNamespace == null) {
			defaultNamespace = "http://www.lt-world.org/ltw.owl#";
		}
		// Cloned so the appends below do not build up in the shared static array across calls.
		String[] params = owlimParams.clone();
		// The trailing ";\n" on the template entries separates the appended file from the preset
		// import.
		params[1] += filename;
		params[3] += defaultNamespace;
		// The constructor's rulefile becomes the ruleset value, default "owl-max".
		params[5] = rulefile;
		model = ModelSesame.createSAILModel(false,
				"org.openrdf.sesame.sailimpl.OWLIMSchemaRepository", Arrays.asList(params));
		return model;
	}

	public Owlim() {
		this.rulefile = "owl-max";
	}

	public Owlim(String rulefile) {
		this.rulefile = rulefile;
	}

	public String description() {
		return "Owlim";
	}
}
