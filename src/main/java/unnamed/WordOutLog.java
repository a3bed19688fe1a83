/*
 * Sends the shared static stream out to a log file while a PrefaceLog session is open, and to
 * System.out otherwise. Class initialization registers one instance with PrefaceLog, whose
 * startLog and finishLog calls open and close each session.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

class WordOutLog
    implements PrefaceLogListener
{
    public static PrintStream out = System.out;

    private static final String propKey = "wordoutlog";

    static {
        System.err.println("WordoutLog called");
        PrefaceLog.addListener(new WordOutLog());
    }

    public void startLog(String name) {
        String dir = PrefaceLog.getDir();
        String sub = Preface.mp.getProperty(propKey);
        // A null or empty property falls back to the prefix WordOutLog, so the name run1 gives
        // dir/WordOutLog_run1.
        if (sub == null || sub.equals("")) {
            sub = "WordOutLog";
        }
        File newFile = new File(dir + "/" + sub + "_" + name);
        try {
            FileOutputStream fos = new FileOutputStream(newFile);
            out = new PrintStream(fos);
        } catch(FileNotFoundException fnfe) {
            System.err.println("WordOutLog FileNotFound");
            out = System.out;
        }
    }
    public void finishLog() {
        out.flush();
        // System.out is flushed but never closed, since out points back to it afterwards.
        if (out != System.out) out.close();
        out = System.out;
    }
}
