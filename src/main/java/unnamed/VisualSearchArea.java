package unnamed;

import java.awt.Frame;
import java.awt.ScrollPane;
import java.util.HashMap;

public class VisualSearchArea extends ScrollPane {
    /**
     * The canvas grid is 729 cells wide and is drawn at half scale. Cell 728 therefore lands on
     * pixel 364, the last of these 365.
     */
    static final int WIDTH = 365;
    static final int HEIGHT = 365;

    // Mode for Visual Search
    /* Explanation
     * MODE_MSGID = 0
     *  messageID単位でまとまったリストを表示する
     * MODE_ADDRESS = 1
     *  アドレス単位でまとまったリストを表示する
     */
    static final int MODE_MSGID = 0;
    static final int MODE_ADDRESS = 1;

    /**
     * コンストラクタ
     */
    public VisualSearchArea(Frame f, Reference r) {
        super(SCROLLBARS_ALWAYS );
	canvas = new VisualSearchCanvas(f, r);
        setSize(WIDTH, HEIGHT);
        setVisible(true);
        // The canvas gets exactly the viewport size, yet SCROLLBARS_ALWAYS keeps
        // the scrollbars showing.
        canvas.setSize(WIDTH, HEIGHT);
        canvas.setVisible(true);
        add(canvas);
    }

    /**
     * clear the display area
     */
    public void clearSpace() {
        canvas.clearSpace();
    }

    /**
     * add a node, which is messageID node, to the display area
     * @param int[] path  position of the node in the display area
     * @param String  id  part of mail headers 
     */
    public void addNode(int[] path, String id) {
        canvas.addNode(path, id);
    }

    /**
     * add streams of nodes to the display area
     * @oaram String id  part of mail address
     * @oaram HashMap a set of tuples of nodeID and its LinkInfo
     * @see LinkInfo
     */
    public void addNode(String id, HashMap links) {
        canvas.addNode(id, links);
    }

    /**
     * set the corresponding node to the state
     * @param String id  key of the node
     * @oaram int state  
     */
    public void setState(String id, int state) {
        canvas.setState(id, state);
    }

    /**
     * setter of mode
     */
    public void setMode(int mode) {
        // Address mode also drops the canvas's current address selection.
        canvas.setMode(mode);
    }

    /**
     * for debug
     */
    public VisualSearchCanvas getCanvas() {
        return canvas;
    }

    private VisualSearchCanvas canvas = null;
} // VisualSearchArea
