/*
 * Orders each automaton state's outgoing arcs by subsumption of the feature structures their
 * symbols map to, so that fewer unification tests are needed to find the arcs compatible with an
 * input structure. create builds one graph per state with edges from subsuming to subsumed
 * structures, adds a top node, type nodes and trie-keyed filter nodes, then flattens the graphs
 * into offset arrays. getCompatibleTransitions walks depth-first from the nodes that fit the input
 * and skips the whole subgraph under any arc that fails. The stream methods persist the
 * non-transient arrays in one fixed order, and lookups share scratch buffers and the result array.
 */
package de.dfki.lt.sortfsm;

import de.dfki.lt.fsm.FSA;
import de.dfki.lt.graph.DirectedGraph;
import de.dfki.lt.tfs.FSXMLHandler;
import de.dfki.lt.tfs.FeatureStructure;
import de.dfki.lt.tfs.FeatureValuePair;
import de.dfki.lt.tfs.ShUG;
import de.dfki.lt.tries_for_nlp.LetterTrie;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * This class realizes a Finite-State-Automaton for Typed-Feature-Structures.
 * A classical Finite-State-Automaton only knows PlainSymbols. This class 
 * interprets the symbols as Feature-Structures.
 *
 * In this class the next property for the states in the Finite-State-Automaton
 * will be introduced. The given input direct acyclic graph (DAG) will be sorted
 * so the resulting DAG fulfills one of the following properties:
 * -a state has a single topnode
 * -OR all outgoing transitions are part of a subsumption hierarchy with that
 * transition whose Feature-Structure is the most general as root
 * -OR the most general Feature-Structure of the given transitions has more than
 * 1 exact super types we will generate together with these super types one
 * transition to a new most general super type connected with the super types.
 **/

public class TopSortFSA implements Serializable {
  // logging
  private static Logger logger = Logger.getLogger(TopSortFSA.class);

  /**
   * Counts the unifiability tests run by the compatible-transition lookups; it is read and reset
   * through the UnifCounter methods.
   */
  private transient int tempCounter;
  
  /**
   * Wildcard ending of the filter key for arcs whose specific feature is not fixed to one leaf
   * value; it matches the "_*" ending that create writes.
   */
  private static final transient StringBuffer STAR=new StringBuffer("*");
  
  /**
   * For each specific feature, the key fragment "_" + feature number + "_", e.g. "_7_" for feature
   * 7, built in advance so a lookup does not format it on every call.
   */
  private transient StringBuffer[] SpecificTypesString;
  
  /**
   * Reused buffer for the exact-value filter key state_type_feature_valuetypename.
   */
  private transient StringBuffer SB;
  /**
   * Reused buffer for the wildcard filter key state_type_feature_*.
   */
  private transient StringBuffer SBE;
  /**
   * Holds the input structure's type number as text; it forms the middle part of both keys.
   */
  private transient StringBuffer SB_TYPE;
  /**
   * Per state, the key prefix made of the state number and "_", e.g. "3_".
   */
  private transient StringBuffer[] STATES;
  
  /**
   * Scratch state of getCompatibleTransitions, overwritten on each call: the value of the specific
   * feature being examined.
   */
  private transient FeatureStructure CurrentFeature;
  /**
   * Trie entry for the exact-value key, or null when no arc of that state and type carries that
   * leaf value.
   */
  private transient FSFilterInfo SpecInstNode;
  /**
   * Trie entry for the wildcard key of the same state, type and feature.
   */
  private transient FSFilterInfo SpecTopNode;
  private transient int FStype;
  private transient int nextChild;
  /**
   * Set once the input has a specific feature with a leaf value; cleared at the start of each
   * getCompatibleTransitions call.
   */
  private transient boolean SpecificFound;
  /**
   * Graph nodes of the type nodes whose type unifies with the input type; sized by FSTypes, so it
   * can hold every type.
   */
  private transient int[] TypeNode;
  
  /**
   * Grammar used for type unification, subsumption and leaf tests, and for parsing stored
   * structures; it is not serialized.
   */
  private transient ShUG grammar;
  
  /**
   * Number of automaton states, which is also the length of outEdges, topNode and the per-state
   * flattened arrays.
   */
  private int numNodes;
  /**
   * One more than the largest number of outgoing arcs of any state; it sizes the result array and
   * every scratch array indexed by arc.
   */
  private int Maxtrans;
  /**
   * Result buffer returned by the lookup methods: slot 0 holds the count and slots 1..count hold
   * the matching arc indexes. Each call overwrites it.
   */
  transient int[] CompatibleTransitions;
  
  /**
   * Next free slot in visitedList.
   */
  transient int visitedListIndex;
  /**
   * Marks arcs already pushed or ruled out in the current walk; visitedList records them, so the
   * reset at the end only touches those entries.
   */
  transient boolean[] visited;
  transient int[] visitedList;
  
  /**
   * Depth-first stack of arcs still to be tested; stackPointer is its next free slot.
   */
  transient int[] transitionStack;
  transient int stackPointer;
  
  /**
   * A second set of flags, list and stack, used only to mark the subgraph below a failed arc
   * without disturbing the main walk's stack.
   */
  transient int visitedAuxListIndex;
  transient boolean[] visitedAux;
  transient int[] visitedAuxList;
  
  transient int[] transitionAuxStack;
  transient int stackAuxPointer;

  
  private int[] outEdges;     // the number of nodes in the sort graph of each state
  private int[] topNode;      // Top Node of each starting node
 
  /**
   * Maps filter key strings to the graph node of that key; it is rebuilt from FSFilterString and
   * FSFilterNode after reading.
   */
  private transient LetterTrie FSFilter; // to find the nodes for sorting
  /**
   * Persisted keys of FSFilter, parallel to FSFilterNode.
   */
  private String[] FSFilterString;
  private int[] FSFilterNode;
  
  /**
   * Child targets of all graph nodes of all states, stored one after another; a node's children
   * start at StartAdjacentEdges[state][node].
   */
  private int[] AdjacentEdges; // Array for adjacent edges for each state
  private int[][] NumAdjacentEdges; // number of adjacent edges per state and node

  /**
   * Per state and graph node, the offset of that node's first child in AdjacentEdges.
   */
  private int[][] StartAdjacentEdges;
  
  /**
   * Grammar number of the type "string"; create and readFromFile set it, and it is used to tell
   * quoted data strings from other string-typed leaves.
   */
  private transient int StringType;


  
  private int[][] SeekCalls; // for each state the ordering of Seek #C1, #C2 ...

  // to filter out a vector with Specific Types we save
  // the feature numbers of all relevant FS-Features
  private short[] SpecificTypes;
  /**
   * Distinct structure types in the order they first appear; FSTypes[k] is the type whose
   * TypeMapping value is k+1, so it owns type node topNode+k+1.
   */
  private int[] FSTypes;
  /**
   * Maps a type number to the 1-based offset of its type node from the state's top node;
   * TypeMapping_type and TypeMapping_node are its persisted form.
   */
  private transient Hashtable TypeMapping; // Type and topNodeoffset
  private int[] TypeMapping_type;
  private int[] TypeMapping_node;
  /**
   * Feature structure for each alphabet symbol, indexed by symbol rather than by arc; symbols
   * starting with '#' have null.
   */
  private transient FeatureStructure[] FStructures;
  /**
   * XML text of each structure; null entries are stored as empty strings, which tells
   * readFromStream to restore null.
   */
  private String[] FStructuresString;
  /**
   * Per state, the alphabet symbol of each outgoing arc in arc order; arc index j is also graph
   * node j of that state.
   */
  private int[][] TRANS;

  
  private boolean transitionStackEmpty() {
    return stackPointer==0;
  }
  
  /**
   * Pushing also marks the arc visited and records it for the final reset, so the expansion steps
   * never push it again in this walk.
   */
  private void transitionStackPush(int trans) {
    transitionStack[stackPointer++]=trans;
    visitedList[visitedListIndex++]=trans;
    visited[trans]=true;
  }
  
  /**
   * The caller must check that the stack is not empty first; on an empty stack the index would be
   * -1 and the access would throw.
   */
  private int transitionStackPopUnsafe() {
    return transitionStack[--stackPointer];
  }

