/*
 * Each method throws the local exception that __noTransport builds for its operation name, so no
 * call reaches a servant; the proxy helper's loop catches it as an Ice.LocalException and hands it
 * to the base class.
 */
package de.dfki.lt.tr.infer.wabd.slice;

/**
 * Marshalling delegate of AbducerServer, for a servant in another process; the Ice stand-in this
 * is built on has no transport, so each call fails with a local exception.
 */
public final class _AbducerServerDelM extends Ice._ObjectDelM implements _AbducerServerDel
{
    public void loadFile(String filename, java.util.Map<String, String> __ctx)
    {
        // Written as a throw of a returned exception, so methods with a result need no return
        // statement; none of these declare user exceptions, since none can arise.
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

    public void clearFactsByModality(Modality type, java.util.Map<String, String> __ctx)
    {
        throw __noTransport("clearFactsByModality");
    }

    public void clearAssumables(java.util.Map<String, String> __ctx)
    {
        throw __noTransport("clearAssumables");
    }

    public void clearAssumableFunction(String function, java.util.Map<String, String> __ctx)
    {
        throw __noTransport("clearAssumableFunction");
    }

    public void addFact(ModalisedFormula f, java.util.Map<String, String> __ctx)
    {
        throw __noTransport("addFact");
    }

    public void addAssumable(String function, ModalisedFormula f, float cost, java.util.Map<String, String> __ctx)
    {
        throw __noTransport("addAssumable");
    }

    public ProveResult prove(MarkedQuery[] g, java.util.Map<String, String> __ctx)
    {
        throw __noTransport("prove");
    }

    public MarkedQuery[] getBestProof(java.util.Map<String, String> __ctx)
    {
        throw __noTransport("getBestProof");
    }
}
