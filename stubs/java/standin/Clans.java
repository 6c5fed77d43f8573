package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The clans the stand-in holds, one set per server: each with its fund, slogan, rules and
 * members (their rank and what each gave). The clan NPC's list, info, members, joining (the first
 * member leads), invitations, leaving and removal, donations, slogan, rules and notices, ranks,
 * the clan store (five of each shop potion per member) and the castle's holder (the clan with the
 * largest fund). Layouts: stubs/protocol.md, "Clans and duels".
 */
public class Clans {

	/** Members a clan takes; the ranks (MainClan): 127 leader down to 122 new member. */
	static final int MAX = 10;
	static final byte LEADER = 127, VICE = 126, NEW = 122;

	static class Clan {
		final int id;
		final short icon;
		final String name, shortName;
		long coin;
		int gold;
		String slogan = "", rules = "";
		final List<Member> members = new ArrayList<Member>();

		Clan(int id, String name, String shortName) {
			this.id = id;
			this.icon = (short) (id - 1);
			this.name = name;
			this.shortName = shortName;
		}
	}

	static class Member {
		final Accounts.Chara chara;
		final Clan clan;
		byte rank;
		/** What it gave: coin and gems. */
		long coin;
		int gold;

		Member(Accounts.Chara chara, Clan clan, byte rank) {
			this.chara = chara;
			this.clan = clan;
			this.rank = rank;
		}
	}

	private final GameServer server;
	final List<Clan> clans = new ArrayList<Clan>();
	private final Map<Accounts.Chara, Member> members = new HashMap<Accounts.Chara, Member>();
	/** Pending invitations: the invited session, the inviter. */
	private final Map<Session, Session> invited = new HashMap<Session, Session>();

	Clans(GameServer server) {
		this.server = server;
		clans.add(new Clan(1, "Lobos da Aldeia", "LOBO"));
		clans.add(new Clan(2, "Cavaleiros do Porto", "PORTO"));
		clans.add(new Clan(3, "Guardioes do Campo", "CAMPO"));
	}

	private Clan clan(int id) {
		for (Clan c : clans) {
			if (c.id == id) {
				return c;
			}
		}
		return null;
	}

	/** A character's clan block (3, 5, 13, 49): byte 1, int id, short icon, UTF short name, byte rank; or byte 0. */
	synchronized void write(Accounts.Chara c, DataOutputStream w) throws IOException {
		Member m = members.get(c);
		w.writeByte(m == null ? 0 : 1);
		if (m != null) {
			w.writeInt(m.clan.id);
			w.writeShort(m.clan.icon);
			w.writeUTF(m.clan.shortName);
			w.writeByte(m.rank);
		}
	}

	private static Session.Msg msg(int op) throws IOException {
		Session.Msg m = new Session.Msg(69);
		m.w.writeByte(op);
		return m;
	}

	/** The clan NPC's row: the clans (69 1). */
	synchronized void list(Session s) throws IOException {
		Session.Msg m = msg(1);
		m.w.writeByte(clans.size());
		for (Clan c : clans) {
			m.w.writeInt(c.id);
			m.w.writeUTF(c.name);
			m.w.writeShort(c.members.size());
			m.w.writeShort(MAX);
		}
		s.send(m);
	}

	/** 69 op (9 a clan's info, 15 the own clan's): the clan's info block. */
	private Session.Msg info(int op, Clan c) throws IOException {
		Session.Msg m = msg(op);
		String leader = "";
		for (Member x : c.members) {
			if (x.rank == LEADER) {
				leader = x.chara.name;
			}
		}
		m.w.writeInt(c.id);
		m.w.writeShort(c.icon);
		m.w.writeUTF(c.shortName);
		m.w.writeUTF(c.name);
		m.w.writeShort(1); // level, its progress
		m.w.writeShort(0);
		m.w.writeShort(c.id); // its place: the order the stand-in holds them in
		m.w.writeShort(c.members.size());
		m.w.writeShort(MAX);
		m.w.writeUTF(c.slogan);
		m.w.writeUTF(c.rules);
		m.w.writeUTF(leader);
		m.w.writeLong(c.coin);
		m.w.writeInt(c.gold);
		m.w.writeByte(0); // no achievements
		return m;
	}

