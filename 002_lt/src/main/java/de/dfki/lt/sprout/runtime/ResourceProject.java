package de.dfki.lt.sprout.runtime;

import de.dfki.lt.sprout.ide.TDLCompilerInfo;
import de.dfki.lt.tfs.ShUG;
import de.dfki.lt.tools.TConfiguration;
import de.dfki.lt.tools.WD_String;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**This class is used to keep the information on the current research
  * project.
  */
public class ResourceProject {

/*************************** variables ***********************************************/

  /** contains all basic configuration parameters
    */
  TConfiguration pRsc = new TConfiguration("SPROUT resource set");
  /** the full pathname to the FLOP compiler
    */
  private String sFlopPath;
  /** the currently loaded grammar
    */
  private ShUG pGrammar;
  /** this counter is increased by the method getNewGrammarID();
    */
  private int iNewGrammarID = 1;
  private int iGrammarID = 1;
  /** the vector with all grammar files
    */
  private Vector vGrmFileList;
  /** the vector with all open grammar files
    */
  private Vector vGrmOpenFileList;
  /** contains all analysis components
    */
  private Vector vComponentList;
  /** maps the rule name (String) to its associated color
    */
  private Hashtable htRuleToColor;
  /** maps the rule name (String) to its associated color
    */
  private Hashtable htRuleOUTToColor;
  /** contains the date (obtained with getLastModified() of the java.io.File)
    * of the last loaded version of the current grammar
    */
  private long lGrammarLastModified;
  /** if set the TDLCompilerInfo will be used to show the output of a
    * compiling, decompiling task
    */
  private TDLCompilerInfo pTDLCompilerInfo;
  /** For the FS-Grammar
    */
  private ArrayList alRulePrioritization;
  /** For the FS-Grammar
    */
  private ArrayList alSBLimitedRules;
  /** contains the grammar in binary format
    */
  private byte[] grammarBinary;

/*************************** methods *************************************************/

  /** The standard konstruktor.
    */
  public ResourceProject() {
    // Matches the default of getDefaultFileType, so a new project and a file lacking the key
    // agree.
    pRsc.setProperty("DefaultFileType",2);
    this.vGrmFileList = new Vector();
    this.vGrmOpenFileList = new Vector();
    this.vComponentList = new Vector();
    this.htRuleToColor = new Hashtable();
    this.htRuleOUTToColor = new Hashtable();
    this.alRulePrioritization = new ArrayList();
    this.alSBLimitedRules = new ArrayList();
  }

  /** Can be used to set the grammar in binary format
    */
  public void setGrammarBinary(byte[] binary) {
    this.grammarBinary = binary;
  }

  /** Returns the grammar in binary format
    */
  public byte[] getGrammarBinary() {
    return grammarBinary;
  }

  /** Returns the rule prioritization list
    */
  public ArrayList getRulePrioritization() {
    return alRulePrioritization;
  }

  public void setRulePrioritization(ArrayList pRulePrioritizationN) {
    this.alRulePrioritization = pRulePrioritizationN;
  }

  public ArrayList getSBLimitedRules() {
    return alSBLimitedRules;
  }

  public void setSBLimitedRules(ArrayList pSBLimitedRulesN) {
    this.alSBLimitedRules = pSBLimitedRulesN;
  }

  public int getNewGrammarID() {
    // Post-increment: the first call returns 1, then 2, and so on. This counter is independent of
    // getNextGrammarID.
    return iNewGrammarID++;
  }

  /**@return a reference to the basic configuration.
    */
  public TConfiguration getConfiguration() {
    return pRsc;
  }

  public int getNextGrammarID() {
    return iGrammarID++;
  }

  /** Sets the reference to the tdl compiler dialog
    * which is used to provide some compile info to the user.
    */
  public void setTDLCompilerInfoDialog(TDLCompilerInfo pTDLCompilerInfoN) {
    pTDLCompilerInfo = pTDLCompilerInfoN;
  }

  /** sets the path and filename of the FLOP compiler executable
    */
  public void setFlopPath(String name) {
    sFlopPath = name;
  }

