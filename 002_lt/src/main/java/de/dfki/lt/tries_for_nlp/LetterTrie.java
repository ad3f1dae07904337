/*
 * Stores a set of strings, each with an optional TrieObject, as a character trie held in parallel
 * int and char arrays instead of node objects. Each edge is an index holding a character, a target
 * node and the next sibling edge, so a node's children form a singly linked list that starts at
 * NodeFirstEdge. Node 0 is the root, and Node_info marks the nodes that end a stored string by
 * holding an index into ObjectValue, or -1 if none. add walks the longest existing path and
 * appends one edge and one node per remaining character, growing the arrays in fixed steps, and
 * every lookup repeats the same sibling-list walk. Equal objects are stored once through
 * ObjectIndex, and save, read and clone carry the whole structure over, with the objects
 * deep-copied.
 */
package de.dfki.lt.tries_for_nlp;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.apache.log4j.Logger;

public class LetterTrie extends GeneralLetterTrie
{	private static Logger logger = Logger.getLogger(LetterTrie.class);
	static final   long serialVersionUID =  6382208782843637755L;

	/**
	 * Edge arrays, indexed by edge number: next sibling edge (-1 ends the list), target node, and
	 * label character.
	 */
	int[]	EdgeNextEdge;
	int[]	EdgeNextNode;
	char[]	Edgec;
	/**
	 * Node arrays, indexed by node number: head of the child edge list (-1 for a leaf), and the
	 * ObjectValue index of the string ending here (-1 if no string ends here).
	 */
	int[]	NodeFirstEdge;
	int[]	Node_info;

	/**
	 * VEdgeSize and VNodeSize count used slots, and the MAX fields give allocated lengths. Because
	 * of the root, VNodeSize is always VEdgeSize + 1.
	 */
	int VEdgeSize;
	int VNodeSize;
	int MAXVEdgeSize;
	int MAXVNodeSize;
	int iInitialCapacity;
	int icapacityIncrement;
	int iInitialNumObjects;
	int iActNumObjects;

	/**
	 * ObjectIndex maps each distinct object, null included, to its position in ObjectValue, so
	 * equal objects share one slot.
	 */
	HashMap ObjectIndex;
	Vector  ObjectValue;



	/**
	 * Resets to an empty trie with the configured capacities. The root takes node slot 0 without
	 * an edge, so nodes start at 1 and edges at 0.
	 */
	private void createNewVectors()
	{
		ObjectIndex = new HashMap(iInitialNumObjects);
		ObjectValue = new Vector(iInitialNumObjects,10000);

		VEdgeSize = 0;
		VNodeSize = 0;
		MAXVEdgeSize = iInitialCapacity;
		MAXVNodeSize = iInitialCapacity;

		allocation();

		// node 0 is the root
		VNodeSize++;
	}

	private void allocation()
	{
		EdgeNextEdge = new int[MAXVEdgeSize] ;
		EdgeNextNode = new int[MAXVEdgeSize] ;
		Edgec        = new char[MAXVEdgeSize];
		NodeFirstEdge = new int[MAXVNodeSize];
		Node_info     = new int[MAXVNodeSize];
		// -1 is the "none" marker that every walk tests, so fresh slots must not keep Java's
		// default of 0, which is a real edge or node number.
		Arrays.fill(EdgeNextEdge,-1);
		Arrays.fill(EdgeNextNode,-1);
		Arrays.fill(NodeFirstEdge,-1);
		Arrays.fill(Node_info,-1);
	}

