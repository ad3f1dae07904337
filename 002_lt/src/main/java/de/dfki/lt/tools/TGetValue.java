/*
 * Shows a small dialog that asks for one line of text, optionally masked as a password, and
 * reports whether OK or Cancel ended it. The constructors build the layout and pack it, but the
 * message, title and password field are applied only when the window opens, so setPasswordReady
 * and sNoRetValMes must be set before showModal. showModal places the dialog at pRect or centres
 * it on the screen; with modal true, show blocks until the dialog is disposed, after which
 * getRetVal and getRetStr give the result.
 */
package de.dfki.lt.tools;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class TGetValue extends JDialog {

  /**
   * When set, showModal uses it as the dialog bounds instead of centring.
   */
  public Rectangle pRect=null;

  /**
   * Stays null until OK is pressed; a rejected empty entry leaves it as an empty string.
   */
  String sRetVal;
  /**
   * 1 only when OK closed the dialog; 0 after Cancel, after closing the window, or after a
   * rejected empty entry.
   */
  int iRetVal;
  String sMessage;
  String sWTitle;
  public String sNoRetValMes;        //message shown when OK is pressed with an empty field
  JPasswordField pPassFld;
  /**
   * Read by Init on opening and by the OK handler, so it must be set before the dialog is shown.
   */
  boolean bPassReady=false;
  
  JPanel panel1 = new JPanel();
  JPanel insetsPanel1 = new JPanel();
  JButton OkBut = new JButton();
  BorderLayout borderLayout1 = new BorderLayout();
  Border border1;
  TitledBorder titledBorder1;
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel iconLab = new JLabel();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JLabel message = new JLabel();
  JTextField inputField = new JTextField();
  Border border2;
  Border border3;
  JButton CancelBut = new JButton();

  public TGetValue(Frame parent,String sMes,String sTitle) {
    super(parent);
    sMessage=sMes;
    sWTitle=sTitle;
    // Lets processWindowEvent see the closing event.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Packing fixes the preferred size that showModal uses to centre the dialog.
    pack();

  }

  public TGetValue(Dialog parent,String sMes,String sTitle) {
    super(parent);
    sMessage=sMes;
    sWTitle=sTitle;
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
   * The icon label sits at the west, the message above the input field in the centre, and the OK
   * and Cancel buttons along the bottom.
   */
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    titledBorder1 = new TitledBorder(border1,"xxxx");
    border2 = BorderFactory.createEmptyBorder(10,10,10,10);
    border3 = BorderFactory.createEmptyBorder(10,10,10,10);
    addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent e) {
        this_windowOpened(e);
      }
    });
    panel1.setLayout(borderLayout1);
    OkBut.setText("Ok");
    OkBut.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        OkBut_actionPerformed(e);
      }
    });
    panel1.setMinimumSize(new Dimension(402, 153));
    jPanel1.setLayout(borderLayout2);
    jPanel2.setLayout(borderLayout3);
    jPanel1.setBorder(border2);
    jPanel2.setBorder(border3);
    CancelBut.setText("Anuluj");
    CancelBut.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        CancelBut_actionPerformed(e);
      }
    });
    getContentPane().add(panel1, null);
    insetsPanel1.add(OkBut, null);
    insetsPanel1.add(CancelBut, null);
    panel1.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(iconLab,  BorderLayout.WEST);
    panel1.add(insetsPanel1, BorderLayout.SOUTH);
    jPanel1.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(message, BorderLayout.CENTER);
    jPanel2.add(inputField,  BorderLayout.SOUTH);


  }

  //Overridden so the dialog is disposed when the window is closed
  protected void processWindowEvent(WindowEvent e) {
    // Closing from the title bar disposes the dialog without touching iRetVal, which is 0 at that
    // point, so it reads as a cancel.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      OnClose();
    }
    super.processWindowEvent(e);
  }

  public void setPasswordReady(boolean bP)
  {
	  bPassReady=bP;
  }
  void OnClose() {
    dispose();
  }

  /**
   * Closes the dialog when the OK button is the source, without recording a result.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource()==OkBut) OnClose();
  }


  /**
   * Runs on each opening; in password mode the plain text field is swapped for a new password
   * field in the same south slot and given focus.
   */
  void Init() {
    message.setText(sMessage);
    setTitle(sWTitle);
    if (bPassReady)
    {
    	pPassFld=new JPasswordField();
    	jPanel2.remove(inputField);
    	jPanel2.add(pPassFld,"South");
    	jPanel2.revalidate();
    	pPassFld.requestFocus();
    }
  }

  void this_windowOpened(WindowEvent e) {
    Init();
  }

  /**
   * Centring uses the whole screen: a 400x150 dialog on a 1920x1080 screen is placed at (760,
   * 465).
   */
  public void showModal(boolean bModal) {
    Dimension dlgSize = getPreferredSize();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = screenSize;

    if (pRect!=null)
      setBounds(pRect);
    else
      setLocation((frameSize.width - dlgSize.width) / 2,
                  (frameSize.height - dlgSize.height) / 2);

    // Modality must be set before show, since show decides whether to block.
    setModal(bModal);
    show();
  }

  void CancelBut_actionPerformed(ActionEvent e) {
    iRetVal=0;
    OnClose();
  }

  void OkBut_actionPerformed(ActionEvent e) {
    iRetVal=1;
    if (bPassReady)
    {
    	char[] cP=pPassFld.getPassword();
    	sRetVal=new String(cP);
    }
    else
      sRetVal=inputField.getText();

    // An empty entry is rejected only when sNoRetValMes is non-empty: the error is shown, iRetVal
    // goes back to 0 and the dialog stays open for another try.
    if (sRetVal.length()==0 && sNoRetValMes!=null && sNoRetValMes.length()>0)
    {
      JOptionPane.showMessageDialog(this,sNoRetValMes,"UWAGA.",JOptionPane.ERROR_MESSAGE);
      iRetVal=0;
      return;
    }  
    OnClose();
  }
  
  public int getRetVal() { return iRetVal; }
  public String getRetStr() { return sRetVal; }
}
