/*
 * Tests noun counting over a thread, one mail and a group of mails. The GUI tests press
 * WordsInThread or a MailWordButton and read the ranking from standard output. WordPanel buttons
 * mark the graph nodes of the mails that hold their word. ThreadWord is also tested directly: each
 * count call replaces the previous counts, and getWordPlace lists the message ids where a word
 * occurs.
 */
package unnamed;

import static org.junit.Assert.*;

import EDU.auburn.VGJ.graph.Node;

import java.awt.Button;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;

import org.junit.Test;

public class WordTest {

    /**
     * Collects the labels of marked nodes, in enumeration order, separated by spaces.
     */
    static String marked(MailGraphCanvas mgc) {
        StringBuffer sb = new StringBuffer();
        for (Enumeration e = mgc.getNodes(); e.hasMoreElements();) {
            Node n = (Node)e.nextElement();
            if (n.getMark()) sb.append(n.data_.get("Label") + " ");
        }
        return sb.toString();
    }

    static String words(TWData[] tds) {
        StringBuffer sb = new StringBuffer();
        for (TWData t : tds) sb.append(t.getString() + t.getCount() + " ");
        return sb.toString();
    }

    @Test
    public void wordsInThreadRanksTheNounsAndTheirButtonsBlinkTheirMails() throws Exception {
        PrefaceFrame f = GraphTest.graphics(1, 2);
        String out = Mails.output(false, () -> Mails.press(f, "WordsInThread"));
        // Each printed line reads "* rank : word : count", highest count first.
        assertTrue(out, out.startsWith("* 0 : 京都 : 4\n* 1 : 宿 : 3\n* 2 : 夏 : 2\n* 3 : 旅行 : 2\n* 4 : 温泉 : 1\n"));
        WordPanel wp = (WordPanel)Mails.find(f, WordPanel.class, null);
        assertEquals(6, wp.getComponentCount());
        // Pressing a word's button marks only the nodes of the mails holding that word.
        Mails.press((Button)Mails.find(wp, Button.class, "温泉"));
        assertEquals("Hanako ", marked(f.mgc));
        Mails.press((Button)Mails.find(wp, Button.class, "旅行"));
        assertEquals("Saburo Taro ", marked(f.mgc));
        // Stops the daemon blink thread, which would otherwise keep repainting the canvas.
        f.mgc.getNodeBlink().stop();
        f.dispose();
    }

    @Test
    public void wordsInMailRanksTheNounsOfTheSelectedMail() throws Exception {
        PrefaceFrame f = Mails.start();
        Mails.choose(f, 1, 1);
        String out = Mails.output(false, () -> Mails.press((MailWordButton)Mails.find(f, MailWordButton.class, null)));
        assertEquals("* 0 : 京都 : 2\n* 1 : 夏 : 1\n* 2 : 宿 : 1\n* 3 : 旅行 : 1\n", out);
        f.dispose();
    }

    @Test
    public void countsStartAfreshAndKnowWhereEachWordIs() throws Exception {
        ThreadWord tw = new ThreadWord(Mails.reference());
        tw.countWordInThisThread("a2@example.jp");
        assertTrue(words(tw.getOrderedCount()).startsWith("会議4 資料4 月曜日3 来週3 "));
        Iterator it = tw.getWordPlace("金曜日");
        assertEquals("a2@example.jp", it.next());
        assertEquals("a3@example.jp", it.next());
        // The place iterator ends after the two mails, and a word absent from this thread has no
        // places.
        assertFalse(it.hasNext() || tw.getWordPlace("京都").hasNext());

        tw.countWordInThisMail("b3@example.jp");
        // Counting one mail discards the thread counts, so only b3's words remain.
        assertEquals("宿2 京都1 温泉1 金曜日1 ", words(tw.getOrderedCount()));
        // Counts are summed over just the listed mails: 京都 gets 2, with one from each.
        tw.countWordInThisGroup(new ArrayList(Arrays.asList("b1@example.jp", "b3@example.jp")));
        assertEquals("京都2 宿2 夏1 旅行1 温泉1 金曜日1 ", words(tw.getOrderedCount()));
    }
}
