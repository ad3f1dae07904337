package de.dfki.lt.dare.util.math;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MathUtils {

    private MathUtils() {};

    /**
	 * multi
	 * 
	 * e.g: multi((1,2,3),(t1,t2,t3)) returns ((1,t1),(1,t2),(1,t3),(2,t1),(2,t2),(2,t3),(3,t1),(3,t2),(3,t3))
	 * 
	 * @param lists
	 * @return
     */
	public static <T> Collection<List<T>> crossMulti(Collection<? extends Collection<T>> lists) {
        List<List<T>> results = new ArrayList<>();

        // The single empty tuple lets the first collection's elements each start a tuple. Elements
        // of earlier collections vary slowest.
        results.add(new ArrayList<T>());
        for (Collection<T> list : lists) {
            // Null or empty collections are skipped rather than emptying the product. With no
            // non-empty input the result is one empty list.
            if (null == list || list.size() <= 0) continue;

			List<List<T>> newList = new ArrayList<>();
            for (List<T> old : results) {
                for (T node : list) {
                    List<T> corss = new ArrayList<T>(old);
                    corss.add(node);
					newList.add(corss);
                }
            }
			results = newList;
        }

        return results;
    }

    @SafeVarargs
    public static <T> Collection<List<T>> crossMulti(Collection<T>... someLists) {
        List<List<T>> results = new ArrayList<List<T>>();

        results.add(new ArrayList<T>());
        for (Collection<T> list : someLists) {
            // This is the same rule as the collection overload: null or empty arguments are
            // skipped.
            if (null == list || list.size() <= 0) continue;

            List<List<T>> newList = new ArrayList<List<T>>();
            for (List<T> old : results) {
                for (T node : list) {
                    List<T> corss = new ArrayList<T>(old);
                    corss.add(node);
                    newList.add(corss);
                }
            }
            results = newList;
        }

        return results;
    }

    /**
     * powerset
     * 
     * e.g. powerset((1,2)) returns (() (1) (2) (1,2))
     * 
     * @param list
     * @return
     */
    public static <T> List<Collection<T>> powerset ( Collection<T> list ){
        List<Collection<T>> results = new ArrayList<Collection<T>>();
        // The empty subset is always present. n elements give 2^n subsets, and duplicate elements
        // give duplicate subsets.
        results.add( new ArrayList<T>() );
        for( T obj  : list ){
        	List<Collection<T>> newList = new ArrayList<Collection<T>>();
        	// Old subsets come first and the copies extended by obj follow. For (1,2) this gives
        	// (), (1), (2), (1,2).
        	newList.addAll(results);
            for( Collection<T> oldSet : results ){
                List<T> set = new ArrayList<T>();
                set.addAll( oldSet );
                set.add ( obj );
                newList.add( set );
            }
            results = newList;
        }
        return results;
    }
    
    public static <T> List<Collection<T>> powerset ( Collection<T> list, int subSetCapacity ){
    	List<Collection<T>> results = new ArrayList<Collection<T>>();
    	// A negative capacity yields no subsets at all. A capacity of 0 yields only the empty
    	// subset.
    	if( subSetCapacity < 0 )
    		return results;
    	results.add( new ArrayList<T>() );
    	if( subSetCapacity < 1 ){
    		return results;
    	}
        for( T obj  : list ){ // for every node
        	List<Collection<T>> newList = new ArrayList<Collection<T>>();
        	newList.addAll(results);
            for( Collection<T> oldSet : results ){ // for every old set
            	// Subsets already at capacity are not extended, so none exceeds subSetCapacity.
            	// For example (1,2,3) with capacity 1 gives (), (1), (2), (3).
            	if( oldSet.size() >= subSetCapacity ) // if it has capablity, then add node
            		continue;
                List<T> set = new ArrayList<T>();
                set.addAll( oldSet );
                set.add ( obj );
                newList.add( set );
            }
            results = newList;
        }
        return results;
    }


    public static <T> List<List<T>> powersetForLists ( List<T> originalList ){
        List<List<T>> result = new ArrayList<>();
        result.add( new ArrayList<T>() ); // add inner empty ArrayList

        for( T listElement  : originalList ){

            List<List<T>> newOuterList = new ArrayList<> ();

            // Iterate over existing inner lists in result and copy them in the allSubset List
            newOuterList.addAll(result);
            // iterate over every inner ArrayList, and add
            for( List<T> oldInnerList : result ){
                List<T> tmpInnerList = new ArrayList<>();  // create a new list which is a combination
                tmpInnerList.addAll( oldInnerList );  // the old subset
                tmpInnerList.add ( listElement ); //  and the new element. Add the listElement to each existing inner list. that is combine
                newOuterList.add( tmpInnerList );
            }
            result = newOuterList; // update the whole powerset with the current combinations
        }
        return result;
    }


    /**
     * powerset
     * 
     * e.g. powerset((1,2),(3,4)) returns ((1) (1 3) (1 4) (1 3 4) (2) (2 3) (2 4) (2 3 4) (1 2) (1 2 3) (1 2 4) (1 2 3 4))
     * 
     * @param required
     * @param optional
     * @return
     */
    public static <T> Collection<Collection<T>> powerset ( Collection<T> required, Collection<T> optional ){
        Collection<Collection<T>> rset = MathUtils.powerset( required );
        Collection<Collection<T>> qset = MathUtils.powerset( optional );
        
        Collection<Collection<T>> results = new ArrayList<Collection<T>>();
        for( Collection<T> r : rset ) {
            // Subsets with no required element are dropped. For example required (1,2) and
            // optional (3,4) give 3·4 = 12 results.
            if( r.isEmpty() )
                continue;
            for( Collection<T> q : qset ){
                ArrayList<T> list = new ArrayList<T>(r);
                list.addAll(q);
                results.add(list);
            }
        }
        return results;
    }
    
    /**
     * subset
     * 
     * e.g. subset((1,2,3),1,2) returns ((1) (2) (1,2) (3) (1,3) (2,3))
     * 
     * @param list
     * @param start
     * @param end
     * @return
     */
    public static <T> Collection<List<T>> subset ( Collection<T> list, int start, int end ) {
        List<List<T>> results = new ArrayList<List<T>>();

        // start must be at least 1, otherwise the result is empty.
        if ( start <= 0 )
        	return results;

		results.add( new ArrayList<T>() );
		for( T obj  : list ){ // for every node
        	List<List<T>> newList = new ArrayList<List<T>>();
        	newList.addAll(results);
            for( Collection<T> oldSet : results ){ // for every old set
            	// end caps subset size while subsets are being built.
            	if( oldSet.size() >= end ) // if it has capablity, then add node
            		continue;
                List<T> set = new ArrayList<T>();
                set.addAll( oldSet );
                set.add ( obj );
                newList.add( set );
            }
            results = newList;
        }
        
        for ( int i = 0 ; i < results.size() ; ) {
        	if ( results.get(i).size() < start ) {
        		// The index is not advanced after a removal because the next element shifts into
        		// position i. Since start ≥ 1, the empty subset is always removed here.
        		results.remove(i);
        		continue;
        	}
        	i++;
        }
        
        return results;
    }

    /**
     * E.g:
     * h1 = {a="dog,cat"} and h2 = {b="apple,orange"} result will be: h3 = {{a="dog" b="apple"}, {a="cat" b="apple"}, {a="dog" b="orange"}, {a="cat" b="orange"}}
     * @param hash
     * @return
     */
    public static <K, T> Collection<Map<K, T>> combineMap( Map<K, ? extends Collection<T>> hash ){
	    List<Map<K, T>> list = new ArrayList<Map<K, T>>();
	    list.add(new Hashtable<K, T>());
	    
	    for( K s : hash.keySet() ){
	    	Collection<T> ids = hash.get(s);
	    	// osize is the number of combinations before this key is added.
	    	int osize = list.size();
	    	// This appends ids.size()-1 copies of the first osize maps, giving osize·ids.size()
	    	// maps. An empty collection adds nothing and leaves the key out.
	    	for( int i = 1 ; i < ids.size() ; i++ ){
	    		for (int j = 0 ; j < osize ; j++ ){
	    			Map<K, T> h = list.get(j);
	    			Map<K, T> nh = new Hashtable<K, T>();
	    			nh.putAll(h);
	    			list.add(nh);
	    		}
	    	}
    		int iter = 0;
		    for( T id : ids ){
	    		// Block number iter of osize maps receives the iter-th id. For example osize=2
	    		// with three ids gives six maps, with maps 0–1, 2–3 and 4–5 taking ids 1, 2 and 3.
	    		// Hashtable throws NullPointerException for a null key or id.
	    		for (int j = iter * osize ; j < (iter+1) * osize ; j++ ){
	    			list.get(j).put( s, id );
	    		}
	    		iter++;
		    }
	    }
	    
	    return list;
    }
    
    
    /**
     * intersect of two collections
     * 
     * @param c1
     * @param c2
     * @return
     */
    public static <T> Set<T> intersect( Collection<? extends T> c1, Collection<? extends T> c2 ) {
        // The smaller collection is iterated and contains is called on the larger one. The result
        // holds elements as they appear in the smaller one.
        if( c1.size() > c2.size() )
            return intersect( c2, c1 );
        Set<T> set = new HashSet<T>();
        for( T t : c1 )
            if( c2.contains( t ) )
                set.add( t );
        return set;
    }
    
    public static boolean intersect( int start1, int off1, int start2, int off2 ){
        // Two half-open ranges overlap exactly when one start lies inside the other range. For
        // example [0,5) and [3,8) overlap, while [0,5) and [5,8) only touch and return false.
        return isIn(start1, off1, start2) || isIn(start2, off2, start1);
    }
    
    public static boolean isIn( int start1, int off1, int i ){
        // off is exclusive.
        return i >= start1 && i < off1;
    }
}
