package de.dfki.lt.fsa;

import de.dfki.lt.util.arraylist.CharacterArrayList;
import de.dfki.lt.util.arraylist.IntArrayList;
import de.dfki.lt.util.functions.Arithmetic;
import de.dfki.lt.util.functions.Files;
import de.dfki.lt.util.functions.Memory;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * A compact implementation of a dictionary for finite state automata,
 * which stores transitions in a packed byte array.
 */
public class DictionaryLetterFSAImpl_2 extends DictionaryLetterFSA
{

  private int numTransitions;
  private int numStates;

  private char[] alphabet;

  // packed transition data (label, flags and jump pointer per transition)
  protected byte[] transitions;
  /**
   * transitionSize is the size of a transition carrying a full absolute pointer.
   */
  private int transitionSize;

  private int nextTransitionInfoOffset;
  private short nextTransitionInfoFLAG;

  private int lastTransitionInfoOffset;
  private short lastTransitionInfoFLAG;

  private int isFinalTransitionOffset;
  private short isFinalTransitionFLAG;

  private int pointsToSentinelOffset;
  private short pointsToSentinelFLAG;

  private int usesRelativePointerOffset;
  private short usesRelativePointerFLAG;

  private int isNegativeOffset;
  private short isNegativeFLAG;


  private int labelBytes;
  private int labelFLAG;

  /**
   * jumpTransitionOffset is the size of label plus flags, so the pointer field starts here.
   */
  private int jumpTransitionOffset;
  private int jumpTransitionNumBytes;

  private int[] charEncoding;


  /**
   * default constructor for DictionaryLetterFSAImpl_2
   */
  public DictionaryLetterFSAImpl_2()
  {

  }

  /**
   * Returns the number of transitions.
   *
   * @return    The numberOfTransitions value
   */
  @Override
  public int getNumberOfTransitions()
  {
    return numTransitions;
  }

  /**
   * Returns the number of states.
   *
   * @return    The numberOfStates value
   */
  @Override
  public int getNumberOfStates()
  {
    return numStates;
  }

  /**
   * Gets the alphabet of the automaton.
   *
   * @return    the alphabet (in form of a character array list)
   */
  @Override
  public CharacterArrayList getAlphabet()
  {
    CharacterArrayList result = new CharacterArrayList();
    for (int i = 0; i < alphabet.length; i++)
    {
      result.add(alphabet[i]);
    }
    return result;
  }

  /**
   * A state is identified by the byte offset of its first transition in the transitions array.
   */
  private final class State implements DictionaryLetterFSA.State
  {
    private int offset;

    public State(int offset)
    {
      this.offset = offset;
    }

    /* (non-Javadoc)
     * @see de.dfki.lt.fsa.DictionaryLetterFSA.State#getFirstTransition()
     */
    public DictionaryLetterFSA.Transition getFirstTransition()
    {
      return new Transition(offset);
    }

    /* (non-Javadoc)
     * @see de.dfki.lt.fsa.DictionaryLetterFSA.State#getNextTransition(de.dfki.lt.fsa.DictionaryLetterFSA.Transition)
     */
    public DictionaryLetterFSA.Transition getNextTransition(DictionaryLetterFSA.Transition transition)
    {
      Transition myTransition = (Transition) transition;

      // Both "next" transitions written by initializeFrom carry the last flag. The branch below
      // therefore advances past a pointerless transition only for sentinel targets.
      if (myTransition.isLast()) return null;
      else
      {
        // Next and sentinel transitions have no pointer field, so the following transition starts
        // right after the flags.
        if (myTransition.next() || myTransition.pointsToSentinel())
        {
          return new Transition(myTransition.offset + jumpTransitionOffset);
        }
        else
        {
          if (myTransition.usesRelativePointer())
          {
            // a relative pointer occupies a single byte
            return new Transition(myTransition.offset + jumpTransitionOffset + 1);
          }
          else
          {
            return new Transition(myTransition.offset + transitionSize);
          }
        }
      }
    }

    /* (non-Javadoc)
     * @see de.dfki.lt.fsa.DictionaryLetterFSA.State#getTransitionLabelledWith(char)
     */
    public DictionaryLetterFSA.Transition getTransitionLabelledWith(char label)
    {
      // This is a linear scan over the state's transitions. The result is null when no transition
      // carries the label.
      for (DictionaryLetterFSA.Transition currentTransition = getFirstTransition(); currentTransition != null; currentTransition = getNextTransition(currentTransition))
      {
        if (currentTransition.getLabel() == label) return currentTransition;
      }
      return null;
    }
  }

  /**
   * A transition is identified by the byte offset where its label starts.
   */
  private final class Transition implements DictionaryLetterFSA.Transition
  {
    private int offset;

