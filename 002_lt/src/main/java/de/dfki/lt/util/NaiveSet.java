package de.dfki.lt.util;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Simple implementation of sets
 */
public class NaiveSet extends TreeSet {

	public NaiveSet() {
		super();
	}

	public NaiveSet(Comparator c) {
		super(c);
	}

	public NaiveSet(Collection c) {
		super(c);
	}

	/**
	 * Elements are ordered by c. NaiveSet(Collection) instead uses natural ordering, even when
	 * given a sorted set with its own comparator.
	 */
	public NaiveSet(Comparator c, Collection cc) {
		super(c);
		addAll(cc);
	}

	/**
	 * Test if this set is a sub set of another set
	 *
	 * @param set The other set
	 * @return True iff this set is a subset of the other set
	 */

	public boolean isSubset(NaiveSet set) {
		// Membership is decided by the other set's ordering, not by equals. An empty set is a
		// subset of any set.
		Object key;
		Iterator it = this.iterator();
		while (it.hasNext()) {
			key = it.next();
			if (!set.contains(key)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Test if this set is equal to another set
	 *
	 * @param set The other set
	 * @return True iff this set is equal to the other set
	 */

	public boolean isEqual(NaiveSet set) {

		// sets of different size cannot be equal
		if (this.size() != set.size()) {
			return false;
		}
		// Walks both sets in lockstep, so it relies on both being sorted the same way. The same
		// elements under different comparators can compare unequal. Equal sizes mean it2 never
		// runs out first.
		Iterator it1, it2;
		Object o1, o2;
		it1 = iterator();
		it2 = set.iterator();
		while (it1.hasNext()) {
			o1 = it1.next();
			o2 = it2.next();
			if (!o1.equals(o2)) {
				return false;
			}
		}

		// all elements matched, so the sets are equal
		return true;
	}

	/**
	 * Form set union of this set with another set. The elements of this and
	 * the other set must be compared with a natural ordering.
	 *
	 * TODO: What for objects that do not support a natural ordering (e.g.,
	 * objects which are not extensions of the Comparable interface) ?
	 *
	 * @param set The other set
	 * @return The set with the result of the union operation
	 */

	public NaiveSet union(NaiveSet set) {
		// new NaiveSet(this) uses natural ordering whatever this set's comparator is. Elements
		// that are not Comparable throw ClassCastException here.
		NaiveSet result = new NaiveSet(this);
		result.addAll(set);
		return result;
	}

	/**
	 * Form set union of this set with another set. The elements are
	 * compared with the given comparator.
	 *
	 * @param set The other set
	 * @param c The comparator of the result set
	 * @return The set with the result of the union operation
	 */

	public NaiveSet union(NaiveSet set, Comparator c) {
		// The result is ordered by c, independent of the comparators of both inputs.
		NaiveSet result = new NaiveSet(c, this);
		result.addAll(set);
		return result;
	}

	/**
	 * Form set intersection of this set with another set. The elements of this
	 * and the other set must be compared with a natural ordering.
	 *
	 * @param set The other set
	 * @return The set with the result of the intersection operation
	 */

	@SuppressWarnings("rawtypes")
	public NaiveSet intersection(NaiveSet set) {
		// The result uses natural ordering, while the membership test uses the other set's
		// ordering.
		NaiveSet result = new NaiveSet();
		Iterator it = this.iterator();
		while (it.hasNext()) {
			Object obj = it.next();
			if (set.contains(obj)) {
				result.add(obj);
			}
		}
		return result;
	}

	/**
	 * Form set intersection of this set with another set. The elements of
	 * the result are compared with the given comparator.
	 *
	 * @param set The other set
	 * @param c The comparator of the result set
	 * @return The set with the result of the intersection operation
	 */

	@SuppressWarnings("rawtypes")
	public NaiveSet intersection(NaiveSet set, Comparator c) {
		NaiveSet result = new NaiveSet(c);
		Iterator it = this.iterator();
		while (it.hasNext()) {
			Object obj = it.next();
			if (set.contains(obj)) {
				result.add(obj);
			}
		}
		return result;
	}

	/**
	 * Form set difference of this set minus another set. The elements of this
	 * and the other set must be compared with a natural ordering.
	 *
	 * @param set The other set
	 * @return The set with the result of the difference operation
	 */

	public NaiveSet difference(NaiveSet set) {
		// The copy uses natural ordering, so removeAll matches elements by compareTo.
		NaiveSet result = new NaiveSet(this);
		result.removeAll(set);
		return result;
	}

	/**
	 * Form set difference of this set minus another set. The elements of
	 * the result are compared with the given comparator.
	 *
	 * @param set The other set
	 * @param c The comparator of the result set
	 * @return The set with the result of the difference operation
	 */

	public NaiveSet difference(NaiveSet set, Comparator c) {
		NaiveSet result = new NaiveSet(c, this);
		result.removeAll(set);
		return result;
	}

}
