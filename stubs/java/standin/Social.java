package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat, friends and parties in the stand-in: a line on the map (27) to the others on the map and
 * area, a private line (34) to the named player, world chat (71) to everyone as a notice (53),
 * friend invitations and lists (35), parties with their members' places and hp (48).
 * Layouts: stubs/protocol.md, "Chat, friends, party".
 */
final class Social {

	/** Each character's friends: both sides of an accepted invitation. */
	private static final Map<Accounts.Chara, List<Accounts.Chara>> FRIENDS = new HashMap<Accounts.Chara, List<Accounts.Chara>>();
	/** The invited session and who invited it, to be friends and into a party. */
	private static final Map<Session, Session> FRIEND_ASKED = new HashMap<Session, Session>(),
			PARTY_ASKED = new HashMap<Session, Session>();
	/** Each member's party: one list its members share, the leader first. */
	private static final Map<Session, List<Session>> PARTIES = new HashMap<Session, List<Session>>();

	private Social() {
	}

	/** A player in the game by name, on any map. */
	static Session named(GameServer server, String name) {
		for (Session o : server.sessions()) {
			if (o.map != null && o.chara.name.equalsIgnoreCase(name)) {
				return o;
			}
		}
		return null;
	}

	/** C->S 27 chatPopup, 34 chatTab, 71 Chat_World, 35 Friend, 48 Party. */
	static synchronized void handle(Session s, GameServer server, byte cmd, DataInputStream r) throws IOException {
		Session.Msg m = new Session.Msg(cmd);
		if (cmd == 27) {
			m.w.writeShort(s.chara.id);
			m.w.writeUTF(r.readUTF());
			for (Session o : s.others()) {
				o.sendQuiet(m);
			}
		} else if (cmd == 34) {
			Session o = named(server, r.readUTF());
			m.w.writeUTF(s.chara.name);
			m.w.writeUTF(r.readUTF());
			if (o != null) {
				o.sendQuiet(m);
			}
		} else if (cmd == 71) {
			m = new Session.Msg(53);
			m.w.writeByte(0);
			m.w.writeUTF(s.chara.name + ": " + r.readUTF());
			for (Session o : server.sessions()) {
				if (o.map != null) {
					o.sendQuiet(m);
				}
			}
		} else if (cmd == 35) {
			friend(s, server, r.readByte(), r.readUTF());
		} else if (cmd == 48) {
			byte index = r.readByte();
			party(s, server, index, index != 0 && index != 4 && index != 5 ? r.readUTF() : "");
		}
	}

	/**
	 * Friend(index, name): 0 invites that player (it gets 35 type 0); 1 accepts the invitation
	 * from that player (both lists gain the other, the inviter gets type 1); any other index drops
	 * the invitation; 2 asks the list (type 2).
	 */
	private static void friend(Session s, GameServer server, byte index, String name) throws IOException {
		Session.Msg m = new Session.Msg(35);
		if (index == 2) {
			List<Accounts.Chara> list = friends(s.chara);
			m.w.writeByte(2);
			m.w.writeByte(list.size());
			for (Accounts.Chara c : list) {
				m.w.writeUTF(c.name);
			}
			s.send(m);
		} else if (index == 0) {
			Session o = named(server, name);
			if (o != null) {
				FRIEND_ASKED.put(o, s);
				m.w.writeByte(0);
				m.w.writeUTF(s.chara.name);
				o.sendQuiet(m);
			}
		} else {
			Session from = FRIEND_ASKED.remove(s);
			if (index == 1 && from != null && from.chara.name.equalsIgnoreCase(name)
					&& !friends(s.chara).contains(from.chara)) {
				friends(s.chara).add(from.chara);
				friends(from.chara).add(s.chara);
				m.w.writeByte(1);
				m.w.writeUTF(s.chara.name);
				from.sendQuiet(m);
			}
		}
	}

