/*
 * Shows a report on a finite-state machine as HTML in a read-only text pane. The constructor
 * builds the components and packs, and showModal centres the dialog on the screen. When the window
 * opens, geometry saved in RC_MainFrame.pConf is restored if present, and Init fills the pane.
 * Init prints the selected tree node (as one line via the parent frame and as an indented tree),
 * summary counts, both alphabets and a transition table per state. Closing by button or by window
 * saves the dialog's position and size back to pConf before disposing.
 */
package de.dfki.lt.regcompiler;

import de.dfki.lt.fsm.FSM;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class RC_AutomInfo extends JDialog {

    FSM pFSM;
    /**
     * Selected tree node; it may be null, and Init then leaves out the expression section.
     */
    RC_MutableTreeNode pNode;
    RC_MainFrame pParent;
    JPanel panel1 = new JPanel();
    JPanel insetsPanel1 = new JPanel();
    JButton button1 = new JButton();
    ImageIcon imageIcon;
    BorderLayout borderLayout1 = new BorderLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTextPane jTextPane1 = new JTextPane();
//Construct the dialog
    public RC_AutomInfo(RC_MainFrame parent,FSM pFSM_In,RC_MutableTreeNode pSelItem) {
        super(parent);
        // Turns on window events for this dialog so processWindowEvent receives them.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        pFSM = pFSM_In;
        pParent = parent;
        pNode = pSelItem;
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        pack();
    }

	public void showModal(boolean bModal) {
	    // Centres on the whole screen, not on the parent: a dialog of preferred size 400x450 on a
	    // 1280x1024 screen is placed at 440,287.
	    Dimension dlgSize = getPreferredSize();
	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = screenSize;
		setLocation((frameSize.width - dlgSize.width) / 2, (frameSize.height - dlgSize.height) / 2);
		setModal(bModal);
		show();
	}


//Component initialization
    private void jbInit() throws Exception  {
        this.setTitle("Info");
        // Opening the window triggers the geometry restore and Init, so the HTML is built only
        // once the dialog is shown.
        this.addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                this_windowOpened(e);
            }
        });
        panel1.setLayout(borderLayout1);
        button1.setText("Close");
        button1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                button1_actionPerformed(e);
            }
        });
        jTextPane1.setPreferredSize(new Dimension(30, 50));
        // The pane renders HTML; the placeholder text is replaced by Init when the window opens.
        jTextPane1.setContentType("text/html");
        jTextPane1.setText("xx");
        jTextPane1.setEditable(false);
        panel1.setPreferredSize(new Dimension(400, 400));
        this.getContentPane().add(panel1, null);
        insetsPanel1.add(button1, null);
        panel1.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jTextPane1, null);
        panel1.add(insetsPanel1, BorderLayout.SOUTH);
    }
//Overridden so the dialog is closed properly when the window is closed
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            // OnClose saves the geometry and disposes before the superclass handles the close.
            OnClose();
        }
        super.processWindowEvent(e);
    }

//Close the dialog
    void OnClose() {
    	// These four keys are read back by this_windowOpened the next time the dialog opens.
    	RC_MainFrame.pConf.setProperty("RC_AutomInfoX",getX());
    	RC_MainFrame.pConf.setProperty("RC_AutomInfoY",getY());
    	RC_MainFrame.pConf.setProperty("RC_AutomInfoW",getWidth());
    	RC_MainFrame.pConf.setProperty("RC_AutomInfoH",getHeight());
	dispose();
    }
