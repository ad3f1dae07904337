package de.dfki.lt.sprout.runtime;

import de.dfki.lt.tfs.FSBag;
import de.dfki.lt.tfs.FSSet;
import de.dfki.lt.tfs.FeatureStructure;
import de.dfki.lt.tfs.FeatureValuePair;
import de.dfki.lt.tfs.ShUG;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.IdentityHashMap;

import org.apache.log4j.Logger;

/**
 * Collects the outputs of the rule interpreter as one list of MatchInfo per match, and writes
 * results as XML:
 * <pre>
 * &lt;MATCHES&gt;
 *   &lt;MATCH&gt;
 *     &lt;MATCHINFO rule="..." cstart="0" cend="5" start="0" end="0"&gt; FS XML &lt;/MATCHINFO&gt;
 *   &lt;/MATCH&gt;
 * &lt;/MATCHES&gt;
 * </pre>
 * (XmlReader reads it back.)
 */
public class MatchWriterImpl implements MatchWriter {

    private static Logger logger = Logger.getLogger(MatchWriterImpl.class);

    ShUG pGrammar;
    String[] asRuleNames;
    ArrayList alRulePriorities;
    short shMergeType;
    ArrayList alMatches = new ArrayList();

    public MatchWriterImpl(ShUG pParGrammar) {
        pGrammar = pParGrammar;
    }

    public void setRuleNames(String[] asParRuleNames) {
        asRuleNames = asParRuleNames;
    }

    /**
     * @param al rule names, the highest priority first; null or empty for no prioritization
     */
    public void setRulePriorities(ArrayList al) {
        alRulePriorities = al;
    }

    public void setMergeType(short sh) {
        shMergeType = sh;
    }

    /**
     * Stores the outputs of one match. With rule priorities, only the outputs of the best-ranked
     * rule among them are kept (rules not listed rank last).
     */
    public void writeMatch(OutputInfoArrayList alOutput) {
        // The rank is the rule's index in the priority list, and lower is better. Unlisted rules,
        // and every rule when there is no list, get MAX_VALUE. Example: with priorities [A, B] and
        // outputs from B, C, B, the ranks are 1, MAX, 1.
        int iBest = Integer.MAX_VALUE;
        int[] aiRank = new int[alOutput.size()];
        for (int i = 0; i < alOutput.size(); i++) {
            aiRank[i] = Integer.MAX_VALUE;
            if (alRulePriorities != null) {
                int iRank = alRulePriorities.indexOf(getRuleName(alOutput.get(i).getRuleID()));
                if (iRank > -1)
                    aiRank[i] = iRank;
            }
            iBest = Math.min(iBest, aiRank[i]);
        }
        ArrayList alMatchInfos = new ArrayList(alOutput.size());
        for (int i = 0; i < alOutput.size(); i++) {
            // Keeps every output tied at the best rank, so in the example both B outputs stay.
            // Without priorities all ranks are equal and nothing is dropped.
            if (aiRank[i] != iBest)
                continue;
            OutputInfo pOI = alOutput.get(i);
            MatchInfo pMatchInfo = new MatchInfo(pOI.getCStart(), pOI.getCEnd(), pOI.getStart(),
                    pOI.getEnd(), getRuleName(pOI.getRuleID()));
            pMatchInfo.setFs(pOI.getFS());
            alMatchInfos.add(pMatchInfo);
        }
        // An empty output list still adds an empty match, so match indexes follow the order of
        // writeMatch calls.
        alMatches.add(alMatchInfos);
    }

    private String getRuleName(int iRuleID) {
        // Falls back to the ID as text when no names are set or the ID is out of range; for
        // example, ID 7 with 5 names gives "7".
        if (asRuleNames == null || iRuleID < 0 || iRuleID >= asRuleNames.length)
            return Integer.toString(iRuleID);
        return asRuleNames[iRuleID];
    }

    public int getMatchCount() {
        return alMatches.size();
    }

    /**
     * @return the MatchInfos of the i-th match
     */
    public ArrayList getMatchInfos(int i) {
        return (ArrayList) alMatches.get(i);
    }

    /**
     * Writes the results (a list of MatchInfo lists, as SearchTools.findMatchesArray returns
     * them) to a file in UTF-8.
     */
    public static int writeToXml(ArrayList alResults, String sFile, ShUG pGrammar,
            boolean duplicateCorefValues, String sPath) {
        try {
            // An existing file is overwritten.
            FileOutputStream pFOS = new FileOutputStream(sFile);
            OutputStreamWriter pOSW = new OutputStreamWriter(pFOS, "UTF-8");
            int iRet = writeToXml(alResults, pOSW, pGrammar, duplicateCorefValues, sPath);
            // Closing the writer also closes the file stream beneath it.
            pOSW.close();
            return iRet;
        } catch (IOException err) {
            logger.error("Error writing to Xml: " + err);
            return -1;
        }
    }

