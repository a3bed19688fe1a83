/*
 * Builds the main window. It has a MaxLevel menu (0 to 3), a SizeMenu, the folder and subject
 * lists, a mail graph canvas, text and summary panes, command buttons, and three radio checkboxes.
 * The Text, Graphics and VisualSearch checkboxes feed one TextGraphicsListener that holds four
 * component groups. The constructor wires the canvas, the graph window and the popup to each
 * other, then lays everything out in GridBagLayout rows 0 to 5. Later-placed components reuse
 * constraint values set for earlier ones. The chosen menu level is kept in maxLevel and read
 * through getMaxLevel. Closing the window ends the program.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.Vector;

class PrefaceFrame extends Frame implements ActionListener{

    public PrefaceFrame(MailFile mf, Reference ref, MailProperties mpr) {
	setLocale(Locale.JAPANESE);

	setSize(Preface.FRAME_WIDTH, Preface.FRAME_HEIGHT);	

	GridBagLayout gb = new GridBagLayout();
	GridBagConstraints gc = new GridBagConstraints();
	setLayout(gb);

	MenuBar mb = new MenuBar();
	setMenuBar(mb);
	// The menu title shows the current level, starting at the default 3.
	maxLevelMenu = new Menu(MAXMENULABEL + maxLevel);
        // Each item's label is its number, and AWT uses a MenuItem's label as its action command,
        // which actionPerformed parses.
        for(int ii = 0; ii <= 3; ii ++) { // level 0 - 3
	    MenuItem mi = new MenuItem((new Integer(ii)).toString());
	    mi.addActionListener(this);
	    maxLevelMenu.add(mi);
	}
        mb.add(maxLevelMenu);

        sizeMenu = new SizeMenu();
        mb.add(sizeMenu);
        // The size menu is given both this frame and, once it exists, the graph canvas.
        sizeMenu.setFrame(this);



	graph = new MailGraph();
	mgc = new MailGraphCanvas(graph, this);

  // The scrolled view wraps the graph canvas, and the canvas holds this frame and the MailGraph.
  viewPanel = new MailScrolledPanel(mgc);
  sizeMenu.setMailGraphCanvas(mgc);
  viewPanel.setSize(400, 600);
  // Text is the first display mode, so the graph view starts hidden too.
  viewPanel.setVisible(false);

	MailContents contents = new MailContents(ref);
  AbsContents abs = new AbsContents(ref, mpr);

  // モデル側
	subjectList = new SubjectList(12, mf, contents); 

	FolderList folderList = new FolderList(12, mf, subjectList, mpr);

	MailGraphWindow gw = new MailGraphWindow();

	WordPanel wordPanel = new WordPanel();
	wordPanel.setMailGraphCanvas(mgc);
        wordPanel.setVisible(false);

        vsPanel = createVSPanel(this, ref);
        vsPanel.setVisible(false);

	// Hidden, but still registered with Selection like absButton and graphicsCheckbox.
	CmdButton graphButton = new CmdButton("Graph", ref, gw, wordPanel, mgc);
	Selection.addListener(graphButton);
        graphButton.setVisible(false);
        AbsButton absButton = new AbsButton("Summary", ref, abs, mpr);
        Selection.addListener(absButton);
        AbsButton2 absButton2 = new AbsButton2
            ("Summary From Graph", ref, abs, gw, mgc, mpr);
	ThreadWordButton threadWordButton = new ThreadWordButton("WordsInThread",
    ref, gw, mgc);
	MailWordButton mailWordButton = new MailWordButton("WordsInMail", ref, gw);
        mailWordButton.setVisible(false);

	// Sharing one CheckboxGroup makes the three checkboxes radio buttons, with Text selected
	// first.
	CheckboxGroup cbg = new CheckboxGroup();
	TextGraphicsListener listener = new TextGraphicsListener();
	listener.setWordPanel(wordPanel);
	listener.setMailGraphWindow(gw);
	listener.setMailGraphCanvas(mgc);
  listener.setMailScrolledPanel(viewPanel);
  listener.setReference(ref);

	Checkbox textCheckbox = new Checkbox("Text", true, cbg);
	GraphicsCheckbox graphicsCheckbox = new GraphicsCheckbox("Graphics", false, cbg);
             // Selection handling
        graphicsCheckbox.setEnabled(false);
        Selection.addListener(graphicsCheckbox);

	Checkbox searchCheckbox = new Checkbox("VisualSearch", false, cbg);
       

	textCheckbox.addItemListener(listener);
	graphicsCheckbox.addItemListener(listener);
	searchCheckbox.addItemListener(listener);
     
	Vector lists = new Vector();
	lists.add(folderList);
	lists.add(subjectList);
	
	Vector graphics = new Vector();
	graphics.add(viewPanel);
        graphics.add(wordPanel);

        Vector search = new Vector();
        search.add(vsPanel);

        Vector texts = new Vector();
        texts.add(contents);
	texts.add(abs);

	// The four groups are the lists, the graph views, the visual-search panel and the text panes.
	// All three checkboxes report to this one listener.
	listener.addGroups(lists, graphics, search, texts);

        MailPopup popup = new MailPopup(gw, ref);

	// Without this mask, processWindowEvent would not receive window events, since no
	// WindowListener is added.
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	// The contents pane and the popup are adapters on both the graph window and the canvas, so
	// they respond to either.
	gw.addCanvasAdapter(contents);
        gw.addCanvasAdapter(popup);
        mgc.addCanvasAdapter(contents);
	mgc.addCanvasAdapter(popup);

	threadWordButton.setWordPanel(wordPanel);
   
        // Tracks the frame's current grid row. It is used for rows 0 to 5.
        int line = 0;
        {
            // Row 0 is a nested panel holding five buttons in columns 0 to 4 and the three
            // checkboxes in columns 5 to 7.
            Container panel0 = new Panel();
            GridBagLayout gb0= new GridBagLayout();
            GridBagConstraints gc0 = new GridBagConstraints();
            panel0.setLayout(gb0);


            gc0.weightx = 1.0;
            gc0.weighty = 1.0;
            gc0.gridx = 0;
            gc0.gridy = line;
            gc0.gridwidth = 1;
            gc0.gridheight = 1;
            gc0.fill = GridBagConstraints.NONE;
            gb0.setConstraints(graphButton, gc0);
            panel0.add(graphButton);
          
            gc0.weightx = 1.0;
            gc0.weighty = 1.0;
            gc0.gridx = 1;
            gc0.gridy = line;
            gc0.gridwidth = 1;
            gc0.gridheight = 1;
            gb0.setConstraints(absButton, gc0);
            panel0.add(absButton);

            gc0.weightx = 1.0;
            gc0.weighty = 1.0;
            gc0.gridx = 2;
            gc0.gridy = line;
            gc0.gridwidth = 1;
            gc0.gridheight = 1;
            gb0.setConstraints(absButton2, gc0);
            panel0.add(absButton2);

            gc0.weightx = 1.0;
            gc0.weighty = 1.0;
            gc0.gridx = 3;
            gc0.gridy = line;
            gc0.gridwidth = 1;
            gc0.gridheight = 1;
            gb0.setConstraints(mailWordButton, gc0);
            panel0.add(mailWordButton);
          
            gc0.weightx = 1.0;
            gc0.weighty = 1.0;
            gc0.gridx = 4;
            gc0.gridy = line;
            gc0.gridwidth = 1;
            gc0.gridheight = 1;
            gb0.setConstraints(threadWordButton, gc0);
            panel0.add(threadWordButton);
          
            // The checkboxes keep the weights and sizes last set for threadWordButton and change
            // only the column.
            gc0.gridx = 5;
            gb0.setConstraints(textCheckbox, gc0);
            panel0.add(textCheckbox);
          
            gc0.gridx = 6;
            gb0.setConstraints(graphicsCheckbox, gc0);
            panel0.add(graphicsCheckbox);

            gc0.gridx = 7;
            gb0.setConstraints(searchCheckbox, gc0);
            panel0.add(searchCheckbox);
            // The button row spans both frame columns and stretches only horizontally. The weighty
            // of 1.0 set here stays on gc for every later component.
            gc.weightx = 0.0;
            gc.weighty = 1.0;
            gc.gridx = 0;
            gc.gridy = line;
            gc.gridwidth = 2;
            gc.gridheight = 1;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gb.setConstraints(panel0, gc);
            add(panel0);
        }
     
        line ++;
    
        {
            gc.weightx = 0.0;
            gc.gridx = 0;
            gc.gridy = line;
            gc.gridwidth = 2;
            gc.gridheight = 4;
            gc.fill = GridBagConstraints.VERTICAL;
            // vsPanel spans both columns and rows 1 to 4, overlapping the cells given below to the
            // lists, viewPanel, wordPanel, the blank label and contents.
            gb.setConstraints(vsPanel, gc);
            add(vsPanel);
        }

        {
            gc.weightx = 0.0;
            gc.gridx = 0;
            gc.gridy = line;
            gc.gridwidth = 1;
            gc.gridheight = 1;
            // From here on, fill stays BOTH for every later component because nothing resets it.
            gc.fill = GridBagConstraints.BOTH;
            gb.setConstraints(folderList, gc);
            add(folderList);
          
          gc.weightx = 0.0;
          gc.gridx = 1;
          gc.gridy = line;
          gc.gridwidth = 1;
          gc.gridheight = 1;
          // Row 1 puts the folder list in column 0 and the subject list in column 1.
          gb.setConstraints(subjectList, gc);
          add(subjectList);
        }
    
        {
            gc.weightx = 0.0;
            gc.gridx = 0;
            gc.gridy = line;
            gc.gridwidth = 2;
            gc.gridheight = 1;
            // viewPanel takes the same row-1 cells as the two lists, across both columns.
            gb.setConstraints(viewPanel, gc);
            add(viewPanel);
        }
    
          line++;
        
        {
            gc.weightx = 0.0;
            gc.gridx = 0;
            gc.gridy = line;
            gc.gridwidth = 2;
            gc.gridheight = 1;
            gb.setConstraints(wordPanel, gc);
            add(wordPanel);
        }
    
          line++;
    
        {
            // An empty label fills row 3 between wordPanel (row 2) and contents (row 4); abs goes
            // on row 5.
            Label label1 = new Label();
            gc.weightx = 0.0;
            gc.gridx = 0;
            gc.gridy = line;
            gc.gridwidth = 2;
            gc.gridheight = 1;
            gb.setConstraints(label1, gc);
            add(label1);
        }
    
          line++;

          {
              gc.weightx = 0.0;
              gc.gridx = 0;
              gc.gridy = line;
              gc.gridwidth = 2;
              gc.gridheight = 1;
              gb.setConstraints(contents, gc);
              add(contents);
          }

          line++;

          {
              gc.weightx = 0.0;
              gc.gridx = 0;
              gc.gridy = line;
              gc.gridwidth = 2;
              gc.gridheight = 1;
              gb.setConstraints(abs, gc);
              add(abs);

          }

          line++;

    }

    /**
     * Builds the visual-search panel: a command area in column 0 spanning two rows, and in column
     * 1 a heading labelled in Japanese as the search-result display area, with the search area
     * below it.
     */
    private Panel createVSPanel(Frame frame, Reference refP) {
        Panel retPanel = new Panel();
        retPanel.setSize(Preface.FRAME_WIDTH,
        Preface.FRAME_HEIGHT -10);        
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        retPanel.setLayout(gb);
        VisualSearchArea vsArea = new VisualSearchArea(frame, refP);
        
        VSCommandArea cArea = new VSCommandArea(frame, refP);
        // A weightx of 10 carries to all three components, since only position, span and fill
        // change afterwards.
        gc.weightx = 10;
         gc.gridwidth = 1;
          gc.gridheight = 1;
           gc.fill = GridBagConstraints.VERTICAL;

        gc.gridx = 0;
        gc.gridy = 0;
        gc.gridwidth = 1;
        gc.gridheight = 2;
        gb.setConstraints(cArea, gc);
        retPanel.add(cArea);

        Label vsLabel = new Label("検索結果表示エリア");    
        gc.gridx = 1;
        gc.gridy = 0;
        gc.gridwidth = 1;
        gc.gridheight = 1;
        gb.setConstraints(vsLabel, gc);
        retPanel.add(vsLabel);

        gc.gridx = 1;
        gc.gridy = 1;
        gc.gridwidth = 1;
        gc.gridheight = 1;
        gc.fill = GridBagConstraints.BOTH;
        gb.setConstraints(vsArea, gc);
        retPanel.add(vsArea);
        // Links the command area to the result area it drives.
        cArea.addSearchArea(vsArea);
        return retPanel;
    }

    protected void processWindowEvent(WindowEvent event) {
        // Closing the window exits the whole program with status 0. Other window events are
        // ignored here.
        if(event.getID() == WindowEvent.WINDOW_CLOSING) {
    	    System.exit(0);
	}

        
    }

    /**
     * Only MaxLevel items have this frame as listener in this class. Choosing "2" sets maxLevel to
     * 2 and relabels the menu "MaxLevel: 2"; a command that does not parse as an int is ignored.
     */
    public void actionPerformed(ActionEvent e) {
        String arg = e.getActionCommand();
	try {
	    maxLevel = Integer.parseInt(arg);
            maxLevelMenu.setLabel(MAXMENULABEL + maxLevel);
            validate();
    	} catch(NumberFormatException nfe) {	    
	}
    }

    /**
     * Returns 0 to 3 once a menu item is chosen, and 3 before that.
     */
    public int getMaxLevel() {
	return maxLevel;
    }

    public void pointUp(Component c, int x, int y, String s) {
    }
    public void pointDown(Component c, int x, int y, String s) {
    }
    public void setOffset() {
    }

    /**
     * Public so other classes can reach the canvas, scrolled view, graph and subject list that the
     * constructor builds.
     */
    public MailGraphCanvas mgc = null;
    public MailScrolledPanel viewPanel = null;
    public MailGraph graph = null;

    public MailGraphWindow mgw = null;
    public SubjectList subjectList = null;

    private Menu maxLevelMenu = null;
    /**
     * The default matches the highest menu item.
     */
    private int maxLevel = 3;

    final static String MAXMENULABEL = "MaxLevel: ";

    private SizeMenu sizeMenu = null;
    private int displaySize = 100;

    private VisualSearch visualSearch = null;

    private Panel vsPanel = null;
}
