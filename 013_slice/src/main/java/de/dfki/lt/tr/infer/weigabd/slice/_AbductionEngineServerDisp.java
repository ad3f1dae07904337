package de.dfki.lt.tr.infer.weigabd.slice;

/**
 * Servant base of AbductionEngineServer: answers the type check for its type id, and takes the
 * calls that come without a Current by passing none.
 */
public abstract class _AbductionEngineServerDisp extends Ice.ObjectImpl implements AbductionEngineServer
{
    /**
     * Must stay sorted for binarySearch in ice_isA. "::Ice::Object" sorts before "::de...".
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::de::dfki::lt::tr::infer::weigabd::slice::AbductionEngineServer"
    };

    public boolean ice_isA(String s, Ice.Current __current)
    {
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    public final AbductionEnginePrx getEngineProxy(String name)
    {
        // Passes a null Current, which the servant must accept.
        return getEngineProxy(name, null);
    }
}
