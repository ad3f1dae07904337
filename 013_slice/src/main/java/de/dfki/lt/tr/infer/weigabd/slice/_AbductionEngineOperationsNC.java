/*
 * Lists the AbductionEngine operations with the same parameters and exceptions as
 * _AbductionEngineOperations but without the Ice.Current. The final methods of
 * _AbductionEngineDisp with these signatures forward to the Current-taking overloads with a null
 * Current.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * Same operations as _AbductionEngineOperations, without the Ice.Current argument.
 */
public interface _AbductionEngineOperationsNC
{
    void clearContext();

    void loadFile(String filename)
        throws FileReadErrorException, SyntaxErrorException;

    void clearRules();

    void clearFacts();

    void clearFactsByModality(Modality type);

    void clearAssumables();

    void clearAssumabilityFunction(String function);

    void clearDisjointDeclarations();

    void addRule(Rule r);

    void addFact(ModalisedAtom a);

    void addAssumable(String function, ModalisedAtom a, float cost);

    void addDisjointDeclaration(DisjointDeclaration dd);

    void startProving(MarkedQuery[] g);

    ProofWithCost[] getProofs(int timeout);
}
