/*
 * Compiles XML rule grammars into one binary grammar file. Init loads the validation table, and
 * setGrammar supplies the type hierarchy; both must be called before parsing or compiling.
 * parseTextXmlToTree (or parseTextXmlToTreeNew) parses the XML, checks each element recursively
 * and copies it into a node tree. CompileFile, Compile or CompileNew then pass the rules to
 * compileRules, which interns symbols, builds a Thompson NFA per left side and subset-constructs
 * it into one shared list of DFA states. It serialises right sides and functions, parses each
 * element's structure against the hierarchy, and writes the automaton and its tables. Errors
 * collect in alErrors and sErrorMessage, and the per-compilation fields are reset at the start of
 * each compileRules.
 */
package de.dfki.lt.sprout.compiler;

import de.dfki.lt.fsm.FSA;
import de.dfki.lt.regcompiler.RC_MutableTreeNode;
import de.dfki.lt.regcompiler.RC_xmlValidation;
import de.dfki.lt.sortfsm.TopSortFSA;
import de.dfki.lt.tfs.FSXMLHandler;
import de.dfki.lt.tfs.FeatureStructure;
import de.dfki.lt.tfs.ShUG;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.JDOMParseException;
import org.jdom.input.SAXBuilder;
import org.jdom.input.SAXHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The Sprout grammar compiler. It reads grammars in the XML rule format (README, "Sprout grammar
 * XML"), checks them against the validation table (FSCxmlValidation.txt, read by
 * RC_xmlValidation) and compiles their rules into the file SproutNonDetFSTImpl.loadFSM reads:
 * each left side becomes a deterministic automaton over the symbols "fsID_negID" (one per
 * element), all rules start from one initial state and end with "#ruleID"; rules called by
 * SEEK also start from their own state, reached by "#SruleID", and a call is the symbol
 * "#CruleID_combinationID". The elements' structures, negations, right sides, functions, rule
 * names and call combinations follow, then the automaton sorted by TopSortFSA.
 */
public class FSCompiler {
    /**
     * Classpath location of the validation table, used by Init when it is given no file or the
     * named file is not a regular file.
     */
    static final String VALIDATION_RESOURCE = "/de/dfki/lt/sprout/compiler/resource/FSCxmlValidation.txt";

    // node types: the element IDs of the validation table
    static final int ATTR = 9;
    /**
     * These five types are walked in this order by Compile to find the output directory and
     * extension: COMPILER_SETTINGS, OUTPUT_SETTINGS, FILE, FSM_FILE, then OUTPUT_DIR and
     * OUTPUT_EXT as siblings.
     */
    static final int COMPILER_SETTINGS = 1;
    static final int OUTPUT_SETTINGS = 11;
    static final int FILE = 110;
    static final int FSM_FILE = 111;
    static final int OUTPUT_DIR = 1111;
    static final int OUTPUT_EXT = 1112;
    /**
     * RULES marks the rule list; a rule holds an LHS (one regular expression), an RHS structure
     * and any number of FUNCTION children.
     */
    static final int RULES = 2;
    static final int LHS = 21;
    static final int RHS = 22;
    static final int FUNCTION = 23;
    static final int SEEK = 24;
    static final int STRING = 25;
    /**
     * Structure elements read by appendFs: an FS holds F features, each F holds one value (an FS
     * or a SET), and a NEG holds the structure to exclude.
     */
    static final int FS = 30;
    static final int F = 31;
    static final int NEG = 32;
    static final int SET = 33;
    /**
     * Regular-expression operators handled by buildNfa. START and END are the bound children of a
     * RANGE and are never treated as operands.
     */
    static final int PLUS = 2309;
    static final int RANGE = 2310;
    static final int STAR = 2313;
    static final int CONCAT = 2304;
    static final int UNION = 2314;
    static final int ZERO_ONE = 2315;
    static final int START = 23100;
    static final int END = 23080;

    /**
     * Stays null until Init succeeds; parseAndCheck refuses to parse without it.
     */
    RC_xmlValidation pxmlValidation;
    /**
     * Replaced together with xmlRoot by getXmlTreeModel, so earlier references to the model no
     * longer see new grammars.
     */
    DefaultTreeModel xmlTreeModel;
    RC_MutableTreeNode xmlRoot;
    /**
     * Reset before each parse and set only for a RULES element directly under the root, so it
     * always refers to the most recent grammar.
     */
    RC_MutableTreeNode nodeRULES;

    /** the same grammars as an array-backed tree (parseTextXmlToTreeNew, CompileNew) */
    public Tree xmlTreeNew = new Tree();
    /**
     * Created when the array tree is empty; because it is the first node added, xmlToTreeNew
     * addresses it as index 0.
     */
    public TreeNode xmlRootNew;
    public TreeNode nodeRULES_New;

    /**
     * Required by compileRules, which returns -1 without it. appendFs uses it to check type and
     * feature names, and it also parses the element structures.
     */
    ShUG pGrammar;
    /**
     * Holds a single message. It is cleared at the start of each parse and each compilation, and
     * stays null when the errors are only in alErrors.
     */
    String sErrorMessage;
    /**
     * Holds CompilerMessage entries. It is cleared by parseAndCheck and compileRules, so it
     * reflects only the latest call.
     */
    ArrayList alErrors = new ArrayList();
    /**
     * Defaults to fsm. Compile and CompileNew overwrite it before writing, and an empty value
     * produces a file name without an extension.
     */
    String sOutputExt = "fsm";
    /** line of each element node of the tree */
    HashMap hmNodeLine = new HashMap();

    // state of one compilation
    RC_MutableTreeNode pCurrentRule;
    String sCurrentRuleName;
    /**
     * Maps a rule name to its 1-based ID. When a name is used twice, only the first rule gets an
     * entry, so a SEEK of that name calls the first rule.
     */
    HashMap hmRuleNameToID;
    /**
     * Symbol table: the position of a string is its symbol number in the automaton. hmSymbolIndex
     * holds the reverse mapping.
     */
    ArrayList alSymbols;
    HashMap hmSymbolIndex;
    /**
     * Caches the symbol of each FS or SEEK node. RANGE builds its operand several times, and the
     * cache keeps one structure and one symbol per node instead of a copy per build.
     */
    HashMap hmElementSymbol;
    /**
     * Each entry is {structure XML, node, rule}; an entry's position plus one is its structure ID
     * (fsID).
     */
    ArrayList alFsXml;
    NegationContainer pNegationContainer;
    /**
     * Each entry is {called rule ID, fsID, negID}, one per SEEK node; its position plus one is the
     * combination ID in the symbol #C.
     */
    ArrayList alCombinations;
    /**
     * NFA of the rule currently being compiled: a list of states, each a list of {symbol, target}
     * arcs. It is reset for every rule, so state numbers restart at 0.
     */
    ArrayList alNfa;

    public FSCompiler() {
    }

    /**
     * Passing null makes Init go straight to the classpath resource.
     */
    public int Init() {
        return Init(null);
    }

    /**
     * Loads the validation table from the given file, or from the classpath resource when the
     * file does not exist.
     */
    public int Init(String sValidationFile) {
        // Returns 1 on success, -1 when the table does not initialise, and -2 when the table is
        // missing or reading it fails.
        pxmlValidation = new RC_xmlValidation();
        try {
            InputStream pIS;
            // A path that does not exist or is a directory falls back silently to the classpath
            // resource.
            if (sValidationFile != null && new File(sValidationFile).isFile()) {
                pIS = new FileInputStream(sValidationFile);
            } else {
                URL pURL = getClass().getResource(VALIDATION_RESOURCE);
                if (pURL == null) {
                    sErrorMessage = "No validation table found: " + VALIDATION_RESOURCE;
                    return -2;
                }
                pIS = pURL.openStream();
            }
            // The result is checked only after the stream is closed, so the stream is closed on
            // both outcomes.
            boolean bOk = pxmlValidation.init(pIS);
            pIS.close();
            if (!bOk) {
                sErrorMessage = "Error initializing the validation table";
                return -1;
            }
        } catch (IOException err) {
            sErrorMessage = "Error initializing: " + err;
            return -2;
        }
        // Starts a fresh empty tree so that grammars can be parsed right after Init.
        getXmlTreeModel();
        return 1;
    }

