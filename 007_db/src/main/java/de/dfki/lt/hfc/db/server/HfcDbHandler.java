package de.dfki.lt.hfc.db.server;

import de.dfki.lt.hfc.TupleStore;
import de.dfki.lt.hfc.WrongFormatException;
import de.dfki.lt.hfc.db.HfcDbService;
import de.dfki.lt.hfc.db.QueryException;
import de.dfki.lt.hfc.db.QueryResult;
import de.dfki.lt.hfc.db.Table;
import de.dfki.lt.hfc.db.TupleException;
import de.dfki.lt.hfc.types.XsdLong;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.thrift.TException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The generic part of the service over the tuple store: queries, tuples, and the values of a property.
 * A value is never overwritten: setValue adds a tuple of the current time, getValue reads the latest.
 * Sign-in: there is no sign-in service; an authentication token is the URI of the person it stands for.
 */
public abstract class HfcDbHandler implements HfcDbService.Iface {

    protected static final Logger logger = LoggerFactory.getLogger(HfcDbHandler.class);

    protected final TupleStore store = new TupleStore();

    /**
     * The last time handed out by now(). It is guarded by the lock on this handler.
     */
    private long lastTime;

    /** @return now in milliseconds, later than any time handed out before */
    protected synchronized long now() {
        // Adding 1 keeps times strictly increasing even within one millisecond or when the clock
        // goes back, so the latest value is never ambiguous. For example, a clock reading 1000
        // twice gives 1000, then 1001.
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    public int ping() throws TException {
        return 0;
    }

    public QueryResult selectQuery(String query) throws QueryException {
        return new QueryResult(new Table(store.query(query)));
    }

    public QueryResult query(String query) throws QueryException {
        return selectQuery(query);
    }

    public boolean askQuery(String query) throws QueryException {
        // True if the query gives at least one row.
        return !store.query(query).isEmpty();
    }

    /** Adds rows of three terms at the current time. @return the number of new tuples */
    public int insert(Table t) throws TupleException {
        return insert(t, 3);
    }

    /** Adds rows of four terms, the last one the time (xsd:long). @return the number of new tuples */
    public int insertPlain(Table t) throws TupleException {
        return insert(t, 4);
    }

    /**
     * All rows of one table share one time. A row of the wrong length throws, and the rows before
     * it stay added. Only tuples the store reports as new are counted.
     */
    private int insert(Table t, int terms) throws TupleException {
        long time = now();
        int added = 0;
        for (List<String> row : t.getRows()) {
            if (row.size() != terms) throw new TupleException("not " + terms + " terms: " + row);
            try {
                if (store.addTuple(row.get(0), row.get(1), row.get(2),
                        terms == 4 ? (Long) new XsdLong(row.get(3)).toJava() : time)) {
                    added++;
                }
            } catch (WrongFormatException e) {
                throw new TupleException(e.getMessage());
            }
        }
        return added;
    }

    public int setValue(String uri, String predicate, String value) throws TupleException {
        return insert(createTable(new String[][] { { uri, predicate, value } }));
    }

    /** @return the latest value, or &lt;owl:Nothing&gt; if there is none */
    public String getValue(String uri, String predicate) throws QueryException, TupleException {
        // LGetLatest2 with "1" keeps the single row with the greatest time.
        List<List<String>> rows = store.query("select ?o ?t where " + uri + " " + predicate
            + " ?o ?t aggregate ?v = LGetLatest2 ?o ?t \"1\"^^<xsd:int>");
        return rows.isEmpty() ? "<owl:Nothing>" : rows.get(0).get(0);
    }

    public int addToMultiValue(String uri, String property, String value) throws TupleException {
        return setValue(uri, property, value);
    }

    public Set<String> getMultiValue(String uri, String property) throws TupleException, QueryException {
        Set<String> values = new LinkedHashSet<>();
        // These are the values of all times. The set drops repeats and keeps the order in which
        // values were first seen.
        for (List<String> row : store.query("select ?o where " + uri + " " + property + " ?o ?_")) {
            values.add(row.get(0));
        }
        return values;
    }

    public int removeFromMultiValue(String uri, String property, String value) throws TupleException {
        try {
            return store.remove(uri, property, value);
        } catch (WrongFormatException e) {
            throw new TupleException(e.getMessage());
        }
    }

    public int setMultiValue(String uri, String property, Set<String> value) throws TupleException {
        // The old values are removed with a null value first. The new ones are then added with one
        // shared time.
        removeFromMultiValue(uri, property, null);
        Table t = new Table(new ArrayList<>());
        for (String v : value) t.addToRows(Arrays.asList(uri, property, v));
        return insert(t);
    }

    /** @return a URI no tuple has, such as &lt;rifca:Child_3&gt; for rifca: and &lt;dom:Child&gt;; it gets that type */
    public synchronized String getNewId(String nameSpace, String type) throws TupleException {
        // This strips everything up to the last :, # or / and a trailing >, so <dom:Child> gives
        // Child.
        String local = type.replaceAll("^.*[:#/]|>$", "");
        String id;
        // It takes the first number used neither as subject nor as object. The method is
        // synchronized so that no two callers take the same number before its type is stored.
        for (int n = 1; ; n++) {
            id = "<" + nameSpace + local + "_" + n + ">";
            if (store.match(id, null, null).isEmpty() && store.match(null, null, id).isEmpty()) break;
        }
        setValue(id, TupleStore.RDF_TYPE, type);
        return id;
    }

    /** @return the rows, which callers may change; none if the query fails */
    protected List<List<String>> selectMultiList(String query) {
        try {
            return store.query(query);
        } catch (QueryException e) {
            logger.error("{}", e.getMessage());
            return new ArrayList<>();
        }
    }

    /** @return column 0 of the first row, or "" */
    protected String selectString(String query) {
        List<List<String>> rows = selectMultiList(query);
        return rows.isEmpty() ? "" : rows.get(0).get(0);
    }

    /** @return column 0 of every row */
    protected List<String> selectListString(String query) {
        List<String> result = new ArrayList<>();
        for (List<String> row : selectMultiList(query)) result.add(row.get(0));
        return result;
    }

    /** @return column 0 of each row, to the rest of the row */
    protected Map<String, List<String>> selectMultiMap(String query) {
        Map<String, List<String>> result = new LinkedHashMap<>();
        // A repeated key keeps the rest of its last row. The value is a view on that row.
        for (List<String> row : selectMultiList(query)) result.put(row.get(0), row.subList(1, row.size()));
        return result;
    }

    protected Table createTable(String[][] rows) {
        Table t = new Table(new ArrayList<>());
        for (String[] row : rows) t.addToRows(new ArrayList<>(Arrays.asList(row)));
        return t;
    }

    protected boolean isOfType(String uri, String type) {
        // Only a single term in angle brackets, without spaces, reaches the query.
        return uri != null && uri.matches("<[^<>\\s]+>")
            && !selectString("select ?t where " + uri + " <rdf:type> " + type + " ?t").isEmpty();
    }

    protected boolean tokenMatchesUri(String authToken, String uri) {
        return authToken.equals(uri);
    }

    protected String getUriFromToken(String authToken) {
        return authToken;
    }

    /** @return the professional the token stands for, or null */
    protected String getProfessionalFromToken(String authToken) {
        // A token that is not the URI of a professional gives null.
        return isOfType(authToken, "<dom:Professional>") ? authToken : null;
    }
}
