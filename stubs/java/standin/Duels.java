package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Duels and the arena in the stand-in, one per server. A duel: a challenge (68) to a player on the
 * same map and area outside a village, accepted by it; after a countdown both fight in PK mode 10
 * with each other on their List_Pk (Fight's PK path); the first to fall loses, stands up again
 * with full hp, and both are told the winner (-101). The arena (map 61, the village's ground as a
 * battlefield): the arena NPC's row puts a player there in the team (a flag) with the fewest
 * players; the teams' counts (-94) and each kill of another team's player, a mark (-95). Layouts:
 * stubs/protocol.md, "Clans and duels".
 */
public class Duels {

	/** Seconds between the accept and the first blow. */
	static final int COUNTDOWN = 3;
	/** PK mode of a duel: its players may fight those on their List_Pk (57). */
	static final byte DUEL_PK = 10;
	/** The arena: the village's ground; its exit leads back to the village, and so does death (type 1). */
	static final Maps.MapDef ARENA = new Maps.MapDef(61, 1, false, 16, 14, Maps.MAPS[0].tiles,
			new Maps.Exit[] { new Maps.Exit(31, 12, 0, 30, 12) }, new Maps.Npc[0], new int[0][]);
	/** The arena's teams: their flags (typePk), in the client's row order. */
	static final byte[] TEAMS = { 1, 4, 5, 2 };

	private final GameServer server;
	/** Pending challenges: the challenged, the challenger. */
	private final Map<Session, Session> challenged = new HashMap<Session, Session>();
	/** Duels going on, both ways. */
	private final Map<Session, Session> fights = new HashMap<Session, Session>();
	/** Marks in the arena: one per kill. */
	private final Map<Accounts.Chara, Integer> marks = new HashMap<Accounts.Chara, Integer>();

	Duels(GameServer server) {
		this.server = server;
	}

	/** C->S 68: byte 0 challenge / 1 accept, UTF the other player. */
	synchronized void challenge(Session s, DataInputStream r) throws IOException {
		byte type = r.readByte();
		Session o = Trade.other(s, r.readUTF(), 0);
		if (o == null || fights.containsKey(s) || fights.containsKey(o)) {
			return;
		}
		if (type == 0) {
			if (s.map.village) {
				s.notice("Nao ha desafios na vila.");
				return;
			}
			// S->C 68 to the challenged: UTF challenger, int bet (its level)
			challenged.put(o, s);
			Session.Msg m = new Session.Msg(68);
			m.w.writeUTF(s.chara.name);
			m.w.writeInt(s.chara.lv);
			o.send(m);
		} else if (challenged.get(s) == o) {
			challenged.remove(s);
			start(s, o);
		}
	}

	/** -101 0 to both (the opponent, the countdown); after it both in PK mode 10 (42) with each other on their List_Pk (57). */
	private void start(final Session a, final Session b) throws IOException {
		fights.put(a, b);
		fights.put(b, a);
		a.send(view(b));
		b.send(view(a));
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(COUNTDOWN * 1000L);
					synchronized (Duels.this) {
						if (fights.get(a) == b) {
							pk(a, DUEL_PK, b);
							pk(b, DUEL_PK, a);
						}
					}
				} catch (Exception e) {
				}
			}
		}, "standin-duel");
		t.setDaemon(true);
		t.start();
	}

	private static Session.Msg view(Session opponent) throws IOException {
		Session.Msg m = new Session.Msg(-101);
		m.w.writeByte(0);
		m.w.writeShort(opponent.chara.id);
		m.w.writeShort(COUNTDOWN);
		return m;
	}

	/** The PK mode (42 to the map) and the List_Pk (57: the other, or none). */
	private void pk(Session s, byte type, Session other) throws IOException {
		server.fight.setPk(s, type);
		Session.Msg m = new Session.Msg(57);
		m.w.writeByte(other == null ? 0 : 1);
		if (other != null) {
			m.w.writeShort(other.chara.id);
		}
		s.send(m);
	}

	/**
	 * C->S 6 through Fight's PK path; then each target it killed: a duel's opponent ends the
	 * duel, another team's player in the arena gives a mark.
	 */
	synchronized void firePk(Session s, DataInputStream r) throws IOException {
		r.mark(1 << 10);
		r.readByte();
		List<Session> alive = new ArrayList<Session>();
		for (int n = r.readByte(); n > 0; n--) {
			Session o = Trade.other(s, null, r.readShort());
			if (o != null && o.chara.hp > 0) {
				alive.add(o);
			}
		}
		r.reset();
		server.fight.firePk(s, r);
		for (Session o : alive) {
			if (o.chara.hp > 0) {
				continue;
			}
			if (fights.get(s) == o) {
				end(s, o);
			} else if (s.map == ARENA) {
				Integer mark = marks.get(s.chara);
				marks.put(s.chara, mark == null ? 1 : mark + 1);
				sendMark(s, true);
			}
		}
	}

	/** The loser stands up with full hp (41 to the map); both out of PK mode and told the winner (-101 1). */
	private void end(Session winner, Session loser) throws IOException {
		fights.remove(winner);
		fights.remove(loser);
		loser.chara.hp = Session.maxHp(loser.chara);
		Session.Msg m = new Session.Msg(41);
		m.w.writeShort(loser.chara.id);
		m.w.writeInt(loser.chara.hp);
		for (Session o : Trade.here(loser)) {
			o.sendQuiet(m);
		}
		m = new Session.Msg(-101);
		m.w.writeByte(1);
		m.w.writeUTF("Vencedor do desafio: " + winner.chara.name);
		for (Session o : new Session[] { winner, loser }) {
			pk(o, (byte) -1, null);
			o.send(m);
		}
	}

	/** The arena NPC's row: into the arena in the team with the fewest players; its flag (42), the teams (-94), its mark (-95). */
	synchronized void arena(Session s) throws IOException {
		int[] count = count();
		int team = 0;
		for (int i = 1; i < TEAMS.length; i++) {
			if (count[i] < count[team]) {
				team = i;
			}
		}
		s.chara.typePk = TEAMS[team];
		s.leave();
		s.enter(ARENA, ARENA.startCol * Maps.TILE + Maps.TILE / 2, ARENA.startRow * Maps.TILE + Maps.TILE / 2);
		s.chara.map = 0; // a new login comes back to the village, on the same ground
		server.fight.setPk(s, TEAMS[team]);
		sendMark(s, false);
		count = count();
		Session.Msg m = new Session.Msg(-94);
		m.w.writeByte(TEAMS.length);
		for (int i = 0; i < TEAMS.length; i++) {
			m.w.writeByte(TEAMS[i]);
			m.w.writeByte(0); // no houses in the stand-in's arena
			m.w.writeShort(count[i]);
		}
		for (Session o : Trade.here(s)) {
			o.sendQuiet(m);
		}
	}

	/** Players in the arena by team. */
	private int[] count() {
		int[] count = new int[TEAMS.length];
		for (Session o : server.sessions()) {
			for (int i = 0; o.map == ARENA && i < TEAMS.length; i++) {
				count[i] += o.chara.typePk == TEAMS[i] ? 1 : 0;
			}
		}
		return count;
	}

	/** S->C -95 (short id, int mark) to the player, or to everyone in the arena. */
	private void sendMark(Session s, boolean all) throws IOException {
		Integer mark = marks.get(s.chara);
		Session.Msg m = new Session.Msg(-95);
		m.w.writeShort(s.chara.id);
		m.w.writeInt(mark == null ? 0 : mark);
		for (Session o : all ? Trade.here(s) : Collections.singletonList(s)) {
			o.sendQuiet(m);
		}
	}
}
