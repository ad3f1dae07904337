/*
 * Converts generic Ice proxies into ConstAssumabilityFunctionPrx references and reads and writes
 * them on Ice streams. Checked casts accept the argument directly when it already has the Java
 * type, and otherwise ask the server with ice_isA whether the ConstAssumabilityFunction type id is
 * supported. Unchecked casts wrap with no question asked, and facet overloads retarget to the
 * named facet first. Every cast returns null on null input, and each wrap is a new helper copied
 * from the source proxy, whose delegates come from the two factory methods.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class ConstAssumabilityFunctionPrxHelper extends Ice.ObjectPrxHelperBase implements ConstAssumabilityFunctionPrx
{
    public static ConstAssumabilityFunctionPrx checkedCast(Ice.ObjectPrx __obj)
    {
        ConstAssumabilityFunctionPrx __d = null;
        if(__obj != null)
        {
            try
            {
                // A reference that is only an AssumabilityFunctionPrx fails this cast, because
                // ConstAssumabilityFunctionPrx is the narrower interface, and goes on to the
                // remote check.
                __d = (ConstAssumabilityFunctionPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // For example, a target that implements AssumabilityFunction but not this subtype
                // answers false, so the method returns null; failures of the remote call itself
                // propagate.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::ConstAssumabilityFunction"))
                {
                    ConstAssumabilityFunctionPrxHelper __h = new ConstAssumabilityFunctionPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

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
                // Identical to the one-argument form except that the context map accompanies the
                // ice_isA request.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::ConstAssumabilityFunction", __ctx))
                {
                    ConstAssumabilityFunctionPrxHelper __h = new ConstAssumabilityFunctionPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    public static ConstAssumabilityFunctionPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        ConstAssumabilityFunctionPrx __d = null;
        if(__obj != null)
        {
            // The facet proxy points somewhere new, so the local Java cast is skipped and the type
            // check is always remote.
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                // A missing facet throws FacetNotExistException, which the empty handler converts
                // into a null result.
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::ConstAssumabilityFunction"))
                {
                    ConstAssumabilityFunctionPrxHelper __h = new ConstAssumabilityFunctionPrxHelper();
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

    public static ConstAssumabilityFunctionPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        ConstAssumabilityFunctionPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::ConstAssumabilityFunction", __ctx))
                {
                    ConstAssumabilityFunctionPrxHelper __h = new ConstAssumabilityFunctionPrxHelper();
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
     * No server contact: a non-null proxy becomes a ConstAssumabilityFunctionPrx whatever its real
     * type, so the caller must already know the target supports it.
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

    public static ConstAssumabilityFunctionPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        ConstAssumabilityFunctionPrx __d = null;
        if(__obj != null)
        {
            // Always wraps the facet proxy in a fresh helper, because the facet changes the target
            // even if the argument already had the right type.
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            ConstAssumabilityFunctionPrxHelper __h = new ConstAssumabilityFunctionPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    /**
     * Supplies the marshaled delegate used for remote invocations.
     */
    protected Ice._ObjectDelM __createDelegateM()
    {
        return new _ConstAssumabilityFunctionDelM();
    }

    /**
     * Supplies the direct delegate used when the servant is collocated.
     */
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
        // The proxy read from the stream is wrapped without checking its type; a null proxy gives
        // null.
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
