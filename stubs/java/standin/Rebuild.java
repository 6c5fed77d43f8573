package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The stand-in's upgrades (the keeper's rows after the chest and the pets open them): an item's
 * level rises (67), its level moves to another item (73), a wing's level rises (77), gems are
 * socketed (-100), five of a material make one of the next (-105, and -107 from the inventory).
 * Level t costs 10 x (t + 1) coin and t + 1 of each of the first two materials; every try but
 * -107 succeeds with the chance 100 / (level + 1) % (the level of what was sent: the item's or
 * wing's level, the item's gems, the material's id), against the character's rolls 0, 37, 74,
 * 11, ... (its tries counted), so results repeat. Layouts: stubs/protocol.md, "Upgrades".
 */
final class Rebuild {

	static final int STONE = 0, DUST = 1, GEM = 2;
	/** The upgrade's material slots (0-3; 4 the lucky one), the materials of a new character. */
	static final short[] SLOTS = { STONE, DUST, STONE, DUST, STONE };
	static final int[] START = { 20, 10, 3 };
	static final int LEVELS = 16, COMBINE = 5;

	/** What a character has put in, and its tries. */
	static class Placed {
		Items.Owned item, plus, free, wing;
		int tries;
	}

	private static final Map<Accounts.Chara, Placed> PLACED = new WeakHashMap<Accounts.Chara, Placed>();

	private Rebuild() {
	}

	static synchronized Placed placed(Accounts.Chara c) {
		Placed p = PLACED.get(c);
		if (p == null) {
			p = new Placed();
			PLACED.put(c, p);
		}
		return p;
	}

	static int chance(int lv) {
		return 100 / (lv + 1);
	}

	static boolean roll(Accounts.Chara c, int lv) {
		return placed(c).tries++ * 37 % 100 < chance(lv);
	}

	static int cost(int lv) {
		return 10 * (lv + 1);
	}

	/** How many of material slot i level lv needs (slots 2 and 3 none). */
	static int need(int lv, int i) {
		return i < 2 ? lv + 1 : 0;
	}

	static int held(Items.Bag b, int id) {
		Items.Owned o = Items.find(b.inven, 7, id);
		return o == null ? 0 : o.num;
	}

	/** Takes n of a material; false (nothing taken) when fewer are held. */
	static boolean take(Items.Bag b, int id, int n) {
		Items.Owned o = Items.find(b.inven, 7, id);
		if (n > 0 && (o == null || o.num < n)) {
			return false;
		}
		if (o != null && (o.num -= n) <= 0) {
			b.inven.remove(o);
		}
		return true;
	}

	static void give(Items.Bag b, int id, int n) {
		Items.Owned o = Items.find(b.inven, 7, id);
		if (o == null) {
			o = new Items.Owned(id, 7, id);
			o.num = 0;
			b.inven.add(o);
		}
		o.num += n;
	}

	/** Level lv's materials and coin when held (taken), else false (nothing taken). */
	static boolean pay(Items.Bag b, int lv) {
		if (b.coin < cost(lv) || held(b, STONE) < need(lv, 0) || held(b, DUST) < need(lv, 1)) {
			return false;
		}
		b.coin -= cost(lv);
		take(b, STONE, need(lv, 0));
		take(b, DUST, need(lv, 1));
		return true;
	}

	static void writeTable(DataOutputStream w) throws IOException {
		w.writeByte(LEVELS);
		for (int t = 0; t < LEVELS; t++) {
			w.writeInt(cost(t));
			w.writeInt(0);
			w.writeByte(4);
			for (int i = 0; i < 4; i++) {
				w.writeByte(need(t, i));
			}
		}
	}

	static void writeHeld(DataOutputStream w, Items.Bag b) throws IOException {
		w.writeByte(SLOTS.length);
		for (short id : SLOTS) {
			w.writeShort(id);
			w.writeInt(held(b, id));
		}
	}

	static void writeResult(DataOutputStream w, boolean ok, String text) throws IOException {
		w.writeByte(ok ? 3 : 4);
		w.writeUTF(text);
	}

	/** The keeper's rows from 2: the upgrade, the plus, the wing, the gems, combining. */
	static void open(Session s, int k) throws IOException {
		PLACED.remove(s.chara);
		Session.Msg m = new Session.Msg(new int[] { 67, 73, 77, -100, -105 }[k]);
		m.w.writeByte(0);
		m.w.writeUTF(new String[] { "Melhorar", "Transferir", "Asas", "Engastar", "Combinar" }[k]);
		if (k == 0) {
			writeTable(m.w);
			writeHeld(m.w, Items.bag(s.chara));
		} else if (k > 2) {
			writeTable(m.w);
		}
		s.send(m);
	}

	/** C->S 67 (byte type, short id, byte cat or payment): 0 put in, 1 and 6 take out, 2 upgrade. */
	static void item(Session s, DataInputStream r) throws IOException {
		byte type = r.readByte();
		int id = r.readShort();
		byte cat = r.readByte();
		Items.Bag b = Items.bag(s.chara);
		Placed p = placed(s.chara);
		Session.Msg m = new Session.Msg(67);
		if (type == 0) {
			p.item = Items.find(b.inven, 3, id);
			if (cat != 3 || p.item == null) {
				return;
			}
			m.w.writeByte(1);
			m.w.writeShort(id);
			m.w.writeByte(3);
			m.w.writeUTF(chance(p.item.tier) + "%");
			writeHeld(m.w, b);
		} else if (type == 1 || type == 6) {
			p.item = null;
			m.w.writeByte(2);
			m.w.writeByte(cat);
		} else if (type == 2) {
			Items.Owned o = p.item;
			Boolean ok = upgrade(s, b, o);
			if (ok == null) {
				return;
			}
			m.w.writeByte(3);
			m.w.writeUTF(chance(o.tier) + "%");
			writeHeld(m.w, b);
			writeResult(m.w, ok, ok ? "Sucesso! " + Items.KINDS[o.tpl].name + " agora +" + o.tier + "."
					: "Falhou. " + Items.KINDS[o.tpl].name + " continua +" + o.tier + ".");
		} else {
			return;
		}
		s.send(m);
	}

	/**
	 * Pays for one level of o and rolls it; the new inventory and coin go out. null when o is no
	 * longer there, at the top, or not paid for (refused).
	 */
	static Boolean upgrade(Session s, Items.Bag b, Items.Owned o) throws IOException {
		if (o == null || !b.inven.contains(o) || o.tier >= LEVELS - 1) {
			return null;
		}
		if (!pay(b, o.tier)) {
			s.notice("Faltam " + cost(o.tier) + " de ouro ou materiais.");
			return null;
		}
		boolean ok = roll(s.chara, o.tier);
		o.tier += ok ? 1 : 0;
		s.send(Items.inventory(s.chara, 3, 7));
		s.send(s.mainChar());
		return ok;
	}

	/** C->S 73 (byte type, short id): 0 put in (the higher level is the plus), 1 move the plus. */
	static void replace(Session s, DataInputStream r) throws IOException {
		byte type = r.readByte();
		int id = r.readShort();
		Items.Bag b = Items.bag(s.chara);
		Placed p = placed(s.chara);
		Session.Msg m = new Session.Msg(73);
		if (type == 0) {
			Items.Owned o = Items.find(b.inven, 3, id);
			if (o == null) {
				return;
			}
			if (p.plus == null || p.plus == o) {
				p.plus = o;
			} else {
				p.free = o;
			}
			if (p.free != null && p.free.tier > p.plus.tier) {
				p.free = p.plus;
				p.plus = o;
			}
			m.w.writeByte(1);
			m.w.writeShort(p.plus.id);
			m.w.writeShort(p.free == null ? -1 : p.free.id);
		} else {
			if (p.plus == null || p.free == null || !b.inven.contains(p.plus) || !b.inven.contains(p.free)) {
				return;
			}
			boolean ok = roll(s.chara, p.plus.tier);
			if (ok) {
				p.free.tier = p.plus.tier;
				p.plus.tier = 0;
			}
			p.plus = p.free = null;
			s.send(Items.inventory(s.chara, 3));
			m.w.writeByte(2);
			writeResult(m.w, ok, ok ? "Sucesso! O nivel passou." : "Falhou. Nada mudou.");
		}
		s.send(m);
	}

	/** C->S 77 (byte type, int, short id): 2 put a wing in, 3 (and 1) upgrade it. */
	static void wing(Session s, DataInputStream r) throws IOException {
		byte type = r.readByte();
		r.readInt();
		int id = r.readShort();
		Items.Bag b = Items.bag(s.chara);
		Placed p = placed(s.chara);
		if (type == 2) {
			Items.Owned o = Items.find(b.inven, 3, id);
			if (o == null || Items.KINDS[o.tpl].type != Items.KINDS[Items.WING].type) {
				return;
			}
			p.wing = o;
			s.send(wingState(b, o));
		} else {
			Items.Owned o = p.wing;
			Boolean ok = upgrade(s, b, o);
			if (ok == null) {
				return;
			}
			p.wing = null;
			s.send(wingState(b, o));
			Session.Msg m = new Session.Msg(77);
			m.w.writeByte(2);
			m.w.writeShort(o.id);
			writeResult(m.w, ok, ok ? "Sucesso! Asas +" + o.tier + "." : "Falhou. Asas continuam +" + o.tier + ".");
			s.send(m);
		}
	}

	/** S->C 77 type 1: wing o as it stands, its next level's price and materials, those held. */
	private static Session.Msg wingState(Items.Bag b, Items.Owned o) throws IOException {
		Session.Msg m = new Session.Msg(77);
		m.w.writeByte(1);
		m.w.writeShort(o.id);
		m.w.writeUTF(Items.KINDS[o.tpl].name + " +" + o.tier);
		m.w.writeInt(cost(o.tier));
		m.w.writeShort(o.tier + 1);
		m.w.writeInt(0);
		m.w.writeByte(2);
		for (int i = 0; i < 2; i++) {
			m.w.writeShort(SLOTS[i]);
			m.w.writeShort(need(o.tier, i));
			m.w.writeShort(held(b, SLOTS[i]));
		}
		return m;
	}

	/** C->S -100 (byte 0, short item, 3 x short gem or -1): the gems sent are socketed. */
	static void gems(Session s, DataInputStream r) throws IOException {
		if (r.readByte() != 0) {
			return;
		}
		Items.Bag b = Items.bag(s.chara);
		Items.Owned o = Items.find(b.inven, 3, r.readShort());
		int n = 0;
		for (int i = 0; i < 3; i++) {
			n += r.readShort() == GEM ? 1 : 0;
		}
		if (o == null || n == 0 || !take(b, GEM, n)) {
			return;
		}
		boolean ok = roll(s.chara, o.gems);
		o.gems += ok ? n : 0;
		s.send(Items.inventory(s.chara, 3, 7));
		Session.Msg m = new Session.Msg(-100);
		m.w.writeByte(1);
		writeResult(m.w, ok, ok ? "Sucesso! " + n + " gema(s) engastada(s)." : "Falhou. As gemas se perderam.");
		s.send(m);
	}

	/** C->S -105 (byte type, short id, byte cat): 0 put a material in, 1 take it out, 2 combine. */
	static void combine(Session s, DataInputStream r) throws IOException {
		if (r.available() < 4) {
			return; // the medals' one-byte form
		}
		byte type = r.readByte();
		int id = r.readShort();
		Items.Bag b = Items.bag(s.chara);
		Session.Msg m = new Session.Msg(-105);
		if (type == 0) {
			m.w.writeByte(1);
			m.w.writeShort(id);
			m.w.writeByte(COMBINE);
			for (int i = 0; i < COMBINE; i++) {
				m.w.writeUTF("1");
				m.w.writeByte(held(b, id) >= COMBINE ? 1 : 0);
			}
		} else if (type == 1) {
			m.w.writeByte(2);
		} else if (type == 2) {
			if (!combineTake(s, b, id)) {
				return;
			}
			boolean ok = roll(s.chara, id);
			if (ok) {
				give(b, id + 1, 1);
			}
			s.send(Items.inventory(s.chara, 7));
			m.w.writeByte(3);
			m.w.writeShort(ok ? id + 1 : id);
			writeResult(m.w, ok, ok ? "Sucesso! " + Items.MATERIALS[id + 1].name + " criado."
					: "Falhou. " + COMBINE + " " + Items.MATERIALS[id].name + " se perderam.");
		} else {
			return;
		}
		s.send(m);
	}

	/** C->S -107 doUseMaterial (short id): five of it make one of the next material, always (16). */
	static void useMaterial(Session s, DataInputStream r) throws IOException {
		int id = r.readShort();
		Items.Bag b = Items.bag(s.chara);
		if (combineTake(s, b, id)) {
			give(b, id + 1, 1);
			s.send(Items.inventory(s.chara, 7));
		}
	}

	/** Takes COMBINE of the material when it has a next one and that many are held, else says why. */
	static boolean combineTake(Session s, Items.Bag b, int id) throws IOException {
		if (id < 0 || id + 1 >= Items.MATERIALS.length || !take(b, id, COMBINE)) {
			s.notice("Sao precisos " + COMBINE + " de um material que se combina.");
			return false;
		}
		return true;
	}
}
