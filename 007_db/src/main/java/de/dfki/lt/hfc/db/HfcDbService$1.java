/*
 * Builds, once when the class is initialised, a set of int lookup tables that turn each field
 * constant of the service's per-call argument and result structs into a small case number, so a
 * switch can branch on a constant by reading the table at that constant's ordinal. Each table is a
 * static final int array sized to its enum's values().length and filled only by the static block
 * below. Slots that are never assigned keep Java's default of 0. The tables are independent of
 * each other, so the order in which the block fills them carries no meaning.
 */
package de.dfki.lt.hfc.db;

// Switch maps from the field enums of the service's argument and result structs to case numbers.
// A missing enum constant is skipped, so the mapping keeps working against older enum versions.
class HfcDbService$1 {
	/**
	 * Each field holds one table for one struct's field enum, named by call and by part, args or
	 * result. A table is indexed by ordinal() and holds case numbers counting up from 1, with 0
	 * meaning the constant has no case. The final modifier fixes only the array reference; the
	 * slots stay writable, but the only code here that writes them is the static block of this
	 * class.
	 */
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$ping_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$ping_result$_Fields;
	/**
	 * The insertPlain, selectQuery, query, askQuery and insert pairs declared here are filled near
	 * the end of the static block. There, their result tables gain a second case, TEX or QEX,
	 * after SUCCESS, which the single-field result tables further up do not have.
	 */
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$insertPlain_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$insertPlain_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$selectQuery_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$selectQuery_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$query_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$query_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$askQuery_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$askQuery_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$insert_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$insert_result$_Fields;
	/**
	 * The multi-value tables come in the same args/result pairs as the rest. In the static block
	 * each of their args tables numbers URI and PROPERTY first, and the three writers add VALUE as
	 * case 3, while getMultiValue_args stops at case 2.
	 */
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getMultiValue_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getMultiValue_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addToMultiValue_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addToMultiValue_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$removeFromMultiValue_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$removeFromMultiValue_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setMultiValue_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setMultiValue_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getNewId_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getNewId_result$_Fields;
	/**
	 * getValue and setValue share URI and PREDICATE as cases 1 and 2 in their args tables.
	 * setValue_args adds VALUE as 3, and the two result tables differ in their second case, QEX
	 * for getValue and TEX for setValue.
	 */
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setValue_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setValue_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getValue_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getValue_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAllAnsweredQuizQuestions_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAllAnsweredQuizQuestions_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getQuizCount_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getQuizCount_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addGoal_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addGoal_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addLearningTask_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addLearningTask_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getShortCode_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getShortCode_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$isQuizTask_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$isQuizTask_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getEpisode_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getEpisode_result$_Fields;
	/**
	 * From here on, each pair is declared result first and args second, the reverse of the pairs
	 * above. Declaration order has no effect, because the static block assigns each field by name
	 * and no table is built from another.
	 */
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getCurrentChildLocation_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getCurrentChildLocation_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setChildLocation_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setChildLocation_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLocationsForChild_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLocationsForChild_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$createChildLocation_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$createChildLocation_args$_Fields;
	/**
	 * The tables whose names end in Auth begin their args maps with AUTH_TOKEN at case 1. This
	 * pushes every other field one case higher than in the matching table without the suffix, as
	 * the static block shows for pairs such as updatePolicyAuth_args and updatePolicy_args.
	 */
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAchievementsForChildAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAchievementsForChildAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLearningGoalsForChildAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLearningGoalsForChildAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getActivitiesForChildAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getActivitiesForChildAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getMealsForChildAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getMealsForChildAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGlycemiaForChildAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGlycemiaForChildAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getInsulinForChildAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getInsulinForChildAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildForParentAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildForParentAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGoalTypes_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGoalTypes_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getHighscores_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getHighscores_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getNicknameAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getNicknameAuth_args$_Fields;
	/**
	 * updatePolicyAuth_args is one of the wider Auth tables, numbering AUTH_TOKEN, CHILD_URI, ITEM
	 * and VALUE as cases 1 to 4. Its result table still holds SUCCESS alone.
	 */
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePolicyAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePolicyAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGlycemicValuesAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGlycemicValuesAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPolicyAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPolicyAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getRelativeAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getRelativeAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addObjectiveForChildAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addObjectiveForChildAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveProgressAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveProgressAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setObjectiveProgressAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setObjectiveProgressAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesOfChildOfClassWithDetailsAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesOfChildOfClassWithDetailsAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveForChildOfClassAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveForChildOfClassAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChildWithTypeDescriptionAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChildWithTypeDescriptionAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChildAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChildAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveTypeAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveTypeAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveUriOfTypeForChildAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveUriOfTypeForChildAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPreferenceAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPreferenceAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLanguageAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLanguageAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHypoValueAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHypoValueAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHyperValueAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHyperValueAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePreferenceAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePreferenceAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDobAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDobAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDeviceAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDeviceAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateGenderAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateGenderAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getNameAndRoleAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getNameAndRoleAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$nameExistsAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$nameExistsAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getInteractionStyleAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getInteractionStyleAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGroupByChildUriAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGroupByChildUriAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setChildInGroupAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setChildInGroupAuth_args$_Fields;
	/**
	 * updateName and addRelative carry no Auth suffix, yet in the static block both args tables
	 * start with AUTH_TOKEN at case 1. The token-first layout therefore follows each struct's own
	 * fields, not the name.
	 */
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateName_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateName_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addRelative_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addRelative_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addChild_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addChild_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildrenTreatedByNamesandImagesAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildrenTreatedByNamesandImagesAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildrenTreatedByAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildrenTreatedByAuth_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getProfessionalAuth_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getProfessionalAuth_args$_Fields;
	/**
	 * The two Tecs streaming-client pairs are declared here. In the static block their result
	 * tables receive no assignment at all, so every slot in them stays 0. Their args tables number
	 * TECS_HOST and TECS_PORT as 1 and 2.
	 */
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$stopTecsStreamingClient_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$stopTecsStreamingClient_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$startTecsStreamingClient_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$startTecsStreamingClient_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildForParent_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildForParent_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGlycemicValues_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGlycemicValues_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPolicy_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPolicy_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePolicy_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePolicy_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHypoValue_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHypoValue_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHyperValue_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHyperValue_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePreference_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePreference_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDob_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDob_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDevice_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDevice_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateGender_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateGender_args$_Fields;
	/**
	 * hasLowerLevelActive has no Auth counterpart among these tables. Its args map holds CHILD_URI
	 * at 1 and OBJ_TYPE at 2.
	 */
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$hasLowerLevelActive_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$hasLowerLevelActive_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getRelative_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getRelative_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addObjectiveForChild_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addObjectiveForChild_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveProgress_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveProgress_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setObjectiveProgress_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setObjectiveProgress_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesOfChildOfClassWithDetails_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesOfChildOfClassWithDetails_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveForChildOfClass_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveForChildOfClass_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChildWithTypeDescription_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChildWithTypeDescription_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChild_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChild_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveType_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveType_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveUriOfTypeForChild_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveUriOfTypeForChild_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPreference_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPreference_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildName_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildName_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChild_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChild_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLanguage_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLanguage_args$_Fields;
	/**
	 * writeTip and writeExplanation each pair an args table of two cases with a result table that
	 * the static block leaves entirely at 0.
	 */
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$writeTip_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$writeTip_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$writeExplanation_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$writeExplanation_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAffectedGoals_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAffectedGoals_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$isCorreclyAnswered_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$isCorreclyAnswered_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setAllQuestionCounts_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setAllQuestionCounts_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getTotalNumOfQuestionsForQuizTask_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getTotalNumOfQuestionsForQuizTask_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAllQuizTasks_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAllQuizTasks_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGenders_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGenders_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getDevices_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getDevices_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLanguages_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLanguages_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getColors_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getColors_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getHobbies_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getHobbies_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getSports_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getSports_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getType_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getType_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGroups_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGroups_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLabel_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLabel_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getTypesRequiredFor_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getTypesRequiredFor_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPrerequisiteTypes_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPrerequisiteTypes_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAchievementsForGoal_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAchievementsForGoal_args$_Fields;
	/**
	 * getGoalsForAchievement_personalised and getGoalsForAchievement are separate tables. In the
	 * personalised args map CHILD_URI takes case 1 and ACHIEVEMENT_TYPE_URI case 2, while in the
	 * plain args map ACHIEVEMENT_TYPE_URI is case 1, so one case number means different fields in
	 * the two.
	 */
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGoalsForAchievement_personalised_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGoalsForAchievement_personalised_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGoalsForAchievement_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGoalsForAchievement_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getTasksForGoal_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getTasksForGoal_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getTaskTypes_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getTaskTypes_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAchievementTypes_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAchievementTypes_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$childRequiresReInitialization_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$childRequiresReInitialization_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGroupByChildUri_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGroupByChildUri_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setChildInGroup_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setChildInGroup_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLoggedIn_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLoggedIn_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setLoggedIn_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setLoggedIn_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addProfessional_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addProfessional_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAllProfessionals_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAllProfessionals_args$_Fields;
	/**
	 * getChildren_args and getAllProfessionals_args are created in the static block but never
	 * written. A lookup through either returns 0 for every constant their enums hold.
	 */
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildren_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildren_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setPlayedSortingGame_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setPlayedSortingGame_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$hasPlayedSortingGame_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$hasPlayedSortingGame_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$isSportActivity_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$isSportActivity_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$mealIsASnack_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$mealIsASnack_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getEventsOfChild_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getEventsOfChild_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateEpisodeLastMentioned_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateEpisodeLastMentioned_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addEpisode_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addEpisode_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getEpisodesForTrigger_result$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getEpisodesForTrigger_args$_Fields;
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAllEpisodes_result$_Fields;
	/**
	 * This is the last declared table. The static block does not follow declaration order: it
	 * fills getAllEpisodes after getEpisodesForTrigger and before getEpisode, and ends with the
	 * ping pair.
	 */
	static final int[] $SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAllEpisodes_args$_Fields;

