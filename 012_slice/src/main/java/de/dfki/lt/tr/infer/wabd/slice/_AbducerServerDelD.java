/*
 * Carries out AbducerServer calls when the servant lives in the same process. Each method builds
 * an Ice.Current from the operation name and the caller's context, casts the servant the base
 * class holds to _AbducerServerDisp and calls that class's overload taking the Current. Return
 * values and user exceptions such as NoProofException come back to the proxy helper unchanged, and
 * the servant sees the name as Current.operation, which the binding test checks for each call.
 */
package de.dfki.lt.tr.infer.wabd.slice;

/**
 * Collocated delegate of AbducerServer: each call goes straight to the servant, with a Current
 * that names the operation and carries the context.
 */
public final class _AbducerServerDelD extends Ice._ObjectDelD implements _AbducerServerDel
{
    public void loadFile(String filename, java.util.Map<String, String> __ctx)
        throws FileReadErrorException, SyntaxErrorException
    {
        // The name string must match the operation, because the servant reads it back from
        // Current.operation; a mismatch would mislabel the call.
        Ice.Current __current = __initCurrent("loadFile", __ctx);
        ((_AbducerServerDisp)__servant()).loadFile(filename, __current);
    }

    public void clearRules(java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("clearRules", __ctx);
        ((_AbducerServerDisp)__servant()).clearRules(__current);
    }

    public void clearFacts(java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("clearFacts", __ctx);
        ((_AbducerServerDisp)__servant()).clearFacts(__current);
    }

    public void clearFactsByModality(Modality type, java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("clearFactsByModality", __ctx);
        ((_AbducerServerDisp)__servant()).clearFactsByModality(type, __current);
    }

    public void clearAssumables(java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("clearAssumables", __ctx);
        ((_AbducerServerDisp)__servant()).clearAssumables(__current);
    }

    public void clearAssumableFunction(String function, java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("clearAssumableFunction", __ctx);
        ((_AbducerServerDisp)__servant()).clearAssumableFunction(function, __current);
    }

    public void addFact(ModalisedFormula f, java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("addFact", __ctx);
        ((_AbducerServerDisp)__servant()).addFact(f, __current);
    }

    public void addAssumable(String function, ModalisedFormula f, float cost, java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("addAssumable", __ctx);
        ((_AbducerServerDisp)__servant()).addAssumable(function, f, cost, __current);
    }

    public ProveResult prove(MarkedQuery[] g, java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("prove", __ctx);
        // The cast assumes the servant extends _AbducerServerDisp; a servant of another type would
        // fail here with ClassCastException.
        return ((_AbducerServerDisp)__servant()).prove(g, __current);
    }

    public MarkedQuery[] getBestProof(java.util.Map<String, String> __ctx)
        throws NoProofException
    {
        Ice.Current __current = __initCurrent("getBestProof", __ctx);
        // NoProofException from the servant leaves this method unchanged; the proxy helper catches
        // only local exceptions.
        return ((_AbducerServerDisp)__servant()).getBestProof(__current);
    }
}
