/*
 * Button that is enabled only while the last selection it was told about is non-null. A click
 * reads the maximum level from the enclosing PrefaceFrame, then rebuilds the summary for the
 * selected id between PrefaceLog start and finish.
 */
package unnamed;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

class AbsButton extends Button implements ActionListener, SelectionListener {
	public AbsButton(String name, Reference r, AbsContents ac, MailProperties mp) {
		super(name);
		setLocale(Locale.JAPANESE);
		addActionListener(this);
		this.r = r;
		this.ac = ac;
		this.mp = mp;
		setEnabled(false);
	}
	public void actionPerformed(ActionEvent ae) {
		// Assumes the button's grandparent container is a PrefaceFrame, otherwise a
		// ClassCastException is thrown; this runs before the null check.
		int level = ((PrefaceFrame)getParent().getParent()).getMaxLevel();
		if (selected == null) {
			return;
		}
		try {
			PrefaceLog.start();
			ac.setMaxLevel(level);
			ac.change(selected);
			PrefaceLog.finish();
			mp.getHTMLPath();
		} catch (MailFileException e) {
			e.printStackTrace();
		}
	}
	public void selectionChanged(String s) {
		selected = s;
		if (selected == null) {
			setEnabled(false);
		} else {
			setEnabled(true);
		}
	}
	private Reference r = null;
	private AbsContents ac = null;
	private MailProperties mp = null;
	private String selected = null;
	private static final String FILEPATH = "/tmp/a.html";
}
