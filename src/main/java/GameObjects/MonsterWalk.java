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
		this.typeObject = 1;
		this.typeMonster = typeMonster;
		this.ID = id;
		this.catalogyMonster = catalogId;
		this.xAnchor = x;
		this.yAnchor = y;
		this.x = x;
		this.y = y;
		this.name = name;
		this.maxHp = maxHp;
		this.hp = maxHp;
		this.Lv = (short) lv;
		nFrame = 6;
		hOne = -1;
		wOne = -1;
		mAction = ACT_DEFAULT;
	}

}
