/*
 * Answers a Thrift-style knowledge base service: plain helpers build query strings by
 * concatenation and run them through the inherited selectListString, selectString, setValue and
 * getNewId. Each token-taking wrapper evaluates a boolean guard first and calls the token-free
 * inherited operation only when the guard returns false. Because the guards are joined with a
 * short-circuit ||, a second check (preference or objective ownership) runs only once the first
 * has passed. The token-free overloads of addChild, updateName and addRelative differ from the
 * wrappers only in arity, so each wrapper calls the inherited method rather than itself.
 */
package de.dfki.lt.hfc.db.server;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TException;

/**
 * The service as it runs: each ...Auth operation (and addChild, addRelative and updateName with a token)
 * checks the caller's access with the checks of HfcDbPublicApiImpl and hands on to the operation without
 * the token; an access denied gives an empty result, "", -1 or false.
 */
public class HfcDbApiHandler extends HfcDbPublicApiImpl {

    /**
     * distinct keeps each child subject once even when several rows match the type pattern.
     */
    public List<String> getChildren() {
        return selectListString("select distinct ?s where ?s <rdf:type> <dom:Child> ?_");
    }

    public List<String> getAllProfessionals() {
        return selectListString("select distinct ?s where ?s <rdf:type> <dom:Professional> ?_");
    }

    /**
     * Mints a fresh URI under the "rifca:" prefix, then attaches both names as typed string
     * literals, so "Anna" is stored as "Anna"^^<xsd:string>; the new URI is returned for later
     * calls.
     */
    public String addProfessional(String fname, String lname) throws TException {
        String newProfessionalUri = getNewId("rifca:", "<dom:Professional>");
        setValue(newProfessionalUri, "<dom:forename>", "\""+fname+"\"^^<xsd:string>");
        setValue(newProfessionalUri, "<dom:surname>", "\""+lname+"\"^^<xsd:string>");
        return newProfessionalUri;
    }

    public boolean isQuizTask(String taskType) {
        return isOfType(taskType, "<edu:QuizTask>");
    }

    public List<String> getAllQuizTasks() {
        return selectListString("select distinct ?task where ?task <rdf:type> <edu:QuizTask> ?_");
    }

    /**
     * The goal type is pasted into the query as it stands, so it must already be written as a URI
     * in angle brackets, such as <edu:Carbs1>.
     */
    public String getShortCode(String eduGoalType) {
        return selectString("select ?c where " + eduGoalType + " <edu:shortCode> ?c ?_");
    }

    /**
     * The & joins two patterns: the event must hang off the child through tml:hasTimelineEvent and
     * also carry the requested rdf:type; both arguments go into the query unquoted.
     */
    public List<String> getEventsOfChild(String childUri, String typeOfEvent) {
        return selectListString("select ?e where " + childUri + " <tml:hasTimelineEvent> ?e ?_ "
            + "& ?e <rdf:type> " + typeOfEvent + " ?_");
    }

    /**
     * Fixes the subclass selector to "goal" and the setter to "system"; addLearningTask below
     * differs only in passing "task".
     */
    public String addGoal(String childUri, String withType) throws TException {
        return addObjectiveForChild(childUri, "goal", withType, "system");
    }

    public String addLearningTask(String childUri, String withType) throws TException {
        return addObjectiveForChild(childUri, "task", withType, "system");
    }

    /**
     * A token that fails the professional check yields an empty list rather than an exception, so
     * callers cannot tell "denied" from "no data".
     */
    public List<List<String>> getProfessionalAuth(String authToken, String professionalUri)
            throws TException {
        return isNotThisProfessional(authToken, professionalUri) ? Collections.emptyList()
            : getProfessional(professionalUri);
    }

    public List<String> getChildrenTreatedByAuth(String authToken, String professionalUri) throws TException {
        return isNotThisProfessional(authToken, professionalUri) ? Collections.emptyList()
            : getChildrenTreatedBy(professionalUri);
    }

    public Map<String, List<String>> getChildrenTreatedByNamesandImagesAuth(String authToken, String professionalUri)
            throws TException {
        return isNotThisProfessional(authToken, professionalUri) ? Collections.emptyMap()
            : getChildrenTreatedByNamesandImages(professionalUri);
    }

    /**
     * The four-argument call resolves to the inherited addChild overload, not back to this method;
     * denial returns "" instead of a child URI.
     */
    public String addChild(String authToken, String profUri, String fname, String lname, String language)
            throws TException {
        return isNotThisProfessional(authToken, profUri) ? "" : addChild(profUri, fname, lname, language);
    }

    public String nameExistsAuth(String authToken, String profUri, String fname, String lname)
            throws TException {
        return isNotThisProfessional(authToken, profUri) ? "" : nameExists(fname, lname);
    }

