package de.dfki.lt.fsm;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.nio.ByteBuffer;

import org.apache.log4j.Logger;

/**
 * <B>FSM</B> is a finite state machine with weights on the transitions
 * of the automaton. A FSM can be read from file 
 * or can be initialized by creating a new instance and setting that
 * instance from another instance.
 */
public class FSM implements Serializable {
	
	/**
	 * The logger is static, so default serialization does not write it.
	 */
	private static Logger logger = Logger.getLogger(FSM.class);    

	/**
	 * Keep this value fixed. Files written by save() carry it, and a different value makes
	 * readObject reject them with InvalidClassException.
	 */
	static final long serialVersionUID = -1932216829980703105L;                        
    /** 
     * Number of states.
     */
    private int num_stat;
    /** 
     * Size of the input alphabet.
     */
    private int ia_size;
    /** 
     * Size of the output alphabet.
     */
    private int oa_size;
    /** 
     * Number of the arcs.
     */
    private int num_trans;
    /** 
     * Number of the final states.
     */
    private int num_final;
    
    /**
     * Initial weight.
     */
    private float initialweight;

    /** 
     * Initial state.
     */
    private int initialstate;
    
    /**
     * Size of the TR_OF, ADRESS and NUM_ARCS arrays.
     */
    private int a_tab_size;

    
    /**********************************************************************
     *                        f e a t u r e    a r r a y
     **********************************************************************/

    /**
     * Set of weights for final states.
     */
    private float[] F_WEIGHT;

    /**
     * Determines whether a state is a final state and stores the
     * position of the weight in the F_WEIGHT array.
     * 
     * If the state is a non-final state, then negative.
     */
    private int[] ISFINAL;

    /**********************************************************************
     *                        p o i n t e r    a r r a y
     **********************************************************************/
    
    /**
     * Set of crossreferences: the state owning each entry of the table.
     * If TR_OF(ROWPT(s)+i) = s then state s has outgoing arcs
     * with input signature i.
     */
    private int[] TR_OF;

    /**
     * Addresses to the out-going arcs.
     */
    private int[] ADRESS;

    /**********************************************************************
     *                        t r a n s i t i o n   a r r a y
     **********************************************************************/

    /**
     * Set of the output "signatures" for the arcs.
     */
    private int[] ARCS_SIGN;
    /** 
     * Set of the "targets".
     */
    private int[] ARCS_TARGET;
    /**
     * Set of the "weights".
     */
    private float[] ARCS_WEIGHT;

    /**********************************************************************
     *                        n u m _ a r c s   a r r a y
     **********************************************************************/

    /**
     * Set of OutArcNumber.
     */
    private int[] NUM_ARCS;

    /**
     * Row pointers: start index of each state's row in TR_OF, ADRESS and NUM_ARCS.
     */
    private int[]  ROWPT;

    /**********************************************************************
     *                        a l p h a b e t   a r r a y
     **********************************************************************/

    /**
     * Input alphabet symbols.     
     */
    private String[] I_ALPHABET;

    /**
     * Output alphabet symbols.
     */
    private String[] O_ALPHABET;

    /**********************************************************************
     *                        s y m b o l   a r r a y
     **********************************************************************/

    /**
     * #symbols per state.
     */
    private int[] NUM_SYMBOLS;

    /**
     * pointers to symbol sequences of the states.
     */
    private int[] POINTER_SYMBOLS;

    /**
     * Sequence of symbol ids for
     * each state.
     */
    private int[] SYMBOLS;
    
	/**
	 * The lookups below return the literal -1, which equals this value.
	 */
	public static final int UNDEFINED = -1;
	/**
	 * Weight lookups return this for missing or out-of-range arcs, so it cannot be told apart from
	 * a real zero weight.
	 */
	public static final float DEFAULT_WEIGHT = 0.0f;
    

  /**********************************************************************
   *                        g l o b a l  f u n c t i o n s         
   **********************************************************************/
   
  /** 
   * number of states.
   *
   * @return Returns the number of states
   */
   public int num_states (){
      return num_stat;
   }

   /**
    * The number of the transitions (arcs).
    *
    * @return Returns the number of the transitions.

    */
    public int num_transitions (){
      return num_trans;
   }

   /**
    * The size of the input alphabet.
    *
    * @return Returns the size of the input alphabet.
    */
    public int ialphabet_size (){
      return ia_size;
   }

  /** 
   * The size of the output alphabet.
   *
   * @return Returns the size of the output alphabet.
   * 
   */
    public int oalphabet_size (){
      return oa_size;
   }
   
  /** 
   * The number of final state.
   *
   * @return Returns the number of final states.
   * 
   */
    public int num_finalstates (){
      return num_final;
    }


  /**
   * The initial state.
   *
   * @return Returns the initial state.
   * 
   */
   public int initial_state (){
      return initialstate;
   }

