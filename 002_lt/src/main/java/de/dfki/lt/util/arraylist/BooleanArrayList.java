/*
 * Keeps booleans in a plain array and counts the used slots in size. When add runs out of room,
 * the array grows to about one and a half times its length plus one. get and set check the index
 * only against the array length, not against size.
 */
package de.dfki.lt.util.arraylist;

/**
 * Unsynchronized growable list of booleans, specialised to avoid boxing and casts.
 */
public final class BooleanArrayList {
    private transient boolean[] elementData;
    private int size;

    public BooleanArrayList(int initialCapacity) {
	super();
	if (initialCapacity < 0)
	    throw new IllegalArgumentException("Illegal Capacity: "+ initialCapacity);
	this.elementData = new boolean[initialCapacity];
    }

    public BooleanArrayList() {
	this(10);
    }

    public void ensureCapacity(int minCapacity) {
	int oldCapacity = elementData.length;
	if (minCapacity > oldCapacity) {
	    boolean[] oldData = elementData;
	    // Growth example: capacity 10 becomes 10*3/2+1 = 16 and 16 becomes 25. If minCapacity is
	    // larger still, it is used as is.
	    int newCapacity = (oldCapacity * 3)/2 + 1;
	    if (newCapacity < minCapacity) {
		newCapacity = minCapacity;
	    }
	    elementData = new boolean[newCapacity];
	    // Only the first size slots are copied; anything past size in the old array is not carried
	    // over.
	    System.arraycopy(oldData, 0, elementData, 0, size);
	}
    }

    public int size() {
	return size;
    }

    public boolean get(int index) {
	return elementData[index];
    }

    public void set(int index, boolean value) {
	elementData[index] = value;
    }

    public boolean add(boolean o) {
	if (size + 1 > elementData.length) {
	    this.ensureCapacity(size+1);
	}
	elementData[size++] = o;
	return true;
    }
}
