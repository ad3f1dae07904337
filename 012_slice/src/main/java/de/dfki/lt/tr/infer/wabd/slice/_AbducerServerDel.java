/*
 * Declares the client-side delegate contract for the abducer server, with one method per remote
 * operation and the per-call context map on each. Every method may throw LocalExceptionWrapper,
 * which lets the proxy layer handle local transport failures apart from user exceptions. Only
 * loadFile and getBestProof also declare the server's own exceptions: file read errors, syntax
 * errors and a missing proof.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public interface _AbducerServerDel extends Ice._ObjectDel
{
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

    void clearAssumableFunction(String function, java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;

    void addFact(ModalisedFormula f, java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;

    void addAssumable(String function, ModalisedFormula f, float cost, java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;

    ProveResult prove(MarkedQuery[] g, java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;

    MarkedQuery[] getBestProof(java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper, NoProofException;
}
