/*
 * Serves reads, writes and access checks against an HFC triple store for children, professionals,
 * relatives, preferences, policies, learning objectives, and insulin, glycemia, meal and activity
 * timeline events. Nearly every method builds a query string by concatenating the URIs it
 * receives. It then runs the query through inherited helpers such as selectString,
 * selectListString, selectMultiList and selectQuery, or writes through setValue, addToMultiValue
 * and insert on tables from createTable. Many reads use the LGetLatest2 aggregate over a value
 * column and a time column to pick one version of a property that was written several times.
 * Objective methods share one model: an objective instance is linked from the child and carries a
 * type, a setter and timestamped progress values. setObjectiveProgress also pushes a user's
 * progress on a learning goal down to that child's tasks.
 */
package de.dfki.lt.hfc.db.server;

import de.dfki.lt.hfc.WrongFormatException;
import de.dfki.lt.hfc.db.QueryException;
import de.dfki.lt.hfc.db.QueryResult;
import de.dfki.lt.hfc.db.Table;
import de.dfki.lt.hfc.db.TupleException;
import de.dfki.lt.hfc.types.XsdAnySimpleType;
import de.dfki.lt.hfc.types.XsdBoolean;
import de.dfki.lt.hfc.types.XsdDateTime;
import de.dfki.lt.hfc.types.XsdDouble;
import de.dfki.lt.hfc.types.XsdInt;
import de.dfki.lt.hfc.types.XsdLong;
import de.dfki.lt.hfc.types.XsdString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.thrift.TException;

/**
 * Abstract base for the public API. The logger and all store helpers it uses come from
 * HfcDbHandler. Concrete subclasses supply the remaining service methods and can override the
 * protected access checks.
 */
public abstract class HfcDbPublicApiImpl extends HfcDbHandler {

    protected HfcDbPublicApiImpl() {
    }
    
    /**
     * Counts every nickname triple in the store, whatever its subject, and numbers the new
     * nickname one higher, zero-padded to four digits. For example, 41 existing nicknames give
     * "user_0042". The name is wrapped as an xsd string literal before it is inserted for the
     * child and returned.
     */
    private String createNick(String childUri) throws TException {
        List<String> nicks = selectListString("Select ?n Where ?c <dom:nickname> ?n ?_");
        String newNick = String.format("user_%04d", nicks.size() + 1);
        newNick = new XsdString(newNick).toString(true);
        String[][] addNick = {
            {childUri, "<dom:nickname>", newNick},
        };
        insert(createTable(addNick));
        return newNick;
    }
    
    /**
     * Returns true for every token, so each access check below exits at its administrator branch
     * with false, meaning allowed. Being protected and non-final, it can be overridden to make the
     * token-based branches reachable.
     */
    protected boolean isAdministrator(String authToken) {
        return true;
    }
    
    /**
     * Verifies that access is allowed for this very person (the one referred to in the authToken).
     * If the person is an administrator, this check is always passed (returns false).
     * @param authToken
     * @return true if no access to this person is allowed, false otherwise
     */
    protected boolean isNotThisSamePerson(String authToken, String uri) {
        if (isAdministrator(authToken)) {
            return false; // for administrator the check always succeed
        }
        // A true result means denied. It is true exactly when the token does not belong to the
        // given URI, and that case is logged with the URI.
        boolean res = !tokenMatchesUri(authToken, uri);
        if (res) logger.info("Illegal Person Only Access for {}",uri);
        return res;
    }
    
    /**
     * Verifies that access is allowed for this very professional (the one referred to in the authToken, if
     * the user is a professional.
     * If the person is an administrator, this check is always passed (returns false).
     * @param authToken
     * @return true if no access to this santity element is allowed, false otherwise
     */
    protected boolean isNotThisProfessional(String authToken, String uri) {
        if (isAdministrator(authToken)) {
            return false; // for administrator the check always succeed
        }
        // Denied unless both conditions hold: the token belongs to this URI and the URI is typed
        // <dom:Professional>. Failing either one denies access.
        boolean res = !tokenMatchesUri(authToken, uri)||!isOfType(uri, "<dom:Professional>");
        if (res) logger.info("Illegal prof/prof Access for {}",uri);
        return res;
    }
    
    
    /**
     * Checks if access to uri is allowed for this particular child for the person addressed by authToken.
     * That is, if the authToken addresses the same person,  or if this person is 
     * a professional treating uri.
     * @param uri the referred child
     * @return true iof access is forbidden
     */
    protected boolean isNotAllowedForChild(String authToken, String uri) {
        if (isAdministrator(authToken)) {
            return false; // for administrator the check always succeed
        }
        // Starts as denied. Only two paths clear it: the token belongs to the child itself, or the
        // caller is a professional and the treatment check allows access. Any other non-matching
        // user stays denied.
        boolean res = true;
        if (tokenMatchesUri(authToken, uri)) {
            res = false;
        } else {
            String userUri = getUriFromToken(authToken);
            if (isOfType(userUri, "<dom:Professional>")) {
                // The professional branch defers entirely to isNotProfessionalTreatingChild. That
                // method allows access when no professional URI can be read from the token.
                res = isNotProfessionalTreatingChild(authToken, uri);
            }
        }
        if (res) logger.info("Illegal child Access for {}",uri);
        return res;
    }


    protected boolean isNotContentOfProfessional(String authToken, String uri) {
        if (isAdministrator(authToken)) {
            return false; // for administrator the check always succeed
        }
        // Allowed only if some subject linked to the content by <edu:add> matches the token. A
        // null or empty list of such subjects leaves the result denied, and the loop stops at the
        // first match.
        boolean res = true;
        List<String> profs = selectListString("select ?prof where ?prof <edu:add> " + uri + " ?_");
        if (profs != null) {
            for (String prof : profs) {
                if (tokenMatchesUri(authToken, prof)) {
                    res = false;
                    break;
                }
            }
        }
        if (res) logger.info("Illegal content/prof Access for {}",uri);       
        return res;
    }
    
    
    protected boolean isNotProfessionalTreatingChild(String authToken, String uri) {
        if (isAdministrator(authToken)) {
            return false; // for administrator the check always succeed
        }
        String profUri = getProfessionalFromToken(authToken);
        // Denies only when a professional URI is found and the child is missing from
        // getChildrenTreatedBy for that professional. A null professional URI yields false, which
        // means allowed.
        boolean res = (profUri != null && !getChildrenTreatedBy(profUri).contains(uri));
        if (res) logger.info("Illegal prof/child Access for {}",uri);
        return res;
    }
   
   /**
    * Returns a single-row table holding [forename, surname]. Each name is the version chosen by
    * the LGetLatest2 aggregate over the name and time columns. The outer list exists only to wrap
    * that one row.
    */
   public List<List<String>> getProfessional(String professionalUri) {
        List<List<String>> extraresult = new ArrayList<List<String>>();
        List<String> result = new ArrayList<>();
               
        String fname = selectString("select ?s ?t where "+professionalUri+
                " <dom:forename> ?s ?t aggregate ?res = "+
                "LGetLatest2 ?s ?t \"1\"^^<xsd:int>");
        
        String lname = selectString("select ?s ?t where "+professionalUri+
                " <dom:surname> ?s ?t aggregate ?res = "+
                "LGetLatest2 ?s ?t \"1\"^^<xsd:int>");

        result.add(fname);
        result.add(lname);
                
        extraresult.add(result);
         return extraresult;
    }
   
    
    /**
     * Lists every distinct subject typed <dom:Child> that has a <dom:isTreatedBy> link to the
     * professional. isNotProfessionalTreatingChild uses this list for its membership test.
     */
    public List<String> getChildrenTreatedBy(String professionalUri) {
        return selectListString("select distinct ?s where "+
                "?s <rdf:type> <dom:Child> ?t "+
                "& ?s <dom:isTreatedBy> "+professionalUri+" ?t2");
    }

    public Map<String,List<String>> getChildrenTreatedByNamesandImages(String professionalUri) {
        // The query yields one row per distinct combination of child, forename and surname for the
        // professional's children. How those rows are grouped into the map is decided by
        // selectMultiMap.
        return selectMultiMap("select distinct ?s ?fname ?lname where "+
                "?s <rdf:type> <dom:Child> ?t "+
                "& ?s <dom:forename> ?fname ?t2 "+
                "& ?s <dom:surname> ?lname ?t3 "+
                "& ?s <dom:isTreatedBy> "+professionalUri+" ?t5");
    }

