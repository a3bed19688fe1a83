/*
 * Text area that shows a summary of a message thread and writes it out as HTML. change opens the
 * summary file, then walks the thread twice through Reference with a local visitor. Each message
 * is split into sentences by MailSentence, its header and sentences are inserted at the top of the
 * text, its body gets its own HTML page, and its summary block is prepended to an in-memory HTML
 * body. closeHTML writes that body out. The stream, the HTML body and the mail counter are shared
 * fields, so openHTML must run before printHTML and closeHTML.
 */
package unnamed;

import java.awt.TextArea;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.MessagingException;

public class AbsContents extends TextArea {

	public static final int NOMESSAGE = -1;
	private static final String SEPARATOR = "***************\n";
	private static final String LABEL_FROM = "From: ";
	private static final String LABEL_DATE = "Date: ";
	private static final String LABEL_MSGID = "Message-Id: ";
	private static final String LABEL_SUBJECT = "Subject: ";
	private static final String LABEL_INREPLYTO = "In-Reply-To: ";
	private static final String LABEL_REFERENCES = "REFERENCES: ";

	public AbsContents(Reference r, MailProperties mp) {
		// The row count is also read by moveToStartMessage to decide how far below the starting
		// header the caret goes.
		super("", 11, 80, TextArea.SCROLLBARS_VERTICAL_ONLY);
		setRows(10);
		setEditable(false);
		this.r = r;
		this.mp = mp;
	}
	public void setMaxLevel(int level) {
		maxLevel = level;
	}
	/**
	 * A null key returns at once and leaves the current text and files untouched.
	 */
	public void change(String key) throws MailFileException {
		if(key == null) {
			return;
		}
		setText("\n");
		MailSentence.clearCurrentLabel();
		// printMe pre-increments this counter, so each summary's per-mail pages start again at
		// Mail1.html.
		currentMailIndex = 0;
		openHTML();
		// Visitor handed to Reference's enumerations; each visit fetches one message, splits it
		// into sentences and shows it.
		class MakeSummary extends RIImpl {
			public MakeSummary(AbsContents ac, Reference r) {
				this.ac = ac;
				this.r = r;
			}

			/**
			 * Returns true only on MailFileException; a NullPointerException is caught and
			 * reported as false, the same as success.
			 */
			public boolean doIt(String msgId) {
				Message m = null;
				MailSentence sentenceEdit = null;
				try {
					m = r.getMsg(msgId);
					String message = MailFieldConvert.getBodyText(m);
					sentenceEdit = new MailSentence(message);
					sentenceEdit.setMaxLevel(maxLevel);
					sentenceEdit.setMailProperties(mp);
					// The reference sentences returned by one message's divide are kept and fed to
					// the next message, so each message is divided against what came before it.
					refSentence = sentenceEdit.divide(refSentence);
					ac.change(m, false, sentenceEdit);
					return false;
				}
				catch(MailFileException mfe) {
					return true;
				}
				catch(NullPointerException npe) {
					return false;
				}
			}
			/**
			 * Variant that passes the reference vector explicitly and returns the updated one, or
			 * null on either caught exception.
			 */
			public Vector doIt(String msgId, Vector reference) {
				Message m = null;
				MailSentence sentenceEdit = null;
				try {
					m = r.getMsg(msgId);
					String message = MailFieldConvert.getBodyText(m);
					sentenceEdit = new MailSentence(message);
					sentenceEdit.setMaxLevel(maxLevel);
					sentenceEdit.setMailProperties(mp);
					reference = sentenceEdit.divide(reference);
					ac.change(m, false, sentenceEdit);
					return reference;
				}
				catch(MailFileException mfe) {
					return null;
				}
				catch(NullPointerException npe) {
					return null;
				}
			}
			public void setRefSentence(Vector v) {
				refSentence = v;
			}
			public void setMailProperties(MailProperties mp) {
				this.mp = mp;
			}
			private AbsContents ac = null;
			private Reference r = null;
			private Vector refSentence = null;;
			private MailProperties mp = null;
		}
		MakeSummary ms = new MakeSummary(this, r);
		ms.setMailProperties(mp);
		// The bottom-up pass runs first, and its result seeds refSentence before the top-down pass
		// reuses the same visitor.
		ms.setRefSentence(r.enumerationFromBottom(key, ms));

		r.enumerationToTop(key, ms, true);
		// Runs only after both passes have filled the text, because it searches that text.
		moveToStartMessage(key);
		closeHTML();
	}
	/**
	 * Finds the Message-Id line of the starting message, then steps rows-5 newlines further; with
	 * 10 rows that is the 5th newline after it. A -1 from indexOf makes the next search restart at
	 * 0, and a negative final index makes setCaretPosition throw, which is ignored.
	 */
	private void moveToStartMessage(String key) {
		String str = getText();
		int index = str.indexOf(LABEL_MSGID + key);
		int rows = getRows();
		for(int i = 0; i < rows - 5; i++) {
			index = str.indexOf("\n", index + 1);
		}
		try {
			setCaretPosition(index);
		} catch (IllegalArgumentException e) {
		}
	}	
	/**
	 * The block starts with the separator line followed by six labelled lines.
	 */
	private String getHeader(Message m) {
		StringBuffer sb = new StringBuffer();
		sb.append(SEPARATOR);
		sb.append(LABEL_FROM + MailFieldConvert.convertFrom(m) + "\n");
		sb.append(LABEL_DATE + MailFieldConvert.convertDate(m) + "\n");
		sb.append(LABEL_MSGID + MailFieldConvert.getMsgId(m) + "\n");
		sb.append(LABEL_REFERENCES + getRelMsgId(m, "REFERENCES") + "\n");
		sb.append(LABEL_INREPLYTO + getRelMsgId(m, "In-Reply-To") + "\n");
		sb.append(LABEL_SUBJECT + MailFieldConvert.convertSubject(m) + "\n");
		return sb.toString();
	}