  /**
   * returns the weight of initial state.
   *
   * @return Returns the weight of the initial state.
   * 
   */
   public float initial_weight (){
      return initialweight;
   }
  
  /**
   * the final weight of a certain state.
   *
   * @param s a state
   * @return the final weight of state <CODE>s</CODE>
   * 
   */
   public float final_weight(int s){
      
      // Out-of-range and non-final states both give DEFAULT_WEIGHT. For a final state, ISFINAL[s]
      // is an index into F_WEIGHT, not the weight itself.
      if (!((s >= 0) && (s < num_stat)))
       return DEFAULT_WEIGHT;
      
      if (!is_final(s))
          return DEFAULT_WEIGHT;
      else
          return F_WEIGHT[ISFINAL[s]];
   }

  /** 
   * The number of outgoing arcs of a state by a certain input
   * signature.
   *
   * @param s a state
   * @param i an index of alphabet of the state
   * @return Returns the number of 
   * outgoing arcs of state <CODE>s</CODE> by using the input 
   * signature <CODE>i</CODE>.
   * 
   */
   public int get_numarcs(int s, int i){
      
      // A bad state or symbol gives -1, but a valid pair without arcs gives 0.
      if (!((s >= 0) && (s < num_stat)))
       return -1;
      
      if (!((i >= 0) && (i < ia_size)))
       return -1;
      
      // Rows of different states overlap, so slot ROWPT[s]+i belongs to s only if TR_OF records s
      // there. Example: with ia_size 3 and ROWPT {0, 1}, state 0 uses slots 0..2 and state 1 uses
      // slots 1..3; if TR_OF[1] is 1, state 0 has no arc on symbol 1. a_tab_size must be at least
      // ROWPT[s] + ia_size for every state, or this index runs past the arrays.
      int ptr = ROWPT[s]+i;
      if (TR_OF[ptr] == s)
	  return NUM_ARCS[ptr];
      else
	  return 0;
   }

    /**
     * This is float division. 10 transitions over 4 states gives 2.5, and a machine with no states
     * gives NaN or Infinity rather than throwing.
     */
    public float get_average_numarcs(){
	    return (float)num_transitions() / num_states();
    }        

    /**
     * Counts (state, symbol) pairs with more than one arc, not the extra arcs: three arcs on one
     * symbol add 1. Only the symbols listed in SYMBOLS for the state are visited, not the whole
     * input alphabet.
     */
    public int get_num_nondeterministic_moves(){
	    int nonDet = 0;
	    
	    for(int i=0; i< num_states(); i++)
		for (int j=0; j< get_num_symbols(i); j++)
		    if(get_numarcs(i, get_symbol(i, j)) > 1)
			    nonDet ++;

	    return nonDet;
    }        
    
    /**
     * The next state of a state by using the signature s.
     * 
     * @param s a state
     * @param index an index of alphabet of the state
     * @return Returns the next state of a state 
     * by using the signature <CODE>index</CODE>,
     * if there is no next state then {@link #UNDEFINED}
     * will be returned.
     * 
     */
   public int get_nextstate(int s, int index){
      // Only the first arc of the pair is reached here; the other arcs of a nondeterministic pair
      // need the three-argument form.
      if (!((s >= 0) && (s < num_stat)))
	 return -1;
      if (!((index >= 0) && (index < ia_size)))
	 return -1;

      int ptr = ROWPT[s]+index;
      if (TR_OF[ptr] == s)
	 return ARCS_TARGET[ADRESS[ptr]];
      else
	 return -1;
   }
   
   /**
    * Returns -1 for an out-of-range state, so get_symbol rejects every i for such a state.
    */
   public int get_num_symbols(int state){
       if(state >= 0 && state < num_stat)
	   return NUM_SYMBOLS[state];
       else
	   return -1;
   }  

   public int get_symbol(int state, int i){
       if(!(state >= 0 && state < num_stat))
           return -1;

       if(!(i >= 0 && i < get_num_symbols(state)))
           return -1;

       // A state's symbol ids sit next to each other in SYMBOLS, starting at
       // POINTER_SYMBOLS[state], and NUM_SYMBOLS gives how many there are.
       return SYMBOLS[POINTER_SYMBOLS[state] + i];
   }         

    /**
     * The next state of a state by using the signature s.
     * 
     * @param s a state
     * @param index an index of alphabet of the state
     * @param arc the number of the arc with this signature
     * @return Returns the next state of a state 
     * by using the signature <CODE>index</CODE>,
     * if there is no next state then {@link #UNDEFINED}
     * will be returned.
     * 
     */
   public int get_nextstate(int s, int index, int arc){
      if (!((s >= 0) && (s < num_stat)))
	 return -1;
      if (!((index >= 0) && (index < ia_size)))
	 return -1;
      // get_numarcs gives 0 for a slot owned by another state and -1 for bad input, so every arc
      // fails this test there, and another state's ADRESS entry is never followed.
      if (!((arc >=0) && (arc < get_numarcs(s,index))))
          return -1;

      // The arcs of one (state, symbol) pair lie next to each other in the transition arrays from
      // ADRESS[ptr] on, so arc k is at ADRESS[ptr]+k.
      return ARCS_TARGET[ADRESS[ROWPT[s]+index]+arc];
   }

