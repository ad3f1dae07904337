/*
 * Orders ExtraTrieInfo objects by stem code, then morphology code; it returns 0 only when both
 * match, which is exactly when their packed ints are equal.
 */
package de.dfki.lt.sprout.runtime.morphology.lexicon;

import java.util.Comparator;

class CompareExtraTrieInfo implements Comparator
{

	public int compare(Object o1, Object o2)
	{
		if (((ExtraTrieInfo)o1).getStemCode()<((ExtraTrieInfo)o2).getStemCode()) return -1;
		if (((ExtraTrieInfo)o1).getStemCode()>((ExtraTrieInfo)o2).getStemCode()) return 1;
		if (((ExtraTrieInfo)o1).getMorphologyCode()<((ExtraTrieInfo)o2).getMorphologyCode()) return -1;
		if (((ExtraTrieInfo)o1).getMorphologyCode()>((ExtraTrieInfo)o2).getMorphologyCode()) return 1;
		return 0;
	}
}
