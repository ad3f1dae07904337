package de.dfki.lt.dare.element.util;

import de.dfki.lt.dare.element.Mention;
import de.dfki.lt.dare.element.RelationInstance;
import de.dfki.lt.dare.element.RelationMention;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Tools for operating on a Relation Instance elements
 */
public class RelationUtils {

	/**
	 * Checks whether relation instance r1 is a super relation of relation instance
	 * r2, i.e. whether r1 has a higher arity than r2 and contains, for every
	 * argument name of r2, all values r2 has for it.
	 *
	 * @param r1 the generalized relation instance
	 * @param r2 the specialized relation instance
	 * @return true iff r1 is a generalized relation of r2
	 */
	public static boolean isSupRi(RelationInstance r1, RelationInstance r2) {
		// Arity must be strictly greater, so an instance is never a super relation of itself or of
		// an equal-arity instance.
		if (r1.getArity() <= r2.getArity()) {
			return false;
		}

		for (String arg : r2.getArgumentNames()) {
			// r1 must have the same argument name with a superset of the values
			if (null == r1.getArgument(arg) || !r1.getArgument(arg).containsAll(r2.getArgument(arg))) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Checks whether relation mention rm1 is a super relation mention of rm2: both
	 * must have the same source unit id and type (ignoring case), and for every
	 * argument of rm2, rm1 must contain mentions with all of its mention ids.
	 *
	 * @param rm1 the relation mention for comparison with rm2
	 * @param rm2 the relation mention for comparison with rm1
	 * @return true if for all arguments of rm2 the arguments in rm1 are the same
	 *         or a super set
	 */
	public static boolean isSupRm(RelationMention rm1, RelationMention rm2) {
		// the source unit ids of both RMs have to be the same
		if (null != rm1.getSourceUnitId()) {
			// Both ids null counts as equal; exactly one null counts as different.
			if (!rm1.getSourceUnitId().equals(rm2.getSourceUnitId())) {
				return false;
			}
		} else if (null != rm2.getSourceUnitId()) {
			return false;
		}

		// types have to be equal
		if (!rm2.getType().equalsIgnoreCase(rm1.getType())) {
			return false;
		}

		// compare the ids of the mentions of each argument
		for (String arg : rm2.getArgumentNames()) {
			Set<Mention> set1 = rm1.getArgument(arg);
			// Mentions are compared by id, so distinct objects with the same id count as the same
			// mention.
			if (null == set1 || !getIds(set1).containsAll(getIds(rm2.getArgument(arg)))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Adds the mentions and the mention document and source unit features of r2
	 * to r1.
	 *
	 * @param r1 the instance to merge into
	 * @param r2 the instance to merge from
	 */
	public static void simpleMerge(RelationInstance r1, RelationInstance r2) {
		// add mentions of r2
		r1.getMentions().addAll(r2.getMentions());
		// joining IDs of documents in which r2 appeared
		r1.getFeatures().addFeature("mention_document", (Collection) r2.getFeatures().get("mention_document"), false);
		// joining IDs of sources in which r2 appeared
		r1.getFeatures().addFeature("mention_source_unit", (Collection) r2.getFeatures().get("mention_source_unit"), false);
	}

	/**
	 * Extracts all identifiers from the given mentions collection.
	 *
	 * @param mentions the input set of mentions
	 * @return the corresponding set of ids
	 */
	private static Set<String> getIds(Collection<? extends Mention> mentions) {
		// Duplicate ids collapse, so only the set of ids matters in comparisons.
		Set<String> ids = new HashSet<String>();
		for (Mention m : mentions) {
			ids.add(m.getId());
		}
		return ids;
	}
}
