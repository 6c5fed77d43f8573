package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fighting in the stand-in, one per server: the monster catalogue, the monsters on the maps
 * (SPAWNS, one set per map and area) with their hp and respawn time, blows between players and
 * monsters, deaths, experience and levels, PK mode and going home. A clock, running while anyone
 * is on a map, makes monsters strike the players near them and brings dead ones back. Layouts:
 * stubs/protocol.md, "Fight part".
 */
public class Fight {

	/** A catalogue row: a kind of monster (typeMove as MainMonster's constants), respawn in seconds. */
	static class Kind {
		final int id, typeMove, maxHp, lv, respawn;
		final String name;

		Kind(int id, String name, int typeMove, int maxHp, int lv, int respawn) {
			this.id = id;
			this.name = name;
			this.typeMove = typeMove;
			this.maxHp = maxHp;
			this.lv = lv;
			this.respawn = respawn;
		}
	}

	/** One kind for each way of moving: walking, flying, fixed, a house. */
	static final Kind[] CATALOGUE = { new Kind(0, "Lobo", 0, 60, 1, 5), new Kind(1, "Morcego", 3, 50, 2, 5),
			new Kind(2, "Cacto", 17, 80, 2, 8), new Kind(3, "Torre", 12, 150, 3, 15) };

	/** Monsters on the maps: map id, kind, column, row; a monster's id is its row here + 1. */
	static final int[][] SPAWNS = { { 1, 0, 5, 6 }, { 1, 0, 6, 14 }, { 1, 1, 10, 7 }, { 1, 2, 22, 12 },
			{ 1, 3, 25, 5 }, { 2, 0, 20, 6 }, { 2, 1, 6, 9 } };

	/** A monster strikes the nearest live player within REACH pixels of its place, every TICK ms. */
	static final int REACH = 120, TICK = 2000;
	/** Experience a kill gives per level of the monster; a level takes 100 per level. */
	static final int XP = 60;

	/** A monster of a map's area. */
	static class Mon {
		final int id, map, area, x, y;
		final Kind kind;
		int hp;
		long respawnAt;

		Mon(int id, int[] spawn, int area) {
			this.id = id;
			this.map = spawn[0];
			this.area = area;
			this.kind = CATALOGUE[spawn[1]];
			this.x = spawn[2] * Maps.TILE + Maps.TILE / 2;
			this.y = spawn[3] * Maps.TILE + Maps.TILE / 2;
			this.hp = kind.maxHp;
		}
	}

	private final GameServer server;
	/** Monsters by map * 100 + area, made on first use. */
	private final Map<Integer, List<Mon>> monsters = new HashMap<Integer, List<Mon>>();
	private Thread clock;

	Fight(GameServer server) {
		this.server = server;
	}

	/** S->C 26: the catalogue. */
	static Session.Msg catalogue() throws IOException {
		Session.Msg m = new Session.Msg(26);
		m.w.writeShort(CATALOGUE.length);
		for (Kind k : CATALOGUE) {
			m.w.writeShort(k.id);
			m.w.writeUTF(k.name);
			m.w.writeByte(k.typeMove);
			m.w.writeInt(k.maxHp);
			m.w.writeShort(k.lv);
		}
		return m;
	}

	/** Tenths of % of the level done. */
	static int percent(Accounts.Chara c) {
		return c.exp * 1000 / (100 * c.lv);
	}

	/** The skill's level for damage (at least 1). */
	static int skillLevel(Accounts.Chara c, int skill) {
		return skill >= 0 && skill < c.skills.length ? Math.max(1, c.skills[skill]) : 1;
	}

	/** A blow: 10 per skill level, 5 per skill slot, 2 per attacker level, less the target's level; at least 1. */
	static int damage(int skill, int skillLv, int lv, int targetLv) {
		return Math.max(1, 10 * skillLv + 5 * skill + 2 * lv - targetLv);
	}

	private List<Mon> monsters(int map, int area) {
		List<Mon> list = monsters.get(map * 100 + area);
		if (list == null) {
			list = new ArrayList<Mon>();
			for (int i = 0; i < SPAWNS.length; i++) {
				if (SPAWNS[i][0] == map) {
					list.add(new Mon(i + 1, SPAWNS[i], area));
				}
			}
			monsters.put(map * 100 + area, list);
		}
		return list;
	}

	private Mon monster(Session s, int id) {
		for (Mon mon : monsters(s.map.id, s.area)) {
			if (mon.id == id) {
				return mon;
			}
		}
		return null;
	}

	/** S->C 7: a dead monster has hp 0 and the seconds until it comes back. */
	private Session.Msg info(Mon mon) throws IOException {
		Session.Msg m = new Session.Msg(7);
		m.w.writeShort(mon.id);
		m.w.writeShort(mon.kind.id);
		m.w.writeShort(mon.x);
		m.w.writeShort(mon.y);
		m.w.writeInt(mon.hp);
		m.w.writeInt(mon.kind.maxHp);
		m.w.writeShort(mon.kind.lv);
		m.w.writeByte(0); // typeBoss
		m.w.writeShort(mon.hp > 0 ? mon.kind.respawn
				: (int) ((mon.respawnAt - System.currentTimeMillis() + 999) / 1000));
		m.w.writeUTF(""); // no owner
		m.w.writeLong(0); // no time limit
		m.w.writeByte(-1); // no looping effect
		m.w.writeShort(0);
		return m;
	}

