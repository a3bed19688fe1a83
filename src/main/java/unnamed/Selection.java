package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The message chosen in the program; every change is told to each listener.
 */
class Selection {
    public static void addListener(SelectionListener l) {
        listeners.add(l);
    }
    public static void set(String msgId) {
        selected = msgId;
        for(Enumeration e = listeners.elements(); e.hasMoreElements();) {
            ((SelectionListener)e.nextElement()).selectionChanged(msgId);
        }
    }
    public static String get() {
        return selected;
    }
    public static void clear() {
        set(null);
    }
    private static Vector listeners = new Vector();
    private static String selected = null;
}
