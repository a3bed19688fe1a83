package unnamed;

import java.awt.Component;

// Told when a node of a canvas is pressed and released.

public interface CanvasAdapter {
    public void pointDown(Component c, int x, int y, String msgId);
    public void pointUp(Component c, int x, int y, String msgId);
}
