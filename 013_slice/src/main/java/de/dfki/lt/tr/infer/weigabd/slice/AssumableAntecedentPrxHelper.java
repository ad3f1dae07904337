/*
 * Converts generic Ice proxies to AssumableAntecedentPrx and carries them through Ice streams.
 * Since the interface extends AntecedentPrx, a proxy from this helper also serves as an
 * AntecedentPrx. Checked casts confirm the remote type with ice_isA unless the Java object already
 * implements the interface, and unchecked casts never ask the target.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice.ObjectPrxHelperBase;

public final class AssumableAntecedentPrxHelper extends ObjectPrxHelperBase
		implements AssumableAntecedentPrx {

	/**
	 * An AssertionAntecedentPrxHelper fails the Java cast here, because it is a sibling type and
	 * not a subtype. The ice_isA answer alone then decides between a new helper and null.
	 */
	public static AssumableAntecedentPrx checkedCast(Ice.ObjectPrx __obj) {
		AssumableAntecedentPrx __d = null;
		if (__obj != null) {
			try {
				__d = (AssumableAntecedentPrx) __obj;
			} catch (ClassCastException ex) {
				if (__obj
						.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::AssumableAntecedent")) {
					AssumableAntecedentPrxHelper __h = new AssumableAntecedentPrxHelper();
					__h.__copyFrom(__obj);
					__d = __h;
				}
			}
		}
		return __d;
	}

	/**
	 * Same as the one-argument form, with the context passed on the ice_isA request.
	 */
	public static AssumableAntecedentPrx checkedCast(Ice.ObjectPrx __obj,
			java.util.Map<String, String> __ctx) {
		AssumableAntecedentPrx __d = null;
		if (__obj != null) {
			try {
				__d = (AssumableAntecedentPrx) __obj;
			} catch (ClassCastException ex) {
				if (__obj
						.ice_isA(
								"::de::dfki::lt::tr::infer::weigabd::slice::AssumableAntecedent",
								__ctx)) {
					AssumableAntecedentPrxHelper __h = new AssumableAntecedentPrxHelper();
					__h.__copyFrom(__obj);
					__d = __h;
				}
			}
		}
		return __d;
	}

	/**
	 * Always checks the facet proxy remotely; a missing facet gives null rather than an exception.
	 */
	public static AssumableAntecedentPrx checkedCast(Ice.ObjectPrx __obj,
			String __facet) {
		AssumableAntecedentPrx __d = null;
		if (__obj != null) {
			Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
			try {
				if (__bb
						.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::AssumableAntecedent")) {
					AssumableAntecedentPrxHelper __h = new AssumableAntecedentPrxHelper();
					__h.__copyFrom(__bb);
					__d = __h;
				}
			} catch (Ice.FacetNotExistException ex) {
			}
		}
		return __d;
	}

	public static AssumableAntecedentPrx checkedCast(Ice.ObjectPrx __obj,
			String __facet, java.util.Map<String, String> __ctx) {
		AssumableAntecedentPrx __d = null;
		if (__obj != null) {
			Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
			try {
				if (__bb
						.ice_isA(
								"::de::dfki::lt::tr::infer::weigabd::slice::AssumableAntecedent",
								__ctx)) {
					AssumableAntecedentPrxHelper __h = new AssumableAntecedentPrxHelper();
					__h.__copyFrom(__bb);
					__d = __h;
				}
			} catch (Ice.FacetNotExistException ex) {
			}
		}
		return __d;
	}

	/**
	 * Performs no remote check, so a proxy to any object is accepted and fails only when used.
	 */
	public static AssumableAntecedentPrx uncheckedCast(Ice.ObjectPrx __obj) {
		AssumableAntecedentPrx __d = null;
		if (__obj != null) {
			try {
				__d = (AssumableAntecedentPrx) __obj;
			} catch (ClassCastException ex) {
				AssumableAntecedentPrxHelper __h = new AssumableAntecedentPrxHelper();
				__h.__copyFrom(__obj);
				__d = __h;
			}
		}
		return __d;
	}

	/**
	 * Always wraps the facet proxy in a new helper.
	 */
	public static AssumableAntecedentPrx uncheckedCast(Ice.ObjectPrx __obj,
			String __facet) {
		AssumableAntecedentPrx __d = null;
		if (__obj != null) {
			Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
			AssumableAntecedentPrxHelper __h = new AssumableAntecedentPrxHelper();
			__h.__copyFrom(__bb);
			__d = __h;
		}
		return __d;
	}

	/**
	 * Supplies the marshaled (remote) and direct (collocated) delegates the Ice runtime uses for
	 * this proxy.
	 */
	protected Ice._ObjectDelM __createDelegateM() {
		return new _AssumableAntecedentDelM();
	}

	protected Ice._ObjectDelD __createDelegateD() {
		return new _AssumableAntecedentDelD();
	}

	public static void __write(IceInternal.BasicStream __os,
			AssumableAntecedentPrx v) {
		__os.writeProxy(v);
	}

	/**
	 * Wraps a non-null proxy read from the stream without checking its type; a null proxy gives
	 * null.
	 */
	public static AssumableAntecedentPrx __read(IceInternal.BasicStream __is) {
		Ice.ObjectPrx proxy = __is.readProxy();
		if (proxy != null) {
			AssumableAntecedentPrxHelper result = new AssumableAntecedentPrxHelper();
			result.__copyFrom(proxy);
			return result;
		}
		return null;
	}
}