    /* (non-Javadoc)
     * @see de.dfki.lt.fsa.DictionaryLetterFSA.Transition#getTargetState()
     */
    public DictionaryLetterFSA.State getTargetState()
    {
      if ((transitions[offset + pointsToSentinelOffset] & pointsToSentinelFLAG) != 0)
      {
        // the sentinel has no state representation
        return null;
      }
      else
      {
        if ((transitions[offset + nextTransitionInfoOffset] & nextTransitionInfoFLAG) != 0)
        {
          // the target state follows directly after this transition
          return new State(offset + jumpTransitionOffset);
        }
        else
        {
          if ((transitions[offset + usesRelativePointerOffset] & usesRelativePointerFLAG) != 0)
          {
            if ((transitions[offset + isNegativeOffset] & isNegativeFLAG) != 0)
            {
              // The pointer byte holds the magnitude, and the isNegative flag supplies the sign.
              return new State(offset - Memory.convertByteArrayToInt(transitions, offset + jumpTransitionOffset, 1));
            }
            else
            {
              return new State(offset + Memory.convertByteArrayToInt(transitions, offset + jumpTransitionOffset, 1));
            }
          }
          else
          {
            // Absolute pointer: the byte offset of the target state, stored in
            // jumpTransitionNumBytes bytes.
            return new State(Memory.convertByteArrayToInt(transitions, offset + jumpTransitionOffset, jumpTransitionNumBytes));
          }
        }
      }
    }

    protected boolean isLast()
    {
      return ((transitions[offset + lastTransitionInfoOffset] & lastTransitionInfoFLAG) != 0);
    }

    public Transition(int offset)
    {
      this.offset = offset;
    }

    /* (non-Javadoc)
     * @see de.dfki.lt.fsa.DictionaryLetterFSA.Transition#getLabel()
     */
    public char getLabel()
    {
      if (labelBytes == 1)
      {
        // Only the bits under labelFLAG are the label code, because the remaining bits of this
        // byte may hold flags.
        return alphabet[transitions[offset] & labelFLAG];
      }
      else
      {
        // Two-byte label: the first byte holds the low 8 bits of the code. The second byte
        // contributes only the bits under labelFLAG, because the flags share that byte.
        return alphabet[(transitions[offset] & 0xFF) | ((transitions[offset + 1] & labelFLAG) << 8)];
      }
    }

    /* (non-Javadoc)
     * @see de.dfki.lt.fsa.DictionaryLetterFSA.Transition#pointsToFinalState()
     */
    public boolean pointsToFinalState()
    {
      return ((transitions[offset + isFinalTransitionOffset] & isFinalTransitionFLAG) != 0);
    }

    protected boolean pointsToSentinel()
    {
      return ((transitions[offset + pointsToSentinelOffset] & pointsToSentinelFLAG) != 0);
    }

    protected boolean next()
    {
      return ((transitions[offset + nextTransitionInfoOffset] & nextTransitionInfoFLAG) != 0);
    }

    protected boolean usesRelativePointer()
    {
      return ((transitions[offset + usesRelativePointerOffset] & usesRelativePointerFLAG) != 0);
    }

    protected boolean isNegative()
    {
      return ((transitions[offset + isNegativeOffset] & isNegativeFLAG) != 0);
    }
  }

  /**
   * Gets the initial state of the automaton.
   *
   * @return    The initialState value
   */
  @Override
  public DictionaryLetterFSA.State getInitialState()
  {
    // The initial state is the first one placed by initializeFrom, so its transitions begin at
    // byte 0.
    return new DictionaryLetterFSAImpl_2.State(0);
  }