    public void destroy() {
        // The validation table and the type hierarchy are kept, so parsing after destroy needs no
        // new Init; parseTextXmlToTree recreates the root lazily.
        xmlRoot = null;
        xmlTreeModel = null;
        nodeRULES = null;
        xmlTreeNew.clear();
        hmNodeLine.clear();
    }

    /**
     * Sets the type hierarchy the grammar's structures are checked and parsed against.
     */
    public void setGrammar(ShUG pGrm) {
        pGrammar = pGrm;
    }

    /**
     * Starts a new, empty tree; the grammars parsed afterwards go under its root.
     */
    public DefaultTreeModel getXmlTreeModel() {
        // The line map is cleared too, so lines recorded for nodes of an earlier tree are
        // discarded along with it.
        xmlRoot = new RC_MutableTreeNode("", 0);
        xmlTreeModel = new DefaultTreeModel(xmlRoot);
        hmNodeLine.clear();
        return xmlTreeModel;
    }

    public RC_MutableTreeNode getXmlRoot() {
        return xmlRoot;
    }

    /**
     * The RULES node of the grammar parsed last.
     */
    public RC_MutableTreeNode getRulesNode() {
        return nodeRULES;
    }

    /**
     * null when the errors are in getErrorList.
     */
    public String getErrorMessage() {
        return sErrorMessage;
    }

    public ArrayList getErrorList() {
        return alErrors;
    }

    public String getOutputExt() {
        return sOutputExt;
    }

    // ---------------------------------------------------------------- reading XML

    /**
     * Parses and checks a grammar and adds the children of its root under the tree's root.
     * Returns 1, or a negative value with the error in getErrorMessage and getErrorList.
     */
    public int parseTextXmlToTree(String sXmlText) {
        // Each call adds another grammar under the same root. nodeRULES, however, only ever points
        // at the last grammar's RULES.
        HashMap hmLines = new HashMap();
        Element pRoot = parseAndCheck(sXmlText, hmLines);
        if (pRoot == null) {
            return -1;
        }
        // xmlRoot is null after destroy or before Init, and the tree is then rebuilt here.
        if (xmlRoot == null) {
            getXmlTreeModel();
        }
        // Cleared first so that a grammar without RULES is not hidden by the RULES node of an
        // earlier one.
        nodeRULES = null;
        if (!xmlToTree(xmlRoot, pRoot, hmLines)) {
            return -1;
        }
        if (nodeRULES == null) {
            // Reported at the line of the root element, because there is no RULES element whose
            // line could be used.
            return parseError(lineOf(pRoot, hmLines), "RULES have to be defined!");
        }
        return 1;
    }

    /**
     * As parseTextXmlToTree, into xmlTreeNew; the first grammar after xmlTreeNew.clear() makes
     * its root.
     */
    public int parseTextXmlToTreeNew(String sXmlText) {
        // Same flow as parseTextXmlToTree, except that attributes and text are stored on TreeNode
        // fields rather than as child nodes.
        HashMap hmLines = new HashMap();
        Element pRoot = parseAndCheck(sXmlText, hmLines);
        if (pRoot == null) {
            return -1;
        }
        // An empty tree gets its root here; later grammars reuse that root at index 0.
        if (xmlTreeNew.size() == 0) {
            xmlRootNew = new TreeNode("", 0, 0);
            xmlTreeNew.addNode(xmlRootNew, -1);
        }
        nodeRULES_New = null;
        if (!xmlToTreeNew(0, pRoot, hmLines)) {
            return -1;
        }
        if (nodeRULES_New == null) {
            return parseError(lineOf(pRoot, hmLines), "RULES have to be defined!");
        }
        return 1;
    }

    private int parseError(int iLine, String sMsg) {
        // Stores the message both as the single message and in the list, and always returns -1 so
        // callers can return its result directly.
        sErrorMessage = "line " + iLine + ": " + sMsg;
        alErrors.add(new CompilerMessage(sErrorMessage, iLine, 1, 0));
        return -1;
    }

    private static int lineOf(Element pElem, HashMap hmLines) {
        Integer I = (Integer) hmLines.get(pElem);
        return (I == null) ? 0 : I.intValue();
    }

    /**
     * Parses the XML (noting the line each element starts on) and checks it against the
     * validation table; null on an error.
     */
    private Element parseAndCheck(String sXmlText, final HashMap hmLines) {
        // Clearing here means each parse reports only its own errors.
        sErrorMessage = null;
        alErrors.clear();
        if (pxmlValidation == null) {
            sErrorMessage = "FSCompiler not initialized";
            return null;
        }
        // The SAX handler records each element right after super.startElement, so
        // getCurrentElement is the element just opened and the line comes from the parser's
        // locator.
        SAXBuilder pSAXBuilder = new SAXBuilder() {
            protected SAXHandler createContentHandler() {
                return new SAXHandler() {
                    public void startElement(String sNs, String sLocal, String sQName, Attributes pAttrs) throws SAXException {
                        super.startElement(sNs, sLocal, sQName, pAttrs);
                        hmLines.put(getCurrentElement(), new Integer(getDocumentLocator().getLineNumber()));
                    }
                };
            }
        };
        // External general and parameter entities are not loaded, so the grammar text alone
        // determines the document.
        pSAXBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        pSAXBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Element pRoot;
        try {
            pRoot = pSAXBuilder.build(new StringReader(sXmlText)).getRootElement();
        } catch (JDOMParseException err) {
            parseError(err.getLineNumber(), err.getMessage());
            return null;
        } catch (JDOMException err) {
            parseError(0, err.getMessage());
            return null;
        } catch (IOException err) {
            parseError(0, err.toString());
            return null;
        }
        if (!pxmlValidation.checkRootName(pRoot.getName())) {
            parseError(lineOf(pRoot, hmLines), "Invalid xml root name! Allowed name: " + pxmlValidation.getRootName());
            return null;
        }
        // Only the root name has been checked at this point; checkChildren validates the whole
        // element tree.
        if (!checkChildren(pRoot, hmLines)) {
            return null;
        }
        return pRoot;
    }

