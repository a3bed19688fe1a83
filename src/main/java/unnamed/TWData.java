package unnamed;

import java.util.Comparator;

/**
 * A word and its count. As a Comparator it puts the larger count first, words of one count in
 * their own order.
 */
class TWData implements Comparator {
    public TWData() {
    }
    public TWData(String s, int count) {
        this.s = s;
        this.count = count;
    }
    public String getString() {
        return s;
    }
    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public int compare(Object o1, Object o2) {
        TWData t1 = (TWData)o1;
        TWData t2 = (TWData)o2;
        if(t1.count != t2.count) return t2.count - t1.count;
        return t1.s.compareTo(t2.s);
    }
    private String s = null;
    private int count = 0;
}
