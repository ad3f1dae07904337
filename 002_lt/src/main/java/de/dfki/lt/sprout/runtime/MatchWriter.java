package de.dfki.lt.sprout.runtime;

/**
 * Receives the outputs of the rule interpreter (MatchLocator.processNew): first the rule names,
 * then the outputs of each match.
 */
public interface MatchWriter {

    /**
     * @param asRuleNames the rule names, indexed by rule ID
     */
    public void setRuleNames(String[] asRuleNames);

    /**
     * @param alOutput the outputs of the rules applied on one match
     */
    public void writeMatch(OutputInfoArrayList alOutput);
}
