/*
 * Program entry point. It makes a trial Chasen.parse call and exits with status 1 if that throws,
 * then loads properties from the optional first argument. Next it opens the mail file into a
 * shared Reference and shows the main frame.
 */
package unnamed;

import EDU.auburn.VGJ.algorithm.tree.TreeAlgorithm;

import java.io.FileNotFoundException;
import java.io.IOException;

public class Preface {

    public final static int FRAME_WIDTH = 700;
    public final static int FRAME_HEIGHT = 600;

    static {
	// Runs when the class loads, so the WordOutLog is created before main starts.
	new WordOutLog();
    }

    public static MailProperties mp = null;

    public static boolean debug = false;

    public static String htmlFileName = "/tmp/abstractmail.html";

    public static void main(String[] args) {
	try {
	    String propFileName = null;
	    if(args.length > 0)
		propFileName = args[0];

	    // Any second argument turns debug output off. Both flags already default to false.
	    if(args.length > 1) {
		PrefaceDebug.setStatus(false);
		debug = false;
	    }

	    try {
		Chasen.parse("preface"); // Chasen start !!
	    }catch(Exception e) {
		System.err.println("Chasen NotFound");
		System.exit(1);
	    }

	    mp = new MailProperties(propFileName);

	    Reference ref = new Reference();
	    MailFile mf = new MailFile(ref, mp);
	    mf.open();

	    PrefaceFrame f = new PrefaceFrame(mf, ref, mp);
	    System.err.println("Messages = " + ref.size());
	    f.show();
	    f.validate();

        new TreeAlgorithm('d');

	} catch (MailFileException e) {
	    e.printStackTrace();
	} catch (FileNotFoundException e) {
	    // Prints a Japanese message saying the property file is missing. The message below says it
	    // cannot be read.
	    System.err.println("プロパティファイルがありません。");
	} catch (IOException e) {
	    System.err.println("プロパティファイルを読めません。");
	}
    }
}