  /**
   * Returns -1 instead of throwing when the stack is empty.
   */
  private int transitionStackPop() {
    return transitionStackEmpty() ? -1 : transitionStack[--stackPointer];
  }
  
  private boolean transitionAuxStackEmpty() {
    return stackAuxPointer==0;
  }
    
  /**
   * Auxiliary counterpart of transitionStackPush, marking visitedAux instead of visited.
   */
  private void transitionAuxStackPush(int trans) {
    transitionAuxStack[stackAuxPointer++]=trans;
    visitedAuxList[visitedAuxListIndex++]=trans;
    visitedAux[trans]=true;
  }
  
  private int transitionAuxStackPopUnsafe() {
    return transitionAuxStack[--stackAuxPointer];
  }

  private int transitionAuxStackPop() {
    return transitionAuxStackEmpty() ? -1 : transitionAuxStack[--stackAuxPointer];
  }
  
  /**
   * At this point you get the number of out coming #C1,#C2 ... transitions.
   */
  public int getNumSeekCalls(int state) {
    // The range check uses TRANS.length, which equals the state count; an out-of-range state
    // reports no seek calls.
    if (state >= 0 && state < TRANS.length) {
      return SeekCalls[state].length;
    } else {
      return 0;
    }
  }
  
  /**
   * At this point you get the transition at the given position which will be
   * connected with the #C1,#C2 ... commands out of this state.
   */
  public int getSeekCall(int state, int index) {
    // Only the state is range checked; an index outside 0..getNumSeekCalls(state)-1 throws.
    if (state >= 0 && state < TRANS.length)
      return SeekCalls[state][index];
    else
      return -1;
  }
  
  /** 
   * At this point you get an array with the transitions which will be connected
   * with the #C1,#C2 ... commands out of this state.
   */
  public int[] getSeekCalls(int state) {
    // Returns the stored row itself, not a copy; an out-of-range state gives null.
    if (state >= 0 && state < TRANS.length)
      return SeekCalls[state];
    else
      return null;
  }
  
  /**
   * Reset the unification counter
   */
  public void resetUnifCounter(){
    tempCounter=0;
  }
  
  public void incrementUnifCounter(){
    tempCounter++;
  }
  
  /**
   * Returns the number of unfications.
   */
  public int getUnifCounter() {
    return tempCounter;
  }
  
  /**
   * Uses the same walk as getCompatibleTransitions, but always seeds from every type node whose
   * type unifies with the input type and skips the specific-feature filter; a state without a sort
   * graph falls back to testing each arc.
   */
  public int[] getSemiSlowCompatibleTransitions(int state,FeatureStructure FS) {
    int count=0;
    
    if (state >= 0 && state < TRANS.length) {
      // find all types which are compatible with the FS-Type
      
    
      if (topNode[state]==-1)
        return getSlowCompatibleTransitions(state,FS);
      
      int num = TypeMapping_type.length;
      int node=0;
 
      int i;
      
      // Each stored type that unifies with the input type adds its type node, computed as offset
      // plus top node; e.g. offset 2 with top node 5 gives node 7.
      for (i = 0; i < num; i++)
        if (grammar.unifyTypes(TypeMapping_type[i],FS.getType()) != -1) {
          TypeNode[node++] = TypeMapping_node[i]+topNode[state];
        }
      
      // Seed the stack with every arc under those type nodes.
      for (i = 0; i < node; i++) { 
          num=getNumberAdjacentEdges(state,TypeNode[i]);
          for (int j=0;j<num;j++) {
            transitionStackPush(getAdjacentEdge(state,TypeNode[i],j));
          }
        }

      // A passing arc is recorded and its unvisited children are pushed; edges run from subsuming
      // to subsumed structures, so the subgraph under a failing arc is marked visited by the
      // auxiliary walk and never tested.
      while (!transitionStackEmpty()) {
 
          int node2=transitionStackPop();
          tempCounter++;
          if (FS.unifiableFsFast(getFS(state, node2))) {
            // Pre-increment keeps slot 0 free for the count.
            CompatibleTransitions[++count] = node2;
            
            num=getNumberAdjacentEdges(state,node2);
            for (i=0;i<num;i++) {
              if (!visited[nextChild=getAdjacentEdge(state,node2,i)])
                transitionStackPush(nextChild);
            } 
          }
          else {
            visitedAuxListIndex=0;
            stackAuxPointer=0;
            transitionAuxStackPush(node2);
            
            while (!transitionAuxStackEmpty()) {
              node2=transitionAuxStackPop();
            
              // Nodes first reached below a failed arc join the main visited list, so the final
              // reset clears them too.
              if (!visited[node2]) {
                visitedList[visitedListIndex++]=node2;
                visited[node2]=true;
              }
            
              num=getNumberAdjacentEdges(state,node2);
              for (i=0;i<num;i++) {
                // The auxiliary walk stops at nodes the main walk has already handled and at nodes
                // it has already reached itself.
                if ((!visited[nextChild=getAdjacentEdge(state,node2,i)])&&(!visitedAux[nextChild]))
                  transitionAuxStackPush(nextChild);
              } 
            }
         
            // Clears only the auxiliary flags set by this subwalk, ready for the next failed arc.
            for (i=0;i<visitedAuxListIndex;i++)
              visitedAux[visitedAuxList[i]]=false;
            visitedAuxListIndex=0;
            stackAuxPointer=0;
          }
     }
     
      // Only the flags recorded in visitedList are cleared, so the cost depends on the arcs
      // touched, not on Maxtrans.
      for (i=0;i<visitedListIndex;i++)
        visited[visitedList[i]]=false;
      visitedListIndex=0;
      stackPointer=0;
       
    }
  
    // For an out-of-range state the count stays 0, so the caller gets an empty result.
    CompatibleTransitions[0] = count;
    return CompatibleTransitions;
  }
    
    
  /**
   * Apply the unification or subsumption check for all arcs and build up the
   * list of compatible transitions.
   */
  public int[] getSlowCompatibleTransitions(int state, FeatureStructure FS) {
    // Tests each arc of the state in turn; used whenever topNode is -1, i.e. the state has no sort
    // graph.
    int count = 0;
    if (state >= 0 && state < TRANS.length) {
      int numTrans = TRANS[state].length;
      for (int i = 0; i < numTrans; i++) {
        // Arcs whose symbol starts with '#' have no structure and are never reported.
        if (FStructures[TRANS[state][i]]!=null) {
        tempCounter++;
        // Results are arc indexes, the same numbering as the graph nodes the fast methods report.
        if (FS.unifiableFsFast(FStructures[TRANS[state][i]]))
          CompatibleTransitions[++count] = i;
        }
      }
    }
    CompatibleTransitions[0] = count;
    return CompatibleTransitions;
  }


  
  /**
   * Build up the List of compatible transitions out of the information in the
   * Top-Sorted FiniteStateAutomaton.
   */
  
