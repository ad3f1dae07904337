/*
 * Converts generic Ice object proxies into VariableTerm proxies and moves such proxies through Ice
 * streams. The checkedCast overloads ask the remote object through ice_isA whether it supports the
 * VariableTerm type id before wrapping it, while uncheckedCast wraps without asking. The overloads
 * without a facet first try a plain Java cast, so a proxy that is already typed comes back as is.
 * Wrapping copies the source proxy's settings into a new helper through __copyFrom. The two
 * delegate factories supply the marshalled or direct delegate, and __write and __read put a proxy
 * on a BasicStream and take it off again.
 */
package de.dfki.lt.tr.infer.wabd.slice;

public final class VariableTermPrxHelper extends Ice.ObjectPrxHelperBase implements VariableTermPrx
{
    public static VariableTermPrx checkedCast(Ice.ObjectPrx __obj)
    {
        VariableTermPrx __d = null;
        if(__obj != null)
        {
            // A plain cast succeeds when the argument already implements VariableTermPrx, so in
            // that case no remote call is made.
            try
            {
                __d = (VariableTermPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // The remote object is asked only after the cast fails, which costs a round trip;
                // if it answers false, the method returns null.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::VariableTerm"))
                {
                    VariableTermPrxHelper __h = new VariableTermPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * Behaves like the single-argument form, but sends the given context map with the ice_isA
     * request.
     */
    public static VariableTermPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        VariableTermPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (VariableTermPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::VariableTerm", __ctx))
                {
                    VariableTermPrxHelper __h = new VariableTermPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    public static VariableTermPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        VariableTermPrx __d = null;
        if(__obj != null)
        {
            // The facet proxy is always checked remotely, because it addresses a different target
            // even when the original proxy is already typed.
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            // A missing facet surfaces as FacetNotExistException, which is caught so that the
            // method returns null instead of throwing.
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::VariableTerm"))
                {
                    VariableTermPrxHelper __h = new VariableTermPrxHelper();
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

    public static VariableTermPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        VariableTermPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::VariableTerm", __ctx))
                {
                    VariableTermPrxHelper __h = new VariableTermPrxHelper();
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
     * No remote check is made here, so a wrong type only shows up when an operation is later
     * invoked through the proxy.
     */
    public static VariableTermPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        VariableTermPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (VariableTermPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                VariableTermPrxHelper __h = new VariableTermPrxHelper();
                __h.__copyFrom(__obj);
                __d = __h;
            }
        }
        return __d;
    }

    public static VariableTermPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        VariableTermPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            // Unlike the one-argument form, this always builds a new helper, because the facet
            // proxy differs from the source even when the source is typed.
            VariableTermPrxHelper __h = new VariableTermPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    protected Ice._ObjectDelM __createDelegateM()
    {
        return new _VariableTermDelM();
    }

    protected Ice._ObjectDelD __createDelegateD()
    {
        return new _VariableTermDelD();
    }

    public static void __write(IceInternal.BasicStream __os, VariableTermPrx v)
    {
        __os.writeProxy(v);
    }

    /**
     * A null proxy read from the stream yields null rather than an empty helper.
     */
    public static VariableTermPrx __read(IceInternal.BasicStream __is)
    {
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            VariableTermPrxHelper result = new VariableTermPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }
}
