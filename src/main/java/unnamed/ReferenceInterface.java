package unnamed;

import java.util.Vector;

// Callbacks used when walking the reference tree.

public interface ReferenceInterface {
	/**
	 * Returning true stops the upward walk.
	 */
	public boolean doIt(String id) throws MailFileException;
	/**
	 * v holds ids merged from the descendants.
	 */
	public Vector doIt(String id,Vector v) throws MailFileException; 
	public boolean followDoIt(String msgid,String childid);
}
