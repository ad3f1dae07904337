/*
 * Opens a text file in an editable text area, lets the user write it back, and remembers the
 * dialog's screen bounds between uses. When the window opens, Init reads the whole file into the
 * text area using the configured encoding, or the platform default when that name is empty. It
 * then restores saved bounds from the shared RC_MainFrame.pConf configuration. Save and Save &
 * Exit write the text back with the same encoding. Closing stores the current bounds under the key
 * "RC_EditWRFile" and disposes the dialog. If reading an existing file fails, both save buttons
 * are disabled.
 */
package de.dfki.lt.regcompiler;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

//Dialog for editing a text file
public class RC_EditWRFile extends JDialog
{
  /**
   * Path of the file that Init reads and saveFile overwrites.
   */
  String sFileName;
  /**
   * Charset name shared by reading and writing; an empty string means the platform default
   * charset.
   */
  String sEncoding;
  
  JPanel panel1 = new JPanel();
  JPanel insetsPanel1 = new JPanel();
  JButton CancelBut = new JButton();
  ImageIcon imageIcon;
  BorderLayout borderLayout1 = new BorderLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  TitledBorder titledBorder1;
  JScrollPane jScrollPane1 = new JScrollPane();
  JTextArea jTextArea1 = new JTextArea();
  JButton SaveBut = new JButton();
  JButton SaveExBut = new JButton();

  public RC_EditWRFile(Frame parent, String sFileN, String sE)
  {
    super(parent);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    sFileName = sFileN;
    sEncoding = sE;
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    pack();
  }
  //Component initialization
  private void jbInit() throws Exception
  {
    titledBorder1 = new TitledBorder("");
    setTitle("File edit");
    addWindowListener(new WindowAdapter()
    {
      public void windowOpened(WindowEvent e)
      {
        this_windowOpened(e);
      }
    });
    panel1.setLayout(borderLayout1);
    CancelBut.setText("Cancel");
    CancelBut.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        CancelBut_actionPerformed(e);
      }
    });
    SaveBut.setText("Save");
    SaveBut.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        SaveBut_actionPerformed(e);
      }
    });
    SaveExBut.setText("Save & Exit");
    SaveExBut.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        SaveExBut_actionPerformed(e);
      }
    });
    getContentPane().add(panel1, null);
    panel1.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jTextArea1, null);
    panel1.add(insetsPanel1, BorderLayout.SOUTH);
    insetsPanel1.add(SaveExBut, null);
    insetsPanel1.add(SaveBut, null);
    insetsPanel1.add(CancelBut, null);
  }
  //Overridden method so we can do exit when window is closed
  protected void processWindowEvent(WindowEvent e)
  {
    if(e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      // Bounds are saved before the default processing in super runs.
      OnClose();
    }
    super.processWindowEvent(e);
  }
  
  public void actionPerformed(ActionEvent e)
  {
    if(e.getSource() == CancelBut)
    {
      OnClose();
    }
  }

  void OnClose()
  {
    // Stored under the same key that this_windowOpened reads, so the next dialog reopens at this
    // size and position.
    RC_MainFrame.pConf.setProperty("RC_EditWRFile",getBounds());
    dispose();
  }
  
  void Init()
  {
    // Font comes from the shared configuration entry "MainFont".
    Font pFont = RC_MainFrame.pConf.getPropertyFontVal("MainFont");
    jTextArea1.setFont(pFont);
    StringBuffer txt = new StringBuffer(200);
    int coded;
    try {
      FileInputStream stream = new FileInputStream(new File(sFileName));
      BufferedReader readsr;
      // An empty encoding string selects the platform default charset; a name the JVM does not
      // know throws an IOException, which leaves the text area empty and disables saving.
      if(sEncoding.length() > 0)
      {
        readsr = new BufferedReader(new InputStreamReader(stream,sEncoding));
      } else
        {
          readsr = new BufferedReader(new InputStreamReader(stream));
        }
      // Reads one char at a time until read() returns -1 at end of stream.
      do {
        coded = readsr.read();
        if(coded != -1) {
          txt.append((char)coded);
        } else {
          break;
        }
      } while(true);
      readsr.close();
      jTextArea1.setText(new String(txt));
      // Puts the caret at the start so the view shows the top of the file rather than the end.
      jTextArea1.setCaretPosition(0);
    } catch (EOFException ex) {
      // EOFException is handled like any other read failure.
      disableSave(ex);
    } catch (FileNotFoundException ex) {
      // A file that does not exist yet is made by Save.
      if(new File(sFileName).exists())
        disableSave(ex);
    } catch (IOException ex) {
      disableSave(ex);
    }
  }

  /**
   * Logs the error and disables both save buttons, so a failed load cannot overwrite the file with
   * the empty text area.
   */
  private void disableSave(Exception ex)
  {
    System.out.println("Error: " + ex);
    SaveBut.setEnabled(false);
    SaveExBut.setEnabled(false);
  }
  
  void this_windowOpened(WindowEvent e)
  {
    // The file is re-read on every open, before any saved bounds are applied.
    Init();
    Rectangle pRect = RC_MainFrame.pConf.getPropertyRectVal("RC_EditWRFile");
    // With no stored bounds the size computed by pack() is kept.
    if(pRect != null)
    {
      setBounds(pRect);
      repaint();
      validate();
    }
  }

  /**
   * Centers on the whole screen, not on the parent; for example, a 400x300 dialog on a 1920x1080
   * screen is placed at (760, 390).
   */
  public void showModal(boolean bModal)
  {
    Dimension dlgSize = getPreferredSize();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = screenSize;
    setLocation((frameSize.width - dlgSize.width) / 2,
      (frameSize.height - dlgSize.height) / 2);
    setModal(bModal);
    show();
  }
  
  void CancelBut_actionPerformed(ActionEvent e)
  {
    OnClose();
  }

  void SaveBut_actionPerformed(ActionEvent e)
  {
    saveFile();
  }

  boolean saveFile()
  {
    String text = jTextArea1.getText();
    try {
      // Checking the charset name first means an unknown or illegal name throws before the
      // FileOutputStream below truncates the file.
      if(sEncoding.length() > 0)
        Charset.forName(sEncoding);
      // Opening the stream creates the file or truncates the existing one.
      FileOutputStream pFOS = new FileOutputStream(new File(sFileName));
      Writer write;
      if(sEncoding.length() > 0)
      {
        write = new OutputStreamWriter(pFOS,sEncoding);
      } else
        {
          write = new OutputStreamWriter(pFOS);
        }
      write.write(text);
      write.flush();
      return true;
    } catch (Exception e) {
      System.out.println("Error: " + e);
    }
    return false;
  }
  
  void SaveExBut_actionPerformed(ActionEvent e)
  {
    // If the save fails, the dialog stays open so the text is not lost.
    if(!saveFile())
      return;
    OnClose();
  }
  
}
