// Stand-in for the Chinese word segmentation server that sprout's ShanXi component talks to on TCP
// port 10240 (an outside program that can't be had). Its lines are GB2312 text:
//   ~CM&ST=<options>   sets the options; no answer (the stand-in always segments and tags)
//   ~TX&<sentence>     answered by ~FR&word|TYPE|word|TYPE|...
//   anything else      answered by ~ER&
// The words come from jieba's segmenter; a word's type is the first letter, upper-cased, of its part
// of speech in jieba's dictionary (N, V, A, M, Q, C, ...), N4 for person names (nr...), X for a word
// the dictionary lacks. Each connection is served in its own thread until the client closes it.
// Start: java morphservers.ShanXiServer
package morphservers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.huaban.analysis.jieba.JiebaSegmenter;

public class ShanXiServer {

    static final Charset GB2312 = Charset.forName("GB2312");

    final JiebaSegmenter segmenter = new JiebaSegmenter();
    final Map<String, String> partOfSpeech = new HashMap<>();

    ShanXiServer() throws IOException {
        try (BufferedReader dict = new BufferedReader(new InputStreamReader(
                JiebaSegmenter.class.getResourceAsStream("/dict.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = dict.readLine()) != null) {
                String[] f = line.split(" ");
                if (f.length == 3) {
                    partOfSpeech.put(f[0], f[2]);
                }
            }
        }
    }

    /** The answer to one request line. */
    String answer(String request) {
        if (!request.startsWith("~TX&")) {
            return "~ER&";
        }
        StringBuilder sb = new StringBuilder("~FR&");
        for (String word : segmenter.sentenceProcess(request.substring(4))) {
            if (word.trim().isEmpty()) {
                continue;
            }
            String pos = partOfSpeech.get(word);
            String type = pos == null ? "X" : pos.startsWith("nr") ? "N4" : pos.substring(0, 1).toUpperCase();
            sb.append(word).append('|').append(type).append('|');
        }
        return sb.toString();
    }

    void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), GB2312));
            OutputStream out = s.getOutputStream();
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.startsWith("~CM&")) {
                    // one write of one line, which the client reads up to its line end
                    out.write((answer(line) + "\r\n").getBytes(GB2312));
                    out.flush();
                }
            }
        } catch (IOException e) {
            System.err.println(e);
        }
    }

    public static void main(String[] args) throws IOException {
        ShanXiServer server = new ShanXiServer();
        try (ServerSocket listener = new ServerSocket(10240)) {
            System.out.println("Listening on port 10240");
            while (true) {
                Socket socket = listener.accept();
                new Thread(() -> server.serve(socket)).start();
            }
        }
    }
}
