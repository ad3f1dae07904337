/*
 * Turns generic Ice proxies into AssertedQueryPrx references and carries them through Ice streams.
 * The checked casts confirm the target's type remotely with ice_isA before wrapping. The unchecked
 * casts wrap without any call, and the facet variants first retarget the proxy to the named facet.
 * Every cast returns null on null input, and each wrap copies the source proxy into a fresh helper
 * whose delegates come from the two factory methods.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class AssertedQueryPrxHelper extends Ice.ObjectPrxHelperBase implements AssertedQueryPrx
{
    public static AssertedQueryPrx checkedCast(Ice.ObjectPrx __obj)
    {
        AssertedQueryPrx __d = null;
        if(__obj != null)
        {
            try
            {
                // If the argument already implements this interface, the Java cast succeeds and
                // the same reference is returned with no remote call; only a ClassCastException
                // leads to the ice_isA round trip.
                __d = (AssertedQueryPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // Asks the target object whether it supports this type id; a false answer leaves
                // the result null, and any failure of the remote call propagates to the caller
                // because only ClassCastException is caught.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::AssertedQuery"))
                {
                    AssertedQueryPrxHelper __h = new AssertedQueryPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    public static AssertedQueryPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        AssertedQueryPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (AssertedQueryPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // Same check as the one-argument form, except the request context map is sent
                // along with the ice_isA call.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::AssertedQuery", __ctx))
                {
                    AssertedQueryPrxHelper __h = new AssertedQueryPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    public static AssertedQueryPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        AssertedQueryPrx __d = null;
        if(__obj != null)
        {
            // The facet proxy addresses a different target than the argument, so no local Java
            // cast is attempted and the type check always goes to the server.
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                // If the facet does not exist, FacetNotExistException is swallowed below, so the
                // caller gets null exactly as for a type mismatch.
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::AssertedQuery"))
                {
                    AssertedQueryPrxHelper __h = new AssertedQueryPrxHelper();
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

    public static AssertedQueryPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        AssertedQueryPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::AssertedQuery", __ctx))
                {
                    AssertedQueryPrxHelper __h = new AssertedQueryPrxHelper();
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

    /**
     * Wraps without contacting the server, so the caller vouches for the type; a proxy that
     * already implements the interface is returned as is.
     */
    public static AssertedQueryPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        AssertedQueryPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (AssertedQueryPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                AssertedQueryPrxHelper __h = new AssertedQueryPrxHelper();
                __h.__copyFrom(__obj);
                __d = __h;
            }
        }
        return __d;
    }

    public static AssertedQueryPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        AssertedQueryPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            // Always builds a new helper, even when the input already implements the interface,
            // because the facet changes what the proxy points at.
            AssertedQueryPrxHelper __h = new AssertedQueryPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    /**
     * Factory hook the base class calls to obtain the delegate used for marshaled, remote
     * invocations.
     */
    protected Ice._ObjectDelM __createDelegateM()
    {
        return new _AssertedQueryDelM();
    }

    /**
     * Factory hook for the direct delegate the base class uses when the servant is collocated.
     */
    protected Ice._ObjectDelD __createDelegateD()
    {
        return new _AssertedQueryDelD();
    }

    public static void __write(IceInternal.BasicStream __os, AssertedQueryPrx v)
    {
        __os.writeProxy(v);
    }

    /**
     * Reads a proxy from the stream and wraps it with no remote type check; a null proxy on the
     * wire comes back as null.
     */
    public static AssertedQueryPrx __read(IceInternal.BasicStream __is)
    {
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            AssertedQueryPrxHelper result = new AssertedQueryPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }
}
