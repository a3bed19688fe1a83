/*
 * Builds a dialog showing one mail message's subject, sender and sent date, plus a caller-supplied
 * word string, in labelled text fields. Labels sit in column 0 and text fields in column 1, on
 * rows 1 to 4 below a title on row 0, all placed with one reused GridBagConstraints. The dialog is
 * built hidden, so the caller must make it visible.
 */
package unnamed;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;

import javax.mail.Message;
import javax.mail.MessagingException;

class PopupWindow extends Dialog{

    public PopupWindow(Frame f, Message m, String words) {
	super(f);
	GridBagLayout gb = new GridBagLayout();
	GridBagConstraints gc = new GridBagConstraints();
	setLayout(gb);
	gc.weightx = 0.0;
	gc.gridwidth = 1;
	gc.gridheight = 1;
	gc.fill = GridBagConstraints.VERTICAL;
	Label l0 = new Label("Mail Information");
	gc.gridx = 0;
	gc.gridy = 0;
	// The title spans both columns, so it does not widen the label column.
	gc.gridwidth = 2;
	gb.setConstraints(l0, gc);
	add(l0);
	gc.gridwidth = 1;

	Label l1 = new Label("Subject:");
	gc.gridx = 0;
	gc.gridy = 1;
	gb.setConstraints(l1, gc);
	add(l1);

	Label l2 = new Label("From:");
	gc.gridx = 0;
	gc.gridy = 2;
	gb.setConstraints(l2, gc);
	add(l2);

	Label l3 = new Label("Date:");
	gc.gridx = 0;
	gc.gridy = 3;
	gb.setConstraints(l3, gc);
	add(l3);

	Label l4 = new Label("Words:");
	gc.gridx = 0;
	gc.gridy = 4;
	gb.setConstraints(l4, gc);
	add(l4);

	subject = new TextField(30);
	from = new TextField(30);
	date = new TextField(30);
        Font f0 = new Font("Dialog", Font.PLAIN, 12);
	subject.setFont(f0);
	// Subject and sender text come from MailFieldConvert, not straight from the message headers.
	subject.setText(MailFieldConvert.convertSubject(m));
	from.setFont(f0);
	from.setText(MailFieldConvert.convertFrom(m));

	// If the sent date cannot be read or is missing, the date field is left empty and the dialog is still built.
	try{
	    date.setText(m.getSentDate().toString());
	}catch(MessagingException e) {}catch(NullPointerException e) {}
	gc.gridx = 1;
	gc.gridy = 1;
	gb.setConstraints(subject, gc);
	add(subject);

	gc.gridx = 1;
	gc.gridy = 2;
	gb.setConstraints(from, gc);
	add(from);

	gc.gridx = 1;
	gc.gridy = 3;
	gb.setConstraints(date, gc);
	add(date);

	wordField = new TextField(30);
	wordField.setText(words);
	gc.gridx = 1;
	gc.gridy = 4;
	gb.setConstraints(wordField, gc);
	add(wordField);
	// The size is fixed here rather than packed, so it does not grow to fit long field contents.
	setSize(350, 175);	
	setVisible(false);
    }
    
    /**
     * Package-visible, so other classes in the package can read or change the shown text after
     * construction.
     */
    TextField subject = null;
    TextField date = null;
    TextField from = null;
    TextField wordField = null;
}
