/*
 * Converts generic Ice proxies into typed UnsolvedQueryPrx proxies and reads and writes them on a
 * stream. A checked cast tries the Java cast first. When that fails, it asks the target with
 * ice_isA whether it supports the UnsolvedQuery type ID, which can mean a remote call. An
 * unchecked cast wraps any non-null proxy without that question. Wrapping always makes a new
 * helper and copies the source with __copyFrom, and null in gives null out.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class UnsolvedQueryPrxHelper extends Ice.ObjectPrxHelperBase implements UnsolvedQueryPrx
{
    public static UnsolvedQueryPrx checkedCast(Ice.ObjectPrx __obj)
    {
        UnsolvedQueryPrx __d = null;
        if(__obj != null)
        {
            try
            {
                // A proxy already typed as UnsolvedQueryPrx is returned directly, so no ice_isA
                // round trip happens.
                __d = (UnsolvedQueryPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // When the target says no, __d remains null, so a null result covers both a null
                // input and a type mismatch.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::UnsolvedQuery"))
                {
                    UnsolvedQueryPrxHelper __h = new UnsolvedQueryPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    public static UnsolvedQueryPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        UnsolvedQueryPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (UnsolvedQueryPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // The context map goes out with the ice_isA request; otherwise this is the
                // one-argument cast.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::UnsolvedQuery", __ctx))
                {
                    UnsolvedQueryPrxHelper __h = new UnsolvedQueryPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    public static UnsolvedQueryPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        UnsolvedQueryPrx __d = null;
        if(__obj != null)
        {
            // The facet forms skip the Java cast and always query the facet proxy with ice_isA.
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            // A target lacking the facet throws FacetNotExistException, which becomes null here;
            // other exceptions from ice_isA still reach the caller.
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::UnsolvedQuery"))
                {
                    UnsolvedQueryPrxHelper __h = new UnsolvedQueryPrxHelper();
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

    public static UnsolvedQueryPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        UnsolvedQueryPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::UnsolvedQuery", __ctx))
                {
                    UnsolvedQueryPrxHelper __h = new UnsolvedQueryPrxHelper();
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

    public static UnsolvedQueryPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        UnsolvedQueryPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (UnsolvedQueryPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // No type query is made, so a wrong remote type is not detected at cast time.
                UnsolvedQueryPrxHelper __h = new UnsolvedQueryPrxHelper();
                __h.__copyFrom(__obj);
                __d = __h;
            }
        }
        return __d;
    }

    public static UnsolvedQueryPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        UnsolvedQueryPrx __d = null;
        if(__obj != null)
        {
            // The facet is applied and the proxy wrapped without ice_isA, so this cast contacts no
            // server.
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            UnsolvedQueryPrxHelper __h = new UnsolvedQueryPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    /**
     * Ice.ObjectPrxHelperBase calls these to obtain UnsolvedQuery-specific delegates for marshaled
     * (M) and direct (D) dispatch.
     */
    protected Ice._ObjectDelM __createDelegateM()
    {
        return new _UnsolvedQueryDelM();
    }

    protected Ice._ObjectDelD __createDelegateD()
    {
        return new _UnsolvedQueryDelD();
    }

    public static void __write(IceInternal.BasicStream __os, UnsolvedQueryPrx v)
    {
        // v goes to writeProxy unchanged, including a null v.
        __os.writeProxy(v);
    }

    public static UnsolvedQueryPrx __read(IceInternal.BasicStream __is)
    {
        Ice.ObjectPrx proxy = __is.readProxy();
        // A null proxy read from the stream is returned as null, not wrapped.
        if(proxy != null)
        {
            UnsolvedQueryPrxHelper result = new UnsolvedQueryPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }
}