  public int[] getCompatibleTransitions(int state, FeatureStructure FS) {
    // Reset on every call, so a filter result left by an earlier call is never used.
    SpecificFound=false;
    int count;
    
    if (state >= 0 && state < TRANS.length) {
      // find all types which are compatible with the FS-Type
      
      if (topNode[state]==-1)
        return getSlowCompatibleTransitions(state,FS);
      
      
      // find the compatible types for the given Feature structure.
      int num = TypeMapping_type.length;
      int numUnifTypes=0;
       
      int i;
      
      // Collects the type node of each stored type that unifies with the input type; e.g. with top
      // node 5, offsets 1 and 3 give nodes 6 and 8.
      for (i = 0; i < num; i++) {
        if (grammar.unifyTypes(TypeMapping_type[i],FS.getType()) != -1) {
          TypeNode[numUnifTypes++] = TypeMapping_node[i]+topNode[state];
        }
      }
      // maybe we have to different fs types in the input
      // or we have to strings which has no similar type to a Category
      // AND NOT ONE OF THEM IS A DATASTRING
    
      count=0;

      // If no stored type unifies with the input type, nothing is seeded and the result is empty.
      if (numUnifTypes>0) {
      
        // With more than one candidate type, no single type's filter keys apply, so every arc
        // under every candidate type node is seeded.
        if (numUnifTypes>1) {
          for (i = 0; i < numUnifTypes; i++) { 
            num=getNumberAdjacentEdges(state,TypeNode[i]);
            for (int j=0;j<num;j++) {
              transitionStackPush(getAdjacentEdge(state,TypeNode[i],j));
            }
          }
        } // of numUnifTypes more than 1
        else {
          // the FS has a specific Type, with some Features
          // which are relevant for the Ordering I check for every
          // of them if the clean instances exists in the hash table.
          // if this is the case I check separate the following instances
          // first the instances
          // by the form // STATE + FSTYPE + FEATUERNAME + VALUETYPE
          //             // STATE + FSTYPE + FEATURENAME + "*"
          
          // two instances are we looking for if a Top-Feature has an atomic value.
          // and if a Top-Feature has a complex value.
          
          SB_TYPE.setLength(0);
          // FStype keeps the input type and SB_TYPE holds it as text, e.g. type 12 gives "12".
          SB_TYPE.append(FStype=FS.getType());
          
          
          // we have to check if a datastring exists which is more special as a category.
          // only what we do if the feature-value is a string type.
          boolean isLeafType;
          int newType;

          // search the first specific feature with a leaf value
          i=0;
          // The labelled loop only skips specific features that the input lacks or whose value is
          // not a leaf; only the first qualifying feature in SpecificTypes order drives the filter
          // lookup, and every path leaves through one of the two breaks.
          searchLoop:
          while (true) {
            if (i<SpecificTypes.length) {
              if ((CurrentFeature=FS.getFeatureValue(SpecificTypes[i]))== null) {
                i++;
                continue;
              }
            
              isLeafType=false;
              // A value counts as a leaf when its type is a leaf type and it is either not a
              // string type or a string whose printed form starts with a double quote; create
              // builds the filter nodes with the same test.
              if (grammar.isLeafType(newType=CurrentFeature.getType())) {
                if (grammar.subsumesType(StringType,newType)) {
                  // we have to check if the String is a Category or not
                  if (CurrentFeature.toString().charAt(0)=='"')
                    isLeafType=true;
                }
                else 
                  isLeafType=true;
              }
            
              if (!isLeafType) {
                i++;
                continue;
              }
            
              // Builds both keys; e.g. state 3, type 12, feature 7 and value type name v give
              // "3_12_7_v" and "3_12_7_*".
              SB.setLength(0);
              SB.append(STATES[state]);
              SB.append(SB_TYPE);
              SB.append(SpecificTypesString[i]);
              SB.append(CurrentFeature.getTypeName());
              SBE.setLength(0);
              SBE.append(STATES[state]);
              SBE.append(SB_TYPE);
              SBE.append(SpecificTypesString[i]);
              SBE.append(STAR);
              SpecInstNode=(FSFilterInfo)FSFilter.getObject(SB.toString());
              SpecTopNode=(FSFilterInfo)FSFilter.getObject(SBE.toString());
              SpecificFound=true;
            }
          
          // If neither key is in the trie, no arc of this type in this state fixed the feature to
          // a leaf value, and the code falls back to the type node.
          if (SpecificFound&&((SpecInstNode!=null)||(SpecTopNode!=null))) {
            // if one of both exists we getting the out coming edges of this
            // search node.
            // at least one of the both nodes have edges under them.
            if (SpecInstNode!=null) {
              
              // create always adds the wildcard key together with the exact key, so SpecTopNode is
              // present here as well; arcs with this exact value and arcs not fixed to a leaf
              // value are both seeded.
              num=getNumberAdjacentEdges(state,SpecInstNode.get());
              for (i=0;i<num;i++) {
              transitionStackPush(getAdjacentEdge(state,SpecInstNode.get(),i));
              } 
              num=getNumberAdjacentEdges(state,SpecTopNode.get());
              for (i=0;i<num;i++) {
              transitionStackPush(getAdjacentEdge(state,SpecTopNode.get(),i));
              }
            }
            else {
              // only SpecTopNode is given
              
              num=getNumberAdjacentEdges(state,SpecTopNode.get());
              for (i=0;i<num;i++) {
              transitionStackPush(getAdjacentEdge(state,SpecTopNode.get(),i));
              }
            }
            break searchLoop;
          }
          
          // simple method to get the desired edges.
          num=getNumberAdjacentEdges(state,TypeNode[0]);
          for (i=0;i<num;i++) {
            transitionStackPush(getAdjacentEdge(state,TypeNode[0],i));
          }
          break searchLoop;
                   
          } // end of loop
        } // of exactly one unifiable type
        
        // Handles passing and failing arcs as getSemiSlowCompatibleTransitions does; the unchecked
        // pop relies on the loop condition.
        while (!transitionStackEmpty()) {
          // test for the first transition            
          tempCounter++;
            
          
          int node=transitionStackPopUnsafe();
          // The graph node here is an arc index, which getFS maps through TRANS to that arc's
          // structure.
          FeatureStructure FeST=getFS(state,node);

          if (FS.unifiableFsFast(FeST)) {
            CompatibleTransitions[++count] = node;
            
            num=getNumberAdjacentEdges(state,node);
            for (i=0;i<num;i++) {
              if (!visited[nextChild=getAdjacentEdge(state,node,i)])
                transitionStackPush(nextChild);
            } 
          }
          else {
            visitedAuxListIndex=0;
            stackAuxPointer=0;
            transitionAuxStackPush(node);
            
            while (!transitionAuxStackEmpty()) {
              node=transitionAuxStackPopUnsafe();
            
              if (!visited[node]) {
                visitedList[visitedListIndex++]=node;
                visited[node]=true;
              }
            
              num=getNumberAdjacentEdges(state,node);
              for (i=0;i<num;i++) {
                if ((!visited[nextChild=getAdjacentEdge(state,node,i)])&&(!visitedAux[nextChild]))
                  transitionAuxStackPush(nextChild);
              } 
            }
         
            for (i=0;i<visitedAuxListIndex;i++)
              visitedAux[visitedAuxList[i]]=false;
            visitedAuxListIndex=0;
            stackAuxPointer=0;
          }
        }
      // Resets only the flags recorded during this call, leaving the scratch arrays clear for the
      // next one.
      for (i=0;i<visitedListIndex;i++)
        visited[visitedList[i]]=false;
      visitedListIndex=0;
      stackPointer=0;
      }
    }
    
    else
      count=0;
  
    CompatibleTransitions[0] = count;
    
    return CompatibleTransitions;
  }
  
  /**
   * Must be set before readFromStream is called directly, because it parses the stored structures
   * with this field.
   */
  public void setGrammar(ShUG gram) {
    this.grammar = gram;
  }
  
  /**
   * Save the FSA to a file.
   * @param filename The file to write the automaton to.
   * @return <CODE>true</CODE> if we can save the automaton to the file,
   * <CODE>false</CODE> otherwise.
   */
  public boolean saveToFile(String filename) {
    logger.info("Start Saving TopSortFSA to File: " + filename);
    byte[] fill;
    try {  
      // Everything is serialized into memory first, so a failure in writeToStream returns false
      // before the target file is opened.
      ByteArrayOutputStream byteOS=new ByteArrayOutputStream();
      DataOutputStream d=new DataOutputStream(byteOS);
      writeToStream(d);
      d.close();
      byteOS.close();
      fill=byteOS.toByteArray();
    } catch (IOException e) {
      return false;
    }
    
    File FileName=new File(filename);
    try {
      // Any IOException while writing the file returns false.
      FileOutputStream out=new FileOutputStream(FileName);
      DataOutputStream s=new DataOutputStream(out);
      s.write(fill,0,fill.length);
      s.flush();
      s.close();
      out.close();  
    } catch (IOException e) {
      return false;
    }
    fill=null;
    logger.info("Start Saving TopSortFSA");
    return true;
  }
  

