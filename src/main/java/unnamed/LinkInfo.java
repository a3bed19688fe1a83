package unnamed;

import java.util.HashMap;
import java.util.Iterator;

/**
 * How many mails one address sent to each other address.
 */
class LinkInfo {
    public Iterator getAddresses() {
        return counts.keySet().iterator();
    }
    public int getCount(String address) {
        Integer i = (Integer)counts.get(address);
        return (i == null) ? 0 : i.intValue();
    }
    void setCount(String address, int count) {
        counts.put(address, new Integer(count));
    }
    private HashMap counts = new HashMap();
}
