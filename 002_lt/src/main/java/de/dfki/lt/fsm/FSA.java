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
 *  Finite State Automata class.
 *  
 */

public class FSA implements Serializable {

  private static Logger logger = Logger.getLogger(FSA.class);

	static final long serialVersionUID = 6604729721868762766L;

	/** number of states **/
	private int num_stat;
	/** number of input symbols **/
	private int ia_size;
	/** number of transitions **/
	private int num_trans;
	/** number of final states **/
	private int num_final;
	/** initial state **/
	private int initialstate;

	/** states on the target side of an transition 
	 * (# of acitve transitions)  **/
	private int[] TARGET_STATE;

	/** pointer to first transition of each state **/
	private int[] ADDRESS;

	/** labels of the transitions (inputsymbol) accoring to TARGET_STATE 
	 * (# of active transitions) **/
	private int[] SYMBOL;

	/** index for undefined values within the columns of 
	 * the transition matrix **/
	public static final int UNDEFINED = -1;

	/** input alphabet represented by strings **/
	private String[] IA;

	private void allocation() {
		// The transition arrays hold num_trans + 1 entries. Every load, save and copy uses that
		// length, so all formats must keep it.
		TARGET_STATE = new int[num_trans + 1];
		ADDRESS = new int[num_stat];
		SYMBOL      = new int[num_trans + 1];
		IA          = new String[ia_size];
	}

	/**
	 * Returns bits s to e of D, moved down to bit 0. The width e-s+1 must stay below 32, because
	 * Java masks shift counts to five bits. Each ADDRESS entry packs a final flag in bit 0 and the
	 * index of the state's first transition in bits 1 to 31. Example: for 11, _getbits(1,31,11) is
	 * 5 and _getbits(0,0,11) is 1, so the state starts at transition 5 and is final.
	 */
	private int _getbits(int s, int e, int D) {
		return ((D >> s) & ~(0xffffffff << (e-s+1)));
	}


	/**
	 * Number of states
	 * @return
	 */

	public int num_states() {
		return num_stat;
	}

	/**
	 * Number of transitions
	 * @return
	 */

	public int num_transitions() {
		return num_trans;
	}

	/**
	 * Number of symbols in input alphabet
	 * @return
	 */

	public int ialphabet_size() {
		return ia_size;
	}

	/**
	 * Number of final states
	 * @return
	 */

	public int num_finalstates() {
		return num_final;
	}

	/**
	 * Initial state
	 * @return
	 */

	public int initial_state() {
		return initialstate;
	}

	/**
	 * Get number of outgoing transitions
	 * @param state
	 * @return
	 */

	public int get_numarcs(int state) {
		// An out-of-range state gives UNDEFINED (-1), so a loop up to this count runs zero times.
		if ((state < 0) || (state >= num_stat)) return(UNDEFINED);
		// A state's transitions are contiguous and states follow each other in order. The count is
		// therefore the next state's start minus this state's start, and the last state runs up to
		// num_trans.
		return ((state + 1 < num_stat) ? (_getbits(1,31,ADDRESS[state+1]) - _getbits(1,31,ADDRESS[state])) : (num_trans - _getbits(1,31,ADDRESS[state])));
	} 

	/**
	 * Get average number of outgoing transitions
	 * @return
	 */

	public float get_average_numarcs () {
		// This is float division, so with no states the result is NaN rather than an exception.
		return ((float)(num_transitions ()) / (float)num_states ());
	}


	/**
	 * Delta operation (linear search)
	 * 
	 * @param state
	 * @param sign
	 * @return
	 */

	public int get_nextstate(int state, int sign) 
	{
		int i, l;

		if ((state < 0) || (state >= num_stat)) return(UNDEFINED);
		if ((sign < 0)  || (sign  >= ia_size)) return(UNDEFINED);

		l = (state + 1 < num_stat) ? (_getbits(1,31,ADDRESS[state+1])) : num_trans;

		for (i = _getbits(1,31, ADDRESS[state]); i < l; i++)
			if (SYMBOL[i] == sign) return(TARGET_STATE[i]);

		return(UNDEFINED);
	}

