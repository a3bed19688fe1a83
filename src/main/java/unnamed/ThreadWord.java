package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Counts the nouns that ChaSen finds in the bodies of a thread, a group or one mail. Each count
 * starts afresh.
 */
class ThreadWord {
    public ThreadWord(Reference ref) {
        this.ref = ref;
    }

    /**
     * Every mail of the thread: the top one, then all that follow from it.
     */
    public void countWordInThisThread(String msgId) {
        clear();
        String top = ref.getTop(msgId);
        final HashSet done = new HashSet();
        done.add(top);
        count(top);
        ref.followRef(top, new RIImpl() {
            public boolean followDoIt(String parent, String child) {
                if(done.add(child)) count(child);
                return true;
            }
        });
    }
    public void countWordInThisGroup(ArrayList msgIds) {
        clear();
        for(int i = 0; i < msgIds.size(); i++) {
            count((String)msgIds.get(i));
        }
    }
    public void countWordInThisMail(String msgId) {
        clear();
        count(msgId);
    }

    /**
     * The words, most frequent first.
     */
    public TWData[] getOrderedCount() {
        TWData[] tds = (TWData[])counts.values().toArray(new TWData[0]);
        Arrays.sort(tds, new TWData());
        return tds;
    }

    /**
     * The ids of the mails that hold the word.
     */
    public Iterator getWordPlace(String word) {
        Vector v = (Vector)places.get(word);
        if(v == null) v = new Vector();
        return v.iterator();
    }

    private void clear() {
        counts = new HashMap();
        places = new HashMap();
    }

    /**
     * ChaSen gives a line a word, its fields apart by tabs: surface, reading, base form and part
     * of speech; each sentence ends in an EOS line.
     */
    private void count(String msgId) {
        String result = null;
        try {
            result = Chasen.parse(MailFieldConvert.getBodyText(ref.getMsg(msgId)));
        } catch(Exception e) {
            return;
        }
        StringTokenizer st = new StringTokenizer(result, "\n");
        while(st.hasMoreTokens()) {
            String[] fields = st.nextToken().split("\t");
            if(fields.length < 4 || !fields[3].startsWith(NOUN)) continue;
            String word = fields[0];
            TWData td = (TWData)counts.get(word);
            if(td == null) {
                td = new TWData(word, 0);
                counts.put(word, td);
                places.put(word, new Vector());
            }
            td.setCount(td.getCount() + 1);
            Vector v = (Vector)places.get(word);
            if(!v.contains(msgId)) v.add(msgId);
        }
    }

    private static final String NOUN = "名詞";

    private Reference ref = null;
    private HashMap counts = new HashMap();
    private HashMap places = new HashMap();
}
