/*
 * Builds a menu of scale percentages; choosing an item parses its action command back to an
 * integer, passes it to the graph canvas, then revalidates the frame. Both setters must run before
 * any item is chosen, since actionPerformed uses both fields.
 */
package unnamed;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Scales the thread graph; each item is a size in percent.
 */
class SizeMenu extends Menu implements ActionListener {
    static final int[] SIZES = {50, 75, 100, 150, 200};

    public SizeMenu() {
        super("Size");
        for(int i = 0; i < SIZES.length; i++) {
            MenuItem mi = new MenuItem(SIZES[i] + "%");
            // The command holds the bare number, so the label "150%" carries the command "150" and
            // parseInt needs no stripping of the percent sign.
            mi.setActionCommand(Integer.toString(SIZES[i]));
            mi.addActionListener(this);
            add(mi);
        }
    }
    public void setFrame(Frame f) {
        frame = f;
    }
    public void setMailGraphCanvas(MailGraphCanvas mgc) {
        this.mgc = mgc;
    }
    public void actionPerformed(ActionEvent e) {
        mgc.setScale(Integer.parseInt(e.getActionCommand()));
        frame.validate();
    }
    private Frame frame = null;
    private MailGraphCanvas mgc = null;
}