    public List<String> getNameAndRoleAuth(String authToken, String uri) throws TException {
        return isNotThisSamePerson(authToken, uri) ? Collections.emptyList() : getNameAndRole(uri);
    }

    /**
     * Checks that the token belongs to the same person as uri before delegating to the
     * three-argument overload; -1 marks denial.
     */
    public int updateName(String authToken, String uri, String nametype, String newname) throws TException {
        return isNotThisSamePerson(authToken, uri) ? -1 : updateName(uri, nametype, newname);
    }

    public String getChildForParentAuth(String authToken, String relativeUri) throws TException {
        return isNotThisSamePerson(authToken, relativeUri) ? "" : getChildForParent(relativeUri);
    }

    /**
     * Objectives are guarded by the professional-content check, not the per-child check used by
     * the other objective wrappers.
     */
    public String getObjectiveTypeAuth(String authToken, String objectiveUri) throws TException {
        return isNotContentOfProfessional(authToken, objectiveUri) ? "" : getObjectiveType(objectiveUri);
    }

    public int setChildInGroupAuth(String authToken, String childUri, String group) throws TException {
        return isNotAllowedForChild(authToken, childUri) ? -1 : setChildInGroup(childUri, group);
    }

    public String getGroupByChildUriAuth(String authToken, String childUri) throws TException {
        return isNotAllowedForChild(authToken, childUri) ? "" : getGroupByChildUri(childUri);
    }

    public List<String> getInteractionStyleAuth(String authToken, String childUri, String activityUri)
            throws TException {
        return isNotAllowedForChild(authToken, childUri) ? Collections.emptyList()
            : getInteractionStyle(childUri, activityUri);
    }

    public int updateGenderAuth(String authToken, String childUri, String v) throws TException {
        return isNotAllowedForChild(authToken, childUri) ? -1 : updateGender(childUri, v);
    }

    public int updateDeviceAuth(String authToken, String childUri, String v) throws TException {
        return isNotAllowedForChild(authToken, childUri) ? -1 : updateDevice(childUri, v);
    }

    public int updateDobAuth(String authToken, String childUri, String v) throws TException {
        return isNotAllowedForChild(authToken, childUri) ? -1 : updateDob(childUri, v);
    }

    /**
     * The preference must pass both the child access check and belong to that child; otherwise a
     * caller allowed for one child could update another child's preference by URI.
     */
    public int updatePreferenceAuth(String authToken, String childUri, String preferenceUri, String type, String v)
            throws TException {
        return isNotAllowedForChild(authToken, childUri) || isNotPreferenceOfChild(childUri, preferenceUri) ? -1
            : updatePreference(preferenceUri, type, v);
    }

    /**
     * Compares against the single value selectString returns for the child's hasPreference, so
     * only that one URI counts as the child's; preferenceUri must be non-null or equals throws.
     */
    private boolean isNotPreferenceOfChild(String childUri, String preferenceUri) {
        return !preferenceUri.equals(selectString("select ?pref where " + childUri + " <dom:hasPreference> ?pref ?_"));
    }

    public int setHyperValueAuth(String authToken, String childUri, String value) throws TException {
        return isNotAllowedForChild(authToken, childUri) ? -1 : setHyperValue(childUri, value);
    }

    public int setHypoValueAuth(String authToken, String childUri, String value) throws TException {
        return isNotAllowedForChild(authToken, childUri) ? -1 : setHypoValue(childUri, value);
    }

    public String getLanguageAuth(String authToken, String childUri) throws TException {
        return isNotAllowedForChild(authToken, childUri) ? "" : getLanguage(childUri);
    }

    public List<String> getChildAuth(String authToken, String childUri) throws TException {
        return isNotAllowedForChild(authToken, childUri) ? Collections.emptyList() : getChild(childUri);
    }

    public List<String> getPreferenceAuth(String authToken, String childUri) throws TException {
        return isNotAllowedForChild(authToken, childUri) ? Collections.emptyList() : getPreference(childUri);
    }

    public String getObjectiveUriOfTypeForChildAuth(String authToken, String childUri, String typeUri)
            throws TException {
        return isNotAllowedForChild(authToken, childUri) ? ""
            : getObjectiveUriOfTypeForChild(childUri, typeUri);
    }

    public List<List<String>> getObjectivesForChildAuth(String authToken, String childUri) throws TException {
        return isNotAllowedForChild(authToken, childUri) ? Collections.emptyList()
            : getObjectivesForChild(childUri);
    }

    public List<List<String>> getObjectivesForChildWithTypeDescriptionAuth(String authToken, String childUri)
            throws TException {
        return isNotAllowedForChild(authToken, childUri) ? Collections.emptyList()
            : getObjectivesForChildWithTypeDescription(childUri);
    }

    public List<String> getObjectiveForChildOfClassAuth(String authToken, String childUri, String ofSubClass)
            throws TException {
        return isNotAllowedForChild(authToken, childUri) ? Collections.emptyList()
            : getObjectiveForChildOfClass(childUri, ofSubClass);
    }

