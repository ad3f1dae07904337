/*
 * Parses a SELECT query over the tuple store once, in the constructor, into select variables,
 * WHERE clauses, filters and an optional aggregate, and evaluate answers it against a TupleStore
 * without changing these fields. The constructor reads tokens left to right with next and skip and
 * normalizes constants through term so that they equal stored terms. It then rejects variables
 * that are not bound or not selected. evaluate joins the clauses by recursive nested loops,
 * filters each complete binding, projects it onto the select variables and optionally hands the
 * rows to aggregate, which orders them with compare.
 */
package de.dfki.lt.hfc;

import de.dfki.lt.hfc.db.QueryException;
import de.dfki.lt.hfc.types.XsdAnySimpleType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A query of the tuple store (keywords in any case):
 * <pre>
 * SELECT [DISTINCT] ?v+ WHERE s p o t (&amp; s p o t)* [FILTER test (&amp; test)*] [AGGREGATE ?out+ = FUNC arg+]
 * test: HasLanguageTag ?x "en" | ?x != term | LLess x y
 * FUNC: LGetLatest2 ?a1 .. ?an ?time "k" (the k rows of the latest time; column i is argument i)
 *     | Sort ?a1 .. ?an ?key, SortR ?a1 .. ?an ?key (all rows, by key ascending or descending;
 *       the columns are ?an .. ?a1)
 * </pre>
 * A term is a variable, a URI or a literal; each ?_ is a variable of its own. The aggregate works on the
 * selected rows, its arguments are selected variables.
 */
public class Query {

    /**
     * Tokens of the query and the read position; the constructor must consume every token or it
     * throws.
     */
    private final List<String> tokens;
    private int pos;
    /**
     * Counts anonymous ?_ variables so that each occurrence gets its own name: ?_0, ?_1 and so on.
     */
    private int fresh;

    private boolean distinct;
    private final List<String> select = new ArrayList<>();
    /**
     * Each clause holds four normalized terms or variables: subject, predicate, object and time.
     */
    private final List<String[]> where = new ArrayList<>();
    /**
     * A filter is { test name, first term, second term }; for HasLanguageTag the second is the
     * bare tag, such as en.
     */
    private final List<String[]> filters = new ArrayList<>();
    private final List<String> outs = new ArrayList<>();
    /**
     * Stays null without an AGGREGATE part; evaluate then returns the projected rows as they are.
     */
    private String function;
    private final List<String> args = new ArrayList<>();

    public Query(String query) throws QueryException {
        try {
            tokens = TupleStore.tokenize(query);
        } catch (WrongFormatException e) {
            throw new QueryException(e.getMessage());
        }
        if (!next().equalsIgnoreCase("select")) throw new QueryException("no SELECT: " + query);
        distinct = skip("distinct");
        while (!skip("where")) select.add(var(next()));
        // Collects every variable named in a WHERE clause, including fresh ?_n ones, for the
        // checks after parsing.
        Set<String> bound = new HashSet<>();
        do {
            String[] clause = new String[4];
            for (int i = 0; i < 4; i++) {
                clause[i] = term(next());
                if (clause[i].startsWith("?")) bound.add(clause[i]);
            }
            where.add(clause);
        } while (skip("&"));
        if (skip("filter")) {
            do {
                String t = next();
                if (t.equalsIgnoreCase("HasLanguageTag")) {
                    // lang[0] is the lexical form of the tag literal, so "en" yields en; split
                    // returns null for a token that is not a literal.
                    String x = term(next()), lang[] = XsdAnySimpleType.split(next());
                    if (lang == null) throw new QueryException("no language tag: " + query);
                    filters.add(new String[] { "HasLanguageTag", x, lang[0] });
                } else if (t.equalsIgnoreCase("LLess")) {
                    filters.add(new String[] { "LLess", term(next()), term(next()) });
                } else {
                    // Any other first token is taken as the left term of an inequality, so the
                    // next token must be !=.
                    if (!next().equals("!=")) throw new QueryException("unknown test: " + query);
                    filters.add(new String[] { "!=", term(t), term(next()) });
                }
            } while (skip("&"));
        }
        if (skip("aggregate")) {
            while (!skip("=")) outs.add(var(next()));
            // Unlike the keywords, the function name is case-sensitive, and it is only checked
            // when aggregate runs.
            function = next();
            while (pos < tokens.size()) args.add(term(next()));
        }
        if (pos < tokens.size()) throw new QueryException("unexpected " + tokens.get(pos) + ": " + query);
        List<String> used = new ArrayList<>(select);
        for (String[] f : filters) Collections.addAll(used, f[1], f[2]);
        // Unbound variables would be projected as null and compared by their own name in the
        // filters.
        for (String v : used) {
            if (v.startsWith("?") && !bound.contains(v)) throw new QueryException(v + " is not in WHERE: " + query);
        }
        // aggregate finds its arguments by their index in select, which would be -1 for a variable
        // that is not selected.
        for (String a : args) {
            if (a.startsWith("?") && !select.contains(a)) throw new QueryException(a + " is not selected: " + query);
        }
    }

