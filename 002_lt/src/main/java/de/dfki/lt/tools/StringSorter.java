package de.dfki.lt.tools;

/**
 * Sorts an index array by the strings it points to, leaving the strings in place.
 */
class StringSorter
{
	String data[];
	int indexes[];
	int dataSize;
	boolean ascending;

	public StringSorter(String data[], int indexes[], int dataSize, boolean ascending)
	{
		this.data = data;
		this.indexes = indexes;
		this.dataSize = dataSize;
		this.ascending = ascending;
	}

	/** Insertion sort of indexes[0..dataSize-1], stable for equal strings */
	public void sort()
	{
		for (int i = 1; i < dataSize; i++)
		{
			int index = indexes[i];
			int j = i - 1;
			// The strict > keeps equal strings in their input order; using >= would make the sort
			// unstable.
			while (j >= 0 && compare(indexes[j], index) > 0)
			{
				indexes[j + 1] = indexes[j];
				j--;
			}
			indexes[j + 1] = index;
		}
	}

	private int compare(int i1, int i2)
	{
		int result = data[i1].compareTo(data[i2]);
		// Negating the result reverses the order, and ties still keep their input order when
		// sorting descending.
		return ascending ? result : -result;
	}
}