  /**
   * Initalizes the automaton with an existing automaton.
   *
   * @param A   The automaton to initialize with.
   */
  @Override
  public void initializeFrom(LetterFSAInterface A)
  {
    int currentByte = 0;
    int currentBit = 0;
    // we have to compute several things.

    // first step:
    // some basic information
    this.numStates = A.getNumberOfStates();
    this.numTransitions = A.getNumberOfTransitions();

    // second step:
    // make an array representation of the alphabet so we can access states by integer
    // look up tables ...
    CharacterArrayList Alphabet = A.getAlphabet();

    // compute number of bits we need for alphabet layer ...
    int alphabetSize = Alphabet.size();
    this.alphabet = new char[alphabetSize];

    // this is a quick and dirty look up table for transforming characters to bit codes
    // of length alphabetSize. It looks into a character first and gets the corresponding
    // numeric code back (which can then be used for getting a bit code for the character
    // in the alphabet layer).
    this.charEncoding = new int[65536];
    // initialize with -1 so we know if we ignore something by accident ...
    Arrays.fill(charEncoding, -1);

    for (int i = 0; i < alphabetSize; i++)
    {
      char symbol = Alphabet.get(i);
      this.charEncoding[symbol] = i;

      // initialize the alphabet list for bi-directional lookup
      this.alphabet[i] = symbol;

    }
    // now we know exactly what we need to calculate the correct offsets ...
    // note that we don't need half byte information to save space, since
    // we always will need an entire byte anyway (at least in this scheme)

    // so let's start with the byte containing the label ...
    // we only need as many bytes as we need to represent the alphabet code of a character

    int howManyBits = Memory.howManyBits(alphabetSize);

    if (howManyBits > 8)
    {
      // we have to use two bytes!
      this.labelBytes = 2;
      // With 9 label bits, the mask is ~(-1 << 1) = 0x01. The first byte is used entirely for the
      // label, and only bit 0 of the second byte is.
      this.labelFLAG = ~(-1 << (howManyBits - 8));
      currentBit = howManyBits - 8; // In the next byte the label takes these bits
      currentByte = 1;
    }
    else
    {
      this.labelBytes = 1;
      // With 5 label bits, the mask is ~(-1 << 5) = 0x1F, which leaves bits 5 to 7 of the byte
      // free for flags.
      this.labelFLAG = ~(-1 << howManyBits);
      currentBit = howManyBits; // the label takes these bits of the first byte
    }

    // offset for already moved bit
    if (++currentBit > 8)
    {
      currentBit = 1;
      currentByte++;
    }

    this.nextTransitionInfoOffset = currentByte;
    // one bit denotes that the target state follows directly after this transition
    this.nextTransitionInfoFLAG = (short) (1 << (currentBit - 1));

    // and eventually we need five more single bits...

    if (++currentBit > 8)
    {
      currentBit = 1;
      currentByte++;
    }

    this.lastTransitionInfoOffset = currentByte;
    this.lastTransitionInfoFLAG = (short) (1 << (currentBit - 1));

    if (++currentBit > 8)
    {
      currentBit = 1;
      currentByte++;
    }
    this.isFinalTransitionOffset = currentByte;
    this.isFinalTransitionFLAG = (short) (1 << (currentBit - 1));

    if (++currentBit > 8)
    {
      currentBit = 1;
      currentByte++;
    }
    // points to sentinel
    this.pointsToSentinelOffset = currentByte;
    this.pointsToSentinelFLAG = (short) (1 << (currentBit - 1));

    // a special flag, saying that this transition uses a one-byte relative pointer
    if (++currentBit > 8)
    {
      currentBit = 1;
      currentByte++;
    }
    this.usesRelativePointerOffset = currentByte;
    this.usesRelativePointerFLAG = (short) (1 << (currentBit - 1));

    if (++currentBit > 8)
    {
      currentBit = 1;
      currentByte++;
    }
    // sign of the relative pointer
    this.isNegativeOffset = currentByte;
    this.isNegativeFLAG = (short) (1 << (currentBit - 1));

    int[] adressInTransitionArray;


    // that's that. Now we compute some parameters which will serve us in the
    // layers below.
    // First we compute a structure which tells us at which position the j-th
    // state begins.
    // In order to do that, we need to know how many states are sequential.
    // (If we don't assume a topological numbering of states ... )

    // see how many states there are ...
    // hey! The state number can be any integer - have to convert this.
    // it's weird, but it could really happen after (say)
    // the minimisation algorithm that states are not numbered consecutively any more.
    IntArrayList states = A.getStates();
    int maxIndex = states.get(0);
    for (int i = 1; i < states.size(); i++)
    {
      if (states.get(i) > maxIndex)
      {
        maxIndex = states.get(i);
      }
    }
    maxIndex++;

    // arrays indexed by state number
    adressInTransitionArray = new int[maxIndex];
    boolean[] sequentialState = new boolean[maxIndex];
    Arrays.fill(adressInTransitionArray, 0);
    Arrays.fill(sequentialState, false);
    int howManySequentialStates = 0;

    InOutDegree[] InOut = FSAAuxilliaryFunctions.inOutDegree(A);
    int numberSequentialStates = 0;

    for (int i = 0; i < states.size(); i++)
    {
      int nextState = states.get(i);
      // A state with one incoming and one outgoing transition that is not a self loop can be
      // stored without a jump pointer when its target is still unplaced.
      if (InOut[nextState].getInDegree() == 1 && InOut[nextState].getOutDegree() == 1 && A.getTransitions(nextState).getTarget(0) != nextState)
      {
        // this state is useful for sharing. it has one input transition, one such an
        // output transition and it does not! point to itself.
        // but does it point to an Sentinel?
        sequentialState[nextState] = true;
        numberSequentialStates++;
      }
    }

    // so we can calculate how many bytes we need for storing transitions ...

    int howManyBytesForTransitions = computNumberOfBytesForTransitionArray(numTransitions, currentByte + 1, (numberSequentialStates));

    int howmanyBitsforTransitionIndex = Memory.howManyBits(howManyBytesForTransitions);

    // enough bits for single bytes ...
    this.jumpTransitionNumBytes = (howmanyBitsforTransitionIndex / 8);
    // in case of rounding down to small numbers ...
    if ((howmanyBitsforTransitionIndex % 8) != 0) jumpTransitionNumBytes++;

    // currentByte becomes the size of label plus flags, which is also the full size of a next or
    // sentinel transition.
    currentByte++;
    this.transitionSize = currentByte + jumpTransitionNumBytes;

    // current byte tells us how long a transition without jump pointer is
    jumpTransitionOffset = currentByte;

    byte[] tempTransitions = new byte[howManyBytesForTransitions + 1];
    //remember to initialize with zeros ...
    Arrays.fill(tempTransitions, (byte) 0);
    boolean[] visited = new boolean[maxIndex];
    Arrays.fill(visited, false);

    IntArrayList statesToBeProcessed = new IntArrayList(numStates / 2);

    statesToBeProcessed.add(A.getInitialState());
    currentByte = 0;

    // The stack is processed last-in-first-out. Each popped state's byte offset is recorded before
    // its transitions are written, so pointers can be resolved in the second pass.
    while (!statesToBeProcessed.empty())
    {
      int nextState = statesToBeProcessed.removeLast();
      // a state may be pushed more than once; it is laid out only the first time it is popped
      if (visited[nextState]) continue;
      visited[nextState] = true;
      adressInTransitionArray[nextState] = currentByte;
      if (sequentialState[nextState])
      {
        // that's really easy and fast!
        TransitionArrayList newTransitions = A.getTransitions(nextState);

        // get the only target
        int targetState = newTransitions.getTarget(0);
        // and we should be able to look up the state easily ...

        boolean isFinal = A.isFinalState(targetState);
        boolean isNext = true;
        boolean pointsToSentinel = false;
        // A target with no outgoing transitions is treated as the sentinel. No pointer is stored,
        // and getTargetState returns null for it.
        if (InOut[targetState].getOutDegree() == 0)
        {
          isNext = false;
          pointsToSentinel = true;
        }
        else
        {
          // A target that is already placed cannot follow directly. Its state number goes into the
          // pointer field and is turned into an address later.
          if (visited[targetState])
          {
            isNext = false;
          }
          else
          {
            // This is the only target pushed for a sequential state, so it is popped next and
            // follows directly, which is what isNext = true relies on.
            statesToBeProcessed.add(targetState);
          }
        }

        // and insert the transition - this time we also write the label code
        // which is necessary to allow for bi-directional traversal ...

        int consumedBytes = insertTransition(tempTransitions, currentByte, charEncoding[newTransitions.getSymbol(0)], true, isNext, isFinal, pointsToSentinel, targetState

        );
        currentByte += consumedBytes;
      }
      else
      {
        // that wasn't so easy after all
        // hmm. Try to insert all new states at a position which didn't yet occur ...

        TransitionArrayList newTransitions = A.getTransitions(nextState);
        boolean foundOneNotVisited = false;
        int whichIsNotVisited = 0;
        boolean isNext = false;
        boolean isLast = false;

        for (int j = 0; j < newTransitions.size(); j++)
        {
          int targetState = newTransitions.getTarget(j);
          boolean pointsToSentinel = (InOut[targetState].getOutDegree() == 0);

          if (!visited[targetState])
          {
            // The first unvisited target that is not the sentinel is held back. It is written last
            // as a "next" transition, so its state can be laid out right after it without a
            // pointer.
            if (!foundOneNotVisited && !pointsToSentinel)
            {
              foundOneNotVisited = true;
              whichIsNotVisited = j;
              continue;
            }

            // Sentinel targets are never pushed, so they never get an entry in
            // adressInTransitionArray.
            if (!pointsToSentinel) statesToBeProcessed.add(targetState);
          }

          // insert the transition ...
          char label = newTransitions.getSymbol(j);
          boolean isFinal = A.isFinalState(targetState);

          int consumedBytes;

          // The last flag goes on the final sibling only when nothing is held back; otherwise the
          // held-back "next" transition closes the state.
          if (j == (newTransitions.size() - 1) && !foundOneNotVisited)
          {
            consumedBytes = insertTransition(tempTransitions, currentByte, charEncoding[label], true, false, isFinal, pointsToSentinel, targetState);
          }
          else
          {
            consumedBytes = insertTransition(tempTransitions, currentByte, charEncoding[label], false, false, isFinal, pointsToSentinel, targetState);
          }

          currentByte += consumedBytes;
        }

        if (foundOneNotVisited)
        {
          // add one more "next" transition whose target state is written directly afterwards
          int targetState = newTransitions.getTarget(whichIsNotVisited);
          boolean isFinal = A.isFinalState(targetState);

          int consumedBytes = insertTransition(tempTransitions, currentByte, charEncoding[newTransitions.getSymbol(whichIsNotVisited)], true, true,
          // next
          isFinal, false, 0);

          currentByte += consumedBytes;

          // This is pushed after all other targets, so the stack pops it next. Its transitions
          // then start exactly where the "next" transition ends.
          statesToBeProcessed.add(targetState);
        }
      }
    }

    // compact array: We write the transition array to an array of correct size
    // and build a relative address list of length = tempTransitionsLen + 1
    // then we fill this list with correct values and thus compress jumps.
    int tempTransitionsLen = currentByte;
    int[] relativeAddress = new int[currentByte + 1]; // just to be sure ...


    // compute new relative addresses ...
    currentByte = 0;

    System.out.println("tempTransitionsLen: " + tempTransitionsLen);
    System.out.println("relativeAddress: " + relativeAddress.length);
    System.out.println("addressInTransitionArray: " + adressInTransitionArray.length);

    int how_many_next = 0;
    while (currentByte < tempTransitionsLen)
    {
      boolean isNext = ((tempTransitions[currentByte + nextTransitionInfoOffset] & nextTransitionInfoFLAG) != 0);
      boolean pointsToSentinel = ((tempTransitions[currentByte + pointsToSentinelOffset] & pointsToSentinelFLAG) != 0);

      // Pointerless transitions occupy just jumpTransitionOffset bytes.
      if (isNext || pointsToSentinel)
      {
        currentByte += jumpTransitionOffset;
        how_many_next++;
        continue;
      }

      // if the target state is less than 256 bytes away, the jump is stored as a
      // single byte relative pointer with a separate sign flag
      int address = Memory.convertByteArrayToInt(tempTransitions, currentByte + jumpTransitionOffset, jumpTransitionNumBytes);

      // The first pass stored a target state number here. adressInTransitionArray turns it into a
      // byte offset. A distance under 256 fits in one byte, and its sign is kept in the separate
      // isNegative flag.
      if (Math.abs(adressInTransitionArray[address] - currentByte) < 256)
      {
        // we can use a single byte ..
        int e = adressInTransitionArray[address] - currentByte;
        // The relative flag is set while the full jumpTransitionNumBytes-wide field is still in
        // place. Only the copy loop below drops the unused bytes.
        tempTransitions[currentByte + usesRelativePointerOffset] = (byte) (tempTransitions[currentByte + usesRelativePointerOffset] | usesRelativePointerFLAG);

        int old_e = e;
        if (e < 0)
        {
          e = e * -1;
          tempTransitions[currentByte + isNegativeOffset] = (byte) (tempTransitions[currentByte + isNegativeOffset] | isNegativeFLAG);
        }
        Memory.convertIntToByteArray(e, tempTransitions, currentByte + jumpTransitionOffset, 1);
        int new_e = Memory.convertByteArrayToInt(tempTransitions, currentByte + jumpTransitionOffset, 1);
        if (old_e < 0)
        {
          new_e *= -1;
        }
        if (old_e != new_e) System.out.println(old_e + " * " + new_e);
        // A one-byte relative pointer saves jumpTransitionNumBytes - 1 bytes. For example, 3-byte
        // absolute pointers save 2 bytes each. The saving is recorded one position after the
        // transition start, so the transition itself does not move.
        relativeAddress[currentByte + 1] = jumpTransitionNumBytes - 1;
        currentByte += transitionSize;
      }
      else
      {
        // absolute pointer ...
        Memory.convertIntToByteArray(adressInTransitionArray[address], tempTransitions, currentByte + jumpTransitionOffset, jumpTransitionNumBytes);
        currentByte += transitionSize;
      }
    }


    // adjust relative addresses ...
    int counter = 0;
    // accumulate the number of bytes saved up to each position
    for (int i = 0; i < tempTransitionsLen; i++)
    {
      // Turn the per-position savings into a running total, so that relativeAddress[i] is the
      // number of bytes removed before position i in the final array.
      if (relativeAddress[i] > 0) counter += relativeAddress[i];
      relativeAddress[i] = counter;
    }

    // The final array is the first-pass length minus every byte saved by one-byte pointers.
    this.transitions = new byte[tempTransitionsLen - counter];
    currentByte = 0;
    int currentPos = 0;

    while (currentByte < tempTransitionsLen)
    {
      boolean isNext = ((tempTransitions[currentByte + nextTransitionInfoOffset] & nextTransitionInfoFLAG) != 0);
      boolean pointsToSentinel = ((tempTransitions[currentByte + pointsToSentinelOffset] & pointsToSentinelFLAG) != 0);

      if (isNext || pointsToSentinel)
      {
        // Pointerless transitions are copied as they are. They hold no address to adjust.
        System.arraycopy(tempTransitions, currentByte, transitions, currentPos, jumpTransitionOffset);
        // we don't have to update the address - there isn't one ...
        currentByte += jumpTransitionOffset;
        currentPos += jumpTransitionOffset;
      }
      else
      {
        boolean usesRel = ((tempTransitions[currentByte + usesRelativePointerOffset] & usesRelativePointerFLAG) != 0);
        if (usesRel)
        {
          // this is a relative pointer - copy everything up to and including
          // the one byte pointer
          System.arraycopy(tempTransitions, currentByte, transitions, currentPos, jumpTransitionOffset + 1);
          // pointer value
          int address = Memory.convertByteArrayToInt(tempTransitions, (currentByte + jumpTransitionOffset), 1);
          boolean negativeJump = ((tempTransitions[currentByte + isNegativeOffset] & isNegativeFLAG) != 0);

          int newAddress;
          if (negativeJump)
          {
            // Backward relative jump: shrink the distance by the bytes saved between the target
            // and this transition. For example, with a distance of 40 where 4 bytes were saved in
            // between, the stored value becomes 36.
            newAddress = address - (relativeAddress[currentByte] - relativeAddress[currentByte - address]);
          }
          else
          {
            // Forward relative jump: subtract the bytes saved between this transition and its
            // target, which both move closer together after compaction.
            newAddress = address - (relativeAddress[currentByte + address] - relativeAddress[currentByte]);
          }
          Memory.convertIntToByteArray(newAddress, transitions, (currentPos + jumpTransitionOffset), 1);
          currentByte += transitionSize;
          currentPos += jumpTransitionOffset + 1;
        }
        else
        {
          // just copy everything ...
          System.arraycopy(tempTransitions, currentByte, transitions, currentPos, transitionSize);

          int address = Memory.convertByteArrayToInt(tempTransitions, currentByte + jumpTransitionOffset, jumpTransitionNumBytes);

          // Absolute target: its new byte offset is the old offset minus all bytes removed before
          // it.
          int newAddress = address - relativeAddress[address];

          Memory.convertIntToByteArray(newAddress, transitions, currentPos + jumpTransitionOffset, jumpTransitionNumBytes);
          currentByte += transitionSize;
          currentPos += transitionSize;
        }
      }
    }

    internalPrint();
  }

