package de.dfki.lt.sprout.runtime;

import de.dfki.lt.czmorph.CzechMorphology;
import de.dfki.lt.czmorph.CzechMorphologyException;
import de.dfki.lt.plmorph.MorphologyClient;
import de.dfki.lt.plmorph.PolishMorphologyException;
import de.dfki.lt.sprout.consistency.TypeHierarchyConsistency;
import de.dfki.lt.sprout.runtime.components.XmlInput;
import de.dfki.lt.sprout.runtime.coreferencer.Coreferencer;
import de.dfki.lt.sprout.runtime.coreferencer.Reference;
import de.dfki.lt.sprout.runtime.gazetteer.AbstractExtendedGazetteer;
import de.dfki.lt.sprout.runtime.gazetteer.ComplexGzTokenWriter;
import de.dfki.lt.sprout.runtime.gazetteer.ExtendedGazetteer_Impl_v1;
import de.dfki.lt.sprout.runtime.gazetteer.Gazetteer;
import de.dfki.lt.sprout.runtime.gazetteer.GzIterator;
import de.dfki.lt.sprout.runtime.gazetteer.gazToken;
import de.dfki.lt.sprout.runtime.interpreter.FSDisjInputIterator;
import de.dfki.lt.sprout.runtime.interpreter.FSInputPositionIterator;
import de.dfki.lt.sprout.runtime.morphology.Chasen;
import de.dfki.lt.sprout.runtime.morphology.Morphology;
import de.dfki.lt.sprout.runtime.morphology.zh.ictclas.Ictclas;
import de.dfki.lt.sprout.runtime.morphology.zh.shanxi.ShanXi;
import de.dfki.lt.sprout.runtime.sentenceBoundary.SentenceBoundaryRecognizer;
import de.dfki.lt.sprout.runtime.sentenceBoundary.sbToken;
import de.dfki.lt.sprout.runtime.textprocessing.StringInsert;
import de.dfki.lt.sprout.runtime.tokenizer.ComplexTokenWriter;
import de.dfki.lt.sprout.runtime.tokenizer.TToken;
import de.dfki.lt.sprout.runtime.tokenizer.TextHandler;
import de.dfki.lt.sprout.runtime.tokenizer.TokenIterator;
import de.dfki.lt.sprout.runtime.tokenizer.TokenReader;
import de.dfki.lt.sprout.runtime.tokenizer.Tokenizer;
import de.dfki.lt.tfs.Disjunction;
import de.dfki.lt.tfs.FSXMLHandler;
import de.dfki.lt.tfs.FeatureStructure;
import de.dfki.lt.tfs.FeatureValuePair;
import de.dfki.lt.tfs.ShUG;
import de.dfki.lt.tools.TConfiguration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

public class SearchTools {

	private static Logger logger = Logger.getLogger(SearchTools.class);

	public static long lCoreferenceMatcherTime = 0;

	boolean bIncludeStartEndPos = false; // default false

	TokenIterator pTI;
	FSDisjInputIterator pFSDisjInputIterator;
	Vector vComponentList;
	ShUG pGrammar;
	ResourceProject pProject;
	String sXmlFile;
	InterpreterInterface pML; // preset interpreter

	int iErrorValue;
	String sErrorMessage;
	String sOutputText;

	InterpreterInterface pML_ = null;
	MatchWriterImpl pMatchWriterImpl;
	ArrayList alRulePrioritization;
	ArrayList alSBLimitedRules;
	int[] aiSentenceBoundaries;

	public static Date pDate1;
	public static Date pDate2;

	public SearchTools(ShUG pParGrammar, Vector vParComponentList) {
		vComponentList = vParComponentList;
		pGrammar = pParGrammar;
		pML = null;
		pProject = null;
		sXmlFile = "";
		alRulePrioritization = new ArrayList();
		alSBLimitedRules = new ArrayList();
	}

	public void setMatchLocator(MatchLocator pParML) {
		pML = pParML;
	}

	public void setResourceProject(ResourceProject pParProject) {
		pProject = pParProject;
		int i = pProject.getConfiguration().getPropertyiVal("RulePrioritization", 0);
		if (i == 1)
			setRulePrioritization(pProject.getRulePrioritization());
		else
			setRulePrioritization(null);
		setSBLimitedRules(pProject.getSBLimitedRules());
	}

	public void setXmlOtputFile(String sXml) {
		sXmlFile = sXml;
	}

	public void setRulePrioritization(ArrayList al) {
		alRulePrioritization = al;
	}

	public void setSBLimitedRules(ArrayList al) {
		alSBLimitedRules = al;
	}

	public Vector getComponentList() {
		return vComponentList;
	}

	public FSDisjInputIterator getFSDisjInputIterator() {
		return pFSDisjInputIterator;
	}

	public void setInputText(String sInputText) {
		sOutputText = sInputText;
	}

