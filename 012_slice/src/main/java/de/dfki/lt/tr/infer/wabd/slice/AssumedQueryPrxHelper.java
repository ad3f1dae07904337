/*
 * Converts generic Ice proxies into AssumedQueryPrx references and moves them through Ice streams.
 * A checked cast keeps the argument when the Java cast works; otherwise it asks the server through
 * ice_isA and wraps only on a true answer. Unchecked casts wrap without asking. Facet overloads
 * retarget to the named facet first. Null input gives null from every cast, and each wrap is a
 * fresh helper copied from the source proxy, with delegates from the two factory methods.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class AssumedQueryPrxHelper extends Ice.ObjectPrxHelperBase implements AssumedQueryPrx
{
    public static AssumedQueryPrx checkedCast(Ice.ObjectPrx __obj)
    {
        AssumedQueryPrx __d = null;
        if(__obj != null)
        {
            try
            {
                // A reference typed only as MarkedQueryPrx fails this cast, since AssumedQueryPrx
                // is the narrower interface, and falls through to the remote check.
                __d = (AssumedQueryPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // Network or server failures raised by ice_isA are not caught here and reach the
                // caller; only a false answer yields null.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::AssumedQuery"))
                {
                    AssumedQueryPrxHelper __h = new AssumedQueryPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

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
                // As above, but the request context map goes with the ice_isA call.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::AssumedQuery", __ctx))
                {
                    AssumedQueryPrxHelper __h = new AssumedQueryPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    public static AssumedQueryPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        AssumedQueryPrx __d = null;
        if(__obj != null)
        {
            // No local cast is tried because the facet proxy has a different target; the check is
            // always remote.
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                // If the target has no such facet, FacetNotExistException is caught below and the
                // method returns null.
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::AssumedQuery"))
                {
                    AssumedQueryPrxHelper __h = new AssumedQueryPrxHelper();
                    __h.__copyFrom(__bb);
                    __d = __h;
                }
            }
            catch(Ice.FacetNotExistException ex)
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
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::AssumedQuery", __ctx))
                {
                    AssumedQueryPrxHelper __h = new AssumedQueryPrxHelper();
                    __h.__copyFrom(__bb);
                    __d = __h;
                }
            }
            catch(Ice.FacetNotExistException ex)
            {
            }
        }
        return __d;
    }

    public static AssumedQueryPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        AssumedQueryPrx __d = null;
        if(__obj != null)
        {
            try
            {
                // Returns the argument itself when it already implements AssumedQueryPrx;
                // otherwise wraps it below without any remote check.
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

    public static AssumedQueryPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        AssumedQueryPrx __d = null;
        if(__obj != null)
        {
            // Always allocates a new helper for the facet proxy, so the result is never the
            // argument itself.
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            AssumedQueryPrxHelper __h = new AssumedQueryPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    /**
     * Delegate factory for marshaled, remote invocations.
     */
    protected Ice._ObjectDelM __createDelegateM()
    {
        return new _AssumedQueryDelM();
    }

    /**
     * Delegate factory for direct invocations on a collocated servant.
     */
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
        // The incoming proxy is wrapped without a type check; a null proxy yields null.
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
