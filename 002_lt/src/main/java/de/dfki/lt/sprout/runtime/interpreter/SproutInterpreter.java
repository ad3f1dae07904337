package de.dfki.lt.sprout.runtime.interpreter;

import de.dfki.lt.sprout.runtime.MatchWriterImpl;
import de.dfki.lt.sprout.runtime.ResourceProject;
import de.dfki.lt.sprout.runtime.SearchComponent;
import de.dfki.lt.sprout.runtime.SearchTools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;

/**
 * One sprout system: a project, its compiled grammar and the current input, run by SearchTools.
 * The configuration file (Java properties; relative paths are taken from its directory):
 * <pre>
 * ProjectFile=tiny.spj      the project (.spj), required; it must name a type hierarchy
 * FsmFile=out/tiny.fsm      the compiled grammar; if not given, outputDir/compiledModule of the project
 * InputFile=text.txt        the input text, optional
 * InputEncoding=UTF-8       the encoding of input files (default UTF-8)
 * </pre>
 * XML input (the XML MatchWriterImpl writes) goes in through the project's XML_Input component,
 * whose xmlFile is set to the file given or to a temporary file holding the XML.
 */
public class SproutInterpreter {

    private static Logger logger = Logger.getLogger(SproutInterpreter.class);

    ResourceProject pProject;
    SearchTools pSearchTools;
    String sEncoding = "UTF-8";
    String sInputText = "";
    File pXmlTmpFile;

    /**
     * Loads the project and the compiled grammar named in the configuration file.
     *
     * @return false if the configuration, the project, its type hierarchy, the compiled grammar
     *         or the input file can't be read
     */
    public boolean initialize(String sConfigFile) {
        Properties pConf = new Properties();
        try {
            FileInputStream pFIS = new FileInputStream(sConfigFile);
            pConf.load(pFIS);
            pFIS.close();
        } catch (IOException err) {
            logger.error("Cannot read the configuration " + sConfigFile + ": " + err);
            return false;
        }
        File pDir = new File(sConfigFile).getAbsoluteFile().getParentFile();
        sEncoding = pConf.getProperty("InputEncoding", "UTF-8");
        String sProject = pConf.getProperty("ProjectFile");
        if (sProject == null) {
            logger.error("ProjectFile not given in " + sConfigFile);
            return false;
        }
        pProject = new ResourceProject();
        if (pProject.loadFromFile(path(pDir, sProject)) < 1 || pProject.getGrammar() == null) {
            logger.error("Cannot load the project " + sProject + " with its type hierarchy");
            return false;
        }
        String sFsm = pConf.getProperty("FsmFile");
        if (sFsm != null) {
            try {
                pProject.setGrammarBinary(Files.readAllBytes(new File(path(pDir, sFsm)).toPath()));
            } catch (IOException err) {
                logger.error("Cannot read the compiled grammar " + sFsm + ": " + err);
                return false;
            }
        }
        pSearchTools = new SearchTools(pProject.getGrammar(), pProject.getComponentList());
        pSearchTools.includeStartEndPos(pProject.includeStartEndPositions());
        pSearchTools.setResourceProject(pProject);
        String sInput = pConf.getProperty("InputFile");
        return sInput == null || setNewInputText(path(pDir, sInput));
    }

    private static String path(File pDir, String sFile) {
        File pF = new File(sFile);
        return pF.isAbsolute() ? sFile : new File(pDir, sFile).getPath();
    }

    /**
     * Runs the project's components and the grammar on the current input.
     *
     * @return a list of MatchInfo lists (see SearchTools.findMatchesArray), or null on error
     */
    public ArrayList RunInterpreter() {
        ArrayList al = pSearchTools.findMatchesArray(sInputText);
        if (al == null)
            logger.error(pSearchTools.getErrorMessage());
        return al;
    }

    /**
     * @return false if the text file can't be read
     */
    public boolean setNewInputText(String sFile) {
        try {
            sInputText = new String(Files.readAllBytes(new File(sFile).toPath()), sEncoding);
            return true;
        } catch (IOException err) {
            logger.error("Cannot read the input " + sFile + ": " + err);
            return false;
        }
    }

    public void setNewInputTextfromString(String sText) {
        sInputText = sText;
    }

    /**
     * The XML file becomes the input of the XML_Input component, its text the input text.
     *
     * @return false if the XML file can't be read
     */
    public boolean setNewXMLInputText(String sFile) {
        if (!setNewInputText(sFile))
            return false;
        setXmlFile(sFile);
        return true;
    }

    public void setNewXMLInputTextfromString(String sXml) {
        try {
            if (pXmlTmpFile == null) {
                pXmlTmpFile = File.createTempFile("sprout", ".xml");
                pXmlTmpFile.deleteOnExit();
            }
            Files.write(pXmlTmpFile.toPath(), sXml.getBytes("UTF-8"));
        } catch (IOException err) {
            logger.error("Cannot write the XML input: " + err);
            return;
        }
        sInputText = sXml;
        setXmlFile(pXmlTmpFile.getPath());
    }

    /**
     * @param alInput results of a run (a list of MatchInfo lists), as input of this one
     */
    public void setNewInputArray(ArrayList alInput) {
        try {
            ByteArrayOutputStream pBAOS = new ByteArrayOutputStream();
            MatchWriterImpl.writeToXml(alInput, new OutputStreamWriter(pBAOS, "UTF-8"), pProject.getGrammar(), false, "");
            setNewXMLInputTextfromString(pBAOS.toString("UTF-8"));
        } catch (IOException err) {
            logger.error("Cannot write the input array: " + err);
        }
    }

    public void setNewInputSource(InputSource pInputSource) {
        try {
            Reader pReader = pInputSource.getCharacterStream();
            if (pReader == null) {
                InputStream pIS = pInputSource.getByteStream();
                if (pIS == null)
                    pIS = new URL(pInputSource.getSystemId()).openStream();
                String sEnc = pInputSource.getEncoding();
                pReader = new InputStreamReader(pIS, sEnc == null ? "UTF-8" : sEnc);
            }
            StringWriter pSW = new StringWriter();
            pReader.transferTo(pSW);
            setNewXMLInputTextfromString(pSW.toString());
        } catch (IOException err) {
            logger.error("Cannot read the XML input: " + err);
        }
    }

    private void setXmlFile(String sFile) {
        Enumeration en = pProject.getComponentList().elements();
        while (en.hasMoreElements()) {
            SearchComponent pSearchComponent = (SearchComponent) en.nextElement();
            if (pSearchComponent.getType().compareToIgnoreCase("XML_Input") == 0) {
                pSearchComponent.setPropertyValue("xmlFile", sFile);
                return;
            }
        }
        logger.error("The project has no XML_Input component for the XML input");
    }
}
