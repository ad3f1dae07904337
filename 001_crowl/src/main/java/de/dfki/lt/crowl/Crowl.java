/*
 * Reads a sectioned configuration into an ordered list of reasoners, builds one shared model from
 * them, and answers SPARQL queries or updates against that model. readConfig has to run before
 * prepare, which loads and merges the model with the leading base reasoners and then reruns the
 * following rule reasoners until none adds triples. execute prepends a shared prefix block and,
 * when the text does not parse as a query, runs it as an update on the model. main registers rule
 * builtins, reads options and picks save, batch or interactive mode; two builtins are inner
 * classes editing the same model.
 */
package de.dfki.lt.crowl;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.ontology.OntModel;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.query.Query;
import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.query.QueryParseException;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.query.ResultSetFormatter;
import com.hp.hpl.jena.rdf.model.InfModel;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.reasoner.rulesys.BuiltinRegistry;
import com.hp.hpl.jena.reasoner.rulesys.RuleContext;
import com.hp.hpl.jena.reasoner.rulesys.builtins.BaseBuiltin;
import com.hp.hpl.jena.update.GraphStore;
import com.hp.hpl.jena.update.GraphStoreFactory;
import com.hp.hpl.jena.update.UpdateAction;
import com.hp.hpl.jena.update.UpdateFactory;
import com.hp.hpl.jena.update.UpdateRequest;
import com.hp.hpl.jena.vocabulary.OWL;
import com.sun.tools.javac.util.Pair;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Command line interface to the reasoners package. Allows for interactive and
 * batch queries over a closed knowledge base with the Jena machinery doing the
 * query parsing. Reads a reasoner configuration file and sets up a collection
 * of reasoners for this task, all of which are derivatives of the Reasoner
 * class.
 */

public class Crowl
{
	/**
	 * Prepended to every query and update; readConfig appends the configured PREFIXES lines, and
	 * because the field is static the inner builtins and every instance see the additions.
	 */
	private static String commonPrefixes = 
		"PREFIX rdf: <http://www.w3.org/1999/02/22-rdf-syntax-ns#>\n" +
		"PREFIX owl: <http://www.w3.org/2002/07/owl#>\n" + 
		"PREFIX rdfs: <http://www.w3.org/2000/01/rdf-schema#>\n" + 
		"PREFIX xsd: <http://www.w3.org/2001/XMLSchema#>\n" ;

	/**
	 * Gates the timing and parse-failure logging in execute and computeFixpoint; it starts false.
	 */
	private boolean m_logging = false;
    /**
     * When true, execute pairs each SELECT result with its Query so executeAndPrintQuery can hand
     * both to the formatter; main sets it.
     */
    public boolean m_interactiveMode = false;
	public static Logger log = Logger.getLogger(Crowl.class);
	
	/**
	 * The environment value is used as is, so it must end with a separator: "/opt/crowl/" gives
	 * "/opt/crowl/data/".
	 */
	public static String getDataDir() {
		return getHomeDir() + "data/";
	}

	public static String getHomeDir() {
		return System.getenv("CROWL_HOME");
	}

	/**
	 * Kept in configuration order, which prepare depends on: base reasoners first, then rule
	 * reasoners.
	 */
	private List<Reasoner> reasoners = new LinkedList<Reasoner>();
	/**
	 * Null until prepare runs; then replaced by each base reasoner, grown by the fixpoint, and
	 * changed in place by updates and the cleaner builtins.
	 */
	private Model _model;

	/**
	 * Resolves a simple class name inside this class's package and calls its public no-argument
	 * constructor; any reflection or cast failure yields null, which readConfig reports as a wrong
	 * name.
	 */
	private Reasoner getReasoner(String name) {
		Reasoner result = null;

		String pkgString = getClass().getName();
		// The substring keeps the trailing dot, so "FactPlusPlus" becomes
		// "de.dfki.lt.crowl.FactPlusPlus".
		name = pkgString.substring(0, pkgString.lastIndexOf('.') + 1) + name;
		try {
			Class[] argClasses = new Class[0];
			Object[] initargs = new Object[0];
			result = (Reasoner) Class.forName(name).getConstructor(argClasses)
					.newInstance(initargs);
		}
		catch (Exception ex) {
			result = null;
		}
		return result;
	}