	/**
	 * Reallocates the edge arrays to new_size, keeping the first VEdgeSize entries. The new tail
	 * is set to -1. The Edgec tail stays '\0' because it is only read on edges that are in use.
	 */
	private void rearange_edge_mem(int new_size)
	{
		int[] TMPEdgeNextEdge = new int[new_size];
		char[]  TMPEdgec        = new char[new_size];
		int[] TMPEdgeNextNode = new int[new_size];
		System.arraycopy(EdgeNextEdge,0,TMPEdgeNextEdge,0,VEdgeSize);
		System.arraycopy(EdgeNextNode,0,TMPEdgeNextNode,0,VEdgeSize);
		System.arraycopy(Edgec       ,0,TMPEdgec       ,0,VEdgeSize);
		if (VEdgeSize < new_size)
		{	Arrays.fill(TMPEdgeNextEdge,VEdgeSize,new_size,-1);
			Arrays.fill(TMPEdgeNextNode,VEdgeSize,new_size,-1);
		}
		EdgeNextEdge  = TMPEdgeNextEdge;
		EdgeNextNode  = TMPEdgeNextNode;
		Edgec        = TMPEdgec;
	}
	private void rearange_node_mem(int new_size)
	{	int[] TMPNodeFirstEdge = new int[new_size];
		int[] TMPNode_info      = new int[new_size];
		System.arraycopy(NodeFirstEdge,0,TMPNodeFirstEdge,0,VNodeSize);
		System.arraycopy(Node_info    ,0,TMPNode_info    ,0,VNodeSize);
		if (VNodeSize < new_size)
		{	Arrays.fill(TMPNodeFirstEdge,VNodeSize,new_size,-1);
			Arrays.fill(TMPNode_info    ,VNodeSize,new_size,-1);
		}
		NodeFirstEdge = TMPNodeFirstEdge;
		Node_info     = TMPNode_info;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////

	public LetterTrie()
	{	iInitialCapacity = 10000;
		icapacityIncrement = 1000;
		iInitialNumObjects = 1000;
		iActNumObjects = 0;
		createNewVectors();
	}

	/**
	 * Sizes arrays for about pInitialNumEntries strings of pAverageLength characters, with floors
	 * of 10000 slots, 1000 per growth step and 1000 objects. For example, 500 entries of average
	 * length 8 give 4000, which is raised to 10000.
	 */
	public LetterTrie(int pInitialNumEntries
				   ,int pAverageLength
				   ,int pEntriesIncrement
				   ,int pNumObjects)
	{	iActNumObjects = 0;
		iInitialCapacity = pInitialNumEntries * pAverageLength;
		if (iInitialCapacity < 10000)
			{iInitialCapacity = 10000;}
		icapacityIncrement = pEntriesIncrement * pAverageLength;
		if (icapacityIncrement < 1000)
			{icapacityIncrement = 1000;}
		iInitialNumObjects = pNumObjects;
		if (iInitialNumObjects < 1000)
			{iInitialNumObjects = 1000;}
	   	createNewVectors();
	}

	public LetterTrie(int pNumNodes
				   ,int pNumNodesIncrement
				   ,int pNumObjects)
	{	iActNumObjects = 0;
		iInitialCapacity = pNumNodes;
		if (iInitialCapacity < 10000)
			{iInitialCapacity = 10000;}
		icapacityIncrement = pNumNodesIncrement;
		if (icapacityIncrement < 1000)
			{icapacityIncrement = 1000;}
		iInitialNumObjects = pNumObjects;
		if (iInitialNumObjects < 1000)
			{iInitialNumObjects = 1000;}
		iActNumObjects = 0;
		createNewVectors();
	}

	public void add(String sToAdd, TrieObject oObj)
	{	int pNode = 0,i,j;
		int nextEdge;
		// search for the longest common prefix of sToAdd
		// and all previous insertions
		// [there will always be one, as the root note has common label ""]
		i=0;
		// Follows existing edges while characters match. It stops when the string is used up, the
		// current node is a leaf, or no sibling carries the next character; i then counts the
		// matched characters.
		while (i < sToAdd.length() &&  NodeFirstEdge[pNode] >= 0)
		{	nextEdge = NodeFirstEdge[pNode];
			while (true)
			{
				if (Edgec[nextEdge] == sToAdd.charAt(i))
				{	pNode = EdgeNextNode[nextEdge];
					i++;
					break;
				}
				else
				{	nextEdge = EdgeNextEdge[nextEdge];
					if (nextEdge < 0 ) {break;}
				}
			}
			if (nextEdge < 0 ) {break;}
		}
		//now append a new branch to the node we found
		for (j = i; j < sToAdd.length(); j++)
		{	if (VEdgeSize == MAXVEdgeSize)
			{	rearange_edge_mem(MAXVEdgeSize += icapacityIncrement);}
			Edgec         [VEdgeSize] = sToAdd.charAt(j);
			if (VNodeSize == MAXVNodeSize)
			{	rearange_node_mem(MAXVNodeSize += icapacityIncrement);}
			EdgeNextNode  [VEdgeSize] = VNodeSize;
			// New edges go at the head of pNode's sibling list. Example: after "ab", adding "ac"
			// creates edge 2 'c' whose next sibling is edge 1 'b', and node 1 then starts at edge
			// 2.
			EdgeNextEdge  [VEdgeSize] = NodeFirstEdge[pNode];
			NodeFirstEdge [pNode    ] = VEdgeSize;
			pNode     = VNodeSize;
			VNodeSize++;
			VEdgeSize++;
		}

		// Only a node that did not already end a string adds to inumEntries. Re-adding a string
		// just replaces its object index. add("") marks the root itself.
		if (Node_info[pNode] < 0)
		{	inumEntries++;
		}
		if (ObjectIndex.containsKey(oObj))
		{	Integer index = (Integer)ObjectIndex.get(oObj);
			Node_info[pNode] = index.intValue();
		}
		else
		{	ObjectIndex.put(oObj,new Integer(iActNumObjects));
			ObjectValue.add(oObj);

			Node_info[pNode] = iActNumObjects++;
		}
	}

	/**
	 * Stores the string with a null object. null is kept as its own ObjectIndex key, so getObject
	 * returns null for such strings.
	 */
	public void add(String sToAdd)
	{
		add(sToAdd,null);
	}

	/**
	 * Returns the object only when every character matched and the final node ends a stored
	 * string. A string that is merely a prefix of stored strings gives null, as does one added
	 * without an object.
	 */
	public TrieObject getObject(String s)
	{	int inextEdge;
		int inextNode = 0;
		int i = 0;

		while (i < s.length() &&  NodeFirstEdge[inextNode] >= 0)
		{	inextEdge = NodeFirstEdge[inextNode];
			while (true)
			{	if (Edgec[inextEdge] == s.charAt(i))
				{	inextNode = EdgeNextNode[inextEdge];
					i++;
					break;
				}
				else
				{	inextEdge = EdgeNextEdge[inextEdge];
					if (inextEdge < 0 ) {break;}
				}
			}
			if (inextEdge < 0 ) {break;}
		}
		if (i == s.length())
		{	if (Node_info[inextNode] >= 0)
			{	return (TrieObject)ObjectValue.elementAt(Node_info[inextNode]);}
		}
		return null;
	}



	/**
	 * Same walk as getObject, but it tests only whether the final node is marked. This separates
	 * strings added with a null object from absent ones.
	 */
	public boolean contains(String s)
	{	int inextEdge;
		int inextNode = 0;
		int i = 0;

		while (i < s.length() &&  NodeFirstEdge[inextNode] >= 0)
		{	inextEdge = NodeFirstEdge[inextNode];
			while (true)
			{	if (Edgec[inextEdge] == s.charAt(i))
				{	inextNode = EdgeNextNode[inextEdge];
					i++;
					break;
				}
				else
				{	inextEdge = EdgeNextEdge[inextEdge];
					if (inextEdge < 0 ) {break;}
				}
			}
			if (inextEdge < 0 ) {break;}
		}
		if (i == s.length())
		{	if (Node_info[inextNode] >= 0)
			{	return true;}
		}
		return false;
	}


	/**
	 * Remembers the length at each marked node passed, so the last one wins. With "a" and "abc"
	 * stored, "abcd" records 1, then 3, then finds no 'd' edge and returns 3. A stored empty
	 * string is never counted.
	 */
	public int get_longest_prefix_length(String s)
	{	int inextEdge;
		int inextNode = 0;
		int i = 0;
		int last = 0;

		while (i < s.length() &&  NodeFirstEdge[inextNode] >= 0)
		{	inextEdge = NodeFirstEdge[inextNode];
			while (true)
			{	if (Edgec[inextEdge] == s.charAt(i))
				{	inextNode = EdgeNextNode[inextEdge];
					i++;
					if (Node_info[inextNode] >= 0)
					   {last = i;}
					break;
				}
				else
				{	inextEdge = EdgeNextEdge[inextEdge];
					if (inextEdge < 0 ) {break;}
				}
			}
			if (inextEdge < 0 ) {break;}
		}
		return last;
	}

	/**
	 * Returns at the first marked node on the path. With "a" and "abc" stored, "abcd" gives 1. The
	 * result is 0 if no stored string is a prefix.
	 */
	public int get_shortest_prefix_length(String s)
	{	int inextEdge;
		int inextNode = 0;
		int i = 0;

		while (i < s.length() &&  NodeFirstEdge[inextNode] >= 0)
		{	inextEdge = NodeFirstEdge[inextNode];
			while (true)
			{	if (Edgec[inextEdge] == s.charAt(i))
				{	inextNode = EdgeNextNode[inextEdge];
					i++;
					if (Node_info[inextNode] >= 0)
					{	return i;}
					break;
				}
				else
				{	inextEdge = EdgeNextEdge[inextEdge];
					if (inextEdge < 0 ) {break;}
				}
			}
			if (inextEdge < 0 ) {break;}
		}
		return 0;
	}


	/**
	 * Tries start positions j from 0 upward and returns at the first full match from j to the end,
	 * so the longest such suffix wins. Since j stops at length-2, only suffixes of two or more
	 * characters are tested. With "ing" stored, "walking" matches at j=4 and returns 3.
	 */
	public int get_longest_sufix_length(String s)
	{	int inextEdge,i,j;
		int max_len = s.length();
		int inextNode;
		for (j = 0;j < max_len -1 ;j++)
		{   inextNode = 0;
	   		i = j;
	   		while (i < max_len &&  NodeFirstEdge[inextNode] >= 0)
	   		{	inextEdge = NodeFirstEdge[inextNode];
	   			while (true)
	   			{
	   				if (Edgec[inextEdge] == s.charAt(i))
	   				{	inextNode = EdgeNextNode[inextEdge];
	   					i++;
	   					break;
	   				}
	   				else
	   				{	inextEdge = EdgeNextEdge[inextEdge];
	   					if (inextEdge < 0 ) {break;}
	   				}

				}
	   			if (inextEdge < 0 ) {break;}
	   		}
		if (i ==max_len)
		{	if (Node_info[inextNode] >= 0)
			{	return (max_len -j);}
		}

		}

			return 0;
	}


	/**
	 * Tries start positions from the last character back to 0 and returns the first stored suffix
	 * found. With "g" and "ing" stored, "walking" returns 1. An empty string gives 0.
	 */
	public int get_shortest_sufix_length(String s)
	{	int inextEdge,i,j;
		int max_len = s.length();
		int inextNode;
		for (j = max_len -1;j >= 0;j--)
		{   inextNode = 0;
	   		i = j;
	   		while (i < max_len &&  NodeFirstEdge[inextNode] >= 0)
	   		{	inextEdge = NodeFirstEdge[inextNode];
	   			while (true)
	   			{
	   				if (Edgec[inextEdge] == s.charAt(i))
	   				{	inextNode = EdgeNextNode[inextEdge];
	   					i++;
	   					break;
	   				}
	   				else
	   				{	inextEdge = EdgeNextEdge[inextEdge];
	   					if (inextEdge < 0 ) {break;}
	   				}

				}
	   			if (inextEdge < 0 ) {break;}
	   		}
		if (i == max_len)
		{	if (Node_info[inextNode] >= 0)
			{	return (max_len -j);}
		}
			}
			return 0;
	}

	/**
	 * Shrinks every array to its used length. The next add then finds the arrays full and grows
	 * them by icapacityIncrement.
	 */
	void compactify()		    // calling this method reduces the memory usage of the trie
	{	rearange_edge_mem(MAXVEdgeSize = VEdgeSize);
		rearange_node_mem(MAXVNodeSize = VNodeSize);
	}

	@Override
	public Object clone()
	{	LetterTrie o =  null;
		try
		{	o = (LetterTrie)super.clone();
		}
		catch(CloneNotSupportedException e)
		{	logger.error("MyObject can't clone");	}
		o.EdgeNextEdge  = new int[VEdgeSize];
		o.Edgec = new char[VEdgeSize];
		o.EdgeNextNode = new int[VEdgeSize];
		o.NodeFirstEdge  = new int[VNodeSize];
		o.Node_info   = new int[VNodeSize];
		o.MAXVEdgeSize = VEdgeSize;
		o.MAXVNodeSize = VNodeSize;
		System.arraycopy(NodeFirstEdge,0,o.NodeFirstEdge,0,VNodeSize);
		System.arraycopy(Node_info   ,0,o.Node_info   ,0,VNodeSize);
		System.arraycopy(EdgeNextEdge,0,o.EdgeNextEdge,0,VEdgeSize);
		System.arraycopy(EdgeNextNode,0,o.EdgeNextNode,0,VEdgeSize);
		System.arraycopy(Edgec,0,o.Edgec,0,VEdgeSize);
		// The cloned map starts out with the original keys. Each key's clone is then put with the
		// same index.
		o.ObjectIndex	= (HashMap)ObjectIndex.clone();
		o.ObjectValue	= (Vector)ObjectValue.clone();
		for (int i = 0;i < ObjectValue.size();i++)
		{	if (ObjectValue.elementAt(i) != null)
			 	{o.ObjectValue.setElementAt(((TrieObject)ObjectValue.elementAt(i)).clone(),i);}
			else o.ObjectValue.setElementAt(null,i);
		}
		Set hKeys =	ObjectIndex.keySet();
		Iterator It = hKeys.iterator();
		while (It.hasNext())
		{	TrieObject ActKey = (TrieObject)It.next();
			if (ActKey != null)
				{o.ObjectIndex.put(ActKey.clone(),new Integer(((Integer)ObjectIndex.get(ActKey)).intValue()));}
			else o.ObjectIndex.put(null,new Integer(((Integer)ObjectIndex.get(ActKey)).intValue()) );
		}
		return o;
	}

	/**
	 * Copies T's whole state into this instance, allocating at T's MAX sizes but copying only the
	 * used part. Objects are cloned as in clone.
	 */
	private void set(LetterTrie T)
	{	if (T == null) return;
		icapacityIncrement  = T.icapacityIncrement;
		iInitialCapacity  = T.iInitialCapacity;
		iInitialNumObjects  = T.iInitialNumObjects;
		iActNumObjects 	   = T.iActNumObjects;
		VEdgeSize = T.VEdgeSize;
		VNodeSize = T.VNodeSize;
		MAXVEdgeSize = T.MAXVEdgeSize;
		MAXVNodeSize = T.MAXVNodeSize;

		allocation();

		System.arraycopy(T.EdgeNextEdge,0,EdgeNextEdge,0,VEdgeSize);
		System.arraycopy(T.EdgeNextNode,0,EdgeNextNode,0,VEdgeSize);
		System.arraycopy(T.Edgec       ,0,Edgec       ,0,VEdgeSize);
		System.arraycopy(T.NodeFirstEdge,0,NodeFirstEdge,0,VNodeSize);
		System.arraycopy(T.Node_info   ,0,Node_info   ,0,VNodeSize);
		inumEntries = T.inumEntries;

		ObjectIndex = (HashMap)T.ObjectIndex.clone();
		ObjectValue = (Vector)T.ObjectValue.clone();
		for (int i = 0;i < T.ObjectValue.size();i++)
		{	if (T.ObjectValue.elementAt(i) != null)
			{ObjectValue.setElementAt(((TrieObject)T.ObjectValue.elementAt(i)).clone(),i);}
			else ObjectValue.setElementAt(null,i);
		}
		Set hKeys = T.ObjectIndex.keySet();
		Iterator It = hKeys.iterator();
		while (It.hasNext())
		{	TrieObject ActKey = (TrieObject)It.next();
			if (ActKey != null)
			{	ObjectIndex.put(ActKey.clone(),new Integer(((Integer)T.ObjectIndex.get(ActKey)).intValue()) );	}
			else  ObjectIndex.put(null,new Integer(((Integer)T.ObjectIndex.get(ActKey)).intValue()) );
		}
	}

	/**
	 * Drops all strings and objects and reallocates at the initial capacity rather than the
	 * current size.
	 */
	public void clear()
	{	inumEntries = 0;
		iActNumObjects = 0;
		createNewVectors();
	}

	public boolean save(String filename)
	{	compactify();
		try {
			FileOutputStream out = new	FileOutputStream(filename);
			ObjectOutputStream s = new ObjectOutputStream(out);
			s.writeObject(this);
			s.flush();
			s.close();
		}
		catch(IOException e) {return false;}
		return true;
	}

	/**
	 * Deserializes a LetterTrie and copies it into this instance through set. It returns false on
	 * an I/O or class-loading error.
	 */
	public boolean read(String filename)
	{
		try {
			FileInputStream in = new FileInputStream(filename);
			BufferedInputStream inBuf = new BufferedInputStream(in);
			ObjectInputStream s = new ObjectInputStream(inBuf);
			LetterTrie T = (LetterTrie)s.readObject();
			s.close();
			inBuf.close();
			in.close();
			set(T);
		}
		catch(IOException e) {return false;}
		catch(ClassNotFoundException e) {return false;}
		return true;
	}

	/**
	 * Unlike read, returns the deserialized instance itself, or null on failure.
	 */
	public static LetterTrie readFromFile(String filename)
	{	LetterTrie T;
		File in_name = new File(filename);
		try
		{	FileInputStream in = new FileInputStream(in_name);
			BufferedInputStream inBuf = new BufferedInputStream(in);
			ObjectInputStream s = new ObjectInputStream(inBuf);
			T = (LetterTrie)s.readObject();
			s.close();
			inBuf.close();
			in.close();
		}
		catch(IOException e) {return null;}
		catch(ClassNotFoundException e) {return null;}
		return T;
	}

	/**
	 * Prints the internal counters and sizes to standard output.
	 */
	public void test()
	{	System.out.println("inumEntries: " + inumEntries);
		System.out.println("VEdgeSize: " + VEdgeSize);
		System.out.println("VNodeSize: " + VNodeSize);

		System.out.println("MAXVEdgeSize: " + MAXVEdgeSize);
		System.out.println("MAXVNodeSize: " + MAXVNodeSize);
		System.out.println("iInitialCapacity: " + iInitialCapacity);
		System.out.println("icapacityIncrement: " + icapacityIncrement);
		System.out.println("iInitialNumObjects: " + iInitialNumObjects);

		System.out.println("iActNumObjects: " + iActNumObjects);
		System.out.println("hashmap size: " + ObjectIndex.size());
		System.out.println("vector size: " + ObjectValue.size());
	}
}
