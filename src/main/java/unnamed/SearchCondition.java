/*
 * Keeps a stack of search conditions, each shown as a button on a PreConditionPanel together with
 * a snapshot of its results. add copies the result list and clones the address map, so later
 * changes the caller makes to those collections do not alter the stored snapshot. Clicking any of
 * the buttons pops the newest condition and pushes the results of the one before it, or empty
 * results, back into the VSCommandArea.
 */
package unnamed;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class SearchCondition implements ActionListener {
	public final static int TYPE_NONE = 0;
	public final static int TYPE_WORD = 1;
	public final static int TYPE_FROM = 2;
				
	class ACondition {
		public ACondition(int type, String text,ArrayList copyOfResult,HashMap adhr) {
			this.type = type;
			text_ = text; copyOfResults = copyOfResult;
			addressResults = adhr;
		}
		public int getType() {
			return type;
		}
		public String getString() {
			return text_;
		}
		public ArrayList getResults() {
			return copyOfResults;
		}
		public HashMap getAddressResults() {
			return addressResults;
		}
		private int type = TYPE_NONE;
		private String text_ = null;
		private ArrayList copyOfResults = null;
		private HashMap addressResults = null;
	}
	
	public SearchCondition(PreConditionPanel pcp,VSCommandArea vsca) {
		conditions = new ArrayList();
		this.pcp = pcp;
		commandArea = vsca;
	}
	
	public void add(int type,String text,ArrayList copyOfResult,HashMap adhr) {
		Button bt = new Button(text);
		ArrayList temp = new ArrayList();
		Iterator it = copyOfResult.iterator();
		while(it.hasNext()) {
			temp.add(it.next());
		}
		// The clone is shallow, so the mapped values themselves are shared with the caller.
		HashMap temp2 = (HashMap)(adhr.clone());
		bt.addActionListener(this);
		conditions.add(new ACondition(type,text,temp,temp2));
		pcp.add(bt);
	}
	
	public void clear() {
		pcp.removeAll();
		conditions = new ArrayList();
	}
	
	public int size() {
		return conditions.size();
	}
	
	
	/**
	 * Returns null, and getLastType TYPE_NONE, when no condition is stored.
	 */
	public String getLastCondition() {
		if(size() == 0) return null;
		return ((ACondition)(conditions.get(conditions.size()-1))).getString();
	}
	public int getLastType() {
		if(size() == 0) return TYPE_NONE;
		return ((ACondition)(conditions.get(conditions.size()-1))).getType();
	}
	
	public void actionPerformed(ActionEvent ae) {
		// Drop the newest condition and restore the results of the one before it.
		int len = conditions.size();
		// The event is ignored, so whichever button is clicked the newest condition goes; with no
		// conditions, remove(-1) throws IndexOutOfBoundsException.
		conditions.remove(len-1);
		pcp.removeLast();
		if(len-2>=0) {
			ACondition ac = (ACondition)(conditions.get(len-2));
			commandArea.setResults(ac.getString(),ac.getResults(), ac.getAddressResults(),ac.getType());
		} 
		else {
			commandArea.setResults(null,null,null, TYPE_NONE);
		}
	}
	
	private ArrayList conditions = null;
	private PreConditionPanel pcp = null;
	private VSCommandArea commandArea = null;
}
