// Stand-in for the Polish morphology server that plmorph.MorphologyClient (the Polish_Morph
// component) asks (an outside program that can't be had). One request a connection, UTF-8 lines:
// the words, one a line, and an empty line; the answer gives for each word in turn one line a
// reading, "lemma TAB tag", and an empty line. The readings come from a lexicon (see Lexicon; tags
// such as subst:sg:nom:f); a word not in it gets the one reading "word TAB ign".
// Start: java morphservers.PolishServer lexicon.txt port
package morphservers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PolishServer {

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("Usage: PolishServer lexicon.txt port");
            System.exit(1);
        }
        Lexicon lexicon = new Lexicon(args[0]);
        try (ServerSocket listener = new ServerSocket(Integer.parseInt(args[1]))) {
            System.out.println("Listening on port " + args[1]);
            while (true) {
                try (Socket socket = listener.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    List<String> words = new ArrayList<>();
                    String line;
                    while ((line = in.readLine()) != null && line.length() > 0) {
                        words.add(line);
                    }
                    Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                    for (String word : words) {
                        String[] r = lexicon.readings(word);
                        if (r == null) {
                            r = new String[] {word, "ign"};
                        }
                        for (int i = 0; i + 1 < r.length; i += 2) {
                            out.write(r[i] + "\t" + r[i + 1] + "\n");
                        }
                        out.write("\n");
                    }
                    out.flush();
                } catch (IOException e) {
                    System.err.println(e);
                }
            }
        }
    }
}
