/*
 * Turns untyped Ice proxies into ProvedQueryPrx references and moves them across Ice streams. The
 * checked casts try a plain Java cast first; only when that fails do they ask the remote object
 * through ice_isA whether it implements the ProvedQuery type id, and they return null on a
 * negative answer. The unchecked casts skip the round trip and wrap the proxy regardless. Wrapping
 * copies the source proxy into a fresh helper via __copyFrom. The two delegate factories supply
 * the ProvedQuery delegates that the proxy base uses for invocations.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public final class ProvedQueryPrxHelper extends Ice.ObjectPrxHelperBase implements ProvedQueryPrx
{
    public static ProvedQueryPrx checkedCast(Ice.ObjectPrx __obj)
    {
        ProvedQueryPrx __d = null;
        if(__obj != null)
        {
            try
            {
                // If the proxy already implements ProvedQueryPrx it is returned unchanged, with no
                // remote call; a ClassCastException only means it must be wrapped.
                __d = (ProvedQueryPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // ice_isA is a remote invocation, so this cast can block, and communication
                // failures propagate to the caller.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::ProvedQuery"))
                {
                    ProvedQueryPrxHelper __h = new ProvedQueryPrxHelper();
                    // The new helper takes over the reference of __obj, so both address the same
                    // target.
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    public static ProvedQueryPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        ProvedQueryPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (ProvedQueryPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // Same as the one-argument form, except that the context map travels with the
                // ice_isA request.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::ProvedQuery", __ctx))
                {
                    ProvedQueryPrxHelper __h = new ProvedQueryPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    public static ProvedQueryPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        ProvedQueryPrx __d = null;
        if(__obj != null)
        {
            // The facet forms skip the Java cast and always query the facet proxy remotely.
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::ProvedQuery"))
                {
                    ProvedQueryPrxHelper __h = new ProvedQueryPrxHelper();
                    __h.__copyFrom(__bb);
                    __d = __h;
                }
            }
            catch(Ice.FacetNotExistException ffe)
            {
            }
        }
        // Null when the facet does not exist, because FacetNotExistException is swallowed, or when
        // the facet fails the type check.
        return __d;
    }

    public static ProvedQueryPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        ProvedQueryPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                // The context is sent along with the type check on the facet proxy.
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::ProvedQuery", __ctx))
                {
                    ProvedQueryPrxHelper __h = new ProvedQueryPrxHelper();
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

    public static ProvedQueryPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        ProvedQueryPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (ProvedQueryPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // No remote check happens: any proxy that is not already a ProvedQueryPrx is
                // wrapped, and the caller vouches for its type.
                ProvedQueryPrxHelper __h = new ProvedQueryPrxHelper();
                __h.__copyFrom(__obj);
                __d = __h;
            }
        }
        return __d;
    }

    public static ProvedQueryPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        ProvedQueryPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            // The facet proxy is wrapped without contacting the object, so a missing facet is not
            // detected here.
            ProvedQueryPrxHelper __h = new ProvedQueryPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    protected Ice._ObjectDelM __createDelegateM()
    {
        // Delegate for marshalled invocations.
        return new _ProvedQueryDelM();
    }

    protected Ice._ObjectDelD __createDelegateD()
    {
        // Delegate for direct dispatch.
        return new _ProvedQueryDelD();
    }

    public static void __write(IceInternal.BasicStream __os, ProvedQueryPrx v)
    {
        __os.writeProxy(v);
    }

    public static ProvedQueryPrx __read(IceInternal.BasicStream __is)
    {
        // A null proxy on the stream gives null; any other proxy is wrapped without a type check.
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            ProvedQueryPrxHelper result = new ProvedQueryPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }
}
