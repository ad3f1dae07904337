/*
 * Holds a finished letter trie as flat arrays that cannot be modified, and answers lookups,
 * containment and prefix or suffix length queries. Each node's outgoing edges sit in one
 * contiguous run of Edgec and EdgeNextNode, starting at NodeFirstEdge with NodeNumEdges entries,
 * and Node_info links a node where an entry ends to its index in ObjectValue. The arrays are
 * filled either from a LetterTrie or by Java deserialization. Every query starts at root node 0
 * and scans the current node's edge run linearly for the next character.
 */
package de.dfki.lt.tries_for_nlp;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.log4j.Logger;

/**This objects enables a compact storage of a letter trie but it dosen't allow modifications on an existing 
 * Trie.<br>    
 * */
public class CompactReadOnlyLetterTrie extends GeneralLetterTrie{
	private static Logger logger = Logger.getLogger(CompactReadOnlyLetterTrie.class);
	static final long serialVersionUID = 4898146634098138885L;
	
	


	/**
	 * Indexed by edge slot and holds the node an edge leads to; node indices are the same as in
	 * the source LetterTrie.
	 */
	int[] EdgeNextNode; // Node connected to edge
	char[] Edgec; // lable (or data) on edge (character)
	/**
	 * Index of a node's first edge slot, or -1 when the node has no outgoing edges; the root's -1
	 * ends every walk at once.
	 */
	int[] NodeFirstEdge; 
	/**
	 * Edge count per node, read everywhere with & 0xFF so it is taken as unsigned in the range 0
	 * to 255.
	 */
	byte[] NodeNumEdges;
	/**
	 * For a node where an entry ends, this is an index into ObjectValue; a negative value means no
	 * entry ends at that node.
	 */
	int[] Node_info;
	TrieObject [] ObjectValue;	

	

	/**
	 * Copies every array of LT into new arrays and clones each non-null stored object, so this
	 * trie shares nothing with LT; read uses it to take over a deserialized trie.
	 */
	private void set(CompactReadOnlyLetterTrie LT){
		if(LT==null){return;}
		this.EdgeNextNode=new int[LT.EdgeNextNode.length];
		this.Edgec=new char[LT.Edgec.length];
		
		
		this.NodeFirstEdge=new int[LT.NodeFirstEdge.length];
		this.Node_info=new int[LT.Node_info.length];
		this.NodeNumEdges=new byte[LT.NodeNumEdges.length];
		
		
		System.arraycopy(LT.EdgeNextNode, 0, EdgeNextNode, 0, LT.EdgeNextNode.length);
		System.arraycopy(LT.Edgec, 0, Edgec, 0, LT.Edgec.length);
		System.arraycopy(LT.NodeNumEdges, 0, NodeNumEdges, 0, LT.NodeNumEdges.length);
		System.arraycopy(LT.NodeFirstEdge, 0, NodeFirstEdge, 0, LT.NodeFirstEdge.length);
		System.arraycopy(LT.Node_info, 0, Node_info, 0, LT.Node_info.length);
		
		
		this.inumEntries=LT.inumEntries;
		
		this.ObjectValue =new TrieObject[LT.ObjectValue.length];
		for(int i=0;i<LT.ObjectValue.length;i++){
			if(LT.ObjectValue[i]!=null){
				this.ObjectValue[i]=(TrieObject) LT.ObjectValue[i].clone();
			}else{
				this.ObjectValue[i]=null;
			}
		}
		
		
		
	}



	/**
	 * Leaves a single root node with no edges and Node_info -1, so any query fails without reading
	 * Edgec or ObjectValue, which stay null.
	 */
	private void init(){
		this.inumEntries=0;
		
				
		this.EdgeNextNode =new int[1];
		this.NodeFirstEdge =  new int [1]; 
		
		Node_info=new int[1];
		this.NodeNumEdges=new byte[1];
		
		
		Edgec = null;
		this.ObjectValue = null;

		this.EdgeNextNode[0]=-1;
		this.NodeFirstEdge[0]=-1;
		Node_info[0]=-1;
		this.NodeNumEdges[0]=0;
		
		
	}


	/**Standard constructor*/
	public CompactReadOnlyLetterTrie(){
		this.init();		
	}
	