	public int initFSDisjInputIterator() {

		Hashtable htCmpTypeToName = new Hashtable();
		Hashtable htCompList = null;

		if (vComponentList.size() < 1) {
			iErrorValue = -1;
			sErrorMessage = "Empty component list!";
			return -1;
		}

		htCompList = new Hashtable();

		Enumeration en = vComponentList.elements();

		while (en.hasMoreElements()) {
			SearchComponent pSearchComponent = (SearchComponent) en.nextElement();
			String sCmpName = pSearchComponent.getName();
			String sCmpType = pSearchComponent.getType();
			String sName2 = (String) htCmpTypeToName.get(sCmpType);
			htCmpTypeToName.put(sCmpType, sCmpName);
			htCompList.put(pSearchComponent.getName(), pSearchComponent);

		}

		/*
		 * -----------------------------------------------------------------------------------
		 * ---------- init linguistic components
		 * -----------------------------------------------------------------------------------
		 * ----------
		 */

		Tokenizer pTokenizer = null;
		XmlInput pXmlInput = null;
		StringInsert pStringInsert = null;
		Morphology pMorphology = null;
		Gazetteer pGazetteer = null;
		AbstractExtendedGazetteer pExtendedGazetteer = null;
		Chasen pChasen = null;
		ShanXi pShanXi = null;
		Ictclas pIctclas = null;
		SentenceBoundaryRecognizer pSentenceBoundaryRecognizer = null;

		ArrayList alChasenOutput = null;
		ArrayList alShanXiOutput = null;

		String sCmpName, sCmpType, sMessage;

		SimpleDateFormat pDF = new SimpleDateFormat("mm:ss,SS");

		pTI = null; // TokenIterator
		aiSentenceBoundaries = null; // sentence boundaries

		// ---check the existence of project grammar
		if (pGrammar == null) {
			logger.error("Grammar not defined.");
			return -1;
		}
		// ----------------------------------------

		Vector vCompNames = SearchComponent.getComponentNames();
		pFSDisjInputIterator = new FSDisjInputIterator();
		pFSDisjInputIterator.setGrammar(pGrammar);
		pFSDisjInputIterator.includeStartEndPos(bIncludeStartEndPos);

		TextHandler pTextHandler = new TextHandler();

		// process the components in the order of the known component types
		Enumeration en1 = vCompNames.elements();
		while (en1.hasMoreElements()) {

			String sType = en1.nextElement().toString();

			Enumeration enK = vComponentList.elements();
			while (enK.hasMoreElements()) {

				SearchComponent pSearchComponent = (SearchComponent) enK.nextElement();
				sCmpName = pSearchComponent.getName();
				sCmpType = pSearchComponent.getType();

				if (!sCmpType.equals(sType) || sCmpName == null
						|| sCmpType.compareToIgnoreCase("Grammar") == 0)
					continue;

				// check all the property files
				sMessage = "";
				TConfiguration pConf = new TConfiguration("config");

				Vector vPropList = pSearchComponent.getComponentProperties();
				Enumeration en2 = vPropList.elements();
				while (en2.hasMoreElements()) {
					ComponentProperty pComponentProperty = (ComponentProperty) en2.nextElement();
					String sProperty = pComponentProperty.getName();
					String sValue = pSearchComponent.getPropertyValue(sProperty);
					pConf.setProperty(sProperty, sValue);
					switch (pComponentProperty.getType()) {
					case 1:
						break;
					case 5:
						if (sValue == null || sValue.length() == 0)
							continue;
						break;
					default:
						continue;
					}

					File f = new File(sValue);
					if (!f.exists())
						sMessage += "\r\nProperty: " + sProperty + ", file: " + sValue;

				}

				if (sMessage.length() > 0) {
					sMessage = "Component: " + sCmpName
							+ ", following property file(s) do not exist:" + sMessage;
					iErrorValue = -15;
					sErrorMessage = sMessage;
					return -1;
				}

				if (sCmpType.compareToIgnoreCase("TextProcessor-StringInsert") == 0) {
					pStringInsert = (StringInsert) pSearchComponent.getLexicalComponent();
					if (pStringInsert == null) {
						pStringInsert = new StringInsert();
						int iRes = pStringInsert.init(pConf.getPropertysVal("FsmFile"), pConf
								.getPropertysVal("ScheduleFile"));
						if (iRes < 1) {
							iErrorValue = -10;
							sErrorMessage = "Cannot initialize  \"" + sCmpName
									+ "\" (TextProcessor-StringInsert type)!";
							return -1;
						}
						pSearchComponent.setLexicalComponent(pStringInsert);
						logger.info("SearchComponent");
					}
					sOutputText = pStringInsert.process(sOutputText);
				}

				if (sCmpType.compareToIgnoreCase("XML_Input") == 0) {

					Date pDateC1 = new Date();
					ComplexTokenWriter pComplexTokenWriter = new ComplexTokenWriter();

					pXmlInput = (XmlInput) pSearchComponent.getLexicalComponent();
					if (pXmlInput == null) {
						pXmlInput = new XmlInput();
						pSearchComponent.setLexicalComponent(pXmlInput);
					}

					String sXmlFile = pConf.getPropertysVal("xmlFile");
					if (sXmlFile.length() == 0) {
						sErrorMessage += "xmlFile param empty for XML_Input component!";
						return -1;
					}

					// allow preprocessing command for XML input format conversion
					String sPreprocessingCommand = pConf.getPropertysVal("PreprocessingCommand");
					String sPreprocessingData = pConf.getPropertysVal("PreprocessingData");
					if (sPreprocessingData.length() > 0 || sPreprocessingCommand.length() > 0) {
						File f = new File(sXmlFile);
						f.delete(); // delete old file
						String sEncoding = pConf.getPropertysVal("Encoding");
						try {
							FileOutputStream pFOS = new FileOutputStream(sPreprocessingData);
							OutputStreamWriter write;
							if (sEncoding.length() > 0)
								write = new OutputStreamWriter(pFOS, sEncoding);
							else
								write = new OutputStreamWriter(pFOS);
							write.write(sOutputText);
							write.flush();
							pFOS.close();
							Process pr;
							String sStartDir = pConf.getPropertysVal("PreprocessingStartDir");

							if (sStartDir.length() > 0) {
								pr = Runtime.getRuntime().exec(sPreprocessingCommand, null,
										new File(sStartDir));

							} else
								pr = Runtime.getRuntime().exec(sPreprocessingCommand);
							StreamReaderThread pStreamReaderThread = new StreamReaderThread(pr);
							pStreamReaderThread.start();
							pr.waitFor();
							pStreamReaderThread.bStop = true;
							pStreamReaderThread.join();
							if (!f.exists()) {
								Thread.sleep(400); // give the file system a moment to show the file
							}
							if (!f.exists()) {
								sErrorMessage = "Preprocessing command did not write " + sXmlFile;
								return -1;
							}
						} catch (IOException err) {
							System.out.println("Error: " + err);
							return -1;
						} catch (InterruptedException err) {
							System.out.println("Error: " + err);
							return -1;
						}
					}
					pXmlInput.setXmlInputPath(pConf.getPropertysVal("XmlInputPath"));
					ArrayList alOutput = pXmlInput.process(pGrammar, sXmlFile);
					if (alOutput == null) {
						sErrorMessage += "Error generating input structures in XML_Input from "
								+ sXmlFile;
						return -1;
					}
					pFSDisjInputIterator.addDisjList(alOutput, true, false);

				} else if (sCmpType.compareToIgnoreCase("Tokenizer") == 0) {

					Date pDateC1 = new Date();
					ComplexTokenWriter pComplexTokenWriter = new ComplexTokenWriter();

					pTokenizer = (Tokenizer) pSearchComponent.getLexicalComponent();

					if (pTokenizer == null) {
						try {
							pTokenizer = new Tokenizer(pConf);
						} catch (Exception err) {
							logger.error("Unable to load tokenizer configuration");
							logger.error(err);
							sErrorMessage = "Unable to load tokenizer configuration: " + err;
							return -1;
						}

						ArrayList alErrors = pTokenizer.CheckConsistency(pGrammar);
						if (alErrors.size() > 0) {
							sErrorMessage = "Error initializing tokenizer!";
							for (int i = 0; i < alErrors.size(); i++) {
								sErrorMessage += "\r\n";
								sErrorMessage += alErrors.get(i).toString();
							}
							return -1;
						}
						pSearchComponent.setLexicalComponent(pTokenizer);
						logger.info("Init tokenizer");
					}

					pTextHandler.setText(sOutputText);
					pTokenizer.tokenize(pTextHandler.getStreamReader(), pComplexTokenWriter);

					ArrayList vOutput = pComplexTokenWriter.getResults();
					pTI = new TokenIterator(vOutput);
					pTI.setTextHandler(pTextHandler);
					pTokenizer.setTokenIterator(pTI);
					pFSDisjInputIterator.initFromTokenizer(pTokenizer);
					Date pDateC2 = new Date();
					Date pDate = new Date(pDateC2.getTime() - pDateC1.getTime());
					logger.info("Component " + sCmpType + " processing time: "
							+ pDF.format(pDate));

				} else if (sCmpType.compareToIgnoreCase("Morphology") == 0) {

					if (pTokenizer == null) {
						iErrorValue = -4;
						sErrorMessage = "Tokenizer type component required for \"" + sCmpName
								+ "\" (morphology type)!";
						return -1;
					}

					Date pDateC1 = new Date();
					String sLexiconFile = pConf.getPropertysVal("LexiconFile");
					String sTaggerFile = pConf.getPropertysVal("TaggerConfigFile");
					pMorphology = (Morphology) pSearchComponent.getLexicalComponent();

					if (pMorphology == null) {

						pMorphology = new Morphology();
						if (pMorphology.Init(sLexiconFile, pGrammar, sTaggerFile) < 1) {
							sErrorMessage = "Error initializing morphology!";
							for (int i = 0; i < pMorphology.getErrors().size(); i++) {
								sErrorMessage += "\r\n";
								sErrorMessage += pMorphology.getErrors().get(i).toString();
							}
							return -1;
						}
						pSearchComponent.setLexicalComponent(pMorphology);

					} else if (!pMorphology.getLexiconFile().equals(sLexiconFile)
							|| pMorphology.getGrammar() != pGrammar) {

						pMorphology.Init(sLexiconFile, pGrammar, sTaggerFile);

					}

					pTI.reset();
					pFSDisjInputIterator.addFromMorphology(pMorphology, pTI);

					Date pDateC2 = new Date();
					Date pDate = new Date(pDateC2.getTime() - pDateC1.getTime());
					logger.info("Component " + sCmpType + " processing time: "
							+ pDF.format(pDate));

				} else if (sCmpType.compareToIgnoreCase("Czech_Morph") == 0) {

					if (pTokenizer == null) {
						iErrorValue = -4;
						sErrorMessage = "Tokenizer type component required for \"" + sCmpName
								+ "\" (morphology type)!";
						return -1;
					}

					ArrayList vTokens = new ArrayList();
					pTI.reset();
					while (pTI.hasNext()) {
						TToken pTToken = (TToken) pTI.next();
						vTokens.add(pTToken);
					}

					String sServer = pConf.getPropertysVal("ServerName");
					String sPort = pConf.getPropertysVal("PortNumber");
					int iPort;
					try {
						Integer I = new Integer(sPort);
						iPort = I.intValue();
					} catch (NumberFormatException err) {
						iErrorValue = -9;
						sErrorMessage = "Chech_morph: Wrong port number: " + sPort + " !";
						return -1;
					}

					try {

						String sDisambiguate = pConf.getPropertysVal("Disambiguate (true/false)");
						boolean bDisambiguate = false;
						if (sDisambiguate.compareToIgnoreCase("true") == 0)
							bDisambiguate = true;

						ArrayList alDisj = CzechMorphology.readVector(pGrammar, vTokens,
								sServer, iPort, bDisambiguate);
						pTI.reset();
						pFSDisjInputIterator.addDisjList(pTI, alDisj);

					} catch (CzechMorphologyException err) {

						iErrorValue = -100;
						sErrorMessage = "Error reading Chech_morph: " + err.toString() + " !";
						return -1;
					}

				} else if (sCmpType.compareToIgnoreCase("Polish_Morph") == 0) {

					if (pTokenizer == null) {
						iErrorValue = -4;
						sErrorMessage = "Tokenizer type component required for \"" + sCmpName
								+ "\" (morphology type)!";
						return -1;
					}

					MorphologyClient pPolishMorphology = (MorphologyClient) pSearchComponent
							.getLexicalComponent();
					if (pPolishMorphology == null) {
						pPolishMorphology = new MorphologyClient(pGrammar);
						ArrayList alUnknownType = pPolishMorphology.getUnknownTypes();
						if (alUnknownType != null) {
							String sNotSupported = "";
							for (int i = 0; i < alUnknownType.size(); i++) {
								sNotSupported += "\r\n";
								sNotSupported += alUnknownType.get(i).toString();
							}
							iErrorValue = -46;
							sErrorMessage = "Following types or attributes of Polish morphology don't exist in type hierarchy: \r\n"
									+ sNotSupported;
							return -1;
						}
						if (!pPolishMorphology.isLocal()) {
							String sServer = pConf.getPropertysVal("ServerName");
							String sPort = pConf.getPropertysVal("PortNumber");
							int iPort;
							try {
								Integer I = new Integer(sPort);
								iPort = I.intValue();
							} catch (NumberFormatException err) {
								iErrorValue = -9;
								sErrorMessage = "Chech_morph: Wrong port number: " + sPort + " !";
								return -1;
							}
							pPolishMorphology.portNumber = iPort;
							pPolishMorphology.serverUrl = sServer;
						}
					}
					Date pDateC1 = new Date();
					ArrayList alWords = new ArrayList();
					pTI.reset();
					while (pTI.hasNext()) {
						TToken pTToken = (TToken) pTI.next();
						alWords.add(pTToken.getText());
					}

					try {

						ArrayList alDisj = pPolishMorphology.readVector(alWords);
						pTI.reset();
						pFSDisjInputIterator.addDisjList(pTI, alDisj);
						Date pDateC2 = new Date();
						Date pDate = new Date(pDateC2.getTime() - pDateC1.getTime());
						logger.info("Component " + sCmpType + " processing time: "
								+ pDF.format(pDate));
					} catch (PolishMorphologyException err) {

						iErrorValue = -100;
						sErrorMessage = "Error reading Polish_morph: " + err.toString() + " !";
						return -1;
					}

				} else if (sCmpType.compareToIgnoreCase("Gazetteer") == 0) {

					Date pDateC1 = new Date();
					char cSpaceChar = ' ';

					if (pTokenizer == null) {
						if (pChasen != null) {
							cSpaceChar = '\u0000';
							pTI = getTokenIteratorFromFsList(alChasenOutput);
						} else if (pShanXi != null) {
							pTI = getTokenIteratorFromFsList(alShanXiOutput);
							cSpaceChar = '\u0000';
						} else {
							iErrorValue = -5;
							sErrorMessage = "Tokenizer, Chasen or ShanXi type component required for \""
									+ sCmpName + "\" (gazetteer type)!";
							return -1;
						}
					}

					pGazetteer = (Gazetteer) pSearchComponent.getLexicalComponent();

					if (pGazetteer == null) {
						String sCaseInsensitive = pConf
								.getPropertysVal("Case insensitive (true/false)");
						boolean bCaseInsensitive = false;
						if (sCaseInsensitive.compareToIgnoreCase("true") == 0)
							bCaseInsensitive = true;

						pGazetteer = new Gazetteer(pConf);
						ArrayList alErrors = pGazetteer.CheckConsistency(pGrammar);
						if (alErrors.size() > 0) {
							sErrorMessage = "Error initializing gazetteer!";
							for (int i = 0; i < alErrors.size(); i++) {
								sErrorMessage += "\r\n";
								sErrorMessage += alErrors.get(i).toString();
							}
							return -1;
						}

						pGazetteer.setSpacechar(cSpaceChar);
						pGazetteer.setCaseInsensitive(bCaseInsensitive);
						pSearchComponent.setLexicalComponent(pGazetteer);
						logger.info("Init gazetteer");
					}

					ComplexGzTokenWriter pComplexGzTokenWriter = new ComplexGzTokenWriter(
							pGazetteer);
					pTI.reset();
					TokenReader pTokenReader = new TokenReader(pTI);

					pGazetteer.process(pTokenReader, pComplexGzTokenWriter);
					ArrayList vResults = pComplexGzTokenWriter.getResults();
					GzIterator pGzIterator = new GzIterator(vResults);
					pGazetteer.setIterator(pGzIterator);
					pFSDisjInputIterator.addFromGazetteer(pGazetteer, pTI, cSpaceChar);
					Date pDateC2 = new Date();
					Date pDate = new Date(pDateC2.getTime() - pDateC1.getTime());
					logger.info("Component " + sCmpType + " processing time: "
							+ pDF.format(pDate));

				} else if (sCmpType.compareToIgnoreCase("ExtendedGazetteer") == 0) { //ExtendedGazetteer

					Date pDateC1 = new Date();
					char cSpaceChar = ' ';

					if (pTokenizer == null) {
						if (pChasen != null) {
							pTI = getTokenIteratorFromFsList(alChasenOutput);
							cSpaceChar = '\u0000';
						} else if (pShanXi != null) {
							pTI = getTokenIteratorFromFsList(alShanXiOutput);
							cSpaceChar = '\u0000';
						} else {
							iErrorValue = -5;
							sErrorMessage = "Tokenizer, Chasen or ShanXi type component required for \""
									+ sCmpName + "\" (ExtendedGazetteer type)!";
							return -1;
						}
					}

					pExtendedGazetteer = (AbstractExtendedGazetteer) pSearchComponent
							.getLexicalComponent();

					if (pExtendedGazetteer == null) {

						pExtendedGazetteer = new ExtendedGazetteer_Impl_v1();
						String sResourceFile = pConf.getPropertysVal("ResourceFile");
						String sCaseInsensitive = pConf
								.getPropertysVal("Case insensitive (true/false)");
						boolean bCaseInsensitive = false;
						if (sCaseInsensitive.compareToIgnoreCase("true") == 0)
							bCaseInsensitive = true;

						if (!pExtendedGazetteer.readFromFile(sResourceFile)) {
							iErrorValue = -111;
							sErrorMessage = "Error initializing ExtendedGazetteer from "
									+ sResourceFile;
							return -1;
						}

						ArrayList alErrors = TypeHierarchyConsistency.checkGazetteer(pGrammar,
								pExtendedGazetteer);
						if (alErrors.size() > 0) {
							sErrorMessage = "Error initializing extended gazetteer!";
							for (int i = 0; i < alErrors.size(); i++) {
								sErrorMessage += "\r\n";
								sErrorMessage += alErrors.get(i).toString();
							}
							return -1;
						}

						if (bCaseInsensitive)
							pExtendedGazetteer.caseInsensitiveModeActive();
						else
							pExtendedGazetteer.caseSensitiveModeActive();

						pSearchComponent.setLexicalComponent(pExtendedGazetteer);
						logger.info("Init extendedGazetteer");
					}

					gazToken[] aTokens = new gazToken[pTI.getTokenCount()];
					TToken t = null;
					for (int i = 0; i < pTI.getTokenCount(); i++) {
						t = pTI.getToken(i);
						aTokens[i] = new gazToken(t.getStartPos(), t.getEndPos());
					}
					ArrayList alResults = pExtendedGazetteer.findMatchInText(aTokens,
							sOutputText.toCharArray(), cSpaceChar);

					pFSDisjInputIterator.addFromExtendedGazetteer(pExtendedGazetteer, pTI,
							alResults, cSpaceChar);

					Date pDateC21 = new Date();
					Date pDate1 = new Date(pDateC21.getTime() - pDateC1.getTime());
					logger.info("Component " + sCmpType + " processing time: "
							+ pDF.format(pDate1));

				} else if (sCmpType.compareToIgnoreCase("Chasen") == 0) {

					pChasen = (Chasen) pSearchComponent.getLexicalComponent();

					if (pChasen == null) {

						int iPort = 0;
						String sPort = "";
						String sChasenPath = pConf.getPropertysVal("ChasenPath");
						try {
							pChasen = new Chasen(pGrammar, sChasenPath);
							pSearchComponent.setLexicalComponent(pChasen);
							logger.info("Init chasen");
						} catch (IOException err) {
							logger.error("Error initialising Chasen: " + err);
							iErrorValue = -7;
							sErrorMessage = "Cannot start Chasen from: " + sChasenPath + " !";
							return -1;
						}
					}

					try {

						long l = System.currentTimeMillis();
						alChasenOutput = pChasen.analyze(sOutputText);
						Date pDate1 = new Date(System.currentTimeMillis() - l);
						logger.info("Component " + sCmpType + " processing time: "
								+ pDF.format(pDate1));
						pFSDisjInputIterator.addDisjList(alChasenOutput);
						sOutputText = pChasen.getCurrentText();

					} catch (IOException err) {
						iErrorValue = -8;
						sErrorMessage = "Error running Chasen:  " + err.toString() + " !";
						return -1;
					}

				} else if (sCmpType.compareToIgnoreCase("ShanXi") == 0) { //ShanXi

					pShanXi = (ShanXi) pSearchComponent.getLexicalComponent();

					if (pShanXi == null) {

						String sServer = pConf.getPropertysVal("ServerName");
						pShanXi = new ShanXi(sServer, pGrammar);

						pSearchComponent.setLexicalComponent(pShanXi);
						logger.info("Init ShanXi");

					}

					if (pShanXi == null) {
						sErrorMessage = "ShanXi not initialised !";
						return -1;
					}

					try {

						alShanXiOutput = pShanXi.segString(sOutputText);
						pFSDisjInputIterator.addDisjList(alShanXiOutput);

					} catch (Exception err) {
						iErrorValue = -9;
						sErrorMessage = "Error running ShanXi: " + err.toString() + " !";
						return -1;
					}
				} else if (sCmpType.compareToIgnoreCase("ICTCLAS") == 0) {

					pIctclas = (Ictclas) pSearchComponent.getLexicalComponent();

					if (pIctclas == null) {
						try {
							pIctclas = new Ictclas(pGrammar);
							pSearchComponent.setLexicalComponent(pIctclas);
						} catch (Exception err) {
							iErrorValue = -9;
							sErrorMessage = "Error initializing Ictclas: " + err.toString()
									+ " !";
							return -1;
						}
						logger.info("Init Ictclas");
					}

					if (pIctclas == null) {
						sErrorMessage = "Ictclas not initialised !";
						return -1;
					}

					try {
						alShanXiOutput = pIctclas.segString(sOutputText);
						pFSDisjInputIterator.addDisjList(alShanXiOutput);
					} catch (Exception err) {
						iErrorValue = -9;
						sErrorMessage = "Error running Ictclas: " + err.toString() + " !";
						return -1;
					}
				} else if (sCmpType.compareToIgnoreCase("SentenceBoundaryRecognizer") == 0) {

					if (pTokenizer == null) {
						iErrorValue = -4;
						sErrorMessage = "Tokenizer type component required for \"" + sCmpName
								+ "\" (SentenceBoundaryRecognizer type)!";
						return -1;
					}

					pSentenceBoundaryRecognizer = (SentenceBoundaryRecognizer) pSearchComponent
							.getLexicalComponent();

					// init the SBR with its resources and set its rule activation status
					if (pSentenceBoundaryRecognizer == null) {

						pSentenceBoundaryRecognizer = new SentenceBoundaryRecognizer();

						String SentenceBoundaryFile = pConf.getPropertysVal("ResourceFile");
						boolean status = pSentenceBoundaryRecognizer
								.readFromFile(SentenceBoundaryFile);
						if (!status) { // could not read resource file

							iErrorValue = -9;
							sErrorMessage = "Could not read sentence boundary recognizer resources from :"
									+ SentenceBoundaryFile + " !";
							return -1;
						}

						String sTwoEndOfLineRule = pConf
								.getPropertysVal("TwoEndOfLineRule");
						if (sTwoEndOfLineRule.compareToIgnoreCase("true") == 0)
							pSentenceBoundaryRecognizer.activateTwoEndOfLineRule();
						else
							pSentenceBoundaryRecognizer.deactivateTwoEndOfLineRule();

						pSearchComponent.setLexicalComponent(pSentenceBoundaryRecognizer);
					}

					// convert the tokenizer's tokens to sentence boundary tokens
					sbToken[] Tokens = SentenceBoundaryRecognizer.ConvertSproutTokens(pTokenizer
							.getTokenIterator());

					// compute the sentence boundaries on the output text
					aiSentenceBoundaries = pSentenceBoundaryRecognizer.ComputeBoundaries(
							sOutputText.toCharArray(), Tokens);
				}

			} // while : components
		}

		return 1;
	}