  public int reloadGrammarIfNeeded() {
    String sGrammarName = pRsc.getPropertysVal("Grammar");
    if (sGrammarName.length() < 1) {
      return -1;
    }
    java.io.File pF = new java.io.File(sGrammarName);
    if (! pF.exists()) {
      return -1;
    }

    long lastModified = pF.lastModified();
    // lGrammarLastModified starts at 0, so the first call loads. A non-.grm grammar never records
    // a time in loadGrammar, so for it every call loads again.
    if (lastModified > lGrammarLastModified) {
      return loadGrammar(sGrammarName);
    }
    else {
      return 0;
    }
  }

  /** Loads the given grammar file into memory.
    * The given path (sName) must be an absolut path to the file.
    * @return 1 OK
    * @return -1 given grammar file not found
    * @return -2 unable to load grammar
    */
  public int loadGrammar(String sName) {
    java.io.File pF = new java.io.File(sName);
    if (!pF.exists()) {
      return -1;
    }
    // The path is stored before the load is tried, so after a failed .grm load the name is set but
    // pGrammar may be null or an older grammar.
    pRsc.setProperty("Grammar",sName);
    // An empty encoding is passed on as null rather than "".
    String sEncoding = pRsc.getPropertysVal("Encoding").trim();
    if (sEncoding.length() == 0) {
      sEncoding = null;
    }

    // Only .grm files are parsed here. Any other existing file just becomes the grammar path and
    // returns 1; it is compiled later in getGrammar.
    if (sName.toLowerCase().endsWith(".grm")) {
      try {
        pGrammar = new ShUG(sName,sEncoding);
        lGrammarLastModified = pF.lastModified();
      }
      catch (Exception err) {
        System.out.println("Error: " + err);
        return -2;
      }
    }
    return 1;
  }

  /** Returns the color assigned to the given rule name.
    */
  public Color getColorOUTForRuleName(String sRuleName) {
    return (Color)htRuleOUTToColor.get(sRuleName);
  }

  public Hashtable getRuleNameToColorMapping() {
    return htRuleToColor;
  }

  /** Returns the color assigned to the given rule name.
    */
  public Color getColorForRuleName(String sRuleName) {
    return (Color)htRuleToColor.get(sRuleName);
  }

  /** sets the color assigned to the given rule name in the color to ruleName mapping
    */
  public void setColorForRuleName(String sRuleName, Color pCol) {
    htRuleToColor.put(sRuleName,pCol);
  }

  /** sets the color assigned to the given rule name in the color to ruleName mapping
    */
  public void setColorOUTForRuleName(String sRuleName, Color pCol) {
    htRuleOUTToColor.put(sRuleName,pCol);
  }

  /** Returns true if the grammar being utilized is not a *.grm file and
    * therefore must be compiled with FLOP, otherwise false.
    */
  public boolean isFlopRequired() {
    String sGrammarName = pRsc.getPropertysVal("Grammar");
    // Any non-empty name not ending in ".grm" (case ignored) needs FLOP.
    if (sGrammarName.length() < 1) {
      return false;
    }
    if (sGrammarName.toLowerCase().endsWith(".grm")) {
      return false;
    }
    else {
      return true;
    }
  }

  /** Checks if the grammar was previously loaded.
    */
  public boolean isGrammarLoaded() {
    String sGrammarName = pRsc.getPropertysVal("Grammar");
    if (sGrammarName.length() < 1) {
      return false;
    }
    // A non-.grm grammar counts as loaded as soon as its name is set, since it is compiled on
    // demand.
    if (sGrammarName.toLowerCase().endsWith(".grm") && pGrammar == null) {
      return false;
    }
    return true;
  }