	/**Creates a compact trie from a dynamic one 
	 * P.S. the dynamic trie may get compactified!*/
	public void initializeFromDynamicTrie(LetterTrie LT){
		if(LT==null){return;}		
		// Runs before any array is sized, so the sizes below are LT's lengths after compactify.
		LT.compactify();		

		this.EdgeNextNode=new int[LT.EdgeNextNode.length];
		this.Edgec=new char[LT.Edgec.length];
		
		
		this.NodeFirstEdge=new int[LT.NodeFirstEdge.length];
		this.Node_info=new int[LT.Node_info.length];
		this.NodeNumEdges=new byte[LT.Node_info.length];

		
		
		System.arraycopy(LT.Node_info, 0, this.Node_info, 0, LT.Node_info.length);

		
		// The node count is taken from the length of Node_info.
		int numberNodes=this.Node_info.length;
		
		
		int edgeCount=0;
		for(int i=0;i<numberNodes;i++){
			if(LT.NodeFirstEdge[i]<0){
				this.NodeFirstEdge[i]=-1;
				this.NodeNumEdges[i]=0;
			}else{
				int firstEdge=LT.NodeFirstEdge[i];
				this.Edgec[edgeCount]=LT.Edgec[firstEdge];
				this.EdgeNextNode[edgeCount]=LT.EdgeNextNode[firstEdge];
				// Records the first slot and then advances it. For example, if LT links edges 5
				// and then 2 and edgeCount is 7, they land in slots 7 and 8 and the count becomes
				// 2.
				this.NodeFirstEdge[i]=edgeCount++;
				firstEdge=LT.EdgeNextEdge[firstEdge];
				byte currentNumEdges=1;
				while(firstEdge>=0){
					this.Edgec[edgeCount]=LT.Edgec[firstEdge];
					this.EdgeNextNode[edgeCount]=LT.EdgeNextNode[firstEdge];
					edgeCount++;
					currentNumEdges++;
					firstEdge=LT.EdgeNextEdge[firstEdge];
				}
				NodeNumEdges[i]=currentNumEdges;
			}
		}
		
		
		this.inumEntries=LT.inumEntries;
		
		// LT keeps its values in a Vector-like list; each non-null value is cloned so the compact
		// trie does not share objects with LT.
		this.ObjectValue =new TrieObject[LT.ObjectValue.size()];
		for(int i=0;i<LT.ObjectValue.size();i++){
			if(LT.ObjectValue.elementAt(i)!=null){
				this.ObjectValue[i]=(TrieObject)((TrieObject) LT.ObjectValue.elementAt(i)).clone();
			}else{
				this.ObjectValue[i]=null;
			}
		}
		
		
	}

	
	public void info(){
		System.out.println("Node_info: " +Node_info.length);
		System.out.println("NodeNumEdges: "+NodeNumEdges.length);
		System.out.println("NodeFirstEdge: "+NodeFirstEdge.length);
		System.out.println("Edgec: "+Edgec.length);
		System.out.println("EdgeNextNode: "+EdgeNextNode.length);
		System.out.println("ObjectValue: "+ObjectValue.length);
	}
	
	/**Creates a compact trie from a dynamic one
	 * P.S. the dynamic trie may get compactified!*/
	public CompactReadOnlyLetterTrie(LetterTrie LT){
		this.initializeFromDynamicTrie(LT);

	}
	
	
	
	
	/**
	 * Follows s one character per edge from the root and returns the stored object only if all of
	 * s was consumed at a node that ends an entry; otherwise it returns null.
	 */
	public TrieObject getObject(String s){
		int inextNode = 0, inextEdge,lastEdge,i = 0;

		 
		 while((i<s.length()) && (NodeFirstEdge[inextNode] >=0)){
			inextEdge =  NodeFirstEdge[inextNode];
			lastEdge = inextEdge + (NodeNumEdges[inextNode] & 0xFF);
			// Reset so that a scan which finds no matching edge leaves a negative node and the
			// walk stops.
			inextNode=-1;
			 while(inextEdge<lastEdge){
				 if(Edgec[inextEdge] == s.charAt(i)){
					 inextNode=EdgeNextNode[inextEdge];
					 i++;
					 
					 break;
				 }
				 inextEdge++;
			 }

			 if(inextNode<0){
				 return null;
			 }
		 } 
			 
		 // Also covers a walk that stopped at a node without edges before s was used up. With only
		 // "ab" stored, "a" reaches a node whose Node_info is negative and gets null.
		 if(i==s.length() && (Node_info[inextNode]>=0)){
			 return  ObjectValue[Node_info[inextNode]];
		 }else{
			 return null;
		 }
		 
	 }


