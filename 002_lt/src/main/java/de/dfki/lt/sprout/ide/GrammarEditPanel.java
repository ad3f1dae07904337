package de.dfki.lt.sprout.ide;

import de.dfki.lt.sprout.compiler.GrammarFile;

/**
 * The part of the sprout IDE's grammar editor that the compiler calls (the IDE is not part of
 * this code base): the directory of the project's grammar files.
 */
public class GrammarEditPanel {

    /**
     * Relative grammar file names are looked up in this directory (GrammarFile.getFullPath).
     */
    public static void setGrammarDir(String sDir) {
        // GrammarFile.setGrammarDir is static, so the directory holds for all grammar files at
        // once.
        GrammarFile.setGrammarDir(sDir);
    }
}
