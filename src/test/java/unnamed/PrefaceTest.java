/*
 * Covers startup, browsing and display modes, and the non-UI parts: ChaSen's output layout,
 * threading by In-Reply-To and by References, field decoding, and the errors for missing files. UI
 * tests go through the Mails helpers and dispose their frame; the others build a Reference from
 * the test mails or parse a message from text with mail().
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.List;
import java.io.ByteArrayInputStream;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.Test;

public class PrefaceTest {

    @Test
    public void startReadsTheMailAndOpensTheFrame() throws Exception {
        String props = Mails.properties();
        // Startup reports the message count on standard error; six mails across the two folders.
        String err = Mails.output(true, () -> Preface.main(new String[] {props}));
        assertTrue(err, err.contains("Messages = 6"));
        PrefaceFrame f = Mails.lastFrame();
        assertTrue(f.isShowing());
        // Menu 0 shows the level limit, menu 1 is the size menu.
        assertEquals("MaxLevel: 3", f.getMenuBar().getMenu(0).getLabel());
        assertEquals("Size", f.getMenuBar().getMenu(1).getLabel());
        List folders = (List)Mails.find(f, FolderList.class, null);
        assertArrayEquals(new String[] {"mail/inbox", "mail/ml"}, folders.getItems());
        assertTrue(f.subjectList.isVisible());
        assertTrue(Mails.find(f, AbsContents.class, null).isVisible());
        f.dispose();
    }

    @Test
    public void aMissingPropertiesFileOpensNothing() {
        int frames = Frame.getFrames().length;
        // A missing properties file prints its message and opens nothing: the frame count matches
        // the count taken before.
        String err = Mails.output(true, () -> Preface.main(new String[] {"/nonexistent.properties"}));
        assertTrue(err.contains("プロパティファイルがありません。"));
        assertEquals(frames, Frame.getFrames().length);
    }

    @Test
    public void browsingShowsTheDecodedMailAndEnablesItsJobs() throws Exception {
        PrefaceFrame f = Mails.start();
        Button summary = (Button)Mails.find(f, AbsButton.class, null);
        Checkbox graphics = (Checkbox)Mails.find(f, GraphicsCheckbox.class, null);
        // Summary and Graphics stay disabled until a mail is selected.
        assertFalse(summary.isEnabled() || graphics.isEnabled());
        Mails.choose(f, 0, 1);
        assertEquals(3, f.subjectList.getItemCount());
        // A row joins date, sender and subject with two spaces each.
        assertTrue(f.subjectList.getItem(1).contains("Hanako <hanako@example.jp>  Re: 会議の予定"));
        String text = ((MailContents)Mails.find(f, MailContents.class, null)).getText();
        // The shown text starts with the From and Date lines, then the Subject line, a blank line
        // and the decoded body.
        assertTrue(text.startsWith("From: Hanako <hanako@example.jp>\nDate: "));
        assertTrue(text.contains("Subject: Re: 会議の予定\n\n太郎さん\n"));
        assertEquals("a2@example.jp", Selection.get());
        assertTrue(summary.isEnabled() && graphics.isEnabled());
        f.dispose();
    }

    @Test
    public void displayModesShowTheirGroups() throws Exception {
        PrefaceFrame f = Mails.start();
        Checkbox text = (Checkbox)Mails.find(f, Checkbox.class, "Text");
        Checkbox search = (Checkbox)Mails.find(f, Checkbox.class, "VisualSearch");
        MailContents contents = (MailContents)Mails.find(f, MailContents.class, null);
        VSCommandArea vs = (VSCommandArea)Mails.find(f, VSCommandArea.class, null);
        // At start neither the search panel nor the graph view is visible.
        assertFalse(vs.getParent().isVisible() || f.viewPanel.isVisible());
        Mails.click(search);
        assertTrue(vs.getParent().isVisible());
        // VisualSearch hides both the lists and the texts, leaving the search panel alone.
        assertFalse(f.subjectList.isVisible() || contents.isVisible() || f.viewPanel.isVisible());
        Mails.click(text);
        assertFalse(vs.getParent().isVisible() || f.viewPanel.isVisible());
        assertTrue(f.subjectList.isVisible() && contents.isVisible());
        f.dispose();
    }

    @Test
    public void chasenRunsItsSampleAndParsesJapanese() throws Exception {
        // Running the sample with no arguments writes nothing to standard error.
        String err = Mails.output(true, () -> Chasen.main(new String[0]));
        assertEquals("", err);
        // ChaSen gives one token per line with tab-separated fields: surface, reading, base form,
        // part of speech; ThreadWord reads the same layout.
        String[] line = Chasen.parse("今日の天気はいいです。").split("\n")[2].split("\t");
        assertEquals("天気", line[0]);
        assertEquals("テンキ", line[1]);
        assertEquals("天気", line[2]);
        assertTrue(line[3].startsWith("名詞"));
    }

    @Test
    public void referenceThreadsByInReplyToAndByReferences() throws Exception {
        Reference ref = Mails.reference();
        assertEquals(6, ref.size());
        // One top is reached through In-Reply-To and one through References alone, and a top mail
        // is its own top.
        assertEquals("a1@example.jp", ref.getTop("a3@example.jp"));
        assertEquals("b1@example.jp", ref.getTop("b3@example.jp"));
        assertEquals("b1@example.jp", ref.getTop("b1@example.jp"));
        // from the top of a thread of References alone, each mail hangs under its last reference
        MailGraph g = new MailGraph();
        Mails.reference().draw("b1@example.jp", g);
        // Each mail of the thread gets a node, with y equal to its depth under the top.
        assertEquals(3, g.getNodes().size());
        assertEquals(1.0, g.getPlace("b2@example.jp").y, 0);
        assertEquals(2.0, g.getPlace("b3@example.jp").y, 0);
        // two replies to the top: both are found from the top after a climb from one of them
        g = new MailGraph();
        replies().draw("r1@x", g);
        assertEquals(3, g.getNodes().size());
        final Vector reached = new Vector();
        // The callback records each id reached and hands the vector back unchanged.
        replies().enumerationFromBottom("r1@x", new RIImpl() {
            public Vector doIt(String id, Vector v) {
                reached.add(id);
                return v;
            }
        });
        assertTrue(reached.toString(), reached.contains("r2@x") && reached.contains("r3@x"));
    }

    /** A thread of References alone, r2 and r3 replying to r1, after a climb from r2. */
    private static Reference replies() throws Exception {
        Reference ref = new Reference();
        // Messages are fed one at a time to getReferences, so no folder is needed; the getTop call
        // makes the climb from r2 before the callers test anything.
        ref.getReferences(mail("Message-ID: <r1@x>\nDate: Wed, 07 Jan 2026 10:00:00 +0900\n\ntop\n"));
        ref.getReferences(mail("Message-ID: <r2@x>\nReferences: <r1@x>\nDate: Wed, 07 Jan 2026 11:00:00 +0900\n\none\n"));
        ref.getReferences(mail("Message-ID: <r3@x>\nReferences: <r1@x>\nDate: Wed, 07 Jan 2026 12:00:00 +0900\n\ntwo\n"));
        assertEquals("r1@x", ref.getTop("r2@x"));
        return ref;
    }

    @Test
    public void mailFieldsAreDecoded() throws Exception {
        Message b3 = Mails.reference().getMsg("b3@example.jp");
        assertEquals("b3@example.jp", MailFieldConvert.getMsgId(b3));
        // The full subject keeps its reply marker and list tag; the bare subject drops both.
        assertEquals("Re^2: [ml:10] 旅行の計画", MailFieldConvert.convertSubject(b3));
        assertEquals("旅行の計画", MailFieldConvert.getBareSubject(b3));
        assertEquals("hanako@example.jp", MailFieldConvert.convertFromAddress(b3));
        assertEquals("> 京都の宿を探します。\n金曜日は温泉のある宿がいいです。\n", MailFieldConvert.getBodyText(b3));
        // Without Subject or From headers, bare subject and sender address come back null while
        // the body is still read.
        Message none = mail("Message-ID: <x@y>\n\nplain\n");
        assertNull(MailFieldConvert.getBareSubject(none));
        assertNull(MailFieldConvert.convertFromAddress(none));
        assertEquals("plain\n", MailFieldConvert.getBodyText(none));
    }

    @Test
    public void theBodyIsTheFirstPlainTextPart() throws Exception {
        // The HTML part comes first and the ISO-2022-JP plain part second; the expected text is
        // the plain part's, so a text/html part is passed over.
        Message m = mail("Content-Type: multipart/mixed; boundary=b\n\n--b\nContent-Type: text/html\n\n<p>x</p>\n"
                         + "--b\nContent-Type: text/plain; charset=ISO-2022-JP\n\n\u001b$B$\"\u001b(B\n--b--\n");
        assertEquals("あ", MailFieldConvert.getBodyText(m));
        try {
            // A mail with no text part at all throws MailFileException.
            MailFieldConvert.getBodyText(mail("Content-Type: image/png\n\nxx\n"));
            fail();
        } catch (MailFileException e) {
        }
    }

    @Test(expected = MailFileException.class)
    public void aMissingMailFolderFails() throws Exception {
        MailProperties mp = new MailProperties(Mails.properties());
        // Pointing MailDir at a path that does not exist makes open throw.
        mp.setProperty("MailDir", "/nonexistent");
        new MailFile(new Reference(), mp).open();
    }

    static Message mail(String text) throws Exception {
        // ISO-8859-1 turns each char up to 0xFF into one byte and any other char into '?', so
        // non-Latin text in a test mail must arrive as escaped bytes, as in the multipart test.
        return new MimeMessage(Session.getDefaultInstance(new Properties()),
                               new ByteArrayInputStream(text.getBytes("ISO-8859-1")));
    }
}