  private String printCharArrayList(CharacterArrayList A)
  {
    StringBuffer S = new StringBuffer();
    for (int i = 0; i < A.size(); i++)
    {
      S.append(A.get(i));
    }
    return S.toString();
  }

  /**
   * The recursion stops at transitions into the sentinel, whose target state is null.
   */
  public void printAtState(String currentEntry, DictionaryLetterFSA.State state)
  {
    DictionaryLetterFSA.Transition nextTransition;
    // okay, let's iterate over all transitions and print every entry below this state.
    for (nextTransition = state.getFirstTransition(); nextTransition != null; nextTransition = state.getNextTransition(nextTransition))
    {
      String nextLabel = new Character(nextTransition.getLabel()).toString();
      if (nextTransition.pointsToFinalState())
      {
        System.out.println("ENTRY: " + currentEntry + nextLabel);
      }
      DictionaryLetterFSA.State nextState = nextTransition.getTargetState();

      if (nextState != null) printAtState(currentEntry + nextLabel, nextState);
    }
  }

  private int insertTransition(byte[] trans, int position, int label, boolean last, boolean next, boolean isFinal, boolean pointsToSentinel, int targetAddress)
  {
    if (labelBytes == 1)
    {
      // The label is written with a plain assignment before the flags. The flag updates below OR
      // into the same bytes, so the reverse order would erase flags.
      trans[position] = (byte) (label & labelFLAG);
    }
    else
    {
      trans[position] = (byte) (label & 0xFF);
      trans[position + 1] = (byte) ((label >>> 8) & labelFLAG);
    }

    if (last)
      trans[position + lastTransitionInfoOffset] = (byte) (trans[position + lastTransitionInfoOffset] | lastTransitionInfoFLAG);
    else
      trans[position + lastTransitionInfoOffset] = (byte) (trans[position + lastTransitionInfoOffset] & (~lastTransitionInfoFLAG));

    if (next)
      trans[position + nextTransitionInfoOffset] = (byte) (trans[position + nextTransitionInfoOffset] | nextTransitionInfoFLAG);
    else
      trans[position + nextTransitionInfoOffset] = (byte) (trans[position + nextTransitionInfoOffset] & (~nextTransitionInfoFLAG));

    if (isFinal)
      trans[position + isFinalTransitionOffset] = (byte) (trans[position + isFinalTransitionOffset] | isFinalTransitionFLAG);
    else
      trans[position + isFinalTransitionOffset] = (byte) (trans[position + isFinalTransitionOffset] & (~isFinalTransitionFLAG));

    if (pointsToSentinel)
      trans[position + pointsToSentinelOffset] = (byte) (trans[position + pointsToSentinelOffset] | pointsToSentinelFLAG);
    else
      trans[position + pointsToSentinelOffset] = (byte) (trans[position + pointsToSentinelOffset] & (~pointsToSentinelFLAG));

    // Only a transition that is neither "next" nor a sentinel gets a pointer field, and only then
    // is transitionSize bytes consumed.
    if ((!next) && (!pointsToSentinel))
    {
      Memory.convertIntToByteArray(targetAddress, trans, position + jumpTransitionOffset, jumpTransitionNumBytes);
    }

    if ((!next) && (!pointsToSentinel))
      return transitionSize;
    else
      return jumpTransitionOffset;
  }