    private String next() throws QueryException {
        if (pos == tokens.size()) throw new QueryException("unexpected end of query: " + String.join(" ", tokens));
        return tokens.get(pos++);
    }

    private boolean skip(String keyword) {
        boolean found = pos < tokens.size() && tokens.get(pos).equalsIgnoreCase(keyword);
        if (found) pos++;
        return found;
    }

    private String var(String token) throws QueryException {
        if (!token.startsWith("?") || token.length() < 2) throw new QueryException("not a variable: " + token);
        return token;
    }

    private String term(String token) throws QueryException {
        // Two ?_ never need to match each other, because each occurrence gets a new name.
        if (token.equals("?_")) return "?_" + fresh++;
        if (token.startsWith("?")) return var(token);
        try {
            return TupleStore.normalize(token);
        } catch (WrongFormatException e) {
            throw new QueryException(e.getMessage());
        }
    }

    /** @return the rows; their columns are the selected variables, or the aggregate's output */
    public List<List<String>> evaluate(TupleStore store) throws QueryException {
        List<Map<String, String>> bindings = new ArrayList<>();
        join(store, 0, new HashMap<>(), bindings);
        // With DISTINCT, the LinkedHashSet keeps the first occurrence of each row in join order.
        Collection<List<String>> rows = distinct ? new LinkedHashSet<>() : new ArrayList<>();
        for (Map<String, String> b : bindings) {
            List<String> row = new ArrayList<>();
            for (String v : select) row.add(b.get(v));
            rows.add(row);
        }
        // aggregate gets a list of its own that it may sort and cut.
        return function == null ? new ArrayList<>(rows) : aggregate(new ArrayList<>(rows));
    }

    private void join(TupleStore store, int i, Map<String, String> b, List<Map<String, String>> out) {
        if (i == where.size()) {
            if (test(b)) out.add(b);
            return;
        }
        String[] c = where.get(i);
        String[] key = new String[4];
        // Lookup terms are constants or values bound by earlier clauses; a variable first seen
        // here stays null, which means any. The time is not used in the lookup and is checked
        // below.
        for (int k = 0; k < 4; k++) key[k] = c[k].startsWith("?") ? b.get(c[k]) : c[k];
        for (List<String> t : store.match(key[0], key[1], key[2])) {
            // Each matching tuple extends its own copy of the bindings, so sibling branches do not
            // see them.
            Map<String, String> nb = new HashMap<>(b);
            boolean ok = true;
            for (int k = 0; k < 4 && ok; k++) {
                // putIfAbsent binds a new variable and returns null, or returns the earlier value
                // for comparison; so in ?x p ?x ?t both ?x must hold the same term.
                String old = c[k].startsWith("?") ? nb.putIfAbsent(c[k], t.get(k)) : c[k];
                ok = old == null || old.equals(t.get(k));
            }
            if (ok) join(store, i + 1, nb, out);
        }
    }