  /** Returns the reference to the loaded SHUG structure if the current
    * grammar is a SHUG structure. Otherwise the grammar is compiled and
    * a reference to the new SHUG is returned.
    */
  public ShUG getGrammar() {
    String sGrammarName = pRsc.getPropertysVal("Grammar");
    if (sGrammarName.length() < 1) {
      return null;
    }

    if (sGrammarName.toLowerCase().endsWith(".grm")) {
      return pGrammar;
    }
    else {
      // Cleared before compiling, so any failure below leaves no grammar loaded and later calls
      // see null.
      pGrammar = null;
      String sCommand[] = new String[2];
      if (sFlopPath == null || sFlopPath.length() == 0) {
        return null;
      }
      sCommand[0] = sFlopPath;
      sCommand[1] = sGrammarName;
      File pPath = new File(sGrammarName);
      String sName = pPath.getName();
      // The directory is the path minus its file name: "/g/main.tdl" gives "/g/".
      int i = sGrammarName.lastIndexOf(sName);
      String sTdlDir = System.getProperty("user.dir");
      if (i > -1) {
        sTdlDir = sGrammarName.substring(0,i);
      }

      try {
        if (pTDLCompilerInfo != null) {
          // The dialog is shown from its own thread, so this method goes on to start the compiler
          // without waiting for the dialog.
          Thread thrDialog = new Thread() { public void run() {
            pTDLCompilerInfo.showModal(true);
            pTDLCompilerInfo.setInfoText("compiling the type hierarchy...",java.awt.Color.black);
          }
          };
          thrDialog.start();
        }


        // FLOP runs with the grammar's directory as its working directory. Success is judged only
        // by its exit value and by the .grm file existing afterwards.
        Process pr = Runtime.getRuntime().exec(sCommand,null,new java.io.File(sTdlDir));

        // Drains the compiler's error and output streams about every 200 ms and forwards any text
        // to the dialog. Draining them keeps the child process from blocking on a full pipe.
        class ErrorStreamReaderThread extends Thread {
          Process pr;
          boolean bStop = false;

          public ErrorStreamReaderThread(Process prIn) {
            pr = prIn;
          }

          public void run() {
            while (true) {
            try {
              InputStream pIS = pr.getErrorStream();
              int iLen = pIS.available();
              byte byA[] = new byte[iLen];
              pIS.read(byA);
              InputStream pOS = pr.getInputStream();
              byte byO[] = new byte[pOS.available()];
              pOS.read(byO);
              sleep(200);
              String s = new String(byA) + new String(byO);
              if (s.length() > 0 && pTDLCompilerInfo != null) {
                pTDLCompilerInfo.addText(s);
              }
            } catch (IOException err) {
               System.out.println("Error: " + err);
            } catch (InterruptedException err) {
               System.out.println("Error: " + err);
            }
            if (bStop)
              break;
            }
          }
        }
        ErrorStreamReaderThread pErrorStreamReaderThread = new ErrorStreamReaderThread(pr);
        pErrorStreamReaderThread.start();

        pr.waitFor();

        // The reader checks bStop only after a full read and sleep, so it makes one more pass
        // after the process has ended and then stops.
        pErrorStreamReaderThread.bStop = true;

        if (pr.exitValue() !=  0) {
          if (pTDLCompilerInfo != null) {
            pTDLCompilerInfo.setInfoText("Error compiling the type hierarchy!", java.awt.Color.red);
          }
          return null;
        }
        else {
          if (pTDLCompilerInfo != null) {
            pTDLCompilerInfo.setInfoText("Finished compiling the type hierarchy - check the info for potential error messages", new Color(131,39,46));
          }
        }

        String sEncoding = pRsc.getPropertysVal("Encoding").trim();
        if (sEncoding.length() == 0) {
          sEncoding = null;
        }
        String sGrmFileName = sGrammarName;
        // The compiled file name drops a trailing ".tdl" (any case) and appends ".grm":
        // "/g/main.TDL" gives "/g/main.grm", while "/g/main.x" gives "/g/main.x.grm". A name that
        // is only ".tdl" (i == 0) keeps it.
        i = sGrammarName.toLowerCase().lastIndexOf(".tdl");
        if (i > 0) {
          sGrmFileName = sGrammarName.substring(0,i);
        }
        sGrmFileName = sGrmFileName + ".grm";
        File pF = new File(sGrmFileName);
        if (!pF.exists()) {
          System.out.println("type hierarchy file : " + pF + " does not exist!");
          return null;
        }
        this.pGrammar = new ShUG(sGrmFileName,sEncoding);
        lGrammarLastModified = pF.lastModified();
      } catch (IOException err) {
        System.out.println("Error: " + err);
        return null;
      } catch (InterruptedException err) {
        System.out.println("Error: " + err);
        return null;
      }
    }
    return pGrammar;
  }

  /** If the current grammar is a SHUG it sets a new one.
    */
  public void setGrammar(ShUG grammar) {
    pGrammar = grammar;
  }

  /** Returns the name (absolute path in file format) of the project.
    */
  public String getName() {
    return pRsc.getPropertysVal("Name");
  }

