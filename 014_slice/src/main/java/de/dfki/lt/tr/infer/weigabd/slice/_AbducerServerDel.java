/*
 * Declares each abducer server operation at the delegate level, with an explicit context map as
 * the last parameter. The operations load rule files, clear rules, facts (all or by modality),
 * assumables or one named assumable function, add facts and costed assumables, start proving a set
 * of marked queries and fetch best proofs. Every method declares LocalExceptionWrapper.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public interface _AbducerServerDel extends Ice._ObjectDel
{
    /**
     * The only operation that also declares user exceptions, one for an unreadable file and one
     * for a syntax error.
     */
    void loadFile(String fileName, java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper,
               FileReadErrorException,
               SyntaxErrorException;

    void clearRules(java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;

    void clearFacts(java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;

    void clearFactsByModality(Modality mod, java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;

    void clearAssumables(java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;

    void clearAssumableFunction(String name, java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;

    void addFact(ModalisedAtom fact, java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;

    /**
     * The float cost is attached to the atom as an assumable under name.
     */
    void addAssumable(String name, ModalisedAtom atom, float cost, java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;

    void startProving(MarkedQuery[] query, java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;

    /**
     * maxresults is passed through as the requested number of results.
     */
    MarkedQuery[] getBestProof(int maxresults, java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;
}
