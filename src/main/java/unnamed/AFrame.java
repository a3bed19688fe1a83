/*
 * Builds the main window and lays its widgets out on a GridBagLayout: three buttons across row 0,
 * the folder list down the left, the subject list, a spacer label and the message pane on the
 * right, and the summary area across the bottom. The folder list is built with the subject list,
 * and the subject list with the message pane, which links them together. One graph window and one
 * graph canvas are shared by the Graph and Summary From Graph buttons. Closing the window ends the
 * JVM.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.WindowEvent;

class AFrame extends Frame {
	public AFrame(MailFile mf,Reference r, MailProperties mp ) {
		setSize(Preface.FRAME_WIDTH,Preface.FRAME_HEIGHT);
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gbl);
		Font f = new Font("Helvetica",Font.PLAIN,10);
		TextField t = new TextField(new Integer(3).toString());
		t.setFont(f);
		t = new TextField(new Integer(3).toString());
		t.setFont(f);
		t = new TextField(new Integer(3).toString());
		t.setFont(f);
		MailContents tc = new MailContents(r);
		tc.setFont(f);
		
		AbsContents ac = new AbsContents(r, mp);
		ac.setFont(f);

		SubjectList  sl = new SubjectList(8,mf,tc);
		sl.setFont(f);
		FolderList fl = new FolderList(20,mf,sl, mp);
		fl.setFont(f);
		
		MailGraphWindow mgw = new MailGraphWindow();
		MailGraphCanvas mgc = new MailGraphCanvas(new MailGraph(), this);
		CmdButton cb = new CmdButton("Graph",r, mgw, new WordPanel(), mgc);
		cb.setFont(f);
		AbsButton tsb = new AbsButton("Summary",r, ac, mp);
		tsb.setFont(f);
    AbsButton2 ab2 = new  AbsButton2("Summary From Graph",r, ac, mgw, mgc, mp);
    ab2.setFont(f);
        
		// Registers the message pane with the graph window through addCanvasAdapter.
		mgw.addCanvasAdapter(tc);
		
		// Without this mask processWindowEvent would not receive window events, because no
		// WindowListener is added.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		constraints(gbl,gbc,cb,0,0,1,1,
			GridBagConstraints.VERTICAL);//Button

		constraints(gbl,gbc,tsb,1,0,1,1,
			GridBagConstraints.VERTICAL);//Button
		constraints(gbl,gbc,ab2,2,0,1,1,
			GridBagConstraints.VERTICAL);//Button
		
		// The folder list spans rows 1 to 3, beside the subject list, the spacer label and the
		// message pane.
		constraints(gbl,gbc,fl,0,1,1,3,
			GridBagConstraints.BOTH);
			
			
		constraints(gbl,gbc,sl,1,1,2,1,
			GridBagConstraints.BOTH);
			
		// An empty label fills row 2 as a gap between the subject list and the message pane.
		Label l = new Label();
		constraints(gbl,gbc,l,1,2,2,1,
			GridBagConstraints.BOTH);
			
		constraints(gbl,gbc,tc,1,3,2,1,
			GridBagConstraints.BOTH);

		// A width of 3 makes the summary area span all three button columns in row 4.
		constraints(gbl,gbc,ac,0,4,3,1,
			GridBagConstraints.BOTH);
	}
	/**
	 * One GridBagConstraints object is reused for every component; setConstraints copies it, and
	 * weightx is reset to 0 on each call so no column takes extra width.
	 */
	private void constraints(GridBagLayout gbl, GridBagConstraints gbc, Component c,
			int x, int y, int w, int h, int fill) {
		gbc.weightx = 0.0;
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		gbc.fill = fill;
		gbl.setConstraints(c, gbc);
		add(c);
	}
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			System.exit(0);
		}
	}
	public MailGraphWindow mgw = null;
}