  /**
   * Writes the non-transient tables as big-endian values in the order readFromStream reads them.
   * Arrays carry a length prefix, except that the rows of StartAdjacentEdges reuse the row count
   * written for NumAdjacentEdges; strings are written as a char count followed by two bytes per
   * char.
   */
  public void writeToStream(DataOutputStream s) throws IOException {
    s.writeInt(Maxtrans);
    s.writeInt(numNodes);
    int i;
    for (i=0;i<numNodes;i++)
        s.writeInt(outEdges[i]);
    for (i=0;i<numNodes;i++)
        s.writeInt(topNode[i]);
    s.writeInt(AdjacentEdges.length);
    for (i=0;i<AdjacentEdges.length;i++) 
        s.writeInt(AdjacentEdges[i]);
    s.writeInt(NumAdjacentEdges.length);

    for (i=0;i<NumAdjacentEdges.length;i++) { 
        int j=NumAdjacentEdges[i].length;
        s.writeInt(j);
        for (int k=0;k<j;k++) 
          s.writeInt(NumAdjacentEdges[i][k]);
      }
    for (i=0;i<StartAdjacentEdges.length;i++) { 
        int j=StartAdjacentEdges[i].length;
        s.writeInt(j);
        for (int k=0;k<j;k++) 
          s.writeInt(StartAdjacentEdges[i][k]);
      }
    s.writeInt(SpecificTypes.length);
    for (i=0;i<SpecificTypes.length;i++)
        s.writeShort(SpecificTypes[i]);
    s.writeInt(FSTypes.length);
    for (i=0;i<FSTypes.length;i++)
        s.writeInt(FSTypes[i]);
    s.writeInt(TypeMapping_type.length);
    for (i=0;i<TypeMapping_type.length;i++)
        s.writeInt(TypeMapping_type[i]);
    s.writeInt(TypeMapping_node.length);
    for (i=0;i<TypeMapping_node.length;i++)
        s.writeInt(TypeMapping_node[i]);
    // A null structure was stored as an empty string, so its length of 0 tells the reader to
    // restore null.
    s.writeInt(FStructuresString.length);
    for (i=0;i<FStructuresString.length;i++) {
      s.writeInt(FStructuresString[i].length());
      s.writeChars(FStructuresString[i]);
    }
    s.writeInt(TRANS.length);
    for (i=0;i<TRANS.length;i++) { 
        int j=TRANS[i].length;
        s.writeInt(j);
        for (int k=0;k<j;k++) 
          s.writeInt(TRANS[i][k]);
      }
    s.writeInt(FSFilterString.length);
    for (i=0;i<FSFilterString.length;i++) {
      s.writeInt(FSFilterString[i].length());
      s.writeChars(FSFilterString[i]);
    }
    s.writeInt(FSFilterNode.length);
    for (i=0;i<FSFilterNode.length;i++)
        s.writeInt(FSFilterNode[i]);
    s.writeInt(SeekCalls.length);
    for (i=0;i<SeekCalls.length;i++) { 
        int j=SeekCalls[i].length;
        s.writeInt(j);
        for (int k=0;k<j;k++) 
          s.writeInt(SeekCalls[i][k]);
      }
  } 
  
  /**
   * Read the automaton from a file and parse its feature structures
   * with the given grammar.
   * 
   * @param filename The file containg the automaton.
   * @param grammar The grammar for the feature structures.
   * @return <CODE>true</CODE> if we can read the file,
   * <CODE>false</CODE> otherwise.
   */
  public boolean readFromFile(String filename,ShUG grammar) {
    logger.info("Start Reading TopSortFSA from File: " + filename);
    // Set before readFromStream, which parses the stored structures with this grammar.
    this.grammar = grammar;
    
    File FileName=new File(filename);
    // The whole file is loaded into memory; its size is cast to int.
    int maxLen=(int)FileName.length();
    byte[] randomAccess=new byte[maxLen];
    
    try {
      FileInputStream out=new FileInputStream(FileName);
      DataInputStream s=new DataInputStream(out);
      s.read(randomAccess,0,maxLen);
      s.close();
      out.close();  
    } catch (IOException e) {
      logger.info("Exception in readFromFile");
      return false;
    }
    // A ByteBuffer is big-endian by default, which matches the byte order DataOutputStream wrote.
    ByteBuffer b=ByteBuffer.allocate(maxLen);
    b.put(randomAccess);
    b.rewind();
    readFromStream(b);
    randomAccess=null;  
    // StringType depends on the grammar, not on the stored data, so it is looked up after reading.
    StringType=this.grammar.getNumberFromType("string");
    logger.info("End Reading TopSortFSA");
    return true;
    }
    
  /**
   * Restores what writeToStream wrote, reading the fields in exactly the same order, then rebuilds
   * the transient parts: scratch arrays, type table, parsed structures, filter trie and key
   * fragments. It needs grammar set first and does not set StringType.
   */
  public void readFromStream(ByteBuffer b) {
    init();
    
    int i,j;
        
    Maxtrans=b.getInt();
    // Every arc-indexed scratch array gets Maxtrans slots: one per arc of the largest state, plus
    // slot 0 of the result for the count.
    CompatibleTransitions = new int[Maxtrans];
    visited=new boolean[Maxtrans];
    visitedListIndex=0;
    for (i=0;i<Maxtrans;i++)
      visited[i]=false;
    visitedList=new int[Maxtrans];
    transitionStack=new int[Maxtrans];
    stackPointer=0;
    
    visitedAux=new boolean[Maxtrans];
    visitedAuxListIndex=0;
    for (i=0;i<Maxtrans;i++)
      visitedAux[i]=false;
    visitedAuxList=new int[Maxtrans];
    transitionAuxStack=new int[Maxtrans];
    stackAuxPointer=0;

    numNodes=b.getInt();
    outEdges=new int[numNodes];
    topNode=new int[numNodes];
    for (i=0;i<numNodes;i++)
      outEdges[i]=b.getInt();

    for (i=0;i<numNodes;i++)
      topNode[i]=b.getInt();
      
    int sizeTemp=b.getInt();
    
    AdjacentEdges=new int[sizeTemp];
    for (i=0;i<sizeTemp;i++)
      AdjacentEdges[i]=b.getInt();
    
    sizeTemp=b.getInt();
    NumAdjacentEdges=new int[sizeTemp][];
    // StartAdjacentEdges gets as many rows as NumAdjacentEdges, because the writer stored no
    // separate row count for it.
    StartAdjacentEdges=new int[sizeTemp][];
    for (i=0;i<sizeTemp;i++) {
      int sizeTemp2=b.getInt();
      NumAdjacentEdges[i]=new int[sizeTemp2];
      for (int k2=0;k2<sizeTemp2;k2++)
        NumAdjacentEdges[i][k2]=b.getInt();
    }
    
    for (i=0;i<sizeTemp;i++) {
      int sizeTemp2=b.getInt();
      StartAdjacentEdges[i]=new int[sizeTemp2];
      for (int k2=0;k2<sizeTemp2;k2++)
        StartAdjacentEdges[i][k2]=b.getInt();
    }
    sizeTemp=b.getInt();
    SpecificTypes=new short[sizeTemp];
    for (i=0;i<sizeTemp;i++)
      SpecificTypes[i]=b.getShort();
    
    sizeTemp=b.getInt();
    FSTypes=new int[sizeTemp];
    for (i=0;i<sizeTemp;i++)
      FSTypes[i]=b.getInt();
    
    sizeTemp=b.getInt();
    TypeMapping_type=new int[sizeTemp];
    for (i=0;i<sizeTemp;i++)
      TypeMapping_type[i]=b.getInt();
    
    sizeTemp=b.getInt();
    TypeMapping_node=new int[sizeTemp];
    for (i=0;i<sizeTemp;i++)
      TypeMapping_node[i]=b.getInt();
    
    sizeTemp=b.getInt();
    FStructuresString=new String[sizeTemp];
    for (i=0;i<sizeTemp;i++) {
      int sizeTemp2=b.getInt();
      // A length of 0 marks a null structure, which was written as an empty string.
      if (sizeTemp2>0) {
        char[] temp1=new char[sizeTemp2];
        for (j=0;j<sizeTemp2;j++)
          temp1[j]=b.getChar();
        FStructuresString[i]=new String(temp1);
      }
      else
        FStructuresString[i]=null;
    }
    sizeTemp=b.getInt();
    TRANS=new int[sizeTemp][];
    for (i=0;i<sizeTemp;i++) {
      int sizeTemp2=b.getInt();
      TRANS[i]=new int[sizeTemp2];
      for (int k2=0;k2<sizeTemp2;k2++)
        TRANS[i][k2]=b.getInt();
    }

    sizeTemp=b.getInt();
    FSFilterString=new String[sizeTemp];
     for (i=0;i<sizeTemp;i++) {
      int sizeTemp2=b.getInt();
      char[] temp1=new char[sizeTemp2];
      for (j=0;j<sizeTemp2;j++)
          temp1[j]=b.getChar();
      FSFilterString[i]=new String(temp1);
     }
    
    sizeTemp=b.getInt();
    FSFilterNode=new int[sizeTemp];
    for (i=0;i<sizeTemp;i++)
      FSFilterNode[i]=b.getInt();

    sizeTemp=b.getInt();
    SeekCalls=new int[sizeTemp][];
    for (i=0;i<sizeTemp;i++) {
      int sizeTemp2=b.getInt();
      SeekCalls[i]=new int[sizeTemp2];
      for (int k2=0;k2<sizeTemp2;k2++)
        SeekCalls[i][k2]=b.getInt();
    }
    
    
    // Rebuild the type-to-offset table from its two parallel arrays.
    TypeMapping=new Hashtable();
    for (i=0;i<TypeMapping_type.length;i++) 
        TypeMapping.put(new Integer(TypeMapping_type[i]),new Integer(TypeMapping_node[i]));
      
      
    sizeTemp=FStructuresString.length;
    FStructures=new FeatureStructure[sizeTemp];
    // Each stored XML string is parsed back into a FeatureStructure using the grammar field.
    FSXMLHandler fsxmlhandler=new FSXMLHandler();
    for (i=0;i<sizeTemp;i++) {
      if (FStructuresString[i]!=null) {
        FStructures[i]=(FeatureStructure)fsxmlhandler.parseFSFromString(FStructuresString[i],grammar);
      }
      else
        FStructures[i]=null;
    }
    
    
   sizeTemp=FSFilterString.length;
   FSFilter=new LetterTrie(sizeTemp*10,sizeTemp,sizeTemp);
    
   // Each filter key is mapped back to its graph node.
   for (i=0;i<sizeTemp;i++) 
     FSFilter.add(FSFilterString[i],new FSFilterInfo(FSFilterNode[i]));
    
   
   // Same key fragments that create builds, e.g. "_7_" for feature 7.
   SpecificTypesString=new StringBuffer[SpecificTypes.length];
   for (i=0;i<SpecificTypes.length;i++) {
     SpecificTypesString[i]=new StringBuffer();
     SpecificTypesString[i].append("_");
     SpecificTypesString[i].append(SpecificTypes[i]);
     SpecificTypesString[i].append("_");
   }

   SB=new StringBuffer();
   SBE=new StringBuffer();
   SB_TYPE=new StringBuffer();

   SpecInstNode=null;
   SpecTopNode=null;
   SpecificFound=false;
   
   // Per-state key prefixes, e.g. "3_" for state 3.
   STATES=new StringBuffer[numNodes];
   for (i=0;i<numNodes;i++) {
    STATES[i]=new StringBuffer();
    STATES[i].append(i);
    STATES[i].append("_");
   }
   
    
   TypeNode=new int[FSTypes.length];
  }

