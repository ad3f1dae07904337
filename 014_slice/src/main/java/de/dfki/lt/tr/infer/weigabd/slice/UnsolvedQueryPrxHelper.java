/*
 * Narrows untyped Ice proxies to UnsolvedQueryPrx and serialises them on Ice streams. A checked
 * cast first attempts a Java cast. If that throws ClassCastException, it sends ice_isA with the
 * UnsolvedQuery type id and wraps the proxy in a new helper only when the object confirms;
 * otherwise the result is null. Unchecked casts wrap without contacting the object. The facet
 * overloads switch to the named facet via ice_facet before checking or wrapping. Both delegate
 * factories return UnsolvedQuery delegates.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public final class UnsolvedQueryPrxHelper extends Ice.ObjectPrxHelperBase implements UnsolvedQueryPrx
{
    public static UnsolvedQueryPrx checkedCast(Ice.ObjectPrx __obj)
    {
        UnsolvedQueryPrx __d = null;
        if(__obj != null)
        {
            try
            {
                // This succeeds without a remote call when the proxy is already of the right
                // interface.
                __d = (UnsolvedQueryPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // Remote type check, which costs a round trip and may throw on communication
                // errors.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::UnsolvedQuery"))
                {
                    UnsolvedQueryPrxHelper __h = new UnsolvedQueryPrxHelper();
                    // The helper is initialised from __obj and so refers to the same object.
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
                // The context map is sent with the type check.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::UnsolvedQuery", __ctx))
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
            // The facet forms never try the Java cast and always check the facet proxy remotely.
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::UnsolvedQuery"))
                {
                    UnsolvedQueryPrxHelper __h = new UnsolvedQueryPrxHelper();
                    __h.__copyFrom(__bb);
                    __d = __h;
                }
            }
            catch(Ice.FacetNotExistException ffe)
            {
            }
        }
        // Null when the facet does not exist, since FacetNotExistException is caught and ignored,
        // or when the check fails.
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
                // Facet check that carries the context map.
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::UnsolvedQuery", __ctx))
                {
                    UnsolvedQueryPrxHelper __h = new UnsolvedQueryPrxHelper();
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
                // No remote check: any proxy that is not already an UnsolvedQueryPrx is wrapped,
                // on the caller's word that the type fits.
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
            // Wrapped without contacting the object, so a missing facet goes unnoticed at this
            // point.
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            UnsolvedQueryPrxHelper __h = new UnsolvedQueryPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    protected Ice._ObjectDelM __createDelegateM()
    {
        // Delegate used for marshalled invocations.
        return new _UnsolvedQueryDelM();
    }

    protected Ice._ObjectDelD __createDelegateD()
    {
        // Delegate used for direct invocations.
        return new _UnsolvedQueryDelD();
    }

    public static void __write(IceInternal.BasicStream __os, UnsolvedQueryPrx v)
    {
        __os.writeProxy(v);
    }

    public static UnsolvedQueryPrx __read(IceInternal.BasicStream __is)
    {
        // A null proxy read from the stream returns null; a non-null one is wrapped unchecked.
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            UnsolvedQueryPrxHelper result = new UnsolvedQueryPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }
}