  /** 
   * The output signature of a state by using the signature s.
   *
   * @param s a state
   * @param i an index of alphabet of the state
   * @return Returns the output signature of a state
   * by using the signature s.
   * 
   */

   public int get_output(int s, int i){
      // Only the first arc of the pair is reached here.
      if (!((s >= 0) && (s < num_stat)))
	  return -1;
      if (!((i >= 0) && (i < ia_size)))
	  return -1;
      int ptr = ROWPT[s]+i;
      if (TR_OF[ptr] == s)
	  return ARCS_SIGN[ADRESS[ptr]];
      else
	  return -1;
   }


     public int get_output(int s, int index, int arc){
          if (!((s >= 0) && (s < num_stat)))
                    return -1;
          if (!((index >= 0) && (index < ia_size)))
                    return -1;
          if (!((arc >=0) && (arc < get_numarcs(s,index))))
                    return -1;

          return ARCS_SIGN[ADRESS[ROWPT[s]+index]+arc];
     }                        

  /** 
   * The weight of a state by using the signature s.
   * 
   * @param s a state
   * @param i an index of alphabet of the state
   * @return Returns the weight of a state by using the signature s.
   * 
   */
   public float get_cost (int s, int i){
      // Bad input and unowned slots return DEFAULT_WEIGHT, not an error value, so a zero cost may
      // mean that no arc exists.
      if (!((s >= 0) && (s < num_stat)))
       return DEFAULT_WEIGHT;
      if (!((i >= 0) && (i < ia_size)))
       return DEFAULT_WEIGHT;
      int ptr = ROWPT[s]+i;
      if (TR_OF[ptr] == s)
	  return ARCS_WEIGHT[ADRESS[ptr]];
      else
	  return DEFAULT_WEIGHT;
   }

     public float get_cost (int s, int index, int arc){ 	 
          if (!((s >= 0) && (s < num_stat)))
          	return DEFAULT_WEIGHT;
          if (!((index >= 0) && (index < ia_size))) 	 
          	return DEFAULT_WEIGHT; 	 
          if (!((arc >=0) && (arc < get_numarcs(s,index)))) 	 
          	return DEFAULT_WEIGHT;
          return ARCS_WEIGHT[ADRESS[ROWPT[s]+index]+arc];
     }
/**
 * the string of the output signature.
 *
 * @param i a symbol index
 * @return Returns the string of the output signature
 * with the index <CODE>i</CODE>.
 * 
 */
   public String getstring_OA(int i){
      // Returns null for out-of-range ids, including the -1 that get_output returns on failure.
      if ((i >=0) && (i < oa_size))
	 return O_ALPHABET[i];
      else
	 return null;
   }
   
   /**
    * the string of the input signature.
    * 
    * @param i a symbol index
    * @return Returns the string of the input signature
    * with the index <CODE>i</CODE>.
    * 
    */
   public String getstring_IA(int i){
      if ((i >=0) && (i < ia_size))
	return I_ALPHABET[i];
      else
	return null;
    }
   
   /** 
    * whether s is a final state.
    * 
    * @param s a state
    * @return true , if s is a final state
    *         false , if s is not a final state.
    */
   public boolean is_final(int s){
      // ISFINAL holds a nonnegative F_WEIGHT index for final states and a negative value for all
      // others.
      if ((s >=0) && (s < num_stat))
	return (ISFINAL[s] >= 0);
      else
	return false;
  }

