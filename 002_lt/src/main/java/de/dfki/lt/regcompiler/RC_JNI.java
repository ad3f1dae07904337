/*
 * Declares the Java side of a native compiler interface. Every method is static and native, so the
 * class holds no state, and all work and any shared state live in the native library. That library
 * must be loaded before the first call, or the JVM throws UnsatisfiedLinkError. Callers pass
 * integer node IDs together with strings, string arrays or arrays of other IDs, and get back
 * integer codes or object arrays.
 */
package de.dfki.lt.regcompiler;

public class RC_JNI 
{
  /**
   * These are compile-time constants, so their values 0, 1 and 2 are inlined into calling classes,
   * and changing them means recompiling those callers.
   */
  static public final int FSM = 0;
  static public final int FSA = 1;
  static public final int FSC = 2;

  static public native void initialize();
  static public native void discard();

  static public native void startCompile();

  static public native void setFileSeparator(String fileSeparator);
  static public native void setOutputDir(String outputDir);

  static public native void setScanner(boolean scanner);
  static public native void setEncoding(int encoding);
  static public native void setType(int type);

  static public native int setWeight(int nodeID, int weight);


  /**
   * Each create method takes the ID of the node to build plus its operands, which are given as
   * strings, as single int IDs or as int arrays of IDs. Each returns an int computed by native
   * code.
   */
  static public native int createATOM2(int nodeID, String atom);
  static public native int createATOM(int nodeID, String[] atom);
  static public native int createCONCAT(int nodeID, int[] automatIDs);
  static public native int createCONCAT2(int nodeID, int[] automatIDs);
  static public native int createUNION(int nodeID, int[] automatID);
  static public native int createUNION2(int nodeID, int[] automatIDs);
  static public native int createSTAR(int nodeID, int automatID);
  static public native int createSIGMA(int nodeID);
  static public native int createPLUS(int nodeID, int automatID);
  static public native int createN_TIMES(int nodeID, int automatID, int n);
  static public native int createRANGE(int nodeID, int automatID, int n1, int n2);
  static public native int createZERO_ONE(int nodeID, int automatID);
  static public native int createINTERSECT(int nodeID, int[] nodeID2);
  static public native int createCOMPL(int nodeID, int automatID);
  static public native int createINFIX(int nodeID, int automatID);
  static public native int createPREFIX(int nodeID, int automatID);
  static public native int createSUFFIX(int nodeID, int automatID);
  static public native int createDIFF(int nodeID, int automatID1, int automatID2);
  static public native int createCHAR_SET(int nodeID, String[] setName);
  static public native int createWORD_LIST_UC(int nodeID, String unused);

  /**
   * These three return Object[] instead of int, so the native side hands back several values at
   * once, and callers must cast each element to the type native code stored there.
   */
  static public native Object[] createWORD_LIST(int nodeID, String fileName);
  static public native Object[] createFSM_BIN(int nodeID, String fileName);
  static public native Object[] createFSM_FromTextFile(int nodeID, String fn);

  static public native int optimize(int nodeID, int parType);

  static public native int createFinalA(int nFinals, int[] iFinals, int[] piStates, boolean bDefDire, int iFinalNodeID, String sName);
  static public native int createFinalAEm(int nFinals, int[] iFinals, int[] piStates, boolean bDefDire, int iFinalNodeID, String[] sName);
  static public native int removeAutomaton(int iFinalNodeID);

  static public native int pathCompression(int nodeID, int numTapes, String sFileName);

  static public native int saveInfo(int nodeID, String sFileName, int iFormat);
  static public native int saveBinary(int nodeID, String sPath);
  static public native int saveAsText(int nodeID, String sFileName, int iFormat);

  /**
   * The alphabet is given either as one string array or through a count passed to
   * prepareAlphabetStruct followed by per-index calls to setAlphabetSymbolAt.
   */
  static public native int setAlphabet(String[] symbols);
  static public native int prepareAlphabetStruct(int refCount);
  static public native int setAlphabetSymbolAt(int i, String sSymbol);
}
