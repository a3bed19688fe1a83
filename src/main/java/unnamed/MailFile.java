/*
 * Loads every message under the directory named by the MailDir property, where a leading ~ becomes
 * the user's home. Subdirectories are walked recursively, and each folder is named by its path
 * from the root's name, such as "Mail/inbox". Each parsed message goes to Reference.getReferences.
 * getMsg also looks messages up through the Reference, so this class keeps only folder names and
 * the Message-ID lists of each. getFolders and getMsgIds stay empty until open has run.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

/**
 * The mail store: an MH-style tree under the MailDir property, one folder a directory and one
 * message a file. Every message goes to the Reference; each folder keeps its ids in file order.
 */
class MailFile {
    public MailFile(Reference ref, MailProperties mp) {
        this.ref = ref;
        this.mp = mp;
        folders = new Vector();
        msgIds = new HashMap();
    }

    public void open() throws MailFileException {
        String dir = mp.getProperty(MAILDIR);
        if(dir == null) throw new MailFileException();
        File root = new File(dir.replaceFirst("^~", System.getProperty("user.home")));
        if(!root.isDirectory()) throw new MailFileException();
        // One session with no properties, used to parse every message file.
        session = Session.getDefaultInstance(new Properties());
        readFolder(root, root.getName());
    }

    private void readFolder(File dir, String name) throws MailFileException {
        File[] files = dir.listFiles();
        // An unreadable directory is skipped without error.
        if(files == null) return;
        // All-digit names sort numerically and other names by string order. Mixed pairs use string
        // order, so "2", "10", "a" sorts as 2, 10, a.
        Arrays.sort(files, new Comparator() {
            public int compare(Object o1, Object o2) {
                String s1 = ((File)o1).getName();
                String s2 = ((File)o2).getName();
                // MH numbers its messages: 2 comes before 10
                if(s1.matches("\\d+") && s2.matches("\\d+"))
                    return Long.compare(Long.parseLong(s1), Long.parseLong(s2));
                return s1.compareTo(s2);
            }
        });
        Vector ids = new Vector();
        for(int i = 0; i < files.length; i++) {
            // Hidden entries are skipped, whether files or directories.
            if(files[i].getName().startsWith(".")) continue;
            if(files[i].isDirectory()) {
                // The parent folder is added only after its loop ends, so a subfolder appears in
                // the folder list before its parent.
                readFolder(files[i], name + "/" + files[i].getName());
                continue;
            }
            try {
                InputStream in = new FileInputStream(files[i]);
                MimeMessage msg = new MimeMessage(session, in);
                in.close();
                // Every parsed message is registered with the Reference, even one with no
                // Message-ID. Such a message just isn't listed in the folder.
                ref.getReferences(msg);
                String id = MailFieldConvert.getMsgId(msg);
                if(id != null) ids.add(id);
            } catch(IOException e) {
                // One file that cannot be read or parsed aborts the whole open.
                throw new MailFileException();
            } catch(MessagingException e) {
                throw new MailFileException();
            }
        }
        // A folder with no listed messages is left out, and getMsgIds returns null for it.
        if(ids.size() > 0) {
            folders.add(name);
            msgIds.put(name, ids);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public Vector getFolders() {
        return folders;
    }

    public Vector getMsgIds(String folder) {
        return (Vector)msgIds.get(folder);
    }

    public javax.mail.Message getMsg(String msgId) throws MailFileException {
        return ref.getMsg(msgId);
    }

    private static final String MAILDIR = "MailDir";

    private Reference ref = null;
    private MailProperties mp = null;
    private Session session = null;
    private Vector folders = null;
    private HashMap msgIds = null;
}
