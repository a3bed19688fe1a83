/*
 * Drives the graph view end to end: each UI test starts the program, chooses a folder and row, and
 * switches to Graphics through the Mails helpers, then checks node labels, popup fields and the
 * selection. Nodes are found through the canvas's node enumeration and hit through their boxes.
 * The last test builds a canvas and graphs straight from the reference, with no frame.
 */
package unnamed;

import static org.junit.Assert.*;

import EDU.auburn.VGJ.graph.Node;

import java.awt.Checkbox;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import org.junit.Test;

public class GraphTest {

    /**
     * Joins each node's Label data followed by a space, in enumeration order, so every expected
     * string ends in a space.
     */
    static String labels(MailGraphCanvas mgc) {
        StringBuffer sb = new StringBuffer();
        for (Enumeration e = mgc.getNodes(); e.hasMoreElements();) {
            sb.append(((Node)e.nextElement()).data_.get("Label") + " ");
        }
        return sb.toString();
    }

    /**
     * Sends the event to each node with that label, 5 pixels right of and below its box corner, so
     * the point falls inside the box; it waits on the event thread until the event is handled.
     */
    static void mouse(MailGraphCanvas mgc, int id, String label) {
        for (Enumeration e = mgc.getNodes(); e.hasMoreElements();) {
            Node n = (Node)e.nextElement();
            if (!label.equals(n.data_.get("Label"))) continue;
            Rectangle r = mgc.getBox(n);
            MouseEvent me = new MouseEvent(mgc, id, 0, 0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1);
            Mails.edt(() -> mgc.dispatchEvent(me));
        }
    }

    /**
     * Returns null when no popup is showing, which the release checks read as the popup having
     * closed.
     */
    static PopupWindow popup() {
        for (Window w : Window.getWindows()) {
            if (w instanceof PopupWindow && w.isVisible()) return (PopupWindow)w;
        }
        return null;
    }

    /** Starts, chooses a mail and switches to Graphics. */
    static PrefaceFrame graphics(int folder, int row) throws Exception {
        PrefaceFrame f = Mails.start();
        Mails.choose(f, folder, row);
        Mails.click((Checkbox)Mails.find(f, GraphicsCheckbox.class, null));
        return f;
    }

    @Test
    public void graphicsModeDrawsTheThreadOfTheChosenMail() throws Exception {
        PrefaceFrame f = graphics(0, 1);
        // Graphics mode shows the view panel and hides the subject list.
        assertTrue(f.viewPanel.isVisible() && !f.subjectList.isVisible());
        assertEquals("Taro Hanako Jiro ", labels(f.mgc));
        assertEquals("a2@example.jp", f.mgc.getSelectedMsgId());
        f.dispose();
    }

    @Test
    public void pressingANodeShowsItsPopupAndTheReleaseSelectsIt() throws Exception {
        PrefaceFrame f = graphics(1, 0);
        assertEquals("Saburo Taro Hanako ", labels(f.mgc));
        mouse(f.mgc, MouseEvent.MOUSE_PRESSED, "Taro");
        PopupWindow p = popup();
        assertEquals("Re: [ml:10] 旅行の計画", p.subject.getText());
        assertEquals("Taro <taro@example.jp>", p.from.getText());
        assertTrue(p.wordField.getText().startsWith("京都 "));
        mouse(f.mgc, MouseEvent.MOUSE_RELEASED, "Taro");
        assertNull(popup());
        // a mail without a Date header gets a popup with an empty date
        assertEquals("", new PopupWindow(f, PrefaceTest.mail("Message-ID: <x@y>\n\nplain\n"), "").date.getText());
        // The release makes the node the program-wide selection as well as the canvas selection.
        assertEquals("b2@example.jp", Selection.get());
        assertEquals("b2@example.jp", f.mgc.getSelectedMsgId());
        assertTrue(((MailContents)Mails.find(f, MailContents.class, null)).getText().endsWith("京都の宿を探します。\n"));

        // The summary orders the thread's mails and tags each quoted sentence with its count, here
        // 1.
        Mails.press(f, "Summary From Graph");
        String text = ((AbsContents)Mails.find(f, AbsContents.class, null)).getText();
        assertTrue(text.indexOf("Message-Id: b1@") < text.indexOf("Message-Id: b3@"));
        assertTrue(text.contains("夏の旅行は京都にしましょう。 (1)") && text.contains("京都の宿を探します。 (1)"));
        f.dispose();
    }

    @Test
    public void theSizeMenuScalesTheGraph() throws Exception {
        PrefaceFrame f = graphics(0, 0);
        int width = f.mgc.getPreferredSize().width;
        SizeMenu size = (SizeMenu)f.getMenuBar().getMenu(1);
        // Calls the listener with command "200" directly instead of going through a menu item; the
        // assertion expects the preferred width to grow in proportion, twice the starting width.
        Mails.edt(() -> size.actionPerformed(new ActionEvent(size, ActionEvent.ACTION_PERFORMED, "200")));
        assertEquals(2 * width, f.mgc.getPreferredSize().width);
        f.dispose();
    }

    @Test
    public void theGraphButtonDrawsTheSelectedThread() throws Exception {
        PrefaceFrame f = Mails.start();
        Mails.choose(f, 0, 2);
        // The first command button found draws the thread of the selected mail.
        Mails.press((CmdButton)Mails.find(f, CmdButton.class, null));
        assertEquals("Taro Hanako Jiro ", labels(f.mgc));
        f.dispose();
    }

    @Test
    public void theTreeHangsFromTheTopMailAndPressesHitItsBoxes() throws Exception {
        Reference ref = Mails.reference();
        MailGraphCanvas mgc = new MailGraphCanvas(new MailGraph(), null);
        // The canvas is given the third inbox mail, yet the graph hangs from the thread's top: the
        // top at level 0, the chosen mail two replies below at level 2.
        mgc.draw("a3@example.jp", ref);
        MailGraph g = new MailGraph();
        ref.draw("a3@example.jp", g);
        assertEquals(0.0, g.getPlace("a1@example.jp").y, 0);
        assertEquals(2.0, g.getPlace("a3@example.jp").y, 0);
        // a mail stands over the middle of its replies
        g.addNode("c1", ref.getMsg("a1@example.jp"));
        g.addEdge("a1@example.jp", "c1");
        g.addEdge("a2@example.jp", "c1");
        // Expected layout after the extra reply: the new node in column 1, the top at 0.5 between
        // its replies, two columns in all.
        assertEquals(1.0, g.getPlace("c1").x, 0);
        assertEquals(0.5, g.getPlace("a1@example.jp").x, 0);
        assertEquals(2, g.getColumns());

        // A point one pixel inside the margin hits the top node's box; a point just past one node
        // height below the margin hits none.
        Node top = mgc.getNodeAt(MailGraphCanvas.MARGIN + 1, MailGraphCanvas.MARGIN + 1);
        assertEquals("a1@example.jp", top.data_.get("MsgId"));
        assertNull(mgc.getNodeAt(MailGraphCanvas.MARGIN + 1, MailGraphCanvas.MARGIN + MailGraphCanvas.NODEHEIGHT + 5));
        // At scale 50 the box is half as wide, so a point nearly a full unscaled width in misses
        // every node.
        mgc.setScale(50);
        assertNull(mgc.getNodeAt(MailGraphCanvas.MARGIN + MailGraphCanvas.NODEWIDTH - 1, MailGraphCanvas.MARGIN + 1));
    }
}
