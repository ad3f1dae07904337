/*
 * Contract for a planning domain: it looks up actions, predicates and functions by name, lists and
 * counts them, and maps queries or plan steps to annotations and logical forms, with checked
 * exceptions for lookup failures.
 */
package de.dfki.lt.tr.planverb.domain;

import java.util.Set;

public interface PlanningDomainModel {

	public String getAnnotation(String requestQuery)
			throws UnknownOperatorException, NoAnnotationFoundException;

	public Object mapPlanningStepToLogicalForm(String taskInfo, String episode,
			int tid);

	public Action getAction(String name);

	public Predicate getPredicate(String name);

	public Function getFunction(String name);

	public Set<String> getActionNames();

	public Set<String> getPredicateNames();

	public Set<String> getFunctionNames();

	public int getNumActions();

	public int getNumPredicates();

	public int getNumFunctions();
}
