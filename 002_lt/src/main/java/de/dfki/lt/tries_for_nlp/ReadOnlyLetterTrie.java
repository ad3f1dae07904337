package de.dfki.lt.tries_for_nlp;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.log4j.Logger;

/**
 * Immutable array form of a trie. Nodes are int indices, and node 0 is the root. A node's outgoing
 * edges form a linked list that starts at NodeFirstEdge and is chained through EdgeNextEdge, with
 * -1 ending the list. Each step of a lookup therefore scans the sibling edges one by one.
 */
public class ReadOnlyLetterTrie extends GeneralLetterTrie {

	private static Logger logger = Logger.getLogger( ReadOnlyLetterTrie.class );

	static final long serialVersionUID = -7085609822280612165L;

	int[] EdgeNextEdge;	// points to the next edge for the same node
	int[] EdgeNextNode;	// points to the target node 
	char[] Edgec;		// edge character
	int[] NodeFirstEdge;	// points to the first edge of the node
	int[] Node_info;		// for each node saves an offset (wrt ObjectValue - see below) of the Object info for a terminal node (in case it is negative is not a terminal node)

	/**
	 * Node_info values index into this array, so its length must cover every non-negative
	 * Node_info entry.
	 */
	TrieObject[] ObjectValue;	// holds the objects referenced by the offsets in Node_info


	/**
	 * Replaces this trie's contents with copies of LT's arrays. Stored objects are cloned one by
	 * one, so the two tries share none. A null LT leaves the current contents untouched.
	 */
	private void set( ReadOnlyLetterTrie LT )
	{
		if( LT == null )
			return;
		EdgeNextEdge = new int[LT.EdgeNextEdge.length];
		EdgeNextNode = new int[LT.EdgeNextNode.length];
		Edgec = new char[LT.Edgec.length];
		NodeFirstEdge = new int[LT.NodeFirstEdge.length];
		Node_info = new int[LT.Node_info.length];
		System.arraycopy(LT.EdgeNextEdge, 0, EdgeNextEdge, 0, LT.EdgeNextEdge.length);
		System.arraycopy(LT.EdgeNextNode, 0, EdgeNextNode, 0, LT.EdgeNextNode.length);
		System.arraycopy(LT.Edgec, 0, Edgec, 0, LT.Edgec.length);
		System.arraycopy(LT.NodeFirstEdge, 0, NodeFirstEdge, 0, LT.NodeFirstEdge.length);
		System.arraycopy(LT.Node_info, 0, Node_info, 0, LT.Node_info.length);
		inumEntries = LT.inumEntries;
		// deep copy of the associated objects
		ObjectValue = new TrieObject[LT.ObjectValue.length];
		for( int i =0 ; i < LT.ObjectValue.length ; i++ )
		{
			if( LT.ObjectValue[i] != null )
				ObjectValue[i] = (TrieObject)LT.ObjectValue[i].clone();
			else
				ObjectValue[i] = null;
		}
	}

	/**
	 * Empty state has only the root, with no edges and no entry. Edgec and ObjectValue stay null;
	 * every walk stops at NodeFirstEdge[0] == -1 before reading them.
	 */
	private void init()
	{
		inumEntries = 0;
		EdgeNextEdge = new int[1];
		EdgeNextNode = new int[1];
		NodeFirstEdge = new int[1];
		Node_info = new int[1];
		Edgec = null;
		ObjectValue = null;
		EdgeNextEdge[0] = -1;
		EdgeNextNode[0] = -1;
		NodeFirstEdge[0] = -1;
		Node_info[0] = -1;
	}


	// Constructor
	public ReadOnlyLetterTrie()
	{
		init();
	}

	/**
	 * compactify runs first because the copies below take each array's whole length, and it
	 * changes LT itself. Node_info offsets index into the copied object list in the same order. A
	 * null LT leaves this trie unchanged.
	 */
	public void initializeFromDynamicTrie( LetterTrie LT )
	{
		if( LT == null )
			return;
		LT.compactify();	// make sure the LetterTrie is compact
		EdgeNextEdge = new int[LT.EdgeNextEdge.length];
		EdgeNextNode = new int[LT.EdgeNextNode.length];
		Edgec = new char[LT.Edgec.length];
		NodeFirstEdge = new int[LT.NodeFirstEdge.length];
		Node_info = new int[LT.Node_info.length];
		System.arraycopy(LT.EdgeNextEdge, 0, EdgeNextEdge, 0, LT.EdgeNextEdge.length);
		System.arraycopy(LT.EdgeNextNode, 0, EdgeNextNode, 0, LT.EdgeNextNode.length);
		System.arraycopy(LT.Edgec, 0, Edgec, 0, LT.Edgec.length);
		System.arraycopy(LT.NodeFirstEdge, 0, NodeFirstEdge, 0, LT.NodeFirstEdge.length);
		System.arraycopy(LT.Node_info, 0, Node_info, 0, LT.Node_info.length);
		inumEntries = LT.inumEntries;
		// deep copy of the associated objects
		ObjectValue = new TrieObject[LT.ObjectValue.size()];
		for( int i =0 ; i < LT.ObjectValue.size() ; i++ )
		{
			if( LT.ObjectValue.elementAt(i) != null )
				ObjectValue[i] = (TrieObject)((TrieObject)LT.ObjectValue.elementAt(i)).clone();
			else
				ObjectValue[i] = null;
		}
	}