	/** Sends to everyone on that map and area. */
	private void toMap(int map, int area, Session.Msg m) {
		for (Session o : server.sessions()) {
			Maps.MapDef on = o.map;
			if (on != null && on.id == map && o.area == area) {
				o.sendQuiet(m);
			}
		}
	}

	/** Hook of Session.enter: the map's monsters (7); the clock starts if it is not running. */
	synchronized void enter(Session s) throws IOException {
		for (Mon mon : monsters(s.map.id, s.area)) {
			s.send(info(mon));
		}
		if (clock == null) {
			clock = new Thread(new Runnable() {
				public void run() {
					runClock();
				}
			}, "standin-fight");
			clock.setDaemon(true);
			clock.start();
		}
	}

	/** C->S 7: that monster of the session's map and area. */
	synchronized void monsterInfo(Session s, short id) throws IOException {
		Mon mon = s.map == null ? null : monster(s, id);
		if (mon != null) {
			s.send(info(mon));
		}
	}

	/** Ids of a blow: byte skill, byte n, n x short id. */
	private static short[] targets(DataInputStream r) throws IOException {
		short[] ids = new short[r.readByte()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = r.readShort();
		}
		return ids;
	}

	/**
	 * C->S 9: each live target loses damage(...) hp; everyone there sees it (9). A killed monster
	 * dies (17) and comes back after its respawn time; its killer gains experience.
	 */
	synchronized void fireMonster(Session s, DataInputStream r) throws IOException {
		byte skill = r.readByte();
		short[] ids = targets(r);
		Accounts.Chara c = s.chara;
		if (s.map == null || c.hp <= 0) {
			return;
		}
		Skills.cast(c, skill);
		List<Mon> hit = new ArrayList<Mon>();
		List<Integer> dmg = new ArrayList<Integer>();
		for (short id : ids) {
			Mon mon = monster(s, id);
			if (mon != null && mon.hp > 0) {
				int d = damage(skill, skillLevel(c, skill), c.lv, mon.kind.lv);
				mon.hp = Math.max(0, mon.hp - d);
				hit.add(mon);
				dmg.add(d);
			}
		}
		if (hit.isEmpty()) {
			return;
		}
		Session.Msg m = new Session.Msg(9);
		m.w.writeShort(c.id);
		m.w.writeByte(skill);
		m.w.writeByte(hit.size());
		for (int i = 0; i < hit.size(); i++) {
			m.w.writeShort(hit.get(i).id);
			m.w.writeInt(dmg.get(i));
			m.w.writeInt(hit.get(i).hp);
		}
		toMap(s.map.id, s.area, m);
		for (Mon mon : hit) {
			if (mon.hp == 0) {
				mon.respawnAt = System.currentTimeMillis() + mon.kind.respawn * 1000L;
				m = new Session.Msg(17);
				m.w.writeShort(mon.id);
				m.w.writeShort(c.id);
				m.w.writeShort(mon.kind.respawn);
				toMap(s.map.id, s.area, m);
				Trade.drop(s, mon.kind.id, mon.x, mon.y);
				Quests.kill(s, mon.kind.id);
				gain(s, XP * mon.kind.lv);
			}
		}
	}

	/**
	 * Experience (30); each level it fills gives a level (33 to everyone there), 5 stat points and
	 * a skill point, and full hp and mp (3).
	 */
	private void gain(Session s, int xp) throws IOException {
		Accounts.Chara c = s.chara;
		c.exp += xp;
		boolean up = false;
		while (c.exp >= 100 * c.lv) {
			c.exp -= 100 * c.lv;
			c.lv++;
			up = true;
		}
		Session.Msg m = new Session.Msg(30);
		m.w.writeInt(xp);
		m.w.writeShort(percent(c));
		s.send(m);
		if (up) {
			c.hp = Session.maxHp(c);
			c.mp = Session.maxMp(c);
			m = new Session.Msg(33);
			m.w.writeShort(c.id);
			m.w.writeShort(c.lv);
			toMap(s.map.id, s.area, m);
			s.send(s.mainChar());
		}
	}

	/** A player's hp falls by d; at 0 it dies, and everyone on that map and area sees it (41). */
	private void hurt(Accounts.Chara c, int d, int map, int area) {
		c.hp = Math.max(0, c.hp - d);
		if (c.hp == 0) {
			toMap(map, area, diePlayer(c));
		}
	}

