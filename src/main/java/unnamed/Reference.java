/*
 * Keeps an in-memory index of mail messages by message id and rebuilds their reply threads.
 * getReferences must be called for each message first: it stores the message and fills forward
 * link maps (id to the ids it names), reverse maps (id to the ids naming it), a bare-subject map
 * and sender/recipient maps. Walks such as enumerationToTop, draw, followRef and
 * enumerationFromBottom then climb or descend these links, and all of them share the passed
 * visited set, which each public walk replaces. A missing parent is resolved lazily (In-Reply-To,
 * then the latest-sent References entry, then a quoted body line) and written back into replyMap
 * and cntReplyMap.
 */
package unnamed;

import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.MessagingException;

// Reference List Store at Memory Module

public class Reference {

	public Reference() {
		refMap = new HashMap();
		replyMap = new HashMap();
		cntRefMap = new HashMap();
		cntReplyMap = new HashMap();
		subjectMap = new HashMap();
		msgMap = new HashMap();
		toFromMap = new HashMap();
		fromToMap = new HashMap();
	}
	
	public int size() {
		return msgMap.size();
	}
	
	/**
	 * Returns recipient address to Vector of message ids sent from this sender, or null when the
	 * sender was never seen.
	 */
	public HashMap getFromCount(String from) {
		return (HashMap)fromToMap.get(from);
	}
	public HashMap getToCount(String to) {
		return (HashMap)toFromMap.get(to);
	}
	
	// complete: match by prefix, otherwise match anywhere in the address
	public Vector getFromAddrs(String from,boolean complete) {
		Set set = fromToMap.keySet();
		Vector v = new Vector();
		Iterator it = set.iterator();
		while(it.hasNext()) {
			String addr = (String)it.next();
			if(complete) {
				if(addr.startsWith(from)) {
					v.add(addr);
				}
			}
			else {
				if(addr.indexOf(from) != -1) {
					v.add(addr);
				}
			}
		}
		return v;
	}

	/**
	 * Same matching as getFromAddrs but over recipient keys; for example "ab" with complete true
	 * matches "abc@x" but not "xab@y", and with complete false matches both.
	 */
	public Vector getToAddrs(String to,boolean complete) {
		Set set = toFromMap.keySet();
		Vector v = new Vector();
		Iterator it = set.iterator();
		while(it.hasNext()) {
			String addr = (String)it.next();
			if(complete) {
				if(addr.startsWith(to)) {
					v.add(addr);
				}
			}
			else {
				if(addr.indexOf(to) != -1) {
					v.add(addr);
				}
			}
		}
		return v;
	}
	
	/**
	 * A null normalized sender records nothing; a failure reading TO returns before CC is read.
	 */
	private void getFromTo(String msgid,Message msg) {
		String from = MailFieldConvert.convertFromAddress(msg);
		if(from == null) return;
		
		String addrs[] = null;
		try {
			addrs = msg.getHeader("TO");
		}catch(MessagingException ex) {
			return;
		}
		if(addrs != null) {
			getToOrCC(msgid, from, addrs);
		}
		try {
			addrs = msg.getHeader("CC");
		}catch(MessagingException ex) {
			return;
		}
		if(addrs != null) {
			getToOrCC(msgid,from,addrs);
		}
	}
	
	// Records the message id under sender -> recipient and recipient -> sender.
	private void getToOrCC(String msgid,String from,String[] addrs) {
		for(int i=0;i<addrs.length;++i) {
			StringTokenizer st = new StringTokenizer(addrs[i]," ,<>\"'");
			while(st.hasMoreTokens()) {
				String addr = st.nextToken();
				if(addr.indexOf("@") == -1)
					continue;

				// from -> to
				HashMap addrMap = (HashMap)fromToMap.get(from);
				Vector v = null;
				if(addrMap == null) {
					addrMap = new HashMap();
					fromToMap.put(from,addrMap);
					v = new Vector();
				}
				else {
					v = (Vector)addrMap.get(addr);
					if(v == null) {
						v = new Vector();
					}
				}
				// No duplicate check, so an address listed in both To and Cc, or a message indexed
				// twice, stores the same id more than once.
				v.add(msgid);
				addrMap.put(addr,v);
				
				// to -> from
				addrMap = (HashMap)toFromMap.get(addr);
				if(addrMap == null) {
					addrMap = new HashMap();
					toFromMap.put(addr,addrMap);
					v = new Vector();
				}
				else {
					v = (Vector)addrMap.get(from);
					if(v == null) {
						v = new Vector();
					}
				}
				v.add(msgid);
				addrMap.put(from,v);
			}
		}
	}

