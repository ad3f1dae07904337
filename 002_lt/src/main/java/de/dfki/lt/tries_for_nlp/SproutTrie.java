package de.dfki.lt.tries_for_nlp;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Read-only trie of the SProUT lexicon. It is made from a LetterTrie whose objects are
 * SproutTrieInfo and answers the int array of an entry; writeToStream and readFromStream give
 * its binary form inside a compiled lexicon.
 */
public class SproutTrie extends GeneralLetterTrie {

	static final long serialVersionUID = -3188612797458330764L;

	private ReadOnlyLetterTrie trie;

	public SproutTrie()
	{
		trie = new ReadOnlyLetterTrie();
	}

	// creates the read-only trie from a dynamic letter trie holding SproutTrieInfo objects
	public SproutTrie(LetterTrie LT)
	{
		trie = new ReadOnlyLetterTrie(LT);
		// The count is copied so the wrapper and the wrapped trie report the same number of
		// entries.
		inumEntries = trie.inumEntries;
	}

	// returns the ints stored with the string, or null in case the string is not included
	public int[] getObject(String s)
	{
		SproutTrieInfo info = (SproutTrieInfo) trie.getObject(s);
		return (info == null) ? null : info.data;
	}

	public boolean contains(String s)
	{
		return trie.contains(s);
	}

	public int get_longest_prefix_length(String s)
	{
		return trie.get_longest_prefix_length(s);
	}

	public int get_shortest_prefix_length(String s)
	{
		return trie.get_shortest_prefix_length(s);
	}

	public int get_longest_sufix_length(String s)
	{
		return trie.get_longest_sufix_length(s);
	}

	public int get_shortest_sufix_length(String s)
	{
		return trie.get_shortest_sufix_length(s);
	}

	public void clear()
	{
		trie.clear();
		// Reset here too, or inumEntries would disagree with the emptied trie.
		inumEntries = 0;
	}

	/**
	 * Length-prefixed layout that readInts reads back: {7, 9} is written as 2, 7, 9, which is 12
	 * bytes.
	 */
	private static void writeInts(DataOutputStream s, int[] a) throws IOException
	{
		s.writeInt(a.length);
		for (int i = 0; i < a.length; i++)
			s.writeInt(a[i]);
	}

	private static int[] readInts(ByteBuffer b)
	{
		int[] a = new int[b.getInt()];
		for (int i = 0; i < a.length; i++)
			a[i] = b.getInt();
		return a;
	}

	// layout: entries, the node arrays, the edge arrays, the letters, then the objects;
	// readFromStream reads it in the same order
	public void writeToStream(DataOutputStream s) throws IOException
	{
		s.writeInt(inumEntries);
		writeInts(s, trie.NodeFirstEdge);
		writeInts(s, trie.Node_info);
		writeInts(s, trie.EdgeNextEdge);
		writeInts(s, trie.EdgeNextNode);
		// The letters carry no count of their own, so Edgec must have exactly as many entries as
		// EdgeNextNode.
		for (int i = 0; i < trie.Edgec.length; i++)
			s.writeChar(trie.Edgec[i]);
		s.writeInt(trie.ObjectValue.length);
		for (int i = 0; i < trie.ObjectValue.length; i++)
			trie.ObjectValue[i].put(s);
	}

	/**
	 * DataOutputStream writes big-endian, which is the default order of a new ByteBuffer. A buffer
	 * set to another order would misread every field.
	 */
	public void readFromStream(ByteBuffer b)
	{
		inumEntries = b.getInt();
		// Both counts are set so that the wrapper and the wrapped trie agree, as they do after the
		// LetterTrie constructor.
		trie.inumEntries = inumEntries;
		trie.NodeFirstEdge = readInts(b);
		trie.Node_info = readInts(b);
		trie.EdgeNextEdge = readInts(b);
		trie.EdgeNextNode = readInts(b);
		// The letter count is taken from EdgeNextNode, matching how writeToStream wrote them.
		trie.Edgec = new char[trie.EdgeNextNode.length];
		for (int i = 0; i < trie.Edgec.length; i++)
			trie.Edgec[i] = b.getChar();
		trie.ObjectValue = new TrieObject[b.getInt()];
		for (int i = 0; i < trie.ObjectValue.length; i++)
		{
			// This is an empty placeholder; get replaces its data with the ints read from the
			// buffer.
			trie.ObjectValue[i] = new SproutTrieInfo(new int[0], 0);
			trie.ObjectValue[i].get(b);
		}
	}

	@Override
	public Object clone()
	{
		SproutTrie o = new SproutTrie();
		o.inumEntries = inumEntries;
		// The wrapped trie is cloned as well rather than shared by reference.
		o.trie = (ReadOnlyLetterTrie) trie.clone();
		return o;
	}
}