	// find matches and return FTM structured list
	public ArrayList findMatchesArray(String sInputText) {

		iErrorValue = 0;
		ArrayList alRet = new ArrayList();
		sOutputText = sInputText;

		pDate1 = new Date();

		if (initFSDisjInputIterator() < 1) {
			iErrorValue = -1;
			return null;
		}

		if (sInputText.length() < 1) {
			return alRet;
		}

		pMatchWriterImpl = new MatchWriterImpl(pGrammar);
		pMatchWriterImpl.setRulePriorities(alRulePrioritization);

		new ArrayList();
		pML_ = null;

		String sFsmFile = "";
		short shMegreType = 0;
		boolean bEquality = pProject != null && pProject.getConfiguration().getPropertyiVal("OutputMerging_equality", 0) == 1;

		// prepare output merging, also for a preset MatchLocator
		if (pProject != null)
			shMegreType = (short) pProject.getConfiguration().getPropertyiVal(
				"OutputMerging_mergeType", 0);
		pMatchWriterImpl.setMergeType(shMegreType);

		if (pProject != null && pML == null) {

			// access MatchLocator implementation class
			String sproutInterpreterClass = System.getProperty("sproutInterpreterClass");

			if (sproutInterpreterClass == null) {
				logger
						.info("The system property sproutInterpreterClass does not exist. "
								+ "The default interpreter class (MatchLocator) will be used.");
				pML_ = new MatchLocator();
			}
			else {
				try {
					Class clazz = Class.forName(sproutInterpreterClass);
					Constructor constructor = clazz.getConstructor((Class[]) null);
					pML_ = (InterpreterInterface) constructor.newInstance((Object[]) null);
				} catch (Exception ex) {
					logger.fatal(ex);
					throw new RuntimeException(ex);
				}
			}

			// set either equality or inequality (default) input-output mapping var
			pML_.setGrammar(pGrammar);
			pML_.includeStartEndPos(pProject.includeStartEndPositions());
			int i = pProject.getConfiguration().getPropertyiVal("OutputMerging_equality", 0);
			if (i == 1) {
				pML_.setEqualityMerge(true);
			}

			// prepare the FSM: load from file or from the project's grammar binary
			int iResult;
			if (pProject.getGrammarBinary() == null) {
				sFsmFile = pProject.pRsc.getPropertysVal("outputDir")
						+ System.getProperty("file.separator")
						+ pProject.pRsc.getPropertysVal("compiledModule");

				File pF = new File(sFsmFile);
				if (!pF.exists()) {
					iErrorValue = -2;
					sErrorMessage = "Compiled grammar file: " + sFsmFile
							+ " does not exist!";
					return null;
				}
				iResult = pML_.loadFSM(sFsmFile);

			} else {
				iResult = pML_.loadFSM(pProject.getGrammarBinary());
			}

			if (iResult < 1) {
				iErrorValue = -11;
				sErrorMessage = "Error loading FSM file: " + sFsmFile + " !";
				return null;
			}
		}

		if (pML != null)
			pML_ = pML; // preset MatchLocator

		if (pML_ == null) {
			iErrorValue = -12;
			sErrorMessage = "MatchLocator not defined (null)!";
			return null;
		}

		FSXMLHandler pFSXMLHandler = new FSXMLHandler();
		pML_.setFSXMLHandler(pFSXMLHandler);
		pML_.setSentenceBoundaries(aiSentenceBoundaries);
		pML_.setSBLimitedRules(alSBLimitedRules);

		// found matches go to pMatchWriterImpl
		int iResult = pML_.processNew(pFSDisjInputIterator, pMatchWriterImpl);
		if (iResult < 1) {
			// Problem occured during processing
			iErrorValue = -13;
			sErrorMessage = "Error on processing !";
			sErrorMessage += "\r\n" + pML_.getErrorMessage();
			return null;
		}

		ArrayList Ref = null;

		//###############################################################################
		// call the coreference matcher

		if (pProject != null) {
			int i = pProject.getConfiguration().getPropertyiVal("ReferenceMatcher", 0);
			if (i == 1) {
				Date pDateLM1 = new Date();
				ArrayList ATTR = new ArrayList();
				// get relevant attributes
				String sAttributes = pProject.getConfiguration().getPropertysVal(
						"ReferenceMatcher_relevantAttribute");
				StringTokenizer ST = new StringTokenizer(sAttributes, ";");
				while (ST.hasMoreTokens()) {
					ATTR.add(ST.nextToken().trim());
				}

				// setting useFrame
				i = pProject.getConfiguration().getPropertyiVal("ReferenceMatcher_useFrame",
						0);
				boolean useFrame = false;
				if (i == 1) {
					useFrame = true;
				}

				Coreferencer COR = new Coreferencer();

				// setting frameLeftEnd and frameRightEnd
				i = pProject.getConfiguration().getPropertyiVal(
						"ReferenceMatcher_leftBorder", 100);
				COR.setFrameLeftEnd(i);

				i = pProject.getConfiguration().getPropertyiVal(
						"ReferenceMatcher_rightBorder", 100);
				COR.setFrameRightEnd(i);

				Ref = COR.findReferences(pMatchWriterImpl, pTI, ATTR, useFrame);
				Date pDateLM2 = new Date();
				lCoreferenceMatcherTime += (pDateLM2.getTime() - pDateLM1.getTime());
			}
		}

		//###############################################################################

		int iOutputType = pProject == null ? 0 : pProject.getConfiguration().getPropertyiVal("OutputType", 0);
		int iMergeStructure = pProject == null ? 0 : pProject.getConfiguration().getPropertyiVal(
				"OutputMergeWholeStructure", 0);
		boolean bNormalizeFs = pProject != null && pProject.getConfiguration().getPropertybVal("NormalizeFS");
		boolean bSimplifyFs = pProject != null && pProject.getConfiguration().getPropertybVal("SimplifyFS");

		FSInputPositionIterator[] aFSInputPositionIterator = pFSDisjInputIterator
				.getInputPositionIteratorList();
		alRet = generateMatchInfos(pGrammar, pMatchWriterImpl, aFSInputPositionIterator, Ref,
				shMegreType, iOutputType, bEquality, iMergeStructure, bNormalizeFs, bSimplifyFs);

		if (lCoreferenceMatcherTime > 0) {
			Date pDate = new Date(lCoreferenceMatcherTime);
			SimpleDateFormat pDF = new SimpleDateFormat("mm:ss,SS");
			logger.info("coreference matcher time=" + pDF.format(pDate));
		}

		pML_.freeMem();

		if (sXmlFile.length() > 0)
			writeToXml(alRet, sXmlFile, false, "");
		return alRet;
	}

