package de.dfki.lt.tr.planverb.planning.pddl;

import de.dfki.lt.tr.planverb.domain.NoAnnotationFoundException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Reads a PDDL domain (the names of its actions, predicates and functions, in file order) and an
 * annotation dictionary with one line per operator, predicate or function: {@code NAME <logical
 * form>} or {@code NAME NIL}. In both files {@code ;} starts a comment.
 */
public class PDDLDomainModel {

  private final Set<String> actionNames = new LinkedHashSet<String>();
  private final Map<String, String> annotations = new HashMap<String, String>();
  private final Set<String> predicateNames = new LinkedHashSet<String>();
  private final Set<String> functionNames = new LinkedHashSet<String>();

  public PDDLDomainModel(File dictionary, File domain) throws IOException {
    for (String line : Files.readAllLines(dictionary.toPath())) {
      String[] entry = stripComment(line).trim().split("\\s+", 2);
      if (entry.length == 2) {
        annotations.put(entry[0], entry[1]);
      }
    }
    StringBuilder text = new StringBuilder();
    for (String line : Files.readAllLines(domain.toPath())) {
      text.append(stripComment(line)).append('\n');
    }
    // (define (domain d) (:predicates (p ?x) ...) (:functions (f ?x) - number ...)
    // (:action NAME ...) ...): the sections stand at depth 2, their entries at depth 3.
    String[] tokens = text.toString().replace("(", " ( ").replace(")", " ) ").trim().split("\\s+");
    String section = null;
    int depth = 0;
    for (int i = 0; i < tokens.length; i++) {
      if (tokens[i].equals(")")) {
        depth--;
      } else if (tokens[i].equals("(") && ++depth == 2) {
        section = tokens[i + 1].toLowerCase();
        if (section.equals(":action") || section.equals(":durative-action")) {
          actionNames.add(tokens[i + 2]);
        }
      } else if (tokens[i].equals("(") && depth == 3 && ":predicates".equals(section)) {
        predicateNames.add(tokens[i + 1]);
      } else if (tokens[i].equals("(") && depth == 3 && ":functions".equals(section)) {
        functionNames.add(tokens[i + 1]);
      }
    }
  }

  private static String stripComment(String line) {
    int comment = line.indexOf(';');
    return comment < 0 ? line : line.substring(0, comment);
  }

  public Set<String> getActionNames() {
    return actionNames;
  }

  /**
   * The dictionary's logical form of the operator, or "NIL" where it says so.
   */
  public String getRawLogicalForm(String operatorName) throws NoAnnotationFoundException {
    String lf = annotations.get(operatorName);
    if (lf == null) {
      throw new NoAnnotationFoundException(operatorName);
    }
    return lf;
  }

  public int getNumActions() {
    return actionNames.size();
  }

  public Set<String> getPredicateNames() {
    return predicateNames;
  }

  public Set<String> getFunctionNames() {
    return functionNames;
  }

  public int getNumPredicates() {
    return predicateNames.size();
  }

  public int getNumFunctions() {
    return functionNames.size();
  }
}
