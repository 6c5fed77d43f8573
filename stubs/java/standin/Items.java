package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

/**
 * The stand-in's items, per character: its inventory, worn items, chest and pet keeper, coin and
 * gold, kept in memory (a new character starts with two kinds of potion, an armour of its class,
 * boots, a pet egg, wings, materials, a stall licence and some coin). It sends the templates and stat names on entry (25), the
 * shop's potions are bought (24), items are sold or dropped (18), worn and taken off (11), put in
 * and taken out of the chest (65), and described (21). A pet egg put in the pet keeper hatches; a
 * pet there is fed (45) and used (44: worn in the pet slot, so it follows its owner), and goes
 * back to the keeper when taken off. Pets are never in the inventory (the client's inventory
 * code takes every item there for a MainItem). Layouts: stubs/protocol.md, "Items".
 */
final class Items {

	/** Stat names by id, as the stat lines use them; ids 0-6 are kinds of attack. */
	static final String[] ATTR = { "Dano fisico", "Dano de fogo", "Dano de gelo", "Dano eletrico", "Dano de veneno",
			"Dano magico", "Dano sagrado", "Vida", "Mana", "Forca", "Destreza", "Vitalidade", "Inteligencia", "Critico",
			"Esquiva", "Penetracao", "Reflexao", "Resistencia a tudo", "Roubo de vida", "Roubo de mana", "Experiencia",
			"Ouro", "Sorte", "Dano", "Defesa", "Resistencia fisica", "Resistencia magica" };
	/** Stats in hundredths of a percent: critical to luck, and the two resistances. */
	static final int PERCENT_FROM = 13, PERCENT_TO = 22;
	/** Text colour of each stat line (the client's font colours: 0 white ... 6 red). */
	static final byte[] ATTR_COLOR = { 6, 6, 6, 6, 6, 6, 6, 5, 1, 0, 0, 0, 0, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 4, 1, 3, 3 };
	/** The two lines every character has (the equipment tab's damage and defence). */
	static final int DAMAGE = 23, DEFENCE = 24;
	static final String[] QUEST = { "Pena de corvo", "Dente de lobo" };

	/** The materials (the index is their id and icon). */
	static final Material[] MATERIALS = { new Material("Pedra de forja", "Usada para melhorar equipamentos.", 5, 0, 0),
			new Material("Po magico", "Usado para melhorar equipamentos.", 8, 0, 1),
			new Material("Gema", "Engastada em equipamentos.", 20, 49, 2) };

	/** Kind of a pet egg (MainTemplateItem.TYPE_PET): it hatches in the pet keeper. */
	static final int EGG = 14;
	/** Equipment (the index is its template id and icon): name, kind, part, level, colour, stat lines. */
	static final Kind[] KINDS = { new Kind("Armadura", 0, 4, 1, 1, new int[][] { { DEFENCE, 8 }, { 7, 20 } }),
			new Kind("Botas", 6, 0, 1, 0, new int[][] { { DEFENCE, 3 } }),
			new Kind("Ovo de mascote", EGG, 0, 1, 2, new int[0][]), new Kind("Asas", 7, 0, 1, 3, new int[][] { { DEFENCE, 2 } }) };
	static final int ARMOUR = 0, BOOTS = 1, EGG_KIND = 2, WING = 3;
	/** Where an equipment kind is worn (MainTemplateItem.mItem_Rotate_Tem_Equip; -1 rings). */
	static final int[] SLOT_OF = { 1, 7, 6, 2, -1, 4, 8, 10, 0, 0, 0, 0 };

	/** Room in the inventory, the chest and the pet keeper. */
	static final short MAX_INVEN = 42, MAX_CHEST = 20, MAX_PET = 24;
	/** What Session.login sends: world chat, sell prices of item, potion, quest item, level and colour factors, top price, clan icon. */
	static final short[] PRICES = { 5, 1, 1, 1, 1, 1, 30000, 100 };
	/** A hatched pet: its name, stat lines (an attack from 5 to PET_ATTACK_MAX, life) and growth. */
	static final String PET_NAME = "Filhote";
	static final int[][] PET_STATS = { { 0, 5 }, { 7, 10 } };
	static final int PET_ATTACK_MAX = 8;
	static final short GROW_STEP = 10, MAX_GROW = 100;

