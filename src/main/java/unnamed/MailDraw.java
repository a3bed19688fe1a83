package unnamed;

import javax.mail.Message;

// What Reference.draw hands each mail and each reply of a thread to.

public interface MailDraw {
    public void addNode(String msgId, Message m);
    public void addEdge(String fromId, String toId);
}
