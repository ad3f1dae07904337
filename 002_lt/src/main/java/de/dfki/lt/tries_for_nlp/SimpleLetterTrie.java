package de.dfki.lt.tries_for_nlp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * Growable trie of strings with no attached objects. The arrays carry spare capacity: VEdgeSize
 * and VNodeSize count the used slots, and link slots beyond them hold -1.
 */
public class SimpleLetterTrie extends GeneralLetterTrie {

	private static Logger logger = Logger.getLogger( SimpleLetterTrie.class );

	static final long serialVersionUID = -7782164921912433418L;

	private int[] EdgeNextEdge;	// points to the next edge for the same node
	private int[] EdgeNextNode;	// points to the target node 
	private char[] Edgec;		// edge character
	private int[] NodeFirstEdge;	// points to the first edge of the node
	private boolean[] Nodeis_final;	// TRUE if the Node is a termial Node

	private int VEdgeSize;		// current edge vector size
	private int VNodeSize;		// current node vector size 

	private int MAXVEdgeSize;	// maximum edge vector size 
	private int MAXVNodeSize;	// maximum node vector size

	private int iInitialCapacity;	// default initial capacity 
	private int icapacityIncrement;	// default increment capacity

	// creates the first initial vectors and sets the root (0 node)
	private void createNewVectors()
	{
		VEdgeSize = 0;
		VNodeSize = 0;
		MAXVEdgeSize = iInitialCapacity;
		MAXVNodeSize = iInitialCapacity;
		allocation();
		VNodeSize++;	// create node 0 (root)
	}

	private void allocation()
	{
		EdgeNextEdge = new int[ MAXVEdgeSize ];
		EdgeNextNode = new int[ MAXVEdgeSize ];
		Edgec = new char[ MAXVEdgeSize ];
		NodeFirstEdge = new int[ MAXVNodeSize ];
		Nodeis_final = new boolean[ MAXVNodeSize ];
		Arrays.fill (EdgeNextEdge, -1);
		Arrays.fill (EdgeNextNode, -1);
		Arrays.fill (NodeFirstEdge, -1);
		Arrays.fill (Nodeis_final, false);
	}

	// rearanges memory during trie building, in order to reallocate more size (new_size)
	private void rearange_edge_mem( int new_size )
	{
		int[] TMPEdgeNextEdge = new int[ new_size ];	//new edge vector
		char[] TMPEdgec = new char[ new_size ];
		int[] TMPEdgeNextNode = new int[ new_size ];
		// copy old vectors to the new created
		System.arraycopy( EdgeNextEdge, 0, TMPEdgeNextEdge, 0, VEdgeSize );
		System.arraycopy( EdgeNextNode, 0, TMPEdgeNextNode, 0, VEdgeSize );
		System.arraycopy( Edgec, 0, TMPEdgec, 0, VEdgeSize );
		// fill the rest of the empty vectors
		if ( VEdgeSize < new_size )
		{
			Arrays.fill(TMPEdgeNextEdge, VEdgeSize, new_size, -1);
			Arrays.fill(TMPEdgeNextNode, VEdgeSize, new_size, -1);
		}
		EdgeNextEdge = TMPEdgeNextEdge;
		EdgeNextNode = TMPEdgeNextNode;
		Edgec = TMPEdgec;
	}

	// rearanges memory during trie building, in order to reallocate more size (new_size)
	private void rearange_node_mem( int new_size )
	{
		int[] TMPNodeFirstEdge = new int[ new_size ];
		boolean[] TMPNodeis_final = new boolean[ new_size ];
		// copy old vectors to the new created ones
		System.arraycopy( NodeFirstEdge, 0, TMPNodeFirstEdge, 0, VNodeSize );
		System.arraycopy( Nodeis_final, 0, TMPNodeis_final, 0, VNodeSize );
		// fill the rest of the empty vector
		if ( VNodeSize < new_size )
		{
			Arrays.fill (TMPNodeFirstEdge, VNodeSize, new_size, -1);
			Arrays.fill (TMPNodeis_final, VNodeSize, new_size, false);
		}

		NodeFirstEdge = TMPNodeFirstEdge;
		Nodeis_final = TMPNodeis_final;
	}

