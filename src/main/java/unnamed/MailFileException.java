/*
 * A checked exception with no message, thrown by MailFile and MailFieldConvert when a mail cannot
 * be read or decoded.
 */
package unnamed;

public class MailFileException extends Exception {
    public MailFileException() {
        super();
    }
}