	// creates a read-only letter trie from a dynamic letter trie
	public ReadOnlyLetterTrie(LetterTrie LT)
	{
		initializeFromDynamicTrie( LT );
	}

	// returns an object (TrieObject) from a string or null in case the string is not included
	public TrieObject getObject( String s )
	{
		int inextNode = 0;	// start from node 0
		int i = 0;
		while ( (i < s.length()) && (NodeFirstEdge[inextNode] >= 0) )	// while there is input and the following node exists
		{
			int inextEdge = NodeFirstEdge[inextNode];
			do
			{
				if ( Edgec[inextEdge] == s.charAt(i) )				// found character in the trie ?
				{
					inextNode = EdgeNextNode[inextEdge];			// save in the current node the next node
					i++;
					break;
				}
				inextEdge = EdgeNextEdge[inextEdge];			// go to the next possible edge
			}
			while (inextEdge >= 0);	// continue until there are no more edges

			// The inner loop leaves inextEdge >= 0 only through the match break; -1 here means no
			// sibling matched.
			if ( inextEdge < 0 )
				break;	// not found
		}
		if ( i == s.length() )	// read all string and found it
		{
			if( Node_info[inextNode] >= 0 )
				return ObjectValue[ Node_info[inextNode] ];
		}

		return null;
	}

	// returns true in case the trie contains the string, else false
	public boolean contains( String s )
	{
		int inextNode = 0;	// start from node 0
		int i = 0;
		while ( (i < s.length()) && (NodeFirstEdge[inextNode] >= 0) )	// while there is input and the following node exists
		{
			int inextEdge = NodeFirstEdge[inextNode];
			do
			{
				if ( Edgec[inextEdge] == s.charAt(i) )				// found character in the trie ?
				{
					inextNode = EdgeNextNode[inextEdge];			// save in the current node the next node
					i++;
					break;
				}
				inextEdge = EdgeNextEdge[inextEdge];			// go to the next possible edge
			}
			while (inextEdge >= 0);	// continue until there are no more edges

			if ( inextEdge < 0 )
				break;	// not found
		}
		if ( i == s.length() )	// read all string and found it
			if( Node_info[inextNode] >= 0 )
				return true;

		return false;
	}

	// returns the length of the longest (scanning from left to right) matching prefix ( 0 in case only empty string matches)
	public int get_longest_prefix_length( String s )
	{
		int len = 0;
		int inextNode = 0;	// start from node 0
		int i = 0;
		while ( (i < s.length()) && (NodeFirstEdge[inextNode] >= 0) )	// while there is input and the following node exists
		{
			int inextEdge = NodeFirstEdge[inextNode];
			do
			{

				if ( Edgec[inextEdge] == s.charAt(i) )				// found character in the trie ?
				{
					inextNode = EdgeNextNode[inextEdge];			// save in the current node the next node
					i++;
					if( Node_info[inextNode] >= 0 )				// found a prefix
						len = i;
					break;
				}
				inextEdge = EdgeNextEdge[inextEdge];			// go to the next possible edge
			}
			while (inextEdge >= 0);	// continue until there are no more edges

			if ( inextEdge < 0 )
				break;	// not found
		}

		return len;
	}

	// returns the length of the shortest (scanning from left to right) matching prefix ( 0 in case only empty string matches)
	public int get_shortest_prefix_length( String s )
	{
		int len = 0;
		int inextNode = 0;	// start from node 0
		int i = 0;
		while ( (i < s.length()) && (NodeFirstEdge[inextNode] >= 0) )	// while there is input and the following node exists
		{
			int inextEdge = NodeFirstEdge[inextNode];
			do
			{
				if ( Edgec[inextEdge] == s.charAt(i) )				// found character in the trie ?
				{
					inextNode = EdgeNextNode[inextEdge];			// save in the current node the next node
					i++;
					if( Node_info[inextNode] >= 0 )				// found a prefix
					{
						len = i;
						return len;
					}
					break;
				}
				inextEdge = EdgeNextEdge[inextEdge];			// go to the next possible edge
			}
			while (inextEdge >= 0);	// continue until there are no more edges

			if ( inextEdge < 0 )
				break;	// not found
		}

		return len;
	}

	// returns the length of the longest (scanning from left to right) matching sufix ( 0 in case only empty string matches)
	public int get_longest_sufix_length( String s )
	{
		int max_len = s.length();
		for ( int j = 0; j < max_len ; j++ )
		{
			int len = 0;
			int inextNode = 0;	// start from node 0
			int i = j;
			while ( (i < max_len) && (NodeFirstEdge[inextNode] >= 0) )	// while there is input and the following node exists
			{
				int inextEdge = NodeFirstEdge[inextNode];
				do
				{

					if ( Edgec[inextEdge] == s.charAt(i) )				// found character in the trie ?
					{
						inextNode = EdgeNextNode[inextEdge];			// save in the current node the next node
						i++;
						break;
					}
					inextEdge = EdgeNextEdge[inextEdge];			// go to the next possible edge
				}
				while (inextEdge >= 0);	// continue until there are no more edges

				if ( inextEdge < 0 )
					break;	// not found
			}
			if( (i == max_len) && (Node_info[inextNode] >= 0) )		// found a suffix
			{
				len = max_len - j;
				return len;
			}
		}

		return 0;
	}

