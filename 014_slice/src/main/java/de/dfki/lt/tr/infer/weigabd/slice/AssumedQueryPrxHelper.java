/*
 * Converts untyped Ice proxies to AssumedQueryPrx proxies and reads and writes them on Ice
 * streams. A checked cast keeps a proxy that is already typed, asks the target through ice_isA
 * otherwise, and gives null on a mismatch. An unchecked cast trusts the caller and only wraps.
 * Results of both are new AssumedQueryPrxHelper objects aimed at the source proxy's target via
 * __copyFrom.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public final class AssumedQueryPrxHelper extends Ice.ObjectPrxHelperBase implements AssumedQueryPrx
{
    /**
     * Null in, null out. The Java cast succeeds only for proxies already implementing
     * AssumedQueryPrx. A proxy typed only as MarkedQueryPrx fails it and is checked remotely.
     */
    public static AssumedQueryPrx checkedCast(Ice.ObjectPrx __obj)
    {
        AssumedQueryPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (AssumedQueryPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // A false answer leaves __d null; communication failures from ice_isA are not
                // caught and reach the caller.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::AssumedQuery"))
                {
                    AssumedQueryPrxHelper __h = new AssumedQueryPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * The context map is forwarded with the ice_isA request and plays no part in the local cast.
     */
    public static AssumedQueryPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        AssumedQueryPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (AssumedQueryPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::AssumedQuery", __ctx))
                {
                    AssumedQueryPrxHelper __h = new AssumedQueryPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * The facet proxy is always checked remotely, since a typed proxy for one facet says nothing
     * about another.
     */
    public static AssumedQueryPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        AssumedQueryPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            // FacetNotExistException is caught and ignored, giving null when the facet is absent,
            // the same as a type mismatch.
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::AssumedQuery"))
                {
                    AssumedQueryPrxHelper __h = new AssumedQueryPrxHelper();
                    __h.__copyFrom(__bb);
                    __d = __h;
                }
            }
            catch(Ice.FacetNotExistException ffe)
            {
            }
        }
        return __d;
    }

    public static AssumedQueryPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        AssumedQueryPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::AssumedQuery", __ctx))
                {
                    AssumedQueryPrxHelper __h = new AssumedQueryPrxHelper();
                    __h.__copyFrom(__bb);
                    __d = __h;
                }
            }
            catch(Ice.FacetNotExistException ffe)
            {
            }
        }
        return __d;
    }

    /**
     * Makes no request, so a mistyped proxy slips through and the error appears on the first
     * operation call.
     */
    public static AssumedQueryPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        AssumedQueryPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (AssumedQueryPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                AssumedQueryPrxHelper __h = new AssumedQueryPrxHelper();
                __h.__copyFrom(__obj);
                __d = __h;
            }
        }
        return __d;
    }

    /**
     * Wraps the facet proxy directly, without trying the Java cast.
     */
    public static AssumedQueryPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        AssumedQueryPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            AssumedQueryPrxHelper __h = new AssumedQueryPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    /**
     * Delegate used when calls are marshalled to the target; the D variant below handles
     * collocated direct calls.
     */
    protected Ice._ObjectDelM __createDelegateM()
    {
        return new _AssumedQueryDelM();
    }

    protected Ice._ObjectDelD __createDelegateD()
    {
        return new _AssumedQueryDelD();
    }

    public static void __write(IceInternal.BasicStream __os, AssumedQueryPrx v)
    {
        __os.writeProxy(v);
    }

    public static AssumedQueryPrx __read(IceInternal.BasicStream __is)
    {
        // Null from the stream stays null; otherwise the proxy is wrapped with no type check.
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            AssumedQueryPrxHelper result = new AssumedQueryPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }
}
