package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Items changing hands in the stand-in, kept in Items' store: drops of killed monsters and their
 * pick-up (19, 20), trades between two players on the same map and area (36), stalls (-102), the
 * lottery (-91, its timer popup -108) and reward boxes (78), the last three from the lottery NPC.
 * Layouts: stubs/protocol.md, "Trade, stalls, lottery".
 */
final class Trade {

	/** What a monster of each catalogue id drops, and the lottery's rewards: category, template. */
	static final int[][] DROPS = { { 4, 0 }, { 4, 1 }, { 3, Items.BOOTS }, { 3, Items.EGG_KIND } };
	/** The lottery NPC's menu rows. */
	static final int ROW_LOTTERY = 0, ROW_BOX = 1, ROW_INFO = 2;
	/** The stall licence: a potion template whose type (Item.ID_TEM_VE_MUA_BAN) opens the own stall. */
	static final int TICKET = 10;
	/** Glasses of the lottery; seconds of a lottery round (the timer popup). */
	static final int GLASSES = 5, ROUND = 60;

	/** A drop on a map's area. */
	static class Drop {
		final int id, cat, tpl, map, area, x, y;

		Drop(int id, int cat, int tpl, int map, int area, int x, int y) {
			this.id = id;
			this.cat = cat;
			this.tpl = tpl;
			this.map = map;
			this.area = area;
			this.x = x;
			this.y = y;
		}
	}

	/** A trade: side 0 invited side 1; each side's offer, money, lock and agreement. */
	static class Deal {
		final Session[] side;
		final List<List<Items.Owned>> offer = new ArrayList<List<Items.Owned>>();
		final int[] money = new int[2];
		final boolean[] lock = new boolean[2], ok = new boolean[2];

		Deal(Session a, Session b) {
			side = new Session[] { a, b };
			offer.add(new ArrayList<Items.Owned>());
			offer.add(new ArrayList<Items.Owned>());
		}

		int of(Session s) {
			return side[0] == s ? 0 : 1;
		}
	}

	/** A stall: its name and goods (category, id, price, how many). */
	static class Stall {
		final String name;
		final List<int[]> goods = new ArrayList<int[]>();

		Stall(String name) {
			this.name = name;
		}
	}

	private static final List<Drop> DROPPED = new ArrayList<Drop>();
	private static int nextDrop = 1;
	private static final Map<Session, Session> INVITED = new HashMap<Session, Session>();
	private static final Map<Session, Deal> DEALS = new HashMap<Session, Deal>();
	private static final Map<Session, Stall> STALLS = new HashMap<Session, Stall>();
	/** The reward each player chose in the lottery; plays, wins, the last winner and the players. */
	private static final Map<Session, Integer> CHOSEN = new HashMap<Session, Integer>();
	private static int plays, wins;
	private static String lastWinner = "";

	private Trade() {
	}

	/** An item of that category and template, one of it (a potion) or a new piece of equipment of the bag. */
	static Items.Owned make(Items.Bag b, int cat, int tpl) {
		if (cat == 4) {
			Items.Owned o = new Items.Owned(tpl, 4, tpl);
			o.num = 1;
			return o;
		}
		return Items.equipment(b, tpl, 4);
	}

	/** Puts an item into the bag's inventory (a potion onto its stack). */
	static void give(Items.Bag b, Items.Owned o) {
		Items.Owned there = o.cat == 4 ? Items.find(b.inven, 4, o.tpl) : null;
		if (there != null) {
			there.num += o.num;
		} else {
			b.inven.add(o);
		}
	}

	static String name(int cat, int tpl) {
		return cat == 4 ? Maps.POTIONS[tpl].name : Items.KINDS[tpl].name;
	}

	/** The session and the others on its map and area. */
	static List<Session> here(Session s) {
		List<Session> all = s.others();
		all.add(s);
		return all;
	}

	/** Another player on the session's map and area, by name or by id (name null). */
	static Session other(Session s, String name, int id) {
		for (Session o : s.others()) {
			if (name != null ? o.chara.name.equalsIgnoreCase(name) : o.chara.id == id) {
				return o;
			}
		}
		return null;
	}

	/** Hook of Fight: a monster of that catalogue id killed by s drops DROPS[kind] where it stood (19). */
	static synchronized void drop(Session s, int kind, int x, int y) throws IOException {
		int[] d = DROPS[kind % DROPS.length];
		Drop drop = new Drop(nextDrop++ % 30000, d[0], d[1], s.map.id, s.area, x, y);
		DROPPED.add(drop);
		Session.Msg m = new Session.Msg(19);
		m.w.writeShort(drop.id);
		m.w.writeByte(drop.cat);
		m.w.writeUTF(name(drop.cat, drop.tpl));
		m.w.writeShort(x);
		m.w.writeShort(y);
		m.w.writeShort(drop.tpl); // its icon
		m.w.writeByte(drop.cat == 3 ? Items.KINDS[drop.tpl].color : 0);
		for (Session o : here(s)) {
			o.sendQuiet(m);
		}
	}

