/*
 * Builds the search window: a frame holding one panel laid out with GridBagLayout. The command
 * area sits in column 0 and spans two rows, and column 1 stacks a caption above the result area.
 * Both areas get the same Reference and parent frame. The command area is then linked to the
 * result area, and that link must exist before any button is pressed.
 */
package unnamed;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.Locale;

class VisualSearch extends Frame {
    /** <p>
        VisualSearch メイン・クラス。
        検索ロジックの中心にはReferenceクラスが使用される。
        @param f mainWindowのオブジェクト
        @param ref 以前取得したReferenceオブジェクト
    */
    public VisualSearch(Frame f, Reference ref) {
        setLocale(Locale.JAPANESE);

        this.ref = ref;
        frame = f;
        setSize(Preface.FRAME_WIDTH, Preface.FRAME_HEIGHT); // 画面サイズ

        Container container = new Panel();
        add(container);
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        container.setLayout(gbl);

        gbc.weightx = 10;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.VERTICAL;

        // コマンドエリア

        VSCommandArea command = new VSCommandArea(f, ref);

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 2;
        gbl.setConstraints(command, gbc);
        container.add(command);

        Label label = new Label("検索結果表示エリア");
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbl.setConstraints(label, gbc);
        container.add(label);

        // VisualSearchArea
        VisualSearchArea area = new VisualSearchArea(f, ref);

        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbl.setConstraints(area, gbc);
        container.add(area);

        // CommandAreaに検索結果エリアを登録
        command.addSearchArea(area);
    }

    private Reference ref = null;
    private Frame frame = null;
}
