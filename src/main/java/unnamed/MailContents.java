/*
 * A read-only text area that shows one mail at a time. It looks the mail up by id in the Reference
 * and writes its From, Date and Subject lines, a blank line, then the body. As a CanvasAdapter it
 * ignores presses and shows a node's mail on release.
 */
package unnamed;

import java.awt.Component;
import java.awt.TextArea;

import javax.mail.Message;

/**
 * The text of one mail: From, Date, Subject and body. A node released in a graph shows its mail.
 */
class MailContents extends TextArea implements CanvasAdapter {
    public MailContents(Reference r) {
        super("", 10, 80, TextArea.SCROLLBARS_VERTICAL_ONLY);
        setEditable(false);
        this.r = r;
    }
    public void showMail(String msgId) {
        try {
            Message m = r.getMsg(msgId);
            setText("From: " + MailFieldConvert.convertFrom(m) + "\n"
                    + "Date: " + MailFieldConvert.convertDate(m) + "\n"
                    + "Subject: " + MailFieldConvert.convertSubject(m) + "\n\n"
                    + MailFieldConvert.getBodyText(m));
            // Moves the caret to the start so a long mail opens at its header.
            setCaretPosition(0);
        } catch(MailFileException e) {
            // Any lookup or decoding failure empties the area. This includes a mail that has no
            // text/plain part.
            setText("");
        }
    }
    public void pointDown(Component c, int x, int y, String msgId) {
    }
    public void pointUp(Component c, int x, int y, String msgId) {
        showMail(msgId);
    }
    private Reference r = null;
}
