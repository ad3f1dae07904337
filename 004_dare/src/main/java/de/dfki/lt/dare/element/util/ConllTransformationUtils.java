package de.dfki.lt.dare.element.util;

import de.dfki.lt.dare.element.AnnotatedSentence;
import de.dfki.lt.dare.element.ConceptMention;
import de.dfki.lt.dare.element.DependencyGraph;
import de.dfki.lt.dare.element.DependencyVertex;
import de.dfki.lt.dare.element.Mention;
import de.dfki.lt.dare.element.RelationMention;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Transforms an annotated sentence into a CoNLL style table.
 *
 * <p>
 * Each row of the table belongs to one token of the sentence. The first column
 * holds the word, every further column belongs to one relation mention of the
 * sentence. In a relation column a token that is not part of an argument of
 * that relation mention holds '*'. The first token of an argument span is
 * prefixed with '(' followed by the relation type, ':' and the argument role;
 * the last token of the span is suffixed with ')'.
 * </p>
 *
 * <pre>
 * {@code
 * Jim     ; (born:person*
 * was     ; *
 * born    ; *
 * in      ; *
 * Berlin  ; (born:location*)
 * }
 * </pre>
 *
 * Only relation mentions whose arguments are all concept mentions are
 * represented.
 */
public class ConllTransformationUtils {

	private static final Logger LOG = LoggerFactory
			.getLogger(ConllTransformationUtils.class);

	/***
	 * The placeholder to be inserted in the second column of a line in the CoNLL
	 * standard if the token does not have an associated entity mention.
	 */
	public static final String CONLL_PLACEHOLDER_ENTITY_COLUMN = "-";

	/***
	 * The placeholder to be inserted into table columns if the token does not have
	 * any associated concept mention.
	 */
	public static final String CONLL_PLACEHOLDER_ARGUMENT_COLUMN = "*";

	/***
	 * Marks the start of a concept mention which is an argument of a relation
	 * mention.
	 */
	public static final String CONLL_SPAN_MARKER_START = "(";

	/***
	 * Marks the end of a concept mention which is an argument of a relation
	 * mention.
	 */
	public static final String CONLL_SPAN_MARKER_END = ")";

	/***
	 * Used to separate a relation type from a semantic role in the CoNLL data
	 * model. An example is 'measurement:part' defining the role part of the
	 * relation type measurement.
	 */
	public static final String CONLL_PREFIX_SEPARATOR = ":";

	/**
	 * For the given sentence the tokens are mapped to the arguments of each
	 * relation mention. That is then transformed into a table suitable to output
	 * in CoNLL format.
	 * @param sentence a sentence object
	 * @return a table containing the tokens in the first column and span encoding
	 *         in other columns, or null if the sentence or its dependency graph
	 *         is missing
	 */
	public static String[][] toConllStyleRepresentation(AnnotatedSentence sentence) {
		if (sentence == null) {
			LOG.error("Parameter is null reference");
			return (String[][]) null;
		}
		if (sentence.getGraph() == null) {
			LOG.error("Sentence has no dependency graph attached: " + sentence.getId());
			return (String[][]) null;
		}
		// Tokens come back sorted by start offset; the argument matching below relies on that
		// order to stop searching early.
		List<Token> tokens = getTokensFromDependencyGraph(sentence.getGraph());
		// store the arguments of each relation mention together with role and relation type
		List<List<ArgumentMention>> relationMentions = readRelationMentionsFromSentence(sentence.getRelationMentions());
		// for each relation store the mapping from token to argument in relation
		List<ArgumentMention[]> maps = mapTokensToArgumentMentions(tokens, relationMentions);
		// initialize all fields for a token with the placeholder value
		initializeArgumentInfo(tokens, maps);
		// adds argument and type info to every token (if for a relation only one token
		// is part of some role mark it as start and end)
		addArgumentsToTokens(tokens, maps);
		// build result in column layout
		String[][] table = generateTable(tokens, maps);
		return table;
	}

	/**
	 * For the given dependency graph a list of the tokens represented by vertices in
	 * the graph is generated, sorted by their start offset.
	 *
	 * @param dg a dependency graph of an sentence like object
	 * @return a list containing the tokens of this graph
	 */
	private static List<Token> getTokensFromDependencyGraph(DependencyGraph dg) {
		// Copied into a list because the vertex set itself cannot be sorted.
		List<DependencyVertex> dvList = new ArrayList<>(dg.vertexSet());
		Collections.sort(dvList, new Comparator<DependencyVertex>() {
			@Override
			public int compare(DependencyVertex o1, DependencyVertex o2) {
				return o1.getStart() - o2.getStart();
			}
		});

		List<Token> tokens = new ArrayList<>();
		for (DependencyVertex dv : dvList) {
			tokens.add(new Token(dv.getStart(), dv.getEnd(), dv.getText()));
		}
		return tokens;
	}

	/**
	 * Converts each relation mention into a list of its argument mentions.
	 * Relation mentions having an argument that is not a ConceptMention are
	 * skipped.
	 * @param inputRelationMentions the relation mentions of the sentence
	 * @return a list of relations each containing a list of its arguments
	 */
	private static List<List<ArgumentMention>> readRelationMentionsFromSentence(
			List<RelationMention> inputRelationMentions) {
		List<List<ArgumentMention>> outputRelationMentions = new ArrayList<>();
		for (RelationMention inputRelationMention : inputRelationMentions) {
			List<ArgumentMention> outputRelationMention = new ArrayList<>();
			// The break below leaves only the mention loop; this flag carries the skip out through
			// the argument loop and the relation loop.
			boolean skipRelationMention = false;
			for (String argumentName : inputRelationMention.getArgumentNames()) {
				for (Mention mObj : inputRelationMention.getArgument(argumentName)) {
					if (!(mObj instanceof ConceptMention)) {
						LOG.warn(
								"Unexpected non-concept mention found as argument of relation: {} in relation mention",
								mObj, inputRelationMention.getId());
						skipRelationMention = true;
						break;
					}
					ConceptMention cmObj = (ConceptMention) mObj;
					ArgumentMention argumentMention = new ArgumentMention(cmObj.getStart(), cmObj.getEnd(), argumentName,
							inputRelationMention.getType(), inputRelationMention.getId());
					outputRelationMention.add(argumentMention);
				}
				if (skipRelationMention) {
					// a non-concept mention was encountered, leave the argument loop
					break;
				}
			}
			if (skipRelationMention) {
				// we already encountered an error so lets go directly to next relation mention
				continue;
			}
			// A relation mention with no arguments is still kept; it yields a column of '*' only.
			outputRelationMentions.add(outputRelationMention);
		}
		return outputRelationMentions;
	}

	/**
	 * For each relation mention an array over the tokens is built, holding for each
	 * token the argument mention it belongs to or null. If a token is covered by
	 * several arguments of the same relation mention, the last one is kept. A
	 * relation mention with an argument whose start or end does not match a token
	 * boundary is left out.
	 *
	 * @param tokens a list of word tokens with their offsets
	 * @param relationMentions a list of relations where for each relation its
	 *                         arguments are stored
	 * @return a list of arrays of the size of tokens where for each token (array
	 *         index) there is either 'null' or a reference to the argument
	 *         mention covering that token
	 */
	private static List<ArgumentMention[]> mapTokensToArgumentMentions(List<Token> tokens, List<List<ArgumentMention>> relationMentions) {
		List<ArgumentMention[]> maps = new ArrayList<>();
		int tokenCnt = tokens.size();
		// Any argument that does not line up with token boundaries drops the whole relation
		// mention through this label, so it gets no column at all.
		OUTER_RM: for (List<ArgumentMention> relationMention : relationMentions) {
			ArgumentMention[] map = new ArgumentMention[tokenCnt];
			Arrays.fill(map, null);
			for (ArgumentMention argumentMention : relationMention) {
				// step to corresponding offset in token array
				int tokenIdx;
				// Linear scan from the first token for every argument; because tokens are sorted,
				// the first token starting past the argument start proves there is no match.
				for (tokenIdx = 0; tokenIdx < tokenCnt; tokenIdx++) {
					Token curToken = tokens.get(tokenIdx);
					if (curToken.start == argumentMention.start) {
						break;
					} else if (curToken.start > argumentMention.start) {
						LOG.warn("Found no matching start token for argument {} in relation mention {} ", argumentMention);
						continue OUTER_RM;
					}
				}
				// The argument starts after the start of every token.
				if (tokenIdx == tokenCnt) {
					LOG.warn("Found no matching start token for argument " + argumentMention);
					continue OUTER_RM;
				}
				// Goes on from the start token. Tokens ending before the argument end are mapped
				// and the scan continues; the token ending exactly at it is mapped and ends the
				// scan. Example: tokens (0,3) and (4,8) with argument (0,8) map both tokens.
				for (; tokenIdx < tokenCnt; tokenIdx++) {
					Token curToken = tokens.get(tokenIdx);
					if (curToken.end == argumentMention.end) {
						// A later argument of the same relation mention overwrites an earlier one
						// at the same index.
						map[tokenIdx] = argumentMention;
						break;
					} else if (curToken.end < argumentMention.end) {
						map[tokenIdx] = argumentMention;
					}
					if (curToken.end > argumentMention.end) {
						LOG.warn("Found no matching end token for argument " + argumentMention);
						continue OUTER_RM;
					}
				}
				// The scan ran past the last token without finding the argument end.
				if (tokenIdx == tokenCnt) {
					LOG.warn("Found no matching end token for argument " + argumentMention);
					continue OUTER_RM;
				}
			}
			// Only reached when every argument matched, so maps index i corresponds to table
			// column 1 + i.
			maps.add(map);
		}
		return maps;
	}

	/**
	 * Sets each table entry of each token to a single asterisk, which allows
	 * simple adding of start/end markers via string concatenation.
	 * @param tokens the tokens whose argument info is initialized
	 * @param maps   a list of arrays, one per relation mention, mapping each token
	 *               to its argument mention if it exists
	 */
	private static void initializeArgumentInfo(List<Token> tokens,
			List<ArgumentMention[]> maps) {
		for (Token token : tokens) {
			// One slot per kept relation mention, not per input relation mention. This must run
			// before addArgumentsToTokens, which concatenates the markers onto the '*'.
			token.argumentInfo = new String[maps.size()];
			Arrays.fill(token.argumentInfo, CONLL_PLACEHOLDER_ARGUMENT_COLUMN);
		}
	}

	/**
	 * To mark a span of tokens that is argument of a relation, the first token of
	 * the span is prefixed with the relation type and the role like (T:R, and the
	 * last token of the span is suffixed with ).
	 * <p>
	 * Consecutive tokens mapped to the same argument are treated as one span.
	 * </p>
	 *
	 * @param tokens for each token its information in CoNLL format
	 * @param maps   for each relation mention the mapping from tokens to argument
	 *               mentions
	 */
	private static void addArgumentsToTokens(List<Token> tokens,
			List<ArgumentMention[]> maps) {
		// for each relation
		int rmIdx = -1;
		for (ArgumentMention[] tokenToArgumentMention : maps) {
			rmIdx++;
			// detect span
			int start = -1;
			// A span is a run of entries holding the same argument. Two arguments on adjacent
			// tokens form two spans, each labelled with its own role.
			for (int i = 0; i < tokenToArgumentMention.length; i++) {
				if (start != -1 && tokenToArgumentMention[i] != tokenToArgumentMention[start]) {
					// For a one-token span, start equals i - 1, so the same cell gets both
					// markers, e.g. "(born:location*)".
					tokens.get(start).argumentInfo[rmIdx] = CONLL_SPAN_MARKER_START
							+ tokenToArgumentMention[start].relationType + CONLL_PREFIX_SEPARATOR
							+ tokenToArgumentMention[start].argumentRole + tokens.get(start).argumentInfo[rmIdx];
					tokens.get(i - 1).argumentInfo[rmIdx] = tokens.get(i - 1).argumentInfo[rmIdx] + CONLL_SPAN_MARKER_END;
					start = -1;
				}
				if (tokenToArgumentMention[i] != null && start == -1) {
					start = i;
				}
			}
			// no 'end' was seen for the last span (happens when it reaches the last token)
			if (start != -1) {
				tokens.get(start).argumentInfo[rmIdx] = CONLL_SPAN_MARKER_START
						+ tokenToArgumentMention[start].relationType + CONLL_PREFIX_SEPARATOR
						+ tokenToArgumentMention[start].argumentRole + tokens.get(start).argumentInfo[rmIdx];
				tokens.get(tokenToArgumentMention.length - 1).argumentInfo[rmIdx] = tokens
						.get(tokenToArgumentMention.length - 1).argumentInfo[rmIdx] + CONLL_SPAN_MARKER_END;
			}
		}
	}

	/**
	 * Builds a table with one row per token, holding the word in the first column
	 * and the argument info for each relation mention in the following columns.
	 *
	 * @param tokens the tokens with their argument info
	 * @param maps   the token mappings, one per relation mention
	 * @return the table
	 */
	private static String[][] generateTable(List<Token> tokens, List<ArgumentMention[]> maps) {
		int tokenCnt = tokens.size();
		// Width is 1 plus the number of kept relation mentions; a graph without vertices gives a
		// table with zero rows.
		String[][] table = new String[tokenCnt][1 + maps.size()];
		for (int rowIdx = 0; rowIdx < tokenCnt; rowIdx++) {
			Token token = tokens.get(rowIdx);
			// never forget word at first column in the output
			table[rowIdx][0] = token.word;
			// add token info to each column for each relation
			for (int rmIdx = 0; rmIdx < maps.size(); rmIdx++) {
				table[rowIdx][1 + rmIdx] = token.argumentInfo[rmIdx];
			}
		}
		return table;
	}

	/**
	 * A concept mention span taking part in a relation mention, together with its
	 * role, the relation type and the id of the relation mention.
	 */
	private static class ArgumentMention {
		int start;
		int end;
		String argumentRole;
		String relationType;
		String relationId;

		public ArgumentMention(int start, int end, String argumentRole, String relationType, String relationId) {
			super();
			this.start = start;
			this.end = end;
			this.argumentRole = argumentRole;
			this.relationType = relationType;
			this.relationId = relationId;
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("ArgumentMention [start=");
			builder.append(start);
			builder.append(", end=");
			builder.append(end);
			builder.append(", argumentRole=");
			builder.append(argumentRole);
			builder.append(", relationType=");
			builder.append(relationType);
			builder.append("], in rm: ").append(relationId);
			return builder.toString();
		}
	}

	/**
	 * A token as it should appear in a line in a CoNLL formatted file: its offsets,
	 * its word and, for each relation mention, its argument info column value.
	 */
	private static class Token {
		int start;
		int end;
		String word;
		String[] argumentInfo = null;

		public Token(int start, int end, String word) {
			this.start = start;
			this.end = end;
			this.word = word;
		}
	}

}