  /** 
   * prints information of the current FSM object.
   *
   * @param detailed whether to print the detailed information
   *
   */
   public void print_info(boolean detailed) {

      int i, j, k;
      int target, o_sign, na;
      float weight;
      
      System.out.println("FSM INFORMATION:");
      System.out.println("----------------");
      
      System.out.println("# of states: "+num_stat);
      System.out.println("# of symbols in input alphabet: "+ia_size);
      System.out.println("# of symbols in output alphabet: "+oa_size);
      System.out.println("# of transitions: "+num_trans);
      System.out.println("# of final_states: "+ num_final);
      System.out.println("# of nondeterministic moves: " + get_num_nondeterministic_moves());
      System.out.println("# of average outgoing transitions: " + get_average_numarcs() );
      
      /**
       * If want to get more information of the FSM.
       */
      if(detailed){
	  System.out.println("DETAILED INFORMATION:");
	  System.out.println("---------------------");
	  
	  System.out.println("INPUT ALPHABET:");
	  System.out.println("---------------");
	  for(i=0; i < ia_size; i++)
	      System.out.println(getstring_IA(i));
	  
	  System.out.println("OUTPUT ALPHABET:");
	  System.out.println("---------------");
	  for(i=0; i < oa_size; i++)
	      System.out.println(getstring_OA(i));
	  
	  System.out.println("STATES:");
	  System.out.println("-------");
	  System.out.println("Initial state: " + initialstate + "  " +
			     "Initial weight: " + initialweight);        
	  for(i=0; i < num_stat; i++){
	      System.out.println("S: "+i);
	      if(is_final(i)){
		  System.out.println("is final state");                
		  System.out.println("final weight: "+final_weight(i));
	      }
	      for(j=0; j< ia_size; j++){
		  na = get_numarcs(i, j);
		  if(na > 0)
		      for(k=0; k< na; k++){
			  target = get_nextstate(i, j, k);
			  o_sign = get_output(i,j, k);
			  weight = get_cost(i, j, k);
			  // Prints one line per arc as (source, target, input, output, weight). An output id
			  // outside the alphabet prints as "null".
			  System.out.println("("+ i + "," + target +","+getstring_IA(j)+"," + getstring_OA(o_sign) + "," + weight + ")");
		      }
	      }
	  }     
      }
  }

   /**
    * The default writeObject.
    * 
    * @param s OutputStream in writing object
    * @throws IOException
    */
   private void writeObject(ObjectOutputStream s)
	   throws IOException {
       s.defaultWriteObject();
   }
   /**
    * The default readObject.
    * 
    * @param s InputStream in reading object
    * @throws IOException and ClassNotFoundException
    */
   private void readObject(ObjectInputStream s)
       throws IOException, ClassNotFoundException {
       s.defaultReadObject();
   }

   /**
    * Creates an object stream that only resolves the classes an FSM
    * is made of.
    */
   private static ObjectInputStream fsmInputStream(InputStream in) throws IOException {
       // Deserialization is limited to the types an FSM consists of: int[], float[], String[],
       // String, and FSM or its subclasses. Any other class in the stream ends the read with
       // InvalidClassException.
       return new ObjectInputStream(in) {
           @Override
           protected Class<?> resolveClass(ObjectStreamClass desc)
               throws IOException, ClassNotFoundException {
               String name = desc.getName();
               if (name.equals("[I") || name.equals("[F")
                   || name.equals("[Ljava.lang.String;") || name.equals("java.lang.String"))
                   return super.resolveClass(desc);
               // The class is resolved first so that isAssignableFrom can also accept subclasses
               // of FSM.
               Class<?> c = super.resolveClass(desc);
               if (FSM.class.isAssignableFrom(c))
                   return c;
               throw new InvalidClassException(name, "unexpected class in FSM stream");
           }
       };
   }

   /**
    * Save the current FSM object by using Serializable object
    * into a file.
    * 
    * @param filename  the file, which machine will be saved in.
    * @return the current FSM is saved in <CODE>filename</CODE> successfully
    * 
    */
   public boolean save(String filename){
       try{
	  FileOutputStream out = new FileOutputStream(filename);
	  BufferedOutputStream buf = new BufferedOutputStream(out);
	  ObjectOutputStream s = new ObjectOutputStream(buf);
	  // This format is read by read() and readFSM(). readFromFile reads the saveToFile layout
	  // instead, and initialize reads the text layout.
	  s.writeObject(this);
	  s.flush();
	  s.close();
	  buf.close();
	  out.close();
	  return true;
       } catch (IOException e){
	  return false;
       }
   }

   /**
    * Read outside a FSM object by using Serializable object from a file
    * and save it in the current FSM object.
    * 
    * @param filename  the file, from which machine may be read.
    * @return the current FSM is initialize successfully from
    *             <CODE>filename</CODE>.
    */
   public boolean read(String filename) {
       try {
	   FileInputStream in = new FileInputStream(filename);
	   BufferedInputStream inBuf = new BufferedInputStream(in);
	   ObjectInputStream s = fsmInputStream(inBuf);
	   // This machine changes only after the whole object has been read, so a failed read leaves
	   // it as it was. If the stream holds null, the cast passes, set ignores it, and true is
	   // still returned.
	   FSM F = (FSM)s.readObject();
	   s.close();
           inBuf.close();
	   in.close();
	   set(F);
	   return true;
       }       
       catch(IOException e){
				logger.error(e.getMessage());
				return false;
       }
       catch(ClassNotFoundException e){
               logger.error(e.getMessage());
               return false;
           }
   }
   
