/*
 * Fans log start and finish out to registered PrefaceLogListeners, in registration order. start
 * forms one file name from the current local time as yyyyMMddHHmmss plus ".log" and hands that
 * same name to every listener. getDir gives the log directory from the LogDir property, or /tmp.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

class PrefaceLog {
    /**
     * Shared static list. It has no removal, and a listener added twice is called twice.
     */
    private static Vector adapters = new Vector();
    private static MailProperties _mp = null;

    private static final String dirPropKey = "LogDir";

    public PrefaceLog() {
    }

    public static void start() {
	String dateTime = currentDateAndTime();
	String fileName = dateTime + ".log";

	for(Enumeration e = adapters.elements(); e.hasMoreElements();) {
	    PrefaceLogListener l = 
		(PrefaceLogListener)e.nextElement();
	    l.startLog(fileName);
	}
    }

    public static void finish() {
	for(Enumeration e = adapters.elements(); e.hasMoreElements();) {
	    PrefaceLogListener l = 
		(PrefaceLogListener)e.nextElement();
	    l.finishLog();
	}
    }

    public static void setMailProperties(MailProperties mp) {
	_mp = mp;
    }

    public static void addListener(PrefaceLogListener l) {
	adapters.add(l);
    }

    private static String currentDateAndTime() {
	DateFormat df = 
	    new SimpleDateFormat("yyyyMMddHHmmss");
	String dateTime = df.format(new Date());
	return dateTime;
    }

    public static String getDir() {
	// Reads Preface.mp, so Preface.main must have loaded the properties first. An empty value
	// counts as unset.
	String logDir = Preface.mp.getProperty(dirPropKey);
	if(logDir == null || logDir.equals("")) {
	    logDir = "/tmp";
	}
	return logDir;
    }
}