    public String addChild(String profUri, String fname, String lname, String language) throws TException {
         // Gives the new child a fresh id under the "rifca:" prefix, typed <dom:Child>. The names
         // are stored as xsd string literals built by plain quoting.
         String newChildUri = getNewId("rifca:", "<dom:Child>");
                 
         setValue(newChildUri, "<dom:forename>", "\""+fname+"\"^^<xsd:string>");
         setValue(newChildUri, "<dom:surname>", "\""+lname+"\"^^<xsd:string>");
         
         // Each child gets its own preference node. The language is stored on that node as given,
         // and getLanguageLabel later compares it against resources such as <dom:NL> and <dom:IT>.
         String newPreferenceUri = getNewId("rifca:", "<dom:Preference>");
         setValue(newChildUri, "<dom:hasPreference>",newPreferenceUri);
         setValue(newPreferenceUri, "<dom:hasLanguage>",language);         
         // The treating professional is attached through addToMultiValue, not setValue.
         // getChildrenTreatedBy and the professional access checks read this link.
         addToMultiValue(newChildUri, "<dom:isTreatedBy>", profUri);
         
         return newChildUri;
    }
    
    public String nameExists(String fname, String lname) {
        // The names must match exactly as xsd string literals on the same subject. The answer is
        // returned as the text "true" or "false", not as a boolean; a null or empty query result
        // counts as "false".
        String uri=selectString("select ?s where ?s <dom:forename> "+
                new XsdString(fname).toString(true)+
                " ?_ & ?s <dom:surname> "+
                new XsdString(lname).toString(true)+" ?_");
        
         return uri != null && !uri.isEmpty()?"true":"false";
    }
    
    public List<String> getNameAndRole(String uri) {
        // Produces one row of [forename, surname, type] for each combination of values, so a
        // subject with several types yields several rows.
        List<List<String>> qres = selectMultiList("select ?f ?l ?r where  "+
            uri+" <dom:forename> ?f ?_ & "+
            uri+" <dom:surname> ?l ?_ & "+
            uri+" <rdf:type> ?r ?_");
        for (List<String> row : qres) {
            String role = row.get(2);
            // The match is by substring, so "<dom:Professional>" and any other type text
            // containing one of the three words qualify. The first qualifying row is returned, and
            // an empty list comes back when none does.
            if (role.contains("Child") ||
                    role.contains("Family") ||
                    role.contains("Professional")) {
                return row;
            }
        }
        return Collections.emptyList();
    }

