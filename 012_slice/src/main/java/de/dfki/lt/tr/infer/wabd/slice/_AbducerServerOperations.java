/*
 * Server-side contract for the abducer operations: a servant implements these methods, and each
 * method receives the Ice.Current of the dispatched call. Only loadFile and getBestProof declare
 * checked exceptions, which reach the client as user exceptions.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface _AbducerServerOperations
{
    void loadFile(String filename, Ice.Current __current)
        throws FileReadErrorException, SyntaxErrorException;

    void clearRules(Ice.Current __current);

    void clearFacts(Ice.Current __current);

    void clearFactsByModality(Modality type, Ice.Current __current);

    void clearAssumables(Ice.Current __current);

    void clearAssumableFunction(String function, Ice.Current __current);

    void addFact(ModalisedFormula f, Ice.Current __current);

    void addAssumable(String function, ModalisedFormula f, float cost, Ice.Current __current);

    ProveResult prove(MarkedQuery[] g, Ice.Current __current);

    MarkedQuery[] getBestProof(Ice.Current __current)
        throws NoProofException;
}
