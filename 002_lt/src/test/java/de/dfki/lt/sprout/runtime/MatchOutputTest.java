/*
 * Each test first compiles tiny.tdl with flop in a fresh folder and loads the resulting grammar.
 * It then builds sprout_rule structures from XML text and passes them to MatchWriterImpl as
 * OutputInfo lists. One test writes the collected matches to a file and to a stream. It reads both
 * back with XmlInput and compares spans, structures and coreference. The other test checks how
 * rule priorities filter the readings of a match.
 */
package de.dfki.lt.sprout.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dfki.lt.sprout.runtime.components.XmlInput;
import de.dfki.lt.tfs.Disjunction;
import de.dfki.lt.tfs.FSXMLHandler;
import de.dfki.lt.tfs.FeatureStructure;
import de.dfki.lt.tfs.ShUG;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The match writer: rule priorities, and its XML read back by the XML_Input component. */
class MatchOutputTest {

    @TempDir
    Path dir;

    /**
     * load sets this before every test.
     */
    private ShUG g;

    @BeforeEach
    void load() throws Exception {
        // The copy makes flop write tiny.grm into the temporary folder.
        Files.copy(Path.of("examples/sprout/tiny.tdl"), dir.resolve("tiny.tdl"));
        flop.Flop.main(new String[] {dir.resolve("tiny.tdl").toString()});
        g = new ShUG(dir.resolve("tiny.grm").toString(), true);
    }

    /**
     * Each rule is a sprout_rule whose OUT holds the given XML structure.
     */
    private FeatureStructure rule(String out) {
        return (FeatureStructure) new FSXMLHandler().parseFSFromString(
                "<FS type=\"sprout_rule\"><F name=\"OUT\">" + out + "</F></FS>", g);
    }

    private static final String CITY = "<FS type=\"location\"><F name=\"NAME\"><FS type=\"&quot;Berlin&quot;\"/></F></FS>";

    /** OUT is a list whose two elements are one shared node. */
    private static final String PAIR = "<FS type=\"*cons*\"><F name=\"FIRST\"><FS type=\"person\" coref=\"1\">"
            + "<F name=\"NAME\"><FS type=\"&quot;Smith&quot;\"/></F></FS></F><F name=\"REST\"><FS type=\"*cons*\">"
            + "<F name=\"FIRST\"><FS coref=\"1\"/></F><F name=\"REST\"><FS type=\"*null*\"/></F></FS></F></FS>";

    /**
     * A rule index of 0, 1 or 2 in an OutputInfo names city, person or other. Each writeMatch call
     * adds one match.
     */
    private MatchWriterImpl writer(OutputInfo... outputs) {
        MatchWriterImpl w = new MatchWriterImpl(g);
        w.setRuleNames(new String[] {"city", "person", "other"});
        OutputInfoArrayList al = new OutputInfoArrayList();
        al.addAll(Arrays.asList(outputs));
        w.writeMatch(al);
        return w;
    }

    @Test
    void matchesWrittenAsXmlReadBackAsInput() throws Exception {
        // Match 0 has a city and a person reading. The writeMatch below adds match 1 with a single
        // person reading.
        MatchWriterImpl w = writer(new OutputInfo(0, rule(CITY), 0, 5, 0, 0), new OutputInfo(1, rule(PAIR), 0, 5, 0, 0));
        OutputInfoArrayList al = new OutputInfoArrayList();
        al.add(new OutputInfo(1, rule(PAIR), 10, 19, 2, 3));
        w.writeMatch(al);
        ArrayList results = new ArrayList();
        for (int i = 0; i < w.getMatchCount(); i++)
            results.add(w.getMatchInfos(i));
        assertEquals("person", ((MatchInfo) w.getMatchInfos(1).get(0)).getRuleName());

        String file = dir.resolve("out.xml").toString();
        // The test expects writeToXml to return 1 when writing the file.
        assertEquals(1, MatchWriterImpl.writeToXml(results, file, g, false, ""));
        // shared values written in full at each place, to a writer that is not closed (ColiServer)
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        MatchWriterImpl.writeToXml(results, new OutputStreamWriter(baos, "UTF-8"), g, true, "");

        XmlInput input = new XmlInput();
        input.setXmlInputPath("");
        // The file and the string must read back alike: two disjunctions, one per match, with one
        // element per reading.
        for (ArrayList disjs : Arrays.asList(input.process(g, file), input.processXmlFromString(g, baos.toString("UTF-8")))) {
            assertEquals(2, disjs.size());
            for (int i = 0; i < 2; i++) {
                ArrayList infos = (ArrayList) results.get(i);
                ArrayList elements = ((Disjunction) disjs.get(i)).getElements();
                assertEquals(infos.size(), elements.size());
                for (int j = 0; j < infos.size(); j++) {
                    MatchInfo m = (MatchInfo) infos.get(j);
                    SproutFeatureStructure fs = (SproutFeatureStructure) elements.get(j);
                    assertEquals(m.getCStart(), fs.getCStart());
                    assertEquals(m.getCEnd(), fs.getCEnd());
                    // The read structures carry the character span, but start stays -1.
                    assertEquals(-1, fs.getStart());
                    assertTrue(fs.equivalentFS(m.getFs().getPathValue("OUT")));
                }
            }
            SproutFeatureStructure pair = (SproutFeatureStructure) ((Disjunction) disjs.get(1)).getElement(0);
            // The coref="1" in PAIR has to come back as a single node, and this is checked for
            // both sources.
            assertSame(pair.getPathValue("FIRST"), pair.getPathValue("REST|FIRST"));
        }
    }

    @Test
    void rulePrioritiesKeepOnlyTheBestRankedRule() {
        MatchWriterImpl w = new MatchWriterImpl(g);
        w.setRuleNames(new String[] {"city", "person", "other"});
        // person ranks before city, and other is not listed.
        w.setRulePriorities(new ArrayList(Arrays.asList("person", "city")));
        OutputInfoArrayList al = new OutputInfoArrayList();
        al.add(new OutputInfo(0, rule(CITY), 0, 5, 0, 0));
        al.add(new OutputInfo(2, rule(CITY), 0, 5, 0, 0));
        al.add(new OutputInfo(1, rule(PAIR), 0, 5, 0, 0));
        al.add(new OutputInfo(1, rule(CITY), 0, 5, 0, 0));
        w.writeMatch(al);
        // Of the four readings, the listed winner person keeps both of its readings. city and the
        // unlisted other are dropped.
        ArrayList kept = w.getMatchInfos(0);
        assertEquals(2, kept.size());
        assertEquals("person", ((MatchInfo) kept.get(0)).getRuleName());
        assertEquals("person", ((MatchInfo) kept.get(1)).getRuleName());
        // a match of unlisted rules keeps them all
        al = new OutputInfoArrayList();
        al.add(new OutputInfo(2, rule(CITY), 0, 5, 0, 0));
        w.writeMatch(al);
        // The second match holds only the unlisted other, and it keeps it.
        assertEquals("other", ((MatchInfo) w.getMatchInfos(1).get(0)).getRuleName());
    }
}
