/*
 * Node state keyed by an address, carrying link information and an angle; the constructor writes
 * every argument to standard error.
 */
package unnamed;

class AddressNodeState extends NodeState {
  public AddressNodeState(String address, int state, LinkInfo linkInfo, double angle) {
    // id and state are inherited from NodeState.
    this.id = address;
    this.state = state;
    this.linkInfo = linkInfo;
    this.angle = angle;
System.err.print("address:" + address);
System.err.print(",state:" + state);
System.err.print(",linkInfo:" + linkInfo);
System.err.println(",angle:" + angle);
  }
  public LinkInfo getLinkInfo() {
    return linkInfo;
  }
  public double getAngle() {
    return angle;
  }
  LinkInfo linkInfo = null;
  double angle = 0.0;
}
