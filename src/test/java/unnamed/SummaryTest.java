/*
 * Tests the thread summary and the sentence splitting behind it. The GUI tests drive a
 * PrefaceFrame through the Mails helpers: they choose a mail, press Summary, then check the
 * AbsContents text and the HTML and word-log files written under Mails.tmp. Two mails that name
 * each other as their parent are built by hand to check that summarising a loop still ends. The
 * MailSentence tests reset its static label counter first, because labels are shared across
 * instances.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

public class SummaryTest {

    /**
     * Reads the whole file as UTF-8, since the summaries and logs hold Japanese text.
     */
    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    @Test
    public void summaryShowsTheWholeThreadWithQuoteCounts() throws Exception {
        PrefaceFrame f = Mails.start();
        Mails.choose(f, 0, 1);
        Mails.press(f, "Summary");
        String text = ((AbsContents)Mails.find(f, AbsContents.class, null)).getText();
        int a1 = text.indexOf("Message-Id: a1@"), a2 = text.indexOf("Message-Id: a2@"), a3 = text.indexOf("Message-Id: a3@");
        // The summary lists the thread's mails in order a1, a2, a3; the text is the failure
        // message so the whole summary shows when this fails.
        assertTrue(text, 0 < a1 && a1 < a2 && a2 < a3);
        // A trailing " (n)" counts later quotes: the first sentence gets (2) because a2 quotes it
        // with ">" and a3 with ">>", as the next two assertions show.
        assertTrue(text.contains("来週の会議は月曜日です。 (2)\n資料は前日までに送ってください。 (1)\n場所は三階の会議室です。\n"));
        assertTrue(text.contains("> 来週の会議は月曜日です。\n了解しました。\n> 資料は前日までに送ってください。\n資料は金曜日に送ります。 (1)\n"));
        assertTrue(text.contains(">> 来週の会議は月曜日です。\n> 資料は金曜日に送ります。\n"));

        // HTML: anchors of the mails and of the quotes, and the links to them
        String html = read(new File(Mails.tmp, "summary.html"));
        assertTrue(html.contains("<a href=\"Mail1.html\">[ToThisMail]</a><a name=\"Mail1\"></a>"));
        assertTrue(read(new File(Mails.tmp, "Mail1.html")).contains("<a href=\"./summary.html#Mail1\">[BACK]</a>"));
        assertTrue(read(new File(Mails.tmp, "Mail3.html")).contains("Message-Id: a1@example.jp"));
        // Each quoted line carries a numbered anchor, and the sentence it quotes links to that
        // anchor with its quote count after the link.
        assertTrue(html.contains("<a name=\"1\"></a>&gt;&gt; 来週の会議は月曜日です。"));
        assertTrue(html.contains("<a href=\"#3\">来週の会議は月曜日です。</a> (2)"));

        // word log
        File[] logs = Mails.tmp.listFiles((d, n) -> n.startsWith("Words_") && n.endsWith(".log"));
        // Exactly one Words_*.log is expected in the temporary folder.
        assertEquals(1, logs.length);
        String log = read(logs[0]);
        assertTrue(log.contains("From: Jiro <jiro@example.jp>\n"));
        assertTrue(log.contains("0\t2\t来週の会議は月曜日です。\n") && log.contains("2\t0\t来週の会議は月曜日です。\n"));
        f.dispose();

        // two mails that name each other as the mail they reply to: the summary ends and holds both
        Reference loop = new Reference();
        loop.getReferences(PrefaceTest.mail("Message-ID: <c1@x>\nIn-Reply-To: <c2@x>\n\nfirst\n"));
        loop.getReferences(PrefaceTest.mail("Message-ID: <c2@x>\nIn-Reply-To: <c1@x>\n\nsecond\n"));
        AbsContents ac = new AbsContents(loop, new MailProperties(Mails.properties()));
        ac.change("c1@x");
        text = ac.getText();
        assertTrue(text, text.contains("Message-Id: c1@x") && text.contains("Message-Id: c2@x"));
    }

    @Test
    public void maxLevelSetsTheMenuTitleAndTheQuotesShown() throws Exception {
        PrefaceFrame f = Mails.start();
        // Action command "1" sets the maximum quote level, which the first menu's label then
        // shows.
        Mails.edt(() -> f.actionPerformed(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, "1")));
        assertEquals("MaxLevel: 1", f.getMenuBar().getMenu(0).getLabel());
        Mails.choose(f, 0, 2);
        Mails.press(f, "Summary");
        String text = ((AbsContents)Mails.find(f, AbsContents.class, null)).getText();
        // At level 1, single-quoted lines stay and double-quoted ">>" lines are dropped.
        assertTrue(text.contains("\n> 資料は金曜日に送ります。\n") && !text.contains(">>"));
        Mails.edt(() -> f.actionPerformed(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, "0")));
        Mails.press(f, "Summary");
        text = ((AbsContents)Mails.find(f, AbsContents.class, null)).getText();
        // Level 0 drops every quoted line but keeps the mail's own text.
        assertFalse(text.contains("\n>"));
        assertTrue(text.contains("よろしくお願いします。\n"));
        f.dispose();
    }

    /**
     * Renders each sentence as level:label:sentence| so one string compares a whole vector.
     */
    private static String show(Vector v) {
        StringBuffer sb = new StringBuffer();
        for (Object o : v) {
            ASentence s = (ASentence)o;
            sb.append(s.getLevel() + ":" + s.getLabel() + ":" + s.getSentence() + "|");
        }
        return sb.toString();
    }

    @Test
    public void divideSplitsSentencesByLevel() {
        // Labels come from a shared counter; resetting it makes this test's labels start at 1.
        MailSentence.clearCurrentLabel();
        MailSentence m = new MailSentence("> > 一。二\n>>三！\n\n> 四\n五？六\n七\n\n八");
        // Only quoted sentences are handed up, at one level below their quote depth: "> > 一。" is
        // at level 1 and "> 四" at level 0. Sentences end at 。, ！ or ？, so "二" and "三！" join across
        // lines.
        assertEquals("1:1:一。|1:2:二三！|0:3:四|", show(m.divide(null)));
        assertEquals(">> 一。\n>> 二三！\n> 四\n五？\n六七\n八\n", m.getMessage());
        m.setMaxLevel(1);
        // Level 1 hides the depth-2 lines.
        assertEquals("> 四\n五？\n六七\n八\n", m.getMessage());
    }

    @Test
    public void divideCountsQuotesAndHandsTheRestUp() {
        MailSentence.clearCurrentLabel();
        MailSentence reply = new MailSentence("> 今日は 晴れ。\n>> 昨日は雨。\nそうですね。");
        Vector up = reply.divide(null);
        assertEquals("0:1:今日は 晴れ。|1:2:昨日は雨。|", show(up));
        MailSentence mail = new MailSentence("今日は晴れ。\n明日は？\n> 昨日は雨。\n");
        // "今日は晴れ。" matches the handed-up "今日は 晴れ。" despite the space, and gets (1). The unmatched
        // level-1 entry (label 2) is passed on one level down, next to the mail's own quote (label
        // 3).
        Vector top = mail.divide(up);
        assertEquals("0:2:昨日は雨。|0:3:昨日は雨。|", show(top));
        assertEquals("今日は晴れ。 (1)\n明日は？\n> 昨日は雨。\n", mail.getMessage());
        // The counted sentence links to its quote's anchor "#1", and the mail's own quote gets
        // anchor "3".
        assertTrue(mail.getMessage(true).startsWith("<a href=\"#1\">今日は晴れ。</a> (1)\n明日は？\n<a name=\"3\"></a>&gt; 昨日は雨。"));
        MailSentence first = new MailSentence("昨日は雨。");
        first.divide(top);
        // Both level-0 entries match, so the count is 2.
        assertEquals("昨日は雨。 (2)\n", first.getMessage());
    }
}
