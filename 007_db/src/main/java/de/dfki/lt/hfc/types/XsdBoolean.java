package de.dfki.lt.hfc.types;

public class XsdBoolean extends XsdAnySimpleType {

    private final boolean value;

    /** @param s a literal or a plain value; anything but true or 1 (e.g. &lt;owl:Nothing&gt;) is false */
    public XsdBoolean(String s) {
        // A plain value is taken whole. Only "true" and "1" are true, and "0", "false" and
        // anything else are false.
        String[] l = split(s);
        String lex = l == null ? s : l[0];
        value = "true".equals(lex) || "1".equals(lex);
    }

    public Object toJava() {
        return value;
    }

    public String toString(boolean shortForm) {
        return literal(Boolean.toString(value), "boolean", shortForm);
    }
}
