package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * Collocated delegate of AbductionEngineServer: each call goes straight to the servant, with a
 * Current that names the operation and carries the context.
 */
public final class _AbductionEngineServerDelD extends Ice._ObjectDelD implements _AbductionEngineServerDel
{
    public AbductionEnginePrx getEngineProxy(String name, java.util.Map<String, String> __ctx)
    {
        // The test servant registers engines through current.adapter, so the Current built here
        // must carry the adapter.
        Ice.Current __current = __initCurrent("getEngineProxy", __ctx);
        return ((_AbductionEngineServerDisp)__servant()).getEngineProxy(name, __current);
    }
}
