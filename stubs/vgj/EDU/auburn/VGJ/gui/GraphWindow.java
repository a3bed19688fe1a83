/*
 * Plain stand-in for the VGJ graph library's GraphWindow, written from the project's callers only:
 * a frame that tells which message its graph has selected.
 */
package EDU.auburn.VGJ.gui;

import java.awt.Frame;

public abstract class GraphWindow extends Frame {

    public abstract String getSelectedMsgId();
}
