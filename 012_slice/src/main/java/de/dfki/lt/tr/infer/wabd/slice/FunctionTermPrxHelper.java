/*
 * Converts generic Ice object proxies into FunctionTerm proxies and reads and writes them on a
 * stream. The checkedCast overloads confirm the target's type with a remote ice_isA call before
 * wrapping it. The uncheckedCast overloads and __read wrap without asking. Each path returns null
 * for a null input or a failed check. When wrapping is needed, a new helper takes the source
 * proxy's state through __copyFrom.
 */
package de.dfki.lt.tr.infer.wabd.slice;

import Ice.FacetNotExistException;
import Ice.ObjectPrx;
import Ice.ObjectPrxHelperBase;
import Ice._ObjectDelD;
import Ice._ObjectDelM;

public final class FunctionTermPrxHelper extends ObjectPrxHelperBase implements FunctionTermPrx
{
    /**
     * A proxy that already implements FunctionTermPrx is returned as is, with no network call. A
     * plain ObjectPrx makes the cast fail, which is the normal route into the remote check.
     */
    public static FunctionTermPrx checkedCast(ObjectPrx __obj)
    {
        FunctionTermPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (FunctionTermPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // ice_isA contacts the target object, so this can block. Ice runtime exceptions
                // from it are not caught here.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::FunctionTerm"))
                {
                    FunctionTermPrxHelper __h = new FunctionTermPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * Same as the single-argument form, but the context map is sent along with the ice_isA
     * request.
     */
    public static FunctionTermPrx checkedCast(ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        FunctionTermPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (FunctionTermPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::FunctionTerm", __ctx))
                {
                    FunctionTermPrxHelper __h = new FunctionTermPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * No Java cast is tried here: ice_facet gives a proxy for the named facet, and that facet
     * proxy is checked remotely every time.
     */
    public static FunctionTermPrx checkedCast(ObjectPrx __obj, String __facet)
    {
        FunctionTermPrx __d = null;
        if(__obj != null)
        {
            ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::FunctionTerm"))
                {
                    FunctionTermPrxHelper __h = new FunctionTermPrxHelper();
                    __h.__copyFrom(__bb);
                    __d = __h;
                }
            }
            catch(FacetNotExistException ex)
            {
            }
        }
        // Null here means a null argument, a missing facet or a target that is not a FunctionTerm.
        return __d;
    }

    public static FunctionTermPrx checkedCast(ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        FunctionTermPrx __d = null;
        if(__obj != null)
        {
            ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::FunctionTerm", __ctx))
                {
                    FunctionTermPrxHelper __h = new FunctionTermPrxHelper();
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
     * Makes no remote call, so nothing confirms that the target really is a FunctionTerm.
     */
    public static FunctionTermPrx uncheckedCast(ObjectPrx __obj)
    {
        FunctionTermPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (FunctionTermPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                FunctionTermPrxHelper __h = new FunctionTermPrxHelper();
                __h.__copyFrom(__obj);
                __d = __h;
            }
        }
        return __d;
    }

    public static FunctionTermPrx uncheckedCast(ObjectPrx __obj, String __facet)
    {
        // Builds a new helper for the facet proxy even when __obj is already a FunctionTermPrx.
        FunctionTermPrx __d = null;
        if(__obj != null)
        {
            ObjectPrx __bb = __obj.ice_facet(__facet);
            FunctionTermPrxHelper __h = new FunctionTermPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    /**
     * Supplies FunctionTerm-specific delegates in place of the plain object ones when the base
     * class asks for them.
     */
    protected _ObjectDelM __createDelegateM()
    {
        return new _FunctionTermDelM();
    }

    protected _ObjectDelD __createDelegateD()
    {
        return new _FunctionTermDelD();
    }

    public static void __write(IceInternal.BasicStream __os, FunctionTermPrx v)
    {
        __os.writeProxy(v);
    }

    public static FunctionTermPrx __read(IceInternal.BasicStream __is)
    {
        // A null proxy in the stream comes back as null; any other proxy is wrapped unchecked, as
        // in uncheckedCast.
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            FunctionTermPrxHelper result = new FunctionTermPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }
}
