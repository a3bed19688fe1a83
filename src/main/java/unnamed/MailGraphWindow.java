/*
 * A GraphWindow of 400 by 400 pixels that holds one MailGraphCanvas over a new MailGraph. It
 * starts hidden, so callers must show it themselves. Its methods pass clear, draw, node, blink,
 * adapter and selection calls straight to the canvas.
 */
package unnamed;

import EDU.auburn.VGJ.gui.GraphWindow;
import EDU.auburn.VGJ.gui.NodeBlink;

import java.util.Enumeration;

/**
 * A frame of its own for the thread graph; it starts hidden.
 */
class MailGraphWindow extends GraphWindow {
    public MailGraphWindow() {
        mgc = new MailGraphCanvas(new MailGraph(), this);
        add(mgc);
        setSize(400, 400);
        setVisible(false);
    }
    public void clear() {
        mgc.clear();
    }
    public void draw(String msgId, Reference r) {
        mgc.draw(msgId, r);
    }
    public Enumeration getNodes() {
        return mgc.getNodes();
    }
    public NodeBlink getNodeBlink() {
        return mgc.getNodeBlink();
    }
    public void addCanvasAdapter(CanvasAdapter ca) {
        mgc.addCanvasAdapter(ca);
    }
    public String getSelectedMsgId() {
        return mgc.getSelectedMsgId();
    }
    private MailGraphCanvas mgc = null;
}
