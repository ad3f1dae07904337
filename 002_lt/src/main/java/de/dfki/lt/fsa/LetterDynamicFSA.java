package de.dfki.lt.fsa;

import de.dfki.lt.util.arraylist.BooleanArrayList;
import de.dfki.lt.util.arraylist.CharacterArrayList;
import de.dfki.lt.util.arraylist.IntArrayList;
import de.dfki.lt.util.functions.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/*
  / Class LetterDynamicFSA
 */

/**
 * This class is a version of Class LetterFSA that allows for operations like adding edges/states.
 *

 * Data Stuctures used in this implementation.
 * <pre>
   IntArrayList states: Array of Integers that contains on each cell the first edge of the state.
   BooleanArrayList finalStates: According to a state indicates small boolean value IF state is or not final state.
   CharacterArrayList symbols: Array of Characters that contains for each index a symbol of a transition.
   IntArrayList next: in each cell contains the next edge out of the same state.
   IntArrayList freeStates: Free (deleted) states available to use again.
   IntArrayList freeTransitions: Free (deleted) transitions available to use again.
   isState: IsState[i] = true, if there is a state[i].
 * </pre>
 * @see LetterFSA
 */

public class LetterDynamicFSA implements LetterFSAInterface
{
/**
 * Parallel arrays indexed by state id: states holds the head edge of each state's outgoing list,
 * or -1 when the state has no edges.
 */
private IntArrayList states;
private BooleanArrayList finalStates;
private BooleanArrayList markedStates;
/**
 * Parallel arrays indexed by edge id: targets, symbols and next form singly linked lists of edges,
 * and next is -1 at the end of a list.
 */
private IntArrayList targets;
private CharacterArrayList symbols;
private IntArrayList next;
/**
 * Ids freed by removeState and by edge removal are pushed here and reused last-in first-out, so an
 * id stays unique only while it is live.
 */
private IntArrayList freeStates;
private IntArrayList freeTransitions;
/**
 * A removed state keeps its slot in every parallel array with this flag false, and most accessors
 * check it before reading any other array.
 */
private BooleanArrayList isState;
private int numStates, numTransitions;

/**
 * When this is false, markedStates is null, and markState or isMarkedState on a live state will
 * then fail.
 */
private boolean stateMarkingActive;

/**
 * Indexed by char code, 65536 entries, so getTargetState on state 0 costs one array read. Each
 * edge change on state 0 must update this array, or lookups from state 0 go wrong.
 */
private int[] firstStatTransitions;  // This array will be used to keep
// info on the transition labelled with a
// specific symbol that go out of the
// state 0 = initial state.

/**
 * isFinalState: Checks if a state is final or not.
 * @param state state to be checked.
 * @return true, if it is final state.
 */
public boolean isFinalState(int state)
{
// isState.get is called without a range check, so a negative id or one past the last ever created
// is not answered with false.
if (isState.get(state) == true)
return finalStates.get(state);
else
return false;
}

/**
 * isMarkedState: Checks if a state is marked or not.
 * @param state state to be checked.
 * @return true, if it is marked.
 */
public boolean isMarkedState(int state)
{
if (isState.get(state) == true)
return markedStates.get(state);
else
return false;
}


/**
 * setFinalState: Makes a state final state.
 * @param state state to be changed
 */
public void setFinalState(int state)
{
if (isState.get(state) == true)
finalStates.set(state, true);
}

/**
 * markState: Marks a state.
 * @param state state to be changed
 */
public void markState(int state)
{
if (isState.get(state) == true)
markedStates.set(state, true);
}

/**
 * setNonFinalState: Sets a state to non-final state.
 * @param state state to be changed.
 */
public void setNonFinalState(int state)
{
if (isState.get(state) == true)
finalStates.set(state, false);
}

/**
 * unmarkState: Unmarks a state.
 * @param state state to be changed.
 */
public void unmarkState(int state)
{
if (isState.get(state) == true)
markedStates.set(state, false);
}


/**
 * addState(): Adds a state in the automaton. The state initially is NON-Final. It is possible to use a previous state erased
 * using method removeState.
 * @return number (id) of the state created.
 */
public int addState()
{
// A freed id is reused before the arrays grow, and every per-state field is reset because the old
// values stay in the slot.
if (!freeStates.empty()) {
int which = freeStates.removeLast();
isState.set(which, true);
finalStates.set(which, false);
states.set(which, -1);
if (stateMarkingActive) markedStates.set(which, false);
numStates++;
return which;
}
else {
isState.add(true);
finalStates.add(false);
states.add(-1);
if (stateMarkingActive) markedStates.add(false);
numStates++;
// The new id is the last index, since all per-state arrays grew by one together.
return states.size() - 1;
        }
}

/**
 * This is the only state check that is range-checked; the public methods use isState.get directly.
 */
private boolean isState(int state)
{
if (state >= 0 && state < isState.size())
return isState.get(state);
else return false;
}

/**
 * removeState(): The method removes a state from the automaton, if it is a valid state.
 * @param state the state to remove.
 * @return the number of states remaining in the automaton.
 */

public int removeState(int state)
{
// Edges that enter this state from other states are left in place, so they can still point at an
// id that may later be reused.
if (isState.get(state) == true) {

removeAllEdgesFromState(state);

freeStates.add(state);
if (stateMarkingActive) markedStates.set(state, false);
isState.set(state, false);
numStates--;
}
return numStates;
}

/**
 * removeAllEdgesFromState(): This method removes all edges from a state, if it is a valid state..
 * @param state the state to remove all edges from.
 */

public void removeAllEdgesFromState(int state)
{
int nextEdge;

if (isState.get(state) == true) {
nextEdge = getFirstEdge(state);
// The head is cleared first, but each freed edge keeps its old next value, so the walk below can
// still follow the list.
states.set(state, -1);
while (nextEdge != -1) {
if (state == 0) {
// Clears the shortcut for each symbol leaving state 0, so lookups from the initial state find no
// target.
firstStatTransitions[symbols.get(nextEdge)] = -1;
}
freeTransitions.add(nextEdge);
numTransitions--;
nextEdge = next.get(nextEdge);
                }
}
}

/**
 * addEdge(): This method adds an edge in the automaton, only id the specified states are valid states of the automaton having
 * a label. If the edge already exists, then this method returns true.
 * @param source the state that the edge starts.
 * @param target the state that the edge ends.
 * @param symbol the label of the edge.
 * @return true, if the edge was added successfully, false if not.
 */

public boolean addEdge (int source, int target, char symbol) {

int nextEdgeIndex;
int firstEdge;

// Returns false only when a state is not live; an edge that already exists is not added again and
// the result is still true.
if (isState.get(source) == true && isState.get(target) == true) {

nextEdgeIndex = states.get(source);
firstEdge = nextEdgeIndex;

while (nextEdgeIndex != -1) {
if (targets.get(nextEdgeIndex) == target && symbols.get(nextEdgeIndex) == symbol) {
return true;
}
nextEdgeIndex = next.get(nextEdgeIndex);
        }

// Here, and in the other edge changes on state 0, the shortcut keeps one target per symbol, and
// the last edge written wins when several edges share a symbol.
if (source == 0) {
firstStatTransitions[symbol] = target;
}

if (!freeTransitions.empty()) {
nextEdgeIndex = freeTransitions.removeLast();
targets.set(nextEdgeIndex, target);
symbols.set(nextEdgeIndex, symbol);
// The new edge is put at the head of the list, so edges are listed newest first.
next.set(nextEdgeIndex, firstEdge);
states.set(source, nextEdgeIndex);
}
else {
nextEdgeIndex = targets.size();
targets.add(target);
symbols.add(symbol);
next.add(firstEdge);
states.set(source, nextEdgeIndex);
        }
numTransitions++;
return true;
        }

return false;

}


/**
 * replaceEdge(): This method replaces an existing edge in the automaton.
 * @param source the state that the edge starts.
 * @param target the state that the edge ends.
 * @param symbol the label of the edge.
 * @param newTarget the new target state.
 * @param newSymbol the new label of the edge.
 * @return true, if the edge was replaced successfully, false if not.
 */

public boolean replaceEdge (int source, int target, char symbol, int newTarget, char newSymbol) {

int nextEdgeIndex;
int firstEdge;

// The state check covers target, not newTarget, so the new target is used without being checked.
if (isState.get(source) == true && isState.get(target) == true) {

nextEdgeIndex = states.get(source);
firstEdge = nextEdgeIndex;

while (nextEdgeIndex != -1) {
if (targets.get(nextEdgeIndex) == target && symbols.get(nextEdgeIndex) == symbol) {
targets.set(nextEdgeIndex,newTarget);
symbols.set(nextEdgeIndex,newSymbol);
if (source == 0) {
// Clears the old symbol first and then sets the new one, so this also works when both symbols are
// the same.
firstStatTransitions[symbol] = -1;
firstStatTransitions[newSymbol] = newTarget;
}
return true;
}
nextEdgeIndex = next.get(nextEdgeIndex);
        }
return false;
}
else
return false;
}



/**
 * replaceTarget(): This method replaces the target state in an existing edge in the automaton.
 * @param source the state that the edge starts.
 * @param target the state that the edge ends.
 * @param symbol the label of the edge.
 * @param newTarget the new target state.
 * @return true, if the target was replaced successfully, false if not.
 */

public boolean replaceTarget (int source, int target, char symbol, int newTarget) {

int nextEdgeIndex;
int firstEdge;

if (isState.get(source) == true && isState.get(target) == true) {

nextEdgeIndex = states.get(source);
firstEdge = nextEdgeIndex;

while (nextEdgeIndex != -1) {
if (targets.get(nextEdgeIndex) == target && symbols.get(nextEdgeIndex) == symbol) {
targets.set(nextEdgeIndex, newTarget);
if (source == 0) {
firstStatTransitions[symbol] = newTarget;
}
return true;
}
nextEdgeIndex = next.get(nextEdgeIndex);
        }
return false;

}
else
return false;
}

/**
 * replaceTarget(): This method replaces the target state in an existing edge in the automaton.
 * @param source the state that the edge starts.
 * @param target the state that the edge ends.
 * @param newTarget the new target state.
 * @return true, if the target was replaced successfully, false if not.
 */

public boolean replaceTarget (int source, int target, int newTarget) {

int nextEdgeIndex;
int firstEdge;

if (isState.get(source) == true && isState.get(target) == true) {

nextEdgeIndex = states.get(source);
firstEdge = nextEdgeIndex;

while (nextEdgeIndex != -1) {
// Only the first edge to this target is changed, whatever its symbol.
if (targets.get(nextEdgeIndex) == target) {
targets.set(nextEdgeIndex, newTarget);
if (source == 0) {
firstStatTransitions[symbols.get(nextEdgeIndex)] = newTarget;
}
return true;
}
nextEdgeIndex = next.get(nextEdgeIndex);
        }
return false;

}
else
return false;

        }

/**
 * getTargetState(): This method returns the first target state of the specified source state,
 * that is connected with the specified label.
 * @param source the node of the target node we want
 * @param symbol the label of the target node we want
 * @return the first target node that is connected in the edge with the specified label.
 */

public int getTargetState(int source, char symbol)
{
int nextEdge;

if (isState.get(source) == false)
return -1;             // If source node does not exist return -1.

// State 0 is answered from the shortcut array instead of walking its list; every other state
// returns the newest edge with this symbol.
if (source == 0) {
return  firstStatTransitions[symbol];
}
else {
nextEdge = states.get(source);

while (nextEdge != -1) {
if (symbols.get(nextEdge) == symbol)
return targets.get(nextEdge);
nextEdge = next.get(nextEdge);
}
return -1;                   // There is no transition from source with this symbol.
}
}

/**
 * getSymbolOnTransition(): This method returns the symbol on a transition source->target.
 * @param source the node that the transition begins.
 * @param target the target node of the transition.
 * @return the symbol on the edge (transition).
 */


public char getSymbolOnTransition(int source, int target) {                        // If states do not exist return null character.

int nextEdge;

// The null character also stands for no edge, so a real edge labelled with it can't be told apart
// from a miss.
if (isState.get(source) == false) return '\0';

if (isState.get(target) == false) return '\0';

nextEdge = states.get(source);

while (nextEdge != -1) {
if (targets.get(nextEdge) == target) {
return symbols.get(nextEdge);
}
nextEdge = next.get(nextEdge);   // Select next transition out of source.
}
return '\0';                        // There is no edge from source->target.
}


/**
 * getTransitions(): This method returns the transitions of the specified source state, returned by a TransitionArrayList.
 * @param source the source state of the transitions
 * @return TransitionArrayList with the transitions of the source node as a pair (target,symbol).
 */

public TransitionArrayList getTransitions(int source)
{
int nextEdge;

// A missing state gives null, but a live state with no edges gives an empty list.
if (isState.get(source) == false) return null;

TransitionArrayList T = new TransitionArrayList();

nextEdge = states.get(source);

while (nextEdge != -1) {
T.add(targets.get(nextEdge), symbols.get(nextEdge));
nextEdge = next.get(nextEdge);
        }

return T;

}



/**
 * getEdge(): This method returns the edge number of the specified source state, that has the specified symbol.
 * @param source the node that the edge starts.
 * @param symbol the label of the edge we want.
 * @return the edge id number that has the given symbol.
 */

private int getEdge(int source, char symbol)
{
int nextEdge;

if (isState.get(source) == false)
return -1;             // If source node does not exist return -1.


nextEdge = states.get(source);

while (nextEdge != -1) {
if (symbols.get(nextEdge) == symbol)
return nextEdge;
nextEdge = next.get(nextEdge);
        }
return -1;

}


/**
 * removeEdge(): This method removes an edge from source state source with the specified symbol symbol.
 * @param source the node that the edge starts.
 * @param symbol the label of the edge we want.
 * @return true, if the edge was removed, false if it didn't exist.
 */
public boolean removeEdge(int source, char symbol)
{
int nextEdge, previousEdge, nextEdgeIndex;

if (isState.get(source) == false)
return false;             // If source node does not exist return false.


// The shortcut is cleared before checking whether an edge exists, so it is cleared even when the
// call returns false.
if (source == 0) {
firstStatTransitions[symbol]  = -1;
}


nextEdgeIndex = states.get(source);

previousEdge = -1;

while (nextEdgeIndex != -1) {
if (symbols.get(nextEdgeIndex) == symbol) {
break;
        }
previousEdge = nextEdgeIndex;
nextEdgeIndex = next.get(nextEdgeIndex);
        }

if (nextEdgeIndex != -1) {

nextEdge = next.get(nextEdgeIndex);

// Unlinks the edge: a middle edge is bridged by its predecessor, a head edge moves the head on.
// Both inner branches store nextEdge, so -1 also empties the list.
if (previousEdge != -1) {
next.set(previousEdge,nextEdge);
}
else {
if (nextEdge != -1) {
states.set(source,nextEdge);
}
else {
states.set(source,-1);
            }
}

freeTransitions.add(nextEdgeIndex);
numTransitions--;
return true;

}
return false;

}


/**
 * hasChildren(): This method returns true if this state has children (outgoing edges).
 * @param state the state q of the automaton to check if it has outgoing edges
 * @return true if the state has children; false otherwise.
 */

public boolean hasChildren(int state)
{
int edge;
edge = getFirstEdge(state);
return (edge != -1);
}

/**
 * getFirstEdge(): This method returns first edge of this state with a valid value.
 * @param state the state q of the automaton to get first edge.
 * @return the first edge of the state, or -1 if there is none.
 */

private int getFirstEdge(int state)
{
if (isState.get(state) == false) return -1;

return states.get(state);      // Head of the edge list of the state.
}


/**
 * getFirstTargetState(int state): This method return the first target state of edges out of state.
 * @param state the state q from which transitions go out.
 * @return the target of the first edge from state q.
 */

public int getFirstTargetState(int state)
{
int edge;

if (isState.get(state) == false) return -1;     // Automaton has 0 to NumStates-1

edge = getFirstEdge(state);

if (edge == -1) return -1;

return targets.get(edge);
}




/**
 * getNextEdge(): This method returns the next edge of an edge.
 * @param edge the edge that we want the next edge.
 * @return the next edge.
 */

private int getNextEdge(int edge) {

if (edge < 0) return -1;

return next.get(edge);
}


/**
 * getTargetState(): This method returns the target state of an edge.
 * @param edge the edge that we want its target.
 * @return the target of the edge.
 */

private int getTargetState(int edge){

if (edge < 0) return -1;

return targets.get(edge);
}


/**
 * getSymbol(): This method returns the symbol of an edge.
 * @param edge the edge that we want its symbol.
 * @return the symbol of the edge.
 */

private char getSymbol(int edge) {

// Unlike the other edge getters, a negative edge gives a space, not -1.
if (edge < 0) return ' ';

return symbols.get(edge);
}

/**
 * getNumberStates(); This method returns the number of states of the automaton
 * @return the number of states of the automaton
 */
public int getNumberStates() {
return numStates;
}

/**
 * getNumberEdges(): This method returns the number of edges of the automaton.
 * @return the number of edges of the automaton.
 */
public int getNumberEdges() {
return numTransitions;
}

/**
 * getNumberOfStates(): LetterFSAInterface name of getNumberStates().
 */
public int getNumberOfStates() {
return numStates;
}

/**
 * getNumberOfTransitions(): LetterFSAInterface name of getNumberEdges().
 */
public int getNumberOfTransitions() {
return numTransitions;
}

/**
 * getInitialState(): the initial state is always state 0.
 */
public int getInitialState() {
return 0;
}

/**
 * hasTransitions(): LetterFSAInterface name of hasChildren().
 */
public boolean hasTransitions(int state) {
return hasChildren(state);
}

/**
 * getFirstTargetState(int source, char symbol): LetterFSAInterface name of getTargetState(source, symbol).
 */
public int getFirstTargetState(int source, char symbol) {
return getTargetState(source, symbol);
}

/**
 * getAllTargetStates(): This method returns all target states of the edges out of state labelled with symbol.
 * @return the targets, or null if state does not exist.
 */
public IntArrayList getAllTargetStates(int state, char symbol) {
if (isState.get(state) == false) return null;
IntArrayList result = new IntArrayList();
for (int edge = states.get(state); edge != -1; edge = next.get(edge)) {
if (symbols.get(edge) == symbol) result.add(targets.get(edge));
}
return result;
}

/**
 * getStates(): This method returns the ids of all (not removed) states.
 */
public IntArrayList getStates() {
IntArrayList result = new IntArrayList(numStates);
for (int i = 0; i < isState.size(); i++) {
if (isState.get(i) == true) result.add(i);
}
return result;
}

/**
 * getAlphabet(): This method returns the symbols on the edges of the automaton, in ascending order.
 */
public CharacterArrayList getAlphabet() {
boolean[] isInAlphabet = computeCharInAlphabet();
CharacterArrayList result = new CharacterArrayList();
for (int i = 0; i < isInAlphabet.length; i++) {
if (isInAlphabet[i] == true) result.add((char) i);
}
return result;
}

/**
 * addSufix(int state, String s): This method adds to state s the input word w creating necessary states and edges.
 * @param state State from which we start adding the word w
 * @param word the word w to add in the automaton
 * @return true, if the addition was successful; false if it was not.
 */
public boolean addSufix(int state, String word)
{
int q1, q2;

if (isState.get(state) == false)
return false;

int len = word.length();

q1 = state;

for (int i = 0;i < len;i++) {
q2 = addState();
addEdge(q1,q2,word.charAt(i));
q1 = q2;
        }

// q1 starts at a state checked to be live and is never -1, so the final flag is always set. An
// empty word makes the start state itself final.
if (q1 != -1) setFinalState(q1);

return true;
}

/**
 * addSufixReturnNewStates(int state, String word): This method adds to state s the input word w creating necessary states and edges.
 * @param state State from which we start adding the word w
 * @param word the word w to add in the automaton
 * @return An IntArrayList with the new states just added.
 */
public IntArrayList addSufixReturnNewStates(int state, String word)
{
IntArrayList newStates = new IntArrayList();
int q1, q2;

if (isState.get(state) == false)
return null;               // Can not add anything since the state given is wrong.

int len = word.length();

q1 = state;

for (int i = 0;i < len;i++) {
addEdge(q1, q2 = addState(), word.charAt(i));
newStates.add(q2);
q1 = q2;
        }

if (q1 != -1) setFinalState(q1);

return newStates;
}

/**
 * addSufix(int state, String s, int start): This method adds to state s the input word w from start position
 * creating necessary states and edges.
 * @param state State from which we start adding the word w
 * @param word the word w to add in the automaton
 * @param start where to start adding from the word w
 * @return true, if the addition was successful; false if it was not.
 */
public boolean addSufix(int state, String word, int start)
{
int q1, q2;

if (isState.get(state) == false)
return false;               // Can not add anything since the state given is wrong.

int len = word.length();

q1 = state;

for (int i = start;i < len;i++) {
addEdge(q1, q2 = addState(), word.charAt(i));
q1 = q2;
        }
if (q1 != -1) setFinalState(q1);

return true;

}

/**
 * addSufixReturnNewStates(int state, String s, int start): This method adds to state s the input word w from start position
 * creating necessary states and edges.
 * @param state State from which we start adding the word w
 * @param word the word w to add in the automaton
 * @param start where to start adding from the word w
 * @return An IntArrayList with the new states just added.
 */
public IntArrayList addSufixReturnNewStates(int state, String word, int start)
{
IntArrayList newStates = new IntArrayList();
int q1, q2;

if (isState.get(state) == false)
return null;               // Can not add anything since the state given is wrong.

int len = word.length();

q1 = state;

for (int i = start;i < len;i++) {
addEdge(q1, q2 = addState(), word.charAt(i));
newStates.add(q2);
q1 = q2;
        }
if (q1 != -1) setFinalState(q1);

return newStates;
}


/**
 * longestPrefix(String word): This method finds the longest prefix which is recognized by the automaton
 * beginning from the initial state of the automaton.
 * @param word the word which we want to parse
 * @return the longest prefix which is recognized by the automaton.
 */
public int longestPrefix(String word)
{
int len = word.length();

int state = 0;
int nextState = 0;
int count = 0;

// count is the number of leading characters followed, e.g. "abx" with edges only for "ab" gives 2.
for (int i = 0; i < len;i++) {
nextState = getTargetState(state,word.charAt(i));
if ( nextState == -1 )
break;
else count ++;
state = nextState;
        }
return count;
}


/**
 * acccepts(String word): This method finds out if the word w is recognized by the automaton.
 * @param word the word w have to check
 * @return true, if the word w is accepted by the automaton; false if it is not accepted.
 */
public boolean acccepts(String word)
{
int nextState = 0;
int len = word.length();

if (len > 0)
{

// The first character is read straight from the shortcut array, which skips the state 0 validity
// check done by getTargetState.
nextState = firstStatTransitions[word.charAt(0)];
if (nextState == -1)
return false;


for (int i = 1; i < len;i++)
{
nextState = getTargetState(nextState,word.charAt(i));
if (nextState == -1)
return false;
}
}

// An empty word is accepted only if the initial state 0 is final.
return isFinalState(nextState);
}


/**
 * delta(String s, int i): This method returns the state where the word w made the automaton as it goes up to i
 * character (excluding i).
 * @param word the word w to check on the automaton
 * @param len the first i characters of parameter word
 * @return the state where the automaton is brought after the first i characters of the word w., or
 * -1 if no transition with any character exists.
 */
public int delta(String word, int len)
{
int nextState = 0;
int count = 0;

if (len > 0) {
// With len 0 the result is 0, the initial state; once a step fails the result is -1.
nextState = firstStatTransitions[word.charAt(0)];
if (nextState == -1)
return -1;

for (int i = 1; i < len; i++) {
nextState = getTargetState(nextState, word.charAt(i));
if (nextState == -1)
break;
}
}

return nextState;
}


/**
 * outDegree(int state): This method returns the out degree of the state given (the number of outgoing edges).
 * @param state the state we check its out degree.
 * @return the out degree.
 */
public int outDegree(int state)
{
int edge;
int numTrans = 0;

if (isState.get(state) == false) return -1;

edge = states.get(state);

while (edge != -1) {
numTrans++;
edge = next.get(edge);
        }

return numTrans;
}


/**
 * inOutDegree(): This method returns the in and out degree (as a InOutDegree object) of all states
 * in an array of size max_num_states.
 * @return the in and out degree (as a InOutDegree object) of all states
 * in an array of size max_num_states.
 */
public InOutDegree[] inOutDegree()
{

// The result is indexed by raw state id, freed slots included; a slot keeps -1 for both degrees
// when it is not reachable from state 0.
int maxNumStates = states.size();


InOutDegree[] iOMap = new InOutDegree [maxNumStates];
int sourceState, targetState;
int edge;
int i;

for (i = 0;i < maxNumStates;i++) {
iOMap[i] = new InOutDegree(-1,-1);
        }

IntArrayList States = new IntArrayList();


States.add(0);

// Depth-first walk from state 0; a state is pushed only the first time it is reached, when its
// in-degree first goes from -1 to 1.
while (States.size() > 0) {
sourceState = States.removeLast();

edge = states.get(sourceState);

while (edge != -1) {
targetState = targets.get(edge);
if (iOMap[sourceState].getOutDegree() != -1) {
iOMap[sourceState].incrementOutDegree();
}
else {
// The -1 marker means the state has not been seen yet, so the first count sets the degree to 1
// instead of adding one to it. A source that was only reached keeps an out-degree of 0 here.
iOMap[sourceState].set(0,1);
                }

if (iOMap[targetState].getInDegree() != -1) {
iOMap[targetState].incrementInDegree();
}

else {
States.add(targetState);
iOMap[targetState].set(1,0);
}
edge = next.get(edge);
                }
            }

return iOMap;
}

/**
 * computeCharInAlphabet(): This method finds out which characters from the deterministic automaton are in its alphabet.
 * @return an array of booleans where IsInAlphabet[i] is true iff the character with code i is
 * in the alphabet of the automaton
 */
public boolean[] computeCharInAlphabet()
{
// One flag per UTF-16 code unit, so a char symbol can index it directly.
boolean isInAlphabet[] = new boolean[65536];
Arrays.fill(isInAlphabet,false);


for (int i = 0;i < isState.size();i++) {
if (isState.get(i) == true) {
TransitionArrayList Transitions = getTransitions(i);

if (Transitions != null) {
for (int k = 0;k < Transitions.size();k++)
isInAlphabet[Transitions.getSymbol(k)] = true;
}
}
}

return isInAlphabet;
}


/**
 * compressSimplePaths(): this method compresses paths with no final states inside having in-out degree of all its states equal to 1;
 * @return the distinct compressed path strings (with the prefix prepended), one per new symbol.
 */
public String[] compressSimplePaths(HashMap LastState, HashMap register, String Prefix, boolean reversePaths)
{
String ExtraSymbols[] = new String[65536];
ArrayList Co = new ArrayList();

for (int i = 0;i < 65536;i++) ExtraSymbols[i] = null;    // not necessary  but lets do it...

int numNewSymbols = 0;
// Holds one chain's symbols; a chain longer than 999 states overflows this buffer.
char symbol[] = new char[1000];
int symbolLen = 0;

HashMap newSymbols = new HashMap(1000);

InOutDegree[] D = inOutDegree();


for (int i = 0; i < isState.size(); i++) {
if (isState.get(i) == true) {
if (isFinalState(i) == false) {

if (D[i].getInDegree() == 1 && D[i].getOutDegree() == 1) {
markState(i);
                        }
}
}
}

// Register entries whose state is about to be removed are dropped first, so the register does not
// keep stale ids.
for (Iterator iter =  register.entrySet().iterator(); iter.hasNext();) {
Integer key = ((Integer)((Map.Entry) iter.next()).getValue());
if (isState.get(key) && isMarkedState(key)) iter.remove();
}


HashMap newLastState = new HashMap();

// Entries keyed by a marked state are dropped, and entries that point into a chain are moved to
// the first unmarked state after it. The moved entries are put back after the loop because the map
// can't be changed while it is iterated.
for (Iterator iter =  LastState.keySet().iterator(); iter.hasNext();) {
Integer key = (Integer)iter.next();
Integer key2 = (Integer)LastState.get(key);
int i   = key.intValue();
int j = key2.intValue();

if (isMarkedState(i)) {
iter.remove();
}
else
if (isMarkedState(j))  {
while (isMarkedState(j)) j = getFirstTargetState(j);
newLastState.put(key, new Integer(j));
iter.remove();
}
}

for (Iterator iter =  newLastState.keySet().iterator(); iter.hasNext();) {
Integer key = (Integer)iter.next();
Integer key2 = (Integer)newLastState.get(key);
LastState.put(key,key2);
}

boolean[] isInAlphabet = computeCharInAlphabet();

int numSymbolsInAlphabet = 0;

for (int i = 0;i < 65536;i++) {
if (isInAlphabet[i] == true) numSymbolsInAlphabet++;
}

int nextFreeSymbol = 0;

while (isInAlphabet[nextFreeSymbol] == true) nextFreeSymbol++;


for (int i = 0;i < isState.size();i++) {
if (isState.get(i) == true) {
if (isMarkedState(i) == false) {

TransitionArrayList Transitions = getTransitions(i);

if (Transitions != null) {
for (int k = 0;k < Transitions.size();k++) {

int target = Transitions.getTarget(k);


if (isMarkedState(target)) {
symbolLen = 0;
symbol[symbolLen++] = Transitions.getSymbol(k);

// The edge is taken off before the walk. The chain states are removed as they are passed, so the
// symbols are read from them before removal.
removeEdge(i, Transitions.getSymbol(k));

while (isMarkedState(target)) {
int edge = getFirstEdge(target);
int oldState = target;
symbol[symbolLen++] = getSymbol(edge);
target = getTargetState(edge);

removeState(oldState);
}

// Takes the whole chain, so e.g. chain a,b,c gives "abc", and the edge gets a fresh symbol that
// stands for it.
String newSymbol = new String(symbol, 0, symbolLen);

if (newSymbols.containsKey(newSymbol) == false) {
if (reversePaths == true)
Co.add(Prefix + Strings.reverse(newSymbol));
else
Co.add(Prefix+newSymbol);

newSymbols.put(newSymbol,new Character((char) nextFreeSymbol));

numNewSymbols++;
nextFreeSymbol++;
while (nextFreeSymbol < 65536 && isInAlphabet[nextFreeSymbol] == true) nextFreeSymbol++;
}
char freshSymbol = ((Character) newSymbols.get(newSymbol)).charValue();

// Reconnects i straight to the first unmarked state past the chain. The list was copied before the
// loop, so adding this edge does not disturb it.
addEdge (i, target, freshSymbol);
}
}
}
}
}
}
ExtraSymbols = new String[Co.size()];
for (int i = 0;i < Co.size();i++) ExtraSymbols[i] = (String)Co.get(i);
return ExtraSymbols;
}

private void standardInit() {
states = new IntArrayList();
finalStates = new BooleanArrayList();
targets = new IntArrayList();
symbols = new CharacterArrayList();
next =	new IntArrayList();
freeStates = new IntArrayList();
freeTransitions = new IntArrayList();
isState = new BooleanArrayList();
numStates = 0;
// State 0, the initial state, is made here. The sized constructor sets up markedStates before its
// addState, because addState writes to it when marking is on.
addState();
numTransitions = 0;
// Filled after addState because state 0 has no edges yet; every symbol starts with no target.
firstStatTransitions = new int[65536];
Arrays.fill(firstStatTransitions,-1);
}

private void markingStatesInit(boolean active) {
stateMarkingActive = active;
if (stateMarkingActive)
markedStates = new BooleanArrayList();
else markedStates = null;
}

/**
 * LetterDynamicFSA(): Standard constructor.
 */
public LetterDynamicFSA()
{
      standardInit();
  markingStatesInit(false);
}

/**
 * LetterDynamicFSA(): Constructor to specify if state marking is used.
 */
public LetterDynamicFSA(boolean withStateMarking)
{
 markingStatesInit(withStateMarking);
 standardInit();
}

/**
 * LetterDynamicFSA(): Constructor to initialize automaton to specific size params.
 * @param numStates number of states to initialize
 * @param numTransitions number of transitions to initialize
 * @param withStateMarking boolean indicating if state marking is active.
 */
public LetterDynamicFSA(int numStates, int numTransitions, boolean withStateMarking)
{
states = new IntArrayList(numStates);
finalStates = new BooleanArrayList(numStates);
isState = new BooleanArrayList(numStates);
targets = new IntArrayList(numTransitions);
symbols = new CharacterArrayList(numTransitions);
next = new IntArrayList(numTransitions);
freeStates = new IntArrayList();
freeTransitions = new IntArrayList();
this.numStates = 0;
this.numTransitions = 0;
markingStatesInit(withStateMarking);
// markingStatesInit must run before addState, so that state 0 gets a markedStates slot when
// marking is on.
addState();
firstStatTransitions = new int[65536];
Arrays.fill(firstStatTransitions,-1);
}



/**
 * print(): Print the automaton.
 */
public void print() {
System.out.println("AUTOMATON INFO");
System.out.println("Number of States: " + numStates);
System.out.println("Number of Transitions: " + numTransitions);


InOutDegree[] D = inOutDegree();

for (int i = 0; i < isState.size(); i++) {
if (isState.get(i) == true) {

if (isFinalState(i))
System.out.print("F");
System.out.print("[" + i + "] -> ");

TransitionArrayList Transitions = getTransitions(i);

if (Transitions != null) {
for (int k = 0;k < Transitions.size();k++)
System.out.print(" (" + Transitions.getSymbol(k) + "," + Transitions.getTarget(k) + ")");
System.out.println(" ");
}
// print reads D by raw id, which works because inOutDegree sizes the array to every slot, free
// ones included.
if (D[i].getInDegree() != -1)
System.out.println("IN-DEG: " + D[i].getInDegree() + " " + D[i].getOutDegree());
else System.out.println("NOT-REACHABLE STATE");
}
}
}

/**
 * printOverview(): Print an overview of the automaton.
 */
public void printOverview() {
int numFinal = 0;

for (int i = 0; i < isState.size(); i++) {
if (isState.get(i) == true) {
if (isFinalState(i)) numFinal++;
}
}

System.out.println("Number of States: " + numStates);
System.out.println("Number of Final States: " + numFinal);
System.out.println("Number of Transitions: " + numTransitions);
}

}