	static class Material {
		final String name, text;
		final int price, type, color;

		Material(String name, String text, int price, int type, int color) {
			this.name = name;
			this.text = text;
			this.price = price;
			this.type = type;
			this.color = color;
		}
	}

	static class Kind {
		final String name;
		final int type, part, lv, color;
		final int[][] stats;

		Kind(String name, int type, int part, int lv, int color, int[][] stats) {
			this.name = name;
			this.type = type;
			this.part = part;
			this.lv = lv;
			this.color = color;
			this.stats = stats;
		}
	}

	/** An item a character owns: equipment (3, by kind), a potion stack (4, by potion id) or a pet (9, by its egg's kind). */
	static class Owned {
		final int id, cat, tpl;
		int num = 1;
		/** The class it is for (4 any), its part id in the wearing (a pet: its kind), how fed a pet is. */
		int clazz = 4, part, grow;
		/** Its level and socketed gems (Rebuild). */
		int tier, gems;

		Owned(int id, int cat, int tpl) {
			this.id = id;
			this.cat = cat;
			this.tpl = tpl;
		}
	}

	static class Bag {
		long coin = 100, gold;
		final List<Owned> inven = new ArrayList<Owned>(), chest = new ArrayList<Owned>(), pets = new ArrayList<Owned>();
		/** Worn items by slot (MainTemplateItem.I_*). */
		final Owned[] worn = new Owned[24];
		int nextId = 1;
	}

	private static final Map<Accounts.Chara, Bag> BAGS = new WeakHashMap<Accounts.Chara, Bag>();

	private Items() {
	}

	/** The character's items; the starting ones on first use. */
	static synchronized Bag bag(Accounts.Chara c) {
		Bag b = BAGS.get(c);
		if (b == null) {
			b = new Bag();
			for (int p = 0; p < Maps.POTIONS.length; p++) {
				Owned o = new Owned(p, 4, p);
				o.num = 5;
				b.inven.add(o);
			}
			b.inven.add(equipment(b, ARMOUR, c.clazz));
			b.inven.add(equipment(b, BOOTS, 4));
			b.inven.add(equipment(b, EGG_KIND, 4));
			b.inven.add(equipment(b, WING, 4));
			for (int i = 0; i < Rebuild.START.length; i++) {
				Rebuild.give(b, i, Rebuild.START[i]);
			}
			b.inven.add(new Owned(Trade.TICKET, 4, Trade.TICKET));
			BAGS.put(c, b);
		}
		return b;
	}

	/** A new piece of equipment; an armour of a class shows as that class's part 4 + class. */
	static Owned equipment(Bag b, int kind, int clazz) {
		Owned o = new Owned(b.nextId++, 3, kind);
		o.clazz = clazz;
		o.part = KINDS[kind].part + (clazz < 4 ? clazz : 0);
		return o;
	}

	/** S->C 25: stat names, quest item names, the shop potions and the materials as templates. */
	static Session.Msg templates() throws IOException {
		Session.Msg m = new Session.Msg(25);
		m.w.writeByte(ATTR.length);
		for (int i = 0; i < ATTR.length; i++) {
			m.w.writeUTF(ATTR[i]);
			m.w.writeByte(isPercent(i) ? 1 : 0);
			m.w.writeByte(ATTR_COLOR[i]);
		}
		m.w.writeByte(QUEST.length);
		for (String q : QUEST) {
			m.w.writeUTF(q);
		}
		m.w.writeShort(Maps.POTIONS.length + 1);
		for (Maps.Potion p : Maps.POTIONS) {
			writeTemplate(m.w, p.id, p.price, p.name, p.text, p.id);
		}
		writeTemplate(m.w, Trade.TICKET, 1, "Licenca de banca", "Abre uma banca.", Trade.TICKET);
		m.w.writeShort(MATERIALS.length);
		for (int i = 0; i < MATERIALS.length; i++) {
			writeMaterial(m.w, i);
		}
		return m;
	}