  private void printTrans(int position, byte[] trans)
  {
    boolean next = ((trans[position + nextTransitionInfoOffset] & nextTransitionInfoFLAG) != 0);
    boolean pointsToS = ((trans[position + pointsToSentinelOffset] & pointsToSentinelFLAG) != 0);
    char label;

    if (labelBytes == 1)
    {
      label = alphabet[transitions[position] & labelFLAG];
    }
    else
    {
      label = alphabet[transitions[position] | ((transitions[position + 1] & labelFLAG) << 8)];
    }
  }

  public void printTransToText(String Filename)
  {
    int start = 0;
    int max = transitions.length;
    StringBuffer Result = new StringBuffer();
    Result.append(transitions.length);
    Result.append(" bytes needed for storing transitions\n");
    Result.append(Memory.howManyBits(alphabet.length));
    Result.append(" bits needed for representing labels\n");
    Result.append(labelBytes);
    Result.append(" bytes needed for representing labels\n");
    while (start < max)
    {
      boolean next = ((transitions[start + nextTransitionInfoOffset] & nextTransitionInfoFLAG) != 0);
      boolean pointsToS = ((transitions[start + pointsToSentinelOffset] & pointsToSentinelFLAG) != 0);
      boolean relativePointer = ((transitions[start + usesRelativePointerOffset] & usesRelativePointerFLAG) != 0);
      boolean negative = ((transitions[start + isNegativeOffset] & isNegativeFLAG) != 0);

      int label;
      if (labelBytes == 1)
      {
        label = transitions[start] & labelFLAG;
      }
      else
      {
        label = (transitions[start] & 0xFF) | ((transitions[start + 1] & labelFLAG) << 8);
      }

      int lastE = ((transitions[start + lastTransitionInfoOffset] & lastTransitionInfoFLAG) != 0) ? 1 : 0;
      int nextE = ((transitions[start + nextTransitionInfoOffset] & nextTransitionInfoFLAG) != 0) ? 1 : 0;
      int finalE = ((transitions[start + isFinalTransitionOffset] & isFinalTransitionFLAG) != 0) ? 1 : 0;
      int pointToSE = ((transitions[start + pointsToSentinelOffset] & pointsToSentinelFLAG) != 0) ? 1 : 0;
      int relativeP = ((transitions[start + usesRelativePointerOffset] & usesRelativePointerFLAG) != 0) ? 1 : 0;

      if ((!next) && (!pointsToS))
      {
        if (relativePointer)
        {
          Result.append(start);
          Result.append(" ");
          Result.append(label);
          Result.append(" ");
          Result.append(lastE);
          Result.append(" ");
          Result.append(nextE);
          Result.append(" ");
          Result.append(pointToSE);
          Result.append(" ");
          Result.append(finalE);
          Result.append(" ");
          Result.append(relativeP);
          Result.append(" ");
          int address = Memory.convertByteArrayToInt(transitions, start + jumpTransitionOffset, 1);
          // The printed relative jump carries its sign, taken from the isNegative flag.
          if (negative) address = address * -1;
          Result.append(address);
          Result.append("\n");
          start = start + jumpTransitionOffset + 1;
        }
        else
        {
          Result.append(start);
          Result.append(" ");
          Result.append(label);
          Result.append(" ");
          Result.append(lastE);
          Result.append(" ");
          Result.append(nextE);
          Result.append(" ");
          Result.append(pointToSE);
          Result.append(" ");
          Result.append(finalE);
          Result.append(" ");
          Result.append(relativeP);
          Result.append(" ");
          Result.append(Memory.convertByteArrayToInt(transitions, start + jumpTransitionOffset, jumpTransitionNumBytes));
          Result.append("\n");

          start = start + transitionSize;
        }
      }
      else
      {
        Result.append(start);
        Result.append(" ");
        Result.append(label);
        Result.append(" ");
        Result.append(lastE);
        Result.append(" ");
        Result.append(nextE);
        Result.append(" ");
        Result.append(pointToSE);
        Result.append(" ");
        Result.append(finalE);
        Result.append(" ");
        Result.append(relativeP);
        Result.append("\n");

        start = start + jumpTransitionOffset;
      }
    }
    Files.StringBufferToFile(Filename, Result);
  }