	/** Hook of Session.send: after each 3 to a member, its clan's info (69 15), which the 3 does not carry. */
	synchronized void details(Session s) throws IOException {
		Member me = s.chara == null ? null : members.get(s.chara);
		if (me != null) {
			s.send(info(15, me.clan));
		}
	}

	/** The online sessions of a clan's members. */
	private List<Session> online(Clan c) {
		List<Session> list = new ArrayList<Session>();
		for (Session o : server.sessions()) {
			Member m = o.chara == null || o.map == null ? null : members.get(o.chara);
			if (m != null && m.clan == c) {
				list.add(o);
			}
		}
		return list;
	}

	/** A character's clan changed: 69 19 (its id, its clan block) to everyone on its map and area, and its clan's info to it. */
	private void changed(Session s) throws IOException {
		Session.Msg m = msg(19);
		m.w.writeShort(s.chara.id);
		write(s.chara, m.w);
		s.send(m);
		for (Session o : s.others()) {
			o.sendQuiet(m);
		}
		details(s);
	}

	private void join(Session s, Clan c, byte rank) throws IOException {
		if (c == null || members.get(s.chara) != null || c.members.size() >= MAX) {
			return;
		}
		Member m = new Member(s.chara, c, c.members.isEmpty() ? LEADER : rank);
		c.members.add(m);
		members.put(s.chara, m);
		changed(s);
	}

	/** 69 13: int clan id, byte n, n x (UTF name, byte rank). */
	private void memberList(Session s, Clan c) throws IOException {
		if (c == null) {
			return;
		}
		Session.Msg m = msg(13);
		m.w.writeInt(c.id);
		m.w.writeByte(c.members.size());
		for (Member x : c.members) {
			m.w.writeUTF(x.chara.name);
			m.w.writeByte(x.rank);
		}
		s.send(m);
	}

	private Member byName(String name) {
		for (Member x : members.values()) {
			if (x.chara.name.equalsIgnoreCase(name)) {
				return x;
			}
		}
		return null;
	}

