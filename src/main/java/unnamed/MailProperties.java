package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The program's settings. Without a file name, the file that ships with the program is read.
 */
class MailProperties extends Properties {
    public MailProperties(String fileName) throws FileNotFoundException, IOException {
        InputStream in = null;
        if(fileName == null) {
            in = MailProperties.class.getResourceAsStream(DEFAULTFILE);
        } else {
            in = new FileInputStream(fileName);
        }
        try {
            load(in);
        } finally {
            in.close();
        }
    }

    /**
     * The summary HTML file; null when none is set.
     */
    public String getHTMLPath() {
        return getProperty(HTMLPATH);
    }

    /**
     * The folder of the summary file, where the files of each mail go too, ending in "/".
     */
    public String getHTMLDir() {
        return getHTMLFile().getAbsoluteFile().getParent() + "/";
    }

    public String getHTMLSUM() {
        return getHTMLFile().getName();
    }

    private File getHTMLFile() {
        return new File(getProperty(HTMLPATH, DEFAULTHTML));
    }

    private static final String DEFAULTFILE = "/preface.properties";
    private static final String HTMLPATH = "HTMLPath";
    private static final String DEFAULTHTML = "/tmp/a.html";
}
