/*
 * Holds the in-degree and out-degree counters of one automaton state.
 * FSAAuxilliaryFunctions.inOutDegree creates one at 0 and 0 per id, then raises the source's
 * out-degree and the target's in-degree once per transition.
 */
package de.dfki.lt.fsa;

/**
 * In-degree and out-degree of one state.
 */
public class InOutDegree {
    private int inDegree;
    private int outDegree;

    public InOutDegree(int inDegree, int outDegree) {
        this.inDegree = inDegree;
        this.outDegree = outDegree;
    }

    public void set(int inDegree, int outDegree) {
        this.inDegree = inDegree;
        this.outDegree = outDegree;
    }

    public int getInDegree() {
        return inDegree;
    }

    public int getOutDegree() {
        return outDegree;
    }

    public void incrementInDegree() {
        inDegree++;
    }

    public void incrementOutDegree() {
        outDegree++;
    }
}
