/*
 * Converts generic Ice proxies into TermPrx references and reads and writes them on Ice streams.
 * checkedCast returns its argument unchanged when it already implements TermPrx. Otherwise it asks
 * the target through ice_isA whether it supports the Term type id, wraps the proxy in a new helper
 * on a yes and returns null on a no. uncheckedCast wraps without asking. The facet overloads first
 * derive a facet proxy with ice_facet and always check it remotely.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public final class TermPrxHelper extends Ice.ObjectPrxHelperBase implements TermPrx
{
    public static TermPrx checkedCast(Ice.ObjectPrx __obj)
    {
        TermPrx __d = null;
        if(__obj != null)
        {
            try
            {
                // A ClassCastException here is expected and leads to the remote check.
                __d = (TermPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // This is a network round trip, and a false answer leaves __d null.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::Term"))
                {
                    TermPrxHelper __h = new TermPrxHelper();
                    // __copyFrom gives the helper the same target as __obj.
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    public static TermPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        TermPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (TermPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // The context map accompanies the ice_isA request.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::Term", __ctx))
                {
                    TermPrxHelper __h = new TermPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    public static TermPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        TermPrx __d = null;
        if(__obj != null)
        {
            // ice_facet yields a proxy for the named facet of the same object.
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::Term"))
                {
                    TermPrxHelper __h = new TermPrxHelper();
                    __h.__copyFrom(__bb);
                    __d = __h;
                }
            }
            catch(Ice.FacetNotExistException ffe)
            {
            }
        }
        // Null if the facet is absent (the exception is swallowed) or if it is not a Term.
        return __d;
    }

    public static TermPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        TermPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                // Same facet check as above, but carrying the context map.
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::Term", __ctx))
                {
                    TermPrxHelper __h = new TermPrxHelper();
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

    public static TermPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        TermPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (TermPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // Any proxy that is not a TermPrx is wrapped, and no remote call is made.
                TermPrxHelper __h = new TermPrxHelper();
                __h.__copyFrom(__obj);
                __d = __h;
            }
        }
        return __d;
    }

    public static TermPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        TermPrx __d = null;
        if(__obj != null)
        {
            // The facet proxy is wrapped unchecked, so a missing facet goes unnoticed here.
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            TermPrxHelper __h = new TermPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    protected Ice._ObjectDelM __createDelegateM()
    {
        // Delegate for marshalled calls.
        return new _TermDelM();
    }

    protected Ice._ObjectDelD __createDelegateD()
    {
        // Delegate for direct calls.
        return new _TermDelD();
    }

    public static void __write(IceInternal.BasicStream __os, TermPrx v)
    {
        __os.writeProxy(v);
    }

    public static TermPrx __read(IceInternal.BasicStream __is)
    {
        // Null on the stream stays null; a non-null proxy is wrapped without a type check.
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            TermPrxHelper result = new TermPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }
}