	/**
	 * C->S 20 Get_Item_Map (short id, byte type): a drop of the map and area goes into the
	 * inventory when there is room: 20 to everyone there, 16 to the one who took it.
	 */
	static synchronized void pickUp(Session s, DataInputStream r) throws IOException {
		int id = r.readShort();
		int type = r.readByte();
		Items.Bag b = Items.bag(s.chara);
		for (Drop d : DROPPED) {
			if (d.id == id && d.cat == type && s.map != null && d.map == s.map.id && d.area == s.area) {
				if (b.inven.size() >= Items.MAX_INVEN) {
					return;
				}
				DROPPED.remove(d);
				give(b, make(b, d.cat, d.tpl));
				Session.Msg m = new Session.Msg(20);
				m.w.writeShort(id);
				m.w.writeByte(type);
				m.w.writeShort(s.chara.id);
				for (Session o : here(s)) {
					o.sendQuiet(m);
				}
				s.send(Items.inventory(s.chara, d.cat));
				Quests.pickUp(s, d.cat, d.tpl);
				return;
			}
		}
	}

	/** S->C 36 of that type. */
	static Session.Msg msg(int type) throws IOException {
		Session.Msg m = new Session.Msg(36);
		m.w.writeByte(type);
		return m;
	}

	/**
	 * C->S 36 Buy_Sell (byte type, then by type): 0 invite, 1 accept (UTF name); 2 offer, 3 take
	 * back (byte cat, short id); 4 lock; 7 money (int); 9 chat (UTF); 5 trade; 6 cancel. Each is
	 * passed on to the other side; 5 from both locked sides swaps the offers and the money.
	 */
	static synchronized void buySell(Session s, DataInputStream r) throws IOException {
		int type = r.readByte();
		if (type == 0 || type == 1) {
			Session o = other(s, r.readUTF(), 0);
			if (o == null) {
				return;
			}
			if (type == 0) {
				INVITED.put(o, s);
				Session.Msg m = msg(0);
				m.w.writeUTF(s.chara.name);
				o.send(m);
			} else if (INVITED.remove(s) == o) {
				Deal d = new Deal(o, s);
				DEALS.put(o, d);
				DEALS.put(s, d);
				for (int i = 0; i < 2; i++) {
					Session.Msg m = msg(1);
					m.w.writeUTF(d.side[1 - i].chara.name);
					d.side[i].send(m);
				}
			}
			return;
		}
		Deal d = DEALS.get(s);
		if (d == null) {
			return;
		}
		int me = d.of(s);
		Session o = d.side[1 - me];
		Items.Bag b = Items.bag(s.chara);
		Session.Msg m = msg(type);
		switch (type) {
		case 2:
		case 3: {
			int cat = r.readByte();
			Items.Owned it = Items.find(b.inven, cat, r.readShort());
			if (it == null || d.lock[me] || (type == 2) == d.offer.get(me).contains(it)) {
				return;
			}
			if (type == 2) {
				d.offer.get(me).add(it);
			} else {
				d.offer.get(me).remove(it);
			}
			m.w.writeByte(cat);
			Items.writeRow(m.w, it);
			o.send(m);
			break;
		}
		case 4:
			d.lock[me] = true;
			m.w.writeByte(d.lock[1 - me] ? 2 : 0);
			o.send(m);
			if (d.lock[1 - me]) {
				s.send(m);
			}
			break;
		case 7:
			d.money[me] = (int) Math.max(0, Math.min(r.readInt(), b.coin));
			m.w.writeInt(d.money[me]);
			o.send(m);
			break;
		case 9:
			m.w.writeUTF(r.readUTF());
			o.send(m);
			break;
		case 5:
			if (!d.lock[0] || !d.lock[1]) {
				return;
			}
			d.ok[me] = true;
			if (!d.ok[1 - me]) {
				for (int i = 0; i < 2; i++) {
					m = msg(8);
					m.w.writeByte(d.side[i] == s ? 0 : 1);
					d.side[i].send(m);
				}
				return;
			}
			end(d, swap(d) ? 5 : 6);
			break;
		case 6:
			end(d, 6);
			break;
		}
	}