    public List<List<String>> getObjectivesOfChildOfClassWithDetailsAuth(String authToken, String childUri, String ofSubClass)
            throws TException {
        return isNotAllowedForChild(authToken, childUri) ? Collections.emptyList()
            : getObjectivesOfChildOfClassWithDetails(childUri, ofSubClass);
    }

    /**
     * Same two-step guard as updatePreferenceAuth: access to the child first, then membership of
     * the objective among that child's objectives; either failure gives -1 and nothing is written.
     */
    public int setObjectiveProgressAuth(String authToken, String childUri, String objectiveUri, String setter, double progress)
            throws TException {
        return isNotAllowedForChild(authToken, childUri) || isNotObjectiveOfChild(childUri, objectiveUri) ? -1
            : setObjectiveProgress(objectiveUri, setter, progress);
    }

    /**
     * Lists the child's objectives of class edu:EducationObjective and tests membership by exact
     * string equality, so the URI must be spelled exactly as the query returns it.
     */
    private boolean isNotObjectiveOfChild(String childUri, String objectiveUri) {
        return !getObjectiveForChildOfClass(childUri, "<edu:EducationObjective>").contains(objectiveUri);
    }

    /**
     * Denial yields -1 as a double, the same sentinel the int-returning wrappers use.
     */
    public double getObjectiveProgressAuth(String authToken, String childUri, String objectiveUri)
            throws TException {
        return isNotAllowedForChild(authToken, childUri) || isNotObjectiveOfChild(childUri, objectiveUri) ? -1
            : getObjectiveProgress(objectiveUri);
    }

    public String addObjectiveForChildAuth(String authToken, String childUri, String ofSubClass, String typeUri, String setter)
            throws TException {
        return isNotAllowedForChild(authToken, childUri) ? ""
            : addObjectiveForChild(childUri, ofSubClass, typeUri, setter);
    }

    public List<List<String>> getRelativeAuth(String authToken, String childUri) throws TException {
        return isNotAllowedForChild(authToken, childUri) ? Collections.emptyList() : getRelative(childUri);
    }

    public List<String> getPolicyAuth(String authToken, String childUri) throws TException {
        return isNotAllowedForChild(authToken, childUri) ? Collections.emptyList() : getPolicy(childUri);
    }

    public List<String> getGlycemicValuesAuth(String authToken, String childUri) throws TException {
        return isNotAllowedForChild(authToken, childUri) ? Collections.emptyList()
            : getGlycemicValues(childUri);
    }

    public int updatePolicyAuth(String authToken, String childUri, String item, String value)
            throws TException {
        return isNotAllowedForChild(authToken, childUri) ? -1 : updatePolicy(childUri, item, value);
    }

    public String getNicknameAuth(String authToken, String childUri) throws TException {
        return isNotAllowedForChild(authToken, childUri) ? "" : getNickName(childUri);
    }

    public List<List<String>> getInsulinForChildAuth(String authToken, String childUri, String timestamp)
            throws TException {
        return isNotAllowedForChild(authToken, childUri) ? Collections.emptyList()
            : getInsulinForChild(childUri, timestamp);
    }

    public List<List<String>> getGlycemiaForChildAuth(String authToken, String childUri, String timestamp)
            throws TException {
        return isNotAllowedForChild(authToken, childUri) ? Collections.emptyList()
            : getGlycemiaForChild(childUri, timestamp);
    }

    public List<List<String>> getMealsForChildAuth(String authToken, String childUri, String timestamp)
            throws TException {
        return isNotAllowedForChild(authToken, childUri) ? Collections.emptyList()
            : getMealsForChild(childUri, timestamp);
    }

    public List<List<String>> getActivitiesForChildAuth(String authToken, String childUri, String timestamp)
            throws TException {
        return isNotAllowedForChild(authToken, childUri) ? Collections.emptyList()
            : getActivitiesForChild(childUri, timestamp);
    }

    public List<List<String>> getLearningGoalsForChildAuth(String authToken, String childUri, String timestamp)
            throws TException {
        return isNotAllowedForChild(authToken, childUri) ? Collections.emptyList()
            : getLearningGoalsForChild(childUri, timestamp);
    }

    public List<List<String>> getAchievementsForChildAuth(String authToken, String childUri, String timestamp)
            throws TException {
        return isNotAllowedForChild(authToken, childUri) ? Collections.emptyList()
            : getAchievementsForChild(childUri, timestamp);
    }

    /**
     * Delegates to the five-argument addRelative overload; denial returns "" instead of the new
     * relative's URI.
     */
    public String addRelative(String authToken, String childUri, String type, String fname, String lname, String uname)
            throws TException {
        return isNotAllowedForChild(authToken, childUri) ? ""
            : addRelative(childUri, type, fname, lname, uname);
    }
}