   /**
    * Read outside a FSM object by using Serializable object from a file.
    * 
    * @param filename  the file, from which machine may be read.
    * @return the FSM read from <CODE>filename</CODE>, or <CODE>null</CODE>
    *             if it could not be read.
    */
   public static FSM readFSM(String filename) {
       	 try {
          FileInputStream in = new FileInputStream(filename);
          BufferedInputStream inBuf = new BufferedInputStream(in);
          ObjectInputStream s = fsmInputStream(inBuf);
          FSM F = (FSM)s.readObject();
          s.close();
          inBuf.close();
          in.close();
          return F;
      }
      catch(IOException e){
       logger.error(e.getMessage());
       return null;
      }
      catch(ClassNotFoundException e){
       logger.error(e.getMessage());
       return null;
      }
  }

    /**
     * Read outside a FSM object by using Serializable object from a stream
     * and save it in the current FSM object.
     *
     * @param in  an {@link InputStream} to read the FSM from
     * @return the current FSM is initialize successfully from
     *             <CODE>in</CODE>.
     */
    public boolean read(InputStream in) {
        try {
            ObjectInputStream s = fsmInputStream(in);
            FSM F = (FSM)s.readObject();
            // Closing the object stream also closes the caller's stream.
            s.close();
            set(F);
            return true;
        }
        catch(IOException e){
                 return false;
        }
        catch(ClassNotFoundException e){
         return false;
        }
    }

    /**
     * Read outside a FSM object by using Serializable object from a stream.
     *
     * @param in  an {@link InputStream} to read the FSM from
     * @return the FSM read from <CODE>in</CODE>, or <CODE>null</CODE>
     *             if it could not be read.
     */
    public static FSM readFSM(InputStream in) {
	    try {
            ObjectInputStream s = fsmInputStream(in);
            FSM F = (FSM)s.readObject();
            s.close();
            return F;
        }
        catch(IOException e){
         return null;
        }
        catch(ClassNotFoundException e){
         return null;
        }
    }
    
  /**
   * allocates memory for this FSM object.
   * 
   */
   private void allocation(){
	  // Array sizes come from the counts, which must be set first. Every call replaces all the
	  // arrays. SYMBOLS has num_trans entries, so POINTER_SYMBOLS[s] + NUM_SYMBOLS[s] must stay
	  // within num_trans.
	  F_WEIGHT = new float[num_final];
      ISFINAL = new int[num_stat];
      TR_OF = new int[a_tab_size];
      ADRESS =	new int[a_tab_size];
      ARCS_SIGN = new int[num_trans];
      ARCS_TARGET = new int[num_trans];
      ARCS_WEIGHT = new float[num_trans];
      NUM_ARCS = new int[a_tab_size];
      ROWPT = new int[num_stat];
      I_ALPHABET = new String[ia_size];
      O_ALPHABET = new String[oa_size];
      NUM_SYMBOLS = new int[num_stat];
      POINTER_SYMBOLS = new int[num_stat];
      SYMBOLS = new int[num_trans];
   }

