package de.dfki.lt.sprout.runtime.interpreter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.apache.log4j.Logger;

/**
 * Interpreter for a NonDetFST. It advances all live searches together, one disjunctive input
 * position at a time, and collects the searches that sit in a final state as matches.
 */
public class NonDetFSTIP implements Interpreter {

    private static Logger logger = Logger
    .getLogger(NonDetFSTIP.class);

	/**
	 * Every result shares one trailing slot in emiss. Each next overwrites that slot and returns
	 * an iterator over the whole list, so iterators returned earlier also see the newest value.
	 */
	class EmissIterator implements Iterator {
		ArrayList emiss;
		Iterator femiss;
		int lastindex;
		
		EmissIterator(ArrayList emiss, Iterator femiss) {
			this.emiss = emiss;
			this.femiss = femiss;
			// lastindex is the size before the null is appended, which makes it the index of the
			// new slot. For example, a list of 3 gets its slot at index 3. The caller's list is
			// changed.
			lastindex = emiss.size();
			this.emiss.add(null); // put an empty slot in the cache which will eventually take the last emission
		}
		
		public boolean hasNext() {
			return femiss.hasNext();
		}
		
		public Object next() {
			if (hasNext()) {
				emiss.set(lastindex,femiss.next());
				return emiss.iterator();
			}
			else throw new NoSuchElementException();
		}
		
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}
	
	/**
	 * Compares the last emission object of each search, which is the second-to-last array slot,
	 * using the FSM's emission comparator.
	 */
	class SearchComparator implements Comparator {
		private Comparator compa;

		SearchComparator(Comparator compa) {
			this.compa = compa;
		}
		
		public int compare(Object o1, Object o2) {
			return compa.compare(((Search)o1).getLastEmissionObj(),
								 ((Search)o2).getLastEmissionObj());
		}
	}
	
	
	// orders searches by descending input length
   class SearchLengthComparator implements Comparator {             
    	
       /**
        * Longer input sorts first. Counters 5 and 3 give -1, counters 3 and 5 give 1, and equal
        * counters give 0.
        */
       public int compare(Object o1, Object o2) {
       	    	
       int l1 = ((Search)o1).getInputCounter() ;
       int l2 = ((Search)o2).getInputCounter() ;
      
       int res = 0;
       if (l1 < l2) res = 1; else if (l1 > l2) {res = -1;} 
       return res;      

    }
    }
   			
    /**
     * The two lists swap roles at each input position. One generation is read while the next one
     * is filled, and no new lists are allocated.
     */
    SearchArrayList   searchList = new SearchArrayList(20);
    SearchArrayList   tmpSearchList = new SearchArrayList(20);
    public static long lSortTime;
    private NonDetFST  mdata = null;

    private FSDisjInputIterator pInputIterator = null;
    private Comparator emcomp = null;
    /**
     * Stays null until a match is found. computeAllMatches and computeLongestMatchNew both reset
     * it before a run.
     */
    private SearchArrayList matches;

    
    /*
     * Gives access the list of matches to apply sorting.
     */
    public SearchArrayList getMatches(){
        
        return matches;
    }
  
    public void setMatches(SearchArrayList m){
        
        matches = m;       
    }
  
    public SearchArrayList getSearchList(){
        
        return searchList;        
    }
    
    public void setSearchList(SearchArrayList s){
        
        searchList = s;       
    }

    public SearchArrayList getTmpSearchList(){
        
        return tmpSearchList;
    }
  
