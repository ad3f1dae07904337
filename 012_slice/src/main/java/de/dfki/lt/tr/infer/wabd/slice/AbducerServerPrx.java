/*
 * Lists the operations a client may call on an AbducerServer: loading a file, clearing or adding
 * facts and assumables, proving a set of marked queries, and fetching the best proof.
 */
package de.dfki.lt.tr.infer.wabd.slice;

/**
 * Client view of a remote AbducerServer.
 */
public interface AbducerServerPrx extends Ice.ObjectPrx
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
