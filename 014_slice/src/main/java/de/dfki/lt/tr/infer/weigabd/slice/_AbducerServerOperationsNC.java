/*
 * The same abducer operations without the Ice.Current parameter, for implementations that need no
 * request details; only loadFile keeps its two checked exceptions.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public interface _AbducerServerOperationsNC
{
    void loadFile(String fileName)
        throws FileReadErrorException,
               SyntaxErrorException;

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
