/*
 * Produces ConstAssumabilityFunctionPrx proxies from untyped Ice proxies and handles their stream
 * marshalling. Because ConstAssumabilityFunctionPrx extends AssumabilityFunctionPrx, the helpers
 * made here also satisfy AssumabilityFunctionPrx casts without a request. A checked cast answers
 * locally when it can, otherwise asks the target through ice_isA, and gives null on a mismatch. An
 * unchecked cast wraps blindly. Both use __copyFrom on a fresh helper.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public final class ConstAssumabilityFunctionPrxHelper extends Ice.ObjectPrxHelperBase implements ConstAssumabilityFunctionPrx
{
    /**
     * For example, a proxy typed only as AssumabilityFunctionPrx fails the Java cast here and must
     * be confirmed remotely. A proxy from this helper passes and is returned unchanged. Null
     * yields null.
     */
    public static ConstAssumabilityFunctionPrx checkedCast(Ice.ObjectPrx __obj)
    {
        ConstAssumabilityFunctionPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (ConstAssumabilityFunctionPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // If the target is not this more specific type, the result remains null; request
                // failures are not caught.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::ConstAssumabilityFunction"))
                {
                    ConstAssumabilityFunctionPrxHelper __h = new ConstAssumabilityFunctionPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * Same flow as the single-argument overload, with the context map sent only on the remote
     * check.
     */
    public static ConstAssumabilityFunctionPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        ConstAssumabilityFunctionPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (ConstAssumabilityFunctionPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::ConstAssumabilityFunction", __ctx))
                {
                    ConstAssumabilityFunctionPrxHelper __h = new ConstAssumabilityFunctionPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * Always checks remotely: the proxy returned by ice_facet targets a possibly different
     * servant, so any local type is ignored.
     */
    public static ConstAssumabilityFunctionPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        ConstAssumabilityFunctionPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            // The try covers only FacetNotExistException, mapping an absent facet to null; every
            // other exception from ice_isA propagates.
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::ConstAssumabilityFunction"))
                {
                    ConstAssumabilityFunctionPrxHelper __h = new ConstAssumabilityFunctionPrxHelper();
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

    public static ConstAssumabilityFunctionPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        ConstAssumabilityFunctionPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::ConstAssumabilityFunction", __ctx))
                {
                    ConstAssumabilityFunctionPrxHelper __h = new ConstAssumabilityFunctionPrxHelper();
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
     * Trusts the caller. No request is sent, so a wrong-typed target is noticed only when an
     * operation is invoked.
     */
    public static ConstAssumabilityFunctionPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        ConstAssumabilityFunctionPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (ConstAssumabilityFunctionPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                ConstAssumabilityFunctionPrxHelper __h = new ConstAssumabilityFunctionPrxHelper();
                __h.__copyFrom(__obj);
                __d = __h;
            }
        }
        return __d;
    }

    /**
     * Wraps the facet proxy without first trying a Java cast.
     */
    public static ConstAssumabilityFunctionPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        ConstAssumabilityFunctionPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            ConstAssumabilityFunctionPrxHelper __h = new ConstAssumabilityFunctionPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    /**
     * Returns the delegate for calls marshalled over a connection; the D version serves collocated
     * direct dispatch.
     */
    protected Ice._ObjectDelM __createDelegateM()
    {
        return new _ConstAssumabilityFunctionDelM();
    }

    protected Ice._ObjectDelD __createDelegateD()
    {
        return new _ConstAssumabilityFunctionDelD();
    }

    public static void __write(IceInternal.BasicStream __os, ConstAssumabilityFunctionPrx v)
    {
        __os.writeProxy(v);
    }

    public static ConstAssumabilityFunctionPrx __read(IceInternal.BasicStream __is)
    {
        // Passes a null from the stream back as null and wraps anything else without verifying its
        // type.
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            ConstAssumabilityFunctionPrxHelper result = new ConstAssumabilityFunctionPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }
}
