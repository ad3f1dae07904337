/*
 * Declares what a proxy's delegate must offer for the AbductionEngine operations: managing
 * context, rules, facts, assumables and disjoint declarations, loading a file, and proving. Each
 * method declares IceInternal.LocalExceptionWrapper, which a proxy loop like
 * AbducerServerPrxHelper's catches apart from Ice.LocalException; only loadFile also declares user
 * exceptions.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * Delegate interface behind the AbductionEngine proxy; every call carries the request context map.
 */
public interface _AbductionEngineDel extends Ice._ObjectDel
{
    void clearContext(java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;

    void loadFile(String filename, java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper, FileReadErrorException, SyntaxErrorException;

    void clearRules(java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;

    void clearFacts(java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;

    void clearFactsByModality(Modality type, java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;

    void clearAssumables(java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;

    /**
     * Spelled clearAssumabilityFunction, unlike AbducerServer's clearAssumableFunction; proxy and
     * servant code must use this exact name.
     */
    void clearAssumabilityFunction(String function, java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;

    void clearDisjointDeclarations(java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;

    void addRule(Rule r, java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;

    void addFact(ModalisedAtom a, java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;

    void addAssumable(String function, ModalisedAtom a, float cost, java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;

    void addDisjointDeclaration(DisjointDeclaration dd, java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;

    /**
     * startProving returns no proofs; getProofs is the method that hands them back, as
     * ProofWithCost objects.
     */
    void startProving(MarkedQuery[] g, java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;

    ProofWithCost[] getProofs(int timeout, java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;
}
