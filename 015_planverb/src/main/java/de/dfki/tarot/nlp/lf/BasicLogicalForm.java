package de.dfki.tarot.nlp.lf;

import de.dfki.tarot.util.BuildException;
import de.dfki.tarot.util.ParseException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * A logical form: nominals, each with a sort and an ordered list of terms (a proposition, a
 * feature {@code <Feat>value}, or a relation {@code <Rel>} to another nominal), read from and
 * printed in the notation {@code @{nom:sort}(prop ^ <Feat>value ^ <Rel>(nom:sort ^ ...))}.
 * A word that holds other characters than letters, digits and {@code ?_-.,@} is quoted.
 * A nominal met again is the same referent; it is printed with its terms only once.
 */
public class BasicLogicalForm {

  /** A proposition (no label), a feature, or a relation (value = the target nominal). */
  private static class Term {
    /**
     * Null for a proposition, which is printed without angle brackets.
     */
    final String label;
    final String value;
    final boolean relation;

    Term(String label, String value, boolean relation) {
      this.label = label;
      this.value = value;
      this.relation = relation;
    }
  }

  private static class Nominal {
    final String id;
    final String sort;
    final List<Term> terms = new ArrayList<Term>();

    Nominal(String id, String sort) {
      this.id = id;
      this.sort = sort;
    }
  }

  private final String root;
  /**
   * One Nominal per id. A second mention while parsing reuses it, so its terms join those already
   * read.
   */
  private final Map<String, Nominal> nominals = new LinkedHashMap<String, Nominal>();

  private BasicLogicalForm(String root) {
    this.root = root;
  }

  public String root() {
    return root;
  }

  public static BasicLogicalForm checkedFromString(String lf)
      throws BuildException, ParseException {
    return new Parser(lf).parse();
  }

  /**
   * Returns a copy of this form with the nominals of {@code sub} merged in (a nominal already
   * here stays as it is; each one added is handed to {@code added}) and a relation {@code rel}
   * from the nominal {@code at} to the root of {@code sub}.
   */
  public BasicLogicalForm attach(BasicLogicalForm sub, String at, String rel,
      Consumer<String> added) {
    // The precondition is that at names a nominal of this form; otherwise get gives null and the
    // call throws NullPointerException.
    BasicLogicalForm copy = new BasicLogicalForm(root);
    for (Nominal n : nominals.values()) {
      // put gives each nominal its own term list, so the relation added below leaves both this
      // form and sub unchanged.
      copy.put(n);
    }
    for (Nominal n : sub.nominals.values()) {
      // A nominal of sub whose id is already here keeps this form's sort and terms; those of sub
      // are dropped and not reported to added.
      if (!copy.nominals.containsKey(n.id)) {
        copy.put(n);
        added.accept(n.id);
      }
    }
    copy.nominals.get(at).terms.add(new Term(rel, sub.root, true));
    return copy;
  }

  private void put(Nominal n) {
    Nominal copy = new Nominal(n.id, n.sort);
    copy.terms.addAll(n.terms);
    nominals.put(n.id, copy);
  }

  @Override
  public String toString() {
    // The root starts as printed, so a relation back to it prints only "(id:sort)".
    Nominal n = nominals.get(root);
    StringBuilder b = new StringBuilder("@{").append(quote(n.id)).append(':')
        .append(quote(n.sort)).append("}(");
    Set<String> printed = new HashSet<String>();
    printed.add(root);
    appendTerms(b, n, printed);
    return b.append(')').toString();
  }

  private void appendTerms(StringBuilder b, Nominal n, Set<String> printed) {
    String separator = "";
    for (Term t : n.terms) {
      b.append(separator);
      separator = " ^ ";
      if (t.label != null) {
        b.append('<').append(quote(t.label)).append('>');
      }
      if (!t.relation) {
        b.append(quote(t.value));
        continue;
      }
      Nominal m = nominals.get(t.value);
      b.append('(').append(quote(m.id)).append(':').append(quote(m.sort));
      // A nominal met again, or one without terms, prints as "(m1:event)" with no " ^ ", which the
      // parser reads back as the same referent.
      if (printed.add(m.id) && !m.terms.isEmpty()) {
        b.append(" ^ ");
        appendTerms(b, m, printed);
      }
      b.append(')');
    }
  }