	/**
	 * Each section starts with "$ Name"; "Globals" only contributes PREFIXES, any other name is
	 * instantiated as a reasoner whose CrowlSpec consumes lines up to the next section, which
	 * CrowlSpec unreads so this loop sees it.
	 */
	public void readConfig(String filename) throws FileNotFoundException,
			IOException, ConfigError {
		CrowlReader in = new CrowlReader(new BufferedReader(new FileReader(
				filename)));
		String line = "";
		Reasoner r = null;

		while ((line = in.readLine()) != null) {
			if (line.charAt(0) != '$' || line.charAt(1) != ' ')
				throw new ConfigError("missing/wrong section start", in.lineNo());
			// Splits on runs of spaces, so "$   Globals" gives ["$", "Globals"].
			String[] parts = line.split("  *");
			if (parts.length == 0) 
				throw new ConfigError("missing section name", in.lineNo());
			if (parts[1].equals("Globals")) {
				CrowlSpec cs = new CrowlSpec(in);
				if (cs.get(CrowlSpec.Fields.PREFIXES) != null) {	
					StringBuffer buffer = new StringBuffer();
					for (String s : cs.get(CrowlSpec.Fields.PREFIXES)) {
						buffer.append(s);
						buffer.append('\n');
					}
					
					// Each configured prefix line lands on its own line after the built-in ones.
					commonPrefixes = commonPrefixes + buffer.toString();
					
				}
				continue;
			}
			if ((r = getReasoner(parts[1])) != null) {
				r.setSpec(new CrowlSpec(in));
				reasoners.add(r);
			}
			else{
				throw new ConfigError("wrong reasoner name", in.lineNo());
			}
		}
	}

	/*
	 * Get one query from the input stream. A query is just more than one line of
	 * text until the first empty line. Returns this query as a newline-
	 * concatenated string.
	 */

	private String getQuery(BufferedReader b) {
		// An immediate empty line, end of input or a read error returns "", which interactive
		// takes as the end of the session.
		String s;
		System.out.print("query> ");
		String queryString = "";
		try {
			while ((s = b.readLine()) != null && s.length() > 0)
				queryString += s + "\n";
			return queryString;
		}
		catch (IOException ex) {
			return "";
		}
	}

	/**
	 * Our REPL's evaluation function
	 * 
	 * @param queryString
	 *            the query
	 * @return the result of the query, or null if the string was executed as
	 *         an update or could not be parsed
	 */

	public Object execute(String queryString) {

		QueryExecution qexec = null;
		Object result = null;
		Timer clk = new Timer(true);

		// "bye" in any letter case, with surrounding whitespace, terminates the JVM at once.
		if (queryString.trim().toLowerCase().equals("bye")) {
			System.out.println("Exiting...");
			System.exit(0);
		}

		try {

			// Queries may use rdf:, owl:, rdfs:, xsd: and the configured prefixes without
			// declaring them.
			Query query = QueryFactory.create(commonPrefixes + queryString);
			qexec = QueryExecutionFactory.create(query, _model);
			switch (query.getQueryType()) {
			case Query.QueryTypeSelect:
				if (m_interactiveMode) {
					result = new Pair<ResultSet, Query>(qexec.execSelect(), query);
				} else {
					result = qexec.execSelect();
				}
				break;
			case Query.QueryTypeConstruct:
				result = qexec.execConstruct();
				break;
			case Query.QueryTypeDescribe:
				result = qexec.execDescribe();
				break;
			case Query.QueryTypeAsk:
				result = qexec.execAsk();
				break;
			// Other query types leave result null.
			default:
				System.err.println("Unknown Query Type!");

			}

		}
		catch (QueryParseException qex) {
			// Text that fails to parse as a query is retried as a SPARQL update on the model's own
			// graph, so it changes _model in place and result stays null; if both parses fail the
			// text is dropped, with a log line only when logging is on.
			try {
				// not a query, so try it as an update on the model
				UpdateRequest up = UpdateFactory.create(commonPrefixes + queryString);

				GraphStore graphStore = GraphStoreFactory.create();
				graphStore.setDefaultGraph(_model.getGraph());
				UpdateAction.execute(up, graphStore);

			}
			catch (QueryParseException upex) {
				if (m_logging)
					log.error("Not a proper Query: " + qex + "\n"
							+ "                  : " + upex);
			}

		}
		if (m_logging) {
			log.info(queryString + " in " + clk.stop());
		}

		return result;

	}

