/*
 * Holds one javax.mail Message and hands it back through getMessage.
 */
package unnamed;

import javax.mail.Message;

public class MailMessage {
    public MailMessage(Message m) {
        message = m;
    }
    public Message getMessage() {
        return message;
    }
    private Message message = null;
}
