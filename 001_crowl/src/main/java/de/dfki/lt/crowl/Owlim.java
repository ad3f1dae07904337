package de.dfki.lt.crowl;

import com.hp.hpl.jena.rdf.model.Model;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

import uk.ac.soton.ecs.grimoires.jena.sesame.ModelSesame;

public class Owlim extends BaseReasoner {

    /* runs a shell command and returns its output */
    // FIXME: repligate the functionality of grep and sed in
    // FIXME: Java or some other language with a better library
    private String shellCommand(String command) {
	// Returns null if the command fails to start or is interrupted, after printing the stack
	// trace.
	Process p = null;
	String result = null;
	String cmdarray[] = {"sh", "-c", command};
	try {
	    p = Runtime.getRuntime().exec(cmdarray);
	    // Waiting before reading means a command whose output fills the pipe buffer can block
	    // here.
	    p.waitFor();
	    InputStream pipedOut = p.getInputStream();
	    BufferedReader buf = new BufferedReader(new InputStreamReader(pipedOut));
	    int ch;
	    StringBuffer s = new StringBuffer();
	    while ((ch = buf.read()) != -1) {
		s.append((char) ch);
	    }
	    // delete the newline at the end if it's there
	    if (s.length() > 0 && s.charAt(s.length() -1) == '\n') {
		s.deleteCharAt(s.length() -1);
	    }
	    result = s.toString();
	} catch (Exception ex) {
	    ex.printStackTrace();
	} finally {
	    if (p != null) {
		p.destroy();
	    }
	}
	return result;
    }

    private String getDefaultNamespace(String uri) {
	// quote the path so the shell passes it through unchanged
	String command = "grep -h -m1 'xml:base' " + "'" + uri.replace("'", "'\\''") + "'" +
	    " | sed 's/.*xml:base=\"\\([^\"]*\\)\".*/\\1/'";
	return shellCommand(command);
    }

    private static String dataDir = Crowl.getDataDir();
    /**
     * Shared across instances so each configured instance gets its own kb file, e.g. kb1.nt,
     * kb2.nt.
     */
    private static int instanceCount = 0;

    /**
     * Values sit at odd indices after their keys; setSpec overwrites indices 1, 3, 5 and 7 by
     * position, so reordering pairs breaks it.
     */
    private static String[] skeletalParams = {
	// specify OWL file to import
	"imports", dataDir + "owl.rdfs",
	
	// specify default namespace
	"defaultNS", "http://www.w3.org/2002/07/owl#",
	
	// OWLIMS ruleset
	"ruleset", "owl-max",
	
	// N-Triple file for the KB
	"file", dataDir + "owlim/kb.nt",
	
	// data format of the KB file
	"dataFormat", "ntriples",
	
	// use the partial-RDFS inferencing
	"partialRDFS", "true",
	
	// N-Triple file to which the entailed facts are stored
	"new-triples-file", dataDir + "owlim/new-temp-triples.nt",
	
	// the approximate number of statements to accomodate
	"indexSize", "4000000",
	
	// disable stack safe mode
	"stackSafe", "false",
	
	// turn off compressFile
	"compressFile", "no"
    }; 
    
    private String[] params;

    private String rulefile = "owl-max";

    public void setSpec(CrowlSpec spec) throws ConfigError {
	// Cloned so per-spec edits never touch the shared skeleton.
	params = skeletalParams.clone();
	
	StringBuffer files = new StringBuffer();
	StringBuffer namespaces = new StringBuffer();
	
	files.append(params[1]);
	namespaces.append(params[3]);
	// Imports and namespaces are ";\n"-separated lists whose first entry is the OWL base file and
	// namespace.
	if (spec.get(CrowlSpec.Fields.URIS) != null &&
	    spec.get(CrowlSpec.Fields.URIS).size() > 0) {
	    List<String> defaultNamespaces = spec.get(CrowlSpec.Fields.NAMESPACES);
	    if (defaultNamespaces != null) {
		// Explicit namespaces must pair one-to-one with URIs; otherwise each file's xml:base is
		// extracted with grep and sed.
		if (defaultNamespaces.size() != spec.get(CrowlSpec.Fields.URIS).size()) {
		    throw new ConfigError("mismatch in length of URIs and namespaces", -1);
		}
		for (String namespace: defaultNamespaces) {
		    namespaces.append(";\n").append(namespace);
		}
	    }
	    for (String uri: spec.get(CrowlSpec.Fields.URIS)) {
		if (uri.startsWith("file:")) {
		    // Strips "file:" to get a plain path, e.g. "file:/x/a.owl" becomes "/x/a.owl".
		    uri = uri.substring(5);
		    files.append(";\n").append(uri);
		    // XXX: this is a stupid way to do this, no?
		    if (defaultNamespaces == null) {
			String defaultNamespace = getDefaultNamespace(uri);
			if (defaultNamespace != null) {
			    namespaces.append(";\n").append(defaultNamespace);
			}
		    }
		} else {
		    throw new ConfigError("non-file URIs not supported in Owlim", -1);
		}
	    }
	}
	params[1] = files.toString();
	params[3] = namespaces.toString();
	// Only the first ruleset is taken; otherwise the previous rulefile, initially "owl-max",
	// stays.
	if (spec.get(CrowlSpec.Fields.RULES) != null) { // FIXME: check many rulesets
	    rulefile = spec.get(CrowlSpec.Fields.RULES).get(0);
	}
	params[5] = rulefile; // XXX ensure correct index?
	params[7] = dataDir + "owlim/kb" + ++instanceCount + ".nt"; // XXX ensure correct index?
    }

    public Model getModel() {
	Model model = ModelSesame.createSAILModel(false,"org.openrdf.sesame.sailimpl.OWLIMSchemaRepository",
						  Arrays.asList(params));
	return model;
    }

    /**
     * Builds a new repository from the current params and copies orig's statements into it.
     */
    public Model addModel(Model orig) {
	Model result = getModel();
	result.add(orig);
	return result;
    }
    
    public String description() {
	return "Owlim(" + rulefile + ")";
    }
}