	/**
	 * Sets the start and end position of the ArrayList of MatchInfos.
	 * The start is iInputTokenStartPosition; the end is the first input position
	 * from there on whose input object ends at or after the end of the first MatchInfo.
	 * Returns that end position.
	 */
	static int getAndSetEndPosition(ArrayList alMatchInfos,
			FSInputPositionIterator[] aFSInputPositionIterator, int iInputTokenStartPosition) {
		// MatchInfos are assumed to be ordered
		MatchInfo pMatchInfo = (MatchInfo) alMatchInfos.get(0);
		int iRet = iInputTokenStartPosition;
		for (int iInputTokenPosition = iInputTokenStartPosition; iInputTokenPosition < aFSInputPositionIterator.length; iInputTokenPosition++) {
			FSInputPositionIterator inputObjects = aFSInputPositionIterator[iInputTokenPosition];
			inputObjects.reset();
			SproutFeatureStructure pInputSproutObject = (SproutFeatureStructure) inputObjects
					.next();
			if (pInputSproutObject.getCEnd() >= pMatchInfo.getCEnd()) {
				iRet = iInputTokenPosition;
				break;
			}
		}
		pMatchInfo.setStart(iInputTokenStartPosition);
		pMatchInfo.setEnd(iRet);
		for (int i = 1; i < alMatchInfos.size(); i++) {
			pMatchInfo = (MatchInfo) alMatchInfos.get(i);
			pMatchInfo.setStart(iInputTokenStartPosition);
			pMatchInfo.setEnd(iRet);
		}
		return iRet;
	}