//Close the dialog on a button event
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == button1) {
            OnClose();
        }
    }

	/**
	 * Renders the subtree as HTML lines, each node's toString on its own line, with two more
	 * non-breaking spaces per level; a root with one child and one grandchild gets 0, 2 and 4
	 * spaces.
	 */
	String getNodeInfo(RC_MutableTreeNode pNode,String sIdent)
	{
		String s;
		RC_MutableTreeNode pChild;
			
		s = sIdent + pNode.toString() + "<br>";
		
		sIdent = sIdent + "&nbsp;&nbsp;";
		Enumeration e = pNode.children();
		while (e.hasMoreElements())
		{
			pChild = (RC_MutableTreeNode) e.nextElement();	
			s = s + getNodeInfo(pChild,sIdent);	
		}
		
		return s;						
	}

    void Init() {
       	StringBuffer pSB = new StringBuffer();

  	pSB.append("<html><body>");
  	pSB.append("");
  	pSB.append("<center><b><font size=+2>"+"Info"+"</font></b></center><b><font size=+2></font></b>");

	if (pNode!=null)
	{
		pSB.append("<br>Expression:<br><br>RegExpr=");
		// The parent frame turns the node into its one-line expression text.
		pSB.append(pParent.translateExprToLine(pNode) + "<br><br>");

		pSB.append(getNodeInfo(pNode,""));
	
	}

	pSB.append("<br>---------------------------------------------------");

	pSB.append("<table COLS=2 WIDTH=\"100%\" >"); 
	pSB.append("<tr><td>"+"Number of states"+"</td><td><b>"+pFSM.num_states()+"</b></td></tr>"); 
	pSB.append("<tr><td>"+"Number of transitions"+"</td><td><b>"+pFSM.num_transitions()+"</b></td></tr>"); 
	pSB.append("<tr><td>"+"Number of final states"+"</td><td><b>"+pFSM.num_finalstates()+"</b></td></tr>"); 
	pSB.append("<tr><td>"+"Number of symbols in input alphabet"+"</td><td><b>"+pFSM.ialphabet_size()+"</b></td></tr>"); 
	pSB.append("<tr><td>"+"Number of symbols in output alphabet"+"</td><td><b>"+pFSM.oalphabet_size()+"</b></td></tr>"); 
	pSB.append("<tr><td>"+"Initial state"+"</td><td><b>"+pFSM.initial_state()+"</b></td></tr>"); 

	pSB.append("</table>");

	pSB.append("<br><br><font size=+1>"+"DETAILED INFORMATION"+"</font>");
	pSB.append("<br>---------------------------------------------------");
	pSB.append("<table BORDER COLS=2 WIDTH=\"100%\" >"); 
	pSB.append("<tr><td>"+"INPUT ALPHABET"+"</td>");
	pSB.append("<td>"+"OUTPUT ALPHABET"+"</td></tr>");

	pSB.append("<tr><td>");
	// Input and output symbols are listed by index, from 0 to size-1, in two side-by-side columns.
	for (int i=0;i<pFSM.ialphabet_size();i++) 
	{
		pSB.append("<br>"+pFSM.getstring_IA(i));
	}
	pSB.append("</td><td>");
	for (int i=0;i<pFSM.oalphabet_size();i++) 
	{
		pSB.append("<br>"+pFSM.getstring_OA(i));
	}
	pSB.append("</td></tr>");
	pSB.append("</table>");

	pSB.append("<br><br>STATES");
	pSB.append("<br>---------------------------------------------------");
	for (int state=0;state<pFSM.num_states();state++) 
	{ 
		// Each state gets an anchor so that target cells in the transition tables can link to it.
		pSB.append("<br><a name=\"#TOC_S_"+state+"\">"+"S: "+state+"</a>");
		if (pFSM.is_final(state))
		{
			pSB.append("<br><b>"+"final state");
			pSB.append("<br>"+"final weight: "+pFSM.final_weight(state)+"</b>");
		}

		// Transitions go into a separate buffer so the table is appended only if the state has at
		// least one arc; a state with none shows just its heading.
		StringBuffer pSB2 = new StringBuffer();
		boolean bOneState=false;
		pSB2.append("<table COLS=5 BORDER  WIDTH=\"100%\" >"); 
		pSB2.append("<tr><th>"+"State"+"</th><th>"+"Target"+"</th><th>"+"Input symbol"+"</th><th>"+"Output symbol"+"</th><th>"+"Weight"+"</th></tr>"); 

		int na, j, target, o_sign;
		double weight;
		// Arcs are found by trying every input symbol j and reading get_numarcs(state,j) arcs for
		// it; for arc k, the target, output index and cost all come from the same (state,j,k)
		// triple.
		for (j=0; j<pFSM.ialphabet_size(); j++) //choose an input alphabet 
		{ 
			na = pFSM.get_numarcs(state,j); 
			for (int k=0;k<na;k++) 
			{ 
				target=pFSM.get_nextstate(state,j,k); 
				o_sign=pFSM.get_output(state,j,k); 
				weight=pFSM.get_cost(state,j,k); 
				pSB2.append("<tr><td>"+state+"</td>");
				pSB2.append("<td><a href=\"#TOC_S_"+target+"\">"+target+"</a></td>");
				// o_sign is an output-alphabet index, so it is shown through getstring_OA.
				pSB2.append("<td>"+pFSM.getstring_IA(j)+"</td><td>"+pFSM.getstring_OA(o_sign)+"</td><td>"+weight+"</td></tr>");
				bOneState=true;
			} 
		}
	  	pSB2.append("</table>");

		if (bOneState) {pSB.append(pSB2);}
	}

  	pSB.append("<br>---------------------------------------------------");
  	pSB.append("");
  	pSB.append("");
  	pSB.append("");
  	pSB.append("<p>");
  	pSB.append("<br><b><font size=+2></font></b>&nbsp;");
  	pSB.append("</body></html>");

	jTextPane1.setText(pSB.toString());
    }
    void this_windowOpened(WindowEvent e) {
    	// Saved bounds are applied only when the stored X or Y is positive; otherwise the centred
    	// position from showModal stays. Init runs on every opening either way.
    	if (RC_MainFrame.pConf.getPropertyiVal("RC_AutomInfoX")>0 || 
		RC_MainFrame.pConf.getPropertyiVal("RC_AutomInfoY")>0) 
	{
        	setBounds(RC_MainFrame.pConf.getPropertyiVal("RC_AutomInfoX"), 
	    		RC_MainFrame.pConf.getPropertyiVal("RC_AutomInfoY"), 
	    		RC_MainFrame.pConf.getPropertyiVal("RC_AutomInfoW"), 
	    		RC_MainFrame.pConf.getPropertyiVal("RC_AutomInfoH")); 
		repaint();
		validate();
	}
        Init();
    }
    void button1_actionPerformed(ActionEvent e) {
        OnClose();
    }
}
