package unnamed;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Switches the display mode: Text shows the lists and the texts, Graphics the graph view and the
 * texts, VisualSearch the visual-search panel alone.
 */
class TextGraphicsListener implements ItemListener {
    public void setWordPanel(WordPanel wp) {
        this.wp = wp;
    }
    public void setMailGraphWindow(MailGraphWindow mgw) {
        this.mgw = mgw;
    }
    public void setMailGraphCanvas(MailGraphCanvas mgc) {
        this.mgc = mgc;
    }
    public void setMailScrolledPanel(MailScrolledPanel msp) {
        this.msp = msp;
    }
    public void setReference(Reference r) {
        this.r = r;
    }
    /**
     * The groups shown by mode: the lists, the graph view with the word panel, the visual-search
     * panel, and the text contents with the summary.
     */
    public void addGroups(Vector lists, Vector graphics, Vector search, Vector texts) {
        this.lists = lists;
        this.graphics = graphics;
        this.search = search;
        this.texts = texts;
    }
    public void itemStateChanged(ItemEvent e) {
        if(e.getStateChange() != ItemEvent.SELECTED) return;
        String mode = ((Checkbox)e.getSource()).getLabel();
        setVisible(lists, mode.equals("Text"));
        setVisible(graphics, mode.equals("Graphics"));
        setVisible(search, mode.equals("VisualSearch"));
        setVisible(texts, !mode.equals("VisualSearch"));
        if(mode.equals("Graphics")) {
            wp.removeAll();
            mgc.clear();
            mgc.draw(Selection.get(), r);
        }
        Component c = (Component)e.getSource();
        while(c != null && !(c instanceof Frame)) {
            c = c.getParent();
        }
        if(c != null) c.validate();
    }
    private void setVisible(Vector group, boolean visible) {
        for(int i = 0; i < group.size(); i++) {
            ((Component)group.get(i)).setVisible(visible);
        }
    }
    private WordPanel wp = null;
    private MailGraphWindow mgw = null;
    private MailGraphCanvas mgc = null;
    private MailScrolledPanel msp = null;
    private Reference r = null;
    private Vector lists = null;
    private Vector graphics = null;
    private Vector search = null;
    private Vector texts = null;
}
