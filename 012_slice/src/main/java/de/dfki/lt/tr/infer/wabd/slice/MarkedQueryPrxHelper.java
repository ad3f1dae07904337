/*
 * Turns generic Ice proxies into MarkedQuery proxies and moves them through a stream. checkedCast
 * asks the target with ice_isA before wrapping, while uncheckedCast and __read wrap without a
 * check. Each returns null for null input, and checkedCast also returns null on a negative answer.
 * Wrapping copies the source proxy's state into a new helper with __copyFrom.
 */
package de.dfki.lt.tr.infer.wabd.slice;

import Ice.FacetNotExistException;
import Ice.ObjectPrx;
import Ice.ObjectPrxHelperBase;
import Ice._ObjectDelD;
import Ice._ObjectDelM;

public final class MarkedQueryPrxHelper extends ObjectPrxHelperBase implements MarkedQueryPrx
{
    /**
     * Returns the same object, with no remote call, when it already implements MarkedQueryPrx.
     * Otherwise it asks the target whether it supports the MarkedQuery type id.
     */
    public static MarkedQueryPrx checkedCast(ObjectPrx __obj)
    {
        MarkedQueryPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (MarkedQueryPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // A remote call: a negative answer leaves the result null, and Ice runtime errors
                // pass through to the caller.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::MarkedQuery"))
                {
                    MarkedQueryPrxHelper __h = new MarkedQueryPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * Identical to the one-argument form, except the context map goes with the ice_isA request.
     */
    public static MarkedQueryPrx checkedCast(ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        MarkedQueryPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (MarkedQueryPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::MarkedQuery", __ctx))
                {
                    MarkedQueryPrxHelper __h = new MarkedQueryPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * Skips the Java cast and always checks the facet proxy from ice_facet remotely.
     */
    public static MarkedQueryPrx checkedCast(ObjectPrx __obj, String __facet)
    {
        MarkedQueryPrx __d = null;
        if(__obj != null)
        {
            ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::MarkedQuery"))
                {
                    MarkedQueryPrxHelper __h = new MarkedQueryPrxHelper();
                    __h.__copyFrom(__bb);
                    __d = __h;
                }
            }
            catch(FacetNotExistException ex)
            {
            }
        }
        // A facet that does not exist is treated like a failed type check and gives null.
        return __d;
    }

    public static MarkedQueryPrx checkedCast(ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        MarkedQueryPrx __d = null;
        if(__obj != null)
        {
            ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::MarkedQuery", __ctx))
                {
                    MarkedQueryPrxHelper __h = new MarkedQueryPrxHelper();
                    __h.__copyFrom(__bb);
                    __d = __h;
                }
            }
            catch(FacetNotExistException ex)
            {
            }
        }
        return __d;
    }

    /**
     * Cheap, local conversion: the target's actual type is never verified.
     */
    public static MarkedQueryPrx uncheckedCast(ObjectPrx __obj)
    {
        MarkedQueryPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (MarkedQueryPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                MarkedQueryPrxHelper __h = new MarkedQueryPrxHelper();
                __h.__copyFrom(__obj);
                __d = __h;
            }
        }
        return __d;
    }

    /**
     * Every non-null input gets a new helper bound to the facet proxy.
     */
    public static MarkedQueryPrx uncheckedCast(ObjectPrx __obj, String __facet)
    {
        MarkedQueryPrx __d = null;
        if(__obj != null)
        {
            ObjectPrx __bb = __obj.ice_facet(__facet);
            MarkedQueryPrxHelper __h = new MarkedQueryPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    /**
     * These factory overrides give the base proxy class delegates specific to MarkedQuery.
     */
    protected _ObjectDelM __createDelegateM()
    {
        return new _MarkedQueryDelM();
    }

    protected _ObjectDelD __createDelegateD()
    {
        return new _MarkedQueryDelD();
    }

    public static void __write(IceInternal.BasicStream __os, MarkedQueryPrx v)
    {
        __os.writeProxy(v);
    }

    public static MarkedQueryPrx __read(IceInternal.BasicStream __is)
    {
        // A null proxy from the stream is returned as null instead of being wrapped.
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            MarkedQueryPrxHelper result = new MarkedQueryPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }
}
