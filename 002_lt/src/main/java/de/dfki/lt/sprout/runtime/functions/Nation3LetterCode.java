/*
 * Maps a nationality adjective, such as "german", to a three-letter country code and returns it as
 * a quoted string FeatureStructure, such as "GER". callCode checks for exactly one bound argument,
 * fills codeMap, strips quotes from the argument's type name and looks it up. The result is built
 * in the grammar of the argument FeatureStructure. A type-0 structure or an adjective missing from
 * the map gives an empty quoted string.
 */
package de.dfki.lt.sprout.runtime.functions;

import de.dfki.lt.funop.FunctionalOperators;
import de.dfki.lt.funop.UnboundParameterError;
import de.dfki.lt.tfs.AbstractGrammar;
import de.dfki.lt.tfs.FeatureStructure;

import java.util.HashMap;

public class Nation3LetterCode extends FunctionalOperators {

  /**
   * Lookup table from lowercase adjective to code, filled by hashMapInit on every callCode call
   * and read only by the lookups in callCode.
   */
  private HashMap codeMap = new HashMap();

  /**
   * Keys must match the cleaned argument exactly, because lookup is case-sensitive and does no
   * trimming. Several adjectives share one code, for example "belarusan" and "belarusian" both map
   * to BLR.
   */
  private void hashMapInit() {
    codeMap.put("afghan", "AFG");
    codeMap.put("albanian", "ALB");
    codeMap.put("algerian", "ALG");
    codeMap.put("american", "USA");
    codeMap.put("andorran", "AND");
    codeMap.put("angolan", "ANG");
    codeMap.put("antiguan", "ATG");
    codeMap.put("argentinian", "ARG");
    codeMap.put("armenian", "ARM");
    codeMap.put("australian", "AUS");
    codeMap.put("austrian", "AUT");
    codeMap.put("bahraini", "BHR");
    codeMap.put("bangladeshi", "BAN");
    codeMap.put("barbadian", "BRB");
    codeMap.put("basotho", "LES");
    codeMap.put("belarusan", "BLR");
    codeMap.put("belarusian", "BLR");
    codeMap.put("belgian", "BEL");
    codeMap.put("belizean", "BLZ");
    codeMap.put("beninese", "BEN");
    codeMap.put("bhutanese", "BHU");
    codeMap.put("bolivian", "BOL");
    codeMap.put("bosnian", "BIH");
    codeMap.put("brazilian", "BRA");
    codeMap.put("british", "GBR");
    codeMap.put("bruneian", "BRU");
    codeMap.put("bulgarian", "BUL");
    codeMap.put("burkinabe", "BFA");
    codeMap.put("burmese", "MYA");
    codeMap.put("burundi", "BDI");
    codeMap.put("cambodian", "CAM");
    codeMap.put("cameroonian", "CMR");
    codeMap.put("canadian", "CAN");
    // Multi-word keys keep their inner space, so an argument written "central_african" or "Central
    // African" finds nothing and yields the empty string.
    codeMap.put("central african", "CTA");
    codeMap.put("chadian", "CHA");
    codeMap.put("chilean", "CHI");
    codeMap.put("chinese", "CHN");
    codeMap.put("colombian", "COL");
    codeMap.put("comoran", "COM");
    codeMap.put("congolese", "CGO");
    codeMap.put("costa rican", "CRC");
    codeMap.put("croatian", "CRO");
    codeMap.put("cuban", "CUB");
    codeMap.put("cypriot", "CYP");
    codeMap.put("czech", "CZE");
    codeMap.put("danish", "DEN");
    codeMap.put("djiboutian", "DJI");
    codeMap.put("dominican", "DOM");
    codeMap.put("dutch", "NED");
    codeMap.put("ecuadorian", "ECU");
    codeMap.put("egyptian", "EGY");
    codeMap.put("emirian", "UAE");
    codeMap.put("english", "ENG");
    codeMap.put("eritrean", "ERI");
    codeMap.put("estonian", "EST");
    codeMap.put("ethiopian", "ETH");
    codeMap.put("faroese", "FRO");
    codeMap.put("fijian", "FIJ");
    codeMap.put("finnish", "FIN");
    codeMap.put("french", "FRA");
    codeMap.put("gabonese", "GAB");
    codeMap.put("gambian", "GAM");
    codeMap.put("georgian", "GEO");
    codeMap.put("german", "GER");
    codeMap.put("ghanese", "GHA");
    codeMap.put("greek", "GRE");
    codeMap.put("grenadian", "GRN");
    codeMap.put("guatemalan", "GUA");
    codeMap.put("guinean", "GUI");
    codeMap.put("guyanese", "GUY");
    codeMap.put("haitian", "HAI");
    codeMap.put("honduran", "HON");
    codeMap.put("hungarian", "HUN");
    codeMap.put("icelandic", "ISL");
    codeMap.put("i-kiribati", "KIR");
    codeMap.put("indian", "IND");
    codeMap.put("indonesian", "IDN");
    codeMap.put("iranian", "IRN");
    codeMap.put("iraqi", "IRQ");
    codeMap.put("irish", "IRL");
    codeMap.put("israeli", "ISR");
    codeMap.put("italian", "ITA");
    codeMap.put("ivorian", "CIV");
    codeMap.put("jamaican", "JAM");
    codeMap.put("japanese", "JPN");
    codeMap.put("jordanian", "JOR");
    codeMap.put("kazakhstani", "KAZ");
    codeMap.put("kenyan", "KEN");
    codeMap.put("kittian", "SKN");
    codeMap.put("korean", "KOR");
    codeMap.put("kuwaiti", "KUW");
    codeMap.put("kyrgyzstani", "KGZ");
    codeMap.put("latvian", "LVA");
    codeMap.put("lebanese", "LIB");
    codeMap.put("liberian", "LBR");
    codeMap.put("libyan", "LBY");
    codeMap.put("liechtenstein", "LIE");
    codeMap.put("lithuanian", "LTU");
    codeMap.put("lucian", "LCA");
    codeMap.put("luxembourg", "LUX");
    codeMap.put("macedonian", "MKD");
    codeMap.put("malagasy", "MAD");
    codeMap.put("malawian", "MWI");
    codeMap.put("malaysian", "MAS");
    codeMap.put("maldivian", "MDV");
    codeMap.put("malian", "MLI");
    codeMap.put("maltese", "MLT");
    codeMap.put("marshallese", "MRS");
    codeMap.put("mauritanian", "MTN");
    codeMap.put("mauritian", "MRI");
    codeMap.put("mexican", "MEX");
    codeMap.put("micronesian", "MIK");
    codeMap.put("monegasque", "MON");
    codeMap.put("mongolian", "MGL");
    codeMap.put("montenegrin", "SCG");
    codeMap.put("moroccan", "MAR");
    codeMap.put("mozambican", "MOZ");
    codeMap.put("namibian", "NAM");
    codeMap.put("nauruan", "NAU");
    codeMap.put("nepalese", "NEP");
    // "nevisian" and "kittian" both give SKN, as "trinidadian" and "tobagonian" both give TRI, so
    // the mapping cannot be reversed to a single adjective.
    codeMap.put("nevisian", "SKN");
    codeMap.put("new zealand", "NZL");
    codeMap.put("nicaraguan", "NCA");
    codeMap.put("nigerian", "NGA");
    codeMap.put("nigerien", "NIG");
    codeMap.put("ni-vanuatu", "VAN");
    codeMap.put("norwegian", "NOR");
    codeMap.put("omani", "OMA");
    codeMap.put("pakistani", "PAK");
    codeMap.put("palauan", "PAL");
    codeMap.put("panamanian", "PAN");
    codeMap.put("papua new guinean", "PNG");
    codeMap.put("paraguayan", "PAR");
    codeMap.put("peruvian", "PER");
    codeMap.put("philippine", "PHI");
    codeMap.put("polish", "POL");
    codeMap.put("portuguese", "POR");
    codeMap.put("qatari", "QAT");
    codeMap.put("romanian", "ROU");
    codeMap.put("russian", "RUS");
    codeMap.put("rwandan", "RWA");
    codeMap.put("salvadoran", "SAL");
    codeMap.put("sammarinese", "SMR");
    codeMap.put("samoan", "SAM");
    codeMap.put("sao tomean", "STP");
    codeMap.put("saudi", "KSA");
    codeMap.put("scottish", "SCO");
    codeMap.put("senegalese", "SEN");
    codeMap.put("serbian", "SCG");
    codeMap.put("seychelles", "SEY");
    codeMap.put("sierra leonean", "SLE");
    codeMap.put("singapore", "SIN");
    codeMap.put("slovak", "SVK");
    codeMap.put("slovenian", "SVN");
    codeMap.put("solomon", "SOL");
    codeMap.put("somali", "SOM");
    codeMap.put("south african", "RSA");
    codeMap.put("spanish", "ESP");
    codeMap.put("sri lankan", "SRI");
    codeMap.put("sudanese", "SUD");
    codeMap.put("surinamese", "SUR");
    codeMap.put("swazi", "SWZ");
    codeMap.put("swedish", "SWE");
    codeMap.put("swiss", "SUI");
    codeMap.put("syriani", "SYR");
    codeMap.put("tajikistani", "TJK");
    codeMap.put("tanzanian", "TAN");
    codeMap.put("thai", "THA");
    codeMap.put("timurian", "TLS");
    codeMap.put("tobagonian", "TRI");
    codeMap.put("togolese", "TOG");
    codeMap.put("tongan", "TGA");
    codeMap.put("trinidadian", "TRI");
    codeMap.put("tswana", "BOT");
    codeMap.put("tunisian", "TUN");
    codeMap.put("turkish", "TUR");
    codeMap.put("turkmen", "TKM");
    codeMap.put("tuvaluan", "TUV");
    codeMap.put("ugandan", "UGA");
    codeMap.put("ukrainian", "UKR");
    codeMap.put("uruguayan", "URU");
    codeMap.put("uzbekistani", "UZB");
    codeMap.put("vatican", "VAT");
    codeMap.put("venezuelan", "VEN");
    codeMap.put("vietnamese", "VIE");
    codeMap.put("vincentian", "VIN");
    codeMap.put("welsh", "WAL");
    codeMap.put("yemeni", "YEM");
    codeMap.put("zambian", "ZAM");
    codeMap.put("zimbabwean", "ZIM");
  }
    
