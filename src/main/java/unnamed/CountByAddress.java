package unnamed;

import java.util.Comparator;

/**
 * An address and its mail count. As a Comparator it puts the larger count first.
 */
class CountByAddress implements Comparator {
    public CountByAddress() {
    }
    public CountByAddress(String address, int count) {
        this.address = address;
        this.count = count;
    }
    public String getAddress() {
        return address;
    }
    public int compare(Object o1, Object o2) {
        return ((CountByAddress)o2).count - ((CountByAddress)o1).count;
    }
    private String address = null;
    private int count = 0;
}
