package de.dfki.lt.graph;

import de.dfki.lt.util.arraylist.BooleanArrayList;
import de.dfki.lt.util.arraylist.IntArrayList;

/**
 * Directed graph with nodes 0..n-1 and one linked list of outgoing edges per node. A new edge is
 * put at the head of its source's list, so a walk over a list that adds edges to the same source
 * does not meet them. Nodes can be marked.
 */
public class DirectedGraph {
    /** first edge of each node, -1 if none */
    private IntArrayList firstEdge;
    private BooleanArrayList marked;
    /** target and next edge of each edge, -1 ends a list */
    private IntArrayList target;
    private IntArrayList next;
    private int numEdges;

    /**
     * An empty graph; the hints size the arrays.
     */
    public DirectedGraph(int nodesHint, int edgesHint) {
        // The hints only size the arrays; the graph starts with no nodes, so call addNode first.
        firstEdge = new IntArrayList(nodesHint);
        marked = new BooleanArrayList(nodesHint);
        target = new IntArrayList(edgesHint);
        next = new IntArrayList(edgesHint);
        numEdges = 0;
    }

    public void addNode() {
        // -1 marks an empty edge list.
        firstEdge.add(-1);
        marked.add(false);
    }

    public void addNodes(int n) {
        for (int i = 0; i < n; i++) addNode();
    }

    public int getNumberNodes() {
        return firstEdge.size();
    }

    /** the number of edges not deleted */
    public int getNumberEdges() {
        return numEdges;
    }

    public void addEdge(int source, int targetNode) {
        target.add(targetNode);
        // The new edge links to the old head and becomes the head; its id is its index in target
        // and next, e.g. the third edge added has id 2.
        next.add(firstEdge.get(source));
        firstEdge.set(source, target.size() - 1);
        numEdges++;
    }

    /** adds the edge unless the graph has it already */
    public void addEdgeSafe(int source, int targetNode) {
        // Linear in the out-degree of source.
        for (int e = firstEdge.get(source); e != -1; e = next.get(e)) {
            if (target.get(e) == targetNode) return;
        }
        addEdge(source, targetNode);
    }

    /** deletes the edge from source to targetNode, if there is one */
    public void deleteEdge(int source, int targetNode) {
        int previous = -1;
        for (int e = firstEdge.get(source); e != -1; previous = e, e = next.get(e)) {
            if (target.get(e) == targetNode) {
                // Unlinks only the first matching edge; its slot in target and next stays, so
                // other edge ids never shift.
                if (previous == -1) firstEdge.set(source, next.get(e));
                else next.set(previous, next.get(e));
                numEdges--;
                return;
            }
        }
    }

    public int getFirstEdge(int node) {
        return firstEdge.get(node);
    }

    public int getNextEdge(int edge) {
        return next.get(edge);
    }

    public int getTargetNode(int edge) {
        return target.get(edge);
    }

    public boolean hasChildren(int node) {
        return firstEdge.get(node) != -1;
    }

    public void clearMarking() {
        for (int i = 0; i < marked.size(); i++) marked.set(i, false);
    }

    public void MarkNode(int node) {
        marked.set(node, true);
    }

    /** marks the node and every node reachable from it */
    public void MarkNodeSubtree(int node) {
        // A separate seen array, not marked, so nodes marked before are still walked through, and
        // cycles end.
        boolean[] seen = new boolean[getNumberNodes()];
        // An explicit stack instead of recursion, so deep graphs don't overflow the call stack.
        IntArrayList stack = new IntArrayList();
        stack.add(node);
        seen[node] = true;
        while (!stack.empty()) {
            int n = stack.removeLast();
            marked.set(n, true);
            for (int e = firstEdge.get(n); e != -1; e = next.get(e)) {
                if (!seen[target.get(e)]) {
                    seen[target.get(e)] = true;
                    stack.add(target.get(e));
                }
            }
        }
    }

    public boolean isMarked(int node) {
        return marked.get(node);
    }
}
