/*
 * Checks ShUG's type hierarchy queries on hierarchies compiled from TDL text by flop.Flop.
 * unifyTypes gives the greatest lower bound, or -1 for incompatible types. The tests also cover
 * subsumption, feature appropriateness, the constraint structures from getPi, and structures
 * assembled by name. The static load and tiny helpers are shared with FSXMLHandlerTest and
 * UnificationTest, which parse against the hierarchy they return.
 */
package de.dfki.lt.tfs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Type hierarchies made by the flop stand-in, loaded by ShUG. */
public class TypeHierarchyTest {

    @TempDir
    Path dir;

    /** Compiles TDL text with the flop stand-in and loads the .grm it writes. */
    public static ShUG load(Path dir, String tdl) throws Exception {
        // The file name is fixed, so callers pass a fresh directory per test; Flop writes h.grm
        // beside the file, and the next lines read it.
        Path file = dir.resolve("h.tdl");
        Files.writeString(file, tdl);
        flop.Flop.main(new String[] {file.toString()});
        return new ShUG(dir.resolve("h.grm").toString(), true);
    }

    /** The hierarchy shipped with the examples. */
    public static ShUG tiny(Path dir) throws Exception {
        // Read relative to the working directory, like the other example paths in these tests.
        return load(dir, Files.readString(Path.of("examples/sprout/tiny.tdl")));
    }

    @Test
    void shippedHierarchyGivesGreatestLowerBoundsAndBottom() throws Exception {
        ShUG g = tiny(dir);
        int person = g.getNumberFromType("person");
        int entity = g.getNumberFromType("named_entity");
        int token = g.getNumberFromType("token");
        // person lies below named_entity, so either argument order gives person.
        assertEquals(person, g.unifyTypes(entity, person));
        assertEquals(person, g.unifyTypes(person, entity));
        // -1 marks two types with no common subtype.
        assertEquals(-1, g.unifyTypes(person, token));
        assertTrue(g.subsumesType(g.getNumberFromType("tokentype"), g.getNumberFromType("lowercase_word")));
        // an atom met at run time unifies with string and *top* only
        int atom = g.mapTypeToNumber("\"Berlin\"");
        assertEquals(atom, g.unifyTypes(g.getNumberFromType("string"), atom));
        assertEquals(-1, g.unifyTypes(token, atom));
        // featureIsAppropriate gives 1 for a feature the type carries and 0 otherwise.
        assertEquals(1, g.featureIsAppropriate("token", "SURFACE"));
        assertEquals(0, g.featureIsAppropriate("token", "GTYPE"));
        // features are inherited
        assertEquals(1, g.featureIsAppropriate("person", "NAME"));
    }

    @Test
    void missingGreatestLowerBoundIsAddedAndConstraintsInherited() throws Exception {
        // c and d both lie below a and b, so a and b have two maximal common subtypes; compilation
        // adds glbtype1 above c and d as their single greatest lower bound, and e is declared
        // below c with :<.
        ShUG g = load(dir, "a := *top* & [ F *top* ].\nb := *top* & [ G *top* ].\n; c and d both inherit from a and b\n"
                + "c := a & b.\nd := a & b & [ H #x, K #x ].\ne :< c.\n");
        int a = g.getNumberFromType("a"), b = g.getNumberFromType("b");
        int c = g.getNumberFromType("c"), d = g.getNumberFromType("d"), e = g.getNumberFromType("e");
        int glb = g.unifyTypes(a, b);
        assertEquals("glbtype1", g.getTypeFromNumber(glb));
        // glbtype1 lies above c, so their meet is c.
        assertEquals(c, g.unifyTypes(glb, c));
        assertEquals(e, g.unifyTypes(e, a));
        // c and d share no subtype, and neither do e and d, so both pairs give -1.
        assertEquals(-1, g.unifyTypes(c, d));
        assertEquals(-1, g.unifyTypes(e, d));
        FeatureStructure pi = g.getPi("d");
        assertNotNull(pi.getPathValue("F"));
        assertNotNull(pi.getPathValue("G"));
        // #x in d's constraint makes H and K one node, while F and G come from the parents a and
        // b.
        assertSame(pi.getPathValue("H"), pi.getPathValue("K"));
        // The added type inherits its parents' constraints too.
        assertNotNull(g.getPi(glb).getPathValue("G"));
    }

    @Test
    void structureBuiltFromNamesAnswersPaths() throws Exception {
        ShUG g = tiny(dir);
        FeatureStructure rule = new FeatureStructure("sprout_rule", g);
        FeatureStructure out = new FeatureStructure("person", g);
        rule.addFeatureValuePair("OUT", out);
        out.addFeatureValuePair(new FeatureValuePair("NAME", "\"Smith\"", g));
        assertEquals("\"Smith\"", rule.getPathValue("OUT|NAME").getTypeName());
        // getPathValue gives null for a feature the node lacks, even one appropriate for other
        // types, and for a path through a missing feature.
        assertNull(rule.getPathValue("OUT|SURFACE"));
        assertNull(rule.getPathValue("OUT|NAME|NOSUCHFEATURE"));
        // Paths can also be given as feature numbers, and they reach the same node.
        short[] path = {g.getNumberFromFeature("OUT"), g.getNumberFromFeature("NAME")};
        assertSame(rule.getPathValue("OUT|NAME"), rule.getPathValue(path));
        // a second arc with the same feature replaces the first
        out.addFeatureValuePair(new FeatureValuePair("NAME", "\"Jones\"", g));
        assertEquals("\"Jones\"", rule.getPathValue("OUT|NAME").getTypeName());
        // The replaced arc is dropped, not kept beside the new one.
        assertEquals(1, out.getFeatureValueList().size());
    }
}
