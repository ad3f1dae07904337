/*
 * Starts a window that browses rule patterns. main reads every rule from the file or directory
 * given as the first argument through a batch reader into one list. It then builds, on the Swing
 * event thread, a frame holding a PatternViewerPanel that is handed that list.
 */
package de.dfki.lt.dare.gui.pattern;

import de.dfki.lt.dare.element.io.XmlBatchReader;
import de.dfki.lt.dare.element.io.XmlBatchReaderFactory;
import de.dfki.lt.dare.exception.InitializationException;
import de.dfki.lt.dare.pattern.RePattern;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Simple Viewer for rule sets
 * 
 */
public class PatternViewer
{
  private static final Logger LOG = LoggerFactory.getLogger(PatternViewer.class);

  public PatternViewer()
  {
  }

  
  public static void main(final String[] args) throws IOException
  {
    if (args.length < 1) {
      System.err.println("Usage ruleXmlDir/File");
      return;
    }
    
    final File rulesF = new File(args[0]);
    LOG.info("Loading rules from {}",rulesF);
    final List<RePattern> list = new ArrayList<RePattern>();
    // Batches are read until read returns null; the reader is closed by the try block.
    try (XmlBatchReader<RePattern> reader = XmlBatchReaderFactory.getReader(RePattern.class, rulesF)) {
      List<RePattern> l;
      while ((l = reader.read()) != null) {
        list.addAll(l);
      }
    }
    LOG.info("Done. Loaded {} rules",list.size());
    // The window is built on the event dispatch thread; the list and file are final so the
    // Runnable can capture them.
    SwingUtilities.invokeLater(new Runnable()
      {
        @Override
        public void run() {
          JFrame frame = new JFrame("Rule Viewer:" + rulesF.getAbsolutePath());

          // Closing the window ends the program.
          frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

          PatternViewerPanel rv;
          // If the panel cannot be built, the stack trace is printed and no window is shown.
          try {
            rv = new PatternViewerPanel();
          } catch (InitializationException e) {
            e.printStackTrace();
            return;
          }
          rv.show(list);
          frame.getContentPane()
              .add(rv);
          frame.pack();

          // This size replaces the one computed by pack.
          frame.setSize(1000, 700);
          frame.setVisible(true);
        }
      });

  }
}
