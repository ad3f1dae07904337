/*
 * Converts generic Ice proxies into typed TermPrx proxies and reads and writes them on a stream.
 * In checked casts, a plain Java cast comes first, and an ice_isA query for the Term type ID runs
 * only when that cast fails. Unchecked casts wrap without any query. Each wrap is a new helper
 * filled by __copyFrom from the source proxy, and a null input gives null.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class TermPrxHelper extends Ice.ObjectPrxHelperBase implements TermPrx
{
    public static TermPrx checkedCast(Ice.ObjectPrx __obj)
    {
        TermPrx __d = null;
        if(__obj != null)
        {
            try
            {
                // A proxy that already implements TermPrx goes back to the caller unchanged, with
                // no remote call.
                __d = (TermPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // If the target denies the Term type ID, the result stays null.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::Term"))
                {
                    TermPrxHelper __h = new TermPrxHelper();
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
                // Identical to the one-argument cast, except that __ctx is sent with ice_isA.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::Term", __ctx))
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
            // With a facet, the Java cast is skipped and the facet proxy is always queried.
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            // If the facet does not exist, FacetNotExistException is swallowed and null is
            // returned; other exceptions escape.
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::Term"))
                {
                    TermPrxHelper __h = new TermPrxHelper();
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

    public static TermPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        TermPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::Term", __ctx))
                {
                    TermPrxHelper __h = new TermPrxHelper();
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
                // Wraps without a type query, so a mismatch is not detected at cast time.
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
            // ice_facet is applied first, and the result is wrapped without calling ice_isA.
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            TermPrxHelper __h = new TermPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    /**
     * These factories give Ice.ObjectPrxHelperBase the Term-specific delegates for marshaled (M)
     * and direct (D) dispatch.
     */
    protected Ice._ObjectDelM __createDelegateM()
    {
        return new _TermDelM();
    }

    protected Ice._ObjectDelD __createDelegateD()
    {
        return new _TermDelD();
    }

    public static void __write(IceInternal.BasicStream __os, TermPrx v)
    {
        // A null v is written as is and reads back as null.
        __os.writeProxy(v);
    }

    public static TermPrx __read(IceInternal.BasicStream __is)
    {
        Ice.ObjectPrx proxy = __is.readProxy();
        // A null proxy from the stream stays null.
        if(proxy != null)
        {
            TermPrxHelper result = new TermPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }
}