	/**
	 * Delta operation (binary search)
	 * @param state
	 * @param sign
	 * @return
	 */

	public int get_nextstate_bin(int state, int sign) 
	{
		int l, u, m;

		if ((state < 0) || (state >= num_stat)) return(UNDEFINED);
		if ((sign < 0)  || (sign  >= ia_size)) return(UNDEFINED);

		l = _getbits(1,31, ADDRESS[state]);
		// Binary search needs each state's transitions sorted by ascending symbol number, which
		// get_nextstate does not need. u is an inclusive bound.
		u = (state + 1 < num_stat) ? (_getbits(1,31,ADDRESS[state+1]) - 1) : (num_trans-1);

		while (l <= u) {
			// Written this way so that l + u cannot overflow.
			m = l + ((u - l) / 2);
			if (SYMBOL[m] == sign) return(TARGET_STATE[m]);

			if (SYMBOL[m] < sign) l = m + 1; // only used relation is '<'
			else u = m - 1;
		}

		return(UNDEFINED);
	}

	/**
	 * Get symbol attached to transition number i
	 * @param state
	 * @param transition_index
	 * @return
	 */

	public int get_symbol(int state, int transition_index) 
	{
		if ((state < 0) || (state >= num_stat)) return(UNDEFINED);

		if ((transition_index < 0) ||  (transition_index >= get_numarcs(state))) return(UNDEFINED);

		// transition_index counts from the state's first transition, not from the start of the
		// arrays.
		return(SYMBOL[_getbits(1,31,ADDRESS[state]) + transition_index]);  

	}
	/**
	 * Get target state of transition number i
	 * @param state
	 * @param transition_index
	 * @return
	 */

	public int get_state(int state, int transition_index) 
	{
		if ((state < 0) || (state >= num_stat)) return(UNDEFINED);

		if ((transition_index < 0) ||  (transition_index >= get_numarcs(state))) return(UNDEFINED);

		return(TARGET_STATE[_getbits(1,31,ADDRESS[state]) + transition_index]);  

	}
	/**
	 * Get string representation of symbol i in the input alphabet
	 * @param i
	 * @return
	 */

	public String getstring_IA(int i) 
	{
		if ((i < 0) || (i >= ia_size)) return(null);
		return(IA[i]);
	}

	/**
	 * Is state i a final state?
	 * 
	 * @param i
	 * @return
	 */

	public boolean is_final(int i) 
	{
		if ((i < 0) || (i >= num_stat)) return(false);
		return((_getbits(0,0,ADDRESS[i]) == 1) ? true : false);
	}

	/**
	 * Print information about an FSA
	 * @param detailed
	 */

	public void print_info(boolean detailed) {
		int i,j,s,max;

		System.out.println("FSA INFORMATION:");
		System.out.println("----------------");
		System.out.println("# of states: "+num_stat);
		System.out.println("# of symbols in input alphabet: "+ia_size);
		System.out.println("# of transitions: "+num_trans);
		System.out.println("# of final_states: "+num_final);
		System.out.println("# of average outgoing transitions: "+get_average_numarcs());

		if (detailed) {
			System.out.println("DETAILED INFORMATION:");
			System.out.println("---------------------");
			System.out.println("INPUT ALPHABET:");
			System.out.println("---------------");
			for (i=0;i<ia_size;i++) {System.out.println(getstring_IA(i));};

			System.out.println("STATES:");
			System.out.println("-------");
			System.out.println("Initial state: "+initialstate);
			for (s=0;s<num_stat;s++) {
				System.out.println("S: "+s);
				if (is_final(s))
					System.out.println("is final state");
				max=get_numarcs(s);
				for (j=0;j<max;j++) {
					int target = get_state(s,j);
					int o_sign = get_symbol(s,j);
					System.out.println("("+s+","+target+","+getstring_IA(o_sign)+")");
				}
			}
		}
	}

