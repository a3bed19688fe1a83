/*
 * While a mail node is held down, shows a PopupWindow with that mail and up to WORDS of its
 * top-ranked words from ThreadWord. The popup sits 10 pixels right of and below the pointer on
 * screen. On release the popup closes and the mail becomes the shared Selection. Press and release
 * share the window field, so only one popup is open at a time.
 */
package unnamed;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;

/**
 * A press on a mail node shows the mail's header and its most frequent nouns beside the pointer;
 * the release closes it and selects the mail.
 */
class MailPopup implements CanvasAdapter {
    static final int WORDS = 5;

    public MailPopup(Frame f, Reference r) {
        frame = f;
        this.r = r;
    }
    public void pointDown(Component c, int x, int y, String msgId) {
        try {
            ThreadWord tw = new ThreadWord(r);
            tw.countWordInThisMail(msgId);
            TWData[] tds = tw.getOrderedCount();
            StringBuffer words = new StringBuffer();
            // The counts arrive ranked, so these are the top words. There are fewer when the mail
            // has fewer distinct words.
            for(int i = 0; i < tds.length && i < WORDS; i++) {
                if(i > 0) words.append(" ");
                words.append(tds[i].getString());
            }
            window = new PopupWindow(frame, r.getMsg(msgId), words.toString());
            // Adds the canvas's screen origin to turn canvas coordinates into screen coordinates.
            Point p = c.getLocationOnScreen();
            window.setLocation(p.x + x + 10, p.y + y + 10);
            window.setVisible(true);
        } catch(MailFileException e) {
            // When the mail can't be read there is no popup, but the release still selects the
            // mail.
            window = null;
        }
    }
    public void pointUp(Component c, int x, int y, String msgId) {
        if(window != null) {
            window.dispose();
            window = null;
        }
        Selection.set(msgId);
    }
    private Frame frame = null;
    private Reference r = null;
    private PopupWindow window = null;
}
