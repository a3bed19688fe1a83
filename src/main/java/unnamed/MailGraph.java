package unnamed;

import EDU.auburn.VGJ.graph.Node;

import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Vector;

import javax.mail.Message;

/**
 * The mails of one thread as nodes and the replies as edges, laid out as a tree from the top mail
 * down: a reply one row below the mail it answers, leaves side by side, each mail over the middle
 * of its replies.
 */
class MailGraph implements MailDraw {
    public MailGraph() {
        clear();
    }
    public void clear() {
        nodes = new Vector();
        edges = new Vector();
        nodeMap = new HashMap();
        children = new HashMap();
        places = null;
    }
    /**
     * data_ holds the id under "MsgId" and the sender's name under "Label".
     */
    public void addNode(String msgId, Message m) {
        Node n = new Node();
        n.data_.put("MsgId", msgId);
        String from = MailFieldConvert.convertFrom(m);
        int lt = from.indexOf(" <");
        n.data_.put("Label", lt > 0 ? from.substring(0, lt) : from);
        nodes.add(n);
        nodeMap.put(msgId, n);
        children.put(msgId, new Vector());
        places = null;
    }
    /**
     * The first edge that reaches a mail makes it a reply in the tree.
     */
    public void addEdge(String fromId, String toId) {
        edges.add(new String[] {fromId, toId});
        if(nodes.size() == 0 || toId.equals(getMsgId((Node)nodes.get(0)))) return;
        for(int i = 0; i < edges.size() - 1; i++) {
            if(((String[])edges.get(i))[1].equals(toId)) return;
        }
        ((Vector)children.get(fromId)).add(toId);
        places = null;
    }
    public Vector getNodes() {
        return nodes;
    }
    public Vector getEdges() {
        return edges;
    }
    public Node getNode(String msgId) {
        return (Node)nodeMap.get(msgId);
    }
    public static String getMsgId(Node n) {
        return (String)n.data_.get("MsgId");
    }
    /**
     * The place of a mail in the tree: x counts leaf columns, y is the depth below the top mail.
     */
    public Point2D.Double getPlace(String msgId) {
        layout();
        return (Point2D.Double)places.get(msgId);
    }
    private double place(String msgId, int depth) {
        Vector v = (Vector)children.get(msgId);
        double x;
        if(v.size() == 0) {
            x = leaves++;
        } else {
            double first = place((String)v.get(0), depth + 1);
            double last = first;
            for(int i = 1; i < v.size(); i++) {
                last = place((String)v.get(i), depth + 1);
            }
            x = (first + last) / 2;
        }
        places.put(msgId, new Point2D.Double(x, depth));
        return x;
    }
    public int getColumns() {
        layout();
        return leaves;
    }
    private void layout() {
        if(places != null) return;
        places = new HashMap();
        leaves = 0;
        if(nodes.size() > 0) place(getMsgId((Node)nodes.get(0)), 0);
    }

    private Vector nodes = null;
    private Vector edges = null;
    private HashMap nodeMap = null;
    private HashMap children = null;
    private HashMap places = null;
    private int leaves = 0;
}