	static boolean isPercent(int id) {
		return id >= PERCENT_FROM && id <= PERCENT_TO || id > DEFENCE;
	}

	/** A potion or material template: its id is its icon; paid in coin, sellable and tradable. */
	static void writeTemplate(DataOutputStream w, int id, int price, String name, String text, int type) throws IOException {
		w.writeShort(id);
		w.writeShort(id);
		w.writeLong(price);
		w.writeUTF(name);
		w.writeUTF(text);
		w.writeByte(type);
		w.writeByte(0);
		w.writeByte(1);
		w.writeShort(0);
		w.writeByte(1);
	}

	static void writeMaterial(DataOutputStream w, int id) throws IOException {
		Material mat = MATERIALS[id];
		writeTemplate(w, id, mat.price, mat.name, mat.text, mat.type);
		w.writeByte(mat.color);
	}

	/** S->C 16: the inventory's categories cats (each replaces the client's), then its room. */
	static Session.Msg inventory(Accounts.Chara c, int... cats) throws IOException {
		Session.Msg m = new Session.Msg(16);
		writeList(m.w, bag(c).inven, cats);
		m.w.writeShort(MAX_INVEN);
		return m;
	}

	/** S->C 65: the chest's categories cats, then its room. */
	static Session.Msg chest(Accounts.Chara c, int... cats) throws IOException {
		Session.Msg m = new Session.Msg(65);
		writeList(m.w, bag(c).chest, cats);
		m.w.writeShort(MAX_CHEST);
		return m;
	}

	/** S->C 44: the pet keeper (category 9), then its room. */
	static Session.Msg petKeeper(Accounts.Chara c) throws IOException {
		Session.Msg m = new Session.Msg(44);
		writeList(m.w, bag(c).pets, 9);
		m.w.writeShort(MAX_PET);
		return m;
	}

	static void writeList(DataOutputStream w, List<Owned> list, int... cats) throws IOException {
		w.writeByte(cats.length);
		for (int cat : cats) {
			List<Owned> of = new ArrayList<Owned>();
			for (Owned o : list) {
				if (o.cat == cat) {
					of.add(o);
				}
			}
			w.writeByte(cat);
			w.writeShort(of.size());
			for (Owned o : of) {
				writeRow(w, o);
			}
		}
	}

	/** A row of the item's category: equipment row, potion id and count, or pet row. */
	static void writeRow(DataOutputStream w, Owned o) throws IOException {
		if (o.cat == 4 || o.cat == 7) {
			w.writeShort(o.tpl);
			w.writeShort(o.num);
		} else if (o.cat == 3) {
			writeEquip(w, o);
		} else {
			Kind k = KINDS[o.tpl];
			w.writeInt(o.id);
			w.writeUTF(PET_NAME);
			w.writeShort(o.tpl);
			w.writeByte(k.color);
			w.writeByte(4);
			w.writeShort(k.lv);
			w.writeByte(o.part); // its kind and image (Pets), 3 frames a column
			w.writeByte(3);
			w.writeByte(o.part);
			writeStats(w, PET_STATS);
			w.writeInt(PET_ATTACK_MAX);
			// age, fed, strength, agility, health, spirit, most fed, most of a potential, experience
			short[] pet = { 0, (short) o.grow, 1, 1, 1, 1, MAX_GROW, 10, 0 };
			for (short v : pet) {
				w.writeShort(v);
			}
		}
	}

	/** The equipment row of stubs/protocol.md (a worn pet too): no price, coin, sellable, tradable, not timed. */
	static void writeEquip(DataOutputStream w, Owned o) throws IOException {
		Kind k = KINDS[o.tpl];
		w.writeInt(o.id);
		w.writeShort(o.tpl);
		w.writeUTF(o.cat == 9 ? PET_NAME : k.name);
		w.writeByte(o.tier);
		w.writeByte(k.color);
		w.writeByte(o.clazz);
		w.writeByte(k.type);
		w.writeShort(k.lv);
		w.writeLong(0);
		w.writeByte(0);
		w.writeByte(1);
		w.writeByte(1);
		w.writeByte(0);
		w.writeInt(0);
		writeStats(w, o.cat == 9 ? PET_STATS : k.stats);
	}

