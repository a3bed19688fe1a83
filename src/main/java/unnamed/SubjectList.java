/*
 * Fills one row per message id of a folder, in the order the id vector gives, and on a selection
 * shows that mail and publishes its id through Selection. Row i and id i stay aligned because each
 * id adds exactly one row: its formatted fields, or the bare id when reading fails.
 */
package unnamed;

import java.awt.List;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.Vector;

import javax.mail.Message;

/**
 * One row a mail of the chosen folder: date, sender and subject. Choosing one shows it and selects
 * it.
 */
class SubjectList extends List implements ItemListener {
    public SubjectList(int rows, MailFile mf, MailContents mc) {
        super(rows);
        setLocale(Locale.JAPANESE);
        this.mf = mf;
        this.mc = mc;
        addItemListener(this);
    }
    public void setFolder(String folder) {
        removeAll();
        ids = mf.getMsgIds(folder);
        // A folder without ids gives an empty vector, so itemStateChanged never indexes a null.
        if(ids == null) ids = new Vector();
        for(int i = 0; i < ids.size(); i++) {
            try {
                Message m = mf.getMsg((String)ids.get(i));
                add(MailFieldConvert.convertDate(m) + "  " + MailFieldConvert.convertFrom(m)
                    + "  " + MailFieldConvert.convertSubject(m));
            } catch(MailFileException e) {
                // Keeps the one-row-per-id rule when the message cannot be read.
                add((String)ids.get(i));
            }
        }
    }
    public void itemStateChanged(ItemEvent e) {
        if(e.getStateChange() == ItemEvent.SELECTED) {
            // Works only because row index and vector index match.
            String id = (String)ids.get(getSelectedIndex());
            mc.showMail(id);
            Selection.set(id);
        }
    }
    private MailFile mf = null;
    private MailContents mc = null;
    private Vector ids = new Vector();
}
