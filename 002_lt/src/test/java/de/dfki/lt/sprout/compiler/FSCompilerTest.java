/*
 * Feeds XML grammar text to FSCompiler.parseTextXmlToTree and inspects the resulting
 * RC_MutableTreeNode tree and error list. grammar wraps a settings block and some rules in a
 * SPROUT_GRAMMAR document, and child walks the tree by node type code. In both tests Init runs
 * before any parsing.
 */
package de.dfki.lt.sprout.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dfki.lt.regcompiler.RC_MutableTreeNode;

import org.junit.jupiter.api.Test;

/** The grammar compiler's XML front end: grammars parsed under one root, checked against the table. */
public class FSCompilerTest {

    /**
     * Also used by CompilerTest. Its trailing newline shifts the line numbers of everything that
     * follows it.
     */
    static final String SETTINGS = "<COMPILER_SETTINGS><OUTPUT_SETTINGS><FILE><FSM_FILE><OUTPUT_DIR>out</OUTPUT_DIR>"
            + "</FSM_FILE></FILE></OUTPUT_SETTINGS></COMPILER_SETTINGS>\n";

    static String grammar(String settings, String rule) {
        return "<SPROUT_GRAMMAR>\n" + settings + "<RULES>\n" + rule + "</RULES>\n</SPROUT_GRAMMAR>\n";
    }

    static final String RULE = "<RULE name=\"r\"><LHS><FS type=\"token\"/></LHS>\n"
            + "<RHS><FS type=\"location\"/></RHS></RULE>\n";

    /**
     * Returns the first child with the given type code, or null; a nested call on a null parent
     * throws NullPointerException, so a missing level fails before assertNotNull.
     */
    static RC_MutableTreeNode child(RC_MutableTreeNode parent, int type) {
        for (int i = 0; i < parent.getChildCount(); i++)
            if (((RC_MutableTreeNode) parent.getChildAt(i)).getType() == type)
                return (RC_MutableTreeNode) parent.getChildAt(i);
        return null;
    }

    @Test
    void grammarsGoUnderOneRoot() {
        FSCompiler c = new FSCompiler();
        assertEquals(1, c.Init());
        c.getXmlTreeModel();
        RC_MutableTreeNode root = c.getXmlRoot();
        assertEquals(1, c.parseTextXmlToTree(grammar(SETTINGS, RULE)));
        assertEquals(1, c.getRulesNode().getChildCount());
        // The five type codes lead from the root down to the node whose first child holds the text
        // out.
        RC_MutableTreeNode dir = child(child(child(child(child(root, 1), 11), 110), 111), 1111);
        assertNotNull(dir);
        assertEquals("out", ((RC_MutableTreeNode) dir.getChildAt(0)).getUserObject());
        // a second grammar adds its RULES under the same root
        assertEquals(1, c.parseTextXmlToTree(grammar("", RULE + RULE)));
        assertEquals(2, c.getRulesNode().getChildCount());
        assertEquals(3, root.getChildCount());
        assertEquals(root, c.getXmlRoot());
    }

    @Test
    void elementTheTableForbidsIsReportedWithItsLine() {
        FSCompiler c = new FSCompiler();
        c.Init();
        String xml = grammar(SETTINGS, "<RULE name=\"r\"><LHS><FS type=\"token\"/></LHS>\n<RHS><FS/></RHS>\n"
                + "<STAR/></RULE>\n");
        assertTrue(c.parseTextXmlToTree(xml) < 1);
        CompilerMessage m = (CompilerMessage) c.getErrorList().get(0);
        assertEquals(6, m.getErrorLine());
        assertTrue(c.getErrorMessage().contains("<STAR> not allowed as subelement of <RULE>"), c.getErrorMessage());
        // malformed XML: the parser's line
        assertTrue(c.parseTextXmlToTree("<SPROUT_GRAMMAR>\n<RULES>\n</SPROUT_GRAMMAR>") < 1);
        assertEquals(3, ((CompilerMessage) c.getErrorList().get(0)).getErrorLine());
    }
}
