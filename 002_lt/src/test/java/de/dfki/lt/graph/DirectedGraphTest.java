/*
 * Builds a five-node graph with a cycle 1 -> 2 -> 3 -> 1 and a repeated edge. It then checks
 * subtree marking, walks node 0's edge list while adding to it, and finally deletes edges and
 * checks the counts.
 */
package de.dfki.lt.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DirectedGraphTest {

    /** 0 -> 1 -> 2 -> 3, 0 -> 4, 3 -> 1 (a cycle): marking below 1 reaches 1, 2, 3 only. */
    @Test
    void marksSubtreeAndKeepsEdgeListsAsTopSortFSAWalksThem() {
        DirectedGraph g = new DirectedGraph(0, 0);
        g.addNodes(4);
        g.addNode();
        g.addEdge(0, 1);
        g.addEdgeSafe(1, 2);
        g.addEdgeSafe(2, 3);
        g.addEdgeSafe(3, 1);
        g.addEdgeSafe(0, 4);
        // Six add calls leave five edges, so the repeated addEdgeSafe(0, 4) adds nothing.
        g.addEdgeSafe(0, 4);
        assertEquals(5, g.getNumberEdges());

        g.MarkNode(0);
        // clearMarking removes the mark from MarkNode(0), so the later checks see only what
        // MarkNodeSubtree(1) marked.
        g.clearMarking();
        // The walk goes through 2 and 3 and stops on the edge back to 1; node 4 hangs only off
        // node 0 and stays unmarked.
        g.MarkNodeSubtree(1);
        assertFalse(g.isMarked(0));
        assertTrue(g.isMarked(1) && g.isMarked(2) && g.isMarked(3));
        assertFalse(g.isMarked(4));

        // an edge added while walking 0's list is not met by that walk
        int count = 0;
        // Node 0 has edges to 1 and 4 when the loop starts. The loop adds 0 -> 3 during its first
        // step and still runs exactly twice.
        for (int e = g.getFirstEdge(0); e != -1; e = g.getNextEdge(e)) {
            if (count++ == 0) g.addEdgeSafe(0, 3);
        }
        assertEquals(2, count);

        g.deleteEdge(0, 4);
        g.deleteEdge(0, 3);
        assertEquals(1, g.getTargetNode(g.getFirstEdge(0)));
        assertEquals(-1, g.getNextEdge(g.getFirstEdge(0)));
        assertFalse(g.hasChildren(4));
        // Five edges, plus 0 -> 3, minus the two deletions leaves four.
        assertEquals(4, g.getNumberEdges());
        assertEquals(5, g.getNumberNodes());
    }
}