	/**
	 * Sets the start and end position of the ArrayList of MatchInfos.
	 * The start is the input position whose input object starts at the first MatchInfo's
	 * start character (0 if none is found); the end is the first input position from
	 * iInputTokenStartPosition on whose input object ends at or after the first MatchInfo's end.
	 * Returns that end position.
	 */
	static int setStartEndPosition(ArrayList alMatchInfos,
			FSInputPositionIterator[] aFSInputPositionIterator, int iInputTokenStartPosition) {
		// MatchInfos are assumed to be ordered
		MatchInfo pMatchInfo = (MatchInfo) alMatchInfos.get(0);
		int iRet = iInputTokenStartPosition;
		int iStart = 0;
		for (int iInputTokenPosition = iInputTokenStartPosition; iInputTokenPosition < aFSInputPositionIterator.length; iInputTokenPosition++) {
			FSInputPositionIterator inputObjects = aFSInputPositionIterator[iInputTokenPosition];
			inputObjects.reset();
			SproutFeatureStructure pInputSproutObject = (SproutFeatureStructure) inputObjects
					.next();
			if (pInputSproutObject.getCStart() == pMatchInfo.getCStart())
				iStart = iInputTokenPosition;
			if (pInputSproutObject.getCEnd() >= pMatchInfo.getCEnd()) {
				iRet = iInputTokenPosition;
				break;
			}
		}

		pMatchInfo.setStart(iStart);
		pMatchInfo.setEnd(iRet);
		for (int i = 1; i < alMatchInfos.size(); i++) {
			pMatchInfo = (MatchInfo) alMatchInfos.get(i);
			pMatchInfo.setStart(iStart);
			pMatchInfo.setEnd(iRet);
		}
		return iRet;
	}