	/**
	 * Execute and print a query
	 * 
	 * @param queryString
	 *            the query string
	 */

	public void executeAndPrintQuery(String queryString, boolean compact) {
		
		Query q;
		Object result = execute(queryString);
		
		// A Pair only arrives for SELECT in interactive mode; other results print through
		// toString, a null result as "null".
		if (result instanceof Pair)
		{
			ResultSet results = (ResultSet) ((Pair)result).fst; 
			q = (Query)((Pair)result).snd;
			if (!compact) {			
				ResultSetFormatter.out(System.out, results, q);
			}
			// Once the formatter has consumed the result set, getRowNumber gives the number of
			// rows read.
			System.out.println(results.getRowNumber());
		} else {
			System.out.println(result);
		}

	}

	/**
	 * Return an OWL ontology model.
	 */

	public OntModel getOWLOntoModel() throws ConfigError {
		// _model is null until prepare has run, so this depends on a prior prepare call.
		OntModel model = ModelFactory.createOntologyModel(
				OntModelSpec.OWL_DL_MEM, _model);
		return model;
	}

	/**
	 * Compute a fixpoint
	 */

	public Model computeFixpoint(List<RuleReasoner> reasoners) {
		// Outer passes repeat over all rule reasoners until a full pass adds nothing; each
		// reasoner is re-initialised on the current model and recomputed until its deductions
		// model is empty, each round's deductions being added to _model. If reasoner A's triples
		// enable reasoner B, B's additions force another pass so A sees them.
		boolean changed = true;
		InfModel infmodel = null;

		while (changed) {
			changed = false;
			for (RuleReasoner r : reasoners) {
				infmodel = r.initializeWithModel(_model);
				Timer clk = new Timer();
				Model diffmodel;
				do {
					infmodel = r.recompute(infmodel);
					// Forces the inference to run so the deductions model is complete before it is
					// read.
					infmodel.prepare();
					// create measures the recompute and prepare; the second restart measures the
					// merge into _model.
					double create = clk.restart();
					diffmodel = infmodel.getDeductionsModel();
					_model.add(diffmodel);
					// One non-empty round of any reasoner is enough to force another outer pass.
					changed = changed || !diffmodel.isEmpty();
					if (m_logging)
						log.info(r.description() + " " + create + "+"
								+ clk.restart() + "s");

				} while (!diffmodel.isEmpty());
			}
		}
		return _model;
	}

	/**
	 * list all inconsistent classes from the given model
	 */

	void listInconsistent(Model m) {
		// Reports classes stated equivalent to owl:Nothing in the given model.
		StmtIterator i = m.listStatements(null, OWL.equivalentClass, OWL.Nothing);
		while (i.hasNext()) {
			System.out.println("Class " + i.nextStatement().getSubject()
					+ " is unsatisfiable");
		}
	}

	/**
	 * Build the model from the configured reasoners; has to be called before
	 * the first query is executed.
	 */