	/**
	 * Messages without an id are ignored; the id goes into msgMap first so later lookups during
	 * walks find it, and re-adding an id replaces the forward-map entries but appends to the
	 * address maps again.
	 */
	public void getReferences(Message msg) {

		String msgid = MailFieldConvert.getMsgId(msg);
		if(msgid == null) return;
		
		msgMap.put(msgid,new MailMessage(msg));

		// referenced id -> ids of the messages referring to it
		getCntRelation(msgid,msg,"In-Reply-to",cntReplyMap);
		
		getCntRelation(msgid,msg,"References",cntRefMap);

		// message id -> ids it refers to
		getRelation(msgid,msg,"In-Reply-to",replyMap);
		
		getRelation(msgid,msg,"References",refMap);

		makeSubjectMap(msgid,msg);
		
		getFromTo(msgid,msg);
	}

	public Iterator getAllMsg() {
		return msgMap.keySet().iterator();
	}
	public Message getMsg(String msgid) throws MailFileException {
		MailMessage result = (MailMessage)msgMap.get(msgid);
		if(result == null) throw new MailFileException();
		return result.getMessage();
	}
	
	/**
	 * Replaces msgid's entry with every referenced id in header order, dropping self references
	 * and tokens without "@"; a present header with no such tokens stores an empty Vector, which
	 * keeps enumerationToTopMain from falling back to References or body text.
	 */
	private void getRelation(String msgid, Message msg, String relation,
														HashMap map) {
		String result[];
		try {
			result = msg.getHeader(relation);
			if(result == null) return;
			boolean showFlag = false;
			Vector v = new Vector();
			for(int i=0;i<result.length;++i) {
				String ss;
				StringTokenizer st = new StringTokenizer(result[i],
																								" ,<>\"'");
				while(st.hasMoreTokens()) {
					ss = st.nextToken();
					if(ss.indexOf("@") == -1)
						continue;
					if(msgid.equals(ss) || ss == null)
						continue;
					if(showFlag)
						System.err.println("ss =" + ss);
					v.addElement(ss);
				}
			}
			map.put(msgid,v);
		}catch(MessagingException ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Reverse of getRelation: appends msgid under each referenced id, once per id.
	 */
	private void getCntRelation(String msgid, Message msg,
														String relation, HashMap map) {
		String result[];
		try {
			result = msg.getHeader(relation);
			if(result == null) return;
			for(int i=0;i<result.length;++i) {
				StringTokenizer st = new StringTokenizer(result[i]," ,<>\"'");
				while(st.hasMoreTokens()) {
					String ss = st.nextToken();
					if(ss.indexOf("@") == -1)
						continue;
					if(msgid.equals(ss))
						continue;
					Vector v = (Vector)map.get(ss);
					if(v == null) 
						v = new Vector();
					if(!v.contains(msgid)) {
						v.addElement(msgid);
						map.put(ss,v);
					}
				}
			}
		}catch(MessagingException ex) {
			ex.printStackTrace();
		}
	}

	// Depth first search.. / Trying to draw the thread
	public String draw(String msgid,MailDraw draw) {
		PrefaceDebug.println("msgid = " + msgid,this);

		passed = new HashMap();
		passed.put(msgid,msgid);
		String top = getTop(msgid);
		PrefaceDebug.println("Top id = " + top,this);

		// Fresh visited set so followRef starts from the root with nothing marked.
		passed = new HashMap();

		// Returns the subject of msgid, not of the root; if the root or a child is missing from
		// msgMap the NullPointerException ends drawing and the empty subject is returned.
		String subject = "";
		try {
			draw.addNode(top, ((MailMessage)msgMap.get(top)).getMessage());
			followRef(top,draw);
			try {
				subject = ((MailMessage)(msgMap.get(msgid))).getMessage().getSubject();
			}catch(MessagingException ex) {
				ex.printStackTrace();
			}
		}catch(NullPointerException ex) {
			return subject;
		}
			
		return subject;
	}
	
	/**
	 * The local callback records every id it sees and returns false so the climb never stops
	 * early, leaving the root as the last id; for C replying to B replying to A it sees C, B, A
	 * and returns A.
	 */
	public String getTop(String msgid) {

		class GetTopOne extends RIImpl {
			public GetTopOne() {
				topId = null;
			}
			public boolean doIt(String id) {
				PrefaceDebug.println("xGetTop = " + id,this);
				topId = id;
				return false;
			}
			public String getTopId() {
				return topId;
			}
			private String topId;
		}
		GetTopOne  one = new GetTopOne();
		try {
			enumerationToTop(msgid,one);
		}catch(MailFileException ex) {
			ex.printStackTrace();
		}
		return one.getTopId();
	}
	
	private String getReferenceFromToCc(String msgid,Date date) {
		MailMessage msg = (MailMessage)msgMap.get(msgid);
		PrefaceDebug.println("id = " + msgid,this);

		Message msg2 = msg.getMessage();
		String bareSubject = MailFieldConvert.getBareSubject(msg2);
		PrefaceDebug.println("Bare = " + bareSubject,this);
		
		String from = null, to = null;
		Vector v = null;
		try {
			from = msg2.getFrom()[0].toString();
			v = (Vector)subjectMap.get(bareSubject);
		}catch(MessagingException ex) {
		}
		try {
			to = msg2.getHeader("To")[0].toString();	
		} catch (MessagingException ex){
		}
		
		if(v == null)
			return null;

		String refID = null;
		Date latestDate = null;
		for(int i=0;i<v.size();++i) {
			String id = (String)(v.elementAt(i));
			if(id.equals(msgid)) continue;
			MailMessage msg3 = (MailMessage)msgMap.get(id);
			PrefaceDebug.println("id = " + id,this);

			Message msg4 = msg3.getMessage();
			Date sent;
			try {
				sent = msg4.getSentDate();
				if(date.compareTo(sent) <= 0) {
					String addrs[] = msg4.getHeader("To");
					if(addrs != null) {
						for(int j=0;j<addrs.length;++j) {

							if(addrs[j].indexOf(from) != -1) {
								try {
									if(latestDate.compareTo(sent) < 0) {
										latestDate = sent;
										refID = id;
										break;
									}
								}catch(NullPointerException ex) {
									latestDate = sent;
									refID = id;
								}
							}
							else if(addrs[j].indexOf(to) != -1) {
								try {
									if(latestDate.compareTo(sent) < 0) {
										latestDate = sent;
										refID = id;
										break;
									}
								}catch(NullPointerException ex) {
									latestDate = sent;
									refID = id;
								}
							}


						}	
					}
					addrs = msg4.getHeader("Cc");
					if(addrs != null) {
						for(int j=0;j<addrs.length;++j) {

							if(addrs[j].indexOf(from) != -1) {
								try {
									if(latestDate.compareTo(sent) < 0) {
										latestDate = sent;
										refID = id;
										break;
									}
								}catch(NullPointerException ex) {
									latestDate = sent;
									refID = id;
								}
							}
							else if(addrs[j].indexOf(to) != -1) {
								try {
									if(latestDate.compareTo(sent) < 0) {
										latestDate = sent;
										refID = id;
										break;
									}
								}catch(NullPointerException ex) {
									latestDate = sent;
									refID = id;
								}
							}

						}
					}
				}
			}
			catch(MessagingException ex) {
			}
		}
		return refID;
	}

	// Finds a same-subject message whose body contains the first quoted line of this one.
	private String getReferenceFromBodyText(String msgid,Date date) {
		Message msg2;
		MailMessage msg = (MailMessage)msgMap.get(msgid);
		PrefaceDebug.println("id = " + msgid,this);

		msg2 = msg.getMessage();
		String bareSubject = MailFieldConvert.getBareSubject(msg2);
		PrefaceDebug.println("Bare = " + bareSubject,this);

		Vector v = null;

		v = (Vector)subjectMap.get(bareSubject);

		if(v == null)
			return null;

		String refID = null;
		try {
			// Finds the first quote line of at least three characters: the first search takes ">"
			// anywhere, later ones require "\n>" so a match starts a line. For "hi\n> abc def\n"
			// the ">" is at 3, pCR is 12 and the line taken is "abc de".
			String textTemp = MailFieldConvert.getBodyText(msg2);
			String refLine = null;
			int dashPosition = textTemp.indexOf(">");
			String dashString = ">";

			while(dashPosition != -1) {
				dashPosition = textTemp.indexOf(dashString,dashPosition);
				if(dashPosition == -1) break;
				
				dashString = "\n>";
				int pCR = textTemp.indexOf("\n",dashPosition + 2);
				int pGT = textTemp.indexOf(">",dashPosition + 2 );
				PrefaceDebug.println("pCR = " + pCR + " pGT = " + pGT,this);
				// A line qualifies when no further ">" comes before its end. pCR-1 drops the
				// character before the newline; an empty quote line is passed over, and a missing
				// newline yields null.
				if(((pGT == -1) || (pGT > pCR)) && (pCR > dashPosition + 2)) {
					refLine = textTemp.substring(dashPosition+2,pCR-1);
					if(refLine.length() >= 3) break;
				}
				dashPosition = dashPosition + 1;
			}

			PrefaceDebug.println("refLine = " + refLine,this);
			if(refLine == null) return null;

			// The leading newline means a candidate matches only when the quoted text follows a
			// line break in its body.
			refLine = "\n" + refLine.trim();
			
			for(int i=0;i<v.size();++i) {
				String id = (String)(v.elementAt(i));
				if(id.equals(msgid)) continue;
				PrefaceDebug.println("targetid2 = " + id,this);
				// Candidates already visited in the current walk are not chosen, so a climb does
				// not pick a message already on its path.
				if(passed.get(id) == null) {
					MailMessage msg3 = (MailMessage)msgMap.get(id);
					Message msg4 = msg3.getMessage();
					MailFieldConvert.convertFrom(msg2);
					String bodyText = MailFieldConvert.getBodyText(msg4);
					if(bodyText.indexOf(refLine) != -1) {
						refID = id;
						break;
					}
				}
			}
		}catch(MailFileException ex) {
			ex.printStackTrace();
		}catch(StringIndexOutOfBoundsException ex) {
		}
		return refID;
	}

	/* findCircular Reference. Using passed. */
	public boolean enumerationToTop(String msgid,ReferenceInterface rface)
		throws MailFileException {
		passed = new HashMap();
		return enumerationToTopMain(msgid,rface,false);
	}
	public boolean enumerationToTop(String msgid,ReferenceInterface rface, boolean flag)
	throws MailFileException {
		passed = new HashMap();
		return enumerationToTopMain(msgid,rface,flag);
	}

	/**
	 * Returns false on every path; callers learn results only through rface. Parents are taken
	 * from replyMap, else from copyRefToCntRep, else from the body-text search.
	 */
	private boolean enumerationToTopMain(String msgid,ReferenceInterface rface, boolean flag) 
		throws MailFileException {

		// With flag true the starting id is not passed to rface; a doIt result of true stops the
		// climb there.
		if(flag == false)
			if(rface.doIt(msgid)) return false;
		
		Vector referenceIds = (Vector)replyMap.get(msgid);
		if(referenceIds == null) {    // "In-Reply-to" at First
			// copy Reference -> In-Reply-to  
			referenceIds = copyRefToCntRep(msgid);
		}
		if(referenceIds == null)
		{			MailMessage msg;
			try {
				msg = (MailMessage)msgMap.get(msgid);
				if(msg == null) return false;
				String refid = getReferenceFromBodyText(msgid,msg.getMessage().getSentDate());
				// Records the body-text parent in both directions so later walks and followRef see
				// it without repeating the text search.
				if(refid != null) {
					Vector v = (Vector)cntReplyMap.get(refid);
					if(v == null) 
						v = new Vector();
					if(!v.contains(msgid)) {
						v.addElement(msgid);
						cntReplyMap.put(refid,v);
					}
					referenceIds = new Vector();
					referenceIds.addElement(refid);
					int sjf = 0;
					if(msgid.equals(refid)) {
						sjf = 1/0;
					}
					replyMap.put(msgid,referenceIds);
				}
			} catch(MessagingException ex) {
				ex.printStackTrace();
				System.err.println("msgid = " + msgid);
				return false;
			}catch(NullPointerException ex) {
				ex.printStackTrace();
				return false;
			}
			
	}

		if(referenceIds == null) return false;
		String id = msgid;
		String nextId = null;
		// Starts later than any expected sent date so the first dated candidate replaces it; the
		// loop keeps the earliest-sent unvisited reference, e.g. X sent on day 2 and Y on day 1
		// gives Y. Ids missing from msgMap or without a date are skipped through the
		// NullPointerException catch.
		Date now = new GregorianCalendar(2100,0,1).getTime();  // FUTURE NOW!
		for(int i=0;i<referenceIds.size();++i) {
			String nexted = (String)referenceIds.elementAt(i);
			if(passed.get(nexted) == null) {
			 if(nexted.indexOf("@") != -1) {
			 	
				try {
					Message msg = ((MailMessage)msgMap.get(nexted)).getMessage();
					if(now.compareTo(msg.getSentDate()) > 0) {
						nextId = nexted;
						now = msg.getSentDate();
					}
				} catch(MessagingException ex) {
				}catch(NullPointerException ex) {
				}
			}
			}
		}
		if(nextId == null) return false;
		id = nextId;
		
		// Marking the chosen parent before recursing lets the check against passed end a cycle in
		// the reply links.
		passed.put(id,id);
		if(enumerationToTopMain(id,rface,false) == false)
			return false;
		return false;
	}
	
	
	/**
	 * Relies on the caller having reset passed. A child already visited gets only an edge, with no
	 * new node or recursion, so repeated links cannot loop.
	 */
	private void followRef(String msgid, MailDraw draw) {

		passed.put(msgid,msgid);

		// "In-Reply-to" replies, with those of References copied in
		Vector v = copyCntRefToRep(msgid);
		if(v == null) return;
		Enumeration en = v.elements();
		while(en.hasMoreElements()) {
			String nextId = (String)en.nextElement();
			if(passed.get(nextId) != null) {
				draw.addEdge(msgid,nextId);
				PrefaceDebug.println(msgid + "-->" + nextId,this);
			}
			else {
				draw.addNode(nextId, ((MailMessage)msgMap.get(nextId)).getMessage());
				try {
					draw.addEdge(msgid,nextId);
				}catch(Exception ex) {
					ex.printStackTrace();
				}
				PrefaceDebug.println(msgid + "-->" + nextId,this);
				followRef(nextId,draw);
			}

		}	
	}
	
	/**
	 * Descends cntReplyMap as stored, without resolving References first as the drawing walk does;
	 * followDoIt is called for every edge, but recursion happens only into unvisited children.
	 */
	public void followRef(String msgid, ReferenceInterface rface) {
		passed = new HashMap();
		followRefMain(msgid,rface);
	}
	private void followRefMain(String msgid, ReferenceInterface rface) {

		passed.put(msgid,msgid);

		Vector v = (Vector)cntReplyMap.get(msgid);
		if(v == null)
			return;
		Enumeration en = v.elements();
		while(en.hasMoreElements()) {
			String nextId = (String)en.nextElement();
			if(passed.get(nextId) != null) {
				rface.followDoIt(msgid,nextId);
			}
			else {
				rface.followDoIt(msgid,nextId);
				followRefMain(nextId,rface);
			}

		}	
	}


	
	private void makeSubjectMap(String msgid,Message msg) {
		Vector v;
		String sbj = MailFieldConvert.getBareSubject(msg);
		// Messages with no bare subject are grouped together under the key "NULL".
		if(sbj == null) sbj = "NULL";
		v = (Vector)subjectMap.get(sbj);
		if(v == null)
			v = new Vector();
		if(!v.contains(msgid)) {
			v.addElement(msgid);
			subjectMap.put(sbj,v);
		}
	}

	/**
	 * Picks the latest-sent References entry present in msgMap as the single parent; for
	 * References A B C with C sent last, replyMap gets [C] and C's child list gets msgid. Returns
	 * null when no reference is known.
	 */
	private Vector copyRefToCntRep(String msgid) {
		Vector vref = (Vector)refMap.get(msgid);
		Vector copied = null;
		if(vref == null) return null; 
		String latest = getLatestMsgid(vref);
		if(latest == null) return null;
		copied = new Vector();
		copied.add(latest);
		if(msgid.equals(latest)) {
			int sjf = 1/0;
		}
		replyMap.put(msgid,copied);
			Vector v = (Vector)cntReplyMap.get(latest);
			if(v == null)
				v = new Vector();
			if(!v.contains(msgid)) {
				v.addElement(msgid);
				cntReplyMap.put(latest,v);
			}
		return copied;
	}
	/**
	 * The children of msgid are its In-Reply-To replies and the mails that refer to it and take it
	 * as their parent the way copyRefToCntRep does, the latest-sent of their References.
	 */
	private Vector copyCntRefToRep(String msgid) {
		Vector vref = (Vector)cntRefMap.get(msgid);
		if(vref != null)
		for(int i=0;i<vref.size();++i) {
			String id = (String)vref.elementAt(i);
			// Only messages with no replyMap entry are resolved, so an existing In-Reply-To parent
			// is never replaced.
			if(replyMap.get(id) == null)
				copyRefToCntRep(id);
		}
		return (Vector)cntReplyMap.get(msgid);
	}

	// The first known message is taken through the NullPointerException path,
	// later ones replace it when sent later.
	private String getLatestMsgid(Vector vref) {
		if(vref == null) return null; 
		MailMessage msg;
		String latest = null;
		Date old = null;
		Date sentDate = null;
		for(int i=0;i<vref.size();++i) {
			msg = (MailMessage)msgMap.get(vref.elementAt(i));
			// Ids not in msgMap are skipped; the strict comparison keeps the earlier entry when
			// two sent dates are equal.
			if(msg != null) {
				Message msg2 = msg.getMessage();
				try {
					sentDate = msg2.getSentDate();
					if(old.compareTo(sentDate) < 0) {
						old = sentDate;
						latest = (String)vref.elementAt(i);
					}
				} catch(MessagingException ex) {
				} catch(NullPointerException ex) {
					old = sentDate;
					latest = (String)vref.elementAt(i);									
				}
			}
		}
		return latest;
	}

	/**
	 * Post-order walk: children are visited last-to-first, their returned Vectors merged without
	 * duplicates, and rface.doIt(msgid, merged) is returned to the parent. For A with children B
	 * and C, C is done before B, then A gets their union; a leaf gets an empty Vector.
	 */
	public Vector enumerationFromBottom(String msgid,ReferenceInterface rface) {
		passed = new HashMap();
		return enumerationFromBottomMain(msgid,rface);
	}
	private Vector enumerationFromBottomMain(String msgid, ReferenceInterface rface) {
		passed.put(msgid,msgid);
		Vector v = new Vector();
		Vector v2 = copyCntRefToRep(msgid);
		if(v2 != null) {	
			for(int i=v2.size()-1;i>-1;--i) {
				String id = (String)(v2.elementAt(i));
				if(passed.get(id) == null) {
					if(id.indexOf("@") != -1) {  
						MailMessage msg3 = (MailMessage)msgMap.get(id);
						Message msg4 = msg3.getMessage();
					
						Vector v0 = enumerationFromBottomMain(id,rface);
						try {
							for(int ii=0;ii<v0.size();++ii)
								if(!v.contains(v0.elementAt(ii)))
									v.add(v0.elementAt(ii));
						}catch(NullPointerException ex) {
						}
					}
				}
			}
		}
		try {
			return rface.doIt(msgid,v);
		}catch(MailFileException ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Message id to every id in its References header.
	 */
	private HashMap refMap= null;
	/**
	 * Message id to its parent ids: the In-Reply-To ids or one resolved parent.
	 */
	private HashMap replyMap = null;
	/**
	 * Referenced id to the ids whose References name it.
	 */
	private HashMap cntRefMap = null;
	/**
	 * Parent id to its child ids; the downward walks read this.
	 */
	private HashMap cntReplyMap = null;
	/**
	 * Message id to MailMessage; its size is what size reports.
	 */
	private HashMap msgMap = null;
	/**
	 * Bare subject to the ids sharing it, searched by the body-text parent lookup.
	 */
	private HashMap subjectMap = null;
	/**
	 * Visited ids of the current walk; one shared set replaced at each public walk start, so a
	 * callback that starts another walk resets it.
	 */
	private HashMap passed = null;
	/**
	 * Sender to a map of recipient to message ids; toFromMap holds the same links reversed.
	 */
	private HashMap fromToMap = null;
	private HashMap toFromMap = null;

	
	public RelationDistance[] getFromRelatedUser(String from) {
		return null;
	}
	public RelationDistance[] getToRelatedUser(String to) {
		return null;
	}
	
	
}
