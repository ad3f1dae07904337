/*
 * Stores chars in an array that add enlarges on demand, with size marking how many slots are in
 * use. Reads and writes by index go straight to the array. An index between size and the capacity
 * is therefore accepted and returns whatever lies there.
 */
package de.dfki.lt.util.arraylist;

/**
 * Unsynchronized growable list of chars, specialised to avoid boxing and casts.
 */
public final class CharacterArrayList {
    private transient char[] elementData;
    private int size;

    public CharacterArrayList(int initialCapacity) {
	super();
	if (initialCapacity < 0)
	    throw new IllegalArgumentException("Illegal Capacity: "+ initialCapacity);
	this.elementData = new char[initialCapacity];
    }

    public CharacterArrayList() {
	this(10);
    }

    public void ensureCapacity(int minCapacity) {
	int oldCapacity = elementData.length;
	if (minCapacity > oldCapacity) {
	    char[] oldData = elementData;
	    // The new length is old*3/2+1, so 10 slots become 16. A request for more than that, as
	    // from ensureCapacity(40), takes the requested count instead.
	    int newCapacity = (oldCapacity * 3)/2 + 1;
	    if (newCapacity < minCapacity) {
		newCapacity = minCapacity;
	    }
	    elementData = new char[newCapacity];
	    // The copy stops at size, so unused capacity is not copied.
	    System.arraycopy(oldData, 0, elementData, 0, size);
	}
    }

    public int size() {
	return size;
    }

    public char get(int index) {
	return elementData[index];
    }

    public void set(int index, char value) {
	elementData[index] = value;
    }

    public boolean add(char o) {
	if (size + 1 > elementData.length) {
	    this.ensureCapacity(size+1);
	}
	elementData[size++] = o;
	return true;
    }
}
