// Part of the stand-in for JTaCo (see de.unisb.coli.jtaco.JTaCo): tag names taken from feature
// structures. The structure is an Object used through reflection, as stubs-sprout cannot depend
// on the 002_lt classes (de.dfki.lt.tfs.FeatureStructure) that depend on it.
package de.unisb.coli.jtaco.bees;

public class FeatureTag {

    /**
     * @param pattern a feature path, e.g. "OUT|GTYPE"
     * @return the type name of the value at the path, or null if there is none
     */
    public static String constructName(Object fs, String pattern) {
        try {
            Object value = fs.getClass().getMethod("getPathValue", String.class).invoke(fs, pattern);
            return value == null ? null : (String) value.getClass().getMethod("getTypeName").invoke(value);
        }
        catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
