package de.dfki.lt.dare.util.math;

import de.dfki.lt.dare.exception.WrongParameterException;
import de.dfki.lt.dare.util.Assertion;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * An interval map associates a value with every point in a range [start,
 * end). The implementation does not require that range is given beforehand.
 * Values can be added any time. An initial range could be defined by adding
 * a value from start to end with an arbitrary starting value defined by the
 * value type.
 * <br><br> 
 * For example:<br><br>
 * 0 ----------------------------- 40 ----------------- 70 --------------- 90 <br>
 *      {1,2,3}           {1,3}  		 	{}                  {7}  <br>
 *      										       <br>
 * [start,off)={values}		<br><br>
 * The example interval map defines: <br>
 * [ 0,40)={1,2,3}<br>
 * [40,70)={1,3}<br>
 * [70,90)={}<br>
 * [90,oo)={7}<br>
 * <br>
 * All functions with a range parameter [start,off) require that the range
 * is non-empty and start is less than off.
 * <br><br>
 * All intervals of the map are closed left and open right. That means the
 * intervals do include their left border point and do not contain the
 * right border point of the interval. I.e., the notation [start,off) means
 * "[start,off)" = "[start,off]" - {off}.
 * <br><br>
 * This interval map implementation saves m = #values &lt;= j intervals with a memory
 * requirement of O(m). A search has a time complexity of O(log m).
 * 
 */
public class IntervalMap<K extends Comparable<? super K>, V> {

    // Save the values in a tree map. All variables represent a interval of [key, next_key)
    // If at end, next_key is infinite (oo) -> [key,oo) 
    // The first key starts always at before anything (-oo) -> (-oo,key)
    private final TreeMap<K, Set<V>> map;

    public IntervalMap() {
        map = new TreeMap<>();
    }

    public void clear() {
        map.clear();
    }

