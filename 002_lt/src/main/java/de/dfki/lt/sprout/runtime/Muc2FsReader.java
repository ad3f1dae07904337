package de.dfki.lt.sprout.runtime;

import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.Disjunction;
import de.dfki.lt.tfs.FeatureStructure;
import de.dfki.lt.tfs.FeatureValuePair;
import de.dfki.lt.tfs.ShUG;
import de.dfki.lt.tools.TConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * Transforms XML files in MUC format to feature structures.
 *
 */
public class Muc2FsReader extends DefaultHandler {

	ArrayList<String> tagsToSkipArray = new ArrayList<String>();
	ArrayList<String> mucNamedEntityArray = new ArrayList<String>();
	/** HashMap that stores the MUC-to-TFS type mapping */
	HashMap<String, String> muc2TFSmapping = new HashMap<String, String>();

	/** Stores the name of the attribute that holds the named entity type,
	 *  e.g. type=ORG */
	private String typeAttribute = null;

	private static SAXParserFactory parserFactory;
	private SAXParser saxParser;
	/** the grammar used to create the Disjunction-objects*/
	private AbstractGrammar grammar;
	/** result list: one Disjunction per named entity, each containing
	 * a single sprout rule feature structure */
	private ArrayList<Disjunction> resultList = null;
	
	private String namedEntityString;
	/** set by each start tag: the next characters() chunk begins a new text */
	private boolean newText = true;
	/**
	 * Cleared at each entity's start tag, so an entity whose type value matches no mapping key, or
	 * that has no type attribute, gets null.
	 */
	private static String namedEntityType;

	/**
	 * These offsets are static, so they are shared by every reader; each parse starts counting
	 * at 0.
	 */
	private static int currentPosition;
	private static int cstart;
	private static int cend;

	static {
		try {
			parserFactory = SAXParserFactory.newInstance();
			// external entities are not resolved
			try {
				parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException | SAXException e) {
				e.printStackTrace();
			}
		} catch (FactoryConfigurationError e) {
			e.printStackTrace();
		}
		currentPosition=0;
	}

