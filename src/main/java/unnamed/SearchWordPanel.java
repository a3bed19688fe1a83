package unnamed;

import java.awt.Checkbox;
import java.awt.GridLayout;
import java.awt.Panel;
import java.util.ArrayList;

/**
 * A check box for each of the most frequent words of a search result.
 */
class SearchWordPanel extends Panel {
    static final int MAXWORDS = 20;

    public SearchWordPanel() {
        setLayout(new GridLayout(0, 2));
    }
    public void add(TWData[] twd) {
        removeAll();
        for(int i = 0; i < twd.length && i < MAXWORDS; i++) {
            add(new Checkbox(twd[i].getString()));
        }
        setVisible(true);
        validate();
    }
    /**
     * The checked words, followed by a null.
     */
    public String[] getWords() {
        ArrayList words = new ArrayList();
        for(int i = 0; i < getComponentCount(); i++) {
            Checkbox cb = (Checkbox)getComponent(i);
            if(cb.getState()) words.add(cb.getLabel());
        }
        words.add(null);
        return (String[])words.toArray(new String[0]);
    }
    public void clear() {
        removeAll();
    }
}
