/*
 * Defines what an interpreter offers the runtime: setup of grammar, XML handler and sentence
 * boundaries, loading an FSM from a file name or byte array, and processNew. processNew takes a
 * disjunctive input iterator and writes its results to a MatchWriter.
 */
package de.dfki.lt.sprout.runtime;

import de.dfki.lt.sprout.runtime.interpreter.FSDisjInputIterator;
import de.dfki.lt.tfs.FSXMLHandler;
import de.dfki.lt.tfs.ShUG;

import java.util.ArrayList;

public interface InterpreterInterface {

	public void setFSXMLHandler(FSXMLHandler pFsxh);
	public void setGrammar(ShUG g);
	public void setSentenceBoundaries(int[] sentence_bounds);
	public void setSBLimitedRules(ArrayList al);
	public void includeStartEndPos(boolean b);
	public void freeMem();
	public void setEqualityMerge(boolean b);
	public String getErrorMessage();

	public int loadFSM(String filename);
	public int loadFSM(byte bytes[]);

	public int processNew(FSDisjInputIterator pInput, MatchWriter pMatches);
	
}
