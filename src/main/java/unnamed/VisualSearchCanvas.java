package unnamed;

import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Line2D;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Draws nodes on a 729 by 729 grid at half scale. In MODE_MSGID a path array picks each node's
 * cell. In MODE_ADDRESS the addresses are laid out in rings around a centre address.
 */
class VisualSearchCanvas 
    extends Canvas
    implements MouseListener, MouseMotionListener, SelectionListener
{
    /**
     * 729 is 3 to the 6th, one factor of 3 for each of the six levels of 3 by 3 subdivision used
     * by the path layout.
     */
    static final int AREA_WIDTH = 729;
    
    static final int AREA_HEIGHT = AREA_WIDTH;

    /**
     * Holds grid coordinates, not pixels; halve them to draw.
     */
    class Pos {
        public Pos(int x, int y) {
            this.x = x;
            this.y = y;
        }
        public int getX() {
            return x;
        }
        public int getY() {
            return y;
        }
        int x = 0;
        int y = 0;
    }
        
    /**
     * Maps a path digit to a cell of a 3 by 3 block, column p % 3 and row p / 3. Digit 3 gives
     * cell 5, which is column 2, row 1. Digits 0 and 5 both give cell 0.
     */
    static int[] positions = {0, 1, 3, 5, 7, 0, 2, 6, 8, 4};
    
    // number of levels
    static final double LEVELS = 6.0;

    // number of pixels used to represent each node 
    static final int BOXWIDTH = 4;
    static final int BOXHEIGHT = 4;
    static final int HALF_BOXWIDTH = 2;
    static final int HALF_BOXHEIGHT = 2;

    /**
     * コンストラクタ
     * 座標の初期化
     */
    public VisualSearchCanvas(Frame f, Reference r) {
        // Placeholder size; VisualSearchArea resizes the canvas right after construction.
        setSize(2, 3);
        position = new HashMap();
        distanceMap = new HashMap();
        addMouseListener(this);
        addMouseMotionListener(this);
        Selection.addListener(this);
        mailPopup = new MailPopup(f, r);
    }

    /**
     * セッタ : mode を更新
     * paint() を呼び出す前にセットされる
     */
    public void setMode(int mode) {
        this.mode = mode;
        switch(mode) {
        case VisualSearchArea.MODE_MSGID:
            break;
        case VisualSearchArea.MODE_ADDRESS:
            setSelectedAddress(null);
            break;
        default:
            break;
        }
    } // setMode()

    /**
     * paint the display area by the mode of Visual Search
     * @param Graphics g  トップレベルの Graphics
     * @see setMode()
     */
    public void paint(Graphics g) {
        switch(mode) {
        case VisualSearchArea.MODE_MSGID:
            paintMsgId(g);
            break;
        case VisualSearchArea.MODE_ADDRESS:
            paintAddress(g, mode);
            break;
        default:
            paintMsgId(g);
            break;
        }
    } // paint()

    /**
     * paint with MODE_MSGID
     * @param Graphics g
     * @see paint()
     */
    private void paintMsgId(Graphics g) {

        // set the default color
        g.setColor(Color.red);

        // paint rectangle to represent node
        for (int x = 0; x < space.length; x++) {
            for (int y = 0; y < space[x].length; y++) {
                if (space[x][y] == null) continue;
                switch(space[x][y].getState()) {
                case 0:
                    break;
                case 1:
                    g.setColor(Color.red);
                    g.fillRect(x/2 - HALF_BOXWIDTH, y/2 - HALF_BOXHEIGHT, BOXWIDTH, BOXHEIGHT);
                    break;
                case 2:
                    g.setColor(Color.green);
                    g.fillRect(x/2 - HALF_BOXWIDTH, y/2 - HALF_BOXHEIGHT, BOXWIDTH, BOXHEIGHT);
                    break;
                case 3:
                    // Selected
                    g.setColor(Color.blue);
                    g.fillRect(x/2 - HALF_BOXWIDTH, y/2 - HALF_BOXHEIGHT, BOXWIDTH, BOXHEIGHT);
                    break;
                }
            }
        }
    } // paintMsgId()

    /**
     * paint with MODE_ADDRESS
     * @param Graphics g
     * @param int mode
     * @see paint()
     */
    private void paintAddress(Graphics g, int mode) {

        // set the default color
        g.setColor(Color.red);

        // paint rectangle to represent node
        for (int x = 0; x < space.length; x++) {
            for (int y = 0; y < space[x].length; y++) {
                if (space[x][y] == null) continue;
                switch(space[x][y].getState()) {
                case 0:
                    break;
                case 1:
                {
                    LinkInfo linkInfo = null;
                    try{
                        // Arrows are drawn before the box so the box is painted over them. A null
                        // LinkInfo ends in NullPointerException, which draws no arrows.
                        linkInfo = ((AddressNodeState)space[x][y]).getLinkInfo();
                        // draw arrows
                        g.setColor(Color.green);
                        Iterator keys = linkInfo.getAddresses();
                        while (keys.hasNext()) {
                            String key = (String)keys.next();
                            drawArrow(g, x, y, key, (Pos)position.get(key),
                                      linkInfo.getCount(key));
                        } // while
                    } catch(NullPointerException npe) {
                    }

                    g.setColor(Color.red);
                    g.fillRect(x/2 - HALF_BOXWIDTH, y/2 - HALF_BOXHEIGHT, BOXWIDTH, BOXHEIGHT);
                    break;
                }
                case 2:
                    g.setColor(Color.green);
                    g.fillRect(x/2 - HALF_BOXWIDTH, y/2 - HALF_BOXHEIGHT, BOXWIDTH, BOXHEIGHT);
                    g.setColor(Color.black);
                    break;
                case 3:
                    // Selected
                {
                    g.setColor(Color.green);
                    LinkInfo linkInfo = null;
                    try{
                        linkInfo = ((AddressNodeState)space[x][y]).getLinkInfo();
                        // draw arrows
                        g.setColor(Color.green);
                        Iterator keys = linkInfo.getAddresses();
                        while (keys.hasNext()) {
                            String key = (String)keys.next();
                            drawArrow(g, x, y, key, (Pos)position.get(key),
                                      linkInfo.getCount(key));
                        } // while
                    } catch(NullPointerException npe) {
                    }
                    g.setColor(Color.blue);
                    g.fillRect(x/2 - HALF_BOXWIDTH, y/2 - HALF_BOXHEIGHT, BOXWIDTH, BOXHEIGHT);
                    break;
                }
                }
            }
        }        
    } //paintAddress()

    /**
     * draw arrow
     * @param Graphics g
     * @param int x  x coordinate of source
     * @param int y  y coordinate of source
     * @param String key  target address
     * @param Pos pos position of target
     * @param int cnt  link count, used for the line width
     * @see paintAdress()
     */
    private void drawArrow(Graphics g, int x, int y, 
			   String key, Pos pos, int cnt) {
        // A target left off the grid has no position and gets no arrow.
        if (pos == null) return;
        Graphics2D g2 = (Graphics2D)g;

        // calculate angle for the arrow
        // 0 deg is toward north
        double angle = 0.0;
        // dx and dy are in grid units, like x, y and pos.
        int dx = pos.getX() - x;
        int dy = pos.getY() - y;
        
        if (dx == 0) {
            angle = Math.PI/2;
            if (pos.getY() > y) angle = -1.0 * angle;
        } else {
            angle = Math.atan((double)dy/(double)dx);
            if (dx < 0 && dy < 0) angle = -1.0 * angle;
        }

	double angle1 = 0.0;
	double angle2 = 0.0;
	int pt1x = 0;
	int pt1y = 0;
	int pt2x = 0;
	int pt2y = 0;

        // draw left and right
        switch(mode) {
        case VisualSearchArea.MODE_ADDRESS:
        {
            angle1 = angle + Math.PI/12;
            angle2 = angle - Math.PI/12;
            
            // dimension of line for an arrow
            int len = 10;
            pt1x = (int)(len * 2.0 * Math.sin(angle1)) + x;
            pt1y = (int)(len * 2.0 * Math.cos(angle1)) + y;
            pt2x = (int)(len * 2.0 * Math.sin(angle2)) + x;
            pt2y = (int)(len * 2.0 * Math.cos(angle2)) + y;

            // Line width scales with the pair count relative to the largest count. Count 3 with
            // cntMax 6 gives 2.5 pixels; the top count gives 5.
            g2.setStroke(new BasicStroke((float)cnt/(float)cntMax*5.0f));
            // Endpoints are halved from grid to pixel coordinates, like the boxes.
            g2.draw(new Line2D.Double(
                                      x/2, y/2, pos.getX()/2, pos.getY()/2));
	    break;
        }
        default:
	    break;
        }
    } // drawArrow()

    /**
     * mouse button has been clicked
     * @param MouseEvent event
     */
    public void mouseClicked(MouseEvent event) {
        mouseX = event.getX();
        mouseY = event.getY();
        
        int[] near = isNear();
        if (near != null) {
            switch(mode) {
            case VisualSearchArea.MODE_MSGID:
            {
                String id = space[near[0]][near[1]].getId();
                break;
            }
            case VisualSearchArea.MODE_ADDRESS:
            {
                break;
            }
            default:
        	break;
            }
        } // if
    } // mouseClicked()

    public void mouseEntered(MouseEvent event) {
    } // mouseEntered()

    public void mouseExited(MouseEvent event) {
        // -1 marks the pointer as off the canvas. selectionChanged reads this to choose between
        // the pressed node and a search by id.
        mouseX = -1;
        mouseY = -1;
    } // mouseExited()

    /**
     * マウスボタンが下げられた
     * 選択範囲が設定（フォーカスが当たった）ならば選択解除する
     * 接近 (isNearby) なら node を選択し，呼出先の処理を行なう
     * @param MouseEvent event
     */
    public void mousePressed(MouseEvent event) {
        mouseX = event.getX();
        mouseY = event.getY();
        
        if (selectedX > -1 && selectedY > -1) {
            // already something has been selected
            // so, clear the selection
            Selection.clear();
        }
        int[] near = isNear();
        if (near != null) {
            switch(mode) {
            case VisualSearchArea.MODE_MSGID:
            {
                String id = space[near[0]][near[1]].getId();
                mailPopup.pointDown(this, mouseX, mouseY, id);
                // Kept in grid coordinates for selectionChanged, which selects this cell while the
                // pointer is on the map and this cell's mail is the one chosen.
                pressedX = near[0];
                pressedY = near[1];
                break;
            }
            case VisualSearchArea.MODE_ADDRESS:
            {
                break;
            }
            default:
                break;
            }
        } // if
    } // mousePressed()

    /**
     * マウスボタンが放された．
     * 接近 (isNearby) なら node を選択し，呼出先の処理を行う
     * @param MouseEvent event
     */
    public void mouseReleased(MouseEvent event) {
        mouseX = event.getX();
        mouseY = event.getY();
        
        int[] near = isNear();
        // In address mode, a release away from any node drops the address selection; a release on
        // a node selects that node's address.
        if (near == null) {
            switch(mode) {
            case VisualSearchArea.MODE_MSGID:
                break;
            case VisualSearchArea.MODE_ADDRESS:
                setSelectedAddress(null);
                break;
            default:
                break;
            }
            return;
        }
        switch(mode) {
        case VisualSearchArea.MODE_MSGID:
        {
            String id = space[near[0]][near[1]].getId();
            mailPopup.pointUp(this, mouseX, mouseY, id);
            break;
        }
        case VisualSearchArea.MODE_ADDRESS:
            setSelectedAddress(space[near[0]][near[1]].getId());
            break;
        default:
            break;
        }
    } // mouseReleased()

    public void mouseDragged(MouseEvent e) {
    } // mouseDragged()
    
    /**
     * mouse cursor has been moved
     * shows the address of the nearby node in MODE_ADDRESS
     * @param MouseEvent event
     */
    public void mouseMoved(MouseEvent event) {
        mouseX = event.getX();
        mouseY = event.getY();

        switch(mode) {
        case VisualSearchArea.MODE_MSGID:
            break;
        case VisualSearchArea.MODE_ADDRESS:
        {
            int[] near = isNear();
            NodeState state;
            if (near == null) {
                clearString();
            } else {
                state = (AddressNodeState)space[near[0]][near[1]];
                String id = state.getId();

                // already the string has been drawn on the screen
                if (lastDrawAddress != null && id.equals(lastDrawAddress)) {
                    return;
                }

                // the id is different from last one
                // so clear the space
                if (lastDrawAddress != null) {
                    clearString();
                }
                
                // draw a new string on the screen
                lastDrawAddress = id;
                lastDrawAddressPos = new Pos(near[0], near[1]);
                // The label is drawn here rather than in paint(), so the next repaint erases it.
                Graphics g = getGraphics();
                g.drawString(lastDrawAddress, near[0]/2, near[1]/2);
                g.dispose();
            }
            break;
        }
        default:
            break;
        }
    } // mouseMoved()

    /**
     * clear a string from the frame
     */
    private void clearString() {
        if (lastDrawAddress == null) return;

        Graphics g = getGraphics();
        g.setColor(getBackground());
        g.drawString(lastDrawAddress, lastDrawAddressPos.getX(),
                     lastDrawAddressPos.getY());
        g.dispose();
        lastDrawAddress = null;
        lastDrawAddressPos = null;
        // The repaint restores any node that the background-coloured text covered.
        repaint();
    }

    /**
     * for development
     * @param Graphics g
     */
    private void drawBoundingBox(Graphics g) {
        g.setColor(Color.black);
        g.drawLine(0, 0, 1, 0);
        g.drawLine(1, 0, 1, 2);
        g.drawLine(1, 2, 0, 2);
        g.drawLine(1, 0, 0, 0);
    }

    /**
     * add a node to the display area
     * @param int[] path  position of the node in the display area ?
     * @param String id   messageID and is included in the mailHeader
     * @see addNode()
     */
    public void addNode(int[] path, String id) {
        // Each of the six levels adds one cell of a 3 by 3 block, weighted 243, 81, 27, 9, 3 and
        // 1, so x and y always land in 0..728. Path {1,1,1,1,1,1} gives x 364, y 0.
        int x = 0;
        int y = 0;
        int position = 0;
        for (double i = 0.0; i < VisualSearchCanvas.LEVELS; i++) {
            int p = 0;

            p = path[position];
            // A value of 9 or more puts this level in the centre cell without consuming the entry.
            // It also lowers this and all later entries above 0 by 8, so 11 is the centre here and
            // reads as 3 at the next level; the 0s of missing words stay 0. The caller's array is
            // changed in place.
            if (p >= 9) {
                // reduce the remaining path entries by 8
                for (int j = position; j < path.length; j++) {
                    if (path[j] > 0) path[j] = path[j] - 8;
                }
                p = 4;
            } else {
                p = positions[p];
                position++;
            }
            x += (int)Math.pow(3, (VisualSearchCanvas.LEVELS - i - 1.0)) * 
                (p % 3);
            y += (int)Math.pow(3, (VisualSearchCanvas.LEVELS - i - 1.0)) * 
                (p / 3);
        }
         // A later node on the same cell replaces the earlier one.
         if (x >= 0 && x < AREA_WIDTH && y >= 0 && y < AREA_HEIGHT) {
             // In case of the mode by messageID
             space[x][y] = new NodeState(id, 1);
         }
    } // addNode()

    /**
     * add a node to dseplay area
     * @param String id
     * @param HashMap links
     */
    public void addNode(String id, HashMap links) {
	
        // Places id at the centre, its direct neighbours on a ring, and the other addresses of
        // links around those. Link counts accumulate in distanceMap across calls until clearSpace.
        double angle = 0.0;

	// make HashMap
	HashMap adrMap = new HashMap();
	Iterator adrs = links.keySet().iterator();
	while (adrs.hasNext()) {
	    String adr = (String)adrs.next();
	    LinkInfo linkInfo = (LinkInfo)links.get(adr);
	    adrMap.put(adr, linkInfo);
	    Iterator keys = linkInfo.getAddresses();
	    HashMap adrMap_adr = (HashMap)distanceMap.get(adr);
	    if (adrMap_adr == null) {
		adrMap_adr = new HashMap();
		distanceMap.put(adr, adrMap_adr);
	    }

	    // Counts are added in both directions, so the map is symmetric. A link a to b of 2 and b
	    // to a of 3 leave 5 under both a,b and b,a. Self-links are skipped.
	    while (keys.hasNext()) {
		String key = (String)keys.next();
		if (adr.equals(key)) continue;

		int cnt = linkInfo.getCount(key);
		Integer sum = (Integer)adrMap_adr.get(key);
		if (sum == null) {
		    sum = new Integer(cnt);
		} else {
		    sum = new Integer(sum.intValue() + cnt);
		}
		adrMap_adr.put(key, sum);

		HashMap adrMap_key = (HashMap)distanceMap.get(key);
		if (adrMap_key == null) {
		    adrMap_key = new HashMap();
		    distanceMap.put(key, adrMap_key);
		}
		Integer sum_key = (Integer)adrMap_key.get(adr);
		Integer sum_count = null;
		if (sum_key == null) {
		    sum_count = new Integer(cnt);
		} else {
		    sum_count = new Integer(sum_key.intValue() + cnt);
		}
		adrMap_key.put(adr, sum_count);
	    }
	}

	// update statistics
	int sum = 0;
	int length = 0;
	int cntMax_adr = -1;
	// 10000 is the starting minimum, so counts above it never lower cntMin.
	int cntMin_adr = 10000;
	Iterator i1 = distanceMap.keySet().iterator();
	while (i1.hasNext()) {
	    String id1 = (String)i1.next();
	    HashMap map1 = (HashMap)distanceMap.get(id1);
	    Iterator ids = map1.keySet().iterator();
	    while (ids.hasNext()) {
		String id2 = (String)ids.next();
		Integer cnt = (Integer)map1.get(id2);
		sum += cnt.intValue();
		length++;
		if (cnt.intValue() > cntMax_adr) {
		    cntMax_adr = cnt.intValue();
		}
		if (cnt.intValue() < cntMin_adr) {
		    cntMin_adr = cnt.intValue();
		}
	    }
	}
	// This is an integer average. With no pairs at all, length is 0 and this throws
	// ArithmeticException.
	cntAve = sum/length;
	cntMax = cntMax_adr;
	cntMin = cntMin_adr;
	
	// sort
	HashMap adrMap_id = (HashMap)distanceMap.get(id);
	// id must be a key or a link target of links in this or an earlier call. Otherwise the lookup
	// is null and keySet throws NullPointerException.
	Set table_ = adrMap_id.keySet();
	if (table_ == null) return;
	Iterator iter = table_.iterator();
	Vector queue = new Vector();
	while (iter.hasNext()) {
	    String str = (String)iter.next();
	    Integer i = (Integer)adrMap_id.get(str);
	    queue.add(new CountByAddress(str, i.intValue()));
	}
	int size_addr = queue.size();
	CountByAddress[] array = new CountByAddress[size_addr];
	for (int i = 0; i < size_addr; i++) {
	    array[i] = (CountByAddress)queue.get(i);
	}
	Arrays.sort(array, new CountByAddress());
	
        // Neighbours are spread evenly, starting due north; with 4 of them the step is 90 degrees.
        angle = 2*Math.PI / (double)array.length;
        int level_full = 150;
        // The centre is grid cell 364,364, which is pixel 182,182 on screen.
        int x = VisualSearchArea.WIDTH - 1;
        int y = VisualSearchArea.HEIGHT - 1;
        
	space[x][y] = new AddressNodeState(id, 1, (LinkInfo)adrMap.get(id), 0.0);
	position.put(id, new Pos(x, y));

	int dist = 0;
	// Worked: cntMax 20, cntMin 5 and cntAve 10 give differ 3. A count above 13 is drawn at radius
	// 75, below 7 at 225, and otherwise at 150 grid units. Higher counts therefore sit closer to
	// the centre.
	int differ = (cntMax - cntMin)/5;
        for (int i = 0; i < array.length; i++) {

            double r = level_full;
	    dist = getDistance(id, array[i].getAddress());
	    if (dist > differ + cntAve) {
		// far
		r = r*0.5;
	    } else if (dist < cntAve - differ) {
		// near
		r = r*1.5;
	    }

            int nx = x + (int)(r*Math.sin(angle*i));
            int ny = y - (int)(r*Math.cos(angle*i));                

            if (nx >= 0 && nx < AREA_WIDTH && ny >= 0 && ny < AREA_HEIGHT) {
		if (id.equals(array[i].getAddress())) {
		    continue;
		}
		space[nx][ny] = new AddressNodeState(array[i].getAddress(), 1, 
			 (LinkInfo)adrMap.get(array[i].getAddress()),
					   angle*i);
		position.put(array[i].getAddress(), new Pos(nx, ny));
            }
	    
        }
	
	// process for second generations
	double level_second = 2 * level_full;
	// Addresses in links beyond the direct neighbours are placed next; if none are left, the
	// layout ends here.
	int numOfNodes = links.size() - array.length;
	if (numOfNodes == 0) return;
	angle = 2*Math.PI / (double)numOfNodes;

	int numOfPlace = 0;
	Iterator ids = links.keySet().iterator();
	HashMap map = new HashMap();
	while (ids.hasNext()) {
	    String key = (String)ids.next();
	    LinkInfo info = (LinkInfo)links.get(key);
	    Iterator ii = info.getAddresses();
	    while (ii.hasNext()) {
		String address = (String)ii.next();
		// Whichever end of a link is still unplaced goes around the placed one. When both ends are
		// placed, the link adds nothing.
		if (position.get(address) == null) {
		    // address is not located yet
		    setPlace(key, address, adrMap, map);
		} else if (position.get(key) == null) {
		    setPlace(address, key, adrMap, map);
		} else {
		    continue;
		}
		numOfPlace++;
	    }
	}
    } // addNode()

    private int getDistance(String id1, String id2) {
	
	try {
	    HashMap map1 = (HashMap)distanceMap.get(id1);
	    Integer dist = (Integer)map1.get(id2);
	    return dist.intValue();
	} catch(NullPointerException npe) {
	    // A missing pair counts as cntMax, the highest count seen.
	    return cntMax;
	}
    }

    /**
     * place adr2 around the already located adr1
     */
    private void setPlace(String adr1, String adr2,
			  HashMap info, HashMap map) {
	// adr1 must already have a position, or pos is null and this throws NullPointerException.
	// Children fan out at radius 150 grid units (75 pixels), starting 30 degrees before the
	// parent's angle.
	double level_second = 150;

	// locate it
	double angle = 0.0;
	
	// locate the new one with no friends
	Pos pos = (Pos)position.get(adr1);
	AddressNodeState state = 
            (AddressNodeState)space[pos.getX()][pos.getY()];

	// The step is pi over 3k for k neighbours of adr1, so k children span less than 60 degrees.
	// With k of 3 the steps are 20 degrees, at -30, -10 and +10 degrees from the parent's angle.
	angle = 
	    Math.PI / (3*((HashMap)distanceMap.get(adr1)).size());

	double origin = state.getAngle() - Math.PI/6;

	// get how many children this node has
	Integer cnt = (Integer)map.get(adr1);
	int sum = 0;
	if (cnt == null) {
	    sum = 0;
	} else {
	    sum = cnt.intValue(); 
	}
	int displayTimes = sum;
	// map counts the children placed per parent, so each new child takes the next step.
	map.put(adr1, new Integer(sum+1));
	int x = pos.getX() +
            (int)(level_second*Math.sin(origin+angle*displayTimes));
	int y = pos.getY() -
            (int)(level_second*Math.cos(origin+angle*displayTimes));

	if (x >= 0 && x < AREA_WIDTH && y >= 0 && y < AREA_HEIGHT) {
	    // The child keeps its own angle so that its children fan out in the same direction.
	    space[x][y] = new AddressNodeState(adr2, 1,
					       (LinkInfo)info.get(adr2),
					       origin+angle*displayTimes);
	    position.put(adr2, new Pos(x, y));
	}
    } // setPlace()

    /**
     * initialize data structures
     */
    public void clearSpace() {
        // Resets the grid, positions, the address selection and the accumulated link counts.
        space = null;
        space = new NodeState[AREA_WIDTH][AREA_HEIGHT];

	position = null;
        position = new HashMap();

	selectedAddress = null;

	distanceMap = new HashMap();

	// getGraphics returns null while the canvas is not displayable, so this needs the canvas on
	// screen.
	Graphics g = getGraphics();
	g.setColor(getBackground());
	g.fillRect(0, 0, AREA_WIDTH, AREA_HEIGHT);
	g.dispose();
    } // clearSpace()

    /**
     * set the corresponding id to the state
     * @param String id
     * @param int state
     */
    public void setState(String id, int state) {
        // Only the first node with this id changes; the scan covers up to 531,441 cells.
        for (int x = 0; x < AREA_WIDTH; x++) {
            for (int y = 0; y < AREA_HEIGHT; y++) {
                if (space[x][y] == null) continue;
                if (id.equals(space[x][y].getId())) {
                    space[x][y].setState(state);
                    return;
                }
            }
        }
    } // setState

    /**
     * selectionChanged
     *  @param id -- id == null -> deselect the selection
     */
    public void selectionChanged(String id) {

        // Only MODE_MSGID reacts here; address selection goes through setSelectedAddress.
        switch(mode) {
        case VisualSearchArea.MODE_MSGID:
        {
            boolean changed = false;
            if (selectedX > -1 && selectedY > -1) {
                // なにかすでに選択状態になっている
                // -> 選択を解除させる
                if (space[selectedX][selectedY] != null) {
                    // Restores the state the node had before it was shown as selected.
                    space[selectedX][selectedY].setState(selectedState);
                }
                
                selectedX = -1;
                selectedY = -1;
                selectedState = 0;
                changed = true;
            }
            if (id != null) {
                if (mouseX > -1 && mouseY > -1 && pressedX > -1 && space[pressedX][pressedY] != null
                    && id.equals(space[pressedX][pressedY].getId())) {
                    // マウスポインタがすでにマップ上にあり，押したノードが選ばれた場合
                    // -- 押したノードを選択状態にする
                    selectedX = pressedX;
                    selectedY = pressedY;
                    selectedState = space[selectedX][selectedY].getState();
                    space[selectedX][selectedY].setState(3);
                    changed = true;
                } else {
                    // マウスポインタがマップ上にない，または別のノードが選ばれた場合
                    // -- idで選択 !!!
                    // パフォマンスの懸念あり!!!
                    loop1:
                    for (int x = 0; x < AREA_WIDTH; x++) {
                        for (int y = 0; y < AREA_HEIGHT; y++) {
                            if (space[x][y] == null) continue;
                            if (space[x][y].getId().equals(id)) {
                                // mouseX and mouseY are pixels, so they are half of the grid cell.
                                mouseX = x / 2;
                                mouseY = y / 2;
                                selectedX = x;
                                selectedY = y;
                                selectedState = space[x][y].getState();
                                space[x][y].setState(3);
                                changed = true;
                                break loop1;
                            }
                        }
                    }
                }
            }
            if (changed == true) {
                invalidate();
                validate();
                repaint();
            }
            break;
        } // case
        case VisualSearchArea.MODE_ADDRESS:
            break;
        default:
            break;
        } // switch
    } // selectionChanged()
    
    /**
     * find a node near the mouse position
     */
    private int[] isNear() {
        // The pointer pixel is doubled to grid units, and an 8 by 8 window from 4 cells before to
        // 3 after is scanned row by row. The first node found wins. A pointer at 100,50 scans x
        // 196..203 and y 96..103.
        int nearx = 2*mouseX;
        int neary = 2*mouseY;
        
        for (int y = 0; y < BOXHEIGHT*2; y++) {
            for (int x = 0; x < BOXWIDTH*2; x++) {
                int cosX = (nearx + x) - BOXWIDTH;
                int cosY = (neary + y) - BOXHEIGHT;
                if (cosX >= 0 && cosY >= 0 && 
                    cosX < AREA_WIDTH && cosY < AREA_HEIGHT &&
                    space[cosX][cosY] != null) {
                    // Snaps the stored pointer to the node's pixel position.
                    mouseX = cosX/2;
                    mouseY = cosY/2;
                    return new int[] {cosX, cosY};
                }
            }
        }
        return null;
    }

    private void setSelectedAddress(String address) {

        // The previous address goes back to state 1 whatever its state was. Both the old and the
        // new address need a position, or this throws NullPointerException.
        if (selectedAddress != null) {
            Pos pos = (Pos)position.get(selectedAddress);
            space[pos.getX()][pos.getY()].setState(1);
        }

        selectedAddress = address;

        if (address != null) {
            Pos pos = (Pos)position.get(address);
            space[pos.getX()][pos.getY()].setState(3);
        }
        repaint();
    }

    /**
     * getter of selectedAddress
     */
    public String getSelectedAddress() {
        return selectedAddress;
    }

    private int mode = VisualSearchArea.MODE_MSGID;
    
    /**
     * Indexed [x][y] in grid coordinates.
     */
    private NodeState[][] space = 
	new NodeState[AREA_WIDTH][AREA_HEIGHT];
    private MailPopup mailPopup = null;
    // currrent position of the mouse
    private int mouseX = -1;
    private int mouseY = -1;

    /**
     * The pressed and selected cells are grid coordinates; selectedState holds the state to
     * restore on deselect.
     */
    private int pressedX = -1;
    private int pressedY = -1;
    private int oldX = -1;
    private int oldY = -1;
    private int oldState = 0;
    private int selectedX = -1;
    private int selectedY = -1;
    private int selectedState = 0;

    private String selectedAddress = null;

    // distance map for mode == MODE_ADDRESS
    private HashMap distanceMap = null;

    // statistics for link counts
    private int cntAve = 0;
    private int cntMin = 0;
    private int cntMax = 0;

    /**
     * for a drawing the pop-up string on the screen
     */
    private String lastDrawAddress = null;

    /**
     * position of the last pop-up string
     */
    private Pos lastDrawAddressPos = null;

    /**
     * Maps an address to its Pos in grid coordinates; an address missing here has no node on the
     * grid.
     */
    private HashMap position = null;
}
