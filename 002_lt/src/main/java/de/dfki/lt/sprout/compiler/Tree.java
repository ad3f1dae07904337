package de.dfki.lt.sprout.compiler;

import java.util.ArrayList;

/**
 * Grammar tree kept in one array: a node is addressed by its index, and TreeNode links its
 * children by index. Node 0 is the root.
 */
public class Tree {
    /**
     * A node's index in this list is its address. Nodes are only appended, so indexes stay valid
     * until clear.
     */
    ArrayList alNodes = new ArrayList();

    public void clear() {
        alNodes.clear();
    }

    public TreeNode getNodeAt(int i) {
        return (TreeNode) alNodes.get(i);
    }

    int size() {
        return alNodes.size();
    }

    /**
     * Adds the node as the last child of the node at iParent (-1 for the root) and returns its
     * index.
     */
    int addNode(TreeNode pNode, int iParent) {
        int iIndex = alNodes.size();
        alNodes.add(pNode);
        // With a negative parent nothing is linked; the node can be reached only by its index.
        if (iParent < 0) {
            return iIndex;
        }
        TreeNode pParent = getNodeAt(iParent);
        if (pParent.iFirstChildIndex == -1) {
            pParent.iFirstChildIndex = iIndex;
        } else {
            // Walks the sibling chain to its end, so children keep their insertion order; each add
            // costs one step per existing child.
            TreeNode pChild = getNodeAt(pParent.iFirstChildIndex);
            while (pChild.iNextBrother != -1) {
                pChild = getNodeAt(pChild.iNextBrother);
            }
            pChild.iNextBrother = iIndex;
        }
        return iIndex;
    }
}
