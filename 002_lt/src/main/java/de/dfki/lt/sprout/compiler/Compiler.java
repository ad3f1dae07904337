/*
 * Compiles a grammar project into one module. Compile and CompileNew first check the project name
 * and output directory. They then load each grammar file the ResourceProject lists, turn
 * XTDL-format text into XML, and parse it into the FSCompiler's shared tree. Every rule node is
 * tagged with its 1-based file index, and all rules go to the FSCompiler in one merge call, named
 * after the project. Both methods return 1 on success and a value below 1 on failure, leaving text
 * in sErrorMessage. On success they store the output file name in the project's "compiledModule"
 * property. main builds a project from command-line arguments and runs Compile.
 */
package de.dfki.lt.sprout.compiler;

import de.dfki.lt.regcompiler.RC_MutableTreeNode;
import de.dfki.lt.sprout.ide.GrammarEditPanel;
import de.dfki.lt.sprout.ide.SprtGUI_MainFrame;
import de.dfki.lt.sprout.runtime.ResourceProject;
import de.dfki.lt.sprout.xtdl2xml.ParseException;
import de.dfki.lt.sprout.xtdl2xml.TokenMgrError;
import de.dfki.lt.sprout.xtdl2xml.Xtdl2Xml;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This application has to be used as compiler to SPROUT grammars.
 */
public class Compiler {
    private int iResult;
    /**
     * Text for the last failed Compile or CompileNew call; each call resets it to empty, and main
     * prints it directly.
     */
    private String sErrorMessage;


    public Compiler() {
    }