    private boolean test(Map<String, String> b) {
        for (String[] f : filters) {
            // A variable stands for its binding, a constant for itself.
            String x = b.getOrDefault(f[1], f[1]), y = b.getOrDefault(f[2], f[2]);
            // HasLanguageTag needs x to end in "@tag, e.g. "hallo"@en for en; LLess needs x
            // strictly before y; != rejects equal terms.
            if (f[0].equals("HasLanguageTag") ? !x.endsWith("\"@" + y)
                : f[0].equals("LLess") ? compare(x, y) >= 0 : x.equals(y)) {
                return false;
            }
        }
        return true;
    }

    private List<List<String>> aggregate(List<List<String>> rows) throws QueryException {
        List<Integer> cols = new ArrayList<>();
        String k = null;
        for (String a : args) {
            // Variable arguments become select column indexes; of the constant arguments, the last
            // one is kept as k.
            if (a.startsWith("?")) cols.add(select.indexOf(a)); else k = a;
        }
        if (cols.isEmpty()) throw new QueryException("no arguments: " + function);
        // The last variable argument is the key; for getValue's LGetLatest2 ?o ?t "1"^^<xsd:int>
        // on select ?o ?t, cols is [0, 1] and the key is column 1.
        int key = cols.get(cols.size() - 1);
        Comparator<List<String>> byKey = (r1, r2) -> compare(r1.get(key), r2.get(key));
        List<Integer> columns;
        if (function.equals("LGetLatest2")) {
            String[] n = XsdAnySimpleType.split(k);
            if (n == null) throw new QueryException("LGetLatest2 needs a number of rows: " + args);
            // Newest first, then the first n rows: with n 1 only the latest row remains, and ?v
            // takes column 0, that is ?o. List.sort is stable, so rows with equal keys keep join
            // order.
            rows.sort(byKey.reversed());
            try {
                rows = rows.subList(0, Math.min(Integer.parseInt(n[0]), rows.size()));
            } catch (NumberFormatException e) {
                throw new QueryException("LGetLatest2 needs a number of rows: " + args);
            }
            columns = cols;
        } else if (function.equals("Sort") || function.equals("SortR")) {
            rows.sort(function.equals("Sort") ? byKey : byKey.reversed());
            // The key is dropped and the rest reversed: for ?a ?b ?key at columns 0, 1, 2, columns
            // is [1, 0], so the first output is ?b.
            columns = new ArrayList<>(cols.subList(0, cols.size() - 1));
            Collections.reverse(columns);
        } else {
            throw new QueryException("unknown aggregate: " + function);
        }
        // Outputs take the leading entries of columns, and any extra arguments are not output.
        if (columns.size() < outs.size()) throw new QueryException("too few arguments for " + outs);
        List<List<String>> result = new ArrayList<>();
        for (List<String> row : rows) {
            List<String> r = new ArrayList<>();
            for (int i = 0; i < outs.size(); i++) r.add(row.get(columns.get(i)));
            result.add(r);
        }
        return result;
    }

    /** Compares numbers and dates by value, anything else as text. */
    @SuppressWarnings("unchecked")
    static int compare(String a, String b) {
        try {
            // getXsdObject throws for a URI, which then falls through to comparing text.
            Object x = XsdAnySimpleType.getXsdObject(a).toJava(), y = XsdAnySimpleType.getXsdObject(b).toJava();
            if (x instanceof Number && y instanceof Number) {
                // Numbers of different classes compare by value, so an xsd:int 2 sorts before an
                // xsd:long 10, where text order would put "10 first.
                return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
            }
            // Values of the same class, such as Instants or Strings, use their natural order;
            // values of different classes are compared as literal text.
            if (x.getClass() == y.getClass()) return ((Comparable<Object>) x).compareTo(y);
        } catch (WrongFormatException e) {
            // a URI: compared as text
        }
        return a.compareTo(b);
    }
}
