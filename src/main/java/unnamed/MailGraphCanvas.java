/*
 * Draws a MailGraph as boxes and lines, and turns mouse presses into selection plus CanvasAdapter
 * callbacks. draw and clear rebuild the graph, then resize sets the canvas to its preferred size
 * so an enclosing ScrollPane can scroll it. Positions come from MailGraph.getPlace in columns and
 * rows and are turned into pixels by the step constants and the percent scale. Painting and hit
 * testing share getBox, so clicks follow whatever scale is set. The press stores the id in
 * pressed, so the release reports the same mail even if the pointer has moved.
 */
package unnamed;

import EDU.auburn.VGJ.graph.Node;
import EDU.auburn.VGJ.gui.NodeBlink;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Draws the thread of a mail as a tree: one box a mail, labelled by its sender, a line from each
 * mail to each reply. The selected mail is blue; marked mails blink in yellow. A press on a box
 * selects its mail and is told to each adapter, and so is the release.
 */
class MailGraphCanvas extends Canvas {
    /**
     * Sizes in pixels at 100%. The steps leave a 10-pixel gap between columns and 30 pixels
     * between rows for the edges.
     */
    static final int NODEWIDTH = 100;
    static final int NODEHEIGHT = 20;
    static final int XSTEP = 110;
    static final int YSTEP = 50;
    static final int MARGIN = 10;

    public MailGraphCanvas(MailGraph graph, Frame frame) {
        this.graph = graph;
        this.frame = frame;
        adapters = new Vector();
        // paint reads the on state of this blinker to flash marked nodes.
        nb = new NodeBlink(this);
        setBackground(Color.white);
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                Node n = getNodeAt(e.getX(), e.getY());
                // A press outside every box clears pressed, so the release that follows does
                // nothing.
                pressed = (n == null) ? null : MailGraph.getMsgId(n);
                if(pressed == null) return;
                selected = pressed;
                repaint();
                for(int i = 0; i < adapters.size(); i++) {
                    ((CanvasAdapter)adapters.get(i)).pointDown(MailGraphCanvas.this, e.getX(), e.getY(), pressed);
                }
            }
            public void mouseReleased(MouseEvent e) {
                if(pressed == null) return;
                for(int i = 0; i < adapters.size(); i++) {
                    ((CanvasAdapter)adapters.get(i)).pointUp(MailGraphCanvas.this, e.getX(), e.getY(), pressed);
                }
                // Reset so that a later release without a matching press is ignored.
                pressed = null;
            }
        });
    }

    /**
     * Draws the whole thread that holds msgId, with msgId selected.
     */
    public void draw(String msgId, Reference r) {
        graph.clear();
        selected = null;
        if(msgId != null) {
            r.draw(msgId, graph);
            // Selected only after the Reference has filled the graph.
            selected = msgId;
        }
        resize();
    }
    public void clear() {
        // Only clear stops the blinking; draw leaves it running.
        nb.stop();
        graph.clear();
        selected = null;
        resize();
    }
    public String getSelectedMsgId() {
        return selected;
    }
    public Enumeration getNodes() {
        return graph.getNodes().elements();
    }
    public NodeBlink getNodeBlink() {
        return nb;
    }
    public void addCanvasAdapter(CanvasAdapter ca) {
        adapters.add(ca);
    }
    /**
     * The size in percent.
     */
    public void setScale(int percent) {
        // For example, 50 halves every box, step, margin and the canvas size.
        scale = percent;
        resize();
    }
    private void resize() {
        setSize(getPreferredSize());
        invalidate();
        repaint();
    }

    public Dimension getPreferredSize() {
        int depth = 0;
        for(Enumeration e = getNodes(); e.hasMoreElements();) {
            // Finds the deepest row, which sets the height.
            depth = Math.max(depth, (int)graph.getPlace(MailGraph.getMsgId((Node)e.nextElement())).y);
        }
        // Example at 100% with 3 leaf columns and depth 2: the width is 20 + 2×110 + 100 = 340 and
        // the height is 20 + 2×50 + 20 = 140.
        return new Dimension(scaled(2 * MARGIN + (graph.getColumns() - 1) * XSTEP + NODEWIDTH),
                             scaled(2 * MARGIN + depth * YSTEP + NODEHEIGHT));
    }

    /**
     * The box of a mail, scaled.
     */
    Rectangle getBox(Node n) {
        Point2D.Double p = graph.getPlace(MailGraph.getMsgId(n));
        // A mail that has no place in the tree gets an empty box, which contains no point and so
        // can never be clicked.
        if(p == null) return new Rectangle();
        // Example: place (1.5, 1) at 100% puts the box at x = 10 + 165 = 175 and y = 10 + 50 = 60.
        return new Rectangle(scaled(MARGIN + p.x * XSTEP), scaled(MARGIN + p.y * YSTEP),
                             scaled(NODEWIDTH), scaled(NODEHEIGHT));
    }
    Node getNodeAt(int x, int y) {
        for(Enumeration e = getNodes(); e.hasMoreElements();) {
            Node n = (Node)e.nextElement();
            // When boxes overlap, the node that comes first in graph order is the one hit.
            if(getBox(n).contains(x, y)) return n;
        }
        return null;
    }
    private int scaled(double d) {
        // Truncates: 110 at 75% gives 82.5, which becomes 82.
        return (int)(d * scale / 100);
    }

    public void paint(Graphics g) {
        g.setColor(Color.black);
        Vector edges = graph.getEdges();
        for(int i = 0; i < edges.size(); i++) {
            String[] edge = (String[])edges.get(i);
            Node from = graph.getNode(edge[0]);
            Node to = graph.getNode(edge[1]);
            // Edges that name a mail with no node in the graph are not drawn.
            if(from == null || to == null) continue;
            Rectangle a = getBox(from);
            Rectangle b = getBox(to);
            // Every edge is drawn, including ones MailGraph did not make tree links. Each line
            // runs from the bottom centre of one box to the top centre of the other.
            g.drawLine(a.x + a.width / 2, a.y + a.height, b.x + b.width / 2, b.y);
        }
        for(Enumeration e = getNodes(); e.hasMoreElements();) {
            Node n = (Node)e.nextElement();
            Rectangle box = getBox(n);
            // Selection takes precedence over a blinking mark.
            if(MailGraph.getMsgId(n).equals(selected)) {
                g.setColor(Color.blue);
            } else if(n.getMark() && nb.isOn()) {
                g.setColor(Color.yellow);
            } else {
                g.setColor(Color.lightGray);
            }
            g.fillRect(box.x, box.y, box.width, box.height);
            g.setColor(Color.black);
            g.drawRect(box.x, box.y, box.width, box.height);
            // The label is drawn in a copy of the context clipped to the box and translated to it,
            // so long names are cut off at the box edge.
            Graphics c = g.create(box.x, box.y, box.width, box.height);
            if(MailGraph.getMsgId(n).equals(selected)) c.setColor(Color.white);
            c.drawString((String)n.data_.get("Label"), 3, box.height - 5);
            c.dispose();
        }
    }

    private MailGraph graph = null;
    private Frame frame = null;
    private Vector adapters = null;
    private NodeBlink nb = null;
    private String selected = null;
    private String pressed = null;
    private int scale = 100;
}
