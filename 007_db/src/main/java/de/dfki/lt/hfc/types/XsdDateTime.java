/*
 * Wraps a point in time given as epoch milliseconds; toJava returns the Instant, and toString
 * prints its ISO-8601 text, so 1000 gives 1970-01-01T00:00:01Z.
 */
package de.dfki.lt.hfc.types;

import java.time.Instant;

public class XsdDateTime extends XsdAnySimpleType {

    private final Instant value;

    /** @param epochMs milliseconds since 1970-01-01T00:00:00Z */
    public XsdDateTime(long epochMs) {
        value = Instant.ofEpochMilli(epochMs);
    }

    public Object toJava() {
        return value;
    }

    public String toString(boolean shortForm) {
        return literal(value.toString(), "dateTime", shortForm);
    }
}