	/** Moves each side's offer and money to the other; false (nothing moves) when a side lacks room or coin. */
	static boolean swap(Deal d) {
		Items.Bag[] bags = { Items.bag(d.side[0].chara), Items.bag(d.side[1].chara) };
		for (int i = 0; i < 2; i++) {
			if (bags[i].coin < d.money[i] || !bags[i].inven.containsAll(d.offer.get(i))
					|| bags[i].inven.size() - d.offer.get(i).size() + d.offer.get(1 - i).size() > Items.MAX_INVEN) {
				return false;
			}
		}
		for (int i = 0; i < 2; i++) {
			for (Items.Owned it : d.offer.get(i)) {
				bags[i].inven.remove(it);
				Items.Owned moved = it.cat == 4 ? it : Items.equipment(bags[1 - i], it.tpl, it.clazz);
				give(bags[1 - i], moved);
			}
			bags[i].coin -= d.money[i];
			bags[1 - i].coin += d.money[i];
		}
		return true;
	}

	/** The trade ends (5 done, 6 cancelled) on both sides, with their inventory (16) and coin (3). */
	static void end(Deal d, int type) throws IOException {
		for (Session s : d.side) {
			DEALS.remove(s);
			s.send(msg(type));
			if (type == 5) {
				s.send(Items.inventory(s.chara, 3, 4));
				s.send(s.mainChar());
			}
		}
	}

	/**
	 * C->S -102 do_Buy_Sell_Item (byte type, then by type): 0 open a stall (byte n, n × (short id,
	 * int price, short count, byte cat), UTF name); 1 look at a stall (short seller id); 2 buy
	 * (short item id, short seller id, byte cat); 4 close the own stall.
	 */
	static synchronized void stall(Session s, DataInputStream r) throws IOException {
		int type = r.readByte();
		if (type == 0) {
			int n = r.readByte();
			List<int[]> goods = new ArrayList<int[]>();
			for (int i = 0; i < n; i++) {
				int id = r.readShort(), price = r.readInt(), count = r.readShort(), cat = r.readByte();
				goods.add(new int[] { cat, id, price, count });
			}
			Stall st = new Stall(r.readUTF());
			st.goods.addAll(goods);
			STALLS.put(s, st);
			Session.Msg m = new Session.Msg(-102);
			m.w.writeByte(0);
			m.w.writeShort(s.chara.id);
			m.w.writeUTF(st.name);
			for (Session o : here(s)) {
				o.sendQuiet(m);
			}
		} else if (type == 1) {
			showStall(s, other(s, null, r.readShort()));
		} else if (type == 2) {
			int id = r.readShort();
			Session seller = other(s, null, r.readShort());
			int cat = r.readByte();
			buy(s, seller, cat, id);
		} else if (type == 4 && STALLS.remove(s) != null) {
			Session.Msg m = new Session.Msg(-102);
			m.w.writeByte(4);
			m.w.writeShort(s.chara.id);
			for (Session o : here(s)) {
				o.sendQuiet(m);
			}
		}
	}

	/** S->C -102 type 1: the seller's stall, its goods the seller still holds. */
	static void showStall(Session s, Session seller) throws IOException {
		Stall st = seller == null ? null : STALLS.get(seller);
		if (st == null) {
			return;
		}
		Items.Bag b = Items.bag(seller.chara);
		List<int[]> goods = new ArrayList<int[]>();
		for (int[] g : st.goods) {
			if (Items.find(b.inven, g[0], g[1]) != null) {
				goods.add(g);
			}
		}
		Session.Msg m = new Session.Msg(-102);
		m.w.writeByte(1);
		m.w.writeShort(seller.chara.id);
		m.w.writeUTF(st.name);
		m.w.writeByte(goods.size());
		for (int[] g : goods) {
			Items.Owned it = Items.find(b.inven, g[0], g[1]);
			m.w.writeInt(g[2]);
			m.w.writeByte(g[0]);
			if (it.cat == 4) {
				Items.Owned shown = new Items.Owned(it.tpl, 4, it.tpl);
				shown.num = Math.min(g[3], it.num);
				it = shown;
			}
			Items.writeRow(m.w, it);
		}
		s.send(m);
	}

