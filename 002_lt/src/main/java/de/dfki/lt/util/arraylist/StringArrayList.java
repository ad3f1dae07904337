package de.dfki.lt.util.arraylist;

/**
 * Unsynchronized growable list of strings, specialised to avoid casts.
 */
public final class StringArrayList {
    private transient String[] elementData;
    private int size;

    public StringArrayList(int initialCapacity) {
	super();
	if (initialCapacity < 0)
	    throw new IllegalArgumentException("Illegal Capacity: "+ initialCapacity);
	this.elementData = new String[initialCapacity];
    }

    public StringArrayList() {
	this(10);
    }

    public void ensureCapacity(int minCapacity) {
	int oldCapacity = elementData.length;
	if (minCapacity > oldCapacity) {
	    String[] oldData = elementData;
	    // Grows by half plus one: a capacity of 10 becomes 16, and 0 becomes 1, so even an empty
	    // array can grow.
	    int newCapacity = (oldCapacity * 3)/2 + 1;
	    if (newCapacity < minCapacity) {
		newCapacity = minCapacity;
	    }
	    elementData = new String[newCapacity];
	    // Only the first size references are copied; the new slots start as null.
	    System.arraycopy(oldData, 0, elementData, 0, size);
	}
    }

    public int size() {
	return size;
    }

    /**
     * Returns null at an index past the end, so readers can loop until null (Files.writeLinesToBuffer).
     */
    public String get(int index) {
	// Only indexes at or past size give null; a negative index still throws. A null element stored
	// in the list also ends such a loop early.
	if (index >= size) return null;
	return elementData[index];
    }

    public boolean add(String o) {
	if (size + 1 > elementData.length) {
	    this.ensureCapacity(size+1);
	}
	elementData[size++] = o;
	return true;
    }
}
