package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * Delegate interface behind the AbductionEngineServer proxy; every call carries the request
 * context map.
 */
public interface _AbductionEngineServerDel extends Ice._ObjectDel
{
    /**
     * Proxies catch this wrapper apart from other local exceptions and count it differently.
     */
    AbductionEnginePrx getEngineProxy(String name, java.util.Map<String, String> __ctx)
        throws IceInternal.LocalExceptionWrapper;
}