	// Cosntructor with default parameters
	public SimpleLetterTrie()
	{
		iInitialCapacity = 10 * 1000;	// initial length of the vectors 
		icapacityIncrement = 1000;	// needed capacity increases by capacityIncrement;
		createNewVectors();
	}

	// Cosntructor with user input parameters
	public SimpleLetterTrie( int pInitialNumEntries, int pAverageLength, int pEntriesIncrement )
	{
		iInitialCapacity = pInitialNumEntries * pAverageLength;		// initial length of the vectors 
		if ( iInitialCapacity < 10 * 1000 )	iInitialCapacity = 10 * 1000;	// minimum size
		icapacityIncrement = pEntriesIncrement * pAverageLength;	// needed capacity increases by capacityIncrement;
		if ( icapacityIncrement < 1000 )	icapacityIncrement = 1000;	// minimum increment size
		createNewVectors();
	}

	// Constructor with user defined number of nodes size (low level) parameters
	public SimpleLetterTrie( int pNumNodes, int pNumNodesIncrement )
	{
		iInitialCapacity = pNumNodes;		// initial length of the vectors 
		if ( iInitialCapacity < 10 * 1000 )	iInitialCapacity = 10 * 1000;	// minimum size
		icapacityIncrement = pNumNodesIncrement;				// needed capacity increases by capacityIncrement;
		if ( icapacityIncrement < 1000 )	icapacityIncrement = 1000;	// minimum increment size
		createNewVectors();
	}

	// Add string sToAdd into the trie
	/*
	   This is the basic purpose of the class. You add a given String into the trie.
	   Nothing changes in case the string is already contained.
	*/
	public void add( String sToAdd )
	{
		int pNode = 0;

		int i = 0;
	        while ( (i < sToAdd.length()) && (NodeFirstEdge[ pNode ] >= 0) )	// while there is input and the following node exists
	        {
	                int nextEdge = NodeFirstEdge[ pNode ];
	                do
	                {
        	                if ( Edgec[nextEdge] == sToAdd.charAt(i) )			// found character in the trie ?
				{
					pNode = EdgeNextNode[ nextEdge ];		// save in the current node the next node
					i++;
					break;
				}
	                        nextEdge = EdgeNextEdge[ nextEdge ];			// go to the next possible edge
	                }
	                while (nextEdge >= 0);	// continue until there are no more edges

	                if ( nextEdge < 0 )
	                        break;	// not found
		}

		for ( int j = i ; j < sToAdd.length() ; j++ )		// add new leaves as needed for all the chars that need to be added
		{
			// create a new Edge
			if (VEdgeSize == MAXVEdgeSize)
				rearange_edge_mem( MAXVEdgeSize += icapacityIncrement );
			Edgec[ VEdgeSize ] = sToAdd.charAt(j);
			if (VNodeSize == MAXVNodeSize)
				rearange_node_mem( MAXVNodeSize += icapacityIncrement );
			EdgeNextNode[ VEdgeSize ] = VNodeSize;
			// The new edge is pushed onto the front of the node's edge list, so later-added
			// characters are scanned first.
			EdgeNextEdge[ VEdgeSize ] = NodeFirstEdge[ pNode ];
			NodeFirstEdge[ pNode ] = VEdgeSize;
			// create a new node
			pNode = VNodeSize;
			VNodeSize++;
			// increase vector size to the next new edge/node
			VEdgeSize++;
		}

		// mark the last node as final
		if ( !Nodeis_final[ pNode ] )
		{
			inumEntries++;
			Nodeis_final[ pNode ] = true;
		}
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
			if( Nodeis_final[inextNode] )
				return true;

		return false;
	}

	/**
	 * Shrinks the arrays to the used part, so the next add has to grow them again by
	 * icapacityIncrement.
	 */
	void compactify()
	{
		MAXVEdgeSize = VEdgeSize;
		MAXVNodeSize = VNodeSize;

		rearange_edge_mem( MAXVEdgeSize );
		rearange_node_mem( MAXVNodeSize );
	}

