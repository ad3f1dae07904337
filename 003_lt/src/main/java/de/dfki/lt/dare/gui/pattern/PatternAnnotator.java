/*
 * Loads every RePattern from the file or directory named by the first argument, batch by batch,
 * and then shows the full list in a SimplePatternAnnotator inside a window. The window is built on
 * the Swing event thread. Because the rules are read completely before the window is created, the
 * annotator receives the whole list at once. Closing the window first runs the save of the
 * annotator and then exits the program.
 */
package de.dfki.lt.dare.gui.pattern;

import de.dfki.lt.dare.element.io.XmlBatchReader;
import de.dfki.lt.dare.element.io.XmlBatchReaderFactory;
import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.pattern.RePattern;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shows a {@link SimplePatternAnnotator} on a rule set. Closing the window asks for a directory
 * and saves the ratings there (GOOD.txt, BAD.txt, UNKNOW.txt, one rule id per line).
 */
public class PatternAnnotator
{
  private static final Logger LOG = LoggerFactory.getLogger(PatternAnnotator.class);

  public static void main(final String[] args) throws IOException
  {
    // Without an argument it prints the usage and returns without opening a window.
    if (args.length < 1) {
      System.err.println("Usage ruleXmlDir/File");
      return;
    }

    final File rulesF = new File(args[0]);
    LOG.info("Loading rules from {}",rulesF);
    final List<RePattern> list = new ArrayList<RePattern>();
    try (XmlBatchReader<RePattern> reader = XmlBatchReaderFactory.getReader(RePattern.class, rulesF)) {
      List<RePattern> l;
      // read returns null once all batches are read. The try block then closes the reader before
      // any window exists.
      while ((l = reader.read()) != null) {
        list.addAll(l);
      }
    }
    LOG.info("Done. Loaded {} rules",list.size());
    // Swing components are created and shown on the event dispatch thread. main returns right away
    // while the window stays open.
    SwingUtilities.invokeLater(new Runnable()
      {
        @Override
        public void run() {
          final JFrame frame = new JFrame("Rule Annotator:" + rulesF.getAbsolutePath());

          final SimplePatternAnnotator annotator;
          try {
            annotator = new SimplePatternAnnotator();
          } catch (InitializationException e) {
            e.printStackTrace();
            return;
          }
          // EXIT_ON_CLOSE exits only after the window listeners have handled windowClosing, so the
          // save below runs before the program ends.
          frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
          frame.addWindowListener(new WindowAdapter()
            {
              @Override
              public void windowClosing(WindowEvent e) {
                annotator.saveAnnotation();
              }
            });
          annotator.show(list);
          frame.getContentPane()
              .add(annotator);
          frame.pack();
          // Calling setSize after pack replaces the packed size with a fixed 1000 by 700 window.
          frame.setSize(1000, 700);
          frame.setVisible(true);
        }
      });

  }
}
