/*
 * Server-side form of the abducer operations, each taking the Ice.Current of the dispatched
 * request instead of a context map; only loadFile declares the file read and syntax exceptions.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public interface _AbducerServerOperations
{
    void loadFile(String fileName, Ice.Current __current)
        throws FileReadErrorException,
               SyntaxErrorException;

    void clearRules(Ice.Current __current);

    void clearFacts(Ice.Current __current);

    void clearFactsByModality(Modality mod, Ice.Current __current);

    void clearAssumables(Ice.Current __current);

    void clearAssumableFunction(String name, Ice.Current __current);

    void addFact(ModalisedAtom fact, Ice.Current __current);

    void addAssumable(String name, ModalisedAtom atom, float cost, Ice.Current __current);

    void startProving(MarkedQuery[] query, Ice.Current __current);

    /**
     * Returns the proof queries requested through maxresults.
     */
    MarkedQuery[] getBestProof(int maxresults, Ice.Current __current);
}
