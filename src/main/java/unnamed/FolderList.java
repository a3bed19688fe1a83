/*
 * Shows one row per folder name that MailFile reported, in MailFile's order. When a row is
 * selected, its name goes to the SubjectList, which lists that folder's mails.
 */
package unnamed;

import java.awt.List;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.Vector;

/**
 * One row a folder; choosing one lists its mails in the subject list.
 */
class FolderList extends List implements ItemListener {
    public FolderList(int rows, MailFile mf, SubjectList sl, MailProperties mp) {
        super(rows);
        setLocale(Locale.JAPANESE);
        this.sl = sl;
        this.mp = mp;
        // The rows are filled once, here. Folders that MailFile finds after this point are not
        // added.
        Vector folders = mf.getFolders();
        for(int i = 0; i < folders.size(); i++) {
            add((String)folders.get(i));
        }
        addItemListener(this);
    }
    public void itemStateChanged(ItemEvent e) {
        // Only a selection acts; deselect events are ignored, so the subject list keeps the last
        // chosen folder.
        if(e.getStateChange() == ItemEvent.SELECTED) {
            sl.setFolder(getSelectedItem());
        }
    }
    private SubjectList sl = null;
    private MailProperties mp = null;
}