	static {
		// Each table is sized from values().length rather than from a fixed count. A field
		// constant added to the enum later still gets an in-range slot holding 0, so indexing by
		// its ordinal never throws ArrayIndexOutOfBoundsException. Example: a result enum holding
		// only SUCCESS gives a one-slot array, which the next assignment turns into {1}.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getCurrentChildLocation_result$_Fields = new int[HfcDbService.getCurrentChildLocation_result._Fields.values().length];
		// Every assignment sits in its own try block. A NoSuchFieldError raised by one missing
		// constant skips only that slot, and the block carries on with the next statement. The
		// empty catch leaves the skipped slot at 0. A _Fields type that cannot be loaded at all
		// fails in values(), whose error this catch does not cover.
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getCurrentChildLocation_result$_Fields[HfcDbService.getCurrentChildLocation_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// Args tables number the struct's fields in order from 1. getCurrentChildLocation_args has
		// only CHILD_URI, so its table holds 1 at CHILD_URI's ordinal and 0 in any other slot.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getCurrentChildLocation_args$_Fields = new int[HfcDbService.getCurrentChildLocation_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getCurrentChildLocation_args$_Fields[HfcDbService.getCurrentChildLocation_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// setChildLocation_result gets an array but no assignment, so every slot stays 0 and a
		// lookup through it returns 0 for each constant its enum holds. Only the array's length
		// follows the enum.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setChildLocation_result$_Fields = new int[HfcDbService.setChildLocation_result._Fields.values().length];
		// Here the args table is created directly after the empty result table, and its two slots
		// are filled next. The two arrays share nothing, so this ordering changes no value.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setChildLocation_args$_Fields = new int[HfcDbService.setChildLocation_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setChildLocation_args$_Fields[HfcDbService.setChildLocation_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			// LOCATION_URI takes case 2 after CHILD_URI's case 1. For an enum ordered CHILD_URI,
			// LOCATION_URI the finished array reads {1, 2}.
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setChildLocation_args$_Fields[HfcDbService.setChildLocation_args._Fields.LOCATION_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// getLocationsForChild follows the plainest pattern in the block. The result table maps
		// SUCCESS to 1 and the args table maps CHILD_URI to 1, giving two arrays with one nonzero
		// slot each.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLocationsForChild_result$_Fields = new int[HfcDbService.getLocationsForChild_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLocationsForChild_result$_Fields[HfcDbService.getLocationsForChild_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLocationsForChild_args$_Fields = new int[HfcDbService.getLocationsForChild_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLocationsForChild_args$_Fields[HfcDbService.getLocationsForChild_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$createChildLocation_result$_Fields = new int[HfcDbService.createChildLocation_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$createChildLocation_result$_Fields[HfcDbService.createChildLocation_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// createChildLocation_args numbers CHILD_URI, LONGITUDE, LATITUDE and LABEL as cases 1 to
		// 4. If the enum held them with ordinals 0 to 3, the array would end as {1, 2, 3, 4}. If
		// LATITUDE were absent at run time, the enum would have three constants with ordinals 0 to
		// 2. Its try block would be skipped and the array would read {1, 2, 4}, the case numbers
		// staying with their constants.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$createChildLocation_args$_Fields = new int[HfcDbService.createChildLocation_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$createChildLocation_args$_Fields[HfcDbService.createChildLocation_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$createChildLocation_args$_Fields[HfcDbService.createChildLocation_args._Fields.LONGITUDE.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$createChildLocation_args$_Fields[HfcDbService.createChildLocation_args._Fields.LATITUDE.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			// LABEL closes the sequence at case 4. A switch reading this table can tell apart
			// these four constants plus the default value 0.
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$createChildLocation_args$_Fields[HfcDbService.createChildLocation_args._Fields.LABEL.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
		}
		// The Auth retrieval tables from here through getInsulinForChildAuth share one shape. The
		// result table holds SUCCESS alone, and the args table numbers AUTH_TOKEN, CHILD_URI and
		// TIMESTAMP as 1, 2 and 3.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAchievementsForChildAuth_result$_Fields = new int[HfcDbService.getAchievementsForChildAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAchievementsForChildAuth_result$_Fields[HfcDbService.getAchievementsForChildAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAchievementsForChildAuth_args$_Fields = new int[HfcDbService.getAchievementsForChildAuth_args._Fields.values().length];
		try {
			// AUTH_TOKEN comes first in this args table, so CHILD_URI lands on case 2 here. In
			// args tables without a token it is case 1.
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAchievementsForChildAuth_args$_Fields[HfcDbService.getAchievementsForChildAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAchievementsForChildAuth_args$_Fields[HfcDbService.getAchievementsForChildAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			// TIMESTAMP completes the triple at case 3. An args enum ordered AUTH_TOKEN,
			// CHILD_URI, TIMESTAMP yields the array {1, 2, 3}.
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAchievementsForChildAuth_args$_Fields[HfcDbService.getAchievementsForChildAuth_args._Fields.TIMESTAMP.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		// getLearningGoalsForChildAuth uses the same three-case args layout as the achievement
		// tables just above. The numbers come from each struct's own field order, so equal values
		// across tables do not mean a shared constant.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLearningGoalsForChildAuth_result$_Fields = new int[HfcDbService.getLearningGoalsForChildAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLearningGoalsForChildAuth_result$_Fields[HfcDbService.getLearningGoalsForChildAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLearningGoalsForChildAuth_args$_Fields = new int[HfcDbService.getLearningGoalsForChildAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLearningGoalsForChildAuth_args$_Fields[HfcDbService.getLearningGoalsForChildAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLearningGoalsForChildAuth_args$_Fields[HfcDbService.getLearningGoalsForChildAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLearningGoalsForChildAuth_args$_Fields[HfcDbService.getLearningGoalsForChildAuth_args._Fields.TIMESTAMP.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		// getActivitiesForChildAuth repeats the SUCCESS-only result table and the AUTH_TOKEN,
		// CHILD_URI, TIMESTAMP args triple.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getActivitiesForChildAuth_result$_Fields = new int[HfcDbService.getActivitiesForChildAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getActivitiesForChildAuth_result$_Fields[HfcDbService.getActivitiesForChildAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getActivitiesForChildAuth_args$_Fields = new int[HfcDbService.getActivitiesForChildAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getActivitiesForChildAuth_args$_Fields[HfcDbService.getActivitiesForChildAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getActivitiesForChildAuth_args$_Fields[HfcDbService.getActivitiesForChildAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getActivitiesForChildAuth_args$_Fields[HfcDbService.getActivitiesForChildAuth_args._Fields.TIMESTAMP.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		// The meals tables are built like the activities tables. A constant missing from either
		// enum leaves only its own slot at 0, without touching the other table.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getMealsForChildAuth_result$_Fields = new int[HfcDbService.getMealsForChildAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getMealsForChildAuth_result$_Fields[HfcDbService.getMealsForChildAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getMealsForChildAuth_args$_Fields = new int[HfcDbService.getMealsForChildAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getMealsForChildAuth_args$_Fields[HfcDbService.getMealsForChildAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getMealsForChildAuth_args$_Fields[HfcDbService.getMealsForChildAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getMealsForChildAuth_args$_Fields[HfcDbService.getMealsForChildAuth_args._Fields.TIMESTAMP.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		// The glycemia tables follow the same three-case args layout. Each try block still guards
		// a single slot.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGlycemiaForChildAuth_result$_Fields = new int[HfcDbService.getGlycemiaForChildAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGlycemiaForChildAuth_result$_Fields[HfcDbService.getGlycemiaForChildAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGlycemiaForChildAuth_args$_Fields = new int[HfcDbService.getGlycemiaForChildAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGlycemiaForChildAuth_args$_Fields[HfcDbService.getGlycemiaForChildAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGlycemiaForChildAuth_args$_Fields[HfcDbService.getGlycemiaForChildAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGlycemiaForChildAuth_args$_Fields[HfcDbService.getGlycemiaForChildAuth_args._Fields.TIMESTAMP.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		// The insulin tables end the run of three-field Auth args maps. The next pair,
		// getChildForParentAuth, uses RELATIVE_URI where these used CHILD_URI and drops TIMESTAMP.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getInsulinForChildAuth_result$_Fields = new int[HfcDbService.getInsulinForChildAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getInsulinForChildAuth_result$_Fields[HfcDbService.getInsulinForChildAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getInsulinForChildAuth_args$_Fields = new int[HfcDbService.getInsulinForChildAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getInsulinForChildAuth_args$_Fields[HfcDbService.getInsulinForChildAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getInsulinForChildAuth_args$_Fields[HfcDbService.getInsulinForChildAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getInsulinForChildAuth_args$_Fields[HfcDbService.getInsulinForChildAuth_args._Fields.TIMESTAMP.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildForParentAuth_result$_Fields = new int[HfcDbService.getChildForParentAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildForParentAuth_result$_Fields[HfcDbService.getChildForParentAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildForParentAuth_args$_Fields = new int[HfcDbService.getChildForParentAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildForParentAuth_args$_Fields[HfcDbService.getChildForParentAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			// RELATIVE_URI takes case 2 here, after AUTH_TOKEN. In getChildForParent_args further
			// down, which has no token, the constant of the same name is case 1.
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildForParentAuth_args$_Fields[HfcDbService.getChildForParentAuth_args._Fields.RELATIVE_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGoalTypes_result$_Fields = new int[HfcDbService.getGoalTypes_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGoalTypes_result$_Fields[HfcDbService.getGoalTypes_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGoalTypes_args$_Fields = new int[HfcDbService.getGoalTypes_args._Fields.values().length];
		try {
			// getGoalTypes_args holds LANGUAGE as its only case, 1. The same single-field layout
			// returns in the getGenders, getDevices, getLanguages, getColors, getHobbies,
			// getSports, getGroups, getTaskTypes and getAchievementTypes args tables below.
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGoalTypes_args$_Fields[HfcDbService.getGoalTypes_args._Fields.LANGUAGE.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getHighscores_result$_Fields = new int[HfcDbService.getHighscores_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getHighscores_result$_Fields[HfcDbService.getHighscores_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getHighscores_args$_Fields = new int[HfcDbService.getHighscores_args._Fields.values().length];
		try {
			// getHighscores_args maps MODE to 1, the only constant this table assigns.
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getHighscores_args$_Fields[HfcDbService.getHighscores_args._Fields.MODE.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// getNicknameAuth_args is the first two-case Auth table: AUTH_TOKEN 1 and CHILD_URI 2. The
		// getGlycemicValuesAuth, getPolicyAuth, getRelativeAuth, getPreferenceAuth, getChildAuth
		// and getLanguageAuth args tables that follow share this layout.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getNicknameAuth_result$_Fields = new int[HfcDbService.getNicknameAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getNicknameAuth_result$_Fields[HfcDbService.getNicknameAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getNicknameAuth_args$_Fields = new int[HfcDbService.getNicknameAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getNicknameAuth_args$_Fields[HfcDbService.getNicknameAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getNicknameAuth_args$_Fields[HfcDbService.getNicknameAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePolicyAuth_result$_Fields = new int[HfcDbService.updatePolicyAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePolicyAuth_result$_Fields[HfcDbService.updatePolicyAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePolicyAuth_args$_Fields = new int[HfcDbService.updatePolicyAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePolicyAuth_args$_Fields[HfcDbService.updatePolicyAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePolicyAuth_args$_Fields[HfcDbService.updatePolicyAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			// ITEM is case 3 here but case 2 in updatePolicy_args, because AUTH_TOKEN takes the
			// first slot. A switch must read the table that belongs to the struct it handles.
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePolicyAuth_args$_Fields[HfcDbService.updatePolicyAuth_args._Fields.ITEM.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			// VALUE reaches case 4. For an enum ordered AUTH_TOKEN, CHILD_URI, ITEM, VALUE the
			// array ends as {1, 2, 3, 4}. The token-less updatePolicy_args gives {1, 2, 3} for
			// CHILD_URI, ITEM, VALUE.
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePolicyAuth_args$_Fields[HfcDbService.updatePolicyAuth_args._Fields.VALUE.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
		}
		// getGlycemicValuesAuth pairs a SUCCESS-only result table with the two-case AUTH_TOKEN,
		// CHILD_URI args table.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGlycemicValuesAuth_result$_Fields = new int[HfcDbService.getGlycemicValuesAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGlycemicValuesAuth_result$_Fields[HfcDbService.getGlycemicValuesAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGlycemicValuesAuth_args$_Fields = new int[HfcDbService.getGlycemicValuesAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGlycemicValuesAuth_args$_Fields[HfcDbService.getGlycemicValuesAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGlycemicValuesAuth_args$_Fields[HfcDbService.getGlycemicValuesAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// getPolicyAuth is built the same way. Its token-less counterpart getPolicy_args, further
		// down, keeps only CHILD_URI as case 1.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPolicyAuth_result$_Fields = new int[HfcDbService.getPolicyAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPolicyAuth_result$_Fields[HfcDbService.getPolicyAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPolicyAuth_args$_Fields = new int[HfcDbService.getPolicyAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPolicyAuth_args$_Fields[HfcDbService.getPolicyAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPolicyAuth_args$_Fields[HfcDbService.getPolicyAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// getRelativeAuth_args also stops at CHILD_URI, case 2.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getRelativeAuth_result$_Fields = new int[HfcDbService.getRelativeAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getRelativeAuth_result$_Fields[HfcDbService.getRelativeAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getRelativeAuth_args$_Fields = new int[HfcDbService.getRelativeAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getRelativeAuth_args$_Fields[HfcDbService.getRelativeAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getRelativeAuth_args$_Fields[HfcDbService.getRelativeAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addObjectiveForChildAuth_result$_Fields = new int[HfcDbService.addObjectiveForChildAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addObjectiveForChildAuth_result$_Fields[HfcDbService.addObjectiveForChildAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// addObjectiveForChildAuth_args numbers five constants: AUTH_TOKEN, CHILD_URI,
		// OF_SUB_CLASS, TYPE_URI and SETTER as 1 to 5. Without the token,
		// addObjectiveForChild_args gives the same last four the cases 1 to 4.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addObjectiveForChildAuth_args$_Fields = new int[HfcDbService.addObjectiveForChildAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addObjectiveForChildAuth_args$_Fields[HfcDbService.addObjectiveForChildAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addObjectiveForChildAuth_args$_Fields[HfcDbService.addObjectiveForChildAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addObjectiveForChildAuth_args$_Fields[HfcDbService.addObjectiveForChildAuth_args._Fields.OF_SUB_CLASS.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addObjectiveForChildAuth_args$_Fields[HfcDbService.addObjectiveForChildAuth_args._Fields.TYPE_URI.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			// SETTER reaches case 5. addChild_args, setObjectiveProgressAuth_args and
			// updatePreferenceAuth_args also top out at 5, and addRelative_args alone goes on to
			// 6.
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addObjectiveForChildAuth_args$_Fields[HfcDbService.addObjectiveForChildAuth_args._Fields.SETTER.ordinal()] = 5;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveProgressAuth_result$_Fields = new int[HfcDbService.getObjectiveProgressAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveProgressAuth_result$_Fields[HfcDbService.getObjectiveProgressAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// getObjectiveProgressAuth_args numbers AUTH_TOKEN, CHILD_URI and OBJECTIVE_URI as 1 to 3.
		// The token-less getObjectiveProgress_args has no CHILD_URI case, so OBJECTIVE_URI is 1
		// there rather than 2 less one.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveProgressAuth_args$_Fields = new int[HfcDbService.getObjectiveProgressAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveProgressAuth_args$_Fields[HfcDbService.getObjectiveProgressAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveProgressAuth_args$_Fields[HfcDbService.getObjectiveProgressAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveProgressAuth_args$_Fields[HfcDbService.getObjectiveProgressAuth_args._Fields.OBJECTIVE_URI.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setObjectiveProgressAuth_result$_Fields = new int[HfcDbService.setObjectiveProgressAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setObjectiveProgressAuth_result$_Fields[HfcDbService.setObjectiveProgressAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// setObjectiveProgressAuth_args runs AUTH_TOKEN, CHILD_URI, OBJECTIVE_URI, SETTER,
		// PROGRESS as 1 to 5. setObjectiveProgress_args lacks both AUTH_TOKEN and CHILD_URI, so
		// there PROGRESS is case 3, not 4.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setObjectiveProgressAuth_args$_Fields = new int[HfcDbService.setObjectiveProgressAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setObjectiveProgressAuth_args$_Fields[HfcDbService.setObjectiveProgressAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setObjectiveProgressAuth_args$_Fields[HfcDbService.setObjectiveProgressAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setObjectiveProgressAuth_args$_Fields[HfcDbService.setObjectiveProgressAuth_args._Fields.OBJECTIVE_URI.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setObjectiveProgressAuth_args$_Fields[HfcDbService.setObjectiveProgressAuth_args._Fields.SETTER.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			// PROGRESS fills the fifth case. An enum ordered as listed yields {1, 2, 3, 4, 5}, and
			// each missing constant would drop out along with its slot.
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setObjectiveProgressAuth_args$_Fields[HfcDbService.setObjectiveProgressAuth_args._Fields.PROGRESS.ordinal()] = 5;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesOfChildOfClassWithDetailsAuth_result$_Fields = new int[HfcDbService.getObjectivesOfChildOfClassWithDetailsAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesOfChildOfClassWithDetailsAuth_result$_Fields[HfcDbService.getObjectivesOfChildOfClassWithDetailsAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// OF_SUB_CLASS is case 3 here, after the token and CHILD_URI. In the token-less
		// getObjectivesOfChildOfClassWithDetails_args it is case 2.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesOfChildOfClassWithDetailsAuth_args$_Fields = new int[HfcDbService.getObjectivesOfChildOfClassWithDetailsAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesOfChildOfClassWithDetailsAuth_args$_Fields[HfcDbService.getObjectivesOfChildOfClassWithDetailsAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesOfChildOfClassWithDetailsAuth_args$_Fields[HfcDbService.getObjectivesOfChildOfClassWithDetailsAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesOfChildOfClassWithDetailsAuth_args$_Fields[HfcDbService.getObjectivesOfChildOfClassWithDetailsAuth_args._Fields.OF_SUB_CLASS.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		// getObjectiveForChildOfClassAuth repeats the three-case AUTH_TOKEN, CHILD_URI,
		// OF_SUB_CLASS layout of the details table just above.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveForChildOfClassAuth_result$_Fields = new int[HfcDbService.getObjectiveForChildOfClassAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveForChildOfClassAuth_result$_Fields[HfcDbService.getObjectiveForChildOfClassAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveForChildOfClassAuth_args$_Fields = new int[HfcDbService.getObjectiveForChildOfClassAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveForChildOfClassAuth_args$_Fields[HfcDbService.getObjectiveForChildOfClassAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveForChildOfClassAuth_args$_Fields[HfcDbService.getObjectiveForChildOfClassAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveForChildOfClassAuth_args$_Fields[HfcDbService.getObjectiveForChildOfClassAuth_args._Fields.OF_SUB_CLASS.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		// getObjectivesForChildWithTypeDescriptionAuth_args stops at CHILD_URI, case 2, with no
		// class or type field.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChildWithTypeDescriptionAuth_result$_Fields = new int[HfcDbService.getObjectivesForChildWithTypeDescriptionAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChildWithTypeDescriptionAuth_result$_Fields[HfcDbService.getObjectivesForChildWithTypeDescriptionAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChildWithTypeDescriptionAuth_args$_Fields = new int[HfcDbService.getObjectivesForChildWithTypeDescriptionAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChildWithTypeDescriptionAuth_args$_Fields[HfcDbService.getObjectivesForChildWithTypeDescriptionAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChildWithTypeDescriptionAuth_args$_Fields[HfcDbService.getObjectivesForChildWithTypeDescriptionAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// getObjectivesForChildAuth has the same two-case args table.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChildAuth_result$_Fields = new int[HfcDbService.getObjectivesForChildAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChildAuth_result$_Fields[HfcDbService.getObjectivesForChildAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChildAuth_args$_Fields = new int[HfcDbService.getObjectivesForChildAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChildAuth_args$_Fields[HfcDbService.getObjectivesForChildAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChildAuth_args$_Fields[HfcDbService.getObjectivesForChildAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveTypeAuth_result$_Fields = new int[HfcDbService.getObjectiveTypeAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveTypeAuth_result$_Fields[HfcDbService.getObjectiveTypeAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// getObjectiveTypeAuth_args has no CHILD_URI. OBJECTIVE_URI follows AUTH_TOKEN directly as
		// case 2.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveTypeAuth_args$_Fields = new int[HfcDbService.getObjectiveTypeAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveTypeAuth_args$_Fields[HfcDbService.getObjectiveTypeAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveTypeAuth_args$_Fields[HfcDbService.getObjectiveTypeAuth_args._Fields.OBJECTIVE_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveUriOfTypeForChildAuth_result$_Fields = new int[HfcDbService.getObjectiveUriOfTypeForChildAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveUriOfTypeForChildAuth_result$_Fields[HfcDbService.getObjectiveUriOfTypeForChildAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveUriOfTypeForChildAuth_args$_Fields = new int[HfcDbService.getObjectiveUriOfTypeForChildAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveUriOfTypeForChildAuth_args$_Fields[HfcDbService.getObjectiveUriOfTypeForChildAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveUriOfTypeForChildAuth_args$_Fields[HfcDbService.getObjectiveUriOfTypeForChildAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			// TYPE_URI takes case 3 after AUTH_TOKEN and CHILD_URI. In
			// getObjectiveUriOfTypeForChild_args it is case 2.
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveUriOfTypeForChildAuth_args$_Fields[HfcDbService.getObjectiveUriOfTypeForChildAuth_args._Fields.TYPE_URI.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		// The preference, child and language Auth tables that follow all use a SUCCESS-only result
		// and the AUTH_TOKEN, CHILD_URI args pair.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPreferenceAuth_result$_Fields = new int[HfcDbService.getPreferenceAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPreferenceAuth_result$_Fields[HfcDbService.getPreferenceAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPreferenceAuth_args$_Fields = new int[HfcDbService.getPreferenceAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPreferenceAuth_args$_Fields[HfcDbService.getPreferenceAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPreferenceAuth_args$_Fields[HfcDbService.getPreferenceAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildAuth_result$_Fields = new int[HfcDbService.getChildAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildAuth_result$_Fields[HfcDbService.getChildAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildAuth_args$_Fields = new int[HfcDbService.getChildAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildAuth_args$_Fields[HfcDbService.getChildAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildAuth_args$_Fields[HfcDbService.getChildAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLanguageAuth_result$_Fields = new int[HfcDbService.getLanguageAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLanguageAuth_result$_Fields[HfcDbService.getLanguageAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLanguageAuth_args$_Fields = new int[HfcDbService.getLanguageAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLanguageAuth_args$_Fields[HfcDbService.getLanguageAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLanguageAuth_args$_Fields[HfcDbService.getLanguageAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// setHypoValueAuth_args numbers AUTH_TOKEN, CHILD_URI and VALUE as 1 to 3. The token-less
		// setHypoValue_args has VALUE at 2.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHypoValueAuth_result$_Fields = new int[HfcDbService.setHypoValueAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHypoValueAuth_result$_Fields[HfcDbService.setHypoValueAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHypoValueAuth_args$_Fields = new int[HfcDbService.setHypoValueAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHypoValueAuth_args$_Fields[HfcDbService.setHypoValueAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHypoValueAuth_args$_Fields[HfcDbService.setHypoValueAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHypoValueAuth_args$_Fields[HfcDbService.setHypoValueAuth_args._Fields.VALUE.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		// setHyperValueAuth mirrors setHypoValueAuth case for case. The two tables stay separate
		// arrays because each is sized and indexed by its own enum.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHyperValueAuth_result$_Fields = new int[HfcDbService.setHyperValueAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHyperValueAuth_result$_Fields[HfcDbService.setHyperValueAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHyperValueAuth_args$_Fields = new int[HfcDbService.setHyperValueAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHyperValueAuth_args$_Fields[HfcDbService.setHyperValueAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHyperValueAuth_args$_Fields[HfcDbService.setHyperValueAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHyperValueAuth_args$_Fields[HfcDbService.setHyperValueAuth_args._Fields.VALUE.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePreferenceAuth_result$_Fields = new int[HfcDbService.updatePreferenceAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePreferenceAuth_result$_Fields[HfcDbService.updatePreferenceAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// updatePreferenceAuth_args runs AUTH_TOKEN, CHILD_URI, PREFERENCE_URI, TYPE and V as 1 to
		// 5. updatePreference_args has no CHILD_URI either, so its PREFERENCE_URI, TYPE and V are
		// 1, 2 and 3, two lower than here.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePreferenceAuth_args$_Fields = new int[HfcDbService.updatePreferenceAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePreferenceAuth_args$_Fields[HfcDbService.updatePreferenceAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePreferenceAuth_args$_Fields[HfcDbService.updatePreferenceAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePreferenceAuth_args$_Fields[HfcDbService.updatePreferenceAuth_args._Fields.PREFERENCE_URI.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePreferenceAuth_args$_Fields[HfcDbService.updatePreferenceAuth_args._Fields.TYPE.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePreferenceAuth_args$_Fields[HfcDbService.updatePreferenceAuth_args._Fields.V.ordinal()] = 5;
		} catch (NoSuchFieldError ignored) {
		}
		// updateDobAuth_args gives V case 3, after AUTH_TOKEN and CHILD_URI. The device and gender
		// Auth tables below share that layout, and their token-less forms put V at 2.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDobAuth_result$_Fields = new int[HfcDbService.updateDobAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDobAuth_result$_Fields[HfcDbService.updateDobAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDobAuth_args$_Fields = new int[HfcDbService.updateDobAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDobAuth_args$_Fields[HfcDbService.updateDobAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDobAuth_args$_Fields[HfcDbService.updateDobAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDobAuth_args$_Fields[HfcDbService.updateDobAuth_args._Fields.V.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		// updateDeviceAuth uses the same three-case args table as updateDobAuth.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDeviceAuth_result$_Fields = new int[HfcDbService.updateDeviceAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDeviceAuth_result$_Fields[HfcDbService.updateDeviceAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDeviceAuth_args$_Fields = new int[HfcDbService.updateDeviceAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDeviceAuth_args$_Fields[HfcDbService.updateDeviceAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDeviceAuth_args$_Fields[HfcDbService.updateDeviceAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDeviceAuth_args$_Fields[HfcDbService.updateDeviceAuth_args._Fields.V.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		// updateGenderAuth completes the three V-valued Auth tables.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateGenderAuth_result$_Fields = new int[HfcDbService.updateGenderAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateGenderAuth_result$_Fields[HfcDbService.updateGenderAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateGenderAuth_args$_Fields = new int[HfcDbService.updateGenderAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateGenderAuth_args$_Fields[HfcDbService.updateGenderAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateGenderAuth_args$_Fields[HfcDbService.updateGenderAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateGenderAuth_args$_Fields[HfcDbService.updateGenderAuth_args._Fields.V.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getNameAndRoleAuth_result$_Fields = new int[HfcDbService.getNameAndRoleAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getNameAndRoleAuth_result$_Fields[HfcDbService.getNameAndRoleAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// getNameAndRoleAuth_args uses URI, not CHILD_URI, as case 2 after AUTH_TOKEN.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getNameAndRoleAuth_args$_Fields = new int[HfcDbService.getNameAndRoleAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getNameAndRoleAuth_args$_Fields[HfcDbService.getNameAndRoleAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getNameAndRoleAuth_args$_Fields[HfcDbService.getNameAndRoleAuth_args._Fields.URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$nameExistsAuth_result$_Fields = new int[HfcDbService.nameExistsAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$nameExistsAuth_result$_Fields[HfcDbService.nameExistsAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// nameExistsAuth_args numbers AUTH_TOKEN, PROF_URI, FNAME and LNAME as 1 to 4.
		// addProfessional_args, further down, gives FNAME and LNAME the cases 1 and 2.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$nameExistsAuth_args$_Fields = new int[HfcDbService.nameExistsAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$nameExistsAuth_args$_Fields[HfcDbService.nameExistsAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$nameExistsAuth_args$_Fields[HfcDbService.nameExistsAuth_args._Fields.PROF_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$nameExistsAuth_args$_Fields[HfcDbService.nameExistsAuth_args._Fields.FNAME.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$nameExistsAuth_args$_Fields[HfcDbService.nameExistsAuth_args._Fields.LNAME.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
		}
		// getInteractionStyleAuth_args adds ACTIVITY_URI as case 3 after the usual token and
		// CHILD_URI.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getInteractionStyleAuth_result$_Fields = new int[HfcDbService.getInteractionStyleAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getInteractionStyleAuth_result$_Fields[HfcDbService.getInteractionStyleAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getInteractionStyleAuth_args$_Fields = new int[HfcDbService.getInteractionStyleAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getInteractionStyleAuth_args$_Fields[HfcDbService.getInteractionStyleAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getInteractionStyleAuth_args$_Fields[HfcDbService.getInteractionStyleAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getInteractionStyleAuth_args$_Fields[HfcDbService.getInteractionStyleAuth_args._Fields.ACTIVITY_URI.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		// getGroupByChildUriAuth keeps the two-case args layout. Its token-less twin
		// getGroupByChildUri_args holds CHILD_URI alone at 1.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGroupByChildUriAuth_result$_Fields = new int[HfcDbService.getGroupByChildUriAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGroupByChildUriAuth_result$_Fields[HfcDbService.getGroupByChildUriAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGroupByChildUriAuth_args$_Fields = new int[HfcDbService.getGroupByChildUriAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGroupByChildUriAuth_args$_Fields[HfcDbService.getGroupByChildUriAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGroupByChildUriAuth_args$_Fields[HfcDbService.getGroupByChildUriAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setChildInGroupAuth_result$_Fields = new int[HfcDbService.setChildInGroupAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setChildInGroupAuth_result$_Fields[HfcDbService.setChildInGroupAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setChildInGroupAuth_args$_Fields = new int[HfcDbService.setChildInGroupAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setChildInGroupAuth_args$_Fields[HfcDbService.setChildInGroupAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setChildInGroupAuth_args$_Fields[HfcDbService.setChildInGroupAuth_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			// GROUP is case 3 here and case 2 in setChildInGroup_args. For an enum ordered
			// AUTH_TOKEN, CHILD_URI, GROUP the array reads {1, 2, 3}.
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setChildInGroupAuth_args$_Fields[HfcDbService.setChildInGroupAuth_args._Fields.GROUP.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateName_result$_Fields = new int[HfcDbService.updateName_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateName_result$_Fields[HfcDbService.updateName_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// updateName_args numbers AUTH_TOKEN, URI, NAMETYPE and NEWNAME as 1 to 4, the token-first
		// layout without an Auth suffix.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateName_args$_Fields = new int[HfcDbService.updateName_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateName_args$_Fields[HfcDbService.updateName_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateName_args$_Fields[HfcDbService.updateName_args._Fields.URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateName_args$_Fields[HfcDbService.updateName_args._Fields.NAMETYPE.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateName_args$_Fields[HfcDbService.updateName_args._Fields.NEWNAME.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addRelative_result$_Fields = new int[HfcDbService.addRelative_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addRelative_result$_Fields[HfcDbService.addRelative_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// addRelative_args is the widest table in the block, with AUTH_TOKEN, CHILD_URI, TYPE,
		// FNAME, LNAME and UNAME as cases 1 to 6. If UNAME were missing at run time, the enum
		// would have five slots, its try block would be skipped, and the array would read {1, 2,
		// 3, 4, 5}.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addRelative_args$_Fields = new int[HfcDbService.addRelative_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addRelative_args$_Fields[HfcDbService.addRelative_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addRelative_args$_Fields[HfcDbService.addRelative_args._Fields.CHILD_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addRelative_args$_Fields[HfcDbService.addRelative_args._Fields.TYPE.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addRelative_args$_Fields[HfcDbService.addRelative_args._Fields.FNAME.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addRelative_args$_Fields[HfcDbService.addRelative_args._Fields.LNAME.ordinal()] = 5;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			// UNAME's case 6 is the highest case number assigned anywhere in the block.
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addRelative_args$_Fields[HfcDbService.addRelative_args._Fields.UNAME.ordinal()] = 6;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addChild_result$_Fields = new int[HfcDbService.addChild_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addChild_result$_Fields[HfcDbService.addChild_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// addChild_args runs AUTH_TOKEN, PROF_URI, FNAME, LNAME and LANGUAGE as 1 to 5. LANGUAGE
		// sits at 5 here, far from the case 1 it holds in the single-field lookup tables.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addChild_args$_Fields = new int[HfcDbService.addChild_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addChild_args$_Fields[HfcDbService.addChild_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addChild_args$_Fields[HfcDbService.addChild_args._Fields.PROF_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addChild_args$_Fields[HfcDbService.addChild_args._Fields.FNAME.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addChild_args$_Fields[HfcDbService.addChild_args._Fields.LNAME.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addChild_args$_Fields[HfcDbService.addChild_args._Fields.LANGUAGE.ordinal()] = 5;
		} catch (NoSuchFieldError ignored) {
		}
		// getChildrenTreatedByNamesandImagesAuth_args numbers AUTH_TOKEN 1 and PROFESSIONAL_URI 2.
		// getChildrenTreatedByAuth and getProfessionalAuth, just below, repeat this pair.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildrenTreatedByNamesandImagesAuth_result$_Fields = new int[HfcDbService.getChildrenTreatedByNamesandImagesAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildrenTreatedByNamesandImagesAuth_result$_Fields[HfcDbService.getChildrenTreatedByNamesandImagesAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildrenTreatedByNamesandImagesAuth_args$_Fields = new int[HfcDbService.getChildrenTreatedByNamesandImagesAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildrenTreatedByNamesandImagesAuth_args$_Fields[HfcDbService.getChildrenTreatedByNamesandImagesAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildrenTreatedByNamesandImagesAuth_args$_Fields[HfcDbService.getChildrenTreatedByNamesandImagesAuth_args._Fields.PROFESSIONAL_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// getChildrenTreatedByAuth uses the same args layout as the names-and-images table above.
		// Each is still its own array.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildrenTreatedByAuth_result$_Fields = new int[HfcDbService.getChildrenTreatedByAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildrenTreatedByAuth_result$_Fields[HfcDbService.getChildrenTreatedByAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildrenTreatedByAuth_args$_Fields = new int[HfcDbService.getChildrenTreatedByAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildrenTreatedByAuth_args$_Fields[HfcDbService.getChildrenTreatedByAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildrenTreatedByAuth_args$_Fields[HfcDbService.getChildrenTreatedByAuth_args._Fields.PROFESSIONAL_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// getProfessionalAuth closes the professional-keyed Auth tables with the same AUTH_TOKEN,
		// PROFESSIONAL_URI pair.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getProfessionalAuth_result$_Fields = new int[HfcDbService.getProfessionalAuth_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getProfessionalAuth_result$_Fields[HfcDbService.getProfessionalAuth_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getProfessionalAuth_args$_Fields = new int[HfcDbService.getProfessionalAuth_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getProfessionalAuth_args$_Fields[HfcDbService.getProfessionalAuth_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getProfessionalAuth_args$_Fields[HfcDbService.getProfessionalAuth_args._Fields.PROFESSIONAL_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// stopTecsStreamingClient_result receives no assignment, so all its slots stay 0. Only its
		// args table, created next, gets case numbers.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$stopTecsStreamingClient_result$_Fields = new int[HfcDbService.stopTecsStreamingClient_result._Fields.values().length];
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$stopTecsStreamingClient_args$_Fields = new int[HfcDbService.stopTecsStreamingClient_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$stopTecsStreamingClient_args$_Fields[HfcDbService.stopTecsStreamingClient_args._Fields.TECS_HOST.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$stopTecsStreamingClient_args$_Fields[HfcDbService.stopTecsStreamingClient_args._Fields.TECS_PORT.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$startTecsStreamingClient_result$_Fields = new int[HfcDbService.startTecsStreamingClient_result._Fields.values().length];
		// startTecsStreamingClient_args numbers TECS_HOST, TECS_PORT and TOKEN as 1 to 3. TOKEN
		// comes last here, unlike AUTH_TOKEN, which leads the Auth tables.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$startTecsStreamingClient_args$_Fields = new int[HfcDbService.startTecsStreamingClient_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$startTecsStreamingClient_args$_Fields[HfcDbService.startTecsStreamingClient_args._Fields.TECS_HOST.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$startTecsStreamingClient_args$_Fields[HfcDbService.startTecsStreamingClient_args._Fields.TECS_PORT.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			// TOKEN takes case 3. For an enum ordered TECS_HOST, TECS_PORT, TOKEN the array ends
			// as {1, 2, 3}, while the stop table's args end as {1, 2}.
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$startTecsStreamingClient_args$_Fields[HfcDbService.startTecsStreamingClient_args._Fields.TOKEN.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		// From here the token-less tables begin. Their args maps usually start with CHILD_URI, or
		// here RELATIVE_URI, at case 1.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildForParent_result$_Fields = new int[HfcDbService.getChildForParent_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildForParent_result$_Fields[HfcDbService.getChildForParent_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildForParent_args$_Fields = new int[HfcDbService.getChildForParent_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildForParent_args$_Fields[HfcDbService.getChildForParent_args._Fields.RELATIVE_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// getGlycemicValues_args holds CHILD_URI alone, case 1, against case 2 in its Auth form.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGlycemicValues_result$_Fields = new int[HfcDbService.getGlycemicValues_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGlycemicValues_result$_Fields[HfcDbService.getGlycemicValues_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGlycemicValues_args$_Fields = new int[HfcDbService.getGlycemicValues_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGlycemicValues_args$_Fields[HfcDbService.getGlycemicValues_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// getPolicy keeps one args case, CHILD_URI, while updatePolicy_args below adds ITEM and
		// VALUE.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPolicy_result$_Fields = new int[HfcDbService.getPolicy_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPolicy_result$_Fields[HfcDbService.getPolicy_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPolicy_args$_Fields = new int[HfcDbService.getPolicy_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPolicy_args$_Fields[HfcDbService.getPolicy_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePolicy_result$_Fields = new int[HfcDbService.updatePolicy_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePolicy_result$_Fields[HfcDbService.updatePolicy_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// updatePolicy_args numbers CHILD_URI, ITEM and VALUE as 1 to 3, each one lower than in
		// updatePolicyAuth_args.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePolicy_args$_Fields = new int[HfcDbService.updatePolicy_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePolicy_args$_Fields[HfcDbService.updatePolicy_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePolicy_args$_Fields[HfcDbService.updatePolicy_args._Fields.ITEM.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePolicy_args$_Fields[HfcDbService.updatePolicy_args._Fields.VALUE.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		// setHypoValue_args holds CHILD_URI 1 and VALUE 2. setHyperValue_args, next, matches it.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHypoValue_result$_Fields = new int[HfcDbService.setHypoValue_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHypoValue_result$_Fields[HfcDbService.setHypoValue_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHypoValue_args$_Fields = new int[HfcDbService.setHypoValue_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHypoValue_args$_Fields[HfcDbService.setHypoValue_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHypoValue_args$_Fields[HfcDbService.setHypoValue_args._Fields.VALUE.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// setHyperValue mirrors setHypoValue in its token-less form.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHyperValue_result$_Fields = new int[HfcDbService.setHyperValue_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHyperValue_result$_Fields[HfcDbService.setHyperValue_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHyperValue_args$_Fields = new int[HfcDbService.setHyperValue_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHyperValue_args$_Fields[HfcDbService.setHyperValue_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setHyperValue_args$_Fields[HfcDbService.setHyperValue_args._Fields.VALUE.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePreference_result$_Fields = new int[HfcDbService.updatePreference_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePreference_result$_Fields[HfcDbService.updatePreference_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// updatePreference_args has no CHILD_URI. PREFERENCE_URI, TYPE and V are cases 1 to 3,
		// against 3 to 5 in the Auth form.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePreference_args$_Fields = new int[HfcDbService.updatePreference_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePreference_args$_Fields[HfcDbService.updatePreference_args._Fields.PREFERENCE_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePreference_args$_Fields[HfcDbService.updatePreference_args._Fields.TYPE.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updatePreference_args$_Fields[HfcDbService.updatePreference_args._Fields.V.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		// updateDob_args numbers CHILD_URI 1 and V 2. updateDevice_args and updateGender_args
		// follow the same layout.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDob_result$_Fields = new int[HfcDbService.updateDob_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDob_result$_Fields[HfcDbService.updateDob_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDob_args$_Fields = new int[HfcDbService.updateDob_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDob_args$_Fields[HfcDbService.updateDob_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDob_args$_Fields[HfcDbService.updateDob_args._Fields.V.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// updateDevice follows the token-less updateDob layout exactly.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDevice_result$_Fields = new int[HfcDbService.updateDevice_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDevice_result$_Fields[HfcDbService.updateDevice_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDevice_args$_Fields = new int[HfcDbService.updateDevice_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDevice_args$_Fields[HfcDbService.updateDevice_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateDevice_args$_Fields[HfcDbService.updateDevice_args._Fields.V.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// updateGender completes the three token-less V-valued tables.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateGender_result$_Fields = new int[HfcDbService.updateGender_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateGender_result$_Fields[HfcDbService.updateGender_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateGender_args$_Fields = new int[HfcDbService.updateGender_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateGender_args$_Fields[HfcDbService.updateGender_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateGender_args$_Fields[HfcDbService.updateGender_args._Fields.V.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// hasLowerLevelActive_args numbers CHILD_URI 1 and OBJ_TYPE 2.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$hasLowerLevelActive_result$_Fields = new int[HfcDbService.hasLowerLevelActive_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$hasLowerLevelActive_result$_Fields[HfcDbService.hasLowerLevelActive_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$hasLowerLevelActive_args$_Fields = new int[HfcDbService.hasLowerLevelActive_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$hasLowerLevelActive_args$_Fields[HfcDbService.hasLowerLevelActive_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$hasLowerLevelActive_args$_Fields[HfcDbService.hasLowerLevelActive_args._Fields.OBJ_TYPE.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// getRelative_args keeps only CHILD_URI as case 1.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getRelative_result$_Fields = new int[HfcDbService.getRelative_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getRelative_result$_Fields[HfcDbService.getRelative_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getRelative_args$_Fields = new int[HfcDbService.getRelative_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getRelative_args$_Fields[HfcDbService.getRelative_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addObjectiveForChild_result$_Fields = new int[HfcDbService.addObjectiveForChild_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addObjectiveForChild_result$_Fields[HfcDbService.addObjectiveForChild_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// addObjectiveForChild_args runs CHILD_URI, OF_SUB_CLASS, TYPE_URI and SETTER as 1 to 4.
		// For an enum in that order the array reads {1, 2, 3, 4}.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addObjectiveForChild_args$_Fields = new int[HfcDbService.addObjectiveForChild_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addObjectiveForChild_args$_Fields[HfcDbService.addObjectiveForChild_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addObjectiveForChild_args$_Fields[HfcDbService.addObjectiveForChild_args._Fields.OF_SUB_CLASS.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addObjectiveForChild_args$_Fields[HfcDbService.addObjectiveForChild_args._Fields.TYPE_URI.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addObjectiveForChild_args$_Fields[HfcDbService.addObjectiveForChild_args._Fields.SETTER.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveProgress_result$_Fields = new int[HfcDbService.getObjectiveProgress_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveProgress_result$_Fields[HfcDbService.getObjectiveProgress_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// getObjectiveProgress_args assigns only OBJECTIVE_URI, case 1.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveProgress_args$_Fields = new int[HfcDbService.getObjectiveProgress_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveProgress_args$_Fields[HfcDbService.getObjectiveProgress_args._Fields.OBJECTIVE_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setObjectiveProgress_result$_Fields = new int[HfcDbService.setObjectiveProgress_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setObjectiveProgress_result$_Fields[HfcDbService.setObjectiveProgress_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// setObjectiveProgress_args numbers OBJECTIVE_URI, SETTER and PROGRESS as 1 to 3.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setObjectiveProgress_args$_Fields = new int[HfcDbService.setObjectiveProgress_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setObjectiveProgress_args$_Fields[HfcDbService.setObjectiveProgress_args._Fields.OBJECTIVE_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setObjectiveProgress_args$_Fields[HfcDbService.setObjectiveProgress_args._Fields.SETTER.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setObjectiveProgress_args$_Fields[HfcDbService.setObjectiveProgress_args._Fields.PROGRESS.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		// getObjectivesOfChildOfClassWithDetails_args gives CHILD_URI 1 and OF_SUB_CLASS 2.
		// getObjectiveForChildOfClass_args, next, matches it.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesOfChildOfClassWithDetails_result$_Fields = new int[HfcDbService.getObjectivesOfChildOfClassWithDetails_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesOfChildOfClassWithDetails_result$_Fields[HfcDbService.getObjectivesOfChildOfClassWithDetails_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesOfChildOfClassWithDetails_args$_Fields = new int[HfcDbService.getObjectivesOfChildOfClassWithDetails_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesOfChildOfClassWithDetails_args$_Fields[HfcDbService.getObjectivesOfChildOfClassWithDetails_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesOfChildOfClassWithDetails_args$_Fields[HfcDbService.getObjectivesOfChildOfClassWithDetails_args._Fields.OF_SUB_CLASS.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// getObjectiveForChildOfClass shares the CHILD_URI, OF_SUB_CLASS args layout of the
		// details table above.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveForChildOfClass_result$_Fields = new int[HfcDbService.getObjectiveForChildOfClass_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveForChildOfClass_result$_Fields[HfcDbService.getObjectiveForChildOfClass_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveForChildOfClass_args$_Fields = new int[HfcDbService.getObjectiveForChildOfClass_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveForChildOfClass_args$_Fields[HfcDbService.getObjectiveForChildOfClass_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveForChildOfClass_args$_Fields[HfcDbService.getObjectiveForChildOfClass_args._Fields.OF_SUB_CLASS.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// The two getObjectivesForChild tables that follow each assign CHILD_URI alone in their
		// args maps.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChildWithTypeDescription_result$_Fields = new int[HfcDbService.getObjectivesForChildWithTypeDescription_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChildWithTypeDescription_result$_Fields[HfcDbService.getObjectivesForChildWithTypeDescription_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChildWithTypeDescription_args$_Fields = new int[HfcDbService.getObjectivesForChildWithTypeDescription_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChildWithTypeDescription_args$_Fields[HfcDbService.getObjectivesForChildWithTypeDescription_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChild_result$_Fields = new int[HfcDbService.getObjectivesForChild_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChild_result$_Fields[HfcDbService.getObjectivesForChild_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChild_args$_Fields = new int[HfcDbService.getObjectivesForChild_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectivesForChild_args$_Fields[HfcDbService.getObjectivesForChild_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveType_result$_Fields = new int[HfcDbService.getObjectiveType_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveType_result$_Fields[HfcDbService.getObjectiveType_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// getObjectiveType_args assigns OBJECTIVE_URI alone.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveType_args$_Fields = new int[HfcDbService.getObjectiveType_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveType_args$_Fields[HfcDbService.getObjectiveType_args._Fields.OBJECTIVE_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveUriOfTypeForChild_result$_Fields = new int[HfcDbService.getObjectiveUriOfTypeForChild_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveUriOfTypeForChild_result$_Fields[HfcDbService.getObjectiveUriOfTypeForChild_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// getObjectiveUriOfTypeForChild_args numbers CHILD_URI 1 and TYPE_URI 2.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveUriOfTypeForChild_args$_Fields = new int[HfcDbService.getObjectiveUriOfTypeForChild_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveUriOfTypeForChild_args$_Fields[HfcDbService.getObjectiveUriOfTypeForChild_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getObjectiveUriOfTypeForChild_args$_Fields[HfcDbService.getObjectiveUriOfTypeForChild_args._Fields.TYPE_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// getPreference, getChildName, getChild and getLanguage each pair a SUCCESS-only result
		// with a CHILD_URI-only args table. getChildName has no Auth counterpart here.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPreference_result$_Fields = new int[HfcDbService.getPreference_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPreference_result$_Fields[HfcDbService.getPreference_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPreference_args$_Fields = new int[HfcDbService.getPreference_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPreference_args$_Fields[HfcDbService.getPreference_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildName_result$_Fields = new int[HfcDbService.getChildName_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildName_result$_Fields[HfcDbService.getChildName_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildName_args$_Fields = new int[HfcDbService.getChildName_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildName_args$_Fields[HfcDbService.getChildName_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChild_result$_Fields = new int[HfcDbService.getChild_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChild_result$_Fields[HfcDbService.getChild_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChild_args$_Fields = new int[HfcDbService.getChild_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChild_args$_Fields[HfcDbService.getChild_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLanguage_result$_Fields = new int[HfcDbService.getLanguage_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLanguage_result$_Fields[HfcDbService.getLanguage_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLanguage_args$_Fields = new int[HfcDbService.getLanguage_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLanguage_args$_Fields[HfcDbService.getLanguage_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// writeTip_result gets no assignment, so its slots stay 0. The args table below numbers
		// CHILD_URI 1 and TIP 2.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$writeTip_result$_Fields = new int[HfcDbService.writeTip_result._Fields.values().length];
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$writeTip_args$_Fields = new int[HfcDbService.writeTip_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$writeTip_args$_Fields[HfcDbService.writeTip_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$writeTip_args$_Fields[HfcDbService.writeTip_args._Fields.TIP.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// writeExplanation repeats the writeTip shape: an all-zero result table and an args table
		// with CHILD_URI 1 and EXPLANATION 2.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$writeExplanation_result$_Fields = new int[HfcDbService.writeExplanation_result._Fields.values().length];
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$writeExplanation_args$_Fields = new int[HfcDbService.writeExplanation_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$writeExplanation_args$_Fields[HfcDbService.writeExplanation_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$writeExplanation_args$_Fields[HfcDbService.writeExplanation_args._Fields.EXPLANATION.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// getAffectedGoals_args and isCorreclyAnswered_args both assign QUIZ_URI alone as case 1.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAffectedGoals_result$_Fields = new int[HfcDbService.getAffectedGoals_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAffectedGoals_result$_Fields[HfcDbService.getAffectedGoals_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAffectedGoals_args$_Fields = new int[HfcDbService.getAffectedGoals_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAffectedGoals_args$_Fields[HfcDbService.getAffectedGoals_args._Fields.QUIZ_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$isCorreclyAnswered_result$_Fields = new int[HfcDbService.isCorreclyAnswered_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$isCorreclyAnswered_result$_Fields[HfcDbService.isCorreclyAnswered_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$isCorreclyAnswered_args$_Fields = new int[HfcDbService.isCorreclyAnswered_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$isCorreclyAnswered_args$_Fields[HfcDbService.isCorreclyAnswered_args._Fields.QUIZ_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setAllQuestionCounts_result$_Fields = new int[HfcDbService.setAllQuestionCounts_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setAllQuestionCounts_result$_Fields[HfcDbService.setAllQuestionCounts_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setAllQuestionCounts_args$_Fields = new int[HfcDbService.setAllQuestionCounts_args._Fields.values().length];
		try {
			// setAllQuestionCounts_args assigns GOAL_TO_NR alone, case 1.
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setAllQuestionCounts_args$_Fields[HfcDbService.setAllQuestionCounts_args._Fields.GOAL_TO_NR.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getTotalNumOfQuestionsForQuizTask_result$_Fields = new int[HfcDbService.getTotalNumOfQuestionsForQuizTask_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getTotalNumOfQuestionsForQuizTask_result$_Fields[HfcDbService.getTotalNumOfQuestionsForQuizTask_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getTotalNumOfQuestionsForQuizTask_args$_Fields = new int[HfcDbService.getTotalNumOfQuestionsForQuizTask_args._Fields.values().length];
		try {
			// getTotalNumOfQuestionsForQuizTask_args assigns TASK_TYPE alone, like isQuizTask_args
			// further down.
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getTotalNumOfQuestionsForQuizTask_args$_Fields[HfcDbService.getTotalNumOfQuestionsForQuizTask_args._Fields.TASK_TYPE.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAllQuizTasks_result$_Fields = new int[HfcDbService.getAllQuizTasks_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAllQuizTasks_result$_Fields[HfcDbService.getAllQuizTasks_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// getAllQuizTasks_args is created but never written, so each slot stays 0. The next
		// statement moves straight on to the getGenders result table.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAllQuizTasks_args$_Fields = new int[HfcDbService.getAllQuizTasks_args._Fields.values().length];
		// The language-keyed lookup tables begin here. Each result holds SUCCESS at 1 and each
		// args holds LANGUAGE at 1.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGenders_result$_Fields = new int[HfcDbService.getGenders_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGenders_result$_Fields[HfcDbService.getGenders_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGenders_args$_Fields = new int[HfcDbService.getGenders_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGenders_args$_Fields[HfcDbService.getGenders_args._Fields.LANGUAGE.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getDevices_result$_Fields = new int[HfcDbService.getDevices_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getDevices_result$_Fields[HfcDbService.getDevices_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getDevices_args$_Fields = new int[HfcDbService.getDevices_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getDevices_args$_Fields[HfcDbService.getDevices_args._Fields.LANGUAGE.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// getLanguages follows the same SUCCESS-only result and LANGUAGE-only args layout.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLanguages_result$_Fields = new int[HfcDbService.getLanguages_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLanguages_result$_Fields[HfcDbService.getLanguages_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLanguages_args$_Fields = new int[HfcDbService.getLanguages_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLanguages_args$_Fields[HfcDbService.getLanguages_args._Fields.LANGUAGE.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getColors_result$_Fields = new int[HfcDbService.getColors_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getColors_result$_Fields[HfcDbService.getColors_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getColors_args$_Fields = new int[HfcDbService.getColors_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getColors_args$_Fields[HfcDbService.getColors_args._Fields.LANGUAGE.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// getHobbies and getSports repeat the single-field LANGUAGE layout.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getHobbies_result$_Fields = new int[HfcDbService.getHobbies_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getHobbies_result$_Fields[HfcDbService.getHobbies_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getHobbies_args$_Fields = new int[HfcDbService.getHobbies_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getHobbies_args$_Fields[HfcDbService.getHobbies_args._Fields.LANGUAGE.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getSports_result$_Fields = new int[HfcDbService.getSports_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getSports_result$_Fields[HfcDbService.getSports_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getSports_args$_Fields = new int[HfcDbService.getSports_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getSports_args$_Fields[HfcDbService.getSports_args._Fields.LANGUAGE.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getType_result$_Fields = new int[HfcDbService.getType_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getType_result$_Fields[HfcDbService.getType_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getType_args$_Fields = new int[HfcDbService.getType_args._Fields.values().length];
		try {
			// getType_args assigns URI alone as case 1.
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getType_args$_Fields[HfcDbService.getType_args._Fields.URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// getGroups keeps the single-field LANGUAGE layout of the tables above.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGroups_result$_Fields = new int[HfcDbService.getGroups_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGroups_result$_Fields[HfcDbService.getGroups_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGroups_args$_Fields = new int[HfcDbService.getGroups_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGroups_args$_Fields[HfcDbService.getGroups_args._Fields.LANGUAGE.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLabel_result$_Fields = new int[HfcDbService.getLabel_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLabel_result$_Fields[HfcDbService.getLabel_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// getLabel_args numbers URI 1 and LANGUAGE 2. Here LANGUAGE is case 2, not the case 1 it
		// holds in the single-field lookup tables.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLabel_args$_Fields = new int[HfcDbService.getLabel_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLabel_args$_Fields[HfcDbService.getLabel_args._Fields.URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLabel_args$_Fields[HfcDbService.getLabel_args._Fields.LANGUAGE.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// getTypesRequiredFor_args and getPrerequisiteTypes_args each assign TYPE_URI alone.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getTypesRequiredFor_result$_Fields = new int[HfcDbService.getTypesRequiredFor_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getTypesRequiredFor_result$_Fields[HfcDbService.getTypesRequiredFor_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getTypesRequiredFor_args$_Fields = new int[HfcDbService.getTypesRequiredFor_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getTypesRequiredFor_args$_Fields[HfcDbService.getTypesRequiredFor_args._Fields.TYPE_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPrerequisiteTypes_result$_Fields = new int[HfcDbService.getPrerequisiteTypes_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPrerequisiteTypes_result$_Fields[HfcDbService.getPrerequisiteTypes_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPrerequisiteTypes_args$_Fields = new int[HfcDbService.getPrerequisiteTypes_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getPrerequisiteTypes_args$_Fields[HfcDbService.getPrerequisiteTypes_args._Fields.TYPE_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAchievementsForGoal_result$_Fields = new int[HfcDbService.getAchievementsForGoal_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAchievementsForGoal_result$_Fields[HfcDbService.getAchievementsForGoal_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAchievementsForGoal_args$_Fields = new int[HfcDbService.getAchievementsForGoal_args._Fields.values().length];
		try {
			// getAchievementsForGoal_args assigns LEARNING_GOAL_TYPE_URI alone, case 1.
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAchievementsForGoal_args$_Fields[HfcDbService.getAchievementsForGoal_args._Fields.LEARNING_GOAL_TYPE_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGoalsForAchievement_personalised_result$_Fields = new int[HfcDbService.getGoalsForAchievement_personalised_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGoalsForAchievement_personalised_result$_Fields[HfcDbService.getGoalsForAchievement_personalised_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// getGoalsForAchievement_personalised_args numbers CHILD_URI 1 and ACHIEVEMENT_TYPE_URI 2.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGoalsForAchievement_personalised_args$_Fields = new int[HfcDbService.getGoalsForAchievement_personalised_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGoalsForAchievement_personalised_args$_Fields[HfcDbService.getGoalsForAchievement_personalised_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGoalsForAchievement_personalised_args$_Fields[HfcDbService.getGoalsForAchievement_personalised_args._Fields.ACHIEVEMENT_TYPE_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGoalsForAchievement_result$_Fields = new int[HfcDbService.getGoalsForAchievement_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGoalsForAchievement_result$_Fields[HfcDbService.getGoalsForAchievement_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// Here ACHIEVEMENT_TYPE_URI is case 1, since this args table has no CHILD_URI.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGoalsForAchievement_args$_Fields = new int[HfcDbService.getGoalsForAchievement_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGoalsForAchievement_args$_Fields[HfcDbService.getGoalsForAchievement_args._Fields.ACHIEVEMENT_TYPE_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getTasksForGoal_result$_Fields = new int[HfcDbService.getTasksForGoal_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getTasksForGoal_result$_Fields[HfcDbService.getTasksForGoal_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getTasksForGoal_args$_Fields = new int[HfcDbService.getTasksForGoal_args._Fields.values().length];
		try {
			// getTasksForGoal_args assigns GOAL_TYPE_URI alone.
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getTasksForGoal_args$_Fields[HfcDbService.getTasksForGoal_args._Fields.GOAL_TYPE_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// getTaskTypes and getAchievementTypes close the LANGUAGE-only args tables.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getTaskTypes_result$_Fields = new int[HfcDbService.getTaskTypes_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getTaskTypes_result$_Fields[HfcDbService.getTaskTypes_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getTaskTypes_args$_Fields = new int[HfcDbService.getTaskTypes_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getTaskTypes_args$_Fields[HfcDbService.getTaskTypes_args._Fields.LANGUAGE.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAchievementTypes_result$_Fields = new int[HfcDbService.getAchievementTypes_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAchievementTypes_result$_Fields[HfcDbService.getAchievementTypes_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAchievementTypes_args$_Fields = new int[HfcDbService.getAchievementTypes_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAchievementTypes_args$_Fields[HfcDbService.getAchievementTypes_args._Fields.LANGUAGE.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// childRequiresReInitialization_args assigns CHILD_URI alone.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$childRequiresReInitialization_result$_Fields = new int[HfcDbService.childRequiresReInitialization_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$childRequiresReInitialization_result$_Fields[HfcDbService.childRequiresReInitialization_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$childRequiresReInitialization_args$_Fields = new int[HfcDbService.childRequiresReInitialization_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$childRequiresReInitialization_args$_Fields[HfcDbService.childRequiresReInitialization_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// getGroupByChildUri_args holds CHILD_URI at 1, and setChildInGroup_args adds GROUP at 2.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGroupByChildUri_result$_Fields = new int[HfcDbService.getGroupByChildUri_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGroupByChildUri_result$_Fields[HfcDbService.getGroupByChildUri_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGroupByChildUri_args$_Fields = new int[HfcDbService.getGroupByChildUri_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getGroupByChildUri_args$_Fields[HfcDbService.getGroupByChildUri_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setChildInGroup_result$_Fields = new int[HfcDbService.setChildInGroup_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setChildInGroup_result$_Fields[HfcDbService.setChildInGroup_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setChildInGroup_args$_Fields = new int[HfcDbService.setChildInGroup_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setChildInGroup_args$_Fields[HfcDbService.setChildInGroup_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setChildInGroup_args$_Fields[HfcDbService.setChildInGroup_args._Fields.GROUP.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLoggedIn_result$_Fields = new int[HfcDbService.getLoggedIn_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLoggedIn_result$_Fields[HfcDbService.getLoggedIn_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLoggedIn_args$_Fields = new int[HfcDbService.getLoggedIn_args._Fields.values().length];
		try {
			// getLoggedIn_args assigns URI alone.
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getLoggedIn_args$_Fields[HfcDbService.getLoggedIn_args._Fields.URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// setLoggedIn_result receives no assignment, so all its slots stay 0.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setLoggedIn_result$_Fields = new int[HfcDbService.setLoggedIn_result._Fields.values().length];
		// setLoggedIn_args numbers AUTH_TOKEN, URI and LOGGED_IN as 1 to 3. It is token-first
		// without an Auth suffix.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setLoggedIn_args$_Fields = new int[HfcDbService.setLoggedIn_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setLoggedIn_args$_Fields[HfcDbService.setLoggedIn_args._Fields.AUTH_TOKEN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setLoggedIn_args$_Fields[HfcDbService.setLoggedIn_args._Fields.URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setLoggedIn_args$_Fields[HfcDbService.setLoggedIn_args._Fields.LOGGED_IN.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addProfessional_result$_Fields = new int[HfcDbService.addProfessional_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addProfessional_result$_Fields[HfcDbService.addProfessional_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addProfessional_args$_Fields = new int[HfcDbService.addProfessional_args._Fields.values().length];
		try {
			// addProfessional_args numbers FNAME 1 and LNAME 2.
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addProfessional_args$_Fields[HfcDbService.addProfessional_args._Fields.FNAME.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addProfessional_args$_Fields[HfcDbService.addProfessional_args._Fields.LNAME.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAllProfessionals_result$_Fields = new int[HfcDbService.getAllProfessionals_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAllProfessionals_result$_Fields[HfcDbService.getAllProfessionals_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// getAllProfessionals_args and, two statements on, getChildren_args are created without
		// any assignment. Their slots stay 0.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAllProfessionals_args$_Fields = new int[HfcDbService.getAllProfessionals_args._Fields.values().length];
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildren_result$_Fields = new int[HfcDbService.getChildren_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildren_result$_Fields[HfcDbService.getChildren_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getChildren_args$_Fields = new int[HfcDbService.getChildren_args._Fields.values().length];
		// setPlayedSortingGame_result gets no assignment. Only its args table, next, receives a
		// case: CHILD_URI 1.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setPlayedSortingGame_result$_Fields = new int[HfcDbService.setPlayedSortingGame_result._Fields.values().length];
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setPlayedSortingGame_args$_Fields = new int[HfcDbService.setPlayedSortingGame_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setPlayedSortingGame_args$_Fields[HfcDbService.setPlayedSortingGame_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// hasPlayedSortingGame keeps both tables filled: SUCCESS in the result and CHILD_URI in
		// the args.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$hasPlayedSortingGame_result$_Fields = new int[HfcDbService.hasPlayedSortingGame_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$hasPlayedSortingGame_result$_Fields[HfcDbService.hasPlayedSortingGame_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$hasPlayedSortingGame_args$_Fields = new int[HfcDbService.hasPlayedSortingGame_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$hasPlayedSortingGame_args$_Fields[HfcDbService.hasPlayedSortingGame_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$isSportActivity_result$_Fields = new int[HfcDbService.isSportActivity_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$isSportActivity_result$_Fields[HfcDbService.isSportActivity_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$isSportActivity_args$_Fields = new int[HfcDbService.isSportActivity_args._Fields.values().length];
		try {
			// isSportActivity_args assigns OTHER_EVENT_URI alone, and mealIsASnack_args, next,
			// assigns MEAL_URI alone.
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$isSportActivity_args$_Fields[HfcDbService.isSportActivity_args._Fields.OTHER_EVENT_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$mealIsASnack_result$_Fields = new int[HfcDbService.mealIsASnack_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$mealIsASnack_result$_Fields[HfcDbService.mealIsASnack_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$mealIsASnack_args$_Fields = new int[HfcDbService.mealIsASnack_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$mealIsASnack_args$_Fields[HfcDbService.mealIsASnack_args._Fields.MEAL_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getEventsOfChild_result$_Fields = new int[HfcDbService.getEventsOfChild_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getEventsOfChild_result$_Fields[HfcDbService.getEventsOfChild_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// getEventsOfChild_args numbers CHILD_URI 1 and TYPE_OF_EVENT 2.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getEventsOfChild_args$_Fields = new int[HfcDbService.getEventsOfChild_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getEventsOfChild_args$_Fields[HfcDbService.getEventsOfChild_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getEventsOfChild_args$_Fields[HfcDbService.getEventsOfChild_args._Fields.TYPE_OF_EVENT.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateEpisodeLastMentioned_result$_Fields = new int[HfcDbService.updateEpisodeLastMentioned_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateEpisodeLastMentioned_result$_Fields[HfcDbService.updateEpisodeLastMentioned_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// updateEpisodeLastMentioned_args numbers EPISODE 1 and TIMESTAMP 2. TIMESTAMP is case 3
		// in the Auth retrieval tables above.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateEpisodeLastMentioned_args$_Fields = new int[HfcDbService.updateEpisodeLastMentioned_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateEpisodeLastMentioned_args$_Fields[HfcDbService.updateEpisodeLastMentioned_args._Fields.EPISODE.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$updateEpisodeLastMentioned_args$_Fields[HfcDbService.updateEpisodeLastMentioned_args._Fields.TIMESTAMP.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addEpisode_result$_Fields = new int[HfcDbService.addEpisode_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addEpisode_result$_Fields[HfcDbService.addEpisode_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// addEpisode_args assigns EPISODE alone.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addEpisode_args$_Fields = new int[HfcDbService.addEpisode_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addEpisode_args$_Fields[HfcDbService.addEpisode_args._Fields.EPISODE.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getEpisodesForTrigger_result$_Fields = new int[HfcDbService.getEpisodesForTrigger_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getEpisodesForTrigger_result$_Fields[HfcDbService.getEpisodesForTrigger_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// getEpisodesForTrigger_args numbers CHILD_URI 1 and TRIGGER 2.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getEpisodesForTrigger_args$_Fields = new int[HfcDbService.getEpisodesForTrigger_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getEpisodesForTrigger_args$_Fields[HfcDbService.getEpisodesForTrigger_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getEpisodesForTrigger_args$_Fields[HfcDbService.getEpisodesForTrigger_args._Fields.TRIGGER.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAllEpisodes_result$_Fields = new int[HfcDbService.getAllEpisodes_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAllEpisodes_result$_Fields[HfcDbService.getAllEpisodes_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// getAllEpisodes_args assigns CHILD_URI alone, and getEpisode_args, next, assigns
		// EPISODE_URI alone.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAllEpisodes_args$_Fields = new int[HfcDbService.getAllEpisodes_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAllEpisodes_args$_Fields[HfcDbService.getAllEpisodes_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getEpisode_result$_Fields = new int[HfcDbService.getEpisode_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getEpisode_result$_Fields[HfcDbService.getEpisode_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getEpisode_args$_Fields = new int[HfcDbService.getEpisode_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getEpisode_args$_Fields[HfcDbService.getEpisode_args._Fields.EPISODE_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$isQuizTask_result$_Fields = new int[HfcDbService.isQuizTask_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$isQuizTask_result$_Fields[HfcDbService.isQuizTask_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// isQuizTask_args assigns TASK_TYPE alone.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$isQuizTask_args$_Fields = new int[HfcDbService.isQuizTask_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$isQuizTask_args$_Fields[HfcDbService.isQuizTask_args._Fields.TASK_TYPE.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getShortCode_result$_Fields = new int[HfcDbService.getShortCode_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getShortCode_result$_Fields[HfcDbService.getShortCode_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// getShortCode_args assigns EDU_GOAL_TYPE alone.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getShortCode_args$_Fields = new int[HfcDbService.getShortCode_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getShortCode_args$_Fields[HfcDbService.getShortCode_args._Fields.EDU_GOAL_TYPE.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addLearningTask_result$_Fields = new int[HfcDbService.addLearningTask_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addLearningTask_result$_Fields[HfcDbService.addLearningTask_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// addLearningTask_args numbers CHILD_URI 1 and WITH_TYPE 2. addGoal_args, next, uses the
		// same two constants in the same order.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addLearningTask_args$_Fields = new int[HfcDbService.addLearningTask_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addLearningTask_args$_Fields[HfcDbService.addLearningTask_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addLearningTask_args$_Fields[HfcDbService.addLearningTask_args._Fields.WITH_TYPE.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addGoal_result$_Fields = new int[HfcDbService.addGoal_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addGoal_result$_Fields[HfcDbService.addGoal_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// addGoal mirrors addLearningTask, with CHILD_URI at 1 and WITH_TYPE at 2.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addGoal_args$_Fields = new int[HfcDbService.addGoal_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addGoal_args$_Fields[HfcDbService.addGoal_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addGoal_args$_Fields[HfcDbService.addGoal_args._Fields.WITH_TYPE.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getQuizCount_result$_Fields = new int[HfcDbService.getQuizCount_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getQuizCount_result$_Fields[HfcDbService.getQuizCount_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// getQuizCount_args numbers CHILD_URI 1 and QUIZ_TASK_URI 2.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getQuizCount_args$_Fields = new int[HfcDbService.getQuizCount_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getQuizCount_args$_Fields[HfcDbService.getQuizCount_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getQuizCount_args$_Fields[HfcDbService.getQuizCount_args._Fields.QUIZ_TASK_URI.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAllAnsweredQuizQuestions_result$_Fields = new int[HfcDbService.getAllAnsweredQuizQuestions_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAllAnsweredQuizQuestions_result$_Fields[HfcDbService.getAllAnsweredQuizQuestions_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// getAllAnsweredQuizQuestions_args assigns CHILD_URI alone.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAllAnsweredQuizQuestions_args$_Fields = new int[HfcDbService.getAllAnsweredQuizQuestions_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getAllAnsweredQuizQuestions_args$_Fields[HfcDbService.getAllAnsweredQuizQuestions_args._Fields.CHILD_URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// getValue_result is the first table in the block whose result map has two cases: SUCCESS
		// at 1 and QEX at 2. If the enum listed them in that order, the array would read {1, 2}.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getValue_result$_Fields = new int[HfcDbService.getValue_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getValue_result$_Fields[HfcDbService.getValue_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getValue_result$_Fields[HfcDbService.getValue_result._Fields.QEX.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// getValue_args numbers URI 1 and PREDICATE 2.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getValue_args$_Fields = new int[HfcDbService.getValue_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getValue_args$_Fields[HfcDbService.getValue_args._Fields.URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getValue_args$_Fields[HfcDbService.getValue_args._Fields.PREDICATE.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// setValue_result pairs SUCCESS with TEX instead of QEX. The second case is 2 either way,
		// so case 2 names a different constant in the two tables.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setValue_result$_Fields = new int[HfcDbService.setValue_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setValue_result$_Fields[HfcDbService.setValue_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setValue_result$_Fields[HfcDbService.setValue_result._Fields.TEX.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// setValue_args adds VALUE as case 3 after URI and PREDICATE.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setValue_args$_Fields = new int[HfcDbService.setValue_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setValue_args$_Fields[HfcDbService.setValue_args._Fields.URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setValue_args$_Fields[HfcDbService.setValue_args._Fields.PREDICATE.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setValue_args$_Fields[HfcDbService.setValue_args._Fields.VALUE.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		// getNewId_result holds SUCCESS 1 and TEX 2.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getNewId_result$_Fields = new int[HfcDbService.getNewId_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getNewId_result$_Fields[HfcDbService.getNewId_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getNewId_result$_Fields[HfcDbService.getNewId_result._Fields.TEX.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// getNewId_args numbers NAME_SPACE 1 and TYPE 2.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getNewId_args$_Fields = new int[HfcDbService.getNewId_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getNewId_args$_Fields[HfcDbService.getNewId_args._Fields.NAME_SPACE.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getNewId_args$_Fields[HfcDbService.getNewId_args._Fields.TYPE.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// setMultiValue_result, removeFromMultiValue_result and addToMultiValue_result each hold
		// SUCCESS 1 and TEX 2. Their args tables number URI, PROPERTY and VALUE as 1 to 3.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setMultiValue_result$_Fields = new int[HfcDbService.setMultiValue_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setMultiValue_result$_Fields[HfcDbService.setMultiValue_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setMultiValue_result$_Fields[HfcDbService.setMultiValue_result._Fields.TEX.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setMultiValue_args$_Fields = new int[HfcDbService.setMultiValue_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setMultiValue_args$_Fields[HfcDbService.setMultiValue_args._Fields.URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setMultiValue_args$_Fields[HfcDbService.setMultiValue_args._Fields.PROPERTY.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$setMultiValue_args$_Fields[HfcDbService.setMultiValue_args._Fields.VALUE.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		// removeFromMultiValue repeats the setMultiValue layout in both tables.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$removeFromMultiValue_result$_Fields = new int[HfcDbService.removeFromMultiValue_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$removeFromMultiValue_result$_Fields[HfcDbService.removeFromMultiValue_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$removeFromMultiValue_result$_Fields[HfcDbService.removeFromMultiValue_result._Fields.TEX.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$removeFromMultiValue_args$_Fields = new int[HfcDbService.removeFromMultiValue_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$removeFromMultiValue_args$_Fields[HfcDbService.removeFromMultiValue_args._Fields.URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$removeFromMultiValue_args$_Fields[HfcDbService.removeFromMultiValue_args._Fields.PROPERTY.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$removeFromMultiValue_args$_Fields[HfcDbService.removeFromMultiValue_args._Fields.VALUE.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		// addToMultiValue completes the three multi-value writers with the same layout.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addToMultiValue_result$_Fields = new int[HfcDbService.addToMultiValue_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addToMultiValue_result$_Fields[HfcDbService.addToMultiValue_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addToMultiValue_result$_Fields[HfcDbService.addToMultiValue_result._Fields.TEX.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addToMultiValue_args$_Fields = new int[HfcDbService.addToMultiValue_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addToMultiValue_args$_Fields[HfcDbService.addToMultiValue_args._Fields.URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addToMultiValue_args$_Fields[HfcDbService.addToMultiValue_args._Fields.PROPERTY.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$addToMultiValue_args$_Fields[HfcDbService.addToMultiValue_args._Fields.VALUE.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		// getMultiValue_result is the only result table here with three cases: SUCCESS 1, TEX 2
		// and QEX 3. If its enum listed them in that order, the array would end as {1, 2, 3}. If
		// TEX were absent, it would read {1, 3}, and QEX would keep case 3.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getMultiValue_result$_Fields = new int[HfcDbService.getMultiValue_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getMultiValue_result$_Fields[HfcDbService.getMultiValue_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getMultiValue_result$_Fields[HfcDbService.getMultiValue_result._Fields.TEX.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getMultiValue_result$_Fields[HfcDbService.getMultiValue_result._Fields.QEX.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		// getMultiValue_args numbers URI 1 and PROPERTY 2, with no VALUE case, unlike the three
		// writers above.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getMultiValue_args$_Fields = new int[HfcDbService.getMultiValue_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getMultiValue_args$_Fields[HfcDbService.getMultiValue_args._Fields.URI.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$getMultiValue_args$_Fields[HfcDbService.getMultiValue_args._Fields.PROPERTY.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		// insert_result holds SUCCESS 1 and TEX 2, and insert_args assigns T alone.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$insert_result$_Fields = new int[HfcDbService.insert_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$insert_result$_Fields[HfcDbService.insert_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$insert_result$_Fields[HfcDbService.insert_result._Fields.TEX.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$insert_args$_Fields = new int[HfcDbService.insert_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$insert_args$_Fields[HfcDbService.insert_args._Fields.T.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// askQuery_result holds SUCCESS 1 and QEX 2, and askQuery_args assigns QUERY alone. query
		// and selectQuery, next, repeat this.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$askQuery_result$_Fields = new int[HfcDbService.askQuery_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$askQuery_result$_Fields[HfcDbService.askQuery_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$askQuery_result$_Fields[HfcDbService.askQuery_result._Fields.QEX.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$askQuery_args$_Fields = new int[HfcDbService.askQuery_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$askQuery_args$_Fields[HfcDbService.askQuery_args._Fields.QUERY.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// query follows the askQuery layout in both of its tables.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$query_result$_Fields = new int[HfcDbService.query_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$query_result$_Fields[HfcDbService.query_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$query_result$_Fields[HfcDbService.query_result._Fields.QEX.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$query_args$_Fields = new int[HfcDbService.query_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$query_args$_Fields[HfcDbService.query_args._Fields.QUERY.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// selectQuery completes the three query-style pairs with the same layout.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$selectQuery_result$_Fields = new int[HfcDbService.selectQuery_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$selectQuery_result$_Fields[HfcDbService.selectQuery_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$selectQuery_result$_Fields[HfcDbService.selectQuery_result._Fields.QEX.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$selectQuery_args$_Fields = new int[HfcDbService.selectQuery_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$selectQuery_args$_Fields[HfcDbService.selectQuery_args._Fields.QUERY.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// insertPlain matches insert: SUCCESS and TEX in the result table and T in the args table.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$insertPlain_result$_Fields = new int[HfcDbService.insertPlain_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$insertPlain_result$_Fields[HfcDbService.insertPlain_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$insertPlain_result$_Fields[HfcDbService.insertPlain_result._Fields.TEX.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$insertPlain_args$_Fields = new int[HfcDbService.insertPlain_args._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$insertPlain_args$_Fields[HfcDbService.insertPlain_args._Fields.T.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// ping_result maps SUCCESS to 1.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$ping_result$_Fields = new int[HfcDbService.ping_result._Fields.values().length];
		try {
			$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$ping_result$_Fields[HfcDbService.ping_result._Fields.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		// ping_args is created but never written, so each of its slots stays 0. This is the last
		// statement of the static block.
		$SwitchMap$de$dfki$lt$hfc$db$HfcDbService$ping_args$_Fields = new int[HfcDbService.ping_args._Fields.values().length];
	}
}