	/**
   * Writes the FSA-object to a stream in binary-form
   * (in network-byteorder)
   * @param s
   * @throws IOException
   */
	
	public void writeToStream(DataOutputStream s) throws IOException {
		int i;
		
    // Layout: num_stat, ADDRESS, num_trans, TARGET_STATE, SYMBOL, num_final, initialstate,
    // ia_size, then each symbol as its length followed by two bytes per char. readFromStream reads
    // in the same order.
    s.writeInt(num_stat);
    for (i=0; i<num_stat; i++) 
        s.writeInt(ADDRESS[i]);

    s.writeInt(num_trans);
    for (i=0; i <num_trans+1; i++) 
         s.writeInt(TARGET_STATE[i]);
    for (i=0; i <num_trans+1; i++) 
        s.writeInt(SYMBOL[i]);

    s.writeInt(num_final);
    s.writeInt(initialstate);
    s.writeInt(ia_size);
    for (i = 0; i < ia_size; i++){
        s.writeInt(IA[i].length());
        s.writeChars(IA[i]);
    }
	}
	
  /**
   * Writes the FSA-object to a file in binary-form
   * (in network-byteorder), loadable from java-applications
   * @param filename
   * @return Success of operation
   */
 
  public boolean saveToFile(String filename) {
    byte[] fill;
    
    // The whole FSA is encoded in memory first, so a failure while encoding never opens or
    // truncates the target file.
    try { 
      ByteArrayOutputStream byteOS = new ByteArrayOutputStream();
      DataOutputStream d = new DataOutputStream(byteOS);
      writeToStream(d);
      d.close();
      byteOS.close();
      fill = byteOS.toByteArray();
    } catch (IOException e) {return false;};
      
    
    File FileName = new File(filename);
    
    try { 
      FileOutputStream out = new FileOutputStream(FileName);
      DataOutputStream s = new DataOutputStream(out);
      
      s.write(fill,0,fill.length);
      s.flush();
      s.close();
      out.close();      
    } catch (IOException e) {return false;};
    fill=null;
    return true;  
  }

  /**
   * Loads a binary-representation of a FSA (in the network-ByteOrder)
   * from a buffer that can be loaded from java-applications
   * @param b
   */
  
  public void readFromStream(ByteBuffer b) {
  	int i = 0,j;
  	
    num_stat=b.getInt();
    ADDRESS = new int[num_stat];
    for (i=0; i<num_stat; i++) 
        ADDRESS[i] = b.getInt();

    num_trans=b.getInt();
    TARGET_STATE = new int[num_trans+1];
    SYMBOL = new int[num_trans+1];
    
    for (i=0; i <num_trans+1; i++) 
         TARGET_STATE[i]=b.getInt();
    for (i=0; i <num_trans+1; i++) 
        SYMBOL[i]=b.getInt();

    num_final=b.getInt();
    initialstate=b.getInt();
    ia_size=b.getInt();
    IA = new String [ia_size];
    
    for (i = 0; i < ia_size; i++){
        int len = b.getInt();
        char[] temp2= new char [len];
        for (j=0;j<len;j++)
          temp2[j]=b.getChar();
        IA[i]=new String(temp2);
    }  	
  }
  
  /**
   * Loads a binary-representation of a FSA (in the network-ByteOrder)
   * from a file that can be loaded from java-applications
   * @param filename
   * @return Success of operation
   */
 
