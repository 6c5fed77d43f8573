package GameObjects;

/**
 * Monster that walks on the ground, drawn from a vertical strip of frames; also houses, gates and fixed monsters.
 */
public class MonsterWalk extends MainMonster {
	// GAP [fight]

	/** Default frame tables [action][dir][step]. */
	static final byte[][][] ACT_DEFAULT = {
		{ { 0 }, { 0 }, { 0 } }, { { 0, 1, 2 }, { 0, 1, 2 }, { 0, 1, 2 } }, { { 0, 1, 2 }, { 0, 1, 2 }, { 0, 1, 2 } },
		{ { 0 }, { 0 }, { 0 } }, { { 0 }, { 0 }, { 0 } } };

	public MonsterWalk(int id, int catalogId, int typeMonster, String name, int x, int y, int maxHp, int lv) {
		init(this, id, catalogId, typeMonster, name, x, y, maxHp, lv);
	}

	/** Sets what every monster kind starts with (as MonsterQuest does), and the default frame tables. */
	static void init(MainMonster m, int id, int catalogId, int typeMonster, String name, int x, int y, int maxHp, int lv) {
		m.typeObject = 1;
		m.typeMonster = typeMonster;
		m.ID = id;
		m.catalogyMonster = catalogId;
		m.xAnchor = x;
		m.yAnchor = y;
		m.x = x;
		m.y = y;
		m.name = name;
		m.maxHp = maxHp;
		m.hp = maxHp;
		m.Lv = (short) lv;
		m.nFrame = 6;
		m.hOne = -1;
		m.wOne = -1;
		m.mAction = ACT_DEFAULT;
	}
}
