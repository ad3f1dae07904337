package de.dfki.lt.hfc;

import de.dfki.lt.hfc.db.QueryException;
import de.dfki.lt.hfc.types.XsdAnySimpleType;
import de.dfki.lt.hfc.types.XsdLong;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An in-memory store of time-stamped tuples <code>subject predicate object time</code>; the time is an
 * xsd:long (milliseconds since 1970). URIs stay as they are written (short <code>&lt;dom:Child&gt;</code> or
 * full), literals are kept with their datatype in long form; a plain literal is an xsd:string.
 * Adding a tuple draws the RDFS consequences the queries rely on: rdfs:subClassOf is reflexive and
 * transitive, rdf:type is inherited up rdfs:subClassOf, and a tuple holds for the super-properties of
 * its predicate. An inferred tuple takes the time of the tuple it comes from.
 */
public class TupleStore {

    public static final String RDF_TYPE = "<rdf:type>";
    public static final String SUB_CLASS = "<rdfs:subClassOf>";
    public static final String SUB_PROPERTY = "<rdfs:subPropertyOf>";

    private final List<List<String>> tuples = new ArrayList<>();
    /**
     * Full tuples, time included. A told tuple is new if only its time differs.
     */
    private final Set<List<String>> all = new HashSet<>();
    /**
     * Tuples without time. An inferred tuple is skipped if its triple is known at any time.
     */
    private final Set<List<String>> triples = new HashSet<>();
    // one index for each of subject, predicate, object
    private final List<Map<String, List<List<String>>>> index =
        Arrays.asList(new HashMap<>(), new HashMap<>(), new HashMap<>());

    public static String timeLiteral(long time) {
        return XsdAnySimpleType.literal(Long.toString(time), "long", false);
    }

    /** @return the term as the store keeps it: a URI as it is, a literal with its datatype in long form */
    public static String normalize(String term) throws WrongFormatException {
        // "<>" is too short to be a URI and goes on to literal parsing.
        if (term.startsWith("<") && term.endsWith(">") && term.length() > 2) return term;
        String[] l = XsdAnySimpleType.split(term);
        if (l == null) throw new WrongFormatException("not a URI or literal: " + term);
        if (l[2] != null) return term;
        // A datatype given as a URI is rewritten as "text"^^<type>; any other is put in long form.
        return l[1].startsWith("<") ? "\"" + l[0] + "\"^^" + l[1]
            : XsdAnySimpleType.literal(l[0], l[1], false);
    }

    /** Splits a tuple line or a query into terms; URIs and literals end where they are closed. */
    public static List<String> tokenize(String s) throws WrongFormatException {
        List<String> tokens = new ArrayList<>();
        int i = 0, n = s.length();
        while (i < n) {
            char c = s.charAt(i);
            int j = i + 1;
            if (Character.isWhitespace(c)) {
                i++;
                continue;
            } else if (c == '<') {
                // A URI ends at the first '>'. indexOf gives -1 when there is none, which makes j
                // 0.
                j = s.indexOf('>', i) + 1;
                if (j == 0) throw new WrongFormatException("unclosed URI: " + s.substring(i));
            } else if (c == '"') {
                while (j < n && s.charAt(j) != '"') j += s.charAt(j) == '\\' ? 2 : 1;
                // Steps past the closing quote; running off the end means it was never closed.
                if (j++ >= n) throw new WrongFormatException("unclosed literal: " + s.substring(i));
                if (s.startsWith("^^<", j)) {
                    j = s.indexOf('>', j) + 1;
                    if (j == 0) throw new WrongFormatException("unclosed datatype: " + s.substring(i));
                } else if (s.startsWith("@", j)) {
                    do j++; while (j < n && (Character.isLetterOrDigit(s.charAt(j)) || s.charAt(j) == '-'));
                }
            } else {
                while (j < n && !Character.isWhitespace(s.charAt(j)) && s.charAt(j) != '<' && s.charAt(j) != '"') j++;
            }
            tokens.add(s.substring(i, j));
            i = j;
        }
        return tokens;
    }

    /** Adds the tuple and what follows from it; false if it was there already. */
    public synchronized boolean addTuple(String s, String p, String o, long time) throws WrongFormatException {
        List<String> t = Arrays.asList(normalize(s), normalize(p), normalize(o), timeLiteral(time));
        // A tuple already told at this time stops here, and no consequences are drawn again.
        if (!store(t, false)) return false;
        // Consequences are drawn until none is new. This ends because an inferred tuple is stored
        // only for a triple not yet known.
        Deque<List<String>> agenda = new ArrayDeque<>();
        agenda.add(t);
        while (!agenda.isEmpty()) {
            for (List<String> c : consequences(agenda.poll())) {
                if (store(c, true)) agenda.add(c);
            }
        }
        return true;
    }

