/*
 * Converts generic Ice proxies to NamedAssumabilityFunction proxies and moves them through a
 * stream. The checkedCast overloads wrap a proxy only after the target confirms the type id
 * through ice_isA. uncheckedCast and __read wrap without confirmation. Every overload returns null
 * for null input, and checkedCast also returns null on a negative reply. Because the interface
 * extends AssumabilityFunctionPrx, every result can also be used as that parent proxy type.
 */
package de.dfki.lt.tr.infer.wabd.slice;

import Ice.FacetNotExistException;
import Ice.ObjectPrx;
import Ice.ObjectPrxHelperBase;
import Ice._ObjectDelD;
import Ice._ObjectDelM;

public final class NamedAssumabilityFunctionPrxHelper extends ObjectPrxHelperBase implements NamedAssumabilityFunctionPrx
{
    /**
     * An object that already implements NamedAssumabilityFunctionPrx is returned directly with no
     * remote call. Any other proxy is checked against the NamedAssumabilityFunction type id.
     */
    public static NamedAssumabilityFunctionPrx checkedCast(ObjectPrx __obj)
    {
        NamedAssumabilityFunctionPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (NamedAssumabilityFunctionPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // This call goes to the target object and can block. Only a true reply causes
                // wrapping, and Ice runtime exceptions propagate.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::NamedAssumabilityFunction"))
                {
                    NamedAssumabilityFunctionPrxHelper __h = new NamedAssumabilityFunctionPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * Same as the single-argument form, but the given context map travels with the ice_isA
     * request.
     */
    public static NamedAssumabilityFunctionPrx checkedCast(ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        NamedAssumabilityFunctionPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (NamedAssumabilityFunctionPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::NamedAssumabilityFunction", __ctx))
                {
                    NamedAssumabilityFunctionPrxHelper __h = new NamedAssumabilityFunctionPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * The named facet is always checked remotely; a Java cast is not attempted here.
     */
    public static NamedAssumabilityFunctionPrx checkedCast(ObjectPrx __obj, String __facet)
    {
        NamedAssumabilityFunctionPrx __d = null;
        if(__obj != null)
        {
            ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::NamedAssumabilityFunction"))
                {
                    NamedAssumabilityFunctionPrxHelper __h = new NamedAssumabilityFunctionPrxHelper();
                    __h.__copyFrom(__bb);
                    __d = __h;
                }
            }
            catch(FacetNotExistException ex)
            {
            }
        }
        // Null results from a null argument, a missing facet or a target that is not a
        // NamedAssumabilityFunction.
        return __d;
    }

    public static NamedAssumabilityFunctionPrx checkedCast(ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        NamedAssumabilityFunctionPrx __d = null;
        if(__obj != null)
        {
            ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::NamedAssumabilityFunction", __ctx))
                {
                    NamedAssumabilityFunctionPrxHelper __h = new NamedAssumabilityFunctionPrxHelper();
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
     * No remote check, so the caller must already know the target's type.
     */
    public static NamedAssumabilityFunctionPrx uncheckedCast(ObjectPrx __obj)
    {
        NamedAssumabilityFunctionPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (NamedAssumabilityFunctionPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                NamedAssumabilityFunctionPrxHelper __h = new NamedAssumabilityFunctionPrxHelper();
                __h.__copyFrom(__obj);
                __d = __h;
            }
        }
        return __d;
    }

    /**
     * Always creates a new helper bound to the facet proxy.
     */
    public static NamedAssumabilityFunctionPrx uncheckedCast(ObjectPrx __obj, String __facet)
    {
        NamedAssumabilityFunctionPrx __d = null;
        if(__obj != null)
        {
            ObjectPrx __bb = __obj.ice_facet(__facet);
            NamedAssumabilityFunctionPrxHelper __h = new NamedAssumabilityFunctionPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    /**
     * Returns delegates specific to NamedAssumabilityFunction when the base proxy class requests
     * them.
     */
    protected _ObjectDelM __createDelegateM()
    {
        return new _NamedAssumabilityFunctionDelM();
    }

    protected _ObjectDelD __createDelegateD()
    {
        return new _NamedAssumabilityFunctionDelD();
    }

    public static void __write(IceInternal.BasicStream __os, NamedAssumabilityFunctionPrx v)
    {
        __os.writeProxy(v);
    }

    public static NamedAssumabilityFunctionPrx __read(IceInternal.BasicStream __is)
    {
        // A null stream proxy gives null; any other proxy is wrapped without a type check.
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            NamedAssumabilityFunctionPrxHelper result = new NamedAssumabilityFunctionPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }
}
