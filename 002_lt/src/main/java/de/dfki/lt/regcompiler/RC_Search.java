/*
 * Builds a Swing Find/Replace dialog owned by the main frame, with editable combo boxes for the
 * search and replacement text, three option check boxes, two direction radio buttons, and a column
 * of four buttons. The constructor lays out every component in jbInit and then packs the dialog.
 * showModal centres it on the screen and shows it. Closing the window runs cancel, which disposes
 * the dialog.
 */
package de.dfki.lt.regcompiler;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;


public class RC_Search extends JDialog
{
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JButton jButton3 = new JButton();
	JButton jButton4 = new JButton();
	JPanel jPanel3 = new JPanel();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	
	JComboBox	 FindCB = new JComboBox();
	JCheckBox jCheckBox1 = new JCheckBox();
	JCheckBox jCheckBox2 = new JCheckBox();
	JCheckBox jCheckBox3 = new JCheckBox();
	GridLayout gridLayout2 = new GridLayout();
	JRadioButton jRadioButton1 = new JRadioButton();
	JRadioButton jRadioButton2 = new JRadioButton();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	
	JComboBox	 ReplaceCB = new JComboBox();
	JPanel jPanel6 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel7 = new JPanel();

  public RC_Search(RC_MainFrame parent)
  {
  	super(parent);
    
    // Enabling window events lets processWindowEvent receive the close request even though no
    // listener is registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      // A failure here is only printed, so the dialog is still packed and shown with whatever
      // components were added before the exception.
      e.printStackTrace();
    }

    // The packed size depends on the preferred size given to jPanel3, because its null layout
    // cannot derive one from its children.
    pack();
  }
  
  private void jbInit() throws Exception
  {
		setTitle("Find");
		panel1.setLayout(borderLayout1);
		jButton1.setText("Replace");
		jButton2.setText("Find");
		jPanel1.setLayout(gridLayout1);
		gridLayout1.setColumns(1);
		gridLayout1.setHgap(5);
		// Four rows in one column stack the four buttons at equal size, in the order they are
		// added: Find, Replace, Find all, Cancel.
		gridLayout1.setRows(4);
		gridLayout1.setVgap(5);
		jPanel2.setLayout(borderLayout2);
		jButton3.setText("Find all");
		jButton4.setText("Cancel");
		// With no layout manager, every child of jPanel3 is placed only by the setBounds calls
		// below.
		jPanel3.setLayout(null);
		jLabel1.setText("Text to find:");
		jLabel1.setBounds(new Rectangle(11, 14, 84, 17));
		jLabel2.setBounds(new Rectangle(11, 42, 84, 17));
		jLabel2.setText("Replace with:");
		jPanel4.setLayout(gridLayout2);
		jPanel5.setBounds(new Rectangle(11, 216, 290, 43));
		jPanel5.setBorder(BorderFactory.createEtchedBorder());
		FindCB.setEditable(true);
		FindCB.setBounds(new Rectangle(100, 12, 199, 21));
		jCheckBox1.setMargin(new Insets(10, 2, 2, 2));
		jCheckBox1.setText("Case sensitive");
		jCheckBox2.setText("Pattern match (? and *)");
		jCheckBox3.setText("Search from beginning");
		gridLayout2.setColumns(1);
		gridLayout2.setHgap(3);
		// Zero rows with one column means one row per added component, so the three check boxes
		// stack vertically.
		gridLayout2.setRows(0);
		gridLayout2.setVgap(3);
		jRadioButton1.setText("Forward");
		jRadioButton2.setText("Backward");
		jLabel3.setText("Direction");
		jLabel3.setBounds(new Rectangle(11, 198, 84, 17));
		jLabel4.setText("Options");
		jLabel4.setBounds(new Rectangle(11, 69, 84, 17));
		ReplaceCB.setEditable(true);
		ReplaceCB.setBounds(new Rectangle(100, 41, 199, 21));
		jPanel6.setBorder(BorderFactory.createEtchedBorder());
		jPanel6.setBounds(new Rectangle(11, 86, 288, 97));
		jPanel6.setLayout(borderLayout3);
		// This must follow the setBounds calls on jPanel5 and jPanel6, because it reads their
		// bounds. Width is 288 + 30 = 318 and height is 216 + 43 + 10 = 269.
		jPanel3.setPreferredSize(new Dimension(jPanel6.getWidth()+30, jPanel5.getY()+jPanel5.getHeight()+10));
		getContentPane().add(panel1, null);
		panel1.add(jPanel2, BorderLayout.EAST);
		// NORTH keeps the button column at its preferred height at the top, rather than stretching
		// it down the dialog.
		jPanel2.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(jButton2, null);
		jPanel1.add(jButton1, null);
		jPanel1.add(jButton3, null);
		jPanel1.add(jButton4, null);
		panel1.add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(jLabel1, null);
    jPanel3.add(jPanel5, null);
    jPanel5.add(jRadioButton1, null);
    jPanel5.add(jRadioButton2, null);
		jPanel3.add(FindCB, null);
    jPanel3.add(jLabel3, null);
    jPanel3.add(jLabel4, null);
		jPanel3.add(jLabel2, null);
		jPanel3.add(ReplaceCB, null);
    jPanel3.add(jPanel6, null);
    jPanel6.add(jPanel7, BorderLayout.WEST);
    jPanel6.add(jPanel4, BorderLayout.CENTER);
		jPanel4.add(jCheckBox1, null);
    jPanel4.add(jCheckBox2, null);
    jPanel4.add(jCheckBox3, null);
  }

  //Closing this window means cancel
  protected void processWindowEvent(WindowEvent e)
  {
    // cancel disposes the dialog, and the superclass call still runs the normal window-event
    // handling afterwards.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      cancel();
    }
    
    super.processWindowEvent(e);
  }

  //Cancel the dialog
  void cancel()
  {
    dispose();
  }

	public void showModal(boolean bModal)
	{
		Dimension dlgSize = this.getPreferredSize();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = screenSize;
    // Centres on the whole screen, not on the parent frame. For example, a 1024x768 screen and a
    // 318x269 dialog give a location of (353, 249).
    setLocation( (frameSize.width - dlgSize.width) / 2, (frameSize.height - dlgSize.height) / 2);

	  // Modality is set before showing, so with true the show call blocks the caller until the
	  // dialog is disposed.
	  setModal( bModal);
 		show();
	}		
}