	private static List<Accounts.Chara> friends(Accounts.Chara c) {
		List<Accounts.Chara> list = FRIENDS.get(c);
		if (list == null) {
			list = new ArrayList<Accounts.Chara>();
			FRIENDS.put(c, list);
		}
		return list;
	}

	/**
	 * Party(index, name): 0 makes a party of one; 1 invites that player (the inviter's party is
	 * made when it has none; the invited gets 48 type 1); 2 joins the party of that inviter (when
	 * not in one); 4 leaves; 5 the leader ends it. Every change sends the members the party
	 * (type 0) and where they are (type 3).
	 */
	private static void party(Session s, GameServer server, byte index, String name) throws IOException {
		List<Session> p = PARTIES.get(s);
		if (index == 0 || index == 1) {
			Session o = index == 1 ? named(server, name) : null;
			if (index == 1 && o == null) {
				return;
			}
			if (p == null) {
				p = new ArrayList<Session>();
				p.add(s);
				PARTIES.put(s, p);
				sendParty(p);
			}
			if (o != null) {
				PARTY_ASKED.put(o, s);
				Session.Msg m = msg(1);
				m.w.writeUTF(s.chara.name);
				o.sendQuiet(m);
			}
		} else if (index == 2) {
			Session from = PARTY_ASKED.remove(s);
			List<Session> joined = from == null ? null : PARTIES.get(from);
			if (p == null && joined != null && from.chara.name.equalsIgnoreCase(name)) {
				joined.add(s);
				PARTIES.put(s, joined);
				sendParty(joined);
			}
		} else if (p != null && (index == 4 || index == 5 && p.get(0) == s)) {
			leave(s, p, index == 5);
		}
	}

	/**
	 * s leaves its party p (it gets type 4); the others get type 2 with its name, or type 4 too
	 * when the leader left, it was ended, or one member is left.
	 */
	private static void leave(Session s, List<Session> p, boolean end) throws IOException {
		boolean over = end || p.get(0) == s || p.size() <= 2;
		p.remove(s);
		PARTIES.remove(s);
		s.sendQuiet(msg(4));
		for (Session o : p) {
			if (over) {
				PARTIES.remove(o);
				o.sendQuiet(msg(4));
			} else {
				Session.Msg m = msg(2);
				m.w.writeUTF(s.chara.name);
				o.sendQuiet(m);
			}
		}
	}

	/** Hook of Session's steps: a member's new place and hp go to its party (type 3). */
	static synchronized void moved(Session s) throws IOException {
		List<Session> p = PARTIES.get(s);
		if (p != null) {
			List<Session> one = new ArrayList<Session>();
			one.add(s);
			Session.Msg m = places(one);
			for (Session o : p) {
				o.sendQuiet(m);
			}
		}
	}

	/** The party (type 0), then where each member is (type 3), to each member. */
	private static void sendParty(List<Session> p) throws IOException {
		Session.Msg m = msg(0);
		m.w.writeByte(p.size());
		for (Session o : p) {
			m.w.writeUTF(o.chara.name);
			m.w.writeByte(o.chara.clazz);
			m.w.writeShort(o.chara.lv);
		}
		Session.Msg where = places(p);
		for (Session o : p) {
			o.sendQuiet(m);
			o.sendQuiet(where);
		}
	}

	/** S->C 48 type 3: each member's map, place, hp and max hp. */
	private static Session.Msg places(List<Session> list) throws IOException {
		Session.Msg m = msg(3);
		m.w.writeByte(list.size());
		for (Session o : list) {
			Accounts.Chara c = o.chara;
			m.w.writeUTF(c.name);
			m.w.writeShort(c.map);
			m.w.writeShort(c.x);
			m.w.writeShort(c.y);
			m.w.writeInt(c.hp);
			m.w.writeInt(Session.maxHp(c));
		}
		return m;
	}

	/** S->C 48 of that type. */
	private static Session.Msg msg(int type) throws IOException {
		Session.Msg m = new Session.Msg(48);
		m.w.writeByte(type);
		return m;
	}
}
