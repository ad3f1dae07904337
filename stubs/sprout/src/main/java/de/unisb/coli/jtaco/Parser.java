// Part of the stand-in for JTaCo (see JTaCo): the interface of the plug-ins it loads.
package de.unisb.coli.jtaco;

import java.io.IOException;
import java.io.Reader;
import java.util.Map;

public interface Parser {

    SortedTagSet parse(Reader corpus, Map parseOptions) throws IOException;

    SortedTagSet parse(String corpus, Map parseOptions);
}