    /**
     * Compile current project.
     *
     * @param pFSCompiler Reference to the FSCompiler.
     * @param pProject    Reference to the Resource Project.
     */
    public int Compile(FSCompiler pFSCompiler, ResourceProject pProject) {
        // Cleared before any check, so a failed run never leaves the module name from an earlier
        // successful run.
        pProject.getConfiguration().setProperty("compiledModule", "");
        String sProjectFName = pProject.getName();

        sErrorMessage = "";
        // Early exits each use their own code: -1 no project name, -2 no output directory, -3
        // output directory not writable.
        if (sProjectFName.length() == 0) {
            sErrorMessage = "Project name not specified in resource project.";
            return -1;
        }
        String sOutDir = pProject.getConfiguration().getPropertysVal("outputDir");
        if (sOutDir.length() < 1) {
            sErrorMessage = "Output path has to be specified.";
            return -2;
        }
        // Probes writability by creating a file named "tmp" in the output directory. createNewFile
        // returns false without error if the file already exists, so only an IOException (missing
        // directory, no permission) fails here. The probe is deleted only when this call created
        // it.
        File pF = new File(sOutDir + System.getProperty("file.separator") + "tmp");
        try {
            if (pF.createNewFile()) {
                pF.delete();
            }
        } catch (IOException err) {
            String sMsg = "Output path may be incorrect or you don't have privilege to write in specified path!" +
                    System.getProperty("line.separator") + "Output path: " + sOutDir;
            sErrorMessage = sMsg;
            return -3;
        }

        // Rules from all grammar files collect here in file order, so the single merge call
        // further down sees them all.
        ArrayList alRules = new ArrayList();

        pFSCompiler.getXmlTreeModel();
        RC_MutableTreeNode pXmlRoot = pFSCompiler.getXmlRoot();
        RC_MutableTreeNode nodeCOMPILER_SETTINGS = null;


        //read all grammars and create XML tree
        Vector vGrammarList = new Vector();
        GrammarFile.setDefaultFileType(pProject.getDefaultFileType()); // set default grammar type

        vGrammarList = new Vector();
        {
            String sEncoding = pProject.getConfiguration().getPropertysVal("Encoding");
            GrammarEditPanel.setGrammarDir(pProject.getConfiguration().getPropertysVal("grammarDir"));
            for (int i = 0; i < pProject.getGrmFileCount(); i++) {
                String sFile = pProject.getGrmFilePathAt(i);
                // The project hands out a fresh ID per file; this is separate from the 1-based
                // iGrammarInfoID later used to tag rules.
                int iID = pProject.getNextGrammarID();
                int iFormat = pProject.getGrmFileFormatAt(i);
                GrammarFile pGrammarFile;
                // A format below 1 means no explicit format is recorded, so the constructor
                // without a format argument is used.
                if (iFormat < 1) {
                    pGrammarFile = new GrammarFile(iID, sFile, sEncoding);
                } else {
                    pGrammarFile = new GrammarFile(iID, sFile, iFormat, sEncoding);
                }
                vGrammarList.add(pGrammarFile);
            }
        }

        // Counts from 1 in the same order as alGrammarModules, so an error carrying grammar ID n
        // maps to alGrammarModules.get(n - 1); an ID of 0 or below means no file.
        int iGrammarInfoID = 1;
        ArrayList alGrammarModules = new ArrayList();

        for (Enumeration en = vGrammarList.elements(); en.hasMoreElements();) {
            String sGrammarTxt;
            GrammarFile pGrammarFile = (GrammarFile) en.nextElement();

            // The name is recorded before parsing so its position in alGrammarModules always
            // matches the iGrammarInfoID assigned to this file's rules.
            String sModule = pGrammarFile.getFileName();
            alGrammarModules.add(sModule);


            sGrammarTxt = pGrammarFile.getText();
            sModule = pGrammarFile.getFileName();
            int iFormat = pGrammarFile.getEditableFormatID();
            // Only format 2 (XTDL) is converted, in two steps: Xtdl2Xml.transform, then xTdlToXml.
            // Any other format goes to the XML parser unchanged. A parse or token error aborts the
            // whole compile with -5.
            switch (iFormat) {
                case 2: // XTDL format
                    try {
                        String sNewText = Xtdl2Xml.transform(sGrammarTxt).toString();
                        sGrammarTxt = SprtGUI_MainFrame.xTdlToXml(sNewText);
                    } catch (ParseException err) {
                        sErrorMessage = "Error parsing XTDL to XML in " + sModule + " !";
                        System.err.println(err);
                        return -5;
                    } catch (TokenMgrError err) {
                        sErrorMessage = "Error parsing XTDL to XML in " + sModule + " !";
                        System.err.println(err);
                        return -5;
                    }
                    break;
            }

            // Each file is parsed into the FSCompiler's tree; a result below 1 aborts everything
            // with -6 and appends the FSCompiler's own message.
            int iResult = pFSCompiler.parseTextXmlToTree(sGrammarTxt);
            if (iResult < 1) {
                String sErr = pFSCompiler.getErrorMessage();
                sErrorMessage = "Error processing XML in " + sModule + " !" + "\r\n" + sErr;
                return -6;
            }

            // get all rules
            RC_MutableTreeNode nodeRULES = pFSCompiler.getRulesNode();

            for (Enumeration enRule = nodeRULES.children(); enRule.hasMoreElements();) {
                RC_MutableTreeNode pRuleNode = (RC_MutableTreeNode) enRule.nextElement();
                pRuleNode.setID(iGrammarInfoID); //setID to rule in order to track it related file containing it.
                alRules.add(pRuleNode);
            }
            // Advanced once per file, even when a file has no rules, so numbering stays aligned
            // with alGrammarModules.
            iGrammarInfoID++;
        }

        // set output path in the configuration tree to sOutDir
        RC_MutableTreeNode nodeRULES = getNodeForType(pXmlRoot, 2);
        if (nodeRULES == null) {
            sErrorMessage = "RULES have to be defined!";
            return -14;
        }
        // looking for the COMPILER_SETTINGS node
        nodeCOMPILER_SETTINGS = getNodeForType(pXmlRoot, 1);
        if (nodeCOMPILER_SETTINGS == null) {
            sErrorMessage = "COMPILER_SETTINGS have to be defined!";
            return -13;
        }
        // looking for the OUTPUT_SETTINGS node
        RC_MutableTreeNode pNode = getNodeForType(nodeCOMPILER_SETTINGS, 11);
        if (pNode == null) {
            sErrorMessage = "OUTPUT_SETTINGS have to be defined!";
            return -17;
        }
        // The chain 110 → 111 → 1111 is optional. If any level is missing, the output directory is
        // simply not written into the tree and compilation goes on.
        RC_MutableTreeNode pChild1 = getNodeForType(pNode, 110);
        if (pChild1 == null) {

        } else {

            RC_MutableTreeNode pChild2 = getNodeForType(pChild1, 111);
            if (pChild2 == null) {

            } else {
                RC_MutableTreeNode pChild3 = getNodeForType(pChild2, 1111);
                if (pChild3 == null) {

                } else {

                    // the node that holds the output path value
                    RC_MutableTreeNode pChild4 = (RC_MutableTreeNode) pChild3.getChildAt(0);
                    if (pChild4 == null) {
                        return -21;
                    } else {
                        // The first child's user object is replaced with the project's output
                        // directory, so the merge step reads the path from the tree.
                        pChild4.setUserObject(sOutDir);        //set outputPath
                    }
                }
            }
        }

        int iResult;
        // Module name: cut at the last dot, then keep only the final path component. For example,
        // "proj/grammar.spj" becomes "proj/grammar", then "grammar". With no dot, or a dot at
        // index 0 as in ".spj", the whole name is kept.
        int iPPos = sProjectFName.lastIndexOf(".");
        String sName;
        if (iPPos > 0) {
            sName = sProjectFName.substring(0, iPPos);
        } else {
            sName = sProjectFName;
        }
        pF = new File(sName);
        sName = pF.getName();
        // Merges every collected rule into one module named sName.
        iResult = pFSCompiler.Compile(sName, alRules);

        // The FSCompiler's single message takes precedence. Only when it is null are the per-rule
        // CompilerMessages listed, one per line, each prefixed with its file name. The
        // FSCompiler's result code is then returned unchanged.
        if (iResult < 1) {
            sErrorMessage = "Error merging modules!\r\n";
            String sErr = pFSCompiler.getErrorMessage();
            if (sErr != null) {
                sErrorMessage += sErr;
            } else {
                ArrayList alErrors = pFSCompiler.getErrorList();
                if (alErrors.size() > 0) {
                    for (int i = 0; i < alErrors.size(); i++) {
                        CompilerMessage pMsgTmp = (CompilerMessage) alErrors.get(i);
                        String sModule;
                        if (pMsgTmp.getGrammarFileID() > 0) {
                            // For example, grammar ID 2 reads index 1, the second file's name.
                            sModule = (String) alGrammarModules.get(pMsgTmp.getGrammarFileID() - 1);
                        } else {
                            sModule = "";
                        }
                        sErrorMessage += sModule + " : " + pMsgTmp.toString() + "\r\n";
                    }
                }
            }
            return iResult;
        } else {
            // The extension is appended only when non-empty; with extension "x", "grammar" is
            // stored as "grammar.x".
            String sExt = pFSCompiler.getOutputExt();
            if (sExt.length() > 0) {
                sName += "." + sExt;
            }
            pProject.getConfiguration().setProperty("compiledModule", sName);
        }
        return 1;
    }

   
    /**
     * Follows the same flow as Compile but uses the FSCompiler's index-linked Tree model. It
     * clears that tree, parses each file with parseTextXmlToTreeNew, and walks the rules by index
     * links. The output directory is passed straight to FSCompiler.CompileNew rather than written
     * into a settings node, so the RULES and settings checks of Compile are not made here.
     */
    public int CompileNew(FSCompiler pFSCompiler, ResourceProject pProject) {
        pProject.getConfiguration().setProperty("compiledModule", "");
        String sProjectFName = pProject.getName();

        sErrorMessage = "";
        if (sProjectFName.length() == 0) {
            sErrorMessage = "Project name not specified in resource project.";
            return -1;
        }
        String sOutDir = pProject.getConfiguration().getPropertysVal("outputDir");
        if (sOutDir.length() < 1) {
            sErrorMessage = "Output path has to be specified.";
            return -2;
        }
        File pF = new File(sOutDir + System.getProperty("file.separator") + "tmp");
        try {
            if (pF.createNewFile()) {
                pF.delete();
            }
        } catch (IOException err) {
            String sMsg = "Output path may be incorrect or you don't have privilege to write in specified path!" +
                    System.getProperty("line.separator") + "Output path: " + sOutDir;
            sErrorMessage = sMsg;
            return -3;
        }

        ArrayList alRules = new ArrayList();

        Tree xmlTreeNew = pFSCompiler.xmlTreeNew;

        // Cleared once before the first file so nodes from an earlier run don't mix in; every file
        // then adds to this same tree.
        xmlTreeNew.clear();


        //read all grammars and create XML tree
        Vector vGrammarList = new Vector();
        GrammarFile.setDefaultFileType(pProject.getDefaultFileType()); // set default grammar type

        vGrammarList = new Vector();
        {

            String sEncoding = pProject.getConfiguration().getPropertysVal("Encoding");
            GrammarEditPanel.setGrammarDir(pProject.getConfiguration().getPropertysVal("grammarDir"));
            for (int i = 0; i < pProject.getGrmFileCount(); i++) {
                String sFile = pProject.getGrmFilePathAt(i);
                int iID = pProject.getNextGrammarID();
                int iFormat = pProject.getGrmFileFormatAt(i);
                GrammarFile pGrammarFile;
                if (iFormat < 1) {
                    pGrammarFile = new GrammarFile(iID, sFile, sEncoding);
                } else {
                    pGrammarFile = new GrammarFile(iID, sFile, iFormat, sEncoding);
                }
                vGrammarList.add(pGrammarFile);
            }

        }

        int iGrammarInfoID = 1;
        ArrayList alGrammarModules = new ArrayList();

        for (Enumeration en = vGrammarList.elements(); en.hasMoreElements();) {
            String sGrammarTxt;
            GrammarFile pGrammarFile = (GrammarFile) en.nextElement();

            String sModule = pGrammarFile.getFileName();
            alGrammarModules.add(sModule);


            sGrammarTxt = pGrammarFile.getText();
            sModule = pGrammarFile.getFileName();
            int iFormat = pGrammarFile.getEditableFormatID();
            switch (iFormat) {
                case 2: // XTDL format
                    try {
                        String sNewText = Xtdl2Xml.transform(sGrammarTxt).toString();
                        sGrammarTxt = SprtGUI_MainFrame.xTdlToXml(sNewText);
                    } catch (ParseException err) {
                        sErrorMessage = "Error parsing XTDL to XML in " + sModule + " !";
                        System.err.println(err);
                        return -5;
                    } catch (TokenMgrError err) {
                        sErrorMessage = "Error parsing XTDL to XML in " + sModule + " !";
                        System.err.println(err);
                        return -5;
                    }
                    break;
            }

            int iResult = pFSCompiler.parseTextXmlToTreeNew(sGrammarTxt);

            if (iResult < 1) {
                String sErr = pFSCompiler.getErrorMessage();
                sErrorMessage = "Error processing XML in " + sModule + " !" + "\r\n" + sErr;
                return -6;
            }
 
            // get all rules
            TreeNode nodeRULES = pFSCompiler.nodeRULES_New;


            TreeNode pRuleNode;

            // Children form an index-linked list: start at iFirstChildIndex, follow iNextBrother,
            // and stop at -1. An empty rules node adds nothing.
            for (int index = nodeRULES.iFirstChildIndex; index != -1; index = pRuleNode.iNextBrother) {
                pRuleNode = xmlTreeNew.getNodeAt(index);

                pRuleNode.setID(iGrammarInfoID); //setID to rule in order to track it related file containing it.
                alRules.add(pRuleNode);
            }
            iGrammarInfoID++;
        }

        TreeNode pXmlRoot = pFSCompiler.xmlRootNew;

        int iResult;
        int iPPos = sProjectFName.lastIndexOf(".");
        String sName;
        if (iPPos > 0) {
            sName = sProjectFName.substring(0, iPPos);
        } else {
            sName = sProjectFName;
        }
        pF = new File(sName);
        sName = pF.getName();
        // Unlike Compile, the output directory is handed over as an argument.
        iResult = pFSCompiler.CompileNew(sName, alRules, sOutDir);
        if (iResult < 1) {
            sErrorMessage = "Error merging modules!\r\n";
            String sErr = pFSCompiler.getErrorMessage();
            if (sErr != null) {
                sErrorMessage += sErr;
            } else {
                ArrayList alErrors = pFSCompiler.getErrorList();
                if (alErrors.size() > 0) {
                    for (int i = 0; i < alErrors.size(); i++) {
                        CompilerMessage pMsgTmp = (CompilerMessage) alErrors.get(i);
                        String sModule;
                        if (pMsgTmp.getGrammarFileID() > 0) {
                            sModule = (String) alGrammarModules.get(pMsgTmp.getGrammarFileID() - 1);
                        } else {
                            sModule = "";
                        }
                        sErrorMessage += sModule + " : " + pMsgTmp.toString() + "\r\n";
                    }
                }
            }
            return iResult;
        } else {
            String sExt = pFSCompiler.getOutputExt();
            if (sExt.length() > 0) {
                sName += "." + sExt;
            }
            pProject.getConfiguration().setProperty("compiledModule", sName);
        }
        return 1;
    }

    
    /**
     * Scans only the direct children of pParent, not deeper levels, and returns the first whose
     * type matches, or null. Callers walk the settings tree one level at a time.
     */
    private RC_MutableTreeNode getNodeForType(RC_MutableTreeNode pParent, int iType) {
        for (Enumeration e = pParent.children(); e.hasMoreElements();) {
            RC_MutableTreeNode pNode = (RC_MutableTreeNode) e.nextElement();
            if (pNode.getType() == iType) {
                return pNode;
            }
        }
        return null;
    }