	static void writeStats(DataOutputStream w, int[][] stats) throws IOException {
		w.writeByte(stats.length);
		for (int[] s : stats) {
			w.writeByte(s[0]);
			w.writeInt(s[1]);
		}
	}

	/** The character's stat lines (3): the sums of its worn items' lines, damage and defence always. */
	static void writeCharStats(Accounts.Chara c, DataOutputStream w) throws IOException {
		Map<Integer, Integer> sum = new TreeMap<Integer, Integer>();
		sum.put(DAMAGE, 0);
		sum.put(DEFENCE, 0);
		for (Owned o : bag(c).worn) {
			for (int i = 0; o != null && i < KINDS[o.tpl].stats.length; i++) {
				int[] s = KINDS[o.tpl].stats[i];
				sum.put(s[0], (sum.containsKey(s[0]) ? sum.get(s[0]) : 0) + s[1]);
			}
		}
		int[][] lines = new int[sum.size()][];
		int i = 0;
		for (Map.Entry<Integer, Integer> e : sum.entrySet()) {
			lines[i++] = new int[] { e.getKey(), e.getValue() };
		}
		writeStats(w, lines);
	}

	/** S->C 15: the wearing, the worn items by slot, no glow effects. */
	static Session.Msg wearing(Accounts.Chara c) throws IOException {
		Bag b = bag(c);
		Session.Msg m = new Session.Msg(15);
		m.w.write(c.wearing);
		int n = 0;
		for (Owned o : b.worn) {
			n += o != null ? 1 : 0;
		}
		m.w.writeByte(n);
		for (int s = 0; s < b.worn.length; s++) {
			if (b.worn[s] != null) {
				m.w.writeByte(s);
				writeEquip(m.w, b.worn[s]);
			}
		}
		m.w.writeByte(0);
		return m;
	}

	/** The item of that category and id (a potion's id is its potion id) in list, or null. */
	static Owned find(List<Owned> list, int cat, int id) {
		for (Owned o : list) {
			if (o.cat == cat && (cat == 4 ? o.tpl : o.id) == id) {
				return o;
			}
		}
		return null;
	}

	/** Moves n of a potion stack, or the item, from one list to the other. */
	static void move(Owned o, int n, List<Owned> from, List<Owned> to) {
		if (o.cat == 4) {
			n = Math.max(1, Math.min(n, o.num));
			Owned there = find(to, 4, o.tpl);
			if (there == null) {
				there = new Owned(o.tpl, 4, o.tpl);
				there.num = 0;
				to.add(there);
			}
			there.num += n;
			o.num -= n;
			if (o.num <= 0) {
				from.remove(o);
			}
		} else {
			from.remove(o);
			to.add(o);
		}
	}

	/** C->S 24 buy_item (byte IDTab, short potion id, short n): coin falls, the potions arrive (16, 3); too little coin: 53. */
	static void buy(Session s, DataInputStream r) throws IOException {
		r.readByte();
		int id = r.readShort();
		int n = r.readShort();
		Bag b = bag(s.chara);
		if (id < 0 || id >= Maps.POTIONS.length || n < 1) {
			return;
		}
		long cost = (long) Maps.POTIONS[id].price * n;
		if (b.coin < cost) {
			s.notice("Ouro insuficiente: " + cost + " necessario.");
			return;
		}
		b.coin -= cost;
		Owned o = find(b.inven, 4, id);
		if (o == null) {
			o = new Owned(id, 4, id);
			o.num = 0;
			b.inven.add(o);
		}
		o.num += n;
		s.send(inventory(s.chara, 4));
		s.send(s.mainChar());
	}

	/**
	 * C->S 18 delete_Item (byte cat, short id, byte 1 sell / 0 drop): the item leaves the
	 * inventory (16); sold, coin rises by the price the client showed (3).
	 */
	static void delete(Session s, DataInputStream r) throws IOException {
		int cat = r.readByte();
		int id = r.readShort();
		boolean sell = r.readByte() == 1;
		Bag b = bag(s.chara);
		Owned o = find(b.inven, cat, id);
		if (o == null) {
			return;
		}
		b.inven.remove(o);
		s.send(inventory(s.chara, cat));
		if (sell) {
			b.coin += sellPrice(o);
			s.send(s.mainChar());
		}
	}

