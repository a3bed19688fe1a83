/*
 * A button that counts the words of one mail with ThreadWord and prints the ranked list through
 * ThreadWordButton.print. It uses the mail selected in the graph window, or else the shared
 * Selection. With neither, a press does nothing.
 */
package unnamed;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

/**
 * Prints the ranked words of the selected mail, as ThreadWordButton does for the thread.
 */
class MailWordButton extends Button implements ActionListener {
    MailWordButton(String s, Reference ref, MailGraphWindow mgw) {
        super(s);
        setLocale(Locale.JAPANESE);
        addActionListener(this);
        this.ref = ref;
        this.mgw = mgw;
    }
    public void actionPerformed(ActionEvent ae) {
        String selectedMsg = mgw.getSelectedMsgId();
        // The graph's selection comes first; the shared Selection is used only when the graph has
        // none.
        if (selectedMsg == null) {
            selectedMsg = Selection.get();
            if (selectedMsg == null) return;
        }
        ThreadWord tw = new ThreadWord(ref);
        tw.countWordInThisMail(selectedMsg);
        ThreadWordButton.print(tw.getOrderedCount());
    }
    private Reference ref = null;
    private MailGraphWindow mgw = null;
}
