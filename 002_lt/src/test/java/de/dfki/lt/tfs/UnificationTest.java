/*
 * Exercises destructive unification on structures that FSXMLHandler parses against the example
 * hierarchy. unifyFS returns the result or null, and its bindings stay pending in the input
 * structures until invalidateEffects is called. copyFS makes a standalone result that keeps those
 * bindings. The tests cover reentrancy and cycles, and unifying an input with a node inside a
 * larger rule. They also check that unifiability and subsumption tests leave earlier pending
 * bindings alone, how a failure is reported, SET values, and type constraint filling with
 * normalizeFS, fillFS and simplifyFS.
 */
package de.dfki.lt.tfs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Pending destructive unification, its undoing, and the tests that leave no effects. */
class UnificationTest {

    @TempDir
    Path dir;

    /**
     * Reloaded before each test; after a failed unification the clashing types are read from it.
     */
    private ShUG g;

    @BeforeEach
    void load() throws Exception {
        g = TypeHierarchyTest.tiny(dir);
    }

    /**
     * Parses one XML structure; the cast assumes the top element is no DISJ.
     */
    private FeatureStructure fs(String xml) {
        return (FeatureStructure) new FSXMLHandler().parseFSFromString(xml, g);
    }

    private static final String TOKEN_MR = "<FS type=\"token\"><F name=\"SURFACE\"><FS type=\"&quot;Mr&quot;\"/></F></FS>";

    @Test
    void reentrantAndCyclicStructuresUnify() {
        // A and B are one node here, so unifying with a structure whose A and B differ merges both
        // of them into it.
        FeatureStructure shared = fs("<FS><F name=\"A\"><FS coref=\"1\"/></F><F name=\"B\"><FS coref=\"1\"/></F></FS>");
        FeatureStructure parts = fs("<FS><F name=\"A\"><FS type=\"person\"/></F><F name=\"B\">" + TOKEN_MR.replace("token", "*top*")
                + "</F></FS>");
        FeatureStructure r = (FeatureStructure) shared.unifyFS(parts);
        assertSame(r.getPathValue("A"), r.getPathValue("B"));
        // The person type from A and the SURFACE arc from B both land on the shared node.
        assertEquals("person", r.getPathValue("B").getTypeName());
        assertEquals("\"Mr\"", r.getPathValue("A|SURFACE").getTypeName());

        // A one-node cycle whose NEXT leads back to the root.
        FeatureStructure cycle = fs("<FS coref=\"c\"><F name=\"NEXT\"><FS coref=\"c\"/></F></FS>");
        FeatureStructure chain = fs("<FS><F name=\"NEXT\"><FS><F name=\"NEXT\"><FS><F name=\"X\"><FS type=\"person\"/></F>"
                + "</FS></F></FS></F></FS>");
        // copyFS makes the result independent of the pending bindings before its paths are read.
        FeatureStructure c = (FeatureStructure) ((FeatureStructure) cycle.unifyFS(chain).copyFS());
        // The chain's three levels fold into the cycle, so NEXT|NEXT is the root again, and the X
        // arc from the third level shows at every depth.
        assertSame(c, c.getPathValue("NEXT|NEXT"));
        assertEquals("person", c.getPathValue("X").getTypeName());
        assertEquals("person", c.getPathValue("NEXT|NEXT|NEXT|X").getTypeName());
    }

    /** As in MatchLocator: the input is unified with a node inside the rule, and the rule root shows it. */
    @Test
    void effectShowsThroughSharingStructuresUntilInvalidated() {
        FeatureStructure rule = fs("<FS type=\"sprout_rule\"><F name=\"IN\"><FS type=\"*cons*\"><F name=\"FIRST\">"
                + "<FS type=\"token\" coref=\"x\"/></F><F name=\"REST\"><FS type=\"*null*\"/></F></FS></F>"
                + "<F name=\"OUT\"><FS type=\"person\"><F name=\"NAME\"><FS coref=\"x\"/></F></FS></F></FS>");
        FeatureStructure input = fs(TOKEN_MR);
        // Unifies with the rule's inner node, not its root; through coreference x the binding also
        // shows at OUT|NAME.
        assertNotNull(input.unifyFS(rule.getPathValue("IN|FIRST")));
        // Copying the root now captures the pending effect in a structure of its own.
        FeatureStructure result = (FeatureStructure) rule.copyFS();
        assertEquals("\"Mr\"", result.getPathValue("OUT|NAME|SURFACE").getTypeName());
        assertSame(result.getPathValue("IN|FIRST"), result.getPathValue("OUT|NAME"));

        // Called on an inner node, yet it undoes the pending bindings as seen from the rule root.
        rule.getPathValue("OUT").invalidateEffects();
        assertNull(rule.getPathValue("OUT|NAME|SURFACE"));
        assertNull(input.getPathValue("TYPE"));
        // The copy taken before the undo is unaffected.
        assertEquals("\"Mr\"", result.getPathValue("OUT|NAME|SURFACE").getTypeName());
    }

