/*
 * Holds ints in an array that grows by half plus one when add needs room. It also works as a
 * stack: add pushes and removeLast pops. get and set reach the raw array without checking size.
 */
package de.dfki.lt.util.arraylist;

/**
 * Unsynchronized growable list of ints, specialised to avoid boxing and casts.
 */
public final class IntArrayList {
    private transient int[] elementData;
    private int size;

    public IntArrayList(int initialCapacity) {
	super();
	if (initialCapacity < 0)
	    throw new IllegalArgumentException("Illegal Capacity: "+ initialCapacity);
	this.elementData = new int[initialCapacity];
    }

    public IntArrayList() {
	this(10);
    }

    public void ensureCapacity(int minCapacity) {
	int oldCapacity = elementData.length;
	if (minCapacity > oldCapacity) {
	    int[] oldData = elementData;
	    // From capacity 0 this yields 1 and from 10 it yields 16, so even an empty list can grow.
	    int newCapacity = (oldCapacity * 3)/2 + 1;
	    if (newCapacity < minCapacity) {
		newCapacity = minCapacity;
	    }
	    elementData = new int[newCapacity];
	    System.arraycopy(oldData, 0, elementData, 0, size);
	}
    }

    public int size() {
	return size;
    }

    /**
     * True only when no element has been added or all have been removed with removeLast.
     */
    public boolean empty() {
	return size == 0;
    }

    public int get(int index) {
	return elementData[index];
    }

    public void set(int index, int value) {
	elementData[index] = value;
    }

    public boolean add(int o) {
	if (size + 1 > elementData.length) {
	    this.ensureCapacity(size+1);
	}
	elementData[size++] = o;
	return true;
    }

    /**
     * On an empty list size stays 0 and the slot at index 0 is returned as it stands. With a
     * zero-length array that read throws ArrayIndexOutOfBoundsException.
     */
    public int removeLast() {
	if (size > 0)
	    size--;
	return elementData[size];
    }
}
