/*
 * Shows a help dialog whose HTML text pane is filled when the window first opens. It has an Ok
 * button that disposes the dialog and a second button that writes the pane's plain text to
 * standard output. The constructor builds the component tree through jbInit and packs it, and
 * callers then use showModal to center and display the dialog. Closing the window by its frame and
 * pressing Ok both end in cancel, which disposes the dialog.
 */
package de.dfki.lt.regcompiler;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class RC_Help extends JDialog 
{
  JPanel panel = new JPanel();
  JPanel insetsPanel = new JPanel();
  JButton okButton = new JButton();
  ImageIcon imageIcon;
  BorderLayout borderLayout = new BorderLayout();
  FlowLayout flowLayout = new FlowLayout();
  JScrollPane scrollPane = new JScrollPane();
  JTextPane textPane = new JTextPane();
  JButton printButton = new JButton();

  /**
   * Window events are enabled so that processWindowEvent receives the closing event. An exception
   * while building components is only printed, and pack still sizes the dialog from whatever was
   * added.
   */
  public RC_Help(Frame parent) 
    {
    super(parent);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    pack();
  }

  /**
   * Centers on the whole screen rather than on the parent: with a 1280x1024 screen and a 400x300
   * preferred size, the location is (440, 362). Modality is set before show, because a modal show
   * blocks the caller until the dialog is hidden or disposed.
   */
  public void showModal(boolean bModal) 
  {
    Dimension dlgSize = getPreferredSize();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = screenSize;
    setLocation((frameSize.width - dlgSize.width) / 2, (frameSize.height - dlgSize.height) / 2);
    setModal(bModal);
    show();
  }

  private void jbInit() throws Exception 
  {
    setTitle("Help");
    addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent e) {
        this_windowOpened(e);
      }
    });
    panel.setLayout(borderLayout);
    okButton.setText("Ok");
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    // The placeholder HTML set here is replaced by Init once the window opens.
    textPane.setPreferredSize(new Dimension(30, 50));
    textPane.setContentType("text/html");
    textPane.setText("<html><b><font color=\"#3366FF\">Token</font>: Wirtschaftsstaatssekretaer</b></html>");
    textPane.setEditable(false);
    printButton.setText("jButton1");
    printButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        printButton_actionPerformed(e);
      }
    });
    getContentPane().add(panel, null);
    insetsPanel.add(okButton, null);
    insetsPanel.add(printButton, null);
    panel.add(scrollPane, BorderLayout.CENTER);
    scrollPane.getViewport().add(textPane, null);
    panel.add(insetsPanel, BorderLayout.SOUTH);
  }

  /** Overridden so the dialog is closed when the window is closed. */
  protected void processWindowEvent(WindowEvent e) {
    // Disposing on closing makes the frame's close box act like Ok, and the event still reaches
    // the superclass afterwards.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      cancel();
    }
    super.processWindowEvent(e);
  }

  /** Close the dialog. */
  void cancel() {
    dispose();
  }

  /** Close the dialog on a button event. */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == okButton) {
      cancel();
    }
  }

  /** Fill the panel with help text. */
  void Init() 
  {
    StringBuffer pSB = new StringBuffer();
    pSB.append("<html><body>");
    pSB.append("");
    pSB.append("<center><b><font size=+2>Regular expression compiler</font></b></center><b><font size=+2></font></b>");
    pSB.append("UNION <blockquote>ATOM   </blockquote>  <blockquote>    <blockquote>asdas       </blockquote>      </blockquote><br>12");
    pSB.append("<br><b><font size=+2></font></b>&nbsp;");
    pSB.append("</body></html>");

    textPane.setText(pSB.toString());
  }

  void this_windowOpened(WindowEvent e) 
  {
	  Init();
  }

  /** Print the plain text of the help document to standard output. */
  void printButton_actionPerformed(ActionEvent e) 
  {
    String sText = "xx";
    Document pDoc = textPane.getDocument();

    int iLen = pDoc.getLength();

    // Reading from 0 to the document length returns the whole plain text without markup; on
    // BadLocationException the initial value of sText is printed instead.
    try
    {
      sText = pDoc.getText(0, iLen);
    }
    catch(BadLocationException err)
    {}
    System.out.println(sText);
  }

  void okButton_actionPerformed(ActionEvent e) {
    cancel();
  }
}
