/*
 * A text unit whose mentions can be listed, added and removed.
 */
package de.dfki.lt.dare.element;

import java.util.List;

public interface AnnotatedText extends TextUnit {

	List<? extends Mention> getMentions();

	boolean removeMention(Mention m);

	void addMention(Mention m);

}
