/*
 * Client-side Ice proxy for the abduction engine server, plus the conversions that let a generic
 * Ice proxy be used as this type. getEngineProxy sends an engine name, with an optional request
 * context, to a delegate obtained from the Ice runtime and returns the engine proxy it yields. The
 * cast methods decide whether a generic proxy may be viewed as this type, with or without asking
 * the remote object. __write and __read carry such proxies through Ice streams.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice.ObjectPrxHelperBase;

public final class AbductionEngineServerPrxHelper extends ObjectPrxHelperBase  implements AbductionEngineServerPrx 
{
    /**
     * Passes no context and leaves the explicit flag off, so the choice of request context is left
     * to the Ice runtime.
     */
    public AbductionEnginePrx
    getEngineProxy(String name)
    {
        return getEngineProxy(name, null, false);
    }

    /**
     * Same remote call, but with a caller-chosen context; the flag marks the context as explicit
     * even when it is null.
     */
    public AbductionEnginePrx
    getEngineProxy(String name, java.util.Map<String, String> __ctx)
    {
        return getEngineProxy(name, __ctx, true);
    }

    private AbductionEnginePrx
    getEngineProxy(String name, java.util.Map<String, String> __ctx, boolean __explicitCtx)
    {
        // An explicit null becomes the empty context, so it is not handled like the one-argument
        // overload, which passes null with the flag off.
        if(__explicitCtx && __ctx == null)
        {
            __ctx = _emptyContext;
        }
        // Retry counter kept across loop passes; __handleException receives it and returns the
        // value to use on the next attempt.
        int __cnt = 0;
        // The loop ends only by returning the remote result or by an exception escaping the twoway
        // check or one of the handlers; any handled Ice local exception sends it round again to
        // fetch a delegate and retry.
        while(true)
        {
            Ice._ObjectDel __delBase = null;
            try
            {
                // The operation returns a value, so the proxy must be twoway; this check runs
                // before any delegate is fetched.
                __checkTwowayOnly("getEngineProxy");
                // __delBase is set before the call so the handlers below know which delegate
                // failed; it stays null if fetching the delegate itself threw.
                __delBase = __getDelegate(false);
                _AbductionEngineServerDel __del = (_AbductionEngineServerDel)__delBase;
                return __del.getEngineProxy(name, __ctx);
            }
            catch(IceInternal.LocalExceptionWrapper __ex)
            {
                // Wrapped local exceptions go to a handler that takes no retry count, so __cnt is
                // unchanged on this path.
                __handleExceptionWrapper(__delBase, __ex, null);
            }
            catch(Ice.LocalException __ex)
            {
                __cnt = __handleException(__delBase, __ex, null, __cnt);
            }
        }
    }

    /**
     * Returns null for a null proxy. A proxy that already implements this interface comes back
     * unchanged with no remote call. Otherwise ice_isA asks the target whether it supports this
     * type id: on yes the result is a new helper copied from the proxy, on no it is null.
     */
    public static AbductionEngineServerPrx
    checkedCast(Ice.ObjectPrx __obj)
    {
        AbductionEngineServerPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (AbductionEngineServerPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::AbductionEngineServer"))
                {
                    AbductionEngineServerPrxHelper __h = new AbductionEngineServerPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * Same as the one-argument form, but the ice_isA request carries the given context.
     */
    public static AbductionEngineServerPrx
    checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        AbductionEngineServerPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (AbductionEngineServerPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::AbductionEngineServer", __ctx))
                {
                    AbductionEngineServerPrxHelper __h = new AbductionEngineServerPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * Works on the named facet. Unlike the facet-less form, it never tries a local cast and always
     * checks remotely through the facet proxy; a missing facet gives null rather than an
     * exception.
     */
    public static AbductionEngineServerPrx
    checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        AbductionEngineServerPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::AbductionEngineServer"))
                {
                    AbductionEngineServerPrxHelper __h = new AbductionEngineServerPrxHelper();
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
     * Facet check as above, with the given context passed to ice_isA.
     */
    public static AbductionEngineServerPrx
    checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        AbductionEngineServerPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::AbductionEngineServer", __ctx))
                {
                    AbductionEngineServerPrxHelper __h = new AbductionEngineServerPrxHelper();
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
     * No remote check. Any non-null proxy is returned as this type, either unchanged or wrapped in
     * a new helper, so a wrong target type shows up only when getEngineProxy is invoked.
     */
    public static AbductionEngineServerPrx
    uncheckedCast(Ice.ObjectPrx __obj)
    {
        AbductionEngineServerPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (AbductionEngineServerPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                AbductionEngineServerPrxHelper __h = new AbductionEngineServerPrxHelper();
                __h.__copyFrom(__obj);
                __d = __h;
            }
        }
        return __d;
    }

    /**
     * Always wraps the facet proxy in a new helper, with no cast attempt and no remote check.
     */
    public static AbductionEngineServerPrx
    uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        AbductionEngineServerPrx __d = null;
        if(__obj != null)
        {
            Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
            AbductionEngineServerPrxHelper __h = new AbductionEngineServerPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    /**
     * Factories the Ice runtime uses for the delegate behind getEngineProxy: the M delegate serves
     * marshaled remote calls and the D delegate serves direct collocated dispatch.
     */
    protected Ice._ObjectDelM
    __createDelegateM()
    {
        return new _AbductionEngineServerDelM();
    }

    protected Ice._ObjectDelD
    __createDelegateD()
    {
        return new _AbductionEngineServerDelD();
    }

    public static void
    __write(IceInternal.BasicStream __os, AbductionEngineServerPrx v)
    {
        __os.writeProxy(v);
    }

    /**
     * Wraps any non-null proxy read from the stream in a new helper without a type check; a null
     * proxy on the stream gives null.
     */
    public static AbductionEngineServerPrx
    __read(IceInternal.BasicStream __is)
    {
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            AbductionEngineServerPrxHelper result = new AbductionEngineServerPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }
}