	/**
	 * Splits each header value on quotes, angle brackets, commas and spaces, keeps only tokens
	 * that contain '@', and joins them with ",\n". For example "<a@x>, <b@y>" gives "a@x,\nb@y". A
	 * missing header or a MessagingException gives "".
	 */
	private String getRelMsgId(Message m, String key) {
		StringBuffer sb = new StringBuffer();
		String[] header = null;
		try {
			header = m.getHeader(key);
		} catch (MessagingException e) {}
		if(header == null) {
			return "";
		}
		int cnt = 0;
		for(int i = 0; i < header.length; i++) {
			StringTokenizer st = new StringTokenizer(header[i], "\"'<>, ");
			while(st.hasMoreTokens()) {
				String msgId = st.nextToken();
				if(msgId.indexOf("@") == -1) {
					continue;
				}
				if(cnt != 0) {
					sb.append(",\n");
				}
				sb.append(msgId);
				cnt++;
			}
		}
		return sb.toString();
	}
	private void getFrom(Message m, StringBuffer sb) 
		throws MailFileException {
		sb.append(MailFieldConvert.convertFrom(m));
	}

	private File fh = null;
	private PrintStream ps = null;
	private static String htmlFile = "/tmp/a.html";

	/**
	 * Writes one page per mail, named HTMLDir + "Mail" + index + ".html" (the directory string is
	 * joined without a separator), with a back link to anchor MailN in the summary page. It
	 * reassigns the shared fh, but closeHTML only uses ps.
	 */
	private void printMe(String header, String mailBody) {
		String fileName = null;
 		fileName = mp.getHTMLDir() + "Mail" + 
						(new Integer(++currentMailIndex)).toString() + ".html";
	 	try {
			fh = new File(fileName);
			FileOutputStream fos = new FileOutputStream(fh);
			PrintStream mailPs = new PrintStream(fos);

			mailPs.println("<html>");
			mailPs.println("<head>");
			mailPs.println("<title>Abstract</title>");
			mailPs.println("</head>");
			mailPs.println("<body>");
			mailPs.println("<a href=" + "\"" + "./" + mp.getHTMLSUM() + "#" + "Mail" + currentMailIndex
							+ "\">[BACK]</a>");
			mailPs.println("<table width=" + "\"" + "600" + "\"" +">");
			mailPs.println("<tr><td>");
			mailPs.println("<pre>");
			mailPs.println(escapeHtml(header));
			mailPs.println(escapeHtml(mailBody));
			mailPs.println("</pre>");
			mailPs.println("</td></tr>");																								
			mailPs.println("</table>");																								
			mailPs.println("</body>");
			mailPs.println("</html>");
			mailPs.close();
		} catch (FileNotFoundException fnfe) {
	 		fnfe.printStackTrace();
			fh = null;
		} catch (IOException ioe) {
			ioe.printStackTrace();
			fh = null;
		}
 	} 