	public Muc2FsReader(){
		try {
			// If creation fails, saxParser stays null and a later readFromInputSource call throws
			// a NullPointerException.
			saxParser = parserFactory.newSAXParser();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 *
	 * @param sInputFile String
	 * @param grammar AbstractGrammar
	 * @param path String (unused)
	 * @param configurationFile String the MUC-to-TFS properties file
	 * @return ArrayList of Disjunctions, each containing a sprout rule feature structure
	 */
	
	public ArrayList<Disjunction> readFromFile (String sInputFile, AbstractGrammar grammar, String path, String configurationFile) {
		try {
			// The stream is never closed.
			FileInputStream is = new FileInputStream(new File(sInputFile));
			return readFromInputSource(new InputSource(is), grammar, path, configurationFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null is returned when the file cannot be opened; readFromInputSource returns the result
		// list instead, even if parsing failed part way.
		return null;
	}

	/**
	 * @param sInputString String with the XML file containing the xml tags
	 */
	public ArrayList readFromString (String sInputString, AbstractGrammar grammar, String path, String configurationFile) {
		StringReader sr = new StringReader(sInputString);
		return readFromInputSource(new InputSource(sr), grammar, path, configurationFile);
	}

	public ArrayList<Disjunction> readFromInputSource(InputSource is, AbstractGrammar grammar, String path, String configurationFile){
		try {
			this.grammar = grammar;
			resultList = new ArrayList<Disjunction>();
			currentPosition = 0;
			System.out.print("init properties...");
			// The configuration must be loaded before parsing, since the handlers depend on the
			// skip list, the entity list and the mapping.
			initProperties(configurationFile);
			System.out.print("done");
			saxParser.parse(is, this);
			return resultList;
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resultList;
	}

	private void initProperties(String configuationFile){

		TConfiguration mucParserConfiguration = new TConfiguration();
		try {
			mucParserConfiguration.loadFromFile(configuationFile);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String tagsToSkiptmp = null;
		String namedEntitiestmp = null;
		Enumeration<String> enumeration = mucParserConfiguration.getKeys();
		while(enumeration.hasMoreElements()){
			String key = enumeration.nextElement();
			String value = mucParserConfiguration.getPropertysVal(key);
			// There is no continue here, so the type attribute key is also added to
			// muc2TFSmapping.
			if(key.equalsIgnoreCase("NAMED_ENTITY_TYPE_ATTRIBUTE")){
				typeAttribute = value;
			}
			if(key.equalsIgnoreCase("TAGS_TO_SKIP")){
				tagsToSkiptmp = value;
				continue;
			}
			if(key.equalsIgnoreCase("NAMED_ENTITY")){
				namedEntitiestmp = value;
				continue;
			}
			// Every other key is treated as a MUC type name mapping to a TFS type; the lists below
			// keep growing if this method runs again on the same reader.
			muc2TFSmapping.put(key, value);
		}

		System.out.flush();
		// Both TAGS_TO_SKIP and NAMED_ENTITY must be present in the configuration; either one
		// missing leaves its string null and the split throws. Values are colon-separated, e.g.
		// "DOC:TEXT" gives two tags.
		String[] tagsToSkipArrayTmp = tagsToSkiptmp.split(":");
		String[] namedEntityArrayTmp = namedEntitiestmp.split(":");
		for(String tag : tagsToSkipArrayTmp){
			tagsToSkipArray.add(tag);
		}
		for(String namedEntity : namedEntityArrayTmp){
			mucNamedEntityArray.add(namedEntity);
		}
	}

	/**
	 *
	 * @param source Source
	 * @param grammar AbstractGrammar
	 * @param path String (unused)
	 * @return ArrayList of Disjunctions, each containing a sprout rule feature structure
	 */
	public ArrayList readFromTransformerSource(Source source, AbstractGrammar grammar, String path) {
		this.grammar = grammar;
		resultList = new ArrayList<Disjunction>();
		currentPosition = 0;
		try {
			// This path does not call initProperties, so the tag lists and mapping must already be
			// filled by an earlier read on this reader, or every tag is reported as unknown.
			SAXResult result = new SAXResult(this);
			Transformer tf = TransformerFactory.newInstance().newTransformer();
			tf.transform(source, result);
		} catch (TransformerConfigurationException tce) {
			tce.printStackTrace();
		} catch (TransformerException te) {
			te.printStackTrace();
		}
		return resultList;
	}
	

	@Override
	public void startElement(String namespaceURI, String sLocalName, String sQualifiedName, Attributes attrs)  throws SAXException {

		newText = true;
		if("".equals(sQualifiedName)){  //namespaces are disabled, qName is empty
			System.out.println("found nothing");
		}else{
			if(tagsToSkipArray.contains(sQualifiedName)){
				//do nothing
				return;
			}
			if(mucNamedEntityArray.contains(sQualifiedName)){
				namedEntityType = null;
				if(attrs == null){
					System.out.println("found null");
				}
				// A null attrs is only reported, not handled, so the loop would still fail on it.
				for(int i = 0; i < attrs.getLength(); i++){
					if(attrs.getQName(i).equalsIgnoreCase(typeAttribute)){
						for(String key : muc2TFSmapping.keySet()){
							// Attribute values and mapping keys are compared without regard to
							// case; if several keys match, the last one in the map's iteration
							// order wins.
							if(attrs.getValue(i).equalsIgnoreCase(key)){
								namedEntityType = muc2TFSmapping.get(key);
							}
						}
					}
				}
			}else{
				//TODO: what should be done here? -> just write to console or throw error?
				System.err.println("unknown tag: " + sQualifiedName);
			}
		}
	}

	@Override
	public void endElement(String namespaceURI, String sName, String qName)  throws SAXException {

		// Falls back to the qualified name when the local name is empty, which is the case when
		// the parser is not namespace aware.
		String sElementName = sName;
		if ("".equals(sElementName)) {
			sElementName = qName;
		}

		if("".equals(sElementName)){  //namespaces are disabled, qname is empty
			System.out.println("found nothing");
		}else{
			//ignore tags
			if(tagsToSkipArray.contains(sElementName)){
				return;
			}
			if(mucNamedEntityArray.contains(sElementName)){
				//new disjunction
				Disjunction dis = new Disjunction();

				// Builds sprout_rule with IN as a *cons* holding SURFACE, CSTART and CEND, and OUT
				// as the mapped named entity type; the offsets are also stored directly on the
				// rule.
				SproutFeatureStructure sproutRuleFeatureStructure = new SproutFeatureStructure("sprout_rule", grammar);

				FeatureStructure consFeatureStructure = new FeatureStructure("*cons*", grammar);
				FeatureStructure washinghtonFeatureStructure = new FeatureStructure(namedEntityString, grammar);
				FeatureStructure neLocationFeatureStructure = new FeatureStructure(namedEntityType, grammar);

				// Character offsets become type names, so a span from 10 to 15 creates structures
				// named "10" and "15".
				String cstartString = "" + cstart;
				String cendString = "" + cend;

				FeatureStructure cstartFeatureStructure = new FeatureStructure(cstartString, grammar);
				FeatureStructure cendFeatureStructure = new FeatureStructure(cendString, grammar);
				
				FeatureValuePair sproutRuleFeatureValuePair = new FeatureValuePair("IN",  grammar);
				FeatureValuePair sproutRuleFeatureValuePair2 = new FeatureValuePair("OUT", grammar);

				FeatureValuePair inFeatureValuePair = new FeatureValuePair("SURFACE", grammar);
				FeatureValuePair cstartValuePair = new FeatureValuePair("CSTART", grammar);
				FeatureValuePair cendValuePair = new FeatureValuePair("CEND", grammar);

				sproutRuleFeatureStructure.addFeatureValuePair(sproutRuleFeatureValuePair);
				sproutRuleFeatureValuePair.setValue(consFeatureStructure);

				sproutRuleFeatureStructure.addFeatureValuePair(sproutRuleFeatureValuePair2);
				sproutRuleFeatureValuePair2.setValue(neLocationFeatureStructure);

				consFeatureStructure.addFeatureValuePair(inFeatureValuePair);
				consFeatureStructure.addFeatureValuePair(cstartValuePair);
				consFeatureStructure.addFeatureValuePair(cendValuePair);

				cstartValuePair.setValue(cstartFeatureStructure);
				cendValuePair.setValue(cendFeatureStructure);

				inFeatureValuePair.setValue(washinghtonFeatureStructure);
				sproutRuleFeatureStructure.setCStart(cstart);
				sproutRuleFeatureStructure.setCEnd(cend);

				dis.addElement(sproutRuleFeatureStructure);
				resultList.add(dis);
			}
		}
	}


	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// The chunks since the last start tag are joined (a parser hands text holding a character
		// reference in several chunks), so the surface string and offsets are those of the entity's
		// whole text, starting at its first chunk. Whitespace between tags counts in the offsets.
		if (newText) {
			namedEntityString = "";
			cstart = currentPosition;
			newText = false;
		}
		namedEntityString += new String(ch, start, length);
		// The span is end-exclusive: with currentPosition 10 and a 5-char chunk, cstart is 10,
		// cend is 15, and the next chunk starts at 15.
		cend = currentPosition + length;
		currentPosition += length;
	}

	public static void main(String[] args) {
		if (args.length != 3) {
			System.out.println("USAGE:  <MUC input file> <mucparser configuration file> <grammar file (.grm)>");
			System.exit(-1);
		}
		String inputFile = args[0];
		String configurationFile = args[1];
		String shugFile = args[2];
		ShUG gr = new ShUG(shugFile);

		Muc2FsReader reader = new Muc2FsReader();
		ArrayList<Disjunction> output = reader.readFromFile(inputFile, gr, null, configurationFile);

		System.out.println("__Printing Feature Structures:__");
		int i = 0;
		for(Disjunction disj : output){
			ArrayList<FeatureStructure> featureStructureList = disj.getElements();
			for(FeatureStructure fs : featureStructureList){
				i++;
				System.out.print(i + ": ");
				fs.printFS();
			}
		}
	}
}
