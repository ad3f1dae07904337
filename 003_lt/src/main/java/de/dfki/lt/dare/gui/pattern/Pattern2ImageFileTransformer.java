/*
 * Reads every .xml rule file in a directory and writes one GIF image per rule, placing each file's
 * images in its own subdirectory of the output directory. main checks the arguments, requires that
 * the rule directory exists and that the output path is missing or an empty directory, creates it,
 * then hands both to createImagesForRuleDirectory and logs the elapsed time. For each file, all
 * rules are read through a batch reader first. Each rule is then turned into an attribute-value
 * matrix by PatternUIUtils.convert and rendered to its file by printMatrixToFile.
 */
package de.dfki.lt.dare.gui.pattern;

import de.dfki.lt.dare.element.io.XmlBatchReader;
import de.dfki.lt.dare.element.io.XmlBatchReaderFactory;
import de.dfki.lt.dare.pattern.RePattern;
import de.dfki.lt.dare.util.Assertion;
import de.dfki.lt.dare.util.DareUtils;
import de.dfki.lt.fs.AVMatrix;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Pattern2ImageFileTransformer
{
  private static final Logger LOG = LoggerFactory.getLogger(Pattern2ImageFileTransformer.class);

  public static void main(String[] args) throws Exception
  {
    // Option handling
    if ((args.length != 2) && (args.length != 3)) {
      printHelp();
      return;
    }

    long startTime = System.currentTimeMillis();

    // READ rule folder
    File ruleDir = new File(args[0]);
    Assertion.require(ruleDir.isDirectory(), "Directory of argument 1 exists");
    LOG.info("Creating images for rule folder ...");

    // CHECK output path
    File outputDir = new File(args[1]);
    // A path that exists as a regular file, or as a directory with any entry in it, fails this
    // requirement.
    Assertion.require(!outputDir.exists() || (outputDir.isDirectory() && outputDir.listFiles().length == 0), "Output path points to non-existing or empty directory");
    // mkdirs also creates any missing parent directories.
    outputDir.mkdirs();

    createImagesForRuleDirectory(ruleDir, outputDir);
    
    LOG.info("It took "+DareUtils.formatTimeDiff(startTime, System.currentTimeMillis()));

  }

  private static void printHelp()
  {
    System.out.println("Transforms event rules to images. Creates images for all rules in folder.");
    System.out.println("Parameters: <folder-with-rule-files> <output-folder>");
  }

  /**
   * The matrix renders itself straight into the stream. An IOException from opening or rendering
   * reaches the caller, while one raised by close is dropped.
   */
  private static void printMatrixToFile(AVMatrix avm, File f) throws IOException
  { 
    OutputStream stream = null;
    try {
      stream = new FileOutputStream(f);
      avm.toImage(stream);
    }
    finally {
      if (stream!=null)
      {
        try {
          stream.close();
        } catch (IOException e) {}
      }
    }
    
  }

  private static void createImagesForRuleDirectory(File ruleDir, File outputDir) throws IOException
  {
    // Keeps only regular files whose name ends in ".xml", compared case-sensitively;
    // subdirectories are not searched.
    File[] ruleFiles = ruleDir.listFiles(new FileFilter() {
      @Override
      public boolean accept(File f) {
        return f.isFile() && f.getName().endsWith(".xml");
      }
    });
    int nfoCntFiles = 0;
    int nfoCntRules = 0;
    int nfoTotalFiles = ruleFiles.length;
    // Logs progress about once per percent of the files: 250 files give a step of 2, and fewer
    // than 100 files give a step of 1, which also keeps the modulo from dividing by zero.
    int nfoStep = Math.max(1, nfoTotalFiles/100);
    for (File ruleFile : ruleFiles) {
      nfoCntFiles++;
      if (nfoCntFiles%nfoStep == 0) LOG.info("Reading file " + nfoCntFiles + " of " + nfoTotalFiles + ". Until now, " + nfoCntRules + " rules have been processed.");
      String ruleFileName = ruleFile.getName();
      Assertion.require(ruleFileName.endsWith(".xml"), "Rule file name ends with .xml: " + ruleFileName);
      // Cuts the four characters of ".xml", so "events.xml" gets the subdirectory "events".
      File innerOutputDir = new File(outputDir, ruleFileName.substring(0, ruleFileName.length()-4));
      innerOutputDir.mkdir();
      List<RePattern> rules = new ArrayList<RePattern>();
      // read returns one batch per call and null at the end; every rule of the file is collected
      // before any image is written.
      try (XmlBatchReader<RePattern> reader = XmlBatchReaderFactory.getReader(RePattern.class, ruleFile)) {
        List<RePattern> l;
        while ((l = reader.read()) != null) {
          rules.addAll(l);
        }
      }
      for (RePattern rule : rules) {
        nfoCntRules++;
        AVMatrix avm = PatternUIUtils.convert(rule);
        // Image names come from the rule id, so two rules with the same id in one file write the
        // same path and the later one wins.
        File outputFile = new File(innerOutputDir,rule.getId()+".gif");
        printMatrixToFile(avm, outputFile);
      }
    }
    LOG.info("Read " + nfoCntFiles + " files with " + nfoCntRules + " rules.");
  }
}
