/*
 * Button that is always enabled and builds a summary for the message picked in the graph. The
 * graph window's selection is used first, then the canvas's; with neither it does nothing.
 */
package unnamed;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

class AbsButton2 extends Button implements ActionListener {
    public AbsButton2(String name, Reference r, AbsContents ac, MailGraphWindow mgw, MailGraphCanvas mgc, MailProperties mp) {
        super(name);
        setLocale(Locale.JAPANESE);
        addActionListener(this);
        this.r = r;
        this.ac = ac;
        this.mgw = mgw;
        this.mgc = mgc;
        this.mp = mp;
    }
    public void actionPerformed(ActionEvent ae) {
        String selected = mgw.getSelectedMsgId();
        if(selected == null) {
            selected = mgc.getSelectedMsgId();
            if(selected == null) {
                return;
            }
        }
        try {
            // No max level is set here, so AbsContents keeps whichever level was last set (3 if
            // none has been).
            ac.change(selected);
            mp.getHTMLPath();
        } catch (MailFileException e) {
            e.printStackTrace();
        }
    }
    private Reference r = null;
    private AbsContents ac = null;
    private MailGraphWindow mgw = null;
    private MailGraphCanvas mgc = null;	
    private MailProperties mp = null;
    private static String FILEPATH = "/tmp/a.html";
    private PrefaceFrame aFrame = null;
}
