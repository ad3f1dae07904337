/*
 * Holds a double; toString uses Double.toString, so new XsdDouble(1) prints as "1.0" inside the
 * xsd:double literal.
 */
package de.dfki.lt.hfc.types;

public class XsdDouble extends XsdAnySimpleType {

    private final double value;

    public XsdDouble(double value) {
        this.value = value;
    }

    public Object toJava() {
        return value;
    }

    public String toString(boolean shortForm) {
        return literal(Double.toString(value), "double", shortForm);
    }
}
