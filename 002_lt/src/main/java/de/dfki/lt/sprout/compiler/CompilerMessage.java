/*
 * Holds one compiler diagnostic: message text, line, an optional column range, a type code and the
 * 1-based grammar file index. Compiler turns that index into a module name. toString returns only
 * the message, which is what Compiler appends after the module name.
 */
package de.dfki.lt.sprout.compiler;

public class CompilerMessage {
    String sMessage;
    String sGrammarFilePath;
    int iErrorLine;
    int iStartCol;
    int iEndCol;
    int iType;
    /**
     * Above 0, this is the 1-based index of the grammar file; Compiler shows an empty module name
     * otherwise.
     */
    int iGrammarFileID;

    public CompilerMessage(String sMsg, int iErrLn, int iT, int iGrammarID) {
        // A column of -1 marks that no column range was given; only the second constructor sets
        // real columns.
        iStartCol = -1;
        iEndCol = -1;
        sMessage = sMsg;
        iErrorLine = iErrLn;
        iType = iT;
        iGrammarFileID = iGrammarID;
    }

    public CompilerMessage(String sMsg, int iErrLn, int iStartC, int iEndC, int iT, int iGrammarID) {
        iStartCol = iStartC;
        iEndCol = iEndC;
        sMessage = sMsg;
        iErrorLine = iErrLn;
        iType = iT;
        iGrammarFileID = iGrammarID;
    }

    public String toString() {
        return sMessage;
    }

    public int getErrorLine() {
        return iErrorLine;
    }

    public int getStartColumn() {
        return iStartCol;
    }

    public int getEndColumn() {
        return iEndCol;
    }

    public int getType() {
        return iType;
    }

    public int getGrammarFileID() {
        return iGrammarFileID;
    }

    public void setGrammarFilePath(String s) {
        sGrammarFilePath = s;
    }

    public String getGrammarFilePath() {
        return sGrammarFilePath;
    }
}
