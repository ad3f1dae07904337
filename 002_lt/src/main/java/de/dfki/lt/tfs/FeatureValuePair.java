package de.dfki.lt.tfs;

/**
 * One arc of a {@link FeatureStructure}: a feature number and its value.
 */
public class FeatureValuePair {

    private final short feature;
    /**
     * Not final: setValue can point the arc at another node.
     */
    private FSBag value;

    /**
     * An arc whose value is set later with {@link #setValue}.
     */
    public FeatureValuePair(String feature, AbstractGrammar grammar) {
        // The value stays null until setValue is called.
        this.feature = grammar.mapFeatureToNumber(feature);
    }

    public FeatureValuePair(String feature, FeatureStructure value, AbstractGrammar grammar) {
        this(grammar.mapFeatureToNumber(feature), value);
    }

    /**
     * An arc whose value is a new node of the named type.
     */
    public FeatureValuePair(String feature, String typeName, AbstractGrammar grammar) {
        this(grammar.mapFeatureToNumber(feature), new FeatureStructure(typeName, grammar));
    }

    public FeatureValuePair(short feature, FSBag value) {
        this.feature = feature;
        // The value is held, not copied.
        this.value = value;
    }

    public short getFeature() {
        return feature;
    }

    public FSBag getValue() {
        return value;
    }

    public void setValue(FSBag value) {
        this.value = value;
    }
}
