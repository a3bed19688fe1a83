/*
 * This panel drives the search window. The user enters an address or a word, SearchEngine runs the
 * search over the current result set, and the outcome is drawn on the linked VisualSearchArea.
 * State carries over between searches in results, a list of message id strings, and
 * addressResults, the map from the last address search. Each finished search or narrowing is
 * recorded in SearchCondition together with those results, and SearchCondition feeds the
 * previous-conditions panel. A word search ranks the words found across the results and fills the
 * word panel, whose checked words can then highlight matches (doSearch) or narrow the results
 * (doSet).
 */
package unnamed;

import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

class VSCommandArea extends Panel implements ActionListener {
    static final int TXTLENGTH = 20;
    /**
     * CLEAR and SEARCH are both button labels and the action commands that actionPerformed
     * compares against, so editing the text here keeps the two in step.
     */
    static final String CLEAR = "検索条件をクリアする";
    static final String SEARCH = "上の条件で検索する";
    /**
     * Sizes the per-node value array in addResultByWord, so each message node gets at most this
     * many word ranks.
     */
    static final int LEVELS = 6; // 単語のレベルの段階数
    static final int GAP = 2;
    /**
     * Lays out a four-column GridBagLayout from row 0 to row 11. The two checked-word buttons
     * start disabled and are enabled only once addResultByWord has filled the word panel.
     * SearchCondition is built last because it takes pcp, which must exist first.
     */
    public VSCommandArea(Frame f, Reference ref) {
        setLocale(Locale.JAPANESE);

        frame = f;
        this.ref = ref;
        searchEngine = new SearchEngine(ref);
        results = new ArrayList();
        addressResults = new HashMap();
        setSize(150, 760);
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(gbl);

        gbc.weightx = 10;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        // One gbc object is reused for every component. setConstraints copies its values, so each
        // block only has to reset gridx, gridy and gridwidth before adding its component.
        gbc.fill = GridBagConstraints.VERTICAL;
        // コマンドパネル

        // タイトル 
        Label title = new Label("検索条件設定エリア");
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 4;
        gbl.setConstraints(title, gbc);
        add(title);

        // From 指定
        Label fromLabel = new Label("メイルアドレス:");
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbl.setConstraints(fromLabel, gbc);
        add(fromLabel);
        fromText = new TextField(TXTLENGTH);
        fromText.setText("");
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridwidth = 3;
        gbl.setConstraints(fromText, gbc);
        add(fromText);

        // 単語の指定
        Label searchLabel = new Label("単語:");
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 1;
        gbl.setConstraints(searchLabel, gbc);
        add(searchLabel);

        searchText = new TextField(TXTLENGTH);
        searchText.setText("");
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.gridwidth = 3;
        gbl.setConstraints(searchText, gbc);
        add(searchText);

        // 検索ボタンと「クリア」ボタン

        Button searchButton = new Button(SEARCH);
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 2;
        gbl.setConstraints(searchButton, gbc);
        add(searchButton);
        searchButton.addActionListener(this);

        Button clearButton = new Button(CLEAR);
        gbc.gridx = 2;
        gbc.gridy = 3;
        gbc.gridwidth = 2;
        gbl.setConstraints(clearButton, gbc);
        add(clearButton);
        clearButton.addActionListener(this);

        Label label1 = new Label("↓ 検索結果に含まれる頻出単語一覧 ↓");
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.gridwidth = 4;
        gbl.setConstraints(label1, gbc);
        label1.setAlignment(Label.CENTER);
        label1.setForeground(Color.white);
        label1.setBackground(Color.black);
        add(label1);


        searchWordPanel = new SearchWordPanel();
        gbc.gridx = 0;
        gbc.gridy = 5;
        gbc.gridwidth = 4;
        gbl.setConstraints(searchWordPanel, gbc);
        add(searchWordPanel);


        searchWord = new Button("チェックした単語による検索");
        searchWord.addActionListener(this);
        gbc.gridx = 0;
        gbc.gridy = 6;
        gbc.gridwidth = 4;
        gbl.setConstraints(searchWord, gbc);
        add(searchWord);
        searchWord.setEnabled(false);

        setWord = new Button("チェックした単語による絞り込み");
        setWord.addActionListener(this);
        gbc.gridx = 0;
        gbc.gridy = 7;
        gbc.gridwidth = 4;
        gbl.setConstraints(setWord, gbc);
        add(setWord);
        setWord.setEnabled(false);

        Label ptn = new Label(" ");
        gbc.gridx = 0;
        gbc.gridy = 8;
        gbc.gridwidth = 4;
        gbl.setConstraints(ptn, gbc);
        add(ptn);

        Label label = new Label("↓ 以前の検索で選択した条件 ↓");
        gbc.gridx = 0;
        gbc.gridy = 9;
        gbc.gridwidth = 4;
        gbl.setConstraints(label, gbc);
        label.setAlignment(Label.CENTER);
        label.setForeground(Color.white);
        label.setBackground(Color.black);
        add(label);

        label = new Label("クリックすると条件を削除できます");
        gbc.gridx = 0;
        gbc.gridy = 10;
        gbc.gridwidth = 4;
        gbl.setConstraints(label, gbc);
        label.setAlignment(Label.CENTER);
        label.setForeground(Color.white);
        label.setBackground(Color.black);
        add(label);
        pcp = new PreConditionPanel();
        gbc.gridx = 0;
        gbc.gridy = 11;
        gbc.gridwidth = 4;
        gbl.setConstraints(pcp, gbc);
        add(pcp);
        conditions = new SearchCondition(pcp, this);

    }