	 /**
	  * Follows the same walk as getObject but returns true or false.
	  */
	 public boolean contains(String s){
		int inextNode = 0, inextEdge,lastEdge,i = 0;

		 
		 while((i<s.length()) && (NodeFirstEdge[inextNode] >=0)){
			inextEdge =  NodeFirstEdge[inextNode];
			lastEdge = inextEdge + (NodeNumEdges[inextNode] & 0xFF);
			inextNode=-1;
			 while(inextEdge<lastEdge){
				 if(Edgec[inextEdge] == s.charAt(i)){
					 inextNode=EdgeNextNode[inextEdge];
					 i++;
					 
					 break;
				 }
				 inextEdge++;
			 }

			 if(inextNode<0){
				 return false;
			 }
		 } 
			 
		 if(i==s.length() && (Node_info[inextNode]>=0)){

			 return true;
		 }else{
			 return false;
		 }
		 
	 }

	 /**
	  * Updates last each time the walk reaches a node that ends an entry. With entries "a" and
	  * "abc", "abcd" gives 1, then 3, and returns 3; the result is 0 if no prefix matches.
	  */
	 public int get_longest_prefix_length(String s){
		 int inextNode = 0, inextEdge,lastEdge,i = 0;
		 int last=0;
		 while((i<s.length()) && (NodeFirstEdge[inextNode] >=0) ){
			inextEdge =  NodeFirstEdge[inextNode];
			lastEdge = inextEdge + (NodeNumEdges[inextNode] & 0xFF);
			inextNode=-1;
			 while(inextEdge<lastEdge){
				 if(Edgec[inextEdge] == s.charAt(i)){
					 inextNode=EdgeNextNode[inextEdge];
					 i++;

					 if(Node_info[inextNode]>=0){last=i;};
					 
					 break;
				 }
				 
				 inextEdge++;
			 }

			 if(inextNode<0){
				 return last;
			 }
		 }
		 
		 return last;
	 }

	 /**
	  * Returns at the first entry node it reaches, so with "a" and "abc" stored, "abcd" gives 1;
	  * the root is never tested, so the result is 0 when nothing matches.
	  */
	 public int get_shortest_prefix_length(String s){
		 int inextNode = 0, inextEdge,lastEdge,i = 0;

		 
		 while((i<s.length()) && (NodeFirstEdge[inextNode] >=0)){
			inextEdge =  NodeFirstEdge[inextNode];
			lastEdge = inextEdge + (NodeNumEdges[inextNode] & 0xFF);
			inextNode=-1;
			 while(inextEdge<lastEdge){
				 if(Edgec[inextEdge] == s.charAt(i)){
					 inextNode=EdgeNextNode[inextEdge];
					 i++;

					 if(Node_info[inextNode]>=0){return i;};
					 
					 break;
				 }
				 
				 inextEdge++;
			 }

			 if(inextNode<0){
				 return 0;
			 }
		 }
		 
		 
		 return 0;
	 }


	 /**
	  * Tries start offsets from 0 upward, so the first suffix s[j..] that is an entry is the
	  * longest. With "c" and "bc" stored, "abc" fails at j=0 and returns 2 at j=1; an empty string
	  * returns 0.
	  */
	 public int get_longest_sufix_length(String s){
		 int max_len = s.length();
		 
		 for(int j=0 ; j<max_len ; j++){
			 
			 int inextNode = 0, inextEdge,lastEdge,i = j;

			 while((i<max_len) && (NodeFirstEdge[inextNode] >=0)){
					inextEdge =  NodeFirstEdge[inextNode];
					lastEdge = inextEdge + (NodeNumEdges[inextNode] & 0xFF);
					inextNode=-1;
					for( ; inextEdge<lastEdge;inextEdge++){
						if(Edgec[inextEdge] == s.charAt(i)){
							 inextNode=EdgeNextNode[inextEdge];
							 i++;
							break;							 
						}
				
					}
		
					if(inextNode<0){
						break;
					}
			 }
				 
			 // When a walk fails, i was not advanced and stays below max_len, so the short-circuit
			 // keeps Node_info from being read at index -1.
			 if(i==max_len && (Node_info[inextNode]>=0)){
				 	return (max_len-j);
			 }					 		 
		 }
		 
		 return 0;

	 }