  /** 
   * Initialize a FSM automaton by reading outside FSM data from file.
   *
   * @param filename  the file, from which machine may be read.
   * @return <CODE>true</CODE>, if the automaton is initialized successfully
   *         Otherwise, <CODE>false</CODE>.
   * 
   */
   public boolean initialize(String filename){
   // Text layout, one value per line: a skipped line; a float sample line used only to detect the
   // decimal separator; then num_stat, ia_size, oa_size, num_trans, num_final, initial weight,
   // initial state and a_tab_size; then the arrays in the order read below.
   int i;
   boolean floating_exception;
   String FloatMem = new String();   //variable to hold the string containing the float value read from file
   floating_exception = false;
       // Only an IOException becomes false. A short or malformed file throws NumberFormatException
       // (readLine gives null at end of file) or StringIndexOutOfBoundsException.
       try{
            BufferedReader in = new BufferedReader(new FileReader(filename));
            in.readLine(); //pointer to new file line
            FloatMem = in.readLine(); //read line that contains a float value
            // Assumes one digit before the separator, as in "0.5". A line shorter than two
            // characters throws here.
            char floatSeparatorInC = FloatMem.charAt(1); //get the delimiter between digits within fsm file
            Float TestFloat1 = new Float(1.5); //produce a float1 object
            // Float.toString does not depend on the locale, so this is '.' for 1.5.
            char floatSeparatorInJava = TestFloat1.toString().charAt(1); //read delimiter from java default
            if (floatSeparatorInC == floatSeparatorInJava) { //if separators from file and java are equal we can use java as normal
                floating_exception = false;
            }
            else { //if they are unequal (o C used . and Java uses , as delimiter within a float) then we have to replace the , by an . (or the opposite)
                floating_exception = true;
            }
            num_stat = Integer.valueOf(in.readLine()).intValue();
            ia_size = Integer.valueOf(in.readLine()).intValue();
            oa_size = Integer.valueOf(in.readLine()).intValue();
            num_trans = Integer.valueOf(in.readLine()).intValue();
            num_final = Integer.valueOf(in.readLine()).intValue();
            if (floating_exception) { //do the replacement and conversion to float for the initialweight
                FloatMem = in.readLine();
                // Example: if the sample line is "0,5", the separator is ',' and a weight line
                // "2,25" becomes "2.25" before parsing.
                FloatMem = FloatMem.replace(floatSeparatorInC, floatSeparatorInJava);
                initialweight = Float.valueOf(FloatMem).floatValue();
            }
            else {
                initialweight = Float.valueOf(in.readLine()).floatValue();
            }
            initialstate = Integer.valueOf(in.readLine()).intValue();
            a_tab_size = Integer.valueOf(in.readLine()).intValue();

            // All counts must be read before this call, since the array sizes come from them.
            allocation();

            // FINAL_WEIGHT
            if (floating_exception) {
                for(i=0; i< num_final; i++)
                    {FloatMem = in.readLine(); FloatMem = FloatMem.replace(floatSeparatorInC, floatSeparatorInJava); F_WEIGHT[i]=Float.valueOf(FloatMem).floatValue();}
            }
            else {
                for(i=0; i< num_final; i++)
                    F_WEIGHT[i]=Float.valueOf(in.readLine()).floatValue();
            }
            // ISFINAL
            for(i=0; i< num_stat; i++)
                ISFINAL[i]=Integer.valueOf(in.readLine()).intValue();
            // TR_OF
            for(i=0; i< a_tab_size; i++)
                TR_OF[i]=Integer.valueOf(in.readLine()).intValue();
            // ADRESS
            for(i=0; i< a_tab_size; i++)
                ADRESS[i]=Integer.valueOf(in.readLine()).intValue();
            // TRANSITIONEN
            for(i=0; i< num_trans; i++){
                // Each transition takes three consecutive lines: output id, target, weight. The
                // binary layout stores each of these arrays as a separate block instead.
                ARCS_SIGN[i]=Integer.valueOf(in.readLine()).intValue();
                ARCS_TARGET[i]=Integer.valueOf(in.readLine()).intValue();
                if (floating_exception) {
                    FloatMem = in.readLine(); FloatMem = FloatMem.replace(floatSeparatorInC, floatSeparatorInJava); ARCS_WEIGHT[i]=Float.valueOf(FloatMem).floatValue();
                }
                else {
                    ARCS_WEIGHT[i]=Float.valueOf(in.readLine()).floatValue();
                }
            }
            // NUM_ARCS
            for(i=0; i< a_tab_size; i++)
                NUM_ARCS[i]=Integer.valueOf(in.readLine()).intValue();
            //  ROWPT
            for(i=0; i< num_stat; i++)
                ROWPT[i]=Integer.valueOf(in.readLine()).intValue();
            // I_ALPHABET
            for(i=0; i< ia_size; i++)
                I_ALPHABET[i]=new String(in.readLine());
            // O_ALPHABET
            for(i=0; i< oa_size; i++)
                O_ALPHABET[i]=new String(in.readLine());
            // NUM_SYMBOLS
            for(i=0; i< num_stat; i++)
                NUM_SYMBOLS[i]=Integer.valueOf(in.readLine()).intValue();
            // POINTER_SYMBOLS
            for(i=0; i< num_stat; i++)
                POINTER_SYMBOLS[i]=Integer.valueOf(in.readLine()).intValue();
            // SYMBOLS
            for(i=0; i< num_trans; i++)
                 SYMBOLS[i]=Integer.valueOf(in.readLine()).intValue();
			in.close();
      } catch(IOException e) { return false; }
      return true;   
  }

  /**
   * Initialize this machine with an existing one
   * copy all entries of original machine to this machine.
   *
   * @param A a FSM is considered as source machine.
   * 
   */

   public void set(FSM A){
      // A null source leaves this machine unchanged.
      if(A == null) return;
      num_stat= A.num_stat;
      ia_size= A.ia_size;
      oa_size= A.oa_size;
      num_trans= A.num_trans;
      num_final= A.num_final;
      initialweight= A.initialweight;
      initialstate= A.initialstate;
	  a_tab_size= A.a_tab_size;
      // Fresh arrays are allocated, so this machine shares no array with A. The alphabet String
      // objects themselves are shared.
      allocation();
      // arraycopy throws if any array of A is shorter than its count.
      System.arraycopy(A.F_WEIGHT, 0, F_WEIGHT, 0, num_final);
      System.arraycopy(A.ISFINAL, 0, ISFINAL, 0, num_stat);
      System.arraycopy(A.TR_OF, 0, TR_OF, 0, a_tab_size);
      System.arraycopy(A.ADRESS, 0, ADRESS, 0, a_tab_size);
      System.arraycopy(A.ARCS_SIGN, 0, ARCS_SIGN, 0, num_trans);
      System.arraycopy(A.ARCS_TARGET, 0, ARCS_TARGET, 0, num_trans);
      System.arraycopy(A.ARCS_WEIGHT, 0, ARCS_WEIGHT, 0, num_trans);
      System.arraycopy(A.NUM_ARCS, 0, NUM_ARCS, 0, a_tab_size);
      System.arraycopy(A.ROWPT, 0, ROWPT, 0, num_stat);
      System.arraycopy(A.I_ALPHABET, 0, I_ALPHABET, 0, ia_size);
      System.arraycopy(A.O_ALPHABET, 0, O_ALPHABET, 0, oa_size);
      System.arraycopy(A.NUM_SYMBOLS, 0, NUM_SYMBOLS, 0, num_stat);
      System.arraycopy(A.POINTER_SYMBOLS, 0, POINTER_SYMBOLS, 0, num_stat);
      System.arraycopy(A.SYMBOLS, 0, SYMBOLS, 0, num_trans);
   }