    /**
     * Checks recursively that each element is in the table, holds only allowed sub-elements, at
     * most as many as allowed, repeats one only where allowed, holds the required ones and has
     * text as its text status says.
     */
    private boolean checkChildren(Element pParent, HashMap hmLines) {
        // Stops at the first failure, so at most one error is reported. Children are validated
        // only after their parent's own checks pass.
        String sName = pParent.getName();
        Element pValidPar = pxmlValidation.getElementForName(sName);
        int iLine = lineOf(pParent, hmLines);
        if (pValidPar == null) {
            parseError(iLine, "Element <" + sName + "> not found in validation structure");
            return false;
        }
        // Text status: below 0 forbids text, above 0 requires it, and 2 additionally requires the
        // trimmed text to parse as an int.
        int iTextStat = pxmlValidation.getTextStatus(sName);
        String sText = pParent.getTextTrim();
        if (sText.length() > 0 && iTextStat < 0) {
            parseError(iLine, "Text not allowed for element <" + sName + ">!");
            return false;
        }
        if (sText.length() == 0 && iTextStat > 0) {
            parseError(iLine, "Text required for element <" + sName + ">!");
            return false;
        }
        if (iTextStat == 2) {
            try {
                Integer.parseInt(sText);
            } catch (NumberFormatException err) {
                parseError(iLine, "Natural value required for element <" + sName + ">!");
                return false;
            }
        }
        List lChildren = pParent.getChildren();
        // A count of -1 means there is no limit on the number of children.
        int iChCnt = pxmlValidation.getAllowedChildCount(pValidPar);
        if (iChCnt > -1 && lChildren.size() > iChCnt) {
            parseError(iLine, "Element <" + sName + "> can contain at most " + iChCnt + " subelement(s)!");
            return false;
        }
        Vector vChildren = new Vector();
        for (Iterator itr = lChildren.iterator(); itr.hasNext();) {
            Element pChild = (Element) itr.next();
            // Returns the name the table uses for the child, or an empty string when the child is
            // not allowed here; that name is what the repeat and required checks compare.
            String sChild = pxmlValidation.isSubElementAllowed(pValidPar, pChild.getName());
            if (sChild.length() < 1) {
                parseError(lineOf(pChild, hmLines), "Element <" + pChild.getName() + "> not allowed as subelement of <" + sName + ">!");
                return false;
            }
            // A name already seen may appear again only if isMultiAppearanceAllowed returns at
            // least 1.
            if (vChildren.contains(sChild) && pxmlValidation.isMultiAppearanceAllowed(pValidPar, sChild) < 1) {
                parseError(lineOf(pChild, hmLines), "Element <" + sName + "> cannot contain more than one <" + sChild + ">!");
                return false;
            }
            vChildren.add(sChild);
        }
        for (Enumeration e = pxmlValidation.getRequiredChildren(pValidPar).elements(); e.hasMoreElements();) {
            String sReqChild = (String) e.nextElement();
            if (!vChildren.contains(sReqChild)) {
                parseError(iLine, "Element <" + sName + "> must contain <" + sReqChild + "> as subelement!");
                return false;
            }
        }
        // The recursion comes after this level's checks, so a parent's structural errors are
        // reported before any inside its children.
        for (Iterator itr = lChildren.iterator(); itr.hasNext();) {
            if (!checkChildren((Element) itr.next(), hmLines)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The element's ID from the table; 0, with the error noted, if it has none.
     */
    private int elementID(Element pElem, HashMap hmLines) {
        // 0 means the table defines no ID. Callers take it as failure, because 0 is also the type
        // used for attribute nodes.
        int iID = pxmlValidation.getID(pElem.getName());
        if (iID == 0) {
            parseError(lineOf(pElem, hmLines), "No id defined for <" + pElem.getName() + "> in validation structure!");
        }
        return iID;
    }

    /**
     * Adds a node per child element: its attributes under an ATTR node (type 9) as name nodes
     * holding a value node, its text as a child of the negated type.
     */
    private boolean xmlToTree(RC_MutableTreeNode pNodeParent, Element pElementPar, HashMap hmLines) {
        // Example: <FS type="x">a</FS> with ID 30 becomes a node FS of type 30, holding ATTR (9)
        // with name node type (0) and value node x (0), plus a text node a of type -30.
        for (Iterator itr = pElementPar.getChildren().iterator(); itr.hasNext();) {
            Element pChild = (Element) itr.next();
            int iID = elementID(pChild, hmLines);
            if (iID == 0) {
                return false;
            }
            RC_MutableTreeNode pNode = new RC_MutableTreeNode(pChild.getName(), iID);
            // The node is attached before its children are built, and hmNodeLine keeps its source
            // line for addError.
            pNodeParent.add(pNode);
            hmNodeLine.put(pNode, new Integer(lineOf(pChild, hmLines)));
            // Only a RULES element directly under the root counts; a RULES element deeper in the
            // tree is an ordinary node.
            if (pNodeParent == xmlRoot && iID == RULES) {
                nodeRULES = pNode;
            }
            List lAttrs = pChild.getAttributes();
            if (lAttrs.size() > 0) {
                RC_MutableTreeNode pAttrNode = new RC_MutableTreeNode("ATTR", ATTR);
                pNode.add(pAttrNode);
                for (int i = 0; i < lAttrs.size(); i++) {
                    Attribute pAttr = (Attribute) lAttrs.get(i);
                    RC_MutableTreeNode pNameNode = new RC_MutableTreeNode(pAttr.getName(), 0);
                    pAttrNode.add(pNameNode);
                    pNameNode.add(new RC_MutableTreeNode(pAttr.getValue(), 0));
                }
            }
            if (pChild.getTextTrim().length() > 0) {
                // The text node's type is the negated element ID, so getText finds it by negating
                // the parent's type and getElements skips it because its type is not positive.
                pNode.add(new RC_MutableTreeNode(pChild.getTextTrim(), -iID));
            }
            if (!xmlToTree(pNode, pChild, hmLines)) {
                return false;
            }
        }
        return true;
    }

    private boolean xmlToTreeNew(int iParent, Element pElementPar, HashMap hmLines) {
        // Text is stored even when it is empty, since getTextTrim gives an empty string. addNode
        // returns the index that the children use as their parent.
        for (Iterator itr = pElementPar.getChildren().iterator(); itr.hasNext();) {
            Element pChild = (Element) itr.next();
            int iID = elementID(pChild, hmLines);
            if (iID == 0) {
                return false;
            }
            TreeNode pNode = new TreeNode(pChild.getName(), iID, lineOf(pChild, hmLines));
            pNode.sText = pChild.getTextTrim();
            for (Iterator itrA = pChild.getAttributes().iterator(); itrA.hasNext();) {
                Attribute pAttr = (Attribute) itrA.next();
                pNode.hmAttributes.put(pAttr.getName(), pAttr.getValue());
            }
            int iIndex = xmlTreeNew.addNode(pNode, iParent);
            // Index 0 is the shared root, so this matches the same case as xmlRoot does in
            // xmlToTree.
            if (iParent == 0 && iID == RULES) {
                nodeRULES_New = pNode;
            }
            if (!xmlToTreeNew(iIndex, pChild, hmLines)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The RC form of an array-tree node and its subtree.
     */
    private RC_MutableTreeNode toRCNode(TreeNode pTreeNode) {
        // Builds the same shape xmlToTree produces (ATTR node, name and value nodes, negated text
        // node) so the compile code can read both trees the same way.
        RC_MutableTreeNode pNode = new RC_MutableTreeNode(pTreeNode.sName, pTreeNode.iID, pTreeNode.iType);
        hmNodeLine.put(pNode, new Integer(pTreeNode.iLine));
        if (!pTreeNode.hmAttributes.isEmpty()) {
            RC_MutableTreeNode pAttrNode = new RC_MutableTreeNode("ATTR", ATTR);
            pNode.add(pAttrNode);
            for (Iterator itr = pTreeNode.hmAttributes.keySet().iterator(); itr.hasNext();) {
                String sAttr = (String) itr.next();
                RC_MutableTreeNode pNameNode = new RC_MutableTreeNode(sAttr, 0);
                pAttrNode.add(pNameNode);
                pNameNode.add(new RC_MutableTreeNode((String) pTreeNode.hmAttributes.get(sAttr), 0));
            }
        }
        if (pTreeNode.sText.length() > 0) {
            // The text node uses the negated iType, matching the node's type, so getText finds it.
            pNode.add(new RC_MutableTreeNode(pTreeNode.sText, -pTreeNode.iType));
        }
        // Children are linked as a list starting at iFirstChildIndex and following iNextBrother;
        // -1 ends the list.
        for (int i = pTreeNode.iFirstChildIndex; i != -1; i = xmlTreeNew.getNodeAt(i).iNextBrother) {
            pNode.add(toRCNode(xmlTreeNew.getNodeAt(i)));
        }
        return pNode;
    }

    // ---------------------------------------------------------------- tree access

    private static RC_MutableTreeNode getNodeForType(RC_MutableTreeNode pParent, int iType) {
        // A null parent yields null, which lets Compile chain lookups without checking each level.
        if (pParent == null) {
            return null;
        }
        for (Enumeration e = pParent.children(); e.hasMoreElements();) {
            RC_MutableTreeNode pNode = (RC_MutableTreeNode) e.nextElement();
            if (pNode.getType() == iType) {
                return pNode;
            }
        }
        return null;
    }

    /**
     * The element children of a node (its ATTR and text nodes left out).
     */
    private static ArrayList getElements(RC_MutableTreeNode pParent) {
        // Only positive types other than ATTR are elements, so attribute name/value nodes (type 0)
        // and text nodes (negative types) are left out.
        ArrayList al = new ArrayList();
        for (Enumeration e = pParent.children(); e.hasMoreElements();) {
            RC_MutableTreeNode pNode = (RC_MutableTreeNode) e.nextElement();
            if (pNode.getType() > 0 && pNode.getType() != ATTR) {
                al.add(pNode);
            }
        }
        return al;
    }

    /**
     * The value is the first child of the matching name node. The result is null when there is no
     * ATTR node, no such attribute, or the name node has no value.
     */
    private static String getAttr(RC_MutableTreeNode pNode, String sName) {
        RC_MutableTreeNode pAttrNode = getNodeForType(pNode, ATTR);
        if (pAttrNode == null) {
            return null;
        }
        for (Enumeration e = pAttrNode.children(); e.hasMoreElements();) {
            RC_MutableTreeNode pNameNode = (RC_MutableTreeNode) e.nextElement();
            if (sName.equals(pNameNode.getUserObject()) && pNameNode.getChildCount() > 0) {
                return (String) ((RC_MutableTreeNode) pNameNode.getChildAt(0)).getUserObject();
            }
        }
        return null;
    }

    /**
     * Returns null when the node is null or has no text, so callers can test for a missing element
     * and missing text the same way.
     */
    private static String getText(RC_MutableTreeNode pNode) {
        if (pNode == null) {
            return null;
        }
        RC_MutableTreeNode pText = getNodeForType(pNode, -pNode.getType());
        return (pText == null) ? null : (String) pText.getUserObject();
    }

    /**
     * Nodes made without a recorded line, such as ATTR and text nodes, give 0.
     */
    private int getLine(RC_MutableTreeNode pNode) {
        Integer I = (Integer) hmNodeLine.get(pNode);
        return (I == null) ? 0 : I.intValue();
    }

    // ---------------------------------------------------------------- compiling

    /**
     * Compiles an XML grammar file into OUTPUT_DIR/name.ext, the name being the file's without
     * its extension.
     */
    public int CompileFile(String sXmlFile) {
        // The file is decoded as UTF-8, whatever encoding its XML declaration names.
        String sXmlText;
        try {
            FileInputStream pFIS = new FileInputStream(sXmlFile);
            byte[] byA = pFIS.readAllBytes();
            pFIS.close();
            sXmlText = new String(byA, "UTF-8");
        } catch (IOException err) {
            sErrorMessage = "Unable to read " + sXmlFile + ": " + err;
            return -1;
        }
        // Starting a fresh tree means settings and rules come only from this file, not from
        // grammars parsed earlier.
        getXmlTreeModel();
        int iResult = parseTextXmlToTree(sXmlText);
        if (iResult < 1) {
            return iResult;
        }
        // Example: rules.xml gives the module name rules. A name like .hidden keeps its dot,
        // because lastIndexOf returns 0 and the test needs a position above 0.
        String sName = new File(sXmlFile).getName();
        if (sName.lastIndexOf('.') > 0) {
            sName = sName.substring(0, sName.lastIndexOf('.'));
        }
        return Compile(sName, getElements(nodeRULES));
    }

    /**
     * Compiles the rules into OUTPUT_DIR/sModule.ext, OUTPUT_DIR and OUTPUT_EXT taken from the
     * COMPILER_SETTINGS of the tree. Returns 1, or a negative value.
     */
    public int Compile(String sModule, ArrayList alRules) {
        // Takes the first COMPILER_SETTINGS directly under the root, so with several grammars
        // parsed, the first one that has them wins. A missing step anywhere in the chain ends in
        // null.
        RC_MutableTreeNode pFsmFile = getNodeForType(getNodeForType(getNodeForType(
                getNodeForType(xmlRoot, COMPILER_SETTINGS), OUTPUT_SETTINGS), FILE), FSM_FILE);
        String sOutDir = getText(getNodeForType(pFsmFile, OUTPUT_DIR));
        if (sOutDir == null) {
            // Clears earlier list entries so that this message is the only error reported.
            alErrors.clear();
            sErrorMessage = "COMPILER_SETTINGS/OUTPUT_SETTINGS/FILE/FSM_FILE/OUTPUT_DIR has to be defined!";
            return -1;
        }
        String sExt = getText(getNodeForType(pFsmFile, OUTPUT_EXT));
        sOutputExt = (sExt == null) ? "fsm" : sExt;
        return compileRules(sModule, alRules, sOutDir);
    }

    /**
     * As Compile, for rules of xmlTreeNew, into sOutDir.
     */
    public int CompileNew(String sModule, ArrayList alRules, String sOutDir) {
        // The first OUTPUT_EXT node in array order is used, wherever it sits in the tree. An empty
        // text gives a file without an extension.
        sOutputExt = "fsm";
        for (int i = 0; i < xmlTreeNew.size(); i++) {
            TreeNode pNode = xmlTreeNew.getNodeAt(i);
            if (pNode.iType == OUTPUT_EXT) {
                sOutputExt = pNode.sText;
                break;
            }
        }
        ArrayList alRCRules = new ArrayList();
        for (int i = 0; i < alRules.size(); i++) {
            // Each rule is converted to the RC form, so compileRules reads both kinds of tree
            // through the same helpers.
            alRCRules.add(toRCNode((TreeNode) alRules.get(i)));
        }
        return compileRules(sModule, alRCRules, sOutDir);
    }

    /**
     * Notes an error at the node, with the rule it belongs to and the rule's grammar file ID.
     */
    private void addError(RC_MutableTreeNode pNode, String sMsg) {
        // When a node has no recorded line, the line of the current rule is used. The grammar file
        // ID passed on is the current rule's getID().
        int iLine = getLine(pNode);
        if (iLine == 0) {
            iLine = getLine(pCurrentRule);
        }
        LineInfo pLineInfo = new LineInfo(iLine, pCurrentRule.getID(), sCurrentRuleName);
        alErrors.add(new CompilerMessage("line " + pLineInfo.iLine + ", rule " + pLineInfo.sCurrentRuleName + ": " + sMsg,
                pLineInfo.iLine, 1, pLineInfo.iGrammarFileID));
    }

    /**
     * Returns -1 without a type hierarchy, -2 after errors in the rules or their structures, -3
     * when writing fails, and 1 otherwise. Errors are collected across all rules before it gives
     * up.
     */
    private int compileRules(String sModule, ArrayList alRules, String sOutDir) {
        sErrorMessage = null;
        alErrors.clear();
        if (pGrammar == null) {
            sErrorMessage = "Type hierarchy not set";
            return -1;
        }
        alSymbols = new ArrayList();
        hmSymbolIndex = new HashMap();
        hmElementSymbol = new HashMap();
        alFsXml = new ArrayList();
        pNegationContainer = new NegationContainer();
        alCombinations = new ArrayList();

        // rule IDs are 1, 2, ... in the order of the rules; the names seek calls use
        hmRuleNameToID = new HashMap();
        // Indexed by rule ID, so index 0 stays unused. Every rule is named in this first pass so
        // that a SEEK can call a rule that comes later.
        String[] asNames = new String[alRules.size() + 1];
        DirectSeekCall pSeekCalls = new DirectSeekCall();
        for (int i = 0; i < alRules.size(); i++) {
            pCurrentRule = (RC_MutableTreeNode) alRules.get(i);
            sCurrentRuleName = getAttr(pCurrentRule, "name");
            if (sCurrentRuleName == null) {
                sCurrentRuleName = "";
                // A nameless rule is recorded as the empty name and never registered, so no SEEK
                // can reach it.
                addError(pCurrentRule, "RULE needs a name");
            } else if (hmRuleNameToID.containsKey(sCurrentRuleName)) {
                addError(pCurrentRule, "rule name used twice");
            } else {
                hmRuleNameToID.put(sCurrentRuleName, new Integer(i + 1));
            }
            asNames[i + 1] = sCurrentRuleName;
            // Walks the whole rule subtree, so SEEK nodes at any depth of the left side are
            // collected.
            addSeekCalls(pCurrentRule, pSeekCalls);
        }
        // Names called by some SEEK. These rules get their own start state besides starting from
        // state 0.
        ArrayList alCalled = pSeekCalls.getDirectCallNames();

        // automaton states: 0 initial, 1 the sink the end symbols lead to
        ArrayList alStates = new ArrayList();
        alStates.add(new TreeMap());
        alStates.add(new TreeMap());
        // Both arrays are indexed by rule ID. aFncn stays null for rules that have no FUNCTION
        // children.
        String[] asRhs = new String[alRules.size() + 1];
        FncnInfo[][] aFncn = new FncnInfo[alRules.size() + 1][];
        for (int i = 0; i < alRules.size(); i++) {
            int iRuleID = i + 1;
            pCurrentRule = (RC_MutableTreeNode) alRules.get(i);
            sCurrentRuleName = asNames[iRuleID];
            RC_MutableTreeNode pLhs = getNodeForType(pCurrentRule, LHS);
            ArrayList alLhs = getElements(pLhs);
            // Every rule error below is followed by continue, so the later rules are still checked
            // and all their errors are gathered.
            if (alLhs.size() != 1) {
                addError(pLhs, "LHS needs one regular expression");
                continue;
            }
            alNfa = new ArrayList();
            // Since alNfa was just reset, the start state is always NFA state 0.
            int iStart = newNfaState();
            int[] aiFrag = buildNfa((RC_MutableTreeNode) alLhs.get(0));
            if (aiFrag == null) {
                continue;
            }
            addNfaArc(iStart, -1, aiFrag[0]);
            boolean bCalled = alCalled.contains(sCurrentRuleName);
            // Uncalled rules are built directly into state 0; their start arcs are put into its
            // map. The end symbol is #ruleID, for example #3 for the third rule. It is interned
            // after buildNfa, so the element symbols get lower numbers.
            int iRuleStart = makeDfa(iStart, aiFrag[1], alStates, bCalled ? -1 : 0, symbolIndex("#" + iRuleID));
            // makeDfa adds no states in this case, so the failed rule leaves no trace in the
            // automaton.
            if (iRuleStart < 0) {
                addError(pLhs, "LHS matches the empty input");
                continue;
            }
            if (bCalled) {
                // the rule starts from the initial state and, for seek calls, from its own state
                ((TreeMap) alStates.get(0)).putAll((TreeMap) alStates.get(iRuleStart));
                ((TreeMap) alStates.get(0)).put(new Integer(symbolIndex("#S" + iRuleID)), new Integer(iRuleStart));
            }

            StringBuffer sb = new StringBuffer();
            // The RHS structure is built without collecting negations, so any NEG in it is
            // dropped.
            appendFs((RC_MutableTreeNode) getElements(getNodeForType(pCurrentRule, RHS)).get(0), sb, null, "", "");
            asRhs[iRuleID] = sb.toString();

            ArrayList alFunctions = new ArrayList();
            // Only FUNCTION elements directly under the rule count, and they are kept in document
            // order.
            for (Enumeration e = pCurrentRule.children(); e.hasMoreElements();) {
                RC_MutableTreeNode pNode = (RC_MutableTreeNode) e.nextElement();
                if (pNode.getType() == FUNCTION) {
                    alFunctions.add(makeFncnInfo(pNode));
                }
            }
            if (alFunctions.size() > 0) {
                aFncn[iRuleID] = (FncnInfo[]) alFunctions.toArray(new FncnInfo[alFunctions.size()]);
            }
        }
        // Structures are parsed only when every rule compiled, so a failed rule never leaves a
        // half-registered structure to be parsed.
        if (alErrors.size() > 0) {
            return -2;
        }

        // the elements' structures, for the sorted automaton
        FeatureStructure[] aFS = new FeatureStructure[alFsXml.size() + 1];
        FSXMLHandler pFSXMLHandler = new FSXMLHandler();
        for (int i = 0; i < alFsXml.size(); i++) {
            Object[] ao = (Object[]) alFsXml.get(i);
            aFS[i + 1] = (FeatureStructure) pFSXMLHandler.parseFSFromString((String) ao[0], pGrammar);
            if (aFS[i + 1] == null) {
                // The rule stored with the structure is made current again so that the error names
                // the right rule and file ID.
                pCurrentRule = (RC_MutableTreeNode) ao[2];
                sCurrentRuleName = getAttr(pCurrentRule, "name");
                addError((RC_MutableTreeNode) ao[1], "the structure does not unify: " + ao[0]);
            }
        }
        if (alErrors.size() > 0) {
            return -2;
        }

        try {
            // Every rule compiled at this point, so every entry of asRhs and asNames is filled
            // when writeGrammar runs.
            FSA pFSA = makeFSA(alStates);
            TopSortFSA pTopSortFSA = new TopSortFSA();
            pTopSortFSA.create(pFSA, pGrammar, aFS, new String[0], 0);

            // The file name is the module plus a dot and the extension, or the module alone when
            // the extension is empty.
            File pFile = new File(sOutDir, sModule + (sOutputExt.length() > 0 ? "." + sOutputExt : ""));
            DataOutputStream pDOS = new DataOutputStream(new FileOutputStream(pFile));
            writeGrammar(pDOS, pFSA, pTopSortFSA, asRhs, aFncn, asNames);
            pDOS.close();
        } catch (IOException err) {
            sErrorMessage = "Error writing the compiled grammar: " + err;
            return -3;
        }
        return 1;
    }

    private void addSeekCalls(RC_MutableTreeNode pNode, DirectSeekCall pSeekCalls) {
        // A SEEK without a name adds the empty name, which no registered rule has.
        if (pNode.getType() == SEEK) {
            String sName = getAttr(pNode, "name");
            pSeekCalls.add(sName == null ? "" : sName);
        }
        for (Enumeration e = pNode.children(); e.hasMoreElements();) {
            addSeekCalls((RC_MutableTreeNode) e.nextElement(), pSeekCalls);
        }
    }

    private int symbolIndex(String sSymbol) {
        // Interns symbols: the first new string gets 0, the next 1, and so on. For a first rule
        // with one FS, "1_0" becomes 0 and "#1" becomes 1.
        Integer I = (Integer) hmSymbolIndex.get(sSymbol);
        if (I == null) {
            I = new Integer(alSymbols.size());
            alSymbols.add(sSymbol);
            hmSymbolIndex.put(sSymbol, I);
        }
        return I.intValue();
    }

    private int newNfaState() {
        // The new state's index is its position in alNfa, and it starts with no arcs.
        alNfa.add(new ArrayList());
        return alNfa.size() - 1;
    }

    /** iSymbol -1 is epsilon */
    private void addNfaArc(int iFrom, int iSymbol, int iTo) {
        ((ArrayList) alNfa.get(iFrom)).add(new int[]{iSymbol, iTo});
    }

    /**
     * Thompson construction: the {start, final} states of the expression's automaton, or null
     * after an error.
     */
    private int[] buildNfa(RC_MutableTreeNode pNode) {
        // A leaf (FS or SEEK) becomes two states joined by one arc carrying the element's symbol.
        // Operators combine their operands' fragments with epsilon arcs.
        int iType = pNode.getType();
        if (iType == FS || iType == SEEK) {
            Integer ISymbol = (Integer) hmElementSymbol.get(pNode);
            if (ISymbol == null) {
                ISymbol = new Integer(elementSymbol(pNode));
                hmElementSymbol.put(pNode, ISymbol);
            }
            // A cached -1 comes from an error already reported, so repeated builds of the same
            // node fail without adding another message.
            if (ISymbol.intValue() < 0) {
                return null;
            }
            int[] aiFrag = {newNfaState(), newNfaState()};
            addNfaArc(aiFrag[0], ISymbol.intValue(), aiFrag[1]);
            return aiFrag;
        }
        ArrayList alOps = new ArrayList();
        for (Iterator itr = getElements(pNode).iterator(); itr.hasNext();) {
            RC_MutableTreeNode pChild = (RC_MutableTreeNode) itr.next();
            if (pChild.getType() != START && pChild.getType() != END) {
                alOps.add(pChild);
            }
        }
        // CONCAT and UNION need at least one operand; every other operator needs exactly one.
        if (alOps.isEmpty() || (iType != CONCAT && iType != UNION && alOps.size() > 1)) {
            addError(pNode, pNode.getUserObject() + " needs " + (iType == CONCAT || iType == UNION ? "operands" : "one operand"));
            return null;
        }
        int[] aiFrag = {newNfaState(), newNfaState()};
        // Example: CONCAT of a and b gives start, epsilon to a, a's end, epsilon to b, b's end,
        // epsilon to the final state.
        if (iType == CONCAT) {
            int iLast = aiFrag[0];
            for (int i = 0; i < alOps.size(); i++) {
                int[] aiOp = buildNfa((RC_MutableTreeNode) alOps.get(i));
                if (aiOp == null) {
                    return null;
                }
                addNfaArc(iLast, -1, aiOp[0]);
                iLast = aiOp[1];
            }
            addNfaArc(iLast, -1, aiFrag[1]);
            return aiFrag;
        }
        if (iType == UNION) {
            // Each operand becomes a branch from the shared start to the shared final state.
            for (int i = 0; i < alOps.size(); i++) {
                int[] aiOp = buildNfa((RC_MutableTreeNode) alOps.get(i));
                if (aiOp == null) {
                    return null;
                }
                addNfaArc(aiFrag[0], -1, aiOp[0]);
                addNfaArc(aiOp[1], -1, aiFrag[1]);
            }
            return aiFrag;
        }
        RC_MutableTreeNode pOp = (RC_MutableTreeNode) alOps.get(0);
        if (iType == RANGE) {
            // START copies, then END-START optional ones, or a starred one when END is missing
            int iMin = Integer.parseInt(getText(getNodeForType(pNode, START)));
            String sMax = getText(getNodeForType(pNode, END));
            int iMax = (sMax == null) ? -1 : Integer.parseInt(sMax);
            // Rejects an END below START and an END of 0. START 0 with END missing becomes a plain
            // star.
            if (iMax > -1 && iMax < iMin || iMax == 0) {
                addError(pNode, "RANGE needs 0 < END >= START");
                return null;
            }
            int iLast = aiFrag[0];
            // Example: START 2 and END 4 build four copies. Exits after copies 2 and 3 are added
            // in the loop, and the exit after copy 4 is added at the end, so 2 to 4 repetitions
            // match.
            for (int i = 0; i < Math.max(iMin, iMax); i++) {
                int[] aiOp = buildNfa(pOp);
                if (aiOp == null) {
                    return null;
                }
                addNfaArc(iLast, -1, aiOp[0]);
                if (i >= iMin) {
                    addNfaArc(iLast, -1, aiFrag[1]);
                }
                iLast = aiOp[1];
            }
            // Without END, START copies are followed by one looping copy, so START or more
            // repetitions match: START 2 means two or more.
            if (iMax < 0) {
                int[] aiOp = buildNfa(pOp);
                if (aiOp == null) {
                    return null;
                }
                addNfaArc(iLast, -1, aiOp[0]);
                addNfaArc(aiOp[1], -1, aiOp[0]);
                addNfaArc(iLast, -1, aiFrag[1]);
                iLast = aiOp[1];
            }
            addNfaArc(iLast, -1, aiFrag[1]);
            return aiFrag;
        }
        // PLUS, STAR, ZERO_ONE and any other one-operand type wrap the operand. The skip arc makes
        // it optional, and the back arc makes it repeatable.
        int[] aiOp = buildNfa(pOp);
        if (aiOp == null) {
            return null;
        }
        addNfaArc(aiFrag[0], -1, aiOp[0]);
        addNfaArc(aiOp[1], -1, aiFrag[1]);
        if (iType == STAR || iType == ZERO_ONE) {
            addNfaArc(aiFrag[0], -1, aiFrag[1]);
        }
        if (iType == STAR || iType == PLUS) {
            addNfaArc(aiOp[1], -1, aiOp[0]);
        }
        return aiFrag;
    }

    /**
     * The symbol of an element: "fsID_negID" for an FS, "#CruleID_combinationID" for a SEEK;
     * -1 after an error.
     */
    private int elementSymbol(RC_MutableTreeNode pNode) {
        // Example: the second FS registered, without NEG, gets fsID 2 and the symbol 2_0. The
        // third SEEK overall, calling rule 5, gets the symbol #C5_3.
        int iErrors = alErrors.size();
        // For an FS node the node itself is the structure. For a SEEK it is the SEEK's first
        // element child, and the top type is used when there is none.
        RC_MutableTreeNode pFs = pNode;
        int iCalledRule = 0;
        if (pNode.getType() == SEEK) {
            String sName = getAttr(pNode, "name");
            Integer I = (sName == null) ? null : (Integer) hmRuleNameToID.get(sName);
            if (I == null) {
                addError(pNode, "SEEK of an unknown rule: " + sName);
                return -1;
            }
            iCalledRule = I.intValue();
            ArrayList alFs = getElements(pNode);
            pFs = alFs.isEmpty() ? null : (RC_MutableTreeNode) alFs.get(0);
        }
        StringBuffer sb = new StringBuffer();
        ArrayList alNegs = new ArrayList();
        if (pFs == null) {
            sb.append("<FS type=\"*top*\"/>");
        } else {
            appendFs(pFs, sb, alNegs, "", "");
        }
        // Counting errors before and after appendFs detects unknown types or features, and such a
        // structure is never registered.
        if (alErrors.size() > iErrors) {
            return -1;
        }
        alFsXml.add(new Object[]{sb.toString(), pNode, pCurrentRule});
        int iFsID = alFsXml.size();
        // Negations are registered only when the structure has some, so negID 0 means no negation.
        int iNegID = alNegs.isEmpty() ? 0 : pNegationContainer.add(alNegs);
        if (pNode.getType() == SEEK) {
            // Each SEEK node makes its own combination, even if another SEEK calls the same rule
            // with the same structure.
            alCombinations.add(new int[]{iCalledRule, iFsID, iNegID});
            return symbolIndex("#C" + iCalledRule + "_" + alCombinations.size());
        }
        return symbolIndex(iFsID + "_" + iNegID);
    }

    private static String esc(String s) {
        // Escapes the characters that would break a double-quoted XML attribute value; apostrophes
        // can stay because every value is written inside double quotes.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Appends the FS XML of an FS node. With alNegs, each NEG inside becomes a structure of its
     * own, the negated one at the NEG's path (sPathOpen/sPathClose); without, NEG is left out.
     * Type names must be in the type hierarchy, or be atoms in quotes; feature names must be in it.
     */
    private void appendFs(RC_MutableTreeNode pFs, StringBuffer sb, ArrayList alNegs, String sPathOpen, String sPathClose) {
        // Example: FS type np with F AGR whose value holds only a NEG of FS type pl writes <FS
        // type="np"><F name="AGR"><FS/></F></FS> and adds the negation <FS><F name="AGR"><FS
        // type="pl"/></F></FS>.
        String sType = getAttr(pFs, "type");
        String sCoref = getAttr(pFs, "coref");
        // A type starting with a double or single quote is taken as an atom and not looked up in
        // the hierarchy.
        if (sType != null && !sType.startsWith("\"") && !sType.startsWith("'") && !pGrammar.isTypeName(sType)) {
            addError(pFs, "unknown type " + sType);
        }
        sb.append("<FS");
        if (sType != null) {
            sb.append(" type=\"").append(esc(sType)).append("\"");
        }
        if (sCoref != null) {
            sb.append(" coref=\"").append(esc(sCoref)).append("\"");
        }
        // Marks the end of the attributes, so the code can tell afterwards whether any feature was
        // appended and where the closing > belongs.
        int iLength = sb.length();
        for (Iterator itr = getElements(pFs).iterator(); itr.hasNext();) {
            RC_MutableTreeNode pChild = (RC_MutableTreeNode) itr.next();
            ArrayList alValue = getElements(pChild);
            if (pChild.getType() == NEG) {
                if (alNegs != null) {
                    StringBuffer sbNeg = new StringBuffer(sPathOpen);
                    appendFs((RC_MutableTreeNode) alValue.get(0), sbNeg, null, "", "");
                    alNegs.add(sbNeg.append(sPathClose).toString());
                }
                continue;
            }
            String sFeature = getAttr(pChild, "name");
            if (sFeature == null) {
                // An F without a name adds nothing to the structure, and the remaining features
                // are still processed.
                addError(pChild, "F needs a name");
                continue;
            }
            // An unknown feature is still written, so errors further inside the same structure are
            // also reported.
            if (pGrammar.getNumberFromFeature(sFeature) < 0) {
                addError(pChild, "unknown feature " + sFeature);
            }
            sb.append("<F name=\"").append(esc(sFeature)).append("\">");
            if (alValue.isEmpty()) {
                // An F with no value element gets an empty FS as its value.
                sb.append("<FS/>");
            } else {
                RC_MutableTreeNode pValue = (RC_MutableTreeNode) alValue.get(0);
                if (pValue.getType() == SET) {
                    // SET members are written without collecting negations, so any NEG inside a
                    // set is dropped.
                    sb.append("<SET>");
                    for (Iterator itrS = getElements(pValue).iterator(); itrS.hasNext();) {
                        appendFs((RC_MutableTreeNode) itrS.next(), sb, null, "", "");
                    }
                    sb.append("</SET>");
                } else {
                    // The path grows by one FS/F pair per level, so a NEG found deeper is placed
                    // at its full feature path inside its own structure.
                    appendFs(pValue, sb, alNegs, sPathOpen + "<FS><F name=\"" + esc(sFeature) + "\">", "</F></FS>" + sPathClose);
                }
            }
            sb.append("</F>");
        }
        // no features: an empty tag, which a collector must be (the runtime cuts out its tag)
        if (sb.length() == iLength) {
            sb.append("/>");
        } else {
            // The > goes in at the marked position, right after the attributes and before the
            // first feature.
            sb.insert(iLength, ">").append("</FS>");
        }
    }

    /**
     * A FUNCTION: its coref (if any) names the result, pasted into VALUE as an FS; FS arguments
     * are passed as structures (a collector "%&lt;x" or "%{x" as a set), STRING ones as strings.
     */
    private FncnInfo makeFncnInfo(RC_MutableTreeNode pFunction) {
        // A missing name is recorded as an error and the empty name is used, so the remaining
        // functions are still checked.
        String sName = getAttr(pFunction, "name");
        if (sName == null) {
            addError(pFunction, "FUNCTION needs a name");
            sName = "";
        }
        String sCoref = getAttr(pFunction, "coref");
        // Each argument becomes a two-element Vector holding its kind byte and its text, in
        // document order.
        Vector vParams = new Vector();
        for (Iterator itr = getElements(pFunction).iterator(); itr.hasNext();) {
            RC_MutableTreeNode pArg = (RC_MutableTreeNode) itr.next();
            Vector vParam = new Vector();
            if (pArg.getType() == STRING) {
                vParam.add(new Byte(FncnParam.PARAM_STRING));
                vParam.add(getText(pArg));
            } else {
                StringBuffer sb = new StringBuffer();
                appendFs(pArg, sb, null, "", "");
                String sArgCoref = getAttr(pArg, "coref");
                vParam.add(new Byte(sArgCoref != null && sArgCoref.startsWith("%") ? FncnParam.PARAM_SET : FncnParam.PARAM_FS));
                vParam.add(sb.toString());
            }
            vParams.add(vParam);
        }
        // Without a coref the result is the empty string, so no result structure is recorded for
        // the function.
        return new FncnInfo(sCoref == null ? "" : "<FS coref=\"" + esc(sCoref) + "\"/>", sName, vParams);
    }

    /**
     * Computes the epsilon closure in place and returns the same BitSet. A state enters the work
     * list only when its bit is first set, so each state is expanded once.
     */
    private BitSet closure(BitSet bs) {
        ArrayList alTodo = new ArrayList();
        for (int i = bs.nextSetBit(0); i >= 0; i = bs.nextSetBit(i + 1)) {
            alTodo.add(new Integer(i));
        }
        while (!alTodo.isEmpty()) {
            int iState = ((Integer) alTodo.remove(alTodo.size() - 1)).intValue();
            ArrayList alArcs = (ArrayList) alNfa.get(iState);
            for (int i = 0; i < alArcs.size(); i++) {
                int[] aiArc = (int[]) alArcs.get(i);
                if (aiArc[0] == -1 && !bs.get(aiArc[1])) {
                    bs.set(aiArc[1]);
                    alTodo.add(new Integer(aiArc[1]));
                }
            }
        }
        return bs;
    }

    /**
     * Subset construction of the rule's automaton into alStates. Its start becomes iStartState,
     * or a new state when -1; states holding the final NFA state get the end symbol to the sink
     * (state 1). Returns the start state, or -1 if the start is final.
     */
    private int makeDfa(int iNfaStart, int iNfaFinal, ArrayList alStates, int iStartState, int iEndSymbol) {
        // Example: a lone FS with symbol 0 gives NFA states 0 (start), 1 and 2 with arcs 0 epsilon
        // 1 and 1 symbol 0 to 2. The start set {0,1} gets an arc to the new state for {2}, which
        // holds the final state and gets the end symbol to state 1.
        HashMap hmSetToState = new HashMap();
        ArrayList alTodo = new ArrayList();
        BitSet bsStart = new BitSet();
        bsStart.set(iNfaStart);
        closure(bsStart);
        // The start set is final only when the expression matches empty input; the method then
        // returns without adding any state.
        if (bsStart.get(iNfaFinal)) {
            return -1;
        }
        if (iStartState < 0) {
            iStartState = alStates.size();
            alStates.add(new TreeMap());
        }
        // BitSets are map keys by content, which is why each target set is closed before it is
        // looked up and never changed after it is stored.
        hmSetToState.put(bsStart, new Integer(iStartState));
        alTodo.add(bsStart);
        while (!alTodo.isEmpty()) {
            BitSet bs = (BitSet) alTodo.remove(alTodo.size() - 1);
            TreeMap tmArcs = (TreeMap) alStates.get(((Integer) hmSetToState.get(bs)).intValue());
            if (bs.get(iNfaFinal)) {
                // Every end arc leads to the sink, state 1, which has no arcs of its own.
                tmArcs.put(new Integer(iEndSymbol), new Integer(1));
            }
            TreeMap tmNext = new TreeMap();
            for (int i = bs.nextSetBit(0); i >= 0; i = bs.nextSetBit(i + 1)) {
                ArrayList alArcs = (ArrayList) alNfa.get(i);
                for (int j = 0; j < alArcs.size(); j++) {
                    int[] aiArc = (int[]) alArcs.get(j);
                    if (aiArc[0] >= 0) {
                        Integer ISymbol = new Integer(aiArc[0]);
                        BitSet bsNext = (BitSet) tmNext.get(ISymbol);
                        if (bsNext == null) {
                            bsNext = new BitSet();
                            tmNext.put(ISymbol, bsNext);
                        }
                        bsNext.set(aiArc[1]);
                    }
                }
            }
            // TreeMap keys are sorted, so arcs are added in ascending symbol order.
            for (Iterator itr = tmNext.keySet().iterator(); itr.hasNext();) {
                Integer ISymbol = (Integer) itr.next();
                BitSet bsNext = closure((BitSet) tmNext.get(ISymbol));
                Integer IState = (Integer) hmSetToState.get(bsNext);
                if (IState == null) {
                    IState = new Integer(alStates.size());
                    alStates.add(new TreeMap());
                    hmSetToState.put(bsNext, IState);
                    alTodo.add(bsNext);
                }
                tmArcs.put(ISymbol, IState);
            }
        }
        return iStartState;
    }

    /**
     * The FSA of the states (TreeMaps symbol -> target), made through FSA.readFromStream's
     * layout: a state's address is its first transition shifted left by one, plus 1 if it is
     * final (has an end symbol); its transitions are sorted by symbol.
     */
    private FSA makeFSA(ArrayList alStates) throws IOException {
        // Layout: state count, each state's address, total transitions, all targets then 0, all
        // symbols then 0, final count, 0, then the symbol table as length and chars.
        ByteArrayOutputStream pBAOS = new ByteArrayOutputStream();
        DataOutputStream pDOS = new DataOutputStream(pBAOS);
        int iTrans = 0;
        int iFinal = 0;
        pDOS.writeInt(alStates.size());
        for (int i = 0; i < alStates.size(); i++) {
            TreeMap tmArcs = (TreeMap) alStates.get(i);
            boolean bFinal = false;
            for (Iterator itr = tmArcs.keySet().iterator(); itr.hasNext();) {
                String s = (String) alSymbols.get(((Integer) itr.next()).intValue());
                // Only end symbols (# followed by a digit) make a state final; #S and #C do not.
                // The sink has no arcs and is not final.
                bFinal |= s.startsWith("#") && Character.isDigit(s.charAt(1));
            }
            // Example: a final state whose arcs start at transition 5 gets (5 << 1) | 1 = 11.
            pDOS.writeInt((iTrans << 1) | (bFinal ? 1 : 0));
            iTrans += tmArcs.size();
            iFinal += bFinal ? 1 : 0;
        }
        pDOS.writeInt(iTrans);
        // Both passes walk the states and their sorted keys in the same order, so the n-th target
        // lines up with the n-th symbol.
        for (int iPart = 0; iPart < 2; iPart++) {
            for (int i = 0; i < alStates.size(); i++) {
                TreeMap tmArcs = (TreeMap) alStates.get(i);
                for (Iterator itr = tmArcs.keySet().iterator(); itr.hasNext();) {
                    Integer ISymbol = (Integer) itr.next();
                    pDOS.writeInt(iPart == 0 ? ((Integer) tmArcs.get(ISymbol)).intValue() : ISymbol.intValue());
                }
            }
            pDOS.writeInt(0);
        }
        pDOS.writeInt(iFinal);
        pDOS.writeInt(0);
        pDOS.writeInt(alSymbols.size());
        for (int i = 0; i < alSymbols.size(); i++) {
            String s = (String) alSymbols.get(i);
            pDOS.writeInt(s.length());
            pDOS.writeChars(s);
        }
        pDOS.close();
        FSA pFSA = new FSA();
        pFSA.readFromStream(ByteBuffer.wrap(pBAOS.toByteArray()));
        return pFSA;
    }

    /**
     * Writes each char as a 4-byte int, unlike writeChars, which uses 2 bytes per char.
     */
    private static void writeIntChars(DataOutputStream pDOS, String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            pDOS.writeInt(s.charAt(i));
        }
    }

    /**
     * Writes the compiled grammar in the order SproutNonDetFSTImpl.loadFSM reads it.
     */
    private void writeGrammar(DataOutputStream pDOS, FSA pFSA, TopSortFSA pTopSortFSA, String[] asRhs,
                              FncnInfo[][] aFncn, String[] asNames) throws IOException {
        // The FSA is Java-serialised into memory first so that its byte length can precede it.
        pDOS.writeByte(0);
        ByteArrayOutputStream pBAOS = new ByteArrayOutputStream();
        ObjectOutputStream pOOS = new ObjectOutputStream(pBAOS);
        pOOS.writeObject(pFSA);
        pOOS.close();
        pDOS.writeInt(pBAOS.size());
        pBAOS.writeTo(pDOS);

        // the elements' structures: the one with coref markers and the one parsed for matching
        pDOS.writeInt(alFsXml.size());
        for (int i = 0; i < alFsXml.size(); i++) {
            String sXml = (String) ((Object[]) alFsXml.get(i))[0];
            pDOS.writeInt(i + 1);
            for (int j = 0; j < 2; j++) {
                pDOS.writeShort(sXml.length());
                pDOS.writeChars(sXml);
            }
        }
        pNegationContainer.writeToStream(pDOS);

        // One entry per rule with a short length, the rule ID and the RHS chars as ints. Index 0
        // of the array is skipped.
        pDOS.writeInt(asRhs.length - 1);
        for (int i = 1; i < asRhs.length; i++) {
            pDOS.writeShort(asRhs[i].length());
            pDOS.writeInt(i);
            writeIntChars(pDOS, asRhs[i]);
        }

        // Only rules that have functions are counted and written, each with its function count and
        // rule ID.
        int iFncnRules = 0;
        for (int i = 1; i < aFncn.length; i++) {
            iFncnRules += (aFncn[i] == null) ? 0 : 1;
        }
        pDOS.writeInt(iFncnRules);
        for (int i = 1; i < aFncn.length; i++) {
            if (aFncn[i] != null) {
                pDOS.writeShort(aFncn[i].length);
                pDOS.writeInt(i);
                for (int j = 0; j < aFncn[i].length; j++) {
                    aFncn[i][j].writeToStream(pDOS);
                }
            }
        }

        // Rule count and name lengths are written as shorts, followed by each name's chars as
        // ints.
        pDOS.writeShort(asNames.length - 1);
        for (int i = 1; i < asNames.length; i++) {
            pDOS.writeInt(i);
            pDOS.writeShort(asNames[i].length());
            writeIntChars(pDOS, asNames[i]);
        }

        // one variant per call: the called rule's result is matched against the SEEK's structure
        pDOS.writeInt(alCombinations.size());
        // Each combination is written with its ID, the called rule, its fsID and its negID, with
        // the constant 1 written where the code shows it.
        for (int i = 0; i < alCombinations.size(); i++) {
            int[] ai = (int[]) alCombinations.get(i);
            pDOS.writeInt(i + 1);
            pDOS.writeInt(1);
            pDOS.writeInt(ai[0]);
            pDOS.writeInt(1);
            pDOS.writeInt(ai[1]);
            pDOS.writeInt(ai[2]);
        }

        // The marker byte 1 is followed by the sorted automaton, which ends the file.
        pDOS.writeByte(1);
        pTopSortFSA.writeToStream(pDOS);
    }
}
