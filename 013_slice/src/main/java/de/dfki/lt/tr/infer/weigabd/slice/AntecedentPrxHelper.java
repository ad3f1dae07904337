/*
 * Converts generic Ice proxies to AntecedentPrx and carries them through Ice streams. The
 * interface has no operations, so the helper consists only of casts, delegate factories and stream
 * helpers. A checked cast confirms the remote type through ice_isA unless the Java object already
 * implements AntecedentPrx, and an unchecked cast never contacts the target.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice.ObjectPrxHelperBase;

public final class AntecedentPrxHelper extends ObjectPrxHelperBase implements
		AntecedentPrx {

	/**
	 * A proxy from AssertionAntecedentPrxHelper or AssumableAntecedentPrxHelper already passes the
	 * Java cast and is returned unchanged. Any other proxy triggers one ice_isA request and yields
	 * either a new helper or null.
	 */
	public static AntecedentPrx checkedCast(Ice.ObjectPrx __obj) {
		AntecedentPrx __d = null;
		if (__obj != null) {
			try {
				__d = (AntecedentPrx) __obj;
			} catch (ClassCastException ex) {
				if (__obj
						.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::Antecedent")) {
					AntecedentPrxHelper __h = new AntecedentPrxHelper();
					__h.__copyFrom(__obj);
					__d = __h;
				}
			}
		}
		return __d;
	}

	public static AntecedentPrx checkedCast(Ice.ObjectPrx __obj,
			java.util.Map<String, String> __ctx) {
		AntecedentPrx __d = null;
		if (__obj != null) {
			try {
				__d = (AntecedentPrx) __obj;
			} catch (ClassCastException ex) {
				if (__obj
						.ice_isA(
								"::de::dfki::lt::tr::infer::weigabd::slice::Antecedent",
								__ctx)) {
					AntecedentPrxHelper __h = new AntecedentPrxHelper();
					__h.__copyFrom(__obj);
					__d = __h;
				}
			}
		}
		return __d;
	}

	/**
	 * Skips the local cast and always asks the facet proxy. FacetNotExistException is swallowed,
	 * so both a missing facet and a wrong type give null.
	 */
	public static AntecedentPrx checkedCast(Ice.ObjectPrx __obj, String __facet) {
		AntecedentPrx __d = null;
		if (__obj != null) {
			Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
			try {
				if (__bb
						.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::Antecedent")) {
					AntecedentPrxHelper __h = new AntecedentPrxHelper();
					__h.__copyFrom(__bb);
					__d = __h;
				}
			} catch (Ice.FacetNotExistException ex) {
			}
		}
		return __d;
	}

	public static AntecedentPrx checkedCast(Ice.ObjectPrx __obj,
			String __facet, java.util.Map<String, String> __ctx) {
		AntecedentPrx __d = null;
		if (__obj != null) {
			Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
			try {
				if (__bb
						.ice_isA(
								"::de::dfki::lt::tr::infer::weigabd::slice::Antecedent",
								__ctx)) {
					AntecedentPrxHelper __h = new AntecedentPrxHelper();
					__h.__copyFrom(__bb);
					__d = __h;
				}
			} catch (Ice.FacetNotExistException ex) {
			}
		}
		return __d;
	}

	/**
	 * Never contacts the target, so any non-null proxy is accepted whatever object it names.
	 */
	public static AntecedentPrx uncheckedCast(Ice.ObjectPrx __obj) {
		AntecedentPrx __d = null;
		if (__obj != null) {
			try {
				__d = (AntecedentPrx) __obj;
			} catch (ClassCastException ex) {
				AntecedentPrxHelper __h = new AntecedentPrxHelper();
				__h.__copyFrom(__obj);
				__d = __h;
			}
		}
		return __d;
	}

	/**
	 * Always builds a new helper around the facet proxy, even when the original proxy already
	 * implements AntecedentPrx.
	 */
	public static AntecedentPrx uncheckedCast(Ice.ObjectPrx __obj,
			String __facet) {
		AntecedentPrx __d = null;
		if (__obj != null) {
			Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
			AntecedentPrxHelper __h = new AntecedentPrxHelper();
			__h.__copyFrom(__bb);
			__d = __h;
		}
		return __d;
	}

	/**
	 * The M delegate handles marshaled remote calls and the D delegate handles direct collocated
	 * dispatch.
	 */
	protected Ice._ObjectDelM __createDelegateM() {
		return new _AntecedentDelM();
	}

	protected Ice._ObjectDelD __createDelegateD() {
		return new _AntecedentDelD();
	}

	public static void __write(IceInternal.BasicStream __os, AntecedentPrx v) {
		__os.writeProxy(v);
	}

	/**
	 * A null proxy on the stream gives null; any other proxy is wrapped without a type check.
	 */
	public static AntecedentPrx __read(IceInternal.BasicStream __is) {
		Ice.ObjectPrx proxy = __is.readProxy();
		if (proxy != null) {
			AntecedentPrxHelper result = new AntecedentPrxHelper();
			result.__copyFrom(proxy);
			return result;
		}
		return null;
	}
}