    public void setTmpSearchList(SearchArrayList s){
        
        tmpSearchList = s;       
    }

    
    /**
     * Runs every search over the whole input. The first position seeds the searches from the start
     * state. At each later position, searches still skipping input carry over, and the others are
     * recorded if final and then expanded. The loop ends when the input runs out or no searches
     * remain.
     */
    protected void extendMatchNew() {

    	FSDisjInputIterator disjInputItr = pInputIterator;

    	TokDisjIterator indisj;
        // Rewinds the iterator, which an earlier run may have consumed.
        disjInputItr.reset();
        searchList.clear();
        
        if (disjInputItr.hasNext()) {
            indisj =  (TokDisjIterator) disjInputItr.next();
            mdata.getNextStatesWithEmissionsInputItrForFirstState (indisj, searchList);
             // iSize is refreshed after every swap. When it reaches 0, all searches have died and
             // the run ends.
             int i, iSize  = searchList.size();
            while(iSize>0) {
                tmpSearchList.clear() ;
                if (disjInputItr.hasNext()) {
                     indisj = (TokDisjIterator)disjInputItr.next();  
                    for(i = 0; i < iSize; i++) {
                        Search s = searchList.get(i);
                        // A search that is still skipping input consumes this position without a
                        // transition. It carries over unchanged except that one less position is
                        // left to skip.
                        if(s.getInputToJump() > 0) {
                            s.decInputToJump();
                            tmpSearchList.add(s);
                        } else {                            
                        	int iSrcState = s.getState();
                        	
                        	// A final search is recorded before it is expanded, so it becomes a
                        	// match even when it also has successors. Longer matches come from
                        	// those successors.
                        	if( mdata.isFinalState(iSrcState) ) {
                                // we have a final state here
                                // push the update search Object to the
                                // vector of possible matches
                                if(matches == null) matches = new SearchArrayList();
                                matches.add(s);
                            }
                            mdata.getNextStatesWithEmissionsInputItr(iSrcState, 
                            		indisj, s, tmpSearchList);
                        }
                    }
                    // swap the tmpSearchList and the searchList Array lists
                    SearchArrayList tmpSearchList2 = searchList;
                    // After the swap, tmpSearchList holds the finished generation. It is cleared
                    // at the top of the next round.
                    searchList = tmpSearchList;
                    tmpSearchList = tmpSearchList2;
                    iSize = searchList.size();
                } else {

                    // The input is exhausted, so only final-state searches that are not waiting to
                    // skip input are recorded.
                    for(i = 0; i < iSize; i++) {
                        Search s = searchList.get(i);
                        if(s.getInputToJump() <= 0) {
                            if(mdata.isFinalState(s.getState())) {
                                if(matches == null) matches = new SearchArrayList();
                                matches.add(s);
                            }       
                        }
                    }
                    break;    
                }
            }
        }

    }
    
    
    /**
     * This interface method returns the FSM that this interpreter implementation
     * is currently operating on. If the interpreter implementation cannot operate
     * without a FSM being already set (which is normally the case) and a previous call
     * to setData() has not yet been performed, then NoDataException should be thrown.
     *
     * @return an FSMData object
     * @exception NoDataException if there isn't currently an FSM set
     *            to operate on.
     */
    public FSMData getData() throws NoDataException {

        if ( mdata == null) {
                throw(new NoDataException());
        }
        return mdata;
    }
    
    /**
     * Assigned a new Finite State Machine to operate on. Any previously set Finite State Machines
     * are discarded. The interpreter implementation should be ready of operating in the case
     * that an Automaton to operate on has just been set. Normally this method is called by an inter-
     * pretable cascade object.
     */
    public void setData(FSMData fsm) {
        // Throws ClassCastException unless fsm is a NonDetFST. Both comparators are rebuilt from
        // the new FSM.
        mdata = (NonDetFST) fsm;
        emcomp = mdata.getEmissionComparator();
        scomp = new SearchComparator(emcomp);
    }

    private Comparator scomp;
    
    /**
     * Get the iterator that feeds the interpreter with input. If the interpreter
     * implementation cannot operate without an iterator being set and there isn't anyone avaliable,
     * then NoDataException should be throwed. <br>
     * Implementations should return the Iterator that is currently used to feed the FSM with
     * input.
     * @return an Iterator over any input objects that should be matched by the interpreter.
     * @exception NoDataException if there is not currently an iterator set.
     */
    public FSDisjInputIterator getInput() throws NoDataException {

        if (pInputIterator == null) {
                throw(new NoDataException());
        }
        return pInputIterator;
    }

    /**
     * Set the iterator to an (eventually) new one that
     * will feed the interpreter with input. The previously used will be discarded.
     */
    public void setInput(FSDisjInputIterator iin) {
        pInputIterator = iin;
    }

    /**
     * True when this run found at least one match.
     */
    public boolean computeAllMatches() {

        matches = null;
        extendMatchNew();
        return matches != null && !matches.isEmpty();
    }

    public boolean computeLongestMatchNew() {
        // Cleared so that only this run's matches count.
        matches = null;
        extendMatchNew();
        if (matches == null)
            return false;

        // A single match needs no sorting. Both branches return true.
        if (matches.size() > 1) {
        	// sorting matches with special comparator
        	matches.sort();
            return true;
        }
        return true;
    }
    
    private Comparator lencomp = new SearchLengthComparator();
     
    /**
     * Returns the match which was been found by applying the FSM without any emissions.
     * If a call to any of the compute(<something>)Match(es) did not return true, the results are unsure.
     *
     */
    public Match getMatch() {
    	    	    	
    	// Throws NullPointerException when no run has found a match, because matches is still
    	// null.
    	return (Match)(matches.get(0));      
    }

}
