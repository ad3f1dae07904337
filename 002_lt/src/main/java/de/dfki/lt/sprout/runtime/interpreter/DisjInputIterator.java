package de.dfki.lt.sprout.runtime.interpreter;

/**
 * This interface essentially adds no methods to InputIterator. It should be
 * implemented by iterators that provide disjunctive input to the search. 
 */
public interface DisjInputIterator extends InputIterator {
}
