package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * Marshalling delegate of AbductionEngineServer, for a servant in another process; the Ice
 * stand-in this is built on has no transport, so each call fails with a local exception.
 */
public final class _AbductionEngineServerDelM extends Ice._ObjectDelM implements _AbductionEngineServerDel
{
    public AbductionEnginePrx getEngineProxy(String name, java.util.Map<String, String> __ctx)
    {
        // Always throws. A servant in another process cannot hand out engine proxies through this
        // delegate.
        throw __noTransport("getEngineProxy");
    }
}