	/**
	 * Makes a list of MatchInfos out of the input objects of the given Iterator.
	 */
	static ArrayList generateMatchInfos(ShUG pGrammar, FSInputPositionIterator inputObjects) {
		ArrayList alMatchInfos = new ArrayList(inputObjects.getList().size());
		addMatchInfos(pGrammar, alMatchInfos, inputObjects);
		return alMatchInfos;
	}

	/**
	 * Adds the MatchInfos of the input objects to the given Array List.
	 */
	static void addMatchInfos(ShUG pGrammar, ArrayList alMatchInfos,
			FSInputPositionIterator inputObjects) {
		inputObjects.reset();
		while (inputObjects.hasNext()) {
			SproutFeatureStructure pInputSproutObject = (SproutFeatureStructure) inputObjects
					.next();
			MatchInfo pMatchInfo = new MatchInfo(pInputSproutObject.getCStart(),
					pInputSproutObject.getCEnd(), pInputSproutObject.getStart(),
					pInputSproutObject.getEnd(), ">Input");
			SproutFeatureStructure ruleSproutFS = new SproutFeatureStructure(
					"sprout_rule", pGrammar);
			FeatureValuePair pFsName = new FeatureValuePair("Name", ">Input", pGrammar);
			ruleSproutFS.addFeatureValuePair(pFsName);
			pFsName = new FeatureValuePair("OUT", pInputSproutObject, pGrammar);
			ruleSproutFS.addFeatureValuePair(pFsName);
			pMatchInfo.setFs(ruleSproutFS);

			alMatchInfos.add(pMatchInfo);
		}
	}