    /** <p>
        ボタンのアクションリスナ。「検索条件をクリア」ボタンが押されると
        clearを呼び出す。そうでなければ、フィールドの内容を元に検索を実行
        する。
    */

    public void actionPerformed(ActionEvent ae) {
        // The outer finally runs after every branch, including the early returns, so the wait
        // cursor set below is restored and the canvas is repainted. The inner catch only prints a
        // NullPointerException and then lets the finally run.
        try {
        try {
            getParent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // The two checked-word buttons are matched by finding their label inside paramString,
            // which contains the action command; for a Button this defaults to the label. These
            // checks come before the CLEAR and SEARCH comparisons.
            if(ae.paramString().indexOf((searchWord.getLabel())) != -1) {
                // 単語による検索
                doSearch(searchWordPanel.getWords());
                return;
            }

            if(ae.paramString().indexOf(setWord.getLabel()) != -1) {
                // 単語による絞り込み
                doSet(searchWordPanel.getWords());

                return;
            }

            if (ae.getActionCommand().equals(CLEAR)) {
                clear();
                return;
            }
            // 検索実行
            fromText.setEnabled(false);	// いったん実行したら入力不可
            if (ae.getActionCommand().equals(SEARCH)) {
                String word = searchText.getText(); // 単語検索条件
                String from = fromText.getText(); // アドレス検索条件
                ArrayList changedObj = null;

                // The search runs unless the word, the address field and the canvas selection are
                // all empty. With both fields empty but an address selected on the canvas, it
                // still proceeds, as a word search with an empty word, because from is empty.
                if (!((word == null || word.length() == 0)
                        && (from == null || from.length() == 0)
                        && visualSearchArea.getCanvas().getSelectedAddress() == null))
                {
                    // 検索条件が指定されていたら実行する
					/*
					  1.resultsが空かつアドレスが選択されていたら、そのアドレスによって
					  results作成
					  2.検索処理
					  3.resultsを上書き
					  4.作成されたconditionを追加
					*/
                    if ((results == null || results.size() == 0)
                        && visualSearchArea.getCanvas().getSelectedAddress() != null) {
                        // 1の処理
                        String fromAddr = visualSearchArea.getCanvas().getSelectedAddress();
                        // 最後のconditionを取る
                        String lastCondition = conditions.getLastCondition();

                        // Seeding happens only when there are no results yet and the canvas has a
                        // selected address. It adds the message ids that getFromCount and
                        // getToCount for the last condition hold under that address.
                        if (results == null) results = new ArrayList();
                        try {
                            // A missing map or a missing entry raises a NullPointerException that
                            // is caught and skipped, so an address with no sent mail (or, below,
                            // no received mail) adds nothing.
                            Vector v = (Vector)ref.getFromCount(lastCondition).get(fromAddr);
                            // ここにmap内のResultを追加する
                            for (int i = 0; i < v.size(); i++) results.add(v.get(i));
                        } catch (NullPointerException npe) {}

                        try {
                            Vector v = (Vector)ref.getToCount(lastCondition).get(fromAddr);
                            for (int i = 0; i < v.size(); i++) results.add(v.get(i));
                        } catch (NullPointerException npe) {}
                    }

                    // 検索を実行する
                    int searchType = (from.length() == 0)
                        ? SearchCondition.TYPE_WORD : SearchCondition.TYPE_FROM;
                    // An address in the field makes it an address search, otherwise a word
                    // search, and the area mode follows.
                    switch (searchType) {
                    case SearchCondition.TYPE_WORD:	// wordによる検索
                        // If the previous condition was an address search, the mail under that
                        // address in both the from and to counts is merged into results first. The
                        // word search then covers that address's mail.
                        if (conditions.size() != 0 &&
                            conditions.getLastType() == SearchCondition.TYPE_FROM) { // アドレスによる条件
                            copyFromResults(conditions.getLastCondition());
                            copyToResults(conditions.getLastCondition());
                        }
                        // The returned list replaces results further down, in the display switch,
                        // before addResultByWord rebuilds the nodes from it.
                        changedObj = searchEngine.searchWord(word, results, conditions);
                        visualSearchArea.setMode(VisualSearchArea.MODE_MSGID);
                        System.err.println("changedObj.size = " + changedObj.size());
                        break;
                    case SearchCondition.TYPE_FROM: // アドレスによる検索
                        // An address search replaces only addressResults and leaves results as it
                        // was, so a later word search still starts from the earlier message list.
                        addressResults = searchEngine.searchAddress(
                            from, results, conditions);
                        visualSearchArea.setMode(VisualSearchArea.MODE_ADDRESS);
                        break;
                    }
                    // 結果表示
                    visualSearchArea.invalidate();
                    // The area is emptied before new nodes are added, so it shows only this
                    // search's outcome.
                    visualSearchArea.clearSpace();
                    switch (searchType) {
                    case SearchCondition.TYPE_WORD:	// wordによる検索
                        results = changedObj;
                        addResultByWord();
                        break;
                    case SearchCondition.TYPE_FROM:	// アドレスによる検索
                        // With an empty address map no node is added, which leaves the cleared
                        // area blank.
                        if (addressResults.size() != 0)
                            visualSearchArea.addNode
                                (from, addressResults);
                        break;
                    }

                    // 検索条件に追加する
                    addCondition(word, from);

                    // 初期化
                    fromText.setText("");
                    searchText.setText("");

                    // 画面を最新にする
                    getParent().invalidate();
                    getParent().validate();
                    frame.invalidate();
                    frame.validate();
                }
            }
        }
        catch(NullPointerException npe) {
            // Only the stack trace is printed. The user gets no message, and the finally block
            // still resets the cursor.
            npe.printStackTrace(); // デバッグ用
        }
        }
        finally {
            // These steps repaint the canvas and restore the default cursor whichever branch ran.
            visualSearchArea.getCanvas().invalidate();
            visualSearchArea.getCanvas().validate();
            visualSearchArea.getCanvas().repaint();
            getParent().invalidate();
            getParent().validate();
            getParent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }
    /** <p>
        アドレスから送信されたメールをresultsに追加する。
        送信先がさらに送信していなければ、その受信メールも追加する。
        @param adr アドレス(人）の文字列
    */
    private void copyFromResults(String adr) {
        // For each key address in the map from getFromCount(adr), its message ids are added to
        // results, skipping any already present. If that key address has no getFromCount entry of
        // its own (null or empty), its received mail is added too. For example, with keys B and C,
        // where only C has sent mail, both keys' ids are added plus B's received mail, but not
        // C's.
        HashMap counts = ref.getFromCount(adr);
        System.err.println("countes(From):" + counts);
        if (counts == null) return;
        for (String fromAddr : (Set<String>)counts.keySet()) {
            Enumeration rts = ((Vector)counts.get(fromAddr)).elements(); // メールID一覧
            while (rts.hasMoreElements()) {
                String msgID = (String)rts.nextElement();
                // ArrayList.contains is a linear scan, so merging n ids into a list of m ids costs
                // about n times m comparisons.
                if (!results.contains(msgID)) results.add(msgID);
            }
            HashMap c2 = ref.getFromCount(fromAddr);
            if (c2 == null || c2.size() == 0) {
                // This goes only one level deep, because copyToResults only merges and calls
                // nothing further.
                copyToResults(fromAddr);
            }
        }
    }
    /** <p>
        アドレスが受信したメールをresultsに追加する。
        @param adr アドレス(人）の文字列
    */
    private void copyToResults(String adr) {
        // Applies the same duplicate-skipping merge to the map from getToCount(adr), with no
        // follow-up lookups.
        HashMap counts = ref.getToCount(adr);
        System.err.println("countes(To):" + counts);
        if (counts == null) return;
        for (String fromAddr : (Set<String>)counts.keySet()) {
            Enumeration rts = ((Vector)counts.get(fromAddr)).elements(); // メールID一覧
            while (rts.hasMoreElements()) {
                String msgID = (String)rts.nextElement();
                if (!results.contains(msgID)) results.add(msgID);
            }
        }
    }
    /** <p>
        検索結果の単語の順位から各メールのノードを作成し、
        単語パネルとボタンを更新する。
    */
    private void addResultByWord() {
        // Words are ranked by their position in the ordered count over all of results. For each
        // message, its words' counts are replaced by those ranks, the array is sorted with
        // TWData's comparator, and up to LEVELS values from the end become the node's values. For
        // example, if the group order is x, y, z, then x=1, y=2, z=3, and a message containing z
        // and x carries the ranks 3 and 1.
        ThreadWord tw = new ThreadWord(ref);
        tw.countWordInThisGroup(results);
        twd = tw.getOrderedCount();
        // 単語のキーと順番を表すIntegerをセットにキャッシュしておく
        HashMap cache = new HashMap(); // 単語の順位のキャッシュ
        int counter = 1;
        for (int i = 0; i < twd.length; i++) {
            // counter starts at 1, so the first entry of twd gets rank 1 and ranks rise by one per
            // entry. Entries with equal counts still get distinct ranks.
            cache.put(twd[i].getString(), new Integer(counter++));
        }
        ThreadWord tw2 = new ThreadWord(ref);
        int[] initCount = new int[LEVELS];
        // 検索結果すべてのメールに対してグラフノードを作成
        for (String msgID : (ArrayList<String>)results) {
            tw2.countWordInThisMail(msgID);
            TWData[] counts = tw2.getOrderedCount();
            // カウント数に順位を用いる
            for (int i = 0; i < counts.length; i++) {
                String key = counts[i].getString(); // 単語を取り出す
                // The looked-up value is unboxed directly, so every word counted for a single
                // message has to appear in the group count built from results above.
                int level = ((Integer)cache.get(key)).intValue(); // 単語の順位を取得
                counts[i].setCount(level); // 順位を登録
            }
            // 優先度順に並べ替える
            Arrays.sort(counts, new TWData());
            // The array is reset for each message, so a message with fewer than LEVELS words
            // leaves zeros in its unused slots instead of the previous message's values.
            for (int i = 0; i < LEVELS; i++) initCount[i] = 0;
            // 優先度順にノードに値を割り振る
            int num = 0;
            // The loop walks from the end of the sorted array and takes at most LEVELS entries.
            // Eight words yield the last six; three words fill slots 0 to 2 and leave slots 3 to 5
            // at zero.
            for (int i = counts.length - 1; i >= 0 ; i--) {
                initCount[num++] = counts[i].getCount();
                if (num >= LEVELS) break;
            }
            visualSearchArea.addNode(initCount, msgID);
        }
        // ボタン一覧を表示
        searchWordPanel.add(twd);
        searchWord.setEnabled(true);
        setWord.setEnabled(true);

        getParent().invalidate();
        getParent().validate();
    }
    /** <p>
        検索を実行する。resultsから検索条件に一致する単語をもつ
        メールを抜き出し、そのノードの状態を変える。
        @param words 検索する単語配列
    */
    private void doSearch(String[] words) {
        // Starting from results, each checked word narrows the previous output, so {"a","b",null}
        // gives searchWord("b", searchWord("a", results)). The loop stops at the first null, so
        // getWords has to hold a null after the last word. Unmatched original nodes end in state 1
        // and matches in state 2. results and conditions are not changed.
        ArrayList changed = results;
        for (int i = 0; words[i] != null; i++) {
            changed = searchEngine.searchWord(words[i], changed, conditions);
        }

        visualSearchArea.invalidate();
        for (int i = 0; i <results.size(); i++) // もとあったグラフノード
            visualSearchArea.setState
                ((String)results.get(i), 1);
        for (int i = 0; i < changed.size(); i++) // 一致したノード
            visualSearchArea.setState
                ((String)changed.get(i), 2);
        visualSearchArea.setMode(VisualSearchArea.MODE_MSGID);
        visualSearchArea.getCanvas().repaint();
    }
    /** <p>
        検索を実行する。changedを求めるまではdoSearchと同じ処理で、
        返ってきたchangedでresultsを上書きします。
        @param words 検索する単語配列
    */
    private void doSet(String[] words) {
        // The search chain is the same as in doSearch, but the words are also joined with commas
        // into the condition text, so {"a","b",null} gives "a,b". The narrowed list then replaces
        // results, rebuilds the nodes and word panel, and is recorded as a word condition, because
        // from is null.
        ArrayList changed = results;
        StringBuffer condition = new StringBuffer();
				
        for (int i = 0; words[i] != null; i++) {
            changed = searchEngine.searchWord(words[i], changed, conditions);
            if (i > 0) condition.append(",");
            condition.append(words[i]);
        }

        // 画面とパラメータを更新する
        visualSearchArea.invalidate();
        visualSearchArea.clearSpace();
        results = changed;
        addResultByWord();
        addCondition(condition.toString(), null);
        // 初期化
        fromText.setText("");
        searchText.setText("");

        // 画面を最新にする
        visualSearchArea.getCanvas().repaint();
        getParent().invalidate();
        getParent().validate();
    }
    /** <p>
        絞り込みによる新しい検索結果を受け取った場合の表示
        @param condition 追加する条件
        @param result 検索結果
        @param addressRes アドレスによる検索結果
        @param mode 単語かアドレスによる検索か
    */
    public void setResults(String condition, ArrayList result,
                           HashMap addressRes, int mode)
    {
        // A null result list resets everything, exactly as the clear button does.
        if (result == null) {
            clear();
            return;
        }

        visualSearchArea.invalidate();
        visualSearchArea.clearSpace();
        results = result;
        addressResults = addressRes;

        // In the address case addressRes must not be null, since its size is read before any node
        // is added.
        switch (mode) {
        // mode is the search type, and the area mode follows it. Other values only replace the
        // stored results.
        case SearchCondition.TYPE_FROM: // アドレスによる検索
            visualSearchArea.setMode(VisualSearchArea.MODE_ADDRESS);
            if (addressResults.size() != 0)
                visualSearchArea.addNode(condition, addressResults);
            break;
        case SearchCondition.TYPE_WORD: // 単語による検索
            visualSearchArea.setMode(VisualSearchArea.MODE_MSGID);
            addResultByWord();
            break;
        }

        fromText.setText("");
        searchText.setText("");

        visualSearchArea.getCanvas().repaint();
        getParent().invalidate();
        getParent().validate();
    }

    /** <p>
        最後に検索を実行した条件を、resultsとaddressResultsとともに
        条件に記録する。
        @param from 検索に使用したアドレス(人)
        @param wordStr 検索に使用した単語
     */
    private void addCondition(String wordStr, String from) {
        // A non-empty address wins: the condition becomes the address with TYPE_FROM, and the word
        // is not stored. The current results and addressResults are recorded with it.
        int type = SearchCondition.TYPE_WORD; // 単語による条件
        String condition = wordStr;
        if (from != null && from.length() != 0) {
            type = SearchCondition.TYPE_FROM; // アドレスによる条件
            condition = from;
        }
        conditions.add(type, condition, results, addressResults);
    }

    /* 検索条件と結果をすべてクリアする */
    private void clear() {
        // 画面とパラメータを更新する
        visualSearchArea.invalidate();
        visualSearchArea.clearSpace();
        getParent().invalidate();
        // results is emptied in place rather than set to null, so the seeding branch in
        // actionPerformed later sees a size of 0 and can run.
        results.clear();
        addressResults = new HashMap();
        tmpResults = null;

        getParent().validate();
        conditions.clear();


        // This enables the address field again; a search disables it.
        fromText.setEnabled(true);
        searchText.setText("");
        fromText.setText("");
        searchWordPanel.clear();
        searchWordPanel.setVisible(false);
        setWord.setEnabled(false);
        searchWord.setEnabled(false);

        // pcp.removeAll clears the displayed previous conditions, and conditions.clear above
        // empties the stored ones.
        pcp.removeAll();
        getParent().repaint();
    }
    /**
       <p>
       この検索エリアが関連づけるVisualSearchAreaを指定する。
       </p>
       @param vs 検索結果を表示するVisualSearchAreaのインスタンス
    */
    public void addSearchArea(VisualSearchArea vs) {
        // This has to be set before any button is pressed, because every action path, including
        // the finally in actionPerformed, goes through visualSearchArea.
        visualSearchArea = vs;
    }

    /*--------------------メンバー変数宣言-----------------------------*/
    PreConditionPanel pcp = null; // 以前の選択条件を表示するパネル
    TextField fromText = null;
    TextField searchText = null;
    /**
     * This holds message id strings; the loops in addResultByWord and doSearch cast each entry to
     * String.
     */
    private ArrayList results = null;
    private ArrayList tmpResults = null;
    private HashMap addressResults = null;
    private SearchCondition conditions = null;
    private Reference ref = null;
    private Frame frame = null;
    Button searchWord = null;
    Button setWord = null;
    private VisualSearchArea visualSearchArea = null;

    private SearchWordPanel searchWordPanel = null; // 単語
    private SearchEngine searchEngine = null;
    /**
     * Holds the group ranking from the last addResultByWord, the same array shown in the word
     * panel.
     */
    TWData[] twd = null;
}
