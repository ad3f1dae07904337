// Stand-in for SplitCaller, the JNI wrapper of the ICTCLAS Chinese word segmenter that the sprout
// ICTCLAS component calls. It hands the segmenting on to jieba (com.huaban:jieba-analysis).
package com.blogever.RssReader;

import com.huaban.analysis.jieba.JiebaSegmenter;

import java.util.List;

public class SplitCaller {

    private static JiebaSegmenter segmenter;

    /**
     * @return the words of the text, blank ones dropped, joined by two spaces (the two int options of ICTCLAS are
     *         not used)
     */
    public static synchronized String split(String text, int i1, int i2) {
        if (segmenter == null)
            segmenter = new JiebaSegmenter();
        List<String> words = segmenter.sentenceProcess(text);
        words.removeIf(word -> word.trim().isEmpty());
        return String.join("  ", words);
    }
}