    public int setChildInGroup(String childUri, String group) throws TException {
        String property =  "<pal:memberOf>";
        // Writes a fixed "UserSet" placeholder literal before the real group value. The method
        // returns the result of this first write, not of the second.
        int ret = setValue(childUri, property, new XsdString("UserSet").toString());
        try {
            // Pauses 50 ms so that the placeholder write and the group write happen at different
            // moments. An interruption is printed and the group is still written afterwards.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setValue(childUri, property, group);
        return ret;
    }

    public String getGroupByChildUri(String childUri) throws TException {
        // Reads the <pal:memberOf> value chosen by LGetLatest2 over the value and its time column.
        // setChildInGroup writes this property twice in a row.
        return selectString("select ?g ?t where "+childUri+
            " <pal:memberOf> ?g ?t aggregate ?res = "+
            "LGetLatest2 ?g ?t \"1\"^^<xsd:int>");
    }

    public List<String> getInteractionStyle(String childUri, String activityUri) throws TException {
        // The child's group decides the mode. Only the group style variation <pal:activitybased>
        // derives the style from the activity; every other variation returns fixed values.
        String group = getGroupByChildUri(childUri);
        String variation = selectString("select ?style where "+
                group+ " <pal:hasStyleVariation> ?style ?_");
        List<String> result = new ArrayList<>();
        if (variation.equals("<pal:activitybased>")) {
            
            String activity = selectString("select ?c where "+
                    activityUri+ " <rdf:type> ?c ?t");
            // Activity classes not listed in the switch keep <pins:Direct>. Direct is then queried
            // as the style itself, without the hasStyle lookup below.
            String style = "<pins:Direct>";
            switch (activity) {
                case "<dom:Sorting>":
                case "<dom:BreakSort>":
                case "<dom:Memory>":
                    style = "<pins:Game>";
                    break;
                case "<dom:Dance>":
                    style =  "<pins:Dance>";
                    break;
                case "<dom:Quiz>":
                    style =  "<pins:Quiz>";
                    break;
                case "<dom:DiaryEntry>":
                    style =  "<pins:Timeline>";
                    break;
                case "<dom:Objectives>":
                    style =  "<pins:Objectives>";
                    break;
                case "<dom:Shop>":
                    style =  "<pins:Shop>";
                    break;
                case "<dom:Video>":
                    style = "<pins:Video>";
                    break;
                case "<dom:Introduction>":
                    style = "<pins:Introduction>";
                    break;
                case "<dom:SocialTalk>":
                    style = "<pins:SocialTalk>";
                    break;
                case "<dom:Idle>":
                    style = "<pins:Idle>";
                    break;
            }
            // Each mapped style class, for example <pins:Game> for a Memory activity, is resolved
            // through <pins:hasStyle> to the concrete style node that carries the three trait
            // values.
            if (!"<pins:Direct>".equals(style)) {
                style = selectString("select ?style where "+
                style+" <pins:hasStyle> ?style ?_");
            }
            // The trait values are always returned in this order: dominance, friendliness,
            // competence. Each is one selectString result.
            String[] what = {"<pins:Dominance>","<pins:Friendliness>","<pins:Competence>"}; 
            for (String w : what) {
                result.add(selectString("select ?s where "+style+" "+w+" ?s ?_"));
            }
        } else {
            // The fallback is three xsd:int literals of 1, written with the full XSD namespace. It
            // is a fixed-size list, so callers cannot add to it.
            result = Arrays.asList(new String[]{
                "\"1\"^^<http://www.w3.org/2001/XMLSchema#int>",
                "\"1\"^^<http://www.w3.org/2001/XMLSchema#int>",
                "\"1\"^^<http://www.w3.org/2001/XMLSchema#int>"}
            );
        }
        return result;
    }
    
    public String addRelative(
            String childUri, 
            String type, 
            String fname, 
            String lname,
            String uname
    ) throws TException {
         // The type argument is used twice: it becomes the rdf:type of the new relative and it
         // selects the property that links the child to that relative.
         String newRelativeUri = getNewId("rifca:", type);
         setValue(newRelativeUri, "<dom:forename>", "\""+fname+"\"^^<xsd:string>");
         setValue(newRelativeUri, "<dom:surname>","\""+lname+"\"^^<xsd:string>");
         setValue(newRelativeUri, "<dom:username>","\""+uname+"\"^^<xsd:string>");
         
         // Father, Mother, Sister and Brother map to <dom:hasFather> and its siblings. Any other
         // type, for example <dom:Uncle>, links through <dom:hasRelative>.
         String relp = "Relative";
         switch (type) {
             case "<dom:Father>" :
                 relp = "Father"; break;
             case "<dom:Mother>" :
                 relp = "Mother"; break;
             case "<dom:Sister>" :
                 relp = "Sister"; break;
             case "<dom:Brother>" :
                 relp = "Brother"; break;
         }
         
         addToMultiValue(childUri, "<dom:has"+relp+">", newRelativeUri);
         
         
         return newRelativeUri;
    }
    
    public String getChildForParent(String relativeUri) throws TException {
        // Searches only <dom:hasRelative> links from subjects typed <dom:Child>. When several
        // children match, selectString decides which one comes back.
        return selectString("select distinct ?s where "+
                "?s <rdf:type> <dom:Child> ?_ "+
                "& ?s <dom:hasRelative> "+relativeUri+" ?_");
    }
    
    public int updateName(String uri, String nametype, String newname) throws TException {
        String p = "";
        // Maps "fname" to <dom:forename> and "lname" to <dom:surname>. The new name is written as
        // an xsd string literal through setValue.
        switch (nametype) {
            case "fname" : p = "<dom:forename>"; break;
            case "lname" : p = "<dom:surname>"; break;
                
        }
        return setValue(uri, p,"\""+newname+"\"^^<xsd:string>");
    }
    
    public String getLabel(String uri, String language) {
        String label = selectLabel(uri,"<edu:label>",language);
        // A missing label becomes "". Otherwise the literal is reduced to its bare character
        // content, dropping quotes, language tag and datatype.
        return label == null ? "" : new XsdString(label).toCharSequence();
    }
        
    public String getObjectiveType(String objectiveUri) {
        // Since some types are in tasks, some others in goals, 
        // we have then to check the class of the objective
        String objectiveClass = selectString("select ?class where "+
                    objectiveUri+" <rdf:type> ?class ?_");
        String sub = objectiveClass.equals("<edu:LearningTask>") ?
                "<edu:LearningTaskType>" : "<edu:DiabetesEducation>";
        // Any property of the objective may point at the type. The query only requires that the
        // object's class is a subclass of the chosen root.
        return selectString("select ?type where "+ objectiveUri+
            " ?p ?type ?_ & "+
            "?type <rdf:type> ?subclass ?_ & ?subclass <rdfs:subClassOf> "+
                sub+" ?_ ");

    }
    
    public List<List<String>> getGoalTypes(String language) {
        // Both the label and the description must carry the requested language tag. One row is
        // returned per combination of values, so a type with two devices appears twice.
        return selectMultiList("select ?s ?difficulty ?topic ?level ?achievement ?label ?descr ?device where "+
            "?s <rdf:type> <edu:LearningGoalType> ?t "+
            "& ?s <edu:hasDifficulty> ?difficulty ?t2 "+
            "& ?s <edu:hasGoalTopic> ?topic ?t3 "+
            "& ?s <edu:hasLevel> ?level ?_ "+
            "& ?s <edu:contributeTo> ?achievement ?_ "+
            "& ?s <pal:reqDevice> ?device ?_ "+
            "& ?s <edu:label> ?label ?_ & ?s <edu:description> ?descr ?_ filter "+
            "HasLanguageTag ?descr \""+ language+
            "\"     & HasLanguageTag ?label \""+language+"\""
            );
    }
    
    public Map<String,List<String>> getAchievementTypes(String language) {
        // Only the label is filtered by language inside the query. The description is filtered in
        // the loop below.
        List<List<String>> list = selectMultiList("select ?s ?difficulty "
            + "?topic ?label ?descr where "
            + "?s <rdf:type> <edu:AchievementType> ?t "
            + "& ?s <edu:hasDifficulty> ?difficulty ?t2 "
            + "& ?s <edu:hasAchievementTopic> ?topic ?_ "
            + "& ?s <edu:label> ?label ?_ "
            + "& ?s <edu:description> ?descr ?_ "
            + "filter "
            + "HasLanguageTag ?label \""+ language + 
            "\"");
        Map<String,List<String>> result = new LinkedHashMap<>();
        for (List<String> l : list) {
            // Column 4 is the description literal, and it is kept only if its text ends with the
            // language code. For example, a literal ending in "@it" passes for "it".
            if (l.get(4).endsWith(language)) {
               // The key is the type URI, and the value is a view of columns 1 to 4: difficulty,
               // topic, label and description. A later row with the same key overwrites the
               // earlier value, while LinkedHashMap keeps the key's first position.
               result.put(l.get(0), l.subList(1, 5));
            }
        }
        return result;
    }
    
    public List<List<String>> getTaskTypes(String language) {
        // Excluding ?subclass equal to <edu:LearningTaskType> keeps only instances of its proper
        // subclasses. The label language is filtered in the query.
        List<List<String>> list = selectMultiList("select distinct ?s ?subclass ?goal ?label ?descr ?path where "+
                "?s <rdf:type> ?subclass ?_ "+
                "& ?subclass <rdfs:subClassOf> <edu:LearningTaskType> ?_ "+
                "& ?s <edu:hasGoalType> ?goal ?_ "+
                "& ?s <edu:label> ?label ?_ & ?s <edu:description> ?descr ?_ "+
                "& ?s <edu:hasAppLocation> ?path ?_ "+
                "filter "+
                "HasLanguageTag ?label \""+language+
                "\" & ?subclass != <edu:LearningTaskType>");
        List<List<String>> result = new ArrayList<>();
        for (List<String> l : list) {
            // Applies the same description-suffix language test as getAchievementTypes to column 4
            // of each row.
            if (l.get(4).endsWith(language)) {
                result.add(l);
            }
        }
        return result;
    }
    
    public List<String> getTasksForGoal(String goalTypeUri) {
        // The next lookups each follow one predicate from the given type URI and return the object
        // column: attainedBy, includesGoal, contributeTo, requires and requiredFor.
        return selectListString("select ?task where "+ goalTypeUri+
                " <edu:attainedBy> ?task ?t");
    }
    
    public List<String> getGoalsForAchievement(String achievementTypeUri) {
        return selectListString("select ?goal where "+ achievementTypeUri+
                " <edu:includesGoal> ?goal ?t");
    }
    
    public List<String> getGoalsForAchievement_personalised(
            String childUri, String achievementTypeUri) {
        // Keeps only goals whose <pal:reqDevice> is one of the devices the child uses through
        // <dom:useDevice>.
        return selectListString("select ?goal where "+ achievementTypeUri+
                " <edu:includesGoal> ?goal ?t & "+
                childUri+" <dom:useDevice> ?device ?_ "+
                "& ?goal <pal:reqDevice> ?device ?_");
    }
    
    public List<String> getAchievementsForGoal(String learningGoalTypeUri) {
        return selectListString("select ?achievement where "+ learningGoalTypeUri+
                " <edu:contributeTo> ?achievement ?t");
    }
    
    public List<String> getPrerequisiteTypes(String typeUri) {
        return selectListString("select ?type where "+ typeUri+
                " <edu:requires> ?type ?t");
    }
    
    public List<String> getTypesRequiredFor(String typeUri) {
        return selectListString("select ?type where "+ typeUri+
                " <edu:requiredFor> ?type ?t");
    }
    
    public String getType(String uri) {
        return selectString("select distinct ?o where "+uri+" <rdf:type> ?o ?t");
    }
    
    private String selectLabel(String uri, String property, String langTag) {
        // Returns the property value carrying the given language tag. When nothing matches, the
        // result is whatever selectString gives for an empty answer.
        return selectString("select distinct ?l where "+
                uri+" "+property+" ?l ?_"
                  + " filter HasLanguageTag ?l \""+langTag+"\"");
    }
    
    /**
     * Builds one [uri, label] row per input URI, in input order, with one label query per URI. It
     * is package-private and shared by the list methods below.
     */
    List<List<String>> selectLabels(List<String> uris, 
            String property, String langTag) {
        List<List<String>> result = new ArrayList<>();
        for (String uri : uris) {
            List<String> row = new ArrayList<>();
            row.add(uri);
            row.add(selectLabel(uri, property, langTag));
            result.add(row);
        }
        return result;
    }
    
    private List<List<String>> getLabels(String typeUri, 
            String property, String langTag){
        // Takes direct instances of the type only; instances of its subclasses are not included.
        List<String> things = selectListString(
            "select ?s where ?s <rdf:type> "+typeUri+" ?t");
        return selectLabels(things, property, langTag);
    }
    
    public List<List<String>> getSports(String language) {
        return getLabels("<dom:Sport>","<dom:name>",language); 
    }
    
    public List<List<String>> getHobbies(String language) {
        return getLabels("<dom:Hobby>","<dom:name>",language); 
    }
    
    public List<List<String>> getColors(String language) {
        return getLabels("<dom:Color>","<dom:name>",language);   
    }

    public List<List<String>> getLanguages(String language) {
        return getLabels("<dom:Language>","<dom:name>",language); 
    }
    
    private List<List<String>> getInstancesLabels(String typeUri, 
            String property, String langTag){
        // Takes instances of proper subclasses of the type, because the filter drops the type
        // itself. Their labels are read from <dom:name>.
        List<String> deviceInstances = selectListString(
            "select ?i where ?s <rdfs:subClassOf> "+typeUri+
                " ?_ & ?i <rdf:type> ?s ?_ filter ?s != "+typeUri);
        
        return selectLabels(deviceInstances, "<dom:name>", langTag);
    }
    
    public List<List<String>> getDevices(String language) {
        return getInstancesLabels("<dom:Device>","<dom:name>",language);
    }

    public List<List<String>> getGenders(String language) {
        return getInstancesLabels("<dom:Gender>","<dom:name>",language);
    }

    public List<List<String>> getGroups(String language) {
        // Lists each distinct <pal:CombinedVariation> with its <pal:headerlabel> value as [uri,
        // label] rows.
        List<List<String>> result =  
                selectMultiList("select distinct ?s ?label where "+
                "?s <rdf:type> <pal:CombinedVariation> ?_ "+
                "& ?s <pal:headerlabel> ?label ?_" );
        return result;
    }
    
    public int getTotalNumOfQuestionsForQuizTask(String taskType) {
        try {
            // Reads the latest <edu:numOfQuestions> value through LGetLatest2.
            String num = selectString("select ?numOfQ ?t where "+taskType+
            " <edu:numOfQuestions> ?numOfQ ?t aggregate ?n = "+
                    "LGetLatest2 ?numOfQ ?t \"1\"^^<xsd:int>");
            // A missing value counts as 1, and so does any failure further down after being
            // logged. The cast expects the stored literal to convert to an Integer.
            if (num == null || num.isEmpty()) return 1;
            return (Integer) XsdAnySimpleType.getXsdObject(num).toJava();
        } catch (Exception e) {
             logger.error("getTotalNumOfQuestionsForQuizTask: {}", e.getMessage());
             return 1;
        }
    }
    
    public int setAllQuestionCounts(Map<String,Integer> goalToNr) throws TException {
         // Pairs every quiz task with its short code. The code literal is reduced to its plain
         // text before it is looked up in the map.
         List<List<String>> quizTasks = selectMultiList("select distinct ?task ?c where "+
                "?task <rdf:type> <edu:QuizTask> ?_ "+
                "& ?task <edu:shortCode> ?c ?_");
         Table t = new Table();
         for (List<String> row : quizTasks) {
            String goalCode = new XsdString(row.get(1)).toCharSequence();
            if (goalToNr.containsKey(goalCode)) {
                int nr = goalToNr.get(goalCode);
                // The current count defaults to 1 when the task has none stored. For that reason,
                // a requested count of 1 for such a task writes nothing.
                int oldNr = getTotalNumOfQuestionsForQuizTask(row.get(0));
                if (nr != oldNr) {
                    List<String> newRow = new ArrayList<>();
                    newRow.add(row.get(0));
                    newRow.add("<edu:numOfQuestions>");
                    newRow.add(new XsdInt(nr).toString(true));
                    // Collects only changed counts. For example, a map entry "Q1" to 5 for a task
                    // whose stored count is 3 adds the row (task, <edu:numOfQuestions>, "5" as
                    // xsd:int).
                    t.addToRows(newRow);
                }              
            }
        }
        // All changes go out in one insert. When nothing changed, 0 is returned without touching
        // the store.
        if (t.getRowsSize() > 0) return insert(t);
        return 0;
     }
    
    public String getNickName(String childUri) throws TException {
        String result = selectString("Select ?n Where "+childUri+
                " <dom:nickname> ?n ?_");
        // The first read for a child without a nickname creates and stores one, so this getter can
        // write.
        if (result.isEmpty()) {
            result = createNick(childUri);
        }
        try {
            // Converts the stored literal to its name form. On a format error the raw string is
            // logged and returned as is.
            result = XsdAnySimpleType.getXsdObject(result).toName();
        } catch (WrongFormatException e) {
                logger.error("Wrong XSD string: {}",result);
        }
        return result;
    }
    
    public String getLanguage(String childUri) {
        // Follows the child's preference node and returns the language chosen by LGetLatest2 over
        // the language and its time column.
        return selectString("select ?lang ?t2 where "+childUri+
                " <dom:hasPreference> ?pref ?_ "+
                "& ?pref <dom:hasLanguage> ?lang ?t2 aggregate "+
                "?res = LGetLatest2 ?lang ?t2 \"1\"^^<xsd:int>");
    }
    

    public List<String> getChild(String childUri) throws TException {
        List<String> result = new ArrayList<>();               
        // Builds [uri, forename, surname, birthdate, gender, device]. Both names are the
        // LGetLatest2 versions, and the last three come from getValue.
        String fname = selectString("select ?s ?t where "+childUri+
                " <dom:forename> ?s ?t aggregate ?res = "+
                "LGetLatest2 ?s ?t \"1\"^^<xsd:int>");
        
        String lname = selectString("select ?s ?t where "+childUri+
                " <dom:surname> ?s ?t aggregate ?res = "+
                "LGetLatest2 ?s ?t \"1\"^^<xsd:int>");
        String dob = getValue(childUri, "<dom:birthdate>");
        String gender = getValue(childUri, "<dom:hasGender>");
        // A child without a stored gender is reported as <dom:female>.
        if (gender.equals("<owl:Nothing>")) gender = "<dom:female>";
        
        String device = getValue(childUri, "<dom:useDevice>");

        result.add(childUri);
        result.add(fname);
        result.add(lname);
        result.add(dob);
        result.add(gender);
        result.add(device);
        
        return result;
    }
    
    public List<String> getPreference(String childUri) {
        // Only one preference node is read per child, chosen by selectString, and every preference
        // value below is read from that node.
        String preference = selectString("select ?pref where "+childUri+" <dom:hasPreference> ?pref ?_");
        String empty = "";
        String hobby = selectString("select ?h ?t where "+preference+" <dom:hasHobby> ?h ?t aggregate "+
                "?hobby = LGetLatest2 ?h ?t \"1\"^^<xsd:int>");
        String sport = selectString("select ?s ?t where "+preference+" <dom:hasSport> ?s ?t aggregate "+
                "?sport = LGetLatest2 ?s ?t \"1\"^^<xsd:int>");
        String color = selectString("select ?c ?t where "+preference+" <dom:hasColor> ?c ?t aggregate "+
                "?color = LGetLatest2 ?c ?t \"1\"^^<xsd:int>");
        List<String> result = new ArrayList<>();
        result.add(0,preference);
        // The list is always [preference, hobby, sport, color, language]. A null value becomes ""
        // so the column positions stay fixed.
        if (hobby != null) result.add(hobby); else result.add(empty);
        if (sport != null) result.add(sport); else result.add(empty);
        if (color != null) result.add(color); else result.add(empty);
        result.add(getLanguage(childUri));
        
        return result;
    }
    
    public String getObjectiveUriOfTypeForChild(String childUri, String typeUri) {
        // Finds an objective that points at the type through any property, has a class below
        // <edu:EducationObjective>, and is linked from the child through any property.
        return selectString("select ?s where " +
                "?s ?p "+typeUri+" ?_ & "+
                "?s <rdf:type> ?class ?_ &"+
                " ?class <rdfs:subClassOf> <edu:EducationObjective> ?_ "+
                "& "+childUri+" ?_ ?s ?_");
        
    }

    private String getLanguageLabel(String childUri) {
        String lang = getLanguage(childUri);
        // Maps <dom:NL> to "nl" and <dom:IT> to "it". Every other value, including an empty one,
        // falls back to "en".
        switch (lang) {
            case "<dom:NL>" : return "nl";
            case "<dom:IT>" : return "it";
            default : return "en";
        }
    }
     
     public List<List<String>> getObjectivesForChild(String childUri) {
        // Finds each distinct objective the child links to through any property whose type is a
        // subclass of <edu:EducationObjective>.
        List<String> objectives = selectListString("select distinct ?objective where "
              + "?subclass <rdfs:subClassOf> <edu:EducationObjective> ?_ & "+ 
               childUri+" ?p ?objective ?_ & "+
                "?objective <rdf:type> ?subclass ?_");
       List<List<String>> result = new ArrayList<>();
       for (String obj : objectives) {
           // For each objective, yields rows of [subclass, progress, time], reduced by LGetLatest2
           // over progress, subclass and time.
           List<List<String>> subclassAndProgress = selectMultiList(
                   "select distinct ?subclass ?progress ?t where "+
                   obj+" <rdf:type> ?subclass ?_  & "+
                   obj+" <edu:hasProgress> ?progress ?t aggregate ?sub ?prog = "+
                   "LGetLatest2 ?progress ?subclass ?t \"1\"^^<xsd:int>");
            String objType = getObjectiveType(obj);
            for (List<String> l : subclassAndProgress) {
                // Prepends the objective type to each row, giving [type, subclass, progress,
                // time]. The rows returned by selectMultiList must therefore be mutable.
                l.add(0, objType);
                result.add(l);
            }
       }
       return result;
   }
     
    public List<List<String>> getObjectivesForChildWithTypeDescription(String childUri) {
        // The child's language code decides which label and description are looked up for each
        // objective type.
        String language = getLanguageLabel(childUri);
        List<String> objectives = selectListString("select distinct ?objective " +
                "where "
                + "?subclass <rdfs:subClassOf> <edu:EducationObjective> ?_ & "+ 
                childUri+" ?p ?objective ?_ & "+
                "?objective <rdf:type> ?subclass ?_");
        List<List<String>> result = new ArrayList<>();
        for (String obj : objectives) {
            List<List<String>> subclassAndProgress = selectMultiList(
                   "select distinct ?subclass ?progress ?t where "+
                   obj+" <rdf:type> ?subclass ?_  & "+
                   obj+" <edu:hasProgress> ?progress ?t aggregate ?sub ?prog = "+
                   "LGetLatest2 ?progress ?subclass ?t \"1\"^^<xsd:int>");
            String type = getObjectiveType(obj);
            String l = selectLabel(type,"<edu:label>",language);
            // If the label is empty in the child's language, the English label is used instead.
            // The description below follows the same rule.
            String label = !l.isEmpty() ? l : selectLabel(type,"<edu:label>","en");
            String d = selectLabel(type,"<edu:description>",language);
            String description = !d.isEmpty() ? d : selectLabel(type,"<edu:description>","en");
            for (List<String> row : subclassAndProgress) {
                // Rows become [objective, subclass, progress, time, label, description]. Every row
                // of one objective shares the same label and description.
                row.add(0,obj);
                row.add(label);
                row.add(description);
                result.add(row);
            }
        }
        return result;
    }
    
    public List<String> getObjectiveForChildOfClass(String childUri, String ofSubClass) {
        // Lists the child's objectives of exactly the given class, linked through any property.
        return selectListString("select ?objective where " + 
               childUri+" ?p ?objective ?_ & "+
                "?objective <rdf:type> "+ofSubClass+" ?_");
    }
    
    public List<List<String>> getObjectivesOfChildOfClassWithDetails(
            String childUri, 
            String ofSubClass
    ) {
        // Each objective contributes rows of [objective, subclass, progress, time, setter,
        // setTime, type].
        List<String> objectives = getObjectiveForChildOfClass(childUri, ofSubClass);
        List<List<String>> result = new ArrayList<>();
        for (String obj : objectives) {
            List<List<String>> details = selectMultiList( 
                   "select distinct ?subclass ?progress ?t where "+
                   obj+" <rdf:type> ?subclass ?_  & " + obj+
                   " <edu:hasProgress> ?progress ?t aggregate ?sub ?prog = " +
                   "LGetLatest2 ?progress ?subclass ?t \"1\"^^<xsd:int>");
            String type = getObjectiveType(obj);
           
            // The setter is read together with its time through LGetLatest2. Exactly one resulting
            // row is required for that pair to be used.
            List<List<String>> setterAndTime = selectMultiList(
                    "select distinct ?setter ?t where "+
                    obj+" <edu:setBy> ?setter ?t aggregate ?set ?tm = "+
                    "LGetLatest2 ?setter ?t \"1\"^^<xsd:int>");
            String setter = "";
            // The defaults are an empty setter and a time of "-1", kept when the fallback query
            // finds nothing.
            String time = "-1";
            if (setterAndTime != null && setterAndTime.size() == 1) {
                setter = setterAndTime.get(0).get(0);
                time = setterAndTime.get(0).get(1);
            } else {
                logger.error("setter/time of objectiveprogress wrong {}", setterAndTime); 
                // When the setter lookup does not give exactly one row, the fallback takes the
                // latest time over all of the objective's triples. That time goes into the setter
                // column and the literal "unknown" into the time column.
                String timeAlone = selectString("select distinct ?t where "+
                    obj+" ?p ?s ?t aggregate ?tm = "+
                    "LGetLatest2 ?t \"1\"^^<xsd:int>");
                if (timeAlone != null && !timeAlone.isEmpty()){
                    setter = timeAlone;
                    time = "\"unknown\"^^<http://www.w3.org/2001/XMLSchema#string>";
                }
            }
            
            for (List<String> row : details) {                
                row.add(0,obj);
                row.add(setter);
                row.add(time);
                row.add(type);
                result.add(row);
            }
        }
        return result;
    }

    public double getObjectiveProgress(String objectiveUri) {
    
        // Takes the progress version chosen by LGetLatest2 over value and time.
        String progress = selectString(
                "select distinct ?o ?t where "+
                objectiveUri+" <edu:hasProgress> ?o ?t aggregate ?prog = "+
                "LGetLatest2 ?o ?t \"1\"^^<xsd:int>");          
        try {
            // Going through Number lets both xsd:int and xsd:double progress literals come back as
            // a double. A format error returns -1.
            return ((Number)XsdAnySimpleType.getXsdObject(progress).toJava()).doubleValue();
        } catch (WrongFormatException e) {
            logger.error("getObjectiveProcess: {}", e.getMessage());
            return -1;
        }
    }  
  
    protected boolean getBooleanValue(String uri, String fieldName) {
       try {
            // A missing value, reported as <owl:Nothing>, counts as false. A format, query or
            // tuple error also yields false after it is logged.
            String result = getValue(uri, fieldName);
            if (result.equals("<owl:Nothing>")) return false;
            return (boolean) XsdAnySimpleType.getXsdObject(result).toJava();
       } catch (WrongFormatException | QueryException | TupleException e) {
                logger.warn("getBooleanValue: {}", e.getMessage());
                e.printStackTrace();
                return false;
       }
    }      
            
    
    public int setObjectiveProgress(String objectiveUri, String setter, double progress) {
        try {
            // Only progress below or above 1.0 set by exactly "user" is pushed down. System
            // updates and completions touch only this objective.
            if (progress != 1.0 && setter.equals("user")) {
                String subclass = selectString("select ?o " +
                    " where "+objectiveUri+"<rdf:type> ?o ?_");
                // The push-down applies only when the objective's type is <edu:LearningGoal>. The
                // tasks come from the goal type's <edu:attainedBy> links.
                if (subclass.equals("<edu:LearningGoal>")) {
                    String goalType = selectString("select ?s " +
                        " where "+objectiveUri+" <edu:goalType> ?s ?_");
                    List<String> tasks = selectListString("select ?task where "
                            + goalType+" <edu:attainedBy> ?task ?t");
                    // we have to get the child uri whose goal is the objective
                    String childUri= selectString("select ?c where ?c <edu:hasLearningGoal> "+
                            objectiveUri+" ?_");
                    for (String t : tasks) {
                        String childTask = selectString("select ?s where ?s <edu:taskType> "+
                                t+" ?_ & "+childUri+" <task:performs> ?s ?_");
                        if (childTask != null && !childTask.isEmpty()) {
                            // Sets the same progress on each task instance the child performs for
                            // one of the goal's task types. For example, a user setting a goal to
                            // 0.5 also sets each such task to 0.5. The recursion stops there,
                            // because the task instances are not learning goals.
                            setObjectiveProgress(childTask, setter, progress);
                        }
                    }
                }
            }
            
            String temp = "";
            if (setter.contains("system")) {
                temp = "-1";
            }
            // Writes the setter as an xsd string and the progress as an xsd double. Readers pick
            // the newest values through LGetLatest2.
            Table t = createTable(new String[][] {
                {objectiveUri, "<edu:setBy>", new XsdString(setter).toString(true)},
                {objectiveUri, "<edu:hasProgress>", new XsdDouble(progress).toString()},
            });
            
            int ret_int = insert(t);
            
            return ret_int; 
        } catch (NumberFormatException| TupleException e) {
            logger.error("setObjectiveProgess: {}", e.getMessage());
            return -1;
        }
    }
    
    public boolean childRequiresReInitialization(String childUri) throws TException{
        // Reads the flag through getBooleanValue, so a missing flag or an unreadable value is
        // reported as false.
        return getBooleanValue(childUri,"<dom:requiresReInitialization>");
    }
    
    public String addObjectiveForChild(String childUri, 
            String ofSubClass, String typeUri, String setter) throws TException {
        
        // A task is only added for a child whose language is not English if the task type lists a
        // <pal:reqLanguage> containing the uppercase code. For example, an "NL" child requires a
        // value containing "NL". Otherwise <owl:Nothing> is returned and nothing is written.
        if (ofSubClass.equals("task")) {
            String lang = getLanguageLabel(childUri).toUpperCase();
            if (!lang.contains("EN")) {
                List<String> loc = selectListString("select ?loc where "+
                        typeUri+" <pal:reqLanguage> ?loc ?_");
                boolean foundLang = false;
                for (String la : loc) {
                    if (la.contains(lang)) {
                        foundLang = true;
                    }
                }
                if (!foundLang) {
                    return "<owl:Nothing>";
                }
            }
        }
        
        // For a goal and a non-English child, the goal's tasks available in that language are
        // prepared first. For an English child, this step creates or resets no tasks.
        if (ofSubClass.equals("goal")) {
            String childLang = getLanguageLabel(childUri).toUpperCase();
            List<String> tasks = selectListString("select ?task where " +
                    typeUri + " <edu:attainedBy> ?task ?t");
            if (!childLang.contains("EN")) {
                for (String t : tasks) {
                    List<String> languages = selectListString("select ?loc where "+ 
                            t + " <pal:reqLanguage> ?loc ?_");
                    for (String l : languages) {
                        if (l.contains(childLang)) {

                            String childTask = selectString("select ?s where ?s <edu:taskType> "
                                    + t + " ?_ & ?s <rdf:type> <edu:LearningTask> ?_ & "
                                    + childUri + " <task:performs> ?s ?_");
                            // An existing task instance for that task type is reset to progress
                            // 0.0 under the given setter. If there is none, a new LearningTask
                            // instance is created with progress 0.0.
                            if (childTask != null && !childTask.isEmpty()) {
                                setObjectiveProgress(childTask, setter, 0.0);
                            } else {

                                 String newchildTask = getNewId("edu:", "<edu:LearningTask>");
                                    String[][] newTriples = {
                                        {childUri, "<task:performs>", newchildTask},
                                        {newchildTask, "<edu:taskType>", t},
                                        {newchildTask, "<edu:setBy>", new XsdString(setter).toString(true)},
                                        {newchildTask, "<edu:hasProgress>", new XsdDouble(0.0).toString()}
                                    };
                                    insert(createTable(newTriples));
                            }
                        }
                    }
                }

            }
        }
            
        // These hold the objective class, the property linking it to its type, and the property
        // linking the child to it. The choice depends on "goal", "task" or "achievement".
        String p0 = "", p1 = "", p2 = "";
        
        if (ofSubClass.equals("goal") ) {
            p0 = "<edu:LearningGoal>";
            p1 = "<edu:goalType>";
            p2 = "<edu:hasLearningGoal>";
        } else if (ofSubClass.equals("task")){
            p0 = "<edu:LearningTask>";
            p1 = "<edu:taskType>";
            p2 = "<task:performs>";
        } else if (ofSubClass.equals("achievement")) {
            p0 = "<edu:Achievement>";
            p1 = "<edu:achievementType>";
            p2 = "<edu:hasAchievement>";
        } else {
            // Any other kind is answered with an error text that includes the kind, in place of a
            // URI, and nothing is written.
            return  "no valid subclass"+ofSubClass;
        }
        String objectiveUri = selectString(
                "select ?s where ?s "+p1+" "+typeUri+"?t & "+
                childUri+" "+p2+" ?s ?t2");
        // Reuses an objective the child already has for this type. Its progress is reset to 0 and
        // its URI returned, so repeated calls create no duplicates.
        if (objectiveUri != null && !objectiveUri.isEmpty()) {
            setObjectiveProgress(objectiveUri, setter, 0);
            return objectiveUri;
        }
        // Otherwise a new objective is created under the "edu:" prefix, linked from the child,
        // typed by link to the type URI, and given progress 0.0.
        String newUri = getNewId("edu:", p0);
        String[][] newTriples = {
            {childUri, p2, newUri},
            {newUri, p1, typeUri},
            {newUri, "<edu:setBy>", new XsdString(setter).toString(true)},
            {newUri, "<edu:hasProgress>",new XsdDouble(0.0).toString()}
        };
        insert(createTable(newTriples));

        
        return newUri;
    }
    
    


  
    public List<List<String>> getRelative(String childUri) throws TException {
        List<String> relatives = new ArrayList<>();
        // The mother and father come first, each only when getValue does not report <owl:Nothing>.
        String mother = getValue(childUri, "<dom:hasMother>");
        if (!"<owl:Nothing>".equals(mother)) {
            relatives.add(mother);
        }
        String father = getValue(childUri, "<dom:hasFather>");
        if (!"<owl:Nothing>".equals(father)) {
            relatives.add(father);
        }
        Set<String> family = getMultiValue(childUri, "<dom:hasRelative>");
        // Relatives already listed as mother or father are dropped from the <dom:hasRelative> set.
        // That set is modified in place before being appended.
        family.removeAll(relatives);
        relatives.addAll(family);
        
        List<List<String>> result = new ArrayList<>();
       
        for (String relative : relatives) {
           // Produces one row per relative: [uri, type, forename, surname]. The names are the
           // versions chosen by LGetLatest2.
           String type = selectString("select distinct ?type where "+
                    relative+" <rdf:type> ?type ?t ");
           String fname = selectString(
                    "select distinct ?fname ?t where "+
                relative+" <dom:forename> ?fname ?t aggregate ?f = "+
                "LGetLatest2 ?fname ?t \"1\"^^<xsd:int>");
           String lname = selectString(
                    "select distinct ?lname ?t where "+
                relative+" <dom:surname> ?lname ?t aggregate ?l = "+
                "LGetLatest2 ?lname ?t \"1\"^^<xsd:int>");
           List<String> rel = new ArrayList<>();
           rel.add(relative);
           rel.add(type);
           rel.add(fname);
           rel.add(lname);
           result.add(rel);
        }
         
        return result;
    }
    
    
    public int updateGender(String childUri, String v) throws TException {
        // The next three setters each write one child property as passed, with no conversion:
        // gender, device and birthdate.
        return setValue(childUri, "<dom:hasGender>", v);
    }
    
    public int updateDevice(String childUri, String v) throws TException {
        return setValue(childUri, "<dom:useDevice>", v);
    }
    
    public int updateDob(String childUri, String v) throws TException {
        return setValue(childUri, "<dom:birthdate>", v);
    }
    
    public int updatePreference(String preferenceUri, String type, String v)
            throws TException {
        // Capitalises the type to build the property name. For example, "hobby" or "HOBBY" both
        // become <dom:hasHobby>. An empty type throws from substring.
        String capType = type.substring(0,1).toUpperCase()+
                type.substring(1).toLowerCase();
        String p = "<dom:has"+capType+">";
        return setValue(preferenceUri, p, v);
    }
    
    public int updatePolicy(String childUri, String item, String value) throws TException {
        // A child with no policy node gets one on first update. It is created under the "dom:"
        // prefix and linked before the flag is written.
        String policyUri = selectString("select distinct ?pol where "+
            childUri+" <dom:hasPolicy> ?pol ?t");
        if (policyUri == null || policyUri.isEmpty()) {
            String newpolicyUri = getNewId("dom:","<dom:Policy>");
            setValue(childUri, "<dom:hasPolicy>", newpolicyUri);
            policyUri = newpolicyUri;
        }
        String property = "";
        // The items map to one show-flag property each on the policy node. getPolicy reads the
        // same six flags back.
        switch (item) {
            case "insulin": property = "<dom:showInsulin>"; break;
            case "glycemia": property = "<dom:showGlycemia>"; break;
            case "cho": property = "<dom:showCHO>"; break;
            case "activity": property = "<dom:showActivity>"; break;
            case "emotion" : property = "<dom:showEmotion>"; break;    
            case "objectives" : property = "<dom:showObjectives>"; break;    
        }
        return setValue(policyUri, property, value);
    }
    
    public int setHyperValue(String childUri, String value) throws TException {
        return setValue(childUri, "<dom:hasHyperValue>", value);
    }
    
    public int setHypoValue(String childUri, String value) throws TException {
        return setValue(childUri, "<dom:hasHypoValue>", value);
    }

    public List<String> getPolicy(String childUri) throws TException {
        // Returns [policyUri, insulin, glycemia, CHO, activity, emotion, objectives], in the same
        // order as the items of updatePolicy.
        String policyUri = selectString("select distinct ?pol where "+
            childUri+" <dom:hasPolicy> ?pol ?t");
        List<String> policy = new ArrayList<>();
        policy.add(policyUri);
        policy.add(getValue(policyUri, "<dom:showInsulin>"));
        policy.add(getValue(policyUri, "<dom:showGlycemia>"));    
        policy.add(getValue(policyUri, "<dom:showCHO>"));
        policy.add(getValue(policyUri, "<dom:showActivity>"));     
        policy.add(getValue(policyUri, "<dom:showEmotion>"));            
        policy.add(getValue(policyUri, "<dom:showObjectives>")); 
        
        return policy;
    }
    
    public List<String> getGlycemicValues(String childUri) throws TException {
        List<String> glycemia = new ArrayList<>();
        // Returns [hyper, hypo], matching the two properties written by setHyperValue and
        // setHypoValue.
        glycemia.add(getValue(childUri, "<dom:hasHyperValue>"));
        glycemia.add(getValue(childUri, "<dom:hasHypoValue>"));    
        return glycemia;
    }
    
    public boolean isCorreclyAnswered(String quizUri) throws TException {
        // Parses the stored <dom:correct> value as an xsd boolean.
        return (boolean) new XsdBoolean(getValue(quizUri, "<dom:correct>")).toJava();
    }
    /*
   * For compounds it returns several goals
   */
    public Set<String> getAffectedGoals(String quizUri) throws TException {
        return getMultiValue(quizUri, "<dom:goals>");
    }
  
    /**
     * Just returns the names of the children. 
     * The error handling should take place in the respective layer, as there
     * could be so many codes of possible errors
     * @param childUri
     * @return
     */
     public String getChildName(String childUri) throws TException {
         // Joins the two getValue results with a single space.
         return getValue(childUri, "<dom:forename>") + " " +
                 getValue(childUri, "<dom:surname>");
     }
    
     @Override
     public int ping() throws TException {
        // Delegates to the inherited ping without change.
        return super.ping();
    }

    
    private long computeQuarter(long ts) {
        // Adds 90 days: 90 × 24 × 3600 × 1000 = 7,776,000,000 ms.
        long quarter = 7776000000L; // 90 days in milliseconds
        return ts + quarter;
    }
    
    private long xsdLongToLong(String obj) {
        // Takes the text between the first character and the last quote. For example,
        // "\"1500\"^^<xsd:long>" gives 1500, which assumes the literal starts with a quote.
        return Long.parseLong(obj.substring(1, obj.lastIndexOf('"')));
    }
      
    /**
     * Gets all insulin events for this child
     * @param childUri
     * @return
     * @throws QueryException 
     */
    public List<List<String>> getInsulinForChild0(String childUri, String unixTime) throws QueryException {
        // Returns every insulin event linked to the child with no time filter, ordered by the Sort
        // aggregate on the event date ?d.
        String query = 
                "Select ?e ?v ?d Where "+
                childUri+" <tml:hasTimelineEvent> ?e ?_  "+
                "& ?e <rdf:type> <tml:Insuline> ?_  "+
                "& ?e <tml:hasInsuline> ?v ?_  "+
                "& ?e <tml:date> ?d ?_  "+
                "AGGREGATE ?uri ?value ?date = Sort ?d ?v ?e ?d";

        QueryResult r = selectQuery(query);

        return r.getTable().getRows();
    }     
    
    /**
     * Gets all insulin values of glycemia events for this child
     * @param childUri
     * @return
     * @throws QueryException 
     */
    public List<List<String>> getInsulinForChild(String childUri, String unixTime) throws QueryException {
        // unixTime has to be a valid number
        long time = Long.parseLong(unixTime);
        // The filter keeps events whose timeline link time ?te is greater than time - 1, which
        // means at or after unixTime. For example, "1000" becomes "999" as xsd:long. A non-numeric
        // unixTime throws NumberFormatException before any query runs.
        String query = 
                "Select ?e ?v ?d Where "+
                childUri+" <tml:hasTimelineEvent> ?e ?te "+
                " & ?e <rdf:type> <tml:Glycemia> ?_ "+
                " & ?e <tml:insulineValue> ?v ?_ "+
                " & ?e <tml:date> ?d ?_  "+
                "FILTER LLess \""+(time - 1)+"\"^^<xsd:long> ?te "+
                "AGGREGATE ?uri ?value ?date = Sort ?d ?v ?e ?d";

        QueryResult r = selectQuery(query);

        return r.getTable().getRows();
    }     
    
    /**
     * Gets all glycemia values for this child
     * @param childUri
     * @return
     * @throws QueryException 
     */
    public List<List<String>> getGlycemiaForChild(String childUri, String unixTime) throws QueryException {
        // unixTime has to be a valid number
        long time = Long.parseLong(unixTime);
        // Uses the same window as getInsulinForChild on glycemia events but reads
        // <tml:glycemiaValue>, sorted on the event date.
        String query = 
                "Select ?e ?v ?d Where "+
                childUri+" <tml:hasTimelineEvent> ?e ?te "+
                "& ?e <rdf:type> <tml:Glycemia> ?_ "+
                "& ?e <tml:glycemiaValue> ?v ?_ "+
                "& ?e <tml:date> ?d ?_  " +
                "FILTER LLess \""+(time - 1)+"\"^^<xsd:long> ?te "+
                "AGGREGATE ?uri ?value ?date = Sort ?d ?v ?e ?d";

        QueryResult r = selectQuery(query);

        return r.getTable().getRows();
    } 
    
    /**
     * Gets all meal values for this child
     * @param childUri
     * @return
     * @throws QueryException 
     */
    public List<List<String>> getMealsForChild(String childUri, String unixTime) throws QueryException {
        // unixTime has to be a valid number
        long time = Long.parseLong(unixTime);
        // The join over <tml:hasFood> yields one row per food item of a meal, each carrying that
        // item's CHO value, so a meal with three foods appears three times.
        String query = 
                "Select ?e ?v ?v1 ?d Where "+
                childUri+" <tml:hasTimelineEvent> ?e ?te "+
                "& ?e <rdf:type> <tml:Meal> ?_ "+
                "& ?e <tml:typeOfMeal> ?v ?_ "+
                "& ?e <tml:date> ?d ?_ "+
                "& ?e <tml:hasFood> ?f ?_ "+
                "& ?f <tml:cho> ?v1 ?_ "+
                " FILTER LLess \""+(time - 1)+"\"^^<xsd:long> ?te "+
                " AGGREGATE ?uri ?value ?value1 ?date = Sort ?d ?v1 ?v ?e ?d";

        
        QueryResult r = selectQuery(query);

        return r.getTable().getRows();
    } 

    public List<List<String>> getActivitiesForChild(String childUri, String unixTime) throws QueryException {
        // unixTime has to be a valid number
        long time = Long.parseLong(unixTime);

        // Each row holds the two category values and the emotion value of an event, with the same
        // time window as the other timeline queries, sorted on the date.
        String query = "Select ?e ?v ?v1 ?v2 ?d "
                + "where " + childUri + " <tml:hasTimelineEvent> ?e ?te "
                + "& ?e <rdf:type> <tml:OtherEvent> ?_ "
                + "& ?e <tml:firstCategoryType> ?v ?_ "
                + "& ?e <tml:secondCategoryType> ?v1 ?_ "
                + "& ?e <tml:emotionValue> ?v2 ?_ "
                + "& ?e <tml:date> ?d ?_ "
                + " FILTER LLess \""+(time - 1)+"\"^^<xsd:long> ?te "
                + " AGGREGATE ?uri ?value ?value1 ?value2 ?date = Sort ?d ?v2 ?v1 ?v ?e ?d";
               

        QueryResult r = selectQuery(query);
        return r.getTable().getRows();
    }

    public static XsdDateTime epochToXsdDateTime(String xsdLongLiteral) throws WrongFormatException {
        // Reads an xsd:long literal and builds the date-time from that long value. A malformed
        // literal raises WrongFormatException.
        return new XsdDateTime(((Long) new XsdLong(xsdLongLiteral).toJava()).longValue());
    }
    
    /**
     * Selects the completed goals or achievements of a child
     * @param childUri
     * @param childProperty edu:hasLearning Goal or edu:hasAchievement
     * @param typeProperty edu:goalType or edu::achievementType
     * @return
     * @throws QueryException 
     */
    private QueryResult getGoalOrAchievementForChild(String childUri,String unixTime,
            String childProperty, String typeProperty) throws QueryException {
        
        // unixTime has to be a valid number
        long time = Long.parseLong(unixTime);
        // Matches only progress triples whose value is exactly 1.0 and whose time ?ts is after
        // time - 1. An objective completed several times yields one row per completion, ordered by
        // SortR on ?ts.
        String query = 
                "Select ?g ?v ?ts Where "+
                childUri+" "+childProperty+" ?g ?_  "+
                "& ?g <edu:hasProgress> \"1.0\"^^<xsd:double> ?ts  "+
                "& ?g "+typeProperty+" ?v ?_ "+
                "FILTER LLess \""+(time - 1)+"\"^^<xsd:long> ?ts "+
                " AGGREGATE ?uri ?value ?timestamp = SortR ?ts ?v ?g ?ts";
        
            
        return selectQuery(query);
    }

    private XsdDateTime getStartingXsdDateTime(String instanceUri, String timeStamp) throws WrongFormatException {
        // Finds the latest time before the completion timestamp at which progress was set to 0.0.
        // That time is taken as the start, and the timestamp literal is inserted into the filter
        // as given.
        String query = "Select ?ts "+
                "where "+instanceUri+" <edu:hasProgress> \"0.0\"^^<xsd:double> ?ts "+
                " FILTER LLess ?ts "+timeStamp+" AGGREGATE ?start = "+
                "LGetLatest2 ?ts ?ts \"1\"^^<xsd:int>";
        
        return epochToXsdDateTime(selectString(query));
    }
    
    private List<List<String>> getAchievedItemsForChild(String childUri, String unixTime,
            String childProperty, String typeProperty) throws QueryException, WrongFormatException {

        List<List<String>> result = new ArrayList<List<String>>();
        
        QueryResult finished = getGoalOrAchievementForChild(childUri, unixTime, childProperty, typeProperty);
 
        // Column 0 is used as the instance and column 2 as the completion time. The end date is
        // appended, then column 2 is overwritten with the start date, and the rows are changed in
        // place.
        for (List<String> row : finished.getTable().getRows()) {
            String startDate = getStartingXsdDateTime(row.get(0),row.get(2)).toString(true);
            row.add(epochToXsdDateTime(row.get(2)).toString(true));
            row.set(2, startDate);
            result.add(row);
        }

        return result;
    }
    
    public List<List<String>> getLearningGoalsForChild(String childUri, String unixTime) {
        try {
            // Any exception is logged and turned into an empty, immutable list. The next method
            // treats achievements the same way.
            return getAchievedItemsForChild(
                    childUri, 
                    unixTime, 
                    " <edu:hasLearningGoal>", 
                    "<edu:goalType>");
        } catch (Exception ex) {
            logger.error("getLearningGoalsForChild: {}", ex);
            return Collections.emptyList();
        }
    }
  
    public List<List<String>> getAchievementsForChild(String childUri, String unixTime) {
        try {
            return getAchievedItemsForChild(
                    childUri, 
                    unixTime, 
                    " <edu:hasAchievement>", 
                    "<edu:achievementType>");
        } catch (Exception ex) {
            logger.error("getAchievementsForChild: {}", ex);
            return Collections.emptyList();
        }
    }
    
  /**
   * Returns true, when
   * for multiple achievements, if exists active achievement with lower difficulties
   * for single achievements, if these are not 100%
   * @param childUri
   * @param objType
   * @return
   * @throws QueryException 
   */

   public boolean hasLowerLevelActive(String childUri,String objType)
           throws QueryException {
       
       // Walks from the objective type to its goal types, then to each achievement type they
       // contribute to. It returns true at the first achievement type with an active lower level.
       Table gt = selectQuery(
               "Select ?g where "+objType+" <edu:hasGoalType> ?g ?_").getTable();
       // rows are the duplicated by achievements, each ObjType is going to be run only once
       for (List<String> goals : gt.getRows()) {
           Table at = selectQuery(
               "select ?a where "+goals.get(0)+
                   " <edu:contributeTo> ?a ?_").getTable();
           // rows are the duplicated by achievements, each ObjType is going to be run only once
           for (List<String> row : at.getRows()) {
               String achievementType = row.get(0);
               try {
                   if (checkForActiveLowerLevel(childUri,achievementType)) {
                       return true;
                   }
                } catch (WrongFormatException e) {
                    // A format error on one achievement type is printed and that type is skipped,
                    // so the search continues with the rest.
                    e.printStackTrace();
                }
           }
       }
       
       return false;
   }
   
   private boolean checkForActiveLowerLevel(String childUri, String achievementType)
           throws QueryException, WrongFormatException {
       boolean result = false;
       // The difficulty is read from the first result row as an integer.
       String dif = selectQuery("Select ?d where "+achievementType+
                       " <edu:hasDifficulty> ?d ?_").getTable().rows.get(0).get(0);
        int difficulty= 0 ;
        difficulty = (int) XsdAnySimpleType.getXsdObject(dif).toJava();
        // Collects the child's achievement instances of this type together with their progress
        // rows, which may include several versions per instance.
        Table ait = selectQuery(
                "Select ?i ?p  where "+childUri+
                    " <edu:hasAchievement> ?i ?_ "+
                    "& ?i <edu:achievementType> "+achievementType+" ?_ "+
                    "& ?i <edu:hasProgress> ?p ?_ ").getTable();
        // At difficulty 1, the answer is true unless some progress row of the child's instances
        // equals 1.0. A child with no instance of this type also gets true.
        if (difficulty == 1 ) {
            result = true;
            for (List<String> row : ait.rows) {
                double progress = 0;
                progress = (double) XsdAnySimpleType.
                         getXsdObject(row.get(1)).toJava();
                if (progress == 1.0) {
                    result = false;
                }
            }
        } else {
            for (List<String> row : ait.rows) {
               double progress = 0;
               progress = (double) XsdAnySimpleType.
                         getXsdObject(row.get(1)).toJava();
                // At a higher difficulty, each incomplete row triggers a check of every
                // achievement type with the same topic and difficulty one lower. For example,
                // difficulty 3 leads to difficulty 2 and then to 1, and any true result propagates
                // up. With no instances at this level, the answer stays false.
                if (progress < 1.0) {
                    String topic = selectQuery("select ?topic where "+achievementType+
                            " <edu:hasAchievementTopic> ?topic ?_")
                            .getTable().rows.get(0).get(0);
                    Table tt = selectQuery("select ?t where ?t "+
                            "<edu:hasAchievementTopic> "+topic+" ?_ "+
                            "& ?t <edu:hasDifficulty> \""+(difficulty - 1)+"\"^^<xsd:int> ?_")
                            .getTable();
                    for (List<String> r : tt.rows) {
                        result = result || checkForActiveLowerLevel(childUri,r.get(0));
                    }
                }     
            }
        } 
       return result;
   }
}