	public void prepare() throws ConfigError {

		// Each call rebuilds _model from the reasoner list. The first reasoner must be a base
		// reasoner, else ConfigError with line -1; further consecutive base reasoners each build a
		// new model from the current one. If the first non-base reasoner is a rule reasoner it
		// opens the rule list; if the list ends after the base reasoners, no fixpoint runs.
		Timer clk = new Timer(true);
		Iterator<Reasoner> it = reasoners.iterator();
		Reasoner r = it.hasNext() ? it.next() : null;
		if (!(r instanceof BaseReasoner))
			throw(new ConfigError("at least one base reasoner required", -1));
		// multiple base reasoners are supported, each one adds to the model
		_model = ((BaseReasoner) r).getModel();
		log.info(r.description() + " load and prepare took " + clk.restart() + "s");

		while (it.hasNext() && (r = it.next()) instanceof BaseReasoner) {
			Model newmodel = ((BaseReasoner) r).addModel(_model);
			// addModel's contract leaves closing the original to the caller, which is done here
			// once the new model exists.
			_model.close();
			_model = newmodel;
			log.info(r.description() + " load and prepare took " + clk.restart() + "s");
		}

		// now we have a model as the result of all of the BaseReasoners, but
		// the list of reasoners is not consumed
		if (r instanceof RuleReasoner) {
			List<RuleReasoner> rulereasoners = new LinkedList<RuleReasoner>();
			rulereasoners.add((RuleReasoner) r);
			while (it.hasNext()) {
				if ((r = it.next()) instanceof RuleReasoner) {
					rulereasoners.add((RuleReasoner) r);
				}
				else {
					// Base reasoners after the first rule reasoner are skipped, not merged.
					if (m_logging)
						log.warn("Ignoring base reasoner " + r.description()
								+ " in between rule reasoners");
				}
			}
			_model = computeFixpoint(rulereasoners);
		}
		log.info("fixpoint in " + clk.stop() + "s");

	}

	/**
	 * prepare the model and return it
	 * 
	 * @return the model
	 * @throws ConfigError
	 */

	public Model getModel() throws ConfigError {
		// Rebuilds the model through prepare on every call.
		prepare();
		return _model;
	}

	/**
	 * Run a REPL over the model
	 */

	private void interactive() throws IOException, ConfigError {
		prepare();
		listInconsistent(_model);

		BufferedReader input = new BufferedReader(new InputStreamReader(
				System.in));
		String queryString = getQuery(input);
		// Inputs of two characters or fewer, including the "" from a blank line or end of input,
		// end the session.
		while (queryString.length() > 2) {
			try {
				executeAndPrintQuery(queryString, false);
			}
			catch (QueryParseException ex) {
				ex.printStackTrace();
			}
			queryString = getQuery(input);
		}
		input.close();
	}
	
	/**
	 * call it from a shell...
	 */