    /**
     * The union is collected into a new set, so changing the result does not alter the map.
     */
    public Set<V> values() {
        Set<V> values = new HashSet<>();
        for(Set<V> set : map.values()) {
            values.addAll(set);
        }
        return values;
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public int keySize() {
        return map.size();
    }

    /** 
     * Get the values of the interval that contains the given point.
     * Time complexity: O(log m)
     * @param startPoint - start point of the interval
     * @return the values of the interval [start,x) for all x>start
     */
    public Set<V> get(K startPoint) {
        // A point below the first key lies in no stored interval and gets a fresh empty set.
        // Otherwise the stored set itself is returned, and changing it changes the map.
        K floorkey = map.floorKey(startPoint);
        return floorkey == null ? new HashSet<V>() : map.get(floorkey);
    }

    /** 
     * Get the union of values of the intervals that are included by the given overlapping range.
     * The input has to fulfill start < off.
     * If more than one interval is affected by the range the method returns
     * the union of all values in the range. The method does not check if there is
     * an "whole" in the range, i.e., a interval range part without values. It just
     * returns the union of all included intervals.
     * Time complexity: O(log m + k) with k=#intervals in the operation scope
     * @param start - start point of the interval range
     * @param off - end point of the interval range (exclusive; see description)
     * @return union of values of all intervals in [start,off)
     */
    public Set<V> get(K start, K off) throws WrongParameterException {
        // Proof input
        Assertion.requireParameterProperty(start.compareTo(off) < 0, printError(start, off));

        // Adapt start to the leftmost possible key
        K fromKey = map.floorKey(start);
        // A start below every key has no interval to its left, so the scan begins at start itself.
        if(fromKey == null) {
            fromKey = start;
        }

        // Get subset 
        Set<V> result = new HashSet<>();
        // subMap excludes off, so the interval that begins at off does not contribute.
        for(Set<V> set : map.subMap(fromKey,off).values()) {
            result.addAll(set);
        }

        return result;
    }

    /**
     * Adds the given value to all intervals within the range [start,off). If neither
     * the starting point nor the end point are splitting an existing interval they
     * are splitted and a new interval is created. If a new interval has the same values
     * as its left or right neighbour they merged to one bigger interval.
     * The input has to fulfill start < off.
     * Time complexity: O(log m + k) with k=#intervals in the operation scope
     * @param start - start point of the interval range
     * @param off - end point of the interval range (exclusive; see description)
     * @param value - the value to add
     */
    public void add(K start, K off, V value) throws WrongParameterException {
        // Proof input
        Assertion.requireParameterProperty(start.compareTo(off) < 0, printError(start, off));

        // Split at start and off
        splitAt(start);
        // Both splits must come before the loop. The entry at off copies the values left of it
        // before value is added, so [off, ...) keeps its old values.
        splitAt(off);

        // Add the new value(s)
        K lowerKey = map.lowerKey(start);
        // The left neighbour seeds the merge check. With no left neighbour, an empty set stands
        // for "no values". A key at start whose set ends up empty is therefore dropped.
        Set<V> last = null == lowerKey ? new HashSet<V>() : map.get(lowerKey);
        // For every interval within the scope of the range add the value
        for(Iterator<K> it = map.subMap(start,true,off,true).navigableKeySet().iterator(); it.hasNext();) {
            K key = it.next();
            Set<V> set = map.get(key);
            // Update set. Note: at off the prior point is the end of the interval
            if(key.compareTo(off) < 0) {
                // The key off is visited only for the merge check and never receives the value.
                set.add(value);
            }
            // Unite intervals with the same value set
            if(set.equals(last)) {
                // Dropping a key whose set equals its left neighbour's extends that neighbour over
                // it. Removing through the view's iterator removes the key from the map.
                it.remove();
            }
            // last keeps the dropped set, which equals the neighbour's, so a run of equal sets
            // collapses to one key.
            last = set;
        }
    }

    /**
     * Remove the value from every point in the interval map
     * @param value
     */
    public void remove(V value) {
        // Do nothing if the map is empty
        if(map.isEmpty()) {
            return;
        }
        // Remove in the first interval
        if(map.size() == 1) {
            // With one key, firstKey equals lastKey and the range call below fails its start < off
            // check. The value is therefore removed here directly.
            map.firstEntry().getValue().remove(value);
        }
        // The last interval [lastKey,oo) lies outside the range below; the range call still merges it
        map.lastEntry().getValue().remove(value);
        // Remove in the full range
        try {
            remove(map.firstKey(),map.lastKey(),value);
        } catch (WrongParameterException e) {
            // Thrown for a single-key map, which has already been handled above
        }
    }

    /**
     * Removes the given value from all intervals within the range [start,off). If neither
     * the starting point nor the end point are splitting an existing interval they
     * are splitted and a new interval is created. If a new interval has the same values
     * as its left or right neighbour they merged to one bigger interval.
     * The input has to fulfill start < off.
     * Time complexity: O(log m + k) with k=#intervals in the operation scope
     * @param start - start point of the interval range
     * @param off - end point of the interval range (exclusive; see description)
     * @param value - the value to remove
     */
    public void remove(K start, K off, V value) throws WrongParameterException {
        // Proof input
        Assertion.requireParameterProperty(start.compareTo(off) < 0, printError(start, off));

        // Return if map is empty
        if(map.isEmpty()) {
            // Without this return, splitAt would insert keys with empty sets into an empty map.
            return;
        }

        // Split at start and off
        splitAt(start);
        splitAt(off);

        // Remove the value(s)
        K lowerKey = map.lowerKey(start);
        // The merge check starts from the left neighbour, as in add.
        Set<V> last = null == lowerKey ? new HashSet<V>() : map.get(lowerKey);
        // For every interval within the scope of the range remove the value
        for(Iterator<K> it = map.subMap(start,true,off,true).navigableKeySet().iterator(); it.hasNext();) {
            K key = it.next();
            Set<V> set = map.get(key);
            // Update set. Note: at off the prior point is the end of the interval
            if(key.compareTo(off) < 0) {
                // As in add, the key off is only compared and never changed.
                set.remove(value);
            }
            // Unite intervals with the same value set
            if(set.equals(last)) {
                it.remove();
            }
            last = set;
        }
    }

    /**
     * Removes all intervals within the range [start,off). If neither
     * the starting point nor the end point are splitting an existing interval they
     * are splitted. If a new interval has the same values
     * as its left or right neighbour they merged to one bigger interval.<br>
     * If the resulting interval of start is empty replace the interval with [start, off) with an empty set.
     * Returns the union of values in the range.
     * The input has to fulfill start < off.
     * Time complexity: O(log m + k) with k=#intervals in the operation scope
     * @param start - start point of the interval range
     * @param off - end point of the interval range (exclusive; see description)
     */
    public Set<V> removeAll(K start, K off) throws WrongParameterException {
        // Proof input
        Assertion.requireParameterProperty(start.compareTo(off) < 0, printError(start, off));

        // Split at start and off
        splitAt(start);
        splitAt(off);
        // Remove everything from start to off
        Set<V> removed = new HashSet<>();
        // The split at off keeps the interval beginning at off.
        for(Iterator<Map.Entry<K, Set<V>>> it = map.subMap(start,off).entrySet().iterator(); it.hasNext();) {
            Map.Entry<K, Set<V>> entry = it.next();
            removed.addAll(entry.getValue());
            it.remove();
        }

        // Go back one interval to check neighbourhood
        K lowerKey = map.lowerKey(start); 
        // An empty interval at start stops a left neighbour's values from reaching into the
        // cleared range. When the neighbour is empty or absent, no key is needed.
        if(null != lowerKey && !map.get(lowerKey).isEmpty()) {
            // Add empty interval
            map.put(start,new HashSet<V>());
        }
        // Right 
        if(map.get(off).isEmpty()) {
            // splitAt(off) guarantees the key exists here. An empty set at off repeats the
            // emptiness to its left, so the key is dropped.
            map.remove(off);
        }

        return removed;
    }

    /**
     * Returns the string representation
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        K lastKey = null;
        for(Iterator<K> it = map.navigableKeySet().iterator(); it.hasNext();) {
            K currentKey = it.next();
            if(lastKey != null) {
                Set<V> value = map.get(lastKey);
                // Each key is printed with the next key as its right border.
                sb.append("[").append(lastKey).append(",").append(currentKey).append(")=").append(toString(value));
                sb.append("\n");
            }
            lastKey = currentKey;
        }
        if(null != lastKey) {
            Set<V> value = map.get(lastKey);
            // The last interval has no next key and is open to oo.
            sb.append("[").append(lastKey).append(",").append("oo").append(")=").append(toString(value));
        }
        return sb.toString();
    }

    // PRIVATE

    /*
     * Create error message string
     */
    private static <K> String printError(K start, K off) {
        String error = "Illegal interval [" + start + ", " + off + ")";
        return error;
    }

    /* 
     * Ensures that there is an interval split at the given point.
     * If a interval in (-oo, +oo) is splitted by the point (-oo, off) and [off, +oo)
     * has the values of (-oo, off) is copied to [off, +oo)
     */
    private void splitAt(K key) {
        // An existing key already marks a split.
        if(map.containsKey(key)) {
            return;
        }
        Set<V> set = new HashSet<>();
        Map.Entry<K, Set<V>> before = map.floorEntry(key);
        if(null != before) {
            // The floor entry is the interval containing key. Copying its values into a new set
            // lets the two halves change independently afterwards. Below the first key, the new
            // interval is empty.
            set.addAll(before.getValue());
        }
        map.put(key, set);
    }

    private static <V> String toString(Set<V> set) {
        if(null == set) {
            return "{}";
        }
        String s = set.toString(); // inlude { and }
        // This swaps the brackets of the set's string form for braces. For example "[1, 2]"
        // becomes "{1, 2}".
        return "{" + s.substring(1, s.length() - 1) + "}";
    }
}
