/*
 * Starts the server through its main on a free port with the sample knowledge base, in a
 * background thread, then connects one binary-protocol Thrift client that every test shares.
 * Because the server and its data live for the whole class, each test adds its own child instead
 * of relying on state left by another test. The token "t" is passed wherever a method asks for
 * one.
 */
package de.dfki.lt.hfc.db.server;

import static org.junit.jupiter.api.Assertions.*;

import de.dfki.lt.hfc.db.HfcDbService;
import de.dfki.lt.hfc.db.QueryException;
import java.net.ServerSocket;
import java.util.List;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransportException;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The server started by its main on the sample knowledge base, called by a Thrift client. */
class HfcDbServerTest {

    /**
     * Results come back with the XML Schema namespace written out in full, so string literals end
     * in this suffix rather than in <xsd:string>.
     */
    static final String STRING = "^^<http://www.w3.org/2001/XMLSchema#string>";
    static HfcDbService.Client client;

    @BeforeAll
    static void start() throws Exception {
        int port;
        // Port 0 asks the OS for a free port; the socket is closed again so the server can bind
        // that port itself.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        String[] args = { Integer.toString(port), "src/main/resources/sample-kb.nt" };
        Thread server = new Thread(() -> {
            try {
                HfcDbServer.main(args);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // A daemon thread keeps the blocking server from holding the JVM open once the tests end.
        server.setDaemon(true);
        server.start();
        TSocket socket = new TSocket("localhost", port);
        // Retries while the server starts: up to 51 attempts 100 ms apart, about five seconds,
        // after which the last transport failure is rethrown.
        for (int i = 0; !socket.isOpen(); i++) {
            try {
                socket.open();
            } catch (TTransportException e) {
                if (i == 50) throw e;
                Thread.sleep(100);
            }
        }
        client = new HfcDbService.Client(new TBinaryProtocol(socket));
    }

    @Test
    void childAndObjective() throws Exception {
        assertEquals(0, client.ping());
        String kid = client.addChild("t", "<rifca:Prof_1>", "Anna", "Berg", "<dom:NL>");
        assertTrue(client.getChildrenTreatedByAuth("t", "<rifca:Prof_1>").contains(kid));
        // getChildAuth answers with the child's URI, forename, surname and three further fields,
        // in this fixed order.
        assertEquals(List.of(kid, "\"Anna\"" + STRING, "\"Berg\"" + STRING, "<owl:Nothing>", "<dom:female>", "<owl:Nothing>"),
            client.getChildAuth("t", kid));
        assertEquals("<dom:NL>", client.getLanguageAuth("t", kid));

        String goal = client.addObjectiveForChild(kid, "goal", "<edu:Carbs1>", "user");
        assertTrue(client.getObjectivesForChild(kid).contains(
            List.of("<edu:Carbs1>", "\"0.0\"^^<http://www.w3.org/2001/XMLSchema#double>", "<edu:LearningGoal>")));
        // A successful progress update answers 2 here, against -1 on refusal.
        assertEquals(2, client.setObjectiveProgressAuth("t", kid, goal, "user", 0.5));
        assertEquals(0.5, client.getObjectiveProgressAuth("t", kid, goal));
        // the Dutch label, and the English one where the type has no Dutch label
        List<List<String>> described = client.getObjectivesForChildWithTypeDescriptionAuth("t", kid);
        assertEquals("\"Koolhydraten tellen\"@nl", described.get(0).get(3));
        assertEquals("\"Carb quiz\"@en", described.get(1).get(3));

        // No learning goal is reported while progress is below 1.0; once it is set to 1.0, the row
        // holds the goal, its type and a dateTime literal.
        assertEquals(List.of(), client.getLearningGoalsForChildAuth("t", kid, "0"));
        client.setObjectiveProgress(goal, "user", 1.0);
        List<List<String>> reached = client.getLearningGoalsForChildAuth("t", kid, "0");
        assertEquals(List.of(goal, "<edu:Carbs1>"), reached.get(0).subList(0, 2));
        assertTrue(reached.get(0).get(2).endsWith("^^<xsd:dateTime>"), reached.toString());
    }

    @Test
    void objectiveOrPreferenceOfAnotherChildIsRefused() throws Exception {
        String kid = client.addChild("t", "<rifca:Prof_1>", "Eva", "Kok", "<dom:EN>");
        String goal = client.addObjectiveForChild(kid, "goal", "<edu:Carbs1>", "user");
        // <rifca:Child_1> comes from the sample knowledge base and does not own this goal, so the
        // guards answer -1; the following assertion checks that progress stayed at 0.0.
        assertEquals(-1, client.getObjectiveProgressAuth("t", "<rifca:Child_1>", goal));
        assertEquals(-1, client.setObjectiveProgressAuth("t", "<rifca:Child_1>", goal, "user", 0.5));
        assertEquals(0.0, client.getObjectiveProgressAuth("t", kid, goal));
        String preference = client.getPreferenceAuth("t", kid).get(0);
        assertEquals(-1, client.updatePreferenceAuth("t", "<rifca:Child_1>", preference, "hobby", "<dom:Chess>"));
        // A fresh child's preference row holds its URI, three empty fields and the language given
        // to addChild.
        assertEquals(List.of(preference, "", "", "", "<dom:EN>"), client.getPreferenceAuth("t", kid));
        client.updatePreferenceAuth("t", kid, preference, "hobby", "<dom:Chess>");
        assertEquals("<dom:Chess>", client.getPreferenceAuth("t", kid).get(1));
    }

    @Test
    void relativesPolicyAndTimeline() throws Exception {
        String kid = client.addChild("t", "<rifca:Prof_1>", "Ben", "Smit", "<dom:EN>");
        String dad = client.addRelative("t", kid, "<dom:Father>", "Jan", "Smit", "jsmit");
        assertEquals(1, client.getRelativeAuth("t", kid).size());
        assertEquals(kid, client.getChildForParentAuth("t", dad));

        client.updatePolicyAuth("t", kid, "insulin", "\"true\"^^<xsd:boolean>");
        List<String> policy = client.getPolicyAuth("t", kid);
        assertTrue(policy.get(0).startsWith("<dom:Policy_"), policy.toString());
        assertEquals("\"true\"^^<http://www.w3.org/2001/XMLSchema#boolean>", policy.get(1));

        // Child_1 has two glycemia entries in the sample data; the larger timestamp leaves only
        // <tml:Glycemia_2>.
        assertEquals(2, client.getGlycemiaForChildAuth("t", "<rifca:Child_1>", "0").size());
        List<List<String>> later = client.getGlycemiaForChildAuth("t", "<rifca:Child_1>", "1714600000000");
        assertEquals("<tml:Glycemia_2>", later.get(0).get(0));
        assertEquals(1, later.size());
    }

    @Test
    void wrongQueryReachesTheClient() {
        // A malformed query raises QueryException on the server, and it arrives at the client as
        // that same exception type.
        assertThrows(QueryException.class, () -> client.selectQuery("select ?x where ?x"));
    }
}
