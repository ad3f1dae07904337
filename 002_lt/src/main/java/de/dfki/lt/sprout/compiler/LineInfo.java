package de.dfki.lt.sprout.compiler;

/**
 * Class for saving information concerning lines in a grammar file
 */
public class LineInfo {
    /** line number */
    int iLine;
    /** the ID of the grammar file, to which the line belongs */
    int iGrammarFileID;

    /** name of the rule the line belongs to */
    String sCurrentRuleName;

    /**
     * Records where a line comes from: its line number, the ID of its grammar file and the rule it
     * belongs to.
     */
    public LineInfo(int iLinePar, int iGrammarFileIDPar, String sCurrentRuleNamePar ) {
        iLine = iLinePar;
        iGrammarFileID = iGrammarFileIDPar;
        sCurrentRuleName = sCurrentRuleNamePar;
    }
}
