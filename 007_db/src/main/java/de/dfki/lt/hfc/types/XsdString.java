package de.dfki.lt.hfc.types;

/**
 * An xsd:string, possibly with a language tag.
 */
public class XsdString extends XsdAnySimpleType {

    private final String value;
    private final String languageTag;

    /** @param s a plain value, or a literal such as <code>"Hi"@en</code> */
    public XsdString(String s) {
        String[] l = split(s);
        // A non-literal is kept whole, with no language tag. A typed literal loses its datatype
        // here.
        value = l == null ? s : l[0];
        languageTag = l == null ? null : l[2];
    }

    public Object toJava() {
        return value;
    }

    public String toCharSequence() {
        return value;
    }

    public String toString(boolean shortForm) {
        // A tagged string is written without a datatype, as "Hi"@en.
        return languageTag != null ? "\"" + value + "\"@" + languageTag : literal(value, "string", shortForm);
    }
}
