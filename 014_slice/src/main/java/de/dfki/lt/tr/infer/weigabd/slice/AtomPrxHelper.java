/*
 * Casts untyped Ice proxies to AtomPrx and moves them through Ice streams. Checked casts verify
 * the type, locally by a Java cast or remotely through ice_isA, and return null on a mismatch.
 * Unchecked casts wrap without verifying. Every wrap is a new AtomPrxHelper copied from the source
 * proxy.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public final class AtomPrxHelper extends Ice.ObjectPrxHelperBase implements AtomPrx
{
    /**
     * A proxy already implementing AtomPrx is returned as is without a request. Any other non-null
     * proxy is checked remotely, and null gives null.
     */
    public static AtomPrx checkedCast(Ice.ObjectPrx __obj)
    {
        AtomPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (AtomPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // A negative answer leaves the result null; exceptions from the request propagate.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::Atom"))
                {
                    AtomPrxHelper __h = new AtomPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    public static AtomPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        AtomPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (AtomPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::Atom", __ctx))
                {
                    AtomPrxHelper __h = new AtomPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * Even a typed proxy is verified remotely here, because the facet proxy may target a different
     * servant.
     */
    public static AtomPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        AtomPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            // A missing facet is treated like a type mismatch: the exception is swallowed and null
            // is returned.
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::Atom"))
                {
                    AtomPrxHelper __h = new AtomPrxHelper();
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

    public static AtomPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        AtomPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::Atom", __ctx))
                {
                    AtomPrxHelper __h = new AtomPrxHelper();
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
     * No request is made; a proxy of the wrong type is accepted and fails only on the first
     * operation call.
     */
    public static AtomPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        AtomPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (AtomPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                AtomPrxHelper __h = new AtomPrxHelper();
                __h.__copyFrom(__obj);
                __d = __h;
            }
        }
        return __d;
    }

    public static AtomPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        AtomPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            AtomPrxHelper __h = new AtomPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    /**
     * Delegate for marshalled remote calls; __createDelegateD gives the one for collocated direct
     * calls.
     */
    protected Ice._ObjectDelM __createDelegateM()
    {
        return new _AtomDelM();
    }

    protected Ice._ObjectDelD __createDelegateD()
    {
        return new _AtomDelD();
    }

    public static void __write(IceInternal.BasicStream __os, AtomPrx v)
    {
        __os.writeProxy(v);
    }

    public static AtomPrx __read(IceInternal.BasicStream __is)
    {
        // Returns null for a null proxy on the stream, else wraps the proxy unchecked.
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            AtomPrxHelper result = new AtomPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }
}