    /**
     * main
     */
    public static void main(String[] args) {


        // iArgStart is the index of the project or grammar path; it becomes 1 when "-xtdl" comes
        // first, and iParType selects the branch of the switch below.
        int iArgStart = 0;
        int iParType = 0; // 0-project file, 1-xtdl grammar file

        FSCompiler pFSCompiler = new FSCompiler();

        // command line parameters
        {
            System.out.println("Sprout grammar compiler");
            if (args == null) {
                System.out.println("To few arguments!");
                printInfo();
                System.exit(0);
            }
            // With no arguments, usage is printed and the process exits with status 0.
            if (args.length < 1) {
                System.out.println("To few arguments!");
                printInfo();
                System.exit(0);
            }

            // "-xtdl" is recognised only as the first argument and shifts every positional
            // argument by one. For example, "-xtdl g.sgr out types.grm" puts the grammar at
            // args[1], the output at args[2] and the type hierarchy at args[3].
            if (args[0].compareTo("-xtdl") == 0) {
                iArgStart = 1;
                iParType = 1;
            }

            if (args.length < 1 + iArgStart) {
                System.out.println("To few arguments!");
                printInfo();
                System.exit(0);
            }
        }

        int iResult;

        Compiler pCompiler = new Compiler();

        // The FSCompiler is initialised before any project is loaded; a negative result is used
        // directly as the exit status.
        iResult = pFSCompiler.Init();
        if (iResult < 0) {
            System.out.println("Unable to initialize FsCompiler ");
            System.exit(iResult);
        }

        ResourceProject pProject = new ResourceProject();

        // Case 0 loads an existing project file; case 1 builds a one-file project in memory.
        switch (iParType) {
            case 0:
                // read from project

                // get a path to the spj file
                iResult = pProject.loadFromFile(args[iArgStart], true);
                if (iResult < 1) {
                    System.out.println("Unable to read a project from: " + args[iArgStart]);
                    System.exit(-2);
                }

                GrammarEditPanel.setGrammarDir(pProject.getConfiguration().getPropertysVal("grammarDir"));
                break;

            case 1:
                // only one xtdl file has to be compiled
                if (args.length < 2 + iArgStart) {
                    System.out.println("Output directory has to be defined!");
                    System.exit(-2);
                }
                if (args.length < 3 + iArgStart) {
                    System.out.println("Type hierarchy has to be defined!");
                    System.exit(-2);
                }
                File pF = new File(args[iArgStart]);
                String sName = pF.getName(); // name of the compiled module
                // Cut at the first dot, unlike Compile, which cuts at the last: "g.v2.sgr" gives
                // "g".
                int iPos = sName.indexOf(".");
                if (iPos > 0) {
                    sName = sName.substring(0, iPos);
                }
                if (args.length > 2 + iArgStart) {
                    if (pProject.loadGrammar(args[2 + iArgStart]) < 1) {
                        System.out.println("error loading type hierarchy from: " + args[2 + iArgStart]);
                        System.exit(-1);
                    }
                }
                pProject.getConfiguration().setProperty("Name", sName);
                pProject.getConfiguration().setProperty("outputDir", args[1 + iArgStart]);

                pProject.getConfiguration().setProperty("Encoding", "utf-8");

                pProject.getConfiguration().setProperty("GrmFileCount", 1);
                pProject.getConfiguration().setProperty("", args[iArgStart]);

                // Registered as format 2, the XTDL branch that Compile converts to XML.
                pProject.addGrmFileInfo(args[iArgStart], 2);
                GrammarEditPanel.setGrammarDir(pProject.getConfiguration().getPropertysVal("grammarDir"));

                break;
        }

        // set the output directory
        if (args.length > 1 + iArgStart) {
            // Whichever branch ran, a second positional argument overrides the project's output
            // directory.
            pProject.getConfiguration().setProperty("outputDir", args[1 + iArgStart]);
        }

        // The third positional argument becomes grammarDir in both modes, so in xtdl mode
        // grammarDir is set to the type hierarchy path.
        if (args.length > 2 + iArgStart) {
            pProject.getConfiguration().setProperty("grammarDir", args[2 + iArgStart]);
        }

        // set the grammar, i.e. the type hierarchy
        pFSCompiler.setGrammar(pProject.getGrammar());

        Date pDate1 = new Date();
        iResult = pCompiler.Compile(pFSCompiler, pProject);
        Date pDate2 = new Date();
        // The elapsed milliseconds are wrapped in a Date and printed as minutes, seconds and
        // milliseconds. For example, 75300 ms prints as "01:15,300". There is no hour field, so
        // runs of an hour or more wrap around.
        Date pDate = new Date(pDate2.getTime() - pDate1.getTime());
        SimpleDateFormat pDF = new SimpleDateFormat("mm:ss,SS");
        System.out.println("Process time=" + pDF.format(pDate));


        // Any result below 1 prints the collected message and exits with status -1.
        if (iResult < 1) {
            System.out.println(pCompiler.sErrorMessage);
            System.exit(-1);
        }

        System.out.println("Done.");
    }


    /**
     * Prints the command-line usage; main calls it when too few arguments are given.
     */
    static void printInfo() {
        System.out.println("Usage: Compiler [-par] projectFile [outputDirectory] [grammarDirectory/type hierarchy]");
        System.out.println("projectFile: a path to project file (.spj).");
        System.out.println("outputDirectory: a directory to store the compiled grammar " +
                " - the original output directory from the project file will be overwritten");
        System.out.println("grammarDirectory: a path to .sgr files stored in the projectFile " +
                "- the original grammar directory from the project file will be overwritten");
        System.out.println("type hierarchy: a path to the .grm file, only with 'xtdl' param");
        System.out.println("<Parameters>");
        System.out.println("xtdl: compiles one grammar file in the xtdl format (sgr extension), " +
                "projectFile - the grammar file name; the output directory and the type hierarchy has to be defined");
    }
}