  /**
   * Drops the tables and scratch buffers so readFromStream starts from an empty automaton;
   * grammar, StringType, SeekCalls and the key buffers keep their values.
   */
  private void init() {
    numNodes=0;
    outEdges=null;
    topNode=null;
    FSFilter=null;
    AdjacentEdges=null;
    NumAdjacentEdges=null;
    StartAdjacentEdges=null;
    SpecificTypes=null;
    FSTypes=null;
    TypeMapping=null;
    TypeMapping_type=null;
    TypeMapping_node=null;
    FStructures=null;
    FStructuresString=null;
    TRANS=null;
    FSFilterString=null;
    FSFilterNode=null;
    
    Maxtrans=0;
    CompatibleTransitions=null;
    visited=null;
    visitedList=null;
    transitionStack=null;
    stackPointer=0;
    visitedListIndex=0;
    visitedAux=null;
    visitedAuxList=null;
    transitionAuxStack=null;
    stackAuxPointer=0;
    visitedAuxListIndex=0;
}

  /**
   * Linear scan over the specific feature numbers.
   */
  private boolean isSpecificFeature(short feature) {
    for (int i=0;i<SpecificTypes.length;i++) 
        if (feature==SpecificTypes[i])
          return true;
    return false;
  }

  /**
   * Get the number of states in the Finite-State-Automaton.
   * @return The number of states in the automaton.
   */
  private int getNumberNodes() {
    return numNodes;
  }

  /**
   * Throws on an out-of-range state, unlike the public getters, which return 0, -1 or null.
   */
  private int getTopNode(int state) {
    if ((state >= 0) && (state < numNodes)) {
      return topNode[state];
    } else {
      throw new ArrayIndexOutOfBoundsException("invalid argument for getTopNode(int state)");
    }
  }

  /** 
   * At this point you get the number of nodes in the sort graph of the state.
   */
  private int getNumEdges(int state) {
    // Number of graph nodes of the state: its arcs, then the top node, type nodes and filter nodes
    // when it has a sort graph.
    if ((state >= 0) && (state < numNodes)) {
      return outEdges[state];
      }
      else
        throw new ArrayIndexOutOfBoundsException("invalid argument for getNumEdges(int state)");
    }
  
  
  /**
   * At this point you get the number of the node's children.
   */
  private int getNumberAdjacentEdges(int state, int index) {
      // index is a graph node of the state; the result is its child count.
      if ((state >= 0) && (state < numNodes)) {
        if ((index >= 0) && (index < outEdges[state])) {
        return NumAdjacentEdges[state][index];
      } else {
        throw new ArrayIndexOutOfBoundsException("invalid argument for getNumberAdjacentEdges(int state, int index)");
      }
    } else {
      throw new ArrayIndexOutOfBoundsException("invalid argument for getNumberAdjacentEdges(int state, int index)");
    }
  }

  /**
   * Reads child number index of graph node edge from the flattened arrays; e.g. a start offset of
   * 2 and index 1 give AdjacentEdges[3]. Every argument is range checked.
   */
  private int getAdjacentEdge(int state, int edge, int index) {
    if ((state >= 0) && (state < numNodes)) {
      if ((edge >= 0) && (edge < outEdges[state])) {
        if ((index>=0) && (index < getNumberAdjacentEdges(state,edge))) 
          return AdjacentEdges[StartAdjacentEdges[state][edge]+index];
        else
          throw new ArrayIndexOutOfBoundsException("invalid argument for getAdjacentEdge(int state, int edge, int index)");
      }
      else
        throw new ArrayIndexOutOfBoundsException("invalid argument for getAdjacentEdge(int state, int edge, int index)");
    } else {
      throw new ArrayIndexOutOfBoundsException("invalid argument for getAdjacentEdge(int state, int edge, int index)");
    }
  }
  
  /**
   * transition is an arc index of the state, which is also a graph node below the top node.
   */
  private FeatureStructure getFS(int state,int transition) {
    return FStructures[TRANS[state][transition]];
  }
  
  /**
   * index is an alphabet symbol, not an arc index.
   */
  public String getFsString(int index){
    return FStructuresString[index];
  }
  
  public FeatureStructure getFS(int index) {
    return FStructures[index];
  }
  
  /**
   * Debug output of every symbol's structure, with "null" for symbols that have none.
   */
  public void printFS(){
    for (int i=0;i<FStructures.length;i++) 
      if (FStructures[i]!=null)
        System.out.println("FS: "+i+FStructures[i].toString());
      else
          System.out.println("FS: "+i+" null");
  }
  