	/** TabShopNew's sell price from the numbers of PRICES. */
	static int sellPrice(Owned o) {
		if (o.cat != 3) {
			return PRICES[2];
		}
		Kind k = KINDS[o.tpl];
		int price = (k.lv / PRICES[4] + 1) * PRICES[1] * (k.color * PRICES[5] + 100) / 100;
		price = Math.min(price, PRICES[6]);
		return k.color == 0 ? 1 : k.color == 1 ? 3 : price;
	}

	/**
	 * C->S 11 Use_Item (byte id, byte slot): an inventory item is worn in its slot (a ring in the
	 * slot sent), what was there comes back; a worn item's id takes it off (a pet back to the
	 * keeper). Answers 15, 16, 3.
	 */
	static void use(Session s, DataInputStream r) throws IOException {
		int id = r.readByte();
		int ringSlot = r.readByte();
		Accounts.Chara c = s.chara;
		Bag b = bag(c);
		for (int slot = 0; slot < b.worn.length; slot++) {
			Owned o = b.worn[slot];
			if (o != null && o.id == id) {
				List<Owned> to = o.cat == 9 ? b.pets : b.inven;
				if (to.size() >= (o.cat == 9 ? MAX_PET : MAX_INVEN)) {
					return;
				}
				b.worn[slot] = null;
				to.add(o);
				c.wearing[slot] = -1;
				sendWorn(s);
				return;
			}
		}
		Owned o = find(b.inven, 3, id);
		if (o == null || KINDS[o.tpl].type >= SLOT_OF.length) {
			return; // not equipment, or a pet egg
		}
		int type = KINDS[o.tpl].type;
		int slot = SLOT_OF[type] < 0 ? ringSlot : SLOT_OF[type];
		b.inven.remove(o);
		if (b.worn[slot] != null) {
			b.inven.add(b.worn[slot]);
		}
		b.worn[slot] = o;
		c.wearing[slot] = (byte) o.part;
		sendWorn(s);
	}

	static void sendWorn(Session s) throws IOException {
		s.send(wearing(s.chara));
		s.send(inventory(s.chara, 3));
		s.send(s.mainChar());
	}

	/**
	 * C->S 32 Use_Potion (short id), before Buffs answers it: one potion of that id fewer. False
	 * (no answer) when the character has none.
	 */
	static boolean usePotion(Accounts.Chara c, short id) {
		Bag b = bag(c);
		Owned o = find(b.inven, 4, id);
		if (o == null) {
			return false;
		}
		if (--o.num <= 0) {
			b.inven.remove(o);
		}
		return true;
	}

	/** The keeper NPC's menu rows: 0 the chest (65), 1 the pet keeper (44), then the upgrades (Rebuild). */
	static void keeper(Session s, int row) throws IOException {
		if (row == 0) {
			s.send(chest(s.chara, 3, 4));
		} else if (row == 1) {
			s.send(petKeeper(s.chara));
		} else {
			Rebuild.open(s, row - 2);
		}
	}

	/**
	 * C->S 65 Update_Char_Chest (byte 0 take out / 1 put in, short id, byte cat, short n): n of a
	 * potion, or the item, changes place (65, 16); nothing when the other side is full.
	 */
	static void chestMove(Session s, DataInputStream r) throws IOException {
		boolean put = r.readByte() == 1;
		int id = r.readShort();
		int cat = r.readByte();
		int n = r.readShort();
		Bag b = bag(s.chara);
		List<Owned> from = put ? b.inven : b.chest, to = put ? b.chest : b.inven;
		Owned o = find(from, cat, id);
		if (o == null || to.size() >= (put ? MAX_CHEST : MAX_INVEN)) {
			return;
		}
		move(o, n, from, to);
		s.send(chest(s.chara, cat));
		s.send(inventory(s.chara, cat));
	}

