/*
 * Tests the visual search: UI tests type an address or a word into the command area, check words
 * in its word panel and press its buttons, then read each node's state from the canvas's private
 * grid by reflection. The states run from 1 for a plain hit to 3 for the selected node, as the
 * assertions show. Search conditions pile up as buttons, and each search after the first runs
 * within the earlier results. The last two tests call SearchEngine directly with explicit id lists
 * and conditions.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeMap;

import org.junit.Test;

public class SearchTest {

    /** The nodes on the search map: id, state. */
    static TreeMap states(VisualSearchCanvas c) throws Exception {
        // space is a private two-dimensional grid of NodeState, null where no node lies.
        Field f = VisualSearchCanvas.class.getDeclaredField("space");
        f.setAccessible(true);
        // A TreeMap sorts by id, so its toString is stable enough to compare as a string.
        TreeMap m = new TreeMap();
        for (NodeState[] row : (NodeState[][])f.get(c)) {
            for (NodeState n : row) if (n != null) m.put(n.getId(), n.getState());
        }
        return m;
    }

    /** Presses or releases the mouse on the node of the id. */
    static void mouse(VisualSearchCanvas c, int type, String id) throws Exception {
        Field f = VisualSearchCanvas.class.getDeclaredField("space");
        f.setAccessible(true);
        NodeState[][] space = (NodeState[][])f.get(c);
        for (int x = 0; x < space.length; x++) {
            for (int y = 0; y < space[x].length; y++) {
                // The event goes to half the cell's grid coordinates, and it is sent once for
                // every cell the node covers.
                MouseEvent e = new MouseEvent(c, type, 0, 0, x / 2, y / 2, 1, false, MouseEvent.BUTTON1);
                if (space[x][y] != null && space[x][y].getId().equals(id)) Mails.edt(() -> c.dispatchEvent(e));
            }
        }
    }

    static void search(VSCommandArea a, String address, String word) {
        // Sets both fields, then sends SEARCH as the area's own action command.
        a.fromText.setText(address);
        a.searchText.setText(word);
        Mails.edt(() -> a.actionPerformed(new ActionEvent(a, ActionEvent.ACTION_PERFORMED, VSCommandArea.SEARCH)));
    }

    static void check(VSCommandArea a, String word, Button command) {
        SearchWordPanel p = (SearchWordPanel)Mails.find(a, SearchWordPanel.class, null);
        // Checks only the named word and clears every other box, so getWords yields that word
        // followed by a null.
        for (Component c : p.getComponents()) ((Checkbox)c).setState(word.equals(((Checkbox)c).getLabel()));
        // The source is the command button and the command is its label, which is how the area
        // tells its buttons apart.
        Mails.edt(() -> a.actionPerformed(new ActionEvent(command, ActionEvent.ACTION_PERFORMED, command.getLabel())));
    }

    static String conditions(VSCommandArea a) {
        StringBuffer sb = new StringBuffer();
        // Each condition button's label, then " " if enabled or "- " if not; "京都- 宿 " means the
        // first condition is disabled and the newest is active.
        for (Component c : a.pcp.getComponents()) sb.append(((Button)c).getLabel() + (c.isEnabled() ? " " : "- "));
        return sb.toString();
    }

    @Test
    public void wordSearchesCheckedWordsAndConditions() throws Exception {
        PrefaceFrame f = Mails.start();
        Mails.click((Checkbox)Mails.find(f, Checkbox.class, "VisualSearch"));
        VSCommandArea a = (VSCommandArea)Mails.find(f, VSCommandArea.class, null);
        VisualSearchCanvas c = (VisualSearchCanvas)Mails.find(f, VisualSearchCanvas.class, null);

        search(a, "", "京都");
        // The word hits three mails, each at state 1, and the panel offers 6 words, fewer than the
        // 20 it can hold.
        assertEquals("{b1@example.jp=1, b2@example.jp=1, b3@example.jp=1}", states(c).toString());
        assertEquals(6, ((SearchWordPanel)Mails.find(a, SearchWordPanel.class, null)).getComponentCount());
        assertEquals("京都 ", conditions(a));

        check(a, "温泉", a.searchWord);
        // Searching a checked word raises the mail that also contains it to state 2.
        assertEquals("{b1@example.jp=1, b2@example.jp=1, b3@example.jp=2}", states(c).toString());

        check(a, "宿", a.setWord);
        // setWord adds a condition: only the mails holding the new word stay, and the earlier
        // condition's button is disabled.
        assertEquals("{b2@example.jp=1, b3@example.jp=1}", states(c).toString());
        assertEquals("京都- 宿 ", conditions(a));

        // pressing a mail opens its popup, the release selects it
        mouse(c, MouseEvent.MOUSE_PRESSED, "b2@example.jp");
        assertEquals("Taro <taro@example.jp>", GraphTest.popup().from.getText());
        mouse(c, MouseEvent.MOUSE_RELEASED, "b2@example.jp");
        assertNull(GraphTest.popup());
        // The released node becomes the selection at state 3.
        assertEquals("{b2@example.jp=3, b3@example.jp=1}", states(c).toString());
        // a press on one mail and the release on another selects the mail released on
        mouse(c, MouseEvent.MOUSE_PRESSED, "b3@example.jp");
        mouse(c, MouseEvent.MOUSE_RELEASED, "b2@example.jp");
        // The states do not change, because the node released on was already selected.
        assertEquals("{b2@example.jp=3, b3@example.jp=1}", states(c).toString());

        // a condition button drops the newest condition
        Mails.press((Button)a.pcp.getComponent(1));
        // Pressing the newest condition's button restores the states and buttons from before it.
        assertEquals("{b1@example.jp=1, b2@example.jp=1, b3@example.jp=1}", states(c).toString());
        assertEquals("京都 ", conditions(a));

        // an empty search only disables the address field
        search(a, "", "");
        assertFalse(a.fromText.isEnabled());
        // An empty search keeps the three nodes; CLEAR then re-enables the address field, removes
        // every condition and empties the map.
        assertEquals(3, states(c).size());
        Mails.edt(() -> a.actionPerformed(new ActionEvent(a, ActionEvent.ACTION_PERFORMED, VSCommandArea.CLEAR)));
        assertTrue(a.fromText.isEnabled());
        assertEquals("", conditions(a));
        assertEquals(0, states(c).size());
        f.dispose();
    }

    @Test
    public void wordSearchDrawsAMailWithFewWordsRankedLowInTheResult() throws Exception {
        PrefaceFrame f = Mails.start();
        Mails.click((Checkbox)Mails.find(f, Checkbox.class, "VisualSearch"));
        VSCommandArea a = (VSCommandArea)Mails.find(f, VSCommandArea.class, null);
        search(a, "", "金曜日");
        VisualSearchCanvas c = (VisualSearchCanvas)Mails.find(f, VisualSearchCanvas.class, null);
        // 13 checkboxes, still under the 20-word limit, and one condition for the word.
        assertEquals("{a2@example.jp=1, a3@example.jp=1, b3@example.jp=1}", states(c).toString());
        assertEquals(13, ((SearchWordPanel)Mails.find(a, SearchWordPanel.class, null)).getComponentCount());
        assertEquals("金曜日 ", conditions(a));
        f.dispose();
    }

    @Test
    public void addressSearchDrawsTheCorrespondentsAndNarrowsAWordSearch() throws Exception {
        PrefaceFrame f = Mails.start();
        Mails.click((Checkbox)Mails.find(f, Checkbox.class, "VisualSearch"));
        VSCommandArea a = (VSCommandArea)Mails.find(f, VSCommandArea.class, null);
        VisualSearchCanvas c = (VisualSearchCanvas)Mails.find(f, VisualSearchCanvas.class, null);

        search(a, "taro@example.jp", "");
        // The searched address and each of its correspondents get a node at state 1.
        assertEquals("{hanako@example.jp=1, jiro@example.jp=1, saburo@example.jp=1, taro@example.jp=1}",
                     states(c).toString());
        mouse(c, MouseEvent.MOUSE_RELEASED, "hanako@example.jp");
        assertEquals("hanako@example.jp", c.getSelectedAddress());
        // Releasing on an address selects it, at state 3.
        assertEquals(3, states(c).get("hanako@example.jp"));

        search(a, "", "会議");
        // The later word search runs within the address result, and the address condition's button
        // is disabled.
        assertEquals("{a1@example.jp=1, a2@example.jp=1}", states(c).toString());
        assertEquals("taro@example.jp- 会議 ", conditions(a));
        f.dispose();
    }

    @Test
    public void searchEngineSearchesAllMailFirstThenTheResults() throws Exception {
        Reference ref = Mails.reference();
        SearchEngine se = new SearchEngine(ref);
        SearchCondition none = new SearchCondition(new PreConditionPanel(), null);
        ArrayList b1 = new ArrayList(Arrays.asList("b1@example.jp", "a1@example.jp"));
        // With no conditions the search covers all mail: three hits, though only two ids are
        // passed.
        assertEquals(3, se.searchWord("京都", b1, none).size());
        SearchCondition one = new SearchCondition(new PreConditionPanel(), null);
        one.add(1, "x", new ArrayList(), new HashMap());
        // Once a condition exists the search runs only over the passed ids, and just one of the
        // two holds the word.
        assertEquals(Arrays.asList("b1@example.jp"), se.searchWord("京都", b1, one));
    }

    @Test
    public void addressSearchCountsTheMailSentWithinTheResults() throws Exception {
        SearchEngine se = new SearchEngine(Mails.reference());
        HashMap all = se.searchAddress("hanako@example.jp", new ArrayList(), null);
        // Over all mail the map holds the searched address and its three correspondents, each
        // counted per partner.
        assertEquals(4, all.size());
        LinkInfo hanako = (LinkInfo)all.get("hanako@example.jp");
        assertEquals(2, hanako.getCount("taro@example.jp"));
        assertEquals(1, hanako.getCount("jiro@example.jp"));
        assertEquals(1, ((LinkInfo)all.get("jiro@example.jp")).getCount("hanako@example.jp"));

        HashMap within = se.searchAddress("hanako@example.jp", new ArrayList(Arrays.asList("a2@example.jp")), null);
        // Within a single result mail only that mail counts: one link instead of two, and the
        // other correspondent has none.
        assertEquals(1, ((LinkInfo)within.get("hanako@example.jp")).getCount("taro@example.jp"));
        assertFalse(((LinkInfo)within.get("jiro@example.jp")).getAddresses().hasNext());
        // An unknown address, or an address absent from the given results, yields an empty map.
        assertTrue(se.searchAddress("nobody@example.jp", new ArrayList(), null).isEmpty());
        assertTrue(se.searchAddress("jiro@example.jp", new ArrayList(Arrays.asList("b1@example.jp")), null).isEmpty());
    }
}
