/*
 * Converts generic Ice proxies into AssumabilityFunctionPrx references and reads and writes them
 * on Ice streams. Checked casts try a local Java cast first and, failing that, ask the server
 * through ice_isA whether the object supports the AssumabilityFunction type id. Unchecked casts
 * wrap unconditionally. Facet overloads retarget the proxy to the named facet before either step.
 * A null argument yields null from every cast, and each wrap copies the source into a new helper
 * that gets its delegates from the two factory methods.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class AssumabilityFunctionPrxHelper extends Ice.ObjectPrxHelperBase implements AssumabilityFunctionPrx
{
    public static AssumabilityFunctionPrx checkedCast(Ice.ObjectPrx __obj)
    {
        AssumabilityFunctionPrx __d = null;
        if(__obj != null)
        {
            try
            {
                // Succeeds without network traffic when the argument is already an
                // AssumabilityFunctionPrx, including any ConstAssumabilityFunctionPrx, since that
                // interface extends this one.
                __d = (AssumabilityFunctionPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // Remote check; for example, a plain ObjectPrx whose target answers false here
                // produces null, while a true answer produces a new helper sharing the argument's
                // target.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::AssumabilityFunction"))
                {
                    AssumabilityFunctionPrxHelper __h = new AssumabilityFunctionPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    public static AssumabilityFunctionPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        AssumabilityFunctionPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (AssumabilityFunctionPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // The context map is attached to the ice_isA request; otherwise identical to the
                // one-argument form.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::AssumabilityFunction", __ctx))
                {
                    AssumabilityFunctionPrxHelper __h = new AssumabilityFunctionPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    public static AssumabilityFunctionPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        AssumabilityFunctionPrx __d = null;
        if(__obj != null)
        {
            // The local cast is skipped because the facet proxy is a new target, so the type check
            // is always a remote call.
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                // A missing facet raises FacetNotExistException, which the empty handler turns
                // into a null result.
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::AssumabilityFunction"))
                {
                    AssumabilityFunctionPrxHelper __h = new AssumabilityFunctionPrxHelper();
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

    public static AssumabilityFunctionPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        AssumabilityFunctionPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::AssumabilityFunction", __ctx))
                {
                    AssumabilityFunctionPrxHelper __h = new AssumabilityFunctionPrxHelper();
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
     * No remote check: any non-null proxy becomes an AssumabilityFunctionPrx, and a wrong type
     * only shows up when an operation is later invoked on it.
     */
    public static AssumabilityFunctionPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        AssumabilityFunctionPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (AssumabilityFunctionPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                AssumabilityFunctionPrxHelper __h = new AssumabilityFunctionPrxHelper();
                __h.__copyFrom(__obj);
                __d = __h;
            }
        }
        return __d;
    }

    public static AssumabilityFunctionPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        AssumabilityFunctionPrx __d = null;
        if(__obj != null)
        {
            // Always wraps the facet proxy in a fresh helper, even when the argument already
            // implements the interface.
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            AssumabilityFunctionPrxHelper __h = new AssumabilityFunctionPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    /**
     * Supplies the marshaled delegate the base class uses for remote invocations.
     */
    protected Ice._ObjectDelM __createDelegateM()
    {
        return new _AssumabilityFunctionDelM();
    }

    /**
     * Supplies the direct delegate the base class uses for collocated calls.
     */
    protected Ice._ObjectDelD __createDelegateD()
    {
        return new _AssumabilityFunctionDelD();
    }

    public static void __write(IceInternal.BasicStream __os, AssumabilityFunctionPrx v)
    {
        __os.writeProxy(v);
    }

    public static AssumabilityFunctionPrx __read(IceInternal.BasicStream __is)
    {
        // The proxy read from the stream is wrapped without a type check; null on the wire returns
        // null.
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            AssumabilityFunctionPrxHelper result = new AssumabilityFunctionPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }
}
