package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Skills and points of the stand-in (layouts: stubs/protocol.md). Every class has SLOTS skills:
 * slot 0 the basic attack (known from the start, one level), slot s learnable from level s, up to
 * LEVELS levels; slots 4, 9 and 17 are buffs on oneself. A character has 5 stat points and 1 skill
 * point a level, less the ones it spent (C->S 22).
 */
public class Skills {

	public static final int SLOTS = 21;
	static final int LEVELS = 10;
	/** Reach of each class's attacks, in pixels (buffs: BUFF_RANGE). */
	static final int[] RANGE = { 48, 56, 120, 140 };
	static final int BUFF_RANGE = 120;

	/** Skill levels of a new character: the basic attack only. */
	static int[] newLevels() {
		int[] lv = new int[SLOTS];
		lv[0] = 1;
		return lv;
	}

	static boolean isBuff(int slot) {
		return slot == 4 || slot == 9 || slot == 17;
	}

	/** The mp a cast of slot costs at any level (its mpLost in 29). */
	static int mpCost(int slot) {
		return slot == 0 ? 0 : 5;
	}

	/** A cast of slot (C->S 9, 6 or 40) takes its mp cost, as the client does. */
	static void cast(Accounts.Chara c, int slot) {
		c.mp = Math.max(0, c.mp - mpCost(slot));
	}

	static int levels(int slot) {
		return slot == 0 ? 1 : LEVELS;
	}

	public static int statPoints(Accounts.Chara c) {
		int n = 5 * c.lv;
		for (int s : c.stats) {
			n -= s;
		}
		return n;
	}

	public static int skillPoints(Accounts.Chara c) {
		int n = c.lv;
		for (int i = 1; i < SLOTS; i++) {
			n -= c.skills[i];
		}
		return n;
	}

	/** S->C 29: the class's skills. Level j + 1 goes up to j + 2 from character level s + j + 1. */
	public static void writeList(Accounts.Chara c, DataOutputStream w) throws IOException {
		w.writeByte(SLOTS);
		for (int s = 0; s < SLOTS; s++) {
			boolean buff = isBuff(s);
			w.writeUTF(s == 0 ? "Ataque" : "Habilidade " + s);
			w.writeUTF(buff ? "Fortalece quem a usa por um tempo." : "Golpeia o alvo.");
			w.writeByte(s); // id: the slot
			w.writeByte(s); // icon
			w.writeShort(s); // level to learn it
			w.writeByte(0); // subEff
			w.writeShort(300); // performDur
			w.writeByte(0); // typePaint
			w.writeByte(buff ? 1 : 0); // typeSkill
			w.writeByte(buff ? 1 : 0); // typeBuff: on oneself
			w.writeShort(buff ? BUFF_RANGE : RANGE[c.clazz]);
			w.writeByte(levels(s));
			for (int j = 0; j < levels(s); j++) {
				w.writeShort(s + j + 1); // LvRe
				w.writeInt(s == 0 ? 500 : 3000); // delay
				w.writeInt(buff ? Buffs.BUFF_MS : 0); // timeBuff
				w.writeShort(mpCost(s)); // mpLost
				w.writeByte(0); // no info lines
				w.writeByte(0); // per_Sub_Eff
				w.writeByte(1); // nTarget
				w.writeShort(0); // time_Sub_Eff
				w.writeShort(0); // plus_Hp
				w.writeShort(0); // plus_Mp
				w.writeShort(0); // range_lan
			}
		}
	}

	/** S->C 22: points, base stats (row 0 the points spent, row 1 none) and skill levels. */
	public static void writePoints(Accounts.Chara c, DataOutputStream w) throws IOException {
		w.writeShort(statPoints(c));
		w.writeShort(skillPoints(c));
		for (int i = 0; i < 8; i++) {
			w.writeShort(i < 4 ? c.stats[i] : 0);
		}
		w.writeByte(SLOTS);
		for (int i = 0; i < SLOTS; i++) {
			w.writeByte(c.skills[i]);
			w.writeByte(0); // no bonus level
		}
	}

	/**
	 * C->S 22: byte 0 (stats), byte stat, short n: n points on that stat; byte 1 (skills), byte
	 * slot: one level more. Refused (nothing changes) when the points or the level do not allow
	 * it.
	 */
	public static void add(Accounts.Chara c, DataInputStream r) throws IOException {
		byte index = r.readByte();
		int kind = r.readByte();
		if (index == 0) {
			short n = r.readShort();
			if (kind >= 0 && kind < 4 && n > 0 && n <= statPoints(c)) {
				c.stats[kind] += n;
			}
		} else if (index == 1 && kind > 0 && kind < SLOTS) {
			int lv = c.skills[kind];
			if (skillPoints(c) > 0 && lv < levels(kind) && c.lv >= kind + lv) {
				c.skills[kind]++;
			}
		}
	}
}
