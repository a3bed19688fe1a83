/*
 * A checkbox that is enabled while there is a selection and disabled when it is told the selection
 * is null.
 */
package unnamed;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;

class GraphicsCheckbox extends Checkbox implements SelectionListener {
    public GraphicsCheckbox(String label, boolean state, CheckboxGroup group) {
        super(label, state, group);
    }
    public void selectionChanged(String s) {
        setEnabled(s != null);
    }
}