  public void printFS(int state,int index){
    if (FStructures[TRANS[state][index]]!=null) 
      System.out.println("TR: "+index+"FS: "+TRANS[state][index]+FStructures[TRANS[state][index]].toString());
      else
          System.out.println("TR: "+index+"FS: "+TRANS[state][index]+" null");
  }
  
  
  /**
   * Prints each graph node's children, and the structure of nodes that are arcs.
   */
  public void printTopSort(int state){
    printFS();
    for (int i=0;i<getNumEdges(state);i++) {
       System.out.print("Node: "+i+" : ");
       for (int j=0;j<getNumberAdjacentEdges(state,i);j++) 
        System.out.print(getAdjacentEdge(state,i,j)+" ");  
       System.out.println("\n");
       // Only graph nodes below the arc count are arcs; the top, type and filter nodes have no
       // structure.
       if (i<TRANS[state].length)
        printFS(state,i);
    }
  }
  
  /**
   * Debug output of each state's seek-call arcs.
   */
  public void SeekCallTest() {
  for (int i=0;i<numNodes;i++) {
    int numSeekCalls=getNumSeekCalls(i);
    System.out.println("SeekCalls for state: "+i);
    for (int j=0;j<numSeekCalls;j++) 
      System.out.print(getSeekCall(i,j)+" ");
    System.out.println(" ");
  }
  }
  
   /**
    * Creates an empty automaton, to be filled by create or readFromFile.
    */
   public TopSortFSA() {
    init();
  }

