/*
 * Test harness: properties() writes a properties file that points at the bundled test mail and
 * sends summary and logs to a temporary directory; start() runs Preface.main on it and returns the
 * frame it opened. The other helpers find components by type and label, and fire AWT events on the
 * event thread the way a user's action would. Each call to properties() creates a new temporary
 * directory and replaces tmp.
 */
package unnamed;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.nio.file.Files;

/**
 * Starts the program on the test mails (src/test/resources/mail: inbox a1-a3 threaded by
 * In-Reply-To, ml b1-b3 by References only) and works its components as a user would.
 */
class Mails {
    /**
     * Directory of the latest properties() call; each call overwrites it.
     */
    static File tmp;

    static String properties() throws Exception {
        tmp = Files.createTempDirectory("preface").toFile();
        File p = new File(tmp, "test.properties");
        FileWriter w = new FileWriter(p);
        // The mail folder comes from the test classpath resource, so the tests read no mail
        // outside the build.
        w.write("MailDir=" + new File(Mails.class.getResource("/mail").toURI()) + "\n"
                + "HTMLPath=" + tmp + "/summary.html\nLogDir=" + tmp + "\nwordoutlog=Words\n");
        w.close();
        return p.getPath();
    }

    /** Preface.main on the test mails; returns the frame it opened. */
    static PrefaceFrame start() throws Exception {
        Preface.main(new String[] {properties()});
        return lastFrame();
    }

    /**
     * Scans from the end of the frame array with no lower bound, so at least one PrefaceFrame must
     * exist.
     */
    static PrefaceFrame lastFrame() {
        Frame[] frames = Frame.getFrames();
        for (int i = frames.length - 1; ; i--) {
            if (frames[i] instanceof PrefaceFrame) return (PrefaceFrame)frames[i];
        }
    }

    static Reference reference() throws Exception {
        Reference ref = new Reference();
        // Loads every test mail into a fresh Reference without opening any window.
        new MailFile(ref, new MailProperties(properties())).open();
        return ref;
    }

    /**
     * Depth-first: a component is tested before its children, the first match in component order
     * wins, and a null label matches any component.
     */
    static Component find(Container c, Class type, String label) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k) && (label == null || label.equals(label(k)))) return k;
            if (k instanceof Container) {
                Component f = find((Container)k, type, label);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Only buttons and checkboxes give a label; any other component never matches a non-null
     * label.
     */
    private static String label(Component c) {
        if (c instanceof Button) return ((Button)c).getLabel();
        if (c instanceof Checkbox) return ((Checkbox)c).getLabel();
        return null;
    }

    /** Runs a user's action on the event thread, as AWT does. */
    static void edt(Runnable r) {
        try {
            // invokeAndWait blocks until the event has been handled, so assertions after the call
            // see its effects; checked exceptions become unchecked so lambdas stay short.
            EventQueue.invokeAndWait(r);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void choose(List l, int i) {
        // Selecting programmatically fires no item listener, so the ITEM_STATE_CHANGED event a
        // user's click would raise is dispatched explicitly.
        l.select(i);
        edt(() -> l.dispatchEvent(new ItemEvent(l, ItemEvent.ITEM_STATE_CHANGED, i, ItemEvent.SELECTED)));
    }

    static void click(Checkbox c) {
        // setState alone fires no listener, so the event is sent after it.
        c.setState(true);
        edt(() -> c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c.getLabel(), ItemEvent.SELECTED)));
    }

    static void press(Button b) {
        edt(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand())));
    }

    static void press(PrefaceFrame f, String label) {
        press((Button)find(f, Button.class, label));
    }

    /** Opens the folder and chooses the mail at the row. */
    static void choose(PrefaceFrame f, int folder, int row) {
        // The folder must come first, because choosing it fills the subject list.
        choose((List)find(f, FolderList.class, null), folder);
        choose(f.subjectList, row);
    }

    /** What the runnable prints to standard output, or to standard error. */
    static String output(boolean err, Runnable r) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        PrintStream old = err ? System.err : System.out;
        PrintStream ps = new PrintStream(bytes, true);
        // The original stream comes back in the finally block even when the runnable throws.
        if (err) System.setErr(ps); else System.setOut(ps);
        try {
            r.run();
        } finally {
            if (err) System.setErr(old); else System.setOut(old);
        }
        return bytes.toString();
    }
}
