/*
 * Vector of boxed ints: addElement wraps an int, and getFromIdx unboxes the element at an index.
 */
package unnamed;

import java.util.Vector;

class Nodes extends Vector{

    public Nodes() {
        super();
    }

    public void addElement(int i) {
        super.addElement( new Integer(i));
    } 

    public int getFromIdx(int i) {
        return ((Integer)super.elementAt(i)).intValue();
    }

}
