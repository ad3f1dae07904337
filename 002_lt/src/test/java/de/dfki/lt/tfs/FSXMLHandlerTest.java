/*
 * Reads feature structures from their XML form against the example hierarchy and checks four
 * things: shared nodes survive reading, writing with xmlFS and reading again; bad input gives null
 * rather than an exception; and the indented printed form is as expected. Every test parses
 * against a freshly loaded hierarchy, since type and feature names are resolved in it. RULE holds
 * the cases the reader must handle. These are a tag X1 met first with a type and later bare, a tag
 * Y met bare inside a SET and later typed, quoted string atoms, and *cons* lists ending in *null*.
 */
package de.dfki.lt.tfs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Feature structures in XML, as MatchLocator and the lexicon write them, read, written back and printed. */
class FSXMLHandlerTest {

    @TempDir
    Path dir;

    private ShUG g;

    /**
     * Runs before each test with that test's temporary directory, so every test parses against its
     * own hierarchy.
     */
    @BeforeEach
    void load() throws Exception {
        g = TypeHierarchyTest.tiny(dir);
    }

    /**
     * Builds one *cons* cell; nesting calls with *null* as the innermost rest gives the list shape
     * used by IN, FUNOP and ARGS.
     */
    private static String cons(String first, String rest) {
        return "<FS type=\"*cons*\"><F name=\"FIRST\"> " + first + " </F><F name=\"REST\">" + rest + "</F></FS>";
    }

    /** A rule structure: a *cons* list, a SET, coreferences met before and after their typed occurrence, atoms. */
    private static final String RULE = "<FS type=\"sprout_rule\"><F name=\"IN\">"
            + cons("<FS type=\"token\"><F name=\"SURFACE\"><FS type=\"&quot;Mr&quot;\"/></F></FS>",
                   cons("<FS type=\"token\" coref=\"X1\"><F name=\"SURFACE\"><FS type=\"&quot;Smith&quot;\"/></F></FS>",
                        "<FS type=\"*null*\" />"))
            + "</F><F name=\"OUT\"><FS type=\"person\"><F name=\"NAME\"><FS coref=\"X1\"/></F>"
            + "<F name=\"ALL\"><SET><FS coref=\"X1\"/><FS coref=\"Y\"/></SET></F></FS></F>"
            + "<F name=\"FUNOP\">" + cons("<FS type=\"operator\"><F name=\"NAME\"><FS type=\"Append\"/></F><F name=\"ARGS\">"
                    + cons("<FS type =\"'x'\"/>", "<FS type=\"*null*\"/>")
                    + "</F><F name=\"VALUE\"><FS type=\"&quot;Mr Smith&quot;\" coref=\"Y\"/></F></FS>", "<FS type=\"*null*\"/>")
            + "</F></FS>";

    @Test
    void disjunctionWithSharedNodesIsReadAndWrittenBackEquivalent() {
        FSXMLHandler handler = new FSXMLHandler();
        // A DISJ element gives a Disjunction whose elements keep document order, so the rule comes
        // first.
        Disjunction disj = (Disjunction) handler.parseFSFromString("<DISJ>" + RULE + "<FS type=\"person\"/></DISJ>", g);
        FeatureStructure rule = (FeatureStructure) disj.getElement(0);
        // The same object, not just equal ones: X1 makes the second input token and the output
        // NAME a single node.
        assertSame(rule.getPathValue("IN|REST|FIRST"), rule.getPathValue("OUT|NAME"));
        // getPathValue does not reach into SET values, so the bag is fetched by feature number and
        // cast to FSSet.
        ArrayList all = ((FSSet) rule.getPathValue("OUT").getFeatureValueBag(g.getNumberFromFeature("ALL"))).getElements();
        assertSame(rule.getPathValue("OUT|NAME"), all.get(0));
        // Y was met bare inside the SET before the typed VALUE node was read, and both still end
        // up as one node.
        assertSame(rule.getPathValue("FUNOP|FIRST|VALUE"), all.get(1));
        assertEquals("\"Mr Smith\"", rule.getPathValue("FUNOP|FIRST|VALUE").getTypeName());
        // This type attribute has a space before its = sign, and the reader still takes the type.
        assertEquals("'x'", rule.getPathValue("FUNOP|FIRST|ARGS|FIRST").getTypeName());

        StringBuffer sb = new StringBuffer();
        disj.xmlFS(sb);
        // Quotes inside type names are escaped again on writing.
        assertTrue(sb.indexOf("&quot;Mr Smith&quot;") > 0);
        Disjunction again = (Disjunction) handler.parseFSFromString(sb.toString(), g);
        assertEquals(2, again.getElements().size());
        // The second parse builds new nodes, so equivalence is checked instead of identity;
        // equivalentFS tells shared nodes from merely equal ones, as UnificationTest shows, so the
        // coreferences must have been written back.
        assertTrue(rule.equivalentFS((FeatureStructure) again.getElement(0)));
        assertTrue(((FeatureStructure) disj.getElement(1)).equivalentFS((FeatureStructure) again.getElement(1)));
    }

    @Test
    void malformedOrInconsistentXmlGivesNull() {
        FSXMLHandler handler = new FSXMLHandler();
        // An unclosed element.
        assertNull(handler.parseFSFromString("<FS type=\"token\"><F name=\"SURFACE\">", g));
        // An element other than F directly inside FS.
        assertNull(handler.parseFSFromString("<FS><X/></FS>", g));
        // An F element without a name.
        assertNull(handler.parseFSFromString("<FS><F><FS/></F></FS>", g));
        // Tag 1 would join person and token, which have no common subtype in the example
        // hierarchy, so reading fails.
        assertNull(handler.parseFSFromString("<FS><F name=\"A\"><FS type=\"person\" coref=\"1\"/></F>"
                + "<F name=\"B\"><FS type=\"token\" coref=\"1\"/></F></FS>", g));
        // Tag 1 is first given to a SET and then to a typed FS, and both cannot be one node.
        assertNull(handler.parseFSFromString("<FS><F name=\"A\"><SET coref=\"1\"/></F><F name=\"B\"><FS type=\"token\" coref=\"1\"/></F></FS>", g));
    }

    @Test
    void printedFormMarksSharedNodesAndStartsWithTheTypeName() {
        FeatureStructure rule = (FeatureStructure) new FSXMLHandler().parseFSFromString(RULE, g);
        StringWriter out = new StringWriter();
        rule.printFS(new PrintWriter(out, true));
        String text = out.toString();
        // Each nesting level indents by two spaces, and a feature line ends with the type name of
        // its value.
        assertTrue(text.startsWith("sprout_rule\n  IN *cons*\n    FIRST token\n      SURFACE \"Mr\""), text);
        // A shared node is printed with a #n tag: its first occurrence shows the tag with the
        // type, later ones show only the tag.
        assertTrue(text.contains("FIRST #1 token\n") && text.contains("NAME #1\n"), text);
        assertTrue(text.contains("#2 \"Mr Smith\""), text);
        // An atom's toString begins with its quoted type name.
        assertTrue(rule.getPathValue("IN|FIRST|SURFACE").toString().startsWith("\""));
    }
}