  /** Returns the short name of the project (only the file name).
    */
  public String getShortName() {
    String sName = pRsc.getPropertysVal("Name");
    // A project without a name gives "" instead of a File built from an empty path.
    if (sName.length() < 1) {
      return "";
    }
    File pF = new File(sName);
    String sShortN = pF.getName();
    return sShortN;
  }

  /** Returns the complete path name to the utilized grammar.
    */
  public String getGrammarPath() {
    return pRsc.getPropertysVal("Grammar");
  }

  /** Returns the filename (file without path information) of the utilized grammar.
    */
  public String getGrammarName() {
    String sName = pRsc.getPropertysVal("Grammar");
    if (sName.length() < 1) {
      return "";
    }
    File pF = new File(sName);
    String sShortN = pF.getName();
    return sShortN;
  }

  /**
    * @return containing the complete path name from which the last file, such as a
    * tfs or tex file, was loaded
    */
  public String getOpenFileDir() {
    return pRsc.getPropertysVal("OpenFileDir");
  }

  /** Sets the complete path name from which the last file, such as a
    * tfs or tex file, was loaded
    */
  public void setOpenFileDir(String sDir) {
    pRsc.setProperty("OpenFileDir",sDir);
  }

  /** Returns the number that follows the prefix in the property name
    * (up to the first "_" if a delimiter is given), or 0 if there is none.
    */
  private int getPropertyID(String propertyName, String prefix, String delimiter)
  {
    // Returns the index that directly follows the prefix, or 0 when the key does not start with
    // the prefix, has no digits there, or has "_" at or before the prefix end. For example
    // "Comp3_name" with prefix "Comp" gives 3, "RuleName12" with prefix "RuleName" gives 12, and
    // "GrmFileFormat2" with prefix "GrmFile" gives 0, because "Format2" is not a number.
    int pos;
    if ( propertyName.startsWith(prefix) ) {
      if ( delimiter != null ) {
        // When a delimiter is given, the cut is always made at the first "_" in the key, whatever
        // the delimiter string is.
        pos = propertyName.indexOf("_");
        if ( pos <= prefix.length() ) {
          return 0;
        }
      } else {
        pos = propertyName.length();
      }

    String nr = propertyName.substring(prefix.length(), pos);

    try {
      Integer I = new Integer(nr);
      return I.intValue();
    } catch (NumberFormatException err) {}

    }

    return 0;
  }

