package de.dfki.lt.util.arraylist;

/**
 * A set of integers held in an array, with a cached hash value
 */
public final class SimpleIntSet {
	/**	set of integers */
	private int[] data;
	/** the hash value for this set */
	private int hash;
	
	/**
	 * creates an empty set
	 */
	public SimpleIntSet(){
		this.hash = 0;
		this.data = null;
	}
	
	/**
	 * stores a sorted array of integers as a set
	 */
	public SimpleIntSet(int[] data){
		// The array is stored, not copied. Later changes by the caller alter this set but not the
		// cached hash.
		this.hash = 0;
		this.data = data;
	}
	
	/**
	 * stores a sorted array of integers as a set
	 * and invalidates the hash value 
	 */
	public void set(int[] data){
		this.hash = 0;
		this.data = data;
	}
	
	public int[] getData(){
		return data;
	}
	
	public boolean isEmpty(){
		// Only a null array counts as empty; a zero-length array does not.
		return data == null;
	}
	
	public boolean equals(Object o){
		if(o instanceof SimpleIntSet){
			// Compares element by element, so two sets are equal only if their arrays hold the
			// same values in the same order.
			final int[] data2 = ((SimpleIntSet) o).getData();
			if (data == null || data2 == null) return data == data2;
			final int l1 = data.length;
			
			if (l1 != data2.length) return false;
			
			for (int i = 0; i < l1; i++) {
				if (data[i] != data2[i]) return false;
			}
			return true;
		}
		return false;
	}
	
	public int hashCode(){
		int hash = this.hash;
		// 0 marks "not yet computed", so a set hashing to 0, such as {0}, is recomputed each call.
		// {1,2} gives 31*1+2 = 33.
		if (hash == 0 && data != null){
			// compute the hash if it is not already set
			for (int i = 0; i < data.length; i++) {
				hash = (31*hash)+data[i];
			}
			this.hash = hash;
		}
		return hash;
	}
}
