/*
 * Declares the AbductionEngine operations in the form a servant implements them, each with an
 * Ice.Current as its last parameter. The collocated delegate fills that Current with the operation
 * name and context. The final no-Current methods of _AbductionEngineDisp pass null instead, so an
 * implementation must handle both.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * Servant-side operations of AbductionEngine; Ice.Current carries the per-request data.
 */
public interface _AbductionEngineOperations
{
    void clearContext(Ice.Current __current);

    void loadFile(String filename, Ice.Current __current)
        throws FileReadErrorException, SyntaxErrorException;

    void clearRules(Ice.Current __current);

    void clearFacts(Ice.Current __current);

    void clearFactsByModality(Modality type, Ice.Current __current);

    void clearAssumables(Ice.Current __current);

    void clearAssumabilityFunction(String function, Ice.Current __current);

    void clearDisjointDeclarations(Ice.Current __current);

    void addRule(Rule r, Ice.Current __current);

    void addFact(ModalisedAtom a, Ice.Current __current);

    void addAssumable(String function, ModalisedAtom a, float cost, Ice.Current __current);

    void addDisjointDeclaration(DisjointDeclaration dd, Ice.Current __current);

    void startProving(MarkedQuery[] g, Ice.Current __current);

    ProofWithCost[] getProofs(int timeout, Ice.Current __current);
}
