/*
 * Takes AbducerServer calls meant for another process and fails each one at once. Every method
 * throws what __noTransport builds from its operation name, reading neither the arguments nor the
 * context. The proxy's local-exception handling then decides whether the call is tried again or
 * the failure reaches the caller.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * Marshalling delegate of AbducerServer, for a servant in another process; the Ice stand-in this
 * is built on has no transport, so each call fails with a local exception.
 */
public final class _AbducerServerDelM extends Ice._ObjectDelM implements _AbducerServerDel
{
    /**
     * No user exceptions are declared, because this path never reaches a servant that could raise
     * them.
     */
    public void loadFile(String fileName, java.util.Map<String, String> __ctx)
    {
        throw __noTransport("loadFile");
    }

    public void clearRules(java.util.Map<String, String> __ctx)
    {
        throw __noTransport("clearRules");
    }

    public void clearFacts(java.util.Map<String, String> __ctx)
    {
        throw __noTransport("clearFacts");
    }

    public void clearFactsByModality(Modality mod, java.util.Map<String, String> __ctx)
    {
        throw __noTransport("clearFactsByModality");
    }

    public void clearAssumables(java.util.Map<String, String> __ctx)
    {
        throw __noTransport("clearAssumables");
    }

    public void clearAssumableFunction(String name, java.util.Map<String, String> __ctx)
    {
        throw __noTransport("clearAssumableFunction");
    }

    public void addFact(ModalisedAtom fact, java.util.Map<String, String> __ctx)
    {
        throw __noTransport("addFact");
    }

    public void addAssumable(String name, ModalisedAtom atom, float cost, java.util.Map<String, String> __ctx)
    {
        throw __noTransport("addAssumable");
    }

    public void startProving(MarkedQuery[] query, java.util.Map<String, String> __ctx)
    {
        throw __noTransport("startProving");
    }

    public MarkedQuery[] getBestProof(int maxresults, java.util.Map<String, String> __ctx)
    {
        // Throwing the built exception lets this non-void method end without a return statement.
        throw __noTransport("getBestProof");
    }
}
