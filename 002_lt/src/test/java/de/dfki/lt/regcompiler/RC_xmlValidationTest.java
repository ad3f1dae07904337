/*
 * Checks the validation table the regex compiler loads from the bundled xmlValidation.txt
 * resource. One shared table answers lookups of element IDs, allowed children, text status and
 * name prefixes. The same table is then handed to an RCompiler, and macros that break it must be
 * refused with the offending line. The table is loaded once before any test, so both the direct
 * queries and compile use that single instance.
 */
package de.dfki.lt.regcompiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.jdom.Element;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RC_xmlValidationTest {

    /**
     * Filled by load before the first test runs; every test and the compile helper read this one
     * object.
     */
    static RC_xmlValidation table;

    @TempDir
    Path dir;

    @BeforeAll
    static void load() throws Exception {
        table = new RC_xmlValidation();
        // init reports success as a boolean, so a missing or unreadable resource stops the whole
        // class at setup.
        assertTrue(table.init(RC_xmlValidationTest.class.getResourceAsStream("/de/dfki/lt/regcompiler/resource/xmlValidation.txt")));
    }

    @Test
    void shippedTableAnswersIdsChildrenTextAndPrefixes() {
        assertTrue(table.checkRootName("REG_COMPILER"));
        assertEquals(2301, table.getID("ATOM"));
        assertEquals(142, table.getID("UNICODE"));
        // An unknown name yields 0, so 0 serves as the not-found ID.
        assertEquals(0, table.getID("BOGUS"));
        // ARG_3 is known through the prefix ARG_, whose ID is the negated base 261000
        assertEquals(-261000, table.getID("ARG_3"));
        assertEquals("ARG_", table.getStartWElementForName("ARG_3").getName());
        assertEquals(2, table.getTextStatus("ID"));
        assertEquals(1, table.getTextStatus("ATOM"));
        assertEquals(-1, table.getTextStatus("CONCAT"));
        assertEquals(0, table.getTextStatus("EPSILON_SYMBOL"));

        Element regExp = table.getElementForName("REG-EXP");
        assertEquals(1, table.getAllowedChildCount(regExp));
        // isSubElementAllowed returns the name of the table entry that admits the child: the
        // prefix ARG_ for ARG_2, the name itself for an exact match, and the empty string when the
        // child is not allowed.
        assertEquals("ARG_", table.isSubElementAllowed(regExp, "ARG_2"));
        assertEquals("UNION", table.isSubElementAllowed(regExp, "UNION"));
        assertEquals("", table.isSubElementAllowed(regExp, "NAME"));
        assertEquals(0, table.isMultiAppearanceAllowed(regExp, "ATOM"));
        Element concat = table.getElementForName("CONCAT");
        assertEquals(-1, table.getAllowedChildCount(concat));
        assertEquals(1, table.isMultiAppearanceAllowed(concat, "ATOM"));
        // Lists are compared in order, so the table's order of required children is part of what
        // is checked.
        assertEquals(Arrays.asList("ID", "NAME", "REG-EXP"), table.getRequiredChildren(table.getElementForName("PATTERN")));
        assertEquals(Arrays.asList("AUTOMATA_TABLE", "STATES_TABLE", "ARCS_TABLE"), table.getAllChildren("DEFAULT_STRUCT"));
        // An unknown parent gives null rather than an empty list.
        assertNull(table.getAllChildren("BOGUS"));
    }

    /**
     * Writes xml to m.xml in the temporary folder, overwriting it on each call, and compiles it
     * with the shared table. It asserts that the result is negative, then returns the collected
     * messages followed by iErrorLine so that callers can match either one.
     */
    private String compile(String xml) throws Exception {
        Path macro = dir.resolve("m.xml");
        Files.write(macro, xml.getBytes("UTF-8"));
        StringBuilder messages = new StringBuilder();
        // The anonymous subclass overrides writeMessage to collect each message, one per line,
        // into messages.
        RCompiler compiler = new RCompiler() {
            public void writeMessage(String sMessage, int iParam) {
                messages.append(sMessage).append('\n');
            }
        };
        compiler.setXmlValidation(table);
        int result = compiler.Compile(macro.toString());
        // The messages become the failure text, so a compile that unexpectedly succeeds shows what
        // it printed.
        assertTrue(result < 0, messages.toString());
        return messages.toString() + " iErrorLine=" + compiler.iErrorLine;
    }

    @Test
    void macroBreakingTheTableIsRefusedWithItsLine() throws Exception {
        String head = "<?xml version=\"1.0\"?>\n<REG_COMPILER><COMPILER_SETTINGS/>\n<DEFS>\n";
        String refused = compile(head + "<PATTERN><ID>1</ID><NAME>A</NAME>\n<REG-EXP><CONCAT><ATOM>a</ATOM>\n<BOGUS/></CONCAT></REG-EXP></PATTERN>\n</DEFS></REG_COMPILER>\n");
        assertTrue(refused.contains("BOGUS not allowed as subelement of CONCAT! (line 6)"), refused);
        refused = compile(head + "<PATTERN><ID>1</ID><NAME>A</NAME></PATTERN>\n</DEFS></REG_COMPILER>\n");
        assertTrue(refused.contains("PATTERN must contain <REG-EXP> as subelement! (line 4)"), refused);
        // PATTERN is never closed, so the XML is malformed; only iErrorLine is checked, and it is
        // 5, the line holding </DEFS>.
        refused = compile(head + "<PATTERN><ID>1</ID>\n</DEFS></REG_COMPILER>\n");
        assertTrue(refused.contains("iErrorLine=5"), refused);
    }
}
