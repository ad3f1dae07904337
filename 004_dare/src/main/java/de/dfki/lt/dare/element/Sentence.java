package de.dfki.lt.dare.element;

import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.util.StringUtils;

import org.jdom2.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A Sentence object represents a sentence. Contrary to the annotated sentences, a {@code Sentence}
 * only contains the information of the {@code text}, {@code start} and {@code end} position and
 * with out any linguistic annotation.
 * 
 */
public class Sentence extends AbstractAnnotation {

    /** XML tag of a sentence element */
    public static final String XML_ELEMENT_TAG = "sentence";

    /**
     * A {@code char} that separates the id, start, end and text in the string representation of a
     * sentence.
     */
    public static final char STRING_DELIMITER = '@';

    /** annotation type of a sentence */
    private static final String ANNOTATION_TYPE = "sentence";

    /** serial version uid **/
    private static final long serialVersionUID = 8901706165533462411L;

    /** default logger */
    private static final Logger LOG = LoggerFactory.getLogger(Sentence.class);

    /** default constructor */
    protected Sentence() {
        // The text stays null until load or setText fills it, so toString prints "null" as the
        // text of an unloaded sentence.
        text = null;
    }

    /**
     * Create a sentence from the text.
     * 
     * @param text String representation of the sentence
     * @param start start character position
     * @param end end character position
     * @throws InitializationException throws if can not initialize the start or end fields
     */
    public Sentence(String text, int start, int end) throws InitializationException {
        setText(text);
        this.setStart(start);
        this.setEnd(end);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal sentences share sourceId, start and end, so they get the same
        // hash; a null sourceId adds nothing.
        return start + end + (null == sourceId ? 0 : sourceId.hashCode());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Sentence))
            return false;

        // A sentence without a sourceId is never equal to anything, not even to itself, so such
        // sentences never match in a set or map.
        if (null == sourceId)
            return false;

        Sentence s = (Sentence) o;
        return sourceId.equals(s.sourceId) && start == s.start && end == s.end;
    }

    @Override
    public Element toElement() {
        Element e = super.toElement();
        e.setName(XML_ELEMENT_TAG);
        return e;
    }

    @Override
    public void load(Element e) throws InitializationException {
        super.load(e);
    }

    @Override
    public String getType() {
        return ANNOTATION_TYPE;
    }

    @Override
    public void setType(String type) {

    }

    @Override
    public void setText(String t) {
        // Every stored text goes through the whitespace replacement, also the text parsed in
        // parseSentence.
        text = StringUtils.repalceAllWhitespace(t);
    }

    /**
     * Create a empty sentence instance and then load it from the {@code ele}
     * 
     * @param ele Element of the sentence
     * @return sentence instance; null if the instance can not be loaded from the element
     */
    public static Sentence getInstance(Element ele) {
        Sentence sent = new Sentence();
        try {
            sent.load(ele);
            return sent;
        } catch (InitializationException e) {
            LOG.warn("Can not initialize the sentence instance from the element");
            return null;
        }
    }
    
    @Override
    public String toString() {
    	// Layout is id@start@end@text; an empty id gives a leading delimiter, e.g. "@3@9@Hello
    	// world".
    	return (StringUtils.isEmpty(getId()) ? "" : getId()) + STRING_DELIMITER + start + STRING_DELIMITER + end + STRING_DELIMITER + text;
    }
    
    public static Sentence parseSentence(String sentInfo) throws InitializationException {
    	return parseSentence(sentInfo, STRING_DELIMITER);
    }
    
    /**
     * Reads the layout written by toString. Columns are id, start and end; everything after the
     * third delimiter is taken as text, so the text may itself contain the delimiter.
     */
    public static Sentence parseSentence(String sentInfo, char delimiter) throws InitializationException {
    	Sentence ss = new Sentence();
    	StringBuilder column = new StringBuilder();
    	int cN = 0;
    	
    	for (int i = 0; i < sentInfo.length(); ++i) {
    		char c = sentInfo.charAt(i);
    		if (c == delimiter) {
    			String text = column.toString();
    			// parse the column value
    			if (!StringUtils.isEmpty(text)) {
	    			switch (cN) {
	    			case 0:
	    				ss.setId(text);
	    				break;
	    			case 1:
	    				// A column that is not a number throws NumberFormatException, which is not
	    				// an InitializationException.
	    				ss.setStart(Integer.parseInt(text));
	    				break;
	    			case 2:
	    				ss.setEnd(Integer.parseInt(text));
	    				
	    				// Nothing follows the third delimiter, so the text stays null.
	    				if (i + 1 < sentInfo.length())
	    					ss.setText(sentInfo.substring(i + 1));
	    				break;
	    			}
    			}
    			
    			// Stop at the third delimiter: the rest of the string is already the text. Input
    			// with fewer than three delimiters yields a sentence with only the columns seen so
    			// far, and no text.
    			if (cN == 2)
    				break;

    			// reset the buffer and track the next column 
    			column = new StringBuilder();
    			++cN;
    		} else {
    			column.append(c);
    		}
    	}
    	
    	return ss;
    }

}
