// Interface of the HfcDb service; Java classes are generated at build time (thrift --gen java).
// Types marked "inferred" are not called in this code base. The operations commented out have no logic
// anywhere in the code base; their names come from HfcDbService$1.java.
namespace java de.dfki.lt.hfc.db

struct Table {
  1: list<list<string>> rows
}

struct QueryResult {       // only getTable() is called
  1: Table table
}

exception QueryException {
  1: string message
}

exception TupleException {
  1: string message
}

service HfcDbService {
  i32 ping(),
  i32 insertPlain(1: Table t) throws (1: TupleException tex),   // types inferred (not called in repo)
  QueryResult selectQuery(1: string query) throws (1: QueryException qex),
  QueryResult query(1: string query) throws (1: QueryException qex),   // return type inferred (not called in repo)
  bool askQuery(1: string query) throws (1: QueryException qex),   // types inferred (not called in repo)
  i32 insert(1: Table t) throws (1: TupleException tex),
  set<string> getMultiValue(1: string uri, 2: string property) throws (1: TupleException tex, 2: QueryException qex),
  i32 addToMultiValue(1: string uri, 2: string property, 3: string value) throws (1: TupleException tex),   // return type inferred
  i32 removeFromMultiValue(1: string uri, 2: string property, 3: string value) throws (1: TupleException tex),   // types inferred
  i32 setMultiValue(1: string uri, 2: string property, 3: set<string> value) throws (1: TupleException tex),   // value type inferred
  string getNewId(1: string nameSpace, 2: string type) throws (1: TupleException tex),
  i32 setValue(1: string uri, 2: string predicate, 3: string value) throws (1: TupleException tex),
  string getValue(1: string uri, 2: string predicate) throws (1: QueryException qex),

  // list<string> getAllAnsweredQuizQuestions(1: string childUri)   // (ii) not implemented anywhere; types guessed
  // i32 getQuizCount(1: string childUri, 2: string quizTaskUri)   // (ii) not implemented anywhere; types guessed
  string addGoal(1: string childUri, 2: string withType),   // (i) types inferred
  string addLearningTask(1: string childUri, 2: string withType),   // (i) types inferred
  string getShortCode(1: string eduGoalType),   // (i) types inferred
  bool isQuizTask(1: string taskType),   // (i) types inferred
  // list<string> getEpisode(1: string episodeUri)   // (ii) not implemented anywhere; types guessed
  // list<list<string>> getAllEpisodes(1: string childUri)   // (ii) not implemented anywhere; types guessed
  // list<list<string>> getEpisodesForTrigger(1: string childUri, 2: string trigger)   // (ii) not implemented anywhere; types guessed
  // string addEpisode(1: list<string> episode)   // (ii) not implemented anywhere; types guessed
  // i32 updateEpisodeLastMentioned(1: string episode, 2: string timestamp)   // (ii) not implemented anywhere; types guessed
  list<string> getEventsOfChild(1: string childUri, 2: string typeOfEvent),   // (i) types inferred
  // bool mealIsASnack(1: string mealUri)   // (ii) not implemented anywhere; types guessed
  // bool isSportActivity(1: string otherEventUri)   // (ii) not implemented anywhere; types guessed
  // bool hasPlayedSortingGame(1: string childUri)   // (ii) not implemented anywhere; types guessed
  // void setPlayedSortingGame(1: string childUri)   // (ii) not implemented anywhere; types guessed
  list<string> getChildren(),   // (i) types inferred
  list<string> getAllProfessionals(),   // (i) types inferred
  string addProfessional(1: string fname, 2: string lname),   // (i) types inferred
  // void setLoggedIn(1: string authToken, 2: string uri, 3: bool loggedIn)   // (ii) not implemented anywhere; types guessed
  // bool getLoggedIn(1: string uri)   // (ii) not implemented anywhere; types guessed
  i32 setChildInGroup(1: string childUri, 2: string group),
  string getGroupByChildUri(1: string childUri),
  bool childRequiresReInitialization(1: string childUri),
  map<string, list<string>> getAchievementTypes(1: string language),
  list<list<string>> getTaskTypes(1: string language),
  list<string> getTasksForGoal(1: string goalTypeUri),
  list<string> getGoalsForAchievement(1: string achievementTypeUri),
  list<string> getGoalsForAchievement_personalised(1: string childUri, 2: string achievementTypeUri),
  list<string> getAchievementsForGoal(1: string learningGoalTypeUri),
  list<string> getPrerequisiteTypes(1: string typeUri),
  list<string> getTypesRequiredFor(1: string typeUri),
  string getLabel(1: string uri, 2: string language),
  list<list<string>> getGroups(1: string language),
  string getType(1: string uri),
  list<list<string>> getSports(1: string language),
  list<list<string>> getHobbies(1: string language),
  list<list<string>> getColors(1: string language),
  list<list<string>> getLanguages(1: string language),
  list<list<string>> getDevices(1: string language),
  list<list<string>> getGenders(1: string language),
  list<string> getAllQuizTasks(),   // (i) types inferred
  i32 getTotalNumOfQuestionsForQuizTask(1: string taskType),
  i32 setAllQuestionCounts(1: map<string, i32> goalToNr),
  bool isCorreclyAnswered(1: string quizUri),
  set<string> getAffectedGoals(1: string quizUri),
  // void writeExplanation(1: string childUri, 2: string explanation)   // (ii) not implemented anywhere; types guessed
  // void writeTip(1: string childUri, 2: string tip)   // (ii) not implemented anywhere; types guessed
  string getLanguage(1: string childUri),
  list<string> getChild(1: string childUri),
  string getChildName(1: string childUri),
  list<string> getPreference(1: string childUri),
  string getObjectiveUriOfTypeForChild(1: string childUri, 2: string typeUri),
  string getObjectiveType(1: string objectiveUri),
  list<list<string>> getObjectivesForChild(1: string childUri),
  list<list<string>> getObjectivesForChildWithTypeDescription(1: string childUri),
  list<string> getObjectiveForChildOfClass(1: string childUri, 2: string ofSubClass),
  list<list<string>> getObjectivesOfChildOfClassWithDetails(1: string childUri, 2: string ofSubClass),
  i32 setObjectiveProgress(1: string objectiveUri, 2: string setter, 3: double progress),
  double getObjectiveProgress(1: string objectiveUri),
  string addObjectiveForChild(1: string childUri, 2: string ofSubClass, 3: string typeUri, 4: string setter),
  list<list<string>> getRelative(1: string childUri),
  bool hasLowerLevelActive(1: string childUri, 2: string objType),
  i32 updateGender(1: string childUri, 2: string v),
  i32 updateDevice(1: string childUri, 2: string v),
  i32 updateDob(1: string childUri, 2: string v),
  i32 updatePreference(1: string preferenceUri, 2: string type, 3: string v),
  i32 setHyperValue(1: string childUri, 2: string value),
  i32 setHypoValue(1: string childUri, 2: string value),
  i32 updatePolicy(1: string childUri, 2: string item, 3: string value),
  list<string> getPolicy(1: string childUri),
  list<string> getGlycemicValues(1: string childUri),
  string getChildForParent(1: string relativeUri),
  // void startTecsStreamingClient(1: string tecsHost, 2: i32 tecsPort, 3: string token)   // (ii) not implemented anywhere; types guessed
  // void stopTecsStreamingClient(1: string tecsHost, 2: i32 tecsPort)   // (ii) not implemented anywhere; types guessed

  list<list<string>> getProfessionalAuth(1: string authToken, 2: string professionalUri),
  list<string> getChildrenTreatedByAuth(1: string authToken, 2: string professionalUri),
  map<string, list<string>> getChildrenTreatedByNamesandImagesAuth(1: string authToken, 2: string professionalUri),
  string addChild(1: string authToken, 2: string profUri, 3: string fname, 4: string lname, 5: string language),
  string addRelative(1: string authToken, 2: string childUri, 3: string type, 4: string fname, 5: string lname, 6: string uname),
  i32 updateName(1: string authToken, 2: string uri, 3: string nametype, 4: string newname),
  i32 setChildInGroupAuth(1: string authToken, 2: string childUri, 3: string group),
  string getGroupByChildUriAuth(1: string authToken, 2: string childUri),
  list<string> getInteractionStyleAuth(1: string authToken, 2: string childUri, 3: string activityUri),
  string nameExistsAuth(1: string authToken, 2: string profUri, 3: string fname, 4: string lname),
  list<string> getNameAndRoleAuth(1: string authToken, 2: string uri),
  i32 updateGenderAuth(1: string authToken, 2: string childUri, 3: string v),
  i32 updateDeviceAuth(1: string authToken, 2: string childUri, 3: string v),
  i32 updateDobAuth(1: string authToken, 2: string childUri, 3: string v),
  i32 updatePreferenceAuth(1: string authToken, 2: string childUri, 3: string preferenceUri, 4: string type, 5: string v),
  i32 setHyperValueAuth(1: string authToken, 2: string childUri, 3: string value),
  i32 setHypoValueAuth(1: string authToken, 2: string childUri, 3: string value),
  string getLanguageAuth(1: string authToken, 2: string childUri),
  list<string> getChildAuth(1: string authToken, 2: string childUri),
  list<string> getPreferenceAuth(1: string authToken, 2: string childUri),
  string getObjectiveUriOfTypeForChildAuth(1: string authToken, 2: string childUri, 3: string typeUri),
  string getObjectiveTypeAuth(1: string authToken, 2: string objectiveUri),
  list<list<string>> getObjectivesForChildAuth(1: string authToken, 2: string childUri),
  list<list<string>> getObjectivesForChildWithTypeDescriptionAuth(1: string authToken, 2: string childUri),
  list<string> getObjectiveForChildOfClassAuth(1: string authToken, 2: string childUri, 3: string ofSubClass),
  list<list<string>> getObjectivesOfChildOfClassWithDetailsAuth(1: string authToken, 2: string childUri, 3: string ofSubClass),
  i32 setObjectiveProgressAuth(1: string authToken, 2: string childUri, 3: string objectiveUri, 4: string setter, 5: double progress),
  double getObjectiveProgressAuth(1: string authToken, 2: string childUri, 3: string objectiveUri),
  string addObjectiveForChildAuth(1: string authToken, 2: string childUri, 3: string ofSubClass, 4: string typeUri, 5: string setter),
  list<list<string>> getRelativeAuth(1: string authToken, 2: string childUri),
  list<string> getPolicyAuth(1: string authToken, 2: string childUri),
  list<string> getGlycemicValuesAuth(1: string authToken, 2: string childUri),
  i32 updatePolicyAuth(1: string authToken, 2: string childUri, 3: string item, 4: string value),
  string getNicknameAuth(1: string authToken, 2: string childUri),
  // list<list<string>> getHighscores(1: string mode)   // (ii) not implemented anywhere; types guessed
  list<list<string>> getGoalTypes(1: string language),
  string getChildForParentAuth(1: string authToken, 2: string relativeUri),
  list<list<string>> getInsulinForChildAuth(1: string authToken, 2: string childUri, 3: string timestamp),
  list<list<string>> getGlycemiaForChildAuth(1: string authToken, 2: string childUri, 3: string timestamp),
  list<list<string>> getMealsForChildAuth(1: string authToken, 2: string childUri, 3: string timestamp),
  list<list<string>> getActivitiesForChildAuth(1: string authToken, 2: string childUri, 3: string timestamp),
  list<list<string>> getLearningGoalsForChildAuth(1: string authToken, 2: string childUri, 3: string timestamp),
  list<list<string>> getAchievementsForChildAuth(1: string authToken, 2: string childUri, 3: string timestamp)
  // string createChildLocation(1: string childUri, 2: double longitude, 3: double latitude, 4: string label)   // (ii) not implemented anywhere; types guessed
  // list<list<string>> getLocationsForChild(1: string childUri)   // (ii) not implemented anywhere; types guessed
  // void setChildLocation(1: string childUri, 2: string locationUri)   // (ii) not implemented anywhere; types guessed
  // string getCurrentChildLocation(1: string childUri)   // (ii) not implemented anywhere; types guessed
}
