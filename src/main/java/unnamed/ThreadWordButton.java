/*
 * Pressing this button counts the words in the thread of the currently selected message. It takes
 * the message id from the window first and falls back to the canvas, doing nothing if neither has
 * a selection. The ordered counts are printed to standard output, and the ThreadWord is handed to
 * the word panel if setWordPanel was called before the press.
 */
package unnamed;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

class ThreadWordButton extends Button implements ActionListener {
    ThreadWordButton(String s, Reference ref, MailGraphWindow mgw, MailGraphCanvas mgc) {
        super(s);
        setLocale(Locale.JAPANESE);
        addActionListener(this);
        this.ref = ref;
        this.mgw = mgw;
        this.mgc = mgc;
    }

    public void actionPerformed(ActionEvent ae) {
        String selectedMsg = mgw.getSelectedMsgId();
        if (selectedMsg == null) {
            selectedMsg = mgc.getSelectedMsgId();
            if (selectedMsg == null) return;
        }
        ThreadWord tw = new ThreadWord(ref);
        tw.countWordInThisThread(selectedMsg);
        print(tw.getOrderedCount());
        if(wordPanel != null){
            wordPanel.add(tw);
        }
    }

    static void print(TWData[] tds) {
        int order = -1, counter = 0;
        String head = "*";
        for (int i = 0; i < tds.length; i++) {
            // The counter goes up each time the count differs from the previous entry, so it
            // counts runs of equal counts. For example, counts 9,9,7,5 give counter values
            // 1,1,2,3. Once more than MAXORDER runs have been seen, head turns to a space for that
            // entry and every later one. Only the leading entries are starred.
            if (tds[i].getCount() != order) {
                counter++;
                order = tds[i].getCount();
                if (counter > MAXORDER) {
                    head = " ";
                }
            }
            System.out.println(head + " " + i + " : " + tds[i].getString() + " : " + tds[i].getCount());
        }
    }

    public void setWordPanel(WordPanel p){
        this.wordPanel = p;
    }

    /**
       メンバー変数
     */
    private Reference ref = null;
    private MailGraphWindow mgw = null;
    private MailGraphCanvas mgc = null;
    private static final int MAXORDER = 10;

    private WordPanel wordPanel = null;
}
