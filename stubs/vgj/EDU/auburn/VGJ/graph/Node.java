/*
 * Plain stand-in for the VGJ graph library's Node (no registry serves VGJ), written from the
 * project's callers only: a node carries its data in the public map data_ and can be marked.
 */
package EDU.auburn.VGJ.graph;

import java.util.HashMap;

public class Node {

    public void setMark(boolean mark) {
        mark_ = mark;
    }

    public boolean getMark() {
        return mark_;
    }

    public HashMap data_ = new HashMap();

    private boolean mark_ = false;
}
