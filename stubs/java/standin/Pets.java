package standin;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The stand-in's pets: a character wears its pet in slot SLOT of its wearing (the pet's kind and
 * image id; a new character gets the pet of its class), so 13, 15, 5 and 49 carry it. When the
 * character attacks monsters (C->S 9) its pet joins in (S->C 84). Layouts: stubs/protocol.md,
 * "Pets".
 */
final class Pets {

	/** The pet's slot in the wearing (MainTemplateItem.I_PET). */
	static final int SLOT = 5;

	/**
	 * Writes S->C 84 for the attack c sent (C->S 9: byte skill, byte n, n x short monster id): its
	 * pet hits each of those monsters in turn (attack type 2), each for 5 + c's level. False when c
	 * has no pet.
	 */
	static boolean attack(Accounts.Chara c, byte[] fire, DataOutputStream w) throws IOException {
		if (c.wearing[SLOT] < 0) {
			return false;
		}
		DataInputStream r = new DataInputStream(new ByteArrayInputStream(fire));
		r.readByte(); // the skill
		int n = r.readUnsignedByte();
		w.writeShort(c.id);
		w.writeByte(2);
		w.writeByte(n);
		for (int i = 0; i < n; i++) {
			w.writeShort(r.readShort());
			w.writeByte(1); // a monster
			w.writeInt(5 + c.lv);
		}
		return true;
	}
}
