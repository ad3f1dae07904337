/*
 * Holds a long parsed from the lexical part of a typed literal.
 */
package de.dfki.lt.hfc.types;

import de.dfki.lt.hfc.WrongFormatException;

public class XsdLong extends XsdAnySimpleType {

    private final long value;

    /** @param literal such as <code>"42"^^&lt;xsd:long&gt;</code> */
    public XsdLong(String literal) throws WrongFormatException {
        String[] l = split(literal);
        try {
            // A plain value like 12 has no literal form, so split gives null and l[0] throws
            // NullPointerException; that, or a part Long cannot parse, becomes
            // WrongFormatException.
            value = Long.parseLong(l[0]);
        } catch (NullPointerException | NumberFormatException e) {
            throw new WrongFormatException("not an xsd:long: " + literal);
        }
    }

    public Object toJava() {
        return value;
    }

    public String toString(boolean shortForm) {
        return literal(Long.toString(value), "long", shortForm);
    }
}