  /**
   * Builds the sorted automaton from A: maps arc symbols to structures, builds a sort graph for
   * each state with more than minTrans arcs, then flattens the graphs and fills the persisted
   * tables and lookup buffers. States with minTrans arcs or fewer keep topNode -1 and are served
   * by getSlowCompatibleTransitions.
   */
  public void create(FSA A,ShUG grammar,FeatureStructure[] FStructuresMap,String[] SpecificTypeNames,int minTrans) {
    StringType=grammar.getNumberFromType("string");
    
    boolean up=false;
    boolean down=false;
    boolean father=false;
    StringBuffer S1=new StringBuffer();
    StringBuffer SE=new StringBuffer();
    LinkedList RemainingNodes=new LinkedList();
    
    SpecificTypes=new short[SpecificTypeNames.length];
    int i;
    // Feature names are resolved to grammar feature numbers once.
    for (i=0;i<SpecificTypes.length;i++) 
        SpecificTypes[i]=grammar.getNumberFromFeature(SpecificTypeNames[i]);
    
    FSFilter=new LetterTrie();
    new FSXMLHandler();
    
    TypeMapping= new Hashtable();
    Hashtable FSFilterStorage=new Hashtable();
    Vector V=new Vector(); // this Vector contains all Types which are keys of TypeMapping
    int ExtraNodes=0;
    
    FStructures=new FeatureStructure[A.ialphabet_size()];
    for (i=0;i<A.ialphabet_size();i++) {
        String Symbol=A.getstring_IA(i);
        int k=0;
        // Symbols starting with '#' carry no structure.
        if (Symbol.charAt(0) == '#')
            FStructures[i]=null;
        else {
          // The text before the first '_' is the index into FStructuresMap; e.g. "12_a" selects
          // FStructuresMap[12].
          for (;Symbol.charAt(k)!='_';k++);
          String ExtraSymbol = Symbol.substring(0,k);
          FStructures[i]=FStructuresMap[(new Integer(ExtraSymbol)).intValue()];
          // The first time a type is seen it gets the next offset, 1, 2, and so on, and V records
          // the order for FSTypes.
          if (!TypeMapping.containsKey(new Integer(FStructures[i].getType()))) {
            TypeMapping.put(new Integer(FStructures[i].getType()),new Integer(ExtraNodes+1));
            ExtraNodes++;
            V.add(new Integer(FStructures[i].getType()));
          }
        }
      }
    
    TRANS=new int[A.num_states()][];
    
    for (i=0;i<A.num_states();i++) 
      TRANS[i]=new int[A.get_numarcs(i)];
      
    for (i=0;i<A.num_states();i++) 
      for (int j=0;j<A.get_numarcs(i);j++)
          TRANS[i][j]=A.get_symbol(i,j);
            
      
    FSTypes=new int[TypeMapping.size()];
                                                                            
    for (i=0;i<V.size();i++)
        FSTypes[i]=(Integer)V.elementAt(i);
    
    int maxOutgoingArcs=0;
    for (i=0;i<A.num_states();i++)
      if (A.get_numarcs(i)>maxOutgoingArcs)
        maxOutgoingArcs=A.get_numarcs(i);
    
    // Holds the edges to delete for one graph node; later it is reused to collect seek-call arcs.
    // It has one slot per arc of the largest state.
    int[] toBeDeleted=new int[maxOutgoingArcs];
    
    // e.g. if the largest state has 4 arcs, Maxtrans is 5: slot 0 of the result holds the count
    // and slots 1..4 the arcs.
    Maxtrans=maxOutgoingArcs+1;
    CompatibleTransitions=new int[Maxtrans];
    visited=new boolean[Maxtrans];
    for (i=0;i<Maxtrans;i++)
        visited[i]=false;
    visitedList=new int[Maxtrans];
    visitedListIndex=0;
    transitionStack=new int[Maxtrans];
    stackPointer=0;
    
    visitedAux=new boolean[Maxtrans];
    for (i=0;i<Maxtrans;i++)
        visitedAux[i]=false;
    visitedAuxList=new int[Maxtrans];
    visitedAuxListIndex=0;
    transitionAuxStack=new int[Maxtrans];
    stackAuxPointer=0;
    
    DirectedGraph[] G=new DirectedGraph[A.num_states()];
    topNode=new int[A.num_states()];
    
    // -1 marks a state without a sort graph.
    for (i=0;i<A.num_states();i++)
      topNode[i]=-1;

    for (i=0;i<A.num_states();i++) {
      int NumEdges=A.get_numarcs(i);
      G[i]=new DirectedGraph(NumEdges,NumEdges*3);
      // Only states with more than minTrans arcs get a sort graph; e.g. with minTrans 3, a state
      // with 4 arcs is sorted and a state with 3 is tested arc by arc.
      if (NumEdges>minTrans) {
        // Node layout: nodes 0..NumEdges-1 are the arcs, NumEdges is the top node, the next
        // ExtraNodes nodes are the type nodes, and filter nodes come after them; e.g. 5 arcs and 2
        // types give top node 5 and type nodes 6 and 7.
        G[i].addNodes(NumEdges+1);
        topNode[i]=NumEdges;
        G[i].addNodes(ExtraNodes);
        // next we have to find a feature structure which is not null
        // to start with

        int which;
        // Finds the first arc with a structure to start the graph; if there is none, no edge is
        // added and the insertion loop does not run.
        for (which=0;which<NumEdges;which++) {
          FeatureStructure CurrentFS = getFS(i, which);
          if (CurrentFS != null)
            break;
        }

        if ((which<NumEdges)&&(NumEdges>0))
            G[i].addEdge(topNode[i],which);
        
        // Each later arc j is inserted by a breadth-first descent from the top node, always
        // keeping edges directed from the subsuming structure to the subsumed one.
        for (int j=which+1;j<NumEdges;j++) {
          FeatureStructure CurrentFS;
          FeatureStructure FatherFS;

          if ((CurrentFS = getFS(i, j))!= null) {
               
            RemainingNodes.clear();
            RemainingNodes.addFirst(new Integer(topNode[i]));
            // Clears the markings left by the previous arc's insertion.
            G[i].clearMarking();
            while (RemainingNodes.size()!= 0) {
              int currentNode = ((Integer)RemainingNodes.removeFirst()).intValue();
              G[i].MarkNode(currentNode);
              // The top node has no structure; father is then taken as true.
              FatherFS=(currentNode==topNode[i]) ? null : getFS(i,currentNode);

              FeatureStructure NextFS;
              father = false;
              int firstEdge = G[i].getFirstEdge(currentNode);
              boolean allIncompatible = true;
              int ActNumberDeleted = 0;
              while (firstEdge!=-1) {
                int nextTarget=G[i].getTargetNode(firstEdge);
                NextFS = getFS(i,nextTarget);
                // up means j subsumes the child and belongs above it; down means the child
                // subsumes j and j belongs below it.
                up=CurrentFS.subsumesFS(NextFS);
                down=NextFS.subsumesFS(CurrentFS);
                father=(currentNode==topNode[i]) ? true : FatherFS.subsumesFS(CurrentFS);
                
                if (up||down)
                  allIncompatible = false;
                if (up) {
                  // If the current node also subsumes j, j is placed between them as
                  // current->j->child; the direct edge current->child is deleted after the child
                  // loop.
                  if (father) {
                    G[i].addEdgeSafe(currentNode,j);
                    G[i].addEdgeSafe(j,nextTarget);
                    toBeDeleted[ActNumberDeleted++] = nextTarget;
                    // Marks the child's subtree so that later branches of this descent do not link
                    // j to it again.
                    G[i].MarkNodeSubtree(nextTarget);
                  }
                   else if (!G[i].isMarked(nextTarget)) {
                     G[i].addEdgeSafe(j,nextTarget);
                     G[i].MarkNodeSubtree(nextTarget);
                   }
                }
                 else if (!G[i].isMarked(nextTarget)) {
                   // A childless child that subsumes j takes j as its child; any other unmarked
                   // child is queued so the descent continues below it.
                   if ((!G[i].hasChildren(nextTarget))&&(down)) {
                     G[i].addEdgeSafe(nextTarget,j);
                     G[i].MarkNodeSubtree(nextTarget);
                   }
                   else
                     RemainingNodes.addLast(new Integer(nextTarget));
                 }
                firstEdge=G[i].getNextEdge(firstEdge);
              }
              // If j is neither above nor below any child, it becomes a new child of the current
              // node when father holds, i.e. the node is the top or subsumes j; for a node without
              // children father stays false.
              if (allIncompatible) {
                if (father)
                  G[i].addEdgeSafe(currentNode,j);
              }
              else
                for (int l=0;l<ActNumberDeleted;l++) 
                  G[i].deleteEdge(currentNode,toBeDeleted[l]);
            }
          }
        }    
// Establish the extra Nodes.
      for (int l=0;l<ExtraNodes;l++) {
          // Each structured child of the top node is linked under the type node of its type; e.g.
          // offset 2 with top node 5 gives node 7.
          int firstEdge=G[i].getFirstEdge(topNode[i]); 
          while (firstEdge!=-1) {
            int nextTarget=G[i].getTargetNode(firstEdge);
            FeatureStructure NextFS=getFS(i,nextTarget);
            if (NextFS!=null) {
            int type=NextFS.getType();
            int node=((Integer)TypeMapping.get(new Integer(type))).intValue()+topNode[i];
            G[i].addEdgeSafe(node,nextTarget);
            }
            firstEdge=G[i].getNextEdge(firstEdge);
          }
        }

// after the nodes for the extra nodes are included into the graph we 
// do the loop again, no we now we have to find where the specific
// feature can be found in between the states.
        int SuperExtraNode=0;
        // For each type node, filter nodes are built from the feature values of the arcs below it.
        for (int extraNode=topNode[i]+1;extraNode<topNode[i]+ExtraNodes+1;extraNode++) {
          // they do not need to be Markings because we are building a tree
          Hashtable NodeType=new Hashtable(G[i].getNumberEdges());
          int firstEdge=G[i].getFirstEdge(extraNode);
          while (firstEdge!=-1) {
            int nextTarget=G[i].getTargetNode(firstEdge);
            FeatureStructure NextFS=getFS(i,nextTarget);
            
            if (NextFS!=null) {
              // we have to start search for every interesting feature
              // first we make a persistent feature structure and then
              // we start a depth search
              ArrayList AL = NextFS.getFeatureValueList();
              // For every feature-value pair of the arc's structure two keys are formed, e.g.
              // "3_12_7_v" and "3_12_7_*" for state 3, type 12, feature 7 and value type name v.
              for (int u=0;u<AL.size();u++) {
                FeatureValuePair FP = (FeatureValuePair)AL.get(u);
                
                S1.setLength(0);
                S1.append(i);
                S1.append("_");
                S1.append(NextFS.getType()); // we get the type of the feature structure (as a number)
                S1.append("_");
                S1.append(FP.getFeature());
                S1.append("_");
                S1.append(((FeatureStructure)FP.getValue()).getTypeName());
                SE.setLength(0);
                SE.append(i);
                SE.append("_");
                SE.append(NextFS.getType());
                SE.append("_");
                SE.append(FP.getFeature());
                SE.append("_*");
                
                String SS = S1.toString();

                String SSE = SE.toString();

                boolean isLeafType=false;
                
                int newType;
                
                // it is a leaf type and it is not a dataTyp
                if (grammar.isLeafType(newType=((FeatureStructure)FP.getValue()).getType())) {
                // Same leaf test as the lookup: a string-typed leaf counts only when its printed
                // form starts with a double quote.
                if (grammar.subsumesType(StringType,newType)) {
                  // check if we have a DataString or a Category
                  if (((FeatureStructure)FP.getValue()).toString().charAt(0)=='"')
                    isLeafType=true;
                    }
                else isLeafType=true;
                }
                
                // Only specific features with leaf values get filter nodes; the exact-value node
                // is created once per key and linked to every arc with that value, and the
                // wildcard node is created alongside it with no edges yet.
                if ((isLeafType)&&(isSpecificFeature(FP.getFeature()))) {
                  if (!FSFilter.contains(SS)) {
                    // The new node's index equals the current node count, because addNode appends
                    // it.
                    int node=G[i].getNumberNodes();
                    FSFilter.add(SS,new FSFilterInfo(node));
                    FSFilterStorage.put(SS,new Integer(node));
                    G[i].addNode();
                    NodeType.put(new Integer(node),new Integer(FP.getFeature()));
                    G[i].addEdgeSafe(node,nextTarget);
                    SuperExtraNode++;
                  }
                  else
                   G[i].addEdgeSafe(((FSFilterInfo)FSFilter.getObject(SS)).get(),nextTarget);
                  if (!FSFilter.contains(SSE)) {
                    int node=G[i].getNumberNodes();
                    FSFilter.add(SSE,new FSFilterInfo(node));
                    FSFilterStorage.put(SSE,new Integer(node));
                    G[i].addNode();
                    NodeType.put(new Integer(node),new Integer(FP.getFeature()));
                    SuperExtraNode++;
                 }
                 }
              }
             }
           firstEdge=G[i].getNextEdge(firstEdge);
        } // end of while (specific FS)
            
            
            // TopLists[r] collects the arcs under this type node whose value at specific feature r
            // is absent, not of a leaf type, or a string not starting with a quote, i.e. the arcs
            // no exact-value node covers.
            HashSet[] TopLists = new HashSet[SpecificTypes.length];
            
            for (int r=0;r<TopLists.length;r++)
              TopLists[r]=new HashSet();

            // now we looking for every string the greatest upper fs which has everywhere the Specific Type
            
            
            firstEdge=G[i].getFirstEdge(extraNode);
            
            FeatureStructure NextFS;
            FeatureStructure Path;
            // One-element path so that getPathValue reads a single feature.
            short[] ss=new short[1];
            
            while (firstEdge!=-1){
              int nextTarget=G[i].getTargetNode(firstEdge);
              NextFS=getFS(i,nextTarget);
              
              for (int r=0;r<SpecificTypes.length;r++) {
                ss[0]=SpecificTypes[r];
                Path=NextFS.getPathValue(ss);
                boolean ok=true;
                if (Path!=null) {
                  if (grammar.isLeafType(Path.getType())) {
                    // Quoted strings and non-string leaves are covered by exact-value nodes, so
                    // they are left out.
                    if (grammar.subsumesType(StringType,Path.getType())) {
                      if (Path.toString().charAt(0)=='"') 
                        ok=false;
                      }
                      else ok=false;
                  }
                }
                if (ok)
                if (!TopLists[r].contains(new Integer(nextTarget)))
                    TopLists[r].add(new Integer(nextTarget));
              }
              firstEdge=G[i].getNextEdge(firstEdge);
            }  // end of outer firstEdge loop
            
            
            // Those arcs are linked under this type's wildcard node for feature r, if create made
            // one; FSTypes[extraNode-topNode-1] recovers the type, e.g. node 7 with top node 5
            // gives FSTypes[1].
            for (int r=0;r<SpecificTypes.length;r++) {
              SE.setLength(0);
              SE.append(i);
              SE.append("_");
              SE.append(FSTypes[extraNode-topNode[i]-1]);
              SE.append("_");
              SE.append(SpecificTypes[r]);
              SE.append("_*");
  
              String SSE = SE.toString();
              
              if (FSFilter.contains(SSE)) {
                 int node=(((FSFilterInfo)FSFilter.getObject(SSE)).get());
                 Iterator I1=TopLists[r].iterator();
                 while (I1.hasNext()) {
                   int next=((Integer)I1.next()).intValue();
                   G[i].addEdgeSafe(node,next);
                 }
              }
            }
            
            
            
            
          }
      } // if End      
    } // for End

    numNodes=A.num_states();
    // outEdges holds each state's graph node count, including graphs of states that were not
    // sorted.
    outEdges=new int[numNodes];
    for (i=0;i<numNodes;i++) 
      outEdges[i]=G[i].getNumberNodes();
    
    int num=0;
    for (i=0;i<numNodes;i++)
      num+=G[i].getNumberEdges();

    // Flattening copies each node's children into one contiguous run; e.g. node 0 with children 3
    // and 4 and node 1 with child 5 give starts 0 and 2, counts 2 and 1, and AdjacentEdges 3, 4,
    // 5.
    AdjacentEdges=new int[num];
    NumAdjacentEdges=new int[numNodes][];
    StartAdjacentEdges=new int[numNodes][];
    num=0;
    for (i=0;i<numNodes;i++) {
    NumAdjacentEdges[i]=new int[G[i].getNumberNodes()];
    StartAdjacentEdges[i]=new int[G[i].getNumberNodes()];
    for (int j=0;j<G[i].getNumberNodes();j++) {
      int counter=0;
      int firstEdge=G[i].getFirstEdge(j);
      StartAdjacentEdges[i][j] = num;
      while (firstEdge!=-1) {
        AdjacentEdges[num++]=G[i].getTargetNode(firstEdge);
        firstEdge=G[i].getNextEdge(firstEdge);
          counter++;
        }
      NumAdjacentEdges[i][j]=counter;
    }
   }

    
   // Trie keys and their nodes are copied into parallel arrays for persistence.
   Enumeration DiffKeys=FSFilterStorage.keys(); 
   FSFilterString=new String[FSFilterStorage.size()];
   FSFilterNode=new int[FSFilterStorage.size()];
   i=0;
   while (DiffKeys.hasMoreElements()) {
     String SX=(String)DiffKeys.nextElement();
     FSFilterString[i]=new String(SX);
     FSFilterNode[i]=(Integer)FSFilterStorage.get(SX);
     i++;
   }

   // TypeMapping is copied into parallel arrays in the table's enumeration order, which may differ
   // from the FSTypes order.
   DiffKeys=TypeMapping.keys();
   TypeMapping_type=new int[TypeMapping.size()];
   TypeMapping_node=new int[TypeMapping.size()];
   i=0;
   while (DiffKeys.hasMoreElements()) {
            Integer ID=(Integer)DiffKeys.nextElement();
            TypeMapping_type[i]=ID.intValue();
            TypeMapping_node[i]=((Integer)TypeMapping.get(ID)).intValue();
            i++;
          }
    
    // Null structures become empty strings, so the writer stores a length of 0.
    FStructuresString=new String[FStructures.length];
    for (i=0;i<FStructures.length;i++) {
      if (FStructures[i]==null) 
        FStructuresString[i]=new String("");
      else {
    	  StringBuffer sb = new StringBuffer();
          FStructures[i].xmlFS(sb);
    	  FStructuresString[i]=new String(sb.toString());
      }
    }
    
    // Builds the same lookup buffers that readFromStream builds, so a freshly created automaton
    // can be queried at once.
    SpecificTypesString=new StringBuffer[SpecificTypes.length];
    for (i=0;i<SpecificTypes.length;i++) {
      SpecificTypesString[i]=new StringBuffer();
      SpecificTypesString[i].append("_");
      SpecificTypesString[i].append(SpecificTypes[i]);
      SpecificTypesString[i].append("_");
    }
    
    SB=new StringBuffer();
    SBE=new StringBuffer();
    SB_TYPE=new StringBuffer();
    
    SpecInstNode=null;
    SpecTopNode=null;
    SpecificFound=false;

    TypeNode=new int[FSTypes.length];
    
    SB=new StringBuffer();
    SBE=new StringBuffer();
    SB_TYPE=new StringBuffer();
    
    SpecInstNode=null;
    SpecTopNode=null;
    SpecificFound=false;
    
    STATES=new StringBuffer[numNodes];
    for (i=0;i<numNodes;i++) {
     STATES[i]=new StringBuffer();
     STATES[i].append(i);
     STATES[i].append("_");
    }

    TypeNode=new int[FSTypes.length];
     
    
    // For each state, collects in arc order the indexes of arcs whose symbol starts with "#C",
    // first into toBeDeleted and then into a row of exact size.
    SeekCalls=new int[A.num_states()][];
    for (i=0;i<A.num_states();i++) {
      int num_arcs=A.get_numarcs(i);
      int ct=0;
      for(int j=0;j<num_arcs;j++) {
        String Symbol=A.getstring_IA(A.get_symbol(i,j));
        if ((Symbol.charAt(0)=='#')&&(Symbol.charAt(1)=='C')) {
          toBeDeleted[ct++] = j;
        } 
      }
      SeekCalls[i]=new int[ct];
      for (int j=0;j<ct;j++)
        SeekCalls[i][j]=toBeDeleted[j];
    }
  }
  
