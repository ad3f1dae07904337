/*
 * Lists the operations a client can call on an AbducerServer; the only checked exceptions, both on
 * loadFile, are FileReadErrorException and SyntaxErrorException.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * Client view of a remote AbducerServer.
 */
public interface AbducerServerPrx extends Ice.ObjectPrx
{
    void loadFile(String fileName)
        throws FileReadErrorException, SyntaxErrorException;

    void clearRules();

    void clearFacts();

    void clearFactsByModality(Modality mod);

    void clearAssumables();

    void clearAssumableFunction(String name);

    void addFact(ModalisedAtom fact);

    void addAssumable(String name, ModalisedAtom atom, float cost);

    void startProving(MarkedQuery[] query);

    MarkedQuery[] getBestProof(int maxresults);
}