  private int computNumberOfBytesForTransitionArray(int numTrans, int minSizeForTrans, int numTransWithNext)
  {
    long T = numTrans; //long	number of transitions
    long C = minSizeForTrans; //long	minimum size of a transition in bytes
    long X = T * C;
    long E = numTransWithNext; // number of transitions where we don't need a jump (i.e. next is true)
    long currentVal = 0;

    do
    {
      X += T;
      // The pointer term grows with log2(X), so X is raised in steps of T until it covers the
      // estimate. One extra T is added on return as headroom.
      currentVal = T * C + Math.round(((T - E) / 8.0) + 1) * Arithmetic.log2(X);
    }
    while (X < currentVal);
    return (int) (X + T);
  }

  private void internalPrint()
  {
    System.out.println("numTransitions: " + numTransitions);
    System.out.println("alphabetSize " + alphabet.length);
    System.out.println("numStates " + numStates);
    System.out.println("transitionSize " + transitionSize);
    System.out.println("nextTransitionInfoOffset " + nextTransitionInfoOffset);
    System.out.println("nextTransitionInfoFLAG " + nextTransitionInfoFLAG);
    System.out.println("lastTransitionInfoOffset " + lastTransitionInfoOffset);
    System.out.println("lastTransitionInfoFLAG " + lastTransitionInfoFLAG);
    System.out.println("pointsToSentinelOffset " + pointsToSentinelOffset);
    System.out.println("pointsToSentinelFLAG " + pointsToSentinelFLAG);
    System.out.println("isFinalTransitionOffset " + isFinalTransitionOffset);
    System.out.println("isFinalTransitionFLAG " + isFinalTransitionFLAG);
    System.out.println("labelBytes " + labelBytes);
    System.out.println("labelFLAG " + labelFLAG);
    System.out.println("jumpTransitionOffset " + jumpTransitionOffset);
    System.out.println("jumpTransitionNumBytes " + jumpTransitionNumBytes);
  }

