/*
 * Checks that Xtdl2Xml.transform reports where XTDL input goes wrong: parser errors carry the
 * rejected token and a message naming the line, and lexer errors name line and column.
 */
package de.dfki.lt.sprout.xtdl2xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** XTDL errors name their line. */
public class Xtdl2XmlTest {

    @Test
    void syntaxAndLexicalErrorsNameTheirLine() {
        ParseException e = assertThrows(ParseException.class,
                () -> Xtdl2Xml.transform("; comment\ncity :> token\n  & [TYPE word -> location.\n"));
        assertEquals(3, e.currentToken.next.beginLine);
        // a second type in one conjunction
        e = assertThrows(ParseException.class, () -> Xtdl2Xml.transform("r :> token & word -> location.\n"));
        assertTrue(e.getMessage().contains("line 1"), e.getMessage());
        TokenMgrError t = assertThrows(TokenMgrError.class, () -> Xtdl2Xml.transform("r :>\n token $ -> location."));
        assertTrue(t.getMessage().contains("line 2, column 8"), t.getMessage());
    }
}
