/*
 * Starts the pattern image transformer, the viewer and the annotator on the marriage example, and
 * drives the Swing windows they open. Helpers find a shown frame by title prefix, search the
 * component tree for a widget by type and predicate, run actions on the event dispatch thread and
 * wait for them, and answer a modal file chooser. A click that opens a chooser is posted with
 * invokeLater, so the test thread stays free to find and approve the dialog.
 */
package de.dfki.lt.dare.gui.pattern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the three programs of the package on the example patterns; needs a display (xvfb-run). */
class PatternGuiTest {

	private static final File RULES = new File("../005_pattern/examples/marriage.xml");

	@TempDir
	File dir;

	@Test
	void transformerWritesOneImagePerPattern() throws Exception {
		File out = new File(dir, "img");
		// Takes the directory that holds the example file and an output directory; the images go
		// into a subdirectory named after the file, one GIF per pattern, numbered from 1.
		Pattern2ImageFileTransformer.main(new String[] { RULES.getParent(), out.getPath() });
		BufferedImage one = ImageIO.read(new File(out, "marriage/1.gif"));
		BufferedImage two = ImageIO.read(new File(out, "marriage/2.gif"));
		// the second pattern has more nodes and roles
		assertTrue(one.getWidth() > 100 && two.getWidth() > one.getWidth() && two.getHeight() > one.getHeight());
		// Counts the pixels that differ from the top-left corner, which is taken as the
		// background.
		int ink = 0;
		for (int x = 0; x < one.getWidth(); x++)
			for (int y = 0; y < one.getHeight(); y++)
				if (one.getRGB(x, y) != one.getRGB(0, 0))
					ink++;
		assertTrue(ink > 1000, "text and brackets are drawn");
	}

	@Test
	void viewerMovesBetweenRulesAndSavesPng() throws Exception {
		PatternViewer.main(new String[] { RULES.getPath() });
		JFrame frame = frame("Rule Viewer:");
		JTextArea text = find(frame, JTextArea.class, t -> true);
		AbstractButton next = find(frame, AbstractButton.class, b -> "next rule".equals(b.getToolTipText()));
		AbstractButton first = find(frame, AbstractButton.class, b -> "first rule".equals(b.getToolTipText()));
		// The text is read on the event dispatch thread; rule 1 starts with its name and its first
		// node line, and the first-rule button is disabled there.
		assertTrue(edt(text::getText).startsWith("marriage\n1,marry,VBD"));
		assertFalse(first.isEnabled());

		edt(() -> { next.doClick(); return null; });
		assertTrue(edt(text::getText).contains("1,wife,NN\n2,C_person,C_person"));
		// next is disabled after moving to rule 2, so the example holds two rules.
		assertFalse(next.isEnabled());

		JTextField id = find(frame, JTextField.class, t -> true);
		// postActionEvent fires the field's action listeners as Enter would, which jumps back to
		// rule 1.
		edt(() -> { id.setText("1"); id.postActionEvent(); return null; });
		assertTrue(edt(text::getText).contains("1,marry,VBD"));

		AbstractButton save = find(frame, AbstractButton.class, b -> "save".equals(b.getText()));
		// invokeLater rather than edt, since the click does not return until the modal chooser is
		// closed, which approve does from this thread.
		SwingUtilities.invokeLater(save::doClick);
		// The chosen name has no extension; the viewer saves rule1.png.
		approve(new File(dir, "rule1"));
		assertTrue(ImageIO.read(new File(dir, "rule1.png")).getWidth() > 100);
		frame.dispose();
	}

	@Test
	void annotatorSavesRatingsWhenClosed() throws Exception {
		PatternAnnotator.main(new String[] { RULES.getPath() });
		JFrame frame = frame("Rule Annotator:");
		click(find(frame, AbstractButton.class, b -> "GOOD".equals(b.getText())));
		click(find(frame, AbstractButton.class, b -> "next rule".equals(b.getToolTipText())));
		// an id with no rule keeps rule 2 shown, and the rating goes to it
		JTextField id = find(frame, JTextField.class, t -> true);
		edt(() -> { id.setText("9"); id.postActionEvent(); return null; });
		click(find(frame, AbstractButton.class, b -> "BAD".equals(b.getText())));

		// the program exits on close; the test keeps its JVM
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// The closing event is posted asynchronously; the close handler opens a chooser for a
		// directory, which approve answers with dir.
		SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
		approve(dir);
		// GOOD.txt, BAD.txt and UNKNOW.txt list rule ids, one per line; both rules were rated, so
		// UNKNOW.txt exists but is empty.
		File unknown = new File(dir, "UNKNOW.txt");
		assertFalse(frame.isDisplayable());
		assertEquals(List.of("1"), Files.readAllLines(new File(dir, "GOOD.txt").toPath()));
		assertEquals(List.of("2"), Files.readAllLines(new File(dir, "BAD.txt").toPath()));
		assertEquals(List.of(), Files.readAllLines(unknown.toPath()));
	}

	private static <T> T edt(Callable<T> c) throws Exception {
		// A one-element array carries the result out of the lambda; an exception from the callable
		// is wrapped in RuntimeException, which invokeAndWait reports to this thread as an
		// InvocationTargetException.
		Object[] r = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				r[0] = c.call();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		@SuppressWarnings("unchecked")
		T t = (T) r[0];
		return t;
	}

	private static void click(AbstractButton b) throws Exception {
		edt(() -> { b.doClick(); return null; });
	}

	private static void waitFor(Callable<Boolean> c) throws Exception {
		// Polls up to 200 times, 50 ms apart (about ten seconds), then asserts once more, so a
		// timeout fails the test.
		for (int i = 0; i < 200 && !c.call(); i++)
			Thread.sleep(50);
		assertTrue(c.call());
	}

	private static JFrame frame(String title) throws Exception {
		JFrame[] found = new JFrame[1];
		waitFor(() -> {
			// Frame.getFrames also returns frames left over from earlier tests, hence the
			// isShowing check; the last matching frame is kept.
			for (Frame f : Frame.getFrames())
				if (f instanceof JFrame && f.isShowing() && String.valueOf(f.getTitle()).startsWith(title))
					found[0] = (JFrame) f;
			return null != found[0];
		});
		return found[0];
	}

	/** Chooses the file in the file chooser dialog that is open and waits for the action that opened it. */
	private static void approve(File f) throws Exception {
		JFileChooser[] chooser = new JFileChooser[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					chooser[0] = find((JDialog) w, JFileChooser.class, c -> true);
			return null != chooser[0];
		});
		edt(() -> { chooser[0].setSelectedFile(f); chooser[0].approveSelection(); return null; });
		// The empty call returns only after the event thread has worked through the events that
		// approving queued before it.
		edt(() -> null);
	}

	private static <T extends Component> T find(Container c, Class<T> type, Predicate<T> p) {
		// Searches depth first: a matching container is returned before its children are searched,
		// and the first match in component order wins.
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && p.test(type.cast(child)))
				return type.cast(child);
			if (child instanceof Container) {
				T t = find((Container) child, type, p);
				if (null != t)
					return t;
			}
		}
		return null;
	}
}
