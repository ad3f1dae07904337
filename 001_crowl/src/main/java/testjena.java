/*
 * Benchmarks SPARQL queries over ontology models built by pairing a base-model creator with a rule
 * fixpoint strategy. A variant index picks one pair from the variants table, and getModel loads
 * the ontology, applies the rules and prints both timings. With "-t" the fixed test selects run
 * once; otherwise an interactive loop reads queries from standard input. Every query gets the
 * shared prefix declarations, and its rows, elapsed time and row count are printed.
 */
import com.hp.hpl.jena.query.Query;
import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.query.ResultSetFormatter;
import com.hp.hpl.jena.rdf.model.Model;

import de.dfki.lt.crowl.Timer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

public class testjena {

	/**
	 * Queries rely on the owl, rdf and ltw prefixes, which are prepended at execution time.
	 */
	private static final String[] testSelects = {
			"SELECT ?s WHERE { owl:Class rdf:type ?s }",
			"SELECT ?s WHERE { ?s rdf:type owl:Class }",
			"SELECT ?s ?o where { ?s ltw:hasCoordinated ?o }",
			"SELECT ?s ?o where { ?s ltw:coordinatedBy ?o }",
			"select ?s ?l where { ?s ?l ltw:Active_Person }",
			"select ?s ?l where { ?s ?l ltw:CONCRETE, ltw:Active_Person }","select ?a where { ?a ltw:ganzTollerTyp ?b. FILTER( ?b ) }",
			"select ?a where { ?a ltw:tollerTyp ?b. FILTER( ?b )  }" };

	private static final String commonPrefixes = "PREFIX rdf: <http://www.w3.org/1999/02/22-rdf-syntax-ns#>\n"
			+ "PREFIX owl: <http://www.w3.org/2002/07/owl#>\n"
			+ "PREFIX rdfs: <http://www.w3.org/2000/01/rdf-schema#>\n"
			+ "PREFIX ltw: <http://www.lt-world.org/ltw.owl#>\n"
			+ "PREFIX xsd: <http://www.w3.org/2001/XMLSchema#>\n";

	/**
	 * Collects lines until an empty line or end of input, so a multi-line query ends with a blank
	 * line; a read error yields an empty string.
	 */
	private static String getQuery(BufferedReader input) {
		System.out.print("query> ");
		String line;
		String queryString = "";
		try {
			while ((line = input.readLine()) != null && line.length() > 0) {
				queryString += line + "\n";
			}
		} catch (IOException e) {
			queryString = "";
		}
		return queryString;
	}

	/**
	 * When compact is true the rows are not printed, only the query text, the time and the row
	 * count.
	 */
	private static void executeAndPrintQuery(String queryString, Model model, boolean compact) {
		QueryExecution qexec = null;
		Timer clk = new Timer(true);
		Query query = QueryFactory.create(commonPrefixes + queryString);
		qexec = QueryExecutionFactory.create(query, model);
		ResultSet results = qexec.execSelect();
		System.out.println(queryString);
		if (!compact) {
			ResultSetFormatter.out(System.out, results, query);
		}
		System.out.println(clk.stop());
		// Printed after the formatter has walked the results, so it reports how many rows were
		// output.
		System.out.println(results.getRowNumber());
	}

	/**
	 * Entries come in pairs: the even index holds a BaseModel and the next odd index its
	 * RuleFixpoint, so variant 3 uses index 6 (Pellet) and index 7 (DMFixpoint(false)).
	 */
	private static Object[] variants = { new Owlim(), new DMFixpoint(true),
			new Owlim(), new DMFixpoint(false), new Pellet(), new DMFixpoint(true),
			new Pellet(), new DMFixpoint(false), new Pellet2(), new DMFixpoint(true),
			new Pellet2(), new DMFixpoint(false),
			new JenaBase(JenaBase.JenaReasonerType.MAX), new DMFixpoint(true),
			new JenaBase(JenaBase.JenaReasonerType.MAX), new DMFixpoint(false),
			new Owlim("/home/user/src/ltworld/myownOWLIMrules.pie"),
			new DMFixpoint(false), new JenaBase(JenaBase.JenaReasonerType.MICRO),
			new DMFixpoint(true), new JenaBase(JenaBase.JenaReasonerType.MINI),
			new DMFixpoint(true), new JenaBase(JenaBase.JenaReasonerType.MICRO),
			new DMFixpoint(false), new JenaBase(JenaBase.JenaReasonerType.MINI),
			new DMFixpoint(false), };

	private static Model getModel(String ontoFilename, String rulefile, int variant) {
		Model model = null;
		Timer clk = new Timer();
		clk.start();
		// The cast depends on the pairing in variants; an index past the table throws.
		BaseModel m = (BaseModel) variants[variant * 2];
		model = m.create(ontoFilename);
		System.out.println(m.description() + " load and prepare of " + ontoFilename + " took "
				+ clk.restart() + "s");
		// A null rule file skips the fixpoint and returns the reasoner-prepared base model.
		if (rulefile != null) {
			RuleFixpoint r = (RuleFixpoint) variants[variant * 2 + 1];
			model = r.computeFixpoint(model, rulefile);
			System.out.println(r.description() + " fixpoint for " + rulefile + " took " + clk.stop()
					+ "s");
		}
		return model;
	}

	private static void testModels(String ontoFilename, String rulefile, int variant) {
		Model model = getModel(ontoFilename, rulefile, variant);
		for (String s : Arrays.asList(testSelects)) {
			executeAndPrintQuery(s, model, false);
		}
		model.close();
	}

	private static void interactive(Model model) throws IOException {
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		String queryString = getQuery(input);
		// A query of two characters or fewer, including the empty string from a blank line, end of
		// input or a read error, ends the loop.
		while (queryString.length() > 2) {
			executeAndPrintQuery(queryString, model, false);
			queryString = getQuery(input);
		}
		input.close();
	}

	/**
	 * Runs the test queries for the variant given after "-t", otherwise an interactive query
	 * loop on the first variant.
	 * 
	 * @param args
	 *            the command line arguments
	 * @throws IOException
	 *             if reading from standard input fails
	 */
	public static void main(String[] args) throws IOException {
		String ontoFilename = "/home/user/src/ltworld/ltworld.owl";
		String rulefile = "/home/user/src/testjena/data/morethanone.rules";
		// "-t" must be followed by a variant number; without it args[1] throws, and a non-number
		// fails to parse.
		if (args.length > 0 && args[0].equals("-t")) {
			testModels(ontoFilename, rulefile, Integer.parseInt(args[1]));
		} else {
			Model model = getModel(ontoFilename, rulefile, 0);
			interactive(model);
			model.close();
		}
	}

}
