/*
 * Drives the regex compiler's Swing frame from the test thread. RegCompiler.main opens the frame,
 * and find polls every showing window for a component of a given class. Actions that open a modal
 * dialog go through invokeLater so the test can then find that dialog. Actions whose effects must
 * be finished before the next check go through invokeAndWait. Each test points user.home at the
 * temporary folder and restores it in finally, so the RegCompiler.cfg written on closing lands
 * there.
 */
package de.dfki.lt.regcompiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The regex compiler's frame as a user works it; needs a display (xvfb-run). */
class RegCompilerGuiTest {

    @TempDir
    Path dir;

    /**
     * A condition that may throw, so checks can read text documents whose getText declares
     * BadLocationException.
     */
    interface Check { boolean ok() throws Exception; }

    /**
     * Polls up to 200 times, 50 ms apart, or about ten seconds. It then evaluates the condition
     * once more inside assertTrue, so a condition that never holds fails the test.
     */
    private static void waitFor(Check c) throws Exception {
        for (int i = 0; i < 200 && !c.ok(); i++) Thread.sleep(50);
        assertTrue(c.ok());
    }

    /**
     * found is a one-element array because the lambda cannot assign a local variable; once it is
     * set, later windows are skipped.
     */
    private static <T> T find(Class<T> c) throws Exception {
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) if (w.isShowing() && found[0] == null) found[0] = search(w, c);
            return found[0] != null;
        });
        return c.cast(found[0]);
    }

    /**
     * Depth-first search: returns the component itself if it matches, otherwise the first match
     * among its children in order, or null.
     */
    private static Object search(Component comp, Class<?> c) {
        if (c.isInstance(comp)) return comp;
        if (comp instanceof Container)
            for (Component ch : ((Container) comp).getComponents()) {
                Object r = search(ch, c);
                if (r != null) return r;
            }
        return null;
    }

    /**
     * Takes the document's plain text, without styles, so reports can be matched with contains and
     * regexes.
     */
    private static String plain(JTextPane pane) throws Exception {
        return pane.getDocument().getText(0, pane.getDocument().getLength());
    }

    /** Open the example, compile, Data -> Info -> Text, Pattern/Macro list, Text search; closing writes RegCompiler.cfg. */
    @Test
    void opensCompilesShowsInfoAndSearchesText() throws Exception {
        // Resolved against the working directory. The example's 002_lt/examples/regcompiler paths
        // are rewritten to this absolute folder and its OUTPUT_DIR to the temporary folder, so the
        // copy compiles from any location.
        Path examples = Paths.get("examples/regcompiler").toAbsolutePath();
        Path macro = dir.resolve("example.xml");
        Files.write(macro, new String(Files.readAllBytes(examples.resolve("example.xml")), StandardCharsets.UTF_8)
            .replace("002_lt/examples/regcompiler", examples.toString())
            .replace("<OUTPUT_DIR>.</OUTPUT_DIR>", "<OUTPUT_DIR>" + dir + "</OUTPUT_DIR>").getBytes(StandardCharsets.UTF_8));
        String home = System.getProperty("user.home");
        System.setProperty("user.home", dir.toString());
        try {
            RegCompiler.main(new String[0]);
            RC_MainFrame frame = find(RC_MainFrame.class);

            SwingUtilities.invokeLater(frame::openMacro);
            JFileChooser chooser = find(JFileChooser.class);
            SwingUtilities.invokeAndWait(() -> { chooser.setSelectedFile(macro.toFile()); chooser.approveSelection(); });
            // Opening counts as finished once the tree's DEFS node exists and has 4 children.
            waitFor(() -> frame.nodeDEFS != null && frame.nodeDEFS.getChildCount() == 4);

            SwingUtilities.invokeLater(frame::compileThr);
            // (?s) lets .* cross line breaks, so the message area must start with COMPILING and
            // contain Done somewhere after it.
            waitFor(() -> frame.messageTArea.getText().matches("(?s)COMPILING.*Done.*"));
            // the final automaton's id is taken only after the compile box has closed
            waitFor(() -> frame.iFinalAutID > 0);
            assertTrue(Files.exists(dir.resolve("example.fsm")));

            SwingUtilities.invokeLater(() -> frame.MMNU_Info_Text_actionPerformed(null));
            RC_AutomInfo info = find(RC_AutomInfo.class);
            // the report lists the numbers, the alphabet and the states with their final weights
            waitFor(() -> plain(info.jTextPane1).contains("final weight: 3.0"));
            // The counts are fixed to the automaton compiled from the shipped example, so editing
            // example.xml changes them.
            assertTrue(plain(info.jTextPane1).matches("(?s).*Number of states\\s*15.*INPUT ALPHABET.*S: 14.*"));
            SwingUtilities.invokeAndWait(info::OnClose);

            // Data -> Pattern/Macro list open first: its table has no row for the final automaton
            SwingUtilities.invokeLater(() -> frame.MNU_PaternList_actionPerformed(null));
            RC_PaternList list = find(RC_PaternList.class);
            SwingUtilities.invokeLater(() -> frame.MMNU_TextSearch_actionPerformed(null));
            RC_TextSearch search = find(RC_TextSearch.class);
            waitFor(() -> search.automTableModel != null && search.automTableModel.getRowCount() == 5);
            AttributeSet[] at = new AttributeSet[5];
            SwingUtilities.invokeAndWait(() -> {
                search.jTextPane1.setText("ab 12");
                search.Search_But_actionPerformed(null);
                // The attributes are read within the same invokeAndWait, right after the search on
                // the event thread, so they show its styling.
                for (int i = 0; i < 5; i++) at[i] = search.jTextPane1.getStyledDocument().getCharacterElement(i).getAttributes();
            });
            // In "ab 12" the letters at 0 and 1 and the digits at 3 and 4 are marked bold blue,
            // while the blank at 2 stays plain.
            for (int i : new int[] {0, 1, 3, 4}) {
                assertTrue(StyleConstants.isBold(at[i]), "char " + i);
                assertEquals(Color.blue, StyleConstants.getForeground(at[i]));
            }
            assertFalse(StyleConstants.isBold(at[2]));
            // the TITLE walk from "D" dies on "a"; the scan goes on from that "a", so "ab" is found as a WORD
            SwingUtilities.invokeAndWait(() -> {
                search.jTextPane1.setText("Dab");
                search.Search_But_actionPerformed(null);
                for (int i = 0; i < 3; i++) at[i] = search.jTextPane1.getStyledDocument().getCharacterElement(i).getAttributes();
            });
            assertFalse(StyleConstants.isBold(at[0]));
            assertTrue(StyleConstants.isBold(at[1]) && StyleConstants.isBold(at[2]));
            SwingUtilities.invokeAndWait(search::OnClose);
            SwingUtilities.invokeAndWait(list::OnClose);

            // this_windowClosing is called directly with a null event and writes RegCompiler.cfg
            // into the redirected home. dispose hides the frame, and find skips windows that are
            // not showing.
            SwingUtilities.invokeAndWait(() -> frame.this_windowClosing(null));
            assertTrue(Files.exists(dir.resolve("RegCompiler.cfg")));
            SwingUtilities.invokeAndWait(frame::dispose);
        } finally {
            System.setProperty("user.home", home);
        }
    }

    /** A pattern added with the PATTERN button makes closing ask to save; No closes and writes RegCompiler.cfg. */
    @Test
    void closingAfterATreeEditAsksToSave() throws Exception {
        String home = System.getProperty("user.home");
        System.setProperty("user.home", dir.toString());
        try {
            RegCompiler.main(new String[0]);
            RC_MainFrame frame = find(RC_MainFrame.class);
            // doClick runs on the event thread and finishes before closing is requested, so the
            // tree already holds the new pattern.
            SwingUtilities.invokeAndWait(frame.PATTERN_But::doClick);
            // invokeLater is used because closing now blocks in the modal save prompt that find
            // looks for next.
            SwingUtilities.invokeLater(() -> frame.this_windowClosing(null));
            JOptionPane prompt = find(JOptionPane.class);
            assertEquals("Document has changed. Do you want to save it?", prompt.getMessage());
            // Setting the option value answers the prompt with No. The config file is polled for
            // because it is written after the dialog returns.
            SwingUtilities.invokeAndWait(() -> prompt.setValue("No"));
            waitFor(() -> Files.exists(dir.resolve("RegCompiler.cfg")));
            SwingUtilities.invokeAndWait(frame::dispose);
        } finally {
            System.setProperty("user.home", home);
        }
    }
}
