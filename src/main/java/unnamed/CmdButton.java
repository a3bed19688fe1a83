/*
 * Button that is enabled only while its last reported selection is non-null. A click clears the
 * word panel, clears and hides the graph window, then shows, clears and redraws the graph canvas
 * for Selection.get().
 */
package unnamed;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

class CmdButton extends Button implements ActionListener, SelectionListener {
	public CmdButton(String name, Reference r, MailGraphWindow mgw, WordPanel wp, MailGraphCanvas mgc) {
		super(name);
		setLocale(Locale.JAPANESE);
		addActionListener(this);
		this.r = r;
		this.mgw = mgw;
		this.wp = wp;
		this.mgc = mgc;
		setEnabled(false);
	}
	public void actionPerformed(ActionEvent ae) {
		// The stored selection only gates the click; what gets drawn comes from Selection.get().
		if(selected == null) return;
		wp.removeAll();
		mgw.clear();
		mgw.setVisible(false);
		// Checked just after setVisible(false), so the window is drawn only if it still reports
		// itself visible.
		if(mgw.isVisible()) {
			mgw.draw(Selection.get(), r);
		}
		
		mgc.setVisible(true);
		mgc.clear();
		if(mgc.isVisible()) {
			mgc.draw(Selection.get(), r);
		}
	}
	public void selectionChanged(String s) {
		selected = s;
		if(selected == null) {
			setEnabled(false);
		} else {
			setEnabled(true);
		}
	}
	private MailGraphWindow mgw = null;
	private MailGraphCanvas mgc = null;
	private Reference r = null;
	private PrefaceFrame aFrame = null;
	private WordPanel wp = null;
	private String selected = null;
}
