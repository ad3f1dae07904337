/*
 * Growable array of automaton states with unchecked indexed access and an unordered removal. Only
 * the first size slots count as contents.
 */
package de.dfki.lt.fsa;

public final class DictionaryLetterFSAStatesArrayList {
    private transient DictionaryLetterFSA.State[] elementData;
    private int size;

    public DictionaryLetterFSAStatesArrayList(int initialCapacity) {
	super();
	if (initialCapacity < 0) 
	    throw new IllegalArgumentException("Illegal Capacity: "+ initialCapacity);	
	this.elementData = new DictionaryLetterFSA.State[initialCapacity];
    }

    public DictionaryLetterFSAStatesArrayList() {
	this(10);
    }

    public void ensureCapacity(int minCapacity) {
	int oldCapacity = elementData.length;
	if (minCapacity > oldCapacity) {
	    DictionaryLetterFSA.State [] oldData = elementData;
	    // Capacity grows by half plus one, so 10 becomes 16; if that is still below minCapacity,
	    // minCapacity is used instead.
	    int newCapacity = (oldCapacity * 3)/2 + 1;
	    if (newCapacity < minCapacity) {
		newCapacity = minCapacity;
	    }
	    elementData = new DictionaryLetterFSA.State[newCapacity];
	    // Only the first size entries are copied into the new array.
	    System.arraycopy(oldData, 0, elementData, 0, size);
	}
    }
	
    public int size() {
	return size; 
    }

    public boolean isEmpty() {
	return size == 0;
    }

    public DictionaryLetterFSA.State get(int index) {
	return elementData[index];
    }

    public void set(int index, DictionaryLetterFSA.State value) {
	elementData[index] = value; 
    }

    public boolean add(DictionaryLetterFSA.State o) {
	if (size + 1 > elementData.length) {				
	    this.ensureCapacity(size+1);
	}
	elementData[size++] = o;
	return true; 
    }

    public boolean empty() {
	return size==0;
    }

    /**
     * On an empty list size stays 0 and whatever sits in slot 0 is returned; a removed slot is not
     * cleared.
     */
    public DictionaryLetterFSA.State removeLast() {		
	if (size > 0)
	    size--;
	return elementData[size];	    	    
    }

    public DictionaryLetterFSA.State remove(int index) {	
	if (index == size - 1) {
	    return this.removeLast();
	}
	else {
	    DictionaryLetterFSA.State temp = elementData[index];
	    // Moves the last element into the gap, so order is not kept: removing index 2 from
	    // [a,b,c,d] leaves [a,b,d].
	    elementData[index] = elementData[--size];
	    return temp;
	}	
    }

    /**
     * Resets only the count; stored references stay in the array.
     */
    public void clear() {
	size = 0; 
    }

}
