/*
 * Turns generic Ice proxies into typed PredicatePrx proxies and reads and writes them on a stream.
 * A checked cast first tries a plain Java cast. Only when that fails does it ask the target
 * object, through ice_isA, whether it supports the Predicate type ID, so it may cost a remote
 * call. An unchecked cast never asks and wraps any non-null proxy. Wrapping builds a fresh helper
 * and copies the source proxy's settings into it with __copyFrom, and every cast returns null for
 * a null input.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class PredicatePrxHelper extends Ice.ObjectPrxHelperBase implements PredicatePrx
{
    public static PredicatePrx checkedCast(Ice.ObjectPrx __obj)
    {
        PredicatePrx __d = null;
        if(__obj != null)
        {
            try
            {
                // A proxy that already implements PredicatePrx is returned unchanged, which avoids
                // the ice_isA round trip; only untyped proxies reach the catch block.
                __d = (PredicatePrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // If the object denies the type ID, __d stays null, so a null result means either
                // a null input or a type mismatch.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::Predicate"))
                {
                    PredicatePrxHelper __h = new PredicatePrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    public static PredicatePrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        PredicatePrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (PredicatePrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // Same as the one-argument form, except that the context map travels with the
                // ice_isA request.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::Predicate", __ctx))
                {
                    PredicatePrxHelper __h = new PredicatePrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    public static PredicatePrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        PredicatePrx __d = null;
        if(__obj != null)
        {
            // The facet forms skip the Java cast and always check the facet proxy with ice_isA.
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            // A target without that facet raises FacetNotExistException, which becomes a null
            // result; any other exception from ice_isA still propagates to the caller.
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::Predicate"))
                {
                    PredicatePrxHelper __h = new PredicatePrxHelper();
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

    public static PredicatePrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        PredicatePrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::Predicate", __ctx))
                {
                    PredicatePrxHelper __h = new PredicatePrxHelper();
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

    public static PredicatePrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        PredicatePrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (PredicatePrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // Nothing checks the remote type here, so a mismatch is not detected at cast time.
                PredicatePrxHelper __h = new PredicatePrxHelper();
                __h.__copyFrom(__obj);
                __d = __h;
            }
        }
        return __d;
    }

    public static PredicatePrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        PredicatePrx __d = null;
        if(__obj != null)
        {
            // The facet is applied before wrapping, and since ice_isA is never called this cast
            // makes no remote request.
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            PredicatePrxHelper __h = new PredicatePrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    /**
     * Ice.ObjectPrxHelperBase calls these factories to get Predicate-specific delegates for
     * marshaled (M) and direct (D) dispatch.
     */
    protected Ice._ObjectDelM __createDelegateM()
    {
        return new _PredicateDelM();
    }

    protected Ice._ObjectDelD __createDelegateD()
    {
        return new _PredicateDelD();
    }

    public static void __write(IceInternal.BasicStream __os, PredicatePrx v)
    {
        // A null v is handed to writeProxy as is; __read below turns it back into null.
        __os.writeProxy(v);
    }

    public static PredicatePrx __read(IceInternal.BasicStream __is)
    {
        Ice.ObjectPrx proxy = __is.readProxy();
        // A null proxy on the stream stays null instead of becoming a helper around nothing.
        if(proxy != null)
        {
            PredicatePrxHelper result = new PredicatePrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }
}
