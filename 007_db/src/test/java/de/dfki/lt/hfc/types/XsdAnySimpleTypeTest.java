/*
 * Checks that getXsdObject picks the wrapper class from a literal's datatype, written either as an
 * xsd: short name or as a full XML Schema URI, that each wrapper prints the literal forms queries
 * match, and that malformed or unknown input raises WrongFormatException.
 */
package de.dfki.lt.hfc.types;

import static org.junit.jupiter.api.Assertions.*;

import de.dfki.lt.hfc.WrongFormatException;
import org.junit.jupiter.api.Test;

class XsdAnySimpleTypeTest {

    @Test
    void parsesShortAndLongDatatypes() throws WrongFormatException {
        // assertEquals compares boxed values, so toJava must return an Integer here, a Double on
        // the next line and a Boolean after that.
        assertEquals(5, XsdAnySimpleType.getXsdObject("\"5\"^^<xsd:int>").toJava());
        assertEquals(0.5, XsdAnySimpleType.getXsdObject("\"0.5\"^^<http://www.w3.org/2001/XMLSchema#double>").toJava());
        assertEquals(true, XsdAnySimpleType.getXsdObject("\"true\"^^<xsd:boolean>").toJava());
        assertEquals(12L, new XsdLong("\"12\"^^<http://www.w3.org/2001/XMLSchema#long>").toJava());
        assertEquals("user_0001", XsdAnySimpleType.getXsdObject("\"user_0001\"^^<xsd:string>").toName());
    }

    @Test
    void stringKeepsLanguageTag() throws WrongFormatException {
        XsdString hi = (XsdString) XsdAnySimpleType.getXsdObject("\"Hi\"@en");
        assertEquals("Hi", hi.toCharSequence());
        assertEquals("\"Hi\"@en", hi.toString(true));
        assertEquals("\"Anna\"^^<xsd:string>", new XsdString("Anna").toString(true));
        assertEquals("\"Anna\"^^<http://www.w3.org/2001/XMLSchema#string>", new XsdString("Anna").toString());
    }

    @Test
    void printsTheFormsQueriesMatch() {
        assertEquals("\"1.0\"^^<http://www.w3.org/2001/XMLSchema#double>", new XsdDouble(1).toString());
        assertEquals("\"3\"^^<xsd:int>", new XsdInt(3).toString(true));
        assertEquals("\"1970-01-01T00:00:01Z\"^^<xsd:dateTime>", new XsdDateTime(1000).toString(true));
        // Any lexical value other than true or 1 gives false, even a URI.
        assertFalse((boolean) new XsdBoolean("<owl:Nothing>").toJava());
    }

    @Test
    void junkThrows() {
        assertThrows(WrongFormatException.class, () -> XsdAnySimpleType.getXsdObject(""));
        assertThrows(WrongFormatException.class, () -> XsdAnySimpleType.getXsdObject("<dom:Child>"));
        assertThrows(WrongFormatException.class, () -> XsdAnySimpleType.getXsdObject("\"x\"^^<xsd:int>"));
        assertThrows(WrongFormatException.class, () -> XsdAnySimpleType.getXsdObject("\"1\"^^<xsd:nosuchtype>"));
        // A long must come as a quoted typed literal; the bare digits 12 are rejected.
        assertThrows(WrongFormatException.class, () -> new XsdLong("12"));
    }
}