	/**
	 * A buy from a stall: the buyer pays the price to the seller and gets the goods (16 and 3 to
	 * both; the seller's stall loses them, -102 type 2; the buyer sees the stall again); too little
	 * coin: 53.
	 */
	static void buy(Session s, Session seller, int cat, int id) throws IOException {
		Stall st = seller == null ? null : STALLS.get(seller);
		int[] g = null;
		for (int i = 0; st != null && i < st.goods.size(); i++) {
			if (st.goods.get(i)[0] == cat && st.goods.get(i)[1] == id) {
				g = st.goods.get(i);
			}
		}
		Items.Bag from = Items.bag(seller == null ? s.chara : seller.chara), to = Items.bag(s.chara);
		Items.Owned it = g == null ? null : Items.find(from.inven, cat, id);
		if (it == null || to.inven.size() >= Items.MAX_INVEN) {
			return;
		}
		if (to.coin < g[2]) {
			s.notice("Ouro insuficiente: " + g[2] + " necessario.");
			return;
		}
		to.coin -= g[2];
		from.coin += g[2];
		st.goods.remove(g);
		if (cat == 4) {
			Items.move(it, g[3], from.inven, to.inven);
		} else {
			from.inven.remove(it);
			to.inven.add(Items.equipment(to, it.tpl, it.clazz));
		}
		for (Session o : new Session[] { s, seller }) {
			o.send(Items.inventory(o.chara, cat));
			o.send(o.mainChar());
		}
		Session.Msg m = new Session.Msg(-102);
		m.w.writeByte(2);
		m.w.writeByte(cat);
		m.w.writeShort(id);
		seller.send(m);
		showStall(s, seller);
	}

	/** Hook of Session.npcRow, the lottery NPC: its rows open the lottery, a reward box, the timer popup. */
	static synchronized void npcRow(Session s, int row) throws IOException {
		if (row == ROW_LOTTERY) {
			lotteryList(s);
		} else if (row == ROW_BOX) {
			openBox(s);
		} else if (row == ROW_INFO) {
			info(s);
		}
	}

	/** S->C -91 type 0: the lottery's rewards (DROPS, one each). */
	static void lotteryList(Session s) throws IOException {
		Items.Bag b = Items.bag(s.chara);
		Session.Msg m = new Session.Msg(-91);
		m.w.writeByte(0);
		m.w.writeUTF("Sorteio");
		m.w.writeByte(DROPS.length);
		for (int[] d : DROPS) {
			m.w.writeByte(d[0]);
			Items.writeRow(m.w, d[0] == 4 ? make(b, 4, d[1]) : new Items.Owned(0, 3, d[1])); // shown only: id 0
		}
		s.send(m);
	}

	/**
	 * C->S -91 request_LotteryItems (byte action, byte n): 0 the rewards again; 1 reward n chosen:
	 * it goes under glass n % 5 (-91 type 1); 2 glass n picked: won when it is that glass, the
	 * reward then comes into the inventory (-91 type 2, 16).
	 */
	static synchronized void lottery(Session s, DataInputStream r) throws IOException {
		int action = r.readByte();
		if (action == 0) {
			lotteryList(s);
			return;
		}
		int n = r.readByte();
		Session.Msg m = new Session.Msg(-91);
		if (action == 1 && n >= 0 && n < DROPS.length) {
			CHOSEN.put(s, n);
			m.w.writeByte(1);
			m.w.writeByte(n % GLASSES);
			s.send(m);
		} else if (action == 2 && CHOSEN.containsKey(s)) {
			int chosen = CHOSEN.get(s);
			boolean win = n == chosen % GLASSES;
			plays++;
			m.w.writeByte(2);
			m.w.writeByte(win ? 1 : 0);
			m.w.writeByte(chosen % GLASSES);
			s.send(m);
			if (win) {
				wins++;
				lastWinner = s.chara.name;
				Items.Bag b = Items.bag(s.chara);
				give(b, make(b, DROPS[chosen][0], DROPS[chosen][1]));
				s.send(Items.inventory(s.chara, DROPS[chosen][0]));
			}
		}
	}

	/** S->C 78: a reward box of one potion of each kind, into the inventory (16). */
	static void openBox(Session s) throws IOException {
		Items.Bag b = Items.bag(s.chara);
		Session.Msg m = new Session.Msg(78);
		m.w.writeUTF("Caixa");
		m.w.writeByte(Maps.POTIONS.length);
		for (Maps.Potion p : Maps.POTIONS) {
			Items.Owned it = make(b, 4, p.id);
			m.w.writeByte(4);
			Items.writeRow(m.w, it);
			give(b, it);
		}
		s.send(m);
		s.send(Items.inventory(s.chara, 4));
	}

	/**
	 * S->C -108: the lottery's timer popup: the seconds left of the minute, the share of picks
	 * won, and the lines of T.info_Quayso (time, plays, rate, players, last winner, wins, stake).
	 */
	static void info(Session s) throws IOException {
		int percent = plays == 0 ? 0 : wins * 100 / plays;
		Session.Msg m = new Session.Msg(-108);
		m.w.writeInt(ROUND - (int) (System.currentTimeMillis() / 1000 % ROUND));
		m.w.writeByte(percent);
		m.w.writeUTF(percent + "%");
		String[] lines = { "", "" + plays, "", "" + CHOSEN.size(), lastWinner, "" + wins, "0" };
		m.w.writeByte(lines.length);
		for (String l : lines) {
			m.w.writeUTF(l);
		}
		s.send(m);
	}
}