    /** As with InList in the middle of a rule: the tests leave no effects and keep the pending ones. */
    @Test
    void unifiabilityTestsKeepOtherPendingEffects() {
        FeatureStructure value = fs("<FS type=\"operator\"><F name=\"VALUE\"><FS/></F></FS>");
        // Leaves a pending binding on VALUE that the tests below must not disturb.
        assertNotNull(value.getPathValue("VALUE").unifyFS(fs("<FS type=\"&quot;Smith&quot;\"/>")));

        FeatureStructure element = fs("<FS type=\"token\"/>");
        assertTrue(element.unifiableFsSlow(fs(TOKEN_MR), false));
        assertTrue(element.unifiableFsFast(fs(TOKEN_MR)));
        assertFalse(element.unifiableFsFast(fs("<FS type=\"person\"/>")));
        // The successful tests did not add SURFACE to element.
        assertNull(element.getPathValue("SURFACE"));
        // The earlier pending binding has survived the three tests.
        assertEquals("\"Smith\"", value.getPathValue("VALUE").getTypeName());

        // named_entity is more general than person, so only this direction subsumes.
        assertTrue(fs("<FS type=\"named_entity\"/>").subsumesFS(fs("<FS type=\"person\"/>")));
        assertFalse(fs("<FS type=\"person\"/>").subsumesFS(fs("<FS type=\"named_entity\"/>")));
        // a structure with a shared node is more specific than one with two equal nodes
        FeatureStructure twoNodes = fs("<FS><F name=\"A\"><FS type=\"person\"/></F><F name=\"B\"><FS type=\"person\"/></F></FS>");
        FeatureStructure oneNode = fs("<FS><F name=\"A\"><FS type=\"person\" coref=\"1\"/></F><F name=\"B\"><FS coref=\"1\"/></F></FS>");
        assertTrue(twoNodes.subsumesFS(oneNode));
        assertFalse(oneNode.subsumesFS(twoNodes));
        // equivalentFS tells a shared node apart from two equal nodes.
        assertFalse(oneNode.equivalentFS(twoNodes));
        // A copy keeps the sharing, so it is equivalent.
        assertTrue(oneNode.equivalentFS((FeatureStructure) oneNode.copyFS()));
        assertEquals("\"Smith\"", value.getPathValue("VALUE").getTypeName());
    }

    @Test
    void typeClashFailsNamingBothTypesAndLeavesNoEffect() {
        FeatureStructure a = fs("<FS type=\"sprout_rule\"><F name=\"IN\"><FS type=\"*top*\"/></F><F name=\"OUT\"><FS type=\"person\"/></F></FS>");
        FeatureStructure b = fs("<FS type=\"sprout_rule\"><F name=\"IN\"><FS type=\"*null*\"/></F><F name=\"OUT\"><FS type=\"token\"/></F></FS>");
        // The OUT values clash, because person and token have no common subtype.
        assertNull(a.unifyFS(b));
        // The hierarchy records the two types that clashed in the last failure.
        assertEquals("person", g.getTypeFromNumber(g.get1stFailureType()));
        assertEquals("token", g.getTypeFromNumber(g.get2ndFailureType()));
        // IN would have unified *top* with *null*, but after the failure it is still *top*.
        assertEquals("*top*", a.getPathValue("IN").getTypeName());
    }

    @Test
    void setsUnifyWithSetsAndUntypedNodes() {
        FeatureStructure a = fs("<FS><F name=\"S\"><SET><FS type=\"person\"/></SET></F></FS>");
        FeatureStructure b = fs("<FS><F name=\"S\"><SET><FS type=\"location\"/></SET></F></FS>");
        FeatureStructure r = (FeatureStructure) a.unifyFS(b);
        // Two SETs unify into one holding both elements, so person and location never meet and
        // cannot clash.
        assertEquals(2, ((FSSet) r.getFeatureValueBag(g.getNumberFromFeature("S"))).getElements().size());
        // An untyped node unifies with a SET.
        assertNotNull(fs("<FS><F name=\"S\"><FS/></F></FS>").unifyFS(a));
        // A typed node does not unify with a SET, and the fast test below agrees.
        assertNull(fs("<FS><F name=\"S\"><FS type=\"person\"/></F></FS>").unifyFS(a));
        assertFalse(a.unifiableFsFast(fs("<FS><F name=\"S\"><FS type=\"person\"/></F></FS>")));
    }

    @Test
    void normalizeFillsTypeConstraintsForGoodAndSimplifyDropsEmptyArcs() {
        FeatureStructure out = fs("<FS type=\"sprout_rule\"><F name=\"OUT\"><FS type=\"person\"/></F></FS>");
        // normalizeFS fills each type's constraints into the structure; the reads below show the
        // filled arcs remain after invalidateEffects.
        out.normalizeFS();
        out.invalidateEffects();
        assertEquals("*top*", out.getPathValue("OUT|NAME").getTypeName());
        // IN was absent, and sprout_rule's constraint adds it with type *list*.
        assertEquals("*list*", out.getPathValue("IN").getTypeName());
        // The bare *top* value at OUT|NAME is dropped, while IN, typed *list*, stays.
        out.simplifyFS();
        assertNull(out.getPathValue("OUT|NAME"));
        assertNotNull(out.getPathValue("IN"));
    }

    /** Filling the type constraints into a structure that leads back to itself ends. */
    @Test
    void fillingACyclicStructureEnds() {
        FeatureStructure cycle = fs("<FS type=\"person\" coref=\"c\"><F name=\"NAME\"><FS coref=\"c\"/></F></FS>");
        // fillFS fills the structure in place and returns the same node; the cycle is kept, not
        // unfolded.
        assertSame(cycle, g.fillFS(cycle));
        assertSame(cycle, cycle.getPathValue("NAME|NAME"));
        // person's constraint adds VARIANT with type string.
        assertEquals("string", cycle.getPathValue("VARIANT").getTypeName());
    }
}
