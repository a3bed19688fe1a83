package unnamed;

import java.util.Vector;

/**
 * The sentences of a mail body. The quote level of a line is the number of '>' marks it starts
 * with; lines of one level run on into sentences, which end at 。！？ or a blank line.
 */
class MailSentence {
    static final String ENDS = "。！？";

    public MailSentence(String body) {
        sentences = new Vector();
        StringBuffer sb = new StringBuffer();
        int level = 0;
        String[] lines = body.split("\n", -1);
        for(int n = 0; n < lines.length; n++) {
            String line = lines[n];
            int l = 0;
            int i = 0;
            for(; i < line.length() && " \t>".indexOf(line.charAt(i)) != -1; i++) {
                if(line.charAt(i) == '>') l++;
            }
            String text = line.substring(i).trim();
            if(l != level || text.length() == 0) add(sb, level);
            level = l;
            for(i = 0; i < text.length(); i++) {
                sb.append(text.charAt(i));
                if(ENDS.indexOf(text.charAt(i)) != -1) add(sb, level);
            }
        }
        add(sb, level);
        setMaxLevel(3);
    }

    private void add(StringBuffer sb, int level) {
        String s = sb.toString().trim();
        if(s.length() > 0) sentences.add(new ASentence(s, level));
        sb.setLength(0);
    }

    public static void clearCurrentLabel() {
        currentLabel = 0;
    }

    /**
     * Quoted sentences deeper than level are not shown.
     */
    public void setMaxLevel(int level) {
        for(int i = 0; i < sentences.size(); i++) {
            ASentence s = (ASentence)sentences.get(i);
            s.setShow(s.getLevel() <= level);
        }
    }

    public void setMailProperties(MailProperties mp) {
        this.mp = mp;
    }

    /**
     * ref holds what the replies below quoted, one level lower than they quoted it. A sentence of
     * level 0 there quotes this mail: the own sentence it equals counts it and links to it. Returns
     * what the mail above needs: this mail's quoted sentences, each with a new label, and the
     * deeper ones of ref, all one level lower.
     */
    public Vector divide(Vector ref) {
        Vector up = new Vector();
        for(int i = 0; ref != null && i < ref.size(); i++) {
            ASentence r = (ASentence)ref.get(i);
            if(r.getLevel() > 0) {
                up.add(lower(r));
                continue;
            }
            for(int j = 0; j < sentences.size(); j++) {
                ASentence s = (ASentence)sentences.get(j);
                if(s.getLevel() == 0 && bare(s).equals(bare(r))) {
                    s.addCount();
                    s.setToLabel(r.getLabel());
                }
            }
        }
        for(int i = 0; i < sentences.size(); i++) {
            ASentence s = (ASentence)sentences.get(i);
            if(s.getLevel() > 0) {
                s.setLabel(++currentLabel);
                up.add(lower(s));
            }
        }
        return up;
    }

    private static ASentence lower(ASentence s) {
        ASentence a = new ASentence(s.getSentence(), s.getLevel() - 1);
        a.setLabel(s.getLabel());
        return a;
    }

    private static String bare(ASentence s) {
        return s.getSentence().replaceAll("[\\s　]", "");
    }

    /**
     * Writes each sentence with its level and how often it was quoted to the word log.
     */
    public void printMessage() {
        for(int i = 0; i < sentences.size(); i++) {
            ASentence s = (ASentence)sentences.get(i);
            WordOutLog.out.println(s.getLevel() + "\t" + s.getCount() + "\t" + s.getSentence());
        }
    }

    public String getMessage() {
        return getMessage(false);
    }

    /**
     * The shown sentences, a line each: quoted ones with their '>' marks, own ones that replies
     * quoted with how often. As HTML, quoted sentences are anchored by their label and quoted own
     * sentences link to the quote that answered them.
     */
    public String getMessage(boolean html) {
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < sentences.size(); i++) {
            ASentence s = (ASentence)sentences.get(i);
            if(!s.getShow()) continue;
            String text = html ? AbsContents.escapeHtml(s.getSentence()) : s.getSentence();
            if(s.getLevel() > 0) {
                String marks = ">".repeat(s.getLevel()) + " ";
                if(html) {
                    sb.append("<a name=\"" + s.getLabel() + "\"></a>" + AbsContents.escapeHtml(marks));
                } else {
                    sb.append(marks);
                }
                sb.append(text);
            } else if(s.getCount() > 0) {
                sb.append(html ? "<a href=\"#" + s.getToLabel() + "\">" + text + "</a>" : text);
                sb.append(" (" + s.getCount() + ")");
            } else {
                sb.append(text);
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    private static int currentLabel = 0;

    private Vector sentences = null;
    private MailProperties mp = null;
}
