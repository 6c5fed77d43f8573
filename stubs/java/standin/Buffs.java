package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The stand-in's buffs and potions: answers to C->S 40 BuffMore (a buff on the targets, for the
 * caster's map) and C->S 32 Use_Potion (a shop potion raises hp or mp). Layouts: stubs/protocol.md,
 * "Buffs and potions".
 */
final class Buffs {

	/** How long a buff lasts, in ms (its timeBuff in 29, which the skills tab shows). */
	static final int BUFF_MS = 30000;
	/** What a potion gives back: hp for the hp potion, mp for the mp potion. */
	static final int POTION_VALUE = 50;

	private Buffs() {
	}

	/**
	 * S->C 40 from a BuffMore: the same targets, the caster's class as the aura (MainBuff 0-3) and
	 * as the head icon, BUFF_MS, no stat lines.
	 */
	static void buff(Accounts.Chara caster, DataInputStream r, DataOutputStream w) throws IOException {
		Skills.cast(caster, r.readByte());
		byte typeObject = r.readByte();
		int n = r.readUnsignedByte();
		w.writeByte(n);
		for (int i = 0; i < n; i++) {
			w.writeShort(r.readShort());
			w.writeByte(typeObject);
		}
		w.writeByte(caster.clazz);
		w.writeByte(caster.clazz);
		w.writeInt(BUFF_MS);
		w.writeByte(0);
	}

	/**
	 * S->C 32 for a shop potion (Maps.POTIONS: its id is its typePotion, 0 hp, 1 mp): hp or mp up
	 * by POTION_VALUE, at most the maximum. False for any other id: no answer.
	 */
	static boolean potion(Accounts.Chara c, DataInputStream r, DataOutputStream w) throws IOException {
		short id = r.readShort();
		if (id == 0) {
			c.hp = Math.min(c.hp + POTION_VALUE, Session.maxHp(c));
		} else if (id == 1) {
			c.mp = Math.min(c.mp + POTION_VALUE, Session.maxMp(c));
		} else {
			return false;
		}
		w.writeShort(id);
		w.writeInt(c.hp);
		w.writeInt(c.mp);
		return true;
	}
}
