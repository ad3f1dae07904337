/*
 * Checks operators from the sprout runtime's functions package by building each through
 * Funcall.funcall with a full class name and an argument array, then reading getResult. Each test
 * parses its feature structures from XML against the tiny type hierarchy, which is written into a
 * fresh temporary directory before every test, so a test that reloads the hierarchy affects only
 * itself. One test reuses an operator instance through clearState, setArgs and recompute, and one
 * checks that a null argument and an unknown class both surface as FuncallException.
 */
package de.dfki.lt.funop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.dfki.lt.tfs.FSXMLHandler;
import de.dfki.lt.tfs.FeatureStructure;
import de.dfki.lt.tfs.ShUG;
import de.dfki.lt.tfs.TypeHierarchyTest;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Operators of the sprout rules called by class name, as MatchLocator calls them. */
class FuncallTest {

    /**
     * Joined with the simple operator name to form the class name that Funcall loads.
     */
    private static final String OPERATORS = "de.dfki.lt.sprout.runtime.functions.";

    @TempDir
    Path dir;

    private ShUG g;

    @BeforeEach
    void load() throws Exception {
        // Rebuilt before each test, so the reassignment in the gender test does not reach other
        // tests.
        g = TypeHierarchyTest.tiny(dir);
    }

    private FeatureStructure fs(String xml) {
        // Parses against whatever hierarchy g holds at call time, so calls made after g is
        // replaced use the new types.
        return (FeatureStructure) new FSXMLHandler().parseFSFromString(xml, g);
    }

    @Test
    void appendJoinsStructuresAndStringsAndIsReusedWithNewArguments() throws Exception {
        // The arguments mix structures whose type names are quoted strings (double or single
        // quotes) with plain Java strings; the result's type name keeps double quotes around the
        // joined text: "Mr" + " " + "Smith" gives "Mr Smith".
        FunctionalOperators append = Funcall.funcall(OPERATORS + "Append",
                new Object[] {fs("<FS type=\"&quot;Mr&quot;\"/>"), " ", fs("<FS type=\"'Smith'\"/>")});
        assertEquals("\"Mr Smith\"", ((FeatureStructure) append.getResult()).getTypeName());
        // Reuse runs in this order: clearState, then setArgs, then recompute; the second result
        // "DrNo" shows that nothing of "Mr Smith" remains.
        append.clearState();
        append.setArgs(new Object[] {"Dr", fs("<FS type=\"&quot;No&quot;\"/>")});
        append.recompute();
        assertEquals("\"DrNo\"", ((FeatureStructure) append.getResult()).getTypeName());
    }

    @Test
    void inListTestsUnifiabilityWithTheListElements() throws Exception {
        // The list person, city, built as *cons* cells with FIRST and REST and ended by *null*.
        FeatureStructure list = fs("<FS type=\"*cons*\"><F name=\"FIRST\"><FS type=\"person\"/></F><F name=\"REST\">"
                + "<FS type=\"*cons*\"><F name=\"FIRST\"><FS type=\"city\"/></F><F name=\"REST\"><FS type=\"*null*\"/></F></FS>"
                + "</F></FS>");
        // The result is a Boolean rather than a structure: gaz_type unifies with an element of the
        // list and token with none.
        assertEquals(Boolean.TRUE, Funcall.funcall(OPERATORS + "InList", new Object[] {fs("<FS type=\"gaz_type\"/>"), list}).getResult());
        assertEquals(Boolean.FALSE, Funcall.funcall(OPERATORS + "InList", new Object[] {fs("<FS type=\"token\"/>"), list}).getResult());
    }

    @Test
    void appendFromListReadsTheListsAfterAnEmptyOne() throws Exception {
        FeatureStructure a = fs("<FS type=\"*cons*\"><F name=\"FIRST\"><FS type=\"&quot;a&quot;\"/></F><F name=\"REST\"><FS type=\"*null*\"/></F></FS>");
        FeatureStructure b = fs("<FS type=\"*cons*\"><F name=\"FIRST\"><FS type=\"&quot;b&quot;\"/></F><F name=\"REST\"><FS type=\"*null*\"/></F></FS>");
        // The middle argument is an empty list (*null*); the result "ab" shows that the list after
        // it is still read.
        Object r = Funcall.funcall(OPERATORS + "AppendFromList", new Object[] {a, fs("<FS type=\"*null*\"/>"), b}).getResult();
        assertEquals("\"ab\"", ((FeatureStructure) r).getTypeName());
    }

    @Test
    void correctSuffixPLGivesTheGenderFormAsAString() throws Exception {
        // Reloads the hierarchy with gender types appended to tiny.tdl, so fem and masc exist for
        // the second argument.
        g = TypeHierarchyTest.load(dir, Files.readString(Path.of("examples/sprout/tiny.tdl"))
                + "gender := *top*.\nfem := gender.\nmasc := gender.\nneutrum1_neutrum2 := gender.\n");
        // Each pair holds a gender type and the expected result: the stem 'dobry' becomes "dobra"
        // for fem and stays "dobry" for masc.
        String[][] cases = {{"fem", "\"dobra\""}, {"masc", "\"dobry\""}};
        for (String[] c : cases) {
            Object r = Funcall.funcall(OPERATORS + "CorrectSuffixPL",
                    new Object[] {fs("<FS type=\"'dobry'\"/>"), fs("<FS type=\"" + c[0] + "\"/>")}).getResult();
            assertEquals(c[1], ((FeatureStructure) r).getTypeName());
        }
    }

    @Test
    void getParentTypeOfTheTopTypeIsNull() throws Exception {
        // *top* has no parent, so the result is null and not a structure.
        assertNull(Funcall.funcall(OPERATORS + "GetParentType", new Object[] {fs("<FS type=\"*top*\"/>")}).getResult());
    }

    @Test
    void unboundArgumentOrUnknownOperatorGivesFuncallException() {
        // The null second argument makes the call throw FuncallException with an
        // UnboundParameterError as its cause; a class that does not exist also gives
        // FuncallException.
        FuncallException e = assertThrows(FuncallException.class,
                () -> Funcall.funcall(OPERATORS + "Append", new Object[] {fs("<FS type=\"'a'\"/>"), null}));
        assertInstanceOf(UnboundParameterError.class, e.getCause());
        assertThrows(FuncallException.class, () -> Funcall.funcall(OPERATORS + "NoSuchOperator", new Object[0]));
    }
}