  /**
   * writes the serialized representation of the dictionary to a file.
   *
   * @param File1   the filename
   * @return true, if the operation is successful
   */
  @Override
  public boolean saveToFile(String File1)
  {
    // we store everything in a simple byte buffer
    // and write it to a file.

    // the size consists of a preamble, the alphabet and the transitions.
    ByteBuffer b = ByteBuffer.allocate(transitions.length + 2 * 65536 + 1000);
    writeToByteBuffer(b);
    byte[] fill = b.array();
    File FileName = new File(File1);
    try
    {
      FileOutputStream out = new FileOutputStream(FileName);
      DataOutputStream s = new DataOutputStream(out);
      s.write(fill, 0, fill.length);
      s.flush();
      s.close();
      out.close();
    }
    catch (IOException e)
    {
      return false;
    }
    fill = null;
    return true;
  }

  /**
   * reads a serialized representation of the dictionary from a file.
   *
   * @param File1   the filename
   * @return true, if the operation is successful
   */
  @Override
  public boolean readFromFile(String File1)
  {
    File FileName = new File(File1);
    int maxLen = (int) FileName.length();
    byte[] randomAccess = new byte[maxLen];
    try
    {
      FileInputStream out = new FileInputStream(FileName);
      DataInputStream s = new DataInputStream(out);
      s.read(randomAccess, 0, maxLen);
      s.close();
      out.close();
    }
    catch (IOException e)
    {
      System.out.println("Exception while reading File: " + File1);
      return false;
    }
    // extract the buffer ...
    ByteBuffer b = ByteBuffer.allocate(maxLen);
    b.put(randomAccess);
    b.rewind();
    readFromByteBuffer(b);
    randomAccess = null;

    return true;
  }