  /** Saves the current resource set to a file (sFileName)
    */
  public void saveToFile(String sFileName) {
    String sComponentDir =  getConfiguration().getPropertysVal("componentDir");
    SearchComponent.setComponentDir(sComponentDir);
    // Counts and indexed entries are written into pRsc first. The filter below reads the same
    // sizes, so both steps must see the same lists. Indices start at 1, as in loadFromStream.
    pRsc.setProperty("ComponentCount",vComponentList.size());
    int i = 1;
    Enumeration componentEnum = vComponentList.elements();
    while (componentEnum.hasMoreElements()) {
      SearchComponent pSearchComponent = (SearchComponent)componentEnum.nextElement();
      pSearchComponent.save(pRsc,i);
      i++;
    }

    i = 1;
    pRsc.setProperty("RulesCount",htRuleToColor.size());
    Enumeration ruleEnum = htRuleToColor.keys();
    while (ruleEnum.hasMoreElements()) {
      String sRuleN = (String)ruleEnum.nextElement();
      Color pCol = (Color)htRuleToColor.get(sRuleN);
      if (pCol == null)
        continue;
      pRsc.setProperty("RuleName"+Integer.toString(i),sRuleN);
      pRsc.setProperty("RuleColor"+Integer.toString(i),Integer.toString(pCol.getRGB()));
      i++;
    }

    i = 1;
    pRsc.setProperty("RuleOUTColorCount",htRuleOUTToColor.size());
    Enumeration ruleOUTEnum = htRuleOUTToColor.keys();
    while (ruleOUTEnum.hasMoreElements()) {
      String sRuleN = (String)ruleOUTEnum.nextElement();
      Color pCol = (Color)htRuleOUTToColor.get(sRuleN);
      if (pCol == null)
        continue;
      pRsc.setProperty("RuleOUTColorName"+Integer.toString(i),sRuleN);
      pRsc.setProperty("RuleOUTColor"+Integer.toString(i),Integer.toString(pCol.getRGB()));
      i++;
    }

    pRsc.setProperty("Name",sFileName);
    pRsc.setProperty("GrmFileCount",vGrmFileList.size());
    i = 1;
    Enumeration grmFileEnum = vGrmFileList.elements();
    while (grmFileEnum.hasMoreElements()) {
      GrmFileInfo pGrmFileInfo = (GrmFileInfo)grmFileEnum.nextElement();
      pGrmFileInfo.save(pRsc,i);
      i++;
    }

    pRsc.setProperty("GrmOpenFileCount",vGrmOpenFileList.size());
    i = 1;
    Enumeration grmOpenFileEnum = vGrmOpenFileList.elements();
    while (grmOpenFileEnum.hasMoreElements()) {
      String sFile = (String)grmOpenFileEnum.nextElement();
      pRsc.setProperty("GrmOpenFile"+Integer.toString(i),sFile);
      i++;
    }

    try {

      int iComponentCount = vComponentList.size();
      int iRuleCount = htRuleToColor.size();
      int iGrmFileCount = vGrmFileList.size();
      int iGrmOpenFileCount = vGrmOpenFileList.size();
      int iSelectedComponentCount = pRsc.getPropertyiVal("selectedComponentCount",0);
      int testGrm_selectedComponentCount = pRsc.getPropertyiVal("testGrm_selectedComponentCount",0);

      FileOutputStream fos = new FileOutputStream(sFileName);
      PrintWriter pw = new PrintWriter(fos);
      pw.println("#SPROUT resource set");

      String key;
      String value;
      ArrayList keys = new ArrayList();

      // First, we collect all relevant properties
      Enumeration keyEnum = pRsc.getKeys();
      while (keyEnum.hasMoreElements())
       {
        key = (String) keyEnum.nextElement();

        // A key is written only if its index is within the current count. If the project once had
        // 5 rules and now has 3, the stale RuleName4 and RuleName5 still in pRsc are dropped from
        // the file. Keys without an index give 0 and always pass.
        if // this evaluates only valid component props ...
           ( getPropertyID(key, "Comp", "_") <= iComponentCount &&
             getPropertyID(key, "RuleName", null) <= iRuleCount &&
             getPropertyID(key, "RuleColor", null) <= iRuleCount &&
             getPropertyID(key, "GrmFileFormat", null) <= iGrmFileCount &&
             getPropertyID(key, "GrmFile", null) <= iGrmFileCount &&
             getPropertyID(key, "GrmOpenFile", null) <= iGrmOpenFileCount &&
             getPropertyID(key, "selectedComponent", null) <= iSelectedComponentCount &&
             getPropertyID(key, "testGrm_selectedComponent", null) <= testGrm_selectedComponentCount
            )

          keys.add(key);
      }

      // the keys are sorted
      Collections.sort(keys);
      // The sort is by string, so "RuleName10" comes before "RuleName2". The file order carries no
      // meaning, since loading looks each entry up by its index.
      for(i = 0; i < keys.size(); i++) {
        key = keys.get(i).toString();
        // Each backslash is written as two, so a value C:\g\x.tdl appears in the file as
        // C:\\g\\x.tdl.
        value = WD_String.replaceSWithS(pRsc.getPropertysVal(key), "\\", "\\\\", false);
        pw.println(key + "=" + value);
      }

      pw.close();
      fos.close();
    }
    catch (IOException err) {
      System.err.println("Error saving project: " + err);
    }

  }

  /** Sets the given vector to the register of the opened grammar files
    * in the GUI.
    */
  public void setGrmOpenFileList(Vector v) {
    // The caller's vector itself is kept, so later changes the caller makes to it show up here and
    // in saveToFile.
    vGrmOpenFileList = v;
  }

  /** Returns the current grammar files being in use (openened).
    */
  public Vector getGrmOpenFileList() {
    return vGrmOpenFileList;
  }

  /** Sets the given vector as the list of the used grammar files.
    */
  public void setGrmFileList(Vector v) {
    vGrmFileList = v;
  }

  /** returns the number of grammar files in use */
  public int getGrmFileCount() {
    return vGrmFileList.size();
  }

  /** return the file path of the grammar file at position 0..iPos */
  public String getGrmFilePathAt(int iPos) {
    // iPos is 0-based. An index outside the list makes Vector.elementAt throw
    // ArrayIndexOutOfBoundsException.
    GrmFileInfo pGrmFileInfo = (GrmFileInfo)vGrmFileList.elementAt(iPos);
    return pGrmFileInfo.sPath;
  }

