/*
 * Holds the same operations as the server-side contract but drops the Ice.Current parameter, for
 * implementations that need no per-call dispatch information.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface _AbducerServerOperationsNC
{
    void loadFile(String filename)
        throws FileReadErrorException, SyntaxErrorException;

    void clearRules();

    void clearFacts();

    void clearFactsByModality(Modality type);

    void clearAssumables();

    void clearAssumableFunction(String function);

    void addFact(ModalisedFormula f);

    void addAssumable(String function, ModalisedFormula f, float cost);

    ProveResult prove(MarkedQuery[] g);

    MarkedQuery[] getBestProof()
        throws NoProofException;
}