	/** C->S 69: byte sub-op (MainClan's codes), then what its sender writes. */
	synchronized void handle(Session s, DataInputStream r) throws IOException {
		byte op = r.readByte();
		Member me = members.get(s.chara);
		switch (op) {
		case 0: // ask to join: int clan id; the stand-in takes everyone while there is room
			join(s, clan(r.readInt()), NEW);
			break;
		case 9: { // a clan's info: int clan id
			Clan c = clan(r.readInt());
			if (c != null) {
				s.send(info(9, c));
			}
			break;
		}
		case 13:
			memberList(s, clan(r.readInt()));
			break;
		case 14: { // a member's details: UTF name
			Member x = byName(r.readUTF());
			if (x != null) {
				Session.Msg m = msg(14);
				m.w.writeUTF(x.chara.name);
				m.w.writeByte(x.rank);
				m.w.writeShort(x.chara.lv);
				m.w.writeLong(x.coin);
				m.w.writeInt(x.gold);
				s.send(m);
			}
			break;
		}
		case 10: { // invite: UTF name (the leader and its right hand invite)
			Session o = s.find(0, r.readUTF());
			if (me != null && me.rank >= VICE && o != null && members.get(o.chara) == null) {
				invited.put(o, s);
				Session.Msg m = msg(10);
				m.w.writeUTF(s.chara.name);
				o.send(m);
			}
			break;
		}
		case 11: { // the invitation accepted: UTF inviter
			Session from = invited.remove(s);
			Member inviter = from == null || !from.chara.name.equalsIgnoreCase(r.readUTF()) ? null : members.get(from.chara);
			if (inviter != null) {
				join(s, inviter.clan, NEW);
			}
			break;
		}
		case 6:
		case 7: // donate: int amount of coin (6) or gems (7) from the own bag to the fund
			donate(s, me, op, r.readInt());
			break;
		case 16:
		case 17:
		case 2: { // the leader's slogan (16), rules (17) or notice (2): UTF text
			String text = r.readUTF();
			if (me == null || me.rank != LEADER) {
				break;
			}
			if (op == 16) {
				me.clan.slogan = text;
			} else if (op == 17) {
				me.clan.rules = text;
			}
			for (Session o : online(me.clan)) {
				if (op == 2) {
					Session.Msg m = msg(2);
					m.w.writeUTF(text);
					o.send(m);
				} else {
					details(o);
				}
			}
			break;
		}
		case 4: { // a rank from the leader: byte rank (122..126), UTF name
			byte rank = r.readByte();
			Member x = byName(r.readUTF());
			if (me != null && me.rank == LEADER && x != null && x != me && x.clan == me.clan && rank >= NEW && rank <= VICE) {
				x.rank = rank;
				Session o = s.find(x.chara.id, null);
				if (o != null) {
					changed(o);
				}
				memberList(s, me.clan);
			}
			break;
		}
		case 18: { // leave (the own name) or the leader removes a member: UTF name
			Member x = byName(r.readUTF());
			if (x != null && (x == me || me != null && me.rank == LEADER && x.clan == me.clan)) {
				x.clan.members.remove(x);
				members.remove(x.chara);
				Session o = s.find(x.chara.id, null);
				if (o != null) {
					Session.Msg m = msg(18);
					m.w.writeUTF(x.chara.name);
					o.send(m);
					changed(o);
				}
			}
			break;
		}
		case 21: // the clan store: five of each shop potion per member
			if (me != null) {
				List<Items.Owned> store = new ArrayList<Items.Owned>();
				for (Maps.Potion p : Maps.POTIONS) {
					Items.Owned o = new Items.Owned(p.id, 4, p.id);
					o.num = 5 * me.clan.members.size();
					store.add(o);
				}
				Session.Msg m = msg(21);
				Items.writeList(m.w, store, 4);
				s.send(m);
			}
			break;
		default:
			break;
		}
	}

	/** 69 6: long own coin, long the fund's coin (7: long own gems, int the fund's); too little: 53. */
	private void donate(Session s, Member me, byte op, int n) throws IOException {
		Items.Bag b = Items.bag(s.chara);
		if (me == null || n <= 0) {
			return;
		}
		if ((op == 6 ? b.coin : b.gold) < n) {
			s.notice(op == 6 ? "Ouro insuficiente." : "Gemas insuficientes.");
			return;
		}
		Session.Msg m = msg(op);
		if (op == 6) {
			b.coin -= n;
			me.coin += n;
			me.clan.coin += n;
			m.w.writeLong(b.coin);
			m.w.writeLong(me.clan.coin);
		} else {
			b.gold -= n;
			me.gold += n;
			me.clan.gold += n;
			m.w.writeLong(b.gold);
			m.w.writeInt(me.clan.gold);
		}
		s.send(m);
		castle();
	}

	/** S->C -104 to everyone: the castle's holder, the clan with the largest fund (short icon, UTF name; -1 and "" none). */
	private void castle() throws IOException {
		Clan best = null;
		for (Clan c : clans) {
			if (c.coin > 0 && (best == null || c.coin > best.coin)) {
				best = c;
			}
		}
		Session.Msg m = new Session.Msg(-104);
		m.w.writeShort(best == null ? -1 : best.icon);
		m.w.writeUTF(best == null ? "" : best.name);
		for (Session o : server.sessions()) {
			if (o.map != null) {
				o.sendQuiet(m);
			}
		}
	}
}
