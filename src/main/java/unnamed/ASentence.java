/*
 * Holds one sentence with its nesting level, a show flag, a running count and two label numbers;
 * level and both labels start at -1 until they are set.
 */
package unnamed;

class ASentence {
	ASentence(String s, int l) {
		sentence = s;
		level = l;
		count = 0;
	}
	String getSentence() {
		return sentence;
	}
	void setShow(boolean s) {
		show = s;
	}
	boolean getShow() {
		return show;
	}
	int getLevel() {
		return level;
	}
	/**
	 * Adds an arbitrary amount, which may be negative, whereas the no-argument form adds exactly
	 * one.
	 */
	void addCount(int a) {
		count = count + a;
	}
	void addCount() {
		count++;
	}
	int getCount() {
		return count;
	}
	void setLabel(int l) {
		label = l;
	}
	int getLabel() {
		return label;
	}
	void setToLabel(int to) {
		toLabel = to;
	}
	int getToLabel() {
		return toLabel;
	}
	private String sentence = null;
	private int level = -1;
	private boolean show = false;
	private int count = 0;
	private int label = -1;
	private int toLabel = -1;
}