  /**
   * writes this FSM in binary format to stream.
   * 
   */
   public void writeToStream(DataOutputStream s) throws IOException {

      int i;

      // The field order here must match readFromStream exactly. Per-state arrays share num_stat,
      // transition arrays share num_trans, and table arrays share a_tab_size, so each count is
      // written once before its group.
      s.writeInt(num_stat);

      for(i=0; i< num_stat; i++)
         s.writeInt(ISFINAL[i]);

      for(i=0; i< num_stat; i++)
         s.writeInt(ROWPT[i]);

      for(i=0; i< num_stat; i++)
         s.writeInt(NUM_SYMBOLS[i]);

      for(i=0; i< num_stat; i++)
         s.writeInt(POINTER_SYMBOLS[i]);

      s.writeInt(num_final);

      for(i=0; i< num_final; i++)
         s.writeFloat(F_WEIGHT[i]);

      s.writeInt(num_trans);

      for(i=0; i< num_trans; i++)
         s.writeFloat(ARCS_WEIGHT[i]);

      for(i=0; i< num_trans; i++)
         s.writeInt(ARCS_SIGN[i]);
         
      for(i=0; i< num_trans; i++)
         s.writeInt(ARCS_TARGET[i]);

      for(i=0; i< num_trans; i++)
         s.writeInt(SYMBOLS[i]);         
      
      s.writeInt(a_tab_size);

      for(i=0; i< a_tab_size; i++)
         s.writeInt(TR_OF[i]);

      for(i=0; i< a_tab_size; i++)
         s.writeInt(ADRESS[i]);

      for(i=0; i< a_tab_size; i++)
         s.writeInt(NUM_ARCS[i]);

      s.writeInt(ia_size);

      for(i=0; i< ia_size; i++){
         int len = I_ALPHABET[i].length();
         s.writeInt(len);
         // Each symbol is written as its length in chars, then two big-endian bytes per char: "ab"
         // takes 4 + 4 = 8 bytes. readFromStream reads it back with getChar, which matches because
         // a newly allocated ByteBuffer is big-endian.
         s.writeChars(I_ALPHABET[i]);
      }


      s.writeInt(oa_size);

      for(i=0; i< oa_size; i++){
         s.writeInt(O_ALPHABET[i].length());
         s.writeChars(O_ALPHABET[i]);
      }

      s.writeFloat(initialweight);

      s.writeInt(initialstate);
   }

  /** 
   * writes this FSM in binary format to file.
   *
   * @param filename the file, in which machine is saved.
   * 
   */
   public boolean saveToFile(String filename){
      DataOutputStream d;
      ByteArrayOutputStream byteOS;
      byte[] fill;

      try{
			// Serializing into memory first means a failure here returns false before the file is
			// opened, so an existing file is not truncated.
			byteOS = new ByteArrayOutputStream();
			d = new DataOutputStream(byteOS);
			writeToStream(d);
			d.close();
			byteOS.close();
			fill = byteOS.toByteArray();
      } catch (IOException e) {return false;}

      File FileName = new File(filename);
      FileOutputStream out;
      DataOutputStream s;

      try{
			out = new FileOutputStream(FileName);
			s = new DataOutputStream(out);
			s.write(fill, 0, fill.length);
			s.flush();
			s.close();
			out.close();
      } catch(IOException e) {return false;}
      fill=null;
      return true;
   }

  /**
   * reads an automaton in binary format from a byte Buffer.
   * 
   */