   /**
    * Builds the automaton at once; see create for the arguments.
    */
   public TopSortFSA(FSA A,ShUG grammar,FeatureStructure[] FStructuresMap,String[] SpecificTypeNames,int minTrans) {
    create(A,grammar,FStructuresMap,SpecificTypeNames,minTrans);
  }

/**
 * Saves a FSA to a File
 *
 * @param filename File to write the FSA to
 * @return <CODE>true</CODE> if the FSA was written, <CODE>false</CODE> otherwise.
 */
public boolean save(String filename) {
  // Uses Java serialization, which skips transient fields: the grammar, parsed structures, trie,
  // type table and scratch buffers are not written.
  try {
    FileOutputStream out = new FileOutputStream(filename);
    BufferedOutputStream buf = new BufferedOutputStream(out);
    ObjectOutputStream  s = new ObjectOutputStream(buf);
    s.writeObject(this);
    s.flush();
    s.close();
    buf.close();
    out.close();
    return true;
  } catch (IOException e) {
    return false;
  }
}

/**
 * Reads an automaton written by save; only non-transient fields are restored, and any I/O or class
 * error gives null. Closing the object stream also closes in.
 */
public static TopSortFSA read(InputStream in) {
    try {
      ObjectInputStream s = new ObjectInputStream(in);
      TopSortFSA F = (TopSortFSA)s.readObject();
      s.close();
      return F;
    } catch (IOException e) {
      return null;
    } catch (ClassNotFoundException e) {
      return null;
    }
  }
  
/**
 * File-based variant of read; it logs the exception message before returning null.
 */
public static TopSortFSA read(String filename)
  {
	  try {

		  FileInputStream in = new FileInputStream(filename);
		  BufferedInputStream inBuf = new BufferedInputStream(in);
		  ObjectInputStream s = new ObjectInputStream(inBuf);
		  TopSortFSA F = (TopSortFSA) s.readObject();
		  s.close();
		  inBuf.close();
		  in.close();
		  return F;
	  } catch (IOException e) {
		  logger.error(e.getMessage());
		  return null;
	  } catch (ClassNotFoundException e) {
		  logger.error(e.getMessage());
		  return null;
	  }
  }



 }