  private static boolean isBare(char c) {
    return Character.isLetterOrDigit(c) || "?_-.,@".indexOf(c) >= 0;
  }

  private static String quote(String word) {
    for (int i = 0; i < word.length(); i++) {
      if (!isBare(word.charAt(i))) {
        return '"' + word + '"';
      }
    }
    return word.isEmpty() ? "\"\"" : word;
  }

  /** Reads the notation by recursive descent. */
  private static class Parser {
    private final String s;
    private int pos;
    private BasicLogicalForm lf;

    Parser(String s) {
      this.s = s;
    }

    /**
     * The first word is the root. Its sort is required, as for every nominal.
     */
    BasicLogicalForm parse() throws BuildException, ParseException {
      expect('@');
      expect('{');
      String id = word();
      lf = new BasicLogicalForm(id);
      Nominal n = nominal(id);
      expect('}');
      expect('(');
      // An empty body "()" is allowed.
      if (!peek(')')) {
        terms(n);
      }
      expect(')');
      skip();
      // Anything but white space after the closing parenthesis is a ParseException.
      if (pos < s.length()) {
        throw new ParseException("Unexpected text at " + pos + " in: " + s);
      }
      return lf;
    }

    /**
     * The same id with the same sort returns the existing nominal; a different sort is a
     * BuildException.
     */
    private Nominal nominal(String id) throws BuildException, ParseException {
      if (!peek(':')) {
        throw new BuildException("Nominal without sort: " + id);
      }
      pos++;
      String sort = word();
      Nominal n = lf.nominals.get(id);
      if (n == null) {
        n = new Nominal(id, sort);
        lf.nominals.put(id, n);
      } else if (!n.sort.equals(sort)) {
        throw new BuildException("Nominal " + id + " has two sorts: " + n.sort + ", " + sort);
      }
      return n;
    }

    /**
     * Terms are separated by '^'. A '^' must be followed by a term, so "move ^ )" fails in word().
     */
    private void terms(Nominal n) throws BuildException, ParseException {
      while (true) {
        if (!peek('<')) {
          n.terms.add(new Term(null, word(), false));
        } else {
          pos++;
          String label = word();
          expect('>');
          // After a label, a word makes a feature and '(' makes a relation.
          if (!peek('(')) {
            n.terms.add(new Term(label, word(), false));
          } else {
            pos++;
            String id = word();
            Nominal m = nominal(id);
            // A relation may be just "(id:sort)", which adds no terms.
            if (peek('^')) {
              pos++;
              terms(m);
            }
            expect(')');
            n.terms.add(new Term(label, id, true));
          }
        }
        if (!peek('^')) {
          return;
        }
        pos++;
      }
    }

    /** Skips white space and tells whether the next character is {@code c}. */
    private boolean peek(char c) {
      skip();
      return pos < s.length() && s.charAt(pos) == c;
    }

    private void skip() {
      while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
        pos++;
      }
    }

    private void expect(char c) throws ParseException {
      if (!peek(c)) {
        throw new ParseException("Expected '" + c + "' at " + pos + " in: " + s);
      }
      pos++;
    }

    /**
     * A quoted word ends at the next '"', with no escapes. A bare word is the longest run of bare
     * characters, and an empty run is a ParseException.
     */
    private String word() throws ParseException {
      if (peek('"')) {
        int end = s.indexOf('"', pos + 1);
        if (end < 0) {
          throw new ParseException("Unclosed quote at " + pos + " in: " + s);
        }
        String word = s.substring(pos + 1, end);
        pos = end + 1;
        return word;
      }
      int start = pos;
      while (pos < s.length() && isBare(s.charAt(pos))) {
        pos++;
      }
      if (start == pos) {
        throw new ParseException("Expected a word at " + pos + " in: " + s);
      }
      return s.substring(start, pos);
    }
  }
}
