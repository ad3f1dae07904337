/*
 * Starts the application: it loads the per-user configuration RegCompiler.cfg from the home
 * directory into the static RC_MainFrame.pConf, shows a centred splash dialog, then builds the
 * main frame on a separate StartMain thread. That thread loads the RC_JNI native library and reads
 * xmlValidation.txt, ending the program if the file can't be read. It then restores the saved
 * window bounds or centres the frame, calls Init and shows the frame. The configuration is
 * assigned before the thread starts, so code that reads RC_MainFrame.pConf during frame
 * construction finds it set.
 */
package de.dfki.lt.regcompiler;

import de.dfki.lt.tools.TConfiguration;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class RegCompiler {

  TConfiguration pConf;
  boolean packFrame = false;

  public RegCompiler() {

    // The static field is set first because other classes read RC_MainFrame.pConf directly
    // (TextPanel's constructor reads MainFont from it); pConf keeps a reference for the StartMain
    // thread.
    RC_MainFrame.pConf = new TConfiguration("RegCompiler configuration");
    pConf = RC_MainFrame.pConf;
    try {
      // A missing or unreadable file only prints a stack trace, and startup continues with
      // whatever the configuration already holds.
      RC_MainFrame.pConf.loadFromFile(System.getProperty("user.home")+
         System.getProperty("file.separator")+"RegCompiler.cfg");
    } catch (Exception err) {
      err.printStackTrace();
    }
    RC_MainFrame.pSplashDlg = new RC_SplashScreen();
    Dimension dlgSize,screenSize;

    //Center the window
    dlgSize = RC_MainFrame.pSplashDlg.getPreferredSize();
    screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // For a 1280x1024 screen and a 400x300 dialog this gives (440, 362).
    RC_MainFrame.pSplashDlg.setLocation((screenSize.width - dlgSize.width) / 2, (screenSize.height - dlgSize.height) / 2);
    RC_MainFrame.pSplashDlg.repaint();
    RC_MainFrame.pSplashDlg.validate();
    RC_MainFrame.pSplashDlg.show();

    // Build the main frame in the background while the splash screen is shown
    StartMain pStart = new StartMain();
    // run() continues on the new thread while this constructor returns, so the splash stays
    // visible during the frame's construction.
    pStart.start();
  }
  //Main method
  public static void main(String[] args) {
    try {
      // The look and feel is set before any component exists; a failure is only printed and the
      // default is kept.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    RegCompiler pApplication = new RegCompiler();
  }

  class StartMain extends Thread {

    public StartMain() {
    }

    public void run() {
      RC_MainFrame frame = new RC_MainFrame();
      // An UnsatisfiedLinkError from this call is not caught by the handlers below and ends this
      // thread before the frame is shown.
      System.loadLibrary("RC_JNI");
      String sUDir;
      sUDir = System.getProperty("user.dir");
      try {
        InputStream pIS = null;
        // The classpath resource is tried first; only when it is absent does the code fall back to
        // a file in the working directory.
        URL pURL = getClass().getResource("/de/dfki/lt/regcompiler/resource/xmlValidation.txt");
        if (pURL != null) {
          pIS = pURL.openStream();
        }
        if (pIS == null) {
          File pF =  new File(sUDir+System.getProperty("file.separator")+"xmlValidation.txt");
          if (!pF.exists()) {
            pF =  new File("xmlValidation.txt");
          }
          // When neither file exists, this throws FileNotFoundException, which is handled by the
          // first catch.
          pIS = new FileInputStream(pF);
        }
        frame.pxmlValidation = new RC_xmlValidation();
        // A file that init rejects is handled like a missing one: an error dialog, then exit with
        // status 0.
        if (!frame.pxmlValidation.init(pIS)) {
          JOptionPane.showMessageDialog(null, "Error loading  xmlValidation.txt !", "Warning.", JOptionPane.ERROR_MESSAGE);
          System.exit(0);
        }
      } catch (FileNotFoundException err) {
        JOptionPane.showMessageDialog(null, "xmlValidation.txt not found!", "Warning.", JOptionPane.ERROR_MESSAGE);
        System.exit(0);
      } catch (IOException err) {
        JOptionPane.showMessageDialog(null, "xmlValidation.txt not found!", "Warning.", JOptionPane.ERROR_MESSAGE);
        System.exit(0);
      }
      //Validate frames that have preset sizes
      //Pack frames that have useful preferred size info, e.g. from their layout
      if (packFrame) {
        frame.pack();
      }
      else {
        frame.validate();
      }
      //Restore the saved bounds, otherwise center the window
      Rectangle pRect;
      // The divider is restored only together with saved bounds, and it defaults to 50 when
      // MainFrameHSplit is absent.
      pRect = pConf.getPropertyRectVal("MainFrame");
      if (pRect != null) {
        frame.setBounds(pRect);
        frame.jSplitPane1.setDividerLocation(pConf.getPropertyiVal("MainFrameHSplit",50));
      }
      else {
        Dimension frameSize = frame.getSize();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Clamping keeps the centring offsets from going negative: a 1400-wide frame on a
        // 1280-wide screen is treated as 1280 wide and placed at x 0.
        if (frameSize.height > screenSize.height) {
          frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
          frameSize.width = screenSize.width;
        }
        frame.setLocation( (screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
      }
      // Init runs after layout and bounds are set, and before the frame becomes visible.
      frame.Init();
      frame.setVisible(true);
    }
  }
}
