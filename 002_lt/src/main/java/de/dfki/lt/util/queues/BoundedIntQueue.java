package de.dfki.lt.util.queues;

/*
 * A fixed-size circular queue of ints
 */
public class BoundedIntQueue {
	protected int start, end;
	protected boolean full;
	protected int[] array;

	/**
	 * Constructor sets only size of queue
 	 * @param size the size of the Queue
     */
	public BoundedIntQueue(int size) {
		array = new int[size];
		end = 0;
		start = 0;
		full = false;
	}
	
	public boolean isEmpty() {
		return (start == end && ! full);
	}
	
	public void insert(int e) {
		// start is pre-incremented, so it always indexes the last inserted element and slot 0 is
		// first written after wrap-around. Inserts into a full queue are dropped.
		if (!full)
			array[start = ++start % array.length] = e;
		if (start == end)
			full = true;
			
	}
	
	/**
	 * Returns -1 when empty, which cannot be told apart from a stored -1.
	 */
	public int remove() {
		if (full)
			full = false;
		else
			// check for any element left
			if (isEmpty()) 
				return -1;
		return array[end = ++end % array.length];
	}

}
