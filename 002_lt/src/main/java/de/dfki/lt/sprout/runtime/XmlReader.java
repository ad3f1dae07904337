/*
 * Parses the whole input into a DOM and, per MATCHINFO, turns its first child element back into
 * XML text so that FSXMLHandler can build a FeatureStructure against the given grammar. One
 * Transformer and one handler are reused for every MATCHINFO. Failures behave differently by kind:
 * an unparsable structure or any thrown exception makes read return null and discards what was
 * collected, while a MATCHINFO with no element or without the requested path is only skipped.
 */
package de.dfki.lt.sprout.runtime;

import de.dfki.lt.tfs.Disjunction;
import de.dfki.lt.tfs.FSXMLHandler;
import de.dfki.lt.tfs.FeatureStructure;
import de.dfki.lt.tfs.ShUG;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the XML that MatchWriterImpl writes as input of the XML_Input component: each MATCH
 * becomes a Disjunction with one SproutFeatureStructure per MATCHINFO, namely its structure at
 * the input path (OUT if none is given), with the character offsets of the MATCHINFO and no token
 * position (Start -1), so FSDisjInputIterator.addDisjList places it by its characters.
 */
public class XmlReader {

    private static Logger logger = Logger.getLogger(XmlReader.class);

    /**
     * The file becomes a URI system ID, so the XML parser opens and decodes the file itself
     * instead of getting a character stream.
     */
    public ArrayList readFromFile(String sFile, ShUG grammar, String sPath) {
        return read(new InputSource(new File(sFile).toURI().toString()), grammar, sPath);
    }

    public ArrayList readFromString(String sXml, ShUG grammar, String sPath) {
        return read(new InputSource(new StringReader(sXml)), grammar, sPath);
    }

    /**
     * @return a list of Disjunction, or null on error
     */
    ArrayList read(InputSource pIS, ShUG grammar, String sPath) {
        // A null path falls back to OUT, while an empty path (see the length check below) keeps
        // the whole parsed structure.
        if (sPath == null)
            sPath = "OUT";
        ArrayList alRet = new ArrayList();
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(pIS);
            Transformer pTransformer = TransformerFactory.newInstance().newTransformer();
            // Without the declaration, each serialized fragment holds just the element, which is
            // what parseFSFromString is given.
            pTransformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            FSXMLHandler pFSXMLHandler = new FSXMLHandler();
            // getElementsByTagName matches at any depth in document order, so MATCH elements
            // nested anywhere are found; the same holds for MATCHINFO under each MATCH.
            NodeList nlMatches = doc.getElementsByTagName("MATCH");
            for (int i = 0; i < nlMatches.getLength(); i++) {
                Disjunction pDisj = new Disjunction();
                NodeList nlInfos = ((Element) nlMatches.item(i)).getElementsByTagName("MATCHINFO");
                for (int j = 0; j < nlInfos.getLength(); j++) {
                    Element pInfo = (Element) nlInfos.item(j);
                    Node pFSNode = pInfo.getFirstChild();
                    // Text, whitespace and comment nodes before the structure are skipped, and
                    // only the first element child is read; any later siblings are ignored.
                    while (pFSNode != null && pFSNode.getNodeType() != Node.ELEMENT_NODE)
                        pFSNode = pFSNode.getNextSibling();
                    if (pFSNode == null)
                        continue;
                    StringWriter pSW = new StringWriter();
                    pTransformer.transform(new DOMSource(pFSNode), new StreamResult(pSW));
                    FeatureStructure pFS = (FeatureStructure) pFSXMLHandler.parseFSFromString(pSW.toString(), grammar);
                    // A structure that cannot be parsed ends the whole read with null, unlike a
                    // missing path below, which only drops this MATCHINFO.
                    if (pFS == null) {
                        logger.error("Cannot read the structure of MATCHINFO " + j + " in MATCH " + i);
                        return null;
                    }
                    if (sPath.length() > 0)
                        pFS = pFS.getPathValue(sPath);
                    if (pFS == null)
                        continue;
                    SproutFeatureStructure pSFS = new SproutFeatureStructure(pFS);
                    // A missing or non-numeric cstart or cend makes parseInt throw; the catch
                    // below then returns null for the whole input.
                    pSFS.setCStart(Integer.parseInt(pInfo.getAttribute("cstart")));
                    pSFS.setCEnd(Integer.parseInt(pInfo.getAttribute("cend")));
                    pSFS.setStart(-1);
                    pSFS.setEnd(-1);
                    pDisj.addElement(pSFS);
                }
                // A MATCH whose infos were all skipped adds nothing, so the result can hold fewer
                // disjunctions than there are MATCH elements.
                if (pDisj.getElements().size() > 0)
                    alRet.add(pDisj);
            }
        } catch (Exception err) {
            // Any parser, transformer or number error lands here, and the partly filled list is
            // dropped.
            logger.error("Error reading XML input: " + err);
            return null;
        }
        return alRet;
    }
}
