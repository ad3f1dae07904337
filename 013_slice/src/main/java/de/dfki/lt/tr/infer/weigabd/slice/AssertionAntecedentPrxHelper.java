/*
 * Converts generic Ice proxies to AssertionAntecedentPrx and carries them through Ice streams.
 * Because the interface extends AntecedentPrx, every proxy this helper produces can also be used
 * wherever an AntecedentPrx is expected. Checked casts confirm the remote type through ice_isA
 * unless the Java object already implements the interface, while unchecked casts never contact the
 * target.
 */
package de.dfki.lt.tr.infer.weigabd.slice;

import Ice.ObjectPrxHelperBase;

public final class AssertionAntecedentPrxHelper extends ObjectPrxHelperBase
		implements AssertionAntecedentPrx {

	/**
	 * A proxy made by AntecedentPrxHelper fails the Java cast because that class does not
	 * implement this subinterface. It therefore costs one ice_isA request, and the result is a new
	 * helper if the target supports the assertion type, otherwise null.
	 */
	public static AssertionAntecedentPrx checkedCast(Ice.ObjectPrx __obj) {
		AssertionAntecedentPrx __d = null;
		if (__obj != null) {
			try {
				__d = (AssertionAntecedentPrx) __obj;
			} catch (ClassCastException ex) {
				if (__obj
						.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::AssertionAntecedent")) {
					AssertionAntecedentPrxHelper __h = new AssertionAntecedentPrxHelper();
					__h.__copyFrom(__obj);
					__d = __h;
				}
			}
		}
		return __d;
	}

	/**
	 * Same as the one-argument form, with the context sent along on the ice_isA request.
	 */
	public static AssertionAntecedentPrx checkedCast(Ice.ObjectPrx __obj,
			java.util.Map<String, String> __ctx) {
		AssertionAntecedentPrx __d = null;
		if (__obj != null) {
			try {
				__d = (AssertionAntecedentPrx) __obj;
			} catch (ClassCastException ex) {
				if (__obj
						.ice_isA(
								"::de::dfki::lt::tr::infer::weigabd::slice::AssertionAntecedent",
								__ctx)) {
					AssertionAntecedentPrxHelper __h = new AssertionAntecedentPrxHelper();
					__h.__copyFrom(__obj);
					__d = __h;
				}
			}
		}
		return __d;
	}

	/**
	 * Always checks remotely through the facet proxy without trying a local cast; a missing facet
	 * gives null instead of propagating FacetNotExistException.
	 */
	public static AssertionAntecedentPrx checkedCast(Ice.ObjectPrx __obj,
			String __facet) {
		AssertionAntecedentPrx __d = null;
		if (__obj != null) {
			Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
			try {
				if (__bb
						.ice_isA("::de::dfki::lt::tr::infer::weigabd::slice::AssertionAntecedent")) {
					AssertionAntecedentPrxHelper __h = new AssertionAntecedentPrxHelper();
					__h.__copyFrom(__bb);
					__d = __h;
				}
			} catch (Ice.FacetNotExistException ex) {
			}
		}
		return __d;
	}

	public static AssertionAntecedentPrx checkedCast(Ice.ObjectPrx __obj,
			String __facet, java.util.Map<String, String> __ctx) {
		AssertionAntecedentPrx __d = null;
		if (__obj != null) {
			Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
			try {
				if (__bb
						.ice_isA(
								"::de::dfki::lt::tr::infer::weigabd::slice::AssertionAntecedent",
								__ctx)) {
					AssertionAntecedentPrxHelper __h = new AssertionAntecedentPrxHelper();
					__h.__copyFrom(__bb);
					__d = __h;
				}
			} catch (Ice.FacetNotExistException ex) {
			}
		}
		return __d;
	}

	/**
	 * Performs no remote check, so a proxy to a plain antecedent or any other object is accepted
	 * here and fails only when used.
	 */
	public static AssertionAntecedentPrx uncheckedCast(Ice.ObjectPrx __obj) {
		AssertionAntecedentPrx __d = null;
		if (__obj != null) {
			try {
				__d = (AssertionAntecedentPrx) __obj;
			} catch (ClassCastException ex) {
				AssertionAntecedentPrxHelper __h = new AssertionAntecedentPrxHelper();
				__h.__copyFrom(__obj);
				__d = __h;
			}
		}
		return __d;
	}

	/**
	 * Always wraps the facet proxy in a new helper.
	 */
	public static AssertionAntecedentPrx uncheckedCast(Ice.ObjectPrx __obj,
			String __facet) {
		AssertionAntecedentPrx __d = null;
		if (__obj != null) {
			Ice.ObjectPrx __bb = __obj.ice_facet(__facet);
			AssertionAntecedentPrxHelper __h = new AssertionAntecedentPrxHelper();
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
		return new _AssertionAntecedentDelM();
	}

	protected Ice._ObjectDelD __createDelegateD() {
		return new _AssertionAntecedentDelD();
	}

	public static void __write(IceInternal.BasicStream __os,
			AssertionAntecedentPrx v) {
		__os.writeProxy(v);
	}

	/**
	 * Wraps a non-null proxy read from the stream without checking its type; a null proxy gives
	 * null.
	 */
	public static AssertionAntecedentPrx __read(IceInternal.BasicStream __is) {
		Ice.ObjectPrx proxy = __is.readProxy();
		if (proxy != null) {
			AssertionAntecedentPrxHelper result = new AssertionAntecedentPrxHelper();
			result.__copyFrom(proxy);
			return result;
		}
		return null;
	}
}