   public void readFromStream(ByteBuffer b){
      int i;
      num_stat = b.getInt();
      // Each array is sized from the count just read from the buffer. Fields are replaced in the
      // order writeToStream wrote them.
      ISFINAL = new int[num_stat];
      ROWPT = new int[num_stat];
      NUM_SYMBOLS = new int[num_stat];
      POINTER_SYMBOLS = new int[num_stat];
      for(i=0; i< num_stat; i++)
         ISFINAL[i] = b.getInt();
      for(i=0; i< num_stat; i++)
         ROWPT[i] = b.getInt();
      for(i=0; i< num_stat; i++)
         NUM_SYMBOLS[i] = b.getInt();         
      for(i=0; i< num_stat; i++)
         POINTER_SYMBOLS[i] = b.getInt();         
      num_final = b.getInt();
      F_WEIGHT= new float[num_final];
      for(i=0; i< num_final; i++)
         F_WEIGHT[i] = b.getFloat();   
      num_trans = b.getInt();
      ARCS_SIGN = new int[num_trans];
      ARCS_TARGET = new int[num_trans];
      ARCS_WEIGHT = new float[num_trans];
      SYMBOLS = new int[num_trans];      
      for(i=0; i< num_trans; i++)
         ARCS_WEIGHT[i] = b.getFloat();         
     for(i=0; i< num_trans; i++)
        ARCS_SIGN[i] = b.getInt();    
     for(i=0; i< num_trans; i++)
        ARCS_TARGET[i] = b.getInt();                          
     for(i=0; i< num_trans; i++)
        SYMBOLS[i] = b.getInt();       
      a_tab_size = b.getInt();
      TR_OF = new int[a_tab_size];
      ADRESS = new int[a_tab_size];
      NUM_ARCS = new int[a_tab_size];
      for(i=0; i< a_tab_size; i++)
         TR_OF[i] = b.getInt();
      for(i=0; i< a_tab_size; i++)
         ADRESS[i] = b.getInt();
      for(i=0; i< a_tab_size; i++)
         NUM_ARCS[i] = b.getInt();
      ia_size = b.getInt();
      I_ALPHABET = new String[ia_size];
      for(i=0; i< ia_size; i++){
        // The length is a count of chars, not bytes.
        int len = b.getInt();
        char temp2[] = new char[len];
        for (int j = 0; j < len; j++)
          temp2[j] = b.getChar();
         I_ALPHABET[i] = new String(temp2);
      }
      oa_size = b.getInt();
      O_ALPHABET = new String[oa_size];
      for(i=0; i< oa_size; i++){
        int len = b.getInt();
        char temp2[] = new char[len];
        for (int j = 0; j < len; j++)
          temp2[j] = b.getChar();
        O_ALPHABET[i] = new String(temp2);
      }
      initialweight = b.getFloat();
      initialstate = b.getInt();
   }
   /**
    * reads a machine in binary format from a file.
    * 
    * @param filename the file, from which machine may be read.
    * @return the current FSM has been read successfully from
    *           <CODE>filename</CODE>.
    */
   public boolean readFromFile(String filename){

        File FileName = new File(filename);

        // A missing file has length 0; opening it then throws, so false is returned. The whole
        // file is held in one int-sized buffer.
        int maxLen=(int)FileName.length();
        byte[] randomAccess = new byte[maxLen];

        try{
            FileInputStream out = new FileInputStream(FileName);
            DataInputStream s = new DataInputStream(out);
            s.read(randomAccess, 0, maxLen);
            s.close();
            out.close();
        } catch(IOException e) {
            logger.error("Exception in readFromFile");
            return false;
        }

        ByteBuffer b = ByteBuffer.allocate(maxLen);
        b.put(randomAccess);
        // rewind sets the position back to 0, so parsing starts at the first byte that put stored.
        b.rewind();
        // A buffer that ends early throws BufferUnderflowException, which is not caught here,
        // after some fields have already been replaced.
        readFromStream(b);
        randomAccess = null;
        return true;
    }

  /** 
   * copy constructor.
   * 
   */
   public FSM(FSM a){set(a);}
   
  /**
   * default constructor.
   * 
   */
   public FSM (){}

  /** 
   * converts the current machine into a text file.
   *
   * @param filename the file, in which machine is converted.
   * @return Return true, if the current machine could be converted successfully
   *         otherwise return false.
   *      
   */
   public boolean fsm2text(String filename){

      int j, k, na;
      int i;
      
      try{
         BufferedWriter s = new BufferedWriter(new FileWriter(filename));
         // Text output: first "initialstate initialweight", then one "source target input output
         // weight" line per arc, then one "state weight" line per final state. This is not the
         // layout that initialize reads.
         s.write( initialstate+" "+initialweight+"\n");
         for (i =0; i<num_stat; i++){
            for (j=0; j < ia_size; j++) {
               na = get_numarcs(i, j);
               if(na > 0)
                  for(k=0; k< na; k++){
                     s.write( i+ " "+ get_nextstate(i,j,k)+" "+getstring_IA(j)+" "+getstring_OA(get_output(i,j,k))+" "+get_cost(i,j,k)+"\n");
                }  
            }
         }
         for (i =0; i<num_stat; i++){
            if(is_final(i)){
               s.write(i+" "+final_weight(i)+"\n");
            }
         }
         s.flush();
         s.close();
      }
      catch(IOException e) {return false;}
      return true;
   }
   
}