    private boolean store(List<String> t, boolean inferred) {
        if (inferred ? triples.contains(t.subList(0, 3)) : all.contains(t)) return false;
        all.add(t);
        // The view is used as a set key. This holds because a stored tuple is never changed.
        triples.add(t.subList(0, 3));
        tuples.add(t);
        for (int i = 0; i < 3; i++) index.get(i).computeIfAbsent(t.get(i), k -> new ArrayList<>()).add(t);
        return true;
    }

    private List<List<String>> consequences(List<String> t) {
        String s = t.get(0), p = t.get(1), o = t.get(2), time = t.get(3);
        List<List<String>> res = new ArrayList<>();
        // The tuple also holds for every super-property of its predicate already in the store.
        for (List<String> sp : match(p, SUB_PROPERTY, null)) res.add(Arrays.asList(s, sp.get(2), o, time));
        if (p.equals(SUB_CLASS)) {
            // subClassOf is reflexive for both ends.
            res.add(Arrays.asList(s, SUB_CLASS, s, time));
            res.add(Arrays.asList(o, SUB_CLASS, o, time));
            // Transitive in both directions: subclasses of s reach o, and s reaches the
            // superclasses of o.
            for (List<String> x : match(null, SUB_CLASS, s)) res.add(Arrays.asList(x.get(0), SUB_CLASS, o, time));
            for (List<String> y : match(o, SUB_CLASS, null)) res.add(Arrays.asList(s, SUB_CLASS, y.get(2), time));
            // Instances of s become instances of o, keeping their own time.
            for (List<String> x : match(null, RDF_TYPE, s)) res.add(Arrays.asList(x.get(0), RDF_TYPE, o, x.get(3)));
        } else if (p.equals(RDF_TYPE)) {
            for (List<String> y : match(o, SUB_CLASS, null)) res.add(Arrays.asList(s, RDF_TYPE, y.get(2), time));
        } else if (p.equals(SUB_PROPERTY)) {
            // A new sub-property copies each tuple of s to o, keeping its time.
            for (List<String> x : match(null, s, null)) res.add(Arrays.asList(x.get(0), o, x.get(2), x.get(3)));
        }
        return res;
    }

    /** @return the tuples with these terms (null: any), in the order they were added */
    public synchronized List<List<String>> match(String s, String p, String o) {
        String[] key = { s, p, o };
        // Scans the shortest index list of the given terms. An unknown term gives an empty list
        // and no match.
        List<List<String>> best = tuples;
        for (int i = 0; i < 3; i++) {
            if (key[i] != null) {
                List<List<String>> l = index.get(i).getOrDefault(key[i], Collections.emptyList());
                if (l.size() < best.size()) best = l;
            }
        }
        List<List<String>> res = new ArrayList<>();
        for (List<String> t : best) {
            if ((s == null || s.equals(t.get(0))) && (p == null || p.equals(t.get(1)))
                && (o == null || o.equals(t.get(2)))) {
                res.add(t);
            }
        }
        return res;
    }

    /** Removes the tuples with these terms (o null: any object); what was inferred from them stays. */
    public synchronized int remove(String s, String p, String o) throws WrongFormatException {
        List<List<String>> gone = match(normalize(s), normalize(p), o == null ? null : normalize(o));
        for (List<String> t : gone) {
            // all holds each full tuple once, so the list holds a single copy to remove.
            tuples.remove(t);
            all.remove(t);
            triples.remove(t.subList(0, 3));
            // An emptied index list stays in its map; match just finds nothing in it.
            for (int i = 0; i < 3; i++) index.get(i).get(t.get(i)).remove(t);
        }
        return gone.size();
    }

    public synchronized List<List<String>> query(String query) throws QueryException {
        // The lock is held for the whole evaluation, so the query sees the store unchanged. The
        // nested match calls reenter the same lock.
        return new Query(query).evaluate(this);
    }

    /**
     * Reads a tuple file: one tuple a line, <code>subject predicate object [time] .</code>, where the time
     * is an xsd:long literal (default 0); lines that start with # are comments.
     */
    public synchronized void readTuples(String file) throws IOException, WrongFormatException {
        try (BufferedReader in = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            int no = 0;
            for (String line; (line = in.readLine()) != null; ) {
                no++;
                // Skipped lines still count toward the line number in messages.
                if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
                List<String> t = new ArrayList<>(tokenize(line));
                // The closing "." is optional and must be a term of its own. It is one after a URI
                // or literal, as in <o>.
                if (t.get(t.size() - 1).equals(".")) t.remove(t.size() - 1);
                if (t.size() != 3 && t.size() != 4) {
                    throw new WrongFormatException(file + ":" + no + ": not 3 or 4 terms: " + line);
                }
                try {
                    // A fourth term must be an xsd:long literal.
                    long time = t.size() == 4 ? (Long) new XsdLong(t.get(3)).toJava() : 0;
                    addTuple(t.get(0), t.get(1), t.get(2), time);
                } catch (WrongFormatException e) {
                    throw new WrongFormatException(file + ":" + no + ": " + e.getMessage() + ": " + line);
                }
            }
        }
    }
}
