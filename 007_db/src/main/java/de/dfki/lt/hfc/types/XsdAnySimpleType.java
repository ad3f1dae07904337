package de.dfki.lt.hfc.types;

import de.dfki.lt.hfc.WrongFormatException;

import java.time.Instant;
import java.time.format.DateTimeParseException;

/**
 * The XSD values of the tuple store. A literal reads <code>"lex"^^&lt;xsd:type&gt;</code> (short form),
 * <code>"lex"^^&lt;http://www.w3.org/2001/XMLSchema#type&gt;</code> (long form), <code>"lex"@lang</code>
 * or <code>"lex"</code> (a string).
 */
public abstract class XsdAnySimpleType {

    public static final String SHORT_PREFIX = "<xsd:";
    public static final String LONG_PREFIX = "<http://www.w3.org/2001/XMLSchema#";

    /** @return the value as Integer, Long, Double, Boolean, String or (dateTime) Instant */
    public abstract Object toJava();

    /** @return the literal, with the datatype in short (xsd:) or long form */
    public abstract String toString(boolean shortForm);

    /** @return the plain value, without quotes and datatype */
    public String toName() {
        return String.valueOf(toJava());
    }

    @Override
    public String toString() {
        return toString(false);
    }

    public static String literal(String lex, String type, boolean shortForm) {
        return "\"" + lex + "\"^^" + (shortForm ? SHORT_PREFIX : LONG_PREFIX) + type + ">";
    }

    /**
     * Splits a literal into { lexical form, local name of the datatype, language tag or null };
     * null if it is no literal.
     */
    public static String[] split(String literal) {
        // lastIndexOf keeps a quote inside the lexical form as part of it. end < 1 rejects a lone
        // quote.
        int end = literal == null ? -1 : literal.lastIndexOf('"');
        if (end < 1 || literal.charAt(0) != '"') return null;
        String lex = literal.substring(1, end);
        String rest = literal.substring(end + 1);
        if (rest.isEmpty()) return new String[] { lex, "string", null };
        // A bare @ fails the check below and gives null.
        if (rest.startsWith("@") && rest.length() > 1) return new String[] { lex, "string", rest.substring(1) };
        if (!rest.startsWith("^^<") || !rest.endsWith(">")) return null;
        // type keeps its brackets, as in <xsd:long>. substring(5) drops <xsd:, and length - 1
        // drops the >.
        String type = rest.substring(2);
        if (type.startsWith(SHORT_PREFIX)) return new String[] { lex, type.substring(5, type.length() - 1), null };
        if (type.startsWith(LONG_PREFIX)) return new String[] { lex, type.substring(LONG_PREFIX.length(), type.length() - 1), null };
        // A datatype in neither form keeps its brackets, so getXsdObject rejects it as unknown.
        return new String[] { lex, type, null };
    }

    public static XsdAnySimpleType getXsdObject(String literal) throws WrongFormatException {
        String[] l = split(literal);
        if (l == null) throw new WrongFormatException("not a literal: " + literal);
        // A bad number or date becomes a WrongFormatException. For example, "x"^^<xsd:int> does.
        try {
            switch (l[1]) {
                // String, long and boolean take the whole literal and split it again themselves.
                case "string": return new XsdString(literal);
                case "int": return new XsdInt(Integer.parseInt(l[0]));
                case "long": return new XsdLong(literal);
                case "double": return new XsdDouble(Double.parseDouble(l[0]));
                case "boolean": return new XsdBoolean(literal);
                case "dateTime": return new XsdDateTime(Instant.parse(l[0]).toEpochMilli());
                default: throw new WrongFormatException("unknown datatype: " + literal);
            }
        } catch (NumberFormatException | DateTimeParseException e) {
            throw new WrongFormatException("wrong value: " + literal);
        }
    }
}
