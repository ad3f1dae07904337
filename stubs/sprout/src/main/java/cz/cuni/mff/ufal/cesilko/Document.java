// Stand-in for the CSTS document of the Cesilko library (Czech, not served by any registry): it
// writes and reads the part of CSTS that czmorph and the Czech analyser exchange. A document is
//   <csts lang=cs>
//   <f>form<l>lemma<t>tag<MMl>lemma<MMt>tag<MMt>tag...
//   </csts>
// one word a line, <d> instead of <f> for punctuation; <l>/<t> is the chosen reading, each <MMl> a
// lemma of the analyser followed by its <MMt> tags. The last line is exactly </csts>.
package cz.cuni.mff.ufal.cesilko;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Document {

    /** Bits of the reading mode: the chosen reading (<l>, <t>) and the analyser's readings (<MMl>, <MMt>). */
    public static final int CHOSEN = 1;
    public static final int ANALYSES = 2;

    private final List words = new ArrayList();

    /** A document of the given tokens (objects with getText(), e.g. sprout's TToken), forms only. */
    public Document(Iterator tokens) {
        while (tokens.hasNext()) {
            Object token = tokens.next();
            Word word = new Word();
            try {
                word.form = (String) token.getClass().getMethod("getText").invoke(token);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("token without getText(): " + token);
            }
            words.add(word);
        }
    }

    /** Reads a CSTS document; mode says which readings are kept (CHOSEN | ANALYSES). */
    public Document(Reader in, int mode) throws IOException {
        BufferedReader reader = new BufferedReader(in);
        Word word = null;
        String mmLemma = null;
        String line;
        while ((line = reader.readLine()) != null) {
            int pos = line.indexOf('<');
            while (pos >= 0) {
                int close = line.indexOf('>', pos);
                if (close < 0) {
                    break;
                }
                int next = line.indexOf('<', close);
                String name = line.substring(pos + 1, close).trim().split("\\s+")[0];
                String text = unescape(line.substring(close + 1, next < 0 ? line.length() : next).trim());
                if (name.equals("f") || name.equals("d")) {
                    word = new Word();
                    word.form = text;
                    words.add(word);
                } else if (word != null && (mode & CHOSEN) != 0 && name.equals("l")) {
                    word.lemma = text;
                } else if (word != null && (mode & CHOSEN) != 0 && name.equals("t")) {
                    word.tags = text;
                } else if (word != null && (mode & ANALYSES) != 0 && name.equals("MMl")) {
                    mmLemma = text;
                } else if (word != null && (mode & ANALYSES) != 0 && name.equals("MMt") && mmLemma != null) {
                    if (word.moreTags == null) {
                        word.moreTags = new LinkedHashMap();
                    }
                    Set tags = (Set) word.moreTags.get(mmLemma);
                    if (tags == null) {
                        tags = new LinkedHashSet();
                        word.moreTags.put(mmLemma, tags);
                    }
                    tags.add(text);
                }
                pos = next;
            }
        }
    }

    /** The document as CSTS text; withHeader adds the <csts> line and the closing </csts> line. */
    public String getCsts(boolean withHeader) {
        StringBuilder sb = new StringBuilder();
        if (withHeader) {
            sb.append("<csts lang=cs>\n");
        }
        for (Iterator it = words.iterator(); it.hasNext();) {
            Word word = (Word) it.next();
            boolean punct = word.form.length() > 0 && word.form.codePoints().noneMatch(Character::isLetterOrDigit);
            sb.append(punct ? "<d>" : "<f>").append(escape(word.form));
            if (word.lemma != null) {
                sb.append("<l>").append(escape(word.lemma));
            }
            if (word.tags != null) {
                sb.append("<t>").append(escape(word.tags));
            }
            if (word.moreTags != null) {
                for (Iterator e = word.moreTags.entrySet().iterator(); e.hasNext();) {
                    Map.Entry entry = (Map.Entry) e.next();
                    sb.append("<MMl>").append(escape((String) entry.getKey()));
                    for (Iterator t = ((Set) entry.getValue()).iterator(); t.hasNext();) {
                        sb.append("<MMt>").append(escape((String) t.next()));
                    }
                }
            }
            sb.append('\n');
        }
        if (withHeader) {
            sb.append("</csts>");
        }
        return sb.toString();
    }

    /** The words (Word) in document order. */
    public Iterator iterator() {
        return words.iterator();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
