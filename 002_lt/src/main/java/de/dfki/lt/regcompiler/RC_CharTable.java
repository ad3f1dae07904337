/*
 * A dialog that lets the user pick a character, titled ASCII for iType 1 and UNICODE for iType 2.
 * A TextPanel, a RightPanel, a BottomPanel and a CharPanel preview sit at fixed pixel positions.
 * The side panels report mouse input back through setIOff and setJOff, which forward the offsets
 * to the TextPanel. When the window opens, Init selects the initial character and copies the
 * TextPanel's offsets into the side panels. After closing, iRetVal holds the previewed character
 * if Ok was pressed, or 0 if the window was closed.
 */
package de.dfki.lt.regcompiler;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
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
import javax.swing.border.TitledBorder;

public class RC_CharTable extends JDialog {

	int iType;
	/**
	 * Result the caller reads after the dialog closes: 0 from cancel, or the CharPanel's character
	 * from the Ok button.
	 */
	int iRetVal;

	char cInitChar;

	/**
	 * Static, so it holds the background of whichever table last ran Init.
	 */
	static Color pBackgroundCol;

	TextPanel theTextPanel;
	BottomPanel theBottomPanel;
	RightPanel theRightPanel;
	CharPanel theCharPanel;

  	JPanel panel1 = new JPanel();
  	JPanel insetsPanel1 = new JPanel();
  	JButton button1 = new JButton();
	ImageIcon imageIcon;
	BorderLayout borderLayout1 = new BorderLayout();
	FlowLayout flowLayout2 = new FlowLayout();
  	TitledBorder titledBorder1;
	JPanel jPanel1 = new JPanel();
//Construct the dialog
  	public RC_CharTable(Frame parent,int iT,char cIC) {
    	super(parent);
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	iType = iT;
	iRetVal = 0;
	cInitChar = cIC;
    	try {
      		jbInit();
    	} catch(Exception e) {
      		e.printStackTrace();
    	}
    	pack();
  	}
//Component initialization
  	private void jbInit() throws Exception  {
    	titledBorder1 = new TitledBorder("");
    	this.setTitle("Character map ");
    	this.addWindowListener(new WindowAdapter() {
      		public void windowOpened(WindowEvent e) {
        		this_windowOpened(e);
      		}
    	});
    	panel1.setLayout(borderLayout1);
    	button1.setText("Ok");
    	button1.addActionListener(new ActionListener() {
      		public void actionPerformed(ActionEvent e) {
        		button1_actionPerformed(e);
      		}
    	});
	jPanel1.setMinimumSize(new Dimension(100, 100));
	// With a null layout each panel is placed by setBounds: the TextPanel is 400x400 at the
	// origin, the right strip is 75 wide at x=400, the bottom strip is 75 high at y=400, and the
	// preview fills the 75x75 corner at 400,400.
	jPanel1.setLayout(null);

	theCharPanel = new CharPanel(cInitChar);
	jPanel1.add(theCharPanel);
	theCharPanel.setBounds(400,400,75,75);
	
	theTextPanel = new TextPanel(theCharPanel);
        theTextPanel.addMouseListener(theTextPanel);
	jPanel1.add(theTextPanel);
	theTextPanel.setBounds(0,0,400,400);

	theBottomPanel = new BottomPanel(this);
	theBottomPanel.addMouseMotionListener(theBottomPanel);
	theBottomPanel.addMouseListener(theBottomPanel);
	jPanel1.add(theBottomPanel);
	theBottomPanel.setBounds(0,400,400,75);

	theRightPanel = new RightPanel(this);
	theRightPanel.addMouseMotionListener(theRightPanel);
	theRightPanel.addMouseListener(theRightPanel);

	jPanel1.add(theRightPanel);
	theRightPanel.setBounds(400,0,75,400);

	// Preferred size comes from the outer edges of the right and bottom panels: 400+75 by 400+75,
	// giving 475x475.
	jPanel1.setPreferredSize(
		new Dimension(
		theRightPanel.getX()+theRightPanel.getWidth(),
		theBottomPanel.getY()+theBottomPanel.getHeight()));

    	this.getContentPane().add(panel1, null);
    	insetsPanel1.add(button1, null);
    	panel1.add(jPanel1, BorderLayout.CENTER);
    	panel1.add(insetsPanel1, BorderLayout.SOUTH);
  	}
//Overridden so the dialog is cancelled when the window is closed
  	protected void processWindowEvent(WindowEvent e) {
    	if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      		cancel();
    	}
    	super.processWindowEvent(e);
  	}
//Close the dialog
  	void cancel() {
	iRetVal = 0;
    	dispose();
  	}
//Close the dialog on a button event
  	public void actionPerformed(ActionEvent e) {
    	if (e.getSource() == button1) {
      		cancel();
    	}
  	}

	public void showModal(boolean bModal) {
	    Dimension dlgSize = getPreferredSize();
	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = screenSize;
		setLocation((frameSize.width - dlgSize.width) / 2, (frameSize.height - dlgSize.height) / 2);
		setModal(bModal);
		show();
	}
	

	public void Init() {
	pBackgroundCol = getBackground();

	switch (iType) {
		case 1:
			setTitle("Character map - ASCII");
			break;
		case 2:
			setTitle("Character map - UNICODE");
			break;
		default:
			setTitle("Character map - UNKNOWN");
			break;
	}

	// The side panels copy the TextPanel's jOff and iOff after selChar, so they get the values as
	// they stand after the selection.
	theTextPanel.selChar(cInitChar);
	theRightPanel.setJ(theTextPanel.jOff);
	theBottomPanel.setI(theTextPanel.iOff);
	}

	public void setIOff(int i) {
		theTextPanel.setIOff(i);
	}
	public void setJOff(int j) {
		theTextPanel.setJOff(j);
	}

  	void this_windowOpened(WindowEvent e) {
    	Init();
  	}

  	void button1_actionPerformed(ActionEvent e) {
		// Ok stores the previewed character code before disposing; closing the window goes through
		// cancel instead and leaves 0.
		iRetVal = theCharPanel.theChar;
    		dispose();
  	}
}
