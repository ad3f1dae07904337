/*
 * Loads the native RC_JNI library once, and before each test restarts the compiler in scanner mode
 * with FSM output into one shared temp directory. Each create call is given the id for the new
 * automaton and returns it. Later operators name earlier ids as operands. saveInfo, saveBinary or
 * saveAsText write files that the Java FSM or FSA readers, or the native loaders, read back. walk
 * turns symbol strings into input-alphabet indexes by linear search and follows get_nextstate, and
 * accepts builds on it. The tests thus check languages, weights, file layouts and returned symbol
 * lists as the Java side sees them.
 */
package de.dfki.lt.regcompiler;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.dfki.lt.fsm.FSA;
import de.dfki.lt.fsm.FSM;

/** The native compiler core, read back through the Java automaton readers as its callers do. */
class RC_JNITest
{
  @TempDir
  static Path dir;

  @BeforeAll
  static void load()
  {
    // The library must be found on java.library.path, and initialize runs once for the whole
    // class.
    System.loadLibrary("RC_JNI");
    RC_JNI.initialize();
  }

  @BeforeEach
  void start()
  {
    // Each test starts a new compilation in scanner mode with the FSM type. Tests that save an FSA
    // switch the type themselves.
    RC_JNI.setOutputDir(dir.toString());
    RC_JNI.setFileSeparator("/");
    RC_JNI.startCompile();
    RC_JNI.setScanner(true);
    RC_JNI.setType(RC_JNI.FSM);
  }

  static String[] chars(String s)
  {
    // Splits a string into one-character symbols, so "ab" gives {"a", "b"}. The split is by UTF-16
    // unit.
    return s.chars().mapToObj(c -> String.valueOf((char)c)).toArray(String[]::new);
  }

  static void alphabet(String... symbols)
  {
    // The alphabet size is declared first, and then each symbol is set at its index from 0 upward.
    RC_JNI.prepareAlphabetStruct(symbols.length);
    for (int i = 0; i < symbols.length; i++) RC_JNI.setAlphabetSymbolAt(i, symbols[i]);
  }

  /** saveInfo(id, name, 1), then FSM.initialize on the file */
  static FSM fsm(int id)
  {
    // saveInfo returns 1 on success. With 1 as the last argument it writes the text layout that
    // initialize reads; dotFileForTheGraphView shows that 2 writes a dot file instead.
    assertEquals(1, RC_JNI.saveInfo(id, "t.fsm", 1));
    FSM f = new FSM();
    assertTrue(f.initialize(dir.resolve("t.fsm").toString()));
    return f;
  }

  /** the state that the symbols lead to, or -1 */
  static int walk(FSM f, String... symbols)
  {
    int s = f.initial_state();
    for (String sym : symbols) {
      // The symbol is found by comparing strings over the whole input alphabet. A symbol not in
      // the alphabet ends the search with i equal to ialphabet_size, and that index is passed on.
      int i = 0;
      while (i < f.ialphabet_size() && !f.getstring_IA(i).equals(sym)) i++;
      // A negative next state ends the walk with -1. With no symbols the initial state is
      // returned, which is how accepts checks the empty word.
      if ((s = f.get_nextstate(s, i)) < 0) return -1;
    }
    return s;
  }

  static boolean accepts(FSM f, String word)
  {
    int s = walk(f, chars(word));
    return s >= 0 && f.is_final(s);
  }

