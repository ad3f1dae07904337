/*
 * Converts generic Ice proxies into typed ProvedQueryPrx proxies and reads and writes them on a
 * stream. A checked cast tries the Java cast first and falls back to asking the remote object,
 * with ice_isA, whether it supports the ProvedQuery type ID. An unchecked cast wraps any non-null
 * proxy without asking. Each wrap creates a new helper and copies the source proxy with
 * __copyFrom, and a null input always yields null.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class ProvedQueryPrxHelper extends Ice.ObjectPrxHelperBase implements ProvedQueryPrx
{
    public static ProvedQueryPrx checkedCast(Ice.ObjectPrx __obj)
    {
        ProvedQueryPrx __d = null;
        if(__obj != null)
        {
            try
            {
                // An object that is already a ProvedQueryPrx needs no remote check and is returned
                // as is.
                __d = (ProvedQueryPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // A negative answer leaves __d null, so callers must treat null as "not this type"
                // as well as "no proxy".
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::ProvedQuery"))
                {
                    ProvedQueryPrxHelper __h = new ProvedQueryPrxHelper();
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
                // The supplied context map is passed along with the ice_isA request; otherwise
                // this matches the one-argument cast.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::ProvedQuery", __ctx))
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
            // The facet forms never attempt the Java cast, so each call queries the facet proxy
            // remotely.
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            // A missing facet surfaces as FacetNotExistException and is turned into null; other
            // failures are not caught here.
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::ProvedQuery"))
                {
                    ProvedQueryPrxHelper __h = new ProvedQueryPrxHelper();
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

    public static ProvedQueryPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        ProvedQueryPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::ProvedQuery", __ctx))
                {
                    ProvedQueryPrxHelper __h = new ProvedQueryPrxHelper();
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
                // Any proxy is accepted without a type query, so a wrong type is not detected at
                // cast time.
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
            // The facet is set on a new proxy before wrapping; because ice_isA is never called,
            // this needs no server contact.
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            ProvedQueryPrxHelper __h = new ProvedQueryPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    /**
     * These factories supply ProvedQuery-specific delegates for marshaled (M) and direct (D)
     * dispatch to Ice.ObjectPrxHelperBase.
     */
    protected Ice._ObjectDelM __createDelegateM()
    {
        return new _ProvedQueryDelM();
    }

    protected Ice._ObjectDelD __createDelegateD()
    {
        return new _ProvedQueryDelD();
    }

    public static void __write(IceInternal.BasicStream __os, ProvedQueryPrx v)
    {
        // writeProxy receives v unchanged, even when v is null.
        __os.writeProxy(v);
    }

    public static ProvedQueryPrx __read(IceInternal.BasicStream __is)
    {
        Ice.ObjectPrx proxy = __is.readProxy();
        // A null proxy read from the stream is returned as null rather than wrapped.
        if(proxy != null)
        {
            ProvedQueryPrxHelper result = new ProvedQueryPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }
}
