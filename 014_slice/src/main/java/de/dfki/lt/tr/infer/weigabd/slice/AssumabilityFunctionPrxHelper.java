/*
 * Turns untyped Ice proxies into AssumabilityFunctionPrx proxies and carries them through Ice
 * streams. The checkedCast overloads confirm the type, first by a local Java cast and otherwise by
 * asking the target with ice_isA, and return null on a mismatch. The uncheckedCast overloads wrap
 * without asking. Every wrap builds a fresh helper and points it at the source proxy with
 * __copyFrom. __write and __read serve whenever a proxy of this type is marshalled.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public final class AssumabilityFunctionPrxHelper extends Ice.ObjectPrxHelperBase implements AssumabilityFunctionPrx
{
    /**
     * A null argument gives null. A proxy that already implements AssumabilityFunctionPrx, such as
     * a ConstAssumabilityFunctionPrxHelper, passes the Java cast unchanged and nothing is sent.
     * Only a failed cast leads to the ice_isA request, and its exceptions reach the caller.
     */
    public static AssumabilityFunctionPrx checkedCast(Ice.ObjectPrx __obj)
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
                // When the target denies this type id, __d stays null, so callers must test the
                // result instead of expecting an exception.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::AssumabilityFunction"))
                {
                    AssumabilityFunctionPrxHelper __h = new AssumabilityFunctionPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * Behaves like the one-argument form, except that this request context goes with the ice_isA
     * call.
     */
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
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::AssumabilityFunction", __ctx))
                {
                    AssumabilityFunctionPrxHelper __h = new AssumabilityFunctionPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * There is no Java-cast shortcut here because ice_facet gives a proxy for another facet of the
     * same object, so the target is always asked.
     */
    public static AssumabilityFunctionPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        AssumabilityFunctionPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            // A missing facet raises FacetNotExistException, which is swallowed so the result is
            // null just as for a type mismatch; other failures still propagate.
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::AssumabilityFunction"))
                {
                    AssumabilityFunctionPrxHelper __h = new AssumabilityFunctionPrxHelper();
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

    public static AssumabilityFunctionPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        AssumabilityFunctionPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::AssumabilityFunction", __ctx))
                {
                    AssumabilityFunctionPrxHelper __h = new AssumabilityFunctionPrxHelper();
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
     * Never contacts the target, so a wrong-typed proxy is accepted here and fails only when an
     * operation is invoked on it.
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
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            AssumabilityFunctionPrxHelper __h = new AssumabilityFunctionPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    /**
     * Supplies the delegate for calls marshalled onto the wire; __createDelegateD supplies the one
     * for direct collocated dispatch.
     */
    protected Ice._ObjectDelM __createDelegateM()
    {
        return new _AssumabilityFunctionDelM();
    }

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
        // A null from readProxy comes back as null; any other proxy is wrapped without a remote
        // type check.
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
