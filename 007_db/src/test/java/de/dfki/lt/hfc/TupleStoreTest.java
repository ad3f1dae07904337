/*
 * Runs queries against a TupleStore loaded from the store.nt test resource and compares the
 * answers, row by row and cell by cell, with expected lists of strings. Patterns have four
 * positions, the fourth being the tuple's time, which most queries skip with ?_. The tests cover
 * inferred types and properties, latest-value aggregation, filters, sorting, and the errors raised
 * for bad queries and bad tuple files.
 */
package de.dfki.lt.hfc;

import static org.junit.jupiter.api.Assertions.*;

import de.dfki.lt.hfc.db.QueryException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TupleStoreTest {

    static final String STRING = "^^<http://www.w3.org/2001/XMLSchema#string>";
    static final String LONG = "^^<http://www.w3.org/2001/XMLSchema#long>";
    static final String DOUBLE = "^^<http://www.w3.org/2001/XMLSchema#double>";

    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh store that load
     * fills once.
     */
    TupleStore store = new TupleStore();

    @BeforeEach
    void load() throws Exception {
        store.readTuples(getClass().getResource("/store.nt").getPath());
    }

    /**
     * Builds expected rows: each argument is one row, split on single spaces into cells, so a cell
     * that holds a space cannot be written this way.
     */
    static List<List<String>> rows(String... cells) {
        return Arrays.stream(cells).map(r -> Arrays.asList(r.split(" "))).toList();
    }

    @Test
    void infersSubclassTypesAndSuperProperties() throws QueryException {
        assertEquals(rows("<rifca:Kid_1>"), store.query("select distinct ?s where ?s <rdf:type> <dom:Child> ?_"));
        assertEquals(rows("<rifca:Kid_1>"), store.query("SELECT ?s WHERE ?s <dom:hasRelative> <rifca:Dad_1> ?_"));
        assertEquals(rows("<dom:Child>"), store.query("select ?c where <dom:Child> <rdfs:subClassOf> ?c ?_"));
    }

    @Test
    void latestValueWins() throws QueryException {
        assertEquals(rows("\"Anna\"" + STRING), store.query("select ?s ?t where <rifca:Kid_1><dom:forename>?s ?t"
            + " aggregate ?res = LGetLatest2 ?s ?t \"1\"^^<xsd:int>"));
        assertEquals(rows("\"Anna\"" + STRING + " \"2\"" + LONG), store.query("select distinct ?s ?t where "
            + "<rifca:Kid_1> <dom:forename> ?s ?t aggregate ?set ?tm = LGetLatest2 ?s ?t \"1\"^^<xsd:int>"));
    }

    @Test
    void filters() throws QueryException {
        // Written with List.of because the Dutch label contains a space, which rows would split
        // into two cells.
        assertEquals(List.of(List.of("\"Tel koolhydraten\"@nl")),
            store.query("select ?l where <edu:G1> <edu:label> ?l ?_ filter HasLanguageTag ?l \"nl\""));
        assertEquals(rows("<tml:E2>"), store.query("select ?e where ?e <tml:date> ?d ?_ filter ?e != <tml:E1>"));
        assertEquals(rows("<tml:E2>"), store.query("Select ?e Where ?e <tml:date> ?d ?_ FILTER LLess ?d \"2\"^^<xsd:long>"));
    }

    @Test
    void sortGivesArgumentsBackwards() throws QueryException {
        String q = "Select ?e ?v ?d Where ?e <tml:date> ?d ?_ & ?e <tml:value> ?v ?_ AGGREGATE ?uri ?value ?date = ";
        // Sort takes ?d ?v ?e and a trailing ?d, and the result columns come out as ?e ?v ?d, the
        // reverse; the order matches ascending ?d, E2 (date 1) before E1 (date 3), and SortR gives
        // the opposite order.
        assertEquals(rows("<tml:E2> \"7.0\"" + DOUBLE + " \"1\"" + LONG, "<tml:E1> \"5.5\"" + DOUBLE + " \"3\"" + LONG),
            store.query(q + "Sort ?d ?v ?e ?d"));
        assertEquals(rows("<tml:E1> \"5.5\"" + DOUBLE + " \"3\"" + LONG, "<tml:E2> \"7.0\"" + DOUBLE + " \"1\"" + LONG),
            store.query(q + "SortR ?d ?v ?e ?d"));
    }

    @Test
    void malformedQueriesAndTuples(@TempDir Path dir) throws Exception {
        for (String q : new String[] { "?s where ?s ?p ?o ?t", "select ?s where ?s ?p ?o", "select ?x where ?s ?p ?o ?t",
                "select ?s where ?s ?p ?o ?t aggregate ?r = Max ?s", "select ?s where ?s ?p \"open ?t" }) {
            assertThrows(QueryException.class, () -> store.query(q), q);
        }
        Path bad = Files.writeString(dir.resolve("bad.nt"), "<a> <b> <c> .\nAnna <b> <c> .\n");
        WrongFormatException e = assertThrows(WrongFormatException.class, () -> store.readTuples(bad.toString()));
        // The second line starts with Anna, neither bracketed nor quoted, and the message must
        // carry :2:, pointing at that line.
        assertTrue(e.getMessage().contains(":2:"), e.getMessage());
    }
}
