/*
 * Client-side proxy interface for a remote abduction engine, where each operation comes as a pair:
 * one overload without a context and one that takes an explicit Ice request context map. The
 * operations let a client clear or fill the engine's rules, facts, assumables and disjoint
 * declarations, start proving a set of marked queries and fetch proofs with costs.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice.ObjectPrx;

public interface AbductionEnginePrx extends ObjectPrx
{

    public void clearContext();

    /**
     * The ctx map is sent with the request as its Ice context, while the overload without it
     * leaves the choice of context to the Ice runtime.
     */
    public void clearContext(java.util.Map<String, String> ctx);

    /**
     * The only operation here that declares user exceptions, one for a file read error and one for
     * a syntax error.
     */
    public void loadFile(String filename)
        throws FileReadErrorException,
        SyntaxErrorException;

    public void loadFile(String filename, java.util.Map<String, String> ctx)
        throws FileReadErrorException,
        SyntaxErrorException;

    public void clearRules();

    public void clearRules(java.util.Map<String, String> ctx);

    public void clearFacts();

    public void clearFacts(java.util.Map<String, String> ctx);

    public void clearFactsByModality(Modality type);

    public void clearFactsByModality(Modality type,
                                     java.util.Map<String, String> ctx);

    public void clearAssumables();

    public void clearAssumables(java.util.Map<String, String> ctx);

    public void clearAssumabilityFunction(String function);

    public void clearAssumabilityFunction(String function,
                                          java.util.Map<String, String> ctx);

    public void clearDisjointDeclarations();

    public void clearDisjointDeclarations(java.util.Map<String, String> ctx);

    public void addRule(Rule r);

    public void addRule(Rule r, java.util.Map<String, String> ctx);

    public void addFact(ModalisedAtom a);

    public void addFact(ModalisedAtom a, java.util.Map<String, String> ctx);

    public void addAssumable(String function, ModalisedAtom a, float cost);

    public void addAssumable(String function, ModalisedAtom a, float cost,
                             java.util.Map<String, String> ctx);

    public void addDisjointDeclaration(DisjointDeclaration dd);

    public void addDisjointDeclaration(DisjointDeclaration dd,
                                       java.util.Map<String, String> ctx);

    public void startProving(MarkedQuery[] g);

    public void startProving(MarkedQuery[] g,
                             java.util.Map<String, String> ctx);

    /**
     * The only operation here that returns a value, and timeout is forwarded to the engine as
     * given.
     */
    public ProofWithCost[] getProofs(int timeout);

    public ProofWithCost[] getProofs(int timeout,
                                     java.util.Map<String, String> ctx);
}
