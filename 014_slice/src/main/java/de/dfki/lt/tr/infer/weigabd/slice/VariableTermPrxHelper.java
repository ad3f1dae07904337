/*
 * Narrows untyped Ice proxies to VariableTermPrx and moves them through Ice streams. The checked
 * casts return the argument itself if the Java cast succeeds. Failing that, they ask the remote
 * object with ice_isA for the VariableTerm type id and wrap it only on a positive answer, so a
 * term that is only a plain Term yields null. The unchecked casts wrap unconditionally. The facet
 * overloads work on the proxy returned by ice_facet and always query it remotely.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

public final class VariableTermPrxHelper extends Ice.ObjectPrxHelperBase implements VariableTermPrx
{
    public static VariableTermPrx checkedCast(Ice.ObjectPrx __obj)
    {
        VariableTermPrx __d = null;
        if(__obj != null)
        {
            try
            {
                // A ClassCastException only means the proxy needs wrapping.
                __d = (VariableTermPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // Remote type check: its round trip may block, and a negative answer leaves __d
                // null.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::VariableTerm"))
                {
                    VariableTermPrxHelper __h = new VariableTermPrxHelper();
                    // The helper takes over the reference of __obj.
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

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
                // The context map is passed with the ice_isA call.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::VariableTerm", __ctx))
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
            // Facet proxy for the same object; the Java cast is not tried on it.
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::VariableTerm"))
                {
                    VariableTermPrxHelper __h = new VariableTermPrxHelper();
                    __h.__copyFrom(__bb);
                    __d = __h;
                }
            }
            catch(Ice.FacetNotExistException ffe)
            {
            }
        }
        // Null if the facet is absent (the exception is swallowed) or if it is not a VariableTerm.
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
                // Same facet check, with the context map attached.
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::VariableTerm", __ctx))
                {
                    VariableTermPrxHelper __h = new VariableTermPrxHelper();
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
                // Any non-VariableTermPrx proxy is wrapped without checking the remote type.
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
            // The facet proxy is wrapped unchecked, so its existence is not verified.
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            VariableTermPrxHelper __h = new VariableTermPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    protected Ice._ObjectDelM __createDelegateM()
    {
        // Delegate for marshalled invocations.
        return new _VariableTermDelM();
    }

    protected Ice._ObjectDelD __createDelegateD()
    {
        // Delegate for direct invocations.
        return new _VariableTermDelD();
    }

    public static void __write(IceInternal.BasicStream __os, VariableTermPrx v)
    {
        __os.writeProxy(v);
    }

    public static VariableTermPrx __read(IceInternal.BasicStream __is)
    {
        // A null proxy on the stream yields null; anything else is wrapped without a type check.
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
