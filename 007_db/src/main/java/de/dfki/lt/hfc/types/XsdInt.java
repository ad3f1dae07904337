/*
 * Holds an int that toJava boxes to an Integer; toString prints its decimal digits as an xsd:int
 * literal.
 */
package de.dfki.lt.hfc.types;

public class XsdInt extends XsdAnySimpleType {

    private final int value;

    public XsdInt(int value) {
        this.value = value;
    }

    public Object toJava() {
        return value;
    }

    public String toString(boolean shortForm) {
        return literal(Integer.toString(value), "int", shortForm);
    }
}