	/**
	 * C->S 44 Update_Pet_Container (byte 1 in / 0 out, short id, byte cat, short n): an egg put in
	 * hatches as a pet (44, 16); a pet taken out is worn in the pet slot, a pet worn there going
	 * back (44, 15, 3).
	 */
	static void petMove(Session s, DataInputStream r) throws IOException {
		if (r.available() < 6) {
			return; // the short form (Update_Pet_Eat) has no sender
		}
		boolean put = r.readByte() == 1;
		int id = r.readShort();
		r.readByte();
		Bag b = bag(s.chara);
		if (put) {
			Owned egg = find(b.inven, 3, id);
			if (egg == null || KINDS[egg.tpl].type != EGG || b.pets.size() >= MAX_PET) {
				return;
			}
			b.inven.remove(egg);
			Owned pet = new Owned(egg.id, 9, egg.tpl);
			pet.part = s.chara.clazz; // the pet of its owner's class
			b.pets.add(pet);
			s.send(petKeeper(s.chara));
			s.send(inventory(s.chara, 3));
		} else {
			Owned pet = find(b.pets, 9, id);
			if (pet == null) {
				return;
			}
			b.pets.remove(pet);
			if (b.worn[Pets.SLOT] != null) {
				b.pets.add(b.worn[Pets.SLOT]);
			}
			b.worn[Pets.SLOT] = pet;
			s.chara.wearing[Pets.SLOT] = (byte) pet.part;
			s.send(petKeeper(s.chara));
			s.send(wearing(s.chara));
			s.send(s.mainChar());
		}
	}

	/**
	 * C->S 45 Pet_Eat (short pet, short item, byte cat, byte where): one of the item is eaten and
	 * the pet grows by GROW_STEP (44, 16).
	 */
	static void eat(Session s, DataInputStream r) throws IOException {
		int idPet = r.readShort();
		int idItem = r.readShort();
		int cat = r.readByte();
		Bag b = bag(s.chara);
		Owned pet = find(b.pets, 9, idPet);
		Owned food = find(b.inven, cat, idItem);
		if (pet == null || food == null) {
			return;
		}
		if (--food.num <= 0) {
			b.inven.remove(food);
		}
		pet.grow = Math.min(pet.grow + GROW_STEP, MAX_GROW);
		s.send(petKeeper(s.chara));
		s.send(inventory(s.chara, cat));
	}

	/** C->S 21 Item_More_Info (byte type, byte id): S->C 21 with the own item's stat lines, no gems. */
	static void info(Session s, DataInputStream r) throws IOException {
		byte type = r.readByte();
		int id = r.readByte();
		Bag b = bag(s.chara);
		List<Owned> all = new ArrayList<Owned>(b.inven);
		all.addAll(b.chest);
		all.addAll(b.pets);
		for (Owned o : b.worn) {
			if (o != null) {
				all.add(o);
			}
		}
		for (Owned o : all) {
			if (o.cat != 4 && o.id == id) {
				Session.Msg m = new Session.Msg(21);
				m.w.writeByte(type);
				m.w.writeInt(id);
				writeStats(m.w, KINDS[o.tpl].stats);
				m.w.writeByte(o.gems);
				for (int g = 0; g < o.gems; g++) {
					m.w.writeShort(Rebuild.GEM);
				}
				s.send(m);
				return;
			}
		}
	}

	/** C->S 28 getItemTem (short id): S->C 28, the equipment kind of that id. */
	static void itemTemplate(Session s, DataInputStream r) throws IOException {
		int id = r.readShort();
		if (id < 0 || id >= KINDS.length) {
			return;
		}
		Kind k = KINDS[id];
		Session.Msg m = new Session.Msg(28);
		m.w.writeShort(id);
		m.w.writeUTF(k.name);
		m.w.writeByte(k.type);
		m.w.writeByte(k.part);
		m.w.writeByte(4);
		m.w.writeShort(id);
		writeStats(m.w, k.stats);
		s.send(m);
	}

	/** C->S -106 (short id): S->C -106, that material's template. */
	static void material(Session s, DataInputStream r) throws IOException {
		int id = r.readShort();
		if (id < 0 || id >= MATERIALS.length) {
			return;
		}
		Session.Msg m = new Session.Msg(-106);
		writeMaterial(m.w, id);
		s.send(m);
	}
}
