package de.dfki.lt.sprout.ide;

/**
 * The part of the sprout IDE's main frame that the compiler calls (the IDE is not part of this
 * code base).
 */
public class SprtGUI_MainFrame {

    /**
     * Makes a whole XML grammar of the RULE elements that Xtdl2Xml makes from an XTDL grammar: the
     * root, the output settings (the compiler puts its output directory in OUTPUT_DIR) and RULES,
     * all on the first line, so the rules keep the lines of the XTDL text.
     */
    public static String xTdlToXml(String sRules) {
        // Nothing comes before sRules on the first line, so line N of the XTDL text stays line N
        // here. The newline before </RULES> ends the last rule's line, and "." is the current
        // directory.
        return "<SPROUT_GRAMMAR><COMPILER_SETTINGS><OUTPUT_SETTINGS><FILE><FSM_FILE><OUTPUT_DIR>.</OUTPUT_DIR>"
                + "</FSM_FILE></FILE></OUTPUT_SETTINGS></COMPILER_SETTINGS><RULES>" + sRules
                + "\n</RULES></SPROUT_GRAMMAR>\n";
    }
}