  @Test
  void abOrDigitsThroughFsmInitialize()
  {
    String[] digits = chars("0123456789");
    alphabet("a", "b", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9");
    // ATOM makes the sequence a b, CHAR_SET any one digit, PLUS one or more of those, and UNION
    // either branch.
    assertEquals(1, RC_JNI.createATOM(1, chars("ab")));
    assertEquals(2, RC_JNI.createCHAR_SET(2, digits));
    assertEquals(3, RC_JNI.createPLUS(3, 2));
    assertEquals(4, RC_JNI.createUNION(4, new int[] {1, 3}));
    // Weight 3 on automaton 4 shows up as the final weight at the end of a b.
    RC_JNI.setWeight(4, 3);
    FSM f = fsm(4);
    assertTrue(accepts(f, "ab"));
    assertTrue(accepts(f, "123"));
    assertFalse(accepts(f, "a"));
    assertFalse(accepts(f, "1a"));
    assertEquals(3.0f, f.final_weight(walk(f, "a", "b")));
    // the info view probes every symbol of every state
    for (int s = 0; s < f.num_states(); s++)
      for (int i = 0; i < f.ialphabet_size(); i++) assertTrue(f.get_numarcs(s, i) >= 0);
  }

  @Test
  void regularOperatorsLeaveTheirOperands()
  {
    alphabet("a", "b");
    RC_JNI.createATOM(1, chars("a"));
    // Every operator below reuses atom 1, and the last check on fsm(1) shows it still accepts only
    // a.
    RC_JNI.createSTAR(2, 1);
    // N_TIMES(3, 1, 2) means exactly two a, and RANGE(4, 1, 2, 3) two to three. ZERO_ONE makes a
    // optional, and CONCAT(6, {1, 5, 1}) is a, an optional a, then a, so aa or aaa.
    RC_JNI.createN_TIMES(3, 1, 2);
    RC_JNI.createRANGE(4, 1, 2, 3);
    RC_JNI.createZERO_ONE(5, 1);
    RC_JNI.createCONCAT(6, new int[] {1, 5, 1});
    // SIGMA takes one symbol of the declared alphabet, so a or b but not ab.
    RC_JNI.createSIGMA(7);
    FSM f = fsm(2);
    assertTrue(accepts(f, "") && accepts(f, "aaa"));
    f = fsm(3);
    assertTrue(accepts(f, "aa") && !accepts(f, "a") && !accepts(f, "aaa"));
    f = fsm(4);
    assertTrue(accepts(f, "aa") && accepts(f, "aaa") && !accepts(f, "a") && !accepts(f, "aaaa"));
    f = fsm(5);
    assertTrue(accepts(f, "") && accepts(f, "a") && !accepts(f, "aa"));
    f = fsm(6);
    assertTrue(accepts(f, "aa") && accepts(f, "aaa") && !accepts(f, "a"));
    f = fsm(7);
    assertTrue(accepts(f, "b") && accepts(f, "a") && !accepts(f, "ab"));
    f = fsm(1);
    assertTrue(accepts(f, "a") && !accepts(f, "") && !accepts(f, "aa"));
  }

  @Test
  void generalExpressionAtomInFsaLayout()
  {
    // With scanner mode off, the ATOM's five strings form one symbol: the FSA alphabet has a
    // single joined label, and one arc leads to a final state.
    RC_JNI.setScanner(false);
    RC_JNI.createATOM(1, new String[] {"N", "e", "w", "$0020", "Y"});
    RC_JNI.setType(RC_JNI.FSA);
    assertEquals(1, RC_JNI.saveInfo(1, "t.fsa", 1));
    FSA a = new FSA();
    assertTrue(a.initialize(dir.resolve("t.fsa").toString()));
    assertEquals(1, a.ialphabet_size());
    assertEquals("New$0020Y", a.getstring_IA(0));
    int s = a.get_nextstate_bin(a.initial_state(), 0);
    assertTrue(a.is_final(s));
    assertFalse(a.is_final(a.initial_state()));
  }

  @Test
  void complementOverDeclaredAlphabet()
  {
    alphabet("a", "b");
    RC_JNI.createATOM(1, chars("a"));
    // The complement is taken over the declared alphabet {a, b}. Everything except a is accepted,
    // the empty word included.
    assertEquals(2, RC_JNI.createCOMPL(2, 1));
    FSM f = fsm(2);
    assertTrue(accepts(f, "") && accepts(f, "b") && accepts(f, "aa"));
    assertFalse(accepts(f, "a"));
  }

  @Test
  void intersectionAndDifference()
  {
    RC_JNI.createCHAR_SET(1, chars("ab"));
    RC_JNI.createSTAR(2, 1);                            // (a|b)*
    RC_JNI.createATOM(3, chars("a"));
    RC_JNI.createCONCAT(4, new int[] {3, 2});           // a(a|b)*
    RC_JNI.createATOM(5, chars("ab"));
    // INTERSECT takes a list that may repeat operands, so (a|b)*, a(a|b)* and (a|b)* again
    // intersect to a(a|b)*. DIFF(7, 2, 4) keeps the words that do not start with a. DIFF(8, 4, 5)
    // is a(a|b)* without ab.
    assertEquals(6, RC_JNI.createINTERSECT(6, new int[] {2, 4, 2}));
    assertEquals(7, RC_JNI.createDIFF(7, 2, 4));
    assertEquals(8, RC_JNI.createDIFF(8, 4, 5));
    FSM f = fsm(6);
    assertTrue(accepts(f, "ab") && !accepts(f, "ba") && !accepts(f, ""));
    f = fsm(7);
    assertTrue(accepts(f, "ba") && accepts(f, "") && !accepts(f, "ab"));
    f = fsm(8);
    assertTrue(accepts(f, "a") && accepts(f, "abb") && !accepts(f, "ab"));
  }

  @Test
  void prefixesSuffixesAndFactors()
  {
    RC_JNI.createATOM(1, chars("abc"));
    // Over abc, PREFIX gives ab but not bc, SUFFIX gives bc but not ab, and INFIX gives any
    // contiguous factor, such as b, but not ac.
    RC_JNI.createPREFIX(2, 1);
    RC_JNI.createSUFFIX(3, 1);
    RC_JNI.createINFIX(4, 1);
    FSM f = fsm(2);
    assertTrue(accepts(f, "") && accepts(f, "ab") && accepts(f, "abc") && !accepts(f, "bc"));
    f = fsm(3);
    assertTrue(accepts(f, "") && accepts(f, "bc") && accepts(f, "abc") && !accepts(f, "ab"));
    f = fsm(4);
    assertTrue(accepts(f, "b") && accepts(f, "ab") && accepts(f, "bc") && !accepts(f, "ac"));
  }

  @Test
  void optimizeMinimises()
  {
    RC_JNI.createATOM(1, chars("ab"));
    RC_JNI.createATOM(2, chars("cb"));
    RC_JNI.createUNION(3, new int[] {1, 2});
    // The second argument selects the optimisation. With 1, ab|cb keeps five states; with 2, the
    // shared b and final states merge down to three, and the language is unchanged.
    RC_JNI.optimize(3, 1);
    assertEquals(5, fsm(3).num_states());
    RC_JNI.optimize(3, 2);
    FSM f = fsm(3);
    assertEquals(3, f.num_states());
    assertTrue(accepts(f, "ab") && accepts(f, "cb") && !accepts(f, "cbb"));
  }

  @Test
  void finalAutomatonWeightsAndAmbiguities()
  {
    RC_JNI.createATOM(1, chars("ab"));
    RC_JNI.createCHAR_SET(2, chars("ab"));
    RC_JNI.createSTAR(3, 2);
    // ab lies in automata 1 and 3 and ends with weight 1, while ba lies only in 3 and ends with
    // weight 2.
    assertEquals(4, RC_JNI.createFinalA(4, new int[] {1, 0, 3}, new int[] {1, 0, 2}, false, 2, "#"));
    FSM f = fsm(4);
    assertEquals(1.0f, f.final_weight(walk(f, "a", "b")));
    assertEquals(2.0f, f.final_weight(walk(f, "b", "a")));
    // With the flag true, arcs labelled # followed by a number are added after final states. ab,
    // accepted by both automata, is followed by #1 and #2, while ba has no #1 arc.
    assertEquals(5, RC_JNI.createFinalA(5, new int[] {1, 3}, new int[] {1, 2}, true, 1, "#"));
    f = fsm(5);
    int s = walk(f, "a", "b");
    assertTrue(f.is_final(s));
    assertTrue(f.is_final(walk(f, "a", "b", "#1")) && f.is_final(walk(f, "a", "b", "#2")));
    assertEquals(-1, walk(f, "b", "a", "#1"));
    assertEquals(1, RC_JNI.removeAutomaton(5));
    // Once automaton 5 is removed, its id names nothing, so saveInfo returns a value below 1.
    assertTrue(RC_JNI.saveInfo(5, "t.fsm", 1) < 1);
  }

  /** ("ab" | [0-9]+) as automaton 4 */
  static void abOrDigits()
  {
    RC_JNI.createATOM(1, chars("ab"));
    RC_JNI.createCHAR_SET(2, chars("0123456789"));
    RC_JNI.createPLUS(3, 2);
    RC_JNI.createUNION(4, new int[] {1, 3});
  }

  static String write(String name, String text) throws Exception
  {
    return Files.writeString(dir.resolve(name), text).toString();
  }

  @Test
  void binaryFileReadByFsmAndLoadedBack()
  {
    abOrDigits();
    RC_JNI.setWeight(4, 5);
    // FSM.readFromFile loads the binary file directly, and the weight 5 set on automaton 4
    // survives the round trip.
    assertEquals(1, RC_JNI.saveBinary(4, "t.bin"));
    FSM f = new FSM();
    assertTrue(f.readFromFile(dir.resolve("t.bin").toString()));
    assertTrue(accepts(f, "ab") && accepts(f, "123") && !accepts(f, "a") && !accepts(f, "1a"));
    assertEquals(5.0f, f.final_weight(walk(f, "7")));
    // Loading the file back as automaton 9 returns its input symbols: a, b and ten digits make 12.
    Object[] symbols = RC_JNI.createFSM_BIN(9, dir.resolve("t.bin").toString());
    assertEquals(12, symbols.length);
    f = fsm(9);
    assertTrue(accepts(f, "ab") && accepts(f, "123") && !accepts(f, "a"));
    assertEquals(5.0f, f.final_weight(walk(f, "7")));
  }

  @Test
  void textFileWrittenAndRead() throws Exception
  {
    abOrDigits();
    // The round trip through saveAsText and createFSM_FromTextFile returns the same 12 symbols.
    assertEquals(1, RC_JNI.saveAsText(4, "t.txt", 1));
    assertEquals(12, RC_JNI.createFSM_FromTextFile(5, dir.resolve("t.txt").toString()).length);
    FSM f = fsm(5);
    assertTrue(accepts(f, "ab") && accepts(f, "123") && !accepts(f, "a"));
    // as RCompiler writes a DB_FSM_BIN include: database state numbers, two arcs on one symbol
    String in = write("db.txt", "100 0.0\n100 205 a a 0.0\n100 7 a a 0.0\n7 8 b b 0.0\n205 2.5\n8 1.0\n");
    // The file has five-field arc lines (source, target, input, output, weight) and two-field
    // lines of a state and a weight. State numbers need not start at 0. The two a arcs from 100
    // lead to 205, final with 2.5, and to 7, where b reaches 8, final with 1.0.
    assertEquals(List.of("a", "b"), Arrays.asList(RC_JNI.createFSM_FromTextFile(6, in)));
    f = fsm(6);
    assertEquals(2.5f, f.final_weight(walk(f, "a")));
    assertEquals(1.0f, f.final_weight(walk(f, "a", "b")));
  }

  @Test
  void dotFileForTheGraphView() throws Exception
  {
    RC_JNI.createATOM(1, new String[] {"a", "\""});
    // Mode 2 writes the graph to the given name plus .dot. A double quote in a label is escaped
    // with a backslash.
    assertEquals(1, RC_JNI.saveInfo(1, "inf.$$$", 2));
    String dot = Files.readString(dir.resolve("inf.$$$.dot"));
    assertTrue(dot.startsWith("digraph"));
    assertTrue(dot.contains("0 -> 1 [label=\"a\"]") && dot.contains("1 -> 2 [label=\"\\\"\"]"));
    assertTrue(dot.contains("2 [shape=doublecircle"));
  }

  @Test
  void asciiWordList() throws Exception
  {
    // The CRLF line end leaves no \r symbol. The space inside "a b" becomes the symbol $0020, and
    // the returned alphabet lists only these three symbols.
    String in = write("w.txt", "ab\r\n\na b\n");
    Object[] symbols = RC_JNI.createWORD_LIST(1, in);
    assertEquals(List.of("a", "b", "$0020"), Arrays.asList(symbols));
    FSM f = fsm(1);
    assertTrue(accepts(f, "ab") && !accepts(f, "a"));
    assertTrue(f.is_final(walk(f, "a", "$0020", "b")));
  }

  @Test
  void gazetteerListPathCompressed() throws Exception
  {
    // as ExtendedGazetteer writes and compiles its entries
    String in = write("g.txt", "$004e $0065 $0077 $0020 $0059 $006f $0072 $006b\n$004e $0065 $0077 $0020 $0044 $0065 $006c $0068 $0069\n");
    // This loader reads lines of space-separated $-codes, one symbol each, and returns the
    // automaton id rather than a symbol array.
    assertEquals(1, RC_JNI.createWORD_LIST_UC(1, in));
    // With an empty separator, each chain of states with one way out becomes one arc whose label
    // joins the chain's symbols. That gives the three labels and four states checked below.
    assertEquals(2, RC_JNI.pathCompression(2, 1, ""));
    // With $0020 as the separator, chains break at that symbol, so it stays an arc of its own
    // between the joined parts.
    assertEquals(3, RC_JNI.pathCompression(3, 1, "$0020"));
    RC_JNI.setType(RC_JNI.FSA);
    assertEquals(1, RC_JNI.saveInfo(2, "TempFSA.fsa", 1));
    FSA a = new FSA();
    assertTrue(a.initialize(dir.resolve("TempFSA.fsa").toString()));
    assertEquals(List.of("$004e$0065$0077$0020", "$0059$006f$0072$006b", "$0044$0065$006c$0068$0069"),
        Arrays.asList(a.getstring_IA(0), a.getstring_IA(1), a.getstring_IA(2)));
    int s = a.get_nextstate_bin(a.get_nextstate_bin(a.initial_state(), 0), 1);
    assertTrue(a.is_final(s));
    assertEquals(4, a.num_states());
    RC_JNI.setType(RC_JNI.FSM);
    FSM f = fsm(3);
    assertTrue(f.is_final(walk(f, "$004e$0065$0077", "$0020", "$0059$006f$0072$006b")));
  }
}