  /**
   * Writes the serialization of an automaton to a byte buffer. This shall
   * help to repesent the automaton in memory and possibly also allows for saving
   * it to hard disk. -> For writing to file
   *
   * @param b   the buffer to write to
   * @return true
   */
  @Override
  public boolean writeToByteBuffer(ByteBuffer b)
  {
    // The field order here must match readFromByteBuffer and writeToDataOutputStream exactly.
    b.putInt(numTransitions);
    b.putInt(numStates);

    b.putInt(transitionSize);

    b.putInt(nextTransitionInfoOffset);
    b.putShort(nextTransitionInfoFLAG);
    b.putInt(lastTransitionInfoOffset);
    b.putShort(lastTransitionInfoFLAG);
    b.putInt(isFinalTransitionOffset);
    b.putShort(isFinalTransitionFLAG);
    b.putInt(pointsToSentinelOffset);
    b.putShort(pointsToSentinelFLAG);

    b.putInt(usesRelativePointerOffset);
    b.putShort(usesRelativePointerFLAG);

    b.putInt(isNegativeOffset);
    b.putShort(isNegativeFLAG);

    b.putInt(labelBytes);
    b.putInt(labelFLAG);

    b.putInt(jumpTransitionOffset);
    b.putInt(jumpTransitionNumBytes);

    b.putInt(alphabet.length);
    for (int i = 0; i < alphabet.length; i++)
      b.putChar(alphabet[i]);

    b.putInt(transitions.length);
    b.put(transitions);
    return true;
  }

  /**
   * Writes the serialization of an automaton to a data output stream. This shall
   * help to repesent the automaton in memory and possibly also allows for saving
   * it to hard disk. -> For writing to file
   *
   * @param d   the stream to write to
   * @return true
   * @throws java.io.IOException
   */
  @Override
  public boolean writeToDataOutputStream(DataOutputStream d) throws IOException
  {

    d.writeInt(numTransitions);
    d.writeInt(numStates);

    d.writeInt(transitionSize);

    d.writeInt(nextTransitionInfoOffset);
    d.writeShort(nextTransitionInfoFLAG);
    d.writeInt(lastTransitionInfoOffset);
    d.writeShort(lastTransitionInfoFLAG);
    d.writeInt(isFinalTransitionOffset);
    d.writeShort(isFinalTransitionFLAG);
    d.writeInt(pointsToSentinelOffset);
    d.writeShort(pointsToSentinelFLAG);

    d.writeInt(usesRelativePointerOffset);
    d.writeShort(usesRelativePointerFLAG);

    d.writeInt(isNegativeOffset);
    d.writeShort(isNegativeFLAG);

    d.writeInt(labelBytes);
    d.writeInt(labelFLAG);

    d.writeInt(jumpTransitionOffset);
    d.writeInt(jumpTransitionNumBytes);

    d.writeInt(alphabet.length);
    for (int i = 0; i < alphabet.length; i++)
      d.writeChar(alphabet[i]);

    d.writeInt(transitions.length);
    d.write(transitions, 0, transitions.length);
    return true;
  }

  /**
   * Reads the serialization of this automaton from a byte buffer.
   *
   * @param b   the buffer to read from
   * @return true
   */
  @Override
  public boolean readFromByteBuffer(ByteBuffer b)
  {

    numTransitions = b.getInt();
    numStates = b.getInt();

    transitionSize = b.getInt();

    nextTransitionInfoOffset = b.getInt();
    nextTransitionInfoFLAG = b.getShort();
    lastTransitionInfoOffset = b.getInt();
    lastTransitionInfoFLAG = b.getShort();
    isFinalTransitionOffset = b.getInt();
    isFinalTransitionFLAG = b.getShort();
    pointsToSentinelOffset = b.getInt();
    pointsToSentinelFLAG = b.getShort();

    usesRelativePointerOffset = b.getInt();
    usesRelativePointerFLAG = b.getShort();

    isNegativeOffset = b.getInt();
    isNegativeFLAG = b.getShort();

    labelBytes = b.getInt();
    labelFLAG = b.getInt();

    jumpTransitionOffset = b.getInt();
    jumpTransitionNumBytes = b.getInt();

    int size = b.getInt();
    alphabet = new char[size];

    // Fill in alphabet ...
    int i;
    for (i = 0; i < size; i++)
      alphabet[i] = b.getChar();

    // charEncoding is not serialized. It is rebuilt from the alphabet after reading.
    charEncoding = new int[65536];
    // initialize with -1 so we know if we ignore something by accident ...
    Arrays.fill(charEncoding, -1);

    for (i = 0; i < size; i++)
    {
      charEncoding[alphabet[i]] = i;
    }

    size = b.getInt();
    transitions = new byte[size];
    b.get(transitions);
    return true;
  }

}
