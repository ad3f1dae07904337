package de.dfki.lt.dare.util;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;

public final class StringUtils {

	public static final Comparator<String> NATURE_COMPARATOR = new Comparator<String>() {

		@Override
		public int compare(String s1, String s2) {
			return compareNatural(s1, s2, true);
		}
	};

	private StringUtils() {
	}

	public static boolean isEmpty(String string) {
		// Whitespace-only strings count as empty, so "  " is empty here.
		return string == null || string.trim().isEmpty();
	}

	public static String emptyToNull(String string) {
		if (isEmpty(string)) {
			return null;
		} else {
			return string;
		}
	}

	/**
	 * Each cell is followed by a tab, the last one too, and each row ends with a newline. Blank or
	 * null cells become placeHolder.
	 */
	public static String toString(String[][] table, String placeHolder) {

		if (null == table || table.length == 0) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (String[] row : table) {
			for (String cell : row) {
				if (StringUtils.isEmpty(cell)) {
					sb.append(placeHolder);
				} else {
					sb.append(cell);
				}
				sb.append("\t");
			}
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * Null elements print as "null", so toString() is never called on null.
	 */
	public static <T> String toString(T[] array) {
		if (null == array) {
			return null;
		} else if (array.length == 0) {
			return "[ ]";
		}

		StringBuilder sb = new StringBuilder("[");

		sb.append(null == array[0] ? "null" : array[0].toString());
		for (int i = 1; i < array.length; i++) {
			sb.append(", ").append(null == array[i] ? "null" : array[i].toString());
		}

		return sb.append("]").toString();
	}

	public static <T> String toString(T[] array, char delimiter) {
		if (null == array) {
			return null;
		} else if (array.length == 0) {
			return "";
		}

		StringBuilder sb = new StringBuilder();

		sb.append(null == array[0] ? "null" : array[0].toString());
		for (int i = 1; i < array.length; i++) {
			sb.append(delimiter).append(null == array[i] ? "null" : array[i].toString());
		}

		return sb.toString();
	}

	/**
	 * Natural order: runs of digits compare by numeric value, other chars one by one. A null sorts
	 * before any string, two nulls are equal. Example: "file2" < "file10", because 2 < 10 even
	 * though '1' < '2'.
	 */
	public static int compareNatural(String s1, String s2, boolean caseSensitive) {
		if(null == s1 || null == s2) {
			return (s1 == null && s2 == null) ? 0 : (s1 == null ? -1 : 1);
		}
		int s1Length = s1.length();
		int s2Length = s2.length();
		int s1Index = 0;
		int s2Index = 0;

		int diff;
		while (s1Index < s1Length || s2Index < s2Length) {

			if (s1Index >= s1Length) {
				return -1; // if reach the end of s1, then s1 is less than s2
			}
			if (s2Index >= s2Length) {
				return 1; // if reach the end of s2, then s1 is bigger than s2
			}

			char s1c = s1.charAt(s1Index);
			char s2c = s2.charAt(s2Index);

			boolean s1IsDigit = Character.isDigit(s1c);
			boolean s2IsDigit = Character.isDigit(s2c);
			if (s1IsDigit && s2IsDigit) { // the two are both digits
				int s1ZeroLength = 0;
				int s2ZeroLength = 0;

				// Leading zeros are skipped and counted. At the end of both strings, the side with
				// more zeros sorts higher, so "a00" > "a0".
				if (s1c == '0' || s2c == '0') {
					while (s1c == '0') { // if meets zero, pass over it
						s1Index++;
						s1ZeroLength++;
						if (s1Index >= s1Length) {
							break; // if meets the end of s1 then break the loop
						}
						s1c = s1.charAt(s1Index);
					}
					while (s2c == '0') {
						s2Index++;
						s2ZeroLength++;
						if (s2Index >= s2Length) {
							break;// if meets the end of s2 then break the loop
						}
						s2c = s2.charAt(s2Index);
					}
					if (s1Index >= s1Length && s2Index >= s2Length) {
						// if both have reached the end, return the bigger with more zeros
						return (s1ZeroLength == s2ZeroLength) ? s1Index - s2Index : s1ZeroLength - s2ZeroLength;
					} else if (s1Index >= s1Length) {
						// if only s1 has reached to the end, then it is smaller
						return -1;
					} else if (s2Index >= s2Length) {
						// if only s2 has reached to the end, then it is smaller
						return 1;
					}
					// if neither of them reaches the end of s1 or s2, then continue
					continue;
				}
				// The first differing digit decides only when both digit runs have the same
				// length. So it is kept, and the scan goes on to see which run is longer.
				diff = s1c - s2c;

				// do while loop, because if here the scan should start at the next char.
				do {
					s1Index++;
					s2Index++;
					if (s1Index >= s1Length || s2Index >= s2Length) {
						break; // here break the loop to deal with the ending
					}
					s1c = s1.charAt(s1Index);
					s2c = s2.charAt(s2Index);

					s1IsDigit = Character.isDigit(s1c);
					s2IsDigit = Character.isDigit(s2c);

					if (!s1IsDigit || !s2IsDigit) {
						break; // if one of them is not a digit, break loop
					}

					if (diff == 0) {
						diff = s1c - s2c;
					}
				} while (true);

				if (s1Index >= s1Length && s2Index >= s2Length) {
					// Both runs ended together with equal digits, so the longer string wins. With
					// a differing digit, the first difference decides, e.g. "12" vs "19" gives
					// '2'-'9' < 0.
					return diff == 0 ? s1Length - s2Length : diff;
				} else if (s1Index >= s1Length) {
					return diff > 0 ? (Character.isDigit(s2.charAt(s2Index)) ? -1 : 1) : -1;
				} else if (s2Index >= s2Length) {
					return diff < 0 ? (Character.isDigit(s1.charAt(s1Index)) ? 1 : -1) : 1;
				} else if (s1IsDigit || s2IsDigit) {
					// A run that still has digits is longer, so it is the bigger number whatever
					// diff is. Example: "123x" > "99x".
					return s1IsDigit ? (s2IsDigit ? diff : 1) : -1;
				} else if (diff != 0) {
					return diff;
				}
				continue; // equal numbers, continue with the following characters
			} else if (s1c != s2c) {
				if (caseSensitive) {
					return s1c - s2c;
				}
				// Comparing both upper and lower case keeps letters equal that map to each other
				// in only one of the two cases.
				s1c = Character.toUpperCase(s1c);
				s2c = Character.toUpperCase(s2c);
				if (s1c != s2c) {
					s1c = Character.toLowerCase(s1c);
					s2c = Character.toLowerCase(s2c);
					if (s1c != s2c) {
						return s1c - s2c;
					}
				}
			}
			s1Index++;
			s2Index++;
		}
		// Reached only when both strings end at the same step, so the result is 0 unless leading
		// zeros were skipped unequally.
		return s1Length - s2Length;
	}

	/** Also treats the non-breaking spaces as whitespace, which Character.isWhitespace does not. */
	public static boolean isWhitespace(char c) {
		return Character.isWhitespace(c) || (c == '\u00A0') || (c == '\u2007') || (c == '\u202F') || (c == '\u3000');
	}

	/**
	 * Replaces one for one, so the output length always equals the input length.
	 */
	public static String repalceAllWhitespace(String input) {
		if (null == input) {
			return null;
		}

		StringBuilder output = new StringBuilder(input.length());
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (isWhitespace(c)) {
				output.append(' ');
			} else {
				output.append(c);
			}
		}
		return output.toString();
	}

	public static String normalizeWhitespace(String input) {

		if (input == null) {
			return null;
		}

		StringBuilder output = new StringBuilder();
		int idx = 0;
		int len = input.length();

		while ((idx < len) && isWhitespace(input.charAt(idx))) {
			++idx;
		}
		while ((idx < len) && isWhitespace(input.charAt(len - 1))) {
			--len;
		}
		boolean wasWs = false;
		while (idx < len) {
			final char ch = input.charAt(idx);
			if (isWhitespace(ch)) {
				if (!wasWs) {
					output.append(' ');
					wasWs = true;
				}
			} else {
				output.append(ch);
				wasWs = false;
			}
			++idx;
		}
		return output.toString();
	}

	public static String join(Collection<String> collection, String separator) throws RuntimeException {

		// Null values of collection or separator are rejected before any iteration.
		Assertion.requireNotNull(collection, separator);

		if (collection.isEmpty()) {
			return "";
		}

		final Iterator<String> iter = collection.iterator();
		final StringBuilder sb = new StringBuilder(iter.next());
		while (iter.hasNext())
			sb.append(separator).append(iter.next());
		return sb.toString();
	}
}