	/**
	 * Builds the list of MatchInfo lists from the matches of the match writer,
	 * optionally interleaved with the input structures and the coreferences,
	 * and merges, normalizes and simplifies them as configured.
	 * 
	 * @return A list of MatchInfo lists.
	 */
	public static ArrayList generateMatchInfos(ShUG pGrammar, MatchWriterImpl pMatchWriterImpl,
			FSInputPositionIterator[] aFSInputPositionIterator, ArrayList Ref,
			short shMegreType, int iOutputType, boolean bEquality, int iStructureToMerge,
			boolean bNormalizeFS, boolean bSimplifyFs) {

		ArrayList alRet = new ArrayList();

		int iInputToken = 0, iRefPos = 0;

		for (int i = 0; i < pMatchWriterImpl.getMatchCount(); i++) {

			ArrayList alMI = pMatchWriterImpl.getMatchInfos(i);
			MatchInfo pMatchInfo = (MatchInfo) alMI.get(0);

			if (iOutputType > 0) {

				while (iInputToken < aFSInputPositionIterator.length) {

					if (Ref != null && iRefPos < Ref.size()) {

						Reference pReference = (Reference) Ref.get(iRefPos);

						if (pReference.getEndChar() < pMatchInfo.getCStart()) {
							// coreference ends before the match

							// coreference starts at the i-th input
							FSInputPositionIterator inputObjects = aFSInputPositionIterator[iInputToken];
							inputObjects.reset();
							SproutFeatureStructure pInputSproutObject = (SproutFeatureStructure) inputObjects
									.next();
							if (pReference.getStartChar() == pInputSproutObject.getCStart()) {
								iRefPos++;
								ArrayList alMatchInfos = pReference.produceMatchInfos();
								int iEndPos = getAndSetEndPosition(alMatchInfos,
										aFSInputPositionIterator, iInputToken);

								if (iOutputType == 2) { // structure

									addMatchInfos(pGrammar, alMatchInfos, inputObjects);
									alRet.add(alMatchInfos);
									iInputToken++;
									for (; iInputToken < iEndPos; iInputToken++) {
										inputObjects = aFSInputPositionIterator[iInputToken];
										alRet.add(generateMatchInfos(pGrammar, inputObjects));
									}
									continue; // next iInputToken
								} else {
									alRet.add(alMatchInfos);
									iInputToken += (iEndPos - iInputToken) + 1;
									continue; // next iInputToken
								}
							}
						}
					}

					if (iInputToken < pMatchInfo.getStart()) { // iInputToken < match.start
						// add input FSs
						FSInputPositionIterator inputObjects = aFSInputPositionIterator[iInputToken];
						alRet.add(generateMatchInfos(pGrammar, inputObjects));

					} else if (iInputToken == pMatchInfo.getStart()) { // iInputToken ==
						// match.start

						if (iOutputType == 2) { // structure
							// add input and rule name

							FSInputPositionIterator inputObjects = aFSInputPositionIterator[iInputToken];
							addMatchInfos(pGrammar, alMI, inputObjects);

						} else { // move pointer to next iInputToken after match
							iInputToken += pMatchInfo.getEnd() - pMatchInfo.getStart();
						}

					} else if (iOutputType == 2) { // structure
						// next iInputToken
						if (iInputToken <= pMatchInfo.getEnd()) { // iInputToken in touple

							if (alMI != null) { // add match StructureOnly
								alRet.add(alMI);
								alMI = null;
							}
							FSInputPositionIterator inputObjects = aFSInputPositionIterator[iInputToken];
							alRet.add(generateMatchInfos(pGrammar, inputObjects));

						} else
							break; // exit from iInputToken cycle
					} else {
						break; // exit from iInputToken cycle
					}

					iInputToken++;
				}
			} else if (Ref != null) {

				// matches only
				while (iRefPos < Ref.size()
						&& ((Reference) Ref.get(iRefPos)).getEndChar() < pMatchInfo
								.getCStart()) { // check if coreference ends before
					// match
					ArrayList alMatchInfos = ((Reference) Ref.get(iRefPos)).produceMatchInfos();
					iInputToken = setStartEndPosition(alMatchInfos,
							aFSInputPositionIterator, iInputToken);
					alRet.add(alMatchInfos);
					iRefPos++;
				}
				iInputToken = pMatchInfo.getEnd() + 1;
			}

			if (alMI != null)
				alRet.add(alMI); // add the MatchInfos of the match
		}

		if (iOutputType > 0) {
			while (iInputToken < aFSInputPositionIterator.length) {

				if (Ref != null && iRefPos < Ref.size()) {

					Reference pReference = (Reference) Ref.get(iRefPos);

					// coreference starts at the i-th input
					FSInputPositionIterator inputObjects = aFSInputPositionIterator[iInputToken];
					inputObjects.reset();
					SproutFeatureStructure pInputSproutObject = (SproutFeatureStructure) inputObjects
							.next();

					if (pReference.getStartChar() == pInputSproutObject.getCStart()) {
						iRefPos++;
						ArrayList alMatchInfos = pReference.produceMatchInfos();
						int iEndPos = getAndSetEndPosition(alMatchInfos,
								aFSInputPositionIterator, iInputToken);

						if (iOutputType == 2) { // structure

							addMatchInfos(pGrammar, alMatchInfos, inputObjects);
							alRet.add(alMatchInfos);
							iInputToken++;
							for (; iInputToken < iEndPos; iInputToken++) {
								inputObjects = aFSInputPositionIterator[iInputToken];
								alRet.add(generateMatchInfos(pGrammar, inputObjects));
							}
							continue; // next iInputToken
						} else {
							alRet.add(alMatchInfos);
							iInputToken += (iEndPos - iInputToken) + 1;
							continue; // next iInputToken
						}
					}
				}

				// add input FSs
				FSInputPositionIterator inputObjects = aFSInputPositionIterator[iInputToken];
				inputObjects.reset();
				SproutFeatureStructure pInputSproutObject = (SproutFeatureStructure) inputObjects
						.next();
				iInputToken++;

				alRet.add(generateMatchInfos(pGrammar, inputObjects));
			}
		} else if (Ref != null) {

			// matches only
			for (int i = iRefPos; i < Ref.size(); i++) {

				ArrayList alMatchInfos = ((Reference) Ref.get(i)).produceMatchInfos();
				iInputToken = setStartEndPosition(alMatchInfos, aFSInputPositionIterator,
						iInputToken);
				alRet.add(alMatchInfos);
			}
		}

		if (shMegreType == 0) { // no merge type given

			if (bEquality)
				shMegreType = 4; // equality only
		}

		if (shMegreType != 0) {

			short shFUNOP_NUMBER = pGrammar.mapFeatureToNumber("FUNOP");
			short shNAME_NUMBER = pGrammar.mapFeatureToNumber("NAME");
			short shOUT_NUMBER = pGrammar.mapFeatureToNumber("OUT");

			int iTop = pGrammar.mapTypeToNumber("*top*");

			ArrayList alTmp = new ArrayList(alRet.size());

			for (int i = 0; i < alRet.size(); i++) {
				ArrayList alMatchInfos = (ArrayList) alRet.get(i);
				int iSize = alMatchInfos.size();

				if (iStructureToMerge != 0) {

					for (int ii = 0; ii < iSize; ii++) {
						MatchInfo pMatchInfo = (MatchInfo) alMatchInfos.get(ii);
						FeatureStructure pFS = pMatchInfo.getFs();

						FeatureStructure fsTmp = pFS.getFeatureValue(shNAME_NUMBER);
						if (fsTmp != null)
							fsTmp.setType(iTop);

						fsTmp = pFS.getFeatureValue(shFUNOP_NUMBER);
						if (fsTmp != null)
							fsTmp.setType(iTop);
					}
				}

				FeatureStructure inner, outer;
				ArrayList alMatchInfosTMP2 = null;

				// STAGE 000 merging features structures
				if (shMegreType == 3) { // merge

					alMatchInfosTMP2 = new ArrayList(iSize);

					for (int ii = 0; ii < iSize; ii++) {

						MatchInfo pMatchInfo = (MatchInfo) alMatchInfos.get(ii);
						FeatureStructure pFS = pMatchInfo.getFs();
						boolean bUnified = false;

						if (iStructureToMerge == 0)
							outer = pFS.getFeatureValue(shOUT_NUMBER);
						else
							outer = pFS;

						for (int j = ii + 1; j < iSize; j++) {

							if (iStructureToMerge == 0) {
								inner = ((MatchInfo) alMatchInfos.get(j)).getFs().getFeatureValue(
										shOUT_NUMBER);
							} else {
								inner = ((MatchInfo) alMatchInfos.get(j)).getFs();
							}

							if (outer.unifyFS(inner) == null) {
								inner.invalidateEffects();
							} else { // clone
								pFS = (FeatureStructure) pFS.copyFS();
								if (iStructureToMerge == 0)
									outer = pFS.getFeatureValue(shOUT_NUMBER);
								else
									outer = pFS;
								inner.invalidateEffects();
								bUnified = true;
							}
						}

						// add to output
						pMatchInfo.setFs(pFS);
						alMatchInfosTMP2.add(pMatchInfo);
					}
					alMatchInfos = alMatchInfosTMP2;
				}

				// STAGE 0
				// first eliminate Equality values
				iSize = alMatchInfos.size();
				ArrayList alMatchInfosTMP = new ArrayList(iSize);
				for (int ii = 0; ii < iSize; ii++) {
					MatchInfo pMatchInfo = (MatchInfo) alMatchInfos.get(ii);

					if (iStructureToMerge == 0)
						outer = pMatchInfo.getFs().getFeatureValue(shOUT_NUMBER);
					else
						outer = pMatchInfo.getFs();

					boolean bEqual = false;
					for (int j = ii + 1; j < iSize; j++) {
						if (iStructureToMerge == 0) {
							inner = ((MatchInfo) alMatchInfos.get(j)).getFs().getFeatureValue(
									shOUT_NUMBER);
						} else {
							inner = ((MatchInfo) alMatchInfos.get(j)).getFs();
						}
						if (outer.subsumesFS(inner) && inner.subsumesFS(outer)) {
							bEqual = true;
							break;
						}
					}
					if (bEqual == false)
						alMatchInfosTMP.add(pMatchInfo);
				}

				// STAGE 00
				iSize = alMatchInfosTMP.size();

				if (shMegreType == 4) { // only equality

					alTmp.add(alMatchInfosTMP);
				} else {

					alMatchInfos = new ArrayList(iSize);
					for (int ii = 0; ii < iSize; ii++) {
						MatchInfo pMatchInfo = (MatchInfo) alMatchInfosTMP.get(ii);

						if (iStructureToMerge == 0)
							outer = pMatchInfo.getFs().getFeatureValue(shOUT_NUMBER);
						else
							outer = pMatchInfo.getFs();

						boolean breaked;

						switch (shMegreType) {
						case 1:
						case 3: // merge
							breaked = false;
							for (int j = 0; j < iSize; j++) {
								if (ii != j) {
									if (iStructureToMerge == 0) {
										inner = ((MatchInfo) alMatchInfosTMP.get(j)).getFs()
												.getFeatureValue(shOUT_NUMBER);
									} else {
										inner = ((MatchInfo) alMatchInfosTMP.get(j)).getFs();
									}
									if (outer.subsumesFS(inner)) {
										breaked = true;
										break;
									}
								}
							}
							if (breaked == true)
								continue;
							break;
						case 2:

							breaked = false;
							for (int j = 0; j < iSize; j++) {
								if (ii != j) {
									if (iStructureToMerge == 0) {
										inner = ((MatchInfo) alMatchInfosTMP.get(j)).getFs()
												.getFeatureValue(shOUT_NUMBER);
									} else {
										inner = ((MatchInfo) alMatchInfosTMP.get(j)).getFs();
									}
									if (inner.subsumesFS(outer)) {
										breaked = true;
										break;
									}
								}
							}
							if (breaked == true)
								continue;
							break;
						}

						alMatchInfos.add(pMatchInfo);
					}

					// STAGE 000
					// normalize and simplify?
					if (bNormalizeFS || bSimplifyFs) {
						for (int iMI = 0; iMI < alMatchInfos.size(); iMI++) {

							MatchInfo pMatchInfo = (MatchInfo) alMatchInfos.get(iMI);

							if (bNormalizeFS)
								pMatchInfo.getFs().getFeatureValueBag(
										shOUT_NUMBER).normalizeFS();

							if (bSimplifyFs)
								pMatchInfo.getFs().getFeatureValueBag(
										shOUT_NUMBER).simplifyFS();
						}
					}
					alTmp.add(alMatchInfos);
				}
			}

			alRet = alTmp;

		} else if (bNormalizeFS || bSimplifyFs) {

			short shOUT_NUMBER = pGrammar.mapFeatureToNumber("OUT");

			for (int i = 0; i < alRet.size(); i++) {
				ArrayList alMatchInfos = (ArrayList) alRet.get(i);
				int iSize = alMatchInfos.size();

				for (int ii = 0; ii < iSize; ii++) {
					MatchInfo pMatchInfo = (MatchInfo) alMatchInfos.get(ii);

					if (bNormalizeFS)
						pMatchInfo.getFs().getFeatureValueBag(shOUT_NUMBER)
								.normalizeFS();

					if (bSimplifyFs)
						pMatchInfo.getFs().getFeatureValueBag(shOUT_NUMBER)
								.simplifyFS();
				}
			}
		}

		return alRet;
	}