  /** sets the file path of the grammar file at position 0..iPos */
  public void setGrmFilePathAt(int iPos, String sPath) {
    GrmFileInfo pGrmFileInfo = (GrmFileInfo)vGrmFileList.elementAt(iPos);
    pGrmFileInfo.sPath = sPath;
  }

  /** return the file fileformat of the grammar file at position 0..iPos */
  public int getGrmFileFormatAt(int iPos) {
    GrmFileInfo pGrmFileInfo = (GrmFileInfo)vGrmFileList.elementAt(iPos);
    return pGrmFileInfo.iFormat;
  }

  /** Loads a project from a file
    */
  public int loadFromFile(String sFileName) {
    return loadFromFile(sFileName,true);
  }

  /** Loads the project from a file represented by a stream.
    * @bLoadGrammar specify if the grammar must be loaded: approx. in the
    *               remote guide scenario the grammar should
    *               not be loaded.
    */
  public int loadFromStream(InputStream pIS, boolean bLoadGrammar) {

    // Cleared first, so a stream without "compiledModule" leaves it empty instead of keeping the
    // previous project's value.
    pRsc.setProperty("compiledModule", "");
    // On a failed read this returns 0 before any list, counter or grammar is reset.
    if ( ! pRsc.loadFromStream(pIS) )
      return 0;

    // Both ID counters restart at 1 for each loaded project.
    iNewGrammarID = 1;
    iGrammarID = 1;
    vGrmFileList = new Vector();
    vGrmOpenFileList = new Vector();

    String sGrm = getGrammarPath();
    int iResult = 1;
    // When the grammar is not to be loaded, or no grammar is set, the result stays 1.
    if ( bLoadGrammar && sGrm.length() > 0 ) {
      iResult = loadGrammar(sGrm);
    }
    if (iResult < 1) {
      System.out.println("Unable to load the type hierarchy from: " + sGrm);
    }

    String sComponentDir = getConfiguration().getPropertysVal("componentDir");
    SearchComponent.setComponentDir(sComponentDir);
    int iCompCnt = pRsc.getPropertyiVal("ComponentCount");
    vComponentList = new Vector();
    for (int i=0;i < iCompCnt;i++) {
      SearchComponent pSearchComponent = new SearchComponent();
      pSearchComponent.load(pRsc,i+1);
      pSearchComponent.loadLexicalComponent();
      vComponentList.add(pSearchComponent);
    }

    // rules that must not span a sentence boundary: a file with one rule name a line
    alSBLimitedRules = new ArrayList();
    String sSBLimitedRules = pRsc.getPropertysVal("SBLimitedRulesFile");
    if (sSBLimitedRules.length() > 0)
      SearchTools.loadRuleList(sSBLimitedRules, alSBLimitedRules);

    // rule priorities (used with RulePrioritization=1): a file with one rule name a line, the highest first
    alRulePrioritization = new ArrayList();
    String sRulePrioritization = pRsc.getPropertysVal("RulePrioritizationFile");
    if (sRulePrioritization.length() > 0)
      SearchTools.loadRuleList(sRulePrioritization, alRulePrioritization);

    int iRulesCnt = pRsc.getPropertyiVal("RulesCount");
    htRuleToColor = new Hashtable();
    for (int i=0; i < iRulesCnt;i++) {
      String sRuleN = pRsc.getPropertysVal("RuleName"+Integer.toString(i+1));
      // A rule with a missing color entry gets blue.
      int iCol = pRsc.getPropertyiVal("RuleColor"+Integer.toString(i+1),Color.blue.getRGB());
      htRuleToColor.put(sRuleN, new Color(iCol));
    }

    iRulesCnt = pRsc.getPropertyiVal("RuleOUTColorCount");
    htRuleOUTToColor = new Hashtable();
    for (int i=0; i < iRulesCnt;i++) {
      String sRuleN = pRsc.getPropertysVal("RuleOUTColorName"+Integer.toString(i+1));
      int iCol = pRsc.getPropertyiVal("RuleOUTColor"+Integer.toString(i+1),Color.blue.getRGB());
      htRuleOUTToColor.put(sRuleN, new Color(iCol));
    }

    int iFileCnt = pRsc.getPropertyiVal("GrmFileCount");
    for (int i=0; i < iFileCnt;i++) {
      GrmFileInfo pGrmFileInfo = new GrmFileInfo();
      pGrmFileInfo.load(pRsc,i+1);
      vGrmFileList.add(pGrmFileInfo);
    }

    iFileCnt = pRsc.getPropertyiVal("GrmOpenFileCount");
    for (int i=0; i < iFileCnt;i++) {
      String sName = "GrmOpenFile"+Integer.toString(i+1);
      String sFile = pRsc.getPropertysVal(sName);
      // Empty open-file entries are skipped, so this list can end up shorter than
      // GrmOpenFileCount.
      if (sFile.length() > 0) {
        vGrmOpenFileList.add(sFile);
      }
    }

    return iResult;
  }

