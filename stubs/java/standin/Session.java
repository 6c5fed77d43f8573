package standin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One client connection of the stand-in game server. Reads frames (byte command, int length,
 * payload), answers each from the client's request and the in-memory store, and logs every
 * command id received and sent. Layouts: stubs/protocol.md.
 */
public class Session implements Runnable {

	private static final int MAX_FRAME = 1 << 20;

	private final GameServer server;
	private final Socket socket;
	private final int no;
	private DataOutputStream out;
	private Accounts.Account account;
	Accounts.Chara chara;
	/** The map the character is on (null: not in the game yet), its area and mount (-1 none). */
	volatile Maps.MapDef map;
	volatile int area;
	private volatile byte mount = -1;
	/** A voyage a boatman started that has not ended yet. */
	private volatile boolean voyage;

	Session(GameServer server, Socket socket, int no) {
		this.server = server;
		this.socket = socket;
		this.no = no;
	}

	public Accounts.Account account() {
		return account;
	}

	public void run() {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			while (true) {
				byte cmd = in.readByte();
				int len = in.readInt();
				if (len < 0 || len > MAX_FRAME) {
					throw new IOException("bad frame length " + len);
				}
				byte[] data = new byte[len];
				in.readFully(data);
				log("recv " + cmd + " (" + len + " bytes)");
				handle(cmd, new DataInputStream(new ByteArrayInputStream(data)));
				if (cmd == 9) {
					petAttack(data);
				}
			}
		} catch (IOException e) {
			// closed by the client, by stop()/disconnectAll() or by a broken frame
		} finally {
			close();
			leave();
			server.remove(this);
			log("closed");
		}
	}

	private void handle(byte cmd, DataInputStream r) throws IOException {
		switch (cmd) {
		case 1:
			login(r);
			break;
		case 39: {
			String user = r.readUTF();
			String pass = r.readUTF();
			String why = server.store.register(user, pass);
			Msg m = new Msg(39);
			m.w.writeByte(why == null ? 1 : 0);
			m.w.writeUTF(why == null ? "Conta criada: " + user : why);
			send(m);
			break;
		}
		case 14: {
			byte clazz = r.readByte();
			String name = r.readUTF();
			byte hair = r.readByte();
			byte eye = r.readByte();
			byte head = r.readByte();
			if (account == null) {
				fail("Faca login primeiro.");
				break;
			}
			String why = server.store.createChar(account, clazz, name, hair, eye, head);
			if (why != null) {
				fail(why);
			} else {
				sendCharList();
			}
			break;
		}
		case 13: {
			r.readByte();
			int id = r.readInt();
			Accounts.Chara c = account == null ? null : server.store.findChar(account, id);
			if (c == null) {
				fail("Personagem nao encontrado.");
			} else {
				leave();
				chara = c;
				log("selected character " + c.id + " " + c.name);
				sendEntry();
			}
			break;
		}
		case 55:
			records(r);
			break;
		case 4:
			move(r.readShort(), r.readShort());
			break;
		case 5: {
			Session o = find(r.readShort(), null);
			if (o != null && o.map == map && o.area == area) {
				send(o.charInfo());
			}
			break;
		}
		case 49:
			otherInfo(r.readUTF(), r.readByte());
			break;
		case 23:
			npcTalk(r.readByte());
			break;
		case -30:
			npcRow(r.readShort(), r.readByte(), r.readByte());
			break;
		case 54: {
			Msg m = new Msg(51);
			m.w.writeByte(Maps.AREAS);
			for (int i = 0; i < Maps.AREAS; i++) {
				int n = 0;
				for (Session o : server.sessions()) {
					if (o.map != null && o.map == map && o.area == i) {
						n++;
					}
				}
				m.w.writeByte(n);
			}
			send(m);
			break;
		}
		case 51: {
			byte a = r.readByte();
			if (map != null && a >= 0 && a < Maps.AREAS && a != area) {
				Maps.MapDef here = map;
				leave();
				area = a;
				enter(here, chara.x, chara.y);
			}
			break;
		}
		case -97:
			mount(r.readByte());
			break;
		case -98: {
			byte b = r.readByte();
			if (b == 2) {
				Msg m = new Msg(-98);
				m.w.writeShort(0);
				send(m);
			} else if (map != null && voyage) {
				// the client asks again each frame until the map comes: one voyage, one landing
				voyage = false;
				Maps.MapDef to = Maps.otherPort(map.id);
				leave();
				enter(to, to.startCol * Maps.TILE + Maps.TILE / 2, to.startRow * Maps.TILE + Maps.TILE / 2);
			}
			break;
		}
		case 22:
			if (chara != null) {
				Skills.add(chara, r);
				Msg m = new Msg(22);
				Skills.writePoints(chara, m.w);
				send(m);
			}
			break;
		case 40: {
			Msg m = new Msg(40);
			Buffs.buff(chara, r, m.w);
			send(m);
			for (Session o : others()) {
				o.sendQuiet(m);
			}
			break;
		}
		case 32: {
			Msg m = new Msg(32);
			r.mark(2);
			short potion = r.readShort();
			r.reset();
			if (Items.usePotion(chara, potion) && Buffs.potion(chara, r, m.w)) {
				send(m);
			}
			break;
		}
		case 24:
			Items.buy(this, r);
			break;
		case 18:
			Items.delete(this, r);
			break;
		case 11:
			Items.use(this, r);
			break;
		case 65:
			Items.chestMove(this, r);
			break;
		case 44:
			Items.petMove(this, r);
			break;
		case 45:
			Items.eat(this, r);
			break;
		case 21:
			Items.info(this, r);
			break;
		case 28:
			Items.itemTemplate(this, r);
			break;
		case -106:
			Items.material(this, r);
			break;
		case 67:
			Rebuild.item(this, r);
			break;
		case 73:
			Rebuild.replace(this, r);
			break;
		case 77:
			Rebuild.wing(this, r);
			break;
		case -100:
			Rebuild.gems(this, r);
			break;
		case -105:
			Rebuild.combine(this, r);
			break;
		case -107:
			Rebuild.useMaterial(this, r);
			break;
		case 20:
			Trade.pickUp(this, r);
			break;
		case 36:
			Trade.buySell(this, r);
			break;
		case -102:
			Trade.stall(this, r);
			break;
		case -91:
			Trade.lottery(this, r);
			break;
		case 52:
			Quests.quest(this, r);
			break;
		case -32:
			Quests.dialog(this, r);
			break;
		case -31:
			Quests.form(this, r);
			break;
		case -56:
			Quests.topUpForm(this);
			break;
		case -53:
			Quests.topUp(this, r);
			break;
		case 7:
			server.fight.monsterInfo(this, r.readShort());
			break;
		case 9:
			server.fight.fireMonster(this, r);
			break;
		case 6:
			server.duels.firePk(this, r);
			break;
		case 68:
			server.duels.challenge(this, r);
			break;
		case 69:
			server.clans.handle(this, r);
			break;
		case 42:
			server.fight.setPk(this, r.readByte());
			break;
		case 31:
			server.fight.goHome(this, r.readByte());
			break;
		case 27:
		case 34:
		case 71:
		case 35:
		case 48:
			Social.handle(this, server, cmd, r);
			break;
		case 12:
		case 59:
			// after the loading screen: accepted, nothing to answer
			break;
		case -51:
		case -52:
		case -49: {
			Msg m = new Msg(cmd);
			Images.answer(cmd, r, m.w);
			send(m);
			break;
		}
		default:
			log("no handler for " + cmd);
		}
	}

	private void login(DataInputStream r) throws IOException {
		String user = r.readUTF();
		String pass = r.readUTF();
		Accounts.Account a = server.store.login(user, pass);
		if (a == null) {
			fail("Conta ou senha incorreta.");
			return;
		}
		server.kickOthers(a, this);
		leave();
		account = a;
		chara = null;
		Msg m = new Msg(1);
		m.w.writeByte(0); // paint18plush
		m.w.writeInt(0); // naptien: top-up off
		for (short p : Items.PRICES) {
			m.w.writeShort(p);
		}
		m.w.writeByte(0); // no ID_HAIR_NO_HAT entries
		m.w.writeByte(Maps.NAMES.length);
		for (String n : Maps.NAMES) {
			m.w.writeUTF(n);
		}
		send(m);
		sendCharList();
	}

	private void records(DataInputStream r) throws IOException {
		byte index = r.readByte();
		byte key = r.readByte();
		byte[] data = new byte[r.readUnsignedShort()];
		r.readFully(data);
		if (account == null) {
			return;
		}
		Map<Byte, byte[]> recs = chara != null ? chara.records : account.records;
		if (index == 0) {
			server.store.saveRecord(recs, key, data);
		} else if (index == 1) {
			byte[] b = server.store.record(recs, key);
			Msg m = new Msg(55);
			m.w.writeByte(key);
			m.w.writeShort(b.length);
			m.w.write(b);
			send(m);
			// the client asks record 1 last on selecting: then the map
			if (key == 1 && chara != null && map == null) {
				enter(Maps.MAPS[chara.map], chara.x, chara.y);
			}
		}
	}

	/**
	 * After select: the monster catalogue (26), the item templates (25), the character (3), its
	 * skills (29) and points (22), what it wears (15), its inventory (16).
	 */
	private void sendEntry() throws IOException {
		send(Fight.catalogue());
		send(Items.templates());
		send(mainChar());
		Msg m = new Msg(29);
		Skills.writeList(chara, m.w);
		send(m);
		m = new Msg(22);
		Skills.writePoints(chara, m.w);
		send(m);
		send(Items.wearing(chara));
		send(Items.inventory(chara, 3, 4, 5, 7));
		send(Quests.list(chara));
	}

	/** S->C 3 about this session's character. */
	Msg mainChar() throws IOException {
		Msg m = new Msg(3);
		m.w.writeInt(chara.id);
		m.w.writeUTF(chara.name);
		m.w.writeByte(chara.clazz);
		m.w.writeShort(chara.lv);
		m.w.writeShort(Fight.percent(chara)); // tenths of % of the level done
		m.w.writeInt(chara.hp);
		m.w.writeInt(maxHp(chara));
		m.w.writeInt(chara.mp);
		m.w.writeInt(maxMp(chara));
		m.w.writeLong(Items.bag(chara).coin);
		m.w.writeLong(Items.bag(chara).gold);
		m.w.writeByte(chara.typePk);
		m.w.writeInt(0); // pk points
		server.clans.write(chara, m.w);
		m.w.writeShort(Skills.statPoints(chara));
		m.w.writeShort(Skills.skillPoints(chara));
		for (int i = 0; i < 8; i++) {
			m.w.writeShort(i < 4 ? chara.stats[i] : 0); // base stats, 2 x 4
		}
		m.w.writeShort(42); // inventory, chest, pet slots
		m.w.writeShort(20);
		m.w.writeShort(24);
		Items.writeCharStats(chara, m.w);
		return m;
	}

	/** S->C 84 to everyone on the map: the character's pet joins its attack on monsters (C->S 9). */
	private void petAttack(byte[] fire) throws IOException {
		Msg m = new Msg(84);
		if (map != null && Pets.attack(chara, fire, m.w)) {
			send(m);
			for (Session o : others()) {
				o.sendQuiet(m);
			}
		}
	}

	static int maxHp(Accounts.Chara c) {
		return 100 + 20 * (c.lv - 1);
	}

	static int maxMp(Accounts.Chara c) {
		return 50 + 10 * (c.lv - 1);
	}

	/** Puts the character on a map: the map (12), its NPCs (-50), the players met (5 both ways), its monsters (7). */
	void enter(Maps.MapDef to, int x, int y) throws IOException {
		chara.map = to.id;
		chara.x = x;
		chara.y = y;
		Msg m = new Msg(12);
		m.w.writeShort(to.id);
		m.w.writeByte(area);
		m.w.writeShort(x);
		m.w.writeShort(y);
		m.w.writeShort(0); // no time limit
		Maps.writeMap(to, m.w);
		send(m);
		m = new Msg(-50);
		Maps.writeNpcs(to, m.w);
		send(m);
		map = to;
		Msg me = charInfo();
		for (Session o : others()) {
			send(o.charInfo());
			o.sendQuiet(me);
		}
		server.fight.enter(this);
		log("on map " + to.id + " area " + area);
	}

	/** Takes the character off its map: the others there see it go (8). */
	void leave() {
		if (map == null) {
			return;
		}
		List<Session> others = others();
		map = null;
		Msg m = new Msg(8);
		try {
			m.w.writeShort(chara.id);
		} catch (IOException e) {
		}
		for (Session o : others) {
			o.sendQuiet(m);
		}
	}

	/** The other sessions on the same map and area. */
	List<Session> others() {
		List<Session> list = new ArrayList<Session>();
		for (Session o : server.sessions()) {
			if (o != this && o.map != null && o.map == map && o.area == area) {
				list.add(o);
			}
		}
		return list;
	}

	/** A session in the game by character id (name null) or by name. */
	Session find(int id, String name) {
		for (Session o : server.sessions()) {
			Accounts.Chara c = o.chara;
			if (o.map != null && c != null && (name == null ? c.id == id : c.name.equalsIgnoreCase(name))) {
				return o;
			}
		}
		return null;
	}

	/** S->C 5 about this session's character. */
	private Msg charInfo() throws IOException {
		Msg m = new Msg(5);
		m.w.writeShort(chara.id);
		m.w.writeUTF(chara.name);
		m.w.writeShort(chara.lv);
		m.w.writeByte(chara.clazz);
		m.w.writeInt(chara.hp);
		m.w.writeInt(maxHp(chara));
		m.w.writeShort(chara.x);
		m.w.writeShort(chara.y);
		m.w.writeByte(chara.typePk);
		m.w.writeByte(mount);
		m.w.writeByte(0); // not in the viewer's party
		server.clans.write(chara, m.w);
		m.w.write(chara.wearing);
		return m;
	}

	/** A step: the others see it (4); standing on an exit changes the map. */
	private void move(int x, int y) throws IOException {
		if (map == null) {
			return;
		}
		chara.x = x;
		chara.y = y;
		Msg m = new Msg(4);
		m.w.writeShort(chara.id);
		m.w.writeByte(0);
		m.w.writeShort(x);
		m.w.writeShort(y);
		for (Session o : others()) {
			o.sendQuiet(m);
		}
		Social.moved(this);
		Maps.Exit e = map.exitAt(x, y);
		if (e != null) {
			leave();
			enter(Maps.MAPS[e.toMap], e.toCol * Maps.TILE + Maps.TILE / 2, e.toRow * Maps.TILE + Maps.TILE / 2);
		}
	}

	/** S->C 49: the named character's info; type echoes the client's byte (1 = a duel's challenger). */
	private void otherInfo(String name, byte type) throws IOException {
		Session o = find(0, name);
		if (o == null) {
			return;
		}
		Accounts.Chara c = o.chara;
		Msg m = new Msg(49);
		m.w.writeByte(type);
		m.w.writeShort(c.id);
		m.w.writeUTF(c.name);
		m.w.writeShort(c.lv);
		m.w.writeByte(c.clazz);
		m.w.writeInt(maxHp(c));
		m.w.writeInt(maxHp(c));
		server.clans.write(c, m.w);
		m.w.write(c.wearing);
		m.w.writeByte(0); // no worn items
		send(m);
	}

	/** S->C 23: a shop NPC's shop, else the NPC's menu (its text and rows). */
	private void npcTalk(byte id) throws IOException {
		Maps.Npc n = map == null ? null : map.npc(id);
		if (n == null) {
			return;
		}
		Msg m = new Msg(23);
		if (n.kind == Maps.SHOP) {
			m.w.writeByte(1);
			m.w.writeUTF(n.name);
			m.w.writeByte(n.id); // the shop's IDTab, sent back with buy_item
			m.w.writeByte(0); // a plain shop
			m.w.writeShort(Maps.POTIONS.length);
			for (Maps.Potion p : Maps.POTIONS) {
				m.w.writeShort(p.id);
				m.w.writeShort(p.id); // image id
				m.w.writeUTF(p.name);
				m.w.writeUTF(p.text);
				m.w.writeLong(p.price);
				m.w.writeByte(p.id); // typePotion
				m.w.writeByte(0); // paid in coin
			}
		} else {
			m.w.writeByte(0);
			m.w.writeShort(n.id);
			m.w.writeUTF(n.info);
			m.w.writeByte(n.rows.length);
			for (String row : n.rows) {
				m.w.writeUTF(row);
			}
		}
		send(m);
	}

	/** C->S -30, a row of an NPC menu: a boatman's voyage (-98), a stable's mount (-97), the keeper's chest or pets (Items), the clans (Clans), the arena (Duels). */
	private void npcRow(short id, byte menu, byte row) throws IOException {
		Maps.Npc n = map == null ? null : map.npc(id);
		if (n == null) {
			return;
		}
		if (n.kind == Maps.BOAT && row == 0) {
			voyage = true;
			Msg m = new Msg(-98);
			m.w.writeShort(Maps.VOYAGE);
			send(m);
		} else if (n.kind == Maps.STABLE) {
			mount(row == 0 ? (byte) 0 : (byte) -1);
		} else if (n.kind == Maps.KEEPER) {
			Items.keeper(this, row);
		} else if (n.kind == Maps.LOTTERY) {
			Trade.npcRow(this, row);
		} else if (n.kind == Maps.ELDER) {
			Quests.npcRow(this, menu, row);
		} else if (n.kind == Maps.CLAN) {
			server.clans.list(this);
		} else if (n.kind == Maps.ARENA) {
			server.duels.arena(this);
		}
	}

	/** Mount kind b (-1 = off): everyone on the map sees it (-97). */
	private void mount(byte b) throws IOException {
		if (map == null) {
			return;
		}
		mount = b;
		Msg m = new Msg(-97);
		m.w.writeShort(chara.id);
		m.w.writeByte(b);
		send(m);
		for (Session o : others()) {
			o.sendQuiet(m);
		}
	}

	private void sendCharList() throws IOException {
		List<Accounts.Chara> list = server.store.chars(account);
		Msg m = new Msg(13);
		m.w.writeByte(list.size());
		for (Accounts.Chara c : list) {
			m.w.writeInt(c.id);
			m.w.writeUTF(c.name);
			m.w.writeShort(c.lv);
			m.w.writeByte(c.clazz);
			server.clans.write(c, m.w);
			m.w.write(c.wearing);
		}
		send(m);
	}

	private void fail(String reason) throws IOException {
		Msg m = new Msg(2);
		m.w.writeUTF(reason);
		send(m);
	}

	/** A server notice in an OK dialog (53, type 1). */
	void notice(String text) throws IOException {
		Msg m = new Msg(53);
		m.w.writeByte(1);
		m.w.writeUTF(text);
		send(m);
	}

	void send(Msg m) throws IOException {
		byte[] data = m.b.toByteArray();
		synchronized (this) {
			out.writeByte(m.cmd);
			out.writeInt(data.length);
			out.write(data);
			out.flush();
		}
		log("send " + m.cmd + " (" + data.length + " bytes)");
		if (m.cmd == 3) {
			server.clans.details(this);
		}
	}

	/** Sends to another session; a closed one is left to its own thread. */
	void sendQuiet(Msg m) {
		try {
			send(m);
		} catch (IOException e) {
		}
	}

	/** Closes the socket; the reader thread then ends and removes the session. */
	public void close() {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	private void log(String s) {
		System.out.println("[standin #" + no + "] " + s);
	}

	/** A reply being built. */
	static class Msg {
		final int cmd;
		final ByteArrayOutputStream b = new ByteArrayOutputStream();
		final DataOutputStream w = new DataOutputStream(b);

		Msg(int cmd) {
			this.cmd = cmd;
		}
	}
}
