/*
 * A ReferenceInterface implementation that accepts everything: both checks return true, and the
 * address method returns null.
 */
package unnamed;

import java.util.Vector;

public class RIImpl implements ReferenceInterface {
    public boolean doIt(String key) throws MailFileException {
	return true;
    }
    public Vector doIt(String from, Vector freeAddr) throws MailFileException {
	return null;
    }
    public boolean followDoIt(String header, String value) {
	return true;
    }
}
