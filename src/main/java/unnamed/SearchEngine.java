package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * The searches of the visual search, over every mail while no condition is set, else over the
 * results so far.
 */
class SearchEngine {
    public SearchEngine(Reference ref) {
        this.ref = ref;
    }

    /**
     * The ids of the mails whose body holds the word.
     */
    public ArrayList searchWord(String word, ArrayList results, SearchCondition conditions) {
        ArrayList from = results;
        if(conditions.size() == 0) {
            from = new ArrayList();
            for(Iterator it = ref.getAllMsg(); it.hasNext();) from.add(it.next());
        }
        ArrayList found = new ArrayList();
        for(int i = 0; i < from.size(); i++) {
            try {
                if(MailFieldConvert.getBodyText(ref.getMsg((String)from.get(i))).indexOf(word) != -1)
                    found.add(from.get(i));
            } catch(MailFileException e) {
            }
        }
        return found;
    }

    /**
     * For the address and each address it exchanged mail with, a LinkInfo of the mails it sent to
     * each other address, counting only mails of the results when there are any. Empty when no
     * such mail is found.
     */
    public HashMap searchAddress(String address, ArrayList results, SearchCondition conditions) {
        ArrayList addresses = new ArrayList();
        addresses.add(address);
        addKeys(addresses, ref.getFromCount(address));
        addKeys(addresses, ref.getToCount(address));
        HashMap links = new HashMap();
        boolean found = false;
        for(int i = 0; i < addresses.size(); i++) {
            String adr = (String)addresses.get(i);
            LinkInfo info = new LinkInfo();
            HashMap sent = ref.getFromCount(adr);
            if(sent != null) {
                for(Iterator it = sent.keySet().iterator(); it.hasNext();) {
                    String to = (String)it.next();
                    HashSet mails = new HashSet((Vector)sent.get(to));
                    if(results != null && results.size() != 0) mails.retainAll(results);
                    if(mails.size() == 0) continue;
                    info.setCount(to, mails.size());
                    found = true;
                }
            }
            links.put(adr, info);
        }
        if(!found) return new HashMap();
        return links;
    }

    private void addKeys(ArrayList addresses, HashMap map) {
        if(map == null) return;
        for(Iterator it = map.keySet().iterator(); it.hasNext();) {
            Object adr = it.next();
            if(!addresses.contains(adr)) addresses.add(adr);
        }
    }

    private Reference ref = null;
}
