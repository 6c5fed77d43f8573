package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Quests, NPC dialogs and forms, and the card top-up in the stand-in. Every character has each
 * quest of QUESTS, offered at first; taken (52 action 0) it runs, its goals counted from the
 * character's kills (Fight's hook) and pick-ups (Trade's hook); with every goal met it waits to be
 * handed in (action 1: done); cancelled (action 2) it is offered again from zero. The elder in the
 * village gives and takes them back; his menu rows open a server dialog (-32), a form (-31) and a
 * menu of the server (-30), each answered by a notice (53) made from the choice. A card top-up
 * (-56 asks for the form, -53 sends it) is always refused. Layouts: stubs/protocol.md, "Quests,
 * server dialogs, top-up".
 */
final class Quests {

	/** A quest's state for a character. */
	static final int OFFERED = 0, RUNNING = 1, FINISHED = 2, DONE = 3;
	/** The NPC giving and taking back every quest (Maps, the village). */
	static final int ELDER = 20;
	/** The monster kind whose drop, picked up, counts as quest item i (Items.QUEST: a feather, a tooth). */
	static final int[] ITEM_FROM = { 1, 0 };
	/** The rows of the elder's menu of the server (-30, menu 1). */
	static final String[] STORIES = { "A vila", "O porto", "Os lobos" };

	static class Quest {
		final int id, type;
		final boolean main;
		final String name, detail, offer, handIn;
		/** Per goal: a monster kind (type 1) or a quest item (type 0), and how many. */
		final int[] goal, total;

		Quest(int id, String name, boolean main, int type, int[] goal, int[] total, String detail, String offer,
				String handIn) {
			this.id = id;
			this.name = name;
			this.main = main;
			this.type = type;
			this.goal = goal;
			this.total = total;
			this.detail = detail;
			this.offer = offer;
			this.handIn = handIn;
		}
	}

	static final Quest[] QUESTS = {
		new Quest(0, "Caca aos lobos", true, 1, new int[] { 0 }, new int[] { 2 },
				"Derrote 2 lobos na planicie a leste da vila.",
				"Os lobos da planicie atacam quem passa. Derrote dois deles e volte para me contar.",
				"Muito bem! A planicie esta mais segura agora."),
		new Quest(1, "Dente de lobo", false, 0, new int[] { 1 }, new int[] { 1 },
				"Traga 1 dente de lobo: apanhe o que um lobo deixar cair.",
				"Preciso de um dente de lobo para um remedio. Traga-me um.",
				"Obrigado, com este dente faco o remedio."),
	};

	/** Per character, per quest: its state, then the count got of each goal. */
	private static final Map<Accounts.Chara, int[][]> STATES = new WeakHashMap<Accounts.Chara, int[][]>();

	private Quests() {
	}

	private static int[][] state(Accounts.Chara c) {
		int[][] st = STATES.get(c);
		if (st == null) {
			st = new int[QUESTS.length][];
			for (int q = 0; q < QUESTS.length; q++) {
				st[q] = new int[1 + QUESTS[q].goal.length];
			}
			STATES.put(c, st);
		}
		return st;
	}

	/** S->C 52: the offered, running main, running sub and finished quests, each list whole. */
	static synchronized Session.Msg list(Accounts.Chara c) throws IOException {
		int[][] st = state(c);
		Session.Msg m = new Session.Msg(52);
		for (int l = 0; l < 4; l++) {
			int n = 0;
			for (int q = 0; q < QUESTS.length; q++) {
				if (inList(l, QUESTS[q], st[q][0])) {
					n++;
				}
			}
			m.w.writeByte(n);
			for (int q = 0; q < QUESTS.length; q++) {
				if (inList(l, QUESTS[q], st[q][0])) {
					writeQuest(m.w, QUESTS[q], st[q]);
				}
			}
		}
		return m;
	}

	private static boolean inList(int list, Quest q, int state) {
		switch (list) {
		case 0:
			return state == OFFERED;
		case 1:
			return state == RUNNING && q.main;
		case 2:
			return state == RUNNING && !q.main;
		default:
			return state == FINISHED;
		}
	}

	private static void writeQuest(DataOutputStream w, Quest q, int[] st) throws IOException {
		w.writeShort(q.id);
		w.writeUTF(q.name);
		w.writeShort(ELDER);
		w.writeShort(ELDER);
		w.writeByte(q.main ? 1 : 0);
		w.writeByte(q.type);
		w.writeUTF(q.detail);
		w.writeUTF(st[0] == OFFERED ? q.offer : st[0] == FINISHED ? q.handIn : "");
		w.writeByte(q.goal.length);
		for (int i = 0; i < q.goal.length; i++) {
			w.writeShort(q.goal[i]);
			w.writeShort(st[1 + i]);
			w.writeShort(q.total[i]);
		}
		w.writeByte(1);
		w.writeUTF("Volte ao Anciao na vila.");
	}

	/** C->S 52 (short id, byte action, byte main/sub): take, hand in or cancel; the lists again (52). */
	static synchronized void quest(Session s, DataInputStream r) throws IOException {
		int id = r.readShort();
		int action = r.readByte();
		r.readByte();
		if (s.chara == null || id < 0 || id >= QUESTS.length) {
			return;
		}
		int[] st = state(s.chara)[id];
		if (action == 0 && st[0] == OFFERED) {
			st[0] = RUNNING;
		} else if (action == 1 && st[0] == FINISHED) {
			st[0] = DONE;
		} else if (action == 2 && (st[0] == RUNNING || st[0] == FINISHED)) {
			java.util.Arrays.fill(st, 0);
		}
		s.send(list(s.chara));
	}

	/** Hook of Fight: s killed a monster of that kind. */
	static void kill(Session s, int kind) throws IOException {
		count(s, 1, kind);
	}

	/** Hook of Trade: s picked up a drop of that category and template. */
	static void pickUp(Session s, int cat, int tpl) throws IOException {
		for (int i = 0; i < ITEM_FROM.length; i++) {
			int[] d = Trade.DROPS[ITEM_FROM[i]];
			if (d[0] == cat && d[1] == tpl) {
				count(s, 0, i);
			}
		}
	}

	/** One more of goal on the running quests of that type that ask for it; a quest whose goals are all met is finished. */
	private static synchronized void count(Session s, int type, int goal) throws IOException {
		int[][] st = state(s.chara);
		boolean changed = false;
		for (int q = 0; q < QUESTS.length; q++) {
			Quest quest = QUESTS[q];
			if (st[q][0] != RUNNING || quest.type != type) {
				continue;
			}
			boolean all = true;
			for (int i = 0; i < quest.goal.length; i++) {
				if (quest.goal[i] == goal && st[q][1 + i] < quest.total[i]) {
					st[q][1 + i]++;
					changed = true;
				}
				all &= st[q][1 + i] >= quest.total[i];
			}
			if (all) {
				st[q][0] = FINISHED;
			}
		}
		if (changed) {
			s.send(list(s.chara));
		}
	}

	/** C->S -30 on the elder's menus: row 0 a dialog (-32), 1 a form (-31), 2 a menu (-30, menu 1); menu 1's row: the notice. */
	static void npcRow(Session s, int menu, int row) throws IOException {
		if (menu == 1) {
			s.notice("Voce escolheu: " + STORIES[row % STORIES.length]);
		} else if (row == 0) {
			Session.Msg m = new Session.Msg(-32);
			m.w.writeShort(ELDER);
			m.w.writeByte(0);
			m.w.writeUTF("Quer ouvir um conselho?");
			s.send(m);
		} else if (row == 1) {
			Session.Msg m = new Session.Msg(-31);
			m.w.writeShort(ELDER);
			m.w.writeShort(1);
			m.w.writeUTF("Registro");
			m.w.writeByte(2);
			m.w.writeUTF("Nome");
			m.w.writeUTF("Cidade");
			s.send(m);
		} else {
			Session.Msg m = new Session.Msg(-30);
			m.w.writeShort(ELDER);
			m.w.writeByte(1);
			m.w.writeUTF("Historias");
			m.w.writeByte(STORIES.length);
			for (String t : STORIES) {
				m.w.writeUTF(t);
			}
			s.send(m);
		}
	}

	/** C->S -32 (short idNpc, byte idMenu, byte do): the notice tells the answer. */
	static void dialog(Session s, DataInputStream r) throws IOException {
		r.readShort();
		r.readByte();
		s.notice(r.readByte() == 1 ? "Conselho: leve pocoes antes de ir a planicie." : "Fica para outra vez.");
	}

	/** C->S -31 (short idNpc, short idDialog, byte n, n x UTF): the notice repeats the fields. */
	static void form(Session s, DataInputStream r) throws IOException {
		r.readShort();
		r.readShort();
		StringBuilder b = new StringBuilder("Registrado:");
		for (int i = r.readByte(); i > 0; i--) {
			b.append(' ').append(r.readUTF());
		}
		s.notice(b.toString());
	}

	/** C->S -56: the card top-up form (S->C -53). */
	static void topUpForm(Session s) throws IOException {
		Session.Msg m = new Session.Msg(-53);
		m.w.writeShort(0);
		m.w.writeByte(3);
		m.w.writeUTF("Operadora");
		m.w.writeUTF("Numero do cartao");
		m.w.writeUTF("Serie");
		s.send(m);
	}

	/** C->S -53 (short type, byte n, n x UTF): the card is refused, by its number. */
	static void topUp(Session s, DataInputStream r) throws IOException {
		r.readShort();
		String card = "";
		for (int i = r.readByte(), f = 0; f < i; f++) {
			String t = r.readUTF();
			if (f == 1) {
				card = t;
			}
		}
		s.notice("Cartao " + card + " recusado: este servidor nao aceita recargas.");
	}
}
