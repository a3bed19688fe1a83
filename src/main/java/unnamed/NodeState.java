package unnamed;

/**
 * A node of the visual search: a message id or an address, and its state
 * (1 shown, 2 matched, 3 selected).
 */
class NodeState {
    public NodeState() {
    }
    public NodeState(String id, int state) {
        this.id = id;
        this.state = state;
    }
    public String getId() {
        return id;
    }
    public int getState() {
        return state;
    }
    public void setState(int state) {
        this.state = state;
    }
    String id = null;
    int state = 0;
}