	/**
	 * printMe runs first and increments currentMailIndex, so the link and anchor built below name
	 * the page just written.
	 */
	private synchronized void change(Message m, boolean ref, MailSentence se) 
		throws MailFileException {
		String header = getHeader(m);

   		printMe(header, MailFieldConvert.getBodyText(m));

		WordOutLog.out.print(header);
		String linkMail = null;
		linkMail = "<a href=" + "\"" + "Mail" + (new Integer(currentMailIndex)).toString() + ".html" + "\"" + ">"
								+ "[ToThisMail]</a>";
		linkMail = linkMail + "<a name=" + "\"" + "Mail" + currentMailIndex + "\">" + "</a>" + "\n";
		se.printMessage();
		// Inserting at position 0 puts each message above the earlier ones, so the text reads in
		// the reverse of the visit order, and the HTML body is prepended the same way.
		insert(header + se.getMessage(), 0);
		setCaretPosition(0);
		printHTML(linkMail + escapeHtml(header) + se.getMessage(true));
	}
	/**
	 * Null in gives null out. Escapes the five characters & < > " and ', so a<b becomes a&lt;b.
	 */
	static String escapeHtml(String s) {
		if(s == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length());
		for(int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch(c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	/**
	 * Shows one message without the summary setup; returns false when the message is missing. If
	 * openHTML has not run, printHTML does nothing, but a per-mail page is still written.
	 */
	public boolean doIt(String msgId) {
		Message m = null;
		MailSentence se = null;
		try {
			m = r.getMsg(msgId);
			if (m == null) return false;
			String str = MailFieldConvert.getBodyText(m);
			se = new MailSentence(str);
			change(m, false, se);
			return false;
		}
		catch(MailFileException mfe) {
			return true;
		}
	}
	/**
	 * A non-null path from the properties replaces the static default, and because the field is
	 * static the replacement stays for later calls. If the file cannot be opened, ps is null,
	 * which turns printHTML and closeHTML into no-ops.
	 */
	public void openHTML() {
		String htmlpath = mp.getHTMLPath();
		if(htmlpath != null) {
			htmlFile = htmlpath;
		}
		try {
			fh = new File(htmlFile);
			FileOutputStream fos = new FileOutputStream(fh);
			ps = new PrintStream(fos);
			ps.println("<html>");
			ps.println("<head>");
			ps.println("<title>Abstract</title>");
			ps.println("</head>");
			ps.println("<body>");
			ps.println("<table width=" + "\"" + "600" + "\"" +">");
			ps.println("<tr><td>");
			ps.println("<pre>");
    	htmlBody = new String("");
		} catch (FileNotFoundException fnfe) {
	 		fnfe.printStackTrace();
			fh = null;
			ps = null;
		} catch (IOException ioe) {
			ioe.printStackTrace();
			fh = null;
			ps = null;
		}
	}
	/**
	 * The body is written only now because printHTML builds it by prepending in memory.
	 */
	public void closeHTML() {
		if(ps == null) return;
		ps.println(htmlBody);
		ps.println("</pre>");
		ps.println("</td></tr>");																								
		ps.println("</table>");																								
		ps.println("</body>");
		ps.println("</html>");
		ps.close();
		htmlBody = null;
		ps = null;
		fh = null;
	}
	private String htmlBody = null;
	/**
	 * Prepends, so the last block printed appears first in the file.
	 */
	public void printHTML(String str) {
		if(ps == null) return;
		htmlBody = str + htmlBody;
	}
	private Reference r = null;
	private String folderName = null;
	private int index = -1;
	private MailProperties mp = null;
	private int currentMailIndex = 0;
	/**
	 * Default split depth passed to each MailSentence built by the summary visitor.
	 */
	private int maxLevel = 3;
}
