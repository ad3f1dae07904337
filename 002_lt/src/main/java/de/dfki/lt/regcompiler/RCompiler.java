/*
 * Compiles an XML description of regular expressions into finite-state automata, leaving the
 * automaton building to the native RC_JNI library. Compile(String) checks the XML against the
 * validation structure loaded by Init and turns it into a tree of RC_MutableTreeNode objects whose
 * integer types identify the elements. Compile(String, RC_MutableTreeNode) reads the settings and
 * walks every DEFS entry once to collect the alphabet. It hands that alphabet to the native side,
 * then walks the entries again to create one native expression per operator node. Name tables, the
 * next free expression ID and the output settings are fields shared by these steps; results go to
 * files and optionally to database tables.
 */
package de.dfki.lt.regcompiler;

import de.dfki.lt.fsm.FSA;
import de.dfki.lt.fsm.FSC;
import de.dfki.lt.fsm.FSM;
import de.dfki.lt.tools.WD_String;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.input.SAXHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.LocatorImpl;

/**
 * Messages are written to standard output, and selectNode and showMessageDialog have empty bodies
 * here. In this class an error is therefore reported only by its printed text and a negative
 * return value.
 */
public class RCompiler 
{  
	/**
	 * Encoding code that getEncoding returns for a child of type 145. decodeINCLUDE maps it to the
	 * charset name UTF-8, code 3 to GB2312 and code 4 to EUC_JP.
	 */
	static final int ENCODING_UTF8 = 5;

	String			sOutputFile;
	String			sOutputDir;
	String			sIncludeDir;
	/**
	 * bStopCompile is tested at the start of every iDecodeOperatorNode call; once it is set
	 * through setStopCompile, every further decode returns -1 and Compile gives up with -1.
	 * bParseUnicode is set by xmlToTree on an element whose ID is 142, and nothing in this class
	 * sets it back to false.
	 */
	boolean			bStopCompile = false, bParseUnicode, bAllowAmbiguities;
	/**
	 * Levels 0 to 3 picked in Compile. The local level is passed to RC_JNI.optimize after each
	 * pattern or macro is built; the global level goes to createFinalA for the combined automaton.
	 */
	int				iLocalOptimization, iGlobalOptimization;
	boolean			bSeparatedFSM;
	/**
	 * Expression ID of the combined automaton from the last Compile call. Compile resets it to 0
	 * at the start, and it stays 0 when each pattern is saved as its own automaton.
	 */
	int				iFinalAutID = 0;  
	/**
	 * iEncoding holds the getEncoding code of the compiler settings, 0 when none is given.
	 * iExpFreeID is the next native expression ID: Compile resets it to 1, and each expression
	 * created on the native side takes the current value before it is raised by one, so IDs follow
	 * creation order.
	 */
	int				iEncoding, iExpFreeID;
	/**
	 * Pattern and macro names, upper-cased, as keys with their RC_Expression as value. Names
	 * therefore match without regard to case, and PRE-DEF references resolve against this table.
	 */
	Hashtable<Object,Object>   	htNames;
	/**
	 * Function definitions under upper-cased names. Compile checks each new name against this
	 * table, and iDecodeOperatorNode looks up calls in it.
	 */
	Hashtable<Object,Object>		htFnNames;
	/**
	 * Default table layout from the database settings, shaped like the result of getDBStruct.
	 * verifyStructure copies from it each table field that a specific layout leaves unset.
	 */
	Hashtable<Object,Object>		htDBStructure;
	Hashtable<Object,Object>		htUserPass;
	/**
	 * Maps each successfully decoded tree node to an Integer holding its expression ID. getNodeId
	 * hands the map out, and Compile starts each run with an empty one.
	 */
	Hashtable<Object,Object>		htNodeId;
	Hashtable		htElementLines;			// line of each parsed element, for the messages of checkChildren
	/**
	 * Symbols gathered by the first pass over DEFS through iAlphaOperatorNode and decodeINCLUDE.
	 * Compile splits them and sends them to the native side afterwards.
	 */
	HashSet<String>    	hsAlphabet;

	/**
	 * Optional compile box. When it is set, Compile passes it the name of each DEFS entry as that
	 * entry is processed.
	 */
	RC_CompileBox		pRC_CompileBox;

	/**
	 * Set to the FunctionInfo of the function entry just read in the DEFS loop. It is cleared to
	 * null before the next entry.
	 */
	FunctionInfo		pCurrentFunctionDef;
	/**
	 * Root of the tree built by parseTextXmlToTree, which Compile(String) then compiles.
	 */
	RC_MutableTreeNode	xmlRoot;
	/**
	 * DEFS node of the current tree. It is kept after Compile so that generateClassNames can
	 * collect the pattern list from it.
	 */
	RC_MutableTreeNode	nodeDEFS;
	/**
	 * Element rules loaded by Init or given through setXmlValidation; parsing and verifyStructure
	 * read them.
	 */
	RC_xmlValidation	pxmlValidation;

	/**
	 * Empty output and include directories make Compile take both from the macro file.
	 * setOtuputDir and setIncludeDir can fill them first to override those settings.
	 */
	public RCompiler()
	{
		sOutputDir = "";
		sIncludeDir = "";

		pRC_CompileBox = null;
	}	
	
