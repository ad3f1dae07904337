package de.dfki.lt.regcompiler;

import de.dfki.lt.tools.WD_String;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JTextArea;

/**
 * Main frame of the regular expression compiler. It walks the parsed source tree, collects the
 * alphabet, and builds native expressions through RC_JNI. Errors are appended to messageTArea and
 * the offending node is selected.
 */
public class RC_MainFrame extends JFrame {
	/** Halt the compilation process */
	boolean bStopCompile;
	/** hashtable mapping nodes to integer IDs */
	Hashtable htNodeId;
	/** Hashtable for macro and pattern names in the source file */
	Hashtable htNames;
	/** Hashtable for function names in the source file */
	Hashtable htFnNames;
	/** Function currently being defined */
	FunctionInfo pCurrentFunctionDef;
	/** Collect alphabet characters while compiling */
	HashSet hsAlphabet;
	/** Next free ID for expressions */
	int iExpFreeID;
	/** Actual encoding type while parsing */
	int iEncoding;
	JTextArea messageTArea = new JTextArea();
	
	
	/**
	 * Adds the characters used by one operator node to hsAlphabet. It returns 1 when done, -1 on
	 * error, and 0 for an unsupported operator. It creates no native expressions.
	 */
	int iAlphaOperatorNode(RC_MutableTreeNode pOperatorNode)
	{
		RC_MutableTreeNode pNode = pOperatorNode;
		RC_MutableTreeNode pChild1;
		RC_MutableTreeNode pChild2;
		int iRet = 0;
		int iCnt;
		int iFrom;
		int iTo;
		String sVal;
		char cFrom;
		char cTo;
		
		switch (pNode.iType) {
			// PRE-DEF, function calls, SIGMA and argument references add no characters in this
			// pass.
			case 24: // PRE-DEF 
				iRet = 1;
				break;

			case 26: // function call 
				iRet = 1;
				break;

			case 2301: // ATOM 
				pChild1 = (RC_MutableTreeNode)pNode.getChildAt(0); // Text()
				if (pChild1 == null) { //empty
					iRet = -1;
					break;
				}
				// The atom text is normalized with the field iEncoding, while the CHAR-SET branch
				// below reads getEncoding().
				String sAlpha = replaceUnder33WithUnicode(pChild1.toString(), iEncoding);
				if (!hsAlphabet.contains(sAlpha)) {
					hsAlphabet.add(sAlpha);
				}
				iRet = 1;
				break;

			case 2302: // CHAR-SET 
				pChild1 = getNodeForType(pNode, 23021);
					// the child is FROM
				if (pChild1 == null) { //not defined!
					messageTArea.append("\r\nFROM not defined!");
					selectNode(pNode);
					return -1;
				}
				iCnt = pChild1.getChildCount();
				if (iCnt < 1) { // FROM not specified!
					messageTArea.append("\r\nFROM not specified!");
					selectNode(pChild1);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
				sVal = pChild2.toString();
				if (sVal.length() < 1) {
					messageTArea.append("\r\ncharacter not specified!");
					selectNode(pChild2);
					return -1;
				}
				cFrom = sVal.charAt(0);
					// simple character
				if ((sVal.length() == 5) &&
						(sVal.charAt(0) == '$')) { // hex coded 
					cFrom = WD_String.convertToUnicode(sVal);
				}
				
				pChild1 = getNodeForType(pNode, 23022);
				if (pChild1 == null) { //not defined!
					messageTArea.append("\r\nTO not defined!");
					selectNode(pNode);
					return -1;
				}
				iCnt = pChild1.getChildCount();
				if (iCnt < 1) { // TO not specified!
					messageTArea.append("\r\nTO not specified!");
					selectNode(pChild1);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
				sVal = pChild2.toString();
				if (sVal.length() < 1) {
					messageTArea.append("\r\ncharacter not specified!");
					selectNode(pChild2);
					return -1;
				}
				cTo = sVal.charAt(0);
					// simple character
				if ((sVal.length() == 5) &&
						(sVal.charAt(0) == '$')) { // hex coded 
					cTo = WD_String.convertToUnicode(sVal);
				}
				
				iFrom = (int)cFrom;
				iTo = (int)cTo;
				if (iTo < iFrom) {
					messageTArea.append("\r\nStart character after end character!");
					selectNode(pNode);
					return -1;
				}
				
				int iEncoding = getEncoding();
				if (iEncoding < 1) {
					messageTArea.append("\r\nEncoding not defined!");
					selectNode(pNode);
					return -1;
				}
				char[] Chars = new char[1];
				String[] sChars = new String[iTo - iFrom + 1];
				switch (iEncoding) {
					case 1: // Unicode
						for (int i = iFrom; i <= iTo; i++) {
							if (i < 33) {
								sChars[i - iFrom] = 
										WD_String.getHexUnicode(i, "$");
							} else {
								Chars[0] = (char)i;
								sChars[i - iFrom] = new String(Chars);
							}
						}
						break;
					
					case 2: // Hex Unicode
						for (int i = iFrom; i <= iTo; i++) {
							sVal = WD_String.getHexUnicode(i, "$");
							sChars[i - iFrom] = sVal;
						}
						break;
						
					default:
						messageTArea.append("\r\nEncoding type not supported!");
						selectNode(pNode);
						return -1;
				}

				for (int i = 0; i < sChars.length; i++) {
					sAlpha = sChars[i];
					if (!hsAlphabet.contains(sAlpha)) {
						hsAlphabet.add(sAlpha);
					}
				}
				iRet = 1;
				break;

			case 2312: // SIGMA
				iRet = 1;
				break;

			case 2303: // COMPL
			case 2304: // CONCAT
			case 2305: // DIFF
			case 2307: // INTERSECT
			case 2309: // PLUS
			case 2311: // INFIX
			case 2313: // STAR
			case 2314: // UNION
			case 2315: // ZERO-ONE
			case 2316: // PREFIX
			case 2317: // SUFFIX
				// These operators only collect from their children.
				iRet = getAlphaChildren(pNode);
				break;

			case 2306: // INCLUDE 
				Vector vAlphas = new Vector();
				// Passing a vector makes decodeINCLUDE return the included alphabet. The decode
				// pass passes null instead.
				iRet = decodeINCLUDE(pNode, vAlphas);
				for (Enumeration e = vAlphas.elements(); e.hasMoreElements();) {
					sAlpha = (String)e.nextElement();
					if (!hsAlphabet.contains(sAlpha)) {
						hsAlphabet.add(sAlpha);
					}
				}
				break;
				
			case 2308: // N-TIMES
			case 2310: // RANGE
				// N-TIMES and RANGE contribute only through their REG-EXP child, type 23. Their
				// numeric bounds are not read here.
				pChild1 = getNodeForType(pNode, 23);
				if (pChild1 == null) {
					messageTArea.append("\r\nNo REG-EXP defined!");
					selectNode(pNode);
					return -1;
				}
				iRet = iAlphaREG_EXP(pChild1);
				break;

			default:
				if ((pNode.iType > 261000) && (pNode.iType < 262000)) {
					iRet = 1;
					break;
				}
				messageTArea.append("\r\niAlphaOperatorNode: Operator not yet supported. ID: " + pNode.iType + ". " + pNode);
				/* unknown */
				iRet = 0;
		}
		return iRet;
	}

	
	/**
	 * Decodes one operator node into a native expression and returns its ID. It returns -1 on
	 * error and 0 for an unsupported operator. Each new expression takes iExpFreeID, and the
	 * counter only advances after the RC_JNI create call returns 1 or more, so IDs stay dense.
	 * PRE-DEF and argument references reuse an existing ID and create nothing.
	 */
	int iDecodeOperatorNode(RC_MutableTreeNode pOperatorNode, FunctionInfo pCurrentFunction)
	{
		int iRet = 0;
		// Checked on every recursive call, so setting bStopCompile unwinds the whole decode with
		// -1.
		if (bStopCompile) {
			return -1;
		}
		RC_MutableTreeNode pNode = pOperatorNode;
		RC_MutableTreeNode pChild1;
		RC_MutableTreeNode pChild2;
		String sVal;
		char cFrom;
		char cTo;
		int iCnt;
		int iFrom;
		int iTo;
		switch (pNode.iType) {
			case 24: // PRE-DEF 
				if (pNode.getChildCount() == 0) { //no child
					messageTArea.append("\r\nPRE-DEF without a name!");
					selectNode(pNode);
					return -1;
				}
					// there's one child only
				pChild2 = (RC_MutableTreeNode)pNode.getChildAt(0); // Text()
				String sName = pChild2.toString();
				// Names are looked up upper-cased, so macro and pattern names match
				// case-insensitively.
				RC_Expression pRegExpression = (RC_Expression)htNames.get(sName.toUpperCase());
				if (pRegExpression == null) {
					messageTArea.append("\r\nUnknown macro or pattern name: " + sName + "!");
					selectNode(pChild2);
					return -1;
				}
				iRet = pRegExpression.iID;
				break;

			case 26: // function call 
				pChild1 = getNodeForType(pNode, 22);
				if (pChild1 == null) { //not defined!
					messageTArea.append("\r\nNo NAME defined!");
					selectNode(pNode);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0); // Text()
				if (pChild2 == null) { //not defined!
					messageTArea.append("\r\nNo NAME defined!");
					selectNode(pChild1);
					return -1;
				}
				sName = pChild2.toString();
				FunctionInfo pFunctionInfo = (FunctionInfo)htFnNames.get(sName.toUpperCase());
				if (pFunctionInfo == null) {
					messageTArea.append("\r\nFunction '" + sName + "' does not exist!");
					selectNode(pChild2);
					return -1;
				}
				// Only a direct self-call is refused, and only against the function being defined
				// (pCurrentFunctionDef), not the pCurrentFunction argument.
				if (pCurrentFunctionDef != null) {
						// don't call itself
					if (pCurrentFunctionDef.sName.compareToIgnoreCase(sName) == 0) {
						messageTArea.append("\r\nFunction '" + sName + "' cannot be called in its definition!");
						selectNode(pChild2);
						return -1;
					}
				}
					// check the function parameter count
				pChild1 = getNodeForType(pNode, 261);
				if (pChild1 == null) { //not defined!
					messageTArea.append("\r\nNo ARGS defined!");
					selectNode(pNode);
					return -1;
				}
				int iParamCnt = pChild1.getChildCount();
				if (iParamCnt < pFunctionInfo.iParamCount) {
					messageTArea.append("\r\nTo few function arguments! Should be " + pFunctionInfo.iParamCount);
					selectNode(pChild1);
					return -1;
				}
				if (iParamCnt > pFunctionInfo.iParamCount) {
					messageTArea.append("\r\nTo many function arguments! Should be " + pFunctionInfo.iParamCount);
					selectNode(pChild1);
					return -1;
				}
				// The argument IDs are rebuilt on every call. Arguments are decoded in the
				// caller's context (pCurrentFunction), and only then is the body decoded with this
				// function as context. Each call therefore creates fresh expression IDs for the
				// whole body.
				pFunctionInfo.iParamIDs = new int[iParamCnt];
				for (int iPar = 0; iPar < iParamCnt; iPar++) {
					RC_MutableTreeNode pParamNode = 
							(RC_MutableTreeNode)pChild1.getChildAt(iPar);
					pFunctionInfo.iParamIDs[iPar] = 
							iDecodeOperatorNode(pParamNode, pCurrentFunction);
				}
				iRet = iDecodeREG_EXP(pFunctionInfo.pRegExpNode, pFunctionInfo);
				break;

			case 2301: // ATOM 
				pChild1 = (RC_MutableTreeNode)pNode.getChildAt(0); // Text()
				if (pChild1 == null) { //empty
					messageTArea.append("\r\nATOM should contain a text!");
					selectNode(pNode);
					return -1;
				}
				String sAtom = pChild1.toString();
				if (RC_JNI.createATOM(iExpFreeID, convertStringToArray(sAtom)) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;

			case 2302: // CHAR-SET 
				pChild1 = getNodeForType(pNode, 23021);
					// the child is FROM
				if (pChild1 == null) { //not defined!
					messageTArea.append("\r\nFROM not defined!");
					selectNode(pNode);
					return -1;
				}
				iCnt = pChild1.getChildCount();
				if (iCnt < 1) { // FROM not specified!
					messageTArea.append("\r\nFROM not specified!");
					selectNode(pChild1);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
				sVal = pChild2.toString();
				if (sVal.length() < 1) {
					messageTArea.append("\r\ncharacter not specified!");
					selectNode(pChild2);
					return -1;
				}
				cFrom = sVal.charAt(0);
					// simple character
				if ((sVal.length() == 5) &&
						(sVal.charAt(0) == '$')) { // hex coded 
					cFrom = WD_String.convertToUnicode(sVal);
				}
				
				pChild1 = getNodeForType(pNode, 23022);
				if (pChild1 == null) { //not defined!
					messageTArea.append("\r\nTO not defined!");
					selectNode(pNode);
					return -1;
				}
				iCnt = pChild1.getChildCount();
				if (iCnt < 1) { // TO not specified!
					messageTArea.append("\r\nTO not specified!");
					selectNode(pChild1);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
				sVal = pChild2.toString();
				if (sVal.length() < 1) {
					messageTArea.append("\r\ncharacter not specified!");
					selectNode(pChild2);
					return -1;
				}
				cTo = sVal.charAt(0);
					// simple character
				if ((sVal.length() == 5) &&
						(sVal.charAt(0) == '$')) { // hex coded 
					cTo = WD_String.convertToUnicode(sVal);
				}
				
				iFrom = (int)cFrom;
				iTo = (int)cTo;
				// The range is inclusive, so FROM may equal TO. For example, 'a' to 'c' yields 3
				// entries.
				if (iTo < iFrom) {
					messageTArea.append("\r\nStart character after end character!");
					selectNode(pNode);
					return -1;
				}
				
				// This local shadows the field iEncoding; the set is built from getEncoding().
				int iEncoding = getEncoding();
				if (iEncoding < 1) {
					messageTArea.append("\r\nEncoding not defined!");
					selectNode(pNode);
					return -1;
				}
				char[] Chars = new char[1];
				String[] sChars = new String[iTo - iFrom + 1];
				switch (iEncoding) {
					case 1: // Unicode
						for (int i = iFrom; i <= iTo; i++) {
							// With encoding 1, codes below 33 are written in '$' hex form and all
							// others as the character itself. Encoding 2 writes every code in hex
							// form.
							if (i < 33) {
								sChars[i - iFrom] = 
										WD_String.getHexUnicode(i, "$");
							} else {
								Chars[0] = (char)i;
								sChars[i - iFrom] = new String(Chars);
							}
						}
						break;
					
					case 2: // Hex Unicode
						for (int i = iFrom; i <= iTo; i++) {
							String s = WD_String.getHexUnicode(i, "$");
							sChars[i - iFrom] = s;
						}
						break;
						
					default:
						messageTArea.append("\r\nEncoding type not supported!");
						selectNode(pNode);
						return -1;
				}
				System.out.println("char set done.");
				if (RC_JNI.createCHAR_SET(iExpFreeID, sChars) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;

			case 2303: // COMPL 
				int iID[] = getChildrenIDs(pNode, pCurrentFunction, "COMPL", 1);
				if (iID == null) {
					return -1;
				}
				if (RC_JNI.createCOMPL(iExpFreeID, iID[0]) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;

			case 2304: // CONCAT 
				iID = getChildrenIDs(pNode, pCurrentFunction, "CONCAT", -2);
				if (iID == null) {
					return -1;
				}
				if (RC_JNI.createCONCAT(iExpFreeID, iID) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;

			case 2305: // DIFF 
				iID = getChildrenIDs(pNode, pCurrentFunction, "DIFF", 2);
				if (iID == null) {
					return -1;
				}
				// Exactly two operands are used. Any further ones are ignored.
				if (iID.length < 2) {
					messageTArea.append("\r\nDIFF must contain 2 expressions!");
					selectNode(pNode);
					return -1;
				}
				if (RC_JNI.createDIFF(iExpFreeID, iID[0], iID[1]) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;

			case 2306: // INCLUDE 
				iRet = decodeINCLUDE(pNode, null);
				break;

			case 2307: // INTERSECT 
				iID = getChildrenIDs(pNode, pCurrentFunction, "INTERSECT", -2);
				if (iID == null) {
					return -1;
				}
				if (RC_JNI.createINTERSECT(iExpFreeID, iID) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;

			case 2308: // N-TIMES
				pChild1 = getNodeForType(pNode, 23080);
				if (pChild1 == null) {
					messageTArea.append("\r\nno END defined!");
					selectNode(pNode);
					return -1;
				}
				if (pChild1.getChildCount() < 1) {
					messageTArea.append("\r\nEND not specified!");
					selectNode(pChild1);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
				int iEnd;
				try {
					// END must parse as an int and be at least 1.
					Integer boxedValue = new Integer(pChild2.toString());
					iEnd = boxedValue.intValue();
				} catch (NumberFormatException err) {
					messageTArea.append("\r\nEND value should be a natural number!");
					selectNode(pChild2);
					return -1;
				}
				if (iEnd < 1) {
					messageTArea.append("\r\nEND value should be a natural number!");
					selectNode(pChild2);
					return -1;
				}

				pChild1 = getNodeForType(pNode, 23);
				if (pChild1 == null) {
					messageTArea.append("\r\nNo REG-EXP defined!");
					selectNode(pNode);
					return -1;
				}
				int iExpID = iDecodeREG_EXP(pChild1, pCurrentFunction);
				if (iExpID < 1) {
					return -1;
				}
				if (RC_JNI.createN_TIMES(iExpFreeID, iExpID, iEnd) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
				
			case 2309: // PLUS 
				iID = getChildrenIDs(pNode, pCurrentFunction, "PLUS", 1);
				if (iID == null) {
					return -1;
				}
				if (RC_JNI.createPLUS(iExpFreeID, iID[0]) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
				
			case 2310: // RANGE
				pChild1 = getNodeForType(pNode, 23100);
				if (pChild1 == null) {
					messageTArea.append("\r\nno START defined!");
					selectNode(pNode);
					return -1;
				}
				if (pChild1.getChildCount() < 1) {
					messageTArea.append("\r\nSTART not specified!");
					selectNode(pChild1);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
				int iStart;
				try {
					Integer boxedValue = new Integer(pChild2.toString());
					iStart = boxedValue.intValue();
				} catch (NumberFormatException err) {
					messageTArea.append("\r\nSTART value should be a natural number!");
					selectNode(pChild2);
					return -1;
				}
				if (iStart < 1) {
					messageTArea.append("\r\nSTART value should be a natural number!");
					selectNode(pChild2);
					return -1;
				}

				// RANGE reads END from the same node type (23080) as N-TIMES. START must be at
				// least 1 and END at least START, so START 2 with END 2 is allowed.
				pChild1 = getNodeForType(pNode, 23080);
				if (pChild1 == null) {
					messageTArea.append("\r\nno END defined!");
					selectNode(pNode);
					return -1;
				}
				if (pChild1.getChildCount() < 1) {
					messageTArea.append("\r\nEND not specified!");
					selectNode(pChild1);
					return -1;
				}
				pChild2 = (RC_MutableTreeNode)pChild1.getChildAt(0);
				try {
					Integer boxedValue = new Integer(pChild2.toString());
					iEnd = boxedValue.intValue();
				} catch (NumberFormatException err) {
					messageTArea.append("\r\nEND value should be a natural number!");
					selectNode(pChild2);
					return -1;
				}
				if (iEnd < iStart) {
					messageTArea.append("\r\nEND value cannot be lower than START!");
					selectNode(pChild2);
					return -1;
				}

				pChild1 = getNodeForType(pNode, 23);
				if (pChild1 == null) {
					messageTArea.append("\r\nNo REG-EXP defined!");
					selectNode(pNode);
					return -1;
				}
				iExpID = iDecodeREG_EXP(pChild1, pCurrentFunction);
				if (iExpID < 1) {
					return -1;
				}
				if (RC_JNI.createRANGE(iExpFreeID, iExpID, iStart, iEnd) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
				
			case 2311: // INFIX 
				iID = getChildrenIDs(pNode, pCurrentFunction, "INFIX", 1);
				if (iID == null) {
					return -1;
				}
				if (RC_JNI.createINFIX(iExpFreeID, iID[0]) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
				
			case 2312: // SIGMA
				if (RC_JNI.createSIGMA(iExpFreeID) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
				
			case 2313: // STAR
				iID = getChildrenIDs(pNode, pCurrentFunction, "STAR", 1);
				if (iID == null) {
					return -1;
				}
				if (RC_JNI.createSTAR(iExpFreeID, iID[0]) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
				
			case 2314: // UNION
				iID = getChildrenIDs(pNode, pCurrentFunction, "UNION", -1);
				if (iID == null) {
					return -1;
				}
				if (RC_JNI.createUNION(iExpFreeID, iID) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
				
			case 2315: // ZERO-ONE 
				iID = getChildrenIDs(pNode, pCurrentFunction, "ZERO-ONE", 1);
				if (iID == null) {
					return -1;
				}
				if (RC_JNI.createZERO_ONE(iExpFreeID, iID[0]) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
				
			case 2316: // PREFIX 
				iID = getChildrenIDs(pNode, pCurrentFunction, "PREFIX", 1);
				if (iID == null) {
					return -1;
				}
				if (RC_JNI.createPREFIX(iExpFreeID, iID[0]) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
				
			case 2317: // SUFFIX 
				iID = getChildrenIDs(pNode, pCurrentFunction, "SUFFIX", 1);
				if (iID == null) {
					return -1;
				}
				if (RC_JNI.createSUFFIX(iExpFreeID, iID[0]) < 1) {
					return -1;
				}
				iRet = iExpFreeID;
				iExpFreeID++;
				break;
				
			default:
				// Types 261001 to 261999 refer to function arguments. For example, type 261002 is
				// ARG_2 and reads iParamIDs[1]. It is valid only inside a function body, and it
				// relies on the call site having filled iParamIDs first.
				if ((pNode.iType > 261000) && (pNode.iType < 262000)) {
						// could be a function argument ID
					int iParID = pNode.iType - 261000;
					if (pCurrentFunction == null) {
						messageTArea.append("\r\nArgument not allowed here!");
						selectNode(pNode);
						return -1;
					}
					System.out.println(pNode.toString());
					System.out.println(pCurrentFunction.iParamIDs.length);
					System.out.println(pCurrentFunction.iParamIDs.length);
					if (iParID > pCurrentFunction.iParamCount) {
						messageTArea.append("\r\nExceeded max. allowed argument (ARG_" + pCurrentFunction.iParamCount + ") !");
						selectNode(pNode);
						return -1;
					}
						// this argument should be already decoded at this point
					iRet = pCurrentFunction.iParamIDs[iParID - 1];
					if (iRet > 0) {
						htNodeId.put(pNode, new Integer(iRet));
					}
					// Returns early, so the node is recorded here rather than at the end of the
					// switch.
					return iRet;
				}

				messageTArea.append("\r\nOperator not yet supported. ID: " + pNode.iType);
				/* unknown */
				selectNode(pNode);
		} // end of switch
		
		// Only successful IDs are recorded. Unsupported operators (0) and errors are not stored in
		// htNodeId.
		if (iRet > 0) { // remember the expression ID of this node
			htNodeId.put(pNode, new Integer(iRet));
		}
		return iRet;
	}
	
	/**
	 * Puts all alphabet characters into the alphabet set.
	 * @param pREG_EXPNode REG-EXP node
	 * @return -1: error, 0: unsupported operator, 1: Ok
	 */ 
	int iAlphaREG_EXP(RC_MutableTreeNode pREG_EXPNode)
	{
		int iRet = 0;
			// REG_EXP can only contain one operator!
		int iChCnt = pREG_EXPNode.getChildCount();
		if (iChCnt == 0) { // not defined!
			return -1;
		}
		if (iChCnt > 1) { // more than one operator
			return -1;
		}
		RC_MutableTreeNode pNode = (RC_MutableTreeNode)pREG_EXPNode.getChildAt(0);
		iRet = iAlphaOperatorNode(pNode);
		return iRet;
	}
	
	
	/**
	 * Decodes an REG-EXP node.
	 * @param pREG_EXPNode REG-EXP node
	 * @param pCurrentFunction Function info
	 * @return the expression ID, or -1 on error
	 */ 
	int iDecodeREG_EXP(RC_MutableTreeNode pREG_EXPNode, FunctionInfo pCurrentFunction)
	{
		int iRet = 0;
			// REG_EXP can only contain one operator!
		int iChCnt = pREG_EXPNode.getChildCount();
		if (iChCnt == 0) { // not defined!
			messageTArea.append("\r\nNo expression defined!");
			selectNode(pREG_EXPNode);
			return -1;
		}
		if (iChCnt > 1) { // more than one operator
			messageTArea.append("\r\nREG-EXP cannot contain more than one operator!");
			selectNode(pREG_EXPNode);
			return -1;
		}
		RC_MutableTreeNode pNode = (RC_MutableTreeNode)pREG_EXPNode.getChildAt(0);
		iRet = iDecodeOperatorNode(pNode, pCurrentFunction);
		return iRet;
	}
	

} // end of RC_MainFrame class
