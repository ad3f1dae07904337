package de.dfki.lt.fsa;

/**
 * List of outgoing transitions
 *
 */
public class TransitionArrayList {

	/**
	 * targets and symbols are parallel arrays. Entry i of both forms one transition, and only the
	 * first size entries are in use. Both arrays always have the same length.
	 */
	private transient int[] targets;
	private transient char[] symbols;
	private int size;
	private int minCapacity;
	
	public TransitionArrayList(int initialCapacity) {
	    super();
	    if (initialCapacity < 0)
		throw new IllegalArgumentException("Illegal Capacity: "+
						   initialCapacity);
	    targets = new int[initialCapacity];
	    symbols = new char[initialCapacity];
	}
	/**
	 * Constructs an empty list with an initial capacity of ten.
	 */
	public TransitionArrayList() {
	    this(10);
	}
	/**
	 * Increases the capacity of this list, if necessary, 
	 * to ensure  that it can hold at least the number of elements specified by 
	 * the minimum capacity argument. 
	 *
	 * @param   minCapacity   the desired minimum capacity.
	 */
	public void ensureCapacity(int minCapacity) {
		int oldCapacity = targets.length;
		
	    if (minCapacity > oldCapacity) {
			int oldData[] = targets;
			char oldSymbols[] = symbols;
			// The capacity grows by half plus one, so 10 slots become 16 and 0 becomes 1. The
			// requested minimum wins if it is larger. Only the first size entries are copied.
			int newCapacity = (oldCapacity * 3)/2 + 1;
				if (newCapacity < minCapacity)
				    newCapacity = minCapacity;
				targets = new int[newCapacity];
				symbols = new char[newCapacity];
				System.arraycopy(oldData, 0, targets, 0, size);
				System.arraycopy(oldSymbols,0,symbols,0,size);
		};
	}

	/**
	 * Returns the number of elements in this list.
	 *
	 * @return  the number of elements in this list.
	 */
	public int size() {
		return size;
	}

	/**
	 * Tests if this list has no elements.
	 *
	 * @return  <tt>true</tt> if this list has no elements;
	 *          <tt>false</tt> otherwise
	 */
	public boolean isEmpty() {
		return size == 0;
	}

	/**
	 * Returns the target state corresponding to the input symbol at 
	 * position i in the same order as the corresponding symbol was 
	 * added to the list.
	 * 
	 * @return   int
	 */
	public int getTarget(int i) {
	    return targets[i];
	}


	/**
	 * Returns the element at the specified position in this list
	 * 
	 * @return   char
	 */
	
	public char getSymbol(int i) {
	    return symbols[i];
	}
	
	/**
	 * Replaces the element  at the specified position in this list 
	 * with the specified element.
	 *
	 * @param index index of element to replace.
	 * @param target target state to be stored at the specified position.
	 * @param element element to be stored at the specified position.
	 * @throws    IndexOutOfBoundsException if index out of range 
	 *		  <tt>(index < 0 || index >= capacity)</tt>.  
	 */

	public void set(int index, int target, char element) {
		// Writes both arrays without changing size, so an entry at or past size is not counted by
		// size() or shown by toString().
		targets[index]=target;
		symbols[index]=element;
	}

	/**
	 * Add a transition (i.e., a target state and its symbol)
	 * 
	 * @param target
	 * @param symbol
	 */
	
	public void add(int target,char symbol) {
		// Uses the same growth rule as ensureCapacity, applied only when both arrays are full.
		if (size + 1 > targets.length) {
			minCapacity=size+1;
			int oldCapacity = targets.length;				
			int oldData[] = targets;
			char oldSymbols[]=symbols;
			int newCapacity = (oldCapacity * 3)/2 + 1;
			if (newCapacity < minCapacity)
				newCapacity = minCapacity;
			targets = new int[newCapacity];
			symbols = new char[newCapacity];
			System.arraycopy(oldData, 0, targets, 0, size);
			System.arraycopy(oldSymbols,0,symbols,0,size);
		};
		targets[size] = target;
		symbols[size++]=symbol;
	}

	/**
	 * Returns <tt>true</tt> if this list contains no elements.
	 *
	 * @return     <tt>true</tt> if and only if this list has 
	 *             no elements, that is, its size is zero;
	 *             <tt>false</tt> otherwise.
	 */
	public boolean empty() {
		return size == 0;
	}

	/**
         * Removes the last element of this list, if there is one.
         */

	public void removeLast() {
		if (size > 0) {size--;}
	}

	/**
         * Removes the element at the specified position in this list by replacing it with the last element. Using this operation in iterators runs the risk of skipping the moved element!
         *
         * @param index the index of the element to removed.
         */

	public void remove(int index) {
		// The last transition is moved into the freed slot. Removal therefore takes constant time,
		// but the order of the remaining transitions changes.
		if (index == size -1) {removeLast();}
		else {
		    size -= 1;
		    targets[index]=targets[size];
		    symbols[index]=symbols[size];
		}		
	}

 	/**
 	 *	Clears the transition list
 	 */
  
	public void clear() {
		// Keeps the arrays and their capacity. Old entries stay in place but lie beyond size.
		size=0;
	}

	/**
	 * Returns a string representation of this list.
	 * @return     a string representation of this list.
	 */

	public String toString() {
	    StringBuffer Result = new StringBuffer();
	    Result.append("* ");
	    for (int i=0;i<size;i++) {
		Result.append("(");
		Result.append(symbols[i]);
		Result.append(",");
		Result.append(targets[i]);
		Result.append(") ");
	    }
	    return Result.toString();
	}

}