	/** S->C 41: short id, int hp (0: it dies; more: it stands up again). */
	private static Session.Msg diePlayer(Accounts.Chara c) {
		Session.Msg m = new Session.Msg(41);
		try {
			m.w.writeShort(c.id);
			m.w.writeInt(c.hp);
		} catch (IOException e) {
		}
		return m;
	}

	/** C->S 6: as 9, on live players of the same map and area (6, then 41 for the dead). */
	synchronized void firePk(Session s, DataInputStream r) throws IOException {
		byte skill = r.readByte();
		short[] ids = targets(r);
		Accounts.Chara c = s.chara;
		if (s.map == null || c.hp <= 0) {
			return;
		}
		Skills.cast(c, skill);
		List<Session> hit = new ArrayList<Session>();
		for (short id : ids) {
			for (Session o : s.others()) {
				if (o.chara.id == id && o.chara.hp > 0) {
					hit.add(o);
				}
			}
		}
		if (hit.isEmpty()) {
			return;
		}
		int[] dmg = new int[hit.size()];
		Session.Msg m = new Session.Msg(6);
		m.w.writeShort(c.id);
		m.w.writeByte(skill);
		m.w.writeByte(hit.size());
		for (int i = 0; i < hit.size(); i++) {
			Accounts.Chara t = hit.get(i).chara;
			dmg[i] = damage(skill, skillLevel(c, skill), c.lv, t.lv);
			m.w.writeShort(t.id);
			m.w.writeInt(dmg[i]);
			m.w.writeInt(Math.max(0, t.hp - dmg[i]));
		}
		toMap(s.map.id, s.area, m);
		for (int i = 0; i < hit.size(); i++) {
			hurt(hit.get(i).chara, dmg[i], s.map.id, s.area);
		}
	}

	/** C->S 42: the PK mode (-1 off, 0 slaughter, 1-9 a flag); everyone there sees it (42). */
	synchronized void setPk(Session s, byte type) throws IOException {
		if (s.map == null) {
			return;
		}
		s.chara.typePk = type;
		Session.Msg m = new Session.Msg(42);
		m.w.writeShort(s.chara.id);
		m.w.writeByte(type);
		toMap(s.map.id, s.area, m);
	}

	/**
	 * C->S 31: back on its feet with full hp and mp, in the village (0) or where it stands (1):
	 * the map (12 and its contents), the character (3) and 41 with its hp.
	 */
	synchronized void goHome(Session s, byte where) throws IOException {
		Accounts.Chara c = s.chara;
		if (s.map == null) {
			return;
		}
		Maps.MapDef to = where == 0 ? Maps.MAPS[0] : s.map;
		int x = where == 0 ? to.startCol * Maps.TILE + Maps.TILE / 2 : c.x;
		int y = where == 0 ? to.startRow * Maps.TILE + Maps.TILE / 2 : c.y;
		c.hp = Session.maxHp(c);
		c.mp = Session.maxMp(c);
		s.leave();
		s.enter(to, x, y);
		s.send(s.mainChar());
		s.send(diePlayer(c));
	}

	/** The clock: a tick every TICK ms while anyone is on a map. */
	private void runClock() {
		while (true) {
			try {
				Thread.sleep(TICK);
			} catch (InterruptedException e) {
			}
			synchronized (this) {
				boolean anyone = false;
				for (Session o : server.sessions()) {
					anyone |= o.map != null;
				}
				if (!anyone) {
					clock = null;
					return;
				}
				tick();
			}
		}
	}

	/** Dead monsters whose time is up come back (7 to their map); live ones strike (10). */
	private void tick() {
		long now = System.currentTimeMillis();
		for (List<Mon> list : monsters.values()) {
			for (Mon mon : list) {
				try {
					if (mon.hp <= 0) {
						if (now >= mon.respawnAt) {
							mon.hp = mon.kind.maxHp;
							toMap(mon.map, mon.area, info(mon));
						}
					} else {
						strike(mon);
					}
				} catch (IOException e) {
				}
			}
		}
	}

	/** S->C 10: the monster strikes the nearest live player within REACH of its place, as skill 0 at its level. */
	private void strike(Mon mon) throws IOException {
		Session near = null;
		double best = REACH;
		for (Session o : server.sessions()) {
			Accounts.Chara c = o.chara;
			Maps.MapDef on = o.map;
			if (on != null && on.id == mon.map && o.area == mon.area && c.hp > 0) {
				double d = Math.hypot(c.x - mon.x, c.y - mon.y);
				if (d <= best) {
					best = d;
					near = o;
				}
			}
		}
		if (near == null) {
			return;
		}
		Accounts.Chara c = near.chara;
		int d = damage(0, mon.kind.lv, mon.kind.lv, c.lv);
		Session.Msg m = new Session.Msg(10);
		m.w.writeShort(mon.id);
		m.w.writeByte(1);
		m.w.writeShort(c.id);
		m.w.writeByte(0); // a player
		m.w.writeInt(d);
		m.w.writeInt(Math.max(0, c.hp - d));
		toMap(mon.map, mon.area, m);
		hurt(c, d, mon.map, mon.area);
	}
}
