/*
 * Wraps generic Ice proxies as ModalisedFormula proxies and reads and writes them on a stream.
 * checkedCast only wraps after the target answers yes to ice_isA. uncheckedCast and __read wrap
 * without any check. Null input gives null everywhere, and checkedCast also gives null when the
 * target says no. A wrapped proxy is a new helper filled by __copyFrom from the source proxy.
 */
package de.dfki.lt.tr.infer.wabd.slice;

import Ice.FacetNotExistException;
import Ice.ObjectPrx;
import Ice.ObjectPrxHelperBase;
import Ice._ObjectDelD;
import Ice._ObjectDelM;

public final class ModalisedFormulaPrxHelper extends ObjectPrxHelperBase implements ModalisedFormulaPrx
{
    /**
     * The Java cast succeeds for an existing ModalisedFormulaPrx, which is then returned unchanged
     * without a network round trip. Only when the cast fails is the target asked about its type.
     */
    public static ModalisedFormulaPrx checkedCast(ObjectPrx __obj)
    {
        ModalisedFormulaPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (ModalisedFormulaPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                // Remote query: a false result returns null. Ice runtime exceptions raised by the
                // call are not caught.
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::ModalisedFormula"))
                {
                    ModalisedFormulaPrxHelper __h = new ModalisedFormulaPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * Same as above, with the context map attached to the ice_isA request.
     */
    public static ModalisedFormulaPrx checkedCast(ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        ModalisedFormulaPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (ModalisedFormulaPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                if(__obj.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::ModalisedFormula", __ctx))
                {
                    ModalisedFormulaPrxHelper __h = new ModalisedFormulaPrxHelper();
                    __h.__copyFrom(__obj);
                    __d = __h;
                }
            }
        }
        return __d;
    }

    /**
     * The facet proxy from ice_facet is always checked remotely; the facet overloads try no Java
     * cast.
     */
    public static ModalisedFormulaPrx checkedCast(ObjectPrx __obj, String __facet)
    {
        ModalisedFormulaPrx __d = null;
        if(__obj != null)
        {
            ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::ModalisedFormula"))
                {
                    ModalisedFormulaPrxHelper __h = new ModalisedFormulaPrxHelper();
                    __h.__copyFrom(__bb);
                    __d = __h;
                }
            }
            catch(FacetNotExistException ex)
            {
            }
        }
        // Null means a null argument, an absent facet or a target that is not a ModalisedFormula.
        return __d;
    }

    public static ModalisedFormulaPrx checkedCast(ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        ModalisedFormulaPrx __d = null;
        if(__obj != null)
        {
            ObjectPrx __bb = __obj.ice_facet(__facet);
            try
            {
                if(__bb.ice_isA("::de::dfki::lt::tr::infer::wabd::slice::ModalisedFormula", __ctx))
                {
                    ModalisedFormulaPrxHelper __h = new ModalisedFormulaPrxHelper();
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
     * Does not contact the target, so a proxy to an object of another type is wrapped just the
     * same.
     */
    public static ModalisedFormulaPrx uncheckedCast(ObjectPrx __obj)
    {
        ModalisedFormulaPrx __d = null;
        if(__obj != null)
        {
            try
            {
                __d = (ModalisedFormulaPrx)__obj;
            }
            catch(ClassCastException ex)
            {
                ModalisedFormulaPrxHelper __h = new ModalisedFormulaPrxHelper();
                __h.__copyFrom(__obj);
                __d = __h;
            }
        }
        return __d;
    }

    /**
     * Creates a new helper for the facet proxy even when __obj is already the right proxy type.
     */
    public static ModalisedFormulaPrx uncheckedCast(ObjectPrx __obj, String __facet)
    {
        ModalisedFormulaPrx __d = null;
        if(__obj != null)
        {
            ObjectPrx __bb = __obj.ice_facet(__facet);
            ModalisedFormulaPrxHelper __h = new ModalisedFormulaPrxHelper();
            __h.__copyFrom(__bb);
            __d = __h;
        }
        return __d;
    }

    /**
     * Gives the base proxy class delegates specific to ModalisedFormula.
     */
    protected _ObjectDelM __createDelegateM()
    {
        return new _ModalisedFormulaDelM();
    }

    protected _ObjectDelD __createDelegateD()
    {
        return new _ModalisedFormulaDelD();
    }

    public static void __write(IceInternal.BasicStream __os, ModalisedFormulaPrx v)
    {
        __os.writeProxy(v);
    }

    public static ModalisedFormulaPrx __read(IceInternal.BasicStream __is)
    {
        // Proxies read from the stream are wrapped unchecked, and a null proxy stays null.
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            ModalisedFormulaPrxHelper result = new ModalisedFormulaPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }
}