	public static void main(String args[]) throws IOException, ConfigError {

		Crowl crow = new Crowl();
		crow.m_interactiveMode = true;
		// Builtins are registered globally before the configuration is read so rules can name
		// them; the two cleaners are bound to this instance's model.
		BuiltinRegistry.theRegistry.register(new GenSym());
		BuiltinRegistry.theRegistry.register(new GetDirectClass());
		BuiltinRegistry.theRegistry.register(new WriteDirectClasses());		
		BuiltinRegistry.theRegistry.register(new TimesliceLessThan());
		BuiltinRegistry.theRegistry.register(crow.new DoorCleaner());
		BuiltinRegistry.theRegistry.register(crow.new RoomCleaner());

		String specfile = null, filename = null, queryfilename = null;
		char what = 'i';
		int arg = 0;

		// Options are read while arguments begin with '-', each taking the next argument as its
		// value; an unknown letter prints usage and exits with status 1. "-c my.cfg -t q.txt"
		// reads my.cfg and runs q.txt in batch mode; of -s and -t the later one sets the mode.
		while (args.length > arg && args[arg].charAt(0) == '-') {
			switch (args[arg].charAt(1)) {
			case 'c':
				specfile = args[++arg];
				break;
			case 's':
				what = 's';
				filename = args[++arg];
				break;
			case 't':
				what = 't';
				queryfilename = args[++arg];
				break;
			default:
				System.out.println("Usage: crowl [-t(est) queryfile] [-c configfile] [-s(ave) outfile]");
				System.exit(1);
			}
			arg++;
		}

		
		if (specfile != null) {
			crow.readConfig(specfile);
		}
		else {
			// Without -c, default.cfg is looked up in the working directory.
			specfile = "default.cfg";
			if (!(new File(specfile)).exists()) {
				log.fatal("No config file specified and default.cfg missing. Exiting ...");
				System.exit(1);
			}
			crow.readConfig(specfile);
		}

		switch (what) {

		// Writes the prepared model in Jena's default RDF/XML serialization.
		case 's':
			Model model = crow.getModel();
			model.write(new FileOutputStream(filename));
			model.close();
			break;

		case 't':
			CrowlReader cr = new CrowlReader(new BufferedReader(new FileReader(
					queryfilename)));
			// Queries in the file are separated by empty lines with '#' lines dropped; since
			// interactive mode is already set, SELECT results print as tables here too.
			crow.prepare();
			String s;
			while ((s = cr.readUntilEmptyLine()) != null) {
				crow.executeAndPrintQuery(s, false);
			}
			break;

		default:
			crow.interactive();
		}

	}

	// these builtins are inner classes because they need the model of the
	// Crowl object
	
	public class DoorCleaner extends BaseBuiltin
	{
		@Override
		public String getName() {
			return "doorcleaner";
		}

		@Override
		public int getArgLength() {
			return 0;
		}

		/**
		 * Deletes every dora:sameRoomAs triple whose subject is typed dora:Doorway, acting on the
		 * shared model graph rather than the rule context; dora: has to come from the configured
		 * PREFIXES.
		 */
		@Override
		public void headAction(Node[] args, int length, RuleContext context) {
			System.out.println("DoorCleaner rule called!");

			String queryString = "DELETE {?x dora:sameRoomAs ?y} WHERE {?x rdf:type dora:Doorway. ?x dora:sameRoomAs ?y}";
			UpdateRequest up = UpdateFactory.create(commonPrefixes + queryString);

			GraphStore graphStore = GraphStoreFactory.create();
			graphStore.setDefaultGraph(_model.getGraph());
			UpdateAction.execute(up, graphStore);
		}
	}
	
	public class RoomCleaner extends BaseBuiltin
	{
		@Override
		public String getName() {
			return "roomcleaner";
		}

		@Override
		public int getArgLength() {
			return 0;
		}

		/**
		 * For each pair of distinct resources sharing a test:constituentOf part, deletes every
		 * triple having either one as subject or object, again on the shared model; test: has to
		 * come from the configured PREFIXES.
		 */
		@Override
		public void headAction(Node[] args, int length, RuleContext context) {
			System.out.println("RoomCleaner rule called!");

			String queryString = "DELETE {" +
			"?a1 ?x1 ?y1. ?a2 ?x2 ?y2. ?x3 ?y3 ?a1. ?x4 ?y4 ?a2." +
			 "} WHERE {" +
			 "?p1 test:constituentOf ?a1. ?p1 test:constituentOf ?a2." +
			 "FILTER (?a1!=?a2). " +
			 "{?a1 ?x1 ?y1} UNION {?a2 ?x2 ?y2} UNION {?x3 ?y3 ?a1} UNION {?x4 ?y4 ?a2} " +
			 "OPTIONAL {?p1 rdf:type test:Doorway.} FILTER bound(?p1). }";
			
			UpdateRequest up = UpdateFactory.create(commonPrefixes + queryString);

			GraphStore graphStore = GraphStoreFactory.create();
			graphStore.setDefaultGraph(_model.getGraph());
			UpdateAction.execute(up, graphStore);
		}
	}
}