	public static int loadRuleList(String sFileName, ArrayList al) {
		String sL;
		ArrayList alTmp = new ArrayList();
		try {
			FileInputStream pFIS = new FileInputStream(sFileName);
			BufferedReader pBR = new BufferedReader(new InputStreamReader(pFIS));
			while ((sL = pBR.readLine()) != null) {
				sL = sL.trim();
				if (sL.length() == 0)
					continue;
				alTmp.add(sL);
			}
		} catch (IOException err) {
			logger.error("Error loading rule list: " + err);
			return -1;
		} catch (Exception err) {
			logger.error("Error loading rule list: " + err);
			return -1;
		}

		al.clear();
		al.addAll(alTmp);
		return 1;
	}

	public void includeStartEndPos(boolean b) {
		bIncludeStartEndPos = b;
	}

	public int writeToXml(ArrayList alResults, OutputStreamWriter pOSW,
			boolean duplicateCorefValues, String sPath) {
		return MatchWriterImpl.writeToXml(alResults, pOSW, pGrammar, duplicateCorefValues,
				sPath);
	}

	public int writeToXml(ArrayList alResults, String sXml, boolean duplicateCorefValues,
			String sPath) {
		return MatchWriterImpl.writeToXml(alResults, sXml, pGrammar, duplicateCorefValues,
				sPath);
	}

	// flattens the results of findMatchesArray() into one list
	public ArrayList findMatchesList(String sInputText) {
		ArrayList alTmp = findMatchesArray(sInputText);
		if (alTmp == null)
			return null;
		ArrayList alRet = new ArrayList();

		// merge array items
		ArrayList v;
		int iSize = alTmp.size();
		for (int i = 0; i < iSize; i++) {
			v = (ArrayList) alTmp.get(i);
			alRet.addAll(v);
		}
		return alRet;
	}

	// method to construct a TokenIterator from FeatureStructure list
	public static TokenIterator getTokenIteratorFromFsList(ArrayList alOutput) {
		ArrayList vTokenList = new ArrayList();
		int iSize = alOutput.size();
		for (int i = 0; i < iSize; i++) {
			ArrayList vDisjArr = ((Disjunction) alOutput.get(i)).getElements();
			if (vDisjArr != null) {
				SproutFeatureStructure Fs = (SproutFeatureStructure) vDisjArr.get(0);
				int iCEnd = Fs.getCEnd();
				int iCStart = Fs.getCStart();

				// recover the token text
				FeatureStructure pFsIn = Fs.getPathValue("SURFACE");
				String s = pFsIn.getTypeName();
				s = s.substring(1, s.length() - 1);

				TToken pTok = new TToken(iCStart, iCEnd, 0);
				pTok.setText(s); // set the text
				vTokenList.add(pTok);
			}
		}
		// token ArrayList to TokenIterator
		TokenIterator pTI = new TokenIterator(vTokenList);
		return pTI;
	}

	public String getOutputText() {
		return sOutputText;
	}

	public String getErrorMessage() {
		return sErrorMessage;
	}

	public int getCode() {
		return iErrorValue;
	}
}
