/*
 * Turns a rule graph into a nested attribute-value matrix named "rule_<id>" with two features.
 * INPUT is the pattern graph, each vertex becoming a matrix with a HEAD and one feature per
 * outgoing edge. OUTPUT maps each role name to coreference tags that point back into INPUT. The
 * public convert builds INPUT first through the two private overloads, which fill two shared maps:
 * vertex id to its matrix, and vertex id to its tag number. It then reads those maps to build
 * OUTPUT, so that order is required.
 */
package de.dfki.lt.dare.gui.pattern;

import de.dfki.lt.dare.element.DefaultRelationEdge;
import de.dfki.lt.dare.pattern.RePattern;
import de.dfki.lt.dare.pattern.RePatternVertex;
import de.dfki.lt.fs.AVMatrix;
import de.dfki.lt.fs.FeatureValue;
import de.dfki.lt.fs.ListFeatureValue;
import de.dfki.lt.fs.StringFeatureValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PatternUIUtils
{


  public static AVMatrix convert(RePattern rule)
  {
    // Vertex id to the matrix built on that vertex's first visit.
    Map<Short, FeatureValue> nodeFeatureMap = new HashMap<Short, FeatureValue>();
    // Vertex id to the tag number given when a vertex is reached a second time, for example
    // through two incoming edges.
    Map<Short, Short> nodeCorefMap = new HashMap<Short, Short>();
    AVMatrix patternFS = convert(rule, nodeFeatureMap, nodeCorefMap);
    patternFS.setName("pattern");

    // create output feature structure.
    Map<String, List<FeatureValue>> outputMap = new HashMap<String, List<FeatureValue>>();
    // Groups role-bearing vertices by role name; each vertex's matrix is taken from
    // nodeFeatureMap, so it relies on the vertex having been reached from a root during INPUT
    // conversion.
    for (RePatternVertex v : rule.getVerticesWithRole()) {
      String key = rule.getRole(v);
      List<de.dfki.lt.fs.FeatureValue> list = outputMap.get(key);
      if (null == list) {
        list = new ArrayList<FeatureValue>();
        outputMap.put(key, list);
      }
      list.add(nodeFeatureMap.get(v.getVertexId()));
    }
    AVMatrix outputFS = new AVMatrix(rule.getRelationType());
    List<String> outputKeys = new ArrayList<String>(outputMap.keySet());
    // Sorting the role names fixes the order of OUTPUT features regardless of HashMap iteration.
    Collections.sort(outputKeys);
    // New tags continue after those handed out in INPUT: if two shared vertices took 1 and 2, the
    // first untagged role vertex gets 3, because index is raised before use.
    int index = nodeCorefMap.size();
    for (String k : outputKeys) {
      List<FeatureValue> fvList = outputMap.get(k);

      List<String> corefList = new ArrayList<String>(fvList.size());
      for (FeatureValue corefFv : fvList) {
        String coref = corefFv.getCoref();
        // Only untagged vertices get a new tag, and setCoref writes it onto the INPUT matrix
        // itself, so the same number appears at both places. A vertex listed under two roles is
        // tagged once and reused.
        if (null == coref) {
          index++;
          coref = index + "";
          corefFv.setCoref(coref);
        }
        corefList.add(coref);
      }
      // A role with a single vertex becomes one empty string value carrying the tag; two or more
      // become a list of such values.
      if (corefList.size() == 1) {
        StringFeatureValue sfv = new StringFeatureValue("");
        sfv.setCoref(corefList.get(0));
        outputFS.addFeature(k, sfv);
        continue;
      }

      ListFeatureValue lfv = new ListFeatureValue();

      for (String coref : corefList) {
        StringFeatureValue sfv = new StringFeatureValue("");
        sfv.setCoref(coref);
        lfv.add(sfv);
      }

      outputFS.addFeature(k, lfv);
    }

    AVMatrix ruleFS = new AVMatrix("rule_" + rule.getId());
    ruleFS.addFeature("INPUT", patternFS);
    ruleFS.addFeature("OUTPUT", outputFS);
    return ruleFS;
  }

  private static AVMatrix convert(RePattern rule, Map<Short, FeatureValue> nodeFeatureMap, Map<Short, Short> nodeCorefMap)
  {
    Set<RePatternVertex> roots = rule.rootSet();
    // With one root its matrix is the pattern itself; the cast holds because a first visit returns
    // an AVMatrix. Several roots are each added under "BODY" on an unnamed matrix.
    if (roots.size() == 1) return (AVMatrix) convert(rule, roots.iterator().next(), nodeFeatureMap, nodeCorefMap);
    AVMatrix av = new AVMatrix("");
    for (RePatternVertex v : rule.rootSet()) {
      av.addFeature("BODY", convert(rule, v, nodeFeatureMap, nodeCorefMap));
    }
    return av;

  }

  /**
   * Converts one vertex recursively. A vertex with a tag, or one reached again after its matrix
   * exists, yields only an empty string value with the tag instead of a second copy.
   */
  private static FeatureValue convert(RePattern rule, RePatternVertex v, Map<Short, FeatureValue> nodeFeatureMap, Map<Short, Short> nodeCorefMap)
  {
    Short corefId = nodeCorefMap.get(v.getVertexId());
    if (null == corefId) {
      FeatureValue fv = nodeFeatureMap.get(v.getVertexId());
      if (null != fv) {
        // Tags are numbered from 1 in order of discovery: the first shared vertex gets 1, the next
        // 2.
        corefId = (short) (nodeCorefMap.size() + 1);
        fv.setCoref(corefId + "");
        nodeCorefMap.put(v.getVertexId(), corefId);
      }
    }
    if (null != corefId) {
      StringFeatureValue sfv = new StringFeatureValue("");
      sfv.setCoref(corefId + "");
      return sfv;
    }
    AVMatrix fs = new AVMatrix("");
    // The matrix is registered before the children are visited, so any path back to this vertex
    // during the recursion is turned into a tag rather than recursing again.
    nodeFeatureMap.put(v.getVertexId(), fs);
    // Concept vertices show only their lemma; others show lemma and part-of-speech tag as "(lemma,
    // tag)".
    StringFeatureValue head = new StringFeatureValue((v.isConceptVertex()) ? v.getLemma() : "(" + v.getLemma() + ", " + v.getPosTag() + ")");
    fs.addFeature("HEAD", head);
    List<DefaultRelationEdge> edges = new ArrayList<DefaultRelationEdge>(rule.outgoingEdgesOf(v));
    // Edges are sorted with the rule's comparator so features appear in a fixed order between
    // runs.
    Collections.sort(edges, rule.EDGE_ENDNODES_COMPARATOR);
    for (DefaultRelationEdge edge : edges) {
      String relation = edge.getLabel();
      FeatureValue avm = convert(rule, rule.getEdgeTarget(edge), nodeFeatureMap, nodeCorefMap);
      // Edge labels are upper-cased to form the feature names.
      fs.addFeature(relation.toUpperCase(), avm);
    }
    return fs;
  }
}