  public boolean readFromFile(String filename) {
    File FileName = new File(filename);
    int maxLen = (int) (FileName.length());
   
    byte[] randomAccess = new byte[maxLen];
    
    try { 
      FileInputStream out = new FileInputStream(FileName);
      DataInputStream s = new DataInputStream(out);
      
      s.read(randomAccess,0,maxLen);
      s.close();
      out.close();      
      }
    catch (IOException e) {
      logger.error("Exception in readFromFile");
      return false;
    }
    // ByteBuffer starts out big-endian, which matches the byte order DataOutputStream wrote.
    ByteBuffer b = ByteBuffer.allocate(maxLen);
    b.put(randomAccess);
    b.rewind();
    
    readFromStream(b);

    randomAccess=null;
    return true;  
  }

	/**
	 * Customizing serializable
	 * @param s
	 * @throws IOException
	 */

	private void writeObject(ObjectOutputStream s) throws IOException 
	{
		// Default serialization writes every array and count; the static logger is not part of it.
		s.defaultWriteObject();
	}

	/**
	 * Customizing serializable
	 * @param s
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */

	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException 
	{
		s.defaultReadObject();
	}

	/**
	 * Opens an object stream that only resolves the classes of the FSA's serialized form
	 * @param in
	 * @return
	 * @throws IOException
	 */