	 /**
	  * Tries start offsets from the end downward, so the first hit is the shortest suffix; with
	  * "c" and "bc" stored, "abc" returns 1.
	  */
	 public int get_shortest_sufix_length(String s){
		 int max_len = s.length();		 
		 for(int j=max_len-1 ; j>=0 ; j--){			 
			 int inextNode = 0, inextEdge,lastEdge,i = j;
			 while((i<max_len) && (NodeFirstEdge[inextNode] >=0)){
					inextEdge =  NodeFirstEdge[inextNode];
					lastEdge = inextEdge + (NodeNumEdges[inextNode] & 0xFF);
					inextNode=-1;
					while(inextEdge<lastEdge){
						 if(Edgec[inextEdge] == s.charAt(i)){
							 inextNode=EdgeNextNode[inextEdge];
							 i++;
							break;							 
						}
						 inextEdge++;
					}
	
					if(inextNode<0){
						break;
					}
			 }	 
			 if(i==max_len && (Node_info[inextNode]>=0)){
				 return (max_len-j);
			 }					 		 
		 }
		 
		 return 0;
	 }


	 /**
	  * Returns the trie to the empty one-root state built by init.
	  */
	 public void clear(){
		 this.init();		
	 }
	 
	 /**
	  * Serializes the whole object with Java serialization and reports any IOException as false.
	  */
	 public boolean save(String filename){
		 try {
			 FileOutputStream out = new FileOutputStream(filename);
			 ObjectOutputStream s =new ObjectOutputStream(out);
			 s.writeObject(this);
			 s.flush();
			 s.close();
			 return true;
		 } catch (IOException e) {
			 return false;
		 }
	 }

	 /**
	  * Deserializes a trie and copies it into this one through set; an I/O or class error returns
	  * false before this object is changed.
	  */
	 public boolean read(String filename){
		 try {
			 FileInputStream in = new FileInputStream(filename);
			 BufferedInputStream inBuf =new BufferedInputStream(in);
			 ObjectInputStream s =new ObjectInputStream(inBuf);
			 CompactReadOnlyLetterTrie T=(CompactReadOnlyLetterTrie) s.readObject();
			 s.close();
			 inBuf.close();
			 in.close();
			 
			 this.set(T);
			 return true;
		 } catch (IOException e) {
			 return false;
		 } catch (ClassNotFoundException e) {
			 return false;
		 }
	 }


	 /**
	  * Deserializes and returns a new instance, or null on any I/O or class error.
	  */
	 public static CompactReadOnlyLetterTrie readFromFile (String filename){
		 File in_name=new File(filename);
		 try {
			 FileInputStream in = new FileInputStream(in_name);
			 BufferedInputStream inBuf =new BufferedInputStream(in);
			 ObjectInputStream s =new ObjectInputStream(inBuf);
			 CompactReadOnlyLetterTrie T=(CompactReadOnlyLetterTrie) s.readObject();
			 s.close();
			 inBuf.close();
			 in.close();
			 return T;
		 } catch (IOException e) {
			 return null;
		 } catch (ClassNotFoundException e) {
			 return null;
		 }
	 }

	 @Override
	 public Object clone(){
		 CompactReadOnlyLetterTrie o=null;
		 try{
			 o = (CompactReadOnlyLetterTrie)super.clone();
		 }catch(CloneNotSupportedException e){
			 logger.error("MyObject can't clone");
		 }

		 o.NodeNumEdges=new byte[this.NodeNumEdges.length];
		 
		 o.Edgec = (this.Edgec==null) ? null : new char[this.Edgec.length];
		 o.EdgeNextNode= new int[this.EdgeNextNode.length];
		 o.NodeFirstEdge=new int[this.NodeFirstEdge.length];
		 o.Node_info=new int[this.Node_info.length];
		 o.ObjectValue = (this.ObjectValue==null) ? null : new TrieObject[this.ObjectValue.length];

		 
		 
		 System.arraycopy(this.NodeFirstEdge, 0, o.NodeFirstEdge, 0, this.NodeFirstEdge.length);
		 System.arraycopy(this.Node_info, 0, o.Node_info, 0, this.Node_info.length);
		 System.arraycopy(this.NodeNumEdges, 0, o.NodeNumEdges, 0, this.NodeNumEdges.length);
		 

		 System.arraycopy(this.EdgeNextNode, 0, o.EdgeNextNode, 0, this.EdgeNextNode.length);
		 if(this.Edgec!=null)
			 System.arraycopy(this.Edgec, 0, o.Edgec, 0, this.Edgec.length);
		 if(this.ObjectValue!=null)
			 System.arraycopy(this.ObjectValue, 0, o.ObjectValue, 0, this.ObjectValue.length);
		 
		 
		 
		 
		 return o;
	 }
	
	
	
}