    /**
     * Writes the results and flushes the writer.
     *
     * @param duplicateCorefValues if true, a shared value is written in full at each place (with
     *        its coref attribute), otherwise in full once and as a coref reference elsewhere
     * @param sPath if not empty, only the value at this path (e.g. "OUT") of each structure
     * @return 1, or -1 on error
     */
    public static int writeToXml(ArrayList alResults, OutputStreamWriter pOSW, ShUG pGrammar,
            boolean duplicateCorefValues, String sPath) {
        StringBuffer sb = new StringBuffer();
        // Declares the writer's real encoding under its canonical name; getEncoding can return a
        // historical name such as UTF8.
        sb.append("<?xml version=\"1.0\" encoding=\"")
          .append(Charset.forName(pOSW.getEncoding()).name()).append("\"?>\n");
        sb.append("<MATCHES>\n");
        for (int i = 0; i < alResults.size(); i++) {
            ArrayList alMatchInfos = (ArrayList) alResults.get(i);
            sb.append("<MATCH>\n");
            for (int j = 0; j < alMatchInfos.size(); j++) {
                MatchInfo pMatchInfo = (MatchInfo) alMatchInfos.get(j);
                // String.valueOf turns a null rule name into the text "null" instead of throwing.
                sb.append("<MATCHINFO rule=\"").append(escape(String.valueOf(pMatchInfo.getRuleName())))
                  .append("\" cstart=\"").append(pMatchInfo.getCStart())
                  .append("\" cend=\"").append(pMatchInfo.getCEnd())
                  .append("\" start=\"").append(pMatchInfo.getStart())
                  .append("\" end=\"").append(pMatchInfo.getEnd()).append("\">\n");
                FeatureStructure pFS = pMatchInfo.getFs();
                // If getPathValue yields null, this MATCHINFO element is written with no content.
                if (pFS != null && sPath != null && sPath.length() > 0)
                    pFS = pFS.getPathValue(sPath);
                if (pFS != null) {
                    if (duplicateCorefValues) {
                        // New maps are made for each structure, so coref numbers start again at 1
                        // in every MATCHINFO.
                        IdentityHashMap htCounts = new IdentityHashMap();
                        countNodes(pFS, htCounts);
                        xmlDuplicated(pFS, sb, htCounts, new IdentityHashMap(), new IdentityHashMap());
                    } else {
                        pFS.xmlFS(sb);
                    }
                    sb.append('\n');
                }
                sb.append("</MATCHINFO>\n");
            }
            sb.append("</MATCH>\n");
        }
        sb.append("</MATCHES>\n");
        // The whole document is built in memory first, so its size grows with all results
        // together.
        try {
            pOSW.write(sb.toString());
            pOSW.flush();
        } catch (IOException err) {
            logger.error("Error writing to Xml: " + err);
            return -1;
        }
        // The writer is flushed but not closed; it stays with the caller.
        return 1;
    }

    private static ArrayList children(FSBag bag) {
        ArrayList al = new ArrayList();
        // A set gives its elements and a structure gives its feature values; the feature names
        // themselves are not returned.
        if (bag instanceof FSSet) {
            al.addAll(((FSSet) bag).getElements());
        } else {
            ArrayList alArcs = ((FeatureStructure) bag).getFeatureValueList();
            for (int i = 0; i < alArcs.size(); i++)
                al.add(((FeatureValuePair) alArcs.get(i)).getValue());
        }
        return al;
    }

    /** Counts how often each node is reached. */
    private static void countNodes(FSBag bag, IdentityHashMap htCounts) {
        // Counts by identity after derefFS, so a forwarded node counts as its target, and equal
        // but distinct nodes are counted apart.
        bag = bag.derefFS();
        Integer I = (Integer) htCounts.get(bag);
        htCounts.put(bag, Integer.valueOf(I == null ? 1 : I.intValue() + 1));
        // Children are visited only on the first reach. As a result, a shared subtree is counted
        // once inside and cycles end; a count above 1 means the node is reached from more than one
        // place.
        if (I != null)
            return;
        ArrayList al = children(bag);
        for (int i = 0; i < al.size(); i++)
            countNodes((FSBag) al.get(i), htCounts);
    }

    /**
     * Writes a shared node in full wherever it is reached, with its coref attribute; only a node
     * reached again inside itself (a cycle) is written as a reference.
     */
    private static void xmlDuplicated(FSBag bag, StringBuffer sb, IdentityHashMap htCounts,
            IdentityHashMap htCorefs, IdentityHashMap htOnPath) {
        bag = bag.derefFS();
        Integer I = (Integer) htCorefs.get(bag);
        // Numbers are handed out in writing order from 1. htCorefs.size() + 1 is always new
        // because entries are never removed.
        if (I == null && ((Integer) htCounts.get(bag)).intValue() > 1) {
            I = Integer.valueOf(htCorefs.size() + 1);
            htCorefs.put(bag, I);
        }
        if (htOnPath.containsKey(bag)) {
            sb.append("<FS coref=\"").append(I).append("\"/>");
            return;
        }
        String sCoref = I == null ? "" : " coref=\"" + I + "\"";
        // Marked before the children and removed after them, so only ancestors count; the same
        // node in a sibling branch is written in full again.
        htOnPath.put(bag, bag);
        if (bag instanceof FSSet) {
            sb.append("<SET").append(sCoref).append('>');
            ArrayList al = children(bag);
            for (int i = 0; i < al.size(); i++)
                xmlDuplicated((FSBag) al.get(i), sb, htCounts, htCorefs, htOnPath);
            sb.append("</SET>");
        } else {
            FeatureStructure fs = (FeatureStructure) bag;
            // Type and feature names are escaped because they go into attribute values.
            sb.append("<FS type=\"").append(escape(fs.getTypeName())).append('"').append(sCoref).append('>');
            ArrayList alArcs = fs.getFeatureValueList();
            for (int i = 0; i < alArcs.size(); i++) {
                FeatureValuePair pFVP = (FeatureValuePair) alArcs.get(i);
                sb.append("<F name=\"").append(escape(fs.getGrammar().getFeatureFromNumber(pFVP.getFeature())))
                  .append("\">");
                xmlDuplicated(pFVP.getValue(), sb, htCounts, htCorefs, htOnPath);
                sb.append("</F>");
            }
            sb.append("</FS>");
        }
        htOnPath.remove(bag);
    }

    /**
     * & is replaced first so that the entities added for <, > and " are not escaped a second time.
     */
    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
