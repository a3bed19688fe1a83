package unnamed;

import java.awt.Dimension;
import java.awt.ScrollPane;

/**
 * The scrolled view of the thread graph. When its size does not fit in the frame beside the texts,
 * the frame's layout falls back to its small minimum size, so the toolbar stays in view.
 */
class MailScrolledPanel extends ScrollPane {
    public MailScrolledPanel(MailGraphCanvas mgc) {
        super(ScrollPane.SCROLLBARS_AS_NEEDED);
        add(mgc);
    }
    public Dimension getMinimumSize() {
        return new Dimension(100, 100);
    }
}