	// returns the length of the shortest (scanning from left to right) matching sufix ( 0 in case only empty string matches)
	public int get_shortest_sufix_length( String s )
	{
		int max_len = s.length();
		for ( int j = max_len-1; j >=0 ; j-- )
		{
			int len = 0;
			int inextNode = 0;	// start from node 0
			int i = j;
			while ( (i < max_len) && (NodeFirstEdge[inextNode] >= 0) )	// while there is input and the following node exists
			{
				int inextEdge = NodeFirstEdge[inextNode];
				do
				{

					if ( Edgec[inextEdge] == s.charAt(i) )				// found character in the trie ?
					{
						inextNode = EdgeNextNode[inextEdge];			// save in the current node the next node
						i++;
						break;
					}
					inextEdge = EdgeNextEdge[inextEdge];			// go to the next possible edge
				}
				while (inextEdge >= 0);	// continue until there are no more edges

				if ( inextEdge < 0 )
					break;	// not found
			}
			if( (i == max_len) && (Node_info[inextNode] >= 0) )		// found a suffix
			{
				len = max_len - j;
				return len;
			}
		}

		return 0;
	}

	// clear all the information about the trie
	public void clear()
	{
		init();
	}

	/**
	 * Serialization writes the stored TrieObjects too; one that is not serializable makes this
	 * return false.
	 */
	public boolean save( String filename )
	{
		try{
			FileOutputStream out = new FileOutputStream( filename );
			ObjectOutputStream s = new ObjectOutputStream(out);
			s.writeObject(this);
			s.flush();
			s.close();
			return true;
		}
		catch(IOException e)
		{
			//all error handling is left outside the library. simply report failure
			return false;
		}
	}

	/**
	 * On any I/O or class error the current contents are kept and false is returned. The read
	 * object is copied in through set, so a null in the stream changes nothing yet returns true.
	 */
	public boolean read( String filename )
	{
		try{
			FileInputStream in = new FileInputStream( filename );
			BufferedInputStream inBuf = new BufferedInputStream( in );
			ObjectInputStream s = new ObjectInputStream(inBuf);
			ReadOnlyLetterTrie T = (ReadOnlyLetterTrie) s.readObject();
			s.close();
			inBuf.close();
			in.close();
			set(T);
		} catch (IOException e) {
			return false;
		} catch (ClassNotFoundException e) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the deserialized trie itself rather than a copy, or null on any I/O or class error.
	 */
	public static ReadOnlyLetterTrie readFromFile( String filename )
	{
		ReadOnlyLetterTrie T = null;
		File in_name = new File(filename);
		try{
			FileInputStream in = new FileInputStream( in_name );
			BufferedInputStream inBuf = new BufferedInputStream( in );
			ObjectInputStream s = new ObjectInputStream(inBuf);
			T = (ReadOnlyLetterTrie) s.readObject();
			s.close();
			inBuf.close();
			in.close();
		} catch (IOException e) {
			return null;
		} catch (ClassNotFoundException e) {
			return null;
		}
		return T;
	}

	/**
	 * The index arrays are copied, but ObjectValue only gets a new array holding the same
	 * TrieObject references. This differs from set, which clones each object. Null Edgec and
	 * ObjectValue left by init stay null.
	 */
	@Override
	public Object clone()
	{
		ReadOnlyLetterTrie o = null;
		try {
			o = (ReadOnlyLetterTrie) super.clone();
		} catch (CloneNotSupportedException e)
		{
			logger.error( "MyObject can't clone" );
		}

		o.EdgeNextEdge = new int[ EdgeNextEdge.length ];
		o.Edgec = ( Edgec == null ) ? null : new char[ Edgec.length ];
		o.EdgeNextNode = new int[ EdgeNextNode.length ];
		o.NodeFirstEdge = new int[ NodeFirstEdge.length ];
		o.Node_info = new int[ Node_info.length ];
		o.ObjectValue = ( ObjectValue == null ) ? null : new TrieObject[ ObjectValue.length ];
		System.arraycopy( NodeFirstEdge, 0, o.NodeFirstEdge, 0, NodeFirstEdge.length );
		System.arraycopy( Node_info, 0, o.Node_info, 0, Node_info.length );
		System.arraycopy( EdgeNextEdge, 0, o.EdgeNextEdge, 0, EdgeNextEdge.length );
		System.arraycopy( EdgeNextNode, 0, o.EdgeNextNode, 0, EdgeNextNode.length );
		if( Edgec != null )
			System.arraycopy( Edgec, 0, o.Edgec, 0, Edgec.length );
		if( ObjectValue != null )
			System.arraycopy( ObjectValue, 0, o.ObjectValue, 0, ObjectValue.length );

		return o;
	}

}