  /** Tries to load a project file from a file (sFileName).
    *
    * @bLoadGrammar specify if the grammar must be loaded: approx. in the
    *               remote guide scenario the grammar should
    *               not be loaded.
    *
    * @return the result of loading the grammar from file
    */
  public int loadFromFile(String sFileName, boolean bLoadGrammar) {

    int iRet = 0;
    try {
      FileInputStream pFIS = new FileInputStream(sFileName);
      iRet = loadFromStream(pFIS,bLoadGrammar);
      pFIS.close();
    }
    catch (IOException err) {
      // Only I/O errors map to -1; other results come from loadFromStream.
      return -1;
    }
    // The file path overrides any "Name" read from the stream. It is set even when loadFromStream
    // returned 0.
    pRsc.setProperty("Name",sFileName);
    return iRet;
  }

  /** This is the default file type the loading and saving
    * of *.pl fs files uses:
    * @return TUtil.FILE_TYPE_BINARY
    * @return TUtil.FILE_TYPE_ASCII
    */
  public int getDefaultFileType() {
    return pRsc.getPropertyiVal("DefaultFileType",2);
  }

  /** returns true if the new Prolog seek mode should be used, otherwise false.
    */
  public boolean getNewSeekMode() {
    // Only 1 means true, and 1 is the default, so a project without this key uses the new mode.
    int iMode = pRsc.getPropertyiVal("NewSeekMode",1);
    if (iMode == 1) {
      return true;
    }
    else {
      return false;
    }
  }

  /** If this option is switched to true, the seek method uses a goal that
    * instantiates a variable with an int value. Otherwise the seek method uses
    * a goal that instantiates a variable which is shared with an atom.
    */
  public void setNewSeekMode(boolean b) {
    if (b)
      pRsc.setProperty("NewSeekMode",1);
    else
      pRsc.setProperty("NewSeekMode",2);
  }


  /** returns true if start and end positions should be included, otherwise false.
    */
  public boolean includeStartEndPositions() {
    // Only 1 means true. The default 2 turns it off for projects without this key.
    int iMode = pRsc.getPropertyiVal("IncludeStartEndPos",2);
    if (iMode == 1) {
      return true;
    }
    else {
      return false;
    }
  }

  /** Sets whether start and end positions should be included.
    */
  public void includeStartEndPositions(boolean b) {
    if (b)
      pRsc.setProperty("IncludeStartEndPos",1);
    else
      pRsc.setProperty("IncludeStartEndPos",2);
  }


  /** Set the default file type used to save fs structs
    * to *.pl files:
    * @param iType TUtil.FILE_TYPE_BINARY
    * @param iType TUtil.FILE_TYPE_ASCII
    */
  public void setDefaultFileType(int iType) {
    pRsc.setProperty("DefaultFileType",iType);
  }

  /** removes all information on the current used grammar files (include paths).
    */
  public void resetGrmFileList() {
    vGrmFileList = new Vector();
  }

  /**
    * adds a new grammar file to the list of the used grammar files.
    * @param sPath the path to the grammar file (eg.the tdl or flop source file)
    * @param iFormat TUtil.TDL_FORMAT or TUtil.PROLOG_FORMAT
    */
  public void addGrmFileInfo(String sPath, int iFormat) {
    GrmFileInfo pGrmFileInfo = new GrmFileInfo();
    pGrmFileInfo.sPath = sPath;
    pGrmFileInfo.iFormat = iFormat;
    vGrmFileList.add(pGrmFileInfo);
  }

  public void setComponentList(Vector vCmpList)
   {
    vComponentList = vCmpList;
   }

  public Vector getComponentList()
   {
    return vComponentList;
   }

}
