/*
 * Takes AbductionEngine calls meant for a servant in another process and fails each one at once.
 * Every method throws what __noTransport builds from its own operation name and never reads the
 * arguments or the context. Each failure is a local exception, so proxy code that catches
 * Ice.LocalException handles it, not code that waits for a user exception.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * Marshalling delegate of AbductionEngine, for a servant in another process; the Ice stand-in this
 * is built on has no transport, so each call fails with a local exception.
 */
public final class _AbductionEngineDelM extends Ice._ObjectDelM implements _AbductionEngineDel
{
    public void clearContext(java.util.Map<String, String> __ctx)
    {
        // Each method passes its own name to __noTransport so the failure tells which operation
        // was tried; the strings match those the collocated delegate gives __initCurrent.
        throw __noTransport("clearContext");
    }

    /**
     * Unlike the collocated loadFile, this one declares no user exceptions, because it never
     * reaches a servant that could raise them.
     */
    public void loadFile(String filename, java.util.Map<String, String> __ctx)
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

    public void clearFactsByModality(Modality type, java.util.Map<String, String> __ctx)
    {
        throw __noTransport("clearFactsByModality");
    }

    public void clearAssumables(java.util.Map<String, String> __ctx)
    {
        throw __noTransport("clearAssumables");
    }

    public void clearAssumabilityFunction(String function, java.util.Map<String, String> __ctx)
    {
        throw __noTransport("clearAssumabilityFunction");
    }

    public void clearDisjointDeclarations(java.util.Map<String, String> __ctx)
    {
        throw __noTransport("clearDisjointDeclarations");
    }

    public void addRule(Rule r, java.util.Map<String, String> __ctx)
    {
        throw __noTransport("addRule");
    }

    public void addFact(ModalisedAtom a, java.util.Map<String, String> __ctx)
    {
        throw __noTransport("addFact");
    }

    public void addAssumable(String function, ModalisedAtom a, float cost, java.util.Map<String, String> __ctx)
    {
        throw __noTransport("addAssumable");
    }

    public void addDisjointDeclaration(DisjointDeclaration dd, java.util.Map<String, String> __ctx)
    {
        throw __noTransport("addDisjointDeclaration");
    }

    public void startProving(MarkedQuery[] g, java.util.Map<String, String> __ctx)
    {
        throw __noTransport("startProving");
    }

    public ProofWithCost[] getProofs(int timeout, java.util.Map<String, String> __ctx)
    {
        // Throwing the value __noTransport returns, rather than only calling it, lets this
        // non-void method compile without a return statement.
        throw __noTransport("getProofs");
    }
}