	private static ObjectInputStream openFSAStream(InputStream in) throws IOException {
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				// Only FSA, int[] ("[I") and String[] may be resolved. Any other class aborts with
				// InvalidClassException, which the read methods catch as an IOException.
				if (!name.equals(FSA.class.getName()) && !name.equals("[I")
						&& !name.equals("[Ljava.lang.String;")) {
					throw new InvalidClassException(name, "Unexpected class in FSA stream");
				}
				return super.resolveClass(desc);
			}
		};
	}

	/**
	 * Save data structure to file
	 * @param filename
	 * @return
	 */

	public boolean save(String filename) {
		try {
			FileOutputStream out = new FileOutputStream(filename);
			BufferedOutputStream buf = new BufferedOutputStream(out);
			ObjectOutputStream s = new ObjectOutputStream(buf);
			s.writeObject(this);
			s.flush();
			s.close();
			buf.close();
			out.close();      

		} catch (IOException e) {return false;};
		return true;
	}

	/**
	 * Read data structure from file
	 * @param filename
	 * @return
	 */

	public boolean read(String filename) {
		try {
			FileInputStream in = new FileInputStream(filename);
			BufferedInputStream inBuf = new BufferedInputStream(in);
			ObjectInputStream s = openFSAStream(inBuf);
			// This object is changed by set only after a successful read, so on failure it keeps
			// its previous content.
			FSA F = (FSA)s.readObject();
			s.close();
			inBuf.close();
			in.close();
			set(F);
		} catch (IOException e) {logger.error(e.getMessage());return false;}
		catch (ClassNotFoundException e) {logger.error(e.getMessage());return false;}
		return true;
	}
	
	/**
	 * Read FSA from inputstream
	 * @param in
	 * @return
	 */
	
	public boolean read(InputStream in) {
		try {
			ObjectInputStream s = openFSAStream(in);
			FSA F = (FSA)s.readObject();
			s.close();
			set(F);
		} catch (IOException e) {return false;}
		catch (ClassNotFoundException e) {return false;}
		return true;
	}
	
	
	/**
	 * Read FSA from an input stream 
	 * @param in
	 * @return
	 */

	public static FSA readFSA(InputStream in) {
		// Returns null instead of throwing on any read or class failure.
		try {
			FSA F;
			ObjectInputStream s = openFSAStream(in);
			F = (FSA)s.readObject();
			s.close();
			return (F);
		} catch (IOException e) {return(null);}
		catch (ClassNotFoundException e) {return(null);}
	}

	/**
	 * Read FSA from file
	 * @param filename
	 * @return
	 */
	
	public static FSA readFSA(String filename) {
		try {
			FSA F;
			FileInputStream in = new FileInputStream(filename);
			BufferedInputStream inBuf = new BufferedInputStream(in);
			ObjectInputStream s = openFSAStream(inBuf);
			F = (FSA)s.readObject();
			s.close();
			inBuf.close();
			in.close();
			return(F);

		} catch (IOException e) {
		  logger.error(e.getMessage());
		  return(null);
		}
		catch (ClassNotFoundException e) {
		  logger.error(e.getMessage());
		  return(null);
		}
	}
	
	 /**
	  * Text format: one skipped line, then num_stat, ia_size, num_trans, num_final and
	  * initialstate. These are followed by num_trans + 1 targets, num_trans + 1 symbols, num_stat
	  * addresses and ia_size symbol strings, one value per line. A line that is not a number
	  * throws NumberFormatException, which is not caught here.
	  */
	 public boolean initialize(String filename) {
	    int i;
	    try { 
	      BufferedReader in = new BufferedReader(new FileReader(filename));
	      in.readLine();

	      num_stat = Integer.valueOf(in.readLine());
	      ia_size = Integer.valueOf(in.readLine());
	      num_trans = Integer.valueOf(in.readLine());
	      num_final = Integer.valueOf(in.readLine());
	      initialstate = Integer.valueOf(in.readLine());
	      
	      // The counts must be read before allocation, because it sizes every array from them.
	      allocation();
	      
	      for (i=0; i <num_trans+1; i++) 
	        TARGET_STATE[i] = Integer.valueOf(in.readLine());
	      for (i=0; i <num_trans+1; i++) 
	        SYMBOL[i] = Integer.valueOf(in.readLine());
	      for (i=0; i<num_stat; i++) 
	          ADDRESS[i] = Integer.valueOf(in.readLine());
	      
	      for (i = 0; i < ia_size; i++)
	          IA[i] = new String(in.readLine());
	      
	      in.close();
	      
	      return true;
	    } catch (IOException e) {return false;}
	    
	  }

	
	
	/**
	 * A null argument leaves this FSA unchanged. Fresh arrays are allocated, so later changes to
	 * A's arrays do not reach this one; the strings themselves are shared.
	 */
	public void set(FSA A) {
		if (A == null) return;
		num_stat = A.num_stat;
		ia_size = A.ia_size;
		num_trans= A.num_trans;
		num_final = A.num_final;
		initialstate = A.initialstate;
		allocation();
		
		System.arraycopy(A.TARGET_STATE,0,TARGET_STATE,0,num_trans+1);
		System.arraycopy(A.ADDRESS,0,ADDRESS,0,num_stat);
		System.arraycopy(A.SYMBOL,0,SYMBOL,0,num_trans+1);
		System.arraycopy(A.IA,0,IA,0,ia_size);				
	}

	/**
	 * Passing null leaves all arrays null and all counts zero.
	 */
	public FSA(FSA A) {
	    set(A);
	}

	public FSA() {
		super();
	}
	
	/**
   * save the FSA-File in textual representation
   * @param filename
   * @return Success of operation
   */
	    
	public boolean fsa2text(String filename) {
	  // Output format: the initial state, then one "source target symbol" line per transition,
	  // then one line per final state. This is not the format initialize reads.
	  try { 
		  BufferedWriter s = new BufferedWriter(new FileWriter(filename));
	    
	    // Initial state
	    s.write(Integer.toString(initialstate)+"\n");

	    // Transitions
	    int i,j,max;
	    for (i = 0; i < num_stat; i++) {
	        max = get_numarcs(i);
	        for (j = 0; j < max; j++)
	            s.write(i+" "+get_state(i,j)+" "+getstring_IA(get_symbol(i,j))+'\n');
	    }
	    // final states
	    for (i = 0; i < num_stat; i++) { 
	        if (is_final(i)) 
	        s.write(Integer.toString(i)+"\n");
	    }
	    	        
	    s.flush();
	    s.close();
	    
	    return true;
	    
	  } catch (IOException e) {return false;}
	}                 		
	
}
