/*
 * Stacks components vertically and keeps only the most recently added one enabled. Each add
 * disables all earlier components, and removeLast drops the newest and enables the one before it.
 */
package unnamed;

import java.awt.Component;
import java.awt.Panel;

import sun.awt.VerticalBagLayout;

class PreConditionPanel extends Panel{

    public PreConditionPanel() {
        super();
        setLayout(new VerticalBagLayout());
    }

    public Component add(Component c) {
        Component retval = super.add(c);
        int count = getComponentCount();
        for(int i = 0; i < count -1; i++) {
            getComponent(i).setEnabled(false);
        }
        getComponent(count -1).setEnabled(true);
        return retval;
    }

    public void removeLast() {
        int count = getComponentCount();
        remove(count - 1);
        count--;
        for(int i = 0; i < count -1; i++) {
            getComponent(i).setEnabled(false);
        }
        // Removing the only component leaves the count at zero, so there is nothing left to
        // enable.
        if((count -1) >= 0) {
            getComponent(count -1).setEnabled(true);
        }
    }
}
