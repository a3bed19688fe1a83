/*
 * Static helpers that turn a javax.mail Message into display strings: the bare Message-ID, the
 * sender as a decoded name or a bare address, the sent date, the subject with or without reply
 * tags, and the first plain-text body. Header errors are swallowed and give "" or null.
 * getBodyText instead reports every failure as MailFileException. getText searches nested
 * multiparts depth-first, so the first text/plain leaf wins.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.ContentType;
import javax.mail.internet.InternetAddress;

/**
 * Reads the header fields and the text of a message, decoded.
 */
class MailFieldConvert {

    /**
     * The Message-ID without its delimiters, cut as Reference cuts the ids of In-Reply-To and
     * References.
     */
    public static String getMsgId(Message m) {
        try {
            String[] ids = m.getHeader("Message-ID");
            if(ids == null) return null;
            // Only the first Message-ID header is used. Spaces, commas, angle brackets and quotes
            // all act as delimiters, so "<abc@host>" gives "abc@host". A header made only of
            // delimiters falls through to null.
            StringTokenizer st = new StringTokenizer(ids[0], " ,<>\"'");
            if(st.hasMoreTokens()) return st.nextToken();
        } catch(MessagingException e) {
        }
        return null;
    }

    public static String convertFrom(Message m) {
        InternetAddress from = getFrom(m);
        if(from == null) return "";
        // Gives the decoded personal name together with the address. MailGraph cuts this at " <"
        // to get a node label.
        return from.toUnicodeString();
    }

    public static String convertFromAddress(Message m) {
        InternetAddress from = getFrom(m);
        if(from == null) return null;
        return from.getAddress();
    }

    private static InternetAddress getFrom(Message m) {
        try {
            Address[] from = m.getFrom();
            if(from == null || from.length == 0) return null;
            // Only the first From address counts.
            return (InternetAddress)from[0];
        } catch(MessagingException e) {
            return null;
        }
    }

    public static String convertDate(Message m) {
        try {
            Date d = m.getSentDate();
            // A new formatter is made for each call, using the default time zone.
            if(d != null) return new SimpleDateFormat(DATEFORMAT).format(d);
        } catch(MessagingException e) {
        }
        return "";
    }

    public static String convertSubject(Message m) {
        try {
            String s = m.getSubject();
            if(s != null) return s;
        } catch(MessagingException e) {
        }
        return "";
    }

    /**
     * The subject without its leading Re:, Re^2:, Fwd: and [list:123] tags; null when the message
     * has no subject.
     */
    public static String getBareSubject(Message m) {
        String s = null;
        try {
            s = m.getSubject();
        } catch(MessagingException e) {
        }
        if(s == null) return null;
        // Only leading tags are removed. For example, "Re: [ml:12] Re^2: Hello" loses "Re:", "
        // [ml:12]", " Re^2:" and the space, leaving "Hello". "Hello Re: x" is left as it is.
        return s.replaceFirst(TAGS, "");
    }

    /**
     * The text/plain body, or the first text/plain part of a multipart, decoded from its charset.
     * A part that names no charset is read as ISO-2022-JP, which holds plain ASCII as well.
     */
    public static String getBodyText(Message m) throws MailFileException {
        try {
            String text = getText(m);
            // A mail with no text/plain part ends up here too, so callers see one failure path.
            if(text == null) throw new MailFileException();
            return text;
        } catch(MessagingException e) {
            throw new MailFileException();
        } catch(IOException e) {
            throw new MailFileException();
        }
    }

    private static String getText(Part p) throws MessagingException, IOException {
        if(p.isMimeType("text/plain")) {
            String type = p.getContentType();
            // With no charset given, the raw bytes are read and decoded as ISO-2022-JP.
            // getInputStream has already undone any transfer encoding.
            if(type == null || new ContentType(type).getParameter("charset") == null) {
                InputStream in = p.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toString(DEFAULTCHARSET);
            }
            // With a charset, JavaMail decodes the text itself and returns it as a String.
            return (String)p.getContent();
        }
        if(p.isMimeType("multipart/*")) {
            Multipart mp = (Multipart)p.getContent();
            // Parts are tried in order, recursing into nested multiparts. The first one that
            // yields text ends the search.
            for(int i = 0; i < mp.getCount(); i++) {
                String text = getText(mp.getBodyPart(i));
                if(text != null) return text;
            }
        }
        // Any other type, such as a lone text/html body, yields null.
        return null;
    }

    private static final String DATEFORMAT = "yyyy/MM/dd HH:mm";
    private static final String DEFAULTCHARSET = "ISO-2022-JP";
    private static final String TAGS =
        "^(\\s*((?i)re(\\^\\d+)?|fwd?)\\s*:|\\s*\\[[^\\]]*\\])*\\s*";
}