  /** Create a new Nation3LetterCode instance with the given arguments.
    * If success-or-fail is <code>false</code>, instead of signaling
    * a failure, the code will return a null result, this is hopefully
    * usefull for the code using the function.
    *
    * @param args Argument objects
    * @param sof  Set success-or-fail to true, ie. regard any operation
    *             that cannot produce a result as an error.
    * @param active call {@link #callCode()} immediatley
    * @exception de.dfki.lt.funop.UnboundParameterError
    */
  public Nation3LetterCode(Object[] args, boolean sof, boolean active) throws UnboundParameterError {
    // Arguments and the success-or-fail flag must be stored by initialize before callCode reads
    // them through getNoOfArgs and getArgValue.
    initialize(args,sof,active);
    if (active)
      callCode();
  }

  /** Create a new Nation3LetterCode instance with the given arguments and call
    * {@link #callCode()}.
    *
    * @param args Argument objects
    * @exception de.dfki.lt.funop.UnboundParameterError
    */
  public Nation3LetterCode(Object[] args) throws UnboundParameterError {
    // Defaults to success-or-fail and immediate evaluation, so any unbound argument throws during
    // construction.
    this(args, true, true);
  }

  @Override
  protected void callCode() throws UnboundParameterError {

    // Count errors always throw, whatever the success-or-fail setting, unlike the unbound case
    // below.
    int noArgs = getNoOfArgs();
    if (noArgs == 0) {
      throw new UnboundParameterError("not enough parameters");
    }
    if (noArgs > 1) {
      throw new UnboundParameterError("to many parameters");
    }

    // With success-or-fail off, an unbound argument returns without calling setResult, so no
    // result is set.
    if (argIsUnbound(0)) {
        if (errorOnUnbound())
          throw new UnboundParameterError("parameter 1 is either unbound or not a string");
        return;
      }

    // Refilling on each call is harmless because put with the same keys and values leaves the map
    // unchanged after the first call.
    hashMapInit();

    String mystring = "";
    String temp = "";
    AbstractGrammar myGrammar = null;
    
    FeatureStructure myFs;
    Object param = getArgValue(0);
    // A plain String is looked up as given, with no quote stripping, but this branch never sets
    // myGrammar.
    if (param instanceof String) {
      String Input = (String) getArgValue(0);
      mystring = Input;
      temp = (String) codeMap.get(mystring);
    } else {
      // Any argument that is neither a String nor a FeatureStructure fails here with a
      // ClassCastException.
      FeatureStructure pFs=(FeatureStructure) param;
      
      // The grammar taken here is needed later to build the result structure.
      if (myGrammar == null) myGrammar=pFs.getGrammar();

      // Type number 0 has no usable type name, so it skips the lookup and falls through to the
      // empty-string result.
      if (pFs.getType()!=0) {
        String s=pFs.getTypeName();
        // Only the leading single quote is checked; the last character is dropped as well. For
        // example, 'swiss' becomes swiss, which maps to SUI.
        if (s.startsWith("'"))
           s=s.substring(1,s.length()-1); 
        // Double quotes are removed only when they sit at both ends. For example, "german" becomes
        // german, which maps to GER.
        if(s.startsWith("\"") && s.endsWith("\""))
          s = s.substring(1, s.length()-1);
        // HashMap.get returns null for an unknown adjective, which is handled when the result is
        // built.
        temp = (String) codeMap.get(s);
      } else {
          temp = "";
      }

    }

    // This is reached only for a String argument, since the FeatureStructure branch always assigns
    // a grammar. It prints a message and returns without setting a result.
    if (myGrammar == null) {
      System.out.println("at least one parameter have to be of FeatureStructure, AbstractGrammar has to be provided.");
      return;
    }

    // The code is wrapped in double quotes so the grammar treats it as a string type. For example,
    // temp GER becomes the type name "GER", and temp "" becomes "".
    if (temp != null) {
    	myFs = new FeatureStructure("\"" + temp.toString() + "\"", myGrammar);
    } else {
    	// An unknown adjective gives the same empty quoted string as a type-0 argument, so callers
    	// cannot tell the two apart.
    	myFs = new FeatureStructure("\"\"", myGrammar);
    }

    // The result is stored in the base class, where the caller of the constructor or of callCode
    // reads it.
    setResult(myFs);

  }
 
}
