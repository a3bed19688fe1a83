/*
 * Shows the first 24 entries of a thread's ordered word counts as green buttons in a grid of at
 * most 3 rows by 8 columns. Clicking a word stops the blinker, clears every node's mark, marks
 * each node whose "MsgId" is among that word's places, then restarts blinking. A window or canvas
 * must be set first, since it supplies the nodes and the blinker.
 */
package unnamed;

import EDU.auburn.VGJ.graph.Node;
import EDU.auburn.VGJ.gui.NodeBlink;

import java.awt.Button;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;

class WordPanel extends Panel implements ActionListener
{
	public WordPanel()
	{
		gbl=new GridBagLayout();
		gbc=new GridBagConstraints();
		setLayout(gbl);
	}
	
	static final int maxRows=3;
	static final int maxColumns=8;
	
	public	void add(ThreadWord tw)
	{
		this.tw=tw;
		TWData[]  twd =tw.getOrderedCount();
		int i;
		removeAll();
		// Caps the buttons at 24; later words are dropped.
		int count=maxRows*maxColumns;
		gbc.weightx = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		i=0;
		gbc.fill = GridBagConstraints.VERTICAL;
		int packCountGridHorizontal=0;
		int packCountGridVertical=0;
		int overPackCount=0;
		// getParent() must not be null, so the panel has to be inside a container before add is
		// called.
		int width = getParent().getSize().width-5;
		for (;i<twd.length && i<count;i++)
		{
			// Wraps after 8 buttons; for example, i=8 lands at gridx 0, gridy 1.
			if (packCountGridHorizontal>=maxColumns)
			{
				packCountGridHorizontal=0;
				packCountGridVertical++;	
			}
			Button wordButton =new Button(twd[i].getString());
			wordButton.setLocale(Locale.JAPANESE);
			wordButton.addActionListener(this);
			gbc.gridx = packCountGridHorizontal;
			gbc.gridy = packCountGridVertical;
			gbl.setConstraints( wordButton,gbc );
			wordButton.setBackground(Color.green);
			add(wordButton);
			packCountGridHorizontal++;
		}
		// Validating the parent lays out the newly added buttons.
		getParent().validate();
	}

	public	void setMailGraphWindow(MailGraphWindow mgw)
	{
		this.mgw=mgw;
		setNodeBlink(mgw.getNodeBlink());
	}
	
	public	void setMailGraphCanvas(MailGraphCanvas mgc)
	{
		this.mgc=mgc;
		setNodeBlink(mgc.getNodeBlink());
	}


	public	void setNodeBlink(NodeBlink nb)
	{
		this.nb=nb;
	}

	

	public void actionPerformed(ActionEvent e)
	{
		// Without a window or canvas there are no nodes to mark, so the click is ignored.
		if (mgw==null && mgc==null) return ;
		nb.stop();	
		String s;
		s=e.getActionCommand();
		// If both a window and a canvas are set, the window's nodes are used.
		Enumeration ne =(mgw!=null)?mgw.getNodes():mgc.getNodes();

			
		while (ne.hasMoreElements()) 
		{
			Node n = (Node)ne.nextElement();
			n.setMark(false);

		}
		// mark every node whose mail contains the chosen word
		ne =(mgw!=null)?mgw.getNodes():mgc.getNodes();
		while (ne.hasMoreElements()) 
		{
			boolean hit=false;
			Node n = (Node)ne.nextElement();

			// Fetches the word's places anew for each node and stops at the first match.
			for (Iterator ite = tw.getWordPlace(s) ; ite.hasNext();)
			{	
				if (((String)ite.next()).equals(n.data_.get("MsgId"))) 
				{
					hit=true;
					break;
				}
			}
			if  (hit)
			{
				n.setMark(true);
			}
		}
		nb.start();
	}


	private  MailGraphWindow mgw;
	private  MailGraphCanvas mgc;
	private  NodeBlink nb;
	private  ThreadWord tw;
	GridBagLayout gbl;
	GridBagConstraints gbc;

}