	/**
	 * Returns 1 after the automata are built and saved, or -1 after printing a message and, where
	 * a node is to blame, passing it to selectNode. The settings are read first; then the first
	 * pass fills hsAlphabet, the alphabet goes native, and the second pass builds the expressions.
	 * A PRE-DEF name or function call can only refer to an entry placed earlier in DEFS, because
	 * htNames and htFnNames are filled as that pass goes.
	 */
	int Compile(String sMacroFName, RC_MutableTreeNode xmlRoot)
	{
		RC_MutableTreeNode		pNode, pChild1, pChild2, pChild3, pChild4;
		Enumeration<?>			e, e2;
		int						i, j;
		int						iPointPos;
		boolean					bContains;   
		boolean					bDBOutput = false, bPathCompression = false;
		boolean					bScanner;
		int						iAutomatonType = 0;
		String					sPathCompressionSeparator = "";
		String					sServer, sDB, sUser, sPass;
		Hashtable<Object,Object>	htStruct;
		HashSet<String> hsAlpha;
		String[]				sAlphabet, sAlphabet0;
		Object[]				oA;
		String					sFileName;
		Hashtable<Object,Object>	htPatternIDs;
		
		// A fresh node map for each compile, so IDs from an earlier run never show up for nodes of
		// this tree.
		htNodeId = new Hashtable<Object,Object>();
		bSeparatedFSM = false;
		bAllowAmbiguities = false;
		String sOutputExt = "";
		int iFileType = 0;

		iFinalAutID = 0;
		
		writeMessage("COMPILING...");
		
		// Type 1 is the compiler settings node and type 2 the DEFS node. Both must be direct
		// children of the root, and everything below reads from them.
		nodeCOMPILER_SETTINGS = getNodeForType(xmlRoot, 1);
		if(nodeCOMPILER_SETTINGS == null)
		{
			writeMessage("\r\nCOMPILER_SETTINGS have to be defined!", 1);
			return -1;
		}
		nodeDEFS = getNodeForType(xmlRoot, 2);
		if(nodeDEFS == null)
		{
			writeMessage("\r\nDEFS have to be defined!", 1);
			return -1;
		}
		
		// The include directory from the input settings is used only if setIncludeDir gave none.
		// main clears it before each file when no directory is given on the command line.
		if(sIncludeDir.length() == 0)
		{
			sIncludeDir = getINCLUDE_DIR();
		}
		
	// analyse compiler and output settings and parameters
		htStruct = new Hashtable<Object,Object>();
		htDBStructure = new Hashtable<Object,Object>();
		
		sJDBC_Driver = "";
		sDefaultServer = "";
		sDefaultDB = ""; sDefaultUser = "";
		sServer = ""; sDB = ""; sUser = ""; sPass = "";
		
		htNames = new Hashtable<Object,Object>();						// result (macro) names (name = RC_Expression)
		htFnNames = new Hashtable<Object,Object>();					// function names
		htUserPass = new Hashtable<Object,Object>();
		iEncoding = getEncoding(null);   

		// Database settings (type 15): a JDBC driver (151) is required and is loaded with
		// Class.forName so that DriverManager can connect later. A default server (152) and a
		// default table layout (155) are optional; both database output and database INCLUDE
		// sources use them.
		pNode = getNodeForType(nodeCOMPILER_SETTINGS, 15);
		if(pNode != null)
		{
			pChild1 = getNodeForType(pNode, 151);
			if(pChild1 == null)
			{
				writeMessage("\r\nJDBC_Driver have to be defined!", 1);
				selectNode(pNode);
				return -1;
			}
			if(pChild1.getChildCount() == 0)
			{
				writeMessage("\r\nJDBC_Driver have to be defined!", 1);
				selectNode(pChild1);
				return -1;
			}
			pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
			sJDBC_Driver = pChild2.toString();
			try
			{
				Class.forName(sJDBC_Driver);           // register JDBC driver
			}
			catch(Exception err)
			{
				writeMessage("\r\nError loading JDBC driver: " + err.toString(), 1);
				selectNode(pChild2);
				return -1;
			}
			pChild1 = getNodeForType(pNode, 152);
			if(pChild1 != null)
			{
				if(pChild1.getChildCount() == 0)
				{
					writeMessage("\r\nDEFAULT_SERVER not defined!", 1);
					selectNode(pChild1);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
				sDefaultServer = pChild2.toString();
			}
			
			pChild1 = getNodeForType(pNode, 155);
			if(pChild1 != null)
			{
				htDBStructure = getDBStruct(pChild1);
			}
			
		}
		
		// A child of type 1120 here allows ambiguities. Every pattern weight then becomes 0 on the
		// native side, and the flag is also passed to createFinalA.
		pNode = getNodeForType(nodeCOMPILER_SETTINGS, 13);
		if(pNode != null)
		{
			pChild1 = getNodeForType(pNode, 1120);
			if(pChild1 != null)
			{
				bAllowAmbiguities = true;
			}
		}
		
		// Each present child overrides the level set by an earlier check, so the last match wins:
		// with both 121 and 124 present the local level is 3, and with 122 and 126 the global
		// level is 3. A child of type 127 turns on path compression, with an optional separator
		// taken from the text of its 23061242 child.
		pNode = getNodeForType(nodeCOMPILER_SETTINGS, 12);
		iLocalOptimization = 0;
		iGlobalOptimization = 0;
		if(pNode != null)
		{
			pChild1 = getNodeForType(pNode, 121);
			if(pChild1 != null)
			{
				iLocalOptimization = 1;
			}
			pChild1 = getNodeForType(pNode, 123);
			if(pChild1 != null)
			{
				iLocalOptimization = 2;
			}
			pChild1 = getNodeForType(pNode, 124);
			if(pChild1 != null)
			{
				iLocalOptimization = 3;
			}
			pChild1 = getNodeForType(pNode, 122);
			if(pChild1 != null)
			{
				iGlobalOptimization = 1;
			}
			pChild1 = getNodeForType(pNode, 125);
			if(pChild1 != null)
			{
				iGlobalOptimization = 2;
			}
			pChild1 = getNodeForType(pNode, 126);
			if(pChild1 != null)
			{
				iGlobalOptimization = 3;
			}
			pChild1 = getNodeForType(pNode, 127);
			if(pChild1 != null)
			{
				bPathCompression = true;
				pChild2 = getNodeForType(pChild1, 23061242);
				if(pChild2 != null)
				{
					if(pChild2.getChildCount() > 0)
					{
						pChild3 = (RC_MutableTreeNode)pChild2.getChildAt(0);
						sPathCompressionSeparator = pChild3.toString();
					}
				}
			}
		}
		
		pNode = getNodeForType(nodeCOMPILER_SETTINGS, 10);
		if(pNode == null)
		{
			writeMessage("\r\nINPUT_SETTINGS have to be defined!", 1);
			return -1;
		}
		
		// The input type is required. A 1000 child makes this a scanner build and a 1001 child a
		// non-scanner build; this decides below whether alphabet symbols are split into pieces.
		pNode = getNodeForType(pNode, 100);
		if(pNode == null)
		{
			writeMessage("\r\nINPUT_TYPE have to be defined!", 1);
			return -1;
		}
		pChild1 = getNodeForType(pNode, 1000);
		if(pChild1 != null)
		{
			bScanner = true;
		}
		else
		{
			pChild1 = getNodeForType(pNode, 1001);					
			if(pChild1 == null)
			{
				writeMessage("\r\nINPUT_TYPE should be specyfied!", 1);
				selectNode(pNode);
				return -1;
			}
			bScanner = false;
		}
			
		pNode = getNodeForType(nodeCOMPILER_SETTINGS, 11);
		if(pNode == null)
		{
			writeMessage("\r\nOUTPUT_SETTINGS have to be defined!", 1);
			return -1;
		}
		
		// The SEPARATED_FSM child (112) is required. If its first child has type 1120, each
		// pattern gets its own file; if it has type 1121, one combined automaton is built for the
		// whole macro file.
		pChild1 = getNodeForType(pNode, 112);
		if(pChild1 != null)
		{
			if(pChild1.getChildCount() == 0)
			{
				writeMessage("\r\nSEPARATED_FSM must be specyfied!", 1);
				selectNode(pChild1);
				return -1;
			}
			pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
			switch(pChild2.iType)
			{
				case 1120:
					bSeparatedFSM = true;
					break;
				case 1121:
					bSeparatedFSM = false;
					break;
				default:
					writeMessage("\r\nNot allowed type for SEPARATED_FSM!", 1);
					selectNode(pChild2);
					return -1;
			}
			
			pChild1 = getNodeForType(pNode, 114);
			if(pChild1 != null)
			{
				if(pChild1.getChildCount() > 0)
				{
					pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
					// The child type minus 1141 gives the automaton type used by the save code: 0
					// is reloaded as FSM, 1 as FSA and 2 as FSC. For example, a child of type 1143
					// yields 2.
					iAutomatonType = (pChild2.getType() - 1141);
				}			
			}

			// Database output (113): server, database and user each come from their child node or,
			// when that node is absent, from the defaults. The table layout from a 1131 child is
			// completed and checked by verifyStructure before bDBOutput is set.
			pChild1 = getNodeForType(pNode, 113);
			if(pChild1 != null)
			{
				pChild2 = getNodeForType(pChild1, 2306110);
				if(pChild2 == null)
				{
					if(sDefaultServer.length() <= 0)
					{
						writeMessage("\r\nServer not defined (no default)!", 1);
						selectNode(pChild1);
						return -1;
					}
					sServer = sDefaultServer;
				}
				else
				{
					if(pChild2.getChildCount() == 0)
					{
						writeMessage("\r\nServer not defined!", 1);
						selectNode(pChild2);
						return -1;
					}
					pChild3 = (RC_MutableTreeNode)pChild2.getChildAt(0);
					sServer = pChild3.toString();
				}
				
				pChild2 = getNodeForType(pChild1, 2306111);
				if(pChild2 == null)
				{
					if(sDefaultDB.length() <= 0)
					{
						writeMessage("\r\nDatabase name not defined (no default)!", 1);
						selectNode(pChild1);
						return -1;
					}
					sDB = sDefaultDB;
				}
				else
				{
					if(pChild2.getChildCount() == 0)
					{
						writeMessage("\r\nDatabase name not defined!", 1);
						selectNode(pChild2);
						return -1;
					}
					pChild3 = (RC_MutableTreeNode)pChild2.getChildAt(0);
					sDB = pChild3.toString();
				}
				
				pChild2 = getNodeForType(pChild1, 2306112);
				if(pChild2 == null)
				{
					if(sDefaultUser.length() <= 0)
					{
						writeMessage("\r\nDatabase name not defined (no default)!", 1);
						selectNode(pChild1);
						return -1;
					}
					sUser = sDefaultUser;
				}
				else
				{
					if(pChild2.getChildCount() == 0)
					{
						writeMessage("\r\nDatabase name not defined!", 1);
						selectNode(pChild2);
						return -1;
					}
					pChild3 = (RC_MutableTreeNode)pChild2.getChildAt(0);
					sUser = pChild3.toString();
				}
				
				pChild2 = getNodeForType(pChild1, 1131);
				if(pChild2 != null)
				{
					htStruct = getDBStruct(pChild2);
				}
				
				if(verifyStructure(htStruct) < 1)
				{
					selectNode(pChild1);
					return -1;
				}
				
				// getPass returns an empty string in this class, so the connection is opened with
				// an empty password unless a subclass overrides it.
				sPass = getPass(sUser, sDB, sServer);				// retrieve pass
				bDBOutput = true;
			}
			
			// File output needs the chain 110, 111 and a FILE FORMAT node (1110) with a child.
			// OUTPUT_DIR (1111) and OUTPUT_EXT (1112) are optional.
			pChild1 = getNodeForType(pNode, 110);
			if(pChild1 != null)
			{
				pChild2 = getNodeForType(pChild1, 111);
				if(pChild2 != null)
				{
					pChild3 = getNodeForType(pChild2, 1110);
					if(pChild3 != null)
					{
						if(pChild3.getChildCount() == 0)
						{
							writeMessage("\r\nFILE FORMAT not defined!", 1);
							selectNode(pChild3);
							return -1;
						}
						pChild4 = (RC_MutableTreeNode)pChild3.getChildAt(0);
						// Only the four known format types are kept. Any other child leaves
						// iFileType at 0, and the save switches below then write no file.
						switch(pChild4.iType)
						{
							case 11101:
							case 11102:
							case 11103:
							case 11104:
								iFileType = pChild4.iType;
								break;
							default:
								break;
						}
						
						pChild3 = getNodeForType(pChild2, 1111);
						if(pChild3 != null)
						{
							pChild4 = (RC_MutableTreeNode)pChild3.getChildAt(0);
							// A directory set through setOtuputDir wins over the one in the macro
							// file. When this node is present, the directory in use must exist
							// wherever it came from.
							if(sOutputDir.length() == 0)
							{
								if(pChild4 == null)
								{
									writeMessage("\r\nOUTPUT_DIR have to be specyfied!", 1);
									selectNode(pChild3);
									return -1;
								}
								sOutputDir = pChild4.toString();
								
								if(sOutputDir.length() < 1)
								{
									writeMessage("\r\nOUTPUT_DIR cannot be empty!", 1);
									selectNode(pChild3);
									return -1;
								}
							}
							
							File f = new File(sOutputDir);
							if(!f.isDirectory())
							{
								writeMessage("\r\nOUTPUT_DIR incorrect!", 1);
								selectNode(pChild4);
								return -1;
							}
						}
						
						pChild3 = getNodeForType(pChild2, 1112);
						if(pChild3 != null)
						{
							pChild4 = (RC_MutableTreeNode)pChild3.getChildAt(0);
							if(pChild4 != null)
							{
								sOutputExt = pChild4.toString();
								// The extension is tested by creating and deleting a probe file
								// called T12 with that extension in the output directory. An
								// existing file of that name passes without a probe.
								if(isFileNameCorrect(sOutputDir + System.getProperty("file.separator") + "T12." + sOutputExt) == false)
								{
									writeMessage("\r\nOUTPUT_EXT incorrect!", 1);
									selectNode(pChild4);
									return -1;
								}
							}
						}
					}
					else
					{
						writeMessage("\r\nFILE FORMAT have to be specyfied!", 1);
						selectNode(pChild2);
						return -1;
					}
				}
				else
				{
					writeMessage("\r\nFILE have to be specyfied!", 1);
					selectNode(pChild1);
					return -1;
				}
			}
			else
			{
				writeMessage("\r\nOUTPUT_SETTINGS have to be specyfied!", 1);
				selectNode(pNode);
				return -1;
			}
		}
		else
		{
			writeMessage("\r\nSEPARATED_FSM must be defined!", 1);
			selectNode(pNode);
			return -1;
		}
	
		if(nodeDEFS.getChildCount() < 1)
		{
			writeMessage("\r\nNo expression to compile!", 1);
			selectNode(nodeDEFS);
			return -1;
		}

		// Expression IDs start at 1 for every compile. The output directory, separator, scanner
		// flag, encoding and automaton type are sent after startCompile and before any expression
		// is created, including the INCLUDE automata of the first pass.
		iExpFreeID = 1;
		RC_JNI.setOutputDir(sOutputDir);
		RC_JNI.setFileSeparator(System.getProperty("file.separator"));
		RC_JNI.startCompile();
		RC_JNI.setScanner(bScanner);
		RC_JNI.setEncoding(iEncoding);
		RC_JNI.setType(iAutomatonType);
		
	// identify all alphabet characters	
		int iExpID = 0;
		// First pass: every entry must have a REG-EXP (23). iAlphaREG_EXP adds its symbols to
		// hsAlphabet without building expressions. The exception is INCLUDE sources, which are
		// already loaded on the native side, with their IDs cached on their tree nodes for the
		// second pass.
		hsAlphabet = new HashSet<String>();
		e = nodeDEFS.children();
		while ( e.hasMoreElements() )
		{
			pNode = (RC_MutableTreeNode)e.nextElement();
			pChild1 = getNodeForType(pNode, 23);
			if(pChild1 == null)
			{
				writeMessage("\r\nNo REG-EXP defined!", 1);
				selectNode(pNode);
				return -1;
			}		

			iExpID = iAlphaREG_EXP(pChild1);
			if(iExpID < 1)
			{
				// A failure while bStopCompile is set is reported as a cancellation; any other
				// failure selects the offending entry.
				if( bStopCompile == true )
				{
					writeMessage("\r\nCanceled!", 1);
				}
				else
				{
					writeMessage("\r\nError!", 1);
					selectNode(pNode);
				}
				return -1;
			}
		}

		oA = hsAlphabet.toArray();		// convert to string array
		sAlphabet = new String[oA.length];
		sHashString = "#";
		hsAlpha = new HashSet<String>();
		
		for( i=0;i < oA.length; i++)
		{
			sAlphabet[i] = (String)oA[i];
		}
		// In scanner mode each symbol is split: with encoding 2 into 5-character pieces, otherwise
		// into single characters, so a 10-character symbol gives two pieces or ten. Without
		// scanner mode each collected symbol stays whole. hsAlpha drops duplicates either way.
		for( i=0;i < oA.length; i++)
		{
			if( bScanner == true )
			{
				if(iEncoding == 2)
				{
					for(j=0; j < sAlphabet[i].length()/5 ; j++)
					{
						String sAlpha = sAlphabet[i].substring(j*5,j*5+5);
						if(hsAlpha.contains(sAlpha) == false)
						{
							hsAlpha.add(sAlpha);
						}
					}
				}
				else
				{
					for(j=0; j < sAlphabet[i].length() ; j++)
					{
						String sAlpha = sAlphabet[i].substring(j,j+1);
						if(hsAlpha.contains(sAlpha) == false)
						{
							hsAlpha.add(sAlpha);
						}
					}
				}
			}
			else
			{
				if(hsAlpha.contains(sAlphabet[i]) == false)
				{
					hsAlpha.add(sAlphabet[i]);
				}
			}
		}

		oA = hsAlpha.toArray();				// convert alphabet back to array - duplicates removed
		sAlphabet0 = new String[oA.length];
		for( i=0;i < oA.length; i++)
		{
			sAlphabet0[i] = (String)oA[i];
		}

		// Example: with symbols {"a", "#x"}, the first candidate "#" is a prefix of "#x", so "##"
		// is tried next. No symbol starts with "##", so sHashString ends as "##" and is passed to
		// createFinalA.
		int iAlphaPos = 0;
		do				// find a prefix of '#' that no alphabet symbol starts with
		{
			bContains = false;
			for(i=0; i < sAlphabet0.length; i++)
			{		
				if(sAlphabet0[i].startsWith(sHashString) == true)
				{
					bContains = true;
					sHashString = sHashString + "#";
					break;
				}
			}
			
		} while ( bContains == true );
		
		// The native alphabet table is sized and filled before the second pass creates any
		// expression from the DEFS entries.
		RC_JNI.prepareAlphabetStruct(sAlphabet0.length);

		for( int iA =0; iA < sAlphabet0.length; iA++)
		{
			RC_JNI.setAlphabetSymbolAt(iA, sAlphabet0[iA]);
		}
		
		// Maps each pattern or macro node to its ID. Patterns and macros share one ID space, so an
		// ID may appear only once among them.
		htPatternIDs = new Hashtable<Object,Object>();		// check for correct IDs
		
		e = nodeDEFS.children();
		do						// for possible jump to while end
		{
			while ( e.hasMoreElements() )
			{
				pCurrentFunctionDef = null;
				pNode = (RC_MutableTreeNode)e.nextElement();
				pChild1 = getNodeForType(pNode, 22);
				if(pChild1 == null)
				{
					writeMessage("\r\nNo NAME defined!", 1);
					selectNode(pNode);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
				if(pChild2 == null)
				{
					writeMessage("\r\nNo NAME defined!", 1);
					selectNode(pChild1);
					return -1;
				}
				// A name must be non-empty and usable as a file name with the output extension in
				// the output directory. It must also differ from the macro file name and be unused
				// by any earlier pattern, macro or function, all compared without regard to case.
				String sName = pChild2.toString();
				if(sName.length() < 1)
				{
					writeMessage("\r\nNAME cannot be empty!", 1);
					selectNode(pChild1);
					return -1;
				}
				if(isFileNameCorrect(sOutputDir + System.getProperty("file.separator") + sName + "." + sOutputExt) == false)
				{
					writeMessage("\r\nNAME incorrect!", 1);
					selectNode(pChild2);
					return -1;
				}
				if(pRC_CompileBox != null)
				{
					pRC_CompileBox.setModuleName(sName);
				}
				// The comparison uses the full macro file name including its extension, so a NAME
				// clashes only with the whole file name.
				if(sMacroFName.compareToIgnoreCase(sName) == 0)
				{
					writeMessage("\r\nNAME " + sName + " already exists equal to project name!", 1);
					selectNode(pChild2);
					return -1;
				}
				Object o = htNames.get(sName.toUpperCase());
				if(o != null )
				{
					writeMessage("\r\nNAME " + sName + " already exists!", 1);
					selectNode(pChild2);
					return -1;
				}
				o = htFnNames.get(sName.toUpperCase());
				if(o != null)
				{
					writeMessage("\r\nNAME " + sName + " already exists as function name!", 1);
					selectNode(pChild2);
					return -1;
				}
				
				// Type 20 entries are patterns and type 21 entries are macros. Both are built now,
				// but only patterns get a positive weight and, in separated mode, their own output
				// file.
				if(pNode.iType == 20 || pNode.iType == 21)
				{
					// getintIDFromChild returns -1 when there is no ID node (25), -2 when it has
					// no text, -3 when the text is not an integer and -4 when it is below 1. Every
					// valid ID is therefore 1 or more.
					int iID = getintIDFromChild(pNode);
					switch(iID)
					{
						case -4:
						case -3:
							writeMessage("\r\nID should be a natural number!", 1);
							return -1;
						case -2:
						case -1:
							writeMessage("\r\nID not defined!", 1);
							return -1;
						case 0:
							writeMessage("\r\nget ID not error!", 1);
							selectNode(pNode);
							return -1;
						default:
							Integer Iid = new Integer(iID);
							// values().contains scans every ID stored so far, which is how a
							// repeated ID is caught.
							if(htPatternIDs.values().contains(Iid) == true)
							{
								writeMessage("\r\nID: " + Iid.toString() + " already exists!", 1);
								selectNode(pChild2);
								return -1;
							}
							htPatternIDs.put(pNode, Iid);
							break;
					}
					
					pChild1 = getNodeForType(pNode, 23);
					if(pChild1 == null)
					{
						writeMessage("\r\nNo REG-EXP defined!", 1);
						selectNode(pNode);
						return -1;
					}
					// Decoded outside any function, so an ARG node met directly in a pattern body
					// is rejected. The returned ID names the native expression for the whole
					// entry.
					iExpID = iDecodeREG_EXP(pChild1, null);
					if(iExpID < 1)
					{
						return -1;
					}
					
					RC_Expression pRegExpression = new RC_Expression(iExpID, sName);
					// The sign marks the kind of entry: a pattern with ID 3 gets weight 3, and a
					// macro with ID 3 gets -3. The weight loop below counts a negative weight as a
					// macro and leaves it out of the combined automaton.
					if(pNode.iType == 20)
					{
						pRegExpression.iWeight = iID;
					}
					else
					{
						pRegExpression.iWeight = -1 * iID;
					}
					// Once the entry node is mapped to its expression ID and the name registered,
					// later entries can refer to it by PRE-DEF.
					htNodeId.put(pNode, new Integer(iExpID));
					htNames.put(sName.toUpperCase(), pRegExpression);
					
					if(iLocalOptimization > 0)
					{
						RC_JNI.optimize(iExpID, iLocalOptimization);		// local optimization
					}

					// In separated mode each pattern is saved right after it is built, under its
					// own name plus the extension if one is set.
					if(pNode.iType == 20 && bSeparatedFSM == true)
					{
						sFileName = sName;
						if(sOutputExt.length() > 0)
						{
							sFileName = sFileName + "." + sOutputExt;
						}
						
						switch(iFileType)
						{
							case 11102:
								RC_JNI.saveBinary(iExpID, sFileName);
								break;
			
							case 11103:
								RC_JNI.saveInfo(iExpID, sFileName, 1);
								break;
			
							case 11101:
								RC_JNI.saveAsText(iExpID, sFileName, 1);
								break;
			
							case 11104:
								// For file type 11104 the native info file is written first, then
								// reloaded as an FSM (FSA, FSC for those types) and saved over the same path.
								String sFName = sOutputDir + System.getProperty("file.separator") + sFileName;
								i = RC_JNI.saveInfo(iExpID, sFileName, 1);
								if(i < 1)
								{
									writeMessage("\r\nError saving info (" + sFileName + ") !", 1);
									break;
								}
								// Automaton types 1 and 2 are reloaded as FSA and FSC, with FSC
								// held in an FSA variable. Every other type is reloaded as FSM.
								if(iAutomatonType == 1 || iAutomatonType == 2)
								{
									FSA pFSA = (iAutomatonType == 2) ? new FSC() : new FSA();
									if(pFSA.initialize(sFName) == false)
									{
										writeMessage("\r\nError on initialize fsa from:" + sFName + " !", 1);
										return -1;
									}
									pFSA.save(sFName);
									break;
								}
								FSM pFSM = new FSM();
								if(pFSM.initialize(sFName) == false)
								{
									writeMessage("\r\nError on initialize fsm from:" + sFName + " !", 1);
									return -1;
								}
								pFSM.save(sFName);
								break;
							default:
								break;
						}
						
						// Each pattern is also written to the database under its own NAME.
						if(bDBOutput == true)
						{
							fsmToDB(htStruct, iExpID, sName, sServer, sDB, sUser, sPass);
						}
					}
				}
				else
				{
					// Function entries (26) need a PARAM_COUNT (260) of 0 or more and a REG-EXP.
					// The body is stored unbuilt in a FunctionInfo and decoded at each call, so
					// every call creates its own expressions.
					if(pNode.iType == 26)
					{
						pChild1 = getNodeForType(pNode, 260);
						if(pChild1 == null)
						{
							writeMessage("\r\nNo PARAM_COUNT defined!", 1);
							selectNode(pNode);
							return -1;
						}
						int iParCount = getintValueFromChild(pChild1, 0);
						switch(iParCount)
						{
							case -4:
							case -3:
								writeMessage("\r\nPARAM_COUNT should be a natural number or zero!", 1);
								return -1;
							case -2:
							case -1:
								writeMessage("\r\nPARAM_COUNT not defined!", 1);
								return -1;
						}
						
						pChild1 = getNodeForType(pNode, 23);
						if(pChild1 == null)
						{
							writeMessage("\r\nNo REG-EXP defined!", 1);
							selectNode(pNode);
							return -1;
						}
						
						FunctionInfo pFunctionInfo = new FunctionInfo(sName, iParCount, pChild1);
						// This marks the function being defined. It is reset to null at the
						// start of each DEFS entry.
						pCurrentFunctionDef = pFunctionInfo;
						htFnNames.put(sName.toUpperCase(), pFunctionInfo);
						continue;
					}
				}
			} 
			
			// Patterns get their weight, or 0 when ambiguities are allowed. Negative weights mark
			// macros, which get no weight and are only counted.
			int iMacCnt = 0;
			e2 = htNames.elements();		// set weights for JNI - user defined weights for expressions
			while(e2.hasMoreElements())
			{
				RC_Expression pRegExpression = (RC_Expression)e2.nextElement();
				if(pRegExpression.iWeight < 0)
				{
					iMacCnt++;				// macro
				}
				else
				{	
					if(bAllowAmbiguities==true )
					{
						RC_JNI.setWeight(pRegExpression.iID, 0);
					}
					else
					{
						RC_JNI.setWeight(pRegExpression.iID, pRegExpression.iWeight);
					}
				}
			}
			if(bSeparatedFSM == false)
			{
				// The combined automaton is named after the macro file without its last extension,
				// so "rules.xml" gives "rules". A dot at index 0 or 1 keeps the name whole, so
				// "a.xml" stays "a.xml".
				iPointPos = sMacroFName.lastIndexOf(".");
				String sName;
				if(iPointPos > 1)
				{
					sName = sMacroFName.substring(0, iPointPos);
				}
				else
				{
					sName = sMacroFName;
				}
				
				i=0;
				// The array size is the number of names minus macros. Since IDs are at least 1,
				// every non-macro has a positive weight and fills one slot. For 5 names of which 2
				// are macros, both arrays hold 3 entries, in the Hashtable's enumeration order.
				int[] iArr = new int[htNames.values().size() - iMacCnt];		// expression IDs
				int[] iWArr = new int[htNames.values().size() - iMacCnt];		// weights in separate table
				e2 = htNames.elements();
				while(e2.hasMoreElements())
				{
					RC_Expression pRegExpression = (RC_Expression)e2.nextElement();
					if(pRegExpression.iWeight > 0)
					{
						iArr[i] = pRegExpression.iID;
						iWArr[i] = pRegExpression.iWeight;
						i++;
					}
				}
			
			// The combined automaton takes the next free ID. It is built from the pattern IDs and
			// weights, using the ambiguity flag, the global optimization level and sHashString.
			iExpID = RC_JNI.createFinalA(iExpFreeID, iArr, iWArr, bAllowAmbiguities, iGlobalOptimization, sHashString);
			iExpFreeID++;
			// With PATH_COMPRESSION the path-compressed copy of the final automaton is saved.
			if(bPathCompression == true && iExpID > 0)
			{
				iExpID = RC_JNI.pathCompression(iExpFreeID, iExpID, sPathCompressionSeparator);
				iExpFreeID++;
			}

			if(iExpID > 0)
			{
				String sFName;
				if(sOutputExt.length() > 0)
				{
					sName = sName + "." + sOutputExt;
				}
				switch(iFileType)
				{
					case 11102:
						RC_JNI.saveBinary(iExpID, sName);
						// sOutputFile records the saved file for generateClassNames: just the file
						// name for these formats, and the full path in the 11104 branch below.
						sOutputFile = sName;
						break;
	
					case 11103:
						RC_JNI.saveInfo(iExpID, sName, 1);
						sOutputFile = sName;
						break;
	
					case 11101:
						RC_JNI.saveAsText(iExpID, sName, 1);
						sOutputFile = sName;
						break;

					// As in separated mode, the native info file is written first, then reloaded
					// and saved over the same path by the class matching the automaton type. Any
					// other type leaves the info file as written.
					case 11104:
						sFName = sOutputDir + System.getProperty("file.separator") + sName;
						i = RC_JNI.saveInfo(iExpID, sName, 1);
						if(i < 1)
						{
							writeMessage("\r\nError saving info (" + sName + ") !", 1);
							break;
						}
						FSC pFSC;
						FSM pFSM;
						FSA pFSA;
						switch(iAutomatonType)
						{
							case 0:
								pFSM = new FSM();
								if(pFSM.initialize(sFName) == false)
								{
									writeMessage("\r\nError on initialize fsm from:" + sFName + " !", 1);
									return -1;
								}
								pFSM.save(sFName);
								sOutputFile = sFName;
								break;
							case 2:
								pFSC = new FSC();
								if(pFSC.initialize(sFName) == false)
								{
									writeMessage("\r\nError on initialize fsc from:" + sFName + " !", 1);
									return -1;
								}
								pFSC.save(sFName);
								sOutputFile = sFName;
								break;
							case 1:
								pFSA = new FSA();
								if(pFSA.initialize(sFName) == false)
								{
									writeMessage("\r\nError on initialize fsa from:" + sFName + " !", 1);
									return -1;
								}
								pFSA.save(sFName);
								sOutputFile = sFName;
								break;
							default:
								break;
						}
						break;
						
					default:
						break;
				}
				
				if(bDBOutput == true)
				{
					// The combined automaton is stored in the database under the macro file name,
					// extension included.
					fsmToDB(htStruct, iExpID, sMacroFName, sServer, sDB, sUser, sPass);
				}
			}			
			// Only the combined build sets this; separated builds leave the 0 set at the start.
			iFinalAutID = iExpID;
			}
			break;									// while .. do don't enter again (used only to escape when not meet condition)
		}
		while(true);

// clean up

		if(iExpID > -1)
		{
			writeMessage("\r\nDone.", 1);
			return 1;
		}
		
		// Reached only when the last automaton ID is negative; the node map is then emptied.
		htNodeId = new Hashtable<Object,Object>();
		if( bStopCompile == true )
		{
			writeMessage("\r\nCanceled!", 1);
		}
		else
		{
			writeMessage("\r\nError!", 1);
		}
		
		return -1;
	}
	
	
	/**
	 * Set by Compile from the tree root. getINCLUDE_DIR and getEncoding(null) read it, so they
	 * work only after Compile has found the settings node.
	 */
	RC_MutableTreeNode nodeCOMPILER_SETTINGS;
	
	/**
	 * Follows INPUT_SETTINGS (10) to its child 101 and returns that child's first text. Any
	 * missing step gives an empty string, which leaves the include directory unset.
	 */
	private String getINCLUDE_DIR()
	{
		RC_MutableTreeNode pNode, pChild;
		
		pNode = getNodeForType(nodeCOMPILER_SETTINGS, 10);
		if(pNode == null)
		{
			return "";
		}
		pNode = getNodeForType(pNode, 101);
		if(pNode == null)
		{
			return "";
		}
		if(pNode.getChildCount() == 0)
		{
			return "";
		}
		pChild = (RC_MutableTreeNode)pNode.getChildAt(0);
		return pChild.toString();
	}
	
	/**
	 * Checks the children 141 to 145 of the encoding node (14) in that order and returns 1 to 5
	 * for the first one found. It returns 0 when there is no encoding node or none of these
	 * children. A null parent means the compiler settings node; decodeINCLUDE also passes a file
	 * node to read that file's own encoding.
	 */
	private int getEncoding(RC_MutableTreeNode pParentNode)
	{
		RC_MutableTreeNode pNode, pChild1;
	
		if(pParentNode == null)
		{
			pParentNode = nodeCOMPILER_SETTINGS;
		}
		pNode = getNodeForType(pParentNode, 14);
		if(pNode != null)
		{
			pChild1 = getNodeForType(pNode, 141);
			if(pChild1 != null)
			{
				return 1;
			}
			pChild1 = getNodeForType(pNode, 142);
			if(pChild1 != null)
			{
				return 2;
			}
			pChild1 = getNodeForType(pNode, 143);
			if(pChild1 != null)
			{
				return 3;
			}
			pChild1 = getNodeForType(pNode, 144);
			if(pChild1 != null)
			{
				return 4;
			}
			pChild1 = getNodeForType(pNode, 145);
			if(pChild1 != null)
			{
				return ENCODING_UTF8;
			}
		}
		return 0;
	}
	
	/**
	 * Returns the first direct child with the given type, or null. Grandchildren are not searched,
	 * and the parent must not be null.
	 */
	private RC_MutableTreeNode getNodeForType(RC_MutableTreeNode pParent, int iType)
	{
		RC_MutableTreeNode pNode;
		Enumeration<?> e;
	
		e = pParent.children();
		while ( e.hasMoreElements() )
		{
			pNode = (RC_MutableTreeNode)e.nextElement();
			if(pNode.iType == iType)
			{
				return pNode;
			}
		}
		
		return null;
	}

    /**
     * Both are created anew by parseTextXmlToTree. Nodes are inserted through xmlTreeModel, and
     * xmlToTree calls makeVisible on xmlTree.
     */
    DefaultTreeModel xmlTreeModel;
    JTree xmlTree;
	
	/**
	 * Builds a map from table key to field map out of a structure node: each child is a table, and
	 * each grandchild with a text child is a field. Both keys are upper-cased and the values are
	 * kept as written. For example, a child ARCS_TABLE with a field weight holding w gives
	 * {ARCS_TABLE: {WEIGHT: w}}.
	 */
	private Hashtable<Object,Object> getDBStruct(RC_MutableTreeNode pNode)
	{
		Hashtable<Object,Object> htStruct, htTMP;
		Enumeration<?> e, e2;
		RC_MutableTreeNode pChild, pChild2, pChild3;
		
		
		htStruct = new Hashtable<Object,Object>();
		e = pNode.children();
		while ( e.hasMoreElements() )
		{
			pChild = (RC_MutableTreeNode)e.nextElement();
			htTMP = new Hashtable<Object,Object>();
			e2 = pChild.children();
			while(e2.hasMoreElements())
			{
				pChild2 = (RC_MutableTreeNode)e2.nextElement();
				if(pChild2.getChildCount() > 0)
				{
					pChild3 = (RC_MutableTreeNode)pChild2.getChildAt(0);
					htTMP.put(pChild2.toString().toUpperCase(), pChild3.toString());
				}
			}
			htStruct.put(pChild.toString().toUpperCase(), htTMP);
		}
		
		return htStruct;
	}
	
	/**
	 * Completes htStruct in place from htDBStructure, adding only the tables and fields it lacks.
	 * It then requires every table listed by the validation under DEFAULT_STRUCT, and every field
	 * listed under that table's name. Returns 1, or -1 after naming the first missing table or
	 * field.
	 */
	private int verifyStructure(Hashtable<Object,Object> htStruct)
	{
		String sKey, sKeyField, sFieldName, sFName, sFldN;
		Hashtable<Object,Object> htDef1, htTmp;
		Enumeration<?> e, e2, e1, ee;
		Vector vTables, vFields;
	
		e = htDBStructure.keys();
		while(e.hasMoreElements())
		{
			sKey = (String)e.nextElement();
			htDef1 = (Hashtable<Object,Object>)htDBStructure.get(sKey);
			if(htDef1 == null)
			{
				continue;
			}
			htTmp = (Hashtable<Object,Object>)htStruct.get(sKey);
			if(htTmp == null)
			{
				htTmp = new Hashtable<Object,Object>();
				htStruct.put(sKey, htTmp);
			}
			e2 = htDef1.keys();
			while(e2.hasMoreElements())
			{
				sKeyField = (String)e2.nextElement();
				sFieldName = (String)htTmp.get(sKeyField);
				if(sFieldName == null)
				{
					sFieldName = (String)htDef1.get(sKeyField);
					if(sFieldName != null)
					{
						htTmp.put(sKeyField, sFieldName);
					}
				}
			}
		}
		vTables = pxmlValidation.getAllChildren("DEFAULT_STRUCT");

		e1 = vTables.elements();
		while(e1.hasMoreElements())
		{
			sFName = (String)e1.nextElement();
			htTmp = (Hashtable<Object,Object>)htStruct.get(sFName);
			if(htTmp == null)
			{
				writeMessage("\r\n" + sFName + " structure not defined!", 1);
				return -1;
			}
			vFields = pxmlValidation.getAllChildren(sFName);
			ee = vFields.elements();
			while(ee.hasMoreElements())
			{
				sKey = (String)ee.nextElement();
				sFldN = (String)htTmp.get(sKey);
				if(sFldN == null)
				{
					writeMessage("\r\nField: " + sKey + " not defined in " + sFName + "!", 1);
					return -1;
				}
			}
		}
		
		return 1;
	}
	
	/**
	 * A path that already exists counts as correct. Otherwise a file is created and at once
	 * deleted; an IOException during that means the name cannot be used, and every other outcome
	 * returns true.
	 */
	private boolean isFileNameCorrect(String sFile)
	{
		File f = new File(sFile);
			
		if(f.exists() == false)
		{
			try
			{
			f.createNewFile();
			f.delete();
			} catch(IOException err)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns an empty password for every user, database and server in this class. Both Compile
	 * and decodeINCLUDE use it for their connections.
	 */
	public String getPass(String sUser, String sDB, String sServer)
	{
		return "";
	}
	
	/**
	 * A REG-EXP node must hold exactly one operator. The result is that operator's expression ID,
	 * or a value below 1 on error; pCurrentFunction is passed through so that ARG nodes resolve
	 * inside a function body.
	 */
	private int iDecodeREG_EXP(RC_MutableTreeNode pREG_EXPNode, FunctionInfo pCurrentFunction)
	{
		RC_MutableTreeNode pNode;
		int iRet = 0;
		int iChCnt = pREG_EXPNode.getChildCount();
		if(iChCnt == 0)
		{
			writeMessage("\r\nNo expression defined!", 1);
			selectNode(pREG_EXPNode);
			return -1;
		}
		if(iChCnt > 1)
		{
			writeMessage("\r\nREG-EXP cannot contain more than one operator!", 1);
			selectNode(pREG_EXPNode);
			return -1;
		}
		pNode = (RC_MutableTreeNode)pREG_EXPNode.getChildAt(0);
		iRet = iDecodeOperatorNode(pNode, pCurrentFunction);

		return iRet;
	}
	
	/**
	 * Same shape check as iDecodeREG_EXP but without messages, for the alphabet pass. It returns
	 * what iAlphaOperatorNode returns, where a value below 1 means failure.
	 */
	private int iAlphaREG_EXP(RC_MutableTreeNode pREG_EXPNode)
	{
		RC_MutableTreeNode pNode;
		int iRet = 0;
		int iChCnt = pREG_EXPNode.getChildCount();
		if(iChCnt == 0)
		{
			return -1;
		}
		if(iChCnt > 1)
		{
			return -1;
		}
		pNode = (RC_MutableTreeNode)pREG_EXPNode.getChildAt(0);
		iRet = iAlphaOperatorNode(pNode);
	
		return iRet;
	}
	
	/**
	 * Reads the ID child (25) and parses it with a minimum of 1. Returns -1 when that node is
	 * missing, and the codes of getintValueFromChild otherwise.
	 */
	private int getintIDFromChild(RC_MutableTreeNode pParent)
	{
		int iRet = 0;
		
		RC_MutableTreeNode pChild1 = getNodeForType(pParent, 25);
		if(pChild1 == null)
		{
			selectNode(pParent);
			return -1;
		}
		return getintValueFromChild(pChild1, 1);
	}
	
	/**
	 * Saves the automaton as the info file inf.$$$, loads it from the output directory as an FSM,
	 * and writes it into the automata, states and arcs tables named in htStruct. Any row with the
	 * same name is replaced. An SQLException only prints a message, so the compile carries on.
	 */
	private void fsmToDB(	Hashtable<Object,Object> htStruct, int iExpID, String sName, String sServer, String sDB, String sUser, String sPass)
	{
		Hashtable<Object,Object> htTmp;
		String sAut_ID, sStartSt_ID, sInitW, sFName, sTblName;
		String sStAut_ID, sSt_ID, sIsFinal, sWeight, sStTblName;
		String sArcAut_ID, sStartStID, sEndStID, sInSymbolFld, sOutSymbolFld, sArcWeight, sArcTblName;
		Connection DBcon;
		Statement stmt;
		PreparedStatement pstmt;
		ResultSet rs;
		String sSQL;
		int iA_ID;
		double dWeight;

		// If the info file cannot be saved or reloaded, the export stops with only a dialog call,
		// which does nothing in this class.
		if(RC_JNI.saveInfo(iExpID, "inf.$$$", 1) < 1)
		{
			showMessageDialog("Error saving info!");
			return;
		}
		
		FSM pFSM = new FSM();
		if(pFSM.initialize(sOutputDir + System.getProperty("file.separator") + "inf.$$$") == false)
		{
			showMessageDialog("Error on initialize fsm from:" + sOutputDir + System.getProperty("file.separator") + "inf.$$$ !");
			return;
		}
		
		// Table and column names come from the layout: each table entry maps a fixed key such as
		// AUTOMATON_ID to the column name used in the SQL.
		htTmp = (Hashtable<Object,Object>)htStruct.get("AUTOMATA_TABLE");
		sAut_ID = (String)htTmp.get("AUTOMATON_ID");
		sStartSt_ID = (String)htTmp.get("INITIAL_STATE_ID");
		sInitW = (String)htTmp.get("INITIAL_WEIGHT");
		sFName = (String)htTmp.get("FNAME");
		sTblName = (String)htTmp.get("TABLE_NAME");

		htTmp = (Hashtable<Object,Object>)htStruct.get("STATES_TABLE");
		sStAut_ID = (String)htTmp.get("AUTOMATON_ID");
		sSt_ID = (String)htTmp.get("STATE_ID");
		sIsFinal = (String)htTmp.get("IS_FINAL");
		sWeight = (String)htTmp.get("FINAL_WEIGHT");
		sStTblName = (String)htTmp.get("TABLE_NAME");

		htTmp = (Hashtable<Object,Object>)htStruct.get("ARCS_TABLE");
		sArcAut_ID = (String)htTmp.get("AUTOMATON_ID");
		sStartStID = (String)htTmp.get("START_STATE_ID");
		sEndStID = (String)htTmp.get("END_STATE_ID");
		sInSymbolFld = (String)htTmp.get("IN_SYMBOL");
		sOutSymbolFld = (String)htTmp.get("OUT_SYMBOL");
		sArcWeight = (String)htTmp.get("WEIGHT");
		sArcTblName = (String)htTmp.get("TABLE_NAME");
		
		try
		{
			DBcon = DriverManager.getConnection( sServer + "/" + sDB, sUser, sPass );
			stmt = DBcon.createStatement();

			sSQL = "SELECT * FROM " + sTblName + " WHERE " + sFName + "=?";
			pstmt = DBcon.prepareStatement(sSQL);
			pstmt.setString(1, sName);
			rs = pstmt.executeQuery();
			// An automaton stored earlier under this name is first removed from all three tables
			// by its ID, before the new rows are written.
			if(rs.next() == true)
			{
				iA_ID = rs.getInt(sAut_ID);
				rs.close();
				sSQL = "DELETE FROM " + sTblName + " WHERE " + sAut_ID + "=" + Integer.toString(iA_ID);
				stmt.executeUpdate(sSQL);
				sSQL = "DELETE FROM " + sStTblName + " WHERE " + sStAut_ID + "=" + Integer.toString(iA_ID);
				stmt.executeUpdate(sSQL);
				sSQL = "DELETE FROM " + sArcTblName + " WHERE " + sArcAut_ID + "=" + Integer.toString(iA_ID);
				stmt.executeUpdate(sSQL);
			}
			else
			{
				rs.close();
			}
			pstmt.close();
			
			// The new ID is one above the current maximum: with IDs 1 to 4 stored it is 5. On an
			// empty table MAX gives SQL NULL, getInt reads 0, and the ID becomes 1.
			sSQL = "SELECT MAX(" + sAut_ID + ") AS MAX_ID FROM " + sTblName;
			rs = stmt.executeQuery(sSQL);
			if(rs.next() == true)
			{
				iA_ID = rs.getInt("MAX_ID") + 1;
			}
			else
			{
				iA_ID = 1;
			}
			rs.close();
			
			sSQL = "INSERT INTO " + sTblName + " (" + sAut_ID + " , ";
			sSQL += sStartSt_ID + " , " + sInitW + " , " + sFName + ") ";
			// The name is bound as a parameter, while the numeric values are written into the
			// statement text.
			sSQL += "VALUES (" + Integer.toString(iA_ID) + " , ";
			sSQL += Integer.toString(pFSM.initial_state()) + " , ";
			sSQL += Double.toString(pFSM.initial_weight()) + " , ?)";
			
			pstmt = DBcon.prepareStatement(sSQL);
			pstmt.setString(1, sName);
			pstmt.executeUpdate();
			pstmt.close();

			String sSQL0 = "INSERT INTO " + sArcTblName + " (" + sArcAut_ID + " , ";
			sSQL0 += sStartStID + " , " + sEndStID + " , " + sInSymbolFld + " , ";
			sSQL0 += sOutSymbolFld + " , " + sArcWeight + ") ";
			sSQL0 += "VALUES (";

			// One row is written per state, with its final flag as 1 or 0 and its final weight (0
			// for non-final states). Then one row is written per arc, found by trying every input
			// symbol index and each arc under it.
			for(int iStateID = 0; iStateID < pFSM.num_states(); iStateID++)
			{
				dWeight = 0;
				int iIsFinal = pFSM.is_final(iStateID) == true ? 1 : 0;
				if(iIsFinal > 0)
				{
					dWeight = pFSM.final_weight(iStateID);
				}
				
				sSQL = "INSERT INTO " + sStTblName + " (" + sStAut_ID + " , ";
				sSQL += sSt_ID + " , " + sIsFinal + " , " + sWeight + ") ";
				sSQL += "VALUES (" + Integer.toString(iA_ID) + " , ";
				sSQL += Integer.toString(iStateID) + " , " + Integer.toString(iIsFinal) + " , ";
				sSQL += Double.toString(dWeight) + ")";

				stmt.executeUpdate(sSQL);

				for( int j = 0; j < pFSM.ialphabet_size(); j++)
				{
					int na = pFSM.get_numarcs(iStateID, j);
					if(na > 0)
					{
						for(int k = 0; k < na; k++)
						{
							sSQL = sSQL0 + Integer.toString(iA_ID) + " , ";
							sSQL += Integer.toString(iStateID) + " , " + Integer.toString(pFSM.get_nextstate(iStateID, j, k)) + " , ";
							sSQL += "? , ? , ";
							sSQL += Double.toString(pFSM.get_cost(iStateID, j, k)) + ")";

							pstmt = DBcon.prepareStatement(sSQL);
							// Arc symbols are stored as the strings for the input symbol index and
							// for the arc's output index.
							pstmt.setString(1, String.valueOf(pFSM.getstring_IA(j)));
							pstmt.setString(2, String.valueOf(pFSM.getstring_OA(pFSM.get_output(iStateID, j, k))));
							pstmt.executeUpdate();
							pstmt.close();
						}
					}
				}
			}
		}
		catch(SQLException Err)
		{
			writeMessage("\r\n Database connection error: " + Err.toString() );
		}
	}

	/**
	 * Builds the native expression for one operator node and returns its ID, or a value below 1 on
	 * failure. Leaf operators create expressions directly; the others decode their children first,
	 * so a parent's new ID is higher than those of the children it builds. pCurrentFunction is the
	 * function whose body is being decoded, or null.
	 */
	private int iDecodeOperatorNode(RC_MutableTreeNode pOperatorNode, FunctionInfo pCurrentFunction)
	{
		RC_MutableTreeNode pNode, pChild1, pChild2;
		Integer I1;
		int iRet = 0, iFrom, iTo, iStart, iEnd;
		String sName, s, sAtom;
		char cFrom, cTo;
		int[] iArr;
		int		iExpID;

		if(bStopCompile)
		{
			return -1;
		}

		pNode = pOperatorNode;
		char[]   Chars;
		switch(pNode.iType)
		{
			// PRE-DEF reuses the expression of an earlier pattern or macro instead of building a
			// new one.
			case 24:
				if(pNode.getChildCount() == 0)
				{
					writeMessage("\r\nPRE-DEF without a name!", 1);
					selectNode(pNode);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pNode.getChildAt(0);
				sName = pChild2.toString();
				
				RC_Expression pRegExpression = (RC_Expression)htNames.get(sName.toUpperCase());
				if(pRegExpression == null)
				{
					writeMessage("\r\nUnknown macro or pattern name: " + sName + "!", 1);
					selectNode(pChild2);
					return -1;
				}
				iRet = pRegExpression.iID;
				break;

			// A call decodes its argument expressions in the caller's context and stores them in
			// the FunctionInfo. It then decodes the stored body with that FunctionInfo as the
			// current function, so each ARG_n node in the body yields the ID of argument n. The
			// argument count must equal PARAM_COUNT exactly.
			case 26:
				pChild1 = getNodeForType(pNode, 22);
				if(pChild1 == null)
				{
					writeMessage("\r\nNo NAME defined!", 1);
					selectNode(pNode);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
				if(pChild2 == null)
				{
					writeMessage("\r\nNo NAME defined!", 1);
					selectNode(pChild1);
					return -1;
				}
				sName = pChild2.toString();
				FunctionInfo pFunctionInfo = (FunctionInfo)htFnNames.get(sName.toUpperCase());
				if(pFunctionInfo == null)
				{
					writeMessage("\r\nFunction '" + sName + "' does not exist!", 1);
					selectNode(pChild2);
					return -1;
				}
				// Only a direct call of the function inside its own body is rejected.
				// pCurrentFunction names the function whose body is being decoded.
				if(pCurrentFunction != null)
				{
					if(pCurrentFunction.sName.compareToIgnoreCase(sName) == 0)
					{
						writeMessage("\r\nFunction '" + sName + "' cannot be called in its definition!", 1);
						selectNode(pChild2);
						return -1;
					}
				}
				pChild1 = getNodeForType(pNode, 261);
				if(pChild1 == null)
				{
					writeMessage("\r\nNo ARGS defined!", 1);
					selectNode(pNode);
					return -1;
				}
				int iParamCnt = pChild1.getChildCount();
				if(iParamCnt < pFunctionInfo.iParamCount)
				{
					writeMessage("\r\nTo few function arguments! Should be " + pFunctionInfo.iParamCount, 1);
					selectNode(pChild1);
					return -1;		
				}
				if(iParamCnt > pFunctionInfo.iParamCount)
				{
					writeMessage("\r\nTo many function arguments! Should be " + pFunctionInfo.iParamCount, 1);
					selectNode(pChild1);
					return -1;		
				}
				// The array is replaced on every call, so its IDs hold only for the body decode
				// that follows.
				pFunctionInfo.iParamIDs = new int[iParamCnt];
				for(int iPar = 0; iPar < iParamCnt; iPar++)
				{
					RC_MutableTreeNode pParamNode = (RC_MutableTreeNode)pChild1.getChildAt(iPar);
					pFunctionInfo.iParamIDs[iPar] = iDecodeOperatorNode(pParamNode, pCurrentFunction);
				}
				iRet = iDecodeREG_EXP(pFunctionInfo.pRegExpNode, pFunctionInfo);
				break;

			// An ATOM becomes one native expression over the symbol sequence that
			// convertStringToArray makes from its text.
			case 2301:
				pChild1 = (RC_MutableTreeNode)pNode.getChildAt(0);			// should be string node - tree child
				if(pChild1 == null)
				{
					writeMessage("\r\nATOM should contain a text!", 1);
					selectNode(pNode);
					return -1;
				}
				sAtom = pChild1.toString();
		
				if(RC_JNI.createATOM(iExpFreeID, convertStringToArray(sAtom)) < 1)
				{
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
		
				break;

			// FROM and TO each take the first character of their text, or a 5-character $ escape
			// converted to its character, and TO must not come before FROM. Every code in between
			// becomes a symbol: for FROM a and TO c with encoding 1, the set is {a, b, c}.
			case 2302:
				pChild1 = getNodeForType(pNode, 23021);
				if(pChild1 == null)
				{
					writeMessage("\r\nFROM not defined!", 1);
					selectNode(pNode);
					return -1;
				}
				if(pChild1.getChildCount() < 1)
				{
					writeMessage("\r\nFROM not specified!", 1);
					selectNode(pChild1);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
				s = pChild2.toString();
				if(s.length() < 1)
				{
					writeMessage("\r\ncharacter not specified!", 1);
					selectNode(pChild2);
					return -1;
				}
				cFrom = s.charAt(0);
				if(s.length() == 5 && s.charAt(0) == '$')
				{
					cFrom = WD_String.convertToUnicode(s);
				}
				
				pChild1 = getNodeForType(pNode, 23022);
				if(pChild1 == null)
				{
					writeMessage("\r\nTO not defined!", 1);
					selectNode(pNode);
					return -1;
				}
				if(pChild1.getChildCount() < 1)
				{
					writeMessage("\r\nTO not specified!", 1);
					selectNode(pChild1);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
				s = pChild2.toString();
				if(s.length() < 1)
				{
					writeMessage("\r\ncharacter not specified!", 1);
					selectNode(pChild2);
					return -1;
				}
				cTo = s.charAt(0);
				if(s.length() == 5 && s.charAt(0) == '$')
				{
					cTo = WD_String.convertToUnicode(s);
				}
							
				iFrom = (int)cFrom;
				iTo = (int)cTo;
				if(iTo < iFrom)
				{
					writeMessage("\r\nStart character after end character!", 1);
					selectNode(pNode);
					return -1;
				}
				// This local value is read from the tree again and hides the field of the same
				// name. Only encodings 1 and 2 are accepted here.
				int iEncoding = getEncoding(null);
				if(iEncoding < 1)
				{
					writeMessage("\r\nEncoding not defined!", 1);
					selectNode(pNode);
					return -1;
				}
				Chars = new char[1];
				String[]		sChars;
				sChars = new String[iTo - iFrom + 1];
				switch(iEncoding)
				{
					// Encoding 1 keeps printable characters as themselves and writes codes below
					// 33 as $ escapes. Encoding 2 writes every code as an escape, matching
					// convertStringToArray.
					case 1:
						for(int i = iFrom; i <= iTo; i++)
						{
							if(i < 33)
							{
								sChars[i - iFrom] = WD_String.getHexUnicode(i, "$");			// control character
							}
							else
							{
								Chars[0] = (char)i;
								sChars[i - iFrom] = new String(Chars);
							}
						}
						break;
					case 2:
						for(int i = iFrom; i <= iTo; i++)
						{
							String s2 = WD_String.getHexUnicode(i, "$");
							sChars[i - iFrom] = s2;						
						}
						break;
					default:
						writeMessage("\r\nEncoding type not supported!", 1);
						selectNode(pNode);
						return -1;
				}
				
				if(RC_JNI.createCHAR_SET(iExpFreeID, sChars) < 1)
				{
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;

			// Unary operators accept exactly one child, whose ID is iArr[0]; getChildrenIDs
			// enforces the count.
			case 2303:							// iID
				iArr = getChildrenIDs(pNode, pCurrentFunction, "COMPL", 1);

				if(iArr == null)
				{	
					return -1;
				}
				if(RC_JNI.createCOMPL(iExpFreeID, iArr[0]) < 1)
				{
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;

			// CONCAT and INTERSECT need at least 2 children and UNION at least 1. DIFF allows 1 or
			// 2 and then checks for exactly 2.
			case 2304:								// iID[]
				iArr = getChildrenIDs(pNode, pCurrentFunction, "CONCAT", -2);
				if(iArr == null)
				{
					return -1;
				}
				if(RC_JNI.createCONCAT(iExpFreeID, iArr) < 1)
				{
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;

			case 2305:									// iA,iB
				iArr = getChildrenIDs(pNode, pCurrentFunction, "DIFF", 2);

				if(iArr == null)
				{
					return -1;
				}				
				if(iArr.length < 2)
				{
					writeMessage("\r\nDIFF must contain 2 expressions!", 1);
					selectNode(pNode);
					return -1;
				}
				if(RC_JNI.createDIFF(iExpFreeID, iArr[0], iArr[1]) < 1)
				{
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;

			// decodeINCLUDE may return an ID already cached on the source node by the alphabet
			// pass instead of loading the source again.
			case 2306:
				iRet = decodeINCLUDE(pNode, null);
				break;

			case 2307:							// iID[]
				iArr = getChildrenIDs(pNode, pCurrentFunction, "INTERSECT", -2);
				if(iArr == null)
				{
					return -1;
				}				
				if(RC_JNI.createINTERSECT(iExpFreeID, iArr) < 1)
				{
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;

			// N_TIMES: END (23080) must be an integer of 1 or more. The inner REG-EXP is decoded
			// first, and its ID is passed with END to createN_TIMES.
			case 2308:
				pChild1 = getNodeForType(pNode, 23080);
				if(pChild1 == null)
				{
					writeMessage("\r\nno END defined!", 1);
					selectNode(pNode);
					return -1;
				}
				if(pChild1.getChildCount() < 1)
				{
					writeMessage("\r\nEND not specified!", 1);
					selectNode(pChild1);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
				try
				{
					I1 = new Integer(pChild2.toString());
				}
				catch(NumberFormatException err)
				{
					writeMessage("\r\nEND value should be a natural number!", 1);
					selectNode(pChild2);
					return -1;
				}
				iEnd = I1.intValue();
				if(iEnd < 1)
				{
					writeMessage("\r\nEND value should be a natural number!", 1);
					selectNode(pChild2);
					return -1;
				}
				
				pChild1 = getNodeForType(pNode, 23);
				if(pChild1 == null)
				{
					writeMessage("\r\nNo REG-EXP defined!", 1);
					selectNode(pNode);
					return -1;
				}		
				
				iExpID = iDecodeREG_EXP(pChild1, pCurrentFunction);
				if(iExpID < 1)
				{
					return -1;
				}
				if(RC_JNI.createN_TIMES(iExpFreeID, iExpID, iEnd) < 1)
				{
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;

			case 2309:									// iID
				iArr = getChildrenIDs(pNode, pCurrentFunction, "PLUS", 1);

				if(iArr == null)
				{
					return -1;
				}				
				if(RC_JNI.createPLUS(iExpFreeID, iArr[0]) < 1)
				{
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;

			// START must be 1 or more and END at least START, so START 2 with END 1 fails. Both
			// bounds go to createRANGE together with the decoded inner expression.
			case 2310:
				pChild1 = getNodeForType(pNode, 23100);
				if(pChild1 == null)
				{
					writeMessage("\r\nno START defined!", 1);
					selectNode(pNode);
					return -1;
				}
				if(pChild1.getChildCount() < 1)
				{
					writeMessage("\r\nSTART not specified!", 1);
					selectNode(pChild1);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
				try
				{
					I1 = new Integer(pChild2.toString());
				}
				catch(NumberFormatException err)
				{
					writeMessage("\r\nSTART value should be a natural number!", 1);
					selectNode(pChild2);
					return -1;
				}
				iStart = I1.intValue();
				if(iStart < 1)
				{
					writeMessage("\r\nSTART value should be a natural number!", 1);
					selectNode(pChild2);
					return -1;
				}
				
				pChild1 = getNodeForType(pNode, 23080);
				if(pChild1 == null)
				{
					writeMessage("\r\nno END defined!", 1);
					selectNode(pNode);
					return -1;
				}
				if(pChild1.getChildCount() < 1)
				{
					writeMessage("\r\nEND not specified!", 1);
					selectNode(pChild1);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
				try
				{
					I1 = new Integer(pChild2.toString());
				}
				catch(NumberFormatException err)
				{
					writeMessage("\r\nEND value should be a natural number!", 1);
					selectNode(pChild2);
					return -1;
				}
				iEnd = I1.intValue();
				if(iEnd < iStart)
				{
					writeMessage("\r\nEND value cannot be lower than START!", 1);
					selectNode(pChild2);
					return -1;
				}
				
				pChild1 = getNodeForType(pNode, 23);
				if(pChild1 == null)
				{
					writeMessage("\r\nNo REG-EXP defined!", 1);
					selectNode(pNode);
					return -1;
				}		
				
				iExpID = iDecodeREG_EXP(pChild1, pCurrentFunction);
				if(iExpID < 1)
				{
					return -1;
				}
				if(RC_JNI.createRANGE(iExpFreeID, iExpID, iStart, iEnd) < 1)
				{
					return -1;
				}
				
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
			case 2311:									// iID
				iArr = getChildrenIDs(pNode, pCurrentFunction, "INFIX", 1);

				if(iArr == null)
				{
					return -1;
				}				
				if(RC_JNI.createINFIX(iExpFreeID, iArr[0]) < 1)
				{
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
			// SIGMA has no children and only takes an ID.
			case 2312:
				if(RC_JNI.createSIGMA(iExpFreeID) < 1)
				{
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
			case 2313:										// iID
				iArr = getChildrenIDs(pNode, pCurrentFunction, "STAR", 1);

				if(iArr == null)
				{
					return -1;
				}				
				if(RC_JNI.createSTAR(iExpFreeID, iArr[0]) < 1)
				{
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
			case 2314:									// iID[]
				iArr = getChildrenIDs(pNode, pCurrentFunction, "UNION", -1);

				if(iArr == null)
				{
					return -1;
				}				
				if(RC_JNI.createUNION(iExpFreeID, iArr) < 1)
				{
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
			case 2315:									// optional iID
				iArr = getChildrenIDs(pNode, pCurrentFunction, "ZERO-ONE", 1);

				if(iArr == null)
				{
					return -1;
				}				
				if(RC_JNI.createZERO_ONE(iExpFreeID, iArr[0]) < 1)
				{
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
			case 2316:									// prefix iID
				iArr = getChildrenIDs(pNode, pCurrentFunction, "PREFIX", 1);

				if(iArr == null)
				{
					return -1;
				}				
				if(RC_JNI.createPREFIX(iExpFreeID, iArr[0]) < 1)
				{
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
			case 2317:									// suffix iID
				iArr = getChildrenIDs(pNode, pCurrentFunction, "SUFFIX", 1);

				if(iArr == null)
				{
					return -1;
				}				
				if(RC_JNI.createSUFFIX(iExpFreeID, iArr[0]) < 1)
				{
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
			// Types between 261000 and 262000 are ARG_n references: 261002 is argument 2 and
			// returns iParamIDs[1]. They are valid only inside a function body and only up to
			// PARAM_COUNT; the ID is recorded and returned directly.
			default:
				if(pNode.iType > 261000 && pNode.iType < 262000)			// function argument ARG_n
				{
					int iParID = pNode.iType - 261000;
					if(pCurrentFunction == null)
					{
						writeMessage("\r\nArgument not allowed here!", 1);
						selectNode(pNode);
						return -1;
					}
					if(iParID > pCurrentFunction.iParamCount)
					{
						writeMessage("\r\nExceeded max. allowed argument (ARG_" + pCurrentFunction.iParamCount + ") !", 1);
						selectNode(pNode);
						return -1;		
					}
					iRet = pCurrentFunction.iParamIDs[iParID - 1];
					if(iRet > 0)
					{
						htNodeId.put(pNode, new Integer(iRet));
					}
					return iRet;
				}
				// An unknown type prints a message and returns 0, which callers treat as failure.
				writeMessage("\r\nOperator not yet supported. ID: " + pNode.iType, 1);
				selectNode(pNode);
		}

		if(iRet > 0)								// remember expression ID for the tree node
		{
			htNodeId.put(pNode, new Integer(iRet));
		}
		return iRet;
	}

	private int[] getChildrenIDs(RC_MutableTreeNode pNode, FunctionInfo pCurrentFunction, String sTag)
	{
		return getChildrenIDs(pNode, pCurrentFunction, sTag, 0);
	}

	/**
	 * Decodes the children of an operator and returns their IDs in child order, or null on error.
	 * A positive iMaxChCount allows 1 to that many children, a negative one requires at least its
	 * absolute value, and 0 checks nothing. PRE-DEF children are resolved from htNames without
	 * building anything.
	 */
	private int[] getChildrenIDs(RC_MutableTreeNode pNode, FunctionInfo pCurrentFunction, String sTag, int iMaxChCount)
	{
		RC_MutableTreeNode pChild1, pChild2;
		int iChCnt = pNode.getChildCount(), iID;
		Enumeration<?> e;
		int[] iArr;
		Vector<Integer> vIDList;

		if(iMaxChCount > 0)
		{
			if(iChCnt < 1)
			{
				writeMessage("\r\n" + sTag + " must contain at least 1 expression!", 1);
				selectNode(pNode);
				return null;
			}
			if(iChCnt > iMaxChCount)
			{
				writeMessage("\r\n" + sTag + " cannot contain more than " + iMaxChCount + " expressions!'", 1);
				selectNode(pNode);
				return null;
			}
		}
		else if(iMaxChCount < 0)				// minimal number of children
		{
			int iMinCount = -1 * iMaxChCount;
			if(iChCnt < iMinCount)
			{
				writeMessage("\r\n" + sTag + " must contain at least " + iMinCount + " expressions!", 1);
				selectNode(pNode);
				return null;
			}
		}
		vIDList = new Vector<Integer>();
		e = pNode.children();
		while ( e.hasMoreElements() )
		{
			pChild1 = (RC_MutableTreeNode)e.nextElement();
			if(pChild1.iType == 24)
			{
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
				if(pChild2 == null)
				{
					writeMessage("\r\nPRE-DEF without a name!", 1);
					selectNode(pChild1);
					return null;
				}
				String sName = pChild2.toString();
				
				RC_Expression pRegExpression = (RC_Expression)htNames.get(sName.toUpperCase());
				if(pRegExpression == null)
				{
					writeMessage("\r\nUnknown macro or pattern name: " + sName + "!", 1);
					selectNode(pChild2);
					return null;
				}
				vIDList.add(new Integer(pRegExpression.iID));
				
				if(pRegExpression.iID > 0)
				{
					htNodeId.put(pChild1, new Integer(pRegExpression.iID));
				}
				continue;
			}
			iID = iDecodeOperatorNode(pChild1, pCurrentFunction);
			if(iID < 1)
			{
				return null;
			}
			vIDList.add(new Integer(iID));
		}
		
		iArr = getArray(vIDList);
		return iArr;
	}
	
	/**
	 * Loads an INCLUDE source as a native expression and returns its ID, or a value below 1 on
	 * error. A file source (110) is a binary automaton (230601) or a word list (230602); a
	 * database source (23061) is a stored automaton (230611) or an SQL query (230612). When vAlpha
	 * is given, the source's symbols are added to it, and the source is loaded even if an ID is
	 * already cached.
	 */
	private int decodeINCLUDE(RC_MutableTreeNode pNode, Vector vAlpha)
	{
		RC_MutableTreeNode pChild, pChild2, pChild3;
		
		int iEnc, iRet = 0;
		if(pNode.getChildCount() == 0)
		{
			writeMessage("\r\nSource not defined for INCLUDE!", 1);
			selectNode(pNode);
			return -1;
		}
		pChild = (RC_MutableTreeNode)pNode.getChildAt(0);
		switch(pChild.iType)
		{
			case 110:
				if(pChild.getChildCount() == 0)
				{
					writeMessage("\r\nFile type not defined!", 1);
					selectNode(pChild);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild.getChildAt(0);
				if(pChild2.getChildCount() == 0)
				{
					writeMessage("\r\nFile name not defined!", 1);
					selectNode(pChild2);
					return -1;
				}
				pChild3 = (RC_MutableTreeNode)pChild2.getChildAt(0);
				
				if(pChild3.iID > 0 && vAlpha == null)				// if FSM file already included - not for list of alphabet symbols
				{
					return pChild3.iID;
				}
				
				String sFileN = pChild3.toString();
				File pF = new File(sFileN);
				String sDir2 = pF.getPath();
				String sDir = sIncludeDir + System.getProperty("file.separator") + pF.getName();
				// A bare file name is looked up in the include directory, while a name with a path
				// is used as given. For example, data.txt becomes the include directory plus the
				// separator plus data.txt.
				if(sDir2.compareToIgnoreCase(pF.getName()) == 0)			// no path given - look in include directory
				{
					sFileN = sIncludeDir + System.getProperty("file.separator") + sFileN;
				}
				
				pF = new File(sFileN);
				if(pF.exists() == false)
				{
					writeMessage("\r\nFile does not exist: " + sFileN + " !", 1);
					selectNode(pChild3);
					return -1;
				}

				Object[] pObjArr;
				switch(pChild2.iType)
				{
					case 230601:
						pObjArr = RC_JNI.createFSM_BIN(iExpFreeID, sFileN);
						if(pObjArr != null)
						{
							pChild3.iID = iExpFreeID;
							if(vAlpha != null)
							{
								for(int i=0; i < pObjArr.length; i++)
								{
									vAlpha.add(pObjArr[i]);
								}
							}
							iRet = 1;
						}
						else
						{
							iRet = 0;
						}
						break;
					case 230602:
						// With encoding 1 in the compiler settings, the native side reads the word
						// list as it is. Otherwise the file node's own encoding decides how Java
						// reads the file and converts it into $ escapes.
						iEnc = getEncoding(null);			
						if(iEnc == 1)
						{
							pObjArr = RC_JNI.createWORD_LIST(iExpFreeID, sFileN);
							if(pObjArr != null)
							{
								pChild3.iID = iExpFreeID;
								if(vAlpha != null)
								{
									for(int i=0; i < pObjArr.length; i++)
									{
										vAlpha.add(pObjArr[i]);
									}
								}
								iRet = 1;
							}
							else
							{
								iRet = 0;
							}
						}
						else					// encoding <> ASCII
						{
							HashSet<String> hsAlpha = null;
							iEnc = getEncoding(pChild2);
							Vector<String> vList = new Vector<String>();
		
							switch(iEnc)
							{						
								case 1:
									hsAlpha = readASCIIListToUC(sFileN, vList);
									if(hsAlpha == null)
									{
										writeMessage("\r\nError reading file:" + sFileN + " !", 1);
										return -1;
									}
									iRet = 1;
									break;
								case ENCODING_UTF8:
								case 3:
								case 4:
								case 2:
									// Encoding 2 leaves sEncoding empty, which makes
									// readUnicodeListToUC use the platform default charset.
									String sEncoding = "";
									switch(iEnc)
									{
										case 3: sEncoding = "GB2312"; break;
										case ENCODING_UTF8: 	sEncoding = "UTF-8"; break;
										case 4: 		sEncoding = "EUC_JP"; break;
									}
									hsAlpha = readUnicodeListToUC(sFileN, vList, sEncoding);
									if(hsAlpha == null)
									{
										writeMessage("\r\nError reading file:" + sFileN + " !", 1);
										return -1;
									}
									iRet = 1;
									break;
								default:
									writeMessage("\r\nWrong or missing encoding!", 1);
									selectNode(pChild2);
									return -1;
							}
							
							if(vAlpha != null)
							{
								Iterator Itr;
								Itr = hsAlpha.iterator();
								while(Itr.hasNext())
								{
									vAlpha.add(Itr.next());
								}
							}
							
							try
							{
								// The converted list goes to a temporary file in the user's home
								// directory. Its name gets one more $ until no such file exists
								// ($.txt, then $$.txt), and it is deleted after the native side
								// has read it.
								sDir = System.getProperty("user.home") + System.getProperty("file.separator");
								do
								{
									sDir += "$";
									pF = new File(sDir + ".txt");
								} while(pF.exists() == true);
		
								FileOutputStream pFOS = new FileOutputStream(pF);
								PrintWriter pPW = new PrintWriter(pFOS);
								Enumeration e = vList.elements();
								while(e.hasMoreElements())
								{
									pPW.println(e.nextElement());
								}
								pPW.close();
								pFOS.close();
		    					iRet = RC_JNI.createWORD_LIST_UC(iExpFreeID, pF.getAbsolutePath());
								pF.delete();
							} 
							catch(IOException err)
							{
								writeMessage("\r\nError writing temp file!", 1);
								return -1;		
							}
						}
						break;
					default:
						writeMessage("\r\nWrong file type!", 1);
						selectNode(pChild2);
						return -1;
				}
				if(iRet < 1)
				{
					return iRet;
				}
				// On success the source takes the next free ID.
				iRet = iExpFreeID;
				iExpFreeID++;
				break;	
			
			case 23061:
				RC_MutableTreeNode pCheckCol = null;
				// The cache lives on this 23061 node, which pChild4 keeps after pChild moves to
				// its first child.
				if(pChild.iID > 0 && vAlpha == null)				// if FSM database already included - unnecessary
				{
					return pChild.iID;
				}
				if(pChild.getChildCount() == 0)
				{
					writeMessage("\r\nSource not defined!", 1);
					selectNode(pChild);
					return -1;
				}
				RC_MutableTreeNode pChild4 = pChild;
				pChild = (RC_MutableTreeNode)pChild.getChildAt(0);

				String sServer, sDB, sUser, sSQL;
				Connection DBcon;
				Statement stmt;
				ResultSet rs;
				String sPass, sName;
				
				// Server, database and user come from the children or the defaults, as in the
				// database output settings of Compile.
				pChild2 = getNodeForType(pChild, 2306110);
				if(pChild2 == null)
				{
					if(sDefaultServer.length() <= 0)
					{
						writeMessage("\r\nServer not defined (no default)!", 1);
						selectNode(pChild);
						return -1;
					}
					sServer = sDefaultServer;
				}
				else
				{
					if(pChild2.getChildCount() == 0)
					{
						writeMessage("\r\nServer not defined!", 1);
						selectNode(pChild2);
						return -1;
					}
					pChild3 = (RC_MutableTreeNode)pChild2.getChildAt(0);
					sServer = pChild3.toString();
				}
				
				pChild2 = getNodeForType(pChild, 2306111);	
				if(pChild2 == null)
				{
					if(sDefaultDB.length() <= 0)
					{
						writeMessage("\r\nDatabase name not defined (no default)!", 1);
						selectNode(pChild);
						return -1;
					}
					sDB = sDefaultDB;
				}
				else
				{
					if(pChild2.getChildCount() == 0)
					{
						writeMessage("\r\nDatabase name not defined!", 1);
						selectNode(pChild2);
						return -1;
					}
					RC_MutableTreeNode pChild31 = (RC_MutableTreeNode)pChild2.getChildAt(0);
					sDB = pChild31.toString();
				}
				
				pChild2 = getNodeForType(pChild, 2306112);	
				if(pChild2 == null)
				{
					if(sDefaultUser.length() <= 0)
					{
						writeMessage("\r\nDatabase name not defined (no default)!", 1);
						selectNode(pChild);
						return -1;
					}
					sUser = sDefaultUser;
				}
				else
				{
					if(pChild2.getChildCount() == 0)
					{
						writeMessage("\r\nDatabase name not defined!", 1);
						selectNode(pChild2);
						return -1;
					}
					RC_MutableTreeNode pChild31 = (RC_MutableTreeNode)pChild2.getChildAt(0);
					sUser = pChild31.toString();
				}
				
				RC_MutableTreeNode pChild31;
				String sFName, sTblName;
				switch(pChild.iType)
				{
					case 230611:
						String sAut_ID, sStartSt_ID, sInitW, sIsFinal, sWeight, sStartStID, sEndStID, sInSymbolFld, sOutSymbolFld;
						double dWeight;
						
						sName = "";
						Hashtable<Object,Object> htStruct = new Hashtable<Object,Object>();

						pChild2 = getNodeForType(pChild, 22);
						if(pChild2 == null)
						{
							writeMessage("\r\nNAME not defined!", 1);
							selectNode(pChild);
							return -1;
						}
						if(pChild2.getChildCount() == 0)
						{
							writeMessage("\r\nNAME not defined!", 1);
							selectNode(pChild2);
							return -1;
						}
						pChild31 = (RC_MutableTreeNode)pChild2.getChildAt(0);
						sName = pChild31.toString();
						
						pChild2 = getNodeForType(pChild, 1131);
						if(pChild2 != null)
						{
							htStruct = getDBStruct(pChild2);
						}
						if(verifyStructure(htStruct) < 1)
						{
							selectNode(pChild);
							return -1;
						}						
					
						sPass = getPass(sUser, sDB, sServer);
						Hashtable htTmp = (Hashtable)htStruct.get("AUTOMATA_TABLE");
						sAut_ID = (String)htTmp.get("AUTOMATON_ID");
						sStartSt_ID = (String)htTmp.get("INITIAL_STATE_ID");
						sInitW = (String)htTmp.get("INITIAL_WEIGHT");
						sFName = (String)htTmp.get("FNAME");
						sTblName = (String)htTmp.get("TABLE_NAME");
						
						try
						{
							DBcon = DriverManager.getConnection( sServer + "/" + sDB, sUser, sPass );
							stmt = DBcon.createStatement();
				
							sSQL = "SELECT * FROM " + sTblName + " WHERE " + sFName + "=?";
							PreparedStatement pstmt = DBcon.prepareStatement(sSQL);
							pstmt.setString(1, sName);
							rs = pstmt.executeQuery();
							// The automaton is written as a text file for createFSM_FromTextFile.
							// The first line holds the initial state and weight; then comes one
							// line per arc (start, end, input, output, weight), then one line per
							// final state with its weight.
							if(rs.next() == true)
							{
								int iA_ID = rs.getInt(sAut_ID);
								int iInitialState = rs.getInt(sStartSt_ID);
								double dInitialW = rs.getDouble(sInitW);
								rs.close();
								pstmt.close();

								sDir = sIncludeDir + System.getProperty("file.separator");
								do
								{
									sDir += "$";
									pF = new File(sDir + ".txt");
								} while(pF.exists() == true);
		
								FileOutputStream pFOS = new FileOutputStream(pF);
								PrintWriter pPW = new PrintWriter(pFOS);
								pPW.println(Integer.toString(iInitialState) + " " + Double.toString(dInitialW));

								htTmp = (Hashtable)htStruct.get("STATES_TABLE");
								sAut_ID = (String)htTmp.get("AUTOMATON_ID");
								sStartSt_ID = (String)htTmp.get("STATE_ID");
								sIsFinal = (String)htTmp.get("IS_FINAL");
								sWeight = (String)htTmp.get("FINAL_WEIGHT");
								sTblName = (String)htTmp.get("TABLE_NAME");
								
								Hashtable htStates = new Hashtable<Object,Object>();
								
								sSQL = "SELECT * FROM " + sTblName + " WHERE " + sAut_ID + "=" + Integer.toString(iA_ID);
								rs = stmt.executeQuery(sSQL);
								
								// States are collected first so that each arc can be checked to
								// start and end at a known state.
								while(rs.next() == true)           // collect states with final flag and weight
								{
									int iStateID = rs.getInt(sStartSt_ID);
									int iIsFinal = rs.getInt(sIsFinal);
									Vector<Object> vSt = new Vector<Object>();
									vSt.add(new Boolean(iIsFinal > 0 ? true : false));
									vSt.add(new Double(rs.getDouble(sWeight)));
									htStates.put(new Integer(iStateID), vSt);
								}
								rs.close();				
								
								htTmp = (Hashtable)htStruct.get("ARCS_TABLE");
								sAut_ID = (String)htTmp.get("AUTOMATON_ID");
								sStartStID = (String)htTmp.get("START_STATE_ID");
								sEndStID = (String)htTmp.get("END_STATE_ID");
								sInSymbolFld = (String)htTmp.get("IN_SYMBOL");
								sOutSymbolFld = (String)htTmp.get("OUT_SYMBOL");
								sWeight = (String)htTmp.get("WEIGHT");
								sTblName = (String)htTmp.get("TABLE_NAME");
								
								sSQL = "SELECT * FROM " + sTblName + " WHERE " + sAut_ID + "=" + Integer.toString(iA_ID);
								rs = stmt.executeQuery(sSQL);
								
								String sInSymbol, sOutSymbol;
								
								while(rs.next() == true) 
								{
									int iStartStID = rs.getInt(sStartStID);
									Vector<Object> vSt = (Vector)htStates.get(new Integer(iStartStID));
									if(vSt == null)
									{
										stmt.close();
										writeMessage("\r\nState does not exist for start state: " + Integer.toString(iStartStID) + "!", 1);
										selectNode(pChild);
										return -1;
									}
									int iEndStID = rs.getInt(sEndStID);
									if(htStates.get(new Integer(iEndStID)) == null)
									{
										stmt.close();
										writeMessage("\r\nState does not exist for end state: " + Integer.toString(iEndStID) + "!", 1);
										selectNode(pChild);
										return -1;
									}
									dWeight = rs.getDouble(sWeight);
									
									sInSymbol = rs.getString(sInSymbolFld).trim();			// remove trailing spaces
									sOutSymbol = rs.getString(sOutSymbolFld).trim();
									pPW.println(Integer.toString(iStartStID) + " " + Integer.toString(iEndStID) + " " + sInSymbol + " " + sOutSymbol + " " + Double.toString(dWeight));
								}
								rs.close();
								
								Enumeration e = htStates.keys();
								while(e.hasMoreElements())
								{
									Integer I = (Integer)e.nextElement();
									Vector<Object> vSt = (Vector)htStates.get(I);
									if(vSt != null)
									{
										if(((Boolean)vSt.elementAt(0)).booleanValue() == true)
										{
											Double D = (Double)vSt.elementAt(1);
											pPW.println(I.toString() + " " + D.toString());
										}
									}
								}
											
								pPW.close();
								pFOS.close();
								
								pObjArr = RC_JNI.createFSM_FromTextFile(iExpFreeID, pF.getAbsolutePath());
								if(pObjArr != null)
								{
									pChild4.iID = iExpFreeID;
									if(vAlpha != null)
									{
										for(int i=0; i < pObjArr.length; i++)
										{
											vAlpha.add(pObjArr[i]);
										}
									}
									iRet = 1;
								}
								else
								{
									iRet = 0;
								}
								pF.delete();
							}
							else
							{
								pstmt.close();
								stmt.close();
								writeMessage("\r\nAutomaton: " + sName + " does not exist!", 1);
								selectNode(pChild);
								return -1;
							}
						}
						catch(SQLException Err)
						{
							writeMessage("\r\n Database connection error: " + Err.toString(), 1);
							if(pCheckCol != null)
							{
								writeMessage("\r\n Column name: " + pCheckCol.toString(), 1);
								selectNode(pCheckCol);
							}
							else
							{
								selectNode(pChild4);
							}
							return -1;
						}
						 catch(IOException Err)
						 {
							writeMessage("\r\n IO error: " + Err.toString(), 1);
							return -1;
						  }
						break;
					// SQL source: the query from 2306123 is run as written. Each row becomes one
					// word built from the ROW_STRUCTURE children in order, joining the trimmed
					// DB_FIELD values and the separator texts. For fields a and b with separator
					// -, a row (x, y) gives x-y.
					case 230612:
						pChild2 = getNodeForType(pChild, 2306123);
						if(pChild2 == null)
						{
							writeMessage("\r\nSQL statement not defined!", 1);
							selectNode(pChild);
							return -1;
						}
						if(pChild2.getChildCount() == 0)
						{
							writeMessage("\r\nSQL statement not defined!", 1);
							selectNode(pChild2);
							return -1;
						}
						pChild31 = (RC_MutableTreeNode)pChild2.getChildAt(0);
						sSQL = pChild31.toString();
						Vector<Object> vStruct = new Vector<Object>();
						RC_MutableTreeNode pROW_STRUCT = getNodeForType(pChild, 2306124);
						
						if(pROW_STRUCT == null)
						{
							writeMessage("\r\nROW_STRUCTURE not defined!", 1);
							selectNode(pChild);
							return -1;
						}
						if(pROW_STRUCT.getChildCount() == 0)
						{
							writeMessage("\r\nNo Field defined!", 1);
							selectNode(pROW_STRUCT);
							return -1;
						}
						Enumeration e = pROW_STRUCT.children();
						while ( e.hasMoreElements() )
						{
							pChild2 = (RC_MutableTreeNode)e.nextElement();
							switch(pChild2.iType)
							{
								case 23061241:
									if(pChild2.getChildCount() == 0)
									{
										writeMessage("\r\nDB_FIELD without a name!", 1);
										selectNode(pChild2);
										return -1;
									}
									pChild31 = (RC_MutableTreeNode)pChild2.getChildAt(0);
									if(pChild31.toString().length() == 0)
									{
										writeMessage("\r\nFIELD name cannot be empty!", 1);
										selectNode(pChild2);
										return -1;
									}
									break;
								case 23061242:
									if(pChild2.getChildCount() == 0)
									{
										writeMessage("\r\nSeparator not defined!", 1);
										selectNode(pChild2);
										return -1;
									}
									pChild31 = (RC_MutableTreeNode)pChild2.getChildAt(0);
									break;
								default:
									break;
							}
							// Each entry added is the text child of a field or separator node,
							// whose type is the element ID negated; the later loops switch on
							// those negative types.
							vStruct.add(pChild31);
						}
						
						sPass = getPass(sUser, sDB, sServer);
						
						try
						{
							DBcon = DriverManager.getConnection( sServer + "/" + sDB, sUser, sPass );
							stmt = DBcon.createStatement();
				
							rs = stmt.executeQuery(sSQL);
		
							// Every field column is checked with findColumn before any row is
							// read. If that throws, pCheckCol holds the column so the message can
							// point at it.
							Enumeration e1 = vStruct.elements();
							while(e1.hasMoreElements())
							{
								pChild2 = (RC_MutableTreeNode)e1.nextElement();
								switch(pChild2.iType)
								{
									case -23061241:
										pCheckCol = pChild2;
										rs.findColumn(pChild2.toString());			// throws if the column does not exist
										break;
									default:
										continue;
								}
							}
							
							sDir = sIncludeDir + System.getProperty("file.separator");
							do
							{
								sDir += "$";
								pF = new File(sDir + ".txt");
							} while(pF.exists() == true);
	
							FileOutputStream pFOS = new FileOutputStream(pF);
							PrintWriter pPW = new PrintWriter(pFOS);
	
							String sRow;
							pCheckCol = null;
							while(rs.next() == true) 
							{
								sRow = "";
								Enumeration e2 = vStruct.elements();
								while(e2.hasMoreElements())
								{
									pChild2 = (RC_MutableTreeNode)e2.nextElement();
									switch(pChild2.iType)
									{
										case -23061241:
											sRow += rs.getString(pChild2.toString()).trim();			// remove surrounding spaces
											break;
										case -23061242:
											sRow += pChild2.toString();
											break;
										default:
											continue;
									}
								}
								pPW.println(sRow);
							}
										
							pPW.close();
							pFOS.close();
							pObjArr = RC_JNI.createWORD_LIST(iExpFreeID, pF.getAbsolutePath()); // creates FSM from words in input file
							if(pObjArr != null)
							{
								pChild4.iID = iExpFreeID;
								if(vAlpha != null)
								{
									for(int i=0; i < pObjArr.length; i++)
									{
										vAlpha.add(pObjArr[i]);
									}
								}
								iRet = 1;
							}
							else
							{
								iRet = 0;
							}
							pF.delete();
						}
						catch(SQLException Err)
						{
							writeMessage("\r\n Database connection error: " + Err.toString(), 1);
							if(pCheckCol != null)
							{
								writeMessage("\r\n Column name: " + pCheckCol.toString(), 1);
								selectNode(pCheckCol);
							}
							else
							{
								selectNode(pChild4);
							}
							return -1;
						}
						 catch(IOException Err)
						 {
							writeMessage("\r\n IO error: " + Err.toString(), 1);
							return -1;
						  }
						break;
					default:
						break;					
				}						

				break;
		
			default:
				break;
		}
		
		return iRet;
	}

	/**
	 * Reads a list file with the given charset, or the platform default when it is empty. Each
	 * non-empty line is added to vList as the $ escapes of its characters, separated by single
	 * spaces. Returns the set of distinct escapes, or null on an IOException.
	 */
	private HashSet<String> readUnicodeListToUC(String sFileN, Vector vList, String sEncoding)
	{
		String	sInputLine, sLineUC;
		String	sUC;
		HashSet<String>    hsAlpha;

		hsAlpha = new HashSet<String>();

		try
		{
			int iC;
			FileInputStream pFIS = new FileInputStream(sFileN);
			BufferedReader pBR;
			if(sEncoding.length() > 0)
			{
				pBR = new BufferedReader(new InputStreamReader(pFIS, sEncoding));
			}
			else
			{
				pBR = new BufferedReader(new InputStreamReader(pFIS));			// default encoding
			}
			while ((sInputLine = pBR.readLine()) != null) 
			{
				if(sInputLine.length() == 0)
				{
					continue;
				}
				sLineUC = "";
				for(int i=0; i < sInputLine.length(); i++)
				{
					iC  = (int)(sInputLine.charAt(i));
					sUC = WD_String.getHexUnicode(iC, "$");		// creates string UC
					if(hsAlpha.contains(sUC) == false)
					{
						hsAlpha.add(sUC);
					}
					if(i > 0)
					{
						sLineUC += " ";
					}
					sLineUC += sUC;
				}
				vList.add(sLineUC);
			}
			
			pBR.close();
			pFIS.close();
		}
		catch(IOException err)
		{
			return null;
		}
		return hsAlpha;
	}
	
	/**
	 * Same conversion as readUnicodeListToUC, but always with the platform default charset.
	 */
	private HashSet<String> readASCIIListToUC(String sFileN, Vector vList)
	{
		String	sInputLine, sLineUC;
		String	sUC;
		HashSet<String>    hsAlpha;

		hsAlpha = new HashSet<String>();

		try
		{
			int iC;
			FileInputStream pFIS = new FileInputStream(sFileN);
			BufferedReader pBR;
			pBR = new BufferedReader(new InputStreamReader(pFIS));			// default encoding
			while ((sInputLine = pBR.readLine()) != null) 
			{
				if(sInputLine.length() == 0)
				{
					continue;
				}
				sLineUC = "";
				for(int i=0; i < sInputLine.length(); i++)
				{
					iC  = (int)(sInputLine.charAt(i));
					sUC = WD_String.getHexUnicode(iC, "$");
					if(hsAlpha.contains(sUC) == false)
					{
						hsAlpha.add(sUC);
					}
					if(i > 0)
					{
						sLineUC += " ";
					}
					sLineUC += sUC;
				}
				vList.add(sLineUC);
			}
			
			pBR.close();
			pFIS.close();
		}
		catch(IOException err)
		{
			return null;
		}
		return hsAlpha;
	}
	/**
	 * Unboxes a vector of Integer into an int array in vector order. An empty vector gives null,
	 * which callers of getChildrenIDs treat as failure.
	 */
	private int[] getArray(Vector v)
	{
		int iID, i = 0;
		Integer I1;
		Enumeration e;
		if(v.size() == 0)
		{
			return null;
		}
		int[] iArr = new int[v.size()];
		e = v.elements();
		while(e.hasMoreElements())
		{
			I1 = (Integer)e.nextElement();
			iID = I1.intValue();
			iArr[i] = iID;
			i++;
		}
		return iArr;
	}

	/**
	 * Parses the first child's text as an int and returns it if it is at least iMinVal, else -4.
	 * Text that is not an integer gives -3, and a missing child gives -2, so with iMinVal 0 every
	 * valid value is 0 or more. The offending node is selected.
	 */
	private int getintValueFromChild(RC_MutableTreeNode pParent, int iMinVal)
	{
		int iRet = 0;
		RC_MutableTreeNode pChild2;
		
		if(pParent.getChildCount() == 0)
		{
			selectNode(pParent);
			return -2;
		}
		pChild2 = (RC_MutableTreeNode)pParent.getChildAt(0);
		try
		{
			Integer Iid = new Integer(pChild2.toString());
			iRet = Iid.intValue();
			if(iRet >= iMinVal)
			{
				return iRet;								
			}
			else
			{
				selectNode(pChild2);
				return -4;
			}
		}
		catch(NumberFormatException err)
		{
			selectNode(pChild2);
			return -3;
		}
	}

	/**
	 * Splits text into one symbol per character. Characters from 33 up stay as themselves unless
	 * the encoding is 2; all others become $ escapes. With encoding 1, "a b" gives a, the escape
	 * for the space, and b.
	 */
	private String[] convertStringToArray(String sText)
	{
		Vector v = new Vector();
		char c;
		for(int i=0; i < sText.length(); i++)
		{
			c = sText.charAt(i);
			if(c >= 33 && iEncoding != 2)
			{
				v.add(sText.substring(i, i+1));
			}
			else
			{
				v.add(WD_String.getHexUnicode(c, "$"));
			}
		}
		
		String[] sT = new String[v.size()];
		int i = 0;
		Enumeration e = v.elements();
		while(e.hasMoreElements())
		{
			sT[i] = (String)e.nextElement();
			i++;
		}
		return sT;
	}
	
	
	/**
	 * Alphabet pass for one operator node: adds the symbols the node can use to hsAlphabet and
	 * returns 1, or a value below 1 on failure. PRE-DEF, function call, SIGMA and ARG nodes add
	 * nothing here.
	 */
	private int iAlphaOperatorNode(RC_MutableTreeNode pOperatorNode)
	{
		RC_MutableTreeNode pNode, pChild1, pChild2;
		
		pNode = pOperatorNode;
		String s;
		int iFrom, iTo, iEncoding;
		String[]		sChars;
		char[] Chars;
		char cFrom, cTo;
		String sAlpha1;
		Enumeration e;
		
		switch(pNode.iType)
		{
			case 24:
				return 1;
			case 26:
				return 1;
			case 2301:				// atom is one "alpha"
				pChild1 = (RC_MutableTreeNode)pNode.getChildAt(0);
				if(pChild1 == null)
				{
					return -1;
				}
				s = pChild1.toString();
				// The whole atom text becomes one symbol, with characters below 33 (and every
				// character under encoding 2) written as $ escapes. In scanner mode Compile may
				// split it later.
				s = replaceUnder33WithUnicode(s, this.iEncoding);			// convert values < 33 to escape sequences
				if(hsAlphabet.contains(s) == false)
				{
					hsAlphabet.add(s);
				}
				return 1;
			case 2302:
				pChild1 = getNodeForType(pNode, 23021);
				if(pChild1 == null)
				{
					writeMessage("\r\nFROM not defined!", 1);
					selectNode(pNode);
					return -1;
				}
				if(pChild1.getChildCount() < 1)
				{
					writeMessage("\r\nFROM not specified!", 1);
					selectNode(pChild1);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
				s = pChild2.toString();
				if(s.length() < 1)
				{
					writeMessage("\r\ncharacter not specified!", 1);
					selectNode(pChild2);
					return -1;
				}
				cFrom = s.charAt(0);
				if(s.length() == 5 && s.charAt(0) == '$')
				{
					cFrom = WD_String.convertToUnicode(s);
				}
				
				pChild1 = getNodeForType(pNode, 23022);
				if(pChild1 == null)
				{
					writeMessage("\r\nTO not defined!", 1);
					selectNode(pNode);
					return -1;
				}
				if(pChild1.getChildCount() < 1)
				{
					writeMessage("\r\nTO not specified!", 1);
					selectNode(pChild1);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
				s = pChild2.toString();
				if(s.length() < 1)
				{
					writeMessage("\r\ncharacter not specified!", 1);
					selectNode(pChild2);
					return -1;
				}
				cTo = s.charAt(0);
				if(s.length() == 5 && s.charAt(0) == '$')
				{
					cTo = WD_String.convertToUnicode(s);
				}
							
				iFrom = (int)cFrom;
				iTo = (int)cTo;
				if(iTo < iFrom)
				{
					writeMessage("\r\nStart character after end character!", 1);
					selectNode(pNode);
					return -1;
				}
				iEncoding = getEncoding(null);
				if(iEncoding < 1)
				{
					writeMessage("\r\nEncoding not defined!", 1);
					selectNode(pNode);
					return -1;
				}
				Chars = new char[1];
				sChars = new String[iTo - iFrom + 1];
				switch(iEncoding)
				{
					case 1:
						for(int i = iFrom; i <= iTo; i++)
						{
							if(i < 33)
							{
								sChars[i - iFrom] = WD_String.getHexUnicode(i, "$");			// control character
							}
							else
							{
								Chars[0] = (char)i;
								sChars[i - iFrom] = new String(Chars);
							}
						}
						break;
					case 2:
						for(int i = iFrom; i <= iTo; i++)
						{
							String s2 = WD_String.getHexUnicode(i, "$");
							sChars[i - iFrom] = s2;						
						}
						break;
					default:
						writeMessage("\r\nEncoding type not supported!", 1);
						selectNode(pNode);
						return -1;
				}
				for(int i = 0; i < sChars.length; i++)
				{
					sAlpha1 = sChars[i];
					if(hsAlphabet.contains(sAlpha1) == false)
					{
						hsAlphabet.add(sAlpha1);
					}
				}
				return 1;

			case 2312:
				return 1;

			case 2303:
			case 2304:
			case 2305:
			case 2307:
			case 2309:
			case 2311:
			case 2313:
			case 2314:
			case 2315:
			case 2316:
			case 2317:
				// Operators with child expressions recurse through getAlphaChildren.
				return getAlphaChildren(pNode);

			case 2308:
			case 2310:
				pChild1 = getNodeForType(pNode, 23);
				if(pChild1 == null)
				{
					writeMessage("\r\nNo REG-EXP defined!", 1);
					selectNode(pNode);
					return -1;
				}		

				// N_TIMES and RANGE scan only their REG-EXP child, since their START and END
				// counts hold no symbols.
				return iAlphaREG_EXP(pChild1);
				
			case 2306:
				Vector vAlphas = new Vector();
				// The source is loaded here already, so its symbols are known; decodeINCLUDE's
				// return value is passed on as this node's result.
				int iRet = decodeINCLUDE(pNode, vAlphas);
				
				e = vAlphas.elements();
				while(e.hasMoreElements())
				{
					sAlpha1 = (String)e.nextElement();
					if(hsAlphabet.contains(sAlpha1) == false)
					{
						hsAlphabet.add(sAlpha1);
					}
				}
				return iRet;
				
			default:
				if(pNode.iType > 261000 && pNode.iType < 262000)
				{
					return 1;			// Function arguments have been processed before. Here they aren't necessary.
				}
				writeMessage("\r\niAlphaOperatorNode: Operator not yet supported. ID: " + pNode.iType +". "+ pNode, 1);
				return 0;
		}
	}
	
	/**
	 * Same mapping as convertStringToArray, but the pieces are joined into one string: with
	 * encoding 1, "a b" becomes a, the space's escape and b run together.
	 */
	private String replaceUnder33WithUnicode(String sText, int iEncode)
	{
		String s = "";
		char c;
		
		for(int i=0; i < sText.length(); i++)
		{
			c = sText.charAt(i);
			if(c >= 33 && iEncode != 2)
			{
				s += sText.substring(i, i+1);
			}
			else
			{
				s += WD_String.getHexUnicode((int) c, "$");
			}
		}
		return s;
	}
	
	/**
	 * Returns 1 when every non-PRE-DEF child scans without error, else -1. PRE-DEF children are
	 * skipped because they name existing entries.
	 */
	private int getAlphaChildren(RC_MutableTreeNode pNode)
	{
		RC_MutableTreeNode pChild1;
		Vector<Integer> vIDList;
		Enumeration<?> e;
		int iID;
		
		vIDList = new Vector<Integer>();
		e = pNode.children();
		while ( e.hasMoreElements() )
		{
			pChild1 = (RC_MutableTreeNode)e.nextElement();
			if(pChild1.iType == 24)
			{
				continue;
			}
			iID = iAlphaOperatorNode(pChild1);
			if(iID < 1)
			{
				return -1;
			}
		}
		return 1;
	}	

	public void setXmlValidation(RC_xmlValidation pxmlValid)
	{
		pxmlValidation = pxmlValid;
	}

	/**
	 * Empty in this class, so the dialog messages of fsmToDB are not shown anywhere.
	 */
	public void showMessageDialog(String sMessage)
	{
		
	}

	
	/**
	 * Returns the live node-to-ID map of the last compile, not a copy.
	 */
	public Hashtable getNodeId()
	{
		return htNodeId;
	}
	
    /**
     * Empty here; Compile calls it with the node an error concerns.
     */
    public void selectNode(RC_MutableTreeNode pNode)
    {	
    }

	public void setCompileBox( RC_CompileBox pCB )
	{
		pRC_CompileBox = pCB;
	}
	
	
	public void writeMessage(String sMessage)
	{
		writeMessage( sMessage, 0 );
	}
	

	/**
	 * iParam has no effect here; every message goes to standard output.
	 */
	public void writeMessage(String sMessage, int iParam)
	{
		System.out.println(sMessage);
	}
	
	
	/**
	 * Sets the flag that iDecodeOperatorNode checks before each node.
	 */
	public void setStopCompile(boolean b)
	{
		bStopCompile = b;
	}
	
    /**
     * Returns the combined automaton's ID from the last compile, or 0 after a separated build.
     */
    public int getFinalAutID()
    {
    	return iFinalAutID;
    }

    public String getOutputDir()
    {
        return sOutputDir;
    }
	
    /**
     * Reads the file with one read of available() bytes and decodes it with the platform default
     * charset. It then parses the text into xmlRoot and compiles it, using the file name without
     * its directory as the macro name. Returns -1 if the file cannot be read, the negative parse
     * code, -48 if parsing throws, or the result of Compile.
     */
    public int Compile(String sXmlFile)
    {
        String sXmlText;

        try
        {
        	FileInputStream pFIS = new FileInputStream(sXmlFile);
        	int i = pFIS.available();
        	byte[] byA = new byte[i];
        	pFIS.read(byA, 0, i );
        	pFIS.close();
            sXmlText = new String(byA);
        }
        catch( IOException err )
        {
            return -1;
        }

        try
        {
            int iParseResult = parseTextXmlToTree(sXmlText);

            if(iParseResult < 0)
            {
                return iParseResult;
            }
        }
        catch(Exception err)
        {
            return -48;
        }

		File pF = new File(sXmlFile);
		String sN = pF.getName();
        int iResult = Compile(sN, xmlRoot);

        return iResult;
    }

    /**
     * Loads xmlValidation.txt from the class path into a new RC_xmlValidation, then loads and
     * initializes the RC_JNI native library. Returns 1, or -2 when the resource is missing or
     * cannot be read, -1 when it cannot be parsed, and -3 when the library cannot be loaded. The
     * output directory is cleared.
     */
    public int Init(String sValidationFile)
    {
		sOutputDir = "";
        pxmlValidation = new RC_xmlValidation();
		try
		{
			URL pURL = getClass().getResource("/de/dfki/lt/regcompiler/resource/xmlValidation.txt");
			if(pURL == null)
			{
				System.out.println("No xmlValidation.txt found in /de/dfki/lt/regcompiler/resource/");
				return -2;
			}
			if(pxmlValidation.init(pURL.openStream()) == false)
			{
				System.out.println("Error initializing pxmlValidation");
				return -1;
			}
		}
		catch(IOException err)
		{
			System.out.println("Error initializing: " + err);
			return -2;
		}
		try
		{
			System.loadLibrary("RC_JNI");
		}
		catch(UnsatisfiedLinkError err)
		{
			System.out.println("Error loading library: " + err);
			return -3;
		}

		RC_JNI.initialize();
        return 1;
    }

    /**
     * Parses the text, checks the root name and every element against the validation rules, then
     * builds the tree. The tree and its model are created before any node is inserted, because
     * addAttrToNode and xmlToTree insert through xmlTreeModel. Returns 1, -7 for unparsable XML,
     * -1 for a wrong root name or a tree error, or the code from checkChildren.
     */
    private int parseTextXmlToTree(String sXmlText)
    {
        Document pDoc;
        int iResult;

        pDoc = parseTextXML(sXmlText);

        if(pDoc == null)
        {
            return -7;
        }

        Element pRoot = pDoc.getRootElement();

        String sRootN = pRoot.getName();
        if(!pxmlValidation.checkRootName(sRootN))
        {
            writeMessage( "Invalid xml root name! Allowed name: " + pxmlValidation.getRootName());
            return -1;
        }

        iResult = checkChildren(pRoot);
        if(iResult < 0)
        {
            return iResult;
        }

    	xmlTree = new JTree();
        xmlRoot = new RC_MutableTreeNode("", 0);
        xmlTreeModel = new DefaultTreeModel(xmlRoot);

        addAttrToNode(xmlRoot, pRoot);

        if(!xmlToTree(xmlRoot, pRoot))
        {
            return -1;
        }

        pDoc = null;

        return 1;
    }

    /**
     * Parses the XML with JDOM and records each element's line number in htElementLines as the
     * element starts. Returns null on a parse, null pointer or IO error; for a parse error, the
     * line reported by the error handler is kept in iErrorLine.
     */
    private Document parseTextXML(String sXmlText)
    {
        String sXML = sXmlText;
        RC_SAXerrorHandler pRC_SAXerrorHandler = new RC_SAXerrorHandler();

        Document document = null;

        try
        {
            new LocatorImpl()
            {
                @Override
                public int getColumnNumber()
                {
                    int i = super.getColumnNumber();
                    return i;
                }
            };

            // Each element's line is kept for the messages of checkChildren.
            htElementLines = new Hashtable();
            SAXBuilder pSAXBuilder = new SAXBuilder()
            {
                @Override
                protected SAXHandler createContentHandler()
                {
                    return new SAXHandler(getFactory())
                    {
                        @Override
                        public void startElement(String sURI, String sLocal, String sQName, Attributes pAttr) throws SAXException
                        {
                            super.startElement(sURI, sLocal, sQName, pAttr);
                            // getCurrentElement is the element the superclass has just started, so
                            // the stored line is where its start tag was read.
                            htElementLines.put(getCurrentElement(), new Integer(getDocumentLocator().getLineNumber()));
                        }
                    };
                }
            };
            pSAXBuilder.setErrorHandler(pRC_SAXerrorHandler);
            // With external entities turned off, the parser loads no outside files named in the
            // document.
            pSAXBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            pSAXBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            // getBytes uses the platform charset, the same one Compile(String) used to decode the
            // file.
            ByteArrayInputStream pBAIS = new ByteArrayInputStream(sXML.getBytes());
            document = pSAXBuilder.build(pBAIS);
            pBAIS.close();
            return document;
        }
        catch(JDOMException e)
        {
            System.out.println(e);
			pRC_SAXerrorHandler.getLineNumber();
            iErrorLine = pRC_SAXerrorHandler.getLineNumber();
			return null;
        }
        catch(NullPointerException e)
        {
            e.printStackTrace();
			return null;
        }
        catch(IOException e)
        {
            e.printStackTrace();
			return null;
		}
    }

    /**
     * Checks one element and, recursively, every element below it. Its name must be in the
     * validation structure directly or by prefix, and its child count within the allowed maximum
     * (a negative maximum means no limit). No child may repeat unless allowed, every child must be
     * allowed, and every required child must be present. Returns 1, or -2 to -6 for the first rule
     * broken, after printing the element's line.
     */
    private int checkChildren(Element pParent)
    {
        Element pValidPar = pxmlValidation.getElementForName(pParent.getName());

        if(pValidPar == null)
        {
			pValidPar = pxmlValidation.getStartWElementForName(pParent.getName());
			if(pValidPar == null)
			{
            	writeMessage("Element :" + pParent.getName() + " not found in validation structure (line " + htElementLines.get(pParent) + ")");
            	return -2;
			}
        }

        int iChCnt = pxmlValidation.getAllowedChildCount(pValidPar);
        int iResult;

        if(iChCnt > -1)
        {
            if(pParent.getChildren().size() > iChCnt)
            {
                writeMessage( "Element :" + pParent.getName() + " can contain at most " + iChCnt + " subelement(s)! (line " + htElementLines.get(pParent) + ")");
            	return -3;
            }
        }

        // vChildren collects the names that isSubElementAllowed reports for the children seen so
        // far; the required-children check below uses them.
        Vector vChildren = new Vector();
        Iterator itr = pParent.getChildren().iterator();
        Element pChild;
        String sChild;

        while(itr.hasNext())
        {
            pChild = (Element)itr.next();
            if(vChildren.contains(pChild.getName()))
            {
                if(pxmlValidation.isMultiAppearanceAllowed(pValidPar, pChild.getName()) < 1)    // not allowed to add
                {
					writeMessage( "Element :" + pParent.getName() + " cannot contain more than one " + pChild.getName() + " as subelement! (line " + htElementLines.get(pChild) + ")");
					return -4;
                }
            }

            sChild = pxmlValidation.isSubElementAllowed(pValidPar, pChild.getName());
            if(sChild.length() < 1)
            {
                writeMessage( "Element :" + pChild.getName() + " not allowed as subelement of " + pParent.getName() + "! (line " + htElementLines.get(pChild) + ")");
                return -5;
            }
            vChildren.add(sChild);
        }

        Vector vReqChildren = pxmlValidation.getRequiredChildren(pValidPar);

        Enumeration e = vReqChildren.elements();
        String sReqChild;
        while(e.hasMoreElements())
        {
            sReqChild = (String)e.nextElement();
            if(!vChildren.contains(sReqChild))
            {
                writeMessage( "Element :" + pParent.getName() + " must contain <" + sReqChild + "> as subelement! (line " + htElementLines.get(pParent) + ")");
                return -6;
            }
        }

        itr = pParent.getChildren().iterator();
        while(itr.hasNext())
        {
            pChild = (Element)itr.next();
            iResult = checkChildren(pChild);
            if(iResult < 0)
            {
                return iResult;
            }
        }

        return 1;
    }

    /**
     * Attributes are kept under one ATTR node (type 9) added to the parent: each attribute name is
     * a child of it, with the value below that name. An element without attributes gets no ATTR
     * node.
     */
    private void addAttrToNode(RC_MutableTreeNode pNodeParent, Element pElementPar)
    {
        List pAttrList = pElementPar.getAttributes();

        if(pAttrList.size() == 0)
        {
            return;
        }

		RC_MutableTreeNode pNode = new RC_MutableTreeNode("ATTR", 9);
		xmlTreeModel.insertNodeInto(pNode, pNodeParent, pNodeParent.getChildCount());

        Iterator itr = pAttrList.iterator();
        RC_MutableTreeNode pAttrNode, pValNode;

        while(itr.hasNext())
        {
            Attribute pAttribute = (Attribute)itr.next();
            String sAttrName = pAttribute.getName();
            pAttrNode = new RC_MutableTreeNode(sAttrName, 0);
            xmlTreeModel.insertNodeInto(pAttrNode, pNode, pNode.getChildCount());

            String sAttrVal = pAttribute.getValue();
            pValNode = new RC_MutableTreeNode(sAttrVal, 0);
            xmlTreeModel.insertNodeInto(pValNode, pAttrNode, pAttrNode.getChildCount());
        }
    }
    /**
     * Line of the last XML parse error, set by parseTextXML.
     */
    int		iErrorLine;
    /**
     * Adds a node for each child element, with the element's ID from the validation structure as
     * its type. It checks the element's text against its text status, attaches the text, and
     * recurses. Returns false at the first element with no ID, with forbidden or missing text, or
     * with a non-integer where an integer is required.
     */
    boolean xmlToTree(RC_MutableTreeNode pNodeParent, Element pElementPar)
    {
        Element pChild;
        Iterator itr = pElementPar.getChildren().iterator();
        String sName, sText, sT;
        RC_MutableTreeNode pNode, pTxtNode;
        boolean isText;
        int iTextStat, iID;

        while(itr.hasNext())
        {
            pChild = (Element)itr.next();
            sName = pChild.getName();

            iID = pxmlValidation.getID(sName);
            // After an element with ID 142, the escape decoding below applies to every ATOM, FROM
            // and TO text converted later in this instance.
            if(iID == 142)				// Use Unicode or ASCII format
            {
                bParseUnicode = true;
            }
			if(iID < 0)											// element name is a registered prefix followed by a number
			{
				// With a reported ID of -N and a name whose rest after the prefix is 2, the ID
				// becomes N + 2. A rest that is not a positive integer leaves 0, which fails just
				// below.
				int iID2 = iID;
				iID = 0;
				Element pStarWElem = pxmlValidation.getStartWElementForName(sName);
				if(pStarWElem != null)
				{
					Integer I;
					String sID = sName.substring(pStarWElem.getName().length());
					try
					{
						I = new Integer(sID);
						if(I.intValue() > 0)
						{
            				iID = (-1 * iID2) + I.intValue();
						}
					}
					catch(NumberFormatException e)
					{
					}
				}
			}
			
            if(iID == 0)
            {
                writeMessage( "No id defined for <" + sName + "> in validation structure!");
		        return false;
            }

            sText = pChild.getText();
            if(sText == null)
            {
                sText = "";
            }
            sText = sText.trim();

            // Text status: a negative value forbids text, a positive one requires it, and 2 also
            // requires an integer.
            iTextStat = pxmlValidation.getTextStatus(sName);
            isText = (sText.length() > 0) ? true : false;
			Integer I = new Integer(0);
            if(isText == true)
            {
                if(iTextStat < 0)
                {
                    writeMessage( "Text not allowed for element: " + pChild.getName() + "!");
       		        return false;
                }
                if(iTextStat == 2)
                {
                    try
                    {
                        I = new Integer(sText);
                    }
                    catch(NumberFormatException err)
                    {
                        writeMessage( "Natural value required for element: " + pChild.getName() + "!");
       		            return false;
                    }
                    
                }
            }
            else
            {
                if(iTextStat > 0)
                {
                    writeMessage( "Text required for element: " + pChild.getName() + "!");
                    return false;
                }
            }

            pNode = new RC_MutableTreeNode(pChild.getName(), iID);
            xmlTreeModel.insertNodeInto(pNode, pNodeParent, pNodeParent.getChildCount());

            xmlTree.makeVisible(new TreePath(pNode.getPath()));

            // With bParseUnicode set, ATOM, FROM and TO texts are decoded from $ escapes and then
            // re-escaped below 33, with the literal $0020 turned back into a space; other texts
            // are kept as written. Without it, only $0020 is turned into a space.
            if(isText)
            {
				sT = sText;
				if(bParseUnicode)
				{
					if(iID == 2301 || iID == 23021 || iID == 23022)
					{
						sText = WD_String.decodeUnicode(sT, "$");
						sText = replaceUnder33WithUnicode(sText, 1);
						sText = WD_String.replaceSWithS(sText, "$0020" , " ");
					}
				}
				else
				{
					sText = WD_String.replaceSWithS(sT, "$0020" , " ");
				}
				// addText is given the placeholder x, so it makes a single text node whose type is
				// the element ID negated; setUserObject then replaces its text with the converted
				// value.
				pTxtNode = addText(pNode, "x", -1 * iID);
                pTxtNode.setUserObject(sText);
                if(pTxtNode == null)
                {
                    return false;
                }
            }

            if(!xmlToTree(pNode, pChild))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Adds one node per line of sText, trimmed and all with the given type, and returns the last
     * one. Returns null if the text has no lines or cannot be read.
     */
    private RC_MutableTreeNode addText(RC_MutableTreeNode pParNode, String sText, int iID)
    {
        RC_MutableTreeNode pNode = null;

        try
        {
            ByteArrayInputStream pBAIS = new ByteArrayInputStream(sText.getBytes());
            BufferedReader d = new BufferedReader(new InputStreamReader(pBAIS));

            String input;
            while ((input = d.readLine()) != null)
            {
                pNode = new RC_MutableTreeNode(input.trim(), iID);
                xmlTreeModel.insertNodeInto(pNode, pParNode, pParNode.getChildCount());
            }
            return pNode;
        }

        catch(IOException err)
        {
            writeMessage( "Error adding text: " + err.toString());
            return null;
        }
    }

	/**
	 * Fixes the output directory for Compile, which then ignores OUTPUT_DIR in the macro file.
	 */
	public void setOtuputDir(String sDir)
	{
		sOutputDir = sDir;
	}

	/**
	 * Fixes the include directory; an empty value makes Compile read it from the input settings.
	 */
	public void setIncludeDir(String sDir)
	{
		sIncludeDir = sDir;
	}
	
	/**
	 * Releases the native compiler state through RC_JNI.discard and drops the tree view.
	 */
	public void destroy()
	{
		RC_JNI.discard();
		xmlTree = null;
	}

	public Hashtable getNamesToExpressions()
	{
		return htNames;
	}

	/**
	 * sHashString is the run of # chosen by Compile so that no alphabet symbol starts with it.
	 * sDefaultServer is filled from the database settings.
	 */
	String			sHashString;
	String			sJDBC_Driver;
	String			sDefaultServer, sDefaultDB, sDefaultUser;
	
	public String getHashString()
	{
		return sHashString;
	}
	
	public boolean getAllowAmbiguities()
	{
		return bAllowAmbiguities;
	}
	
	public int getEncoding()
	{
		return iEncoding;
	}
	/**
	 * One above the highest expression ID created by the last compile, since each creation moves
	 * the counter on by one.
	 */
	int getExpFreeID()
	{
		return iExpFreeID;
	}
	int getOptimize()
	{
		return iGlobalOptimization;
	}
	boolean getSeparatedFSM()
	{
		return bSeparatedFSM;
	}
	

/**
 * An optional -l makes the next argument a file that lists macro files, one per line; the
 * arguments after it set the output and include directories. Each file is compiled in turn and a
 * names file is written after each success. The first failure ends the program with that result as
 * the exit code.
 */
public static void main(String args[])
{
	int iParType = 0;
	String sFile;
	int iResult, iArgStart = 0;
	Vector vFileList;

	System.out.println("Regular compiler");

	if(args == null)
	{
		System.out.println("Too few parameters!");
		printInfo();
		System.exit(1);
	}
	if(args.length < 1)
	{
		System.out.println("To few arguments!");
		printInfo();
		System.exit(1);
	}

	// -l is recognized only as the very first argument.
	if(args[0].compareTo("-l") == 0)
	{
		iArgStart = 1;
		iParType = 1;
	}
	
	if(args.length < 1 + iArgStart)
	{
		System.out.println("To few arguments!");
		printInfo();
		System.exit(1);
	}

	RCompiler pRCompiler = new RCompiler();
	iResult = pRCompiler.Init(args[0 + iArgStart]);					// load validation structure and JNI library
	if(iResult < 1)
	{
		System.out.println("Error initializing compiler");
		System.exit(2);
		
	}
	if(args.length - iArgStart > 1)
	{
		pRCompiler.setOtuputDir(args[1 + iArgStart]);					// deactivates reading path from macro file
	}
	if(args.length - iArgStart > 2)
	{
		pRCompiler.setIncludeDir(args[2 + iArgStart]);					// deactivates reading path from macro file
	}
	vFileList = new Vector();
	if(iParType == 1)
	{
		try
		{
			String sL;
			FileInputStream pFIS = new FileInputStream(args[iArgStart]);			// list file
			BufferedReader pBR = new BufferedReader(new InputStreamReader(pFIS));
			while ((sL = pBR.readLine()) != null)
			{
				vFileList.add(sL);
			}
			pBR.close();
			pFIS.close();
		}
		catch(IOException err)
		{
			System.out.println("Error loading list file: " + err);
			System.exit(-1);
		}
	}
	else
	{
		vFileList.add(args[iArgStart]);
	}
	for(int i = 0; i < vFileList.size(); i++)
	{
		sFile = vFileList.elementAt(i).toString();
		System.out.println("Macro file: " + sFile);
		// Without a command-line directory each macro file's own OUTPUT_DIR and INCLUDE_DIR_LIST are read.
		if(args.length - iArgStart < 2)
		{
			pRCompiler.setOtuputDir("");
		}
		if(args.length - iArgStart < 3)
		{
			pRCompiler.setIncludeDir("");
		}

		iResult = pRCompiler.Compile(sFile);
		if(iResult < 1)
		{
			System.out.println("Result=" + iResult);
			pRCompiler.destroy();
			System.exit(iResult);
		}
		
		generateClassNames(pRCompiler);
	}
	pRCompiler.destroy();
	System.exit(0);
}
 
	/**
	 * Writes the names file for the last recorded output file. A trailing .fsm is removed, then
	 * any last extension whose dot is past index 1, and _names.txt is appended, so both rules.fsm
	 * and rules.bin give rules_names.txt. Nothing is written when no output file was recorded.
	 */
	static void generateClassNames(RCompiler pRCompiler)
	{
		Vector vList = RC_MainFrame.getPatternList(pRCompiler.nodeDEFS);		// collect patterns for class creation

		String s = pRCompiler.sOutputFile, sFileName;
		if(s == null)
		{
			return;
		}
		if(s.toLowerCase().endsWith(".fsm"))
		{
			s = s.substring(0, s.length() - 4);
		}
		int iPos = s.lastIndexOf(".");
		
		if(iPos > 1)
		{
			sFileName = s.substring(0, iPos) + "_names.txt";
		}
		else
		{
			sFileName = s + "_names.txt";
		}
		
		RC_Export_PM.exportPatternMacroNames(sFileName, vList, 1);		// create file with names and IDs (order)
	}
	
	
	/**
	 * Prints the usage text, which lists l as the only parameter, given on the command line as -l.
	 */
	static void printInfo()
	{
		System.out.println("\r\nUsage: RCompiler [-par] macroFile [Output directory] [INCLUDE_DIR]");
		System.out.println("Output directory (optional) - overwrites output directory set in macro file");
		System.out.println("<Parameters>");
		System.out.println("l: use list of files instead of one macro file. macroFile contains list of macro files.");
	}
}
