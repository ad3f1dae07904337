/*
 * Runs each AbducerServer call in-process: each method builds an Ice.Current from the operation's
 * name and the context map, casts the servant to _AbducerServerDisp, and calls its Current-taking
 * overload with the same arguments. The operation string becomes current.operation on the servant
 * side, which is the value the binding test records, so it must stay equal to the method name.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * Collocated delegate of AbducerServer: each call goes straight to the servant, with a Current
 * that names the operation and carries the context.
 */
public final class _AbducerServerDelD extends Ice._ObjectDelD implements _AbducerServerDel
{
    /**
     * Both user exceptions are declared, so those thrown by the servant's loadFile pass through to
     * the proxy unchanged.
     */
    public void loadFile(String fileName, java.util.Map<String, String> __ctx)
        throws FileReadErrorException, SyntaxErrorException
    {
        Ice.Current __current = __initCurrent("loadFile", __ctx);
        ((_AbducerServerDisp)__servant()).loadFile(fileName, __current);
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

    public void clearFactsByModality(Modality mod, java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("clearFactsByModality", __ctx);
        ((_AbducerServerDisp)__servant()).clearFactsByModality(mod, __current);
    }

    public void clearAssumables(java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("clearAssumables", __ctx);
        ((_AbducerServerDisp)__servant()).clearAssumables(__current);
    }

    public void clearAssumableFunction(String name, java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("clearAssumableFunction", __ctx);
        ((_AbducerServerDisp)__servant()).clearAssumableFunction(name, __current);
    }

    public void addFact(ModalisedAtom fact, java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("addFact", __ctx);
        ((_AbducerServerDisp)__servant()).addFact(fact, __current);
    }

    /**
     * The arguments keep their order and values; the cost float is neither checked nor rounded
     * here.
     */
    public void addAssumable(String name, ModalisedAtom atom, float cost, java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("addAssumable", __ctx);
        ((_AbducerServerDisp)__servant()).addAssumable(name, atom, cost, __current);
    }

    /**
     * The query array is passed by reference, so the servant and the caller share one array.
     */
    public void startProving(MarkedQuery[] query, java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("startProving", __ctx);
        ((_AbducerServerDisp)__servant()).startProving(query, __current);
    }

    /**
     * The servant's result array, null included, goes back to the proxy, which returns it to its
     * caller unchanged.
     */
    public MarkedQuery[] getBestProof(int maxresults, java.util.Map<String, String> __ctx)
    {
        Ice.Current __current = __initCurrent("getBestProof", __ctx);
        return ((_AbducerServerDisp)__servant()).getBestProof(maxresults, __current);
    }
}