	@Override
	public Object clone()
	{
		SimpleLetterTrie o = null;
		try {
			o = (SimpleLetterTrie) super.clone();
		} catch (CloneNotSupportedException e)
		{
			logger.error( "MyObject can't clone" );
		}

		// Only the used slots are copied, so the clone has no spare capacity and its first add
		// grows the arrays.
		o.EdgeNextEdge = new int[ VEdgeSize ];
		o.Edgec = new char[ VEdgeSize ];
		o.EdgeNextNode = new int[ VEdgeSize ];
		o.NodeFirstEdge = new int[ VNodeSize ];
		o.Nodeis_final = new boolean[ VNodeSize ];
		// the copied vectors are exactly as large as the used part
		o.MAXVEdgeSize = VEdgeSize;
		o.MAXVNodeSize = VNodeSize;
		System.arraycopy( NodeFirstEdge, 0, o.NodeFirstEdge, 0, VNodeSize );
		System.arraycopy( Nodeis_final, 0, o.Nodeis_final, 0, VNodeSize );
		System.arraycopy( EdgeNextEdge, 0, o.EdgeNextEdge, 0, VEdgeSize );
		System.arraycopy( EdgeNextNode, 0, o.EdgeNextNode, 0, VEdgeSize );
		System.arraycopy( Edgec, 0, o.Edgec, 0, VEdgeSize );

		return o;
	}

	/**
	 * Takes T's sizes and capacity, allocates fresh arrays filled with -1, and copies only the
	 * used slots. T's capacity must not be below its used sizes.
	 */
	private void set( SimpleLetterTrie T )
	{
		if( T == null )
			return;
		icapacityIncrement = T.icapacityIncrement;
		iInitialCapacity = T.iInitialCapacity;
		VEdgeSize = T.VEdgeSize;
		VNodeSize = T.VNodeSize;
		MAXVEdgeSize = T.MAXVEdgeSize;
		MAXVNodeSize = T.MAXVNodeSize;
		allocation();
		System.arraycopy(T.EdgeNextEdge, 0, EdgeNextEdge, 0, VEdgeSize);
		System.arraycopy(T.EdgeNextNode, 0, EdgeNextNode, 0, VEdgeSize);
		System.arraycopy(T.Edgec, 0, Edgec, 0, VEdgeSize);
		System.arraycopy(T.NodeFirstEdge, 0, NodeFirstEdge, 0, VNodeSize);
		System.arraycopy(T.Nodeis_final, 0, Nodeis_final, 0, VNodeSize);
		inumEntries = T.inumEntries;
	}

	// clear all the information about the trie
	public void clear()
	{
		inumEntries = 0;
		// Capacity returns to iInitialCapacity, not the size reached by earlier growth.
		createNewVectors();
	}

	/**
	 * Compacts the live trie first so the serialized arrays carry no spare slots; the trie stays
	 * usable afterwards.
	 */
	public boolean save( String filename )
	{
		compactify();
		try{
			FileOutputStream out = new FileOutputStream( filename );
			BufferedOutputStream outBuf = new BufferedOutputStream(out);
			ObjectOutputStream s = new ObjectOutputStream(outBuf);
			s.writeObject(this);
			s.flush();
			s.close();
			outBuf.close();
			out.close();
			return true;
		}
		catch(IOException e)
		{
			//all error handling is left outside the library. simply report failure
			return false;
		}
	}

	/**
	 * On any I/O or class error the current contents are kept and false is returned. A null object
	 * read from the stream also leaves them unchanged.
	 */
	public boolean read( String filename )
	{
		try{
			FileInputStream in = new FileInputStream( filename );
			BufferedInputStream inBuf = new BufferedInputStream( in );
			ObjectInputStream s = new ObjectInputStream(inBuf);
			SimpleLetterTrie T = (SimpleLetterTrie) s.readObject();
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
	 * Returns the deserialized trie itself, or null on any I/O or class error.
	 */
	public static SimpleLetterTrie readFromFile( String filename )
	{
		SimpleLetterTrie T = null;
		File in_name = new File(filename);
		try{
			FileInputStream in = new FileInputStream( in_name );
			BufferedInputStream inBuf = new BufferedInputStream( in );
			ObjectInputStream s = new ObjectInputStream(inBuf);
			T = (SimpleLetterTrie) s.readObject();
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

}
