/*
 * Holds one hot-key slot: an id, a type compared against SKILL, POTION or NULL, and the potion's
 * subtype and icon id.
 */
package Skill;

public class HotKey {

	public short id;
	public short idIconPotion;
	public byte typePotion;
	public byte type;

	public static byte SKILL= 0;
	public static byte POTION= 1;
	public static byte NULL=-1;

	/**
	 * Narrows id to short and type to byte, so out-of-range ints wrap.
	 */
	public void setHotKey(int id, int type, byte typePotion) {
		this.id = (short) id;
		this.type = (byte) type;
		this.typePotion = typePotion;
	}

	public void setIdIcon(short idIconPotion) {
		this.idIconPotion = idIconPotion;
	}

}
